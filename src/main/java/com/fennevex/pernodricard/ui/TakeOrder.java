/*
 * Takes a retailer's order: a chain of AsyncTasks loads distributors, categories and items; each
 * item picked with its quantity and colors goes into a current-order temp table through DBManager,
 * and the category's cart is read back and totalled. Confirming groups the cart by distributor and
 * applies item, combo and invoice schemes per distributor in a tabbed dialog. Sending waits for a
 * location, or retries on a timer, then writes one header with detail and combo rows per
 * distributor, clears the temp table and starts the Upload service. Tasks, adapters and dialogs
 * share many fields and overwrite them in turn.
 */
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
import com.fennevex.pernodricard.utility.Constants;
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
import com.fennevex.pernodricard.dao.OrderComboDiscountTempDAO;
import com.fennevex.pernodricard.dao.OrderDetailsTempDAO;
import com.fennevex.pernodricard.utility.DiscountEngine;
import java.util.ArrayList;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.FocDetailData;
import com.fennevex.pernodricard.dao.ComboItemList;
import com.fennevex.pernodricard.dao.PurchasedOrderBean;
import com.fennevex.pernodricard.dao.CurrentOrderTempBean;
import android.net.NetworkInfo;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;
import java.io.Serializable;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import com.fennevex.pernodricard.utility.ProjectUtil;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.fennevex.pernodricard.XMLparsers.LogoutHandler;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.utility.ErrorCode;
import java.io.IOException;
import java.io.StringReader;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import android.view.View.OnClickListener;
import com.fennevex.pernodricard.utility.Helper;

/**
 * Activity holding the whole order flow. Many of its fields are written by one nested task or
 * listener and read by another, so the order in which the tasks run decides what each one sees.
 * Background tasks set some of these fields on worker threads, and their onPostExecute callbacks
 * read them back on the UI thread.
 */
public class TakeOrder extends Activity {
	public static final String NEW_RETAILER_ID = "new_retailerId";
	public static final String IS_NEW_RETAILER = "new_retailer";
	/**
	 * The literals "new" and "existing" are what InsertSelectedItemInDataBase and
	 * insertSchemesForSelectedItemInDB test with ==, which matches only the very same String
	 * object; string literals and constants holding them are shared objects, while a string built
	 * at run time with the same letters is not.
	 */
	public static final String ITEM_NEW = "new";
	public static final String ITEM_EXISTING = "existing";
	protected static final String TAG = "TakeOrder";
	/**
	 * Number of color cells per row in the color dialog; the cart's quantity button sets it to 1
	 * on the one-pane layout and to 4 otherwise, just before a dialog opens.
	 */
	int TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG;
	RelativeLayout firstLayout;

	protected String MULTI_COLOR_SIZE = "Multi color quantity not equal to total quantity";

	LinearLayout comboSchemesLayout;

	/**
	 * The selected-item fields below are filled whenever an item is picked from either drop-down,
	 * typed as a matching code, or resolved by Enter in the code box; getSelectedItemDetails
	 * copies them into the bean that is saved, and they keep the last pick until another pick
	 * replaces them.
	 */
	String selectedItemCode;
	String selectedItemName;
	/**
	 * Total of the per-color quantities entered in a color dialog. When colorType is 3,
	 * validateAndAddOrder saves only if the typed quantity equals it as text, for example 5 + 7 =
	 * 12 picked and "12" typed; it is set back to 0 after each save.
	 */
	int selectedItemQuantity = 0;
	String selectedCategoryName;
	String selectedPrice;
	/**
	 * Price times typed quantity as String.valueOf(double), e.g. "250.0" for price 125 and
	 * quantity 2; recomputed by the quantity watcher and every item pick, and used as the base for
	 * item-level percentage schemes.
	 */
	String selectedTotalPrice;

	String selectedOrderNo;

	// Table
	TextView txtTotalInvoiceAmount;
	TextView txtTotalDiscountPrice;
	TextView txtBillAmountAfterDiscount;
	TextView txtItemName;
	Button inputBtnAdd;
	Spinner spinnerChangeDistributor;
	AutoCompleteTextView inputItemName;
	TextView inputPrice;
	EditText inputItemQty;

	/**
	 * Horizontal distributor tab strip of the confirm dialog on small and normal screens; it stays
	 * null when the vertical list is used, and the tab adapter setup checks which of the two
	 * exists.
	 */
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

	/**
	 * Flags kept for the color dialogs and the confirm flow; none of the methods here read them.
	 */
	public boolean color_dialog_state = false;
	public boolean iscallFromConfirm = false;

	/**
	 * When false, an empty cart on the one-pane layout brings up a "No order to send" alert;
	 * deleting a cart row sets it false, and that alert's OK sets it back to true.
	 */
	protected boolean isDialogOpenFirstTime = true;

	// Class Constants
	public static final int COLOR_TYPE_NO_COLOR = 1;
	/**
	 * Item color types as stored on cart rows: 1 no color, 2 assorted, 3 multi color; the
	 * comparisons throughout the class use the bare numbers.
	 */
	public static final int COLOR_TYPE_ASSORTED = 2;
	public static final int COLOR_TYPE_MULTI_COLOR = 3;
	/**
	 * Row types written to the temp tables: 1 for an ordered item and 2 for the free or scheme row
	 * attached to it.
	 */
	public static final int ITEM_TYPE_NORMAL = 1;
	public static final int ITEM_TYPE_FREE = 2;

	// Confirm Dialog Selected Distributor
	private int confirmorder_selectd_distributor_position = 0;

	// DataBase DataList
	List<CategoryBean> mCategoryList = null;
	/**
	 * Lists loaded from the database by the fetch tasks; each load replaces the list object rather
	 * than editing it, except mDefaultDistributorCategoryList and mDistributorCategory, which
	 * fillSpinner and updateDistributorId add to.
	 */
	List<SubCategoryBean> mSubCategoryList = null;
	List<DistributorMasterCategoryBean> mDistributorMasterCategoryList = null;
	List<DistributorMasterCategoryBean> mDistributorMasterCategoryListOfParticularCategory = null;
	List<DistributorRetailerCategoryBean> mDefaultDistributorCategoryList = null;
	List<DistributorMasterBean> mDistributorMasterList = null;
	List<DiscountDAO> mDiscountDAOItemWiseList = null;
	/**
	 * Bean for the item being added, built by getSelectedItemDetails and read by
	 * insertSelectedItemInDB within the same background call.
	 */
	OrderOfParticularCategoryBean mOrder = null;
	/**
	 * Category-to-distributor choices made with the spinner; new rows look up their distributor
	 * here by category id, and a category without an entry falls back to the distributor chosen
	 * under All.
	 */
	List<DistributorCategoryBean> mDistributorCategory = null;
	CategoryListAdatper mCategoryListAdapter = null;
	RetailerBean mRetailerItem = null;
	/**
	 * Retailer-to-distributor mapping read in FetchDataForDistributor when checkId is null or
	 * "AD".
	 */
	RetailerToDistriburorMapDao mRetailer = null;

	/**
	 * Spinner index of the default distributor; fillSpinner overwrites it only on a match, so with
	 * no match the spinner is moved to whatever index the previous call left.
	 */
	int positionOfdefaultDistributorId;
	/**
	 * Category currently shown; "0" is the synthetic All category that FetchCategoryList puts
	 * first.
	 */
	String selectedCategoryId = "";

	String selecteditemId = null;
	String[] categoryId;
	/**
	 * Intent extras: retDistributorId and checkId decide in FetchDataForDistributor which
	 * distributor list is loaded.
	 */
	String retailerDistributorId = "";
	String checkId = "";
	String checkId1 = "";

	/**
	 * Price type of the city, read once in FetchCategoryList with 0 mapped to 1; it selects the
	 * item query and is stamped on every order row.
	 */
	int priceType;
	/**
	 * Positions of the checked rows in the invoice and item scheme choosers; both start at 0
	 * because each chooser pre-checks its first row.
	 */
	int selectedPositionOfInvoiceScheme = 0;
	int selectedPositionOfItemScheme = 0;

	/**
	 * Invoice schemes left after the exclusive check, with open schemes moved to the end;
	 * insertInvoiceSchemeInBean reads the chosen scheme from here by
	 * selectedPositionOfInvoiceScheme.
	 */
	List<DiscountDAO> discountDAOListInvoiceWiseAfterCheckingExNonEx = null;
	List<DiscountDAO> discountDAOListComboWise = null;

	/**
	 * Invoice scheme results per distributor, carried into the order headers on save; cleared
	 * whenever the confirm dialog opens, closes or its cart changes, and refilled by
	 * CheckInvoiceSchemesAll and the invoice chooser.
	 */
	List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend = null;

	boolean firstTimeSpinner = true;

	// Current Price
	double totalGrossPrice = 0;
	/**
	 * Totals of the cart last loaded; every fetch task resets them to 0 before summing, so they
	 * describe whichever list was read most recently.
	 */
	double totalNetPrice = 0;


	// Connection
	Connection con;


	List<DiscountDAO> discountDAOList;
	/**
	 * Open-type invoice schemes collected by CheckInvoiceSchemes; the open discount dialog and
	 * insertInvoiceSchemeInBean use entry 0, and entry 1 when there are two, to find a discount id
	 * matching the percentage or cash choice.
	 */
	List<DiscountDAO> tempDiscountDaoForId;
	List<HashMap<String, String>> hashMapList;
	/**
	 * Colors picked in the color dialog, as maps keyed ITEM_COLOR_ID, ITEM_COLOR_CODE and
	 * ITEM_COLOR_QUANTITY; cleared on every new item pick and after getSelectedItemDetails has
	 * consumed them.
	 */
	List<HashMap<String, String>> hashMapSelectedColorList;

	// For GPS
	LocationBean locationBeanLocal;
	/**
	 * Three location slots: the order screen tracker's reading, the app-wide tracker's reading,
	 * and the one setFinalLocationBean picks for saving.
	 */
	LocationBean locationBeanMain;
	LocationBean locationBean;
	MyLocationAppMain locationMain;
	MyLocation locationLocal;
	/**
	 * Session ids copied from the application in initView; saved instance state can overwrite them
	 * afterwards.
	 */
	String salesmanId;
	/**
	 * Retailer id frozen at send time, so the timer callback still saves against it after the
	 * screen has finished.
	 */
	String sendRetailerId;
	String stateId;
	String city;
	String retailerName;
	String market;

	SimpleAdapter adapterItemCode;
	/**
	 * itemName shares its index with itemCode, itemPrice, itemId, categoryId and itemObjectNumber;
	 * all six arrays are rebuilt together in FetchSubCategoryList.
	 */
	String[] itemName;
	/**
	 * Set by the validators when the typed name matches a loaded item; together with
	 * itemCodeExists it has to be true before an item is saved or its color dialog opens.
	 */
	boolean itemNameExists;

	/**
	 * Color count of the selected item's list entry; 0 disables the color button and skips the
	 * stock lookup for that item.
	 */
	int totalColorOfParticularItem;
	LinearLayout mainLayout;

	// /Display Message on thread
	long INTERVAL = 2000;
	/**
	 * Location retry timing in milliseconds: a tick every 2000 ms and a give-up at 300000 ms, that
	 * is 150 ticks or five minutes; elapsed accumulates the ticks.
	 */
	long TIMEOUT = 300000;
	long elapsed = 0;

	/**
	 * Default distributor of the retailer for the current category, found by fillSpinner.
	 */
	String defaultDistributorId;
	/**
	 * Index, as text, of the selected item in mSubCategoryList; it comes from itemObjectNumber and
	 * is parsed back with Integer.parseInt wherever the item's colors are needed.
	 */
	String selectedObjectNumberOfSubCategory;

	/**
	 * How the item being added is colored; every pick resets it to 2, and validateAndAddOrder
	 * takes the matching-quantity path only when it is 3.
	 */
	int colorType = COLOR_TYPE_ASSORTED;

	boolean isNewRetailer = false;
	/**
	 * Last result of IsInternetAvailable; kept between calls and left unchanged when the check
	 * throws.
	 */
	boolean connected = false;

	/**
	 * True once setLayoout has run, which initView does only for small and normal screens; it
	 * changes back navigation, the spinner drop-down row and several empty-cart behaviours.
	 */
	boolean isSmallLayoutActivated = false;
	/**
	 * Discount codes as named constants; the comparisons in the class use the same bare strings,
	 * "1" percentage, "2" cash and "3" free goods, and "1"/"2" again for exclusive and
	 * non-exclusive.
	 */
	public static final String DISCOUNT_TYPE_PERCENTAGE = "1";
	public static final String DISCOUNT_TYPE_CASH = "2";
	public static final String DISCOUNT_TYPE_FOC = "3";
	public static final String DISCOUNT_TYPE_OPEN = "4";
	public static final String DISCOUNT_TYPE_EXCLUSIVE = "1";
	public static final String DISCOUNT_TYPE_NON_EXCLUSIVE = "2";
	public static final String IS_OPEN_SCHEME = "1";
	public static final String IS_NOT_OPEN_SCHEME = "2";
	/**
	 * Combo status values: "1" counts the combo, "2" marks one the user removed in the confirm
	 * dialog.
	 */
	public static final String COMBO_SCHEME_STATUS_APPLY = "1";
	public static final String COMBO_SCHEME_STATUS_NOT_APPLY = "2";
	/**
	 * Distributor picked in the spinner for the current category; the placeholder "0" means none
	 * chosen, which makes new rows fall back to selectedDistributorIdForAllCategory.
	 */
	String selectedDistributorId;
	String selectedDistributorIdOfOrder;
	/**
	 * True while the All category (id "0") is selected; it changes how distributors are resolved
	 * for new rows and how the cart is queried.
	 */
	boolean checkForAllCategory;
	/**
	 * Choice and text of the open discount dialog, kept so reopening the dialog restores them; the
	 * choice holds the checked radio button's label, which the code compares with "Percentage" and
	 * "Cash".
	 */
	String dialogRadioButtonSelected = "";
	String openDialogTextValue = "";

	/**
	 * Stock rows for the item being added and for the cart row being edited; each load tries the
	 * row's distributor first and falls back to distributor "0" when that returns an empty list.
	 */
	List<StockBean> mSelectedItemStockList = null;
	List<StockBean> mSelectedItemModifyStockList = null;
	/**
	 * Cleared by the cart adapter when any row's color quantity exceeds stock and set again on
	 * every cart reload; while false, Confirm and Send opens the stock error screen instead of the
	 * dialog.
	 */
	boolean confirmOrderScreenShouldOpen = true;
	/**
	 * Counts over-stock rows bound since the last reload, so the stock error screen is launched
	 * for the first of them only.
	 */
	int countforOrder = 0;
	/**
	 * Screen switches for this screen, replaced in initView from the stored view configuration.
	 */
	HashMap<String, Boolean> configurableParameters = new LinkedHashMap<String, Boolean>();
	/**
	 * When set, the cart adapter skips every stock comparison, so no row is flagged red.
	 */
	boolean isOpenOrder = false;


	/**
	 * Database facade taken from the application; it is called both from the UI thread and from
	 * background tasks.
	 */
	DBManager db = null;
	/**
	 * Accepts an inserted chunk only if it is all digits: returning "" drops the whole chunk and
	 * returning null keeps it, so typing "7" passes while pasting "7a" inserts nothing.
	 */
	InputFilter quantityFilter = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {

			if (!source.toString().matches("^[0-9]*$")) {
				return "";
			}
			return null;

		}
	};
	/**
	 * Digits-only plus a length cap of 9, filled in onCreate and handed to the color dialogs; nine
	 * digits top out at 999,999,999, below Integer.MAX_VALUE of 2,147,483,647, so Integer.parseInt
	 * on an entered quantity does not overflow.
	 */
	InputFilter filters[] = new InputFilter[2];

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The filter array is completed before initView wires any dialog that receives it.
		filters[0] = quantityFilter;
		filters[1] = new InputFilter.LengthFilter(9);
		// Sets the content view for the screen size, wires all listeners and starts the loading
		// chain.
		initView(savedInstanceState);
	}

	/**
	 * Builds the color dialog title from the two counts, e.g. remaining "3" and total "10" give
	 * "Fill Quantity Color Wise", three tabs, "Remains: 3", a tab and "Total: 10".
	 */
	protected String getColorDialogTitle(String remainingQuantity,
			String quantity) {
		return "Fill Quantity Color Wise\t\t\t Remains: " + remainingQuantity
				+ "\t Total: " + quantity;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Puts the cursor back in the item code box each time the screen comes to the foreground.
		inputItemCode.requestFocus();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Restores only non-null values, under the keys written by onSaveInstanceState.
		if (savedInstanceState.getString("stateID") != null)
			this.stateId = savedInstanceState.getString("stateID");
		if (savedInstanceState.getString("salesmanId") != null)
			this.salesmanId = savedInstanceState.getString("salesmanId");
		if (savedInstanceState.getString("retailerID") != null)
			this.retailerId = savedInstanceState.getString("retailerID");

	}

	/**
	 * Chooses the location to save with, in priority order: the order screen's own GPS reading;
	 * else the app-wide GPS reading if its accuracy is not "0.0" and it is at most 1,800,000 ms
	 * (30 minutes) older than the tablet clock; else the order screen's network reading. With none
	 * of these, locationBean keeps what it held. Example: tablet time 10:00 and app-wide GPS time
	 * 9:40 differ by 1,200,000 ms, so that reading is taken.
	 */
	private void setFinalLocationBean() {
		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();
			Calendar c = Calendar.getInstance();
			long MiliSeconds = c.getTimeInMillis();
			String timeOFTablet = String.valueOf(MiliSeconds);

			// A missing provider or an unparsable time throws here and is only logged, leaving
			// locationBean unchanged.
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
		// Reuses the trackers kept on the application, or creates, starts and stores them there,
		// so later calls and destroyTempOrder reach the same instances.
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
		// A fresh bean is the fallback when none of the three sources qualifies.
		locationBean = new LocationBean();
		setFinalLocationBean();

		// The retailer is copied now because the timer path below may save after the activity is
		// gone.
		sendRetailerId = retailerId;
		// An accuracy of "0.0" counts as no location: the user is told, the screen closes, and a
		// timer keeps trying to save the order in the background.
		if (locationBean.getAccuracy().equals("0.0")) {
			AlertDialog alert = new AlertDialog.Builder(this).create();
			alert.setTitle("Location not found");
			alert.setMessage("Please enable data connection or \ngo to open air");
			alert.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					final long now = Calendar.getInstance().getTimeInMillis();
					// Stores the time the retry will give up, 300000 ms (five minutes) ahead; each
					// finishing path of the timer sets it back to 0.
					app.setOrderTimerStartTime(now + 300000L);
					// The activity finishes before the timer starts; the timer task goes on using
					// this instance's fields and methods afterwards.
					finish();

					Intent i = new Intent(TakeOrder.this, RouteRetailer.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					Log.d("TakeOrder", "Timer starts");
					// Retries the location every INTERVAL; after TIMEOUT the order is saved anyway
					final Timer t = new Timer();
					// Runs on the Timer's own thread every INTERVAL. Before TIMEOUT it saves only
					// once a reading with positive accuracy appears; at TIMEOUT it saves either
					// way, without location when accuracy is still "0.0". Every save starts the
					// upload and cancels the timer, so the order is written once.
					TimerTask task = new TimerTask() {
						@Override
						public void run() {
							// With a 2000 ms interval the 150th tick brings elapsed to 300000 and
							// takes the timeout branch.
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

								t.cancel();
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
									t.cancel();
								}
							}

						}

					};

					// First run after INTERVAL, then every INTERVAL at a fixed rate.
					t.scheduleAtFixedRate(task, INTERVAL, INTERVAL);
				}

			});
			alert.show();
		} else {
			// With a location already available, the order is written, the upload service started,
			// and the screen replaced by the confirmation message.
			insertIntoOrderTempTableWithLocationInfo();
			sendOrderToServerFunction();

			String message = "Last order is successfully saved";
			showMessage(message, "");// Last Order Successfuly saved
		}

	}

	/**
	 * Shows a message through ErrorScreen with title, description and code extras, then finishes
	 * this activity, so every save path leaves the order screen.
	 */
	public void showMessage(String message, String code) {
		Intent i = new Intent(TakeOrder.this, ErrorScreen.class);
		i.putExtra("title", "Message");
		i.putExtra("description", message);
		i.putExtra("savedCode", code);
		startActivity(i);
		finish();
	}

	public void sendOrderToServerFunction() {
		// Only starts the Upload service; reading and sending the saved rows happens there.
		Intent i = new Intent(TakeOrder.this, Upload.class);
		startService(i);
	}

	/*
	 * insert order into OrderTemp table when GPS is available
	 */
	public void insertIntoOrderTempTableWithLocationInfo() {

		// Writes the confirmed order with location: for each distributor in the cart, one header
		// row in the order temp table, then its detail rows and applied combo rows linked by the
		// header id; finally it empties the current-order temp table. The order date comes from
		// the GPS time, and start and end times are shifted by the gap between the GPS and tablet
		// clocks.
		Log.d(TAG, "Order saved with location information.");

		SimpleDateFormat simpleDateFormatter = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat simpleTimeFormatter = new SimpleDateFormat("HH:mm");
		String currentDate = simpleDateFormatter.format(new Date(Long
				.parseLong(locationBean.getTimeOfGPS())));

		/*
		 * Calculate start time, end time of take order
		 */
		long timeOfGPS = Long.parseLong(locationBean.getTimeOfGPS());
		// Times are epoch milliseconds kept as text in the bean; Long.parseLong throws if either
		// is empty.
		long tabletTime = Long.parseLong(locationBean.getTimeOfTablet());
		long startTimeOfOrderInMilliSecond = app
				.getTimeInMillisecondsOfTakeOrderStart();
		long endTimeOfOrderInMilliSecond = Calendar.getInstance()
				.getTimeInMillis();
		long startTimeOfOrder = 0;
		long endTimeOfOrder = 0;
		long timeDifference = 0;
		// Shifts the tablet-measured start and end by the clock gap. Example: GPS 10:05 and tablet
		// 10:00 give +300000 ms, so an order started at 09:50 and confirmed at 10:00 on the tablet
		// is saved as 09:55 to 10:05.
		if (timeOfGPS >= tabletTime) {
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
		// The order screen's tracker is stopped once its reading has been taken.
		locationLocal.removeUpdates();

		// One order per distributor; distinctDistributorDataListOfOrder was filled when the
		// confirm dialog opened.
		for (int index = 0; index < distinctDistributorDataListOfOrder.size(); index++) {

			// Falls back to the first invoice scheme when none matches the distributor
			int invoiceSchemeIndex = 0;
			// Entries are scanned in list order and the first one for this distributor wins.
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

			// Order type text: "Adhoc" when the app's order mode is "2", otherwise "Yes".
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
			// Each header also carries the server-side retailer id looked up for sendRetailerId.
			String serverRetailerId = db
					.getServerRetailerIdByRetailerId(sendRetailerId);
			order.setServerRetailerId(serverRetailerId);
			db.insertIntoOrderTempTable(order);

			// The header id is read back as the last id of the order temp table, so this read has
			// to follow its own insert and come before the next header's insert; detail and combo
			// rows use it as their link.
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
		// The cart is cleared only after every distributor has been written; a failure here is
		// printed and the rows already written stay.
		try {
			db.deleteAllRowOfCurrentOrderTemp();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}







    /**
     * Same flow as insertIntoOrderTempTableWithLocationInfo for the timeout path: date and time
     * come from the device clock, the start time is the text the app recorded, and latitude,
     * longitude, accuracy and provider are empty.
     */
    public void insertIntoOrderTempTableWithoutLocationInfo()
    {
        Log.d("TakeOrder","Order saved without location information.");

        Date dt = new Date();
        String DateOfOrder = new SimpleDateFormat("yyyy-MM-dd").format(dt);
        String timeOfOrder = new SimpleDateFormat("HH:mm").format(dt);


        String timeOfTakeOrderStart = app.getTimeOfTakeOrderStart();
        String status = "";
        String latitude = "";
        String longitude = "";
        String accuracyLevel = "";
        String comments = "";

        locationLocal.removeUpdates();


        // One header per distributor, in the order of distinctDistributorDataListOfOrder.
        for (int i = 0; i < distinctDistributorDataListOfOrder.size(); i++) {
            // Invoice scheme of this distributor; falls back to the first entry when none matches
            int invoicelistIndex = 0;
            for (int invoiceIndex = 0; invoiceIndex < invoiceSchemeListForAllOrderToSend.size(); invoiceIndex++) {
                if (distinctDistributorDataListOfOrder.get(i).getDistributorId().equals(invoiceSchemeListForAllOrderToSend.get(invoiceIndex).getDistributorId())) {
                    invoicelistIndex = invoiceIndex;
                    break;
                }
            }
            OrderTempDAO orderDAO = new OrderTempDAO();
            orderDAO.setSalesmanId(salesmanId);
            orderDAO.setDistributorId(distinctDistributorDataListOfOrder.get(i).getDistributorId());
            orderDAO.setRetailerId(sendRetailerId);
            orderDAO.setDateOfOrder(DateOfOrder);
            orderDAO.setTimeOfOrder(timeOfOrder);
            orderDAO.setStartTimeOfOrder(timeOfTakeOrderStart);
            orderDAO.setLatitude(latitude);
            orderDAO.setLongitude(longitude);
            orderDAO.setAccuracyLevel(accuracyLevel);
            orderDAO.setComments(comments);
            if(app.getTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder().equals("2"))
            {
                orderDAO.setOrderType("Adhoc");
            }
            else
            {
                orderDAO.setOrderType("Yes");
            }
            orderDAO.setStatus(status);
            orderDAO.setLocationProvider("");
            orderDAO.setTagId("");
            orderDAO.setTagValue("");

            orderDAO.setTotalInvoiceAmount(invoiceSchemeListForAllOrderToSend.get(invoicelistIndex).getTotalInvoiceAmount());
            orderDAO.setDisType(invoiceSchemeListForAllOrderToSend.get(invoicelistIndex).getDiscountType());
            orderDAO.setDisAmount(invoiceSchemeListForAllOrderToSend.get(invoicelistIndex).getDiscountAmount());
            orderDAO.setDisPercentage(invoiceSchemeListForAllOrderToSend.get(invoicelistIndex).getDiscountPercentage());
            orderDAO.setDisDescription(invoiceSchemeListForAllOrderToSend.get(invoicelistIndex).getDiscountDesc());
            orderDAO.setFreeItemId(invoiceSchemeListForAllOrderToSend.get(invoicelistIndex).getFreeItemId());
            orderDAO.setFreeItemQty(invoiceSchemeListForAllOrderToSend.get(invoicelistIndex).getTotalFreeQuantity());
            orderDAO.setDiscountId(invoiceSchemeListForAllOrderToSend.get(invoicelistIndex).getDiscountId());
            orderDAO.setServerRetailerId(db.getServerRetailerIdByRetailerId(sendRetailerId));

            db.insertIntoOrderTempTable(orderDAO);

            // Reads the new header's id back before inserting its children, with the same ordering
            // rule as the location path.
            String orderId = db.getLastOrderIdFromOrderTempList();
            insertIntoOrderDetailsTempTable(orderId, distinctDistributorDataListOfOrder.get(i).getDistributorId());
            insertIntoOrderComboDiscountTempTable(orderId, distinctDistributorDataListOfOrder.get(i).getDistributorId());
        }
        try {
            // Empties the cart once all distributors are saved.
            db.deleteAllRowOfCurrentOrderTemp();
        } catch (Exception e) {
            e.printStackTrace();
        }




    }

    /**
     * Turns one distributor's cart rows into detail rows and inserts them in one batch. Color
     * types 1 and 2 give one ordered row (type "1") with price and total; type 3 gives one ordered
     * row per color whose quantity is not empty, each with its color total; an item with a
     * non-empty discount id adds one scheme row (type "2"). Example: a multi-color item with red
     * 4, blue empty and a scheme yields two rows. Other color types yield none.
     */
    public void insertIntoOrderDetailsTempTable(String orderId, String distributorId) {
        List<OrderDetailsTempDAO> daoList = new ArrayList<OrderDetailsTempDAO>();
        // Reloads the distributor's rows into the shared mOrderOfParticularCategory field,
        // replacing whatever list the screen held.
        mOrderOfParticularCategory = db.getOrderListByDistributorId(distributorId);
        for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
            // For Weight Item
            if (mOrderOfParticularCategory.get(i).getItemColorType() == 1) {
                OrderDetailsTempDAO orderDetailsTempDAO = new OrderDetailsTempDAO();
                orderDetailsTempDAO.setOrderId(orderId);
                orderDetailsTempDAO.setItemId(mOrderOfParticularCategory.get(i).getItemId());
                orderDetailsTempDAO.setFreeItemId("");
                orderDetailsTempDAO.setQuantity(mOrderOfParticularCategory.get(i).getItemQuantity());
                orderDetailsTempDAO.setPriceValue(mOrderOfParticularCategory.get(i).getItemPrice());
                orderDetailsTempDAO.setTotal(mOrderOfParticularCategory.get(i).getItemTotalPrice());
                orderDetailsTempDAO.setUserSchemeDesc("");
                orderDetailsTempDAO.setDisDescription("");
                orderDetailsTempDAO.setStatus("");
                orderDetailsTempDAO.setColorId("");// For simple item no need for color
                orderDetailsTempDAO.setColorType(String.valueOf(mOrderOfParticularCategory.get(i)
                        .getItemColorType()));// 1 = for Weight, 2 =
                // for simple, 3 =
                // for color
                orderDetailsTempDAO.setType(String.valueOf(1));// 1=Selected Item
                // and 2= Free
                orderDetailsTempDAO.setPriceType(String.valueOf(priceType));
                orderDetailsTempDAO.setDiscountId("");
                orderDetailsTempDAO.setDiscountType("");
                orderDetailsTempDAO.setDiscountAmount("");
                orderDetailsTempDAO.setDiscountPercentage("");
                orderDetailsTempDAO.setTotalFreeQuantity("");
                daoList.add(orderDetailsTempDAO);
                // The scheme row carries the free item, free quantity and discount figures, with
                // the price empty and the total set to the discount amount.
                if (mOrderOfParticularCategory.get(i).getDiscountId() != null
                        && !mOrderOfParticularCategory.get(i).getDiscountId().equals("")) {
                    OrderDetailsTempDAO orderDetailsTempDAO2 = new OrderDetailsTempDAO();
                    orderDetailsTempDAO2.setOrderId(orderId);
                    orderDetailsTempDAO2.setItemId(mOrderOfParticularCategory.get(i).getItemId());
                    orderDetailsTempDAO2.setFreeItemId(mOrderOfParticularCategory.get(i).getFreeItemId());
                    orderDetailsTempDAO2.setQuantity(mOrderOfParticularCategory.get(i).getFreeItemTotalQuantity());
                    orderDetailsTempDAO2.setPriceValue("");
                    orderDetailsTempDAO2.setTotal(mOrderOfParticularCategory.get(i).getTotalDiscountAmount());
                    orderDetailsTempDAO2.setUserSchemeDesc(mOrderOfParticularCategory.get(i).getUserSchemeDesc());
                    orderDetailsTempDAO2.setDisDescription(mOrderOfParticularCategory.get(i).getDiscountDesc());
                    orderDetailsTempDAO2.setStatus("");
                    orderDetailsTempDAO2.setColorId("");// For simple item no need for color
                    orderDetailsTempDAO2.setColorType("");// 1 = for Weight, 2 =
                    // for simple, 3 =
                    // for color
                    orderDetailsTempDAO2.setType(String.valueOf(2));// 1=Selected Item
                    // and 2= Free
                    orderDetailsTempDAO2.setPriceType("");
                    orderDetailsTempDAO2.setDiscountId(mOrderOfParticularCategory.get(i).getDiscountId());
                    orderDetailsTempDAO2.setDiscountType(String.valueOf(mOrderOfParticularCategory.get(i).getDiscountType()));
                    orderDetailsTempDAO2.setDiscountAmount(mOrderOfParticularCategory.get(i).getDiscountAmount());
                    orderDetailsTempDAO2.setDiscountPercentage(mOrderOfParticularCategory.get(i).getDiscountPercentage());
                    orderDetailsTempDAO2.setTotalFreeQuantity(mOrderOfParticularCategory.get(i).getFreeItemTotalQuantity());
                    daoList.add(orderDetailsTempDAO2);
                }

                // For Simple Item
            } else if (mOrderOfParticularCategory.get(i).getItemColorType() == 2) {
                OrderDetailsTempDAO orderDetailsTempDAO = new OrderDetailsTempDAO();
                orderDetailsTempDAO.setOrderId(orderId);
                orderDetailsTempDAO.setItemId(mOrderOfParticularCategory.get(i).getItemId());
                orderDetailsTempDAO.setFreeItemId("");
                orderDetailsTempDAO.setQuantity(mOrderOfParticularCategory.get(i).getItemQuantity());
                orderDetailsTempDAO.setPriceValue(mOrderOfParticularCategory.get(i).getItemPrice());
                orderDetailsTempDAO.setTotal(mOrderOfParticularCategory.get(i).getItemTotalPrice());
                orderDetailsTempDAO.setUserSchemeDesc("");
                orderDetailsTempDAO.setDisDescription("");
                orderDetailsTempDAO.setStatus("");
                orderDetailsTempDAO.setColorId("");// For simple item no need for color
                orderDetailsTempDAO.setColorType(String.valueOf(mOrderOfParticularCategory.get(i)
                        .getItemColorType()));// 1 = for Weight, 2 =
                // for simple, 3 =
                // for color
                orderDetailsTempDAO.setType(String.valueOf(1));// 1=Selected Item
                // and 2= Free
                orderDetailsTempDAO.setPriceType(String.valueOf(priceType));
                orderDetailsTempDAO.setDiscountId("");
                orderDetailsTempDAO.setDiscountType("");
                orderDetailsTempDAO.setDiscountAmount("");
                orderDetailsTempDAO.setDiscountPercentage("");
                orderDetailsTempDAO.setTotalFreeQuantity("");
                daoList.add(orderDetailsTempDAO);
                if (mOrderOfParticularCategory.get(i).getDiscountId() != null
                        && !mOrderOfParticularCategory.get(i).getDiscountId().equals("")) {
                    OrderDetailsTempDAO orderDetailsTempDAO2 = new OrderDetailsTempDAO();
                    orderDetailsTempDAO2.setOrderId(orderId);
                    orderDetailsTempDAO2.setItemId(mOrderOfParticularCategory.get(i).getItemId());
                    orderDetailsTempDAO2.setFreeItemId(mOrderOfParticularCategory.get(i).getFreeItemId());
                    orderDetailsTempDAO2.setQuantity(mOrderOfParticularCategory.get(i).getFreeItemTotalQuantity());
                    orderDetailsTempDAO2.setPriceValue("");
                    orderDetailsTempDAO2.setTotal(mOrderOfParticularCategory.get(i).getTotalDiscountAmount());
                    orderDetailsTempDAO2.setUserSchemeDesc(mOrderOfParticularCategory.get(i).getUserSchemeDesc());
                    orderDetailsTempDAO2.setDisDescription(mOrderOfParticularCategory.get(i).getDiscountDesc());
                    orderDetailsTempDAO2.setStatus("");
                    orderDetailsTempDAO2.setColorId("");// For simple item no need for color
                    orderDetailsTempDAO2.setColorType("");// 1 = for Weight, 2 =
                    // for simple, 3 =
                    // for color
                    orderDetailsTempDAO2.setType(String.valueOf(2));// 1=Selected Item
                    // and 2= Free
                    orderDetailsTempDAO2.setPriceType("");
                    orderDetailsTempDAO2.setDiscountId(mOrderOfParticularCategory.get(i).getDiscountId());
                    orderDetailsTempDAO2.setDiscountType(String.valueOf(mOrderOfParticularCategory.get(i).getDiscountType()));
                    orderDetailsTempDAO2.setDiscountAmount(mOrderOfParticularCategory.get(i).getDiscountAmount());
                    orderDetailsTempDAO2.setDiscountPercentage(mOrderOfParticularCategory.get(i).getDiscountPercentage());
                    orderDetailsTempDAO2.setTotalFreeQuantity(mOrderOfParticularCategory.get(i).getFreeItemTotalQuantity());
                    daoList.add(orderDetailsTempDAO2);
                }

                // For ColorWiseItem
            } else if (mOrderOfParticularCategory.get(i).getItemColorType() == 3) {
                // Without a color list no ordered rows are written for this item, though its
                // scheme row below still can be.
                if (mOrderOfParticularCategory.get(i).getColor() != null) {
                    for (int innerIndex = 0; innerIndex < mOrderOfParticularCategory.get(i).getColor().size(); innerIndex++) {
                        // Colors left empty in the color dialog are skipped.
                        if (!mOrderOfParticularCategory.get(i).getColor().get(innerIndex).getColorQuantity()
                                .equals("")) {
                            OrderDetailsTempDAO orderDetailsTempDAO = new OrderDetailsTempDAO();
                            orderDetailsTempDAO.setOrderId(orderId);
                            orderDetailsTempDAO.setItemId(mOrderOfParticularCategory.get(i).getItemId());
                            orderDetailsTempDAO.setFreeItemId("");// free
                            // item
                            // id
                            orderDetailsTempDAO.setQuantity(mOrderOfParticularCategory.get(i).getColor().get(innerIndex)
                                    .getColorQuantity());
                            orderDetailsTempDAO.setPriceValue(mOrderOfParticularCategory.get(i).getItemPrice());
                            orderDetailsTempDAO.setTotal(mOrderOfParticularCategory.get(i).getColor().get(innerIndex)
                                    .getColorWiseTotalPrice());
                            orderDetailsTempDAO.setUserSchemeDesc("");
                            orderDetailsTempDAO.setDisDescription("");
                            orderDetailsTempDAO.setStatus("");
                            orderDetailsTempDAO.setColorId(mOrderOfParticularCategory.get(i).getColor().get(innerIndex)
                                    .getColorId());
                            orderDetailsTempDAO.setColorType(String.valueOf(mOrderOfParticularCategory.get(i)
                                    .getItemColorType()));// 1 = for Weight, 2 =
                            // for simple, 3 =
                            // for color
                            orderDetailsTempDAO.setType(String.valueOf(1));// 1=Selected Item
                            // and 2= Free
                            orderDetailsTempDAO.setPriceType(String.valueOf(priceType));
                            orderDetailsTempDAO.setDiscountId("");
                            orderDetailsTempDAO.setDiscountType("");
                            orderDetailsTempDAO.setDiscountAmount("");
                            orderDetailsTempDAO.setDiscountPercentage("");
                            orderDetailsTempDAO.setTotalFreeQuantity("");
                            daoList.add(orderDetailsTempDAO);
                        }
                    }
                }
                // Scheme row of a multi-color item, written once per item however many colors were
                // ordered.
                if (mOrderOfParticularCategory.get(i).getDiscountId() != null
                        && !mOrderOfParticularCategory.get(i).getDiscountId().equals("")) {
                    OrderDetailsTempDAO orderDetailsTempDAO = new OrderDetailsTempDAO();
                    orderDetailsTempDAO.setOrderId(orderId);
                    orderDetailsTempDAO.setItemId(mOrderOfParticularCategory.get(i).getItemId());
                    orderDetailsTempDAO.setFreeItemId(mOrderOfParticularCategory.get(i).getFreeItemId());
                    orderDetailsTempDAO.setQuantity(mOrderOfParticularCategory.get(i).getFreeItemTotalQuantity());
                    orderDetailsTempDAO.setPriceValue("");
                    orderDetailsTempDAO.setTotal(mOrderOfParticularCategory.get(i).getTotalDiscountAmount());
                    orderDetailsTempDAO.setUserSchemeDesc(mOrderOfParticularCategory.get(i).getUserSchemeDesc());
                    orderDetailsTempDAO.setDisDescription(mOrderOfParticularCategory.get(i).getDiscountDesc());
                    orderDetailsTempDAO.setStatus("");
                    orderDetailsTempDAO.setColorId("");// For simple item no need for color
                    orderDetailsTempDAO.setColorType("");// 1 = for Weight, 2 =
                    // for simple, 3 =
                    // for color
                    orderDetailsTempDAO.setType(String.valueOf(2));// 1=Selected Item
                    // and 2= Free
                    orderDetailsTempDAO.setPriceType("");
                    orderDetailsTempDAO.setDiscountId(mOrderOfParticularCategory.get(i).getDiscountId());
                    orderDetailsTempDAO.setDiscountType(String.valueOf(mOrderOfParticularCategory.get(i).getDiscountType()));
                    orderDetailsTempDAO.setDiscountAmount(mOrderOfParticularCategory.get(i).getDiscountAmount());
                    orderDetailsTempDAO.setDiscountPercentage(mOrderOfParticularCategory.get(i).getDiscountPercentage());
                    orderDetailsTempDAO.setTotalFreeQuantity(mOrderOfParticularCategory.get(i).getFreeItemTotalQuantity());
                    daoList.add(orderDetailsTempDAO);
                }
            }
        }
        // All rows of this distributor go to the database in one call.
        db.insertIntoOrderDetailsTempTable(daoList);
    }

    /**
     * Writes the combo schemes applied to this distributor's order, linked to the header id. Only
     * entries for this distributor with status "1" are kept, so a combo the user removed (status
     * "2") is not saved. A null list writes nothing; a distributor with no applied combo still
     * reaches the batch insert with an empty list.
     */
    public void insertIntoOrderComboDiscountTempTable(String orderId, String distributorId) {
        if (comboSchemeListForAllOrderToSend != null) {
            List<OrderComboDiscountTempDAO> daoList = new ArrayList<OrderComboDiscountTempDAO>();
            for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) {
                if (comboSchemeListForAllOrderToSend.get(i).getDistributorId().equals(distributorId)) {
                    if (comboSchemeListForAllOrderToSend.get(i).getStatus().equals("1")) {
                        OrderComboDiscountTempDAO orderComboDiscountTempDAO = new OrderComboDiscountTempDAO();
                        orderComboDiscountTempDAO.setOrderId(orderId);
                        orderComboDiscountTempDAO.setDiscountId(comboSchemeListForAllOrderToSend.get(i).getDiscountId());
                        orderComboDiscountTempDAO.setItemId(comboSchemeListForAllOrderToSend.get(i).getItemId());
                        orderComboDiscountTempDAO.setDiscountType(comboSchemeListForAllOrderToSend.get(i).getDiscountType());
                        orderComboDiscountTempDAO.setDiscountAmount(comboSchemeListForAllOrderToSend.get(i).getDiscountAmount());
                        orderComboDiscountTempDAO.setDiscountPercentage(comboSchemeListForAllOrderToSend.get(i).getDiscountPercentage());
                        orderComboDiscountTempDAO.setFreeItemId(comboSchemeListForAllOrderToSend.get(i).getFreeItemId());
                        orderComboDiscountTempDAO.setTotalFreeQuantity(comboSchemeListForAllOrderToSend.get(i).getTotalFreeQuantity());
                        orderComboDiscountTempDAO.setDiscountDesc(comboSchemeListForAllOrderToSend.get(i).getDiscountDesc());
                        orderComboDiscountTempDAO.setTotalValueOfItems(comboSchemeListForAllOrderToSend.get(i).getTotalValueOfItems());
                        daoList.add(orderComboDiscountTempDAO);
                    }
                }
            }
            db.insertIntoOrderComboDiscountTempTable(daoList);
        }
    }

    /**
     * Asks DiscountEngine for item-level schemes with these arguments, builds their user
     * descriptions, then starts InsertSelectedItemInDataBase with {qty, distributorId,
     * isFocusItem} in that order. That task's onPostExecute reads mDiscountDAOItemWiseList, so the
     * lookup finishes before the task starts; if the engine throws, the list keeps the result of
     * the previous lookup.
     */
    public void CheckSchemesAndSaveInDB(String distributorId,
                                        String itemId, String qty, String isFocusItem) {
        DiscountEngine discountEngine = new DiscountEngine(
                (SoloApplication) getApplication());
        try {
            mDiscountDAOItemWiseList = discountEngine.getSchemeOnItem(distributorId,
                    app.getStateId(), app.getCityId(), retailerId, selectedCategoryId, itemId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Descriptions are written onto each DiscountDAO so the scheme chooser can show them.
        generateUserSchemeDescriptionOfItem(mDiscountDAOItemWiseList,
                selectedItemName, selectedItemCode);
        (new InsertSelectedItemInDataBase())
                .execute(new String[]{qty, distributorId, isFocusItem});
    }





	// Application Class Object Decleration
	SoloApplication app;

	// All Textview decleration
	TextView txtBillAmount;

	// String Decleration
	String retailerId;

	// Database List
	List<DiscountDAO> mDiscountDAOInvoiceWiseList = null;
	// Temp variable
	String selectedDistributorIdOfDialog;
	/**
	 * Net amount at the moment the invoice chooser's OK was pressed; the open discount dialog
	 * computes its percentage or cash discount from it.
	 */
	double tempNetPrice = 0.0;




	/**
	 * Single-choice list adapter used for both the invoice scheme chooser and the item scheme
	 * chooser; each row shows the scheme's user description, or "Open Scheme." when its open type
	 * is "1".
	 */
	class SchemesOnInvoiceAdapter extends ArrayAdapter<DiscountDAO> {

		// Invoice Scheme List Customized Adapter
		public SchemesOnInvoiceAdapter(Context context, int view, List<DiscountDAO> objectList) {
			super(context, view, objectList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View row = convertView;
			if (row == null) {
				LayoutInflater inflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Get Custom Row Layout with standard
				inflater.inflate(R.layout.layout_customized_textview, null);

				// The single-choice layout's root is a CheckedTextView, which is a TextView, so
				// the cast below holds.
				row = inflater.inflate(
						android.R.layout.simple_list_item_single_choice, null);
			}

			DiscountDAO object = getItem(position);

			TextView item = (TextView) row;
			item.setText(object.getUserSchemeDescription());
			// An open scheme's description is replaced, since its discount is only known once the
			// user enters it.
			if (object.getIsOpenType().equals("1")) {
				item.setText("Open Scheme.");
			}

			item.setTextColor(getResources().getColor(R.color.txt_color));

			return row;

		}
	}

	/**
	 * Shows the invoice scheme chooser for the distributor on screen in the confirm dialog.
	 * Schemes come from the engine for the given net amount; when the cart already has an item
	 * scheme, or this distributor has a combo not marked removed, only non-exclusive schemes ("2")
	 * are offered. On OK the discount is shown and stored through insertInvoiceSchemeInBean; with
	 * nothing to offer, an entry holding only the distributor and net total is appended.
	 */
	public void CheckInvoiceSchemes(final String totalNetPriceForInvoiceScheme) {

		DiscountEngine discountEngine = new DiscountEngine(
				(SoloApplication) getApplication());
		boolean hasValueOrder = false;
		try {
			// Get List
			mDiscountDAOInvoiceWiseList = discountEngine.getSchemeOnInvoice(
					totalNetPriceForInvoiceScheme, app.getStateId(), app.getCityId(), retailerId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Add User Description to List
		generateUserSchemeDescriptionOfInvoice(mDiscountDAOInvoiceWiseList);

		if (mDiscountDAOInvoiceWiseList != null
				&& mDiscountDAOInvoiceWiseList.size() != 0) {

			// mOrderOfParticularCategory holds this distributor's rows here, loaded by
			// FetchOrderListOfParticularDistributor just before.
			for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
				if (mOrderOfParticularCategory.get(i).getDiscountId() != null
						&& !mOrderOfParticularCategory.get(i).getDiscountId()
								.equals(""))
					hasValueOrder = true;
			}

			// Combos count only for the dialog's distributor and only while their status is not
			// "2".
			if (!hasValueOrder && comboSchemeListForAllOrderToSend!=null) {
				for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) {
					if (comboSchemeListForAllOrderToSend.get(i)
							.getDistributorId()
							.equals(selectedDistributorIdOfDialog)) {
						if (!comboSchemeListForAllOrderToSend.get(i)
								.getStatus().equals("2")) {
							hasValueOrder = true;
							break;
						}
					}
				}
			}

			// A new list is built on each call, so a scheme picked for another distributor does
			// not carry over.
			discountDAOListInvoiceWiseAfterCheckingExNonEx = new ArrayList<DiscountDAO>();
			if (hasValueOrder) {
				for (int i = 0; i < mDiscountDAOInvoiceWiseList.size(); i++) {

					if (mDiscountDAOInvoiceWiseList.get(i).getExclusiveType()
							.equals("2")) {// Non Exclusive Type

						DiscountDAO discountDAO = new DiscountDAO();

						discountDAO = mDiscountDAOInvoiceWiseList.get(i);
						discountDAOListInvoiceWiseAfterCheckingExNonEx
								.add(discountDAO);

					}

				}

			} else {
				discountDAOListInvoiceWiseAfterCheckingExNonEx
						.addAll(mDiscountDAOInvoiceWiseList);
			}
			if (discountDAOListInvoiceWiseAfterCheckingExNonEx != null
					&& discountDAOListInvoiceWiseAfterCheckingExNonEx.size() != 0) {

				// The chooser cannot be dismissed by back or outside touch, so OK is the only way
				// out of it.
				final Dialog dialog = new Dialog(TakeOrder.this);
				dialog.setContentView(R.layout.schemes_dialog);
				dialog.setTitle("Choose Invoice Scheme");
				dialog.setCancelable(false);

				ListView listView = (ListView) dialog
						.findViewById(R.id.schemes_listview);

				// Move open schemes to the end, keeping only the first one
				tempDiscountDaoForId = new ArrayList<DiscountDAO>();
				for (int i = 0; i < discountDAOListInvoiceWiseAfterCheckingExNonEx
						.size(); i++) {
					DiscountDAO temp = discountDAOListInvoiceWiseAfterCheckingExNonEx
							.get(i);
					if (temp.getIsOpenType().equals("1")) {
						tempDiscountDaoForId.add(temp);
					}
				}

				// Removal uses the DAO objects themselves, and only the first open scheme is
				// appended back, so several open schemes collapse into one row at the bottom: [A,
				// open1, B, open2] becomes [A, B, open1].
				for (int i = 0; i < tempDiscountDaoForId.size(); i++) {
					discountDAOListInvoiceWiseAfterCheckingExNonEx
							.remove(tempDiscountDaoForId.get(i));
				}

				if (tempDiscountDaoForId.size() > 0) {
					discountDAOListInvoiceWiseAfterCheckingExNonEx
							.add(tempDiscountDaoForId.get(0));
				}

				SchemesOnInvoiceAdapter schemesOnInvoiceAdapter = new SchemesOnInvoiceAdapter(
						TakeOrder.this,
						android.R.layout.simple_list_item_single_choice,
						discountDAOListInvoiceWiseAfterCheckingExNonEx);
				// The adapter wraps the filtered list itself, so a position in the chooser is a
				// position in that list.
				listView.setAdapter(schemesOnInvoiceAdapter);

				// Set selected Position 0
				listView.setItemChecked(0, true);
				// Row 0 is checked both on screen and in this field, so OK without a tap takes the
				// first scheme.
				selectedPositionOfInvoiceScheme = 0;

				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						selectedPositionOfInvoiceScheme = position;
					}
				});

				Button btnOkForSchemeDialog = (Button) dialog
						.findViewById(R.id.schemes_btn_ok);
				btnOkForSchemeDialog.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
								
								// The net amount before invoice discount is shown and kept in
								// tempNetPrice for the open discount dialog.
								txtBillAmount.setText(String.format("%.2f",(Double.parseDouble(String.valueOf(totalNetPriceForInvoiceScheme)))));
								tempNetPrice = Double.parseDouble(String.valueOf(totalNetPriceForInvoiceScheme));
								// Tapping the scheme name reopens the open discount dialog; the
								// name is made clickable only when an open scheme is chosen.
								txtItemName.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										showOpenDiscountDialog();

									}
								});

								// Open scheme: the amount is entered in showOpenDiscountDialog,
								// whose OK fills the totals and stores the invoice entry itself.
								if (discountDAOListInvoiceWiseAfterCheckingExNonEx
										.get(selectedPositionOfInvoiceScheme)
										.getIsOpenType().equals("1")) {

									// The entered text is reset so the dialog starts empty for
									// this distributor.
									openDialogTextValue = "";
									showOpenDiscountDialog();
									txtItemName.setClickable(true);
									txtItemName.setTextColor(Color.BLUE);
								} else {

									// Normal Scheme
									txtItemName.setClickable(false);
									txtItemName.setTextColor(Color.WHITE);

									if (discountDAOListInvoiceWiseAfterCheckingExNonEx
											.get(selectedPositionOfInvoiceScheme) != null)
										if (discountDAOListInvoiceWiseAfterCheckingExNonEx
												.get(selectedPositionOfInvoiceScheme)
												.getDiscountType().equals("1")) {

											txtItemName
													.setText(discountDAOListInvoiceWiseAfterCheckingExNonEx
															.get(selectedPositionOfInvoiceScheme)
															.getDiscountPercentage()
															+ "% Off");
											txtItemCode.setText("-");
											txtItemColor.setText("-");
											txtItemQuantity.setText("-");

											// Percentage of the net amount, e.g. 1000 at 5 gives
											// 50.
											double p = Double
													.parseDouble(totalNetPriceForInvoiceScheme)
													* Double
															.parseDouble(discountDAOListInvoiceWiseAfterCheckingExNonEx
																	.get(selectedPositionOfInvoiceScheme)
																	.getDiscountPercentage())
													/ 100;

											txtTotalDiscountPrice
													.setText("-"
															+ String.format(
																	"%.2f",
																	(Double.parseDouble(String
																			.valueOf(p)))));

											// The discount is rounded to two places before
											// subtracting, so shown discount and grand total add
											// up to the net amount: 999.99 at 7.5% gives 74.99925,
											// shown as 75.00, and a grand total of 924.99.
											double totalNetAmount = Double
													.parseDouble(totalNetPriceForInvoiceScheme)
													- Double.parseDouble(String
															.format(("%.2f"),
																	(Double.parseDouble(String
																			.valueOf(p)))));

											txtBillAmountAfterDiscount
													.setText(String
															.format("%.2f",
																	(Double.parseDouble(String
																			.valueOf(totalNetAmount)))));

											// Add to BEAN

											insertInvoiceSchemeInBean(
													selectedDistributorIdOfDialog,
													String.valueOf(totalNetAmount),
													String.format(("%.2f"),
															(Double.parseDouble(String
																	.valueOf(p)))));
										} else if (discountDAOListInvoiceWiseAfterCheckingExNonEx
												.get(selectedPositionOfInvoiceScheme)
												.getDiscountType()
												.equals("2")) {

											// Cash scheme: the label shows the amount off, and the
											// grand total is the net amount minus the scheme's
											// total discount, e.g. 1000 − 100 = 900.
											txtItemName
													.setText("Rs. "
															+ String.format(
																	"%.2f",
																	(Double.parseDouble(String
																			.valueOf(discountDAOListInvoiceWiseAfterCheckingExNonEx
																					.get(selectedPositionOfInvoiceScheme)
																					.getTotalDiscountAmount()))))
															+ " Off");
											txtItemCode.setText("-");
											txtItemColor.setText("-");
											txtItemQuantity.setText("-");

											txtTotalDiscountPrice
													.setText("-"
															+ String.format(
																	"%.2f",
																	(Double.parseDouble(String
																			.valueOf(discountDAOListInvoiceWiseAfterCheckingExNonEx
																					.get(selectedPositionOfInvoiceScheme)
																					.getTotalDiscountAmount())))));

											double totalNetAmount = Double
													.parseDouble(totalNetPriceForInvoiceScheme)
													- Double.parseDouble(discountDAOListInvoiceWiseAfterCheckingExNonEx
															.get(selectedPositionOfInvoiceScheme)
															.getTotalDiscountAmount());

											txtBillAmountAfterDiscount
													.setText(String
															.format("%.2f",
																	(Double.parseDouble(String
																			.valueOf(totalNetAmount)))));

											// Add to BEAN

											insertInvoiceSchemeInBean(
													selectedDistributorIdOfDialog,
													String.valueOf(totalNetAmount),
													String.valueOf(discountDAOListInvoiceWiseAfterCheckingExNonEx
															.get(selectedPositionOfInvoiceScheme)
															.getTotalDiscountAmount()));

										} else if (discountDAOListInvoiceWiseAfterCheckingExNonEx
												.get(selectedPositionOfInvoiceScheme)
												.getDiscountType()
												.equals("3")) {

											// Free goods scheme: the first free item's name, code
											// and quantity fill the scheme row, the money discount
											// is 0, and the grand total equals the net amount.
											txtItemColor.setText("-");
											txtItemName
													.setText(discountDAOListInvoiceWiseAfterCheckingExNonEx
															.get(selectedPositionOfInvoiceScheme)
															.getFocDetailObjList()
															.get(0)
															.getFreeItemName());
											txtItemCode
													.setText(discountDAOListInvoiceWiseAfterCheckingExNonEx
															.get(selectedPositionOfInvoiceScheme)
															.getFocDetailObjList()
															.get(0)
															.getFreeItemCode());
											txtItemQuantity
													.setText(discountDAOListInvoiceWiseAfterCheckingExNonEx
															.get(selectedPositionOfInvoiceScheme)
															.getFocDetailObjList()
															.get(0)
															.getTotalFreeQty());

											txtTotalDiscountPrice.setText("-0");

											txtBillAmountAfterDiscount
													.setText(String
															.format("%.2f",
																	(Double.parseDouble(String
																			.valueOf(totalNetPriceForInvoiceScheme)))));

											// Add to BEAN

											insertInvoiceSchemeInBean(
													selectedDistributorIdOfDialog,
													totalNetPriceForInvoiceScheme,
													String.valueOf(0));

										}

								}

								Log.d("", ""
										+ invoiceSchemeListForAllOrderToSend);
							}
						});
				dialog.show();
			} else {
				// Schemes exist but none survive the exclusive filter: the scheme row is blanked
				// and an entry holding only distributor and net total is appended.
				txtItemName.setText("");
				txtItemCode.setText("");
				txtItemColor.setText("");
				txtItemQuantity.setText("");
				txtTotalDiscountPrice.setText("");

				InvoiceSchemeBean schemeBean = new InvoiceSchemeBean();
				schemeBean.setDistributorId(selectedDistributorIdOfDialog);
				schemeBean.setTotalInvoiceAmount(totalNetPriceForInvoiceScheme);
				schemeBean.setDiscountType("");
				schemeBean.setDiscountAmount("");
				schemeBean.setDiscountPercentage("");
				schemeBean.setFreeItemId("");
				schemeBean.setTotalFreeQuantity("");
				schemeBean.setDiscountDesc("");
				schemeBean.setUserSchemeDesc("");
				schemeBean.setDiscountId("");

				invoiceSchemeListForAllOrderToSend.add(schemeBean);
			}
		} else {

			// No invoice scheme for this amount: the same blank row and entry.
			txtItemName.setText("");
			txtItemCode.setText("");
			txtItemColor.setText("");
			txtItemQuantity.setText("");
			txtTotalDiscountPrice.setText("");

			InvoiceSchemeBean schemeBean = new InvoiceSchemeBean();
			schemeBean.setDistributorId(selectedDistributorIdOfDialog);
			schemeBean.setTotalInvoiceAmount(totalNetPriceForInvoiceScheme);
			schemeBean.setDiscountType("");
			schemeBean.setDiscountAmount("");
			schemeBean.setDiscountPercentage("");
			schemeBean.setFreeItemId("");
			schemeBean.setTotalFreeQuantity("");
			schemeBean.setDiscountDesc("");
			schemeBean.setUserSchemeDesc("");
			schemeBean.setDiscountId("");

			invoiceSchemeListForAllOrderToSend.add(schemeBean);
		}
	}

	/**
	 * Background counterpart of CheckInvoiceSchemes, called by FetchOrderListOfAllDistributor for
	 * each distributor of the cart: no chooser and no view changes, the first scheme left after
	 * the exclusive filter is taken, and the result is stored for the given distributor. Here any
	 * combo entry for the distributor forces the non-exclusive filter, whatever its status.
	 */
	public void CheckInvoiceSchemesAll(String totalNetPriceForInvoiceScheme,
			final String selectedDistributorId) {
		DiscountEngine discountEngine = new DiscountEngine(
				(SoloApplication) getApplication());
		boolean hasValueOrder = false;
		try {
			// Get List
			mDiscountDAOInvoiceWiseList = discountEngine.getSchemeOnInvoice(totalNetPriceForInvoiceScheme, app.getStateId(), app.getCityId(), retailerId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Add User Description to List
		generateUserSchemeDescriptionOfInvoice(mDiscountDAOInvoiceWiseList);

		if (mDiscountDAOInvoiceWiseList != null
				&& mDiscountDAOInvoiceWiseList.size() != 0) {

			// The scan stops at the first row carrying an item scheme.
			for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
				if (mOrderOfParticularCategory.get(i).getDiscountId() != null
						&& !mOrderOfParticularCategory.get(i).getDiscountId().equals("")) {
					hasValueOrder = true;
					break;
				}
			}

			if (!hasValueOrder && comboSchemeListForAllOrderToSend != null) {
				for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) {
					if (comboSchemeListForAllOrderToSend.get(i).getDistributorId().equals(selectedDistributorId)) {
						hasValueOrder = true;
						break;
					}
				}
			}
			
			discountDAOListInvoiceWiseAfterCheckingExNonEx = new ArrayList<DiscountDAO>();
			if (hasValueOrder) {
				for (int i = 0; i < mDiscountDAOInvoiceWiseList.size(); i++) {
					if (mDiscountDAOInvoiceWiseList.get(i).getExclusiveType().equals("2")) {// Non Exclusive Type

						DiscountDAO discountDAO = new DiscountDAO();

						discountDAO = mDiscountDAOInvoiceWiseList.get(i);
						discountDAOListInvoiceWiseAfterCheckingExNonEx
								.add(discountDAO);
					}
				}
			} else {
				discountDAOListInvoiceWiseAfterCheckingExNonEx.addAll(mDiscountDAOInvoiceWiseList);
			}
			if (discountDAOListInvoiceWiseAfterCheckingExNonEx != null
					&& discountDAOListInvoiceWiseAfterCheckingExNonEx.size() != 0) {

				// insertInvoiceSchemeInBean reads the scheme at selectedPositionOfInvoiceScheme,
				// so it is pinned to the first one here.
				selectedPositionOfInvoiceScheme = 0;
				
				if (discountDAOListInvoiceWiseAfterCheckingExNonEx
						.get(selectedPositionOfInvoiceScheme) != null)
					
					if (discountDAOListInvoiceWiseAfterCheckingExNonEx
							.get(selectedPositionOfInvoiceScheme)
							.getDiscountType().equals("1")) {
						
						// Percentage case, with the discount rounded to two places before the
						// subtraction as in the chooser: 2500 at 4% gives 100.00 and a total of
						// 2400. The cash case stores net minus the scheme's total discount, and
						// the free goods case keeps the net amount with a discount of 0.
						double p = Double.parseDouble(totalNetPriceForInvoiceScheme) * Double.parseDouble(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme)
						.getDiscountPercentage()) / 100;

						// Add to BEAN
						double totalNetAmount = Double.parseDouble(totalNetPriceForInvoiceScheme) - Double.parseDouble(String
										.format(("%.2f"), (Double.parseDouble(String.valueOf(p)))));

						
						insertInvoiceSchemeInBean(
								selectedDistributorId,
								String.valueOf(totalNetAmount),
								String.format(("%.2f"),
										(Double.parseDouble(String
												.valueOf(p)))));
						
					} else if (discountDAOListInvoiceWiseAfterCheckingExNonEx
							.get(selectedPositionOfInvoiceScheme)
							.getDiscountType().equals("2")) {
						
						// Add to BEAN
						insertInvoiceSchemeInBean(
								selectedDistributorId,
								String.valueOf(Double.parseDouble(totalNetPriceForInvoiceScheme) - Double.parseDouble(discountDAOListInvoiceWiseAfterCheckingExNonEx
										.get(selectedPositionOfInvoiceScheme)
										.getTotalDiscountAmount())),
								String.valueOf(discountDAOListInvoiceWiseAfterCheckingExNonEx
										.get(selectedPositionOfInvoiceScheme)
										.getTotalDiscountAmount()));
						
					} else if (discountDAOListInvoiceWiseAfterCheckingExNonEx
							.get(selectedPositionOfInvoiceScheme)
							.getDiscountType()
							.equals("3")) {

						// Add to BEAN
						insertInvoiceSchemeInBean(
								selectedDistributorId,
								totalNetPriceForInvoiceScheme,
								String.valueOf(0));

					}

			} else {
				// No scheme after filtering: an entry carrying only distributor and total.
				InvoiceSchemeBean schemeBean = new InvoiceSchemeBean();
				schemeBean.setDistributorId(selectedDistributorId);
				schemeBean.setTotalInvoiceAmount(totalNetPriceForInvoiceScheme);
				schemeBean.setDiscountType("");
				schemeBean.setDiscountAmount("");
				schemeBean.setDiscountPercentage("");
				schemeBean.setFreeItemId("");
				schemeBean.setTotalFreeQuantity("");
				schemeBean.setDiscountDesc("");
				schemeBean.setUserSchemeDesc("");
				schemeBean.setDiscountId("");
				invoiceSchemeListForAllOrderToSend.add(schemeBean);
			}
		} else {
			InvoiceSchemeBean schemeBean = new InvoiceSchemeBean();
			schemeBean.setDistributorId(selectedDistributorId);
			schemeBean.setTotalInvoiceAmount(totalNetPriceForInvoiceScheme);
			schemeBean.setDiscountType("");
			schemeBean.setDiscountAmount("");
			schemeBean.setDiscountPercentage("");
			schemeBean.setFreeItemId("");
			schemeBean.setTotalFreeQuantity("");
			schemeBean.setDiscountDesc("");
			schemeBean.setUserSchemeDesc("");
			schemeBean.setDiscountId("");
			invoiceSchemeListForAllOrderToSend.add(schemeBean);
		}
	}




	/**
	 * Finds combo schemes for one distributor's cart and stores them through
	 * insertComboSchemeInBean. If the engine throws, discountDAOListComboWise keeps its previous
	 * value and that is what gets stored for this distributor.
	 */
	public void checkComboSchemesAll(final String invoiceRefNo, String distributorId) {
		DiscountEngine discountEngineObj = new DiscountEngine((SoloApplication) getApplication());
		try {

			List<PurchasedOrderBean> mOrdersFromDb = new ArrayList<PurchasedOrderBean>();
			// Reads mOrderOfParticularCategory, so the caller loads this distributor's rows first;
			// only rows with a null discount id are offered to the engine as purchased items.
			if (mOrderOfParticularCategory != null) {
				for (OrderOfParticularCategoryBean orderBean : mOrderOfParticularCategory) {
					if (orderBean.getDiscountId() == null) {
						PurchasedOrderBean purchasedOrderBean = new PurchasedOrderBean();
						purchasedOrderBean.setItemId(orderBean.getItemId());
						purchasedOrderBean.setItemCode(orderBean.getItemCode());
						purchasedOrderBean.setItemName(orderBean.getItemName());
						purchasedOrderBean.setItemTotalPrice(orderBean.getItemTotalPrice());
						mOrdersFromDb.add(purchasedOrderBean);
					}
				}
			}

			discountDAOListComboWise = discountEngineObj.getComboScheme(app.getStateId(), app.getCityId(), retailerId, mOrdersFromDb);
			// Combo descriptions are written onto the DAOs before the beans copy them.
			generateUserSchemeDescriptionOfInvoice(discountDAOListComboWise);
		} catch (Exception e) {
			e.printStackTrace();
		}

		insertComboSchemeInBean(distributorId);
	}

	/**
	 * Replaces this distributor's entries in comboSchemeListForAllOrderToSend with one
	 * ComboSchemeBean per scheme in discountDAOListComboWise, each with status "1". Entries
	 * already held for the distributor are removed first; otherwise the new ones are appended.
	 * Because every call resets status to "1", a removal made in ComboSchemesListAdatper lasts
	 * only until the next FetchOrderListOfAllDistributor run.
	 */
	public void insertComboSchemeInBean(String distributorId) {
		if (comboSchemeListForAllOrderToSend.size() == 0) {
			if (discountDAOListComboWise == null || discountDAOListComboWise.size() == 0) {
			} else {
				for (int i = 0; i < discountDAOListComboWise.size(); i++) {
					ComboSchemeBean comboSchemeBean = new ComboSchemeBean();
					comboSchemeBean.setDiscountId(discountDAOListComboWise.get(i).getDiscountId());
					if (discountDAOListComboWise.get(i).getComboitemList() != null && discountDAOListComboWise.get(i).getComboitemList().size() != 0) {
						// Combo item ids are joined with commas and no trailing comma: items 11,
						// 12 and 15 become "11,12,15".
						StringBuilder stringBuilder = new StringBuilder();
						for (int j = 0; j < discountDAOListComboWise.get(i).getComboitemList().size(); j++) {
							if (j == (discountDAOListComboWise.get(i).getComboitemList().size() - 1)) {
								stringBuilder.append(discountDAOListComboWise.get(i).getComboitemList().get(j).getItemId());
							} else {
								stringBuilder.append(discountDAOListComboWise.get(i).getComboitemList().get(j).getItemId());
								stringBuilder.append(",");
							}
						}
						comboSchemeBean.setItemId(stringBuilder.toString());
					} else {
						comboSchemeBean.setItemId("");
					}
					comboSchemeBean.setDistributorId(distributorId);
					comboSchemeBean.setDiscountType(discountDAOListComboWise.get(i).getDiscountType());
					// Percentage combos store the money discount rounded to two places, e.g. a
					// total value of 2000 at 10% gives "200.00"; other types copy the engine's
					// total discount amount.
					if (discountDAOListComboWise.get(i).getDiscountType().equals("1")) {
						String discount = String.format("%.2f", Double.parseDouble(String.valueOf((Double.parseDouble(discountDAOListComboWise.get(i).getTotalValue()) * Double.parseDouble(discountDAOListComboWise.get(i).getDiscountPercentage()) / 100.00))));
						comboSchemeBean.setDiscountAmount(discount);
					} else {
						comboSchemeBean.setDiscountAmount(discountDAOListComboWise.get(i).getTotalDiscountAmount());
					}

					comboSchemeBean.setDiscountPercentage(discountDAOListComboWise.get(i).getDiscountPercentage());

					// Only the first free goods entry is copied; without one, the free item id and
					// quantity are empty and name and code stay unset.
					if (discountDAOListComboWise.get(i).getFocDetailObjList() != null && discountDAOListComboWise.get(i).getFocDetailObjList().size() != 0) {
						comboSchemeBean.setFreeItemId(discountDAOListComboWise.get(i).getFocDetailObjList().get(0).getFreeItemId());
						comboSchemeBean.setTotalFreeQuantity(discountDAOListComboWise.get(i).getFocDetailObjList().get(0).getTotalFreeQty());
						comboSchemeBean.setFreeItemName(discountDAOListComboWise.get(i).getFocDetailObjList().get(0).getFreeItemName());
						comboSchemeBean.setFreeItemCode(discountDAOListComboWise.get(i).getFocDetailObjList().get(0).getFreeItemCode());
					} else {
						comboSchemeBean.setFreeItemId("");
						comboSchemeBean.setTotalFreeQuantity("");
					}
					comboSchemeBean.setDiscountDesc(discountDAOListComboWise.get(i).getDiscountDesc());
					comboSchemeBean.setUserSchemeDesc(discountDAOListComboWise.get(i).getUserSchemeDescription());
					comboSchemeBean.setTotalValueOfItems(discountDAOListComboWise.get(i).getTotalValue());
					comboSchemeBean.setStatus("1");
					comboSchemeListForAllOrderToSend.add(comboSchemeBean);
				}
			}
		} else if (comboSchemeListForAllOrderToSend.size() > 0) {
			// flag stays true when no entry belongs to this distributor yet.
			boolean flag = true;
			for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) {
				if (comboSchemeListForAllOrderToSend.get(i).getDistributorId().equals(distributorId)) {
					flag = false;
					break;
				}
			}
			if (flag) {
				if (discountDAOListComboWise == null || discountDAOListComboWise.size() == 0) {
				} else {
					for (int i = 0; i < discountDAOListComboWise.size(); i++) {
						ComboSchemeBean comboSchemeBean = new ComboSchemeBean();
						comboSchemeBean.setDiscountId(discountDAOListComboWise.get(i).getDiscountId());
						if (discountDAOListComboWise.get(i).getComboitemList() != null && discountDAOListComboWise.get(i).getComboitemList().size() != 0) {
							StringBuilder stringBuilder = new StringBuilder();
							for (int j = 0; j < discountDAOListComboWise.get(i).getComboitemList().size(); j++) {
								if (j == (discountDAOListComboWise.get(i).getComboitemList().size() - 1)) {
									stringBuilder.append(discountDAOListComboWise.get(i).getComboitemList().get(j).getItemId());
								} else {
									stringBuilder.append(discountDAOListComboWise.get(i).getComboitemList().get(j).getItemId());
									stringBuilder.append(",");
								}
							}
							comboSchemeBean.setItemId(stringBuilder.toString());
						} else {
							comboSchemeBean.setItemId("");
						}
						comboSchemeBean.setDistributorId(distributorId);
						comboSchemeBean.setDiscountType(discountDAOListComboWise.get(i).getDiscountType());
						if (discountDAOListComboWise.get(i).getDiscountType().equals("1")) {
							String discount = String.format("%.2f", Double.parseDouble(String.valueOf((Double.parseDouble(discountDAOListComboWise.get(i).getTotalValue()) * Double.parseDouble(discountDAOListComboWise.get(i).getDiscountPercentage()) / 100.00))));

							comboSchemeBean.setDiscountAmount(discount);
						} else {
							comboSchemeBean.setDiscountAmount(discountDAOListComboWise.get(i).getTotalDiscountAmount());
						}
						comboSchemeBean.setDiscountPercentage(discountDAOListComboWise.get(i).getDiscountPercentage());
						if (discountDAOListComboWise.get(i).getFocDetailObjList() != null && discountDAOListComboWise.get(i).getFocDetailObjList().size() != 0) {
							comboSchemeBean.setFreeItemId(discountDAOListComboWise.get(i).getFocDetailObjList().get(0).getFreeItemId());
							comboSchemeBean.setTotalFreeQuantity(discountDAOListComboWise.get(i).getFocDetailObjList().get(0).getTotalFreeQty());
							comboSchemeBean.setFreeItemName(discountDAOListComboWise.get(i).getFocDetailObjList().get(0).getFreeItemName());
							comboSchemeBean.setFreeItemCode(discountDAOListComboWise.get(i).getFocDetailObjList().get(0).getFreeItemCode());
						} else {
							comboSchemeBean.setFreeItemId("");
							comboSchemeBean.setTotalFreeQuantity("");
						}


						comboSchemeBean.setDiscountDesc(discountDAOListComboWise.get(i).getDiscountDesc());
						comboSchemeBean.setUserSchemeDesc(discountDAOListComboWise.get(i).getUserSchemeDescription());
						comboSchemeBean.setTotalValueOfItems(discountDAOListComboWise.get(i).getTotalValue());
						comboSchemeBean.setStatus("1");
						comboSchemeListForAllOrderToSend.add(comboSchemeBean);
					}
				}
			} else {
				for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) {
					if (comboSchemeListForAllOrderToSend.get(i).getDistributorId().equals(distributorId)) {
						// Removing shifts the next entry into index i, so i is stepped back to
						// look at that index again.
						comboSchemeListForAllOrderToSend.remove(i);
						i--;
					}
				}

				if (discountDAOListComboWise == null || discountDAOListComboWise.size() == 0) {
				} else {
					for (int i = 0; i < discountDAOListComboWise.size(); i++) {
						ComboSchemeBean comboSchemeBean = new ComboSchemeBean();
						comboSchemeBean.setDiscountId(discountDAOListComboWise.get(i).getDiscountId());
						if (discountDAOListComboWise.get(i).getComboitemList() != null && discountDAOListComboWise.get(i).getComboitemList().size() != 0) {
							StringBuilder stringBuilder = new StringBuilder();
							for (int j = 0; j < discountDAOListComboWise.get(i).getComboitemList().size(); j++) {
								if (j == (discountDAOListComboWise.get(i).getComboitemList().size() - 1)) {
									stringBuilder.append(discountDAOListComboWise.get(i).getComboitemList().get(j).getItemId());
								} else {
									stringBuilder.append(discountDAOListComboWise.get(i).getComboitemList().get(j).getItemId());
									stringBuilder.append(",");
								}
							}
							comboSchemeBean.setItemId(stringBuilder.toString());
						} else {
							comboSchemeBean.setItemId("");
						}
						comboSchemeBean.setDistributorId(distributorId);
						comboSchemeBean.setDiscountType(discountDAOListComboWise.get(i).getDiscountType());
						if (discountDAOListComboWise.get(i).getDiscountType().equals("1")) {
							String discount = String.format("%.2f", Double.parseDouble(String.valueOf((Double.parseDouble(discountDAOListComboWise.get(i).getTotalValue()) * Double.parseDouble(discountDAOListComboWise.get(i).getDiscountPercentage()) / 100.00))));
							comboSchemeBean.setDiscountAmount(discount);
						} else {
							comboSchemeBean.setDiscountAmount(discountDAOListComboWise.get(i).getTotalDiscountAmount());
						}
						comboSchemeBean.setDiscountPercentage(discountDAOListComboWise.get(i).getDiscountPercentage());
						if (discountDAOListComboWise.get(i).getFocDetailObjList() != null && discountDAOListComboWise.get(i).getFocDetailObjList().size() != 0) {
							comboSchemeBean.setFreeItemId(discountDAOListComboWise.get(i).getFocDetailObjList().get(0).getFreeItemId());
							comboSchemeBean.setTotalFreeQuantity(discountDAOListComboWise.get(i).getFocDetailObjList().get(0).getTotalFreeQty());
							comboSchemeBean.setFreeItemName(discountDAOListComboWise.get(i).getFocDetailObjList().get(0).getFreeItemName());
							comboSchemeBean.setFreeItemCode(discountDAOListComboWise.get(i).getFocDetailObjList().get(0).getFreeItemCode());
						} else {
							comboSchemeBean.setFreeItemId("");
							comboSchemeBean.setTotalFreeQuantity("");
						}

						comboSchemeBean.setDiscountDesc(discountDAOListComboWise.get(i).getDiscountDesc());
						comboSchemeBean.setUserSchemeDesc(discountDAOListComboWise.get(i).getUserSchemeDescription());
						comboSchemeBean.setTotalValueOfItems(discountDAOListComboWise.get(i).getTotalValue());
						comboSchemeBean.setStatus("1");
						comboSchemeListForAllOrderToSend.add(comboSchemeBean);
					}
				}
			}
		}
	}




	/**
	 * Distributor chosen while All was selected; it is the fallback for rows whose category has no
	 * distributor in mDistributorCategory.
	 */
	String selectedDistributorIdForAllCategory = "";


	
	/**
	 * Percentage typed in the open discount dialog, stored as the invoice discount percentage.
	 */
	double openPercentageEnter = 0.0;


	/**
	 * Adding and updating Invoice Scheme in complete POJO (list) for sending.
	 * 
	 * @param dishtibutorId
	 * @param totalInvoice
	 * @param discountAmount
	 */
	public void insertInvoiceSchemeInBean(String dishtibutorId,
			String totalInvoice, String discountAmount) {

		// Entries are keyed by distributor id: a new entry is appended when none has the id,
		// otherwise the existing one is overwritten in place. Type, percentage, descriptions and
		// free item come from the scheme at selectedPositionOfInvoiceScheme; for an open scheme
		// the percentage is the entered one (or "0" for cash), and the discount id comes from the
		// first open scheme when its type matches the choice, else from the second. The first free
		// goods entry is read for every scheme type.
		if (invoiceSchemeListForAllOrderToSend.size() == 0) {

			InvoiceSchemeBean Invoice = new InvoiceSchemeBean();

			Invoice.setDistributorId(dishtibutorId);
			Invoice.setTotalInvoiceAmount(totalInvoice);
			Invoice.setDiscountType(discountDAOListInvoiceWiseAfterCheckingExNonEx
					.get(selectedPositionOfInvoiceScheme).getDiscountType());
			Invoice.setDiscountAmount(discountAmount);

			if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(
					selectedPositionOfInvoiceScheme).getIsOpenType().equals("1")) {

				/*
				 * when invoice is open type
				 */
				if (dialogRadioButtonSelected.equals("Percentage")) {
					// With open schemes [cash, percentage], a percentage choice fails the entry-0
					// type check and takes entry 1's id.
					Invoice.setDiscountPercentage(String
							.valueOf(openPercentageEnter));
					if (tempDiscountDaoForId.get(0).getDiscountType()
							.equals("1"))
						Invoice.setDiscountId(tempDiscountDaoForId.get(0)
								.getDiscountId());
					else if (tempDiscountDaoForId.size() > 1)
						Invoice.setDiscountId(tempDiscountDaoForId.get(1)
								.getDiscountId());
				} else if (dialogRadioButtonSelected.equals("Cash")) {
					Invoice.setDiscountPercentage("0");
					if (tempDiscountDaoForId.get(0).getDiscountType()
							.equals("2"))
						Invoice.setDiscountId(tempDiscountDaoForId.get(0)
								.getDiscountId());
					else if (tempDiscountDaoForId.size() > 1)
						Invoice.setDiscountId(tempDiscountDaoForId.get(1)
								.getDiscountId());
				}
			} else {
				/*
				 * when invoice is not open type
				 */
				Invoice.setDiscountPercentage(discountDAOListInvoiceWiseAfterCheckingExNonEx
						.get(selectedPositionOfInvoiceScheme)
						.getDiscountPercentage());
			}

			Invoice.setFreeItemId(discountDAOListInvoiceWiseAfterCheckingExNonEx
					.get(selectedPositionOfInvoiceScheme).getFocDetailObjList()
					.get(0).getFreeItemId());
			Invoice.setTotalFreeQuantity(discountDAOListInvoiceWiseAfterCheckingExNonEx
					.get(selectedPositionOfInvoiceScheme).getFocDetailObjList()
					.get(0).getTotalFreeQty());

			Invoice.setDiscountDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx
					.get(selectedPositionOfInvoiceScheme).getDiscountDesc());
			Invoice.setUserSchemeDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx
					.get(selectedPositionOfInvoiceScheme)
					.getUserSchemeDescription());

			invoiceSchemeListForAllOrderToSend.add(Invoice);

		} else if (invoiceSchemeListForAllOrderToSend.size() > 0) {
			// 1 means no entry for this distributor yet; otherwise customPosition is the entry to
			// overwrite.
			int noInnerListIsHavingDistributorId = 1;
			int customPosition = 0;

			for (int i = 0; i < invoiceSchemeListForAllOrderToSend.size(); i++) {

				if (invoiceSchemeListForAllOrderToSend.get(i)
						.getDistributorId().equals(dishtibutorId)) {

					noInnerListIsHavingDistributorId = 0;
					customPosition = i;
					break;
				}
			}

			if (noInnerListIsHavingDistributorId == 1) {

				InvoiceSchemeBean InvoiceListData = new InvoiceSchemeBean();

				InvoiceListData.setDistributorId(dishtibutorId);
				InvoiceListData.setTotalInvoiceAmount(totalInvoice);
				InvoiceListData
						.setDiscountType(discountDAOListInvoiceWiseAfterCheckingExNonEx
								.get(selectedPositionOfInvoiceScheme)
								.getDiscountType());
				InvoiceListData.setDiscountAmount(discountAmount);

				if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(
						selectedPositionOfInvoiceScheme).getIsOpenType()
						.equals("1")) {
					/*
					 * when invoice is open type
					 */
					if (dialogRadioButtonSelected.equals("Percentage")) {
						InvoiceListData.setDiscountPercentage(String
								.valueOf(openPercentageEnter));
						if (tempDiscountDaoForId.get(0).getDiscountType()
								.equals("1"))
							InvoiceListData.setDiscountId(tempDiscountDaoForId
									.get(0).getDiscountId());
						else if (tempDiscountDaoForId.size() > 1)
							InvoiceListData.setDiscountId(tempDiscountDaoForId
									.get(1).getDiscountId());
					} else if (dialogRadioButtonSelected.equals("Cash")) {
						InvoiceListData.setDiscountPercentage("0");
						if (tempDiscountDaoForId.get(0).getDiscountType()
								.equals("2"))
							InvoiceListData.setDiscountId(tempDiscountDaoForId
									.get(0).getDiscountId());
						else if (tempDiscountDaoForId.size() > 1)
							InvoiceListData.setDiscountId(tempDiscountDaoForId
									.get(1).getDiscountId());
					}
				} else {
					/*
					 * when invoice is not open type
					 */
					InvoiceListData
							.setDiscountPercentage(discountDAOListInvoiceWiseAfterCheckingExNonEx
									.get(selectedPositionOfInvoiceScheme)
									.getDiscountPercentage());
				}

				InvoiceListData
						.setFreeItemId(discountDAOListInvoiceWiseAfterCheckingExNonEx
								.get(selectedPositionOfInvoiceScheme)
								.getFocDetailObjList().get(0).getFreeItemId());

				InvoiceListData
						.setTotalFreeQuantity(discountDAOListInvoiceWiseAfterCheckingExNonEx
								.get(selectedPositionOfInvoiceScheme)
								.getFocDetailObjList().get(0).getTotalFreeQty());

				InvoiceListData
						.setDiscountDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx
								.get(selectedPositionOfInvoiceScheme)
								.getDiscountDesc());

				InvoiceListData
						.setUserSchemeDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx
								.get(selectedPositionOfInvoiceScheme)
								.getUserSchemeDescription());

				invoiceSchemeListForAllOrderToSend.add(InvoiceListData);

			} else {

				// Existing entry: the same object is updated field by field.
				InvoiceSchemeBean InvoiceListData = invoiceSchemeListForAllOrderToSend
						.get(customPosition);

				InvoiceListData.setDistributorId(dishtibutorId);
				InvoiceListData.setTotalInvoiceAmount(totalInvoice);
				InvoiceListData
						.setDiscountType(discountDAOListInvoiceWiseAfterCheckingExNonEx
								.get(selectedPositionOfInvoiceScheme)
								.getDiscountType());
				InvoiceListData.setDiscountAmount(discountAmount);

				if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(
						selectedPositionOfInvoiceScheme).getIsOpenType()
						.equals("1")) {
					/*
					 * when invoice is open type
					 */
					if (dialogRadioButtonSelected.equals("Percentage")) {
						InvoiceListData.setDiscountPercentage(String
								.valueOf(openPercentageEnter));
						if (tempDiscountDaoForId.get(0).getDiscountType()
								.equals("1"))
							InvoiceListData.setDiscountId(tempDiscountDaoForId
									.get(0).getDiscountId());
						else if (tempDiscountDaoForId.size() > 1)
							InvoiceListData.setDiscountId(tempDiscountDaoForId
									.get(1).getDiscountId());
					} else if (dialogRadioButtonSelected.equals("Cash")) {
						InvoiceListData.setDiscountPercentage("0");
						if (tempDiscountDaoForId.get(0).getDiscountType()
								.equals("2"))
							InvoiceListData.setDiscountId(tempDiscountDaoForId
									.get(0).getDiscountId());
						else if (tempDiscountDaoForId.size() > 1)
							InvoiceListData.setDiscountId(tempDiscountDaoForId
									.get(1).getDiscountId());
					}
				} else {
					/*
					 * when invoice is not open type
					 */
					InvoiceListData
							.setDiscountPercentage(discountDAOListInvoiceWiseAfterCheckingExNonEx
									.get(selectedPositionOfInvoiceScheme)
									.getDiscountPercentage());
				}

				InvoiceListData
						.setFreeItemId(discountDAOListInvoiceWiseAfterCheckingExNonEx
								.get(selectedPositionOfInvoiceScheme)
								.getFocDetailObjList().get(0).getFreeItemId());

				InvoiceListData
						.setTotalFreeQuantity(discountDAOListInvoiceWiseAfterCheckingExNonEx
								.get(selectedPositionOfInvoiceScheme)
								.getFocDetailObjList().get(0).getTotalFreeQty());

				InvoiceListData
						.setDiscountDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx
								.get(selectedPositionOfInvoiceScheme)
								.getDiscountDesc());

				InvoiceListData
						.setUserSchemeDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx
								.get(selectedPositionOfInvoiceScheme)
								.getUserSchemeDescription());

				invoiceSchemeListForAllOrderToSend.set(customPosition,
						InvoiceListData);

			}

		}

	}

	/**
	 * Getting User Selected Item Details.
	 */
	public void getSelectedItemDetails() {

		// Builds mOrder from the selected-item fields and the typed quantity, then sets the color
		// type: a non-empty color list makes it assorted (2), an empty list no color (1), and any
		// color with a quantity in hashMapSelectedColorList multi color (3). Each color of the
		// item gets an entry with the picked quantity or "", plus the stock row whose size code
		// equals the color code ignoring case. Example: colors R, G, B with R=4 picked give type 3
		// and quantities "4", "", "".
		mOrder = new OrderOfParticularCategoryBean();

		mOrder.setItemId(selecteditemId);
		mOrder.setItemName(selectedItemName);
		mOrder.setItemCode(selectedItemCode);
		mOrder.setItemPrice(selectedPrice);
		mOrder.setItemTotalPrice(selectedTotalPrice);
		// The quantity is read from the box when the task runs; onPostExecute clears the box only
		// afterwards.
		mOrder.setItemQuantity(inputItemQty.getText().toString());

		/*
		 * Checking is it colored or not.
		 */
		if (mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor() != null) {

			List<SubCategoryBean.Color> totalColorList = mSubCategoryList.get(
					Integer.parseInt(selectedObjectNumberOfSubCategory))
					.getColor();

			if (totalColorList != null) {
				if (totalColorList.size() > 0)
					mOrder.setItemColorType(2);
				else if (totalColorList.size() == 0)
					mOrder.setItemColorType(1);

				List<OrderOfParticularCategoryBean.Color> colorList = new ArrayList<OrderOfParticularCategoryBean.Color>();

				for (int counter = 0; counter < totalColorList.size(); counter++) {

					OrderOfParticularCategoryBean.Color color = new OrderOfParticularCategoryBean.Color();

					boolean allColorsNoSelected = true;

					// Linear search of the picked colors for this color id; the first match ends
					// it.
					for (int count = 0; count < hashMapSelectedColorList.size(); count++) {
						if (hashMapSelectedColorList.get(count)
								.get("ITEM_COLOR_ID")
								.equals(totalColorList.get(counter)
										.getColorId())) {

							color.setColorId(hashMapSelectedColorList
									.get(count).get("ITEM_COLOR_ID"));
							color.setColorCode(hashMapSelectedColorList
									.get(count).get("ITEM_COLOR_CODE"));
							color.setColorQuantity(hashMapSelectedColorList
									.get(count).get(
											"ITEM_COLOR_QUANTITY"));

							// When several stock rows share the code, the last one read wins.
							for (int i = 0; i < mSelectedItemStockList.size(); i++) {

								/*
									If size code of stock is equal to color code then we will insert 
									 these stock values in the color object of the order.
								 */
								if (color.getColorCode().equalsIgnoreCase(
										mSelectedItemStockList.get(i)
												.getSizeCodeStock())) {
									color.setSizeIdStock(mSelectedItemStockList
											.get(i).getSizeIdStock());
									color.setSizeCodeStock(mSelectedItemStockList
											.get(i).getSizeCodeStock());
									color.setDistributorStockQuantity(mSelectedItemStockList
											.get(i)
											.getDistributorStockQuantity());
									color.setNdcStockQunatity(mSelectedItemStockList
											.get(i).getNdcStockQunatity());
									color.setStockTotalQuantity(mSelectedItemStockList
											.get(i).getStockTotalQuantity());
								}
							}

							allColorsNoSelected = false;
							mOrder.setItemColorType(3);
							break;
						}
					}

					/*
						If color not have in hashmap(hashMapSelectedColorList)then we will 
					 	insert its values with an empty quantity in the color object of the order.
					 */

					if (allColorsNoSelected == true) {

						// Colors not picked are stored with an empty quantity, so the saved item
						// keeps its full color list.
						color.setColorId(totalColorList.get(counter)
								.getColorId());
						color.setColorCode(totalColorList.get(counter)
								.getColorCode());
						color.setColorQuantity("");
						
						for(int colorCounter = 0; colorCounter < mSelectedItemStockList.size(); colorCounter++){
							if(color.getColorCode().equalsIgnoreCase(mSelectedItemStockList.get(colorCounter).getSizeCodeStock())){
								color.setSizeIdStock(mSelectedItemStockList.get(colorCounter).getSizeIdStock());
								color.setSizeCodeStock(mSelectedItemStockList.get(colorCounter).getSizeCodeStock());
								color.setDistributorStockQuantity(mSelectedItemStockList.get(colorCounter).getDistributorStockQuantity());
								color.setNdcStockQunatity(mSelectedItemStockList.get(colorCounter).getNdcStockQunatity());
								color.setStockTotalQuantity(mSelectedItemStockList.get(colorCounter).getStockTotalQuantity());
							}
						}
					}

					colorList.add(color);
					mOrder.setColor(colorList);
				}
			}
		}

		// The picks are consumed here, so the next item starts with none.
		hashMapSelectedColorList.clear();
	}

	/**
	 * Inserting The User Selected Item In Database.
	 */
	public void insertSelectedItemInDB() {

		// One row per color of mOrder, colors with empty quantity included, or a single row for an
		// item without a color list. Each row gets type 1, the price type and empty discount
		// fields, and its distributor is resolved from the category mapping.
		List<CurrentOrderTempBean> insertItemList = new ArrayList<CurrentOrderTempBean>();

		if (mOrder.getColor() != null) {

			for (int j = 0; j < mOrder.getColor().size(); j++) {

				CurrentOrderTempBean insertItemObj = new CurrentOrderTempBean();

				insertItemObj.setCategoryId(selectedCategoryId);
				insertItemObj.setItemId(mOrder.getItemId());
				insertItemObj.setItemName(mOrder.getItemName());
				insertItemObj.setItemCode(mOrder.getItemCode());
				insertItemObj.setColorId(mOrder.getColor().get(j).getColorId());
				insertItemObj.setColorCode(mOrder.getColor().get(j)
						.getColorCode());
				insertItemObj.setColorQuantity(mOrder.getColor().get(j)
						.getColorQuantity());
				insertItemObj.setColorType(String.valueOf(mOrder
						.getItemColorType()));
				insertItemObj.setSizeIdStock(mOrder.getColor().get(j)
						.getSizeIdStock());
				insertItemObj.setSizeCodeStock(mOrder.getColor().get(j)
						.getSizeCodeStock());
				insertItemObj.setNdcStockQunatity(mOrder.getColor().get(j)
						.getNdcStockQunatity());
				insertItemObj.setDistributorStockQuantity(mOrder.getColor()
						.get(j).getDistributorStockQuantity());
				insertItemObj.setStockTotalQuantity(mOrder.getColor().get(j)
						.getStockTotalQuantity());

				if (!mOrder.getColor().get(j).getColorQuantity()
						.equals("")) {
					// A color's total is price times that color's quantity, e.g. 125.5 × 4 =
					// 502.0; an empty quantity leaves it empty.
					double quantity = Double.parseDouble(mOrder.getItemPrice());
					int colorQuantity = Integer.parseInt(mOrder.getColor()
							.get(j).getColorQuantity());
					double totalPrice = quantity * colorQuantity;
					insertItemObj.setColorWiseTotalPrice(String
							.valueOf(totalPrice));
				} else {
					insertItemObj.setColorWiseTotalPrice("");
				}

				insertItemObj.setTotalColorsOfParticularItem(String
						.valueOf(mOrder.getColor().size()));
				insertItemObj.setTotalQuantity(mOrder.getItemQuantity());
				insertItemObj.setPrice(mOrder.getItemPrice());
				insertItemObj.setTotalPrice(mOrder.getItemTotalPrice());
				insertItemObj.setPriceType(String.valueOf(priceType));
				insertItemObj.setType(1);

				// Under All: the distributor mapped to the item's category if there is one, else
				// the one chosen under All.
				if (checkForAllCategory == true) {
					String tempDistributorId = "0";
					for (int outer = 0; outer < mDistributorCategory.size(); outer++) {

						if (mDistributorCategory.get(outer).getCategoryId()
								.equals(selectedCategoryId)) {
							tempDistributorId = mDistributorCategory
									.get(outer).getDistributorId();
							break;
						}
					}

					if (!tempDistributorId.equals("0"))
						insertItemObj.setDistributorId(tempDistributorId);
					else
						insertItemObj.setDistributorId(selectedDistributorIdForAllCategory);
				} else {
					// Single category: with a distributor chosen, the category's mapping, or "0"
					// when there is none; with the placeholder "0", the distributor chosen under
					// All.
					if (!selectedDistributorId.equals("0")) {

						String tempDistributorId = "0";
						for (int inner = 0; inner < mDistributorCategory.size(); inner++) {

							if (mDistributorCategory.get(inner)
									.getCategoryId().equals(selectedCategoryId)) {
								tempDistributorId = mDistributorCategory.get(
										inner).getDistributorId();
								break;
							}
						}

						insertItemObj.setDistributorId(tempDistributorId);
					} else {
						insertItemObj.setDistributorId(selectedDistributorIdForAllCategory);
					}
				}
				
				insertItemObj.setDiscountDesc("");
				insertItemObj.setFreeItemId("");
				insertItemObj.setDiscountId("");
				insertItemObj.setUserSchemeDesc("");
				insertItemObj.setDiscountType("");
				insertItemObj.setDiscountAmount("");
				insertItemObj.setDiscountPercentage("");
				insertItemObj.setFreeQuantity("");
				insertItemObj.setTotalFreeQuantity("");

				insertItemList.add(insertItemObj);
			}

		} else {

			CurrentOrderTempBean insertItemObj = new CurrentOrderTempBean();

			insertItemObj.setCategoryId(selectedCategoryId);
			insertItemObj.setItemId(mOrder.getItemId());
			insertItemObj.setItemName(mOrder.getItemName());
			insertItemObj.setItemCode(mOrder.getItemCode());
			insertItemObj.setColorId("");
			insertItemObj.setColorCode("");
			insertItemObj.setColorQuantity("");
			insertItemObj.setColorType(String.valueOf(mOrder.getItemColorType()));
			insertItemObj.setColorWiseTotalPrice("");
			insertItemObj.setTotalColorsOfParticularItem("");
			insertItemObj.setTotalQuantity(mOrder.getItemQuantity());
			insertItemObj.setPrice(mOrder.getItemPrice());
			insertItemObj.setTotalPrice(mOrder.getItemTotalPrice());
			insertItemObj.setPriceType(String.valueOf(priceType));
			insertItemObj.setType(1);
			
			if (checkForAllCategory == true) {
				
				String tempDistributorId = "0";
				for (int outer = 0; outer < mDistributorCategory.size(); outer++) {

					if (mDistributorCategory.get(outer).getCategoryId().equals(selectedCategoryId)){
						tempDistributorId = mDistributorCategory.get(outer).getDistributorId();
						break;
					}
				}

				if (!tempDistributorId.equals("0"))
					insertItemObj.setDistributorId(tempDistributorId);
				else
					insertItemObj.setDistributorId(selectedDistributorIdForAllCategory);
			} else {
				
				if (!selectedDistributorId.equals("0")) {

					String tempDistributorId = "0";
					for (int inner = 0; inner < mDistributorCategory.size(); inner++) {

						if (mDistributorCategory.get(inner)
								.getCategoryId().equals(selectedCategoryId)) {
							tempDistributorId = mDistributorCategory.get(inner).getDistributorId();
							break;
						}
					}

					insertItemObj.setDistributorId(tempDistributorId);
				
				} else {
					insertItemObj.setDistributorId(selectedDistributorIdForAllCategory);
				}
			}
			
			insertItemObj.setDiscountDesc("");
			insertItemObj.setFreeItemId("");
			insertItemObj.setDiscountId("");
			insertItemObj.setUserSchemeDesc("");
			insertItemObj.setDiscountType("");
			insertItemObj.setDiscountAmount("");
			insertItemObj.setDiscountPercentage("");
			insertItemObj.setFreeQuantity("");
			insertItemObj.setTotalFreeQuantity("");

			insertItemList.add(insertItemObj);
		}

		// The All flag is passed on with the rows.
		db.insertIntoCurrentOrderTempTable(insertItemList, checkForAllCategory);
	}





	

	



	/**
	 * Pane shown on the one-pane layout: 1 first, 2 after a category tap, 3 once the confirm check
	 * passes; back steps down one pane at a time and leaves from 1.
	 */
	int whichLayoutOpen = 1;
	

	/**
	 * Inserts the free item scheme at the given position into the current order temp table.
	 */
	public void insertSchemesForSelectedItemInDB(int focItemPosition, String checkType, String lastAddedItemId, String lastAddedCategoryId){
		
		// Builds one type-2 row for the scheme at focItemPosition of mDiscountDAOItemWiseList.
		// "new" ties it to the item just selected, "existing" to the given item and category ids;
		// the test uses ==, so only those literals match, and any other value leaves item,
		// category and distributor unset.
		List<CurrentOrderTempBean> bean1 = new ArrayList<CurrentOrderTempBean>();
		CurrentOrderTempBean currOrderBean1 = new CurrentOrderTempBean();
		
		if(checkType == "new"){
			currOrderBean1.setCategoryId(selectedCategoryId);
			currOrderBean1.setItemId(selecteditemId);
		}else if(checkType == "existing"){
			currOrderBean1.setCategoryId(lastAddedCategoryId);
			currOrderBean1.setItemId(lastAddedItemId);
		}

		// Name, code, free item id and quantities come from the scheme's first free goods entry
		// whatever its discount type.
		currOrderBean1.setItemName(mDiscountDAOItemWiseList.get(focItemPosition).getFocDetailObjList().get(0).getFreeItemName());
		currOrderBean1.setItemCode(mDiscountDAOItemWiseList.get(focItemPosition).getFocDetailObjList().get(0).getFreeItemCode());

		currOrderBean1.setColorId("");
		currOrderBean1.setColorCode("");
		currOrderBean1.setColorQuantity("");
		currOrderBean1.setColorType("");
		currOrderBean1.setColorWiseTotalPrice("");
		currOrderBean1.setTotalColorsOfParticularItem("");
		currOrderBean1.setTotalQuantity("");
		currOrderBean1.setPrice("");
		currOrderBean1.setTotalPrice("");
		currOrderBean1.setPriceType("");

		currOrderBean1.setType(2);

		currOrderBean1.setDiscountDesc(mDiscountDAOItemWiseList.get(focItemPosition).getDiscountDesc());
		currOrderBean1.setUserSchemeDesc(mDiscountDAOItemWiseList.get(focItemPosition).getUserSchemeDescription());

		// Distributor resolution follows insertSelectedItemInDB, using the category the row
		// belongs to.
		if(checkType == "new"){
			if(checkForAllCategory){

				String distIdOfCategory = "0";
				for(int k=0; k<mDistributorCategory.size(); k++){
					if(mDistributorCategory.get(k).getCategoryId().equals(selectedCategoryId)){
						distIdOfCategory = mDistributorCategory.get(k).getDistributorId();
						break;
					}
				}
				
				if(!distIdOfCategory.equals("0")){
					currOrderBean1.setDistributorId(distIdOfCategory);						
				}else{
					currOrderBean1.setDistributorId(selectedDistributorIdForAllCategory);							
				}

			}else{
				if(!selectedDistributorId.equals("0")){
					String distIdOfCategory = "0";
					for(int k=0; k<mDistributorCategory.size(); k++){
						if(mDistributorCategory.get(k).getCategoryId().equals(selectedCategoryId)){
							distIdOfCategory = mDistributorCategory.get(k).getDistributorId();
							break;
						}
					}
					currOrderBean1.setDistributorId(distIdOfCategory);
				}else{
					currOrderBean1.setDistributorId(selectedDistributorIdForAllCategory);						
				}
			}
			
		}else if(checkType == "existing"){
			if(checkForAllCategory){

				String distIdOfCategory = "0";
				for(int k=0; k<mDistributorCategory.size(); k++){
					if(mDistributorCategory.get(k).getCategoryId().equals(lastAddedCategoryId)){
						distIdOfCategory = mDistributorCategory.get(k).getDistributorId();
						break;
					}
				}
				
				if(!distIdOfCategory.equals("0")){
					currOrderBean1.setDistributorId(distIdOfCategory);						
				}else{
					currOrderBean1.setDistributorId(selectedDistributorIdForAllCategory);							
				}

			}else{
				if(!selectedDistributorId.equals("0")){
					String distIdOfCategory = "0";
					for(int k=0; k<mDistributorCategory.size(); k++){
						if(mDistributorCategory.get(k).getCategoryId().equals(lastAddedCategoryId)){
							distIdOfCategory = mDistributorCategory.get(k).getDistributorId();
							break;
						}
					}
					currOrderBean1.setDistributorId(distIdOfCategory);
				}else{
					currOrderBean1.setDistributorId(selectedDistributorIdForAllCategory);						
				}
			}
			
		}

		currOrderBean1.setFreeItemId(mDiscountDAOItemWiseList.get(focItemPosition).getFocDetailObjList().get(0).getFreeItemId());
		currOrderBean1.setDiscountId(mDiscountDAOItemWiseList.get(focItemPosition).getDiscountId());

		currOrderBean1.setDiscountType(mDiscountDAOItemWiseList.get(focItemPosition).getDiscountType());
		currOrderBean1.setDiscountPercentage(mDiscountDAOItemWiseList.get(focItemPosition).getDiscountPercentage());

		currOrderBean1.setFreeQuantity(mDiscountDAOItemWiseList.get(focItemPosition).getFocDetailObjList().get(0).getFreeQty());
		currOrderBean1.setTotalFreeQuantity(mDiscountDAOItemWiseList.get(focItemPosition).getFocDetailObjList().get(0).getTotalFreeQty());
		
		currOrderBean1.setDiscountExNonExType(mDiscountDAOItemWiseList.get(focItemPosition).getExclusiveType());

		// ************* If Discount is in % ************ //
		if(mDiscountDAOItemWiseList.get(focItemPosition).getDiscountType().equals("1")) { // 1 means % value
			
			double discAmtPerQty = 0.0;
			// Percentage of the selected item's total price, stored both as amount and total:
			// "1200.0" at 5 gives 60.0. The field read is selectedTotalPrice on the "existing"
			// path as well.
			discAmtPerQty = ((Double.parseDouble(selectedTotalPrice) * Double.parseDouble(mDiscountDAOItemWiseList.get(focItemPosition).getDiscountPercentage()))/100);

			currOrderBean1.setDiscountAmount(String.valueOf(discAmtPerQty));
			currOrderBean1.setTotalDiscountAmount(String.valueOf(discAmtPerQty));

		}else{
			// Cash and free goods schemes keep the engine's amounts.
			currOrderBean1.setDiscountAmount(mDiscountDAOItemWiseList.get(focItemPosition).getDiscountAmount());
			currOrderBean1.setTotalDiscountAmount(mDiscountDAOItemWiseList.get(focItemPosition).getTotalDiscountAmount());
		}

		bean1.add(currOrderBean1);
		// The scheme row is inserted with the All flag, like item rows.
		db.insertIntoCurrentOrderTempTable(bean1, checkForAllCategory);

	}
	
	/**
	 * Inserts the item with the given id, one row per color if it has colors, into the current order temp table.
	 */
	public void UpdateSelectedItemInDB(int selectedItemPosition, String categoryId){
		
		// Records selectedCategoryId → selectedDistributorId in mDistributorCategory before the
		// lookups below read it.
		updateDistributorId();
		
		// An empty or missing cart leaves the table untouched.
		if(mOrderOfParticularCategory == null || mOrderOfParticularCategory.size() == 0){ 
			return; 
		}else{

			// The int parameter is compared with item ids as text, so it carries an item id; with
			// no match pos stays 0 and the first cart row is rewritten.
			int pos = 0;
			for(int li=0; li<mOrderOfParticularCategory.size(); li++){
				if(mOrderOfParticularCategory.get(li).getItemId().equals(String.valueOf(selectedItemPosition))){
					pos = li;
					break;
				}
			}

			List<CurrentOrderTempBean> bean = new ArrayList<CurrentOrderTempBean>();

			if(mOrderOfParticularCategory.get(pos).getColor() != null){ // IF COLOR IS PRESENT...

				for(int cl=0; cl<mOrderOfParticularCategory.get(pos).getColor().size(); cl++){
					CurrentOrderTempBean currOrderBean = new CurrentOrderTempBean();

					currOrderBean.setCategoryId(categoryId);

					currOrderBean.setItemId(mOrderOfParticularCategory.get(pos).getItemId());
					currOrderBean.setItemName(mOrderOfParticularCategory.get(pos).getItemName());
					currOrderBean.setItemCode(mOrderOfParticularCategory.get(pos).getItemCode());

					currOrderBean.setColorId(mOrderOfParticularCategory.get(pos).getColor().get(cl).getColorId());
					currOrderBean.setColorCode(mOrderOfParticularCategory.get(pos).getColor().get(cl).getColorCode());
					currOrderBean.setColorQuantity(mOrderOfParticularCategory.get(pos).getColor().get(cl).getColorQuantity());
					currOrderBean.setColorType(String.valueOf(mOrderOfParticularCategory.get(pos).getItemColorType()));

					// Color totals as in insertSelectedItemInDB: price times color quantity, empty
					// when no quantity was entered.
					if(!mOrderOfParticularCategory.get(pos).getColor().get(cl).getColorQuantity().equals("")){
						currOrderBean.setColorWiseTotalPrice(String.valueOf((Double.parseDouble(mOrderOfParticularCategory.get(pos).getItemPrice()) * Integer.parseInt(mOrderOfParticularCategory.get(pos).getColor().get(cl).getColorQuantity()))));
					}else{
						currOrderBean.setColorWiseTotalPrice("");
					}

					currOrderBean.setTotalColorsOfParticularItem(String.valueOf(mOrderOfParticularCategory.get(pos).getColor().size()));

					currOrderBean.setTotalQuantity(mOrderOfParticularCategory.get(pos).getItemQuantity());
					currOrderBean.setPrice(mOrderOfParticularCategory.get(pos).getItemPrice());
					currOrderBean.setTotalPrice(mOrderOfParticularCategory.get(pos).getItemTotalPrice());					
					currOrderBean.setPriceType(String.valueOf(priceType));					

					currOrderBean.setType(1);

					if(checkForAllCategory){
						String distIdOfCategory = "0";

						for(int k=0; k<mDistributorCategory.size(); k++){
							if(mDistributorCategory.get(k).getCategoryId().equals(categoryId)){
								distIdOfCategory = mDistributorCategory.get(k).getDistributorId();
								break;
							}
						}

						if(!distIdOfCategory.equals("0")){
							currOrderBean.setDistributorId(distIdOfCategory);						
						}else{
							// The All choice is used only when it is not null; otherwise the row's
							// distributor stays unset.
							if(selectedDistributorIdForAllCategory != null){
								currOrderBean.setDistributorId(selectedDistributorIdForAllCategory);
							}
						}
					}else{
						if(!selectedDistributorId.equals("0")){
							String distIdOfCategory = "0";
							for(int k=0; k<mDistributorCategory.size(); k++){
								if(mDistributorCategory.get(k).getCategoryId().equals(selectedCategoryId)){
									distIdOfCategory = mDistributorCategory.get(k).getDistributorId();
									break;
								}
							}
							currOrderBean.setDistributorId(distIdOfCategory);
						}else{
							if(selectedDistributorIdForAllCategory != null){
								currOrderBean.setDistributorId(selectedDistributorIdForAllCategory);
							}
						}
					}

					currOrderBean.setDiscountDesc("");
					currOrderBean.setFreeItemId("");				
					currOrderBean.setDiscountId("");
					currOrderBean.setUserSchemeDesc("");

					currOrderBean.setDiscountType("");
					currOrderBean.setDiscountAmount("");
					currOrderBean.setDiscountPercentage("");
					currOrderBean.setFreeQuantity("");
					currOrderBean.setTotalFreeQuantity("");					

					bean.add(currOrderBean);

				}

			}else{
				CurrentOrderTempBean currOrderBean = new CurrentOrderTempBean();

				currOrderBean.setCategoryId(categoryId);
				currOrderBean.setItemId(mOrderOfParticularCategory.get(pos).getItemId());				
				currOrderBean.setItemName(mOrderOfParticularCategory.get(pos).getItemName());
				currOrderBean.setItemCode(mOrderOfParticularCategory.get(pos).getItemCode());

				currOrderBean.setColorId("");
				currOrderBean.setColorCode("");
				currOrderBean.setColorQuantity("");
				currOrderBean.setColorType(String.valueOf(mOrderOfParticularCategory.get(pos).getItemColorType()));
				currOrderBean.setColorWiseTotalPrice("");
				currOrderBean.setTotalColorsOfParticularItem("");

				currOrderBean.setTotalQuantity(mOrderOfParticularCategory.get(pos).getItemQuantity());
				currOrderBean.setPrice(mOrderOfParticularCategory.get(pos).getItemPrice());
				currOrderBean.setTotalPrice(mOrderOfParticularCategory.get(pos).getItemTotalPrice());
				currOrderBean.setPriceType(String.valueOf(priceType));

				currOrderBean.setType(1);

				if(checkForAllCategory){

					String distIdOfCategory = "0";
					for(int k=0; k<mDistributorCategory.size(); k++){
						if(mDistributorCategory.get(k).getCategoryId().equals(categoryId)){
							distIdOfCategory = mDistributorCategory.get(k).getDistributorId();
							break;
						}
					}

					if(!distIdOfCategory.equals("0")){
						currOrderBean.setDistributorId(distIdOfCategory);						
					}else{
						currOrderBean.setDistributorId(selectedDistributorIdForAllCategory);							
					}

				}else{
					if(!selectedDistributorId.equals("0")){
						String distIdOfCategory = "0";
						for(int k=0; k<mDistributorCategory.size(); k++){
							if(mDistributorCategory.get(k).getCategoryId().equals(selectedCategoryId)){
								distIdOfCategory = mDistributorCategory.get(k).getDistributorId();
								break;
							}
						}
						currOrderBean.setDistributorId(distIdOfCategory);
					}else{
						currOrderBean.setDistributorId(selectedDistributorIdForAllCategory);						
					}
				}

				currOrderBean.setDiscountDesc("");
				currOrderBean.setFreeItemId("");
				currOrderBean.setDiscountId("");
				currOrderBean.setUserSchemeDesc("");

				currOrderBean.setDiscountType("");
				currOrderBean.setDiscountAmount("");
				currOrderBean.setDiscountPercentage("");
				currOrderBean.setFreeQuantity("");
				currOrderBean.setTotalFreeQuantity("");

				bean.add(currOrderBean);
			}

			// The rebuilt rows are inserted with the All flag, as for a new item.
			db.insertIntoCurrentOrderTempTable(bean, checkForAllCategory);

		}

	}

	/**
	 * Fills the distributor spinner for the selected category. With no distributors an alert is
	 * shown. Otherwise a default entry with distributor "0" is ensured for this retailer and
	 * category, the list is built (all master distributors under All, else the category's own),
	 * every loaded distributor is appended after them, and the spinner is moved to the default:
	 * the All choice under All, else the category's default.
	 */
	public void fillSpinner(){

		try{
			firstTimeSpinner = true;
			if(mDistributorMasterCategoryList == null || mDistributorMasterCategoryList.size() == 0){

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Please contact administrator");
				builder.setMessage("No distributor found");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						try{
							dialog.dismiss();
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				builder.show();

			}else{

				mDistributorMasterCategoryListOfParticularCategory = new  ArrayList<DistributorMasterCategoryBean>();

				DistributorMasterCategoryBean masterCategory = new DistributorMasterCategoryBean();

				masterCategory.setDistributorId("0");
				masterCategory.setDistributorName("Select Distributor");
				masterCategory.setDistributorAddress("");

				boolean isADefaultDistributorFoundInDefaultDistributorCategoryList = false; // if there is no default distributor for a particular category

				// ADDING A DISTRIBUTOR RETAILER CATEGORY OBJECT IN ITS LIST FOR SELECTOR "Select Distributor" 
				if(mDefaultDistributorCategoryList == null || mDefaultDistributorCategoryList.size() == 0 ){
					// A null list is created so the placeholder can be added to it.
					if(mDefaultDistributorCategoryList == null)
						mDefaultDistributorCategoryList = new ArrayList<DistributorRetailerCategoryBean>();
					DistributorRetailerCategoryBean distributorRetailerCategory = new DistributorRetailerCategoryBean();

					distributorRetailerCategory.setRetailerId(retailerId);
					distributorRetailerCategory.setCategoryId(selectedCategoryId);
					distributorRetailerCategory.setDistributorId("0");

					mDefaultDistributorCategoryList.add(distributorRetailerCategory);
				}else{

					for(int i=0; i<mDefaultDistributorCategoryList.size(); i++){

						// A default counts only if it matches both the retailer and the selected
						// category.
						if(mDefaultDistributorCategoryList.get(i).getRetailerId().equals(retailerId) && mDefaultDistributorCategoryList.get(i).getCategoryId().equals(selectedCategoryId)){
							isADefaultDistributorFoundInDefaultDistributorCategoryList = true; // There is a default distributor for a particular retailer and a particular category
							break;
						}
					}
				}

				if(!isADefaultDistributorFoundInDefaultDistributorCategoryList){

					DistributorRetailerCategoryBean distributorRetailerCategory = new DistributorRetailerCategoryBean();

					distributorRetailerCategory.setRetailerId(retailerId);
					distributorRetailerCategory.setCategoryId(selectedCategoryId);
					distributorRetailerCategory.setDistributorId("0");

					mDefaultDistributorCategoryList.add(distributorRetailerCategory);
				}

				// Under All every distributor of the master list is offered.
				if(checkForAllCategory){
					if(mDistributorMasterList != null && mDistributorMasterList.size() != 0 ){
						for(int i=0; i<mDistributorMasterList.size(); i++){

							DistributorMasterCategoryBean mDistributorMasterCategoryBean = new DistributorMasterCategoryBean();

							mDistributorMasterCategoryBean.setDistributorId(mDistributorMasterList.get(i).getDistributorId()); // Master Distributor
							mDistributorMasterCategoryBean.setDistributorName(mDistributorMasterList.get(i).getName());
							mDistributorMasterCategoryBean.setDistributorAddress(mDistributorMasterList.get(i).getAddress());

							mDistributorMasterCategoryListOfParticularCategory.add(mDistributorMasterCategoryBean);
						}
					}
				}else{
					for(int i=0; i<mDistributorMasterCategoryList.size(); i++){

						// For a single category only distributors whose category id matches are
						// offered; an empty category id offers none from this loop.
						if(!selectedCategoryId.equals("")){
							if(mDistributorMasterCategoryList.get(i).getCategoryId() !=null ){
								if(mDistributorMasterCategoryList.get(i).getCategoryId().equals(selectedCategoryId)){
									 
									DistributorMasterCategoryBean mDistributorMasterCategoryBean = new DistributorMasterCategoryBean();

									mDistributorMasterCategoryBean.setDistributorId(mDistributorMasterCategoryList.get(i).getDistributorId());
									mDistributorMasterCategoryBean.setDistributorName(mDistributorMasterCategoryList.get(i).getDistributorName());
									mDistributorMasterCategoryBean.setDistributorAddress(mDistributorMasterCategoryList.get(i).getDistributorAddress());

									mDistributorMasterCategoryListOfParticularCategory.add(mDistributorMasterCategoryBean);

							   }
							}
						}
					}
				}

				// Every loaded distributor is appended after the filtered ones, so one distributor
				// can appear twice; the selection below takes the first position whose id matches.
				for(int i=0; i<mDistributorMasterCategoryList.size(); i++){
					mDistributorMasterCategoryListOfParticularCategory.add(mDistributorMasterCategoryList.get(i));
				}

				// DistributorAdapter shows these beans, and the spinner's listener in initView
				// reads this same list by position.
				spinnerChangeDistributor.setAdapter(new DistributorAdapter(this,android.R.layout.simple_spinner_item, mDistributorMasterCategoryListOfParticularCategory));

				if(checkForAllCategory){
					
					selectedDistributorId = selectedDistributorIdForAllCategory;			
					
					for(int i=0; i<mDistributorMasterCategoryListOfParticularCategory.size(); i++){
						if(mDistributorMasterCategoryListOfParticularCategory.get(i).getDistributorId().equals(selectedDistributorId)){
							positionOfdefaultDistributorId = i;
							break;
						}
					}
					
					spinnerChangeDistributor.setSelection(positionOfdefaultDistributorId);
					
				}else{
					
					// The last default entry for the category wins, since the loop does not stop
					// at a match.
					for(int i=0; i<mDefaultDistributorCategoryList.size();i++){
						if(mDefaultDistributorCategoryList.get(i).getCategoryId().equals(selectedCategoryId)){
							defaultDistributorId = mDefaultDistributorCategoryList.get(i).getDistributorId();
							selectedDistributorId = defaultDistributorId;
						}
					}
					
					for(int i=0; i<mDistributorMasterCategoryListOfParticularCategory.size(); i++){
						if(mDistributorMasterCategoryListOfParticularCategory.get(i).getDistributorId().equals(defaultDistributorId)){
							positionOfdefaultDistributorId = i;
							break;
						}
					}

					// When the spinner reports the selection, its listener writes the distributor
					// back into the mappings and reloads the cart.
					spinnerChangeDistributor.setSelection(positionOfdefaultDistributorId);
				}
			}

		}catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}

	}

	/**
	 * Message dialog whose OK closes the whole screen; used when categories or the price type
	 * cannot be loaded.
	 */
	public void showDialog(String headMsg,String bodyMsg){

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(headMsg);
		builder.setMessage(bodyMsg);

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				try{
     					finish();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		builder.show();

	}

	@Override
	public void onBackPressed() {

		// On the one-pane layout back steps from pane 3 to 2 and from 2 to 1, and from pane 1
		// leaves through destroyTempOrder; the wide layout goes to destroyTempOrder directly.
		if(isSmallLayoutActivated){

			if(whichLayoutOpen == 1){  
			
				destroyTempOrder();
				
			}else if(whichLayoutOpen == 2){			
				setLayoout(1);
			}else if(whichLayoutOpen == 3){			
				setLayoout(2);
			}
			
		}else{
			destroyTempOrder();
		}

	}




	/**
	 * Builds one readable text per scheme for the View All Schemes dialog, writes it onto each
	 * DiscountDAO, and returns the texts in list order. Quantity schemes (mode "1") read "Buy N
	 * qty of <level> ..."; value schemes read "On total invoice of Rs. <minimum> ...", with the
	 * combo items numbered when applicable-on is "4". A scheme whose type is not 1, 2 or 3 gets no
	 * text, and a null list gives an empty result.
	 */
	private List<String> generateUserSchemeDescriptionOfCategory(
			List<DiscountDAO> disDaoList) {
		List<String> UserDescList = new ArrayList<String>();
		if (disDaoList != null) {

			for (DiscountDAO discountDAO : disDaoList) {

				StringBuilder userDesc = new StringBuilder();
				// quantity based scheme
				if (discountDAO.getMode().equals("1")) {

					// Where the scheme applies: "2" any item of the scheme's item id or the
					// category name, "1" any item, "3" the category or item name, "" the selected
					// item as "Name (CODE)".
					String applLevel = "";
					if (discountDAO.getDiscountApplicableOn().equals("2"))
						applLevel = "any item of "
								+ (discountDAO.getItemId() == null ? selectedCategoryName
										: discountDAO.getItemId());

					else if (discountDAO.getDiscountApplicableOn().equals("1"))
						applLevel = "any item";

					else if (discountDAO.getDiscountApplicableOn().equals("3")) {
						if (discountDAO.getItemId() == null)
							applLevel = selectedCategoryName;
						else
							applLevel = discountDAO.getItemName();
					}

					else if (discountDAO.getDiscountApplicableOn().equals(""))
						applLevel = selectedItemName + " ("
								+ selectedItemCode + ")";

					if (discountDAO.getDiscountType().equals("2")) {

						// Html.fromHtml strips markup from the stored description so it reads as
						// plain text.
						userDesc.append("Scheme Title : "
								+ Html.fromHtml(discountDAO.getDiscountDesc())
										.toString() + " \n" + "Details: "
								+ "Buy " + discountDAO.getMinimumValue()
								+ " qty of " + applLevel
								+ " and you get Rs "
								+ discountDAO.getDiscountAmount()
								+ " less on total value.");
						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());

					}

					else if (discountDAO.getDiscountType().equals("1")) {

						userDesc.append("Scheme Title : "
								+ Html.fromHtml(discountDAO.getDiscountDesc())
										.toString() + " \n" + "Details: "
								+ "Buy " + discountDAO.getMinimumValue()
								+ " qty of " + applLevel
								+ " and you get "
								+ discountDAO.getDiscountPercentage()
								+ "% less on total value.");

						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());

					}

					// bundle foc - 3 foc
					else if (discountDAO.getDiscountType().equals("3")) {
						userDesc.append("Scheme Title : ");
						userDesc.append(Html.fromHtml(
								discountDAO.getDiscountDesc()).toString());

						userDesc.append(" ");
						userDesc.append("\n");
						userDesc.append("Details: ");
						userDesc.append("Buy ");
						userDesc.append(discountDAO.getMinimumValue());
						userDesc.append(" qty of ");
						userDesc.append(applLevel);
						userDesc.append(" and you will get ");
						// Free items are joined as "2 A, and 1 B": the first without a prefix,
						// each later one after ", and ".
						if (discountDAO.getFocDetailObjList() != null) {
							boolean first = true;
							for (FocDetailData focDetailData : discountDAO
									.getFocDetailObjList())
								if (first) {
									userDesc.append(focDetailData.getFreeQty());
									userDesc.append(" ");
									userDesc.append(focDetailData
											.getFreeItemName());
									first = false;
								} else {
									userDesc.append(", and ");
									userDesc.append(focDetailData.getFreeQty());
									userDesc.append(" ");
									userDesc.append(focDetailData
											.getFreeItemName());
								}
						}
						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());

					}

				} else {
					// invoice value based scheme
					StringBuilder comboItemDesc = new StringBuilder();
					// Combo list text: ", on purchasing of these items:-", a blank line, then
					// lines such as "1)", tab, code, tab, name.
					if (discountDAO.getDiscountApplicableOn().equals("4")) {// combo
						List<ComboItemList> comboItemList = discountDAO
								.getComboitemList();
						comboItemDesc.append(", on purchasing of these items:-"
								+ " " + "\n" + "\n");
						for (int i = 0; i < comboItemList.size(); i++) {
							comboItemDesc.append((i + 1) + ")" + "\t"
									+ comboItemList.get(i).getItemCode()
									+ "\t"
									+ comboItemList.get(i).getItemName()
									+ "\n");

						}

					}
					if (discountDAO.getDiscountType().equals("2")) {

						userDesc.append("Scheme Title : ");
						userDesc.append(Html.fromHtml(
								discountDAO.getDiscountDesc()).toString());
						userDesc.append(" \n");
						userDesc.append("Details: ");
						userDesc.append("On total invoice of Rs. ");
						// The minimum is floored and formatted with "##.00": 1500.75 becomes
						// "1500.00".
						userDesc.append(decimalFormatter
								.format(Math.floor(Double
										.parseDouble(discountDAO
												.getMinimumValue()))));
						userDesc.append(" ");
						userDesc.append(comboItemDesc);
						userDesc.append("\n");
						userDesc.append("and you will get Rs ");
						userDesc.append(discountDAO.getDiscountAmount());
						userDesc.append(" less on total value.");
						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());
					}

					else if (discountDAO.getDiscountType().equals("1")) {

						userDesc.append("Scheme Title : ");
						userDesc.append(Html.fromHtml(
								discountDAO.getDiscountDesc()).toString());
						userDesc.append(" \n");
						userDesc.append("Details: ");
						userDesc.append("On total invoice of Rs. ");
						userDesc.append(decimalFormatter
								.format(Math.floor(Double
										.parseDouble(discountDAO
												.getMinimumValue()))));
						userDesc.append(" ");
						userDesc.append(comboItemDesc);
						userDesc.append("\n");
						userDesc.append("and you will get ");
						userDesc.append(discountDAO.getDiscountPercentage());
						userDesc.append("% less on total value.");

						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());

					}

					// bundle foc - 3 foc
					else if (discountDAO.getDiscountType().equals("3")) {
						userDesc.append("Scheme Title : ");
						userDesc.append(Html.fromHtml(
								discountDAO.getDiscountDesc()).toString());

						userDesc.append(" \n");
						userDesc.append("Details: ");

						userDesc.append("On total invoice of Rs. ");
						userDesc.append(decimalFormatter
								.format(Math.floor(Double
										.parseDouble(discountDAO
												.getMinimumValue()))));
						userDesc.append(" ");
						userDesc.append(comboItemDesc);
						userDesc.append("\n");
						userDesc.append("and you will get ");

						if (discountDAO.getFocDetailObjList() != null) {
							boolean first = true;
							for (FocDetailData focDetailData : discountDAO
									.getFocDetailObjList())
								if (first) {
									userDesc.append(focDetailData.getFreeQty());
									userDesc.append(" ");
									userDesc.append(focDetailData
											.getFreeItemName());
									first = false;
								} else {
									userDesc.append(", and ");
									userDesc.append(focDetailData.getFreeQty());
									userDesc.append(" ");
									userDesc.append(focDetailData
											.getFreeItemName());
								}
						}
						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());

					}

				}

			}

		}

		return UserDescList;
	}

	/**
	 * Same text shapes as the category texts, used for invoice and combo schemes. Money amounts
	 * are formatted to two places, value schemes show the total value as given rather than a
	 * floored minimum, cash schemes use the total discount amount, and free goods use the total
	 * free quantity.
	 */
	private List<String> generateUserSchemeDescriptionOfInvoice(
			List<DiscountDAO> disDaoList) {
		List<String> UserDescList = new ArrayList<String>();
		if (disDaoList != null) {

			for (DiscountDAO discountDAO : disDaoList) {

				StringBuilder userDesc = new StringBuilder();
				// quantity based scheme
				if (discountDAO.getMode().equals("1")) {

					String applLevel = "";
					if (discountDAO.getDiscountApplicableOn().equals("2"))
						applLevel = "any item of "
								+ (discountDAO.getItemId() == null ? selectedCategoryName
										: discountDAO.getItemId());

					else if (discountDAO.getDiscountApplicableOn().equals("1"))
						applLevel = "any item";

					else if (discountDAO.getDiscountApplicableOn().equals("3")) {
						if (discountDAO.getItemId() == null)
							applLevel = selectedCategoryName;
						else
							applLevel = discountDAO.getItemName();
					}

					else if (discountDAO.getDiscountApplicableOn().equals(""))
						applLevel = selectedItemName + " ("
								+ selectedItemCode + ")";

					if (discountDAO.getDiscountType().equals("2")) {

						// A discount amount of 50 is shown as "50.00".
						userDesc.append("Scheme Title : "
								+ Html.fromHtml(discountDAO.getDiscountDesc())
										.toString() + " \n" + "Details: "
								+ "Buy " + discountDAO.getMinimumValue()
								+ " qty of " + applLevel
								+ " and you will get Rs "
								+ String.format(
										"%.2f",
										Double.valueOf(Double
												.parseDouble(String
														.valueOf(discountDAO
																.getDiscountAmount())))) + " less on total value.");
						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());

					}

					else if (discountDAO.getDiscountType().equals("1")) {

						userDesc.append("Scheme Title : "
								+ Html.fromHtml(discountDAO.getDiscountDesc())
										.toString() + " \n" + "Details: "
								+ "Buy " + discountDAO.getMinimumValue()
								+ " qty of " + applLevel
								+ " and you will get "
								+ discountDAO.getDiscountPercentage()
								+ "% less on total value.");

						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());

					}

					// bundle foc - 3 foc
					else if (discountDAO.getDiscountType().equals("3")) {
						userDesc.append("Scheme Title : ");
						userDesc.append(Html.fromHtml(
								discountDAO.getDiscountDesc()).toString());

						userDesc.append(" ");
						userDesc.append("\n");
						userDesc.append("Details: ");
						userDesc.append("Buy ");
						userDesc.append(discountDAO.getMinimumValue());
						userDesc.append(" qty of ");
						userDesc.append(applLevel);
						userDesc.append(" and you will get ");
						if (discountDAO.getFocDetailObjList() != null) {
							boolean first = true;
							for (FocDetailData focDetailData : discountDAO
									.getFocDetailObjList())
								if (first) {
									userDesc.append(focDetailData.getFreeQty());
									userDesc.append(" ");
									userDesc.append(focDetailData
											.getFreeItemName());
									first = false;
								} else {
									userDesc.append(", and ");
									userDesc.append(focDetailData.getFreeQty());
									userDesc.append(" ");
									userDesc.append(focDetailData
											.getFreeItemName());
								}
						}
						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());

					}

				} else {
					// invoice value based scheme
					StringBuilder comboItemDesc = new StringBuilder();
					// prizeValue is the scheme's total value text, printed without formatting.
					String prizeValue = discountDAO.getTotalValue();
					if (discountDAO.getDiscountApplicableOn().equals("4")) {// combo
						List<ComboItemList> comboItemList = discountDAO
								.getComboitemList();
						comboItemDesc.append(", on purchasing of these items:-"
								+ " " + "\n" + "\n");
						for (int i = 0; i < comboItemList.size(); i++) {
							comboItemDesc.append((i + 1) + ")" + "\t"
									+ comboItemList.get(i).getItemCode()
									+ "\t"
									+ comboItemList.get(i).getItemName()
									+ "\n");

						}
						prizeValue = discountDAO.getTotalValue();

					}
					if (discountDAO.getDiscountType().equals("2")) {

						userDesc.append("Scheme Title : ");
						userDesc.append(Html.fromHtml(
								discountDAO.getDiscountDesc()).toString());
						userDesc.append(" \n");
						userDesc.append("Details: ");
						userDesc.append("On total invoice of Rs. ");
						userDesc.append(prizeValue);
						userDesc.append(" ");
						userDesc.append(comboItemDesc);
						userDesc.append("\n");
						userDesc.append("and you will get Rs ");
						userDesc.append(String.format("%.2f",
								Double.valueOf(Double
										.parseDouble(String
												.valueOf(discountDAO
														.getTotalDiscountAmount())))));
						userDesc.append(" less on total value.");
						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());
					}

					else if (discountDAO.getDiscountType().equals("1")) {

						userDesc.append("Scheme Title : ");
						userDesc.append(Html.fromHtml(
								discountDAO.getDiscountDesc()).toString());
						userDesc.append(" \n");
						userDesc.append("Details: ");
						userDesc.append("On total invoice of Rs. ");
						userDesc.append(prizeValue);
						userDesc.append(" ");
						userDesc.append(comboItemDesc);
						userDesc.append("\n");
						userDesc.append("and you will get ");
						userDesc.append(discountDAO.getDiscountPercentage());
						userDesc.append("% less on total value.");

						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());

					}

					// bundle foc - 3 foc
					else if (discountDAO.getDiscountType().equals("3")) {
						userDesc.append("Scheme Title : ");
						userDesc.append(Html.fromHtml(
								discountDAO.getDiscountDesc()).toString());

						userDesc.append(" \n");
						userDesc.append("Details: ");

						userDesc.append("On total invoice of Rs. ");
						userDesc.append(prizeValue);
						userDesc.append(" ");
						userDesc.append(comboItemDesc);
						userDesc.append("\n");
						userDesc.append("and you will get ");

						if (discountDAO.getFocDetailObjList() != null) {
							boolean first = true;
							for (FocDetailData focDetailData : discountDAO
									.getFocDetailObjList())
								if (first) {
									if (discountDAO.getDiscountApplicableOn()
											.equals("4")) {
										userDesc.append(focDetailData
												.getTotalFreeQty());
										userDesc.append(" ");
										userDesc.append(focDetailData
												.getFreeItemName());
									} else {
										userDesc.append(focDetailData
												.getTotalFreeQty());
										userDesc.append(" ");
										userDesc.append(focDetailData
												.getFreeItemName());
									}
									first = false;
								} else {
									if (discountDAO.getDiscountApplicableOn()
											.equals("4")) {
										userDesc.append(", and ");
										userDesc.append(focDetailData
												.getTotalFreeQty());
										userDesc.append(" ");
										userDesc.append(focDetailData
												.getFreeItemName());
									} else {
										userDesc.append(", and ");
										userDesc.append(focDetailData
												.getTotalFreeQty());
										userDesc.append(" ");
										userDesc.append(focDetailData
												.getFreeItemName());
									}
								}
						}
						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());

					}

				}

			}

		}

		return UserDescList;
	}

	/**
	 * Same texts for item-level schemes, with the item's name and code passed in; the value-scheme
	 * wording carries no combo list.
	 */
	private List<String> generateUserSchemeDescriptionOfItem(
			List<DiscountDAO> disDaoList, String selectedItemName,
			String selectedItemCode) {

		List<String> UserDescList = new ArrayList<String>();
		if (disDaoList != null) {

			for (DiscountDAO discountDAO : disDaoList) {

				StringBuilder userDesc = new StringBuilder();
				// quantity based scheme
				if (discountDAO.getMode().equals("1")) {

					String applLevel = "";
					if (discountDAO.getDiscountApplicableOn().equals("2"))
						applLevel = "any item of "
								+ (discountDAO.getItemId() == null ? selectedCategoryName
										: discountDAO.getItemId());

					else if (discountDAO.getDiscountApplicableOn().equals("1"))
						applLevel = "any item";

					else if (discountDAO.getDiscountApplicableOn().equals("3")) {
						if (discountDAO.getItemId() == null)
							applLevel = selectedCategoryName;
						else
							applLevel = discountDAO.getItemName();
					}

					else if (discountDAO.getDiscountApplicableOn().equals(""))
						applLevel = selectedItemName + " ("
								+ selectedItemCode + ")";

					if (discountDAO.getDiscountType().equals("2")) {

						userDesc.append("Scheme Title : "
								+ Html.fromHtml(discountDAO.getDiscountDesc())
										.toString() + " \n" + "Details: "
								+ "Buy " + discountDAO.getMinimumValue()
								+ " qty of " + applLevel
								+ " and you get Rs "
								+ discountDAO.getDiscountAmount()
								+ " less on total value.");
						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());

					}

					else if (discountDAO.getDiscountType().equals("1")) {

						userDesc.append("Scheme Title : "
								+ Html.fromHtml(discountDAO.getDiscountDesc())
										.toString() + " \n" + "Details: "
								+ "Buy " + discountDAO.getMinimumValue()
								+ " qty of " + applLevel
								+ " and you get "
								+ discountDAO.getDiscountPercentage()
								+ "% less on total value.");

						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());

					}

					// bundle foc - 3 foc
					else if (discountDAO.getDiscountType().equals("3")) {
						userDesc.append("Scheme Title : ");
						userDesc.append(Html.fromHtml(
								discountDAO.getDiscountDesc()).toString());

						userDesc.append(" ");
						userDesc.append("\n");
						userDesc.append("Details: ");
						userDesc.append("Buy ");
						userDesc.append(discountDAO.getMinimumValue());
						userDesc.append(" qty of ");
						userDesc.append(applLevel);
						userDesc.append(" and you will get ");
						if (discountDAO.getFocDetailObjList() != null) {
							boolean first = true;
							for (FocDetailData focDetailData : discountDAO
									.getFocDetailObjList())
								if (first) {
									userDesc.append(focDetailData.getFreeQty());
									userDesc.append(" ");
									userDesc.append(focDetailData
											.getFreeItemName());
									first = false;
								} else {
									userDesc.append(", and ");
									userDesc.append(focDetailData.getFreeQty());
									userDesc.append(" ");
									userDesc.append(focDetailData
											.getFreeItemName());
								}
						}
						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());

					}

				} else {
					// invoice value based scheme

					if (discountDAO.getDiscountType().equals("2")) {

						userDesc.append("Scheme Title : ");
						userDesc.append(Html.fromHtml(
								discountDAO.getDiscountDesc()).toString());
						userDesc.append(" \n");
						userDesc.append("Details: ");
						userDesc.append("On total invoice of Rs. ");
						userDesc.append(decimalFormatter
								.format(Math.floor(Double
										.parseDouble(discountDAO
												.getMinimumValue()))));
						userDesc.append(" you get Rs ");
						userDesc.append(discountDAO.getDiscountAmount());
						userDesc.append(" less on total value.");

						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());
					}

					else if (discountDAO.getDiscountType().equals("1")) {

						userDesc.append("Scheme Title : ");
						userDesc.append(Html.fromHtml(
								discountDAO.getDiscountDesc()).toString());
						userDesc.append(" \n");
						userDesc.append("Details: ");
						userDesc.append("On total invoice of Rs. ");
						userDesc.append(decimalFormatter
								.format(Math.floor(Double
										.parseDouble(discountDAO
												.getMinimumValue()))));
						userDesc.append(" you get Rs ");
						userDesc.append(discountDAO.getDiscountPercentage());
						userDesc.append("% less on total value.");

						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());

					}

					// bundle foc - 3 foc
					else if (discountDAO.getDiscountType().equals("3")) {
						userDesc.append("Scheme Title : ");
						userDesc.append(Html.fromHtml(
								discountDAO.getDiscountDesc()).toString());

						userDesc.append(" \n");
						userDesc.append("Details: ");

						userDesc.append("On total invoice of Rs. ");
						userDesc.append(decimalFormatter
								.format(Math.floor(Double
										.parseDouble(discountDAO
												.getMinimumValue()))));
						userDesc.append(" and you will get ");

						if (discountDAO.getFocDetailObjList() != null) {
							boolean first = true;
							for (FocDetailData focDetailData : discountDAO
									.getFocDetailObjList())
								if (first) {
									userDesc.append(focDetailData.getFreeQty());
									userDesc.append(" ");
									userDesc.append(focDetailData
											.getFreeItemName());
									first = false;
								} else {
									userDesc.append(", and ");
									userDesc.append(focDetailData.getFreeQty());
									userDesc.append(" ");
									userDesc.append(focDetailData
											.getFreeItemName());
								}
						}
						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());

					}

				}

			}

		}

		return UserDescList;

	}

	void showAllSchemeDialog(List<String> userSchemeDescriptionList) {
		final Dialog dialog = new Dialog(this);
		dialog.setTitle("View All Schemes");
		dialog.setContentView(R.layout.scheme_details_dialog);

		ListView lv = (ListView) dialog
				.findViewById(R.id.scheme_details_dialog_listview);
		// An empty list gets a "No Scheme Available" line added to the caller's list itself before
		// it is shown.
		if (userSchemeDescriptionList.size() == 0) {
			userSchemeDescriptionList.add("No Scheme Available");
		}
		ArrayAdapter arrayAdapter = new ArrayAdapter(this,
				R.layout.layout_customized_textview, userSchemeDescriptionList);

		lv.setAdapter(arrayAdapter);

		Button btnsync = (Button) dialog
				.findViewById(R.id.scheme_details_dialog_btnOk);
		btnsync.setTextAppearance(TakeOrder.this, R.style.blue_button_style);
		btnsync.setBackgroundResource(R.drawable.blue_button_bg);
		
		btnsync.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();

	}

	/**
	 * Resets the session values on the application; LogoutTask calls it after a successful logout.
	 */
	public void clearSharedPreferences()
	{
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}
	
	

	/**
	 * Reports whether the active network is available and connected or connecting; the result is
	 * also kept in connected, and if the lookup throws the previous value is returned.
	 */
	public boolean IsInternetAvailable(Context checkInternet) {
		try {
			connectivityManager = (ConnectivityManager) checkInternet
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
			connected = (activeNetInfo != null && activeNetInfo.isAvailable() && activeNetInfo
					.isConnectedOrConnecting());
		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}

		return connected;
	}

	
	ConnectivityManager connectivityManager;
	
	  /**
	   * Non-cancelable alert for a salesman with no category; OK closes the screen.
	   */
	  void showErrorDialog() {

	    	try {
		        AlertDialog.Builder builder = new AlertDialog.Builder(this);
		        builder.setTitle("Please Contact Admininstrator");
		        builder.setMessage("No Category Assigned to you");
                builder.setCancelable(false);
		        builder.setCancelable(false).setPositiveButton("Ok",
		                new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int id) {
		                    	dialog.cancel();
		                    	finish();		                    
		                    }
		                });

		        AlertDialog alert = builder.create();

		        alert.show();
			}
			catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
	    }
	  
	  
	  	/**
	  	 * Makes the quantity box focusable by touch and moves focus there, so a picked item goes
	  	 * straight to quantity entry.
	  	 */
	  	protected void changeFocusToQtyBox() {

		inputItemQty.setFocusableInTouchMode(true);
		inputItemQty.setFocusable(true);
		inputItemQty.requestFocus();
		Log.i("TakeOrder", "current " + inputItemQty.findFocus());
		Log.i("TakeOrder", "qty " + inputItemQty.toString());

	}

	
	    
	 


	/**
	 * Codes and prices by the same index as itemName; itemObjectNumber holds that index as text so
	 * a pick can find its entry in mSubCategoryList.
	 */
	String[] itemCode;
	String[] itemPrice;
	String[] itemId;
    String[] itemObjectNumber;  //This is the object number of item 
	boolean itemCodeExists;   
	
	
	   
	
	/**
	 * Opens the color dialog for the item being added; disabled until an item with colors is
	 * picked.
	 */
	Button inputBtnColor;   
	AutoCompleteTextView inputItemCode;
	RelativeLayout middleLayout;
	RelativeLayout thirdLayout;
	
	
	
	/**
	 * True when either the item code box or the item name box is empty.
	 */
	protected boolean ischeckField()
	{
		if(inputItemCode.getText().toString().equals("")||inputItemCode.getText().toString().equals(null) ||
			inputItemName.getText().toString().equals("")||inputItemName.getText().toString().equals(null) )
			return true;
		else
			return false;
	}
	
	/**
	 * Validates the entered item and saves it to the order.
	 * @return true if the item was saved with a confirmation message
	 */
	boolean validateAndAddOrder(){
		// Checks run in order and only the first failure is marked: empty code, empty name, empty
		// quantity, zero quantity, then name (trimmed, ignoring case) and code (ignoring case)
		// against the loaded lists. A valid item already in the cart opens an error screen instead
		// of being saved. A quantity that cannot be parsed counts as 0.
		boolean isSaved = false;
		itemNameExists=false;
		itemCodeExists=false;   
		int iqty=0;
		try{
			iqty=Integer.parseInt(inputItemQty.getText().toString());
		}catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		
		//Check that all fields are present and are correct
		if(inputItemCode.getText().toString().equals(""))  {
			inputItemCode.setError(getErrorString("Select item code"));
		}
		else if(inputItemName.getText().toString().equals(""))  {
			inputItemName.setError(getErrorString("Select item name"));
		}
		else if(inputItemQty.getText().toString().equals(""))  {
			inputItemQty.setError(getErrorString("Please fill quantity"));
		}
		else if(iqty==0)  {
			inputItemQty.setError(getErrorString("Invalid quantity"));
		}
		else if(!inputItemName.getText().toString().equals("") && !inputItemCode.getText().toString().equals("")){  //Entered valid item 
			
			//Check that entered name is of valid item of this category
			for(int k=0; k<itemName.length; k++)
			{
				if(itemName[k].trim().equalsIgnoreCase((inputItemName.getText().toString().trim())))
				{
					itemNameExists = true;
					break;
				}
			}
			
			//Check that entered code is of valid item of this category
			for(int k=0; k<itemCode.length; k++)
			{
				if(itemCode[k].equalsIgnoreCase((inputItemCode.getText().toString())))
				{
					itemCodeExists = true;
					break;
				}
			}
			
			//If entered item does not match any list item. i.e itemNameExists
			if(!itemNameExists)
			{
				inputItemName.setError(getErrorString("Item name does not exists"));
			}
			
			else if(!itemCodeExists)
			{
				inputItemCode.setError(getErrorString("Item code does not exists"));
			}
		} 
		
		// Both lookups have to succeed; any earlier failure leaves both false.
		if(itemNameExists && itemCodeExists)
		{
			boolean isItemHasAddedToTemp = true;

			if(mOrderOfParticularCategory!=null && mOrderOfParticularCategory.size()!=0)
			{
				for(int k=0; k<mOrderOfParticularCategory.size(); k++)
				{
					// Duplicate check by item id against the cart currently shown.
					if(mOrderOfParticularCategory.get(k).getItemId().equals(selecteditemId))
					{
						Intent intent = new Intent(this, ErrorScreen.class);
						intent.putExtra("title", "Not saved");
						intent.putExtra("description", "You have already added this item.");
						intent.putExtra("savedCode", "");
						startActivity(intent);
						isItemHasAddedToTemp = false;
					}
				}
			}
			
			if(isItemHasAddedToTemp)
			{
				// Multi color: with a color total recorded, the typed quantity has to match it as
				// text; with no total recorded the item is saved as typed.
				if(colorType == 3) 
				{
					if(selectedItemQuantity == 0){
						if(selecteditemId!=null)
						{
							colorType = 2;
							selectedItemQuantity = 0;
							// CheckSchemesAndSaveInDB forwards its third and fourth values, here
							// "new" and the category id, to InsertSelectedItemInDataBase as
							// params[0] and params[2], and its first, the item id, as params[1];
							// colorType and the color total are reset first so the next item
							// starts clean.
							CheckSchemesAndSaveInDB(selecteditemId, inputItemQty.getText().toString(),"new", selectedCategoryId);
						}
					}else{
						if(!inputItemQty.getText().toString().equals(String.valueOf(selectedItemQuantity))){
							Toast.makeText(this, "Please select again color quantity", Toast.LENGTH_SHORT).show();
						}else{
							if(selecteditemId!=null)
							{
								colorType = 2;
								selectedItemQuantity = 0;
								CheckSchemesAndSaveInDB(selecteditemId, inputItemQty.getText().toString(),"new", selectedCategoryId);
								Toast.makeText(this, "Item info successfully saved!", Toast.LENGTH_SHORT).show();
								isSaved = true;
							}
						}
					}
				}
				else
				{
					selectedItemQuantity = 0;
					CheckSchemesAndSaveInDB(selecteditemId, inputItemQty.getText().toString(),"new", selectedCategoryId);
					Toast.makeText(this, "Item info successfully saved!", Toast.LENGTH_SHORT).show();
					isSaved = true;
				}
				// Errors are cleared and focus returns to the code box for the next item.
				inputItemName.setError(null);
				inputItemCode.setError(null);
				inputItemQty.setError(null);
				inputItemCode.requestFocus();
			}
		}
		return isSaved;
	}
	
	/**
	 * Resolves the typed code, ignoring case, to an item: fills name, price and the selection
	 * fields, sets up the color button, and recomputes the line total from price and quantity. The
	 * name box is blanked first, so an unknown code leaves it empty.
	 */
	private void getItemNameAndUpdateEditBoxes() {
		inputItemName.setText("");
		inputItemName.setError(null);
		boolean isFound = false;
		if(itemId!=null)
		{
			for (int k = 0; k < itemId.length; k++) {
				if (itemCode[k].equalsIgnoreCase(inputItemCode.getText()
						.toString())) {
					inputPrice.setText(itemPrice[k]);
					inputItemName.setText(itemName[k]);
					selecteditemId=itemId[k];
					selectedItemName=itemName[k];
					selectedItemCode=itemCode[k];
					selectedPrice=itemPrice[k];
					selectedCategoryId = categoryId[k];    //This is the id to detemine from which category record you selected
					selectedObjectNumberOfSubCategory = itemObjectNumber[k];
					isFound = true;
					break;
				} 
			}
		}
		if (isFound)
		{
			if (mCategoryList!=null) {

				if(mSubCategoryList.size() != 0)
				{
					// The color count decides whether the color button can be used.
					totalColorOfParticularItem=mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().size();
					if(totalColorOfParticularItem==0)
					{
						inputBtnColor.setText("No Color");
						inputBtnColor.setEnabled(false);
					}
					else
					{
						inputBtnColor.setText("Color");
						inputBtnColor.setEnabled(true);
					}
				}
			}
			//Updating the Total Price
			if(!inputItemQty.getText().toString().equals(""))
			{
				double totalPrice = 0;
				// A parse failure empties the quantity box and opens an error screen; the total is
				// then stored as 0.0.
				try{
					double selItemPrice = Double.parseDouble(inputPrice.getText().toString());
					int selItemQuantity = Integer.parseInt(inputItemQty.getText().toString());
					totalPrice = selItemPrice * selItemQuantity;
				}catch(Exception e)
				{
					inputItemQty.setText("");
					Intent intent = new Intent(this,ErrorScreen.class);
					intent.putExtra("title", "");
					intent.putExtra("description", "Quantity entered is more than available stock");
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
				
				
				selectedTotalPrice = String.valueOf(totalPrice);
			}
		}
	}

	
	/**
	 * Sets the error style to black instead of the default red color for errors
	 * @param description the error text
	 */
	SpannableStringBuilder getErrorString(String description){
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(description);
		// The span covers the whole text, from 0 to its length, with no span flags.
		ssbuilder.setSpan(fgcspan, 0, description.length(), 0);
		return ssbuilder;
	}
	
	
	public void layoutRegisterForHideAndShow()
	{
		// The three panes and the confirm button; setLayoout reads these, so they are looked up
		// first.
		firstLayout = (RelativeLayout)findViewById(R.id.firstLayout);
		middleLayout = (RelativeLayout)findViewById(R.id.middleLayout);
		thirdLayout = (RelativeLayout)findViewById(R.id.thirdLayout);
		takeOrderBtnConfirm = (Button)findViewById(R.id.take_order_btn_confirm);
	}
	
	/**
	 * 
	 * @param openLayoutNumber opens the selected layout
	 */
	
	public void setLayoout(int openLayoutNumber)
	{
		// Each case gives the chosen pane width 0 and weight 10 in its LinearLayout so it takes
		// the free width, and hides the other two; an unknown number changes nothing except
		// marking the layout as one-pane.
		isSmallLayoutActivated = true;
		switch (openLayoutNumber) {
		case 1:
		{
			whichLayoutOpen = openLayoutNumber;
			firstLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,10f));	
			firstLayout.setVisibility(View.VISIBLE);
			middleLayout.setVisibility(View.GONE);
			thirdLayout.setVisibility(View.GONE);
			break;
		}
		case 2: 
		{
			whichLayoutOpen = openLayoutNumber;
			middleLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,10f));	
			middleLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			thirdLayout.setVisibility(View.GONE);
			break;
		}
		case 3:
		{
			whichLayoutOpen = openLayoutNumber;
			thirdLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 10f));
			thirdLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			middleLayout.setVisibility(View.GONE);
			break;
		}
		default:
			break;
		}
	}
	
	
	/**
	 * True only when code, name and quantity boxes are all filled.
	 */
	public boolean isAllFieldValidToConfirm()
	{
		if(inputItemCode.getText().toString().equals("")||inputItemCode.getText().toString().equals(null) ||
			inputItemName.getText().toString().equals("")||inputItemName.getText().toString().equals(null) ||
			inputItemQty.getText().toString().equals("")||inputItemQty.getText().toString().equals(null))
			return false;
		else
			return true;
	}
	
	
	
	/**
	 * This is responsible to destroy the order if exists it shows alert and 
	 * Take action depending upon the selected option.
	 */
	private void destroyTempOrder() {
		// A failure while counting is printed and treated as 0, so the screen then closes without
		// asking.
		int count =0;
		try
		{
			count=db.getCurrentTransactionTemp();
		}
		catch(Exception e)
		{
			e.printStackTrace();	
		}
		
		if(count!=0)
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("Confirm...");
			alert.setMessage("Your order will be destroyed...");
			 
			// YES clears the temp order, stops the order screen's tracker when one exists, and
			// closes.
			alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) 
				{
					try {
						db.deleteAllRowOfCurrentOrderTemp();
						MyLocation mLocation = app.getTakeOrderLocation();
						if(mLocation!=null)
							mLocation.removeUpdates();
					} catch (Exception e) {
						e.printStackTrace();
					}
					finish();
				}
			});

			alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.cancel();
				}
			});
			alert.show();
		}
		else
		{
			// With nothing in the temp table the same cleanup runs without asking.
			try
			{
				db.deleteAllRowOfCurrentOrderTemp();
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
			MyLocation mLocation = app.getTakeOrderLocation();
			if(mLocation!=null)
				mLocation.removeUpdates();
			finish();
		}
	}
	
	/**
	 * Saves the selected item and session ids under the keys read back in initView and
	 * onRestoreInstanceState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		outState.putString("selecteditemId", selecteditemId);
 		outState.putString("stateID",stateId );
 		outState.putString("salesmanId", salesmanId);
 		outState.putString("retailerID", retailerId);
 		outState.putSerializable("distributormastercategorylist", (Serializable) mDistributorMasterCategoryList);
		super.onSaveInstanceState(outState);
	}
	
	public void setMultiSizeLayout() //To show color buttons
	{
		// Color entry for the item being added is handled by ColorDialogController with this
		// screen's state passed in.
		new ColorDialogController().setMultiSizeLayout(this, db, filters, isSmallLayoutActivated, inputItemQty, inputBtnColor, _isStockApplicable, mSelectedItemModifyStockList, mSubCategoryList, selectedObjectNumberOfSubCategory, isOpenOrder);
	}



	/**
	 * Format "##.00" prints two decimals, e.g. 1.80000000000001 as "1.80"; created in initView.
	 */
	DecimalFormat decimalFormatter;//for formatting 1.80000000000001 into 1.80


	

	 



	/**
	 * @description a boolean flag for stock management
	 */
	private boolean _isStockApplicable = false;




	/**
	 * Here we are loading the views first base on the screen size
	 */
	protected void initView(Bundle savedInstanceState) {
		// Small and normal screens get portrait and the one-pane mode; large and other sizes get
		// landscape with every pane visible. LinearLayout.VERTICAL is 1, so
		// setLayoout(LinearLayout.VERTICAL) opens pane 1.
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.take_order);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			layoutRegisterForHideAndShow();
			setLayoout(LinearLayout.VERTICAL);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.take_order);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			layoutRegisterForHideAndShow();
			setLayoout(LinearLayout.VERTICAL);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.take_order);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.take_order);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		super.onCreate(savedInstanceState);

		/**
		 * we have used the below variable formatter to format the value so that
		 * price comes in two digits after decimal is shown
		 */
		decimalFormatter = new DecimalFormat("##.00");

		// used for restoring the instance
		if (savedInstanceState != null) {
			selecteditemId = savedInstanceState.getString("selecteditemId");
		}

		// Application, connection and database are set up before any loading starts.
		app = (SoloApplication) getApplication();
		con = new Connection(app);
		db = app.getDbManager();

		configurableParameters = ProjectUtil.getScreenIds(
				db.getViewConfiguration(), Constants.TAKEORDER);
		// Both keys are read with == true, which unboxes the Boolean, so the configuration has to
		// contain "14" and "29" for this to run.
		if (configurableParameters.get("14") == true) {
			isOpenOrder = true;
		}
		if (configurableParameters.get("29") == true) {
			_isStockApplicable = true;
		}

		// Get the values stored in the application
		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();
		retailerName = app.getRetailerName();
		cityId = app.getCityId();
		stateId = app.getStateId();
		Intent intent = getIntent();
		// Intent extras choosing the distributor list; see FetchDataForDistributor.
		retailerDistributorId = intent.getStringExtra("retDistributorId");
		checkId = intent.getStringExtra("checkId");
		checkId1 = intent.getStringExtra("checkId1");

		// Fresh lists for the cart, the mappings, color picks and the per-distributor scheme
		// results; later code adds to them without null checks.
		mOrderOfParticularCategory = new ArrayList<OrderOfParticularCategoryBean>();
		mDistributorMasterList = new ArrayList<DistributorMasterBean>();
		mDistributorCategory = new ArrayList<DistributorCategoryBean>();
		hashMapSelectedColorList = new ArrayList<HashMap<String, String>>();
		invoiceSchemeListForAllOrderToSend = new ArrayList<InvoiceSchemeBean>();
		comboSchemeListForAllOrderToSend = new ArrayList<ComboSchemeBean>();

		OrderCategoryList = (ListView) findViewById(R.id.order_category_list);
		mainLayout=(LinearLayout) findViewById(R.id.take_order_main_layout);
		txtRetailerName = (TextView) findViewById(R.id.take_order_retailer_name);
		inputItemName = (AutoCompleteTextView) findViewById(R.id.input_atxt_item_name);
		inputItemCode = (AutoCompleteTextView) findViewById(R.id.input_atxt_item_code);
		inputBtnColor = (Button) findViewById(R.id.input_btn_color);
		inputPrice = (TextView) findViewById(R.id.input_txt_item_price);
		inputItemQty = (EditText) findViewById(R.id.input_ed_item_qty);
		inputBtnAdd = (Button) findViewById(R.id.input_btn_add);
		inputItemQty.setText("");

		// Header text: "Retailer (Route)" when a route is set, just the retailer otherwise.
		if (app.getRouteName() != null
				&& !app.getRouteName().equalsIgnoreCase("")) {
			if (retailerName != null) {
				txtRetailerName.setText(retailerName + " (" + app.getRouteName() + ")");
			} else {
				txtRetailerName.setText(" (" + app.getRouteName() + ")");
			}
		} else {
			if (retailerName != null) {
				txtRetailerName.setText(retailerName);
			} else {
				txtRetailerName.setText(retailerName);
			}
		}
		btnConfirmAndSend = (Button) findViewById(R.id.take_order_btn_confirm_and_send);
		btnSchemes = (Button) findViewById(R.id.take_order_btn_schemes);
		spinnerChangeDistributor = (Spinner) findViewById(R.id.take_order_spinner_change_distributor);
		txtTotalInvoiceAmount = (TextView) findViewById(R.id.take_order_total_invoice_amount);

		inputBtnColor.setEnabled(false);

		listviewCategory = (ListView) findViewById(R.id.listView_category);

		// Distributor change: writes the choice into the category's default entries, into
		// mDistributorCategory (or the All choice), and into the category's rows in the database;
		// then reloads stock for the selected item and reloads the cart. Choosing the placeholder
		// "0" for a single category resets its mapping to "0" and moves its rows to the All
		// distributor.
		spinnerChangeDistributor
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						selectedDistributorId = mDistributorMasterCategoryListOfParticularCategory
								.get(arg2).getDistributorId();

						// to change the default distributor id in distributor
						// retailer category list
						// later to set as default distributor for next time
						for (int i = 0; i < mDefaultDistributorCategoryList
								.size(); i++) {
							if (mDefaultDistributorCategoryList.get(i)
									.getCategoryId()
									.equals(selectedCategoryId)) {
								mDefaultDistributorCategoryList.get(i)
										.setDistributorId(selectedDistributorId);
							}
						}

						// To update the distributor id of particular category
						// in the hash map so that we can refer it later while
						// getting
						// stock list to restrict quantity to be put in cart
						// according to stock
						if (checkForAllCategory) {
							selectedDistributorIdForAllCategory = selectedDistributorId;
						} else {
							updateDistributorId();
						}

						// check if Distributor Changed to All
						if (!checkForAllCategory) {
							if (selectedDistributorId.equals("0")) {
								// check to update in the hashmap also
								for (int i = 0; i < mDistributorCategory.size(); i++) {
									if (mDistributorCategory.get(i)
											.getCategoryId()
											.equals(selectedCategoryId)) {
										mDistributorCategory.get(i)
												.setDistributorId("0");
										break;
									}
								}
								// change in database also
								db.updateDistributorIdByCategoryIdWhenParticularChangedToAll(
										selectedCategoryId,
										selectedDistributorIdForAllCategory);
							} else {
								// change in database also
								db.updateDistributorIdByCategoryId(
										selectedCategoryId,
										selectedDistributorId,
										checkForAllCategory);
							}
						} else {

							// change in database also
							db.updateDistributorIdByCategoryId(
									selectedCategoryId,
									selectedDistributorIdForAllCategory,
									checkForAllCategory);
						}

						try {

							// Stock is reloaded for the current item under the new distributor,
							// falling back to distributor "0" when empty; errors are ignored.
							if (selecteditemId != null && !selecteditemId.equalsIgnoreCase(""))
							{
								mSelectedItemStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, selectedDistributorId);
								if (mSelectedItemStockList != null && mSelectedItemStockList.size() == 0)
								{
									mSelectedItemStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, "0");

								}
								Log.i("getStock", mSelectedItemStockList+"");
							}
							

						} catch (Exception e) {
						}
						try {
							new FetchOrderListOfParticularCategory()
									.execute(selectedCategoryId);

						} catch (Exception e) {
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		// Picking from the name drop-down: the row is one of the maps built in
		// FetchSubCategoryList, so every selection field comes from its keys, and the item counts
		// as assorted (colorType 2) until colors are entered.
		inputItemName
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						hashMapSelectedColorList.clear();

						@SuppressWarnings("rawtypes")
						HashMap hashmap = (HashMap) parent.getAdapter().getItem(
								position);
						inputPrice
								.setText((CharSequence) hashmap.get("ITEM_PRICE"));
						// Setting the code box runs the code watcher too, which blanks the name
						// and resolves the same item again by exact code.
						inputItemCode.setText((CharSequence) hashmap
								.get("ITEM_CODE"));
						selecteditemId = (String) hashmap.get("ITEM_ID");
						selectedItemName = (String) hashmap.get("ITEM_NAME");
						selectedItemCode = (String) hashmap.get("ITEM_CODE");
						selectedPrice = (String) hashmap.get("ITEM_PRICE");
						selectedCategoryId = (String) hashmap.get("CATEGORY_ID");
						selectedObjectNumberOfSubCategory = (String) hashmap
								.get("ITEM_OBJECT_NUMBER");
						colorType = 2;
						if (mCategoryList != null
								&& mSubCategoryList.size() != 0) {
							totalColorOfParticularItem = mSubCategoryList
									.get(Integer
											.parseInt(selectedObjectNumberOfSubCategory))
									.getColor().size();
							// Stock is loaded only for items with colors, since only color
							// quantities are checked against it.
							if (totalColorOfParticularItem != 0) {
								mSelectedItemStockList = db
										.getStockListByItemIdAndDistributorId(
												selecteditemId,
												selectedDistributorId);

								if (mSelectedItemStockList != null && mSelectedItemStockList.size() == 0)
								{
									mSelectedItemStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, "0");

								}
								
								Log.i("getStock", mSelectedItemStockList+"");
							}
							if (totalColorOfParticularItem == 0) {
								inputBtnColor.setText("No Color");
								inputBtnColor.setEnabled(false);
							} else {
								inputBtnColor.setText("Assorted");
								inputBtnColor.setEnabled(true);
							}
						}
						// calculate price on the bases of quantity
						if (!inputItemQty.getText().toString().equals("")) {
							// Line total = price × quantity, e.g. 125.5 × 4 = 502.0; a parse
							// failure clears the quantity and opens an error screen.
							double price = 0;
							try {
								double itemPrice = Double
										.parseDouble(inputPrice.getText()
												.toString());
								int itemQty = Integer.parseInt(inputItemQty
										.getText().toString());
								price = itemPrice * itemQty;
							} catch (Exception e) {
								inputItemQty.setText("");
								Intent i = new Intent(TakeOrder.this,
										ErrorScreen.class);
								i.putExtra("title", "");
								i.putExtra("description",
										"Quantity too large to process");
								i.putExtra("savedCode", "");
								startActivity(i);
							}
							selectedTotalPrice = String.valueOf(price);
						}
						changeFocusToQtyBox();
					}
				});
		// Typing a code: every change blanks the name, then an exact, case-sensitive code match
		// fills the selection as a drop-down pick would, except that colorType is not reset.
		inputItemCode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				inputItemName.setText("");
				inputItemName.setError(null);

				boolean isCorrect = false;
				// itemId is null until the first item list loads, so typing before then only
				// blanks the name.
				if (itemId != null) {
					for (int i = 0; i < itemId.length; i++) {
						if (itemCode[i].equals(inputItemCode.getText()
								.toString())) {
							inputPrice.setText(itemPrice[i]);
							inputItemName.setText(itemName[i]);
							selecteditemId = itemId[i];
							selectedItemName = itemName[i];
							selectedItemCode = itemCode[i];
							selectedPrice = itemPrice[i];
							selectedCategoryId = categoryId[i];
							selectedObjectNumberOfSubCategory = itemObjectNumber[i];
							isCorrect = true;
							break;
						}
					}
				}

				if (isCorrect) {
					if (mCategoryList != null
							&& mSubCategoryList.size() != 0) {

						if (mSubCategoryList
								.get(Integer
										.parseInt(selectedObjectNumberOfSubCategory))
								.getColor() != null) {
							// A null color list leaves the previous count in place.
							totalColorOfParticularItem = mSubCategoryList
									.get(Integer
											.parseInt(selectedObjectNumberOfSubCategory))
									.getColor().size();
						}
						// The item's stock is read here too, as the drop-down picks do, since
						// saving an item with colors reads it.
						if (totalColorOfParticularItem != 0) {
							mSelectedItemStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, selectedDistributorId);
							if (mSelectedItemStockList != null && mSelectedItemStockList.size() == 0) {
								mSelectedItemStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, "0");
							}
						}
						if (totalColorOfParticularItem == 0) {
							inputBtnColor.setText("No Color");
							inputBtnColor.setEnabled(false);
						} else {
							inputBtnColor.setText("Color");
							inputBtnColor.setEnabled(true);
						}
					}
					// calculate price on the bases of quantity
					if (!inputItemQty.getText().toString().equals("")) {
						double price = 0;
						try {
							double itemPrice = Double.parseDouble(inputPrice
									.getText().toString());
							int itemQty = Integer.parseInt(inputItemQty
									.getText().toString());
							price = itemPrice * itemQty;
						} catch (Exception e) {
							inputItemQty.setText("");
							Intent i = new Intent(TakeOrder.this,
									ErrorScreen.class);
							i.putExtra("title", "");
							i.putExtra("description",
									"Quantity entered is more than available stock");
							i.putExtra("savedCode", "");
							startActivity(i);
						}
						selectedTotalPrice = String.valueOf(price);
					}
				}
			}
		});

		// Picking from the code drop-down; same effect as the name drop-down, filling the name box
		// instead.
		inputItemCode
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						hashMapSelectedColorList.clear();
						@SuppressWarnings("rawtypes")
						HashMap hashmap = (HashMap) parent.getAdapter().getItem(
								position);
						inputPrice
								.setText((CharSequence) hashmap.get("ITEM_PRICE"));
						inputItemName.setText((CharSequence) hashmap
								.get("ITEM_NAME"));
						colorType = 2;
						selecteditemId = (String) hashmap.get("ITEM_ID");
						selectedItemName = (String) hashmap.get("ITEM_NAME");
						selectedItemCode = (String) hashmap.get("ITEM_CODE");
						selectedPrice = (String) hashmap.get("ITEM_PRICE");
						selectedCategoryId = (String) hashmap.get("CATEGORY_ID");
						selectedObjectNumberOfSubCategory = (String) hashmap
								.get("ITEM_OBJECT_NUMBER");
						if (mCategoryList != null
								&& mSubCategoryList.size() != 0) {

							if (mSubCategoryList
									.get(Integer
											.parseInt(selectedObjectNumberOfSubCategory))
									.getColor() != null) {
								totalColorOfParticularItem = mSubCategoryList
										.get(Integer
												.parseInt(selectedObjectNumberOfSubCategory))
										.getColor().size();
								if (totalColorOfParticularItem != 0) {

									mSelectedItemStockList = db
											.getStockListByItemIdAndDistributorId(
													selecteditemId,
													selectedDistributorId);

									if (mSelectedItemStockList != null && mSelectedItemStockList.size() == 0)
									{
										mSelectedItemStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, "0");

									}
									
									Log.i("getStock", mSelectedItemStockList+"");
								}
							}
							if (totalColorOfParticularItem == 0) {
								inputBtnColor.setText("No Color");
								inputBtnColor.setEnabled(false);
							} else {
								inputBtnColor.setText("Assorted");
								inputBtnColor.setEnabled(true);
							}
						}
						// calculate price on the bases of quantity
						if (!inputItemQty.getText().toString().equals("")) {
							double price = 0;
							try {
								double itemPrice = Double
										.parseDouble(inputPrice.getText()
												.toString());
								int itemQty = Integer.parseInt(inputItemQty
										.getText().toString());
								price = itemPrice * itemQty;
							} catch (Exception e) {
								inputItemQty.setText("");
								Intent i = new Intent(TakeOrder.this,
										ErrorScreen.class);
								i.putExtra("title", "");
								i.putExtra("description",
										"Quantity too large to process");
								i.putExtra("savedCode", "");
								startActivity(i);
							}
							selectedTotalPrice = String.valueOf(price);
						}
						changeFocusToQtyBox();
					}
				});
		inputItemCode.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					// on new line or center key press, fill in the item and
					// move the focus to the qty box
					if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
							|| (keyCode == KeyEvent.KEYCODE_ENTER)) {
						// Enter or D-pad center resolves the typed code, ignoring case, and moves
						// to quantity; returning true consumes the key.
						inputItemCode.clearFocus();
						getItemNameAndUpdateEditBoxes();
						changeFocusToQtyBox();

						return true;
					}
				}
				return false;
			}
		});
		inputBtnColor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The color dialog opens only for a valid item that is not already in the cart.
				if (isItemSelectedForQuantityChange()) {

					setMultiSizeLayout();

				}
			}
		});
		inputItemQty.addTextChangedListener(new TextWatcher() {
			// Keeps selectedTotalPrice in step with the quantity; clearing the box on error fires
			// this watcher again, and the empty-text check stops it there.
			public void afterTextChanged(Editable s) {
				if (!inputItemQty.getText().toString().equals("")
						&& !inputPrice.getText().toString().equals("")) {
					double price = 0;
					try {
						double itemPrice = Double.parseDouble(inputPrice
								.getText().toString());
						int itemQty = Integer.parseInt(inputItemQty.getText()
								.toString());
						price = itemPrice * itemQty;
						selectedTotalPrice = String.valueOf(price);
					} catch (Exception e) {
						inputItemQty.setText("");
						Intent i = new Intent(TakeOrder.this, ErrorScreen.class);
						i.putExtra("title", "");
						i.putExtra("description", "Number Error");
						i.putExtra("savedCode", "");
						startActivity(i);
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});
		inputItemQty.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					// check after new line or center key press :: Add a new
					// row in the list
					if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
							|| (keyCode == KeyEvent.KEYCODE_ENTER)) {
						// Enter or D-pad center in the quantity box tries to add the item.
						validateAndAddOrder();

						return true;
					}
				}
				return false;
			}
		});

		btnConfirmAndSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Blocked while a cart row exceeds stock; otherwise the confirm dialog opens on
				// its first distributor tab.
				if (confirmOrderScreenShouldOpen) {
					mSelectedDistributorForConfirmDialog = 0;
					// Fetch the distinct distributors from order table
					new FetchDistinctDistributorDataListOfOrder().execute();
				} else {
					Intent i = new Intent(TakeOrder.this,
							ErrorScreen.class);
					i.putExtra("title", "");
					i.putExtra("description",
							"Quantity entered is more than available stock\n Please check RED quantity Button");
					i.putExtra("savedCode", "");
					startActivity(i);
				}
			}

		});
		btnSchemes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows scheme texts for the selected category, or for every category under All.
				new FetchAllSchemes().execute();
			}

		});

		// Saved values override the ones just read from the application.
		if (savedInstanceState != null) {
			if (savedInstanceState.getString("stateID") != null) {
				stateId = savedInstanceState.getString("stateID");
			}
			if (savedInstanceState.getString("salesmanId") != null) {
				salesmanId = savedInstanceState.getString("salesmanId");
			}
			if (savedInstanceState.getString("retailerID") != null) {
				retailerId = savedInstanceState.getString("retailerID");
			}
		}

		// Fetching the default distributors for particular category
		new FetchDataForDistributor().execute();

		mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}







	/**
	 * Discount and grand total from the open discount dialog; calculateGrandAmtOnOpen shows them.
	 */
	double tempDis = 0.0;
	double tempGrndPrice = 0.0;




	protected void setOrderCategoryListAdapter() {

		// A new adapter is made on each call, which also reopens the color dialog gate.
		OrderCategoryList.setAdapter(new OrderCategoryListAdatper(this,
				R.layout.take_order_list_item, mOrderOfParticularCategory));

	}

	protected void setConfirmOrderListAdapter() {

		// Same adapter over the same shared list, for the confirm dialog's item list.
		listviewConfirmOrderItemList.setAdapter(new OrderCategoryListAdatper(
				this, R.layout.take_order_list_item,
				mOrderOfParticularCategory));

	}

	public void setTakeOrderListitemBackgrond(View view) {
		((LinearLayout) view.findViewById(R.id.layout_main))
				.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}

	/**
	 * Validation for opening the color dialog, like validateAndAddOrder but without saving. A zero
	 * quantity is marked invalid yet, with name and code filled, still counts as found, so the
	 * dialog can open with quantity 0. Returns false for an item already in the cart.
	 */
	boolean isItemSelectedForQuantityChange() {

		int itemQty = 0;
		itemNameExists = false;
		itemCodeExists = false;
		try {
			itemQty = Integer.parseInt(inputItemQty.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		boolean result = true;

		if (inputItemCode.getText().toString().equals("")) {
			inputItemCode.setError(getErrorString("Select item code"));
		} else if (inputItemName.getText().toString().equals("")) {
			inputItemName.setError(getErrorString("Select item name"));
		} else if (inputItemQty.getText().toString().equals("")) {
			inputItemQty.setError(getErrorString("Please fill quantity"));
		} else if (itemQty == 0) {
			inputItemQty.setError(getErrorString("Invalid quantity"));

			if (!inputItemName.getText().toString().equals("") && !inputItemCode.getText().toString().equals("")) {
				itemNameExists = true;
				itemCodeExists = true;
			}

		} else if (!inputItemName.getText().toString().equals("") && !inputItemCode.getText().toString().equals("")) {

			for (int i = 0; i < itemName.length; i++) {

				if (itemName[i].trim().equalsIgnoreCase(inputItemName.getText().toString().trim())) {

					itemNameExists = true;
					break;

				}
			}

			for (int i = 0; i < itemCode.length; i++) {

				if (itemCode[i].equalsIgnoreCase(inputItemCode.getText().toString())) {

					itemCodeExists = true;
					break;
				}
			}

			if (!itemNameExists)
				inputItemName.setError(getErrorString("Item name does not exists"));
			else if (!itemCodeExists)
				inputItemCode.setError(getErrorString("Item name does not exists"));
		}

		if (itemNameExists && itemCodeExists) {

			if (mOrderOfParticularCategory != null
					&& mOrderOfParticularCategory.size() != 0) {

				for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
					if (mOrderOfParticularCategory.get(i).getItemId()
							.equals(selecteditemId)) {

						Intent errorScreen = new Intent(TakeOrder.this,
								ErrorScreen.class);
						errorScreen.putExtra("title", "Not saved");
						errorScreen.putExtra("description",
								"You have already added this item.");
						errorScreen.putExtra("savedCode", "");
						startActivity(errorScreen);

						result = false;
					}
				}
			}

		} else
			result = false;

		return result;
	}

	/**
	 * Upsert of the selected category's distributor in mDistributorCategory: an existing entry is
	 * changed in place, otherwise a new one is added.
	 */
	public void updateDistributorId() {

		DistributorCategoryBean mDistributorCategoryBean = new DistributorCategoryBean();
		mDistributorCategoryBean.setCategoryId(selectedCategoryId);
		mDistributorCategoryBean.setDistributorId(selectedDistributorId);
		boolean insertDistributorRecord = true;

		if (mDistributorCategory != null) {
			for (int i = 0; i < mDistributorCategory.size(); i++) {

				if (mDistributorCategory.get(i).getCategoryId()
						.equals(selectedCategoryId)) {
					mDistributorCategory.get(i).setDistributorId(selectedDistributorId);
					insertDistributorRecord = false;
					break;
				}
			}
		}

		if (insertDistributorRecord)
			mDistributorCategory.add(mDistributorCategoryBean);
	}

	/**
	 * Fills the invoice scheme row of the confirm dialog from tempDis and tempGrndPrice, with dis
	 * as the label, e.g. "10%" showing "10% Off".
	 */
	void calculateGrandAmtOnOpen(String dis) {

		txtItemColor.setText("-");
		txtItemName.setText(dis + " Off ");
		txtItemCode.setText("");
		txtItemQuantity.setText("");

		txtTotalDiscountPrice.setText("-"+ String.format("%.2f", Double.parseDouble(String.valueOf(tempDis))));
		txtBillAmountAfterDiscount.setText(String.format("%.2f",Double.parseDouble(String.valueOf(tempGrndPrice))));
	}

	/**
	 * Dialog for entering an open invoice discount as a percentage or a cash amount. A previous
	 * choice is restored; with no previous choice and a single open scheme, only that scheme's
	 * type can be picked. OK accepts a whole-number percentage up to 100 or a whole-number amount
	 * up to the net amount, updates the totals and stores the invoice entry; a value such as
	 * "12.5" throws in Integer.valueOf, is caught, and leaves the dialog open.
	 */
	@SuppressLint("NewApi")
	void showOpenDiscountDialog() {

		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_open_scheme);
		dialog.setTitle("Discount...");

		final RadioGroup group = (RadioGroup) dialog.findViewById(R.id.radio_grup);
		final TextView valueText = (TextView) dialog.findViewById(R.id.txt_open_per);
		final RadioButton percentageRadio = (RadioButton) dialog.findViewById(R.id.rb_persentage);
		final RadioButton cashRadio = (RadioButton) dialog.findViewById(R.id.rb_cash);

		if (dialogRadioButtonSelected.equals("Percentage")) {
			percentageRadio.setChecked(true);
			valueText.setText("Discount %");
		} else if (dialogRadioButtonSelected.equals("Cash")) {
			cashRadio.setChecked(true);
			valueText.setText("Discount Rs.");
		} else {
			if (tempDiscountDaoForId.size() == 1) {
				if (tempDiscountDaoForId.get(0).getDiscountType().equals("1")) {
					percentageRadio.setChecked(true);
					valueText.setText("Discount %");
					cashRadio.setClickable(false);
					cashRadio.setAlpha((float) 0.5);
				} else if (tempDiscountDaoForId.get(0).getDiscountType().equals("2")) {
					cashRadio.setChecked(true);
					valueText.setText("Discount Rs.");
					percentageRadio.setClickable(false);
					percentageRadio.setAlpha((float) 0.5);
				}
			}
		}

		final EditText enter_value_text = (EditText) dialog.findViewById(R.id.open_value);
		enter_value_text.setText(openDialogTextValue);
		final Button dialogOKbtn = (Button) dialog.findViewById(R.id.btn_open_ok);

		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each radio change re-enables input and OK, then disables them again when no open
				// scheme of that type exists.
				enter_value_text.setEnabled(true);
				dialogOKbtn.setEnabled(true);
				if (checkedId == R.id.rb_persentage) {
					valueText.setText("Discount %");
					if (tempDiscountDaoForId.get(0).getDiscountType().equals("1")
						|| tempDiscountDaoForId.size() > 1) {
					} else {
						enter_value_text.setEnabled(false);
						dialogOKbtn.setEnabled(false);
						Toast.makeText(getApplicationContext(),"No Scheme for Percentage",Toast.LENGTH_LONG).show();
					}
				} else if (checkedId == R.id.rb_cash) {
					valueText.setText("Discount Rs.");
					if (tempDiscountDaoForId.get(0).getDiscountType().equals("2")
							|| tempDiscountDaoForId.size() > 1) {
					} else {
						enter_value_text.setEnabled(false);
						dialogOKbtn.setEnabled(false);
						Toast.makeText(getApplicationContext(),"No Scheme for Cash",Toast.LENGTH_LONG).show();
					}
				}
			}
		});

		dialogOKbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				int selectedRadioButton = group.getCheckedRadioButtonId();
				RadioButton mSelectedRadioButton = (RadioButton) dialog
						.findViewById(selectedRadioButton);
				// The radio button's label is stored, so it has to read "Percentage" or "Cash" for
				// the checks below to match.
				dialogRadioButtonSelected = mSelectedRadioButton.getText()
						.toString();
				openDialogTextValue = String.valueOf(enter_value_text.getText());

				if (dialogRadioButtonSelected.equals("Percentage")) {
		
					try {
						// Example: net 2000 and "10" give a discount of 200 and a grand total of
						// 1800.
						if(Integer.valueOf(openDialogTextValue) <=100){
						openPercentageEnter = Double.valueOf(openDialogTextValue);
						tempDis = ((tempNetPrice * openPercentageEnter) / 100);
						tempGrndPrice = tempNetPrice - tempDis;
						calculateGrandAmtOnOpen(openDialogTextValue + "%");
						insertInvoiceSchemeInBean(selectedDistributorIdOfDialog,String.valueOf(tempGrndPrice), String.valueOf(tempDis));
						dialog.dismiss();
						}else{
							Toast.makeText(getApplicationContext(),"Discount Not Applied >100"
									, Toast.LENGTH_LONG).show();
						}
						
					} catch (Exception Ex) {
						Ex.printStackTrace();
					}

				} else if (dialogRadioButtonSelected.equals("Cash")) {
					try {
						// Example: net 2000 and "150" give 1850; "2500" is refused with a toast.
						if(Integer.valueOf(openDialogTextValue) <=tempNetPrice){
							
						tempDis = Double.valueOf(openDialogTextValue);
						tempGrndPrice = tempNetPrice - tempDis;
						calculateGrandAmtOnOpen("Rs " + tempDis);
						insertInvoiceSchemeInBean(selectedDistributorIdOfDialog,String.valueOf(tempGrndPrice), String.valueOf(tempDis));
						dialog.dismiss();
						}else{
							Toast.makeText(getApplicationContext(),"Discount Not Applied >Net Price"
									, Toast.LENGTH_LONG).show();
						}
						
					} catch (Exception Ex) {
						Ex.printStackTrace();
					}
				}
			}
		});

		dialog.show();
	}

	/**
	 * Distributors present in the current order, one entry each, from
	 * db.GetDistinctDistributorDataOfOrder; the confirm dialog's tabs and the save loop follow its
	 * order.
	 */
	java.util.List<DistributorMasterCategoryBean> distinctDistributorDataListOfOrder;
	/**
	 * Tab click for the vertical distributor list: remembers the tab, shows the distributor's name
	 * and loads its cart and schemes.
	 */
	private class VerticalListItemClickListener implements
			AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			Log.d("", "" + position);

			mSelectedDistributorForConfirmDialog = position;

			if (distinctDistributorDataListOfOrder != null
					&& distinctDistributorDataListOfOrder.size() != 0) {

				selectedDistributorIdOfDialog = distinctDistributorDataListOfOrder.get(position).getDistributorId();

				if (mDistributorMasterList != null && mDistributorMasterList.size() != 0) {

					for (int i = 0; i < mDistributorMasterList.size(); i++) {
						if (mDistributorMasterList.get(i).getDistributorId().equals(selectedDistributorIdOfDialog)) {
							txtConfirmOrderDistributorName.setText(mDistributorMasterList.get(i).getName());
						}
					}
				}
				new FetchOrderListOfParticularDistributor()
				.execute(distinctDistributorDataListOfOrder.get(position).getDistributorId());

			}
		}
	}

	/**
	 * Loads the order's distributors and, when none is blank or "0", opens pane 3 of the one-pane
	 * layout; a blank distributor gives a toast and an empty order an alert.
	 */
	class FetchDistinctDistributorDataListOfOrderConfirm extends
			AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			if (pd != null) {
				pd.show();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {

				distinctDistributorDataListOfOrder = db.GetDistinctDistributorDataOfOrder();
				
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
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

			if (distinctDistributorDataListOfOrder != null
					&& distinctDistributorDataListOfOrder.size() != 0) {

				boolean emptyList = true;

				for (int i = 0; i < distinctDistributorDataListOfOrder.size(); i++) {
					// The empty branch is the valid case; a blank or "0" distributor id ends the
					// scan.
					if (!(distinctDistributorDataListOfOrder.get(i)
							.getDistributorId().equals("") || distinctDistributorDataListOfOrder
							.get(i).getDistributorId().equals("0"))) {
					} else {
						emptyList = false;
						Toast.makeText(TakeOrder.this,
								"Please select distributor", Toast.LENGTH_LONG)
								.show();
						break;
					}
				}

				if (emptyList) {
					setLayoout(3);
				}
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						TakeOrder.this);
				builder.setTitle("Message.");
				builder.setMessage("No order to send");
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.show();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Logs out in the background: fetches the logout XML, parses it with LogoutHandler, and on
	 * status 0 returns to Dashboard with LOGOUT set and clears the session; any other code is
	 * shown with the text from ErrorCode.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {
			ResponseStatus status = null;
			try {

				String s = con.getLogoutXML();

				XMLReader xr = null;
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();

				xr = sp.getXMLReader();
				// Do not resolve external entities in the server response
				try {
					xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException e) {
					e.printStackTrace();
				}
				LogoutHandler handler = new LogoutHandler();
				xr.setContentHandler(handler);

				// The response string is parsed in memory.
				xr.parse(new InputSource(new StringReader(s)));

				status = handler.getStatus();

			} catch (ClientProtocolException e) {
				// Connection errors open the error screen from the worker thread and return a null
				// status, which onPostExecute ignores.
				e.printStackTrace();

				Intent errorScreen = new Intent(TakeOrder.this,
						ErrorScreen.class);
				errorScreen.putExtra("title", "Unable to Connect to Server");
				errorScreen
						.putExtra("description",
								"Looks Like Your Internet Connection is not Working... Please Check");
				errorScreen.putExtra("savedCode", "");
				startActivity(errorScreen);

			} catch (IOException e) {
				e.printStackTrace();

				Intent errorScreen = new Intent(TakeOrder.this,
						ErrorScreen.class);
				errorScreen.putExtra("title", "Unable to Connect to Server");
				errorScreen
						.putExtra("description",
								"Looks Like Your Internet Connection is not Working... Please Check");
				errorScreen.putExtra("savedCode", "");
				startActivity(errorScreen);

			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return status;
		}

		@Override
		protected void onPostExecute(ResponseStatus status) {

			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			if (status != null) {
				if (status.getStatusCode() == 0) {

					Intent i = new Intent(TakeOrder.this, Dashboard.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("LOGOUT", true);
					startActivity(i);
					finish();
					// The session is cleared after the Dashboard intent has been started.
					clearSharedPreferences();
				} else {
					String errorMessage = new ErrorCode().getErrorString(status
							.getStatusCode());
					Intent errorScreen = new Intent(TakeOrder.this,
							ErrorScreen.class);
					errorScreen.putExtra("title", "Message");
					errorScreen.putExtra("description", errorMessage);
					errorScreen.putExtra("savedCode", "");
					startActivity(errorScreen);
				}
			}
		}

	}










	/** Loads the scheme descriptions for the selected category (or all categories) in the background. */
	class FetchAllSchemes extends AsyncTask<String, Void, List<String>> {

		ProgressDialog pd;
		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setTitle("Fetching Schemes ...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected List<String> doInBackground(String... categoryId) {

			List<DiscountDAO> schemeList = null;

			DiscountEngine discountEngine = new DiscountEngine((SoloApplication) getApplication());

			try {

				// Under All the category id becomes "0" and every loaded category id, the All
				// entry's included, is sent to the engine.
				if (checkForAllCategory) {
					selectedCategoryId = "0";
					String[] categoryIdList = new String[mCategoryList.size()];
					for (int i = 0; i < mCategoryList.size(); i++) {
						categoryIdList[i] = mCategoryList.get(i).getCategoryId();
					}
					schemeList = discountEngine.getSchemeOnCategory(categoryIdList, app.getStateId(), app.getCityId(), retailerId);
				} else {
					schemeList = discountEngine.getSchemeOnCategory(new String[] { selectedCategoryId }, app.getStateId(),
							app.getCityId(), retailerId);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				schemeList = null;
			}

			// A failed lookup yields null, which becomes an empty list and so the "No Scheme
			// Available" line.
			List<String> catNameList = generateUserSchemeDescriptionOfCategory(schemeList);

			return catNameList;
		}

		@Override
		protected void onPostExecute(List<String> result) {

			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.pernodricard.log.Log.printStackTrack(e);
				}
			}
			showAllSchemeDialog(result);

			super.onPostExecute(result);
		}
	}
	
	/**
	 * Spinner adapter showing distributor names; the one-pane layout uses this app's drop-down row
	 * instead of the platform one.
	 */
	class DistributorAdapter extends ArrayAdapter<DistributorMasterCategoryBean> {

		public DistributorAdapter(Context context, int resource, List<DistributorMasterCategoryBean> objects) {
			super(context, resource, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {

				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(android.R.layout.simple_spinner_item, null);

			}

			DistributorMasterCategoryBean masterCategoryBean = getItem(position);

			TextView orderGoodsNameTextView = (TextView) convertView;
			orderGoodsNameTextView.setText(masterCategoryBean.getDistributorName());

			return convertView;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if (isSmallLayoutActivated) {
					convertView = inflater.inflate(R.layout.simple_spinner_dropdown_item, null);
				} else {
					convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, null);
				}
			}
			DistributorMasterCategoryBean masterCategoryBean = getItem(position);
			TextView orderGoodsNameTextView = (TextView) convertView;
			orderGoodsNameTextView.setText(masterCategoryBean.getDistributorName());
			return convertView;
		}
	}



	
	
	



	/**
	 * Cart row adapter. Each bind reloads stock for the row's item and distributor (falling back
	 * to distributor "0"), flags the row red when a color quantity exceeds stock, shows the
	 * attached item scheme, and wires the scheme delete, color, quantity and delete buttons.
	 * Binding an over-stock row clears confirmOrderScreenShouldOpen and, for the first such row,
	 * opens the stock error screen.
	 */
	@SuppressLint("ResourceAsColor")
	public class OrderCategoryListAdatper extends
			ArrayAdapter<OrderOfParticularCategoryBean> {
		List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean;
		int resource;

		public OrderCategoryListAdatper(Context context, int resource, List<OrderOfParticularCategoryBean> objects) {
			super(context, resource, objects);
			this.context = context;
			this.resource = resource;
			this.mOrderOfParticularCategoryBean = objects;
			Log.e("TakeOrder","in parent");
			// Creating an adapter sets is_Color_dialog_open_or_not back to true; the color and
			// quantity buttons open a dialog only while it is true and set it false, so each cart
			// rebuild lets the next tap open one.
			is_Color_dialog_open_or_not=true;
		}

		@Override
		@SuppressLint("ResourceAsColor")
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = ((Activity) getContext())
						.getLayoutInflater();
				convertView = inflater.inflate(resource, parent, false);

				holder.txtItemName = (TextView) convertView
						.findViewById(R.id.list_item_txt_name);
				holder.txtItemCode = (TextView) convertView
						.findViewById(R.id.list_item_txt_code);
				holder.btnItemColor = (Button) convertView
						.findViewById(R.id.list_item_btn_color);
				holder.btnItemQty = (Button) convertView
						.findViewById(R.id.list_item_btn_qty);
				holder.txtItemTotalPrice = (TextView) convertView
						.findViewById(R.id.list_item_txt_total_price);
				holder.btnDelete = (Button) convertView
						.findViewById(R.id.list_item_btn_delete);

				holder.txtFreeItemName = (TextView) convertView
						.findViewById(R.id.free_list_item_txt_name);
				holder.txtFreeItemCode = (TextView) convertView
						.findViewById(R.id.free_list_item_txt_code);
				holder.txtFreeItemTotalQuantity = (TextView) convertView
						.findViewById(R.id.free_list_item_txt_total_qty);
				holder.txtFreeItemTotalPrice = (TextView) convertView
						.findViewById(R.id.free_list_item_txt_total_price);
				holder.btnSchemeDelete = (Button) convertView
						.findViewById(R.id.free_list_item_btn_delete);
				holder.layoutScheme = (LinearLayout) convertView
						.findViewById(R.id.layout_scheme);

				convertView.setTag(holder);
				setTakeOrderListitemBackgrond(convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The stock lookup runs on every bind and replaces the shared
			// mSelectedItemModifyStockList; errors are ignored.
			try {
				mSelectedItemModifyStockList = db
						.getStockListByItemIdAndDistributorId(
								getItem(position).getItemId(),
								getItem(position).getDistributorId());
				if (mSelectedItemModifyStockList != null
						&& mSelectedItemModifyStockList.size() == 0) {
					mSelectedItemModifyStockList = db
							.getStockListByItemIdAndDistributorId(getItem(
									position).getItemId(), "0");
				}
				Log.i("Adapter", "" + mSelectedItemModifyStockList);
			} catch (Exception e) {
			}

			holder.txtItemName.setText(getItem(position).getItemName());
			holder.txtItemCode.setText(getItem(position).getItemCode());

			// Flags the item when an ordered color quantity exceeds the available stock
			boolean isStockFinished = false;
			if (getItem(position).getColor() != null) {
				for (int i = 0; i < getItem(position).getColor().size(); i++) {
					// Colors are matched to stock rows by color id against size id; 6 ordered
					// against a stock total of 5 flags the row. A color with no stock row gets a
					// zero-stock row appended to the list, and any positive quantity then flags
					// the row; empty or non-numeric quantities throw inside the try and are
					// ignored.
					if (mSelectedItemModifyStockList != null
							&& mSelectedItemModifyStockList.size() != 0) {
						boolean isColorFound = false;
						for (int stockCount = 0; stockCount < mSelectedItemModifyStockList
								.size(); stockCount++) {
							if (getItem(position).getColor()
									.get(i)
									.getColorId()
									.equals(mSelectedItemModifyStockList.get(
											stockCount).getSizeIdStock())) {
								try {
									if(isOpenOrder){
										
									}else{
										if (Integer.parseInt(getItem(position)
												.getColor().get(i)
												.getColorQuantity()) > Integer
												.parseInt(mSelectedItemModifyStockList
														.get(stockCount)
														.getStockTotalQuantity())) {
											isStockFinished = true;
										}
									}
									
								} catch (Exception e) {

								}
								isColorFound = true;
							}
						}
						if (isColorFound == false) {
							StockBean stockBean = new StockBean();
							stockBean.setDistributorIdStock((getItem(position).getDistributorId()));
							stockBean.setItemIdStock(getItem(position).getItemId());
							stockBean.setCategoryIdStock(getItem(position).getCategoryId());
							stockBean.setSizeIdStock(getItem(position).getColor().get(i).getColorId());
							stockBean.setSizeCodeStock(getItem(position).getColor().get(i).getColorCode());
							stockBean.setNdcStockQunatity("0");
							stockBean.setDistributorStockQuantity("0");
							stockBean.setStockTotalQuantity("0");
							mSelectedItemModifyStockList.add(stockBean);
							try {
								if(isOpenOrder){
									
								}else{
									if (Integer.parseInt(getItem(position).getColor()
											.get(i).getColorQuantity()) != 0) {
										if (Integer.parseInt(getItem(position)
												.getColor().get(i)
												.getColorQuantity()) > 0) {
											isStockFinished = true;
										}
									}
								}
							
							} catch (Exception e) {
								
							}
						}
					}else{
						
						if (mSelectedItemModifyStockList == null) {
							mSelectedItemModifyStockList = new ArrayList<StockBean>();
						}
						StockBean stockBean = new StockBean();
						stockBean.setDistributorIdStock((getItem(position).getDistributorId()));
						stockBean.setItemIdStock(getItem(position).getItemId());
						stockBean.setCategoryIdStock(getItem(position).getCategoryId());
						stockBean.setSizeIdStock(getItem(position).getColor().get(i).getColorId());
						stockBean.setSizeCodeStock(getItem(position).getColor().get(i).getColorCode());
						stockBean.setNdcStockQunatity("0");
						stockBean.setDistributorStockQuantity("0");
						stockBean.setStockTotalQuantity("0");
						mSelectedItemModifyStockList.add(stockBean);
						
						try {
							if(isOpenOrder){
								
							}else{
							if (Integer.parseInt(getItem(position).getColor()
									.get(i).getColorQuantity()) != 0) {
								if (Integer.parseInt(getItem(position).getColor()
										.get(i).getColorQuantity()) > 0) {
									isStockFinished = true;
								}
							}
						}
						} catch (Exception e) {
							
						}
					}
				}
			}
			if (isStockFinished == true) {
				holder.btnItemQty.setBackgroundColor(Color.RED);
				// The pattern drops leading zeros but keeps a lone zero: "007" shows as "7" and
				// "000" as "0".
				holder.btnItemQty.setText(getItem(position).getItemQuantity().replaceFirst("^0+(?!$)", ""));
				confirmOrderScreenShouldOpen=false;
				if(countforOrder==0){
					Intent intent = new Intent(TakeOrder.this,ErrorScreen.class);
					intent.putExtra("title", "");
					intent.putExtra("description","Quantity entered is more than available stock\n Please check RED quantity Button");
					intent.putExtra("savedCode", "");
					startActivity(intent);	
				}
				countforOrder=countforOrder+1;
			} else {
				holder.btnItemQty.setText(getItem(position).getItemQuantity().replaceFirst("^0+(?!$)", ""));
			}
			// An empty total price clears the text, so a recycled row does not keep the price it
			// showed before.
			if (!getItem(position).getItemTotalPrice().equals("")) {
				holder.txtItemTotalPrice.setText(String.format("%.2f",Double.parseDouble(getItem(position).getItemTotalPrice())));
			} else {
				holder.txtItemTotalPrice.setText("");
			}
			// Item scheme sub-row: percentage of the row total (800 at 12.5 shows -100.00), a cash
			// amount, or the free item with its quantity.
			if (getItem(position).getDiscountId() == null) {
				holder.layoutScheme.setVisibility(View.GONE);
			} else {
				holder.layoutScheme.setVisibility(View.VISIBLE);
				if (String.valueOf(getItem(position).getDiscountType()).equals("1")) {
					double doublePercentage = (Double.parseDouble(getItem(position).getItemTotalPrice())* Double.parseDouble(getItem(position).getDiscountPercentage())) / 100;
					holder.txtFreeItemCode.setText(getItem(position).getDiscountPercentage() + "% Off");
					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-"+ String.format("%.2f", Double.parseDouble(String.valueOf(doublePercentage))));

				} else if (String.valueOf(getItem(position).getDiscountType()).equals("2")) {
					holder.txtFreeItemCode.setText("Rs. "+ getItem(position).getTotalDiscountAmount() + " Off");
					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-"+ String.format("%.2f", Double.parseDouble(getItem(position).getTotalDiscountAmount())));

				} else if (String.valueOf(getItem(position).getDiscountType()).equals("3")) {
					holder.txtFreeItemName.setText(getItem(position).getFreeItemName());
					holder.txtFreeItemCode.setText(getItem(position).getFreeItemCode());
					holder.txtFreeItemTotalQuantity.setText(getItem(position).getFreeItemTotalQuantity());
					holder.txtFreeItemTotalPrice.setText("-");

				}
			}
			holder.btnSchemeDelete.setOnClickListener(new OnClickListener() {

				// Deletes the item's scheme rows, then reloads: with the confirm dialog open the
				// scheme results are cleared and rebuilt for all distributors, otherwise the
				// category cart is reloaded.
				public void onClick(View v) {
					try {
						db.deleteSchemeOfParticularItemByItemId(getItem(position).getItemId());
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(dialogOpenOrNot){
						comboSchemeListForAllOrderToSend.clear();
						invoiceSchemeListForAllOrderToSend.clear();
						new FetchOrderListOfAllDistributor().execute();
					}else{
						new FetchOrderListOfParticularCategory()
						.execute(selectedCategoryId);
					}
				}
			});

			if(getItem(position).getItemColorType()==1){
				holder.btnItemColor.setText("No Color");
			}else if(getItem(position).getItemColorType()==2){
				holder.btnItemColor.setText("Assorted");
			}else if(getItem(position).getItemColorType()==3){
				holder.btnItemColor.setText("MultiColor");
			}
			
			
			holder.btnItemColor.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The color button also makes this row the selected item and distributor, and
					// reloads its stock before the gate check.
					selecteditemId = getItem(position).getItemId();
					String selectedDistributor = getItem(position).getDistributorId();
					selectedDistributorId = getItem(position).getDistributorId();


					mSelectedItemModifyStockList=db.getStockListByItemIdAndDistributorId(selecteditemId, selectedDistributor);
					if(mSelectedItemModifyStockList!=null && mSelectedItemModifyStockList.size()==0){
						mSelectedItemModifyStockList=db.getStockListByItemIdAndDistributorId(selecteditemId, "0");
					}

					if(!is_Color_dialog_open_or_not){
						return;
					}
					is_Color_dialog_open_or_not=false;
					Log.i("getStock", ""+mSelectedItemModifyStockList);
					// The dialog shown depends on the row's color type: 1 quantity only, 2
					// assorted, 3 multi color.
					if(getItem(position).getItemColorType()==1){
						ColorDialogController cdc=new ColorDialogController();
						cdc.showNoColorDialog(TakeOrder.this,db,position,mOrderOfParticularCategoryBean,filters);
					}else if(getItem(position).getItemColorType()==2){
						ColorDialogController cdc=new ColorDialogController();
						cdc.showAssortedDialog(TakeOrder.this,db,position,position,mOrderOfParticularCategoryBean,filters,isSmallLayoutActivated,inputItemQty,OrderCategoryListAdatper.this,_isStockApplicable,mSelectedItemModifyStockList,mSubCategoryList,selectedObjectNumberOfSubCategory,isOpenOrder);
					}else if(getItem(position).getItemColorType()==3){
						ColorDialogController cdc=new ColorDialogController();
						cdc.showMultiColorDialog(TakeOrder.this,db,position,position,mOrderOfParticularCategoryBean,filters,isSmallLayoutActivated,inputItemQty,OrderCategoryListAdatper.this,_isStockApplicable,mSelectedItemModifyStockList,mSubCategoryList,selectedObjectNumberOfSubCategory,selecteditemId,selectedCategoryId,selectedDistributorId,isOpenOrder);
					}

				}
			});
			holder.btnItemQty.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if(!is_Color_dialog_open_or_not){
						return;
					}
					is_Color_dialog_open_or_not=false;
					// Cells per row in the color dialog: 1 on the one-pane layout, 4 otherwise.
					if(isSmallLayoutActivated){
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG=1;
					}else{
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG=4;

					}
					selecteditemId = getItem(position).getItemId();
					String selectedDistributor = getItem(position).getDistributorId();
					mSelectedItemModifyStockList=db.getStockListByItemIdAndDistributorId(selecteditemId, selectedDistributor);
					if(mSelectedItemModifyStockList!=null && mSelectedItemModifyStockList.size()==0){
						mSelectedItemModifyStockList=db.getStockListByItemIdAndDistributorId(selecteditemId, "0");
					}
					Log.i("getStock", ""+mSelectedItemModifyStockList);
					if(getItem(position).getItemColorType()==1){
						ColorDialogController cdc=new ColorDialogController();
						cdc.showNoColorDialog(TakeOrder.this,db,position,mOrderOfParticularCategoryBean,filters);
					}else if(getItem(position).getItemColorType()==2){
						ColorDialogController cdc=new ColorDialogController();
						cdc.showAssortedDialog(TakeOrder.this,db,position,position,mOrderOfParticularCategoryBean,filters,isSmallLayoutActivated,inputItemQty,OrderCategoryListAdatper.this,_isStockApplicable,mSelectedItemModifyStockList,mSubCategoryList,selectedObjectNumberOfSubCategory,isOpenOrder);
					}else if(getItem(position).getItemColorType()==3){
						ColorDialogController cdc=new ColorDialogController();
						cdc.showMultiColorDialog(TakeOrder.this,db,position,position,mOrderOfParticularCategoryBean,filters,isSmallLayoutActivated,inputItemQty,OrderCategoryListAdatper.this,_isStockApplicable,mSelectedItemModifyStockList,mSubCategoryList,selectedObjectNumberOfSubCategory,selecteditemId,selectedCategoryId,selectedDistributorId,isOpenOrder);
					}
				}

			});
			holder.btnDelete.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					// Delete after confirmation: the item's temp rows and its list entry go, then
					// either the confirm dialog is dismissed and rebuilt, its dismiss listener
					// also reloading the category cart, or the category cart is reloaded with the
					// empty-cart alert enabled.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							TakeOrder.this);
					builder.setTitle("Confirm Delete...");
					builder.setMessage("Are you sure want to delete ?");
					builder.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									try {
										db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
									} catch (Exception e) {
										e.printStackTrace();
									}
									mOrderOfParticularCategory.remove(position);
									notifyDataSetChanged();
									if(dialogOpenOrNot){
										dialogOrderConfirm.dismiss();
										new FetchDistinctDistributorDataListOfOrder().execute();
									}else{
										isDialogOpenFirstTime=false;
										new FetchOrderListOfParticularCategory()
										.execute(selectedCategoryId);
									
									}
								}
							});

					builder.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});
					builder.show();
				}

			});
			return convertView;
		}

		class ViewHolder {
			public Button btnItemColor;
			public Button btnItemQty;
			public TextView txtItemCode, txtItemName,
					txtItemTotalPrice;
			public Button btnDelete;
			public TextView txtFreeItemName, txtFreeItemCode,
					txtFreeItemTotalQuantity, txtFreeItemTotalPrice;
			public LinearLayout layoutScheme;
			public Button btnSchemeDelete;

		}
		Dialog dialog=null;

		Context context;

		public OrderCategoryListAdatper(Context context,
				int resourceTextViewId,
				List<OrderOfParticularCategoryBean> mOrderOfParticularCategory,
				int value) {
			super(context, resourceTextViewId, mOrderOfParticularCategory);
		}
	}




	/**
	 * Cart list shared by every view: each fetch task replaces it (category cart, one
	 * distributor's cart, or every distributor's in turn), while adapters keep the list object
	 * they were built with.
	 */
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	/**
	 * Combo results for every distributor of the order, rebuilt by FetchOrderListOfAllDistributor
	 * and marked "2" when the user removes one.
	 */
	List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;




	/*
	 * Adapter for the combo scheme list.
	 */
	public class ComboSchemesListAdatper extends ArrayAdapter<ComboSchemeBean> {
		/**
		 * Shows the applied combo schemes of one distributor in the confirm dialog; only status
		 * "1" entries show their scheme part, and the ordinary item part of each row is hidden.
		 */
		Context context;
		int resource;

		@Override
		public View getView(final int position1, View convertView,
				ViewGroup parent) {

			final int position = position1;
			ViewHolder holder = null;

			if (convertView == null) {
				holder = new ViewHolder();

				convertView = ((Activity) getContext()).getLayoutInflater()
						.inflate(resource, parent, false);

				holder.layoutScheme = (LinearLayout) convertView
						.findViewById(R.id.layout_scheme);

				holder.txtFreeItemName = (TextView) convertView
						.findViewById(R.id.free_list_item_txt_name);
				holder.txtFreeItemCode = (TextView) convertView
						.findViewById(R.id.free_list_item_txt_code);
				holder.txtFreeItemTotalQuantity = (TextView) convertView
						.findViewById(R.id.free_list_item_txt_total_qty);
				holder.txtFreeItemTotalPrice = (TextView) convertView
						.findViewById(R.id.free_list_item_txt_total_price);
				holder.btnSchemeDelete = (Button) convertView
						.findViewById(R.id.free_list_item_btn_delete);
				holder.layoutNormal = (LinearLayout) convertView
						.findViewById(R.id.layout_normal);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();

			}

			holder.layoutNormal.setVisibility(View.GONE);

			if (getItem(position).getStatus().equals("1")) {
				holder.layoutScheme.setVisibility(View.VISIBLE);

				if (String.valueOf(getItem(position).getDiscountType()).equals(
						"1")) {
					// Percentage combos show their share of the combo items' total value, e.g.
					// 2000 at 10% gives -200.00.
					double totalDiscount = Double.parseDouble(getItem(position)
							.getTotalValueOfItems())
							* Double.parseDouble(getItem(position)
									.getDiscountPercentage()) / 100;
					holder.txtFreeItemCode.setText(getItem(position)
							.getDiscountPercentage() + "% Off");
					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-"
							+ String.format("%.2f",
									Double.parseDouble(String
											.valueOf(totalDiscount))));
				} else if (String.valueOf(getItem(position).getDiscountType())
						.equals("2")) {

					holder.txtFreeItemCode.setText("Rs. "
							+ String.format("%.2f", Double
									.parseDouble(getItem(position)
											.getDiscountAmount())) + " Off");
					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-"
							+ String.format("%.2f", Double
									.parseDouble(getItem(position)
											.getDiscountAmount())));

				} else if (String.valueOf(getItem(position).getDiscountType())
						.equals("3")) {

					holder.txtFreeItemName.setText(getItem(position)
							.getFreeItemName());
					holder.txtFreeItemCode.setText(getItem(position)
							.getFreeItemCode());
					holder.txtFreeItemTotalQuantity.setText(getItem(position)
							.getTotalFreeQuantity());
					holder.txtFreeItemTotalPrice.setText("-");

				}

			} else {
				holder.layoutScheme.setVisibility(View.GONE);

			}

			holder.btnSchemeDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Mark the scheme as removed, then reload the distributor's order
					for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) {
						// The first entry with the same discount id is marked, then the
						// distributor's view is recalculated, which drops it from the combo total.
						if (comboSchemeListForAllOrderToSend
								.get(i)
								.getDiscountId()
								.equals(ComboSchemesListAdatper.this.getItem(
										position).getDiscountId())) {
							comboSchemeListForAllOrderToSend.get(i).setStatus(
									"2");
							break;
						}
					}

					new FetchOrderListOfParticularDistributor()
							.execute(getItem(position).getDistributorId());
				}
			});

			return convertView;
		}

		public ComboSchemesListAdatper(Context context, int resource,
				List<ComboSchemeBean> items) {
			super(context, resource, items);
			this.context = context;
			this.resource = resource;
		}

		class ViewHolder {
			public LinearLayout layoutNormal;
			public LinearLayout layoutScheme;
			public TextView txtFreeItemName;
			public TextView txtFreeItemCode;
			public TextView txtFreeItemTotalQuantity;
			public TextView txtFreeItemTotalPrice;
			public Button btnSchemeDelete;
		}
	}

	/*
	 * AsyncTask to fetch Order List.
	 */
	class FetchOrderListOfParticularDistributor extends
			AsyncTask<String, Void, Void> {
		/**
		 * Loads one distributor's cart for the confirm dialog and works out its totals: gross of
		 * row totals, minus item schemes (cash amount, percentage of the row, nothing for free
		 * goods), minus this distributor's combos with status "1"; the net goes to
		 * CheckInvoiceSchemes. Example: rows 600 and 400 with a cash scheme of 50 and 10% on the
		 * 400 row give 1000 − 90 = 910, and a combo of 100 leaves 810. An empty cart changes
		 * nothing on screen.
		 */
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				SoloApplication application = (SoloApplication) getApplication();
				mOrderOfParticularCategory = db
						.getOrderListByDistributorId(params[0]);

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void response) {
			if (pd != null && pd.isShowing())
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}

			if (mOrderOfParticularCategory != null
					&& mOrderOfParticularCategory.size() != 0) {
				confirmOrderScreenShouldOpen = true;

				countforOrder = 0;
				setConfirmOrderListAdapter();
				Helper.getListViewSize(listviewConfirmOrderItemList);

				totalGrossPrice = 0;
				totalNetPrice = 0;
				double totalDiscout = 0;

				for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
					// Rows without a total price are skipped entirely, their scheme included.
					if (mOrderOfParticularCategory.get(i).getItemTotalPrice() != null) {
						if (!mOrderOfParticularCategory.get(i)
								.getItemTotalPrice().equals("")) {
							totalGrossPrice = totalGrossPrice
									+ Double.parseDouble(mOrderOfParticularCategory
											.get(i).getItemTotalPrice());
						}

						if (String.valueOf(
								mOrderOfParticularCategory.get(i)
										.getDiscountType()).equals("2")) {
							totalDiscout = totalDiscout
									+ Double.parseDouble(mOrderOfParticularCategory
											.get(i).getTotalDiscountAmount());
						} else if (String.valueOf(
								mOrderOfParticularCategory.get(i)
										.getDiscountType()).equals("3")) {
							totalDiscout = totalDiscout + 0;
						} else if (String.valueOf(
								mOrderOfParticularCategory.get(i)
										.getDiscountType()).equals("1")) {
							totalDiscout = totalDiscout
									+ Double.parseDouble(mOrderOfParticularCategory
											.get(i).getItemTotalPrice())
									* Double.parseDouble(mOrderOfParticularCategory
											.get(i).getDiscountPercentage())
									/ 100;
						}

					}
				}

				totalNetPrice = totalGrossPrice - totalDiscout;

				double totalDiscoutComboAll = 0;

				if (comboSchemeListForAllOrderToSend != null) {
					for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) {

						if (comboSchemeListForAllOrderToSend
								.get(i)
								.getDistributorId()
								.equals(selectedDistributorIdOfDialog)) {
							if (comboSchemeListForAllOrderToSend
									.get(i)
									.getStatus()
									.equals("1")) {
								if (String.valueOf(
										comboSchemeListForAllOrderToSend.get(i)
												.getDiscountType()).equals("2")) {
									totalDiscoutComboAll = totalDiscoutComboAll
											+ Double.parseDouble(comboSchemeListForAllOrderToSend
													.get(i).getDiscountAmount());
								} else if (String.valueOf(
										comboSchemeListForAllOrderToSend.get(i)
												.getDiscountType()).equals("3")) {
									totalDiscoutComboAll = totalDiscoutComboAll + 0;
								} else if (String.valueOf(
										comboSchemeListForAllOrderToSend.get(i)
												.getDiscountType()).equals("1")) {
									double totalDiscount = Double
											.parseDouble(comboSchemeListForAllOrderToSend
													.get(i).getTotalValueOfItems())
											* Double.parseDouble(comboSchemeListForAllOrderToSend
													.get(i)
													.getDiscountPercentage()) / 100;
									totalDiscoutComboAll = totalDiscoutComboAll
											+ totalDiscount;

								}
							}
						}
					}
				}

				if (comboSchemeListForAllOrderToSend != null) {

					List<ComboSchemeBean> list = new ArrayList<ComboSchemeBean>();
					for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) {
						if (comboSchemeListForAllOrderToSend.get(i)
								.getDistributorId()
								.equals(selectedDistributorIdOfDialog)) {
							if (comboSchemeListForAllOrderToSend.get(i).getStatus()
									.equals("1")) {
								list.add(comboSchemeListForAllOrderToSend.get(i));
							}
						}
					}

					if (list.size() > 0) {
						comboSchemesLayout.setVisibility(View.VISIBLE);
						comboSchemesList.setAdapter(new ComboSchemesListAdatper(
								TakeOrder.this, R.layout.take_order_list_item,
								list));
						Helper.getListViewSize(comboSchemesList);
					} else {
						comboSchemesLayout.setVisibility(View.GONE);
					}
				}

				// Combo discounts come off after item schemes and before the invoice scheme.
				totalNetPrice = totalNetPrice - totalDiscoutComboAll;

				txtBillAmount.setText(String.format("%.2f",
						Double.parseDouble(String.valueOf(totalNetPrice))));

				txtTotalDiscountPrice.setText("");
				txtBillAmountAfterDiscount.setText(String.format("%.2f",
						Double.parseDouble(String.valueOf(totalNetPrice))));

				// String.valueOf gives text such as "810.0", which CheckInvoiceSchemes parses
				// back.
				CheckInvoiceSchemes(String.valueOf(totalNetPrice));
			}

			super.onPostExecute(response);
		}
	}

	/*
	 * AsyncTask to fetch Order List.
	 */
	class FetchOrderListOfAllDistributor extends AsyncTask<String, Void, Void> {
		/**
		 * Rebuilds the scheme results for every distributor of the order on the worker thread:
		 * loads each cart, computes its item-scheme net, stores its combos, subtracts them, and
		 * stores its invoice entry through CheckInvoiceSchemesAll. Afterwards it loads the
		 * dialog's selected distributor for display, which runs CheckInvoiceSchemes and can
		 * overwrite that distributor's invoice entry through the chooser.
		 */
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				SoloApplication application = (SoloApplication) getApplication();

				for (int j = 0; j < distinctDistributorDataListOfOrder.size(); j++) {

					mOrderOfParticularCategory = db
							.getOrderListByDistributorId(distinctDistributorDataListOfOrder
									.get(j).getDistributorId());

					if (mOrderOfParticularCategory != null
							&& mOrderOfParticularCategory.size() != 0) {
						totalGrossPrice = 0;
						totalNetPrice = 0;
						double totalDiscout = 0;

						for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
							if (mOrderOfParticularCategory.get(i)
									.getItemTotalPrice() != null) {
								if (!mOrderOfParticularCategory.get(i)
										.getItemTotalPrice().equals("")) {
									totalGrossPrice = totalGrossPrice
											+ Double.parseDouble(mOrderOfParticularCategory
													.get(i)
													.getItemTotalPrice());
								}

								if (String
										.valueOf(
												mOrderOfParticularCategory
														.get(i)
														.getDiscountType())
										.equals("2")) {
									totalDiscout = totalDiscout
											+ Double.parseDouble(mOrderOfParticularCategory
													.get(i)
													.getTotalDiscountAmount());
								} else if (String
										.valueOf(
												mOrderOfParticularCategory
														.get(i)
														.getDiscountType())
										.equals("3")) {
									totalDiscout = totalDiscout + 0;
								} else if (String
										.valueOf(
												mOrderOfParticularCategory
														.get(i)
														.getDiscountType())
										.equals("1")) {
									totalDiscout = totalDiscout
											+ Double.parseDouble(mOrderOfParticularCategory
													.get(i)
													.getItemTotalPrice())
											* Double.parseDouble(mOrderOfParticularCategory
													.get(i)
													.getDiscountPercentage())
											/ 100;
								}
							}
						}

						totalNetPrice = totalGrossPrice - totalDiscout;

						// checkComboSchemesAll reads mOrderOfParticularCategory, so it runs after
						// this distributor's rows are loaded.
						checkComboSchemesAll(
								String.valueOf(totalNetPrice),
								distinctDistributorDataListOfOrder
										.get(j).getDistributorId());

						double totalDiscoutComboAll = 0;

						// Combos were just rebuilt with status "1", so every entry of this
						// distributor counts here.
						if (comboSchemeListForAllOrderToSend != null) {
							for (int i = 0; i < comboSchemeListForAllOrderToSend
									.size(); i++) {
								if (comboSchemeListForAllOrderToSend
										.get(i)
										.getDistributorId()
										.equals(distinctDistributorDataListOfOrder
												.get(j).getDistributorId())) {
									if (String.valueOf(
											comboSchemeListForAllOrderToSend
													.get(i).getDiscountType())
											.equals("2")) {
										totalDiscoutComboAll = totalDiscoutComboAll
												+ Double.parseDouble(comboSchemeListForAllOrderToSend
														.get(i)
														.getDiscountAmount());
									} else if (String.valueOf(
											comboSchemeListForAllOrderToSend
													.get(i).getDiscountType())
											.equals("3")) {
										totalDiscoutComboAll = totalDiscoutComboAll + 0;
									} else if (String.valueOf(
											comboSchemeListForAllOrderToSend
													.get(i).getDiscountType())
											.equals("1")) {
										double totalDiscount = Double
												.parseDouble(comboSchemeListForAllOrderToSend
														.get(i)
														.getTotalValueOfItems())
												* Double.parseDouble(comboSchemeListForAllOrderToSend
														.get(i)
														.getDiscountPercentage()) / 100;
										totalDiscoutComboAll = totalDiscoutComboAll
												+ totalDiscount;
									}
								}
							}
						}

						totalNetPrice = totalNetPrice - totalDiscoutComboAll;

						CheckInvoiceSchemesAll(
								String.valueOf(totalNetPrice),
								distinctDistributorDataListOfOrder.get(j)
										.getDistributorId());
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void response) {
			if (pd != null && pd.isShowing())
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}

			// Runs after the loop, so the visible tab is filled last.
			new FetchOrderListOfParticularDistributor()
			.execute(selectedDistributorIdOfDialog);

			super.onPostExecute(response);
		}
	}


	SimpleAdapter adapterItemName;
	String cityId;

	class FetchOrderListOfParticularCategory extends AsyncTask<String, Void, Void> {
		/**
		 * Loads the cart of the selected category, or of all categories under All, and shows its
		 * item-scheme net total, e.g. rows 600 and 400 with a 50 cash scheme give 950.00. With an
		 * empty cart, panes 2 and 3 of the one-pane layout show a disabled placeholder row, the
		 * total becomes "0", and after a delete the "No order to send" alert returns to pane 2.
		 */
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...fetch order list of particular category");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			try {
				SoloApplication application = (SoloApplication) getApplication();
				
				mOrderOfParticularCategory = db.getOrderListByCategoryId(params[0], checkForAllCategory);
			} catch (Exception e) {
				e.printStackTrace();
				com.fennevex.pernodricard.log.Log.printStackTrack(e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				if (pd != null && pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						com.fennevex.pernodricard.log.Log.printStackTrack(e);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				com.fennevex.pernodricard.log.Log.printStackTrack(e);
			}

			if (mOrderOfParticularCategory != null && mOrderOfParticularCategory.size() != 0) {
				// A reload resets the stock flags; binding the rows sets them again for any row
				// over stock.
				confirmOrderScreenShouldOpen = true;
				countforOrder = 0;

				setOrderCategoryListAdapter();
				totalGrossPrice = 0;
				totalNetPrice = 0;
				double totalDiscount = 0;
				for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
					if(mOrderOfParticularCategory.get(i).getItemTotalPrice()!=null){
					if (!(mOrderOfParticularCategory.get(i).getItemTotalPrice().equals(""))) {
						totalGrossPrice += Double.parseDouble(mOrderOfParticularCategory.get(i).getItemTotalPrice());
					}

					// discount type 2: fixed amount, 3: no discount, 1: percentage of the item total
					if (String.valueOf(mOrderOfParticularCategory.get(i).getDiscountType()).equals("2"))
						totalDiscount += Double.parseDouble(mOrderOfParticularCategory.get(i).getTotalDiscountAmount());
					else if (String.valueOf(mOrderOfParticularCategory.get(i).getDiscountType())
							.equals("3")) {
						totalDiscount += 0;
					} else if (String.valueOf(mOrderOfParticularCategory.get(i).getDiscountType()).equals("1")){
						totalDiscount += Double.parseDouble(mOrderOfParticularCategory.get(i).getItemTotalPrice()) 
								* Double.parseDouble(mOrderOfParticularCategory.get(i).getDiscountPercentage()) / 100;
					}
					}
					
				}

				totalNetPrice = totalGrossPrice - totalDiscount;

				txtTotalInvoiceAmount.setText(String.format("%.2f", Double.parseDouble(String.valueOf(totalNetPrice))));
			} else {
				confirmOrderScreenShouldOpen = true;
				countforOrder = 0;
				if (isSmallLayoutActivated && whichLayoutOpen > 1) {
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(TakeOrder.this,
							android.R.layout.simple_list_item_1, new String[] { "No item is added for this category" }) {
						@Override
						public boolean isEnabled(int position1) {
							return false;
						}
					};

					OrderCategoryList.setAdapter(adapter);
				} else {
					setOrderCategoryListAdapter();
				}
				txtTotalInvoiceAmount.setText("0");
				if (!isDialogOpenFirstTime && isSmallLayoutActivated) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(TakeOrder.this);
					dialog.setTitle("Message.");
					dialog.setMessage("No order to send");
					dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							isDialogOpenFirstTime = true;
							if (isSmallLayoutActivated)
								setLayoout(2);
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}

			super.onPostExecute(result);
		}

	}

	/**
	 * Loads the items of a category for the drop-downs, using the parent-category query when
	 * configuration key "11" is on, and passes the list to db.getItemColorCodeListByItemId2 before
	 * its colors are read elsewhere. Afterwards it rebuilds the parallel item arrays and one map
	 * per item, attaches adapters that suggest after one typed character, and reloads the category
	 * cart.
	 */
	class FetchSubCategoryList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...SubCategory");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			try {
				SoloApplication application = (SoloApplication) getApplication();
				Date date = new Date();
				// Items are queried with today's date as yyyy-MM-dd.
				SimpleDateFormat calSDF = new SimpleDateFormat("yyyy-MM-dd");
				String currDate = calSDF.format(date);
				if (configurableParameters.get("11").booleanValue())
					mSubCategoryList = db.getItemListByCategoryIdByPriceTypeByCityIdBySalesmanIdForParentCat(params[0], priceType,
							cityId, currDate, salesmanId, application.getParentCategoryId());
				else
					mSubCategoryList = db.getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId(params[0], priceType, 
							cityId, currDate, salesmanId);
				Log.i("TakeOrder", "start" + Calendar.getInstance().getTime() + mSubCategoryList.toString());

				db.getItemColorCodeListByItemId2(mSubCategoryList);
				Log.i("TakeOrder", "stop" + Calendar.getInstance().getTime());
			} catch (Exception e) {
				e.printStackTrace();
				com.fennevex.pernodricard.log.Log.printStackTrack(e);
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
					com.fennevex.pernodricard.log.Log.printStackTrack(e);
				}
			}

			hashMapList = new ArrayList<HashMap<String, String>>();
			if (mSubCategoryList != null && mSubCategoryList.size() != 0) {
				int i;
				int count = mSubCategoryList.size();
				itemName = new String[count];
				itemCode = new String[count];
				itemPrice = new String[count];
				itemId = new String[count];
				categoryId = new String[count];
				itemObjectNumber = new String[count];
				for (i = 0; i < count; i++) {
					itemName[i] = mSubCategoryList.get(i).getItemName();
					itemCode[i] = mSubCategoryList.get(i).getItemCode();
					itemPrice[i] = mSubCategoryList.get(i).getItemPrice();
					itemId[i] = mSubCategoryList.get(i).getItemId();
					categoryId[i] = mSubCategoryList.get(i).getCategoryId();
					// The index is kept as text so a drop-down pick can find the item in
					// mSubCategoryList.
					itemObjectNumber[i] = String.valueOf(i);

				}
				for (i = 0; i < count; i++) {
					HashMap<String, String> hm = new HashMap<String, String>();
					hm.put("ITEM_NAME", itemName[i]);
					hm.put("ITEM_CODE", itemCode[i]);
					hm.put("ITEM_PRICE", itemPrice[i]);
					hm.put("ITEM_ID", itemId[i]);
					hm.put("CATEGORY_ID", categoryId[i]);
					hm.put("ITEM_OBJECT_NUMBER", itemObjectNumber[i]);
					hashMapList.add(hm);
				}

				String[] from = { "ITEM_NAME" };
				String[] from1 = { "ITEM_CODE" };

				int[] to = { android.R.id.text1 };
				// Both adapters share the same maps; one shows names, the other codes.
				adapterItemName = new SimpleAdapter(getBaseContext(), hashMapList, android.R.layout.simple_list_item_1,
						from, to);
				adapterItemCode = new SimpleAdapter(getBaseContext(), hashMapList, android.R.layout.simple_list_item_1,
						from1, to);
			} else {
				// With no items both adapters are built over the empty list, so the boxes suggest
				// nothing.
				String[] from = { "ITEM_NAME" };
				String[] from1 = { "ITEM_CODE" };

				int[] to = { android.R.id.text1 };
				adapterItemName = new SimpleAdapter(getBaseContext(), hashMapList, android.R.layout.simple_list_item_1,
						from, to);
				adapterItemCode = new SimpleAdapter(getBaseContext(), hashMapList, android.R.layout.simple_list_item_1,
						from1, to);
				Toast.makeText(TakeOrder.this, "No item in this category", Toast.LENGTH_SHORT).show();
			}

			inputItemName.setThreshold(1);
			inputItemCode.setThreshold(1);
			inputItemName.setAdapter(adapterItemName);

			inputItemCode.setAdapter(adapterItemCode);

			new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
			super.onPostExecute(result);
		}

	}

	/**
	 * Loads the retailer's default distributors per category and the distributor list, then starts
	 * the category load. A non-null checkId other than "AD" loads the list for the
	 * retDistributorId extra; otherwise the retailer's mapped distributor is used, replaced by the
	 * extra when checkId is "AD". Examples: "N" and "AD" both end up with the extra, null with the
	 * retailer's mapping.
	 */
	class FetchDataForDistributor extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {

				mDefaultDistributorCategoryList = db.getdefaultDistributorIdForCategoryIdByRetailerId(retailerId,
						salesmanId);
				// The condition is true for any non-null checkId except "AD".
				if (checkId != null && (checkId.equals("N") || !checkId.equals("AD"))) {
					if (mDistributorMasterCategoryList != null)
						mDistributorMasterCategoryList.clear();
					mDistributorMasterCategoryList = db.getDistributorMasterList(retailerDistributorId);
				} else {
					mRetailer = db.getDistributorId(retailerId);
					String distributorId = mRetailer.getDstId();
					if (checkId != null && checkId.equals("AD"))
						distributorId = retailerDistributorId;
					if (mDistributorMasterCategoryList != null)
						mDistributorMasterCategoryList.clear();
					mDistributorMasterCategoryList = db.getDistributorMasterList(distributorId);
				}
			} catch (Exception e) {
				e.printStackTrace();
				com.fennevex.pernodricard.log.Log.printStackTrack(e);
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
					com.fennevex.pernodricard.log.Log.printStackTrack(e);
				}
			}

			new FetchCategoryList().execute();
			super.onPostExecute(result);
		}

	}

	/**
	 * Loads the categories of the salesman, puts a synthetic All entry (id "0") first when the
	 * query returns a non-empty list, and reads the price type of the city. On success All is
	 * selected, the spinner filled and its items loaded; failures end in a dialog that closes the
	 * screen.
	 */
	class FetchCategoryList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				SoloApplication application = (SoloApplication) getApplication();
				mCategoryList = new ArrayList<CategoryBean>();
				
				List<CategoryBean> list;
				if (configurableParameters.get("11").booleanValue())
					list = db.getCategoryListForShow(salesmanId, application.getParentCategoryId());
				else
					list = db.getNewCategoryListForShow(salesmanId);
				if (!(list != null && list.size() == 0)) {
					CategoryBean id = new CategoryBean();
					id.setCategoryId("0");
					id.setName("All");
					mCategoryList.add(id);
					mCategoryList.addAll(list);
					priceType = db.getPriceTypeByCityId(cityId);
					// A stored price type of 0 is treated as 1.
					if (priceType == 0)
						priceType = 1;
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				com.fennevex.pernodricard.log.Log.printStackTrack(e);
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
					com.fennevex.pernodricard.log.Log.printStackTrack(e);
				}
			}

			if (mCategoryList.size() == 0) {
				showDialog("Message", "Unable to get category." + "\n" + "Contact Administrator.");
			} else {
				if (priceType == 0)
					showDialog("Please Sync Again...", "Unable to get price type." + "\n" + "Contact Administrator.");
				else {
					if (mCategoryList != null && mCategoryList.size() != 0) {

						mCategoryListAdapter = new CategoryListAdatper(TakeOrder.this, R.layout.category_list_item,
								mCategoryList);
						listviewCategory.setAdapter(mCategoryListAdapter);
						selectedCategoryId = mCategoryList.get(0).getCategoryId();
						selectedCategoryName = mCategoryList.get(0).getName();
						checkForAllCategory = selectedCategoryId.equals("0");
						// A category tap clears the item inputs and the shown cart, then refills
						// the spinner and loads the category's items; on the one-pane layout it
						// moves to pane 2.
						listviewCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								selectedCategoryId = mCategoryList.get(position).getCategoryId();
								selectedCategoryName = mCategoryList.get(position).getName();
								checkForAllCategory = selectedCategoryId.equals("0");

								if (checkForAllCategory)
									selectedDistributorId = selectedDistributorIdForAllCategory;

								inputItemName.setText("");
								inputItemCode.setText("");
								inputPrice.setText("0");
								inputItemQty.setText("");
								inputBtnColor.setEnabled(false);
								// The list is cleared in place so the adapter shows it empty until
								// FetchOrderListOfParticularCategory replaces it.
								mOrderOfParticularCategory.clear();
								confirmOrderScreenShouldOpen = true;
								countforOrder = 0;
								setOrderCategoryListAdapter();
								mCategoryListAdapter.setSelectedPosition(position);
								fillSpinner();
								new FetchSubCategoryList().execute(mCategoryList.get(position).getCategoryId());
								if (isSmallLayoutActivated) {
									colorType = 2;
									setLayoout(2);
								}
							}
						});
						fillSpinner();
						new FetchSubCategoryList().execute(selectedCategoryId);
					} else {
						listviewCategory.setAdapter(new ArrayAdapter<String>(TakeOrder.this,
								android.R.layout.simple_list_item_1, new String[] { "No Category" }));
						showErrorDialog();
					}
				}
			}
			super.onPostExecute(result);
		}

	}




	
	
	
	
	
	


	
	/**
	 * Opens the confirm dialog. It loads the order's distributors, refuses with a toast when any
	 * is blank or "0", builds the dialog for the screen size (a horizontal tab strip on small and
	 * normal screens, the vertical list if that layout fails), wires Send and dismiss, labels the
	 * tabs, and rebuilds schemes for every distributor. With no order an alert is shown, and the
	 * one-pane layout goes back to pane 1.
	 */
	class FetchDistinctDistributorDataListOfOrder extends
			AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			if (pd != null) {
				pd.show();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			try {
				SoloApplication mApplication = (SoloApplication) getApplication();

				distinctDistributorDataListOfOrder = db
						.GetDistinctDistributorDataOfOrder();

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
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

			if (distinctDistributorDataListOfOrder != null
					&& distinctDistributorDataListOfOrder.size() != 0) {
				boolean b = true;
				for (int i = 0; i < distinctDistributorDataListOfOrder.size(); i++) {
					if (distinctDistributorDataListOfOrder.get(i).getDistributorId().equals("")
							|| distinctDistributorDataListOfOrder.get(i).getDistributorId().equals("0")) {
						b = false;
						Toast.makeText(TakeOrder.this, "Please select distributor",
								Toast.LENGTH_LONG).show();
						break;
					}
				}

				if (b) {

					// Marks the dialog as open, so edits refresh schemes for all distributors
					// instead of the category cart.
					dialogOpenOrNot = true;
				
					
					if(isSmallLayoutActivated)
					{
						dialogOrderConfirm = new Dialog(
								TakeOrder.this,android.R.style.Theme_Light_NoTitleBar);
					}
					else
					{
						dialogOrderConfirm = new Dialog(
								TakeOrder.this, android.R.style.Theme_Light_NoTitleBar);
					}
					
					//Check configuration type
					int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
					switch(screenSize) {
			    	case Configuration.SCREENLAYOUT_SIZE_SMALL:
						try
						{
			               // If the horizontal layout or its strip cannot be set up, the catch
			               // falls back to the vertical list used on larger screens.
			               dialogOrderConfirm.setContentView(R.layout.horizontal_take_order_confirm); 
			               horiz_listview_small_screen=(HorizontalListView)dialogOrderConfirm.findViewById(R.id.listView_confirm_order);
			               
			               horiz_listview_small_screen.setOnItemClickListener(new AdapterView.OnItemClickListener()
			 				{
			 					@Override
			 					public void onItemClick(AdapterView<?> parent, View view,int position, long id)
			 					{
			 						Log.d("","" + position);
			 						mSelectedDistributorForConfirmDialog =position;
			 						if (distinctDistributorDataListOfOrder != null
			 								&& distinctDistributorDataListOfOrder.size() != 0) {
			 							selectedDistributorIdOfDialog =	distinctDistributorDataListOfOrder.get(position)
			 										.getDistributorId();
			  							if(mDistributorMasterList !=null && mDistributorMasterList.size() !=0)
			 							{
			 								for(int i=0;i<mDistributorMasterList.size();i++)
			 								{
			 									if(mDistributorMasterList.get(i).getDistributorId().equals(selectedDistributorIdOfDialog))
			 									{
			 										txtConfirmOrderDistributorName.setText(mDistributorMasterList.get(i).getName());
			 									}
			 								}
			 								
			 							}
			 							new FetchOrderListOfParticularDistributor()
			 									.execute(distinctDistributorDataListOfOrder.get(position)
			 											.getDistributorId());
			 						}
			 					}
			 				});
			             LinearLayout lineartoShowDistributorsHor =(LinearLayout)dialogOrderConfirm.findViewById(R.id.lin_horiz_take_order_confirm);
			             lineartoShowDistributorsHor.setBackgroundColor(getResources().getColor(R.color.bg_color));
			             		break;
			    	   }
			    	  catch(Exception e)
			    	  {
			    		  e.printStackTrace();
			    		  System.out.println("catch block is calledddddddddddddddd");
			    		  
			    		  dialogOrderConfirm.setContentView(R.layout.take_order_confirm);
			  		 	listviewConfirmOrderList=(ListView)dialogOrderConfirm.findViewById(R.id.listView_confirm_order);
			  		 	
			  		 	listviewConfirmOrderList.setOnItemClickListener(new VerticalListItemClickListener());
			  		 
			  		 	
			                LinearLayout lineartoShowDistributors =(LinearLayout)dialogOrderConfirm.findViewById(R.id.lin_take_order_configurable);
			                lineartoShowDistributors.setBackgroundColor(getResources().getColor(R.color.bg_color));
			                break;
			    	  }
			    	case Configuration.SCREENLAYOUT_SIZE_NORMAL:
						try
						{
			               dialogOrderConfirm.setContentView(R.layout.horizontal_take_order_confirm); 
			               horiz_listview_small_screen=(HorizontalListView)dialogOrderConfirm.findViewById(R.id.listView_confirm_order);
			               
			               horiz_listview_small_screen.setOnItemClickListener(new AdapterView.OnItemClickListener()
			 				{
			 					@Override
			 					public void onItemClick(AdapterView<?> parent, View view,int position, long id)
			 					{
			 						Log.d("","" + position);
			 						mSelectedDistributorForConfirmDialog =position;
			 						if (distinctDistributorDataListOfOrder != null
			 								&& distinctDistributorDataListOfOrder.size() != 0) {
			 							selectedDistributorIdOfDialog =	distinctDistributorDataListOfOrder.get(position)
			 										.getDistributorId();
			  							if(mDistributorMasterList !=null && mDistributorMasterList.size() !=0)
			 							{
			 								for(int i=0;i<mDistributorMasterList.size();i++)
			 								{
			 									if(mDistributorMasterList.get(i).getDistributorId().equals(selectedDistributorIdOfDialog))
			 									{
			 										txtConfirmOrderDistributorName.setText(mDistributorMasterList.get(i).getName());
			 									}
			 								}
			 								
			 							}
			 							new FetchOrderListOfParticularDistributor()
			 									.execute(distinctDistributorDataListOfOrder.get(position)
			 											.getDistributorId());
			 						}
			 					}
			 				});
			             LinearLayout lineartoShowDistributorsHor =(LinearLayout)dialogOrderConfirm.findViewById(R.id.lin_horiz_take_order_confirm);
			             lineartoShowDistributorsHor.setBackgroundColor(getResources().getColor(R.color.bg_color));
			             		break;
			    	   }
			    	  catch(Exception e)
			    	  {
			    		  e.printStackTrace();
			    		  
			    		  dialogOrderConfirm.setContentView(R.layout.take_order_confirm);
			  		 	listviewConfirmOrderList=(ListView)dialogOrderConfirm.findViewById(R.id.listView_confirm_order);
			  		 	
			  		 	listviewConfirmOrderList.setOnItemClickListener(new VerticalListItemClickListener());
			  		 
			  		 	
			                LinearLayout lineartoShowDistributors =(LinearLayout)dialogOrderConfirm.findViewById(R.id.lin_take_order_configurable);
			                lineartoShowDistributors.setBackgroundColor(getResources().getColor(R.color.bg_color));
			                break;
			    	  }
			    	case Configuration.SCREENLAYOUT_SIZE_LARGE:
			    		dialogOrderConfirm.setContentView(R.layout.take_order_confirm);
			    		listviewConfirmOrderList=(ListView)dialogOrderConfirm.findViewById(R.id.listView_confirm_order);
			    		listviewConfirmOrderList.setOnItemClickListener(new VerticalListItemClickListener());
			    		LinearLayout lineartoShowDistributorsLarge =(LinearLayout)dialogOrderConfirm.findViewById(R.id.lin_take_order_configurable);
			    		lineartoShowDistributorsLarge.setBackgroundColor(getResources().getColor(R.color.bg_color));
			            break;
			    	default:
			    		dialogOrderConfirm.setContentView(R.layout.take_order_confirm);
			    		listviewConfirmOrderList=(ListView)dialogOrderConfirm.findViewById(R.id.listView_confirm_order);
			    		listviewConfirmOrderList.setOnItemClickListener(new VerticalListItemClickListener());
			    		LinearLayout lineartoShowDistributorsDefault =(LinearLayout)dialogOrderConfirm.findViewById(R.id.lin_take_order_configurable);
			    		lineartoShowDistributorsDefault.setBackgroundColor(getResources().getColor(R.color.bg_color));
			            break;
		        }
					
					txtConfirmOrderRetailerName = (TextView) dialogOrderConfirm
							.findViewById(R.id.confirm_order_retailer_name);
					txtConfirmOrderDistributorName = (TextView) dialogOrderConfirm
							.findViewById(R.id.confirm_order_distributor_name);
					listviewConfirmOrderItemList = (ListView) dialogOrderConfirm
							.findViewById(R.id.listview_confirm_order_item);
					comboSchemesList = (ListView) dialogOrderConfirm
							.findViewById(R.id.listview_combo_schemes);
					
					
					comboSchemesLayout = (LinearLayout) dialogOrderConfirm.findViewById(R.id.combo_schemes_layout);
					txtBillAmount = (TextView) dialogOrderConfirm
							.findViewById(R.id.confirm_take_order_net_total_price);
					txtBillAmountAfterDiscount = (TextView) dialogOrderConfirm
							.findViewById(R.id.confirm_take_order_grand_total);
					
					txtItemName = (TextView) dialogOrderConfirm
							.findViewById(R.id.invoice_scheme_item_name);
					txtItemCode = (TextView) dialogOrderConfirm
							.findViewById(R.id.invoice_scheme_item_code);
					txtItemColor = (TextView) dialogOrderConfirm
							.findViewById(R.id.invoice_scheme_item_color);
					txtItemQuantity = (TextView) dialogOrderConfirm
							.findViewById(R.id.invoice_scheme_item_quantity);
					txtTotalDiscountPrice= (TextView) dialogOrderConfirm
							.findViewById(R.id.invoice_scheme_item_total_scheme_price);
					
					txtConfirmOrderRetailerName.setText(retailerName);
					

					sendOrder = (Button) dialogOrderConfirm
							.findViewById(R.id.confirm_order_btn_send);

					// Closing the dialog drops every scheme result and reloads the category cart,
					// so reopening computes them again.
					dialogOrderConfirm.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {

							dialogOpenOrNot = false;

							comboSchemeListForAllOrderToSend.clear();
							invoiceSchemeListForAllOrderToSend.clear();

							new FetchOrderListOfParticularCategory()
									.execute(selectedCategoryId);
						}
					});

					// Send saves through checkGPSAndSaveInLocally and disables itself so a second
					// tap cannot save the order twice; the open flag is cleared and the dialog
					// reference dropped.
					sendOrder.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							if (distinctDistributorDataListOfOrder != null
									&& distinctDistributorDataListOfOrder
											.size() != 0) {
								
								checkGPSAndSaveInLocally();
								
								sendOrder.setEnabled(false);
							

								if (dialogOrderConfirm != null) {
									dialogOpenOrNot = false;
									dialogOrderConfirm = null;
								}
							}

						}
					});

					dialogOrderConfirm.show();
					List<String> confirmOrderDistributorNameList = new ArrayList<String>();
					String distributorName = null;
					for (int i = 0; i < distinctDistributorDataListOfOrder
							.size(); i++) {
						distributorName = null;
						for (int j = 0; j < mDistributorMasterCategoryListOfParticularCategory
								.size(); j++) {
							if (mDistributorMasterCategoryListOfParticularCategory
									.get(j)
									.getDistributorId()
									.equals(distinctDistributorDataListOfOrder
											.get(i).getDistributorId())) {
								distributorName = mDistributorMasterCategoryListOfParticularCategory
										.get(j).getDistributorName();
							}
						}

						// Tab labels read "Order 1", a newline, then the distributor name; a
						// distributor missing from the spinner list is shown as "null".
						confirmOrderDistributorNameList
								.add("Order " + (i + 1) + "\n"
										+ distributorName);

					}

					if(listviewConfirmOrderList!=null)
					{
					ArrayAdapter<String> array_catg = new ArrayAdapter<String>(
							TakeOrder.this,
							R.layout.confirm_order_distributor,
							confirmOrderDistributorNameList);

					listviewConfirmOrderList
							.setAdapter(array_catg);
					}
					else if(horiz_listview_small_screen !=null)
					{
						ArrayAdapter<String> horiz_listview_small_screen_adapter = new ArrayAdapter<String>(
								TakeOrder.this,
								R.layout.horizontal_confirm_order_distributor,
								confirmOrderDistributorNameList);

						horiz_listview_small_screen
								.setAdapter(horiz_listview_small_screen_adapter);
					}
					
					
					 // The remembered tab is reset to 0 when it is past the end, e.g. after the
					 // last distributor's items were deleted and the list shrank from 3 to 2.
					 if(mSelectedDistributorForConfirmDialog> (distinctDistributorDataListOfOrder.size() -1))
					 {
						 mSelectedDistributorForConfirmDialog =0;
					 }
					
					selectedDistributorIdOfDialog =	distinctDistributorDataListOfOrder.get(mSelectedDistributorForConfirmDialog).getDistributorId();
	
						if(mDistributorMasterList !=null && mDistributorMasterList.size() !=0)
						{
							for(int i=0;i<mDistributorMasterList.size();i++)
							{
								if(mDistributorMasterList.get(i).getDistributorId().equals(selectedDistributorIdOfDialog))
								{
									txtConfirmOrderDistributorName.setText(mDistributorMasterList.get(i).getName());
								}
							}
						}
					
					
					// Scheme results are rebuilt from scratch for every distributor.
					comboSchemeListForAllOrderToSend.clear();
					invoiceSchemeListForAllOrderToSend.clear();
					
					new FetchOrderListOfAllDistributor().execute();
				}

			}
			else
			{
				AlertDialog.Builder alert = new AlertDialog.Builder(TakeOrder.this);
				  alert.setTitle("Message.");
				  alert.setMessage("No order to send");
			    
				  alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {
		                	
		                	if(isSmallLayoutActivated)
		                    {
		                    	setLayoout(1);
		                    }
		                	dialog.dismiss(); 
		                }
		            });
				  AlertDialog alertNoOrderText = alert.create();
				  if(isSmallLayoutActivated)
			  		{
			  			alertNoOrderText.setCanceledOnTouchOutside(false);
			  		}
				  alertNoOrderText.show();
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * True while the confirm dialog is open; decides whether edits refresh all distributors or
	 * only the category cart.
	 */
	boolean dialogOpenOrNot = false;
	/**
	 * Tab of the confirm dialog last selected; Confirm and Send resets it to 0.
	 */
	int mSelectedDistributorForConfirmDialog=0;


// This part of the TakeOrder class covers the adapter that lists item schemes
// in a dialog and the background task that saves a selected item, then refreshes the order view.
// Members of the class used here, declared elsewhere in the class:
//   public void getSelectedItemDetails()
//   public void insertSelectedItemInDB()
//   public void insertSchemesForSelectedItemInDB(int i, String s, String s1, String s2)
//   public void UpdateSelectedItemInDB(int i, String s)
//   class FetchOrderListOfAllDistributor extends AsyncTask<String, Void, Void>
//   class FetchOrderListOfParticularCategory extends AsyncTask<String, Void, Void>







	class InsertSelectedItemInDataBase extends AsyncTask<String, Void, String[]> {
		/**
		 * Saves an item on the worker thread, then handles its item schemes on the UI thread.
		 * params[0] "new" builds and inserts the selected item; "existing" rewrites the item whose
		 * id is params[1]. Afterwards the inputs are cleared; with no scheme the cart is
		 * refreshed, with one scheme it is inserted at once, and with several a non-cancelable
		 * chooser inserts the checked one, the params array supplying its ids.
		 */
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();

			super.onPreExecute();
		}

		@Override
		protected String[] doInBackground(String... params) {
			try {

				// == compares references, which matches the "new" and "existing" literals passed
				// from within this class.
				if (params[0] == "new") {
					getSelectedItemDetails();

					// Now time to insert in data base
					insertSelectedItemInDB();
				} else if (params[0] == "existing") {
					UpdateSelectedItemInDB(Integer.parseInt(params[1]),
							params[2]);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

			return params;
		}

		@Override
		protected void onPostExecute(final String[] params) {
			// Dismiss the dialog
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			// Clearing the code box also runs its watcher, which blanks the name box.
			inputItemName.setText("");
			inputItemCode.setText("");
			inputPrice.setText("0");
			inputItemQty.setText("");
			inputBtnColor.setText("Color");
			inputBtnColor.setEnabled(false);

			// mDiscountDAOItemWiseList was set by CheckSchemesAndSaveInDB before this task
			// started.
			if (mDiscountDAOItemWiseList == null
					|| mDiscountDAOItemWiseList.size() == 0) {
				// With the confirm dialog open the scheme results are cleared so the refresh
				// rebuilds them for every distributor.
				if (dialogOpenOrNot) {
					comboSchemeListForAllOrderToSend.clear();
					invoiceSchemeListForAllOrderToSend.clear();

					// Refresh the Cart/ Order list.
					FetchOrderListOfAllDistributor fetchOrderOfAllDist = new FetchOrderListOfAllDistributor();
					fetchOrderOfAllDist.execute();
				} else {
					// Refresh the Cart/ Order list.
					FetchOrderListOfParticularCategory fetchOrderOfCategory = new FetchOrderListOfParticularCategory();
					fetchOrderOfCategory.execute(selectedCategoryId);
				}
			} else if (mDiscountDAOItemWiseList.size() == 1) {
				// Insert it in DataBase as it is
				insertSchemesForSelectedItemInDB(0, params[0], params[1],
						params[2]);
				// Refresh the Cart/ Order list.
				if (dialogOpenOrNot) {
					// A single scheme was inserted without asking; the same refresh follows.
					comboSchemeListForAllOrderToSend.clear();
					invoiceSchemeListForAllOrderToSend.clear();

					// Refresh the Cart/ Order list.
					FetchOrderListOfAllDistributor fetchOrderOfAllDist = new FetchOrderListOfAllDistributor();
					fetchOrderOfAllDist.execute();
				} else {
					// Refresh the Cart/ Order list.
					FetchOrderListOfParticularCategory fetchOrderOfCategory = new FetchOrderListOfParticularCategory();
					fetchOrderOfCategory.execute(selectedCategoryId);
				}
			} else if (mDiscountDAOItemWiseList.size() > 1) {
				final Dialog dialog = new Dialog(TakeOrder.this);
				dialog.setContentView(R.layout.schemes_dialog);
				dialog.setTitle("Choose Item Scheme");

				ListView schemeListView = (ListView) dialog
						.findViewById(R.id.schemes_listview);
				schemeListView.setAdapter(new SchemesOnInvoiceAdapter(
						TakeOrder.this,
						android.R.layout.simple_list_item_single_choice,
						mDiscountDAOItemWiseList));

				// The first scheme is preselected, so OK without a tap inserts it.
				selectedPositionOfItemScheme = 0;

				// select the first scheme by default
				schemeListView.setItemChecked(0, true);

				schemeListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> adapterView,
									View view, int position, long id) {

								selectedPositionOfItemScheme = position;
							}
						});

				((Button) dialog.findViewById(R.id.schemes_btn_ok))
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();

								// Insert it in DataBase.
								insertSchemesForSelectedItemInDB(
										selectedPositionOfItemScheme, params[0],
										params[1], params[2]);
								// Refresh the Cart/ Order list.
								if (dialogOpenOrNot) {
									comboSchemeListForAllOrderToSend.clear();
									invoiceSchemeListForAllOrderToSend.clear();

									// Refresh the Cart/ Order list.
									FetchOrderListOfAllDistributor fetchOrderOfAllDist = new FetchOrderListOfAllDistributor();
									fetchOrderOfAllDist.execute();
								} else {
									// Refresh the Cart/ Order list.
									FetchOrderListOfParticularCategory fetchOrderOfCategory = new FetchOrderListOfParticularCategory();
									fetchOrderOfCategory
											.execute(selectedCategoryId);
								}
							}
						});

				// The chooser cannot be dismissed without OK, so once it opens a scheme row is
				// inserted.
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}

			super.onPostExecute(params);
		}
	}

}
