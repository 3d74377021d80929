/*
 * Binds GCM message records to list rows that show time, date, subject and message, and opens
 * GcmMessageDetailsActivity when a row is tapped. getView inflates a row only when the list passes
 * in no recycled view, and caches the row's root layout and four text views in a ViewHolder tag
 * that later calls reuse. The click handler reads the tapped item again at tap time and copies its
 * fields into intent extras.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.GcmMessageDAO;
import com.fennevex.pernodricard.ui.GcmMessageDetailsActivity;

import java.util.List;

public class GcmMessagesListAdatper extends ArrayAdapter<GcmMessageDAO> {

	Context context;
	int resource;
	/**
	 * Per-row scratch values that every getView call overwrites, so they only ever hold the item
	 * bound most recently.
	 */
	String time, date, subject, message;

	public GcmMessagesListAdatper(Context context, int resource, List<GcmMessageDAO> objects) {
		super(context, resource, objects);
		this.context = context;
		this.resource = resource;

	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// The cast requires the adapter's context to be an Activity; any other Context throws
			// ClassCastException here.
			LayoutInflater layoutInflater = ((Activity) getContext()).getLayoutInflater();
			convertView = layoutInflater.inflate(resource, parent, false);
			viewHolder.llRoot = (LinearLayout) convertView.findViewById(R.id.gcm_message_list_item_root);
			viewHolder.txtTime = (TextView) convertView.findViewById(R.id.gcm_message_time);
			viewHolder.txtDate = (TextView) convertView.findViewById(R.id.gcm_message_date);
			viewHolder.txtSubject = (TextView) convertView.findViewById(R.id.gcm_message_subject);
			viewHolder.txtMessage = (TextView) convertView.findViewById(R.id.gcm_message_msg);
			convertView.setTag(viewHolder);
		}
		// Read data for index
		time = getItem(position).getTime();
		date = getItem(position).getDate();
		subject = getItem(position).getSubject();
		message = getItem(position).getMessage();

		// Set data to view
		viewHolder = (ViewHolder) convertView.getTag();
		viewHolder.txtTime.setText(time);
		viewHolder.txtDate.setText(date);
		viewHolder.txtSubject.setText(subject);
		viewHolder.txtMessage.setText(message);

		// Each bind replaces the previous listener, so a recycled row opens the item it currently
		// shows, not the one it showed before.
		viewHolder.llRoot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent gcmMessageIntent = new Intent(context, GcmMessageDetailsActivity.class);
				// Values come from getItem(position) when the row is tapped, not from the scratch
				// fields above, which may hold another row's data by then.
				gcmMessageIntent.putExtra("GCM_MESSAGE_ID", getItem(position).getMessageId());
				gcmMessageIntent.putExtra("GCM_DETAILS_DATE", getItem(position).getDate());
				gcmMessageIntent.putExtra("GCM_DETAILS_TIME", getItem(position).getTime());
				gcmMessageIntent.putExtra("GCM_DETAILS_SUBJECT", getItem(position).getSubject());
				gcmMessageIntent.putExtra("GCM_DETAILS_MESSAGE", getItem(position).getMessage());
				gcmMessageIntent.putExtra("GCM_DETAILS_TAKE_PHOTO_OF_SAMPLE_BAG_STATUS",
						getItem(position).getTakePhotoOfSampleBagStatus());
				gcmMessageIntent.putExtra("GCM_DETAILS_REPLY_MESSAGE", getItem(position).getReplyMessage());
				// Started from the stored context, which the inflater cast in getView already
				// requires to be an Activity.
				context.startActivity(gcmMessageIntent);
			}
		});
		return convertView;
	}

	static class ViewHolder {

		public TextView txtTime, txtDate, txtSubject, txtMessage;
		public LinearLayout llRoot;
	}
}
