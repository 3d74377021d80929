/*
 * Lists brand items as editable rows in which the user types a rent for each brand and, for the
 * row whose item id is "0", a free-text brand name, with a button that drops the row. Every
 * getView call inflates a new row and fills it from the ItemBean at that position. It marks empty
 * fields with a black "Mandatory Field" error built by getErrorString, then attaches text watchers
 * that write edits back into the same list. The list given to the constructor is also the
 * adapter's backing list, so removals and edits made here are seen by whoever holds it.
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

public class BrandListAdapterWithRental  extends ArrayAdapter<ItemBean>{

	
	/**
	 * The caller's list, kept by reference; getCount, getItem and the row listeners all read and
	 * change it directly.
	 */
	List<ItemBean> itemlist =null;
	int resource;
	Context mContext;
	LayoutInflater inflater;
	
	int screenMode = 0;
	
	
	public BrandListAdapterWithRental(List<ItemBean> itemlist, int resource,
			Context mContext) {
		super(mContext, resource, itemlist);
		this.itemlist = itemlist;
		this.resource = resource;
		this.mContext = mContext;
		 inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	@Override
	public int getCount() {
		return itemlist.size();
		
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so an item's id shifts when an earlier row is removed.
		return position;
	}

	@Override
	public ItemBean getItem(int position) {
		return itemlist.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call instead of reusing convertView, so each row carries
		// only the watchers and click listener attached below.
		View v=  inflater.inflate(R.layout.brand_item_with_edit_rental, parent, false);
 		
		TextView txtItemName = (TextView) v.findViewById(R.id.txt_item_name);
		final EditText edtRent = (EditText) v.findViewById(R.id.edt_rent);
		final EditText edtOthersBrandName = (EditText) v.findViewById(R.id.edt_others_brand_name);

		final ImageView imgBrandCancel = (ImageView) v.findViewById(R.id.img_brand_cancel);
		final LinearLayout llOthersBrandName = (LinearLayout) v.findViewById(R.id.ll_others_brand_name);
		

		ItemBean itemBean = itemlist.get(position);
		
		
		
		// Item id "0" marks the Others entry, and only that entry shows the extra brand-name
		// field; getItemId() must not return null here.
		if(itemBean.getItemId().equals("0")){
			llOthersBrandName.setVisibility(View.VISIBLE);
			if(itemBean.getOthersBrandName() != null && !itemBean.getOthersBrandName().equals("")){
				edtOthersBrandName.setText(itemBean.getOthersBrandName());
				itemBean.setName("Others");
				txtItemName.setText(itemBean.getName());
			}else{
				// The field was just inflated and is still empty, so when the bean has no brand
				// name this always flags it as missing.
				if(edtOthersBrandName.getText().toString() == null || edtOthersBrandName.getText().toString().trim().equals("")){
					edtOthersBrandName.setError(getErrorString("Mandatory Field"));
				}
			}
		}else{
			llOthersBrandName.setVisibility(View.GONE);
		}
		
		// Same pattern for rent: a stored value is shown, otherwise the empty fresh field is
		// flagged.
		if(itemBean.getBrandRent() != null && !itemBean.getBrandRent().equals("")){
			edtRent.setText(itemBean.getBrandRent());
			
		}else{
			if(edtRent.getText().toString() == null || edtRent.getText().toString().trim().equals("")){
				edtRent.setError(getErrorString("Mandatory Field"));
			}
		}
		
		// Sets the title for every row, including Others rows already titled above.
		txtItemName.setText(getItem(position).getName());

		// Watchers are added only after the fields are filled, so the setText calls above do not
		// write back into the list.
		edtRent.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				if(!s.equals("")){
					// Stores the typed text as the rent of the item at the position captured when
					// this row was built.
					itemlist.get(position).setBrandRent(s.toString());
				}
			}
		});
		
		
		edtOthersBrandName.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				if(!s.equals("")){
					itemlist.get(position).setOthersBrandName(s.toString());
				}
			}
		});
		
		imgBrandCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Removes the item at the captured position from the shared list and redraws,
				// which moves every later item up by one.
				itemlist.remove(position);
				
				notifyDataSetChanged();
			}
			
						
		});
		
		
		
		return v;
		
		
		
	}
	/**
	 * Wraps the message in a span that colours all of its characters black, for use as an EditText
	 * error.
	 */
	SpannableStringBuilder getErrorString(String errorString){
		// Show the error text in black
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorString);
		ssbuilder.setSpan(fgcspan, 0,errorString.length(), 0);
		return ssbuilder;
	}


	

	
	
}
