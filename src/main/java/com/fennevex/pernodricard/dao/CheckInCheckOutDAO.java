package com.fennevex.pernodricard.dao;

public class CheckInCheckOutDAO {

	public static final String CHECK_IN = "1";
	public static final String CHECK_OUT = "2";
	public static final String CHECK_IN_OUT_STATUS_SEND = "send";

	private String retailerId;
	private String latitute;
	private String longitute;
	private String accuracy;
	private String networkMode;
	private String date;
	private String time;
	private String base64;
	private String checkInCheckOutTYPE;
	private String status;
	private String checkInLocalId;
	private String checkInServerId;
	private String checkLocalId;
	private String salesmanId;
	private String address;

	public String getRetailerId() {
		return retailerId;
	}

	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}

	public String getLatitute() {
		return latitute;
	}

	public void setLatitute(String latitute) {
		this.latitute = latitute;
	}

	public String getLongitute() {
		return longitute;
	}

	public void setLongitute(String longitute) {
		this.longitute = longitute;
	}

	public String getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}

	public String getNetworkMode() {
		return networkMode;
	}

	public void setNetworkMode(String networkMode) {
		this.networkMode = networkMode;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getBase64() {
		return base64;
	}

	public void setBase64(String base64) {
		this.base64 = base64;
	}

	public String getCheckInCheckOutTYPE() {
		return checkInCheckOutTYPE;
	}

	public void setCheckInCheckOutTYPE(String checkInCheckOutTYPE) {
		this.checkInCheckOutTYPE = checkInCheckOutTYPE;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public String getCheckLocalId() {
		return checkLocalId;
	}

	public void setCheckLocalId(String checkLocalId) {
		this.checkLocalId = checkLocalId;
	}

	public String getSalesmanId() {
		return salesmanId;
	}

	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

}
