/*
 * Builds the XML strings a distributor sends back about an order. One method turns an order
 * header, its detail beans and its combo discounts into an OdrLst/odr document; the other writes a
 * bare odr element holding bill data. Each call makes its own XmlSerializer over a fresh
 * StringWriter, so the class keeps no state and nothing is shared between calls. Inside a
 * document, an element's attributes are written right after its start tag and before any child is
 * opened, and tags close in the reverse order they were opened, as the pull serializer requires.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.DistributorOrderDetailsBean;
import com.fennevex.pernodricard.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.pernodricard.dao.OrderHistoryDAO;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class OrderDistributorXMLSerializer {
	/**
	 * Writes one odr element with the order-level totals and discount from orderHistoryDAO. For
	 * each detail bean it then writes one odrDtls per entry in getColor(), followed by at most one
	 * discount odrDtls for that bean; last come one comDtls per combo discount. Example: two beans
	 * with three colors and one color, where only the first has a discount id, give 3 + 1 + 1 = 5
	 * odrDtls in this order: three color rows, the discount row, then the second bean's color row.
	 * The bean list is read without a null check.
	 */
	public String writeUsingXMLSerializer(OrderHistoryDAO orderHistoryDAO, List<DistributorOrderDetailsBean> distributorOrderDetailsBeanList
			, List<OrderComboDiscountHistoryDAO> orderComboDiscountHistoryDAOList) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);
		
		// Start building the XML 
		xmlSerializer.startDocument("UTF-8",false);
		
		xmlSerializer.startTag("", "OdrLst");
		xmlSerializer.startTag("", "odr");
		// Every header attribute has to be written here, before the loop opens the first odrDtls
		// child, because the serializer accepts attribute calls only while this start tag is still
		// open. bill_date and bill_no are sent empty in this document; createOrderDispatchXML is
		// the method that fills them.
		xmlSerializer.attribute("", "odrId", orderHistoryDAO.getServerOrderId());
		xmlSerializer.attribute("", "bill_date", "");
		xmlSerializer.attribute("", "bill_no", "");
		// A null header value becomes an empty string, so the attribute is still present. odrId on
		// the line above is passed through exactly as returned.
		xmlSerializer.attribute("", "ttlInvAmt", orderHistoryDAO.getAcctotalInvoiceAmt() == null?"":orderHistoryDAO.getAcctotalInvoiceAmt());
		xmlSerializer.attribute("", "disType", orderHistoryDAO.getAccDisType() == null?"":orderHistoryDAO.getAccDisType());
		xmlSerializer.attribute("", "disAmt", orderHistoryDAO.getAccDisAmt() == null?"":orderHistoryDAO.getAccDisAmt());
		xmlSerializer.attribute("", "disPer", orderHistoryDAO.getAccDisPer() == null?"":orderHistoryDAO.getAccDisPer());
		xmlSerializer.attribute("", "frItmId", orderHistoryDAO.getAccFreeItmId() == null?"":orderHistoryDAO.getAccFreeItmId());
		xmlSerializer.attribute("", "frItmQty", orderHistoryDAO.getAccFreeItmQty() == null?"":orderHistoryDAO.getAccFreeItmQty());
		xmlSerializer.attribute("", "disId", orderHistoryDAO.getAccDisId() == null?"":orderHistoryDAO.getAccDisId());
		xmlSerializer.attribute("", "sts", orderHistoryDAO.getStatus() == null?"":orderHistoryDAO.getStatus());

		for (int i = 0; i < distributorOrderDetailsBeanList.size(); i++) {
			// One odrDtls is written per color entry even when the bean's color type is 1 or 2, so
			// the number of rows follows getColor().size() and not the type. An empty color list
			// writes no quantity rows for that bean.
			for(int j =0; j< distributorOrderDetailsBeanList.get(i).getColor().size(); j++){
				xmlSerializer.startTag("", "odrDtls");
				xmlSerializer.attribute("", "odrdtlsId", distributorOrderDetailsBeanList.get(i).getColor().get(j).getServerOrderDetailsId());
				// Types 1 and 2 write the same four attributes: qty, ttl and sts come from the
				// bean as a whole, and only tagId comes from the color entry. Type 3 takes
				// quantity and total from each color. Any other type leaves out qty, ttl, sts and
				// tagId, so the row carries only its id and the blank discount fields below.
				if(distributorOrderDetailsBeanList.get(i).getItemColorType() == 1){
					xmlSerializer.attribute("", "qty", distributorOrderDetailsBeanList.get(i).getItemQuantityAccepted());
					xmlSerializer.attribute("", "ttl", distributorOrderDetailsBeanList.get(i).getItemTotalPrice());
					xmlSerializer.attribute("", "sts", distributorOrderDetailsBeanList.get(i).getStatus());
					xmlSerializer.attribute("", "tagId", distributorOrderDetailsBeanList.get(i).getColor().get(j).getAcceptedTagId());
				}else if(distributorOrderDetailsBeanList.get(i).getItemColorType() == 2){
					xmlSerializer.attribute("", "qty", distributorOrderDetailsBeanList.get(i).getItemQuantityAccepted());
					xmlSerializer.attribute("", "ttl", distributorOrderDetailsBeanList.get(i).getItemTotalPrice());
					xmlSerializer.attribute("", "sts", distributorOrderDetailsBeanList.get(i).getStatus());
					xmlSerializer.attribute("", "tagId", distributorOrderDetailsBeanList.get(i).getColor().get(j).getAcceptedTagId());
				}else if(distributorOrderDetailsBeanList.get(i).getItemColorType() == 3){
					xmlSerializer.attribute("", "qty", distributorOrderDetailsBeanList.get(i).getColor().get(j).getColorQuantityAccepted());
					xmlSerializer.attribute("", "ttl", distributorOrderDetailsBeanList.get(i).getColor().get(j).getColorWiseTotalPrice());
					// A type-3 color whose accepted quantity is exactly the string "0" is sent
					// with status 3 instead of the bean's status. Because this is a plain string
					// comparison, "00" or "0.0" would not match.
					if(distributorOrderDetailsBeanList.get(i).getColor().get(j).getColorQuantityAccepted().equals("0")){
						xmlSerializer.attribute("", "sts", "3");
					}else{
						xmlSerializer.attribute("", "sts", distributorOrderDetailsBeanList.get(i).getStatus());
					}
					xmlSerializer.attribute("", "tagId", distributorOrderDetailsBeanList.get(i).getColor().get(j).getAcceptedTagId());
				}
				// Color rows carry no discount, so their discount fields are sent blank. The
				// bean's discount goes in a separate row after its colors.
				xmlSerializer.attribute("", "frItmId", "");
				xmlSerializer.attribute("", "disId", "");
				xmlSerializer.attribute("", "disType", "");
				xmlSerializer.attribute("", "disAmt", "");
				xmlSerializer.attribute("", "disPer", "");
				xmlSerializer.attribute("", "ttlFrQty", "");
				xmlSerializer.endTag("", "odrDtls");
			}

			// This is for the discounted row, we have set the discount against a row and not against any single color
			if(distributorOrderDetailsBeanList.get(i).getDiscountId() != null && !distributorOrderDetailsBeanList.get(i).getDiscountId().equals("")) {

				// This row is written only when the bean's discount id is neither null nor empty.
				// It uses the bean's own server detail id rather than a color's, and it puts the
				// total discount amount in ttl.
				xmlSerializer.startTag("", "odrDtls");
				xmlSerializer.attribute("", "odrdtlsId", distributorOrderDetailsBeanList.get(i).getServerOrderDetailsId());
				xmlSerializer.attribute("", "qty", ""); // for the discount row quantity sent as blank
				xmlSerializer.attribute("", "ttl", distributorOrderDetailsBeanList.get(i).getTotalDiscountAmount());
				xmlSerializer.attribute("", "frItmId", distributorOrderDetailsBeanList.get(i).getFreeItemId());
				xmlSerializer.attribute("", "disId", distributorOrderDetailsBeanList.get(i).getDiscountId());
				// The discount type is turned into text here with String.valueOf. The other
				// getters on these lines must already return String, or attribute would not accept
				// them.
				xmlSerializer.attribute("", "disType", String.valueOf(distributorOrderDetailsBeanList.get(i).getDiscountType()));
				xmlSerializer.attribute("", "disAmt", distributorOrderDetailsBeanList.get(i).getDiscountAmount());
				xmlSerializer.attribute("", "disPer", distributorOrderDetailsBeanList.get(i).getDiscountPercentage());
				// Discount status "4" sends the bean's total free quantity and status "5" sends
				// "0". For any other status, ttlFrQty is left out of the row. The same status
				// string is then sent as sts, so the two always match.
				if(distributorOrderDetailsBeanList.get(i).getDiscountStatus().equals("4")) {
					xmlSerializer.attribute("", "ttlFrQty", distributorOrderDetailsBeanList.get(i).getFreeItemTotalQuantity()); // for discounted row
				}else if(distributorOrderDetailsBeanList.get(i).getDiscountStatus().equals("5")) {
					xmlSerializer.attribute("", "ttlFrQty", "0"); // for discounted row
				}
				xmlSerializer.attribute("", "tagId", "");
				xmlSerializer.attribute("", "sts", distributorOrderDetailsBeanList.get(i).getDiscountStatus());
				xmlSerializer.endTag("", "odrDtls");
			}
		}

		// Combo discounts are optional: a null list writes no comDtls, the same result as an empty
		// list. Each entry's values are passed exactly as returned, with none of the null-to-empty
		// replacement used for the header.
		if(orderComboDiscountHistoryDAOList != null) {
			for (int i = 0; i < orderComboDiscountHistoryDAOList.size(); i++) {
				xmlSerializer.startTag("", "comDtls");
				xmlSerializer.attribute("", "comdtlsId", orderComboDiscountHistoryDAOList.get(i).getServerOrderComboDiscountDetailsId());
				xmlSerializer.attribute("", "appitmId", orderComboDiscountHistoryDAOList.get(i).getAcceptedItemId());
				xmlSerializer.attribute("", "appAmt", orderComboDiscountHistoryDAOList.get(i).getAcceptedTotalValueOfItems());
				xmlSerializer.attribute("", "disId", orderComboDiscountHistoryDAOList.get(i).getAcceptedDiscountId());
				xmlSerializer.attribute("", "disDesc",orderComboDiscountHistoryDAOList.get(i).getAcceptedDiscountDesc());
				xmlSerializer.attribute("", "disType", orderComboDiscountHistoryDAOList.get(i).getAcceptedDiscountType());
				xmlSerializer.attribute("", "disAmt", orderComboDiscountHistoryDAOList.get(i).getAcceptedDiscountAmount());
				xmlSerializer.attribute("", "disPer", orderComboDiscountHistoryDAOList.get(i).getAcceptedDiscountPercentage());
				xmlSerializer.attribute("", "frItmId", orderComboDiscountHistoryDAOList.get(i).getAcceptedFreeItemId());
				xmlSerializer.attribute("", "ttlFrQty", orderComboDiscountHistoryDAOList.get(i).getAcceptedTotalFreeQuantity());
				xmlSerializer.attribute("", "sts", orderComboDiscountHistoryDAOList.get(i).getStatus());
				xmlSerializer.endTag("", "comDtls");
			}
		}

		// Tags are closed in the reverse order they were opened. The names must match the open
		// elements, or the serializer rejects the call.
		xmlSerializer.endTag("", "odr");
		xmlSerializer.endTag("", "OdrLst");
		
		// endDocument flushes whatever the serializer has buffered, so the writer's text is
		// complete only after this call.
		xmlSerializer.endDocument();
		
		return writer.toString();
	}

	/**
	 * Writes a single odr element with no children from a positional array: data[0] fills odrId,
	 * data[1] fills bill_date, data[2] fills bill_no and data[3] fills sts. The array needs at
	 * least four entries, or indexing throws ArrayIndexOutOfBoundsException. Being static, it
	 * needs no instance, unlike writeUsingXMLSerializer.
	 */
	public static String createOrderDispatchXML(String[] data) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);

		// Start building the XML
		xmlSerializer.startDocument("UTF-8", false);

		xmlSerializer.startTag("", "OdrLst");
		xmlSerializer.startTag("", "odr");
		xmlSerializer.attribute("", "odrId", data[0]);
		xmlSerializer.attribute("", "bill_date", data[1]);
		xmlSerializer.attribute("", "bill_no", data[2]);
		xmlSerializer.attribute("", "sts", data[3]);
		xmlSerializer.endTag("", "odr");
		xmlSerializer.endTag("", "OdrLst");
		
		xmlSerializer.endDocument();

		return writer.toString();
	}
}
