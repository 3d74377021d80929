/*
 * Shows one past order: the header totals and any order-level scheme come from Intent extras in
 * onCreate, while the line items and combo discounts are loaded from the local database by
 * FetchOrderDetailsHistoryListByOrderId using the order id extra. That task fills
 * mOrderDetailsHistoryList and mOrderComboDiscountHistoryList on a worker thread. It then attaches
 * orderBaseAdapter on the UI thread, and the adapter reads those two fields directly. The adapter
 * shows one flat list: order detail rows first, then combo discount rows, with a caption above the
 * first combo row. Discount rows are drawn in red with negative totals, and accepted amounts or
 * quantities are shown instead of the ordered ones whenever they are present.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.pernodricard.dao.OrderDetailsHistoryDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;

import java.util.List;

public class OrderDetailsHistoryActivity extends Activity {

    /**
     * Header views, looked up once in onCreate and written only there, from the Intent extras
     * rather than from the database rows.
     */
    TextView txtDistributorName, txtNetTotalPrice,
            txtGrandTotalPrice, txtSchemeTotalPrice, txtFreeItemName,
            txtFreeItemCode, txtFreeItemQuantity;
    /**
     * Stays without an adapter until the background load finishes and finds at least one order
     * detail row.
     */
    ListView listview;
    /**
     * Row layout id, set in onCreate and inflated by orderBaseAdapter.getView for each row that
     * has no recycled view.
     */
    int resource;
    /**
     * Shared by the task: onPreExecute creates and shows it, and onPostExecute dismisses it if it
     * is still showing.
     */
    ProgressDialog pd;
    SoloApplication app;

    /**
     * Null until doInBackground assigns it. getCount calls size() on it without a null check, so
     * the adapter must not exist before this list is non-null; onPostExecute ensures that by
     * creating the adapter only for a non-empty list.
     */
    List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList = null;
    /**
     * May stay null after loading; getCount counts a null list as zero rows, so an order without
     * combo discounts shows only its detail rows.
     */
    List<OrderComboDiscountHistoryDAO> mOrderComboDiscountHistoryList = null;

    /**
     * Taken from the KEY_ORDER_ID extra and used as the key for both database queries in
     * doInBackground.
     */
    String serverOrderId = null;

    /**
     * Codes for an item's color type, read from the row's string with Integer.parseInt; they
     * choose whether the color column shows a fixed label or the item's own color name.
     */
    public static final int COLOR_TYPE_NO_COLOR = 1;
    public static final int COLOR_TYPE_ASSORTED = 2;
    public static final int COLOR_TYPE_MULTI_COLOR = 3;

    /**
     * Status codes as stored on an order detail row, compared as strings against getStatus() and
     * mapped to the SHOW_ORDER_STATUS_ labels below.
     */
    public static final String ORDER_STATUS_NEW = "1";
    public static final String ORDER_STATUS_ACCEPTED = "2";
    public static final String ORDER_STATUS_REJECTED = "3";

    public static final String SHOW_ORDER_STATUS_NEW = "New";
    public static final String SHOW_ORDER_STATUS_ACCEPTED = "Accepted";
    public static final String SHOW_ORDER_STATUS_REJECTED = "REJECTED";
    ScrollView scrollView;

    /**
     * Fixed labels for the color column of no-color and assorted items; multi-color items show
     * their own color name.
     */
    public static final String SHOW_ITEM_COLOR_NO_COLOR = "No Color";
    public static final String SHOW_ITEM_COLOR_ASSORTED = "Assorted";

    /**
     * Extra names that the code starting this activity must use; every value is read back as a
     * String with getStringExtra, so numbers must be passed as strings.
     */
    public static final String KEY_ORDER_ID = "order_id";
    public static final String KEY_DISTRIBUTOR_NAME = "distributor_name";
    public static final String KEY_NET_TOTAL_PRICE = "net_total_price";
    public static final String KEY_GRAND_TOTAL_PRICE = "grand_total_price";
    public static final String KEY_SCHEME_TOTAL_PRICE = "scheme_total_price";
    public static final String KEY_SCHEME_ITEM_NAME = "scheme_item_name";
    public static final String KEY_SCHEME_ITEM_CODE = "scheme_item_code";
    public static final String KEY_SCHEME_ITEM_QUANTITY = "scheme_item_quantity";

    /**
     * The scheme type chooses the header scheme text in onCreate, and the percentage is the number
     * printed before "% Off" for a percentage scheme.
     */
    public static final String KEY_SCHEME_TYPE = "scheme_type";
    public static final String KEY_SCHEME_PERCENTAGE = "scheme_percentage";

    /**
     * Discount type codes used for the header scheme and for discount rows in the order list;
     * combo rows compare against the literals "1", "2" and "3", which are the same values.
     */
    public static final String DISCOUNT_TYPE_PERCENTAGE = "1";
    public static final String DISCOUNT_TYPE_CASH = "2";
    public static final String DISCOUNT_TYPE_FOC = "3";

    /**
     * These start empty, but onCreate overwrites each one with getStringExtra, which returns null
     * for any extra that was not supplied.
     */
    String distributorName = "";
    String netTotalPrice = "";
    String grandTotalPrice = "";
    String schemeTotalPrice = "";
    String freeItemName = "";
    String freeItemCode = "";
    String freeItemQuantity = "";

    String schemeType = "";
    String schemePercentage = "";
    private String check = "";

    /**
     * Reads the extras, picks the orientation, fills the header and starts the load. Views must be
     * found before any text is set, and the task is started last because its onPostExecute uses
     * listview.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        app = (SoloApplication) this.getApplication();

        // Each extra is stored as it comes; no defaults are put in for missing keys.
        Intent i = getIntent();
        if (i != null) {
            serverOrderId = i.getStringExtra(KEY_ORDER_ID);
            distributorName = i.getStringExtra(KEY_DISTRIBUTOR_NAME);
            netTotalPrice = i.getStringExtra(KEY_NET_TOTAL_PRICE);
            grandTotalPrice = i.getStringExtra(KEY_GRAND_TOTAL_PRICE);
            schemeTotalPrice = i.getStringExtra(KEY_SCHEME_TOTAL_PRICE);

            freeItemName = i.getStringExtra(KEY_SCHEME_ITEM_NAME);
            freeItemCode = i.getStringExtra(KEY_SCHEME_ITEM_CODE);
            freeItemQuantity = i.getStringExtra(KEY_SCHEME_ITEM_QUANTITY);

            schemeType = i.getStringExtra(KEY_SCHEME_TYPE);
            schemePercentage = i.getStringExtra(KEY_SCHEME_PERCENTAGE);
        }

        // Keeps only the screen-size bits of screenLayout. Every case sets the same layout, so
        // only the orientation differs: small and normal screens get portrait, while large screens
        // and anything else (extra-large or undefined) get landscape.
        int screenSize = getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                setContentView(R.layout.order_details_history_list);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                setContentView(R.layout.order_details_history_list);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                setContentView(R.layout.order_details_history_list);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                setContentView(R.layout.order_details_history_list);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }

        // Kept in a field so the inner adapter can inflate rows without knowing the layout itself.
        resource = R.layout.order_details_history_list_item;

        listview = (ListView) findViewById(R.id.order_details_history_list_large);
        txtDistributorName = (TextView) findViewById(R.id.order_details_history_distributor_name);
        txtNetTotalPrice = (TextView) findViewById(R.id.order_details_history_net_total_price);
        txtGrandTotalPrice = (TextView) findViewById(R.id.order_details_history_grand_total);

        txtFreeItemName = (TextView) findViewById(R.id.order_details_history_invoice_scheme_item_name);
        txtFreeItemCode = (TextView) findViewById(R.id.order_details_history_invoice_scheme_item_code);
        txtFreeItemQuantity = (TextView) findViewById(R.id.order_details_history_invoice_scheme_item_quantity);
        txtSchemeTotalPrice = (TextView) findViewById(R.id.order_details_history_total_scheme_price);

        // A non-empty scheme type means a scheme total is shown and described; otherwise the
        // scheme cell shows "-". In both branches the net and grand totals must be numeric
        // strings, since parseDouble throws NumberFormatException otherwise. For example, "1234.5"
        // becomes "1234.50", and "%.2f" uses the default locale's decimal separator.
        if (schemeType != null && !schemeType.equals("")) {
            txtNetTotalPrice.setText(String.format("%.2f",
                    Double.parseDouble(netTotalPrice)));
            txtSchemeTotalPrice.setText(String.format("%.2f",
                    Double.parseDouble(schemeTotalPrice)));
            txtGrandTotalPrice.setText(String.format("%.2f",
                    Double.parseDouble(grandTotalPrice)));

            // The scheme text depends on the type: percentage with schemePercentage "10" gives
            // "10% Off", cash with scheme total "250" gives "Rs. 250.00 Off", and free-of-charge
            // fills the free item's name, code and quantity views. Any other type leaves those
            // views as the layout defines them.
            if (schemeType.equals(DISCOUNT_TYPE_PERCENTAGE)) {
                txtFreeItemName.setText(schemePercentage + "% Off");
            } else if (schemeType.equals(DISCOUNT_TYPE_CASH)) {
                txtFreeItemName.setText("Rs. "
                        + String.format("%.2f",
                        Double.parseDouble(schemeTotalPrice)) + " Off");
            } else if (schemeType.equals(DISCOUNT_TYPE_FOC)) {
                txtFreeItemName.setText(freeItemName);
                txtFreeItemCode.setText(freeItemCode);
                txtFreeItemQuantity.setText(freeItemQuantity);
            }
        } else {
            txtNetTotalPrice.setText(String.format("%.2f",
                    Double.parseDouble(netTotalPrice)));
            txtSchemeTotalPrice.setText("-");
            txtGrandTotalPrice.setText(String.format("%.2f",
                    Double.parseDouble(grandTotalPrice)));
        }

        // The distributor view keeps its layout text unless a non-empty name was passed.
        if (!distributorName.equals("")) {
            txtDistributorName.setText(distributorName);
        }

        // The listener is registered with an empty body, so tapping a row has no effect.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position,
                                    long id) {

            }
        });

        // Sets the background colour of the screen's root layout from the bg_color resource.
        RelativeLayout rel = (RelativeLayout) findViewById(R.id.rel_order_detail_history);
        rel.setBackgroundColor(getResources().getColor(R.color.bg_color));
        // Loads the rows off the UI thread, so the list stays empty until onPostExecute attaches
        // the adapter.
        new FetchOrderDetailsHistoryListByOrderId().execute();
    }

    /**
     * Maps list positions onto two lists: positions 0 to n-1 index the order detail list of size
     * n, and the following positions index the combo list at position minus n. getItem and
     * getItemId return fixed values, so rows are reached only through getView.
     */
    public class orderBaseAdapter extends BaseAdapter {
        /**
         * For example, 3 order rows and 2 combo rows give 5; positions 3 and 4 then map to combo
         * indexes 0 and 1.
         */
        public int getCount() {
            int size = 0;
            if (mOrderComboDiscountHistoryList != null) {
                size = mOrderComboDiscountHistoryList.size();
            }
            return size + mOrderDetailsHistoryList.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Caches a row's views so findViewById runs only when a row is inflated, not on every
         * recycle.
         */
        class ViewHolder {
            public TextView txtItemName;
            public TextView txtItemCode;
            public TextView txtItemColor;
            public TextView txtItemPrice;
            public TextView txtItemQuantity;
            public TextView txtItemQuantityAccepted;
            public TextView txtItemTotal;
            public TextView txtItemStatus;
            /**
             * Caption shown above the combo group; getView makes it visible only on the first
             * combo row.
             */
            public TextView txtComboSchemes;

            public LinearLayout llRoot;

        }

        /**
         * Fills one row. A recycled view keeps the colors, visibility and texts of whatever row it
         * showed before, so each branch sets the colors and caption visibility it needs. Order
         * rows and combo rows are filled from different lists.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;

            // Only a fresh row is inflated. The gradient background is set once here, because a
            // recycled view still has it.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = getLayoutInflater().inflate(resource, parent,
                        false);
                LinearLayout ll = (LinearLayout) convertView
                        .findViewById(R.id.lin_order_details_history_list_item);

                Drawable d = getResources().getDrawable(R.drawable.gradient_bg);
                ll.setBackgroundDrawable(d);

                holder.llRoot = (LinearLayout) convertView
                        .findViewById(R.id.order_details_history_root);
                holder.txtItemName = (TextView) convertView
                        .findViewById(R.id.order_details_history_item_name);
                holder.txtItemCode = (TextView) convertView
                        .findViewById(R.id.order_details_history_item_code);
                holder.txtItemColor = (TextView) convertView
                        .findViewById(R.id.order_details_history_item_color);
                holder.txtItemPrice = (TextView) convertView
                        .findViewById(R.id.order_details_history_item_price);
                holder.txtItemQuantity = (TextView) convertView
                        .findViewById(R.id.order_details_history_item_quantity);
                holder.txtItemQuantityAccepted = (TextView) convertView
                        .findViewById(R.id.order_details_history_item_quantity_accepted);
                holder.txtItemTotal = (TextView) convertView
                        .findViewById(R.id.order_details_history_item_total);
                holder.txtItemStatus = (TextView) convertView
                        .findViewById(R.id.order_details_history_item_status);
                holder.txtComboSchemes = (TextView) convertView
                        .findViewById(R.id.order_details_history_combo_txt);

                // The holder is attached as the tag, so the lookup below works the same for fresh
                // and recycled rows.
                convertView.setTag(holder);

            }
            holder = (ViewHolder) convertView.getTag();
            // Positions below the order list size are order detail rows; the rest are combo
            // discount rows.
            if (position < mOrderDetailsHistoryList.size()) {
                // The caption is hidden because this view may have been the first combo row before
                // it was recycled.
                holder.txtComboSchemes.setVisibility(View.GONE);
                // Maps the stored status code to its label. An unknown code leaves orderStatus
                // null, and that null is later passed to the status view for item rows.
                String orderStatus = null;
                if (mOrderDetailsHistoryList.get(position).getStatus()
                        .equals(ORDER_STATUS_NEW)) {
                    orderStatus = SHOW_ORDER_STATUS_NEW;
                } else if (mOrderDetailsHistoryList.get(position).getStatus()
                        .equals(ORDER_STATUS_ACCEPTED)) {
                    orderStatus = SHOW_ORDER_STATUS_ACCEPTED;
                } else if (mOrderDetailsHistoryList.get(position).getStatus()
                        .equals(ORDER_STATUS_REJECTED)) {
                    orderStatus = SHOW_ORDER_STATUS_REJECTED;
                }
                // Type "2" rows are discount lines. All eight text views turn red, and the
                // discount type then chooses the name text. Color and status show "-", and the
                // total is shown negative, using the accepted total when present and the ordered
                // total otherwise.
                if (mOrderDetailsHistoryList.get(position).getType()
                        .equals(String.valueOf(2))) {
                    holder.txtItemColor
                            .setTextColor(Color.parseColor("#FF0000"));
                    holder.txtItemName
                            .setTextColor(Color.parseColor("#FF0000"));
                    holder.txtItemCode
                            .setTextColor(Color.parseColor("#FF0000"));
                    holder.txtItemStatus.setTextColor(Color
                            .parseColor("#FF0000"));
                    holder.txtItemPrice.setTextColor(Color.parseColor("#FF0000"));
                    holder.txtItemQuantity.setTextColor(Color
                            .parseColor("#FF0000"));
                    holder.txtItemQuantityAccepted.setTextColor(Color
                            .parseColor("#FF0000"));
                    holder.txtItemTotal
                            .setTextColor(Color.parseColor("#FF0000"));

                    // Percentage discount: the name shows the percentage, such as "5% Off", and
                    // the total becomes negative, so an accepted total of "42.5" shows as
                    // "-42.50".
                    if (String.valueOf(
                            mOrderDetailsHistoryList.get(position)
                                    .getDiscountType()).equals(
                            DISCOUNT_TYPE_PERCENTAGE)) {
                        holder.txtItemColor.setText("-");
                        holder.txtItemName
                                .setText(mOrderDetailsHistoryList.get(position)
                                        .getDiscountPercentage() + "% Off");
                        holder.txtItemCode.setText("-");
                        holder.txtItemStatus.setText("-");
                        if (mOrderDetailsHistoryList.get(position)
                                .getAcceptedTotal() != null
                                && !mOrderDetailsHistoryList.get(position)
                                .getAcceptedTotal().equals("")) {
                            holder.txtItemTotal.setText("-"
                                    + String.format(
                                    "%.2f",
                                    Double.parseDouble(mOrderDetailsHistoryList
                                            .get(position)
                                            .getAcceptedTotal())));
                        } else {
                            holder.txtItemTotal.setText("-"
                                    + String.format(
                                    "%.2f",
                                    Double.parseDouble(mOrderDetailsHistoryList
                                            .get(position).getTotal())));
                        }
                    } else if (String.valueOf(
                            mOrderDetailsHistoryList.get(position)
                                    .getDiscountType()).equals(
                            DISCOUNT_TYPE_CASH)) {
                        // Cash discount: the name shows the accepted total or the total as a raw
                        // string, such as "Rs. 150 Off", while the total column shows the same
                        // amount formatted as "-150.00".
                        holder.txtItemColor.setText("-");

                        if (mOrderDetailsHistoryList.get(position)
                                .getAcceptedTotal() != null
                                && !mOrderDetailsHistoryList.get(position)
                                .getAcceptedTotal().equals("")) {
                            holder.txtItemName.setText("Rs. "
                                    + mOrderDetailsHistoryList.get(position)
                                    .getAcceptedTotal() + " Off");
                        } else {
                            holder.txtItemName.setText("Rs. "
                                    + mOrderDetailsHistoryList.get(position)
                                    .getTotal() + " Off");
                        }
                        holder.txtItemCode.setText("-");
                        holder.txtItemStatus.setText("-");
                        if (mOrderDetailsHistoryList.get(position)
                                .getAcceptedTotal() != null
                                && !mOrderDetailsHistoryList.get(position)
                                .getAcceptedTotal().equals("")) {
                            holder.txtItemTotal.setText("-"
                                    + String.format(
                                    "%.2f",
                                    Double.parseDouble(mOrderDetailsHistoryList
                                            .get(position)
                                            .getAcceptedTotal())));
                        } else {
                            holder.txtItemTotal.setText("-"
                                    + String.format(
                                    "%.2f",
                                    Double.parseDouble(mOrderDetailsHistoryList
                                            .get(position).getTotal())));
                        }
                    } else if (String.valueOf(
                            mOrderDetailsHistoryList.get(position)
                                    .getDiscountType()).equals(DISCOUNT_TYPE_FOC)) {
                        // Free-of-charge discount: the name and code are taken from the row's item
                        // fields instead of "-".
                        holder.txtItemColor.setText("-");
                        holder.txtItemName
                                .setText(mOrderDetailsHistoryList.get(position)
                                        .getItemName());
                        holder.txtItemCode
                                .setText(mOrderDetailsHistoryList.get(position)
                                        .getItemCode());
                        holder.txtItemStatus.setText("-");
                        if (mOrderDetailsHistoryList.get(position)
                                .getAcceptedTotal() != null
                                && !mOrderDetailsHistoryList.get(position)
                                .getAcceptedTotal().equals("")) {
                            holder.txtItemTotal.setText("-"
                                    + String.format(
                                    "%.2f",
                                    Double.parseDouble(mOrderDetailsHistoryList
                                            .get(position)
                                            .getAcceptedTotal())));
                        } else {
                            holder.txtItemTotal.setText("-"
                                    + String.format(
                                    "%.2f",
                                    Double.parseDouble(mOrderDetailsHistoryList
                                            .get(position).getTotal())));
                        }
                    }

                } else if (mOrderDetailsHistoryList.get(position).getType()
                        .equals(String.valueOf(1))) {
                    // Type "1" rows are ordinary items. Their colors are reset to txt_color
                    // because the recycled view may have been a red discount or combo row.
                    int TextColor = getResources().getColor(R.color.txt_color);
                    holder.txtItemColor.setTextColor(TextColor);
                    holder.txtItemName.setTextColor(TextColor);
                    holder.txtItemCode.setTextColor(TextColor);
                    holder.txtItemStatus.setTextColor(TextColor);
                    holder.txtItemPrice.setTextColor(TextColor);
                    holder.txtItemQuantity.setTextColor(TextColor);
                    holder.txtItemQuantityAccepted.setTextColor(TextColor);
                    holder.txtItemTotal.setTextColor(TextColor);

                    // A null color type counts as no color. A non-numeric value makes parseInt
                    // throw, and a number outside 1 to 3 matches no branch, which leaves the name,
                    // code, status and total untouched.
                    int colorType = COLOR_TYPE_NO_COLOR;
                    if (mOrderDetailsHistoryList.get(position).getColorType() != null) {
                        colorType = Integer.parseInt(mOrderDetailsHistoryList
                                .get(position).getColorType());
                    }

                    // No-color item: a fixed color label plus the item's name, code, status label
                    // and a positive total, using the accepted total when present.
                    if (colorType == COLOR_TYPE_NO_COLOR) {

                        holder.txtItemColor.setText(SHOW_ITEM_COLOR_NO_COLOR);
                        holder.txtItemName
                                .setText(mOrderDetailsHistoryList.get(position)
                                        .getItemName());
                        holder.txtItemCode
                                .setText(mOrderDetailsHistoryList.get(position)
                                        .getItemCode());
                        holder.txtItemStatus.setText(orderStatus);
                        if (mOrderDetailsHistoryList.get(position)
                                .getAcceptedTotal() != null
                                && !mOrderDetailsHistoryList.get(position)
                                .getAcceptedTotal().equals("")) {
                            // Item totals have no minus sign; for example, an accepted total of
                            // "300" shows as "300.00".
                            holder.txtItemTotal.setText(String.format(
                                    "%.2f",
                                    Double.parseDouble(mOrderDetailsHistoryList
                                            .get(position)
                                            .getAcceptedTotal())));
                        } else {
                            holder.txtItemTotal.setText(String.format(
                                    "%.2f",
                                    Double.parseDouble(mOrderDetailsHistoryList
                                            .get(position).getTotal())));
                        }
                    } else if (colorType == COLOR_TYPE_ASSORTED) {
                        // Assorted item: filled the same way as a no-color item, apart from the
                        // color label.
                        holder.txtItemColor.setText(SHOW_ITEM_COLOR_ASSORTED);
                        holder.txtItemName
                                .setText(mOrderDetailsHistoryList.get(position)
                                        .getItemName());
                        holder.txtItemCode
                                .setText(mOrderDetailsHistoryList.get(position)
                                        .getItemCode());
                        holder.txtItemStatus.setText(orderStatus);
                        if (mOrderDetailsHistoryList.get(position)
                                .getAcceptedTotal() != null
                                && !mOrderDetailsHistoryList.get(position)
                                .getAcceptedTotal().equals("")) {
                            holder.txtItemTotal.setText(String.format(
                                    "%.2f",
                                    Double.parseDouble(mOrderDetailsHistoryList
                                            .get(position)
                                            .getAcceptedTotal())));
                        } else {
                            holder.txtItemTotal.setText(String.format(
                                    "%.2f",
                                    Double.parseDouble(mOrderDetailsHistoryList
                                            .get(position).getTotal())));
                        }
                    } else if (colorType == COLOR_TYPE_MULTI_COLOR) {
                        // Multi-color item: the color column shows the row's own color name
                        // instead of a fixed label.
                        holder.txtItemColor
                                .setText(mOrderDetailsHistoryList.get(position)
                                        .getItemColorName());
                        holder.txtItemName
                                .setText(mOrderDetailsHistoryList.get(position)
                                        .getItemName());
                        holder.txtItemCode
                                .setText(mOrderDetailsHistoryList.get(position)
                                        .getItemCode());
                        holder.txtItemStatus.setText(orderStatus);
                        if (mOrderDetailsHistoryList.get(position)
                                .getAcceptedTotal() != null
                                && !mOrderDetailsHistoryList.get(position)
                                .getAcceptedTotal().equals("")) {
                            holder.txtItemTotal.setText(String.format(
                                    "%.2f",
                                    Double.parseDouble(mOrderDetailsHistoryList
                                            .get(position)
                                            .getAcceptedTotal())));
                        } else {
                            holder.txtItemTotal.setText(String.format(
                                    "%.2f",
                                    Double.parseDouble(mOrderDetailsHistoryList
                                            .get(position).getTotal())));
                        }

                    }
                }
                // Price and quantity are set as raw strings for every order row, whatever its
                // type.
                holder.txtItemPrice.setText(mOrderDetailsHistoryList.get(
                        position).getPriceValue());
                holder.txtItemQuantity.setText(mOrderDetailsHistoryList.get(
                        position).getQuantity());

                // Accepted quantity column: type "1" rows show the accepted quantity and fall back
                // to the ordered quantity, and type "2" rows show the total free quantity with the
                // same fallback. Rows of any other type leave this view as it was.
                if (mOrderDetailsHistoryList.get(position).getType()
                        .equals(String.valueOf(1))) {
                    if (mOrderDetailsHistoryList.get(position).getAcceptedQty() != null
                            && !mOrderDetailsHistoryList.get(position)
                            .getAcceptedQty().equals("")) {
                        holder.txtItemQuantityAccepted
                                .setText(mOrderDetailsHistoryList
                                        .get(position).getAcceptedQty());
                    } else {
                        holder.txtItemQuantityAccepted
                                .setText(mOrderDetailsHistoryList
                                        .get(position).getQuantity());
                    }
                } else if (mOrderDetailsHistoryList.get(position).getType()
                        .equals(String.valueOf(2))) {
                    if (mOrderDetailsHistoryList.get(position)
                            .getTotalFreeQuantity() != null
                            && !mOrderDetailsHistoryList.get(position)
                            .getTotalFreeQuantity().equals("")) {
                        holder.txtItemQuantityAccepted
                                .setText(mOrderDetailsHistoryList
                                        .get(position)
                                        .getTotalFreeQuantity());
                    } else {
                        holder.txtItemQuantityAccepted
                                .setText(mOrderDetailsHistoryList
                                        .get(position).getQuantity());
                    }
                }
            } else {
                // Index into the combo list; with 3 order rows, position 4 gives combo index 1.
                int position1 = position - mOrderDetailsHistoryList.size();
                // The caption appears once, above the combo group, and is hidden on later combo
                // rows that may be reusing the first row's view.
                if (position1 == 0) {
                    holder.txtComboSchemes.setVisibility(View.VISIBLE);
                } else {
                    holder.txtComboSchemes.setVisibility(View.GONE);
                }

                // Every combo row is drawn entirely in red, like discount lines in the order list.
                holder.txtItemColor.setTextColor(Color.parseColor("#FF0000"));
                holder.txtItemName.setTextColor(Color.parseColor("#FF0000"));
                holder.txtItemCode.setTextColor(Color.parseColor("#FF0000"));
                holder.txtItemStatus.setTextColor(Color.parseColor("#FF0000"));
                holder.txtItemPrice.setTextColor(Color.parseColor("#FF0000"));
                holder.txtItemQuantity.setTextColor(Color.parseColor("#FF0000"));
                holder.txtItemQuantityAccepted.setTextColor(Color
                        .parseColor("#FF0000"));
                holder.txtItemTotal.setTextColor(Color.parseColor("#FF0000"));

                // String.valueOf lets the comparison work whatever type the getter returns. Type
                // "1" is a percentage combo: the name shows the percentage, the item columns show
                // "-", and the total is the negative accepted discount amount, or the discount
                // amount when none was accepted.
                if (String.valueOf(
                        mOrderComboDiscountHistoryList.get(position1)
                                .getDiscountType()).equals("1")) {
                    holder.txtItemColor.setText("-");
                    holder.txtItemName.setText(mOrderComboDiscountHistoryList
                            .get(position1).getDiscountPercentage() + "% Off");
                    holder.txtItemCode.setText("-");
                    holder.txtItemStatus.setText("-");
                    holder.txtItemPrice.setText("-");
                    holder.txtItemQuantity.setText("-");
                    holder.txtItemQuantityAccepted.setText("-");
                    if (mOrderComboDiscountHistoryList.get(position1)
                            .getAcceptedDiscountAmount() != null
                            && !mOrderComboDiscountHistoryList.get(position1)
                            .getAcceptedDiscountAmount().equals("")) {
                        holder.txtItemTotal.setText("-"
                                + String.format(
                                "%.2f",
                                Double.parseDouble(mOrderComboDiscountHistoryList
                                        .get(position1)
                                        .getAcceptedDiscountAmount())));
                    } else {
                        holder.txtItemTotal.setText("-"
                                + String.format(
                                "%.2f",
                                Double.parseDouble(mOrderComboDiscountHistoryList
                                        .get(position1)
                                        .getDiscountAmount())));
                    }
                } else if (String.valueOf(
                        mOrderComboDiscountHistoryList.get(position1)
                                .getDiscountType()).equals("2")) {
                    // Type "2" is a cash combo. The name and the total are formatted from the same
                    // amount, so "80" gives "Rs.80.00 Off" and "-80.00", with the accepted amount
                    // used first when present.
                    holder.txtItemColor.setText("-");
                    holder.txtItemCode.setText("-");
                    holder.txtItemStatus.setText("-");
                    holder.txtItemPrice.setText("-");
                    holder.txtItemQuantity.setText("-");
                    holder.txtItemQuantityAccepted.setText("-");
                    if (mOrderComboDiscountHistoryList.get(position1)
                            .getAcceptedDiscountAmount() != null
                            && !mOrderComboDiscountHistoryList.get(position1)
                            .getAcceptedDiscountAmount().equals("")) {
                        holder.txtItemName.setText("Rs."
                                + String.format(
                                "%.2f",
                                Double.parseDouble(mOrderComboDiscountHistoryList
                                        .get(position1)
                                        .getAcceptedDiscountAmount())) + " Off");
                        holder.txtItemTotal.setText("-"
                                + String.format(
                                "%.2f",
                                Double.parseDouble(mOrderComboDiscountHistoryList
                                        .get(position1)
                                        .getAcceptedDiscountAmount())));
                    } else {
                        holder.txtItemName.setText("Rs."
                                + String.format(
                                "%.2f",
                                Double.parseDouble(mOrderComboDiscountHistoryList
                                        .get(position1)
                                        .getDiscountAmount())) + " Off");
                        holder.txtItemTotal.setText("-"
                                + String.format(
                                "%.2f",
                                Double.parseDouble(mOrderComboDiscountHistoryList
                                        .get(position1)
                                        .getDiscountAmount())));
                    }
                } else if (String.valueOf(
                        mOrderComboDiscountHistoryList.get(position1)
                                .getDiscountType()).equals("3")) {
                    // Type "3" is a free-item combo. The free item's name and code are shown, the
                    // total is negative as above, the quantity column shows the total free
                    // quantity, and the accepted column prefers the accepted free quantity.
                    holder.txtItemColor.setText("-");
                    holder.txtItemName.setText(mOrderComboDiscountHistoryList
                            .get(position1).getFreeItemName());
                    holder.txtItemCode.setText(mOrderComboDiscountHistoryList
                            .get(position1).getFreeItemCode());
                    holder.txtItemStatus.setText("-");
                    holder.txtItemPrice.setText("-");
                    if (mOrderComboDiscountHistoryList.get(position1)
                            .getAcceptedDiscountAmount() != null
                            && !mOrderComboDiscountHistoryList.get(position1)
                            .getAcceptedDiscountAmount().equals("")) {
                        holder.txtItemTotal.setText("-"
                                + String.format(
                                "%.2f",
                                Double.parseDouble(mOrderComboDiscountHistoryList
                                        .get(position1)
                                        .getAcceptedDiscountAmount())));
                    } else {
                        holder.txtItemTotal.setText("-"
                                + String.format(
                                "%.2f",
                                Double.parseDouble(mOrderComboDiscountHistoryList
                                        .get(position1)
                                        .getDiscountAmount())));
                    }
                    // The accepted free quantity is used only when it is non-null and non-empty;
                    // otherwise the ordered free quantity fills both quantity columns.
                    if (mOrderComboDiscountHistoryList.get(position1)
                            .getAcceptedTotalFreeQuantity() != null
                            && !mOrderComboDiscountHistoryList.get(position1)
                            .getAcceptedTotalFreeQuantity().equals("")) {
                        holder.txtItemQuantityAccepted
                                .setText(mOrderComboDiscountHistoryList
                                        .get(position1)
                                        .getAcceptedTotalFreeQuantity());
                    } else {
                        holder.txtItemQuantityAccepted
                                .setText(mOrderComboDiscountHistoryList
                                        .get(position1)
                                        .getTotalFreeQuantity());
                    }
                    holder.txtItemQuantity.setText(mOrderComboDiscountHistoryList
                            .get(position1).getTotalFreeQuantity());

                }

            }
            return convertView;
        }
    }

    /**
     * Loads both lists for serverOrderId. onPreExecute and onPostExecute run on the UI thread and
     * doInBackground on a worker thread; the String parameters are not used.
     */
    class FetchOrderDetailsHistoryListByOrderId extends
            AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            // A new dialog is created on each run, tied to this activity's window.
            pd = new ProgressDialog(OrderDetailsHistoryActivity.this);
            pd.setMessage("Please wait...");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... param) {
            // Both queries use the same order id, and their results are stored in the activity
            // fields that the adapter reads later.
            DBManager dbManager = app.getDbManager();
            mOrderDetailsHistoryList = dbManager
                    .getOrderDetailsHistoryListByOrderId(serverOrderId);
            mOrderComboDiscountHistoryList = dbManager
                    .getOrderComboDiscountHistoryListByOrderId(serverOrderId);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismissal is guarded and wrapped because dismiss can throw if the dialog's window is
            // no longer attached. The exception is printed and passed to the app's Log class, and
            // the method still goes on to set the adapter.
            if (pd != null && pd.isShowing()) {
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }

            // The adapter is set only when there is at least one order detail row, so combo rows
            // alone are not shown, and getCount can rely on a non-null order list.
            if (mOrderDetailsHistoryList != null
                    && mOrderDetailsHistoryList.size() != 0) {
                listview.setAdapter(new orderBaseAdapter());
            }
            super.onPostExecute(result);
        }
    }
}
