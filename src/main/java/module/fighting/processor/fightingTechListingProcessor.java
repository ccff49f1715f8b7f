/*
 * Fetches the list of fighting techniques over HTTP and turns the JSON reply into Fighting items.
 * getHttp builds the URL from the keyword and f_id parameters and sets the static image prefix.
 * parseList sends the request, checks the status and passes each numbered entry of responseData to
 * parseObject(JSONObject). getHttp must run before parsing so that image paths get the prefix,
 * which all instances share.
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

public class fightingTechListingProcessor extends HttpOperation implements
		HttpProcessor {

	/**
	 * Image prefix written by getHttp and put before the image_path and description_image entries.
	 */
	private static String IMAGE_URL = "";

	public enum FIGHTING_RESPONSE implements Response {

		id, subcat, name, image_path, description, contact_no, add_date, location, is_favourite, favourite_id
	}

	/**
	 * getParameter gives each constant's name as spelled, e.g. "keyword".
	 */
	public enum FIGHTING_LISTING_PARAMS implements Request {

		keyword, f_id;

		@Override
		public String getParameter() {

			return name();
		}
	}

	@Override
	public HttpObject getHttp(Map<Request, String> mapParams) {

		HttpObject object = new HttpObject();
		IMAGE_URL = "http://images.example/fighting_technique_images/";
		object.setInfo(HttpRequester.FIGHTING_TECH_LISTING);

		object.setUrl(generateUrlWithParams(HttpRequester.FIGHTING_TECH_LISTING,
				mapParams));
		return object;
	}

	/**
	 * Always returns null; techniques come only from parseList.
	 */
	@Override
	public ResponseData parseObject(HttpObject object) {

		return null;
	}

	String type;

	/**
	 * Returns techniques in numeric key order. A failed status or a responseData without key "1"
	 * gives an empty list, and an exception keeps the items parsed before it.
	 */
	@Override
	public List<Fighting> parseList(HttpObject object) {

		SortedMap<Integer, Fighting> map = new TreeMap<Integer, Fighting>();

		Fighting data = new Fighting();

		HttpObject httpResponse = request(object);
		checkHttpStatus(httpResponse, data);
		List<Fighting> list;
		if (data.result == Response.RESPONSE_RESULT.failed) {

			list = new LinkedList<Fighting>(map.values());

		} else {

			try {
				JSONObject responseObj = new JSONObject(
						httpResponse.getResponseString());
				JSONObject responseData = responseObj
						.getJSONObject(Response.STANDARD.responseData.name());
				int count = 0;
				Iterator<String> resIter = responseData.keys();

				// items are keyed "1".."n"; find the highest, then read them in order
				if (responseData.has("1")) {
					while (resIter.hasNext()) {
						String resKey = resIter.next();
						count = Math.max(count, keyNumber(resKey));
					}

					// Reads "1".."count", count being the highest numbered key. For example, keys 1
					// and 3 give 3, "2" is skipped, and the list holds items 1 and 3.
					for (int i = 1; i <= count; i++) {
						String key = i + "";
						if (!responseData.has(key)) continue;
						JSONObject resItem = responseData.getJSONObject(key);
						Fighting dataObject = parseObject(resItem);
						// Using the item number as the sorted map key gives map.values() in
						// ascending order.
						map.put(Integer.parseInt(key), dataObject);
					}
				}

			} catch (Exception e) {
				// A parsing error ends the loop here, and the list built below still holds the
				// earlier items.
				new Fighting();

			} finally {

				// Both objects are released whether or not parsing succeeded.
				data.release();
				httpResponse.release();

			}
			list = new LinkedList<Fighting>(map.values());

		}
		return list;

	}

	/**
	 * Builds one technique. fighting_technique_id and fighting_technique_name copy id and name, so
	 * code reading either pair of fields gets the same values.
	 */
	@Override
	public Fighting parseObject(JSONObject object) throws JSONException {

		Fighting data = new Fighting();

		data.id = get(FIGHTING_RESPONSE.id.name(), object);
		data.sub_Cat = get(FIGHTING_RESPONSE.subcat.name(), object);
		data.fighting_technique_id = data.id;
		data.name = get(FIGHTING_RESPONSE.name.name(), object);

		data.fighting_technique_name = data.name;

		data.image_path = IMAGE_URL
				+ get(FIGHTING_RESPONSE.image_path.name(), object);
		data.location = get(FIGHTING_RESPONSE.location.name(), object);

		data.description = get(FIGHTING_RESPONSE.description.name(), object);

		// description_image is optional. If present but not an array, getJSONArray throws a
		// JSONException, which ends parsing in parseList.
		if (object.has("description_image")) {
			JSONArray description_image_path = object
					.getJSONArray("description_image");
			if (description_image_path != null) {
				data.description_image_path = new ArrayList<String>();
				for (int i = 0; i < description_image_path.length(); i++) {
					data.description_image_path
							.add(IMAGE_URL
									+ description_image_path.getString(i));
				}

			}
		}
		// techniques_types is set only when present; otherwise the field keeps its default.
		if (object.has("techniques_types")) {
			data.techniques_types = get("techniques_types", object);
		}

		data.add_date = get(FIGHTING_RESPONSE.add_date.name(), object);
		data.contact_no = get(FIGHTING_RESPONSE.contact_no.name(), object);
		data.is_favourite = get(FIGHTING_RESPONSE.is_favourite.name(), object);
		data.favourite_id = get(FIGHTING_RESPONSE.favourite_id.name(), object);

		return data;
	}

}
