/*
 * Binds norms-gap rows to a list, with each row showing an entry's date, item name and gap value
 * in three text views. The views are found once per inflated row and kept in a ViewHolder tag for
 * reuse. getContext() must be an Activity, because it is cast to get the inflater.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.NormsGapDao;

import java.util.List;

public class NormsGapAdapter extends ArrayAdapter<NormsGapDao> {

	Context context;
	int resource;
	String gsbDate = null;

	static class ViewHolder {
		public TextView txt_kpi;
		public TextView txt_item_name;
		public TextView txt_gap;
	}

	public NormsGapAdapter(Context context, int resource,
			List<NormsGapDao> objects) {
		super(context, resource, objects);
		this.context = context;
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {

			ViewHolder viewHolder = new ViewHolder();
			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			rowView = inflater.inflate(resource, parent, false);

			// txt_kpi is the view that receives the entry's date below, and txt_item_name is
			// looked up by the layout id txt_brand.
			viewHolder.txt_kpi = (TextView) rowView.findViewById(R.id.txt_kpi);
			viewHolder.txt_item_name = (TextView) rowView
					.findViewById(R.id.txt_brand);
			viewHolder.txt_gap = (TextView) rowView.findViewById(R.id.txt_gap);

			rowView.setTag(viewHolder);
		}

		String gap = getItem(position).getGap();
		String itemName = getItem(position).getItemName();
		String date = getItem(position).getDate();

		ViewHolder viewHolder = (ViewHolder) rowView.getTag();
		viewHolder.txt_kpi.setText(date);
		viewHolder.txt_item_name.setText(itemName);
		viewHolder.txt_gap.setText(gap);

		return rowView;
	}
}
