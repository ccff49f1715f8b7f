/*
 * Builds the request for a health club's offers and turns the reply into a list of AllOffer items
 * ordered by item number. getHttp sets the static image prefix and the request URL. parseList
 * sends the request, checks the status and reads the numbered entries under responseData. Each
 * entry goes through parseObject(JSONObject). Image and logo URLs use the shared IMAGE_URL, so
 * getHttp must run before parsing for them to get the offer-image prefix. A failed status gives an
 * empty list, and a parse error returns only the items read before it.
 */
package module.health.processor;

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

public class HealthClubOfferProcessor  extends HttpOperation  implements
		HttpProcessor {
	/**
	 * getParameter returns the constant's own name, so each constant's spelling is the query key
	 * sent to the server.
	 */
	public enum HEALTH_OFFER_PARAMS implements Request {
		health_club_id, device_id;
		public String getParameter() {
			return name();
		}
	}
	/**
	 * Keys read from each offer entry; parseObject reads a few others, such as health_club_id and
	 * logo, as literal strings.
	 */
	public enum GET_CATEGORY_RESPONSE implements Response {
		no_of_views, id, health_club_image_path, name, image_path, health_club_name, description, contact_no, location, branch_name, add_date, is_favourite, favourite_id, follow_id, is_follow;

	}
	/**
	 * Prefix for offer image and logo paths. It is empty until getHttp sets it, and because it is
	 * static every instance shares it.
	 */
	private static String IMAGE_URL="";
	/**
	 * Prefix only for health_club_image_path, which points at club images rather than offer
	 * images.
	 */
	private static String IMAGE_HEALTH_URL="http://api.example/health_club_images/";
	String type;

	@Override
	public HttpObject getHttp(Map<Request, String> mapParams) {
		HttpObject object = new HttpObject();
		// Set on each call and read later by parseObject; images parsed before any getHttp call
		// get no prefix.
		IMAGE_URL = "http://api.example/health_club_offer_images/";
		object.setInfo(HttpRequester.HEALTHCLUBSUB_OFFER_DATA_REQUESTER);
		object.setUrl(generateUrlWithParams(
				HttpRequester.HEALTHCLUBSUB_OFFER_DATA_REQUESTER, mapParams));
		return object;
	}

	@Override
	public ResponseData parseObject(HttpObject paramHttpObject) {
		return null;
	}

	@Override
	public List<AllOffer> parseList(HttpObject object) {
		SortedMap<Integer, AllOffer> map = new TreeMap<Integer, AllOffer>();

		AllOffer data = new AllOffer();
		object = request(object);
		// checkHttpStatus records the outcome in data.result. data is never returned; it only
		// carries this status.
		checkHttpStatus(object, data);
		// On failure nothing is parsed, so the caller gets an empty list.
		if (data.result == Response.RESPONSE_RESULT.failed) {
			data.result = Response.RESPONSE_RESULT.failed;
			data.id = "-100";
		} else {
			try {
				JSONObject responseObj = new JSONObject(
						object.getResponseString());
				JSONObject responseData = responseObj
						.getJSONObject(Response.STANDARD.responseData.name());

				int ii = 0;
				Iterator<?> resIter;

				resIter = responseData.keys();
				// Items are read only when key "1" exists; otherwise the map stays empty and the
				// returned list is empty.
				if (responseData.has("1")) {

					while (resIter.hasNext()) {
						String s = (String) resIter.next();
						// keyNumber turns a key into its number, and the largest value becomes the
						// upper bound of the fetch loop.
						ii = Math.max(ii, keyNumber(s));
					}

					// Fetches 1..highest key. With keys 1, 2 and 4, "3" is skipped and items 1, 2
					// and 4 are returned.
					for (int i = 1; i <= ii; i++) {
						String key = i + "";
						if (!responseData.has(key)) continue;
						JSONObject resItem = responseData.getJSONObject(key);
						AllOffer dataObject = parseObject(resItem);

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
				// Runs on success and on error, releasing the status holder and the HTTP object
				// once parsing is over.
				data.release();
				object.release();
				
			}
		}
		// TreeMap sorts its Integer keys numerically, so entry 10 comes after 9 instead of after
		// 1.
		return new LinkedList<AllOffer>(map.values());
	}

	@Override
	public AllOffer parseObject(JSONObject object) throws JSONException {

		AllOffer data = new AllOffer();
		// Each parsed entry is marked as a success on its own, apart from the overall request
		// status.
		data.result = Response.RESPONSE_RESULT.success;
		data.id = get(GET_CATEGORY_RESPONSE.id.name(), object);
		data.name = get(GET_CATEGORY_RESPONSE.name.name(), object);
		data.image_path = new ArrayList<String>();
		// optJSONArray gives null when image_path is missing or not an array; the offer then has
		// no images.
		JSONArray image_paths = object.optJSONArray("image_path");
		for (int i = 0; image_paths != null && i < image_paths.length(); i++) {
			data.image_path.add(IMAGE_URL + image_paths.getString(i));
		}
		data.description = get(GET_CATEGORY_RESPONSE.description.name(), object);
		data.add_date = get(GET_CATEGORY_RESPONSE.add_date.name(), object);
		data.is_favourite = get(GET_CATEGORY_RESPONSE.is_favourite.name(),
				object);
		data.favourite_id = get(GET_CATEGORY_RESPONSE.favourite_id.name(),
				object);
		data.is_follow = get(GET_CATEGORY_RESPONSE.is_follow.name(), object);
		data.follow_id = get(GET_CATEGORY_RESPONSE.follow_id.name(), object);
		// Fixed tag that marks these offers as health offers for code that handles several offer
		// kinds.
		data.type = "health";
		data.no_of_views = get(GET_CATEGORY_RESPONSE.no_of_views.name(), object);
		data.contact_no = get(GET_CATEGORY_RESPONSE.contact_no.name(), object);
		data.location = get(GET_CATEGORY_RESPONSE.location.name(), object);
		data.health_club_id = get("health_club_id", object);
		// The three optional fields below are set only when the key is present; otherwise they
		// keep AllOffer's defaults.
		if(object.has("health_club_name")){
			data.health_club_name = get("health_club_name", object);	
		}
		if(object.has("health_club_image_path")){
			data.health_club_image_path = IMAGE_HEALTH_URL+get("health_club_image_path", object);	
		}
		if(object.has("logo")){
			data.logo = IMAGE_URL+get("logo", object);	
		}
		// Logs at error level on each entry; when the key was absent this prints "null ".
		Log.e("Image_Main",data.health_club_image_path+" ");
		return data;
	}
}
