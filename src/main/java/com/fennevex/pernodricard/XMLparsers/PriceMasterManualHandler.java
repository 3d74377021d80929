/*
 * SAX handler that parses a price master response: an Sts element supplies the status code, and
 * each PrcMtr element becomes a PriceMaster. Its fields, including the last-updated status from
 * lstUpdtSts, are copied as attribute strings. startDocument makes a fresh ResponseStatus, and
 * startElement populates it and the list. The getters return both after parsing.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.PriceMaster;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PriceMasterManualHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<PriceMaster> mPriceMasterList;
	
	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}
    @Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		// A Code such as "7" yields 7 and skips list creation. A missing, blank or non-numeric
		// Code stays 0.
		int statusCode = 0;
		if (localName.equalsIgnoreCase("Sts")) {
			String stsCode = attributes.getValue("Code");
			if(stsCode != null)
			{
				try
				{
					if(!stsCode.equals(""))
					statusCode = Integer.parseInt(stsCode);
				}catch(Exception e)
				{
				}
			}
			status.setStatusCode(statusCode);
			if(statusCode == 0)
				mPriceMasterList = new ArrayList<PriceMaster>();
		}
		else if(localName.equalsIgnoreCase("PrcMtr"))
		{
			// Appends to the list made by the last Sts whose code resolved to 0, so entries seen
			// before a second such Sts are dropped.
			PriceMaster priceMaster = new PriceMaster();
			priceMaster.setPriceId(attributes.getValue("prcId"));
			priceMaster.setItemId(attributes.getValue("itmId"));
			priceMaster.setPriceMRP(attributes.getValue("mrp"));
			priceMaster.setPriceDP(attributes.getValue("dp"));
			priceMaster.setStartDate(attributes.getValue("sdt"));
			priceMaster.setEndDate(attributes.getValue("edt"));
			priceMaster.setStatus(attributes.getValue("sts"));
			priceMaster.setLastUpdatedStatus(attributes.getValue("lstUpdtSts"));
			mPriceMasterList.add(priceMaster);
			
		}
		super.startElement(uri, localName, name, attributes);
	}
	
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}
	
	public ResponseStatus getStatus()
	{
		return status;
	}
	
	public List<PriceMaster> getPriceList()
	{
		return mPriceMasterList;
	}
}
