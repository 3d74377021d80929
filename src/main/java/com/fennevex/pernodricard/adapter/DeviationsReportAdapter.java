/*
 * Shows each DeviationReportDao as a single line holding its date, reusing recycled row views
 * through a ViewHolder kept in the view tag.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.DeviationReportDao;

import java.util.List;

public class DeviationsReportAdapter extends ArrayAdapter<DeviationReportDao> {
    String pjpDate;
	String pjpCustomerCount;
	Context context;
	int resource;
	/**
	 * The context must be an Activity because getView casts it to obtain a layout inflater;
	 * resource is the row layout inflated for new rows.
	 */
	public DeviationsReportAdapter(Context context, int resource,
			List<DeviationReportDao> objects) {
		super(context, resource, objects);
		this.context=context;
		this.resource=resource;
		
		
	}
	static class ViewHolder {
		public TextView txtPjPDate ;
		public RelativeLayout root;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		View view = convertView;
		if (view == null) {
			holder = new ViewHolder();
			LayoutInflater layoutInflater = ((Activity) getContext())
					.getLayoutInflater();
			view = layoutInflater.inflate(resource, parent, false);
			holder.txtPjPDate = (TextView) view.findViewById(R.id.pjp_route_name);
			holder.root=(RelativeLayout)view.findViewById(R.id.route_list_item_root);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
        // Reads from the adapter's own item list via getItem, so the row text follows the list
        // passed to the constructor.
        pjpDate = getItem(position).getDate();
		holder = (ViewHolder) view.getTag();
		holder.txtPjPDate.setText(pjpDate);
		
		return view;
	}
	

}
