/*
 * Builds the login result from an XML response via SAX. startDocument creates the status. A Sts
 * element records the code and creates the login bean only for code 0. A Login element then fills
 * that bean with salesman id, name, phone, session id and picture. getStatus and getLoginList
 * return them.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.LoginBean;
import com.fennevex.pernodricard.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LoginHandler extends DefaultHandler
{

	private ResponseStatus status;
	/**
	 * A single bean, not a list, though its getter is named getLoginList.
	 */
	LoginBean mLogin;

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
				// Null or empty Code yields 0. "8" yields 8. A parse error is swallowed, leaving
				// 0.
				statusCode = statusString == null || statusString.equals("") ? statusCode : Integer
						.parseInt(statusString);
			}
			catch (Exception e)
			{

			}
			status.setStatusCode(statusCode);
			if (statusCode == 0)
			{
				mLogin = new LoginBean();
			}
		}
		else if (localName.equalsIgnoreCase("Login"))
		{
			// Fills the bean made by the zero-code Sts element, so that element must precede
			// Login. A repeated Login overwrites the values.
			mLogin.setSalesmanId(atts.getValue("vrId"));
			mLogin.setSalesmanName(atts.getValue("vrName"));
			mLogin.setSalesmanPhoneNumber(atts.getValue("phn"));
			mLogin.setSessionId(atts.getValue("SesId"));
			// The bs64 attribute is stored unchanged as the profile picture string.
			mLogin.setSalesmanProfilePicture(atts.getValue("bs64"));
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

	public LoginBean getLoginList()
	{
		return mLogin;
	}

}
