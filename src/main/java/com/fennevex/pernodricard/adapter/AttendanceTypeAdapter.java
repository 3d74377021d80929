/*
 * Feeds a spinner with AttendnaceTypeDao entries, showing each entry's attendance type text. The
 * closed view uses the platform spinner item layout and the dropdown rows use the spinner dropdown
 * layout. Both inflate a new TextView on every call and cast the context to Activity, so an
 * Activity must be passed in.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.pernodricard.dao.AttendnaceTypeDao;

import java.util.List;

public class AttendanceTypeAdapter extends ArrayAdapter<AttendnaceTypeDao> {

	Context context; 
	int textViewResourceId;   
	List<AttendnaceTypeDao> attendanceType; 
	
	public AttendanceTypeAdapter(Context context, int textViewResourceId,
			List<AttendnaceTypeDao> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
	    this.textViewResourceId = textViewResourceId;
	    this.attendanceType = objects;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 AttendnaceTypeDao attendnaceTypeDao = getItem(position);
		 // convertView is ignored, so no view is recycled.
		 TextView mAttendanceType = (TextView) ((Activity) context).getLayoutInflater()
		                    .inflate(android.R.layout.simple_spinner_item,
		                                parent, false);
		 mAttendanceType.setText(attendnaceTypeDao.getAttendanceType());
		 return mAttendanceType;
	}
	
	@Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
		AttendnaceTypeDao listitem = getItem(position);
        TextView mAttendanceType = (TextView) ((Activity) context).getLayoutInflater()
                .inflate(android.R.layout.simple_spinner_dropdown_item,
                            parent, false);
        // Dropdown rows get 10 pixels of left padding and 5 on the other sides.
        mAttendanceType.setPadding(10, 5, 5, 5);
        mAttendanceType.setText(listitem.getAttendanceType());
        return mAttendanceType;
    }

}
