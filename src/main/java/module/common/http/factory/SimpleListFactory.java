/*
 * Builds request-parameter maps for list-returning endpoints and runs each through a freshly
 * created HTTP processor. Each getter fills a new HashMap keyed by Request constants, usually
 * skipping null or empty values, then hands the map and processor to getList. getList calls
 * getHttp, passes that HttpObject to parseList, then requests a garbage collection through
 * releaseProcessor. getInstance creates one shared instance on first use, and the factory holds no
 * other state, so calls do not affect each other.
 */
package module.common.http.factory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.common.bean.AllOffer;
import module.common.bean.ResponseData;
import module.common.http.HttpProcessor;
import module.common.http.Request;
import module.common.http.bean.HttpObject;
import module.companies.processor.CompanyProcessor;
import module.favfollow.bean.FAvFollowBean;
import module.favfollow.processor.RetriveFavFightingBranchProcessor;
import module.favfollow.processor.RetriveFavFollowProcessor;
import module.fighting.bean.Fighting;
import module.fighting.processor.FightingTechBranchProcessor;
import module.fighting.processor.FightingTechOfferProcessor;
import module.fighting.processor.fightingTechListingProcessor;
import module.health.bean.HomeCategory;
import module.health.processor.HealthClubOfferProcessor;
import module.health.processor.HealthSubProcessor;
import module.health.processor.HomeCategoryProcessor;
import module.product.bean.ProductBean;
import module.product.processor.ProductProcessor;

public class SimpleListFactory implements BaseFactory {

	/**
	 * The single shared instance; it stays null until the first getInstance call creates it.
	 */
	private static SimpleListFactory factory;

	/**
	 * This is a singleton class implemented as a lazy singleton
	 */
	private SimpleListFactory() {
	}

	/**
	 * the method which returns the object of this object
	 * 
	 * @return the object of this object
	 */
	public static SimpleListFactory getInstance() {
		// Only the first call constructs the factory; every later call returns that same object.
		if (factory == null) {
			factory = new SimpleListFactory();
		}
		return factory;
	}

	/**
	 * @param request
	 *            the request name
	 * @param value
	 *            the value against the request
	 * @param mapParams
	 *            the map object to be filled with all the request and value
	 */
	public void setParameter(Request request, String value,
			Map<Request, String> mapParams) {
		// Null or zero-length values are skipped, so an existing entry for that key stays
		// unchanged, while a non-empty value replaces any earlier value under the same key.
		if (value != null && value.length() > 0) {
			mapParams.put(request, value);
		}
	}

	/**
	 * @param c_id
	 *            the category id of the companies
	 * @param device_id
	 *            the device id
	 * @param type
	 *            the type passed to the company processor
	 * @return the list of object
	 */
	public List<AllOffer> getCompaniesByCid(String c_id,
			String device_id,String type) {
		// Each key is added only when its value is non-null, so an empty string is still sent;
		// type goes to the CompanyProcessor constructor, not into the map.
		Map<Request, String> mapParams = new HashMap<Request, String>();
		if (c_id != null)
			mapParams.put(CompanyProcessor.GET_COMPANY_REQUEST.c_id, c_id);
		if (device_id != null)
			mapParams.put(CompanyProcessor.GET_COMPANY_REQUEST.device_id, device_id);
		return (getList(new CompanyProcessor(type), mapParams));

	}
	
	/**
	 * searchItem is passed only to the processor constructor; id, device_id and name become
	 * company_id, device_id and keyword entries when non-null.
	 */
	public List<AllOffer> getCompanies(String searchItem, String id,
			String device_id,String name) {
		
		Map<Request, String> mapParams = new HashMap<Request, String>();
		
		if (id != null)
			mapParams.put(CompanyProcessor.GET_COMPANY_REQUEST.company_id, id);
		if (device_id != null)
			mapParams.put(CompanyProcessor.GET_COMPANY_REQUEST.device_id, device_id);
		
		if(name!=null)
			mapParams.put(CompanyProcessor.GET_COMPANY_REQUEST.keyword, name);
		
		return (getList(new CompanyProcessor(searchItem),
				mapParams));
	}
	
	public List<ProductBean> getProductData(String searchItem,String id,String keyword) {
		
			Map<Request, String> mapParams = new HashMap<Request, String>();
			// id is added when non-null, but keyword needs at least one character, and it is
			// stored under the keyword constant of HomeCategoryProcessor's request parameters.
			if (id != null)
				mapParams.put(ProductProcessor.PRODUCT_REQUEST_PARAMS.pid, id);
			if(keyword!=null && keyword.length()>0)
				mapParams.put(HomeCategoryProcessor.GET_CATEGORY_REQUEST.keyword, keyword);
			
			
			return (getList(new ProductProcessor(searchItem),
						mapParams));
		}

	public List<HomeCategory> getHealthClubData(String device_id,String name,String id) {
		Map<Request, String> mapParams = new HashMap<Request, String>();
		// name is added whenever it is non-null, but id must also be non-empty. For example, name
		// "" and id "" send an empty keyword and no h_id.
		if (device_id != null)
			mapParams.put(HomeCategoryProcessor.GET_CATEGORY_REQUEST.device_id, device_id);
		if(name!=null)
			mapParams.put(HomeCategoryProcessor.GET_CATEGORY_REQUEST.keyword, name);
		if(id!=null && id.length()>0)
			mapParams.put(HomeCategoryProcessor.GET_CATEGORY_REQUEST.h_id, id);
		return (getList(new HomeCategoryProcessor(), mapParams));
	}

	public List<Fighting> getFightingData(String device_id, String name, String id) {
		Map<Request, String> mapParams = new HashMap<Request, String>();
		// The device_id key comes from HomeCategoryProcessor's constants, while keyword and f_id
		// come from the listing processor and are added only when non-empty.
		if (device_id != null)
			mapParams.put(HomeCategoryProcessor.GET_CATEGORY_REQUEST.device_id, device_id);
		if(name!=null && name.length()>0)
			mapParams.put(fightingTechListingProcessor.FIGHTING_LISTING_PARAMS.keyword, name);
		if(id!=null && id.length()>0)
			mapParams.put(fightingTechListingProcessor.FIGHTING_LISTING_PARAMS.f_id, id);
		return (getList(new fightingTechListingProcessor(), mapParams));
	}

	public List<Fighting> getFightingBranchData(String device_id,
			String fighting_tech_id, String search_keyword) {
		Map<Request, String> mapParams = new HashMap<Request, String>();
		// Device id and technique id are put unconditionally, and HashMap accepts null values, so
		// a null argument still becomes an entry; only the keyword is optional.
		mapParams.put(FightingTechBranchProcessor.FIGHTING_BRANCH_PARAMS.device_id, device_id);
	    mapParams.put(FightingTechBranchProcessor.FIGHTING_BRANCH_PARAMS.fighting_technique_id, fighting_tech_id);
	  
	    if(search_keyword != null && search_keyword.length()>0)
	    	mapParams.put(FightingTechBranchProcessor.FIGHTING_BRANCH_PARAMS.keyword, search_keyword);
	    
		return (getList(new FightingTechBranchProcessor(), mapParams));
	}

	public List<FAvFollowBean> getRetriveFightingBranchFavData(String device_id) {
		
		Map<Request, String> mapParams = new HashMap<Request, String>();
		// The only parameter is the device id, stored under FightingTechBranchProcessor's
		// device_id key even when null.
		mapParams.put(FightingTechBranchProcessor.FIGHTING_BRANCH_PARAMS.device_id, device_id);
		
		return (getList(new RetriveFavFightingBranchProcessor(), mapParams));
	}

	public List<AllOffer> getHealthClubOfferData(String id, String device_id) {
		Map<Request, String> mapParams = new HashMap<Request, String>();
		
		// Either entry is left out when its argument is null, so a call with both null sends an
		// empty map.
		if(id!=null)
			mapParams.put(HealthClubOfferProcessor.HEALTH_OFFER_PARAMS.health_club_id, id);
		
		if(device_id!=null)
			mapParams.put(HealthClubOfferProcessor.HEALTH_OFFER_PARAMS.device_id, device_id);
		
		return (getList(new HealthClubOfferProcessor(), mapParams));
	}

	public List<AllOffer> getFightingOfferData(String f_id, String device_id) {
		Map<Request, String> mapParams = new HashMap<Request, String>();
		
		// Same optional-on-null rule as the health club offers: f_id becomes fighting_technique_id
		// only when non-null.
		if(f_id!=null)
			mapParams.put(FightingTechOfferProcessor.FIGHTING_OFFER_PARAMS.fighting_technique_id, f_id);
		
		if(device_id!=null)
			mapParams.put(FightingTechOfferProcessor.FIGHTING_OFFER_PARAMS.device_id, device_id);
		
		return (getList(new FightingTechOfferProcessor(), mapParams));
	
	}

	public List<HomeCategory> getHealthClubSubData(String id,
			String android_id, String search_keyword) {
		
		Map<Request, String> mapParams = new HashMap<Request, String>();
		// Club id and device id are always stored, even when null; keywords is added only for a
		// non-empty search string.
		mapParams.put(HealthSubProcessor.SUBHEALTH_PARAMS.health_club_id,id);
		mapParams.put(HealthSubProcessor.SUBHEALTH_PARAMS.device_id,android_id);
		 
		if(search_keyword != null && search_keyword.length()>0)
			mapParams.put(HealthSubProcessor.SUBHEALTH_PARAMS.keywords,search_keyword);
		
		return (getList(new HealthSubProcessor(), mapParams));
	}

	public List<FAvFollowBean> getFAVFOLLOWData(String type, String device_id) {
		Map<Request, String> mapParams = new HashMap<Request, String>();
		// type selects the processor through its constructor; the device id is the map's only
		// entry and is stored even when null.
		mapParams.put(RetriveFavFollowProcessor.RETRIVE_FAV_FOLLOW_REQUEST.device_id,device_id);
	
		return (getList(new RetriveFavFollowProcessor(type), mapParams));
	}

	/**
	 * @param processor
	 *            the processor to be executed
	 * @param params
	 *            the map object
	 * @return the list response data
	 */
	public <T extends ResponseData> List<T> getList(HttpProcessor processor,
			Map<Request, String> params) {
		// getHttp must run first because parseList works on the HttpObject it returns; if either
		// call throws, the exception propagates and releaseProcessor is not reached.
		HttpObject object = processor.getHttp(params);
		List<T> resData = processor.parseList(object);
		// This only asks the JVM for a collection through System.gc, which the runtime may ignore.
		releaseProcessor(processor);
		return resData;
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
		// Same order as getList, but parseObject turns the HttpObject into a single result instead
		// of a list.
		HttpObject object = processor.getHttp(params);
		T resData = processor.parseObject(object);
		releaseProcessor(processor);
		return resData;
	}

	/**
	 * @param processor
	 *            the processor that has been used; only requests a garbage
	 *            collection
	 */
	public void releaseProcessor(HttpProcessor processor) {
		callGC();
	}

	/**
	 * method to request a garbage collection
	 */
	public void callGC() {
		System.gc();
	}
}
