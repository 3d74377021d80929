/*
 * Shows ItemNormsDao entries as rows of item name and item norms using the view holder pattern. A
 * row is inflated from the given layout only when no recycled view is offered, and its two
 * TextViews are kept in a ViewHolder tag. Each call then rebinds them from the list held by the
 * adapter.
 */
package com.fennevex.pernodricard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.ItemNormsDao;

import java.util.List;

public class BranchItemStockListAdapter extends ArrayAdapter<ItemNormsDao>
{
	int resource;
	Context mContext;
	List<ItemNormsDao> mBranchItemStockList;
	LayoutInflater inflater;

	/**
	 * The argument order is list, layout resource, context, unlike the superclass constructor.
	 */
	public BranchItemStockListAdapter(List<ItemNormsDao> mBranchItemStockList, int resource, Context mContext) 
	{
		super(mContext, resource, mBranchItemStockList);
		this.mBranchItemStockList = mBranchItemStockList;
		this.resource = resource;
		this.mContext = mContext;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder = null;
		if(convertView == null)
		{
			holder = new ViewHolder();
			// The inflater is fetched from the context each time a new row is created.
			inflater = (LayoutInflater)mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(resource, parent, false);
			
			holder.branchName = (TextView) convertView.findViewById(R.id.txt_branch_name);
			holder.branchItemtock = (TextView) convertView.findViewById(R.id.txt_branch_item_stock);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.branchName.setText(mBranchItemStockList.get(position).getItemName());
		holder.branchItemtock.setText(mBranchItemStockList.get(position).getItemNorms());
		
		return convertView;
	}

	class ViewHolder
	{
		public TextView branchName;
		public TextView branchItemtock;
	}
}
