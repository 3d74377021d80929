/*
 * Carries one margin record tied to a parent category as five independent strings; each setter
 * stores its value unchanged and each getter returns it, null until set.
 */
package com.fennevex.pernodricard.dao;

public class MasterCategoryMarginDao {
	private String parentCatId;
	private String parentCatName;
	private String marginId;
	private String marginValue;
	private String status;
	public String getParentCatId() {
		return parentCatId;
	}
	public void setParentCatId(String parentCatId) {
		this.parentCatId = parentCatId;
	}
	public String getParentCatName() {
		return parentCatName;
	}
	public void setParentCatName(String parentCatName) {
		this.parentCatName = parentCatName;
	}
	public String getMarginId() {
		return marginId;
	}
	public void setMarginId(String marginId) {
		this.marginId = marginId;
	}
	/**
	 * The margin value is text, so callers must parse it before any arithmetic; an unset value
	 * reads back as null.
	 */
	public String getMarginValue() {
		return marginValue;
	}
	public void setMarginValue(String marginValue) {
		this.marginValue = marginValue;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	

}
