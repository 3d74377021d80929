/*
 * Shows a distributor's processed orders from the local database as a list, shows the selected
 * order's item and combo-discount rows with its invoice totals, and dispatches that order by
 * sending a bill number and bill date to the server. On start, GetOrderList loads the orders,
 * selects the first one, fills the invoice fields with updateInvoiceUI and runs
 * FetchOrderDetailsHistoryListByOrderId, which feeds orderBaseAdapter. Tapping an order repeats
 * that chain. The dispatch button runs SendDispatchOrderDetails, and on success GetOrderList runs
 * again. The tasks share the mSelectedServerOrderId, mOrderList and detail-list fields. On normal
 * and small screens the list pane and the detail pane are shown one at a time through setLayoout
 * and the back key.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.DistributorOrderHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.ItemBean;
import com.fennevex.pernodricard.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.pernodricard.dao.OrderDetailsHistoryDAO;
import com.fennevex.pernodricard.dao.OrderHistoryDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.utility.ErrorCode;
import com.fennevex.pernodricard.xmlserializer.OrderDistributorXMLSerializer;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Every background task here reads and writes fields of this activity directly, so the field
 * values are the only channel between the list pane, the detail pane and the dispatch call.
 */
public class DistributorProcessedOrderHistory extends Activity {

	ListView listview;
	Button btnDispatch,btnBillDate;
	EditText etBillNo,etRetailerFilter;
	SoloApplication app;
	
	ListView mLvOrder;
	orderBaseAdapter mOrderBaseAdapter;
	OrderListAdapter mOrderListAdapter;
	List<OrderHistoryDAO> mOrderList;
	TextView txtNetTotalPrice,txtGrandTotalPrice,txtFreeItemName,txtFreeItemCode,txtFreeItemQuantity,txtSchemeTotalPrice;
	
	/**
	 * Both detail lists stay null until the first detail fetch and are then cleared and refilled
	 * in place, so orderBaseAdapter, which reads these fields on every getCount and getView,
	 * always sees the current order's rows.
	 */
	List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList=null;
	List<OrderComboDiscountHistoryDAO> mOrderComboDiscountHistoryList=null;
	/**
	 * Written by the order-list click handler and after each list load; read later by the detail
	 * fetch and by the dispatch task, so it must hold the order that the UI shows as selected.
	 */
	String mSelectedServerOrderId = null;
	String mDistributor_id;
	/**
	 * Row layout that orderBaseAdapter inflates for every detail and combo row; it is set once in
	 * onCreate.
	 */
	int resource;
	
	/**
	 * Scratch values filled by updateInvoiceUI for the selected order and kept between calls; each
	 * call overwrites all of them before they are displayed.
	 */
	String distributorName="";
	String netTotalPrice="";
	String grandTotalPrice="";
	String schemeTotalPrice="";
	String freeItemName="";
	String freeItemCode="";
	String freeItemQuantity="";
	String schemeType="";
	String schemePercentage="";
	
	/**
	 * After a detail fetch this holds whether the rejected-order alert was shown. In single-pane
	 * mode that is narrower than whether the order is rejected.
	 */
	boolean mRejectedOrder = false;
	
	// single view  
	
	LinearLayout firstLayout;
	RelativeLayout twoLayout;
	
	/**
	 * Becomes true only through setLayoout, which onCreate calls for normal and small screens, so
	 * large, extra-large and other sizes keep both panes visible and skip every single-pane
	 * branch.
	 */
	boolean isSmallLayoutActivated=false;
	/**
	 * 1 when the order list pane is showing and 2 when the detail pane is showing; it only has
	 * meaning while isSmallLayoutActivated is true.
	 */
	int whichLayoutOpen;
	
	/**
	 * Builds the screen, wires the filter, date and dispatch controls, and starts the first order
	 * load. The dispatch button stays disabled until a detail fetch shows that the selected order
	 * is not fully rejected.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (SoloApplication)getApplication();
		mDistributor_id = app.getDistributorId();
		// Every size uses the same layout and differs only in orientation and pane handling.
		// Large, extra-large and unknown sizes are locked to landscape with both panes. Normal and
		// small are locked to portrait and start in single-pane mode on the list pane.
		switch(getResources().getConfiguration().screenLayout&Configuration.SCREENLAYOUT_SIZE_MASK){
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			
			setContentView( R.layout.distributor_processed_order_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			setContentView( R.layout.distributor_processed_order_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			
			setContentView( R.layout.distributor_processed_order_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			
			// These pane views are looked up only in the normal and small cases, which are the
			// only cases that call setLayoout, because setLayoout dereferences both of them.
			firstLayout = (LinearLayout) findViewById(R.id.layout_first);
			twoLayout = (RelativeLayout) findViewById(R.id.layout_two);
			
			setLayoout(1);
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			
			setContentView( R.layout.distributor_processed_order_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			
			firstLayout = (LinearLayout) findViewById(R.id.layout_first);
			twoLayout = (RelativeLayout) findViewById(R.id.layout_two);
			
			setLayoout(1);
			
			break;
		default:	
			
			setContentView( R.layout.distributor_processed_order_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		
		// All findViewById calls after this line assume the shared layout, which every size branch
		// above sets.
		resource = R.layout.distributor_order_details_history_list_item;
		listview = (ListView) findViewById(R.id.distributor_process_list_large);
		mLvOrder = (ListView) findViewById(R.id.distributor_process_order_list);
		txtNetTotalPrice = (TextView) findViewById(R.id.distributor_process_net_total_price);
		txtGrandTotalPrice = (TextView) findViewById(R.id.distributor_process_grand_total);
		txtFreeItemName = (TextView) findViewById(R.id.distributor_process_invoice_scheme_item_name);
		txtFreeItemCode = (TextView) findViewById(R.id.distributor_process_invoice_scheme_item_code);
		txtFreeItemQuantity = (TextView) findViewById(R.id.distributor_process_invoice_scheme_item_quantity);
		txtSchemeTotalPrice = (TextView) findViewById(R.id.distributor_process_total_scheme_price);
		btnDispatch = (Button) findViewById(R.id.distributor_processed_btnDispatch);
		// Starts disabled because no order details are loaded yet;
		// FetchOrderDetailsHistoryListByOrderId sets the enabled state of this button, the bill
		// field and the date button together.
		btnDispatch.setEnabled(false);
		btnBillDate = (Button) findViewById(R.id.distributor_processed_btnBillDate);
		etBillNo = (EditText) findViewById(R.id.distributor_processed_etBillno);
		etRetailerFilter = (EditText) findViewById(R.id.distributor_process_order_search);
		// Filters the order list by retailer name on each edit. Before the first load finishes the
		// adapter is still null, so text typed then is not applied until the user edits the field
		// again.
		etRetailerFilter.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				if(mOrderListAdapter != null)
					mOrderListAdapter.getFilter().filter(s.toString());
			}
		});
		
		// This day-first pattern is used only for the date shown on the button; the value sent to
		// the server is built separately in billDate.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		
		btnBillDate.setText(sdf.format(new Date()));
		
		btnBillDate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// DATE_DIALOG_ID routes the request to onCreateDialog, which creates the date
				// picker.
				showDialog(DATE_DIALOG_ID);
			}
		});
		
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		// billDate starts as today's date in year-month-day form and keeps that value unless the
		// user picks another date. Right after this, GetOrderList is started, and the dispatch
		// handler below reads billDate when the button is pressed.
		billDate=sdf.format(new Date());
		
		/** Load order list */
		new GetOrderList().execute();
		
		/** Handle dispatch button */
		btnDispatch.setOnClickListener(new OnClickListener() {
			
			// The checks run in order: a blank bill number stops here, then network availability
			// is checked, and only then is the dispatch task started. A bill number of spaces is
			// not equal to "" and passes the first check.
			@Override
			public void onClick(View view) {
				
				String billNo = etBillNo.getText().toString();
				if(billNo.equals("")){
					AlertDialog.Builder builder = new AlertDialog.Builder(DistributorProcessedOrderHistory.this);
					builder.setTitle("Please update Bill No.");
					builder.setMessage("Bill No. is blank");
					builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int which) {
				           	dialog.dismiss();
				           	etBillNo.requestFocus();
				           }
					});
					builder.show();
				}else if(IsInternetAvailable(DistributorProcessedOrderHistory.this)){
					
					// Hides the soft keyboard before the progress dialog of the dispatch task
					// appears.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					
					// call Async task
					new SendDispatchOrderDetails().execute(
							mSelectedServerOrderId,
							billDate,
							billNo);
					
					// In single-pane mode the user is returned to the order list while the
					// dispatch request runs.
					if(isSmallLayoutActivated)
						setLayoout(1);
					
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(DistributorProcessedOrderHistory.this);
					builder.setTitle("Internet Not Available");
					builder.setMessage("Try Again Later");
					builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int which) {
				        	   dialog.dismiss();
				           }
				       });
					builder.show();
				}
			}
		});
		
		LinearLayout lin_order_processed_order = (LinearLayout) findViewById(R.id.lin_dist_processed_order);
		lin_order_processed_order.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}
	
	/**
	 * Loads processed orders on a worker thread and then, on the UI thread, refreshes the list,
	 * selects the first order and starts its detail fetch. It runs once from onCreate and again
	 * after each successful dispatch.
	 */
	class GetOrderList extends AsyncTask<Void, Void, Void>{
		private static final String TAG = "Distributor:GetOrderList";
		ProgressDialog pd;
		List<OrderHistoryDAO> mOrderListTmp;
		
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorProcessedOrderHistory.this);
			pd.setTitle("Loading  Orders... Please Wait");
			pd.show();
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// The query is keyed by both the distributor id and the salesman id from the
			// application object.
			mOrderListTmp = 
					app.getDbManager().getOrderHistoryProcessedList(mDistributor_id, app.getSalesmanId());
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// Dismissing can fail if the window is already gone; the exception is logged and the
			// rest of the update still runs.
			if (pd != null && pd.isShowing()) {
                try{
                	pd.dismiss();
                	}catch(Exception e){
                		e.printStackTrace();
                		Log.printStackTrack(e);
                	}
            }
			
			// mOrderList is refilled in place rather than replaced, because OrderListAdapter was
			// built over this same list object and ArrayAdapter keeps the list it receives as its
			// data, so the adapter shows the new rows without being recreated.
			if(mOrderList != null){
				mOrderList.clear();
				mOrderList.addAll(mOrderListTmp);
			}else{
				mOrderList = new ArrayList<OrderHistoryDAO>();
				mOrderList.addAll(mOrderListTmp);
			}
			// originalList is the unfiltered copy that CustomerFilter searches; without this
			// refresh a later filter would bring back the orders from the previous load.
			if(mOrderListAdapter != null){
				mOrderListAdapter.originalList.clear();
				mOrderListAdapter.originalList.addAll(mOrderList);
			}
			
			// With at least one order, the adapter is created on the first load and reused on
			// later loads, and the first row becomes the selection.
			if(mOrderList != null && mOrderList.size()>0){
				if(mOrderListAdapter != null){
					mOrderListAdapter.notifyDataSetInvalidated();
					mOrderListAdapter.notifyDataSetChanged();
				}else{
					mOrderListAdapter = new OrderListAdapter(DistributorProcessedOrderHistory.this,
		    				R.layout.distributor_order_list_item,
		    				mOrderList);
					mLvOrder.setAdapter(mOrderListAdapter);
				}
				
				// Positions here index the adapter's current rows. Because the filter rewrites the
				// adapter's backing list, which is mOrderList, a position taken from a filtered
				// list still matches mOrderList in updateInvoiceUI.
				mLvOrder.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The highlight is updated before anything else so the list shows the tap
						// at once, while the details load in the background.
						mOrderListAdapter.setSelectedPosition(position);
						
						// The server order id read from the tapped row is what the detail fetch
						// and the dispatch task use.
						OrderHistoryDAO selectedOrder = (OrderHistoryDAO) parent.getItemAtPosition(position);
						mSelectedServerOrderId = selectedOrder.getServerOrderId();
						
						updateInvoiceUI(position);
						isGetOrderList = true;
						new FetchOrderDetailsHistoryListByOrderId().execute();
						
						/** single view */
						if(isSmallLayoutActivated)
							setLayoout(2);
					}
				});
				// After each load the first order is highlighted, its totals are shown and its
				// details are fetched, so the detail pane never shows an order that is no longer
				// in the list.
				mOrderListAdapter.setSelectedPosition(0);
				updateInvoiceUI(0);
				mSelectedServerOrderId = mOrderList.get(0).getServerOrderId();
				new FetchOrderDetailsHistoryListByOrderId().execute();
			}else if(mOrderList != null && mOrderList.size() == 0){
				showErrorDialog("Message", "No Processed Orders to Dispatch");
			}else{
				showErrorDialog("Unable to fetch order list");
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Order list adapter that also filters by retailer name. Its displayed rows are the list
	 * passed to the constructor, and originalList keeps the full set for filtering.
	 */
	class OrderListAdapter extends ArrayAdapter<OrderHistoryDAO>{

		private CustomerFilter filter;
		String retailerName;
		private int selectedOrderPos = 0;
		private int selectedPos = 0;
		/**
		 * A copy of the orders given to the constructor; it is later replaced by each filter
		 * result.
		 */
		private ArrayList<OrderHistoryDAO> orderList = new ArrayList<OrderHistoryDAO>();
		/**
		 * Full unfiltered order set. CustomerFilter reads it and GetOrderList refreshes it after
		 * every reload.
		 */
		private ArrayList<OrderHistoryDAO> originalList;
		
		public OrderListAdapter(Context context, int resource,
				List<OrderHistoryDAO> orders) {
			super(context, resource, orders);

			// Both lists are copies, so filtering the displayed rows never shrinks the set that
			// later searches run over.
			orderList.addAll(orders);
			originalList = new ArrayList<OrderHistoryDAO>();
			originalList.addAll(orderList);
		}

		/**
		 * pos is an index into the rows currently shown, which may be filtered; the redraw moves
		 * the highlight colours to that row.
		 */
		public void setSelectedPosition(int pos){
			selectedPos = pos;
			notifyDataSetChanged();
		}
		
		/**
		 * Reuses the holder on recycled rows, rewrites the text on every call and recolours the
		 * row, so a recycled view never keeps the previous row's highlight.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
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
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			OrderHistoryDAO singleOrder = getItem(position);
			String datetime = singleOrder.getDateOfOrder() + " " + singleOrder.getTimeOfOrder();
			retailerName = getItem(position).getRetailerName();
			holder.txtOrderDateTime.setText("Date : "+datetime);
			holder.txtOrderNo.setText("Order No : "+singleOrder.getServerOrderId());
			
			// Status codes "A", "I" and "D" are shown as New, Processed and Dispatched.
			if(singleOrder.getStatus().equals("A")){
				holder.txtOrderStatus.setText("Status : New");
			}else if(singleOrder.getStatus().equals("I")){
				holder.txtOrderStatus.setText("Status : Processed");
			}else if(singleOrder.getStatus().equals("D")){
				holder.txtOrderStatus.setText("Status : Dispatched");
			}
			
			holder.txtRetailerName.setText("Retailer : "+singleOrder.getRetailerName());
			// Only the row at selectedPos gets the selected background and white text; every other
			// row is reset to the normal colours.
			if(selectedPos == position){
				holder.rlRoot.setBackgroundColor(getResources().getColor(R.color.color_list_item_selected));
				holder.txtOrderDateTime.setTextColor(getResources().getColor(R.color.txt_color_white));
				holder.txtOrderNo.setTextColor(getResources().getColor(R.color.txt_color_white));
				holder.txtOrderStatus.setTextColor(getResources().getColor(R.color.txt_color_white));
				holder.txtRetailerName.setTextColor(getResources().getColor(R.color.txt_color_white));
			}else{
				holder.rlRoot.setBackgroundColor(getResources().getColor(R.color.color_list_item_normal));
				holder.txtOrderDateTime.setTextColor(getResources().getColor(R.color.txt_color));
				holder.txtOrderNo.setTextColor(getResources().getColor(R.color.txt_color));
				holder.txtOrderStatus.setTextColor(getResources().getColor(R.color.txt_color));
				holder.txtRetailerName.setTextColor(getResources().getColor(R.color.txt_color));
			}
			
			return convertView;
		}
		
		class ViewHolder{
			public TextView txtRetailerName;
			public TextView txtOrderDateTime;
			public TextView txtOrderNo;
			public TextView txtOrderStatus;
			public RelativeLayout rlRoot;
		}
		
		/**
		 * One filter instance is created on first use and reused for all later searches.
		 */
		@Override
		public Filter getFilter() {
			if (filter == null)
				filter = new CustomerFilter();

			return filter;
		}
		
		/**
		 * Matches orders whose retailer name contains the typed text, ignoring case. For example,
		 * with retailers "Shree Traders" and "Metro", the text "EE" lowers to "ee" and keeps only
		 * "Shree Traders".
		 */
		private class CustomerFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// The constraint is lowercased once here, and each retailer name is lowercased in
				// the loop, so the comparison ignores case on both sides.
				String filterString = constraint.toString().toLowerCase();

				FilterResults results = new FilterResults();

				// Any non-empty text searches originalList; empty text, such as after the user
				// deletes the filter, returns the full originalList.
				if (filterString != null && filterString.toString().length() > 0) {
					ArrayList<OrderHistoryDAO> filterList = new ArrayList<OrderHistoryDAO>();

					for (int i = 0, l = originalList.size(); i < l; i++) {
						OrderHistoryDAO contact = originalList.get(i);
						if (contact.getRetailerName().toLowerCase().contains(filterString)) {
							filterList.add(contact);
						}
					}
					results.count = filterList.size();
					results.values = filterList;
				} else {
					// The empty case hands back originalList itself rather than a copy.
					// publishResults only reads it, so it is not changed.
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
				// orderList now points at the result, and the clear and add calls below rebuild
				// the adapter's backing list, which is mOrderList, from it.
				orderList = (ArrayList<OrderHistoryDAO>) results.values;
				notifyDataSetChanged();

				// clear() empties the backing list without touching orderList, so the loop can
				// refill the adapter from the filter result.
				clear();
				for (int i = 0, l = orderList.size(); i < l; i++) {
					add(orderList.get(i));
				}
				notifyDataSetInvalidated();
			}
		}
	}
	
	private boolean isGetOrderList = false;
	
	/**
	 * Loads the item rows and combo-discount rows for mSelectedServerOrderId, then decides whether
	 * the order can be dispatched and refreshes the detail list. It reads the field rather than
	 * params, and every caller executes it with no arguments.
	 */
	class FetchOrderDetailsHistoryListByOrderId extends AsyncTask<String, Void, Void>{
		ProgressDialog pd;
		/**
		 * Worker-thread results are held here and copied into the shared fields only in
		 * onPostExecute, so the adapter never reads a list that the worker thread is still
		 * filling.
		 */
		List<OrderDetailsHistoryDAO> tempOrderDetailsHistoryList;
		List<OrderComboDiscountHistoryDAO> tempOrderComboDiscountHistoryList;
		
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorProcessedOrderHistory.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(String... params) {
			// Both queries use the same selected order id, which is read when the task runs.
			DBManager dbManager = app.getDbManager();
			/** Get order Details list */
			tempOrderDetailsHistoryList= dbManager.getOrderDetailsHistoryListByOrderId(mSelectedServerOrderId);
			/** Get combo order Details list */
			tempOrderComboDiscountHistoryList= dbManager.getOrderComboDiscountHistoryListByOrderId(mSelectedServerOrderId);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			if (pd != null && pd.isShowing()) {
                try{
                	pd.dismiss();
                	}catch(Exception e){
                		e.printStackTrace();
                		Log.printStackTrack(e);
                	}
            }
			
			// Copied into the existing lists when they exist, so the objects that orderBaseAdapter
			// reads stay the same across orders.
			if(mOrderDetailsHistoryList != null){
				mOrderDetailsHistoryList.clear();
				mOrderDetailsHistoryList.addAll(tempOrderDetailsHistoryList);
			}else{
				mOrderDetailsHistoryList = new ArrayList<OrderDetailsHistoryDAO>();
				mOrderDetailsHistoryList.addAll(tempOrderDetailsHistoryList);
			}
			
			// The combo list is refreshed the same way, so getCount never mixes one order's items
			// with another order's combo rows.
			if(mOrderComboDiscountHistoryList != null){
				mOrderComboDiscountHistoryList.clear();
				mOrderComboDiscountHistoryList.addAll(tempOrderComboDiscountHistoryList);
			}else{
				mOrderComboDiscountHistoryList = new ArrayList<OrderComboDiscountHistoryDAO>();
				mOrderComboDiscountHistoryList.addAll(tempOrderComboDiscountHistoryList);
			}
			
			// An order with no accepted normal item locks dispatch, the bill number field and the
			// date button together.
			mRejectedOrder = isRejectedOrder(mOrderDetailsHistoryList);
			btnDispatch.setEnabled(!mRejectedOrder);
			etBillNo.setEnabled(!mRejectedOrder);
			btnBillDate.setEnabled(!mRejectedOrder);
			
			/** single view */
			if(isSmallLayoutActivated){
				// In single-pane mode the alert is shown only when the detail pane is open. The
				// first automatic fetch, which runs while the list pane is showing, updates the
				// controls but shows no alert.
				mRejectedOrder = mRejectedOrder && whichLayoutOpen == 2;
			}
			
			// The controls are already disabled above whether or not this alert appears; the alert
			// only explains why.
			if(mRejectedOrder){
				/** Show order rejected alert dialog */
				AlertDialog.Builder builder = new AlertDialog.Builder(DistributorProcessedOrderHistory.this);
				builder.setTitle("Can't Dispatch Rejected Order");
				builder.setMessage("All Items in this order are rejected").setCancelable(false).setPositiveButton("Close", new DialogInterface.OnClickListener() {
				       public void onClick(DialogInterface dialog, int id) {
				    	   dialog.dismiss();
				       }
				   });
				builder.create().show();
			}
			
			// Combo rows alone do not count: with no item rows the list shows the "No Item Found"
			// placeholder even if combo discounts exist.
			if(mOrderDetailsHistoryList != null && mOrderDetailsHistoryList.size() != 0){
				if(mOrderBaseAdapter!=null){
					mOrderBaseAdapter.notifyDataSetInvalidated();
					mOrderBaseAdapter.notifyDataSetChanged();
					// The placeholder adapter may have replaced the detail adapter for an earlier
					// empty order, so the detail adapter is attached again when it is not the
					// current one.
					if(listview.getAdapter() != mOrderBaseAdapter)
						listview.setAdapter(mOrderBaseAdapter);
				}else{
					mOrderBaseAdapter=new orderBaseAdapter();
					listview.setAdapter(mOrderBaseAdapter);
				}
				
			}else{
				// This one-row placeholder replaces the detail adapter; the branch above attaches
				// orderBaseAdapter again once an order with rows is selected.
				listview.setAdapter(new ArrayAdapter<String>(DistributorProcessedOrderHistory.this, 
						android.R.layout.simple_list_item_1, new String[]{"No Item Found"}));
			}
			
			super.onPostExecute(result);
		}
	}
	/**
	 * Returns false as soon as a normal row (type "1") has the accepted status "2", and true
	 * otherwise. Free or discount rows (type "2") are ignored. For example, rows (type 1, status
	 * 3) and (type 2, status 2) give true, and an empty list also gives true, which disables
	 * dispatch.
	 */
	public boolean isRejectedOrder(List<OrderDetailsHistoryDAO> orderDetailsHistoryList){
		for (OrderDetailsHistoryDAO orderDetailsHistoryDAO : orderDetailsHistoryList) {
			if(orderDetailsHistoryDAO.getType().equals(String.valueOf(1))){
				if(orderDetailsHistoryDAO.getStatus().equals(ORDER_STATUS_ACCEPTED)){
					return false;
				}
			}
		}
		return true;
	}
	/**
	 * Fills the invoice panel for the order at position in mOrderList. Accepted amounts are used
	 * when getAcctotalInvoiceAmt is non-empty, and the ordered amounts are used otherwise. A
	 * non-empty discount id adds the scheme amount back to get the net total.
	 */
	void updateInvoiceUI(int position){
		// All six fields are cleared first, so an order with no scheme data does not show the
		// previous order's values.
		txtFreeItemName.setText("");
		txtFreeItemCode.setText("");
		txtFreeItemQuantity.setText("");
		txtSchemeTotalPrice.setText("");
		txtNetTotalPrice.setText("");
		txtGrandTotalPrice.setText("");
		
		// A non-empty discount id means a scheme applies, and net total is rebuilt as invoice
		// amount plus discount amount.
		if(!mOrderList.get(position).getDiscountId().equals("")){
			DBManager dbManager = app.getDbManager();
			ItemBean freeItem = null;
			double total=0;
			// An empty accepted total means the order has no accepted figures yet, so the ordered
			// invoice and discount values are used. For example, invoice "900" and discount "100"
			// give total 1000.0, grand total 900 and scheme total 100.
			if(mOrderList.get(position).getAcctotalInvoiceAmt().equals("")){
				/** Calculating total amount */
				total = Double.parseDouble(mOrderList.get(position).getTotalInvoiceAmount()) + 
						Double.parseDouble(mOrderList.get(position).getDisAmount());
				// In this branch the grand total is the invoice amount after the scheme, and the
				// net total is the amount before it.
				grandTotalPrice = mOrderList.get(position).getTotalInvoiceAmount();
				schemeTotalPrice = mOrderList.get(position).getDisAmount();
				freeItemQuantity = mOrderList.get(position).getFreeItemQty();
				schemeType = mOrderList.get(position).getDisType();
				schemePercentage = mOrderList.get(position).getDisPercentage();
				
				// The free item's name and code come from the local item table by id; a null or
				// empty id leaves them blank.
				if(mOrderList.get(position).getFreeItemId()!=null && !mOrderList.get(position).getFreeItemId().equals("")){
					freeItem = dbManager.getItemListByItemId(mOrderList.get(position).getFreeItemId());
				}
				
				if(freeItem != null){
					freeItemName = freeItem.getName();
					freeItemCode = freeItem.getCode();
				}else{
					freeItemName = "";
					freeItemCode = "";
				}
			}else{
				/** Calculating total amount */
				if(mOrderList.get(position).getAccDisAmt()!=null && mOrderList.get(position).getAccDisAmt().equals(""))
					total = Double.parseDouble(mOrderList.get(position).getAcctotalInvoiceAmt());
				else
					total = Double.parseDouble(mOrderList.get(position).getAcctotalInvoiceAmt()) + 
							Double.parseDouble(mOrderList.get(position).getAccDisAmt());
				// Accepted figures replace the ordered ones. An empty accepted discount makes the
				// net total equal the accepted total and shows the scheme total as "0", so the
				// two-decimal formatting below can still parse it.
				grandTotalPrice = mOrderList.get(position).getAcctotalInvoiceAmt();
				schemeTotalPrice = "".equals(mOrderList.get(position).getAccDisAmt()) ? "0" : mOrderList.get(position).getAccDisAmt();
				freeItemQuantity = mOrderList.get(position).getAccFreeItmQty();
				schemeType = mOrderList.get(position).getAccDisType();
				schemePercentage = mOrderList.get(position).getAccDisPer();
				
				if(mOrderList.get(position).getAccFreeItmId()!=null && !mOrderList.get(position).getAccFreeItmId().equals(""))
					freeItem = dbManager.getItemListByItemId(mOrderList.get(position).getAccFreeItmId());
				
				if(freeItem != null){
					freeItemName = freeItem.getName();
					freeItemCode = freeItem.getCode();
				}else{
					freeItemName = "";
					freeItemCode = "";
				}
			}
			// total is a double, so the net total is stored in its decimal string form, for
			// example "1000.0", and shows as "1000.00" after formatting.
			netTotalPrice = String.valueOf(total);
		}else{
			/** Calculating total amount */
			if(mOrderList.get(position).getAcctotalInvoiceAmt().equals("")){
				// With no scheme, the net and grand totals are the same amount, taken from the
				// accepted total when it is present and from the ordered total otherwise.
				netTotalPrice = mOrderList.get(position).getTotalInvoiceAmount();
				grandTotalPrice = mOrderList.get(position).getTotalInvoiceAmount();
			}else{
				netTotalPrice = mOrderList.get(position).getAcctotalInvoiceAmt();
				grandTotalPrice = mOrderList.get(position).getAcctotalInvoiceAmt();
			}
			
			// Clearing schemeType sends the display step below to its no-scheme branch, which
			// shows dashes.
			schemeTotalPrice = "";
			freeItemQuantity = "";
			schemeType = "";
			schemePercentage = "";
			freeItemName = "";
			freeItemCode = "";
		}
		
		// The scheme type chooses the layout of the free-item fields. Type "1" shows "<percent>%
		// Off", type "2" shows the cash amount and type "3" shows the free item's name, code and
		// quantity. All three amounts are formatted to two decimals.
		if(schemeType != null && !schemeType.equals("")){
			txtNetTotalPrice.setText(String.format("%.2f", Double.parseDouble(netTotalPrice)));
			txtSchemeTotalPrice.setText(String.format("%.2f", Double.parseDouble(schemeTotalPrice)));
			txtGrandTotalPrice.setText(String.format("%.2f", Double.parseDouble(grandTotalPrice)));
			
			/** Update scheme info */
			if(schemeType.equals(DISCOUNT_TYPE_PERCENTAGE)){
				// For a percentage scheme the percentage itself goes in the name field, and the
				// code and quantity fields show dashes.
				txtFreeItemName.setText(schemePercentage+"% Off");
				txtFreeItemCode.setText("-");
				txtFreeItemQuantity.setText("-");
			}else if(schemeType.equals(DISCOUNT_TYPE_CASH)){
				txtFreeItemName.setText("Rs. "+String.format("%.2f", Double.parseDouble(schemeTotalPrice))+" Off");
				txtFreeItemCode.setText("-");
				txtFreeItemQuantity.setText("-");
			}else if(schemeType.equals(DISCOUNT_TYPE_FOC)){
				txtFreeItemName.setText(freeItemName);
				txtFreeItemCode.setText(freeItemCode);
				txtFreeItemQuantity.setText(freeItemQuantity);
			}
		}else{
			// With no scheme type, only the net and grand totals are formatted and every scheme
			// field shows a dash.
			txtNetTotalPrice.setText(String.format("%.2f", Double.parseDouble(netTotalPrice)));
			txtSchemeTotalPrice.setText("-");
			txtGrandTotalPrice.setText(String.format("%.2f", Double.parseDouble(grandTotalPrice)));
			
			/** Update scheme info */
			txtFreeItemName.setText("-");
			txtFreeItemCode.setText("-");
			txtFreeItemQuantity.setText("-");
		}
	}
	
	/** Shown error dialog when fetching details */
	void showErrorDialog(String message){
		// The dialog cannot be cancelled, and its Close button also finishes the activity, so this
		// is a dead end for the screen. This overload always uses a fixed title.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Problem.. Try Again Later");
		builder.setMessage(message)
		       .setCancelable(false)
		       .setPositiveButton("Close", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   dialog.dismiss();
		        	   finish();
		           }
		       });
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Same dead-end dialog as above with a caller-chosen title. GetOrderList uses it to report an
	 * empty order list.
	 */
	void showErrorDialog(String title, String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message)
		       .setCancelable(false)
		       .setPositiveButton("Close", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   dialog.dismiss();
		        	   finish();
		           }
		       });
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Sends the dispatch request on a worker thread, marks the local order as dispatched when the
	 * server answers with status 0, and reports the outcome on the UI thread. Its result is the
	 * server status code, or -1 when any step throws.
	 */
	class SendDispatchOrderDetails extends AsyncTask<String, Void, Integer>{
		ProgressDialog pd;
		private static final String TAG = "Distributor:SendDispatchOrderDetails";
        
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorProcessedOrderHistory.this);
			pd.setTitle("Updating server... Please Wait");
			pd.setCancelable(false);
			pd.show();
			super.onPreExecute();
		}
		
		/**
		 * The request array is order id, dispatch date, bill number and the fixed status "D". Only
		 * after the server replies with code 0 is the local history row updated with the same date
		 * and bill number.
		 */
		@Override
		protected Integer doInBackground(String... params) {

			// order id, dispatch date, bill no, status
			String [] arg = {
					params[0],
					params[1],
					params[2],
					"D"};

			// Stays -1 unless the response is parsed, so a network or parsing failure goes to the
			// generic retry branch in onPostExecute.
			int status = -1;

			// The request is serialized to XML, posted through Connection, and the reply string is
			// parsed with a SAX handler that exposes the status code.
			Connection connection = new Connection(app);
			try{
				String request = OrderDistributorXMLSerializer.createOrderDispatchXML(arg);
				Log.i(TAG, "Dispatch Order : Req :  "+request);
				String response=connection.updateDispatchOrder(request);
				Log.i(TAG, "Dispatch Order : Res :  "+response);
				// A new SAX parser reads the whole reply string; DistributorOrderHandler collects
				// the status while parsing.
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				DistributorOrderHandler handler = new DistributorOrderHandler();
				xr.setContentHandler(handler);
				InputSource inSource = new InputSource();
				inSource.setCharacterStream(new StringReader(response));
				xr.parse(inSource);

				// Any exception thrown by the handler or by a missing status lands in the catch
				// below and becomes -1.
				status = handler.getStatus().getStatusCode();

				// The local update reads mSelectedServerOrderId as it is now, while the request
				// used params[0]; both hold the same id unless the selection changed while the
				// request ran.
				if(status == 0){
					DBManager dbManager = app.getDbManager();
					dbManager.updateOrderHistoryTableStatusDispatch(mSelectedServerOrderId, params[1], params[2]);
				}
			}catch(Exception ex){
				ex.printStackTrace();
				Log.printStackTrack(ex);
				// Any failure in building, sending, parsing or the local update produces -1, which
				// the UI treats as "not sent".
				status = -1;
			}
			return status;
		}
		
		/**
		 * Branches on the status: 0 confirms and reloads the list, an invalid session or blank
		 * request opens the error screen and closes this one, and every other value asks the user
		 * to dispatch again.
		 */
		@Override
		protected void onPostExecute(Integer result) {
			
			/** Hiding pd */
			if (pd != null && pd.isShowing()) {
                try{
                	pd.dismiss();
                	}catch(Exception e){
                		e.printStackTrace();
                		Log.printStackTrack(e);
                	}
            }
			
			// The success dialog cannot be cancelled, so the bill field is cleared and the list
			// reloaded only when the user presses OK.
			if(result == 0){
				AlertDialog.Builder builder = new AlertDialog.Builder(DistributorProcessedOrderHistory.this);
				builder.setTitle("Success");
				builder.setMessage("Order Dispatched and updated successfully");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int which) {
			        	   
			        	   InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			        	   input.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			           
			        	   etBillNo.setText(""); //clear bill no
			        	   etBillNo.clearFocus(); //reset edittext
			        	   dialog.dismiss();
			        	   // Reloading the list re-selects the first order and fetches its
			        	   // details, which resets the dispatch controls for that order.
			        	   new GetOrderList().execute();
			           }

			       });
				builder.setCancelable(false);
				try{
					builder.show();
					}catch(Exception e){
						e.printStackTrace();
						Log.printStackTrack(e);
					}
			}else if( result == ErrorCode.ERROR_CODE_INVALID_SESSION || result == ErrorCode.ERROR_CODE_REQUEST_BLANK){
				// These extras set the text, code and button label that ErrorScreen shows for an
				// expired salesman session; this activity finishes right after starting it.
				Intent i = new Intent(DistributorProcessedOrderHistory.this, ErrorScreen.class);
				i.putExtra("title", "Error");
				i.putExtra("description", "Salesman session has been expired.");
				i.putExtra("savedCode", "103");
				i.putExtra("errorButtonText", "Salesman Login Again");
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);

				finish();
			}else{
				// The generic failure keeps the entered bill number and date, so the user can
				// press Dispatch again without retyping.
				AlertDialog.Builder builder = new AlertDialog.Builder(DistributorProcessedOrderHistory.this);
				builder.setTitle("Error");
				builder.setMessage("Not successfully sent!\nPlease dispatch order again");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int which) {
			        	   InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			        	   input.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
							
							dialog.dismiss();
			           }
			       });
				builder.setCancelable(false);
				builder.show();
			}

			
			super.onPostExecute(result);
		}

	}
	
	/**
	 * Date sent with the dispatch request. onCreate sets it to today with zero padding, and the
	 * picker rewrites it without padding.
	 */
	private String billDate;
	/**
	 * Id passed to showDialog and matched in onCreateDialog.
	 */
	private static final int DATE_DIALOG_ID = 0;

	/**
	 * Applies the picked date to the request value and to the button label.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener
	= new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			// DatePicker months are zero-based, hence the +1, and neither part is zero-padded:
			// month index 2 and day 5 become "3" and "5" here, while the onCreate value is padded.
			billDate = selectedYear + "-" + (selectedMonth + 1) + "-" + selectedDay;
			btnBillDate.setText(selectedDay + "-" + (selectedMonth + 1) + "-" + selectedYear + " ");
		}
	};

	/**
	 * Only DATE_DIALOG_ID builds a dialog; any other id returns null. The picker opens on today's
	 * date.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// The picker's start date is taken from the calendar at the moment the dialog is built,
		// not from billDate.
		Calendar calendar = Calendar.getInstance();
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, datePickerListener,
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
		}
		return null;
	}
	
	/** Check Internet Availability */
	public boolean IsInternetAvailable(Context cx) {
		// Returns true only when an active network exists, is available and is connected or
		// connecting; a missing network or any exception gives false.
		try {
			ConnectivityManager conMgr = (ConnectivityManager) cx.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
			// Called on the UI thread just before the dispatch task starts, so a connection lost
			// after this check shows up as -1 in the task.
			if (netInfo != null && netInfo.isAvailable()
					&& netInfo.isConnectedOrConnecting()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return false;
	}
	
	/**
	 * Item-row status codes. isRejectedOrder relies on "2" meaning accepted, and orderBaseAdapter
	 * maps all three codes to the SHOW_ labels below.
	 */
	public static final String ORDER_STATUS_NEW = "1"; // show "New" in UI
	public static final String ORDER_STATUS_ACCEPTED = "2"; // show "Accepted" in UI
	public static final String ORDER_STATUS_REJECTED = "3"; // show "REJECTED" in UI
	
	/**
	 * Discount type codes compared as strings against discount types on order rows, detail rows
	 * and combo rows.
	 */
	public static final String DISCOUNT_TYPE_PERCENTAGE = "1";
	public static final String DISCOUNT_TYPE_CASH = "2";
	public static final String DISCOUNT_TYPE_FOC = "3";
	
	// COLOR TYPE
	public static final int COLOR_TYPE_NO_COLOR = 1;
	/**
	 * Compared against the parsed integer colour type of normal detail rows; a null colour type
	 * counts as COLOR_TYPE_NO_COLOR.
	 */
	public static final int COLOR_TYPE_ASSORTED = 2;
	public static final int COLOR_TYPE_MULTI_COLOR = 3;
	
	/**
	 * Labels shown in a normal row's status column for the three item status codes.
	 */
	public static final String SHOW_ORDER_STATUS_NEW = "New"; // show "New" in UI
	public static final String SHOW_ORDER_STATUS_ACCEPTED = "Accepted"; // show "Accepted" in UI
	public static final String SHOW_ORDER_STATUS_REJECTED = "REJECTED"; // show "REJECTED" in UI
	
	/**
	 * Colour-column text for no-colour and assorted items; multi-colour items show their own
	 * colour name instead.
	 */
	public static final String SHOW_ITEM_COLOR_NO_COLOR = "No Size"; // show "No Size" in UI
	public static final String SHOW_ITEM_COLOR_ASSORTED = "Assorted"; // show "Assorted" in UI
	
	/**
	 * Key names defined on this activity as string constants.
	 */
	public static final String KEY_DISTRIBUTOR_NAME = "distributor_name";
	public static final String KEY_ORDER_ID = "order_id";
	public static final String KEY_NET_TOTAL_PRICE = "net_total_price";
	public static final String KEY_GRAND_TOTAL_PRICE = "grand_total_price";
	public static final String KEY_SCHEME_TOTAL_PRICE = "scheme_total_price";
	public static final String KEY_SCHEME_ITEM_NAME = "scheme_item_name";
	public static final String KEY_SCHEME_ITEM_CODE = "scheme_item_code";
	public static final String KEY_SCHEME_ITEM_QUANTITY = "scheme_item_quantity";
	public static final String KEY_SCHEME_TYPE = "scheme_type";
	public static final String KEY_SCHEME_PERCENTAGE = "scheme_percentage";
	
	/** Inner class for details adapter  */
	public class orderBaseAdapter extends BaseAdapter
	{
		
		/**
		 * Renders one list holding first every item row of mOrderDetailsHistoryList and then every
		 * row of mOrderComboDiscountHistoryList. It keeps no data of its own and reads both
		 * activity fields on every call.
		 */
		public orderBaseAdapter() {
			super();
		}
				
		/** Return size of list */
		@Override
		public int getCount() 
		{
			// Item rows plus combo rows. For example, 3 items and 2 combos give 5 rows, and
			// positions 3 and 4 map to combo entries 0 and 1.
			int orderSaleComboDiscountLength = 0;
			if(mOrderComboDiscountHistoryList!=null)
				orderSaleComboDiscountLength=mOrderComboDiscountHistoryList.size();
			return mOrderDetailsHistoryList.size()+orderSaleComboDiscountLength;
		}
		
		/**
		 * Returns null for every position, so nothing can read row data through the adapter;
		 * getView reads the activity lists directly.
		 */
		@Override
		public Object getItem(int position) 
		{
			return null;
		}
		
		/**
		 * Every row reports id 0.
		 */
		@Override
		public long getItemId(int position) 
		{
			return 0;
		}
				
		/**
		 * Rows below the item count are drawn from the detail list and the rest from the combo
		 * list. Each branch sets colours and text again, because a recycled view may have shown
		 * either kind of row.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// The holder is created only for a new view; a recycled view already carries its
			// holder as a tag.
			if (convertView == null)
			{
				ViewHolder holder1 = new ViewHolder();
				
				// Inflating against parent with attach false keeps the parent's layout params
				// without adding the row to the list twice.
				convertView = DistributorProcessedOrderHistory.this.getLayoutInflater().inflate(resource, parent, false);
				
				LinearLayout lin_dist_process_order_listView= (LinearLayout) convertView.findViewById(R.id.lin_dist_process_order_listView);
				lin_dist_process_order_listView.setBackgroundColor(getResources().getColor(R.color.bg_color));
				
				holder1.txtItemName = (TextView) convertView.findViewById(R.id.order_details_history_item_name);
				holder1.txtItemCode = (TextView) convertView.findViewById(R.id.order_details_history_item_code);
				holder1.txtItemColor = (TextView) convertView.findViewById(R.id.order_details_history_item_color);
				holder1.txtItemPrice = (TextView) convertView.findViewById(R.id.order_details_history_item_price);
				holder1.txtItemQuantity = (TextView) convertView.findViewById(R.id.order_details_history_item_quantity);
				holder1.txtItemQuantityAccepted = (TextView) convertView.findViewById(R.id.order_details_history_item_quantity_accepted);
				holder1.txtItemTotal = (TextView) convertView.findViewById(R.id.order_details_history_item_total);
				holder1.txtItemStatus = (TextView) convertView.findViewById(R.id.order_details_history_item_status);
				holder1.txtComboSchemes=(TextView) convertView.findViewById(R.id.order_details_history_combo_txt);			
				convertView.setTag(holder1);	
			}
			
            //get details
            ViewHolder view_holder= (ViewHolder) convertView.getTag();
			
            // Item rows hide the combo header, which may still be visible on a recycled view that
            // last showed the first combo row.
            if(position<mOrderDetailsHistoryList.size()){
	            //hide combo label
	            view_holder.txtComboSchemes.setVisibility(View.GONE);
	            
	            // get status
				String status = null;
				// Status text is chosen only from the three known codes; it is shown only on
				// normal rows.
				if(mOrderDetailsHistoryList.get(position).getStatus().equals(ORDER_STATUS_NEW))
					status = SHOW_ORDER_STATUS_NEW;
				else if(mOrderDetailsHistoryList.get(position).getStatus().equals(ORDER_STATUS_ACCEPTED))
					status = SHOW_ORDER_STATUS_ACCEPTED;
				else if(mOrderDetailsHistoryList.get(position).getStatus().equals(ORDER_STATUS_REJECTED))
					status = SHOW_ORDER_STATUS_REJECTED;
				
				/** Item type - Normal order or Free order */
				if(mOrderDetailsHistoryList.get(position).getType().equals(String.valueOf(2))){
					
					/** getting red color */
					int txtColor = Color.parseColor("#FF0000");
					// Type "2" rows are scheme rows drawn in red, and their totals carry a leading
					// minus, so they read as deductions from the order.
					view_holder.txtItemColor.setTextColor(txtColor);
					view_holder.txtItemName.setTextColor(txtColor);
					view_holder.txtItemCode.setTextColor(txtColor);
					view_holder.txtItemStatus.setTextColor(txtColor);
					view_holder.txtItemPrice.setTextColor(txtColor);
					view_holder.txtItemQuantity.setTextColor(txtColor);
					view_holder.txtItemQuantityAccepted.setTextColor(txtColor);
					view_holder.txtItemTotal.setTextColor(txtColor);
					
					// For each scheme type the accepted total is preferred when present and
					// non-empty, otherwise the ordered total is shown. A percentage row shows
					// "<percent>% Off" as its name.
					if(String.valueOf(mOrderDetailsHistoryList.get(position).getDiscountType()).equals(DISCOUNT_TYPE_PERCENTAGE)){
						
						view_holder.txtItemColor.setText("-");
						view_holder.txtItemName.setText(mOrderDetailsHistoryList.get(position).getDiscountPercentage()+"% Off");
						view_holder.txtItemCode.setText("-");
						view_holder.txtItemStatus.setText("-");
						
						// The minus sign is text placed before the formatted amount; the stored
						// value is not negated.
						if(mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null && 
								!mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals(""))
							view_holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getAcceptedTotal())));
						else
							view_holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
						
					}else if(String.valueOf(mOrderDetailsHistoryList.get(position).getDiscountType()).equals(DISCOUNT_TYPE_CASH)){
						
						view_holder.txtItemColor.setText("-");
						if(mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null && 
								!mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals(""))
							view_holder.txtItemName.setText("Rs. "+mOrderDetailsHistoryList.get(position).getAcceptedTotal()+" Off");
						else
							view_holder.txtItemName.setText("Rs. "+mOrderDetailsHistoryList.get(position).getTotal()+" Off");
						
						view_holder.txtItemCode.setText("-");
						view_holder.txtItemStatus.setText("-");
						
						if(mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null && 
								!mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals(""))
							view_holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getAcceptedTotal())));
						else
							view_holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
						
					}else if(String.valueOf(mOrderDetailsHistoryList.get(position).getDiscountType()).equals(DISCOUNT_TYPE_FOC)){
						
						view_holder.txtItemColor.setText("-");
						view_holder.txtItemName.setText(mOrderDetailsHistoryList.get(position).getItemName());
						view_holder.txtItemCode.setText(mOrderDetailsHistoryList.get(position).getItemCode());
						view_holder.txtItemStatus.setText("-");
						
						if(mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null && 
								!mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals(""))
							view_holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getAcceptedTotal())));
						else
							view_holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
						
						
					}
				}else if(mOrderDetailsHistoryList.get(position).getType().equals(String.valueOf(1))){
					
					/** getting txt color */
					int txtColor = getResources().getColor(R.color.txt_color);
					// Type "1" rows are normal items in the standard text colour; this resets red
					// left on a recycled view by a scheme row.
					view_holder.txtItemColor.setTextColor(txtColor);
					view_holder.txtItemName.setTextColor(txtColor);
					view_holder.txtItemCode.setTextColor(txtColor);
					view_holder.txtItemStatus.setTextColor(txtColor);
					view_holder.txtItemPrice.setTextColor(txtColor);
					view_holder.txtItemQuantity.setTextColor(txtColor);
					view_holder.txtItemQuantityAccepted.setTextColor(txtColor);
					view_holder.txtItemTotal.setTextColor(txtColor);
					
					/** Item Color Type - No Color/ Assorted/ Multicolor */
					int itemColor = COLOR_TYPE_NO_COLOR;
					// A non-numeric colour type would throw from parseInt here; a null one keeps
					// the no-colour default.
					if(mOrderDetailsHistoryList.get(position).getColorType()!=null)
						itemColor = Integer.parseInt(mOrderDetailsHistoryList.get(position).getColorType());
					
					/** Show details basis on item color type */
					if(itemColor == COLOR_TYPE_NO_COLOR){
						// The three colour types differ only in the colour column: fixed labels
						// for no colour and assorted, and the item's own colour name for
						// multi-colour.
						view_holder.txtItemColor.setText(SHOW_ITEM_COLOR_NO_COLOR);
						view_holder.txtItemName.setText(mOrderDetailsHistoryList.get(position).getItemName());
						view_holder.txtItemCode.setText(mOrderDetailsHistoryList.get(position).getItemCode());
						view_holder.txtItemStatus.setText(status);
						
						if(mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null && 
								!mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals(""))
							view_holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getAcceptedTotal())));
						else
							view_holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
						
					}else if(itemColor == COLOR_TYPE_ASSORTED){
						view_holder.txtItemColor.setText(SHOW_ITEM_COLOR_ASSORTED);
						view_holder.txtItemName.setText(mOrderDetailsHistoryList.get(position).getItemName());
						view_holder.txtItemCode.setText(mOrderDetailsHistoryList.get(position).getItemCode());
						view_holder.txtItemStatus.setText(status);
						
						if(mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null && 
								!mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals(""))
							view_holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getAcceptedTotal())));
						else
							view_holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
						
					}else if(itemColor == COLOR_TYPE_MULTI_COLOR){
						view_holder.txtItemColor.setText(mOrderDetailsHistoryList.get(position).getItemColorName());
						view_holder.txtItemName.setText(mOrderDetailsHistoryList.get(position).getItemName());
						view_holder.txtItemCode.setText(mOrderDetailsHistoryList.get(position).getItemCode());
						view_holder.txtItemStatus.setText(status);
						
						if(mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null && 
								!mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals(""))
							view_holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getAcceptedTotal())));
						else
							view_holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
					}
				}
				
				// Price and ordered quantity are written for every item row, whatever its type.
				view_holder.txtItemPrice.setText(mOrderDetailsHistoryList.get(position).getPriceValue());
				view_holder.txtItemQuantity.setText(mOrderDetailsHistoryList.get(position).getQuantity());
				
				// The accepted-quantity column uses the accepted quantity for normal rows and the
				// total free quantity for scheme rows. Each falls back to the ordered quantity
				// when the value is null or empty.
				if(mOrderDetailsHistoryList.get(position).getType().equals(String.valueOf(1))){
					if(mOrderDetailsHistoryList.get(position).getAcceptedQty() != null && !mOrderDetailsHistoryList.get(position).getAcceptedQty().equals(""))
						view_holder.txtItemQuantityAccepted.setText(mOrderDetailsHistoryList.get(position).getAcceptedQty());
					else
						view_holder.txtItemQuantityAccepted.setText(mOrderDetailsHistoryList.get(position).getQuantity());
				}else if(mOrderDetailsHistoryList.get(position).getType().equals(String.valueOf(2))){
					// For scheme rows the free quantity is shown in place of an accepted quantity.
					if(mOrderDetailsHistoryList.get(position).getTotalFreeQuantity() != null && 
							!mOrderDetailsHistoryList.get(position).getTotalFreeQuantity().equals(""))
						view_holder.txtItemQuantityAccepted.setText(mOrderDetailsHistoryList.get(position).getTotalFreeQuantity());
					else
						view_holder.txtItemQuantityAccepted.setText(mOrderDetailsHistoryList.get(position).getQuantity());
				}
			}else{// for combo schemes
				// Combo rows start right after the item rows, so this offset indexes the combo
				// list from 0.
				int comboPosition=position-mOrderDetailsHistoryList.size();
				
				// showing label for combo schemes
				if(comboPosition==0){
					// Only the first combo row shows the combo header, so the label appears once
					// above the group.
					view_holder.txtComboSchemes.setVisibility(View.VISIBLE);
				}else{
					view_holder.txtComboSchemes.setVisibility(View.GONE);
				}
				
				/** getting red color */
				view_holder.txtItemColor.setTextColor(Color.parseColor("#FF0000"));
				view_holder.txtItemName.setTextColor(Color.parseColor("#FF0000"));
				view_holder.txtItemCode.setTextColor(Color.parseColor("#FF0000"));
				view_holder.txtItemStatus.setTextColor(Color.parseColor("#FF0000"));
				view_holder.txtItemPrice.setTextColor(Color.parseColor("#FF0000"));
				view_holder.txtItemQuantity.setTextColor(Color.parseColor("#FF0000"));
				view_holder.txtItemQuantityAccepted.setTextColor(Color.parseColor("#FF0000"));
				view_holder.txtItemTotal.setTextColor(Color.parseColor("#FF0000"));
				
				
				// Combo rows are always red. Percentage and cash rows dash out price and
				// quantities, while free-item rows show the free item and its quantities; the
				// accepted amount is preferred over the offered one in every type.
				if(String.valueOf(mOrderComboDiscountHistoryList.get(comboPosition).getDiscountType()).equals(DISCOUNT_TYPE_PERCENTAGE)){
										
					view_holder.txtItemColor.setText("-");
					view_holder.txtItemName.setText(mOrderComboDiscountHistoryList.get(comboPosition).getDiscountPercentage()+"% Off");
					view_holder.txtItemCode.setText("-");
					view_holder.txtItemStatus.setText("-");
					view_holder.txtItemPrice.setText("-");
					view_holder.txtItemQuantity.setText("-");
					view_holder.txtItemQuantityAccepted.setText("-");
					
					// The total column shows the discount as a negative two-decimal amount.
					if(mOrderComboDiscountHistoryList.get(comboPosition).getAcceptedDiscountAmount() != null && 
							!mOrderComboDiscountHistoryList.get(comboPosition).getAcceptedDiscountAmount().equals(""))
						view_holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(comboPosition).getAcceptedDiscountAmount())));
					else
						view_holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(comboPosition).getDiscountAmount())));
					
				}else if(String.valueOf(mOrderComboDiscountHistoryList.get(comboPosition).getDiscountType()).equals(DISCOUNT_TYPE_CASH)){
					
					view_holder.txtItemColor.setText("-");
					view_holder.txtItemCode.setText("-");
					view_holder.txtItemStatus.setText("-");
					view_holder.txtItemPrice.setText("-");
					view_holder.txtItemQuantity.setText("-");
					view_holder.txtItemQuantityAccepted.setText("-");
					
					
					// A cash combo shows the same amount in both the name and total columns.
					if(mOrderComboDiscountHistoryList.get(comboPosition).getAcceptedDiscountAmount() != null && 
							!mOrderComboDiscountHistoryList.get(comboPosition).getAcceptedDiscountAmount().equals("")){
						view_holder.txtItemName.setText("Rs."+String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(comboPosition).getAcceptedDiscountAmount()))+" Off");
						view_holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(comboPosition).getAcceptedDiscountAmount())));
					}else{
						view_holder.txtItemName.setText("Rs."+String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(comboPosition).getDiscountAmount()))+" Off");
						view_holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(comboPosition).getDiscountAmount())));
					}
					
				}else if(String.valueOf(mOrderComboDiscountHistoryList.get(comboPosition).getDiscountType()).equals(DISCOUNT_TYPE_FOC)){
					
					// For a free-item combo the quantity column shows the total free quantity, and
					// the accepted column prefers the accepted free quantity.
					view_holder.txtItemColor.setText("-");
					view_holder.txtItemName.setText(mOrderComboDiscountHistoryList.get(comboPosition).getFreeItemName());
					view_holder.txtItemCode.setText(mOrderComboDiscountHistoryList.get(comboPosition).getFreeItemCode());
					view_holder.txtItemStatus.setText("-");
					view_holder.txtItemPrice.setText("-");
					
					
					//set txtItemTotal
					if(mOrderComboDiscountHistoryList.get(comboPosition).getAcceptedDiscountAmount() != null && 
							!mOrderComboDiscountHistoryList.get(comboPosition).getAcceptedDiscountAmount().equals(""))
						view_holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(comboPosition).getAcceptedDiscountAmount())));
					else
						view_holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(comboPosition).getDiscountAmount())));
					
					
					//set accepted quantity
					if(mOrderComboDiscountHistoryList.get(comboPosition).getAcceptedTotalFreeQuantity() != null && 
							!mOrderComboDiscountHistoryList.get(comboPosition).getAcceptedTotalFreeQuantity().equals("") ){
						// Accepted free quantity is shown only when it is non-empty; otherwise the
						// offered free quantity is repeated.
						view_holder.txtItemQuantityAccepted.setText(mOrderComboDiscountHistoryList.get(comboPosition).getAcceptedTotalFreeQuantity());
					}else{
						view_holder.txtItemQuantityAccepted.setText(mOrderComboDiscountHistoryList.get(comboPosition).getTotalFreeQuantity());
					}
					
					// set total Quantity
					view_holder.txtItemQuantity.setText(mOrderComboDiscountHistoryList.get(comboPosition).getTotalFreeQuantity());
				}
			}
			return convertView;
		}
		
		/** Inner class for holding view */
		class ViewHolder
		{
			/**
			 * Holds the row's views so getView can rewrite them without another lookup on recycled
			 * rows.
			 */
			public LinearLayout llRoot;
			public TextView txtItemName;
			public TextView txtItemCode;
			public TextView txtItemColor;
			public TextView txtItemPrice;
			public TextView txtItemQuantity;
			public TextView txtItemQuantityAccepted;
			public TextView txtItemTotal;
			public TextView txtItemStatus;
			public TextView txtComboSchemes;
			
		}
	}
	
	
	
	
	
	/***************** For single view *******************/

	public void setLayoout(int pos){
		// Any call turns on single-pane handling. Position 1 shows only the order list, 2 shows
		// only the detail pane, and any other value changes nothing else. It depends on
		// firstLayout and twoLayout, which onCreate looks up only on normal and small screens.
		isSmallLayoutActivated=true;
		// The visible pane gets width 0 with weight 1, so it takes all the horizontal space its
		// parent gives it.
		switch(pos){
		case 1:
			whichLayoutOpen=pos;
			firstLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT , 1));
			firstLayout.setVisibility(View.VISIBLE);
			twoLayout.setVisibility(View.GONE);
			break;
		case 2:
			whichLayoutOpen=pos;
			twoLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			twoLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * In single-pane mode, back from the detail pane returns to the order list, and only back from
	 * the list pane leaves the activity. Without single-pane mode, back always leaves.
	 */
	@Override
	public void onBackPressed() {
		// The two checks are separate ifs, but since the first one leaves the activity and the
		// second one only switches panes, at most one takes effect.
		if(isSmallLayoutActivated){
			if(whichLayoutOpen==1)
				super.onBackPressed();
			
			//shift to first layout
			if(whichLayoutOpen==2)
				setLayoout(1);
		}else{
			super.onBackPressed();
		}
	}

}
