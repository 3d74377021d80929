/*
 * Lists PromotionDao entries as rows with the promotion description and labelled start and end
 * dates. getView reuses a recycled row or inflates one and caches its views in a ViewHolder tag,
 * then sets the description and formats each date separately. A selected position is stored, and
 * setting it requests a redraw of the list.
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
import com.fennevex.pernodricard.dao.PromotionDao;
import com.fennevex.pernodricard.utility.Utility;

import java.util.List;

public class PromotionListAdapter extends ArrayAdapter<PromotionDao> {

    private int selectedPos = 0;
    Context context;
    int resource;
    /**
     * Starts as null and is overwritten on each getView call with the description of the row being
     * bound.
     */
    String promotionName = null;

    public PromotionListAdapter(Context context, int resource, List<PromotionDao> mPromotionList) {
        super(context, resource, mPromotionList);

        this.context = context;
        this.resource = resource;

    }

    public int getSelectedPosition() {
        return selectedPos;
    }

    public void setSelectedPosition(int pos) {
        selectedPos = pos;
        // inform the view of this change
        notifyDataSetChanged();
    }

    static class ViewHolder {
        public TextView txt_promotion_name, txt_promotion_start_date, txt_promotion_end_date;
        public RelativeLayout root;

    }


    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        View view = rowView;
        ViewHolder viewHolder = null;

        if (view == null) {


            viewHolder = new ViewHolder();
            view = ((Activity) getContext()).getLayoutInflater().inflate(resource, parent, false);

            viewHolder.txt_promotion_name = (TextView) view.findViewById(R.id.txt_promotion_name);
            viewHolder.txt_promotion_start_date = (TextView) view.findViewById(R.id.txt_promotion_start_date);
            viewHolder.txt_promotion_end_date = (TextView) view.findViewById(R.id.txt_promotion_end_date);
            viewHolder.root = (RelativeLayout) view.findViewById(R.id.promotion_list_item_root);
            view.setTag(viewHolder);
        }

        // getItem reads by position from the list given to the constructor.
        promotionName = getItem(position).getProDesc();

        viewHolder = (ViewHolder) view.getTag();
        viewHolder.txt_promotion_name.setText(promotionName);

        try {
            // Each date is formatted in its own try block, so a failure on the start date leaves
            // the end date unaffected; on any exception only the "Start Date : " label is shown.
            viewHolder.txt_promotion_start_date.setText("Start Date : " + Utility.getShowDateOnUi(getItem(position).getProStartDate()));
        } catch (Exception e) {
            viewHolder.txt_promotion_start_date.setText("Start Date : ");
            e.printStackTrace();
        }

        try {
            // Same fallback as the start date: on failure only "End Date : " is shown and the
            // stack trace is printed.
            viewHolder.txt_promotion_end_date.setText("End Date : " + Utility.getShowDateOnUi(getItem(position).getProEndDate()));
        } catch (Exception e) {
            viewHolder.txt_promotion_end_date.setText("End Date : ");
            e.printStackTrace();
        }

        return view;
    }
}
