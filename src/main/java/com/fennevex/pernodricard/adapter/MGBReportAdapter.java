/*
 * Shows one row per retailer report with store name, visit date and an index shown as a
 * percentage. The three cells of each row are coloured by the index value. Rows are inflated once
 * and reused through a ViewHolder tag, and data is read from the list given to the constructor.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.MgbReportDao;

import java.util.List;

public class MGBReportAdapter extends ArrayAdapter<MgbReportDao> {
	Context context;
	int resource;
	private List<MgbReportDao> mgbList;
	/**
	 * Per-row scratch values, overwritten on each getView call.
	 */
	String retailerName, visitDate, mgbIndex;
	private int selectedPos = 0;

	public MGBReportAdapter(Context context, int resource, List<MgbReportDao> mgbReportDao) {
		super(context, resource, mgbReportDao);
		this.context = context;
		this.resource = resource;
		this.mgbList = mgbReportDao;

	}

	public void setSelectedPosition(int pos) {
		selectedPos = pos;
		notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return selectedPos;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater layoutInflater = ((Activity) getContext()).getLayoutInflater();
			convertView = layoutInflater.inflate(resource, parent, false);
			viewHolder.txtRetailerName = (TextView) convertView.findViewById(R.id.txt_store_name);
			viewHolder.txtVisitDate = (TextView) convertView.findViewById(R.id.txt_visit_done);
			viewHolder.txtMgbIndex = (TextView) convertView.findViewById(R.id.txt_index);
			viewHolder.llRoot = (LinearLayout) convertView.findViewById(R.id.main_layout);

			viewHolder.ll_index = (LinearLayout) convertView.findViewById(R.id.ll_index);
			viewHolder.ll_store_name = (LinearLayout) convertView.findViewById(R.id.ll_store_name);
			viewHolder.ll_visit_done = (LinearLayout) convertView.findViewById(R.id.ll_visit_done);

			convertView.setTag(viewHolder);
		}

		// Read data for index
		viewHolder = (ViewHolder) convertView.getTag();
		// Painted black on every bind, before the cells get their band colour.
		viewHolder.llRoot.setBackgroundColor(context.getResources().getColor(R.color.black));

		mgbIndex = mgbList.get(position).getRetailerMGBIndex();

		// The index must be a whole-number string: a null value or text such as "72.5" throws
		// NumberFormatException, and the row is not drawn.
		int index = Integer.valueOf(mgbIndex);

		// Bands: 50 and below, including negatives, is red; 51 to 98 is yellow; 99 and above is
		// gray. For example, 50 is red, 51 yellow and 99 gray. Every int falls in one band, so a
		// recycled row always has its colours reset.
		if (index <= 50) {
			viewHolder.ll_store_name.setBackgroundColor(context.getResources().getColor(R.color.color_red));
			viewHolder.ll_visit_done.setBackgroundColor(context.getResources().getColor(R.color.color_red));
			viewHolder.ll_index.setBackgroundColor(context.getResources().getColor(R.color.color_red));
		} else if (index > 50 && index < 99) {
			viewHolder.ll_store_name.setBackgroundColor(context.getResources().getColor(R.color.color_yellow));
			viewHolder.ll_visit_done.setBackgroundColor(context.getResources().getColor(R.color.color_yellow));
			viewHolder.ll_index.setBackgroundColor(context.getResources().getColor(R.color.color_yellow));
		} else if (index >= 99) {
			viewHolder.ll_store_name.setBackgroundColor(context.getResources().getColor(R.color.color_gray1));
			viewHolder.ll_visit_done.setBackgroundColor(context.getResources().getColor(R.color.color_gray1));
			viewHolder.ll_index.setBackgroundColor(context.getResources().getColor(R.color.color_gray1));
		}

		retailerName = mgbList.get(position).getRetailerName();
		visitDate = mgbList.get(position).getRetailerVisitDate();

		// Set data to view
		viewHolder = (ViewHolder) convertView.getTag();
		viewHolder.txtRetailerName.setText(retailerName);
		viewHolder.txtVisitDate.setText(visitDate);
		// Shows the original string with a percent sign, so "75" appears as "75%".
		viewHolder.txtMgbIndex.setText(mgbIndex + "%");

		return convertView;
	}

	class ViewHolder {

		public TextView txtRetailerName, txtVisitDate, txtMgbIndex;
		public LinearLayout ll_store_name, ll_visit_done, ll_index, llRoot;

	}
}
