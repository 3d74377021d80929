package com.fennevex.pernodricard.dao;

/**
 * One change of the device location service (on or off) with the app date and time, kept until it
 * is uploaded. Every field is null until its setter runs.
 */
public class LocationServiceStatusDao {

	private String appTime;
	private String appDate;
	private String locationServiceStatusId;
	private String locationServiceStatus;

	public String getAppTime() {
		return appTime;
	}

	public void setAppTime(String appTime) {
		this.appTime = appTime;
	}

	public String getAppDate() {
		return appDate;
	}

	public void setAppDate(String appDate) {
		this.appDate = appDate;
	}

	public String getLocationServiceStatusId() {
		return locationServiceStatusId;
	}

	public void setLocationServiceStatusId(String locationServiceStatusId) {
		this.locationServiceStatusId = locationServiceStatusId;
	}

	public String getLocationServiceStatus() {
		return locationServiceStatus;
	}

	public void setLocationServiceStatus(String locationServiceStatus) {
		this.locationServiceStatus = locationServiceStatus;
	}
}
