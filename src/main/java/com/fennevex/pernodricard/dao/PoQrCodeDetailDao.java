/*
 * Holds a PO number, a QR code and a used flag as strings. Each starts as "", and the two
 * constants give the text values intended for the flag.
 */
package com.fennevex.pernodricard.dao;

public class PoQrCodeDetailDao {

	/**
	 * setUsed accepts any string, so these two values are a convention and not enforced.
	 */
	public static final String QR_CODE_IS_INSTALLED = "Yes";
	public static final String QR_CODE_IS_NOT_INSTALLED = "No";
	private String poNumber = "";
	private String qrCode = "";
	private String used = "";

	public String getPoNumber() {
		return poNumber;
	}

	public void setPoNumber(String poNumber) {
		this.poNumber = poNumber;
	}

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public String getUsed() {
		return used;
	}

	public void setUsed(String used) {
		this.used = used;
	}

}
