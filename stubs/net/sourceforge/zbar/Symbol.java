/*
 * Small working stand-in for the ZBar Android library (net.sourceforge.zbar), which no registry
 * serves. Written from this project's caller (ui/QRCodeScanningActivity): only the members it
 * uses. The decoding itself is done by ZXing (com.google.zxing:core).
 */
package net.sourceforge.zbar;

/**
 * One code found in a scanned image.
 */
public class Symbol {

	private final String data;

	Symbol(String data) {
		this.data = data;
	}

	/**
	 * The text the code holds.
	 */
	public String getData() {
		return data;
	}
}
