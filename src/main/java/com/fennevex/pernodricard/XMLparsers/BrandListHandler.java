/*
 * Builds a list of brand records from a brand list response with SAX. The list is created once in
 * the constructor. Each Brand element appends a record with its id, name, code, status and type
 * strings, whatever the Sts code is, and the Sts code is kept separately in the status. Because
 * startDocument resets only the status, parsing twice with one handler appends the second
 * response's brands after the first.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.BrandListDao;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BrandListHandler extends DefaultHandler {
	private ResponseStatus status;
	private List<BrandListDao> mMasterBrandList;

	public BrandListHandler() {
		// The list is created here rather than on Sts, so it is empty, not null, when the response
		// has no Brand elements.
		mMasterBrandList = new ArrayList<BrandListDao>();
	}

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {
			String strStsCode = null;
			int mStsCode = 0;
			strStsCode = attributes.getValue("code");
			try {
				if (strStsCode != null) {
					// A missing, empty or unparseable code leaves 0.
					if (!strStsCode.equals(""))
						mStsCode = Integer.parseInt(strStsCode);
				}
			} catch (Exception e) {
			}
			status.setStatusCode(mStsCode);
		} else if (localName.equalsIgnoreCase("Brand")) {
			BrandListDao mBrandListDao = new BrandListDao();
			mBrandListDao.setBrandId(attributes.getValue("brId"));
			mBrandListDao.setBrandName(attributes.getValue("brNm"));
			mBrandListDao.setBrandCode(attributes.getValue("brCd"));
			mBrandListDao.setBrandStatus(attributes.getValue("sts"));
			mBrandListDao.setBrandType(attributes.getValue("brType"));
			mMasterBrandList.add(mBrandListDao);
		}
		super.startElement(uri, localName, qName, attributes);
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

	public ResponseStatus getStatusCode() {
		return status;
	}

	public List<BrandListDao> getMasterBrandList() {
		return mMasterBrandList;
	}

}
