/*
 * Lists past orders, with each row showing "Order No: " plus the server order id, the order date
 * and time, and a note that depends on the order type. Only the "Order No: " prefix is coloured,
 * and its colour depends on which layout resource the adapter was built with. Row views are cached
 * in a ViewHolder that also keeps the note view's original layout text.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.OrderHistoryDAO;

import java.util.List;

public class OrderHistoryListAdatper extends ArrayAdapter<OrderHistoryDAO> {

	Context context;
	int resource;
	/**
	 * These hold only the row being bound and are overwritten on each getView call.
	 */
	String orderDate = null, orderTime = null;

	static class ViewHolder {
		public TextView txtOrderId;
		public TextView txtOrderDate;
		public TextView txtOrderTime;
		public TextView txtNoOrder;
		/**
		 * Holds the note view's text as inflated, so a recycled row can restore it.
		 */
		public CharSequence noOrderText;
	}

	public OrderHistoryListAdatper(Context context, int resource,
			List<OrderHistoryDAO> objects) {
		super(context, resource, objects);

		this.context = context;
		this.resource = resource;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		
		if (rowView == null) {

			ViewHolder viewHolder = new ViewHolder();
			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			rowView = inflater.inflate(resource, parent, false);

			viewHolder.txtOrderId = (TextView) rowView
					.findViewById(R.id.order_history_order_id);
			viewHolder.txtOrderDate = (TextView) rowView
					.findViewById(R.id.order_history_date);
			viewHolder.txtOrderTime = (TextView) rowView
					.findViewById(R.id.order_history_time);
			viewHolder.txtNoOrder = (TextView) rowView
					.findViewById(R.id.order_history_no_order);
			// Captured right after inflation, before any binding, so it is the layout's own text
			// and never an earlier "Adhoc Order".
			viewHolder.noOrderText = viewHolder.txtNoOrder.getText();

			rowView.setTag(viewHolder);
		}

		String orderIdText = "Order No: ";
		// The prefix length is taken before the id is appended. "Order No: " is 10 characters, so
		// for id "5021" the text becomes "Order No: 5021" and the colour span covers 0 to 10,
		// leaving the id in the view's default colour.
		int orderIdTextLength = orderIdText.length();

		orderIdText = orderIdText + getItem(position).getServerOrderId();
		SpannableString orderIdSpan = new SpannableString(orderIdText);
		// The list-item layout gets the white text-colour resource, and any other layout gets a
		// fixed packed colour int.
		if (resource == R.layout.order_history_list_item) {
			orderIdSpan.setSpan(new ForegroundColorSpan(context.getResources()
					.getColor(R.color.txt_color_white)), 0, orderIdTextLength,
					0);

		} else {
			orderIdSpan.setSpan(new ForegroundColorSpan(-8408315), 0,
					orderIdTextLength, 0);
		}

		orderDate = getItem(position).getDateOfOrder();
		orderTime = getItem(position).getTimeOfOrder();

		ViewHolder viewHolder = (ViewHolder) rowView.getTag();
		viewHolder.txtOrderId.setText(orderIdSpan);
		viewHolder.txtOrderDate.setText(orderDate);
		viewHolder.txtOrderTime.setText(orderTime);

		// "Yes" hides the note, "No" shows the layout's original note text, and "Adhoc" shows
		// "Adhoc Order". The "No" branch restores the saved text because a recycled row may still
		// read "Adhoc Order".
		if (getItem(position).getOrderType().equals("Yes")) {
			viewHolder.txtNoOrder.setVisibility(View.GONE);
		} else if (getItem(position).getOrderType().equals("No")) {
			viewHolder.txtNoOrder.setVisibility(View.VISIBLE);
			viewHolder.txtNoOrder.setText(viewHolder.noOrderText);
		} else if (getItem(position).getOrderType().equals("Adhoc")) {
			viewHolder.txtNoOrder.setVisibility(View.VISIBLE);
			viewHolder.txtNoOrder.setText("Adhoc Order");

		}

		return rowView;
	}
}
