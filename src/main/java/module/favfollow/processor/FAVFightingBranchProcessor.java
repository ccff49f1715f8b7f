/*
 * Builds and runs the request that adds or removes a fighting-technique branch favourite, then
 * turns the JSON reply into a SimpleData. The constructor's type picks the endpoint in getHttp.
 * parseObject(HttpObject) sends the object built there, checks the HTTP status and reads
 * responseData.result. Failures, whether from HTTP, the server or parsing, leave id as "-100" and
 * result as failed, so callers can test either one.
 */
package module.favfollow.processor;

import java.util.List;
import java.util.Map;

import module.common.bean.ResponseData;
import module.common.bean.SimpleData;
import module.common.http.HttpOperation;
import module.common.http.HttpProcessor;
import module.common.http.HttpRequester;
import module.common.http.Request;
import module.common.http.Response;
import module.common.http.bean.HttpObject;

import org.json.JSONException;
import org.json.JSONObject;

public class FAVFightingBranchProcessor extends HttpOperation implements
		HttpProcessor {


	public enum FAV_FIGHTBRANChPARAMS implements Request {
		device_id,id,fighting_technique_branch_id;

		@Override
		public String getParameter() {
			return name();
		}
	}

	/**
	 * Only "add", in any letter case, selects the add endpoint; every other value, including
	 * "remove", selects removal. It must be non-null, because getHttp calls equalsIgnoreCase on
	 * it.
	 */
	String type;

	public FAVFightingBranchProcessor(String type) {
		this.type = type;
	}

	@Override
	public HttpObject getHttp(Map<Request, String> mapParams) {
		HttpObject object = new HttpObject();
		if (type.equalsIgnoreCase("add")) {
			object.setInfo(HttpRequester.ADD_FIGHTING_TECHNIQUES_BRANCH_FAV);
			object.setUrl(generateUrlWithParams(
					HttpRequester.ADD_FIGHTING_TECHNIQUES_BRANCH_FAV, mapParams));
		} else {
			object.setInfo(HttpRequester.REMOVE_FIGHTING_TECHNIQUES_BRANCH_FAV);
			object.setUrl(generateUrlWithParams(
					HttpRequester.REMOVE_FIGHTING_TECHNIQUES_BRANCH_FAV, mapParams));
		}

		return object;
	}

	@Override
	public SimpleData parseObject(HttpObject object) {

		SimpleData data = new SimpleData();
		HttpObject httpResult = request(object);
		checkHttpStatus(httpResult, data);

		// An HTTP failure returns here before any JSON is read, with a fixed "No Data Found."
		// name.
		if (data.result == Response.RESPONSE_RESULT.failed) {
			data.id = "-100";
			data.name = "No Data Found.";
			data.result = Response.RESPONSE_RESULT.failed;
			return data;
		}

		try {
			final JSONObject responseObj = new JSONObject(
					httpResult.getResponseString());
			JSONObject responseData = responseObj
					.getJSONObject(Response.STANDARD.responseData.name());

			String result=responseData.getString("result");
			if(result.equalsIgnoreCase("success")){
                data.result= Response.RESPONSE_RESULT.success;
                if(responseData.has("message")){
                    data.resultMsg = responseData.getString("message");
                }
                if(responseData.has("data")){
                	// The numeric data field becomes a string id; for example, data 57 gives id
                	// "57". A non-integer value throws and ends in the catch.
                	data.id = new StringBuilder().append(responseData.getInt("data")).toString();
                }

            }else{
                data.result= Response.RESPONSE_RESULT.failed;
                data.id = "-100";
                // getString throws when a failure reply has no error key, which also ends in the
                // catch with "Failed to parse".
                data.resultMsg= responseData.getString("error");

            }
		} catch (Exception e) {
			data.id = "-100";
			data.name = "Failed to parse";
			data.result = Response.RESPONSE_RESULT.failed;
			data.resultMsg = "Failed to parse";
		} finally {
			// Runs after both successful and failed parsing, so the HTTP result is freed once its
			// body has been read.
			httpResult.release();
		}

		return data;
	}

	/**
	 * Returns null; this processor's only result comes from parseObject(HttpObject).
	 */
	@Override
	public List<SimpleData> parseList(HttpObject object) {
		return null;
	}

	@Override
	public ResponseData parseObject(JSONObject object) throws JSONException {
		return null;
	}

	public enum FAV_FOLLOW_RESPONSE implements Response {
		;
	}
}
