/*
 * Fetches the favourite fighting-technique branches for a device_id and turns the reply into a
 * list of FAvFollowBean records. getHttp builds the RETRIVE_FIGHTING_TECHNIQUES_BRANCH_FAV request
 * from the caller's parameters. parseList sends it, walks the numbered entries of responseData,
 * and hands each entry to parseObject(JSONObject). Errors come back as a list holding a bean whose
 * result is failed and whose message says why, rather than as null.
 */
package module.favfollow.processor;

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

public class RetriveFavFightingBranchProcessor extends HttpOperation implements HttpProcessor {


    public enum RETRIVE_FAV_FOLLOW_REQUEST implements Request
    {
        device_id;

        public String getParameter() {
            return name();
        }
    }

     /**
     * Parameter ids in response
     */
    public enum RETRIVE_FAV_FIGHTBRANCH_RESPONSE implements Response
    {
    	id, name,image_path, description,
        offer_name,
        location, contact_no,
        is_featured, no_of_views
    }


    String type;
    /**
     * Base address that parseObject prefixes to every relative image name, for image_path and for
     * each description_image_path entry.
     */
    String IMAGE_URL="http://media.example/fighting_technique_images/";


    @Override
    public HttpObject getHttp(Map<Request, String> mapParams) {
        HttpObject object = new HttpObject();
            object.setInfo(HttpRequester.RETRIVE_FIGHTING_TECHNIQUES_BRANCH_FAV);
            object.setUrl(generateUrlWithParams(HttpRequester.RETRIVE_FIGHTING_TECHNIQUES_BRANCH_FAV,
                    mapParams));
        return object;
    }


    @Override
    public ResponseData parseObject(HttpObject object) {
        return null;
    }

    @Override
    public List<FAvFollowBean> parseList(HttpObject object) {

        // Keys are the reply's numeric entry names, so the TreeMap returns items in numeric order.
        // For example, keys "10", "2" and "1" come out as 1, 2, 10, whereas string order would put
        // "10" before "2".
        final SortedMap<Integer, FAvFollowBean> map = new TreeMap<Integer, FAvFollowBean>();
        // This bean only receives the HTTP status and error details; on success it is not added to
        // the map.
        FAvFollowBean data = new FAvFollowBean();
        HttpObject httpResult = request(object);
        checkHttpStatus(httpResult, data);

        // A connection failure yields a one-element list holding this status bean with a message
        // for the user.
        if (data.result == Response.RESPONSE_RESULT.failed) {
            data.result = Response.RESPONSE_RESULT.failed;
            data.resultMsg = "Failed to connect. Please check internet connection settings in your mobile.";
            map.put(0, data);
            return new LinkedList<FAvFollowBean>(map.values());
        }

        try {
        	
            final JSONObject responseObj = new JSONObject(
                    httpResult.getResponseString());
            JSONObject responseData = responseObj
                    .getJSONObject(Response.STANDARD.responseData.name());

            Iterator<String> resIter = responseData.keys();

            // A key "1" is taken as the sign that items are present. Without it the reply is read
            // as an error, and its error string is required; if that string is missing, the catch
            // runs.
            if(responseData.has("1")){

              while (resIter.hasNext()) {
                  data.result = Response.RESPONSE_RESULT.success;
                  String key = resIter.next();

                  JSONObject resItem = responseData.getJSONObject(key);
                  final FAvFollowBean dataObject = parseObject(resItem);
                  // A non-numeric key makes parseInt throw. The catch then adds its error bean at
                  // key 0, which sorts ahead of any items already stored.
                  map.put(Integer.parseInt(key), dataObject);
              }
          }else{

              data.result= Response.RESPONSE_RESULT.failed;
              data.resultMsg = responseData.getString("error");
              map.put(0, data);

          }
        } catch (Exception e) {
            final FAvFollowBean dataErr = new FAvFollowBean();
            dataErr.result = Response.RESPONSE_RESULT.failed;
            dataErr.resultMsg = "Failed to parse";
            map.put(0, dataErr);
        } finally {
            httpResult.release();
        }

        return new LinkedList<FAvFollowBean>(map.values());

    }


    @Override
    public FAvFollowBean parseObject(JSONObject object) throws JSONException {
    	
        final FAvFollowBean data = new FAvFollowBean();
        // Both lists start empty so parsing can append; image_path receives a single address.
        data.image_path = new ArrayList<>();
        data.description_image_path = new ArrayList<>();
        data.result = Response.RESPONSE_RESULT.success;

        data.id = get("id", object);
        data.name = get("name", object);
        data.image_path.add(IMAGE_URL+get("image_path", object));
        data.description = get("description", object);

        // getJSONArray throws if description_image_path is missing or is not an array. The
        // exception propagates to parseList, which then adds its "Failed to parse" bean.
        final JSONArray description_image_path = object.getJSONArray("description_image_path");
        for(int i = 0; i < description_image_path.length(); i++){
            data.description_image_path.add(IMAGE_URL+description_image_path.getString(i));
        }

        data.contact_no = get("contact_no", object);
        data.add_date = get("add_date", object);
        data.location = get("location", object);

        data.add_date = get("add_date", object);
        data.location = get("location", object);
        data.is_featured = get("is_featured", object);
        data.is_favourite = get("is_favourite", object);
        data.favourite_id = get("favourite_id", object);
        return data;
    }
}
