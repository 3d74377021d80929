package com.fennevex.pernodricard.network;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.fennevex.pernodricard.XMLparsers.CategoryHandler;
import com.fennevex.pernodricard.XMLparsers.ColorMasterHandler;
import com.fennevex.pernodricard.XMLparsers.ItemColorHandler;
import com.fennevex.pernodricard.XMLparsers.ItemHandler;
import com.fennevex.pernodricard.XMLparsers.PriceCityApplicableHandler;
import com.fennevex.pernodricard.XMLparsers.PriceMasterHandler;
import com.fennevex.pernodricard.XMLparsers.PriceMasterManualHandler;
import com.fennevex.pernodricard.XMLparsers.PtrDetailsHandler;
import com.fennevex.pernodricard.XMLparsers.PtrDetailsManualHandler;
import com.fennevex.pernodricard.XMLparsers.RetailerHandler;
import com.fennevex.pernodricard.XMLparsers.SalesmanCategoryHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CategoryBean;
import com.fennevex.pernodricard.dao.ColorMasterBean;
import com.fennevex.pernodricard.dao.ItemBean;
import com.fennevex.pernodricard.dao.ItemColorBean;
import com.fennevex.pernodricard.dao.PriceCityApplicable;
import com.fennevex.pernodricard.dao.PriceMaster;
import com.fennevex.pernodricard.dao.PtrDetails;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.dao.SalesmanCategoryBean;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.Utility;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Turns XML sync responses from the server into local database rows. Each method parses with its
 * own handler and writes only when the status code is 0. It returns 0 on success, the server's
 * status code otherwise, and 1007 when anything throws.
 */
public class SyncManager {

	SoloApplication app;	
	DBManager dbMgr;
	Utility utility;

	/**
	 * Parses a retailer response and stores the retailers as new ones under the current salesman
	 * id.
	 */
	private int setNewRetailerMannual(String result) {
		Log.i("SyncManager","setNewRetailerMannual::start");
		// retValue starts at 1007 and keeps that value whenever an exception is caught below, so
		// callers get 1007 for malformed XML or a parser setup failure.
		int retValue = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					// Each resolution gets a fresh empty reader, so a DOCTYPE or external entity
					// in the response never causes a file or network read. The entity expands to
					// nothing and parsing continues.
					return new InputSource(new StringReader(""));
				}
			});

			RetailerHandler handler = new RetailerHandler();
			reader.setContentHandler(handler);

			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(result));

			reader.parse(inputSource);

			// If the handler found no status element and this is null, the NullPointerException on
			// the next line lands in the last catch and the method returns 1007.
			ResponseStatus status = handler.getStatus();

			// if success
			if (status.getStatusCode() == 0) {
				// retValue is set to 0 before the database write. If the write throws, the
				// exception is only logged and the method still returns 0.
				retValue = 0;
				// get response object

				List<RetailerBean> SalesmanRetailerList_beans = handler
						.getRetailerList();

				Log.i("SyncManager", "Sync New Retailer Downloaded: "
						+ SalesmanRetailerList_beans.size());
				dbMgr.insertIntoRetailerNew(SalesmanRetailerList_beans,app.getSalesmanId());
			} else {
				retValue = status.getStatusCode();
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

		Log.i("SyncManager","setNewRetailerMannual::stop");
		return retValue;

	}

	/**
	 * Same parse as setNewRetailerMannual, but the rows go through insertIntoRetailerTable with no
	 * salesman id.
	 */
	private int updateRetailer(String result) {
		Log.i("SyncManager","updateRetailer::start");
		int retValue = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			RetailerHandler handler = new RetailerHandler();
			reader.setContentHandler(handler);

			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(result));

			reader.parse(inputSource);

			ResponseStatus status = handler.getStatus();

			// if success
			if (status.getStatusCode() == 0) {
				retValue = 0;
				// get response object

				List<RetailerBean> SalesmanRetailerList_beans = handler
						.getRetailerList();

				app.getDbManager().insertIntoRetailerTable(
						SalesmanRetailerList_beans);
			} else {
				retValue = status.getStatusCode();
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

		Log.i("SyncManager","updateRetailer::stop");
		return retValue;

	}

	/**
	 * Parses the category list and inserts it into the category table.
	 */
	private int setCategory(String result, String Sync_Type) {
		Log.i("SyncManager","setCategory::start");
		int retValue = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			CategoryHandler handler = new CategoryHandler();
			reader.setContentHandler(handler);

			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(result));

			reader.parse(inputSource);

			ResponseStatus status = handler.getStatus();

			// if success
			if (status.getStatusCode() == 0) {
				retValue = 0;
				// get response object

				List<CategoryBean> CategoryList_beans = handler
						.getCategoryList();
				DBManager dbMgr = app.getDbManager();

				dbMgr.insertIntoCategoryTable(CategoryList_beans);
				// The returned list is not kept here.
				dbMgr.getCategoryList();
			} else {
				retValue = status.getStatusCode();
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

		Log.i("SyncManager","setCategory::stop");
		return retValue;

	}

	/**
	 * Parses newly added items and tags their ids in the temp id table with "5".
	 */
	private int setNewItem(String result) {
		Log.i("SyncManager","setNewItem::start");
		int retValue = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			ItemHandler handler = new ItemHandler();
			reader.setContentHandler(handler);

			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(result));

			reader.parse(inputSource);

			ResponseStatus status = handler.getStatus();

			// if success
			if (status.getStatusCode() == 0) {
				retValue = 0;
				// get response object

				List<ItemBean> ItemList_beans = handler.getItemList();
				DBManager dbMgr = app.getDbManager();

				// The ids tagged "5" are the list insertNewItemIntoItemTable returns, not ids read
				// from ItemList_beans as in setItem.
				dbMgr.insertIntoTransactionTempId(dbMgr.insertNewItemIntoItemTable(ItemList_beans),"5");

			} else {
				retValue = status.getStatusCode();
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

		Log.i("SyncManager","setNewItem::stop");
		return retValue;

	}

	/**
	 * Parses items into the item table. Only when previousLastUpdatedDate is "2" are the
	 * downloaded item ids also tagged "5".
	 */
	private int setItem(String result, String previousLastUpdatedDate) {
		Log.i("SyncManager","setItem::start");
		int retValue = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			ItemHandler handler = new ItemHandler();
			reader.setContentHandler(handler);

			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(result));

			reader.parse(inputSource);

			ResponseStatus status = handler.getStatus();

			// if success
			if (status.getStatusCode() == 0) {
				retValue = 0;
				// get response object

				List<ItemBean> ItemList_beans = handler.getItemList();
				DBManager dbMgr = app.getDbManager();

				dbMgr.insertIntoItemTable(ItemList_beans);
				// previousLastUpdatedDate must not be null. equals would throw after the items
				// were already inserted, skipping the tagging while the method still returns 0.
				if(previousLastUpdatedDate.equals("2"))
				{
					// The capacity of 2 is only a starting size; the list grows to hold every
					// item.
					List<String> downloadedList=new ArrayList<String>(2);
					for(ItemBean bean:ItemList_beans){
						downloadedList.add(bean.getItemId());
					}
					dbMgr.insertIntoTransactionTempId(downloadedList,"5");
				}

			} else {
				retValue = status.getStatusCode();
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

		Log.i("SyncManager","setItem::stop");
		return retValue;

	}

	/**
	 * Replaces the salesman category table with the downloaded list.
	 */
	private int setSalesmanCategory(String result) {
		Log.i("SyncManager","setSalesmanCategory::start");
		int retValue = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			SalesmanCategoryHandler handler = new SalesmanCategoryHandler();
			reader.setContentHandler(handler);

			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(result));

			reader.parse(inputSource);

			ResponseStatus status = handler.getStatus();

			// if success
			if (status.getStatusCode() == 0) {
				retValue = 0;
				// get response object

				List<SalesmanCategoryBean> SalesmanCategoryList_beans = handler
						.getSalesmanCategoryList();
				DBManager dbMgr = app.getDbManager();
				// clear the salesman category table before insert
				dbMgr.deleteAllRowOfSalesmanCategory();
				// Deleting first makes the table hold exactly this response, so an empty list
				// leaves the table empty.
				dbMgr.insertIntoSalesmanCategoryTable(SalesmanCategoryList_beans);
			}
			// status code 1005: clear the salesman category table
			else if (status.getStatusCode() == 1005) {
				// Status 1005 empties the table, but retValue stays at 1007, so the caller sees
				// 1007 rather than 1005 or 0.
				app.getDbManager().deleteAllRowOfSalesmanCategory();
			}
			else {
				retValue = status.getStatusCode();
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

		Log.i("SyncManager","setSalesmanCategory::stop");
		return retValue;

	}

	/**
	 * Parses prices and inserts them through the dbMgr field rather than app.getDbManager().
	 */
	private int setPriceMaster(String result) {
		Log.i("SyncManager","setPriceMaster::start");
		int retValue = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			PriceMasterHandler handler = new PriceMasterHandler();
			reader.setContentHandler(handler);

			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(result));

			reader.parse(inputSource);

			ResponseStatus status = handler.getStatus();

			// if success
			if (status.getStatusCode() == 0) {
				retValue = 0;
				// get response object

				List<PriceMaster> PriceList_beans = handler.getPriceList();

				dbMgr.insertIntoPriceMasterTable(PriceList_beans);
			} else {
				retValue = status.getStatusCode();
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

		Log.i("SyncManager","setPriceMaster::stop");
		return retValue;

	}

	/**
	 * Manual price data goes through updateIntoPriceMaster, which updates existing rows where
	 * setPriceMaster inserts.
	 */
	private int setPriceMasterManual(String result) {
		Log.i("SyncManager","setPriceMasterManual::start");
		int retValue = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			PriceMasterManualHandler handler = new PriceMasterManualHandler();
			reader.setContentHandler(handler);

			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(result));

			reader.parse(inputSource);

			ResponseStatus status = handler.getStatus();

			// if success
			if (status.getStatusCode() == 0) {
				retValue = 0;
				// get response object

				List<PriceMaster> PriceList_beans = handler.getPriceList();

				dbMgr.updateIntoPriceMaster(PriceList_beans);
			} else {
				retValue = status.getStatusCode();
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

		Log.i("SyncManager","setPriceMasterManual::stop");
		return retValue;

	}

	/**
	 * Parses the PTR details response and inserts the rows.
	 */
	private int setPtrDetails(String result) {
		Log.i("SyncManager","setPtrDetails::start");
		int retValue = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			PtrDetailsHandler handler = new PtrDetailsHandler();
			reader.setContentHandler(handler);

			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(result));

			reader.parse(inputSource);

			ResponseStatus status = handler.getStatus();

			// if success
			if (status.getStatusCode() == 0) {
				retValue = 0;
				// get response object

				List<PtrDetails> PtrDetailsList_beans = handler
						.getPtrDetailsList();

				app.getDbManager().insertIntoPtrDetailsTable(
						PtrDetailsList_beans);
			} else {
				retValue = status.getStatusCode();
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

		Log.i("SyncManager","setPtrDetails::stop");
		return retValue;

	}

	/**
	 * Manual PTR details go through updateIntoPtrDetailsTable instead of the insert used by
	 * setPtrDetails.
	 */
	private int setPTRDetailsManual(String result) {
		Log.i("SyncManager","setPTRDetailsManual::start");
		int retValue = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			PtrDetailsManualHandler handler = new PtrDetailsManualHandler();
			reader.setContentHandler(handler);

			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(result));

			reader.parse(inputSource);

			ResponseStatus status = handler.getStatus();

			// if success
			if (status.getStatusCode() == 0) {
				retValue = 0;
				// get response object

				List<PtrDetails> PtrDetailsList_beans = handler
						.getPtrDetailsList();

				app.getDbManager().updateIntoPtrDetailsTable(
						PtrDetailsList_beans);
			} else {
				retValue = status.getStatusCode();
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

		Log.i("SyncManager","setPTRDetailsManual::stop");
		return retValue;

	}

	/**
	 * Parses city price rows. When previousLatUpdatedDate is "2", the city ids are tagged "2" in
	 * the temp id table before the rows are inserted.
	 */
	private int setPriceCityApplicable(String result, String previousLatUpdatedDate) {
		Log.i("SyncManager","setPriceCityApplicable::start");
		int retValue = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			PriceCityApplicableHandler handler = new PriceCityApplicableHandler();
			reader.setContentHandler(handler);

			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(result));

			reader.parse(inputSource);

			ResponseStatus status = handler.getStatus();

			// if success
			if (status.getStatusCode() == 0) {
				retValue = 0;
				// get response object

				List<PriceCityApplicable> PriceCityApplicableList_beans = handler
						.getPriceCityApplicableList();

					DBManager dbMgr = app.getDbManager();
					// previousLatUpdatedDate must not be null. equals would throw before anything
					// is stored, and the method would still return 0.
					if(previousLatUpdatedDate.equals("2"))
					{
						List<String> downloadedList=new ArrayList<String>();
						for(PriceCityApplicable priceCityApplicable:PriceCityApplicableList_beans){
							downloadedList.add(priceCityApplicable.getCityId());
						}
						// The tagging happens before the city insert. If the insert throws, the
						// ids stay tagged without their rows, and 0 is still returned.
						dbMgr.insertIntoTransactionTempId(downloadedList,"2");
					}
					dbMgr.insertIntoPriceCityApplicableTable(PriceCityApplicableList_beans);

			} else {
				retValue = status.getStatusCode();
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

		Log.i("SyncManager","setPriceCityApplicable::stop");
		return retValue;

	}

	/**
	 * Stores colour master rows, then records today's date under "lstupdateColormaster".
	 */
	private int setColorMaster(String result) {
		Log.i("SyncManager","setColorMaster::start");
		int retValue = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			ColorMasterHandler handler = new ColorMasterHandler();
			reader.setContentHandler(handler);

			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(result));

			reader.parse(inputSource);

			ResponseStatus status = handler.getStatus();

			// if success
			if (status.getStatusCode() == 0) {
				retValue = 0;
				// get response object

				List<ColorMasterBean> colorMasterBeanList = handler
						.getColorList();

					app.getDbManager().insertIntoColorMasterTable(colorMasterBeanList);
					// The date is saved only after the insert returns, so a failed insert leaves
					// the previous date in place.
					SharedPreferences settings = PreferenceManager
							.getDefaultSharedPreferences(app);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("lstupdateColormaster",
							utility.getCurrentDate());
					// commit writes synchronously, so the date is on disk before this method
					// returns.
					editor.commit();

			} else {
				retValue = status.getStatusCode();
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

		Log.i("SyncManager","setColorMaster::stop");
		return retValue;

	}

	/**
	 * Stores item colours. When previousLastUpdatedDate is "2", the old colours of every
	 * downloaded item are removed first. Otherwise the new rows are added next to the existing
	 * ones.
	 */
	private int setItemColor(String result, String previousLastUpdatedDate) {
		Log.i("SyncManager","setItemColor::start");
		int retValue = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			ItemColorHandler handler = new ItemColorHandler();
			reader.setContentHandler(handler);

			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(result));

			reader.parse(inputSource);

			ResponseStatus status = handler.getStatus();

			// if success
			if (status.getStatusCode() == 0) {
				retValue = 0;
				// get response object

				List<ItemColorBean> itemColorBeanList = handler
						.getItemColorList();

					// previousLastUpdatedDate must not be null. equals would throw before any
					// delete or insert, and the method would still return 0.
					if(previousLastUpdatedDate.equals("2"))
					{
						List<String> downloadedList=new ArrayList<String>(2);
						for(ItemColorBean bean:itemColorBeanList){

							downloadedList.add(bean.getItemId());
						}
						// The delete must come before the insert, or it would also remove the rows
						// just added. An item's old colours are removed only if the item appears
						// in this response.
						dbMgr.deleteRowOfItemColor(downloadedList);
					}
					dbMgr.insertIntoItemColorTable(itemColorBeanList);

			} else {
				retValue = status.getStatusCode();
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

		Log.i("SyncManager","setItemColor::stop");
		return retValue;

	}

	/**
	 * Inserts item colours with no delete step.
	 */
	private int setItemColorforNewItem(String result) {
		Log.i("SyncManager","setItemColorforNewItem::start");
		int retValue = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			ItemColorHandler handler = new ItemColorHandler();
			reader.setContentHandler(handler);

			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(result));

			reader.parse(inputSource);

			ResponseStatus status = handler.getStatus();

			// if success
			if (status.getStatusCode() == 0) {
				retValue = 0;
				// get response object

				List<ItemColorBean> itemColorBeanList = handler
						.getItemColorList();

					dbMgr.insertIntoItemColorTable(itemColorBeanList);

			} else {
				retValue = status.getStatusCode();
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

		Log.i("SyncManager","setItemColorforNewItem::stop");
		return retValue;

	}

}
