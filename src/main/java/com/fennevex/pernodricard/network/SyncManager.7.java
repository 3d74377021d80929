package com.fennevex.pernodricard.network;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.preference.PreferenceManager;
import com.fennevex.pernodricard.XMLparsers.DiscountDetailHandler;
import com.fennevex.pernodricard.XMLparsers.DiscountHandler;
import com.fennevex.pernodricard.XMLparsers.DiscountItemHandler;
import com.fennevex.pernodricard.XMLparsers.DiscountPartyHandler;
import com.fennevex.pernodricard.XMLparsers.DistributorCategoryHandler;
import com.fennevex.pernodricard.XMLparsers.DistributorMasterHandler;
import com.fennevex.pernodricard.XMLparsers.DistributorRetailerCategoryHandler;
import com.fennevex.pernodricard.XMLparsers.FocDetailHandler;
import com.fennevex.pernodricard.XMLparsers.OrderHistoryHandler;
import com.fennevex.pernodricard.XMLparsers.RouteHandler;
import com.fennevex.pernodricard.XMLparsers.TagHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.Discount;
import com.fennevex.pernodricard.dao.DiscountDetailData;
import com.fennevex.pernodricard.dao.DiscountItem;
import com.fennevex.pernodricard.dao.DiscountParty;
import com.fennevex.pernodricard.dao.DistributorCategoryBean;
import com.fennevex.pernodricard.dao.DistributorMasterBean;
import com.fennevex.pernodricard.dao.DistributorRetailerCategoryBean;
import com.fennevex.pernodricard.dao.FocDetailData;
import com.fennevex.pernodricard.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.pernodricard.dao.OrderDetailsHistoryDAO;
import com.fennevex.pernodricard.dao.OrderHistoryDAO;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.RouteBean;
import com.fennevex.pernodricard.dao.TagDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Parses each server XML response with its own SAX handler and stores the result through
 * DBManager. Each method returns 0 when the response status is 0, the server's status code when it
 * is not, and 1007 when parsing fails before the status is read.
 */
public class SyncManager {

	/**
	 * This is passed with the retailer category rows when they are stored.
	 */
	private String salesmanId;
	/**
	 * This must be set before setDistributorMaster, setDistributorCategory,
	 * setDistributorMasterStateWise and setOrderHistory run. The other methods fetch the manager
	 * from app instead.
	 */
	DBManager dbMgr;
	SoloApplication app;
	/**
	 * This holds the scheme update date written by setDiscountData.
	 */
	SharedPreferences sharedpref;

	/**
	 * This supplies the current date stored as the last update timestamps.
	 */
	Utility utility;

	private int setDistributorMaster(String xml, String tempId) {
		Log.i("SyncManager", "setDistributorMaster::start");
		int responseCode = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader XmlReader = parser.getXMLReader();
			DistributorMasterHandler distributorMasterHandler = new DistributorMasterHandler();
			XmlReader.setContentHandler(distributorMasterHandler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			XmlReader.parse(is);
			ResponseStatus responseStatus = distributorMasterHandler
					.getStatus();
			if (responseStatus.getStatusCode() == 0) {
				// From here on, a failure while storing still returns 0 because the code is
				// already set.
				responseCode = 0;
				List<DistributorMasterBean> list = distributorMasterHandler
						.getDistributorList();
				Log.i("SyncManager", "Sync Distributor Downloaded: "+list.size());
				// tempId "2" updates existing rows and records their ids under temp id "3". tempId
				// "1" inserts. Any other value stores nothing but still returns 0.
				if (tempId.equals("2")) {
					dbMgr.updateIntoDistributorMasterTable(list);
					// The 2 is only the starting capacity; the list grows to hold every downloaded
					// id.
					List<String> distributorList = new ArrayList<String>(2);
					for (DistributorMasterBean distributor : list) {
						distributorList.add(distributor.getDistributorId());
					}
					dbMgr.insertIntoTransactionTempId(distributorList, "3");
					responseCode = 0;
				} else if (tempId.equals("1")) {
					dbMgr.insertIntoDistributorMasterTable(list);
				}

				responseCode = 0;
			} else {
				responseCode = responseStatus.getStatusCode();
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
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDistributorMaster::stop");
		return responseCode;
	}

	private int setDistributorCategory(String xml, String tempId) {
		Log.i("SyncManager", "setDistributorCategory::start");
		int responseCode = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader XmlReader = parser.getXMLReader();
			DistributorCategoryHandler distributorMasterHandler = new DistributorCategoryHandler();
			XmlReader.setContentHandler(distributorMasterHandler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			XmlReader.parse(is);

			ResponseStatus responseStatus = distributorMasterHandler
					.getStatus();
			if (responseStatus.getStatusCode() == 0) {
				responseCode = 0;
				List<DistributorCategoryBean> list = distributorMasterHandler
						.getDistributorCategoryList();

				// On "2", the rows of each downloaded distributor are deleted first, so the insert
				// replaces their categories instead of adding to them. Other values insert only.
				if (tempId.equals("2")) {
					List<String> distributorList = new ArrayList<String>(2);
					for (DistributorCategoryBean distributor : list) {
						distributorList.add(distributor.getDistributorId());
					}
					dbMgr.deleteRowOfDistributorCategory(distributorList);

				}
				dbMgr.insertIntoDistributorCategoryTable(list);
				responseCode = 0;
			} else {
				responseCode = responseStatus.getStatusCode();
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
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDistributorCategory::stop");
		return responseCode;
	}

	private int setDistributorRetailerCategory(String xml, String tempId) {
		Log.i("SyncManager", "setDistributorRetailerCategory::start");
		// This starts at 0, unlike the other methods. Any parse or storage exception therefore
		// also returns 0.
		int responseCode = 0;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader XmlReader = parser.getXMLReader();
			DistributorRetailerCategoryHandler distributorMasterHandler = new DistributorRetailerCategoryHandler();
			XmlReader.setContentHandler(distributorMasterHandler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			XmlReader.parse(is);

			ResponseStatus responseStatus = distributorMasterHandler
					.getStatus();
			if (responseStatus.getStatusCode() == 0) {
				List<DistributorRetailerCategoryBean> list = distributorMasterHandler
						.getDistributorRetailerCategoryList();
				// This local manager, fetched from app, hides the dbMgr field for the rest of the
				// block.
				DBManager dbMgr = app.getDbManager();

				// On "2", the rows matching the downloaded list are removed before inserting,
				// giving a replace rather than an append.
				if (tempId.equals("2")) {
					dbMgr.deleteRowOfDistributorRetailerCategory(list);

				}
				dbMgr.insertIntoDistributorRetailerCategoryTable(list,
						salesmanId);
			} else {
				responseCode = responseStatus.getStatusCode();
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
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDistributorRetailerCategory::stop");
		return responseCode;
	}

	private int setFocDetailData(String xml) {
		Log.i("SyncManager", "setFocDetailData::start");
		int responseCode = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader XmlReader = parser.getXMLReader();
			FocDetailHandler focDetailHandler = new FocDetailHandler();
			XmlReader.setContentHandler(focDetailHandler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			XmlReader.parse(is);

			ResponseStatus responseStatus = focDetailHandler.getStatus();
			if (responseStatus.getStatusCode() == 0) {
				responseCode = 0;
				List<FocDetailData> list = focDetailHandler.getFocDetailList();
				DBManager dbMgr = app.getDbManager();
				// FOC rows are only inserted here; nothing is deleted first.
				dbMgr.inserIntoFocTable(list);
				responseCode = 0;
			} else {
				responseCode = responseStatus.getStatusCode();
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
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setFocDetailData::stop");
		return responseCode;
	}

	public int getTargetList(String xml) {
		int repcode = 1007;
		Log.i("SyncManager", "getTargetList::start");
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader XmlReader = parser.getXMLReader();
			RouteHandler routeHandler = new RouteHandler();
			XmlReader.setContentHandler(routeHandler);
			AssetManager assetMgr = app.getAssets();
			// The rows come from the bundled route.xml asset; the xml argument is not read. If the
			// asset cannot be opened, the IOException leaves the result at 1007.
			InputStream is = assetMgr.open("route.xml");

			XmlReader.parse(new InputSource(is));
			ResponseStatus responseStatus = routeHandler.getStatus();
			if (responseStatus.getStatusCode() == 0) {
				repcode = 0;
				List<RouteBean> list = routeHandler.getRouteList();
				DBManager dbMgr = app.getDbManager();
				// All route rows are cleared before the insert, so the table ends up holding
				// exactly the parsed list. A failed insert after this line leaves it empty while
				// the method still returns 0.
				dbMgr.deleteAllRowOfRoute();
				dbMgr.insertIntoRouteTable(list);
				// The routes are read back from the database so the log shows what was actually
				// stored.
				for (Object route : dbMgr.getRouteList()) {
					Log.i("SyncManager", "RouteId = " + ((RouteBean) route).getRouteId());
				}
			} else {
				repcode = responseStatus.getStatusCode();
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
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "getTargetList::stop");
		return repcode;
	}

	private int setDiscountData(String xml) {
		Log.i("SyncManager", "setDiscountData::start");
		// failures before the status check give 1007, failures while storing keep 0
		int responseCode = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader XmlReader = parser.getXMLReader();
			DiscountHandler discountHandler = new DiscountHandler();
			XmlReader.setContentHandler(discountHandler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			XmlReader.parse(is);
			ResponseStatus responseStatus = discountHandler.getStatus();
			if (responseStatus.getStatusCode() == 0) {
				responseCode = 0;
				List<Discount> list = discountHandler.getDiscountList();
				DBManager dbMgr = app.getDbManager();
				dbMgr.inserIntoDiscountTable(list);
				// Each entry pairs a discount id with its last update status, in that order.
				List<String[]> discountList = new ArrayList<String[]>();
				for (Discount discount : list) {
					discountList.add(new String[] { discount.getDiscountId(),
							discount.getLastUpdateStatus() });
				}
				dbMgr.insertIntoTransactionTempDiscount(discountList);
				// The scheme date is written only after both table writes succeed. An exception
				// above skips it. commit writes synchronously before returning.
				SharedPreferences.Editor prefsEditor = sharedpref.edit();
				prefsEditor.putString("SchemelastUpdateddate",
						utility.getCurrentDate());
				prefsEditor.commit();

			} else {
				responseCode = responseStatus.getStatusCode();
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
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDiscountData::stop");
		return responseCode;
	}

	private int setDiscountDetailData(String xml, String type) {
		Log.i("SyncManager", "setDiscountDetailData::start");
		int responseCode = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader XmlReader = parser.getXMLReader();
			DiscountDetailHandler discountHandler = new DiscountDetailHandler();
			XmlReader.setContentHandler(discountHandler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			XmlReader.parse(is);
			ResponseStatus responseStatus = discountHandler.getStatus();
			if (responseStatus.getStatusCode() == 0) {
				responseCode = 0;
				List<DiscountDetailData> list = discountHandler
						.getDiscountDetailList();
				DBManager dbMgr = app.getDbManager();
				// "New" and "Update" store the list the same way. Any other type parses the
				// response but stores nothing and returns 0.
				if (type.equals("New")) {
					dbMgr.insertIntoDiscountDetailtable(list);
				} else if (type.equals("Update")) {
					dbMgr.insertIntoDiscountDetailtable(list);
				}

			} else {
				responseCode = responseStatus.getStatusCode();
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
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDiscountDetailData::stop");
		return responseCode;
	}

	private int setDiscountPartyData(String xml, String type) {
		Log.i("SyncManager", "setDiscountPartyData::start");
		int responseCode = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader XmlReader = parser.getXMLReader();
			DiscountPartyHandler discountHandler = new DiscountPartyHandler();
			XmlReader.setContentHandler(discountHandler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			XmlReader.parse(is);
			ResponseStatus responseStatus = discountHandler.getStatus();
			if (responseStatus.getStatusCode() == 0) {
				responseCode = 0;
				List<DiscountParty> list = discountHandler
						.getDiscountPartyList();

				DBManager dbMgr = app.getDbManager();

				// Only "Update" removes the matching party rows before the insert. "New" or any
				// other value appends.
				if (type.equals("Update")) {
					dbMgr.deleteRowOfDiscountParty(list);
				}
				dbMgr.insertIntoDiscountPartyTable(list);
				responseCode = 0;
			} else {
				responseCode = responseStatus.getStatusCode();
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
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDiscountPartyData::stop");
		return responseCode;
	}

	private int setDiscountItemData(String xml) {
		Log.i("SyncManager", "setDiscountItemData::start");
		int responseCode = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader XmlReader = parser.getXMLReader();
			DiscountItemHandler discountHandler = new DiscountItemHandler();
			XmlReader.setContentHandler(discountHandler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			XmlReader.parse(is);
			ResponseStatus responseStatus = discountHandler.getStatus();
			if (responseStatus.getStatusCode() == 0) {
				responseCode = 0;
				List<DiscountItem> list = discountHandler.getDiscountItemList();
				DBManager dbMgr = app.getDbManager();

				// Items are only inserted here; nothing is deleted first.
				dbMgr.insertIntoDiscountItemTable(list);
				responseCode = 0;
			} else {
				responseCode = responseStatus.getStatusCode();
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
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDiscountItemData::stop");
		return responseCode;
	}

	private int setDistributorMasterStateWise(String xml) {
		Log.i("SyncManager", "setDistributorMasterStateWise::start");
		int responseCode = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader XmlReader = parser.getXMLReader();
			DistributorMasterHandler distributorMasterHandler = new DistributorMasterHandler();
			XmlReader.setContentHandler(distributorMasterHandler);

			// This strips every '#' from the whole document, including text inside element values,
			// not just markup.
			xml = xml.replaceAll("#", "");

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			XmlReader.parse(is);
			ResponseStatus responseStatus = distributorMasterHandler
					.getStatus();
			if (responseStatus.getStatusCode() == 0) {
				responseCode = 0;

				List<DistributorMasterBean> list = distributorMasterHandler
						.getDistributorList();

				dbMgr.updateIntoDistributorMasterTable(list);

				List<String> values = new ArrayList<String>();

				for (int i = 0; i < list.size(); i++) {
					values.add(list.get(i).getDistributorId());
				}
				// The method's result comes from this call rather than from the download, so a
				// failed category sync is reported even though the distributor rows above are
				// already updated.
				responseCode = syncDistributorCategoryManual(values);

				// The timestamp is saved whatever the category sync returned. It goes into the
				// default shared preferences, not through the sharedpref field.
				SharedPreferences pref = PreferenceManager
						.getDefaultSharedPreferences(app);
				SharedPreferences.Editor prefsEditor = pref.edit();
				prefsEditor.putString("lstupdateDistributorStateWise2",
						utility.getCurrentDate());
				prefsEditor.commit();
			} else {
				// A non-zero server status is reported here as 1007, not as the server's own code
				// as in the other methods.
				responseCode = 1007;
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
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDistributorMasterStateWise::stop");
		return responseCode;
	}

	private int setTag(String xml) {
		Log.i("SyncManager", "setTag::start");
		int responseCode = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader XmlReader = parser.getXMLReader();
			TagHandler tagHandler = new TagHandler();
			XmlReader.setContentHandler(tagHandler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			XmlReader.parse(is);
			ResponseStatus responseStatus = tagHandler.getStatus();
			if (responseStatus.getStatusCode() == 0) {
				responseCode = 0;
				List<TagDAO> list = tagHandler.getTagList();
				DBManager dbMgr = app.getDbManager();
				// Tags are only inserted here; nothing is deleted first.
				dbMgr.insertIntoTagTable(list);
				responseCode = 0;
			} else {
				responseCode = responseStatus.getStatusCode();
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
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setTag::stop");
		return responseCode;
	}

	private int setOrderHistory(String xml) {
		Log.i("SyncManager", "setOrderHistory::start");
		int responseCode = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader XmlReader = parser.getXMLReader();
			OrderHistoryHandler orderHistoryHandler = new OrderHistoryHandler();
			XmlReader.setContentHandler(orderHistoryHandler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			XmlReader.parse(is);
			ResponseStatus responseStatus = orderHistoryHandler.getStatus();
			if (responseStatus.getStatusCode() == 0) {
				responseCode = 0;
				List<OrderHistoryDAO> orderHistoryData = orderHistoryHandler
						.getOrderHistoryList();
				List<OrderDetailsHistoryDAO> orderDetailHistoryData = orderHistoryHandler
						.getOrderDetailsHistoryList();
				List<OrderComboDiscountHistoryDAO> orderComboDiscountHistory = orderHistoryHandler
						.getOrderComboDiscountHistoryList();
				// All three lists come from one parse and are stored header first, then details,
				// then combo discounts. A failure partway leaves the earlier tables written while
				// the method still returns 0.
				dbMgr.insertIntoOrderHistoryTableSync(orderHistoryData);
				dbMgr.insertIntoOrderDetailsHistoryTableSync(orderDetailHistoryData);
				dbMgr.insertIntoOrderComboDiscountHistoryTableSync(orderComboDiscountHistory);
				responseCode = 0;
			} else {
				responseCode = responseStatus.getStatusCode();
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
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setOrderHistory::stop");
		return responseCode;
	}
}
