package com.fennevex.pernodricard.dao;

/**
 * Holder for one availability order detail. Ids, norms quantity and Kg are all Strings.
 */
public class AvailabilityOrderDetailDao {
	String orderId;
	String catId;
	String normsQty;
	/**
	 * The field name starts with a capital K.
	 */
	String Kg;
	
	String retailerClassId;
	/**
	 * @return the retailerClassId
	 */
	public String getRetailerClassId() {
		return retailerClassId;
	}
	/**
	 * @param retailerClassId the retailerClassId to set
	 */
	public void setRetailerClassId(String retailerClassId) {
		this.retailerClassId = retailerClassId;
	}
	/**
	 * @return the normsQty
	 */
	public String getNormsQty() {
		return normsQty;
	}
	/**
	 * @param normsQty the normsQty to set
	 */
	public void setNormsQty(String normsQty) {
		this.normsQty = normsQty;
	}
	/**
	 * @return the catId
	 */
	public String getCatId() {
		return catId;
	}
	/**
	 * @param catId the catId to set
	 */
	public void setCatId(String catId) {
		this.catId = catId;
	}
	/**
	 * @return the orderId
	 */
	public String getOrderId() {
		return orderId;
	}
	/**
	 * @param orderId the orderId to set
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	/**
	 * @return the kg
	 */
	public String getKg() {
		return Kg;
	}
	/**
	 * @param kg the kg to set
	 */
	public void setKg(String kg) {
		// No this is needed because the parameter kg differs in case from the field Kg.
		Kg = kg;
	}
	
}
