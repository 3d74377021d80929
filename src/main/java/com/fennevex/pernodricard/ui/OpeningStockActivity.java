/*
 * Runs the opening-stock entry screen for the retailer held in SoloApplication. The user picks a
 * category, finds an item by name or code through two linked autocomplete boxes, types a quantity
 * and adds it, and each added item becomes a row in a local temporary table. A chain of AsyncTasks
 * keeps the screen in step with that table: loading categories leads to loading that category's
 * items, then to reloading the added rows and their total, and every add, edit or delete ends in
 * another reload. Sending from the confirm dialog looks for a location fix, copies the rows into
 * the sales return temp tables with type "OP", clears the temporary table and starts the Upload
 * service. Shared fields such as the selected-item values, the parallel item arrays, isConfirmNext
 * and dialogOpenOrNot decide where each reload leads, and on normal and small screens only one of
 * three panes is visible at a time.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.LogoutHandler;
import com.fennevex.pernodricard.adapter.CategoryListAdatper;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CategoryBean;
import com.fennevex.pernodricard.dao.CurrentOrderTempBean;
import com.fennevex.pernodricard.dao.DiscountDAO;
import com.fennevex.pernodricard.dao.DistributorCategoryBean;
import com.fennevex.pernodricard.dao.DistributorMasterBean;
import com.fennevex.pernodricard.dao.DistributorMasterCategoryBean;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.OrderOfParticularCategoryBean;
import com.fennevex.pernodricard.dao.OrderTempDAO;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.SubCategoryBean;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.ErrorCode;
import com.fennevex.pernodricard.utility.Helper;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Nearly all state lives in package-private fields that the listeners, the adapter and the
 * AsyncTask inner classes read and overwrite, so the order in which tasks finish decides what the
 * screen shows.
 */
public class OpeningStockActivity  extends Activity{

	/**
	 * The two autocomplete boxes are kept in step: picking or typing a code fills the name box and
	 * the price, and picking a name fills the code box, through the listeners wired in onCreate.
	 */
	AutoCompleteTextView inputItemName, inputItemCode;
	TextView inputPrice, txtRetailerName, txtItemColor, txtItemName, txtItemCode, txtItemQuantity, txtConfirmOrderRetailerName, txtConfirmOrderDistributorName, txtTotalInvoiceAmount, txtTotalDiscountPrice, txtBillAmount, txtBillAmountAfterDiscount;
	EditText inputItemQty;
	Button inputBtnAdd, btnConfirmAndSend, btnSchemes, takeOrderBtnConfirm;
	SoloApplication app;
	/**
	 * Copied from SoloApplication once in onCreate; later changes in the application object are
	 * not seen by this screen.
	 */
	String retailerId,retailerName,salesmanId,cityId,stateId,defaultDistributorId;
	Connection con;

	private final String TAG = "OpeningStock";
	// Define constant for category color
	public final int COLOR_TYPE_NO_COLOR_OS = 1;
	public final int COLOR_TYPE_ASSORTED_OS = 2;
	public final int COLOR_TYPE_MULTI_COLOR_OS = 3;
	// Define type of item that is saved in current order table
	public final int ITEM_TYPE_NORMAL_OS = 1;
	public final int ITEM_TYPE_FREE_OS = 2;
	// Determine type of item
	public final String ITEM_NEW_OS = "new";
	public final String ITEM_EXISTING_OS = "existing";
	// Define discount type percentage, cash and FOC
	public final String DISCOUNT_TYPE_PERCENTAGE_OS = "1";
	public final String DISCOUNT_TYPE_CASH_OS = "2";
	public final String DISCOUNT_TYPE_FOC_OS = "3";
	public final String DISCOUNT_TYPE_EXCLUSIVE_OS = "1";
	public final String DISCOUNT_TYPE_NON_EXCLUSIVE_OS = "2";
	//Color Selection Dilog
	int TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG_OS;	

	boolean itemNameExists, itemCodeExists , isEnteredQuantity;
	
	/**
	 * Parallel arrays filled by FetchSubCategoryList from the same item list, so index i in every
	 * array describes the same item; they stay null until the first item load finishes, and the
	 * lookups guard on itemId being null.
	 */
	String[] itemId, categoryId;
	String[] itemName;
	String[] itemCode;
	String[] itemPrice;
	/**
	 * Holds each item's own index as text, so parsing it gives the item's position in
	 * mSubCategoryList.
	 */
	String[] itemObjectNumber;

	LinearLayout mainLayout;
	/**
	 * Rows shown in the confirm dialog; the insert methods save exactly these rows when the user
	 * sends, and skip the save when the list is null or empty.
	 */
	List<OrderOfParticularCategoryBean> getOrderFromTempTable = null;
	List<HashMap<String,String>> hashMapList, hashMapSelectedColorList;
	ArrayList<String> mReasonMasterList ;
	String isSalesReturnTransactionDataAvailable;

	ListView OrderCategoryList , comboSchemesList;
	ListView listviewConfirmOrderItemList,listviewCategory;
	List<CategoryBean> mCategoryList = null;
	List<SubCategoryBean> mSubCategoryList = null;
	/**
	 * Rows already added for the current view; the fetch tasks reassign it and the list adapters
	 * are built directly on it, so removing an entry here also removes it from the adapter that
	 * wraps the same list.
	 */
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	List<DistributorMasterCategoryBean> mDistributorMasterCategoryList = null;
	List<DistributorMasterBean> mDistributorMasterList = null;
	
	List<DiscountDAO> mDiscountDAOItemWiseList = null;
	List<DiscountDAO> mDiscountDAOInvoiceWiseList = null;
	OrderOfParticularCategoryBean mOrder = null;;
	List<DistributorCategoryBean> mDistributorCategory = null;	
	CategoryListAdatper mCategoryListAdapter = null;
	
	double totalGrossPrice,totalNetPrice;
	SimpleAdapter adapterItemName;
	SimpleAdapter adapterItemCode;
	String selectedItemName, selectedPrice,selectedItemCode, selectedCategoryId = "";
	String selectedCategoryName;
	String selectedDistributorId,selectedDistributorIdOfOrder,selectedDistributorIdOfDialog;
	String selectedObjectNumberOfSubCategory ,selectedOrderNo;
	String selectedTotalPrice ,selecteditemId = null;
	/**
	 * This class only reads this value after its initial empty string; it is the distributor id
	 * used when no category-specific distributor is found.
	 */
	String selectedDistributorIdForAllCategory = "";
	
	int totalColorOfParticularItem,selectedItemQuantity,selectedPositionOfInvoiceScheme = 0,selectedPositionOfItemScheme = 0,positionOfdefaultDistributorId;
	RelativeLayout firstLayout, middleLayout, thirdLayout;
	Button sendOrder;
	Dialog dialogOrderConfirm;
	List<DistributorMasterCategoryBean> distinctDistributorDataListOfOrder;
	Spinner spinnerChangeDistributor;
	List<DiscountDAO> discountDAOListInvoiceWiseAfterCheckingExNonEx = null;
	List<DiscountDAO> discountDAOListComboWise = null;
	LinearLayout comboSchemesLayout;
	
	/**
	 * dialogOpenOrNot is true while the confirm dialog is showing, and it makes an add, quantity
	 * edit or delete refresh that dialog instead of the main list.
	 */
	boolean dialogOpenOrNot = false,firstTimeSpinner = true;
	/**
	 * The retry timer ticks every INTERVAL ms and gives up after TIMEOUT ms: 300000 / 2000 = 150
	 * ticks, which is five minutes; elapsed accumulates across ticks.
	 */
	long INTERVAL = 2000, TIMEOUT = 300000 , elapsed = 0;
	int colorType = COLOR_TYPE_ASSORTED_OS;
	int priceType;
	MyLocationAppMain locationMain;
	MyLocation locationLocal;
	LocationBean locationBeanMain,locationBeanLocal,locationBean;
	
	public final String IS_NEW_RETAILER_OS = "new_retailer";
	public final String NEW_RETAILER_ID_OS = "new_retailerId";
	boolean isNewRetailer = false;
	ConnectivityManager connectivityManager;
	String sendRetailerId;
	/**
	 * checkForAllCategory is true when the synthetic "All" category, whose id is "0", is selected;
	 * it is passed to the DB insert calls and picks the distributor lookup in
	 * UpdateSelectedItemInDB.
	 */
	boolean connected = false,checkForAllCategory;
	/**
	 * Becomes true only inside setLayoout, which is first reached on normal and small screens, so
	 * the three pane views are touched only after layoutRegisterForHideAndShow has looked them up.
	 */
	boolean isSmallLayoutActivated = false;
	/**
	 * The pane currently visible in the small layout, 1 to 3; onBackPressed uses it to step back
	 * from pane 3 to pane 2.
	 */
	int whichLayoutOpen = 1;
	
	String TYPE ="SR";
	
	/**
	 * When true, the next FetchOrderListOfParticularCategory run chains into
	 * FetchDistinctDistributorDataListOfOrderConfirm, so the confirm button can add the pending
	 * item first and then move on.
	 */
	boolean isConfirmNext = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Picks orientation by screen size class: large and any unlisted size run in landscape
		// with all panes visible, while normal and small run in portrait and start with only the
		// middle pane (2) shown.
		switch(getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.opning_stock);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.opning_stock);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			layoutRegisterForHideAndShow();
			setLayoout(2);
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.opning_stock);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			layoutRegisterForHideAndShow();
			setLayoout(2);
			break;
		default:
			setContentView(R.layout.opning_stock);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		super.onCreate(savedInstanceState);
		// The application object supplies the DB manager, the logged-in salesman, the current
		// retailer and the shared location trackers used later when saving.
		app = (SoloApplication)getApplication();
		con = new Connection(app);
		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();
		retailerName = app.getRetailerName();
		cityId = app.getCityId();
		stateId = app.getStateId();		
		// Starts non-null so the category click handler can call clear() on it before any fetch
		// has filled it.
		mOrderOfParticularCategory = new ArrayList<OrderOfParticularCategoryBean>();
		// Assign id to the View
		OrderCategoryList = (ListView) findViewById(R.id.order_category_list);
		mainLayout = (LinearLayout)findViewById(R.id.take_order_main_layout);
		txtRetailerName = (TextView)findViewById(R.id.take_order_retailer_name);
		inputItemName = (AutoCompleteTextView)findViewById(R.id.input_atxt_item_name);
		inputItemCode = (AutoCompleteTextView)findViewById(R.id.input_atxt_item_code);		
		inputPrice = (TextView)findViewById(R.id.input_txt_item_price);
		inputItemQty = (EditText)findViewById(R.id.input_ed_item_qty);
		inputBtnAdd = (Button)findViewById(R.id.input_btn_add);		

		// Set retailer name
		if(app.getRouteName()==null || app.getRouteName().equals(""))
			txtRetailerName.setText(retailerName);		
		else
			txtRetailerName.setText(retailerName + " ("+app.getRouteName()+")");

		btnConfirmAndSend = (Button)findViewById(R.id.take_order_btn_confirm_and_send);
		txtTotalInvoiceAmount = (TextView)findViewById(R.id.take_order_total_invoice_amount);

		// The category list is populated and given its click handler only after FetchCategoryList
		// finishes.
		listviewCategory = (ListView)findViewById(R.id.listView_category);
		// When searching item by autocomplete
		inputItemName.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Fills the code box first, which fires the code box TextWatcher; that watcher
				// clears the name box and then refills it from the matching array entry, and the
				// assignments below then overwrite the selected fields with the values from the
				// chosen map.
				HashMap<String, String> hashMapItem = (HashMap<String, String>)parent.getAdapter().getItem(position);

				inputPrice.setText(hashMapItem.get("ITEM_PRICE"));			
				inputItemCode.setText(hashMapItem.get("ITEM_CODE"));
				selecteditemId = hashMapItem.get("ITEM_ID");
				selectedItemName = hashMapItem.get("ITEM_NAME");
				selectedItemCode = hashMapItem.get("ITEM_CODE");
				selectedPrice = hashMapItem.get("ITEM_PRICE");
				selectedCategoryId = hashMapItem.get("CATEGORY_ID");
				selectedObjectNumberOfSubCategory = hashMapItem.get("ITEM_OBJECT_NUMBER");

				// Recomputes the line total only when a quantity is already typed, for example
				// quantity 12 at price 45.5 gives "546.0"; if parsing fails, totalPrice stays 0
				// and "0.0" is stored after the error screen is started.
				if(!inputItemQty.getText().toString().equals("")) {
					double totalPrice = 0;
					try {
						double price = Double.parseDouble(inputPrice.getText().toString());
						int quantity = Integer.parseInt(inputItemQty.getText().toString());
						totalPrice = quantity*price;
					} catch(Exception e) {
						inputItemQty.setText("");
						Intent intent = new Intent(OpeningStockActivity.this,ErrorScreen.class);
						intent.putExtra("title","Number error");
						intent.putExtra("description","Quantity too large to process");
						intent.putExtra("savedCode","");
						startActivity(intent);
					}                 

					selectedTotalPrice = String.valueOf(totalPrice);
				}

				changeFocusToQtyBox();  
			}
		});

		// Add a listener which under control the selection by autocompete 
		// if selected from textbox
		inputItemCode.addTextChangedListener(new TextWatcher() {
			// Runs on every edit of the code box, whether typed or set by code. It first empties
			// the name box, then searches the item codes for an exact, case-sensitive match and
			// fills the name, price and selected fields from that index; with no match the name
			// box stays empty and the earlier selected fields are kept.
			public void afterTextChanged(Editable s) {
				try {
					if(!inputItemName.getText().toString().equals("")) {
						inputItemName.setText("");
						inputItemName.setError(null);    					
					}
				} catch (Exception e) { }

				boolean exists = false;

				// itemId is null until FetchSubCategoryList has run once; afterwards it is at
				// least an empty array.
				if(itemId != null) {
					for (int i = 0; i < itemId.length; i++) {
						if(itemCode[i].equals(inputItemCode.getText().toString())) {
							exists = true;
							inputPrice.setText(itemPrice[i]);                    		
							inputItemName.setText(itemName[i]);
							selecteditemId = itemId[i];
							selectedItemName = itemName[i];
							selectedItemCode = itemCode[i];
							selectedPrice = itemPrice[i];
							selectedCategoryId = categoryId[i];
							selectedObjectNumberOfSubCategory = itemObjectNumber[i];
							break;
						}
					}
				}
				
				// Only a found code refreshes the line total, so a partly typed code leaves the
				// last selectedTotalPrice in place.
				if(exists) {  
					if(!inputItemQty.getText().toString().equals("")) {
						double totalPrice = 0;
						try {
							double price = Double.parseDouble(inputPrice.getText().toString());
							int quantity = Integer.parseInt(inputItemQty.getText().toString());
							totalPrice = quantity*price; 
						} catch(Exception e) {
							inputItemQty.setText("");
							Intent intent = new Intent(OpeningStockActivity.this,ErrorScreen.class);
							intent.putExtra("title","Number error");
							intent.putExtra("description","Quantity too large to process");
							intent.putExtra("savedCode","");
							startActivity(intent);
						}             

						selectedTotalPrice = String.valueOf(totalPrice);
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		});

		inputItemCode.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
				// By the time this runs the autocomplete has already written the code into the
				// box, so the TextWatcher has done its lookup; this handler then sets the name and
				// takes the selected fields from the clicked map.
				HashMap<String, String> hashMapItem = (HashMap<String, String>)parent.getAdapter().getItem(position);

				inputPrice.setText(hashMapItem.get("ITEM_PRICE"));			
				inputItemName.setText(hashMapItem.get("ITEM_NAME"));
				selecteditemId = hashMapItem.get("ITEM_ID");
				selectedItemName = hashMapItem.get("ITEM_NAME");
				selectedItemCode = hashMapItem.get("ITEM_CODE");
				selectedPrice = hashMapItem.get("ITEM_PRICE");
				selectedCategoryId = hashMapItem.get("CATEGORY_ID");
				selectedObjectNumberOfSubCategory = hashMapItem.get("ITEM_OBJECT_NUMBER");

				if(!inputItemQty.getText().toString().equals("")) {
					double totalPrice = 0;
					try {
						double price = Double.parseDouble(inputPrice.getText().toString());
						int quantity = Integer.parseInt(inputItemQty.getText().toString());
						totalPrice = quantity*price; 
					} catch(Exception e) {
						inputItemQty.setText("");
						Intent intent = new Intent(OpeningStockActivity.this,ErrorScreen.class);
						intent.putExtra("title","Number error");
						intent.putExtra("description","Quantity too large to process");
						intent.putExtra("savedCode","");
						startActivity(intent);
					}                 

					selectedTotalPrice = String.valueOf(totalPrice);
				}

				changeFocusToQtyBox();    
			}
		});

		inputItemCode.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter or the D-pad centre on the code box does a case-insensitive lookup and
				// moves focus to the quantity box; returning true consumes the key so the box does
				// not receive it as input.
				if(event.getAction()==KeyEvent.ACTION_DOWN && (keyCode==KeyEvent.KEYCODE_DPAD_CENTER||keyCode==KeyEvent.KEYCODE_ENTER))  {                   	                    
					inputItemCode.clearFocus();
					getItemNameAndUpdateEditBoxes();  
					changeFocusToQtyBox();    
					return true;
				}
				return false;
			}
		});

		inputItemQty.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) { }
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {	}
			// Keeps selectedTotalPrice in step with each quantity edit, but only when both
			// quantity and price are present. On a parse failure, such as a number beyond int
			// range, it clears the box, which runs this watcher again with empty text and does
			// nothing, and then shows the error screen.
			public void afterTextChanged(Editable s) {	
				if(!inputItemQty.getText().toString().equals("") && !inputPrice.getText().toString().equals("")) {
					double totalPrice = 0;
					try {
						double price = Double.parseDouble(inputPrice.getText().toString());
						int quantity = Integer.parseInt(inputItemQty.getText().toString());
						totalPrice = quantity*price;
						selectedTotalPrice = String.valueOf(totalPrice);
					} catch(Exception e) {
						inputItemQty.setText("");
						Intent intent = new Intent(OpeningStockActivity.this,ErrorScreen.class);
						intent.putExtra("title","Number error");
						intent.putExtra("description","Quantity too large to process");
						intent.putExtra("savedCode","");
						startActivity(intent);
						return;
					}
				}
			}
		});
		inputItemQty.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter in the quantity box adds the item without the confirm step, so
				// isConfirmNext is cleared first.
				if(event.getAction()==KeyEvent.ACTION_DOWN && (keyCode==KeyEvent.KEYCODE_DPAD_CENTER||keyCode==KeyEvent.KEYCODE_ENTER))  {	                    
					isConfirmNext = false;
					validateAndAddOrder();
					return true;
				}	                
				return false;
			}
		});

		// Add order when the add button is clicked
		inputBtnAdd.setOnClickListener(new OnClickListener() {			
			public void onClick(View arg0) {
				isConfirmNext = false;
				validateAndAddOrder();	                
			}
		});

		// Loads the added rows and opens the confirm dialog, or tells the user there is nothing to
		// send.
		btnConfirmAndSend.setOnClickListener(new OnClickListener() {		
			public void onClick(View arg0) {
				new FetchDistinctDistributorDataListOfOrder().execute();				 
			}
		});

		mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));

		// Run the task to fetch category data
		new FetchCategoryList().execute();
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result for request code 10001 is passed straight back to the caller and this
		// screen closes.
		if(requestCode == 10001 && resultCode==Activity.RESULT_CANCELED) {
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
	}
	
	private void setBackground(View v) {
		// Expects the inflated row layout to contain a LinearLayout with id sales_return_item; the
		// lookup is done once per newly inflated row.
		LinearLayout listItem = (LinearLayout)v.findViewById(R.id.sales_return_item);
		listItem.setBackgroundColor(getResources().getColor(R.color.bg_color));		
	}
	
	private void setBackgrounOfDialog(Dialog dialog) {
		LinearLayout quantityDialog = (LinearLayout)dialog.findViewById(R.id.quantity_dialog);
		quantityDialog.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}
	
	protected void onResume() {
		super.onResume();
		// Puts the cursor in the code box each time the screen comes back to the front.
		inputItemCode.requestFocus();		
	}

	// This function is to determine which MyLocation object is more accurate.
	// So that it will easy for calling a specific object
	private void setFinalLocationBean() {
		// Picks one reading into locationBean: the local tracker's GPS fix first, then the
		// app-wide tracker's GPS fix if its accuracy is not "0.0" and it is recent enough, then
		// the local network fix. If none qualifies, locationBean keeps whatever it held before,
		// and any parsing or null error is logged and swallowed.
		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();       
			// Compared against the stored GPS time in ms: the limit 300000*6 is 1,800,000 ms, so a
			// fix taken 25 minutes ago (1,500,000 ms) passes and one taken 40 minutes ago
			// (2,400,000 ms) does not.
			long currentTimeInMills = Calendar.getInstance().getTimeInMillis();

			// Prefer the local GPS fix, then the main GPS fix, then the local network fix.
			// A main GPS fix older than 30 min is considered to be outdated
			if(locationBeanLocal.getLocationProvider().equals("Gps")) locationBean = locationBeanLocal;
			else if(locationBeanMain.getLocationProvider().equals("Gps") && !locationBeanMain.getAccuracy().equals("0.0") &&
					((Double.parseDouble(String.valueOf(currentTimeInMills))-Double.parseDouble(locationBeanMain.getTimeOfGPS()))) <= 300000*6) locationBean = locationBeanMain;
			else if(locationBeanLocal.getLocationProvider().equals("Network")) locationBean = locationBeanLocal;
		} catch (Exception e) { e.printStackTrace(); com.fennevex.pernodricard.log.Log.printStackTrack(e);	}
	}    

	// This function checks the GPS location and saves the opening stock. If no location is found it retries on a timer
	public void checkGPSAndSaveInLocally() {
		// If is the first then assign the location object from the application class
		if(app.getOpeningStockLocation()!= null) {
			// Location trackers are kept on the application object, so a search started for an
			// earlier opening stock keeps running and is reused rather than restarted.
			locationLocal = app.getOpeningStockLocation();
		} else {
			locationLocal = new MyLocation(); // Create a new object
			locationLocal.startFindingLocation(OpeningStockActivity.this); // Start finding location
			app.setOpeningStockLocation(locationLocal); // assign it to application clas global object
		}

		if(app.getAppMainLocation() != null) {
			locationMain = app.getAppMainLocation();
		} else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(OpeningStockActivity.this);
			app.setAppMainLocation(locationMain);
		}     

		// A fresh LocationBean is assigned before the selection, so a failed selection leaves this
		// new bean in place rather than a reading from an earlier save.
		locationBean = new LocationBean(); // This is where final location data is assigned      
		setFinalLocationBean(); // Here we set the information
		// The retailer id is captured now, because the timer path may save long after this screen
		// has gone.
		sendRetailerId = retailerId;

		// An accuracy of "0.0" is treated as no fix: the user is told, the screen closes, and a
		// background timer keeps retrying the save.
		if(locationBean.getAccuracy().equals("0.0")) {
			AlertDialog alertDialog = new AlertDialog.Builder(OpeningStockActivity.this).create();
			alertDialog.setTitle("Location not found");
			alertDialog.setMessage("Please enable data connection or \ngo to open air");    		
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {	
					final long currentTimeInMills = Calendar.getInstance().getTimeInMillis();
					// Records the moment the retry window ends, current time plus TIMEOUT, on the
					// application object; it is reset to 0 once the timer saves.
					app.setOpeningStockTimerStartTime(currentTimeInMills+TIMEOUT);
					finish();
					Intent intent = new Intent(OpeningStockActivity.this,RouteRetailer.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					Log.d(TAG,"Timer starts");
					final Timer mTimer = new Timer();

					// Runs on the Timer's own thread every INTERVAL ms after a first INTERVAL
					// delay. Each tick re-reads the trackers, and the first tick with accuracy
					// above 0 saves with location and stops; once elapsed reaches TIMEOUT it saves
					// with or without location and stops.
					TimerTask mTimerTask = new TimerTask() {
						public void run() {
							// Timing
							elapsed += INTERVAL;
							if (elapsed >= TIMEOUT) {
								setFinalLocationBean();
								app.setOpeningStockTimerStartTime(Long.parseLong("0"));

								if(locationBean.getAccuracy().equals("0.0")) {
									insertIntoOrderTempTableWithoutLocationInfo();									
									showMessage("Last opening stock is successfully saved.", "10001");
									sendOrderToServerFunction();
								}else {
									insertIntoOrderTempTableWithLocationInfo();									
									showMessage("Last opening stock is successfully saved.", "10001");
									sendOrderToServerFunction();
								}
								
								// Both the task and its Timer are cancelled, so no further ticks
								// run after the save.
								cancel();
								mTimer.cancel();
							} else {
								setFinalLocationBean();
								// A value of exactly "0.0" parses to 0 and keeps the timer
								// waiting; any positive accuracy ends the wait.
								double accuracy = Double.parseDouble(locationBean.getAccuracy());

								if(accuracy>0) {
									insertIntoOrderTempTableWithLocationInfo();									
									showMessage("Last opening stock is successfully saved.", "10001");
									sendOrderToServerFunction();
									app.setOpeningStockTimerStartTime(Long.parseLong("0"));
									mTimer.cancel();
									cancel();									
								}
							}
						}
					};
					// scheduleAtFixedRate keeps a fixed two-second cadence, and on timeout the
					// task cancels itself.
					mTimer.scheduleAtFixedRate(mTimerTask, INTERVAL, INTERVAL);
				}
			});
			alertDialog.show();
		} else {
			// With a fix already available the save happens at once, the Upload service is
			// started, and the message screen replaces this one.
			insertIntoOrderTempTableWithLocationInfo();
			sendOrderToServerFunction();   
			showMessage("Last opening stock is successfully saved.", "10001");
		}  
	}

	// Generic function to show message from anywhere
	public void showMessage(String msg,String saveCode) {
		// Starts ErrorScreen with the given title, text and saved code, then closes this activity,
		// so any caller should expect the screen to be gone afterwards.
		Intent intent = new Intent(OpeningStockActivity.this,ErrorScreen.class);
		intent.putExtra("title","Message");
		intent.putExtra("description",msg);
		intent.putExtra("savedCode",saveCode);
		startActivity(intent);
		finish();
	}

	// Generic function to start the upload service
	public void sendOrderToServerFunction() {      
		// Only starts the Upload service; what it sends is up to that service and the rows written
		// just before.
		startService(new Intent(OpeningStockActivity.this, Upload.class));
	}

	// After getting location information, save the opening stock in the sales return temp tables
	public void insertIntoOrderTempTableWithLocationInfo() {
		// Turns GPS and tablet clocks into order times. The offset between the GPS time and the
		// tablet time of the fix is applied to both the stored start time and the current time, so
		// both are reported on the GPS clock.
		com.fennevex.pernodricard.log.Log.d(TAG,"Order saved with location information.");
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");

		// The order date comes from the GPS timestamp, not from the device clock.
		String formattedDate = sdf1.format(new Date(Long.parseLong(locationBean.getTimeOfGPS())));

		long currentTimeInMills = Calendar.getInstance().getTimeInMillis();        
		long startTimeGPSBased = 0, currentTimeGPSBased = 0;        
		long currentTimeTabBased = Long.parseLong(locationBean.getTimeOfTablet());
		long startTimeTabBased = app.getTimeInMillisecondsOfOpeningStockStart();
		long diff = 0;                    

		// Example: GPS time 10:00:05 and tablet time 10:00:00 give diff = 5000 ms, so a start at
		// 09:50:00 becomes 09:50:05 and the current time moves five seconds forward; a tablet
		// clock ahead of GPS shifts both times back by the difference instead.
		if(Long.parseLong(locationBean.getTimeOfGPS())>currentTimeTabBased) {
			diff = (Long.parseLong(locationBean.getTimeOfGPS())-currentTimeTabBased);
			startTimeGPSBased = (startTimeTabBased+diff);
			currentTimeGPSBased = (currentTimeInMills+diff);
		} else if(Long.parseLong(locationBean.getTimeOfGPS())<=currentTimeTabBased) {
			diff = (currentTimeTabBased-Long.parseLong(locationBean.getTimeOfGPS()));
			startTimeGPSBased = (startTimeTabBased-diff);
			currentTimeGPSBased = (currentTimeInMills-diff);
		}        

		long milliSeconds = startTimeGPSBased;          
		String strStartingTime = sdf2.format(new Date(milliSeconds));

		milliSeconds = currentTimeGPSBased;          
		String strCurrentTime = sdf2.format(new Date(milliSeconds));

		String strLatitude = locationBean.getLatitude();
		String strLongitude = locationBean.getLongitude();
		String strAccuracy = locationBean.getAccuracy();
		String strLocationProvider = locationBean.getLocationProvider();

		// Locatinon listener removed
		locationLocal.removeUpdates();

		// Nothing is written when the confirm list is empty, but the temporary table below is
		// still cleared.
		if(getOrderFromTempTable!=null && getOrderFromTempTable.size()!=0) {
			OrderTempDAO orderTempDAO = new OrderTempDAO();
			orderTempDAO.setSalesmanId(salesmanId);
			orderTempDAO.setRetailerId(sendRetailerId);
			orderTempDAO.setDateOfOrder(formattedDate);
			orderTempDAO.setTimeOfOrder(strCurrentTime);
			orderTempDAO.setStartTimeOfOrder(strStartingTime);
			orderTempDAO.setLatitude(strLatitude);
			orderTempDAO.setLongitude(strLongitude);
			orderTempDAO.setAccuracyLevel(strAccuracy);
			orderTempDAO.setComments("");
			orderTempDAO.setType("OP");
			orderTempDAO.setStatus("");
			orderTempDAO.setLocationProvider(strLocationProvider);

			DBManager dbManager = app.getDbManager();
			orderTempDAO.setServerRetailerId(dbManager.getServerRetailerIdByRetailerId(sendRetailerId));

			// The header insert returns the new row id, which is passed as text to the detail
			// insert to tie every item row to this header.
			long tempStatus = dbManager.insertIntoSalesReturnTempTable(orderTempDAO);
			dbManager.insertIntoSalesReturnDetailsTempTable(String.valueOf(tempStatus),getOrderFromTempTable);   
		}
		
		// The working rows are removed after the copy, and any failure here is only printed, so
		// the save itself is not undone.
		try {
			DBManager dbManager = app.getDbManager();
			dbManager.deleteAllRowOfCurrentOpeningStockTemp();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	// Without location information, save the opening stock in the sales return temp tables
	public void insertIntoOrderTempTableWithoutLocationInfo() {
		com.fennevex.pernodricard.log.Log.d(TAG,"Order saved without location information.");
		// Used when no fix was found within the timeout: date and time come from the device clock,
		// and the start time is the preformatted string kept on the application object.
		Date date = new Date();
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		String formattedDate = sdf1.format(date);
		SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
		String formattedTime = sdf2.format(date);
		String formattedStartTime = app.getTimeOfOpeningStockStart();

		// Location updates are stopped before saving, just as on the located path.
		locationLocal.removeUpdates();

		// Same header-and-details write as the located path, with latitude, longitude, accuracy
		// and provider left empty.
		if(getOrderFromTempTable!=null && getOrderFromTempTable.size()!=0) {
			OrderTempDAO orderTempDAO = new OrderTempDAO();
			orderTempDAO.setSalesmanId(salesmanId);
			orderTempDAO.setRetailerId(sendRetailerId);
			orderTempDAO.setDateOfOrder(formattedDate);
			orderTempDAO.setTimeOfOrder(formattedTime);
			orderTempDAO.setStartTimeOfOrder(formattedStartTime);
			orderTempDAO.setLatitude("");
			orderTempDAO.setLongitude("");
			orderTempDAO.setAccuracyLevel("");
			orderTempDAO.setComments("");
			orderTempDAO.setType("OP");            
			orderTempDAO.setLocationProvider("");
			orderTempDAO.setStatus("");

			DBManager dbManager = app.getDbManager();
			orderTempDAO.setServerRetailerId(dbManager.getServerRetailerIdByRetailerId(sendRetailerId));

			long tempStatus = dbManager.insertIntoSalesReturnTempTable(orderTempDAO);
			dbManager.insertIntoSalesReturnDetailsTempTable(String.valueOf(tempStatus),getOrderFromTempTable);
		}
		
		try {
			DBManager dbManager = app.getDbManager();
			dbManager.deleteAllRowOfCurrentOpeningStockTemp();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	// Save the selected item in the temp db
	public void CheckSchemesAndSaveInDB(String itemIdFromActivity,String quantity,String type,String cateogryId) {
		// The quantity argument is not forwarded; the background task reads the quantity from the
		// input box, so that box must still hold it when the task runs. Arguments arrive in the
		// task as params[0] type, params[1] item id and params[2] category id.
		new InsertSelectedItemInDataBase().execute(type,itemIdFromActivity,cateogryId);
	}
	
	public void getSelectedItemDetails() {
        // Takes a snapshot of the selected-item fields and the typed quantity into mOrder, which
        // insertSelectedItemInDB then turns into a table row.
        mOrder = new OrderOfParticularCategoryBean();        
        mOrder.setItemId(selecteditemId);         
        mOrder.setItemName(selectedItemName);         
        mOrder.setItemCode(selectedItemCode);
        mOrder.setItemPrice(selectedPrice);
        mOrder.setItemTotalPrice(selectedTotalPrice);
        mOrder.setItemQuantity(inputItemQty.getText().toString());                     
    }

    public void insertSelectedItemInDB() {		    	
        // Builds a single row for the just-added item, with no colour data, type 0 and empty
        // reason and comment, and hands it to the opening stock temp table along with the "All"
        // category flag.
        List<CurrentOrderTempBean> mCurrentOrderTempBeanList = new ArrayList<CurrentOrderTempBean>();     
		CurrentOrderTempBean currentOrderTempBean = new CurrentOrderTempBean();
		currentOrderTempBean.setCategoryId(selectedCategoryId);	
		currentOrderTempBean.setItemId(mOrder.getItemId());
		currentOrderTempBean.setItemName(mOrder.getItemName());
		currentOrderTempBean.setItemCode(mOrder.getItemCode());      			
		currentOrderTempBean.setTotalQuantity(mOrder.getItemQuantity());                    
		currentOrderTempBean.setPrice(mOrder.getItemPrice());
		currentOrderTempBean.setTotalPrice(mOrder.getItemTotalPrice());
		currentOrderTempBean.setRetailerId(retailerId);		
		currentOrderTempBean.setReasonType("");
		currentOrderTempBean.setCommentForSalesRetrun("");
		currentOrderTempBean.setType(0);
		mCurrentOrderTempBeanList.add(currentOrderTempBean);
		DBManager dbManager =  app.getDbManager();
		dbManager.insertIntoCurrentOpeningStockTempTable(mCurrentOrderTempBeanList,checkForAllCategory);
    }
    
    public void UpdateSelectedItemInDB(int position,String cateogryId) {    	
    	// Looks up the added row whose item id equals the given number as text; if none matches,
    	// index 0 is used, and an empty or null list returns with nothing written.
    	int selectedPosition = 0;
    	
    	if(mOrderOfParticularCategory != null && mOrderOfParticularCategory.size() != 0) {    		
    		for(int j=0;j<mOrderOfParticularCategory.size();j++) {    			
    			if(mOrderOfParticularCategory.get(j).getItemId().equals(String.valueOf(position))) {    				
    				selectedPosition = j;
    				break;
    			}
    		}
		} else {
			return;
		}
    	
    	List<CurrentOrderTempBean> mCurrentOrderTempBeanList = new ArrayList<CurrentOrderTempBean>();    	
        
    	// An item with colours produces one row per colour, each with its own colour quantity and
    	// colour total; an item without colours produces one row with the colour fields left
    	// empty.
    	if(mOrderOfParticularCategory.get(selectedPosition).getColor()!=null) {
            for(int i=0;i<mOrderOfParticularCategory.get(selectedPosition).getColor().size();i++) {
            	
            	CurrentOrderTempBean currentOrderTempBean = new CurrentOrderTempBean();                
				currentOrderTempBean.setCategoryId(cateogryId);	
				currentOrderTempBean.setItemId(mOrderOfParticularCategory.get(selectedPosition).getItemId());
				currentOrderTempBean.setItemName(mOrderOfParticularCategory.get(selectedPosition).getItemName());
				currentOrderTempBean.setItemCode(mOrderOfParticularCategory.get(selectedPosition).getItemCode());
				currentOrderTempBean.setColorId(mOrderOfParticularCategory.get(selectedPosition).getColor().get(i).getColorId());
				currentOrderTempBean.setColorCode(mOrderOfParticularCategory.get(selectedPosition).getColor().get(i).getColorCode());
				currentOrderTempBean.setColorQuantity(mOrderOfParticularCategory.get(selectedPosition).getColor().get(i).getColorQuantity());
				currentOrderTempBean.setColorType(String.valueOf(mOrderOfParticularCategory.get(selectedPosition).getItemColorType()));
				
				// Colour total is item price times colour quantity, for example price "50.0" and
				// colour quantity "4" give "200.0"; an empty colour quantity leaves the total
				// empty instead of parsing it.
				if(!mOrderOfParticularCategory.get(selectedPosition).getColor().get(i).getColorQuantity().equals("")) {
					double totalPrice = Double.parseDouble(mOrderOfParticularCategory.get(selectedPosition).getItemPrice()); 
					int quantity = Integer.parseInt(mOrderOfParticularCategory.get(selectedPosition).getColor().get(i).getColorQuantity());
					totalPrice = totalPrice*quantity;
					currentOrderTempBean.setColorWiseTotalPrice(String.valueOf(totalPrice));
				} else {
					currentOrderTempBean.setColorWiseTotalPrice("");
				}
				
				currentOrderTempBean.setTotalColorsOfParticularItem(String.valueOf(mOrderOfParticularCategory.get(selectedPosition).getColor().size()));				
				currentOrderTempBean.setTotalQuantity(mOrderOfParticularCategory.get(selectedPosition).getItemQuantity());                    
				currentOrderTempBean.setPrice(mOrderOfParticularCategory.get(selectedPosition).getItemPrice());
				currentOrderTempBean.setTotalPrice(mOrderOfParticularCategory.get(selectedPosition).getItemTotalPrice());				
				currentOrderTempBean.setPriceType(String.valueOf(priceType));
				
				currentOrderTempBean.setType(ITEM_TYPE_NORMAL_OS);
				
				// Under "All", the distributor comes from the mapping entry for the passed
				// category id, falling back to the shared all-category distributor when no entry
				// matches.
				if(checkForAllCategory) {
					String DistributorId = "0";
					for(int j=0;j<mDistributorCategory.size();j++) {
						if(mDistributorCategory.get(j).getCategoryId().equals(cateogryId)) {
							DistributorId = mDistributorCategory.get(j).getDistributorId();
							break;
						}
					}
					if(!DistributorId.equals("0")) {
						currentOrderTempBean.setDistributorId(DistributorId);
					} else {
						currentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
					}
				} else {					
					// For a single category with a distributor other than "0", the mapping is
					// searched by the selected category field rather than the parameter, and "0"
					// is stored when nothing matches; otherwise the all-category distributor is
					// used.
					if(!selectedDistributorId.equals("0")) {
						String DistributorId = "0";
						for(int j=0;j<mDistributorCategory.size();j++) {
							if(mDistributorCategory.get(j).getCategoryId().equals(selectedCategoryId)) {
								DistributorId = mDistributorCategory.get(j).getDistributorId();								
								break;
							}
						}
						currentOrderTempBean.setDistributorId(DistributorId);
					} else {
						currentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
					}
				}
				
				// Discount and free-item fields are blanked on every row written here.
				currentOrderTempBean.setDiscountDesc("");						
				currentOrderTempBean.setFreeItemId("");
				currentOrderTempBean.setDiscountId("");
				currentOrderTempBean.setUserSchemeDesc("");
				currentOrderTempBean.setDiscountType("");
				currentOrderTempBean.setDiscountAmount("");
				currentOrderTempBean.setDiscountPercentage("");
				currentOrderTempBean.setFreeQuantity("");
				currentOrderTempBean.setTotalFreeQuantity("");

				mCurrentOrderTempBeanList.add(currentOrderTempBean);                
            }
        } else {            
        	// Colourless item: one row, with the same distributor rules as the colour rows above.
        	CurrentOrderTempBean currentOrderTempBean = new CurrentOrderTempBean();                
			currentOrderTempBean.setCategoryId(cateogryId);	
			currentOrderTempBean.setItemId(mOrderOfParticularCategory.get(selectedPosition).getItemId());
			currentOrderTempBean.setItemName(mOrderOfParticularCategory.get(selectedPosition).getItemName());
			currentOrderTempBean.setItemCode(mOrderOfParticularCategory.get(selectedPosition).getItemCode());
			currentOrderTempBean.setColorId("");
			currentOrderTempBean.setColorCode("");
			currentOrderTempBean.setColorQuantity("");
			currentOrderTempBean.setColorType(String.valueOf(mOrderOfParticularCategory.get(selectedPosition).getItemColorType()));
			currentOrderTempBean.setColorWiseTotalPrice("");
			currentOrderTempBean.setTotalColorsOfParticularItem("");
			currentOrderTempBean.setTotalQuantity(mOrderOfParticularCategory.get(selectedPosition).getItemQuantity());                    
			currentOrderTempBean.setPrice(mOrderOfParticularCategory.get(selectedPosition).getItemPrice());
			currentOrderTempBean.setTotalPrice(mOrderOfParticularCategory.get(selectedPosition).getItemTotalPrice());
			currentOrderTempBean.setPriceType(String.valueOf(priceType));
			currentOrderTempBean.setType(ITEM_TYPE_NORMAL_OS);
			
			if(checkForAllCategory) {
				String DistributorId = "0";
				for(int j=0;j<mDistributorCategory.size();j++) {
					if(mDistributorCategory.get(j).getCategoryId().equals(cateogryId)) {
						DistributorId = mDistributorCategory.get(j).getDistributorId();
						break;
					}
				}
				if(!DistributorId.equals("0")) {
					currentOrderTempBean.setDistributorId(DistributorId);
				} else {
					currentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
				}
			} else {
				if(!selectedDistributorId.equals("0")) {
					String DistributorId = "0";
					for(int j=0;j<mDistributorCategory.size();j++) {
						if(mDistributorCategory.get(j).getCategoryId().equals(selectedCategoryId)) {
							DistributorId = mDistributorCategory.get(j).getDistributorId();
							break;
						}
					}
					currentOrderTempBean.setDistributorId(DistributorId);
				} else {
					currentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
				}
			}
			
			currentOrderTempBean.setDiscountDesc("");						
			currentOrderTempBean.setFreeItemId("");
			currentOrderTempBean.setDiscountId("");
			currentOrderTempBean.setUserSchemeDesc("");
			currentOrderTempBean.setDiscountType("");
			currentOrderTempBean.setDiscountAmount("");
			currentOrderTempBean.setDiscountPercentage("");
			currentOrderTempBean.setFreeQuantity("");
			currentOrderTempBean.setTotalFreeQuantity("");

			mCurrentOrderTempBeanList.add(currentOrderTempBean);
        }
        // Unlike insertSelectedItemInDB, these rows go to the current order temp table.
        DBManager dbManager =  app.getDbManager();
        dbManager.insertIntoCurrentOrderTempTable(mCurrentOrderTempBeanList,checkForAllCategory);
    }

	// Handle back buttton press
	public void onBackPressed() {
		// Back is fully handled here and never passed to the superclass: in the small layout pane
		// 3 returns to pane 2, while panes 1 and 2, like the large layout, offer to discard the
		// entry and close.
		if(isSmallLayoutActivated) {
			if(whichLayoutOpen==1) {
				destroyTempOrder();
			} else if(whichLayoutOpen==2) {
				destroyTempOrder();
			} else if(whichLayoutOpen==3) {
				setLayoout(2);
			}
		} else {
			destroyTempOrder();
		}
	}    

	// When the logout or change password clear all saved share varaibles    
	public void clearSharedPreferences() {
		// Blanks the session-related values on the application object and marks the salesman as
		// logged out.
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}


	// This function checks for the internet connection
	public boolean IsInternetAvailable(Context context) {
		try {
			connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			// Connected means an active network that is available and connected or connecting; on
			// an exception the previous value of the field is returned unchanged.
			connected = activeNetInfo != null && activeNetInfo.isAvailable() && activeNetInfo.isConnectedOrConnecting();
		} catch(Exception e) {
			Log.d("connectivity", e.toString());
		}
		return connected;
	}   

	void showErrorDialog() {
		try{
			// A non-cancellable dialog whose only button closes the screen, so the user cannot
			// stay here without categories.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(OpeningStockActivity.this);
			alertDialogBuilder.setTitle("Please Contact Admininstrator");
			alertDialogBuilder.setMessage("No Category Assigned to you");
			alertDialogBuilder.setCancelable(false);		
			alertDialogBuilder.setCancelable(false)
			.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {					
					dialog.cancel();
					finish();
				}
			});				
			alertDialogBuilder.create().show();
		}catch(Exception e) {
			e.printStackTrace();
			com.fennevex.pernodricard.log.Log.printStackTrack(e);
		}

	}

	void changeFocusToQtyBox() {
		// The quantity box is made focusable in touch mode first, so the focus request works even
		// when the user is tapping rather than using keys.
		inputItemQty.setFocusableInTouchMode(true);
		inputItemQty.setFocusable(true);
		inputItemQty.requestFocus();
		com.fennevex.pernodricard.log.Log.i(TAG, "current " + inputItemQty.findFocus());
		com.fennevex.pernodricard.log.Log.i(TAG, "qty " + inputItemQty.toString());
	}

	class FetchCategoryList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			// Every task shows a non-cancellable progress dialog, so the user cannot start another
			// action until the step finishes.
			pd = new ProgressDialog(OpeningStockActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... arg0) {
			try {
				DBManager dbManager = ((SoloApplication)getApplication()).getDbManager();
				mCategoryList = new ArrayList<CategoryBean>();				
				// Categories are read for the current salesman; priceType is read only when at
				// least one category exists, so with no categories it keeps its default of 0.
				List<CategoryBean> newCategoryList = dbManager.getNewCategoryListForShow(salesmanId);
				
				boolean flag = true;
				if(newCategoryList != null && newCategoryList.size() != 0) {
					flag = true;
				} else {
					flag = false;
				}
				
				// A synthetic "All" entry with id "0" is put first, so the screen opens on "All"
				// and checkForAllCategory starts true.
				if(flag) {
					CategoryBean categoryBean = new CategoryBean();							
					categoryBean.setCategoryId("0");
					categoryBean.setName("All");
					mCategoryList.add(categoryBean);
					mCategoryList.addAll(newCategoryList);
					priceType = dbManager.getPriceTypeByCityId(cityId);
				}							
			} catch(Exception e) {
				e.printStackTrace();
				com.fennevex.pernodricard.log.Log.printStackTrack(e);
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			if(pd!=null && pd.isShowing()) {
				try {
					pd.dismiss(); } catch(Exception e) { e.printStackTrace(); com.fennevex.pernodricard.log.Log.printStackTrack(e); 
				}
			}
			
			// A price type of 0 ends the screen with a resync message; this is also the branch
			// taken when no categories were found, since priceType then stays 0.
			if(priceType == 0) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(OpeningStockActivity.this);
	    		alertDialog.setTitle("Please Sync Again...");
	            alertDialog.setMessage("Unable to get price type.\nContact Administrator.");	            
	            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog,int which) {
	            	try {
	            		finish();
	            	} catch(Exception e) {
	            		e.printStackTrace();
	            	}	            	
	            }});            
	            alertDialog.show();
			} else {
				if(mCategoryList != null && mCategoryList.size() != 0) {
					mCategoryListAdapter = new CategoryListAdatper(OpeningStockActivity.this,R.layout.category_list_item, mCategoryList);				
					listviewCategory.setAdapter(mCategoryListAdapter);
					// The first entry, "All" when categories exist, becomes the initial selection
					// before its items are loaded.
					selectedCategoryId = mCategoryList.get(0).getCategoryId();
					selectedCategoryName = mCategoryList.get(0).getName();
					checkForAllCategory = selectedCategoryId.equals("0") ? true:false;
					
					listviewCategory.setOnItemClickListener(new OnItemClickListener() {
						// Switching category resets the input boxes and empties the added-rows
						// list at once, so stale rows from the previous category are not shown
						// while the new items and rows load.
						public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
							selectedCategoryId = mCategoryList.get(position).getCategoryId();
							selectedCategoryName = mCategoryList.get(position).getName();
							checkForAllCategory = selectedCategoryId.equals("0") ? true:false;
							if(checkForAllCategory) {
								// Under "All" the distributor choice falls back to the shared
								// all-category distributor.
								selectedDistributorId = selectedDistributorIdForAllCategory;
							}
							
							inputItemName.setText("");
				            inputItemCode.setText("");
				            inputPrice.setText("0");	                
				            inputItemQty.setText("");
				            
				            mOrderOfParticularCategory.clear();
				            OrderCategoryList.setAdapter(new OrderCategoryListAdatper(OpeningStockActivity.this, R.layout.sales_return_list_item, mOrderOfParticularCategory));
				            
							mCategoryListAdapter.setSelectedPosition(position);
							new FetchSubCategoryList().execute(mCategoryList.get(position).getCategoryId());

							// On small screens a category pick returns to the item entry pane.
							if(isSmallLayoutActivated) {
								setLayoout(2);
							}
						}
					});
					
					// Loads the items of the initial category straight away.
					new FetchSubCategoryList().execute(selectedCategoryId);					
				} else {
					listviewCategory.setAdapter(new ArrayAdapter<String>(OpeningStockActivity.this,android.R.layout.simple_list_item_1, new String[] {"No Category"}));
					showErrorDialog();
				}
			}
			super.onPostExecute(result);
		}
	}


	class FetchSubCategoryList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(OpeningStockActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...SubCategory");
			pd.show();

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... arg0) {
			try {
				DBManager dbManager = ((SoloApplication)getApplication()).getDbManager();
				Date date = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");					
				String formattedDate = sdf.format(date);
				// Items are filtered by category, price type, city, today's date as yyyy-MM-dd and
				// salesman; the colour list of each item is then filled in by a second call on the
				// same list.
				mSubCategoryList = dbManager.getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId(arg0[0],priceType,cityId,formattedDate,salesmanId);
				
				com.fennevex.pernodricard.log.Log.i(TAG,"start" + Calendar.getInstance().getTime());
				dbManager.getItemColorCodeListByItemId2(mSubCategoryList);				
				com.fennevex.pernodricard.log.Log.i(TAG,"stop" + Calendar.getInstance().getTime());			
			} catch(Exception e) {
				e.printStackTrace();
				com.fennevex.pernodricard.log.Log.printStackTrack(e);
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			if(pd!=null && pd.isShowing()) {
				try {
					pd.dismiss(); } catch(Exception e) { e.printStackTrace(); com.fennevex.pernodricard.log.Log.printStackTrack(e); 
				}
			}

			// A new list is built each time, so the autocomplete adapters never show items from
			// the previous category.
			hashMapList = new ArrayList<HashMap<String,String>>();

			if(mSubCategoryList!=null && mSubCategoryList.size()!=0) {				
				int size = mSubCategoryList.size();
				itemName = new String[size];
				itemCode = new String[size];
				itemPrice = new String[size];
				itemId = new String[size];
				categoryId = new String[size];
				itemObjectNumber = new String[size];

				// Fills the parallel arrays in item order; itemObjectNumber[i] is simply i, which
				// is how getItemNameAndUpdateEditBoxes later finds the item's colour list.
				for(int i=0;i<size;i++) {
					itemName[i] = mSubCategoryList.get(i).getItemName();
					itemCode[i] = mSubCategoryList.get(i).getItemCode();
					itemPrice[i] = mSubCategoryList.get(i).getItemPrice();
					itemId[i] = mSubCategoryList.get(i).getItemId();
					categoryId[i] = mSubCategoryList.get(i).getCategoryId();
					itemObjectNumber[i] = String.valueOf(i);
				}

				for(int i=0;i<size;i++) {
					HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap.put("ITEM_NAME", itemName[i]);
					hashMap.put("ITEM_CODE", itemCode[i]);
					hashMap.put("ITEM_PRICE", itemPrice[i]);
					hashMap.put("ITEM_ID", itemId[i]);
					hashMap.put("CATEGORY_ID", categoryId[i]);
					hashMap.put("ITEM_OBJECT_NUMBER", itemObjectNumber[i]);
					hashMapList.add(hashMap);
				}

				String[] nameFrom = {"ITEM_NAME"};
				String[] codeFrom = {"ITEM_CODE"};
				int[] itemToBeLinked = {android.R.id.text1};
				// Both adapters share one list of maps and differ only in the key shown, so a pick
				// from either box returns the same map with all six keys.
				adapterItemName = new SimpleAdapter(getBaseContext(),hashMapList, android.R.layout.simple_list_item_1, nameFrom,itemToBeLinked); 
				adapterItemCode = new SimpleAdapter(getBaseContext(),hashMapList, android.R.layout.simple_list_item_1, codeFrom,itemToBeLinked);
			} else {
				// With no items the arrays are replaced by empty ones rather than left null, so
				// later loops over them run zero times.
				itemName = new String[0];
				itemCode = new String[0];
				itemPrice = new String[0];
				itemId = new String[0];
				categoryId = new String[0];
				itemObjectNumber = new String[0];
				String[] nameFrom = {"ITEM_NAME"};
				String[] codeFrom = {"ITEM_CODE"};
				int[] itemToBeLinked = {android.R.id.text1};
				adapterItemName = new SimpleAdapter(getBaseContext(),hashMapList, android.R.layout.simple_list_item_1, nameFrom,itemToBeLinked);            	
				adapterItemCode = new SimpleAdapter(getBaseContext(),hashMapList, android.R.layout.simple_list_item_1, codeFrom,itemToBeLinked);
				
				Toast.makeText(OpeningStockActivity.this, "No item in this category", Toast.LENGTH_SHORT).show();
			}

			// Suggestions appear after the first typed character.
			inputItemName.setThreshold(1);
			inputItemCode.setThreshold(1);
			inputItemName.setAdapter(adapterItemName);
			inputItemCode.setAdapter(adapterItemCode);
			
			// Runs with the selectedCategoryId field, not the id this task loaded, which matters
			// if the user switches category again before it finishes.
			new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
			super.onPostExecute(result);
		}
	}

	// Generic function that checks for the data in edittexts and add those as order
	boolean validateAndAddOrder() {
		// Returns true only when a new item was queued for saving; every failure sets an error on
		// the relevant box and returns false.
		boolean added = false;
		itemNameExists = false;
		itemCodeExists = false;
		isEnteredQuantity = false;

		try	{			
			int quantity = Integer.parseInt(inputItemQty.getText().toString());
		} catch(Exception e) {
			e.printStackTrace();
			com.fennevex.pernodricard.log.Log.printStackTrack(e);
		}
		
		// Only the first empty box gets an error, checked in the order code, name, quantity.
		if(inputItemCode.getText().toString().equals("")) 
			inputItemCode.setError(getErrorString("Select item code"));
		else if(inputItemName.getText().toString().equals("")) 
			inputItemName.setError(getErrorString("Select item name"));		
		else if(inputItemQty.getText().toString().equals("")) {
			inputItemQty.setError(getErrorString("Please fill quantity")); 
		} else {
			// A quantity of zero, such as "0" or "000", clears the box and blocks the add.
			if(inputItemQty.getText().toString().trim().equals("") || Integer.valueOf(inputItemQty.getText().toString())==0) {
				inputItemQty.setError(getErrorString("Invalid quantity"));	                
	            inputItemQty.setText("");
	            isEnteredQuantity = false;
			} else {
				isEnteredQuantity = true;
			}
		}

		// Name matching ignores case and surrounding spaces; code matching ignores case but not
		// spaces, so " A12" does not match "A12".
		if(!inputItemName.getText().toString().equals("") && !inputItemCode.getText().toString().equals("")) {
			for(int i=0;i<itemName.length;i++) {
				if(itemName[i].trim().equalsIgnoreCase(inputItemName.getText().toString().trim())) {
					itemNameExists = true;
					break;
				}
			}

			for(int i=0;i<itemCode.length;i++) {
				if(itemCode[i].equalsIgnoreCase(inputItemCode.getText().toString())) {
					itemCodeExists = true;
					break;
				}
			}

			if(!itemNameExists)
				inputItemName.setError(getErrorString("Item name does not exists"));
			else {
				if(!itemCodeExists)
					inputItemCode.setError(getErrorString("Item name does not exists"));
			}
		}

		if(itemNameExists && itemCodeExists && isEnteredQuantity) {
			boolean flag = true;
			// Adding an item already in the current rows is refused with a message screen,
			// compared by selecteditemId rather than by the typed text.
			if(mOrderOfParticularCategory != null && mOrderOfParticularCategory.size() != 0) {
				for(int i=0;i<mOrderOfParticularCategory.size();i++) {					
					if(mOrderOfParticularCategory.get(i).getItemId().equals(selecteditemId)) {						
						Intent intent = new Intent(OpeningStockActivity.this,ErrorScreen.class);
						intent.putExtra("title","Not saved");
		            	intent.putExtra("description","You have already added this item.");
		            	intent.putExtra("savedCode","");
		            	startActivity(intent);
						flag = false;
					}						
				}					
			}

			if(flag) {
				selectedItemQuantity = 0;
				// selectedItemQuantity is reset before the save; the input boxes are cleared
				// later, when the background save finishes.
				CheckSchemesAndSaveInDB(selecteditemId, inputItemQty.getText().toString(), ITEM_NEW_OS, selectedCategoryId);

				inputItemName.setError(null);
				inputItemCode.setError(null);
				inputItemQty.setError(null);
				inputItemCode.requestFocus();
				added = true;
			}
		}		
		
		return added;
	} 
	
	// Helper function to get the item name from array
	private void getItemNameAndUpdateEditBoxes() {
		// Called when Enter is pressed in the code box: clears the name, then does a
		// case-insensitive code lookup and fills the name, price and selected fields from the
		// first match.
		inputItemName.setText("");
		inputItemName.setError(null);
		boolean exists = false;

		if(itemId != null) {
			for (int i = 0; i < itemId.length; i++) {
				if(itemCode[i].equalsIgnoreCase(inputItemCode.getText().toString())) {
					exists = true;
					inputPrice.setText(itemPrice[i]);                    		
					inputItemName.setText(itemName[i]);
					selecteditemId = itemId[i];
					selectedItemName = itemName[i];
					selectedItemCode = itemCode[i];
					selectedPrice = itemPrice[i];
					selectedCategoryId = categoryId[i];
					selectedObjectNumberOfSubCategory = itemObjectNumber[i];
					break;
				}
			}
		}
		
		if(exists) {    		    		
			// Reads the chosen item's colour count through its object number, which equals its
			// index in mSubCategoryList.
			if(mCategoryList != null && mSubCategoryList.size() != 0) {    				
				totalColorOfParticularItem = mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().size();
			}
			
			if(!inputItemQty.getText().toString().equals("")) {
				double totalPrice = 0;
				try {
					double price = Double.parseDouble(inputPrice.getText().toString());
					int quantity = Integer.parseInt(inputItemQty.getText().toString());
					totalPrice = quantity*price; 
				} catch(Exception e) {
					inputItemQty.setText("");
					Intent intent = new Intent(OpeningStockActivity.this,ErrorScreen.class);
					intent.putExtra("title","Number error");
					intent.putExtra("description","Quantity too large to process");
					intent.putExtra("savedCode","");
					startActivity(intent);
				}                   

				selectedTotalPrice = String.valueOf(totalPrice);
			}
		}
	}

	// Show the error text in black
	SpannableStringBuilder getErrorString(String Str) {
		// The span covers the whole text, so setError shows the message in black.
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(Str);
		ssbuilder.setSpan(fgcspan, 0, Str.length(), 0);
		return ssbuilder;
	} 

	public void layoutRegisterForHideAndShow() {
		firstLayout = (RelativeLayout)findViewById(R.id.firstLayout);
		middleLayout = (RelativeLayout)findViewById(R.id.middleLayout);
		thirdLayout = (RelativeLayout)findViewById(R.id.thirdLayout);

		takeOrderBtnConfirm = (Button)findViewById(R.id.take_order_btn_confirm);
		// The confirm button adds any pending entry before confirming: if a code, name or quantity
		// is typed, it sets isConfirmNext and runs the add, so a successful add reloads the rows
		// and then moves to the confirm step. Only when all three boxes are empty and items exist
		// does it go straight to the confirm step.
		takeOrderBtnConfirm.setOnClickListener(new OnClickListener() {		
			public void onClick(View arg0) {
				int cat = itemCode.length;
				System.out.println(cat);
				
				// With no items loaded the add is always attempted, which with empty boxes only
				// sets an error on the code box.
				if(itemCode.length==0) {
					if(isAllFieldValidToConfirm()) {						
						isConfirmNext = true;
						validateAndAddOrder();
					} else {	
						isConfirmNext = true;
						validateAndAddOrder();
					}						
				} else if (isAllFieldValidToConfirm()) {
					isConfirmNext = true;
					validateAndAddOrder();
				} else if (!inputItemCode.getText().toString().equals("") && !inputItemCode.getText().toString().equals(null)) {
					isConfirmNext = true;
					validateAndAddOrder();
				} else if (!inputItemName.getText().toString().equals("") && !inputItemName.getText().toString().equals(null)) {
					isConfirmNext = true;
					validateAndAddOrder();
				} else if (!inputItemQty.getText().toString().equals("") && !inputItemQty.getText().toString().equals(null)) {
					isConfirmNext = true;
					validateAndAddOrder();
				} else {
					// Nothing pending: load the rows and switch to the confirm pane.
					new FetchDistinctDistributorDataListOfOrderConfirm().execute();
				}
				 
			}
		});
	}

	public void setLayoout(int layout) {
		// Shows exactly one pane, giving it weight 10 in its LinearLayout parent and hiding the
		// other two; any value other than 1, 2 or 3 changes no view but still marks the small
		// layout as active.
		isSmallLayoutActivated = true;
		switch (layout) {
		case 1:
			whichLayoutOpen = layout;
			firstLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 10f));
			firstLayout.setVisibility(View.VISIBLE);
			middleLayout.setVisibility(View.GONE);
			thirdLayout.setVisibility(View.GONE);
			break;
		case 2:
			whichLayoutOpen = layout;
			middleLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 10f));
			middleLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			thirdLayout.setVisibility(View.GONE);
			break;
		case 3:
			whichLayoutOpen = layout;
			thirdLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 10f));
			thirdLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			middleLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	public boolean isAllFieldValidToConfirm() {		
		// True only when code, name and quantity are all non-empty.
		return (!inputItemCode.getText().toString().equals("") && !inputItemCode.getText().toString().equals(null) &&
				!inputItemName.getText().toString().equals("") && !inputItemName.getText().toString().equals(null) &&
				!inputItemQty.getText().toString().equals("") && !inputItemQty.getText().toString().equals(null));
	}
	
	// Discard the temporary opening stock and close the screen
 	private void destroyTempOrder() {
 		// Reads how many opening stock rows are waiting; if that read fails the count stays 0 and
 		// the screen closes without asking.
 		final DBManager db = app.getDbManager();
 		int count=0;
 		try {
            count = db.getCurrentOpeningStockTransactionTemp();
        } catch(Exception e) {
            e.printStackTrace();
        }
 		
 		// With rows waiting, the user must confirm; YES deletes them, stops the local location
 		// updates and closes, NO keeps everything.
 		if(count!=0) {
 			AlertDialog.Builder alertDialog = new AlertDialog.Builder(OpeningStockActivity.this);
            alertDialog.setTitle("Confirm...");
            alertDialog.setMessage("Your opening stock will be destroyed...");
            alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            	public void onClick(DialogInterface dialog,int which) {            	
            		try {	            	
            			db.deleteAllRowOfCurrentOpeningStockTemp();
            			MyLocation locationLocal = app.getOpeningStockLocation();
            			if(locationLocal != null)
            				locationLocal.removeUpdates();
            		} catch(Exception e) {
            			e.printStackTrace();
            		}	            	
            		finish();	            	
            	}});	            

            alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            	public void onClick(DialogInterface dialog,int which) {
            		dialog.cancel();
            	}});
            alertDialog.show();
 		} else {
 			// With nothing waiting, the current order temp table is cleared instead, location
 			// updates are stopped and the screen closes at once.
 			try {
 				db.deleteAllRowOfCurrentOrderTemp();
 			} catch(Exception e) {
 				e.printStackTrace();
 			}
 			MyLocation locationLocal = app.getOpeningStockLocation();
			
			if(locationLocal != null)
				locationLocal.removeUpdates();
			finish();
 		}
 		// Runs right away on every call, before the user answers the confirm dialog, setting the
 		// route screen's static flag and, on non-large screens, showing its retailer detail view
 		// when that screen's instance exists.
 		RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
   		if(!RouteRetailer.isScreenIsLarge) {
   			if(RouteRetailer.getInstance() != null) {
   				RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
   				System.out.println("RouteRetailer.getInstance() is not null");
   			} else {
   				System.out.println("RouteRetailer.getInstance() is null");
   			}
   		}
 	}	
 	
 	/**
 	 * Row adapter used for both the main added-rows list and the confirm dialog list; each row
 	 * shows name, code, quantity and total, and offers quantity edit and delete.
 	 */
 	public class OrderCategoryListAdatper extends ArrayAdapter<OrderOfParticularCategoryBean> { 		
 		Context context;
 		int resource;
 		List<OrderOfParticularCategoryBean> objects;
 		  		
 		public OrderCategoryListAdatper(Context context, int resource, List<OrderOfParticularCategoryBean> objects) {
 			super(context, resource, objects);
 			this.context = context;
 			this.resource = resource;
 			this.objects = objects;
 		}

 		public View getView(int position, View convertView, ViewGroup parent) {
 			View v = convertView;
 			final int pos = position; 
 			
 			// Views are inflated and looked up only for a new row; recycled rows reuse the
 			// ViewHolder stored in the tag.
 			if(v == null) {
 				ViewHolder viewHolder = new ViewHolder();            
                LayoutInflater vi= ((Activity)getContext()).getLayoutInflater();
                v=vi.inflate(resource,parent,false);
                viewHolder.txtItemName =(TextView)v.findViewById(R.id.list_item_txt_name);
                viewHolder.txtItemCode = (TextView)v.findViewById(R.id.list_item_txt_code);                  
                viewHolder.btnItemQty = (Button)v.findViewById(R.id.list_item_btn_qty);
                viewHolder.txtItemTotalPrice = (TextView)v.findViewById(R.id.list_item_txt_total_price);
                viewHolder.btnDelete = (Button)v.findViewById(R.id.list_item_btn_delete);
                v.setTag(viewHolder);
                setBackground(v);
 			}
 			
 			ViewHolder holder =(ViewHolder) v.getTag();
 			
 			holder.txtItemName.setText(objects.get(position).getItemName());
 			holder.txtItemCode.setText(objects.get(position).getItemCode());
 			// Quantity is stored as text and parsed for display, so a stored "007" shows as 7.
 			int quantity = Integer.parseInt(objects.get(position).getItemQuantity());
 			holder.btnItemQty.setText(""+quantity);
        
 			// The total is shown with two decimals, for example "361.5" shows as "361.50"; an
 			// empty total leaves whatever the recycled view last showed.
 			if(!objects.get(position).getItemTotalPrice().equals("")) {
 				holder.txtItemTotalPrice.setText(String.format("%.2f", Double.parseDouble(objects.get(position).getItemTotalPrice()))); 				
 			}
        
 			holder.btnItemQty.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	// The quantity dialog starts with the current quantity and limits input through
            	// the shared seven-character filter.
            	final Dialog dialog = new Dialog(OpeningStockActivity.this);
                 dialog.setContentView(R.layout.quantity_dialog);
                 dialog.setTitle("Fill Quantity");
                 setBackgrounOfDialog(dialog);
                 
                 final EditText edQuantity = (EditText)dialog.findViewById(R.id.quantity_et);
                 edQuantity.setText(""+Integer.parseInt(objects.get(pos).getItemQuantity()));
                 edQuantity.setFilters(new InputFilter[] { filter });
                 final Button btnOkey = (Button)dialog.findViewById(R.id.btn_ok);
                 
                 btnOkey.setOnClickListener(new OnClickListener() {
                     public void onClick(View v) {
                    	 // Empty input and zero are rejected with an error on the box; the dialog
                    	 // stays open.
                    	 if(edQuantity.getText().toString().trim().equals("")) {
                    		 edQuantity.setError("Please enter quantity");
                    	 } else if(Integer.parseInt(edQuantity.getText().toString())==0) {
                    		 edQuantity.setError("Please enter correct quantity");
                    	 } else {
                    		 edQuantity.setError(null);
                    		 // The new total is quantity times unit price, for example 3 at
                    		 // "120.5" gives "361.5"; both the quantity and the total are written
                    		 // to the row and to the database.
                    		 objects.get(pos).setItemQuantity(""+Integer.parseInt(edQuantity.getText().toString()));
	                    	 double quantity = (Integer.parseInt(edQuantity.getText().toString()));
	                    	 double price = (Double.parseDouble(objects.get(pos).getItemPrice()));
	                         objects.get(pos).setItemTotalPrice(String.valueOf(quantity*price));	                         
	                         String categoryId = objects.get(pos).getCategoryId();	                         
	                         DBManager dbManager =  app.getDbManager();	                         
	                         try {
	                        	 dbManager.updateItemQuantity(objects.get(pos).getItemId(),edQuantity.getText().toString(),objects.get(pos).getItemTotalPrice());
	                         } catch(Exception e) {
	                        	 e.printStackTrace();
	                         }
	                         
	                         // The edited row is dropped from the list at once and the list is
	                         // then reloaded, from the confirm dialog's task or from the category
	                         // task, so it reappears with the new values.
	                         mOrderOfParticularCategory.remove(pos);
	                         OrderCategoryListAdatper.this.notifyDataSetChanged();
	                         
	                         if(dialogOpenOrNot) {
	                        	 dialogOrderConfirm.dismiss();
	                        	 new FetchDistinctDistributorDataListOfOrder().execute();	                        	 
	                         } else {
	                        	 new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
	                         }	                       
	                         
	                         dialog.dismiss();
                    	 }
                     }
                 });
                 dialog.show();
             }
        });                        
                   
        // Deleting asks for confirmation and then removes the item's rows from the opening stock
        // temp table by item id.
        holder.btnDelete.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	AlertDialog.Builder alertDialog = new AlertDialog.Builder(OpeningStockActivity.this);
                alertDialog.setTitle("Confirm Delete...");
                alertDialog.setMessage("Are you sure want to delete ?");
                alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int which) {
                	DBManager dbManager =  app.getDbManager();
					try {
						dbManager.deleteCurrentOpeningStockTempByItemId(objects.get(pos).getItemId());						       
					} catch(Exception e) {
						e.printStackTrace();
					}	            					
					
					mOrderOfParticularCategory.remove(pos);
					OrderCategoryListAdatper.this.notifyDataSetChanged();
					// The total shows 0 until the reload recomputes it.
					txtTotalInvoiceAmount.setText("0");
					
					// In the confirm dialog the dialog is closed and rebuilt, and isConfirmNext is
					// set only if rows remain; outside the dialog isConfirmNext is set, so after
					// the reload the screen moves to the confirm step, or says there is nothing to
					// send.
					if(dialogOpenOrNot) {
						dialogOrderConfirm.dismiss();
						isConfirmNext = (mOrderOfParticularCategory!=null && mOrderOfParticularCategory.size()>0) ? true:false;
						new FetchDistinctDistributorDataListOfOrder().execute();
					} else {
						isConfirmNext = true;
						new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
					}  
                }});

              alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog,int which) {
                  dialog.cancel();
              }});

              alertDialog.show();
            }});

          return v;  
 		}
 		
 		/**
 		 * btnItemColor is declared but not assigned in getView.
 		 */
 		class ViewHolder {
 			public TextView txtItemName;
 			public TextView txtItemCode; 			
 			public Button btnItemQty;
 			public Button btnItemColor;
 			public TextView txtItemTotalPrice;
 			public Button btnDelete;
 		}
 	}

 	// Fetch the opening stock and show it in the confirm dialog
	class FetchDistinctDistributorDataListOfOrder extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(OpeningStockActivity.this);
            pd.setCanceledOnTouchOutside(false);
            pd.setCancelable(false);
            pd.setMessage("Please wait...");
            
            if (pd!=null) {
    			pd.show();
    		}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			// The rows for the selected category are loaded into getOrderFromTempTable, the list
			// the send button later saves.
			try {
				DBManager dbManager = ((SoloApplication)getApplication()).getDbManager();      
				getOrderFromTempTable = new ArrayList<OrderOfParticularCategoryBean>(); 
				getOrderFromTempTable = dbManager.getOpeningStockList(selectedCategoryId,true);
			} catch (Exception e)  {
				e.printStackTrace(); 
				com.fennevex.pernodricard.log.Log.printStackTrack(e); 
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {          
			if(pd!=null && pd.isShowing()) {
				try {
					pd.dismiss(); } catch(Exception e) { e.printStackTrace(); com.fennevex.pernodricard.log.Log.printStackTrack(e); 
				}
			}
		
		// An empty or null result shows "No opening stock to send" instead of the dialog.
		if(getOrderFromTempTable!=null && getOrderFromTempTable.size()!=0) {                
			dialogOpenOrNot = true;
			
			// Small screens get a full-screen dialog without a title bar; larger screens get a
			// normal dialog with its title removed.
			if(isSmallLayoutActivated) {
				dialogOrderConfirm = new Dialog(OpeningStockActivity.this ,android.R.style.Theme_Light_NoTitleBar);
			} else {
				dialogOrderConfirm = new Dialog(OpeningStockActivity.this);
				dialogOrderConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);	 
			}
			
			dialogOrderConfirm.setContentView(R.layout.opening_stock_confirm);
			txtConfirmOrderRetailerName = (TextView)dialogOrderConfirm.findViewById(R.id.confirm_order_retailer_name);
			txtConfirmOrderDistributorName = (TextView)dialogOrderConfirm.findViewById(R.id.confirm_order_distributor_name);        
			listviewConfirmOrderItemList = (ListView)dialogOrderConfirm.findViewById(R.id.listview_confirm_order_item);
			txtItemName = (TextView)dialogOrderConfirm.findViewById(R.id.invoice_scheme_item_name);
			txtItemQuantity = (TextView)dialogOrderConfirm.findViewById(R.id.invoice_scheme_item_quantity);			
			
			txtConfirmOrderRetailerName.setText(retailerName);
			
			sendOrder = (Button)dialogOrderConfirm.findViewById(R.id.confirm_order_btn_send);
			
			// Closing the dialog in any way clears dialogOpenOrNot and reloads the main list for
			// the selected category.
			dialogOrderConfirm.setOnDismissListener(new OnDismissListener() {		
				public void onDismiss(DialogInterface dialog) {
					dialogOpenOrNot = false;
					new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
				}
			});
			
			// Sending runs the location check and save, then disables the button so a second tap
			// cannot save the same rows again, and drops the dialog reference.
			sendOrder.setOnClickListener(new OnClickListener() {		
				public void onClick(View v) {
					if(getOrderFromTempTable!=null && getOrderFromTempTable.size()!=0) {
						checkGPSAndSaveInLocally();
						sendOrder.setEnabled(false);
						if(dialogOrderConfirm!=null) {
							dialogOpenOrNot = false;
							dialogOrderConfirm = null;
						}
					} 
				}
			});
			
			dialogOrderConfirm.show();
			// Fills the dialog's list after it is shown; the list view it fills was looked up from
			// this dialog just above.
			new OpeningStockActivity.FetchOrderListOfParticularDistributor().execute("1");			          
		} else {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(OpeningStockActivity.this);
            alertDialog.setTitle("Message.");
            alertDialog.setMessage("No opening stock to send");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            	public void onClick(DialogInterface dialog,int which) {            	
            	if(isSmallLayoutActivated) {
            		setLayoout(2);
            	}    
            	dialog.dismiss();            	
            }});            
            alertDialog.show();
		}
		super.onPostExecute(result);
		}
	}
	
	class FetchDistinctDistributorDataListOfOrderConfirm extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(OpeningStockActivity.this);
            pd.setCanceledOnTouchOutside(false);
            pd.setCancelable(false);
            pd.setMessage("Please wait...");
            if (pd!=null) {
    			pd.show();
    		}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				// Clears isConfirmNext first, so this confirm step runs once per request instead
				// of being chained again by the next reload.
				isConfirmNext = false;
				DBManager dbManager = ((SoloApplication)getApplication()).getDbManager();
				// Loads into mOrderOfParticularCategory, the same field the main list adapter
				// reads.
				mOrderOfParticularCategory = dbManager.getOpeningStockList("12",true);
			} catch (Exception e)  {
				e.printStackTrace(); 
				com.fennevex.pernodricard.log.Log.printStackTrack(e); 
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {          
			if(pd!=null && pd.isShowing()) {
				try {
					pd.dismiss(); } catch(Exception e) { e.printStackTrace(); com.fennevex.pernodricard.log.Log.printStackTrack(e); 
				}
			}
			
			// With rows present, small screens switch to the confirm pane; with none the user is
			// told there is nothing to send and, on small screens, returned to the entry pane.
			if(mOrderOfParticularCategory!=null && mOrderOfParticularCategory.size()!=0) {                
				if(isSmallLayoutActivated) {
					setLayoout(3);
				}
			} else {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(OpeningStockActivity.this);
	            alertDialog.setTitle("Message.");
	            alertDialog.setMessage("No opening stock to send");
	            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	            	public void onClick(DialogInterface dialog,int which) {            	
	            	if(isSmallLayoutActivated) {
	            		setLayoout(2);
	            	}    
	            	dialog.dismiss();            	
	            }});            
	            alertDialog.show();
			}
			super.onPostExecute(result);
		}
	}

	// Get the list of order by particular category
	class FetchOrderListOfParticularCategory extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(OpeningStockActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...fetch order list of particular category");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				DBManager dbManager = ((SoloApplication)getApplication()).getDbManager();      
	            // Reloads the rows for the category id passed in, replacing the list the adapter
	            // is rebuilt on below.
	            mOrderOfParticularCategory = dbManager.getOpeningStockList(params[0],true);
			} catch(Exception e) {
				e.printStackTrace();
				com.fennevex.pernodricard.log.Log.printStackTrack(e);
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {		    
		    try
		    {		        
		        if(pd!=null && pd.isShowing()) {
		                try {
		                pd.dismiss(); } catch(Exception e) {
		                    e.printStackTrace();
		                    com.fennevex.pernodricard.log.Log.printStackTrack(e);
		                }
		            }
		    }
		    catch(Exception ex)
		    {
		        ex.printStackTrace();
		        com.fennevex.pernodricard.log.Log.printStackTrack(ex);
		    }
		    
		    if(mOrderOfParticularCategory != null && mOrderOfParticularCategory.size() != 0) {
		    	OrderCategoryList.setAdapter(new OrderCategoryListAdatper(OpeningStockActivity.this, R.layout.sales_return_list_item, mOrderOfParticularCategory));
		    	// The total is the sum of every non-empty row total, for example "100.0" and
		    	// "250.5" give 350.50; the net total equals the gross since nothing is subtracted.
		    	totalGrossPrice = 0; totalNetPrice = 0;
		    	
		    	for(int i=0;i<mOrderOfParticularCategory.size();i++) {
		    		if(mOrderOfParticularCategory.get(i).getItemTotalPrice()!=null && !mOrderOfParticularCategory.get(i).getItemTotalPrice().equals("")) {            			
		                totalGrossPrice = totalGrossPrice+(Double.parseDouble(mOrderOfParticularCategory.get(i).getItemTotalPrice()));
		            }
		    	}
		    	
		    	totalNetPrice = totalGrossPrice-0;
		    	txtTotalInvoiceAmount.setText(String.format("%.2f", Double.parseDouble(String.valueOf(totalNetPrice))));
		    } else {
		    	// An empty or null result still gets a fresh adapter so old rows disappear, and
		    	// the total is reset to "0".
		    	OrderCategoryList.setAdapter(new OrderCategoryListAdatper(OpeningStockActivity.this, R.layout.sales_return_list_item, mOrderOfParticularCategory));
		    	txtTotalInvoiceAmount.setText("0");
		    }
		    
		    // Continues to the confirm step when the add was started from the confirm button or a
		    // row was deleted.
		    if(isConfirmNext) {
		    	new FetchDistinctDistributorDataListOfOrderConfirm().execute();
		    }
		    
		    super.onPostExecute(result);
		}
	}
    
	class FetchOrderListOfParticularDistributor extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(OpeningStockActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				DBManager dbManager = ((SoloApplication)getApplication()).getDbManager();      
	            // Loads the rows for the confirm dialog with the fixed argument passed by its
	            // caller, again into mOrderOfParticularCategory.
	            mOrderOfParticularCategory = dbManager.getOpeningStockList(params[0],true);
			} catch(Exception e) {
				e.printStackTrace();
				com.fennevex.pernodricard.log.Log.printStackTrack(e);
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {       
		        
		    if(pd!=null && pd.isShowing()) {
		        try {
		            pd.dismiss(); } catch(Exception e) {
		                    e.printStackTrace();
		                    com.fennevex.pernodricard.log.Log.printStackTrack(e);
		                }
		    }
		    
		    if(mOrderOfParticularCategory != null && mOrderOfParticularCategory.size() != 0) {
		    	listviewConfirmOrderItemList.setAdapter(new OrderCategoryListAdatper(OpeningStockActivity.this, R.layout.sales_return_list_item, mOrderOfParticularCategory));
		    	
		    	// Called after the adapter is set, passing the dialog's list view to
		    	// Helper.getListViewSize.
		    	Helper.getListViewSize(listviewConfirmOrderItemList);
		    	totalGrossPrice = 0; totalNetPrice = 0;		    		    	
		    } else {
		    	// With no rows on a small screen, the entry pane is shown again.
		    	if(isSmallLayoutActivated) {
		    		setLayoout(2);
		    	} 
		    }		    
		    super.onPostExecute(result);
		}
	}
	
	class InsertSelectedItemInDataBase extends AsyncTask<String, Void, String[]> {
        ProgressDialog pd;
        @Override
        protected void onPreExecute() {
            pd=new ProgressDialog(OpeningStockActivity.this);
            pd.setCanceledOnTouchOutside(false);
            pd.setCancelable(false);
            pd.setMessage("Please wait...");            
            pd.show();
            super.onPreExecute();
        }
        @Override
        protected String[] doInBackground(String... params) {
            try {            	
            	// The type is compared by reference, so only the constant literals "new" and
            	// "existing" select a branch; any other string writes nothing. The new-item path
            	// reads the selected fields and the quantity box, which is why those boxes are
            	// cleared only afterwards in onPostExecute.
            	if((params[0])=="new") {
            		getSelectedItemDetails();
                	insertSelectedItemInDB();
            	} else if((params[0])=="existing") {
            		UpdateSelectedItemInDB(Integer.parseInt(params[1]), params[2]);
            	}
            } catch(Exception e) {
                e.printStackTrace();
                com.fennevex.pernodricard.log.Log.printStackTrack(e);
            }
            // The parameters are passed through unchanged; onPostExecute does not read them.
            return params;
        }
        @Override
        protected void onPostExecute(String[] params) {
            if(pd!=null && pd.isShowing()) {
                try {
                    pd.dismiss(); } catch(Exception e) { e.printStackTrace(); com.fennevex.pernodricard.log.Log.printStackTrack(e); }
            }

            // The input boxes are cleared only after the background save has read them.
            inputItemName.setText("");
            inputItemCode.setText("");
            inputPrice.setText("0");	        	                
            inputItemQty.setText("");			            

            // The refresh goes to the confirm dialog when it is open, otherwise to the main list
            // for the selected category.
            if(dialogOpenOrNot) {
            	new FetchDistinctDistributorDataListOfOrder().execute();
            } else {	            
            	new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
            }

            super.onPostExecute(params);			       
        }
    }
	
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
		ProgressDialog pd;
		protected void onPreExecute() {	
			pd = new ProgressDialog(OpeningStockActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... arg0) {
			// Fetches the logout reply as XML text and parses it with a SAX reader whose
			// LogoutHandler collects the status.
			try {		
				String result = con.getLogoutXML();
				SAXParserFactory spf = SAXParserFactory.newInstance();
				try {
					// Turns off resolution of external general and parameter entities; a parser
					// that rejects either feature throws, and the empty catch lets parsing go on
					// with its defaults.
					spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
					spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (Exception e) {
					// Feature not supported by this parser
				}
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				LogoutHandler handler = new LogoutHandler();
				xr.setContentHandler(handler);				
				xr.parse(new InputSource(new StringReader(result)));                

				return handler.getStatus();
			}  catch (ClientProtocolException e)  {            
				e.printStackTrace();
				Intent intent = new Intent(OpeningStockActivity.this, ErrorScreen.class);
            	intent.putExtra("title","Unable to Connect to Server");
            	intent.putExtra("description","Looks Like Your Internet Connection is not Working... Please Check");
            	intent.putExtra("savedCode","");
            	startActivity(intent);
			}  catch (IOException e)  {
				e.printStackTrace();
				Intent intent = new Intent(OpeningStockActivity.this,ErrorScreen.class);
            	intent.putExtra("title","Unable to Connect to Server");
            	intent.putExtra("description","Looks Like Your Internet Connection is not Working... Please Check");
            	intent.putExtra("savedCode","");
            	startActivity(intent);
			} catch (ParserConfigurationException e)  {
				e.printStackTrace();
			}  catch (SAXException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		protected void onPostExecute(ResponseStatus responseStatus) {
			if(pd!=null && pd.isShowing()) {
				try {
					pd.dismiss(); } catch(Exception e) { e.printStackTrace(); com.fennevex.pernodricard.log.Log.printStackTrack(e); }
			}

			if(responseStatus != null) {
				// Status 0 means logged out: the dashboard is opened on top of a cleared task with
				// the LOGOUT flag, this screen closes and the session values are cleared. Any
				// other code is mapped to a message through ErrorCode.
				if(responseStatus.getStatusCode() == 0) {
					Intent i1 = new Intent(OpeningStockActivity.this,Dashboard.class);
					i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                i1.putExtra("LOGOUT",true);
					startActivity(i1);
					finish();
					clearSharedPreferences();
				} else {
					ErrorCode errorCode = new ErrorCode();
					String errorDetail = errorCode.getErrorString(responseStatus.getStatusCode());
					Intent intent = new Intent(OpeningStockActivity.this, ErrorScreen.class);                    
					intent.putExtra("title","Message");
	            	intent.putExtra("description",errorDetail);
	            	intent.putExtra("savedCode","");
	            	startActivity(intent);
				}
			}    
		}
	}
	
	/**
	 * Used by the quantity edit dialog: at most seven characters, so an all-digit entry tops out
	 * at 9,999,999, well inside int range for the parseInt calls there.
	 */
	InputFilter filter = new InputFilter.LengthFilter(7);
}
