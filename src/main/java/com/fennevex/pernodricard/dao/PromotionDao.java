/*
 * Mutable holder for one promotion line: promotion id, description, start and end dates, retailer
 * id, status, item id and name, two local ids, availability and delivered stock. Every value is a
 * string with no parsing or checks, and two string constants give the status values meant for
 * proStatus.
 */
package com.fennevex.pernodricard.dao;

public class PromotionDao {

	/**
	 * setProStatus stores any string, so these two values are only a convention that callers
	 * follow when they set or compare proStatus.
	 */
	public static final String PROMOTION_STATUS_NEW = "new";
	public static final String PROMOTION_STATUS_SEND = "send";

	/**
	 * proId through proLocalDetailId have no initializer and read as null until set. Only
	 * availability and deliveredStock default to "". Callers should null-check the first group but
	 * can call string methods on the last two straight away.
	 */
	private String proId;
	private String proDesc;
	private String proStartDate;
	private String proEndDate;
	private String proRetId;
	private String proStatus;
	private String proItemId;
	private String proItemName;
	private String proLocalId;
	private String proLocalDetailId;
	private String availability = "";

	private String deliveredStock = "";

	public String getProLocalId() {
		return proLocalId;
	}

	public void setProLocalId(String proLocalId) {
		this.proLocalId = proLocalId;
	}

	public String getProLocalDetailId() {
		return proLocalDetailId;
	}

	public void setProLocalDetailId(String proLocalDetailId) {
		this.proLocalDetailId = proLocalDetailId;
	}

	public String getAvailability() {
		return availability;
	}

	public void setAvailability(String availability) {
		this.availability = availability;
	}

	public String getDeliveredStock() {
		return deliveredStock;
	}

	public void setDeliveredStock(String deliveredStock) {
		this.deliveredStock = deliveredStock;
	}

	public String getProId() {
		return proId;
	}

	public void setProId(String proId) {
		this.proId = proId;
	}

	public String getProDesc() {
		return proDesc;
	}

	public void setProDesc(String proDesc) {
		this.proDesc = proDesc;
	}

	public String getProStartDate() {
		return proStartDate;
	}

	public void setProStartDate(String proStartDate) {
		this.proStartDate = proStartDate;
	}

	public String getProEndDate() {
		return proEndDate;
	}

	public void setProEndDate(String proEndDate) {
		this.proEndDate = proEndDate;
	}

	public String getProRetId() {
		return proRetId;
	}

	public void setProRetId(String proRetId) {
		this.proRetId = proRetId;
	}

	public String getProStatus() {
		return proStatus;
	}

	public void setProStatus(String proStatus) {
		this.proStatus = proStatus;
	}

	public String getProItemId() {
		return proItemId;
	}

	public void setProItemId(String proItemId) {
		this.proItemId = proItemId;
	}

	public String getProItemName() {
		return proItemName;
	}

	public void setProItemName(String proItemName) {
		this.proItemName = proItemName;
	}

}
