/*
 * Shows ScoreGapDao rows with four columns: a score index, the top score, the salesman's score and
 * the gap, each taken as text from the item and shown unchanged. getView inflates the row only
 * when none is recycled, caches the four TextViews in a ViewHolder tag, and rebinds all four on
 * every call.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.ScoreGapDao;

import java.util.List;

public class ScoreGapAdapter extends ArrayAdapter<ScoreGapDao> {

    String gsbDate = null;

    Context context;
    int resource;


    public ScoreGapAdapter(Context context, int resource, List<ScoreGapDao> mScoreGapList) {
        super(context, resource, mScoreGapList);

        this.context = context;
        this.resource = resource;

    }


    static class ViewHolder {
        /**
         * The field names match the view ids used to look them up in getView.
         */
        public TextView txt_kpi, txt_top_score, txt_salesman_score, txt_score_gap;

    }


    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        View view = rowView;
        ViewHolder viewHolder = null;

        if (view == null) {


            viewHolder = new ViewHolder();
            // The adapter's context must be an Activity, or this cast throws ClassCastException.
            view = ((Activity) getContext()).getLayoutInflater().inflate(resource, parent, false);

            viewHolder.txt_kpi = (TextView) view.findViewById(R.id.txt_kpi);
            viewHolder.txt_top_score = (TextView) view.findViewById(R.id.txt_top_score);
            viewHolder.txt_salesman_score = (TextView) view.findViewById(R.id.txt_salesman_score);
            viewHolder.txt_score_gap = (TextView) view.findViewById(R.id.txt_score_gap);


            view.setTag(viewHolder);
        }

        // These locals share the holder's field names; the values are shown as returned, with no
        // number formatting or gap calculation done here.
        String txt_kpi = getItem(position).getScoreIndex();
        String txt_top_score = getItem(position).getTopScore();
        String txt_salesman_score = getItem(position).getSalesmanScore();
        String txt_score_gap = getItem(position).getScoreGap();

        viewHolder = (ViewHolder) view.getTag();
        viewHolder.txt_kpi.setText(txt_kpi);
        viewHolder.txt_top_score.setText(txt_top_score);
        viewHolder.txt_salesman_score.setText(txt_salesman_score);
        viewHolder.txt_score_gap.setText(txt_score_gap);

        return view;
    }
}
