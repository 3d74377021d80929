package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.RetailerSegmentDao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is used to parse the Retailer Segment List XML Response from Server.
 * 
 */
public class RetailerSegmentHadler extends DefaultHandler
{
	private ResponseStatus status;
	/**
	 * Created once with the handler and not cleared in startDocument, so reusing the instance for
	 * another document appends to the earlier rows.
	 */
	private List<RetailerSegmentDao> mMasterRetailerSegmentList = new ArrayList<RetailerSegmentDao>();
	
	/**
	 * This is Constructor for RetailerSegmentHadler
	 */
	public RetailerSegmentHadler()
	{
		super();
	}
	
	/**
	 * Get the start XML Document.
	 */
	@Override
	public void startDocument() throws SAXException
	{
		// A new status for each document, so no earlier status remains.
		status = new ResponseStatus();
		super.startDocument();
	}
	
	/**
	 * Get the event occurs during the Document reading.
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException
	{
		// Stays 0 when code is missing, empty or not a number: code="3" gives 3, while code=""
		// gives 0.
		int statusCode = 0;

		if (localName.equalsIgnoreCase("Sts"))
		{
			// This response uses lowercase "code"; attribute lookup is case-sensitive.
			String responseCode = attributes.getValue("code");
			try
			{
				if (responseCode != null && !responseCode.equals(""))
				{
					statusCode = Integer.parseInt(responseCode);
				}
			} catch (Exception e)
			{

			}
			status.setStatusCode(statusCode);
		} 
		else if(localName.equalsIgnoreCase("retSegList"))
		{
			// Rows are added whatever the status code reported by Sts.
			RetailerSegmentDao	retailerSegmentDao = new RetailerSegmentDao();
			retailerSegmentDao.setRetailerId(attributes.getValue("retId"));
			retailerSegmentDao.setStateId(attributes.getValue("stID"));
			retailerSegmentDao.setSegmentId(attributes.getValue("segId"));
			// relId is stored as the retailer class id, and stID as the state id.
			retailerSegmentDao.setRetailerClassId(attributes.getValue("relId"));
			
			mMasterRetailerSegmentList.add(retailerSegmentDao);
		}
		
		super.startElement(uri, localName, qName, attributes);
	}
	
	/**
	 * Get the end event of the Document during reading.
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException
	{
		super.endElement(uri, localName, qName);
	}

	/**
	 * Get the end XML Document.
	 */
	@Override
	public void endDocument() throws SAXException
	{
		super.endDocument();
	}
	
	/**
	 * This is the getter method for XML status of Retailer Segment Data
	 * 
	 * @return Retailer Segment Status
	 */
	public ResponseStatus getStatusCode()
	{
		return status;
	}

	/**
	 * This is the getter method for Master Retailer Segment List
	 * 
	 * @return Server Retailer Segment List
	 */
	public List<RetailerSegmentDao> getMasterRetailerSegment()
	{
		return mMasterRetailerSegmentList;
	}
}
