/*
 * Lists trouble tickets with date, message and status. Tapping a ticket opens the discipline
 * deviations details screen, passing its id, date, message, reply message and status.
 * changedDateFormat converts dates from yyyy-MM-dd to dd-MM-yyyy and returns an empty string when
 * a date is missing or cannot be parsed.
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
import com.fennevex.pernodricard.dao.TroubleTicketsDAO;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.ui.DisciplineDeviationsDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TroubleTicketsListAdatper extends ArrayAdapter<TroubleTicketsDAO> {

    Context context;
    int resource;
    /**
     * Scratch values overwritten on every getView call, so after a bind they hold only the most
     * recently bound row's data.
     */
    String date;
    String message;
    String status;

    public TroubleTicketsListAdatper(Context context, int resource, List<TroubleTicketsDAO> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a new row is inflated, and getContext() must be an
        // Activity for the cast.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(resource, parent, false);
            holder.llRoot = (LinearLayout) convertView.findViewById(R.id.discipline_deviations_list_item_root);
            holder.txtDate = (TextView) convertView.findViewById(R.id.trouble_tickets_date);
            holder.txtMessage = (TextView) convertView.findViewById(R.id.trouble_tickets_message);
            holder.txtStatus = (TextView) convertView.findViewById(R.id.trouble_tickets_status);

            convertView.setTag(holder);
        }

        if (getItem(position).getDate() != null && !getItem(position).getDate().equals("")) {
            date = changedDateFormat(getItem(position).getDate());
        } else {
            date = "";
        }

        message = getItem(position).getMessage();
        status = getItem(position).getStatus();
        // Fetched after the inflation block, so fresh and recycled rows both use the holder stored
        // in the tag.
        holder = (ViewHolder) convertView.getTag();
        holder.txtDate.setText(date);
        holder.txtMessage.setText(message);
        holder.txtStatus.setText(status);


        // The click handler re-reads the item through the captured position instead of using the
        // date, message and status fields. By click time those fields belong to whichever row was
        // bound last.
        holder.llRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DisciplineDeviationsDetailsActivity.class);
                intent.putExtra("trouble_ticket_id", getItem(position).getTroubleTicketId());
                String ticketDate = "";
                if (getItem(position).getDate() != null && !getItem(position).getDate().equals("")) {
                    ticketDate = changedDateFormat(getItem(position).getDate());
                }
                // Unlike the incentives list, the date extra is always added, as an empty string
                // when the ticket has no date.
                intent.putExtra("trouble_ticket_date", ticketDate);

                intent.putExtra("trouble_ticket_message", getItem(position).getMessage());
                intent.putExtra("trouble_ticket_reply_message", getItem(position).getReplyMessage());
                intent.putExtra("trouble_ticket_status", getItem(position).getStatus());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        public LinearLayout llRoot;
        public TextView txtDate;
        public TextView txtMessage;
        public TextView txtStatus;
    }

    // converts yyyy-MM-dd to dd-MM-yyyy, empty on failure
    private String changedDateFormat(String date) {
        // Starts empty; a ParseException, or any other exception such as one from a null input,
        // leaves it empty.
        String displayDate = "";
        try {

            // Lenient by default, so a day of 32 rolls into the next month instead of failing.
            // Text after a valid date is ignored, because parse reads only from the start of the
            // string.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            Date d;
            d = fmt.parse(date);
            SimpleDateFormat fmtOut = new SimpleDateFormat("dd-MM-yyyy");
            displayDate = fmtOut.format(d);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }
        return displayDate;
    }
}
