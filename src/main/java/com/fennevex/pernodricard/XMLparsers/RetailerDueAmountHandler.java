package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.RetailerDueAmountDao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is used to parse the Retailer DUE Amount XML Response from Server.
 * 
 */
public class RetailerDueAmountHandler extends DefaultHandler
{
	private ResponseStatus status;
	private List<RetailerDueAmountDao> mRetailerDueAmountList;

	/**
	 * This is Constructor for RetailerDueAmountHandler
	 */
	public RetailerDueAmountHandler()
	{
		super();
	}

	@Override
	public void startDocument() throws SAXException
	{
		// A new status for each document, so nothing is carried over from an earlier parse.
		status = new ResponseStatus();
		super.startDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException
	{
		// Stays 0 when the code attribute is missing, empty or not a number: code="7" gives 7,
		// while code="" or code="x" gives 0.
		int statusCode = 0;

		if (localName.equalsIgnoreCase("Sts"))
		{
			// Attribute lookup is case-sensitive; this response uses lowercase "code".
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
			// The list is created only when Sts reports code 0, so RetDue rows must come after
			// such an Sts element; until then the list getter returns null.
			if (statusCode == 0)
			{
				mRetailerDueAmountList = new ArrayList<RetailerDueAmountDao>();
			}
		}
		else if(localName.equalsIgnoreCase("RetDue"))
		{
			RetailerDueAmountDao retailerDueAmount = new RetailerDueAmountDao();
			
			retailerDueAmount.setRetailerId(attributes.getValue("retID"));
			retailerDueAmount.setDueAmount(attributes.getValue("due_amt"));
			
			mRetailerDueAmountList.add(retailerDueAmount);
		}
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException
	{
		// Nothing is done at element end, because every value is read from attributes in
		// startElement.
		super.endElement(uri, localName, qName);
	}

	@Override
	public void endDocument() throws SAXException
	{
		super.endDocument();
	}

	/**
	 * This is the getter method for XML status of Retailer Due Amount List Details
	 * 
	 * @return Retailer Due Amount List Status
	 */
	public ResponseStatus getStatusCode()
	{
		return status;
	}

	/**
	 * This is the getter method for mRetailerDueAmount List Details
	 * 
	 * @return Server Retailer Due Amount Details
	 */
	public List<RetailerDueAmountDao> getmRetailerDueAmountListList()
	{
		return mRetailerDueAmountList;
	}
	
	
}
