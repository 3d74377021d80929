/*
 * Holds one catalogue item: the ids of the item, its category and its parent category, name, code,
 * size, type, status strings and a last-updated date, plus brand name, count and rent, asset and
 * asset-detail ids, and a selection flag. Every String starts null and is returned as set;
 * selected starts false.
 */
package com.fennevex.pernodricard.dao;

public class ItemBean {
	private String itemId;
	private String categoryId;
	private String name;
	private String code;
	private String status;
	private String lastUpdatedStatus;
	
	private String itemSize;
	private String lastUpdatedDate;
	/**
	 * parentCatId sits beside categoryId, and nothing here checks that the two belong together.
	 */
	private String parentCatId;
	private String itemType;
	private String othersBrandName;
	/**
	 * Count and rent are Strings, so callers must parse them before doing arithmetic. A
	 * non-numeric or null value fails at that parse, not here.
	 */
	private String brandCount;
	private String brandRent;

	private String assetId;
	private String assetDetailId;
	
	/**
	 * This field is package-private rather than private, so classes in
	 * com.fennevex.pernodricard.dao can read or change it without the accessors. It is the only
	 * field that is not a String.
	 */
	boolean selected;

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public String getParentCatId() {
		return parentCatId;
	}

	public void setParentCatId(String parentCatId) {
		this.parentCatId = parentCatId;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLastUpdatedStatus() {
		return lastUpdatedStatus;
	}

	public void setLastUpdatedStatus(String lastUpdatedStatus) {
		this.lastUpdatedStatus = lastUpdatedStatus;
	}

	public String getItemSize() {
		return itemSize;
	}

	public void setItemSize(String itemSize) {
		this.itemSize = itemSize;
	}

	public String getLastUpdatedDate() {
		return lastUpdatedDate;
	}

	public void setLastUpdatedDate(String lastUpdatedDate) {
		this.lastUpdatedDate = lastUpdatedDate;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getOthersBrandName() {
		return othersBrandName;
	}

	public void setOthersBrandName(String othersBrandName) {
		this.othersBrandName = othersBrandName;
	}

	public String getBrandCount() {
		return brandCount;
	}

	public void setBrandCount(String brandCount) {
		this.brandCount = brandCount;
	}

	public String getBrandRent() {
		return brandRent;
	}

	public void setBrandRent(String brandRent) {
		this.brandRent = brandRent;
	}

	public String getAssetId() {
		return assetId;
	}

	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}

	public String getAssetDetailId() {
		return assetDetailId;
	}

	public void setAssetDetailId(String assetDetailId) {
		this.assetDetailId = assetDetailId;
	}
}
