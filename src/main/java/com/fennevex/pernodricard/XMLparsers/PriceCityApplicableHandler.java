/*
 * SAX handler that records the status code of an Sts element and collects each PrcCityApp element
 * into a PriceCityApplicable carrying the city id and price type. startDocument replaces the
 * ResponseStatus, and startElement fills it and appends entries. getStatus and
 * getPriceCityApplicableList expose the results once parsing ends.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.PriceCityApplicable;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PriceCityApplicableHandler extends DefaultHandler{

	private ResponseStatus status;
	private List<PriceCityApplicable> mPriceCityApplicableList;
	
	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}
    
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		// A missing, blank or unparsable Code leaves this at 0. Code="2" gives 2, and no list is
		// made.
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
				mPriceCityApplicableList = new ArrayList<PriceCityApplicable>();
		}
		else if(localName.equalsIgnoreCase("PrcCityApp"))
		{
			// Relies on an earlier Sts, whose code resolved to 0, having created the list.
			// Attributes absent from the element arrive as null.
			PriceCityApplicable PriceApplicable = new PriceCityApplicable();
			PriceApplicable.setCityId(attributes.getValue("cityId"));
			PriceApplicable.setPriceType(attributes.getValue("prcType"));
			mPriceCityApplicableList.add(PriceApplicable);
			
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
	
	public List<PriceCityApplicable> getPriceCityApplicableList()
	{
		return mPriceCityApplicableList;
	}
}
