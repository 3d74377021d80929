package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.ComboSchemeBean;
import com.fennevex.pernodricard.dao.DiscountDAO;
import com.fennevex.pernodricard.dao.FocDetailData;
import com.fennevex.pernodricard.dao.InvoiceSchemeBean;
import com.fennevex.pernodricard.dao.OrderOfParticularCategoryBean;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.DiscountEngine;
import java.util.ArrayList;
import java.util.List;

/**
 * Order screen that works out the invoice-level scheme for each distributor's order and records
 * the result in invoiceSchemeListForAllOrderToSend, one InvoiceSchemeBean per call.
 */
public class TakeOrder extends Activity {

	// Application Class Object Decleration
	SoloApplication app;
	// List Decleration
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;

	// All Textview decleration
	TextView txtBillAmount, txtTotalDiscountPrice, txtItemName, txtItemCode,
			txtItemColor, txtItemQuantity, txtBillAmountAfterDiscount;

	// String Decleration
	String retailerId;
	String openDialogTextValue = "";

	// Database List
	List<DiscountDAO> mDiscountDAOInvoiceWiseList = null;
	List<DiscountDAO> discountDAOListInvoiceWiseAfterCheckingExNonEx = null;
	// Temp variable
	String selectedDistributorIdOfDialog;
	double tempNetPrice = 0.0;

	int selectedPositionOfInvoiceScheme = 0;
	List<DiscountDAO> tempDiscountDaoForId;

	List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend = null;

	List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;

	/**
	 * List adapter for the scheme dialog; each row is a single-choice row, and open schemes show
	 * "Open Scheme." instead of their description.
	 */
	class SchemesOnInvoiceAdapter extends ArrayAdapter<DiscountDAO> {

		// Invoice Scheme List Customized Adapter
		public SchemesOnInvoiceAdapter(Context context, int view, List<DiscountDAO> objectList) {
			super(context, view, objectList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled rows are reused as they are, and only the text and colour are reset below.
			View row = convertView;
			if (row == null) {
				LayoutInflater inflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Get Custom Row Layout with standard
				inflater.inflate(R.layout.layout_customized_textview, null);

				row = inflater.inflate(
						android.R.layout.simple_list_item_single_choice, null);
			}

			DiscountDAO object = (DiscountDAO) getItem(position);

			// The root of simple_list_item_single_choice is a CheckedTextView, so the row itself
			// can be cast to TextView.
			TextView item = (TextView) row;
			item.setText(object.getUserSchemeDescription());
			if (object.getIsOpenType().equals("1")) {
				item.setText("Open Scheme.");
			}

			item.setTextColor(getResources().getColor(R.color.txt_color));

			return row;

		}
	}

	/**
	 * Fetches the invoice schemes for this total and lets the user pick one in a dialog. The total
	 * must parse as a double, because it is parsed again when OK is pressed. A bean is added here
	 * directly only when no scheme applies; otherwise it is added when OK is pressed.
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

			// Any line item that already carries a discount id limits the invoice schemes to
			// non-exclusive ones.
			for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
				if (mOrderOfParticularCategory.get(i).getDiscountId() != null
						&& !mOrderOfParticularCategory.get(i).getDiscountId()
								.equals(""))
					hasValueOrder = true;
			}

			// A combo scheme counts only when it belongs to the dialog's distributor and its
			// status is not "2".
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

			discountDAOListInvoiceWiseAfterCheckingExNonEx = new ArrayList<DiscountDAO>();
			// When a line or combo discount exists, only schemes with exclusive type "2" are
			// offered; otherwise every fetched scheme is offered.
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

				final Dialog dialog = new Dialog(TakeOrder.this);
				dialog.setContentView(R.layout.schemes_dialog);
				dialog.setTitle("Choose Invoice Scheme");
				// Not cancelable, so OK is the only way to close the dialog and record a choice.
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

				for (int i = 0; i < tempDiscountDaoForId.size(); i++) {
					discountDAOListInvoiceWiseAfterCheckingExNonEx
							.remove(tempDiscountDaoForId.get(i));
				}

				// Only the first open scheme is kept, and it goes last, so row 0 (checked by
				// default) is a fixed scheme whenever one exists.
				if (tempDiscountDaoForId.size() > 0) {
					discountDAOListInvoiceWiseAfterCheckingExNonEx
							.add(tempDiscountDaoForId.get(0));
				}

				SchemesOnInvoiceAdapter schemesOnInvoiceAdapter = new SchemesOnInvoiceAdapter(
						TakeOrder.this,
						android.R.layout.simple_list_item_single_choice,
						discountDAOListInvoiceWiseAfterCheckingExNonEx);
				listView.setAdapter(schemesOnInvoiceAdapter);

				// Set selected Position 0
				listView.setItemChecked(0, true);
				// Reset so a choice from an earlier dialog cannot carry over; it matches the row
				// checked above.
				selectedPositionOfInvoiceScheme = 0;

				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The position indexes discountDAOListInvoiceWiseAfterCheckingExNonEx
						// after the open-scheme reordering, which is the same list the adapter
						// shows.
						selectedPositionOfInvoiceScheme = position;
					}
				});

				Button btnOkForSchemeDialog = (Button) dialog
						.findViewById(R.id.schemes_btn_ok);
				btnOkForSchemeDialog.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
								
								txtBillAmount.setText(String.format("%.2f",(Double.parseDouble(String.valueOf(totalNetPriceForInvoiceScheme)))));
								// Keeps the pre-discount total for use outside this dialog.
								tempNetPrice = Double.parseDouble(String.valueOf(totalNetPriceForInvoiceScheme));
								// Lets the user reopen the open-discount dialog by tapping the
								// scheme name; it only works while the name is clickable.
								txtItemName.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										showOpenDiscountDialog();

									}
								});

								if (discountDAOListInvoiceWiseAfterCheckingExNonEx
										.get(selectedPositionOfInvoiceScheme)
										.getIsOpenType().equals("1")) {

									// Cleared before the open-discount dialog is shown for a newly
									// chosen open scheme.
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

											// Percentage discount, for example a total of
											// "1000.00" at "12.5" gives p = 125.0, shown as
											// -125.00.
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

											// The discount is rounded to two decimals before it is
											// subtracted, so the stored net and discount agree.
											// For example, 999.99 at 10% gives p = 99.999, rounded
											// to 100.00, leaving a net of 899.99.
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

											// Fixed-amount discount, not rounded before
											// subtracting, for example 1000 - 150 = 850.0.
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

											// Free-item scheme. Only the first entry of
											// getFocDetailObjList is shown, so that list must not
											// be empty.
											txtItemColor.setText("-");
											txtItemName
													.setText(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx
															.get(selectedPositionOfInvoiceScheme)
															.getFocDetailObjList()
															.get(0))
															.getFreeItemName());
											txtItemCode
													.setText(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx
															.get(selectedPositionOfInvoiceScheme)
															.getFocDetailObjList()
															.get(0))
															.getFreeItemCode());
											txtItemQuantity
													.setText(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx
															.get(selectedPositionOfInvoiceScheme)
															.getFocDetailObjList()
															.get(0))
															.getTotalFreeQty());

											// Free items do not reduce the bill, so the recorded
											// discount is 0 and the net equals the total.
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
				// No scheme survives the exclusivity filter. A blank bean is still added so this
				// distributor has an entry, which requires invoiceSchemeListForAllOrderToSend to
				// be non-null.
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

			// No scheme was fetched for this total. The same blank bean is recorded as in the
			// filtered-out case.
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
	 * Non-interactive version for a given distributor. It applies the first scheme left after
	 * filtering, with no dialog and no open-scheme reordering, and records it through
	 * insertInvoiceSchemeInBean.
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

			for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
				// One discounted line item is enough, so the scan stops at the first one.
				if (mOrderOfParticularCategory.get(i).getDiscountId() != null
						&& !mOrderOfParticularCategory.get(i).getDiscountId().equals("")) {
					hasValueOrder = true;
					break;
				}
			}

			// Unlike the dialog version, any combo scheme for this distributor counts here,
			// whatever its status.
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

				// Always the first remaining scheme, reset because the field is shared with the
				// dialog version.
				selectedPositionOfInvoiceScheme = 0;
				
				if (discountDAOListInvoiceWiseAfterCheckingExNonEx
						.get(selectedPositionOfInvoiceScheme) != null)
					
					if (discountDAOListInvoiceWiseAfterCheckingExNonEx
							.get(selectedPositionOfInvoiceScheme)
							.getDiscountType().equals("1")) {
						
						// Same rounding as the dialog path: the discount is rounded to two
						// decimals first, so the net is the total minus the rounded discount.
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
				// Blank bean so every distributor processed has an entry, even when the filter
				// left nothing.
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

}
