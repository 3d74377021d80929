/*
 * SAX handler that reads the response status from an Sts element and maps every PrcMtr element to
 * a PriceMaster. Each PriceMaster gets price id, item id, MRP, DP, start and end dates and status,
 * all kept as raw attribute strings. startDocument creates the ResponseStatus, and startElement
 * fills it and grows the list. getStatus and getPriceList return them after the parse.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.PriceMaster;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PriceMasterHandler extends DefaultHandler {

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
		// Falls back to 0 when Code is absent, empty or not an integer, so such a response is
		// handled like code 0 and gets a new list.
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
			PriceMaster priceMaster = new PriceMaster();
			priceMaster.setPriceId(attributes.getValue("prcId"));
			priceMaster.setItemId(attributes.getValue("itmId"));
			priceMaster.setPriceMRP(attributes.getValue("mrp"));
			priceMaster.setPriceDP(attributes.getValue("dp"));
			priceMaster.setStartDate(attributes.getValue("sdt"));
			priceMaster.setEndDate(attributes.getValue("edt"));
			priceMaster.setStatus(attributes.getValue("sts"));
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
	
	/**
	 * Null until an Sts with code 0 is seen. startDocument does not reset it.
	 */
	public List<PriceMaster> getPriceList()
	{
		return mPriceMasterList;
	}
}
