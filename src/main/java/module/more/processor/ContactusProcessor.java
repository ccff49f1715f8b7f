/*
 * Builds the contact-us request URL from the email and message parameters and turns the server's
 * reply into a SimpleData result. getHttp produces the HttpObject, and parseObject(HttpObject)
 * sends it, checks the HTTP status, and reads the responseData JSON object. Every failure path
 * returns a failed SimpleData rather than throwing.
 */
package module.more.processor;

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

public class ContactusProcessor extends HttpOperation implements HttpProcessor {

	/**
	 * Each constant's own name is its query key, so email is sent as "email".
	 */
	public enum CONTACT_PARAMS implements Request {
		email, message;
		public String getParameter() {
			return name();
		}
	}

	public enum REG_RESPONSE implements Response {
	}

	public ContactusProcessor() {

	}

	@Override
	public HttpObject getHttp(Map<Request, String> mapParams) {
		HttpObject httpObject = new HttpObject();
		httpObject.setInfo(HttpRequester.CONTACTUS);
		String url = generateUrlWithParams(HttpRequester.CONTACTUS, mapParams);
		httpObject.setUrl(url);
		return httpObject;
	}

	@Override
	public ResponseData parseObject(JSONObject jsonObject)
			throws JSONException {
		return null;
	}

	@Override
	public SimpleData parseObject(HttpObject httpObject) {
		SimpleData simpleData = new SimpleData();
		HttpObject returnInfo = request(httpObject);
		checkHttpStatus(returnInfo, simpleData);
		// A failed HTTP check returns id "-100" without reading the body.
		if (simpleData.result == Response.RESPONSE_RESULT.failed) {
			simpleData.id = "-100";
			simpleData.resultMsg = "No Data Found.";
			simpleData.result = Response.RESPONSE_RESULT.failed;
			return simpleData;
		} else {

			try {
				JSONObject mainObj = new JSONObject(
						returnInfo.getResponseString());
				JSONObject jsonObject = mainObj
						.getJSONObject(Response.STANDARD.responseData.name());
				// A "success" result, ignoring case, yields the server's message; any other value
				// yields its "error" text.
				if (jsonObject.getString("result").equalsIgnoreCase("success")) {
					simpleData.result = Response.RESPONSE_RESULT.success;
					simpleData.resultMsg = jsonObject.getString("message");
				} else {
					simpleData.result = Response.RESPONSE_RESULT.failed;
					simpleData.resultMsg = jsonObject.getString("error");
				}

			} catch (Exception e) {
				// Malformed JSON or any missing key (responseData, result, message or error) ends
				// here as a failed parse.
				simpleData.id = "-100";
				simpleData.resultMsg = "Failed to parse";
				simpleData.result = Response.RESPONSE_RESULT.failed;
				return simpleData;
			} finally {
				// The finally block releases the response even when the catch block returns.
				returnInfo.release();
			}
		}
		return simpleData;
	}
	@Override
	public List<SimpleData> parseList(HttpObject httpObject) {
		return null;
	}

	

}
