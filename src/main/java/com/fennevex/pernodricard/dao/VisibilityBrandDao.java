/*
 * Holds one brand entry of a visibility asset: asset and asset detail ids, brand id and name,
 * othersBrandName, rent and count as text, and a selected flag. Only selected is a primitive, so
 * it starts false while every String starts null.
 */
package com.fennevex.pernodricard.dao;

public class VisibilityBrandDao {

	private String assetDetailId;
	private String assetId;
	/**
	 * brandRent and brandCount are text, so parse them before doing arithmetic and expect null
	 * when they were never set.
	 */
	private String brandRent;
	private String brandCount;
	private String othersBrandName;
	private String brandId;
	private String brandName;
	/**
	 * selected has no access modifier, so classes in the same package can change it directly
	 * without going through setSelected.
	 */
	boolean selected;

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	/**
	 * The parameter is named brandNameText, but its value goes straight into brandName.
	 */
	public void setBrandName(String brandNameText) {
		this.brandName = brandNameText;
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
