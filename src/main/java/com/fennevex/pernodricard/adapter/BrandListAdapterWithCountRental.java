/*
 * Shows an editable list of ItemBean brands where each row takes a count, a rent and, for the
 * entry whose item ID is 0, a free-text other brand name. Each row is inflated fresh, filled from
 * its bean, marked with a Mandatory Field error on any empty field, and given text watchers that
 * copy edits back into the bean at that row's position. The cancel image removes the item from
 * itemlist, which is also the list handed to the superclass, so getCount and the displayed rows
 * shrink together.
 */
package com.fennevex.pernodricard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.ItemBean;

import java.util.List;

public class BrandListAdapterWithCountRental extends ArrayAdapter<ItemBean> {
	List<ItemBean> itemlist;
	Context mContext;
	int resource;
	int screenMode = 0;
	LayoutInflater inflater;

	public BrandListAdapterWithCountRental(List<ItemBean> itemlist,
			int resource, Context context) {
		super(context, resource, itemlist);
		this.itemlist = itemlist;
		this.resource = resource;
		this.mContext = context;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return itemlist.size();
	}

	@Override
	public ItemBean getItem(int position) {
		return itemlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// convertView is never reused, so each bind attaches its watchers to new EditText views
		// and old watchers cannot write into the wrong bean.
		convertView = inflater.inflate(R.layout.brand_item_with_edit_count_rental, parent, false);
		final TextView txtName = (TextView) convertView
				.findViewById(R.id.txt_item_name);
		final EditText brandCount = (EditText) convertView
				.findViewById(R.id.edt_count);
		final EditText brandRental = (EditText) convertView
				.findViewById(R.id.edt_rent);
		final EditText etOthers = (EditText) convertView
				.findViewById(R.id.edt_others_brand_name);
		ImageView imgCancel = (ImageView) convertView
				.findViewById(R.id.img_brand_cancel);
		imgCancel.setTag(position);
		final LinearLayout ll_others_brand_name = (LinearLayout) convertView
				.findViewById(R.id.ll_others_brand_name);

		final ItemBean itemBean = itemlist.get(position);
		// Item ID 0 stands for the Others entry, the only one whose brand name field is shown.
		if (itemBean.getItemId().equals("0")) {
			ll_others_brand_name.setVisibility(View.VISIBLE);

			if (itemBean.getOthersBrandName() != null
					&& !itemBean.getOthersBrandName().equals("")) {
				etOthers.setText(itemBean.getOthersBrandName());
				itemBean.setName("Others");
				txtName.setText(itemBean.getName());
			} else {
				// The view is freshly inflated, so this check only flags fields whose bean has no
				// stored value.
				if (etOthers.getText().toString() == null
						|| etOthers.getText().toString().trim().equals("")) {
					etOthers.setError(getErrorString("Mandatory Field"));
				}
			}
		} else {
			ll_others_brand_name.setVisibility(View.GONE);
		}
		if (itemBean.getBrandCount() != null
				&& !itemBean.getBrandCount().equals("")) {
			// Stored values are written into the fields before the watchers are added, so
			// restoring them does not trigger a write-back.
			brandCount.setText(itemBean.getBrandCount());
		} else {
			if (brandCount.getText().toString() == null
					|| brandCount.getText().toString().trim().equals("")) {
				brandCount.setError(getErrorString("Mandatory Field"));
			}
		}

		if (itemBean.getBrandRent() != null
				&& !itemBean.getBrandRent().equals("")) {
			brandRental.setText(itemBean.getBrandRent());
		} else {
			if (brandRental.getText().toString() == null
					|| brandRental.getText().toString().trim().equals("")) {
				brandRental.setError(getErrorString("Mandatory Field"));
			}
		}
		txtName.setText(getItem(position).getName());
		brandCount.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				if (!s.equals("")) {
					// Each edit is stored as a string on the bean, so it survives the row being
					// rebuilt on scroll.
					itemlist.get(position).setBrandCount("" + s);
				}
			}
		});

		brandRental.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				if (!s.equals("")) {
					itemlist.get(position).setBrandRent("" + s);
				}
			}
		});

		etOthers.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				if (!s.equals("")) {
					itemlist.get(position).setOthersBrandName("" + s);
				}
			}
		});

		imgCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing shifts later items down; for three items, cancelling position 1 makes
				// the old position 2 become 1, and the redraw rebinds the listeners with the new
				// positions.
				itemlist.remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	/**
	 * Builds the error text with a black foreground span over the whole string, for example
	 * characters 0 to 15 of Mandatory Field.
	 */
	SpannableStringBuilder getErrorString(String errorStr) {
		ForegroundColorSpan fgcspan1 = new ForegroundColorSpan(
				Color.parseColor("#000000"));
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorStr);
		ssbuilder.setSpan(fgcspan1, 0, errorStr.length(), 0);
		return ssbuilder;
	}
}
