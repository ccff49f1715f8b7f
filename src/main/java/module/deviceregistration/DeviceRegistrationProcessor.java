/*
 * Registers a device with the server. getHttp builds the request URL from the given parameters,
 * and parseObject(HttpObject) sends the request, checks the HTTP status and reads the JSON reply
 * into a SimpleData. Failure is signalled by result failed with id "-100", and name carries a
 * reason. The list parser and the JSONObject parser return null.
 */
package module.deviceregistration;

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

public class DeviceRegistrationProcessor extends HttpOperation implements HttpProcessor {

	public enum REG_PARAMS implements Request {
		/**
		 * Request keys; each constant's own name is used as the parameter name.
		 */
		mode, device_id, id;

		@Override
		public String getParameter() {
			return this.name();
		}
	}

	public enum REG_RESPONSE implements Response {

	}

	@Override
	public HttpObject getHttp(Map<Request, String> mapParams) {
		HttpObject httpObject = new HttpObject();
		httpObject.setInfo(HttpRequester.DEVICE_REGISTRATION);
		// The URL is built from the DEVICE_REGISTRATION endpoint and mapParams, keyed by
		// REG_PARAMS names.
		httpObject.setUrl(generateUrlWithParams(HttpRequester.DEVICE_REGISTRATION, mapParams));
		return httpObject;
	}

	@Override
	public SimpleData parseObject(HttpObject httpObject) {
		SimpleData simpleData = new SimpleData();
		HttpObject httpResponse = request(httpObject);
		checkHttpStatus(httpResponse, simpleData);
		// checkHttpStatus sets simpleData.result; a failed status skips JSON parsing altogether.
		if (simpleData.result == Response.RESPONSE_RESULT.failed) {
			simpleData.id = "-" + 100;
			simpleData.name = "No Data Found.";
			simpleData.result = Response.RESPONSE_RESULT.failed;
		} else {
			try {
				JSONObject jObject = new JSONObject(httpResponse.getResponseString());
				JSONObject jsonObject = jObject.getJSONObject(Response.STANDARD.responseData.name());
				// Expects a reply shaped as {responseData: {result, data}}; e.g. result "SUCCESS"
				// with data 42 gives result success and id "42".
				if (jsonObject.getString("result").equalsIgnoreCase("success")) {
					simpleData.result = Response.RESPONSE_RESULT.success;
					simpleData.id = jsonObject.getInt("data") + "";
				} else {
					simpleData.result = Response.RESPONSE_RESULT.failed;
					simpleData.id = "-" + 100;
					// On a non-success reply, its device_id goes into name and its error text into
					// resultMsg.
					simpleData.name = jsonObject.getString("device_id");
					simpleData.resultMsg = jsonObject.getString("error");
				}
			} catch (Exception e) {
				// Any parse problem, such as a missing key or a non-integer data value, ends here
				// with "Failed to parse".
				simpleData.id = "-" + 100;
				simpleData.name = "Failed to parse";
				simpleData.result = Response.RESPONSE_RESULT.failed;
			} finally {
				// Runs whether parsing succeeded or threw.
				httpResponse.release();
			}
		}
		return simpleData;
	}

	@Override
	public List<SimpleData> parseList(HttpObject httpObject) {
		return null;
	}

	@Override
	public ResponseData parseObject(JSONObject jObject) throws JSONException {
		return null;
	}

}
