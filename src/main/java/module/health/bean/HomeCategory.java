/*
 * Holds one health club, branch or category entry from a server reply as public string fields,
 * which the health processors fill in. release() sets most fields to null and then calls the
 * parent release() and callGC().
 */
package module.health.bean;

import java.util.ArrayList;

import module.common.bean.ResponseData;

public class HomeCategory extends ResponseData{
	private static final long serialVersionUID = 1L;
	
	public String id;
	public String health_club_name;
	public String image_path;
	public String description;
	public String contact_no;
	public String is_featured;
	public String location;
	public String is_follow;
	public String follow_id;
	public String is_favourite;
	public String favourite_id;
	public ArrayList<String> description_image_path;
	public String health_club_id;
	public String sub_Cat;
	public String add_date;
	public String branch_name;
	/**
	 * add_date and branch_name are not set to null here, so they keep their values after release.
	 */
	@Override
	public void release() {
		id=null;
		health_club_name=null;
		image_path=null;
		description=null;
		contact_no=null;
		is_featured=null;
		location=null;
		is_follow=null;
		follow_id=null;
		is_favourite=null;
		favourite_id=null;
		description_image_path=null;
		health_club_id=null;
		sub_Cat=null;
		super.release();
		callGC();
	}
}
