/*
 * Activity screen where the user picks a reason and sub-reason, types a comment and can attach a
 * camera photo, then saves them. Choosing a reason swaps the sub-reason spinner's entries from the
 * subtype table. A camera result is kept as a Base64 string in a field. SendData later reads that
 * field on a background thread, builds the communication and photo objects, inserts them through
 * DBManager and starts the Upload service. Its onPostExecute closes the progress dialog and
 * reports success when the insert returned non-zero.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.fennevex.pernodricard.AlertDialogManager;
import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CommunicationDao;
import com.fennevex.pernodricard.dao.PhotoDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommFeed extends Activity implements View.OnClickListener,AdapterView.OnItemSelectedListener
{
	private EditText _comment = null;
	private Button _takePhoto=null;
	private Button _submit = null;
	private Spinner _resontag;
	private Spinner _resonsubtag;
	/**
	 * Serves both as the camera request code and as the photo button's tag; the submit button uses
	 * REQ_CODE+1, so onClick dispatches on tags.
	 */
	private static final int REQ_CODE=1001;
	/**
	 * Holds the empty literal until a camera result replaces it; doInBackground compares against
	 * it to decide the photo flag.
	 */
	private String _img_str_base641 = "";
	/**
	 * Row i lists the sub-reasons for reason position i, so the reason array's order must match
	 * these rows and have at most five entries; row 0 holds only the placeholder.
	 */
	private String[][] subtype;
	
	SoloApplication app = null;
	DBManager dbmanager = null;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Masking keeps only the screen-size bits of screenLayout.
		int size = getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
		
		// Every case loads the same layout; small and normal screens lock to portrait, large and
		// any other size to landscape.
		switch (size) 
		{
			
			case Configuration.SCREENLAYOUT_SIZE_SMALL:
				setContentView(R.layout.commfeed);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			    break;

			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
				setContentView(R.layout.commfeed);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			    break;
			   
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
				setContentView(R.layout.commfeed);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			    break;
			
			default:
				setContentView(R.layout.commfeed);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			
		}
		
		Resources res 		= 	getResources();
		subtype				=   new String[][] {{"--Select--"},
				 				res.getStringArray(R.array.network),
				 				res.getStringArray(R.array.payouts),
				 				res.getStringArray(R.array.visibility),
				 				res.getStringArray(R.array.rhd)};
		    
		_comment		=		(EditText)findViewById(R.id.commfeed_ed_comment);
		_takePhoto		=		(Button)findViewById(R.id.commfeed_btn_takephoto);
		_submit			=		(Button)findViewById(R.id.commfeed_btn_submit);
		_resontag		=		(Spinner) findViewById(R.id.spinner_tags);
		_resonsubtag	=		(Spinner) findViewById(R.id.spinner_sub_tags);
		app				=		(SoloApplication)getApplication();
		dbmanager		=		new DBManager(app);	
		
//Setting Tag(s) for buttons
		
		_takePhoto.setTag(REQ_CODE);
		_submit.setTag(REQ_CODE+1);
		_takePhoto.setOnClickListener(this);
		_submit.setOnClickListener(this);
		
		LinearLayout linearLayoutMain = (LinearLayout) findViewById(R.id.no_order_main_layout);
		linearLayoutMain.setBackgroundColor(getResources().getColor(R.color.bg_color));
		ArrayAdapter<String> reasonAdapter = new ArrayAdapter<String>(this,R.layout.simplexml_list_spinner,getResources().getStringArray(R.array.coplaint)); 
		reasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		_resontag.setAdapter(reasonAdapter);
		_resontag.setOnItemSelectedListener(this);
	}

	@Override
	public void onClick(View view) 
	{
		// The tag set in onCreate is unboxed here, so each clickable view routed to this listener
		// must carry an Integer tag.
		switch ((Integer)view.getTag()) 
		{
			case REQ_CODE:
				cameraStart(REQ_CODE);
			break;
		
			case REQ_CODE+1:
				// Submission needs a real reason first, then a non-blank comment; the photo is
				// optional.
				if(_resontag.getSelectedItem().toString().startsWith("--Select")) 
				{
					Toast.makeText(getApplicationContext(), "please select reason", Toast.LENGTH_LONG).show();
				}
				else if(_comment.getText().toString().trim().length()==0)
				{
					Toast.makeText(getApplicationContext(), "please enter comment", Toast.LENGTH_LONG).show();
				}else
				{
			    	SendData sendData=new SendData();
			    	sendData.execute();
				}
			break;
			default:
			break;
		}
		
	}
	
	
//Camera view for camera usage	
	private void cameraStart(int req) 
	{
		Intent intent = new Intent(CommFeed.this, CameraActivity.class);
		// Asks CameraActivity to return a resized photo.
		intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, true);
		startActivityForResult(intent, req);
		
	}

//Receives the photo taken by the camera and keeps it as Base64
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 from the camera request is accepted; anything else leaves the stored
		// photo unchanged.
		if (REQ_CODE == requestCode && resultCode == 1) 
		{
			try 
			{
				// The photo bytes arrive in the "data" extra; if reading or encoding fails, the
				// exception is logged and the previous string stays.
				byte[] photoByteData = (byte[]) data.getExtras().get("data"); 
				_img_str_base641 = Base64.encodeToString(photoByteData, Base64.DEFAULT);
				
				// Changes the button background so the user can see a photo is attached.
				_takePhoto.setBackgroundResource(R.drawable.button_gradient_pressed);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
}
	
//Dao photo for inserting into database
	
	public PhotoDAO addPhoto(String imgs)
	{
		Date cDate = new Date();
		PhotoDAO addPhoto= new PhotoDAO();
		// Date and time come from the same Date, formatted as yyyy-MM-dd and 24-hour HH:mm.
		String fDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cDate);
		String fTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(cDate);
		
		addPhoto.setBase64(imgs);
		addPhoto.setSalesmanId(app.getSalesmanId());
		addPhoto.setPhotoDate(fDate);
		addPhoto.setPhotoTime(fTime);
		addPhoto.setPhotoType("12");
		addPhoto.setPhotoStatus("102");
	
		return addPhoto;
	}

//Dao comment for inserting into database
	
	public CommunicationDao comDao()
	{
		CommunicationDao dao=new CommunicationDao();
		dao.setMsg(_comment.getText().toString());
		dao.setDate(Utility.getTodayDate());
		dao.setTime(Utility.getCurrentTime());
		dao.setId(app.getRetailerId());
		// Reason and sub-reason are saved as the spinner's displayed text, not as positions.
		dao.setReason(_resontag.getSelectedItem().toString());
		dao.setSubReason(_resonsubtag.getSelectedItem().toString());
		dao.setType("R");
		
		return dao;
	}

//Inserts the comment and photo into the database	
	
	public long getDataFromEdittext(CommunicationDao c,PhotoDAO PhotoDao,boolean flag)
	{
		if (app.getRetailerId().equals("")) 
		{
			
		}
		
		// The value returned here becomes the task result; onPostExecute treats 0 as a failed
		// save.
		return dbmanager.insertIntoCommTable( c,PhotoDao,flag);
		
	}

	//Called when an item in the spinner is selected	
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int flag, long position) 
	{
		// The third parameter carries the selected position, which setSubTag uses to lock or
		// unlock the sub-reason spinner.
		setSubTag(flag);
		
	}
//Used to set the adapter for subtag in spinner		
	private void setSubTag(int flag)
	{
		// A new adapter is built on each selection, so the sub-reason resets to its first entry
		// whenever the reason changes.
		ArrayAdapter<String> reason	= new ArrayAdapter<String>(this,R.layout.simplexml_list_spinner,subtype[_resontag.getSelectedItemPosition()]); 
		reason.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		_resonsubtag.setAdapter(reason);
		
		// Position 0 is the placeholder reason, so its sub-reason spinner is made non-clickable.
		if (flag==0) 
		{
			_resonsubtag.setClickable(false);
			
		}
		else
		{
			_resonsubtag.setClickable(true);
		}
		
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> arg0) 
	{
	}
	
	/**
	 * Runs the save off the UI thread behind a non-cancelable progress dialog.
	 */
	class SendData extends AsyncTask<Void, Void, Long>
	{
		private ProgressDialog pSendAllowance=null;
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
		
			pSendAllowance=new ProgressDialog(CommFeed.this);
			pSendAllowance.setMessage("Please wait....... ");
			pSendAllowance.setCanceledOnTouchOutside(false);
			pSendAllowance.setCancelable(false);
			pSendAllowance.show();
		}

		@Override
		protected Long doInBackground(Void... arg0) 
		{
			long result = 0;
			// The photo object is built in both branches; only the flag tells insertIntoCommTable
			// whether a photo was captured.
			if (_img_str_base641 != "") 
			{
				result=getDataFromEdittext(comDao(),addPhoto(_img_str_base641),true);
			}else
			{
				result=getDataFromEdittext(comDao(),addPhoto(_img_str_base641),false);
			}
			
			// The Upload service is started after each insert attempt, whatever its result.
			Intent intent = new Intent(CommFeed.this, Upload.class);
			startService(intent);
			return result;
		}
		
		@Override
		protected void onPostExecute(Long result) 
		{

			super.onPostExecute(result);
			// Dismisses only a dialog that is still showing, and catches any exception from
			// dismissing.
			if (pSendAllowance !=null && pSendAllowance.isShowing()) 
			{
				try 
				{
					pSendAllowance.dismiss();
				} catch (Exception e) 
				{
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			} 
			if (result != 0) 
			{
				AlertDialogManager.showSyncStatusDialog("Message","Successfully saved...", CommFeed.this);
			} else
			{
				AlertDialogManager.showSyncStatusDialog("Message","Saved failed", CommFeed.this);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Sets RouteRetailer's static flag, and on screens it does not mark as large shows its
		// retailer detail scroll view again before this activity finishes.
		RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
		if(!RouteRetailer.isScreenIsLarge){
			if(RouteRetailer.getInstance() != null) {
				RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
			}
		}
		super.onBackPressed();
	}
}
