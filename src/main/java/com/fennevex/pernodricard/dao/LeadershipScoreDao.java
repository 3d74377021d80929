package com.fennevex.pernodricard.dao;

/**
 * One salesman on the leadership board: name, image and points. Every field is null until its
 * setter runs.
 */
public class LeadershipScoreDao {

	private String salesmanId;
	private String salesmanName;
	private String salesmanImage;
	private String salesmanPoints;

	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}

	public String getSalesmanName() {
		return salesmanName;
	}

	public void setSalesmanName(String salesmanName) {
		this.salesmanName = salesmanName;
	}

	public String getSalesmanImage() {
		return salesmanImage;
	}

	public void setSalesmanImage(String salesmanImage) {
		this.salesmanImage = salesmanImage;
	}

	public String getSalesmanPoints() {
		return salesmanPoints;
	}

	public void setSalesmanPoints(String salesmanPoints) {
		this.salesmanPoints = salesmanPoints;
	}
}
