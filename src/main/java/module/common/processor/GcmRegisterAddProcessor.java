/*
 * Reuses CheckRegIdProcessor's handling and changes only the request: getHttp aims the URL at
 * ADDREGID_REQUESTER's script with the caller's parameters.
 */
package module.common.processor;

import java.util.Map;

import module.common.http.HttpRequester;
import module.common.http.Request;
import module.common.http.bean.HttpObject;

/**
 * Registers a GCM registration id for a device with the server. The reply has the same shape as
 * the reg-id check's, so SimpleData.name ends up "success" or "failed".
 */
public class GcmRegisterAddProcessor extends CheckRegIdProcessor
{

	@Override
	public HttpObject getHttp(Map<Request, String> mapParams)
	{
		HttpObject object = new HttpObject();
		// The info and the URL both come from ADDREGID_REQUESTER, so the object names the same
		// script it will fetch.
		object.setInfo(HttpRequester.ADDREGID_REQUESTER);
		object.setUrl(generateUrlWithParams(HttpRequester.ADDREGID_REQUESTER, mapParams));
		return object;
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
			// Because the constant name is sent, device_id goes out as device_id=...; renaming a
			// constant renames the parameter.
			return name();
		}
	}
}
