/*
 * Shows one pushed message with its date, time, subject, body and any earlier reply, all taken
 * from Intent extras, and lets the salesman save a reply or take a sample-bag photo. It also
 * defines the reply status strings and the 1000-character limit that GcmMessageActivity uses.
 * Whether the form is read-only is decided once, in onCreate, from the reply extra; no database
 * lookup is made. Confirming a reply stores a pending row, opens ErrorScreen, finishes and starts
 * the Upload service. A camera result is Base64-encoded, stored as a message photo row linked to
 * messageId and handled the same way.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.GcmMessageDAO;
import com.fennevex.pernodricard.dao.PhotoDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.service.Upload;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GcmMessageDetailsActivity extends Activity {

	SoloApplication app;
	TextView lblDate;
	TextView lblTime;
	TextView lblSubject;
	TextView lblMessage;
	EditText edReplyMessage;
	TextView txtReplyMessage;
	Button sendReplyMessage;
	int totalRemainingCharacters ;
	
	String salesmanId;
	String messageId;
	
	ImageView cancel;
	
	Button btnTakePhotoOfSampleBag;
	
	/**
	 * Status strings stored with reply rows; new replies from both message screens use the pending
	 * value.
	 */
	public static final String STATUS_GCM_REPLY_MESSAGE_PENDING = "pending";
	public static final String STATUS_GCM_REPLY_MESSAGE_UPLOADED = "uploaded";
	/**
	 * Cap on the reply length, used by both screens for the counter and for truncation.
	 */
	public static final int totalCharacterAllowedInReplyMessage = 1000;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Small and normal screens are locked to portrait; large, extra-large and undefined sizes
		// are locked to landscape. Every branch loads the same layout.
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
		{        
	        case Configuration.SCREENLAYOUT_SIZE_SMALL:
	        	setContentView(R.layout.activity_gcm_msg_details);
            	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            	break;
			
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
            	setContentView(R.layout.activity_gcm_msg_details);
            	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            	break;
			
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            	setContentView(R.layout.activity_gcm_msg_details);
            	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            	break;
			
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
            	setContentView(R.layout.activity_gcm_msg_details);
            	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            	break;
			
            case Configuration.SCREENLAYOUT_SIZE_UNDEFINED:
			default:
            	setContentView(R.layout.activity_gcm_msg_details);
	        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	        	break;
		}
		
		super.onCreate(savedInstanceState);
		app = (SoloApplication)getApplication();
		salesmanId = app.getSalesmanId();
		
		lblDate = (TextView) findViewById(R.id.gcm_message_details_date);
		lblTime = (TextView) findViewById(R.id.gcm_message_details_time);
		lblSubject = (TextView) findViewById(R.id.gcm_message_details_subject);
		lblMessage = (TextView) findViewById(R.id.gcm_message_details_msg);
		lblMessage.setMovementMethod(new ScrollingMovementMethod());
		
		txtReplyMessage = (TextView)findViewById(R.id.gcm_message_details_reply_msg_textview);
		edReplyMessage = (EditText)findViewById(R.id.gcm_message_details_reply_edittext);
		sendReplyMessage = (Button)findViewById(R.id.gcm_message_details_reply_message_send);
		
		Intent in = getIntent();
		
		// Used as the ref id of the saved reply and of any photo taken here.
		messageId = in.getStringExtra("GCM_MESSAGE_ID");
		
		String date = in.getStringExtra("GCM_DETAILS_DATE");
		String time = in.getStringExtra("GCM_DETAILS_TIME");
		String subject = in.getStringExtra("GCM_DETAILS_SUBJECT");
		String message = in.getStringExtra("GCM_DETAILS_MESSAGE");

		String takePhotoOfSampleBagStatus = in.getStringExtra("GCM_DETAILS_TAKE_PHOTO_OF_SAMPLE_BAG_STATUS");
		// Null or empty means no reply yet. Because this is checked only in onCreate, the form
		// state is not refreshed when the screen resumes.
		String replyMessage = in.getStringExtra("GCM_DETAILS_REPLY_MESSAGE");
		
		lblDate.setText(date);
		lblTime.setText(time);
		lblSubject.setText(subject);
		lblMessage.setText(message);
		
		if(replyMessage != null && !replyMessage.equals(""))
		{
			edReplyMessage.setText(replyMessage);
			// Read-only mode: the text is shown, the box takes no focus, Send is disabled and the
			// counter is hidden.
			edReplyMessage.setFocusable(false);
			sendReplyMessage.setEnabled(false);
			txtReplyMessage.setVisibility(View.GONE);
		}
		else
		{
			edReplyMessage.setFocusableInTouchMode(true);
			sendReplyMessage.setEnabled(true);
			txtReplyMessage.setVisibility(View.VISIBLE);
			
			// Keeps the soft keyboard closed until the first touch. The listener then switches to
			// multi-line text, hands the event to the EditText and consumes it.
			edReplyMessage.setInputType(InputType.TYPE_NULL);
			edReplyMessage.setOnTouchListener(new View.OnTouchListener() 
            {
				@Override
				public boolean onTouch(View view, MotionEvent e) 
				{
					edReplyMessage.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
					edReplyMessage.onTouchEvent(e);
					return true;
				}
			});
		}
		
		cancel = (ImageView) findViewById(R.id.gcm_messages_details_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GcmMessageDetailsActivity.this.finish();
            }
        });
		
		btnTakePhotoOfSampleBag = (Button)findViewById(R.id.gcm_message_details_take_photo_of_sample_bag);
		// Only Yes or No, ignoring case, changes visibility; any other value, or no extra, keeps
		// the layout's setting.
		if(takePhotoOfSampleBagStatus != null)
		{
			if(takePhotoOfSampleBagStatus.equalsIgnoreCase("Yes"))
			{
				btnTakePhotoOfSampleBag.setVisibility(View.VISIBLE);
			}
			else if(takePhotoOfSampleBagStatus.equalsIgnoreCase("No"))
			{
				btnTakePhotoOfSampleBag.setVisibility(View.GONE);
			}
		}
		btnTakePhotoOfSampleBag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent takePic = new Intent(GcmMessageDetailsActivity.this,CameraActivity.class);
				//TO SEND RESIZED OR UNRESIZED PHOTO
				takePic.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
	            // The result comes back through onActivityResult below.
	            startActivityForResult(takePic, GcmMessageActivity.CAMERA_PIC_TAKE_PHOTO_OF_SAMPLE_BAG);
			}
		});
		
		// Sees only the inserted chunk: a chunk with any character outside the pattern is dropped
		// whole by returning an empty string, and null keeps it.
		InputFilter filter = new InputFilter() { 
			@Override
			public CharSequence filter(CharSequence source, int start, int end,Spanned dest, int dstart, int dend) 
			{ 
				String checkMe = source.toString();
				
				// The * lets the empty source of a deletion match, so deletions always go through.
				Pattern pattern = Pattern.compile("^[a-zA-Z0-9\\s-/,.]*$");
				Matcher matcher = pattern.matcher(checkMe);
				
				if (!matcher.matches()) { 
					return ""; 
				}
				
				return null; 
			} 
		};
		
		edReplyMessage.setFilters(new InputFilter[]{filter});
		edReplyMessage.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Text of 1000 characters gives 0 remaining and the label shows "0 characters
                    // remaining (max:1000)". A paste reaching 1205 gives -205, which goes to the
                    // truncating branch.
                    totalRemainingCharacters = totalCharacterAllowedInReplyMessage - edReplyMessage.getText().length();
                    if (totalRemainingCharacters <= totalCharacterAllowedInReplyMessage && totalRemainingCharacters > -1) 
                    {
                    	txtReplyMessage.setText(totalRemainingCharacters + " characters remaining (max:"+totalCharacterAllowedInReplyMessage+")");
                    }
                    else
                    {
                    	// Only reached when the length is above 1000, so substring always has
                    	// enough characters. setText fires this watcher again, and that pass shows
                    	// 0 remaining.
                    	edReplyMessage.setText(edReplyMessage.getText().toString().substring(0, totalCharacterAllowedInReplyMessage));
                        // Puts the cursor back at the end after the text is replaced.
                        edReplyMessage.setSelection(edReplyMessage.getText().length());
                    }                	
                } catch (Exception e) {
                	e.printStackTrace();
					Log.printStackTrack(e);
                }
               
            }
        });
		
		sendReplyMessage.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				// Whitespace-only text counts as empty and gets an inline error instead of the
				// confirmation dialog.
				if(edReplyMessage.getText().toString().trim().equals(""))
				{
					edReplyMessage.setError("Mandatory field");
				}
				else
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(GcmMessageDetailsActivity.this);
					// Not cancelable, so only Yes or No closes the dialog.
					builder.setTitle("Confirm...");
					builder.setMessage("Do you want to send?")
				      .setCancelable(false)
				      .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				        	   try 
    						   {
				        		   String message = edReplyMessage.getText().toString();
				        		   
				        		   DBManager dbManager = app.getDbManager();
				        		   GcmMessageDAO newGcmMsgObj = new GcmMessageDAO();
					        	   newGcmMsgObj.setMessageId(messageId);
					        	   newGcmMsgObj.setSalesmanId(salesmanId);
					        	   newGcmMsgObj.setReplyMessage(message);
					        	   // New rows start pending.
					        	   newGcmMsgObj.setReplyMessageStatus(STATUS_GCM_REPLY_MESSAGE_PENDING);
					        	   dbManager.insertReplyMessageIntoGcmMessageTable(newGcmMsgObj);
					        	   
				        		   // finish() inside showMessage does not stop this handler, so
				        		   // the Upload service is still started on the next line.
				        		   showMessage("Your reply has been saved", "100");
				        		   
				        		   sendReplyMessageToServer();
    						   } 
    						   catch (Exception e) 
    						   {
    							 	// If the insert throws, neither the message screen nor the
    							 	// Upload start happens.
    							 	e.printStackTrace();
    							 	Log.printStackTrack(e);
    						   }
				           }
				      })
				      .setNegativeButton("No",new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				                dialog.cancel();
				           }
				      });
				    
					AlertDialog alert = builder.create();
					alert.show();
			  	}
			}
		});		
	}
	
	/**
	 * Starts the Upload service with no extras naming this reply.
	 */
	public void sendReplyMessageToServer()
	{
		Intent upLoad = new Intent(GcmMessageDetailsActivity.this,Upload.class);
	 	startService(upLoad);    
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) 
	{
		// Any result Intent with extras is treated as a photo, whatever the request or result
		// code. A return without data re-enables the photo button.
		if(data != null && data.getExtras() != null)
        {	
			Bundle b = data.getExtras();
			// The image is read as raw bytes under "data" and Base64-encoded for storage.
			byte[] byteArray = (byte[]) b.get("data");
			
			try 
			{
				String s = Base64.encodeToString(byteArray, Base64.DEFAULT);	
				insertIntoPhotoTable(s);
				sendPhotoToServerFunction();
				showMessage("Photo is successfully saved", "100");
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				Log.printStackTrack(e);
			}
	 	} 
        else
        {
			btnTakePhotoOfSampleBag.setEnabled(true);
        }
	} 

	public void insertIntoPhotoTable(String imageInBase64)
	{
		// The date and time strings use the device's default locale and time zone.
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat mSimpleTimeFormat = new SimpleDateFormat("HH:mm");
		
		String format = mSimpleDateFormat.format(new Date()); 
		String time = mSimpleTimeFormat.format(new Date());
		
		PhotoDAO photo = new PhotoDAO();
		photo.setRefId(messageId);
		photo.setSalesmanId(salesmanId);
		photo.setPhotoDate(format);
		photo.setPhotoType("5");
		// Type 5 and status 101 are fixed codes stored as given, and the ref id ties the photo to
		// messageId.
		photo.setPhotoStatus("101");
		photo.setPhotoTime(time);
		photo.setBase64(imageInBase64);
		photo.setTagId("");
		
		app.getDbManager().insertIntoMessagePhotoTable(photo);
	}
	
	
	public void sendPhotoToServerFunction()
	{
		Intent upLoad = new Intent (GcmMessageDetailsActivity.this,Upload.class);
		startService(upLoad);
	}
	
	/**
	 * Starts ErrorScreen with the given text and code, and both callers pass 100. It then finishes
	 * this screen, so back from ErrorScreen does not return here.
	 */
	public void showMessage(String message,String savedCode)
	{
		final Intent showMessageScreen = new Intent(GcmMessageDetailsActivity.this,ErrorScreen.class);
		showMessageScreen.putExtra("title", "Message");
		showMessageScreen.putExtra("description", message);
		showMessageScreen.putExtra("savedCode", savedCode);				
		startActivity(showMessageScreen);
		finish();
	}
	
	@Override
	public void onBackPressed() 
	{	
		finish();
	}
}
