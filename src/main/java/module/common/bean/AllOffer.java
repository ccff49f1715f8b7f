/*
 * Holds one offer record from a server response: company, health club and fighting technique
 * details, image paths, and viewed, favourite, follow and featured markers. Fields are public, so
 * code can read and set them directly, and most are kept as strings. release clears this class's
 * fields to null or zero. It then hands off to ResponseData.release, which clears the result and
 * message, and finally calls the callGC hook.
 */
package module.common.bean;

import java.util.ArrayList;
import java.util.Date;

public class AllOffer extends ResponseData{

	private static final long serialVersionUID = 1L;
	
	public String id;
	public String name;
	/**
	 * release never resets this field, so a released object keeps its date.
	 */
	public Date datenew;
	/**
	 * The viewed markers are primitive ints that start at 0, so release resets them to 0 rather
	 * than null.
	 */
	public int is_viewed_c=0;
	public int is_viewed_f=0;
	public int is_viewed_h=0;
	public String company_id;
	public String company_name;
	public String offer_name;
	public String offer_add_date;
	public String favourite_id;
	public String follow_id;
    public ArrayList<String> image_path;
	public String logo;
	public String location;
	public String description;
	public String contact_no;
	public String add_date;
	public String is_favourite;
	public String is_follow;
	public String is_featured;
	/**
	 * This is primitive, so release resets it to 0.
	 */
	public int position;

	public String fighting_technique_id;
	public String fighting_technique_name;
	
	public ArrayList<String> description_image_path;
	public String health_club_id;
	public String health_club_name;
	public String health_club_image_path;	
	public String fighting_technique_image_path;
	public String branch_name;
	public String company_image_path;
	public String type;
	public String no_of_views;
	@Override
	public void release( )
	{
	id = null;
	name = null;
	is_viewed_c = 0;
	is_viewed_f = 0;
	is_viewed_h = 0;
	company_id = null;
	company_name = null;
	image_path = null;
	description = null;
	offer_name = null;
	offer_add_date = null;
	contact_no = null;
	add_date = null;
	is_favourite = null;
	is_follow = null;
	is_featured = null;
	position = 0;

	favourite_id = null;
	follow_id = null;
	location = null;
	fighting_technique_id = null;
	fighting_technique_name = null;
	type = null;
	no_of_views = null;
	
	health_club_id = null;
	health_club_name = null;
	description_image_path = null;
	health_club_image_path = null;
	fighting_technique_image_path = null;
	branch_name = null;
	company_image_path = null;
	logo = null;	
	// Runs after this class's fields are cleared, so the inherited result and resultMsg are
	// cleared last.
	super.release( );	
	// The base callGC has an empty body, and super.release has already called it once.
	callGC( );
	
	}

	
}
