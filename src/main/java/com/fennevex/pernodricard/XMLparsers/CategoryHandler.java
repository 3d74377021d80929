/*
 * Collects category records from a SAX parse of a category response. startDocument makes a fresh
 * ResponseStatus. A Sts element then sets its code and, when that code is 0, opens a new list.
 * Each Cat element after it adds one CategoryBean built from its attributes. Callers read
 * getStatus and getCategoryList once parsing ends, and the list stays null unless a Sts with code
 * 0 came first.
 */
package com.fennevex.pernodricard.XMLparsers;

import android.text.Html;

import com.fennevex.pernodricard.dao.CategoryBean;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CategoryHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<CategoryBean> mCategoryList;
	
	public CategoryHandler() {
		super();
	}

	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if(localName.equalsIgnoreCase("Sts")){
			String code = attributes.getValue("Code");
        	// A missing, empty or non-numeric Code leaves 0 here, so it reads the same as success;
        	// Code="2" gives 2.
        	int statusCode = 0;
        	try {
				if(code != null && !code.equals(""))
					statusCode = Integer.parseInt(code);
			} catch (Exception e) {
			}
        	status.setStatusCode(statusCode);
            if(statusCode == 0) {
            	mCategoryList = new ArrayList<CategoryBean>();
            }
		}else if(localName.equalsIgnoreCase("Cat")){
			CategoryBean category = new CategoryBean();
			category.setCategoryId(attributes.getValue("catId"));
			// catNm is run through Html.fromHtml so entities such as &amp; become plain
			// characters, and toString drops any styling spans.
			category.setName(Html.fromHtml(attributes.getValue("catNm")).toString());
			category.setStatus(attributes.getValue("sts"));
			category.setLastUpdatedStatus(attributes.getValue("lstUpdtSts"));
			category.setCatCode(attributes.getValue("catcode"));
			category.setParentCatId(attributes.getValue("parentID"));
			mCategoryList.add(category);
		}
		super.startElement(uri, localName, qName, attributes);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
	}
	
	public void endDocument() throws SAXException {
		super.endDocument();
	}
	
	public ResponseStatus getStatus() {
		return status;
	}

	public List<CategoryBean> getCategoryList() {
		return mCategoryList;
	}
}
