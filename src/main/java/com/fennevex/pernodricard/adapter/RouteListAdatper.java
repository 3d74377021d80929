/*
 * Displays each RouteBean's name in a row, inflating the given layout only when no view is
 * recycled and caching the name TextView and root RelativeLayout in a ViewHolder tag.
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
import com.fennevex.pernodricard.dao.RouteBean;

import java.util.List;

public class RouteListAdatper extends ArrayAdapter<RouteBean> {

    /**
     * Holds the name of the row most recently bound.
     */
    String routeName;
    Context context;
    int resource;


    public RouteListAdatper(Context context, int resource, List<RouteBean> mRouteList) {
        super(context, resource, mRouteList);

        this.context = context;
        this.resource = resource;

    }


    static class ViewHolder {
        public TextView txtRouteName;
        public RelativeLayout root;

    }


    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        View view = rowView;
        ViewHolder viewHolder = null;

        if (view == null) {


            viewHolder = new ViewHolder();
            // Requires the adapter's context to be an Activity; any other Context throws
            // ClassCastException here.
            view = ((Activity) getContext()).getLayoutInflater().inflate(resource, parent, false);

            viewHolder.txtRouteName = (TextView) view.findViewById(R.id.route_name);
            viewHolder.root = (RelativeLayout) view.findViewById(R.id.route_list_item_root);
            view.setTag(viewHolder);
        }

        routeName = getItem(position).getName();

        // The holder comes from the tag for both new and recycled rows, so any recycled view must
        // have been inflated here.
        viewHolder = (ViewHolder) view.getTag();
        viewHolder.txtRouteName.setText(routeName);


        return view;
    }
}
