/*
 * Builds one XML string for a tie-up owner visit and its per-company entries, using the platform
 * XmlPull serializer writing into an in-memory StringWriter. The owner record becomes the
 * attributes of a single odr element inside an OdrLst root. Each company entry becomes an odrDtls
 * child of that element. Calls follow the serializer's order: every odr attribute is written
 * before the first child tag, and tags close innermost first.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.CompanyMasterDao;
import com.fennevex.pernodricard.dao.TieUpOwnerDao;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class TieUpOwnerVisibilityXmlSerializer {

	public String writeUsingXMLSerializer(TieUpOwnerDao tdao,
			List<CompanyMasterDao> companyDetails) throws Exception {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);

		serializer.startTag("", "OdrLst");
		serializer.startTag("", "odr");

		// The owner's local id goes out under odrId, but each detail row below carries its own
		// odrId taken from the company entry, so the two need not match.
		serializer.attribute("", "odrId", tdao.getTieUpOwnerLocalId());
		serializer.attribute("", "retId", tdao.getRetailerId());
		serializer.attribute("", "tieupowner_type", tdao.getTieUpOwnerRadio());
		serializer.attribute("", "shop_owner_name", tdao.getTieUpOwnerName());
		serializer.attribute("", "dt", tdao.getDate());
		serializer.attribute("", "tym", tdao.getTime());
		serializer.attribute("", "lat", tdao.getLatitude());
		serializer.attribute("", "lng", tdao.getLongtitude());
		serializer.attribute("", "accLvl", tdao.getAccuracy());
		serializer.attribute("", "locPvd", tdao.getLocationProvider());
		// Of the owner fields, only this one is replaced by an empty string when null; the ones
		// above are passed as returned.
		serializer.attribute(
				"",
				"checkInServerId",
				tdao.getCheckInServerId() == null ? "" : tdao
						.getCheckInServerId());

		// An empty list leaves odr with no children; two entries give two odrDtls elements, in
		// list order.
		for (int i = 0; i < companyDetails.size(); i++) {
			serializer.startTag("", "odrDtls");

			// Each detail field is null-checked, so a missing value appears as an empty attribute
			// rather than being left out.
			serializer
					.attribute(
							"",
							"odrdtlsId",
							companyDetails.get(i).getTieUpOwnerDetailId() == null ? ""
									: companyDetails.get(i)
											.getTieUpOwnerDetailId());
			serializer.attribute(
					"",
					"odrId",
					companyDetails.get(i).getTieUpOwnerId() == null ? ""
							: companyDetails.get(i).getTieUpOwnerId());
			serializer
					.attribute(
							"",
							"company_id",
							companyDetails.get(i).getCompanyId() == null ? ""
									: companyDetails.get(i).getCompanyId());
			serializer
					.attribute(
							"",
							"rental",
							companyDetails.get(i).getCompanyRental() == null ? ""
									: companyDetails.get(i).getCompanyRental());
			serializer
					.attribute(
							"",
							"others",
							companyDetails.get(i).getOthersCompanyName() == null ? ""
									: companyDetails.get(i)
											.getOthersCompanyName());

			serializer.endTag("", "odrDtls");
		}

		serializer.endTag("", "odr");
		serializer.endTag("", "OdrLst");

		serializer.endDocument();
		return writer.toString();

	}

}
