package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.DistributorOrderHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.DistributorOrderDetailsBean;
import com.fennevex.pernodricard.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.pernodricard.dao.OrderHistoryDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.xmlserializer.OrderDistributorXMLSerializer;

import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Shows a distributor's order history, loads the details of the selected order and sends the
 * distributor's update for it to the server.
 */
public class DistributorOrderList extends Activity {

	SoloApplication app;
	List<OrderHistoryDAO> mOrderList;
	List<DistributorOrderDetailsBean> mOrderDetailsList;
	List<OrderComboDiscountHistoryDAO> mOrderComboDiscountList;
	ListView mLvOrder;
	OrderListAdapter mOrderListAdapter;
	String mDistributor_id;
	/**
	 * Decides whether switching orders in the wide layout first asks to save.
	 */
	Boolean isOrderSelected = true;
	/**
	 * Index into mOrderList of the order being shown and sent.
	 */
	int selectedListItemIdOfOrderList;
	String selectedDiscountIdOfTotalInvoiceAmount;
	/**
	 * When true, tapping an order shows it at once without the save prompt and switches to layout
	 * 2.
	 */
	boolean isSmallLayoutActivated = false;

	/**
	 * Loads the order history for mDistributor_id and the current salesman off the UI thread, then
	 * fills the list.
	 */
	class GetOrderList extends AsyncTask<Void, Void, Void> {

		private static final String TAG = "GetOrderList";


		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorOrderList.this);
			pd.setTitle("Loading... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			DBManager db = app.getDbManager();
			mOrderList = db.getOrderHistoryList(mDistributor_id,app.getSalesmanId());

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Dismissing can throw if the activity window is already gone; the exception is logged
			// so the result is still handled.
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			// A null list means the fetch failed and an empty list means there is nothing to
			// process; each gets its own message.
			if(mOrderList != null && mOrderList.size() > 0) {

			mOrderListAdapter = new OrderListAdapter(DistributorOrderList.this, R.layout.distributor_order_list_item,
					mOrderList);
			mLvOrder.setAdapter(mOrderListAdapter);
			mLvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(final AdapterView<?> adapter, View view,
						final int position, long id) {
					if(isSmallLayoutActivated) {
						isOrderSelected = true;
						mOrderListAdapter.setSelectedPosition(position);
						OrderHistoryDAO orderHistoryDao = (OrderHistoryDAO) adapter
								.getItemAtPosition(position);
						showInvoiceAmountAndSchemes(position);
						selectedDiscountIdOfTotalInvoiceAmount = mOrderList.get(position).getDiscountId();
						selectedListItemIdOfOrderList = position;
						if(isSmallLayoutActivated){
							setLayoout(2);
						}
						GetOrderDetails teat = new GetOrderDetails();
						teat.execute(orderHistoryDao.getServerOrderId(), orderHistoryDao.getRetailerId());
					} else {
					// In the wide layout, asks whether to save the current order before another
					// one is shown.
					if(isOrderSelected) {

						AlertDialog.Builder builder = new AlertDialog.Builder(
								DistributorOrderList.this);
						builder.setTitle("Your last changes is not saved till now");
						builder.setMessage("Do you want to save this order?");
						builder.setPositiveButton("SAVE",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										isOrderSelected = true;
										// The save is started before the selection index moves to
										// the tapped row.
										sendOrderApprovalToServer();
										mOrderListAdapter.setSelectedPosition(position);
										OrderHistoryDAO orderHistoryDao = (OrderHistoryDAO) adapter.getItemAtPosition(position);
										showInvoiceAmountAndSchemes(position);
										selectedDiscountIdOfTotalInvoiceAmount = mOrderList.get(position).getDiscountId();
										selectedListItemIdOfOrderList = position;
										GetOrderDetails teat = new GetOrderDetails();
										teat.execute(orderHistoryDao.getServerOrderId(), orderHistoryDao.getRetailerId());
										
									}
								});
						builder.setNegativeButton("NO",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										isOrderSelected = true;
										dialog.cancel();
										// Declining resets the tapped order's accepted invoice,
										// discount and free item fields to its original values
										// before it is shown.
										mOrderList.get(position).setAcctotalInvoiceAmt(mOrderList.get(position).getTotalInvoiceAmount());
										mOrderList.get(position).setAccDisAmt(mOrderList.get(position).getDisAmount());
										mOrderList.get(position).setAccDisId(mOrderList.get(position).getDiscountId());
										mOrderList.get(position).setAccDisPer(mOrderList.get(position).getDisPercentage());
										mOrderList.get(position).setAccDisType(mOrderList.get(position).getDisType());
										mOrderList.get(position).setAccFreeItmId(mOrderList.get(position).getFreeItemId());
										mOrderList.get(position).setAccFreeItmQty(mOrderList.get(position).getFreeItemQty());
										mOrderListAdapter.setSelectedPosition(position);
										OrderHistoryDAO orderHistoryDao = (OrderHistoryDAO) adapter.getItemAtPosition(position);
										showInvoiceAmountAndSchemes(position);
										selectedDiscountIdOfTotalInvoiceAmount = mOrderList.get(position).getDiscountId();
										selectedListItemIdOfOrderList = position;
										GetOrderDetails teat = new GetOrderDetails();
										teat.execute(orderHistoryDao.getServerOrderId(), orderHistoryDao.getRetailerId());
									}
								});
						builder.show();
					} else {

						isOrderSelected = true;
					mOrderListAdapter.setSelectedPosition(position);
					OrderHistoryDAO orderHistoryDao = (OrderHistoryDAO) adapter
							.getItemAtPosition(position);
						showInvoiceAmountAndSchemes(position);
						selectedDiscountIdOfTotalInvoiceAmount = mOrderList.get(position).getDiscountId();
						selectedListItemIdOfOrderList = position;
						GetOrderDetails teat = new GetOrderDetails();
						teat.execute(orderHistoryDao.getServerOrderId(), orderHistoryDao.getRetailerId());
					}
					}
				}

			});
			
			// The first order is selected automatically, which is safe here because the list has
			// at least one entry.
			showInvoiceAmountAndSchemes(0);
			selectedDiscountIdOfTotalInvoiceAmount = mOrderList.get(0).getDiscountId();
			selectedListItemIdOfOrderList = 0;
			GetOrderDetails teat = new GetOrderDetails();
			teat.execute(mOrderList.get(0).getServerOrderId(), mOrderList.get(0).getRetailerId());
			
			} else if(mOrderList != null && mOrderList.size() == 0) {
				showErrorDialog("Message", "No new Order to process");
			} else {
				showErrorDialog("Problem.. Try Again Later", "Unable to fetch order list");
			}
			
			

			super.onPostExecute(result);
		}

	}

	/**
	 * Sends the selected order with its details and combo discounts, then parses the status code
	 * from the XML reply.
	 */
	class SendOrderUpdation extends AsyncTask<Void, Void, Integer> {

		private static final String TAG = "Send Order Updation";

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorOrderList.this);
			// Prevents the dialog from being dismissed while the request is still in flight.
			pd.setCancelable(false);
			pd.setTitle("Sending... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {

			// Stays null if building, sending or parsing fails at any point, which onPostExecute
			// reports as a server error.
			Integer ret = null;

			try {
				OrderDistributorXMLSerializer serializer = new OrderDistributorXMLSerializer();

				// Serializes the order at selectedListItemIdOfOrderList together with the loaded
				// detail and combo discount lists.
				String requestInfo = serializer.writeUsingXMLSerializer(mOrderList.get(selectedListItemIdOfOrderList), mOrderDetailsList,
															mOrderComboDiscountList);

				Log.d(TAG, requestInfo);

				Connection conn = new Connection(getApplication());

				String responseXML = conn.sendOrderUpdateByDistributorAndGetResponse(requestInfo);
				Log.d("Distributor Order response xml", "" + responseXML);

				SAXParserFactory mySAXParserFactory = SAXParserFactory
						.newInstance();
				// Keep external entities in the server response from being resolved
				try {
					mySAXParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					mySAXParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (Exception e) {
					Log.printStackTrack(e);
				}
				SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
				XMLReader myXMLReader = mySAXParser.getXMLReader();
				DistributorOrderHandler myXMLHandler = new DistributorOrderHandler();
				myXMLReader.setContentHandler(myXMLHandler);
				InputSource inputSource = new InputSource();
				inputSource.setCharacterStream(new StringReader(responseXML));
				myXMLReader.parse(inputSource);

				// The status code from the response decides the outcome: 0 is success, 1001 or
				// 1004 means the salesman session expired, anything else is a failed send.
				ret = myXMLHandler.getStatus().getStatusCode();

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

			return ret;
		}

		@Override
		protected void onPostExecute(Integer ret) {

			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			try {
				// The null check has to come first, because the later comparisons unbox ret and
				// would throw on null.
				if (ret == null) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							DistributorOrderList.this);
					builder.setTitle("Server Error");
					builder.setMessage("Problem occured while communication with server\n Please try again later");
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();

								}
							});
					builder.show();

				} else if (ret == 0) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							DistributorOrderList.this);
					builder.setTitle("Message");
					builder.setMessage("Successfully sent");
					// Not cancelable, so the history update and list reload only run when OK is
					// tapped.
					builder.setCancelable(false);
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// The history is updated before the list is fetched again, so
									// the reload reads the updated records.
									updateOrderHistory();
									dialog.dismiss();
									new GetOrderList().execute();
								}
							});
					builder.show();

				} else if (ret == 1004 || ret == 1001) {

					Intent errorScreen = new Intent(
							DistributorOrderList.this,
							ErrorScreen.class);
					errorScreen.putExtra("title", "Error");
					errorScreen.putExtra("description", "Salesman session has been expired.");
					errorScreen.putExtra("savedCode", "103");
					errorScreen.putExtra("errorButtonText", "Salesman Login Again");
					// Closing this screen after starting the error screen keeps Back from
					// returning to an order list with an expired session.
					errorScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(errorScreen);
					finish();

				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							DistributorOrderList.this);
					builder.setTitle("Error");
					builder.setMessage("Not successfully sent!\nPlease approve order again");

					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							});
					builder.show();
				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

			super.onPostExecute(ret);
		}

	}

}
