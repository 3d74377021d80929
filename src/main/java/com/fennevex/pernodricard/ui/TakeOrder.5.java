package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.widget.EditText;
import com.fennevex.pernodricard.dao.CurrentOrderTempBean;
import com.fennevex.pernodricard.dao.DiscountDAO;
import com.fennevex.pernodricard.dao.DistributorCategoryBean;
import com.fennevex.pernodricard.dao.InvoiceSchemeBean;
import com.fennevex.pernodricard.dao.OrderOfParticularCategoryBean;
import com.fennevex.pernodricard.dao.StockBean;
import com.fennevex.pernodricard.dao.SubCategoryBean;
import com.fennevex.pernodricard.data.DBManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TakeOrder extends Activity {

	List<SubCategoryBean> mSubCategoryList = null;
	OrderOfParticularCategoryBean mOrder = null;
	List<DistributorCategoryBean> mDistributorCategory = null;

	/**
	 * Fallback distributor used when no category mapping applies or the selected distributor is
	 * "0".
	 */
	String selectedDistributorIdForAllCategory = "";
	String selectedDistributorId;
	boolean checkForAllCategory;

	String selectedCategoryId = "";
	String selecteditemId = null;
	String selectedObjectNumberOfSubCategory;
	String selectedItemName;
	String selectedItemCode;
	String selectedPrice;
	String selectedTotalPrice;
	int priceType;
	int selectedPositionOfInvoiceScheme = 0;
	List<DiscountDAO> tempDiscountDaoForId;
	List<DiscountDAO> discountDAOListInvoiceWiseAfterCheckingExNonEx = null;
	List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend = null;

	List<HashMap<String, String>> hashMapSelectedColorList;
	EditText inputItemQty;
	
	/**
	 * Percentage typed for an open-type scheme; stored only when the dialog choice is
	 * "Percentage".
	 */
	double openPercentageEnter = 0.0;
	String dialogRadioButtonSelected = "";
	List<StockBean> mSelectedItemStockList = null;

	DBManager db = null;

	/**
	 * Adding and updating Invoice Scheme in complete POJO (list) for sending.
	 * 
	 * @param dishtibutorId
	 * @param totalInvoice
	 * @param discountAmount
	 */
	public void insertInvoiceSchemeInBean(String dishtibutorId,
			String totalInvoice, String discountAmount) {

		// Keeps one invoice scheme entry per distributor id: the first call adds one, later calls
		// for a known distributor overwrite that entry in place, and calls for a new distributor
		// append. Needs the scheme list to be non-null and the selected scheme position to be
		// valid in the checked-scheme list.
		if (invoiceSchemeListForAllOrderToSend.size() == 0) {

			InvoiceSchemeBean Invoice = new InvoiceSchemeBean();

			Invoice.setDistributorId(dishtibutorId);
			Invoice.setTotalInvoiceAmount(totalInvoice);
			Invoice.setDiscountType(discountDAOListInvoiceWiseAfterCheckingExNonEx
					.get(selectedPositionOfInvoiceScheme).getDiscountType());
			Invoice.setDiscountAmount(discountAmount);

			if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(
					selectedPositionOfInvoiceScheme).getIsOpenType().equals("1")) {

				/*
				 * when invoice is open type
				 */
				if (dialogRadioButtonSelected.equals("Percentage")) {
					// String.valueOf on a double always keeps a decimal part, so an entered 10 is
					// stored as "10.0" and 12.5 as "12.5".
					Invoice.setDiscountPercentage(String
							.valueOf(openPercentageEnter));
					// The discount id comes from whichever of the first two entries has type "1"
					// for percentage (type "2" for cash): entry 0 if it matches, otherwise entry 1
					// if present, otherwise none. An empty list throws here.
					if (tempDiscountDaoForId.get(0).getDiscountType()
							.equals("1"))
						Invoice.setDiscountId(tempDiscountDaoForId.get(0)
								.getDiscountId());
					else if (tempDiscountDaoForId.size() > 1)
						Invoice.setDiscountId(tempDiscountDaoForId.get(1)
								.getDiscountId());
				} else if (dialogRadioButtonSelected.equals("Cash")) {
					// A cash discount on an open scheme always records its percentage as "0".
					Invoice.setDiscountPercentage("0");
					if (tempDiscountDaoForId.get(0).getDiscountType()
							.equals("2"))
						Invoice.setDiscountId(tempDiscountDaoForId.get(0)
								.getDiscountId());
					else if (tempDiscountDaoForId.size() > 1)
						Invoice.setDiscountId(tempDiscountDaoForId.get(1)
								.getDiscountId());
				}
			} else {
				/*
				 * when invoice is not open type
				 */
				Invoice.setDiscountPercentage(discountDAOListInvoiceWiseAfterCheckingExNonEx
						.get(selectedPositionOfInvoiceScheme)
						.getDiscountPercentage());
			}

			// Every scheme must carry at least one free-item detail, because only its first entry
			// is read and an empty list throws.
			Invoice.setFreeItemId(discountDAOListInvoiceWiseAfterCheckingExNonEx
					.get(selectedPositionOfInvoiceScheme).getFocDetailObjList()
					.get(0).getFreeItemId());
			Invoice.setTotalFreeQuantity(discountDAOListInvoiceWiseAfterCheckingExNonEx
					.get(selectedPositionOfInvoiceScheme).getFocDetailObjList()
					.get(0).getTotalFreeQty());

			Invoice.setDiscountDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx
					.get(selectedPositionOfInvoiceScheme).getDiscountDesc());
			Invoice.setUserSchemeDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx
					.get(selectedPositionOfInvoiceScheme)
					.getUserSchemeDescription());

			invoiceSchemeListForAllOrderToSend.add(Invoice);

		} else if (invoiceSchemeListForAllOrderToSend.size() > 0) {
			int noInnerListIsHavingDistributorId = 1;
			int customPosition = 0;

			// Only the first entry with a matching distributor id is updated; ids are compared
			// with equals, so an entry whose distributor id is null throws here.
			for (int i = 0; i < invoiceSchemeListForAllOrderToSend.size(); i++) {

				if (invoiceSchemeListForAllOrderToSend.get(i)
						.getDistributorId().equals(dishtibutorId)) {

					noInnerListIsHavingDistributorId = 0;
					customPosition = i;
					break;
				}
			}

			if (noInnerListIsHavingDistributorId == 1) {

				InvoiceSchemeBean InvoiceListData = new InvoiceSchemeBean();

				InvoiceListData.setDistributorId(dishtibutorId);
				InvoiceListData.setTotalInvoiceAmount(totalInvoice);
				InvoiceListData
						.setDiscountType(discountDAOListInvoiceWiseAfterCheckingExNonEx
								.get(selectedPositionOfInvoiceScheme)
								.getDiscountType());
				InvoiceListData.setDiscountAmount(discountAmount);

				if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(
						selectedPositionOfInvoiceScheme).getIsOpenType()
						.equals("1")) {
					/*
					 * when invoice is open type
					 */
					if (dialogRadioButtonSelected.equals("Percentage")) {
						InvoiceListData.setDiscountPercentage(String
								.valueOf(openPercentageEnter));
						if (tempDiscountDaoForId.get(0).getDiscountType()
								.equals("1"))
							InvoiceListData.setDiscountId(tempDiscountDaoForId
									.get(0).getDiscountId());
						else if (tempDiscountDaoForId.size() > 1)
							InvoiceListData.setDiscountId(tempDiscountDaoForId
									.get(1).getDiscountId());
					} else if (dialogRadioButtonSelected.equals("Cash")) {
						InvoiceListData.setDiscountPercentage("0");
						if (tempDiscountDaoForId.get(0).getDiscountType()
								.equals("2"))
							InvoiceListData.setDiscountId(tempDiscountDaoForId
									.get(0).getDiscountId());
						else if (tempDiscountDaoForId.size() > 1)
							InvoiceListData.setDiscountId(tempDiscountDaoForId
									.get(1).getDiscountId());
					}
				} else {
					/*
					 * when invoice is not open type
					 */
					InvoiceListData
							.setDiscountPercentage(discountDAOListInvoiceWiseAfterCheckingExNonEx
									.get(selectedPositionOfInvoiceScheme)
									.getDiscountPercentage());
				}

				InvoiceListData
						.setFreeItemId(discountDAOListInvoiceWiseAfterCheckingExNonEx
								.get(selectedPositionOfInvoiceScheme)
								.getFocDetailObjList().get(0).getFreeItemId());

				InvoiceListData
						.setTotalFreeQuantity(discountDAOListInvoiceWiseAfterCheckingExNonEx
								.get(selectedPositionOfInvoiceScheme)
								.getFocDetailObjList().get(0).getTotalFreeQty());

				InvoiceListData
						.setDiscountDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx
								.get(selectedPositionOfInvoiceScheme)
								.getDiscountDesc());

				InvoiceListData
						.setUserSchemeDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx
								.get(selectedPositionOfInvoiceScheme)
								.getUserSchemeDescription());

				invoiceSchemeListForAllOrderToSend.add(InvoiceListData);

			} else {

				// The update branch sets fields on the existing bean, so anything this call leaves
				// unset (a discount id with no matching type, or the percentage when neither radio
				// option is chosen) keeps its value from the earlier call.
				InvoiceSchemeBean InvoiceListData = invoiceSchemeListForAllOrderToSend
						.get(customPosition);

				InvoiceListData.setDistributorId(dishtibutorId);
				InvoiceListData.setTotalInvoiceAmount(totalInvoice);
				InvoiceListData
						.setDiscountType(discountDAOListInvoiceWiseAfterCheckingExNonEx
								.get(selectedPositionOfInvoiceScheme)
								.getDiscountType());
				InvoiceListData.setDiscountAmount(discountAmount);

				if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(
						selectedPositionOfInvoiceScheme).getIsOpenType()
						.equals("1")) {
					/*
					 * when invoice is open type
					 */
					if (dialogRadioButtonSelected.equals("Percentage")) {
						InvoiceListData.setDiscountPercentage(String
								.valueOf(openPercentageEnter));
						if (tempDiscountDaoForId.get(0).getDiscountType()
								.equals("1"))
							InvoiceListData.setDiscountId(tempDiscountDaoForId
									.get(0).getDiscountId());
						else if (tempDiscountDaoForId.size() > 1)
							InvoiceListData.setDiscountId(tempDiscountDaoForId
									.get(1).getDiscountId());
					} else if (dialogRadioButtonSelected.equals("Cash")) {
						InvoiceListData.setDiscountPercentage("0");
						if (tempDiscountDaoForId.get(0).getDiscountType()
								.equals("2"))
							InvoiceListData.setDiscountId(tempDiscountDaoForId
									.get(0).getDiscountId());
						else if (tempDiscountDaoForId.size() > 1)
							InvoiceListData.setDiscountId(tempDiscountDaoForId
									.get(1).getDiscountId());
					}
				} else {
					/*
					 * when invoice is not open type
					 */
					InvoiceListData
							.setDiscountPercentage(discountDAOListInvoiceWiseAfterCheckingExNonEx
									.get(selectedPositionOfInvoiceScheme)
									.getDiscountPercentage());
				}

				InvoiceListData
						.setFreeItemId(discountDAOListInvoiceWiseAfterCheckingExNonEx
								.get(selectedPositionOfInvoiceScheme)
								.getFocDetailObjList().get(0).getFreeItemId());

				InvoiceListData
						.setTotalFreeQuantity(discountDAOListInvoiceWiseAfterCheckingExNonEx
								.get(selectedPositionOfInvoiceScheme)
								.getFocDetailObjList().get(0).getTotalFreeQty());

				InvoiceListData
						.setDiscountDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx
								.get(selectedPositionOfInvoiceScheme)
								.getDiscountDesc());

				InvoiceListData
						.setUserSchemeDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx
								.get(selectedPositionOfInvoiceScheme)
								.getUserSchemeDescription());

				invoiceSchemeListForAllOrderToSend.set(customPosition,
						InvoiceListData);

			}

		}

	}

	/**
	 * Getting User Selected Item Details.
	 */
	public void getSelectedItemDetails() {

		// A new order object is built on each call, replacing the previous one.
		mOrder = new OrderOfParticularCategoryBean();

		mOrder.setItemId(selecteditemId);
		mOrder.setItemName(selectedItemName);
		mOrder.setItemCode(selectedItemCode);
		mOrder.setItemPrice(selectedPrice);
		mOrder.setItemTotalPrice(selectedTotalPrice);
		mOrder.setItemQuantity(inputItemQty.getText().toString());

		/*
		 * Checking is it colored or not.
		 */
		if (mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor() != null) {

			List<SubCategoryBean.Color> totalColorList = mSubCategoryList.get(
					Integer.parseInt(selectedObjectNumberOfSubCategory))
					.getColor();

			if (totalColorList != null) {
				// Colour type becomes 2 when the item has colours and 1 when its colour list is
				// empty; it is raised to 3 below as soon as any colour has a selection.
				if (totalColorList.size() > 0)
					mOrder.setItemColorType(2);
				else if (totalColorList.size() == 0)
					mOrder.setItemColorType(1);

				List<OrderOfParticularCategoryBean.Color> colorList = new ArrayList<OrderOfParticularCategoryBean.Color>();

				for (int counter = 0; counter < totalColorList.size(); counter++) {

					OrderOfParticularCategoryBean.Color color = new OrderOfParticularCategoryBean.Color();

					boolean allColorsNoSelected = true;

					// Only the first selected entry with a matching colour id is used; each
					// selected entry must hold an ITEM_COLOR_ID key or the equals call throws.
					for (int count = 0; count < hashMapSelectedColorList.size(); count++) {
						if (hashMapSelectedColorList.get(count)
								.get("ITEM_COLOR_ID")
								.equals(totalColorList.get(counter)
										.getColorId())) {

							color.setColorId(hashMapSelectedColorList
									.get(count).get("ITEM_COLOR_ID"));
							color.setColorCode(hashMapSelectedColorList
									.get(count).get("ITEM_COLOR_CODE"));
							color.setColorQuantity(hashMapSelectedColorList
									.get(count).get(
											"ITEM_COLOR_QUANTITY"));

							// Stock is matched by comparing the colour code with the stock size
							// code, ignoring case. The loop does not stop on a match, so the last
							// matching stock row wins.
							for (int i = 0; i < mSelectedItemStockList.size(); i++) {

								/*
									If size code of stock is equal to color code then we will insert 
									 these stock values in the color object of the order.
								 */
								if (color.getColorCode().equalsIgnoreCase(
										mSelectedItemStockList.get(i)
												.getSizeCodeStock())) {
									color.setSizeIdStock(mSelectedItemStockList
											.get(i).getSizeIdStock());
									color.setSizeCodeStock(mSelectedItemStockList
											.get(i).getSizeCodeStock());
									color.setDistributorStockQuantity(mSelectedItemStockList
											.get(i)
											.getDistributorStockQuantity());
									color.setNdcStockQunatity(mSelectedItemStockList
											.get(i).getNdcStockQunatity());
									color.setStockTotalQuantity(mSelectedItemStockList
											.get(i).getStockTotalQuantity());
								}
							}

							allColorsNoSelected = false;
							mOrder.setItemColorType(3);
							break;
						}
					}

					/*
						If color not have in hashmap(hashMapSelectedColorList)then we will 
					 	insert its values with an empty quantity in the color object of the order.
					 */

					if (allColorsNoSelected == true) {

						color.setColorId(totalColorList.get(counter)
								.getColorId());
						color.setColorCode(totalColorList.get(counter)
								.getColorCode());
						color.setColorQuantity("");
						
						for(int colorCounter = 0; colorCounter < mSelectedItemStockList.size(); colorCounter++){
							if(color.getColorCode().equalsIgnoreCase(mSelectedItemStockList.get(colorCounter).getSizeCodeStock())){
								color.setSizeIdStock(mSelectedItemStockList.get(colorCounter).getSizeIdStock());
								color.setSizeCodeStock(mSelectedItemStockList.get(colorCounter).getSizeCodeStock());
								color.setDistributorStockQuantity(mSelectedItemStockList.get(colorCounter).getDistributorStockQuantity());
								color.setNdcStockQunatity(mSelectedItemStockList.get(colorCounter).getNdcStockQunatity());
								color.setStockTotalQuantity(mSelectedItemStockList.get(colorCounter).getStockTotalQuantity());
							}
						}
					}

					colorList.add(color);
					// setColor is only reached inside the loop, so an item with an empty colour
					// list never gets a colour list set on the order.
					mOrder.setColor(colorList);
				}
			}
		}

		// Clears the colour selections on every call, even for items without colours, so the next
		// item starts with none selected.
		hashMapSelectedColorList.clear();
	}

	/**
	 * Inserting The User Selected Item In Database.
	 */
	public void insertSelectedItemInDB() {

		List<CurrentOrderTempBean> insertItemList = new ArrayList<CurrentOrderTempBean>();

		if (mOrder.getColor() != null) {

			for (int j = 0; j < mOrder.getColor().size(); j++) {

				CurrentOrderTempBean insertItemObj = new CurrentOrderTempBean();

				insertItemObj.setCategoryId(selectedCategoryId);
				insertItemObj.setItemId(mOrder.getItemId());
				insertItemObj.setItemName(mOrder.getItemName());
				insertItemObj.setItemCode(mOrder.getItemCode());
				insertItemObj.setColorId(mOrder.getColor().get(j).getColorId());
				insertItemObj.setColorCode(mOrder.getColor().get(j)
						.getColorCode());
				insertItemObj.setColorQuantity(mOrder.getColor().get(j)
						.getColorQuantity());
				insertItemObj.setColorType(String.valueOf(mOrder
						.getItemColorType()));
				insertItemObj.setSizeIdStock(mOrder.getColor().get(j)
						.getSizeIdStock());
				insertItemObj.setSizeCodeStock(mOrder.getColor().get(j)
						.getSizeCodeStock());
				insertItemObj.setNdcStockQunatity(mOrder.getColor().get(j)
						.getNdcStockQunatity());
				insertItemObj.setDistributorStockQuantity(mOrder.getColor()
						.get(j).getDistributorStockQuantity());
				insertItemObj.setStockTotalQuantity(mOrder.getColor().get(j)
						.getStockTotalQuantity());

				if (!mOrder.getColor().get(j).getColorQuantity()
						.equals("")) {
					// The colour-wise price is unit price times that colour's quantity: a price of
					// "120.50" with quantity "3" gives 361.5, stored as "361.5". The quantity must
					// parse as an int, so "2.5" throws.
					double quantity = Double.parseDouble(mOrder.getItemPrice());
					int colorQuantity = Integer.parseInt(mOrder.getColor()
							.get(j).getColorQuantity());
					double totalPrice = quantity * colorQuantity;
					insertItemObj.setColorWiseTotalPrice(String
							.valueOf(totalPrice));
				} else {
					insertItemObj.setColorWiseTotalPrice("");
				}

				insertItemObj.setTotalColorsOfParticularItem(String
						.valueOf(mOrder.getColor().size()));
				insertItemObj.setTotalQuantity(mOrder.getItemQuantity());
				insertItemObj.setPrice(mOrder.getItemPrice());
				insertItemObj.setTotalPrice(mOrder.getItemTotalPrice());
				insertItemObj.setPriceType(String.valueOf(priceType));
				insertItemObj.setType(1);

				// In all-category mode the distributor mapped to the category is used, falling
				// back to the all-category distributor when no mapping exists or the mapped id is
				// "0".
				if (checkForAllCategory == true) {
					String tempDistributorId = "0";
					for (int outer = 0; outer < mDistributorCategory.size(); outer++) {

						if (mDistributorCategory.get(outer).getCategoryId()
								.equals(selectedCategoryId)) {
							tempDistributorId = mDistributorCategory
									.get(outer).getDistributorId();
							break;
						}
					}

					if (!tempDistributorId.equals("0"))
						insertItemObj.setDistributorId(tempDistributorId);
					else
						insertItemObj.setDistributorId(selectedDistributorIdForAllCategory);
				} else {
					// Otherwise a selected distributor of "0" means the all-category distributor;
					// any other selection uses the category's mapped distributor and writes "0"
					// when the category has no mapping. selectedDistributorId has no initial
					// value, so it must be set before this path.
					if (!selectedDistributorId.equals("0")) {

						String tempDistributorId = "0";
						for (int inner = 0; inner < mDistributorCategory.size(); inner++) {

							if (mDistributorCategory.get(inner)
									.getCategoryId().equals(selectedCategoryId)) {
								tempDistributorId = mDistributorCategory.get(
										inner).getDistributorId();
								break;
							}
						}

						insertItemObj.setDistributorId(tempDistributorId);
					} else {
						insertItemObj.setDistributorId(selectedDistributorIdForAllCategory);
					}
				}
				
				// Discount and free-item columns are written empty on item rows; invoice-level
				// schemes are kept in invoiceSchemeListForAllOrderToSend instead.
				insertItemObj.setDiscountDesc("");
				insertItemObj.setFreeItemId("");
				insertItemObj.setDiscountId("");
				insertItemObj.setUserSchemeDesc("");
				insertItemObj.setDiscountType("");
				insertItemObj.setDiscountAmount("");
				insertItemObj.setDiscountPercentage("");
				insertItemObj.setFreeQuantity("");
				insertItemObj.setTotalFreeQuantity("");

				insertItemList.add(insertItemObj);
			}

		} else {

			CurrentOrderTempBean insertItemObj = new CurrentOrderTempBean();

			insertItemObj.setCategoryId(selectedCategoryId);
			insertItemObj.setItemId(mOrder.getItemId());
			insertItemObj.setItemName(mOrder.getItemName());
			insertItemObj.setItemCode(mOrder.getItemCode());
			insertItemObj.setColorId("");
			insertItemObj.setColorCode("");
			insertItemObj.setColorQuantity("");
			insertItemObj.setColorType(String.valueOf(mOrder.getItemColorType()));
			insertItemObj.setColorWiseTotalPrice("");
			insertItemObj.setTotalColorsOfParticularItem("");
			insertItemObj.setTotalQuantity(mOrder.getItemQuantity());
			insertItemObj.setPrice(mOrder.getItemPrice());
			insertItemObj.setTotalPrice(mOrder.getItemTotalPrice());
			insertItemObj.setPriceType(String.valueOf(priceType));
			insertItemObj.setType(1);
			
			if (checkForAllCategory == true) {
				
				String tempDistributorId = "0";
				for (int outer = 0; outer < mDistributorCategory.size(); outer++) {

					if (mDistributorCategory.get(outer).getCategoryId().equals(selectedCategoryId)){
						tempDistributorId = mDistributorCategory.get(outer).getDistributorId();
						break;
					}
				}

				if (!tempDistributorId.equals("0"))
					insertItemObj.setDistributorId(tempDistributorId);
				else
					insertItemObj.setDistributorId(selectedDistributorIdForAllCategory);
			} else {
				
				if (!selectedDistributorId.equals("0")) {

					String tempDistributorId = "0";
					for (int inner = 0; inner < mDistributorCategory.size(); inner++) {

						if (mDistributorCategory.get(inner)
								.getCategoryId().equals(selectedCategoryId)) {
							tempDistributorId = mDistributorCategory.get(inner).getDistributorId();
							break;
						}
					}

					insertItemObj.setDistributorId(tempDistributorId);
				
				} else {
					insertItemObj.setDistributorId(selectedDistributorIdForAllCategory);
				}
			}
			
			insertItemObj.setDiscountDesc("");
			insertItemObj.setFreeItemId("");
			insertItemObj.setDiscountId("");
			insertItemObj.setUserSchemeDesc("");
			insertItemObj.setDiscountType("");
			insertItemObj.setDiscountAmount("");
			insertItemObj.setDiscountPercentage("");
			insertItemObj.setFreeQuantity("");
			insertItemObj.setTotalFreeQuantity("");

			insertItemList.add(insertItemObj);
		}

		// The all-category flag is passed along with the rows so the database layer receives the
		// same mode used to pick their distributors.
		db.insertIntoCurrentOrderTempTable(insertItemList, checkForAllCategory);
	}

}
