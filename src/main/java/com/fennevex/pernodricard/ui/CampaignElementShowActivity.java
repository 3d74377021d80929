/*
 * Lists the campaign elements stored for the current campaign, lets the user pick one, photograph
 * it and save the photos with a location fix as a visibility record. onCreate wires the views,
 * copies campaign and retailer identifiers from the shared SoloApplication object and starts
 * FetchElementListByCampaignId. That task fills mElementList and attaches the adapter that item
 * clicks and addToSurveyPhotoList depend on. Each camera result goes through onActivityResult into
 * SavePhotoInList, which Base64-encodes the image and, for the element photo request, appends it
 * to elementPhotoList. SaveSurvey resolves a location through setFinalLocationBean, writes the
 * record and its photos through DBManager, clears the list and starts the Upload service.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.LogoutHandler;
import com.fennevex.pernodricard.adapter.CampaignElementAdapter;
import com.fennevex.pernodricard.adapter.DisplaySurveyAdapter;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CampaignElementDao;
import com.fennevex.pernodricard.dao.ElementPhotoDao;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.SurveyDAO;
import com.fennevex.pernodricard.dao.VisibilityElementDao;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.ErrorCode;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class CampaignElementShowActivity extends Activity {
	SoloApplication app;
	static final String TAG = "CampaignElementShowActivity";
	ImageButton home;
	TextView txt_header;
	ListView gridview;
	/**
	 * firstLayout with campaignFirstLayoutSubmit holds the element list and save controls, and
	 * secondLayout holds the photo controls for one element; each handler below shows one group
	 * and hides the other.
	 */
	LinearLayout firstLayout,campaignFirstLayoutSubmit, secondLayout;
	Button btn_add_picture;

	Connection con;
	int resource;
	String retailerId = "";
	String salesmanId = "";
	String campaignGroupId = "";
	String campaignId = "";
	String elementId = "";
	String elementImage = "";
	String elementText = "";
	String campaignType = "";
	EditText surveyEdComment;
	/**
	 * Photos taken on this screen, in capture order, each with its Base64 image and the group and
	 * element selected when it was taken. Whether it is empty decides if cancel and back ask for
	 * confirmation and if saving is allowed.
	 */
	private List<ElementPhotoDao> elementPhotoList = new ArrayList<ElementPhotoDao>();

	TextView txtRetailerName;
	/**
	 * Written by SavePhotoInList.doInBackground and read in its onPostExecute; AsyncTask runs the
	 * two in that order, so the value read is the one just encoded.
	 */
	String img_str_base64;

	// Location Variable
	LocationBean locationBean;
	LocationBean locationBeanLocal;
	LocationBean locationBeanMain;
	MyLocation locationLocal;
	MyLocationAppMain locationMain;

	/**
	 * Request code for the system location settings screen; onActivityResult takes no action on
	 * its result.
	 */
	static final int GPS_SETTING = 1001;

	/**
	 * Camera request codes. Only CAMERA_PIC_ELEMENT_MULTIPLE_PHOTO leads to a photo being added to
	 * elementPhotoList; results for the others are encoded but not stored.
	 */
	static final int CAMERA_PIC_FRONTVIEW = 2500;
	static final int CAMERA_PIC_INNERLEFT = 2501;
	static final int CAMERA_PIC_INNERRIGHT = 2502;
	static final int CAMERA_PIC_OTHERVIEW = 2503;
	static final int CAMERA_PIC_VISITINGCARD = 2504;
	static final int CAMERA_PIC_OUTERVIEW = 2505;

	static final int CAMERA_PIC_ELEMENT_MULTIPLE_PHOTO = 2506;

	private List<SurveyDAO> displayList = new ArrayList<SurveyDAO>();
	Spinner spnDispaly;
	String selectedDispalyName;
	/**
	 * Index of the last clicked element row, -1 until a row is clicked; handed to the list adapter
	 * each time a photo is added.
	 */
	private int position = -1;
	boolean isNewRetailer = false;

	ConnectivityManager connectivityManager;
	boolean connected = false;
	/**
	 * Filled only by FetchElementListByCampaignId, which appends to it. The same list instance is
	 * given to the adapter, so a clicked row position indexes straight into it.
	 */
	List<CampaignElementDao> mElementList = new ArrayList<CampaignElementDao>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e("onCreate", "onCreate");

		// Only the orientation differs: small and normal screens are locked to portrait, while
		// large and every other size, including xlarge and undefined, are locked to landscape.
		// Every case loads the same layout and list view.
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.campaign_element_show_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (ListView) findViewById(R.id.order_history_gridview);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.campaign_element_show_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (ListView) findViewById(R.id.order_history_gridview);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.campaign_element_show_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (ListView) findViewById(R.id.order_history_gridview);
			break;
		default:
			setContentView(R.layout.campaign_element_show_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (ListView) findViewById(R.id.order_history_gridview);
			break;
		}

		app = (SoloApplication) getApplication();

		con = new Connection(app);
		// Row layout later handed to CampaignElementAdapter when the element list is attached.
		resource = R.layout.campaign_element_list_item;

		home = (ImageButton) findViewById(R.id.home);
		home.setVisibility(View.INVISIBLE);

		locationBean = new LocationBean();
		surveyEdComment = (EditText) findViewById(R.id.survey_ed_comment);

		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText("Campaign Elements");
		firstLayout = (LinearLayout) findViewById(R.id.campaignElementFirstLayout);
		campaignFirstLayoutSubmit = (LinearLayout) findViewById(R.id.campaignFirstLayoutSubmit);
		secondLayout = (LinearLayout) findViewById(R.id.campaignElementSecondLayout);
		secondLayout.setVisibility(View.GONE);
		// Stores the chosen element's group id, element id, image and text in the shared
		// application object, then reads the fields back from it. Later saves and the element
		// image dialog therefore use the chosen element, and the view switches to the photo
		// controls.
		gridview.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				CampaignElementShowActivity.this.position = position;
				CampaignElementShowActivity.this.app.setCampaignGroupId(mElementList.get(position)
						.getCampaignGroupId());
				CampaignElementShowActivity.this.app.setElementId(mElementList.get(position)
						.getElementId());
				CampaignElementShowActivity.this.app
						.setElementImageBase64(mElementList.get(position).getElementImage());
				CampaignElementShowActivity.this.app.setElementText(mElementList.get(position)
						.getElementText());
				firstLayout.setVisibility(View.GONE);
				campaignFirstLayoutSubmit.setVisibility(View.GONE);
				secondLayout.setVisibility(View.VISIBLE);
				// campaignId and campaignType are re-read as well, though the click does not set
				// them, so every identifier field matches the application object.
				campaignGroupId = CampaignElementShowActivity.this.app.getCampaignGroupId();
				campaignId = CampaignElementShowActivity.this.app.getCampaignId();
				elementId = CampaignElementShowActivity.this.app.getElementId();
				elementImage = CampaignElementShowActivity.this.app.getElementImageBase64();
				elementText = CampaignElementShowActivity.this.app.getElementText();
				campaignType = CampaignElementShowActivity.this.app.getCampaignType();
				// Resets the label for a newly chosen element; checkGPSAndSaveInLocally changes it
				// to "Add More Picture" once a photo is stored.
				CampaignElementShowActivity.this.btn_add_picture.setText("Add Picture");

			}
		});

		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		txtRetailerName = (TextView) findViewById(R.id.survey_retailer_name);
		// The route name is appended in parentheses only when present, e.g. "Shop A (Route 3)"; a
		// null or empty route shows the retailer name alone.
		if (app.getRouteName() != null && !app.getRouteName().equals(""))
			txtRetailerName.setText(app.getRetailerName() + " (" + app.getRouteName() + ")");
		else
			txtRetailerName.setText(app.getRetailerName());

		// Identifiers are copied at creation. campaignId must be set here before
		// FetchElementListByCampaignId runs at the end of onCreate, since its query uses it.
		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();
		campaignGroupId = app.getCampaignGroupId();
		campaignId = app.getCampaignId();
		elementId = app.getElementId();
		elementImage = app.getElementImageBase64();
		elementText = app.getElementText();
		campaignType = app.getCampaignType();

		// The fixed-view buttons all open CameraActivityForCanvas with resizing turned off; each
		// result returns through onActivityResult under its own request code.
		findViewById(R.id.survey_btnFrontView).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(CampaignElementShowActivity.this, CameraActivityForCanvas.class);
				intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
				startActivityForResult(intent, CAMERA_PIC_FRONTVIEW);
			}
		});
		// Returns to the element list so another element can be chosen; photos already taken stay
		// in elementPhotoList.
		findViewById(R.id.add_more).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				firstLayout.setVisibility(View.VISIBLE);
				campaignFirstLayoutSubmit.setVisibility(View.VISIBLE);
				secondLayout.setVisibility(View.GONE);
			}
		});
		findViewById(R.id.btn_show_element_image).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				openDialogForShowElementImage(elementImage, elementText);
			}
		});

		// Unlike the fixed-view buttons, this request code is the one whose result is stored in
		// elementPhotoList against the currently selected element.
		btn_add_picture = (Button) findViewById(R.id.btn_add_picture);
		btn_add_picture.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(CampaignElementShowActivity.this, CameraActivityForCanvas.class);
				intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
				startActivityForResult(intent, CAMERA_PIC_ELEMENT_MULTIPLE_PHOTO);
			}
		});
		findViewById(R.id.survey_btnInnerLeft).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(CampaignElementShowActivity.this, CameraActivityForCanvas.class);
				intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
				startActivityForResult(intent, CAMERA_PIC_INNERLEFT);
			}
		});
		findViewById(R.id.survey_btnInnerRight).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(CampaignElementShowActivity.this, CameraActivityForCanvas.class);
				intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
				startActivityForResult(intent, CAMERA_PIC_INNERRIGHT);
			}
		});
		findViewById(R.id.survey_btnOtherView).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(CampaignElementShowActivity.this, CameraActivityForCanvas.class);
				intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
				startActivityForResult(intent, CAMERA_PIC_OTHERVIEW);
			}
		});
		findViewById(R.id.survey_btnVisitingCard).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(CampaignElementShowActivity.this, CameraActivityForCanvas.class);
				intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
				startActivityForResult(intent, CAMERA_PIC_VISITINGCARD);
			}
		});

		// With photos pending, cancelling asks for confirmation because showCancelDialog discards
		// them; with none, the screen closes directly.
		findViewById(R.id.survey_btnCancel).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (elementPhotoList != null && elementPhotoList.size() != 0) {
					showCancelDialog();
				} else {
					finish();
				}
			}
		});
		findViewById(R.id.survey_btnPreview).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showPhotoPreview(elementPhotoList);
			}
		});
		// Saving is refused when the list is empty. On confirmation, the location trackers are
		// taken from the application or started and stored there first, because SaveSurvey reads
		// both through setFinalLocationBean.
		findViewById(R.id.survey_btnSave).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (elementPhotoList != null && elementPhotoList.size() == 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(CampaignElementShowActivity.this);
					builder.setTitle("Attention");
					builder.setMessage("No Photo taken to save...").setCancelable(false)
							.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							});
					AlertDialog alert = builder.create();
					alert.show();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(CampaignElementShowActivity.this);
					builder.setTitle("Confirm...");
					builder.setMessage("Do you want to save Campaign?").setCancelable(false)
							.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									if (app.getSurveyLocation() != null)
										locationLocal = app.getSurveyLocation();
									else {
										locationLocal = new MyLocation();
										locationLocal.startFindingLocation(CampaignElementShowActivity.this);
										app.setSurveyLocation(locationLocal);
									}
									if (app.getAppMainLocation() != null)
										locationMain = app.getAppMainLocation();
									else {
										locationMain = new MyLocationAppMain();
										locationMain.startFindingLocation(CampaignElementShowActivity.this);
										app.setAppMainLocation(locationMain);
									}
									new SaveSurvey().execute();
								}
							}).setNegativeButton("No", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});

					AlertDialog alert = builder.create();
					alert.show();
				}
			}
		});
		super.onCreate(savedInstanceState);
		// The display spinner offers only "Yes" and "No"; the selected label is kept in
		// selectedDispalyName.
		String[] displayArray = { "Yes", "No"};
		for (int i = 0; i < displayArray.length; i++) {
			SurveyDAO obj = new SurveyDAO();
			obj.setDisplayName(displayArray[i]);
			displayList.add(obj);
		}

		spnDispaly = (Spinner) findViewById(R.id.display_sppiner);
		spnDispaly.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				SurveyDAO current = new SurveyDAO();
				current = (SurveyDAO) arg0.getSelectedItem();
				selectedDispalyName = current.getDisplayName();
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		spnDispaly.setAdapter(new DisplaySurveyAdapter(this, android.R.layout.simple_list_item_1, displayList));

		// Runs last, after campaignId is set. Its onPostExecute either attaches the element
		// adapter or shows "No data available" and closes the screen.
		new FetchElementListByCampaignId().execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("onResume", "onResume");

	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e("onPause", "onPause");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e("onStart", "onStart");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("onRestart", "onRestart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e("onStop", "onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("onDestroy", "onDestroy");
	}
	/**
	 * Starts a location lookup before launching the system camera; if startFindingLocation returns
	 * false, the settings prompt is shown instead. The photo returns under CAMERA_PIC_FRONTVIEW,
	 * which SavePhotoInList encodes but does not add to the list.
	 */
	public void onTakePhoto(View v) {
		MyLocation location = new MyLocation();
		SoloApplication app = (SoloApplication) getApplication();
		Boolean bstatus = location.startFindingLocation(getBaseContext());
		if (bstatus) {
			Intent getImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			getImage.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
			startActivityForResult(getImage, CAMERA_PIC_FRONTVIEW);
		} else
			dialogNoProvider();
	}
	/**
	 * Request code of the latest camera result, kept as a field because
	 * SavePhotoInList.onPostExecute branches on it after the background work finishes.
	 */
	int requestCode;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case GPS_SETTING:

			break;
		default:
			this.requestCode = requestCode;
			// Only a result code of 1 with non-null data is processed; RESULT_OK (-1) and
			// RESULT_CANCELED (0) pass through with nothing saved.
			if (resultCode == 1 && data != null)
				new SavePhotoInList().execute(data);
			break;
		}
	}
	/**
	 * Converts the camera result off the UI thread, then decides on the UI thread, by requestCode,
	 * whether the encoded image joins elementPhotoList.
	 */
	class SavePhotoInList extends AsyncTask<Intent, Void, Void> {
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(CampaignElementShowActivity.this);
			pd.setTitle("Saving Photo... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Intent... params) {
			Intent data = params[0];
			byte[] byteArray = null;
			if (data != null && data.getExtras() != null) {
				Log.i("Bitmap:Start", Calendar.getInstance().getTime().toString());
				// Reads raw image bytes from the "data" extra and Base64-encodes them with flag 0,
				// which is Base64.DEFAULT and produces line-wrapped output.
				byteArray = (byte[]) data.getExtras().get("data");
				try {
					System.gc();
					img_str_base64 = Base64.encodeToString(byteArray, 0);
					Log.i("Bitmap:End", Calendar.getInstance().getTime().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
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
			switch (requestCode) {
			case CAMERA_PIC_FRONTVIEW:
				Log.i("Bitmap:Start", Calendar.getInstance().getTime().toString());
				Log.i("Bitmap:End", Calendar.getInstance().getTime().toString());
				break;

			case CAMERA_PIC_ELEMENT_MULTIPLE_PHOTO:
				// Uses the group and element ids stored at the last item click, so the photo is
				// filed under whichever element is selected when the result arrives.
				checkGPSAndSaveInLocally(img_str_base64, campaignGroupId, elementId);
				break;
			}
			super.onPostExecute(result);
		}
	}
	/**
	 * Makes sure both location trackers exist, reusing the application's instances when present,
	 * before setFinalLocationBean reads them. It then appends the photo, relabels the button and
	 * shows a confirmation toast.
	 */
	private void checkGPSAndSaveInLocally(String base64Str, String groupId, String elementId) {
		String photoDate = "", photoTime = "";
		if (app.getSurveyLocation() != null)
			locationLocal = app.getSurveyLocation();
		else {
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(CampaignElementShowActivity.this);
			app.setSurveyLocation(locationLocal);
		}
		if (app.getAppMainLocation() != null)
			locationMain = app.getAppMainLocation();
		else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(CampaignElementShowActivity.this);
			app.setAppMainLocation(locationMain);
		}
		setFinalLocationBean();
		SimpleDateFormat postFormater = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat postFormater1 = new SimpleDateFormat("HH:mm");
		// An accuracy of "0.0" is treated as no usable fix, so the device clock supplies the date
		// and time; otherwise the fix's time, parsed as epoch milliseconds, is formatted as
		// yyyy-MM-dd and HH:mm.
		if (locationBean.getAccuracy().equals("0.0")) {
			photoDate = postFormater.format(new Date());
			photoTime = postFormater1.format(new Date());
		} else {
			photoDate = postFormater.format(new Date(Long.parseLong(locationBean.getTimeOfGPS())));
			photoTime = postFormater1.format(new Date(Long.parseLong(locationBean.getTimeOfGPS())));
		}
		addToSurveyPhotoList(base64Str, groupId, elementId);
		btn_add_picture.setText("Add More Picture");
		Toast.makeText(CampaignElementShowActivity.this, "Image is successfully saved", 3000).show();
	}

	/**
	 * Needs a CampaignElementAdapter already attached to the list, which
	 * FetchElementListByCampaignId does only when elements exist. The clicked row index is handed
	 * to the adapter and the list is redrawn.
	 */
	public void addToSurveyPhotoList(String base64, String groupId, String elementId) {
		ElementPhotoDao obj = new ElementPhotoDao();
		obj.setBase64(base64);
		obj.setGroupId(groupId);
		obj.setElementId(elementId);
		elementPhotoList.add(obj);
		CampaignElementAdapter adapter = (CampaignElementAdapter) gridview.getAdapter();
		adapter.setValue(position);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Picks one fix in priority order. First is the screen tracker when its provider is "Gps".
	 * Next is the app-wide tracker if it is "Gps", has non-zero accuracy and is at most 1,800,000
	 * ms (30 minutes) old. Last is the screen tracker if it is "Network"; if none match,
	 * locationBean keeps its previous value.
	 */
	private void setFinalLocationBean() {
		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();
			// Example: with now at 10,000,000 ms, an app-wide fix at 8,500,000 gives 1,500,000 and
			// is accepted; a fix at 8,000,000 gives 2,000,000 and is rejected.
			long currentTime = Calendar.getInstance().getTimeInMillis();

			if (locationBeanLocal.getLocationProvider().equals("Gps"))
				locationBean = locationBeanLocal;
			else if (locationBeanMain.getLocationProvider().equals("Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0")
					&& Double.parseDouble(String.valueOf(currentTime)) - Double.parseDouble(locationBeanMain.getTimeOfGPS()) <= 1800000)
				locationBean = locationBeanMain;
			else if (locationBeanLocal.getLocationProvider().equals("Network"))
				locationBean = locationBeanLocal;

		} catch (Exception e) {
			// Any exception, such as a missing provider string or an unparsable GPS time, leaves
			// locationBean unchanged.
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	/**
	 * Shown when the location lookup reports failure. "Yes" opens the system location settings
	 * under GPS_SETTING, and onActivityResult takes no action on that result.
	 */
	private void dialogNoProvider() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Your location services seems to be disabled.\nFor better location accuracy, please enable all the options of the location services.\nDo you want to enable it?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent gpsOptionsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivityForResult(gpsOptionsIntent, GPS_SETTING);
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Forwards a message to ErrorScreen using the same three extras (title, description,
	 * savedCode) as the other error paths in this class.
	 */
	public void showMessage(String description, String savedCodes) {
		Intent main = new Intent(this, ErrorScreen.class);
		main.putExtra("title", "Message");
		main.putExtra("description", description);
		main.putExtra("savedCode", savedCodes);
		startActivity(main);
	}

	/**
	 * Confirming stops the survey tracker's updates and drops every pending photo. It also flags
	 * RouteRetailer that a back navigation happened and, on non-large screens, shows its retailer
	 * detail scroll view again before closing.
	 */
	void showCancelDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Confirm : Cancel Campaign");
		builder.setMessage("Do you want to cancel, your Campaign details will get lose").setCancelable(false).setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						MyLocation location = app.getSurveyLocation();
						if (location != null)
							location.removeUpdates();
						elementPhotoList.clear();

						dialog.dismiss();
						RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
						if (!RouteRetailer.isScreenIsLarge && RouteRetailer.getInstance() != null)
							RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
						finish();
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Same save path as the Save button's confirmation: the trackers are prepared before
	 * SaveSurvey runs.
	 */
	void showSurveyForgotSaveDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Please Save Survey otherwise Survey will get lost");
		builder.setMessage("Do you want to save Survey").setCancelable(false).setPositiveButton("Save", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				if (app.getSurveyLocation() != null)
					locationLocal = app.getSurveyLocation();
				else {
					locationLocal = new MyLocation();
					locationLocal.startFindingLocation(CampaignElementShowActivity.this);
					app.setSurveyLocation(locationLocal);
				}
				if (app.getAppMainLocation() != null)
					locationMain = app.getAppMainLocation();
				else {
					locationMain = new MyLocationAppMain();
					locationMain.startFindingLocation(CampaignElementShowActivity.this);
					app.setAppMainLocation(locationMain);
				}
				new SaveSurvey().execute();
			}
		}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * With pending photos, back returns to the element list and asks whether to discard them.
	 * Otherwise it does the same cleanup as a confirmed cancel and lets the activity close
	 * normally.
	 */
	public void onBackPressed() {
		if (elementPhotoList != null && elementPhotoList.size() != 0) {
			firstLayout.setVisibility(View.VISIBLE);
			campaignFirstLayoutSubmit.setVisibility(View.VISIBLE);
			secondLayout.setVisibility(View.GONE);
			showCancelDialog();
		} else {
			MyLocation location = app.getSurveyLocation();
			if (location != null)
				location.removeUpdates();
			RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
			if (!RouteRetailer.isScreenIsLarge && RouteRetailer.getInstance() != null)
				RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
			super.onBackPressed();
		}
	}

	/**
	 * Writes the visit to the local database in one background pass. The comment text is read when
	 * the task object is created on the UI thread, because the field initializer runs in the
	 * constructor.
	 */
	class SaveSurvey extends AsyncTask<Void, Void, Void> {
		ProgressDialog pd;
		String surveyComment = surveyEdComment.getText().toString();

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(CampaignElementShowActivity.this);
			pd.setTitle("Saving... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			DBManager db = app.getDbManager();
			VisibilityElementDao vEDao = new VisibilityElementDao();
			String photoDate = "", photoTime = "", latitude = "", longitude = "", accuracy = "", locProvider = "";
			// Location is resolved here on the background thread. The caller must already have set
			// both trackers; otherwise setFinalLocationBean's exception path keeps the old bean.
			setFinalLocationBean();
			SimpleDateFormat postFormater = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat postFormater1 = new SimpleDateFormat("HH:mm");
			// Date and time always come from the device clock. An accuracy of "0.0" only decides
			// whether coordinates, accuracy and provider are stored or left as empty strings.
			if (locationBean.getAccuracy().equals("0.0")) {
				photoDate = postFormater.format(new Date());
				photoTime = postFormater1.format(new Date());
			} else {
				photoDate = postFormater.format(new Date());
				photoTime = postFormater1.format(new Date());

				accuracy = locationBean.getAccuracy();
				latitude = locationBean.getLatitude();
				longitude = locationBean.getLongitude();
				locProvider = locationBean.getLocationProvider();
			}
			MyLocation location = app.getSurveyLocation();
			if (location != null)
				location.removeUpdates();

			vEDao.setAccuracy(accuracy);
			vEDao.setLatitude(latitude);
			vEDao.setLongitude(longitude);
			vEDao.setLocationProvider(locProvider);
			vEDao.setRetailerId(retailerId);
			vEDao.setSalesmanId(salesmanId);
			vEDao.setCampaignId(campaignId);
			vEDao.setCampaignType(campaignType);
			vEDao.setDate(photoDate);
			vEDao.setTime(photoTime);
			vEDao.setVisibilityElementStatus("");
			// The id returned by the visibility-element insert is passed to the photo insert, so
			// this order is required. Clearing the list afterwards is what onPostExecute checks as
			// its success signal.
			long id = db.insertIntoVisibilityElementsTable(vEDao);
			db.insertIntoElementPhotoTable(elementPhotoList, id);
			elementPhotoList.clear();
			// Marks the retailer's survey status in the retailer table, sets the application's
			// new-retailer survey status and records a visit-type entry for the photo date.
			db.UpdateSurvey_GEO_StatusInRetailerTableByRetailerId(retailerId);
			app.setNewRetailerSurveyStatus("C");

			db.insertIntoVisitTypeTable("2", photoDate, retailerId);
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
			// Success is shown only when doInBackground emptied the list. Confirming starts the
			// Upload service and finishes with RESULT_CANCELED.
			if (elementPhotoList.size() == 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(CampaignElementShowActivity.this);
				builder.setTitle("Success...");
				builder.setMessage("Campaign Saved Successfully").setCancelable(false)
						.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
									setResult(RESULT_CANCELED);
									Intent mediaIntent = new Intent(CampaignElementShowActivity.this, Upload.class);
									startService(mediaIntent);
									finish();
								}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}
	/**
	 * Loads the elements for campaignId from the local database into mElementList on a background
	 * thread.
	 */
	class FetchElementListByCampaignId extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(CampaignElementShowActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			DBManager db = app.getDbManager();
			mElementList.addAll(db.getElementListByCampaignId(campaignId));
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
			// An empty result shows a dialog that cannot be cancelled; its OK restores the
			// RouteRetailer state and closes this activity. Otherwise the adapter is attached,
			// which enables item clicks and photo adding.
			if (mElementList == null || mElementList.size() == 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(CampaignElementShowActivity.this);
				builder.setTitle("Message");
				builder.setMessage("No data available");
				builder.setCancelable(false);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
						if (!RouteRetailer.isScreenIsLarge && RouteRetailer.getInstance() != null)
							RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
						finish();
					}
				});

				AlertDialog alert = builder.create();
				alert.show();
				alert.setCancelable(false);
				alert.setCanceledOnTouchOutside(false);
			} else {
				gridview.setAdapter(new CampaignElementAdapter(
						CampaignElementShowActivity.this, resource, mElementList));
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Renders pending photos in the preview grid, reusing row views through ViewHolder tags.
	 */
	class PhotoGripAdapter extends ArrayAdapter<ElementPhotoDao> {
		public PhotoGripAdapter(Context context, int textViewResourceId, List<ElementPhotoDao> types) {
			super(context, textViewResourceId, types);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			ViewHolder holder = null;
			if (row == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = getLayoutInflater();
				row = inflater.inflate(R.layout.dialog_photo_grid_item, parent, false);

				holder.img = (ImageView) row.findViewById(R.id.dialog_photo_grid_item_img);
				holder.txtTitle = (TextView) row.findViewById(R.id.dialog_photo_grid_item_title);
				row.setTag(holder);
			} else
				holder = (ViewHolder) row.getTag();
			// Decodes at inSampleSize 4, a quarter of each dimension, so a 2000×1600 image becomes
			// 500×400. On OutOfMemoryError the catch below retries at 8, giving 250×200.
			try {
				System.gc();

				if ((getItem(position).getBase64() != null)
						&& (!getItem(position).getBase64().equals(""))) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 4;

					byte[] bytearr = Base64.decode(getItem(position).getBase64(), Base64.DEFAULT);

					Bitmap bitmap = BitmapFactory.decodeByteArray(bytearr, 0, bytearr.length, options);
					holder.img.setImageBitmap(bitmap);

				}
			} catch (OutOfMemoryError outOfMemoryError) {
				// retry with a stronger downsampling
				outOfMemoryError.printStackTrace();
				System.gc();
				if ((getItem(position).getBase64() != null)
						&& (!getItem(position).getBase64().equals(""))) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 8;

					byte[] bytearr = Base64.decode(getItem(position).getBase64(), Base64.DEFAULT);

					Bitmap bitmap = BitmapFactory.decodeByteArray(bytearr, 0, bytearr.length, options);
					holder.img.setImageBitmap(bitmap);

				}
			}

			// This is string concatenation, not addition: position 0 gives "Picture_01" and
			// position 2 gives "Picture_21".
			String title = "Picture_" + position + "" + 1;
			holder.txtTitle.setText(title);
			return row;
		}

		class ViewHolder {
			ImageView img;
			TextView txtTitle;
		}
	}

	/**
	 * Shows a full-screen grid of the given photos; an empty list gets a single disabled column
	 * with a message instead. Memory errors while building the dialog are caught and only printed.
	 */
	void showPhotoPreview(List<ElementPhotoDao> imagelist) {
		try {
			if (imagelist.size() != 0) {
				Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
				dialog.setContentView(R.layout.dialog_photo_grid);
				GridView gridView = (GridView) dialog.findViewById(R.id.dialog_photo_gridView1);
				gridView.setAdapter(new PhotoGripAdapter(this, R.layout.dialog_photo_grid_item, imagelist));
				dialog.show();
			} else {
				Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
				dialog.setContentView(R.layout.dialog_photo_grid);
				GridView photoGrid = (GridView) dialog.findViewById(R.id.dialog_photo_gridView1);
				photoGrid.setNumColumns(1);
				photoGrid.setClickable(false);
				photoGrid.setEnabled(false);

				String[] stringArray = { "No Photo taken to display" };
				photoGrid.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, stringArray));
				dialog.show();
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the logout XML through Connection and parses it with LogoutHandler into a
	 * ResponseStatus. Any failure returns null, and onPostExecute then only dismisses the progress
	 * dialog.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(CampaignElementShowActivity.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {
			try {
				String xml = con.getLogoutXML();

				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				// do not resolve external entities from the server response
				try {
					// If the parser rejects either feature, the SAXException is logged and parsing
					// still goes ahead.
					xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException e) {
					Log.printStackTrack(e);
				}
				LogoutHandler handler = new LogoutHandler();
				xr.setContentHandler(handler);
				xr.parse(new InputSource(new StringReader(xml)));
				ResponseStatus status = handler.getStatus();
				return status;

			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent main = new Intent(CampaignElementShowActivity.this, ErrorScreen.class);
				main.putExtra("title", "Unable to Connect to Server");
				main.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				main.putExtra("savedCode", "");
				startActivity(main);
			} catch (IOException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent main = new Intent(CampaignElementShowActivity.this, ErrorScreen.class);
				main.putExtra("title", "Unable to Connect to Server");
				main.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				main.putExtra("savedCode", "");
				startActivity(main);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (SAXException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(ResponseStatus result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if (result != null) {
				// Status 0 takes the logout path: Dashboard is started with CLEAR_TOP and NEW_TASK
				// and a LOGOUT extra, the daily sync checkpoint table is cleared and session
				// fields are reset. Any other code is mapped to a message by ErrorCode and shown
				// on ErrorScreen.
				if (result.getStatusCode() == 0) {
					Intent in = new Intent(CampaignElementShowActivity.this, Dashboard.class);
					in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					in.putExtra("LOGOUT", true);
					startActivity(in);
					app.getDbManager().clearDailySyncCheckPointTable();
					finish();
					clearSharedPreferences();
				} else {
					ErrorCode code = new ErrorCode();
					String savedCode = code.getErrorString(result.getStatusCode());
					Intent main = new Intent(CampaignElementShowActivity.this, ErrorScreen.class);
					main.putExtra("title", "Message");
					main.putExtra("description", savedCode);
					main.putExtra("savedCode", "");
					startActivity(main);
				}
			}
		}

	}

	/**
	 * Resets the session-related values held on the application object and marks the salesman as
	 * logged out.
	 */
	public void clearSharedPreferences() {
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}

	/**
	 * Stores the result in connected as well as returning it; if the lookup throws, the previous
	 * value of connected is returned.
	 */
	public boolean IsInternetAvailable(Context ctx) {
		try {
			connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			connected = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnectedOrConnecting();
			return connected;
		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}
		return connected;
	}

	/**
	 * An empty image string shows the "not found" text; otherwise the Base64 data is decoded at
	 * full size into the image view. The element text is shown as given.
	 */
	public void openDialogForShowElementImage(String elementImg, String elementText) {
		final Dialog dialog = new Dialog(CampaignElementShowActivity.this);
		dialog.setTitle("Show Element Picture");
		dialog.setContentView(R.layout.show_element_image);
		ImageView elementImage = (ImageView) dialog.findViewById(R.id.img_element);
		TextView txtElementImgNotAvailable = (TextView) dialog
				.findViewById(R.id.txt_element_img_not_found);
		TextView txtElementText = (TextView) dialog.findViewById(R.id.txt_element);
		if (elementImg.equals("")) {
			txtElementImgNotAvailable.setVisibility(View.VISIBLE);
		} else {
			txtElementImgNotAvailable.setVisibility(View.INVISIBLE);
			byte[] byteArray = Base64.decode(elementImg.getBytes(), Base64.DEFAULT);
			Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
			elementImage.setImageBitmap(bitmap);
		}
		if (elementText.equals("")) {
			txtElementText.setText("");
		} else
			txtElementText.setText(elementText);

		Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
		cancel.setBackgroundResource(R.drawable.blue_button_bg);
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
	}
}
