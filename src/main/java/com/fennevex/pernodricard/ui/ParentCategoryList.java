/*
 * Lists the master product categories for the selected retailer, each row with a margin button,
 * and opens the next order screen when a row is tapped. FetchParentCategoryList reads the
 * categories and any positive retailer-specific margins from the database, keeping those margins
 * in marginChangedValue keyed by row. CategoryListAdapter shows a stored margin in preference to
 * the category's default, lets the margin dialog overwrite it, and copies the chosen category id
 * and margin to the shared SoloApplication before starting TakeOrderColorDialogManage. A screen
 * configuration flag decides whether margin buttons show, and the back key tells RouteRetailer
 * that it is returning from this list.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.MasterCategoryMarginDao;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.utility.Constants;
import com.fennevex.pernodricard.utility.ProjectUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ParentCategoryList extends Activity 
{
	GridView gridview;
	SoloApplication app;
	Connection con;
	/**
	 * Filled by FetchParentCategoryList; a row's list index is also its key suffix in
	 * marginChangedValue.
	 */
	List<MasterCategoryMarginDao> categoryMasterList;
	String routeName, selectedRetailerId;

	/**
	 * Margin overrides keyed by KEY_NAME plus row index, so the fourth row uses "margin3";
	 * database margins and dialog edits both land here.
	 */
	HashMap<String, String> marginChangedValue;

	String KEY_NAME ="margin";
	
	/**
	 * Screen-id flags from the view configuration; id "34" decides whether margin buttons are
	 * shown.
	 */
	HashMap<String, Boolean> parameters = new LinkedHashMap<String ,Boolean>();
	
	
	/**
	 * When true, every row's margin button is hidden; it becomes false only when flag 34 is set.
	 */
	private boolean _ischeckphotoornot = true;


	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		int screenLayout = getResources().getConfiguration().screenLayout;
		screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
		switch (screenLayout) 
		{
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.parent_category);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.parent_cat_list);
			gridview.setNumColumns(1);
			break;

		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.parent_category);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.parent_cat_list);
			gridview.setNumColumns(1);
			break;

		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.parent_category);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.parent_cat_list);
			gridview.setNumColumns(2);
			break;

		default:
			setContentView(R.layout.parent_category);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.parent_cat_list);
			gridview.setNumColumns(2);
		}
		super.onCreate(savedInstanceState);

		app=(SoloApplication)getApplicationContext();
		con=new Connection(app);
		selectedRetailerId = app.getSelectedRetailerId();

		
	
		
		marginChangedValue = new HashMap<String, String>();
		
		parameters = ProjectUtil.getScreenIds(app.getDbManager().getViewConfiguration(), Constants.PARENTCAREGORY);

				
		if(parameters.get("34"))
		{
			_ischeckphotoornot = false;
		}

		LinearLayout take_order_main_layout = (LinearLayout)findViewById(R.id.take_order_main_layout);
		take_order_main_layout.setBackgroundColor(getResources().getColor(R.color.bg_color));

		new FetchParentCategoryList().execute();

		

	}

	/**
	 * Sets RouteRetailer's flag first, and on screens that are not large makes its retailer detail
	 * scroll view visible again, if that instance exists, before the normal back handling.
	 */
	@Override
	public void onBackPressed() 
	{
		
		RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
		
		if(!RouteRetailer.isScreenIsLarge)
		{
			if(RouteRetailer.getInstance() != null)
			{
				RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
			}
				
		}
		
		super.onBackPressed();
	}


	/**
	 * Loads categories and retailer margins behind a progress dialog, then fills the grid or shows
	 * a closing message.
	 */
	class FetchParentCategoryList extends AsyncTask<String, Void, Void>
	{

		ProgressDialog pd;

		@Override
		protected void onPreExecute() 
		{
			pd = new ProgressDialog(ParentCategoryList.this);
			pd.setMessage("Please wait...");
			pd.show();

			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(String... params) 
		{
			DBManager dbManager = ((SoloApplication) getApplication()).getDbManager();
			categoryMasterList = dbManager.getMasterCategoryList();
			
			// Looks up this retailer's margin for each category so that rows show it instead of
			// the default.
			for(int i=0; i<categoryMasterList.size(); i++)
			{
				String masterCatID = categoryMasterList.get(i).getParentCatId();
				
				String rmMargin = dbManager.getRetailerMarginByRetIdAndMasterCatID(selectedRetailerId, masterCatID);
				
				// Only non-empty values above zero are kept: "12.5" for index 2 is stored as
				// "margin2", while "" or "0" leave the row on its default margin.
				if(rmMargin != null && rmMargin.length() > 0 && Double.parseDouble(rmMargin) > 0)
					marginChangedValue.put(KEY_NAME+i, rmMargin);

			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(pd != null  && pd.isShowing()) 
			{
				try 
				{
					pd.dismiss();
				} catch (Exception e) 
				{
					e.printStackTrace();
					Log.printStackTrack(e);
				}

			}
			// An empty or null list shows a message whose OK button finishes the activity.
			if (categoryMasterList != null && categoryMasterList.size() != 0) 
			{
				gridview.setAdapter(new CategoryListAdapter(ParentCategoryList.this, R.layout.category_margin_list, categoryMasterList));

			} else
			{
				AlertDialog alertDialog = new AlertDialog.Builder(ParentCategoryList.this).create();
				// Setting Dialog Title
				alertDialog.setTitle("Message");
				// Setting Dialog Message
				alertDialog.setMessage("Category is not available...");
				// Setting OK Button
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ParentCategoryList.this.finish();
					}

				});

				// Showing Alert Message
				alertDialog.show();
			}
		}
	}


	/**
	 * Builds one grid row per category and handles the margin dialog and row taps for it.
	 */
	public class CategoryListAdapter extends ArrayAdapter<MasterCategoryMarginDao> 
	{
		String cateName;
		Context mContext;
		int mResources;
		
		public CategoryListAdapter(Context context, int textViewResourceId, List<MasterCategoryMarginDao> objects) 
		{
			super(context, textViewResourceId, objects);
			this.mContext = context;
			this.mResources = textViewResourceId;
		}
		/**
		 * A fresh row is inflated on every call, and the holder is attached to it and read
		 * straight back.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			final ViewHolder holder = new ViewHolder();
			LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
			View row = inflater.inflate(mResources, parent, false);

			holder.textCategoryName = (TextView) row.findViewById(R.id.route_name);
			holder.root = (RelativeLayout) row.findViewById(R.id.route_list_item_root);
			holder.btnMargin = (Button) row.findViewById(R.id.margin);
			
			
			row.setTag(holder);
			cateName = getItem(position).getParentCatName();

			ViewHolder viewHolder = (ViewHolder) row.getTag();
			viewHolder.textCategoryName.setText(cateName);

			
					
			// The override map wins over the category's own margin value, so an edited or database
			// margin is what the button shows.
			if(marginChangedValue.get(KEY_NAME+position) != null)
			{
				viewHolder.btnMargin.setText("Margin("+marginChangedValue.get(KEY_NAME+position)+")");
				
			}else
			{
				viewHolder.btnMargin.setText("Margin("+getItem(position).getMarginValue()+")");
			}
			
			if(_ischeckphotoornot){
				viewHolder.btnMargin.setVisibility(View.GONE);
			}
			
			
			// Opens a dialog pre-filled with the current margin for this row, using the same
			// override-first rule.
			viewHolder.btnMargin.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{

					final Dialog dialog = new Dialog(ParentCategoryList.this);
					dialog.setContentView(R.layout.margin_per_dialog);
					dialog.setTitle("Fill Margin");

					final EditText marginEditText = (EditText) dialog.findViewById(R.id.margin_et);
					

					if(marginChangedValue.get(KEY_NAME+position) != null)
					{
						marginEditText.setText(marginChangedValue.get(KEY_NAME+position));
						
					}else
					{
						marginEditText.setText(getItem(position).getMarginValue());
					}

					Button no= (Button) dialog.findViewById(R.id.btn_ok);
					no.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							
							// Stores the typed text as is, even an empty string, as this row's
							// override.
							if(marginChangedValue != null)
							{
								marginChangedValue.put(KEY_NAME+position, marginEditText.getText().toString());
								if(marginChangedValue.get(KEY_NAME+position) != null)
								{
									marginEditText.setText("Margin("+marginChangedValue.get(KEY_NAME+position)+")");
									
								}else
								{
									marginEditText.setText("Margin("+getItem(position).getMarginValue()+")");
								}
							}
							
							
							// Setting a new adapter rebuilds every row so that the button shows
							// the margin just entered.
							gridview.setAdapter(new CategoryListAdapter(ParentCategoryList.this, R.layout.category_margin_list, categoryMasterList));
							if(dialog != null && dialog.isShowing())
							{
								dialog.dismiss();
							}
						}
					});
					dialog.show();

				}
			});

			// Passes the category id and its effective margin, the override if present, to the
			// application before starting the next screen.
			viewHolder.root.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					
					app.setParentCategoryId(getItem(position).getParentCatId());
											
					if(marginChangedValue.get(KEY_NAME+position) != null)
					{
						app.setCategoryMargin(marginChangedValue.get(KEY_NAME+position));
						
					}else
					{
						app.setCategoryMargin(getItem(position).getMarginValue());
					}
					

					Intent i=new Intent(ParentCategoryList.this,TakeOrderColorDialogManage.class);
				
					startActivity(i);

				}



			});

			return row;
		}

		/**
		 * Holds the row's name label, margin button and clickable root layout.
		 */
		class ViewHolder 
		{
			public TextView textCategoryName;
			public Button btnMargin;
			public RelativeLayout root;
		}
	}


}
