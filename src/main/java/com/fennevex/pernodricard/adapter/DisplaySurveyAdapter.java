/*
 * Adapts SurveyDAO items for a spinner, showing each item's display name both in the closed
 * spinner and in its drop-down list.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.pernodricard.dao.SurveyDAO;

import java.util.List;

public class DisplaySurveyAdapter extends ArrayAdapter<SurveyDAO> {

	Context context; 
	int textViewResourceId;   
	List<SurveyDAO> dispaly = null;

	public DisplaySurveyAdapter(Context context, int textViewResourceId,       
			List<SurveyDAO> dispaly) {
		super(context, textViewResourceId, dispaly);
		this.context = context;  
		this.textViewResourceId = textViewResourceId;
		this.dispaly = dispaly;
	}


	/**
	 * A new platform simple_list_item_1 TextView is inflated on every call, so convertView is
	 * never reused. The context must be an Activity for the cast.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {   
		SurveyDAO Data = getItem(position); 
		TextView label = (TextView) ((Activity)context).getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);

		label.setText(Data.getDisplayName());    
		return label;
	}

	/**
	 * Drop-down rows use the platform spinner item layout with 10 px left padding and 5 px on the
	 * other sides.
	 */
	public View getDropDownView(int position, View convertView, ViewGroup parent) {    
		SurveyDAO Data = getItem(position);       
		TextView label = (TextView) ((Activity)context).getLayoutInflater().inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
		label.setPadding(10, 5, 5, 5);
		label.setText(Data.getDisplayName());  	 
		return label;
	}       
}
