/*
 * Holds one file category's id, description, status and last-update status as strings that stay
 * null until their setters run. The getters return exactly what was set, with no checks.
 */
package com.fennevex.pernodricard.dao;

public class FileCategoryDAO {
	private String fCatId;
	private String fCatDesc;
	private String sts;
	private String lstUpdtSts;

	public String getfCatId() {
		return fCatId;
	}

	public void setfCatId(String fCatId) {
		this.fCatId = fCatId;
	}

	public String getfCatDesc() {
		return fCatDesc;
	}

	public void setfCatDesc(String fCatDesc) {
		this.fCatDesc = fCatDesc;
	}

	public String getSts() {
		return sts;
	}

	public void setSts(String sts) {
		this.sts = sts;
	}

	public String getLstUpdtSts() {
		return lstUpdtSts;
	}

	public void setLstUpdtSts(String lstUpdtSts) {
		this.lstUpdtSts = lstUpdtSts;
	}

}
