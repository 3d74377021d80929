/*
 * Small working stand-in for the ZBar Android library (net.sourceforge.zbar), which no registry
 * serves. Written from this project's caller (ui/QRCodeScanningActivity): only the members it
 * uses. The decoding itself is done by ZXing (com.google.zxing:core).
 */
package net.sourceforge.zbar;

/**
 * Names of the scanner settings that ImageScanner.setConfig takes.
 */
public class Config {

	/** Scan every n-th column; 0 turns scanning across the image off. */
	public static final int X_DENSITY = 1;
	/** Scan every n-th row; 0 turns scanning down the image off. */
	public static final int Y_DENSITY = 2;

	private Config() {
	}
}
