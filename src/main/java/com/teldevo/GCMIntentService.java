/*
 * Receives push events from Google Cloud Messaging and turns them into broadcasts and
 * notifications. Registration and unregistration are passed to ServerUtilities, and each event is
 * also broadcast through CommonUtilities.displayMessage for any screen that is listening. For an
 * incoming message, generateNotification splits the "price" extra into underscore-separated type,
 * id, name and text, then posts a notification that opens ActivityOffer with those parts as
 * extras.
 */
package com.teldevo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import module.common.constants.AppConstants;

public class GCMIntentService extends GCMBaseIntentService {
    

    private static final String TAG = "GCMIntentService";

    public GCMIntentService() {
        
        // The base class is given the sender id whose messages this service handles.
        super(CommonUtilities.SENDER_ID);
       
    }

    /**
     * Method called on device registered
     **/
    @Override
    protected void onRegistered(Context context, String registrationId) {
        Log.i(TAG, "Device registered: regId = " + registrationId);
        CommonUtilities.displayMessage(context, "Your device registred with GCM");
        // The two empty strings fill register's first two arguments; only the registration id
        // carries data from this event.
        ServerUtilities.register(context, "","",registrationId);

    }

    /**
     * Method called on device un registred
     * */
    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.i(TAG, "Device unregistered");
        CommonUtilities.displayMessage(context, getString(R.string.gcm_unregistered));
        ServerUtilities.unregister(context, registrationId);
    }

    /**
     * Method called on Receiving a new message
     * */
    @Override
    protected void onMessage(Context context, Intent intent) {
        Log.i(TAG, "Received message");
      // The payload arrives in the "price" extra. If that extra is missing the message is null,
      // which generateNotification treats as empty.
      String message  =intent.getExtras().getString("price");
      CommonUtilities.displayMessage(context, message);
       generateNotification(context, message);
    }

    /**
     * Method called on receiving a deleted message
     * */
    @Override
    protected void onDeletedMessages(Context context, int total) {
        Log.i(TAG, "Received deleted messages notification");
        String message = getString(R.string.gcm_deleted, total);
        CommonUtilities.displayMessage(context, message);
        // notifies user
        generateNotification(context, message);
    }

    /**
     * Method called on Error
     * */
    @Override
    public void onError(Context context, String errorId) {
        Log.i(TAG, "Received error: " + errorId);
        CommonUtilities.displayMessage(context, getString(R.string.gcm_error, errorId));
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        // log message
        Log.i(TAG, "Received recoverable error: " + errorId);
        CommonUtilities.displayMessage(context, getString(R.string.gcm_recoverable_error,
                errorId));
        // Returns the base class's decision on whether to retry.
        return super.onRecoverableError(context, errorId);
    }

    /**
     * Issues a notification to inform the user that server has sent a message.
     */
    @SuppressWarnings("deprecation")
	private static void generateNotification(Context context, String inMessage) {
        int icon = R.drawable.of_logo_new;
       
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(icon, "View Offer Notification", when);
        
        String message="";
        if(inMessage==null){
        	message="";
        }else
        {
        	message=inMessage;
        }
        String type="";
        String id="";
        String name="";
        int counter=0;
        String msg="";
      
        
        // Worked example: "Health_12_Gym One_Half price today" gives type "Health", id "12", name
        // "Gym One" and msg "Half price today". The last loop does not stop at underscores, so the
        // fourth field keeps any that follow.
        for(counter=0;counter <message.length(); counter++)
        {
        	if(! (message.charAt(counter)=='_'))
        	{
        		type=type+message.charAt(counter);
        	}
        	else
        	{
        	break;
        	}	
        }
        
        // Starting at counter+1 skips the separator. If the previous loop reached the end of the
        // message, counter+1 is past the length and the remaining fields stay empty.
        for(counter=counter+1;counter <message.length(); counter++)
        {
        if(! (message.charAt(counter)=='_'))
        {
        	id=id+message.charAt(counter);
        } 
        else 
        {
        	break;
        }
        }
        
        for(counter=counter+1;counter <message.length(); counter++)
        {
        if(! (message.charAt(counter)=='_'))
        {
        	name=name+message.charAt(counter);
        } 
        else 
        {
        	break;
        }
        }
        
       
        
        
        for(counter=counter+1;counter <message.length(); counter++)
        {
        	msg=msg+message.charAt(counter);
        }
        
        // Any type other than "Fighting", "Company" or "Health" leaves the text as just "View ".
        String new_msg="View ";
        if(type.equals("Fighting"))
        	new_msg=new_msg+"Fighting Technique   "+name;
        if(type.equals("Company"))
        	new_msg=new_msg+"Company   "+name;
        if(type.equals("Health"))
        	new_msg=new_msg+"Health Club   "+name;
        
        
        
        
        String title = context.getString(R.string.app_name);
        Intent notificationIntent = new Intent(context,ActivityOffer.class );
      
        // A message starting with "default_" is shown without that 8-character prefix, so
        // "default_Welcome" shows "Welcome" and that text also becomes the msg extra. The split
        // above still applies: type becomes "default" and id takes whatever follows the first
        // underscore.
        if(message.startsWith("default_"))
        {
        	new_msg="";
        	for(counter=8;counter <message.length(); counter++)
            {
        		new_msg=new_msg+message.charAt(counter);
            }
        	msg=new_msg;
        }
        	
        notificationIntent.putExtra("offer", "offer");
        notificationIntent.putExtra("id1", id);
        notificationIntent.putExtra("type", type);
        notificationIntent.putExtra("message", msg);
        
        Log.e("TYPEINTENT1",type);
        Log.e("IDINTENT1",id);
        Log.e("MESSAGEINTENT1",message);
        
        // Raising the request code for each notification keeps every PendingIntent distinct, so
        // each one carries its own extras. With flags 0 and a repeated code, the system would
        // return the earlier PendingIntent along with its old extras.
        AppConstants.Notificationrequestcode++;
        
        PendingIntent intent =
                PendingIntent.getActivity(context, AppConstants.Notificationrequestcode, notificationIntent, 0);
        
     
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.setLatestEventInfo(context, title, new_msg, intent);
        
        
        // Every notification uses id 0, so each new one replaces the previous one and only the
        // latest offer stays visible.
        notificationManager.notify(0, notification);
        
    }

}
