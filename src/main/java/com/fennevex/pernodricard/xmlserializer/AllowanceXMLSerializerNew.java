/*
 * Serializes an allowance header and its detail lines to XML. One allow element under allowLst
 * holds the header attributes, and each entry of getDetails becomes a nested allowDtls element, in
 * list order. All header attributes are written before the loop because XmlPull accepts attributes
 * only directly after their start tag.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.AllowanceDAONew;
import com.fennevex.pernodricard.dao.AllowanceDetailDAO;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class AllowanceXMLSerializerNew
{
public String writeUsingXMLSerializer(AllowanceDAONew allowanceDAO) throws Exception
	{
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);
		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "allowLst");
		xmlSerializer.startTag("", "allow");
		xmlSerializer.attribute("", "allwsId", allowanceDAO.getId());
		xmlSerializer.attribute("", "cmt", allowanceDAO.getComment());
		xmlSerializer.attribute("", "srId", allowanceDAO.getSalesmanId());
		xmlSerializer.attribute("", "app_date", allowanceDAO.getAppDate());
		xmlSerializer.attribute("", "app_time", allowanceDAO.getAppTime());
		xmlSerializer.attribute("", "city_id", allowanceDAO.getSelectedCityId());
		// A missing parent ID is sent as an empty attribute rather than left out, so
		// server_allwsID is present on every record.
		xmlSerializer.attribute("", "server_allwsID", allowanceDAO.getParentID()==null?"":allowanceDAO.getParentID());

		// An empty details list yields an allow element with no children.
		for (AllowanceDetailDAO details : allowanceDAO.getDetails()){
			xmlSerializer.startTag("", "allowDtls");
			xmlSerializer.attribute("", "allwsMapId", details.getAllowanceId());
			xmlSerializer.attribute("", "alw_type", details.getAllowanceType());
			xmlSerializer.attribute("", "amt", details.getAmt());
			// The category ID and the remark get the same null-to-empty treatment, so each
			// allowDtls carries the same six attributes.
			if(details.getAllwns_cat_id()!=null)
			xmlSerializer.attribute("", "allwns_cat_id", details.getAllwns_cat_id());
			else{
				xmlSerializer.attribute("", "allwns_cat_id", "");
			}
			if(details.getRemarksBill()!=null){
				xmlSerializer.attribute("", "rmark", details.getRemarksBill());
			}
			else{
				xmlSerializer.attribute("", "rmark", "");
			}
			// flag is A for a default detail and empty otherwise; for example, isDefault true
			// gives flag="A".
			if(details.isDefault()){
				xmlSerializer.attribute("", "flag", "A");
			}
			else{
				xmlSerializer.attribute("", "flag", "");
			}
			xmlSerializer.endTag("", "allowDtls");
		}
		
		xmlSerializer.endTag("", "allow");
		xmlSerializer.endTag("", "allowLst");
		xmlSerializer.endDocument();

		return writer.toString();
	}
}
