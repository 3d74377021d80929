package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.RouteRetailerBean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is used to parse the Route Retailer List XML Response from Server.
 * 
 */
public class RouteRetailerHandler extends DefaultHandler
{
	private ResponseStatus status;
	private List<RouteRetailerBean> mRouteRetailerList;

	/**
	 * This is Constructor for RouteRetailerHandler
	 */
	public RouteRetailerHandler()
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
		// Stays 0 when Code is missing, empty or not a number: Code="8" gives 8, while Code="x"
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
			// The list is created only for code 0, so RouteRet rows must follow such an Sts
			// element. Until then getRouteRetailerList returns null.
			if (statusCode == 0)
			{
				mRouteRetailerList = new ArrayList<RouteRetailerBean>();
			}
		} 
		else if (localName.equalsIgnoreCase("RouteRet"))
		{
			RouteRetailerBean routeRetailer = new RouteRetailerBean();
			
			// Each row is one route and retailer pair. A retailer on several routes gives several
			// rows, and duplicates are kept.
			routeRetailer.setRouteId(attributes.getValue("routeId"));
			routeRetailer.setRetailerId(attributes.getValue("retId"));
			
			mRouteRetailerList.add(routeRetailer);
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
	 * This is the getter method for XML status of Route Retailer Details
	 * 
	 * @return Route Retailer Status
	 */
	public ResponseStatus getStatus()
	{
		return status;
	}

	/**
	 * This is the getter method for route retailer list data
	 * 
	 * @return Route Retailer List
	 */
	public List<RouteRetailerBean> getRouteRetailerList()
	{
		return mRouteRetailerList;
	}
	
}
