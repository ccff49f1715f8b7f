/*
 * Sends one of many favourite or follow add/remove requests for companies, health clubs, fighting
 * techniques, their offers and health-club branches, and reads the reply into a SimpleData. The
 * type string given to the constructor is matched in getHttp to choose an HttpRequester constant.
 * That constant serves as both the info and the URL base, and the caller's parameter map is added
 * to it. parseObject(HttpObject) then performs the request and maps responseData.result to success
 * or failure, using id "-100" to mark failure.
 */
package module.favfollow.processor;

import android.util.Log;

import java.util.List;
import java.util.Map;

import module.common.bean.ResponseData;
import module.common.bean.SimpleData;
import module.common.http.HttpOperation;
import module.common.http.HttpProcessor;
import module.common.http.HttpRequester;
import module.common.http.Request;
import module.common.http.Response;
import module.common.http.bean.HttpObject;

import org.json.JSONException;
import org.json.JSONObject;

public class FavNFollowProcessor extends HttpOperation implements
HttpProcessor {


/**
 * getParameter returns the constant's name unchanged, so renaming a constant changes the parameter
 * name it reports.
 */
public enum FAV_FOLLOW_PARAMS implements Request {
	id,device_id,company_id,
	fighting_technique_id,health_club_id,health_club_branch_id,
	company_offer_id,health_club_offer_id,fighting_technique_offer_id;

	@Override
	public String getParameter() {
		return name();
	}
}

/**
 * Selects the endpoint in getHttp. It is matched case-insensitively and must be non-null.
 */
String type;

public FavNFollowProcessor(String type) {
   this.type = type;
}

@Override
public HttpObject getHttp(Map<Request, String> mapParams) {
   HttpObject object = new HttpObject();
   // The checks are separate ifs rather than else-if, but every type string is distinct, so at
   // most one block sets info and URL. A type that matches none returns an HttpObject with neither
   // set.
   if (type.equalsIgnoreCase("fight_add_fav")) {
       object.setInfo(HttpRequester.ADD_FAV_FIGHTING_TECH);
       object.setUrl(generateUrlWithParams(HttpRequester.ADD_FAV_FIGHTING_TECH,
               mapParams));
   }
   if (type.equalsIgnoreCase("health_add_fav")) {
       object.setInfo(HttpRequester.ADD_FAV_HEALTH_CLUB);
       object.setUrl(generateUrlWithParams(HttpRequester.ADD_FAV_HEALTH_CLUB,
               mapParams));
   }
   if (type.equalsIgnoreCase("company_add_fav")) {
       object.setInfo(HttpRequester.ADD_FAV_COMPANY);
       object.setUrl(generateUrlWithParams(HttpRequester.ADD_FAV_COMPANY, mapParams));
   }

   if (type.equalsIgnoreCase("company_rmv_fav")) {
       object.setInfo(HttpRequester.REMOVE_FAV_COMPANY);
       object.setUrl(generateUrlWithParams(HttpRequester.REMOVE_FAV_COMPANY, mapParams));
   }

   if (type.equalsIgnoreCase("health_rmv_fav")) {
       object.setInfo(HttpRequester.REMOVE_FAV_HEALTH_CLUB);
       object.setUrl(generateUrlWithParams(HttpRequester.REMOVE_FAV_HEALTH_CLUB, mapParams));
   }

   if (type.equalsIgnoreCase("fight_rmv_fav")) {
       object.setInfo(HttpRequester.REMOVE_FAV_FIGHTING_TECH);
       object.setUrl(generateUrlWithParams(HttpRequester.REMOVE_FAV_FIGHTING_TECH, mapParams));
   }

   // Follow actions end in _flw and exist here only for offers; favourite actions end in _fav.
   if (type.equalsIgnoreCase("company_offer_rmv_flw")) {
       object.setInfo(HttpRequester.REMOVE_FOLLOW_COMPANY_OFFER);
       object.setUrl(generateUrlWithParams(HttpRequester.REMOVE_FOLLOW_COMPANY_OFFER, mapParams));
   }

   if (type.equalsIgnoreCase("health_offer_rmv_flw")) {
       object.setInfo(HttpRequester.REMOVE_FOLLOW_HEALTH_CLUB_OFFER);
       object.setUrl(generateUrlWithParams(HttpRequester.REMOVE_FOLLOW_HEALTH_CLUB_OFFER, mapParams));
   }

   if (type.equalsIgnoreCase("fight_offer_rmv_flw")) {
       object.setInfo(HttpRequester.REMOVE_FOLLOW_FIGHTING_TECH_OFFER);
       object.setUrl(generateUrlWithParams(HttpRequester.REMOVE_FOLLOW_FIGHTING_TECH_OFFER, mapParams));
   }

   if (type.equalsIgnoreCase("fight_offer_add_flw")) {
       object.setInfo(HttpRequester.ADD_FOLLOW_FIGHTING_TECH_OFFER);
       object.setUrl(generateUrlWithParams(HttpRequester.ADD_FOLLOW_FIGHTING_TECH_OFFER, mapParams));
   }

   if (type.equalsIgnoreCase("health_offer_add_flw")) {
       object.setInfo(HttpRequester.ADD_FOLLOW_HEALTH_CLUB_OFFER);
       object.setUrl(generateUrlWithParams(HttpRequester.ADD_FOLLOW_HEALTH_CLUB_OFFER, mapParams));
   }

   if (type.equalsIgnoreCase("company_offer_add_flw")) {
       object.setInfo(HttpRequester.ADD_FOLLOW_COMPANY_OFFER);
       object.setUrl(generateUrlWithParams(HttpRequester.ADD_FOLLOW_COMPANY_OFFER, mapParams));
   }
   /**
    * Favourite Offers..
    */
   if (type.equalsIgnoreCase("company_offer_add_fav")) {
       object.setInfo(HttpRequester.ADD_FAV_COMPANY_OFFER);
       object.setUrl(generateUrlWithParams(HttpRequester.ADD_FAV_COMPANY_OFFER, mapParams));
   }

   if (type.equalsIgnoreCase("company_offer_rmv_fav")) {
       object.setInfo(HttpRequester.REMOVE_FAV_COMPANY_OFFER);
       object.setUrl(generateUrlWithParams(HttpRequester.REMOVE_FAV_COMPANY_OFFER, mapParams));
   }

   if (type.equalsIgnoreCase("health_branch_rmv_fav")) {
       object.setInfo(HttpRequester.REMOVE_HELTHCLUB_BRANCH_FAV);
       object.setUrl(generateUrlWithParams(HttpRequester.REMOVE_HELTHCLUB_BRANCH_FAV, mapParams));
   }

   // Health-club branches get both add and remove here; fighting-technique branches have only the
   // removal below.
   if (type.equalsIgnoreCase("health_branch_add_fav")) {
       object.setInfo(HttpRequester.ADD_FAV_HEALTHCLUB_BRANCH);
       object.setUrl(generateUrlWithParams(HttpRequester.ADD_FAV_HEALTHCLUB_BRANCH, mapParams));
   }


   if (type.equalsIgnoreCase("health_offer_rmv_fav")) {
       object.setInfo(HttpRequester.REMOVE_HELTHCLUB_OFFER_FAV);
       object.setUrl(generateUrlWithParams(HttpRequester.REMOVE_HELTHCLUB_OFFER_FAV, mapParams));
   }

   if (type.equalsIgnoreCase("health_offer_add_fav")) {
       object.setInfo(HttpRequester.ADD_HEALTH_CLUB_OFFER_FAV);
       object.setUrl(generateUrlWithParams(HttpRequester.ADD_HEALTH_CLUB_OFFER_FAV, mapParams));
   }

   if (type.equalsIgnoreCase("fight_offer_add_fav")) {
       object.setInfo(HttpRequester.ADD_FAV_FIGHTING_TECH_OFFER);
       object.setUrl(generateUrlWithParams(HttpRequester.ADD_FAV_FIGHTING_TECH_OFFER, mapParams));
   }
   if (type.equalsIgnoreCase("fight_offer_rmv_fav")) {
       object.setInfo(HttpRequester.REMOVE_FAV_FIGHTING_TECH_OFFER);
       object.setUrl(generateUrlWithParams(HttpRequester.REMOVE_FAV_FIGHTING_TECH_OFFER, mapParams));
   }

   // Uses the same removal endpoint that FAVFightingBranchProcessor chooses for any type other
   // than "add". Its name has no _fav suffix, so callers must pass it exactly as written, apart
   // from letter case.
   if (type.equalsIgnoreCase("fight_branch_rmv")) {
       object.setInfo(HttpRequester.REMOVE_FIGHTING_TECHNIQUES_BRANCH_FAV);
       object.setUrl(generateUrlWithParams(HttpRequester.REMOVE_FIGHTING_TECHNIQUES_BRANCH_FAV, mapParams));
   }

   return object;
}

public enum FAV_FOLLOW_RESPONSE implements Response {
  ;
}

@Override
public SimpleData parseObject(HttpObject object) {

   SimpleData data = new SimpleData();
   HttpObject httpResult = request(object);
   // A failed HTTP status does not return early here; parsing still runs, and an unreadable body
   // ends in the catch with result failed.
   checkHttpStatus(httpResult, data);

   try {
       final JSONObject responseObj = new JSONObject(
   			httpResult.getResponseString());
       JSONObject responseData = responseObj
   			.getJSONObject(Response.STANDARD.responseData.name());

       String result=responseData.getString("result");
       if(result.equalsIgnoreCase("success")){
             data.result= Response.RESPONSE_RESULT.success;
             if(responseData.has("data")){
             	// For example, data 12 gives id "12". On success with no data key, id is not
             	// assigned here.
             	data.id = new StringBuilder().append(responseData.getInt("data")).toString();
             }

         }else{
             data.result= Response.RESPONSE_RESULT.failed;
             data.id = "-100";
             // getString throws when the error key is missing, which diverts to the catch before
             // the log line runs.
             data.resultMsg= responseData.getString("error");
             Log.e("ERRRRRRRRRRRR",String.valueOf(data.resultMsg));
         }
   } catch (Exception e) {
       // resultMsg is not assigned on this path, so callers should test result or the "-100" id
       // rather than the message.
       data.id = "-100";
       data.name = "Failed to parse";
       data.result = Response.RESPONSE_RESULT.failed;
       Log.e("CATCHSBngh",String.valueOf(data.resultMsg));
   } finally {
       // Frees the HTTP result after parsing, whether parsing succeeded or failed.
       httpResult.release();
   }
   return data;
}

/**
 * Returns null; only parseObject(HttpObject) produces a result in this processor.
 */
@Override
public List<SimpleData> parseList(HttpObject object) {
   return null;
}

@Override
public ResponseData parseObject(JSONObject object) throws JSONException {
   return null;
}
}
