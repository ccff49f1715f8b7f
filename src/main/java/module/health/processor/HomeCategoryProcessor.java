/*
 * Fetches the list of health clubs, filtered by request parameters such as name, location or
 * keyword, and turns the reply into a list of HomeCategory items ordered by number. getHttp sets
 * the shared image prefix and the request URL. parseList sends the request, checks the status and
 * passes each numbered entry under responseData to parseObject(JSONObject). A failed status gives
 * an empty list. A parse error ends the loop and keeps the entries stored before it.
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

public class HomeCategoryProcessor extends HttpOperation implements HttpProcessor {
	/**
	 * getParameter returns the constant's name, so each constant's spelling is the query key sent.
	 */
	public enum GET_CATEGORY_REQUEST implements Request {
		device_id, health_club_name, health_club_location,keyword,h_id;
		public String getParameter() {
			return name();
		}
	}

	/**
	 * Keys read from each club entry. The gallery is read under "description_image", not under the
	 * description_image_path constant.
	 */
	public enum GET_CATEGORY_RESPONSE implements Response {
		subcat, id, name, image_path, description, contact_no, is_featured, description_image_path, location, is_favourite, favourite_id

	}

	/**
	 * Static prefix shared by all instances; it stays empty until getHttp sets it.
	 */
	private static String IMAGE_URL="";
	String type;

	@Override
	public HttpObject getHttp(Map<Request, String> mapParams) {

		HttpObject object = new HttpObject();
		// Set on each call because parseObject builds image URLs from it later.
		IMAGE_URL = "http://api.example/health_club_images/";
		object.setInfo(HttpRequester.HEALTHCLUB_DATA_REQUESTER);
		object.setUrl(generateUrlWithParams(
				HttpRequester.HEALTHCLUB_DATA_REQUESTER, mapParams));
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
		// The status lands in data.result. data is not returned, so a failure shows only as an
		// empty list.
		checkHttpStatus(object, data);
		if (data.result == Response.RESPONSE_RESULT.failed) {
		} else {
			try {
				JSONObject responseObj = new JSONObject(
						object.getResponseString());
				JSONObject responseData = responseObj
						.getJSONObject(Response.STANDARD.responseData.name());

				int ii = 0;
				Iterator<?> resIter;

				
				// Without key "1" no entry is read, and the returned list is empty.
				if (responseData.has("1")) {

					// Finds the highest numbered key, then reads "1".."ii", skipping numbers that
					// are missing. Ordering is numeric, so 10 follows 9.
					resIter = responseData.keys();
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
				// The exception is swallowed; entries already in the map are returned as a partial
				// list.
				HomeCategory dataErr = new HomeCategory();
			} finally {
				// Runs after success or error and releases the status holder and the HTTP object.
				data.release();
				object.release();
			}
		}

		// TreeMap ordering makes the list follow numeric item order.
		return new LinkedList<HomeCategory>(map.values());
	}
	
	@Override
	public HomeCategory parseObject(JSONObject object) throws JSONException {
		HomeCategory data = new HomeCategory();
		data.id = get(GET_CATEGORY_RESPONSE.id.name(), object);
		// The server's subcat value is stored in sub_Cat, which only this processor fills.
		data.sub_Cat = get(GET_CATEGORY_RESPONSE.subcat.name(), object);
		// The reply names the club under "name", and it is stored as health_club_name.
		data.health_club_name = get(GET_CATEGORY_RESPONSE.name.name(), object);
		data.image_path = IMAGE_URL+get(GET_CATEGORY_RESPONSE.image_path.name(), object);
		
		// null if "description_image" is absent or not an array; the club then has no gallery.
		JSONArray description_image_path = object.optJSONArray("description_image");
		
		if(description_image_path!=null)
		{
			// Created only when the array exists, so clubs without a gallery keep a null field.
			data.description_image_path = new ArrayList<String>();
			for (int i = 0; i < description_image_path.length(); i++) 
			{
				data.description_image_path.add(IMAGE_URL+description_image_path.getString(i));
			}
		}
		data.contact_no = get(GET_CATEGORY_RESPONSE.contact_no.name(), object);
		data.description = get(GET_CATEGORY_RESPONSE.description.name(), object);
		// is_featured is filled only here; the other processors leave it unset.
		data.is_featured = get(GET_CATEGORY_RESPONSE.is_featured.name(), object);
		data.location = get(GET_CATEGORY_RESPONSE.location.name(), object);
		data.is_favourite = get(GET_CATEGORY_RESPONSE.is_favourite.name(), object);
		data.favourite_id = get(GET_CATEGORY_RESPONSE.favourite_id.name(), object);
		return data;
	}
}
