/*
 * Builds the request for one static page and reads its title and content into a SimpleData.
 * getHttp creates the HttpObject for the page_id parameter, and parseObject(HttpObject) sends it,
 * checks the HTTP status, and reads fields from the responseData JSON object. Errors are reported
 * in the result rather than thrown.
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

public class StaticPageDataProcessor extends HttpOperation implements HttpProcessor {

	private static String IMAGE_URL = "";

	public enum STATIC_PARAMS implements Request {
		/**
		 * The constant's name is the query key "page_id".
		 */
		page_id;
		public String getParameter() {
			return name();
		}
	}

	public enum STATIC_RESPONSE implements Response {
	  title,content;
	}
	
	String type;
	public StaticPageDataProcessor( ) {
		
	}
	
	@Override
	public HttpObject getHttp(Map<Request, String> mapParams) {
		HttpObject httpObject = new HttpObject();
		httpObject.setInfo(HttpRequester.GET_STATIC_PAGE_DATA);
		String url = generateUrlWithParams(HttpRequester.GET_STATIC_PAGE_DATA, mapParams);
		httpObject.setUrl(url);
		return httpObject;
	}

	@Override
	public ResponseData parseObject(JSONObject jsonObject) throws JSONException {
		return null;
	}

	@Override
	public SimpleData parseObject(HttpObject httpObject) {
		SimpleData simpleData = new SimpleData();
		HttpObject returnInfo = request(httpObject);
		checkHttpStatus(returnInfo, simpleData);
		if (simpleData.result == Response.RESPONSE_RESULT.failed) {
			// id holds the constant name "page_id", not the requested value, and the failure text
			// goes in name, where content normally goes.
			simpleData.id = STATIC_PARAMS.page_id.name();
			simpleData.name = "No Data Found.";
			simpleData.result = Response.RESPONSE_RESULT.failed;
			return simpleData;
		} else {

			try {
				JSONObject mainObj = new JSONObject(returnInfo.getResponseString());
					JSONObject jsonObject = mainObj.getJSONObject(Response.STANDARD.responseData.name());
					// title comes from the "title" field; the page body from "content" is stored
					// in name.
					simpleData.title = jsonObject.getString(STATIC_RESPONSE.title.name());
					simpleData.name = jsonObject.getString(STATIC_RESPONSE.content.name());
					simpleData.id = STATIC_PARAMS.page_id.name();
					simpleData.result = Response.RESPONSE_RESULT.success;
			} catch (Exception e) {
				// Bad JSON or a missing responseData, title or content key ends here.
				simpleData.id = STATIC_PARAMS.page_id.name();
				simpleData.name = "Failed to parse";
				simpleData.result = Response.RESPONSE_RESULT.failed;
				return simpleData;
			} finally {
				// Releases the response on both the success and the failure path.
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
