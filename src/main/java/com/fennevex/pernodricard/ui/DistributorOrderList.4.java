package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.DistributorOrderDetailsBean;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.utility.Helper;
import java.util.List;

/**
 * Activity listing the lines of a distributor order, each of which can be accepted, rejected or
 * cut to a smaller quantity. Every change on a line re-runs the item, category-wise and combo
 * scheme checks, then the invoice total, then redraws both lists.
 */
public class DistributorOrderList extends Activity {

	ListView mLvOrderDetails;
	ListView mLvOrderComboDiscountDetails;

	List<DistributorOrderDetailsBean> mOrderDetailsList;

	/**
	 * Picks dialog sizes: when true, labels are 150 or 180 px wide with text size 15; otherwise 80
	 * or 150 px with text size 20.
	 */
	boolean isSmallLayoutActivated = false;

	/**
	 * Written just before every checkSchemesOfItem call in the adapter, so they always describe
	 * the line being changed.
	 */
	String selectedItemId, selectedItemQuantity, selectedDiscountId;

	TextView txtFreeItemName, txtFreeItemCode;

	OrderComboDiscountDetailsListAdapter orderComboDiscountDetailsListAdapter;

	/**
	 * Rows for mOrderDetailsList. All accept, reject and quantity logic lives in the click
	 * listeners built in getView.
	 */
	public class OrderDetailsListAdapter extends ArrayAdapter<DistributorOrderDetailsBean> {
		int resource;

		public OrderDetailsListAdapter(Context context, int resource,
				List<DistributorOrderDetailsBean> list) {
			super(context, resource, list);
			this.resource = resource;
		}

		class ViewHolder {
			public TextView txtItemName;
			public TextView txtItemCode;
			public TextView txtItemTotalPrice;
			public Button btnItemColor;
			public TextView txtStatus;
			public Button btnAccept;
			public Button btnReject;
			public Button btnItemAccQty;
			public LinearLayout layoutScheme;
			public TextView txtFreeItemName;
			public TextView txtFreeItemCode;
			public TextView txtFreeItemTotalQuantity;
			public TextView txtFreeItemTotalPrice;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder = new ViewHolder();
			LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
			View row = inflater.inflate(resource, parent, false);

			holder.txtItemName = (TextView) row
					.findViewById(R.id.distributor_order_details_item_txtitemname);
			holder.txtItemCode = (TextView) row
					.findViewById(R.id.distributor_order_details_item_txtitemcode);
			holder.btnItemColor = (Button) row
					.findViewById(R.id.distributor_order_details_item_btn_color);

			holder.btnItemAccQty = (Button) row
					.findViewById(R.id.distributor_order_details_item_btnApprQty);

			holder.txtItemTotalPrice = (TextView) row
					.findViewById(R.id.distributor_order_details_item_txt_total_price);
			holder.txtStatus = (TextView) row
					.findViewById(R.id.distributor_order_details_item_txtstatus);
			holder.btnAccept = (Button) row
					.findViewById(R.id.distributor_order_details_item_btnAccept);
			holder.btnReject = (Button) row
					.findViewById(R.id.distributor_order_details_item_btnReject);
			holder.txtFreeItemName = (TextView) row
					.findViewById(R.id.distributor_order_details_item_txtDisItemname);
			holder.txtFreeItemCode = (TextView) row
					.findViewById(R.id.distributor_order_details_item_txtDisItemcode);
			holder.txtFreeItemTotalQuantity = (TextView) row
					.findViewById(R.id.distributor_order_details_item_txtDisqty);
			holder.txtFreeItemTotalPrice = (TextView) row
					.findViewById(R.id.distributor_order_details_item_txtDisTotalPrice);
			holder.layoutScheme = (LinearLayout) row
					.findViewById(R.id.distributor_order_details_layout_scheme);

			row.setTag(holder);

			holder.txtItemName.setText(getItem(position).getItemName());
			holder.txtItemCode.setText(getItem(position).getItemCode());

			// The button shows the accepted quantity; tapping it opens the quantity editor for the
			// line's colour type.
			holder.btnItemAccQty.setText(getItem(position).getItemQuantityAccepted());

			// Status codes: 1 = new, 2 = accepted, 3 = rejected
			if (getItem(position).getStatus().equals("1")) {
				holder.txtStatus.setText("New");
			} else if (getItem(position).getStatus().equals("2")) {
				holder.txtStatus.setText("Acc");
			} else if (getItem(position).getStatus().equals("3")) {
				holder.txtStatus.setText("Rej");
			}
			// A status other than 1, 2 or 3 leaves txtStatus as inflated, and getStatus() must be
			// non-null here. Colour types 1, 2 and 3 are no colour, assorted and multicolour. The
			// ordered quantity goes in brackets, and the button is disabled because edits go
			// through the quantity button.
			if (getItem(position).getItemColorType() == 1) {
				holder.btnItemColor.setText("No Color\n(" + getItem(position).getItemQuantity() + ")");
				holder.btnItemColor.setEnabled(false);
			} else if (getItem(position).getItemColorType() == 2) {
				holder.btnItemColor
						.setText("Assorted\n(" + getItem(position).getItemQuantity() + ")");
				holder.btnItemColor.setEnabled(false);
			} else if (getItem(position).getItemColorType() == 3) {
				holder.btnItemColor.setText(
						"MultiColor\n(" + getItem(position).getItemQuantity() + ")");
				holder.btnItemColor.setEnabled(false);
			}

			// A blank or null total leaves the inflated text; otherwise "1500.0" shows as
			// "1500.00".
			if (getItem(position).getItemTotalPrice() != null
					&& !getItem(position).getItemTotalPrice().equals("")) {

				holder.txtItemTotalPrice.setText(String.format("%.2f",
						Double.parseDouble(getItem(position).getItemTotalPrice())));
			}

			// A rejected line always hides its scheme, whatever its discount status. For the other
			// branches, getDiscountStatus() must be non-null once a discount id is set.
			if (getItem(position).getStatus().equals("3")) {
				holder.layoutScheme.setVisibility(View.GONE);
			} else if (getItem(position).getDiscountId() != null
					&& !getItem(position).getDiscountId().equals("")) {
				// Discount status 4 shows the scheme and 5 hides it; any other status leaves the
				// layout as inflated.
				if (getItem(position).getDiscountStatus().equals("4")) {
					holder.layoutScheme.setVisibility(View.VISIBLE);
					// String.valueOf lets the same test work whether the discount type is held as
					// a number or a string. Types are 1 percentage, 2 fixed amount and 3 free
					// item.
					if (String.valueOf(getItem(position).getDiscountType()).equals("1")) {
						double discountAmount = 0;

						// Example: a total of 1500.0 at 12.5 percent gives 187.5, shown as
						// "-187.50". If either value fails to parse, the amount stays 0 and shows
						// "-0.00".
						try {
							discountAmount = (Double.parseDouble(getItem(position).getItemTotalPrice()) * Double
									.parseDouble(getItem(position).getDiscountPercentage()))
									/ 100;
						} catch (Exception e) {
							e.printStackTrace();
						}

						holder.txtFreeItemCode.setText("-");
						holder.txtFreeItemName
								.setText(getItem(position).getDiscountPercentage() + "% Off");
						holder.txtFreeItemTotalQuantity.setText("-");
						holder.txtFreeItemTotalPrice
								.setText("-" + String.format("%.2f", Double.parseDouble(
										String.valueOf(discountAmount))));
					} else if (String.valueOf(getItem(position).getDiscountType()).equals("2")) {
						// The fixed amount is shown as stored and must parse as a double, or
						// getView throws. "50" shows as "-50.00".
						holder.txtFreeItemCode.setText("-");
						holder.txtFreeItemName
								.setText("Rs. " + getItem(position).getTotalDiscountAmount() + " Off");
						holder.txtFreeItemTotalQuantity.setText("-");
						holder.txtFreeItemTotalPrice
								.setText("-" + String.format("%.2f", Double.parseDouble(
										getItem(position).getTotalDiscountAmount())));
					} else if (String.valueOf(getItem(position).getDiscountType()).equals("3")) {

						// A free item has no price of its own, so only the name, code and quantity
						// are filled.
						holder.txtFreeItemName.setText(getItem(position).getFreeItemName());
						holder.txtFreeItemCode.setText(getItem(position).getFreeItemCode());
						holder.txtFreeItemTotalQuantity
								.setText(getItem(position).getFreeItemTotalQuantity());
						holder.txtFreeItemTotalPrice.setText("-");
					}

				} else if (getItem(position).getDiscountStatus().equals("5")) {
					holder.layoutScheme.setVisibility(View.GONE);
				}
			} else {
				holder.layoutScheme.setVisibility(View.GONE);
			}

			holder.btnAccept.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Re-accepting a rejected line restores the full ordered quantity, not any
					// earlier partial one.
					if (getItem(position).getStatus().equals("3")) {

						getItem(position).setStatus("2");
						// Example: 6 at 250.0 gives 1500.0, stored as "1500.0". The quantity must
						// be an integer string and the price a double string; a parse failure here
						// is not caught.
						double totalPrice = (double) Integer.parseInt(getItem(position).getItemQuantity())
								* Double.parseDouble(getItem(position).getItemPrice());
						getItem(position).setItemTotalPrice(String.valueOf(totalPrice));
						getItem(position).setItemQuantityAccepted(getItem(position).getItemQuantity());
						// getColor() must be non-null here. Each colour is reset to its full
						// ordered quantity and its accepted tag id and value are cleared.
						for (int i = 0; i < getItem(position).getColor().size(); i++) {
							double colorWisePrice = (double) Integer
									.parseInt(getItem(position).getColor().get(i).getColorQuantity())
									* Double.parseDouble(getItem(position).getItemPrice());
							getItem(position).getColor().get(i)
									.setColorWiseTotalPrice(String.valueOf(colorWisePrice));
							getItem(position).getColor().get(i).setColorQuantityAccepted(
									getItem(position).getColor().get(i).getColorQuantity());
							getItem(position).getColor().get(i).setAcceptedTagId("");
							getItem(position).getColor().get(i).setAcceptedTagValue("");
						}

						// checkSchemesOfItem runs before the discount status changes, so it still
						// sees the line's previous discount status.
						if (getItem(position).getDiscountId() != null
								&& !getItem(position).getDiscountId().equals("")) {
							selectedItemId = getItem(position).getItemId();
							selectedItemQuantity = getItem(position).getItemQuantity();
							selectedDiscountId = getItem(position).getDiscountId();
							checkSchemesOfItem(position);
							getItem(position).setDiscountStatus("4");

						}

						if (isSelectedItemExistInCategoryWiseList(getItem(position).getItemId())) {
							chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(
									getItem(position).getItemId());
						}

						// Order kept in every path: item scheme, category-wise scheme, combo
						// schemes, invoice total, then redraw. The invoice comes after all scheme
						// updates.
						CheckComboSchemes();
						// Setting the adapter again rebuilds every combo row from the current
						// data.
						mLvOrderComboDiscountDetails.setAdapter(orderComboDiscountDetailsListAdapter);
						Helper.getListViewSize(mLvOrderComboDiscountDetails);

						calculateInvoiceAmount();

						notifyDataSetChanged();
						Helper.getListViewSize(mLvOrderDetails);
					} else {
						// Accepting a line that is not rejected only changes its status. Accepted
						// quantity, totals and schemes stay as they were.
						getItem(position).setStatus("2");
						notifyDataSetChanged();
						Helper.getListViewSize(mLvOrderDetails);
					}

				}
			});

			holder.btnReject.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Status and totals are zeroed before any scheme or invoice step runs.
					getItem(position).setStatus("3");
					getItem(position).setItemTotalPrice("0.00");
					if (getItem(position).getColor() != null
							&& getItem(position).getColor().size() > 0) {
						for (int j = 0; j < getItem(position).getColor().size(); j++) {
							getItem(position).getColor().get(j).setColorWiseTotalPrice("0.00");
						}
					}

					// No-colour and assorted lines zero only the line count; multicolour lines
					// also zero each colour.
					if (getItem(position).getItemColorType() == 1) {
						getItem(position).setItemQuantityAccepted("0");

					} else if (getItem(position).getItemColorType() == 2) {

						getItem(position).setItemQuantityAccepted("0");

					} else if (getItem(position).getItemColorType() == 3) {
						for (int i = 0; i < getItem(position).getColor().size(); i++) {
							getItem(position).setItemQuantityAccepted("0");
							getItem(position).getColor().get(i).setColorQuantityAccepted("0");
						}

					}

					showDisapproveDialog(position);

					if (getItem(position).getDiscountId() != null
							&& !getItem(position).getDiscountId().equals("")) {
						selectedItemId = getItem(position).getItemId();
						// On reject the selected quantity is still the ordered quantity, not 0.
						// The discount status becomes 5 only after the check.
						selectedItemQuantity = getItem(position).getItemQuantity();
						selectedDiscountId = getItem(position).getDiscountId();
						checkSchemesOfItem(position);

						getItem(position).setDiscountStatus("5");

					}

					if (isSelectedItemExistInCategoryWiseList(getItem(position).getItemId())) {
						chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(
								getItem(position).getItemId());
					}

					CheckComboSchemes();
					mLvOrderComboDiscountDetails.setAdapter(orderComboDiscountDetailsListAdapter);
					Helper.getListViewSize(mLvOrderComboDiscountDetails);

					calculateInvoiceAmount();

					notifyDataSetChanged();
					Helper.getListViewSize(mLvOrderDetails);

				}
			});

			// Opens an editor that depends on the colour type; colour types other than 1 to 3 do
			// nothing.
			holder.btnItemAccQty.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (getItem(position).getItemColorType() == 3) {

						// A rejected line must first be confirmed back to accepted; YES repeats
						// the full restore done by the accept button.
						if (getItem(position).getStatus().equals("3")) {

							AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(
									DistributorOrderList.this);
							myAlertDialog.setTitle("Rejected Item");
							myAlertDialog.setMessage("Do you want to accept this item");
							myAlertDialog.setPositiveButton("YES",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											getItem(position).setStatus("2");
											double totalPrice = (double) Integer
													.parseInt(getItem(position).getItemQuantity())
													* Double.parseDouble(getItem(position).getItemPrice());
											getItem(position).setItemTotalPrice(String.valueOf(totalPrice));
											getItem(position).setItemQuantityAccepted(
													getItem(position).getItemQuantity());
											for (int i = 0; i < getItem(position).getColor().size(); i++) {
												double colorWisePrice = (double) Integer.parseInt(
														getItem(position).getColor().get(i).getColorQuantity())
														* Double.parseDouble(getItem(position).getItemPrice());
												getItem(position).getColor().get(i)
														.setColorWiseTotalPrice(String.valueOf(colorWisePrice));
												getItem(position).getColor().get(i).setColorQuantityAccepted(
														getItem(position).getColor().get(i).getColorQuantity());

												getItem(position).getColor().get(i).setAcceptedTagId("");
												getItem(position).getColor().get(i).setAcceptedTagValue("");

											}

											if (getItem(position).getDiscountId() != null
													&& !getItem(position).getDiscountId()
															.equals("")) {
												selectedItemId = getItem(position).getItemId();
												selectedItemQuantity = getItem(position).getItemQuantity();
												selectedDiscountId = getItem(position).getDiscountId();
												checkSchemesOfItem(position);
												getItem(position).setDiscountStatus("4");

											}

											if (isSelectedItemExistInCategoryWiseList(
													getItem(position).getItemId())) {
												chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(
														getItem(position).getItemId());
											}

											CheckComboSchemes();
											mLvOrderComboDiscountDetails.setAdapter(orderComboDiscountDetailsListAdapter);
											Helper.getListViewSize(mLvOrderComboDiscountDetails);

											calculateInvoiceAmount();

											notifyDataSetChanged();
											Helper.getListViewSize(mLvOrderDetails);

										}
									});
							myAlertDialog.setNegativeButton("NO",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {

											// NO only closes the prompt; the line stays rejected.
											dialog.cancel();

										}
									});
							myAlertDialog.show();
						} else {

							// Multicolour editor: one field per colour, capped at that colour's
							// ordered quantity.
							final Dialog dialog = new Dialog(DistributorOrderList.this);
							dialog.setContentView(R.layout.color_dialog);
							dialog.setTitle("Fill Quantity Color Wise");
							// Resizing keeps the fields visible above the soft keyboard.
							dialog.getWindow().setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
							LinearLayout llDialog = (LinearLayout) dialog
									.findViewById(R.id.lin_layout_color_dialog);

							llDialog.setBackgroundColor(getResources().getColor(R.color.bg_color));
							RadioButton rbAssorted = (RadioButton) dialog.findViewById(R.id.rb_assorted);
							RadioButton rbMultiColor = (RadioButton) dialog.findViewById(R.id.rb_multicolor);
							LinearLayout linearlayoutAssorted = (LinearLayout) dialog
									.findViewById(R.id.linearlayout_assorted);
							LinearLayout linearlayoutMultiColor = (LinearLayout) dialog
									.findViewById(R.id.linearlayout_multicolor);
							LinearLayout linearlayoutRemain = (LinearLayout) dialog
									.findViewById(R.id.color_dialog_ll_remains);
							LinearLayout linearlayoutTotal = (LinearLayout) dialog
									.findViewById(R.id.color_dialog_ll_total);
							TextView txtRemains = (TextView) dialog.findViewById(R.id.color_dialog_txt_remains);
							TextView txtTotal = (TextView) dialog.findViewById(R.id.color_dialog_txt_total);

							// The layout is shared by all editors; only the multicolour section is
							// shown here.
							rbAssorted.setVisibility(View.GONE);
							rbMultiColor.setVisibility(View.GONE);
							linearlayoutAssorted.setVisibility(View.GONE);
							linearlayoutMultiColor.setVisibility(View.VISIBLE);
							linearlayoutRemain.setVisibility(View.GONE);
							linearlayoutTotal.setVisibility(View.GONE);
							txtRemains.setVisibility(View.GONE);
							txtTotal.setVisibility(View.GONE);
							// With no colours no fields are built, and OK then totals 0 and asks
							// whether to reject the line.
							final int n = getItem(position).getColor().size();
							final LinearLayout[] l = new LinearLayout[n];
							final TextView[] txtColorName = new TextView[n];
							final EditText[] edColorQuantity = new EditText[n];
							InputFilter filter_new = new InputFilter() {

								@Override
								public CharSequence filter(CharSequence source, int start, int end,
										Spanned dest, int dstart, int dend) {
									String s = source.toString();
									if (!s.matches("^[0-9]*$")) {
										return "";
									}
									return null;
								}
							};

							try {
								edColorQuantity[n].setFilters(new InputFilter[] { filter_new });
							} catch (Exception e) {

							}

							// rowLayout is the column being filled. rowLayoutValue is true only
							// until the first column exists.
							LinearLayout rowLayout = null;
							boolean rowLayoutValue = true;

							// Colour fields are grouped into vertical columns; the first column
							// holds checkLin fields, the limit grows with each later column
							int checkLin = 4;
							// With the normal layout, columns hold fields 0-3, 4-7 and 8-11. At
							// j=4 the else branch starts a column and sets checkLin to 8 with
							// count 2; at j=8 it sets checkLin to 12.
							int count = 2;
							for (int j = 0; j < n; j++) {

								l[j] = new LinearLayout(DistributorOrderList.this);

								android.view.ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
										ViewGroup.LayoutParams.WRAP_CONTENT,
										ViewGroup.LayoutParams.WRAP_CONTENT);
								l[j].setLayoutParams(layoutParams);

								LinearLayout.LayoutParams params;

								if (isSmallLayoutActivated) {
									// LayoutParams sizes are raw pixels, not dp.
									params = new LinearLayout.LayoutParams(150,
											ViewGroup.LayoutParams.WRAP_CONTENT);
								} else {
									params = new LinearLayout.LayoutParams(80,
											ViewGroup.LayoutParams.WRAP_CONTENT);
								}

								params.setMargins(20, 0, 0, 0);
								txtColorName[j] = new TextView(DistributorOrderList.this);
								txtColorName[j].setLayoutParams(params);

								if (isSmallLayoutActivated) {
									txtColorName[j].setTextSize(15);
								} else {
									txtColorName[j].setTextSize(20);
								}

								edColorQuantity[j] = new EditText(DistributorOrderList.this);

								layoutParams = new ViewGroup.LayoutParams(100,
										ViewGroup.LayoutParams.WRAP_CONTENT);
								edColorQuantity[j].setLayoutParams(layoutParams);

								// The phone keypad also offers +, * and #; the filter set below
								// drops them.
								edColorQuantity[j].setRawInputType(InputType.TYPE_CLASS_PHONE);
								edColorQuantity[j].setSingleLine();
								edColorQuantity[j].setTag(j);

								edColorQuantity[j].setSingleLine(false);

								// Returning "" drops the whole inserted chunk if any character is
								// not a digit, and null keeps it. Pasting "12a" inserts nothing,
								// while deletions pass because an empty source matches.
								InputFilter filter2 = new InputFilter() {

									@Override
									public CharSequence filter(CharSequence source, int start, int end,
											Spanned dest, int dstart, int dend) {
										String s = source.toString();
										if (!s.matches("^[0-9]*$")) {
											return "";
										}
										return null;
									}
								};

								edColorQuantity[j].setFilters(new InputFilter[] { filter2 });

								txtColorName[j]
										.setText(getItem(position).getColor().get(j).getColorCode() + "("
												+ getItem(position).getColor().get(j).getColorQuantity() + ")");
								// Prefilled with the colour's current accepted quantity.
								edColorQuantity[j].setText(
										getItem(position).getColor().get(j).getColorQuantityAccepted());
								l[j].addView(txtColorName[j]);
								l[j].addView(edColorQuantity[j]);

								// Runs only for j=0, creating the first column and focusing its
								// field.
								if (rowLayoutValue) {
									edColorQuantity[0].requestFocus();
									rowLayout = new LinearLayout(DistributorOrderList.this);
									layoutParams = new ViewGroup.LayoutParams(
											ViewGroup.LayoutParams.WRAP_CONTENT,
											ViewGroup.LayoutParams.WRAP_CONTENT);
									rowLayout.setLayoutParams(layoutParams);
									rowLayout.setOrientation(LinearLayout.VERTICAL);
									rowLayoutValue = false;
								}

								if (j < checkLin) {
									rowLayout.addView(l[j]);
									boolean rowLayoutAdded;
									// A full column is attached here. The flag stops the last
									// field attaching the same column twice, which addView rejects
									// with IllegalStateException because the view already has a
									// parent.
									if (j == checkLin - 1) {
										linearlayoutMultiColor.addView(rowLayout);
										rowLayoutAdded = true;
									} else {
										rowLayoutAdded = false;
									}
									if (j == n - 1 && !rowLayoutAdded) {
										linearlayoutMultiColor.addView(rowLayout);
									}

								} else {
									// A field past the limit starts a new column and raises the
									// limit.
									rowLayout = new LinearLayout(DistributorOrderList.this);
									layoutParams = new ViewGroup.LayoutParams(
											ViewGroup.LayoutParams.WRAP_CONTENT,
											ViewGroup.LayoutParams.WRAP_CONTENT);
									rowLayout.setLayoutParams(layoutParams);
									rowLayout.setOrientation(LinearLayout.VERTICAL);
									rowLayout.addView(l[j]);

									if (isSmallLayoutActivated) {
										checkLin = 1 * count;
									} else {
										checkLin = 4 * count;
									}
									count = count + 1;
									// The last field closes whatever column it opened.
									if (j == n - 1) {
										linearlayoutMultiColor.addView(rowLayout);
									}
								}

								edColorQuantity[j].addTextChangedListener(
										new EditTextWatcher(position, j));

							}

							Button btnOk = (Button) dialog.findViewById(R.id.btn_color_ok);
							btnOk.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Stays true only if every field passes.
									boolean chkExceedQuantity = true;

									// Old errors are cleared first, so only the current failure is
									// marked.
									for (int j = 0; j < n; j++) {
										edColorQuantity[j].setError(null);
									}

									for (int j = 0; j < n; j++) {

										// Checking stops at the first failing field, so only one
										// error shows at a time.
										if (!edColorQuantity[j].getText().toString().equals("")) {
											try {
												// Example: ordered 5 and entered 7 marks the field.
												// Digits alone can still overflow an int:
												// "3000000000" is above 2147483647, so parsing
												// throws and the error screen opens while the dialog
												// stays open.
												if (Integer.parseInt(getItem(position).getColor().get(j)
														.getColorQuantity()) < Integer
																.parseInt(edColorQuantity[j].getText()
																		.toString())) {
													chkExceedQuantity = false;
													edColorQuantity[j]
															.setError(getErrorString(
																	"Quantity greater than total quantity"));
													break;
												}
											} catch (Exception exception) {
												Intent intentErrorScreen = new Intent(
														DistributorOrderList.this, ErrorScreen.class);
												intentErrorScreen.putExtra("title", "Number error");
												intentErrorScreen.putExtra("description",
														"Quantity too large to process");
												intentErrorScreen.putExtra("savedCode", "");
												startActivity(intentErrorScreen);
												chkExceedQuantity = false;
												break;
											}
										} else {
											// An empty field is not taken as zero; the user must
											// type 0.
											chkExceedQuantity = false;
											edColorQuantity[j].setError(
													getErrorString("Pls fill quantity or 0"));
											break;
										}

									}

									if (chkExceedQuantity) {
										int totalQuantity = 0;

										for (int i = 0; i < n; i++) {
											if (edColorQuantity[i].getText().toString().equals("")) {
												getItem(position).getColor().get(i)
														.setColorQuantityAccepted("0");
											} else {
												getItem(position).getColor().get(i).setColorQuantityAccepted(
														edColorQuantity[i].getText().toString());
											}
											// Example: 3 accepted at 120.0 gives 360.0 for that
											// colour.
											double colorWisePrice = (double) Integer.parseInt(
													getItem(position).getColor().get(i)
															.getColorQuantityAccepted())
													* Double.parseDouble(getItem(position).getItemPrice());
											getItem(position).getColor().get(i)
													.setColorWiseTotalPrice(String.valueOf(colorWisePrice));

											totalQuantity = totalQuantity + Integer
													.parseInt(getItem(position).getColor().get(i)
															.getColorQuantityAccepted());

										}
										// All colours at zero asks to reject the line. Colour
										// quantities and prices are written before this prompt, so
										// NO keeps them while the line's status and totals stay
										// unchanged.
										if (totalQuantity == 0) {

											AlertDialog.Builder rejectDialog = new AlertDialog.Builder(
													DistributorOrderList.this);
											rejectDialog.setTitle("Confirm...");
											rejectDialog.setMessage("Do you want to reject this item");
											rejectDialog.setPositiveButton("YES",
													new DialogInterface.OnClickListener() {

														@Override
														public void onClick(DialogInterface dialogInterface,
																int which) {

															mOrderDetailsList.get(position).setStatus("3");
															mOrderDetailsList.get(position)
																	.setItemTotalPrice("0.00");

															for (int i = 0; i < getItem(position).getColor()
																	.size(); i++) {
																getItem(position).getColor().get(i)
																		.setColorWiseTotalPrice("0.00");
															}

															for (int i = 0; i < getItem(position).getColor()
																	.size(); i++) {
																getItem(position).setItemQuantityAccepted("0");
																getItem(position).getColor().get(i)
																		.setColorQuantityAccepted("0");
															}

															showDisapproveDialog(position);

															if (getItem(position).getDiscountId() != null
																	&& !getItem(position).getDiscountId()
																			.equals("")) {
																selectedItemId = getItem(position).getItemId();
																selectedItemQuantity = getItem(position)
																		.getItemQuantity();
																selectedDiscountId = getItem(position)
																		.getDiscountId();
																checkSchemesOfItem(position);
																getItem(position).setDiscountStatus("5");

															}

															CheckComboSchemes();
															mLvOrderComboDiscountDetails
																	.setAdapter(orderComboDiscountDetailsListAdapter);
															Helper.getListViewSize(
																	mLvOrderComboDiscountDetails);

															calculateInvoiceAmount();

															notifyDataSetChanged();
															Helper.getListViewSize(mLvOrderDetails);
															// Closes the quantity dialog as well as the prompt.
															dialog.dismiss();
														}
													});
											rejectDialog.setNegativeButton("NO",
													new DialogInterface.OnClickListener() {

														@Override
														public void onClick(DialogInterface dialog, int which) {
															// Here dialog is the prompt's own interface, so NO
															// closes only the prompt and leaves the quantity
															// dialog open.
															dialog.cancel();

														}
													});
											rejectDialog.show();
										} else {
											// Partial acceptance: colours of 2 and 3 at 120.0
											// store "5" accepted and "600.0" as the total.
											getItem(position)
													.setItemQuantityAccepted(String.valueOf(totalQuantity));
											double totalPrice = Double.parseDouble(
													getItem(position).getItemPrice())
													* (double) Integer
															.parseInt(getItem(position)
																	.getItemQuantityAccepted());
											getItem(position).setItemTotalPrice(String.valueOf(totalPrice));

											selectedItemId = getItem(position).getItemId();
											// Scheme checks get the accepted sum here, not the
											// ordered quantity.
											selectedItemQuantity = String.valueOf(totalQuantity);
											selectedDiscountId = getItem(position).getDiscountId();

											// This path leaves the discount status unchanged.
											if (selectedDiscountId != null
													&& !selectedDiscountId.equals("")) {
												checkSchemesOfItem(position);
											}

											CheckComboSchemes();
											mLvOrderComboDiscountDetails
													.setAdapter(orderComboDiscountDetailsListAdapter);
											Helper.getListViewSize(mLvOrderComboDiscountDetails);

											calculateInvoiceAmount();

											notifyDataSetChanged();
											Helper.getListViewSize(mLvOrderDetails);
											dialog.dismiss();

										}

									}

								}
							});
							dialog.show();
						}
					} else if (getItem(position).getItemColorType() == 2) {

						// Assorted lines use one quantity field for the whole line.
						if (getItem(position).getStatus().equals("3")) {

							AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(
									DistributorOrderList.this);
							myAlertDialog.setTitle("Rejected Item");
							myAlertDialog.setMessage("Do you want to accept this item");
							myAlertDialog.setPositiveButton("YES",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {

											getItem(position).setStatus("2");
											double totalPrice = (double) Integer
													.parseInt(getItem(position).getItemQuantity())
													* Double.parseDouble(getItem(position).getItemPrice());
											getItem(position).setItemTotalPrice(String.valueOf(totalPrice));
											getItem(position).setItemQuantityAccepted(
													getItem(position).getItemQuantity());
											for (int i = 0; i < getItem(position).getColor().size(); i++) {
												double colorWisePrice = (double) Integer.parseInt(
														getItem(position).getColor().get(i).getColorQuantity())
														* Double.parseDouble(getItem(position).getItemPrice());
												getItem(position).getColor().get(i)
														.setColorWiseTotalPrice(String.valueOf(colorWisePrice));
												getItem(position).getColor().get(i).setColorQuantityAccepted(
														getItem(position).getColor().get(i).getColorQuantity());

												getItem(position).getColor().get(i).setAcceptedTagId("");
												getItem(position).getColor().get(i).setAcceptedTagValue("");

											}

											if (getItem(position).getDiscountId() != null
													&& !getItem(position).getDiscountId()
															.equals("")) {
												selectedItemId = getItem(position).getItemId();
												selectedItemQuantity = getItem(position).getItemQuantity();
												selectedDiscountId = getItem(position).getDiscountId();
												checkSchemesOfItem(position);
												getItem(position).setDiscountStatus("4");

											}

											CheckComboSchemes();
											mLvOrderComboDiscountDetails.setAdapter(orderComboDiscountDetailsListAdapter);
											Helper.getListViewSize(mLvOrderComboDiscountDetails);

											calculateInvoiceAmount();

											notifyDataSetChanged();
											Helper.getListViewSize(mLvOrderDetails);
										}
									});
							myAlertDialog.setNegativeButton("NO",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {

											dialog.cancel();

										}
									});
							myAlertDialog.show();
						} else {

							final Dialog dialog = new Dialog(DistributorOrderList.this);
							dialog.setContentView(R.layout.color_dialog);
							dialog.setTitle("Fill Quantity");
							dialog.getWindow().setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
							LinearLayout llDialog = (LinearLayout) dialog
									.findViewById(R.id.lin_layout_color_dialog);

							llDialog.setBackgroundColor(getResources().getColor(R.color.bg_color));
							RadioButton rbAssorted = (RadioButton) dialog.findViewById(R.id.rb_assorted);
							RadioButton rbMultiColor = (RadioButton) dialog.findViewById(R.id.rb_multicolor);
							LinearLayout linearlayoutAssorted = (LinearLayout) dialog
									.findViewById(R.id.linearlayout_assorted);
							LinearLayout linearlayoutMultiColor = (LinearLayout) dialog
									.findViewById(R.id.linearlayout_multicolor);
							LinearLayout linearlayoutRemain = (LinearLayout) dialog
									.findViewById(R.id.color_dialog_ll_remains);
							LinearLayout linearlayoutTotal = (LinearLayout) dialog
									.findViewById(R.id.color_dialog_ll_total);
							TextView txtRemains = (TextView) dialog.findViewById(R.id.color_dialog_txt_remains);
							TextView txtTotal = (TextView) dialog.findViewById(R.id.color_dialog_txt_total);

							rbAssorted.setVisibility(View.GONE);
							rbMultiColor.setVisibility(View.GONE);
							// Only the single-field section is shown.
							linearlayoutAssorted.setVisibility(View.VISIBLE);
							linearlayoutMultiColor.setVisibility(View.GONE);
							linearlayoutRemain.setVisibility(View.GONE);
							linearlayoutTotal.setVisibility(View.GONE);
							txtRemains.setVisibility(View.GONE);
							txtTotal.setVisibility(View.GONE);

							TextView textViewAssorted = new TextView(DistributorOrderList.this);

							if (isSmallLayoutActivated) {
								android.view.ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(180,
										ViewGroup.LayoutParams.WRAP_CONTENT);
								textViewAssorted.setLayoutParams(layoutParams);
								textViewAssorted.setTextSize(15);
							} else {
								android.view.ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(150,
										ViewGroup.LayoutParams.WRAP_CONTENT);
								textViewAssorted.setLayoutParams(layoutParams);
								textViewAssorted.setTextSize(20);
							}

							textViewAssorted.setText(
									"Assorted(" + getItem(position).getItemQuantity() + ")");
							textViewAssorted.setTextColor(Color.BLACK);

							final EditText edTextAssortedColorQuantity = new EditText(DistributorOrderList.this);

							android.view.ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(100,
									ViewGroup.LayoutParams.WRAP_CONTENT);
							edTextAssortedColorQuantity.setLayoutParams(layoutParams);

							edTextAssortedColorQuantity.setRawInputType(InputType.TYPE_CLASS_PHONE);
							edTextAssortedColorQuantity.setSingleLine();
							// Prefilled with the line's current accepted quantity.
							edTextAssortedColorQuantity.setText(getItem(position).getItemQuantityAccepted());

							InputFilter filter2 = new InputFilter() {

								@Override
								public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
										int dstart, int dend) {
									String s = source.toString();
									if (!s.matches("^[0-9]*$")) {
										return "";
									}
									return null;
								}
							};

							edTextAssortedColorQuantity.setFilters(new InputFilter[] { filter2 });

							linearlayoutAssorted.addView(textViewAssorted);
							linearlayoutAssorted.addView(edTextAssortedColorQuantity);

							Button btnOk = (Button) dialog.findViewById(R.id.btn_color_ok);
							btnOk.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {

									// -1 marks an empty quantity field
									int totalQuantity = -1;
									try {
										// The ordered quantity is parsed inside the try, so a bad
										// stored value also ends on the error screen.
										int orderedQuantity = Integer.parseInt(getItem(position).getItemQuantity());

										// An empty field leaves totalQuantity at -1. That passes
										// the limit test and matches neither branch below, so only
										// the error shows and the dialog stays open.
										if (edTextAssortedColorQuantity.getText().toString().equals("")) {
											edTextAssortedColorQuantity
													.setError(getErrorString("Pls fill quantity or 0"));
										} else {
											totalQuantity = Integer.parseInt(
													edTextAssortedColorQuantity.getText().toString());
										}

										// Example: ordered 10 and entered 12 marks the field and
										// keeps the dialog open.
										if (totalQuantity > orderedQuantity) {
											edTextAssortedColorQuantity.setError(
													getErrorString("Quantity greater than total quantity"));
											return;
										}

										if (totalQuantity == 0) {

											AlertDialog.Builder rejectDialog = new AlertDialog.Builder(
													DistributorOrderList.this);
											rejectDialog.setTitle("Confirm...");
											rejectDialog.setMessage("Do you want to reject this item");
											rejectDialog.setPositiveButton("YES",
													new DialogInterface.OnClickListener() {

														@Override
														public void onClick(DialogInterface dialogInterface,
																int which) {

															mOrderDetailsList.get(position).setStatus("3");
															mOrderDetailsList.get(position)
																	.setItemTotalPrice("0.00");

															for (int i = 0; i < getItem(position).getColor()
																	.size(); i++) {
																getItem(position).getColor().get(i)
																		.setColorWiseTotalPrice("0.00");
															}

															getItem(position).setItemQuantityAccepted("0");

															showDisapproveDialog(position);

															if (getItem(position).getDiscountId() != null
																	&& !getItem(position).getDiscountId()
																			.equals("")) {
																selectedItemId = getItem(position).getItemId();
																selectedItemQuantity = getItem(position)
																		.getItemQuantity();
																selectedDiscountId = getItem(position)
																		.getDiscountId();
																checkSchemesOfItem(position);
																getItem(position).setDiscountStatus("5");

															}

															CheckComboSchemes();
															mLvOrderComboDiscountDetails
																	.setAdapter(orderComboDiscountDetailsListAdapter);
															Helper.getListViewSize(
																	mLvOrderComboDiscountDetails);

															calculateInvoiceAmount();

															notifyDataSetChanged();
															Helper.getListViewSize(mLvOrderDetails);
															dialog.dismiss();
														}
													});
											rejectDialog.setNegativeButton("NO",
													new DialogInterface.OnClickListener() {

														@Override
														public void onClick(DialogInterface dialog, int which) {
															// This dialog is the prompt's interface, so NO
															// leaves the quantity dialog open.
															dialog.cancel();

														}
													});
											rejectDialog.show();
										} else if (totalQuantity > 0) {

											// Example: 8 accepted at 250.0 stores "8" and
											// "2000.0".
											getItem(position)
													.setItemQuantityAccepted(String.valueOf(totalQuantity));
											double totalPrice = Double.parseDouble(
													getItem(position).getItemPrice())
													* (double) Integer
															.parseInt(getItem(position)
																	.getItemQuantityAccepted());
											getItem(position).setItemTotalPrice(String.valueOf(totalPrice));

											selectedItemId = getItem(position).getItemId();
											selectedItemQuantity = String.valueOf(totalQuantity);
											selectedDiscountId = getItem(position).getDiscountId();

											if (selectedDiscountId != null
													&& !selectedDiscountId.equals("")) {
												checkSchemesOfItem(position);
												// Larger values were refused above, so discount
												// status 4 is set only on full acceptance. Ordered
												// 10 with 10 accepted sets it; with 8 accepted it
												// stays unchanged.
												if (getItem(position).getItemQuantity() != null
														&& !getItem(position).getItemQuantity().equals("")
														&& getItem(position)
																.getItemQuantityAccepted() != null
														&& !getItem(position).getItemQuantityAccepted()
																.equals("")
														&& Integer.parseInt(
																getItem(position).getItemQuantity()) <= Integer
																		.parseInt(getItem(position)
																				.getItemQuantityAccepted())) {
													getItem(position).setDiscountStatus("4");
												}
											}

											if (isSelectedItemExistInCategoryWiseList(
													getItem(position).getItemId())) {
												chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(
														getItem(position).getItemId());
											}

											CheckComboSchemes();
											mLvOrderComboDiscountDetails
													.setAdapter(orderComboDiscountDetailsListAdapter);
											Helper.getListViewSize(mLvOrderComboDiscountDetails);
											calculateInvoiceAmount();

											notifyDataSetChanged();
											Helper.getListViewSize(mLvOrderDetails);
											dialog.dismiss();

										}
									} catch (Exception exception) {
										// Any exception in the block lands here, including int
										// overflow such as "3000000000", and shows the same number
										// error.
										Intent intentErrorScreen = new Intent(DistributorOrderList.this,
												ErrorScreen.class);
										intentErrorScreen.putExtra("title", "Number error");
										intentErrorScreen.putExtra("description",
												"Quantity too large to process");
										intentErrorScreen.putExtra("savedCode", "");
										startActivity(intentErrorScreen);
									}

								}
							});
							dialog.show();
						}
					} else if (getItem(position).getItemColorType() == 1) {
						if (getItem(position).getStatus().equals("3")) {

							AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(
									DistributorOrderList.this);
							myAlertDialog.setTitle("Rejected Item");
							myAlertDialog.setMessage("Do you want to accept this item");
							myAlertDialog.setPositiveButton("YES",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											getItem(position).setStatus("2");
											double totalPrice = (double) Integer
													.parseInt(getItem(position).getItemQuantity())
													* Double.parseDouble(getItem(position).getItemPrice());
											getItem(position).setItemTotalPrice(String.valueOf(totalPrice));
											getItem(position).setItemQuantityAccepted(
													getItem(position).getItemQuantity());

											for (int i = 0; i < getItem(position).getColor().size(); i++) {
												double colorWisePrice = (double) Integer.parseInt(
														getItem(position).getColor().get(i).getColorQuantity())
														* Double.parseDouble(getItem(position).getItemPrice());
												getItem(position).getColor().get(i)
														.setColorWiseTotalPrice(String.valueOf(colorWisePrice));
												getItem(position).getColor().get(i).setColorQuantityAccepted(
														getItem(position).getColor().get(i).getColorQuantity());

												getItem(position).getColor().get(i).setAcceptedTagId("");
												getItem(position).getColor().get(i).setAcceptedTagValue("");

											}

											if (getItem(position).getDiscountId() != null
													&& !getItem(position).getDiscountId()
															.equals("")) {
												selectedItemId = getItem(position).getItemId();
												selectedItemQuantity = getItem(position).getItemQuantity();
												selectedDiscountId = getItem(position).getDiscountId();
												checkSchemesOfItem(position);
												getItem(position).setDiscountStatus("4");

											}

											if (isSelectedItemExistInCategoryWiseList(
													getItem(position).getItemId())) {
												chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(
														getItem(position).getItemId());
											}

											CheckComboSchemes();
											mLvOrderComboDiscountDetails.setAdapter(orderComboDiscountDetailsListAdapter);
											Helper.getListViewSize(mLvOrderComboDiscountDetails);

											calculateInvoiceAmount();

											notifyDataSetChanged();
											Helper.getListViewSize(mLvOrderDetails);
										}
									});
							myAlertDialog.setNegativeButton("NO",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {

											dialog.cancel();

										}
									});
							myAlertDialog.show();
						} else {

							final Dialog dialog = new Dialog(DistributorOrderList.this);
							dialog.setContentView(R.layout.color_dialog);
							dialog.setTitle("Fill Quantity");
							dialog.getWindow().setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
							LinearLayout llDialog = (LinearLayout) dialog
									.findViewById(R.id.lin_layout_color_dialog);

							llDialog.setBackgroundColor(getResources().getColor(R.color.bg_color));
							RadioButton rbAssorted = (RadioButton) dialog.findViewById(R.id.rb_assorted);
							RadioButton rbMultiColor = (RadioButton) dialog.findViewById(R.id.rb_multicolor);
							LinearLayout linearlayoutAssorted = (LinearLayout) dialog
									.findViewById(R.id.linearlayout_assorted);
							LinearLayout linearlayoutMultiColor = (LinearLayout) dialog
									.findViewById(R.id.linearlayout_multicolor);
							LinearLayout linearlayoutRemain = (LinearLayout) dialog
									.findViewById(R.id.color_dialog_ll_remains);
							LinearLayout linearlayoutTotal = (LinearLayout) dialog
									.findViewById(R.id.color_dialog_ll_total);
							TextView txtRemains = (TextView) dialog.findViewById(R.id.color_dialog_txt_remains);
							TextView txtTotal = (TextView) dialog.findViewById(R.id.color_dialog_txt_total);

							rbAssorted.setVisibility(View.GONE);
							rbMultiColor.setVisibility(View.GONE);
							linearlayoutAssorted.setVisibility(View.VISIBLE);
							linearlayoutMultiColor.setVisibility(View.GONE);
							linearlayoutRemain.setVisibility(View.GONE);
							linearlayoutTotal.setVisibility(View.GONE);
							txtRemains.setVisibility(View.GONE);
							txtTotal.setVisibility(View.GONE);

							TextView textViewAssorted = new TextView(DistributorOrderList.this);

							if (isSmallLayoutActivated) {
								android.view.ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(180,
										ViewGroup.LayoutParams.WRAP_CONTENT);
								textViewAssorted.setLayoutParams(layoutParams);
								textViewAssorted.setTextSize(15);
							} else {
								android.view.ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(150,
										ViewGroup.LayoutParams.WRAP_CONTENT);
								textViewAssorted.setLayoutParams(layoutParams);
								textViewAssorted.setTextSize(20);
							}

							textViewAssorted.setText("Quantity(" + getItem(position).getItemQuantity() + ")");
							textViewAssorted.setTextColor(Color.BLACK);

							final EditText edTextAssortedColorQuantity = new EditText(DistributorOrderList.this);

							android.view.ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(100,
									ViewGroup.LayoutParams.WRAP_CONTENT);
							edTextAssortedColorQuantity.setLayoutParams(layoutParams);
							edTextAssortedColorQuantity.setRawInputType(InputType.TYPE_CLASS_PHONE);
							edTextAssortedColorQuantity.setSingleLine();
							edTextAssortedColorQuantity.setText(getItem(position).getItemQuantityAccepted());

							InputFilter filter2 = new InputFilter() {

								@Override
								public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
										int dstart, int dend) {
									String s = source.toString();
									if (!s.matches("^[0-9]*$")) {
										return "";
									}
									return null;
								}
							};

							edTextAssortedColorQuantity.setFilters(new InputFilter[] { filter2 });

							linearlayoutAssorted.addView(textViewAssorted);
							linearlayoutAssorted.addView(edTextAssortedColorQuantity);

							Button btnOk = (Button) dialog.findViewById(R.id.btn_color_ok);
							btnOk.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {

									// -1 marks an empty quantity field
									int totalQuantity = -1;
									try {

										// Same rules as the assorted editor: -1 means an empty
										// field, values above the ordered quantity are refused,
										// and 0 asks to reject.
										int orderedQuantity = Integer.parseInt(getItem(position).getItemQuantity());

										if (edTextAssortedColorQuantity.getText().toString().equals("")) {
											edTextAssortedColorQuantity
													.setError(getErrorString("Pls fill quantity or 0"));
										} else {
											totalQuantity = Integer.parseInt(
													edTextAssortedColorQuantity.getText().toString());
										}

										if (totalQuantity > orderedQuantity) {
											edTextAssortedColorQuantity.setError(
													getErrorString("Quantity greater than total quantity"));
											return;
										}

										if (totalQuantity == 0) {

											AlertDialog.Builder rejectDialog = new AlertDialog.Builder(
													DistributorOrderList.this);
											rejectDialog.setTitle("Confirm...");
											rejectDialog.setMessage("Do you want to reject this item");
											rejectDialog.setPositiveButton("YES",
													new DialogInterface.OnClickListener() {

														@Override
														public void onClick(DialogInterface dialogInterface,
																int which) {

															mOrderDetailsList.get(position).setStatus("3");
															mOrderDetailsList.get(position)
																	.setItemTotalPrice("0.00");

															for (int i = 0; i < getItem(position).getColor()
																	.size(); i++) {
																getItem(position).getColor().get(i)
																		.setColorWiseTotalPrice("0.00");
															}

															getItem(position).setItemQuantityAccepted("0");

															showDisapproveDialog(position);

															if (getItem(position).getDiscountId() != null
																	&& !getItem(position).getDiscountId()
																			.equals("")) {
																selectedItemId = getItem(position).getItemId();
																selectedItemQuantity = getItem(position)
																		.getItemQuantity();
																selectedDiscountId = getItem(position)
																		.getDiscountId();
																checkSchemesOfItem(position);
																getItem(position).setDiscountStatus("5");

															}

															if (isSelectedItemExistInCategoryWiseList(
																	getItem(position).getItemId())) {
																chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(
																		getItem(position).getItemId());
															}

															CheckComboSchemes();
															mLvOrderComboDiscountDetails
																	.setAdapter(orderComboDiscountDetailsListAdapter);
															Helper.getListViewSize(
																	mLvOrderComboDiscountDetails);

															calculateInvoiceAmount();

															notifyDataSetChanged();
															Helper.getListViewSize(mLvOrderDetails);
															dialog.dismiss();
														}
													});
											rejectDialog.setNegativeButton("NO",
													new DialogInterface.OnClickListener() {

														@Override
														public void onClick(DialogInterface dialog, int which) {
															dialog.cancel();

														}
													});
											rejectDialog.show();
										} else if (totalQuantity > 0) {

											getItem(position)
													.setItemQuantityAccepted(String.valueOf(totalQuantity));
											double totalPrice = Double.parseDouble(
													getItem(position).getItemPrice())
													* (double) Integer
															.parseInt(getItem(position)
																	.getItemQuantityAccepted());
											getItem(position).setItemTotalPrice(String.valueOf(totalPrice));

											selectedItemId = getItem(position).getItemId();
											selectedItemQuantity = String.valueOf(totalQuantity);
											selectedDiscountId = getItem(position).getDiscountId();

											if (selectedDiscountId != null
													&& !selectedDiscountId.equals("")) {
												checkSchemesOfItem(position);

												// Discount status 4 is set only when the accepted
												// quantity reaches the ordered quantity.
												if (getItem(position).getItemQuantity() != null
														&& !getItem(position).getItemQuantity().equals("")
														&& getItem(position)
																.getItemQuantityAccepted() != null
														&& !getItem(position).getItemQuantityAccepted()
																.equals("")
														&& Integer.parseInt(
																getItem(position).getItemQuantity()) <= Integer
																		.parseInt(getItem(position)
																				.getItemQuantityAccepted())) {
													getItem(position).setDiscountStatus("4");
												}

											}

											if (isSelectedItemExistInCategoryWiseList(
													getItem(position).getItemId())) {
												chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(
														getItem(position).getItemId());
											}

											CheckComboSchemes();
											mLvOrderComboDiscountDetails
													.setAdapter(orderComboDiscountDetailsListAdapter);
											Helper.getListViewSize(mLvOrderComboDiscountDetails);
											calculateInvoiceAmount();

											notifyDataSetChanged();
											Helper.getListViewSize(mLvOrderDetails);
											dialog.dismiss();

										}
									} catch (Exception exception) {
										Intent intentErrorScreen = new Intent(DistributorOrderList.this,
												ErrorScreen.class);
										intentErrorScreen.putExtra("title", "Number error");
										intentErrorScreen.putExtra("description",
												"Quantity too large to process");
										intentErrorScreen.putExtra("savedCode", "");
										startActivity(intentErrorScreen);
									}

								}
							});
							dialog.show();
						}

					}

				}
			});

			return row;
		}
	}

}
