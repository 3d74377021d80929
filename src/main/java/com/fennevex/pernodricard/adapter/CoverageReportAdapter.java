/*
 * Binds a list of CoverageReportDao rows into a three-column row layout, showing retailer name,
 * target and achieved values side by side. Each row view is inflated once. Its child views are
 * cached in a ViewHolder stored as the view tag, and the row is reused when the list recycles it.
 * A selected position is kept alongside the data, and changing it redraws the whole list.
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
import com.fennevex.pernodricard.dao.CoverageReportDao;

import java.util.List;

public class CoverageReportAdapter extends ArrayAdapter<CoverageReportDao> {

	Context context;
	int resource;
	private List<CoverageReportDao> list;
	private int selectedPos=0;
	/**
	 * The context must be an Activity, since getView casts it to get a layout inflater. objects is
	 * the same list that getView reads by position.
	 */
	public CoverageReportAdapter(Context context, int resource,
			List<CoverageReportDao> objects) {
		super(context, resource, objects);
		this.context=context;
		this.resource=resource;
		this.list=objects;
		
	}

	/**
	 * Redraws every visible row through notifyDataSetChanged. The stored position starts at 0.
	 */
	public void setSelectedPosition(int pos){
		selectedPos = pos;
        notifyDataSetChanged();
    }

    public int getSelectedPosition(){
        return selectedPos;
    }
	/**
	 * These three fields hold the values of whichever row was bound last, not per-row state.
	 */
	String retailerName;
	String target;
	String achieved;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = convertView;
		if (view == null) {
			holder = new ViewHolder();
			LayoutInflater layoutInflater = ((Activity) getContext())
					.getLayoutInflater();
			view = layoutInflater.inflate(resource, parent, false);
			holder.txtRetailerName=(TextView)view.findViewById(R.id.txt_store_name);
			holder.txtVisitDate=(TextView)view.findViewById(R.id.txt_visit_done);
			holder.txtMgbIndex=(TextView)view.findViewById(R.id.txt_index);
			holder.llRoot=(LinearLayout)view.findViewById(R.id.main_layout);
			holder.ll_index=(LinearLayout)view.findViewById(R.id.ll_index);
			holder.ll_store_name=(LinearLayout)view.findViewById(R.id.ll_store_name);
			holder.ll_visit_done=(LinearLayout)view.findViewById(R.id.ll_visit_done);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Backgrounds are reset on every bind so a recycled row never keeps colours from an
		// earlier position.
		holder.llRoot.setBackgroundColor(context.getResources().getColor(R.color.black));
		
		achieved=list.get(position).getAchieved();
		holder.ll_store_name.setBackgroundColor(context.getResources().getColor(R.color.color_gray1));
		holder.ll_visit_done.setBackgroundColor(context.getResources().getColor(R.color.color_gray1));
		holder.ll_index.setBackgroundColor(context.getResources().getColor(R.color.color_gray1));
		retailerName = list.get(position).getRetailerName();
		target=list.get(position).getTarget();
		
		holder = (ViewHolder) view.getTag();
		holder.txtRetailerName.setText(retailerName);
		holder.txtVisitDate.setText(target);
		holder.txtMgbIndex.setText(achieved);

		
		
		return view;
	}
	class ViewHolder {
		public TextView txtRetailerName, txtVisitDate,txtMgbIndex;
		public LinearLayout llRoot,ll_store_name,ll_visit_done,ll_index;
		
	}

	
	
}
