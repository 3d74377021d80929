/*
 * Lists companies as editable rows where the user enters a rental amount and, for the company
 * whose id is "0", a free-text company name, with a button that removes the row. Each getView
 * inflates a new row and fills it from the CompanyMasterDao at that position. It flags empty
 * fields with a black "Mandatory Field" error, then attaches watchers that copy edits back into
 * the shared company list. The list given to the constructor backs counts, items and removals
 * alike.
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
import com.fennevex.pernodricard.dao.CompanyMasterDao;

import java.util.List;

public class CompanyListAdapterWithRental  extends ArrayAdapter<CompanyMasterDao>{

	
	/**
	 * The caller's list, held by reference, so rentals, typed names and removals made in the rows
	 * change it directly.
	 */
	List<CompanyMasterDao> companylist =null;
	int resource;
	Context mContext;
	LayoutInflater inflater;
	
	int screenMode = 0;
	
	
	public CompanyListAdapterWithRental(List<CompanyMasterDao> companylist, int resource,
			Context mContext) {
		super(mContext, resource, companylist);
		this.companylist = companylist;
		this.resource = resource;
		this.mContext = mContext;
		 inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	@Override
	public int getCount() {
		return companylist.size();
		
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so they shift after a removal.
		return position;
	}

	@Override
	public CompanyMasterDao getItem(int position) {
		return companylist.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflated fresh on every call instead of reusing convertView, so no row carries watchers
		// from an earlier bind.
		View v=  inflater.inflate(R.layout.company_item_with_edit_rental, parent, false);
 		
		TextView txtItemName = (TextView) v.findViewById(R.id.txt_item_name);
		final EditText edtRent = (EditText) v.findViewById(R.id.edt_rent);
		final EditText edtOthersBrandName = (EditText) v.findViewById(R.id.edt_others_brand_name);

		final ImageView imgBrandCancel = (ImageView) v.findViewById(R.id.img_brand_cancel);
		final LinearLayout llOthersBrandName = (LinearLayout) v.findViewById(R.id.ll_others_brand_name);
		

		CompanyMasterDao companyMasterDao = companylist.get(position);
		
		
		
		// Company id "0" is the Others entry; only it shows the name field, and getCompanyId()
		// must not return null here.
		if(companyMasterDao.getCompanyId().equals("0")){
			llOthersBrandName.setVisibility(View.VISIBLE);
			if(companyMasterDao.getOthersCompanyName() != null && !companyMasterDao.getOthersCompanyName().equals("")){
				edtOthersBrandName.setText(companyMasterDao.getOthersCompanyName());
				// Once a typed name exists, the entry's display name is set to "Others" in the
				// bean itself, not only on screen.
				companyMasterDao.setCompanyName("Others");
				txtItemName.setText(companyMasterDao.getCompanyName());
			}else{
				// The just-inflated field is empty, so a missing stored name always produces the
				// error.
				if(edtOthersBrandName.getText().toString() == null || edtOthersBrandName.getText().toString().trim().equals("")){
					edtOthersBrandName.setError(getErrorString("Mandatory Field"));
				}
			}
		}else{
			llOthersBrandName.setVisibility(View.GONE);
		}
		
		// A stored rental is shown; otherwise the empty fresh field is flagged as mandatory.
		if(companyMasterDao.getCompanyRental() != null && !companyMasterDao.getCompanyRental().equals("")){
			edtRent.setText(companyMasterDao.getCompanyRental());
			
		}else{
			if(edtRent.getText().toString() == null || edtRent.getText().toString().trim().equals("")){
				edtRent.setError(getErrorString("Mandatory Field"));
			}
		}
		
		// Sets the title for every row, so Others rows show the name stored in the bean.
		txtItemName.setText(getItem(position).getCompanyName());

		// Attached after the fields are filled, so filling them does not echo back into the list.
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
					// Writes the text to the company at the position captured when this row was
					// built.
					companylist.get(position).setCompanyRental(s.toString());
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
					companylist.get(position).setOthersCompanyName(s.toString());
				}
			}
		});
		
		imgBrandCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Removing shifts later companies up by one, and the redraw rebuilds every row
				// with its new position.
				companylist.remove(position);
				
				notifyDataSetChanged();
			}
			
						
		});
		
		
		
		return v;
		
		
		
	}
	/**
	 * Builds an error message whose full length is coloured black by a single span.
	 */
	SpannableStringBuilder getErrorString(String errorString){
		// Show the error text in black
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorString);
		ssbuilder.setSpan(fgcspan, 0,errorString.length(), 0);
		return ssbuilder;
	}


	

	
	
}
