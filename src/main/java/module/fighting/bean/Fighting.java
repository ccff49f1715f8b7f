/*
 * Holds one fighting record as public string fields filled by the response layer, and is passed
 * between screens as an intent extra. release() clears the fields before handing off to
 * ResponseData's own release and then to callGC.
 */
package module.fighting.bean;

import java.util.ArrayList;

import module.common.bean.ResponseData;

public class Fighting extends ResponseData
{
	/**
	 * Keeps the serialized form compatible, because adapters pass this object between activities
	 * through putExtra.
	 */
	private static final long serialVersionUID =1L;
		public String id;
		public String name;
		public String image_path;
		public String description;
		public String contact_no;
		public String fighting_technique_id;
		public String location;
		public String is_follow;
		public String follow_id;
		public String is_favourite;
		/**
		 * Unlike image_path, which holds a single path, this holds a list of paths.
		 */
		public ArrayList<String> description_image_path;
		public String favourite_id;
		public String fighting_technique_name;
		public String no_of_views;
		public String techniques_types;
		public String sub_Cat;
		public String add_date;
	@Override
	public void release()
	{
		// Fields are nulled before super.release() so this subclass's state is cleared before the
		// parent's teardown and callGC run.
		id = null;
		name = null;
		image_path = null;
		description = null;
		contact_no = null;
		fighting_technique_id = null;
		location = null;
		is_follow = null;
		follow_id = null;
		is_favourite = null;
		description_image_path = null;
		favourite_id = null;
		fighting_technique_name = null;
		no_of_views = null;
		techniques_types = null;
		sub_Cat = null;
		super.release();
		
		callGC();
	}
}
