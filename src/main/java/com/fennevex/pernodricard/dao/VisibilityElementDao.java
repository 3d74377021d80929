package com.fennevex.pernodricard.dao;

/**
 * One campaign visibility element status at a retailer, kept until it is uploaded. Every field is
 * null until its setter runs.
 */
public class VisibilityElementDao {

	private String accuracy;
	private String latitude;
	private String longitude;
	private String locationProvider;
	private String retailerId;
	private String salesmanId;
	private String campaignId;
	private String campaignType;
	private String date;
	private String time;
	private String visibilityElementStatus;
	private String visibilityElementId;

	public String getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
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

	public String getLocationProvider() {
		return locationProvider;
	}

	public void setLocationProvider(String locationProvider) {
		this.locationProvider = locationProvider;
	}

	public String getRetailerId() {
		return retailerId;
	}

	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}

	public String getSalesmanId() {
		return salesmanId;
	}

	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}

	public String getCampaignId() {
		return campaignId;
	}

	public void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}

	public String getCampaignType() {
		return campaignType;
	}

	public void setCampaignType(String campaignType) {
		this.campaignType = campaignType;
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

	public String getVisibilityElementStatus() {
		return visibilityElementStatus;
	}

	public void setVisibilityElementStatus(String visibilityElementStatus) {
		this.visibilityElementStatus = visibilityElementStatus;
	}

	public String getVisibilityElementId() {
		return visibilityElementId;
	}

	public void setVisibilityElementId(String visibilityElementId) {
		this.visibilityElementId = visibilityElementId;
	}
}
