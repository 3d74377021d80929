/*
 * Lists visibility campaigns with name, start date and end date, recycling rows through a
 * ViewHolder kept in the view's tag. Utility.getShowDateOnUi formats both dates, and each call's
 * exceptions are caught separately.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.CampaignDao;
import com.fennevex.pernodricard.utility.Utility;

import java.util.List;

public class VisibilityCampaignAdapter extends ArrayAdapter<CampaignDao> {

    Context context;
    int resource;
    /**
     * Overwritten on each bind, so it holds only the last bound row's name.
     */
    String campaignName = null;

    public VisibilityCampaignAdapter(Context context, int resource, List<CampaignDao> objects) {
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
            holder.txtCampaignName = (TextView) convertView.findViewById(R.id.txt_campaign_name);
            holder.txt_campaign_start_date = (TextView) convertView.findViewById(R.id.txt_campaign_start_date);
            holder.txt_campaign_end_date = (TextView) convertView.findViewById(R.id.txt_campaign_end_date);
            convertView.setTag(holder);
        }

        campaignName = getItem(position).getCampaignName();
        holder = (ViewHolder) convertView.getTag();
        holder.txtCampaignName.setText(campaignName);

        // Each date has its own try, so a failure in one still lets the other show. On failure
        // that view is cleared.
        try {
            // Concatenating with "" turns the result into a string, so a null result would show as
            // the text "null".
            holder.txt_campaign_start_date.setText("" + Utility.getShowDateOnUi(getItem(position).getCampaignStartDate()));
        } catch (Exception e) {
            e.printStackTrace();
            holder.txt_campaign_start_date.setText("");
        }

        try {
            holder.txt_campaign_end_date.setText("" + Utility.getShowDateOnUi(getItem(position).getCampaignEndDate()));
        } catch (Exception e) {
            e.printStackTrace();
            holder.txt_campaign_end_date.setText("");
        }

        return convertView;
    }

    /**
     * Caches the three text views so their lookups run once per inflated row.
     */
    static class ViewHolder {
        public TextView txtCampaignName;
        public TextView txt_campaign_start_date;
        public TextView txt_campaign_end_date;
    }

}
