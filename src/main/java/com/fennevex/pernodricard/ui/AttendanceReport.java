/*
 * Shows the attendance report that SoloApplication holds as an XML string. onCreate first parses
 * it with AttendanceTypeReportHandler to get a status code and a total. Only when the status is 0
 * is the total stored in SoloApplication and shown in dayCount, and the same string then parsed
 * again with DOM by attendanceReportXml. That method turns each Report element into a row of text
 * cells added to the linear layout, with the first row shaded as a header. Parse failures are
 * printed and logged, leaving the count and table empty.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.AttendanceTypeReportHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.ItemVlaue;
import com.fennevex.pernodricard.dao.ListValue;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.log.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class AttendanceReport extends Activity {

	SoloApplication app;
	TextView day_count, txt_header;
	LinearLayout linear;
	ImageButton home;

	ArrayList<ListValue> listValueArrayList;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (SoloApplication) getApplication();
		// Every size uses the same layout; only the orientation differs, landscape for large and
		// other sizes and portrait for normal and small.
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.attendance_report_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.attendance_report_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.attendance_report_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setContentView(R.layout.attendance_report_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		home = (ImageButton) findViewById(R.id.home);
		txt_header = (TextView) findViewById(R.id.text_header);
		day_count = (TextView) findViewById(R.id.dayCount);
		txt_header.setText("Attendance Report");
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		linear = (LinearLayout) findViewById(R.id.linear);
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser parser = spf.newSAXParser();
			XMLReader xReader = parser.getXMLReader();
			// no external entities in the report
			try {
				// A reader that lacks these features throws SAXException, which is caught so that
				// parsing still runs with the reader's defaults.
				xReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// reader does not know these features
			}

			AttendanceTypeReportHandler attendanceTypeReportHandler = new AttendanceTypeReportHandler();

			xReader.setContentHandler(attendanceTypeReportHandler);

			// The same string feeds both the SAX pass here and the DOM pass in
			// attendanceReportXml.
			String xmlString = app.getAttendanceReport();
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(xmlString));
			xReader.parse(inputSource);
			ResponseStatus status = attendanceTypeReportHandler.getStatusCode();

			// A nonzero status leaves both the day count and the table unfilled.
			if (status.getStatusCode() == 0) {
				app.setAttendanceReportCount(attendanceTypeReportHandler
						.getTotalString());
				// The total is read back from SoloApplication after it is stored, so the screen
				// shows the value the app keeps.
				String totalstring = app.getAttendanceReportCount();
				day_count.setText(totalstring);
				attendanceReportXml(xmlString);
			} else {
				status.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);

		} catch (Exception e) {
			// Any other exception, including a null report string or a null status, is printed and
			// logged in the same way.
			e.printStackTrace();
			Log.printStackTrack(e);
		}

	}

	private void attendanceReportXml(String xmlResponse) {
		listValueArrayList = new ArrayList<ListValue>();
		// getBytes uses the platform default charset, so the DOM parser reads the report
		// re-encoded in that charset.
		byte[] xml = xmlResponse.getBytes();
		// get a new instance of parser
		ByteArrayInputStream inStrem = new ByteArrayInputStream(xml);
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// no document type declarations in the report
		try {
			// With DOCTYPE rejected, a report that declares one makes parse throw SAXException,
			// which is caught below and leaves the table empty.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// parser does not know this feature
		}

		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			// parse xml file
			Document dom = db.parse(inStrem);

			Element docEle = dom.getDocumentElement();
			// Finds Report elements at any depth below the document element, but not the document
			// element itself.
			NodeList itemsList = docEle.getElementsByTagName("Report");

			if ((itemsList != null) && (itemsList.getLength() > 0)) {
				for (int i = 0; i < itemsList.getLength(); i++) {
					ListValue listValue = new ListValue();
					ArrayList<ItemVlaue> listString = new ArrayList<ItemVlaue>();

					Element codeElementSp = (Element) itemsList.item(i);
					NodeList ItemAttributeNodeList = codeElementSp
							.getChildNodes();

					// Each Report becomes one ListValue; for example, two Report elements with
					// three child elements each give two rows of three cells.
					for (int j = 0; j < ItemAttributeNodeList.getLength(); j++) {
						ItemVlaue ivalue = new ItemVlaue();
						String tagName = ItemAttributeNodeList.item(j)
								.getNodeName();
					
						// Only element children become cells; the text nodes between them, named
						// #text, are skipped.
						if (!(tagName.equals("\n") || (tagName.equals(""))
								|| tagName.equals("#text") ) ) {

							// Searches the whole document for elements of this name; the child
							// itself is one of them, so the branch below runs for each element
							// child.
							NodeList nlcode = docEle
									.getElementsByTagName(tagName);

							if ((nlcode != null)
									&& (nlcode.getLength() > 0)) {

								// Takes the text of this child itself, so
								// <Report><A>1</A><A>2</A></Report> gives two cells reading 1 and 2.
								Node firstChild = ItemAttributeNodeList.item(j).getFirstChild();
								String tagValue = firstChild == null ? null : firstChild.getNodeValue();
								String attributevlu = tagValue;
								Log.e("tag ", "name : "+tagName+" value : "+tagValue);
							
								ivalue.setString(attributevlu);
								listString.add(ivalue);
							} 

						}
					}
					listValue.setStringList(listString);
					listValueArrayList.add(listValue);
				}
			}

			// Rows are drawn only after all parsing, so a parse exception adds no rows at all.
			for (int i = 0; i < listValueArrayList.size(); i++) {

				View viewbase = LayoutInflater.from(this).inflate(
						R.layout.item_linear_layout, null);
				LinearLayout ll = (LinearLayout) viewbase
						.findViewById(R.id.lin_linearHorizontal);
				ArrayList<ItemVlaue> listvlu = listValueArrayList.get(i)
						.getStringList();
				for (int j = 0; j < listvlu.size(); j++) {
					View viewText = LayoutInflater.from(this).inflate(
							R.layout.item_text, null);

					LinearLayout ll2 = (LinearLayout) viewText
							.findViewById(R.id.lin_linearlayout);
					TextView tv = (TextView) viewText.findViewById(R.id.txt);
					tv.setGravity(Gravity.CENTER_HORIZONTAL);

					// Only the first row's cells get the light grey background that marks the
					// header; their TextView is made transparent so the grey shows through.
					if (i == 0) {
						ll2.setBackgroundColor(getResources().getColor(
								R.color.color_light_gray));
						tv.setBackgroundColor(Color.TRANSPARENT);
					}

					tv.setText(listvlu.get(j).getString());
					ll.addView(viewText);
				}
				linear.addView(viewbase);
			}

		} catch (ParserConfigurationException e) {
			// Errors here are only printed and are not passed to the app's Log as in onCreate.
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the tag is absent or when the element, such as <A/>, has no first child.
	 */
	private String getTextValue(Element ele, String tagName) {
		String textVal = null;
		// Reads only the first matching element at any depth and ignores later matches.
		NodeList nl = ele.getElementsByTagName(tagName);
		if (nl != null && nl.getLength() > 0) {
			Element el = (Element) nl.item(0);
			if (el.getFirstChild() != null) {
				textVal = el.getFirstChild().getNodeValue();
			}
		}

		return textVal;
	}

}
