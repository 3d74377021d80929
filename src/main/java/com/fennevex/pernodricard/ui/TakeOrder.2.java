package com.fennevex.pernodricard.ui;

import android.app.Activity;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.ComboSchemeBean;
import com.fennevex.pernodricard.dao.DiscountDAO;
import com.fennevex.pernodricard.dao.DistributorMasterCategoryBean;
import com.fennevex.pernodricard.dao.InvoiceSchemeBean;
import com.fennevex.pernodricard.dao.OrderComboDiscountTempDAO;
import com.fennevex.pernodricard.dao.OrderDetailsTempDAO;
import com.fennevex.pernodricard.dao.OrderOfParticularCategoryBean;
import com.fennevex.pernodricard.dao.OrderTempDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.DiscountEngine;
import com.fennevex.pernodricard.utility.MyLocation;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Activity that turns the current order into temp-table rows: one order header per distributor,
 * with its item lines and combo discounts under it.
 */
public class TakeOrder extends Activity {

    SoloApplication app;
    MyLocation locationLocal;
    int priceType;
    List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
    List<DiscountDAO> mDiscountDAOItemWiseList = null;
    String selectedCategoryId = "";
    String selectedItemCode, selectedItemName;
    String salesmanId;
    List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend = null;
    List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;
    String retailerId , sendRetailerId;

    DBManager db = null;
    List<DistributorMasterCategoryBean> distinctDistributorDataListOfOrder;


    /**
     * Saves the order with empty latitude, longitude and accuracy. It writes one OrderTempDAO per
     * distinct distributor, then its detail and combo rows, and finally clears the current-order
     * temp data.
     */
    public void insertIntoOrderTempTableWithoutLocationInfo()
    {
        Log.d("TakeOrder","Order saved without location information.");

        // One Date feeds both the date and the time, so the two fields cannot fall on either side
        // of midnight.
        Date dt = new Date();
        String DateOfOrder = new SimpleDateFormat("yyyy-MM-dd").format(dt);
        // HH is the 24-hour clock, so a quarter past two in the afternoon is stored as "14:15".
        String timeOfOrder = new SimpleDateFormat("HH:mm").format(dt);


        String timeOfTakeOrderStart = app.getTimeOfTakeOrderStart();
        String status = "";
        String latitude = "";
        String longitude = "";
        String accuracyLevel = "";
        String comments = "";

        // Location updates are stopped first because this path records no position.
        locationLocal.removeUpdates();


        // With an empty distributor list no header is written, but the current-order temp data is
        // still cleared below.
        for (int i = 0; i < distinctDistributorDataListOfOrder.size(); i++) {
            // Invoice scheme of this distributor; falls back to the first entry when none matches
            int invoicelistIndex = 0;
            // The first invoice scheme whose distributor id matches wins.
            // invoiceSchemeListForAllOrderToSend must hold at least one entry, since index 0 is
            // read below even when nothing matches.
            for (int invoiceIndex = 0; invoiceIndex < invoiceSchemeListForAllOrderToSend.size(); invoiceIndex++) {
                if (distinctDistributorDataListOfOrder.get(i).getDistributorId().equals(invoiceSchemeListForAllOrderToSend.get(invoiceIndex).getDistributorId())) {
                    invoicelistIndex = invoiceIndex;
                    break;
                }
            }
            OrderTempDAO orderDAO = new OrderTempDAO();
            orderDAO.setSalesmanId(salesmanId);
            orderDAO.setDistributorId(distinctDistributorDataListOfOrder.get(i).getDistributorId());
            orderDAO.setRetailerId(sendRetailerId);
            orderDAO.setDateOfOrder(DateOfOrder);
            orderDAO.setTimeOfOrder(timeOfOrder);
            orderDAO.setStartTimeOfOrder(timeOfTakeOrderStart);
            orderDAO.setLatitude(latitude);
            orderDAO.setLongitude(longitude);
            orderDAO.setAccuracyLevel(accuracyLevel);
            orderDAO.setComments(comments);
            // Only type "2" is stored as "Adhoc"; every other value, including the new-retailer
            // path, is stored as "Yes".
            if(app.getTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder().equals("2"))
            {
                orderDAO.setOrderType("Adhoc");
            }
            else
            {
                orderDAO.setOrderType("Yes");
            }
            orderDAO.setStatus(status);
            orderDAO.setLocationProvider("");
            orderDAO.setTagId("");
            orderDAO.setTagValue("");

            orderDAO.setTotalInvoiceAmount(invoiceSchemeListForAllOrderToSend.get(invoicelistIndex).getTotalInvoiceAmount());
            orderDAO.setDisType(invoiceSchemeListForAllOrderToSend.get(invoicelistIndex).getDiscountType());
            orderDAO.setDisAmount(invoiceSchemeListForAllOrderToSend.get(invoicelistIndex).getDiscountAmount());
            orderDAO.setDisPercentage(invoiceSchemeListForAllOrderToSend.get(invoicelistIndex).getDiscountPercentage());
            orderDAO.setDisDescription(invoiceSchemeListForAllOrderToSend.get(invoicelistIndex).getDiscountDesc());
            orderDAO.setFreeItemId(invoiceSchemeListForAllOrderToSend.get(invoicelistIndex).getFreeItemId());
            orderDAO.setFreeItemQty(invoiceSchemeListForAllOrderToSend.get(invoicelistIndex).getTotalFreeQuantity());
            orderDAO.setDiscountId(invoiceSchemeListForAllOrderToSend.get(invoicelistIndex).getDiscountId());
            // The server-side retailer id is resolved from sendRetailerId, not retailerId.
            orderDAO.setServerRetailerId(db.getServerRetailerIdByRetailerId(sendRetailerId));

            // The header must be inserted before the id is read back, because the detail and combo
            // rows take the id of the last inserted order.
            db.insertIntoOrderTempTable(orderDAO);

            // This depends on nothing else inserting into the order temp table between the insert
            // above and this read.
            String orderId = db.getLastOrderIdFromOrderTempList();
            insertIntoOrderDetailsTempTable(orderId, distinctDistributorDataListOfOrder.get(i).getDistributorId());
            insertIntoOrderComboDiscountTempTable(orderId, distinctDistributorDataListOfOrder.get(i).getDistributorId());
        }
        try {
            // Runs only after every distributor's rows are written. A failure here is only
            // printed, so the saved orders stay in place.
            db.deleteAllRowOfCurrentOrderTemp();
        } catch (Exception e) {
            e.printStackTrace();
        }




    }

    /**
     * Builds every detail row for one distributor's order and inserts them in a single batch. Each
     * item gives type 1 rows for what was ordered, plus one type 2 row when it carries a discount
     * id. Items whose color type is not 1, 2 or 3 add no rows.
     */
    public void insertIntoOrderDetailsTempTable(String orderId, String distributorId) {
        List<OrderDetailsTempDAO> daoList = new ArrayList<OrderDetailsTempDAO>();
        // This replaces the shared field with this distributor's items, so it holds only the last
        // distributor after the outer loop.
        mOrderOfParticularCategory = db.getOrderListByDistributorId(distributorId);
        for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
            // For Weight Item
            if (mOrderOfParticularCategory.get(i).getItemColorType() == 1) {
                OrderDetailsTempDAO orderDetailsTempDAO = new OrderDetailsTempDAO();
                orderDetailsTempDAO.setOrderId(orderId);
                orderDetailsTempDAO.setItemId(mOrderOfParticularCategory.get(i).getItemId());
                orderDetailsTempDAO.setFreeItemId("");
                orderDetailsTempDAO.setQuantity(mOrderOfParticularCategory.get(i).getItemQuantity());
                orderDetailsTempDAO.setPriceValue(mOrderOfParticularCategory.get(i).getItemPrice());
                orderDetailsTempDAO.setTotal(mOrderOfParticularCategory.get(i).getItemTotalPrice());
                orderDetailsTempDAO.setUserSchemeDesc("");
                orderDetailsTempDAO.setDisDescription("");
                orderDetailsTempDAO.setStatus("");
                orderDetailsTempDAO.setColorId("");// For simple item no need for color
                orderDetailsTempDAO.setColorType(String.valueOf(mOrderOfParticularCategory.get(i)
                        .getItemColorType()));// 1 = for Weight, 2 =
                // for simple, 3 =
                // for color
                orderDetailsTempDAO.setType(String.valueOf(1));// 1=Selected Item
                // and 2= Free
                orderDetailsTempDAO.setPriceType(String.valueOf(priceType));
                orderDetailsTempDAO.setDiscountId("");
                orderDetailsTempDAO.setDiscountType("");
                orderDetailsTempDAO.setDiscountAmount("");
                orderDetailsTempDAO.setDiscountPercentage("");
                orderDetailsTempDAO.setTotalFreeQuantity("");
                daoList.add(orderDetailsTempDAO);
                // A null or empty discount id means no scheme applied, and no free row is written.
                if (mOrderOfParticularCategory.get(i).getDiscountId() != null
                        && !mOrderOfParticularCategory.get(i).getDiscountId().equals("")) {
                    OrderDetailsTempDAO orderDetailsTempDAO2 = new OrderDetailsTempDAO();
                    orderDetailsTempDAO2.setOrderId(orderId);
                    orderDetailsTempDAO2.setItemId(mOrderOfParticularCategory.get(i).getItemId());
                    orderDetailsTempDAO2.setFreeItemId(mOrderOfParticularCategory.get(i).getFreeItemId());
                    orderDetailsTempDAO2.setQuantity(mOrderOfParticularCategory.get(i).getFreeItemTotalQuantity());
                    orderDetailsTempDAO2.setPriceValue("");
                    // On the free row, total holds the item's total discount amount and price is
                    // left empty.
                    orderDetailsTempDAO2.setTotal(mOrderOfParticularCategory.get(i).getTotalDiscountAmount());
                    orderDetailsTempDAO2.setUserSchemeDesc(mOrderOfParticularCategory.get(i).getUserSchemeDesc());
                    orderDetailsTempDAO2.setDisDescription(mOrderOfParticularCategory.get(i).getDiscountDesc());
                    orderDetailsTempDAO2.setStatus("");
                    orderDetailsTempDAO2.setColorId("");// For simple item no need for color
                    orderDetailsTempDAO2.setColorType("");// 1 = for Weight, 2 =
                    // for simple, 3 =
                    // for color
                    orderDetailsTempDAO2.setType(String.valueOf(2));// 1=Selected Item
                    // and 2= Free
                    orderDetailsTempDAO2.setPriceType("");
                    orderDetailsTempDAO2.setDiscountId(mOrderOfParticularCategory.get(i).getDiscountId());
                    orderDetailsTempDAO2.setDiscountType(String.valueOf(mOrderOfParticularCategory.get(i).getDiscountType()));
                    orderDetailsTempDAO2.setDiscountAmount(mOrderOfParticularCategory.get(i).getDiscountAmount());
                    orderDetailsTempDAO2.setDiscountPercentage(mOrderOfParticularCategory.get(i).getDiscountPercentage());
                    orderDetailsTempDAO2.setTotalFreeQuantity(mOrderOfParticularCategory.get(i).getFreeItemTotalQuantity());
                    daoList.add(orderDetailsTempDAO2);
                }

                // For Simple Item
            } else if (mOrderOfParticularCategory.get(i).getItemColorType() == 2) {
                OrderDetailsTempDAO orderDetailsTempDAO = new OrderDetailsTempDAO();
                orderDetailsTempDAO.setOrderId(orderId);
                orderDetailsTempDAO.setItemId(mOrderOfParticularCategory.get(i).getItemId());
                orderDetailsTempDAO.setFreeItemId("");
                orderDetailsTempDAO.setQuantity(mOrderOfParticularCategory.get(i).getItemQuantity());
                orderDetailsTempDAO.setPriceValue(mOrderOfParticularCategory.get(i).getItemPrice());
                orderDetailsTempDAO.setTotal(mOrderOfParticularCategory.get(i).getItemTotalPrice());
                orderDetailsTempDAO.setUserSchemeDesc("");
                orderDetailsTempDAO.setDisDescription("");
                orderDetailsTempDAO.setStatus("");
                orderDetailsTempDAO.setColorId("");// For simple item no need for color
                orderDetailsTempDAO.setColorType(String.valueOf(mOrderOfParticularCategory.get(i)
                        .getItemColorType()));// 1 = for Weight, 2 =
                // for simple, 3 =
                // for color
                orderDetailsTempDAO.setType(String.valueOf(1));// 1=Selected Item
                // and 2= Free
                orderDetailsTempDAO.setPriceType(String.valueOf(priceType));
                orderDetailsTempDAO.setDiscountId("");
                orderDetailsTempDAO.setDiscountType("");
                orderDetailsTempDAO.setDiscountAmount("");
                orderDetailsTempDAO.setDiscountPercentage("");
                orderDetailsTempDAO.setTotalFreeQuantity("");
                daoList.add(orderDetailsTempDAO);
                if (mOrderOfParticularCategory.get(i).getDiscountId() != null
                        && !mOrderOfParticularCategory.get(i).getDiscountId().equals("")) {
                    OrderDetailsTempDAO orderDetailsTempDAO2 = new OrderDetailsTempDAO();
                    orderDetailsTempDAO2.setOrderId(orderId);
                    orderDetailsTempDAO2.setItemId(mOrderOfParticularCategory.get(i).getItemId());
                    orderDetailsTempDAO2.setFreeItemId(mOrderOfParticularCategory.get(i).getFreeItemId());
                    orderDetailsTempDAO2.setQuantity(mOrderOfParticularCategory.get(i).getFreeItemTotalQuantity());
                    orderDetailsTempDAO2.setPriceValue("");
                    orderDetailsTempDAO2.setTotal(mOrderOfParticularCategory.get(i).getTotalDiscountAmount());
                    orderDetailsTempDAO2.setUserSchemeDesc(mOrderOfParticularCategory.get(i).getUserSchemeDesc());
                    orderDetailsTempDAO2.setDisDescription(mOrderOfParticularCategory.get(i).getDiscountDesc());
                    orderDetailsTempDAO2.setStatus("");
                    orderDetailsTempDAO2.setColorId("");// For simple item no need for color
                    orderDetailsTempDAO2.setColorType("");// 1 = for Weight, 2 =
                    // for simple, 3 =
                    // for color
                    orderDetailsTempDAO2.setType(String.valueOf(2));// 1=Selected Item
                    // and 2= Free
                    orderDetailsTempDAO2.setPriceType("");
                    orderDetailsTempDAO2.setDiscountId(mOrderOfParticularCategory.get(i).getDiscountId());
                    orderDetailsTempDAO2.setDiscountType(String.valueOf(mOrderOfParticularCategory.get(i).getDiscountType()));
                    orderDetailsTempDAO2.setDiscountAmount(mOrderOfParticularCategory.get(i).getDiscountAmount());
                    orderDetailsTempDAO2.setDiscountPercentage(mOrderOfParticularCategory.get(i).getDiscountPercentage());
                    orderDetailsTempDAO2.setTotalFreeQuantity(mOrderOfParticularCategory.get(i).getFreeItemTotalQuantity());
                    daoList.add(orderDetailsTempDAO2);
                }

                // For ColorWiseItem
            } else if (mOrderOfParticularCategory.get(i).getItemColorType() == 3) {
                // A null color list writes no color rows, but the free row below can still be
                // written.
                if (mOrderOfParticularCategory.get(i).getColor() != null) {
                    for (int innerIndex = 0; innerIndex < mOrderOfParticularCategory.get(i).getColor().size(); innerIndex++) {
                        // Colors left with an empty quantity are skipped. For example, three
                        // colors with quantities "2", "" and "5" give two rows.
                        if (!((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory.get(i).getColor().get(innerIndex)).getColorQuantity()
                                .equals("")) {
                            OrderDetailsTempDAO orderDetailsTempDAO = new OrderDetailsTempDAO();
                            orderDetailsTempDAO.setOrderId(orderId);
                            orderDetailsTempDAO.setItemId(mOrderOfParticularCategory.get(i).getItemId());
                            orderDetailsTempDAO.setFreeItemId("");// free
                            // item
                            // id
                            orderDetailsTempDAO.setQuantity(((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory.get(i).getColor().get(innerIndex))
                                    .getColorQuantity());
                            orderDetailsTempDAO.setPriceValue(mOrderOfParticularCategory.get(i).getItemPrice());
                            orderDetailsTempDAO.setTotal(((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory.get(i).getColor().get(innerIndex))
                                    .getColorWiseTotalPrice());
                            orderDetailsTempDAO.setUserSchemeDesc("");
                            orderDetailsTempDAO.setDisDescription("");
                            orderDetailsTempDAO.setStatus("");
                            orderDetailsTempDAO.setColorId(((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory.get(i).getColor().get(innerIndex))
                                    .getColorId());
                            orderDetailsTempDAO.setColorType(String.valueOf(mOrderOfParticularCategory.get(i)
                                    .getItemColorType()));// 1 = for Weight, 2 =
                            // for simple, 3 =
                            // for color
                            orderDetailsTempDAO.setType(String.valueOf(1));// 1=Selected Item
                            // and 2= Free
                            orderDetailsTempDAO.setPriceType(String.valueOf(priceType));
                            orderDetailsTempDAO.setDiscountId("");
                            orderDetailsTempDAO.setDiscountType("");
                            orderDetailsTempDAO.setDiscountAmount("");
                            orderDetailsTempDAO.setDiscountPercentage("");
                            orderDetailsTempDAO.setTotalFreeQuantity("");
                            daoList.add(orderDetailsTempDAO);
                        }
                    }
                }
                // For color items the free row is written once per item, not once per color.
                if (mOrderOfParticularCategory.get(i).getDiscountId() != null
                        && !mOrderOfParticularCategory.get(i).getDiscountId().equals("")) {
                    OrderDetailsTempDAO orderDetailsTempDAO = new OrderDetailsTempDAO();
                    orderDetailsTempDAO.setOrderId(orderId);
                    orderDetailsTempDAO.setItemId(mOrderOfParticularCategory.get(i).getItemId());
                    orderDetailsTempDAO.setFreeItemId(mOrderOfParticularCategory.get(i).getFreeItemId());
                    orderDetailsTempDAO.setQuantity(mOrderOfParticularCategory.get(i).getFreeItemTotalQuantity());
                    orderDetailsTempDAO.setPriceValue("");
                    orderDetailsTempDAO.setTotal(mOrderOfParticularCategory.get(i).getTotalDiscountAmount());
                    orderDetailsTempDAO.setUserSchemeDesc(mOrderOfParticularCategory.get(i).getUserSchemeDesc());
                    orderDetailsTempDAO.setDisDescription(mOrderOfParticularCategory.get(i).getDiscountDesc());
                    orderDetailsTempDAO.setStatus("");
                    orderDetailsTempDAO.setColorId("");// For simple item no need for color
                    orderDetailsTempDAO.setColorType("");// 1 = for Weight, 2 =
                    // for simple, 3 =
                    // for color
                    orderDetailsTempDAO.setType(String.valueOf(2));// 1=Selected Item
                    // and 2= Free
                    orderDetailsTempDAO.setPriceType("");
                    orderDetailsTempDAO.setDiscountId(mOrderOfParticularCategory.get(i).getDiscountId());
                    orderDetailsTempDAO.setDiscountType(String.valueOf(mOrderOfParticularCategory.get(i).getDiscountType()));
                    orderDetailsTempDAO.setDiscountAmount(mOrderOfParticularCategory.get(i).getDiscountAmount());
                    orderDetailsTempDAO.setDiscountPercentage(mOrderOfParticularCategory.get(i).getDiscountPercentage());
                    orderDetailsTempDAO.setTotalFreeQuantity(mOrderOfParticularCategory.get(i).getFreeItemTotalQuantity());
                    daoList.add(orderDetailsTempDAO);
                }
            }
        }
        // Called even when the list is empty.
        db.insertIntoOrderDetailsTempTable(daoList);
    }

    /**
     * Writes the combo schemes of one distributor's order. When the combo list is null nothing is
     * written; otherwise the insert runs even if no entry matched.
     */
    public void insertIntoOrderComboDiscountTempTable(String orderId, String distributorId) {
        if (comboSchemeListForAllOrderToSend != null) {
            List<OrderComboDiscountTempDAO> daoList = new ArrayList<OrderComboDiscountTempDAO>();
            for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) {
                // Only entries of this distributor with status "1" become rows. A null distributor
                // id or status on any entry would throw here.
                if (comboSchemeListForAllOrderToSend.get(i).getDistributorId().equals(distributorId)) {
                    if (comboSchemeListForAllOrderToSend.get(i).getStatus().equals("1")) {
                        OrderComboDiscountTempDAO orderComboDiscountTempDAO = new OrderComboDiscountTempDAO();
                        orderComboDiscountTempDAO.setOrderId(orderId);
                        orderComboDiscountTempDAO.setDiscountId(comboSchemeListForAllOrderToSend.get(i).getDiscountId());
                        orderComboDiscountTempDAO.setItemId(comboSchemeListForAllOrderToSend.get(i).getItemId());
                        orderComboDiscountTempDAO.setDiscountType(comboSchemeListForAllOrderToSend.get(i).getDiscountType());
                        orderComboDiscountTempDAO.setDiscountAmount(comboSchemeListForAllOrderToSend.get(i).getDiscountAmount());
                        orderComboDiscountTempDAO.setDiscountPercentage(comboSchemeListForAllOrderToSend.get(i).getDiscountPercentage());
                        orderComboDiscountTempDAO.setFreeItemId(comboSchemeListForAllOrderToSend.get(i).getFreeItemId());
                        orderComboDiscountTempDAO.setTotalFreeQuantity(comboSchemeListForAllOrderToSend.get(i).getTotalFreeQuantity());
                        orderComboDiscountTempDAO.setDiscountDesc(comboSchemeListForAllOrderToSend.get(i).getDiscountDesc());
                        orderComboDiscountTempDAO.setTotalValueOfItems(comboSchemeListForAllOrderToSend.get(i).getTotalValueOfItems());
                        daoList.add(orderComboDiscountTempDAO);
                    }
                }
            }
            db.insertIntoOrderComboDiscountTempTable(daoList);
        }
    }

    /**
     * Looks up the schemes that apply to one item, builds its scheme description, and hands the
     * item to a background task to be saved.
     */
    public void CheckSchemesAndSaveInDB(String distributorId,
                                        String itemId, String qty, String isFocusItem) {
        DiscountEngine discountEngine = new DiscountEngine(
                (SoloApplication) getApplication());
        try {
            // If the lookup throws, mDiscountDAOItemWiseList keeps whatever it held before, which
            // may be null or another item's schemes.
            mDiscountDAOItemWiseList = discountEngine.getSchemeOnItem(distributorId,
                    app.getStateId(), app.getCityId(), retailerId, selectedCategoryId, itemId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This uses the selectedItemName and selectedItemCode fields, not the itemId argument, so
        // the two must refer to the same item.
        generateUserSchemeDescriptionOfItem(mDiscountDAOItemWiseList,
                selectedItemName, selectedItemCode);
        (new InsertSelectedItemInDataBase())
                .execute(new String[]{qty, distributorId, isFocusItem});
    }


}
