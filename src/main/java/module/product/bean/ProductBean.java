/*
 * Holds one product or category entry parsed by ProductProcessor, together with the result status
 * and message from ResponseData. release sets the string fields to null, then calls the parent's
 * release and callGC.
 */
package module.product.bean;

import java.util.ArrayList;

import module.common.bean.ResponseData;

public class ProductBean extends ResponseData{

	
	private static final long serialVersionUID = 1L;
	
	
	public String id;
	public String sub_Cat;
	public String name;
	public String image_path;
	public String description;
	public String price;
	public String contact_no;
	public String location;
	/**
	 * Filled only when the reply has a "description_image" array, and each entry is a full URL;
	 * otherwise it stays null.
	 */
	public ArrayList<String> description_images;
	
	@Override
    public void release() {
	    id = null;
	    name = null;
	    image_path = null;
	    description = null;
	    price = null;
	    contact_no = null;
	    location = null;
	    sub_Cat = null;
	    super.release();
	    
	    callGC();
    }
	
}
