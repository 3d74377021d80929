package com.fennevex.pernodricard.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.ComboSchemeBean;
import com.fennevex.pernodricard.dao.InvoiceSchemeBean;
import com.fennevex.pernodricard.dao.OrderOfParticularCategoryBean;
import com.fennevex.pernodricard.dao.StockBean;
import com.fennevex.pernodricard.dao.SubCategoryBean;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import java.util.List;

public class TakeOrder extends Activity {
	int TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG;
	EditText inputItemQty;
	TextView txtItemName, txtItemCode;
	public boolean is_Color_dialog_open_or_not = true;
	protected boolean isDialogOpenFirstTime = true;
	List<SubCategoryBean> mSubCategoryList = null;
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	String selectedCategoryId = "";
	String selecteditemId = null;
	String selectedDistributorId,selectedObjectNumberOfSubCategory;
	boolean dialogOpenOrNot=false;
	List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend = null;
	List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;
	boolean isSmallLayoutActivated=false;
	List<StockBean> mSelectedItemModifyStockList = null;
	
	boolean confirmOrderScreenShouldOpen=true;
	int countforOrder=0;
	
	Dialog dialogOrderConfirm;
	boolean isOpenOrder=false;
	
	private boolean _isStockApplicable = false;

	InputFilter[] filters = new InputFilter[2];

	DBManager db = null;

	/**
	 * Lists the ordered items of one category or distributor. It shows each line's quantity, price
	 * and scheme, and turns the quantity red when an ordered color quantity exceeds the available
	 * stock.
	 */
	@SuppressLint("ResourceAsColor")
	public class OrderCategoryListAdatper extends
			ArrayAdapter<OrderOfParticularCategoryBean> {
		List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean;
		int resource;

		public OrderCategoryListAdatper(Context context, int resource,
				List<OrderOfParticularCategoryBean> objects) {
			super(context, resource, objects);
			this.mOrderOfParticularCategoryBean = objects;
			this.resource = resource;
		}

		@Override
		@SuppressLint("ResourceAsColor")
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = ((Activity) getContext())
						.getLayoutInflater();
				convertView = inflater.inflate(resource, parent, false);

				holder.txtItemName = (TextView) convertView
						.findViewById(R.id.list_item_txt_name);
				holder.txtItemCode = (TextView) convertView
						.findViewById(R.id.list_item_txt_code);
				holder.btnItemColor = (Button) convertView
						.findViewById(R.id.list_item_btn_color);
				holder.btnItemQty = (Button) convertView
						.findViewById(R.id.list_item_btn_qty);
				holder.txtItemTotalPrice = (TextView) convertView
						.findViewById(R.id.list_item_txt_total_price);
				holder.btnDelete = (Button) convertView
						.findViewById(R.id.list_item_btn_delete);

				holder.txtFreeItemName = (TextView) convertView
						.findViewById(R.id.free_list_item_txt_name);
				holder.txtFreeItemCode = (TextView) convertView
						.findViewById(R.id.free_list_item_txt_code);
				holder.txtFreeItemTotalQuantity = (TextView) convertView
						.findViewById(R.id.free_list_item_txt_total_qty);
				holder.txtFreeItemTotalPrice = (TextView) convertView
						.findViewById(R.id.free_list_item_txt_total_price);
				holder.btnSchemeDelete = (Button) convertView
						.findViewById(R.id.free_list_item_btn_delete);
				holder.layoutScheme = (LinearLayout) convertView
						.findViewById(R.id.layout_scheme);

				convertView.setTag(holder);
				// The background is set only when a row is first inflated; recycled rows keep it.
				setTakeOrderListitemBackgrond(convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			try {
				// The stock list is an activity field shared by every row, so each getView call
				// replaces the list that the dialogs read; both click handlers reload it for their
				// own item before opening a dialog.
				mSelectedItemModifyStockList = db
						.getStockListByItemIdAndDistributorId(
								getItem(position).getItemId(),
								getItem(position).getDistributorId());
				if (mSelectedItemModifyStockList != null
						&& mSelectedItemModifyStockList.size() == 0) {
					// An empty result for the row's distributor falls back to the stock rows
					// stored under distributor "0"; a null result gets no fallback, and any
					// exception leaves the list from the previous call in place.
					mSelectedItemModifyStockList = db
							.getStockListByItemIdAndDistributorId(getItem(
									position).getItemId(), "0");
				}
				Log.i("Adapter", "" + mSelectedItemModifyStockList);
			} catch (Exception e) {
			}

			holder.txtItemName.setText(getItem(position).getItemName());
			holder.txtItemCode.setText(getItem(position).getItemCode());

			// Flags the item when an ordered color quantity exceeds the available stock
			boolean isStockFinished = false;
			if (getItem(position).getColor() != null) {
				for (int i = 0; i < getItem(position).getColor().size(); i++) {
					if (mSelectedItemModifyStockList != null
							&& mSelectedItemModifyStockList.size() != 0) {
						boolean isColorFound = false;
						for (int stockCount = 0; stockCount < mSelectedItemModifyStockList
								.size(); stockCount++) {
							if (getItem(position).getColor()
									.get(i)
									.getColorId()
									.equals(mSelectedItemModifyStockList.get(
											stockCount).getSizeIdStock())) {
								try {
									// Open orders skip every shortage check, so they never turn
									// the button red or launch the error screen.
									if(isOpenOrder){
										
									}else{
										// A quantity that fails to parse is ignored by the empty
										// catch, so it neither flags a shortage nor stops the
										// loop.
										if (Integer.parseInt(getItem(position)
												.getColor().get(i)
												.getColorQuantity()) > Integer
												.parseInt(mSelectedItemModifyStockList
														.get(stockCount)
														.getStockTotalQuantity())) {
											isStockFinished = true;
										}
									}
									
								} catch (Exception e) {

								}
								// A matching stock row counts as found even when its quantities
								// fail to parse, so no zero-stock placeholder is added for that
								// color.
								isColorFound = true;
							}
						}
						if (isColorFound == false) {
							// A color with no stock row gets an in-memory placeholder with every
							// stock quantity at "0", so the dialogs see an entry for each ordered
							// color.
							StockBean stockBean = new StockBean();
							stockBean.setDistributorIdStock((getItem(position).getDistributorId()));
							stockBean.setItemIdStock(getItem(position).getItemId());
							stockBean.setCategoryIdStock(getItem(position).getCategoryId());
							stockBean.setSizeIdStock(getItem(position).getColor().get(i).getColorId());
							stockBean.setSizeCodeStock(getItem(position).getColor().get(i).getColorCode());
							stockBean.setNdcStockQunatity("0");
							stockBean.setDistributorStockQuantity("0");
							stockBean.setStockTotalQuantity("0");
							mSelectedItemModifyStockList.add(stockBean);
							try {
								if(isOpenOrder){
									
								}else{
									// Against zero stock, any positive ordered quantity counts as
									// a shortage, while zero or a negative value does not.
									if (Integer.parseInt(getItem(position).getColor()
											.get(i).getColorQuantity()) != 0) {
										if (Integer.parseInt(getItem(position)
												.getColor().get(i)
												.getColorQuantity()) > 0) {
											isStockFinished = true;
										}
									}
								}
							
							} catch (Exception e) {
								
							}
						}
					}else{
						
						// This branch runs when the stock list is null or empty, so every ordered
						// color is treated as having no stock.
						StockBean stockBean = new StockBean();
						stockBean.setDistributorIdStock((getItem(position).getDistributorId()));
						stockBean.setItemIdStock(getItem(position).getItemId());
						stockBean.setCategoryIdStock(getItem(position).getCategoryId());
						stockBean.setSizeIdStock(getItem(position).getColor().get(i).getColorId());
						stockBean.setSizeCodeStock(getItem(position).getColor().get(i).getColorCode());
						stockBean.setNdcStockQunatity("0");
						stockBean.setDistributorStockQuantity("0");
						stockBean.setStockTotalQuantity("0");
						mSelectedItemModifyStockList.add(stockBean);
						
						try {
							if(isOpenOrder){
								
							}else{
							if (Integer.parseInt(getItem(position).getColor()
									.get(i).getColorQuantity()) != 0) {
								if (Integer.parseInt(getItem(position).getColor()
										.get(i).getColorQuantity()) > 0) {
									isStockFinished = true;
								}
							}
						}
						} catch (Exception e) {
							
						}
					}
				}
			}
			if (isStockFinished == true) {
				holder.btnItemQty.setBackgroundColor(Color.RED);
				// The regex strips leading zeros but keeps a lone zero: "007" shows as "7", and
				// "000" shows as "0".
				holder.btnItemQty.setText(getItem(position).getItemQuantity().replaceFirst("^0+(?!$)", ""));
				// One short row blocks the confirm screen; countforOrder limits the error screen
				// to the first short row, and nothing here resets it.
				confirmOrderScreenShouldOpen=false;
				if(countforOrder==0){
					Intent intent = new Intent(TakeOrder.this,ErrorScreen.class);
					intent.putExtra("title", "");
					intent.putExtra("description","Quantity entered is more than available stock\n Please check RED quantity Button");
					intent.putExtra("savedCode", "");
					startActivity(intent);	
				}
				countforOrder=countforOrder+1;
			} else {
				holder.btnItemQty.setText(getItem(position).getItemQuantity().replaceFirst("^0+(?!$)", ""));
			}
			// An empty total price leaves the text untouched, so a recycled row keeps whatever
			// price it showed before.
			if (!getItem(position).getItemTotalPrice().equals("")) {
				holder.txtItemTotalPrice.setText(String.format("%.2f",Double.parseDouble(getItem(position).getItemTotalPrice())));
			}
			// A null discount id hides the scheme row; otherwise the discount type is matched as
			// the text "1", "2" or "3".
			if (getItem(position).getDiscountId() == null) {
				holder.layoutScheme.setVisibility(View.GONE);
			} else {
				holder.layoutScheme.setVisibility(View.VISIBLE);
				if (String.valueOf(getItem(position).getDiscountType()).equals("1")) {
					// Percentage discount on the line total: 1200.00 at 12.5 percent gives 1200 *
					// 12.5 / 100 = 150.00, shown as "-150.00".
					double doublePercentage = (Double.parseDouble(getItem(position).getItemTotalPrice())* Double.parseDouble(getItem(position).getDiscountPercentage())) / 100;
					holder.txtFreeItemCode.setText(getItem(position).getDiscountPercentage() + "% Off");
					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-"+ String.format("%.2f", Double.parseDouble(String.valueOf(doublePercentage))));

				} else if (String.valueOf(getItem(position).getDiscountType()).equals("2")) {
					holder.txtFreeItemCode.setText("Rs. "+ getItem(position).getTotalDiscountAmount() + " Off");
					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-"+ String.format("%.2f", Double.parseDouble(getItem(position).getTotalDiscountAmount())));

				} else if (String.valueOf(getItem(position).getDiscountType()).equals("3")) {
					holder.txtFreeItemName.setText(getItem(position).getFreeItemName());
					holder.txtFreeItemCode.setText(getItem(position).getFreeItemCode());
					holder.txtFreeItemTotalQuantity.setText(getItem(position).getFreeItemTotalQuantity());
					holder.txtFreeItemTotalPrice.setText("-");

				}
			}
			holder.btnSchemeDelete.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					try {
						db.deleteSchemeOfParticularItemByItemId(getItem(position).getItemId());
					} catch (Exception e) {
						e.printStackTrace();
					}
					// When the confirm dialog is open, the collected scheme lists are emptied
					// before refetching every distributor's orders, so the refetch starts from
					// empty lists.
					if(dialogOpenOrNot){
						comboSchemeListForAllOrderToSend.clear();
						invoiceSchemeListForAllOrderToSend.clear();
						new FetchOrderListOfAllDistributor().execute();
					}else{
						new FetchOrderListOfParticularCategory()
						.execute(selectedCategoryId);
					}
				}
			});

			// Any color type other than 1, 2 or 3 leaves the button with the text from a recycled
			// row.
			if(getItem(position).getItemColorType()==1){
				holder.btnItemColor.setText("No Color");
			}else if(getItem(position).getItemColorType()==2){
				holder.btnItemColor.setText("Assorted");
			}else if(getItem(position).getItemColorType()==3){
				holder.btnItemColor.setText("MultiColor");
			}
			
			
			holder.btnItemColor.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					selecteditemId = getItem(position).getItemId();
					String selectedDistributor = getItem(position).getDistributorId();
					// Only this handler updates selectedDistributorId, so a multicolor dialog
					// opened from the quantity button gets the distributor from the last
					// color-button click.
					selectedDistributorId = getItem(position).getDistributorId();


					// The stock is reloaded before the guard check, so a click ignored by the
					// guard still replaces the shared stock list.
					mSelectedItemModifyStockList=db.getStockListByItemIdAndDistributorId(selecteditemId, selectedDistributor);
					if(mSelectedItemModifyStockList!=null && mSelectedItemModifyStockList.size()==0){
						mSelectedItemModifyStockList=db.getStockListByItemIdAndDistributorId(selecteditemId, "0");
					}

					// is_Color_dialog_open_or_not guards against a second dialog; it is cleared
					// here, so the dialog code has to set it back or no further dialog can open.
					if(!is_Color_dialog_open_or_not){
						return;
					}
					is_Color_dialog_open_or_not=false;
					Log.i("getStock", ""+mSelectedItemModifyStockList);
					if(getItem(position).getItemColorType()==1){
						ColorDialogController cdc=new ColorDialogController();
						cdc.showNoColorDialog(TakeOrder.this,db,position,mOrderOfParticularCategoryBean,filters);
					}else if(getItem(position).getItemColorType()==2){
						ColorDialogController cdc=new ColorDialogController();
						cdc.showAssortedDialog(TakeOrder.this,db,position,position,mOrderOfParticularCategoryBean,filters,isSmallLayoutActivated,inputItemQty,OrderCategoryListAdatper.this,_isStockApplicable,mSelectedItemModifyStockList,mSubCategoryList,selectedObjectNumberOfSubCategory,isOpenOrder);
					}else if(getItem(position).getItemColorType()==3){
						ColorDialogController cdc=new ColorDialogController();
						cdc.showMultiColorDialog(TakeOrder.this,db,position,position,mOrderOfParticularCategoryBean,filters,isSmallLayoutActivated,inputItemQty,OrderCategoryListAdatper.this,_isStockApplicable,mSelectedItemModifyStockList,mSubCategoryList,selectedObjectNumberOfSubCategory,selecteditemId,selectedCategoryId,selectedDistributorId,isOpenOrder);
					}

				}
			});
			holder.btnItemQty.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if(!is_Color_dialog_open_or_not){
						return;
					}
					is_Color_dialog_open_or_not=false;
					if(isSmallLayoutActivated){
						// Sets the color cells per row in the dialog: one on the small layout and
						// four otherwise. Only the quantity button sets this value.
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG=1;
					}else{
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG=4;

					}
					selecteditemId = getItem(position).getItemId();
					String selectedDistributor = getItem(position).getDistributorId();
					mSelectedItemModifyStockList=db.getStockListByItemIdAndDistributorId(selecteditemId, selectedDistributor);
					if(mSelectedItemModifyStockList!=null && mSelectedItemModifyStockList.size()==0){
						mSelectedItemModifyStockList=db.getStockListByItemIdAndDistributorId(selecteditemId, "0");
					}
					Log.i("getStock", ""+mSelectedItemModifyStockList);
					if(getItem(position).getItemColorType()==1){
						ColorDialogController cdc=new ColorDialogController();
						cdc.showNoColorDialog(TakeOrder.this,db,position,mOrderOfParticularCategoryBean,filters);
					}else if(getItem(position).getItemColorType()==2){
						ColorDialogController cdc=new ColorDialogController();
						cdc.showAssortedDialog(TakeOrder.this,db,position,position,mOrderOfParticularCategoryBean,filters,isSmallLayoutActivated,inputItemQty,OrderCategoryListAdatper.this,_isStockApplicable,mSelectedItemModifyStockList,mSubCategoryList,selectedObjectNumberOfSubCategory,isOpenOrder);
					}else if(getItem(position).getItemColorType()==3){
						ColorDialogController cdc=new ColorDialogController();
						cdc.showMultiColorDialog(TakeOrder.this,db,position,position,mOrderOfParticularCategoryBean,filters,isSmallLayoutActivated,inputItemQty,OrderCategoryListAdatper.this,_isStockApplicable,mSelectedItemModifyStockList,mSubCategoryList,selectedObjectNumberOfSubCategory,selecteditemId,selectedCategoryId,selectedDistributorId,isOpenOrder);
					}
				}

			});
			holder.btnDelete.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							TakeOrder.this);
					builder.setTitle("Confirm Delete...");
					builder.setMessage("Are you sure want to delete ?");
					builder.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									try {
										// The temp order is deleted by item id before the row is
										// removed by position, so the database and the list stay
										// in step even if the delete throws.
										db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
									} catch (Exception e) {
										e.printStackTrace();
									}
									mOrderOfParticularCategory.remove(position);
									notifyDataSetChanged();
									if(dialogOpenOrNot){
										// With the confirm dialog open, it is closed and rebuilt
										// from the distinct distributors, because the deleted item
										// may have been that distributor's last line.
										dialogOrderConfirm.dismiss();
										new FetchDistinctDistributorDataListOfOrder().execute();
									}else{
										// Without the confirm dialog, isDialogOpenFirstTime is
										// cleared before the category list is refetched.
										isDialogOpenFirstTime=false;
										new FetchOrderListOfParticularCategory()
										.execute(selectedCategoryId);
									
									}
								}
							});

					builder.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});
					builder.show();
				}

			});
			return convertView;
		}

		/**
		 * Caches the row's views so that recycled rows skip the findViewById calls.
		 */
		class ViewHolder {
			public Button btnItemColor;
			public Button btnItemQty;
			public TextView txtItemCode, txtItemName,
					txtItemTotalPrice;
			public Button btnDelete;
			public TextView txtFreeItemName, txtFreeItemCode,
					txtFreeItemTotalQuantity, txtFreeItemTotalPrice;
			public LinearLayout layoutScheme;
			public Button btnSchemeDelete;

		}
	}
}
