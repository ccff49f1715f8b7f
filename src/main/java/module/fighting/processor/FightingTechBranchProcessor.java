/*
 * Fetches the branches of a fighting technique over HTTP and turns the JSON reply into a list of
 * Fighting items. getHttp builds the request URL from the given parameters and sets the static
 * image prefix. parseList then sends the request, checks its status and passes each numbered entry
 * of responseData to parseObject(JSONObject), which puts that prefix before the image paths.
 * getHttp must therefore run before parsing, and because the prefix is static, every instance of
 * this class shares it.
 */
package module.fighting.processor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import module.common.bean.ResponseData;
import module.common.http.HttpOperation;
import module.common.http.HttpProcessor;
import module.common.http.HttpRequester;
import module.common.http.Request;
import module.common.http.Response;
import module.common.http.bean.HttpObject;
import module.fighting.bean.Fighting;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FightingTechBranchProcessor extends HttpOperation implements HttpProcessor {
	
	
	/**
	 * Prefix for every image path built by parseObject; getHttp writes it, not the constructor.
	 */
	private static String IMAGE_URL = "";
	
	/**
	 * Keys read from each branch entry through name(); the branch name itself comes from
	 * "branch_name" rather than from name.
	 */
	public enum FIGHTING_RESPONSE implements Response {
		
		id,
		name,
		image_path,
		description,
		contact_no,
		add_date,
		location,
		is_favourite,
		favourite_id,
		description_image_path
	}
	
	
	/**
	 * getParameter gives each constant's name as spelled, e.g. "device_id".
	 */
	public enum FIGHTING_BRANCH_PARAMS implements Request {
		
		fighting_technique_id,
		device_id,
		keyword;
		
		
		@Override
		public String getParameter() {

			return name();
		}
	}
	
	
	@Override
	public HttpObject getHttp(Map<Request, String> mapParams) {
	
		HttpObject object = new HttpObject();
		IMAGE_URL="http://images.example/fighting_technique_images/";
		object.setInfo(HttpRequester.GET_FIGHTING_TECHNIQUES_BRANCHES);
		
		object.setUrl(generateUrlWithParams(HttpRequester.GET_FIGHTING_TECHNIQUES_BRANCHES, mapParams));
		return object;
	}

	
	
	/**
	 * Always returns null; branch items come only from parseList.
	 */
	@Override
	public ResponseData parseObject(HttpObject object) {

		return null;
	}

	String type;

	/**
	 * Returns branches in the order of their numeric keys. A failed status or a responseData
	 * without key "1" gives an empty list, and an exception keeps the items parsed before it.
	 */
	@Override
	public List<Fighting> parseList(HttpObject object) {

		SortedMap<Integer, Fighting> map = new TreeMap<Integer, Fighting>();

		Fighting data = new Fighting();

		HttpObject httpResponse = request(object);
		// data only carries the request status, and its result decides between the empty list and
		// parsing.
		checkHttpStatus(httpResponse, data);
		List<Fighting> list;
		if (data.result == Response.RESPONSE_RESULT.failed) {

			list = new LinkedList<Fighting>(map.values());

		} else {

			try {
				JSONObject responseObj = new JSONObject(httpResponse.getResponseString());
				JSONObject responseData = responseObj.getJSONObject(Response.STANDARD.responseData.name());
				Iterator<String> resIter = responseData.keys();
				int count = 0;
				// items are keyed "1".."n"; find the highest, then read them in order
				if (responseData.has("1")) {
					while (resIter.hasNext()) {
						String resKey = resIter.next();
						count = Math.max(count, keyNumber(resKey));
					}

					// count is the highest numbered key. For example, keys 1, 2 and 4 give 4,
					// "3" is skipped, and items 1, 2 and 4 are read.
					for (int i = 1; i <= count; i++) {
						String key = i + "";
						if (!responseData.has(key)) continue;
						JSONObject resItem = responseData.getJSONObject(key);
						Fighting dataObject = parseObject(resItem);
						// Keying the sorted map by item number makes map.values() come out in
						// ascending order, e.g. 1, 2, 4.
						map.put(Integer.parseInt(key), dataObject);
					}
				}

			} catch (Exception e) {
				// Any exception stops parsing; the items already in the map are still returned
				// below.
				new Fighting();

			} finally {

				data.release();
				httpResponse.release();

			}
			list = new LinkedList<Fighting>(map.values());

		}
		return list;
	
	}
	
	
	

	/**
	 * Copies each field from one branch entry, taking the name from "branch_name". The image path
	 * is joined to the prefix set by getHttp, e.g. "a.jpg" becomes that prefix followed by
	 * "a.jpg".
	 */
	@Override
	public Fighting parseObject(JSONObject object) throws JSONException {

		Fighting data = new Fighting();
		
		data.id = get(FIGHTING_RESPONSE.id.name(), object);
		data.name = get("branch_name", object);
		data.image_path =  IMAGE_URL+	get(FIGHTING_RESPONSE.image_path.name(), object);
			data.location = get(FIGHTING_RESPONSE.location.name(), object);
			
			data.description = get(FIGHTING_RESPONSE.description.name(), object);
			data.add_date = get(FIGHTING_RESPONSE.add_date.name(), object);
			data.contact_no = get(FIGHTING_RESPONSE.contact_no.name(), object);
			data.is_favourite = get(FIGHTING_RESPONSE.is_favourite.name(), object);
			data.favourite_id = get(FIGHTING_RESPONSE.favourite_id.name(), object);
			
			
			data.no_of_views = get("no_of_views", object);
			data.fighting_technique_id = get("fighting_technique_id", object);
			data.fighting_technique_name = get("fighting_technique_name", object);

			// null when the key is absent; the item then has no gallery.
			JSONArray description_image_path = object.optJSONArray("description_image_path");
			if (description_image_path != null) {
				data.description_image_path = new ArrayList<String>();
				for (int i = 0; i< description_image_path.length(); i++) {
					data.description_image_path.add(IMAGE_URL+description_image_path.getString(i));
				}
				
			}

		return data;
	}

}
