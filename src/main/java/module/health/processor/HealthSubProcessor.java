/*
 * Fetches the branches or sub-entries of one health club and turns the reply into a list of
 * HomeCategory items ordered by item number. getHttp sets the shared image prefix and the request
 * URL. parseList sends the request, checks the status and hands each numbered entry under
 * responseData to parseObject(JSONObject). A failed status or a missing key "1" gives an empty
 * list. A parse error stops the loop and returns the items stored before it.
 */
package module.health.processor;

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
import module.health.bean.HomeCategory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthSubProcessor  extends HttpOperation implements HttpProcessor {
	/**
	 * getParameter returns the constant's name, so constant spelling equals the query key, such as
	 * keywords.
	 */
	public enum SUBHEALTH_PARAMS implements Request {
		health_club_id, device_id, keywords;
		public String getParameter() {
			return name();
		}
	}

	/**
	 * Response keys used by parseObject; health_club_id is read as a literal string instead.
	 */
	public enum GET_CATEGORY_RESPONSE implements Response {
		description_image_path, id, name, image_path, health_club_name, description, contact_no, location, branch_name, favourite_id, is_favourite;

	}

	/**
	 * Static and shared with all instances; empty until getHttp sets it, so image paths parsed
	 * earlier get no prefix.
	 */
	private static String IMAGE_URL="";
	String type;

	@Override
	public HttpObject getHttp(Map<Request, String> mapParams) {

		HttpObject object = new HttpObject();
		IMAGE_URL = "http://api.example/health_club_images/";
		object.setInfo(HttpRequester.HEALTHCLUBSUB_DATA_REQUESTER);
		object.setUrl(generateUrlWithParams(
				HttpRequester.HEALTHCLUBSUB_DATA_REQUESTER, mapParams));
		return object;
	}

	@Override
	public ResponseData parseObject(HttpObject paramHttpObject) {
		return null;
	}

	@Override
	public List<HomeCategory> parseList(HttpObject object) {
		SortedMap<Integer, HomeCategory> map = new TreeMap<Integer, HomeCategory>();

		HomeCategory data = new HomeCategory();
		object = request(object);
		// checkHttpStatus writes the outcome into data.result, which is the only thing data is
		// used for.
		checkHttpStatus(object, data);
		// A failed status skips parsing and the caller gets an empty list.
		if (data.result == Response.RESPONSE_RESULT.failed) {
		} else {
			try {
				JSONObject responseObj = new JSONObject(
						object.getResponseString());
				JSONObject responseData = responseObj
						.getJSONObject(Response.STANDARD.responseData.name());

				int ii = 0;
				Iterator<?> resIter;

				resIter = responseData.keys();
				// Expects items under keys "1".."n". With keys 1, 2 and 4, ii is 4 and the missing
				// "3" is skipped, so items 1, 2 and 4 are returned.
				if (responseData.has("1")) {

					while (resIter.hasNext()) {
						String s = (String) resIter.next();
						ii = Math.max(ii, keyNumber(s));
					}

					for (int i = 1; i <= ii; i++) {
						String key = i + "";
						if (!responseData.has(key)) continue;
						JSONObject resItem = responseData.getJSONObject(key);
						HomeCategory dataObject = parseObject(resItem);

						map.put(Integer.parseInt(key), dataObject);
					}
				}

			} catch (Exception e) {
				// An exception ends parsing without logging, and entries already put in the map
				// are still returned.
				HomeCategory dataErr = new HomeCategory();
			} finally {
				// Releases the status holder and the HTTP object on success and on error alike.
				data.release();
				object.release();
			}
		}

		// Sorted Integer keys keep the list in numeric item order.
		return new LinkedList<HomeCategory>(map.values());
	}

	@Override
	public HomeCategory parseObject(JSONObject object) throws JSONException {
		// Unlike the offer processor, no result flag is set on each entry.
		HomeCategory data = new HomeCategory();
		data.id = get(GET_CATEGORY_RESPONSE.id.name(), object);
		data.health_club_id = get("health_club_id", object);
		data.health_club_name = get(GET_CATEGORY_RESPONSE.health_club_name.name(), object);
		// The prefix is whatever getHttp last stored in IMAGE_URL.
		data.image_path = IMAGE_URL
				+ get(GET_CATEGORY_RESPONSE.image_path.name(), object);

		data.contact_no = get(GET_CATEGORY_RESPONSE.contact_no.name(), object);
		data.description = get(GET_CATEGORY_RESPONSE.description.name(), object);
		data.location = get(GET_CATEGORY_RESPONSE.location.name(), object);
		data.branch_name = get(GET_CATEGORY_RESPONSE.branch_name.name(), object);
		data.is_favourite = get(GET_CATEGORY_RESPONSE.is_favourite.name(), object);
		data.favourite_id = get(GET_CATEGORY_RESPONSE.favourite_id.name(), object);
		// optJSONArray gives null when the key is absent or not an array; the branch then has no
		// gallery.
		JSONArray description_image_path = object.optJSONArray("description_image_path");
		// When the array is absent, description_image_path stays null rather than becoming an
		// empty list, so readers must check for null.
		if (description_image_path != null) {
			data.description_image_path = new ArrayList<String>();
			for (int i = 0; i < description_image_path.length(); i++) {
				data.description_image_path.add(IMAGE_URL+ description_image_path.getString(i));
			}
		}
		return data;
	}
}
