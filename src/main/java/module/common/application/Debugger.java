/*
 * Writes debug messages to the Android debug log under one shared tag.
 */
package module.common.application;

import android.util.Log;

public class Debugger {
	
	public static final String TAG = "SalemSound";

	public static void message(String msg) 
	{
		Log.d(TAG, msg);
	}
	
	/**
	 * Has an empty body, so messages passed here are dropped.
	 */
	public static void messageEx(String msg)
	{		
	} 
}
