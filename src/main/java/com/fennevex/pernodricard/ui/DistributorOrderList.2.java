package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.ComboItemList;
import com.fennevex.pernodricard.dao.DiscountDAO;
import com.fennevex.pernodricard.dao.DistributorOrderDetailsBean;
import com.fennevex.pernodricard.dao.FocDetailData;
import com.fennevex.pernodricard.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.pernodricard.dao.OrderHistoryDAO;
import com.fennevex.pernodricard.dao.PurchasedOrderBean;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.DiscountEngine;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen that recalculates a distributor's order against the schemes currently valid for the
 * selected retailer. Status "4" marks an accepted discount and "5" a rejected one, on both item
 * rows and combo entries.
 */
public class DistributorOrderList extends Activity{
	
	TextView txtNetTotalPrice,txtFreeItemQuantity,txtFreeItemName,txtFreeItemCode,txtGrandTotalPrice,txtSchemeTotalPrice;
        LinearLayout layoutComboSchemes;

        List<DiscountDAO> mDiscountDAOInvoiceWiseList,mComboDiscountDAOList,mDiscountDAOItemWiseList;
	List<OrderHistoryDAO> mOrderList;
	List<DistributorOrderDetailsBean> mOrderDetailsList;
	List<OrderComboDiscountHistoryDAO> mOrderComboDiscountList;
	String selectedItemId,selectedItemQuantity,selectedRetailerStateId,selectedRetailerCityId,selectedRetailerId,selectedCategoryId,selectedDiscountId,selectedDiscountIdOfTotalInvoiceAmount;
	int selectedListItemIdOfOrderList;


	/**
	 * Applies the invoice scheme whose id equals selectedDiscountIdOfTotalInvoiceAmount to the
	 * order at selectedListItemIdOfOrderList. If that id is not among the valid schemes, the
	 * accepted amount becomes the plain total and every other accepted field is set to "".
	 */
	public void CheckInvoiceSchemes(String strTotalValue){


                // Cleared first so that no figures from an earlier scheme stay on screen when
                // nothing new is written.
                clearInvoiceAmountTextView();
                
		final SoloApplication app = (SoloApplication) getApplication();
		
		DiscountEngine getScheme = new DiscountEngine(app);
		
		//Getting list of schemes whose validity is available
		try {
			
			mDiscountDAOInvoiceWiseList = getScheme.getSchemeOnInvoice(strTotalValue, selectedRetailerStateId, selectedRetailerCityId, selectedRetailerId,true);
			
			Log.d("DistributorOrderList", selectedDiscountIdOfTotalInvoiceAmount);
			
			if (mDiscountDAOInvoiceWiseList!=null && mDiscountDAOInvoiceWiseList.size()>0) {	
				
				boolean bValue=false;
				int index=0;
				for (int j = 0; j < mDiscountDAOInvoiceWiseList.size(); j++) {
					
					if(mDiscountDAOInvoiceWiseList.get(j).getDiscountId().equals(selectedDiscountIdOfTotalInvoiceAmount))
					{
						index=j;
						bValue=true;
						break;
					}					
				}
				int i = index;
				
				// A match whose type is not "1", "2" or "3" writes nothing, so the order keeps its
				// previous accepted values.
				if(bValue)
				{
					if(mDiscountDAOInvoiceWiseList.get(i).getDiscountType().equals("1"))//for Discount Percentage
					{
						double dblTotalAmount,dblDiscountPercentage,dblTotalDiscountPercentage,dblAmountAfterDiscount;							
						
						// Applicable-on "4" takes the percentage of the scheme's own total value
						// but still subtracts the result from strTotalValue. Example: scheme total
						// 800, 10%, invoice 1000 gives a discount of 80 and a grand total of 920.
						if(mDiscountDAOInvoiceWiseList.get(i).getDiscountApplicableOn().equals("4"))
						{
							dblTotalAmount=Double.parseDouble(mDiscountDAOInvoiceWiseList.get(i).getTotalValue());
						}
						else
						{
							dblTotalAmount=Double.parseDouble(strTotalValue);								
						}
						dblDiscountPercentage=Double.parseDouble(mDiscountDAOInvoiceWiseList.get(i).getDiscountPercentage());		            			
						
						// Example: 1000 at 12.5% gives 125.00 off and 875.00 payable.
						dblTotalDiscountPercentage=(dblTotalAmount*dblDiscountPercentage)/100;
						
						dblAmountAfterDiscount=Double.parseDouble(strTotalValue)-dblTotalDiscountPercentage;
						
						mOrderList.get(selectedListItemIdOfOrderList).setAcctotalInvoiceAmt(String.format("%.2f", dblAmountAfterDiscount));							
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisAmt(String.format("%.2f", dblTotalDiscountPercentage));
						// The accepted id, percentage, type and free item are copied from the
						// order's own fields, not from the matched scheme.
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisId(mOrderList.get(selectedListItemIdOfOrderList).getDiscountId());
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisPer(mOrderList.get(selectedListItemIdOfOrderList).getDisPercentage());
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisType(mOrderList.get(selectedListItemIdOfOrderList).getDisType());
						mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmId(mOrderList.get(selectedListItemIdOfOrderList).getFreeItemId());
						mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmQty(mOrderList.get(selectedListItemIdOfOrderList).getFreeItemQty());									
						
						txtNetTotalPrice.setText(String.format("%.2f", Double.parseDouble(strTotalValue)));
						txtSchemeTotalPrice.setText(String.format("%.2f", Double.parseDouble(String.valueOf(dblTotalDiscountPercentage))));
						txtGrandTotalPrice.setText(String.format("%.2f", Double.parseDouble(String.valueOf(dblAmountAfterDiscount))));
						txtFreeItemName.setText(mOrderList.get(selectedListItemIdOfOrderList).getDisPercentage() + "% " + "Off");							
					}
					
					else if(mDiscountDAOInvoiceWiseList.get(i).getDiscountType().equals("2"))//for Discount on Amount 
					{
						String strDiscountedAmount=mDiscountDAOInvoiceWiseList.get(i).getTotalDiscountAmount();
						double dblDiscountedAmount=Double.parseDouble(strTotalValue)-Double.parseDouble(mDiscountDAOInvoiceWiseList.get(i).getTotalDiscountAmount());
						
						mOrderList.get(selectedListItemIdOfOrderList).setAcctotalInvoiceAmt(String.format("%.2f", dblDiscountedAmount));
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisAmt(String.format("%.2f", Double.parseDouble(strDiscountedAmount)));
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisId(mOrderList.get(selectedListItemIdOfOrderList).getDiscountId());
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisPer(mOrderList.get(selectedListItemIdOfOrderList).getDisPercentage());
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisType(mOrderList.get(selectedListItemIdOfOrderList).getDisType());
						mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmId(mOrderList.get(selectedListItemIdOfOrderList).getFreeItemId());
						mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmQty(mOrderList.get(selectedListItemIdOfOrderList).getFreeItemQty());									
						
						txtNetTotalPrice.setText(String.format("%.2f", Double.parseDouble(strTotalValue)));
						txtSchemeTotalPrice.setText(String.format("%.2f", Double.parseDouble(strDiscountedAmount)));
						txtGrandTotalPrice.setText(String.format("%.2f", Double.parseDouble(String.valueOf(dblDiscountedAmount))));
						txtFreeItemName.setText("Rs. " + String.format("%.2f", Double.parseDouble(strDiscountedAmount)) + " Off");									
					}
					else if(mDiscountDAOInvoiceWiseList.get(i).getDiscountType().equals("3"))//for free items without discount
					{
						// Only the first free-of-cost entry is used. An empty list throws and goes
						// to the catch.
						String strTotalFreeQuantity= ((FocDetailData) mDiscountDAOInvoiceWiseList.get(i).getFocDetailObjList().get(0)).getTotalFreeQty();
						
						mOrderList.get(selectedListItemIdOfOrderList).setAcctotalInvoiceAmt(String.format("%.2f", Double.parseDouble(strTotalValue)));
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisAmt(String.format("%.2f", Double.parseDouble("0")));
						mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmQty(strTotalFreeQuantity);
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisId(mOrderList.get(selectedListItemIdOfOrderList).getDiscountId());
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisPer(mOrderList.get(selectedListItemIdOfOrderList).getDisPercentage());
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisType(mOrderList.get(selectedListItemIdOfOrderList).getDisType());
						mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmId(mOrderList.get(selectedListItemIdOfOrderList).getFreeItemId());
						
						txtNetTotalPrice.setText(String.format("%.2f", Double.parseDouble(strTotalValue)));
						txtSchemeTotalPrice.setText(String.format("%.2f", Double.parseDouble("0")));
						txtGrandTotalPrice.setText(String.format("%.2f", Double.parseDouble(strTotalValue)));
						txtFreeItemQuantity.setText(strTotalFreeQuantity);
						txtFreeItemName.setText(((FocDetailData) mDiscountDAOInvoiceWiseList.get(i).getFocDetailObjList().get(0)).getFreeItemName());
						txtFreeItemCode.setText(((FocDetailData) mDiscountDAOInvoiceWiseList.get(i).getFocDetailObjList().get(0)).getFreeItemCode());
					}
					
				}
				else
				{
					mOrderList.get(selectedListItemIdOfOrderList).setAcctotalInvoiceAmt(String.format("%.2f", Double.parseDouble(String.valueOf(strTotalValue))));
					mOrderList.get(selectedListItemIdOfOrderList).setAccDisAmt("");
					mOrderList.get(selectedListItemIdOfOrderList).setAccDisId("");
					mOrderList.get(selectedListItemIdOfOrderList).setAccDisPer("");
					mOrderList.get(selectedListItemIdOfOrderList).setAccDisType("");
					mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmId("");
					mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmQty("");									
				}
			}
			else
			{
				mOrderList.get(selectedListItemIdOfOrderList).setAcctotalInvoiceAmt(String.format("%.2f", Double.parseDouble(String.valueOf(strTotalValue))));
				mOrderList.get(selectedListItemIdOfOrderList).setAccDisAmt("");
				mOrderList.get(selectedListItemIdOfOrderList).setAccDisId("");
				mOrderList.get(selectedListItemIdOfOrderList).setAccDisPer("");
				mOrderList.get(selectedListItemIdOfOrderList).setAccDisType("");
				mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmId("");
				mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmQty("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}


	//Method for combo discount
	public void CheckComboSchemes(){

		final SoloApplication app = (SoloApplication) getApplication();

		DiscountEngine getScheme = new DiscountEngine(app);

		//Getting list of schemes whose validity is available
		try {

			List<PurchasedOrderBean> mPurchasedOrderBeanList = new ArrayList<PurchasedOrderBean>();

			//Creating list of ordered item which doesn't have any item wise discount applied
			if(mOrderDetailsList!=null)
			{
				for (int i = 0; i < mOrderDetailsList.size(); i++) {

					if(mOrderDetailsList.get(i).getDiscountId()==null)
					{
						PurchasedOrderBean objPurchasedOrderBean=new PurchasedOrderBean();
						objPurchasedOrderBean.setItemId(mOrderDetailsList.get(i).getItemId());
						objPurchasedOrderBean.setItemCode(mOrderDetailsList.get(i).getItemCode());
						objPurchasedOrderBean.setItemName(mOrderDetailsList.get(i).getItemName());
						objPurchasedOrderBean.setItemTotalPrice(mOrderDetailsList.get(i).getItemTotalPrice());
						mPurchasedOrderBeanList.add(objPurchasedOrderBean);
					}
					else
					{
						if(mOrderDetailsList.get(i).getDiscountStatus().equals("5"))//5 for rejected ids
						{
							PurchasedOrderBean objPurchasedOrderBean=new PurchasedOrderBean();
							objPurchasedOrderBean.setItemId(mOrderDetailsList.get(i).getItemId());
							objPurchasedOrderBean.setItemCode(mOrderDetailsList.get(i).getItemCode());
							objPurchasedOrderBean.setItemName(mOrderDetailsList.get(i).getItemName());
							objPurchasedOrderBean.setItemTotalPrice(mOrderDetailsList.get(i).getItemTotalPrice());
							mPurchasedOrderBeanList.add(objPurchasedOrderBean);
						}
					}			
				}
			}


			mComboDiscountDAOList = getScheme.getComboScheme(selectedRetailerStateId, selectedRetailerCityId, selectedRetailerId, mPurchasedOrderBeanList,true);

			//If combo discount found
			if(mComboDiscountDAOList !=null && mComboDiscountDAOList.size()>0)
			{
				// mOrderComboDiscountList must be non-null here. The null check further down runs
				// only after this loop, so a null list goes straight to the catch and the section
				// visibility stays unchanged.
				for (int i = 0; i < mOrderComboDiscountList.size(); i++) {

					boolean bFound=false;

					// There is no break here, so if two valid schemes share the id, the later
					// one's values are the ones kept.
					for (int j = 0; j < mComboDiscountDAOList.size(); j++) {
						if(mComboDiscountDAOList.get(j).getDiscountId().equals(mOrderComboDiscountList.get(i).getDiscountId()))
						{
							bFound=true;
							if(mComboDiscountDAOList.get(j).getComboitemList()!=null && mComboDiscountDAOList.get(j).getComboitemList().size()!=0)
							{
								// Comma-separated ids of the combo items
								StringBuilder sbComboItemListForAds=new StringBuilder();
								for (int k = 0; k < mComboDiscountDAOList.get(j).getComboitemList().size(); k++) {
									// The last id gets no separator. Example: items 11, 12 and 13
									// give "11,12,13".
									if(k == mComboDiscountDAOList.get(j).getComboitemList().size()-1)
									{
										sbComboItemListForAds.append(((ComboItemList) mComboDiscountDAOList.get(j).getComboitemList().get(k)).getItemId());
									}
									else
									{
										sbComboItemListForAds.append(((ComboItemList) mComboDiscountDAOList.get(j).getComboitemList().get(k)).getItemId());
										sbComboItemListForAds.append(",");
									}
								}
								mOrderComboDiscountList.get(i).setAcceptedItemId(sbComboItemListForAds.toString());
							}
							else
							{
								mOrderComboDiscountList.get(i).setAcceptedItemId("");
							}
							mOrderComboDiscountList.get(i).setAcceptedDiscountId(mComboDiscountDAOList.get(j).getDiscountId());
							mOrderComboDiscountList.get(i).setAcceptedDiscountPercentage(mComboDiscountDAOList.get(j).getDiscountPercentage());
							mOrderComboDiscountList.get(i).setAcceptedDiscountDesc(mComboDiscountDAOList.get(j).getDiscountDesc());
							mOrderComboDiscountList.get(i).setAcceptedDiscountType(mComboDiscountDAOList.get(j).getDiscountType());								
							// The first free-of-cost entry is read for every discount type, so an
							// empty list aborts the whole method.
							mOrderComboDiscountList.get(i).setAcceptedFreeItemId(((FocDetailData) mComboDiscountDAOList.get(j).getFocDetailObjList().get(0)).getFreeItemId());								
							mOrderComboDiscountList.get(i).setAcceptedTotalFreeQuantity(((FocDetailData) mComboDiscountDAOList.get(j).getFocDetailObjList().get(0)).getTotalFreeQty());
							mOrderComboDiscountList.get(i).setAcceptedTotalValueOfItems(mComboDiscountDAOList.get(j).getTotalValue());

							if(mComboDiscountDAOList.get(j).getDiscountType().equals("1"))//for Discount Percentage
							{
								double dblTotalAmount,dblDiscountPercentage,dblTotalDiscountPercentage;														

								dblTotalAmount=Double.parseDouble(mComboDiscountDAOList.get(j).getTotalValue());
								dblDiscountPercentage=Double.parseDouble(mComboDiscountDAOList.get(j).getDiscountPercentage());		            			

								// Example: combo items worth 500 at 5% give 25.00.
								dblTotalDiscountPercentage=(dblTotalAmount*dblDiscountPercentage)/100;

								mOrderComboDiscountList.get(i).setAcceptedDiscountAmount(String.format("%.2f", Double.parseDouble(String.valueOf(dblTotalDiscountPercentage))));									
							}
							else
							{
								mOrderComboDiscountList.get(i).setAcceptedDiscountAmount(String.format("%.2f", Double.parseDouble(String.valueOf(mComboDiscountDAOList.get(j).getTotalDiscountAmount()))));
							}
							mOrderComboDiscountList.get(i).setStatus("4");
						}	

					}
					// Entries whose scheme is no longer offered are rejected with zero amount and
					// zero free quantity.
					if(bFound==false)
					{
						mOrderComboDiscountList.get(i).setStatus("5");
						mOrderComboDiscountList.get(i).setAcceptedDiscountAmount("0");
						mOrderComboDiscountList.get(i).setAcceptedTotalFreeQuantity("0");
					}	
				}
			}
			else
			{
				for (int i = 0; i < mOrderComboDiscountList.size(); i++) {
					mOrderComboDiscountList.get(i).setStatus("5");
					mOrderComboDiscountList.get(i).setAcceptedDiscountAmount("0");
					mOrderComboDiscountList.get(i).setAcceptedTotalFreeQuantity("0");
				}
			}
			// The section is hidden only when no entry is accepted. With no combo entries at all,
			// its visibility is left as it was.
			if(mOrderComboDiscountList!=null && mOrderComboDiscountList.size()!=0)
			{
				boolean bValue=false;
				for (int i = 0; i < mOrderComboDiscountList.size(); i++) {
					if(mOrderComboDiscountList.get(i).getStatus().equals("4"))//4 for accepted Ids
					{
						bValue=true;
						break;
					}
				}
				if(bValue==false)
				{
					layoutComboSchemes.setVisibility(View.GONE);
				}
				else
				{
					layoutComboSchemes.setVisibility(View.VISIBLE);
				}
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Re-checks the item row at selectedListPosition against the item schemes valid for
	 * selectedItemId and selectedItemQuantity. It records whether the scheme in selectedDiscountId
	 * is still accepted and what it is worth.
	 */
	private void checkSchemesOfItem(int selectedListPosition)
	{
		final SoloApplication app = (SoloApplication) getApplication();

		// The category is looked up before the try, so an exception from this call is not caught
		// here.
		selectedCategoryId = app.getDbManager().getCategoryIdByItemId(selectedItemId);		
		DiscountEngine getScheme = new DiscountEngine(app);
		// Getting list of schemes whose validity is available
		try {
			mDiscountDAOItemWiseList = getScheme.getSchemeOnItem(selectedItemId, selectedRetailerStateId, 
					selectedRetailerCityId, selectedRetailerId, selectedCategoryId, selectedItemQuantity,true);
			
			Log.d("DistributorOrderList", selectedDiscountId);
			
			if (mDiscountDAOItemWiseList!=null && mDiscountDAOItemWiseList.size()>0) {	
				
				// The row is marked accepted as soon as any scheme exists. It is changed to
				// rejected below if none of them matches selectedDiscountId. An exception in
				// between leaves it at "4".
				mOrderDetailsList.get(selectedListPosition).setDiscountStatus("4");
				
				boolean bValue=false;
				int index=0;
				for (int j = 0; j < mDiscountDAOItemWiseList.size(); j++) {
					
					if(mDiscountDAOItemWiseList.get(j).getDiscountId().equals(selectedDiscountId)){
						index=j;
						bValue=true;
						break;
					}					
				}
				int i = index;
				
				if(bValue)
				{
					if(mDiscountDAOItemWiseList.get(i).getDiscountType().equals("1"))//for Discount Percentage
					{
						// The percentage is stored first and then read back from the row, so the
						// computed amount always uses the stored string.
						mOrderDetailsList.get(selectedListPosition).setDiscountPercentage(mDiscountDAOItemWiseList.get(i).getDiscountPercentage());
						
						double dblTotalPrice = Double.parseDouble(mOrderDetailsList.get(selectedListPosition).getItemTotalPrice());
						double dblDiscountPercentage = Double.parseDouble(mOrderDetailsList.get(selectedListPosition).getDiscountPercentage());		            			
						// Example: price 250 at 12% gives 30.0. It is stored through
						// String.valueOf, not as a two-decimal string.
						double dblTotalAmount=(dblTotalPrice*dblDiscountPercentage)/100;
						
						mOrderDetailsList.get(selectedListPosition).setTotalDiscountAmount(String.valueOf(dblTotalAmount));						
					}
					else if(mDiscountDAOItemWiseList.get(i).getDiscountType().equals("2"))//for Discount on Amount 
					{
						mOrderDetailsList.get(selectedListPosition).setDiscountAmount(mDiscountDAOItemWiseList.get(i).getDiscountAmount());
						mOrderDetailsList.get(selectedListPosition).setTotalDiscountAmount(mDiscountDAOItemWiseList.get(i).getTotalDiscountAmount());
					}
					else if(mDiscountDAOItemWiseList.get(i).getDiscountType().equals("3"))//for free items without discount
					{
						mOrderDetailsList.get(selectedListPosition).setFreeItemTotalQuantity(((FocDetailData) mDiscountDAOItemWiseList.get(i).getFocDetailObjList().get(0)).getTotalFreeQty());
						// A free-item scheme carries no money discount, so the total discount is
						// set to "0".
						mOrderDetailsList.get(selectedListPosition).setTotalDiscountAmount("0");
					}					
				}
				else
				{
					// The same reset as when no scheme is valid: rejected, with both discount
					// amounts set to "0".
					mOrderDetailsList.get(selectedListPosition).setDiscountStatus("5");
					mOrderDetailsList.get(selectedListPosition).setDiscountAmount("0");
					mOrderDetailsList.get(selectedListPosition).setTotalDiscountAmount("0");
				}				
			}
			else
			{
				mOrderDetailsList.get(selectedListPosition).setDiscountStatus("5");
				mOrderDetailsList.get(selectedListPosition).setDiscountAmount("0");
				mOrderDetailsList.get(selectedListPosition).setTotalDiscountAmount("0");
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
