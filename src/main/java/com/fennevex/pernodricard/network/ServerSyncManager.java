/*
 * Fills the app's local database from XML files bundled in its assets. startSyncData runs fifteen
 * loaders in a fixed order. Each loader builds a SAX parser, attaches a handler for one record
 * type and parses one asset. When the handler's status code is 0, it writes the parsed list
 * through DBManager; twelve loaders first delete that table's rows and three insert without
 * deleting. Each loader returns 0 or the handler's non-zero code and catches its own exceptions,
 * so a failed parse or insert also yields 0. The loaders share only the application context, which
 * supplies both the assets and the DBManager, and a fixed salesman id used by one insert.
 */
package com.fennevex.pernodricard.network;

import android.content.Context;

import com.fennevex.pernodricard.XMLparsers.CategoryHandler;
import com.fennevex.pernodricard.XMLparsers.ColorMasterHandler;
import com.fennevex.pernodricard.XMLparsers.DistributorCategoryHandler;
import com.fennevex.pernodricard.XMLparsers.DistributorMasterHandler;
import com.fennevex.pernodricard.XMLparsers.DistributorRetailerCategoryHandler;
import com.fennevex.pernodricard.XMLparsers.ItemColorHandler;
import com.fennevex.pernodricard.XMLparsers.ItemHandler;
import com.fennevex.pernodricard.XMLparsers.PriceCityApplicableHandler;
import com.fennevex.pernodricard.XMLparsers.PriceMasterHandler;
import com.fennevex.pernodricard.XMLparsers.PtrDetailsHandler;
import com.fennevex.pernodricard.XMLparsers.RetailerHandler;
import com.fennevex.pernodricard.XMLparsers.RouteHandler;
import com.fennevex.pernodricard.XMLparsers.RouteRetailerHandler;
import com.fennevex.pernodricard.XMLparsers.SalesmanCategoryHandler;
import com.fennevex.pernodricard.XMLparsers.TagHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CategoryBean;
import com.fennevex.pernodricard.dao.ColorMasterBean;
import com.fennevex.pernodricard.dao.DistributorCategoryBean;
import com.fennevex.pernodricard.dao.DistributorMasterBean;
import com.fennevex.pernodricard.dao.DistributorRetailerCategoryBean;
import com.fennevex.pernodricard.dao.ItemBean;
import com.fennevex.pernodricard.dao.ItemColorBean;
import com.fennevex.pernodricard.dao.PriceCityApplicable;
import com.fennevex.pernodricard.dao.PriceMaster;
import com.fennevex.pernodricard.dao.PtrDetails;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.dao.RouteBean;
import com.fennevex.pernodricard.dao.RouteRetailerBean;
import com.fennevex.pernodricard.dao.SalesmanCategoryBean;
import com.fennevex.pernodricard.dao.TagDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Holds only the context and fixed values that every loader reads; no method changes these fields,
 * so startSyncData can be called again on the same instance and repeats all fifteen loads.
 */
public class ServerSyncManager 
{
	/**
	 * Log tag for the per-row lines several loaders print after reading their table back from the
	 * database.
	 */
	public final String TAG = "ServerSyncManager"; 
	Connection con; 
	/**
	 * The application passed to the constructor; loaders open assets through it and cast it back
	 * to SoloApplication to reach the DBManager, so it must remain that type for any loader to
	 * work.
	 */
	Context context;
	/**
	 * Salesman id sent along with the distributor-retailer-category rows; it is set once in the
	 * constructor and never reassigned here.
	 */
	String salesmanId;
	
	/**
	 * Constructor
	 */
	public ServerSyncManager(SoloApplication context)
	{
		// A Connection is built from the application when the manager is created, before any load
		// runs.
		con = new Connection(context);
		this.context = context;
    	// Fixed at "1", so every distributor-retailer-category row this instance inserts is tied
    	// to that one id.
    	salesmanId = "1";
	}
	
	/**
	 * Loads the various tables from the bundled asset files
	 */
	public int startSyncData() throws IOException
	{		
		// The first non-zero code reported by a loader is returned; 0 means every loader
		// reported success.
		int result = 0;
		// Each loader call is evaluated before firstNonZero decides what to keep, so all fifteen
		// loaders run even after an earlier one failed. For example, route 0, route-retailer 3 and
		// retailer 5 give 0, then 3, then 3 kept.
		try
		{
			// Within this class no loader reads rows that another loader wrote, so the sequence
			// here mainly decides which failure code is reported when several loaders fail.
			result = firstNonZero(result, setRoute(""));
			result = firstNonZero(result, setRouteRetailer(""));
			result = firstNonZero(result, setRetailer(""));
			result = firstNonZero(result, setCategory(""));
			result = firstNonZero(result, setItem(""));
			result = firstNonZero(result, setSalesmanCategory(""));
			result = firstNonZero(result, setPriceMaster(""));
			result = firstNonZero(result, setPtrDetails(""));
			result = firstNonZero(result, setPriceCityApplicable(""));
			result = firstNonZero(result, setColorMaster(""));
			result = firstNonZero(result, setItemColor(""));
			result = firstNonZero(result, setDistributorMaster(""));
			result = firstNonZero(result, setDistributorCategory(""));
			// The only loader given the salesman id; like the item-color and distributor-category
			// loaders, it inserts without clearing its table first.
			result = firstNonZero(result, setDistributorRetailerCategory("")); 
			// Tags load last, so a non-zero tag status is returned only if all fourteen earlier
			// loaders reported 0.
			result = firstNonZero(result, setTag(""));
		}
        catch (Exception e)
        {
        	// Only a failure that escapes a loader ends up here, and the result is set to 0.
        	result = 0;
		}
		// A 0 here means either that every handler reported status 0 or that any failures were
		// exceptions caught and logged inside their own loaders.
		return result;
	}	

	/**
	 * Keeps an earlier non-zero code, otherwise takes the new one
	 */
	private int firstNonZero(int current, int code)
	{
		// Examples: current 0 and code 4 gives 4; current 4 and code 7 keeps 4; current 4 and code
		// 0 keeps 4. A code is never replaced once set.
		return current != 0 ? current : code;
	}
		
	/**
	 * Loads salesman route data from the bundled asset into the database
	 */
	private int setRoute(String response)
	{
		// Stays 0 unless the handler reports a non-zero status; any exception caught below also
		// leaves it at 0, so the caller sees the same value as success.
		int result = 0;
		try 
		{
	        // A new factory, parser and handler are made on every call; nothing carries over
	        // between loaders or between repeated syncs.
	        SAXParserFactory spf = SAXParserFactory.newInstance();
	        SAXParser sp = spf.newSAXParser();
	        XMLReader xr = sp.getXMLReader();
	        RouteHandler routehandler = new RouteHandler();
	        // The handler fills both the route list and a ResponseStatus during parsing; both are
	        // read only after parse returns.
	        xr.setContentHandler(routehandler);
	        // The response argument is not read; input comes from route.xml in the assets. A
	        // missing asset throws an IOException, which is caught below and leaves the result at
	        // 0.
	        InputStream inputStream=context.getAssets().open("route.xml");
	        // The finally block closes the stream whether parsing completes or throws; a
	        // SAXException from a malformed file still reaches its catch block after the close.
	        try
	        {
	        	xr.parse(new InputSource(inputStream));
	        }
	        finally
	        {
	        	inputStream.close();
	        }
	        
	        ResponseStatus status = routehandler.getStatus();
	        // Status code 0 is the only success case; any other value skips every database step
	        // and becomes this loader's return value.
	        if (status.getStatusCode()==0)
	        {
		        List<RouteBean> routeList = routehandler.getRouteList();
		        
		        DBManager dbManager = ((SoloApplication) context).getDbManager();
		        // The table is emptied before inserting, so afterwards it holds only the rows from
		        // route.xml. If the insert then throws, the delete has already run and the
		        // exception is only logged.
		        dbManager.deleteAllRowOfRoute();
		        dbManager.insertIntoRouteTable(routeList);
		        
		        // Reads the whole route table back just to log each route id; this loop does not
		        // affect the returned code.
		        Iterator<RouteBean> iterator = dbManager.getRouteList().iterator();
		        while (iterator.hasNext())
		        {
		        	RouteBean routeBean = iterator.next();
		        	Log.i(TAG, "RouteId = "+routeBean.getRouteId());
		        }	        
	        }
	        else
	        {
	        	// The handler's own code is passed through unchanged to startSyncData, which keeps
	        	// it only if no earlier loader failed.
	        	result = status.getStatusCode();
	        }
		} 
		catch (IOException e) 
		{
			// All four catch blocks behave the same way: they print the trace to standard error,
			// hand the exception to the app's Log helper, and fall through to return 0.
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (ParserConfigurationException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (SAXException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return result;
	}	
	
	/**
	 * Loads master route - retailer data from the bundled asset into the database
	 */
	private int setRouteRetailer(String response)
	{
		// Same contract as setRoute: 0 on success or on a caught exception, and otherwise the
		// handler's status code.
		int result = 0;
		try 
		{
	        SAXParserFactory spf = SAXParserFactory.newInstance();
	        SAXParser sp = spf.newSAXParser();
	        XMLReader xr = sp.getXMLReader();
	        RouteRetailerHandler routeRetailerHandler = new RouteRetailerHandler();
	        xr.setContentHandler(routeRetailerHandler);	        
	        // Reads route_retailer.xml; the response argument is ignored here as well.
	        InputStream inputStream=context.getAssets().open("route_retailer.xml");
	        try
	        {
	        	xr.parse(new InputSource(inputStream));
	        }
	        finally
	        {
	        	inputStream.close();
	        }
	        
	        ResponseStatus status = routeRetailerHandler.getStatus();
	        // A non-zero status leaves the existing route-retailer rows untouched, because the
	        // delete below runs only on success.
	        if (status.getStatusCode()==0)
	        {
		        List<RouteRetailerBean> routeRetailerList = routeRetailerHandler.getRouteRetailerList();
		        
		        DBManager dbManager = ((SoloApplication) context).getDbManager();
		        // Uses the same clear-then-insert order as the route table, so running this loader
		        // twice does not double the link rows.
		        dbManager.deleteAllRowOfRouteRetailer();
		        dbManager.insertIntoRouteRetailerTable(routeRetailerList);
		        
		        // Logs both ids of every stored link row after reading the table back.
		        Iterator<RouteRetailerBean> iterator = dbManager.getRouteRetailerList().iterator();
		        while (iterator.hasNext())
		        {
		        	RouteRetailerBean routeRetailerBean = iterator.next();
		        	Log.i(TAG, "RouteId = "+routeRetailerBean.getRouteId());
		        	Log.i(TAG, "RetailerId = "+routeRetailerBean.getRetailerId());
		        }	        
	        }
	        else
	        {
	        	// The handler's failure code becomes this loader's result unchanged.
	        	result = status.getStatusCode();
	        }
		} 
		catch (IOException e) 
		{
			// Exceptions from opening, parsing, closing or the database steps all end here or in
			// the blocks below; each one is logged and the method returns 0.
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (ParserConfigurationException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (SAXException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return result;
	}
	
	/**
	 * Loads master retailer data from the bundled asset into the database
	 */
	private int setRetailer(String response)
	{
		int result = 0;
		try 
		{
	        SAXParserFactory spf = SAXParserFactory.newInstance();
	        SAXParser sp = spf.newSAXParser();
	        XMLReader xr = sp.getXMLReader();
	        RetailerHandler retailerhandler = new RetailerHandler();
	        xr.setContentHandler(retailerhandler);
	        // Reads retailer.xml from the assets; a failure to open it is logged and reported as
	        // 0.
	        InputStream inputStream=context.getAssets().open("retailer.xml");
	        try
	        {
	        	xr.parse(new InputSource(inputStream));
	        }
	        finally
	        {
	        	inputStream.close();
	        }
	        
	        ResponseStatus status = retailerhandler.getStatus();
	        // On any non-zero status, the retailer table keeps whatever rows it held before this
	        // call.
	        if (status.getStatusCode()==0)
	        {
		        List<RetailerBean> retailerList = retailerhandler.getRetailerList();
		        
		        DBManager dbManager = ((SoloApplication) context).getDbManager();
		        // The delete must come before the insert, or the new rows would be added on top of
		        // the rows from the previous load.
		        dbManager.deleteAllRowOfRetailer();
		        dbManager.insertIntoRetailerTable(retailerList);
		        
		        // Reads back every stored retailer and logs each one's address.
		        Iterator<RetailerBean> iterator = dbManager.getRetailerList().iterator();
		        while (iterator.hasNext())
		        {
		        	RetailerBean retailerBean = iterator.next();
		        	Log.i(TAG, "RetailerId = "+retailerBean.getAddress() );
		        }	        
	        }
	        else
	        {
	        	// The handler's failure code is returned unchanged.
	        	result = status.getStatusCode();
	        }
		} 
		catch (IOException e) 
		{
			// Same logging-only handling as the other loaders; the result stays 0.
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (ParserConfigurationException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (SAXException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}			
		return result;
	}

	/**
	 * Loads category data from the bundled asset into the database
	 */
	private int setCategory(String response)
	{
		int result = 0;
		try 
		{
	        SAXParserFactory spf = SAXParserFactory.newInstance();
	        SAXParser sp = spf.newSAXParser();
	        XMLReader xr = sp.getXMLReader();
	        CategoryHandler categoryhandler = new CategoryHandler();
	        xr.setContentHandler(categoryhandler);
	        // Reads category.xml; the response argument plays no part.
	        InputStream inputStream=context.getAssets().open("category.xml");
	        try
	        {
	        	xr.parse(new InputSource(inputStream));
	        }
	        finally
	        {
	        	inputStream.close();
	        }
	        
	        ResponseStatus status = categoryhandler.getStatus();
	        // Only status 0 lets the category table be replaced.
	        if (status.getStatusCode()==0)
	        {
		        List<CategoryBean> categoryList = categoryhandler.getCategoryList();
		        
		        DBManager dbManager = ((SoloApplication) context).getDbManager();
		        // Clearing first keeps exactly one copy of the categories from the asset.
		        dbManager.deleteAllRowOfCategory();
		        dbManager.insertIntoCategoryTable(categoryList);
		        
		        // Logs each category id read back from the database; this does not change the
		        // result.
		        Iterator<CategoryBean> iterator = dbManager.getCategoryList().iterator();
		        while (iterator.hasNext())
		        {
		        	CategoryBean categoryBean = iterator.next();
		        	Log.i(TAG, "CategoryId = "+categoryBean.getCategoryId());
		        }	        
	        }
	        else
	        {
	        	result = status.getStatusCode();
	        }	        
		} 
		catch (IOException e) 
		{
			// Same logging-only handling; the result stays 0.
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (ParserConfigurationException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (SAXException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}		
		return result;
	}
	
	/**
	 * Loads item data from the bundled asset into the database
	 */
	private int setItem(String response)
	{
		int result = 0;
		try 
		{
	        SAXParserFactory spf = SAXParserFactory.newInstance();
	        SAXParser sp = spf.newSAXParser();
	        XMLReader xr = sp.getXMLReader();
	        ItemHandler itemHandler = new ItemHandler();
	        xr.setContentHandler(itemHandler);
	        // Reads item.xml from the assets.
	        InputStream inputStream=context.getAssets().open("item.xml");
	        try
	        {
	        	xr.parse(new InputSource(inputStream));
	        }
	        finally
	        {
	        	inputStream.close();
	        }
	        
	        ResponseStatus status = itemHandler.getStatus();
	        // A non-zero item status leaves the item table as it was and is returned.
	        if (status.getStatusCode()==0)
	        {
		        List<ItemBean> itemList = itemHandler.getItemList();
		        
		        DBManager dbManager = ((SoloApplication) context).getDbManager();
		        // Clear-then-insert, so after success the item table matches item.xml.
		        dbManager.deleteAllRowOfItem();
		        dbManager.insertIntoItemTable(itemList);
		        
		        // Logs each stored item id after reading the table back.
		        Iterator<ItemBean> iterator = dbManager.getItemList().iterator();
		        while (iterator.hasNext())
		        {
		        	ItemBean itemBean = iterator.next();
		        	Log.i(TAG, "ItemId = "+itemBean.getItemId());
		        }	        
	        }
	        else
	        {
	        	result = status.getStatusCode();
	        }	        
		} 
		catch (IOException e) 
		{
			// Same logging-only handling; the result stays 0.
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (ParserConfigurationException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (SAXException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}		
		return result;
	}
	
	/**
	 * Loads Salesman-Category mapping data from the bundled asset into the database
	 */
	private int setSalesmanCategory(String response)
	{
		int result = 0;
		try 
		{
	        SAXParserFactory spf = SAXParserFactory.newInstance();
	        SAXParser sp = spf.newSAXParser();
	        XMLReader xr = sp.getXMLReader();
	        SalesmanCategoryHandler salesmanCategoryHandler = new SalesmanCategoryHandler();
	        xr.setContentHandler(salesmanCategoryHandler);
	        // Reads salesman_category.xml from the assets.
	        InputStream inputStream=context.getAssets().open("salesman_category.xml");
	        try
	        {
	        	xr.parse(new InputSource(inputStream));
	        }
	        finally
	        {
	        	inputStream.close();
	        }
	        
	        ResponseStatus status = salesmanCategoryHandler.getStatus();
	        // From this loader on, no read-back or per-row logging follows the insert.
	        if (status.getStatusCode()==0)
	        {
		        List<SalesmanCategoryBean> salesmanCategoryList = salesmanCategoryHandler.getSalesmanCategoryList();
		        
		        DBManager dbManager = ((SoloApplication) context).getDbManager();
		        // The mapping table is emptied and refilled with the parsed rows; the salesman id
		        // field is not passed here.
		        dbManager.deleteAllRowOfSalesmanCategory();
		        dbManager.insertIntoSalesmanCategoryTable(salesmanCategoryList);
	        }
	        else
	        {
	        	// The handler's failure code is returned unchanged.
	        	result = status.getStatusCode();
	        }	        
		} 
		catch (IOException e) 
		{
			// Same logging-only handling; the result stays 0.
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (ParserConfigurationException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (SAXException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}		
		return result;
	}
	
	/**
	 * Loads Price master data from the bundled asset into the database
	 */
	private int setPriceMaster(String response)
	{
		int result = 0;
		try 
		{
	        SAXParserFactory spf = SAXParserFactory.newInstance();
	        SAXParser sp = spf.newSAXParser();
	        XMLReader xr = sp.getXMLReader();
	        PriceMasterHandler priceMasterHandler = new PriceMasterHandler();
	        xr.setContentHandler(priceMasterHandler);
	        // Reads price_master.xml from the assets.
	        InputStream inputStream=context.getAssets().open("price_master.xml");
	        try
	        {
	        	xr.parse(new InputSource(inputStream));
	        }
	        finally
	        {
	        	inputStream.close();
	        }
	        
	        ResponseStatus status = priceMasterHandler.getStatus();
	        // Price rows are replaced only when the handler reports status 0.
	        if (status.getStatusCode()==0)
	        {
		        List<PriceMaster> priceList = priceMasterHandler.getPriceList();
		        
		        DBManager dbManager = ((SoloApplication) context).getDbManager();
		        // Clear-then-insert, so prices from an earlier load do not remain alongside the
		        // new ones.
		        dbManager.deleteAllRowOfPriceMaster();
		        dbManager.insertIntoPriceMasterTable(priceList);
	        }
	        else
	        {
	        	result = status.getStatusCode();
	        }	        
		} 
		catch (IOException e) 
		{
			// Same logging-only handling; the result stays 0.
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (ParserConfigurationException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (SAXException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}		
		return result;
	}	
	
	/**
	 * Loads Ptr_Details data from the bundled asset into the database
	 */
	private int setPtrDetails(String response)
	{
		int result = 0;
		try 
		{
	        SAXParserFactory spf = SAXParserFactory.newInstance();
	        SAXParser sp = spf.newSAXParser();
	        XMLReader xr = sp.getXMLReader();
	        PtrDetailsHandler ptrDetailsHandler = new PtrDetailsHandler();
	        xr.setContentHandler(ptrDetailsHandler);
	        // Reads ptr_details.xml from the assets.
	        InputStream inputStream=context.getAssets().open("ptr_details.xml");
	        try
	        {
	        	xr.parse(new InputSource(inputStream));
	        }
	        finally
	        {
	        	inputStream.close();
	        }
	        
	        ResponseStatus status = ptrDetailsHandler.getStatus();
	        // Only status 0 lets the ptr-details table be replaced.
	        if (status.getStatusCode()==0)
	        {
		        List<PtrDetails> ptrDetailsList = ptrDetailsHandler.getPtrDetailsList();
		        
		        DBManager dbManager = ((SoloApplication) context).getDbManager();
		        // Emptied before the insert, like the price master table.
		        dbManager.deleteAllRowOfPtrDetails();
		        dbManager.insertIntoPtrDetailsTable(ptrDetailsList);
	        }
	        else
	        {
	        	result = status.getStatusCode();
	        }	        
		} 
		catch (IOException e) 
		{
			// Same logging-only handling; the result stays 0.
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (ParserConfigurationException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (SAXException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}		
		return result;
	}
	
	/**
	 * Loads Price_City_Applicable data from the bundled asset into the database
	 */
	private int setPriceCityApplicable(String response)
	{
		int result = 0;
		try 
		{
	        SAXParserFactory spf = SAXParserFactory.newInstance();
	        SAXParser sp = spf.newSAXParser();
	        XMLReader xr = sp.getXMLReader();
	        PriceCityApplicableHandler priceCityApplicableHandler = new PriceCityApplicableHandler();
	        xr.setContentHandler(priceCityApplicableHandler);
	        // Reads price_city_applicable.xml from the assets.
	        InputStream inputStream=context.getAssets().open("price_city_applicable.xml");
	        try
	        {
	        	xr.parse(new InputSource(inputStream));
	        }
	        finally
	        {
	        	inputStream.close();
	        }
	        
	        ResponseStatus status = priceCityApplicableHandler.getStatus();
	        // Only status 0 lets the price-city table be replaced.
	        if (status.getStatusCode()==0)
	        {
		        List<PriceCityApplicable> priceCityApplicableList = priceCityApplicableHandler.getPriceCityApplicableList();
		        DBManager dbManager = ((SoloApplication) context).getDbManager();
		        // Emptied before the insert, so the table ends up matching the asset.
		        dbManager.deleteAllRowOfPriceCityApplicable();
		        dbManager.insertIntoPriceCityApplicableTable(priceCityApplicableList);
	        }
	        else
	        {
	        	result = status.getStatusCode();
	        }	        
		} 
		catch (IOException e) 
		{
			// Same logging-only handling; the result stays 0.
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (ParserConfigurationException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (SAXException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}		
		return result;
	}	
	
	/**
	 * Loads Color_Master data from the bundled asset into the database
	 */
	private int setColorMaster(String response)
	{
		int result = 0;
		try 
		{
	        SAXParserFactory spf = SAXParserFactory.newInstance();
	        SAXParser sp = spf.newSAXParser();
	        XMLReader xr = sp.getXMLReader();
	        ColorMasterHandler colorMasterHandler = new ColorMasterHandler();
	        xr.setContentHandler(colorMasterHandler);
	        // Reads color_master.xml from the assets.
	        InputStream inputStream=context.getAssets().open("color_master.xml");
	        try
	        {
	        	xr.parse(new InputSource(inputStream));
	        }
	        finally
	        {
	        	inputStream.close();
	        }
	        
	        ResponseStatus status = colorMasterHandler.getStatus();
	        // Only status 0 lets the color master table be replaced.
	        if (status.getStatusCode()==0)
	        {
		        List<ColorMasterBean> colorList = colorMasterHandler.getColorList();
		        DBManager dbManager = ((SoloApplication) context).getDbManager();
		        // Emptied before the insert, so the table ends up matching the asset.
		        dbManager.deleteAllRowOfColorMaster();
		        dbManager.insertIntoColorMasterTable(colorList);
	         }
	        
	        else
	        {
	        	result = status.getStatusCode();
	        }	        
		} 
		catch (IOException e) 
		{
			// Same logging-only handling; the result stays 0.
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (ParserConfigurationException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (SAXException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}		
		return result;
	}
	
	/**
	 * Loads item color data from the bundled asset into the database
	 */
	private int setItemColor(String xml)
	{
		int result = 0;		
		try 
		{
	        SAXParserFactory spf = SAXParserFactory.newInstance();
	        SAXParser sp = spf.newSAXParser();
	        XMLReader xr = sp.getXMLReader();
	        ItemColorHandler itemColorHandler = new ItemColorHandler();
	        xr.setContentHandler(itemColorHandler);	        
	        // Reads item_color.xml; the xml argument is not read.
	        InputStream inputStream=context.getAssets().open("item_color.xml");
	        try
	        {
	        	xr.parse(new InputSource(inputStream));
	        }
	        finally
	        {
	        	inputStream.close();
	        }
	        
	        ResponseStatus status = itemColorHandler.getStatus();
	        // Only status 0 leads to the insert below.
	        if (status.getStatusCode()==0)
	        {
		        List<ItemColorBean> itemColorList = itemColorHandler.getItemColorList();
		        
		        DBManager dbManager = ((SoloApplication) context).getDbManager();
		        // No delete precedes this insert, so rows already in the item-color table are not
		        // cleared by this loader. Whether a repeated sync duplicates them depends on the
		        // insert method.
		        dbManager.insertIntoItemColorTable(itemColorList);	        
	        }
	        else
	        {
	        	result = status.getStatusCode();
	        }	        
		} 
		catch (IOException e) 
		{
			// Same logging-only handling; the result stays 0.
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (ParserConfigurationException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (SAXException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}		
		return result;
	}
	
	/**
	 * Loads Distributor_Master data from the bundled asset into the database
	 */
	private int setDistributorMaster(String response)
	{
		int result = 0;
		try 
		{
	        SAXParserFactory spf = SAXParserFactory.newInstance();
	        SAXParser sp = spf.newSAXParser();
	        XMLReader xr = sp.getXMLReader();
	        DistributorMasterHandler distributorMasterHandler = new DistributorMasterHandler();
	        xr.setContentHandler(distributorMasterHandler);
	        // Reads distributor_master.xml from the assets.
	        InputStream inputStream=context.getAssets().open("distributor_master.xml");
	        try
	        {
	        	xr.parse(new InputSource(inputStream));
	        }
	        finally
	        {
	        	inputStream.close();
	        }
	        
	        ResponseStatus status = distributorMasterHandler.getStatus();
	        // Only status 0 lets the distributor master table be replaced.
	        if (status.getStatusCode()==0)
	        {
		        List<DistributorMasterBean> distributorList = distributorMasterHandler.getDistributorList();
		        
		        DBManager dbManager = ((SoloApplication) context).getDbManager();
		        // Emptied before the insert, like most master tables here.
		        dbManager.deleteAllRowOfDistributorMaster();
		        dbManager.insertIntoDistributorMasterTable(distributorList);
	        }
	        else
	        {
	        	result = status.getStatusCode();
	        }	        
		} 
		catch (IOException e) 
		{
			// Same logging-only handling; the result stays 0.
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (ParserConfigurationException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (SAXException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}		
		return result;
	}	
	
	/**
	 * Loads Distributor_Category data from the bundled asset into the database
	 */
	private int setDistributorCategory(String xml)
	{
		int result = 0;
		try 
		{
	        SAXParserFactory spf = SAXParserFactory.newInstance();
	        SAXParser sp = spf.newSAXParser();
	        XMLReader xr = sp.getXMLReader();
	        DistributorCategoryHandler distributorCategoryHandler = new DistributorCategoryHandler();
	        xr.setContentHandler(distributorCategoryHandler);	        
	        // Reads distributor_category.xml; the xml argument is not read.
	        InputStream inputStream=context.getAssets().open("distributor_category.xml");
	        try
	        {
	        	xr.parse(new InputSource(inputStream));
	        }
	        finally
	        {
	        	inputStream.close();
	        }
	        
	        ResponseStatus status = distributorCategoryHandler.getStatus();
	        // Only status 0 leads to the insert below.
	        if (status.getStatusCode()==0)
	        {
		        List<DistributorCategoryBean> distributorCategoryList = distributorCategoryHandler.getDistributorCategoryList();
		        
		        DBManager dbManager = ((SoloApplication) context).getDbManager();
		        // Inserted without clearing the table first, so earlier distributor-category rows
		        // are not removed by this loader.
		        dbManager.insertIntoDistributorCategoryTable(distributorCategoryList);	        
	        }
	        else
	        {
	        	result = status.getStatusCode();
	        }	        
		} 
		catch (IOException e) 
		{
			// Same logging-only handling; the result stays 0.
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (ParserConfigurationException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (SAXException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}		
		return result;
	}
	
	/**
	 * Loads Distributor_Retailer_Category data from the bundled asset into the database
	 */
	private int setDistributorRetailerCategory(String xml)
	{
		int result = 0;
		try 
		{
	        SAXParserFactory spf = SAXParserFactory.newInstance();
	        SAXParser sp = spf.newSAXParser();
	        XMLReader xr = sp.getXMLReader();
	        DistributorRetailerCategoryHandler distributorRetailerCategoryHandler = new DistributorRetailerCategoryHandler();
	        xr.setContentHandler(distributorRetailerCategoryHandler);	        
	        // Reads distributor_retailer_category.xml; the xml argument is not read.
	        InputStream inputStream=context.getAssets().open("distributor_retailer_category.xml");
	        try
	        {
	        	xr.parse(new InputSource(inputStream));
	        }
	        finally
	        {
	        	inputStream.close();
	        }
	        
	        ResponseStatus status = distributorRetailerCategoryHandler.getStatus();
	        // Only status 0 leads to the insert below.
	        if (status.getStatusCode()==0)
	        {
		        List<DistributorRetailerCategoryBean> distributorRetailerCategoryList = distributorRetailerCategoryHandler.getDistributorRetailerCategoryList();
		        
		        DBManager dbManager = ((SoloApplication) context).getDbManager();
		        // The list is inserted together with the fixed salesman id "1", and no delete step
		        // runs before it.
		        dbManager.insertIntoDistributorRetailerCategoryTable(distributorRetailerCategoryList,salesmanId);	        
	        }
	        else
	        {
	        	result = status.getStatusCode();
	        }	        
		} 
		catch (IOException e) 
		{
			// Same logging-only handling; the result stays 0.
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (ParserConfigurationException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (SAXException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}		
		return result;
	}
	
	/**
	 * Loads tag data from the bundled asset into the database
	 */
	private int setTag(String xml)
	{
		int result = 0;
		try 
		{
	        SAXParserFactory spf = SAXParserFactory.newInstance();
	        SAXParser sp = spf.newSAXParser();
	        XMLReader xr = sp.getXMLReader();
	        TagHandler tagHandler = new TagHandler();
	        xr.setContentHandler(tagHandler);	        
	        // Reads tag.xml; the xml argument is not read.
	        InputStream inputStream=context.getAssets().open("tag.xml");
	        try
	        {
	        	xr.parse(new InputSource(inputStream));
	        }
	        finally
	        {
	        	inputStream.close();
	        }
	        
	        ResponseStatus status = tagHandler.getStatus();
	        // Only status 0 lets the tag table be replaced.
	        if (status.getStatusCode()==0)
	        {
		        List<TagDAO> tagList = tagHandler.getTagList();
		        
		        DBManager dbManager = ((SoloApplication) context).getDbManager();
		        // Emptied before the insert, so after success the tag table matches the asset.
		        dbManager.deleteAllRowOfTag();
		        dbManager.insertIntoTagTable(tagList);
	        }
	        else
	        {
	        	result = status.getStatusCode();
	        }	        
		} 
		catch (IOException e) 
		{
			// Same logging-only handling; the result stays 0.
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (ParserConfigurationException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (SAXException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}		
		return result;
	}
	
	/**
	 * Stores Allowance_Type data parsed from the given xml
	 */
	private int setAllowanceType(String xml)
	{
		int result = 0;
		try 
		{
	        SAXParserFactory spf = SAXParserFactory.newInstance();
	        SAXParser sp = spf.newSAXParser();
	        XMLReader xr = sp.getXMLReader();
	        // The allowance XML is parsed with the same handler as the tag asset, so it yields
	        // TagDAO records.
	        TagHandler tagHandler = new TagHandler();
	        xr.setContentHandler(tagHandler);	        
	        // Parses the xml argument from memory rather than an asset, so there is no stream to
	        // close. A null argument makes StringReader throw NullPointerException, which the last
	        // catch logs before returning 0.
	        xr.parse(new InputSource(new StringReader(xml)));	        
	        
	        ResponseStatus status = tagHandler.getStatus();
	        // As with the other loaders, only status 0 lets the allowance rows be replaced.
	        if (status.getStatusCode()==0)
	        {
		        List<TagDAO> tagList = tagHandler.getTagList();
		        
		        DBManager dbManager = ((SoloApplication) context).getDbManager();
		        // Writes through the allowance-specific DBManager methods, not the tag-table
		        // methods that setTag uses, clearing before inserting.
		        dbManager.deleteAllRowOfAllown();
		        dbManager.insertIntoallownceTable(tagList);
	        }
	        else
	        {
	        	result = status.getStatusCode();
	        }	        
		} 
		catch (IOException e) 
		{
			// Same logging-only handling; the result stays 0.
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (ParserConfigurationException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (SAXException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}		
		return result;
	}
	
	/**
	 * Public and returns a code like the loaders, but does the same work as setRoute: it reads
	 * route.xml, replaces the route table and logs each route id. The response argument is not
	 * read.
	 */
	public int getTargetList(String response) {
		int result = 0;
		
		try 
		{
	        SAXParserFactory spf = SAXParserFactory.newInstance();
	        SAXParser sp = spf.newSAXParser();
	        XMLReader xr = sp.getXMLReader();
	        RouteHandler routehandler = new RouteHandler();
	        xr.setContentHandler(routehandler);
	        // Opens the same asset as setRoute, so calling both re-parses route.xml and replaces
	        // the route table twice with the same rows.
	        InputStream inputStream=context.getAssets().open("route.xml");
	        try
	        {
	        	xr.parse(new InputSource(inputStream));
	        }
	        finally
	        {
	        	inputStream.close();
	        }
	        
	        ResponseStatus status = routehandler.getStatus();
	        // Only status 0 lets the route table be replaced; otherwise the handler's code is
	        // returned.
	        if (status.getStatusCode()==0)
	        {
		        List<RouteBean> routeList = routehandler.getRouteList();
		        
		        DBManager dbManager = ((SoloApplication) context).getDbManager();
		        // Clearing before the insert keeps the route table free of rows from an earlier
		        // load.
		        dbManager.deleteAllRowOfRoute();
		        dbManager.insertIntoRouteTable(routeList);
		        
		        Iterator<RouteBean> iterator = dbManager.getRouteList().iterator();
		        while (iterator.hasNext())
		        {
		        	RouteBean routeBean = iterator.next();
		        	Log.i(TAG, "RouteId = "+routeBean.getRouteId());
		        }	        
	        }
	        else
	        {
	        	result = status.getStatusCode();
	        }
		} 
		catch (IOException e) 
		{
			// Same logging-only handling as every loader; the caller gets 0.
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (ParserConfigurationException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (SAXException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return result;
	}
}
