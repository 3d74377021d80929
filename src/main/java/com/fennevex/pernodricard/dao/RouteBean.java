package com.fennevex.pernodricard.dao;

/**
 * One route of the salesman. Every field is null until its setter runs.
 */
public class RouteBean {

	private String salesmanId;
	private String routeId;
	private String name;
	private String date;

	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}

	public String getRouteId() {
		return routeId;
	}

	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
