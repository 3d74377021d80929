package com.fennevex.pernodricard.dao;

/**
 * A retailer's verified location, kept until it is uploaded. Every field is null until its setter
 * runs.
 */
public class RetailerLocationBean {

	private String retailerId;
	private String status;
	private String latitude;
	private String longitude;
	private String serverRetailerId;
	private String mode;
	private String accuracy;
	private String primaryKeyId;

	public String getRetailerId() {
		return retailerId;
	}

	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public String getServerRetailerId() {
		return serverRetailerId;
	}

	public void setServerRetailerId(String serverRetailerId) {
		this.serverRetailerId = serverRetailerId;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}

	public String getPrimaryKeyId() {
		return primaryKeyId;
	}

	public void setPrimaryKeyId(String primaryKeyId) {
		this.primaryKeyId = primaryKeyId;
	}
}
