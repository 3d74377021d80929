package com.fennevex.pernodricard.dao;

/**
 * One market that a new retailer can be placed in. Every field is null until its setter runs.
 */
public class MarketDao {

	private String marketName;

	public String getMarketName() {
		return marketName;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}
}
