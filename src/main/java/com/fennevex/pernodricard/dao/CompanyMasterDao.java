package com.fennevex.pernodricard.dao;

/**
 * Holder for one company entry. It has id, name, count, rental, an other-company name and tie-up
 * owner ids, plus a selection flag.
 */
public class CompanyMasterDao {

	private String companyId;
	private String companyName;
	/**
	 * The count is kept as text. The field name starts with a capital C.
	 */
	private String CompanyCount;
	private String companyRental;
	private String othersCompanyName;
	private String tieUpOwnerId;
	private String tieUpOwnerDetailId;
	/**
	 * A package-private flag that defaults to false until setSelected is called.
	 */
	boolean selected;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * @return the companyId
	 */
	public String getCompanyId() {
		return companyId;
	}

	/**
	 * @param companyId
	 *            the companyId to set
	 */
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	/**
	 * @return the companyName
	 */
	public String getCompanyName() {
		return companyName;
	}

	/**
	 * @param companyName
	 *            the companyName to set
	 */
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	/**
	 * @return the companyCount
	 */
	public String getCompanyCount() {
		return CompanyCount;
	}

	/**
	 * @param companyCount
	 *            the companyCount to set
	 */
	public void setCompanyCount(String companyCount) {
		// No this is needed because the parameter companyCount differs in case from the field
		// CompanyCount.
		CompanyCount = companyCount;
	}

	/**
	 * @return the companyRental
	 */
	public String getCompanyRental() {
		return companyRental;
	}

	/**
	 * @param companyRental
	 *            the companyRental to set
	 */
	public void setCompanyRental(String companyRental) {
		this.companyRental = companyRental;
	}

	/**
	 * @return the othersCompanyName
	 */
	public String getOthersCompanyName() {
		return othersCompanyName;
	}

	/**
	 * @param othersCompanyName
	 *            the othersCompanyName to set
	 */
	public void setOthersCompanyName(String othersCompanyName) {
		this.othersCompanyName = othersCompanyName;
	}

	public String getTieUpOwnerId() {

		return tieUpOwnerId;
	}

	public void setTieUpOwnerId(String tieUpOwnerId) {
		this.tieUpOwnerId = tieUpOwnerId;
	}

	public String getTieUpOwnerDetailId() {
		return tieUpOwnerDetailId;
	}

	public void setTieUpOwnerDetailId(String tieUpOwnerDetailId) {
		this.tieUpOwnerDetailId = tieUpOwnerDetailId;
	}
}
