package com.teldevo;

import android.content.Context;
import android.content.Intent;

/**
 * Helper class used to communicate with the server.
 */
public final class CommonUtilities {
    
    /**
     * URL of the registration endpoint.
     */
	 public static final String SERVER_URL = "http://app-server.example/webservices/register.php";
    
    /**
     * Google API project id registered to use GCM.
     */
      public static final String SENDER_ID ="YOUR_GCM_SENDER_ID";
    
    /**
     * Tag used on log messages.
     */
    public static final String TAG = "AndroidHive GCM";
    
    /**
     * Intent used to display a message in the screen.
     */
    public static final String DISPLAY_MESSAGE_ACTION =
            "com.teldevo.DISPLAY_MESSAGE";
    
    /**
     * Intent's extra that contains the message to be displayed.
     */
    public static final String EXTRA_MESSAGE = "message";
    
    /**
     * Notifies UI to display a message.
     * 
     * @param context application's context.
     * @param message message to be displayed.
     */
    public static void displayMessage(Context context, String message) {
        // Goes to every receiver registered for DISPLAY_MESSAGE_ACTION, with the text under
        // EXTRA_MESSAGE.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
