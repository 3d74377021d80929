/*
 * Loads discount scheme data from XML files bundled in the app's assets into the local database,
 * and at order time reads the applicable schemes back and computes their totals.
 * sndServerReqandRecieveResponse runs five SAX parse-and-insert steps, and deleteTaleData empties
 * four of the discount tables. The getScheme* methods query DBManager in two batches: first
 * schemes for all parties, then schemes narrowed to a party. Within each batch they fold together
 * rows of the same scheme that share an FOC id, then scale amounts or free quantities by how many
 * times the order total covers the scheme minimum. Combo schemes are matched to order lines by
 * item id and priced through getDiscountDaoObject, with all database access going through the
 * DBManager taken from the SoloApplication given to the constructor.
 */
package com.fennevex.pernodricard.utility;

import android.content.Context;

import com.fennevex.pernodricard.XMLparsers.DiscountDetailHandler;
import com.fennevex.pernodricard.XMLparsers.DiscountHandler;
import com.fennevex.pernodricard.XMLparsers.DiscountItemHandler;
import com.fennevex.pernodricard.XMLparsers.DiscountPartyHandler;
import com.fennevex.pernodricard.XMLparsers.FocDetailHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.ComboDAO;
import com.fennevex.pernodricard.dao.ComboItemList;
import com.fennevex.pernodricard.dao.Discount;
import com.fennevex.pernodricard.dao.DiscountDAO;
import com.fennevex.pernodricard.dao.DiscountDetailData;
import com.fennevex.pernodricard.dao.DiscountItem;
import com.fennevex.pernodricard.dao.DiscountParty;
import com.fennevex.pernodricard.dao.FocDetailData;
import com.fennevex.pernodricard.dao.ItemBean;
import com.fennevex.pernodricard.dao.OrderOfParticularCategoryBean;
import com.fennevex.pernodricard.dao.PurchasedOrderBean;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.xmlserializer.DiscountDetailXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.FocDetailXMLSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Instances keep no per-order state: every scheme lookup builds fresh lists and changes only the
 * DiscountDAO and FocDetailData objects that DBManager hands back.
 */
public class DiscountEngine
{
	private Connection con;
	/**
	 * Same object as _soloApp, typed as Context; the asset loaders and deleteTaleData cast it back
	 * to SoloApplication to reach the DBManager, so it must always hold the application passed to
	 * the constructor.
	 */
	private Context context;
	/**
	 * These mode constants are wrapped in spaces and single quotes; the _CAL_ variants below hold
	 * the bare digits, and only the bare forms are compared against getMode() in this class.
	 */
	public static final String DISCOUNT_MODE_QUANTITY=" '1' ";
	public static final String DISCOUNT_MODE_AMOUNT =" '2' ";
	
	
	/**
	 * getSchemeOnItem scales only schemes whose mode equals "1" (ignoring case), while the invoice
	 * and combo paths scale any scheme whose mode contains "2".
	 */
	public static final String DISCOUNT_MODE_CAL_QUANTITY="1";
	public static final String DISCOUNT_MODE_CAL_AMOUNT="2";
	
	/**
	 * Values compared with getDiscountType(): amount schemes get a computed money total, FOC
	 * schemes get scaled free quantities, and percentage schemes always get "0" as their total
	 * discount amount here.
	 */
	public static final String DISCOUNT_TYPE_PERCENTAGE="1";
	public static final String DISCOUNT_TYPE_AMOUNT="2";
	public static final String DISCOUNT_TYPE_FOC="3";
	/**
	 * Exclusive and non-exclusive reuse the strings "1" and "2" from the percentage and amount
	 * types above, so a bare value only has meaning together with the field it was read from.
	 */
	public static final String DISCOUNT_TYPE_EXCLUSIVE="1";
	public static final String DISCOUNT_TYPE_NON_EXCLUSIVE="2";
	
	/**
	 * Party type values, quoted and padded in the same way as the mode constants.
	 */
	public static final String DISCOUNT_PARTY_TYPE_ALL=" '1' ";
	public static final String DISCOUNT_PARTY_TYPE_STATE=" '2' ";
	public static final String DISCOUNT_PARTY_TYPE_CITY=" '3' ";
	public static final String DISCOUNT_PARTY_TYPE_RETAILER=" '4' ";
	
	/**
	 * Item applicability values; the first three are quoted and padded, unlike the combo value
	 * below.
	 */
	public static final String DISCOUNT_ITEM_TYPE_ALL=" '1' ";
	public static final String DISCOUNT_ITEM_TYPE_SELECTED_CATEGORY=" '2' ";
	public static final String DISCOUNT_ITEM_TYPE_SELECTEDITEM=" '3' ";
	/**
	 * Bare "4"; every combo scheme returned by this class is tagged with it through
	 * setDiscountApplicableOn, so callers can tell combo entries apart by this value.
	 */
	public static final String DISCOUNT_ITEM_TYPE_COMBO = "4";
	
	public static final String DISCOUNT_STATUS_ACTIVE=" 'A' ";	
	private SoloApplication _soloApp;
	private DBManager _dbManager;
	
	private static DiscountEngine _discountEngine;	
	/**
	 * soloApp serves as both the SoloApplication and the Context, and getDbManager is called on it
	 * at once, so it must not be null.
	 */
	public DiscountEngine(SoloApplication soloApp)
	{
		_soloApp=soloApp;
			
		con=new Connection(soloApp);
		this.context=soloApp;
		// The DBManager is fetched once here and cached for the scheme queries, while the asset
		// loaders and deleteTaleData ask the application for it again on each call.
		_dbManager = _soloApp.getDbManager();
			
		}
	/**
	 * Refreshes the discount tables by parsing five asset XML files, one per table, in the order
	 * master, detail, FOC, item, party. Each loader catches and logs its own failures and returns
	 * a status code, so one failing file does not stop the steps after it. This method returns
	 * nothing to its caller.
	 */
	public void sndServerReqandRecieveResponse()
	{
		
		try
		{
			DiscountDetailXMLSerializer discountDetailXMLSerializer = new DiscountDetailXMLSerializer();
			FocDetailXMLSerializer focDetailXMLSerializer = new FocDetailXMLSerializer();
			
			// Master rows are loaded first; updateStatus is overwritten by each later step with
			// that step's own code.
			int updateStatus = setDiscountData("");
			updateStatus = setDiscountDetailData("");
			updateStatus = setFocDetailData("");
			 
			
			updateStatus = setDiscountItemData("");
			updateStatus = setDiscountPartyData("");
			
			
			
		}
		catch(Exception e)
		{
			
		}
	}
	
	/**
	 * Empties the discount detail, discount item, discount master and FOC tables through
	 * DBManager. If one delete throws, the exception is printed and logged, and the deletes after
	 * it in the try block do not run.
	 */
	public void deleteTaleData()
	{
		try
		{
			
		// The DBManager is taken from the application again here instead of the cached _dbManager
		// field.
		DBManager dbManager = ((SoloApplication)context).getDbManager();
		dbManager.deleteAllRowOfDiscountDetail();
		dbManager.deleteAllRowOfDiscountItem();
		dbManager.deleteAllRowOfDiscountMaster();
		dbManager.deleteAllRowOfFocTable();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}
	
	
	
	
	/**
	 * Parses the asset discount.xml with DiscountHandler and, when the handler's status code is 0,
	 * inserts the collected Discount list into the discount table. Returns the handler's non-zero
	 * status unchanged when the parse reports one.
	 */
	private int setDiscountData(String response)
	{
		int errorCode=0;
		try
		{ 
			
		    // A new factory, parser and reader are built on every call. The handler collects both
		    // the status and the rows while xr.parse runs, so it must be set as content handler
		    // before parsing starts.
		    SAXParserFactory spf = SAXParserFactory.newInstance(); 
		    SAXParser sp;
		    sp = spf.newSAXParser();
		    XMLReader xr= sp.getXMLReader();
		    DiscountHandler responseHandler = new DiscountHandler();
		    xr.setContentHandler(responseHandler); 
			// Opening the asset can throw IOException, which the catch below handles; the inner
			// finally closes the stream even when parsing throws.
			InputStream inputStream=context.getAssets().open("discount.xml");
			try
			{
		    InputSource responseSourse = new InputSource(inputStream);  
		    xr.parse(responseSourse); // Parser is started parsing  
			}
			finally
			{
				inputStream.close();
			}

		    // The status is read only after parsing returns; a SAXException jumps straight to the
		    // catch blocks, skipping both the status check and the insert.
		    ResponseStatus status=responseHandler.getStatus();
			// Zero means success by this convention. Rows are written only in that case, so a
			// failed status leaves the table as this step found it.
			if(status.getStatusCode()==0)
			{
			    List<Discount> discountList = responseHandler.getDiscountList();
				DBManager dbManager = ((SoloApplication)context).getDbManager();
				dbManager.inserIntoDiscountTable(discountList);
			}
			else
			{
				// A non-zero status skips the insert and becomes the return value.
				errorCode=status.getStatusCode();
				
			}
		}
		catch(IOException io)
		{
			io.printStackTrace();
			Log.printStackTrack(io);
		}
		catch(ParserConfigurationException pce)
		{
			pce.printStackTrace();
			Log.printStackTrack(pce);
		}
		catch(SAXException sax)
		{
			sax.printStackTrace();
			Log.printStackTrack(sax);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		// Zero comes back both on success and after any caught exception, so a zero result alone
		// does not show that rows were inserted.
		return errorCode;
	}

	
	/**
	 * Same parse-then-insert sequence as setDiscountData, reading discountdetail.xml through
	 * DiscountDetailHandler into the discount detail table. Returns the handler's non-zero status,
	 * or 0 on success or after a logged exception.
	 */
	private int setDiscountDetailData(String response)
	{
		int errorCode=0;
		try
		{ 
			
		    SAXParserFactory spf = SAXParserFactory.newInstance(); 
		    SAXParser sp;
		    sp = spf.newSAXParser();
		    XMLReader xr= sp.getXMLReader();
		    DiscountDetailHandler responseHandler = new DiscountDetailHandler();
		    xr.setContentHandler(responseHandler); 
			InputStream inputStream=context.getAssets().open("discountdetail.xml");
			try
			{
		    InputSource responseSourse = new InputSource(inputStream);  
		    xr.parse(responseSourse); // Parser is started parsing  
			}
			finally
			{
				inputStream.close();
			}

		    // The stream is already closed when the status is checked; insertion happens only for
		    // status 0.
		    ResponseStatus status=responseHandler.getStatus();
			if(status.getStatusCode()==0)
			{
			    List<DiscountDetailData> discountDetailList = responseHandler.getDiscountDetailList();
				DBManager dbManager = ((SoloApplication)context).getDbManager();
				dbManager.insertIntoDiscountDetailtable(discountDetailList);
			}
			else
			{
				errorCode=status.getStatusCode();
				
			}
		}
		catch(IOException io)
		{
			io.printStackTrace();
			Log.printStackTrack(io);
		}
		catch(ParserConfigurationException pce)
		{
			pce.printStackTrace();
			Log.printStackTrack(pce);
		}
		catch(SAXException sax)
		{
			sax.printStackTrace();
			Log.printStackTrack(sax);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return errorCode;
	}

	/**
	 * Same sequence for focdetail.xml: FocDetailHandler collects FOC detail rows, and they are
	 * written to the FOC table only when the parse status is 0. Returns the non-zero status, or 0
	 * otherwise.
	 */
	private int setFocDetailData(String response)
	{
		int errorCode=0;
		try
		{ 
			
		    SAXParserFactory spf = SAXParserFactory.newInstance(); 
		    SAXParser sp;
		    sp = spf.newSAXParser();
		    XMLReader xr= sp.getXMLReader();
		    FocDetailHandler responseHandler = new FocDetailHandler();
		    xr.setContentHandler(responseHandler); 
			InputStream inputStream=context.getAssets().open("focdetail.xml");
			try
			{
		    InputSource responseSourse = new InputSource(inputStream);  
		    xr.parse(responseSourse); // Parser is started parsing  
			}
			finally
			{
				inputStream.close();
			}

		    ResponseStatus status=responseHandler.getStatus();
			if(status.getStatusCode()==0)
			{
			    List<FocDetailData> focDetailList = responseHandler.getFocDetailList();
				DBManager dbManager = ((SoloApplication)context).getDbManager();
				dbManager.inserIntoFocTable(focDetailList);
			}
			else
			{
				errorCode=status.getStatusCode();
				
			}
		}
		catch(IOException io)
		{
			io.printStackTrace();
			Log.printStackTrack(io);
		}
		catch(ParserConfigurationException pce)
		{
			pce.printStackTrace();
			Log.printStackTrack(pce);
		}
		catch(SAXException sax)
		{
			sax.printStackTrace();
			Log.printStackTrack(sax);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return errorCode;
	}

	
	/**
	 * Same sequence for discountparty.xml: DiscountPartyHandler collects party rows, inserted into
	 * the discount party table only on status 0. Returns the non-zero status, or 0 otherwise.
	 */
	private int setDiscountPartyData(String response)
	{
		int errorCode=0;
		try
		{ 
			
		    SAXParserFactory spf = SAXParserFactory.newInstance(); 
		    SAXParser sp;
		    sp = spf.newSAXParser();
		    XMLReader xr= sp.getXMLReader();
		    DiscountPartyHandler responseHandler = new DiscountPartyHandler();
		    xr.setContentHandler(responseHandler); 
			InputStream inputStream=context.getAssets().open("discountparty.xml");
			try
			{
		    InputSource responseSourse = new InputSource(inputStream);  
		    xr.parse(responseSourse); // Parser is started parsing  
			}
			finally
			{
				inputStream.close();
			}

		    ResponseStatus status=responseHandler.getStatus();
			if(status.getStatusCode()==0)
			{
			    List<DiscountParty> discountPartyList = responseHandler.getDiscountPartyList();
				DBManager dbManager = ((SoloApplication)context).getDbManager();
				dbManager.insertIntoDiscountPartyTable(discountPartyList);
			}
			else
			{
				errorCode=status.getStatusCode();
				
			}
		}
		catch(IOException io)
		{
			io.printStackTrace();
			Log.printStackTrack(io);
		}
		catch(ParserConfigurationException pce)
		{
			pce.printStackTrace();
			Log.printStackTrack(pce);
		}
		catch(SAXException sax)
		{
			sax.printStackTrace();
			Log.printStackTrack(sax);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return errorCode;
	}


	/**
	 * Same sequence for discountitem.xml: DiscountItemHandler collects item rows, inserted into
	 * the discount item table only on status 0. Returns the non-zero status, or 0 otherwise.
	 */
	private int setDiscountItemData(String response)
	{
		int errorCode=0;
		try
		{ 
			
		    SAXParserFactory spf = SAXParserFactory.newInstance(); 
		    SAXParser sp;
		    sp = spf.newSAXParser();
		    XMLReader xr= sp.getXMLReader();
		    DiscountItemHandler responseHandler = new DiscountItemHandler();
		    xr.setContentHandler(responseHandler); 
			InputStream inputStream=context.getAssets().open("discountitem.xml");
			try
			{
		    InputSource responseSourse = new InputSource(inputStream);  
		    xr.parse(responseSourse); // Parser is started parsing  
			}
			finally
			{
				inputStream.close();
			}

		    ResponseStatus status=responseHandler.getStatus();
			if(status.getStatusCode()==0)
			{
			    List<DiscountItem> discountItemList = responseHandler.getDiscountItemList();
				DBManager dbManager = ((SoloApplication)context).getDbManager();
				dbManager.insertIntoDiscountItemTable(discountItemList);
			}
			else
			{
				errorCode=status.getStatusCode();
				
			}
		}
		catch(IOException io)
		{
			io.printStackTrace();
			Log.printStackTrack(io);
		}
		catch(ParserConfigurationException pce)
		{
			pce.printStackTrace();
			Log.printStackTrack(pce);
		}
		catch(SAXException sax)
		{
			sax.printStackTrace();
			Log.printStackTrack(sax);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return errorCode;
	}

	
	/**
	 * Builds the scheme list for a category, brand and brand family in three batches, appended in
	 * this order: schemes for all parties, schemes narrowed by partyData plus the item filters,
	 * and combo schemes. Within each of the first two batches, entries that share a discount id
	 * and first FOC id are folded into one; no merge happens across batches. Any exception is
	 * printed, logged and rethrown.
	 */
	public List<DiscountDAO> getSchemeOnCategory(String[] partyData, String itemCategory, String itemBrand, String itemBrandFamily) throws Exception
	{
		List<DiscountDAO> discountDAOList = new ArrayList<DiscountDAO>(2);
		// Scratch list of the schemes kept in the current batch. It is cleared after each batch is
		// copied into discountDAOList, which is why merging never reaches across batches.
		List<DiscountDAO> copyOfDiscountDAOList = new ArrayList<DiscountDAO>(2);
		try
		{
			// found, sourceFocId and destinationFocId are shared by all batches, but each is
			// reassigned before it is read, so no value carries over from one scheme or batch to
			// the next.
			Boolean found=false;
			String destinationFocId=null;
			String sourceFocId=null;
			
			/*
			 * Getting scheme on category on all party type (Party Id is all)
			 * */
			List<DiscountDAO> schemeOnAllParty=getSchemeOnAllParties(partyData);
			
			// Merge pass: each queried scheme is compared with every scheme already kept in this
			// batch. For example, rows [A with FOC F1 detail d1, A with FOC F1 detail d2, B
			// without FOC] end up as [A holding d1 and d2, B].
			for(int i=0;i<schemeOnAllParty.size();i++)
			{
				DiscountDAO discountDAO_Obj=schemeOnAllParty.get(i);
				String discountId = discountDAO_Obj.getDiscountId();
			    FocDetailData sourcefocDetailDataObj=null;
			    // Only the first FOC detail of the incoming scheme serves as its key, and on a
			    // merge it is the only detail moved. A non-null but empty list would make get(0)
			    // throw IndexOutOfBoundsException, which the outer catch rethrows.
			    if(discountDAO_Obj.getFocDetailObjList()!=null)
			    {
			     sourcefocDetailDataObj = discountDAO_Obj.getFocDetailObjList().get(0);
			     sourceFocId=sourcefocDetailDataObj.getFocId();	
			    }   
			    else
				{
					// A scheme without FOC data gets a null key and can never be merged. It is
					// kept as its own entry even when its discount id repeats.
					sourceFocId=null;
					sourcefocDetailDataObj=null;
				}
			    
				// The scheme counts as new until a matching kept scheme turns up.
				found=true;
				
				for(int j=0;j<copyOfDiscountDAOList.size();j++)
				{
					DiscountDAO destinationDiscountDAO = copyOfDiscountDAOList.get(j);
					String destinationDiscountId=destinationDiscountDAO.getDiscountId();
					FocDetailData destinationFocDetailDataObj=null;
					{
						
							if(destinationDiscountDAO.getFocDetailObjList()!=null)
							{
							    destinationFocDetailDataObj = destinationDiscountDAO.getFocDetailObjList().get(0);
							    destinationFocId=destinationFocDetailDataObj.getFocId();
							}
							else
							{
								destinationFocId=null;
								destinationFocDetailDataObj=null;
							}

					}
					boolean isFocFound=false;
					// A merge needs FOC ids on both sides; if either is missing, the pair is
					// treated as two different schemes.
					if(sourceFocId==null||destinationFocId==null)
					{
						isFocFound = false;
					}
					else
					{
						isFocFound = true;
					}
				    if(isFocFound)
				    {
				    	// Discount ids and FOC ids are compared ignoring case. On a match, the
				    	// incoming FOC detail is appended to the list returned by the kept
				    	// scheme's getFocDetailObjList(), and the incoming scheme itself is not
				    	// kept.
				    	if(destinationDiscountId.equalsIgnoreCase(discountId) && sourceFocId.equalsIgnoreCase(destinationFocId))
					    {
						   found=false;
						   destinationDiscountDAO.getFocDetailObjList().add(sourcefocDetailDataObj);   
					    }
				    }
		
				}
				
				// Unmatched schemes, including every scheme without an FOC list, are kept in query
				// order.
				if(found)
				{
				  copyOfDiscountDAOList.add(discountDAO_Obj);	
				}
			}
			
			
			// Clearing only empties the query result list; the DAO objects stay referenced from
			// the scratch list and from discountDAOList.
			schemeOnAllParty.clear();
			discountDAOList.addAll(copyOfDiscountDAOList);
			/*
			 * Getting scheme on category for parties other than all
			 * */
			copyOfDiscountDAOList.clear();
			
			// Second batch: schemes limited to particular parties, filtered by the party data and
			// by the item's category, brand and brand family. They are merged with the same rule,
			// but only against each other.
			List<DiscountDAO> schemeOnOtherThenAllParties = getSchemeOnOtherThenAllParties(partyData,itemCategory,itemBrand,itemBrandFamily);
			
			for(int i=0;i<schemeOnOtherThenAllParties.size();i++)
			{
				DiscountDAO discountDAO_Obj=schemeOnOtherThenAllParties.get(i);
				String discountId = discountDAO_Obj.getDiscountId();
			    FocDetailData sourcefocDetailDataObj=null;
			    if(discountDAO_Obj.getFocDetailObjList()!=null)
			    {
			     sourcefocDetailDataObj = discountDAO_Obj.getFocDetailObjList().get(0);
			     sourceFocId=sourcefocDetailDataObj.getFocId();	
			    }   
			    else
				{
					sourceFocId=null;
					sourcefocDetailDataObj=null;
				}
				found=true;
			
				for(int j=0;j<copyOfDiscountDAOList.size();j++)
				{
					DiscountDAO destinationDiscountDAO = copyOfDiscountDAOList.get(j);
					String destinationDiscountId=destinationDiscountDAO.getDiscountId();
					FocDetailData destinationFocDetailDataObj=null;
					{
						
							if(destinationDiscountDAO.getFocDetailObjList()!=null)
							{
							    destinationFocDetailDataObj = destinationDiscountDAO.getFocDetailObjList().get(0);
							    destinationFocId=destinationFocDetailDataObj.getFocId();
							}
							else
							{
								destinationFocId=null;
								destinationFocDetailDataObj=null;
							}

					}
					boolean isFocFound=false;
					if(sourceFocId==null||destinationFocId==null)
					{
						isFocFound = false;
					}
					else
					{
						isFocFound = true;
					}
				    if(isFocFound)
				    {
						if(destinationDiscountId.equalsIgnoreCase(discountId) && sourceFocId.equalsIgnoreCase(destinationFocId) )
						{
							found=false;
							destinationDiscountDAO.getFocDetailObjList().add(sourcefocDetailDataObj);   
						}
					}
		
				}
				
				if(found)
				{
				  copyOfDiscountDAOList.add(discountDAO_Obj);	
				}
			}
			
			// Party-specific entries are appended after the all-party ones, so the result keeps
			// batch order.
			schemeOnOtherThenAllParties.clear();
			
			discountDAOList.addAll(copyOfDiscountDAOList);
			
			copyOfDiscountDAOList.clear();
			
			/*
			 * Getting Combo scheme on selected category
			 * */
					
			List<ComboDAO> allComboScheme=_dbManager.getAllComboScheme(itemCategory,itemBrand,itemBrandFamily);
			// Combo schemes skip the FOC merge; each one becomes a single entry built from the
			// discount detail loaded for its id.
			for(int i=0;i<allComboScheme.size();i++)
			{
				ComboDAO comboDAO=allComboScheme.get(i);
				String discountId = comboDAO.getDiscountID();
				// If this lookup yields null, setComboitemList below throws, and the outer catch
				// rethrows the exception.
				DiscountDAO discountDetailForComboScheme = _dbManager.getDiscountDetailForComboScheme(discountId);
				List<ComboItemList> comboItemList = new ArrayList<ComboItemList>();
				// Each string in the combo's item list is used as an item id to look up the item's
				// name and code, so this path runs one item query per combo item.
				for(String personName:comboDAO.getItemList())
				{
					ItemBean itemBean=	_dbManager.getItemListByItemId(personName);
					String itemName = itemBean.getName();
					String itemCode = itemBean.getCode();
					ComboItemList comboItemListObj = new ComboItemList();
					comboItemListObj.setItemId(personName);
					comboItemListObj.setItemCode(itemCode);
					comboItemListObj.setItemName(itemName);
					comboItemList.add(comboItemListObj);
				
				}
				
				
				// The combo entry carries its item list and is tagged with
				// DISCOUNT_ITEM_TYPE_COMBO; no totals are computed for combos on this path.
				discountDetailForComboScheme.setComboitemList(comboItemList);
				discountDetailForComboScheme.setDiscountApplicableOn(DISCOUNT_ITEM_TYPE_COMBO);
				copyOfDiscountDAOList.add(discountDetailForComboScheme);
				
			}
			// Combo entries come last in the returned list.
			discountDAOList.addAll(copyOfDiscountDAOList);
			copyOfDiscountDAOList.clear();
   			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
			throw e;
		}
		return discountDAOList;
		
	}
	
	
	/**
	 * Runs the same two batches with the same merge rule as getSchemeOnCategory but adds no combo
	 * schemes, so the result holds all-party schemes followed by party-specific schemes.
	 * Exceptions are logged and rethrown.
	 */
	public List<DiscountDAO> getSchemeOnCategoryALL(String[] partyData, String itemCategory, String itemBrand, String itemBrandFamily) throws Exception
	{
		List<DiscountDAO> discountDAOList = new ArrayList<DiscountDAO>(2);
		List<DiscountDAO> copyOfDiscountDAOList = new ArrayList<DiscountDAO>(2);
		try
		{
			Boolean found=false;
			String destinationFocId=null;
			String sourceFocId=null;
			
			/*
			 * Getting scheme on category on all party type (Party Id is all)
			 * */
			List<DiscountDAO> schemeOnAllParty=getSchemeOnAllParties(partyData);
			
			// The merge key is again the discount id plus the first FOC id, compared ignoring
			// case; schemes lacking either are kept separately.
			for(int i=0;i<schemeOnAllParty.size();i++)
			{
				DiscountDAO discountDAO_Obj=schemeOnAllParty.get(i);
				String discountId = discountDAO_Obj.getDiscountId();
			    FocDetailData sourcefocDetailDataObj=null;
			    if(discountDAO_Obj.getFocDetailObjList()!=null)
			    {
			     sourcefocDetailDataObj = discountDAO_Obj.getFocDetailObjList().get(0);
			     sourceFocId=sourcefocDetailDataObj.getFocId();	
			    }   
			    else
				{
					sourceFocId=null;
					sourcefocDetailDataObj=null;
				}
			    
				found=true;
				
				for(int j=0;j<copyOfDiscountDAOList.size();j++)
				{
					DiscountDAO destinationDiscountDAO = copyOfDiscountDAOList.get(j);
					String destinationDiscountId=destinationDiscountDAO.getDiscountId();
					FocDetailData destinationFocDetailDataObj=null;
					{
						
							if(destinationDiscountDAO.getFocDetailObjList()!=null)
							{
							    destinationFocDetailDataObj = destinationDiscountDAO.getFocDetailObjList().get(0);
							    destinationFocId=destinationFocDetailDataObj.getFocId();
							}
							else
							{
								destinationFocId=null;
								destinationFocDetailDataObj=null;
							}

					}
					boolean isFocFound=false;
					if(sourceFocId==null||destinationFocId==null)
					{
						isFocFound = false;
					}
					else
					{
						isFocFound = true;
					}
				    if(isFocFound)
				    {
				    	if(destinationDiscountId.equalsIgnoreCase(discountId) && sourceFocId.equalsIgnoreCase(destinationFocId))
					    {
						   found=false;
						   destinationDiscountDAO.getFocDetailObjList().add(sourcefocDetailDataObj);   
					    }
				    }
		
				}
				
				if(found)
				{
				  copyOfDiscountDAOList.add(discountDAO_Obj);	
				}
			}
			
			
			schemeOnAllParty.clear();
			discountDAOList.addAll(copyOfDiscountDAOList);
			/*
			 * Getting scheme on category for parties other than all
			 * */
			copyOfDiscountDAOList.clear();
			
			// Party-specific batch, merged only within itself because the scratch list was cleared
			// just before.
			List<DiscountDAO> schemeOnOtherThenAllParties = getSchemeOnOtherThenAllParties(partyData,itemCategory,itemBrand,itemBrandFamily);
			
			for(int i=0;i<schemeOnOtherThenAllParties.size();i++)
			{
				DiscountDAO discountDAO_Obj=schemeOnOtherThenAllParties.get(i);
				String discountId = discountDAO_Obj.getDiscountId();
			    FocDetailData sourcefocDetailDataObj=null;
			    if(discountDAO_Obj.getFocDetailObjList()!=null)
			    {
			     sourcefocDetailDataObj = discountDAO_Obj.getFocDetailObjList().get(0);
			     sourceFocId=sourcefocDetailDataObj.getFocId();	
			    }   
			    else
				{
					sourceFocId=null;
					sourcefocDetailDataObj=null;
				}
				found=true;
			
				for(int j=0;j<copyOfDiscountDAOList.size();j++)
				{
					DiscountDAO destinationDiscountDAO = copyOfDiscountDAOList.get(j);
					String destinationDiscountId=destinationDiscountDAO.getDiscountId();
					FocDetailData destinationFocDetailDataObj=null;
					{
						
							if(destinationDiscountDAO.getFocDetailObjList()!=null)
							{
							    destinationFocDetailDataObj = destinationDiscountDAO.getFocDetailObjList().get(0);
							    destinationFocId=destinationFocDetailDataObj.getFocId();
							}
							else
							{
								destinationFocId=null;
								destinationFocDetailDataObj=null;
							}

					}
					boolean isFocFound=false;
					if(sourceFocId==null||destinationFocId==null)
					{
						isFocFound = false;
					}
					else
					{
						isFocFound = true;
					}
				    if(isFocFound)
				    {
						if(destinationDiscountId.equalsIgnoreCase(discountId) && sourceFocId.equalsIgnoreCase(destinationFocId) )
						{
							found=false;
							destinationDiscountDAO.getFocDetailObjList().add(sourcefocDetailDataObj);   
						}
					}
		
				}
				
				if(found)
				{
				  copyOfDiscountDAOList.add(discountDAO_Obj);	
				}
			}
			
			schemeOnOtherThenAllParties.clear();
			
			// The result has no totals computed; amounts and free quantities stay as DBManager
			// returned them.
			discountDAOList.addAll(copyOfDiscountDAOList);
			
			copyOfDiscountDAOList.clear();
 		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
			throw e;
		}
		return discountDAOList;
		
	}
	
	
	/**
	 * Collects item-level schemes, first for all parties and then for the given state, city and
	 * party type, folding FOC details within each batch as in getSchemeOnCategory. It then
	 * computes totals for quantity-mode schemes from totalValue, which must parse as an int
	 * whenever such a scheme is present. check is forwarded only to the all-parties query.
	 */
	public List<DiscountDAO> getSchemeOnItem(String itemId,String partyState, String partyCity, String partyType, String itemCategory,String totalValue,Boolean... check)throws Exception
	{
		List<DiscountDAO> discountDAOList = new ArrayList<DiscountDAO>();
		List<DiscountDAO> copyOfDiscountDAOList = new ArrayList<DiscountDAO>();
		try
		{
			Boolean found=false;
			String destinationFocId=null;
			String sourceFocId=null;
			/*
			 * Getting scheme on item for party type all
			 * */
			List<DiscountDAO> schemeOnItemOtherThenAllParties=getSchemeOnItemForAllParties(itemCategory,itemId,totalValue,check);
			
			// Merge pass over the all-parties item schemes, keyed on discount id plus first FOC
			// id.
			for(int i=0;i<schemeOnItemOtherThenAllParties.size();i++)
			{
				DiscountDAO discountDAO_Obj=schemeOnItemOtherThenAllParties.get(i);
				String discountId = discountDAO_Obj.getDiscountId();
			    FocDetailData sourcefocDetailDataObj=null;
			    if(discountDAO_Obj.getFocDetailObjList()!=null)
			    {
			     sourcefocDetailDataObj = discountDAO_Obj.getFocDetailObjList().get(0);
			     sourceFocId=sourcefocDetailDataObj.getFocId();	
			    }   
			    else
				{
					sourceFocId=null;
					sourcefocDetailDataObj=null;
				}
				
				found=true;
				
				for(int j=0;j<copyOfDiscountDAOList.size();j++)
				{
					DiscountDAO destinationDiscountDAO = copyOfDiscountDAOList.get(j);
					String destinationDiscountId=destinationDiscountDAO.getDiscountId();
					FocDetailData destinationFocDetailDataObj=null;						
						
						if(destinationDiscountDAO.getFocDetailObjList()!=null)
						{
						    destinationFocDetailDataObj = destinationDiscountDAO.getFocDetailObjList().get(0);
						    destinationFocId=destinationFocDetailDataObj.getFocId();
						}
						else
						{
							destinationFocId=null;
							destinationFocDetailDataObj=null;
						}

					
					boolean isFocFound=false;
					if(sourceFocId==null||destinationFocId==null)
					{
						isFocFound = false;
					}
					else
					{
						isFocFound = true;
					}
				    if(isFocFound)
				    {
					    if(destinationDiscountId.equalsIgnoreCase(discountId) && sourceFocId.equalsIgnoreCase(destinationFocId))
					    {
						   found=false;
						   destinationDiscountDAO.getFocDetailObjList().add(sourcefocDetailDataObj);   
					    }
				    }
		
				}
				
				if(found)
				{
				  copyOfDiscountDAOList.add(discountDAO_Obj);	
				}
			}
			// All-party item schemes go into the result first; the scratch list is emptied for the
			// next batch.
			schemeOnItemOtherThenAllParties.clear();
			discountDAOList.addAll(copyOfDiscountDAOList);
			copyOfDiscountDAOList.clear();
			
			/*
			 * Getting scheme on item for parties other than all
			 * */
			List<DiscountDAO> schemeOnItemOtherThanAllParties=getSchemeOnItemOtherThanAllParties(itemCategory,itemId,totalValue,partyState,partyCity,partyType);
			
			// Party-specific item batch. No check is passed to its query, so the helper receives
			// an empty varargs array.
			for(int i=0;i<schemeOnItemOtherThanAllParties.size();i++)
			{
				DiscountDAO discountDAO_Obj=schemeOnItemOtherThanAllParties.get(i);
				String discountId = discountDAO_Obj.getDiscountId();
			    FocDetailData sourcefocDetailDataObj=null;
			    if(discountDAO_Obj.getFocDetailObjList()!=null)
			    {
			     sourcefocDetailDataObj = discountDAO_Obj.getFocDetailObjList().get(0);
			     sourceFocId=sourcefocDetailDataObj.getFocId();	
			    }   
			    else
				{
					sourceFocId=null;
					sourcefocDetailDataObj=null;
				}
				
				found=true;
				
				for(int j=0;j<copyOfDiscountDAOList.size();j++)
				{
					DiscountDAO destinationDiscountDAO = copyOfDiscountDAOList.get(j);
					String destinationDiscountId=destinationDiscountDAO.getDiscountId();
					FocDetailData destinationFocDetailDataObj=null;						
						
						if(destinationDiscountDAO.getFocDetailObjList()!=null)
						{
						    destinationFocDetailDataObj = destinationDiscountDAO.getFocDetailObjList().get(0);
						    destinationFocId=destinationFocDetailDataObj.getFocId();
						}
						else
						{
							destinationFocId=null;
							destinationFocDetailDataObj=null;
						}

					
					boolean isFocFound=false;
					if(sourceFocId==null||destinationFocId==null)
					{
						isFocFound = false;
					}
					else
					{
						isFocFound = true;
					}
				    if(isFocFound)
				    {
					    if(destinationDiscountId.equalsIgnoreCase(discountId) && sourceFocId.equalsIgnoreCase(destinationFocId))
					    {
						   found=false;
						   destinationDiscountDAO.getFocDetailObjList().add(sourcefocDetailDataObj);   
					    }
				    }
		
				}
				
				if(found)
				{
				  copyOfDiscountDAOList.add(discountDAO_Obj);	
				}
			}
			schemeOnItemOtherThanAllParties.clear();
			discountDAOList.addAll(copyOfDiscountDAOList);
			copyOfDiscountDAOList.clear();
			
			
			// Totals pass over both batches; schemes in any other mode keep whatever totals
			// DBManager gave them.
			for(int i=0;i<discountDAOList.size();i++)
			{
				DiscountDAO discountDAOObj=discountDAOList.get(i);
				// Exact, case-insensitive match against "1", unlike the invoice paths, which use
				// contains.
				if(discountDAOObj.getMode().equalsIgnoreCase(DISCOUNT_MODE_CAL_QUANTITY))
				{
					// Whole number of minimum blocks in totalValue: minimum 5 with totalValue 12
					// gives 2, and minimum 5 with totalValue 4 gives 0.
					int quantity = getQuantity(discountDAOObj.getMinimumValue(),totalValue);
					// totalValue is recorded on every quantity-mode scheme before branching,
					// whatever the count.
					discountDAOObj.setTotalValue(totalValue);
					// Only counts of 2 or more scale; a count of 1 or 0 falls to the else branch
					// and applies the scheme's base values.
					if(quantity>1)
					{
						
						if(discountDAOObj.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_AMOUNT))
						{
						   // Example: discount amount 50 with count 2 stores "100.0". The float is
						   // concatenated into the string, so a whole amount keeps its ".0".
						   float discountAmount = Float.parseFloat(discountDAOObj.getDiscountAmount())*quantity;
						   discountDAOObj.setTotalDiscountAmount(""+discountAmount);
						}	
						else if(discountDAOObj.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_FOC))
						{
							// Each FOC detail's free quantity times the count becomes its total
							// free quantity, so free 1 with count 2 gives "2", and the scheme's
							// money discount is set to "0". getFreeQty must parse as an int.
							List<FocDetailData> list = discountDAOObj.getFocDetailObjList();
							for(int j=0;j<list.size();j++)
							{
							  int disFreeQuantity=Integer.parseInt(list.get(j).getFreeQty())*quantity;
							  list.get(j).setTotalFreeQty(""+disFreeQuantity);
							}	
							discountDAOObj.setTotalDiscountAmount("0");
						}	
						else if(discountDAOObj.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_PERCENTAGE))
						{
						   // Percentage schemes get "0" as their total discount amount; their
						   // percentage is not read in this method.
						   discountDAOObj.setTotalDiscountAmount("0");
						}	
					}	
					else
					{
						if(discountDAOObj.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_AMOUNT))
						{
						   // The base amount is parsed and written back as a float string, so "50"
						   // becomes "50.0".
						   discountDAOObj.setTotalDiscountAmount(""+Float.parseFloat(discountDAOObj.getDiscountAmount()));
						}	
						else if(discountDAOObj.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_FOC))
						{
							List<FocDetailData> list = discountDAOObj.getFocDetailObjList();
							for(int j=0;j<list.size();j++)
							{
							  // Total free quantity equals the single free quantity, rewritten
							  // through int parsing.
							  int disFreeQuantity=Integer.parseInt(list.get(j).getFreeQty());
							  list.get(j).setTotalFreeQty(""+disFreeQuantity);
							}	
							discountDAOObj.setTotalDiscountAmount("0");
						
						}	
						else if(discountDAOObj.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_PERCENTAGE))
						{
							   discountDAOObj.setTotalDiscountAmount("0");
						}	
					}
					
				}
			}			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
			throw e;
		}
		
		return discountDAOList;
		
	}

	/**
	 * Whole-number division of totalValue by value; the remainder is dropped. Both strings must
	 * parse as int or NumberFormatException is thrown, and a value of "0" throws
	 * ArithmeticException. Example: value "5" and totalValue "12" return 2.
	 */
	private int getQuantity(String value,String totalValue)
	{
		int quantity=0;
		Integer valueInt = Integer.parseInt(value);
        Integer totalValueInt = Integer.parseInt(totalValue);
        quantity = totalValueInt / valueInt;
		return quantity;
	}
	
	/**
	 * Float ratio of totalValue to value: value "250" with totalValue "1000" returns 4.0, and
	 * "400" with "1000" returns 2.5. A zero value gives Infinity for a positive total and NaN for
	 * a zero total instead of throwing.
	 */
	public float getInvoiceQuantity(String value,String totalValue)
	{
		float valueFloat = Float.parseFloat(value);
		return Float.parseFloat(totalValue) / valueFloat;
	}
	
	
	/**
	 * Float overload used by the invoice and combo paths after they parse their strings;
	 * fractional counts such as 2.5 are kept.
	 */
	private float getInvoiceQuantity(float value,float totalValue)
	{
		float quantity=0;
		
        quantity = totalValue / value;
		return quantity;
	}
	
	
	/**
	 * Collects invoice-level schemes for all parties and then party-specific ones, merging FOC
	 * details within each batch, and computes totals for amount-mode schemes from totalValue. It
	 * then appends combo schemes matched against the order lines. Combo entries are added after
	 * the totals pass and are priced by getDiscountDaoObject instead. check reaches the
	 * all-parties query and the combo lookup, but not the party-specific query.
	 */
	public List<DiscountDAO> getSchemeOnInvoice(String totalValue, String partyType,String partyState,String partyCity,List<OrderOfParticularCategoryBean> order,Boolean... check) throws Exception
	{
		List<DiscountDAO> discountDAOList = new ArrayList<DiscountDAO>();
		List<DiscountDAO> copyOfDiscountDAOList = new ArrayList<DiscountDAO>();
		try
		{
			Boolean found=false;
			String destinationFocId=null;
			String sourceFocId=null;
			/*
			 * Getting scheme on invoice for party type all
			 * */
			List<DiscountDAO> schemeOnInvoiceOtherThenAllParties=getSchemeOnInvoiceForAllParties(totalValue,check);
			
			// Merge pass over all-party invoice schemes, using the same discount id plus first FOC
			// id rule as the category and item methods.
			for(int i=0;i<schemeOnInvoiceOtherThenAllParties.size();i++)
			{
				DiscountDAO discountDAO_Obj=schemeOnInvoiceOtherThenAllParties.get(i);
				String discountId = discountDAO_Obj.getDiscountId();
			    FocDetailData sourcefocDetailDataObj=null;
			    if(discountDAO_Obj.getFocDetailObjList()!=null)
			    {
			     sourcefocDetailDataObj = discountDAO_Obj.getFocDetailObjList().get(0);
			     sourceFocId=sourcefocDetailDataObj.getFocId();	
			    }   
			    else
				{
					sourceFocId=null;
					sourcefocDetailDataObj=null;
				}
				
				found=true;
				
				for(int j=0;j<copyOfDiscountDAOList.size();j++)
				{
					DiscountDAO destinationDiscountDAO = copyOfDiscountDAOList.get(j);
					String destinationDiscountId=destinationDiscountDAO.getDiscountId();
					FocDetailData destinationFocDetailDataObj=null;
					
						
						if(destinationDiscountDAO.getFocDetailObjList()!=null)
						{
						    destinationFocDetailDataObj = destinationDiscountDAO.getFocDetailObjList().get(0);
						    destinationFocId=destinationFocDetailDataObj.getFocId();
						}
						else
						{
							destinationFocId=null;
							destinationFocDetailDataObj=null;
						}

					
					boolean isFocFound=false;
					if(sourceFocId==null||destinationFocId==null)
					{
						isFocFound = false;
					}
					else
					{
						isFocFound = true;
					}
				    if(isFocFound)
				    {
					    if(destinationDiscountId.equalsIgnoreCase(discountId) && sourceFocId.equalsIgnoreCase(destinationFocId))
					    {
						   found=false;
						   destinationDiscountDAO.getFocDetailObjList().add(sourcefocDetailDataObj);   
					    }
				    }
		
				}
				if(found)
				{
				  copyOfDiscountDAOList.add(discountDAO_Obj);	
				}
			}
			schemeOnInvoiceOtherThenAllParties.clear();
			discountDAOList.addAll(copyOfDiscountDAOList);
			
			/*
			 * Getting scheme on invoice for parties other than all
			 * */
			copyOfDiscountDAOList.clear();
			// Party-specific invoice schemes, merged only with each other after the scratch list
			// was cleared.
			List<DiscountDAO> schemePartyStateAll = getSchemeOnInvoiceOtherThanAllParties(totalValue, partyType, partyState, partyCity);
			
			for(int i=0;i<schemePartyStateAll.size();i++)
			{
				DiscountDAO discountDAO_Obj=schemePartyStateAll.get(i);
				String discountId = discountDAO_Obj.getDiscountId();
			    FocDetailData sourcefocDetailDataObj=null;
			    if(discountDAO_Obj.getFocDetailObjList()!=null)
			    {
			     sourcefocDetailDataObj = discountDAO_Obj.getFocDetailObjList().get(0);
			     sourceFocId=sourcefocDetailDataObj.getFocId();	
			    }   
			    else
				{
					sourceFocId=null;
					sourcefocDetailDataObj=null;
				}
				found=true;
			
				for(int j=0;j<copyOfDiscountDAOList.size();j++)
				{
					DiscountDAO destinationDiscountDAO = copyOfDiscountDAOList.get(j);
					String destinationDiscountId=destinationDiscountDAO.getDiscountId();
					FocDetailData destinationFocDetailDataObj=null;
					
						
						if(destinationDiscountDAO.getFocDetailObjList()!=null)
						{
						    destinationFocDetailDataObj = destinationDiscountDAO.getFocDetailObjList().get(0);
						    destinationFocId=destinationFocDetailDataObj.getFocId();
						}
						else
						{
							destinationFocId=null;
							destinationFocDetailDataObj=null;
						}

					
					boolean isFocFound=false;
					if(sourceFocId==null||destinationFocId==null)
					{
						isFocFound = false;
					}
					else
					{
						isFocFound = true;
					}
				    if(isFocFound)
				    {
					    if(destinationDiscountId.equalsIgnoreCase(discountId) && sourceFocId.equalsIgnoreCase(destinationFocId))
					    {
						   found=false;
						   destinationDiscountDAO.getFocDetailObjList().add(sourcefocDetailDataObj);   
					    }
				    }
		
				}
				
				if(found)
				{
				  copyOfDiscountDAOList.add(discountDAO_Obj);	
				}
			}
			schemePartyStateAll.clear();
			discountDAOList.addAll(copyOfDiscountDAOList);
			copyOfDiscountDAOList.clear();
			
			for(int i=0;i<discountDAOList.size();i++)
			{
				DiscountDAO discountDAOObj=discountDAOList.get(i);
				// The mode check uses contains, so any mode string holding the character 2 is
				// treated as amount mode.
				if(discountDAOObj.getMode().contains(DISCOUNT_MODE_CAL_AMOUNT))
				{
					// Fractional count of minimum blocks: minimum 1000 with totalValue 2500 gives
					// 2.5. Both the minimum and totalValue must parse as floats.
					float quantity = getInvoiceQuantity(Float.parseFloat(discountDAOObj.getMinimumValue()),Float.parseFloat(totalValue));
					discountDAOObj.setTotalValue(totalValue);
					// Only counts above 1 scale; exactly 1 and anything below it use the base
					// values in the else branch.
					if(quantity>1)
					{
						
						if(discountDAOObj.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_AMOUNT))
						{
						   // The amount scales by the fractional count, so 100 with count 2.5
						   // gives "250.0". On this path only, the minimum value is then
						   // overwritten with totalValue.
						   float discountAmount = Float.parseFloat(discountDAOObj.getDiscountAmount())*(quantity);
						   discountDAOObj.setMinimumValue(totalValue);
						   discountDAOObj.setTotalDiscountAmount(""+discountAmount);
						}	
						else if(discountDAOObj.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_FOC))
						{
							List<FocDetailData> list = discountDAOObj.getFocDetailObjList();
							for(int j=0;j<list.size();j++)
							{
							  // Free quantity times the fractional count is truncated toward zero
							  // by the int cast, so free 3 with count 2.5 gives 7.
							  int disFreeQuantity=(int) (Integer.parseInt(list.get(j).getFreeQty())*(quantity));
							  list.get(j).setTotalFreeQty(""+disFreeQuantity);
							}	
							discountDAOObj.setTotalDiscountAmount("0");
						}	
						else if(discountDAOObj.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_PERCENTAGE))
						{
						   discountDAOObj.setTotalDiscountAmount("0");
						}	
					}	
					else
					{
						if(discountDAOObj.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_AMOUNT))
						{
						   discountDAOObj.setTotalDiscountAmount(""+Float.parseFloat(discountDAOObj.getDiscountAmount()));
						}	
						else if(discountDAOObj.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_FOC))
						{
							List<FocDetailData> list = discountDAOObj.getFocDetailObjList();
							for(int j=0;j<list.size();j++)
							{
							  int disFreeQuantity=Integer.parseInt(list.get(j).getFreeQty());
							  list.get(j).setTotalFreeQty(""+disFreeQuantity);
							}	
							discountDAOObj.setTotalDiscountAmount("0");
						
						}	
						else if(discountDAOObj.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_PERCENTAGE))
						{
							   discountDAOObj.setTotalDiscountAmount("0");
						}	
					}
					
				}
			}
			
			/*
			 * Getting combo schemes applicable on the order
			 * */
			List<DiscountDAO> invoiceComboScheme = getInvoiceComboScheme(totalValue, partyType, partyState, partyCity, order, check);
			// Combo schemes are appended after the totals loop and are not scaled again here;
			// their totals were set inside getInvoiceComboScheme.
			discountDAOList.addAll(invoiceComboScheme);
			// Clearing only empties the returned combo list; its DAO objects stay in
			// discountDAOList.
			invoiceComboScheme.clear();
		}catch(Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
			throw e;
		}
		
		return discountDAOList;
		
	}
	
	/**
	 * Uses the same two batches, merge rule and amount-mode totals as the overload that takes an
	 * order, but has no combo step. check reaches only the all-parties query.
	 */
	public List<DiscountDAO> getSchemeOnInvoice(String totalValue, String partyType,String partyState,String partyCity,Boolean... check) throws Exception
	{
		List<DiscountDAO> discountDAOList = new ArrayList<DiscountDAO>();
		List<DiscountDAO> copyOfDiscountDAOList = new ArrayList<DiscountDAO>();
		try
		{
			Boolean found=false;
			String destinationFocId=null;
			String sourceFocId=null;
			/*
			 * Getting scheme on invoice for party type all
			 * */
			List<DiscountDAO> schemeOnInvoiceOtherThenAllParties=getSchemeOnInvoiceForAllParties(totalValue,check);
			
			// Merge pass over all-party invoice schemes, keyed on discount id plus first FOC id.
			for(int i=0;i<schemeOnInvoiceOtherThenAllParties.size();i++)
			{
				DiscountDAO discountDAO_Obj=schemeOnInvoiceOtherThenAllParties.get(i);
				String discountId = discountDAO_Obj.getDiscountId();
			    FocDetailData sourcefocDetailDataObj=null;
			    if(discountDAO_Obj.getFocDetailObjList()!=null)
			    {
			     sourcefocDetailDataObj = discountDAO_Obj.getFocDetailObjList().get(0);
			     sourceFocId=sourcefocDetailDataObj.getFocId();	
			    }   
			    else
				{
					sourceFocId=null;
					sourcefocDetailDataObj=null;
				}
				
				found=true;
				
				for(int j=0;j<copyOfDiscountDAOList.size();j++)
				{
					DiscountDAO destinationDiscountDAO = copyOfDiscountDAOList.get(j);
					String destinationDiscountId=destinationDiscountDAO.getDiscountId();
					FocDetailData destinationFocDetailDataObj=null;
					
						
						if(destinationDiscountDAO.getFocDetailObjList()!=null)
						{
						    destinationFocDetailDataObj = destinationDiscountDAO.getFocDetailObjList().get(0);
						    destinationFocId=destinationFocDetailDataObj.getFocId();
						}
						else
						{
							destinationFocId=null;
							destinationFocDetailDataObj=null;
						}

					
					boolean isFocFound=false;
					if(sourceFocId==null||destinationFocId==null)
					{
						isFocFound = false;
					}
					else
					{
						isFocFound = true;
					}
				    if(isFocFound)
				    {
					    if(destinationDiscountId.equalsIgnoreCase(discountId) && sourceFocId.equalsIgnoreCase(destinationFocId))
					    {
						   found=false;
						   destinationDiscountDAO.getFocDetailObjList().add(sourcefocDetailDataObj);   
					    }
				    }
		
				}
				if(found)
				{
				  copyOfDiscountDAOList.add(discountDAO_Obj);	
				}
			}
			schemeOnInvoiceOtherThenAllParties.clear();
			discountDAOList.addAll(copyOfDiscountDAOList);
			
			/*
			 * Getting scheme on invoice for parties other than all
			 * */
			copyOfDiscountDAOList.clear();
			// Party-specific invoice batch, merged only within itself.
			List<DiscountDAO> schemePartyStateAll = getSchemeOnInvoiceOtherThanAllParties(totalValue, partyType, partyState, partyCity);
			
			for(int i=0;i<schemePartyStateAll.size();i++)
			{
				DiscountDAO discountDAO_Obj=schemePartyStateAll.get(i);
				String discountId = discountDAO_Obj.getDiscountId();
			    FocDetailData sourcefocDetailDataObj=null;
			    if(discountDAO_Obj.getFocDetailObjList()!=null)
			    {
			     sourcefocDetailDataObj = discountDAO_Obj.getFocDetailObjList().get(0);
			     sourceFocId=sourcefocDetailDataObj.getFocId();	
			    }   
			    else
				{
					sourceFocId=null;
					sourcefocDetailDataObj=null;
				}
				found=true;
			
				for(int j=0;j<copyOfDiscountDAOList.size();j++)
				{
					DiscountDAO destinationDiscountDAO = copyOfDiscountDAOList.get(j);
					String destinationDiscountId=destinationDiscountDAO.getDiscountId();
					FocDetailData destinationFocDetailDataObj=null;
					
						
						if(destinationDiscountDAO.getFocDetailObjList()!=null)
						{
						    destinationFocDetailDataObj = destinationDiscountDAO.getFocDetailObjList().get(0);
						    destinationFocId=destinationFocDetailDataObj.getFocId();
						}
						else
						{
							destinationFocId=null;
							destinationFocDetailDataObj=null;
						}

					
					boolean isFocFound=false;
					if(sourceFocId==null||destinationFocId==null)
					{
						isFocFound = false;
					}
					else
					{
						isFocFound = true;
					}
				    if(isFocFound)
				    {
					    if(destinationDiscountId.equalsIgnoreCase(discountId) && sourceFocId.equalsIgnoreCase(destinationFocId))
					    {
						   found=false;
						   destinationDiscountDAO.getFocDetailObjList().add(sourcefocDetailDataObj);   
					    }
				    }
		
				}
				
				if(found)
				{
				  copyOfDiscountDAOList.add(discountDAO_Obj);	
				}
			}
			schemePartyStateAll.clear();
			discountDAOList.addAll(copyOfDiscountDAOList);
			copyOfDiscountDAOList.clear();
			
			for(int i=0;i<discountDAOList.size();i++)
			{
				DiscountDAO discountDAOObj=discountDAOList.get(i);
				// Same amount-mode rules as the order overload: fractional count, scaling only
				// above 1, int truncation of FOC totals, and the minimum replaced by totalValue
				// for scaled amount schemes.
				if(discountDAOObj.getMode().contains(DISCOUNT_MODE_CAL_AMOUNT))
				{
					float quantity = getInvoiceQuantity(Float.parseFloat(discountDAOObj.getMinimumValue()),Float.parseFloat(totalValue));
					discountDAOObj.setTotalValue(totalValue);
					if(quantity>1)
					{
						
						if(discountDAOObj.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_AMOUNT))
						{
						   float discountAmount = Float.parseFloat(discountDAOObj.getDiscountAmount())*(quantity);
						   discountDAOObj.setMinimumValue(totalValue);
						   discountDAOObj.setTotalDiscountAmount(""+discountAmount);
						}	
						else if(discountDAOObj.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_FOC))
						{
							List<FocDetailData> list = discountDAOObj.getFocDetailObjList();
							for(int j=0;j<list.size();j++)
							{
							  int disFreeQuantity=(int) (Integer.parseInt(list.get(j).getFreeQty())*(quantity));
							  list.get(j).setTotalFreeQty(""+disFreeQuantity);
							}	
							discountDAOObj.setTotalDiscountAmount("0");
						}	
						else if(discountDAOObj.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_PERCENTAGE))
						{
						   discountDAOObj.setTotalDiscountAmount("0");
						}	
					}	
					else
					{
						if(discountDAOObj.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_AMOUNT))
						{
						   discountDAOObj.setTotalDiscountAmount(""+Float.parseFloat(discountDAOObj.getDiscountAmount()));
						}	
						else if(discountDAOObj.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_FOC))
						{
							List<FocDetailData> list = discountDAOObj.getFocDetailObjList();
							for(int j=0;j<list.size();j++)
							{
							  int disFreeQuantity=Integer.parseInt(list.get(j).getFreeQty());
							  list.get(j).setTotalFreeQty(""+disFreeQuantity);
							}	
							discountDAOObj.setTotalDiscountAmount("0");
						
						}	
						else if(discountDAOObj.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_PERCENTAGE))
						{
							   discountDAOObj.setTotalDiscountAmount("0");
						}	
					}
					
				}
			}			
		}catch(Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
			throw e;
		}
		
		return discountDAOList;
		
	}
	
	/**
	 * Returns DBManager's list directly; the ArrayList created first is replaced. An exception
	 * from DBManager propagates to the public caller, which logs and rethrows it.
	 */
	private List<DiscountDAO> getSchemeOnInvoiceForAllParties(String totalValue,Boolean... check) throws Exception
	{
		List<DiscountDAO> list = new ArrayList<DiscountDAO>();
		list = _dbManager.getSchemeOnInvoiceForAllParties(totalValue,check);
		return list;
	}

	/**
	 * Arguments go to DBManager in the order state, city, type as declared here, along with check.
	 */
	private List<DiscountDAO> getSchemeOnInvoiceOtherThanAllParties(String totalValue,String partyState, String partyCity,String partyType,Boolean... check) throws Exception
	{
		List<DiscountDAO> list = new ArrayList<DiscountDAO>();
		list = _dbManager.getSchemeOnInvoiceOtherThanAllParties(totalValue,partyState,partyCity,partyType,check);
		return list;
	}
	
	/*
	 * Getting scheme on item for party type(party type is other then all)
	 * */
	private List<DiscountDAO> getSchemeOnItemOtherThanAllParties(String itemCategory,String itemBrand,String totalValue,String partyState, String partyCity,String partyType,Boolean ...check) throws Exception{
		
		// Pure delegation; getSchemeOnItem calls this without check, so the forwarded array is
		// empty on that path.
		List<DiscountDAO> discountList = new ArrayList<DiscountDAO>();
		discountList=_dbManager.getSchemeOnItemOtherThanAllParties(itemCategory,itemBrand,totalValue,partyState,partyCity,partyType,check);
		return discountList;
	}

	
	/*
	 * Getting scheme on item for party type all
	 * */
	private List<DiscountDAO> getSchemeOnItemForAllParties(String itemCategory,String itemBrand,String totalValue, Boolean... check) throws Exception{
		// Delegates to DBManager with the caller's check array unchanged.
		List<DiscountDAO> discountList = new ArrayList<DiscountDAO>();
		discountList=_dbManager.getSchemeOnItemForAllParties(itemCategory,itemBrand,totalValue,check);
		return discountList;
		
	}
	
	
	/*
	 * Getting schemes On party type(Party type is other then all)
	 * */
	private List<DiscountDAO> getSchemeOnOtherThenAllParties(String[] partyData,String itemCategory,String itemBrand,String itemBrandFamily)throws Exception{
		
		// Delegation only; the caller merges FOC details in the returned list.
		List<DiscountDAO> discountList = new ArrayList<DiscountDAO>();
		discountList=_dbManager.getSchemeOnOtherThenAllPartiesKad(partyData,itemCategory,itemBrand,itemBrandFamily);
		return discountList;
		
	}
	
	
	
	/***
	 * Getting schemes for party type all
	 * ***/
	private List<DiscountDAO> getSchemeOnAllParties(String[] partyData) throws Exception{
		// Only partyData is passed, so this all-party batch is not narrowed by category, brand or
		// brand family in the category methods.
		List<DiscountDAO> discountList = new ArrayList<DiscountDAO>();
		discountList=_dbManager.getSchemeOnAllPartieskad(partyData);
		return discountList;
		
	}
	
	/**
	 * This function returns effective discount on comboscheme for specified order.
	 */
	public List<DiscountDAO> getInvoiceComboScheme(String date ,String stateName,String cityName,String category,List<OrderOfParticularCategoryBean> order,Boolean ...check)throws Exception
	{
		// Fetches combo schemes using stateName, cityName, category and check; each combo is then
		// tested against the order lines below. Any exception propagates to the caller.
		List<ComboDAO> allComboScheme=_dbManager.getAllComboScheme(stateName,cityName,category,check);
		List<DiscountDAO> discountAmountObjList = new ArrayList<DiscountDAO>();	
		
		// For each combo, sums the item total prices of the order lines whose item id appears in
		// the combo's item list, and records those lines as combo items.
		for(int i=0;i<allComboScheme.size();i++)
		{
			ComboDAO comboDAOObj=allComboScheme.get(i);
			float orderTotal=0;
			List<String> personList = comboDAOObj.getItemList();
			List<ComboItemList> comboItemList = new ArrayList<ComboItemList>();
			for(OrderOfParticularCategoryBean personNames:order)
			{
				String itemId = personNames.getItemId();
				String itemCode = personNames.getItemCode();
			    String itemName = personNames.getItemName();

				// Item ids are compared with equals, so case matters here, unlike the discount id
				// merge. break stops at the first equal entry, so a line is counted once per combo
				// even if its id repeats in the combo list.
				for(String personName:personList)
				{
				  if(itemId.equals(personName))
				  {
				   ComboItemList comboItemListObj = new ComboItemList();
				   comboItemListObj.setItemId(itemId);
				   comboItemListObj.setItemCode(itemCode);
				   comboItemListObj.setItemName(itemName);
				   // getItemTotalPrice must parse as a float. Example: with combo items X and Y
				   // and order lines X 600, Y 500 and Z 300, orderTotal becomes 1100 and Z is
				   // ignored.
				   orderTotal = orderTotal + Float.parseFloat(personNames.getItemTotalPrice());
				   comboItemList.add(comboItemListObj);
				   break;
				  }
				}
			
			}
			// Count of minimum blocks covered by the matched total: minimum 1000 and total 1100
			// give 1.1. With no matched lines the total is 0 and the count is 0, or NaN if the
			// minimum is also 0.
			float quantity = getInvoiceQuantity(Float.parseFloat(comboDAOObj.getMinimumDiscountAmount()), orderTotal);
			
			// A combo qualifies at a count of 1 or more, so an exact 1.0 is included even though
			// getDiscountDaoObject scales only counts above 1. NaN fails this test, while a zero
			// minimum with a positive total gives Infinity and passes.
			if(quantity>=1)
			{
			  String discountId  = comboDAOObj.getDiscountID();
			  // The discount detail is loaded only for qualifying combos; a null result would
			  // throw at the next call and propagate to the caller.
			  DiscountDAO discountDetailForComboScheme = _dbManager.getDiscountDetailForComboScheme(discountId);	
			  discountDetailForComboScheme.setComboitemList(comboItemList);
			  discountDetailForComboScheme.setDiscountApplicableOn(DISCOUNT_ITEM_TYPE_COMBO);
			  // The matched order total, not the invoice total, is stored as the combo's total
			  // value.
			  discountDetailForComboScheme.setTotalValue(""+orderTotal);
			  // Sets the total discount amount or FOC totals on the loaded DAO in place; the
			  // changed object is then added to the result.
			  getDiscountDaoObject(quantity, discountDetailForComboScheme);
			  discountAmountObjList.add(discountDetailForComboScheme);
			  
			}
		}
		return discountAmountObjList;
	}
	
	
	
	
	/**
	 * This function returns effective discount on comboscheme for specified order.
	 */
	public List<DiscountDAO> getComboScheme(String date ,String stateName,String cityName,List<PurchasedOrderBean> order,Boolean ...check)throws Exception
	{
		// Matches and qualifies combos exactly as getInvoiceComboScheme does, but over
		// PurchasedOrderBean lines, with DBManager's combo query given date, stateName, cityName
		// and check.
		List<ComboDAO> allComboScheme=_dbManager.getAllComboScheme(date ,stateName,cityName,check);
		List<DiscountDAO> discountAmountObjList = new ArrayList<DiscountDAO>();	
		
		for(int i=0;i<allComboScheme.size();i++)
		{
			ComboDAO comboDAOObj=allComboScheme.get(i);
			float orderTotal=0;
			List<String> personList = comboDAOObj.getItemList();
			List<ComboItemList> comboItemList = new ArrayList<ComboItemList>();
			for(PurchasedOrderBean personNames:order)
			{
				String itemId = personNames.getItemId();
				String itemCode = personNames.getItemCode();
			    String itemName = personNames.getItemName();

				for(String personName:personList)
				{
				  if(itemId.equals(personName))
				  {
				   ComboItemList comboItemListObj = new ComboItemList();
				   comboItemListObj.setItemId(itemId);
				   comboItemListObj.setItemCode(itemCode);
				   comboItemListObj.setItemName(itemName);
				   orderTotal = orderTotal + Float.parseFloat(personNames.getItemTotalPrice());
				   comboItemList.add(comboItemListObj);
				   break;
				  }
				}
			
			}
			// Same threshold: the matched total must cover the combo's minimum at least once, and
			// the fractional count is passed on for scaling.
			float quantity = getInvoiceQuantity(Float.parseFloat(comboDAOObj.getMinimumDiscountAmount()), orderTotal);
			
			if(quantity>=1)
			{
			  String discountId  = comboDAOObj.getDiscountID();
			  DiscountDAO discountDetailForComboScheme = _dbManager.getDiscountDetailForComboScheme(discountId);	
			  discountDetailForComboScheme.setComboitemList(comboItemList);
			  discountDetailForComboScheme.setDiscountApplicableOn(DISCOUNT_ITEM_TYPE_COMBO);
			  discountDetailForComboScheme.setTotalValue(""+orderTotal);
			  getDiscountDaoObject(quantity, discountDetailForComboScheme);
			  discountAmountObjList.add(discountDetailForComboScheme);
			  
			}
		}
		return discountAmountObjList;
	}
	
	
	
	/**
	 * Applies the amount-mode total rules to one DAO in place for a given count. Above 1 it scales
	 * the amount or FOC quantities, otherwise it uses the base values, and percentage types get
	 * "0". A DAO whose mode does not contain "2" is left unchanged, including quantity-mode
	 * combos.
	 */
	private void getDiscountDaoObject(float quantity, DiscountDAO discountDAOObj) {
		if(discountDAOObj.getMode().contains(DISCOUNT_MODE_CAL_AMOUNT))
		{
			
			if(quantity>1)
			{
				
				if(discountDAOObj.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_AMOUNT))
				{
				   // Example: discount 50 with count 2.5 gives "125.0".
				   float discountAmount = Float.parseFloat(discountDAOObj.getDiscountAmount())*(quantity);
				   discountDAOObj.setMinimumValue(discountDAOObj.getMinimumValue());
				   discountDAOObj.setTotalDiscountAmount(""+discountAmount);
				}	
				else if(discountDAOObj.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_FOC))
				{
					List<FocDetailData> list = discountDAOObj.getFocDetailObjList();
					for(int j=0;j<list.size();j++)
					{
					  // Fractional counts are truncated by the int cast, so free 2 with count 1.6
					  // gives 3.
					  int disFreeQuantity=(int) (Integer.parseInt(list.get(j).getFreeQty())*(quantity));
					  list.get(j).setTotalFreeQty(""+disFreeQuantity);
					}	
					discountDAOObj.setTotalDiscountAmount("0");
				}	
				else if(discountDAOObj.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_PERCENTAGE))
				{
				   discountDAOObj.setTotalDiscountAmount("0");
				}	
			}	
			else
			{
				if(discountDAOObj.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_AMOUNT))
				{
				   // The combo methods reach this branch only at a count of exactly 1, where the
				   // base values equal the scaled ones.
				   discountDAOObj.setTotalDiscountAmount(""+Float.parseFloat(discountDAOObj.getDiscountAmount()));
				}	
				else if(discountDAOObj.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_FOC))
				{
					List<FocDetailData> list = discountDAOObj.getFocDetailObjList();
					for(int j=0;j<list.size();j++)
					{
					  int disFreeQuantity=Integer.parseInt(list.get(j).getFreeQty());
					  list.get(j).setTotalFreeQty(""+disFreeQuantity);
					}	
					discountDAOObj.setTotalDiscountAmount("0");
				
				}	
				else if(discountDAOObj.getDiscountType().equalsIgnoreCase(DISCOUNT_TYPE_PERCENTAGE))
				{
					   discountDAOObj.setTotalDiscountAmount("0");
				}	
			}
			
		}
	}

	
}
