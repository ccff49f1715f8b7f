/*
 * Turns a request map into a GET URL under the service folder, runs it over HttpURLConnection and
 * records the body and a status code in an HttpObject. checkHttpStatus copies that status into a
 * parsed ResponseData as success or failed, and keyNumber and get help subclasses read the JSON
 * reply.
 */
package module.common.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import module.common.application.Debugger;
import module.common.bean.ResponseData;
import module.common.constants.AppConstants;
import module.common.http.bean.HttpObject;

import org.json.JSONException;
import org.json.JSONObject;

import com.teldevo.CommonUtilities;

/**
 * The processors' common transport: builds a script's URL, fetches it and reads the reply's
 * fields.
 */
public class HttpOperation {

	/**
	 * The web service's folder: every script lies beside the registration script.
	 */
	protected static final String BASE_URL = CommonUtilities.SERVER_URL.substring(0,
			CommonUtilities.SERVER_URL.lastIndexOf('/') + 1);

	/**
	 * Connect and read timeouts in milliseconds; running past either leads to the timeout status.
	 */
	private static final int TIMEOUT = 30000;

	/**
	 * A null value is sent as an empty one, so every key the caller put is present.
	 */
	protected String generateUrlWithParams(HttpRequester requester, Map<Request, String> params) {
		// With SERVER_URL ending in /ws/register.php, BASE_URL is the text up to and including
		// /ws/, and the requester's file name is appended to it.
		StringBuilder url = new StringBuilder(BASE_URL + requester.getFileName());
		// The first parameter is joined with '?' and every later one with '&', giving
		// file?x=1&y=2; the map's iteration order sets the parameter order.
		char separator = '?';
		try {
			for (Map.Entry<Request, String> entry : params.entrySet()) {
				String value = entry.getValue() == null ? "" : entry.getValue();
				// Values are URL-encoded as UTF-8, so a space becomes + and & becomes %26.
				url.append(separator).append(entry.getKey().getParameter()).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
				separator = '&';
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return url.toString();
	}

	/**
	 * Fetches the object's URL and stores the body and an AppConstants.INT_STATUS_* code in it.
	 */
	protected HttpObject request(HttpObject object) {
		// Cleared first, so a reused object never keeps an earlier body after a failure.
		object.setResponseString(null);
		if (object.getUrl() == null) {
			object.setStatus(AppConstants.INT_STATUS_FAILED_CLIENT);
			return object;
		}
		Debugger.message(object.getUrl());
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(object.getUrl()).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			// Any code other than 200 counts as a failed download, and the body is not read.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				object.setStatus(AppConstants.INT_STATUS_FAILED_DOWNLOAD);
				return object;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			String response = body.toString("UTF-8");
			Debugger.message(response);
			object.setResponseString(response);
			// An empty body is treated as a failed download too.
			object.setStatus(response.length() > 0 ? AppConstants.INT_STATUS_SUCCESS
					: AppConstants.INT_STATUS_FAILED_DOWNLOAD);
		} catch (SocketTimeoutException e) {
			object.setStatus(AppConstants.INT_STATUS_FAILED_TIMEOUT);
		} catch (IOException e) {
			object.setStatus(AppConstants.INT_STATUS_FAILED_IO);
		} catch (Exception e) {
			object.setStatus(AppConstants.INT_STATUS_FAILED_CLIENT);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return object;
	}

	protected void checkHttpStatus(HttpObject object, ResponseData data) {
		data.status = object.getStatus();
		data.result = data.status == AppConstants.INT_STATUS_SUCCESS ? Response.RESPONSE_RESULT.success
				: Response.RESPONSE_RESULT.failed;
	}

	/**
	 * The number of a numbered item key ("1", "2", ...); any other key gives 0.
	 */
	protected int keyNumber(String key) {
		// \d+ needs at least one digit, so "12" gives 12 while "a1" and "" give 0; a digit string
		// past the int range makes parseInt throw.
		return key.matches("\\d+") ? Integer.parseInt(key) : 0;
	}

	/**
	 * A missing or null field reads as "".
	 */
	protected String get(String key, JSONObject object) throws JSONException {
		return object.has(key) && !object.isNull(key) ? object.getString(key) : "";
	}
}
