/*
 * Lists leaderboard entries with salesman name, points and a profile image loaded through Picasso,
 * and filters them by a text query. The constructor copies the entries into leadershipScoreList
 * and again into originalList; originalList stays the full set that every filter pass searches. A
 * pass matches case-insensitively on name or points. Publishing replaces the ArrayAdapter's own
 * items with the matches, and getView reads those items through getItem.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.LeadershipScoreDao;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LeadershipBoardScoreAdapter extends ArrayAdapter<LeadershipScoreDao> {
	Context context;
	int resource;
	/**
	 * originalList is filled only in the constructor, while leadershipScoreList is replaced by
	 * each filter result.
	 */
	private ArrayList<LeadershipScoreDao> leadershipScoreList, originalList;
	String scorePoints = null;
	String salesmanImageUrl = "";
	private int selectedPos = 0;
	private CustomerFilter filter;
	/**
	 * Static, so every instance of this adapter shares the last query text.
	 */
	static String filText = "";

	public LeadershipBoardScoreAdapter(Context context, int resource, List<LeadershipScoreDao> LeadershipScoreDao) {
		super(context, resource, LeadershipScoreDao);
		this.context = context;
		this.resource = resource;
		leadershipScoreList = new ArrayList<LeadershipScoreDao>();
		leadershipScoreList.addAll(LeadershipScoreDao);
		originalList = new ArrayList<LeadershipScoreDao>();
		originalList.addAll(leadershipScoreList);
	}

	public void setSelectedPosition(int pos) {
		selectedPos = pos;
		notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return selectedPos;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater layoutInflater = ((Activity) getContext()).getLayoutInflater();
			convertView = layoutInflater.inflate(resource, parent, false);
			viewHolder.imgSalesmanImage = (ImageView) convertView.findViewById(R.id.img_profile_pic);
			viewHolder.txtSalesmanName = (TextView) convertView.findViewById(R.id.txt_name);
			viewHolder.txtScorePoints = (TextView) convertView.findViewById(R.id.txt_points);

			convertView.setTag(viewHolder);
		}

		// Read data for index
		String retailerName = getItem(position).getSalesmanName();
		scorePoints = getItem(position).getSalesmanPoints();
		salesmanImageUrl = getItem(position).getSalesmanImage();

		// Set data to view
		viewHolder = (ViewHolder) convertView.getTag();
		viewHolder.txtSalesmanName.setText(retailerName);
		// Appending an empty string turns a null points value into the text "null".
		viewHolder.txtScorePoints.setText(scorePoints + "");

		// A null URL makes equals throw; an empty one takes the else branch.
		if (!salesmanImageUrl.equals("")) {
			Picasso.with(context).load(salesmanImageUrl).placeholder(R.drawable.default_pic).error(R.drawable.default_pic)
					.into(viewHolder.imgSalesmanImage);
		} else {
			// With no URL the row still goes through Picasso, with the default picture as both
			// placeholder and error image, so a recycled row does not keep another salesman's
			// photo.
			Picasso.with(context).load("1").placeholder(R.drawable.default_pic).error(R.drawable.default_pic)
					.into(viewHolder.imgSalesmanImage);
		}

		return convertView;
	}

	static class ViewHolder {

		public ImageView imgSalesmanImage;
		public TextView txtSalesmanName, txtScorePoints;

	}

	public Filter getFilter() {
		// Created once and reused for every later query.
		if (filter == null) {
			filter = new CustomerFilter();
		}
		return filter;
	}

	private class CustomerFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			// toString runs before the null check below, so a null constraint throws here.
			filText = constraint.toString();
			constraint = constraint.toString().toLowerCase();
			FilterResults results = new FilterResults();
			// check constraint validity
			if (constraint != null && constraint.toString().length() > 0) {
				ArrayList<LeadershipScoreDao> filterList = new ArrayList<LeadershipScoreDao>();
				int originalListCount = originalList.size();
				// search for salesman names and points
				for (int i = 0; i < originalListCount; i++) {
					LeadershipScoreDao leadershipScoreDao = originalList.get(i);
					if (leadershipScoreDao.getSalesmanName().toLowerCase().contains(constraint)) {
						filterList.add(leadershipScoreDao);
					} else if (leadershipScoreDao.getSalesmanPoints().toLowerCase().contains(constraint)) {
						filterList.add(leadershipScoreDao);
					}
				}
				results.count = filterList.size();
				results.values = filterList;
			} else {
				// add all objects
				synchronized (this) {
					// An empty query returns originalList itself, not a copy.
					results.values = originalList;
					results.count = originalList.size();
				}
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Runs on the UI thread. clear and add change the list ArrayAdapter holds, which is
			// the list passed to the constructor, so the caller's list ends up holding only the
			// matches.
			leadershipScoreList = (ArrayList<LeadershipScoreDao>) results.values;
			notifyDataSetChanged();
			clear();
			int count = leadershipScoreList.size();
			for (int i = 0; i < count; i++) {
				add(leadershipScoreList.get(i));
			}
			notifyDataSetInvalidated();
		}
	}
}
