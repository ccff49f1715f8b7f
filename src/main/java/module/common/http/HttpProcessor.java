/*
 * Declares an HTTP layer that builds an HttpObject from Request-keyed parameters and turns
 * responses, either HttpObject or JSON, into a single typed ResponseData or a list of them.
 */
package module.common.http;

import java.util.List;
import java.util.Map;

import module.common.bean.ResponseData;
import module.common.http.bean.HttpObject;

import org.json.JSONException;
import org.json.JSONObject;

public interface HttpProcessor
{
	public <T extends ResponseData> T parseObject (HttpObject object);
	
	public <T extends ResponseData> T parseObject (JSONObject object) throws JSONException;
	
	public <T extends ResponseData> List<T> parseList (HttpObject object);
	
	public HttpObject getHttp(Map<Request, String> parameters);
}
