package com.fennevex.pernodricard.dao;

/**
 * One item category that the salesman may sell. Every field is null until its setter runs.
 */
public class SalesmanCategoryBean {

	private String salesmanId;
	private String categoryId;

	public String getSalesmanId() {
		return salesmanId;
	}

	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
}
