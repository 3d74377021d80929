package com.fennevex.pernodricard.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.ComboSchemeBean;
import com.fennevex.pernodricard.dao.DistributorMasterCategoryBean;
import com.fennevex.pernodricard.dao.OrderOfParticularCategoryBean;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.Helper;
import java.util.ArrayList;
import java.util.List;

public class TakeOrder extends Activity {

	String selectedDistributorIdOfDialog;

	boolean confirmOrderScreenShouldOpen = true;
	/**
	 * Shared by both fetch tasks. The all-distributor task overwrites it once per distributor, so
	 * it holds the last distributor's items until the single-distributor reload replaces it.
	 */
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	List<DistributorMasterCategoryBean> distinctDistributorDataListOfOrder;
	/**
	 * Schemes for every distributor in the order. Status "1" means applied and "2" means removed
	 * by the user.
	 */
	List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;

	int countforOrder = 0;

	LinearLayout comboSchemesLayout;
	ListView listviewConfirmOrderItemList, comboSchemesList;
	TextView txtBillAmount, txtTotalDiscountPrice, txtBillAmountAfterDiscount;
	DBManager db = null;
	double totalGrossPrice, totalNetPrice;

	@SuppressLint("ResourceAsColor")
	public class OrderCategoryListAdatper extends
			ArrayAdapter<OrderOfParticularCategoryBean> {

		public OrderCategoryListAdatper(Context context,
				int resourceTextViewId,
				List<OrderOfParticularCategoryBean> mOrderOfParticularCategory,
				int value) {
			super(context, resourceTextViewId, mOrderOfParticularCategory);
		}

		class ViewHolder {

			public TextView txtItemName;
			public TextView txtItemCode;
			public TextView txtItemTotalPrice;
			public TextView txtFreeItemTotalQuantity;
			public TextView txtFreeItemName;
			public TextView txtFreeItemCode;
			public TextView txtFreeItemTotalPrice;
			public LinearLayout layoutScheme;
			public Button btnItemQty;
			public Button btnItemColor;
			public Button btnDelete;
			public Button btnSchemeDelete;

		}
	}

	/*
	 * Adapter for the combo scheme list.
	 */
	public class ComboSchemesListAdatper extends ArrayAdapter<ComboSchemeBean> {
		Context context;
		int resource;

		@Override
		public View getView(final int position1, View convertView,
				ViewGroup parent) {

			// The position is copied into a final local so the delete listener below can read it.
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

			// The combo rows reuse the order item row layout, so the normal item section is always
			// hidden and only the scheme section can show.
			holder.layoutNormal.setVisibility(View.GONE);

			// Only status "1" schemes are shown; a scheme the user deleted has status "2" and its
			// row is collapsed.
			if (getItem(position).getStatus().equals("1")) {
				holder.layoutScheme.setVisibility(View.VISIBLE);

				if (String.valueOf(getItem(position).getDiscountType()).equals(
						"1")) {
					// Type "1" is a percentage of the scheme's total item value; for example, 2000
					// at 10 gives 200, shown as "-200.00".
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

					// Type "2" is a fixed amount off, shown both as the label and as the deducted
					// price.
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

					// Type "3" gives free goods, so a quantity is shown and no price is deducted.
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

					// Reloading recomputes the bill and rebuilds the scheme list, so the deleted
					// scheme disappears and its discount is no longer subtracted.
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
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			// Not cancelable, so the user cannot change the order while totals are being
			// recomputed.
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				SoloApplication application = (SoloApplication) getApplication();
				// Runs off the UI thread. If the query throws, the field keeps its previous list
				// and onPostExecute works on that.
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

			// On a null or empty list the bill, item list and schemes on screen are left
			// unchanged.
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
					// Items with a null total price are skipped entirely, including their
					// discount.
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
							// For example, an item total of 500 at 10 percent adds 50 to the
							// discount.
							totalDiscout = totalDiscout
									+ Double.parseDouble(mOrderOfParticularCategory
											.get(i).getItemTotalPrice())
									* Double.parseDouble(mOrderOfParticularCategory
											.get(i).getDiscountPercentage())
									/ 100;
						}

					}
				}

				// Item-level discounts come off first; combo discounts are subtracted below. For
				// example, 1000 gross minus 100 item discount minus 50 combo gives 850.
				totalNetPrice = totalGrossPrice - totalDiscout;

				double totalDiscoutComboAll = 0;

				// Only applied ("1") schemes of the distributor picked in the dialog count toward
				// this bill.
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
						// The rows for this adapter are filtered to the selected distributor's
						// applied schemes.
						comboSchemesList.setAdapter(new ComboSchemesListAdatper(
								TakeOrder.this, R.layout.take_order_list_item,
								list));
						Helper.getListViewSize(comboSchemesList);
					} else {
						comboSchemesLayout.setVisibility(View.GONE);
					}
				}

				totalNetPrice = totalNetPrice - totalDiscoutComboAll;

				txtBillAmount.setText(String.format("%.2f",
						Double.parseDouble(String.valueOf(totalNetPrice))));

				// The separate discount field is cleared, and both amount fields show the same net
				// value.
				txtTotalDiscountPrice.setText("");
				txtBillAmountAfterDiscount.setText(String.format("%.2f",
						Double.parseDouble(String.valueOf(totalNetPrice))));

				// Invoice schemes are checked against the amount after both item and combo
				// discounts.
				CheckInvoiceSchemes(String.valueOf(totalNetPrice));
			}

			super.onPostExecute(response);
		}
	}

	/*
	 * AsyncTask to fetch Order List.
	 */
	class FetchOrderListOfAllDistributor extends AsyncTask<String, Void, Void> {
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

				// Computes each distributor's net amount in turn and checks its combo and invoice
				// schemes. No views are touched here, because this runs in the background.
				for (int j = 0; j < distinctDistributorDataListOfOrder.size(); j++) {

					mOrderOfParticularCategory = db
							.getOrderListByDistributorId(distinctDistributorDataListOfOrder
									.get(j).getDistributorId());

					if (mOrderOfParticularCategory != null
							&& mOrderOfParticularCategory.size() != 0) {
						// These fields are reset for each distributor, so after the loop they hold
						// only the last distributor's totals.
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

						// This is called before the combo list is read below, so any change it
						// makes to that list for this distributor is included in the sum.
						checkComboSchemesAll(
								String.valueOf(totalNetPrice),
								distinctDistributorDataListOfOrder
										.get(j).getDistributorId());

						double totalDiscoutComboAll = 0;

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

						// The invoice check for this distributor gets the net amount after item
						// and combo discounts.
						totalNetPrice = totalNetPrice - totalDiscoutComboAll;

						CheckInvoiceSchemesAll(
								String.valueOf(totalNetPrice),
								distinctDistributorDataListOfOrder.get(j)
										.getDistributorId());
					}
				}

			} catch (Exception e) {
				// Any exception stops the loop, and the remaining distributors are not processed.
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

			// The screen is refreshed by reloading the dialog's distributor, which recomputes its
			// totals on the UI thread.
			new FetchOrderListOfParticularDistributor()
			.execute(selectedDistributorIdOfDialog);

			super.onPostExecute(response);
		}
	}
}
