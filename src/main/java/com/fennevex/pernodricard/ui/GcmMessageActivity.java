/*
 * Shows one pushed message, with its subject and body taken from the launching Intent, and lets
 * the salesman save a single reply or take a sample-bag photo for it. On every onResume,
 * FetchGcmReplyMessagesDetails reads the stored reply for messageId off the UI thread. Its
 * onPostExecute then either locks the reply box with the saved text or unlocks it for typing.
 * Confirming a reply inserts a row marked pending, opens ErrorScreen with a confirmation, finishes
 * this screen and starts the Upload service. A camera result is Base64-encoded, stored as a
 * message photo row and finished off the same way, with messageId and salesmanId from onCreate
 * tying both rows to this message and user.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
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

public class GcmMessageActivity extends Activity {
	SoloApplication app;
	ImageView cancel;
	TextView lblSubject;
	TextView lblMessage;
	EditText edReplyMessage;
	TextView txtReplyMessage;
	Button sendReplyMessage;
	/**
	 * Recomputed after each edit as the shared limit minus the current text length; it only feeds
	 * the counter label.
	 */
	int totalRemainingCharacters ;	
	
	/**
	 * Read from the GCM_MESSAGE_ID extra; it keys the reply lookup, the saved reply row and the
	 * photo row's ref id.
	 */
	String messageId;
	String salesmanId;
	
	/**
	 * Written by FetchGcmReplyMessagesDetails on its background thread and read afterwards in its
	 * onPostExecute on the UI thread; null when the lookup returns no row.
	 */
	GcmMessageDAO mGcmMessageDAO;
	
	Button btnTakePhotoOfSampleBag;
	/**
	 * Request code given to startActivityForResult for CameraActivity; GcmMessageDetailsActivity
	 * uses the same value.
	 */
	public static final int CAMERA_PIC_TAKE_PHOTO_OF_SAMPLE_BAG  = 102;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/*Portrait on small and normal screens, landscape otherwise*/
		switch (getResources().getConfiguration().screenLayout &
			    Configuration.SCREENLAYOUT_SIZE_MASK) {        
	        case Configuration.SCREENLAYOUT_SIZE_SMALL:
	        	setContentView(R.layout.activity_gcm_msg);
	        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        	break;
	        case Configuration.SCREENLAYOUT_SIZE_NORMAL:
	        	setContentView(R.layout.activity_gcm_msg);
	        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        	break;
	        case Configuration.SCREENLAYOUT_SIZE_LARGE:
	        	setContentView(R.layout.activity_gcm_msg);
	        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	        	break;
	        case Configuration.SCREENLAYOUT_SIZE_XLARGE:
	        	setContentView(R.layout.activity_gcm_msg);
	        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	        	break;
	        case Configuration.SCREENLAYOUT_SIZE_UNDEFINED:         	  
	        default:
	        	setContentView(R.layout.activity_gcm_msg);
	        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	        	break;
		}
		
		super.onCreate(savedInstanceState);
		
		app = (SoloApplication)getApplication();
		salesmanId = app.getSalesmanId();
		
		lblSubject = (TextView) findViewById(R.id.lblGcmSubject);
		lblMessage = (TextView) findViewById(R.id.lblGcmMessage);
		// Lets a long message scroll inside the label instead of being cut off.
		lblMessage.setMovementMethod(new ScrollingMovementMethod());
		
		txtReplyMessage = (TextView)findViewById(R.id.gcm_message_reply_msg_textview);
		edReplyMessage = (EditText)findViewById(R.id.gcm_message_reply_edittext);
		sendReplyMessage = (Button)findViewById(R.id.gcm_message_reply_message_send);
		
		Intent in = getIntent();
		
		// Each extra is null when the launching Intent does not carry it, and that null is used as
		// it stands.
		messageId = in.getStringExtra("GCM_MESSAGE_ID");
		String subject = in.getStringExtra("GCM_SUBJECT");
		String message = in.getStringExtra("GCM_MESSAGE");
		String takePhotoOfSampleBagStatus = in.getStringExtra("GCM_DETAILS_TAKE_PHOTO_OF_SAMPLE_BAG_STATUS");
		
		lblSubject.setText(subject);
		lblMessage.setText(message);
		
		cancel = (ImageView) findViewById(R.id.gcm_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GcmMessageActivity.this.finish();
            }
        });
		
		btnTakePhotoOfSampleBag = (Button)findViewById(R.id.gcm_message_take_photo_of_sample_bag);
		// Only Yes or No, ignoring case, changes the button; null or any other value leaves the
		// visibility the layout declares.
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
				Intent takePic = new Intent(GcmMessageActivity.this,CameraActivity.class);
				//TO SEND RESIZED OR UNRESIZED PHOTO
				takePic.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
	            // The photo comes back through onActivityResult below.
	            startActivityForResult(takePic, CAMERA_PIC_TAKE_PHOTO_OF_SAMPLE_BAG);
			}
		});
		
		// Called for each insertion with only the new chunk as source, so a paste is kept or
		// dropped as a whole: returning an empty string discards it, returning null keeps it.
		// Typing 'a' passes, typing '@' is dropped.
		InputFilter filter = new InputFilter() { 
			@Override
			public CharSequence filter(CharSequence source, int start, int end,Spanned dest, int dstart, int dend) 
			{ 
				String checkMe = source.toString();
				
				// The * lets an empty source match, so deletions, whose source is empty, are
				// always kept.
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
                    // With the limit of 1000, text of 998 characters gives 2 and the label reads
                    // "2 characters remaining (max:1000)". A paste reaching 1003 gives -3 and goes
                    // to the else branch.
                    totalRemainingCharacters = GcmMessageDetailsActivity.totalCharacterAllowedInReplyMessage - edReplyMessage.getText().length();
                    if (totalRemainingCharacters <= GcmMessageDetailsActivity.totalCharacterAllowedInReplyMessage && totalRemainingCharacters > -1) 
                    {
                    	txtReplyMessage.setText(totalRemainingCharacters + " characters remaining (max:"+GcmMessageDetailsActivity.totalCharacterAllowedInReplyMessage+")");
                    }
                    else
                    {
                    	// Keeps the first 1000 characters. Because setText fires this watcher
                    	// again, the second pass sees exactly 1000 characters and shows 0
                    	// remaining.
                    	edReplyMessage.setText(edReplyMessage.getText().toString().substring(0, GcmMessageDetailsActivity.totalCharacterAllowedInReplyMessage));
                        // Puts the cursor back at the end of the shortened text.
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
				// Empty or whitespace-only text gets an inline error, and no dialog opens.
				if(edReplyMessage.getText().toString().trim().equals("") && edReplyMessage.getText().toString().trim().length() == 0)
				{
					edReplyMessage.setError("Mandatory field");
				}
				else
				{
					// Nothing is saved until Yes is tapped, and setCancelable(false) keeps back
					// and outside taps from closing the dialog.
					AlertDialog.Builder builder = new AlertDialog.Builder(GcmMessageActivity.this);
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
				        		   // New replies start as pending, using the status string defined
				        		   // in GcmMessageDetailsActivity.
				        		   newGcmMsgObj.setReplyMessageStatus(GcmMessageDetailsActivity.STATUS_GCM_REPLY_MESSAGE_PENDING);
				        		   dbManager.insertReplyMessageIntoGcmMessageTable(newGcmMsgObj);
				        		   
				        		   // showMessage calls finish(), which only schedules the close,
				        		   // so the next line still runs and starts the Upload service.
				        		   showMessage("Your reply has been saved", "100");
				        		   
				        		   sendReplyMessageToServer();
    						   } 
    						   catch (Exception e) 
    						   {
    							 	// If the insert throws, neither the message screen nor the
    							 	// Upload service is started.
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
	 
	@Override
	protected void onResume() 
	{
		// Runs on every resume, including the first one after onCreate, so the reply box follows
		// the stored row each time the screen comes forward.
		new FetchGcmReplyMessagesDetails().execute();
		super.onResume();
	}

	class FetchGcmReplyMessagesDetails extends AsyncTask<String, Void, Void>
	{
		ProgressDialog  pd;
		@Override
        protected void onPreExecute() 
		{
            super.onPreExecute();
            // Shown before the lookup starts and dismissed in onPostExecute.
            pd = new ProgressDialog(GcmMessageActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
        }
		
		protected Void doInBackground(String... params) 
		{
			SoloApplication app = (SoloApplication)getApplication();
	        DBManager dbManager = app.getDbManager();
	        // Uses the application's salesman id at this moment together with the messageId field.
	        mGcmMessageDAO = dbManager.getGcmMessagesDetailsByMessageId(app.getSalesmanId(),messageId);
	        
            return null;
        }
		
		protected void onPostExecute(Void result) 
		{
			// An exception from dismiss is only logged, and the form update below still runs.
			if (pd != null && pd.isShowing()) 
			{   
				try
				{
				     pd.dismiss();
				}
				catch (Exception e) 
				{
						e.printStackTrace();
						Log.printStackTrack(e);
				}
            }
			
			if(mGcmMessageDAO != null)
			{
				// A non-empty stored reply makes the form read-only: the text is shown, the box
				// cannot take focus, Send is disabled and the counter is hidden.
				if(mGcmMessageDAO.getReplyMessage() != null && !mGcmMessageDAO.getReplyMessage().equals(""))
				{
					edReplyMessage.setText(mGcmMessageDAO.getReplyMessage());
					edReplyMessage.setFocusable(false);
					sendReplyMessage.setEnabled(false);
					txtReplyMessage.setVisibility(View.GONE);
				}
				else
				{
					edReplyMessage.setFocusableInTouchMode(true);
					sendReplyMessage.setEnabled(true);
					txtReplyMessage.setVisibility(View.VISIBLE);
					
					// TYPE_NULL keeps the soft keyboard from opening until the box is touched. The
					// touch listener then switches the box to multi-line text, passes the event on
					// to the EditText and consumes it.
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
			}
			else
			{
				// With no stored row, only focus and Send are set; the counter and keyboard
				// handling stay as the layout left them.
				edReplyMessage.setFocusableInTouchMode(true);
				sendReplyMessage.setEnabled(true);
			}
			
			super.onPostExecute(result);
        }
	}
	
	/**
	 * Starts the Upload service with no extras naming this reply.
	 */
	public void sendReplyMessageToServer()
	{
		Intent upLoad = new Intent(GcmMessageActivity.this,Upload.class);
	 	startService(upLoad);    
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) 
	{
		// Any returned Intent that has extras is handled as a photo, whatever the request or
		// result code. A return without data re-enables the photo button.
		if(data != null && data.getExtras() != null)
        {	
			Bundle b = data.getExtras();
			// The image is read as a byte array under the "data" key and Base64-encoded for the
			// stored row.
			byte[] byteArray = (byte[]) b.get("data");
			
			try 
			{
				String s = Base64.encodeToString(byteArray, Base64.DEFAULT);	
				insertIntoPhotoTable(s);
				sendPhotoToServerFunction();
				showMessage("Photo is successfully saved", "100");
				
			} catch (Exception e) 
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
		// Creates new formatters on every call, so they follow the device's current locale and
		// time zone.
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat mSimpleTimeFormat = new SimpleDateFormat("HH:mm");
		
		String format = mSimpleDateFormat.format(new Date()); 
		String time = mSimpleTimeFormat.format(new Date());
		
		PhotoDAO photo = new PhotoDAO();
		photo.setRefId(messageId);
		photo.setSalesmanId(salesmanId);
		photo.setPhotoDate(format);
		// Type 5 and status 101 are fixed codes stored exactly as given.
		photo.setPhotoType("5");
		photo.setPhotoStatus("101");
		photo.setPhotoTime(time);
		photo.setBase64(imageInBase64);
		photo.setTagId("");
		
		app.getDbManager().insertIntoMessagePhotoTable(photo);
	}
	
	
	public void sendPhotoToServerFunction()
	{
		Intent upLoad = new Intent (GcmMessageActivity.this,Upload.class);
		startService(upLoad);
	}
	
	/**
	 * savedCode goes to ErrorScreen unchanged, and both callers here pass 100. Finishing right
	 * after the launch leaves ErrorScreen in place of this screen.
	 */
	public void showMessage(String message,String savedCode)
	{
		final Intent showMessageScreen = new Intent(GcmMessageActivity.this,ErrorScreen.class);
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
