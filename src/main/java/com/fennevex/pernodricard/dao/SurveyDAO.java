/*
 * Holds one survey record as mutable String properties, read and written through plain getters and
 * setters, plus a few String status constants to compare against. Every field starts as null, and
 * each setter stores its argument as given with no parsing or checks. So counts, coordinates, date
 * and time stay as text, and any caller that does arithmetic on them must parse them and handle
 * null or non-numeric values itself. The check-in ids come as a local and a server pair, and the
 * survey and retailer ids each have a server counterpart; all of them are set independently of
 * each other.
 */
package com.fennevex.pernodricard.dao;

public class SurveyDAO {

	/**
	 * Setting the local check-in id leaves the server one untouched, so a record can hold one
	 * without the other.
	 */
	private String checkInLocalId;
	private String checkInServerId;
	/**
	 * The rack and shelf counts are text, so "3" and "03" differ under String.equals even though
	 * both parse to 3.
	 */
	private String noOfRacks;
	private String noOfShelves;
	private String noOfShelvesInHotZone;
	/**
	 * The photo counts are also text; read them with Integer.parseInt only after checking for null
	 * or blank.
	 */
	private String surveyPhotoCount;
	private String mgbPhotoCount;
	private String displayName;
	private String surveyComment;
	private String surveyId;
	private String retailerId;
	private String serverRetailerId;
	private String salesmanId;
	private String surveyDate;
	/**
	 * latitude, longtitude and accuracy are kept as text, and nothing here checks that latitude
	 * lies within -90..90 or that both coordinates are set.
	 */
	private String latitude;
	private String longtitude;
	private String accuracy;
	private String surveyTime;
	/**
	 * Compare status with equals against SURVEY_STATUS_SENT, because == compares references and
	 * can fail for a value read from storage or parsed input.
	 */
	private String status;
	private String surveyServerId;
	private String locationProvider;

	public static final String SURVEY_STATUS_SENT = "2";

	/**
	 * The MGB status values are lowercase words, and a case-sensitive equals treats "New" as
	 * different from MGB_STATUS_NEW.
	 */
	public static final String MGB_STATUS_NEW = "new";
	public static final String MGB_STATUS_EDIT = "edit";
	public static final String MGB_STATUS_SEND = "send";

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

	public String getNoOfRacks() {
		return noOfRacks;
	}

	public void setNoOfRacks(String noOfRacks) {
		this.noOfRacks = noOfRacks;
	}

	public String getNoOfShelves() {
		return noOfShelves;
	}

	public void setNoOfShelves(String noOfShelves) {
		this.noOfShelves = noOfShelves;
	}

	public String getNoOfShelvesInHotZone() {
		return noOfShelvesInHotZone;
	}

	public void setNoOfShelvesInHotZone(String noOfShelvesInHotZone) {
		this.noOfShelvesInHotZone = noOfShelvesInHotZone;
	}

	public String getSurveyPhotoCount() {
		return surveyPhotoCount;
	}

	public void setSurveyPhotoCount(String surveyPhotoCount) {
		this.surveyPhotoCount = surveyPhotoCount;
	}

	public String getMgbPhotoCount() {
		return mgbPhotoCount;
	}

	public void setMgbPhotoCount(String mgbPhotoCount) {
		this.mgbPhotoCount = mgbPhotoCount;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getSurveyComment() {
		return surveyComment;
	}

	public void setSurveyComment(String surveyComment) {
		this.surveyComment = surveyComment;
	}

	public String getSurveyId() {
		return surveyId;
	}

	public void setSurveyId(String surveyId) {
		this.surveyId = surveyId;
	}

	public String getRetailerId() {
		return retailerId;
	}

	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}

	public String getServerRetailerId() {
		return serverRetailerId;
	}

	public void setServerRetailerId(String serverRetailerId) {
		this.serverRetailerId = serverRetailerId;
	}

	public String getSalesmanId() {
		return salesmanId;
	}

	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}

	public String getSurveyDate() {
		return surveyDate;
	}

	public void setSurveyDate(String surveyDate) {
		this.surveyDate = surveyDate;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongtitude() {
		return longtitude;
	}

	public void setLongtitude(String longtitude) {
		this.longtitude = longtitude;
	}

	public String getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}

	public String getSurveyTime() {
		return surveyTime;
	}

	public void setSurveyTime(String surveyTime) {
		this.surveyTime = surveyTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSurveyServerId() {
		return surveyServerId;
	}

	public void setSurveyServerId(String surveyServerId) {
		this.surveyServerId = surveyServerId;
	}

	public String getLocationProvider() {
		return locationProvider;
	}

	public void setLocationProvider(String locationProvider) {
		this.locationProvider = locationProvider;
	}

	/**
	 * Static accessor that returns the same value as SURVEY_STATUS_SENT and needs no instance.
	 */
	public static String getSurveyStatusSent() {
		return SURVEY_STATUS_SENT;
	}

}
