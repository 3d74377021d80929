/*
 * Lets an order-taking screen pick colour variants per item and, when the screen configuration
 * turns stock off, list order lines without stock figures. initView reads two configuration flags
 * and wires the colour, add and confirm buttons. Adding checks the typed code, name and quantity
 * against the inherited item arrays before saving through CheckSchemesAndSaveInDB. Confirming may
 * run that check on the UI thread from a background task, then waits three seconds before starting
 * the confirm fetch. The inner adapter draws each line with its scheme row and opens
 * ColorDialogController dialogs, sharing inherited state such as selecteditemId, colorType,
 * selectedItemQuantity and the dialog-open flags.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.OrderOfParticularCategoryBean;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.utility.Constants;
import com.fennevex.pernodricard.utility.ProjectUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

/**
 * Screen subclass that swaps in colour-aware and stock-free behaviour wherever the two
 * configuration flags read in initView ask for it, and defers to TakeOrder otherwise.
 */
public class TakeOrderColorDialogManage extends TakeOrder {
    /**
     * Starts as an empty map and is replaced in initView by the screen-id map for the take-order
     * screen, keyed by id string.
     */
    HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();
    /**
     * True when configuration key "32" is set; it decides whether the schemes button is shown.
     */
    private boolean _isSchemeOnOrOff = false;
    /**
     * True when configuration key "29" is set; while false, the stock-free adapter and this
     * class's colour layout are used instead of the base versions.
     */
    private boolean _isStockApplicable = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The base setup must run first, because every view and list touched below comes from it.
        super.initView(savedInstanceState);
        if (isSmallLayoutActivated) {
            ProjectUtil.hideKeyboard(this);
        }
        // The map must hold both keys read next, since get returns a Boolean that is unboxed for
        // the comparison.
        parameters = ProjectUtil.getScreenIds(db.getViewConfiguration(), Constants.TAKEORDER);
        if (parameters.get("32") == true) {
            _isSchemeOnOrOff = true;
        }
        if (parameters.get("29") == true) {
            _isStockApplicable = true;
        }
        if (_isSchemeOnOrOff) {
            btnSchemes.setVisibility(View.VISIBLE);
        } else {
            btnSchemes.setVisibility(View.GONE);
        }
        // Without stock, the list adapter set by the base class is replaced at once, so rows never
        // show stock columns.
        if (!_isStockApplicable) {
            OrderCategoryListWithoutStockAdapter adapter = new OrderCategoryListWithoutStockAdapter(this, R.layout.take_order_list_item, mOrderOfParticularCategory);
            OrderCategoryList.setAdapter(adapter);
        }
        // color_dialog_state is set to true when the colour layout opens, so repeated taps are
        // ignored while it is showing.
        inputBtnColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!color_dialog_state) {
                    checkStockOrWithoutStock();
                }
            }
        });

        inputBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndAddOrder();
            }
        });


        // The confirm button is checked for null because this layout may lack it.
        if (takeOrderBtnConfirm != null) {
            takeOrderBtnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int length = itemCode.length;

                    System.out.println(length);
                    // Marks that validation is running on behalf of confirm rather than a plain
                    // add.
                    iscallFromConfirm = true;
                    // When ischeckField passes and the database already holds distributor order
                    // data, confirm goes straight to the fetch task and skips everything below.
                    if (ischeckField()) {
                        try {
                            SoloApplication soloApp = ((SoloApplication) getApplication());
                            distinctDistributorDataListOfOrder = db.GetDistinctDistributorDataOfOrder();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (distinctDistributorDataListOfOrder != null && distinctDistributorDataListOfOrder.size() != 0) {
                            new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                            return;
                        }

                    }
                    // With no item codes loaded, confirm proceeds only if the fields are valid and
                    // the add succeeds; otherwise validateAndAddOrder runs just to put errors on
                    // the fields.
                    if (itemCode.length == 0) {

                        if (isAllFieldValidToConfirm()) {
                            if (validateAndAddOrder()) {
                                new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                            }
                        } else {
                            validateAndAddOrder();
                        }
                    } else {
                        // When all fields are valid, the add runs through
                        // ValidateAndAddOrderAsynTask, which itself leads to the delayed confirm.
                        if (isAllFieldValidToConfirm()) {
                            new ValidateAndAddOrderAsynTask().execute();

                        } else {
                            // With an incomplete entry, any partly filled field (code, then name,
                            // then quantity) is validated and must save before confirming; if all
                            // three are empty, confirm goes ahead with the lines already saved.
                            if (!inputItemCode.getText().toString().equals("") && !inputItemCode.getText().toString().equals(null)) {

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
                                new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                            }
                        }
                    }


                }
            });
        }

    }

    /**
     * Shows a blocking "Please wait..." dialog, then after 3000 ms (3 seconds) starts the confirm
     * fetch. The Timer runs on its own thread, so the work is posted through a Handler made on the
     * calling thread, where the AsyncTask is started and the dialog dismissed. Cancelling the
     * timer afterwards ends its thread.
     */
    public void fetchDistinctDistributorDataListOfOrderConfirm() {
        final ProgressDialog pd = new ProgressDialog(this);
        // Both calls are needed: one blocks touches outside the dialog, the other blocks the back
        // key, so the wait cannot be cut short.
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");
        pd.show();
        final Handler handler = new Handler();
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            new FetchDistinctDistributorDataListOfOrderConfirm()
                                    .execute();
                            pd.dismiss();
                            timer.cancel();
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                });
            }
        }, 3000);
    }

    @Override
    public void setMultiSizeLayout() {
        // Passes the current screen state to ColorDialogController, which builds the colour-size
        // layout for the selected item using the stock list that checkStockOrWithoutStock loaded.
        ColorDialogController colorDialogController = new ColorDialogController();
        colorDialogController.setMultiSizeLayout(this, db, filters, isSmallLayoutActivated, inputItemQty, inputBtnColor, _isStockApplicable, mSelectedItemModifyStockList, mSubCategoryList, selectedObjectNumberOfSubCategory, isOpenOrder);
    }

    @Override
    public void changeFocusToQtyBox() {
        // requestFocus fails on a view that is not focusable, so both focus flags are set first.
        inputItemQty.setFocusableInTouchMode(true);
        inputItemQty.setFocusable(true);
        inputItemQty.requestFocus();

    }

    /**
     * Does nothing unless an item is selected. It sets color_dialog_state so the colour button's
     * click handler stops reacting, loads the item's stock rows for the chosen distributor, and
     * builds the layout with this class or the base class depending on the stock flag.
     */
    private void checkStockOrWithoutStock() {
        if (isItemSelectedForQuantityChange()) {
            color_dialog_state = true;
            mSelectedItemModifyStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, selectedDistributorId);
            // fall back to the stock list of distributor "0"
            if (mSelectedItemModifyStockList != null && mSelectedItemModifyStockList.size() == 0) {
                // An empty result, though not a null one, is retried with distributor id "0".
                mSelectedItemModifyStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, "0");
            }
            if (!_isStockApplicable) {
                setMultiSizeLayout();
            } else {
                super.setMultiSizeLayout();
            }
        }
    }

    @Override
    boolean validateAndAddOrder() {
        boolean validAndAddOrder = false;
        // Both existence flags are reset so a result from an earlier call cannot carry over.
        itemNameExists = false;
        itemCodeExists = false;
        // Stays 0 when the text is not a whole number, so "abc" ends in the "Invalid quantity"
        // error.
        int quantityTobeSaved = 0;
        try {
            quantityTobeSaved = Integer.parseInt(inputItemQty.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (inputItemCode.getText().toString().equals("")) {
            inputItemCode.setError(getErrorString("Select item code"));
        } else if (inputItemName.getText().toString().equals("")) {
            inputItemName.setError(getErrorString("Select item name"));

        } else if (inputItemName.getText().toString().equals("")) {
            inputItemName.setError(getErrorString("Select item name"));

        } else if (inputItemQty.getText().toString().equals("")) {
            inputItemQty.setError(getErrorString("Please fill quantity"));

        } else if (quantityTobeSaved == 0) {
            inputItemQty.setError(getErrorString("Invalid quantity"));

        } else if (!inputItemName.getText().toString().equals("")
                && !inputItemCode.getText().toString().equals("")) {
            // Names are compared trimmed and ignoring case, so " Gin 75 " matches "gin 75". The
            // code comparison below ignores case but does not trim.
            for (int i = 0; i < itemName.length; i++) {
                if (itemName[i].trim().equalsIgnoreCase(
                        inputItemName.getText().toString().trim())) {
                    itemNameExists = true;
                    break;
                }
            }
            for (int i = 0; i < itemCode.length; i++) {
                if (itemCode[i].equalsIgnoreCase(inputItemCode.getText()
                        .toString())) {
                    itemCodeExists = true;
                    break;
                }
            }
            if (!itemNameExists) {
                inputItemName.setError(getErrorString("Item name does not exists"));
            } else if (!itemCodeExists) {
                inputItemCode.setError(getErrorString("Item name does not exists"));
            }

        }

        // Saving needs both matches. A code that exists under a different name still passes,
        // because the two arrays are searched separately.
        if (itemNameExists && itemCodeExists) {
            // The flag is cleared when a match is found, and saving only happens while it stays
            // true.
            boolean isItemAlreadyExists = true;
            if (mOrderOfParticularCategory != null && mOrderOfParticularCategory.size() != 0) {
                for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
                    // Duplicates are found by selecteditemId, not by the typed code, and each
                    // matching row opens the error screen.
                    if (mOrderOfParticularCategory.get(i).getItemId().equals(selecteditemId)) {
                        Intent intentErrorScreen = new Intent(this, ErrorScreen.class);
                        intentErrorScreen.putExtra("title", "Not saved");
                        intentErrorScreen.putExtra("description", "You have already added this item.");
                        intentErrorScreen.putExtra("savedCode", "");
                        startActivity(intentErrorScreen);
                        isItemAlreadyExists = false;
                    }
                }

            }

            if (isItemAlreadyExists) {
                // Colour type 3 needs the typed quantity to equal the quantity chosen in the
                // colour dialog, compared as text: with 10 chosen, "10" saves but "12" or "010"
                // asks for the colours again. With nothing chosen (0), the item is saved but the
                // method still returns false.
                if (colorType == 3) {

                    if (selectedItemQuantity == 0) {
                        if (selecteditemId != null) {
                            colorType = 2;
                            selectedItemQuantity = 0;
                            CheckSchemesAndSaveInDB(selecteditemId, inputItemQty.getText().toString(), "new", selectedCategoryId);
                        }
                    } else if (!inputItemQty.getText().toString().equals(String.valueOf(selectedItemQuantity))) {
                        Toast.makeText(this, "Please select again color quantity", Toast.LENGTH_SHORT).show();
                    } else if (selecteditemId != null) {
                        colorType = 2;
                        selectedItemQuantity = 0;
                        CheckSchemesAndSaveInDB(selecteditemId, inputItemQty.getText().toString(), "new", selectedCategoryId);
                        Toast.makeText(this, "Item info successfully saved!", Toast.LENGTH_SHORT).show();
                        validAndAddOrder = true;
                    }
                } else {
                    // Other colour types save directly. colorType is reset to 2 and the chosen
                    // quantity to 0 so the next entry starts fresh.
                    colorType = 2;
                    selectedItemQuantity = 0;
                    CheckSchemesAndSaveInDB(selecteditemId, inputItemQty.getText().toString(), "new", selectedCategoryId);
                    Toast.makeText(this, "Item info successfully saved!", Toast.LENGTH_SHORT).show();
                    validAndAddOrder = true;
                }

                // After a save attempt, old errors are cleared and focus goes back to the code
                // field for the next line.
                inputItemName.setError(null);
                inputItemCode.setError(null);
                inputItemQty.setError(null);
                inputItemCode.requestFocus();
            }
        }
        return validAndAddOrder;
    }

    @Override
    public void setOrderCategoryListAdapter() {
        if (!_isStockApplicable) {

            OrderCategoryListWithoutStockAdapter adapter = new OrderCategoryListWithoutStockAdapter(this, R.layout.take_order_list_item, mOrderOfParticularCategory);
            OrderCategoryList.setAdapter(adapter);
        } else {
            super.setOrderCategoryListAdapter();

        }

    }

    @Override
    public void setConfirmOrderListAdapter() {
        if (!_isStockApplicable) {
            listviewConfirmOrderItemList.setAdapter(new OrderCategoryListWithoutStockAdapter(this, R.layout.take_order_list_item, mOrderOfParticularCategory));
        } else {
            super.setConfirmOrderListAdapter();
        }

    }

    /**
     * Runs validateAndAddOrder for the confirm button and, on success, starts the delayed confirm
     * fetch.
     */
    class ValidateAndAddOrderAsynTask extends AsyncTask<Void, Void, Boolean> {

        boolean validAndAddOrder = true;

        @Override
        protected Boolean doInBackground(Void... arg0) {
            // validateAndAddOrder touches views, so it is posted to the UI thread. The latch makes
            // the background thread wait until that run finishes.
            final CountDownLatch latch = new CountDownLatch(1);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        validAndAddOrder = validateAndAddOrder();
                    } finally {
                        latch.countDown();
                    }
                }
            });
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            System.out.println("MyAsynTask is :" + validAndAddOrder);

            return validAndAddOrder;

        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // onPostExecute runs on the UI thread, which is where
            // fetchDistinctDistributorDataListOfOrderConfirm must create its Handler and dialog.
            if (result) {
                fetchDistinctDistributorDataListOfOrderConfirm();
            }
        }
    }

    /**
     * Row adapter for order lines without stock columns. It shows name, code, quantity, price, the
     * line's scheme and colour type, and handles taps for colour, quantity, scheme delete and line
     * delete.
     */
    class OrderCategoryListWithoutStockAdapter extends
            OrderCategoryListAdatper {
        /**
         * Keeps the same list the superclass was given, so the colour dialogs work on the rows
         * this adapter shows.
         */
        List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean;

        public OrderCategoryListWithoutStockAdapter(Context context,
                                                    int resource, List<OrderOfParticularCategoryBean> objects) {
            super(context, resource, objects);
            mOrderOfParticularCategoryBean = objects;
            Log.e("TakeOrder", "in child");
            // Re-arms the shared gate that the colour and quantity buttons close on each tap, so
            // building a new adapter allows one dialog to open again.
            is_Color_dialog_open_or_not = true;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder = null;
            // Rows are recycled: the view holder is created and the background set only when a
            // fresh view is inflated, and it is reused through the tag afterwards.
            if (convertView == null) {
                mHolder = new ViewHolder();
                convertView = ((Activity) getContext()).getLayoutInflater()
                        .inflate(resource, parent, false);
                mHolder.txtItemName = (TextView) convertView
                        .findViewById(R.id.list_item_txt_name);
                mHolder.txtItemCode = (TextView) convertView
                        .findViewById(R.id.list_item_txt_code);
                mHolder.btnItemColor = (Button) convertView
                        .findViewById(R.id.list_item_btn_color);
                mHolder.btnItemQty = (Button) convertView
                        .findViewById(R.id.list_item_btn_qty);
                mHolder.txtItemTotalPrice = (TextView) convertView
                        .findViewById(R.id.list_item_txt_total_price);
                mHolder.btnDelete = (Button) convertView
                        .findViewById(R.id.list_item_btn_delete);
                mHolder.txtFreeItemName = (TextView) convertView
                        .findViewById(R.id.free_list_item_txt_name);
                mHolder.txtFreeItemCode = (TextView) convertView
                        .findViewById(R.id.free_list_item_txt_code);
                mHolder.txtFreeItemTotalQuantity = (TextView) convertView
                        .findViewById(R.id.free_list_item_txt_total_qty);
                mHolder.txtFreeItemTotalPrice = (TextView) convertView
                        .findViewById(R.id.free_list_item_txt_total_price);
                mHolder.btnSchemeDelete = (Button) convertView
                        .findViewById(R.id.free_list_item_btn_delete);
                mHolder.layoutScheme = (LinearLayout) convertView.findViewById(R.id.layout_scheme);
                setTakeOrderListitemBackgrond(convertView);

                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();

            }
            // The quantity has its leading zeros removed, but a lone zero is kept, so "007" shows
            // "7" and "000" shows "0".
            mHolder.txtItemName
                    .setText((getItem(position))
                            .getItemName());
            mHolder.txtItemCode
                    .setText((getItem(position))
                            .getItemCode());
            // strip leading zeros from the quantity
            mHolder.btnItemQty
                    .setText((getItem(position))
                            .getItemQuantity().replaceFirst("^0+(?!$)", ""));
            // An empty price shows blank; any other text must parse as a double, and it is shown
            // with two decimals.
            if (!getItem(position).getItemTotalPrice().equals("")) {
                mHolder.txtItemTotalPrice
                        .setText(String
                                .format("%.2f",
                                        Double.parseDouble((getItem(position)
                                                .getItemTotalPrice()))));
            } else {
                mHolder.txtItemTotalPrice.setText("");
            }
            // A row without a discount id hides the scheme area. Otherwise the discount type
            // decides what it shows.
            if (getItem(position)
                    .getDiscountId() == null) {
                mHolder.layoutScheme.setVisibility(View.GONE);
            } else {
                mHolder.layoutScheme.setVisibility(View.VISIBLE);
                if ((String.valueOf(getItem(position)
                        .getDiscountType())).equals("1")) {

                    // Type 1 is a percentage off the line total: a total of 250.00 with 10 gives
                    // 25.0, shown as "10% Off" and "-25.00".
                    double priceReduce = (Double.parseDouble(getItem(position)
                            .getItemTotalPrice())) * (Double.parseDouble(getItem(position)
                            .getDiscountPercentage())) / (100);
                    mHolder.txtFreeItemCode.setText(getItem(position)
                            .getDiscountPercentage() + "% Off");
                    mHolder.txtFreeItemName.setText("-");
                    mHolder.txtFreeItemTotalQuantity.setText("-");
                    mHolder.txtFreeItemTotalPrice.setText("-" + String
                            .format("%.2f",
                                    Double.parseDouble((String.valueOf(priceReduce)))));


                } else if ((String.valueOf(getItem(position).getDiscountType())).equals("2")) {
                    // Type 2 is a fixed amount off, shown as "Rs. <amount> Off" with the amount
                    // negated to two decimals.
                    mHolder.txtFreeItemCode.setText("Rs. " + getItem(position)
                            .getTotalDiscountAmount() + " Off");
                    mHolder.txtFreeItemName.setText("-");
                    mHolder.txtFreeItemTotalQuantity.setText("-");

                    mHolder.txtFreeItemTotalPrice.setText("-" + String
                            .format("%.2f",
                                    Double.parseDouble((getItem(position)
                                            .getTotalDiscountAmount()))));
                } else if ((String.valueOf(getItem(position).getDiscountType())).equals("3")) {
                    // Type 3 is a free item, shown by its name, code and quantity, with no price.
                    mHolder.txtFreeItemName.setText(getItem(position)
                            .getFreeItemName());
                    mHolder.txtFreeItemCode.setText(getItem(position)
                            .getFreeItemCode());
                    mHolder.txtFreeItemTotalQuantity.setText(getItem(position)
                            .getFreeItemTotalQuantity());

                    mHolder.txtFreeItemTotalPrice.setText("-");

                }

            }

            // Deleting a scheme removes it in the database and then reloads. When the confirm
            // dialog is open, the scheme lists for all orders are cleared and every distributor's
            // orders are fetched again; otherwise only the current category is refetched.
            mHolder.btnSchemeDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        db.deleteSchemeOfParticularItemByItemId(getItem(position).getItemId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (dialogOpenOrNot) {
                        comboSchemeListForAllOrderToSend.clear();
                        invoiceSchemeListForAllOrderToSend.clear();
                        new FetchOrderListOfAllDistributor().execute();
                    } else {
                        new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
                    }


                }
            });


            // Colour types 1, 2 and 3 are labelled "No Color", "Assorted" and "MultiColor"; any
            // other value keeps the recycled view's earlier label.
            if ((getItem(position))
                    .getItemColorType() == 1) {
                mHolder.btnItemColor.setText("No Color");

            } else if ((getItem(position))
                    .getItemColorType() == 2) {
                mHolder.btnItemColor.setText("Assorted");

            } else if ((getItem(position))
                    .getItemColorType() == 3) {
                mHolder.btnItemColor.setText("MultiColor");

            }
            // Listeners are set again on every bind, so position always refers to the row the view
            // currently shows.
            mHolder.btnItemColor.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A closed gate means a colour dialog is already being opened, so the tap is
                    // ignored. Closing it before opening stops a double tap from opening two
                    // dialogs.
                    if (!is_Color_dialog_open_or_not) {
                        return;
                    }
                    is_Color_dialog_open_or_not = false;
                    selecteditemId = getItem(position)
                            .getItemId();
                    // The row's colour type selects the dialog. Assorted and multicolour get the
                    // stock flag, stock list and subcategory state; multicolour also gets the
                    // item, category and distributor ids.
                    if ((getItem(position)
                            .getItemColorType()) == 1) {
                        ColorDialogController colorDialogController = new ColorDialogController();
                        colorDialogController.showNoColorDialog(TakeOrderColorDialogManage.this, db,
                                position,
                                mOrderOfParticularCategoryBean,
                                filters);

                    } else if ((getItem(position)
                            .getItemColorType()) == 2) {
                        ColorDialogController colorDialogController = new ColorDialogController();
                        colorDialogController.showAssortedDialog(TakeOrderColorDialogManage.this, db,
                                position, position,
                                mOrderOfParticularCategoryBean, filters,
                                isSmallLayoutActivated,
                                inputItemQty, OrderCategoryListWithoutStockAdapter.this,
                                _isStockApplicable,
                                mSelectedItemModifyStockList,
                                mSubCategoryList,
                                selectedObjectNumberOfSubCategory, isOpenOrder);
                    } else if ((getItem(position)
                            .getItemColorType()) == 3) {
                        ColorDialogController colorDialogController = new ColorDialogController();
                        colorDialogController.showMultiColorDialog(TakeOrderColorDialogManage.this, db,
                                position, position,
                                mOrderOfParticularCategoryBean, filters,
                                isSmallLayoutActivated,
                                inputItemQty, OrderCategoryListWithoutStockAdapter.this, _isStockApplicable,
                                mSelectedItemModifyStockList,
                                mSubCategoryList,
                                selectedObjectNumberOfSubCategory, selecteditemId, selectedCategoryId,
                                selectedDistributorId, isOpenOrder);

                    }

                }
            });
            mHolder.btnItemQty.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!is_Color_dialog_open_or_not) {
                        return;
                    }
                    is_Color_dialog_open_or_not = false;
                    // Sets how many colours fit in one row of the colour dialog: 1 on the small
                    // layout, 4 otherwise. Only the quantity button sets this before the same
                    // dialogs open.
                    if (isSmallLayoutActivated) {
                        TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
                    } else {
                        TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
                    }

                    selecteditemId = getItem(position)
                            .getItemId();
                    if ((getItem(position)
                            .getItemColorType()) == 1) {
                        ColorDialogController colorDialogController = new ColorDialogController();
                        colorDialogController.showNoColorDialog(TakeOrderColorDialogManage.this, db,
                                position,
                                mOrderOfParticularCategoryBean,
                                filters);

                    } else if ((getItem(position)
                            .getItemColorType()) == 2) {
                        ColorDialogController colorDialogController = new ColorDialogController();
                        colorDialogController.showAssortedDialog(TakeOrderColorDialogManage.this, db,
                                position, position, mOrderOfParticularCategoryBean, filters,
                                isSmallLayoutActivated,
                                inputItemQty, OrderCategoryListWithoutStockAdapter.this, _isStockApplicable,
                                mSelectedItemModifyStockList,
                                mSubCategoryList,
                                selectedObjectNumberOfSubCategory, isOpenOrder);
                    } else if ((getItem(position)
                            .getItemColorType()) == 3) {
                        ColorDialogController colorDialogController = new ColorDialogController();
                        colorDialogController.showMultiColorDialog(TakeOrderColorDialogManage.this, db,
                                position, position, mOrderOfParticularCategoryBean, filters,
                                isSmallLayoutActivated,
                                inputItemQty, OrderCategoryListWithoutStockAdapter.this, _isStockApplicable,
                                mSelectedItemModifyStockList,
                                mSubCategoryList,
                                selectedObjectNumberOfSubCategory, selecteditemId, selectedCategoryId,
                                selectedDistributorId, isOpenOrder);

                    }

                }
            });

            // Asks for confirmation before deleting. YES removes the line from the temporary order
            // table and from the list, then reloads the data for whichever view is showing.
            mHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder alertbox = new AlertDialog.Builder(
                            TakeOrderColorDialogManage.this);
                    alertbox.setTitle("Confirm Delete...");
                    alertbox.setMessage("Are you sure want to delete ?");
                    alertbox.setPositiveButton("YES",
                            new DialogInterface.OnClickListener() {

                                public void onClick(
                                        DialogInterface eventOrderListToxic,
                                        int arg1) {
                                    try {
                                        db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    mOrderOfParticularCategory.remove(
                                            position);
                                    notifyDataSetChanged();
                                    // When the confirm dialog is open, it is dismissed and rebuilt
                                    // from the distributor data. Otherwise the category list is
                                    // refetched with isDialogOpenFirstTime cleared.
                                    if (dialogOpenOrNot == true) {
                                        dialogOrderConfirm.dismiss();
                                        new FetchDistinctDistributorDataListOfOrder().execute();
                                    } else {
                                        isDialogOpenFirstTime = false;
                                        new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
                                    }
                                }
                            });

                    alertbox.setNegativeButton("NO",
                            new DialogInterface.OnClickListener() {

                                public void onClick(
                                        DialogInterface eventOrderListToxic,
                                        int arg1) {
                                    eventOrderListToxic.cancel();
                                }
                            });
                    alertbox.show();
                }
            });

            return convertView;
        }

    }
}
