package com.fennevex.pernodricard.dao;

public class DistributorLoginBean {

	private String distributorId;

	public String getDistributorId() {
		return distributorId;
	}

	public void setDistributorId(String distributorId) {
		this.distributorId = distributorId;
	}

}
