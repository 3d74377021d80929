/*
 * Small working stand-in for the ZBar Android library (net.sourceforge.zbar), which no registry
 * serves. Written from this project's caller (ui/QRCodeScanningActivity): only the members it
 * uses. The decoding itself is done by ZXing (com.google.zxing:core).
 */
package net.sourceforge.zbar;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The codes found by the last scan.
 */
public class SymbolSet implements Iterable<Symbol> {

	private final List<Symbol> symbols;

	SymbolSet(List<Symbol> symbols) {
		this.symbols = Collections.unmodifiableList(symbols);
	}

	@Override
	public Iterator<Symbol> iterator() {
		return symbols.iterator();
	}
}
