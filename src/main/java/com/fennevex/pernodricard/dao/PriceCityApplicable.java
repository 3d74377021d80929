/*
 * Holds four strings for a city's applicable price: city id, price type, last update status and
 * last update date. Nothing is parsed or checked.
 */
package com.fennevex.pernodricard.dao;

public class PriceCityApplicable {

	/**
	 * None of these has an initializer, so each getter returns null until its setter is called.
	 * This differs from the holders here that default to "".
	 */
	private String cityId;
	private String priceType;
	private String lastUpdatedStatus;
	private String lastUpdatedDate;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getPriceType() {
		return priceType;
	}

	public void setPriceType(String priceType) {
		this.priceType = priceType;
	}

	public String getLastUpdatedStatus() {
		return lastUpdatedStatus;
	}

	public void setLastUpdatedStatus(String lastUpdatedStatus) {
		this.lastUpdatedStatus = lastUpdatedStatus;
	}

	public String getLastUpdatedDate() {
		return lastUpdatedDate;
	}

	public void setLastUpdatedDate(String lastUpdatedDate) {
		this.lastUpdatedDate = lastUpdatedDate;
	}

}
