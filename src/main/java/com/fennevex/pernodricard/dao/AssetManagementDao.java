package com.fennevex.pernodricard.dao;

/**
 * Holder for one asset-management record. It carries local and server ids, retailer, salesman,
 * location and check-in links, all as Strings.
 */
public class AssetManagementDao {
	/**
	 * Status constants. The status field is a plain String and its setter does not check it
	 * against these values.
	 */
	public static final String ASSET_MGMT_STATUS_NEW = "new";
	public static final String ASSET_MGMT_STATUS_SEND = "send";

	/**
	 * Server-side id, kept apart from the local assetMgmtId so a record can exist before it has a
	 * server id.
	 */
	private String assetMgmtServerId;

	/**
	 * @return the assetMgmtServerId
	 */
	public String getAssetMgmtServerId() {
		return assetMgmtServerId;
	}

	/**
	 * @param assetMgmtServerId
	 *            the assetMgmtServerId to set
	 */
	public void setAssetMgmtServerId(String assetMgmtServerId) {
		this.assetMgmtServerId = assetMgmtServerId;
	}

	private String assetMgmtId;

	/**
	 * @return the assetMgmtId
	 */
	public String getAssetMgmtId() {
		return assetMgmtId;
	}

	/**
	 * @param assetMgmtId
	 *            the assetMgmtId to set
	 */
	public void setAssetMgmtId(String assetMgmtId) {
		this.assetMgmtId = assetMgmtId;
	}

	/**
	 * The photo count is kept as text, so callers must parse it before using it as a number.
	 */
	private String assetPhotoCount;

	/**
	 * @return the assetPhotoCount
	 */
	public String getAssetPhotoCount() {
		return assetPhotoCount;
	}

	/**
	 * @param assetPhotoCount
	 *            the assetPhotoCount to set
	 */
	public void setAssetPhotoCount(String assetPhotoCount) {
		this.assetPhotoCount = assetPhotoCount;
	}

	private String assetTypeId;

	/**
	 * @return the assetTypeId
	 */
	public String getAssetTypeId() {
		return assetTypeId;
	}

	/**
	 * @param assetTypeId
	 *            the assetTypeId to set
	 */
	public void setAssetTypeId(String assetTypeId) {
		this.assetTypeId = assetTypeId;
	}

	/**
	 * @return the assetTypeRadio
	 */
	public String getAssetTypeRadio() {
		return assetTypeRadio;
	}

	/**
	 * @param assetTypeRadio
	 *            the assetTypeRadio to set
	 */
	public void setAssetTypeRadio(String assetTypeRadio) {
		this.assetTypeRadio = assetTypeRadio;
	}

	/**
	 * @return the assetQuantity
	 */
	public String getAssetQuantity() {
		return assetQuantity;
	}

	/**
	 * @param assetQuantity
	 *            the assetQuantity to set
	 */
	public void setAssetQuantity(String assetQuantity) {
		this.assetQuantity = assetQuantity;
	}

	/**
	 * @return the date
	 */
	public String getDate() {
		return date;
	}

	/**
	 * @param date
	 *            the date to set
	 */
	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}

	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * @return the retailerId
	 */
	public String getRetailerId() {
		return retailerId;
	}

	/**
	 * @param retailerId
	 *            the retailerId to set
	 */
	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}

	/**
	 * @return the serverRetailerId
	 */
	public String getServerRetailerId() {
		return serverRetailerId;
	}

	/**
	 * @param serverRetailerId
	 *            the serverRetailerId to set
	 */
	public void setServerRetailerId(String serverRetailerId) {
		this.serverRetailerId = serverRetailerId;
	}

	/**
	 * @return the salesmanId
	 */
	public String getSalesmanId() {
		return salesmanId;
	}

	/**
	 * @param salesmanId
	 *            the salesmanId to set
	 */
	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}

	/**
	 * @return the latitude
	 */
	public String getLatitude() {
		return latitude;
	}

	/**
	 * @param latitude
	 *            the latitude to set
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * @return the longtitude
	 */
	public String getLongtitude() {
		return longtitude;
	}

	/**
	 * @param longtitude
	 *            the longtitude to set
	 */
	public void setLongtitude(String longtitude) {
		this.longtitude = longtitude;
	}

	/**
	 * @return the accuracy
	 */
	public String getAccuracy() {
		return accuracy;
	}

	/**
	 * @param accuracy
	 *            the accuracy to set
	 */
	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * These fields sit after their accessors. All start as null until set.
	 */
	private String assetQuantity;
	private String date;
	private String time;
	private String retailerId;
	private String serverRetailerId;
	private String salesmanId;
	/**
	 * latitude, longtitude and accuracy are Strings, so no range or number format is enforced
	 * here.
	 */
	private String latitude;
	private String locationProvider;

	/**
	 * @return the locationProvider
	 */
	public String getLocationProvider() {
		return locationProvider;
	}

	/**
	 * @param locationProvider
	 *            the locationProvider to set
	 */
	public void setLocationProvider(String locationProvider) {
		this.locationProvider = locationProvider;
	}

	private String longtitude;
	private String accuracy;
	private String status;
	private String assetTypeRadio;
	/**
	 * Local and server check-in ids are kept separately, in the same way as the asset and retailer
	 * ids.
	 */
	private String checkInLocalId;

	/**
	 * @return the checkInLocalId
	 */
	public String getCheckInLocalId() {
		return checkInLocalId;
	}

	/**
	 * @param checkInLocalId
	 *            the checkInLocalId to set
	 */
	public void setCheckInLocalId(String checkInLocalId) {
		this.checkInLocalId = checkInLocalId;
	}

	/**
	 * @return the checkInServerId
	 */
	public String getCheckInServerId() {
		return checkInServerId;
	}

	/**
	 * @param checkInServerId
	 *            the checkInServerId to set
	 */
	public void setCheckInServerId(String checkInServerId) {
		this.checkInServerId = checkInServerId;
	}

	private String checkInServerId;

}
