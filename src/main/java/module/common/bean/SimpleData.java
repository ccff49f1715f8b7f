/*
 * Generic response that carries an id, name, title, count and state code, all as strings.
 */
package module.common.bean;

public class SimpleData extends ResponseData{
	
	private static final long serialVersionUID = 1L;
	
	public SimpleData( )
	{
		id = null;
		name = null;
		title = null;
		// count starts as the string "0" rather than null, but release later sets it to null.
		count = "0";
		state_code=null;
	}

	public String id;
	public String name;
	public String title;
	public String count;	
	public String state_code;
	
	@Override
	public void release( )
	{
		id = null;
		name = null;
		count = null;
		title = null;
		state_code= null;
		// Runs after these fields are cleared, to reset the inherited result and message.
		super.release( );		
		
		callGC( );
	}
}
