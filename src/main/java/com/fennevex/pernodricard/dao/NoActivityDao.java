/*
 * Records one no-activity entry for a retailer, grouping its app date and time, location and
 * network readings, a reason id, the related check-in ids, a status, comments and image text.
 * Every field is a String that starts as null, and each setter stores its argument as given, so
 * the bean imposes no order of calls and no formats.
 */
package com.fennevex.pernodricard.dao;

public class NoActivityDao {
	
	private String noActivityId;
	
	private String retailerId;
	
	private String appDate;
	
	private String appTime;
	
	/**
	 * Latitude and longitude are kept as text, so no numeric or range check happens here; callers
	 * parse them before use.
	 */
	private String latitude;
	
	private String longitude;
	
	private String accuracy_level;
	
	private String network_mode;
	
	/**
	 * A local and a server check-in id are kept side by side, so a record can hold either or both;
	 * neither is derived from the other.
	 */
	private String checkInLocalId;
	private String checkInServerId;

	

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

	private String noActivityReasonId;

	
	public String getNoActivityReasonId() {
		return noActivityReasonId;
	}

	public void setNoActivityReasonId(String noActivityReasonId) {
		this.noActivityReasonId = noActivityReasonId;
	}

	
	
	
	
	/**
	 * Behaves like the implicit no-argument constructor, leaving every field null.
	 */
	public NoActivityDao() {
		super();
	}

	public String getNoActivityId() {
		return noActivityId;
	}

	public void setNoActivityId(String noActivityId) {
		this.noActivityId = noActivityId;
	}

	public String getRetailerId() {
		return retailerId;
	}

	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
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
	
	private String noActivityStatus;

	public String getNoActivityStatus() {
		return noActivityStatus;
	}

	public void setNoActivityStatus(String noActivityStatus) {
		this.noActivityStatus = noActivityStatus;
	}

	private String comments;

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}
	
	/**
	 * The image text is held in one String, so a large image stays fully in memory for as long as
	 * the bean does.
	 */
	private String imgBase64;

	public String getImgBase64() {
		return imgBase64;
	}

	public void setImgBase64(String imgBase64) {
		this.imgBase64 = imgBase64;
	}
	
}
