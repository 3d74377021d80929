package com.fennevex.pernodricard.dao;

/**
 * Holder for one allowance detail. All values are Strings except isDefault, and nothing is
 * validated on set.
 */
public class AllowanceDetailDAO {

	String detailId;

	/**
	 * @return the remarksBill
	 */
	public String getRemarksBill() {
		return remarksBill;
	}
	/**
	 * @param remarksBill the remarksBill to set
	 */
	public void setRemarksBill(String remarksBill) {
		this.remarksBill = remarksBill;
	}
	String remarksBill;
	
	/**
	 * @return the detailId
	 */
	public String getDetailId() {
		return detailId;
	}
	/**
	 * @param detailId the detailId to set
	 */
	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}
	String allowanceId;
	/**
	 * @return the allowanceId
	 */
	public String getAllowanceId() {
		return allowanceId;
	}
	/**
	 * @param allowanceId the allowanceId to set
	 */
	public void setAllowanceId(String allowanceId) {
		this.allowanceId = allowanceId;
	}
	String allowanceType;
	/**
	 * @return the allowanceType
	 */
	public String getAllowanceType() {
		return allowanceType;
	}
	/**
	 * @param allowanceType the allowanceType to set
	 */
	public void setAllowanceType(String allowanceType) {
		this.allowanceType = allowanceType;
	}
	/**
	 * The amount is kept as text, so any parsing or numeric check is up to the caller.
	 */
	String amt;
	/**
	 * @return the amt
	 */
	public String getAmt() {
		return amt;
	}
	/**
	 * @param amt the amt to set
	 */
	public void setAmt(String amt) {
		this.amt = amt;
	}
	/**
	 * This starts as false. The accessors are isDefault and setDefault.
	 */
	boolean isDefault = false;
	/**
	 * @return the isDefault
	 */
	public boolean isDefault() {
		return isDefault;
	}
	/**
	 * @param isDefault the isDefault to set
	 */
	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
	/**
	 * @return the allwns_cat_id
	 */
	public String getAllwns_cat_id() {
		return allwns_cat_id;
	}
	/**
	 * @param allwns_cat_id the allwns_cat_id to set
	 */
	public void setAllwns_cat_id(String allwns_cat_id) {
		this.allwns_cat_id = allwns_cat_id;
	}
	/**
	 * The field is declared after its accessors. Java allows this, and the value stays null until
	 * set.
	 */
	String allwns_cat_id;

}
