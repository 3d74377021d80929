/*
 * SAX handler that reads an Sts status code and builds one PromotionDao per Promotion element.
 * Each entry copies id, description, retailer, item id and name, and the start and end dates.
 * startDocument resets the ResponseStatus, and startElement fills it and the list. getStatus and
 * getPromotionList return them once the parse is done.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.PromotionDao;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PromotionHandler extends DefaultHandler{
	private ResponseStatus status;
	/**
	 * Package-private, unlike the status field. Stays null until an Sts element with code 0
	 * arrives.
	 */
	ArrayList<PromotionDao> mPromotionlist;
	@Override
	public void startDocument() throws SAXException 
	{
		status = new ResponseStatus();
		super.startDocument();
	}
    
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		// Missing, empty or non-integer codes leave 0, which also triggers list creation.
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
				mPromotionlist = new ArrayList<PromotionDao>();
		}
		else if(localName.equalsIgnoreCase("Promotion"))
		{
			PromotionDao promotion = new PromotionDao();
			promotion.setProId(attributes.getValue("ProId"));
			promotion.setProDesc(attributes.getValue("ProDesc"));
			promotion.setProRetId(attributes.getValue("ProRetId"));
			promotion.setProItemId(attributes.getValue("ProItmId"));
			promotion.setProItemName(attributes.getValue("ProItmName"));
			promotion.setProStartDate(attributes.getValue("ProStartDate"));
			promotion.setProEndDate(attributes.getValue("ProEndDate"));
			// Status is not taken from the XML. Every parsed promotion starts with an empty
			// string.
			promotion.setProStatus("");
			mPromotionlist.add(promotion);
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
	
	public ArrayList<PromotionDao> getPromotionList()
	{
		return mPromotionlist;
	}
}
