/*
 * Records a promotion audit for the current retailer: today's products for the promotion chosen in
 * SoloApplication, at least one camera photo, and a location, saved locally before the Upload
 * service starts. onCreate loads the rows through setAdapter, and each camera result is
 * Base64-encoded into promotionPhotos. onSave starts or reuses the two location trackers kept on
 * SoloApplication, checks that every row is filled and a photo exists, then runs SaveSalesInSales.
 * That task picks a location with setFinalLocationBean and writes a header row, then the detail,
 * photo and visit-type rows; the success dialog's OK starts the upload and closes the screen.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.adapter.PromotionRecycleAdapter;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CheckInCheckOutDAO;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.PhotoDAO;
import com.fennevex.pernodricard.dao.PromotionDao;
import com.fennevex.pernodricard.dao.PromotionTempDao;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PromotionActivity extends Activity implements PromotionRecycleAdapter.OnItemClick {

	/**
	 * This is the request code given to CameraActivity; onActivityResult does not check it.
	 */
	private final int CAMERA_RESULT = 1;
	SoloApplication app;
	Button btnSave, takePhotos;
	ImageView homeButton;
	TextView textHeader;
	/**
	 * Loaded in setAdapter and later replaced by whatever list the adapter passes to onItemClick.
	 */
	List<PromotionDao> mPromotionDetail;
	String retailerId, salesmanId, promotionId, photoBase64;
	LocationBean locationBean, locationBeanMain, locationBeanLocal,
			locationBeanStop;
	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	DBManager dbMgr;
	int position;
	Connection con;

	long INTERVAL = 2000;
	long TIMEOUT = 300000;
	long elapsed = 0;
	int check_type = 0;
	private List<PhotoDAO> promotionPhotos;
	RecyclerView mRecyclerVeiw;
	RecyclerView mRecyclerView, mRVItemView;

	CheckInCheckOutDAO checkInDAO;

	public interface OnSubmitCall {
		public void OnSubmitClick();
	}

	public PromotionActivity() {
		// The list is created here so it exists before any camera result arrives; SaveSalesInSales
		// clears it after a save.
		promotionPhotos = new ArrayList<PhotoDAO>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_promotion);
			app = (SoloApplication) getApplication();
			dbMgr = app.getDbManager();
			retailerId = app.getRetailerId();
			salesmanId = app.getSalesmanId();
			promotionId = app.getPromotionId();
			

			homeButton = (ImageView) findViewById(R.id.home);
			homeButton.setVisibility(View.GONE);
			textHeader = (TextView) findViewById(R.id.text_header);
			textHeader.setText("Promotion");
			
			mRecyclerVeiw = (RecyclerView) findViewById(R.id.sell_insales_recycler);
			btnSave = (Button) findViewById(R.id.btn_save);
			takePhotos = (Button) findViewById(R.id.btn_take_photo);

			btnSave.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					onSave();
				}
			});

			takePhotos.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					openCamera();
				}
			});

			// setAdapter must run before the size check below, because it is what assigns
			// mPromotionDetail.
			setAdapter();

			// An empty product list shows a non-cancellable dialog. Its OK button sets
			// RouteRetailer's back flag, re-shows the retailer detail panel on non-large screens
			// and closes this screen.
			if (mPromotionDetail.size() == 0) {
				final AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle("Message");
				alert.setMessage("Product not available");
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

		} catch (Exception e) {
			// A failure anywhere in setup is only printed, so the screen stays open in whatever
			// state it reached.
			e.printStackTrace();
		}
	}

	private void openCamera() {

		Intent i = new Intent(PromotionActivity.this, CameraActivity.class);
		// The photo is requested without resizing; the image bytes come back in the result's
		// "data" extra.
		i.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
		startActivityForResult(i, CAMERA_RESULT);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent i) {
		// Only the presence of extras is checked, not the request or result code. The raw bytes
		// are Base64-encoded with DEFAULT flags, which inserts line breaks every 76 characters.
		if (i != null && i.getExtras() != null) {
			byte[] bytes = (byte[]) (i.getExtras().get("data"));
			photoBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);

			// Date and time are taken when the photo returns, as yyyy-MM-dd and HH:mm, and every
			// photo is tagged 1.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");

			String currentDate = sdf.format(new Date());
			String currentTime = simpleDateFormat.format(new Date());
			addToDynamicMGBPhotoList(currentDate, currentTime, photoBase64, 1);

			showMessage("Image is successfully saved", "100");
		}
	}

	/**
	 * Messages open the ErrorScreen activity rather than a dialog. This method passes the given
	 * savedCode, while showErrorMessage passes an empty one.
	 */
	public void showMessage(String message, String errorCode) {
		Intent intent = new Intent(this, ErrorScreen.class);

		intent.putExtra("title", "Message");
		intent.putExtra("description", message);
		intent.putExtra("savedCode", errorCode);
		startActivity(intent);
	}

	public void addToDynamicMGBPhotoList(String currentDate,
			String currentTime, String pictureBase64, int photoTag) {
		// Each photo carries the current retailer and salesman and fixed type and status codes. It
		// gets no header id here; SaveSalesInSales attaches the whole list under its localId.
		PhotoDAO photo = new PhotoDAO();
		photo.setRefId(retailerId);
		photo.setSalesmanId(salesmanId);
		photo.setPhotoDate(currentDate);
		photo.setPhotoType("42");
		photo.setPhotoStatus("102");
		photo.setPhotoTime(currentTime);
		photo.setBase64(pictureBase64);
		photo.setTagId(String.valueOf(photoTag));

		promotionPhotos.add(photo);
	}

	private void setAdapter() {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String todayDate = sdf.format(date);

		// Only rows matching this promotion, this retailer and today's yyyy-MM-dd date (device
		// time zone) are loaded.
		mPromotionDetail = dbMgr
				.getPromotionListByPromotionIdAndRetailerIdAndTodayDate(
						promotionId, retailerId, todayDate);

		PromotionRecycleAdapter adapter = new PromotionRecycleAdapter(this,
				mPromotionDetail, null);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerVeiw.setLayoutManager(mLayoutManager);
		DividerItemDecoration decoration = new DividerItemDecoration(
				mRecyclerVeiw.getContext(), mLayoutManager.getOrientation());
		mRecyclerVeiw.addItemDecoration(decoration);
		mRecyclerVeiw.setAdapter(adapter);

	}

	void onSave() {
		// A tracker already stored on SoloApplication is reused. Only when none is stored is a new
		// one created, started and stored, and it then keeps running after this call until
		// onDestroy or SaveSalesInSales stops it.
		if (app.getSurveyLocation() != null) {
			locationLocal = app.getSurveyLocation();
		} else {
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(this);
			app.setSurveyLocation(locationLocal);
		}
		if (app.getAppMainLocation() != null) {
			locationMain = app.getAppMainLocation();
		} else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(this);
			app.setAppMainLocation(locationMain);
		}

		// flag ends true only if every row has both availability and delivered stock non-empty.
		// The loop stops at the first incomplete row, and an empty list leaves flag false, which
		// also shows "Please fill all fields".
		boolean flag = false;
		for (int i = 0; i < mPromotionDetail.size(); i++) {

			flag = (!mPromotionDetail.get(i).getAvailability().equals(""))
					&& (!mPromotionDetail.get(i).getDeliveredStock().equals(""));
			if (!flag) {
				break;
			}

		}
		if (!flag) {
			showErrorMessage("Please fill all fields");
		} else {

			// At least one photo is required before the save task starts.
			if (promotionPhotos.size() == 0) {
				showErrorMessage("Please Take Picture ");

			} else {

				new SaveSalesInSales().execute();
			}
		}

	}

	private void showErrorMessage(String string) {

		Intent intent = new Intent(this, ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", string);
		intent.putExtra("savedCode", "");
		startActivity(intent);
	}

	/*
	 * Comparing the location acquired from the survey location and the app's
	 * main location utility and taking the most suitable one
	 */
	private void setFinalLocationBean() {
		// Any exception, such as an unparsable GPS time, is only logged and leaves locationBean as
		// it was.
		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();

			long unixTime = Calendar.getInstance().getTimeInMillis();

			// Priority is: a GPS fix from the survey tracker; else a GPS fix from the main tracker
			// with non-zero accuracy that is at most 1000*60*30 = 1,800,000 ms (30 minutes) old,
			// so a fix 600,000 ms old qualifies; else a network fix from the survey tracker.
			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0")
					&& Double.parseDouble(String.valueOf(unixTime))
							- Double.parseDouble(locationBeanMain
									.getTimeOfGPS()) <= 1000 * 60 * 30) {
				locationBean = locationBeanMain;
			} else if (locationBeanLocal.getLocationProvider().equals(
					"Network")) {
				// If the survey provider is neither GPS nor Network and the main fix fails its
				// checks, locationBean keeps its previous value, which is null on the first save.
				locationBean = locationBeanLocal;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	class SaveSalesInSales extends AsyncTask<Void, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(PromotionActivity.this);
			pd.setTitle("Saving... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			DBManager dbMgr = app.getDbManager();
			SimpleDateFormat date_change = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat time_change = new SimpleDateFormat("HH:mm");

			PromotionTempDao promotionDao = new PromotionTempDao();

			// Location selection runs on the worker thread, right before its values are copied
			// into the header.
			setFinalLocationBean();

			String latitude = "", longtitude = "", accuracyStr = "", locationProviderStr = "";
			String date = "", time = "";
			// A missing location, or one with accuracy "0.0", is saved as empty strings. Date and
			// time are recorded in both cases.
			if (locationBean == null || locationBean.getAccuracy().equals("0.0")) {

				date = date_change.format(new Date());
				time = time_change.format(new Date());
			} else {

				date = date_change.format(new Date());
				time = time_change.format(new Date());

				accuracyStr = locationBean.getAccuracy();
				latitude = locationBean.getLatitude();
				longtitude = locationBean.getLongitude();
				locationProviderStr = locationBean.getLocationProvider();
			}

			MyLocation locationObj = app.getSurveyLocation();
			// Survey-location updates stop once a location has been chosen; the main tracker keeps
			// running.
			if (!(locationObj == null)) {

				locationObj.removeUpdates();

			}

			promotionDao.setAccuracy(accuracyStr);
			promotionDao.setLatitude(latitude);
			promotionDao.setLongtitude(longtitude);
			promotionDao.setLocationProvider(locationProviderStr);
			promotionDao.setRetailerId(retailerId);
			promotionDao.setPromotionId(promotionId);
			promotionDao.setDate(date);
			promotionDao.setTime(time);
			promotionDao.setPhotoCount(String.valueOf(promotionPhotos.size()));
			promotionDao.setStatus("new");
			// The local and server check-in ids come from the retailer's last CHECK_IN record on
			// the same date as this save.
			promotionDao.setCheckInLocalId(dbMgr
					.getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate(
							retailerId, CheckInCheckOutDAO.CHECK_IN, date));
			promotionDao.setCheckInServerId(dbMgr
					.getLastServerCheckInIdByRetailerIdCheckInTypeAndTodayDate(
							retailerId, CheckInCheckOutDAO.CHECK_IN, date));

			// localId is the new header row's id and links the detail and photo rows inserted
			// next.
			long localId = dbMgr.insertIntoPromotionTempTable(promotionDao);

			for (int i = 0; i < mPromotionDetail.size(); i++) {

				// A row is written if either field is set. Because onSave starts this task only
				// when every row has both fields, every row is written in that path.
				if (!(mPromotionDetail.get(i).getAvailability().equals(""))
						|| !(mPromotionDetail.get(i).getDeliveredStock()
								.equals(""))) {

					dbMgr.insertPromotionDetailsTable(mPromotionDetail.get(i),
							String.valueOf(localId));
				}

			}
			dbMgr.insertIntoPromotionPhotoTable(promotionPhotos, localId);
			// The list is cleared after the insert so the same photos cannot be attached to a
			// later save from this screen.
			promotionPhotos.clear();

			dbMgr.insertIntoVisitTypeTable("18", date,retailerId);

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

			AlertDialog.Builder builder = new AlertDialog.Builder(
					PromotionActivity.this);
			builder.setTitle("Success...");
			builder.setMessage("Data Saved Successfully")
					.setCancelable(false)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(
										final DialogInterface dialog, int id) {
									dialog.dismiss();
									// The upload service starts only after the user confirms, and
									// by then all records are already in the local tables.
									sendDataToServerFunction();
									finish();
								}

							});

			AlertDialog alertDialog = builder.create();
			alertDialog.show();

		}

	}

	@Override
	protected void onDestroy() {
		// The survey tracker is stopped and cleared only if SoloApplication still holds this same
		// instance, so the next onSave creates a fresh one. The main tracker is left running.
		if (locationLocal != null && app != null
				&& app.getSurveyLocation() == locationLocal) {
			locationLocal.removeUpdates();
			app.setSurveyLocation(null);
		}
		super.onDestroy();
	}

	public void sendDataToServerFunction() {

		Intent intent = new Intent(this, Upload.class);
		startService(intent);

	}

	public void onItemClick(View v, int position,
			ArrayList<PromotionDao> mPromotionDetail) {
		// PromotionRecycleAdapter calls this method; from then on onSave validates, and
		// SaveSalesInSales saves, the list passed here instead of the one setAdapter loaded.
		this.mPromotionDetail = mPromotionDetail;
		this.position = position;
	}

}
