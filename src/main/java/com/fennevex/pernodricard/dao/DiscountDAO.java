/*
 * Holds one discount's settings as mostly String fields, filled either through the eleven-argument
 * constructor or field by field through setters after the no-argument constructor. Three getters
 * reshape what they return: getItemId turns "0" into null, and getItemName and getItemCode turn
 * null into an empty string, so callers never see the stored value in those cases. Fields with an
 * empty-string initializer start as "" and the rest start as null. The full constructor replaces
 * the initializers for item id, percentage, amount and minimum value with whatever it is given,
 * null included. Lists are stored as the very reference passed in.
 */
package com.fennevex.pernodricard.dao;

import java.util.List;

public class DiscountDAO {

	private String discountId;
	private String itemId = "";
	private String exclusiveType;
	private String discountType;
	private String discountDesc;
	private String discountPercentage = "";
	private String discountAmount = "";
	private String minimumValue = "";
	private String mode;
	private String userSchemeDescription;
	/**
	 * Null until setFocDetailObjList or the full constructor assigns it.
	 */
	private List<FocDetailData> focDetailObjList;

	private List<ComboItemList> comboitemList;

	private String isOpenType;

	public String getIsOpenType() {
		return isOpenType;
	}

	public void setIsOpenType(String isOpenType) {
		this.isOpenType = isOpenType;
	}

	public List<ComboItemList> getComboitemList() {
		return comboitemList;
	}

	public void setComboitemList(List<ComboItemList> comboitemList) {
		this.comboitemList = comboitemList;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getDiscountId() {
		return discountId;
	}

	public void setDiscountId(String discountId) {
		this.discountId = discountId;
	}

	public String getItemId() {
		// The null check comes first so equals is never called on null; a null item id passes
		// straight through to the return.
		if (itemId != null) {
			// An id of "0" is reported as null, e.g. setItemId("0") then getItemId() gives null,
			// while "" or "12" come back unchanged.
			if (itemId.equals("0")) {
				return null;
			}
		}
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getExclusiveType() {
		return exclusiveType;
	}

	public void setExclusiveType(String exclusiveType) {
		this.exclusiveType = exclusiveType;
	}

	public String getDiscountType() {
		return discountType;
	}

	public void setDiscountType(String discountType) {
		this.discountType = discountType;
	}

	public String getDiscountDesc() {
		return discountDesc;
	}

	public void setDiscountDesc(String discountDesc) {
		this.discountDesc = discountDesc;
	}

	public String getDiscountPercentage() {
		return discountPercentage;
	}

	public void setDiscountPercentage(String discountPercentage) {
		this.discountPercentage = discountPercentage;
	}

	public String getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}

	public String getMinimumValue() {
		return minimumValue;
	}

	public void setMinimumValue(String minimumValue) {
		this.minimumValue = minimumValue;
	}

	public String getTotalValue() {
		return totalValue;
	}

	public void setTotalValue(String totalValue) {
		this.totalValue = totalValue;
	}

	public String getTotalDiscountAmount() {
		return totalDiscountAmount;
	}

	public void setTotalDiscountAmount(String totalDiscountAmount) {
		this.totalDiscountAmount = totalDiscountAmount;
	}

	public List<FocDetailData> getFocDetailObjList() {
		return focDetailObjList;
	}

	public void setFocDetailObjList(List<FocDetailData> focDetailObjList) {
		this.focDetailObjList = focDetailObjList;
	}

	/**
	 * Declared after their accessors but still set to "" before any constructor body runs, since
	 * field initializers run in textual order right after super().
	 */
	private String totalValue = "";
	private String totalDiscountAmount = "";

	public String getUserSchemeDescription() {
		return userSchemeDescription;
	}

	public void setUserSchemeDescription(String userSchemeDescription) {
		this.userSchemeDescription = userSchemeDescription;
	}

	public String getItemName() {
		// A null stored through setItemName reads back as "", so callers can concatenate or
		// compare without a null check.
		if (itemName != null) {
			return itemName;
		} else {
			return "";
		}

	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	private String itemName = "";
	private String itemCode = "";

	public String getItemCode() {
		if (itemCode != null) {
			return itemCode;
		} else {
			return "";
		}
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	private String discountApplicableOn = "";

	public String getDiscountApplicableOn() {
		return discountApplicableOn;
	}

	public void setDiscountApplicableOn(String discountApplicableOn) {
		this.discountApplicableOn = discountApplicableOn;
	}

	/**
	 * String codes, so matching against them needs equals rather than ==.
	 */
	public static final String DISCOUNT_TYPE_PERCENTAGE = "1";
	public static final String DISCOUNT_TYPE_AMOUNT = "2";
	public static final String DISCOUNT_TYPE_FOC = "3";
	public static final String DISCOUNT_TYPE_COMBO = "4";

	/**
	 * A second set of String codes whose values "1" to "3" overlap the discount type codes, so a
	 * code alone doesn't show which set it belongs to.
	 */
	public static final String DISCOUNT_ITEM_TYPE_ALL = "1";
	public static final String DISCOUNT_ITEM_TYPE_SELECTED_CATEGORY = "2";
	public static final String DISCOUNT_ITEM_TYPE_SELECTEDITEM = "3";

	public DiscountDAO(String discountId, String itemId,
			String exclusiveType, String discountType, String discountDesc,
			String discountPercentage, String discountAmount,
			String minimumValue, String mode, FocDetailData focDetailObj,
			List<FocDetailData> focDetailObjList) {
		// Leaves itemName, itemCode, totalValue, totalDiscountAmount and discountApplicableOn at
		// their "" initializers and userSchemeDescription, isOpenType and comboitemList at null.
		super();
		this.discountId = discountId;
		this.itemId = itemId;
		this.exclusiveType = exclusiveType;
		this.discountType = discountType;
		this.discountDesc = discountDesc;
		this.discountPercentage = discountPercentage;
		this.discountAmount = discountAmount;
		this.minimumValue = minimumValue;
		setFocDetailObjList(focDetailObjList);
		this.mode = mode;
	}

	public DiscountDAO() {
		// Only the field initializers apply, so the String fields without one, such as discountId,
		// discountType and mode, stay null until set.
		super();
	}

}
