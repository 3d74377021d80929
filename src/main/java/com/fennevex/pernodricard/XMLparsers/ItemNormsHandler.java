/*
 * Reads item norm records from an XML response with SAX. startDocument creates a new
 * ResponseStatus. A Sts element stores the parsed status code and, for code 0, starts an empty
 * norms list. Every Norms element after it is copied field by field into an ItemNormsDao and
 * appended. The caller then reads getStatusCode for the status object and getMasterItemNorms for
 * the records.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ItemNormsDao;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ItemNormsHandler extends DefaultHandler 
{
	
	private ResponseStatus status;
	private List<ItemNormsDao> mMasterItemNormsList;
	/******* Event Handlers  *******/
	@Override
	public void startDocument() throws SAXException 
	{
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException 
	{
		
		int statusCode = 0;
		
		if (localName.equalsIgnoreCase("Sts")) 
		{
			// The attribute is read as lowercase "code". Attribute names are matched exactly, so
			// the response must use this spelling or the status stays 0.
			String statusString = atts.getValue("code");
			try
			{
				// Empty or absent values leave 0. Code "1" gives 1. Non-numeric text is swallowed
				// by the empty catch and also leaves 0.
				statusCode = statusString == null || statusString.equals("") ? statusCode : Integer
						.parseInt(statusString);
			}
			catch (Exception e)
			{

			}
			status.setStatusCode(statusCode);
			if (statusCode == 0)
			{
				mMasterItemNormsList = new ArrayList<ItemNormsDao>();
			}
		}
		else if (localName.equalsIgnoreCase("Norms"))
		{
			// One ItemNormsDao is created per Norms element, holding retailer class, item, norm,
			// state, segment and channel values. Any attribute missing from the element is stored
			// as null.
			ItemNormsDao itemNormsObj = new ItemNormsDao();
			itemNormsObj.setNormsId(atts.getValue("NrmID"));
			itemNormsObj.setRetailerClassId(atts.getValue("relID"));
			itemNormsObj.setRetailerClassName(atts.getValue("relDesc"));
			itemNormsObj.setItemId(atts.getValue("itmID"));
			itemNormsObj.setItemCode(atts.getValue("item_code"));
			itemNormsObj.setItemName(atts.getValue("itmName"));
			itemNormsObj.setItemNorms(atts.getValue("norms"));
			itemNormsObj.setItemNormsType(atts.getValue("normType"));
			itemNormsObj.setStateId(atts.getValue("stID"));
			itemNormsObj.setStateName(atts.getValue("stName"));
			itemNormsObj.setSegmentId(atts.getValue("segId"));
			itemNormsObj.setSegmentName(atts.getValue("segName"));
			itemNormsObj.setRetailerChannelId(atts.getValue("channel_id"));
			mMasterItemNormsList.add(itemNormsObj);
		}

		super.startElement(uri, localName, qName, atts);
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException 
	{
		super.endElement(uri, localName, name);
	}
	
	@Override
	public void endDocument() throws SAXException 
	{
		super.endDocument();
	}
	
	/**
	 * Returns the whole ResponseStatus object, not an int, despite the method name.
	 */
	public ResponseStatus getStatusCode() 
	{
		return status;
	}
	
	public List<ItemNormsDao> getMasterItemNorms()
	{
		return mMasterItemNormsList;
	}
	
}
