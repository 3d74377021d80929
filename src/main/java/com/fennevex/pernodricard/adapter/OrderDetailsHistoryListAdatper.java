/*
 * Renders the line items of one past order, where each row is either an item (type "1") or a
 * discount (type "2"). getView picks the text colour and labels by row type, then by colour type
 * or discount type, and finally fills price, quantity and accepted quantity. Wherever an accepted
 * total or accepted quantity exists, it is shown instead of the ordered value. All values come as
 * strings from OrderDetailsHistoryDAO, and totals are parsed as doubles and re-formatted to two
 * decimals.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.OrderDetailsHistoryDAO;

import java.util.List;

public class OrderDetailsHistoryListAdatper extends
		ArrayAdapter<OrderDetailsHistoryDAO> {

	/**
	 * Colour-type codes, compared with the integer parsed from getColorType() on item rows.
	 */
	public static final int COLOR_TYPE_ASSORTED = 2;
	public static final int COLOR_TYPE_MULTI_COLOR = 3;
	public static final int COLOR_TYPE_NO_COLOR = 1;
	/**
	 * Discount-type codes, compared as strings with getDiscountType() on discount rows.
	 */
	public static final String DISCOUNT_TYPE_CASH = "2";
	public static final String DISCOUNT_TYPE_FOC = "3";
	public static final String DISCOUNT_TYPE_PERCENTAGE = "1";

	Context context;
	int resource;

	static class ViewHolder {
		public TextView txtItemCode;
		public TextView txtItemName;
		public TextView txtItemColor;
		public TextView txtItemPrice;
		public TextView txtItemQuantity;
		public TextView txtItemQuantityAccepted;
		public TextView txtItemTotal;
		public TextView txtItemStatus;
		public LinearLayout llRoot;
	}

	public OrderDetailsHistoryListAdatper(Context context, int resource,
			List<OrderDetailsHistoryDAO> objects) {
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

			viewHolder.llRoot = (LinearLayout) rowView
					.findViewById(R.id.order_details_history_root);
			viewHolder.txtItemName = (TextView) rowView
					.findViewById(R.id.order_details_history_item_name);
			viewHolder.txtItemCode = (TextView) rowView
					.findViewById(R.id.order_details_history_item_code);
			viewHolder.txtItemColor = (TextView) rowView
					.findViewById(R.id.order_details_history_item_color);
			viewHolder.txtItemPrice = (TextView) rowView
					.findViewById(R.id.order_details_history_item_price);
			viewHolder.txtItemQuantity = (TextView) rowView
					.findViewById(R.id.order_details_history_item_quantity);
			viewHolder.txtItemQuantityAccepted = (TextView) rowView
					.findViewById(R.id.order_details_history_item_quantity_accepted);
			viewHolder.txtItemTotal = (TextView) rowView
					.findViewById(R.id.order_details_history_item_total);
			viewHolder.txtItemStatus = (TextView) rowView
					.findViewById(R.id.order_details_history_item_status);

			rowView.setTag(viewHolder);
		}

		ViewHolder viewHolder = (ViewHolder) rowView.getTag();
		String status = null;

		// Status codes "1", "2" and "3" become New, Accepted and Rejected. Any other code leaves
		// status null, and item rows then show no status text.
		if (getItem(position).getStatus().equals("1")) {
			status = "New";
		} else if (getItem(position).getStatus().equals("2")) {
			status = "Accepted";
		} else if (getItem(position).getStatus().equals("3")) {
			status = "Rejected";
		}

		// type 2: discount row
		if (getItem(position).getType().equals(String.valueOf(2))) {

			// Every text field of a discount row is painted red. Item rows reset these colours
			// below, which matters because a recycled view may have been a discount row before.
			viewHolder.txtItemColor.setTextColor(Color.parseColor("#FF0000")); // red
			viewHolder.txtItemName.setTextColor(Color.parseColor("#FF0000")); // red
			viewHolder.txtItemCode.setTextColor(Color.parseColor("#FF0000")); // red
			viewHolder.txtItemStatus.setTextColor(Color.parseColor("#FF0000")); // red
			viewHolder.txtItemPrice.setTextColor(Color.parseColor("#FF0000")); // red
			viewHolder.txtItemQuantity.setTextColor(Color.parseColor("#FF0000")); // red
			viewHolder.txtItemQuantityAccepted.setTextColor(Color
					.parseColor("#FF0000")); // red
			viewHolder.txtItemTotal.setTextColor(Color.parseColor("#FF0000")); // red

			// For a percentage discount, the name column reads e.g. "10% Off" and the total column
			// shows the discount amount negated.
			if (String.valueOf(getItem(position).getDiscountType()).equals(
					String.valueOf(DISCOUNT_TYPE_PERCENTAGE))) {

				viewHolder.txtItemColor.setText("-");
				viewHolder.txtItemName.setText(getItem(position)
						.getDiscountPercentage() + "% Off");
				viewHolder.txtItemCode.setText("-");
				viewHolder.txtItemStatus.setText("-");
				// The accepted total is used when present. For example, total "150" with no
				// accepted total shows "-150.00", while accepted total "120.5" shows "-120.50". A
				// non-numeric value throws NumberFormatException, and %.2f follows the default
				// locale's decimal separator.
				if (getItem(position).getAcceptedTotal() == null
						|| getItem(position).getAcceptedTotal().equals("")) {

					viewHolder.txtItemTotal.setText("-"
							+ String.format(
									"%.2f",
									Double.parseDouble(getItem(position)
											.getTotal())));
				} else {

					viewHolder.txtItemTotal.setText("-"
							+ String.format(
									"%.2f",
									Double.parseDouble(getItem(position)
											.getAcceptedTotal())));

				}
			} else if (String.valueOf(getItem(position).getDiscountType())
					.equals(String.valueOf(DISCOUNT_TYPE_CASH))) {

				// For a cash discount, the amount appears unformatted in the name, e.g. "Rs. 50
				// Off", while the total column shows it formatted and negated as "-50.00". Both
				// use the accepted total when it is set.
				viewHolder.txtItemColor.setText("-");

				if (getItem(position).getAcceptedTotal() == null
						|| getItem(position).getAcceptedTotal().equals("")) {
					viewHolder.txtItemName.setText("Rs. "
							+ getItem(position).getTotal() + " Off");
				} else {
					viewHolder.txtItemName.setText("Rs. "
							+ getItem(position).getAcceptedTotal() + " Off");

				}
				viewHolder.txtItemCode.setText("-");
				viewHolder.txtItemStatus.setText("-");
				if (getItem(position).getAcceptedTotal() == null
						|| getItem(position).getAcceptedTotal().equals("")) {

					viewHolder.txtItemTotal.setText("-"
							+ String.format(
									"%.2f",
									Double.parseDouble(getItem(position)
											.getTotal())));
				} else {

					viewHolder.txtItemTotal.setText("-"
							+ String.format(
									"%.2f",
									Double.parseDouble(getItem(position)
											.getAcceptedTotal())));

				}

			} else if (String.valueOf(getItem(position).getDiscountType())
					.equals(String.valueOf(DISCOUNT_TYPE_FOC))) {

				// For a free-of-charge discount, the row names and codes the free item itself,
				// while status and colour show "-" and the total is negated like other discounts.
				viewHolder.txtItemColor.setText("-");
				viewHolder.txtItemName.setText(getItem(position).getItemName());
				viewHolder.txtItemCode.setText(getItem(position).getItemCode());
				viewHolder.txtItemStatus.setText("-");
				if (getItem(position).getAcceptedTotal() == null
						|| getItem(position).getAcceptedTotal().equals("")) {

					viewHolder.txtItemTotal.setText("-"
							+ String.format(
									"%.2f",
									Double.parseDouble(getItem(position)
											.getTotal())));
				} else {

					viewHolder.txtItemTotal.setText("-"
							+ String.format(
									"%.2f",
									Double.parseDouble(getItem(position)
											.getAcceptedTotal())));

				}

			}

		// type 1: normal item row
		} else if (getItem(position).getType().equals(String.valueOf(1))) {

			// Item rows reset every text colour to the resource colour, undoing red left on a
			// recycled discount row.
			int cl = context.getResources().getColor(R.color.txt_color);
			viewHolder.txtItemColor.setTextColor(cl);
			viewHolder.txtItemName.setTextColor(cl);
			viewHolder.txtItemCode.setTextColor(cl);
			viewHolder.txtItemStatus.setTextColor(cl);
			viewHolder.txtItemPrice.setTextColor(cl);
			viewHolder.txtItemQuantity.setTextColor(cl);
			viewHolder.txtItemQuantityAccepted.setTextColor(cl);
			viewHolder.txtItemTotal.setTextColor(cl);

			int type;
			// A missing colour type counts as no colour, while a non-numeric one throws
			// NumberFormatException.
			if (getItem(position).getColorType() != null) {
				type = Integer.parseInt(getItem(position).getColorType());
			} else {
				type = COLOR_TYPE_NO_COLOR;
			}

			if (type == COLOR_TYPE_NO_COLOR) {

				viewHolder.txtItemColor.setText("No Color");
				viewHolder.txtItemName.setText(getItem(position).getItemName());
				viewHolder.txtItemCode.setText(getItem(position).getItemCode());
				viewHolder.txtItemStatus.setText(status);
				if (getItem(position).getAcceptedTotal() == null
						|| getItem(position).getAcceptedTotal().equals("")) {

					// Item totals are shown positive with two decimals, e.g. "99.5" becomes
					// "99.50", and the accepted total is used when it is set.
					viewHolder.txtItemTotal.setText(String.format("%.2f",
							Double.parseDouble(getItem(position).getTotal())));
				} else {

					viewHolder.txtItemTotal
							.setText(String.format("%.2f", Double
									.parseDouble(getItem(position)
											.getAcceptedTotal())));

				}

			} else if (type == COLOR_TYPE_ASSORTED) {

				viewHolder.txtItemColor.setText("Assorted");
				viewHolder.txtItemName.setText(getItem(position).getItemName());
				viewHolder.txtItemCode.setText(getItem(position).getItemCode());
				viewHolder.txtItemStatus.setText(status);
				if (getItem(position).getAcceptedTotal() == null
						|| getItem(position).getAcceptedTotal().equals("")) {

					viewHolder.txtItemTotal.setText(String.format("%.2f",
							Double.parseDouble(getItem(position).getTotal())));
				} else {

					viewHolder.txtItemTotal
							.setText(String.format("%.2f", Double
									.parseDouble(getItem(position)
											.getAcceptedTotal())));

				}
			} else if (type == COLOR_TYPE_MULTI_COLOR) {

				// Only multi-colour items show a specific colour name; the other colour types show
				// fixed labels.
				viewHolder.txtItemColor.setText(getItem(position)
						.getItemColorName());
				viewHolder.txtItemName.setText(getItem(position).getItemName());
				viewHolder.txtItemCode.setText(getItem(position).getItemCode());
				viewHolder.txtItemStatus.setText(status);
				if (getItem(position).getAcceptedTotal() == null
						|| getItem(position).getAcceptedTotal().equals("")) {

					viewHolder.txtItemTotal.setText(String.format("%.2f",
							Double.parseDouble(getItem(position).getTotal())));
				} else {

					viewHolder.txtItemTotal
							.setText(String.format("%.2f", Double
									.parseDouble(getItem(position)
											.getAcceptedTotal())));

				}

			}

		}

		// Price and ordered quantity are set for every row, outside the type branches above.
		viewHolder.txtItemPrice.setText(getItem(position).getPriceValue());

		viewHolder.txtItemQuantity.setText(getItem(position).getQuantity());

		// For the accepted-quantity column, item rows use the accepted quantity and fall back to
		// the ordered quantity when it is null or empty. Discount rows use the total free quantity
		// with the same fallback.
		if (getItem(position).getType().equals(String.valueOf(1))) {

			if (getItem(position).getAcceptedQty() == null
					|| getItem(position).getAcceptedQty().equals("")) {

				viewHolder.txtItemQuantityAccepted.setText(getItem(position)
						.getQuantity());

			} else {

				viewHolder.txtItemQuantityAccepted.setText(getItem(position)
						.getAcceptedQty());
			}

		} else if (getItem(position).getType().equals(String.valueOf(2))) {

			if (getItem(position).getTotalFreeQuantity() == null
					|| getItem(position).getTotalFreeQuantity().equals("")) {

				viewHolder.txtItemQuantityAccepted.setText(getItem(position)
						.getQuantity());

			} else {

				viewHolder.txtItemQuantityAccepted.setText(getItem(position)
						.getTotalFreeQuantity());
			}

		}

		return rowView;
	}
}
