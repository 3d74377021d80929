/*
 * Lists visited retailers by name and location from the list given at construction, and keeps a
 * selected position that starts at 0. setSelectedPosition stores a new position and calls
 * notifyDataSetChanged so the list redraws its rows. getView fills each row from retailerList by
 * position.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.OrderHistoryDAO;

import java.util.ArrayList;

public class VisitedRetailersListAdapter extends ArrayAdapter<OrderHistoryDAO> {

    Context context;
    int resource;
    /**
     * Scratch fields overwritten on each bind with the current row's values.
     */
    String retailerName;
    String retailerLocation;
    private int selectedPos = 0;
    /**
     * The same list is passed to ArrayAdapter, so the row count and getView read from one list.
     */
    private ArrayList<OrderHistoryDAO> retailerList;

    public VisitedRetailersListAdapter(Context context, int resource, ArrayList<OrderHistoryDAO> retailerList) {
        super(context, resource, retailerList);
        this.context = context;
        this.resource = resource;
        this.retailerList = retailerList;
    }

    public void setSelectedPosition(int pos){
        selectedPos = pos;
        // inform the view of this change
        notifyDataSetChanged();
    }

    public int getSelectedPosition(){
        return selectedPos;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // getContext() must be an Activity for this cast.
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(resource, parent, false);
            holder.txtRetailerName = (TextView) convertView.findViewById(R.id.retailer_name);
            holder.txtRetailerLocation = (TextView) convertView.findViewById(R.id.retailer_location);
            holder.root = (RelativeLayout) convertView.findViewById(R.id.retailer_list_item_root);
            convertView.setTag(holder);
        }

        retailerName = retailerList.get(position).getRetailerName();
        retailerLocation = retailerList.get(position).getRetailerLocation();

        holder = (ViewHolder) convertView.getTag();
        holder.txtRetailerName.setText(retailerName);
        holder.txtRetailerLocation.setText(retailerLocation);

        return convertView;
    }

    /**
     * Holds the views found once per inflated row; recycled rows read it back from the tag.
     */
    class ViewHolder {
        public TextView txtRetailerName;
        public TextView txtRetailerAddress;
        public TextView txtRetailerLocation;
        public RelativeLayout root;
    }
}
