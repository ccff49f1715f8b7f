/*
 * Fetches the offers of a fighting technique over HTTP and turns the JSON reply into a list of
 * AllOffer items. getHttp builds the request URL and sets the static offer image prefix. parseList
 * sends the request, checks its status and passes each numbered entry of responseData to
 * parseObject(JSONObject). Offer images and the logo use that offer prefix, while the technique
 * image always uses a fixed technique prefix. getHttp must run before parsing, and every instance
 * shares the static prefixes.
 */
package module.fighting.processor;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import module.common.bean.AllOffer;
import module.common.bean.ResponseData;
import module.common.http.HttpOperation;
import module.common.http.HttpProcessor;
import module.common.http.HttpRequester;
import module.common.http.Request;
import module.common.http.Response;
import module.common.http.bean.HttpObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FightingTechOfferProcessor extends HttpOperation implements
		HttpProcessor {

	/**
	 * Offer image prefix written by getHttp and used for the image_path entries and the logo.
	 */
	private static String IMAGE_URL = "";
	/**
	 * Fixed prefix for fighting_technique_image_path, used whatever getHttp has set.
	 */
	private static String IMAGE_FIGHTING_TECH_URL = "http://images.example/fighting_technique_images/";

	public enum GET_CATEGORY_RESPONSE implements Response {

		no_of_views, id, fighting_technique_image_path, image_path, fighting_technique_id, description, name, add_date, is_favourite, favourite_id, is_follow, follow_id
	}

	/**
	 * getParameter gives each constant's name as spelled, e.g. "f_id".
	 */
	public enum FIGHTING_OFFER_PARAMS implements Request {

		f_id, device_id, fighting_technique_id;

		@Override
		public String getParameter() {

			return name();
		}
	}

	@Override
	public HttpObject getHttp(Map<Request, String> mapParams) {

		HttpObject object = new HttpObject();
		IMAGE_URL = "http://images.example/fighting_technique_offer_images/";
		object.setInfo(HttpRequester.FIGHTING_TECH_OFFER_LISTING);

		object.setUrl(generateUrlWithParams(
				HttpRequester.FIGHTING_TECH_OFFER_LISTING, mapParams));
		return object;
	}

	/**
	 * Always returns null; offers come only from parseList.
	 */
	@Override
	public ResponseData parseObject(HttpObject object) {

		return null;
	}

	String type;

	/**
	 * Returns offers sorted by their numeric keys. A failed status or a responseData without key
	 * "1" gives an empty list, and an exception keeps the items parsed before it.
	 */
	@Override
	public List<AllOffer> parseList(HttpObject object) {

		SortedMap<Integer, AllOffer> map = new TreeMap<Integer, AllOffer>();

		AllOffer data = new AllOffer();

		HttpObject httpResponse = request(object);
		checkHttpStatus(httpResponse, data);
		List<AllOffer> list;
		// On a failed status, data is marked with id "-100", and the still empty map gives an
		// empty list.
		if (data.result == Response.RESPONSE_RESULT.failed) {
			data.result = Response.RESPONSE_RESULT.failed;
			data.id = "-100";
			list = new LinkedList<AllOffer>(map.values());

		} else {

			try {
				JSONObject responseObj = new JSONObject(
						httpResponse.getResponseString());
				JSONObject responseData = responseObj
						.getJSONObject(Response.STANDARD.responseData.name());

				Iterator<String> resIter = responseData.keys();
				int count = 0;
				// items are keyed "1".."n"; find the highest, then read them in order
				if (responseData.has("1")) {
					while (resIter.hasNext()) {
						String resKey = resIter.next();
						count = Math.max(count, keyNumber(resKey));
					}
					// count is the highest numbered key, and missing numbers are skipped. For
					// example, keys 1, 2 and 5 give 5, and items 1, 2 and 5 are read.
					for (int i = 1; i <= count; i++) {
						String key = i + "";
						if (!responseData.has(key)) continue;
						JSONObject resItem = responseData.getJSONObject(key);
						AllOffer dataObject = parseObject(resItem);
						// Using the item number as the sorted map key keeps map.values() in
						// ascending order.
						map.put(Integer.parseInt(key), dataObject);
					}
				} else {
					AllOffer dataErr = new AllOffer();
					dataErr.result = Response.RESPONSE_RESULT.failed;
					dataErr.id = "-100";
				}

			} catch (Exception e) {
				e.printStackTrace();
				AllOffer dataErr = new AllOffer();
				dataErr.result = Response.RESPONSE_RESULT.failed;
				dataErr.id = "-100";

			} finally {

				// The response is released on success and on error alike.
				httpResponse.release();

			}

			list = new LinkedList<AllOffer>(map.values());

		}
		return list;

	}

	/**
	 * Builds one offer, always marked success and typed "fight".
	 */
	@Override
	public AllOffer parseObject(JSONObject object) throws JSONException {
		AllOffer data = new AllOffer();
		data.result = Response.RESPONSE_RESULT.success;
		data.id = get(GET_CATEGORY_RESPONSE.id.name(), object);

		// When both "offer_name" and "name" exist, the later read of "name" wins; with only
		// "offer_name", that value is kept.
		if (object.has("offer_name")) {
			data.name = get("offer_name", object);
		}

		if (object.has("name")) {
			data.name = get("name", object);
		}

		data.fighting_technique_id = get(
				GET_CATEGORY_RESPONSE.fighting_technique_id.name(), object);
		data.description = get(GET_CATEGORY_RESPONSE.description.name(),
				object);
		data.add_date = get(GET_CATEGORY_RESPONSE.add_date.name(), object);
		data.is_favourite = get(GET_CATEGORY_RESPONSE.is_favourite.name(),
				object);
		data.favourite_id = get(GET_CATEGORY_RESPONSE.favourite_id.name(),
				object);

		data.is_follow = get(GET_CATEGORY_RESPONSE.is_follow.name(), object);
		data.follow_id = get(GET_CATEGORY_RESPONSE.follow_id.name(), object);

		data.contact_no = get("contact_no", object);
		data.location = get("location", object);

		// The list is created up front, so image_path is an empty list rather than absent when the
		// reply has no images.
		data.image_path = new ArrayList<String>();

		// Optional: optJSONArray gives null if "image_path" is absent, and the offer has no
		// images.
		JSONArray image_paths = object.optJSONArray("image_path");

		for (int i = 0; image_paths != null && i < image_paths.length(); i++) {
			data.image_path.add(IMAGE_URL + image_paths.getString(i));
		}

		// logo is set only when present and uses the offer prefix, e.g. "l.png" becomes that
		// prefix followed by "l.png".
		if (object.has("logo")) {
			data.logo = IMAGE_URL + get("logo", object);
			Log.e("FIGHT_LOGO", data.logo + " ");

		}

		data.no_of_views = get(GET_CATEGORY_RESPONSE.no_of_views.name(),
				object);
		data.fighting_technique_name = get("fighting_technique_name", object);

		// The technique image always takes the fixed technique prefix, not the offer prefix.
		data.fighting_technique_image_path = IMAGE_FIGHTING_TECH_URL
				+ get("fighting_technique_image_path", object);
		Log.e("Image_Main", data.fighting_technique_image_path + " ");
		data.type = "fight";
		return data;

	}

}
