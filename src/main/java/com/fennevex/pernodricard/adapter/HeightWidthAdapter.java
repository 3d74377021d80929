/*
 * Supplies spinner views that show each height-width entry's name. It inflates a new platform text
 * row on every call, both for the closed spinner and for the dropdown, and does not reuse the
 * recycled view it is passed. The layout id given to the constructor goes only to ArrayAdapter.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.pernodricard.dao.HeightWidthDao;

import java.util.List;

public class HeightWidthAdapter extends ArrayAdapter<HeightWidthDao> {

	Context context;
	int textViewResourceId;
	List<HeightWidthDao> heightWidth;

	public HeightWidthAdapter(Context context, int textViewResourceId, List<HeightWidthDao> heightWidthDetails) {
		super(context, textViewResourceId, heightWidthDetails);
		this.context = context;
		this.textViewResourceId = textViewResourceId;
		this.heightWidth = heightWidthDetails;

	}

	public View getView(int position, View convertView, ViewGroup parent) {

		HeightWidthDao item = getItem(position);

		// Requires the context to be an Activity; the cast throws ClassCastException otherwise.
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		// The root of this platform layout is a TextView, which is what makes the cast below
		// valid.
		View v = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);

		((TextView) v).setText(item.getHeightWidthName());

		return v;

	}

	public View getDropDownView(int position, View convertView, ViewGroup parent) {

		HeightWidthDao item = getItem(position);

		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View v = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);

		// Padding is in raw pixels: 10 on the left and 5 on the top, right and bottom.
		v.setPadding(10, 5, 5, 5);

		((TextView) v).setText(item.getHeightWidthName());

		return v;

	}

}
