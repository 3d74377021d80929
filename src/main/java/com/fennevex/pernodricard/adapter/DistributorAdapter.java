/*
 * Adapts DistributorMasterBean items for a spinner, labelling each entry with the bean's name in
 * both the closed view and the drop-down list.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.pernodricard.dao.DistributorMasterBean;

import java.util.List;

public class DistributorAdapter extends ArrayAdapter<DistributorMasterBean> {

	Context context; 
	int textViewResourceId;   
	List<DistributorMasterBean> distributors = null;

	public DistributorAdapter(Context context, int textViewResourceId,       
			List<DistributorMasterBean> distributors) {
		super(context, textViewResourceId, distributors);
		this.context = context;  
		this.textViewResourceId = textViewResourceId;
		this.distributors = distributors;
	}


	/**
	 * Inflates a fresh platform simple_list_item_1 TextView per call without reusing convertView.
	 * Because the stored context is cast to Activity, it must be one.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {   
		DistributorMasterBean Data = getItem(position); 
		TextView label = (TextView) ((Activity)context).getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
		
		label.setText(Data.getName());    
		return label;
	}

	/**
	 * Drop-down entries use the platform spinner item layout, padded 10 px on the left and 5 px on
	 * top, right and bottom.
	 */
	public View getDropDownView(int position, View convertView, ViewGroup parent) {    
		DistributorMasterBean Data = getItem(position);       
		TextView label = (TextView) ((Activity)context).getLayoutInflater().inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
		label.setPadding(10, 5, 5, 5);
		label.setText(Data.getName());  	 
		return label;
	}       
}
