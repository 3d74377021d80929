/*
 * Sets up a screen with a month spinner and a list view for targets, and defines an adapter that
 * fills rows with a target's description, start date and end date. The spinner is set to the
 * current month and then hidden.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.TargetDAO;

import java.util.Calendar;
import java.util.List;

public class TargetDetails extends Activity	{

	SoloApplication app;
	Spinner spnMonth;
	ListView lvTarget;
	List<TargetDAO> targetList;

	@Override
	protected void onCreate(Bundle savedInstanceState)	{
		setContentView(R.layout.target_details);
		app = (SoloApplication) getApplication();
		lvTarget = (ListView) findViewById(R.id.target_details_lvTarget);
		spnMonth = (Spinner) findViewById(R.id.target_details_spnMonth);
		// Calendar.MONTH is zero-based (January is 0, March is 2), so the spinner's entries must
		// be in calendar order for this index to select the right month.
		spnMonth.setSelection(getCurrentMonth());
		spnMonth.setVisibility(View.GONE);
		super.onCreate(savedInstanceState);
	}

	private int getCurrentMonth() {
		int month = Calendar.getInstance().get(Calendar.MONTH);
		return month;
	}

	/**
	 * Rows are reused through a ViewHolder stored as the view's tag, so findViewById runs only
	 * when a new row is inflated.
	 */
	class TargetAdapter extends ArrayAdapter<TargetDAO> {

		public TargetAdapter(Context context, int resource, List<TargetDAO> objects) {
			super(context, resource, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.target_details_list_item, null);
				ViewHolder holder = new ViewHolder();
				holder.txtDesc = (TextView) convertView.findViewById(R.id.target_details_item_desc);
				holder.txtSdate = (TextView) convertView.findViewById(R.id.target_details_item_sdate);
				holder.txtEdate = (TextView) convertView.findViewById(R.id.target_details_item_edate);
				holder.llRoot = (LinearLayout) convertView.findViewById(R.id.target_details_item_root);

				convertView.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();

			// Stripes the list: odd positions (1, 3, ...) get the odd background and even
			// positions, starting at row 0, get the even background; it is set on every call
			// because a reused row may still carry the other color.
			if (position % 2 != 0) {
				holder.llRoot.setBackgroundColor(getResources().getColor(R.color.list_odd_background));
			} else {
				holder.llRoot.setBackgroundColor(getResources().getColor(R.color.list_even_background));
			}
			TargetDAO dao = getItem(position);
			holder.txtDesc.setText(dao.getDescription());
			holder.txtSdate.setText(dao.getStartDate());
			holder.txtEdate.setText(dao.getEndDate());
			return convertView;
		}

		class ViewHolder {
			public TextView txtDesc;
			public TextView txtSdate;
			public TextView txtEdate;
			public LinearLayout llRoot;
		}
	}
}
