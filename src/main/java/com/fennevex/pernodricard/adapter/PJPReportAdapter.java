/*
 * Shows each PjpReportdao as one row whose single label joins a date with a customer count in
 * parentheses. The row layout is inflated only when no recycled view is passed, and its TextView
 * and root layout are cached in a ViewHolder kept as the view's tag.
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
import com.fennevex.pernodricard.dao.PjpReportdao;
import com.fennevex.pernodricard.utility.Utility;

import java.util.List;

public class PJPReportAdapter extends ArrayAdapter<PjpReportdao> {

    /**
     * Hold the current row's values between reading and display; both are reset on every getView
     * call.
     */
    String pjpDate;
    String pjpCustomerCount;
    Context context;
    int resource;


    public PJPReportAdapter(Context context, int resource, List<PjpReportdao> mPjpReportList) {
        super(context, resource, mPjpReportList);

        this.context = context;
        this.resource = resource;

    }


    static class ViewHolder {
        public TextView txtPjPDate;
        public RelativeLayout root;

    }


    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        View view = rowView;
        ViewHolder viewHolder = null;

        if (view == null) {


            viewHolder = new ViewHolder();
            view = ((Activity) getContext()).getLayoutInflater().inflate(resource, parent, false);

            viewHolder.txtPjPDate = (TextView) view.findViewById(R.id.pjp_route_name);
            viewHolder.root = (RelativeLayout) view.findViewById(R.id.route_list_item_root);
            view.setTag(viewHolder);
        }

        pjpDate = getItem(position).getDate();
        pjpCustomerCount = getItem(position).getCustomerCount();

        try {
            // If Utility.getShowDateOnUi throws, the trace is printed and pjpDate keeps the raw
            // value from the item, so the row still shows the unformatted date.
            pjpDate = Utility.getShowDateOnUi(pjpDate);


        } catch (Exception e) {
            e.printStackTrace();
        }

        viewHolder = (ViewHolder) view.getTag();
        // Example: date text D and count 4 give "D (4) ", with a trailing space.
        viewHolder.txtPjPDate.setText(pjpDate + " (" + pjpCustomerCount + ") ");

        return view;
    }
}
