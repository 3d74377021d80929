/*
 * Shows a distributor's order history from the local database and lets the user review one order
 * at a time: accept or reject each item, change accepted quantities, and re-check the item,
 * category, combo and invoice discount schemes before sending the approval to the server. Loading
 * is a chain of background tasks: onCreate starts FetchTagList, which starts GetOrderList, which
 * opens the first order through GetOrderDetails, which in turn loads the combo rows. Rejections
 * and quantity changes update the shared beans in mOrderDetailsList and mOrderComboDiscountList.
 * They then re-run the scheme checks and calculateInvoiceAmount, which writes the accepted totals
 * onto the order at selectedListItemIdOfOrderList. Saving marks the order and its untouched items,
 * and SendOrderUpdation posts them as XML, reads the reply status and, on success, updates the
 * local history and reloads the list. On small and normal screens only one of the two panes is
 * shown at a time.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.DiscountDAO;
import com.fennevex.pernodricard.dao.DistributorOrderDetailsBean;
import com.fennevex.pernodricard.dao.ItemBean;
import com.fennevex.pernodricard.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.pernodricard.dao.OrderHistoryDAO;
import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.dao.TagDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.fennevex.pernodricard.dao.PurchasedOrderBean;
import com.fennevex.pernodricard.utility.DiscountEngine;
import com.fennevex.pernodricard.utility.ErrorCode;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.WindowManager;
import android.widget.RadioButton;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.utility.Helper;
import android.widget.AdapterView;
import android.widget.Filter;
import com.fennevex.pernodricard.XMLparsers.DistributorOrderHandler;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.xmlserializer.OrderDistributorXMLSerializer;
import java.io.StringReader;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class DistributorOrderList extends Activity {
    /**
     * Color type codes returned by getItemColorType(). The details adapter compares against the
     * literals 1, 2 and 3 to choose the row label and which quantity editor opens: a single
     * quantity field, a single assorted field, or one field per colour.
     */
    public static final int COLOR_TYPE_ASSORTED = 2;
    public static final int COLOR_TYPE_MULTI_COLOR = 3;
    public static final int COLOR_TYPE_NO_COLOR = 1;
    /**
     * Invoice discount type codes, read from the order's accepted discount type in
     * showInvoiceAmountAndSchemes. The scheme checks compare the same values as literals: "1" for
     * a percentage, "2" for a cash amount and "3" for a free item.
     */
    private static final String DISCOUNT_TYPE_CASH = "2";
    private static final String DISCOUNT_TYPE_FOC = "3";
    private static final String DISCOUNT_TYPE_PERCENTAGE = "1";
    private static final String DISTRIBUTOR_ID = "dist_Id";
    /**
     * Item status codes, stored as strings on each detail row. The details adapter labels them
     * New, Acc and Rej. sendOrderApprovalToServer turns every remaining "1" into "2" before
     * sending, and rejected "3" rows carry zero totals.
     */
    public static final String ITEM_STATUS_ACCEPT = "2";
    public static final String ITEM_STATUS_NEW = "1";
    public static final String ITEM_STATUS_REJECT = "3";
    public static final int ITEM_TYPE_FREE = 2;
    public static final int ITEM_TYPE_NORMAL = 1;
    /**
     * In calculateInvoiceAmount these two codes are matched against a combo row's accepted
     * discount type: "2" is treated as a cash amount and "1" as a percentage of the scheme's item
     * value.
     */
    private static final String ORDER_TYPE_DISCOUNT = "2";
    private static final String ORDER_TYPE_NORMAL = "1";
    /**
     * Discount status codes written on detail rows and combo rows by the scheme checks. Only rows
     * at "4" are deducted in calculateInvoiceAmount or shown with a scheme section; "5" hides the
     * section and contributes nothing.
     */
    public static final String STATUS_DISCOUNT_APPLICABLE = "4";
    public static final String STATUS_DISCOUNT_NOT_APPLICABLE = "5";
    private static final String TAG = "DistributorOrderList";
    private static final String TagType = "2";

    SoloApplication app;
    Button btnSave;
    /**
     * Tag descriptions in the same order as mTagList, built in FetchTagList.onPostExecute and used
     * as the single-choice items of both reject dialogs. It stays null when no tags were loaded.
     */
    String[] disapproveComments;
    LinearLayout firstLayout;
    LinearLayout layoutComboSchemes;
    /**
     * Combo schemes DiscountEngine currently offers for the eligible items. Rebuilt on every
     * CheckComboSchemes call and compared by discount id with the combo rows already on the order.
     */
    List<DiscountDAO> mComboDiscountDAOList;
    List<DiscountDAO> mDiscountDAOCategoryWiseList;
    List<DiscountDAO> mDiscountDAOInvoiceWiseList;
    List<DiscountDAO> mDiscountDAOItemWiseList;
    String mDistributor_id;
    ListView mLvOrder;
    ListView mLvOrderComboDiscountDetails;
    ListView mLvOrderDetails;
    /**
     * Combo discount rows of the order being shown, loaded by
     * FetchComboSchemesDetailsListByOrderId. CheckComboSchemes edits these objects in place; the
     * same list backs the combo adapter and is sent by SendOrderUpdation.
     */
    List<OrderComboDiscountHistoryDAO> mOrderComboDiscountList;
    /**
     * Item rows of the order being shown. The same list object backs OrderDetailsListAdapter, so
     * changes made through getItem(position) and through this field touch the same beans.
     * GetOrderDetails replaces the whole list when an order is loaded.
     */
    List<DistributorOrderDetailsBean> mOrderDetailsList;
    /**
     * Every order returned for this distributor and salesman. selectedListItemIdOfOrderList
     * indexes into this list, never into the filtered adapter rows.
     */
    List<OrderHistoryDAO> mOrderList;
    OrderListAdapter mOrderListAdapter;
    RetailerBean mSelectedRet;
    OrderComboDiscountDetailsListAdapter orderComboDiscountDetailsListAdapter;
    EditText orderSearch;
    ProgressDialog pd;
    /**
     * Row index of the comma-joined category row found by isSelectedItemExistInCategoryWiseList.
     * checkCategoryWiseScheme writes its result to this row, so that search must run first.
     */
    int positionOfCategoryItem;
    /**
     * Two separate fields: selectedCategoryID is filled by the category-wise check and
     * selectedCategoryId by checkSchemesOfItem. Neither reads the other.
     */
    String selectedCategoryID;
    String selectedCategoryId;
    String selectedDiscountId;
    String selectedDiscountIdOfTotalInvoiceAmount; // discount Id of total invoice amount
    /**
     * Quantity passed to getSchemeOnItem. Each caller sets it, together with selectedItemId and
     * selectedDiscountId, just before calling checkSchemesOfItem, which reads all three.
     */
    String selectedItemQuantity;
    String selectedOrderId;
    String selectedRetailerCityId;
    String selectedRetailerId;
    String selectedRetailerStateId;
    String selectedTagDesc;
    String selectedTagId;
    RelativeLayout twoLayout;
    TextView txtFreeItemCode;
    TextView txtFreeItemName;
    TextView txtFreeItemQuantity;
    TextView txtGrandTotalPrice;
    TextView txtNetTotalPrice;
    TextView txtRetAddr;
    TextView txtRetName;
    TextView txtRetPhone;
    TextView txtSchemeTotalPrice;
    /**
     * Pane shown in single-pane mode: 1 for the order list, 2 for the details. onBackPressed reads
     * it to decide whether Back leaves the screen or returns to the list.
     */
    int whichLayoutOpen;
    /**
     * Replaced in onCreate by an empty list and then by the database result in FetchTagList. The
     * reject dialogs index into it with the checked position.
     */
    List<TagDAO> mTagList = null;
    String mRetName = "";
    String mRetPhone = "";
    String mRetAddr = "";

    /**
     * Chooses orientation and pane mode from the screen size class, binds the views and starts
     * FetchTagList; every other load on this screen follows from that task.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The masked value is the size class: 1 small, 2 normal, 3 large, 4 extra large. Small and
        // normal lock portrait (orientation 1) and run single-pane. The other classes lock
        // landscape (orientation 0) and keep both panes visible.
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenSize == 1) {
            setContentView(R.layout.distributor_order_list);
            setRequestedOrientation(1);
            // The pane containers are looked up only in this branch. setLayoout uses them and sets
            // isSmallLayoutActivated, which the rest of the class reads to choose single-pane
            // behaviour and dialog sizes.
            this.firstLayout = (LinearLayout) findViewById(R.id.layout_first);
            this.twoLayout = (RelativeLayout) findViewById(R.id.layout_two);
            setLayoout(1);
        } else if (screenSize == 2) {
            setContentView(R.layout.distributor_order_list);
            setRequestedOrientation(1);
            this.firstLayout = (LinearLayout) findViewById(R.id.layout_first);
            this.twoLayout = (RelativeLayout) findViewById(R.id.layout_two);
            setLayoout(1);
        } else if (screenSize == 3) {
            // On large and larger screens setLayoout is not called here, so isSmallLayoutActivated
            // stays false and order taps use the two-pane handling with its save prompt.
            setContentView(R.layout.distributor_order_list);
            setRequestedOrientation(0);
        } else if (screenSize != 4) {
            setContentView(R.layout.distributor_order_list);
            setRequestedOrientation(0);
        } else {
            setContentView(R.layout.distributor_order_list);
            setRequestedOrientation(0);
        }
        this.app = (SoloApplication) getApplication();
        // Used by GetOrderList, together with the salesman id, to choose which order history to
        // load.
        this.mDistributor_id = this.app.getDistributorId();
        this.mTagList = new ArrayList<>();
        this.txtNetTotalPrice = (TextView) findViewById(R.id.distributor_order_list_net_total_price);
        this.txtGrandTotalPrice = (TextView) findViewById(R.id.distributor_order_list_grand_total);
        this.txtFreeItemName = (TextView) findViewById(R.id.distributor_order_list_invoice_scheme_item_name);
        this.txtFreeItemCode = (TextView) findViewById(R.id.distributor_order_list_invoice_scheme_item_code);
        this.txtFreeItemQuantity = (TextView) findViewById(R.id.distributor_order_list_invoice_scheme_item_quantity);
        this.txtSchemeTotalPrice = (TextView) findViewById(R.id.distributor_order_list_total_scheme_price);
        this.mLvOrder = (ListView) findViewById(R.id.distributor_order_list);
        this.mLvOrderDetails = (ListView) findViewById(R.id.distributor_order_details_list);
        this.mLvOrderComboDiscountDetails = (ListView) findViewById(R.id.distributor_order_details_list_combo_schemes_details);
        this.layoutComboSchemes = (LinearLayout) findViewById(R.id.distributor_order_details_combo_scheme_list_layout);
        this.btnSave = (Button) findViewById(R.id.distributor_order_details_list_btnSave);
        this.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing isOrderSelected lets the next order tap on a two-pane screen load
                // directly instead of asking to save, since the user has just chosen to save.
                DistributorOrderList.this.isOrderSelected = Boolean.valueOf(false);
                // The connection is checked before the confirm dialog, so nothing is marked or
                // sent while offline; the user only gets a notice.
                if (!DistributorOrderList.this.IsInternetAvailable(DistributorOrderList.this)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DistributorOrderList.this);
                    builder.setTitle("Internet Not Available");
                    builder.setMessage("Try Again Later");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(DistributorOrderList.this);
                    builder2.setTitle("Confirm");
                    builder2.setMessage("Do you want to save this order?");
                    builder2.setPositiveButton("SAVE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // sendOrderApprovalToServer marks the order and starts the upload in
                            // the background. In single-pane mode the list pane is shown at once,
                            // without waiting for the server reply.
                            DistributorOrderList.this.sendOrderApprovalToServer();
                            if (DistributorOrderList.this.isSmallLayoutActivated) {
                                DistributorOrderList.this.setLayoout(1);
                            }
                        }
                    });
                    builder2.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder2.show();
                }
            }
        });
        // Stays disabled until GetOrderDetails has loaded at least one item row for an order; an
        // empty or failed load disables it again.
        this.btnSave.setEnabled(false);
        this.txtRetAddr = (TextView) findViewById(R.id.distributor_order_details_list_txtRetAddr);
        this.txtRetName = (TextView) findViewById(R.id.distributor_order_details_list_txtRetName);
        this.txtRetPhone = (TextView) findViewById(R.id.distributor_order_details_list_txtRetPhone);
        this.orderSearch = (EditText) findViewById(R.id.distributor_order_search);
        this.orderSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // Filters the order rows by retailer name on each keystroke. Text typed before
                // GetOrderList has built the adapter is ignored, and the adapter built later
                // starts unfiltered.
                if (DistributorOrderList.this.mOrderListAdapter != null) {
                    DistributorOrderList.this.mOrderListAdapter.getFilter().filter(s.toString());
                }
            }
        });
        // Starts the load chain: tags first, then the order list, then the first order's details
        // and combo rows.
        new FetchTagList().execute(new String[0]);
        super.onCreate(savedInstanceState);
        ((LinearLayout) findViewById(R.id.lin_dis_order_list)).setBackgroundColor(getResources().getColor(R.color.bg_color));
    }

    private void sendOrderApprovalToServer() {
        // Precondition: mOrderList is loaded and selectedListItemIdOfOrderList points at the order
        // being sent. "I" is the code the order list shows as Processed.
        this.mOrderList.get(this.selectedListItemIdOfOrderList).setStatus("I");
        if (this.mOrderDetailsList != null) {
            // Items the user never touched are still "1" and are sent as accepted; rejected "3"
            // rows keep their status.
            for (int i = 0; i < this.mOrderDetailsList.size(); i++) {
                if (this.mOrderDetailsList.get(i).getStatus().equals("1")) {
                    this.mOrderDetailsList.get(i).setStatus("2");
                }
            }
        }
        // The task takes no arguments. It reads the order and both lists in onPreExecute, which
        // runs during execute(), so it captures the order selected at this moment.
        new SendOrderUpdation().execute(new Void[0]);
    }

    private void updateOrderHistory(OrderHistoryDAO order, List<DistributorOrderDetailsBean> detailsList,
            List<OrderComboDiscountHistoryDAO> comboList) {
        try {
            // Writes the order row, then its item rows, then its combo rows. An exception in any
            // step stops the later steps and is only logged.
            DBManager dbManager = this.app.getDbManager();
            dbManager.updateOrderHistoryTableByDistributor(order);
            dbManager.UpdateOrderDetailsHistoryTableByDistributor(detailsList);
            dbManager.UpdateOrderComboDiscountHistoryTableByDistributor(comboList);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }
    }

    /**
     * Only the scheme fields are reset, not the net and grand totals, so a scheme shown for a
     * previous order or total does not linger when the new one has none.
     */
    private void clearInvoiceAmountTextView() {
        txtFreeItemName.setText("-");
        txtFreeItemCode.setText("-");
        txtFreeItemQuantity.setText("-");
        txtSchemeTotalPrice.setText("-");
    }

    /**
     * Shows the invoice totals of the order at the given position together with its invoice scheme
     * (percentage, cash or free item).
     */
    private void showInvoiceAmountAndSchemes(int position) {
        clearInvoiceAmountTextView();
        Log.d("TAG", "" + String.valueOf(mOrderList.get(position)));
        String netTotalAmount;
        String totalInvoiceAmount;
        String discountAmount;
        String freeItemQuantity;
        String discountType;
        String discountPercentage;
        String freeItemName;
        String freeItemCode;
        // A null or an empty accepted discount id both mean no invoice scheme. Net and grand
        // totals are then the same accepted invoice amount, and the scheme fields stay "-".
        if (mOrderList.get(position).getAccDisId() != null) {
            if (!mOrderList.get(position).getAccDisId().equals("")) {
                // net total is the invoice amount before the invoice discount was taken off
                netTotalAmount = String.valueOf(Double.parseDouble(mOrderList.get(position).getAcctotalInvoiceAmt())
                        + Double.parseDouble(mOrderList.get(position).getAccDisAmt()));
                // AcctotalInvoiceAmt is the amount after the invoice discount. Example: "900" with
                // AccDisAmt "100" gives a net total of 1000.0 and a grand total of 900.
                totalInvoiceAmount = mOrderList.get(position).getAcctotalInvoiceAmt();
                discountAmount = mOrderList.get(position).getAccDisAmt();
                freeItemQuantity = mOrderList.get(position).getAccFreeItmQty();
                discountType = mOrderList.get(position).getAccDisType();
                discountPercentage = mOrderList.get(position).getAccDisPer();
                DBManager dbManager = app.getDbManager();
                ItemBean freeItem = null;
                // The free item is looked up only when an id is stored. If none is stored, or the
                // database finds nothing, name and code fall back to empty strings.
                if (mOrderList.get(position).getAccFreeItmId() != null && !mOrderList.get(position).getAccFreeItmId().equals("")) {
                    freeItem = dbManager.getItemListByItemId(mOrderList.get(position).getAccFreeItmId());
                }
                if (freeItem != null) {
                    freeItemName = freeItem.getName();
                    freeItemCode = freeItem.getCode();
                } else {
                    freeItemName = "";
                    freeItemCode = "";
                }
            } else {
                netTotalAmount = mOrderList.get(position).getAcctotalInvoiceAmt();
                totalInvoiceAmount = mOrderList.get(position).getAcctotalInvoiceAmt();
                discountAmount = "";
                freeItemQuantity = "";
                discountType = "";
                discountPercentage = "";
                freeItemName = "";
                freeItemCode = "";
            }
        } else {
            netTotalAmount = mOrderList.get(position).getAcctotalInvoiceAmt();
            totalInvoiceAmount = mOrderList.get(position).getAcctotalInvoiceAmt();
            discountAmount = "";
            freeItemQuantity = "";
            discountType = "";
            discountPercentage = "";
            freeItemName = "";
            freeItemCode = "";
        }
        // When a discount type is present, discountAmount must parse as a number, since these
        // parses have no fallback. Example: type "1" with percentage "10" and amount "100" shows
        // "-100.00" and "10% Off". A type outside 1 to 3 still shows the totals but leaves the
        // name field "-".
        if (discountType != null && !discountType.equals("")) {
            txtNetTotalPrice.setText(String.format("%.2f", Double.parseDouble(netTotalAmount)));
            txtSchemeTotalPrice.setText("-" + String.format("%.2f", Double.parseDouble(discountAmount)));
            txtGrandTotalPrice.setText(String.format("%.2f", Double.parseDouble(totalInvoiceAmount)));
            //percentage discount
            if (discountType.equals(DISCOUNT_TYPE_PERCENTAGE)) {
                txtFreeItemName.setText(discountPercentage + "% Off");
            }
            //cash discount
            else if (discountType.equals(DISCOUNT_TYPE_CASH)) {
                txtFreeItemName.setText("Rs. " + String.format("%.2f", Double.parseDouble(discountAmount)) + " Off");
            }
            //Free quantity
            else if (discountType.equals(DISCOUNT_TYPE_FOC)) {
                txtFreeItemName.setText(freeItemName);
                txtFreeItemCode.setText(freeItemCode);
                txtFreeItemQuantity.setText(freeItemQuantity);
            }
        } else {
            // No scheme: the scheme total shows "-" and the net and grand totals are equal.
            txtNetTotalPrice.setText(String.format("%.2f", Double.parseDouble(netTotalAmount)));
            txtSchemeTotalPrice.setText("-");
            txtGrandTotalPrice.setText(String.format("%.2f", Double.parseDouble(totalInvoiceAmount)));
        }
    }

    /**
     * Recalculates the ordered quantity, accepted quantity and total price of each item from its color-wise values.
     */
    private void recalculateTotalQuantityAndTotalPriceOfItems() {
        // currentItemId starts at "0", so the first row is always processed. A row whose item id
        // equals the previous row's is skipped, so only the first row of a run of equal ids is
        // recomputed.
        String currentItemId = "0";
        for (int i = 0; i < mOrderDetailsList.size(); i++) {
            if (!currentItemId.equals(mOrderDetailsList.get(i).getItemId())) {
                currentItemId = mOrderDetailsList.get(i).getItemId();
                double totalItemPrice = 0.00;
                double totalAcceptedItemPrice=0.00; 
                int totalOrderQuantity = 0;
                int totalAcceptedQuantity = 0;

                // Ordered quantity sums all colours whatever the status. New items sum the ordered
                // colour prices, accepted items sum the accepted colour prices and quantities, and
                // rejected items add no price.
                for (int j = 0; j < mOrderDetailsList.get(i).getColor().size(); j++) {
                    // Each colour quantity must be an integer string; Integer.parseInt throws on
                    // anything else.
                    totalOrderQuantity += Integer.parseInt(mOrderDetailsList.get(i).getColor().get(j).getColorQuantity());
                    if(mOrderDetailsList.get(i).getStatus().equals(ITEM_STATUS_NEW)) {
                    	totalItemPrice = totalItemPrice + (Double.parseDouble(mOrderDetailsList.get(i).getColor().get(j).getColorWiseTotalPrice()));
                    }
                    else if(mOrderDetailsList.get(i).getStatus().equals(ITEM_STATUS_ACCEPT)) {
                    	totalAcceptedItemPrice = totalAcceptedItemPrice + (Double.parseDouble(mOrderDetailsList.get(i).getColor().get(j).getColorWiseTotalPriceAccepted()));
                    	totalAcceptedQuantity += Integer.parseInt(mOrderDetailsList.get(i).getColor().get(j).getColorQuantityAccepted());
                    }

                }

                // Example for an accepted row with colours (ordered 5, accepted 3, price 30) and
                // (ordered 4, accepted 4, price 40): item quantity 9, accepted quantity 7, total
                // price 70.0.
                mOrderDetailsList.get(i).setItemQuantity(String.valueOf(totalOrderQuantity));
                
                
                // A row with any status other than 1, 2 or 3 keeps the total price and accepted
                // quantity it already had.
                if(mOrderDetailsList.get(i).getStatus().equals(ITEM_STATUS_NEW)){
                	mOrderDetailsList.get(i).setItemTotalPrice(String.valueOf(totalItemPrice));
                	//accepted quantity defaults to the ordered quantity
                	mOrderDetailsList.get(i).setItemQuantityAccepted(String.valueOf(totalOrderQuantity));
                }
                else if (mOrderDetailsList.get(i).getStatus().equals(ITEM_STATUS_ACCEPT)) {
                	 mOrderDetailsList.get(i).setItemTotalPrice(String.valueOf(totalAcceptedItemPrice));
                	 mOrderDetailsList.get(i).setItemQuantityAccepted(String.valueOf(totalAcceptedQuantity));
				}
                else if (mOrderDetailsList.get(i).getStatus().equals(ITEM_STATUS_REJECT)) {
                	 mOrderDetailsList.get(i).setItemTotalPrice("0.00");
                	 mOrderDetailsList.get(i).setItemQuantityAccepted("0");
				}
                

            }

        
        }
    }

    /**
     * Calculates the total invoice amount of all items in the item list after item-wise and combo discounts.
     */
    private void calculateInvoiceAmount() {
        // Example: item totals 1000 and 500, an applicable item discount of 50 and an accepted
        // cash combo of 100 give 1500 - 50 - 100 = 1350, which becomes the selected order's
        // accepted invoice amount.
        double totalDiscountOfEachitem = 0.00;
        double totalInvoiceAmountOfItems = 0.00;
        double accComboDiscountAmount = 0.00;

        //get invoice amount of items
        for (int i = 0; i < mOrderDetailsList.size(); i++) {
            // Rejected rows already hold "0.00", so they add nothing to the sum.
            totalInvoiceAmountOfItems = totalInvoiceAmountOfItems + Double.parseDouble(mOrderDetailsList.get(i).getItemTotalPrice());
            // Only item discounts with status "4" are taken off, and getDiscountStatus is read
            // only when a total discount amount is present.
            if (mOrderDetailsList.get(i).getTotalDiscountAmount() != null && mOrderDetailsList.get(i).getDiscountStatus().equals(STATUS_DISCOUNT_APPLICABLE)) {
                totalDiscountOfEachitem = totalDiscountOfEachitem + Double.parseDouble(mOrderDetailsList.get(i).getTotalDiscountAmount());
            }
        }

        //subtract item-wise discounts
        double netAmount = totalInvoiceAmountOfItems - totalDiscountOfEachitem;

        // The combo list is null until FetchComboSchemesDetailsListByOrderId finishes and empty
        // when the order has no combos. In both cases no combo amount is taken off.
        if(mOrderComboDiscountList!=null&&mOrderComboDiscountList.size()!=0){
        
        //get combo discount amount
        for (int i = 0; i < mOrderComboDiscountList.size(); i++) {
            // Combo rows at status "5" are ignored, and an accepted type that is none of "1", "2"
            // or "3" also adds nothing.
            if (mOrderComboDiscountList.get(i).getStatus().equals(STATUS_DISCOUNT_APPLICABLE)){
                //cash discount
                if (mOrderComboDiscountList.get(i).getAcceptedDiscountType().equals(ORDER_TYPE_DISCOUNT)) {
                    // ORDER_TYPE_DISCOUNT holds "2", the cash type, so the stored accepted amount
                    // is subtracted as it is.
                    accComboDiscountAmount = accComboDiscountAmount + Double.parseDouble(mOrderComboDiscountList.get(i).getAcceptedDiscountAmount());
                } 
                //Free quantity
                else if (mOrderComboDiscountList.get(i).getAcceptedDiscountType().equals(DISCOUNT_TYPE_FOC)) {
                    accComboDiscountAmount = accComboDiscountAmount + 0.0;
                }
              //percentage discount
                else if (mOrderComboDiscountList.get(i).getAcceptedDiscountType().equals(ORDER_TYPE_NORMAL)) {
                    // Example: an accepted item value of 2000 at 5 percent gives 2000 * 5 / 100 =
                    // 100 off.
                    double totalItemValueOfSingleScheme = Double.parseDouble(mOrderComboDiscountList.get(i).getAcceptedTotalValueOfItems());
                    double discountPercentage = Double.parseDouble(mOrderComboDiscountList.get(i).getAcceptedDiscountPercentage()); 
                    accComboDiscountAmount = accComboDiscountAmount + ((totalItemValueOfSingleScheme * discountPercentage) / 100);
                }
            }
        }
        }
        //update invoice amount as after combo discount
        double totalInvoiceAmount = netAmount - accComboDiscountAmount;     
        // Written before the labels and the invoice check, because CheckInvoiceSchemes then
        // rewrites this same field from the value passed to it.
        mOrderList.get(selectedListItemIdOfOrderList).setAcctotalInvoiceAmt(String.valueOf(totalInvoiceAmount));
    
        // Net and grand show the same value here; CheckInvoiceSchemes replaces both when an
        // invoice scheme still applies.
        txtNetTotalPrice.setText(
        		String.format("%.2f",Double.parseDouble(String.valueOf(totalInvoiceAmount))));
        txtGrandTotalPrice.setText(
        		String.format("%.2f",Double.parseDouble(String.valueOf(totalInvoiceAmount))));

        // The invoice scheme is re-evaluated only for orders that were placed with an invoice
        // discount id; other orders keep the plain total.
        if (selectedDiscountIdOfTotalInvoiceAmount != null && !selectedDiscountIdOfTotalInvoiceAmount.equals("")) {
            //show invoice scheme according to total item accepted amount
            CheckInvoiceSchemes(String.valueOf(totalInvoiceAmount));
        }

    }


	



	/**
	 * Re-checks the order's invoice scheme against a new total. The scheme is kept only when
	 * DiscountEngine still offers the same discount id for this retailer's state, city and id. The
	 * result is written to the accepted fields of the selected order and to the labels.
	 */
	public void CheckInvoiceSchemes(String strTotalValue){


                // Scheme labels are reset first, so they read "-" whenever the scheme is no longer
                // found. The net and grand labels keep the values calculateInvoiceAmount set.
                clearInvoiceAmountTextView();
                
		final SoloApplication app = (SoloApplication) getApplication();
		
		DiscountEngine getScheme = new DiscountEngine(app);
		
		//Getting list of schemes whose validity is available
		try {
			
			// The retailer state, city and id come from GetOrderDetails, so this must not run
			// before an order's retailer has loaded.
			mDiscountDAOInvoiceWiseList = getScheme.getSchemeOnInvoice(strTotalValue, selectedRetailerStateId, selectedRetailerCityId, selectedRetailerId,true);
			
			Log.d("DistributorOrderList", selectedDiscountIdOfTotalInvoiceAmount);
			
			if (mDiscountDAOInvoiceWiseList!=null && mDiscountDAOInvoiceWiseList.size()>0) {	
				
				boolean bValue=false;
				int index=0;
				// index defaults to 0 but is read only once bValue shows that a scheme with the
				// selected id was found.
				for (int j = 0; j < mDiscountDAOInvoiceWiseList.size(); j++) {
					
					if(mDiscountDAOInvoiceWiseList.get(j).getDiscountId().equals(selectedDiscountIdOfTotalInvoiceAmount))
					{
						index=j;
						bValue=true;
						break;
					}					
				}
				int i = index;
				
				if(bValue)
				{
					if(mDiscountDAOInvoiceWiseList.get(i).getDiscountType().equals("1"))//for Discount Percentage
					{
						double dblTotalAmount,dblDiscountPercentage,dblTotalDiscountPercentage,dblAmountAfterDiscount;							
						
						// Applicable-on "4" takes the percentage of the scheme's own total value
						// instead of the current invoice total. Example: total 5000, scheme value
						// 4000, 10 percent gives 400 off and 4600 due. With any other
						// applicable-on value it gives 500 off and 4500 due.
						if(mDiscountDAOInvoiceWiseList.get(i).getDiscountApplicableOn().equals("4"))
						{
							dblTotalAmount=Double.parseDouble(mDiscountDAOInvoiceWiseList.get(i).getTotalValue());
						}
						else
						{
							dblTotalAmount=Double.parseDouble(strTotalValue);								
						}
						dblDiscountPercentage=Double.parseDouble(mDiscountDAOInvoiceWiseList.get(i).getDiscountPercentage());		            			
						
						dblTotalDiscountPercentage=(dblTotalAmount*dblDiscountPercentage)/100;
						
						dblAmountAfterDiscount=Double.parseDouble(strTotalValue)-dblTotalDiscountPercentage;
						
						// The accepted id, percentage, type and free item are copied from the
						// order's own discount fields; the search above already showed that the id
						// equals the matched scheme's.
						mOrderList.get(selectedListItemIdOfOrderList).setAcctotalInvoiceAmt(String.format("%.2f", dblAmountAfterDiscount));							
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisAmt(String.format("%.2f", dblTotalDiscountPercentage));
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisId(mOrderList.get(selectedListItemIdOfOrderList).getDiscountId());
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisPer(mOrderList.get(selectedListItemIdOfOrderList).getDisPercentage());
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisType(mOrderList.get(selectedListItemIdOfOrderList).getDisType());
						mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmId(mOrderList.get(selectedListItemIdOfOrderList).getFreeItemId());
						mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmQty(mOrderList.get(selectedListItemIdOfOrderList).getFreeItemQty());									
						
						txtNetTotalPrice.setText(String.format("%.2f", Double.parseDouble(strTotalValue)));
						txtSchemeTotalPrice.setText(String.format("%.2f", Double.parseDouble(String.valueOf(dblTotalDiscountPercentage))));
						txtGrandTotalPrice.setText(String.format("%.2f", Double.parseDouble(String.valueOf(dblAmountAfterDiscount))));
						txtFreeItemName.setText(mOrderList.get(selectedListItemIdOfOrderList).getDisPercentage() + "% " + "Off");							
					}
					
					else if(mDiscountDAOInvoiceWiseList.get(i).getDiscountType().equals("2"))//for Discount on Amount 
					{
						// Cash scheme: the scheme's total discount amount is subtracted. Example:
						// 5000 - 250 gives an accepted invoice of 4750.00 and the label "Rs.
						// 250.00 Off".
						String strDiscountedAmount=mDiscountDAOInvoiceWiseList.get(i).getTotalDiscountAmount();
						double dblDiscountedAmount=Double.parseDouble(strTotalValue)-Double.parseDouble(mDiscountDAOInvoiceWiseList.get(i).getTotalDiscountAmount());
						
						mOrderList.get(selectedListItemIdOfOrderList).setAcctotalInvoiceAmt(String.format("%.2f", dblDiscountedAmount));
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisAmt(String.format("%.2f", Double.parseDouble(strDiscountedAmount)));
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisId(mOrderList.get(selectedListItemIdOfOrderList).getDiscountId());
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisPer(mOrderList.get(selectedListItemIdOfOrderList).getDisPercentage());
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisType(mOrderList.get(selectedListItemIdOfOrderList).getDisType());
						mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmId(mOrderList.get(selectedListItemIdOfOrderList).getFreeItemId());
						mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmQty(mOrderList.get(selectedListItemIdOfOrderList).getFreeItemQty());									
						
						txtNetTotalPrice.setText(String.format("%.2f", Double.parseDouble(strTotalValue)));
						txtSchemeTotalPrice.setText(String.format("%.2f", Double.parseDouble(strDiscountedAmount)));
						txtGrandTotalPrice.setText(String.format("%.2f", Double.parseDouble(String.valueOf(dblDiscountedAmount))));
						txtFreeItemName.setText("Rs. " + String.format("%.2f", Double.parseDouble(strDiscountedAmount)) + " Off");									
					}
					else if(mDiscountDAOInvoiceWiseList.get(i).getDiscountType().equals("3"))//for free items without discount
					{
						// Free-item scheme: the invoice total is unchanged and the discount is 0.
						// The free quantity, name and code come from the first free-item entry,
						// which must exist.
						String strTotalFreeQuantity= mDiscountDAOInvoiceWiseList.get(i).getFocDetailObjList().get(0).getTotalFreeQty();
						
						mOrderList.get(selectedListItemIdOfOrderList).setAcctotalInvoiceAmt(String.format("%.2f", Double.parseDouble(strTotalValue)));
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisAmt(String.format("%.2f", Double.parseDouble("0")));
						mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmQty(strTotalFreeQuantity);
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisId(mOrderList.get(selectedListItemIdOfOrderList).getDiscountId());
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisPer(mOrderList.get(selectedListItemIdOfOrderList).getDisPercentage());
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisType(mOrderList.get(selectedListItemIdOfOrderList).getDisType());
						mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmId(mOrderList.get(selectedListItemIdOfOrderList).getFreeItemId());
						
						txtNetTotalPrice.setText(String.format("%.2f", Double.parseDouble(strTotalValue)));
						txtSchemeTotalPrice.setText(String.format("%.2f", Double.parseDouble("0")));
						txtGrandTotalPrice.setText(String.format("%.2f", Double.parseDouble(strTotalValue)));
						txtFreeItemQuantity.setText(strTotalFreeQuantity);
						txtFreeItemName.setText(mDiscountDAOInvoiceWiseList.get(i).getFocDetailObjList().get(0).getFreeItemName());
						txtFreeItemCode.setText(mDiscountDAOInvoiceWiseList.get(i).getFocDetailObjList().get(0).getFreeItemCode());
					}
					
				}
				else
				{
					// Scheme no longer offered: the accepted fields are cleared to empty strings,
					// which showInvoiceAmountAndSchemes reads as no invoice discount.
					mOrderList.get(selectedListItemIdOfOrderList).setAcctotalInvoiceAmt(String.format("%.2f", Double.parseDouble(String.valueOf(strTotalValue))));
					mOrderList.get(selectedListItemIdOfOrderList).setAccDisAmt("");
					mOrderList.get(selectedListItemIdOfOrderList).setAccDisId("");
					mOrderList.get(selectedListItemIdOfOrderList).setAccDisPer("");
					mOrderList.get(selectedListItemIdOfOrderList).setAccDisType("");
					mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmId("");
					mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmQty("");									
				}
			}
			else
			{
				// No scheme at all is valid for this total, which is handled the same way as the
				// scheme not being found.
				mOrderList.get(selectedListItemIdOfOrderList).setAcctotalInvoiceAmt(String.format("%.2f", Double.parseDouble(String.valueOf(strTotalValue))));
				mOrderList.get(selectedListItemIdOfOrderList).setAccDisAmt("");
				mOrderList.get(selectedListItemIdOfOrderList).setAccDisId("");
				mOrderList.get(selectedListItemIdOfOrderList).setAccDisPer("");
				mOrderList.get(selectedListItemIdOfOrderList).setAccDisType("");
				mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmId("");
				mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmQty("");
			}
		} catch (Exception e) {
			// Any failure is only printed; fields already written before the failure keep their
			// new values.
			e.printStackTrace();
		}		
	}


	//Method for combo discount
	public void CheckComboSchemes(){

		// Builds the list of items eligible for combos and asks DiscountEngine which combo schemes
		// apply. Each combo row already on the order is marked "4" with its accepted values when
		// its scheme is still offered, otherwise "5" with zero amount and free quantity. The combo
		// section is shown only while some row is "4".
		final SoloApplication app = (SoloApplication) getApplication();

		DiscountEngine getScheme = new DiscountEngine(app);

		//Getting list of schemes whose validity is available
		try {

			// Rebuilt on each call from the current item rows, so rejections and quantity changes
			// made before the call are reflected.
			List<PurchasedOrderBean> mPurchasedOrderBeanList = new ArrayList<PurchasedOrderBean>();

			//Creating list of ordered item which doesn't have any item wise discount applied
			if(mOrderDetailsList!=null)
			{
				for (int i = 0; i < mOrderDetailsList.size(); i++) {

					// An item with no discount id is eligible. An item with its own discount is
					// eligible only when that discount is at status "5". An empty-string discount
					// id goes to the else branch.
					if(mOrderDetailsList.get(i).getDiscountId()==null)
					{
						PurchasedOrderBean objPurchasedOrderBean=new PurchasedOrderBean();
						objPurchasedOrderBean.setItemId(mOrderDetailsList.get(i).getItemId());
						objPurchasedOrderBean.setItemCode(mOrderDetailsList.get(i).getItemCode());
						objPurchasedOrderBean.setItemName(mOrderDetailsList.get(i).getItemName());
						objPurchasedOrderBean.setItemTotalPrice(mOrderDetailsList.get(i).getItemTotalPrice());
						mPurchasedOrderBeanList.add(objPurchasedOrderBean);
					}
					else
					{
						if(mOrderDetailsList.get(i).getDiscountStatus().equals("5"))//5 for rejected ids
						{
							PurchasedOrderBean objPurchasedOrderBean=new PurchasedOrderBean();
							objPurchasedOrderBean.setItemId(mOrderDetailsList.get(i).getItemId());
							objPurchasedOrderBean.setItemCode(mOrderDetailsList.get(i).getItemCode());
							objPurchasedOrderBean.setItemName(mOrderDetailsList.get(i).getItemName());
							objPurchasedOrderBean.setItemTotalPrice(mOrderDetailsList.get(i).getItemTotalPrice());
							mPurchasedOrderBeanList.add(objPurchasedOrderBean);
						}
					}			
				}
			}


			// Only the discount ids of the returned schemes matter below; offered combos that are
			// not already rows on the order are ignored.
			mComboDiscountDAOList = getScheme.getComboScheme(selectedRetailerStateId, selectedRetailerCityId, selectedRetailerId, mPurchasedOrderBeanList,true);

			//If combo discount found
			if(mComboDiscountDAOList !=null && mComboDiscountDAOList.size()>0)
			{
				// mOrderComboDiscountList must already be loaded before this loop runs.
				for (int i = 0; i < mOrderComboDiscountList.size(); i++) {

					boolean bFound=false;

					for (int j = 0; j < mComboDiscountDAOList.size(); j++) {
						if(mComboDiscountDAOList.get(j).getDiscountId().equals(mOrderComboDiscountList.get(i).getDiscountId()))
						{
							bFound=true;
							if(mComboDiscountDAOList.get(j).getComboitemList()!=null && mComboDiscountDAOList.get(j).getComboitemList().size()!=0)
							{
								// Comma-separated ids of the combo items
								StringBuilder sbComboItemListForAds=new StringBuilder();
								// Joins the combo's item ids with commas. Example: ids 11, 12 and
								// 13 give "11,12,13".
								for (int k = 0; k < mComboDiscountDAOList.get(j).getComboitemList().size(); k++) {
									if(k == mComboDiscountDAOList.get(j).getComboitemList().size()-1)
									{
										sbComboItemListForAds.append(mComboDiscountDAOList.get(j).getComboitemList().get(k).getItemId());
									}
									else
									{
										sbComboItemListForAds.append(mComboDiscountDAOList.get(j).getComboitemList().get(k).getItemId());
										sbComboItemListForAds.append(",");
									}
								}
								mOrderComboDiscountList.get(i).setAcceptedItemId(sbComboItemListForAds.toString());
							}
							else
							{
								mOrderComboDiscountList.get(i).setAcceptedItemId("");
							}
							mOrderComboDiscountList.get(i).setAcceptedDiscountId(mComboDiscountDAOList.get(j).getDiscountId());
							mOrderComboDiscountList.get(i).setAcceptedDiscountPercentage(mComboDiscountDAOList.get(j).getDiscountPercentage());
							mOrderComboDiscountList.get(i).setAcceptedDiscountDesc(mComboDiscountDAOList.get(j).getDiscountDesc());
							mOrderComboDiscountList.get(i).setAcceptedDiscountType(mComboDiscountDAOList.get(j).getDiscountType());								
							// The first free-item entry is read for every scheme type, so each
							// returned scheme needs at least one entry in that list.
							mOrderComboDiscountList.get(i).setAcceptedFreeItemId(mComboDiscountDAOList.get(j).getFocDetailObjList().get(0).getFreeItemId());								
							mOrderComboDiscountList.get(i).setAcceptedTotalFreeQuantity(mComboDiscountDAOList.get(j).getFocDetailObjList().get(0).getTotalFreeQty());
							mOrderComboDiscountList.get(i).setAcceptedTotalValueOfItems(mComboDiscountDAOList.get(j).getTotalValue());

							// Percentage: the scheme's total item value times the percentage.
							// Example: 2000 at 5 gives "100.00". Other types store the scheme's
							// total discount amount, formatted to two places.
							if(mComboDiscountDAOList.get(j).getDiscountType().equals("1"))//for Discount Percentage
							{
								double dblTotalAmount,dblDiscountPercentage,dblTotalDiscountPercentage;														

								dblTotalAmount=Double.parseDouble(mComboDiscountDAOList.get(j).getTotalValue());
								dblDiscountPercentage=Double.parseDouble(mComboDiscountDAOList.get(j).getDiscountPercentage());		            			

								dblTotalDiscountPercentage=(dblTotalAmount*dblDiscountPercentage)/100;

								mOrderComboDiscountList.get(i).setAcceptedDiscountAmount(String.format("%.2f", Double.parseDouble(String.valueOf(dblTotalDiscountPercentage))));									
							}
							else
							{
								mOrderComboDiscountList.get(i).setAcceptedDiscountAmount(String.format("%.2f", Double.parseDouble(String.valueOf(mComboDiscountDAOList.get(j).getTotalDiscountAmount()))));
							}
							// "4" makes calculateInvoiceAmount deduct this row and the combo
							// adapter show it.
							mOrderComboDiscountList.get(i).setStatus("4");
						}	

					}
					// A row whose scheme id was not returned is marked "5" with zero amount and
					// free quantity, so it is neither deducted nor shown.
					if(bFound==false)
					{
						mOrderComboDiscountList.get(i).setStatus("5");
						mOrderComboDiscountList.get(i).setAcceptedDiscountAmount("0");
						mOrderComboDiscountList.get(i).setAcceptedTotalFreeQuantity("0");
					}	
				}
			}
			else
			{
				// No combo offered: every row is marked not applicable in the same way.
				for (int i = 0; i < mOrderComboDiscountList.size(); i++) {
					mOrderComboDiscountList.get(i).setStatus("5");
					mOrderComboDiscountList.get(i).setAcceptedDiscountAmount("0");
					mOrderComboDiscountList.get(i).setAcceptedTotalFreeQuantity("0");
				}
			}
			// The combo section is shown when at least one row is accepted and hidden otherwise;
			// with no combo rows its visibility is left as it was.
			if(mOrderComboDiscountList!=null && mOrderComboDiscountList.size()!=0)
			{
				boolean bValue=false;
				for (int i = 0; i < mOrderComboDiscountList.size(); i++) {
					if(mOrderComboDiscountList.get(i).getStatus().equals("4"))//4 for accepted Ids
					{
						bValue=true;
						break;
					}
				}
				if(bValue==false)
				{
					layoutComboSchemes.setVisibility(View.GONE);
				}
				else
				{
					layoutComboSchemes.setVisibility(View.VISIBLE);
				}
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Re-checks one item's own scheme. It reads selectedItemId, selectedItemQuantity and
	 * selectedDiscountId, which the caller sets just before, and writes the status and discount
	 * amounts on the row at selectedListPosition. Several callers overwrite the status afterwards.
	 */
	private void checkSchemesOfItem(int selectedListPosition)
	{
		final SoloApplication app = (SoloApplication) getApplication();

		// The category id is looked up from the item id on each call and passed to the scheme
		// query along with the quantity.
		selectedCategoryId = app.getDbManager().getCategoryIdByItemId(selectedItemId);		
		DiscountEngine getScheme = new DiscountEngine(app);
		// Getting list of schemes whose validity is available
		try {
			mDiscountDAOItemWiseList = getScheme.getSchemeOnItem(selectedItemId, selectedRetailerStateId, 
					selectedRetailerCityId, selectedRetailerId, selectedCategoryId, selectedItemQuantity,true);
			
			Log.d("DistributorOrderList", selectedDiscountId);
			
			// The row is first marked "4" whenever any scheme is offered. It drops to "5" below
			// when none of those schemes has the row's discount id.
			if (mDiscountDAOItemWiseList!=null && mDiscountDAOItemWiseList.size()>0) {	
				
				mOrderDetailsList.get(selectedListPosition).setDiscountStatus("4");
				
				boolean bValue=false;
				int index=0;
				// index defaults to 0 but is used only once bValue confirms a match.
				for (int j = 0; j < mDiscountDAOItemWiseList.size(); j++) {
					
					if(mDiscountDAOItemWiseList.get(j).getDiscountId().equals(selectedDiscountId)){
						index=j;
						bValue=true;
						break;
					}					
				}
				int i = index;
				
				if(bValue)
				{
					if(mDiscountDAOItemWiseList.get(i).getDiscountType().equals("1"))//for Discount Percentage
					{
						// Percentage: the discount is the current item total times the scheme's
						// percentage. Example: a total of 1200 at 10 percent stores "120.0".
						mOrderDetailsList.get(selectedListPosition).setDiscountPercentage(mDiscountDAOItemWiseList.get(i).getDiscountPercentage());
						
						double dblTotalPrice = Double.parseDouble(mOrderDetailsList.get(selectedListPosition).getItemTotalPrice());
						double dblDiscountPercentage = Double.parseDouble(mOrderDetailsList.get(selectedListPosition).getDiscountPercentage());		            			
						double dblTotalAmount=(dblTotalPrice*dblDiscountPercentage)/100;
						
						mOrderDetailsList.get(selectedListPosition).setTotalDiscountAmount(String.valueOf(dblTotalAmount));						
					}
					else if(mDiscountDAOItemWiseList.get(i).getDiscountType().equals("2"))//for Discount on Amount 
					{
						// Amount scheme: both the per-unit and the total discount amounts are
						// copied from the scheme as strings.
						mOrderDetailsList.get(selectedListPosition).setDiscountAmount(mDiscountDAOItemWiseList.get(i).getDiscountAmount());
						mOrderDetailsList.get(selectedListPosition).setTotalDiscountAmount(mDiscountDAOItemWiseList.get(i).getTotalDiscountAmount());
					}
					else if(mDiscountDAOItemWiseList.get(i).getDiscountType().equals("3"))//for free items without discount
					{
						// Free-item scheme: the free quantity comes from the first free-item
						// entry, and the money discount is "0".
						mOrderDetailsList.get(selectedListPosition).setFreeItemTotalQuantity(mDiscountDAOItemWiseList.get(i).getFocDetailObjList().get(0).getTotalFreeQty());
						mOrderDetailsList.get(selectedListPosition).setTotalDiscountAmount("0");
					}					
				}
				else
				{
					// Schemes are offered but not this one: status "5" and both amounts "0", so
					// calculateInvoiceAmount takes nothing off.
					mOrderDetailsList.get(selectedListPosition).setDiscountStatus("5");
					mOrderDetailsList.get(selectedListPosition).setDiscountAmount("0");
					mOrderDetailsList.get(selectedListPosition).setTotalDiscountAmount("0");
				}				
			}
			else
			{
				mOrderDetailsList.get(selectedListPosition).setDiscountStatus("5");
				mOrderDetailsList.get(selectedListPosition).setDiscountAmount("0");
				mOrderDetailsList.get(selectedListPosition).setTotalDiscountAmount("0");
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Colours the whole text black with a span, for use in EditText error popups.
	 */
	SpannableStringBuilder getErrorString(String text){
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(text);
		ssbuilder.setSpan(fgcspan, 0, text.length(), 0);
		return ssbuilder;
	}

	/**
	 * The checked index selects from mTagList because disapproveComments was built from it in the
	 * same order. Index 0 is preselected, so OK yields a tag whenever tags exist.
	 */
	void showDisapproveDialog(final int position) {
		new AlertDialog.Builder(this)
				.setSingleChoiceItems(disapproveComments, 0, null)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// With no tags loaded, OK only closes the dialog and no tag is stored on
						// the item.
						if (mTagList == null || mTagList.isEmpty()) return;
						int selectedPosition = ((AlertDialog) dialog)
								.getListView().getCheckedItemPosition();
						selectedTagId = mTagList.get(selectedPosition)
								.getTagId();
						selectedTagDesc = mTagList.get(selectedPosition)
								.getTagDesc();
						// The chosen tag is stored on every colour row of the item, since the
						// whole item is rejected.
						if (mOrderDetailsList.get(position).getColor() != null
								&& mOrderDetailsList.get(position).getColor()
										.size() > 0) {
							for (int sizePos = 0; sizePos < mOrderDetailsList
									.get(position).getColor().size(); sizePos++) {
								mOrderDetailsList.get(position).getColor()
										.get(sizePos)
										.setAcceptedTagId(selectedTagId);
								mOrderDetailsList.get(position).getColor().get(sizePos) .setAcceptedTagValue(selectedTagDesc);
							}
						}
					}
				}).setCancelable(false).show();
	}

	/**
	 * Same tag choice as showDisapproveDialog, but the tag is stored only on the colour row at
	 * sizePosition, for a single colour set to zero.
	 */
	void showDisapproveDialogForAcceptedQuantityIsZero(final int position,
			final int sizePosition) {
		new AlertDialog.Builder(this)
				.setSingleChoiceItems(disapproveComments, 0, null)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (mTagList == null || mTagList.isEmpty()) return;
						int selectedPosition = ((AlertDialog) dialog)
								.getListView().getCheckedItemPosition();
						selectedTagId = mTagList.get(selectedPosition)
								.getTagId();
						selectedTagDesc = mTagList.get(selectedPosition)
								.getTagDesc();
						mOrderDetailsList.get(position).getColor()
								.get(sizePosition).setAcceptedTagId(
										selectedTagId);
						mOrderDetailsList.get(position).getColor()
								.get(sizePosition).setAcceptedTagValue(
										selectedTagDesc);
					}
				}).setCancelable(false).show();
	}

	/**
	 * Non-cancelable; Close finishes the activity. Used when there is nothing to show, such as no
	 * orders or no item rows.
	 */
	void showErrorDialog(String title, String message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(title);
		alert.setMessage(message).setCancelable(false).setPositiveButton(
				"Close", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						DistributorOrderList.this.finish();
					}
				});

		AlertDialog alertDialog = alert.create();
		alertDialog.show();
	}

	/**
	 * Loads the reject tags off the main thread and then starts GetOrderList, so the tag list is
	 * ready before any order can be edited.
	 */
	class FetchTagList extends AsyncTask<String, Void, Void> {
		/**
		 * Its own progress dialog, separate from the activity's pd field.
		 */
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorOrderList.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			SoloApplication application = (SoloApplication) getApplication();
			DBManager dbManager = application.getDbManager();
			// Tags of type "2". The result replaces mTagList and may be null or empty.
			mTagList = dbManager
					.getTagByType("2");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (pd != null && pd.isShowing())
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			// disapproveComments is built only from a non-empty tag list; otherwise it keeps its
			// previous value.
			if (mTagList != null && mTagList.size() != 0) {
				disapproveComments = new String[mTagList.size()];
				for (int i = 0; i < mTagList.size(); i++) {
					disapproveComments[i] = mTagList.get(i).getTagDesc();
				}
			}
			// Runs whether or not tags were loaded.
			new GetOrderList().execute();
			super.onPostExecute(result);
		}
	}

	/**
	 * Returns true only when an active network exists, is available and is connected or
	 * connecting; any exception yields false.
	 */
	public boolean IsInternetAvailable(Context context) {
		boolean isAvailable = false;
		try {
			ConnectivityManager conMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
			if (activeNetwork != null && activeNetwork.isAvailable()
					&& activeNetwork.isConnectedOrConnecting())
				isAvailable = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
		}
		return isAvailable;
	}

	/**
	 * Switches single-pane mode: 1 shows the order list and hides the details, 2 shows the details
	 * and hides the list. Each call also sets isSmallLayoutActivated; any other value only sets
	 * that flag.
	 */
	public void setLayoout(int whichIsSelcted) {
		isSmallLayoutActivated=true;
		switch (whichIsSelcted) {
		case 1:
			whichLayoutOpen=whichIsSelcted;
			firstLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1f));
			firstLayout.setVisibility(View.VISIBLE);
			twoLayout.setVisibility(View.GONE);
			break;
		case 2:
			whichLayoutOpen=whichIsSelcted;
			twoLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1f));
			twoLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * In single-pane mode, Back from the details returns to the order list and Back from the list
	 * leaves the screen. With both panes visible, Back always leaves.
	 */
	@Override
	public void onBackPressed() {
		if(isSmallLayoutActivated){
			if(whichLayoutOpen==1)
				super.onBackPressed();
			if(whichLayoutOpen==2)
				setLayoout(1);
		}else
			super.onBackPressed();
	}


	/**
	 * Renders combo discount rows. Only the scheme part of the recycled row layout is filled; the
	 * section is shown for status "4" and hidden for any other status.
	 */
	public class OrderComboDiscountDetailsListAdapter extends
			ArrayAdapter<OrderComboDiscountHistoryDAO> {
		Context context;
		int resource;

		public OrderComboDiscountDetailsListAdapter(Context context,
				int resource, List<OrderComboDiscountHistoryDAO> orderDetailsList) {
			super(context, resource, orderDetailsList);
			this.context = context;
			this.resource = resource;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Views are reused through the ViewHolder stored as the tag, so every field shown must
			// be set or hidden on each call.
			View view = convertView;
			ViewHolder holder = null;
			if (view == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = ((Activity) getContext())
						.getLayoutInflater();
				view = inflater.inflate(resource, parent, false);
				holder.txtItemName = (TextView) view
						.findViewById(R.id.distributor_order_details_item_txtitemname);
				holder.txtItemCode = (TextView) view
						.findViewById(R.id.distributor_order_details_item_txtitemcode);
				holder.btnItemColor = (Button) view
						.findViewById(R.id.distributor_order_details_item_btn_color);
				holder.btnItemAccQty = (Button) view
						.findViewById(R.id.distributor_order_details_item_btnApprQty);
				holder.txtItemTotalPrice = (TextView) view
						.findViewById(R.id.distributor_order_details_item_txt_total_price);
				holder.txtStatus = (TextView) view
						.findViewById(R.id.distributor_order_details_item_txtstatus);
				holder.btnAccept = (Button) view
						.findViewById(R.id.distributor_order_details_item_btnAccept);
				holder.btnReject = (Button) view
						.findViewById(R.id.distributor_order_details_item_btnReject);
				holder.txtFreeItemName = (TextView) view
						.findViewById(R.id.distributor_order_details_item_txtDisItemname);
				holder.txtFreeItemCode = (TextView) view
						.findViewById(R.id.distributor_order_details_item_txtDisItemcode);
				holder.txtFreeItemTotalQuantity = (TextView) view
						.findViewById(R.id.distributor_order_details_item_txtDisqty);
				holder.txtFreeItemTotalPrice = (TextView) view
						.findViewById(R.id.distributor_order_details_item_txtDisTotalPrice);
				holder.layoutScheme = (LinearLayout) view
						.findViewById(R.id.distributor_order_details_layout_scheme);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// Hidden first because a recycled view may still show a previous row's scheme.
			holder.layoutScheme.setVisibility(View.GONE);

			if (getItem(position).getStatus().equals("4")) {
				holder.layoutScheme.setVisibility(View.VISIBLE);
				// The label follows the row's original discount type, while the amount shown is
				// the accepted amount. Example: percentage "5" with accepted amount "100" shows
				// "5% Off" and "-100.00".
				if (String.valueOf(getItem(position).getDiscountType()).equals(
						"1")) {
					holder.txtFreeItemName.setText(getItem(position)
							.getAcceptedDiscountPercentage()
							+ "% Off");
					holder.txtFreeItemCode.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-"
							+ String.format(
									"%.2f",
									Double.parseDouble(String
											.valueOf(getItem(position)
													.getAcceptedDiscountAmount()))));
				} else if (String.valueOf(getItem(position).getDiscountType())
						.equals("2")) {
					holder.txtFreeItemName.setText("Rs. "
							+ String.format(
									"%.2f",
									Double.parseDouble(String
											.valueOf(getItem(position)
													.getAcceptedDiscountAmount())))
							+ " Off");
					holder.txtFreeItemCode.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-"
							+ String.format(
									"%.2f",
									Double.parseDouble(String
											.valueOf(getItem(position)
													.getAcceptedDiscountAmount()))));
				} else if (String.valueOf(getItem(position).getDiscountType())
						.equals("3")) {
					// Free-item combos show the free item's name, code and accepted quantity, and
					// no price.
					holder.txtFreeItemName.setText(getItem(position)
							.getFreeItemName());
					holder.txtFreeItemCode.setText(getItem(position)
							.getFreeItemCode());
					holder.txtFreeItemTotalQuantity.setText(getItem(position)
							.getAcceptedTotalFreeQuantity());
					holder.txtFreeItemTotalPrice.setText("-");

				}
			} else if (getItem(position).getStatus().equals("5")) {
				holder.layoutScheme.setVisibility(View.GONE);
			}
			return view;
		}

		class ViewHolder {
			public TextView txtItemName, txtItemCode, txtItemTotalPrice,
					txtStatus, txtFreeItemName, txtFreeItemCode,
					txtFreeItemTotalQuantity, txtFreeItemTotalPrice;
			public Button btnItemColor, btnItemAccQty, btnReject, btnAccept;
			public LinearLayout layoutScheme;
		}
	}
	/**
	 * Searches only rows whose item id is a comma-joined list. Matching is by exact id among the
	 * joined ids, and the first matching row wins and is stored in
	 * positionOfCategoryItem.
	 */
	public boolean isSelectedItemExistInCategoryWiseList(String ItemId) {
		for (int i = 0; i < mOrderDetailsList.size(); i++) {
			if (mOrderDetailsList.get(i).getItemId()
					.contains(",")) {

				// Example: a row with id "11,12,13" matches "12" but not "1", because split
				// compares whole ids.
				if (Arrays.asList(mOrderDetailsList.get(i).getItemId()
						.split(",")).contains(ItemId)) {
					positionOfCategoryItem = i;
					return true;
				}
			}
		}
		return false;
	}
	public void chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(
			String ItemId) {
		// Collects the single-item rows that are not rejected, have no discount of their own and
		// share the given item's category. It joins their ids, sums their accepted quantities,
		// then checks the category scheme on that group.
		SoloApplication application = (SoloApplication) getApplication();
		DBManager dbManager = application.getDbManager();
		String itemIds = "";
		int totalQuantity = 0;
		selectedCategoryID = dbManager.getCategoryIdByItemId(ItemId);
		for (int i = 0; i < mOrderDetailsList.size(); i++) {

			// Each candidate row costs one database category lookup. Comma-joined rows are never
			// part of the group.
			if (!mOrderDetailsList.get(i).getItemId().contains(",")
					&& !mOrderDetailsList.get(i)
							.getStatus()
							.equals(
									"3")
					&& (mOrderDetailsList.get(i).getDiscountId() == null || mOrderDetailsList
							.get(i).getDiscountId().equals(""))
					&& dbManager.getCategoryIdByItemId(
							mOrderDetailsList.get(i).getItemId()).equals(
							selectedCategoryID)) {
				// Example: rows 11 with 6 accepted and 12 with 4 accepted give ids "11,12" and a
				// total of 10.
				if (itemIds.equals("")){
					itemIds = itemIds
							+ mOrderDetailsList.get(i)
									.getItemId();
				}else{
				itemIds = itemIds + ","
						+ mOrderDetailsList.get(i).getItemId();
				}
				// The accepted quantity must be an integer string; parse failures are not caught
				// here.
				totalQuantity = totalQuantity
						+ Integer.parseInt(mOrderDetailsList
								.get(i)
								.getItemQuantityAccepted());
			}
		}
		// Skipped when no row qualifies or all accepted quantities are zero; the category row then
		// keeps its earlier status.
		if (!itemIds.equals("") && totalQuantity != 0) {
			checkCategoryWiseScheme(itemIds, "" + totalQuantity,
					selectedCategoryID);
		}

	}

	/**
	 * Checks the category scheme for a comma-joined id group and writes the result to the row at
	 * positionOfCategoryItem, so isSelectedItemExistInCategoryWiseList must have set that index
	 * first.
	 */
	public void checkCategoryWiseScheme(String ids, String fullQuantity,
			String categoryId) {

		SoloApplication application = (SoloApplication) getApplication();
		application.getDbManager();
		DiscountEngine discountEngine = new DiscountEngine(application);
		try {
			// Only groups of two or more ids are queried. A single id leaves the list null, and
			// the category row is then marked not applicable below.
			if (ids.contains(",")) {
				mDiscountDAOCategoryWiseList = discountEngine
						.getSchemeOnItem(ids, selectedRetailerStateId,
								selectedRetailerCityId, selectedRetailerId,
								categoryId, fullQuantity, true);
			} else {
				mDiscountDAOCategoryWiseList = null;
			}
			if (!(mDiscountDAOCategoryWiseList == null || mDiscountDAOCategoryWiseList
					.size() <= 0)) {
				boolean isItemExistInCity = false;
				int listPositionOfmDiscountDAOCategoryWiseList = 0;
				// Marked applicable first, then reset to "5" below if none of the offered schemes
				// has the row's discount id.
				mOrderDetailsList.get(positionOfCategoryItem).setDiscountStatus("4");
				for (int discountPosition = 0; discountPosition < mDiscountDAOCategoryWiseList
						.size(); discountPosition++) {
					if (mDiscountDAOCategoryWiseList.get(discountPosition)
							.getDiscountId().equals(mOrderDetailsList.get(positionOfCategoryItem).getDiscountId
									())) {
						isItemExistInCity = true;
						listPositionOfmDiscountDAOCategoryWiseList = discountPosition;
						break;
					}
				}
				if (isItemExistInCity) {
					// discount type "1": percentage, "2": amount, "3": free item
					if (mDiscountDAOCategoryWiseList.get(
							listPositionOfmDiscountDAOCategoryWiseList)
							.getDiscountType().equals(
									"1")) {
						mOrderDetailsList.get(positionOfCategoryItem).setDiscountPercentage(mDiscountDAOCategoryWiseList.get(
								listPositionOfmDiscountDAOCategoryWiseList).getDiscountPercentage());
						// Example: a category row total of 3000 at 5 percent stores "150.0".
						double discount = Double.parseDouble(mOrderDetailsList.get(positionOfCategoryItem).getItemTotalPrice()) * Double.parseDouble(mOrderDetailsList.get(positionOfCategoryItem).getDiscountPercentage()) / 100;
						mOrderDetailsList.get(positionOfCategoryItem)
								.setTotalDiscountAmount(
										String.valueOf(discount));

					} else if (mDiscountDAOCategoryWiseList.get(
							listPositionOfmDiscountDAOCategoryWiseList)
							.getDiscountType().equals(
									"2")) {
						mOrderDetailsList.get(positionOfCategoryItem).setDiscountAmount(mDiscountDAOCategoryWiseList.get(
								listPositionOfmDiscountDAOCategoryWiseList).getDiscountAmount());
						mOrderDetailsList.get(positionOfCategoryItem).setTotalDiscountAmount(mDiscountDAOCategoryWiseList.get(
								listPositionOfmDiscountDAOCategoryWiseList).getTotalDiscountAmount());

					} else if (mDiscountDAOCategoryWiseList.get(
							listPositionOfmDiscountDAOCategoryWiseList)
							.getDiscountType().equals(
									"3")) {
						mOrderDetailsList.get(positionOfCategoryItem).setFreeItemTotalQuantity(mDiscountDAOCategoryWiseList.get(
								listPositionOfmDiscountDAOCategoryWiseList).getFocDetailObjList().get(0).getTotalFreeQty());
						mOrderDetailsList.get(positionOfCategoryItem).setTotalDiscountAmount("0");

					}
				} else {
					// Schemes are offered but not this row's: status "5" and both amounts "0".
					mOrderDetailsList.get(positionOfCategoryItem).setDiscountStatus("5");
					mOrderDetailsList.get(positionOfCategoryItem).setDiscountAmount("0");
					mOrderDetailsList.get(positionOfCategoryItem).setTotalDiscountAmount("0");
				}
			} else {
				mOrderDetailsList.get(positionOfCategoryItem).setDiscountStatus("5");
				mOrderDetailsList.get(positionOfCategoryItem).setDiscountAmount("0");
				mOrderDetailsList.get(positionOfCategoryItem).setTotalDiscountAmount("0");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Watches one colour field of the multi-colour editor. Typing exactly "0" asks whether to
	 * reject: YES opens the tag dialog for that colour, and NO puts back the accepted quantity
	 * stored on the colour. Quantities are stored only when the editor's OK is pressed.
	 */
	private class EditTextWatcher implements TextWatcher {
		int itemPosition, colorPosition;

		public EditTextWatcher(int pos, int sizePos) {
			itemPosition = pos;
			colorPosition = sizePos;
		}

		@Override
		public void afterTextChanged(final Editable s) {
			// Only the exact text "0" triggers the prompt; "00" or an empty field does not.
			if (s.toString().equals("0")) {
				AlertDialog.Builder alert = new AlertDialog.Builder(
						DistributorOrderList.this);
				alert.setTitle("Confirm...");
				alert.setMessage("Do you want to reject this item");
				alert.setPositiveButton("YES",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								showDisapproveDialogForAcceptedQuantityIsZero(
										itemPosition, colorPosition);
							}
						});

				alert.setNegativeButton("NO",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Restoring the text fires this watcher again, so the prompt only
								// appears again if the stored value is itself "0".
								s.clear();
								s.append(mOrderDetailsList.get(itemPosition)
										.getColor().get(colorPosition)
										.getColorQuantityAccepted());
								dialog.cancel();
							}
						});
				alert.show();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}





	/**
	 * Set true only by setLayoout and never cleared. It selects single-pane behaviour and the
	 * smaller text and wider fields of the quantity dialogs.
	 */
	boolean isSmallLayoutActivated = false;

	/**
	 * Item id for checkSchemesOfItem and its category lookup; each caller sets it together with
	 * the quantity and discount id.
	 */
	String selectedItemId;



	/**
	 * Renders the item rows and holds all editing actions: accept, reject and the
	 * accepted-quantity editor. Each action that changes quantities or status edits the row bean,
	 * re-runs the scheme checks and calculateInvoiceAmount, then refreshes both lists.
	 */
	public class OrderDetailsListAdapter extends ArrayAdapter<DistributorOrderDetailsBean> {
		int resource;

		public OrderDetailsListAdapter(Context context, int resource,
				List<DistributorOrderDetailsBean> detailsLists) {
			super(context, resource, detailsLists);
			this.context = context;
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
			// A new row is inflated on every call and convertView is ignored, so the listeners
			// below always capture the current position.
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

			// The accepted quantity is shown on the button that opens the editor for it.
			holder.btnItemAccQty.setText(getItem(position).getItemQuantityAccepted());

			// Status codes: 1 = new, 2 = accepted, 3 = rejected
			if (getItem(position).getStatus().equals("1")) {
				holder.txtStatus.setText("New");
			} else if (getItem(position).getStatus().equals("2")) {
				holder.txtStatus.setText("Acc");
			} else if (getItem(position).getStatus().equals("3")) {
				holder.txtStatus.setText("Rej");
			}
			// The colour button only shows the type and the ordered quantity; editing goes through
			// the accepted-quantity button.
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

			// An empty or null total price leaves the text as the layout defines it.
			if (getItem(position).getItemTotalPrice() != null
					&& !getItem(position).getItemTotalPrice().equals("")) {

				holder.txtItemTotalPrice.setText(String.format("%.2f",
						Double.parseDouble(getItem(position).getItemTotalPrice())));
			}

			// Rejected items never show a scheme. Other items show one only when they carry a
			// discount id whose status is "4".
			if (getItem(position).getStatus().equals("3")) {
				holder.layoutScheme.setVisibility(View.GONE);
			} else if (getItem(position).getDiscountId() != null
					&& !getItem(position).getDiscountId().equals("")) {
				if (getItem(position).getDiscountStatus().equals("4")) {
					holder.layoutScheme.setVisibility(View.VISIBLE);
					if (String.valueOf(getItem(position).getDiscountType()).equals("1")) {
						double discountAmount = 0;

						try {
							// The percentage amount is recomputed from the current total price, so
							// it follows quantity changes. Example: 1200 at 10 percent shows
							// "-120.00"; a parse failure leaves 0.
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
						holder.txtFreeItemCode.setText("-");
						// The label shows the stored total discount string as it is, while the
						// price column formats it to two places.
						holder.txtFreeItemName
								.setText("Rs. " + getItem(position).getTotalDiscountAmount() + " Off");
						holder.txtFreeItemTotalQuantity.setText("-");
						holder.txtFreeItemTotalPrice
								.setText("-" + String.format("%.2f", Double.parseDouble(
										getItem(position).getTotalDiscountAmount())));
					} else if (String.valueOf(getItem(position).getDiscountType()).equals("3")) {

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

			// Accepting a rejected item restores the full ordered quantity. Accepting an item in
			// any other state only sets its status to "2", leaving its totals and the invoice as
			// they were.
			holder.btnAccept.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (getItem(position).getStatus().equals("3")) {

						getItem(position).setStatus("2");
						// Example: 6 ordered at a price of 25.0 gives a total price of 150.0. Each
						// colour gets its ordered quantity back and its own price, and the reject
						// tags are cleared.
						double totalPrice = (double) Integer.parseInt(getItem(position).getItemQuantity())
								* Double.parseDouble(getItem(position).getItemPrice());
						getItem(position).setItemTotalPrice(String.valueOf(totalPrice));
						getItem(position).setItemQuantityAccepted(getItem(position).getItemQuantity());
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

						if (getItem(position).getDiscountId() != null
								&& !getItem(position).getDiscountId().equals("")) {
							selectedItemId = getItem(position).getItemId();
							selectedItemQuantity = getItem(position).getItemQuantity();
							selectedDiscountId = getItem(position).getDiscountId();
							checkSchemesOfItem(position);
							// The status is set to "4" after the check whatever the check decided,
							// while the amounts the check wrote stay.
							getItem(position).setDiscountStatus("4");

						}

						// The category row is re-checked only when this item's id is part of a
						// comma-joined row.
						if (isSelectedItemExistInCategoryWiseList(getItem(position).getItemId())) {
							chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(
									getItem(position).getItemId());
						}

						// Combo eligibility depends on the item statuses just changed, so it runs
						// before the invoice total is recalculated.
						CheckComboSchemes();
						// Setting the same adapter again rebinds every combo row with the statuses
						// CheckComboSchemes just wrote.
						mLvOrderComboDiscountDetails.setAdapter(orderComboDiscountDetailsListAdapter);
						Helper.getListViewSize(mLvOrderComboDiscountDetails);

						// Must come after the item, category and combo steps, since it sums what
						// they wrote.
						calculateInvoiceAmount();

						notifyDataSetChanged();
						Helper.getListViewSize(mLvOrderDetails);
					} else {
						getItem(position).setStatus("2");
						notifyDataSetChanged();
						Helper.getListViewSize(mLvOrderDetails);
					}

				}
			});

			holder.btnReject.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Rejecting zeroes the total price and every colour price; accepted quantities
					// are zeroed below according to the colour type.
					getItem(position).setStatus("3");
					getItem(position).setItemTotalPrice("0.00");
					if (getItem(position).getColor() != null
							&& getItem(position).getColor().size() > 0) {
						for (int j = 0; j < getItem(position).getColor().size(); j++) {
							getItem(position).getColor().get(j).setColorWiseTotalPrice("0.00");
						}
					}

					// Single-quantity and assorted items only zero the item's accepted quantity;
					// multi-colour items also zero each colour's accepted quantity.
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

					// The tag dialog returns at once, so the recalculation below runs before a tag
					// is chosen; the tag is stored later, when OK is pressed.
					showDisapproveDialog(position);

					if (getItem(position).getDiscountId() != null
							&& !getItem(position).getDiscountId().equals("")) {
						selectedItemId = getItem(position).getItemId();
						selectedItemQuantity = getItem(position).getItemQuantity();
						selectedDiscountId = getItem(position).getDiscountId();
						checkSchemesOfItem(position);

						// Forcing "5" keeps this item's discount out of calculateInvoiceAmount.
						getItem(position).setDiscountStatus("5");

					}

					// The category group skips rejected rows, so this item no longer counts toward
					// the category quantity.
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

			holder.btnItemAccQty.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Each colour type opens its own editor. For a rejected item, every type first
					// asks whether to accept it again.
					if (getItem(position).getItemColorType() == 3) {

						if (getItem(position).getStatus().equals("3")) {

							AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(
									DistributorOrderList.this);
							myAlertDialog.setTitle("Rejected Item");
							myAlertDialog.setMessage("Do you want to accept this item");
							myAlertDialog.setPositiveButton("YES",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Same re-acceptance as the accept button: full
											// ordered quantity, colour prices restored, tags
											// cleared and the scheme forced to "4".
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

							// Multi-colour editor: one field per colour, filled with its accepted
							// quantity and checked against that colour's ordered quantity on OK.
							final Dialog dialog = new Dialog(DistributorOrderList.this);
							dialog.setContentView(R.layout.color_dialog);
							dialog.setTitle("Fill Quantity Color Wise");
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

							// The shared dialog layout holds sections for every editor; only the
							// multi-colour section stays visible here.
							rbAssorted.setVisibility(View.GONE);
							rbMultiColor.setVisibility(View.GONE);
							linearlayoutAssorted.setVisibility(View.GONE);
							linearlayoutMultiColor.setVisibility(View.VISIBLE);
							linearlayoutRemain.setVisibility(View.GONE);
							linearlayoutTotal.setVisibility(View.GONE);
							txtRemains.setVisibility(View.GONE);
							txtTotal.setVisibility(View.GONE);
							// The three arrays are parallel: index j holds the row, the label and
							// the field for colour j.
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

							LinearLayout rowLayout = null;
							boolean rowLayoutValue = true;

							// Colour fields are grouped into vertical columns; the first column
							// holds checkLin fields, the limit grows with each later column
							int checkLin = 4;
							int count = 2;
							// With the wide settings and 10 colours, the columns hold fields 0 to
							// 3, 4 to 7 and 8 to 9.
							for (int j = 0; j < n; j++) {

								l[j] = new LinearLayout(DistributorOrderList.this);

								android.view.ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
										ViewGroup.LayoutParams.WRAP_CONTENT,
										ViewGroup.LayoutParams.WRAP_CONTENT);
								l[j].setLayoutParams(layoutParams);

								LinearLayout.LayoutParams params;

								// Label widths are in pixels, and the text size is in scaled
								// pixels: 15 in single-pane mode, 20 otherwise.
								if (isSmallLayoutActivated) {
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

								// The phone keypad is shown, and the filter below drops any
								// inserted text that is not all digits. Example: "12" is kept,
								// while "-" or "1.5" is dropped.
								edColorQuantity[j].setRawInputType(InputType.TYPE_CLASS_PHONE);
								edColorQuantity[j].setSingleLine();
								edColorQuantity[j].setTag(j);

								edColorQuantity[j].setSingleLine(false);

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

								// The label shows the colour code with the ordered quantity; the
								// field starts with the accepted quantity.
								txtColorName[j]
										.setText(getItem(position).getColor().get(j).getColorCode() + "("
												+ getItem(position).getColor().get(j).getColorQuantity() + ")");
								edColorQuantity[j].setText(
										getItem(position).getColor().get(j).getColorQuantityAccepted());
								l[j].addView(txtColorName[j]);
								l[j].addView(edColorQuantity[j]);

								// Only the first colour creates a column here and requests focus;
								// later columns are made in the else branch.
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

								// A colour goes into the current column while j is below checkLin.
								// The column is attached when it fills or when the last colour is
								// reached.
								if (j < checkLin) {
									rowLayout.addView(l[j]);
									boolean rowLayoutAdded;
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
									// The first colour past the limit starts a new column and
									// raises the limit to 4 times count in wide mode, or to count
									// alone in single-pane mode.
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
									if (j == n - 1) {
										linearlayoutMultiColor.addView(rowLayout);
									}
								}

								// The watcher is attached after the field is filled, so an
								// accepted quantity already at "0" does not raise the reject
								// prompt when the dialog opens.
								edColorQuantity[j].addTextChangedListener(
										new EditTextWatcher(position, j));

							}

							Button btnOk = (Button) dialog.findViewById(R.id.btn_color_ok);
							btnOk.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									boolean chkExceedQuantity = true;

									// Errors from the previous OK are cleared before validating
									// again.
									for (int j = 0; j < n; j++) {
										edColorQuantity[j].setError(null);
									}

									// Validation stops at the first empty field, the first
									// quantity above that colour's ordered quantity, or the first
									// number that fails to parse. Nothing is stored unless every
									// field passes. Example: a colour ordered 5 with 7 typed gets
									// an error, and the dialog stays open.
									for (int j = 0; j < n; j++) {

										if (!edColorQuantity[j].getText().toString().equals("")) {
											try {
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
												// A parse failure, such as a number beyond int
												// range, opens the error screen instead of showing
												// an inline error.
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
											chkExceedQuantity = false;
											edColorQuantity[j].setError(
													getErrorString("Pls fill quantity or 0"));
											break;
										}

									}

									if (chkExceedQuantity) {
										int totalQuantity = 0;

										// Each colour stores its accepted quantity and a price of
										// accepted quantity times item price. Example: 3 and 4
										// accepted at a price of 10 give 30.0 and 40.0, a total of
										// 7.
										for (int i = 0; i < n; i++) {
											if (edColorQuantity[i].getText().toString().equals("")) {
												getItem(position).getColor().get(i)
														.setColorQuantityAccepted("0");
											} else {
												getItem(position).getColor().get(i).setColorQuantityAccepted(
														edColorQuantity[i].getText().toString());
											}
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
										// All colours at zero asks whether to reject. The zero
										// colour quantities and prices are already stored, so NO
										// leaves them at zero while the item keeps its status and
										// the dialog stays open.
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

															// The row is read through mOrderDetailsList here and
															// through getItem elsewhere; both refer to the same
															// bean.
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

															// As with the reject button, the tag dialog returns
															// at once, and the tag is stored when OK is pressed.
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
															dialog.cancel();

														}
													});
											rejectDialog.show();
										} else {
											// Partial acceptance: the accepted quantity is the
											// colour sum, and the total price is the item price
											// times that sum. Example: a price of 10 and a sum of
											// 7 give 70.0.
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

											// Only items with their own discount are re-checked,
											// and the status the check sets is kept.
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

						// Rejected assorted items are offered re-acceptance at the full ordered
						// quantity, as with the other colour types.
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

							// Assorted editor: one field for the whole item, checked against the
							// ordered quantity.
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

							// Field label: 180 pixels wide with text size 15 in single-pane mode,
							// otherwise 150 with text size 20.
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
							// Starts with the item's accepted quantity.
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
										// Parsed inside the try, so a bad ordered quantity also
										// ends on the error screen.
										int orderedQuantity = Integer.parseInt(getItem(position).getItemQuantity());

										// An empty field shows an error and leaves totalQuantity
										// at -1, so the zero and positive branches below do not
										// run; nothing is stored and the dialog stays open.
										if (edTextAssortedColorQuantity.getText().toString().equals("")) {
											edTextAssortedColorQuantity
													.setError(getErrorString("Pls fill quantity or 0"));
										} else {
											totalQuantity = Integer.parseInt(
													edTextAssortedColorQuantity.getText().toString());
										}

										// Example: 12 ordered with 15 typed shows an error and
										// returns without storing anything.
										if (totalQuantity > orderedQuantity) {
											edTextAssortedColorQuantity.setError(
													getErrorString("Quantity greater than total quantity"));
											return;
										}

										// Zero asks whether to reject; NO leaves the dialog open
										// with nothing stored.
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

															// Assorted items keep no per-colour accepted
															// quantities, so only the item-level value is
															// zeroed.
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
															dialog.cancel();

														}
													});
											rejectDialog.show();
										} else if (totalQuantity > 0) {

											// Example: a price of 25.5 with 4 accepted stores "4"
											// and a total price of 102.0.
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

											// After the check, the status is forced to "4" only
											// when the accepted quantity reaches the ordered
											// quantity. Since larger values are refused above,
											// that means full acceptance. Example: 12 ordered and
											// 12 accepted gives "4"; 10 accepted keeps whatever
											// the check set.
											if (selectedDiscountId != null
													&& !selectedDiscountId.equals("")) {
												checkSchemesOfItem(position);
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

											// Runs after the item's own check, with the new
											// accepted quantity counted in the category group.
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
										// Any exception in this handler, including a typed number
										// beyond int range, opens the error screen while the
										// dialog stays open.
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
						// Single-quantity items: a rejected item is first offered re-acceptance,
						// as with the other types, and this path also re-checks the category row.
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

							// Single-quantity editor: the same field and checks as the assorted
							// editor, but labelled with "Quantity".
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

							// The label shows the ordered quantity in brackets.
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

										int orderedQuantity = Integer.parseInt(getItem(position).getItemQuantity());

										// Empty input keeps totalQuantity at -1: an error is shown
										// and nothing is stored.
										if (edTextAssortedColorQuantity.getText().toString().equals("")) {
											edTextAssortedColorQuantity
													.setError(getErrorString("Pls fill quantity or 0"));
										} else {
											totalQuantity = Integer.parseInt(
													edTextAssortedColorQuantity.getText().toString());
										}

										// Quantities above the ordered one are refused before
										// anything is written.
										if (totalQuantity > orderedQuantity) {
											edTextAssortedColorQuantity.setError(
													getErrorString("Quantity greater than total quantity"));
											return;
										}

										// Zero goes through the reject confirmation; YES rejects
										// the item the same way the reject button does.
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

															// Only the item-level accepted quantity is zeroed
															// here.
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

															// The rejected item drops out of the category group,
															// which is re-checked for the remaining items.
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

											// A positive quantity up to the ordered one is stored
											// as accepted, with a total price of item price times
											// that quantity.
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

												// Full acceptance forces the item's scheme back to
												// "4"; partial acceptance keeps the check's result.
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
										// Number errors go to the error screen, and the steps
										// after the failing one do not run.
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
		Context context;
	}




		
	
	
	
	
	
	
	/**
	 * Loads one order's item rows and retailer. It disables Save, shows the shared progress dialog
	 * and reads by the order id and retailer id passed in. It then binds the rows and chains the
	 * combo load, which dismisses the dialog.
	 */
	class GetOrderDetails extends AsyncTask<String, Void, Void>{

		@Override
		protected void onPreExecute() {
			// Save stays off while the rows are being replaced.
			btnSave.setEnabled(false);
			// This dialog is stored in the activity's pd field.
			// FetchComboSchemesDetailsListByOrderId, or the empty and error branches below,
			// dismiss it.
			pd = new ProgressDialog(DistributorOrderList.this);
			pd.setTitle("Loading... Order Details");
			pd.show();
			super.onPreExecute();
		};
		
		// params[0] is the order id, params[1] the retailer id
		@Override
		protected Void doInBackground(String... params) {
			DBManager manager = app.getDbManager();
			// params[0] is the server order id the callers pass; it is kept as selectedOrderId for
			// the combo load.
			mOrderDetailsList = manager.getOrderListByOrderId(params[0]);
			selectedOrderId = params[0];
			if (mOrderDetailsList != null) {
				// Item totals are rebuilt from the colour values before anything is shown or
				// checked.
				recalculateTotalQuantityAndTotalPriceOfItems();
			}
			// The retailer's state, city and id feed every DiscountEngine call on this screen.
			mSelectedRet = manager.getRetailerDetail(params[1]);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {			
			// When no retailer is found, the retailer fields keep the values of the previously
			// loaded order.
			if(mSelectedRet != null){
				selectedRetailerId = mSelectedRet.getRetailerId();
				selectedRetailerCityId = mSelectedRet.getCityId();
				selectedRetailerStateId = mSelectedRet.getStateId();
				mRetAddr = mSelectedRet.getAddress();
				mRetName = mSelectedRet.getName();
				mRetPhone = mSelectedRet.getPhoneNumber();
				
				txtRetAddr.setText(mRetAddr);
				txtRetName.setText(mRetName);
				txtRetPhone.setText(mRetPhone);
			}
			if(mOrderDetailsList!= null && mOrderDetailsList.size() > 0){
				// A new adapter over the freshly loaded list, so edits apply to this order's
				// beans.
				mLvOrderDetails.setAdapter(new OrderDetailsListAdapter(DistributorOrderList.this, R.layout.distributor_order_details_item, mOrderDetailsList));
				Helper.getListViewSize(mLvOrderDetails);
				mLvOrderDetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Tapping a single-item row reloads the selected order from the database,
						// replacing mOrderDetailsList and any unsaved edits; comma-joined rows do
						// nothing.
						if(!mOrderDetailsList.get(position).getItemId().contains(","))
							new GetOrderDetails().execute(mOrderList.get(selectedListItemIdOfOrderList).getServerOrderId(),
															mOrderList.get(selectedListItemIdOfOrderList).getRetailerId());
					}
				});
				btnSave.setEnabled(true);
				// Combo rows are loaded only when the order has items, and the progress dialog
				// stays up until they are.
				new FetchComboSchemesDetailsListByOrderId().execute();
			}else if(mOrderDetailsList!= null && mOrderDetailsList.size() == 0){
				// No item rows: the error dialog closes the screen.
				btnSave.setEnabled(false);
				if (pd != null && pd.isShowing()) pd.dismiss();
				showErrorDialog("Message", "No order details to process");
			}else{
				// A null list is reported as a failed fetch, and the dialog closes the screen as
				// well.
				btnSave.setEnabled(false);
				if (pd != null && pd.isShowing()) pd.dismiss();
				showErrorDialog("Problem.. Try Again Later", "Unable to fetch order details list");
			}
			super.onPostExecute(result);
		}
		
	};
	
	/**
	 * Loads the combo rows for selectedOrderId, which GetOrderDetails set. It then dismisses the
	 * shared progress dialog and shows the combo section when rows exist.
	 */
	class FetchComboSchemesDetailsListByOrderId extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(String... params) {
			DBManager manager = app.getDbManager();
			// Started from GetOrderDetails.onPostExecute, so selectedOrderId is the order just
			// loaded.
			mOrderComboDiscountList = manager.getOrderComboDiscountListByOrderId(selectedOrderId);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			// A null result leaves the combo section and adapter as they were.
			if(mOrderComboDiscountList != null){
				if(mOrderComboDiscountList.size() > 0){
					layoutComboSchemes.setVisibility(View.VISIBLE);
					// This adapter instance is the one the item editing code sets on the combo
					// list again after each CheckComboSchemes.
					orderComboDiscountDetailsListAdapter = new OrderComboDiscountDetailsListAdapter(DistributorOrderList.this,
																					R.layout.distributor_order_details_combo,
																					mOrderComboDiscountList);
					mLvOrderComboDiscountDetails.setAdapter(orderComboDiscountDetailsListAdapter);
					Helper.getListViewSize(mLvOrderComboDiscountDetails);
				}else{
					layoutComboSchemes.setVisibility(View.GONE);
				}
			}
			super.onPostExecute(result);
		}
 
	}
	
	
	/**
	 * Lists the orders with a highlight and a retailer-name filter. The ArrayAdapter's own list
	 * changes with the filter, while originalList keeps every order given at construction.
	 */
	class OrderListAdapter extends ArrayAdapter<OrderHistoryDAO> {

		/**
		 * Index of the highlighted row among the rows currently shown, not its place in
		 * mOrderList.
		 */
		private int selectedPos = 0;
		private int selectedOrderPos = 0;
		String retailerName;
		private CustomerFilter filter;
		/**
		 * Both are copies of the constructor list. originalList is never changed, so clearing the
		 * search restores every order.
		 */
		private ArrayList<OrderHistoryDAO> orderList = new ArrayList<OrderHistoryDAO>();
		private ArrayList<OrderHistoryDAO> originalList;

		/**
		 * Redraws the rows so the highlight moves at once.
		 */
		public void setSelectedPosition(int position) {
			selectedPos = position;
			notifyDataSetChanged();
		}

		public OrderListAdapter(Context context, int textViewResourceId,
				List<OrderHistoryDAO> objects) {
			super(context, textViewResourceId, objects);
			orderList.addAll(objects);
			originalList = new ArrayList<OrderHistoryDAO>();
			originalList.addAll(orderList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			LayoutInflater inf = getLayoutInflater();
			// Rows are reused through the ViewHolder, so every text and colour below is set on
			// each call.
			if (v == null) {
				v = inf.inflate(R.layout.distributor_order_list_item, null);
				ViewHolder holder = new ViewHolder();
				holder.txtRetailerName = (TextView) v.findViewById(R.id.distributor_order_list_item_retailer_name);
				holder.txtOrderDateTime = (TextView) v.findViewById(R.id.distributor_order_list_item_datetime);
				holder.txtOrderNo = (TextView) v.findViewById(R.id.distributor_order_list_item_orderno);
				holder.txtOrderStatus = (TextView) v.findViewById(R.id.distributor_order_list_item_order_status);
				holder.rlRoot = (RelativeLayout) v.findViewById(R.id.distributor_order_list_item_rlRoot);
				v.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) v.getTag();
			
			OrderHistoryDAO obj = getItem(position);
			String date = obj.getDateOfOrder()+" "+obj.getTimeOfOrder();
			retailerName = getItem(position).getRetailerName();
			
			holder.txtOrderDateTime.setText("Date : "+date);
			holder.txtOrderNo.setText("Order No : "+obj.getServerOrderId());
			// Order status codes: "A" is New, "I" is Processed and "D" is Dispatched. Any other
			// code leaves the text a recycled row had.
			if(obj.getStatus().equals("A")){
				holder.txtOrderStatus.setText("Status : New");
			}else if(obj.getStatus().equals("I")){
				holder.txtOrderStatus.setText("Status : Processed");
			}else if(obj.getStatus().equals("D")){
				holder.txtOrderStatus.setText("Status : Dispatched");
			}
			holder.txtRetailerName.setText("Retailer : "+obj.getRetailerName());
			// The highlighted row gets the selected background and white text. Other rows get the
			// normal colours, which also undoes the highlight on a recycled row.
			if (selectedPos == position) {
				holder.rlRoot.setBackgroundColor(getResources().getColor(R.color.color_list_item_selected));
				
				holder.txtOrderDateTime.setTextColor(getResources().getColor(R.color.txt_color_white));
				holder.txtOrderNo.setTextColor(getResources().getColor(R.color.txt_color_white));
				holder.txtOrderStatus.setTextColor(getResources().getColor(R.color.txt_color_white));
				holder.txtRetailerName.setTextColor(getResources().getColor(R.color.txt_color_white));
				
				
			} else {
				holder.rlRoot.setBackgroundColor(getResources().getColor(R.color.color_list_item_normal));
				holder.txtOrderDateTime.setTextColor(getResources().getColor(R.color.txt_color));
				holder.txtOrderNo.setTextColor(getResources().getColor(R.color.txt_color));
				holder.txtOrderStatus.setTextColor(getResources().getColor(R.color.txt_color));
				holder.txtRetailerName.setTextColor(getResources().getColor(R.color.txt_color));
			}			
			return v;
		}
		class ViewHolder{
			public TextView txtRetailerName,txtOrderDateTime,txtOrderNo,txtOrderStatus;
			public RelativeLayout rlRoot;
		}
		
		@Override
		public Filter getFilter() {
			// One filter is created on first use and then reused.
			if (filter == null){
				filter = new CustomerFilter();
			}
		  return filter;
		}
		 
		// Filters orders by retailer name, case-insensitively
		private class CustomerFilter extends Filter {
			   
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
						// Matching is a case-insensitive substring test. Example: "city" matches
						// "City Mart Traders". Rows with no retailer name never match a non-empty
						// search.
						constraint = constraint.toString().toLowerCase();
	                    FilterResults result = new FilterResults();
	                    if(constraint != null && constraint.toString().length() > 0) {
	                            ArrayList<OrderHistoryDAO> filt = new ArrayList<OrderHistoryDAO>();
	                            for(int i = 0, l = originalList.size(); i < l; i++) {
	                            	OrderHistoryDAO m = originalList.get(i);
	                                    if(m.getRetailerName() != null && m.getRetailerName().toLowerCase().contains(constraint))
	                                            filt.add(m);
	                            }
	                            result.count = filt.size();
	                            result.values = filt;
	                    }else {
	                            // An empty search returns originalList itself.
	                            synchronized(this) {
	                                    result.values = originalList;
	                                    result.count = originalList.size();
	                            }
	                    }
                    return result;
            }
 
		
			@SuppressWarnings("unchecked")
			@Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
				// Runs on the main thread and refills the adapter's list from the results, leaving
				// originalList untouched.
				orderList = (ArrayList<OrderHistoryDAO>)results.values;
                notifyDataSetChanged();
                clear();
                for(int i = 0, l = orderList.size(); i < l; i++)
                        add(orderList.get(i));
                notifyDataSetInvalidated();
            }
		}
	}
	



	/**
	 * Starts true and is set true on every order tap; Save sets it false. On two-pane screens, a
	 * tap while it is true asks whether to save the current order before switching.
	 */
	Boolean isOrderSelected = true;
	/**
	 * Index in mOrderList of the order whose details and totals are shown. calculateInvoiceAmount,
	 * CheckInvoiceSchemes, sendOrderApprovalToServer and SendOrderUpdation all read it.
	 */
	int selectedListItemIdOfOrderList;

	/**
	 * Loads the order history off the main thread, fills the order list, wires the tap handling
	 * and opens the first order. An empty or failed load closes the screen through
	 * showErrorDialog.
	 */
	class GetOrderList extends AsyncTask<Void, Void, Void> {

		private static final String TAG = "GetOrderList";


		/**
		 * Its own progress dialog, separate from the activity's pd field.
		 */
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
			// Orders for this distributor and salesman; a null result is reported below as a
			// failed fetch.
			mOrderList = db.getOrderHistoryList(mDistributor_id,app.getSalesmanId());

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if(mOrderList != null && mOrderList.size() > 0) {

			// The adapter gets its own copy to filter, so mOrderList stays whole and
			// selectedListItemIdOfOrderList keeps its order while the search changes the rows.
			mOrderListAdapter = new OrderListAdapter(DistributorOrderList.this, R.layout.distributor_order_list_item,
					new ArrayList<OrderHistoryDAO>(mOrderList));
			mLvOrder.setAdapter(mOrderListAdapter);
			mLvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(final AdapterView<?> adapter, View view,
						final int position, long id) {
					// position counts the rows shown, which the search may have filtered; index is the
					// tapped order's place in mOrderList.
					final int index = mOrderList.indexOf(adapter.getItemAtPosition(position));
					// Single-pane: the tapped order is highlighted, its stored totals are shown,
					// the details pane opens and its items load, all with no save prompt.
					if(isSmallLayoutActivated) {
						isOrderSelected = true;
						mOrderListAdapter.setSelectedPosition(position);
						OrderHistoryDAO orderHistoryDao = (OrderHistoryDAO) adapter
								.getItemAtPosition(position);
						// Totals come from the order's stored accepted fields and are shown before
						// the items finish loading.
						showInvoiceAmountAndSchemes(index);
						selectedDiscountIdOfTotalInvoiceAmount = mOrderList.get(index).getDiscountId();
						selectedListItemIdOfOrderList = index;
						if(isSmallLayoutActivated){
							setLayoout(2);
						}
						GetOrderDetails teat = new GetOrderDetails();
						teat.execute(orderHistoryDao.getServerOrderId(), orderHistoryDao.getRetailerId());
					} else {
					// Two-pane: while isOrderSelected is true, the user is asked whether to send
					// the current order before switching. After a Save it is false, and the tap
					// switches directly.
					if(isOrderSelected) {

						AlertDialog.Builder builder = new AlertDialog.Builder(
								DistributorOrderList.this);
						builder.setTitle("Your last changes is not saved till now");
						builder.setMessage("Do you want to save this order?");
						builder.setPositiveButton("SAVE",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										isOrderSelected = true;
										// sendOrderApprovalToServer runs before
										// selectedListItemIdOfOrderList changes, and
										// SendOrderUpdation captures the order and both lists
										// during execute(). So the order sent is the previous one,
										// even though the fields switch right after.
										sendOrderApprovalToServer();
										mOrderListAdapter.setSelectedPosition(position);
										OrderHistoryDAO orderHistoryDao = (OrderHistoryDAO) adapter.getItemAtPosition(position);
										showInvoiceAmountAndSchemes(index);
										selectedDiscountIdOfTotalInvoiceAmount = mOrderList.get(index).getDiscountId();
										selectedListItemIdOfOrderList = index;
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
										// NO resets the tapped order's accepted invoice fields to
										// its original values before they are shown.
										mOrderList.get(index).setAcctotalInvoiceAmt(mOrderList.get(index).getTotalInvoiceAmount());
										mOrderList.get(index).setAccDisAmt(mOrderList.get(index).getDisAmount());
										mOrderList.get(index).setAccDisId(mOrderList.get(index).getDiscountId());
										mOrderList.get(index).setAccDisPer(mOrderList.get(index).getDisPercentage());
										mOrderList.get(index).setAccDisType(mOrderList.get(index).getDisType());
										mOrderList.get(index).setAccFreeItmId(mOrderList.get(index).getFreeItemId());
										mOrderList.get(index).setAccFreeItmQty(mOrderList.get(index).getFreeItemQty());
										mOrderListAdapter.setSelectedPosition(position);
										OrderHistoryDAO orderHistoryDao = (OrderHistoryDAO) adapter.getItemAtPosition(position);
										showInvoiceAmountAndSchemes(index);
										selectedDiscountIdOfTotalInvoiceAmount = mOrderList.get(index).getDiscountId();
										selectedListItemIdOfOrderList = index;
										GetOrderDetails teat = new GetOrderDetails();
										teat.execute(orderHistoryDao.getServerOrderId(), orderHistoryDao.getRetailerId());
									}
								});
						builder.show();
					} else {

						// No prompt is pending, so the tap switches straight to the tapped order.
						isOrderSelected = true;
					mOrderListAdapter.setSelectedPosition(position);
					OrderHistoryDAO orderHistoryDao = (OrderHistoryDAO) adapter
							.getItemAtPosition(position);
						showInvoiceAmountAndSchemes(index);
						selectedDiscountIdOfTotalInvoiceAmount = mOrderList.get(index).getDiscountId();
						selectedListItemIdOfOrderList = index;
						GetOrderDetails teat = new GetOrderDetails();
						teat.execute(orderHistoryDao.getServerOrderId(), orderHistoryDao.getRetailerId());
					}
					}
				}

			});
			
			// The first order opens by default. Index 0 of mOrderList is also the first row,
			// because no filter is active yet.
			showInvoiceAmountAndSchemes(0);
			selectedDiscountIdOfTotalInvoiceAmount = mOrderList.get(0).getDiscountId();
			selectedListItemIdOfOrderList = 0;
			GetOrderDetails teat = new GetOrderDetails();
			teat.execute(mOrderList.get(0).getServerOrderId(), mOrderList.get(0).getRetailerId());
			
			} else if(mOrderList != null && mOrderList.size() == 0) {
				// Both messages close the screen when dismissed.
				showErrorDialog("Message", "No new Order to process");
			} else {
				showErrorDialog("Problem.. Try Again Later", "Unable to fetch order list");
			}
			
			

			super.onPostExecute(result);
		}

	}

	/**
	 * Sends the selected order's approval. It snapshots the order and its lists, serializes them
	 * to XML, posts them through Connection and parses the reply status. It then reports success,
	 * session expiry or failure.
	 */
	class SendOrderUpdation extends AsyncTask<Void, Void, Integer> {

		private static final String TAG = "Send Order Updation";

		/**
		 * Not cancelable, so the user waits for the reply.
		 */
		ProgressDialog pd;
		OrderHistoryDAO sendOrder;
		List<DistributorOrderDetailsBean> sendDetailsList;
		List<OrderComboDiscountHistoryDAO> sendComboList;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorOrderList.this);
			pd.setCancelable(false);
			// Captured before the background work starts, so a later change of selection, or
			// reassignment of the list fields, does not change which order and lists are sent or
			// written to history.
			sendOrder = mOrderList.get(selectedListItemIdOfOrderList);
			sendDetailsList = mOrderDetailsList;
			sendComboList = mOrderComboDiscountList;
			pd.setTitle("Sending... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {

			// Stays null when any step fails; onPostExecute reports that as a server error.
			Integer ret = null;

			try {
				OrderDistributorXMLSerializer serializer = new OrderDistributorXMLSerializer();

				// Serializes the order together with its detail and combo discount lists, as taken
				// when the send started.
				String requestInfo = serializer.writeUsingXMLSerializer(sendOrder, sendDetailsList,
															sendComboList);

				Log.d(TAG, requestInfo);

				Connection conn = new Connection(getApplication());

				// The reply is the XML parsed below; a null or unparsable reply ends in the catch
				// with ret still null.
				String responseXML = conn.sendOrderUpdateByDistributorAndGetResponse(requestInfo);
				Log.d("Distributor Order response xml", "" + responseXML);

				SAXParserFactory mySAXParserFactory = SAXParserFactory
						.newInstance();
				// Keep external entities in the server response from being resolved
				try {
					// A parser that does not support a feature throws here; the exception is
					// logged and parsing goes on.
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

				// The handler's status code: 0 means success, two ErrorCode values lead to the
				// session-expired screen, and anything else is a failure.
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
				// Null covers network, serializing and parsing failures alike.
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

					// Success: the dialog is not cancelable, so history is updated and the list
					// reloaded only when OK is pressed.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							DistributorOrderList.this);
					builder.setTitle("Message");
					builder.setMessage("Successfully sent");
					builder.setCancelable(false);
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// The history of the order sent is updated before the list is
									// fetched again, so the reload reads the updated records.
									updateOrderHistory(sendOrder, sendDetailsList, sendComboList);
									dialog.dismiss();
									// Reloading the list also opens the first order again.
									new GetOrderList().execute();
								}
							});
					builder.show();

				} else if (ret == ErrorCode.ERROR_CODE_INVALID_SESSION || ret == ErrorCode.ERROR_CODE_REQUEST_BLANK) {

					// Session expired or blank request: the error screen opens in a new task and
					// this screen closes, dropping any unsent edits.
					Intent errorScreen = new Intent(
							DistributorOrderList.this,
							ErrorScreen.class);
					errorScreen.putExtra("title", "Error");
					errorScreen.putExtra("description", "Salesman session has been expired.");
					errorScreen.putExtra("savedCode", "103");
					errorScreen.putExtra("errorButtonText", "Salesman Login Again");
					errorScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(errorScreen);
					finish();

				} else {
					// Other status codes: nothing is written to history. The in-memory "I" and "2"
					// marks from sendOrderApprovalToServer stay, and the user can send again.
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
