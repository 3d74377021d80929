/*
 * Binds RetailerBean entries to rows showing board type, brand name and board size. Rows are
 * inflated through the context's LayoutInflater service only when no recycled view is passed;
 * their three TextViews are cached in a ViewHolder stored as the tag and read back for reused
 * rows.
 */
package com.fennevex.pernodricard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.RetailerBean;

import java.util.List;

public class RetailerInfoHandlerAdapter extends ArrayAdapter<RetailerBean> {
    Context mContext;
    LayoutInflater inflater;
    /**
     * The same list object passed to the superclass; getView reads from it directly by position.
     */
    List<RetailerBean> mRetailerBean;
    int resource;


    public RetailerInfoHandlerAdapter(List<RetailerBean> retailerBean, int resource, Context context) {
        super(context, resource, retailerBean);
        this.mRetailerBean = retailerBean;
        this.resource = resource;
        this.mContext = context;
    }

    class ViewHolder {
        public TextView title;
        public TextView description;
        public TextView brandSize;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        View view = rowView;
        ViewHolder viewHolder = null;
        if (view == null) {


            viewHolder = new ViewHolder();
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(resource, parent, false);

            viewHolder.title = (TextView) view.findViewById(R.id.txt_branch_name);
            viewHolder.description = (TextView) view.findViewById(R.id.txt_branch_item_stock);
            viewHolder.brandSize = (TextView) view.findViewById(R.id.txt_brand_size);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // All three fields are set on every bind, so a recycled row shows only the current item's
        // text.
        viewHolder.title.setText(mRetailerBean.get(position).getBoardType());
        viewHolder.description.setText(mRetailerBean.get(position).getBrandName());
        viewHolder.brandSize.setText(mRetailerBean.get(position).getBoardSize());


        return view;
    }
}
