/*
 * Edits one allowance entry chosen by tagID: an amount, a bill remark and an optional photo.
 * Fields are prefilled from an entry saved locally through SetDataForTADA if one exists. Otherwise
 * they come from the database: the temporary allowance table when the application has no server
 * ID, or the allowance table for the current TADA date when it does. Saving requires a non-blank
 * amount and remark, then stores the entry with its category ID and a default flag. A photo from
 * CameraActivity arrives as bytes and is kept as a Base64 string until saved.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.SetDataForTADA;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.AllowanceDetailDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;

public class DetailFragment extends Fragment implements OnClickListener {

	String type;
	private Button photo = null;
	private Button saveDetail = null;
	private EditText _amount = null;
	private EditText _remarks = null;
	/**
	 * Replaced by the "tagID" argument in onCreateView; it must be a numeric string because
	 * setTextData parses it.
	 */
	private String tagID = "-1";
	SoloApplication app = null;
	DBManager db = null;
	/**
	 * Base64 photo; empty until a photo is taken or a saved one is loaded.
	 */
	String img_str_base641 = "";
	public static final int REQ_CODE = 1001;
	Bundle restoredState = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		
		
		View rootView = inflater.inflate(R.layout.details_fragement, container, false);
		// Arguments must be set before the fragment is shown; DetailActivity supplies both keys.
		type = getArguments().getString("type");
		tagID = getArguments().getString("tagID");
		TextView textHeder = (TextView) rootView.findViewById(R.id.setheder);
		photo = (Button) rootView.findViewById(R.id.photo);
		saveDetail = (Button) rootView.findViewById(R.id.savedetail);
		_amount = (EditText) rootView.findViewById(R.id.ed_amt);
		_remarks = (EditText) rootView.findViewById(R.id.ed_remarks);
		app = (SoloApplication) getActivity().getApplication();
		db = app.getDbManager();
		photo.setOnClickListener(this);
		saveDetail.setOnClickListener(this);
		// Must run after the views, app and db are assigned, because it fills the amount and
		// remark fields from them.
		checkDataFromServer();
		textHeder.setText(type);
		/** resize the window so the remarks field stays visible above the keyboard */ 
		_remarks.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			
			}
		});
_remarks.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				
				// Focus can reach the field without a click, so the same resize mode is set here
				// too.
				if(hasFocus){
					getActivity().getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				}
			
			}
		});
		return rootView;
	}

	public void setTextData(String AllownaceName) {
		// A non-numeric tagID throws NumberFormatException here, before anything is saved.
		int tagId = Integer.valueOf(AllownaceName);
		String date = SetDataForTADA.getTadaDate(getActivity());
		AllowanceDetailDAO allowancedata = null;
		// Uses the same server-ID test as checkDataFromServer, so the category and default flag
		// come from the table that prefilled the form.
		if (app.getServerID() == null || app.getServerID().trim().length() == 0)
			allowancedata = db.getDataFromAllowanceTemptable(String.valueOf(tagId));
		else
			allowancedata = db.getDataFromAllowancetable(date, String.valueOf(tagId));
		// Default allowances are saved with flag "A" and all others with "I"; checkExsitance reads
		// "I" back to keep the amount editable.
		SetDataForTADA.saveDataForAllownace(getActivity(), tagId, _amount.getText().toString(), _remarks.getText().toString(),
				allowancedata.getAllwns_cat_id(), (allowancedata.isDefault())? "A":"I",img_str_base641);
				
		Toast.makeText(getActivity(), "Saved Successfully save another allownace", Toast.LENGTH_LONG).show();
		// In landscape the fragment stays on screen after saving; in other orientations the
		// activity goes back.
		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			getActivity().onBackPressed();
		}
	}

	private void checkExsitance(String value) {
		// A nonzero stored tag ID means this tag was already saved locally, so its values take
		// precedence over the database.
		if (SetDataForTADA.getTagId(getActivity(), value) != 0) {
			_amount.setText(SetDataForTADA.getTagamount(getActivity(), value));
			_remarks.setText(SetDataForTADA.getTagremark(getActivity(), value));
			img_str_base641 = SetDataForTADA.getTagphoto(getActivity(), value);
			SetDataForTADA.getCatId(getActivity(), value);
			// Only "I" unlocks the amount; "A" or any other value disables it.
			if(SetDataForTADA.getIsDefault(getActivity(), value).equalsIgnoreCase("I")){
				_amount.setEnabled(true);
			}else{
				_amount.setEnabled(false);
			}
		}
	}

	private void checkDataFromServer() {
		// A null or blank server ID selects the temporary table, which prefills only the amount;
		// otherwise both amount and remark come from the allowance table for the TADA date.
		if (app.getServerID() == null || app.getServerID().trim().length() == 0) {
			if (SetDataForTADA.getTagId(getActivity(), tagID) != 0) {
				checkExsitance(tagID);
			} else {
				AllowanceDetailDAO allowancedata = db.getDataFromAllowanceTemptable(tagID);
				_amount.setText(allowancedata.getAmt());
				if(!allowancedata.isDefault()){
					_amount.setEnabled(true);
				}else{
					_amount.setEnabled(false);
				}
			}
		} else {
			if (SetDataForTADA.getTagId(getActivity(), tagID) != 0) {
				checkExsitance(tagID);
			} else {
				AllowanceDetailDAO allowancedata = db.getDataFromAllowancetable(SetDataForTADA.getTadaDate(getActivity()), tagID);
				_amount.setText(allowancedata.getAmt());
				_remarks.setText(allowancedata.getRemarksBill());
				if(!allowancedata.isDefault()){
					_amount.setEnabled(true);
				}else{
					_amount.setEnabled(false);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.photo:
				// Hides the keyboard before the camera screen opens.
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
					      Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				cameraStart(REQ_CODE);
				break;
			case R.id.savedetail:
				// The amount is checked first, so only one error shows at a time; whitespace-only
				// input counts as empty.
				if (_amount.getText().toString().trim().length() == 0){
					_amount.setError(getErrorString("please enter amount"));
				   
                }else if(_remarks.getText().toString().trim().length() == 0){
                	_remarks.setError(getErrorString("Please fill remark of bill "));
                }
				else
					setTextData(tagID);
				break;

		}

	}

	private void cameraStart(int requestCode) {
		Intent intent = new Intent(getActivity(), CameraActivity.class);
		// Asks CameraActivity for a resized photo.
		intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, true);
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The photo is taken only for this request code with result RESULT_FIRST_USER, not
		// RESULT_OK, and a byte array under "data".
		if (data != null && data.getExtras() != null && REQ_CODE == requestCode && resultCode == Activity.RESULT_FIRST_USER) {
			byte[] mybyte = (byte[]) data.getExtras().get("data");
			try {
				// Base64.DEFAULT inserts line breaks into the string; the grey button background
				// marks that a photo was taken.
				img_str_base641 = Base64.encodeToString(mybyte, Base64.DEFAULT);
				photo.setBackgroundColor(Color.LTGRAY);
				

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

		}
	}
	SpannableStringBuilder getErrorString(String str) {
        // A black span from 0 to the message length sets the colour of the error text.
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(str);
        ssbuilder.setSpan(fgcspan, 0,str.length(), 0);
        return ssbuilder;
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(savedInstanceState != null){
			restoredState = savedInstanceState;
			// Type and image are restored only when the saved tag ID matches the one from the
			// arguments.
			if(tagID.equals(savedInstanceState.getString("tagId"))){
				tagID = savedInstanceState.getString("tagId");
				type = savedInstanceState.getString("type");
				img_str_base641 = savedInstanceState.getString("image");
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("tagId", tagID);
		outState.putString("type", type);
		outState.putString("image", img_str_base641);
		outState.putString("amount",_amount.getText().toString().trim());
		outState.putString("remark",_remarks.getText().toString().trim());
	}
	
	
	/**
	 * Returning null accepts each edit unchanged; when the field is empty before the edit, it only
	 * sets an empty error on the field.
	 */
	private class CheckEmpty implements InputFilter{

		private EditText edittext;
		public CheckEmpty(EditText edittext) {
			this.edittext = edittext;
		}
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			if(dest.length() == 0){
				edittext.setError("");
			}
			return null;
		}
		
	}
	
}
