/*
 * Holds one gift-delivery record: csm local and server ids, the delivery and retailer ids, app
 * date and time, a location fix, a status, comments, a Base64 image string, a holiday id and
 * check-in local and server ids. All are Strings left null until set, and the class does no
 * parsing or validation.
 */
package com.fennevex.pernodricard.dao;

public class GiftDeliveryDao {
	
	/**
	 * csmId and csmServerId are independent fields; nothing here keeps them in step.
	 */
	private String csmId;
	private String csmServerId;
	private String giftDeliveryId;
	private String retailerId;
	
	private String appDate;
	private String appTime;
	private String latitude;
	private String longitude;
	private String accuracy_level;
	private String network_mode;
	/**
	 * The field name is capitalised. setStatus assigns it without this., which works only because
	 * the parameter is lower-case status; renaming the parameter to Status would make the line
	 * assign the parameter to itself and leave the field null.
	 */
	private String Status;
	
	private String comments;
	/**
	 * Holds the whole encoded image as one string in memory, so a large photo makes the object
	 * large.
	 */
	private String imgBase64;
	private String holidayId;
	 

	/**
	 * These check-in ids follow the same local/server split as in GSBDao.
	 */
	private String checkInLocalId;
	private String checkInServerId;
	
	public String getCsmServerId() {
		return csmServerId;
	}

	public void setCsmServerId(String csmServerId) {
		this.csmServerId = csmServerId;
	}

	public String getGiftDeliveryId() {
		return giftDeliveryId;
	}

	public void setGiftDeliveryId(String giftDeliveryId) {
		this.giftDeliveryId = giftDeliveryId;
	}

	public String getRetailerId() {
		return retailerId;
	}

	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}
	
	public String getCsmId() {
		return csmId;
	}
	public void setCsmId(String csmId) {
		this.csmId = csmId;
	}
	public String getAppDate() {
		return appDate;
	}
	public void setAppDate(String appDate) {
		this.appDate = appDate;
	}
	public String getAppTime() {
		return appTime;
	}
	public void setAppTime(String appTime) {
		this.appTime = appTime;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getAccuracy_level() {
		return accuracy_level;
	}
	public void setAccuracy_level(String accuracy_level) {
		this.accuracy_level = accuracy_level;
	}
	public String getNetwork_mode() {
		return network_mode;
	}
	public void setNetwork_mode(String network_mode) {
		this.network_mode = network_mode;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getImgBase64() {
		return imgBase64;
	}

	public void setImgBase64(String imgBase64) {
		this.imgBase64 = imgBase64;
	}

	public String getHolidayId() {
		return holidayId;
	}

	public void setHolidayId(String holidayId) {
		this.holidayId = holidayId;
	}

	public String getCheckInLocalId() {
		return checkInLocalId;
	}

	public void setCheckInLocalId(String checkInLocalId) {
		this.checkInLocalId = checkInLocalId;
	}

	public String getCheckInServerId() {
		return checkInServerId;
	}

	public void setCheckInServerId(String checkInServerId) {
		this.checkInServerId = checkInServerId;
	}
}
