package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;
import com.fennevex.pernodricard.adapter.CategoryListAdatper;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CategoryBean;
import com.fennevex.pernodricard.dao.ComboSchemeBean;
import com.fennevex.pernodricard.dao.DiscountDAO;
import com.fennevex.pernodricard.dao.DistributorCategoryBean;
import com.fennevex.pernodricard.dao.DistributorMasterBean;
import com.fennevex.pernodricard.dao.DistributorMasterCategoryBean;
import com.fennevex.pernodricard.dao.DistributorRetailerCategoryBean;
import com.fennevex.pernodricard.dao.InvoiceSchemeBean;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.OrderOfParticularCategoryBean;
import com.fennevex.pernodricard.dao.OrderTempDAO;
import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.dao.RetailerToDistriburorMapDao;
import com.fennevex.pernodricard.dao.StockBean;
import com.fennevex.pernodricard.dao.SubCategoryBean;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Order-taking screen. Orders are saved into temporary tables, one per distributor and tagged with
 * a location fix, and then the upload service is started.
 */
public class TakeOrder extends Activity {
	public static final String NEW_RETAILER_ID = "new_retailerId";
	public static final String IS_NEW_RETAILER = "new_retailer";
	public static final String ITEM_NEW = "new";
	public static final String ITEM_EXISTING = "existing";
	protected static final String TAG = "TakeOrder";
	int TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG;
	RelativeLayout firstLayout, middleLayout, thirdLayout;
	SoloApplication app;

	protected String MULTI_COLOR_SIZE = "Multi color quantity not equal to total quantity";

	LinearLayout comboSchemesLayout;

	String selectedItemCode;
	String selectedItemName;
	int selectedItemQuantity = 0;
	String selectedCategoryName;
	String selectedPrice;
	String selectedTotalPrice;

	String selectedOrderNo;

	// Table
	TextView txtTotalInvoiceAmount;
	TextView txtTotalDiscountPrice;
	TextView txtBillAmount;
	TextView txtBillAmountAfterDiscount;
	TextView txtItemName;
	Button inputBtnAdd, inputBtnColor;
	Spinner spinnerChangeDistributor;
	AutoCompleteTextView inputItemName, inputItemCode;
	TextView inputPrice;
	EditText inputItemQty;

	HorizontalListView horiz_listview_small_screen;

	// ItemDialog
	ListView comboSchemesList;
	ListView OrderCategoryList;
	ListView listviewCategory;
	Button btnSchemes;

	// Color Dialog
	public boolean is_Color_dialog_open_or_not = true;

	// Confirm Dialog
	Dialog dialogOrderConfirm;
	TextView txtConfirmOrderDistributorName;
	TextView txtConfirmOrderRetailerName;
	TextView txtRetailerName;
	TextView txtItemCode;
	TextView txtItemColor;
	TextView txtItemQuantity;
	ListView listviewConfirmOrderItemList;
	ListView listviewConfirmOrderList;
	Button takeOrderBtnConfirm;
	Button btnConfirmAndSend;
	Button sendOrder;

	public boolean color_dialog_state = false;
	public boolean iscallFromConfirm = false;

	protected boolean isDialogOpenFirstTime = true;

	// Class Constants
	public static final int COLOR_TYPE_NO_COLOR = 1;
	public static final int COLOR_TYPE_ASSORTED = 2;
	public static final int COLOR_TYPE_MULTI_COLOR = 3;
	public static final int ITEM_TYPE_NORMAL = 1;
	public static final int ITEM_TYPE_FREE = 2;

	// Confirm Dialog Selected Distributor
	private int confirmorder_selectd_distributor_position = 0;

	// DataBase DataList
	List<CategoryBean> mCategoryList = null;
	List<SubCategoryBean> mSubCategoryList = null;
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	List<DistributorMasterCategoryBean> mDistributorMasterCategoryList = null;
	List<DistributorMasterCategoryBean> mDistributorMasterCategoryListOfParticularCategory = null;
	List<DistributorRetailerCategoryBean> mDefaultDistributorCategoryList = null;
	List<DistributorMasterBean> mDistributorMasterList = null;
	List<DiscountDAO> mDiscountDAOItemWiseList = null;
	List<DiscountDAO> mDiscountDAOInvoiceWiseList = null;
	OrderOfParticularCategoryBean mOrder = null;
	List<DistributorCategoryBean> mDistributorCategory = null;
	CategoryListAdatper mCategoryListAdapter = null;
	RetailerBean mRetailerItem = null;
	RetailerToDistriburorMapDao mRetailer = null;

	double tempNetPrice = 0d;
	String selectedDistributorIdForAllCategory = "";
	int positionOfdefaultDistributorId;
	String selectedCategoryId = "";

	String selecteditemId = null;
	String[] categoryId;
	String retailerDistributorId = "";
	String checkId = "";
	String checkId1 = "";

	int priceType;
	double tempDis = 0;
	double tempGrndPrice = 0;
	boolean dialogOpenOrNot = false;
	int selectedPositionOfInvoiceScheme = 0;
	int selectedPositionOfItemScheme = 0;

	List<DiscountDAO> discountDAOListInvoiceWiseAfterCheckingExNonEx = null;
	List<DiscountDAO> discountDAOListComboWise = null;

	List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend = null;
	List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;

	boolean firstTimeSpinner = true;
	double openPercentageEnter = 0.0;

	// Current Price
	double totalGrossPrice = 0;
	double totalNetPrice = 0;

	// Connectivity Manager
	ConnectivityManager connectivityManager;

	// Connection
	Connection con;

	// For Number format
	DecimalFormat decimalFormatter;

	// Distributor Lists of the table
	List<DistributorMasterCategoryBean> distinctDistributorDataListOfOrder;
	List<DiscountDAO> discountDAOList;
	List<DiscountDAO> tempDiscountDaoForId;
	List<HashMap<String, String>> hashMapList;
	List<HashMap<String, String>> hashMapSelectedColorList;

	// For GPS
	LocationBean locationBeanLocal;
	LocationBean locationBeanMain;
	LocationBean locationBean;
	MyLocationAppMain locationMain;
	MyLocation locationLocal;
	String salesmanId;
	String retailerId;
	String sendRetailerId;
	String stateId;
	String city, cityId;
	String retailerName;
	String market;

	SimpleAdapter adapterItemCode, adapterItemName;
	String[] itemName, itemCode, itemId, itemPrice, itemObjectNumber;
	boolean itemNameExists, itemCodeExists;

	int totalColorOfParticularItem;
	LinearLayout mainLayout;

	// /Display Message on thread
	long INTERVAL = 2000;
	long TIMEOUT = 300000;
	long elapsed = 0;

	String defaultDistributorId;
	String selectedObjectNumberOfSubCategory;

	int colorType = COLOR_TYPE_ASSORTED;

	boolean isNewRetailer = false;
	boolean connected = false;

	boolean isSmallLayoutActivated = false;
	String selectedDistributorIdOfDialog;
	int whichLayoutOpen = 1;
	/**
	 * Discount-type codes share values with the exclusive/non-exclusive codes ("1" and "2"), so
	 * compare a value only against constants of its own group.
	 */
	public static final String DISCOUNT_TYPE_PERCENTAGE = "1";
	public static final String DISCOUNT_TYPE_CASH = "2";
	public static final String DISCOUNT_TYPE_FOC = "3";
	public static final String DISCOUNT_TYPE_OPEN = "4";
	public static final String DISCOUNT_TYPE_EXCLUSIVE = "1";
	public static final String DISCOUNT_TYPE_NON_EXCLUSIVE = "2";
	public static final String IS_OPEN_SCHEME = "1";
	public static final String IS_NOT_OPEN_SCHEME = "2";
	public static final String COMBO_SCHEME_STATUS_APPLY = "1";
	public static final String COMBO_SCHEME_STATUS_NOT_APPLY = "2";
	String selectedDistributorId;
	String selectedDistributorIdOfOrder;
	boolean checkForAllCategory;
	String dialogRadioButtonSelected = "";
	String openDialogTextValue = "";

	List<StockBean> mSelectedItemStockList = null;
	List<StockBean> mSelectedItemModifyStockList = null;
	boolean confirmOrderScreenShouldOpen = true;
	int countforOrder = 0;
	HashMap<String, Boolean> configurableParameters = new LinkedHashMap<String, Boolean>();
	boolean isOpenOrder = false;

	private boolean _isStockApplicable = false;

	DBManager db = null;
	int mSelectedDistributorForConfirmDialog = 0;
	InputFilter quantityFilter = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {

			// Rejects any inserted chunk that contains a non-digit: returning "" drops the whole
			// chunk, so pasting "12a" inserts nothing, while returning null keeps the input as
			// typed. An empty source (a deletion) matches, so deleting still works.
			if (!source.toString().matches("^[0-9]*$")) {
				return "";
			}
			return null;

		}
	};
	InputFilter filters[] = new InputFilter[2];

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		filters[0] = quantityFilter;
		// Caps the quantity at 9 digits, so the largest entry is 999,999,999, which still fits in
		// an int (limit 2,147,483,647).
		filters[1] = new InputFilter.LengthFilter(9);
		initView(savedInstanceState);
	}

	protected String getColorDialogTitle(String remainingQuantity,
			String quantity) {
		return "Fill Quantity Color Wise\t\t\t Remains: " + remainingQuantity
				+ "\t Total: " + quantity;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Puts focus on the item code field each time the screen returns to the foreground.
		inputItemCode.requestFocus();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Fields are overwritten only by non-null saved values, so a missing key keeps the value
		// already set.
		if (savedInstanceState.getString("stateID") != null)
			this.stateId = savedInstanceState.getString("stateID");
		if (savedInstanceState.getString("salesmanId") != null)
			this.salesmanId = savedInstanceState.getString("salesmanId");
		if (savedInstanceState.getString("retailerID") != null)
			this.retailerId = savedInstanceState.getString("retailerID");

	}

	private void setFinalLocationBean() {
		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();
			Calendar c = Calendar.getInstance();
			long MiliSeconds = c.getTimeInMillis();
			String timeOFTablet = String.valueOf(MiliSeconds);

			// Picks a fix in this order: a local GPS fix, then a shared GPS fix with non-zero
			// accuracy that is at most 1800000 ms (30 minutes) old, then a local network fix. If
			// none qualifies, locationBean keeps its previous value. Any exception is printed and
			// logged, and locationBean is left as it was.
			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0")
					&& (Double.parseDouble(timeOFTablet) - Double
							.parseDouble(locationBeanMain.getTimeOfGPS())) <= 1800000) {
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

	/*
	 * Find Location Before Sending Order
	 */
	public void checkGPSAndSaveInLocally() {
		// Reuses the location trackers held by the application when they exist. A tracker is
		// created and started only once, and the next call gets the same one back.
		if (app.getTakeOrderLocation() != null) {
			locationLocal = app.getTakeOrderLocation();

		} else {
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(this);
			app.setTakeOrderLocation(locationLocal);
		}

		if (app.getAppMainLocation() != null) {
			locationMain = app.getAppMainLocation();
		} else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(this);
			app.setAppMainLocation(locationMain);
		}
		// A new bean is assigned before the selection runs, so a fix from an earlier call is not
		// reused when no provider qualifies.
		locationBean = new LocationBean();
		setFinalLocationBean();

		// Orders are saved under sendRetailerId, taken from retailerId at this point.
		sendRetailerId = retailerId;
		if (locationBean.getAccuracy().equals("0.0")) {
			AlertDialog alert = new AlertDialog.Builder(this).create();
			alert.setTitle("Location not found");
			alert.setMessage("Please enable data connection or \ngo to open air");
			alert.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					final long now = Calendar.getInstance().getTimeInMillis();
					// Records the deadline when the retry ends, 300000 ms (5 minutes) from now,
					// which matches TIMEOUT. It is set back to 0 once the timer saves the order.
					app.setOrderTimerStartTime(now + 300000L);
					finish();

					Intent i = new Intent(TakeOrder.this, RouteRetailer.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					Log.d("TakeOrder", "Timer starts");
					// Retries the location every INTERVAL; after TIMEOUT the order is saved anyway
					TimerTask task = new TimerTask() {
						@Override
						public void run() {
							// elapsed starts at 0 and grows by INTERVAL on each tick. At 2000 ms
							// per tick, the 300000 ms timeout is reached after 150 ticks, and the
							// order is then saved even without a fix. Before that, it is saved
							// only once accuracy is above 0.0.
							elapsed += INTERVAL;
							if (elapsed >= TIMEOUT) {
								setFinalLocationBean();
								app.setOrderTimerStartTime(Long
										.parseLong("0"));

								if (locationBean.getAccuracy()
										.equals("0.0")) {
									insertIntoOrderTempTableWithoutLocationInfo();
									String message = "Last order is successfully saved";
									showMessage(message, "");
									sendOrderToServerFunction();
								} else {
									insertIntoOrderTempTableWithLocationInfo();
									String message = "Last order is successfully saved";
									showMessage(message, "");
									sendOrderToServerFunction();
								}

								// Stops this task after the order is saved. Without it, the order
								// would be inserted and uploaded again on every later tick.
								cancel();
							} else {
								setFinalLocationBean();
								if (Double.parseDouble(locationBean
										.getAccuracy()) > 0.0) {
									insertIntoOrderTempTableWithLocationInfo();
									String message = "Last order is successfully saved";
									showMessage(message, "");
									sendOrderToServerFunction();
									app.setOrderTimerStartTime(Long
											.parseLong("0"));
									cancel();
								}
							}

						}

					};

					Timer t = new Timer();
					// The task first runs after one INTERVAL and then every INTERVAL, on the
					// Timer's own thread.
					t.scheduleAtFixedRate(task, INTERVAL, INTERVAL);
				}

			});
			alert.show();
		} else {
			// The rows must be written before the upload service starts, so that it can find them.
			insertIntoOrderTempTableWithLocationInfo();
			sendOrderToServerFunction();

			String message = "Last order is successfully saved";
			showMessage(message, "");// Last Order Successfuly saved
		}

	}

	/**
	 * Shows the message on ErrorScreen and finishes this activity, so the order screen does not
	 * stay on the back stack.
	 */
	public void showMessage(String message, String code) {
		Intent i = new Intent(TakeOrder.this, ErrorScreen.class);
		i.putExtra("title", "Message");
		i.putExtra("description", message);
		i.putExtra("savedCode", code);
		startActivity(i);
		finish();
	}

	/**
	 * Starts the Upload service with no extras. Orders reach it only through the tables written
	 * before this call.
	 */
	public void sendOrderToServerFunction() {
		Intent i = new Intent(TakeOrder.this, Upload.class);
		startService(i);
	}

	/*
	 * insert order into OrderTemp table when GPS is available
	 */
	public void insertIntoOrderTempTableWithLocationInfo() {

		Log.d(TAG, "Order saved with location information.");

		SimpleDateFormat simpleDateFormatter = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat simpleTimeFormatter = new SimpleDateFormat("HH:mm");
		// The order date comes from the GPS time, not the tablet clock.
		String currentDate = simpleDateFormatter.format(new Date(Long
				.parseLong(locationBean.getTimeOfGPS())));

		/*
		 * Calculate start time, end time of take order
		 */
		long timeOfGPS = Long.parseLong(locationBean.getTimeOfGPS());
		long tabletTime = Long.parseLong(locationBean.getTimeOfTablet());
		long startTimeOfOrderInMilliSecond = app
				.getTimeInMillisecondsOfTakeOrderStart();
		long endTimeOfOrderInMilliSecond = Calendar.getInstance()
				.getTimeInMillis();
		long startTimeOfOrder = 0;
		long endTimeOfOrder = 0;
		long timeDifference = 0;
		// Shifts the tablet-clock start and end times by the gap between GPS time and tablet time.
		// For example, if GPS reads 60,000 ms ahead of the tablet, an order started at 10:00 on
		// the tablet is stored as 10:01.
		if (timeOfGPS > tabletTime) {
			timeDifference = timeOfGPS - tabletTime;
			startTimeOfOrder = startTimeOfOrderInMilliSecond + timeDifference;
			endTimeOfOrder = endTimeOfOrderInMilliSecond + timeDifference;
		} else if (timeOfGPS < tabletTime) {
			timeDifference = tabletTime - timeOfGPS;
			startTimeOfOrder = startTimeOfOrderInMilliSecond - timeDifference;
			endTimeOfOrder = endTimeOfOrderInMilliSecond - timeDifference;
		}
		String startTimeIn24HourFormat = simpleTimeFormatter.format(new Date(
				startTimeOfOrder));
		String endTimeIn24HourFormat = simpleTimeFormatter.format(new Date(
				endTimeOfOrder));

		String latitude = locationBean.getLatitude();
		String longitude = locationBean.getLongitude();
		String accuracyLevel = locationBean.getAccuracy();
		String locationProvider = locationBean.getLocationProvider();
		// Local location updates stop only after the fix values above have been copied out.
		locationLocal.removeUpdates();

		// Writes one OrderTemp row per distinct distributor, each followed by its own detail and
		// combo-discount rows.
		for (int index = 0; index < distinctDistributorDataListOfOrder.size(); index++) {

			// Falls back to the first invoice scheme when none matches the distributor
			int invoiceSchemeIndex = 0;
			for (int i = 0; i < invoiceSchemeListForAllOrderToSend.size(); i++) {
				if (distinctDistributorDataListOfOrder.get(index)
						.getDistributorId()
						.equals(invoiceSchemeListForAllOrderToSend.get(i)
								.getDistributorId())) {
					invoiceSchemeIndex = i;
					break;
				}
			}

			OrderTempDAO order = new OrderTempDAO();
			order.setSalesmanId(salesmanId);
			order.setDistributorId(distinctDistributorDataListOfOrder
					.get(index).getDistributorId());
			order.setRetailerId(sendRetailerId);
			order.setDateOfOrder(currentDate);
			order.setTimeOfOrder(endTimeIn24HourFormat);
			order.setStartTimeOfOrder(startTimeIn24HourFormat);
			order.setLatitude(latitude);
			order.setLongitude(longitude);
			order.setAccuracyLevel(accuracyLevel);
			order.setComments("");

			// Route type "2" is stored as "Adhoc"; every other value is stored as "Yes".
			if (app.getTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder()
					.equals("2"))
				order.setOrderType("Adhoc");
			else
				order.setOrderType("Yes");
			order.setStatus("");
			order.setLocationProvider(locationProvider);
			order.setTagId("");
			order.setTagValue("");
			order.setTotalInvoiceAmount(invoiceSchemeListForAllOrderToSend
					.get(invoiceSchemeIndex).getTotalInvoiceAmount());
			order.setDisType(invoiceSchemeListForAllOrderToSend.get(
					invoiceSchemeIndex).getDiscountType());
			order.setDisAmount(invoiceSchemeListForAllOrderToSend.get(
					invoiceSchemeIndex).getDiscountAmount());
			order.setDisPercentage(invoiceSchemeListForAllOrderToSend.get(
					invoiceSchemeIndex).getDiscountPercentage());
			order.setDisDescription(invoiceSchemeListForAllOrderToSend.get(
					invoiceSchemeIndex).getDiscountDesc());
			order.setFreeItemId(invoiceSchemeListForAllOrderToSend.get(
					invoiceSchemeIndex).getFreeItemId());
			order.setFreeItemQty(invoiceSchemeListForAllOrderToSend.get(
					invoiceSchemeIndex).getTotalFreeQuantity());
			order.setDiscountId(invoiceSchemeListForAllOrderToSend.get(
					invoiceSchemeIndex).getDiscountId());
			String serverRetailerId = db
					.getServerRetailerIdByRetailerId(sendRetailerId);
			order.setServerRetailerId(serverRetailerId);
			db.insertIntoOrderTempTable(order);

			// Takes the id of the row inserted just above, so the details and combo rows attach to
			// that order. Nothing may insert into the order temp table between the two calls.
			String orderIdOfTemp = db.getLastOrderIdFromOrderTempList();
			insertIntoOrderDetailsTempTable(
					orderIdOfTemp,
					distinctDistributorDataListOfOrder.get(index)
							.getDistributorId());
			insertIntoOrderComboDiscountTempTable(
					orderIdOfTemp,
					distinctDistributorDataListOfOrder.get(index)
							.getDistributorId());
		}
		try {
			// The current-order rows are cleared only after every distributor's order is written.
			// If clearing fails, the error is printed and the saved orders stay.
			db.deleteAllRowOfCurrentOrderTemp();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
