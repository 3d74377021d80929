/*
 * Receives GCM push events and turns each data message into a stored database row, a system
 * notification and an immediate start of GcmMessageActivity. onMessage first calls
 * splitMessageString, which writes seven instance fields. It then reads those fields to build a
 * GcmMessageDAO for DBManager and the extras for both the notification intent and the direct
 * activity start. Registration stores the id on SoloApplication, and registration, unregistration
 * and error events broadcast a text through CommonUtilities.displayMessage. Deleted-message events
 * only raise a notification, with a null message id.
 */
package com.fennevex.pernodricard;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.GcmMessageDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.ui.GcmMessageActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * IntentService responsible for handling GCM messages.
 */
public class GCMIntentService extends GCMBaseIntentService {

    private static final String TAG = "GCMIntentService";
   
    /** for message pattern  "messageId|@|salesmanId|@|date|@|time|@|takePhotoOfSampleBatStatus|@|subject|@|message"*/
    private String m_messageId;
    /**
     * Each m_ field holds the latest parsed message and is overwritten by every splitMessageString
     * call; onMessage reads them right after that call, so the call must come first.
     */
    private String m_salesmanId; 
    private String m_date;
    private String m_time;
    private String m_subject;
    private String m_message;
    private String m_takePhotoOfSampleBagStatus;
    
    /**
     * Hands the sender id from CommonUtilities to the GCM base class.
     */
    public GCMIntentService() {
        super(CommonUtilities.SENDER_ID);
    }

    /**
     * Method called on device registered
     **/
    @Override
    protected void onRegistered(Context context, String registrationId) {
        Log.i(TAG, "Device registered: regId = " + registrationId);
        
        CommonUtilities.displayMessage(context, "Your device registred with GCM");
        ((SoloApplication) getApplication()).setRegistrationId(registrationId);
    }

    /**
     * Method called on device un registred
     * */
    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.i(TAG, "Device unregistered");
        CommonUtilities.displayMessage(context, getString(R.string.gcm_unregistered));
    }

    /**
     * Method called on Receiving a new message
     * */
    @Override
    protected void onMessage(Context context, Intent intent) {
        Log.i(TAG, "Received message");
        // The payload arrives as one string extra named message; when it is absent, nothing is
        // stored, shown or started.
        String message = intent.getExtras().getString("message"); 
        
        if(message != null)
        {
        	splitMessageString(message);
	        // A database failure is only logged; the notification and the activity start below
	        // still run with the parsed fields.
	        try {
				DBManager dbManager = ((SoloApplication) getApplication()).getDbManager();

				// insertIntoGcmMessageTable takes a list, so the single message is wrapped in a
				// one-element list.
				List<GcmMessageDAO> messageList = new ArrayList<GcmMessageDAO>(1);
				GcmMessageDAO mMessageDAO = new GcmMessageDAO();
				mMessageDAO.setMessageId(m_messageId);
				mMessageDAO.setSalesmanId(m_salesmanId);
				mMessageDAO.setDate(m_date);
				mMessageDAO.setTime(m_time);
				mMessageDAO.setSubject(m_subject);
				mMessageDAO.setMessage(m_message);
				mMessageDAO.setTakePhotoOfSampleBagStatus(m_takePhotoOfSampleBagStatus);
				mMessageDAO.setStatus("");
				mMessageDAO.setReplyMessage("");
				messageList.add(mMessageDAO);
				dbManager.insertIntoGcmMessageTable(messageList);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
	        
	        generateNotification(context, m_messageId, m_subject, m_message,m_takePhotoOfSampleBagStatus);
	        Intent newIntent = new Intent(context,GcmMessageActivity.class);
	        // NEW_TASK is needed to start an activity from a service context; CLEAR_TOP drops any
	        // activities above an existing GcmMessageActivity.
	        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        
	        // These four extra keys are the same ones set on the notification intent, so the
	        // activity receives one format from either path.
	        newIntent.putExtra("GCM_MESSAGE_ID", m_messageId);
	        newIntent.putExtra("GCM_SUBJECT", m_subject);
	        newIntent.putExtra("GCM_MESSAGE", m_message);
	        newIntent.putExtra("GCM_DETAILS_TAKE_PHOTO_OF_SAMPLE_BAG_STATUS", m_takePhotoOfSampleBagStatus);
	        
			startActivity(newIntent);
        }
    }

    /**
     * Method called on receiving a deleted message
     * */
    @Override
    protected void onDeletedMessages(Context context, int total) {
        Log.i(TAG, "Received deleted messages notification");
        String message = getString(R.string.gcm_deleted, total);

        // No message id or photo status exists here, so those extras are null and the subject part
        // of the text is empty.
        generateNotification(context, null, "", message, null);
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
        Log.i(TAG, "Received recoverable error: " + errorId);
        CommonUtilities.displayMessage(context, getString(R.string.gcm_recoverable_error,
                errorId));
        // Returns the base class decision after the error text has been broadcast.
        return super.onRecoverableError(context, errorId);
    }

    /**
     * Issues a notification to inform the user that server has sent a message.
     */
    private static void generateNotification(Context context, String messageId, String subject, String message,String takePhotoStatus) {
    	
    	// random id shared by the notification and its pending intent
    	int notificationID = new Random().nextInt(1000);
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Example: subject Hi and message Body give Subject:Hi, a tab, then Message:Body, used as
        // both the ticker and the content text.
        String contentBody = "Subject:"+subject+"\tMessage:"+message;
        Notification notification = new Notification(R.drawable.app_icon, contentBody, when);
        String title = context.getString(R.string.app_name);
        Intent notificationIntent = new Intent(context, GcmMessageActivity.class);
        // SINGLE_TOP together with CLEAR_TOP lets a GcmMessageActivity already on top receive the
        // new extras through onNewIntent instead of being recreated.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
        		Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                
        notificationIntent.putExtra("GCM_MESSAGE_ID", messageId);
        notificationIntent.putExtra("GCM_SUBJECT", subject);
        notificationIntent.putExtra("GCM_MESSAGE", message);
        notificationIntent.putExtra("GCM_DETAILS_TAKE_PHOTO_OF_SAMPLE_BAG_STATUS", takePhotoStatus);
        
        // The notification id doubles as the request code, so UPDATE_CURRENT only replaces the
        // extras of a pending intent with the same number; ONE_SHOT lets it fire once.
        PendingIntent intent = PendingIntent.getActivity(context,notificationID, notificationIntent,
        		PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, title, contentBody, intent);
        // Tapping removes the notification; sound and vibration use the device defaults.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notificationManager.notify(notificationID, notification);
    }

    /**
     * method to split message string with pattern:"messageId|@|salesmanId|@|date|@|time|@|takePhotoOfSampleBatStatus|@|subject|@|message"
     * */
    void splitMessageString(String message)
    {
		// Quoting is needed because | means alternation in a regex; unquoted, the pattern would
		// match the empty string and split between every character.
		String separator = Pattern.quote("|@|");		
		// Example: "m1|@|s9|@|d|@|t|@|1|@|Hi|@|Body" gives seven parts in the order assigned
		// below. The limit of seven keeps an empty final message field and leaves a separator
		// inside the body in it; missing trailing fields are null.
		String messageArray[] = Arrays.copyOf(Pattern.compile(separator).split(message, 7), 7);
		
		// Index 4 is the photo status and comes before the subject, following the order in the
		// field comment above.
		m_messageId = messageArray[0]; 
		m_salesmanId = messageArray[1]; 
		m_date = messageArray[2];
		m_time = messageArray[3]; 
		m_takePhotoOfSampleBagStatus = messageArray[4]; 
		m_subject = messageArray[5]; 
		m_message = messageArray[6];
    }
}
