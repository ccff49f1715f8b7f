/*
 * Holds one company or offer record as public string fields, all of which start null and are
 * cleared again by release.
 */
package module.companies.bean;

import module.common.bean.ResponseData;

public class CompanyBean extends ResponseData{

	/**
	 * Fixed serial version id for serialized forms of this bean.
	 */
	private static final long serialVersionUID = 1L;
	public String description;
	public String id;
	public String is_featured;
	public String company_id;
	public String name;
	public String image_path;
	public String offer_name;
	public String offer_add_date;
	public String contact_no;
	public String add_date;
	public String company_name;
	public String is_favourite;
	public String is_follow;
	public String favourite_id;
	public String follow_id;
	public String location;


	@Override
	public void release() {
		id = null;
		name = null;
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
		id = null;
		favourite_id = null;
		follow_id = null;
		location = null;

		super.release();
		callGC();
	}

}
