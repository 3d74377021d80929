/*
 * Serializes one payment collection record into a Solo document holding a single payCollect
 * element. Its attributes carry the bean's payment, cheque, cash count, date, time and salesman
 * fields. Every value is copied straight from a getter in a fixed attribute order; nothing is
 * computed or checked.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.PaymentCollectionBean;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class PaymentCollectionXMLSerializer {
	public String writeUsingXMLSerializer(PaymentCollectionBean paymentCollectionBean) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);
		
		// Start building the XML 
		xmlSerializer.startDocument("UTF-8",false);
		
		xmlSerializer.startTag("", "Solo");
		xmlSerializer.startTag("", "payCollect");
		// Attributes come out in the order they are written, so the output lists them exactly as
		// below. Values are passed as the bean returns them, without the null-to-empty replacement
		// used elsewhere in this package.
		xmlSerializer.attribute("", "pay_id", paymentCollectionBean.getPaymentId());
		xmlSerializer.attribute("", "retailer_id", paymentCollectionBean.getPayRetailerId());
		xmlSerializer.attribute("", "trans_type", paymentCollectionBean.getPayType());
		xmlSerializer.attribute("", "iss_bank", paymentCollectionBean.getPayBankName());
		xmlSerializer.attribute("", "chq_no", paymentCollectionBean.getPayChequeNo());
		xmlSerializer.attribute("", "amount", paymentCollectionBean.getPayChequeAmount());
		// Each attribute from thous down to one copies one getter as a separate string. Nothing
		// here adds them up or checks them against amount.
		xmlSerializer.attribute("", "thous", paymentCollectionBean.getPayThousand());
		xmlSerializer.attribute("", "fiv_hund", paymentCollectionBean.getPayFiveHundred());
		xmlSerializer.attribute("", "hund", paymentCollectionBean.getPayHundred());
		xmlSerializer.attribute("", "fifty", paymentCollectionBean.getPayFifty());
		xmlSerializer.attribute("", "twenty", paymentCollectionBean.getPayTwenty());
		xmlSerializer.attribute("", "ten", paymentCollectionBean.getPayTen());
		xmlSerializer.attribute("", "fiv", paymentCollectionBean.getPayFive());
		xmlSerializer.attribute("", "two", paymentCollectionBean.getPayTwo());
		xmlSerializer.attribute("", "one", paymentCollectionBean.getPayOne());
		xmlSerializer.attribute("", "pay_dat", paymentCollectionBean.getPayDate());
		xmlSerializer.attribute("", "pay_tim", paymentCollectionBean.getPayTime());
		xmlSerializer.attribute("", "salmn_id", paymentCollectionBean.getPaySalesmanId());
		
		// payCollect closes before Solo because tags must end in the reverse order they were
		// opened.
		xmlSerializer.endTag("", "payCollect");
		xmlSerializer.endTag("", "Solo");
		xmlSerializer.endDocument();
		
		return writer.toString();
	}

}
