package com.fennevex.pernodricard.dao;

public class GSBInstallationDao {

	private String app_date;
	private String app_time;
	private String latitude;
	private String longitude;
	private String accuracy;
	private String locationProvider;
	private String retailerId;
	private String status;
	private String brand_id;
	private String board_size;
	private String boardType;
	private String dimension_id;
	private String po_number;
	private String qr_code;
	private String signature_img;
	private String customerName;
	private String customerDesignation;
	private String beforePhotoCount;
	private String afterPhotoCount;
	private String localId;

	public String getApp_date() {
		return app_date;
	}

	public void setApp_date(String app_date) {
		this.app_date = app_date;
	}

	public String getApp_time() {
		return app_time;
	}

	public void setApp_time(String app_time) {
		this.app_time = app_time;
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

	public String getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public String getBoard_size() {
		return board_size;
	}

	public void setBoard_size(String board_size) {
		this.board_size = board_size;
	}

	public String getBoardType() {
		return boardType;
	}

	public void setBoardType(String boardType) {
		this.boardType = boardType;
	}

	public String getDimension_id() {
		return dimension_id;
	}

	public void setDimension_id(String dimension_id) {
		this.dimension_id = dimension_id;
	}

	public String getPo_number() {
		return po_number;
	}

	public void setPo_number(String po_number) {
		this.po_number = po_number;
	}

	public String getQr_code() {
		return qr_code;
	}

	public void setQr_code(String qr_code) {
		this.qr_code = qr_code;
	}

	public String getSignature_img() {
		return signature_img;
	}

	public void setSignature_img(String signature_img) {
		this.signature_img = signature_img;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerDesignation() {
		return customerDesignation;
	}

	public void setCustomerDesignation(String customerDesignation) {
		this.customerDesignation = customerDesignation;
	}

	public String getBeforePhotoCount() {
		return beforePhotoCount;
	}

	public void setBeforePhotoCount(String beforePhotoCount) {
		this.beforePhotoCount = beforePhotoCount;
	}

	public String getAfterPhotoCount() {
		return afterPhotoCount;
	}

	public void setAfterPhotoCount(String afterPhotoCount) {
		this.afterPhotoCount = afterPhotoCount;
	}

	public String getLocalId() {
		return localId;
	}

	public void setLocalId(String localId) {
		this.localId = localId;
	}

}
