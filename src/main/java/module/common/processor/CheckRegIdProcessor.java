/*
 * Builds and parses the registration-id check request. getHttp makes an HttpObject whose URL
 * carries the CHECKREGID_REQUEST parameters. parseObject(HttpObject) sends that object and reduces
 * the reply to a SimpleData whose name is "failed", "success" or null. A null name means the HTTP
 * status check failed or the body could not be parsed.
 */
package module.common.processor;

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

public class CheckRegIdProcessor extends HttpOperation implements HttpProcessor
{

	@Override
	public HttpObject getHttp(Map<Request, String> mapParams)
	{
		HttpObject object = new HttpObject();
		// add the information for the request
		object.setInfo(HttpRequester.CHECKREGID_REQUESTER);
		object.setUrl(generateUrlWithParams(HttpRequester.CHECKREGID_REQUESTER, mapParams));
		return object;
	}

	@Override
	public List<ResponseData> parseList(HttpObject object)
	{
		return null;
	}

	@Override
	public ResponseData parseObject(JSONObject object) throws JSONException
	{
		return null;
    }

	@Override
	public SimpleData parseObject(HttpObject object)
		{
		// id and name start as null. name stays null unless the JSON body is read, so callers can
		// tell a transport or parse failure apart from a server answer.
		SimpleData data = new SimpleData();
		data.id=null;
		data.name=null;
		HttpObject requestedObject = request(object);
		// check the status of the response
		checkHttpStatus(requestedObject, data);

		if(data.result == Response.RESPONSE_RESULT.failed) return data;

		try
		{
			// create the json object from the response
			String response = requestedObject.getResponseString();
			JSONObject jsonObj = new JSONObject(response);
			JSONObject data1 = jsonObj.getJSONObject(Response.STANDARD.responseData.name());
			// Any result other than "failed" (case ignored), for example "ok", counts as success.
			if(get(Response.STANDARD.result.name(), data1).equalsIgnoreCase("failed")){
				data.name="failed";
			}else{
				data.name="success";
			}
		} catch(Exception e)
		{
			e.printStackTrace();
		} finally
		{
			// release the allocated memory
			requestedObject.release();
		}

		return data;
	}

	public enum CHECKREGID_REQUEST implements Request
	{
        regid, device_id;

		@Override
		public String getParameter()
		{
			// Parameter keys are the constant names, for example regid.
			return name();
		}
	}

}
