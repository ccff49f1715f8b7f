/*
 * Base response payload that carries a result code, a numeric status and a message.
 */
package module.common.bean;

import module.common.http.Response;

public class ResponseData implements DataInterface{
	private static final long serialVersionUID = 1L;
	
	public Response.RESPONSE_RESULT result;
	public int status;
	public String resultMsg;
	

	/**
	 * Resets result and resultMsg, but not status.
	 */
	public void release( )
	{
		result = null;
		resultMsg = null;		
		
		callGC( );
	}
	
	/**
	 * Empty hook that release calls last; subclasses may override it.
	 */
	public void callGC( )
	{}
}
