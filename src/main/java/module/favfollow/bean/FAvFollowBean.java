/*
 * Carries one favourite or follow record as a flat set of public string fields plus two image
 * lists. It inherits result and resultMsg from ResponseData, which lets a processor mark it as a
 * success or a failure. RetriveFavFightingBranchProcessor fills one bean per reply item, and it
 * also uses a lone bean to carry a connection or parse error.
 */
package module.favfollow.bean;

import java.util.ArrayList;

import module.common.bean.ResponseData;

/**
 * Not Reusable Object for one request.
 * This class is used request & parsing object for Request & Response Objects.
 */
public class FAvFollowBean extends ResponseData{

	 private static final long serialVersionUID = 1L;

	 public String id;
	 public String name;
	 public String company_id;
	 public String company_name;
	 /**
	  * Holds full image addresses. Each one is built by prefixing a relative name from the reply
	  * with the processor's base address.
	  */
	 public ArrayList<String> image_path;
	 public String description;
	 public String offer_name;
	 public String offer_add_date;
	 public String contact_no;
	 public String add_date;
	 public String is_featured;
	 public String follow_id;
	 public String favourite_id;
     /**
      * Non parsing variable from response. 
      */
	 public String  fighting_technique_name  ;
	 public String  health_club_name;
	 public String is_favourite;
	 public String main_image;
	 public String health_club_id;
	 public String fighting_technique_id;
     public  String location;
     public String logo;
     public String type_main;
	 public  String  no_of_views;
	 public ArrayList<String> description_image_path;
	
	
	/**
	 * Clears this record's own references first, then hands off to super.release(), then calls
	 * callGC().
	 */
	@Override
	public void release() {
		 id=null;;
		 name=null;
		 company_id=null;
		 company_name=null;
		 image_path=null;
		description=null;
		offer_name=null;
		offer_add_date=null;
		 contact_no=null;
		 add_date=null;
		 is_featured=null;
		 follow_id=null;
		 favourite_id=null;
		 fighting_technique_name = null   ;
		 health_club_name=null;
		 is_favourite=null;
		 main_image=null;
		 health_club_id=null;
		 fighting_technique_id=null;
		 type_main=null;
		 logo=null;
		super.release();
		callGC();
	}
	
}
