/*
 * Shows ItemBean names with checkboxes and supports search through a Filter. The constructor
 * copies the incoming items into two lists: originalList keeps the full set for filtering, and
 * retailerList holds what is currently displayed, which getCount, getItem and getRetailerlist
 * read. Checkbox state lives on each ItemBean, so a selection made in a filtered view stays on the
 * same object when the filter changes.
 */
package com.fennevex.pernodricard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.ItemBean;

import java.util.ArrayList;
import java.util.List;

public class BrandListAdapter extends ArrayAdapter<ItemBean> {

	private List<ItemBean> retailerList;
	private List<ItemBean> originalList;
	Context mContext;
	int resource;
	private CustomerFilter filter;
	int screenMode = 0;
	LayoutInflater inflater;

	public BrandListAdapter(List<ItemBean> retailerList, int resource,
			Context context) {
		super(context, resource, retailerList);
		this.retailerList = retailerList;
		this.resource = resource;
		this.mContext = context;

		// The field first set from the argument is replaced by a copy, so retailerList is no
		// longer the caller's list; the list given to super is still the caller's own, and clear
		// and add in publishResults change it.
		this.retailerList = new ArrayList<ItemBean>();
		this.retailerList.addAll(retailerList);
		this.originalList = new ArrayList<ItemBean>();
		this.originalList.addAll(this.retailerList);

		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return retailerList.size();
	}

	@Override
	public ItemBean getItem(int position) {
		return retailerList.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.brand_item, parent, false);

			holder.retailerName = (TextView) convertView
					.findViewById(R.id.customer_item_name);
			holder.retailerStatus = (CheckBox) convertView
					.findViewById(R.id.customer_item_checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.retailerName.setText(getItem(position).getName());
		holder.retailerStatus.setChecked(getItem(position).isSelected());
		// row item setOnClickListener
		holder.retailerStatus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox cb = (CheckBox) v;
				// The click flips the bean's selection and sets the checkbox to match, using the
				// position captured when this row was last bound.
				if (getItem(position).isSelected()) {
					cb.setChecked(false);
					getItem(position).setSelected(false);
				} else {
					cb.setChecked(true);
					getItem(position).setSelected(true);
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {

		public TextView retailerName;
		public CheckBox retailerStatus;
	}

	/*** Filter Class used for Searching ***/
	private class CustomerFilter extends Filter {
		// Filtering process
		protected FilterResults performFiltering(CharSequence constraint) {
			// Create a variable string having lowercase constraint 
			constraint = constraint.toString().toLowerCase();
			// Create a new object from FilterResults
			FilterResults results = new FilterResults();

			// If user has typed some constraint in the EditText box 
			if (constraint != null && constraint.toString().length() > 0) {

				// Create a temporary item which will hold the data filtered
				ArrayList<ItemBean> tempItem = new ArrayList<ItemBean>();

				// Run the loop for total items
				ItemBean item = null;
				// Matching is a case-insensitive substring test on the name; for example, the text
				// ab keeps Abc and Xab but not Q.
				int total = originalList.size();

				for (int i = 0; i < total; i++) {
					item = originalList.get(i);
					if(item.getName().toLowerCase().contains(constraint)){
						tempItem.add(item);
					} else if(item.getName().toLowerCase().contains(constraint)){
						tempItem.add(item);
					}
				}
				results.count = tempItem.size();
				results.values = tempItem;
			} else {
				// An empty constraint restores the full originalList.
				synchronized (this) {
					results.values = originalList;
					results.count = originalList.size();
				}
			}
			return results;
		}

		// Retrieve result from the performFiltering
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// Both branches return an ArrayList, so this cast holds.
			retailerList = (ArrayList<ItemBean>) results.values;

			// Notify the adapter with the appropriate event
			BrandListAdapter.this.notifyDataSetChanged();
			// clear and add act on the list given to the ArrayAdapter constructor, so that list is
			// refilled with the filtered items, while getCount and getItem keep reading
			// retailerList.
			BrandListAdapter.this.clear();
			int total = retailerList.size();

			for (int i = 0; i < total; i++) {
				BrandListAdapter.this.add(retailerList.get(i));
			}
			BrandListAdapter.this.notifyDataSetInvalidated();
		}
	}

	 @Override
	    public long getItemId(int position) {
	        return position;
	    }
	 
		/**
		 * One filter instance is created lazily and reused for every search.
		 */
		@Override
		public Filter getFilter() {
			if (filter == null) 
				filter = new CustomerFilter();
			return filter;
		}


		// Returns the currently displayed list
		public List<ItemBean> getRetailerlist() {
			// After filtering this is the filtered list, and after an empty search it is
			// originalList itself.
			return retailerList;
		}
}
