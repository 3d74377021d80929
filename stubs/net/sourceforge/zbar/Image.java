/*
 * Small working stand-in for the ZBar Android library (net.sourceforge.zbar), which no registry
 * serves. Written from this project's caller (ui/QRCodeScanningActivity): only the members it
 * uses. The decoding itself is done by ZXing (com.google.zxing:core).
 */
package net.sourceforge.zbar;

/**
 * A camera frame to scan: its size, its pixel format and its bytes. Only the grey formats are
 * read ("Y800", also called "GREY"); a camera's NV21 preview frame starts with that grey plane,
 * so it can be passed as Y800 as it is.
 */
public class Image {

	private final int width;
	private final int height;
	private byte[] data;

	public Image(int width, int height, String format) {
		if (!"Y800".equals(format) && !"GREY".equals(format)) {
			throw new IllegalArgumentException("Unsupported image format " + format + ", only Y800 is read");
		}
		this.width = width;
		this.height = height;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	int getWidth() {
		return width;
	}

	int getHeight() {
		return height;
	}

	byte[] getData() {
		return data;
	}
}
