package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.SalesReortingDao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is used to parse the Sales Reporting List XML Response from Server.
 * 
 */
public class SalesReportingHandler extends DefaultHandler
{
	private ResponseStatus status;
	/**
	 * Created once with the handler and not cleared in startDocument, so a second parse with the
	 * same instance appends to the first list.
	 */
	private List<SalesReortingDao> mMasterSalesReortingList = new ArrayList<SalesReortingDao>();
	
	/**
	 * This is Constructor for SalesReportingHandler
	 */
	public SalesReportingHandler()
	{
		super();
	}

	/**
	 * Get the start XML Document.
	 */
	@Override
	public void startDocument() throws SAXException
	{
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
		// Stays 0 when code is missing, empty or not a number: code="2" gives 2, while code="abc"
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
			else if(localName.equalsIgnoreCase("Sal"))
			{
				// Rows are added whatever the status code, so a non-zero code does not leave the
				// list empty.
				SalesReortingDao salesReortingDao = new SalesReortingDao();
				
				salesReortingDao.setSalesReportingId(attributes.getValue("salId"));
				salesReortingDao.setSalesReportingName(attributes.getValue("salNm"));
				
				mMasterSalesReortingList.add(salesReortingDao);
				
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
	 * This is the getter method for XML status of Sales Reporting
	 * 
	 * @return Sales Reporting Status
	 */
	public ResponseStatus getStatusCode()
	{
		return status;
	}

	/**
	 * This is the getter method for Master Sales Reporting List
	 * 
	 * @return Sales Reporting List
	 */
	public List<SalesReortingDao> getMasterSalesReortingList()
	{
		return mMasterSalesReortingList;
	}
	
	
}
