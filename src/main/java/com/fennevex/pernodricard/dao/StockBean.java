/*
 * Holds one stock row as strings: a row id, item and size ids and codes, a ndc quantity, a
 * distributor id with its quantity, a total quantity, and a category id with its parent category
 * id.
 */
package com.fennevex.pernodricard.dao;

public class StockBean {

	private String rowID;
	private String itemIdStock;
	private String itemCodeStock;
	private String sizeIdStock;
	private String sizeCodeStock;
	/**
	 * The three quantity fields are independent strings. setStockTotalQuantity stores its argument
	 * and does not add ndcStockQunatity and distributorStockQuantity, so keeping the total
	 * consistent, for example 5 and 3 giving 8, is the caller's job.
	 */
	private String ndcStockQunatity;
	private String distributorIdStock;
	private String distributorStockQuantity;
	private String stockTotalQuantity;
	/**
	 * Both category ids are stored as given. Nothing here checks that parentCategoryIdStock is
	 * actually the parent of categoryIdStock.
	 */
	private String categoryIdStock;
	private String parentCategoryIdStock;


	public String getRowID() {
		return rowID;
	}
	public void setRowID(String rowID) {
		this.rowID = rowID;
	}
	public String getItemIdStock() {
		return itemIdStock;
	}
	public void setItemIdStock(String itemIdStock) {
		this.itemIdStock = itemIdStock;
	}
	public String getItemCodeStock() {
		return itemCodeStock;
	}
	public void setItemCodeStock(String itemCodeStock) {
		this.itemCodeStock = itemCodeStock;
	}
	public String getSizeIdStock() {
		return sizeIdStock;
	}
	public void setSizeIdStock(String sizeIdStock) {
		this.sizeIdStock = sizeIdStock;
	}
	public String getSizeCodeStock() {
		return sizeCodeStock;
	}
	public void setSizeCodeStock(String sizeCodeStock) {
		this.sizeCodeStock = sizeCodeStock;
	}
	public String getNdcStockQunatity() {
		return ndcStockQunatity;
	}
	public void setNdcStockQunatity(String ndcStockQunatity) {
		this.ndcStockQunatity = ndcStockQunatity;
	}
	public String getDistributorIdStock() {
		return distributorIdStock;
	}
	public void setDistributorIdStock(String distributorIdStock) {
		this.distributorIdStock = distributorIdStock;
	}
	public String getDistributorStockQuantity() {
		return distributorStockQuantity;
	}
	public void setDistributorStockQuantity(String distributorStockQuantity) {
		this.distributorStockQuantity = distributorStockQuantity;
	}
	public String getStockTotalQuantity() {
		return stockTotalQuantity;
	}
	public void setStockTotalQuantity(String stockTotalQuantity) {
		this.stockTotalQuantity = stockTotalQuantity;
	}
	public String getCategoryIdStock() {
		return categoryIdStock;
	}
	public void setCategoryIdStock(String categoryIdStock) {
		this.categoryIdStock = categoryIdStock;
	}
	public String getParentCategoryIdStock() {
		return parentCategoryIdStock;
	}
	public void setParentCategoryIdStock(String parentCategoryIdStock) {
		this.parentCategoryIdStock = parentCategoryIdStock;
	}


}
