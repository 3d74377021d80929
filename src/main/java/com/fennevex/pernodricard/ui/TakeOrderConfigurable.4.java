package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;

/**
 * Order-taking screen whose rows are drawn by OrderCategoryListWithoutStockAdapter. Quantities are
 * edited there with colour-aware dialogs.
 */
public class TakeOrderConfigurable extends TakeOrder {

	/**
	 * Chooses between labels annotated with stock and bare colour codes in the colour dialogs.
	 */
	private boolean _isStockApplicable = false;

	/**
	 * Validates the current entry and adds it to the order via validateAndAddOrder. Only a true
	 * result goes on to fetch the distributor data for order confirmation.
	 */
	class ValidateAndAddOrderAsynTask extends AsyncTask<Void, Void, Boolean> {

		boolean validAndAddOrder = true;

		@Override
		protected Boolean doInBackground(Void... voids) {
			runOnUiThread(new Runnable() {
				public void run() {
					validAndAddOrder = validateAndAddOrder();
				}
			});
			System.out.println("MyAsynTask is :" + validAndAddOrder);
			return validAndAddOrder;
		}

		@Override
		protected void onPostExecute(Boolean validAndAddOrder) {
			super.onPostExecute(validAndAddOrder);

			// On false, nothing further happens. Validation is left to report its own problem.
			if (validAndAddOrder)
				fetchDistinctDistributorDataListOfOrderConfirm();

		}
	}

	/**
	 * List adapter for order rows that adds a colour dialog, a quantity dialog, scheme display and
	 * delete handling on top of OrderCategoryListAdatper.
	 */
	class OrderCategoryListWithoutStockAdapter extends OrderCategoryListAdatper {

		/**
		 * True while no quantity or colour dialog from this adapter is open. Both buttons check it
		 * and clear it before opening one.
		 */
		private boolean is_Color_dialog_open_or_not = true;

		/**
		 * Holds the quantity or colour dialog currently open. It is shared by all rows and
		 * reassigned on each open.
		 */
		Dialog dialog = null;

		/**
		 * Binds one order row. Listeners capture the final position, so each handler acts on the
		 * item drawn here.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View viewCell = convertView;
			ViewHolder holder;

			// Standard holder pattern: views are looked up once when a row is inflated and reused
			// from the tag afterwards.
			if (viewCell == null) {

				holder = new ViewHolder();
				viewCell = ((Activity) getContext()).getLayoutInflater()
						.inflate(resource, parent, false);

				holder.txtItemName = (TextView) viewCell
						.findViewById(R.id.list_item_txt_name);
				holder.txtItemCode = (TextView) viewCell
						.findViewById(R.id.list_item_txt_code);
				holder.btnItemColor = (Button) viewCell
						.findViewById(R.id.list_item_btn_color);
				holder.btnItemQty = (Button) viewCell
						.findViewById(R.id.list_item_btn_qty);
				holder.txtItemTotalPrice = (TextView) viewCell
						.findViewById(R.id.list_item_txt_total_price);
				holder.btnDelete = (Button) viewCell
						.findViewById(R.id.list_item_btn_delete);
				holder.txtFreeItemName = (TextView) viewCell
						.findViewById(R.id.free_list_item_txt_name);
				holder.txtFreeItemCode = (TextView) viewCell
						.findViewById(R.id.free_list_item_txt_code);
				holder.txtFreeItemTotalQuantity = (TextView) viewCell
						.findViewById(R.id.free_list_item_txt_total_qty);
				holder.txtFreeItemTotalPrice = (TextView) viewCell
						.findViewById(R.id.free_list_item_txt_total_price);
				holder.btnSchemeDelete = (Button) viewCell
						.findViewById(R.id.free_list_item_btn_delete);
				holder.layoutScheme = (LinearLayout) viewCell
						.findViewById(R.id.layout_scheme);

				// The holder is stored on the view so recycled rows skip the lookups.
				viewCell.setTag(holder);

			} else {

				holder = (ViewHolder) viewCell.getTag();

			}

			holder.txtItemName.setText(getItem(position).getItemName());
			holder.txtItemCode.setText(getItem(position).getItemCode());
			holder.btnItemQty.setText(getItem(position).getItemQuantity());
			// An empty total skips formatting. A non-empty total must parse as a double, or
			// getView throws. Two decimals means "1234.5" shows as 1234.50.
			if (!getItem(position).getItemTotalPrice().equals("")) {
				holder.txtItemTotalPrice.setText(String.format("%.2f", Double
						.parseDouble(getItem(position).getItemTotalPrice())));
			}

			// Rows without a discount id hide the scheme line. Views are recycled, so visibility
			// is set on both paths.
			if (getItem(position).getDiscountId() == null) {
				holder.layoutScheme.setVisibility(View.GONE);
			} else {
				holder.layoutScheme.setVisibility(View.VISIBLE);
				// String.valueOf lets this comparison work whatever type getDiscountType returns.
				// Type 1 is a percentage off, 2 a fixed amount off and 3 a free item. Any other
				// value leaves the scheme line showing whatever it held before.
				if (String.valueOf(getItem(position).getDiscountType()).equals(
						"1")) {
					// Percentage discount on the line total. A total of 1500 at 10 percent gives
					// 1500 * 10 / 100 = 150, shown as -150.00. Both the total and the percentage
					// must parse as doubles.
					double totalCalculationForParticularOrder = Double
							.parseDouble(getItem(position).getItemTotalPrice())
							* Double.parseDouble(getItem(position)
									.getDiscountPercentage()) / 100;

					holder.txtFreeItemCode.setText(getItem(position)
							.getDiscountPercentage() + "% Off");
					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice
							.setText("-"
									+ String.format(
											"%.2f",
											Double.parseDouble(String
													.valueOf(totalCalculationForParticularOrder))));
				} else if (String.valueOf(getItem(position).getDiscountType())
						.equals("2")) {
					// A fixed amount off. The amount is shown raw in the label and with two
					// decimals, negated, in the price column. For example, 75 gives "Rs. 75 Off"
					// and -75.00.
					holder.txtFreeItemCode.setText("Rs. "
							+ getItem(position).getTotalDiscountAmount()
							+ " Off");
					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-"
							+ String.format("%.2f", Double
									.parseDouble(getItem(position)
											.getTotalDiscountAmount())));
				} else if (String.valueOf(getItem(position).getDiscountType())
						.equals("3")) {
					// A free item shows its name, code and quantity, and no price.
					holder.txtFreeItemName.setText(getItem(position)
							.getFreeItemName());
					holder.txtFreeItemCode.setText(getItem(position)
							.getFreeItemCode());
					holder.txtFreeItemTotalQuantity.setText(getItem(position)
							.getFreeItemTotalQuantity());
					holder.txtFreeItemTotalPrice.setText("-");
				}
			}

			// Removes the item's scheme and reloads whichever list is on screen. A failed delete
			// is only logged, and the reload still runs.
			holder.btnSchemeDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					try {
						// Deletion is keyed on the item id, not on the row position.
						db.deleteSchemeOfParticularItemByItemId(getItem(position).getItemId());
					} catch (Exception e) {
						e.printStackTrace();
					}

					// While the order confirmation dialog is open, the order lists of all
					// distributors are refetched. The combo and invoice scheme lists are cleared
					// first so they are rebuilt from the fresh data rather than added to.
					// Otherwise only the selected category is reloaded.
					if (dialogOpenOrNot) {
						comboSchemeListForAllOrderToSend.clear();
						invoiceSchemeListForAllOrderToSend.clear();
						new FetchOrderListOfAllDistributor().execute();
					} else {
						new FetchOrderListOfParticularCategory()
								.execute(selectedCategoryId);
					}

				}
			});

			// colour types: 1 = no colour, 2 = assorted, 3 = multicolour
			if (getItem(position).getItemColorType() == 1) {
				holder.btnItemColor.setText("No Color");

			} else if (getItem(position).getItemColorType() == 2) {
				holder.btnItemColor.setText("Assorted");
			} else if (getItem(position).getItemColorType() == 3) {
				holder.btnItemColor.setText("MultiColor");

			}

			// Handler for the colour button. It records the row's distributor and item as the
			// current selection, then opens a dialog that depends on the colour type. Type 1 gets
			// a single quantity field. Type 2 opens the colour dialog with "Assorted" selected.
			// Type 3 opens it with per-colour fields. The selection is recorded before the
			// open-dialog guard, so it changes even when the tap is ignored.
			holder.btnItemColor.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					selectedDistributorId = getItem(position)
							.getDistributorId();
					selecteditemId = getItem(position).getItemId();

					// Only one quantity or colour dialog may be open at a time. The flag belongs
					// to the adapter, not to a row, so a tap on any row's colour or quantity
					// button is ignored while a dialog is up. The flag is cleared before the
					// dialog is built and set again only by the dismiss listener below.
					if (!is_Color_dialog_open_or_not) {

						return;
					}
					is_Color_dialog_open_or_not = false;
					if (getItem(position).getItemColorType() == 1) {
						dialog = new Dialog(TakeOrderConfigurable.this);

						dialog.setContentView(R.layout.no_color_dialog);
						dialog.setTitle("Fill Quantity");

						final EditText edNoColorQuantity = (EditText) dialog
								.findViewById(R.id.no_color_quantity);
						Button btn_no_color_ok = (Button) dialog
								.findViewById(R.id.btn_no_color_ok);

						edNoColorQuantity.setText(getItem(position)
								.getItemQuantity());

						// Signed, decimal, numeric keyboard. What is actually accepted depends on
						// the shared filters set next.
						edNoColorQuantity
								.setRawInputType(InputType.TYPE_NUMBER_FLAG_SIGNED
										| InputType.TYPE_NUMBER_FLAG_DECIMAL
										| InputType.TYPE_CLASS_NUMBER);
						edNoColorQuantity.setFilters(filters);

						btn_no_color_ok
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {

										// The item model is updated with the typed quantity and
										// the new line total before the database is touched.
										getItem(position)
												.setItemQuantity(
														edNoColorQuantity
																.getText()
																.toString());
										// Line total = quantity * unit price. For example, 12 *
										// 45.5 = 546.0, stored as the text "546.0", which the row
										// shows as 546.00. The quantity has to parse as an int
										// here.
										getItem(
												position)
												.setItemTotalPrice(
														String.valueOf(Integer.parseInt(edNoColorQuantity
																.getText()
																.toString())
																* Double.parseDouble(getItem(
																		position)
																		.getItemPrice())));

										String CategoryId = getItem(position)
												.getCategoryId();

										try {
											// The item's temporary order row is removed before
											// CheckSchemesAndSaveInDB runs with "existing". A
											// failing delete is only logged and does not stop the
											// save.
											db.deleteCurrentOrderTempByItemId(getItem(
													position).getItemId());
										} catch (Exception e) {
											e.printStackTrace();
										}

										CheckSchemesAndSaveInDB(getItem(
												position).getItemId(),
												edNoColorQuantity.getText().toString(),
												"existing", CategoryId);

										// The dialog is closed after the save. Closing it fires
										// the dismiss listener, which reopens the guard.
										dialog.dismiss();

									}
								});
						dialog.show();
					} else if (getItem(position).getItemColorType() == 2) {

						if (isSmallLayoutActivated) {
							// The row limit is reset on every open because the packing loop below
							// raises it. Without the reset, the next dialog would start from the
							// last dialog's enlarged limit and put every colour into one row.
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
						} else {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
						}

						// A colour dialog is built only when the item has at least one colour. The
						// arrays below are sized by this count.
						if (getItem(position).getColor() != null
								&& getItem(position).getColor().size() != 0) {

							// Stored in the activity so the key listener and the watchers, which
							// run later, iterate over the same number of fields.
							totalColorOfParticularItem = getItem(position)
									.getColor().size();

							dialog = new Dialog(TakeOrderConfigurable.this);
							dialog.setContentView(R.layout.color_dialog);
							// The dialog window resizes when the soft keyboard opens, so lower
							// colour fields can still be reached.
							dialog.getWindow()
									.setSoftInputMode(
											WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
							LinearLayout linearLayoutColorDialog = (LinearLayout) dialog
									.findViewById(R.id.lin_layout_color_dialog);

							linearLayoutColorDialog
									.setBackgroundColor(getResources().getColor(
											R.color.bg_color));

							final RadioButton rbAssorted = (RadioButton) dialog.findViewById(R.id.rb_assorted);
							final RadioButton rbMultiColor = (RadioButton) dialog.findViewById(R.id.rb_multicolor);
							final LinearLayout linearLayoutAssorted = (LinearLayout) dialog.findViewById(R.id.linearlayout_assorted);
							final LinearLayout linearLayoutMultiColor = (LinearLayout) dialog.findViewById(R.id.linearlayout_multicolor);
							final LinearLayout colorDialogLLRemains = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_remains);
							final LinearLayout colorDialogLLTotal = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_total);
							final TextView colorDialogTXTRemains = (TextView) dialog.findViewById(R.id.color_dialog_txt_remains);
							TextView colorDialogTXTTotal = (TextView) dialog.findViewById(R.id.color_dialog_txt_total);

							// A type 2 item opens with "Assorted" selected. The assorted field is
							// shown, and the multicolour grid is hidden together with its
							// remaining and total lines.
							rbAssorted.setChecked(true);
							linearLayoutAssorted.setVisibility(View.VISIBLE);
							linearLayoutMultiColor.setVisibility(View.GONE);
							dialog.setTitle("Fill Quantity");

							colorDialogLLRemains.setVisibility(View.GONE);
							colorDialogLLTotal.setVisibility(View.GONE);

							if (getItem(position).getItemColorType() == 2) {
								rbAssorted.setChecked(true);
							} else if (getItem(position).getItemColorType() == 3) {
								rbMultiColor.setChecked(true);
							}

							if (rbAssorted.isChecked()) {
								colorType = 2;
								linearLayoutAssorted.setVisibility(View.VISIBLE);
								linearLayoutMultiColor.setVisibility(View.GONE);

								colorDialogLLRemains.setVisibility(View.GONE);
								colorDialogLLTotal.setVisibility(View.GONE);

								dialog.setTitle("Fill Quantity");
							} else if (rbMultiColor.isChecked()) {
								colorType = 3;
								linearLayoutAssorted.setVisibility(View.GONE);
								linearLayoutMultiColor
										.setVisibility(View.VISIBLE);

								colorDialogLLRemains
										.setVisibility(View.VISIBLE);
								colorDialogLLTotal.setVisibility(View.VISIBLE);

								dialog.setTitle(getColorDialogTitle(
										inputItemQty.getText().toString(),
										inputItemQty.getText().toString()));
							}

							// Switching to assorted records colour type 2 and hides the
							// multicolour grid along with its remaining and total lines. Field
							// contents are kept.
							rbAssorted
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {

											colorType = 2;

											linearLayoutAssorted
													.setVisibility(View.VISIBLE);
											linearLayoutMultiColor
													.setVisibility(View.GONE);
											colorDialogLLRemains
													.setVisibility(View.GONE);
											colorDialogLLTotal
													.setVisibility(View.GONE);

											dialog.setTitle("Fill Quantity");
										}
									});

							// Switching to multicolour records colour type 3 and shows the grid
							// with its remaining and total lines.
							rbMultiColor
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											colorType = 3;
											linearLayoutAssorted
													.setVisibility(View.GONE);
											linearLayoutMultiColor
													.setVisibility(View.VISIBLE);
											colorDialogLLRemains
													.setVisibility(View.VISIBLE);
											colorDialogLLTotal
													.setVisibility(View.VISIBLE);

											dialog.setTitle(getColorDialogTitle(
													getItem(position)
															.getItemQuantity(),
													getItem(position)
															.getItemQuantity()));
										}
									});

							colorDialogLLRemains.setVisibility(View.GONE);
							colorDialogLLTotal.setVisibility(View.GONE);

							TextView txtAssorted = new TextView(TakeOrderConfigurable.this);

							// Widths here are raw pixels: 150 for the label on the small layout,
							// 100 otherwise.
							if (isSmallLayoutActivated) {
								txtAssorted
										.setLayoutParams(new ViewGroup.LayoutParams(
												150,
												ViewGroup.LayoutParams.WRAP_CONTENT));
							} else {
								txtAssorted
										.setLayoutParams(new ViewGroup.LayoutParams(
												100,
												ViewGroup.LayoutParams.WRAP_CONTENT));
							}

							txtAssorted.setTextSize(17);
							txtAssorted.setText("Assorted");
							txtAssorted.setTextColor(Color.BLACK);

							final EditText edAssortedColorQuantity = new EditText(
									TakeOrderConfigurable.this);
							edAssortedColorQuantity
									.setLayoutParams(new ViewGroup.LayoutParams(
											100,
											ViewGroup.LayoutParams.WRAP_CONTENT));

							edAssortedColorQuantity
									.setRawInputType(InputType.TYPE_NUMBER_FLAG_SIGNED
											| InputType.TYPE_NUMBER_FLAG_DECIMAL
											| InputType.TYPE_CLASS_NUMBER);
							edAssortedColorQuantity.setFilters(filters);
							edAssortedColorQuantity.setSingleLine();

							// The assorted field is prefilled with the current item quantity, so
							// confirming without edits saves the same quantity again.
							edAssortedColorQuantity
									.setText(getItem(position)
											.getItemQuantity());

							linearLayoutAssorted.addView(txtAssorted);
							linearLayoutAssorted
									.addView(edAssortedColorQuantity);

							// There is one label, one field and one holder per colour, indexed
							// like getColor().
							LinearLayout[] layoutInLayout = new LinearLayout[totalColorOfParticularItem];
							TextView[] txtimgAssorted = new TextView[totalColorOfParticularItem];
							final EditText[] edItemColorQuantity = new EditText[totalColorOfParticularItem];

							// Total and remaining both start at the item quantity, as if no colour
							// were filled yet.
							colorDialogTXTTotal.setText(getItem(position)
									.getItemQuantity());
							colorDialogTXTRemains.setText(getItem(position)
									.getItemQuantity());

							// isNewRow is true only for the first colour, which creates the first
							// row and takes focus.
							boolean isNewRow = true;
							LinearLayout lay = null;
							int element_number = 2;

							for (int i = 0; i < totalColorOfParticularItem; i++) {

								// Each colour is a horizontal pair of a label and a quantity
								// field.
								layoutInLayout[i] = new LinearLayout(
										TakeOrderConfigurable.this);
								layoutInLayout[i]
										.setLayoutParams(new ViewGroup.LayoutParams(
                                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT));

								// The label is 80 px wide with a 20 px left margin.
								LinearLayout.LayoutParams layoutImageParams = new LinearLayout.LayoutParams(
										80, ViewGroup.LayoutParams.WRAP_CONTENT);
								layoutImageParams.setMargins(20, 0, 0, 0);

								txtimgAssorted[i] = new TextView(TakeOrderConfigurable.this);
								txtimgAssorted[i].setLayoutParams(layoutImageParams);

								if (isSmallLayoutActivated) {
									txtimgAssorted[i].setTextSize(17);
								} else {
									txtimgAssorted[i].setTextSize(20);
								}

								edItemColorQuantity[i] = new EditText(TakeOrderConfigurable.this);
								edItemColorQuantity[i].setLayoutParams(new ViewGroup.LayoutParams(100,	ViewGroup.LayoutParams.WRAP_CONTENT));

								edItemColorQuantity[i].setRawInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
								edItemColorQuantity[i].setSingleLine();
								edItemColorQuantity[i].setFilters(filters);

								// The tag holds the field's index, which the key listener reads to
								// move focus to the next field.
								edItemColorQuantity[i].setTag(i);
								edItemColorQuantity[i].setSingleLine(false);
								edItemColorQuantity[i].setOnKeyListener(new View.OnKeyListener() {
									@Override
									public boolean onKey(View v, int keyCode, KeyEvent event) {
										// Only key-down is handled. Returning true for Enter or
										// DPAD centre consumes it, and all other keys fall through
										// to normal input.
										if (event.getAction() == KeyEvent.ACTION_DOWN) {
											switch (keyCode) {

											case KeyEvent.KEYCODE_ENTER:
											case KeyEvent.KEYCODE_DPAD_CENTER:

												// Enter on any field but the last moves focus to the
												// next field and forces the keyboard to show.
												int tag = (Integer) v.getTag();

												// Enter on the last field acts like the OK button,
												// for whichever mode is selected.
												if (tag < (totalColorOfParticularItem) - 1) {
													edItemColorQuantity[tag + 1].requestFocus();
													((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(edItemColorQuantity[tag + 1],InputMethodManager.SHOW_FORCED);
												} else if (rbAssorted.isChecked()) {
													// An empty assorted quantity and the literal text
													// "0" are rejected with a field error, and the
													// dialog stays open.
													if (edAssortedColorQuantity
															.getText()
															.toString()
															.equals("")) {
														edAssortedColorQuantity
																.setError(getErrorString("Please fill quantity"));
													} else if (edAssortedColorQuantity
															.getText()
															.toString()
															.equals("0")) {
														edAssortedColorQuantity
																.setError(getErrorString("Invalid quantity"));
													} else {
														// The item's quantity is set before parsing. If the
														// parse fails, for example on a value too large for
														// an int, the field is cleared and the error screen
														// is opened.
														try {
															getItem(position).setItemQuantity(edAssortedColorQuantity.getText().toString());
															getItem(position).setItemTotalPrice(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString()) * Double.parseDouble(getItem(position).getItemPrice())));
															getItem(position).setItemColorType(2);

															// Saving as assorted blanks every per-colour
															// quantity, so no stale split stays on the item.
															for (int i = 0; i < totalColorOfParticularItem; i++) {
																getItem(position).getColor().get(i)
																		.setColorQuantity("");
															}

															String CategoryId = getItem(position).getCategoryId();

															try {
																db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
															} catch (Exception e) {
																e.printStackTrace();
															}

															CheckSchemesAndSaveInDB(getItem(position).getItemId(),edAssortedColorQuantity.getText().toString(), "existing", CategoryId);

															dialog.dismiss();
														} catch (Exception e) {

															// The field is cleared so the oversize value is not
															// submitted again when the user returns from the
															// error screen.
															edAssortedColorQuantity.setText("");

															Intent intent = new Intent(
																	TakeOrderConfigurable.this,
																	ErrorScreen.class);
															intent.putExtra(
																	"title",
																	"Number error");
															intent.putExtra(
																	"description",
																	"Quantity too large to process");
															intent.putExtra(
																	"savedCode",
																	"");
															startActivity(intent);
														}
													}
												} else if (rbMultiColor
														.isChecked()) {

													// This is the activity-wide running total. It is
													// reset before each sum, so an earlier attempt does
													// not leak into this one.
													selectedItemQuantity = 0;
													for (int j = 0; j < totalColorOfParticularItem; j++) {

														// Only positive entries are added. Empty fields
														// blank that colour's stored quantity.
														if (!edItemColorQuantity[j]
																.getText()
																.toString()
																.equals("")) {
															if (Integer
																	.parseInt(edItemColorQuantity[j]
																			.getText()
																			.toString()) > 0) {

																selectedItemQuantity = selectedItemQuantity
																		+ Integer.parseInt(edItemColorQuantity[j]
																						.getText()
																						.toString());
															}
														} else if (edItemColorQuantity[j]
																.getText()
																.toString()
																.equals("")
																|| Integer.parseInt(edItemColorQuantity[j]
																		.getText()
																		.toString()) == 0) {
															getItem(position)
																	.getColor()
																	.get(j)
																	.setColorQuantity(
																			"");
														}
													}

													// A total of 0 means no colour has a positive
													// quantity. The user is asked to fill one in or to
													// switch to assorted, and nothing is saved.
													if (selectedItemQuantity == 0) {
														Toast.makeText(
																TakeOrderConfigurable.this,
																"Please fill quantity in any color or choose assorted type",
																Toast.LENGTH_LONG)
																.show();
													} else {

														// The sum is compared with the stored quantity as
														// text. The stored quantity must be in plain decimal
														// form to match: 12 matches "12". A mismatch only
														// shows a toast and keeps the dialog open.
														if (!String
																.valueOf(
																		selectedItemQuantity)
																.equals(getItem(
																		position)
																		.getItemQuantity())) {
															Toast.makeText(
																	TakeOrderConfigurable.this,
																	"Multi color quantity not equal to total quantity",
																	Toast.LENGTH_LONG)
																	.show();
														} else {

															// Only after the sum matches are all typed
															// per-colour values written to the colours, in field
															// order.
															for (int i = 0; i < totalColorOfParticularItem; i++) {
																getItem(position).getColor().get(i).setColorQuantity(edItemColorQuantity[i].getText().toString());
															}

															// The item quantity and line total are recomputed
															// from the sum. For example, 3 + 9 = 12 at 45.5
															// gives 546.0.
															getItem(position).setItemQuantity(String.valueOf(selectedItemQuantity));
															getItem(position).setItemTotalPrice(String.valueOf(selectedItemQuantity * Double.parseDouble(getItem(position).getItemPrice())));
															getItem(position).setItemColorType(3);

															// The dialog is closed before the save, and the list
															// is refreshed after it.
															dialog.dismiss();

															String CategoryId = getItem(position).getCategoryId();

															try {
																db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
															} catch (Exception e) {
																e.printStackTrace();
															}

															CheckSchemesAndSaveInDB(getItem(position).getItemId(),String.valueOf(selectedItemQuantity), "existing", CategoryId);

															// Refreshes the list so this row redraws with the
															// new quantity and total.
															OrderCategoryListWithoutStockAdapter.this.notifyDataSetChanged();
														}
													}
												}

												return true;

											default:
												break;

											}
										}

										// Unhandled keys and key-up events return false, so the
										// field still receives them.
										return false;
									}
								});

								// With stock on, a colour is labelled code(stock), for example
								// C1(14), when a stock entry's size code equals the colour code.
								if (_isStockApplicable) {
									if (mSelectedItemModifyStockList != null
											&& mSelectedItemModifyStockList
													.size() > 0) {
										boolean isFound = false;
										for (int j = 0; j < mSelectedItemModifyStockList
												.size(); j++) {
											if (mSelectedItemModifyStockList
													.get(j)
													.getSizeCodeStock()
													.equals(getItem(position)
															.getColor().get(i)
															.getColorCode())) {
												// Every matching stock entry rewrites the label, so
												// the last match wins.
												txtimgAssorted[i]
														.setText(getItem(position)
																.getColor().get(i)
																.getColorCode()
																+ "("
																+ mSelectedItemModifyStockList
																		.get(j)
																		.getStockTotalQuantity() + ")");
												isFound = true;
											}
										}
										// A colour with no stock entry is labelled with "(0)". The
										// code is read from mSubCategoryList at
										// selectedObjectNumberOfSubCategory, which must parse as
										// an int.
										if (!isFound) {
											txtimgAssorted[i]
													.setText(mSubCategoryList
															.get(Integer
																	.parseInt(selectedObjectNumberOfSubCategory))
															.getColor().get(i)
															.getColorCode()
															+ "(0)");
										}
									} else {
										txtimgAssorted[i]
												.setText(mSubCategoryList
														.get(Integer
																.parseInt(selectedObjectNumberOfSubCategory))
														.getColor().get(i)
														.getColorCode() + "(0)");
									}
								} else {
									txtimgAssorted[i].setText(getItem(position).getColor()
											.get(i).getColorCode());
								}

								// Fields are prefilled from the stored per-colour quantities.
								// These are blanked whenever the item is saved as assorted, so an
								// assorted item opens with empty colour fields.
								edItemColorQuantity[i].setText(getItem(position)
										.getColor().get(i).getColorQuantity());

								layoutInLayout[i].addView(txtimgAssorted[i]);

								layoutInLayout[i]
										.addView(edItemColorQuantity[i]);

								// The first field takes focus, and the first row container is
								// created here.
								if (isNewRow) {
									edItemColorQuantity[0].requestFocus();
									lay = new LinearLayout(
											TakeOrderConfigurable.this);
									lay.setLayoutParams(new ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT));
									isNewRow = false;
								}
								// Colours are packed into rows of
								// TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG. Take four per row
								// and ten colours. Colours 0 to 3 fill the first row, which is
								// attached at 3. Colour 4 goes to the else branch, opens a second
								// row and raises the limit to 8, so 5 to 7 join that row and it is
								// attached at 7. Colour 8 opens a third row with limit 12, and 9,
								// the last colour, closes it.
								if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {
									lay.addView(layoutInLayout[i]);

									// the row is added once it is full or the last colour is reached
									if (i == (TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1)) {
										linearLayoutMultiColor.addView(lay);
									} else if (i == ((totalColorOfParticularItem) - 1)) {
										linearLayoutMultiColor.addView(lay);
									}
								} else {
									lay = new LinearLayout(
											TakeOrderConfigurable.this);
									lay.setLayoutParams(new ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT));
									lay.addView(layoutInLayout[i]);

									if (isSmallLayoutActivated) {
										// The limit becomes the index just past the row now being
										// filled. element_number counts rows and starts at 2 for
										// the second row. With four per row the limits run 8, 12,
										// 16 and so on. With one per row the limit grows by one
										// per colour, so every colour after the first sits in its
										// own row.
										TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = element_number * 1;
									} else {
										TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = element_number * 4;
									}

									element_number++;

									// A new row is attached here only if it holds the last colour
									// or if rows hold one colour each. Otherwise it is attached in
									// the if branch above, once it fills up or reaches the last
									// colour.
									if (i == ((totalColorOfParticularItem) - 1)) {
										linearLayoutMultiColor.addView(lay);
									} else if (isSmallLayoutActivated) {
										linearLayoutMultiColor.addView(lay);
									}

								}

								// The watcher is added after the field has been prefilled, so
								// filling in stored quantities does not fire a remaining-count
								// update per field. Each keystroke in any colour field re-sums all
								// of them.
								edItemColorQuantity[i].addTextChangedListener(new TextWatcher() {
									@Override
									public void onTextChanged(CharSequence s, int start, int before, int count) {
									}

									@Override
									public void beforeTextChanged(CharSequence s, int start, int count, int after) {
									}

									@Override
									public void afterTextChanged(Editable editable) {
										int total = 0;

										for (int j = 0; j < totalColorOfParticularItem; j++) {

											// Empty fields count as zero. A field whose text does
											// not parse as an int, such as a value beyond int
											// range, is cleared and the error screen is opened.
											// Clearing it fires this watcher again, and that call
											// sums without the field.
											if ((edItemColorQuantity[j] != null && !edItemColorQuantity[j].getText().toString().equals(""))) {
												try {
													total = total + Integer.parseInt(edItemColorQuantity[j].getText().toString());
												} catch (Exception e) {
													edItemColorQuantity[j].setText("");
													colorDialogTXTRemains.setText(getItem(position).getColor().get(j).getColorQuantity());
													dialog.setTitle(getColorDialogTitle(getItem(position).getColor().get(j).getColorQuantity(),getItem(position).getItemQuantity()));

													Intent intent = new Intent(TakeOrderConfigurable.this,ErrorScreen.class);
													intent.putExtra("title","Number error");
													intent.putExtra("description","Quantity too large to process");
													intent.putExtra("savedCode","");
													startActivity(intent);
												}
											}
										}

										try {
											// Remaining is the item quantity minus the sum of the
											// filled fields. Quantity 20 with 5 and 8 entered
											// gives 7. Overfilling to 25 gives -5, which is shown
											// as it is. If the item quantity itself does not
											// parse, the error screen is opened.
											int remains = Integer.parseInt(getItem(position).getItemQuantity()) - total;
											colorDialogTXTRemains.setText(String.valueOf(remains));
											dialog.setTitle(getColorDialogTitle(String.valueOf(remains),getItem(position).getItemQuantity()));
										} catch (Exception e) {
											Intent intent = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
											intent.putExtra("title","Number error");
											intent.putExtra("description","Quantity too large to process");
											intent.putExtra("savedCode", "");
											startActivity(intent);
										}
									}
								});
							}

							// The OK button applies the same rules as Enter on the last field.
							Button btn_color_ok = (Button) dialog.findViewById(R.id.btn_color_ok);
							btn_color_ok
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {

											// This reset covers both modes before any summing
											// starts.
											selectedItemQuantity = 0;

											if (rbAssorted.isChecked()) {
												colorType = 2;
												if (edAssortedColorQuantity
														.getText()
														.toString()
														.equals("")) {
													edAssortedColorQuantity
															.setError(getErrorString("Please fill quantity"));
												} else if (edAssortedColorQuantity
														.getText()
														.toString()
														.equals("0")) {
													edAssortedColorQuantity
															.setError(getErrorString("Invalid quantity"));
												} else {

													try {
														getItem(position).setItemQuantity(edAssortedColorQuantity.getText().toString());
														getItem(position).setItemTotalPrice(String.valueOf(
																Integer.parseInt(edAssortedColorQuantity.getText().toString())
																		* Double.parseDouble(getItem(position).getItemPrice())));

														getItem(position).setItemColorType(2);

														for (int i = 0; i < totalColorOfParticularItem; i++) {
															getItem(position).getColor().get(i).setColorQuantity("");
														}

														String CategoryId = getItem(position).getCategoryId();

														try {
															db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
														} catch (Exception e) {
															e.printStackTrace();
														}

														CheckSchemesAndSaveInDB(getItem(position).getItemId(),edAssortedColorQuantity.getText().toString(),"existing", CategoryId);

														dialog.dismiss();
													} catch (Exception e) {

														edAssortedColorQuantity.setText("");

														Intent intent = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
														intent.putExtra("title","Number error");
														intent.putExtra("description","Quantity too large to process");
														intent.putExtra("savedCode", "");
														startActivity(intent);
													}
												}
											} else if (rbMultiColor.isChecked()) {
												colorType = 3;
												for (int j = 0; j < totalColorOfParticularItem; j++) {

													// As with Enter, only positive values count toward
													// the total. Empty fields blank the stored colour
													// quantity.
													if (!edItemColorQuantity[j].getText().toString().equals("")) {
														if (Integer.parseInt(edItemColorQuantity[j].getText().toString()) > 0) {
															selectedItemQuantity = selectedItemQuantity + Integer.parseInt(edItemColorQuantity[j].getText().toString());
														}
													} else if (edItemColorQuantity[j].getText().toString().equals("") || Integer.parseInt(edItemColorQuantity[j].getText().toString()) == 0) {
														getItem(position).getColor().get(j).setColorQuantity("");
													}
												}

												if (selectedItemQuantity == 0) {
													Toast.makeText(TakeOrderConfigurable.this, "Please fill quantity in any color or choose assorted type", Toast.LENGTH_LONG).show();
												} else {

													// The total must equal the item quantity exactly,
													// compared as text, before anything is written.
													if (!String.valueOf(selectedItemQuantity).equals(getItem(position).getItemQuantity())) {
														Toast.makeText(TakeOrderConfigurable.this, "Multi color quantity not equal to total quantity", Toast.LENGTH_LONG).show();
													} else {

														for (int i = 0; i	< totalColorOfParticularItem; i++) {
															getItem(position).getColor().get(i).setColorQuantity(edItemColorQuantity[i].getText().toString());
														}

														getItem(position).setItemQuantity(String.valueOf(selectedItemQuantity));
														getItem(position).setItemTotalPrice(String.valueOf(selectedItemQuantity* Double.parseDouble(getItem(position).getItemPrice())));
														getItem(position).setItemColorType(3);

														dialog.dismiss();

														String CategoryId = getItem(position).getCategoryId();

														try {
															db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
														} catch (Exception e) {
															e.printStackTrace();
														}

														CheckSchemesAndSaveInDB(getItem(position).getItemId(),String.valueOf(selectedItemQuantity),"existing", CategoryId);

														OrderCategoryListWithoutStockAdapter.this
																.notifyDataSetChanged();
													}
												}

											}
										}
									});

							dialog.show();
						}
					} else if (getItem(position).getItemColorType() == 3) {

						if (isSmallLayoutActivated) {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
						} else {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
						}

						if (getItem(position).getColor() != null
								&& getItem(position).getColor().size() != 0) {

							totalColorOfParticularItem = getItem(position)
									.getColor().size();

							// A type 3 item opens the colour dialog with multicolour selected and
							// the remaining and total lines visible.
							dialog = new Dialog(TakeOrderConfigurable.this);
							dialog.setContentView(R.layout.color_dialog);
							LinearLayout linearLayoutColorDialog = (LinearLayout) dialog
									.findViewById(R.id.lin_layout_color_dialog);

							linearLayoutColorDialog
									.setBackgroundColor(getResources().getColor(
											R.color.bg_color));
							dialog.getWindow()
									.setSoftInputMode(
											WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

							final RadioButton rbAssorted = (RadioButton) dialog.findViewById(R.id.rb_assorted);
							final RadioButton rbMultiColor = (RadioButton) dialog.findViewById(R.id.rb_multicolor);
							final LinearLayout linearLayoutAssorted = (LinearLayout) dialog.findViewById(R.id.linearlayout_assorted);
							final LinearLayout linearLayoutMultiColor = (LinearLayout) dialog.findViewById(R.id.linearlayout_multicolor);
							final LinearLayout colorDialogLLRemains = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_remains);
							final LinearLayout colorDialogLLTotal = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_total);
							final TextView colorDialogTXTRemains = (TextView) dialog.findViewById(R.id.color_dialog_txt_remains);
							TextView colorDialogTXTTotal = (TextView) dialog.findViewById(R.id.color_dialog_txt_total);

							// Multicolour is set up here, and the type check below selects it
							// again for type 3.
							rbMultiColor.setChecked(true);
							linearLayoutAssorted.setVisibility(View.GONE);
							linearLayoutMultiColor.setVisibility(View.VISIBLE);

							dialog.setTitle(getColorDialogTitle("0",
									getItem(position).getItemQuantity()));

							colorDialogLLRemains.setVisibility(View.VISIBLE);
							colorDialogLLTotal.setVisibility(View.VISIBLE);

							if (getItem(position).getItemColorType() == 2) {
								rbAssorted.setChecked(true);
							} else if (getItem(position).getItemColorType() == 3) {
								rbMultiColor.setChecked(true);
							}

							if (rbAssorted.isChecked()) {
								colorType = 2;
								linearLayoutAssorted.setVisibility(View.VISIBLE);
								linearLayoutMultiColor.setVisibility(View.GONE);

								colorDialogLLRemains.setVisibility(View.GONE);
								colorDialogLLTotal.setVisibility(View.GONE);

								dialog.setTitle("Fill Quantity");
							} else if (rbMultiColor.isChecked()) {
								colorType = 3;
								linearLayoutAssorted.setVisibility(View.GONE);
								linearLayoutMultiColor
										.setVisibility(View.VISIBLE);

								colorDialogLLRemains
										.setVisibility(View.VISIBLE);
								colorDialogLLTotal.setVisibility(View.VISIBLE);

								dialog.setTitle(getColorDialogTitle(
										inputItemQty.getText().toString(),
										inputItemQty.getText().toString()));
							}

							rbAssorted
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {

											colorType = 2;

											linearLayoutAssorted
													.setVisibility(View.VISIBLE);
											linearLayoutMultiColor
													.setVisibility(View.GONE);
											colorDialogLLRemains
													.setVisibility(View.GONE);
											colorDialogLLTotal
													.setVisibility(View.GONE);

											dialog.setTitle("Fill Quantity");
										}
									});

							rbMultiColor
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											colorType = 3;
											linearLayoutAssorted
													.setVisibility(View.GONE);
											linearLayoutMultiColor
													.setVisibility(View.VISIBLE);
											colorDialogLLRemains
													.setVisibility(View.VISIBLE);
											colorDialogLLTotal
													.setVisibility(View.VISIBLE);

											dialog.setTitle(getColorDialogTitle(
													"0",
													getItem(position)
															.getItemQuantity()));
										}
									});

							TextView txtAssorted = new TextView(TakeOrderConfigurable.this);

							if (isSmallLayoutActivated) {
								txtAssorted
									.setLayoutParams(new ViewGroup.LayoutParams(
											150,
											ViewGroup.LayoutParams.WRAP_CONTENT));

								txtAssorted.setTextSize(17);
							} else {
								txtAssorted
									.setLayoutParams(new ViewGroup.LayoutParams(
											100,
											ViewGroup.LayoutParams.WRAP_CONTENT));

								txtAssorted.setTextSize(20);
							}

							txtAssorted.setText("Assorted");
							txtAssorted.setTextColor(Color.BLACK);

							final EditText edAssortedColorQuantity = new EditText(
									TakeOrderConfigurable.this);
							edAssortedColorQuantity
									.setLayoutParams(new ViewGroup.LayoutParams(
											100,
											ViewGroup.LayoutParams.WRAP_CONTENT));

							edAssortedColorQuantity.setRawInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);

							edAssortedColorQuantity.setSingleLine();

							edAssortedColorQuantity.setText(getItem(position).getItemQuantity());

							edAssortedColorQuantity.setFilters(filters);

							linearLayoutAssorted.addView(txtAssorted);
							linearLayoutAssorted
									.addView(edAssortedColorQuantity);

							LinearLayout[] layoutInLayout = new LinearLayout[totalColorOfParticularItem];
							TextView[] txtimgAssorted = new TextView[totalColorOfParticularItem];
							final EditText[] edItemColorQuantity = new EditText[totalColorOfParticularItem];

							// Total shows the item quantity, which is fixed while the dialog is
							// open.
							colorDialogTXTTotal.setText(getItem(position).getItemQuantity());
							// A multicolour item is saved only when its per-colour quantities add
							// up to the item quantity, so the remaining count starts at 0 for a
							// type 3 item.
							colorDialogTXTRemains.setText("0");
							// This is the title shown when the dialog opens; the earlier setTitle
							// calls on this path are replaced before show().
							dialog.setTitle(getColorDialogTitle(getItem(position).getItemQuantity(),getItem(position).getItemQuantity()));

							boolean isNewRow = true;
							LinearLayout lay = null;
							int element_number = 2 ;

							for (int i = 0; i < totalColorOfParticularItem; i++) {

								layoutInLayout[i] = new LinearLayout(
										TakeOrderConfigurable.this);
								layoutInLayout[i]
										.setLayoutParams(new ViewGroup.LayoutParams(
												ViewGroup.LayoutParams.WRAP_CONTENT,
												ViewGroup.LayoutParams.WRAP_CONTENT));

								LinearLayout.LayoutParams layoutImageParams = new LinearLayout.LayoutParams(
										80, ViewGroup.LayoutParams.WRAP_CONTENT);
								layoutImageParams.setMargins(20, 0, 0, 0);

								txtimgAssorted[i] = new TextView(
										TakeOrderConfigurable.this);
								txtimgAssorted[i]
										.setLayoutParams(layoutImageParams);

								if (isSmallLayoutActivated) {
									txtAssorted.setTextSize(17);
								} else {
									txtAssorted.setTextSize(20);
								}

								txtimgAssorted[i].setTextSize(17);

								edItemColorQuantity[i] = new EditText(
										TakeOrderConfigurable.this);
								edItemColorQuantity[i]
										.setLayoutParams(new ViewGroup.LayoutParams(
												100,
												ViewGroup.LayoutParams.WRAP_CONTENT));

								edItemColorQuantity[i]
										.setRawInputType(InputType.TYPE_NUMBER_FLAG_SIGNED
												| InputType.TYPE_NUMBER_FLAG_DECIMAL
												| InputType.TYPE_CLASS_NUMBER);
								edItemColorQuantity[i].setSingleLine();

								edItemColorQuantity[i].setFilters(filters);

								// The tag carries the index so Enter can step to the next field.
								edItemColorQuantity[i].setTag(i);
								edItemColorQuantity[i].setSingleLine(false);
								edItemColorQuantity[i]
										.setOnKeyListener(new View.OnKeyListener() {
											@Override
											public boolean onKey(View v,
																 int keyCode, KeyEvent event) {
												if (event.getAction() == KeyEvent.ACTION_DOWN) {
													switch (keyCode) {

													case KeyEvent.KEYCODE_ENTER:
													case KeyEvent.KEYCODE_DPAD_CENTER:

														int tag = (Integer) v
																.getTag();

														if (tag < (totalColorOfParticularItem) - 1) {
															edItemColorQuantity[tag + 1]
																	.requestFocus();
															((InputMethodManager)
																	getSystemService(Context.INPUT_METHOD_SERVICE))
																	.showSoftInput(
																			edItemColorQuantity[tag + 1],
																			InputMethodManager.SHOW_FORCED);
														} else if (rbAssorted
																.isChecked()) {
															if (edAssortedColorQuantity
																	.getText()
																	.toString()
																	.equals("")) {
																edAssortedColorQuantity
																		.setError(getErrorString("Please fill quantity"));
															} else if (edAssortedColorQuantity
																	.getText()
																	.toString()
																	.equals("0")) {
																edAssortedColorQuantity
																		.setError(getErrorString("Invalid quantity"));
															} else {

																try {
																	getItem(
																			position)
																			.setItemQuantity(
																					edAssortedColorQuantity
																							.getText()
																							.toString());
																	getItem(
																			position)
																			.setItemTotalPrice(
																					String.valueOf(Integer
																							.parseInt(edAssortedColorQuantity
																									.getText()
																									.toString())
																							* Double.parseDouble(getItem(
																							position)
																							.getItemPrice())));

																	getItem(
																			position)
																			.setItemColorType(2);

																	for (int i = 0; i < totalColorOfParticularItem; i++) {
																		getItem(position)
																				.getColor()
																				.get(i)
																				.setColorQuantity(
																						"");
																	}

																	String CategoryId = getItem(
																			position)
																			.getCategoryId();

																	try {
																		db.deleteCurrentOrderTempByItemId(getItem(
																				position)
																				.getItemId());
																	} catch (Exception e) {
																		e.printStackTrace();
																	}

																	CheckSchemesAndSaveInDB(
																			getItem(
																					position)
																					.getItemId(),
																			edAssortedColorQuantity
																					.getText()
																					.toString(),
																			"existing",
																			CategoryId);

																	dialog.dismiss();
																} catch (Exception e) {

																	edAssortedColorQuantity
																			.setText("");

																	Intent intent = new Intent(
																			TakeOrderConfigurable.this,
																			ErrorScreen.class);
																	intent.putExtra(
																			"title",
																			"Number error");
																	intent.putExtra(
																			"description",
																			"Quantity too large to process");
																	intent.putExtra(
																			"savedCode",
																			"");
																	startActivity(intent);

																}

															}
														} else if (rbMultiColor
																.isChecked()) {

															selectedItemQuantity = 0;
															for (int j = 0; j < totalColorOfParticularItem; j++) {

																if (!edItemColorQuantity[j]
																		.getText()
																		.toString()
																		.equals("")) {
																	if (Integer
																			.parseInt(edItemColorQuantity[j]
																					.getText()
																					.toString()) > 0) {

																		selectedItemQuantity = selectedItemQuantity
																				+ Integer
																						.parseInt(edItemColorQuantity[j]
																								.getText()
																								.toString());
																	}
																} else if (edItemColorQuantity[j]
																		.getText()
																		.toString()
																		.equals("")
																		|| Integer.parseInt(edItemColorQuantity[j]
																				.getText()
																				.toString()) == 0) {
																	getItem(
																			position)
																			.getColor()
																			.get(j)
																			.setColorQuantity(
																					"");
																}
															}

															if (selectedItemQuantity == 0) {
																Toast.makeText(
																		TakeOrderConfigurable.this,
																		"Please fill quantity in any color or choose assorted type",
																		Toast.LENGTH_LONG)
																		.show();
															} else {

																if (!String
																		.valueOf(
																				selectedItemQuantity)
																		.equals(getItem(
																				position)
																				.getItemQuantity())) {
																	Toast.makeText(
																			TakeOrderConfigurable.this,
																			"Multi color quantity not equal to total quantity",
																			Toast.LENGTH_LONG)
																			.show();
																} else {

																	for (int i = 0; i < totalColorOfParticularItem; i++) {
																		getItem(
																				position)
																				.getColor()
																				.get(i)
																				.setColorQuantity(
																						edItemColorQuantity[i]
																								.getText()
																								.toString());
																	}

																	getItem(
																			position)
																			.setItemQuantity(
																					String.valueOf(selectedItemQuantity));
																	getItem(
																			position)
																			.setItemTotalPrice(String
																					.valueOf(selectedItemQuantity
																							* Double.parseDouble(getItem(
																									position)
																									.getItemPrice())));
																	getItem(
																			position)
																			.setItemColorType(3);

																	dialog.dismiss();

																	String CategoryId = getItem(
																			position)
																			.getCategoryId();

																	try {
																		db.deleteCurrentOrderTempByItemId(getItem(
																				position)
																				.getItemId());
																	} catch (Exception e) {
																		e.printStackTrace();
																	}

																	CheckSchemesAndSaveInDB(
																			getItem(
																					position)
																					.getItemId(),
																			String.valueOf(selectedItemQuantity),
																			"existing",
																			CategoryId);

																	OrderCategoryListWithoutStockAdapter.this
																			.notifyDataSetChanged();
																}
															}

														}

														return true;

													default:
														break;

													}
												}

												return false;
											}
										});

								if (_isStockApplicable) {
									if (mSelectedItemModifyStockList != null
											&& mSelectedItemModifyStockList
													.size() > 0) {
										boolean isFound = false;
										for (int j = 0; j < mSelectedItemModifyStockList
												.size(); j++) {
											if (mSelectedItemModifyStockList
													.get(j)
													.getSizeCodeStock()
													.equals(getItem(position)
															.getColor().get(i)
															.getColorCode())) {
												txtimgAssorted[i]
														.setText(getItem(position)
																.getColor().get(i)
																.getColorCode()
																+ "("
																+ mSelectedItemModifyStockList
																		.get(j)
																		.getStockTotalQuantity() + ")");
												isFound = true;
											}
										}
										if (!isFound) {
											txtimgAssorted[i]
													.setText(mSubCategoryList
															.get(Integer
																	.parseInt(selectedObjectNumberOfSubCategory))
															.getColor().get(i)
															.getColorCode()
															+ "(0)");
										}
									} else {
										txtimgAssorted[i]
												.setText(mSubCategoryList
														.get(Integer
																.parseInt(selectedObjectNumberOfSubCategory))
														.getColor().get(i)
														.getColorCode() + "(0)");
									}
								} else {
									txtimgAssorted[i].setText(getItem(position).getColor()
											.get(i).getColorCode());
								}

								// Stored per-colour quantities prefill the fields. The watcher
								// added later does not see these initial values.
								edItemColorQuantity[i].setText(getItem(position)
										.getColor().get(i).getColorQuantity());

								layoutInLayout[i].addView(txtimgAssorted[i]);

								layoutInLayout[i]
										.addView(edItemColorQuantity[i]);

								if (isNewRow) {
									edItemColorQuantity[0].requestFocus();
									lay = new LinearLayout(
											TakeOrderConfigurable.this);
									lay.setLayoutParams(new ViewGroup.LayoutParams(
											ViewGroup.LayoutParams.WRAP_CONTENT,
											ViewGroup.LayoutParams.WRAP_CONTENT));
									isNewRow = false;
								}
								// Same row packing as the colour button's dialogs: rows of 1 or 4,
								// each attached when full or at the last colour.
								if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {
									lay.addView(layoutInLayout[i]);

									// the row is added once it is full or the last colour is reached
									if (i == (TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1)) {
										linearLayoutMultiColor.addView(lay);
									} else if (i == ((totalColorOfParticularItem) - 1)) {
										linearLayoutMultiColor.addView(lay);
									}
								} else {
									lay = new LinearLayout(
											TakeOrderConfigurable.this);
									lay.setLayoutParams(new ViewGroup.LayoutParams(
											ViewGroup.LayoutParams.WRAP_CONTENT,
											ViewGroup.LayoutParams.WRAP_CONTENT));
									lay.addView(layoutInLayout[i]);

									if (isSmallLayoutActivated) {
										TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = element_number *1;
									} else {
										TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = element_number * 4;
									}

									element_number ++ ;

									if (i == ((totalColorOfParticularItem) - 1)) {
										linearLayoutMultiColor.addView(lay);
									} else if (isSmallLayoutActivated) {
										linearLayoutMultiColor.addView(lay);
									}

								}

								// The remaining count is kept live as any field changes. The same
								// parse-failure handling applies as in the assorted dialog.
								edItemColorQuantity[i].addTextChangedListener(new TextWatcher() {

									@Override
									public void onTextChanged(CharSequence s,
											int start, int before, int count) {
									}

									@Override
									public void beforeTextChanged(
											CharSequence s, int start,
											int count, int after) {
									}

									@Override
									public void afterTextChanged(
											Editable editable) {
										int total = 0;

										for (int j = 0; j < totalColorOfParticularItem; j++) {

											if ((edItemColorQuantity[j] != null && !edItemColorQuantity[j]
													.getText().toString()
													.equals(""))) {
												try {
													total = total
															+ Integer.parseInt(edItemColorQuantity[j]
																	.getText()
																	.toString());
												} catch (Exception e) {
													edItemColorQuantity[j]
															.setText("");

													colorDialogTXTRemains
															.setText(getItem(
																	position)
																	.getColor()
																	.get(j)
																	.getColorQuantity());

													dialog.setTitle(getColorDialogTitle(
															getItem(position)
																	.getColor()
																	.get(j)
																	.getColorQuantity(),
															getItem(position)
																	.getItemQuantity()));
													Intent intent = new Intent(
															TakeOrderConfigurable.this,
															ErrorScreen.class);
													intent.putExtra("title",
															"Number error");
													intent.putExtra(
															"description",
															"Quantity too large to process");
													intent.putExtra(
															"savedCode", "");
													startActivity(intent);
												}
											}
										}

										try {
											int remains = Integer
													.parseInt(getItem(position)
															.getItemQuantity())
													- total;

											colorDialogTXTRemains
													.setText(String
															.valueOf(remains));

											dialog.setTitle(getColorDialogTitle(
													String.valueOf(remains),
													getItem(position)
															.getItemQuantity()));
										} catch (Exception e) {
											Intent intent = new Intent(
													TakeOrderConfigurable.this,
													ErrorScreen.class);
											intent.putExtra("title",
													"Number error");
											intent.putExtra("description",
													"Quantity too large to process");
											intent.putExtra("savedCode", "");
											startActivity(intent);
										}
									}
								});
							}

							Button btn_color_ok = (Button) dialog.findViewById(R.id.btn_color_ok);
							btn_color_ok
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {

											if (rbAssorted.isChecked()) {
												if (edAssortedColorQuantity
														.getText()
														.toString()
														.equals("")) {
													edAssortedColorQuantity
															.setError(getErrorString("Please fill quantity"));
												} else if (edAssortedColorQuantity
														.getText()
														.toString()
														.equals("0")) {
													edAssortedColorQuantity
															.setError(getErrorString("Invalid quantity"));
												} else {

													try {
														getItem(position).setItemQuantity(edAssortedColorQuantity.getText().toString());
														getItem(position).setItemTotalPrice(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString()) * Double.parseDouble(getItem(position).
																getItemPrice())));
														getItem(position).setItemColorType(2);

														for (int i = 0; i < totalColorOfParticularItem; i++) {
															getItem(position).getColor().get(i).setColorQuantity("");
														}

														String CategoryId = getItem(position).getCategoryId();

														try {
															db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
														} catch (Exception e) {
															e.printStackTrace();
														}

														CheckSchemesAndSaveInDB(getItem(position).getItemId(),edAssortedColorQuantity.getText().toString(), "existing", CategoryId);

														dialog.dismiss();
													} catch (Exception e) {

														edAssortedColorQuantity.setText("");

														Intent intent = new Intent(TakeOrderConfigurable.this,	ErrorScreen.class);
														intent.putExtra("title","Number error");
														intent.putExtra("description","Quantity too large to process");
														intent.putExtra("savedCode","");
														startActivity(intent);
													}
												}
											} else if (rbMultiColor.isChecked()) {
												// In this handler, each positive entry is written
												// back to its colour while it is being summed,
												// before the total is checked.
												selectedItemQuantity = 0;
												for (int j = 0; j < totalColorOfParticularItem; j++) {

													if (!edItemColorQuantity[j].getText().toString().equals("")) {
														if (Integer.parseInt(edItemColorQuantity[j].getText().toString()) > 0) {
															getItem(position).getColor().get(j).setColorQuantity(edItemColorQuantity[j].getText().toString());
															selectedItemQuantity = selectedItemQuantity + Integer.parseInt(edItemColorQuantity[j].getText().toString());
														}

													} else if (edItemColorQuantity[j].getText().toString().equals("")	|| Integer.parseInt(edItemColorQuantity[j].getText().toString()) == 0) {
														getItem(position).getColor().get(j).setColorQuantity("");
													}
												}

												// With nothing positive entered, only a toast is
												// shown and the dialog stays open.
												if (selectedItemQuantity == 0) {
													Toast.makeText(TakeOrderConfigurable.this,"Please fill quantity in any color or choose assorted type",Toast.LENGTH_LONG).show();
												} else {

													if (!String.valueOf(selectedItemQuantity).equals(getItem(position).getItemQuantity())) {
														Toast.makeText(TakeOrderConfigurable.this,	"Multi color quantity not equal to total quantity",Toast.LENGTH_LONG).show();
													} else {

														// Only a matching total updates the item's quantity,
														// line total and colour type 3.
														getItem(position).setItemQuantity(String.valueOf(selectedItemQuantity));
														getItem(position).setItemTotalPrice(String.valueOf(selectedItemQuantity * Double.parseDouble(getItem(position).getItemPrice())));
														getItem(position).setItemColorType(3);

														dialog.dismiss();

														String CategoryId = getItem(position).getCategoryId();

														try {
															db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
														} catch (Exception e) {
															e.printStackTrace();
														}

														CheckSchemesAndSaveInDB(getItem(position).getItemId(),String.valueOf(selectedItemQuantity),"existing", CategoryId);

														OrderCategoryListWithoutStockAdapter.this.notifyDataSetChanged();
													}
												}
											}
										}
									});
							dialog.show();

						}

					}
					// The listener is registered after the branch has built and shown its dialog,
					// so it attaches to the dialog just created. Dismissal is the only place that
					// reopens the guard for both buttons.
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {

							is_Color_dialog_open_or_not = true;
						}
					});
				}
			});

			// The quantity button opens the same set of dialogs as the colour button, under the
			// same one-dialog guard. Here the guard is checked before the selection is recorded.
			holder.btnItemQty.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!is_Color_dialog_open_or_not) {
						return;
					}
					is_Color_dialog_open_or_not = false;
					
					// The row limit is reset before any branch runs, because the packing loop
					// raises it.
					if (isSmallLayoutActivated) {
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
					} else {
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
					}
					
					selectedDistributorId = getItem(position)
							.getDistributorId();
					selecteditemId = getItem(position).getItemId();

					// The no-colour dialog edits the quantity directly. The typed text is stored
					// as the item quantity.
					if (getItem(position).getItemColorType() == 1) {

						dialog = new Dialog(TakeOrderConfigurable.this);

						dialog.setContentView(R.layout.no_color_dialog);
						dialog.setTitle("Fill Quantity");

						final EditText edNoColorQuantity = (EditText) dialog
								.findViewById(R.id.no_color_quantity);
						Button btn_no_color_ok = (Button) dialog
								.findViewById(R.id.btn_no_color_ok);

						// The field is prefilled with the current quantity.
						edNoColorQuantity.setText(getItem(position)
								.getItemQuantity());

						btn_no_color_ok
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										getItem(position)
												.setItemQuantity(
														edNoColorQuantity
																.getText()
																.toString());
										// Line total = parsed quantity * unit price. For example,
										// 4 * 250.0 = 1000.0.
										getItem(
												position)
												.setItemTotalPrice(
														String.valueOf(Integer.parseInt(edNoColorQuantity
																.getText()
																.toString())
																* Double.parseDouble(getItem(
																		position)
																		.getItemPrice())));

										String CategoryId = getItem(position)
												.getCategoryId();

										try {
											db.deleteCurrentOrderTempByItemId(getItem(
													position).getItemId());
										} catch (Exception e) {
											e.printStackTrace();
										}

										CheckSchemesAndSaveInDB(getItem(
												position).getItemId(),edNoColorQuantity.getText().toString(),
												"existing", CategoryId);

										// The dialog is closed after the save, which lets the
										// guard reopen.
										dialog.dismiss();

									}
								});
						dialog.show();
					} else if (getItem(position).getItemColorType() == 2) {
						
						if (isSmallLayoutActivated) {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
						} else {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
						}

						// The dialog is built only for items with colours, and the arrays are
						// sized from getColor().size().
						if (getItem(position).getColor() != null
								&& getItem(position).getColor().size() != 0) {

							totalColorOfParticularItem = getItem(position)
									.getColor().size();

							dialog = new Dialog(TakeOrderConfigurable.this);
							dialog.setContentView(R.layout.color_dialog);
							dialog.getWindow()
									.setSoftInputMode(
											WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
							LinearLayout linearLayoutColorDialog = (LinearLayout) dialog
									.findViewById(R.id.lin_layout_color_dialog);

							linearLayoutColorDialog
									.setBackgroundColor(getResources().getColor(
											R.color.bg_color));

							final RadioButton rbAssorted = (RadioButton) dialog.findViewById(R.id.rb_assorted);
							final RadioButton rbMultiColor = (RadioButton) dialog.findViewById(R.id.rb_multicolor);
							final LinearLayout linearLayoutAssorted = (LinearLayout) dialog.findViewById(R.id.linearlayout_assorted);
							final LinearLayout linearLayoutMultiColor = (LinearLayout) dialog.findViewById(R.id.linearlayout_multicolor);
							final LinearLayout colorDialogLLRemains = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_remains);
							final LinearLayout colorDialogLLTotal = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_total);
							final TextView colorDialogTXTRemains = (TextView) dialog.findViewById(R.id.color_dialog_txt_remains);
							TextView colorDialogTXTTotal = (TextView) dialog.findViewById(R.id.color_dialog_txt_total);

							// The radio selection follows the item's colour type.
							if (getItem(position).getItemColorType() == 2) {
								rbAssorted.setChecked(true);
							} else if (getItem(position).getItemColorType() == 3) {
								rbMultiColor.setChecked(true);
							}

							if (rbAssorted.isChecked()) {
								colorType = 2;
								linearLayoutAssorted.setVisibility(View.VISIBLE);
								linearLayoutMultiColor.setVisibility(View.GONE);
								colorDialogLLRemains.setVisibility(View.GONE);
								colorDialogLLTotal.setVisibility(View.GONE);

								dialog.setTitle("Fill Quantity");
							} else if (rbMultiColor.isChecked()) {
								colorType = 3;
								linearLayoutAssorted.setVisibility(View.GONE);
								linearLayoutMultiColor
										.setVisibility(View.VISIBLE);

								colorDialogLLRemains
										.setVisibility(View.VISIBLE);
								colorDialogLLTotal.setVisibility(View.VISIBLE);

								dialog.setTitle(getColorDialogTitle(
										inputItemQty.getText().toString(),
										inputItemQty.getText().toString()));
							}

							rbAssorted
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {

											colorType = 2;

											linearLayoutAssorted
													.setVisibility(View.VISIBLE);
											linearLayoutMultiColor
													.setVisibility(View.GONE);
											colorDialogLLRemains
													.setVisibility(View.GONE);
											colorDialogLLTotal
													.setVisibility(View.GONE);

											dialog.setTitle("Fill Quantity");
										}
									});

							rbMultiColor
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											colorType = 3;
											linearLayoutAssorted
													.setVisibility(View.GONE);
											linearLayoutMultiColor
													.setVisibility(View.VISIBLE);
											colorDialogLLRemains
													.setVisibility(View.VISIBLE);
											colorDialogLLTotal
													.setVisibility(View.VISIBLE);

											dialog.setTitle(getColorDialogTitle(
													getItem(position)
															.getItemQuantity(),
													getItem(position)
															.getItemQuantity()));
										}
									});

							// The remaining and total lines start hidden while assorted is
							// selected.
							colorDialogLLRemains.setVisibility(View.GONE);
							colorDialogLLTotal.setVisibility(View.GONE);

							TextView txtAssorted = new TextView(TakeOrderConfigurable.this);

							if (isSmallLayoutActivated) {
								txtAssorted
									.setLayoutParams(new ViewGroup.LayoutParams(
											150,
											ViewGroup.LayoutParams.WRAP_CONTENT));

								txtAssorted.setTextSize(17);
							} else {
								txtAssorted
									.setLayoutParams(new ViewGroup.LayoutParams(
											100,
											ViewGroup.LayoutParams.WRAP_CONTENT));
								txtAssorted.setTextSize(20);
							}

							txtAssorted.setText("Assorted");
							txtAssorted.setTextColor(Color.BLACK);

							final EditText edAssortedColorQuantity = new EditText(
									TakeOrderConfigurable.this);
							edAssortedColorQuantity
									.setLayoutParams(new ViewGroup.LayoutParams(
											100,
											ViewGroup.LayoutParams.WRAP_CONTENT));
							edAssortedColorQuantity.setRawInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);

							edAssortedColorQuantity.setSingleLine();

							edAssortedColorQuantity.setText(getItem(position)
									.getItemQuantity());

							edAssortedColorQuantity.setFilters(filters);

							linearLayoutAssorted.addView(txtAssorted);
							linearLayoutAssorted
									.addView(edAssortedColorQuantity);

							LinearLayout[] layoutInLayout = new LinearLayout[totalColorOfParticularItem];
							TextView[] txtimgAssorted = new TextView[totalColorOfParticularItem];
							final EditText[] edItemColorQuantity = new EditText[totalColorOfParticularItem];

							colorDialogTXTTotal.setText(getItem(position)
									.getItemQuantity());
							colorDialogTXTRemains.setText(getItem(position)
									.getItemQuantity());

							boolean isNewRow = true;
							LinearLayout lay = null;
							int element_number = 2 ;
							// Fills the grid with one label and field per colour, packed into rows
							// as in the colour button's dialogs.
							for (int i = 0; i < totalColorOfParticularItem; i++) {

								layoutInLayout[i] = new LinearLayout(
										TakeOrderConfigurable.this);
								layoutInLayout[i]
										.setLayoutParams(new ViewGroup.LayoutParams(
												ViewGroup.LayoutParams.WRAP_CONTENT,
												ViewGroup.LayoutParams.WRAP_CONTENT));

								LinearLayout.LayoutParams layoutImageParams = new LinearLayout.LayoutParams(
										80, ViewGroup.LayoutParams.WRAP_CONTENT);
								layoutImageParams.setMargins(20, 0, 0, 0);

								txtimgAssorted[i] = new TextView(
										TakeOrderConfigurable.this);
								txtimgAssorted[i]
										.setLayoutParams(layoutImageParams);
								if (isSmallLayoutActivated) {
									txtAssorted.setTextSize(17);
								} else {

									txtAssorted.setTextSize(20);

								}

								edItemColorQuantity[i] = new EditText(
										TakeOrderConfigurable.this);
								edItemColorQuantity[i]
										.setLayoutParams(new ViewGroup.LayoutParams(
												100,
												ViewGroup.LayoutParams.WRAP_CONTENT));

								edItemColorQuantity[i]
										.setRawInputType(InputType.TYPE_NUMBER_FLAG_SIGNED
												| InputType.TYPE_NUMBER_FLAG_DECIMAL
												| InputType.TYPE_CLASS_NUMBER);
								edItemColorQuantity[i].setSingleLine();
								edItemColorQuantity[i].setFilters(filters);

								edItemColorQuantity[i].setTag(i);
								edItemColorQuantity[i].setSingleLine(false);
								edItemColorQuantity[i]
										.setOnKeyListener(new View.OnKeyListener() {
											@Override
											public boolean onKey(View v,
																 int keyCode, KeyEvent event) {
												if (event.getAction() == KeyEvent.ACTION_DOWN) {
													switch (keyCode) {

													case KeyEvent.KEYCODE_ENTER:
													case KeyEvent.KEYCODE_DPAD_CENTER:

														int tag = (Integer) v
																.getTag();

														if (tag < (totalColorOfParticularItem) - 1) {
															edItemColorQuantity[tag + 1]
																	.requestFocus();
															((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
																	.showSoftInput(
																			edItemColorQuantity[tag + 1],
																			InputMethodManager.SHOW_FORCED);
														} else if (rbAssorted
																.isChecked()) {
															if (edAssortedColorQuantity
																	.getText()
																	.toString()
																	.equals("")) {
																edAssortedColorQuantity
																		.setError(getErrorString("Please fill quantity"));
															} else if (edAssortedColorQuantity
																	.getText()
																	.toString()
																	.equals("0")) {
																edAssortedColorQuantity
																		.setError(getErrorString("Invalid quantity"));
															} else {
																try {
																	getItem(
																			position)
																			.setItemQuantity(
																					edAssortedColorQuantity
																							.getText()
																							.toString());
																	getItem(
																			position)
																			.setItemTotalPrice(
																					String.valueOf(Integer
																							.parseInt(edAssortedColorQuantity
																									.getText()
																									.toString())
																							* Double.parseDouble(getItem(
																							position)
																							.getItemPrice())));

																	getItem(
																			position)
																			.setItemColorType(2);

																	for (int i = 0; i < totalColorOfParticularItem; i++) {
																		getItem(position)
																				.getColor()
																				.get(i)
																				.setColorQuantity(
																						"");
																	}

																	String CategoryId = getItem(
																			position)
																			.getCategoryId();

																	try {
																		db.deleteCurrentOrderTempByItemId(getItem(
																				position)
																				.getItemId());
																	} catch (Exception e) {
																		e.printStackTrace();
																	}

																	CheckSchemesAndSaveInDB(
																			getItem(
																					position)
																					.getItemId(),
																			edAssortedColorQuantity
																					.getText()
																					.toString(),
																			"existing",
																			CategoryId);

																	dialog.dismiss();
																} catch (Exception e) {

																	edAssortedColorQuantity
																			.setText("");

																	Intent intent = new Intent(
																			TakeOrderConfigurable.this,
																			ErrorScreen.class);
																	intent.putExtra(
																			"title",
																			"Number error");
																	intent.putExtra(
																			"description",
																			"Quantity too large to process");
																	intent.putExtra(
																			"savedCode",
																			"");
																	startActivity(intent);

																}
															}
														} else if (rbMultiColor
																.isChecked()) {
															selectedItemQuantity = 0;
															for (int j = 0; j < totalColorOfParticularItem; j++) {

																if (!edItemColorQuantity[j]
																		.getText()
																		.toString()
																		.equals("")) {

																	if (Integer
																			.parseInt(edItemColorQuantity[j]
																					.getText()
																					.toString()) > 0) {

																		selectedItemQuantity = selectedItemQuantity
																				+ Integer
																						.parseInt(edItemColorQuantity[j]
																								.getText()
																								.toString());
																	}
																} else if (edItemColorQuantity[j]
																		.getText()
																		.toString()
																		.equals("")
																		|| Integer.parseInt(edItemColorQuantity[j]
																				.getText()
																				.toString()) == 0) {
																	getItem(
																			position)
																			.getColor()
																			.get(j)
																			.setColorQuantity(
																					"");
																}

															}

															if (selectedItemQuantity == 0) {
																Toast.makeText(
																		TakeOrderConfigurable.this,
																		"Please fill quantity in any color or choose assorted type",
																		Toast.LENGTH_LONG)
																		.show();
															} else {

																if (!String
																		.valueOf(
																				selectedItemQuantity)
																		.equals(getItem(
																				position)
																				.getItemQuantity())) {
																	Toast.makeText(
																			TakeOrderConfigurable.this,
																			"Multi color qua+-ntity not equal to total quantity",
																			Toast.LENGTH_LONG)
																			.show();
																} else {

																	for (int i = 0; i < totalColorOfParticularItem; i++) {
																		getItem(
																				position)
																				.getColor()
																				.get(i)
																				.setColorQuantity(
																						edItemColorQuantity[i]
																								.getText()
																								.toString());
																	}

																	getItem(
																			position)
																			.setItemQuantity(
																					String.valueOf(selectedItemQuantity));
																	getItem(
																			position)
																			.setItemTotalPrice(String
																					.valueOf(selectedItemQuantity
																							* Double.parseDouble(getItem(
																									position)
																									.getItemPrice())));
																	getItem(
																			position)
																			.setItemColorType(3);

																	dialog.dismiss();

																	String CategoryId = getItem(
																			position)
																			.getCategoryId();

																	try {
																		db.deleteCurrentOrderTempByItemId(getItem(
																				position)
																				.getItemId());
																	} catch (Exception e) {
																		e.printStackTrace();
																	}

																	CheckSchemesAndSaveInDB(
																			getItem(
																					position)
																					.getItemId(),
																			String.valueOf(selectedItemQuantity),
																			"existing",
																			CategoryId);

																	OrderCategoryListWithoutStockAdapter.this
																			.notifyDataSetChanged();
																}
															}
														}

														return true;

													default:
														break;

													}
												}

												return false;
											}
										});

								// Stock labels use code(stock) when a size code matches a colour
								// code, and "(0)" otherwise.
								if (_isStockApplicable) {
									if (mSelectedItemModifyStockList != null
											&& mSelectedItemModifyStockList
													.size() > 0) {
										boolean isFound = false;
										for (int j = 0; j < mSelectedItemModifyStockList
												.size(); j++) {
											if (mSelectedItemModifyStockList
													.get(j)
													.getSizeCodeStock()
													.equals(getItem(position)
															.getColor().get(i)
															.getColorCode())) {
												txtimgAssorted[i].setText(getItem(position)
																.getColor().get(i).getColorCode()
																+ "("
																+ mSelectedItemModifyStockList
																		.get(j)
																		.getStockTotalQuantity() + ")");
												isFound = true;
											}
										}
										if (!isFound) {
											txtimgAssorted[i]
													.setText(mSubCategoryList
															.get(Integer
																	.parseInt(selectedObjectNumberOfSubCategory))
															.getColor().get(i)
															.getColorCode()
															+ "(0)");
										}
									}
								} else {
									txtimgAssorted[i].setText(getItem(position).getColor()
											.get(i).getColorCode());
								}

								edItemColorQuantity[i].setText(getItem(position)
										.getColor().get(i).getColorQuantity());

								layoutInLayout[i].addView(txtimgAssorted[i]);

								layoutInLayout[i]
										.addView(edItemColorQuantity[i]);

								if (isNewRow) {
									edItemColorQuantity[0].requestFocus();
									lay = new LinearLayout(
											TakeOrderConfigurable.this);
									lay.setLayoutParams(new ViewGroup.LayoutParams(
											ViewGroup.LayoutParams.WRAP_CONTENT,
											ViewGroup.LayoutParams.WRAP_CONTENT));
									isNewRow = false;
								}
								// Rows are attached when they reach the limit or hold the last
								// colour.
								if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {
									lay.addView(layoutInLayout[i]);

									// the row is added once it is full or the last colour is reached
									if (i == (TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1)) {
										linearLayoutMultiColor.addView(lay);
									} else if (i == ((totalColorOfParticularItem) - 1)) {
										linearLayoutMultiColor.addView(lay);
									}
								} else {
									lay = new LinearLayout(
											TakeOrderConfigurable.this);
									lay.setLayoutParams(new ViewGroup.LayoutParams(
											ViewGroup.LayoutParams.WRAP_CONTENT,
											ViewGroup.LayoutParams.WRAP_CONTENT));
									lay.addView(layoutInLayout[i]);

									if (isSmallLayoutActivated) {
										TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = element_number *1;
									} else {
										TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = element_number * 4;
									}

									element_number ++ ;

									if (i == ((totalColorOfParticularItem) - 1)) {
										linearLayoutMultiColor.addView(lay);
									} else if (isSmallLayoutActivated) {
										linearLayoutMultiColor.addView(lay);
									}

								}

								// Recomputes remaining as item quantity minus the sum of filled
								// fields on every edit.
								edItemColorQuantity[i].addTextChangedListener(new TextWatcher() {

									@Override
									public void onTextChanged(CharSequence s,
											int start, int before, int count) {
									}

									@Override
									public void beforeTextChanged(
											CharSequence s, int start,
											int count, int after) {
									}

									@Override
									public void afterTextChanged(
											Editable editable) {
										int total = 0;

										for (int j = 0; j < totalColorOfParticularItem; j++) {

											if ((edItemColorQuantity[j] != null && !edItemColorQuantity[j]
													.getText().toString()
													.equals(""))) {

												try {
													total = total
															+ Integer.parseInt(edItemColorQuantity[j]
																	.getText()
																	.toString());
												} catch (Exception e) {
													edItemColorQuantity[j]
															.setText("");

													colorDialogTXTRemains
															.setText(getItem(
																	position)
																	.getColor()
																	.get(j)
																	.getColorQuantity());

													dialog.setTitle(getColorDialogTitle(
															getItem(position)
																	.getColor()
																	.get(j)
																	.getColorQuantity(),
															getItem(position)
																	.getItemQuantity()));

													Intent intent = new Intent(
															TakeOrderConfigurable.this,
															ErrorScreen.class);
													intent.putExtra("title",
															"Number error");
													intent.putExtra(
															"description",
															"Quantity too large to process");
													intent.putExtra(
															"savedCode", "");
													startActivity(intent);
												}
											}
										}

										// The item quantity must parse as an int. If it does not,
										// the error screen is shown instead of a count.
										try {
											int remains = Integer
													.parseInt(getItem(position)
															.getItemQuantity())
													- total;

											colorDialogTXTRemains
													.setText(String
															.valueOf(remains));
											dialog.setTitle(getColorDialogTitle(
													String.valueOf(remains),
													getItem(position)
															.getItemQuantity()));
										} catch (Exception e) {
											Intent intent = new Intent(
													TakeOrderConfigurable.this,
													ErrorScreen.class);
											intent.putExtra("title",
													"Number error");
											intent.putExtra("description",
													"Quantity too large to process");
											intent.putExtra("savedCode", "");
											startActivity(intent);
										}
									}
								});
							}

							// OK validates the selected mode. Assorted needs a non-empty value
							// other than "0". Multicolour needs a positive total equal to the item
							// quantity.
							Button btn_color_ok = (Button) dialog.findViewById(R.id.btn_color_ok);
							btn_color_ok
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {

											if (rbAssorted.isChecked()) {
												if (edAssortedColorQuantity
														.getText()
														.toString()
														.equals("")) {
													edAssortedColorQuantity
															.setError(getErrorString("Please fill quantity"));
												} else if (edAssortedColorQuantity
														.getText()
														.toString()
														.equals("0")) {
													edAssortedColorQuantity
															.setError(getErrorString("Invalid quantity"));
												} else {

													try {
														getItem(position).setItemQuantity(edAssortedColorQuantity.getText().toString());
														getItem(position).setItemTotalPrice(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString()) * Double.parseDouble(getItem(position).
																getItemPrice())));
														getItem(position).setItemColorType(2);

														for (int i = 0; i < totalColorOfParticularItem; i++) {
															getItem(position).getColor().get(i).setColorQuantity("");
														}

														String CategoryId = getItem(position).getCategoryId();

														try {
															db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
														} catch (Exception e) {
															e.printStackTrace();
														}

														CheckSchemesAndSaveInDB(getItem(position).getItemId(),edAssortedColorQuantity.getText().toString(),"existing", CategoryId);

														dialog.dismiss();
													} catch (Exception e) {

														edAssortedColorQuantity.setText("");

														Intent intent = new Intent(TakeOrderConfigurable.this,	ErrorScreen.class);
														intent.putExtra("title","Number error");
														intent.putExtra("description","Quantity too large to process");
														intent.putExtra("savedCode","");
														startActivity(intent);
													}
												}
											} else if (rbMultiColor.isChecked()) {
												// The sum starts from 0 each time OK is pressed.
												selectedItemQuantity = 0;
												for (int j = 0; j < totalColorOfParticularItem; j++) {

													if (!edItemColorQuantity[j].getText().toString().equals("")) {
														if (Integer.parseInt(edItemColorQuantity[j].getText().toString()) > 0) {
															selectedItemQuantity = selectedItemQuantity + Integer.parseInt(edItemColorQuantity[j].getText().toString());
														}

													} else if (edItemColorQuantity[j].getText().toString().equals("")	|| Integer.parseInt(edItemColorQuantity[j].getText().toString()) == 0) {
														getItem(position).getColor().get(j).setColorQuantity("");
													}

												}

												if (selectedItemQuantity == 0) {
													Toast.makeText(TakeOrderConfigurable.this,"Please fill quantity in any color or choose assorted type",Toast.LENGTH_LONG).show();
												} else {

													if (!String.valueOf(selectedItemQuantity).equals(getItem(position).getItemQuantity())) {
														Toast.makeText(TakeOrderConfigurable.this,	"Multi color quantity not equal to total quantity",Toast.LENGTH_LONG).show();
													} else {

														for (int i = 0; i < totalColorOfParticularItem; i++) {
															getItem(position).getColor().get(i).setColorQuantity(edItemColorQuantity[i].getText().toString());
														}

														getItem(position).setItemQuantity(String.valueOf(selectedItemQuantity));
														getItem(position).setItemTotalPrice(String.valueOf(selectedItemQuantity * Double.parseDouble(getItem(position).getItemPrice())));
														getItem(position).setItemColorType(3);

														dialog.dismiss();

														String CategoryId = getItem(position).getCategoryId();

														try {
															db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
														} catch (Exception e) {
															e.printStackTrace();
														}

														CheckSchemesAndSaveInDB(getItem(position).getItemId(),String.valueOf(selectedItemQuantity),"existing", CategoryId);

														OrderCategoryListWithoutStockAdapter.this.notifyDataSetChanged();
													}
												}
											}
										}
									});
							dialog.show();

						}

					} else if (getItem(position).getItemColorType() == 3) {

						// Type 3 opens on the multicolour grid, with the remaining and total lines
						// visible.
						if (isSmallLayoutActivated) {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
						} else {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
						}
						
						if (getItem(position).getColor() != null
								&& getItem(position).getColor().size() != 0) {

							totalColorOfParticularItem = getItem(position)
									.getColor().size();

							dialog = new Dialog(TakeOrderConfigurable.this);
							dialog.setContentView(R.layout.color_dialog);
							LinearLayout linearLayoutColorDialog = (LinearLayout) dialog
									.findViewById(R.id.lin_layout_color_dialog);

							linearLayoutColorDialog
									.setBackgroundColor(getResources().getColor(
											R.color.bg_color));
							dialog.getWindow()
									.setSoftInputMode(
											WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

							final RadioButton rbAssorted = (RadioButton) dialog.findViewById(R.id.rb_assorted);
							final RadioButton rbMultiColor = (RadioButton) dialog.findViewById(R.id.rb_multicolor);
							final LinearLayout linearLayoutAssorted = (LinearLayout) dialog.findViewById(R.id.linearlayout_assorted);
							final LinearLayout linearLayoutMultiColor = (LinearLayout) dialog.findViewById(R.id.linearlayout_multicolor);
							final LinearLayout colorDialogLLRemains = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_remains);
							final LinearLayout colorDialogLLTotal = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_total);
							final TextView colorDialogTXTRemains = (TextView) dialog.findViewById(R.id.color_dialog_txt_remains);
							TextView colorDialogTXTTotal = (TextView) dialog.findViewById(R.id.color_dialog_txt_total);

							// Multicolour is selected first, and the type check below keeps it for
							// type 3.
							rbMultiColor.setChecked(true);
							linearLayoutAssorted.setVisibility(View.GONE);
							linearLayoutMultiColor.setVisibility(View.VISIBLE);

							dialog.setTitle(getColorDialogTitle("0",
									getItem(position).getItemQuantity()));

							colorDialogLLRemains.setVisibility(View.VISIBLE);
							colorDialogLLTotal.setVisibility(View.VISIBLE);

							if (getItem(position).getItemColorType() == 2) {
								rbAssorted.setChecked(true);
							} else if (getItem(position).getItemColorType() == 3) {
								rbMultiColor.setChecked(true);
							}

							if (rbAssorted.isChecked()) {
								colorType = 2;
								linearLayoutAssorted.setVisibility(View.VISIBLE);
								linearLayoutMultiColor.setVisibility(View.GONE);

								colorDialogLLRemains.setVisibility(View.GONE);
								colorDialogLLTotal.setVisibility(View.GONE);

								dialog.setTitle("Fill Quantity");
							} else if (rbMultiColor.isChecked()) {
								colorType = 3;
								linearLayoutAssorted.setVisibility(View.GONE);
								linearLayoutMultiColor
										.setVisibility(View.VISIBLE);

								colorDialogLLRemains
										.setVisibility(View.VISIBLE);
								colorDialogLLTotal.setVisibility(View.VISIBLE);

								dialog.setTitle(getColorDialogTitle(
										inputItemQty.getText().toString(),
										inputItemQty.getText().toString()));
							}

							rbAssorted
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {

											colorType = 2;

											linearLayoutAssorted
													.setVisibility(View.VISIBLE);
											linearLayoutMultiColor
													.setVisibility(View.GONE);
											colorDialogLLRemains
													.setVisibility(View.GONE);
											colorDialogLLTotal
													.setVisibility(View.GONE);

											dialog.setTitle("Fill Quantity");
										}
									});

							rbMultiColor
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											colorType = 3;
											linearLayoutAssorted
													.setVisibility(View.GONE);
											linearLayoutMultiColor
													.setVisibility(View.VISIBLE);
											colorDialogLLRemains
													.setVisibility(View.VISIBLE);
											colorDialogLLTotal
													.setVisibility(View.VISIBLE);

											dialog.setTitle(getColorDialogTitle(
													"0",
													getItem(position)
															.getItemQuantity()));
										}
									});

							TextView txtAssorted = new TextView(TakeOrderConfigurable.this);

							if (isSmallLayoutActivated) {
								txtAssorted
									.setLayoutParams(new ViewGroup.LayoutParams(
											150,
											ViewGroup.LayoutParams.WRAP_CONTENT));

								txtAssorted.setTextSize(17);
							} else {
								txtAssorted
									.setLayoutParams(new ViewGroup.LayoutParams(
											100,
											ViewGroup.LayoutParams.WRAP_CONTENT));

								txtAssorted.setTextSize(20);
							}

							txtAssorted.setText("Assorted");
							txtAssorted.setTextColor(Color.BLACK);

							final EditText edAssortedColorQuantity = new EditText(
									TakeOrderConfigurable.this);
							edAssortedColorQuantity
									.setLayoutParams(new ViewGroup.LayoutParams(
											100,
											ViewGroup.LayoutParams.WRAP_CONTENT));
							edAssortedColorQuantity.setRawInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);

							edAssortedColorQuantity.setSingleLine();

							edAssortedColorQuantity.setText(getItem(position)
									.getItemQuantity());

							edAssortedColorQuantity.setFilters(filters);

							linearLayoutAssorted.addView(txtAssorted);
							linearLayoutAssorted
									.addView(edAssortedColorQuantity);

							LinearLayout[] layoutInLayout = new LinearLayout[totalColorOfParticularItem];
							TextView[] txtimgAssorted = new TextView[totalColorOfParticularItem];
							final EditText[] edItemColorQuantity = new EditText[totalColorOfParticularItem];

							colorDialogTXTTotal.setText(getItem(position)
									.getItemQuantity());
							// Remaining starts at 0, since a multicolour item was saved only with
							// a matching per-colour total.
							colorDialogTXTRemains.setText("0");
							dialog.setTitle(getColorDialogTitle(getItem(position).getItemQuantity(),getItem(position).getItemQuantity()));

							boolean isNewRow = true;
							LinearLayout lay = null;
							int element_number = 2 ;

							// Builds one label and field per colour in getColor() order, so field
							// index i maps to colour i.
							for (int i = 0; i < totalColorOfParticularItem; i++) {

								layoutInLayout[i] = new LinearLayout(
										TakeOrderConfigurable.this);
								layoutInLayout[i]
										.setLayoutParams(new ViewGroup.LayoutParams(
												ViewGroup.LayoutParams.MATCH_PARENT,
												ViewGroup.LayoutParams.WRAP_CONTENT));

								LinearLayout.LayoutParams layoutImageParams = new LinearLayout.LayoutParams(
										80, ViewGroup.LayoutParams.WRAP_CONTENT);
								layoutImageParams.setMargins(20, 0, 0, 0);

								txtimgAssorted[i] = new TextView(
										TakeOrderConfigurable.this);
								txtimgAssorted[i].setLayoutParams(layoutImageParams);

								if (isSmallLayoutActivated) {
									txtAssorted.setTextSize(17);
								} else {
									txtAssorted.setTextSize(20);
								}

								edItemColorQuantity[i] = new EditText(
										TakeOrderConfigurable.this);
								edItemColorQuantity[i]
										.setLayoutParams(new ViewGroup.LayoutParams(
												100,
												ViewGroup.LayoutParams.WRAP_CONTENT));

								edItemColorQuantity[i]
										.setRawInputType(InputType.TYPE_NUMBER_FLAG_SIGNED
												| InputType.TYPE_NUMBER_FLAG_DECIMAL
												| InputType.TYPE_CLASS_NUMBER);
								edItemColorQuantity[i].setSingleLine();
								edItemColorQuantity[i].setFilters(filters);

								edItemColorQuantity[i].setTag(i);
								edItemColorQuantity[i].setSingleLine(false);
								edItemColorQuantity[i]
										.setOnKeyListener(new View.OnKeyListener() {
											@Override
											public boolean onKey(View v,
																 int keyCode, KeyEvent event) {
												if (event.getAction() == KeyEvent.ACTION_DOWN) {
													switch (keyCode) {

													case KeyEvent.KEYCODE_ENTER:
													case KeyEvent.KEYCODE_DPAD_CENTER:

														int tag = (Integer) v
																.getTag();

														if (tag < (totalColorOfParticularItem) - 1) {
															edItemColorQuantity[tag + 1]
																	.requestFocus();
															((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
																	.showSoftInput(
																			edItemColorQuantity[tag + 1],
																			InputMethodManager.SHOW_FORCED);
														} else if (rbAssorted
																.isChecked()) {
															if (edAssortedColorQuantity
																	.getText()
																	.toString()
																	.equals("")) {
																edAssortedColorQuantity
																		.setError(getErrorString("Please fill quantity"));
															} else if (edAssortedColorQuantity
																	.getText()
																	.toString()
																	.equals("0")) {
																edAssortedColorQuantity
																		.setError(getErrorString("Invalid quantity"));
															} else {

																try {
																	getItem(
																			position)
																			.setItemQuantity(
																					edAssortedColorQuantity
																							.getText()
																							.toString());
																	getItem(
																			position)
																			.setItemTotalPrice(
																					String.valueOf(Integer
																							.parseInt(edAssortedColorQuantity
																									.getText()
																									.toString())
																							* Double.parseDouble(getItem(
																							position)
																							.getItemPrice())));

																	getItem(
																			position)
																			.setItemColorType(2);

																	for (int i = 0; i < totalColorOfParticularItem; i++) {
																		getItem(position)
																				.getColor()
																				.get(i)
																				.setColorQuantity(
																						"");
																	}

																	String CategoryId = getItem(
																			position)
																			.getCategoryId();

																	try {
																		db.deleteCurrentOrderTempByItemId(getItem(
																				position)
																				.getItemId());
																	} catch (Exception e) {
																		e.printStackTrace();
																	}

																	CheckSchemesAndSaveInDB(
																			getItem(
																					position)
																					.getItemId(),
																			edAssortedColorQuantity
																					.getText()
																					.toString(),
																			"existing",
																			CategoryId);

																	dialog.dismiss();
																} catch (Exception e) {

																	edAssortedColorQuantity
																			.setText("");

																	Intent intent = new Intent(
																			TakeOrderConfigurable.this,
																			ErrorScreen.class);
																	intent.putExtra(
																			"title",
																			"Number error");
																	intent.putExtra(
																			"description",
																			"Quantity too large to process");
																	intent.putExtra(
																			"savedCode",
																			"");
																	startActivity(intent);

																}
															}
														} else if (rbMultiColor
																.isChecked()) {
															selectedItemQuantity = 0;
															for (int j = 0; j < totalColorOfParticularItem; j++) {

																if (!edItemColorQuantity[j]
																		.getText()
																		.toString()
																		.equals("")) {
																	if (Integer
																			.parseInt(edItemColorQuantity[j]
																					.getText()
																					.toString()) > 0) {

																		selectedItemQuantity = selectedItemQuantity
																				+ Integer
																						.parseInt(edItemColorQuantity[j]
																								.getText()
																								.toString());
																	}
																} else if (edItemColorQuantity[j]
																		.getText()
																		.toString()
																		.equals("")
																		|| Integer.parseInt(edItemColorQuantity[j]
																				.getText()
																				.toString()) == 0) {
																	getItem(
																			position)
																			.getColor()
																			.get(j)
																			.setColorQuantity(
																					"");
																}

															}

															if (selectedItemQuantity == 0) {
																Toast.makeText(
																		TakeOrderConfigurable.this,
																		"Please fill quantity in any color or choose assorted type",
																		Toast.LENGTH_LONG)
																		.show();
															} else {

																if (!String
																		.valueOf(
																				selectedItemQuantity)
																		.equals(getItem(
																				position)
																				.getItemQuantity())) {
																	Toast.makeText(
																			TakeOrderConfigurable.this,
																			"Multi color quantity not equal to total quantity",
																			Toast.LENGTH_LONG)
																			.show();
																} else {

																	for (int i = 0; i < totalColorOfParticularItem; i++) {
																		getItem(
																				position)
																				.getColor()
																				.get(i)
																				.setColorQuantity(
																						edItemColorQuantity[i]
																								.getText()
																								.toString());
																	}

																	getItem(
																			position)
																			.setItemQuantity(
																					String.valueOf(selectedItemQuantity));
																	getItem(
																			position)
																			.setItemTotalPrice(String
																					.valueOf(selectedItemQuantity
																							* Double.parseDouble(getItem(
																									position)
																									.getItemPrice())));
																	getItem(
																			position)
																			.setItemColorType(3);

																	dialog.dismiss();

																	String CategoryId = getItem(
																			position)
																			.getCategoryId();

																	try {
																		db.deleteCurrentOrderTempByItemId(getItem(
																				position)
																				.getItemId());
																	} catch (Exception e) {
																		e.printStackTrace();
																	}

																	CheckSchemesAndSaveInDB(
																			getItem(
																					position)
																					.getItemId(),
																			String.valueOf(selectedItemQuantity),
																			"existing",
																			CategoryId);

																	OrderCategoryListWithoutStockAdapter.this
																			.notifyDataSetChanged();
																}
															}

														}

														return true;

													default:
														break;

													}
												}

												return false;
											}
										});

								if (_isStockApplicable) {
									if (mSelectedItemModifyStockList != null
											&& mSelectedItemModifyStockList
													.size() > 0) {
										boolean isFound = false;
										for (int j = 0; j < mSelectedItemModifyStockList
												.size(); j++) {
											if (mSelectedItemModifyStockList
													.get(j)
													.getSizeCodeStock()
													.equals(getItem(position)
															.getColor().get(i)
															.getColorCode())) {
												txtimgAssorted[i]
														.setText(getItem(position)
																.getColor().get(i)
																.getColorCode()
																+ "("
																+ mSelectedItemModifyStockList
																		.get(j)
																		.getStockTotalQuantity() + ")");
												isFound = true;
											}
										}
										if (!isFound) {
											txtimgAssorted[i]
													.setText(mSubCategoryList
															.get(Integer
																	.parseInt(selectedObjectNumberOfSubCategory))
															.getColor().get(i)
															.getColorCode()
															+ "(0)");
										}
									} else {
										txtimgAssorted[i]
												.setText(mSubCategoryList
														.get(Integer
																.parseInt(selectedObjectNumberOfSubCategory))
														.getColor().get(i)
														.getColorCode() + "(0)");
									}
								} else {
									txtimgAssorted[i].setText(getItem(position).getColor()
											.get(i).getColorCode());
								}

								edItemColorQuantity[i].setText(getItem(position)
										.getColor().get(i).getColorQuantity());

								layoutInLayout[i].addView(txtimgAssorted[i]);

								layoutInLayout[i]
										.addView(edItemColorQuantity[i]);

								if (isNewRow) {
									edItemColorQuantity[0].requestFocus();
									lay = new LinearLayout(
											TakeOrderConfigurable.this);
									lay.setLayoutParams(new ViewGroup.LayoutParams(
											ViewGroup.LayoutParams.WRAP_CONTENT,
											ViewGroup.LayoutParams.WRAP_CONTENT));
									isNewRow = false;
								}
								// Colours join the current row until the limit, and the row is
								// attached when full or at the last colour.
								if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {
									lay.addView(layoutInLayout[i]);

									// the row is added once it is full or the last colour is reached
									if (i == (TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1)) {
										linearLayoutMultiColor.addView(lay);
									} else if (i == ((totalColorOfParticularItem) - 1)) {
										linearLayoutMultiColor.addView(lay);
									}
								} else {
									lay = new LinearLayout(
											TakeOrderConfigurable.this);
									lay.setLayoutParams(new ViewGroup.LayoutParams(
											ViewGroup.LayoutParams.WRAP_CONTENT,
											ViewGroup.LayoutParams.WRAP_CONTENT));
									lay.addView(layoutInLayout[i]);

									if (isSmallLayoutActivated) {
										TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = element_number *1;
									} else {
										TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = element_number * 4;
									}

									element_number ++ ;

									if (i == ((totalColorOfParticularItem) - 1)) {
										linearLayoutMultiColor.addView(lay);
									} else if (isSmallLayoutActivated) {
										linearLayoutMultiColor.addView(lay);
									}

								}

								// The watcher goes on after the prefill, so only user edits update
								// the remaining count.
								edItemColorQuantity[i].addTextChangedListener(new TextWatcher() {

									@Override
									public void onTextChanged(CharSequence s,
											int start, int before, int count) {
									}

									@Override
									public void beforeTextChanged(
											CharSequence s, int start,
											int count, int after) {
									}

									@Override
									public void afterTextChanged(
											Editable editable) {
										int total = 0;

										for (int j = 0; j < totalColorOfParticularItem; j++) {

											if ((edItemColorQuantity[j] != null && !edItemColorQuantity[j]
													.getText().toString()
													.equals(""))) {
												try {
													total = total
															+ Integer.parseInt(edItemColorQuantity[j]
																	.getText()
																	.toString());
												} catch (Exception e) {
													edItemColorQuantity[j]
															.setText("");
													colorDialogTXTRemains
															.setText(getItem(
																	position)
																	.getColor()
																	.get(j)
																	.getColorQuantity());
													dialog.setTitle(getColorDialogTitle(
															getItem(position)
																	.getColor()
																	.get(j)
																	.getColorQuantity(),
															getItem(position)
																	.getItemQuantity()));

													Intent intent = new Intent(
															TakeOrderConfigurable.this,
															ErrorScreen.class);
													intent.putExtra("title",
															"Number error");
													intent.putExtra(
															"description",
															"Quantity too large to process");
													intent.putExtra(
															"savedCode", "");
													startActivity(intent);
												}
											}
										}

										try {
											int remains = Integer
													.parseInt(getItem(position)
															.getItemQuantity())
													- total;

											colorDialogTXTRemains
													.setText(String
															.valueOf(remains));
											dialog.setTitle(getColorDialogTitle(
													String.valueOf(remains),
													getItem(position)
															.getItemQuantity()));
										} catch (Exception e) {
											Intent intent = new Intent(
													TakeOrderConfigurable.this,
													ErrorScreen.class);
											intent.putExtra("title",
													"Number error");
											intent.putExtra("description",
													"Quantity too large to process");
											intent.putExtra("savedCode", "");
											startActivity(intent);
										}
									}
								});
							}

							// OK saves the item as assorted or multicolour, replacing the
							// temporary order row first.
							Button btn_color_ok = (Button) dialog.findViewById(R.id.btn_color_ok);
							btn_color_ok
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {

											if (rbAssorted.isChecked()) {
												if (edAssortedColorQuantity
														.getText()
														.toString()
														.equals("")) {
													edAssortedColorQuantity
															.setError(getErrorString("Please fill quantity"));
												} else if (edAssortedColorQuantity
														.getText()
														.toString()
														.equals("0")) {
													edAssortedColorQuantity
															.setError(getErrorString("Invalid quantity"));
												} else {
													try {
														getItem(position).setItemQuantity(edAssortedColorQuantity.getText().toString());
														getItem(position).setItemTotalPrice(String
																.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString()) * Double.parseDouble(getItem(position).getItemPrice())));
														getItem(position).setItemColorType(2);

														for (int i = 0; i < totalColorOfParticularItem; i++) {
															getItem(position).getColor().get(i).setColorQuantity("");
														}

														String CategoryId = getItem(position).getCategoryId();

														try {
															db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
														} catch (Exception e) {
															e.printStackTrace();
														}

														CheckSchemesAndSaveInDB(getItem(position).getItemId(),edAssortedColorQuantity.getText().toString(), "existing", CategoryId);

														dialog.dismiss();
													} catch (Exception e) {

														edAssortedColorQuantity.setText("");

														Intent intent = new Intent(TakeOrderConfigurable.this,	ErrorScreen.class);
														intent.putExtra("title","Number error");
														intent.putExtra("description","Quantity too large to process");
														intent.putExtra("savedCode","");
														startActivity(intent);
													}
												}
											} else if (rbMultiColor.isChecked()) {
												// Positive entries are summed, and empty ones blank
												// the stored colour quantity.
												selectedItemQuantity = 0;
												for (int j = 0; j < totalColorOfParticularItem; j++) {

													if (!edItemColorQuantity[j].getText().toString().equals("")) {
														if (Integer.parseInt(edItemColorQuantity[j].getText().toString()) > 0) {
															selectedItemQuantity = selectedItemQuantity + Integer.parseInt(edItemColorQuantity[j].getText().toString());
														}

													} else if (edItemColorQuantity[j].getText().toString().equals("")	|| Integer.parseInt(edItemColorQuantity[j].getText().toString()) == 0) {
														getItem(position).getColor().get(j).setColorQuantity("");
													}

												}

												if (selectedItemQuantity == 0) {
													Toast.makeText(TakeOrderConfigurable.this,"Please fill quantity in any color or choose assorted type",Toast.LENGTH_LONG).show();
												} else {

													if (!String.valueOf(selectedItemQuantity).equals(getItem(position).getItemQuantity())) {
														Toast.makeText(TakeOrderConfigurable.this,	"Multi color quantity not equal to total quantity",Toast.LENGTH_LONG).show();
													} else {

														for (int i = 0; i < totalColorOfParticularItem; i++) {
															getItem(position).getColor().get(i).setColorQuantity(edItemColorQuantity[i].getText().toString());
														}

														getItem(position).setItemQuantity(String.valueOf(selectedItemQuantity));
														getItem(position).setItemTotalPrice(String.valueOf(selectedItemQuantity	* Double.parseDouble(getItem(position).getItemPrice())));
														getItem(position).setItemColorType(3);

														dialog.dismiss();

														String CategoryId = getItem(position).getCategoryId();

														try {
															db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
														} catch (Exception e) {
															e.printStackTrace();
														}

														CheckSchemesAndSaveInDB(getItem(position).getItemId(),String.valueOf(selectedItemQuantity),"existing", CategoryId);

														OrderCategoryListWithoutStockAdapter.this.notifyDataSetChanged();
													}
												}
											}
										}
									});
							dialog.show();

						}

					}
					// This mirrors the colour button: dismissing the dialog lets the next quantity
					// or colour dialog open.
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {

							is_Color_dialog_open_or_not = true;
						}
					});

				}
			});

			// Removes the row after a YES/NO confirmation.
			holder.btnDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							TakeOrderConfigurable.this);

					builder.setTitle("Confirm Delete...");
					builder.setMessage("Are you sure want to delete ?");

					builder.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
													int which) {
									try {
										// The temporary order row is deleted first. A failure is
										// only logged, and the row still leaves the list.
										db.deleteCurrentOrderTempByItemId(getItem(
												position).getItemId());
									} catch (Exception e) {
										e.printStackTrace();
									}

									// position is the one bound when this view was drawn. The list
									// is notified straight after the removal, so the remaining
									// rows redraw.
									mOrderOfParticularCategory.remove(position);

									OrderCategoryListWithoutStockAdapter.this
											.notifyDataSetChanged();

									// With the order confirmation dialog open, that dialog is
									// closed and the distributor list is rebuilt. Otherwise the
									// current category is reloaded.
									if (dialogOpenOrNot) {
										dialogOrderConfirm.dismiss();
										new FetchDistinctDistributorDataListOfOrder()
												.execute();
									} else {
										new FetchOrderListOfParticularCategory()
												.execute(selectedCategoryId);
									}

								}
							});

					// NO only closes the prompt and leaves the order untouched.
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

			// The same recycled view is returned, with every listener rebound for this position.
			return viewCell;
		}

	}

}
