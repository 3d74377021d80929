/*
 * Adapts the order-entry screen to a view configuration read from the database. One flag shows or
 * hides the schemes button, and another turns stock handling on. While stock is off, the screen
 * uses its own colour-quantity dialog and an inner list adapter whose rows carry no stock figures.
 * The add button, the confirm button and ValidateAndAddOrderAsynTask all call validateAndAddOrder,
 * and confirming ends by running FetchDistinctDistributorDataListOfOrderConfirm, either at once or
 * after a three-second progress dialog. The colour dialogs and validateAndAddOrder share inherited
 * fields such as colorType (2 assorted, 3 multicolour), selectedItemQuantity,
 * hashMapSelectedColorList, totalColorOfParticularItem and
 * TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG, so a choice made in a dialog is read later when the
 * item is saved.
 */
package com.fennevex.pernodricard.ui;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.utility.Constants;
import com.fennevex.pernodricard.utility.ProjectUtil;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import java.util.ArrayList;
import com.fennevex.pernodricard.dao.OrderOfParticularCategoryBean;
import java.util.List;
import android.app.Activity;
import android.app.AlertDialog;

/**
 * Subclass of the order-entry screen whose overrides either handle the no-stock case with code of
 * their own or hand the call back to the superclass when stock is on; each edit dialog of the
 * inner adapter writes into its row's bean, deletes the item's temporary order row and saves it
 * again through CheckSchemesAndSaveInDB.
 */
public class TakeOrderConfigurable extends TakeOrder{


    /**
     * Maps screen ids, held as strings, to on/off flags for this screen; the empty LinkedHashMap
     * created here is only a placeholder until initView replaces it with the map returned by
     * ProjectUtil.getScreenIds.
     */
    HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();
    /**
     * True when the configuration turns the schemes button on; it starts false and is read only in
     * initView to set the button's visibility.
     */
    private boolean _isSchemeOnOrOff = false;

    @Override
    protected void initView(final Bundle savedInstanceState) {
        // The superclass setup runs first; every setOnClickListener below then replaces any
        // listener that setup attached to the same view, since an Android View holds a single
        // click listener at a time.
        super.initView(savedInstanceState);
        // The returned map must contain the keys "32" and "29": get returns null for a missing
        // key, and unboxing that null inside the if conditions below throws NullPointerException.
        parameters = ProjectUtil.getScreenIds(db.getViewConfiguration(), Constants.TAKEORDER);

        // Key "32" enables the schemes button; a false value leaves _isSchemeOnOrOff at its
        // initial false, which hides the button below.
        if (parameters.get("32"))
            _isSchemeOnOrOff = true;

        // Key "29" turns stock handling on; nothing in this class sets the flag back to false, so
        // once it is on it stays on for the life of this activity instance.
        if (parameters.get("29"))
            _isStockApplicable = true;

        if (_isSchemeOnOrOff) {
            btnSchemes.setVisibility(View.VISIBLE);
        } else {
            btnSchemes.setVisibility(View.GONE);
        }

        // With stock off, the order list gets the inner no-stock adapter, so its rows and their
        // edit dialogs come from this class instead of the superclass's adapter.
        if(_isStockApplicable == false){
            OrderCategoryListWithoutStockAdapter adapter = new OrderCategoryListWithoutStockAdapter(this, R.layout.take_order_list_item, mOrderOfParticularCategory);
            OrderCategoryList.setAdapter(adapter);
        }
        inputBtnColor.setOnClickListener(new View.OnClickListener() {

            public void onClick(android.view.View v) {

                // color_dialog_state is set true in checkStockOrWithoutStock just before a dialog
                // opens and set false by that dialog's dismiss listener, so repeated taps on the
                // colour button while a dialog is showing do nothing.
                if (!color_dialog_state)
                {
                    checkStockOrWithoutStock();
                }

            }
        });
        inputBtnAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The boolean result is ignored here: failures are shown as error markers on the
                // fields, and a saved item is announced by a toast inside validateAndAddOrder
                // itself.
                validateAndAddOrder();

            }
        });
        // The confirm button is tested for null because this screen's layout may not contain it;
        // without it, no confirm handler from this class is installed.
        if (takeOrderBtnConfirm != null) {
            takeOrderBtnConfirm.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Prints the number of loaded item codes to standard output; the same array
                    // length decides which branch runs further down.
                    int length = itemCode.length;
                    System.out.println(length);
                    // Fast path: when ischeckField passes and the database already holds
                    // distributor rows for the order, confirmation starts at once and returns, so
                    // any pending text in the entry fields is neither validated nor added.
                    if (ischeckField()) {
                        try {
                            SoloApplication app = (SoloApplication) getApplication();
                            // If the database call throws, the exception is only printed and
                            // distinctDistributorDataListOfOrder keeps whatever value it held
                            // before, which the emptiness test below then uses.
                            distinctDistributorDataListOfOrder = db.GetDistinctDistributorDataOfOrder();
                        } catch (Exception localException) {
                            localException.printStackTrace();
                        }
                        if ((distinctDistributorDataListOfOrder != null) && (distinctDistributorDataListOfOrder.size() != 0)) {
                            new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                            return;
                        }
                    }
                    // No item codes are loaded. With every field valid, the item must be added
                    // successfully before confirming; otherwise validateAndAddOrder runs only so
                    // that it marks the first offending field, and nothing is confirmed.
                    if (itemCode.length == 0) {
                        if ((isAllFieldValidToConfirm() == true)) {
                            if (validateAndAddOrder()) {
                                new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                            }
                        } else {
                            validateAndAddOrder();
                        }

                    } else if (isAllFieldValidToConfirm() == true) {
                        new ValidateAndAddOrderAsynTask().execute();
                    } else if (!inputItemCode.getText().toString().equals("") && !inputItemCode.getText().toString().equals(null)) {
                        if (validateAndAddOrder()) {
                            new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                        }

                    } else if (!inputItemName.getText().toString().equals("") && !inputItemName.getText().toString().equals(null)) {
                        if (validateAndAddOrder()) {
                            new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                        }

                    } else if (!inputItemQty.getText().toString().equals("") && !inputItemQty.getText().toString().equals(null)) {
                        if (validateAndAddOrder()) {
                            new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                        }

                    } else {
                        // All three inputs are empty, so nothing is pending and the order is
                        // confirmed as it stands, with no delay and no progress dialog.
                        new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                    }
                }
            });
        }

    }

    /**
     * Shows a progress dialog and starts the order confirmation after a delay of three seconds.
     */
    public void fetchDistinctDistributorDataListOfOrderConfirm() {

        // The dialog cannot be cancelled by the back key or by a touch outside it, so the user
        // cannot act on the screen during the three-second wait.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");
        pd.show();

        // The Handler binds to the calling thread's Looper, so this method must be called from the
        // main thread; ValidateAndAddOrderAsynTask calls it from onPostExecute, which runs there.
        final Handler handler = new Handler();
        // Timer runs its task on a background thread of its own; the task does nothing there
        // except post work back through the handler.
        final Timer timer = new Timer();

        TimerTask mytimertask = new TimerTask() {

            @Override
            public void run() {
                // Posting returns to the main thread, where the AsyncTask is started and the
                // progress dialog is dismissed.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // The task is started before the dialog is dismissed; if execute
                            // throws, the catch prints the error and the dismiss and cancel calls
                            // after it are skipped.
                            new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                            pd.dismiss();
                            // Cancelling ends the Timer's background thread; its single task has
                            // already run, so no scheduled work is lost.
                            timer.cancel();
                        } catch (Exception localException) {
                            localException.printStackTrace();
                        }
                    }

                });
            }

        };

        // Schedules a single run 3000 milliseconds from now, with no repetition.
        timer.schedule(mytimertask, 3000);

    }


	/**
	 * Keys of each per-colour map in hashMapSelectedColorList: the colour's id, code and entered
	 * quantity, plus three stock figures that only the multicolour OK button of this class's
	 * dialog fills in.
	 */
	private static final String PARARM_COLOR_ID = "ITEM_COLOR_ID";
	private static final String PARAM_COLOR_CODE = "ITEM_COLOR_CODE";
	private static final String PARAM_COLOR_QUANTITY = "ITEM_COLOR_QUANTITY";
	private static final String PARAM_COLOR_DISTRIBUTOR_SIZE = "ITEM_COLOR_DISTRIBUTOR_SIZE";
	private static final String PARAM_COLOR_NDC_SIZE = "ITEM_COLOR_NDC_SIZE";
	private static final String PARAM_COLOR_TOTAL = "ITEM_COLOR_TOTAL";


	/**
	 * Builds the colour-quantity dialog for the item chosen in the entry form;
	 * checkStockOrWithoutStock calls this override when stock is off and the superclass version
	 * otherwise. Confirming a choice writes colorType, selectedItemQuantity,
	 * hashMapSelectedColorList and the form's quantity field, where validateAndAddOrder later
	 * reads them.
	 */
	@Override
	public void setMultiSizeLayout() {
		Log.e("TakeOrder", "child class multi size");
		// Starting row width of the colour grid: one colour per row on the small layout, three
		// otherwise. The layout loop below raises this shared field as rows fill, so it has to be
		// reset here on every call.
		if (isSmallLayoutActivated) {
			TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
		} else {
			TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 3;
		}

		// Nothing is built when no category list is loaded or the sub-category list is empty; the
		// method returns without showing anything.
		if (mCategoryList == null || mSubCategoryList.size() == 0) {
			return;
		}

		// selectedObjectNumberOfSubCategory holds the index of the chosen item as text; null or
		// empty means no item was picked, so an error screen opens instead of the dialog.
		if ((selectedObjectNumberOfSubCategory == null || selectedObjectNumberOfSubCategory
				.equals(""))) {
			Intent intent = new Intent(this, ErrorScreen.class);
			intent.putExtra("title", "Item Selection Error");
			intent.putExtra("description",
					"Please select any item then fill qunatity...");
			intent.putExtra("savedCode", "");
			startActivity(intent);
		} else {
			// The colour count of the selected sub-category item sizes every array below; the
			// String.valueOf and parseInt round trip leaves the int unchanged.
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
			// Multicolour is the starting layout; the colorType check below may switch the view to
			// assorted.
			rb_multicolor.setChecked(true);
			linearLayout_Assorted.setVisibility(LinearLayout.GONE);
			linearLayout_MultiColor.setVisibility(LinearLayout.VISIBLE);
			color_dialog_ll_remains.setVisibility(LinearLayout.GONE);
			color_dialog_ll_total.setVisibility(LinearLayout.GONE);
			dialog.setTitle(getColorDialogTitle(inputItemQty.getText()
					.toString(), inputItemQty.getText().toString()));
			// Clearing color_dialog_state on any dismissal, whether through OK or the back key,
			// lets the colour button open a new dialog afterwards.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					color_dialog_state = false;
				}
			});

			// Any colorType other than 2 or 3 keeps the multicolour default. Assorted is tested
			// first below, so if both buttons report checked, the assorted layout wins.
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
			// Both branches give the Assorted label the same 150-pixel width, so the small-layout
			// flag makes no difference to it.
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
			// The assorted field starts with the quantity typed in the form and shares the
			// activity's input filters with every other quantity field.
			final EditText inputAssorDialog = new EditText(
					TakeOrderConfigurable.this);
			inputAssorDialog.setLayoutParams(new ViewGroup.LayoutParams(100,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			inputAssorDialog.setRawInputType(InputType.TYPE_CLASS_NUMBER);
			inputAssorDialog.setSingleLine();
			inputAssorDialog.setFilters(filters);
			inputAssorDialog.setText(inputItemQty.getText().toString());
			linearLayout_Assorted.addView(txtAssorted);
			linearLayout_Assorted.addView(inputAssorDialog);

			// Multicolor layout
			final LinearLayout[] horizontalLinearLayout = new LinearLayout[totalColorOfParticularItem];
			// These arrays run parallel to horizontalLinearLayout and are indexed by colour
			// position: one label and one quantity field per colour of the item.
			final TextView[] textView = new TextView[totalColorOfParticularItem];
			final EditText[] inputItemColorQty = new EditText[totalColorOfParticularItem];
			// Current grid row; created on the first colour and replaced each time a colour index
			// reaches the current row threshold.
			LinearLayout vertical_layout_y = null;
			boolean isFirstCreated = true;
			// Multiplier for the next row threshold: the second row ends at row width times 2, the
			// third at row width times 3, and so on.
			int multiColorRowIndex = 2;
			// Total and remaining both start at the form quantity; the text watcher recomputes the
			// remaining figure as colour fields are filled.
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
				// The number input types keep the soft keyboard numeric; of the two setSingleLine
				// calls further down, the later setSingleLine(false) is the one that stays in
				// effect.
				inputItemColorQty[i].setInputType(InputType.TYPE_CLASS_NUMBER);
				inputItemColorQty[i].setLayoutParams(new ViewGroup.LayoutParams(95,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				inputItemColorQty[i].setRawInputType(InputType.TYPE_CLASS_NUMBER);
				inputItemColorQty[i].setSingleLine();
				inputItemColorQty[i].setFilters(filters);
				// The tag stores the colour index so the shared key listener can tell which field
				// fired and which one comes next.
				inputItemColorQty[i].setTag(i);
				inputItemColorQty[i].setSingleLine(false);
				inputItemColorQty[i].setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						// Only key-down of Enter or D-pad centre is handled and consumed; every
						// other key returns false and is processed normally by the field.
						if (event.getAction() == KeyEvent.ACTION_DOWN
								&& (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
							int tagValue = (Integer) v.getTag();
							// Any field but the last moves focus to the next colour field and
							// forces the soft keyboard up for it.
							if (tagValue < totalColorOfParticularItem - 1) {
								inputItemColorQty[tagValue + 1].requestFocus();
								InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								keyboard
										.showSoftInput(
												inputItemColorQty[tagValue + 1],
												InputMethodManager.SHOW_FORCED);
							} else {
								// On the last field Enter acts like the OK button for the
								// multicolour split, rebuilding hashMapSelectedColorList from
								// scratch and recounting selectedItemQuantity from zero.
								selectedItemQuantity = 0;
								colorType = 3;
								hashMapSelectedColorList = new ArrayList<HashMap<String, String>>();
								for (int innerIndex = 0; innerIndex < totalColorOfParticularItem; innerIndex++) {
									// A positive entry adds a map with id, code and quantity; an
									// empty field adds a map of blanks; an entry of 0 adds
									// nothing. For fields "2", "", "0", "3" the list holds three
									// maps and the sum is 5, so list positions match colour
									// positions only while no field holds 0.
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
								// Logs the rebuilt list at debug level under the TakeOrder tag.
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
									// Writes the sum back to the form and relabels the colour
									// button before closing; the dismiss listener then clears
									// color_dialog_state. Maps built on this Enter path carry no
									// stock keys.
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
				// Colour labels: with stock on, each shows the colour code followed by its stock
				// total in brackets, matched on size code, or (0) when no row matches. Only the
				// last branch runs when checkStockOrWithoutStock is the caller, since it calls
				// this override only with stock off.
				if (_isStockApplicable) {
					if (mSelectedItemModifyStockList != null && mSelectedItemModifyStockList.size() > 0) {
						boolean stockFound = false;
						// The loop does not stop at a match, so when several stock rows carry the
						// same code, the last one's total is the one shown.
						for (int yy = 0; yy < mSelectedItemModifyStockList.size(); yy++) {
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
				// Final alias so the watcher's inner class can update the remaining-quantity text.
				final TextView txtRemains = color_dialog_txt_remains;
				// Fires after any edit of one colour field but re-examines all of them, first
				// against stock and then to recompute the remaining quantity. Fields not yet
				// created are null and skipped, because the setText further down can fire this
				// watcher while the loop is still filling the arrays.
				inputItemColorQty[i].addTextChangedListener(new TextWatcher() {
					public void onTextChanged(CharSequence s, int start,
											  int before, int count) {
					}

					public void beforeTextChanged(CharSequence s, int start,
												  int count, int after) {
					}

					public void afterTextChanged(Editable s) {
						for (int yy = 0; yy < totalColorOfParticularItem; yy++) {
							if (inputItemColorQty[yy] != null
									&& !inputItemColorQty[yy].getText()
									.toString().equals("")) {
								try {
									// The stock check runs only when a stock list is loaded and
									// the order is not an open order; it matches stock rows on
									// size id against the colour's id, while the labels above
									// match on size code.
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
												try {
													// An entry larger than the stock total is cleared
													// and an error screen opens. Clearing with setText
													// fires this same watcher again, which then finds
													// the field empty and skips it. A parse failure in
													// either value is caught and the check is silently
													// skipped for that row.
													if (Integer.parseInt(mSelectedItemStockList
															.get(xx)
															.getStockTotalQuantity()) < Integer
															.parseInt("" + inputItemColorQty[yy].getText().toString())) {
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

						// temp is the sum of every non-empty colour field; for form quantity 10
						// with fields 3 and 4 it comes to 7, leaving 3 remaining.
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
									// A field that does not parse as an int is cleared and an
									// error screen opens; the clearing re-fires the watcher, which
									// then skips the empty field.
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

						try {
							// Remaining can go negative when colours exceed the form quantity:
							// form 10 with fields 6 and 7 shows -3. An empty or non-numeric form
							// quantity throws here and opens the error screen on each edit.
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
				// Refills each field from the previous split at the same list position, which
				// needs the list to hold at least i + 1 entries. This setText fires the watcher
				// attached just above.
				if (hashMapSelectedColorList.size() >= (i + 1)
						&& hashMapSelectedColorList != null
						&& hashMapSelectedColorList.size() != 0) {
					inputItemColorQty[i].setText(hashMapSelectedColorList
							.get(i).get(PARAM_COLOR_QUANTITY));
				}
				horizontalLinearLayout[i].addView(textView[i]);
				horizontalLinearLayout[i].addView(inputItemColorQty[i]);
				// On the first colour only, focus goes to the first field and the first row
				// container is created.
				if (isFirstCreated) {
					inputItemColorQty[0].requestFocus();
					vertical_layout_y = new LinearLayout(this);
					vertical_layout_y.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					isFirstCreated = false;
				}
				// Row building with width 3: colours 0 to 2 fill the first row, which is added to
				// the dialog when i reaches threshold minus 1. Colour 3 opens a new row and raises
				// the threshold to 6, so colours 3 to 5 share it. With width 1 every colour gets a
				// row of its own, added at once.
				if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {
					vertical_layout_y.addView(horizontalLinearLayout[i]);
					// rowAdded stops the same row from being added twice when the row's last slot
					// is also the item's last colour; adding a view that already has a parent
					// throws IllegalStateException.
					boolean rowAdded = false;
					if (i == (TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1)) {
						linearLayout_MultiColor.addView(vertical_layout_y);
						rowAdded = true;
					}
					// for last line of colors if in single row there are two or less indexes available
					if (i == (totalColorOfParticularItem - 1) && !rowAdded) {
						linearLayout_MultiColor.addView(vertical_layout_y);
					}
				} else {
					// This colour opens a new row, and the threshold becomes row width times
					// multiColorRowIndex, for example 3 × 2 = 6 after the first row.
					vertical_layout_y = new LinearLayout(this);
					vertical_layout_y.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					vertical_layout_y.addView(horizontalLinearLayout[i]);
					if (isSmallLayoutActivated) {
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = (1) * multiColorRowIndex;
					} else {
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = (3) * multiColorRowIndex;
					}
					multiColorRowIndex++;
					// In the wide layout a new row is attached here only when it holds the last
					// colour; otherwise the i < threshold branch attaches it when it fills. The
					// small layout attaches each one-colour row at once.
					if (i == (totalColorOfParticularItem - 1)) {
						linearLayout_MultiColor.addView(vertical_layout_y);
					} else if (isSmallLayoutActivated) {
						linearLayout_MultiColor.addView(vertical_layout_y);
					}
				}

			}
			// OK starts by resetting selectedItemQuantity, so each press computes the sum afresh.
			Button colorOK = (Button) dialog.findViewById(R.id.btn_color_ok);
			colorOK.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedItemQuantity = 0;
					if (rb_assorted.isChecked()) {
						colorType = 2;
						// Assorted requires a value that is neither empty nor the text "0";
						// otherwise the field shows an error and the dialog stays open.
						if (inputAssorDialog.getText().toString().equals("")) {
							inputAssorDialog.setError(getErrorString("fill quantity"));
						} else if (inputAssorDialog.getText().toString()
								.equals("0")) {
							inputAssorDialog.setError(getErrorString("Invalid quantity"));
						} else {
							// A value too large for int fails parseInt, so the field is cleared
							// and an error screen opens. On success the per-colour list is
							// cleared, because an assorted item carries no colour split.
							try {
								selectedItemQuantity = Integer
										.parseInt(inputAssorDialog.getText()
												.toString());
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
						// Multicolour rebuilds the list by the same rules as the Enter path,
						// except that each positive entry also receives the three stock figures.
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
									// Stock figures come from the stock row whose size id equals
									// the colour id. With a stock list but no matching row, the
									// map gets no stock keys at all; without a stock list, all
									// three are "0".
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
								// An empty field yields a map of six blank values, so each empty
								// colour still contributes one entry.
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
							// This path labels the button "Multi Color", while the Enter path
							// writes "Multi color".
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


		
	
	/**
	 * Makes the quantity field focusable, touch mode included, before requesting focus, since
	 * requestFocus has no effect on a view that cannot take focus.
	 */
	@Override
	public void changeFocusToQtyBox(){
		inputItemQty.setFocusableInTouchMode(true);
		inputItemQty.setFocusable(true);
		inputItemQty.requestFocus();
	}
	
	/**
	 * Opens the colour dialog for the item chosen in the form; when
	 * isItemSelectedForQuantityChange returns false, nothing happens at all.
	 */
	private void checkStockOrWithoutStock() {
		if (isItemSelectedForQuantityChange()) {
			// Set before the dialog opens so the colour button ignores further taps; the dismiss
			// listener of this class's dialog clears it again.
			color_dialog_state = true;
			// A null stock list is left as it is and does not trigger the retry below; only an
			// empty list leads to a second lookup with distributor id "0".
			mSelectedItemModifyStockList = db
					.getStockListByItemIdAndDistributorId(selecteditemId,
							selectedDistributorId);
			
			// fall back to the stock list without a distributor
			if (mSelectedItemModifyStockList != null) {
				if (mSelectedItemModifyStockList.size() == 0) {
					mSelectedItemModifyStockList = db
							.getStockListByItemIdAndDistributorId(
									selecteditemId, "0");
				}
			}
				// Without stock this class's dialog is built; with stock the superclass builds its
				// own.
				if (!_isStockApplicable) {
					setMultiSizeLayout();
				} else {
					super.setMultiSizeLayout();
				}	
		}
	}
	
	/**
	 * Adds the item in the entry form to the order and returns true only when it was saved. The
	 * fields are checked in a fixed order and only the first failure gets an error marker, so
	 * fixing one field may reveal the next.
	 */
	@Override
	boolean validateAndAddOrder()
    {
    	// Result flag; it stays false on every path that does not save.
    	boolean _ADD_Item=false;
    	// The existence flags are fields, reset on every call so that an earlier call's result
    	// cannot carry over.
    	itemNameExists=false;
    	itemCodeExists=false;
    	
    	int item_qty=0;
    	// An empty or non-numeric quantity becomes 0 here, which the empty or zero checks below
    	// then reject.
    	try {
 			item_qty=Integer.parseInt(inputItemQty
 					.getText().toString());
 		} catch (Exception e) {
 			item_qty=0;
 			e.printStackTrace();
 		}
    	
    	if (inputItemCode.getText().toString().equals("")){
    		inputItemCode.setError(getErrorString("Select item code"));
    	}
    	else if (inputItemName.getText().toString().equals("")){
    		inputItemName.setError(getErrorString("Select item name"));
    	}
    	else if (inputItemName.getText().toString().equals("")){
    		inputItemName.setError(getErrorString("Select item name"));
    	}
    	else if(inputItemQty.getText().toString().equals("")){
    		inputItemQty.setError(getErrorString("Please fill quantity"));
    	}else if(item_qty == 0){
    		inputItemQty.setError(getErrorString("Invalid quantity"));
    	}else if(!inputItemName.getText().toString().equals("")&&!inputItemCode.getText().toString().equals("")){
	    	// Name and code are each looked up on their own, ignoring case, in the loaded itemName
	    	// and itemCode arrays; a miss marks the name field first and the code field only if
	    	// the name was found.
	    	for(int i=0;i<itemName.length;i++){
	    		if(itemName[i].equalsIgnoreCase(inputItemName.getText().toString())){
	    			itemNameExists=true;
	    			break;
	    		}
	    	}
	    	for(int i=0;i<itemCode.length;i++){
	    		if(itemCode[i].equalsIgnoreCase(inputItemCode.getText().toString())){
	    			itemCodeExists=true;
	    			break;
	    		}
	    	}
	    	
	    	if(!itemNameExists){
	    		inputItemName.setError(getErrorString("Item name does not exists"));
	    	}
	    	else if(!itemCodeExists){
	    		inputItemCode.setError(getErrorString("Item code does not exists"));
	    	}
    	}
    	// Both flags are true only when every earlier check passed and both lookups found a match.
    	if(itemNameExists && itemCodeExists){
    		boolean _isItemExistsInOrderList=true;
    		// an item may be added to the order only once
    		if(mOrderOfParticularCategory!=null && mOrderOfParticularCategory.size()!=0){
    			// Each order row with the same item id opens an error screen and blocks saving;
    			// the loop does not break, so one screen opens per matching row.
    			for(int i=0;i<mOrderOfParticularCategory.size();i++){
        			if(mOrderOfParticularCategory.get(i).getItemId().equals(selecteditemId)){
        				Intent errorScreen = new Intent(this, ErrorScreen.class);
        				errorScreen.putExtra("title", "Not saved");
        				errorScreen.putExtra("description", "You have already added this item.");
        				errorScreen.putExtra("savedCode", "");
        				startActivity(errorScreen);
        				_isItemExistsInOrderList=false;
        			}
    			}
    		}
    		
    		if(_isItemExistsInOrderList){
    			
    			// colorType 3 means a multicolour split was confirmed in the dialog, and its sum
    			// in selectedItemQuantity must equal the form quantity.
    			if(colorType == 3 ){
    				// when there is zero value of selected item quantity save this as it is
    				if (selectedItemQuantity == 0){
    					// A sum of 0 saves the form quantity as it stands but still returns false,
    					// so callers do not go on to confirm. colorType and selectedItemQuantity
    					// are reset so the next item starts as assorted with no split.
    					if(selecteditemId!=null){
	    					colorType=2;
	    					selectedItemQuantity=0;
	    					// The "new" marker is passed for items added from the form, while
	    					// edits made in the list adapter pass "existing".
	    					CheckSchemesAndSaveInDB(selecteditemId,inputItemQty.getText().toString(),"new",selectedCategoryId);
							
    					}
    				}else{
	    				// With a split of 2 and 3 and a form quantity of 5, the texts match and
	    				// the item is saved; with a form quantity of 6 the toast asks for the
	    				// colours again and nothing is saved.
	    				if(!(inputItemQty.getText().toString().equals(String.valueOf(selectedItemQuantity)))){
	    					Toast.makeText(this, "Please select again color quantity", Toast.LENGTH_SHORT).show();
				   		}else{
		    					if(selecteditemId!=null){
			    					colorType=2;
			    					selectedItemQuantity=0;
			    					CheckSchemesAndSaveInDB(selecteditemId,inputItemQty.getText().toString(),"new",selectedCategoryId);
			    					Toast.makeText(this, "Item info successfully saved!", Toast.LENGTH_SHORT).show();
			    					_ADD_Item=true;
		    					}
		    				
				   		}
    				}
    			}
    			else{
    				{
    					// Any other colorType saves directly with the form quantity and reports
    					// success.
    					colorType=2;
						selectedItemQuantity=0;
						CheckSchemesAndSaveInDB(selecteditemId,inputItemQty.getText().toString(),"new",selectedCategoryId);
						Toast.makeText(this, "Item info successfully saved!", Toast.LENGTH_SHORT).show();
						_ADD_Item=true;
    				}
    			}
    			
    			// Error markers are cleared and focus returns to the code field whenever the item
    			// was not a duplicate, including when a mismatched split blocked saving.
    			inputItemName.setError(null);
    			inputItemCode.setError(null);
    			inputItemQty.setError(null);
    			inputItemCode.requestFocus();
    		}
    	}
    	return _ADD_Item;
    }
	
	/**
	 * Chooses the row adapter for the category list: the inner no-stock adapter when stock is off,
	 * otherwise the superclass's adapter.
	 */
	@Override
	public void setOrderCategoryListAdapter(){
    	if(!_isStockApplicable) {
    		OrderCategoryListWithoutStockAdapter orderCategoryAdapter = new OrderCategoryListWithoutStockAdapter(
    				this, R.layout.take_order_list_item,
    				mOrderOfParticularCategory);
    		
    		//set above adapter to data grid
    		OrderCategoryList.setAdapter(orderCategoryAdapter);
    		
    	}else{
    		super.setOrderCategoryListAdapter();
    	}
    }
	
	
	/**
	 * Makes the same choice for the confirm dialog's list, which is bound to the same
	 * mOrderOfParticularCategory list as the category list.
	 */
	@Override
    public void setConfirmOrderListAdapter(){
		if(!_isStockApplicable) {
			listviewConfirmOrderItemList.setAdapter(new OrderCategoryListWithoutStockAdapter(
					this, R.layout.take_order_list_item,
					mOrderOfParticularCategory));
		}else{
			super.setConfirmOrderListAdapter();
		}
    }



	/**
	 * Stock flag, set from configuration key "29" in initView; it decides which adapter and which
	 * colour dialog are used.
	 */
	private boolean _isStockApplicable = false;

	/**
	 * Runs validateAndAddOrder and, when it adds the item, starts the delayed confirmation.
	 * validateAndAddOrder reads and changes views, so the background method hands it to the main
	 * thread and waits for it to finish.
	 */
	class ValidateAndAddOrderAsynTask extends AsyncTask<Void, Void, Boolean> {

		/**
		 * Holds the result written on the main thread; the latch's countDown and await give the
		 * background thread a consistent view of that write.
		 */
		boolean validAndAddOrder = true;

		@Override
		protected Boolean doInBackground(Void... voids) {
			// One count, released once the main-thread run ends, whether it returns or throws,
			// thanks to the finally block.
			final CountDownLatch validationDone = new CountDownLatch(1);
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						validAndAddOrder = validateAndAddOrder();
					} finally {
						validationDone.countDown();
					}
				}
			});
			try {
				validationDone.await();
			} catch (InterruptedException e) {
				// An interrupted wait counts as a failed add, so nothing is confirmed.
				return false;
			}
			System.out.println("MyAsynTask is :" + validAndAddOrder);
			return validAndAddOrder;
		}

		@Override
		protected void onPostExecute(Boolean validAndAddOrder) {
			// Runs on the main thread, where fetchDistinctDistributorDataListOfOrderConfirm must
			// be called because it creates a Handler.
			super.onPostExecute(validAndAddOrder);

			if (validAndAddOrder)
				fetchDistinctDistributorDataListOfOrderConfirm();

		}
	}

	/**
	 * Order-list adapter for the no-stock mode: each row shows item, quantity, price and any
	 * scheme, and its colour, quantity and delete buttons edit or remove the row's bean and the
	 * item's stored order data.
	 */
	class OrderCategoryListWithoutStockAdapter extends OrderCategoryListAdatper {

		/**
		 * True while no edit dialog from this adapter is open; the colour and quantity buttons set
		 * it false, and the dialog's dismiss listener, or the no-dialog path, sets it back to
		 * true.
		 */
		private boolean is_Color_dialog_open_or_not = true;

		/**
		 * Most recent edit dialog. It is shared by all rows, and the listeners inside each dialog
		 * read this field, so only one dialog can be open at a time.
		 */
		Dialog dialog = null;

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View viewCell = convertView;
			ViewHolder holder;

			// Views are inflated and looked up only for new cells; recycled cells reuse the
			// ViewHolder stored in their tag.
			if (viewCell == null) {

				holder = new ViewHolder();
				// Inflating with the parent and attachToRoot false lets the row's layout params
				// apply while leaving the ListView to attach the view itself.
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

				viewCell.setTag(holder);

			} else {

				holder = (ViewHolder) viewCell.getTag();

			}

			holder.txtItemName.setText(getItem(position).getItemName());
			holder.txtItemCode.setText(getItem(position).getItemCode());
			holder.btnItemQty.setText(getItem(position).getItemQuantity());
			// The total price text is shown with two decimals, so "1234.5" becomes "1234.50"; an
			// empty total shows blank.
			if (!getItem(position).getItemTotalPrice().equals("")) {
				holder.txtItemTotalPrice.setText(String.format("%.2f", Double
						.parseDouble(getItem(position).getItemTotalPrice())));
			} else {
				holder.txtItemTotalPrice.setText("");
			}

			// The scheme line appears only when the row has a discount id.
			if (getItem(position).getDiscountId() == null) {
				holder.layoutScheme.setVisibility(View.GONE);
			} else {
				holder.layoutScheme.setVisibility(View.VISIBLE);
				// Discount type 1 is a percentage of the line total: 200.0 at 10 percent gives
				// 20.0, shown as "10% Off" and "-20.00". Comparing String.valueOf of the type
				// works whether the getter returns a number or text.
				if (String.valueOf(getItem(position).getDiscountType()).equals(
						"1")) {
					double totalCalculationForParticularOrder = Double
							.parseDouble(getItem(position).getItemTotalPrice())
							* Double.parseDouble(getItem(position)
									.getDiscountPercentage()) / 100;

					holder.txtFreeItemCode.setText(getItem(position)
							.getDiscountPercentage() + "% Off");
					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					// The String.valueOf and parseDouble round trip leaves the computed double
					// unchanged before it is formatted.
					holder.txtFreeItemTotalPrice
							.setText("-"
									+ String.format(
											"%.2f",
											Double.parseDouble(String
													.valueOf(totalCalculationForParticularOrder))));
				} else if (String.valueOf(getItem(position).getDiscountType())
						.equals("2")) {
					// Discount type 2 is a fixed amount: a discount of 50 shows "Rs. 50 Off" and
					// "-50.00".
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
					// Discount type 3 names a free item with its quantity; a free item has no
					// price of its own, so the price column shows "-".
					holder.txtFreeItemName.setText(getItem(position)
							.getFreeItemName());
					holder.txtFreeItemCode.setText(getItem(position)
							.getFreeItemCode());
					holder.txtFreeItemTotalQuantity.setText(getItem(position)
							.getFreeItemTotalQuantity());
					holder.txtFreeItemTotalPrice.setText("-");
				}
			}

			// Removing a scheme deletes the item's stored scheme rows, printing any failure, and
			// then reloads whichever list is on screen.
			holder.btnSchemeDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					try {
						db.deleteSchemeOfParticularItemByItemId(getItem(position).getItemId());
					} catch (Exception e) {
						e.printStackTrace();
					}

					// When the confirm dialog is open, the combo and invoice scheme lists are
					// cleared before all distributors' orders are fetched again; otherwise only
					// the current category's orders are reloaded.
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

			// Opens the edit dialog that matches the row's colour type. The row's distributor and
			// item ids are stored in shared fields before the open-dialog check, so they change
			// even when the tap is then ignored.
			holder.btnItemColor.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					selectedDistributorId = getItem(position)
							.getDistributorId();
					selecteditemId = getItem(position).getItemId();

					if (!is_Color_dialog_open_or_not) {

						return;
					}
					// Blocks further taps until this dialog is dismissed; dialog is reset so the
					// check after the branches can tell whether one was built.
					is_Color_dialog_open_or_not = false;
					dialog = null;
					// No-colour items get a single quantity field inside a small dialog.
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

						// The signed and decimal flags let the keyboard offer "-" and ".", but a
						// value such as "1.5" fails the parseInt check below and is refused.
						edNoColorQuantity
								.setRawInputType(InputType.TYPE_NUMBER_FLAG_SIGNED
										| InputType.TYPE_NUMBER_FLAG_DECIMAL
										| InputType.TYPE_CLASS_NUMBER);
						edNoColorQuantity.setFilters(filters);

						btn_no_color_ok
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {

										// Only a whole number passes; anything else marks the
										// field and leaves the dialog open.
										try {
											Integer.parseInt(edNoColorQuantity.getText().toString());
										} catch (NumberFormatException e) {
											edNoColorQuantity.setError(getErrorString("Invalid quantity"));
											return;
										}
										getItem(position)
												.setItemQuantity(
														edNoColorQuantity
																.getText()
																.toString());
										// Line total = quantity * unit price. For example, 12 *
										// 45.5 = 546.0, stored as the text "546.0", which the row
										// shows as 546.00. A quantity that does not parse as an
										// int was refused above.
										getItem(
												position)
												.setItemTotalPrice(
														String.valueOf(Integer.parseInt(edNoColorQuantity
																.getText()
																.toString())
																* Double.parseDouble(getItem(
																		position)
																		.getItemPrice())));

										// The item's temporary order row is deleted before
										// CheckSchemesAndSaveInDB saves the item again with the
										// new quantity; a failed delete is only printed and the
										// save still runs.
										String CategoryId = getItem(position)
												.getCategoryId();

										try {
											db.deleteCurrentOrderTempByItemId(getItem(
													position).getItemId());
										} catch (Exception e) {
											e.printStackTrace();
										}

										CheckSchemesAndSaveInDB(getItem(
												position).getItemId(),
												edNoColorQuantity.getText().toString(),
												"existing", CategoryId);

										dialog.dismiss();

									}
								});
						dialog.show();
					} else if (getItem(position).getItemColorType() == 2) {

						// Assorted items: the grid is four colours wide, or one on the small
						// layout. The dialog is built only when the row has a non-empty colour
						// list; otherwise dialog stays null and the guard is released after the
						// branches.
						if (isSmallLayoutActivated) {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
						} else {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
						}

						if (getItem(position).getColor() != null
								&& getItem(position).getColor().size() != 0) {

							// Shared colour count, read by this dialog's listeners whenever they
							// loop over the fields.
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

							// Assorted is checked by default, and for this branch the type check
							// below selects it again.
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

							// colorType follows the chosen layout, so validateAndAddOrder, which
							// reads the same field, sees the last choice.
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

								// The multicolour title at opening is built from the entry form's
								// quantity field, not from the row's quantity.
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

											// Switching to multicolour titles the dialog with the
											// row's quantity as both the remaining and the total
											// figure.
											dialog.setTitle(getColorDialogTitle(
													getItem(position)
															.getItemQuantity(),
													getItem(position)
															.getItemQuantity()));
										}
									});

							colorDialogLLRemains.setVisibility(View.GONE);
							colorDialogLLTotal.setVisibility(View.GONE);

							// The Assorted label is 150 pixels wide on the small layout and 100
							// otherwise, with a fixed text size of 17.
							TextView txtAssorted = new TextView(TakeOrderConfigurable.this);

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

							// Prefilled with the row's current quantity, so pressing OK unchanged
							// saves the same value again.
							edAssortedColorQuantity
									.setText(getItem(position)
											.getItemQuantity());

							linearLayoutAssorted.addView(txtAssorted);
							linearLayoutAssorted
									.addView(edAssortedColorQuantity);

							// Per-colour arrays for this dialog, sized from the row's colour list.
							LinearLayout[] layoutInLayout = new LinearLayout[totalColorOfParticularItem];
							TextView[] txtimgAssorted = new TextView[totalColorOfParticularItem];
							final EditText[] edItemColorQuantity = new EditText[totalColorOfParticularItem];

							// Total and remaining both start at the row quantity.
							colorDialogTXTTotal.setText(getItem(position)
									.getItemQuantity());
							colorDialogTXTRemains.setText(getItem(position)
									.getItemQuantity());

							// isNewRow, lay and element_number play the same roles here as
							// isFirstCreated, vertical_layout_y and multiColorRowIndex do in
							// setMultiSizeLayout.
							boolean isNewRow = true;
							LinearLayout lay = null;
							int element_number = 2;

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

								edItemColorQuantity[i].setTag(i);
								edItemColorQuantity[i].setSingleLine(false);
								// Enter or D-pad centre moves to the next colour field; on the
								// last field it saves the dialog exactly as the OK button does for
								// the option that is checked.
								edItemColorQuantity[i].setOnKeyListener(new View.OnKeyListener() {
									@Override
									public boolean onKey(View v, int keyCode, KeyEvent event) {
										if (event.getAction() == KeyEvent.ACTION_DOWN) {
											switch (keyCode) {

											case KeyEvent.KEYCODE_ENTER:
											case KeyEvent.KEYCODE_DPAD_CENTER:

												int tag = (Integer) v.getTag();

												if (tag < (totalColorOfParticularItem) - 1) {
													edItemColorQuantity[tag + 1].requestFocus();
													((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(edItemColorQuantity[tag + 1],InputMethodManager.SHOW_FORCED);
												} else if (rbAssorted.isChecked()) {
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
														// Assorted save: quantity and total price come from
														// the assorted field, the type becomes 2 and every
														// colour quantity is blanked, so 8 at a price of
														// 20.0 stores "160.0". A value too large for int
														// falls into the catch, which clears the field and
														// opens an error screen.
														try {
															getItem(position).setItemQuantity(edAssortedColorQuantity.getText().toString());
															getItem(position).setItemTotalPrice(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString()) * Double.parseDouble(getItem(position).getItemPrice())));
															getItem(position).setItemColorType(2);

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

													// Multicolour: sums the positive fields, and any
													// empty field has its saved colour quantity blanked
													// at once.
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

													if (selectedItemQuantity == 0) {
														Toast.makeText(
																TakeOrderConfigurable.this,
																"Please fill quantity in any color or choose assorted type",
																Toast.LENGTH_LONG)
																.show();
													} else {

														// The split must add up to the row's current
														// quantity as text, so a multicolour edit can
														// redistribute the quantity but not change it; with
														// quantity "10", fields 4 and 6 pass.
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

															// On success every colour quantity is copied from
															// its field, the price is recomputed from the sum,
															// for example 10 × 25.0 = 250.0, and the list is
															// refreshed after the save.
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

															CheckSchemesAndSaveInDB(getItem(position).getItemId(),String.valueOf(selectedItemQuantity), "existing", CategoryId);

															OrderCategoryListWithoutStockAdapter.this.notifyDataSetChanged();
														}
													}
												}

												// Consumes the Enter key on every field so it does
												// not insert text or move focus on its own.
												return true;

											default:
												break;

											}
										}

										return false;
									}
								});

								// With stock on, labels show each colour's stock total, and the
								// fallback label for an unmatched colour reads the entry form's
								// selected sub-category item, not this row. This adapter is
								// installed only when stock is off, so rows normally take the
								// plain code branch.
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

								// Fields are prefilled from the row's saved colour quantities
								// before the text watcher is attached, so prefilling does not
								// recompute the remaining figure.
								edItemColorQuantity[i].setText(getItem(position)
										.getColor().get(i).getColorQuantity());

								layoutInLayout[i].addView(txtimgAssorted[i]);

								layoutInLayout[i]
										.addView(edItemColorQuantity[i]);

								// Same row logic as setMultiSizeLayout but four wide: colours 0 to
								// 3 fill the first row, added at i = 3, and colour 4 opens a new
								// row and raises the threshold to 8.
								if (isNewRow) {
									edItemColorQuantity[0].requestFocus();
									lay = new LinearLayout(
											TakeOrderConfigurable.this);
									lay.setLayoutParams(new ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT));
									isNewRow = false;
								}
								// The else-if below means that a row whose last slot is also the
								// last colour is added only once.
								if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {
									lay.addView(layoutInLayout[i]);

									// the row is added once it is full or the last colour is reached
									if (i == (TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1)) {
										linearLayoutMultiColor.addView(lay);
									} else if (i == ((totalColorOfParticularItem) - 1)) {
										linearLayoutMultiColor.addView(lay);
									}
								} else {
									// A colour at or past the threshold opens a new row; the wide
									// layout attaches it when it fills or holds the last colour,
									// the small layout attaches it at once.
									lay = new LinearLayout(
											TakeOrderConfigurable.this);
									lay.setLayoutParams(new ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT));
									lay.addView(layoutInLayout[i]);

									if (isSmallLayoutActivated) {
										TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = element_number * 1;
									} else {
										TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = element_number * 4;
									}

									element_number++;

									if (i == ((totalColorOfParticularItem) - 1)) {
										linearLayoutMultiColor.addView(lay);
									} else if (isSmallLayoutActivated) {
										linearLayoutMultiColor.addView(lay);
									}

								}

								// Recomputes remaining as the row quantity minus the sum of the
								// filled fields after each edit; with quantity 10 and entries 4
								// and 3 it shows 3.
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

											if ((edItemColorQuantity[j] != null && !edItemColorQuantity[j].getText().toString().equals(""))) {
												try {
													total = total + Integer.parseInt(edItemColorQuantity[j].getText().toString());
												} catch (Exception e) {
													// A field that does not parse is cleared, and the
													// remaining text and title fall back to that
													// colour's saved quantity before an error screen
													// opens; the clearing re-fires this watcher.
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

							// OK applies the checked option by the same rules as the Enter key on
							// the last field.
							Button btn_color_ok = (Button) dialog.findViewById(R.id.btn_color_ok);
							btn_color_ok
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {

											selectedItemQuantity = 0;

											if (rbAssorted.isChecked()) {
												// Assorted through OK also records colorType 2 in
												// the shared field before validating the value.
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
												// Multicolour through OK records colorType 3 and
												// recounts from zero, since selectedItemQuantity was
												// reset at the start of the handler.
												colorType = 3;
												for (int j = 0; j < totalColorOfParticularItem; j++) {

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

						// Multicolour items: same dialog, but multicolour is preselected and the
						// remaining and total lines are visible from the start.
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

							rbMultiColor.setChecked(true);
							linearLayoutAssorted.setVisibility(View.GONE);
							linearLayoutMultiColor.setVisibility(View.VISIBLE);

							// This title is replaced further down once the total and remaining
							// texts are set.
							dialog.setTitle(getColorDialogTitle("0",
									getItem(position).getItemQuantity()));

							colorDialogLLRemains.setVisibility(View.VISIBLE);
							colorDialogLLTotal.setVisibility(View.VISIBLE);

							if (getItem(position).getItemColorType() == 2) {
								rbAssorted.setChecked(true);
							} else if (getItem(position).getItemColorType() == 3) {
								rbMultiColor.setChecked(true);
							}

							// For a type-3 row the type check above selects multicolour again, so
							// the assorted branch runs only if both buttons report checked.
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

											// Switching back to multicolour titles the dialog with
											// 0 as the remaining figure.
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

							// The assorted field is prefilled with the row quantity, so switching
							// to assorted and pressing OK keeps the quantity and drops the colour
							// split.
							edAssortedColorQuantity.setText(getItem(position).getItemQuantity());

							edAssortedColorQuantity.setFilters(filters);

							linearLayoutAssorted.addView(txtAssorted);
							linearLayoutAssorted
									.addView(edAssortedColorQuantity);

							LinearLayout[] layoutInLayout = new LinearLayout[totalColorOfParticularItem];
							TextView[] txtimgAssorted = new TextView[totalColorOfParticularItem];
							final EditText[] edItemColorQuantity = new EditText[totalColorOfParticularItem];

							colorDialogTXTTotal.setText(getItem(position).getItemQuantity());
							// Remaining starts at "0" and is recomputed only once a field is
							// edited, because the fields are prefilled before the watcher is
							// attached.
							colorDialogTXTRemains.setText("0");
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

								// These calls resize the Assorted label on every pass; each colour
								// label gets a fixed size of 17 just below.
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

								edItemColorQuantity[i].setTag(i);
								edItemColorQuantity[i].setSingleLine(false);
								// Same key handling as in the assorted-row dialog: Enter moves
								// through the colour fields and saves on the last one.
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

															// The multicolour Enter save recounts from zero and
															// blanks the saved quantity of each empty colour as
															// it goes.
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

																// The sum must match the row's quantity text, so the
																// split only redistributes an unchanged quantity.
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

								// Same label rules as the assorted-row dialog: the stock branch
								// applies only if this adapter runs with stock on.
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

								// Same four-wide row logic as in the assorted-row dialog; only the
								// small layout attaches each new row at once.
								if (isNewRow) {
									edItemColorQuantity[0].requestFocus();
									lay = new LinearLayout(
											TakeOrderConfigurable.this);
									lay.setLayoutParams(new ViewGroup.LayoutParams(
											ViewGroup.LayoutParams.WRAP_CONTENT,
											ViewGroup.LayoutParams.WRAP_CONTENT));
									isNewRow = false;
								}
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

								// Same remaining-quantity watcher as in the assorted-row dialog.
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

							// OK for a multicolour row. Its multicolour loop writes each positive
							// field into the bean while summing, before the total is checked, so
							// those values stay in the bean even when the toast rejects the split;
							// neither branch sets colorType.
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
														// Total price is the whole-number quantity times the
														// item's unit price, for example 3 × 12.5 = 37.5,
														// stored as text.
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

												if (selectedItemQuantity == 0) {
													Toast.makeText(TakeOrderConfigurable.this,"Please fill quantity in any color or choose assorted type",Toast.LENGTH_LONG).show();
												} else {

													if (!String.valueOf(selectedItemQuantity).equals(getItem(position).getItemQuantity())) {
														Toast.makeText(TakeOrderConfigurable.this,	"Multi color quantity not equal to total quantity",Toast.LENGTH_LONG).show();
													} else {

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
					// No dialog was built, for a row with no colours or a colour type other than 1
					// to 3, so the guard is released at once.
					if (dialog == null) {
						is_Color_dialog_open_or_not = true;
						return;
					}
					// Any dismissal, through OK or the back key, releases the guard so the row
					// buttons respond again.
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {

							is_Color_dialog_open_or_not = true;
						}
					});
				}
			});

			// Opens the same kinds of dialog as the colour button. Here the guard is checked
			// before the row's ids are stored, so an ignored tap leaves those shared fields
			// unchanged.
			holder.btnItemQty.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!is_Color_dialog_open_or_not) {
						return;
					}
					is_Color_dialog_open_or_not = false;
					dialog = null;
					
					// Sets the four-wide grid for every type; the type 2 and 3 branches set it
					// again anyway.
					if (isSmallLayoutActivated) {
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
					} else {
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
					}
					
					selectedDistributorId = getItem(position)
							.getDistributorId();
					selecteditemId = getItem(position).getItemId();

					if (getItem(position).getItemColorType() == 1) {

						dialog = new Dialog(TakeOrderConfigurable.this);

						// This no-colour dialog keeps the layout's own input type, whereas the
						// colour button's copy adds signed and decimal flags.
						dialog.setContentView(R.layout.no_color_dialog);
						dialog.setTitle("Fill Quantity");

						final EditText edNoColorQuantity = (EditText) dialog
								.findViewById(R.id.no_color_quantity);
						Button btn_no_color_ok = (Button) dialog
								.findViewById(R.id.btn_no_color_ok);

						edNoColorQuantity.setText(getItem(position)
								.getItemQuantity());

						btn_no_color_ok
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										// Only a whole number passes; anything else marks the
										// field and leaves the dialog open.
										try {
											Integer.parseInt(edNoColorQuantity.getText().toString());
										} catch (NumberFormatException e) {
											edNoColorQuantity.setError(getErrorString("Invalid quantity"));
											return;
										}
										getItem(position)
												.setItemQuantity(
														edNoColorQuantity
																.getText()
																.toString());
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

										// The temporary row is deleted and the item saved again as
										// "existing"; a failed delete is only printed.
										try {
											db.deleteCurrentOrderTempByItemId(getItem(
													position).getItemId());
										} catch (Exception e) {
											e.printStackTrace();
										}

										CheckSchemesAndSaveInDB(getItem(
												position).getItemId(),edNoColorQuantity.getText().toString(),
												"existing", CategoryId);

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

							// Unlike the colour button's copy, assorted is not checked by default
							// here; for a type-2 row this check selects it.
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

							// Remaining and total lines are hidden again after the listeners are
							// set, matching the assorted layout.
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
								// These calls size the Assorted label; the colour labels in this
								// dialog keep their default text size.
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
								// Enter moves through the colour fields and, on the last one,
								// saves the checked option just as OK does.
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
															// Recounts from zero and blanks the saved quantity
															// of every empty colour before the checks.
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

																	// Only after both checks pass are all colour
																	// quantities copied into the bean and the row's
																	// quantity, price and type updated.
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

								// Labels follow the same stock rules as the other dialogs; with
								// stock off each shows only the colour code.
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
								// Same four-wide row logic as the colour button's dialogs.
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

								// Recomputes remaining from the row quantity after each edit, as
								// in the other dialogs.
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

							// OK for an assorted row opened from the quantity button; on
							// multicolour, saved quantities of empty colours are blanked during
							// summing, even if the total check then fails.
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

						// Multicolour rows opened from the quantity button get the same dialog as
						// from the colour button.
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
							// Remaining starts at "0"; prefilled fields do not fire the watcher,
							// which is attached later.
							colorDialogTXTRemains.setText("0");
							dialog.setTitle(getColorDialogTitle(getItem(position).getItemQuantity(),getItem(position).getItemQuantity()));

							boolean isNewRow = true;
							LinearLayout lay = null;
							int element_number = 2 ;

							for (int i = 0; i < totalColorOfParticularItem; i++) {

								layoutInLayout[i] = new LinearLayout(
										TakeOrderConfigurable.this);
								// Each colour cell in this dialog spans the full width of its row,
								// unlike the wrap-content cells of the other dialogs.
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
								// Same key handling as the other colour dialogs: Enter walks the
								// fields and saves on the last one.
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
															// Recounts the split from zero, blanking the saved
															// quantity of each empty colour.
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

								// Same label rules as the colour button's dialogs.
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

								// Same four-wide row logic as the other dialogs.
								if (isNewRow) {
									edItemColorQuantity[0].requestFocus();
									lay = new LinearLayout(
											TakeOrderConfigurable.this);
									lay.setLayoutParams(new ViewGroup.LayoutParams(
											ViewGroup.LayoutParams.WRAP_CONTENT,
											ViewGroup.LayoutParams.WRAP_CONTENT));
									isNewRow = false;
								}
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

								// Same remaining-quantity watcher as the other dialogs.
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

							// OK applies the checked option with the same checks as the Enter key.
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
												// Recounts from zero; the split must equal the row
												// quantity as text before anything is written to the
												// bean.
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
					// No dialog was built for this row, so the guard is released at once.
					if (dialog == null) {
						is_Color_dialog_open_or_not = true;
						return;
					}
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {

							is_Color_dialog_open_or_not = true;
						}
					});

				}
			});

			// Asks for confirmation before removing the row.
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
									// YES deletes the item's temporary order row, printing any
									// failure, then removes the bean at this row's position and
									// refreshes the list at once.
									try {
										db.deleteCurrentOrderTempByItemId(getItem(
												position).getItemId());
									} catch (Exception e) {
										e.printStackTrace();
									}

									mOrderOfParticularCategory.remove(position);

									OrderCategoryListWithoutStockAdapter.this
											.notifyDataSetChanged();

									// With the confirm dialog open, it is dismissed and the
									// distributor data is fetched again; otherwise the current
									// category's orders are refetched.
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

					builder.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// NO only closes the prompt, leaving the row and stored data
									// untouched.
									dialog.cancel();
								}
							});
					builder.show();
				}
			});

			// Returns the filled cell, new or recycled, for the ListView to show.
			return viewCell;
		}

		/**
		 * Passes the context, row layout and backing list to OrderCategoryListAdatper and logs at
		 * error level that the no-stock adapter was created.
		 */
		public OrderCategoryListWithoutStockAdapter(Context context,
				int listItemResourceId,
				List<OrderOfParticularCategoryBean> orderOfCategoryList) {
			super(context, listItemResourceId,
					orderOfCategoryList);
			Log.e("TakeOrder","in child");
		}
	}

}
