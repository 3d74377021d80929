package com.fennevex.pernodricard.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.GcmMessageDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.ui.GcmMessageActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

	Context context;
	NotificationManager manager;
	Notification myNotication;

	private String m_messageId;
	private String m_salesmanId;
	private String m_date;
	private String m_time;
	private String m_takePhotoOfSampleBagStatus;
	private String m_subject;
	private String m_message;

	@Override
	public void onNewToken(String token) {
		System.out.print("Token..." + token);

		((SoloApplication) getApplication()).setRegistrationId(token);
	}

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		// Kept in a field because handleNotification and generateNotification both use it.
		context = this;
		handleNotification(remoteMessage);
	}

	// Payload fields are separated by "|@|"
	void splitMessageString(String message) {
		// Pattern.quote makes "|" literal rather than regex alternation. The limit of seven keeps an
		// empty final field and leaves anything past the sixth separator in the message; missing
		// trailing fields are null.
		String[] splitString = Arrays.copyOf(Pattern.compile(Pattern.quote("|@|")).split(message, 7), 7);
		m_messageId = splitString[0];
		m_salesmanId = splitString[1];
		m_date = splitString[2];
		m_time = splitString[3];
		m_takePhotoOfSampleBagStatus = splitString[4];
		m_subject = splitString[5];
		m_message = splitString[6];
	}

	private void handleNotification(RemoteMessage message1) {
		// The payload comes under the "message" key, as the GCM intent's extra does.
		String message = message1.getData().get("message");
		if (message != null) {
			splitMessageString(message);

			try {
				DBManager db = ((SoloApplication) getApplication()).getDbManager();
				// The insert takes a list, so the single message is wrapped. Status and reply
				// start empty.
				List<GcmMessageDAO> listOfGcmMessageDAO = new ArrayList<GcmMessageDAO>(1);
				GcmMessageDAO data = new GcmMessageDAO();
				data.setMessageId(m_messageId);
				data.setSalesmanId(m_salesmanId);
				data.setDate(m_date);
				data.setTime(m_time);
				data.setSubject(m_subject);
				data.setMessage(m_message);
				data.setTakePhotoOfSampleBagStatus(m_takePhotoOfSampleBagStatus);
				data.setStatus("");
				data.setReplyMessage("");

				listOfGcmMessageDAO.add(data);
				db.insertIntoGcmMessageTable(listOfGcmMessageDAO);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

			// Runs even if the insert failed, because that exception is caught above.
			generateNotification(context, m_messageId, m_subject, m_message, m_takePhotoOfSampleBagStatus, message1);
			Intent intent = new Intent(context, GcmMessageActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("GCM_MESSAGE_ID", m_messageId);
			intent.putExtra("GCM_SUBJECT", m_subject);
			intent.putExtra("GCM_MESSAGE", m_message);
			intent.putExtra("GCM_DETAILS_TAKE_PHOTO_OF_SAMPLE_BAG_STATUS", m_takePhotoOfSampleBagStatus);
			startActivity(intent);
		}
	}

	@SuppressWarnings("deprecation")
	private void generateNotification(Context context, String messageId, String subject, String message, String takePhotoOfSampleBagStatus, RemoteMessage remoteMessage) {
		System.out.print("remoteMessage..." + remoteMessage);
		manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (remoteMessage != null) {

			Map<String, String> messageMap = remoteMessage.getData();
			new JSONObject(messageMap);

		}
		try {
			long when = System.currentTimeMillis();
			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			String alert = "Subject:" + subject + "\t" + "Message:" + message;
			Notification mNotification = new Notification(R.drawable.app_icon, alert, when);
			Notification.Builder builder = new Notification.Builder(context);

			String title = context.getString(R.string.app_name);

			Intent notificationIntent = null;

			notificationIntent = new Intent(context, GcmMessageActivity.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			notificationIntent.putExtra("GCM_MESSAGE_ID", messageId);
			notificationIntent.putExtra("GCM_SUBJECT", subject);
			notificationIntent.putExtra("GCM_MESSAGE", message);
			notificationIntent.putExtra("GCM_DETAILS_TAKE_PHOTO_OF_SAMPLE_BAG_STATUS", takePhotoOfSampleBagStatus);
			// Request code 0 with FLAG_UPDATE_CURRENT makes each new message replace the extras of
			// the previous pending intent; FLAG_ONE_SHOT allows one use.
			PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);

			mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
			mNotification.defaults |= Notification.DEFAULT_SOUND;
			builder.setAutoCancel(true);
			builder.setContentTitle(title);
			builder.setContentText(alert);
			builder.setSmallIcon(R.drawable.app_icon);
			builder.setContentIntent(intent);
			// The first value is a 1000 ms delay, then on/off in alternating 1000 ms steps.
			builder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
			// The LED is on for 3000 ms, then off for 3000 ms.
			builder.setLights(Color.RED, 3000, 3000);
			builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "your_sound_file_name.mp3"));
			builder.build();
			myNotication = builder.getNotification();
			// A fixed id of 0 means each new message replaces the previous notification.
			manager.notify(0, myNotication);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

}
