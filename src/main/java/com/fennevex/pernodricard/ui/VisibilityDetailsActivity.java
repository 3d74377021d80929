/*
 * Lets the user mark four visibility sections of a retailer visit as applicable or not, open each
 * section's entry screen, and save a summary row once every applicable section has data. Each
 * section's state is a "0"/"1" string field that its checkbox listener, the restore task and the
 * save path all read or write. onCreate wires the views and listeners, then starts an AsyncTask
 * that restores saved states from the database. Section buttons and Submit first require
 * network-provided time. Submit checks the latest saved section rows, inserts the summary and a
 * visit-type row, shows a result screen, finishes, and starts the upload service.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.AssetDao;
import com.fennevex.pernodricard.dao.BrandShopDao;
import com.fennevex.pernodricard.dao.CheckInCheckOutDAO;
import com.fennevex.pernodricard.dao.SignageDao;
import com.fennevex.pernodricard.dao.TieUpOwnerDao;
import com.fennevex.pernodricard.dao.VisibilityDetailsDao;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.ProjectUtil;
import com.fennevex.pernodricard.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VisibilityDetailsActivity extends Activity {

	/**
	 * Each section button opens that section's entry screen and is disabled while the section is
	 * marked not applicable; btnSubmit runs the completeness check and save.
	 */
	Button btnTieUpOwner, btnAsset, btnSignAge, btnBrandShop, btnSubmit;
	/**
	 * Checked means not applicable: a click sets the matching string to "0" and disables its
	 * button, and unchecking restores "1".
	 */
	CheckBox cbTieUpOwner, cbAsset, cbSignage, cbBrandShop;
	// "0" marks a section as not applicable, "1" as applicable
	String sTieUpOwner = "1", sAsset = "1", sSignAge = "1", sBrandShop = "1";
	ImageButton home;
	TextView txt_header;
	SoloApplication app;
	VisibilityDetailsDao visibilityDAO;
	/**
	 * Latest saved rows per section for this retailer, reloaded on every Submit click and read
	 * only in that handler.
	 */
	TieUpOwnerDao lastTieUpOwnerRow;
	AssetDao lastAssetRow;
	SignageDao lastSignageRow;
	BrandShopDao lastBrandShopRow;
	/**
	 * Read once from the application in onCreate; every database query and the saved summary row
	 * use this value.
	 */
	String retailerId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Masking keeps only the size bits of screenLayout, so the switch compares against the
		// size constants alone.
		int screenSize = this.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		// All branches load the same layout and differ only in orientation: large and any unlisted
		// size, such as extra-large, get landscape, while normal and small get portrait.
		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:

			setContentView(R.layout.visit_details);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;

			
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:

			setContentView(R.layout.visit_details);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
	
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.visit_details);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		default:
			setContentView(R.layout.visit_details);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}

		home = (ImageButton) findViewById(R.id.home);
		// Home is hidden, so the Dashboard listener set below cannot be reached by touch while it
		// stays invisible.
		home.setVisibility(View.INVISIBLE);
		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText("Visibility Details");
		btnTieUpOwner = (Button) findViewById(R.id.btnTieUp);
		btnAsset = (Button) findViewById(R.id.btnAsset);
		btnSignAge = (Button) findViewById(R.id.btnSignage);
		btnBrandShop = (Button) findViewById(R.id.btnBrandShop);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		cbTieUpOwner = (CheckBox) findViewById(R.id.cb_TieUp);
		cbAsset = (CheckBox) findViewById(R.id.cb_Asset);
		cbSignage = (CheckBox) findViewById(R.id.cb_signage);
		cbBrandShop = (CheckBox) findViewById(R.id.cb_brand_shop);

		app = (SoloApplication) getApplication();
		retailerId = app.getRetailerId();

		home.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(VisibilityDetailsActivity.this,
						Dashboard.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		});

		// The checkbox listeners read isChecked after the click has already toggled the box, so a
		// first click on an unchecked box yields "0" and a disabled button.
		cbTieUpOwner.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (cbTieUpOwner.isChecked()) {
					sTieUpOwner = "0";
					btnTieUpOwner.setEnabled(false);
				} else {
					sTieUpOwner = "1";
					btnTieUpOwner.setEnabled(true);
				}
			}
		});

		cbAsset.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (cbAsset.isChecked()) {

					sAsset = "0";
					btnAsset.setEnabled(false);
				} else {
					sAsset = "1";
					btnAsset.setEnabled(true);
				}
			}
		});

		cbSignage.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (cbSignage.isChecked()) {
					sSignAge = "0";
					btnSignAge.setEnabled(false);
				} else {
					sSignAge = "1";
					btnSignAge.setEnabled(true);
				}
			}
		});

		cbBrandShop.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (cbBrandShop.isChecked()) {
					sBrandShop = "0";
					btnBrandShop.setEnabled(false);
				} else {
					sBrandShop = "1";
					btnBrandShop.setEnabled(true);
				}
			}
		});

		// Each section button follows the same order: it requires automatic network time, then
		// stores a new MyLocation on the application before trying to start it; the location stays
		// stored even when startFindingLocation returns false and the settings prompt is shown
		// instead of the section screen.
		btnTieUpOwner.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (Utility.isAutoTimeEnabled(VisibilityDetailsActivity.this)) {
					MyLocation mMyLocation = new MyLocation();
					app.setSurveyLocation(mMyLocation);
					if (mMyLocation
							.startFindingLocation(VisibilityDetailsActivity.this)) {
						Intent i = new Intent(VisibilityDetailsActivity.this,
								TieUpOwner.class);
						startActivity(i);
					} else {
						// Errors from building or showing the prompt are printed and logged, so
						// the click handler does not throw.
						try {
							dialogNoProvider();
						} catch (Exception e) {
							e.printStackTrace();
							com.fennevex.pernodricard.log.Log.printStackTrack(e);
						}
					}
				} else {
					ProjectUtil.showDilaogForEnableAutomaticTimeZone(
							VisibilityDetailsActivity.this, "Message",
							"Please Enable Network Provided Time");
				}

			}
		});

		// Same flow as the tie-up button, leading to the Asset screen.
		btnAsset.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (Utility.isAutoTimeEnabled(VisibilityDetailsActivity.this)) {
					MyLocation mMyLocation = new MyLocation();
					app.setSurveyLocation(mMyLocation);
					if (mMyLocation
							.startFindingLocation(VisibilityDetailsActivity.this)) {
						Intent i = new Intent(VisibilityDetailsActivity.this,
								Asset.class);
						startActivity(i);
					} else {
						try {
							dialogNoProvider();
						} catch (Exception e) {
							e.printStackTrace();
							com.fennevex.pernodricard.log.Log.printStackTrack(e);
						}
					}
				} else {
					ProjectUtil.showDilaogForEnableAutomaticTimeZone(
							VisibilityDetailsActivity.this, "Message",
							"Please Enable Network Provided Time");
				}

			}
		});

		btnSignAge.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (Utility.isAutoTimeEnabled(VisibilityDetailsActivity.this)) {
					MyLocation mMyLocation = new MyLocation();
					app.setSurveyLocation(mMyLocation);
					if (mMyLocation
							.startFindingLocation(VisibilityDetailsActivity.this)) {
						Intent i = new Intent(VisibilityDetailsActivity.this,
								Signage.class);
						startActivity(i);
					} else {
						try {
							dialogNoProvider();
						} catch (Exception e) {
							e.printStackTrace();
							com.fennevex.pernodricard.log.Log.printStackTrack(e);
						}
					}
				} else {
					ProjectUtil.showDilaogForEnableAutomaticTimeZone(
							VisibilityDetailsActivity.this, "Message",
							"Please Enable Network Provided Time");
				}

			}
		});

		btnBrandShop.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (Utility.isAutoTimeEnabled(VisibilityDetailsActivity.this)) {
					MyLocation mMyLocation = new MyLocation();
					app.setSurveyLocation(mMyLocation);
					if (mMyLocation
							.startFindingLocation(VisibilityDetailsActivity.this)) {
						Intent i = new Intent(VisibilityDetailsActivity.this,
								BrandShop.class);
						startActivity(i);
					} else {
						try {
							dialogNoProvider();
						} catch (Exception e) {
							e.printStackTrace();
							com.fennevex.pernodricard.log.Log.printStackTrack(e);
						}
					}
				} else {
					ProjectUtil.showDilaogForEnableAutomaticTimeZone(
							VisibilityDetailsActivity.this, "Message",
							"Please Enable Network Provided Time");
				}

			}
		});

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (Utility.isAutoTimeEnabled(VisibilityDetailsActivity.this)) {
					// All four lookups run on each click, so the check always uses the rows saved
					// most recently, including ones added by section screens opened from here.
					DBManager dbManager = app.getDbManager();
					lastTieUpOwnerRow = dbManager
							.getLastTieUpOwnerDetailByRetailerId(retailerId);
					lastAssetRow = dbManager
							.getLastAssetDetailByRetailerId(retailerId);
					lastSignageRow = dbManager
							.getLastSignageDetailByRetailerId(retailerId);
					lastBrandShopRow = dbManager
							.getLastBrandShopDetailByRetailerId(retailerId);
					// Example: tie-up marked not applicable ("0") with no saved row passes, but
					// asset applicable ("1") with a null asset local id clears the flag and blocks
					// the save.
					boolean flag = true;

					// every applicable section needs saved data
					if (sTieUpOwner.equals("1")
							&& lastTieUpOwnerRow.getTieUpOwnerLocalId() == null)
						flag = false;
					if (sAsset.equals("1")
							&& lastAssetRow.getAssetLocalId() == null)
						flag = false;
					if (sSignAge.equals("1")
							&& lastSignageRow.getSignageLocalId() == null)
						flag = false;
					if (sBrandShop.equals("1")
							&& lastBrandShopRow.getBrandShopLocalId() == null)
						flag = false;
					// On success the summary row is written first, then showMessage starts the
					// result screen with code "10001" and finishes this activity, and the upload
					// service is started last.
					if (flag) {
						insertIntoVisibilityDetailsTable();
						showMessage("Visibility Details successfully saved",
								"10001");
						sendOrderToServerFunction();
					} else
						ProjectUtil.showDilaog(VisibilityDetailsActivity.this,
								"Message", "Either fill data OR select NA");
				} else {
					ProjectUtil.showDilaogForEnableAutomaticTimeZone(
							VisibilityDetailsActivity.this, "Message",
							"Please Enable Network Provided Time");
				}

			}

		});

		// The restore runs after all listeners exist, and its onPostExecute overwrites the four
		// state strings, checkbox states and button enablement.
		new FetchVisibilityDetailsByRetailerId().execute();

	}

	/**
	 * Builds and stores one summary row from the current four state strings, stamped with the
	 * current date and a 24-hour time such as 14:05, status "pending", and the latest check-in ids
	 * for this retailer on that same date.
	 */
	public void insertIntoVisibilityDetailsTable() {
		DBManager dbManager = app.getDbManager();

		visibilityDAO = new VisibilityDetailsDao();

		// One Date feeds both formats, so the date and time strings describe the same instant.
		Date d = new Date();
		String dateInString = new SimpleDateFormat("yyyy-MM-dd").format(d);
		String timeInString = new SimpleDateFormat("HH:mm").format(d);

		visibilityDAO.setAppDate(dateInString);
		visibilityDAO.setAppTime(timeInString);
		visibilityDAO.setRetailerId(retailerId);

		visibilityDAO.setTieUpOwbner(sTieUpOwner);
		visibilityDAO.setAsset(sAsset);
		visibilityDAO.setSignage(sSignAge);
		visibilityDAO.setBrandShop(sBrandShop);

		visibilityDAO.setStatus("pending");
		// Both check-in lookups receive the same yyyy-MM-dd string as the row, so the stored ids
		// belong to a check-in on the row's date; what they return when none exists is decided by
		// DBManager.
		visibilityDAO.setCheckInLocalId(dbManager
				.getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate(
						retailerId, CheckInCheckOutDAO.CHECK_IN, dateInString));
		visibilityDAO.setCheckInServerId(dbManager
				.getLastServerCheckInIdByRetailerIdCheckInTypeAndTodayDate(
						retailerId, CheckInCheckOutDAO.CHECK_IN, dateInString));
		dbManager.insertIntoVisibilityDetailsTable(visibilityDAO);
		// A visit-type row with code "11" for the same date and retailer is added after the
		// summary row.
		dbManager.insertIntoVisitTypeTable("11", dateInString, retailerId);
	}

	/**
	 * Passes title, description and code to ErrorScreen and finishes this activity, so going back
	 * from that screen does not return here.
	 */
	public void showMessage(String descripstion, String code) {
		Intent i = new Intent(VisibilityDetailsActivity.this, ErrorScreen.class);
		i.putExtra("title", "Message");
		i.putExtra("description", descripstion);
		i.putExtra("savedCode", code);
		startActivity(i);
		finish();

	}

	/**
	 * Starts the Upload service with no extras; what it sends is decided by the service itself.
	 */
	public void sendOrderToServerFunction() {
		Intent i = new Intent(VisibilityDetailsActivity.this, Upload.class);
		startService(i);
	}

	
	/**
	 * Non-cancelable prompt shown when a location search cannot start: Yes opens the system
	 * location source settings, and No only cancels the dialog.
	 */
	private void dialogNoProvider() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
				"Your location services seems to be disabled.\nFor better "
						+ "location accuracy, please enable all the options of the "
						+ "location services.\nDo you want to enable it?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {
								Intent callGPSSettingIntent = new Intent(
										android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								startActivity(callGPSSettingIntent);

							}
						});
		builder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							final int id) {
						dialog.cancel();

					}
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Reads the last saved summary for the retailer off the UI thread, then applies it to the
	 * checkboxes and buttons on the UI thread, with a progress dialog shown in between.
	 */
	class FetchVisibilityDetailsByRetailerId extends
			AsyncTask<String, Void, Void> {

		ProgressDialog pd;
		/**
		 * Set in doInBackground and read in onPostExecute; stays null if the history query returns
		 * null.
		 */
		VisibilityDetailsDao mVisibilityDao;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(VisibilityDetailsActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... paramArrayOfString) {
			// Fetched here rather than through the outer app field; both come from getApplication.
			SoloApplication app1 = ((SoloApplication) getApplication());
			DBManager dbManager1 = app1.getDbManager();
			mVisibilityDao = dbManager1
					.getVisibilityDetailsHistoryByRetailerId(retailerId);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismiss failures are printed and logged, so the state restore below still runs.
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.pernodricard.log.Log.printStackTrack(e);
				}
			}

			super.onPostExecute(result);

			// With no saved row the fields keep their current values, which start as "1".
			if (mVisibilityDao != null) {

				sTieUpOwner = mVisibilityDao.getTieUpOwbner();
				sAsset = mVisibilityDao.getAsset();
				sSignAge = mVisibilityDao.getSignage();
				sBrandShop = mVisibilityDao.getBrandShop();
			}

			// Only an exact "0" restores not applicable; null or any other value is treated as
			// applicable and normalized to "1", for example a stored "N" becomes "1" with the box
			// unchecked and the button enabled.
			if (sTieUpOwner != null && sTieUpOwner.equals("0")) {
				cbTieUpOwner.setChecked(true);
				btnTieUpOwner.setEnabled(false);
				sTieUpOwner = "0";
			} else {
				cbTieUpOwner.setChecked(false);
				btnTieUpOwner.setEnabled(true);
				sTieUpOwner = "1";
			}

			if (sAsset != null && sAsset.equals("0")) {
				cbAsset.setChecked(true);
				btnAsset.setEnabled(false);
				sAsset = "0";
			} else {
				cbAsset.setChecked(false);
				btnAsset.setEnabled(true);
				sAsset = "1";
			}

			if (sSignAge != null && sSignAge.equals("0")) {
				cbSignage.setChecked(true);
				btnSignAge.setEnabled(false);
				sSignAge = "0";
			} else {
				cbSignage.setChecked(false);
				btnSignAge.setEnabled(true);
				sSignAge = "1";
			}

			if (sBrandShop != null && sBrandShop.equals("0")) {
				cbBrandShop.setChecked(true);
				btnBrandShop.setEnabled(false);
				sBrandShop = "0";
			} else {
				cbBrandShop.setChecked(false);
				btnBrandShop.setEnabled(true);
				sBrandShop = "1";
			}
		}
	}

}
