/*
 * Builds the request for a device's saved favourite or followed items and turns the JSON reply
 * into a list of FAvFollowBean objects. The type string given to the constructor drives both
 * steps. getHttp maps it to one endpoint. parseObject(JSONObject) uses it to choose the media
 * folder that prefixes each returned file name, and whether a follow or a favourite id is read.
 * parseList runs the inherited request call and checks the status. It then parses each numbered
 * entry of the responseData object and returns the beans in numeric key order, with failures
 * stored as a failed bean under key 0.
 */
package module.favfollow.processor;

import android.util.Log;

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
import module.favfollow.bean.FAvFollowBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetriveFavFollowProcessor extends HttpOperation implements
		HttpProcessor {
	/**
	 * getParameter returns the constant's own name, so the parameter name is exactly "device_id".
	 */
	public enum RETRIVE_FAV_FOLLOW_REQUEST implements Request {
		device_id;
		
		@Override
		public String getParameter() {
			return name();
		}
	};
	
	/**
	 * Constant names double as the JSON field names that parseObject reads through name().
	 */
	public enum RETRIVE_FAV_FOLLOW_RESPONSE implements Response {
		id,
		name,
		image_path,
		description,
		offer_name, 
		location,
		contact_no,
		is_featured,
		no_of_views
	};
	private static String IMAGE_URL = "";
	private static String IMAGE_MAIN_COMPANY_IMAGE = "http://media.example/company_images/";
	private static String IMAGE_FIGHTING_TECH_URL = "http://media.example/fighting_technique_images/";
	private static String HEALTH_CLUB_IMAGE_URL = "http://media.example/health_club_images/";
	/**
	 * Selects both the endpoint in getHttp and the parse rules in parseObject. getHttp matches by
	 * exact, case-insensitive equality, while parseObject partly matches by substring, so
	 * "fight_branch_rmv" also satisfies contains("fight_branch").
	 */
	String type;

	public RetriveFavFollowProcessor(String type) {
		this.type = type;
	}

	@Override
	public HttpObject getHttp(Map<Request, String> mapParams) {
		HttpObject object = new HttpObject();
		// Removal types reuse the list endpoint of their group; for example, "fight_offer_rmv_fav"
		// fetches the fighting technique favourites.
		if (type.equalsIgnoreCase("fight_fav")
				|| type.equalsIgnoreCase("fight_offer_rmv_fav")) {
			object.setInfo(HttpRequester.RETRIVE_FAV_FIGHTING_TECH);
			object.setUrl(generateUrlWithParams(
					HttpRequester.RETRIVE_FAV_FIGHTING_TECH, mapParams));
		}
		// "health_branch_rmv_fav" lands here on the health club list, not on the branch endpoint
		// further down.
		if (type.equalsIgnoreCase("health_fav")
				|| type.equalsIgnoreCase("health_offer_rmv_fav")
				|| type.equalsIgnoreCase("health_branch_rmv_fav")) {
			object.setInfo(HttpRequester.RETRIVE_FAV_HEALTH_CLUB);
			object.setUrl(generateUrlWithParams(
					HttpRequester.RETRIVE_FAV_HEALTH_CLUB, mapParams));
		}
		if (type.equalsIgnoreCase("company_fav")
				|| type.equalsIgnoreCase("company_offer_rmv_fav")) {
			object.setInfo(HttpRequester.RETRIVE_FAV_COMPANY);
			object.setUrl(generateUrlWithParams(
					HttpRequester.RETRIVE_FAV_COMPANY, mapParams));
		}

		if (type.equalsIgnoreCase("fight_offer_fav")) {
			object.setInfo(HttpRequester.RETRIVE_FAV_FIGHTING_TECH_OFFER);
			object.setUrl(generateUrlWithParams(
					HttpRequester.RETRIVE_FAV_FIGHTING_TECH_OFFER, mapParams));

		}
		if (type.equalsIgnoreCase("health_offer_fav")) {
			object.setInfo(HttpRequester.RETRIVE_FAV_HEALTH_CLUB_OFFER);
			object.setUrl(generateUrlWithParams(
					HttpRequester.RETRIVE_FAV_HEALTH_CLUB_OFFER, mapParams));

		}
		if (type.equalsIgnoreCase("company_offer_fav")) {
			object.setInfo(HttpRequester.RETRIVE_FAV_COMPANY_OFFER);
			object.setUrl(generateUrlWithParams(
					HttpRequester.RETRIVE_FAV_COMPANY_OFFER, mapParams));

		}

		if (type.equalsIgnoreCase("health_branch_fav")) {
			object.setInfo(HttpRequester.RETRIVE_FAV_HEALTH_CLUB_BRANCH);
			object.setUrl(generateUrlWithParams(
					HttpRequester.RETRIVE_FAV_HEALTH_CLUB_BRANCH, mapParams));

		}
		if (type.equalsIgnoreCase("fight_flw")
				|| type.equalsIgnoreCase("fight_offer_rmv_flw")) {
			object.setInfo(HttpRequester.RETRIVE_FOLLOW_FIGHTING_TECH);
			object.setUrl(generateUrlWithParams(
					HttpRequester.RETRIVE_FOLLOW_FIGHTING_TECH, mapParams));
		}
		if (type.equalsIgnoreCase("health_flw")
				|| type.equalsIgnoreCase("health_offer_rmv_flw")) {
			object.setInfo(HttpRequester.RETRIVE_FOLLOW_HEALTH_CLUB);
			object.setUrl(generateUrlWithParams(
					HttpRequester.RETRIVE_FOLLOW_HEALTH_CLUB, mapParams));
		}

		if (type.equalsIgnoreCase("company_flw")
				|| type.equalsIgnoreCase("company_offer_rmv_flw")) {
			object.setInfo(HttpRequester.RETRIVE_FOLLOW_COMPANY);
			object.setUrl(generateUrlWithParams(
					HttpRequester.RETRIVE_FOLLOW_COMPANY, mapParams));
		}

		// Both branch types use the same endpoint.
		if (type.equalsIgnoreCase("fight_branch") || type.equalsIgnoreCase("fight_branch_rmv")) {
				object.setInfo(HttpRequester.RETRIVE_FIGHTING_TECHNIQUES_BRANCH_FAV);
				object.setUrl(generateUrlWithParams(
						HttpRequester.RETRIVE_FIGHTING_TECHNIQUES_BRANCH_FAV, mapParams));
	
		}
		Log.e("type_Task", type);
		return object;
	}

	@Override
	public ResponseData parseObject(HttpObject response) {
		return null;
	}

	@Override
	public List<FAvFollowBean> parseList(HttpObject response) {
		// Keying by the integer form of each JSON key gives numeric order. Keys "10", "2" and "1"
		// come out as 1, 2, 10, where string order would put 10 before 2.
		SortedMap<Integer, FAvFollowBean> map = new TreeMap<Integer, FAvFollowBean>();
		FAvFollowBean data = new FAvFollowBean();
		HttpObject object = request(response);
		checkHttpStatus(object, data);
		// On a failed status no JSON is read, and the single bean carries a fixed connectivity
		// message.
		if (data.result == Response.RESPONSE_RESULT.failed) {
			data.result = Response.RESPONSE_RESULT.failed;
			data.resultMsg = "Failed to connect. Please check internet connection settings in your mobile.";
			map.put(0, data);
		} else {
			try {
				JSONObject responseObjct = new JSONObject(
						object.getResponseString());
				JSONObject responseData = responseObjct
						.getJSONObject(Response.STANDARD.responseData.name());

				Iterator<String> resIter = responseData.keys();
				// Key "1" marks a non-empty list. Without it, the server's text under "error" is
				// returned, and a missing "error" key throws into the catch below.
				if (responseData.has("1")) {
					while (resIter.hasNext()) {
						data.result = Response.RESPONSE_RESULT.success;
						String key = resIter.next();
						JSONObject resItem = responseData.getJSONObject(key);


						FAvFollowBean dataObject = parseObject(resItem);
						// A non-numeric key throws NumberFormatException, which the catch below
						// handles.
						map.put(Integer.parseInt(key), dataObject);

					}
				} else {
					data.result = Response.RESPONSE_RESULT.failed;
					data.resultMsg = responseData.getString("error");
					map.put(0, data);
				}
			} catch (Exception e) {
				// Any parse or number error adds a "Failed to parse" bean under key 0, so it sorts
				// first, ahead of any items already added.
				FAvFollowBean dataErr = new FAvFollowBean();
				dataErr.result = Response.RESPONSE_RESULT.failed;
				dataErr.resultMsg = "Failed to parse";
				map.put(0, dataErr);
			} finally {
				// Runs whether parsing succeeds or throws.
				object.release();
			}
		}
		// Values come out in ascending key order.
		return new LinkedList<FAvFollowBean>(map.values());
	}

	@Override
	public FAvFollowBean parseObject(JSONObject resItem) throws JSONException {

		FAvFollowBean data = new FAvFollowBean();
		data.image_path=new ArrayList<String>();
		data.description_image_path=new ArrayList<String>();
		data.result = Response.RESPONSE_RESULT.success;
		data.id = get(RETRIVE_FAV_FOLLOW_RESPONSE.id.name(), resItem);
		if (resItem.has(RETRIVE_FAV_FOLLOW_RESPONSE.name.name())) {
			data.name = get(RETRIVE_FAV_FOLLOW_RESPONSE.name.name(), resItem);
		}
		// When both fields are present, offer_name overrides name, so an offer shows its offer
		// title.
		if (resItem.has(RETRIVE_FAV_FOLLOW_RESPONSE.offer_name.name())) {
			data.name = get(RETRIVE_FAV_FOLLOW_RESPONSE.offer_name.name(),
					resItem);
		}

		// If several of these name fields exist, the last check wins: health club over fighting
		// technique over company.
		if (resItem.has("company_name")) {
			data.type_main = "c";// c=company,f=fighting technique,h=health club
			data.company_name = get("company_name",
					resItem);
		}

		if (resItem.has("fighting_technique_name")) {
			data.type_main = "f";// c=company,f=fighting technique,h=health club
			data.fighting_technique_name = get("fighting_technique_name",
					resItem);
		}

		if (resItem.has("health_club_name")) {
			data.type_main = "h";// c=company,f=fighting technique,h=health club
			data.health_club_name = get("health_club_name",
					resItem);
		}
		

		
		if (resItem.has("logo")) {
			
			// Each accepted type contains only one of "fight", "health" or "company", so one logo
			// folder applies. A type with none of them leaves logo unset.
			if(type.contains("fight"))
			{
				data.logo = "http://media.example/fighting_technique_offer_images/" + get("logo",	resItem);
			}
			if(type.contains("health"))
			{
				data.logo = "http://media.example/health_club_offer_images/" + get("logo",	resItem);
			}
			if(type.contains("company"))
			{
				data.logo = "http://media.example/company_offer_images/" + get("logo",	resItem);
			}
			
		}

		// As with type_main, the last image field present decides main_image.
		if (resItem.has("company_image")) {
			data.main_image=IMAGE_MAIN_COMPANY_IMAGE+get("company_image", resItem);
		}
		
		if (resItem.has("fighting_technique_image")) {
			data.main_image=IMAGE_FIGHTING_TECH_URL+get("fighting_technique_image", resItem);
		}
		
		if (resItem.has("health_club_image")) {
			data.main_image = HEALTH_CLUB_IMAGE_URL
					+ get("health_club_image", resItem);
		}

		if (resItem.has("health_club_id")) {
			data.health_club_id = get("health_club_id", resItem);
		}
		if (resItem.has("fighting_technique_id")) {
			data.fighting_technique_id = get("fighting_technique_id", resItem);
		}
		

		if (resItem.has("company_id")) {
			data.company_id = get("company_id", resItem);
		}

		// These four fields are read unconditionally through the inherited get.
		data.description = get(RETRIVE_FAV_FOLLOW_RESPONSE.description.name(),
				resItem);
		data.contact_no = get(RETRIVE_FAV_FOLLOW_RESPONSE.contact_no.name(),
				resItem);
		data.is_featured = get(RETRIVE_FAV_FOLLOW_RESPONSE.is_featured.name(),
				resItem);
		data.location = get(RETRIVE_FAV_FOLLOW_RESPONSE.location.name(),
				resItem);

		// Matches "fight_fav", "fight_branch" and "fight_branch_rmv". The main image goes in at
		// index 0, ahead of later additions, and description_image is optional.
		if (type.contains("fight_fav") || type.contains("fight_branch") ) {

			data.image_path.add(0,"http://media.example/fighting_technique_images/"+get(RETRIVE_FAV_FOLLOW_RESPONSE.image_path.name(), resItem));
			if (resItem.has("description_image")) {
				
				JSONArray description_image = resItem.getJSONArray("description_image");
				
					for (int i = 0; i < description_image.length(); i++) {
						data.description_image_path.add("http://media.example/fighting_technique_images/"+ description_image.getString(i));
					}
				
			}
		}

		// For these types, image_path is a JSON array. If it is missing or not an array,
		// optJSONArray gives null and the item has no images.
		if(type.contains("fight_offer_fav") || type.equalsIgnoreCase("fight_flw") || type.equalsIgnoreCase("fight_offer_rmv_flw"))
		{
			JSONArray image_path = resItem.optJSONArray(RETRIVE_FAV_FOLLOW_RESPONSE.image_path.name());

			if (image_path != null) {
				for (int i = 0; i < image_path.length(); i++) {
					data.image_path.add("http://media.example/fighting_technique_offer_images/"+ image_path.getString(i));
				}
			}
		}
		else
		{
		// Logged for every type outside the three fighting technique offer types, including all
		// health and company types.
		Log.e("fight_offer_fav NULLLLLL "+type, " ");
		}
		
		// Uses the same optional-array handling as the fighting technique offers, with the health
		// club offer folder.
		if(type.contains("health_offer_fav") || type.equalsIgnoreCase("health_flw") || type.equalsIgnoreCase("health_offer_rmv_flw"))
		{
			JSONArray image_path = resItem.optJSONArray(RETRIVE_FAV_FOLLOW_RESPONSE.image_path.name());

			if (image_path != null) {
				for (int i = 0; i < image_path.length(); i++) {
					data.image_path.add("http://media.example/health_club_offer_images/"+ image_path.getString(i));
				}
			}
		}
		// For "fight_branch" the block at the fight_fav check has already run, so the main image
		// is set again at index 0 rather than added twice. "description_image_path" is required
		// here, and it replaces the description list built above.
		if (type.equalsIgnoreCase("fight_branch")) {

			data.image_path.set(0,"http://media.example/fighting_technique_images/"+get(RETRIVE_FAV_FOLLOW_RESPONSE.image_path.name(), resItem));
			JSONArray description_image_path = resItem.getJSONArray("description_image_path");
			data.description_image_path = new ArrayList<String>();
			for (int i = 0; i < description_image_path.length(); i++) {
				data.description_image_path.add("http://media.example/fighting_technique_images/"+ description_image_path.getString(i));
			}
		}

		// Matches only "health_fav" and "health_branch_fav". A present description_image replaces
		// the description list; if it is absent, the empty list is kept.
		if (type.contains("health_fav") || type.contains("health_branch_fav")) {

			data.image_path.add(0,"http://media.example/health_club_images/"+get(RETRIVE_FAV_FOLLOW_RESPONSE.image_path.name(), resItem));
			if (resItem.has("description_image")) {
				
				JSONArray description_image = resItem.getJSONArray("description_image");
				
				data.description_image_path = new ArrayList<String>();
				for (int i = 0; i < description_image.length(); i++) {
					data.description_image_path.add("http://media.example/health_club_images/"+ description_image.getString(i));
				}
			}
		}
		// Matches "company_fav" only, because "company_offer_rmv_fav" does not contain that
		// substring.
		if (type.contains("company_fav")) {
			data.image_path.add(0,"http://media.example/company_images/"+get(RETRIVE_FAV_FOLLOW_RESPONSE.image_path.name(), resItem));
			if (resItem.has("description_image")) {
				
				JSONArray description_image = resItem.getJSONArray("description_image");
				
				data.description_image_path = new ArrayList<String>();
				for (int i = 0; i < description_image.length(); i++) {
					data.description_image_path.add("http://media.example/company_images/"+ description_image.getString(i));
				}
			}
			
		}
		
		if(type.contains("company_offer_fav") || type.equalsIgnoreCase("company_flw") || type.equalsIgnoreCase("company_offer_rmv_flw"))
		{
			// Unlike the fight and health offer cases, image_path must be a JSON array here.
			// Otherwise getJSONArray throws, and parseList turns that into a "Failed to parse"
			// entry. The list is replaced, so it holds offer images only.
			JSONArray image_path = resItem.getJSONArray(RETRIVE_FAV_FOLLOW_RESPONSE.image_path.name());

			data.image_path=new ArrayList<String>();
			for (int i = 0; i < image_path.length(); i++) {
				data.image_path.add("http://media.example/company_offer_images/"+image_path.getString(i));
			}
			
		}

		// Follow types carry follow_id and all others carry favourite_id. For example,
		// "fight_branch" has no "flw", so it reads favourite_id.
		if(type.contains("flw"))
		{
			data.follow_id = get("follow_id", resItem);
		}
		else
		{
			data.favourite_id = get("favourite_id", resItem);
		}

		if (resItem.has("no_of_views")) {
			data.no_of_views = get(RETRIVE_FAV_FOLLOW_RESPONSE.no_of_views.name(), resItem);
		}
		
		// Reads the same key as the earlier company_name check, so the value matches and type_main
		// stays as already set.
		if (resItem.has("company_name")) {
			data.company_name = get("company_name",
					resItem);
		}

		return data;
	}

}
