/*
 * Lists targets and incentives, each row showing number, short description, minimum and achieved
 * values, an optional reward amount and an end date reformatted for display. Tapping a row starts
 * the details screen, passing the item's descriptions, duration and reformatted start and end
 * dates as intent extras. Rows are recycled through a ViewHolder kept in the view's tag.
 * changedDateFormat converts the dates both for the row text and for the extras.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.TargetsIncentivesShowDAO;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.ui.TargetsIncentivesDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TargetsIncentivesListAdatper extends ArrayAdapter<TargetsIncentivesShowDAO> {

    Context context;
    int resource;

    public TargetsIncentivesListAdatper(Context context, int resource, List<TargetsIncentivesShowDAO> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // getContext() must be an Activity for this cast; the row layout is the resource given
            // to the constructor.
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(resource, parent, false);
            LinearLayout llRoot = (LinearLayout) convertView.findViewById(R.id.target_incentive_root);
            // The gradient background is set only when a row is inflated, and recycled rows keep
            // it.
            llRoot.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gradient_bg));
            holder.llRoot = (LinearLayout) convertView.findViewById(R.id.target_incentive_root);
            holder.txtNumber = (TextView) convertView.findViewById(R.id.target_incentive_number);
            holder.txtDesc = (TextView) convertView.findViewById(R.id.target_incentive_desc);
            holder.txtMinimumValue = (TextView) convertView.findViewById(R.id.target_incentive_minimum_value);
            holder.txtAchievedValue = (TextView) convertView.findViewById(R.id.target_incentive_achieved_value);
            holder.txtIncentiveAmount = (TextView) convertView.findViewById(R.id.target_incentive_incentive_amount);
            holder.txtLastDate = (TextView) convertView.findViewById(R.id.target_incentive_last_date);

            convertView.setTag(holder);
        }
        // Read from the tag in both cases, so a recycled row uses the holder created when it was
        // first inflated.
        holder = (ViewHolder) convertView.getTag();

        // type "2" shows the reward amount, type "1" leaves it blank
        if (getItem(position).getType().equals("1")) {
            holder.txtIncentiveAmount.setVisibility(View.VISIBLE);
            holder.txtIncentiveAmount.setText("");
        } else if (getItem(position).getType().equals("2")) {
            holder.txtIncentiveAmount.setVisibility(View.VISIBLE);
            holder.txtIncentiveAmount.setText(getItem(position).getRewardAmount());
        }

        holder.txtNumber.setText(getItem(position).getNumber());
        holder.txtDesc.setText(getItem(position).getShortDesc());
        holder.txtMinimumValue.setText(getItem(position).getMinimumValue());
        holder.txtAchievedValue.setText(getItem(position).getAchievedValue());
        // Defaults to empty, so a row with a null or empty end date shows no date instead of an
        // earlier row's date.
        String lastdate = "";
        if (getItem(position).getEndDate() != null && !getItem(position).getEndDate().equals("")) {
            lastdate = changedDateFormat(getItem(position).getEndDate());
        }
        holder.txtLastDate.setText(lastdate);
        // A new listener replaces the previous one on every bind, so a click uses the position
        // this view was bound to last.
        holder.llRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TargetsIncentivesDetailsActivity.class);
                intent.putExtra("targets_incentives_short_description", getItem(position).getShortDesc());
                intent.putExtra("targets_incentives_long_description", getItem(position).getLongDesc());

                // A missing start or end date adds no extra at all, rather than an empty string.
                if (getItem(position).getStartDate() != null && !getItem(position).getStartDate().equals("")) {
                    intent.putExtra("targets_incentives_from_date", changedDateFormat(getItem(position).getStartDate()));
                }
                if (getItem(position).getEndDate() != null && !getItem(position).getEndDate().equals("")) {
                    intent.putExtra("targets_incentives_to_date", changedDateFormat(getItem(position).getEndDate()));
                }
                intent.putExtra("targets_incentives_duration", getItem(position).getDuration());

                context.startActivity(intent);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        public LinearLayout llRoot;
        public TextView txtNumber;
        public TextView txtDesc;
        public TextView txtMinimumValue;
        public TextView txtAchievedValue;
        public TextView txtIncentiveAmount;
        public TextView txtLastDate;
    }

    // converts yyyy-MM-dd to dd-MM-yyyy, empty on failure
    private String changedDateFormat(String date) {
        // Starts empty, so a parse failure returns an empty string after logging; a null input
        // also throws inside the try and ends the same way.
        String displayDate = "";
        try {
            // Built on each call with the default locale. The parser is lenient by default, so an
            // out-of-range part such as month 13 rolls over into the next year instead of failing.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            Date d;
            d = fmt.parse(date);

            SimpleDateFormat fmtOut = new SimpleDateFormat("dd-MM-yyyy");
            displayDate = fmtOut.format(d);
        } catch (Exception e) {
            e.printStackTrace();
            // The trace goes both to standard error and through the app's Log helper.
            Log.printStackTrack(e);
        }
        return displayDate;
    }
}
