package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.DistributorOrderDetailsBean;
import com.fennevex.pernodricard.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.pernodricard.dao.OrderHistoryDAO;
import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.Helper;
import java.util.ArrayList;
import java.util.List;

public class DistributorOrderList extends Activity{

	ListView mLvOrderDetails;
		
	ListView mLvOrderComboDiscountDetails;
	OrderComboDiscountDetailsListAdapter orderComboDiscountDetailsListAdapter;
	LinearLayout layoutComboSchemes;
	
	
	ProgressDialog pd;
	List<DistributorOrderDetailsBean> mOrderDetailsList;
	List<OrderComboDiscountHistoryDAO> mOrderComboDiscountList;
	
	SoloApplication app;
	
	Button btnSave;
	
	String selectedOrderId;
	RetailerBean mSelectedRet;
	TextView txtRetName,txtRetPhone,txtRetAddr;
	String mRetName="", mRetPhone="",mRetAddr="";
	String selectedRetailerStateId;
	String selectedRetailerCityId;
	String selectedRetailerId;
	
	/**
	 * Loads the order lines and retailer for one order. Save stays disabled until lines load; the
	 * progress dialog shown here is dismissed by the combo fetch this task starts on success.
	 */
	class GetOrderDetails extends AsyncTask<String, Void, Void>{

		@Override
		protected void onPreExecute() {
			btnSave.setEnabled(false);
			pd = new ProgressDialog(DistributorOrderList.this);
			pd.setTitle("Loading... Order Details");
			pd.show();
			super.onPreExecute();
		};
		
		// params[0] is the order id, params[1] the retailer id
		@Override
		protected Void doInBackground(String... params) {
			DBManager manager = app.getDbManager();
			mOrderDetailsList = manager.getOrderListByOrderId(params[0]);
			// selectedOrderId is read by FetchComboSchemesDetailsListByOrderId, which only starts
			// from onPostExecute, after this assignment.
			selectedOrderId = params[0];
			recalculateTotalQuantityAndTotalPriceOfItems();
			mSelectedRet = manager.getRetailerDetail(params[1]);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {			
			if(mSelectedRet != null){
				selectedRetailerId = mSelectedRet.getRetailerId();
				selectedRetailerCityId = mSelectedRet.getCityId();
				selectedRetailerStateId = mSelectedRet.getStateId();
				mRetAddr = mSelectedRet.getAddress();
				mRetName = mSelectedRet.getName();
				mRetPhone = mSelectedRet.getPhoneNumber();
				
				txtRetAddr.setText(mRetAddr);
				txtRetName.setText(mRetName);
				txtRetPhone.setText(mRetPhone);
			}
			// Three outcomes: lines found enable Save and start the combo fetch, an empty list
			// means nothing to process, and a null list means the fetch itself failed.
			if(mOrderDetailsList!= null && mOrderDetailsList.size() > 0){
				mLvOrderDetails.setAdapter(new OrderDetailsListAdapter(DistributorOrderList.this, R.layout.distributor_order_details_item, mOrderDetailsList));
				Helper.getListViewSize(mLvOrderDetails);
				mLvOrderDetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Only lines whose item id contains no comma start a reload when clicked.
						if(!mOrderDetailsList.get(position).getItemId().contains(","))
							new GetOrderDetails().execute(((OrderHistoryDAO) parent
															.getItemAtPosition(position)).getServerOrderId());
					}
				});
				btnSave.setEnabled(true);
				new FetchComboSchemesDetailsListByOrderId().execute();
			}else if(mOrderDetailsList!= null && mOrderDetailsList.size() == 0){
				btnSave.setEnabled(false);
				showErrorDialog("Message", "No order details to process");
			}else{
				btnSave.setEnabled(false);
				showErrorDialog("Problem.. Try Again Later", "Unable to fetch order details list");
			}
			super.onPostExecute(result);
		}
		
	};
	
	/**
	 * Runs only after order details loaded, using selectedOrderId set by GetOrderDetails; closes
	 * the progress dialog opened there.
	 */
	class FetchComboSchemesDetailsListByOrderId extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(String... params) {
			DBManager manager = app.getDbManager();
			mOrderComboDiscountList = manager.getOrderComboDiscountListByOrderId(selectedOrderId);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			if (pd != null && pd.isShowing()) {
				// dismiss can throw if the activity's window is already gone; the failure is only
				// logged.
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			// A null list leaves the combo section's visibility unchanged; an empty one hides it.
			if(mOrderComboDiscountList != null){
				if(mOrderComboDiscountList.size() > 0){
					layoutComboSchemes.setVisibility(View.VISIBLE);
					orderComboDiscountDetailsListAdapter = new OrderComboDiscountDetailsListAdapter(DistributorOrderList.this,
																					R.layout.distributor_order_details_combo,
																					mOrderComboDiscountList);
					mLvOrderComboDiscountDetails.setAdapter(orderComboDiscountDetailsListAdapter);
					Helper.getListViewSize(mLvOrderComboDiscountDetails);
				}else{
					layoutComboSchemes.setVisibility(View.GONE);
				}
			}
			super.onPostExecute(result);
		}
 
	}
	
	public class OrderDetailsListAdapter extends ArrayAdapter<DistributorOrderDetailsBean> {

		public OrderDetailsListAdapter(Context context, int resource, List<DistributorOrderDetailsBean> objects) {
			super(context, resource, objects);
		}
		
		class ViewHolder{
			public TextView txtItemName;
			public TextView txtItemCode;
			public TextView txtItemTotalPrice;
			
			public TextView txtFreeItemName;
			public TextView txtFreeItemCode;
			public TextView txtFreeItemTotalQuantity;
			public TextView txtFreeItemTotalPrice;
			
			public Button btnItemAccQty;
			public Button btnItemColor;
			public Button btnAccept;
			public Button btnReject;
			
			public TextView txtStatus;
			
			public LinearLayout layoutScheme;			
		}
		
	}
	
	/**
	 * Order list adapter with a single highlighted row and a retailer-name filter.
	 */
	class OrderListAdapter extends ArrayAdapter<OrderHistoryDAO> {

		private int selectedPos = 0;
		private int selectedOrderPos = 0;
		String retailerName;
		private CustomerFilter filter;
		private ArrayList<OrderHistoryDAO> orderList = new ArrayList<OrderHistoryDAO>();
		private ArrayList<OrderHistoryDAO> originalList;

		/**
		 * Redraws all rows so the old selection loses its highlight.
		 */
		public void setSelectedPosition(int position) {
			selectedPos = position;
			notifyDataSetChanged();
		}

		public OrderListAdapter(Context context, int textViewResourceId,
				List<OrderHistoryDAO> objects) {
			super(context, textViewResourceId, objects);
			// Copies the items so originalList stays intact after publishResults clears the
			// adapter's own list; filtering always starts from this full set.
			orderList.addAll(objects);
			originalList = new ArrayList<OrderHistoryDAO>();
			originalList.addAll(orderList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			LayoutInflater inf = getLayoutInflater();
			// Rows are recycled; the ViewHolder in the view's tag saves repeated findViewById
			// calls.
			if (v == null) {
				v = inf.inflate(R.layout.distributor_order_list_item, null);
				ViewHolder holder = new ViewHolder();
				holder.txtRetailerName = (TextView) v.findViewById(R.id.distributor_order_list_item_retailer_name);
				holder.txtOrderDateTime = (TextView) v.findViewById(R.id.distributor_order_list_item_datetime);
				holder.txtOrderNo = (TextView) v.findViewById(R.id.distributor_order_list_item_orderno);
				holder.txtOrderStatus = (TextView) v.findViewById(R.id.distributor_order_list_item_order_status);
				holder.rlRoot = (RelativeLayout) v.findViewById(R.id.distributor_order_list_item_rlRoot);
				v.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) v.getTag();
			
			OrderHistoryDAO obj = getItem(position);
			String date = obj.getDateOfOrder()+" "+obj.getTimeOfOrder();
			retailerName = getItem(position).getRetailerName();
			
			holder.txtOrderDateTime.setText("Date : "+date);
			holder.txtOrderNo.setText("Order No : "+obj.getServerOrderId());
			if(obj.getStatus().equals("A")){
				holder.txtOrderStatus.setText("Status : New");
			}else if(obj.getStatus().equals("I")){
				holder.txtOrderStatus.setText("Status : Processed");
			}else if(obj.getStatus().equals("D")){
				holder.txtOrderStatus.setText("Status : Dispatched");
			}
			holder.txtRetailerName.setText("Retailer : "+obj.getRetailerName());
			// Both branches set every color because a recycled row may still carry the other
			// state's colors.
			if (selectedPos == position) {
				holder.rlRoot.setBackgroundColor(getResources().getColor(R.color.color_list_item_selected));
				
				holder.txtOrderDateTime.setTextColor(getResources().getColor(R.color.txt_color_white));
				holder.txtOrderNo.setTextColor(getResources().getColor(R.color.txt_color_white));
				holder.txtOrderStatus.setTextColor(getResources().getColor(R.color.txt_color_white));
				holder.txtRetailerName.setTextColor(getResources().getColor(R.color.txt_color_white));
				
				
			} else {
				holder.rlRoot.setBackgroundColor(getResources().getColor(R.color.color_list_item_normal));
				holder.txtOrderDateTime.setTextColor(getResources().getColor(R.color.txt_color));
				holder.txtOrderNo.setTextColor(getResources().getColor(R.color.txt_color));
				holder.txtOrderStatus.setTextColor(getResources().getColor(R.color.txt_color));
				holder.txtRetailerName.setTextColor(getResources().getColor(R.color.txt_color));
			}			
			return v;
		}
		class ViewHolder{
			public TextView txtRetailerName,txtOrderDateTime,txtOrderNo,txtOrderStatus;
			public RelativeLayout rlRoot;
		}
		
		@Override
		public Filter getFilter() {
			if (filter == null){
				filter = new CustomerFilter();
			}
		  return filter;
		}
		 
		// Filters orders by retailer name, case-insensitively
		private class CustomerFilter extends Filter {
			   
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
						constraint = constraint.toString().toLowerCase();
	                    FilterResults result = new FilterResults();
	                    if(constraint != null && constraint.toString().length() > 0) {
	                            ArrayList<OrderHistoryDAO> filt = new ArrayList<OrderHistoryDAO>();
	                            // Substring match on the lowercased name: "Sha" becomes "sha" and
	                            // matches "Asha Stores" and "SHAH TRADERS". Orders with a null
	                            // retailer name never match a non-empty constraint.
	                            for(int i = 0, l = originalList.size(); i < l; i++) {
	                            	OrderHistoryDAO m = originalList.get(i);
	                                    if(m.getRetailerName() != null && m.getRetailerName().toLowerCase().contains(constraint))
	                                            filt.add(m);
	                            }
	                            result.count = filt.size();
	                            result.values = filt;
	                    }else {
	                            // An empty constraint restores the full unfiltered list.
	                            synchronized(this) {
	                                    result.values = originalList;
	                                    result.count = originalList.size();
	                            }
	                    }
                    return result;
            }
 
		
			@SuppressWarnings("unchecked")
			@Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
				// An empty constraint hands back originalList itself, so orderList can alias it;
				// add() below writes to the adapter's list, not to originalList.
				orderList = (ArrayList<OrderHistoryDAO>)results.values;
                notifyDataSetChanged();
                // The adapter is emptied and refilled one item at a time, so the visible rows
                // always equal the latest filter result.
                clear();
                for(int i = 0, l = orderList.size(); i < l; i++)
                        add(orderList.get(i));
                notifyDataSetInvalidated();
            }
		}
	}
	
}
