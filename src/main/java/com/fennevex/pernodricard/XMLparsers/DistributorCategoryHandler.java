package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.DistributorCategoryBean;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the distributor category reply: the Sts code, then one DstCat element per category
 * that a distributor supplies.
 */
public class DistributorCategoryHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<DistributorCategoryBean> mList;

	public DistributorCategoryHandler() {
		super();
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
			String code = attributes.getValue("Code");
			// A missing, empty or non-numeric Code is recorded as 0.
			int statusCode = 0;
			try {
				if (code != null && !code.equals(""))
					statusCode = Integer.parseInt(code);
			} catch (Exception e) {
			}
			status.setStatusCode(statusCode);

			// The list is created by a Sts with code 0, so the rows must follow it.
			if (statusCode == 0) {
				mList = new ArrayList<DistributorCategoryBean>();
			}
		} else if (localName.equalsIgnoreCase("DstCat")) {
			DistributorCategoryBean bean = new DistributorCategoryBean();
			bean.setDistributorId(attributes.getValue("dstId"));
			bean.setCategoryId(attributes.getValue("catId"));
			bean.setParentCatId(attributes.getValue("parentID"));
			mList.add(bean);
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

	public ResponseStatus getStatus() {
		return status;
	}

	/**
	 * Null until a Sts with code 0 has been parsed.
	 */
	public List<DistributorCategoryBean> getDistributorCategoryList() {
		return mList;
	}
}
