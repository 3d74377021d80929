/*
 * Shows companies as rows with a name and a checkbox, keeping each CompanyMasterDao's selected
 * flag in step with its checkbox. Rows are recycled through a ViewHolder. Every bind rewrites the
 * name, the checked state and the click listener for the current position, so a reused row never
 * acts on its earlier item. getRetailerlist hands back the same list, so callers can read the
 * selections.
 */
package com.fennevex.pernodricard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.CompanyMasterDao;

import java.util.List;

public class CompanyListAdapter  extends ArrayAdapter<CompanyMasterDao>{

	
	List<CompanyMasterDao> companylist =null;
	int resource;
	Context mContext;
	LayoutInflater inflater;
	
	
	int screenMode = 0;
	
	public List<CompanyMasterDao> getRetailerlist() {
		return companylist;
	}

	public CompanyListAdapter(List<CompanyMasterDao> retailerlist, int resource,
			Context mContext) {
		super(mContext, resource, retailerlist);
		this.companylist = retailerlist;
		this.resource = resource;
		this.mContext = mContext;
		
		
		 inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 
	}


	@Override
	public int getCount() {
		return companylist.size();
		
		
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions.
		return position;
	}

	@Override
	public CompanyMasterDao getItem(int position) {
		return companylist.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		
		ViewHolder holder;		
		if (v == null) {		
		
				holder = new ViewHolder();
			
			
			v=  inflater.inflate(R.layout.brand_item, parent, false);
			holder.retailerName = (TextView) v.findViewById(R.id.customer_item_name);
			holder.retailerStatus = (CheckBox) v.findViewById(R.id.customer_item_checkbox);
			
			v.setTag(holder);
		}else{
			holder = (ViewHolder) v.getTag();			
		}
		
		holder.retailerName.setText(getItem(position).getCompanyName());
		// The checkbox is reset from the model on every bind because a recycled view still shows
		// the previous item's state.
		holder.retailerStatus.setChecked(getItem(position).isSelected());
		
		// The listener is replaced on each bind so that it always captures this row's current
		// position.
		holder.retailerStatus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				CheckBox checkBox = (CheckBox) v;
				
				// The model flag decides the new state, and the box is set to match it, so view
				// and model stay equal even though the click has already toggled the box.
				if(getItem(position).isSelected()){
					checkBox.setChecked(false);
					getItem(position).setSelected(false);
				}else{
					checkBox.setChecked(true);
					getItem(position).setSelected(true);
				}
			}
		});
			
		
		return v;
		
		
		
	}


	class ViewHolder{
		 public TextView retailerName;
		public CheckBox retailerStatus;
		
	}
	
}
