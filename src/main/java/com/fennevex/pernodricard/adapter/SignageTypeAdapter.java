/*
 * Supplies signage type names to a spinner. getView builds the closed-spinner view from the
 * platform's simple_list_item_1 layout, and getDropDownView builds each drop-down entry from
 * simple_spinner_dropdown_item. Both create a fresh view on each call and set the item's signage
 * type text on it.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.pernodricard.dao.SignageTypeDao;

import java.util.List;

public class SignageTypeAdapter  extends ArrayAdapter<SignageTypeDao> {
    Context context;
    /**
     * Passed to ArrayAdapter; the two overrides ignore it and inflate platform layouts instead.
     */
    int textViewResourceId;
    List<SignageTypeDao> signTypeType = null;

    public SignageTypeAdapter(Context context, int textViewResourceId, List<SignageTypeDao> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.textViewResourceId = textViewResourceId;
        this.signTypeType = objects;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        SignageTypeDao item = getItem(position);
        View view;

        // The context must be an Activity or this cast throws. The layout's root is a TextView,
        // which is what lets the following cast succeed.
        view = ((Activity) context).getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);

        ((TextView) view).setText(item.getSignageType());

        return view;
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        SignageTypeDao item = getItem(position);
        View view;

        view = ((Activity) context).getLayoutInflater().inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        // Padding in pixels: 10 on the left, and 5 on the top, right and bottom.
        view.setPadding(10, 5, 5, 5);


        ((TextView) view).setText(item.getSignageType());

        return view;
    }
}
