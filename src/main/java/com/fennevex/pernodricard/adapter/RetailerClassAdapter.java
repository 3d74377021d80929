/*
 * Adapts RetailerClassDao items for a spinner, showing each class name with built-in platform
 * layouts: simple_list_item_1 for the closed view and simple_spinner_dropdown_item for dropdown
 * rows.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.pernodricard.dao.RetailerClassDao;

import java.util.List;

public class RetailerClassAdapter extends ArrayAdapter<RetailerClassDao> {

    List<RetailerClassDao> classType;
    Context context;
    int textViewResourceId;


    public RetailerClassAdapter(Context context, int textViewResourceId, List<RetailerClassDao> classType) {
        super(context, textViewResourceId, classType);

        this.context = context;
        this.textViewResourceId = textViewResourceId;
        this.classType = classType;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RetailerClassDao item = getItem(position);

        // A new view is inflated on every call and replaces convertView; the context must be an
        // Activity for the cast to succeed.
        convertView = ((Activity) context).getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        // The cast works because the root of simple_list_item_1 is a TextView.
        TextView tv = (TextView) convertView;
        tv.setText(item.getClassName());
        return convertView;

    }
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {


        RetailerClassDao item = getItem(position);

        convertView = ((Activity) context).getLayoutInflater().inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        // Padding is in raw pixels, as setPadding takes it: 10 on the left and 5 on the other
        // sides.
        convertView.setPadding(10, 5, 5, 5);
        TextView tv = (TextView) convertView;
        tv.setText(item.getClassName());
        return convertView;
    }
}
