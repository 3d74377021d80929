/*
 * Lists AttendanceDAO records with the view holder pattern. A new row view is inflated from the
 * given layout once, its five TextViews are cached in a ViewHolder stored as the view's tag, and
 * every call rebinds them from the item at that position. The morning and evening label views
 * always get fixed captions, while the two server views show the item's morning and evening
 * attendance times.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.AttendanceDAO;

import java.util.List;

public class AttendanceListAdatper extends ArrayAdapter<AttendanceDAO> {

	Context context;
	int resource;

	public AttendanceListAdatper(Context context, int resource,
			List<AttendanceDAO> objects) {
		super(context, resource, objects);
		this.context = context;
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// holder pattern
		if (convertView == null) {
			// inflate the layout
			ViewHolder holder = new ViewHolder();
			// getContext must be an Activity because its layout inflater is used.
			convertView = ((Activity) getContext()).getLayoutInflater().inflate(
					resource, parent, false);

			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.morningTime = (TextView) convertView
					.findViewById(R.id.morning_time);
			holder.eveningTime = (TextView) convertView
					.findViewById(R.id.evening_time);
			holder.serverMorningTime = (TextView) convertView
					.findViewById(R.id.server_morning_time);
			holder.serverEveningTime = (TextView) convertView
					.findViewById(R.id.server_evening_time);

			convertView.setTag(holder);
		}

		// get the item

		String date = getItem(position).getAttendanceDate();

		String morningTime = getItem(position).getMorningAttendanceTime();
		String eveningTime = getItem(position).getEveningAttendanceTime();
		String serverMorningTime = getItem(position)
				.getServerMorningAttendaceTime();
		String serverEveningTime = getItem(position)
				.getServerEveningAttendaceTime();

		// The tag is read for both fresh and recycled views, which works because every view was
		// tagged when it was first inflated here.
		ViewHolder holder = (ViewHolder) convertView.getTag();

		// String concatenation turns a null date into the text null rather than throwing.
		holder.date.setText("" + date);
		holder.morningTime.setText("Morning Time");
		holder.eveningTime.setText("Evening Time");

		holder.serverMorningTime.setText(morningTime);
		holder.serverEveningTime.setText(eveningTime);
		return convertView;
	}

	static class ViewHolder {

		public TextView date;
		public TextView morningTime;
		public TextView eveningTime;
		public TextView serverMorningTime;
		public TextView serverEveningTime;
	}

}
