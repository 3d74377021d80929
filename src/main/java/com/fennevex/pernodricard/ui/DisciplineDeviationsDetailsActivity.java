/*
 * Shows one ticket's date, message and status, passed in as Intent extras, and lets the user write
 * a single reply when none exists yet. onCreate reads the extras and picks read-only or editable
 * mode from the reply extra. It also gives the reply field an input filter, a length counter and a
 * send button. Sending asks for confirmation, then stores the reply in the local trouble tickets
 * table marked pending. After that it shows a confirmation on ErrorScreen and starts the Upload
 * service.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.TroubleTicketsDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.service.Upload;

public class DisciplineDeviationsDetailsActivity extends Activity {
	/**
	 * Reply upload states; a new reply is stored with the pending value.
	 */
	public static final String STATUS_TROUBLE_TICKETS_REPLY_MESSGAE_PENDING = "pending";
	public static final String STATUS_TROUBLE_TICKETS_REPLY_MESSAGE_UPLOADED = "uploaded";
	/**
	 * Ticket status stored together with a new reply.
	 */
	public static final String STATUS_TROUBLE_TICKETS_REPLIED = "Replied";
	/**
	 * Intent extra keys a caller uses to pass the ticket fields into this screen.
	 */
	public static final String KEY_TROUBLE_TICKET_ID = "trouble_ticket_id";
	public static final String KEY_TROUBLE_TICKET_DATE = "trouble_ticket_date";
	public static final String KEY_TROUBLE_TICKET_MESSAGE = "trouble_ticket_message";
	public static final String KEY_TROUBLE_TICKET_REPLY_MESSAGE = "trouble_ticket_reply_message";
	public static final String KEY_TROUBLE_TICKET_STATUS = "trouble_ticket_status";
	
	/**
	 * Upper bound on reply length, enforced by the TextWatcher below.
	 */
	public static final int totalCharacterAllowedInReplyMessage = 1000;
	
	RelativeLayout mainLayout;
	TextView lblDate;
	TextView lblMessage;
	TextView lblStatus;
	TextView txtReplyMessage;
	EditText edReplyMessage;
	Button sendReplyMessage;
	ImageView cancel;
	
	/**
	 * Recomputed on each text change as the limit minus the current length.
	 */
	int totalRemainingCharacters;
	String troubleTicketId;
	/**
	 * Read once in onCreate and stored with the reply.
	 */
	String salesmanId;
	SoloApplication app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every size uses the same layout; only orientation differs, portrait on small and normal
		// screens and landscape otherwise.
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.trouble_tickets_details);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.trouble_tickets_details);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.trouble_tickets_details);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			break;
		default:
			setContentView(R.layout.trouble_tickets_details);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			break;
		}
		super.onCreate(savedInstanceState);
		
		app = (SoloApplication) getApplication();
		salesmanId = app.getSalesmanId();

		
		
		mainLayout=(RelativeLayout)findViewById(R.id.trouble_tickets_details_main_layout);
		lblDate=(TextView)findViewById(R.id.trouble_tickets_details_date);
		lblMessage=(TextView)findViewById(R.id.trouble_tickets_details_msg);
		lblStatus=(TextView)findViewById(R.id.trouble_tickets_details_status);
		lblMessage.setMovementMethod(new ScrollingMovementMethod());
		txtReplyMessage=(TextView)findViewById(R.id.trouble_tickets_details_reply_msg_textview);
		edReplyMessage=(EditText)findViewById(R.id.trouble_tickets_details_reply_edittext);
		sendReplyMessage=(Button)findViewById(R.id.trouble_tickets_details_reply_message_send);
		
		Intent intent = getIntent();
		troubleTicketId= intent.getStringExtra(KEY_TROUBLE_TICKET_ID);
		String date = intent.getStringExtra(KEY_TROUBLE_TICKET_DATE);
		String msg = intent.getStringExtra(KEY_TROUBLE_TICKET_MESSAGE);
		String reply=intent.getStringExtra(KEY_TROUBLE_TICKET_REPLY_MESSAGE);
		String status = intent.getStringExtra(KEY_TROUBLE_TICKET_STATUS);
	
		lblDate.setText(date);
		lblMessage.setText(msg);
		lblStatus.setText(status);
		
		// No stored reply means the ticket can still be answered. A non-empty reply makes the
		// field read-only and hides the character counter.
		if(reply == null || reply.equals("")){
			edReplyMessage.setFocusableInTouchMode(true);
			sendReplyMessage.setEnabled(true);
			txtReplyMessage.setVisibility(View.VISIBLE);
			// TYPE_NULL keeps the keyboard from opening until the field is touched; the touch
			// listener then switches to multi-line text input.
			edReplyMessage.setInputType(InputType.TYPE_NULL);
			
			edReplyMessage.setOnTouchListener(new View.OnTouchListener() {
		        public boolean onTouch(View v, MotionEvent event) {
		        	edReplyMessage.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		            edReplyMessage.onTouchEvent(event);
		            if (v.getId() == R.id.trouble_tickets_details_reply_edittext) {
		            	 /* Let the reply field scroll inside its parent */
		            	 v.getParent().requestDisallowInterceptTouchEvent(true);
		                 // Once the finger lifts, the parent may intercept again, so the field
		                 // scrolls only during its own gesture.
		                 if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
		                     v.getParent().requestDisallowInterceptTouchEvent(false);
		                 }
		             }
					// Returning false leaves the event unconsumed, so normal handling still
					// follows.
					return false;
		        }
			});
			
			
		}else {
			// The existing reply is shown but cannot take focus, and the send button is disabled.
			edReplyMessage.setText(reply);
			edReplyMessage.setFocusable(false);
			sendReplyMessage.setEnabled(false);
			txtReplyMessage.setVisibility(View.GONE);
			
		}
		
		cancel=(ImageView)findViewById(R.id.trouble_tickets_details_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		

		InputFilter filter = new InputFilter() { 
            public CharSequence filter(CharSequence source, int start, int   end,  Spanned dest, int dstart, int dend)  { 
                    // Any inserted chunk with a character outside the pattern is dropped whole, so
                    // pasting "abc#" inserts nothing; returning null keeps the input as typed.
                    if (!source.toString().matches("^[a-zA-Z0-9\\s-/,.]*$"))  {
                            return ""; 
                    } 
                    return null; 
            }
	
		};
		edReplyMessage.setFilters(new InputFilter[] { filter }); 
		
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
				try{
					// For example, 980 characters gives 20, and the counter reads "20 characters
					// remaining (max:1000)".
					totalRemainingCharacters=totalCharacterAllowedInReplyMessage-edReplyMessage.getText().length();
					if(totalRemainingCharacters<=totalCharacterAllowedInReplyMessage && totalRemainingCharacters>-1){
						txtReplyMessage.setText( totalRemainingCharacters+" characters remaining (max:" + totalCharacterAllowedInReplyMessage + ")");
					}
					else{
						// Above 1000 characters, the text is cut to its first 1000 and the cursor
						// moves to the end. This setText fires the watcher again, which then shows
						// 0 remaining.
						edReplyMessage.setText(edReplyMessage.getText().toString().substring(0,totalCharacterAllowedInReplyMessage));
						edReplyMessage.setSelection(edReplyMessage.getText().length());
					}
					
				}catch(Exception ex){
					ex.printStackTrace();
					Log.printStackTrack(ex);
				}
			}
		});
		
		
		sendReplyMessage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Whitespace-only input counts as empty and only shows the error.
				if(edReplyMessage.getText().toString().trim().equals("")){
					edReplyMessage.setError("Mandatory field");
				}
				else{
					AlertDialog.Builder builder = new AlertDialog.Builder(DisciplineDeviationsDetailsActivity.this);
					builder.setTitle("Confirm...");
					builder.setMessage("Do you want to send?")
					       .setCancelable(false)
					       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					        	  
					        	   try{
					        		  
					        		   String replyMessage= edReplyMessage.getText().toString();
					        		   DBManager manager= app.getDbManager();
					        		   TroubleTicketsDAO dao= new TroubleTicketsDAO();
					        		   dao.setTroubleTicketId(troubleTicketId);
					        		   dao.setSalesmanId(salesmanId);
					        		   dao.setReplyMessage(replyMessage);
					        		   // The reply is saved locally as pending, with the ticket
					        		   // marked Replied, before any upload happens.
					        		   dao.setReplyMessageStatus(STATUS_TROUBLE_TICKETS_REPLY_MESSGAE_PENDING);
					        		   dao.setStatus(STATUS_TROUBLE_TICKETS_REPLIED);
					        		   
					        		   manager.insertReplyMessageIntoTroubleTicketsTable(dao);
					        		   // showMessage opens ErrorScreen with code "100" and calls
					        		   // finish. Since finish only schedules closing, the upload
					        		   // service below is still started.
					        		   showMessage("Your reply has been saved", "100");
					        		   sendReplyMessageToServer();
										 
								   }catch(Exception ex){
									   ex.printStackTrace();
									   Log.printStackTrack(ex);
								   }
					           }
					       })
					       .setNegativeButton("No", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					                dialog.cancel();
					           }
					       });
					AlertDialog alertDialog = builder.create();
					alertDialog.show();
					
					
				}
				
			}
		});
		
	}
		
	
	/**
	 * Starts the Upload service with no extras.
	 */
	public void sendReplyMessageToServer(){
		Intent intent=new Intent(this,Upload.class);
		startService(intent);
	}
	
	
	/**
	 * Reuses ErrorScreen as a message screen with an empty title and the given code, then closes
	 * this activity.
	 */
	public void showMessage(String message, String code) {
		Intent error = new Intent(DisciplineDeviationsDetailsActivity.this, ErrorScreen.class);
		error.putExtra("title", "");
		error.putExtra("description", message);
		error.putExtra("savedCode", code);
		startActivity(error);
		finish();
	}

}
