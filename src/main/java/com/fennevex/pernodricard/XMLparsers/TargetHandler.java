/*
 * Turns trgt elements of a SAX-parsed response into TargetDAO objects and records the Sts code in
 * a ResponseStatus. Each Sts element replaces both the status and the target list, whatever its
 * code, so only targets after the last Sts are kept. A trgt element relies on an earlier Sts,
 * because that is what creates targetList.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.TargetDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TargetHandler extends DefaultHandler {
	
	private ResponseStatus status;
	/**
	 * Holds the last trgt parsed. Each one is also appended to targetList, so this field always
	 * equals that list's final entry.
	 */
	private TargetDAO target;
	private List<TargetDAO> targetList;

	
	public TargetHandler() {

	}
	
	@Override
	public void startDocument() throws SAXException {

		status = new ResponseStatus();
		super.startDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		if(localName.equalsIgnoreCase("Sts")) {

			status = new ResponseStatus();
			targetList = new ArrayList<TargetDAO>();
			String code = attributes.getValue("Code");
			// A missing, empty or non-numeric Code leaves 0, and "3" gives 3. Either way the list
			// above has already been created.
			int codeInt = 0;
			if (null != code) {
				try {
					if (!code.equals("")) {
						codeInt = Integer.parseInt(code);
					}
				} catch (Exception e) {

				}
			}
			status.setStatusCode(codeInt);
		} else if (localName.equalsIgnoreCase("trgt")) {
			
			target = new TargetDAO();
			target.setId(attributes.getValue("id"));
			target.setDescription(attributes.getValue("desc"));
			target.setStartDate(attributes.getValue("sdt"));
			target.setEndDate(attributes.getValue("edt"));
			target.setSalesmanId(attributes.getValue("srId"));
			targetList.add(target);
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
	
    public ResponseStatus getStatus() {
        return status;
    }
    
    public List<TargetDAO> getTargetList() {
    	return targetList;
    }
}
