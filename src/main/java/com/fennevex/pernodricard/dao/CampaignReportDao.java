package com.fennevex.pernodricard.dao;

public class CampaignReportDao {

	private String retailerId;
	private String retailerName;
	private String campaignId;
	private String visitDone;
	private String campaignScore;

	public String getRetailerId() {
		return retailerId;
	}

	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}

	public String getRetailerName() {
		return retailerName;
	}

	public void setRetailerName(String retailerName) {
		this.retailerName = retailerName;
	}

	public String getCampaignId() {
		return campaignId;
	}

	public void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}

	public String getVisitDone() {
		return visitDone;
	}

	public void setVisitDone(String visitDone) {
		this.visitDone = visitDone;
	}

	public String getCampaignScore() {
		return campaignScore;
	}

	public void setCampaignScore(String campaignScore) {
		this.campaignScore = campaignScore;
	}

}
