/*
 * Sends the NO_OF_VIEWS_COUNTING request built from the offer_name, id and device_id parameters,
 * and reads back the view count the server returns. getHttp ignores any type and always targets
 * that one endpoint. parseObject(HttpObject) sends the request, checks the HTTP status, and stores
 * the count as a string in the SimpleData id.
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

public class NoOfViewCountingProcessor extends HttpOperation implements
HttpProcessor{

public enum NO_OF_VIEWS_PARAMS implements Request
{
	offer_name,id,device_id;
	public String getParameter() {
		return name();
	}
}
String type;

@Override
public HttpObject getHttp(Map<Request, String> mapParams) {
	HttpObject object = new HttpObject();
	object.setInfo(HttpRequester.NO_OF_VIEWS_COUNTING);
	object.setUrl(generateUrlWithParams(HttpRequester.NO_OF_VIEWS_COUNTING, mapParams));
	return object;
}

public enum NOOFVIEWS_RESPONSE implements Response{
	
}

@Override
public SimpleData parseObject(HttpObject object) {

    SimpleData data = new SimpleData();
    HttpObject httpResult = request(object);
    checkHttpStatus(httpResult, data);

    // An HTTP failure returns here before parsing, leaving id unassigned and setting the message
    // to "No Data Found.".
    if(data.result == Response.RESPONSE_RESULT.failed)
    {
		data.resultMsg = "No Data Found.";
		data.result = Response.RESPONSE_RESULT.failed;
		return data;
	}
    
    try {
        final JSONObject responseObj = new JSONObject(
                httpResult.getResponseString());
        // The error key is read at the top level of the reply, before responsedata, so an error
        // reply needs no responsedata object.
        if (responseObj.has("error")) {
            data.result = Response.RESPONSE_RESULT.failed;
            data.resultMsg = responseObj.getString("error");
        } else {
            JSONObject responseData = responseObj
                    .getJSONObject("responsedata");
            data.result = Response.RESPONSE_RESULT.success;
            data.resultMsg = responseData.getString("message");
            // For example, no_of_views 35 gives id "35". A missing message or count throws and
            // falls to the catch with "Failed to parse".
            data.id = new StringBuilder().append(responseData.getInt("no_of_views")).toString();
        }
    } catch (Exception e) {
        e.printStackTrace();
        data.resultMsg = "Failed to parse";
        data.result = Response.RESPONSE_RESULT.failed;
    } finally {
        httpResult.release();
    }

    return data;
}

/**
 * Returns null; the count comes only from parseObject(HttpObject).
 */
@Override
public List<SimpleData> parseList(HttpObject object) {
	return null;
}

@Override
public ResponseData parseObject(JSONObject object) throws JSONException {
	return null;
}
}
