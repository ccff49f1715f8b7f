/*
 * Builds parameter maps for endpoints that answer with one SimpleData result: registration-id
 * checks and adds, view counts, static pages, device registration, contact messages and favourite
 * or follow changes. Each method fills a new HashMap, creates a new processor and calls
 * getResponseObject. That method runs getHttp, passes its HttpObject to parseObject, then requests
 * a garbage collection, and the caller casts the result to SimpleData. getInstance creates one
 * shared instance lazily, and no other state is kept.
 */
package module.common.http.factory;

import java.util.HashMap;
import java.util.Map;

import module.common.bean.ResponseData;
import module.common.bean.SimpleData;
import module.common.http.HttpProcessor;
import module.common.http.Request;
import module.common.http.bean.HttpObject;
import module.common.processor.CheckRegIdProcessor;
import module.common.processor.GcmRegisterAddProcessor;
import module.deviceregistration.DeviceRegistrationProcessor;
import module.favfollow.processor.FAVFightingBranchProcessor;
import module.favfollow.processor.FavNFollowProcessor;
import module.favfollow.processor.NoOfViewCountingProcessor;
import module.more.processor.ContactusProcessor;
import module.more.processor.StaticPageDataProcessor;

public class SimpleObjectFactory implements BaseFactory {
	/**
	 * The single shared instance; it stays null until getInstance first runs.
	 */
	private static SimpleObjectFactory factory;

	/**
	 * This is a singleton class implemented as a lazy singleton
	 */
	private SimpleObjectFactory() {
	}

	/**
	 * the method which returns the object of this object
	 * 
	 * @return the object of this object
	 */
	public static SimpleObjectFactory getInstance() {
		// Only the first call constructs the factory; later calls return the same object.
		if (factory == null) {
			factory = new SimpleObjectFactory();
		}
		return factory;
	}

	/**
	 * @param processor
	 *            the processor that has been used; only requests a garbage
	 *            collection
	 */
	public void releaseProcessor(HttpProcessor processor) {
		// The processor argument is not read; the only effect is a System.gc request.
		callGC();
	}

	/**
	 * method to request a garbage collection
	 */
	public void callGC() {
		System.gc();
	}
	
	/**
	 * Both entries are stored unconditionally, so null arguments still become entries in the
	 * HashMap.
	 */
	public SimpleData getRegId(String id,String device_id) {
		Map<Request, String> mapParams = new HashMap<Request, String>();
		mapParams.put(CheckRegIdProcessor.CHECKREGID_REQUEST.regid,id);
		mapParams.put(CheckRegIdProcessor.CHECKREGID_REQUEST.device_id,device_id);
		// The cast throws ClassCastException if the processor parses a ResponseData that is not
		// SimpleData.
		return ((SimpleData) getResponseObject(new CheckRegIdProcessor(), mapParams));
		
	}

	public SimpleData getNoofviewsdata(String id, String offer_name,String device_id) {
		Map<Request, String> mapParams = new HashMap<Request, String>();
		// All three values are put without null checks, unlike the list factory's optional
		// parameters.
		mapParams.put(NoOfViewCountingProcessor.NO_OF_VIEWS_PARAMS.offer_name,offer_name);
		mapParams.put(NoOfViewCountingProcessor.NO_OF_VIEWS_PARAMS.id,id);
		mapParams.put(NoOfViewCountingProcessor.NO_OF_VIEWS_PARAMS.device_id,device_id);
		return ((SimpleData) getResponseObject(new NoOfViewCountingProcessor(), mapParams));
	
	}

	/**
	 * @param processor
	 *            the processor to be executed
	 * @param params
	 *            the map object
	 * @return the response object
	 */
	public <T extends ResponseData> T getResponseObject(
			HttpProcessor processor, Map<Request, String> params) {
		// getHttp must run before parseObject, which reads its HttpObject; an exception from
		// either skips releaseProcessor.
		HttpObject object = processor.getHttp(params);
		T resData = processor.parseObject(object);
		releaseProcessor(processor);
		return resData;
	}

	/**
	 * The caller builds the whole parameter map, and it is passed on to the processor as given.
	 */
	public SimpleData addRegId(Map<Request, String> mapParams) {
		return  (SimpleData) getResponseObject(new GcmRegisterAddProcessor(), mapParams);
	}

	public SimpleData getStaticPagedata(String page_id) {
		Map<Request, String> mapParams = new HashMap<Request, String>();
		mapParams.put(StaticPageDataProcessor.STATIC_PARAMS.page_id,page_id);
		
		return ((SimpleData) getResponseObject(new StaticPageDataProcessor(), mapParams));
	}

	public SimpleData getDeviceRegdata(String mode, String device_id) {
		Map<Request, String> mapParams = new HashMap<Request, String>();
		mapParams.put(DeviceRegistrationProcessor.REG_PARAMS.mode,mode);
		mapParams.put(DeviceRegistrationProcessor.REG_PARAMS.device_id,device_id);
		
		return ((SimpleData) getResponseObject(new DeviceRegistrationProcessor(), mapParams));
	}

	public SimpleData getContactUsdata(String mail, String masg) {
		Map<Request, String> mapParams = new HashMap<Request, String>();
		mapParams.put(ContactusProcessor.CONTACT_PARAMS.email,mail);
		mapParams.put(ContactusProcessor.CONTACT_PARAMS.message,masg);
		
		return ((SimpleData) getResponseObject(new ContactusProcessor(), mapParams));
	}

	public SimpleData getFightingTechBranchFavdata(String type,
			String fighting_technique_branch_id, String device_id) {
		
		Map<Request, String> mapParams = new HashMap<Request, String>();
		// The case-insensitive match throws NullPointerException for a null type before any
		// request. "add" (in any case) sends the branch id plus the device id; any other type
		// sends the same value only under the id key, with no device id.
		if(type.equalsIgnoreCase("add")){
			mapParams.put(FAVFightingBranchProcessor.FAV_FIGHTBRANChPARAMS.fighting_technique_branch_id,fighting_technique_branch_id);
			mapParams.put(FAVFightingBranchProcessor.FAV_FIGHTBRANChPARAMS.device_id,device_id);
		}else{
			mapParams.put(FAVFightingBranchProcessor.FAV_FIGHTBRANChPARAMS.id,fighting_technique_branch_id);	
		}
		// type is also handed to the processor constructor, so it influences the request beyond
		// the map contents.
		return ((SimpleData) getResponseObject(new FAVFightingBranchProcessor(type), mapParams));
	}

	public SimpleData getFavFollowdata(String type, String device_id,
			String id_to_add, String id_to_remove) {
		Map<Request, String> mapParams = new HashMap<Request, String>();
		// Each group tests type separately, but the literals are all distinct, so at most one
		// group fills the map; an unmatched type still sends a request with an empty map.
		if(type.equalsIgnoreCase("fight_add_fav")){
			mapParams.put(FavNFollowProcessor.FAV_FOLLOW_PARAMS.device_id,device_id);
			mapParams.put(FavNFollowProcessor.FAV_FOLLOW_PARAMS.fighting_technique_id,id_to_add);
		}
		
      if(type.equalsIgnoreCase("health_add_fav")){
    	  mapParams.put(FavNFollowProcessor.FAV_FOLLOW_PARAMS.device_id,device_id);
	      mapParams.put(FavNFollowProcessor.FAV_FOLLOW_PARAMS.health_club_id,id_to_add);
		}
      
      if(type.equalsIgnoreCase("company_add_fav")){
    	  mapParams.put(FavNFollowProcessor.FAV_FOLLOW_PARAMS.device_id,device_id);
	      mapParams.put(FavNFollowProcessor.FAV_FOLLOW_PARAMS.company_id,id_to_add);
		}
      
      
      // Remove types send only id_to_remove under id, with no device id, so id_to_add and
      // device_id are ignored for them.
      if(type.equalsIgnoreCase("company_rmv_fav") || type.equalsIgnoreCase("health_rmv_fav") ||
 			type.equalsIgnoreCase("fight_rmv_fav")|| type.equalsIgnoreCase("health_branch_rmv_fav") 
 			|| type.equalsIgnoreCase("fight_offer_rmv_fav") || type.equalsIgnoreCase("company_offer_rmv_fav")
 			|| type.equalsIgnoreCase("health_offer_rmv_flw") || type.equalsIgnoreCase("fight_offer_rmv_flw") ||
 			type.equalsIgnoreCase("company_offer_rmv_flw") || type.equalsIgnoreCase("health_offer_rmv_fav")||
 			type.equalsIgnoreCase("fight_branch_rmv")){
   	  
 	      mapParams.put(FavNFollowProcessor.FAV_FOLLOW_PARAMS.id,id_to_remove);
 	      
 		}
      
     if(type.equalsIgnoreCase("health_branch_add_fav")){
   	  mapParams.put(FavNFollowProcessor.FAV_FOLLOW_PARAMS.device_id,device_id);
    	  mapParams.put(FavNFollowProcessor.FAV_FOLLOW_PARAMS.health_club_branch_id,id_to_add);
 	      
 		}

     // The fav and flw variants fill identical keys; the difference reaches the processor only
     // through type. For example, "company_offer_add_flw" sends device_id and company_offer_id =
     // id_to_add.
     if(type.equalsIgnoreCase("company_offer_add_fav") || 
   		  type.equalsIgnoreCase("company_offer_add_flw")){
   	  mapParams.put(FavNFollowProcessor.FAV_FOLLOW_PARAMS.device_id,device_id);
   	  mapParams.put(FavNFollowProcessor.FAV_FOLLOW_PARAMS.company_offer_id,id_to_add);
 		}
     
     if(type.equalsIgnoreCase("health_offer_add_fav") || 
    		  type.equalsIgnoreCase("health_offer_add_flw")){
    	  mapParams.put(FavNFollowProcessor.FAV_FOLLOW_PARAMS.device_id,device_id);
      	  mapParams.put(FavNFollowProcessor.FAV_FOLLOW_PARAMS.health_club_offer_id,id_to_add);
  		}
     
     if(type.equalsIgnoreCase("fight_offer_add_fav") || 
    		  type.equalsIgnoreCase("fight_offer_add_flw")){
    	  mapParams.put(FavNFollowProcessor.FAV_FOLLOW_PARAMS.device_id,device_id);
        	  mapParams.put(FavNFollowProcessor.FAV_FOLLOW_PARAMS.fighting_technique_offer_id,id_to_add);
    		}
     
 		// type goes to the processor constructor as well, alongside the map built above.
 		return ((SimpleData) getResponseObject(new FavNFollowProcessor(
				type), mapParams));
	}
	
}
