package com.fennevex.pernodricard.XMLparsers;

import android.text.Html;

import com.fennevex.pernodricard.dao.PoQrCodeDetailDao;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.RetailerBean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is used to parse the Retailer List XML Response from Server.
 * 
 */
public class RetailerHandler extends DefaultHandler
{
	private ResponseStatus status;
	private List<RetailerBean> mRetailerList;
	private List<PoQrCodeDetailDao> mPoQrCodeList;

	/**
	 * This is Constructor for RetailerHandler
	 */
	public RetailerHandler()
	{
		super();
	}

	/**
	 * Get the start XML Document.
	 */
	@Override
	public void startDocument() throws SAXException
	{
		// A new status for each document, so nothing is carried over from an earlier parse.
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
		// Stays 0 when Code is missing, empty or not a number: Code="5" gives 5, while Code="x"
		// gives 0.
		int statusCode = 0;

		if (localName.equalsIgnoreCase("Sts"))
		{
			// Attribute lookup is case-sensitive; this response uses "Code" with a capital C.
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
			// The retailer list is created only for code 0, so POMaster rows must follow an Sts
			// element with code 0. Until then getRetailerList returns null.
			if (statusCode == 0)
			{
				mRetailerList = new ArrayList<RetailerBean>();
			}
			// The QR code list is recreated on every Sts element, whatever its code. A second Sts
			// element would therefore drop QR rows already collected.
			mPoQrCodeList=new ArrayList<PoQrCodeDetailDao>();
		} 
		else if (localName.equalsIgnoreCase("POMaster"))
		{
			RetailerBean retailer = new RetailerBean();

			retailer.setPoNumber(attributes.getValue("po_number"));
			// outlet_id fills both the retailer id and the server retailer id, so the two start
			// out equal.
			retailer.setRetailerId(attributes.getValue("outlet_id"));
			retailer.setServerRetailerId(attributes.getValue("outlet_id"));
			// Html.fromHtml turns markup and entities into plain text. For example, "A &amp; B"
			// becomes "A & B". State and city names get the same treatment.
			retailer.setName(Html.fromHtml(attributes.getValue("outlet_name"))
					.toString());
			retailer.setOutletCode(attributes.getValue("outlet_code"));
			retailer.setStateId(attributes.getValue("state_id"));
			retailer.setStateName(Html.fromHtml(attributes.getValue("state_name"))
					.toString());
			retailer.setCityId(attributes.getValue("city_id"));
			retailer.setCityName(Html.fromHtml(attributes.getValue("city_name"))
					.toString());
			
			retailer.setBoardSizeId(attributes.getValue("dimension_id"));
			retailer.setBrandId(attributes.getValue("brand_id"));
			retailer.setBrandName(attributes.getValue("brand_name"));
			retailer.setBoardSize(attributes.getValue("board_size"));
			retailer.setBoardTypeId(attributes.getValue("type_id"));
			retailer.setBoardType(attributes.getValue("type"));
			
			// is_installed sets both the brand-installed flag and the all-brands-installed flag.
			retailer.setIsBrandInstalled(attributes.getValue("is_installed"));
			retailer.setIsAllBrandInstalled(attributes.getValue("is_installed"));
			retailer.setGsbImage(attributes.getValue("bs64"));
			
			//Set no data values for other fields
			retailer.setAddress("");
			retailer.setAddress2("");
			retailer.setPhoneNumber("");
			retailer.setPhoneNumber2("");
			retailer.setLocation("");
			retailer.setProvider("");
			retailer.setLatitude("");
			retailer.setLongitude("");
			retailer.setPincode("");
			retailer.setContactPersonName("");
			retailer.setContactPersonPhoneNumber("");
			retailer.setContactPersonName2("");
			retailer.setContactPersonPhoneNumber2("");
			retailer.setStatus("A");
			retailer.setEmail("");
			retailer.setLandline("");
			retailer.setSurveyStatus("");
			retailer.setRetailerChannelId("");
			retailer.setRetailerChannelName("");
			retailer.setRetailerClassId("");
			retailer.setRetailerClassName("");
			retailer.setRetailerVisitType("");
			retailer.setRetailerRegionId("");
			retailer.setRetailerRegionName("");
			retailer.setRetailerZoneId("");
			retailer.setRetailerZoneName("");
			retailer.setRetailerInformation("");
			retailer.setRetailerCampaignType("");
			retailer.setRetailerMGBType("");
			retailer.setRetailerShelvesVisible("");
			retailer.setVisibilityDetail("");
			retailer.setRetailerIsSaleInSales("");
			retailer.setRetailerVisitStatus("");
			retailer.setRetailerVisitDate("");
			
			mRetailerList.add(retailer);
			
		}
		else if (localName.equalsIgnoreCase("QrCode"))
		{
			PoQrCodeDetailDao	poQrCode = new PoQrCodeDetailDao();
			
			poQrCode.setPoNumber(attributes.getValue("po_number"));
			poQrCode.setQrCode(attributes.getValue("qr_code"));
			poQrCode.setUsed(attributes.getValue("used"));
			
			// QR rows share only po_number with POMaster rows; this handler does not link the two
			// lists.
			mPoQrCodeList.add(poQrCode);
			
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
		// Nothing is done at element end; all data comes from attributes in startElement.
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
	 * This is the getter method for XML status of Retailer Master Details
	 * 
	 * @return Retailer Status
	 */
	public ResponseStatus getStatus()
	{
		return status;
	}

	/**
	 * This is the getter method for mRetailerList List Details
	 * 
	 * @return Retailer List
	 */
	public List<RetailerBean> getRetailerList()
	{
		return mRetailerList;
	}
	
	/**
	 * This is the getter method for mPoQRCodeList List Details
	 * 
	 * @return Po QR Code List
	 */
	public List<PoQrCodeDetailDao> getQRCodeDetailList()
	{
		return mPoQrCodeList;
	}
}
