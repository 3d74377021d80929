/*
 * Collects master category margin records from an XML response with SAX. startDocument creates a
 * fresh ResponseStatus. A Sts element sets the status code and, only when it is 0, creates the
 * category list. Each MasCat element after that becomes a MasterCategoryMarginDao appended in
 * document order. getStatusCode and getMasterCategorykList expose the status and list after
 * parsing.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.MasterCategoryMarginDao;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MasterCategoryHandler extends DefaultHandler
{

	private ResponseStatus status;
	private List<MasterCategoryMarginDao> mMasterCategoryList;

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
			// The attribute is read as lowercase "code". Attribute names are matched exactly, so
			// the response must spell it this way for a non-zero code to register.
			String statusString = atts.getValue("code");
			try
			{
				// Missing or empty values give 0. "4" gives 4. Non-numeric text is swallowed and
				// stays 0.
				statusCode = statusString == null || statusString.equals("") ? statusCode : Integer
						.parseInt(statusString);
			}
			catch (Exception e)
			{

			}
			status.setStatusCode(statusCode);
			if (statusCode == 0)
			{
				mMasterCategoryList = new ArrayList<MasterCategoryMarginDao>();
			}
		}
		else if (localName.equalsIgnoreCase("MasCat"))
		{
			// Each MasCat maps mscatId and mstcatNm to the parent category id and name, the two
			// margin attributes to margin id and value, and mastcatSts to status. All are strings,
			// and absent ones are null.
			MasterCategoryMarginDao masterCategoryObj = new MasterCategoryMarginDao();
			masterCategoryObj.setParentCatId(atts.getValue("mscatId"));
			masterCategoryObj.setParentCatName(atts.getValue("mstcatNm"));
			masterCategoryObj.setMarginId(atts.getValue("mstcatMarId"));
			masterCategoryObj.setMarginValue(atts.getValue("mstcatMarVal"));
			masterCategoryObj.setStatus(atts.getValue("mastcatSts"));
			mMasterCategoryList.add(masterCategoryObj);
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
	 * Returns the ResponseStatus object itself, not a numeric code.
	 */
	public ResponseStatus getStatusCode()
	{
		return status;
	}

	/**
	 * Returns the list built during parsing, which stays null on a fresh handler unless a Sts
	 * element with code 0 was parsed.
	 */
	public List<MasterCategoryMarginDao> getMasterCategorykList()
	{
		return mMasterCategoryList;
	}

}
