/*
 * Shows category names in a single-selection list with text filtering. The adapter keeps two
 * private copies of the given categories. originalList is the full set that every filter pass
 * searches, and categoryList holds the latest filtered result. CustomerFilter matches names by
 * case-insensitive substring and, on publish, replaces the adapter's contents with the matches;
 * setSelectedPosition picks which row getView highlights.
 */
package com.fennevex.pernodricard.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.CategoryBean;

import java.util.ArrayList;
import java.util.List;

public class CategoryListAdatper extends ArrayAdapter<CategoryBean> {

	private ArrayList<CategoryBean> categoryList;
	private ArrayList<CategoryBean> originalList;

    private CustomerFilter filter;

    Context context;

	String categoryName;
	
	/**
	 * The copies are taken here, but super keeps the caller's list itself, so clear() and add()
	 * during filtering change that list.
	 */
	public CategoryListAdatper(Context context, int resource,
			List<CategoryBean> categoryList) {
		super(context, resource, categoryList);
		
		this.context =context;
		
		this.categoryList=new ArrayList<CategoryBean>();
		this.categoryList.addAll(categoryList);
		this.originalList=new ArrayList<CategoryBean>();
		this.originalList.addAll(categoryList);
	}

	
	
	static class ViewHolder{
		 public TextView txtCategoryName;
		public RelativeLayout root;
	}
	
	private int selectedPos = 0;

    public void setSelectedPosition(int pos){
    	selectedPos = pos;
    	// inform the view of this change
    	notifyDataSetChanged();
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		
		View row = convertView;
		ViewHolder holder;
		
		if(row == null){
			// The context must be an Activity for this cast to succeed.
			LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
			row=inflater.inflate(R.layout.category_list_item, parent, false);
			holder=new ViewHolder();
			holder.txtCategoryName=(TextView)row.findViewById(R.id.category_name);
			holder.root = (RelativeLayout)row.findViewById(R.id.category_list_item_root);
			
			row.setTag(holder);						
		}else
		{
			holder=(ViewHolder)row.getTag();
		}
		
		categoryName=getItem(position).getName();
		
		holder=(ViewHolder)row.getTag();
		
		holder.txtCategoryName.setText(categoryName);
		
		// Only the row at selectedPos gets the selected colours and every other row is set back to
		// normal, which matters because rows are recycled.
		if(selectedPos == position){
            //Here I am just highlighting the background
			
			holder.root.setBackgroundColor(context.getResources().getColor(R.color.color_list_item_selected));
			
            
            holder.txtCategoryName.setTextColor(context.getResources().getColor(R.color.txt_color_white));
            
        }
        else
        {
        	holder.root.setBackgroundColor(context.getResources().getColor(R.color.color_list_item_normal));
                    
            
            holder.txtCategoryName.setTextColor(context.getResources().getColor(R.color.txt_color));
        }
		
		
		
	
		
		return row;
	}
    
    @Override
    public Filter getFilter() {
    	// Created lazily and then reused, so all filter calls share one instance.
    	if(filter==null)
			filter = new CustomerFilter();
		return filter;
    }
	
    private class CustomerFilter extends Filter{

		@SuppressLint("DefaultLocale")
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			
		
			if(constraint!=null)
				constraint=constraint.toString().toLowerCase();
			FilterResults result = new FilterResults();
			// Example: "Whi" is lowercased to "whi" and matches a name like "White Rum" but not
			// "Vodka"; a null or empty constraint returns the whole original list.
			if(constraint!=null && constraint.toString().length()>0){
				ArrayList<CategoryBean> filterItems = new ArrayList<CategoryBean>();
	            for(int i=0;i<originalList.size();i++)
	            {
	            	CategoryBean categoryBean= originalList.get(i);
	                if(categoryBean.getName().toLowerCase().contains(constraint))
	                	filterItems.add(categoryBean);
	            }
	            result.count = filterItems.size();
	            result.values = filterItems;
			}else
			{
				synchronized(this){
					// Returning originalList itself makes categoryList point at the master copy;
					// publishResults only reads it, so the master is left intact.
					result.values = originalList;
	                result.count = originalList.size();
				}
			}
			
			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			categoryList= (ArrayList< CategoryBean>)results.values;
            notifyDataSetChanged();
            // clear() and each add() go through ArrayAdapter, which by default notifies observers
            // on each change; the final invalidate tells the list to rebuild from the new
            // contents.
            clear();
            for(int i = 0, l = categoryList.size(); i < l; i++)
            	add(categoryList.get(i));
            notifyDataSetInvalidated();
		}
    
    }
}
