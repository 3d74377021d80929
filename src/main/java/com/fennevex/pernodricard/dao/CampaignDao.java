package com.fennevex.pernodricard.dao;

/**
 * Holder for one campaign. It has a type, party type, date range and region, zone, state, city and
 * retailer class ids, all as Strings.
 */
public class CampaignDao {
	/**
	 * Campaign type values. campaignType is a plain String and is not checked against them.
	 */
	public static final String CAMPAIGN_TYPE_POST = "post";
	public static final String CAMPAIGN_TYPE_SWAG = "swag";
	
	/**
	 * Party type codes are the Strings "1" and "0", not numbers, so compare them with equals.
	 */
	public static final String CAMPAIGN_PARTY_TYPE_RETAILER = "1";
	public static final String CAMPAIGN_PARTY_TYPE_OTHER = "0";
	private String campaignId;

	/**
	 * @return the campaignType
	 */
	public String getCampaignType() {
		return campaignType;
	}

	/**
	 * @param campaignType
	 *            the campaignType to set
	 */
	public void setCampaignType(String campaignType) {
		this.campaignType = campaignType;
	}

	private String campaignType;

	/**
	 * @return the campaignPartyType
	 */
	public String getCampaignPartyType() {
		return campaignPartyType;
	}

	/**
	 * @param campaignPartyType
	 *            the campaignPartyType to set
	 */
	public void setCampaignPartyType(String campaignPartyType) {
		this.campaignPartyType = campaignPartyType;
	}

	/**
	 * @return the campaignRetailerId
	 */
	public String getCampaignRetailerId() {
		return campaignRetailerId;
	}

	/**
	 * @param campaignRetailerId
	 *            the campaignRetailerId to set
	 */
	public void setCampaignRetailerId(String campaignRetailerId) {
		this.campaignRetailerId = campaignRetailerId;
	}

	private String campaignPartyType;
	private String campaignRetailerId;

	/**
	 * @return the campaignId
	 */
	public String getCampaignId() {
		return campaignId;
	}

	/**
	 * @param campaignId
	 *            the campaignId to set
	 */
	public void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}

	/**
	 * @return the campaignName
	 */
	public String getCampaignName() {
		return campaignName;
	}

	/**
	 * @param campaignName
	 *            the campaignName to set
	 */
	public void setCampaignName(String campaignName) {
		this.campaignName = campaignName;
	}

	private String campaignName;
	
	/**
	 * @return the campaignStartDate
	 */
	public String getCampaignStartDate() {
		return campaignStartDate;
	}
	/**
	 * @param campaignStartDate the campaignStartDate to set
	 */
	public void setCampaignStartDate(String campaignStartDate) {
		this.campaignStartDate = campaignStartDate;
	}
	/**
	 * @return the campaignEndDate
	 */
	public String getCampaignEndDate() {
		return campaignEndDate;
	}
	/**
	 * @param campaignEndDate the campaignEndDate to set
	 */
	public void setCampaignEndDate(String campaignEndDate) {
		this.campaignEndDate = campaignEndDate;
	}
	/**
	 * @return the campaignRegionId
	 */
	public String getCampaignRegionId() {
		return campaignRegionId;
	}
	/**
	 * @param campaignRegionId the campaignRegionId to set
	 */
	public void setCampaignRegionId(String campaignRegionId) {
		this.campaignRegionId = campaignRegionId;
	}
	/**
	 * @return the campaignZoneId
	 */
	public String getCampaignZoneId() {
		return campaignZoneId;
	}
	/**
	 * @param campaignZoneId the campaignZoneId to set
	 */
	public void setCampaignZoneId(String campaignZoneId) {
		this.campaignZoneId = campaignZoneId;
	}
	/**
	 * @return the campaignStateId
	 */
	public String getCampaignStateId() {
		return campaignStateId;
	}
	/**
	 * @param campaignStateId the campaignStateId to set
	 */
	public void setCampaignStateId(String campaignStateId) {
		this.campaignStateId = campaignStateId;
	}
	/**
	 * @return the campaignCityId
	 */
	public String getCampaignCityId() {
		return campaignCityId;
	}
	/**
	 * @param campaignCityId the campaignCityId to set
	 */
	public void setCampaignCityId(String campaignCityId) {
		this.campaignCityId = campaignCityId;
	}
	/**
	 * @return the campaignRetailerClassId
	 */
	public String getCampaignRetailerClassId() {
		return campaignRetailerClassId;
	}
	/**
	 * @param campaignRetailerClassId the campaignRetailerClassId to set
	 */
	public void setCampaignRetailerClassId(String campaignRetailerClassId) {
		this.campaignRetailerClassId = campaignRetailerClassId;
	}
	
	/**
	 * Start and end dates are plain Strings. No format and no start-before-end order are enforced
	 * here.
	 */
	private String campaignStartDate;
	private String campaignEndDate;
	private String campaignRegionId;
	private String campaignZoneId;
	private String campaignStateId;
	private String campaignCityId;
	private String campaignRetailerClassId;
	/**
	 * campaignStatus is free text and has no constants in this class.
	 */
	private String campaignStatus;
	/**
	 * @return the campaignStatus
	 */
	public String getCampaignStatus() {
		return campaignStatus;
	}
	/**
	 * @param campaignStatus the campaignStatus to set
	 */
	public void setCampaignStatus(String campaignStatus) {
		this.campaignStatus = campaignStatus;
	}
	
}
