/*
 * Downloads the allowance details for one date and city in the background while a non-cancelable
 * progress dialog blocks the screen, then turns the numeric sync result into a Handler message, an
 * error dialog or an error screen. onPreExecute shows the dialog, doInBackground initializes the
 * SyncManager singleton with the SoloApplication and runs the allowance sync, and onPostExecute
 * dismisses the dialog and branches on the result code. Any exception in the background step
 * becomes a null result, which is reported as a missing connection. The application context must
 * be a SoloApplication, and the session-error branch also needs the context to be an Activity.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fennevex.pernodricard.SetDataForTADA;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.AllowanceDAONew;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.SyncManager;
import com.fennevex.pernodricard.utility.ErrorCode;
import com.fennevex.pernodricard.utility.ProjectUtil;

import java.util.Calendar;

public class AllowanceSync extends AsyncTask<Integer, Integer, Integer>
{
	private final static String TAG = "AllowanceSync";
	private Context context;
	private Handler handler;
	private String date;
	private String cityId;
	private ProgressDialog pd;
	
	public AllowanceSync(Context context, String date, String cityId, Handler handler )
	{
		this.context = context;
		this.date=date;
		this.handler = handler;
		this.cityId=cityId;
		
	}
	
	@Override
	protected void onPreExecute() 
	{		
		super.onPreExecute();
		
		// The dialog cannot be cancelled by back press or by an outside touch, so it stays until
		// onPostExecute dismisses it.
		pd = new ProgressDialog(context);
		
		pd.setTitle("Downloading allwonce detail");
		pd.setMessage("Please wait...");
		pd.setCanceledOnTouchOutside(false);
		pd.setCancelable(false);
		pd.show();
	}
	
	@Override
	protected Integer doInBackground(Integer... params) 
	{
		int respone=-1;
	
		SyncManager syncManager=SyncManager.getInstance();
		
		try
		{
			// get singleton instance of sync manager
			// and then initialize
			syncManager.initialize(((SoloApplication)context.getApplicationContext()));
			// Start and stop times are logged around the network call so its duration can be read
			// from the log.
			Log.i(TAG, "AllowanceSync TStart: "+ Calendar.getInstance().getTime().toString());
			respone=syncManager.syncAllowanclistData(date,cityId);
			Log.i(TAG, "AllowanceSync TStop: "+ Calendar.getInstance().getTime().toString());
			return respone;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
			// Null is the failure marker that onPostExecute reports as no internet connection.
			return null;
		}
	}
	
	@Override
	protected void onPostExecute(Integer result) 
	{	
		super.onPostExecute(result);
		
		if(pd!=null && pd.isShowing())
		{
			// A failing dismiss is only logged, so the result is still handled.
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
		if(result==null)
		{
			Log.i(TAG, "Reports Sync not completed");
			ProjectUtil.showDilaog(context, "Reports Syncing Failed", "No Internet Connection ...");
		}
		else
		{
			Message msg=new Message();
			Bundle b=new Bundle();
			switch (result) 
			{
			// Result 0 marks TADA active, reads the stored allowance parent row for the current
			// server ID and sends arg1 1001 with its comment, city ID and city name;
			// ERROR_CODE_DATA_NOT_EXIST marks TADA inactive and sends arg1 1005 with an empty
			// comment.
			case 0:
			case ErrorCode.ERROR_CODE_DATA_NOT_EXIST:
			{
				if(result==ErrorCode.ERROR_CODE_DATA_NOT_EXIST){
					SetDataForTADA.setActive(context,false);
					b.putString("cmt","");
					msg.setData(b);
					msg.arg1=1005;
					handler.sendMessage(msg);
				}else{
					SetDataForTADA.setActive(context,true);
					// The message is sent only if the flag just written reads back as active.
					if(SetDataForTADA.isActive(context)){
						
						SoloApplication soloApplication=(SoloApplication)context.getApplicationContext();
						AllowanceDAONew allowanceDAONew=soloApplication.getDbManager().getDataFromAllowanceparenttable(soloApplication.getServerID());
						b.putString("cmt",allowanceDAONew.getComment());
						b.putString("city_id",allowanceDAONew.getSelectedCityId());
						b.putString("city_name",allowanceDAONew.getSelectedCityName());
						msg.setData(b);
						msg.arg1=1001;
						handler.sendMessage(msg);
					}
					
				}
				break;
			}
			case ErrorCode.ERROR_CODE_INVALID_SESSION:
			case ErrorCode.ERROR_CODE_REQUEST_BLANK:
			{
				// An invalid session or a blank request opens ErrorScreen with a login-again
				// prompt and finishes the current Activity.
				Intent intent = new Intent(context, ErrorScreen.class);
				intent.putExtra("title", "Error");
				intent.putExtra("description", "Your session has been expired.");
				intent.putExtra("savedCode", "102");
				intent.putExtra("errorButtonText", "Login Again");
				context.startActivity(intent);
				((Activity)context).finish();
				break;
			}
			case ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN:
			{
				ProjectUtil.showDilaog(context,"Error occured...","Please try again");
				break;
			}
			case ErrorCode.ERROR_CODE_ROUTE_NOT_ASSIGNED_FOR_TODAY:
			{
				ProjectUtil.showDilaog(context,"Today route is not assigned","Please contact administrator...");
				break;
			}
			default:
			{
				ProjectUtil.showDilaog(context, "", "Reports syncing not completed successfully");
				break;
			}
			}
		}
	}
}
