/*
 * Records a retailer's tie-up owner survey: whether the tie-up is with PRIPL or a competitor, the
 * shop owner's name, and the companies involved with their rentals. Each entry is stored locally
 * with a location fix and then uploaded. On creation, LoadBrandData reads the company master and
 * the retailer's last saved entry from DBManager to prefill the form. The company button opens a
 * checkbox dialog over companies not yet chosen and appends the picks to selectedCompanysList,
 * which backs the on-screen list. Save validates the form, reuses or starts the shared location
 * trackers held in SoloApplication, and SaveTieUpOwner writes the rows before starting the Upload
 * service.
 */
package com.fennevex.pernodricard.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.adapter.CompanyListAdapter;
import com.fennevex.pernodricard.adapter.CompanyListAdapterWithRental;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CheckInCheckOutDAO;
import com.fennevex.pernodricard.dao.CompanyMasterDao;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.TieUpOwnerDao;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;
import com.fennevex.pernodricard.utility.ProjectUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TieUpOwner extends Activity {

	static final int GPS_SETTING = 1001;
	static final String TAG = "BrandShop";
	// Textview
	TextView txt_header, txtRetailerName;
	// Button
	ImageButton home;
	Button btnSave , btnCompanys;

	ListView brand_list;
	RadioButton radioPRI,radioCompetitor;
	LocationBean locationBeanLocal;
	LocationBean locationBeanMain;
	RadioGroup radioTieUpOwner;
	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	SoloApplication app;

	/**
	 * Read from SoloApplication in onCreate and stamped on every saved row.
	 */
	String retailerId = "";
	String salesmanId = "";
	/**
	 * Starts as an empty bean and is replaced only when setFinalLocationBean finds a usable fix,
	 * so a save with no fix keeps this blank bean.
	 */
	LocationBean locationBean;
	Connection con;
	ConnectivityManager connectivityManager;
	boolean connected = false;
	EditText edtShopOwnerName;
	/**
	 * Holds the text of the checked radio button. LoadBrandData restores the radio by matching
	 * "PRIPL" and "Competition", so the button labels must read exactly that.
	 */
	String mSelectedRadioTieUpOwner = "";
	String mShopOwnerName = "";
	TieUpOwnerDao lastTieUpOwnerRow;
	CompanyListAdapterWithRental brandAdapter;
	String img_str_base64;
	/**
	 * Working list for the company picker: the "Others" entry with id "0" first, then the
	 * companies from the database. It is rebuilt both by LoadBrandData and on every press of the
	 * company button.
	 */
	List<CompanyMasterDao> mCompanyList = new ArrayList<CompanyMasterDao>();

	static final int CAMERA_PIC_INNERLEFT = 2501;
	
	/**
	 * The companies chosen for this entry. It is filled from the last saved entry and from the
	 * picker, shown through brandAdapter, checked on save and written as detail rows.
	 */
	List<CompanyMasterDao> selectedCompanysList = new ArrayList<CompanyMasterDao>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e("onCreate", "onCreate");
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.tie_up_owner);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.tie_up_owner);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.tie_up_owner);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		// 4 is the extra-large size class, which gets the same layout in landscape as large
		// screens.
		case 4:
			setContentView(R.layout.tie_up_owner);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.tie_up_owner);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		app = ((SoloApplication) getApplication());

		con = new Connection(app);

		home = (ImageButton) findViewById(R.id.home);
		home.setVisibility(View.INVISIBLE);

		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText("Tie Up Owner");

		btnCompanys = (Button) findViewById(R.id.btn_brand);

		radioTieUpOwner = (RadioGroup) findViewById(R.id.radioTieUpOwner);
		radioPRI = (RadioButton) findViewById(R.id.radio_pri);
		radioCompetitor = (RadioButton) findViewById(R.id.radio_competitor);
		btnSave = (Button)findViewById(R.id.survey_btnSave);
		brand_list = (ListView) findViewById(R.id.brand_lst);
		brand_list.setItemsCanFocus(true);
		edtShopOwnerName = (EditText) findViewById(R.id.shop_owner_name);
		
		locationBean = new LocationBean();

		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();
		// Tracks the checked button's label. A cleared group reports id -1, which resets the value
		// to empty and makes save fail validation.
		radioTieUpOwner.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton btn = (RadioButton)group.findViewById(checkedId);
				if(btn!=null && checkedId>-1){
					mSelectedRadioTieUpOwner = btn.getText().toString();
				}else {
					mSelectedRadioTieUpOwner = "";
				}
				
			}
		});
		btnCompanys.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DBManager dbManager = app.getDbManager(); 
				// Rebuilt from scratch on each press, so companies removed by an earlier filter
				// come back once deselected.
				mCompanyList.clear();
				// Adding others company to list
				CompanyMasterDao othersCompanyMasterDao = new CompanyMasterDao();
				othersCompanyMasterDao.setCompanyId("0");
				othersCompanyMasterDao.setCompanyName("Others");
				mCompanyList.add(0, othersCompanyMasterDao);
				mCompanyList.addAll(dbManager.getAllCompanyDetail());
				// Leave out companies that are already selected
				for(int i=0;i<mCompanyList.size();i++){
					for(int j=0;j<selectedCompanysList.size();j++){
						if(mCompanyList.get(i).getCompanyId().equals(selectedCompanysList.get(j).getCompanyId())){
							// Removing shifts the next company down into index i, so i is stepped
							// back to look at that slot again. For example, with [Others, A, B]
							// and A already chosen, A is removed at i=1 and B, now at index 1, is
							// still checked.
							mCompanyList.remove(mCompanyList.get(i));
							i--;
							break;
						}
					}
				}
				// Passing only unchosen companies keeps the dialog from adding a company to
				// selectedCompanysList twice.
				checkBoxDialogForCompanys(mCompanyList);
			}
		});

		btnSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View arg0) {
				boolean noValidationError = true;
				// Fetch the current location of device
				if (app.getSurveyLocation() != null) {
					locationLocal = app.getSurveyLocation();
				} else {
					locationLocal = new MyLocation();
					locationLocal.startFindingLocation(TieUpOwner.this);
					app.setSurveyLocation(locationLocal);
				}
				if (app.getAppMainLocation() != null) {
					locationMain = app.getAppMainLocation();
				} else {
					locationMain = new MyLocationAppMain();
					locationMain.startFindingLocation(TieUpOwner.this);
					app.setAppMainLocation(locationMain);
				}
				mShopOwnerName = edtShopOwnerName.getText().toString().trim();
				// All checks run so every problem is shown at once. The company list is only
				// checked when a tie-up owner has been chosen, because a missing radio already
				// shows its own dialog.
				if(mSelectedRadioTieUpOwner!=null && !mSelectedRadioTieUpOwner.equals("")){
					if(selectedCompanysList.size()==0){
						ProjectUtil.showDilaog(TieUpOwner.this, "Message", "Please Select Company/s");
						noValidationError = false;
					}
				}else{
					ProjectUtil.showDilaog(TieUpOwner.this, "Message", "Please Select Tie Up Owner PRIPL / Competition");
					noValidationError = false;
				}
				
				if(mShopOwnerName==null || mShopOwnerName.equals("")){
					edtShopOwnerName.setError(getErrorString("Mandatory Field"));
					noValidationError = false;
				}
				if(noValidationError){
					boolean isLaunchNextScreen = true;
					// Second pass over each chosen company: a blank rental, or an "Others" entry
					// (id "0" or null) without its typed name, blocks the save. The list is then
					// redrawn with the count-and-rental layout and an error screen is opened.
					for (int k = 0; k < selectedCompanysList.size(); k++) {
						String rentalValue = selectedCompanysList.get(k).getCompanyRental();
						if(rentalValue==null || rentalValue.equals("")){
							brandAdapter = new CompanyListAdapterWithRental(selectedCompanysList, R.layout.brand_item_with_edit_count_rental, TieUpOwner.this);
							brand_list.setAdapter(brandAdapter);
							isLaunchNextScreen = false;
						}
						String companyId = selectedCompanysList.get(k).getCompanyId();
						if(companyId==null || companyId.equals("0")){
							String otherCompanyName = selectedCompanysList.get(k).getOthersCompanyName();
							if(otherCompanyName == null || otherCompanyName.equals("")){
								brandAdapter = new CompanyListAdapterWithRental(selectedCompanysList, R.layout.brand_item_with_edit_count_rental, TieUpOwner.this);
								brand_list.setAdapter(brandAdapter);
								isLaunchNextScreen = false;
							}
						}
					}
					if(isLaunchNextScreen){
						// Location trackers were started above, so the background save reads
						// whatever fix they have by then.
						new SaveTieUpOwner().execute();
					}else {
						Intent errorscreen = new Intent(TieUpOwner.this,ErrorScreen.class);
						errorscreen.putExtra("title", "Message");
						errorscreen.putExtra("description", "Please fill mandatory fields.");
						errorscreen.putExtra("savedCode","");
						startActivity(errorscreen);	
					}

				}
			}
		});
		super.onCreate(savedInstanceState);
		// Loading starts only after the views and listeners are wired, since its onPostExecute
		// fills the list, radio and name field.
		new LoadBrandData().execute();
	}

	/**
	 * Paints the whole message black so the EditText error popup shows it in that colour.
	 */
	SpannableStringBuilder getErrorString(String errorstr) {
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorstr);
		ssbuilder.setSpan(fgcspan, 0, errorstr.length(), 0);
		return ssbuilder;

	}
	
	@SuppressLint("NewApi")
	public void checkBoxDialogForCompanys(final List<CompanyMasterDao> mCompanyList) {
		
		// The list can be empty when every company, including "Others", has already been chosen.
		// The else branch then shows a notice instead of an empty picker.
		if(mCompanyList!=null && mCompanyList.size()!=0){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("");
			LayoutInflater inflater = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.company_list_dialog, null);
			final ListView brand_list = (ListView) layout.findViewById(R.id.brand_list);
			brand_list.setAdapter(new CompanyListAdapter(mCompanyList,
					R.layout.brand_item,this));
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
								// Only id and name are copied into new objects, so rental and the
								// "Others" name start blank and must be entered in the list before
								// save passes.
								for (int i = 0; i < mCompanyList.size(); i++) {
									CompanyMasterDao dao = new CompanyMasterDao();
									if (mCompanyList.get(i)
											.isSelected()) {
										dao.setCompanyId(mCompanyList.get(i)
												.getCompanyId());
										dao.setCompanyName(mCompanyList
												.get(i).getCompanyName());
										selectedCompanysList.add(dao);
									}
							}
							brandAdapter = new CompanyListAdapterWithRental(selectedCompanysList,
									R.layout.brand_item_with_edit_count_rental, TieUpOwner.this);
							// Qualified with the activity because the dialog's local ListView of
							// the same name would otherwise shadow the screen's list.
							TieUpOwner.this.brand_list.setAdapter(brandAdapter);
						}
					});
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.cancel();
						}
					});
			builder.setView(layout);
			builder.show();
		}else{
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Message");
				builder.setMessage("Company/s doesn't exists.");
				builder.setCancelable(false);
				builder.setCancelable(false).setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.cancel();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
		
	}
	
	/**
	 * Picks the fix in order of preference: the survey tracker's fix if it came from GPS;
	 * otherwise the app-wide tracker's fix if it is from GPS, has non-zero accuracy and is at most
	 * 1800000 ms (30 minutes) old; otherwise the survey tracker's fix if it came from the network.
	 * For example, an app-wide GPS fix taken 20 minutes earlier is 1200000 ms old and is used. If
	 * no rule matches, or any value is missing and throws, locationBean stays as it was.
	 */
	private void setFinalLocationBean() {
		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();
			Calendar c = Calendar.getInstance();
			long time = c.getTimeInMillis();
			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0")
					&& ((Double.parseDouble(String.valueOf(time))
							- Double.parseDouble(locationBeanMain
									.getTimeOfGPS())) <= 1800000)) {
				locationBean = locationBeanMain;
			} else if (locationBeanLocal.getLocationProvider().equals(
					"Network")) {
				locationBean = locationBeanLocal;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

	}

	@Override
	public void onBackPressed() {
		// Stops the survey tracker so it does not keep running after the screen is left.
		MyLocation locationTemp = app.getSurveyLocation();
		if(locationTemp != null){
			locationTemp.removeUpdates();
		}
		RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
		// On smaller screens the retailer details panel of RouteRetailer is shown again when
		// returning to it.
		if (!RouteRetailer.isScreenIsLarge) {
			if(RouteRetailer.getInstance()!=null){
				RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
			}
		}
		super.onBackPressed();
	}

	public boolean IsInternetAvailable(Context cntx) {
		try {
			connectivityManager = (ConnectivityManager) cntx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();

			// When the lookup throws, the field keeps its earlier value, so the result is the last
			// known state, which is false until a check succeeds.
			connected = networkInfo != null && networkInfo.isAvailable()
					&& networkInfo.isConnectedOrConnecting();
		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}
		return connected;
	}

	public void showMessage(String title , String message)
	{
	}
	
	/**
	 * Runs the save off the main thread. A progress dialog is shown while it runs, and a success
	 * dialog follows.
	 */
	class SaveTieUpOwner  extends AsyncTask<Void, Void, Void>{
		ProgressDialog pd;
		
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TieUpOwner.this);
			pd.setTitle("Saving... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			DBManager dbManager = app.getDbManager();
			TieUpOwnerDao tieUpOwnerDao = new TieUpOwnerDao();
			setFinalLocationBean();
			SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");
			String accuracy = "";
			String latitude = "";
			String longitude = "";
			String locationProvider = "";
			String date,time;
			// An accuracy of "0.0" marks a fix as unusable. The date and time are stamped either
			// way, but accuracy, coordinates and provider stay empty.
			if (locationBean.getAccuracy().equals("0.0")) {
				Date today = new Date();
				date = dateFormatter.format(today);
				time = timeFormatter.format(today);
			} else {
				Date today = new Date();
				date = dateFormatter.format(today);
				time = timeFormatter.format(today);
				accuracy = locationBean.getAccuracy();
				latitude = locationBean.getLatitude();
				longitude = locationBean.getLongitude();
				locationProvider = locationBean.getLocationProvider();
			}
			
			// Location tracking ends once the fix has been read, so later screens start a new
			// survey tracker.
			MyLocation locationTemp = app.getSurveyLocation();
			if(locationTemp != null){
				locationTemp.removeUpdates();
			}
			tieUpOwnerDao.setAccuracy(accuracy);
			tieUpOwnerDao.setLatitude(latitude);
			tieUpOwnerDao.setLongtitude(longitude);
			tieUpOwnerDao.setLocationProvider(locationProvider);
			tieUpOwnerDao.setRetailerId(retailerId);
			tieUpOwnerDao.setSalesmanId(salesmanId);
			tieUpOwnerDao.setDate(date);
			tieUpOwnerDao.setTime(time);
			tieUpOwnerDao.setStatus("new");
			tieUpOwnerDao.setTieUpOwnerRadio(mSelectedRadioTieUpOwner);
			tieUpOwnerDao.setTieUpOwnerName(mShopOwnerName);
			// Links the entry to the retailer's last check-in on the same date, by both its local
			// id and its server id.
			tieUpOwnerDao.setCheckInLocalId(dbManager.getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId, CheckInCheckOutDAO.CHECK_IN, date));
			tieUpOwnerDao.setCheckInServerId(dbManager.getLastServerCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId, CheckInCheckOutDAO.CHECK_IN, date));
			// The header row's local id becomes the parent key for each company detail row below.
			long tieUPOwnerlocalId = dbManager.insertIntoTieUpOwnerTable(tieUpOwnerDao);
			
			for (int i = 0; i < selectedCompanysList.size(); i++) {
				dbManager.insertIntoTieUpOwnerDetailTable(selectedCompanysList.get(i) , String.valueOf(tieUPOwnerlocalId));
			}
			// Adds a visit-type row with code "15" for this retailer and date.
			dbManager.insertIntoVisitTypeTable("15", date, retailerId);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			super.onPostExecute(result);
			AlertDialog.Builder builder = new AlertDialog.Builder(TieUpOwner.this);
			builder.setTitle("Success...");
			builder.setMessage("Tie Up Owner Saved Successfully").setCancelable(false)
			.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					Intent intent = new Intent(TieUpOwner.this, Upload.class);
					startService(intent);
					finish();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}

	}

	class LoadBrandData extends AsyncTask<Void, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TieUpOwner.this);
			pd.setTitle("Loading... Please Wait");
			pd.setCancelable(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			DBManager dbManager = app.getDbManager();
			mCompanyList.clear();
			
			CompanyMasterDao othersCompanyMasterDao = new CompanyMasterDao();
			othersCompanyMasterDao.setCompanyId("0");
			othersCompanyMasterDao.setCompanyName("Others");
			mCompanyList.add(0, othersCompanyMasterDao);
			mCompanyList.addAll(dbManager.getAllCompanyDetail());
			lastTieUpOwnerRow = dbManager.getLastTieUpOwnerDetailByRetailerId(retailerId);
			if(lastTieUpOwnerRow!=null){
				selectedCompanysList.addAll(dbManager.getTieUpOwnerDetailsData(lastTieUpOwnerRow.getTieUpOwnerLocalId()));
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if(selectedCompanysList!=null){
				// Prefilled rows use the edit-rental layout, while later redraws from the picker
				// and from validation use the count-and-rental layout.
				brandAdapter = new CompanyListAdapterWithRental(selectedCompanysList, R.layout.brand_item_with_edit_rental, TieUpOwner.this);
			}
			brand_list.setAdapter(brandAdapter);
			if(lastTieUpOwnerRow != null){
				mSelectedRadioTieUpOwner = lastTieUpOwnerRow.getTieUpOwnerRadio();
				mShopOwnerName = lastTieUpOwnerRow.getTieUpOwnerName();
				// Checking a radio here also fires the group listener, which sets
				// mSelectedRadioTieUpOwner again from the button's label.
				if(mSelectedRadioTieUpOwner!=null && mSelectedRadioTieUpOwner.equals("PRIPL")){
					radioPRI.setChecked(true);
				}
				if(mSelectedRadioTieUpOwner!=null && mSelectedRadioTieUpOwner.equals("Competition")){
					radioCompetitor.setChecked(true);
				}
				if(mShopOwnerName !=null && !mShopOwnerName.equals("")){
					edtShopOwnerName.setText(mShopOwnerName);
				}
			}
			super.onPostExecute(result);
		}

	}

}
