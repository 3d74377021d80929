/*
 * Binds each OrderDetailsHistoryDAO in the supplied list to a row showing item name, unit price,
 * quantity and total. getView inflates the row layout only when no recycled view is given, caches
 * its four TextViews in a ViewHolder stored as the view's tag, and then fills them from the list
 * entry at the requested position. A selected position is also kept, and changing it asks the list
 * to redraw its rows.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.OrderDetailsHistoryDAO;

import java.util.List;

public class OrderSalesAdapter extends ArrayAdapter<OrderDetailsHistoryDAO> {

    /**
     * Scratch fields overwritten on every getView call, so they only hold the values of the most
     * recently bound row.
     */
    String itemName;
    String retailerLocation;
    String itemPrice;
    String itemQty;
    String totalPrice;
    /**
     * getView reads rows from this list by position rather than through getItem.
     */
    private List<OrderDetailsHistoryDAO> retailerList;
    /**
     * Starts at the first row; setSelectedPosition replaces it and calls notifyDataSetChanged so
     * the attached list rebinds its rows.
     */
    private int selectedPos = 0;
    Context context;
    int  resource;

    public OrderSalesAdapter(Context context, int resource, List<OrderDetailsHistoryDAO> retailerList) {
        super(context, resource, retailerList);


        this.context = context;
        this.resource = resource;
        this.retailerList = retailerList;
    }


    class ViewHolder {
        public TextView txtItemName;
        public TextView txtItemPrice;
        public TextView txtItemQty;
        public TextView txtTotalPrice;
    }

    public void setSelectedPosition(int pos) {
        selectedPos = pos;
        // inform the view of this change
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPos;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        View view = rowView;
        ViewHolder viewHolder = null;

        if (view == null) {


            viewHolder = new ViewHolder();
            // Casting getContext to Activity requires the adapter to be built with an Activity
            // context; any other Context throws ClassCastException here.
            view = ((Activity) getContext()).getLayoutInflater().inflate(resource, parent, false);

            viewHolder.txtItemName = (TextView) view.findViewById(R.id.order_details_history_item_name);
            viewHolder.txtItemPrice = (TextView) view.findViewById(R.id.order_details_history_item_price);
            viewHolder.txtItemQty = (TextView) view.findViewById(R.id.order_details_history_item_quantity);
            viewHolder.txtTotalPrice = (TextView) view.findViewById(R.id.order_details_history_item_total);
            view.setTag(viewHolder);
        }
        itemName = retailerList.get(position).getItemName();
        itemPrice = retailerList.get(position).getPriceValue();
        itemQty = retailerList.get(position).getQuantity();
        totalPrice = retailerList.get(position).getTotal();

        // The holder is read back from the tag for both fresh and recycled rows, so a recycled
        // view must be one inflated by this adapter.
        viewHolder = (ViewHolder) view.getTag();
        viewHolder.txtItemName.setText(itemName);
        viewHolder.txtItemPrice.setText(itemPrice);
        viewHolder.txtItemQty.setText(itemQty);
        viewHolder.txtTotalPrice.setText(totalPrice);


        return view;
    }
}
