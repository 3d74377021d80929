/*
 * Describes one order line: the ordered item with its price and quantities, an optional free item,
 * the discount applied to it, and a list of per-colour breakdowns held in the nested Color class.
 * All state lives in plain fields whose getters and setters store and return values unchanged.
 * Prices, quantities and ids are Strings while discountType, itemColorType and itemType are ints.
 * The int fields therefore read 0 until set and the String fields read null, apart from the two
 * Color tag fields that start as "". The color list is null until setColor supplies one.
 */
package com.fennevex.pernodricard.dao;

import java.util.List;

public class DistributorOrderDetailsBean {

	private String itemId;
	private String itemName;
	private String itemCode;
	private String itemPrice;
	private String itemTotalPrice;
	private String itemQuantity;

	private String categoryId;

	private String freeItemId;
	private String freeItemName;
	private String freeItemCode;
	private String freeItemTotalQuantity;

	/// discountdetails
	private String discountId;
	private String discountDesc;
	private String userSchemeDesc;
	/**
	 * An int here while DiscountDAO keeps its discount type as a String code such as "1", so
	 * moving a value between the two needs Integer.parseInt or String.valueOf; unset it reads 0,
	 * which none of DiscountDAO's codes use.
	 */
	private int discountType;
	private String discountAmount;
	private String discountPercentage;
	private String discountExNonExType;

	/**
	 * Primitive int, so an unset colour type reads as 0 and cannot be told apart from an explicit
	 * 0.
	 */
	private int itemColorType;
	private String itemColorQuantity; // color applicable qty
	private int itemType;

	private String itemQuantityAccepted; // item qty accepted by salesman

	/**
	 * Kept as text alongside discountAmount and discountPercentage; no method here derives it from
	 * them, it simply holds whatever the setter was given.
	 */
	private String totalDiscountAmount;

	/**
	 * One of two independent status strings, for the line and for its discount; nothing here links
	 * them or restricts their values.
	 */
	private String status;

	private String discountStatus;

	/**
	 * The line's own server id; each Color entry carries a separate field of the same name for its
	 * own record.
	 */
	private String serverOrderDetailsId;

	public String getServerOrderDetailsId() {
		return serverOrderDetailsId;
	}

	public void setServerOrderDetailsId(String serverOrderDetailsId) {
		this.serverOrderDetailsId = serverOrderDetailsId;
	}

	public String getItemQuantityAccepted() {
		return itemQuantityAccepted;
	}

	public void setItemQuantityAccepted(String itemQuantityAccepted) {
		this.itemQuantityAccepted = itemQuantityAccepted;
	}

	public String getDiscountStatus() {
		return discountStatus;
	}

	public void setDiscountStatus(String discountStatus) {
		this.discountStatus = discountStatus;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Null until setColor is called; the getter hands back that same list, so changes made through
	 * it show up in this bean.
	 */
	private List<DistributorOrderDetailsBean.Color> color;

	/**
	 * Static nested, so a Color can be created without an order line instance, e.g. new
	 * DistributorOrderDetailsBean.Color(), and attached later through setColor.
	 */
	public static class Color {

		public String getAcceptedTagId() {
			return acceptedTagId;
		}

		public void setAcceptedTagId(String acceptedTagId) {
			this.acceptedTagId = acceptedTagId;
		}

		public String getAcceptedTagValue() {
			return acceptedTagValue;
		}

		public void setAcceptedTagValue(String acceptedTagValue) {
			this.acceptedTagValue = acceptedTagValue;
		}

		/**
		 * Colour quantity and total price each come paired with an accepted counterpart
		 * (colorQuantityAccepted, colorWiseTotalPriceAccepted), all Strings starting at null and
		 * set independently of one another.
		 */
		private String colorId;
		private String colorCode;
		private String colorQuantity;

		public String getColorWiseTotalPriceAccepted() {
			return colorWiseTotalPriceAccepted;
		}

		public void setColorWiseTotalPriceAccepted(String colorWiseTotalPriceAccepted) {
			this.colorWiseTotalPriceAccepted = colorWiseTotalPriceAccepted;
		}

		private String colorQuantityAccepted; // color wise qty accepted by salesman

		public String getColorQuantityAccepted() {
			return colorQuantityAccepted;
		}

		public void setColorQuantityAccepted(String colorQuantityAccepted) {
			this.colorQuantityAccepted = colorQuantityAccepted;
		}

		private String colorWiseTotalPrice;

		private String colorWiseTotalPriceAccepted;
		/**
		 * Unlike the other Color fields these start as "", so they read back empty rather than
		 * null when never set.
		 */
		private String acceptedTagId = "";
		private String acceptedTagValue = "";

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

		/**
		 * this is serverOrderDetailsId of color
		 */
		private String serverOrderDetailsId;

		/**
		 * this is serverOrderDetailsId of color
		 */
		public String getServerOrderDetailsId() {
			return serverOrderDetailsId;
		}

		/**
		 * this is serverOrderDetailsId of color
		 */
		public void setServerOrderDetailsId(String serverOrderDetailsId) {
			this.serverOrderDetailsId = serverOrderDetailsId;
		}

		public String getColorWiseTotalPrice() {
			return colorWiseTotalPrice;
		}

		public void setColorWiseTotalPrice(String colorWiseTotalPrice) {
			this.colorWiseTotalPrice = colorWiseTotalPrice;
		}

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

	public String getItemPrice() {
		return itemPrice;
	}

	public void setItemPrice(String itemPrice) {
		this.itemPrice = itemPrice;
	}

	public String getItemTotalPrice() {
		return itemTotalPrice;
	}

	public void setItemTotalPrice(String itemTotalPrice) {
		this.itemTotalPrice = itemTotalPrice;
	}

	public String getItemQuantity() {
		return itemQuantity;
	}

	public void setItemQuantity(String itemQuantity) {
		this.itemQuantity = itemQuantity;
	}

	public List<DistributorOrderDetailsBean.Color> getColor() {
		return color;
	}

	public void setColor(List<DistributorOrderDetailsBean.Color> color) {
		this.color = color;
	}

	public int getItemColorType() {
		return itemColorType;
	}

	public void setItemColorType(int itemColorType) {
		this.itemColorType = itemColorType;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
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

	public String getDiscountDesc() {
		return discountDesc;
	}

	public void setDiscountDesc(String discountDesc) {
		this.discountDesc = discountDesc;
	}

	public String getUserSchemeDesc() {
		return userSchemeDesc;
	}

	public void setUserSchemeDesc(String userSchemeDesc) {
		this.userSchemeDesc = userSchemeDesc;
	}

	public int getDiscountType() {
		return discountType;
	}

	public void setDiscountType(int discountType) {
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

	public String getFreeItemName() {
		return freeItemName;
	}

	public void setFreeItemName(String freeItemName) {
		this.freeItemName = freeItemName;
	}

	public String getFreeItemCode() {
		return freeItemCode;
	}

	public void setFreeItemCode(String freeItemCode) {
		this.freeItemCode = freeItemCode;
	}

	public String getFreeItemTotalQuantity() {
		return freeItemTotalQuantity;
	}

	public void setFreeItemTotalQuantity(String freeItemTotalQuantity) {
		this.freeItemTotalQuantity = freeItemTotalQuantity;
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

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getItemColorQuantity() {
		return itemColorQuantity;
	}

	public void setItemColorQuantity(String itemColorQuantity) {
		this.itemColorQuantity = itemColorQuantity;
	}
}
