/*
 * Fetches product listings over HTTP and turns the JSON reply into a list of ProductBean objects.
 * The type given to the constructor decides the request and image prefix: "sub" in any letter case
 * uses GET_SUB_PRODUCT_DATA and SUBIMAGE_URL, and any other value uses PRODUCT_CAT_LISTING and
 * IMAGE_URL. getHttp sets those static prefixes, so it must run before parsing, or image paths get
 * an empty prefix. parseList sends the request and returns the numbered items in ascending order.
 * On a failure it returns the failed bean that the adapters display.
 */
package module.product.processor;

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
import module.product.bean.ProductBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductProcessor extends HttpOperation implements HttpProcessor {

	/**
	 * The constant names double as the JSON field names read in parseObject.
	 */
	public enum GET_CATEGORY_RESPONSE implements Response {
		subcat, id, name, image_path, description, price, contact_no, location
	}

	public enum PRODUCT_REQUEST_PARAMS implements Request {
		pid;

		@Override
		public String getParameter() {
			// name() makes the query key the constant's own name, "pid".
			return name();
		}
	}

	String type;

	public ProductProcessor(String type) {

		this.type = type;
	}

	@Override
	public HttpObject getHttp(Map<Request, String> mapParams) {

		HttpObject object = new HttpObject();
		// These are static, so getHttp on any instance changes the prefixes for every
		// ProductProcessor.
		IMAGE_URL = "http://images.example/product_images/";
		SUBIMAGE_URL = "http://images.example/sub_product_images/";
		// type must not be null, because equalsIgnoreCase is called on it.
		if (type.equalsIgnoreCase("sub")) {
			object.setInfo(HttpRequester.GET_SUB_PRODUCT_DATA);
			object.setUrl(generateUrlWithParams(
			        HttpRequester.GET_SUB_PRODUCT_DATA, mapParams));
		} else {
			object.setInfo(HttpRequester.PRODUCT_CAT_LISTING);
			object.setUrl(generateUrlWithParams(
			        HttpRequester.PRODUCT_CAT_LISTING, mapParams));
		}
		return object;
	}

	@Override
	public ResponseData parseObject(HttpObject object) {

		return null;
	}

	@Override
	public List<ProductBean> parseList(HttpObject object) {

		// Integer keys keep items in numeric order whatever order the JSON gives its keys: keys
		// "10" and "2" come out as 2 then 10.
		SortedMap<Integer, ProductBean> map = new TreeMap<Integer, ProductBean>();
		ProductBean data = new ProductBean();
		HttpObject response = request(object);

		// checkHttpStatus writes the status into data, and only failed is tested here.
		checkHttpStatus(response, data);
		if (data.result == Response.RESPONSE_RESULT.failed) {
			data.result = Response.RESPONSE_RESULT.failed;
			data.resultMsg = "Failed to connect. Please check internet connection settings in your mobile.";
			// Key 0 sorts first, so on a connection failure the returned list has just this one
			// failed bean.
			map.put(0, data);

		} else {
			try {
				int ii = 0;

				try {
					// Unparseable text or a missing responseData object throws and ends in the
					// catch below as "Failed to parse".
					JSONObject responseObj = new JSONObject(
					        response.getResponseString());

					JSONObject responseData = responseObj
					        .getJSONObject(Response.STANDARD.responseData.name());

					Iterator<String> resIter = responseData.keys();
					// Items are keyed "1".."n": find the highest, then read them in order
					if (responseData.has("1")) {
						// ii is the highest numbered key; other keys are not read. Keys "1","2","x"
						// give ii = 2, and keys "1","3" give 3 with "2" skipped.
						while (resIter.hasNext()) {
							String s = resIter.next();
							ii = Math.max(ii, keyNumber(s));

						}

						for (int i = 1; i <= ii; i++) {
							String key = String.valueOf(i);
							// Numbers missing from the sequence are skipped rather than read.
							if (!responseData.has(key)) continue;
							JSONObject resItem = responseData
							        .getJSONObject(key);
							ProductBean dataObject = parseObject(resItem);

							map.put(Integer.parseInt(key), dataObject);
						}
					}

					else {
						data.result = Response.RESPONSE_RESULT.failed;
						// A reply with no key "1" is treated as an error and its "error" text is
						// shown; if "error" is also missing, getString throws and the result
						// becomes "Failed to parse".
						data.resultMsg = responseData.getString("error");
						map.put(0, data);
					}

				}

				catch (Exception e) {
					ProductBean dataErr = new ProductBean();
					dataErr.result = Response.RESPONSE_RESULT.failed;
					dataErr.resultMsg = "Failed to parse";
					map.put(0, dataErr);

				}
			} finally {
				// The response is released after parsing, whether or not parsing threw.
				response.release();
			}

		}

		return new LinkedList<ProductBean>(map.values());
	}

	/**
	 * Set in getHttp and read in parseObject; both start empty.
	 */
	private static String IMAGE_URL = "";
	private static String SUBIMAGE_URL = "";

	@Override
	public ProductBean parseObject(JSONObject object) throws JSONException {

		ProductBean data = new ProductBean();
		// Every item that parses is marked success, and the adapters use this to choose a data
		// row.
		data.result = Response.RESPONSE_RESULT.success;

		data.id = get(GET_CATEGORY_RESPONSE.id.name(), object);
		data.sub_Cat = get(GET_CATEGORY_RESPONSE.subcat.name(), object);
		data.name = get(GET_CATEGORY_RESPONSE.name.name(), object);
		data.description = get(GET_CATEGORY_RESPONSE.description.name(),
		        object);
		data.price = get(GET_CATEGORY_RESPONSE.price.name(), object);

		if (type.equalsIgnoreCase("sub")) {

			// The image name is added to the prefix, so "a.jpg" becomes SUBIMAGE_URL followed by
			// "a.jpg".
			data.image_path = SUBIMAGE_URL
			        + get(GET_CATEGORY_RESPONSE.image_path.name(), object);

			if (object.has("description_image")) {
				// getJSONArray throws if the value is not an array; parseList catches that as a
				// parse failure.
				JSONArray description_image_path = object.getJSONArray("description_image");
				if (description_image_path != null) {
					data.description_images = new ArrayList<String>();
					for (int i = 0; i < description_image_path.length(); i++) {
						data.description_images.add(SUBIMAGE_URL
						        + description_image_path.getString(i));

					}
				}
			}
		} else {
			data.image_path = IMAGE_URL
			        + get(GET_CATEGORY_RESPONSE.image_path.name(), object);

			if (object.has("description_image")) {
				JSONArray description_image_path = object.getJSONArray("description_image");
				if (description_image_path != null) {
					data.description_images = new ArrayList<String>();
					for (int i = 0; i < description_image_path.length(); i++) {
						data.description_images.add(IMAGE_URL
						        + description_image_path.getString(i));

					}
				}
			}
		}
		// contact_no and location are read only when present and otherwise stay null.
		if (object.has("contact_no"))
			data.contact_no = get(GET_CATEGORY_RESPONSE.contact_no.name(),
			        object);
		if (object.has("location"))
			data.location = get(GET_CATEGORY_RESPONSE.location.name(), object);
		return data;
	}
}
