/*
 * Holds one id-name pair for a height-width option; both strings are null until set, and neither
 * getters nor setters check them.
 */
package com.fennevex.pernodricard.dao;

public class HeightWidthDao {

	private String heightWidthId;
	private String heightWidthName;
	
	public String getHeightWidthId() {
		return heightWidthId;
	}
	public void setHeightWidthId(String heightWidthId) {
		this.heightWidthId = heightWidthId;
	}
	public String getHeightWidthName() {
		return heightWidthName;
	}
	public void setHeightWidthName(String heightWidthName) {
		this.heightWidthName = heightWidthName;
	}
	
}
