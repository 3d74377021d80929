package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.devsmart.android.ui.HorizontalListView;
import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.ComboSchemeBean;
import com.fennevex.pernodricard.dao.DistributorMasterBean;
import com.fennevex.pernodricard.dao.DistributorMasterCategoryBean;
import com.fennevex.pernodricard.dao.InvoiceSchemeBean;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

public class TakeOrder extends Activity {

	DBManager db = null;
	List<DistributorMasterCategoryBean> distinctDistributorDataListOfOrder;
	String selectedDistributorIdOfDialog;
	List<DistributorMasterBean> mDistributorMasterList = null;
	
	Button sendOrder;
	ListView comboSchemesList;
	ListView listviewConfirmOrderList;
	ListView listviewConfirmOrderItemList;
	HorizontalListView horiz_listview_small_screen;
	
	LinearLayout comboSchemesLayout;
	
	TextView txtConfirmOrderRetailerName;
	TextView txtConfirmOrderDistributorName;
	TextView txtBillAmount;
	TextView txtBillAmountAfterDiscount;
	TextView txtTotalDiscountPrice;
	
	TextView txtItemName;
	TextView txtItemCode;
	TextView txtItemColor;
	TextView txtItemQuantity;
	
	String retailerName;
	
	List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend = null;
	List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;

	List<DistributorMasterCategoryBean> mDistributorMasterCategoryListOfParticularCategory = null;

	boolean isSmallLayoutActivated = false;
	
	/**
	 * Loads one entry per distributor that has an order, then shows the confirm dialog with one
	 * "Order n" row per distributor.
	 */
	class FetchDistinctDistributorDataListOfOrder extends
			AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			// The progress dialog cannot be cancelled or closed by touch, so the screen is blocked
			// until the query finishes.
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

				// Runs off the UI thread; onPostExecute reads the result from this field. If the
				// query throws, the field keeps its earlier value, which may be null.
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

			// A null or empty list shows the "No order to send" alert instead of the confirm
			// dialog.
			if (distinctDistributorDataListOfOrder != null
					&& distinctDistributorDataListOfOrder.size() != 0) {
				boolean b = true;
				// Any order whose distributor id is "" or "0" blocks the confirm dialog; the loop
				// stops at the first such order, so the toast shows once.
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

					// Set before the dialog is built; the dismiss listener and the send handler
					// set it back to false.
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
					// Small and normal screens try the horizontal layout first; if any step
					// throws, the catch falls back to the vertical layout. Each try and catch ends
					// in break, so no case falls through to the next.
					switch(screenSize) {
			    	case Configuration.SCREENLAYOUT_SIZE_SMALL:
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
			 						// Remembers the tapped index so the next time the dialog opens
			 						// it starts on the same distributor, clamped below if out of
			 						// range.
			 						mSelectedDistributorForConfirmDialog =position;
			 						if (distinctDistributorDataListOfOrder != null
			 								&& distinctDistributorDataListOfOrder.size() != 0) {
			 							selectedDistributorIdOfDialog =	distinctDistributorDataListOfOrder.get(position)
			 										.getDistributorId();
			  							if(mDistributorMasterList !=null && mDistributorMasterList.size() !=0)
			 							{
			 								for(int i=0;i<mDistributorMasterList.size();i++)
			 								{
			 									// If several master entries share the id, the last
			 									// match sets the name.
			 									if(mDistributorMasterList.get(i).getDistributorId().equals(selectedDistributorIdOfDialog))
			 									{
			 										txtConfirmOrderDistributorName.setText(mDistributorMasterList.get(i).getName());
			 									}
			 								}
			 								
			 							}
			 							// Loads the items of the tapped distributor's order into
			 							// the dialog.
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

					dialogOrderConfirm.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {

							dialogOpenOrNot = false;

							// Closing the dialog empties the scheme lists and reloads the order
							// list for selectedCategoryId.
							comboSchemeListForAllOrderToSend.clear();
							invoiceSchemeListForAllOrderToSend.clear();

							new FetchOrderListOfParticularCategory()
									.execute(selectedCategoryId);
						}
					});

					sendOrder.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							if (distinctDistributorDataListOfOrder != null
									&& distinctDistributorDataListOfOrder
											.size() != 0) {
								
								checkGPSAndSaveInLocally();
								
								// Disabled after the save call so a further tap cannot save the
								// same orders again.
								sendOrder.setEnabled(false);
							

								// Only the reference is dropped here and the dialog is not
								// dismissed in this handler, so dialogOpenOrNot is reset directly.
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
						// Requires mDistributorMasterCategoryListOfParticularCategory to be
						// non-null; it is not checked before use.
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

						confirmOrderDistributorNameList
								.add("Order " + (i + 1) + "\n"
										+ distributorName);

					}

					// The vertical list is checked first, so if both list fields are set, the
					// vertical adapter is used.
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
					
					
					 // Clamps the remembered selection when there are now fewer orders, e.g. a
					 // saved index 3 with 2 orders becomes 0. This keeps the get() below in range.
					 if(mSelectedDistributorForConfirmDialog> (distinctDistributorDataListOfOrder.size() -1))
					 {
						 mSelectedDistributorForConfirmDialog =0;
					 }
					
					// The list is non-empty here because of the size check at the top of
					// onPostExecute.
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
					
					
					// The scheme lists are emptied before FetchOrderListOfAllDistributor runs, so
					// entries from an earlier pass are not kept. Both lists must be non-null by
					// now.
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
				  // Touching outside closes the alert only when the small layout is not active.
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
	 * True while the order confirm dialog is open.
	 */
	boolean dialogOpenOrNot = false;
	Dialog dialogOrderConfirm;
	/**
	 * Index into distinctDistributorDataListOfOrder of the distributor shown in the confirm
	 * dialog.
	 */
	int mSelectedDistributorForConfirmDialog=0;

	String selectedCategoryId="";
}
