package com.fennevex.pernodricard.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CategoryBean;
import com.fennevex.pernodricard.dao.DiscountDAO;
import com.fennevex.pernodricard.dao.DistributorMasterCategoryBean;
import com.fennevex.pernodricard.dao.OrderOfParticularCategoryBean;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.DiscountEngine;
import java.util.List;

public class TakeOrder extends Activity {

	boolean checkForAllCategory;
	List<CategoryBean> mCategoryList=null;

	SoloApplication app;



	String selectedCategoryId="";


	String retailerId;
	boolean isSmallLayoutActivated=false;

	/** Loads the scheme descriptions for the selected category (or all categories) in the background. */
	class FetchAllSchemes extends AsyncTask<String, Void, List<String>> {

		ProgressDialog pd;
		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(TakeOrder.this);
			// The user cannot dismiss the dialog, so it stays until onPostExecute closes it.
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setTitle("Fetching Schemes ...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected List<String> doInBackground(String... categoryId) {

			List<DiscountDAO> schemeList = null;

			DiscountEngine discountEngine = new DiscountEngine((SoloApplication) getApplication());

			try {

				// With checkForAllCategory set, every loaded category id goes into one lookup;
				// otherwise only selectedCategoryId is sent.
				if (checkForAllCategory) {
					// This overwrites the activity field from the background thread, so
					// selectedCategoryId stays "0" after an all-category fetch.
					selectedCategoryId = "0";
					// Ids keep list order; three categories give a three-element array.
					String[] categoryIdList = new String[mCategoryList.size()];
					for (int i = 0; i < mCategoryList.size(); i++) {
						categoryIdList[i] = mCategoryList.get(i).getCategoryId();
					}
					schemeList = discountEngine.getSchemeOnCategory(categoryIdList, app.getStateId(), app.getCityId(), retailerId);
				} else {
					schemeList = discountEngine.getSchemeOnCategory(new String[] { selectedCategoryId }, app.getStateId(),
							app.getCityId(), retailerId);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				schemeList = null;
			}

			List<String> catNameList = generateUserSchemeDescriptionOfCategory(schemeList);

			return catNameList;
		}

		@Override
		protected void onPostExecute(List<String> result) {

			if (pd != null && pd.isShowing()) {
				// A dismiss failure is only logged, so the scheme dialog below still opens.
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.pernodricard.log.Log.printStackTrack(e);
				}
			}
			showAllSchemeDialog(result);

			super.onPostExecute(result);
		}
	}
	public boolean is_Color_dialog_open_or_not=true;
	
	@SuppressLint("ResourceAsColor")
	public class OrderCategoryListAdatper extends ArrayAdapter<OrderOfParticularCategoryBean> {
		Dialog dialog=null;
		Context context;
		int resource;
		List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean;

		public OrderCategoryListAdatper(Context context, int resource, List<OrderOfParticularCategoryBean> objects) {
			super(context, resource, objects);
			this.context = context;
			this.resource = resource;
			this.mOrderOfParticularCategoryBean = objects;
			Log.e("TakeOrder","in parent");
			// Every new adapter resets this shared activity flag to true.
			is_Color_dialog_open_or_not=true;
		}

		

	}
	class DistributorAdapter extends ArrayAdapter<DistributorMasterCategoryBean> {

		public DistributorAdapter(Context context, int resource, List<DistributorMasterCategoryBean> objects) {
			super(context, resource, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {

				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(android.R.layout.simple_spinner_item, null);

			}

			DistributorMasterCategoryBean masterCategoryBean = getItem(position);

			// The cast needs the inflated layout's root to be a TextView.
			TextView orderGoodsNameTextView = (TextView) convertView;
			orderGoodsNameTextView.setText(masterCategoryBean.getDistributorName());

			return convertView;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// The layout is picked only when a row is first inflated, so recycled rows keep
				// their old layout if isSmallLayoutActivated changes.
				if (isSmallLayoutActivated) {
					convertView = inflater.inflate(R.layout.simple_spinner_dropdown_item, null);
				} else {
					convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, null);
				}
			}
			DistributorMasterCategoryBean masterCategoryBean = getItem(position);
			TextView orderGoodsNameTextView = (TextView) convertView;
			orderGoodsNameTextView.setText(masterCategoryBean.getDistributorName());
			return convertView;
		}
	}

	class SchemesOnInvoiceAdapter extends ArrayAdapter<DiscountDAO> {

		public SchemesOnInvoiceAdapter(Context context, int resource, List<DiscountDAO> objects) {
			super(context, resource, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {

				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.layout_customized_textview, null);
				convertView = inflater.inflate(android.R.layout.simple_list_item_single_choice, null);

			}

			DiscountDAO discountDAO = getItem(position);

			TextView orderGoodsNameTextView = (TextView) convertView;
			
			orderGoodsNameTextView.setText(discountDAO.getUserSchemeDescription());
			 // getIsOpenType() must not be null; "1" replaces the description with fixed text.
			 if(discountDAO.getIsOpenType().equals("1")){
				 orderGoodsNameTextView.setText("Open Scheme.");
				
			 }
			// The colour is set on every bind because recycled rows come back here too.
			orderGoodsNameTextView.setTextColor(getResources().getColor(R.color.txt_color));

			return convertView;
		}

	}
}
