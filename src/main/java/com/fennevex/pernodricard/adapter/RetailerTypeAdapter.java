/*
 * Presents RetailerTypeDao items in a spinner by their type name, inflating a built-in platform
 * layout for both the selected view and each dropdown row.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.pernodricard.dao.RetailerTypeDao;

import java.util.List;

public class RetailerTypeAdapter extends ArrayAdapter<RetailerTypeDao> {


    /**
     * The overrides read items through getItem, not through this field.
     */
    List<RetailerTypeDao> retailerType;
    Context context;
    int textViewResourceId;


    public RetailerTypeAdapter(Context context, int textViewResourceId, List<RetailerTypeDao> retailerType) {
        super(context, textViewResourceId, retailerType);

        this.context = context;
        this.textViewResourceId = textViewResourceId;
        this.retailerType = retailerType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RetailerTypeDao item = getItem(position);

        // convertView is ignored and a new simple_list_item_1 row is inflated on each call; the
        // context must be an Activity or the cast throws.
        convertView = ((Activity) context).getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        TextView tv = (TextView) convertView;
        tv.setText(item.getRetailerTypeName());
        return convertView;

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {


        RetailerTypeDao item = getItem(position);

        convertView = ((Activity) context).getLayoutInflater().inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        // Pads dropdown rows in raw pixels, 10 on the left and 5 elsewhere, on top of the built-in
        // layout.
        convertView.setPadding(10, 5, 5, 5);
        TextView tv = (TextView) convertView;
        tv.setText(item.getRetailerTypeName());
        return convertView;
    }
}
