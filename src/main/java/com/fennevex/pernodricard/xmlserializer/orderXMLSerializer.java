/*
 * Builds the XML upload string for one order: an OdrLst root holding one odr element, followed by
 * one odrDtls child per order line and one comDtls child per combo discount row. The odr
 * attributes carry the caller-supplied category and market values, the order header, and any
 * discount fields that are set. Output goes through the platform XmlPull serializer into a
 * StringWriter and is returned as text. Attribute calls are only valid straight after their
 * startTag, so every odr attribute, including the optional ones, must be written before the first
 * child element.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.OrderComboDiscountTempDAO;
import com.fennevex.pernodricard.dao.OrderDetailsTempDAO;
import com.fennevex.pernodricard.dao.OrderTempDAO;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class orderXMLSerializer {

	public String writeUsingXMLSerializer(OrderTempDAO orderTempDAO,
			List<OrderDetailsTempDAO> OrderDetailsTempDetailsDao,
			List<OrderComboDiscountTempDAO> orderComboDiscountTempDAO,
			String catId, String marketVal) throws Exception {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);

		serializer.startTag("", "OdrLst");
		serializer.startTag("", "odr");
		// catId and marketVal come from the caller, not from the order object, and are written
		// first on odr.
		serializer.attribute("", "catId", catId);
		serializer.attribute("", "marval", marketVal);

		// Header fields are passed as returned, unlike the discount fields below, which are
		// dropped when null or empty.
		serializer.attribute("", "odrId", orderTempDAO.getOrderId());
		serializer.attribute("", "srId", orderTempDAO.getSalesmanId());
		serializer.attribute("", "dstId", orderTempDAO.getDistributorId());
		serializer.attribute("", "retId", orderTempDAO.getServerRetailerId());
		serializer.attribute("", "dtOdr", orderTempDAO.getDateOfOrder());
		serializer.attribute("", "tymOdr", orderTempDAO.getTimeOfOrder());
		serializer.attribute("", "tymOdrStr",orderTempDAO.getStartTimeOfOrder());
		serializer.attribute("", "lat", orderTempDAO.getLatitude());
		serializer.attribute("", "lng", orderTempDAO.getLongitude());
		serializer.attribute("", "accLvl", orderTempDAO.getAccuracyLevel());
		serializer.attribute("", "com", orderTempDAO.getComments());
		serializer.attribute("", "odrType", orderTempDAO.getOrderType());
		serializer.attribute("", "locPvd", orderTempDAO.getLocationProvider());
		serializer.attribute("", "tagId", orderTempDAO.getTagId());
		serializer.attribute("", "tagDesc", orderTempDAO.getTagValue());

		// writing XML for the order's discount, only for non-empty values
		if (orderTempDAO.getTotalInvoiceAmount() != null
				&& !orderTempDAO.getTotalInvoiceAmount().equals("")) {
			serializer.attribute("", "ttlInvAmt",
					orderTempDAO.getTotalInvoiceAmount());
		}
		if (orderTempDAO.getDisType() != null
				&& !orderTempDAO.getDisType().equals("")) {
			serializer.attribute("", "disType", orderTempDAO.getDisType());
		}
		if (orderTempDAO.getDisAmount() != null
				&& !orderTempDAO.getDisAmount().equals("")) {
			serializer.attribute("", "disAmt", orderTempDAO.getDisAmount());
		}
		if (orderTempDAO.getDisPercentage() != null
				&& !orderTempDAO.getDisPercentage().equals("")) {
			serializer.attribute("", "disPer", orderTempDAO.getDisPercentage());
		}
		if (orderTempDAO.getDisDescription() != null
				&& !orderTempDAO.getDisDescription().equals("")) {
			serializer.attribute("", "disDesc", orderTempDAO.getDisDescription());
		}
		if (orderTempDAO.getFreeItemId() != null
				&& !orderTempDAO.getFreeItemId().equals("")) {
			serializer.attribute("", "frItmId", orderTempDAO.getFreeItemId());
		}
		if (orderTempDAO.getFreeItemQty() != null
				&& !orderTempDAO.getFreeItemQty().equals("")) {
			serializer.attribute("", "frItmQty", orderTempDAO.getFreeItemQty());
		}
		if (orderTempDAO.getDiscountId() != null
				&& !orderTempDAO.getDiscountId().equals("")) {
			serializer.attribute("", "disId", orderTempDAO.getDiscountId());
		}

		// Writing Order Details XML
		for (int i = 0; i < OrderDetailsTempDetailsDao.size(); i++) {
			serializer.startTag("", "odrDtls");

			serializer.attribute("", "odrdtlsId",
					OrderDetailsTempDetailsDao.get(i).getOrderDetailsId());
			serializer.attribute("", "odrId",
					OrderDetailsTempDetailsDao.get(i).getOrderId());
			serializer.attribute("", "itmId",
					OrderDetailsTempDetailsDao.get(i).getItemId());
			serializer.attribute("", "qty",
					OrderDetailsTempDetailsDao.get(i).getQuantity());
			serializer.attribute("", "prc",
					OrderDetailsTempDetailsDao.get(i).getPriceValue());
			serializer.attribute("", "ttl",
					OrderDetailsTempDetailsDao.get(i).getTotal());
			serializer.attribute("", "disDesc",
					OrderDetailsTempDetailsDao.get(i).getDisDescription());
			serializer.attribute("", "colId",
					OrderDetailsTempDetailsDao.get(i).getColorId());
			serializer.attribute("", "colType",
					OrderDetailsTempDetailsDao.get(i).getColorType());
			serializer.attribute("", "type",
					OrderDetailsTempDetailsDao.get(i).getType());
			serializer.attribute("", "prcType",
					OrderDetailsTempDetailsDao.get(i).getPriceType());
			serializer.attribute("", "frItmId",
					OrderDetailsTempDetailsDao.get(i).getFreeItemId());
			serializer.attribute("", "disId",
					OrderDetailsTempDetailsDao.get(i).getDiscountId());
			serializer.attribute("", "disType",
					OrderDetailsTempDetailsDao.get(i).getDiscountType());
			serializer.attribute("", "disAmt",
					OrderDetailsTempDetailsDao.get(i).getDiscountAmount());
			serializer.attribute("", "disPer",
					OrderDetailsTempDetailsDao.get(i).getDiscountPercentage());
			// New per-line attributes must be added above endTag. After it, the serializer is back
			// inside odr, whose content has already started, so attribute calls are no longer
			// allowed there.
			serializer.attribute("", "ttlFrQty",
					OrderDetailsTempDetailsDao.get(i).getTotalFreeQuantity());

			serializer.endTag("", "odrDtls");
		}

		// A null or empty combo list writes no comDtls elements; with three rows, three comDtls
		// follow the odrDtls children.
		if (orderComboDiscountTempDAO != null
				&& orderComboDiscountTempDAO.size() != 0) {

			for (int j = 0; j < orderComboDiscountTempDAO.size(); j++) {
				serializer.startTag("", "comDtls");

				// Each combo row carries its applicable item id and item total as appitmId and
				// appAmt, plus its discount fields, all written unconditionally like the line
				// attributes.
				serializer
						.attribute(
								"",
								"comdtlsId",
								orderComboDiscountTempDAO.get(j)
										.getOrderComboDiscountDetailsId());
				serializer.attribute("", "appitmId", orderComboDiscountTempDAO
						.get(j).getItemId());
				serializer.attribute("", "appAmt",
						orderComboDiscountTempDAO.get(j)
								.getTotalValueOfItems());

				serializer.attribute("", "disId", orderComboDiscountTempDAO
						.get(j).getDiscountId());
				serializer.attribute("", "disDesc", orderComboDiscountTempDAO
						.get(j).getDiscountDesc());
				serializer.attribute("", "disType", orderComboDiscountTempDAO
						.get(j).getDiscountType());
				serializer.attribute("", "disAmt", orderComboDiscountTempDAO
						.get(j).getDiscountAmount());
				serializer.attribute("", "disPer", orderComboDiscountTempDAO
						.get(j).getDiscountPercentage());
				serializer.attribute("", "frItmId", orderComboDiscountTempDAO
						.get(j).getFreeItemId());
				serializer.attribute("", "ttlFrQty", orderComboDiscountTempDAO
						.get(j).getTotalFreeQuantity());

				serializer.endTag("", "comDtls");
			}

		}

		// Tags close in reverse order of opening. endDocument then closes anything still open and
		// flushes the writer before toString reads it.
		serializer.endTag("", "odr");
		serializer.endTag("", "OdrLst");

		serializer.endDocument();
		return writer.toString();

	}

}
