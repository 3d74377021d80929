/*
 * Opens input streams from a URL, with a 30-second connect and a 60-second read timeout, or from
 * an asset file. Callers must close the returned streams.
 */
package com.fennevex.pernodricard.utility;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadManager {
	Context context;

	public DownloadManager() {
		super();

	}

	public DownloadManager(Context context) {
		super();
		this.context = context;
	}

	public InputStream getFileInputStream(String url) throws IOException {

		String aString;
		aString = url;
		// Only spaces are percent-encoded; for example, a b.pdf becomes a%20b.pdf.
		aString = aString.replaceAll(" ", "%20");
		URL url1 = new URL(aString);
		URLConnection conn = url1.openConnection();
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(60000);
		conn.setDoInput(true);
		conn.connect();
		return conn.getInputStream();
	}
	public InputStream getPropertyDataListXML(String propertyDataFileName) throws IOException {
		// Needs the Context constructor, because the no-argument one leaves context null.
		return context.getAssets().open(propertyDataFileName);
	}
}
