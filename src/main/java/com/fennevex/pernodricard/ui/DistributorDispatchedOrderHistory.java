/*
 * Shows a distributor's dispatched orders in one list and the chosen order's line items, scheme
 * rows and invoice totals next to it. onCreate picks a layout and orientation from the screen
 * size, wires the retailer search box and starts GetOrderList, which loads orders from the local
 * database and preselects the first one. Selecting an order stores its server order id, fills the
 * bill number, bill date and invoice totals through updateInvoiceUI, then runs
 * FetchOrderDetailsHistoryListByOrderId. That task reads the stored id and refills the shared
 * detail and combo lists that orderBaseAdapter draws. On small and normal screens only one pane
 * shows at a time; setLayoout switches panes and the back key returns to the first.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.ItemBean;
import com.fennevex.pernodricard.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.pernodricard.dao.OrderDetailsHistoryDAO;
import com.fennevex.pernodricard.dao.OrderHistoryDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the UI state that its adapters and background tasks share: the order list, the selected
 * order id, the detail lists and the invoice strings.
 */
public class DistributorDispatchedOrderHistory extends Activity {

	private static final int DATE_DIALOG_ID = 0;
	
	// Keys
	public static final String KEY_ORDER_ID = "order_id",
			KEY_DISTRIBUTOR_NAME = "distributor_name",
			KEY_NET_TOTAL_PRICE = "net_total_price",
			KEY_GRAND_TOTAL_PRICE = "grand_total_price",
			KEY_SCHEME_TOTAL_PRICE = "scheme_total_price",
			KEY_SCHEME_ITEM_NAME = "scheme_item_name",
			KEY_SCHEME_ITEM_CODE = "scheme_item_code",
			KEY_SCHEME_ITEM_QUANTITY = "scheme_item_quantity",
			KEY_SCHEME_TYPE = "scheme_type",
			KEY_SCHEME_PERCENTAGE = "scheme_percentage";
	
	// Statuses of order
	public static final String ORDER_STATUS_NEW = "1",
			ORDER_STATUS_ACCEPTED = "2",
			ORDER_STATUS_REJECTED = "3";
	
	// Status of order to be displayed to user
	public static final String SHOW_ORDER_STATUS_NEW = "New",
			SHOW_ORDER_STATUS_ACCEPTED = "Accepted",
			SHOW_ORDER_STATUS_REJECTED = "REJECTED";
	
	// Color type of item
	public static final int COLOR_TYPE_NO_COLOR = 1,
			COLOR_TYPE_ASSORTED = 2,
			COLOR_TYPE_MULTI_COLOR = 3;
	
	// Color type of item to be displayed to user
	public static final String SHOW_ITEM_COLOR_NO_COLOR = "No Color",
			SHOW_ITEM_COLOR_ASSORTED = "Assorted";
	
	// Discount type of order
	public static final String DISCOUNT_TYPE_PERCENTAGE = "1",  // Discount % 
			DISCOUNT_TYPE_CASH = "2", // Discount in cash(Rs.)
			DISCOUNT_TYPE_FOC = "3"; // Free of cost item
			
	/**
	 * The bill number and bill date widgets only display values of the selected order; their text
	 * is set each time an order is chosen or preselected.
	 */
	Button btnBillDate, btnDispatch;
	LinearLayout firstLayout;
	RelativeLayout twoLayout;
	/**
	 * etRetailerFilter drives the retailer-name filter of the order list adapter.
	 */
	EditText etBillNo, etRetailerFilter;
	
	/**
	 * Layout id that orderBaseAdapter inflates for every detail row; onCreate sets it before any
	 * fetch can create that adapter.
	 */
	int resource;
	
	/**
	 * listview shows the selected order's item and scheme rows; mLvOrder shows the orders
	 * themselves.
	 */
	ListView listview, mLvOrder;
	SoloApplication app;
	
	/**
	 * GetOrderList fills this off the UI thread, and updateInvoiceUI indexes it by position. After
	 * loading, null and empty lead to different closing dialogs.
	 */
	List<OrderHistoryDAO> mOrderList;
	OrderListAdapter mOrderListAdapter;
	
	/**
	 * Null until the first detail fetch completes. After that the same list object is cleared and
	 * refilled for each order, and orderBaseAdapter reads it directly.
	 */
	List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList = null;
	
	/**
	 * Has the same lifetime as the detail list; its rows are drawn after all detail rows.
	 */
	List<OrderComboDiscountHistoryDAO> mOrderComboDiscountHistoryList = null;
	
	/**
	 * Server id of the order whose details are loaded. It must be set before
	 * FetchOrderDetailsHistoryListByOrderId runs, because that task reads this field and not its
	 * parameters.
	 */
	String mSelectedServerOrderId = null;
	
	/**
	 * Invoice summary views; updateInvoiceUI clears and rewrites all six for each selected order.
	 */
	TextView txtNetTotalPrice, txtGrandTotalPrice, txtSchemeTotalPrice, 
				txtFreeItemName, txtFreeItemCode, txtFreeItemQuantity;
	
	String mDistributor_id;
	
	/**
	 * Pane currently shown in single-pane mode: 1 for firstLayout, 2 for twoLayout. onBackPressed
	 * decides from it whether to leave or go back to pane 1.
	 */
	int whichLayoutOpen;
	
	/**
	 * Working values that updateInvoiceUI writes for the selected order. They hold amounts as
	 * strings read from the order and are parsed only when shown.
	 */
	String distributorName = "", netTotalPrice = "", grandTotalPrice = "",
			 schemeTotalPrice = "", freeItemName = "",
			freeItemCode = "", freeItemQuantity = "", schemeType = "",
			schemePercentage = "";
	
	/**
	 * Created on the first fetch that returns detail rows and reused for every later order.
	 */
	orderBaseAdapter mOrderBaseAdapter;
	
	/**
	 * Only setLayoout sets this, and that runs only on small and normal screens, so it stays false
	 * on large and other sizes.
	 */
	boolean isSmallLayoutActivated = false;	
	
	private String billDate;
	
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
 
        // The distributor id is read once here and passed, with the salesman id, to the order
        // query.
        app = (SoloApplication) getApplication();
        mDistributor_id = app.getDistributorId();
        
        // Masking screenLayout keeps only the size bits, so the switch sees a size constant. Large
        // and any other size, such as extra large, get landscape with both panes; normal and small
        // get portrait with one pane at a time.
        int screenSize = getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK;
		
		switch(screenSize) {
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
				setContentView(R.layout.distributor_dispatched_order_list);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				
				break;
				
			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			case Configuration.SCREENLAYOUT_SIZE_SMALL:
				setContentView(R.layout.distributor_dispatched_order_list);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				
				// The pane containers are looked up only in this branch, so firstLayout and
				// twoLayout stay null on other screen sizes and setLayoout must not run there.
				firstLayout = (LinearLayout) findViewById(R.id.layout_first);
				twoLayout = (RelativeLayout) findViewById(R.id.layout_two);
			
				// Small screens start on the first pane, and this call also switches single-pane
				// mode on.
				setLayoout(1);			
				break;
				
			default:
				setContentView(R.layout.distributor_dispatched_order_list);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				
				break;
		}
		
        
        resource = R.layout.distributor_order_details_history_list_item;

        // Both lists come from the same layout whatever the screen size.
        listview = (ListView) findViewById(R.id.distributor_process_list_large);
        mLvOrder = (ListView) findViewById(R.id.distributor_process_order_list);
        
        txtNetTotalPrice = (TextView) findViewById(R.id.distributor_process_net_total_price);
        txtGrandTotalPrice = (TextView) findViewById(R.id.distributor_process_grand_total);
        txtFreeItemName = (TextView) findViewById(R.id.distributor_process_invoice_scheme_item_name);
        txtFreeItemCode = (TextView) findViewById(R.id.distributor_process_invoice_scheme_item_code);
        txtFreeItemQuantity = (TextView) findViewById(R.id.distributor_process_invoice_scheme_item_quantity);
        txtSchemeTotalPrice = (TextView) findViewById(R.id.distributor_process_total_scheme_price);
        
        btnBillDate = (Button) findViewById(R.id.distributor_processed_btnBillDate);
        etBillNo = (EditText) findViewById(R.id.distributor_processed_etBillno);
        
        etRetailerFilter = (EditText) findViewById(R.id.distributor_dispatch_order_search);
        // Filtering happens after each edit is complete; the other two callbacks do nothing.
        etRetailerFilter.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The adapter exists only after orders have loaded, so any typing before that is
				// ignored.
				if(mOrderListAdapter != null)
					mOrderListAdapter.getFilter().filter(s.toString());
			}
        	
        });
        
        ((LinearLayout) findViewById(R.id.lin_dist_dispatch_order))
        	.setBackgroundColor(getResources().getColor(R.color.bg_color));
        
        // Loading runs in the background. The order list, the first order's invoice and its
        // details all appear from GetOrderList.onPostExecute.
        new GetOrderList().execute();
    }

    /**
     * Error dialog with a fixed title. Back and outside touches cannot cancel it; its only button,
     * Close, dismisses it and finishes the activity, so any load failure leaves the screen.
     */
    void showErrorDialog(String message) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(DistributorDispatchedOrderHistory.this);
		builder.setTitle("Problem.. Try Again Later");
		builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("Close", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						DistributorDispatchedOrderHistory.this.finish();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
    }
    
    /**
     * Same dialog as the one-argument form but with a title chosen by the caller. It is also used
     * for the "no orders" message, which closes the screen too.
     */
    void showErrorDialog(String title, String message) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(DistributorDispatchedOrderHistory.this);
		builder.setTitle(title);
		builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("Close", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						DistributorDispatchedOrderHistory.this.finish();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
    }
    
    /**
     * Fills the invoice summary for the order at index in mOrderList. There are three cases: no
     * discount id (no scheme), a discount on an order not yet processed (ordered amounts), and a
     * discount on a processed order (accepted amounts, used when the accepted invoice amount is
     * non-empty). Amounts stay strings until Double.parseDouble formats them, so every amount that
     * is shown must hold a number.
     */
    void updateInvoiceUI(int index) {
    	
    	// All six views are blanked first, so no value from the previously selected order survives
    	// a branch that sets fewer of them.
    	txtFreeItemName.setText("");
    	txtFreeItemCode.setText("");
    	txtFreeItemQuantity.setText("");
    	txtSchemeTotalPrice.setText("");
    	
    	txtNetTotalPrice.setText("");
    	txtGrandTotalPrice.setText("");
    	
    	// An empty discount id means the order has no scheme; any other value leads into the
    	// scheme branches.
    	if(!mOrderList.get(index).getDiscountId().equals("")) {
    		// if offer is applied on order
    		
    		ItemBean freeItemBean = null;
    		// The database manager is needed only to look up the free item by id.
    		DBManager dbManager = app.getDbManager();
    		
    		/*
    		 * acctotalInvoiceAmt = accepted total invoice amount
    		 * this check is there to find whether order is processed or not
    		 */
    		if(mOrderList.get(index).getAcctotalInvoiceAmt().equals("")) {
    			// if order is not processed
    			
    			netTotalPrice = String.valueOf(
    					Double.parseDouble(mOrderList.get(index).getTotalInvoiceAmount()) + 
    					Double.parseDouble(mOrderList.get(index).getDisAmount()));
    			
    			// The grand total is the stored invoice amount, already reduced by the discount.
    			// The net total just above adds the discount back, so an invoice amount of 900
    			// with a discount of 100 gives net 1000.0, scheme 100 and grand 900.
    			grandTotalPrice = mOrderList.get(index).getTotalInvoiceAmount();
    			schemeTotalPrice = mOrderList.get(index).getDisAmount();
    			freeItemQuantity = mOrderList.get(index).getFreeItemQty();
    			
    			schemeType = mOrderList.get(index).getDisType();
    			schemePercentage = mOrderList.get(index).getDisPercentage();
    			
    			// The free item's name and code come from the local item table only when a free
    			// item id is present; otherwise they are blanked below.
    			if(mOrderList.get(index).getFreeItemId() != null &&
    					!mOrderList.get(index).getFreeItemId().equals(""))
    				freeItemBean = dbManager.getItemListByItemId(mOrderList.get(index).getFreeItemId());
    			
    			if(freeItemBean != null) {
    				freeItemName = freeItemBean.getName();
    				freeItemCode = freeItemBean.getCode();
    			} else {
    				freeItemName = "";
    				freeItemCode = "";
    			}
    			
    		} else {
    			
    			// if order is processed
    			if(mOrderList.get(index).getAccDisAmt() != null &&
    					mOrderList.get(index).getAccDisAmt().equals("")) {
	    			// An empty accepted discount amount means no discount was accepted, so the net
	    			// total is the accepted invoice amount alone.
	    			netTotalPrice = String.valueOf(
	    					Double.parseDouble(mOrderList.get(index).getAcctotalInvoiceAmt()));
	    		} else {
	    			// Otherwise the accepted discount is added back, as in the unprocessed case:
	    			// 850 and 50 give a net total of 900.0.
	    			netTotalPrice = String.valueOf(
	    					Double.parseDouble(mOrderList.get(index).getAcctotalInvoiceAmt()) +
	    					Double.parseDouble(mOrderList.get(index).getAccDisAmt()));
	    		}
    			
    			grandTotalPrice = mOrderList.get(index).getAcctotalInvoiceAmt();
    			// An empty accepted discount becomes "0", so the two-decimal formatting below has
    			// a number to parse when a scheme type is set.
    			schemeTotalPrice = "".equals(mOrderList.get(index).getAccDisAmt()) ? "0" : mOrderList.get(index).getAccDisAmt();
    			freeItemQuantity = mOrderList.get(index).getAccFreeItmQty();
    			
    			// Scheme type and percentage now come from the accepted fields rather than the
    			// ordered ones.
    			schemeType = mOrderList.get(index).getAccDisType();
    			schemePercentage = mOrderList.get(index).getAccDisPer();
    			
    			// The free item lookup also uses the accepted free item id here.
    			if(mOrderList.get(index).getAccFreeItmId() != null &&
    					!mOrderList.get(index).getAccFreeItmId().equals(""))
    				freeItemBean = dbManager.getItemListByItemId(mOrderList.get(index).getAccFreeItmId());
    			
    			if(freeItemBean != null) {
    				freeItemName = freeItemBean.getName();
    				freeItemCode = freeItemBean.getCode();
    			} else {
    				freeItemName = "";
    				freeItemCode = "";
    			}
    			
    		}
    			
    	} else {
    		
    		// Without a scheme, net and grand totals are the same amount: the accepted invoice
    		// amount once the order is processed, otherwise the ordered one.
    		if(mOrderList.get(index).getAcctotalInvoiceAmt().equals("")) {
    			netTotalPrice = mOrderList.get(index).getTotalInvoiceAmount();
    			grandTotalPrice = mOrderList.get(index).getTotalInvoiceAmount();
    		} else {
    			netTotalPrice = mOrderList.get(index).getAcctotalInvoiceAmt();
    			grandTotalPrice = mOrderList.get(index).getAcctotalInvoiceAmt();
    		}
    		
			// Clearing the scheme type sends the display step below into its no-scheme branch.
			schemeTotalPrice = "";
			freeItemQuantity = "";
			schemeType = "";
			schemePercentage = "";
			freeItemName = "";
			freeItemCode = "";
			
    	}
    	
    	// A non-empty scheme type shows all three amounts to two decimals and describes the scheme
    	// by its type. Percentage shows something like "10% Off", cash shows the scheme amount as
    	// "Rs. 100.00 Off", and free-of-cost shows the free item's name, code and quantity. Any
    	// other type leaves those three views blank from the reset above.
    	if(schemeType != null && !schemeType.equals("")) {
    			txtNetTotalPrice.setText(String.format("%.2f",	Double.parseDouble(netTotalPrice)));
				txtSchemeTotalPrice.setText(String.format("%.2f",	Double.parseDouble(schemeTotalPrice)));
				txtGrandTotalPrice.setText(String.format("%.2f",	Double.parseDouble(grandTotalPrice)));

				if(schemeType.equals(DISCOUNT_TYPE_PERCENTAGE)) {
					txtFreeItemName.setText(schemePercentage + "% Off");
					txtFreeItemCode.setText("-");
					txtFreeItemQuantity.setText("-");
				} else if(schemeType.equals(DISCOUNT_TYPE_CASH)) {
					txtFreeItemName.setText("Rs. " + 
											String.format("%.2f",	Double.parseDouble(schemeTotalPrice)) +
											" Off");
					txtFreeItemCode.setText("-");
					txtFreeItemQuantity.setText("-");
				} else if(schemeType.equals(DISCOUNT_TYPE_FOC)) {
					txtFreeItemName.setText(freeItemName);
					txtFreeItemCode.setText(freeItemCode);
					txtFreeItemQuantity.setText(freeItemQuantity);
				}
		} else {
			// With no scheme the totals are still formatted to two decimals, and every scheme view
			// shows a dash.
			txtNetTotalPrice.setText(String.format("%.2f",	Double.parseDouble(netTotalPrice)));
			txtSchemeTotalPrice.setText("-");
			txtGrandTotalPrice.setText(String.format("%.2f",	Double.parseDouble(grandTotalPrice)));

			txtFreeItemName.setText("-");
			txtFreeItemCode.setText("-");
			txtFreeItemQuantity.setText("-");
		}
    }
    
    /**
     * Reports a connection only when an active network exists, is available, and is connected or
     * connecting. Any exception raised while querying is logged and reported as no connection.
     */
    public boolean IsInternetAvailable(Context context) {
		try {
			ConnectivityManager cm =
					(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			boolean isConnected = (activeNetwork != null) && (activeNetwork.isAvailable() &&
					activeNetwork.isConnectedOrConnecting());
			return isConnected;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		return false;
	}    
    
    
    /**
     * Shows one pane and hides the other. The shown pane gets width 0 with weight 1, so it takes
     * the remaining width inside its LinearLayout parent. Every call also marks single-pane mode
     * as active; flags other than 1 and 2 change only that mark.
     */
    public void setLayoout(int flag) {
		isSmallLayoutActivated = true;
		switch (flag) {

		case 1:
			this.whichLayoutOpen = flag;
			firstLayout.setLayoutParams(new LinearLayout.LayoutParams(
					0,
					android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1));

			firstLayout.setVisibility(View.VISIBLE);
			twoLayout.setVisibility(View.GONE);
			break;
		case 2:
			this.whichLayoutOpen = flag;
			twoLayout.setLayoutParams(new LinearLayout.LayoutParams(
					0,
					android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			twoLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			break;

		}
	}

	/**
	 * In single-pane mode, back from pane 2 returns to pane 1 instead of leaving, and back from
	 * pane 1 leaves as usual. On other screen sizes back always behaves normally.
	 */
	@Override
	public void onBackPressed() {
		if (isSmallLayoutActivated == true) {
			if (whichLayoutOpen == 1) {
				super.onBackPressed();
			}
			if (whichLayoutOpen == 2) {
				setLayoout(1);
			}
		} else {
			super.onBackPressed();
		}
	}
	
	/**
	 * Builds rows for the selected order: every row of mOrderDetailsHistoryList first, then every
	 * combo discount row. It reads both shared lists at draw time, so refilling them and notifying
	 * is enough to show another order.
	 */
	public class orderBaseAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The combo list may be null before a fetch. The detail list is not null here, because
			// this adapter is created only after a fetch has filled it. For example, 3 detail rows
			// and 2 combo rows give 5 rows.
			int cnt = 0;
			if(mOrderComboDiscountHistoryList != null)
				cnt = mOrderComboDiscountHistoryList.size();
			
			return (cnt + mOrderDetailsHistoryList.size());
		}

		@Override
		public Object getItem(int position) {
			// Rows are built from the shared lists by position, so no item object or stable id is
			// offered.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are inflated and looked up once per recycled row and kept in the tag. Because
			// rows are recycled, the branches below set text colors as well as texts, so a red
			// scheme row does not pass its color to a later item row.
			ViewHolder holder = null;
			
			if(convertView == null) {
				holder = new ViewHolder();
				
				LayoutInflater inflater = getLayoutInflater();
				convertView = inflater.inflate(resource, parent, false);

				holder.llRoot = (LinearLayout) convertView.findViewById(R.id.lin_dist_process_order_listView);
				// The root background does not vary by row, so it is set only when a view is
				// inflated.
				holder.llRoot.setBackgroundColor(
						getResources().getColor(R.color.bg_color));
				
				holder.txtItemName = (TextView) convertView.findViewById(R.id.order_details_history_item_name);
				holder.txtItemCode = (TextView) convertView.findViewById(R.id.order_details_history_item_code);
				holder.txtItemColor = (TextView) convertView.findViewById(R.id.order_details_history_item_color);
				holder.txtItemPrice = (TextView) convertView.findViewById(R.id.order_details_history_item_price);
				holder.txtItemQuantity = (TextView) convertView.findViewById(R.id.order_details_history_item_quantity);
				holder.txtItemQuantityAccepted = (TextView) convertView.findViewById(R.id.order_details_history_item_quantity_accepted);
				holder.txtItemTotal = (TextView) convertView.findViewById(R.id.order_details_history_item_total);
				holder.txtItemStatus = (TextView) convertView.findViewById(R.id.order_details_history_item_status);
				
				holder.txtComboSchemes = (TextView) convertView.findViewById(R.id.order_details_history_combo_txt);
				
				convertView.setTag(holder);
			}
			
			holder = (ViewHolder) convertView.getTag();
			
			// Positions below the detail count are detail rows; the remaining positions map to
			// combo rows.
			if(position < mOrderDetailsHistoryList.size()) {
				holder.txtComboSchemes.setVisibility(View.GONE);

				// Status codes 1, 2 and 3 map to New, Accepted and REJECTED; any other code leaves
				// status null.
				String status = null;
				
				if(mOrderDetailsHistoryList.get(position).getStatus().equals(ORDER_STATUS_NEW))
					status = SHOW_ORDER_STATUS_NEW;
				else if(mOrderDetailsHistoryList.get(position).getStatus().equals(ORDER_STATUS_ACCEPTED))
					status = SHOW_ORDER_STATUS_ACCEPTED;
				else if(mOrderDetailsHistoryList.get(position).getStatus().equals(ORDER_STATUS_REJECTED))
					status = SHOW_ORDER_STATUS_REJECTED;
				
				// type 2: scheme row
				if(mOrderDetailsHistoryList.get(position).getType().equals(String.valueOf(2))) {
					
					// Scheme rows are drawn entirely in red.
					holder.txtItemColor.setTextColor(Color.parseColor("#FF0000"));
					holder.txtItemName.setTextColor(Color.parseColor("#FF0000"));
					holder.txtItemCode.setTextColor(Color.parseColor("#FF0000"));
					holder.txtItemStatus.setTextColor(Color.parseColor("#FF0000"));
					
					holder.txtItemPrice.setTextColor(Color.parseColor("#FF0000"));
					holder.txtItemQuantity.setTextColor(Color.parseColor("#FF0000"));
					holder.txtItemQuantityAccepted.setTextColor(Color.parseColor("#FF0000"));
					holder.txtItemTotal.setTextColor(Color.parseColor("#FF0000"));
					
					// Each scheme kind shows the accepted total when one is recorded and the
					// ordered total otherwise, with a minus sign to mark a deduction: a total of
					// 75 shows as "-75.00".
					if(String.valueOf(mOrderDetailsHistoryList.get(position).getDiscountType()).equals(DISCOUNT_TYPE_PERCENTAGE)) {
						holder.txtItemColor.setText("-");
						holder.txtItemName.setText(mOrderDetailsHistoryList.get(position).getDiscountPercentage() + "% Off");
						holder.txtItemCode.setText("-");
						holder.txtItemStatus.setText("-");
						
						if(mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null &&
								!mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals(""))
							holder.txtItemTotal.setText("-" + String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getAcceptedTotal())));
						else
							holder.txtItemTotal.setText("-" + String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
					
					} else if(String.valueOf(mOrderDetailsHistoryList.get(position).getDiscountType()).equals(DISCOUNT_TYPE_CASH)) {
						holder.txtItemColor.setText("-");
						
						// The cash label uses the raw total string without formatting, while the
						// total column is formatted to two decimals.
						if(mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null &&
								!mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals(""))
							holder.txtItemName.setText("Rs. " + mOrderDetailsHistoryList.get(position).getAcceptedTotal() + " Off");
						else
							holder.txtItemName.setText("Rs. " + mOrderDetailsHistoryList.get(position).getTotal() + " Off");
						
						holder.txtItemCode.setText("-");
						holder.txtItemStatus.setText("-");
						
						
						if(mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null &&
								!mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals(""))
							holder.txtItemTotal.setText("-" + String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getAcceptedTotal())));
						else
							holder.txtItemTotal.setText("-" + String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
					
					} else if(String.valueOf(mOrderDetailsHistoryList.get(position).getDiscountType()).equals(DISCOUNT_TYPE_FOC)) {
						holder.txtItemColor.setText("-");
						holder.txtItemName.setText(mOrderDetailsHistoryList.get(position).getItemName());
						holder.txtItemCode.setText(mOrderDetailsHistoryList.get(position).getItemCode());
						holder.txtItemStatus.setText("-");

						if(mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null &&
								!mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals(""))
							holder.txtItemTotal.setText("-" + String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getAcceptedTotal())));
						else
							holder.txtItemTotal.setText("-" + String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
					}
					
				} else if(mOrderDetailsHistoryList.get(position).getType().equals(String.valueOf(1))) {
					// type 1: ordinary item row
					
					int color = getResources().getColor(R.color.txt_color);
					
					// Item rows use the normal text color, which undoes any red left on a recycled
					// view.
					holder.txtItemColor.setTextColor(color);
					holder.txtItemName.setTextColor(color);
					holder.txtItemCode.setTextColor(color);
					holder.txtItemStatus.setTextColor(color);
					
					holder.txtItemPrice.setTextColor(color);
					holder.txtItemQuantity.setTextColor(color);
					holder.txtItemQuantityAccepted.setTextColor(color);
					holder.txtItemTotal.setTextColor(color);
					
					// A missing color type is treated as no color; a present color type must parse
					// as an integer.
					int colorType = COLOR_TYPE_NO_COLOR;
					
					if(mOrderDetailsHistoryList.get(position).getColorType() != null)
						colorType = Integer.parseInt(mOrderDetailsHistoryList.get(position).getColorType());
					
					if(colorType == COLOR_TYPE_NO_COLOR) {
						holder.txtItemColor.setText(SHOW_ITEM_COLOR_NO_COLOR);
						holder.txtItemName.setText(mOrderDetailsHistoryList.get(position).getItemName());
						holder.txtItemCode.setText(mOrderDetailsHistoryList.get(position).getItemCode());
						holder.txtItemStatus.setText(status);
						
						if(mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null &&
								!mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals(""))
							holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getAcceptedTotal())));
						else
							holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
					
					} else if(colorType == COLOR_TYPE_ASSORTED) {
						holder.txtItemColor.setText(SHOW_ITEM_COLOR_ASSORTED);
						holder.txtItemName.setText(mOrderDetailsHistoryList.get(position).getItemName());
						holder.txtItemCode.setText(mOrderDetailsHistoryList.get(position).getItemCode());
						holder.txtItemStatus.setText(status);
						
						if(mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null &&
								!mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals(""))
							holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getAcceptedTotal())));
						else
							holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
					
					} else if(colorType == COLOR_TYPE_MULTI_COLOR) {
						// Multi-color items show their own color name instead of a fixed label.
						holder.txtItemColor.setText(mOrderDetailsHistoryList.get(position).getItemColorName());
						holder.txtItemName.setText(mOrderDetailsHistoryList.get(position).getItemName());
						holder.txtItemCode.setText(mOrderDetailsHistoryList.get(position).getItemCode());
						holder.txtItemStatus.setText(status);
						
						if(mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null &&
								!mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals(""))
							holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getAcceptedTotal())));
						else
							holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
					}
				}
				
				// Price and ordered quantity are set for every detail row, whatever its type.
				holder.txtItemPrice.setText(mOrderDetailsHistoryList.get(position).getPriceValue());
				holder.txtItemQuantity.setText(mOrderDetailsHistoryList.get(position).getQuantity());
				
				// Item rows show the accepted quantity, or the ordered quantity when none is
				// recorded. Scheme rows show the total free quantity, or the quantity when that is
				// missing.
				if(mOrderDetailsHistoryList.get(position).getType().equals(String.valueOf(1))) {
					if(mOrderDetailsHistoryList.get(position).getAcceptedQty() != null
							&& !mOrderDetailsHistoryList.get(position).getAcceptedQty().equals(""))
						holder.txtItemQuantityAccepted.setText(mOrderDetailsHistoryList.get(position).getAcceptedQty());
					else
						holder.txtItemQuantityAccepted.setText(mOrderDetailsHistoryList.get(position).getQuantity());
					
				} else if(mOrderDetailsHistoryList.get(position).getType().equals(String.valueOf(2))) {
					if(mOrderDetailsHistoryList.get(position).getTotalFreeQuantity() != null
							&& !mOrderDetailsHistoryList.get(position).getTotalFreeQuantity().equals(""))
						holder.txtItemQuantityAccepted.setText(mOrderDetailsHistoryList.get(position).getTotalFreeQuantity());
					else
						holder.txtItemQuantityAccepted.setText(mOrderDetailsHistoryList.get(position).getQuantity());
				}
				
			} else {
				// Combo indexes count from the end of the detail rows: with 3 detail rows,
				// position 3 is combo row 0 and position 4 is combo row 1. Only combo row 0 shows
				// the combo heading, so the heading appears once above the group.
				int index = position - mOrderDetailsHistoryList.size();
				
				if(index == 0)
					holder.txtComboSchemes.setVisibility(View.VISIBLE);
				else
					holder.txtComboSchemes.setVisibility(View.GONE);
				
				// Combo rows are always red, whatever their discount type.
				holder.txtItemColor.setTextColor(Color.parseColor("#FF0000"));
				holder.txtItemName.setTextColor(Color.parseColor("#FF0000"));
				holder.txtItemCode.setTextColor(Color.parseColor("#FF0000"));
				holder.txtItemStatus.setTextColor(Color.parseColor("#FF0000"));
				
				holder.txtItemPrice.setTextColor(Color.parseColor("#FF0000"));
				holder.txtItemQuantity.setTextColor(Color.parseColor("#FF0000"));
				holder.txtItemQuantityAccepted.setTextColor(Color.parseColor("#FF0000"));
				holder.txtItemTotal.setTextColor(Color.parseColor("#FF0000"));
				
				if(String.valueOf(mOrderComboDiscountHistoryList.get(index).getDiscountType()).equals(DISCOUNT_TYPE_PERCENTAGE)) {
					holder.txtItemColor.setText("-");
					holder.txtItemName.setText(mOrderComboDiscountHistoryList.get(index).getDiscountPercentage() + "% Off");
					holder.txtItemCode.setText("-");
					holder.txtItemStatus.setText("-");
					holder.txtItemPrice.setText("-");
					holder.txtItemQuantity.setText("-");
					holder.txtItemQuantityAccepted.setText("-");
					
					// As with detail scheme rows, the accepted discount amount is used when
					// present and the ordered amount otherwise, shown as a negative.
					if(mOrderComboDiscountHistoryList.get(index).getAcceptedDiscountAmount() != null &&
							!mOrderComboDiscountHistoryList.get(index).getAcceptedDiscountAmount().equals(""))
						holder.txtItemTotal.setText("-" + String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(index).getAcceptedDiscountAmount())));
					else
						holder.txtItemTotal.setText("-" + String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(index).getDiscountAmount())));
				
				} else if(String.valueOf(mOrderComboDiscountHistoryList.get(index).getDiscountType()).equals(DISCOUNT_TYPE_CASH)) {
					holder.txtItemColor.setText("-");
					holder.txtItemCode.setText("-");
					holder.txtItemStatus.setText("-");
					holder.txtItemPrice.setText("-");
					holder.txtItemQuantity.setText("-");
					holder.txtItemQuantityAccepted.setText("-");
					
					if(mOrderComboDiscountHistoryList.get(index).getAcceptedDiscountAmount() != null &&
							!mOrderComboDiscountHistoryList.get(index).getAcceptedDiscountAmount().equals("")) {
						// The cash combo label is formatted to two decimals with no space after
						// "Rs.", for example "Rs.50.00 Off" for 50.
						holder.txtItemName.setText("Rs." + String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(index).getAcceptedDiscountAmount())) + " Off");
						holder.txtItemTotal.setText("-" + String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(index).getAcceptedDiscountAmount())));
					} else {
						holder.txtItemName.setText("Rs." + String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(index).getDiscountAmount())) + " Off");
						holder.txtItemTotal.setText("-" + String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(index).getDiscountAmount())));
					}
				
				} else if(String.valueOf(mOrderComboDiscountHistoryList.get(index).getDiscountType()).equals(DISCOUNT_TYPE_FOC)) {
					// Free-of-cost combo rows show the free item. The quantity columns show the
					// ordered free quantity, and the accepted free quantity when one is recorded.
					holder.txtItemColor.setText("-");
					holder.txtItemName.setText(mOrderComboDiscountHistoryList.get(index).getFreeItemName());
					holder.txtItemCode.setText(mOrderComboDiscountHistoryList.get(index).getFreeItemCode());
					holder.txtItemStatus.setText("-");
					holder.txtItemPrice.setText("-");
					
					if(mOrderComboDiscountHistoryList.get(index).getAcceptedDiscountAmount() != null &&
							!mOrderComboDiscountHistoryList.get(index).getAcceptedDiscountAmount().equals(""))
						holder.txtItemTotal.setText("-" + String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(index).getAcceptedDiscountAmount())));
					else
						holder.txtItemTotal.setText("-" + String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(index).getDiscountAmount())));
					
					if(mOrderComboDiscountHistoryList.get(index).getAcceptedTotalFreeQuantity() != null
							&& !mOrderComboDiscountHistoryList.get(index).getAcceptedTotalFreeQuantity().equals("")) {
						holder.txtItemQuantityAccepted.setText(mOrderComboDiscountHistoryList.get(index).getAcceptedTotalFreeQuantity());
					} else
						holder.txtItemQuantityAccepted.setText(mOrderComboDiscountHistoryList.get(index).getTotalFreeQuantity());
					
					holder.txtItemQuantity.setText(mOrderComboDiscountHistoryList.get(index).getTotalFreeQuantity());
				}
			}
			
			return convertView;
		}

		/**
		 * Cached child views of one detail row, stored as that row view's tag.
		 */
		class ViewHolder {

			public LinearLayout llRoot;

			public TextView txtItemName, txtItemCode, txtItemColor, txtItemPrice, txtItemQuantity,
					txtItemQuantityAccepted, txtItemTotal, txtItemStatus, txtComboSchemes;
			
		}
	}
	
	
	/**
	 * Order list adapter with a single highlighted row and a retailer-name filter. At construction
	 * it copies the given orders into originalList, which is the base for every filter pass.
	 */
	class OrderListAdapter extends ArrayAdapter<OrderHistoryDAO> {

		/**
		 * Row highlighted in getView. It starts at 0 to match the first order, which is
		 * preselected after loading.
		 */
		private int selectedPos = 0;
		private int selectedOrderPos = 0;
		String retailerName;

		private ArrayList<OrderHistoryDAO> orderList = new ArrayList<OrderHistoryDAO>();
		private ArrayList<OrderHistoryDAO> originalList;
		private CustomerFilter filter;

		public OrderListAdapter(Context context, int resource,
				List<OrderHistoryDAO> objects) {
			super(context, resource, objects);

			// originalList is copied here, so filter results never shrink the base that later
			// queries search.
			orderList.addAll(objects);
			originalList = new ArrayList<OrderHistoryDAO>();
			originalList.addAll(orderList);
		}

		/**
		 * Changing the highlight redraws every visible row.
		 */
		public void setSelectedPosition(int pos) {
			selectedPos = pos;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			LayoutInflater inflater = getLayoutInflater();

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.distributor_order_list_item, null);
				holder = new ViewHolder();

				holder.txtRetailerName = (TextView) convertView.findViewById(R.id.distributor_order_list_item_retailer_name);
				holder.txtOrderDateTime = (TextView) convertView.findViewById(R.id.distributor_order_list_item_datetime);
				holder.txtOrderNo = (TextView) convertView.findViewById(R.id.distributor_order_list_item_orderno);
				holder.txtOrderStatus = (TextView) convertView.findViewById(R.id.distributor_order_list_item_order_status);
				
				holder.rlRoot = (RelativeLayout) convertView.findViewById(R.id.distributor_order_list_item_rlRoot);

				convertView.setTag(holder);

			}

			holder = (ViewHolder) convertView.getTag();

			// The order shown in this row comes from the adapter's current, possibly filtered,
			// contents.
			OrderHistoryDAO dao = getItem(position);

			String orderDateTime = dao.getDateOfOrder() + " " + dao.getTimeOfOrder();
			retailerName = getItem(position).getRetailerName();

			holder.txtOrderDateTime.setText("Date : " + orderDateTime);
			holder.txtOrderNo.setText("Order No : " + dao.getServerOrderId());
			
			if(dao.getStatus().equals("A"))
				holder.txtOrderStatus.setText("Status : New");
			else if(dao.getStatus().equals("I"))
				holder.txtOrderStatus.setText("Status : Processed");
			else if(dao.getStatus().equals("D"))
				holder.txtOrderStatus.setText("Status : Dispatched");
			
			holder.txtRetailerName.setText("Retailer : " + dao.getRetailerName());

			// The selected row gets the selected background and white text. Every other row gets
			// the normal colors, which resets recycled rows.
			if (selectedPos == position) {
				holder.rlRoot.setBackgroundColor(
						getResources().getColor(R.color.color_list_item_selected));

				holder.txtOrderDateTime.setTextColor(
						getResources().getColor(R.color.txt_color_white));
				
				holder.txtOrderNo.setTextColor(
						getResources().getColor(R.color.txt_color_white));
				
				holder.txtOrderStatus.setTextColor(
						getResources().getColor(R.color.txt_color_white));
				
				holder.txtRetailerName.setTextColor(
						getResources().getColor(R.color.txt_color_white));

			} else {
				holder.rlRoot.setBackgroundColor(
						getResources().getColor(R.color.color_list_item_normal));

				holder.txtOrderDateTime.setTextColor(
						getResources().getColor(R.color.txt_color));
				
				holder.txtOrderNo.setTextColor(
						getResources().getColor(R.color.txt_color));
				
				holder.txtOrderStatus.setTextColor(
						getResources().getColor(R.color.txt_color));
				
				holder.txtRetailerName.setTextColor(
						getResources().getColor(R.color.txt_color));
			}

			return convertView;

		}

		class ViewHolder {

			public RelativeLayout rlRoot;
			public TextView txtOrderNo, txtOrderDateTime, txtOrderStatus, txtRetailerName;
		}

		/**
		 * The filter is created on first use and reused, so successive keystrokes share one
		 * instance.
		 */
		@Override
		public Filter getFilter() {
			if (filter == null) {
				filter = new CustomerFilter();
			}

			return filter;
		}

		/**
		 * Matches the query as a case-insensitive substring of the retailer name; performFiltering
		 * runs on a worker thread and publishResults runs on the UI thread.
		 */
		private class CustomerFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Both the query and each retailer name are lower-cased, so "abc" matches "Abc
				// Traders".
				constraint = constraint.toString().toLowerCase();

				FilterResults results = new FilterResults();

				// A blank query returns the full originalList.
				if (constraint != null
						&& constraint.toString().length() > 0) {
					ArrayList<OrderHistoryDAO> filteredItems = new ArrayList<OrderHistoryDAO>();
					
					for (int i = 0, l = originalList.size(); i < l; i++) {
						OrderHistoryDAO order = originalList.get(i);
						if (order.getRetailerName().toLowerCase().contains(constraint))
							filteredItems.add(order);
					}
					
					results.count = filteredItems.size();
					results.values = filteredItems;
				} else {
					synchronized (this) {
						results.values = originalList;
						results.count = originalList.size();
					}
				}

				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// The results replace the adapter's contents through clear and add, and
				// notifyDataSetInvalidated then makes the list view redraw from the new contents.
				orderList = (ArrayList<OrderHistoryDAO>) results.values;
				notifyDataSetChanged();
				clear();
				
				for (int i = 0, l = orderList.size(); i < l; i++) {
					add(orderList.get(i));
				}
				
				notifyDataSetInvalidated();
			}

		}
	}
	
	/**
	 * Loads dispatched orders for the distributor and salesman in the background behind a progress
	 * dialog, then sets up the order list on the UI thread.
	 */
	class GetOrderList extends AsyncTask<Void, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorDispatchedOrderHistory.this);
			pd.setTitle("Loading " + " Orders... Please Wait");
			pd.show();

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			DBManager dbManager = app.getDbManager();
			// The query runs off the UI thread, and its result is read only in onPostExecute.
			mOrderList = dbManager.getOrderHistoryDispatchedList(mDistributor_id, app.getSalesmanId());
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismissing is guarded, so a failure while dismissing is only logged and the list
			// setup still runs.
			if(pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch(Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			
			// There are three outcomes: orders found (list set up), an empty list (message, then
			// close), or null (error, then close).
			if (mOrderList != null && mOrderList.size() > 0) {
				mOrderListAdapter = new OrderListAdapter(
						DistributorDispatchedOrderHistory.this,
						R.layout.distributor_order_list_item,
						mOrderList);
				
				mLvOrder.setAdapter(mOrderListAdapter);
				
				// The click handler's order matters: it highlights the row, stores the server
				// order id, fills the bill fields and invoice, and only then starts the detail
				// fetch, which reads mSelectedServerOrderId.
				mLvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						
						mOrderListAdapter.setSelectedPosition(position);
						OrderHistoryDAO dao = (OrderHistoryDAO) parent.getItemAtPosition(position);
						
						mSelectedServerOrderId = dao.getServerOrderId();
						
						try {
							etBillNo.setText(dao.getBillNo());
							// A bill date stored as year-month-day is reformatted to
							// day-month-year. An unparsable value is shown as stored; a null value
							// makes parse throw NullPointerException and shows blank spaces.
							btnBillDate.setText(new SimpleDateFormat("dd-MM-yyyy")
							.format(new SimpleDateFormat("yyyy-MM-dd").parse(dao.getBillDate())));

						} catch (ParseException e) {
							e.printStackTrace();
							btnBillDate.setText(dao.getBillDate());//to show unparsable string
						} 
						catch (NullPointerException e) {
							e.printStackTrace();
							btnBillDate.setText("      ");

						}
						// The clicked position is used to index mOrderList here.
						updateInvoiceUI(position);
						
						new FetchOrderDetailsHistoryListByOrderId().execute();

						// In single-pane mode the details pane is shown after an order is picked.
						if (isSmallLayoutActivated) {
							setLayoout(2);
						}
					}
				});
				
				// The first order is preselected the same way a click would select it, which
				// matches the adapter's initial highlight at 0.
				try {
					etBillNo.setText(mOrderList.get(0).getBillNo());
					btnBillDate.setText(new SimpleDateFormat("dd-MM-yyyy")
					.format(new SimpleDateFormat("yyyy-MM-dd").parse(mOrderList.get(0).getBillDate())));

				} catch (ParseException e) {
					e.printStackTrace();
					btnBillDate.setText(mOrderList.get(0).getBillDate());//to show unparsable string
				} 
				catch (NullPointerException e) {
					e.printStackTrace();
					btnBillDate.setText("      ");

				}
				
				updateInvoiceUI(0);
				
				mSelectedServerOrderId = mOrderList.get(0).getServerOrderId();
				
				new FetchOrderDetailsHistoryListByOrderId().execute();
				
			} else if(mOrderList != null && mOrderList.size() == 0) {
				// An empty result shows an informational message; closing it still finishes the
				// activity.
				showErrorDialog("Message", "No Dispatched Order found");
				
			} else {			
				showErrorDialog("Unable to fetch order list");
			}

			super.onPostExecute(result);
		}

	}

	
	/**
	 * Loads the line items and combo discount rows for mSelectedServerOrderId in the background.
	 * It then copies them into the shared lists that orderBaseAdapter reads and shows them.
	 */
	class FetchOrderDetailsHistoryListByOrderId extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;
		/**
		 * These temporary lists are filled off the UI thread. The shared lists change only in
		 * onPostExecute, on the UI thread where the adapter reads them.
		 */
		List<OrderDetailsHistoryDAO> tempOrderDetailsHistoryList;
		List<OrderComboDiscountHistoryDAO> tempOrderComboDiscountHistoryList;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorDispatchedOrderHistory.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			DBManager dbManager = app.getDbManager();
			// Reads the field, so each run uses the order id that was set just before execute.
			tempOrderDetailsHistoryList = dbManager.getOrderDetailsHistoryListByOrderId(mSelectedServerOrderId);
			tempOrderComboDiscountHistoryList = dbManager.getOrderComboDiscountHistoryListByOrderId(mSelectedServerOrderId);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if(pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch(Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			
			// The shared lists are created on the first run; after that they are cleared and
			// refilled, keeping the same list objects.
			if(mOrderDetailsHistoryList != null) {
				mOrderDetailsHistoryList.clear();
				mOrderDetailsHistoryList.addAll(tempOrderDetailsHistoryList);
			} else {
				mOrderDetailsHistoryList = new ArrayList<OrderDetailsHistoryDAO>();
				mOrderDetailsHistoryList.addAll(tempOrderDetailsHistoryList);
			}
			
			if(mOrderComboDiscountHistoryList != null) {
				mOrderComboDiscountHistoryList.clear();
				mOrderComboDiscountHistoryList.addAll(tempOrderComboDiscountHistoryList);
			} else {
				mOrderComboDiscountHistoryList = new ArrayList<OrderComboDiscountHistoryDAO>();
				mOrderComboDiscountHistoryList.addAll(tempOrderComboDiscountHistoryList);
			}
			
			// With no detail rows, a one-line "No Item Found" list replaces the adapter, even if
			// combo rows were loaded.
			if (mOrderDetailsHistoryList != null
					&& mOrderDetailsHistoryList.size() != 0) {
				if (mOrderBaseAdapter != null) {
					mOrderBaseAdapter.notifyDataSetInvalidated();
					mOrderBaseAdapter.notifyDataSetChanged();
					// If an earlier order left the placeholder adapter in place, the reused
					// adapter is attached again.
					if (listview.getAdapter() != mOrderBaseAdapter)
						listview.setAdapter(mOrderBaseAdapter);
				} else {
					mOrderBaseAdapter = new orderBaseAdapter();
					listview.setAdapter(mOrderBaseAdapter);
				}

			} else {
				listview.setAdapter(new ArrayAdapter<String>(
						DistributorDispatchedOrderHistory.this,
						android.R.layout.simple_list_item_1,
						new String[] { "No Item Found" }));
			}

			super.onPostExecute(result);
		}
	}
	
}
