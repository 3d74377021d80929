/*
 * Lists today's promotions for the retailer held on SoloApplication and opens PromotionActivity
 * for the one tapped. onCreate copies the retailer's ids from the application, picks the
 * orientation by screen size, wires the home button and list click handler, then starts
 * FetchPromotionList. That task loads the rows in the background and binds them, or shows a
 * blocking "No data available" dialog. The tapped promotion's id reaches PromotionActivity through
 * SoloApplication, not the Intent. The back key and that dialog both set RouteRetailer's back flag
 * and re-show its retailer detail panel on non-large screens.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.adapter.PromotionListAdapter;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.PromotionDao;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PromotionListActivity extends Activity {

	SoloApplication app;
	 ImageButton home;
	 ListView gridview;
	 /**
	  * FetchPromotionList fills this list, and the click handler indexes it by row position, so
	  * its order must match the adapter's rows.
	  */
	 List<PromotionDao> mPromotionList =new ArrayList<PromotionDao>();
	 String retailerId=null;
	 int resource;
	 String regionId="",zoneId="",stateId="",cityId="",retailerClassId="";
	 TextView txt_header;
	 
	 PromotionListAdapter mPromotionListAdatper=null;
	 
	 @Override
		public void onCreate(Bundle savedInstanceState)
		  {
		    super.onCreate(savedInstanceState);
		    
		    app = (SoloApplication) getApplication();
		    retailerId=app.getRetailerId();
		    regionId=app.getRetailerRegionId();
			zoneId=app.getRetailerZoneId();
			stateId=app.getStateId();
			cityId=app.getCityId();
			retailerClassId=app.getRetailerClassId();
		    
		     // Every branch loads the same layout and list view; small and normal screens are
		     // locked to portrait, large screens and any other size class to landscape.
		     switch (getResources().getConfiguration().screenLayout
		            & Configuration.SCREENLAYOUT_SIZE_MASK) {
		            case Configuration.SCREENLAYOUT_SIZE_SMALL:
		            	setContentView(R.layout.visibility_campaign);
		            	gridview = (ListView) findViewById(R.id.order_history_gridview);
		                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		                break;
		            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
		            	setContentView(R.layout.visibility_campaign);
		            	gridview = (ListView) findViewById(R.id.order_history_gridview);
		                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		                break;
		            case Configuration.SCREENLAYOUT_SIZE_LARGE:
		            	setContentView(R.layout.visibility_campaign);
		            	gridview = (ListView) findViewById(R.id.order_history_gridview);
		                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		                break;
		            default:
		            	setContentView(R.layout.visibility_campaign);
		            	gridview = (ListView) findViewById(R.id.order_history_gridview);
		                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		                break;
		        }
		     
		        resource=R.layout.promotion_item_list;
		        home=(ImageButton)findViewById(R.id.home);
		        home.setVisibility(View.VISIBLE); 
		        home.setOnClickListener(new View.OnClickListener() 
			    {
					public void onClick(View v) 
					{
						Intent intent=new Intent(PromotionListActivity.this,Dashboard.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
			    });
		        
				txt_header=(TextView)findViewById(R.id.text_header);
				txt_header.setText("Promotion");
		        
		        gridview.setOnItemClickListener(new gridviewItemClicked());
		        
		        new FetchPromotionList().execute();
		  }
	 
	 class gridviewItemClicked implements AdapterView.OnItemClickListener
	   {
		
		   public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
		   {
			   // The id must be stored on SoloApplication before PromotionActivity is created,
			   // because its onCreate reads getPromotionId() to load that promotion's products.
			   app.setPromotionId(mPromotionList.get(position).getProId());
			   Intent intent =new Intent(PromotionListActivity.this,PromotionActivity.class);
					 startActivity(intent);
			   // The adapter is assigned only when rows were bound, which is also the only time
			   // the list has rows to click.
			   mPromotionListAdatper.setSelectedPosition(position);
			}
		      
		}
	 
	 public void onBackPressed() {
			// The retailer detail panel is re-shown only on non-large screens and only while a
			// RouteRetailer instance exists.
			RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
			if (!RouteRetailer.isScreenIsLarge) {
				if (RouteRetailer.getInstance() != null)
					RouteRetailer.getInstance().getScroll_retailer_detail()
							.setVisibility(View.VISIBLE);
			}
			super.onBackPressed();
		}
	 
	 class FetchPromotionList extends AsyncTask<String, Void, Void>
	   {
		 ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			 pd = new ProgressDialog(PromotionListActivity.this);
			 pd.setMessage("Please wait...");
		     pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... arg0) {
			
			DBManager dbMgr=app.getDbManager();
			
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// Only promotions matching the retailer and today's yyyy-MM-dd date (device time zone)
			// are loaded.
			String todayDate = sdf.format(date);
			
			
			// Rows are appended to the existing list rather than replacing it; onCreate starts
			// this task once per activity instance.
			mPromotionList.addAll(dbMgr.getPromotionListByRetailerIdAndTodayDate(retailerId,todayDate));
			
			return null;
		}
	   
	  
	   protected void onPostExecute(Void result)
	   {	 
		   if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				Log.printStackTrack(e);}
			}
	       // The dialog cannot be dismissed with back or an outside touch, so OK is the only way
	       // out. It sets the same RouteRetailer state as onBackPressed before finishing.
	       if(mPromotionList==null || mPromotionList.size()==0)
	       {
	    	 
	    	  final AlertDialog.Builder alert = new AlertDialog.Builder(PromotionListActivity.this);
	 	    	alert.setTitle("Message");
	 	    	alert.setMessage("No data available");
	 	    	alert.setCancelable(false);
	 			alert.setPositiveButton("OK",
	 				new DialogInterface.OnClickListener() {
	 						public void onClick(DialogInterface dialog,
	 							int whichButton) {
	 							RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
								if (!RouteRetailer.isScreenIsLarge) {
									if (RouteRetailer.getInstance() != null)
										RouteRetailer.getInstance()
												.getScroll_retailer_detail()
												.setVisibility(
														View.VISIBLE);
								}
	 							finish();
	 						}
	 					});
	 			AlertDialog b = alert.create();
	 			b.show();
	 			b.setCancelable(false);
	 			b.setCanceledOnTouchOutside(false);
		         
	       }
	       else
	       {
	         
	    	   // The adapter receives the same list the click handler indexes, so row positions
	    	   // line up with mPromotionList.
	    	   mPromotionListAdatper=new PromotionListAdapter(PromotionListActivity.this,resource,mPromotionList);
	          gridview.setAdapter(mPromotionListAdatper);
	          
	       }
	       super.onPostExecute(result);
	   }
	 }

}
