/*
 * Turns an XML response of item-to-color links into beans through SAX callbacks. The parser calls
 * startDocument first, which creates a fresh ResponseStatus, then startElement once per element in
 * document order. A Sts element records the status code and, only when that code is 0, creates the
 * list that later ItmCol elements append to. After parsing, callers read getStatus and
 * getItemColorList.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ItemColorBean;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ItemColorHandler extends DefaultHandler
{

	private ResponseStatus status;
	private List<ItemColorBean> mItemColorList;

	/*******
	 * Event Handlers
	 *******/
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
			String statusString = atts.getValue("Code");
			try
			{
				// A missing or empty Code leaves 0. Code="2" gives 2. A non-numeric value such as
				// "x" throws NumberFormatException, which the empty catch swallows, so the code
				// stays 0.
				statusCode = statusString == null || statusString.equals("") ? statusCode : Integer
						.parseInt(statusString);
			}
			catch (Exception e)
			{

			}
			status.setStatusCode(statusCode);
			// On a non-zero code the list is not created here, so the list getter returns null on
			// a fresh handler.
			if (statusCode == 0)
			{
				mItemColorList = new ArrayList<ItemColorBean>();
			}
		}
		else if (localName.equalsIgnoreCase("ItmCol"))
		{
			// Each ItmCol becomes one bean, appended in document order. An attribute that is
			// absent comes back as null from getValue.
			ItemColorBean itemColorObj = new ItemColorBean();
			itemColorObj.setItemId(atts.getValue("itmId"));
			itemColorObj.setColorId(atts.getValue("colId"));
			itemColorObj.setLastUpdatedStatus(atts.getValue("lstUpdtSts"));
			mItemColorList.add(itemColorObj);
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

	public ResponseStatus getStatus()
	{
		return status;
	}

	public List<ItemColorBean> getItemColorList()
	{
		return mItemColorList;
	}

}
