/*
 * Builds a FileDAO for each Files element of an XML response and gathers them in a list, after an
 * Sts element has set the ResponseStatus code. The list is created only for code 0, so Files
 * elements must come after such an Sts element, and getFileList returns null otherwise. Each
 * record comes from one element's attributes alone; endElement and endDocument only pass the calls
 * on to DefaultHandler.
 */
package com.fennevex.pernodricard.XMLparsers;

import android.text.Html;

import com.fennevex.pernodricard.dao.FileDAO;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FileHandler extends DefaultHandler {

	private List<FileDAO> mFileList;
	private ResponseStatus status;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {
			String code = atts.getValue("Code");
			// A parse failure is printed and leaves the code at 0, the same value as an absent or
			// empty Code attribute.
			int status_code = 0;
			if (code != null) {
				try {
					if (!code.equals(""))
						status_code = Integer.parseInt(code);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			status.setStatusCode(status_code);
			if (status_code == 0) {
				mFileList = new ArrayList<FileDAO>();
			}
		} else if (localName.equalsIgnoreCase("Files")) {
			FileDAO dao = new FileDAO();
			dao.setFileId(atts.getValue("fileId"));
			dao.setfCatId(atts.getValue("fcatId"));
			// The description, name and URL pass through Html.fromHtml, so "&amp;" becomes "&".
			// The id, extension and status fields are stored raw.
			dao.setFileDesc(Html.fromHtml(atts.getValue("fileDesc")).toString());
			dao.setFileName(Html.fromHtml(atts.getValue("fileName")).toString());
			dao.setFileExt(atts.getValue("fileExt"));
			dao.setFileUrl(Html.fromHtml(atts.getValue("fileUrl")).toString());
			dao.setSts(atts.getValue("sts"));
			dao.setLstUpdtSts(atts.getValue("lstUpdtSts"));
			// Elements are appended in document order, so the list keeps the response's ordering.
			mFileList.add(dao);
		}
		super.startElement(namespaceURI, localName, qName, atts);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public List<FileDAO> getFileList() {
		return mFileList;
	}
}
