/*
 * SAX handler that collects asset records from OdrLst elements and their item rows from odrDtls
 * elements into two flat lists, plus the response status. Both lists are created only when Sts
 * yields code 0, including a missing or unparsable code. Sts must therefore precede the records,
 * and the getters return null after a nonzero status. The odrId attribute on each odrDtls row is
 * the only link back to its OdrLst record.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.AssetDao;
import com.fennevex.pernodricard.dao.ItemBean;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AssetHistoryHandler extends DefaultHandler {

	// ===========================================================
	// Fields
	// ===========================================================

	private List<AssetDao> mOrderHistoryList;
	private List<ItemBean> mOrderDetailsHistoryList;
	private ResponseStatus status;

	/**
	 * xml
	 * 
	 * <UploadAssetManage> 
	 * 	  <Sts Code="0" /> 
	 *    <OdrLst odrId="" accLvl="" lat="" lng="" locPvd="" dt="" tym=""> 
	 *        <odrDtls odrdtlsId="" odrId=""/> 
	 *    </OdrLst> 
	 * </UploadAssetManage>
	 * 
	 * */
	 

	@Override
	public void startDocument() throws SAXException {
		// starting parsing XML
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (localName.equalsIgnoreCase("Sts")) {
			String ob = attributes.getValue("Code");
			int code = 0;
			try {
				if (ob != null && !ob.equals("")) {
					code = Integer.parseInt(ob);
				}
			} catch (Exception e) {
			}

			status.setStatusCode(code);

			// Example: Code 3 stores 3 and leaves both lists null, while an absent Code stores 0
			// and creates them.
			if (code == 0) {
				// success so create the list
				mOrderHistoryList = new ArrayList<AssetDao>();
				mOrderDetailsHistoryList = new ArrayList<ItemBean>();
			}
		} else if (localName.equalsIgnoreCase("OdrLst")) {

				AssetDao mOrder = new AssetDao();
				// The odrId attribute fills the asset local id and asset_owner the owner radio
				// value; any absent attribute leaves its field null.
				mOrder.setAssetLocalId(attributes.getValue("odrId"));
				mOrder.setRetailerId(attributes.getValue("retId"));
				mOrder.setAssetTypeId(attributes.getValue("asset_id"));
				mOrder.setAssetOwnerRadio(attributes.getValue("asset_owner"));
				mOrder.setDate(attributes.getValue("dt"));
				mOrder.setTime(attributes.getValue("tym"));
				mOrder.setLatitude(attributes.getValue("lat"));
				mOrder.setLongtitude(attributes.getValue("lng"));
				mOrder.setAccuracy(attributes.getValue("accLvl"));
				mOrder.setLocationProvider(attributes.getValue("locPvd"));
				
				mOrderHistoryList.add(mOrder);

		} else if (localName.equalsIgnoreCase("odrDtls")) {

			ItemBean mOrderDetails = new ItemBean();
			
			mOrderDetails.setAssetDetailId(attributes.getValue("odrdtlsId"));
			// The row's odrId, the same attribute name OdrLst uses for its local id, is stored as
			// the row's asset id.
			mOrderDetails.setAssetId(attributes.getValue("odrId"));
			mOrderDetails.setItemId(attributes.getValue("brand_id"));
			mOrderDetails.setBrandCount(attributes.getValue("count"));
			mOrderDetails.setBrandRent(attributes.getValue("rental"));
			mOrderDetails.setOthersBrandName(attributes.getValue("others")); 
			
			mOrderDetailsHistoryList.add(mOrderDetails);
		}
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);

	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public ResponseStatus getStatus() {
		return status;
	}
	
	public List<ItemBean> getOrderDetailsHistoryList() {
		return mOrderDetailsHistoryList;
	}

	public List<AssetDao> getOrderHistoryList() {
		return mOrderHistoryList;
	}
}
