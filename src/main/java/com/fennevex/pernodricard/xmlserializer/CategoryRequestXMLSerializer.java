/*
 * Builds small XML request documents that list category, state and distributor identifiers, with
 * one public method per request shape. Each method creates its own Android XmlPull serializer that
 * writes into a fresh StringWriter. It opens a UTF-8 document, writes one root list element
 * holding one empty child element per input entry, closes the root and the document, and returns
 * the buffered text. No state is kept between calls, so the methods can be called in any order. An
 * empty input list yields just an empty root element.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class CategoryRequestXMLSerializer {

	/**
	 * Each string in the list becomes the Id attribute of one Cat element, in list order; for
	 * ["4","7"] the root holds Cat Id=4 followed by Cat Id=7.
	 */
	public String buildCategoryRequestXml(List<String> ls)
			throws Exception {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);
		// Passing false for standalone makes the XML declaration carry standalone="no" alongside
		// the UTF-8 encoding.
		serializer.startDocument("UTF-8", false);
		serializer.startTag("", "CatLst");			
		for (String str : ls) {

			serializer.startTag("", "Cat");
			serializer.attribute("", "Id",str);
			serializer.endTag("", "Cat");
		}
		// The root is closed after the loop so every Cat stays inside it, and endDocument then
		// flushes the serializer so writer holds the complete text.
		serializer.endTag("", "CatLst");		
		serializer.endDocument();
		return writer.toString();
	}

	/**
	 * Each array supplies Id from index 0 and dt from index 1, and anything after index 1 is
	 * ignored; an array with fewer than two entries throws an index exception before anything is
	 * returned.
	 */
	public String buildCategoryRequestManualXml(List<String[]> ls)
			throws Exception {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		serializer.startTag("", "CatLst");

		for (String[] str : ls) {

			serializer.startTag("", "Cat");
			serializer.attribute("", "Id", str[0]);
			serializer.attribute("", "dt", str[1]);
			serializer.endTag("", "Cat");
		}
		serializer.endTag("", "CatLst");

		serializer.endDocument();
		return writer.toString();
	}

	/**
	 * All Cat elements are written first and then all State elements, inside the same CatLst root,
	 * so the two lists are never interleaved; either list may be empty.
	 */
	public String buildCategoryWithRetStateRequestXml(List<String> ls, List<String> lsState)
			throws Exception {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		serializer.startTag("", "CatLst");

		for (String str : ls) {

			serializer.startTag("", "Cat");
			serializer.attribute("", "Id", str);
			serializer.endTag("", "Cat");
		}
		
		for (String str : lsState) {

			serializer.startTag("", "State");
			serializer.attribute("", "Id", str);
			serializer.endTag("", "State");
		}
		serializer.endTag("", "CatLst");

		serializer.endDocument();
		return writer.toString();
	}
	
	/**
	 * Uses a DstLst root but State children, and repeats the single date as the dt of every State;
	 * ["1","2"] with one date gives two State elements that share that dt.
	 */
	public String buildRetStateRequestXml(List<String> ls, String date)
			throws Exception {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		serializer.startTag("", "DstLst");

		for (String str : ls) {

			serializer.startTag("", "State");
			serializer.attribute("", "Id", str);
			serializer.attribute("", "dt", date);
			serializer.endTag("", "State");
		}
		serializer.endTag("", "DstLst");

		serializer.endDocument();
		return writer.toString();
	}
	
	
	/**
	 * Same shape as the category list, but with Dst children under a DstLst root.
	 */
	public String buildDistributorRequestXml(List<String> ls)
			throws Exception {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		serializer.startTag("", "DstLst");

		for (String str : ls) {

			serializer.startTag("", "Dst");
			serializer.attribute("", "Id", str);
			serializer.endTag("", "Dst");
		}
		serializer.endTag("", "DstLst");

		serializer.endDocument();
		return writer.toString();
	}
	
	
	/**
	 * Pairs each distributor Id from index 0 with its own dt from index 1, unlike the single
	 * shared date used for states.
	 */
	public String buildDistributorManualRequestXml(List<String[]> ls)
			throws Exception {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		serializer.startTag("", "DstLst");

		for (String[] str : ls) {

			serializer.startTag("", "Dst");
			serializer.attribute("", "Id", str[0]);
			serializer.attribute("", "dt", str[1]);
			serializer.endTag("", "Dst");
		}
		serializer.endTag("", "DstLst");

		serializer.endDocument();
		return writer.toString();
	}

	
	/**
	 * For the same list, this gives exactly the same output as buildDistributorRequestXml.
	 */
	public String buildDistributorCategoryManualRequestXml(List<String> ls)
			throws Exception {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		serializer.startTag("", "DstLst");
		for (String str : ls) {
			serializer.startTag("", "Dst");
			serializer.attribute("", "Id", str);
			serializer.endTag("", "Dst");
		}
		serializer.endTag("", "DstLst");
		serializer.endDocument();
		return writer.toString();
	}
	
}
