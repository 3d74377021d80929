package com.fennevex.pernodricard.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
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

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Color quantity dialog for configurable items. The user either enters one assorted quantity or
 * splits the order quantity across the item's colors. The split must add up to the order total.
 */
public class TakeOrderConfigurable extends TakeOrder {
	/**
	 * Keys of each per-color map in the selected color list.
	 */
	private static final String PARARM_COLOR_ID = "ITEM_COLOR_ID";
	private static final String PARAM_COLOR_CODE = "ITEM_COLOR_CODE";
	private static final String PARAM_COLOR_QUANTITY = "ITEM_COLOR_QUANTITY";
	private static final String PARAM_COLOR_DISTRIBUTOR_SIZE = "ITEM_COLOR_DISTRIBUTOR_SIZE";
	private static final String PARAM_COLOR_NDC_SIZE = "ITEM_COLOR_NDC_SIZE";
	private static final String PARAM_COLOR_TOTAL = "ITEM_COLOR_TOTAL";

	/**
	 * While false, color labels show the color code alone, without a stock count.
	 */
	private boolean _isStockApplicable = false;

	@Override
	public void setMultiSizeLayout() {
		Log.e("TakeOrder", "child class multi size");
		if (isSmallLayoutActivated) {
			// Colors per dialog row: 1 in small layout, 3 otherwise. The loop below overwrites
			// this field, so it is reset on each call.
			TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
		} else {
			TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 3;
		}

		// With no category data there is nothing to show, and the dialog is not built.
		if (mCategoryList == null || mSubCategoryList.size() == 0) {
			return;
		}

		// The selection holds an index into the subcategory list as text. Without one, the error
		// screen is shown instead of the dialog.
		if ((selectedObjectNumberOfSubCategory == null || selectedObjectNumberOfSubCategory
				.equals(""))) {
			Intent intent = new Intent(this, ErrorScreen.class);
			intent.putExtra("title", "Item Selection Error");
			intent.putExtra("description",
					"Please select any item then fill qunatity...");
			intent.putExtra("savedCode", "");
			startActivity(intent);
		} else {
			// The selected item's color count sizes every per-color array below.
			totalColorOfParticularItem = Integer.parseInt(String.valueOf(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().size()));
			final Dialog dialog = new Dialog(TakeOrderConfigurable.this);
			dialog.setContentView(R.layout.color_dialog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			LinearLayout color_dialog_ll_row_container = (LinearLayout) dialog
					.findViewById(R.id.lin_layout_color_dialog);
			color_dialog_ll_row_container
					.setBackgroundColor(getResources().getColor(
							R.color.bg_color));
			final RadioButton rb_assorted = (RadioButton) dialog
					.findViewById(R.id.rb_assorted);
			final RadioButton rb_multicolor = (RadioButton) dialog
					.findViewById(R.id.rb_multicolor);
			final LinearLayout linearLayout_Assorted = (LinearLayout) dialog
					.findViewById(R.id.linearlayout_assorted);
			final LinearLayout linearLayout_MultiColor = (LinearLayout) dialog
					.findViewById(R.id.linearlayout_multicolor);
			final LinearLayout color_dialog_ll_remains = (LinearLayout) dialog
					.findViewById(R.id.color_dialog_ll_remains);
			final LinearLayout color_dialog_ll_total = (LinearLayout) dialog
					.findViewById(R.id.color_dialog_ll_total);
			final TextView color_dialog_txt_remains = (TextView) dialog
					.findViewById(R.id.color_dialog_txt_remains);
			final TextView color_dialog_txt_total = (TextView) dialog
					.findViewById(R.id.color_dialog_txt_total);
			// Multicolor is the default until colorType below says otherwise: 2 means assorted, 3
			// means multicolor.
			rb_multicolor.setChecked(true);
			linearLayout_Assorted.setVisibility(LinearLayout.GONE);
			linearLayout_MultiColor.setVisibility(LinearLayout.VISIBLE);
			color_dialog_ll_remains.setVisibility(LinearLayout.GONE);
			color_dialog_ll_total.setVisibility(LinearLayout.GONE);
			// Nothing is allocated yet, so the remaining quantity equals the total.
			dialog.setTitle(getColorDialogTitle(inputItemQty.getText()
					.toString(), inputItemQty.getText().toString()));
			// Clears the open flag however the dialog closes.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					color_dialog_state = false;
				}
			});

			if (colorType == 2) {
				rb_assorted.setChecked(true);
			} else if (colorType == 3) {
				rb_multicolor.setChecked(true);
			}

			// Assorted default layout
			if (rb_assorted.isChecked()) {
				linearLayout_Assorted.setVisibility(LinearLayout.VISIBLE);
				linearLayout_MultiColor.setVisibility(LinearLayout.GONE);
				color_dialog_ll_remains.setVisibility(LinearLayout.GONE);
				color_dialog_ll_total.setVisibility(LinearLayout.GONE);
				dialog.setTitle("Fill Quantity");
			}
			// Multi Color default layout
			else if (rb_multicolor.isChecked()) {
				linearLayout_Assorted.setVisibility(LinearLayout.GONE);
				linearLayout_MultiColor.setVisibility(LinearLayout.VISIBLE);
				color_dialog_ll_remains.setVisibility(LinearLayout.VISIBLE);
				color_dialog_ll_total.setVisibility(LinearLayout.VISIBLE);
				dialog.setTitle(getColorDialogTitle(inputItemQty.getText()
						.toString(), inputItemQty.getText().toString()));
			}

			// Assorted handler
			rb_assorted.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					colorType = 2;
					linearLayout_Assorted.setVisibility(LinearLayout.VISIBLE);
					linearLayout_MultiColor.setVisibility(LinearLayout.GONE);
					color_dialog_ll_remains.setVisibility(LinearLayout.GONE);
					color_dialog_ll_total.setVisibility(LinearLayout.GONE);
					dialog.setTitle("Fill Quantity");
				}
			});

			// MultiColor handler
			rb_multicolor.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					colorType = 3;
					linearLayout_Assorted.setVisibility(LinearLayout.GONE);
					linearLayout_MultiColor
							.setVisibility(LinearLayout.VISIBLE);
					color_dialog_ll_remains.setVisibility(LinearLayout.VISIBLE);
					color_dialog_ll_total.setVisibility(LinearLayout.VISIBLE);
					dialog.setTitle(getColorDialogTitle(inputItemQty.getText()
							.toString(), inputItemQty.getText().toString()));
				}
			});

			// Assorted Layout
			TextView txtAssorted = new TextView(TakeOrderConfigurable.this);
			if (isSmallLayoutActivated) {
				txtAssorted.setLayoutParams(new ViewGroup.LayoutParams(
						150,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			} else {
				txtAssorted.setLayoutParams(new ViewGroup.LayoutParams(
						150,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			txtAssorted.setTextSize(17f);
			txtAssorted.setText("Assorted");
			txtAssorted.setTextColor(Color.BLACK);
			final EditText inputAssorDialog = new EditText(
					TakeOrderConfigurable.this);
			inputAssorDialog.setLayoutParams(new ViewGroup.LayoutParams(100,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			inputAssorDialog.setRawInputType(InputType.TYPE_CLASS_NUMBER);
			inputAssorDialog.setSingleLine();
			inputAssorDialog.setFilters(filters);
			// Assorted starts with the whole order quantity.
			inputAssorDialog.setText(inputItemQty.getText().toString());
			linearLayout_Assorted.addView(txtAssorted);
			linearLayout_Assorted.addView(inputAssorDialog);

			// Multicolor layout
			final LinearLayout[] horizontalLinearLayout = new LinearLayout[totalColorOfParticularItem];
			final TextView[] textView = new TextView[totalColorOfParticularItem];
			final EditText[] inputItemColorQty = new EditText[totalColorOfParticularItem];
			LinearLayout vertical_layout_y = null;
			boolean isFirstCreated = true;
			// Starts at 2 because the first row's threshold is set before the loop. The first new
			// row raises it to width times 2.
			int multiColorRowIndex = 2;
			// Total and remaining start equal. The watcher updates remaining as colors are filled.
			color_dialog_txt_total.setText(inputItemQty.getText().toString());
			color_dialog_txt_remains
					.setText(inputItemQty.getText().toString());
			for (int i = 0; i < totalColorOfParticularItem; i++) {
				horizontalLinearLayout[i] = new LinearLayout(
						TakeOrderConfigurable.this);
				horizontalLinearLayout[i].setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				LinearLayout.LayoutParams txtColorCodeParam;
				txtColorCodeParam = new LinearLayout.LayoutParams(125,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				txtColorCodeParam.setMargins(15, 0, 0, 0);
				textView[i] = new TextView(TakeOrderConfigurable.this);
				textView[i].setLayoutParams(txtColorCodeParam);
				if (isSmallLayoutActivated) {
					textView[i].setTextSize(17f);
				} else {
					textView[i].setTextSize(20f);
				}
				inputItemColorQty[i] = new EditText(
						TakeOrderConfigurable.this);
				inputItemColorQty[i].setInputType(InputType.TYPE_CLASS_NUMBER);
				inputItemColorQty[i].setLayoutParams(new ViewGroup.LayoutParams(95,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				inputItemColorQty[i].setRawInputType(InputType.TYPE_CLASS_NUMBER);
				inputItemColorQty[i].setSingleLine();
				inputItemColorQty[i].setFilters(filters);
				// The tag holds the color index so the key listener can find the next field.
				inputItemColorQty[i].setTag(i);
				inputItemColorQty[i].setSingleLine(false);
				inputItemColorQty[i].setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (event.getAction() == KeyEvent.ACTION_DOWN
								&& (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
							int tagValue = (Integer) v.getTag();
							// Enter on any field but the last moves focus to the next color and
							// forces the keyboard open. Enter on the last field submits, like the
							// OK button, but without the stock keys.
							if (tagValue < totalColorOfParticularItem - 1) {
								inputItemColorQty[tagValue + 1].requestFocus();
								InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								keyboard
										.showSoftInput(
												inputItemColorQty[tagValue + 1],
												InputMethodManager.SHOW_FORCED);
							} else {
								selectedItemQuantity = 0;
								colorType = 3;
								// Blank fields still get an entry with empty values, so blanks do
								// not shift later entries away from their color's position.
								hashMapSelectedColorList = new ArrayList<HashMap<String, String>>();
								for (int innerIndex = 0; innerIndex < totalColorOfParticularItem; innerIndex++) {
									if (!inputItemColorQty[innerIndex].getText()
											.toString().equals("")) {
										// Only positive quantities are recorded and summed.
										if (Integer
												.parseInt(inputItemColorQty[innerIndex]
														.getText().toString()) > 0) {
											HashMap<String, String> hashMapSelectedItem = new HashMap<String, String>();
											hashMapSelectedItem
													.put(PARARM_COLOR_ID,
															mSubCategoryList
																	.get(Integer
																			.parseInt(selectedObjectNumberOfSubCategory))
																	.getColor()
																	.get(innerIndex).getColorId());
											hashMapSelectedItem
													.put(PARAM_COLOR_CODE,
															mSubCategoryList
																	.get(Integer
																			.parseInt(selectedObjectNumberOfSubCategory))
																	.getColor()
																	.get(innerIndex)
																	.getColorCode());
											hashMapSelectedItem
													.put(PARAM_COLOR_QUANTITY,
															inputItemColorQty[innerIndex]
																	.getText()
																	.toString());
											hashMapSelectedColorList
													.add(hashMapSelectedItem);
											selectedItemQuantity = selectedItemQuantity
													+ Integer
															.parseInt(inputItemColorQty[innerIndex]
																	.getText()
																	.toString());
										}
									} else {
										HashMap<String, String> hashMapSelectedItem = new HashMap<String, String>();
										hashMapSelectedItem.put(
												PARARM_COLOR_ID, "");
										hashMapSelectedItem.put(
												PARAM_COLOR_CODE, "");
										hashMapSelectedItem.put(
												PARAM_COLOR_QUANTITY, "");
										hashMapSelectedColorList
												.add(hashMapSelectedItem);
									}
								}
								Log.d("TakeOrder", ""
										+ hashMapSelectedColorList);
								// check if user has entered quantity in any
								// color
								if (selectedItemQuantity == 0) {
									Toast.makeText(
											TakeOrderConfigurable.this,
											"Please fill quantity in any color or choose assorted type",
											Toast.LENGTH_LONG).show();
								}
								// check quantity total over all colors should be
								// equal to total quantity
								else if (!String.valueOf(selectedItemQuantity)
										.equals(inputItemQty.getText()
												.toString())) {
									Toast.makeText(TakeOrderConfigurable.this,
											MULTI_COLOR_SIZE,
											Toast.LENGTH_LONG).show();
								} else {
									inputItemQty.setText(String
											.valueOf(selectedItemQuantity));
									inputBtnColor.setText("Multi color");
									dialog.dismiss();
								}
							}
							return true;
						} else {
							return false;
						}
					}
				});
				if (_isStockApplicable) {
					if (mSelectedItemModifyStockList != null && mSelectedItemModifyStockList.size() > 0) {
						boolean stockFound = false;
						for (int yy = 0; yy < mSelectedItemModifyStockList.size(); yy++) {
							// Stock is matched here by color code, not id. If several stock
							// entries match, the last one sets the label. Without a match, the
							// label shows (0).
							if (mSelectedItemModifyStockList.get(yy).getSizeCodeStock().equals(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorCode())) {
								textView[i].setText(mSubCategoryList
										.get(Integer
												.parseInt(selectedObjectNumberOfSubCategory))
										.getColor().get(i).getColorCode()
										+ "("
										+ mSelectedItemModifyStockList
										.get(yy).getStockTotalQuantity()
										+ ")");
								stockFound = true;
							}
						}
						if (!stockFound) {
							textView[i].setText(mSubCategoryList
									.get(Integer
											.parseInt(selectedObjectNumberOfSubCategory))
									.getColor().get(i).getColorCode()
									+ "(0)");
						}
					} else {
						textView[i].setText(mSubCategoryList
								.get(Integer
										.parseInt(selectedObjectNumberOfSubCategory))
								.getColor().get(i).getColorCode()
								+ "(0)");
					}
				} else {
					textView[i].setText(mSubCategoryList
							.get(Integer
									.parseInt(selectedObjectNumberOfSubCategory))
							.getColor().get(i).getColorCode());
				}
				final TextView txtRemains = color_dialog_txt_remains;
				inputItemColorQty[i].addTextChangedListener(new TextWatcher() {
					public void onTextChanged(CharSequence s, int start,
											  int before, int count) {
					}

					public void beforeTextChanged(CharSequence s, int start,
												  int count, int after) {
					}

					// Every change rechecks all fields, not just the one edited, then recomputes
					// the remaining count and the title.
					public void afterTextChanged(Editable s) {
						for (int yy = 0; yy < totalColorOfParticularItem; yy++) {
							// While the dialog is being built, fields for later colors are still
							// null and prefill already fires this watcher. The null check skips
							// them.
							if (inputItemColorQty[yy] != null
									&& !inputItemColorQty[yy].getText()
									.toString().equals("")) {
								try {
									// Stock limits apply only when a stock list exists and the
									// order is not open. Colors are matched by color id.
									if (mSelectedItemStockList != null && !isOpenOrder) {
										for (int xx = 0; xx < mSelectedItemStockList
												.size(); xx++) {
											if (mSelectedItemStockList
													.get(xx)
													.getSizeIdStock()
													.equals(mSubCategoryList
															.get(Integer.parseInt(selectedObjectNumberOfSubCategory))
															.getColor()
															.get(yy).getColorId())) {
												// A stock total or entry that does not parse is
												// ignored, and the field is left as typed.
												try {
													if (Integer.parseInt(mSelectedItemStockList
															.get(xx)
															.getStockTotalQuantity()) < Integer
															.parseInt("" + inputItemColorQty[yy].getText().toString())) {
														// Clearing the field fires this watcher again, so
														// the remaining count is recomputed without the
														// rejected value.
														inputItemColorQty[yy]
																.setText("");
														txtRemains
																.setText(inputItemQty
																		.getText()
																		.toString());
														Intent intent = new Intent(
																TakeOrderConfigurable.this,
																ErrorScreen.class);
														intent.putExtra("title",
																"");
														intent.putExtra("description",
																"Quantity more than stock available");
														intent.putExtra(
																"savedCode", "");
														startActivity(intent);
													}
												} catch (Exception e) {
												}
											}
										}
									}
								} catch (Exception e) {
								}
							}
						}

						int temp = 0;
						for (int j = 0; j < totalColorOfParticularItem; j++) {
							if (inputItemColorQty[j] != null
									&& !inputItemColorQty[j].getText()
									.toString().equals("")) {
								try {
									temp = temp
											+ Integer
											.parseInt(inputItemColorQty[j]
													.getText().toString());
								} catch (Exception e) {
									inputItemColorQty[j].setText("");
									Intent intent = new Intent(
											TakeOrderConfigurable.this,
											ErrorScreen.class);
									intent.putExtra("title", "Number error");
									intent.putExtra("description",
											"Quantity entered is more than available stock");
									intent.putExtra("savedCode", "");
									startActivity(intent);
								}
							}
						}

						// Remaining is the total field minus the sum of the color fields. With a
						// total of 10 and entries 3 and 4, it is 3. A total that does not parse
						// goes to the error screen.
						try {
							int remains = Integer
									.parseInt(inputItemQty.getText()
											.toString())
									- temp;
							txtRemains.setText(String.valueOf(remains));
							dialog.setTitle(getColorDialogTitle(String
									.valueOf(remains), inputItemQty.getText()
									.toString()));
						} catch (Exception e) {
							Intent intent = new Intent(
									TakeOrderConfigurable.this,
									ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description",
									"Quantity entered is more than available stock");
							intent.putExtra("savedCode", "");
							startActivity(intent);
						}
					}

				});
				// This runs after the watcher is attached, so the setText below fires the stock
				// check and the remaining count for prefilled values. Entries are read by
				// position, so list entry i must belong to color i.
				if (hashMapSelectedColorList.size() >= (i + 1)
						&& hashMapSelectedColorList != null
						&& hashMapSelectedColorList.size() != 0) {
					inputItemColorQty[i].setText(hashMapSelectedColorList
							.get(i).get(PARAM_COLOR_QUANTITY));
				}
				horizontalLinearLayout[i].addView(textView[i]);
				horizontalLinearLayout[i].addView(inputItemColorQty[i]);
				// The first pass creates the first row container and puts focus on the first
				// color.
				if (isFirstCreated) {
					inputItemColorQty[0].requestFocus();
					vertical_layout_y = new LinearLayout(this);
					vertical_layout_y.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					isFirstCreated = false;
				}
				// Rows are packed by index threshold. With 3 per row and 7 colors, the rows are
				// colors 0-2, 3-5 and 6. With 1 per row, every color gets its own row. The
				// threshold starts at one row's width and grows by that width each time a new row
				// container starts.
				if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {
					vertical_layout_y.addView(horizontalLinearLayout[i]);
					boolean rowAdded = false;
					// rowAdded stops the container from being added a second time when the first
					// row's last slot is also the last color. Adding a view that already has a
					// parent throws.
					if (i == (TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1)) {
						linearLayout_MultiColor.addView(vertical_layout_y);
						rowAdded = true;
					}
					// for last line of colors if in single row there are two or less indexes available
					if (i == (totalColorOfParticularItem - 1) && !rowAdded) {
						linearLayout_MultiColor.addView(vertical_layout_y);
					}
				} else {
					vertical_layout_y = new LinearLayout(this);
					vertical_layout_y.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					vertical_layout_y.addView(horizontalLinearLayout[i]);
					if (isSmallLayoutActivated) {
						// The row threshold is rewritten here, which is why it is reset at the top
						// of every call.
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = (1) * multiColorRowIndex;
					} else {
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = (3) * multiColorRowIndex;
					}
					multiColorRowIndex++;
					if (i == (totalColorOfParticularItem - 1)) {
						linearLayout_MultiColor.addView(vertical_layout_y);
					} else if (isSmallLayoutActivated) {
						linearLayout_MultiColor.addView(vertical_layout_y);
					}
				}

			}
			Button colorOK = (Button) dialog.findViewById(R.id.btn_color_ok);
			colorOK.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The quantity is rebuilt from scratch for whichever type is checked.
					selectedItemQuantity = 0;
					if (rb_assorted.isChecked()) {
						colorType = 2;
						// Empty input and the literal "0" are rejected in the field. Other text
						// that does not parse as an int, such as a value beyond int range, goes to
						// the error screen.
						if (inputAssorDialog.getText().toString().equals("")) {
							inputAssorDialog.setError(getErrorString("fill quantity"));
						} else if (inputAssorDialog.getText().toString()
								.equals("0")) {
							inputAssorDialog.setError(getErrorString("Invalid quantity"));
						} else {
							try {
								selectedItemQuantity = Integer
										.parseInt(inputAssorDialog.getText()
												.toString());
								// Assorted orders carry no per-color breakdown, so earlier color
								// entries are dropped.
								hashMapSelectedColorList.clear();
								inputItemQty.setText(String
										.valueOf(selectedItemQuantity));
								inputBtnColor.setText("Assorted");
								dialog.dismiss();
							} catch (Exception e) {
								inputAssorDialog.setText("");
								Intent intent = new Intent(
										TakeOrderConfigurable.this,
										ErrorScreen.class);
								intent.putExtra("title", "Number error");
								intent.putExtra("description",
										"Quantity too large to process");
								intent.putExtra("savedCode", "");
								startActivity(intent);
							}
						}
					} else if (rb_multicolor.isChecked()) {
						colorType = 3;
						hashMapSelectedColorList = new ArrayList<HashMap<String, String>>();
						for (int innerIndex = 0; innerIndex < totalColorOfParticularItem; innerIndex++) {
							if (!inputItemColorQty[innerIndex].getText()
									.toString().equals("")) {
								if (Integer
										.parseInt(inputItemColorQty[innerIndex]
												.getText().toString()) > 0) {
									HashMap<String, String> hashMapSelectedItem = new HashMap<String, String>();
									hashMapSelectedItem
											.put(PARARM_COLOR_ID,
													mSubCategoryList
															.get(Integer
																	.parseInt(selectedObjectNumberOfSubCategory))
															.getColor()
															.get(innerIndex)
															.getColorId());
									hashMapSelectedItem
											.put(PARAM_COLOR_CODE,
													mSubCategoryList
															.get(Integer
																	.parseInt(selectedObjectNumberOfSubCategory))
															.getColor()
															.get(innerIndex)
															.getColorCode());
									hashMapSelectedItem
											.put(PARAM_COLOR_QUANTITY,
													inputItemColorQty[innerIndex]
															.getText()
															.toString());
									// When the stock list exists but no entry matches the color
									// id, the three stock keys are left out of that color's map.
									// They are "0" only when there is no stock list at all.
									if (mSelectedItemStockList != null) {
										for (int xx = 0; xx < mSelectedItemStockList
												.size(); xx++) {
											if (mSelectedItemStockList
													.get(xx)
													.getSizeIdStock()
													.equals(mSubCategoryList
															.get(Integer
																	.parseInt(selectedObjectNumberOfSubCategory))
															.getColor()
															.get(innerIndex)
															.getColorId())) {
												hashMapSelectedItem
														.put(
																PARAM_COLOR_DISTRIBUTOR_SIZE,
																mSelectedItemStockList
																		.get(xx)
																		.getDistributorStockQuantity());
												hashMapSelectedItem
														.put(
																PARAM_COLOR_NDC_SIZE,
																mSelectedItemStockList
																		.get(xx)
																		.getNdcStockQunatity());
												hashMapSelectedItem
														.put(
																PARAM_COLOR_TOTAL,
																mSelectedItemStockList
																		.get(xx)
																		.getStockTotalQuantity());
											}
										}
									} else {
										hashMapSelectedItem
												.put(
														PARAM_COLOR_DISTRIBUTOR_SIZE,
														"0");
										hashMapSelectedItem
												.put(
														PARAM_COLOR_NDC_SIZE,
														"0");
										hashMapSelectedItem
												.put(
														PARAM_COLOR_TOTAL,
														"0");
									}
									hashMapSelectedColorList
											.add(hashMapSelectedItem);
									selectedItemQuantity = selectedItemQuantity
											+ Integer
											.parseInt(inputItemColorQty[innerIndex]
													.getText()
													.toString());
								}
							} else {
								// Blank placeholders carry all six keys as empty strings, to match
								// the shape of filled entries.
								HashMap<String, String> hashMapSelectedItem = new HashMap<String, String>();
								hashMapSelectedItem.put(
										PARARM_COLOR_ID, "");
								hashMapSelectedItem.put(
										PARAM_COLOR_CODE, "");
								hashMapSelectedItem.put(
										PARAM_COLOR_QUANTITY, "");
								hashMapSelectedItem
										.put(
												PARAM_COLOR_DISTRIBUTOR_SIZE, "");
								hashMapSelectedItem
										.put(PARAM_COLOR_NDC_SIZE, "");
								hashMapSelectedItem
										.put(PARAM_COLOR_TOTAL, "");
								hashMapSelectedColorList.add(hashMapSelectedItem);
							}
						}
						Log.d("TakeOrder", "" + hashMapSelectedColorList);
						// check if user has entered quantity in any color
						if (selectedItemQuantity == 0) {
							Toast.makeText(
									TakeOrderConfigurable.this,
									"Please fill quantity in any color or choose assorted type",
									Toast.LENGTH_LONG).show();
						}

						// check quantity total over all colors should be equal
						// to total quantity
						else if (!String.valueOf(selectedItemQuantity).equals(
								inputItemQty.getText().toString())) {
							Toast.makeText(
									TakeOrderConfigurable.this,
									"Multi color quantity not equal to total quantity",
									Toast.LENGTH_LONG).show();
						} else {
							inputItemQty.setText(String
									.valueOf(selectedItemQuantity));
							inputBtnColor.setText("Multi Color");
							dialog.dismiss();
						}
					}
				}
			});
			dialog.show();
		}
	}
}
