/*
 * Collects complaint types from a SAX parse of the complaint master response. startDocument
 * recreates the status, but the list is made once in the constructor. Each Complaint element
 * therefore appends a ComplaintTypeDao regardless of the Sts code, and a parse with no Complaint
 * elements still yields an empty list. getStatusCode and getMasterComplaintTypeList return the
 * results.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ComplaintTypeDao;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class handles the webservice response xml.
 * XML is parsed and corresponding tags values are stored in the bean
 *
 */
public class ComplaintTypeHandler extends DefaultHandler {
	    private ResponseStatus status;
	    private List<ComplaintTypeDao> mMasterComplaintList;
	    
	    public ComplaintTypeHandler() {
	    	super ();
	    	// The list is created here rather than in startDocument, so parsing two documents with
	    	// one instance leaves entries from both in the same list.
	    	mMasterComplaintList = new ArrayList<ComplaintTypeDao>();
	    }

	    @Override
	    public void startDocument() throws SAXException {
	    	status = new ResponseStatus();
	    	super.startDocument();
	    }

	    @Override
	    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
	    	if(localName.equalsIgnoreCase("Sts")){
	    		String code = attributes.getValue("code");
	    		// A missing, empty or non-numeric code becomes 0.
	    		int statusCode = 0;
	        	try {
					if(code != null && !code.equals(""))
						statusCode = Integer.parseInt(code);
				} catch (Exception e) {
				}
	        	status.setStatusCode(statusCode);
	    	}else if(localName.equalsIgnoreCase("Complaint")){
	    		ComplaintTypeDao complaintBean = new ComplaintTypeDao();
	    		// tagID becomes the complaint id and Desc the name.
	    		complaintBean.setComplaintId(attributes.getValue("tagID"));
	    		complaintBean.setComplaintName(attributes.getValue("Desc"));
	    		mMasterComplaintList.add(complaintBean);
	    	}
	    	super.startElement(uri, localName, qName, attributes);
	    }

	    @Override
	    public void endElement(String uri, String localName, String qName) throws SAXException {
	    	super.endElement(uri, localName, qName);
	    }
	    @Override
	    public void endDocument() throws SAXException {
	    	super.endDocument();
	    }

	    public ResponseStatus getStatusCode() {
	    	return status;
	    }

	    public List<ComplaintTypeDao> getMasterComplaintTypeList() {
			return mMasterComplaintList;
		}
}
