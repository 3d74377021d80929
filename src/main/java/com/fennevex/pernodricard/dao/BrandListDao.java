package com.fennevex.pernodricard.dao;

/**
 * Holder for one brand. All values are Strings and nothing is validated on set.
 */
public class BrandListDao {

	/**
	 * Brand type codes. brandType is a plain String and its setter accepts any value.
	 */
	public static final String BRAND_TYPE_SPEED_RAIL = "S";
	public static final String BRAND_TYPE_GSB = "G";
	
	/**
	 * @return the heightWidth
	 */
	public String getHeightWidth() {
		return heightWidth;
	}
	/**
	 * @param heightWidth the heightWidth to set
	 */
	public void setHeightWidth(String heightWidth) {
		this.heightWidth = heightWidth;
	}
	private String heightWidth;
	
	private String brandType;
	/**
	 * @return the brandType
	 */
	public String getBrandType() {
		return brandType;
	}
	/**
	 * @param brandType the brandType to set
	 */
	public void setBrandType(String brandType) {
		this.brandType = brandType;
	}
	private String brandId;
	/**
	 * @return the brandId
	 */
	public String getBrandId() {
		return brandId;
	}
	/**
	 * @param brandId the brandId to set
	 */
	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}
	/**
	 * @return the brandName
	 */
	public String getBrandName() {
		return brandName;
	}
	/**
	 * @param brandName the brandName to set
	 */
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	private String brandName;

	/**
	 * Brand Code
	 */
	private String BrandCode;

	/**
	 * @return the brandCode
	 */
	public String getBrandCode() {
		return BrandCode;
	}

	/**
	 * @param brandCode
	 *            the brandCode to set
	 */
	public void setBrandCode(String brandCode) {
		// No this is needed because the parameter brandCode differs in case from the field
		// BrandCode.
		BrandCode = brandCode;
	}

	/**
	 * Brand Status
	 */
	private String BrandStatus;

	/**
	 * @return the brandStatus
	 */
	public String getBrandStatus() {
		return BrandStatus;
	}

	/**
	 * @param brandStatus
	 *            the brandStatus to set
	 */
	public void setBrandStatus(String brandStatus) {
		// No this is needed because the parameter brandStatus differs in case from the field
		// BrandStatus.
		BrandStatus = brandStatus;
	}

}
