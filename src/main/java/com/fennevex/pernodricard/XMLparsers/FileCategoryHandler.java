/*
 * Reads file categories from an XML response. An Sts element sets the ResponseStatus code and,
 * only when that code is 0, creates the list that each following FileCat element is added to as a
 * FileCategoryDAO. The status object is created anew in startDocument; the list stays null when
 * the code is not 0 or no Sts element appears.
 */
package com.fennevex.pernodricard.XMLparsers;

import android.text.Html;

import com.fennevex.pernodricard.dao.FileCategoryDAO;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FileCategoryHandler extends DefaultHandler {

	private List<FileCategoryDAO> mFileCategoryList;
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
			// Stays 0 when Code is absent or empty; a non-numeric value is printed through
			// printStackTrace and also leaves 0.
			int status_code = 0;
			if (code != null) {
				try {
					if (!code.equals("")) {
						status_code = Integer.parseInt(code);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			status.setStatusCode(status_code);
			if (status_code == 0) {
				mFileCategoryList = new ArrayList<FileCategoryDAO>();
			}
		} else if (localName.equalsIgnoreCase("FileCat")) {
			FileCategoryDAO dao = new FileCategoryDAO();
			dao.setfCatId(atts.getValue("fcatId"));
			// Html.fromHtml decodes entities and drops tags, so plain text is stored; for example
			// "&amp;" becomes "&".
			dao.setfCatDesc(Html.fromHtml(atts.getValue("fcatdesc")).toString());
			// sts and lstUpdtSts are copied as raw strings and are null when the attribute is
			// absent.
			dao.setSts(atts.getValue("sts"));
			dao.setLstUpdtSts(atts.getValue("lstUpdtSts"));
			mFileCategoryList.add(dao);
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

	public List<FileCategoryDAO> getFileCategoryList() {
		return mFileCategoryList;
	}
}
