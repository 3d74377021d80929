/*
 * Turns the Feature elements of an XML response into FeatureConfigurationDAO objects and records
 * the Sts code in a ResponseStatus. A feature object is created in startElement but appended only
 * when the matching Feature end tag arrives, so the dao field carries it between the two
 * callbacks.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.FeatureConfigurationDAO;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FeaturesParser extends DefaultHandler  {
	
	
	private ResponseStatus status;
	FeatureConfigurationDAO dao;
	final String TAG_FEATURE = "Feature";
	final String ATT_FEATURE_ID = "featureid";
	final String ATT_FEATURE_NAME = "featureName";
	final String ATT_LAST_UPDATE_DATE = "LasteUpdateDate";
	final String ATT_STATUS = "status";
	/**
	 * Created once per handler and never cleared, so parsing a second document with the same
	 * instance appends to the earlier results; unlike the status, it does not depend on the code
	 * read.
	 */
	ArrayList<FeatureConfigurationDAO> featureList = new ArrayList<FeatureConfigurationDAO>();

	
	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if (localName.equalsIgnoreCase(TAG_FEATURE)) {
			featureList.add(dao);
		}
	}
	
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {

		if (localName.equalsIgnoreCase("Sts")) {
			String code = atts.getValue("Code");
			// A missing, empty or non-numeric Code leaves this at 0.
			int status_code = 0;

			if (code != null)
				try {
					if (!code.equals(""))
						status_code = Integer.parseInt(code);
				} catch (Exception e) {

				}
			status.setStatusCode(status_code);
		}else if (localName.equalsIgnoreCase(TAG_FEATURE)) {
			dao = new FeatureConfigurationDAO();
			dao.setFeatureLogicalId(atts.getValue(ATT_FEATURE_ID));
			dao.setViewVisibilityStatus(atts.getValue(ATT_STATUS));
		}
		
		super.startElement(namespaceURI, localName, qName, atts);
	}

	
	
	
	public ArrayList<FeatureConfigurationDAO> getFeatureList() {
		return featureList;
	}
	public ResponseStatus getStatus() {
		return status;
	}

}
