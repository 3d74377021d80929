package com.fennevex.pernodricard.dao;

/**
 * One suggestion of the salesman, kept until it is uploaded. Every field is null until its setter
 * runs.
 */
public class SuggestionDao {

	private String comments;
	private String status;
	private String latitude;
	private String longitude;
	private String appTime;
	private String appDate;
	private String accuracy_level;
	private String network_mode;
	private String suggestionLocalId;

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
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

	public String getSuggestionLocalId() {
		return suggestionLocalId;
	}

	public void setSuggestionLocalId(String suggestionLocalId) {
		this.suggestionLocalId = suggestionLocalId;
	}
}
