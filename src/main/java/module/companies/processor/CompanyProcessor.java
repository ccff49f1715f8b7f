package module.companies.processor;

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
import module.fighting.processor.FightingTechOfferProcessor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches either company or offer listings, depending on type, and parses the numbered JSON
 * entries into AllOffer items.
 */
public class CompanyProcessor extends HttpOperation implements HttpProcessor
{

	/**
	 * Static, so all instances share it; getHttp sets it, and parseObject prefixes image names
	 * with whatever base the latest getHttp chose.
	 */
	private static String IMAGE_URL = "";
	private static String IMAGE_MAIN_COMPANY_IMAGE = "http://app.example/company_images/";
	String type;

	public CompanyProcessor(String type)
	{
		this.type = type;
	}

	@Override
	public HttpObject getHttp(Map<Request, String> mapParams)
	{
		HttpObject object = new HttpObject();
		// Only "offer", ignoring case, selects the offer listing; any other type selects the
		// company listing.
		if(type.equalsIgnoreCase("offer"))
		{

			IMAGE_URL = "http://app.example/company_offer_images/";

			object.setInfo(HttpRequester.COMPANY_OFFER_LISTING);
			object.setUrl(generateUrlWithParams(HttpRequester.COMPANY_OFFER_LISTING, mapParams));
		} else
		{
			IMAGE_URL = "http://app.example/company_images/";

			// add the information for the request
			object.setInfo(HttpRequester.COMPANY_LISTING);
			object.setUrl(generateUrlWithParams(HttpRequester.COMPANY_LISTING, mapParams));
		}
		return object;
	}

	@Override
	public ResponseData parseObject(HttpObject object)
	{
		return null;
	}

	@Override
	public List<AllOffer> parseList(HttpObject object)
	{
		// parse the list response
		SortedMap<Integer, AllOffer> map = new TreeMap<Integer, AllOffer>();
		AllOffer data = new AllOffer();
		List<AllOffer> list;
		// now request for the data
		HttpObject requestedObject = request(object);
		// check the status of the response
		checkHttpStatus(requestedObject, data);

		// On failure the map is still empty, so an empty list is returned.
		if(data.result == Response.RESPONSE_RESULT.failed)
		{
			data.result = Response.RESPONSE_RESULT.failed;
			data.id = "-100";
			list = new LinkedList<AllOffer>(map.values());
		} else
		{

			try
			{
				// create the json object from the response
				String response = requestedObject.getResponseString();
				JSONObject jsonObj = new JSONObject(response);
				JSONObject data1 = jsonObj.getJSONObject(Response.STANDARD.responseData.name());
				// create an iterator to get all the available keys
				Iterator<String> resIter = data1.keys();
				// Entries are expected under the keys "1".."n". keyCount is the highest numbered
				// key, so keys "1", "2" and "4" give 4 and fetch "1", "2" and "4"; other keys are
				// not read.
				int keyCount = 0;

				// now check if there is no error
				if(data1.has("1"))
				{
					// set the result as success
					data.result = Response.RESPONSE_RESULT.success;
					// find the highest numbered key; to find it you
					// need to iterate through
					while(resIter.hasNext())
					{
						// get the key
						String resKey = resIter.next();
						// now keep the highest number
						keyCount = Math.max(keyCount, keyNumber(resKey));
					}
					// now parse each numbered key, starting from 1

					for(int i = 1; i <= keyCount; i++)
					{
						// The map is keyed by the integer, so entry 10 sorts after entry 9 rather
						// than after entry 1.
						String key = new StringBuilder().append(i).toString();
						if (!data1.has(key)) continue;

						JSONObject resItem = data1.getJSONObject(key);
						// now parse that particular object
						AllOffer dataObject = this.parseObject(resItem);
						// add it to the map
						map.put(Integer.parseInt(key), dataObject);
					}
				} else
				{
					AllOffer dataErr = new AllOffer();
					dataErr.result = Response.RESPONSE_RESULT.failed;
					dataErr.id = "-100";
				}
			} catch(Exception e)
			{
				e.printStackTrace();
				AllOffer dataErr = new AllOffer();
				dataErr.result = Response.RESPONSE_RESULT.failed;
				dataErr.id = "-100";
			} finally
			{
				// release the allocated memory
				data.release();
				// Runs on both success and exception, releasing the status holder and the
				// response.
				requestedObject.release();
			}

			// Create list from the values of the sorted map
			list = new LinkedList<AllOffer>(map.values());
		}

		return list;
	}

	@Override
	public AllOffer parseObject(JSONObject object) throws JSONException
	{
		AllOffer data = new AllOffer();
		data.result = Response.RESPONSE_RESULT.success;

		data.id = get(GET_COMPANY_RESPONSE.id.name(), object);

		data.image_path=new ArrayList<>();
		data.description = get(GET_COMPANY_RESPONSE.description.name(), object);
		data.favourite_id = get(GET_COMPANY_RESPONSE.favourite_id.name(), object);
		data.is_favourite = get(GET_COMPANY_RESPONSE.is_favourite.name(), object);
		// The company image always uses the company base, whatever the type.
		if(object.has("company_image_path")){
			data.company_image_path = IMAGE_MAIN_COMPANY_IMAGE+get("company_image_path", object);
		}
		if (object.has("logo")) {
			data.logo = IMAGE_URL + get("logo", object);
		}
		// For offers, name is taken from offer_name.
		if(type.equalsIgnoreCase("offer")){
			data.company_id = get(GET_COMPANY_RESPONSE.company_id.name(), object);
			data.offer_name = get(GET_COMPANY_RESPONSE.offer_name.name(), object);
			data.add_date = get(GET_COMPANY_RESPONSE.add_date.name(), object);
			data.company_name = get(GET_COMPANY_RESPONSE.company_name.name(), object);
			data.name=data.offer_name;
			data.is_follow = get(GET_COMPANY_RESPONSE.is_follow.name(), object);
			data.follow_id = get(GET_COMPANY_RESPONSE.follow_id.name(), object);


			// An empty or missing date becomes the all-zero placeholder, so later reads never see
			// null.
			if(data.add_date != null && data.add_date.length() > 0)
			{
				String time = data.add_date;
				data.add_date = time;
			} else
			{
				data.add_date = "0000-00-00 00:00:00";
			}
			data.image_path=new ArrayList<String>();
			// optJSONArray gives null when image_path is absent, so the offer has no images.
			JSONArray image_path=object.optJSONArray("image_path");
			if(image_path!=null){
				for(int i=0;i<image_path.length();i++){
					data.image_path.add(IMAGE_URL+image_path.getString(i));
				}
			}
		}
		else{
			// For companies, the single image_path string becomes the first list element.
			data.image_path.add(0, IMAGE_URL + get(GET_COMPANY_RESPONSE.image_path.name(), object));
			data.name = get(GET_COMPANY_RESPONSE.name.name(), object);
			data.is_featured = get(GET_COMPANY_RESPONSE.is_featured.name(), object);
			if(object.has("description_image")){
				JSONArray description_image = object.getJSONArray("description_image");
				data.description_image_path = new ArrayList<String>();
				// An empty array leaves description_image_path as an empty list, not null.
				if (description_image!=null && description_image.length()>0) {
					for (int i = 0; i < description_image.length(); i++) {
						data.description_image_path.add(IMAGE_URL + description_image.getString(i));
					}
				}
			}
		}

		if (object.has("location")) {
			data.location= get( "location", object);
		}


		if (object.has("contact_no")) {
			data.contact_no = get(GET_COMPANY_RESPONSE.contact_no.name(), object);
		}

		data.type = "company";
		if(object.has("no_of_views")){
			// The JSON key name comes from FightingTechOfferProcessor's enum constant.
			data.no_of_views = get(FightingTechOfferProcessor.GET_CATEGORY_RESPONSE.no_of_views.name(),object);
		}

		return data;
	}

	/**
	 * Constant names are the JSON field names read from each entry.
	 */
	public enum GET_COMPANY_RESPONSE implements Response
	{
		description_image_path, id, is_featured, company_id, name, company_name, image_path, description, offer_name, offer_add_date, contact_no, add_date, favourite_id, is_favourite, is_follow, follow_id
	}

	/**
	 * Constant names are sent as the request parameter names.
	 */
	public enum GET_COMPANY_REQUEST implements Request
	{
		device_id, company_location, company_name, keyword, company_id, c_id;

		@Override
		public String getParameter()
		{
			return name();
		}
	}
}
