/*
 * Adapts channel master records for a spinner, showing each channel's name in the platform's
 * simple list row for the closed spinner and in its dropdown row for the open list. Both methods
 * inflate a fresh view on each call and need the context to be an Activity.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.pernodricard.dao.ChannelMasterDao;

import java.util.List;

public class ChannelTypeAdapter extends ArrayAdapter<ChannelMasterDao> {
	Context context;
	int textViewResourceId;
	List<ChannelMasterDao> channelType;
	
	public ChannelTypeAdapter(Context context, int textViewResourceId, List<ChannelMasterDao> objects) {
        super(context, textViewResourceId, objects);
		
		this.context = context;
		this.textViewResourceId = textViewResourceId;
		this.channelType = objects;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChannelMasterDao ChannelTypeDao = getItem(position);
		
		// The root of this built-in layout is a TextView, which makes the cast below valid.
		View view = ((Activity) context).getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
		
		
		
		((TextView) view).setText(ChannelTypeDao.getChannelName());
		return view;
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// The view will display in the dropdownlist
		ChannelMasterDao ChannelTypeDao = getItem(position);
		View view = ((Activity) context).getLayoutInflater().inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
		
		// Padding is in pixels: 10 on the left and 5 on the top, right and bottom.
		view.setPadding(10, 5, 5, 5);
		
		((TextView) view).setText(ChannelTypeDao.getChannelName());
		return view;
	}
}
