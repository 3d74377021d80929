/*
 * Parses combined state and city XML into a status and two flat lists. A zero-code Sts creates
 * both lists. Each SInfo element adds a StateDAO and remembers its stID, and each City element
 * after it adds a CityDAO stamped with that remembered id. Cities must therefore follow their
 * state in document order. getStatus, getStateList and getCityList are read after parsing.
 */
package com.fennevex.pernodricard.XMLparsers;

import android.util.Log;

import com.fennevex.pernodricard.dao.CityDAO;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.StateDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class State_CityHandler extends DefaultHandler {

	
	private ResponseStatus status;
	private List<CityDAO> cityList;
	private List<StateDAO> stateList;	
	// id of the most recently parsed state; following cities belong to it
	private String state_id;
	
	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();		
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// startElement here never calls the superclass method; DefaultHandler's version does
		// nothing, so no behaviour is lost.
		if (localName.equalsIgnoreCase("Sts")) {
			String code = attributes.getValue("Code");
			int statusCode = 0;
			try {
				if (code != null) {
					if (!code.equals("")) {
						statusCode = Integer.parseInt(code);
					}
				}
			} catch (Exception e) {
			 // A non-numeric Code is logged, and statusCode stays 0.
			 Log.e("exception", e.toString());
			}
			status.setStatusCode(statusCode);
			if (statusCode == 0) {
				stateList = new ArrayList<StateDAO>();
				cityList = new ArrayList<CityDAO>();
			}
		} else if (localName.equalsIgnoreCase("SInfo")) {
			StateDAO dao = new StateDAO();
			state_id=attributes.getValue("stID");
			dao.setStateId(state_id);
			dao.setStateName(attributes.getValue("stName"));			
			stateList.add(dao);
		}else if(localName.equalsIgnoreCase("City")){			
			CityDAO dao=new CityDAO();
			// A City that comes before any SInfo gets a null state id.
			dao.setState_id(state_id);
			dao.setCityId(attributes.getValue("ctID"));
			dao.setCityName(attributes.getValue("ctName"));
			cityList.add(dao);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
	}

	public ResponseStatus getStatus(){
		return status;
	}
	public List<StateDAO> getStateList(){
		return stateList;		
	}
	public List<CityDAO> getCityList(){
		return cityList;
	}

}
