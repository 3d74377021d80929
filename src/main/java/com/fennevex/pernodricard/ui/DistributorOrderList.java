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
import java.util.List;

/**
 * Activity where a distributor reviews an order, accepts or rejects its items, recomputes the
 * invoice totals and saves the result. The status, type and discount codes below are strings
 * because they are compared with the strings held in the beans.
 */
public class DistributorOrderList extends Activity {
    public static final int COLOR_TYPE_ASSORTED = 2;
    public static final int COLOR_TYPE_MULTI_COLOR = 3;
    public static final int COLOR_TYPE_NO_COLOR = 1;
    private static final String DISCOUNT_TYPE_CASH = "2";
    private static final String DISCOUNT_TYPE_FOC = "3";
    private static final String DISCOUNT_TYPE_PERCENTAGE = "1";
    private static final String DISTRIBUTOR_ID = "dist_Id";
    public static final String ITEM_STATUS_ACCEPT = "2";
    public static final String ITEM_STATUS_NEW = "1";
    public static final String ITEM_STATUS_REJECT = "3";
    public static final int ITEM_TYPE_FREE = 2;
    public static final int ITEM_TYPE_NORMAL = 1;
    /**
     * These two hold the same strings as the cash and percentage discount types, and combo
     * discount types are compared against them.
     */
    private static final String ORDER_TYPE_DISCOUNT = "2";
    private static final String ORDER_TYPE_NORMAL = "1";
    public static final String STATUS_DISCOUNT_APPLICABLE = "4";
    public static final String STATUS_DISCOUNT_NOT_APPLICABLE = "5";
    private static final String TAG = "DistributorOrderList";
    private static final String TagType = "2";

    SoloApplication app;
    Button btnSave;
    String[] disapproveComments;
    LinearLayout firstLayout;
    LinearLayout layoutComboSchemes;
    List<DiscountDAO> mComboDiscountDAOList;
    List<DiscountDAO> mDiscountDAOCategoryWiseList;
    List<DiscountDAO> mDiscountDAOInvoiceWiseList;
    List<DiscountDAO> mDiscountDAOItemWiseList;
    String mDistributor_id;
    ListView mLvOrder;
    ListView mLvOrderComboDiscountDetails;
    ListView mLvOrderDetails;
    List<OrderComboDiscountHistoryDAO> mOrderComboDiscountList;
    List<DistributorOrderDetailsBean> mOrderDetailsList;
    List<OrderHistoryDAO> mOrderList;
    OrderListAdapter mOrderListAdapter;
    RetailerBean mSelectedRet;
    OrderComboDiscountDetailsListAdapter orderComboDiscountDetailsListAdapter;
    EditText orderSearch;
    ProgressDialog pd;
    int positionOfCategoryItem;
    String selectedCategoryID;
    String selectedCategoryId;
    String selectedDiscountId;
    String selectedDiscountIdOfTotalInvoiceAmount; // discount Id of total invoice amount
    String selectedItemId;
    String selectedItemQuantity;
    int selectedListItemIdOfOrderList;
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
    int whichLayoutOpen;
    List<TagDAO> mTagList = null;
    String mRetName = "";
    String mRetPhone = "";
    String mRetAddr = "";
    Boolean isOrderSelected = true;
    boolean isSmallLayoutActivated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Small (1) and normal (2) screens are locked to portrait and use the split first and
        // second layouts. Large (3), extra-large (4) and any other size are locked to landscape,
        // and firstLayout and twoLayout stay null there.
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenSize == 1) {
            setContentView(R.layout.distributor_order_list);
            setRequestedOrientation(1);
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
                // This is cleared on every click, even when the save is refused for lack of
                // internet.
                DistributorOrderList.this.isOrderSelected = Boolean.valueOf(false);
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
                            DistributorOrderList.this.sendOrderApprovalToServer();
                            // After saving on a small screen, the view goes back to layout 1.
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
        // The button starts disabled, so the save dialog cannot open until something enables it.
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
                // The adapter is null until the order list has loaded. Text typed before then
                // filters nothing and is not applied later.
                if (DistributorOrderList.this.mOrderListAdapter != null) {
                    DistributorOrderList.this.mOrderListAdapter.getFilter().filter(s.toString());
                }
            }
        });
        // Tags load asynchronously, so the lists may still be empty when onCreate returns.
        new FetchTagList().execute(new String[0]);
        super.onCreate(savedInstanceState);
        ((LinearLayout) findViewById(R.id.lin_dis_order_list)).setBackgroundColor(getResources().getColor(R.color.bg_color));
    }

    /**
     * Requires mOrderList to be loaded and selectedListItemIdOfOrderList to be a valid index into
     * it, or get() throws.
     */
    private void sendOrderApprovalToServer() {
        // The order and its items change in memory before the async send starts, so they stay
        // changed even if the send fails.
        this.mOrderList.get(this.selectedListItemIdOfOrderList).setStatus("I");
        if (this.mOrderDetailsList != null) {
            for (int i = 0; i < this.mOrderDetailsList.size(); i++) {
                // Only new items ("1") become accepted ("2"). Rejected and already accepted items
                // keep their status.
                if (this.mOrderDetailsList.get(i).getStatus().equals("1")) {
                    this.mOrderDetailsList.get(i).setStatus("2");
                }
            }
        }
        new SendOrderUpdation().execute(new Void[0]);
    }

    private void updateOrderHistory() {
        // The three writes run in order. An exception in one skips the writes after it and is only
        // logged.
        try {
            DBManager dbManager = this.app.getDbManager();
            dbManager.updateOrderHistoryTableByDistributor(this.mOrderList.get(this.selectedListItemIdOfOrderList));
            dbManager.UpdateOrderDetailsHistoryTableByDistributor(this.mOrderDetailsList);
            dbManager.UpdateOrderComboDiscountHistoryTableByDistributor(this.mOrderComboDiscountList);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }
    }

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
        // Clearing first matters because only the free-item branch sets the code and quantity
        // fields. Without it, text from the previously shown order would remain.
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
        if (mOrderList.get(position).getAccDisId() != null) {
            // An empty discount id counts the same as null: no invoice scheme, and net equals
            // grand total.
            if (!mOrderList.get(position).getAccDisId().equals("")) {
                // net total is the invoice amount before the invoice discount was taken off
                netTotalAmount = String.valueOf(Double.parseDouble(mOrderList.get(position).getAcctotalInvoiceAmt())
                        + Double.parseDouble(mOrderList.get(position).getAccDisAmt()));
                totalInvoiceAmount = mOrderList.get(position).getAcctotalInvoiceAmt();
                discountAmount = mOrderList.get(position).getAccDisAmt();
                freeItemQuantity = mOrderList.get(position).getAccFreeItmQty();
                discountType = mOrderList.get(position).getAccDisType();
                discountPercentage = mOrderList.get(position).getAccDisPer();
                DBManager dbManager = app.getDbManager();
                ItemBean freeItem = null;
                // The free item is looked up only when its id is non-empty. If it is missing or
                // not found, the name and code show as blank.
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
        // Once a discount type is set, discountAmount must parse as a number, or
        // Double.parseDouble throws.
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
            txtNetTotalPrice.setText(String.format("%.2f", Double.parseDouble(netTotalAmount)));
            txtSchemeTotalPrice.setText("-");
            txtGrandTotalPrice.setText(String.format("%.2f", Double.parseDouble(totalInvoiceAmount)));
        }
    }

    /**
     * Recalculates the ordered quantity, accepted quantity and total price of each item from its color-wise values.
     */
    private void recalculateTotalQuantityAndTotalPriceOfItems() {
        // Totals are computed once per run of rows that share an item id. A row whose id equals
        // the previous row's is skipped. The list must therefore be grouped by item, and a leading
        // item id of "0" counts as already seen.
        String currentItemId = "0";
        for (int i = 0; i < mOrderDetailsList.size(); i++) {
            if (!currentItemId.equals(mOrderDetailsList.get(i).getItemId())) {
                currentItemId = mOrderDetailsList.get(i).getItemId();
                double totalItemPrice = 0.00;
                double totalAcceptedItemPrice=0.00; 
                int totalOrderQuantity = 0;
                int totalAcceptedQuantity = 0;

                // Ordered quantity counts every color regardless of status. Example: colors of 2
                // and 3 give an item quantity of 5.
                for (int j = 0; j < mOrderDetailsList.get(i).getColor().size(); j++) {
                    totalOrderQuantity += Integer.parseInt(((DistributorOrderDetailsBean.Color) mOrderDetailsList.get(i).getColor().get(j)).getColorQuantity());
                    if(mOrderDetailsList.get(i).getStatus().equals(ITEM_STATUS_NEW)) {
                    	// New items are priced from the ordered color totals. Accepted items use
                    	// the accepted color totals and quantities.
                    	totalItemPrice = totalItemPrice + (Double.parseDouble(((DistributorOrderDetailsBean.Color) mOrderDetailsList.get(i).getColor().get(j)).getColorWiseTotalPrice()));
                    }
                    else if(mOrderDetailsList.get(i).getStatus().equals(ITEM_STATUS_ACCEPT)) {
                    	totalAcceptedItemPrice = totalAcceptedItemPrice + (Double.parseDouble(((DistributorOrderDetailsBean.Color) mOrderDetailsList.get(i).getColor().get(j)).getColorWiseTotalPriceAccepted()));
                    	totalAcceptedQuantity += Integer.parseInt(((DistributorOrderDetailsBean.Color) mOrderDetailsList.get(i).getColor().get(j)).getColorQuantityAccepted());
                    }

                }

                mOrderDetailsList.get(i).setItemQuantity(String.valueOf(totalOrderQuantity));
                
                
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
        // Example: items of 1000 and 500 with a 50 item-wise discount give a net of 1450. An
        // applicable cash combo of 100 then leaves an invoice amount of 1350.
        double totalDiscountOfEachitem = 0.00;
        double totalInvoiceAmountOfItems = 0.00;
        double accComboDiscountAmount = 0.00;

        //get invoice amount of items
        for (int i = 0; i < mOrderDetailsList.size(); i++) {
            totalInvoiceAmountOfItems = totalInvoiceAmountOfItems + Double.parseDouble(mOrderDetailsList.get(i).getItemTotalPrice());
            // An item discount counts only when its amount is non-null and its discount status is
            // "4" (applicable).
            if (mOrderDetailsList.get(i).getTotalDiscountAmount() != null && mOrderDetailsList.get(i).getDiscountStatus().equals(STATUS_DISCOUNT_APPLICABLE)) {
                totalDiscountOfEachitem = totalDiscountOfEachitem + Double.parseDouble(mOrderDetailsList.get(i).getTotalDiscountAmount());
            }
        }

        //subtract item-wise discounts
        double netAmount = totalInvoiceAmountOfItems - totalDiscountOfEachitem;

        // A null or empty combo list adds no combo discount.
        if(mOrderComboDiscountList!=null&&mOrderComboDiscountList.size()!=0){
        
        //get combo discount amount
        for (int i = 0; i < mOrderComboDiscountList.size(); i++) {
            // Combos with any status other than "4" are ignored.
            if (mOrderComboDiscountList.get(i).getStatus().equals(STATUS_DISCOUNT_APPLICABLE)){
                //cash discount
                if (mOrderComboDiscountList.get(i).getAcceptedDiscountType().equals(ORDER_TYPE_DISCOUNT)) {
                    accComboDiscountAmount = accComboDiscountAmount + Double.parseDouble(mOrderComboDiscountList.get(i).getAcceptedDiscountAmount());
                } 
                //Free quantity
                else if (mOrderComboDiscountList.get(i).getAcceptedDiscountType().equals(DISCOUNT_TYPE_FOC)) {
                    accComboDiscountAmount = accComboDiscountAmount + 0.0;
                }
              //percentage discount
                else if (mOrderComboDiscountList.get(i).getAcceptedDiscountType().equals(ORDER_TYPE_NORMAL)) {
                    // Percentage combos apply to the accepted value of the scheme's own items, not
                    // the whole invoice. Example: 2000 at 5% gives 100.
                    double totalItemValueOfSingleScheme = Double.parseDouble(mOrderComboDiscountList.get(i).getAcceptedTotalValueOfItems());
                    double discountPercentage = Double.parseDouble(mOrderComboDiscountList.get(i).getAcceptedDiscountPercentage()); 
                    accComboDiscountAmount = accComboDiscountAmount + ((totalItemValueOfSingleScheme * discountPercentage) / 100);
                }
            }
        }
        }
        //update invoice amount as after combo discount
        double totalInvoiceAmount = netAmount - accComboDiscountAmount;     
        // The stored invoice amount already has item and combo discounts taken off. Every item
        // price must be parseable before this point, because one bad value throws before anything
        // is written.
        mOrderList.get(selectedListItemIdOfOrderList).setAcctotalInvoiceAmt(String.valueOf(totalInvoiceAmount));
    
        // Net and grand total show the same figure here. Invoice-level scheme text is left to
        // CheckInvoiceSchemes.
        txtNetTotalPrice.setText(
        		String.format("%.2f",Double.parseDouble(String.valueOf(totalInvoiceAmount))));
        txtGrandTotalPrice.setText(
        		String.format("%.2f",Double.parseDouble(String.valueOf(totalInvoiceAmount))));

        // Invoice schemes are re-checked only when an invoice discount id is selected, using the
        // newly computed amount.
        if (selectedDiscountIdOfTotalInvoiceAmount != null && !selectedDiscountIdOfTotalInvoiceAmount.equals("")) {
            //show invoice scheme according to total item accepted amount
            CheckInvoiceSchemes(String.valueOf(totalInvoiceAmount));
        }

    }
}
