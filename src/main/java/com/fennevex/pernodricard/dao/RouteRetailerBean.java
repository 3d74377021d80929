package com.fennevex.pernodricard.dao;

/**
 * One link between a route and a retailer on it. Every field is null until its setter runs.
 */
public class RouteRetailerBean {

	private String retailerId;
	private String routeId;

	public String getRetailerId() {
		return retailerId;
	}

	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}

	public String getRouteId() {
		return routeId;
	}

	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}
}
