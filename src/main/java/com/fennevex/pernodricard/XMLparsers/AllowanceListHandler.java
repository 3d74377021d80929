/*
 * SAX handler that builds one AllowanceDAONew from an allow element and its allowDtls children,
 * plus a response status code. Opening allow creates a fresh detail list and header object. Each
 * allowDtls appends one detail to that list, and closing allow attaches the list to the header.
 * Element names are matched ignoring case.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.AllowanceDAONew;
import com.fennevex.pernodricard.dao.AllowanceDetailDAO;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AllowanceListHandler extends DefaultHandler {

	/**
	 * 
	 * 	<res>
			<sts code="0" />
			<allow app_date="20-11-2001" srId="c3432sf" cmt="comment" allwsId="se34fr" city_id="1" city_name="jhcvj" >
				<allowDtls alwsDtlsId="alsw001" alw_type="travel" amt="200" rmark="weer" allwns_cat_id="cat001" flag="I|A"/>
				<allowDtls alwsDtlsId="alsw001" alw_type="travel" amt="200" rmark="weer" allwns_cat_id="cat001" flag="I|A"/>
			</allow>
		</res>
	 * */

	private ResponseStatus status;
	private String allownce_id;
	private AllowanceDAONew adn;
	private ArrayList<AllowanceDetailDAO> _listadetdao;

	public static final String FLAG_ACTIVE = "A";
	public static final String FLAG_INACTIVE = "I";

	@Override
	public void startDocument() throws SAXException {
		// starting parsing XML
		super.startDocument();
		status = new ResponseStatus();
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("Sts")) {
			String ob = attributes.getValue("Code");
			// A missing, empty or unparsable Code leaves the stored status at 0.
			int code = 0;
			try {
				if (ob != null && !ob.equals("")) {
					code = Integer.parseInt(ob);
				}
			} catch (Exception e) {
			}

			status.setStatusCode(code);
		}

		else if (localName.equalsIgnoreCase("allow")) {

			// A second allow element starts over with a new header and list, so getAdn returns
			// only the last one.
			_listadetdao = new ArrayList<AllowanceDetailDAO>();

			adn = new AllowanceDAONew();

			adn.setAppDate(attributes.getValue("app_date"));
			adn.setSalesmanId(attributes.getValue("srId"));
			adn.setComment(attributes.getValue("cmt"));
			adn.setParentID(attributes.getValue("allwsId"));
			adn.setSelectedCityId(attributes.getValue("city_id"));
			adn.setSelectedCityName(attributes.getValue("city_name"));

		}

		else if (localName.equalsIgnoreCase("allowDtls")) {

			AllowanceDetailDAO detail = new AllowanceDetailDAO();

			detail.setAllowanceType(attributes.getValue("alw_type"));
			detail.setAmt(attributes.getValue("amt"));
			detail.setRemarksBill(attributes.getValue("rmark"));
			detail.setAllwns_cat_id(attributes.getValue("allwns_cat_id"));

			if (attributes.getValue("flag").equalsIgnoreCase(FLAG_ACTIVE))
				detail.setDefault(true);
			else
				detail.setDefault(false);

			_listadetdao.add(detail);
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// Details are attached only when allow closes, so the header carries no detail list until
		// then.
		if (localName.equalsIgnoreCase("allow")) {
			// allowance element ends
			adn.setDetails(_listadetdao);
		}

	}

	public ResponseStatus getStatus() {
		return status;
	}

	public String getAllownce_id() {
		return allownce_id;
	}

	public AllowanceDAONew getAdn() {
		return adn;
	}

}
