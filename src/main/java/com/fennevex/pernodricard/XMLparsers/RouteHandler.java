package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.RouteBean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is used to parse the Route List XML Response from Server.
 * 
 */
public class RouteHandler extends DefaultHandler
{
	private ResponseStatus status;
	private List<RouteBean> mRouteList;

	/**
	 * This is Constructor for RouteHandler
	 */
	public RouteHandler()
	{
		super();
	}

	/**
	 * Get the start XML Document.
	 */
	@Override
	public void startDocument() throws SAXException
	{
		// A new status for each document.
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
		// Stays 0 when Code is missing, empty or not a number: Code="6" gives 6, while Code=""
		// gives 0.
		int statusCode = 0;

		if (localName.equalsIgnoreCase("Sts"))
		{
			// This response uses "Code" with a capital C; attribute lookup is case-sensitive.
			String responseCode = attributes.getValue("Code");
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
			// The list is created only for code 0, so Route rows must come after such an Sts
			// element. Otherwise getRouteList returns null.
			if (statusCode == 0)
			{
				mRouteList = new ArrayList<RouteBean>();
			}
		} 
		else if (localName.equalsIgnoreCase("Route"))
		{
			RouteBean route = new RouteBean();
			
			route.setRouteId(attributes.getValue("routeId"));
			route.setName(attributes.getValue("routeNm"));
			// dt is stored as the raw attribute string, with no date parsing here.
			route.setDate(attributes.getValue("dt"));
			
			mRouteList.add(route);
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
	 * This is the getter method for XML status of Route Details
	 * 
	 * @return Route Status
	 */
	public ResponseStatus getStatus()
	{
		return status;
	}

	/**
	 * This is the getter method for route data
	 * 
	 * @return Route List
	 */
	public List<RouteBean> getRouteList()
	{
		return mRouteList;
	}

}
