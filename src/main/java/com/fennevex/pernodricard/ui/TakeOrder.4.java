package com.fennevex.pernodricard.ui;
import android.app.Activity;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.ComboItemList;
import com.fennevex.pernodricard.dao.ComboSchemeBean;
import com.fennevex.pernodricard.dao.DiscountDAO;
import com.fennevex.pernodricard.dao.FocDetailData;
import com.fennevex.pernodricard.dao.OrderOfParticularCategoryBean;
import com.fennevex.pernodricard.dao.PurchasedOrderBean;
import com.fennevex.pernodricard.utility.DiscountEngine;
import java.util.ArrayList;
import java.util.List;

public class TakeOrder  extends Activity {
	SoloApplication app;
	String retailerId;
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	List<DiscountDAO> mDiscountDAOInvoiceWiseList = null;
	List<DiscountDAO> discountDAOListComboWise = null;
	List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;

	/**
	 * Runs the combo-scheme lookup for the current order lines and then records the results for
	 * the given distributor. The invoice reference number is not read here.
	 */
	public void checkComboSchemesAll(final String invoiceRefNo, String distributorId) {
		DiscountEngine discountEngineObj = new DiscountEngine((SoloApplication) getApplication());
		try {

			List<PurchasedOrderBean> mOrdersFromDb = new ArrayList<PurchasedOrderBean>();
			if (mOrderOfParticularCategory != null) {
				for (OrderOfParticularCategoryBean orderBean : mOrderOfParticularCategory) {
					// Only lines without a discount id are sent to the combo lookup.
					if (orderBean.getDiscountId() == null) {
						PurchasedOrderBean purchasedOrderBean = new PurchasedOrderBean();
						purchasedOrderBean.setItemId(orderBean.getItemId());
						purchasedOrderBean.setItemCode(orderBean.getItemCode());
						purchasedOrderBean.setItemName(orderBean.getItemName());
						purchasedOrderBean.setItemTotalPrice(orderBean.getItemTotalPrice());
						mOrdersFromDb.add(purchasedOrderBean);
					}
				}
			}

			// The result replaces the field that insertComboSchemeInBean reads.
			discountDAOListComboWise = discountEngineObj.getComboScheme(app.getStateId(), app.getCityId(), retailerId, mOrdersFromDb);
			generateUserSchemeDescriptionOfInvoice(mDiscountDAOInvoiceWiseList);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This call sits outside the try, so it runs even when the lookup above throws. In that
		// case the combo field keeps whatever value it held before.
		insertComboSchemeInBean(distributorId);
	}

	/**
	 * Keeps comboSchemeListForAllOrderToSend holding only the latest combo results for each
	 * distributor. Entries for the given distributor are added when none exist, or removed and
	 * rebuilt when some do. The list must not be null. An empty or null combo result adds nothing,
	 * but in the last branch the old entries are still removed. The same bean-building steps
	 * appear in all three branches, so a change to one must be made in the others.
	 */
	public void insertComboSchemeInBean(String distributorId) {
		if (comboSchemeListForAllOrderToSend.size() == 0) {
			if (discountDAOListComboWise == null || discountDAOListComboWise.size() == 0) {
			} else {
				for (int i = 0; i < discountDAOListComboWise.size(); i++) {
					ComboSchemeBean comboSchemeBean = new ComboSchemeBean();
					comboSchemeBean.setDiscountId(discountDAOListComboWise.get(i).getDiscountId());
					if (discountDAOListComboWise.get(i).getComboitemList() != null && discountDAOListComboWise.get(i).getComboitemList().size() != 0) {
						StringBuilder stringBuilder = new StringBuilder();
						// Joins the combo item ids with commas and no trailing comma. For example,
						// items 11, 12 and 13 give "11,12,13".
						for (int j = 0; j < discountDAOListComboWise.get(i).getComboitemList().size(); j++) {
							if (j == (discountDAOListComboWise.get(i).getComboitemList().size() - 1)) {
								stringBuilder.append(((ComboItemList) discountDAOListComboWise.get(i).getComboitemList().get(j)).getItemId());
							} else {
								stringBuilder.append(((ComboItemList) discountDAOListComboWise.get(i).getComboitemList().get(j)).getItemId());
								stringBuilder.append(",");
							}
						}
						comboSchemeBean.setItemId(stringBuilder.toString());
					} else {
						comboSchemeBean.setItemId("");
					}
					comboSchemeBean.setDistributorId(distributorId);
					comboSchemeBean.setDiscountType(discountDAOListComboWise.get(i).getDiscountType());
					// Type "1" is a percentage scheme: the amount is total value times percentage
					// over 100, kept to two decimals. For example, 1500 and 12.5 give "187.50".
					// String.format uses the default locale, so the decimal separator follows it.
					// Non-numeric values throw NumberFormatException, which is not caught here.
					// Other types take the precomputed total discount amount.
					if (discountDAOListComboWise.get(i).getDiscountType().equals("1")) {
						String discount = String.format("%.2f", Double.parseDouble(String.valueOf((Double.parseDouble(discountDAOListComboWise.get(i).getTotalValue()) * Double.parseDouble(discountDAOListComboWise.get(i).getDiscountPercentage()) / 100.00))));
						comboSchemeBean.setDiscountAmount(discount);
					} else {
						comboSchemeBean.setDiscountAmount(discountDAOListComboWise.get(i).getTotalDiscountAmount());
					}

					comboSchemeBean.setDiscountPercentage(discountDAOListComboWise.get(i).getDiscountPercentage());

					// Only the first free-of-charge entry is stored. When there is none, only the
					// free item id and quantity are set to empty strings, and name and code stay
					// unset.
					if (discountDAOListComboWise.get(i).getFocDetailObjList() != null && discountDAOListComboWise.get(i).getFocDetailObjList().size() != 0) {
						comboSchemeBean.setFreeItemId(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemId());
						comboSchemeBean.setTotalFreeQuantity(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getTotalFreeQty());
						comboSchemeBean.setFreeItemName(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemName());
						comboSchemeBean.setFreeItemCode(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemCode());
					} else {
						comboSchemeBean.setFreeItemId("");
						comboSchemeBean.setTotalFreeQuantity("");
					}
					comboSchemeBean.setDiscountDesc(discountDAOListComboWise.get(i).getDiscountDesc());
					comboSchemeBean.setUserSchemeDesc(discountDAOListComboWise.get(i).getUserSchemeDescription());
					comboSchemeBean.setTotalValueOfItems(discountDAOListComboWise.get(i).getTotalValue());
					// Every bean built here is given status "1".
					comboSchemeBean.setStatus("1");
					comboSchemeListForAllOrderToSend.add(comboSchemeBean);
				}
			}
		} else if (comboSchemeListForAllOrderToSend.size() > 0) {
			// The flag stays true only when no stored entry belongs to this distributor.
			boolean flag = true;
			for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) {
				if (comboSchemeListForAllOrderToSend.get(i).getDistributorId().equals(distributorId)) {
					flag = false;
					break;
				}
			}
			if (flag) {
				if (discountDAOListComboWise == null || discountDAOListComboWise.size() == 0) {
				} else {
					for (int i = 0; i < discountDAOListComboWise.size(); i++) {
						ComboSchemeBean comboSchemeBean = new ComboSchemeBean();
						comboSchemeBean.setDiscountId(discountDAOListComboWise.get(i).getDiscountId());
						if (discountDAOListComboWise.get(i).getComboitemList() != null && discountDAOListComboWise.get(i).getComboitemList().size() != 0) {
							StringBuilder stringBuilder = new StringBuilder();
							for (int j = 0; j < discountDAOListComboWise.get(i).getComboitemList().size(); j++) {
								if (j == (discountDAOListComboWise.get(i).getComboitemList().size() - 1)) {
									stringBuilder.append(((ComboItemList) discountDAOListComboWise.get(i).getComboitemList().get(j)).getItemId());
								} else {
									stringBuilder.append(((ComboItemList) discountDAOListComboWise.get(i).getComboitemList().get(j)).getItemId());
									stringBuilder.append(",");
								}
							}
							comboSchemeBean.setItemId(stringBuilder.toString());
						} else {
							comboSchemeBean.setItemId("");
						}
						comboSchemeBean.setDistributorId(distributorId);
						comboSchemeBean.setDiscountType(discountDAOListComboWise.get(i).getDiscountType());
						if (discountDAOListComboWise.get(i).getDiscountType().equals("1")) {
							String discount = String.format("%.2f", Double.parseDouble(String.valueOf((Double.parseDouble(discountDAOListComboWise.get(i).getTotalValue()) * Double.parseDouble(discountDAOListComboWise.get(i).getDiscountPercentage()) / 100.00))));

							comboSchemeBean.setDiscountAmount(discount);
						} else {
							comboSchemeBean.setDiscountAmount(discountDAOListComboWise.get(i).getTotalDiscountAmount());
						}
						comboSchemeBean.setDiscountPercentage(discountDAOListComboWise.get(i).getDiscountPercentage());
						if (discountDAOListComboWise.get(i).getFocDetailObjList() != null && discountDAOListComboWise.get(i).getFocDetailObjList().size() != 0) {
							comboSchemeBean.setFreeItemId(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemId());
							comboSchemeBean.setTotalFreeQuantity(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getTotalFreeQty());
							comboSchemeBean.setFreeItemName(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemName());
							comboSchemeBean.setFreeItemCode(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemCode());
						} else {
							comboSchemeBean.setFreeItemId("");
							comboSchemeBean.setTotalFreeQuantity("");
						}


						comboSchemeBean.setDiscountDesc(discountDAOListComboWise.get(i).getDiscountDesc());
						comboSchemeBean.setUserSchemeDesc(discountDAOListComboWise.get(i).getUserSchemeDescription());
						comboSchemeBean.setTotalValueOfItems(discountDAOListComboWise.get(i).getTotalValue());
						comboSchemeBean.setStatus("1");
						comboSchemeListForAllOrderToSend.add(comboSchemeBean);
					}
				}
			} else {
				// The index steps back after each removal so that the element shifted into this
				// slot is checked too. Without it, adjacent entries for the same distributor would
				// be skipped.
				for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) {
					if (comboSchemeListForAllOrderToSend.get(i).getDistributorId().equals(distributorId)) {
						comboSchemeListForAllOrderToSend.remove(i);
						i--;
					}
				}

				// An empty result here leaves this distributor with no entries at all, since its
				// old ones were already removed.
				if (discountDAOListComboWise == null || discountDAOListComboWise.size() == 0) {
				} else {
					for (int i = 0; i < discountDAOListComboWise.size(); i++) {
						ComboSchemeBean comboSchemeBean = new ComboSchemeBean();
						comboSchemeBean.setDiscountId(discountDAOListComboWise.get(i).getDiscountId());
						if (discountDAOListComboWise.get(i).getComboitemList() != null && discountDAOListComboWise.get(i).getComboitemList().size() != 0) {
							StringBuilder stringBuilder = new StringBuilder();
							for (int j = 0; j < discountDAOListComboWise.get(i).getComboitemList().size(); j++) {
								if (j == (discountDAOListComboWise.get(i).getComboitemList().size() - 1)) {
									stringBuilder.append(((ComboItemList) discountDAOListComboWise.get(i).getComboitemList().get(j)).getItemId());
								} else {
									stringBuilder.append(((ComboItemList) discountDAOListComboWise.get(i).getComboitemList().get(j)).getItemId());
									stringBuilder.append(",");
								}
							}
							comboSchemeBean.setItemId(stringBuilder.toString());
						} else {
							comboSchemeBean.setItemId("");
						}
						comboSchemeBean.setDistributorId(distributorId);
						comboSchemeBean.setDiscountType(discountDAOListComboWise.get(i).getDiscountType());
						if (discountDAOListComboWise.get(i).getDiscountType().equals("1")) {
							String discount = String.format("%.2f", Double.parseDouble(String.valueOf((Double.parseDouble(discountDAOListComboWise.get(i).getTotalValue()) * Double.parseDouble(discountDAOListComboWise.get(i).getDiscountPercentage()) / 100.00))));
							comboSchemeBean.setDiscountAmount(discount);
						} else {
							comboSchemeBean.setDiscountAmount(discountDAOListComboWise.get(i).getTotalDiscountAmount());
						}
						comboSchemeBean.setDiscountPercentage(discountDAOListComboWise.get(i).getDiscountPercentage());
						if (discountDAOListComboWise.get(i).getFocDetailObjList() != null && discountDAOListComboWise.get(i).getFocDetailObjList().size() != 0) {
							comboSchemeBean.setFreeItemId(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemId());
							comboSchemeBean.setTotalFreeQuantity(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getTotalFreeQty());
							comboSchemeBean.setFreeItemName(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemName());
							comboSchemeBean.setFreeItemCode(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemCode());
						} else {
							comboSchemeBean.setFreeItemId("");
							comboSchemeBean.setTotalFreeQuantity("");
						}

						comboSchemeBean.setDiscountDesc(discountDAOListComboWise.get(i).getDiscountDesc());
						comboSchemeBean.setUserSchemeDesc(discountDAOListComboWise.get(i).getUserSchemeDescription());
						comboSchemeBean.setTotalValueOfItems(discountDAOListComboWise.get(i).getTotalValue());
						comboSchemeBean.setStatus("1");
						comboSchemeListForAllOrderToSend.add(comboSchemeBean);
					}
				}
			}
		}
	}
}
