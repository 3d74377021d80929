/*
 * Supplies route names to a spinner: the closed view and each drop-down entry are both single
 * platform text rows showing RouteBean.getName(). The stored context must be an Activity, because
 * both methods cast it to get a layout inflater.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.pernodricard.dao.RouteBean;

import java.util.List;

public class NewRetailerRouteAdapter extends ArrayAdapter<RouteBean> {

	Context context;
	int textViewResourceId;
	List<RouteBean> route;

	public NewRetailerRouteAdapter(Context context, int textViewResourceId,
			List<RouteBean> route) {
		super(context, textViewResourceId, route);

		this.context = context;
		this.textViewResourceId = textViewResourceId;
		this.route = route;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh platform row and does not use convertView, so no state from a
		// previous position carries over.
		RouteBean routeBean = getItem(position);

		View row = ((Activity) context).getLayoutInflater().inflate(
				android.R.layout.simple_list_item_1, parent, false);

		((TextView) row).setText(routeBean.getName());

		return row;

	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		RouteBean routeBean = getItem(position);

		View row = ((Activity) context).getLayoutInflater().inflate(
				android.R.layout.simple_spinner_dropdown_item, parent, false);
		// setPadding takes raw pixels, so the 10 px left inset is not scaled by screen density.
		row.setPadding(10, 5, 5, 5);
		((TextView) row).setText(routeBean.getName());

		return row;

	}

}
