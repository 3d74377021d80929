/*
 * Turns the discount details response into DiscountDetailData entries during a SAX parse.
 * startDocument resets the status. The sts element stores its Code and, for code 0, opens a new
 * list. Each disDtls element then adds an entry with id, type, description, percentage, focId,
 * amount and a single minimum value. getStatus and getDiscountDetailList are read after parsing.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.DiscountDetailData;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class handles the webservice response XML for Discount details.
 * XML is parsed and corresponding tags values are stored in the bean
 *
 */
public class DiscountDetailHandler extends DefaultHandler {
	
	private ResponseStatus status;
	private List<DiscountDetailData> mDiscountDetailList;
	
	public DiscountDetailHandler() {
		super();
	}

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		if(localName.equalsIgnoreCase("sts")){
			String code = attributes.getValue("Code");
        	// An absent, empty or non-numeric Code becomes 0.
        	int statusCode = 0;
        	try {
				if(code != null && !code.equals(""))
					statusCode = Integer.parseInt(code);
			} catch (Exception e) {
			}
        	status.setStatusCode(statusCode);
        	
        	if(statusCode == 0) {
            	mDiscountDetailList = new ArrayList<DiscountDetailData>();
            }
        	
		}else if(localName.equalsIgnoreCase("disDtls")){
			DiscountDetailData discountDetails = new DiscountDetailData();
			
			discountDetails.setDiscountId(attributes.getValue("disId"));
			discountDetails.setDiscountType(attributes.getValue("disType"));
			discountDetails.setDiscountDesc(attributes.getValue("disDesc"));
			discountDetails.setDiscountPercentage(attributes.getValue("disPer"));
			discountDetails.setFocId(attributes.getValue("focId"));
			// Only one minimum is kept. minQty wins when it is not the string 0; otherwise minAmt
			// is used when it is not 0.00; otherwise no minimum is set. For example, minQty="0"
			// with minAmt="250.00" stores 250.00, while minQty="3" stores 3 whatever minAmt is.
			// The test compares text, so a value such as 0.0 counts as non-zero.
			if(!attributes.getValue("minQty").equals("0"))
				discountDetails.setMinimumValue(attributes.getValue("minQty"));
			else if(!attributes.getValue("minAmt").equals("0.00"))
				discountDetails.setMinimumValue(attributes.getValue("minAmt"));
			discountDetails.setDiscountAmount(attributes.getValue("disAmt"));
			
			mDiscountDetailList.add(discountDetails);
		}
		super.startElement(uri, localName, qName, attributes);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
	}
	
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public List<DiscountDetailData> getDiscountDetailList() {
		return mDiscountDetailList;
	}
}
