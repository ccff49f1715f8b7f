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

/**
 * Registers a GCM registration id for a device with the server; the result is success or
 * failed, with the server's error in resultMsg.
 */
public class GcmRegisterAddProcessor extends HttpOperation implements HttpProcessor
{

	@Override
	public HttpObject getHttp(Map<Request, String> mapParams)
	{
		HttpObject object = new HttpObject();
		object.setInfo(HttpRequester.ADDREGID_REQUESTER);
		object.setUrl(generateUrlWithParams(HttpRequester.ADDREGID_REQUESTER, mapParams));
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
		SimpleData data = new SimpleData();
		HttpObject requestedObject = request(object);
		checkHttpStatus(requestedObject, data);
		if(data.result == Response.RESPONSE_RESULT.failed) return data;
		try
		{
			JSONObject jsonObj = new JSONObject(requestedObject.getResponseString());
			JSONObject data1 = jsonObj.getJSONObject(Response.STANDARD.responseData.name());
			if(get(Response.STANDARD.result.name(), data1).equalsIgnoreCase("success")){
				data.name="success";
			}else{
				data.result = Response.RESPONSE_RESULT.failed;
				data.resultMsg = get(Response.STANDARD.error.name(), data1);
			}
		} catch(Exception e)
		{
			data.result = Response.RESPONSE_RESULT.failed;
			e.printStackTrace();
		} finally
		{
			requestedObject.release();
		}
		return data;
	}

	/**
	 * Constant names are sent as the parameter names.
	 */
	public enum GCM_REGISTER_REQUEST implements Request
	{
		regid, device_id, name, email;

		@Override
		public String getParameter()
		{
			return name();
		}
	}
}
