/*
 * Runs a screen that records one signage entry for the current retailer. The user picks an owner
 * with the radio buttons, a signage type from the spinner, and brands from a searchable
 * multi-select dialog. Each chosen brand needs a count and a rent, and the "Others" row also needs
 * a brand name. At start, LoadAssetTypeData loads the types and the retailer's last signage
 * record, and prefills the brands, type and owner from it. Save checks the fields, then SaveAsset
 * picks a location, writes one header row, one detail row per brand and a visit-type row, starts
 * Upload and closes. The listeners and the prefill work together through selectedBrandsList,
 * selectedSignageTypeId, mSelectedRadioSignage and the two one-shot flags.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.adapter.BrandListAdapter;
import com.fennevex.pernodricard.adapter.BrandListAdapterWithCountRental;
import com.fennevex.pernodricard.adapter.SignageTypeAdapter;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CheckInCheckOutDAO;
import com.fennevex.pernodricard.dao.ItemBean;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.SignageDao;
import com.fennevex.pernodricard.dao.SignageTypeDao;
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

public class Signage extends Activity {

	static final int GPS_SETTING = 1001;
	static final int CAMERA_PIC_INNERLEFT = 2501;
	static final String TAG = "Signage";

	SoloApplication app;

	ConnectivityManager connectivityManager;
	/**
	 * Holds the result of the last IsInternetAvailable call; that method's catch path returns this
	 * held value instead of a new one.
	 */
	boolean connected = false;

	public void showMessage(String title, String msg) {
	}

	ImageButton home;
	TextView txt_header;
	TextView txtRetailerName;
	Spinner spnSignageType;
	Button btnBrands;
	ListView brand_list;
	RadioGroup radioSignageGroup;
	RadioButton radioPRI, radioCompetitor;
	Button btnSave;
	/**
	 * The retailer's most recent signage record, read in the background; null when the retailer
	 * has none, in which case nothing is prefilled.
	 */
	SignageDao lastSignageRow;

	String retailerId = "";
	String salesmanId = "";
	boolean isNewRetailer = false;
	Connection con;

	/**
	 * Text of the checked owner radio button, or "" when none is checked; it selects which brands
	 * the database returns and is saved as the signage owner.
	 */
	String mSelectedRadioSignage = "";
	/**
	 * Id of the spinner's current type; "0" is the placeholder row's id, which Save rejects.
	 */
	String selectedSignageTypeId = "";
	/**
	 * True until the spinner's first position-0 callback, which uses it to jump to the saved type
	 * instead of the placeholder.
	 */
	Boolean validSignageTypeStatus = true;
	int selectedSignageTypePos = 0;

	/**
	 * Choices for the brand dialog: an "Others" row with id "0" first, then the owner's brands
	 * from the database.
	 */
	List<ItemBean> mItemList = new ArrayList<ItemBean>();
	/**
	 * Brands shown in the main list with count and rent inputs; each entry becomes one detail row
	 * on save.
	 */
	List<ItemBean> selectedBrandsList = new ArrayList<ItemBean>();

	protected void onCreate(Bundle savedInstanceState) {

		Log.e("onCreate", "onCreate");
		Configuration config = getResources().getConfiguration();

		// Every size uses the same layout and only the orientation differs: small and normal
		// screens lock to portrait, large and any other size lock to landscape.
		switch (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.signage);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.signage);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.signage);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.signage);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}

		app = (SoloApplication) getApplication();
		con = new Connection(app);
		home = (ImageButton) findViewById(R.id.home);
		home.setVisibility(View.INVISIBLE);
		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText("Signage");

		spnSignageType = (Spinner) findViewById(R.id.spn_signage_type);
		btnBrands = (Button) findViewById(R.id.btn_brand);
		radioSignageGroup = (RadioGroup) findViewById(R.id.radio_signage_group);
		radioPRI = (RadioButton) findViewById(R.id.radio_pri);
		radioCompetitor = (RadioButton) findViewById(R.id.radio_competitor);
		btnSave = (Button) findViewById(R.id.survey_btnSave);

		brand_list = (ListView) findViewById(R.id.brand_lst);
		// Lets focusable children, such as the count and rent fields in each row, take focus
		// inside the list.
		brand_list.setItemsCanFocus(true);

		locationBean = new LocationBean();

		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();

		spnSignageType
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View arg1, int pos, long arg3) {

						// Attaching the adapter fires a position-0 callback. The first one looks
						// up the saved type id, which LoadAssetTypeData sets right after attaching
						// the adapter. Example: saved id "7" at index 2 gives position 2. Later
						// position-0 picks mean the user really chose the placeholder.
						if (pos == 0 && validSignageTypeStatus == true) {

							selectedSignageTypePos = getSelectedPositionByPreSelectedSignageTypeId();
							validSignageTypeStatus = false;

						} else if (pos == 0 && validSignageTypeStatus == false) {

							selectedSignageTypePos = pos;

						} else {

							selectedSignageTypePos = pos;
						}

						// selectedSignageTypePos only differs from pos after the saved-type
						// lookup, so each branch ends by selecting selectedSignageTypePos.
						if (selectedSignageTypePos == pos) {

							spnSignageType.setSelection(selectedSignageTypePos);

						} else if (selectedSignageTypePos != 0) {

							spnSignageType.setSelection(selectedSignageTypePos);

						} else {

							spnSignageType.setSelection(pos);
						}

						// The item is read after setSelection, so the id comes from the restored
						// position and not from the placeholder the callback reported.
						mSignageType = (SignageTypeDao) parent
								.getSelectedItem();
						selectedSignageTypeId = mSignageType.getSignageId();
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		radioSignageGroup
		.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkId) {
				
				RadioButton radioSignage = (RadioButton) group
						.findViewById(checkId);
				
				// A cleared group reports -1 and gives no button; in that case the owner is reset
				// to empty so Save and the Brands button refuse to go on.
				if(radioSignage != null && checkId > -1){
					
					mSelectedRadioSignage = radioSignage.getText()
							.toString();
					
					// The first check restores the saved history; later changes reset the selected brands
					if (selectedBrandsList != null) {

						// Brand choices are queried per owner, so brands picked for one owner must
						// not carry over to the other; when no history exists, the first user
						// check only flips the flag over an already empty list.
						if (lastHistoryValid == true) {
							lastHistoryValid = false;

						} else {

							selectedBrandsList.clear();
						}
					}

					// Reattaching the main list's adapter redraws it after the list may have been
					// cleared.
					brandAdapter.notifyDataSetChanged();
					brand_list.setAdapter(brandAdapter);
					
				} else {
					
					mSelectedRadioSignage = "";
				}
			}
		});
		
		btnBrands.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			
				boolean isFieldsValid = true;
				
				if (mSelectedRadioSignage == null
						|| mSelectedRadioSignage.equals("")) {
					
					isFieldsValid = false;
					ProjectUtil.showDilaog(Signage.this, "Message",
					"Please Select Signage PRIPL / Competition");
				}
				
				if(isFieldsValid){
					
					DBManager dbManager = app.getDbManager();
					// The choices are rebuilt from the database on every press, so they always
					// match the owner currently checked.
					mItemList.clear();
					ItemBean otherBrand = new ItemBean();
					otherBrand.setItemId("0");
					otherBrand.setName("Others");
					mItemList.add(0, otherBrand);
					List<ItemBean> itemVisibilityBrandBeanList = dbManager.getAllVisibilityBrand(mSelectedRadioSignage);
					mItemList.addAll(itemVisibilityBrandBeanList);
					
					// Drop brands that are already selected from the choices
					for (int i = 0; i < mItemList.size(); i++) {

						for (int j = 0; j < selectedBrandsList.size(); j++) {

							if (mItemList.get(i).getItemId()
									.equals(selectedBrandsList.get(j).getItemId())) {

								// Stepping i back checks the element that moved into slot i; break
								// stops comparing the removed item. Example: choices [Others, A,
								// B] with A selected: A is removed at i=1, i drops to 0, and the
								// next pass checks B at 1. "Others" is also removed once chosen,
								// so only one such row can exist.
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

		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The location trackers are kept on the application and reused; a new tracker is
				// started only when none exists, so its fix may still be pending when SaveAsset
				// reads it.
				if (app.getSurveyLocation() != null) {

					locationLocal = app.getSurveyLocation();

				} else {

					locationLocal = new MyLocation();
					locationLocal.startFindingLocation(Signage.this);
					app.setSurveyLocation(locationLocal);
				}

				if (app.getAppMainLocation() != null) {

					locationMain = app.getAppMainLocation();

				} else {
					locationMain = new MyLocationAppMain();
					locationMain.startFindingLocation(Signage.this);
					app.setAppMainLocation(locationMain);
				}
				
				boolean isFieldsValid = true;
				
				// Checks run in order: owner, then at least one brand, then a type other than the
				// placeholder "0". Only the first failing message is shown.
				if (mSelectedRadioSignage == null
						|| mSelectedRadioSignage.equals("")) {
					
					isFieldsValid = false;
					ProjectUtil.showDilaog(Signage.this, "Message",
					"Please Select Signage PRIPL / Competition");
					
				} else if(selectedBrandsList.size() == 0){ 
					
					isFieldsValid = false;
					ProjectUtil.showDilaog(Signage.this, "Message",
					"Please Select Brands");
					
				} else if(!selectedSignageTypeId.equals("0")){
					
					isFieldsValid = true;
					
				} else {
					
					isFieldsValid = false;
					ProjectUtil.showDilaog(Signage.this, "Message",
					"Please Select Signage Type");
				}
				
				if(isFieldsValid){
						
						boolean isBrandNameValid = true;
						
						// Every selected brand needs a count and a rent. On any gap the main list
						// is rebuilt over the same list so its rows redraw, and after the loop the
						// error screen opens instead of saving.
						for (int i = 0; i < selectedBrandsList.size(); i++) {

							String strCount = selectedBrandsList.get(i).getBrandCount();


							if (strCount == null || strCount.equals("")) {

								isBrandNameValid = false;
								
								brandAdapter = new BrandListAdapterWithCountRental(
										selectedBrandsList,
										R.layout.brand_item_with_edit_count_rental,
										Signage.this);
								brand_list.setAdapter(brandAdapter);

							} 
							
							String rental = selectedBrandsList.get(i).getBrandRent();
							
							if (rental == null || rental.equals("")) {
								
								isBrandNameValid = false;
								
								brandAdapter = new BrandListAdapterWithCountRental(
										selectedBrandsList,
										R.layout.brand_item_with_edit_count_rental,
										Signage.this);
								brand_list.setAdapter(brandAdapter);

							} 
							
						String brndName = selectedBrandsList.get(i).getItemId();
							
						// The check reads the item id, not a name: id "0" (or none) marks the
						// "Others" row, which must also carry a typed brand name.
						if (brndName == null|| brndName.equals("0")) {
								
									String otherBrandNameStr = selectedBrandsList.get(i).getOthersBrandName();
									
									if (otherBrandNameStr == null || otherBrandNameStr.equals("")) {
										
										isBrandNameValid = false;

										brandAdapter = new BrandListAdapterWithCountRental(
												selectedBrandsList,
												R.layout.brand_item_with_edit_count_rental,
												Signage.this);
										brand_list.setAdapter(brandAdapter);

									} 
								}
						}
						
						if (isBrandNameValid == true) {

							new SaveAsset().execute();
							
						} else {

							Intent i = new Intent(Signage.this,
									ErrorScreen.class);
							i.putExtra("title", "Message");
							i.putExtra("description",
									"Please fill mandatory fields.");
							i.putExtra("savedCode", "");
							startActivity(i);
						}
				}
			}
		});

		super.onCreate(savedInstanceState);
		new LoadAssetTypeData().execute();
		
	}

	/**
	 * Wraps the whole text in a black foreground span, for example "abc" spans from 0 to 3.
	 */
	SpannableStringBuilder getErrorString(String str) {
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(str);
		ssbuilder.setSpan(fgcspan, 0, str.length(), 0);
		return ssbuilder;
	}

	/**
	 * Shows the choices in a dialog with a search field. A null or empty list shows a "doesn't
	 * exist" message instead.
	 */
	@SuppressLint("NewApi")
	public void checkBoxDialogForBrands(final List<ItemBean> mItemsList) {

		if (mItemsList != null && mItemsList.size() != 0) {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("");
			LayoutInflater inflater = (LayoutInflater) getApplicationContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.brand_list_dialog, null);
			ListView brand_list_dialog = (ListView) view
					.findViewById(R.id.brand_list);
			EditText brands = (EditText) view.findViewById(R.id.edt_brands);

			brands.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {
					if (mBrandListAdatper != null) {
						// Typing filters the dialog's adapter and also stores the typed text on
						// the application.
						mBrandListAdatper.getFilter().filter(s.toString());
						app.setBrandText(s.toString());
					}
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}
			});

			mBrandListAdatper = new BrandListAdapter(mItemsList,
					R.layout.brand_item, this);
			brand_list_dialog.setAdapter(mBrandListAdatper);

			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					// The loop walks the whole list passed in, not the filtered view, so choices
					// hidden by the search text still count if marked selected. Only the id and
					// name are copied into a fresh ItemBean, so count, rent and other name start
					// empty. New picks are appended, and earlier picks are kept.
					for (int i = 0; i < mItemsList.size(); i++) {

						ItemBean itemBean = new ItemBean();

						if (mItemsList.get(i).isSelected()) {

							itemBean.setItemId(mItemsList.get(i).getItemId());
							itemBean.setName(mItemsList.get(i).getName());
							selectedBrandsList.add(itemBean);
						}
					}
					
					brandAdapter = new BrandListAdapterWithCountRental(
							selectedBrandsList,
							R.layout.brand_item_with_edit_count_rental,
							Signage.this);
					brand_list.setAdapter(brandAdapter);
				}
			});
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});

			builder.setView(view);
			builder.show();

		} else {

			// Any error while showing the message is printed and logged, never thrown.
			try {

				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle("Message");
				dialog.setMessage("Brands doesn't exists.");
				dialog.setCancelable(false);

				dialog.setCancelable(false).setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int id) {

								dialog.cancel();
							}
						});

				AlertDialog alertDialog = dialog.create();

				alertDialog.show();

			} catch (Exception e) {
				e.printStackTrace();
				com.fennevex.pernodricard.log.Log.printStackTrack(e);
			}
		}
	}

	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	LocationBean locationBean;
	LocationBean locationBeanLocal;
	LocationBean locationBeanMain;

	/**
	 * Picks the fix in this order. First, the survey tracker's fix if its provider is "Gps". Next,
	 * the main tracker's "Gps" fix if its accuracy is not "0.0" and it is at most 30*60*1000 =
	 * 1,800,000 ms old; for example, a 20-minute-old fix (1,200,000 ms) qualifies. Last, the
	 * survey tracker's "Network" fix. If none matches, or an exception is caught and logged,
	 * locationBean keeps its earlier value, which is the empty bean from onCreate on the first
	 * save.
	 */
	private void setFinalLocationBean() {
		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();
			long time = Calendar.getInstance().getTimeInMillis();
			if ((locationBeanLocal.getLocationProvider()).equals("Gps")) {
				locationBean = locationBeanLocal;
			}

			else if ((locationBeanMain.getLocationProvider()).equals("Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0")
					&& (Double.parseDouble(String.valueOf(time)) - Double
							.parseDouble(locationBeanMain.getTimeOfGPS()) <= 30 * 60 * 1000)) {
				locationBean = locationBeanMain;
			}

			else if ((locationBeanLocal.getLocationProvider())
					.equals("Network")) {
				locationBean = locationBeanLocal;
			}
		} catch (Exception e) {
			e.printStackTrace();
			com.fennevex.pernodricard.log.Log.printStackTrack(e);
		}
	}

	@Override
	public void onBackPressed() {

		// Stops the survey tracker's updates before leaving, so it does not keep running after
		// this screen closes.
		MyLocation locationLocal = app.getSurveyLocation();
		if (locationLocal != null)
			locationLocal.removeUpdates();

		// Sets a static flag on RouteRetailer and, on screens it does not mark as large, shows
		// that screen's retailer-detail scroll view again before going back.
		RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
		if (!RouteRetailer.isScreenIsLarge
				&& RouteRetailer.getInstance() != null) {

			RouteRetailer.getInstance().getScroll_retailer_detail()
					.setVisibility(View.VISIBLE);
		}

		super.onBackPressed();
	}

	public boolean IsInternetAvailable(Context context) {
		try {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			// Returns true only when an active network exists and is both available and connected
			// or connecting.
			connected = activeNetworkInfo != null && activeNetworkInfo.isAvailable()
					&& activeNetworkInfo.isConnectedOrConnecting();
			return connected;
		} catch (Exception e) {
			Log.d("connectivity", e.toString());
			return connected;
		}
	}


	/**
	 * Saves in the background behind a progress dialog, then shows a success dialog whose button
	 * uploads and closes the screen.
	 */
	class SaveAsset extends AsyncTask<Void, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(Signage.this);
			pd.setTitle("Saving... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			String accuracy, lat, lon, loc, date, time;

			DBManager dbManager = app.getDbManager();

			SignageDao signageDao = new SignageDao();

			// This must run before the accuracy check below, because it chooses which tracker's
			// fix locationBean holds.
			setFinalLocationBean();

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat stf = new SimpleDateFormat("HH:mm");

			// An accuracy of "0.0" is treated as no fix: the date and time are still stored, but
			// the coordinates, accuracy and provider are left blank.
			if (locationBean.getAccuracy().equals("0.0")) {

				date = sdf.format(new Date());
				time = stf.format(new Date());
				accuracy = "";
				lat = "";
				lon = "";
				loc = "";
			} else {

				date = sdf.format(new Date());
				time = stf.format(new Date());
				accuracy = locationBean.getAccuracy();
				lat = locationBean.getLatitude();
				lon = locationBean.getLongitude();
				loc = locationBean.getLocationProvider();
			}

			// Updates stop once the fix is taken, since this screen needs no further readings.
			MyLocation surveyLocation = app.getSurveyLocation();

			if (surveyLocation != null)
				surveyLocation.removeUpdates();

			signageDao.setAccuracy(accuracy);
			signageDao.setLatitude(lat);
			signageDao.setLongtitude(lon);
			signageDao.setLocationProvider(loc);
			signageDao.setRetailerId(retailerId);
			signageDao.setSalesmanId(salesmanId);
			signageDao.setDate(date);
			signageDao.setTime(time);
			signageDao.setStatus("new");
			signageDao.setSignageTypeId(selectedSignageTypeId);
			signageDao.setSignageOwnerRadio(mSelectedRadioSignage);
			// Links the record to the retailer's latest check-in of today, both the local and the
			// server id, using the same yyyy-MM-dd date that is saved on the record.
			signageDao.setCheckInLocalId(dbManager
					.getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate(
							retailerId, CheckInCheckOutDAO.CHECK_IN, date));
			signageDao.setCheckInServerId(dbManager
					.getLastServerCheckInIdByRetailerIdCheckInTypeAndTodayDate(
							retailerId, CheckInCheckOutDAO.CHECK_IN, date));
			
			// The returned row id becomes the parent key, as a string, for each brand's detail
			// row.
			long signageId = dbManager.insertIntoSignageTable(signageDao);
			
			for (int i = 0; i < selectedBrandsList.size(); i++) {

				dbManager.insertIntoSignageDetailTable(
						selectedBrandsList.get(i),
						String.valueOf(signageId));
			}

			// Records a visit-type row for this retailer and date after the signage rows are
			// written.
			dbManager.insertIntoVisitTypeTable("13", date,retailerId);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// The dismiss is guarded and wrapped, so an error while closing the dialog is only
			// logged before the success dialog appears.
			if (pd != null) {

				if (pd.isShowing()) {

					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						com.fennevex.pernodricard.log.Log.printStackTrack(e);
					}
				}
			}
			super.onPostExecute(result);

			AlertDialog.Builder dialog = new AlertDialog.Builder(Signage.this);
			dialog.setTitle("Success...");
			// The dialog can't be cancelled, so the user must press Ok; that starts the Upload
			// service and finishes this screen.
			dialog.setMessage("Signage Saved Successfully").setCancelable(false)
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface view, int id) {

							view.dismiss();

							Intent intent = new Intent(Signage.this,
									Upload.class);
							startService(intent);

							finish();
						}
					});
			AlertDialog alertDialog = dialog.create();
			alertDialog.show();
		}
	}

	/**
	 * Loads the spinner types, the brand choices and the retailer's last record off the main
	 * thread, then binds them and restores the saved type and owner.
	 */
	class LoadAssetTypeData extends AsyncTask<Void, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(Signage.this);
			pd.setTitle("Loading... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			DBManager dbManager = app.getDbManager();

			mSignageTypeList = dbManager.getAllMasterSignageType();
			
			SignageTypeDao signageTypeDao = new SignageTypeDao();
			// The placeholder row gets id "0" and sits at index 0, so the spinner opens on it and
			// Save rejects it until a real type is chosen.
			signageTypeDao.setSignageId("0");
			signageTypeDao.setSignageType("Select Signage Type");

			mSignageTypeList.add(0, signageTypeDao);
			
			// The Brands button rebuilds mItemList before each dialog, so this list only lasts
			// until the first press.
			mItemList.clear();
			
			ItemBean otherBrand = new ItemBean();
			otherBrand.setItemId("0");
			otherBrand.setName("Others");
			mItemList.add(0, otherBrand);
			List<ItemBean> itemVisibilityBrandBeanList = dbManager.getAllVisibilityBrand(mSelectedRadioSignage);
			mItemList.addAll(itemVisibilityBrandBeanList);
			
			lastSignageRow = dbManager.getLastSignageDetailByRetailerId(retailerId);

			// The brands of the last record are appended to selectedBrandsList, so the screen
			// opens with them already listed.
			if (lastSignageRow != null) {
				List<ItemBean> assetsDetailList = dbManager.getSignageDetailsData(lastSignageRow.getSignageLocalId());
				selectedBrandsList.addAll(assetsDetailList);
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
						com.fennevex.pernodricard.log.Log.printStackTrack(e);
					}
				}
			}

			// Attaching this adapter leads to the spinner's first position-0 callback, which
			// restores the saved type through validSignageTypeStatus.
			if (mSignageTypeList != null) {

				SignageTypeAdapter adapter = new SignageTypeAdapter(Signage.this,
						android.R.layout.simple_list_item_1, mSignageTypeList);

				spnSignageType.setAdapter(adapter);
			}

			if (selectedBrandsList != null) {

				brandAdapter = new BrandListAdapterWithCountRental(
						selectedBrandsList, R.layout.brand_item_with_edit_count_rental,
						Signage.this);
			}

			brand_list.setAdapter(brandAdapter);

			// Checking a radio button fires the group listener; because lastHistoryValid is still
			// true, that first check keeps the prefilled brands. An owner other than "PRIPL" or
			// "Competition" leaves both buttons unchecked.
			if (lastSignageRow != null) {

				selectedSignageTypeId = lastSignageRow
						.getSignageTypeId();
				
				mSelectedRadioSignage = lastSignageRow.getSignageOwnerRadio();
				
				if(mSelectedRadioSignage != null && mSelectedRadioSignage.equals("PRIPL")){
					
					radioPRI.setChecked(true);
				}
				if(mSelectedRadioSignage != null && mSelectedRadioSignage.equals("Competition")){
					
					radioCompetitor.setChecked(true);
				}
			}

			super.onPostExecute(result);

		}
	}

	/**
	 * True until the first radio check uses it up; after that, each owner change clears the
	 * selected brands.
	 */
	boolean lastHistoryValid = true;
	/**
	 * Adapter of the most recently opened brand dialog; the search field filters through it.
	 */
	BrandListAdapter mBrandListAdatper = null;
	/**
	 * Adapter of the main list over selectedBrandsList, made again each time the list's contents
	 * or validation state change.
	 */
	BrandListAdapterWithCountRental brandAdapter;
	String noOfAssetQuantity;
	String img_str_base64;
	/**
	 * Replaced by the database list during loading; after that, index 0 is the "0" placeholder.
	 */
	private ArrayList<SignageTypeDao> mSignageTypeList = new ArrayList<SignageTypeDao>();
	SignageTypeDao mSignageType;

	/**
	 * Finds the position of selectedSignageTypeId by a linear scan. A null or empty id is treated
	 * as "0", the placeholder, and an id not found gives 0. Example: ids ["0","3","7"] give 2 for
	 * "7" and 0 for "9". The local variable hides the field of the same name, so only the caller's
	 * assignment changes the field.
	 */
	protected int getSelectedPositionByPreSelectedSignageTypeId() {

		String strPreSelectedOwnedSignageTypeId = "";
		int selectedSignageTypePos = 0;

		try {

			strPreSelectedOwnedSignageTypeId = selectedSignageTypeId;

			if (strPreSelectedOwnedSignageTypeId == null
					|| strPreSelectedOwnedSignageTypeId.equals("")) {
				strPreSelectedOwnedSignageTypeId = "0";
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		boolean isFound = false;

		int i = 0;

		for (i = 0; i < mSignageTypeList.size(); i++) {

			if (mSignageTypeList
					.get(i)
					.getSignageId()
					.equals(strPreSelectedOwnedSignageTypeId)) {

				isFound = true;
				break;
			}
		}

		if (isFound == true) {

			selectedSignageTypePos = i;

		} else {

			selectedSignageTypePos = i = 0;
		}

		return selectedSignageTypePos;
	}

}
