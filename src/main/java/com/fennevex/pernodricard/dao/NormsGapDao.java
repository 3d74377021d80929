package com.fennevex.pernodricard.dao;

/**
 * One norms gap line for an item. The gap, the date and the norms type are all kept as Strings.
 * Nothing here computes the gap or checks it against the item.
 */
public class NormsGapDao {

	private String date;
	private String normsId;
	private String normsDetailId;
	private String itemId;
	/**
	 * Kept next to itemId and itemCode with no check that the three belong to the same item.
	 */
	private String itemName;
	/**
	 * @return the itemName
	 */
	public String getItemName() {
		return itemName;
	}
	/**
	 * @param itemName the itemName to set
	 */
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	private String itemCode;
	/**
	 * Never derived in this class. It holds whatever text was set, so a numeric reader has to
	 * parse it and handle null.
	 */
	private String gap;
	private String normsType;
	/**
	 * @return the date
	 */
	public String getDate() {
		return date;
	}
	/**
	 * @param date the date to set
	 */
	public void setDate(String date) {
		this.date = date;
	}
	/**
	 * @return the normsId
	 */
	public String getNormsId() {
		return normsId;
	}
	/**
	 * @param normsId the normsId to set
	 */
	public void setNormsId(String normsId) {
		this.normsId = normsId;
	}
	/**
	 * @return the normsDetailId
	 */
	public String getNormsDetailId() {
		return normsDetailId;
	}
	/**
	 * @param normsDetailId the normsDetailId to set
	 */
	public void setNormsDetailId(String normsDetailId) {
		this.normsDetailId = normsDetailId;
	}
	/**
	 * @return the itemId
	 */
	public String getItemId() {
		return itemId;
	}
	/**
	 * @param itemId the itemId to set
	 */
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	/**
	 * @return the itemCode
	 */
	public String getItemCode() {
		return itemCode;
	}
	/**
	 * @param itemCode the itemCode to set
	 */
	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}
	/**
	 * @return the gap
	 */
	public String getGap() {
		return gap;
	}
	/**
	 * @param gap the gap to set
	 */
	public void setGap(String gap) {
		this.gap = gap;
	}
	/**
	 * @return the normsType
	 */
	public String getNormsType() {
		return normsType;
	}
	/**
	 * @param normsType the normsType to set
	 */
	public void setNormsType(String normsType) {
		this.normsType = normsType;
	}
	
}
