/*
 * Shows retailer board entries, one per row, with a label that joins board type, brand name and
 * board size, plus a check icon when the entry's installed flag is "Yes". Rows are inflated once
 * and reused through a ViewHolder tag. Items are read from the list passed to the constructor, and
 * ArrayAdapter holds that same list.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.RetailerBean;

import java.util.List;

public class GsbBoardAdapter extends ArrayAdapter<RetailerBean> {
	int resource;
	List<RetailerBean> mGsbBoardList;
	LayoutInflater inflater;
	private int selectedPos = 0;
	Context mContext;

	public GsbBoardAdapter(Context context, int resource,
			List<RetailerBean> gsbBoard) {
		super(context, resource, gsbBoard);
		this.mGsbBoardList = gsbBoard;
		this.resource = resource;
		this.mContext = context;

	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater layoutInflater = ((Activity) getContext())
					.getLayoutInflater();
			convertView = layoutInflater.inflate(resource, parent, false);
			viewHolder.txtGsbBoardName = (TextView) convertView
					.findViewById(R.id.gsb_board);
			viewHolder.imageRightArrow = (ImageView) convertView
					.findViewById(R.id.img_arrow);
			viewHolder.imageCheck = (ImageView) convertView
					.findViewById(R.id.img_check);
			viewHolder.root = (RelativeLayout) convertView
					.findViewById(R.id.retailer_list_item_root);
			convertView.setTag(viewHolder);
		}

		// Read data for index
		String gsbName = mGsbBoardList.get(position).getBoardType() + " - "
				+ mGsbBoardList.get(position).getBrandName() + " - "
				+ mGsbBoardList.get(position).getBoardSize();

		// Set data to view
		viewHolder = (ViewHolder) convertView.getTag();
		// Example: type "Wall", brand "B", size "4x3" gives "Wall - B - 4x3"; a null part appears
		// as "null".
		viewHolder.txtGsbBoardName.setText(gsbName);
		// The comparison is exact and case-sensitive, so "yes" hides the check, and a null flag
		// throws NullPointerException.
		if (mGsbBoardList.get(position).getIsBrandInstalled().equals("Yes")) {
			viewHolder.imageCheck.setVisibility(View.VISIBLE);
			viewHolder.imageCheck.setImageDrawable(mContext.getResources()
					.getDrawable(R.drawable.check));
		} else {
			// Resetting visibility here clears a check left on a recycled row; INVISIBLE keeps the
			// icon's space, so labels stay aligned whether or not the check shows.
			viewHolder.imageCheck.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	class ViewHolder {
		public ImageView imageRightArrow, imageCheck;
		public TextView txtGsbBoardName;
		public RelativeLayout root;

	}
}
