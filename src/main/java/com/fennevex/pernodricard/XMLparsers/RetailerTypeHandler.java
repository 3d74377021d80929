package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.RetailerTypeDao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is used to parse the Retailer Type XML Response from Server.
 * 
 */
public class RetailerTypeHandler extends DefaultHandler
{
	private ResponseStatus status;
	private List<RetailerTypeDao> mMasterRetailerTypeList;

	/**
	 * This is Constructor for RetailerTypeHandler
	 */
	public RetailerTypeHandler()
	{
		super();
	}

	@Override
	public void startDocument() throws SAXException
	{
		// A new status for each document.
		status = new ResponseStatus();
		super.startDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException
	{
		// Stays 0 when code is missing, empty or not a number: code="9" gives 9, while code="x"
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
			// The list is created only for code 0, so RetCd rows must follow such an Sts element.
			// Until then getMasterRetailerTypeList returns null.
			if (statusCode == 0)
			{
				mMasterRetailerTypeList = new ArrayList<RetailerTypeDao>();
			}
		}
		else if(localName.equalsIgnoreCase("RetCd"))
		{
			RetailerTypeDao retailerType = new RetailerTypeDao();
			
			retailerType.setRetailerTypeId(attributes.getValue("typId"));
			retailerType.setRetailerTypeName(attributes.getValue("typName"));
			
			mMasterRetailerTypeList.add(retailerType);
		}
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException
	{
		// Nothing is done at element end; all values come from attributes.
		super.endElement(uri, localName, qName);
	}

	@Override
	public void endDocument() throws SAXException
	{
		super.endDocument();
	}

	/**
	 * This is the getter method for XML status of Retailer Type List Details
	 * 
	 * @return Retailer Type List Status
	 */
	public ResponseStatus getStatusCode()
	{
		return status;
	}

	/**
	 * This is the getter method for mMasterRetailerTypeList List Details
	 * 
	 * @return Server Retailer Type Details
	 */
	public List<RetailerTypeDao> getMasterRetailerTypeList()
	{
		return mMasterRetailerTypeList;
	}
}
