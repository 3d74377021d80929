package com.fennevex.pernodricard.dao;

public class CampaignElementDao {

	private String campaignId;
	private String campaignGroupId;
	private String campaignGroupName;
	private String elementId;
	private String elementName;
	private String elementImage;
	private String elementText;

	public String getCampaignId() {
		return campaignId;
	}

	public void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}

	public String getCampaignGroupId() {
		return campaignGroupId;
	}

	public void setCampaignGroupId(String campaignGroupId) {
		this.campaignGroupId = campaignGroupId;
	}

	public String getCampaignGroupName() {
		return campaignGroupName;
	}

	public void setCampaignGroupName(String campaignGroupName) {
		this.campaignGroupName = campaignGroupName;
	}

	public String getElementId() {
		return elementId;
	}

	public void setElementId(String elementId) {
		this.elementId = elementId;
	}

	public String getElementName() {
		return elementName;
	}

	public void setElementName(String elementName) {
		this.elementName = elementName;
	}

	public String getElementImage() {
		return elementImage;
	}

	public void setElementImage(String elementImage) {
		this.elementImage = elementImage;
	}

	public String getElementText() {
		return elementText;
	}

	public void setElementText(String elementText) {
		this.elementText = elementText;
	}

}
