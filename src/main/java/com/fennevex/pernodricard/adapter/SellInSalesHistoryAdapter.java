/*
 * Shows past sell-in rows with the same row layout as the editable sell-in list, but makes the
 * tie-up and achieved fields unfocusable so they only display values. Rows are recycled through a
 * ViewHolder kept in the view's tag. They are filled from the list given to the constructor, which
 * is also the list handed to ArrayAdapter.
 */
package com.fennevex.pernodricard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.SellinSalesDetailsBeans;

import java.util.List;

public class SellInSalesHistoryAdapter extends ArrayAdapter<SellinSalesDetailsBeans> {

    Context mContext;

    /**
     * Stored and passed to ArrayAdapter, but getView always inflates item_sells_sales rather than
     * this resource.
     */
    int resource;
    LayoutInflater inflater;
    List<SellinSalesDetailsBeans> mSellinHistoryList;


    public SellInSalesHistoryAdapter(List<SellinSalesDetailsBeans> mSellinHistoryList, int resource, Context mContext) {
        super(mContext, resource, mSellinHistoryList);
        this.mSellinHistoryList = mSellinHistoryList;
        this.resource = resource;
        this.mContext = mContext;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its views looked up only when no recycled view is offered;
        // otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_sells_sales, parent, false);

            holder.brandName = (TextView) convertView.findViewById(R.id.sku_brand_name);
            holder.tieup = (EditText) convertView.findViewById(R.id.tieup);
            holder.target = (TextView) convertView.findViewById(R.id.target);
            holder.achieved = (EditText) convertView.findViewById(R.id.achieved);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // history is read-only
        holder.brandName.setText(mSellinHistoryList.get(position).getBrandName());
        // Focusability is set on every bind, not only at inflation, so recycled rows stay
        // read-only as well.
        holder.tieup.setText(mSellinHistoryList.get(position).getTieUp());
        holder.tieup.setFocusable(false);
        holder.target.setText(mSellinHistoryList.get(position).getTarget());
        holder.achieved.setText(mSellinHistoryList.get(position).getTargetAchieved());
        holder.achieved.setFocusable(false);

        return convertView;
    }

    /**
     * Caches the row's views so findViewById runs once per inflated row.
     */
    class ViewHolder {

        public TextView brandName;
        public EditText achieved;
        public TextView target;
        public EditText tieup;
    }
}
