package com.fennevex.pernodricard.dao;

public class CurrentOrderTempBean {

	private String categoryId;
	private String itemId;
	private String itemName;
	private String itemCode;
	private String totalQuantity;
	private String price;
	private String totalPrice;
	private int type;
	private String retailerId;
	private String reasonType;
	private String commentForSalesRetrun;
	private String colorId;
	private String colorCode;
	private String colorQuantity;
	private String colorType;
	private String colorWiseTotalPrice;
	private String totalColorsOfParticularItem;
	private String priceType;
	private String discountDesc;
	private String freeItemId;
	private String discountId;
	private String userSchemeDesc;
	private String discountType;
	private String discountAmount;
	private String discountPercentage;
	private String freeQuantity;
	private String totalFreeQuantity;
	private String totalDiscountAmount;
	private String discountExNonExType;
	private String sizeIdStock;
	private String sizeCodeStock;
	private String ndcStockQunatity;
	private String distributorStockQuantity;
	private String stockTotalQuantity;
	private String distributorId;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getTotalQuantity() {
		return totalQuantity;
	}

	public void setTotalQuantity(String totalQuantity) {
		this.totalQuantity = totalQuantity;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getRetailerId() {
		return retailerId;
	}

	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}

	public String getReasonType() {
		return reasonType;
	}

	public void setReasonType(String reasonType) {
		this.reasonType = reasonType;
	}

	public String getCommentForSalesRetrun() {
		return commentForSalesRetrun;
	}

	public void setCommentForSalesRetrun(String commentForSalesRetrun) {
		this.commentForSalesRetrun = commentForSalesRetrun;
	}

	public String getColorId() {
		return colorId;
	}

	public void setColorId(String colorId) {
		this.colorId = colorId;
	}

	public String getColorCode() {
		return colorCode;
	}

	public void setColorCode(String colorCode) {
		this.colorCode = colorCode;
	}

	public String getColorQuantity() {
		return colorQuantity;
	}

	public void setColorQuantity(String colorQuantity) {
		this.colorQuantity = colorQuantity;
	}

	public String getColorType() {
		return colorType;
	}

	public void setColorType(String colorType) {
		this.colorType = colorType;
	}

	public String getColorWiseTotalPrice() {
		return colorWiseTotalPrice;
	}

	public void setColorWiseTotalPrice(String colorWiseTotalPrice) {
		this.colorWiseTotalPrice = colorWiseTotalPrice;
	}

	public String getTotalColorsOfParticularItem() {
		return totalColorsOfParticularItem;
	}

	public void setTotalColorsOfParticularItem(String totalColorsOfParticularItem) {
		this.totalColorsOfParticularItem = totalColorsOfParticularItem;
	}

	public String getPriceType() {
		return priceType;
	}

	public void setPriceType(String priceType) {
		this.priceType = priceType;
	}

	public String getDiscountDesc() {
		return discountDesc;
	}

	public void setDiscountDesc(String discountDesc) {
		this.discountDesc = discountDesc;
	}

	public String getFreeItemId() {
		return freeItemId;
	}

	public void setFreeItemId(String freeItemId) {
		this.freeItemId = freeItemId;
	}

	public String getDiscountId() {
		return discountId;
	}

	public void setDiscountId(String discountId) {
		this.discountId = discountId;
	}

	public String getUserSchemeDesc() {
		return userSchemeDesc;
	}

	public void setUserSchemeDesc(String userSchemeDesc) {
		this.userSchemeDesc = userSchemeDesc;
	}

	public String getDiscountType() {
		return discountType;
	}

	public void setDiscountType(String discountType) {
		this.discountType = discountType;
	}

	public String getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}

	public String getDiscountPercentage() {
		return discountPercentage;
	}

	public void setDiscountPercentage(String discountPercentage) {
		this.discountPercentage = discountPercentage;
	}

	public String getFreeQuantity() {
		return freeQuantity;
	}

	public void setFreeQuantity(String freeQuantity) {
		this.freeQuantity = freeQuantity;
	}

	public String getTotalFreeQuantity() {
		return totalFreeQuantity;
	}

	public void setTotalFreeQuantity(String totalFreeQuantity) {
		this.totalFreeQuantity = totalFreeQuantity;
	}

	public String getTotalDiscountAmount() {
		return totalDiscountAmount;
	}

	public void setTotalDiscountAmount(String totalDiscountAmount) {
		this.totalDiscountAmount = totalDiscountAmount;
	}

	public String getDiscountExNonExType() {
		return discountExNonExType;
	}

	public void setDiscountExNonExType(String discountExNonExType) {
		this.discountExNonExType = discountExNonExType;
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

	public String getDistributorId() {
		return distributorId;
	}

	public void setDistributorId(String distributorId) {
		this.distributorId = distributorId;
	}

}
