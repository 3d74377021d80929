/*
 * Shows GSB history entries as list rows, each with a fixed "GSB Submitted" label and the entry's
 * date formatted for display.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.GSBDao;
import com.fennevex.pernodricard.utility.Utility;

import java.util.List;

public class GSBHistoryListAdapter extends ArrayAdapter<GSBDao> {

    Context context;
    int resource;
    /**
     * Scratch value holding the date of the row being bound, overwritten on every getView call.
     */
    String gsbDate = null;

    public GSBHistoryListAdapter(Context context, int resource, List<GSBDao> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
    }

    static class ViewHolder {
        public TextView txtGsbId;
        public TextView txtGsbDate;
    }

    @Override
    public View getView(final int position, View containerView, ViewGroup parent) {
        View view = containerView;
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            // The row is inflated only when no recycled view is given; the Activity cast requires
            // the adapter's context to be an Activity.
            view = ((Activity) getContext()).getLayoutInflater().inflate(resource, parent, false);

            holder.txtGsbId = (TextView) view.findViewById(R.id.gsb_id);
            holder.txtGsbDate = (TextView) view.findViewById(R.id.gsb_date);

            view.setTag(holder);
        }

        String gsbId = "GSB No: " + getItem(position).getGsbId();
        SpannableString content = new SpannableString(gsbId);
        gsbDate = getItem(position).getAppDate();

        // Read from the tag for both new and recycled rows.
        holder = (ViewHolder) view.getTag();
        // Every row shows the same label, whatever its id.
        holder.txtGsbId.setText("GSB Submitted");

        // If the date can't be converted, the date field shows the stored date as it is.
        try {
            holder.txtGsbDate.setText(Utility.getShowDateOnUi(gsbDate));
        } catch (Exception e) {
            e.printStackTrace();
            holder.txtGsbDate.setText(gsbDate);
        }

        return view;
    }
}
