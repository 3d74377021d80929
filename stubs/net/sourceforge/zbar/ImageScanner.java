/*
 * Small working stand-in for the ZBar Android library (net.sourceforge.zbar), which no registry
 * serves. Written from this project's caller (ui/QRCodeScanningActivity): only the members it
 * uses. The decoding itself is done by ZXing (com.google.zxing:core).
 */
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the codes (QR and the other formats ZXing reads) in a grey image.
 */
public class ImageScanner {

	private int xDensity = 1;
	private int yDensity = 1;
	private SymbolSet results = new SymbolSet(new ArrayList<Symbol>());

	public ImageScanner() {
	}

	/**
	 * Sets a Config value, for all code types (symbology 0) or one. ZXing reads every pixel, so a
	 * density above 0 only keeps scanning on; 0 turns it off.
	 */
	public void setConfig(int symbology, int config, int value) {
		if (config == Config.X_DENSITY) {
			xDensity = value;
		} else if (config == Config.Y_DENSITY) {
			yDensity = value;
		}
	}

	/**
	 * Scans the image and returns the number of codes found; getResults then holds them. The
	 * first width * height bytes of the image are its grey plane.
	 */
	public int scanImage(Image image) {
		List<Symbol> found = new ArrayList<Symbol>();
		byte[] data = image.getData();
		int width = image.getWidth();
		int height = image.getHeight();
		if (xDensity > 0 && yDensity > 0 && data != null && width > 0 && height > 0
				&& data.length >= width * height) {
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
					width, height, false);
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
			Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
			hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
			MultiFormatReader reader = new MultiFormatReader();
			try {
				Result[] decoded = new GenericMultipleBarcodeReader(reader).decodeMultiple(bitmap, hints);
				for (Result result : decoded) {
					found.add(new Symbol(result.getText()));
				}
			} catch (NotFoundException e) {
				// no code in this frame
			}
		}
		results = new SymbolSet(found);
		return found.size();
	}

	public SymbolSet getResults() {
		return results;
	}
}
