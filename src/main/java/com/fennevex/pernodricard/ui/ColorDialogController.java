/*
 * Builds an order screen's quantity dialogs: a single quantity box, and a dialog that takes an
 * item's quantity either as one assorted figure or split across its colors, checked live against
 * stock. The Context must be a TakeOrderColorDialogManage; the code casts to it for shared state
 * such as colorType and selectedItemQuantity, and to call getErrorString, getColorDialogTitle and
 * CheckSchemesAndSaveInDB. For an item already in the list, a confirmed entry updates its
 * OrderOfParticularCategoryBean, deletes its temporary order rows through DBManager, then calls
 * CheckSchemesAndSaveInDB. setMultiSizeLayout instead writes back to the caller's quantity field
 * and color button. Listeners read some fields, such as the color count and isOpenOrder, when they
 * fire, so a new show call on the same instance changes them for an open dialog.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.OrderOfParticularCategoryBean;
import com.fennevex.pernodricard.dao.StockBean;
import com.fennevex.pernodricard.dao.SubCategoryBean;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each show method overwrites the fields below on entry and then builds a fresh Dialog. The dialog
 * keeps its own views in final locals that its listeners capture, so only the fields are shared
 * between dialogs built from one instance.
 */
public class ColorDialogController {

    /**
     * Exclusive upper bound on the color index that still fits in the row being filled, not a
     * fixed count per row. It starts at the base of 1 in the small layout, or 4 (3 in
     * setMultiSizeLayout) otherwise. Each new row raises it to base times rowsChange, for example
     * 4, then 8, then 12. Every show method resets it before its build loop.
     */
    int TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG;
    /**
     * Number of colors of the item whose dialog was built last. It sizes that dialog's view
     * arrays, and every loop in the dialog's key, text and OK listeners runs up to it, so it has
     * to equal the arrays' length for as long as the dialog is open.
     */
    private int totalColorOfParticularItem;
    /**
     * Color type codes. The show methods write them to the bean through setItemColorType and to
     * the host's colorType. setMultiSizeLayout tests the host value against the literals 2 and 3,
     * which equal the assorted and multi-color codes declared here.
     */
    public static final int COLOR_TYPE_NO_COLOR = 1;
    public static final int COLOR_TYPE_ASSORTED = 2;
    public static final int COLOR_TYPE_MULTI_COLOR = 3;
    /**
     * Passed as the third argument of every CheckSchemesAndSaveInDB call made from these dialogs,
     * next to the item id, the quantity text and the category id.
     */
    public static final String ITEM_EXISTING = "existing";
    /**
     * The fields from here down hold the arguments of the last showAssortedDialog,
     * showMultiColorDialog or setMultiSizeLayout call. showNoColorDialog works only on its own
     * parameters and leaves these fields as they were.
     */
    Context mContext;
    /**
     * The caller's input filters. The same array is set on every quantity field the dialogs
     * create.
     */
    InputFilter[] filters;
    DBManager db;
    List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean;
    int position;
    /**
     * Running multi-color sum for showAssortedDialog and showMultiColorDialog, set to zero before
     * each summing pass. setMultiSizeLayout sums into the host's selectedItemQuantity instead.
     */
    int selectedItemQuantity;
    /**
     * isOpenOrder is stored as isOpenOrder OR NOT _isStockApplicable. A true value therefore means
     * the text watchers skip the per-color stock check.
     */
    boolean isSmallLayoutActivated, _isStockApplicable, isOpenOrder;
    List<StockBean> mSelectedItemModifyStockList;
    List<SubCategoryBean> mSubCategoryList;
    /**
     * selectedObjectNumberOfSubCategory holds a list index as decimal text. setMultiSizeLayout
     * parses it to pick the entry of mSubCategoryList whose colors it shows.
     */
    String selectedObjectNumberOfSubCategory, selecteditemId, selectedCategoryId;
    Button inputBtnColor;
    EditText inputItemQty;
    /**
     * The list adapter that the multi-color save paths notify after changing a bean, so the list
     * is redrawn.
     */
    ArrayAdapter<OrderOfParticularCategoryBean> adapter;

    /**
     * Shows a one-field dialog for the item at position and saves the typed quantity on OK. The
     * listener uses the method's parameters directly, and none of them are copied into the fields.
     * The host's distributor id is set from the item before the dialog is built.
     */
    public void showNoColorDialog(Context mContext, DBManager db, int position, List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean,
                                  InputFilter[] filters) {

        ((TakeOrderColorDialogManage) mContext).selectedDistributorId = mOrderOfParticularCategoryBean.get(position).getDistributorId();

        // A plain Dialog built from the no_color_dialog layout. It is shown at the end of the
        // method, once the OK listener is in place.
        Dialog no_color_dialog = new Dialog(mContext);
        no_color_dialog.setContentView(R.layout.no_color_dialog);
        no_color_dialog.setTitle("Fill Quantity");

        // Prefilled with the stored quantity text exactly as the bean holds it, with no parsing,
        // so it can be edited in place.
        final EditText edNoColorQuantity = (EditText) no_color_dialog.findViewById(R.id.no_color_quantity);
        edNoColorQuantity.setText(mOrderOfParticularCategoryBean.get(position).getItemQuantity());
        edNoColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        edNoColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        edNoColorQuantity.setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        // The caller's filters limit what can be typed. The OK handler still parses the result
        // itself.
        edNoColorQuantity.setFilters(filters);

        // Only the OK button saves. Closing the dialog any other way leaves the bean and the
        // database untouched.
        Button btnNoColorOk = (Button) no_color_dialog.findViewById(R.id.btn_no_color_ok);

        btnNoColorOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int quantity;
                try {
                    // Zero and negative values such as "-2" parse and are accepted, because the
                    // field allows signed input. A decimal such as "2.5", which the input type
                    // allows, fails this int parse.
                    quantity = Integer.parseInt(edNoColorQuantity.getText().toString());
                } catch (NumberFormatException e) {
                    edNoColorQuantity.setError(((TakeOrderColorDialogManage) mContext).getErrorString("Invalid quantity"));
                    return;
                }
                // Stores the text exactly as typed, so "05" is saved as "05", while the total
                // price on the next line is computed from the parsed 5.
                mOrderOfParticularCategoryBean.get(position).setItemQuantity(edNoColorQuantity.getText().toString());
                // A quantity of 4 at a price of 2.5 gives a total of "10.0". Text that does not
                // parse as an int is refused with an error on the field, and the dialog stays open.
                mOrderOfParticularCategoryBean.get(position).setItemTotalPrice(String.valueOf(quantity * Double.parseDouble(mOrderOfParticularCategoryBean.get(position).getItemPrice())));
                // Holds the category id, which is passed as the last argument of
                // CheckSchemesAndSaveInDB.
                String itemId = mOrderOfParticularCategoryBean.get(position).getCategoryId();
                try {
                    // Old temporary order rows for this item are removed before the save. A
                    // failure here is only printed, and the save below still runs.
                    db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(position).getItemId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((TakeOrderColorDialogManage) mContext).CheckSchemesAndSaveInDB(mOrderOfParticularCategoryBean.get(position).getItemId(), edNoColorQuantity.getText().toString(), ITEM_EXISTING, itemId);
                // Dismissing fires the listener registered below, which sets color_dialog_state on
                // the host back to false.
                no_color_dialog.dismiss();

            }
        });
        no_color_dialog.show();
        // Registered after show. It fires on every dismissal, the OK path and a cancel alike, so
        // the host flag is cleared however the dialog closes.
        no_color_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((TakeOrderColorDialogManage) mContext).color_dialog_state = false;
            }
        });

    }


    /*
    Call for Assorted color
     */


    public void showAssortedDialog(Context mContext, DBManager db, int presentDialogPosition,
                                   int presentDialogSelectedItemQuantity,
                                   List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean,
                                   InputFilter[] filters,
                                   boolean isSmallLayoutActivated,
                                   EditText inputItemQty, ArrayAdapter<OrderOfParticularCategoryBean> adapter,
                                   boolean _isStockApplicable,
                                   List<StockBean> mSelectedItemModifyStockList,
                                   List<SubCategoryBean> mSubCategoryList,
                                   String selectedObjectNumberOfSubCategory,
                                   boolean isOpenOrder) {
        // Copies every argument into the fields before building anything. The listeners created
        // below read totalColorOfParticularItem, selectedItemQuantity and isOpenOrder from the
        // fields, and they read the remaining values through the method's parameters.
        this.mContext = mContext;
        this.db = db;
        this.position = presentDialogPosition;
        this.selectedItemQuantity = presentDialogSelectedItemQuantity;
        this.mOrderOfParticularCategoryBean = mOrderOfParticularCategoryBean;
        this.filters = filters;
        this.isSmallLayoutActivated = isSmallLayoutActivated;
        this.inputItemQty = inputItemQty;
        this.adapter = adapter;
        this._isStockApplicable = _isStockApplicable;
        this.mSelectedItemModifyStockList = mSelectedItemModifyStockList;
        this.mSubCategoryList = mSubCategoryList;
        this.selectedObjectNumberOfSubCategory = selectedObjectNumberOfSubCategory;
        this.isOpenOrder = isOpenOrder;
        // After this line, true means no stock check. For example, an order that is not open with
        // stock applicable leaves false, so the watchers compare entries with stock. Stock not
        // applicable forces true, whatever was passed in.
        this.isOpenOrder = (this.isOpenOrder || (!this._isStockApplicable));
        ((TakeOrderColorDialogManage) mContext).selectedDistributorId = mOrderOfParticularCategoryBean.get(position).getDistributorId();
        // The base number of colors per row: 1 in the small layout, 4 otherwise. The row builder
        // raises the field from this base as rows are added.
        if (isSmallLayoutActivated) {
            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
        } else {
            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
        }
        // A null or empty color list makes the method return without showing anything. Only an
        // item with at least one color gets a dialog.
        if (mOrderOfParticularCategoryBean.get(presentDialogPosition).getColor() == null) {

        } else if (mOrderOfParticularCategoryBean.get(presentDialogPosition).getColor().size() == 0) {

        } else if (mOrderOfParticularCategoryBean.get(presentDialogPosition).getColor() != null) {
            // The color count taken here sizes the arrays below and bounds every listener loop of
            // this dialog.
            totalColorOfParticularItem = mOrderOfParticularCategoryBean.get(presentDialogPosition).getColor().size();
            // Built from the color_dialog layout, which holds both radio buttons, the assorted and
            // multi-color areas, the remains and total rows, and the OK button.
            final Dialog color_dialog = new Dialog(mContext);
            color_dialog.setContentView(R.layout.color_dialog);
            color_dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); // to move the layout above the keyboard



            LinearLayout lin_layout_color_dialog = (LinearLayout) color_dialog
                    .findViewById(R.id.lin_layout_color_dialog);
            lin_layout_color_dialog.setBackgroundColor(mContext.getResources()
                    .getColor(R.color.bg_color));


            // The radio buttons choose between one assorted quantity and a per-color split. Their
            // click listeners and the code below switch which area is visible.
            final RadioButton rbAssorted = (RadioButton) color_dialog.findViewById(R.id.rb_assorted);
            final RadioButton rbMultiColor = (RadioButton) color_dialog.findViewById(R.id.rb_multicolor);
            final LinearLayout layoutAssorted = (LinearLayout) color_dialog.findViewById(R.id.linearlayout_assorted);
            final LinearLayout layoutMultiColor = (LinearLayout) color_dialog.findViewById(R.id.linearlayout_multicolor);


            final LinearLayout layoutRemains = (LinearLayout) color_dialog.findViewById(R.id.color_dialog_ll_remains);
            final LinearLayout layoutTotal = (LinearLayout) color_dialog.findViewById(R.id.color_dialog_ll_total);
            final TextView txtRemains = (TextView) color_dialog.findViewById(R.id.color_dialog_txt_remains);
            final TextView totalText = (TextView) color_dialog.findViewById(R.id.color_dialog_txt_total);
            // The assorted quantity field is created in code rather than found in the layout. It
            // is added to layoutAssorted after the header label further down.
            final EditText edAssortedColorQuantity = new EditText(mContext);

            // Assorted is the default start. The stored color type can switch it to multi-color
            // just below, and any other stored type keeps assorted.
            rbAssorted.setChecked(true);
            layoutAssorted.setVisibility(TextView.VISIBLE);
            layoutMultiColor.setVisibility(TextView.GONE);
            color_dialog.setTitle("Fill Quantity");
            layoutRemains.setVisibility(TextView.GONE);
            layoutTotal.setVisibility(TextView.GONE);

            if (mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemColorType() == COLOR_TYPE_ASSORTED) {
                rbAssorted.setChecked(true);
            } else if (mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemColorType() == COLOR_TYPE_MULTI_COLOR) {
                rbMultiColor.setChecked(true);
            }

            // Picks the starting view from the radio state and records the matching type on the
            // host, so the host's colorType matches the dialog even before any click.
            if (rbAssorted.isChecked()) {
                ((TakeOrderColorDialogManage) mContext).colorType = COLOR_TYPE_ASSORTED;
                layoutAssorted.setVisibility(TextView.VISIBLE);
                layoutMultiColor.setVisibility(TextView.GONE);
                layoutRemains.setVisibility(TextView.GONE);
                layoutTotal.setVisibility(TextView.GONE);
                color_dialog.setTitle("Fill Quantity");
            } else if (rbMultiColor.isChecked()) {
                ((TakeOrderColorDialogManage) mContext).colorType = COLOR_TYPE_MULTI_COLOR;
                layoutAssorted.setVisibility(TextView.GONE);
                layoutMultiColor.setVisibility(TextView.VISIBLE);
                layoutRemains.setVisibility(TextView.VISIBLE);
                layoutTotal.setVisibility(TextView.VISIBLE);
                // For a multi-color start the title is built from the caller's quantity field,
                // passed as both arguments. The text watcher later passes the remaining quantity
                // and the stored total.
                color_dialog.setTitle(((TakeOrderColorDialogManage) mContext).getColorDialogTitle(inputItemQty.getText().toString(), inputItemQty.getText().toString()));

            }

            // Switching to assorted refills its field with the stored item quantity, which
            // replaces anything typed there, and puts the plain title back.
            rbAssorted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((TakeOrderColorDialogManage) mContext).colorType = COLOR_TYPE_ASSORTED;
                    if (edAssortedColorQuantity != null) {
                        edAssortedColorQuantity.setText(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemQuantity());
                    }
                    layoutAssorted.setVisibility(TextView.VISIBLE);
                    layoutMultiColor.setVisibility(TextView.GONE);
                    layoutRemains.setVisibility(TextView.GONE);
                    layoutTotal.setVisibility(TextView.GONE);
                    color_dialog.setTitle("Fill Quantity");
                }
            });

            // Switching to multi-color leaves the per-color fields as they are. It resets the
            // title with the stored quantity for both arguments until the next edit recomputes it.
            rbMultiColor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((TakeOrderColorDialogManage) mContext).colorType = COLOR_TYPE_MULTI_COLOR;
                    layoutAssorted.setVisibility(TextView.GONE);
                    layoutMultiColor.setVisibility(TextView.VISIBLE);
                    layoutRemains.setVisibility(TextView.VISIBLE);
                    layoutTotal.setVisibility(TextView.VISIBLE);
                    color_dialog.setTitle(((TakeOrderColorDialogManage) mContext).getColorDialogTitle(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemQuantity(), mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemQuantity()));

                }
            });
            // These lines run after the start-up branch, so the remains and total rows stay hidden
            // even when the item opens in multi-color mode. A click on the multi-color button is
            // what shows them.
            layoutRemains.setVisibility(TextView.GONE);
            layoutTotal.setVisibility(TextView.GONE);
            TextView headerText = new TextView(mContext);
            // The header label is 150 wide in the small layout and 100 otherwise. The assorted
            // field beside it is 100 wide in both.
            if (isSmallLayoutActivated) {
                headerText
                        .setLayoutParams(new ViewGroup.LayoutParams(
                                150,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                headerText
                        .setLayoutParams(new ViewGroup.LayoutParams(
                                100,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            headerText.setTextSize(17);
            headerText.setText("Assorted");
            headerText.setTextColor(Color.BLACK);
            edAssortedColorQuantity
                    .setLayoutParams(new ViewGroup.LayoutParams(
                            100,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            edAssortedColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER
                    | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            edAssortedColorQuantity.setFilters(filters);
            edAssortedColorQuantity.setSingleLine();
            // The stored quantity must parse as an int here, or this call throws before the dialog
            // is shown. The round trip also drops leading zeros, so "012" appears as "12".
            edAssortedColorQuantity.setText(String.valueOf(Integer.parseInt(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemQuantity())));
            layoutAssorted.addView(headerText);
            layoutAssorted.addView(edAssortedColorQuantity);


            // One row container, label and field per color, indexed in the same order as the
            // bean's color list. The listeners reach sibling fields through these arrays.
            final LinearLayout[] linearLayoutItemColor = new LinearLayout[totalColorOfParticularItem];
            final TextView[] colorType = new TextView[totalColorOfParticularItem];
            final EditText[] edItemColorQuantity = new EditText[totalColorOfParticularItem];
            // Both start at the stored quantity. After that, only the text watcher changes
            // txtRemains.
            totalText.setText(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemQuantity());
            txtRemains.setText(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemQuantity());


            // Row builder state. The flag creates the first row container only once,
            // linlayItemColor is the row being filled, and rowsChange is the multiplier for the
            // bound when the next row starts.
            boolean onCreateNewRowInColorDialog = true;
            LinearLayout linlayItemColor = null;
            int rowsChange = 2;
            // Builds one label and one field per color and places them into rows. It also attaches
            // the key listener and the text watcher to each field.
            for (int colorsCount = 0; colorsCount < totalColorOfParticularItem; colorsCount++) {

                linearLayoutItemColor[colorsCount] = new LinearLayout(
                        mContext);
                linearLayoutItemColor[colorsCount]
                        .setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));

                // The label is 125 wide with a 15 left margin. The quantity field next to it is 95
                // wide.
                LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(
                        125,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                LP.setMargins(15, 0, 0, 0);
                colorType[colorsCount] = new TextView(mContext);
                colorType[colorsCount].setLayoutParams(LP);


                edItemColorQuantity[colorsCount] = new EditText(
                        mContext);
                edItemColorQuantity[colorsCount]
                        .setLayoutParams(new ViewGroup.LayoutParams(
                                95,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                edItemColorQuantity[colorsCount].setRawInputType(InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                edItemColorQuantity[colorsCount].setSingleLine();
                edItemColorQuantity[colorsCount].setFilters(filters);
                // The tag holds the field's own index, so the key handler can step to the next
                // field with (int) v.getTag() + 1.
                edItemColorQuantity[colorsCount].setTag(colorsCount);
                edItemColorQuantity[colorsCount].setSingleLine(false);
                // Enter or D-pad center moves focus to the next color's field and forces the soft
                // keyboard up. On the last field it runs the same save as the OK button. Returning
                // true consumes the key, and any other key or action is passed on.
                edItemColorQuantity[colorsCount].setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                                (keyCode == KeyEvent.KEYCODE_ENTER || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER))) {

                            // Perform action on key press

                            int nextItem = (int) v.getTag();

                            // With 5 colors, for example, indexes 0 to 3 move focus to the next
                            // field and index 4 submits.
                            if (nextItem < (totalColorOfParticularItem - 1)) {
                                edItemColorQuantity[nextItem + 1].requestFocus();
                                InputMethodManager inputMethodManager =
                                        (InputMethodManager) mContext
                                                .getSystemService(Activity.INPUT_METHOD_SERVICE);
                                inputMethodManager.showSoftInput(
                                        edItemColorQuantity[nextItem + 1],
                                        InputMethodManager.SHOW_FORCED);
                            } else {
                                if (rbAssorted.isChecked()) {
                                    // Empty text and the literal "0" are refused with a field
                                    // error, and the dialog stays open. Other text goes on to the
                                    // parse below.
                                    if (edAssortedColorQuantity.getText().toString().equals("")) {
                                        edAssortedColorQuantity.setError(((TakeOrderColorDialogManage) mContext).getErrorString("Please fill quantity"));
                                    } else if (edAssortedColorQuantity.getText().toString().equals("0")) {
                                        edAssortedColorQuantity.setError(((TakeOrderColorDialogManage) mContext).getErrorString("Invalid quantity"));
                                    } else {
                                        // The catch covers the whole save. An int overflow such as
                                        // "99999999999", or any failure in the host save, blanks
                                        // the field and opens ErrorScreen. Bean changes made
                                        // before the failure stay in place.
                                        try {
                                            mOrderOfParticularCategoryBean.get(presentDialogPosition).setItemQuantity(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString())));
                                            // The total price is the parsed quantity times the
                                            // stored price read as a double. For example, 3 at
                                            // "12.5" gives "37.5".
                                            mOrderOfParticularCategoryBean.get(presentDialogPosition).setItemTotalPrice(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString()) * Double.parseDouble(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemPrice())));
                                            mOrderOfParticularCategoryBean.get(presentDialogPosition).setItemColorType(COLOR_TYPE_ASSORTED);
                                            // Choosing assorted blanks every color's stored
                                            // quantity, so a later multi-color dialog opens with
                                            // empty fields.
                                            for (int s = 0; s < totalColorOfParticularItem; s++) {
                                                mOrderOfParticularCategoryBean.get(presentDialogPosition).getColor().get(s).setColorQuantity("");
                                            }
                                            String itemCategoryId = mOrderOfParticularCategoryBean.get(presentDialogPosition).getCategoryId();
                                            try {
                                                db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemId());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            ((TakeOrderColorDialogManage) mContext).CheckSchemesAndSaveInDB(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemId(), edAssortedColorQuantity.getText().toString(), ITEM_EXISTING, itemCategoryId);
                                            color_dialog.dismiss();
                                        } catch (Exception e) {
                                            edAssortedColorQuantity.setText("");
                                            Intent in = new Intent(mContext, ErrorScreen.class);
                                            in.putExtra("title", "Number error");
                                            in.putExtra("description", "Quantity too large to process");
                                            in.putExtra("savedCode", "");
                                            mContext.startActivity(in);
                                        }
                                    }

                                } else if (rbMultiColor.isChecked()) {

                                    // The sum restarts at zero on every submit, and only entries
                                    // greater than zero are added. A blank entry also clears that
                                    // color's stored quantity right away, before validation
                                    // decides anything.
                                    selectedItemQuantity = 0;
                                    for (int s = 0; s < totalColorOfParticularItem; s++) {
                                        if (!edItemColorQuantity[s].getText().toString().equals("")) {
                                            // There is no catch around this parse. The text
                                            // watcher below blanks fields whose text fails to
                                            // parse.
                                            if (Integer.parseInt(edItemColorQuantity[s].getText()
                                                    .toString()) > 0) {
                                                selectedItemQuantity += Integer.parseInt(edItemColorQuantity[s].getText()
                                                        .toString());
                                            }
                                        } else if (edItemColorQuantity[s].getText().toString().equals("") || Integer.parseInt(edItemColorQuantity[s].getText().toString()) == 0) {
                                            mOrderOfParticularCategoryBean.get(presentDialogPosition).getColor().get(s).setColorQuantity("");
                                        }
                                    }
                                    // A zero sum and a sum that differs from the stored quantity
                                    // are both refused with a toast, and the dialog stays open.
                                    // The comparison is on text: entries 4 and 6 match a stored
                                    // "10" but not a stored "010".
                                    if (selectedItemQuantity == 0) {

                                        Toast.makeText(mContext, "Please fill quantity in any color or choose assorted type", Toast.LENGTH_LONG).show();
                                    } else if (!String.valueOf(selectedItemQuantity).equals(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemQuantity())) {
                                        Toast.makeText(mContext, "Multi color quantity not equal to total quantity", Toast.LENGTH_LONG).show();
                                    } else {
                                        // Every field's text, blank ones included, becomes that
                                        // color's stored quantity, so the next multi-color dialog
                                        // is prefilled from these values.
                                        for (int s = 0; s < totalColorOfParticularItem; s++) {
                                            mOrderOfParticularCategoryBean.get(presentDialogPosition).getColor().get(s).setColorQuantity(edItemColorQuantity[s].getText().toString());
                                        }
                                        mOrderOfParticularCategoryBean.get(presentDialogPosition).setItemQuantity(String.valueOf(selectedItemQuantity));
                                        mOrderOfParticularCategoryBean.get(presentDialogPosition).setItemTotalPrice(String.valueOf(selectedItemQuantity * Double.parseDouble(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemPrice())));
                                        mOrderOfParticularCategoryBean.get(presentDialogPosition).setItemColorType(COLOR_TYPE_MULTI_COLOR);
                                        // The dialog closes before the database calls, since the
                                        // bean already holds the new values. notifyDataSetChanged
                                        // at the end redraws the list from them.
                                        color_dialog.dismiss();
                                        String itemCategoryId = mOrderOfParticularCategoryBean.get(presentDialogPosition).getCategoryId();

                                        try {
                                            db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemId());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        ((TakeOrderColorDialogManage) mContext).CheckSchemesAndSaveInDB(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemId(), String.valueOf(selectedItemQuantity), ITEM_EXISTING, itemCategoryId);
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                            }
                            return true;
                        }
                        return false;
                    }
                });

//=========================================================================================== Multicolor
                if (_isStockApplicable) {

                    // With stock, each label shows the color code with a stock total in brackets.
                    // A stock entry whose size code equals the color code gives, for example,
                    // "RED(12)". No match gives "RED(0)", and so does a null or empty stock list.
                    // If several entries match, the last one wins.
                    if (mSelectedItemModifyStockList != null && mSelectedItemModifyStockList.size() > 0) {

                        boolean isStockAvailable = false;

                        for (int i = 0; i < mSelectedItemModifyStockList.size(); i++) {
                            if (mSelectedItemModifyStockList.get(i).getSizeCodeStock().equals
                                    (mOrderOfParticularCategoryBean.get(presentDialogPosition).
                                            getColor().get(colorsCount).getColorCode())) {
                                String colorStock = mOrderOfParticularCategoryBean.get
                                        (presentDialogPosition).
                                        getColor().get(colorsCount).getColorCode() + "(" + mSelectedItemModifyStockList.get(i).getStockTotalQuantity() + ")";
                                colorType[colorsCount].setText(colorStock);
                                isStockAvailable = true;
                            }
                        }
                        if (!isStockAvailable) {
                            colorType[colorsCount].setText(mOrderOfParticularCategoryBean.get
                                    (presentDialogPosition).
                                    getColor().get(colorsCount).getColorCode() + "(0)");
                        }

                    } else {
                        colorType[colorsCount].setText(mOrderOfParticularCategoryBean.get
                                (presentDialogPosition).
                                getColor().get(colorsCount).getColorCode() + "(0)");
                    }


                } else {
                    // Without stock, the label is just the color code.
                    colorType[colorsCount].setText(mOrderOfParticularCategoryBean.get(presentDialogPosition)
                            .getColor().get(colorsCount).getColorCode());
                }

                // A stored color quantity is normalized through an int parse, so "03" shows as
                // "3". A blank one leaves the field empty. getColorQuantity must not return null
                // here, because equals is called on its result.
                if (!(mOrderOfParticularCategoryBean.get(presentDialogPosition)
                        .getColor().get(colorsCount).getColorQuantity().equals(""))) {
                    edItemColorQuantity[colorsCount].setText(String.valueOf(Integer.parseInt(mOrderOfParticularCategoryBean.get(presentDialogPosition)
                            .getColor().get(colorsCount).getColorQuantity())));
                } else {
                    edItemColorQuantity[colorsCount].setText(mOrderOfParticularCategoryBean.get(presentDialogPosition)
                            .getColor().get(colorsCount).getColorQuantity());
                }

                // Label first, then field, side by side in the color's own container. That
                // container is then placed into a row.
                linearLayoutItemColor[colorsCount].addView(colorType[colorsCount]);
                linearLayoutItemColor[colorsCount]
                        .addView(edItemColorQuantity[colorsCount]);

                // only the very first row is created here, later rows are created in the else branch
                if (onCreateNewRowInColorDialog) {
                    // Runs only on the first pass: focus goes to the first color's field, and the
                    // first row container is created.
                    edItemColorQuantity[0].requestFocus();
                    linlayItemColor = new LinearLayout(mContext);
                    linlayItemColor
                            .setLayoutParams(new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));

                    onCreateNewRowInColorDialog = false;
                }
                // Worked example, normal layout with 10 colors. Indexes 0 to 3 fill the first row,
                // which is added at index 3. Index 4 starts a new row and raises the bound to 8,
                // so 5 to 7 join it and it is added at 7. Index 8 starts a row with bound 12, and
                // index 9, the last, adds it. Rows: 0-3, 4-7, 8-9.
                if (colorsCount < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {
                    linlayItemColor.addView(linearLayoutItemColor[colorsCount]);
                    boolean isRowOpen;
                    if (colorsCount == TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1) {
                        layoutMultiColor.addView(linlayItemColor);
                        isRowOpen = false;
                    } else {
                        isRowOpen = true;
                    }
                    // A row still open when the last color is placed is added here. For example, 3
                    // colors in the normal layout make one row, added at index 2.
                    if (isRowOpen && (colorsCount == totalColorOfParticularItem - 1)) {
                        layoutMultiColor.addView(linlayItemColor);
                    }

                } else if (colorsCount >= TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {
                    // A new row starts with this color. In the normal layout it is added when it
                    // is the last color, or later when the branch above reaches the bound. In the
                    // small layout every new row is added at once, which gives one color per row
                    // as the bound steps 1, 2, 3.
                    linlayItemColor = new LinearLayout(mContext);
                    linlayItemColor
                            .setLayoutParams(new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                    linlayItemColor.addView(linearLayoutItemColor[colorsCount]);
                    if (isSmallLayoutActivated) {
                        TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1 * (rowsChange);
                    } else {
                        TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4 * (rowsChange);
                    }
                    rowsChange++;
                    if (colorsCount == totalColorOfParticularItem - 1) {
                        layoutMultiColor.addView(linlayItemColor);
                    } else if (isSmallLayoutActivated) {
                        layoutMultiColor.addView(linlayItemColor);
                    }

                }
                // Fires after any change to this field but checks every color's field. First it
                // checks entries against stock, then it sums all entries to refresh the remaining
                // count and the title.
                edItemColorQuantity[colorsCount].addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        for (int j = 0; j < totalColorOfParticularItem; j++) {

                            // Blank fields are skipped both by the stock check and by the sum
                            // below.
                            if (edItemColorQuantity[j] != null && !edItemColorQuantity[j].getText().toString().equals("")) {
                                //=========================================================================================== For stock check
                                try {

                                    // The stock check is skipped when there is no stock list or
                                    // when isOpenOrder is true. isOpenOrder is read through the
                                    // controller field, so the value set by the latest show call
                                    // on this instance applies.
                                    if (null == mSelectedItemModifyStockList || ColorDialogController.this.isOpenOrder) {
                                        continue;
                                    }

                                    for (int i = 0; i < mSelectedItemModifyStockList.size(); i++) {

                                        // Here stock entries are matched by size id against the
                                        // color id. The labels above match by size code against
                                        // color code.
                                        if (mSelectedItemModifyStockList.get(i).getSizeIdStock().equals
                                                ((mOrderOfParticularCategoryBean.get(presentDialogPosition).
                                                        getColor().get(j).getColorId()))) {

                                            try {

                                                Log.e("stock val", mSelectedItemModifyStockList.get(i).getStockTotalQuantity());
                                                Log.e("entered qty", edItemColorQuantity[j].getText().toString() + "");
                                                // An entry within stock clears the field error. An
                                                // entry over stock blanks the field and opens
                                                // ErrorScreen: with stock "5", an entry of "7" is
                                                // blanked. Blanking fires this watcher again, which
                                                // then sees the field empty. Parse failures on
                                                // either side are ignored.
                                                if (Integer.parseInt(mSelectedItemModifyStockList.get(i).getStockTotalQuantity()) >= Integer.parseInt(edItemColorQuantity[j].getText().toString() + "")) {
                                                    edItemColorQuantity[j].setError(null);
                                                } else {
                                                    edItemColorQuantity[j].setText("");
                                                    Intent intent = new Intent(mContext, ErrorScreen.class);
                                                    intent.putExtra("title", "");
                                                    intent.putExtra("description", "Quantity more than stock available");
                                                    intent.putExtra("savedCode", "");
                                                    mContext.startActivity(intent);
                                                }

                                            } catch (Exception e) {
                                            }

                                        }
                                    }
                                } catch (Exception e) {
                                }


                            }

                        }

                        // Sums all non-blank entries, negatives included. A field that fails to
                        // parse, such as an overflowing number, is blanked and ErrorScreen opens.
                        int totalQtyColor = 0;

                        for (int j = 0; j < totalColorOfParticularItem; j++) {
                            if (edItemColorQuantity[j] != null && !edItemColorQuantity[j].getText().toString().equals("")) {
                                try {
                                    totalQtyColor += Integer.parseInt(edItemColorQuantity[j].getText().toString());
                                    Integer.parseInt(edItemColorQuantity[j].getText().toString());
                                } catch (Exception e) {
                                    edItemColorQuantity[j].setText("");
                                    Intent in = new Intent(mContext, ErrorScreen.class);
                                    in.putExtra("title", "Number error");
                                    in.putExtra("description", "Quantity entered is more than available stock");
                                    in.putExtra("savedCode", "");
                                    mContext.startActivity(in);
                                }
                            }
                        }
                        try {
                            // Remaining is the stored quantity minus the sum: a stored 10 with
                            // entries 3 and 4 leaves 3. The result goes to txtRemains and into the
                            // title as getColorDialogTitle(remaining, total), and it turns
                            // negative when entries exceed the total. A stored quantity that fails
                            // to parse opens ErrorScreen.
                            int totalRemains = Integer.parseInt(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemQuantity());
                            int remains = totalRemains - totalQtyColor;
                            txtRemains.setText(String.valueOf(remains));
                            color_dialog.setTitle(((TakeOrderColorDialogManage) mContext).getColorDialogTitle(String.valueOf(remains), String.valueOf(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemQuantity())));
                        } catch (Exception e) {
                            Intent in = new Intent(mContext, ErrorScreen.class);
                            in.putExtra("title", "Number error");
                            in.putExtra("description", "Quantity entered is more than available stock");
                            in.putExtra("savedCode", "");
                            mContext.startActivity(in);
                        }

                    }
                });

            }

            Button btnColorOk = (Button) color_dialog
                    .findViewById(R.id.btn_color_ok);
            // Runs the same validation and save as the Enter key on the last field. In addition,
            // it sets the host's colorType to the chosen type before validating.
            btnColorOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reset for both branches, but only the multi-color branch sums into it.
                    selectedItemQuantity = 0;
                    if (rbAssorted.isChecked()) {
                        ((TakeOrderColorDialogManage) mContext).colorType = COLOR_TYPE_ASSORTED;
                        if (edAssortedColorQuantity.getText().toString().equals("")) {
                            edAssortedColorQuantity.setError(((TakeOrderColorDialogManage) mContext).getErrorString("Please fill quantity"));
                        } else if (edAssortedColorQuantity.getText().toString().equals("0")) {
                            edAssortedColorQuantity.setError(((TakeOrderColorDialogManage) mContext).getErrorString("Invalid quantity"));
                        } else {
                            try {
                                // The quantity is stored in normalized form, so "007" becomes "7".
                                // The price on the next line uses the same parsed value.
                                mOrderOfParticularCategoryBean.get(presentDialogPosition).setItemQuantity(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString())));
                                mOrderOfParticularCategoryBean.get(presentDialogPosition).setItemTotalPrice(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString()) * Double.parseDouble(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemPrice())));
                                mOrderOfParticularCategoryBean.get(presentDialogPosition).setItemColorType(COLOR_TYPE_ASSORTED);
                                // As in the key handler, an assorted save blanks every color's
                                // stored quantity.
                                for (int s = 0; s < totalColorOfParticularItem; s++) {
                                    mOrderOfParticularCategoryBean.get(presentDialogPosition).getColor().get(s).setColorQuantity("");
                                }
                                String itemCategoryId = mOrderOfParticularCategoryBean.get(presentDialogPosition).getCategoryId();
                                try {
                                    db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemId());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ((TakeOrderColorDialogManage) mContext).CheckSchemesAndSaveInDB(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemId(), edAssortedColorQuantity.getText().toString(), ITEM_EXISTING, itemCategoryId);
                                color_dialog.dismiss();
                            } catch (Exception e) {
                                edAssortedColorQuantity.setText("");
                                Intent in = new Intent(mContext, ErrorScreen.class);
                                in.putExtra("title", "Number error");
                                in.putExtra("description", "Quantity too large to process");
                                in.putExtra("savedCode", "");
                                mContext.startActivity(in);
                            }
                        }

                    } else if (rbMultiColor.isChecked()) {
                        ((TakeOrderColorDialogManage) mContext).colorType = COLOR_TYPE_MULTI_COLOR;
                        // Same summing rules as the key handler: only positive entries count, and
                        // blank ones clear that color's stored quantity before validation.
                        for (int s = 0; s < totalColorOfParticularItem; s++) {
                            if (!edItemColorQuantity[s].getText().toString().equals("")) {
                                if (Integer.parseInt(edItemColorQuantity[s].getText()
                                        .toString()) > 0) {
                                    selectedItemQuantity += Integer.parseInt(edItemColorQuantity[s].getText()
                                            .toString());
                                }
                            } else if (edItemColorQuantity[s].getText().toString().equals("") || Integer.parseInt(edItemColorQuantity[s].getText().toString()) == 0) {
                                mOrderOfParticularCategoryBean.get(presentDialogPosition).getColor().get(s).setColorQuantity("");
                            }
                        }
                        // Refusals leave the dialog open with a toast. On success, the bean, the
                        // temporary rows, the host save and the list redraw follow in the same
                        // order as in the key handler.
                        if (selectedItemQuantity == 0) {

                            Toast.makeText(mContext, "Please fill quantity in any color or choose assorted type", Toast.LENGTH_LONG).show();
                        } else if (!String.valueOf(selectedItemQuantity).equals(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemQuantity())) {
                            Toast.makeText(mContext, "Multi color quantity not equal to total quantity", Toast.LENGTH_LONG).show();
                        } else {
                            for (int s = 0; s < totalColorOfParticularItem; s++) {
                                mOrderOfParticularCategoryBean.get(presentDialogPosition).getColor().get(s).setColorQuantity(edItemColorQuantity[s].getText().toString());
                            }
                            mOrderOfParticularCategoryBean.get(presentDialogPosition).setItemQuantity(String.valueOf(selectedItemQuantity));
                            mOrderOfParticularCategoryBean.get(presentDialogPosition).setItemTotalPrice(String.valueOf(selectedItemQuantity * Double.parseDouble(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemPrice())));
                            mOrderOfParticularCategoryBean.get(presentDialogPosition).setItemColorType(COLOR_TYPE_MULTI_COLOR);
                            color_dialog.dismiss();
                            String itemCategoryId = mOrderOfParticularCategoryBean.get(presentDialogPosition).getCategoryId();

                            try {
                                db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ((TakeOrderColorDialogManage) mContext).CheckSchemesAndSaveInDB(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemId(), String.valueOf(selectedItemQuantity), ITEM_EXISTING, itemCategoryId);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });

            // Shown once all views and listeners exist. The dismiss listener is attached right
            // after.
            color_dialog.show();
            // Any dismissal, confirmed or cancelled, sets is_Color_dialog_open_or_not on the host
            // to true. This dialog leaves color_dialog_state alone; showNoColorDialog and
            // setMultiSizeLayout are the ones that clear it.
            color_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((TakeOrderColorDialogManage) mContext).is_Color_dialog_open_or_not = true;
                }
            });


        }
    }


    /*
  Call for multicolor
   */
    public void showMultiColorDialog(Context mContext, DBManager db, int presentDialogPosition,
                                     int presentDialogSelectedItemQuantity,
                                     List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean,
                                     InputFilter[] filters,
                                     boolean isSmallLayoutActivated,
                                     EditText inputItemQty,
                                     ArrayAdapter<OrderOfParticularCategoryBean> adapter,
                                     boolean _isStockApplicable,
                                     List<StockBean> mSelectedItemModifyStockList,
                                     List<SubCategoryBean> mSubCategoryList,
                                     String selectedObjectNumberOfSubCategory,
                                     String selecteditemId,
                                     String selectedCategoryId, String selectedSubCategory, boolean isOpenOrder) {
        // Same set-up as showAssortedDialog, and also keeps selecteditemId and selectedCategoryId.
        // The differences are that the dialog always opens on the multi-color view, and its Enter
        // key on the last field saves only the multi-color split.
        this.mContext = mContext;
        this.db = db;
        this.position = presentDialogPosition;
        this.selectedItemQuantity = presentDialogSelectedItemQuantity;
        this.mOrderOfParticularCategoryBean = mOrderOfParticularCategoryBean;
        this.filters = filters;
        this.isSmallLayoutActivated = isSmallLayoutActivated;
        this.inputItemQty = inputItemQty;
        this.adapter = adapter;
        this._isStockApplicable = _isStockApplicable;
        this.mSelectedItemModifyStockList = mSelectedItemModifyStockList;
        this.mSubCategoryList = mSubCategoryList;
        this.selectedObjectNumberOfSubCategory = selectedObjectNumberOfSubCategory;
        this.selecteditemId = selecteditemId;
        this.selectedCategoryId = selectedCategoryId;
        this.isOpenOrder = isOpenOrder;
        // True skips the stock check in the watchers. Stock not applicable forces it true.
        this.isOpenOrder = (this.isOpenOrder || (!this._isStockApplicable));
        ((TakeOrderColorDialogManage) mContext).selectedDistributorId = mOrderOfParticularCategoryBean.get(position).getDistributorId();

        // Bases of 1 per row in the small layout and 4 otherwise, as in showAssortedDialog.
        if (isSmallLayoutActivated) {
            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
        } else {
            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
        }

        // No dialog is shown for a null or empty color list.
        if (mOrderOfParticularCategoryBean.get(presentDialogPosition).getColor() == null) {

        } else if (mOrderOfParticularCategoryBean.get(presentDialogPosition).getColor().size() == 0) {

        } else if (mOrderOfParticularCategoryBean.get(presentDialogPosition).getColor() != null) {
            // The color count here sizes the arrays and bounds every listener loop of this dialog.
            totalColorOfParticularItem = mOrderOfParticularCategoryBean.get(presentDialogPosition).getColor().size();
            final Dialog color_dialog = new Dialog(mContext);
            color_dialog.setContentView(R.layout.color_dialog);
            color_dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); // to move the layout above the keyboard

            LinearLayout lin_layout_color_dialog = (LinearLayout) color_dialog
                    .findViewById(R.id.lin_layout_color_dialog);
            lin_layout_color_dialog.setBackgroundColor(mContext.getResources()
                    .getColor(R.color.bg_color));


            final RadioButton rbAssorted = (RadioButton) color_dialog.findViewById(R.id.rb_assorted);
            final RadioButton rbMultiColor = (RadioButton) color_dialog.findViewById(R.id.rb_multicolor);
            final LinearLayout layoutAssorted = (LinearLayout) color_dialog.findViewById(R.id.linearlayout_assorted);
            final LinearLayout layoutMultiColor = (LinearLayout) color_dialog.findViewById(R.id.linearlayout_multicolor);


            final LinearLayout layoutRemains = (LinearLayout) color_dialog.findViewById(R.id.color_dialog_ll_remains);
            final LinearLayout layoutTotal = (LinearLayout) color_dialog.findViewById(R.id.color_dialog_ll_total);
            final TextView txtRemains = (TextView) color_dialog.findViewById(R.id.color_dialog_txt_remains);
            final TextView totalText = (TextView) color_dialog.findViewById(R.id.color_dialog_txt_total);
            final EditText edAssortedColorQuantity = new EditText(mContext);

            // The stored type picks a radio button, and the branch below records it on the host's
            // colorType.
            if (mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemColorType() == COLOR_TYPE_ASSORTED) {
                rbAssorted.setChecked(true);
            } else if (mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemColorType() == COLOR_TYPE_MULTI_COLOR) {
                rbMultiColor.setChecked(true);
            }

            if (rbAssorted.isChecked()) {
                ((TakeOrderColorDialogManage) mContext).colorType = COLOR_TYPE_ASSORTED;
                layoutAssorted.setVisibility(TextView.VISIBLE);
                layoutMultiColor.setVisibility(TextView.GONE);
                layoutRemains.setVisibility(TextView.GONE);
                layoutTotal.setVisibility(TextView.GONE);
                color_dialog.setTitle("Fill Quantity");
            } else if (rbMultiColor.isChecked()) {
                ((TakeOrderColorDialogManage) mContext).colorType = COLOR_TYPE_MULTI_COLOR;
                layoutAssorted.setVisibility(TextView.GONE);
                layoutMultiColor.setVisibility(TextView.VISIBLE);
                layoutRemains.setVisibility(TextView.VISIBLE);
                layoutTotal.setVisibility(TextView.VISIBLE);
                color_dialog.setTitle(((TakeOrderColorDialogManage) mContext).getColorDialogTitle(inputItemQty.getText().toString(), inputItemQty.getText().toString()));

            }
            // Applied after the stored type was consulted, so the dialog shows the multi-color
            // view whatever that type is. The host's colorType keeps the value set by the branch
            // above until a radio button is clicked.
            rbMultiColor.setChecked(true);
            layoutAssorted.setVisibility(TextView.GONE);
            layoutMultiColor.setVisibility(TextView.VISIBLE);
            // This title is replaced at the end of set-up by one built with the stored quantity
            // for both arguments.
            color_dialog.setTitle(((TakeOrderColorDialogManage) mContext).getColorDialogTitle("0", mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemQuantity()));

            layoutRemains.setVisibility(TextView.VISIBLE);
            layoutTotal.setVisibility(TextView.VISIBLE);

            rbAssorted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((TakeOrderColorDialogManage) mContext).colorType = COLOR_TYPE_ASSORTED;
                    if (edAssortedColorQuantity != null) {
                        // Switching to assorted copies the stored quantity text into the field
                        // without parsing it.
                        edAssortedColorQuantity.setText(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemQuantity());
                    }
                    layoutAssorted.setVisibility(TextView.VISIBLE);
                    layoutMultiColor.setVisibility(TextView.GONE);
                    layoutRemains.setVisibility(TextView.GONE);
                    layoutTotal.setVisibility(TextView.GONE);
                    color_dialog.setTitle("Fill Quantity");
                }
            });

            rbMultiColor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((TakeOrderColorDialogManage) mContext).colorType = COLOR_TYPE_MULTI_COLOR;
                    layoutAssorted.setVisibility(TextView.GONE);
                    layoutMultiColor.setVisibility(TextView.VISIBLE);
                    layoutRemains.setVisibility(TextView.VISIBLE);
                    layoutTotal.setVisibility(TextView.VISIBLE);
                    // Picking multi-color again restarts the title from "0" and the stored
                    // quantity, until the next edit recomputes it.
                    color_dialog.setTitle(((TakeOrderColorDialogManage) mContext).getColorDialogTitle("0", mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemQuantity()));

                }
            });
            // The header reads "Quantity" here, at size 17 in the small layout and 20 otherwise.
            // The loop below sets the same size again.
            TextView headerText = new TextView(mContext);
            if (isSmallLayoutActivated) {
                headerText
                        .setLayoutParams(new ViewGroup.LayoutParams(
                                150,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                headerText.setTextSize(17);
            } else {
                headerText
                        .setLayoutParams(new ViewGroup.LayoutParams(
                                100,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                headerText.setTextSize(20);
            }

            headerText.setText("Quantity");
            headerText.setTextColor(Color.BLACK);
            edAssortedColorQuantity
                    .setLayoutParams(new ViewGroup.LayoutParams(
                            100,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            edAssortedColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER
                    | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            edAssortedColorQuantity.setFilters(filters);
            edAssortedColorQuantity.setSingleLine();
            // The stored quantity is copied as text without parsing, unlike in showAssortedDialog,
            // so it appears exactly as stored.
            edAssortedColorQuantity.setText(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemQuantity());
            layoutAssorted.addView(headerText);
            layoutAssorted.addView(edAssortedColorQuantity);

            // One container, label and field per color, in the order of the bean's color list. The
            // listeners reach sibling fields through these arrays.
            final LinearLayout[] linearLayoutItemColor = new LinearLayout[totalColorOfParticularItem];
            final TextView[] colorType = new TextView[totalColorOfParticularItem];
            final EditText[] edItemColorQuantity = new EditText[totalColorOfParticularItem];
            totalText.setText(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemQuantity());
            // txtRemains starts at "0" while the title is built with the stored quantity as both
            // arguments. The first edit of any color field makes both show the stored quantity
            // minus the sum.
            txtRemains.setText("0");
            color_dialog.setTitle(((TakeOrderColorDialogManage) mContext).getColorDialogTitle(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemQuantity(), mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemQuantity()));

            // Row builder state, used as in showAssortedDialog with a base of 4, or 1 in the small
            // layout.
            boolean onCreateNewRowInColorDialog = true;
            LinearLayout linlayItemColor = null;
            int rowsChange = 2;
            for (int colorsCount = 0; colorsCount < totalColorOfParticularItem; colorsCount++) {

                linearLayoutItemColor[colorsCount] = new LinearLayout(
                        mContext);
                linearLayoutItemColor[colorsCount]
                        .setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));

                LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(
                        125,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                LP.setMargins(15, 0, 0, 0);
                colorType[colorsCount] = new TextView(mContext);
                colorType[colorsCount].setLayoutParams(LP);
                if (isSmallLayoutActivated) {
                    headerText.setTextSize(17);
                } else {
                    headerText.setTextSize(20);
                }
                edItemColorQuantity[colorsCount] = new EditText(
                        mContext);
                edItemColorQuantity[colorsCount]
                        .setLayoutParams(new ViewGroup.LayoutParams(
                                95,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                edItemColorQuantity[colorsCount].setRawInputType(InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                edAssortedColorQuantity.setFilters(filters);
                edItemColorQuantity[colorsCount].setSingleLine();
                edItemColorQuantity[colorsCount].setFilters(filters);
                // The tag is the field's index, which the key handler uses to find the next field.
                edItemColorQuantity[colorsCount].setTag(colorsCount);
                edItemColorQuantity[colorsCount].setSingleLine(false);
                // On the last field this handler runs the multi-color save even when the assorted
                // button is checked. Earlier fields only move focus to the next one.
                edItemColorQuantity[colorsCount].setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                                (keyCode == KeyEvent.KEYCODE_ENTER || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER))) {
                            int nextItem = (int) v.getTag();

                            if (nextItem < (totalColorOfParticularItem - 1)) {
                                edItemColorQuantity[nextItem + 1].requestFocus();
                                InputMethodManager inputMethodManager =
                                        (InputMethodManager) mContext
                                                .getSystemService(Activity.INPUT_METHOD_SERVICE);
                                inputMethodManager.showSoftInput(
                                        edItemColorQuantity[nextItem + 1],
                                        InputMethodManager.SHOW_FORCED);
                            } else {
                                // Only entries above zero are summed. Blank entries clear that
                                // color's stored quantity at once, before validation.
                                selectedItemQuantity = 0;
                                for (int s = 0; s < totalColorOfParticularItem; s++) {
                                    if (!edItemColorQuantity[s].getText().toString().equals("")) {
                                        if (Integer.parseInt(edItemColorQuantity[s].getText()
                                                .toString()) > 0) {
                                            selectedItemQuantity += Integer.parseInt(edItemColorQuantity[s].getText()
                                                    .toString());
                                        }
                                    } else if (edItemColorQuantity[s].getText().toString().equals("") || Integer.parseInt(edItemColorQuantity[s].getText().toString()) == 0) {
                                        mOrderOfParticularCategoryBean.get(presentDialogPosition).getColor().get(s).setColorQuantity("");
                                    }
                                }

                                // A zero sum asks for a size quantity or the assorted type. A sum
                                // that does not equal the stored quantity, compared as text, shows
                                // the host's MULTI_COLOR_SIZE message instead.
                                if (selectedItemQuantity == 0) {

                                    Toast.makeText(mContext, "Please fill quantity in size or choose assorted type", Toast.LENGTH_LONG).show();
                                } else if (!String.valueOf(selectedItemQuantity).equals(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemQuantity())) {
                                    Toast.makeText(mContext, ((TakeOrderColorDialogManage) mContext).MULTI_COLOR_SIZE, Toast.LENGTH_LONG).show();
                                } else {

                                    // On success each field's text, blanks included, becomes that
                                    // color's stored quantity. Then come the item quantity, the
                                    // price, the multi-color type, the dismissal, the removal of
                                    // temporary rows, the host save and the list redraw.
                                    for (int s = 0; s < totalColorOfParticularItem; s++) {
                                        mOrderOfParticularCategoryBean.get(presentDialogPosition).getColor().get(s).setColorQuantity(edItemColorQuantity[s].getText().toString());
                                    }
                                    mOrderOfParticularCategoryBean.get(presentDialogPosition).setItemQuantity(String.valueOf(selectedItemQuantity));
                                    mOrderOfParticularCategoryBean.get(presentDialogPosition).setItemTotalPrice(String.valueOf(selectedItemQuantity * Double.parseDouble(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemPrice())));
                                    mOrderOfParticularCategoryBean.get(presentDialogPosition).setItemColorType(COLOR_TYPE_MULTI_COLOR);
                                    color_dialog.dismiss();
                                    String itemCategoryId = mOrderOfParticularCategoryBean.get(presentDialogPosition).getCategoryId();

                                    try {
                                        db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemId());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    ((TakeOrderColorDialogManage) mContext).CheckSchemesAndSaveInDB(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemId(), String.valueOf(selectedItemQuantity), ITEM_EXISTING, itemCategoryId);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            return true;
                        }
                        return false;
                    }
                });

//=========================================================================================== Multicolor
                if (_isStockApplicable) {

                    // Labels read "CODE(stock)" from a stock entry whose size code equals the
                    // color code, and "CODE(0)" when nothing matches or the list is null or empty.
                    // Without stock they show only the code.
                    if (mSelectedItemModifyStockList != null && mSelectedItemModifyStockList.size() > 0) {

                        boolean isStockAvailable = false;

                        for (int i = 0; i < mSelectedItemModifyStockList.size(); i++) {
                            if (mSelectedItemModifyStockList.get(i).getSizeCodeStock()
                                    .equals(
                                            (mOrderOfParticularCategoryBean.get(presentDialogPosition)
                                                    .getColor().get(colorsCount).getColorCode()))) {
                                String colorStock = mOrderOfParticularCategoryBean.get
                                        (presentDialogPosition).
                                        getColor().get
                                        (colorsCount).getColorCode() + "(" + mSelectedItemModifyStockList.get(i).getStockTotalQuantity() + ")";
                                colorType[colorsCount].setText(colorStock);

                                isStockAvailable = true;
                            }
                        }
                        if (!isStockAvailable) {
                            colorType[colorsCount].setText(mOrderOfParticularCategoryBean.get
                                    (presentDialogPosition).getColor()
                                    .get
                                            (colorsCount).getColorCode() + "(0)");
                        }

                    } else {
                        colorType[colorsCount].setText(mOrderOfParticularCategoryBean.get
                                (presentDialogPosition).getColor().get
                                (colorsCount).getColorCode() + "(0)");
                    }


                } else {
                    colorType[colorsCount].setText(mOrderOfParticularCategoryBean.get
                            (presentDialogPosition).getColor().get
                            (colorsCount).getColorCode());
                }

                // A non-blank stored color quantity is shown after an int parse, so "04" appears
                // as "4". A blank one leaves the field empty.
                if (!(mOrderOfParticularCategoryBean.get(presentDialogPosition).getColor().get(colorsCount).getColorQuantity().equals(""))) {
                    edItemColorQuantity[colorsCount].setText(String.valueOf(Integer.parseInt(mOrderOfParticularCategoryBean.get(presentDialogPosition)
                            .getColor().get(colorsCount).getColorQuantity())));
                } else {
                    edItemColorQuantity[colorsCount].setText(mOrderOfParticularCategoryBean.get(presentDialogPosition)
                            .getColor().get(colorsCount).getColorQuantity());
                }
                linearLayoutItemColor[colorsCount].addView(colorType[colorsCount]);
                linearLayoutItemColor[colorsCount]
                        .addView(edItemColorQuantity[colorsCount]);

                // only the very first row is created here, later rows are created in the else branch
                if (onCreateNewRowInColorDialog) {
                    // First pass only: focus goes to the first field and the first row container
                    // is created.
                    edItemColorQuantity[0].requestFocus();
                    linlayItemColor = new LinearLayout(mContext);
                    linlayItemColor
                            .setLayoutParams(new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                    onCreateNewRowInColorDialog = false;
                }
                // Rows of 4 in the normal layout: 6 colors give rows 0-3 and 4-5, the second added
                // when index 5, the last, is placed.
                if (colorsCount < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {
                    linlayItemColor.addView(linearLayoutItemColor[colorsCount]);
                    boolean isRowOpen;
                    if (colorsCount == TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1) {
                        layoutMultiColor.addView(linlayItemColor);
                        isRowOpen = false;
                    } else {
                        isRowOpen = true;
                    }
                    if (isRowOpen && (colorsCount == totalColorOfParticularItem - 1)) {
                        layoutMultiColor.addView(linlayItemColor);
                    }

                } else if (colorsCount >= TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {
                    linlayItemColor = new LinearLayout(mContext);
                    linlayItemColor
                            .setLayoutParams(new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                    linlayItemColor.addView(linearLayoutItemColor[colorsCount]);
                    if (isSmallLayoutActivated) {
                        TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1 * (rowsChange);
                    } else {
                        TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4 * (rowsChange);
                    }
                    rowsChange++;
                    if (colorsCount == totalColorOfParticularItem - 1) {
                        layoutMultiColor.addView(linlayItemColor);
                    } else if (isSmallLayoutActivated) {
                        layoutMultiColor.addView(linlayItemColor);
                    }

                }
                // Fires after any change to this field but checks every color's field. It runs the
                // stock check first, then the sum that drives txtRemains and the title.
                edItemColorQuantity[colorsCount].addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        for (int j = 0; j < totalColorOfParticularItem; j++) {

                            if (edItemColorQuantity[j] != null && !edItemColorQuantity[j].getText().toString().equals("")) {

                                //=========================================================================================== For stock check
                                try {

                                    // Skips the stock check when there is no stock list or when
                                    // the controller's isOpenOrder field is true. Only this
                                    // field's stock check is skipped, not the sum below.
                                    if (null == mSelectedItemModifyStockList || ColorDialogController.this.isOpenOrder) {
                                        continue;
                                    }

                                    for (int i = 0; i < mSelectedItemModifyStockList.size(); i++) {

                                        // Matches a stock entry by size id against the color id.
                                        // The labels use size code and color code instead.
                                        if (mSelectedItemModifyStockList.get(i).getSizeIdStock().equals
                                                ((mOrderOfParticularCategoryBean.get(presentDialogPosition).
                                                        getColor().get(j).getColorId()))) {

                                            try {

                                                Log.e("stock val", mSelectedItemModifyStockList.get(i).getStockTotalQuantity());
                                                Log.e("entered qty", edItemColorQuantity[j].getText().toString() + "");
                                                // At or within stock, the field error is cleared.
                                                // Over stock, the field is blanked and ErrorScreen
                                                // opens; the blanking fires this watcher again with
                                                // the field empty. Parse failures here are ignored.
                                                if (Integer.parseInt(mSelectedItemModifyStockList.get(i).getStockTotalQuantity()) >= Integer.parseInt(edItemColorQuantity[j].getText().toString() + "")) {
                                                    edItemColorQuantity[j].setError(null);
                                                } else {
                                                    edItemColorQuantity[j].setText("");
                                                    Intent intent = new Intent(mContext, ErrorScreen.class);
                                                    intent.putExtra("title", "");
                                                    intent.putExtra("description", "Quantity more than stock available");
                                                    intent.putExtra("savedCode", "");
                                                    mContext.startActivity(intent);
                                                }

                                            } catch (Exception e) {
                                            }

                                        }
                                    }
                                } catch (Exception e) {
                                }


                            }

                        }

                        int totalQtyColor = 0;

                        // Sums every non-blank field. A field that fails to parse is blanked and
                        // ErrorScreen opens.
                        for (int j = 0; j < totalColorOfParticularItem; j++) {
                            if (edItemColorQuantity[j] != null && !edItemColorQuantity[j].getText().toString().equals("")) {
                                try {
                                    totalQtyColor += Integer.parseInt(edItemColorQuantity[j].getText().toString());
                                    Integer.parseInt(edItemColorQuantity[j].getText().toString());
                                } catch (Exception e) {
                                    edItemColorQuantity[j].setText("");
                                    Intent in = new Intent(mContext, ErrorScreen.class);
                                    in.putExtra("title", "Number error");
                                    in.putExtra("description", "Quantity entered is more than available stock");
                                    in.putExtra("savedCode", "");
                                    mContext.startActivity(in);
                                }
                            }
                        }
                        try {
                            // Remaining is the stored quantity minus the sum: a stored 8 with
                            // entries 5 and 5 gives -2, which is shown as it is. A stored quantity
                            // that fails to parse opens ErrorScreen.
                            int totalRemains = Integer.parseInt(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemQuantity());
                            int remains = totalRemains - totalQtyColor;
                            txtRemains.setText(String.valueOf(remains));
                            color_dialog.setTitle(((TakeOrderColorDialogManage) mContext).getColorDialogTitle(String.valueOf(remains), String.valueOf(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemQuantity())));
                        } catch (Exception e) {
                            Intent in = new Intent(mContext, ErrorScreen.class);
                            in.putExtra("title", "Number error");
                            in.putExtra("description", "Quantity entered is more than available stock");
                            in.putExtra("savedCode", "");
                            mContext.startActivity(in);
                        }

                    }
                });

            }

            Button btnColorOk = (Button) color_dialog
                    .findViewById(R.id.btn_color_ok);
            // Unlike in showAssortedDialog, this handler does not set the host's colorType. That
            // value comes from set-up or from the radio clicks.
            btnColorOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (rbAssorted.isChecked()) {
                        // Empty text and the literal "0" are refused with a field error. Other
                        // text goes to the save below, inside a catch that opens ErrorScreen on
                        // any failure.
                        if (edAssortedColorQuantity.getText().toString().equals("")) {
                            edAssortedColorQuantity.setError(((TakeOrderColorDialogManage) mContext).getErrorString("Please fill quantity"));
                        } else if (edAssortedColorQuantity.getText().toString().equals("0")) {
                            edAssortedColorQuantity.setError(((TakeOrderColorDialogManage) mContext).getErrorString("Invalid quantity"));
                        } else {
                            try {
                                // The quantity is stored as typed, so "05" stays "05" while the
                                // price uses the parsed 5. A later multi-color save compares its
                                // sum with this text.
                                mOrderOfParticularCategoryBean.get(presentDialogPosition).setItemQuantity(edAssortedColorQuantity.getText().toString());
                                mOrderOfParticularCategoryBean.get(presentDialogPosition).setItemTotalPrice(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString()) * Double.parseDouble(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemPrice())));
                                mOrderOfParticularCategoryBean.get(presentDialogPosition).setItemColorType(COLOR_TYPE_ASSORTED);
                                // The assorted save blanks every color's stored quantity, so the
                                // next multi-color dialog starts empty.
                                for (int s = 0; s < totalColorOfParticularItem; s++) {
                                    mOrderOfParticularCategoryBean.get(presentDialogPosition).getColor().get(s).setColorQuantity("");
                                }
                                String itemCategoryId = mOrderOfParticularCategoryBean.get(presentDialogPosition).getCategoryId();
                                try {
                                    db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemId());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ((TakeOrderColorDialogManage) mContext).CheckSchemesAndSaveInDB(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemId(), edAssortedColorQuantity.getText().toString(), ITEM_EXISTING, itemCategoryId);
                                color_dialog.dismiss();
                            } catch (Exception e) {
                                edAssortedColorQuantity.setText("");
                                Intent in = new Intent(mContext, ErrorScreen.class);
                                in.putExtra("title", "Number error");
                                in.putExtra("description", "Quantity too large to process");
                                in.putExtra("savedCode", "");
                                mContext.startActivity(in);
                            }
                        }

                    } else if (rbMultiColor.isChecked()) {
                        // Summing restarts at zero. Only entries above zero count, and blank
                        // entries clear the stored color quantity before validation.
                        selectedItemQuantity = 0;
                        for (int s = 0; s < totalColorOfParticularItem; s++) {
                            if (!edItemColorQuantity[s].getText().toString().equals("")) {
                                if (Integer.parseInt(edItemColorQuantity[s].getText()
                                        .toString()) > 0) {
                                    selectedItemQuantity += Integer.parseInt(edItemColorQuantity[s].getText()
                                            .toString());
                                }
                            } else if (edItemColorQuantity[s].getText().toString().equals("") || Integer.parseInt(edItemColorQuantity[s].getText().toString()) == 0) {
                                mOrderOfParticularCategoryBean.get(presentDialogPosition).getColor().get(s).setColorQuantity("");
                            }
                        }
                        // A zero sum and a text mismatch with the stored quantity are both refused
                        // with a toast. For example, entries 2 and 3 pass against a stored "5".
                        if (selectedItemQuantity == 0) {

                            Toast.makeText(mContext, "Please fill quantity in size or choose assorted type", Toast.LENGTH_LONG).show();
                        } else if (!String.valueOf(selectedItemQuantity).equals(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemQuantity())) {
                            Toast.makeText(mContext, ((TakeOrderColorDialogManage) mContext).MULTI_COLOR_SIZE, Toast.LENGTH_LONG).show();
                        } else {
                            // Blank fields are stored as blank color quantities alongside the
                            // filled ones.
                            for (int s = 0; s < totalColorOfParticularItem; s++) {
                                mOrderOfParticularCategoryBean.get(presentDialogPosition).getColor().get(s).setColorQuantity(edItemColorQuantity[s].getText().toString());
                            }
                            mOrderOfParticularCategoryBean.get(presentDialogPosition).setItemQuantity(String.valueOf(selectedItemQuantity));
                            mOrderOfParticularCategoryBean.get(presentDialogPosition).setItemTotalPrice(String.valueOf(selectedItemQuantity * Double.parseDouble(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemPrice())));
                            mOrderOfParticularCategoryBean.get(presentDialogPosition).setItemColorType(COLOR_TYPE_MULTI_COLOR);
                            // The dialog is dismissed before the temporary rows are deleted and
                            // the host save runs. The adapter is notified last.
                            color_dialog.dismiss();
                            String itemCategoryId = mOrderOfParticularCategoryBean.get(presentDialogPosition).getCategoryId();

                            try {
                                db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ((TakeOrderColorDialogManage) mContext).CheckSchemesAndSaveInDB(mOrderOfParticularCategoryBean.get(presentDialogPosition).getItemId(), String.valueOf(selectedItemQuantity), ITEM_EXISTING, itemCategoryId);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });

            color_dialog.show();
            // Any dismissal sets is_Color_dialog_open_or_not on the host to true.
            color_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((TakeOrderColorDialogManage) mContext).is_Color_dialog_open_or_not = true;
                }
            });


        }
    }

    /**
     * Opens the split dialog for an item that is not yet in the list. Its colors come from
     * mSubCategoryList at the index held in selectedObjectNumberOfSubCategory, and its total is
     * the text of inputItemQty. Nothing is written to the database: a confirmed split updates
     * inputItemQty, inputBtnColor's text and the host's colorType and selectedItemQuantity. The OK
     * button's multi-color path also replaces hashMapSelectedColorList.
     */
    public void setMultiSizeLayout(Context mContext, DBManager db, InputFilter[] filters,
                                   boolean isSmallLayoutActivated, EditText inputItemQty, Button inputBtnColor, boolean _isStockApplicable,
                                   List<StockBean> mSelectedItemModifyStockList,
                                   List<SubCategoryBean> mSubCategoryList,
                                   String selectedObjectNumberOfSubCategory,boolean isOpenOrder) {
        this.mContext = mContext;
        this.db = db;
        this.filters = filters;
        this.isSmallLayoutActivated = isSmallLayoutActivated;
        this.inputItemQty = inputItemQty;
        this.inputBtnColor = inputBtnColor;
        this._isStockApplicable = _isStockApplicable;
        this.mSelectedItemModifyStockList = mSelectedItemModifyStockList;
        this.mSubCategoryList = mSubCategoryList;
        this.selectedObjectNumberOfSubCategory = selectedObjectNumberOfSubCategory;
        this.isOpenOrder = isOpenOrder;
        // True skips the stock check in this dialog's watcher. Stock not applicable forces it
        // true.
        this.isOpenOrder = (this.isOpenOrder || (!this._isStockApplicable));

        Log.e("TAG", "child class multi size");

        // The base here is 3 colors per row in the normal layout, and 1 in the small layout.
        if (isSmallLayoutActivated) {
            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
        } else {
            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 3;
        }

        // No dialog is shown when the host's mCategoryList is null or mSubCategoryList is empty.
        if (((TakeOrderColorDialogManage) mContext).mCategoryList == null) {

        } else if (mSubCategoryList.size() == 0) {

        } else if (mSubCategoryList != null) {

            // A missing selection index opens ErrorScreen in place of the dialog.
            if (selectedObjectNumberOfSubCategory == null || selectedObjectNumberOfSubCategory.equals("")) {
                Intent intent = new Intent(this.mContext, ErrorScreen.class);
                intent.putExtra("title", "Item Selection Error");
                intent.putExtra("description", "Please select any item then fill qunatity...");
                intent.putExtra("savedCode", "");
                mContext.startActivity(intent);
            } else {

                // The index text must parse as an int that points inside mSubCategoryList. That
                // entry's colors set the count, the labels and the ids used for stock matching.
                totalColorOfParticularItem = mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().size();
                final Dialog color_dialog = new Dialog(mContext);
                color_dialog.setContentView(R.layout.color_dialog);
                color_dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); // to move the layout above the keyboard


                LinearLayout lin_layout_color_dialog = (LinearLayout) color_dialog
                        .findViewById(R.id.lin_layout_color_dialog);
                lin_layout_color_dialog.setBackgroundColor(mContext.getResources()
                        .getColor(R.color.bg_color));


                final RadioButton rbAssorted = (RadioButton) color_dialog.findViewById(R.id.rb_assorted);
                final RadioButton rbMultiColor = (RadioButton) color_dialog.findViewById(R.id.rb_multicolor);
                final LinearLayout layoutAssorted = (LinearLayout) color_dialog.findViewById(R.id.linearlayout_assorted);
                final LinearLayout layoutMultiColor = (LinearLayout) color_dialog.findViewById(R.id.linearlayout_multicolor);


                final LinearLayout layoutRemains = (LinearLayout) color_dialog.findViewById(R.id.color_dialog_ll_remains);
                final LinearLayout layoutTotal = (LinearLayout) color_dialog.findViewById(R.id.color_dialog_ll_total);
                final TextView txtRemains = (TextView) color_dialog.findViewById(R.id.color_dialog_txt_remains);
                final TextView totalText = (TextView) color_dialog.findViewById(R.id.color_dialog_txt_total);
                final EditText edAssortedColorQuantity = new EditText(mContext);
                // Opens on multi-color with the remains and total rows hidden. The host's
                // colorType then picks a radio button if it is 2 or 3, and the branch below shows
                // the remains and total rows whenever multi-color is the starting view.
                rbMultiColor.setChecked(true);
                layoutAssorted.setVisibility(TextView.GONE);
                layoutMultiColor.setVisibility(TextView.VISIBLE);
                layoutRemains.setVisibility(TextView.GONE);
                layoutTotal.setVisibility(TextView.GONE);
                // Both title arguments are the input field's text, because nothing has been
                // entered per color yet.
                color_dialog.setTitle(((TakeOrderColorDialogManage) mContext).getColorDialogTitle(inputItemQty.getText().toString(), inputItemQty.getText().toString()));

                if (((TakeOrderColorDialogManage) mContext).colorType == 2) {
                    rbAssorted.setChecked(true);
                } else if (((TakeOrderColorDialogManage) mContext).colorType == 3) {
                    rbMultiColor.setChecked(true);
                }

                if (rbAssorted.isChecked()) {
                    layoutAssorted.setVisibility(TextView.VISIBLE);
                    layoutMultiColor.setVisibility(TextView.GONE);
                    layoutRemains.setVisibility(TextView.GONE);
                    layoutTotal.setVisibility(TextView.GONE);
                    color_dialog.setTitle("Fill Quantity");
                } else if (rbMultiColor.isChecked()) {
                    layoutAssorted.setVisibility(TextView.GONE);
                    layoutMultiColor.setVisibility(TextView.VISIBLE);
                    layoutRemains.setVisibility(TextView.VISIBLE);
                    layoutTotal.setVisibility(TextView.VISIBLE);
                    color_dialog.setTitle(((TakeOrderColorDialogManage) mContext).getColorDialogTitle(inputItemQty.getText().toString(), inputItemQty.getText().toString()));

                }

                // Clicks record the type on the host at once, before any OK. Closing the dialog
                // without confirming still leaves the last clicked type there.
                rbAssorted.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((TakeOrderColorDialogManage) mContext).colorType = COLOR_TYPE_ASSORTED;
                        layoutAssorted.setVisibility(TextView.VISIBLE);
                        layoutMultiColor.setVisibility(TextView.GONE);
                        layoutRemains.setVisibility(TextView.GONE);
                        layoutTotal.setVisibility(TextView.GONE);
                        color_dialog.setTitle("Fill Quantity");
                    }
                });

                rbMultiColor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((TakeOrderColorDialogManage) mContext).colorType = COLOR_TYPE_MULTI_COLOR;
                        layoutAssorted.setVisibility(TextView.GONE);
                        layoutMultiColor.setVisibility(TextView.VISIBLE);
                        layoutRemains.setVisibility(TextView.VISIBLE);
                        layoutTotal.setVisibility(TextView.VISIBLE);
                        // The title uses the input field's text for both arguments until an edit
                        // recomputes the remaining quantity.
                        color_dialog.setTitle(((TakeOrderColorDialogManage) mContext).getColorDialogTitle(inputItemQty.getText().toString(), inputItemQty.getText().toString()));

                    }
                });

                // The header is 150 wide in both layouts here, at size 17.
                TextView headerText = new TextView(mContext);
                if (isSmallLayoutActivated) {
                    headerText
                            .setLayoutParams(new ViewGroup.LayoutParams(
                                    150,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    headerText
                            .setLayoutParams(new ViewGroup.LayoutParams(
                                    150,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                headerText.setTextSize(17);
                headerText.setText("Assorted");
                headerText.setTextColor(Color.BLACK);
                edAssortedColorQuantity
                        .setLayoutParams(new ViewGroup.LayoutParams(
                                100,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                edAssortedColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                edAssortedColorQuantity.setSingleLine();
                // Prefilled from the caller's quantity field, as text.
                edAssortedColorQuantity.setText(inputItemQty.getText().toString());
                edAssortedColorQuantity.setFilters(this.filters);
                layoutAssorted.addView(headerText);
                layoutAssorted.addView(edAssortedColorQuantity);


                final LinearLayout[] linearLayoutItemColor = new LinearLayout[totalColorOfParticularItem];
                final TextView[] colorType = new TextView[totalColorOfParticularItem];
                final EditText[] edItemColorQuantity = new EditText[totalColorOfParticularItem];
                // Total and remaining both start from the caller's quantity field. The watcher
                // updates remaining from then on.
                totalText.setText(inputItemQty.getText().toString());
                txtRemains.setText(inputItemQty.getText().toString());


                boolean onCreateNewRowInColorDialog = true;
                LinearLayout linlayItemColor = null;
                int rowsChange = 2;
                // Builds the per-color label and field, attaches both listeners, sets the label,
                // prefills the field and places it in a row, in that order.
                for (int colorsCount = 0; colorsCount < totalColorOfParticularItem; colorsCount++) {

                    linearLayoutItemColor[colorsCount] = new LinearLayout(
                            mContext);
                    // Here each color block wraps its content instead of filling the row's width.
                    linearLayoutItemColor[colorsCount]
                            .setLayoutParams(new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));

                    LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(
                            125,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    LP.setMargins(15, 0, 0, 0);
                    colorType[colorsCount] = new TextView(mContext);
                    colorType[colorsCount].setLayoutParams(LP);


                    edItemColorQuantity[colorsCount] = new EditText(
                            mContext);
                    edItemColorQuantity[colorsCount]
                            .setLayoutParams(new ViewGroup.LayoutParams(
                                    95,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                    edItemColorQuantity[colorsCount].setRawInputType(InputType.TYPE_CLASS_NUMBER
                            | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                    edItemColorQuantity[colorsCount].setSingleLine();
                    // The tag holds the index that the key handler uses to reach the next field.
                    edItemColorQuantity[colorsCount].setTag(colorsCount);
                    edItemColorQuantity[colorsCount].setSingleLine(false);
                    edItemColorQuantity[colorsCount].setInputType(InputType.TYPE_CLASS_NUMBER
                            | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                    edItemColorQuantity[colorsCount].setFilters(this.filters);
                    // On the last field it validates only the multi-color split, whatever button
                    // is checked, and sets the host's colorType to multi-color before validating.
                    // Earlier fields move focus on and force the keyboard up.
                    edItemColorQuantity[colorsCount].setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            if (event.getAction() == KeyEvent.ACTION_DOWN &&
                                    (keyCode == KeyEvent.KEYCODE_ENTER || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER))) {
                                int nextItem = (int) v.getTag();

                                if (nextItem < (totalColorOfParticularItem - 1)) {
                                    edItemColorQuantity[nextItem + 1].requestFocus();
                                    InputMethodManager inputMethodManager =
                                            (InputMethodManager) mContext
                                                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
                                    inputMethodManager.showSoftInput(
                                            edItemColorQuantity[nextItem + 1],
                                            InputMethodManager.SHOW_FORCED);
                                } else {
                                    ((TakeOrderColorDialogManage) mContext).selectedItemQuantity = 0;
                                    ((TakeOrderColorDialogManage) mContext).colorType = COLOR_TYPE_MULTI_COLOR;
                                    // Per color, this list gets a map with id, code and text for a
                                    // positive entry, a map of blanks for a blank field, and
                                    // nothing for a zero or negative entry. Such an entry
                                    // therefore shifts the positions of later colors in the list.
                                    List<HashMap<String, String>> hashMapSelectedColorListForCalCulation = new ArrayList<>();
                                    for (int s = 0; s < totalColorOfParticularItem; s++) {
                                        if (!edItemColorQuantity[s].getText().toString().equals("")) {
                                            if (Integer.parseInt(edItemColorQuantity[s].getText()
                                                    .toString()) > 0) {
                                                HashMap<String, String> hashMapselectedquantity = new HashMap<>();
                                                hashMapselectedquantity.put("ITEM_COLOR_ID", mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(s).getColorId());
                                                hashMapselectedquantity.put("ITEM_COLOR_CODE", mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(s).getColorCode());
                                                hashMapselectedquantity.put("ITEM_COLOR_QUANTITY", edItemColorQuantity[s].getText().toString());
                                                hashMapSelectedColorListForCalCulation.add(hashMapselectedquantity);
                                                ((TakeOrderColorDialogManage) mContext).selectedItemQuantity += Integer.parseInt(edItemColorQuantity[s].getText().toString());
                                            }
                                        } else {
                                            HashMap<String, String> hashMapselectedquantity = new HashMap<>();
                                            hashMapselectedquantity.put("ITEM_COLOR_ID", "");
                                            hashMapselectedquantity.put("ITEM_COLOR_CODE", "");
                                            hashMapselectedquantity.put("ITEM_COLOR_QUANTITY", "");
                                            hashMapSelectedColorListForCalCulation.add(hashMapselectedquantity);
                                        }
                                    }
                                    Log.d("TAG", "" + hashMapSelectedColorListForCalCulation);
                                    // There is no separate zero check on this path. The sum, as
                                    // text, must equal the input field's text, for example entries
                                    // 2 and 3 against "5". Otherwise the host's MULTI_COLOR_SIZE
                                    // message is shown and the dialog stays open.
                                    if (!String.valueOf(((TakeOrderColorDialogManage) mContext).selectedItemQuantity).equals(inputItemQty.getText().toString())) {
                                        Toast.makeText(mContext, ((TakeOrderColorDialogManage) mContext).MULTI_COLOR_SIZE, Toast.LENGTH_LONG).show();
                                    } else {
                                        // On success the input field gets the sum back and the
                                        // color button reads "Multi color". The host's
                                        // hashMapSelectedColorList is not changed on this path.
                                        inputItemQty.setText(String.valueOf(((TakeOrderColorDialogManage) mContext).selectedItemQuantity));
                                        inputBtnColor.setText("Multi color");
                                        color_dialog.dismiss();
                                    }
                                }
                                return true;
                            }
                            return false;
                        }
                    });


                    // Added before the prefill below, so prefilling a field runs this watcher
                    // while later fields are still null. That is why each loop skips null entries.
                    // The watcher can also open ErrorScreen during set-up if a prefilled value
                    // exceeds stock.
                    edItemColorQuantity[colorsCount].addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                            for (int j = 0; j < totalColorOfParticularItem; j++) {
                                if (edItemColorQuantity[j] != null && !edItemColorQuantity[j].getText().toString().equals("")) {


                                    Log.e("selected object number", selectedObjectNumberOfSubCategory);

                                    try {

                                        // Skips the stock check when there is no stock list or
                                        // when the controller's isOpenOrder field is true. The sum
                                        // below still runs.
                                        if (null == mSelectedItemModifyStockList
                                                || ColorDialogController.this.isOpenOrder) {
                                            continue;
                                        }


                                        for (int i = 0; i < mSelectedItemModifyStockList.size(); i++) {


                                            // Matches stock by size id against the color id. Only
                                            // the over-stock case acts: the field is blanked,
                                            // txtRemains is reset to the input quantity and
                                            // ErrorScreen opens. An entry within stock leaves the
                                            // field error as it is.
                                            if (mSelectedItemModifyStockList.get(i).
                                                    getSizeIdStock().equals
                                                    ((mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).
                                                            getColor().get(j).getColorId()))) {

                                                try {
                                                    if (Integer.parseInt(mSelectedItemModifyStockList.get(i).getStockTotalQuantity()) < Integer.parseInt(edItemColorQuantity[j].getText().toString() + "")) {
                                                        edItemColorQuantity[j].setText("");
                                                        txtRemains.setText(inputItemQty.getText().toString());
                                                        Intent intent = new Intent(mContext, ErrorScreen.class);
                                                        intent.putExtra("title", "");
                                                        intent.putExtra("description", "Quantity more than stock available");
                                                        intent.putExtra("savedCode", "");
                                                        mContext.startActivity(intent);
                                                    }

                                                } catch (Exception e) {

                                                }

                                            }

                                        }


                                    } catch (Exception e) {
                                    }

                                }

                            }

                            // Sums every non-blank field, negatives included. A field that fails
                            // to parse is blanked and ErrorScreen opens.
                            int totalQtyColor = 0;

                            for (int j = 0; j < totalColorOfParticularItem; j++) {

                                if (edItemColorQuantity[j] != null && !edItemColorQuantity[j].getText().toString().equals("")) {
                                    try {
                                        totalQtyColor += Integer.parseInt(edItemColorQuantity[j].getText().toString());
                                        Integer.parseInt(edItemColorQuantity[j].getText().toString());
                                    } catch (Exception e) {
                                        edItemColorQuantity[j].setText("");
                                        Intent in = new Intent(mContext, ErrorScreen.class);
                                        in.putExtra("title", "Number error");
                                        in.putExtra("description", "Quantity entered is more than available stock");
                                        in.putExtra("savedCode", "");
                                        mContext.startActivity(in);
                                    }
                                }
                            }
                            try {
                                // Remaining is the input field's quantity minus the sum: an input
                                // of "12" with entries 5 and 4 gives 3. A non-numeric input field
                                // opens ErrorScreen.
                                int totalRemains = Integer.parseInt(inputItemQty.getText().toString());
                                int remains = totalRemains - totalQtyColor;
                                txtRemains.setText(String.valueOf(remains));
                                color_dialog.setTitle(((TakeOrderColorDialogManage) mContext).getColorDialogTitle(String.valueOf(remains), inputItemQty.getText().toString()));
                            } catch (Exception e) {
                                Intent in = new Intent(mContext, ErrorScreen.class);
                                in.putExtra("title", "Number error");
                                in.putExtra("description", "Quantity entered is more than available stock");
                                in.putExtra("savedCode", "");
                                mContext.startActivity(in);
                            }

                        }
                    });


                    // Labels follow the same rule as in the other dialogs, with the color codes
                    // taken from the selected sub-category: "CODE(stock)" on a size-code match,
                    // "CODE(0)" otherwise, and the plain code without stock.
                    if (_isStockApplicable) {

                        if (mSelectedItemModifyStockList != null && mSelectedItemModifyStockList.size() > 0) {

                            boolean isStockAvailable = false;

                            for (int i = 0; i < mSelectedItemModifyStockList.size(); i++) {
                                if (mSelectedItemModifyStockList.get(i).getSizeCodeStock().
                                        equals(
                                                (mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).
                                                        getColor().get(colorsCount).getColorCode()))) {

                                    String colorStock = mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(colorsCount).getColorCode() + "(" + mSelectedItemModifyStockList.get(i).getStockTotalQuantity() + ")";
                                    colorType[colorsCount].setText(colorStock);

                                    isStockAvailable = true;
                                }
                            }
                            if (!isStockAvailable) {
                                colorType[colorsCount].setText(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(colorsCount).getColorCode() + "(0)");
                            }


                        } else {
                            colorType[colorsCount].setText(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(colorsCount).getColorCode() + "(0)");
                        }


                    } else {
                        colorType[colorsCount].setText(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(colorsCount).getColorCode());
                    }

                    // The prefill takes ITEM_COLOR_QUANTITY from the host list at the same
                    // position as the color, so the list needs one entry per color, in order. The
                    // OK button below builds it that way as long as no field holds zero or a
                    // negative number.
                    if (((TakeOrderColorDialogManage) mContext).hashMapSelectedColorList.size() >= colorsCount + 1) {

                        if (((TakeOrderColorDialogManage) mContext).hashMapSelectedColorList != null && ((TakeOrderColorDialogManage) mContext).hashMapSelectedColorList.size() != 0) {
                            edItemColorQuantity[colorsCount].setText(((TakeOrderColorDialogManage) mContext).hashMapSelectedColorList.get(colorsCount).get("ITEM_COLOR_QUANTITY"));
                        }
                    }

                    linearLayoutItemColor[colorsCount].addView(colorType[colorsCount]);
                    linearLayoutItemColor[colorsCount]
                            .addView(edItemColorQuantity[colorsCount]);

                    // only the very first row is created here, later rows are created in the else branch
                    if (onCreateNewRowInColorDialog) {
                        // First pass only: focus goes to the first color's field and the first row
                        // container is created.
                        edItemColorQuantity[0].requestFocus();
                        linlayItemColor = new LinearLayout(mContext);
                        linlayItemColor
                                .setLayoutParams(new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                        onCreateNewRowInColorDialog = false;
                    }
                    // With the normal layout the base is 3, so 7 colors give the rows 0-2, 3-5 and
                    // 6. The bound moves from 3 to 6 to 9 as each new row starts.
                    if (colorsCount < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {
                        linlayItemColor.addView(linearLayoutItemColor[colorsCount]);
                        boolean isRowOpen;
                        if (colorsCount == TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1) {
                            layoutMultiColor.addView(linlayItemColor);
                            isRowOpen = false;
                        } else {
                            isRowOpen = true;
                        }
                        if (isRowOpen && (colorsCount == totalColorOfParticularItem - 1)) {
                            layoutMultiColor.addView(linlayItemColor);
                        }

                    } else if (colorsCount >= TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {
                        linlayItemColor = new LinearLayout(mContext);
                        linlayItemColor
                                .setLayoutParams(new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                        linlayItemColor.addView(linearLayoutItemColor[colorsCount]);
                        if (isSmallLayoutActivated) {
                            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1 * (rowsChange);
                        } else {
                            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 3 * (rowsChange);
                        }
                        rowsChange++;
                        if (colorsCount == totalColorOfParticularItem - 1) {
                            layoutMultiColor.addView(linlayItemColor);
                        } else if (isSmallLayoutActivated) {
                            layoutMultiColor.addView(linlayItemColor);
                        }

                    }

                }

                Button btnColorOk = (Button) color_dialog
                        .findViewById(R.id.btn_color_ok);
                btnColorOk.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((TakeOrderColorDialogManage) mContext).selectedItemQuantity = 0;
                        // The host's selectedItemQuantity is reset just above for both branches.
                        // It then holds the confirmed quantity, or the partial sum when a split is
                        // refused.
                        if (rbAssorted.isChecked()) {
                            ((TakeOrderColorDialogManage) mContext).colorType = COLOR_TYPE_ASSORTED;
                            if (edAssortedColorQuantity.getText().toString().equals("")) {
                                // Empty text and the literal "0" are refused with a field error,
                                // and the dialog stays open.
                                edAssortedColorQuantity.setError(((TakeOrderColorDialogManage) mContext).getErrorString("fill quantity"));
                            } else if (edAssortedColorQuantity.getText().toString().equals("0")) {
                                edAssortedColorQuantity.setError(((TakeOrderColorDialogManage) mContext).getErrorString("Invalid quantity"));
                            } else {
                                try {
                                    ((TakeOrderColorDialogManage) mContext).selectedItemQuantity = Integer.parseInt(edAssortedColorQuantity.getText().toString());
                                    // The saved per-color list is cleared only when the assorted
                                    // quantity equals the quantity already in the input field.
                                    // With an input of "10", an assorted "10" clears the list and
                                    // an assorted "12" keeps it.
                                    if (inputItemQty.getText().toString().equals(String.valueOf(((TakeOrderColorDialogManage) mContext).selectedItemQuantity))) {
                                        ((TakeOrderColorDialogManage) mContext).hashMapSelectedColorList.clear();
                                    }
                                    inputItemQty.setText(String.valueOf(((TakeOrderColorDialogManage) mContext).selectedItemQuantity));
                                    // The input field gets the parsed quantity back and the color
                                    // button reads "Assorted". An overflowing value is caught,
                                    // blanked and sent to ErrorScreen.
                                    inputBtnColor.setText("Assorted");
                                    color_dialog.dismiss();
                                } catch (Exception e) {
                                    edAssortedColorQuantity.setText("");
                                    Intent in = new Intent(mContext, ErrorScreen.class);
                                    in.putExtra("title", "Number error");
                                    in.putExtra("description", "Quantity too large to process");
                                    in.putExtra("savedCode", "");
                                    mContext.startActivity(in);
                                }
                            }

                        } else if (rbMultiColor.isChecked()) {
                            ((TakeOrderColorDialogManage) mContext).colorType = COLOR_TYPE_MULTI_COLOR;
                            ((TakeOrderColorDialogManage) mContext).hashMapSelectedColorList = new ArrayList<>();
                            // The host list was replaced by a new empty one just above, before
                            // validation, so a split refused below still leaves these new maps on
                            // the host. Positive entries add a map, blank ones add a map of
                            // blanks, and zero or negative ones add nothing.
                            for (int s = 0; s < totalColorOfParticularItem; s++) {
                                if (!edItemColorQuantity[s].getText().toString().equals("")) {
                                    if (Integer.parseInt(edItemColorQuantity[s].getText()
                                            .toString()) > 0) {
                                        HashMap<String, String> hashMapselectedquantity = new HashMap<>();
                                        hashMapselectedquantity.put("ITEM_COLOR_ID", mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(s).getColorId());
                                        hashMapselectedquantity.put("ITEM_COLOR_CODE", mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(s).getColorCode());
                                        hashMapselectedquantity.put("ITEM_COLOR_QUANTITY", edItemColorQuantity[s].getText().toString());
                                        // Stock figures come from the entry whose size id equals
                                        // the color id. When a stock list exists but nothing
                                        // matches, the three stock keys are absent from the map;
                                        // when there is no list, they are "0".
                                        if (mSelectedItemModifyStockList != null) {
                                            for (int i = 0; i < mSelectedItemModifyStockList.size(); i++) {
                                                if (mSelectedItemModifyStockList.get(i).getSizeIdStock().equals((mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(s).getColorId()))) {
                                                    hashMapselectedquantity.put("ITEM_COLOR_DISTRIBUTOR_SIZE", mSelectedItemModifyStockList.get(i).getDistributorStockQuantity());
                                                    hashMapselectedquantity.put("ITEM_COLOR_NDC_SIZE", mSelectedItemModifyStockList.get(i).getNdcStockQunatity());
                                                    hashMapselectedquantity.put("ITEM_COLOR_TOTAL", mSelectedItemModifyStockList.get(i).getStockTotalQuantity());
                                                }
                                            }
                                        } else {
                                            hashMapselectedquantity.put("ITEM_COLOR_DISTRIBUTOR_SIZE", "0");
                                            hashMapselectedquantity.put("ITEM_COLOR_NDC_SIZE", "0");
                                            hashMapselectedquantity.put("ITEM_COLOR_TOTAL", "0");
                                        }
                                        ((TakeOrderColorDialogManage) mContext).hashMapSelectedColorList.add(hashMapselectedquantity);
                                        ((TakeOrderColorDialogManage) mContext).selectedItemQuantity += Integer.parseInt(edItemColorQuantity[s].getText().toString());
                                    }
                                } else {
                                    // A blank field keeps its position with a map of six empty
                                    // values.
                                    HashMap<String, String> hashMapselectedquantity = new HashMap<>();
                                    hashMapselectedquantity.put("ITEM_COLOR_ID", "");
                                    hashMapselectedquantity.put("ITEM_COLOR_CODE", "");
                                    hashMapselectedquantity.put("ITEM_COLOR_QUANTITY", "");
                                    hashMapselectedquantity.put("ITEM_COLOR_DISTRIBUTOR_SIZE", "");
                                    hashMapselectedquantity.put("ITEM_COLOR_NDC_SIZE", "");
                                    hashMapselectedquantity.put("ITEM_COLOR_TOTAL", "");
                                    ((TakeOrderColorDialogManage) mContext).hashMapSelectedColorList.add(hashMapselectedquantity);
                                }

                            }
                            Log.d("TAG", "" + ((TakeOrderColorDialogManage) mContext).hashMapSelectedColorList);
                            // A zero sum, or a sum whose text differs from the input field, is
                            // refused with a toast and the dialog stays open. For example, entries
                            // 4 and 2 pass against "6".
                            if (((TakeOrderColorDialogManage) mContext).selectedItemQuantity == 0) {

                                Toast.makeText(mContext, "Please fill quantity in any color or choose assorted type", Toast.LENGTH_LONG).show();
                            } else if (!String.valueOf(((TakeOrderColorDialogManage) mContext).selectedItemQuantity).equals(inputItemQty.getText().toString())) {
                                Toast.makeText(mContext, "Multi color quantity not equal to total quantity", Toast.LENGTH_LONG).show();
                            } else {
                                inputItemQty.setText(String.valueOf(((TakeOrderColorDialogManage) mContext).selectedItemQuantity));
                                // On success the button reads "Multi Color" and the input field
                                // holds the confirmed sum.
                                inputBtnColor.setText("Multi Color");
                                color_dialog.dismiss();

                            }
                        }
                    }
                });

                color_dialog.show();
                // Any dismissal, confirmed or not, sets color_dialog_state on the host back to
                // false.
                color_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ((TakeOrderColorDialogManage) mContext).color_dialog_state = false;
                    }
                });

            }


        }


    }

}
