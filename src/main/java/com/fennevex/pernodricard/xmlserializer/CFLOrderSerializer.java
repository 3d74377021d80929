/*
 * Builds an order XML from an availability order header and its detail rows: odr under OdrLst
 * carries the header fields, and each AvailabilityOrderDetailDao becomes an odrDtls child. Every
 * value read from the DAOs is null-checked and sent as an empty string when absent, and several
 * attributes are fixed literals, so every record has the same attribute set.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.AvailabilityOrderDao;
import com.fennevex.pernodricard.dao.AvailabilityOrderDetailDao;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class CFLOrderSerializer
{
	
public String writeUsingXMLSerializer(AvailabilityOrderDao availabilityOrderDao,List<AvailabilityOrderDetailDao> list) throws Exception
	{
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);
		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "OdrLst");
		xmlSerializer.startTag("", "odr");
		xmlSerializer.attribute("", "odrId", availabilityOrderDao.getId()==null?"":availabilityOrderDao.getId());
		xmlSerializer.attribute("", "srId", availabilityOrderDao.getSalesmanId()==null?"":availabilityOrderDao.getSalesmanId());
		// retId is filled from getDisId, not from a retailer getter.
		xmlSerializer.attribute("", "retId", availabilityOrderDao.getDisId()==null?"":availabilityOrderDao.getDisId());
		xmlSerializer.attribute("", "dtOdr", availabilityOrderDao.getDate()==null?"":availabilityOrderDao.getDate());
		xmlSerializer.attribute("", "tymOdr", availabilityOrderDao.getTime()==null?"":availabilityOrderDao.getTime());
		// tymOdrStr, com, tagId, tagDesc and ttlInvAmt are always sent empty, and odrType is
		// always the literal Yes.
		xmlSerializer.attribute("", "tymOdrStr", "");
		xmlSerializer.attribute("", "lat", availabilityOrderDao.getLat()==null?"":availabilityOrderDao.getLat());
		xmlSerializer.attribute("", "lng", availabilityOrderDao.getLng()==null?"":availabilityOrderDao.getLng());
		xmlSerializer.attribute("", "accLvl", availabilityOrderDao.getAccLevel()==null?"":availabilityOrderDao.getAccLevel());
		xmlSerializer.attribute("", "com", "");
		xmlSerializer.attribute("", "odrType", "Yes");
		xmlSerializer.attribute("", "locPvd", availabilityOrderDao.getProvider()==null?"":availabilityOrderDao.getProvider());
		xmlSerializer.attribute("", "tagId", "");
		xmlSerializer.attribute("", "tagDesc", "");
		xmlSerializer.attribute("", "ttlInvAmt", "");
		xmlSerializer.attribute("", "ostype",availabilityOrderDao.getOsType() == null ? "" : availabilityOrderDao.getOsType());
		xmlSerializer.attribute("", "normType",availabilityOrderDao.getNormType() == null ? "" : availabilityOrderDao.getNormType());
		
		xmlSerializer.attribute("", "mirType",availabilityOrderDao.getMirType() == null ? "" : availabilityOrderDao.getMirType());
		
		xmlSerializer.attribute("", "checkInServerId", availabilityOrderDao.getCheckInServerId()==null?"":availabilityOrderDao.getCheckInServerId());
		
		// Rows are taken from the list by index, in list order; an empty list yields an odr
		// element with no children.
		for(int i=0;i<list.size();i++){
			AvailabilityOrderDetailDao dao=list.get(i);
			xmlSerializer.startTag("", "odrDtls"); 
			// Every detail row gets odrdtlsId 1 whatever its position, and prc and ttl are always
			// empty; qty takes the getKg value and relId takes the retailer class ID.
			xmlSerializer.attribute("", "odrdtlsId", "1");
			xmlSerializer.attribute("", "odrId", dao.getOrderId()==null?"":dao.getOrderId());
			xmlSerializer.attribute("", "itmId", dao.getCatId()==null?"":dao.getCatId());
			xmlSerializer.attribute("", "qty", dao.getKg()==null?"":dao.getKg());
			xmlSerializer.attribute("", "normqty", dao.getNormsQty()==null?"":dao.getNormsQty());
			xmlSerializer.attribute("", "relId", dao.getRetailerClassId()==null?"":dao.getRetailerClassId());
			xmlSerializer.attribute("", "prc", "");
			xmlSerializer.attribute("", "ttl", "");
		
			
		
			
			xmlSerializer.endTag("", "odrDtls");
		}
		
		// Tags close innermost first; endDocument then flushes everything into the writer before
		// toString reads it.
		xmlSerializer.endTag("", "odr");
		xmlSerializer.endTag("", "OdrLst");

		xmlSerializer.endDocument();

		return writer.toString();
	}
}
