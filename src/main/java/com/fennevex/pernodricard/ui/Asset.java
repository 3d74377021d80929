/*
 * Collects one asset record for the current retailer: the owner (PRIPL or Competition) from radio
 * buttons, an asset type from a spinner, and one or more brands, each with a count and a rent.
 * onCreate wires the listeners and starts LoadAssetTypeData, which fills the spinner from the
 * local database and restores the brands, type and owner of the retailer's latest saved asset. The
 * brands button opens a filterable checkbox dialog, and its confirmed picks are appended to
 * selectedBrandsList, which backs the editable list on screen. Save checks the choices and every
 * brand row, then SaveAsset writes the asset row, its detail rows and a visit-type row, and starts
 * the Upload service once the user confirms.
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
import com.fennevex.pernodricard.adapter.AssetTypeAdapter;
import com.fennevex.pernodricard.adapter.BrandListAdapter;
import com.fennevex.pernodricard.adapter.BrandListAdapterWithCountRental;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.AssetDao;
import com.fennevex.pernodricard.dao.AssetTypeDao;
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
 * Allows the user to enter Asset details including Asset type, Brand, Count and Rent.
 */
public class Asset extends Activity {

	static final int CAMERA_PIC_INNERLEFT = 2501;
	static final int GPS_SETTING = 1001;
	static final String TAG = "Asset";

	SoloApplication app;
	/**
	 * Latest saved asset for this retailer, read by LoadAssetTypeData; when it is null, nothing is
	 * restored.
	 */
	AssetDao lastAssetRow;

	Connection con;
	ConnectivityManager connectivityManager;
	/**
	 * Adapter over selectedBrandsList that shows count and rent fields per brand; it is rebuilt
	 * whenever the selection changes or a row fails the save check, so the list redraws.
	 */
	BrandListAdapterWithCountRental brandAdapter;

	ListView brand_list;

	ImageButton home;
	Button btnBrands, btnSave;

	TextView txtRetailerName, txt_header;

	Spinner spnAssetsType;
	/**
	 * Location stored with the saved asset; it starts as an empty bean and is replaced only when
	 * one of the cases in setFinalLocationBean matches.
	 */
	LocationBean locationBean;
	LocationBean locationBeanLocal, locationBeanMain;
	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	RadioGroup radioAssetGroup;

	RadioButton radioPRI, radioCompetitor;
	AssetTypeDao mAssetType;
	String retailerId = "";
	String salesmanId = "";
	boolean isNewRetailer = false;
	boolean connected = false;
	String noOfAssetQuantity, img_str_base64;

	/**
	 * Owner text of the checked radio button, or empty when none is checked; it is also the filter
	 * passed to getAllVisibilityBrand. An asset type id of "0" means the placeholder entry is
	 * selected.
	 */
	String mSelectedRadioAsset = "", selectedAssetTypeId = "";

	/**
	 * Spinner entries; index 0 is the "Select Asset Type" placeholder with id "0", inserted by
	 * LoadAssetTypeData.
	 */
	private ArrayList<AssetTypeDao> mAssetTypeList = new ArrayList<AssetTypeDao>();

	/**
	 * True until the first spinner callback at position 0 has been redirected to the restored
	 * asset type; after that, position 0 is taken as it is.
	 */
	Boolean validAssetsTypeStatus = true;

	int selectedAssetsTypePos = 0;

	/**
	 * Candidate brands for the picker dialog, always rebuilt with an "Others" entry of id "0"
	 * first.
	 */
	List<ItemBean> mItemList = new ArrayList<ItemBean>();
	/**
	 * Brands chosen for this asset; each is saved as one detail row, so it must carry a count, a
	 * rent and, for id "0", an others name.
	 */
	List<ItemBean> selectedBrandsList = new ArrayList<ItemBean>();
	/**
	 * Lets the first radio check, which comes from restoring the last asset, keep the restored
	 * brands; every later check clears them.
	 */
	Boolean lastHistoryValid = true;

	BrandListAdapter mBrandListAdatper = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e("onCreate", "onCreate");

		// Every screen size uses the same layout; only the orientation differs: portrait for small
		// and normal screens, landscape for large and all others.
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {

		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.asset);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.asset);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.asset);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.asset);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		app = (SoloApplication) getApplication();

		con = new Connection(app);
		home = (ImageButton) findViewById(R.id.home);
		home.setVisibility(View.INVISIBLE);
		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText("Asset");

		spnAssetsType = (Spinner) findViewById(R.id.spn_assets_type);
		btnBrands = (Button) findViewById(R.id.btn_brand);
		radioAssetGroup = (RadioGroup) findViewById(R.id.radio_asset_group);
		radioPRI = (RadioButton) findViewById(R.id.radio_pri);
		radioCompetitor = (RadioButton) findViewById(R.id.radio_competitor);
		btnSave = (Button) findViewById(R.id.survey_btnSave);
		brand_list = (ListView) findViewById(R.id.brand_lst);
		brand_list.setItemsCanFocus(true);

		locationBean = new LocationBean();
		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();

		spnAssetsType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				// On the first callback at position 0, the restored type id is looked up. If it
				// matches index 3, the spinner is moved to 3 and the next callback arrives with
				// position 3, which the last branch accepts as it is.
				if (position == 0 && validAssetsTypeStatus) {
					selectedAssetsTypePos = getSelectedPositionByPreSelectedAssetTypeId();
					validAssetsTypeStatus = false;
				} else if (position == 0 && !validAssetsTypeStatus) {
					selectedAssetsTypePos = position;

				} else
					selectedAssetsTypePos = position;

				if (selectedAssetsTypePos == position)
					spnAssetsType.setSelection(selectedAssetsTypePos);
				else if (selectedAssetsTypePos != 0) {
					spnAssetsType.setSelection(selectedAssetsTypePos);

				} else
					spnAssetsType.setSelection(position);

				// Read from the spinner's current item, so after a redirect it matches what is
				// shown; the placeholder's id "0" blocks saving.
				mAssetType = (AssetTypeDao) parent.getSelectedItem();

				selectedAssetTypeId = mAssetType.getAssetId();

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		radioAssetGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						// find which radio button is selected
						RadioButton checkedRadioButton = (RadioButton) group.findViewById(checkedId);

						// checkedId is -1 when the group is cleared, and then the owner becomes
						// empty.
						if (checkedRadioButton != null && checkedId > -1) {
							mSelectedRadioAsset = checkedRadioButton.getText().toString();

							if (selectedBrandsList != null) {
								// keep the brands restored from the last saved asset on the first check
								if (lastHistoryValid) {
									lastHistoryValid = false;
								} else
									selectedBrandsList.clear();
							}

							// Rebinding redraws the on-screen brand list after a possible clear,
							// so rows of the previous owner disappear.
							brandAdapter.notifyDataSetChanged();
							brand_list.setAdapter(brandAdapter);

						} else
							mSelectedRadioAsset = "";

					}
				});

		btnBrands.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Boolean valid = true;

				if (mSelectedRadioAsset == null
						|| mSelectedRadioAsset.equals("")) {
					ProjectUtil.showDilaog(Asset.this, "Message",
							"Please Select Asset PRIPL / Competition");
					valid = false;
				}

				if (valid) {
					DBManager dbManager = app.getDbManager();

					// The candidates are reloaded from the database for the current owner on each
					// click, with "Others" first.
					mItemList.clear();

					ItemBean mItemOther = new ItemBean();
					mItemOther.setItemId("0");
					mItemOther.setName("Others");

					mItemList.add(0, mItemOther);

					mItemList.addAll(dbManager
							.getAllVisibilityBrand(mSelectedRadioAsset));

					// drop brands that are already selected
					for (int i = 0; i < mItemList.size(); i++)
						for (int j = 0; j < selectedBrandsList.size(); j++)
							if (mItemList.get(i).getItemId()
									.equals(selectedBrandsList.get(j)
											.getItemId())) {
								// Removing an element shifts the next one into slot i, so i steps
								// back to recheck that slot. The break is needed because the
								// element at i has changed. Example: if "Others" is already
								// chosen, it is removed at index 0, i becomes -1, and the loop
								// resumes at 0.
								mItemList.remove(mItemList.get(i));
								i--;
								break;
							}

					// The dialog offers only brands not yet chosen, so confirming it appends
					// without repeating an item id.
					checkBoxDialogForBrands(mItemList);
				}
			}
		});

		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Location trackers are shared through the application object. A new one is
				// created, started and stored only when none exists, so other screens reuse the
				// same tracker.
				if (app.getSurveyLocation() != null)
					locationLocal = app.getSurveyLocation();
				else {
					locationLocal = new MyLocation();
					locationLocal.startFindingLocation(Asset.this);
					app.setSurveyLocation(locationLocal);
				}

				if (app.getAppMainLocation() != null)
					locationMain = app.getAppMainLocation();
				else {
					locationMain = new MyLocationAppMain();
					locationMain.startFindingLocation(Asset.this);
					app.setAppMainLocation(locationMain);

				}

				boolean valid = true;

				// The checks run in the order owner, brands, type, and only the first failure is
				// reported.
				if (mSelectedRadioAsset == null
						|| mSelectedRadioAsset.equals("")) {
					ProjectUtil.showDilaog(Asset.this, "Message",
							"Please Select Asset PRIPL / Competition");
					valid = false;
				} else if (selectedBrandsList.size() == 0) {
					ProjectUtil.showDilaog(Asset.this, "Message",
							"Please Select Brands");
					valid = false;
				}

				else if (selectedAssetTypeId.equals("0")) {
					ProjectUtil.showDilaog(Asset.this, "Message",
							"Please Select Asset Type");
					valid = false;
				}

				if (valid) {
					boolean filled = true;

					// Every row needs a count and a rent, and a row with a null or "0" id needs an
					// others name too. Any gap rebinds a fresh adapter over the same list and,
					// after the loop, opens the error screen instead of saving.
					for (int j = 0; j < selectedBrandsList.size(); j++) {

						String count = selectedBrandsList.get(j)
								.getBrandCount();

						if (count == null || count.equals("")) {
							brandAdapter = new BrandListAdapterWithCountRental(selectedBrandsList,
									R.layout.brand_item_with_edit_count_rental,
									Asset.this);
							brand_list.setAdapter(brandAdapter);

							filled = false;
						}

						String rent = selectedBrandsList.get(j).getBrandRent();

						if (rent == null || rent.equals("")) {
							brandAdapter = new BrandListAdapterWithCountRental(selectedBrandsList,
									R.layout.brand_item_with_edit_count_rental,
									Asset.this);
							brand_list.setAdapter(brandAdapter);

							filled = false;
						}

						String item_id = selectedBrandsList.get(j).getItemId();

						if (item_id == null || item_id.equals("0")) {
							String othersName = selectedBrandsList.get(j)
									.getOthersBrandName();

							if (othersName == null || othersName.equals("")) {
								brandAdapter = new BrandListAdapterWithCountRental(selectedBrandsList,
										R.layout.brand_item_with_edit_count_rental,
										Asset.this);
								brand_list.setAdapter(brandAdapter);

								filled = false;
							}
						}
					}

					if (filled) {
						new SaveAsset().execute();
					} else {
						Intent intent = new Intent(Asset.this, ErrorScreen.class);
						intent.putExtra("title", "Message");
						intent.putExtra("description",
								"Please fill mandatory fields.");
						intent.putExtra("savedCode", "");
						startActivity(intent);

					}
				}

			}

		});

		super.onCreate(savedInstanceState);

		// Loading starts after the listeners exist, so its results can check a radio button and
		// fill the spinner through them.
		new LoadAssetTypeData().execute();
	}

	/**
	 * Wraps the whole string in a black foreground span; an empty string gives an empty, unstyled
	 * builder.
	 */
	SpannableStringBuilder getErrorString(String str) {
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(str);
		ssbuilder.setSpan(fgcspan, 0, str.length(), 0);
		return ssbuilder;
	}

	/*************************************** CheckBox Dialog For Brands ***************************************/

	@SuppressLint("NewApi")
	public void checkBoxDialogForBrands(final List<ItemBean> mItemsList) {

		// The list is empty when every candidate, including "Others", is already selected; a
		// message is shown instead of a picker.
		if (mItemsList == null || mItemsList.size() == 0) {
			try {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(Asset.this);
				alertDialog.setTitle("Message");
				alertDialog.setMessage("Brands doesn't exists.");
				alertDialog.setCancelable(false);

				// now we need to set the function on OK Button
				alertDialog.setCancelable(false).setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}

						});
				AlertDialog alert = alertDialog.create();
				alert.show();
			} catch (Exception exception) {
				exception.printStackTrace();
				Log.printStackTrack(exception);
			}

		} else {
			final AlertDialog.Builder builder = new AlertDialog.Builder(Asset.this);
			builder.setTitle("");

			LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext()
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

			final View myview = layoutInflater.inflate(R.layout.brand_list_dialog, null);
			ListView brandListView = (ListView) myview.findViewById(R.id.brand_list);
			EditText edt_brands = (EditText) myview.findViewById(R.id.edt_brands);

			// Each edit filters the picker's adapter and stores the typed text in the application
			// object.
			edt_brands.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					if (mBrandListAdatper != null) {
						mBrandListAdatper.getFilter().filter(s.toString());
						app.setBrandText(s.toString());
					}
				}
			});

			mBrandListAdatper = new BrandListAdapter(mItemsList, R.layout.brand_item, Asset.this);
			brandListView.setAdapter(mBrandListAdatper);

			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					// Only the id and name of each checked item are copied into new beans, so
					// their count, rent and others name start empty and must be filled in the list
					// before saving.
					for (int i = 0; i < mItemsList.size(); i++) {
						ItemBean mItemBean = new ItemBean();

						if (mItemsList.get(i).isSelected()) {
							mItemBean.setItemId(mItemsList.get(i).getItemId());
							mItemBean.setName(mItemsList.get(i).getName());

							selectedBrandsList.add(mItemBean);
						}
					}

					// A new adapter is bound so the appended rows appear with their edit fields.
					brandAdapter = new BrandListAdapterWithCountRental(selectedBrandsList,
							R.layout.brand_item_with_edit_count_rental,
							Asset.this);
					brand_list.setAdapter(brandAdapter);

				}
			});

			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.setView(myview);
			builder.show();

		}
	}

	/**
	 * Loads the spinner entries, the brand candidates and the last asset's brands off the UI
	 * thread, then binds them in onPostExecute.
	 */
	class LoadAssetTypeData extends AsyncTask<Void, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(Asset.this);
			pd.setTitle("Loading... Please Wait");
			pd.show();

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			DBManager dbManager = app.getDbManager();

			// The database result replaces the whole list, and the placeholder is then put in
			// front of it.
			mAssetTypeList = dbManager.getAllMasterAssetType();

			AssetTypeDao mAssetSelect = new AssetTypeDao();
			mAssetSelect.setAssetId("0");
			mAssetSelect.setAssetType("Select Asset Type");

			mAssetTypeList.add(0, mAssetSelect);

			mItemList.clear();

			ItemBean mItemOther = new ItemBean();
			mItemOther.setItemId("0");
			mItemOther.setName("Others");

			mItemList.add(0, mItemOther);

			mItemList.addAll(dbManager
					.getAllVisibilityBrand(mSelectedRadioAsset));

			// Detail rows of the retailer's latest asset are appended to selectedBrandsList, so
			// the user starts from the previous entry.
			lastAssetRow = dbManager.getLastAssetDetailByRetailerId(retailerId);

			if (lastAssetRow != null)
				selectedBrandsList.addAll(dbManager
						.getAssetDetailsData(lastAssetRow.getAssetLocalId()));

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception exception) {
					exception.printStackTrace();
					Log.printStackTrack(exception);
				}
			}

			if (mAssetTypeList != null)
				spnAssetsType.setAdapter(new AssetTypeAdapter(Asset.this,
						android.R.layout.simple_list_item_1, mAssetTypeList));

			// Binds the brand list even when nothing was restored, so the rows edited later share
			// selectedBrandsList.
			if (selectedBrandsList != null) {
				brandAdapter = new BrandListAdapterWithCountRental(selectedBrandsList,
						R.layout.brand_item_with_edit_count_rental,
						Asset.this);
			}

			brand_list.setAdapter(brandAdapter);

			// Setting the type id here lets the spinner's position-0 redirect find it. Checking a
			// radio button fires the radio listener, which keeps the restored brands because
			// lastHistoryValid is still true. An owner other than "PRIPL" or "Competition" checks
			// neither button, but mSelectedRadioAsset keeps the stored text.
			if (lastAssetRow != null) {
				selectedAssetTypeId = lastAssetRow.getAssetTypeId();
				mSelectedRadioAsset = lastAssetRow.getAssetOwnerRadio();
				if (mSelectedRadioAsset != null && mSelectedRadioAsset.equals("PRIPL"))
					radioPRI.setChecked(true);
				if (mSelectedRadioAsset != null && mSelectedRadioAsset.equals("Competition"))
					radioCompetitor.setChecked(true);

			}

			super.onPostExecute(result);
		}
	}

	/*************************************** Save Data ***************************************/

	class SaveAsset extends AsyncTask<Void, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(Asset.this);
			pd.setTitle("Saving... Please Wait");
			pd.show();

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			DBManager dbManager = app.getDbManager();

			AssetDao mAsset = new AssetDao();

			String assetVisitDate = "";
			String assetVisitTime = "";
			String strLat = "";
			String strLong = "";
			String strLocationProvider = "";
			String strAccuracy = "";

			// Chooses the location from locationLocal and locationMain, which the save button sets
			// before this task starts.
			setFinalLocationBean();

			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

			// An accuracy of "0.0" is treated as no fix, and the latitude, longitude, provider and
			// accuracy are saved empty. Date ("yyyy-MM-dd") and 24-hour time ("HH:mm", e.g.
			// "14:05") are stamped in both branches.
			if (locationBean.getAccuracy().equals("0.0")) {

				assetVisitDate = dateFormat.format(new Date());
				assetVisitTime = timeFormat.format(new Date());

				strLat = "";
				strLong = "";
				strLocationProvider = "";
				strAccuracy = "";

			} else {

				assetVisitDate = dateFormat.format(new Date());
				assetVisitTime = timeFormat.format(new Date());

				strLat = locationBean.getLatitude();
				strLong = locationBean.getLongitude();
				strLocationProvider = locationBean.getLocationProvider();
				strAccuracy = locationBean.getAccuracy();

			}

			// Survey location updates stop once the location has been taken for this save.
			MyLocation mLocation = app.getSurveyLocation();

			if (mLocation != null) {
				mLocation.removeUpdates();
			}

			mAsset.setAccuracy(strAccuracy);
			mAsset.setLatitude(strLat);
			mAsset.setLongtitude(strLong);
			mAsset.setLocationProvider(strLocationProvider);
			mAsset.setRetailerId(retailerId);
			mAsset.setSalesmanId(salesmanId);
			mAsset.setDate(assetVisitDate);
			mAsset.setTime(assetVisitTime);
			mAsset.setStatus("new");
			mAsset.setAssetTypeId(selectedAssetTypeId);
			mAsset.setAssetOwnerRadio(mSelectedRadioAsset);

			// Links the asset to this retailer's latest check-in on the visit date, using both its
			// local id and its server id.
			mAsset.setCheckInLocalId(dbManager.getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId, CheckInCheckOutDAO.CHECK_IN,
					assetVisitDate));

			mAsset.setCheckInServerId(dbManager.getLastServerCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId, CheckInCheckOutDAO.CHECK_IN,
					assetVisitDate));

			// The returned row id links each brand detail row to this asset.
			long assetId = dbManager.insertIntoAssetTable(mAsset);

			for (int i = 0; i < selectedBrandsList.size(); i++)
				dbManager.insertIntoAssetDetailTable(selectedBrandsList.get(i), String.valueOf(assetId));

			// Also records a visit-type row with code "12" for this retailer and date.
			dbManager.insertIntoVisitTypeTable("12", assetVisitDate, retailerId);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception exception) {
					exception.printStackTrace();
					Log.printStackTrack(exception);
				}
			}

			super.onPostExecute(result);
			// The dialog can't be cancelled; its OK button starts the Upload service and closes
			// the screen.
			AlertDialog.Builder builder = new AlertDialog.Builder(Asset.this);
			builder.setTitle("Success...");
			builder.setMessage("Asset Saved Successfully")
					.setCancelable(false)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									dialog.dismiss();
									Intent intent = new Intent(Asset.this,
											Upload.class);
									startService(intent);
									finish();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	private void setFinalLocationBean() {
		try {

			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();

			// getTimeOfGPS is parsed as milliseconds and compared with now. 1800000 ms is 30
			// minutes, so a main fix 20 minutes old (1,200,000 ms) qualifies. If no case matches,
			// locationBean keeps its earlier value. An exception, such as from a null bean or an
			// unparsable time, is logged and leaves it unchanged.
			long timenow = Calendar.getInstance().getTimeInMillis();

			// prefer a fresh GPS fix, then a main GPS fix no older than 30 minutes, then network
			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0")
					&& (Double.parseDouble(String.valueOf(timenow)) - Double
							.parseDouble(locationBeanMain.getTimeOfGPS()) <= 1800000)) {
				locationBean = locationBeanMain;
			} else if (locationBeanLocal.getLocationProvider().equals("Network")) {
				locationBean = locationBeanLocal;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
		}

	}

	@Override
	public void onBackPressed() {

		// Leaving stops survey location updates and sets the RouteRetailer flag. On screens not
		// flagged as large, it also shows the retailer detail scroll view again before closing.
		MyLocation mLocation = app.getSurveyLocation();
		if (mLocation != null) {
			mLocation.removeUpdates();
		}

		RouteRetailer.isBackPressedCalledFromParentCategoryList = true;

		if (!RouteRetailer.isScreenIsLarge) {
			if (RouteRetailer.getInstance() != null)
				RouteRetailer.getInstance().getScroll_retailer_detail()
						.setVisibility(View.VISIBLE);
		}
		super.onBackPressed();
	}

	/**
	 * Reports connected only when there is an active network that is available and connected or
	 * connecting. The result is kept in the connected field, and an exception returns the previous
	 * value.
	 */
	public boolean IsInternetAvailable(Context context) {
		try {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isAvailable()
					&& netInfo.isConnectedOrConnecting()) {
				connected = true;

			} else {
				connected = false;
			}
		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}

		return connected;
	}

	public void showMessage(String title, String message) {
	}

	/**
	 * Returns the index of the first entry whose id equals selectedAssetTypeId, with null or empty
	 * treated as "0". Example: for entries with ids "0", "5", "7" and a selected id of "7", it
	 * returns 2. No match returns 0, the placeholder.
	 */
	protected int getSelectedPositionByPreSelectedAssetTypeId() {
		int returnPos = 0;
		String dbAssetTypeId = "";
		try {
			dbAssetTypeId = selectedAssetTypeId;
			if (dbAssetTypeId == null || dbAssetTypeId.equals(""))
				dbAssetTypeId = "0";
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (int i = 0; i < mAssetTypeList.size(); i++) {
			if (mAssetTypeList.get(i).getAssetId().equals(dbAssetTypeId)) {
				returnPos = i;
				break;
			}
		}

		return returnPos;
	}
}
