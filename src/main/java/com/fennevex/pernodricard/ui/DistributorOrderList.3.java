package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.DiscountDAO;
import com.fennevex.pernodricard.dao.DistributorOrderDetailsBean;
import com.fennevex.pernodricard.dao.FocDetailData;
import com.fennevex.pernodricard.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.pernodricard.dao.TagDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.DiscountEngine;
import java.util.List;

public class DistributorOrderList extends Activity {
	String selectedRetailerId;
	String selectedRetailerStateId;
	String selectedRetailerCityId;
	String selectedCategoryID;
	int whichLayoutOpen;
	List<DiscountDAO> mDiscountDAOCategoryWiseList;
	int positionOfCategoryItem;
	boolean isSmallLayoutActivated=false;
	/**
	 * The black span covers the whole text; an empty string gets an empty span.
	 */
	SpannableStringBuilder getErrorString(String text){
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(text);
		ssbuilder.setSpan(fgcspan, 0, text.length(), 0);
		return ssbuilder;
	}
	List<DistributorOrderDetailsBean> mOrderDetailsList;
	List<TagDAO> mTagList = null;
	String selectedTagId, selectedTagDesc;
	String[] disapproveComments;
	LinearLayout firstLayout;
	RelativeLayout twoLayout;

	/**
	 * The checked index selects from mTagList because disapproveComments was built from it in the
	 * same order. Index 0 is preselected, so OK always yields a tag.
	 */
	void showDisapproveDialog(final int position) {
		new AlertDialog.Builder(this)
				.setSingleChoiceItems(disapproveComments, 0, null)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						int selectedPosition = ((AlertDialog) dialog)
								.getListView().getCheckedItemPosition();
						selectedTagId = mTagList.get(selectedPosition)
								.getTagId();
						selectedTagDesc = mTagList.get(selectedPosition)
								.getTagDesc();
						// The chosen tag goes to every color entry of the item; a null or empty
						// color list leaves the item unchanged.
						if (mOrderDetailsList.get(position).getColor() != null
								&& mOrderDetailsList.get(position).getColor()
										.size() > 0) {
							for (int sizePos = 0; sizePos < mOrderDetailsList
									.get(position).getColor().size(); sizePos++) {
								((DistributorOrderDetailsBean.Color) mOrderDetailsList.get(position).getColor()
										.get(sizePos))
										.setAcceptedTagId(selectedTagId);
								((DistributorOrderDetailsBean.Color) mOrderDetailsList.get(position).getColor().get(sizePos)) .setAcceptedTagValue(selectedTagDesc);
							}
						}
					}
				}).setCancelable(false).show();
	}

	/**
	 * Unlike showDisapproveDialog, only the single color entry at sizePosition receives the tag.
	 */
	void showDisapproveDialogForAcceptedQuantityIsZero(final int position,
			final int sizePosition) {
		new AlertDialog.Builder(this)
				.setSingleChoiceItems(disapproveComments, 0, null)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						int selectedPosition = ((AlertDialog) dialog)
								.getListView().getCheckedItemPosition();
						selectedTagId = mTagList.get(selectedPosition)
								.getTagId();
						selectedTagDesc = mTagList.get(selectedPosition)
								.getTagDesc();
						((DistributorOrderDetailsBean.Color) mOrderDetailsList.get(position).getColor()
								.get(sizePosition)).setAcceptedTagId(
										selectedTagId);
						((DistributorOrderDetailsBean.Color) mOrderDetailsList.get(position).getColor()
								.get(sizePosition)).setAcceptedTagValue(
										selectedTagDesc);
					}
				}).setCancelable(false).show();
	}

	/**
	 * The dialog cannot be cancelled, so Close is the only way out, and it finishes this activity.
	 */
	void showErrorDialog(String title, String message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(title);
		alert.setMessage(message).setCancelable(false).setPositiveButton(
				"Close", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						DistributorOrderList.this.finish();
					}
				});

		AlertDialog alertDialog = alert.create();
		alertDialog.show();
	}

	/**
	 * Tags of type "2" are read in the background, and the comment array is built on the UI
	 * thread. The order list then loads after the tags, even when none were found.
	 */
	class FetchTagList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorOrderList.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			SoloApplication application = (SoloApplication) getApplication();
			DBManager dbManager = application.getDbManager();
			mTagList = dbManager
					.getTagByType("2");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A failed dismiss is only logged so that loading the order list still goes ahead.
			if (pd != null && pd.isShowing())
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			// With no tags, disapproveComments keeps its previous value.
			if (mTagList != null && mTagList.size() != 0) {
				disapproveComments = new String[mTagList.size()];
				for (int i = 0; i < mTagList.size(); i++) {
					disapproveComments[i] = mTagList.get(i).getTagDesc();
				}
			}
			new GetOrderList().execute();
			super.onPostExecute(result);
		}
	}

	/**
	 * Returns true only when an active network exists, is available and is connected or
	 * connecting. Any exception yields false.
	 */
	public boolean IsInternetAvailable(Context context) {
		boolean isAvailable = false;
		try {
			ConnectivityManager conMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
			if (activeNetwork != null && activeNetwork.isAvailable()
					&& activeNetwork.isConnectedOrConnecting())
				isAvailable = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
		}
		return isAvailable;
	}

	/**
	 * Marks the single-pane mode and shows pane 1 or 2 at full weight while hiding the other. Any
	 * other value only sets the flag.
	 */
	public void setLayoout(int whichIsSelcted) {
		isSmallLayoutActivated=true;
		switch (whichIsSelcted) {
		case 1:
			whichLayoutOpen=whichIsSelcted;
			firstLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1f));
			firstLayout.setVisibility(View.VISIBLE);
			twoLayout.setVisibility(View.GONE);
			break;
		case 2:
			whichLayoutOpen=whichIsSelcted;
			twoLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1f));
			twoLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * In single-pane mode, back from pane 2 returns to pane 1 and back from pane 1 leaves the
	 * screen. Any other pane value makes back do nothing.
	 */
	@Override
	public void onBackPressed() {
		if(isSmallLayoutActivated){
			if(whichLayoutOpen==1)
				super.onBackPressed();
			if(whichLayoutOpen==2)
				setLayoout(1);
		}else
			super.onBackPressed();
	}

	/**
	 * No getView override, so rows use ArrayAdapter's default binding.
	 */
	public class OrderDetailsListAdapter extends
			ArrayAdapter<DistributorOrderDetailsBean> {
		Context context;
		int resource;

		public OrderDetailsListAdapter(Context context, int resource,
				List<DistributorOrderDetailsBean> detailsLists) {
			super(context, resource, detailsLists);
			this.context = context;
			this.resource = resource;

		}

	}

	public class OrderComboDiscountDetailsListAdapter extends
			ArrayAdapter<OrderComboDiscountHistoryDAO> {
		Context context;
		int resource;

		public OrderComboDiscountDetailsListAdapter(Context context,
				int resource, List<OrderComboDiscountHistoryDAO> orderDetailsList) {
			super(context, resource, orderDetailsList);
			this.context = context;
			this.resource = resource;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = convertView;
			ViewHolder holder = null;
			if (view == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = ((Activity) getContext())
						.getLayoutInflater();
				view = inflater.inflate(resource, parent, false);
				holder.txtItemName = (TextView) view
						.findViewById(R.id.distributor_order_details_item_txtitemname);
				holder.txtItemCode = (TextView) view
						.findViewById(R.id.distributor_order_details_item_txtitemcode);
				holder.btnItemColor = (Button) view
						.findViewById(R.id.distributor_order_details_item_btn_color);
				holder.btnItemAccQty = (Button) view
						.findViewById(R.id.distributor_order_details_item_btnApprQty);
				holder.txtItemTotalPrice = (TextView) view
						.findViewById(R.id.distributor_order_details_item_txt_total_price);
				holder.txtStatus = (TextView) view
						.findViewById(R.id.distributor_order_details_item_txtstatus);
				holder.btnAccept = (Button) view
						.findViewById(R.id.distributor_order_details_item_btnAccept);
				holder.btnReject = (Button) view
						.findViewById(R.id.distributor_order_details_item_btnReject);
				holder.txtFreeItemName = (TextView) view
						.findViewById(R.id.distributor_order_details_item_txtDisItemname);
				holder.txtFreeItemCode = (TextView) view
						.findViewById(R.id.distributor_order_details_item_txtDisItemcode);
				holder.txtFreeItemTotalQuantity = (TextView) view
						.findViewById(R.id.distributor_order_details_item_txtDisqty);
				holder.txtFreeItemTotalPrice = (TextView) view
						.findViewById(R.id.distributor_order_details_item_txtDisTotalPrice);
				holder.layoutScheme = (LinearLayout) view
						.findViewById(R.id.distributor_order_details_layout_scheme);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// Rows are recycled, so the scheme section is hidden on every bind and shown again
			// only for status "4".
			holder.layoutScheme.setVisibility(View.GONE);

			if (getItem(position).getStatus().equals("4")) {
				holder.layoutScheme.setVisibility(View.VISIBLE);
				// String.valueOf lets the comparison work whatever type getDiscountType returns.
				// Type "1" is a percentage, "2" an amount and "3" a free item.
				if (String.valueOf(getItem(position).getDiscountType()).equals(
						"1")) {
					holder.txtFreeItemName.setText(getItem(position)
							.getAcceptedDiscountPercentage()
							+ "% Off");
					holder.txtFreeItemCode.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					// Amounts show with two decimals and a leading minus; for example 12.5 becomes
					// "-12.50".
					holder.txtFreeItemTotalPrice.setText("-"
							+ String.format(
									"%.2f",
									Double.parseDouble(String
											.valueOf(getItem(position)
													.getAcceptedDiscountAmount()))));
				} else if (String.valueOf(getItem(position).getDiscountType())
						.equals("2")) {
					holder.txtFreeItemName.setText("Rs. "
							+ String.format(
									"%.2f",
									Double.parseDouble(String
											.valueOf(getItem(position)
													.getAcceptedDiscountAmount())))
							+ " Off");
					holder.txtFreeItemCode.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-"
							+ String.format(
									"%.2f",
									Double.parseDouble(String
											.valueOf(getItem(position)
													.getAcceptedDiscountAmount()))));
				} else if (String.valueOf(getItem(position).getDiscountType())
						.equals("3")) {
					holder.txtFreeItemName.setText(getItem(position)
							.getFreeItemName());
					holder.txtFreeItemCode.setText(getItem(position)
							.getFreeItemCode());
					holder.txtFreeItemTotalQuantity.setText(getItem(position)
							.getAcceptedTotalFreeQuantity());
					holder.txtFreeItemTotalPrice.setText("-");

				}
			} else if (getItem(position).getStatus().equals("5")) {
				holder.layoutScheme.setVisibility(View.GONE);
			}
			return view;
		}

		class ViewHolder {
			public TextView txtItemName, txtItemCode, txtItemTotalPrice,
					txtStatus, txtFreeItemName, txtFreeItemCode,
					txtFreeItemTotalQuantity, txtFreeItemTotalPrice;
			public Button btnItemColor, btnItemAccQty, btnReject, btnAccept;
			public LinearLayout layoutScheme;
		}
	}
	/**
	 * Searches only rows whose item id is a comma-joined list. Matching is by substring of that
	 * joined string, not by exact id, and the first matching row wins and is stored in
	 * positionOfCategoryItem.
	 */
	public boolean isSelectedItemExistInCategoryWiseList(String ItemId) {
		for (int i = 0; i < mOrderDetailsList.size(); i++) {
			if (mOrderDetailsList.get(i).getItemId()
					.contains(",")) {

				if (mOrderDetailsList.get(i).getItemId()
						.contains(ItemId)) {
					positionOfCategoryItem = i;
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Gathers single-item rows in the same category as ItemId that are not status "3" and carry no
	 * discount id. It joins their ids and sums their accepted quantities; for example, rows "7"
	 * (qty 2) and "9" (qty 3) give "7,9" and "5".
	 */
	public void chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(
			String ItemId) {
		SoloApplication application = (SoloApplication) getApplication();
		DBManager dbManager = application.getDbManager();
		String itemIds = "";
		int totalQuantity = 0;
		selectedCategoryID = dbManager.getCategoryIdByItemId(ItemId);
		for (int i = 0; i < mOrderDetailsList.size(); i++) {

			if (!mOrderDetailsList.get(i).getItemId().contains(",")
					&& !mOrderDetailsList.get(i)
							.getStatus()
							.equals(
									"3")
					&& (mOrderDetailsList.get(i).getDiscountId() == null || mOrderDetailsList
							.get(i).getDiscountId().equals(""))
					&& dbManager.getCategoryIdByItemId(
							mOrderDetailsList.get(i).getItemId()).equals(
							selectedCategoryID)) {
				if (itemIds.equals("")){
					itemIds = itemIds
							+ mOrderDetailsList.get(i)
									.getItemId();
				}else{
				itemIds = itemIds + ","
						+ mOrderDetailsList.get(i).getItemId();
				}
				// Integer.parseInt throws NumberFormatException if an accepted quantity is empty
				// or not numeric.
				totalQuantity = totalQuantity
						+ Integer.parseInt(mOrderDetailsList
								.get(i)
								.getItemQuantityAccepted());
			}
		}
		// The scheme is checked only when at least one row qualified and the summed quantity is
		// non-zero.
		if (!itemIds.equals("") && totalQuantity != 0) {
			checkCategoryWiseScheme(itemIds, "" + totalQuantity,
					selectedCategoryID);
		}

	}

	/**
	 * Writes only to the row at positionOfCategoryItem, so isSelectedItemExistInCategoryWiseList
	 * must have run first to point it at the combined category row. A single id without a comma
	 * skips the engine and takes the no-scheme branch.
	 */
	public void checkCategoryWiseScheme(String ids, String fullQuantity,
			String categoryId) {

		SoloApplication application = (SoloApplication) getApplication();
		application.getDbManager();
		DiscountEngine discountEngine = new DiscountEngine(application);
		try {
			if (ids.contains(",")) {
				mDiscountDAOCategoryWiseList = discountEngine
						.getSchemeOnItem(ids, selectedRetailerStateId,
								selectedRetailerCityId, selectedRetailerId,
								categoryId, fullQuantity, true);
			} else {
				mDiscountDAOCategoryWiseList = null;
			}
			if (!(mDiscountDAOCategoryWiseList == null || mDiscountDAOCategoryWiseList
					.size() <= 0)) {
				boolean isItemExistInCity = false;
				int listPositionOfmDiscountDAOCategoryWiseList = 0;
				// The status is set to "4" before the discount id is matched, so if a later step
				// throws, the catch below leaves the row marked "4" with whatever amounts were
				// already written.
				mOrderDetailsList.get(positionOfCategoryItem).setDiscountStatus("4");
				for (int discountPosition = 0; discountPosition < mDiscountDAOCategoryWiseList
						.size(); discountPosition++) {
					if (mDiscountDAOCategoryWiseList.get(discountPosition)
							.getDiscountId().equals(mOrderDetailsList.get(positionOfCategoryItem).getDiscountId
									())) {
						isItemExistInCity = true;
						listPositionOfmDiscountDAOCategoryWiseList = discountPosition;
						break;
					}
				}
				if (isItemExistInCity) {
					// discount type "1": percentage, "2": amount, "3": free item
					if (mDiscountDAOCategoryWiseList.get(
							listPositionOfmDiscountDAOCategoryWiseList)
							.getDiscountType().equals(
									"1")) {
						mOrderDetailsList.get(positionOfCategoryItem).setDiscountPercentage(mDiscountDAOCategoryWiseList.get(
								listPositionOfmDiscountDAOCategoryWiseList).getDiscountPercentage());
						// Percentage discount is total price times percentage over 100; for
						// example 1000 × 12.5 / 100 stores "125.0".
						double discount = Double.parseDouble(mOrderDetailsList.get(positionOfCategoryItem).getItemTotalPrice()) * Double.parseDouble(mOrderDetailsList.get(positionOfCategoryItem).getDiscountPercentage()) / 100;
						mOrderDetailsList.get(positionOfCategoryItem)
								.setTotalDiscountAmount(
										String.valueOf(discount));

					} else if (mDiscountDAOCategoryWiseList.get(
							listPositionOfmDiscountDAOCategoryWiseList)
							.getDiscountType().equals(
									"2")) {
						mOrderDetailsList.get(positionOfCategoryItem).setDiscountAmount(mDiscountDAOCategoryWiseList.get(
								listPositionOfmDiscountDAOCategoryWiseList).getDiscountAmount());
						mOrderDetailsList.get(positionOfCategoryItem).setTotalDiscountAmount(mDiscountDAOCategoryWiseList.get(
								listPositionOfmDiscountDAOCategoryWiseList).getTotalDiscountAmount());

					} else if (mDiscountDAOCategoryWiseList.get(
							listPositionOfmDiscountDAOCategoryWiseList)
							.getDiscountType().equals(
									"3")) {
						// For a free-item scheme only the first FOC entry's free quantity is used,
						// and the money discount is zero.
						mOrderDetailsList.get(positionOfCategoryItem).setFreeItemTotalQuantity(((FocDetailData)mDiscountDAOCategoryWiseList.get(
								listPositionOfmDiscountDAOCategoryWiseList).getFocDetailObjList().get(0)).getTotalFreeQty());
						mOrderDetailsList.get(positionOfCategoryItem).setTotalDiscountAmount("0");

					}
				} else {
					mOrderDetailsList.get(positionOfCategoryItem).setDiscountStatus("5");
					mOrderDetailsList.get(positionOfCategoryItem).setDiscountAmount("0");
					mOrderDetailsList.get(positionOfCategoryItem).setTotalDiscountAmount("0");
				}
			} else {
				mOrderDetailsList.get(positionOfCategoryItem).setDiscountStatus("5");
				mOrderDetailsList.get(positionOfCategoryItem).setDiscountAmount("0");
				mOrderDetailsList.get(positionOfCategoryItem).setTotalDiscountAmount("0");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Bound to one item and color position. Only the exact text "0" asks for confirmation; "00" or
	 * an empty field does not.
	 */
	private class EditTextWatcher implements TextWatcher {
		int itemPosition, colorPosition;

		public EditTextWatcher(int pos, int sizePos) {
			itemPosition = pos;
			colorPosition = sizePos;
		}

		@Override
		public void afterTextChanged(final Editable s) {
			if (s.toString().equals("0")) {
				AlertDialog.Builder alert = new AlertDialog.Builder(
						DistributorOrderList.this);
				alert.setTitle("Confirm...");
				alert.setMessage("Do you want to reject this item");
				alert.setPositiveButton("YES",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								showDisapproveDialogForAcceptedQuantityIsZero(
										itemPosition, colorPosition);
							}
						});

				alert.setNegativeButton("NO",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Clearing and appending run this watcher again. It prompts again
								// only if the stored accepted quantity is itself "0".
								s.clear();
								s.append(((DistributorOrderDetailsBean.Color) mOrderDetailsList.get(itemPosition)
										.getColor().get(colorPosition))
										.getColorQuantityAccepted());
								dialog.cancel();
							}
						});
				alert.show();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}
}
