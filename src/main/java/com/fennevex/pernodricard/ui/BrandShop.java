/*
 * Records whether a retailer has a brand shop, who owns it (PRIPL or Competition) and which
 * brands, each with a rent, are kept there. At start LoadBrandData reads the retailer's last saved
 * brand shop from DBManager, fills the two radio groups and shows those brands in the list. The
 * Brands button offers the owner's brands not yet chosen in a filterable checkbox dialog, and OK
 * appends the ticked ones to selectedBrandsList, the list shared by the dialog, the list adapter
 * and the save. Save starts or reuses the application's location trackers and checks the inputs.
 * SaveBrandShop then writes a header row, one detail row per brand and a visit row, and starts the
 * Upload service.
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
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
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
import com.fennevex.pernodricard.adapter.BrandListAdapter;
import com.fennevex.pernodricard.adapter.BrandListAdapterWithRental;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.BrandShopDao;
import com.fennevex.pernodricard.dao.CheckInCheckOutDAO;
import com.fennevex.pernodricard.dao.ItemBean;
import com.fennevex.pernodricard.dao.LocationBean;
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

/**
 * 
 * Class to add Brand Shop against the retailer
 * 
 */
public class BrandShop extends Activity {

	RadioGroup radioBrandShop, radioBrandShopOwner;
	RadioButton radioYes, radioNo, radioPRI, radioCompetitor;
	SoloApplication app;
	Button btnBrands;
	ImageButton home;
	TextView txt_header, txtRetailerName;
	ConnectivityManager connectivityManager;
	Connection con;
	/**
	 * Both ids are read once from the application in onCreate and are stamped on the saved header
	 * row.
	 */
	String retailerId = "", salesmanId = "";
	Button btnSave;
	boolean isNewRetailer = false;
	ListView brand_list;
	static final int GPS_SETTING = 1001;
	static final int CAMERA_PIC_INNERLEFT = 2501;
	/**
	 * Shows selectedBrandsList with editable rent fields. It is rebuilt and rebound whenever that
	 * list changes or fails validation.
	 */
	BrandListAdapterWithRental brandAdapter;
	static final String TAG = "TieUpOwner";
	boolean connected = false;
	String img_str_base64;
	/**
	 * Hold the text of the checked radio button in each group. An empty string means nothing is
	 * checked, and Save refuses to continue in that case.
	 */
	String mSelectedRadioBrandShop = "", mSelectedRadioBrandShopOwner = "";
	/**
	 * Candidate brands for the dialog: an "Others" entry with id "0" at index 0, followed by the
	 * brands DBManager returns for the chosen owner.
	 */
	List<ItemBean> mItemList = new ArrayList<ItemBean>();
	/**
	 * locationBean is the fix written on save. It starts empty, and setFinalLocationBean may
	 * replace it with the survey fix (Local) or the application-wide fix (Main).
	 */
	LocationBean locationBean, locationBeanLocal, locationBeanMain;
	MyLocationAppMain locationMain;
	MyLocation locationLocal;
	/**
	 * Latest saved brand shop header for this retailer, or null when none exists.
	 */
	BrandShopDao lastBrandShopRow;
	/**
	 * Brands chosen for this shop. It is prefilled from the last saved record, extended by the
	 * dialog's OK and cleared when the owner changes after the first selection. SaveBrandShop
	 * writes one detail row per entry.
	 */
	List<ItemBean> selectedBrandsList = new ArrayList<ItemBean>();
	/**
	 * Stays true until the first owner selection. That first check, normally the prefill from
	 * history, keeps the loaded brands, and every later change clears them.
	 */
	Boolean lastHistoryValid = true;

	/**
	 * Adapter of the most recently opened brand dialog. The dialog's search box filters it.
	 */
	BrandListAdapter mBrandListAdatper = null;

	@Override
	protected void onCreate(Bundle arg0) {
		Log.e("onCreate", "onCreate");
		// Masks the size bits out of screenLayout so the switch below can compare them with the
		// SCREENLAYOUT_SIZE constants.
		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		/*
		 * Use a different orientation according to the screen size.
		 */
		switch (screenSize) {
		// Every branch uses the same layout. Small and normal screens are locked to portrait.
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.brand_shop);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.brand_shop);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		// Large screens, and any other size such as xlarge, are locked to landscape.
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.brand_shop);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.brand_shop);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		app = (SoloApplication) this.getApplication();
		con = new Connection(app);
		home = (ImageButton) findViewById(R.id.home);
		home.setVisibility(View.INVISIBLE);

		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText("Brand Shop");

		btnBrands = (Button) findViewById(R.id.btn_brand);

		radioBrandShop = (RadioGroup) findViewById(R.id.radio_brand_shop);
		radioYes = (RadioButton) findViewById(R.id.radio_yes);
		radioNo = (RadioButton) findViewById(R.id.radio_no);

		radioBrandShopOwner = (RadioGroup) findViewById(R.id.radioBrandShopOwner);
		radioPRI = (RadioButton) findViewById(R.id.radio_pri);
		radioCompetitor = (RadioButton) findViewById(R.id.radio_competitor);

		btnSave = (Button) findViewById(R.id.survey_btnSave);

		brand_list = (ListView) findViewById(R.id.brand_lst);
		brand_list.setItemsCanFocus(true);

		locationBean = new LocationBean();
		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();

		radioBrandShop.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// checkedId is -1 when the group is cleared, so the stored text falls back to
				// empty.
				RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
				if (radioButton != null && checkedId > -1) {
					mSelectedRadioBrandShop = radioButton.getText().toString();
				} else {
					mSelectedRadioBrandShop = "";
				}
			}
		});

		radioBrandShopOwner.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
				if (radioButton != null && checkedId > -1) {

					mSelectedRadioBrandShopOwner = radioButton.getText().toString();

					// Brands belong to one owner, so switching owner drops the selection. The only
					// exception is the first switch, which keeps the brands restored from history.
					if (selectedBrandsList != null) {

						if (lastHistoryValid) {
							lastHistoryValid = false;
						} else
							selectedBrandsList.clear();
					}

					// Rebinding the adapter redraws the list, so a cleared selection disappears at
					// once.
					brandAdapter.notifyDataSetChanged();
					brand_list.setAdapter(brandAdapter);

				} else {
					mSelectedRadioBrandShopOwner = "";
				}
			}
		});

		btnBrands.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Boolean ret_val = true;

				// An owner is required first because the brand query below is made per owner.
				if (mSelectedRadioBrandShopOwner == null || mSelectedRadioBrandShopOwner.equals("")) {
					ProjectUtil.showDilaog(BrandShop.this, "Message", "Please Select Brand Shop Owner PRIPL / Competition");
					ret_val = false;
				}

				if (ret_val) {
					DBManager dbManager = app.getDbManager();

					mItemList.clear();

					// The synthetic "Others" entry (id "0") lets the user add an unlisted brand.
					// Save then insists on a typed name for it.
					ItemBean anotherBeanForOthers = new ItemBean();
					anotherBeanForOthers.setItemId("0");
					anotherBeanForOthers.setName("Others");
					mItemList.add(0, anotherBeanForOthers);
					List<ItemBean> mItemList2 = dbManager.getAllVisibilityBrand(mSelectedRadioBrandShopOwner);
					mItemList.addAll(mItemList2);

					// Drop brands that are already selected
					for (int i = 0; i < mItemList.size(); i++) {
						for (int j = 0; j < selectedBrandsList.size(); j++) {
							if (mItemList.get(i).getItemId()
									.equals(selectedBrandsList.get(j).getItemId())) {
								mItemList.remove(mItemList.get(i));
								i--;
								break;
							}
						}
					}

					checkBoxDialogForBrands(mItemList);
				}

			}
		});

		btnSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Reuses the trackers stored on the application, or starts new ones and stores
				// them there. They must be running before SaveBrandShop, whose
				// setFinalLocationBean reads them.
				if (app.getSurveyLocation() != null) {
					locationLocal = app.getSurveyLocation();
				} else {
					locationLocal = new MyLocation();
					locationLocal.startFindingLocation(BrandShop.this);
					app.setSurveyLocation(locationLocal);
				}

				if (app.getAppMainLocation() != null) {
					locationMain = app.getAppMainLocation();
				} else {
					locationMain = new MyLocationAppMain();
					locationMain.startFindingLocation(BrandShop.this);
					app.setAppMainLocation(locationMain);
				}

				Boolean ret_val = true;

				// Checks run in order: owner, then brands, then Yes/No. Only the first missing
				// input is reported.
				if (mSelectedRadioBrandShopOwner == null || mSelectedRadioBrandShopOwner.equals(""))
				{
					ProjectUtil.showDilaog(BrandShop.this, "Message", "Please Select Brand Shop Owner PRIPL / Competition");
					ret_val = false;
				}
				else if (selectedBrandsList.size() == 0) {
					ProjectUtil.showDilaog(BrandShop.this, "Message", "Please Select Brands");
					ret_val = false;
				}
				else if (mSelectedRadioBrandShop == null || mSelectedRadioBrandShop.equals(""))
				{
					ProjectUtil.showDilaog(BrandShop.this, "Message", "Please Select Brand Shop Yes / No");
					ret_val = false;
				}


				if (ret_val) {

					// Every brand needs a rent. An "Others" entry (id "0" or null) also needs a
					// typed name. The loop goes through all brands, rebinding the list with the
					// brand_item_with_edit_count_rental layout on each failure, and any single
					// failure blocks the save.
					for (int i = 0; i < selectedBrandsList.size(); i++) {

						String rental = selectedBrandsList.get(i).getBrandRent();

						if (rental == null || rental.equals("")) {

							brandAdapter = new BrandListAdapterWithRental(selectedBrandsList,
									R.layout.brand_item_with_edit_count_rental,
									BrandShop.this);

							brand_list.setAdapter(brandAdapter);

							ret_val = false;
						}

						String itemId = selectedBrandsList.get(i).getItemId();

						if (itemId == null || itemId.equals("0")) {

							String othersBrandName = selectedBrandsList.get(i).getOthersBrandName();

							if (othersBrandName == null || othersBrandName.equals("")) {

								brandAdapter = new BrandListAdapterWithRental(selectedBrandsList,
										R.layout.brand_item_with_edit_count_rental,
										BrandShop.this);

								brand_list.setAdapter(brandAdapter);

								ret_val = false;
							}

						}
					}


					// Saves only when every brand passed. Otherwise it opens ErrorScreen with a
					// generic mandatory-fields message.
					if (ret_val) {
						new SaveBrandShop().execute();
					} else {

						Intent intent = new Intent(BrandShop.this, ErrorScreen.class);
						intent.putExtra("title", "Message");
						intent.putExtra("description", "Please fill mandatory fields.");
						intent.putExtra("savedCode", "");
						startActivity(intent);
					}
				}
			}
		});

		super.onCreate(arg0);

		// Starts loading after the listeners are attached, so the radio prefill in its
		// onPostExecute runs the owner listener and uses up lastHistoryValid.
		new LoadBrandData().execute();
	}

	/**
	 * Wraps str in a black foreground span that covers its whole length.
	 */
	SpannableStringBuilder getErrorString(String str) {
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(str);
		ssbuilder.setSpan(fgcspan, 0, str.length(), 0);

		return ssbuilder;
	}

	@SuppressLint("NewApi")
	public void checkBoxDialogForBrands(final List<ItemBean> mItemsList) {
		if (mItemsList != null && mItemsList.size() != 0) {
			// Initialize a new AlertDialog Builder
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setTitle("");

			// Inflate the custom layout into a view which we specified as a dialog
			// layout
			LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			View dialogLayout = inflater.inflate(R.layout.brand_list_dialog, null);
			ListView listView = (ListView) dialogLayout.findViewById(R.id.brand_list);

			EditText edt_brands = (EditText) dialogLayout.findViewById(R.id.edt_brands);

			edt_brands.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
											  int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Filters the latest dialog adapter by the typed text and also stores that
					// text on the application.
					if (mBrandListAdatper != null) {

						mBrandListAdatper.getFilter().filter(s.toString());
						app.setBrandText(s.toString());
					}
				}
			});

			mBrandListAdatper = new BrandListAdapter(mItemsList, R.layout.brand_item, this);
			listView.setAdapter(mBrandListAdatper);

			// Set OK button and it's action
			dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int id) {

					// Walks the full list, not just the filtered view. Each ticked item is copied
					// into a new ItemBean carrying only its id and name, and rent and any other
					// fields are then filled in on the main list.
					for (int i = 0; i < mItemsList.size(); i++) {
						ItemBean bean = new ItemBean();
						if (mItemsList.get(i).isSelected()) {
							bean.setItemId(mItemsList.get(i).getItemId());
							bean.setName(mItemsList.get(i).getName());
							selectedBrandsList.add(bean);
						}
					}
					brandAdapter = new BrandListAdapterWithRental(selectedBrandsList,
							R.layout.brand_item_with_edit_count_rental,
							BrandShop.this);

					brand_list.setAdapter(brandAdapter);
				}
			});
			dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});

			// Finalize dialog options
			dialogBuilder.setView(dialogLayout);
			dialogBuilder.show();
		} else {
			try {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BrandShop.this);
				alertDialogBuilder.setTitle("Message");
				alertDialogBuilder.setMessage("Brands doesn't exists.");
				alertDialogBuilder.setCancelable(false);
				alertDialogBuilder.setCancelable(false).setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				AlertDialog alert = alertDialogBuilder.create();
				alert.show();

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

		}
	}

	/**
	 * Writes the brand shop off the UI thread behind a progress dialog, then confirms and hands
	 * off to the Upload service.
	 */
	class SaveBrandShop extends AsyncTask<Void, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(BrandShop.this);
			pd.setTitle("Saving... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			DBManager dbManager = app.getDbManager();
			BrandShopDao dao = new BrandShopDao();

			/*
			 * Get the latest location from gps, and if the gps
			 * data is not proper, get from network provider.
			 */
			setFinalLocationBean();

			String date, time, lattitude, longitude, accuracy, provider;
			// The yyyy-MM-dd date is stored on the row and also used to find today's check-in.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat stf = new SimpleDateFormat("HH:mm");

			// An accuracy of "0.0" is treated as no fix. The date and time are still stamped, but
			// the location fields are left blank.
			if (locationBean.getAccuracy().equals("0.0")) {
				date = sdf.format(new Date());
				time = stf.format(new Date());
				lattitude = "";
				longitude = "";
				accuracy = "";
				provider = "";
			} else {
				date = sdf.format(new Date());
				time = stf.format(new Date());
				lattitude = locationBean.getLatitude();
				longitude = locationBean.getLongitude();
				accuracy = locationBean.getAccuracy();
				provider = locationBean.getLocationProvider();
			}

			/*
			 * Remove all the updates to the locationLocal listener, as the
			 * location is now fixed.
			 */

			MyLocation location = app.getSurveyLocation();
			if (location != null) {
				// Stops the survey tracker's updates, since the location for this save is now
				// fixed.
				location.removeUpdates();
			}

			dao.setAccuracy(accuracy);
			dao.setLatitude(lattitude);
			dao.setLongtitude(longitude);
			dao.setLocationProvider(provider);
			dao.setRetailerId(retailerId);
			dao.setSalesmanId(salesmanId);
			dao.setDate(date);
			dao.setTime(time);
			dao.setStatus("new");
			dao.setBrandShopRadio(mSelectedRadioBrandShop);
			dao.setBrandShopOwnerRadio(mSelectedRadioBrandShopOwner);
			// Links the row to the retailer's latest check-in for today, by both its local id and
			// its server id.
			dao.setCheckInLocalId(dbManager.getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId, CheckInCheckOutDAO.CHECK_IN, date));
			dao.setCheckInServerId(dbManager.getLastServerCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId, CheckInCheckOutDAO.CHECK_IN, date));
			// The new header row id becomes the foreign key of each detail row written below.
			long id = dbManager.insertIntoBrandShopTable(dao);

			for (int i = 0; i < selectedBrandsList.size(); i++) {
				dbManager.insertIntoBrandShopDetailTable(selectedBrandsList.get(i),
						String.valueOf(id));
			}


			// Adds a visit row of type "14" for this retailer and date.
			dbManager.insertIntoVisitTypeTable("14",date,retailerId);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismisses the progress dialog only while it is showing. Any exception from the
			// dismiss is logged rather than thrown.
			if (pd != null) {
				if (pd.isShowing()) {

					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			}

			super.onPostExecute(result);
			final AlertDialog.Builder popup = new AlertDialog.Builder(BrandShop.this);
			popup.setTitle("Success...");
			popup.setMessage("Brand Shop Saved Successfully");
			popup.setCancelable(false);
			// The dialog cannot be cancelled, so the user must press Ok, which starts the Upload
			// service and closes this screen.
			popup.setCancelable(false).setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							Intent intent = new Intent(BrandShop.this, Upload.class);
							startService(intent);
							BrandShop.this.finish();
						}
					});
			AlertDialog alert = popup.create();
			alert.show();
		}
	}


	/**
	 * Loads the candidate brands and the retailer's last brand shop off the UI thread behind a
	 * progress dialog that cannot be cancelled.
	 */
	class LoadBrandData extends AsyncTask<Void, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(BrandShop.this);
			pd.setTitle("Loading... Please Wait");
			pd.setCancelable(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			DBManager dbManager = app.getDbManager();
			mItemList.clear();
			ItemBean anotherBeanForOthers = new ItemBean();
			anotherBeanForOthers.setItemId("0");
			anotherBeanForOthers.setName("Others");
			mItemList.add(0, anotherBeanForOthers);
			// The owner value is still empty at this point. The Brands button re-runs this query
			// with the chosen owner.
			List<ItemBean> mItemList2 = dbManager.getAllVisibilityBrand(mSelectedRadioBrandShopOwner);
			mItemList.addAll(mItemList2);

			lastBrandShopRow = dbManager.getLastBrandShopDetailByRetailerId(retailerId);

			if (lastBrandShopRow != null) {
				// The detail rows of the last saved header become the starting selection, so a new
				// save repeats the earlier entry unless the user edits it.
				selectedBrandsList.addAll(dbManager.getBrandShopDetailsData(lastBrandShopRow.getBrandShopLocalId()));
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (pd != null) {
				if (pd.isShowing()) {

					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			}

			if (selectedBrandsList != null) {
				// selectedBrandsList is never null, so this branch always runs. It uses the
				// brand_item_with_edit_rental layout, unlike the count layout used after Save.
				brandAdapter = new BrandListAdapterWithRental(selectedBrandsList,
						R.layout.brand_item_with_edit_rental,
						BrandShop.this);
			}

			brand_list.setAdapter(brandAdapter);

			if (lastBrandShopRow != null) {
				// Restores the radios only when the stored text matches "Yes", "No", "PRIPL" or
				// "Competition" exactly. setChecked then fires the group listeners, which set the
				// fields again from the button text.
				mSelectedRadioBrandShop = lastBrandShopRow.getBrandShopRadio();

				if (mSelectedRadioBrandShop != null && mSelectedRadioBrandShop.equals("Yes")) {
					radioYes.setChecked(true);
				}
				if (mSelectedRadioBrandShop != null && mSelectedRadioBrandShop.equals("No")) {
					radioNo.setChecked(true);
				}

				mSelectedRadioBrandShopOwner = lastBrandShopRow.getBrandShopOwnerRadio();

				if (mSelectedRadioBrandShopOwner != null
						&& mSelectedRadioBrandShopOwner.equals("PRIPL")) {
					radioPRI.setChecked(true);
				}
				if (mSelectedRadioBrandShopOwner != null
						&& mSelectedRadioBrandShopOwner.equals("Competition")) {
					radioCompetitor.setChecked(true);
				}

			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Picks the fix to save. First choice is the survey tracker when its provider is "Gps". Next
	 * is the main tracker's GPS fix, if its accuracy is not "0.0" and it is at most 30*60*1000 =
	 * 1,800,000 ms old. Last is the survey tracker's "Network" fix. If none applies, or an
	 * exception such as a null tracker or an unparseable time occurs, locationBean keeps its
	 * previous value.
	 */
	private void setFinalLocationBean() {

		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();
			long l3 = Calendar.getInstance().getTimeInMillis();

			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0")
					&& Double.parseDouble(String.valueOf(l3))
					- Double.parseDouble(locationBeanMain.getTimeOfGPS()) <= 30 * 60 * 1000) {
				locationBean = locationBeanMain;
			} else if (locationBeanLocal.getLocationProvider().equals("Network")) {
				locationBean = locationBeanLocal;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
		}
	}

	/**
	 * Stops the survey location updates and shows the retailer details
	 * again before going back.
	 */
	public void onBackPressed() {

		MyLocation location = app.getSurveyLocation();
		if (location != null) {
			location.removeUpdates();
		}
		// Sets RouteRetailer's static flag before the activity finishes.
		RouteRetailer.isBackPressedCalledFromParentCategoryList = true;

		// On screens that are not large, shows RouteRetailer's retailer detail scroll view again,
		// if that instance exists.
		if (!RouteRetailer.isScreenIsLarge) {
			if ((RouteRetailer.getInstance() != null)) {
				RouteRetailer.getInstance().getScroll_retailer_detail()
						.setVisibility(View.VISIBLE);
			}
		}
		super.onBackPressed();
	}


	/**
	 * Returns true only when an active network exists, is available and is connected or
	 * connecting. If an exception is thrown, the value already held in the connected field is
	 * returned, which is false until a check succeeds.
	 */
	public boolean IsInternetAvailable(Context cntx) {

		// added for data connection checking
		try {

			connectivityManager = (ConnectivityManager) cntx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo currentNetworkInfo = connectivityManager.getActiveNetworkInfo();
			connected = currentNetworkInfo != null && currentNetworkInfo.isAvailable()
					&& currentNetworkInfo.isConnectedOrConnecting();

		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}
		return connected;
	}

	public void showMessage(String _title, String _message) {
	}

}
