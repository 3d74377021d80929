/*
 * SAX handler that turns each Asset element into an AssetTypeDao holding assetId and assetName,
 * collects them into a master list and records the response status. The list is created only when
 * the status code is 0, so Asset elements must follow such a status.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.AssetTypeDao;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AssetTypeHandler extends DefaultHandler {
	// ===========================================================
	// Fields
	// ===========================================================

	private List<AssetTypeDao> mMasterAssetTypeList;
	private ResponseStatus status;

	/**
	 * xml
	 * 
	 * <GetAssetList> 
	 *    <Sts Code="0" desc="ok"/>  
	 *    <Asset assetId="1" assetName="Pass Location" /> 
	 * </GetAssetList>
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
			// Attribute lookup by name is case-sensitive, so only an attribute spelled code in
			// lower case is read here; otherwise the code defaults to 0.
			String ob = attributes.getValue("code");
			// in case the code is not coming then default to zero
			int code = 0;
			try {
				if (ob != null && !ob.equals("")) {
					code = Integer.parseInt(ob);
				}
			} catch (Exception e) {
			}

			status.setStatusCode(code);

			// Example: code 2 leaves the list null, so getMasterAssetTypeList returns null rather
			// than an empty list.
			if (code == 0) {
				// success so create the list
				mMasterAssetTypeList = new ArrayList<AssetTypeDao>();
			}
		} else if (localName.equalsIgnoreCase("Asset")) {
			AssetTypeDao dao = new AssetTypeDao();
			
			dao.setAssetId(attributes.getValue("assetId"));
			dao.setAssetType(attributes.getValue("assetName"));
		  
			mMasterAssetTypeList.add(dao);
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

	/**
	 * Returns the whole ResponseStatus object, not a number; callers read the code from it.
	 */
	public ResponseStatus getStatusCode() {
		return status;
	}

	public List<AssetTypeDao> getMasterAssetTypeList() {
		return mMasterAssetTypeList;
	}

}
