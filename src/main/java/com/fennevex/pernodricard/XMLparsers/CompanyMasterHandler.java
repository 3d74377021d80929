/*
 * Parses a company master response into CompanyMasterDao entries. During a SAX parse,
 * startDocument resets the status, and the Sts element sets the code and opens an empty list when
 * the code is 0. Each Company element then adds one entry holding company_id and company_name.
 * After the parse, getStatusCode returns the status and getMasterCompanyList returns the list,
 * which stays null unless a Sts with code 0 came before.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.CompanyMasterDao;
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
public class CompanyMasterHandler extends DefaultHandler{
	
	    private ResponseStatus status;
	    private List<CompanyMasterDao> mMasterCompanyList;
	    
	    public CompanyMasterHandler() {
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
	    	if(localName.equalsIgnoreCase("Sts")){
	    		String code = attributes.getValue("code");
	    		// Stays 0 when the lowercase code attribute is missing, empty or not an integer,
	    		// so such a response is handled like success.
	    		int statusCode = 0;
	        	try {
					if(code != null && !code.equals(""))
						statusCode = Integer.parseInt(code);
				} catch (Exception e) {
				}
	        	status.setStatusCode(statusCode);
	            if(statusCode == 0) {
	            	mMasterCompanyList = new ArrayList<CompanyMasterDao>();
	            }
	    	}else if(localName.equalsIgnoreCase("Company")){
	    		CompanyMasterDao company = new CompanyMasterDao();
	    		company.setCompanyId(attributes.getValue("company_id"));
	    		company.setCompanyName(attributes.getValue("company_name"));
	    		// Company elements rely on the list created by the earlier Sts branch.
	    		mMasterCompanyList.add(company);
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

		public List<CompanyMasterDao> getMasterCompanyList() {
			return mMasterCompanyList;
		}
}
