/*
 * Builds a list of item beans from an XML response as a SAX handler. startDocument resets the
 * status. A Sts element sets the status code and creates the item list only for code 0. Each
 * following Itm element is mapped to an ItemBean and appended. getStatus and getItemList expose
 * the results once parsing ends.
 */
package com.fennevex.pernodricard.XMLparsers;

import android.text.Html;

import com.fennevex.pernodricard.dao.ItemBean;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ItemHandler extends DefaultHandler
{

	private ResponseStatus status;
	private List<ItemBean> mItemList;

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
				// Null or empty Code keeps 0. Code="5" yields 5. An unparsable value falls into
				// the empty catch and stays 0, which counts as success below.
				statusCode = statusString == null || statusString.equals("") ? statusCode : Integer
						.parseInt(statusString);
			}
			catch (Exception e)
			{

			}
			status.setStatusCode(statusCode);
			if (statusCode == 0)
			{
				mItemList = new ArrayList<ItemBean>();
			}
		}
		else if (localName.equalsIgnoreCase("Itm"))
		{
			// Itm elements are only collected into the list created by a zero-code Sts element, so
			// that element has to come first in the response.
			ItemBean itemObj = new ItemBean();
			itemObj.setItemId(atts.getValue("itmId"));
			itemObj.setCategoryId(atts.getValue("catId"));
			// Html.fromHtml turns markup and character entities in the name into plain text. For
			// example, "A &amp; B" becomes "A & B".
			itemObj.setName(Html.fromHtml(atts.getValue("itmNm")).toString());
			itemObj.setCode(atts.getValue("itmCode"));
			itemObj.setItemSize(atts.getValue("itmSize"));
			itemObj.setStatus(atts.getValue("sts"));
			itemObj.setLastUpdatedStatus(atts.getValue("lstUpdtSts"));
			itemObj.setParentCatId(atts.getValue("parentID"));
			mItemList.add(itemObj);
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

	public List<ItemBean> getItemList()
	{
		return mItemList;
	}

}
