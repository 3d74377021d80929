package com.fennevex.pernodricard.network;
import com.fennevex.pernodricard.XMLparsers.Locationhandler;
import com.fennevex.pernodricard.XMLparsers.MechandiseIdHandler;
import com.fennevex.pernodricard.XMLparsers.OrderIdHandler;
import com.fennevex.pernodricard.XMLparsers.SurveyIdHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.pernodricard.dao.OrderComboDiscountTempDAO;
import com.fennevex.pernodricard.dao.OrderDetailsHistoryDAO;
import com.fennevex.pernodricard.dao.OrderDetailsTempDAO;
import com.fennevex.pernodricard.dao.OrderHistoryDAO;
import com.fennevex.pernodricard.dao.OrderTempDAO;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.RetailerLocationBean;
import com.fennevex.pernodricard.dao.SurveyDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.xmlserializer.LocationXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.NoOrderXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.SurveyRequestXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.orderXMLSerializer;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

public class SyncManager {
    SoloApplication app;
    DBManager dbMgr;

    /**
     * These features are switched off on every parser built here, so a response cannot make the
     * parser load external entities or an external DTD.
     */
    private static final String[] DISABLED_PARSER_FEATURES = {
        "http://xml.org/sax/features/external-general-entities",
        "http://xml.org/sax/features/external-parameter-entities",
        "http://apache.org/xml/features/nonvalidating/load-external-dtd"
    };

    private static SAXParserFactory newParserFactory() throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        for (String feature : DISABLED_PARSER_FEATURES) {
            // Each feature is set on its own, so a parser that lacks one still gets the others. An
            // unknown or unsupported feature is only logged, and the factory is returned anyway.
            try {
                factory.setFeature(feature, false);
            } catch (SAXNotRecognizedException e) {
                Log.i("SyncManager", "XML parser feature not recognized: " + feature);
            } catch (SAXNotSupportedException e) {
                Log.i("SyncManager", "XML parser feature not supported: " + feature);
            }
        }
        return factory;
    }

    /**
     * Uploads every queued temp order, one request per order, and moves accepted ones into the
     * history tables. It returns 1004 or 1001 as soon as the server answers with one of them, and
     * 0 otherwise, including after a failure.
     */
    private int sendOrderOrNoOrder(){
    	Log.i("SyncManager", "sendOrderOrNoOrder::start");
		try{
			List<OrderTempDAO> orderList =dbMgr.getOrderTempList();
			for(int i=0;i<orderList.size();i++){
				// Every order type other than "Yes" and "Adhoc" is sent as a no-order visit with
				// no line items.
				if(!orderList.get(i).getOrderType().equals("Yes") && !orderList.get(i).getOrderType().equals("Adhoc")){
					NoOrderXMLSerializer noOrderSerializer = new NoOrderXMLSerializer();
					String requestXml = noOrderSerializer.writeUsingXMLSerializer(orderList.get(i));

					Log.d("No Order Req xml", "Local OrderId"+orderList.get(i).getOrderId()+"  "+requestXml);
					Connection orderConnection = new Connection(app);
					String result = orderConnection.sendOrderAndGetResponse(requestXml);
					Log.d("No Order Response xml", result+"");

					SAXParserFactory saxPF = newParserFactory();
					SAXParser saxP = saxPF.newSAXParser();
					XMLReader xmlR = saxP.getXMLReader();

					OrderIdHandler orderIdHandler = new OrderIdHandler();
					xmlR.setContentHandler(orderIdHandler);

					InputSource inStream = new InputSource();
					inStream.setCharacterStream(new StringReader(result));
					xmlR.parse(inStream);
					ResponseStatus status = orderIdHandler.getStatus();

					Log.d("SyncManager", "No order response "+status.getStatusCode());
					if(status.getStatusCode() == 0){
						dbMgr.deleteOrderTempByOrderId(orderList.get(i).getOrderId());

						// From here on the server id stands in for the local id. Photos stored
						// against the local no-order row are re-keyed to it.
						String serverOrderId = orderIdHandler.getServerOrderId();
						dbMgr.updateNoOrderPhotoRowId(orderList.get(i).getOrderId(), serverOrderId);
						
						OrderHistoryDAO tempOrderHistoryDAO = new OrderHistoryDAO();
						tempOrderHistoryDAO.setServerOrderId(serverOrderId);
						tempOrderHistoryDAO.setSalesmanId(orderList.get(i).getSalesmanId());
						tempOrderHistoryDAO.setDistributorId(orderList.get(i).getDistributorId());
						tempOrderHistoryDAO.setRetailerId(orderList.get(i).getServerRetailerId());
						tempOrderHistoryDAO.setDateOfOrder(orderList.get(i).getDateOfOrder());
						tempOrderHistoryDAO.setTimeOfOrder(orderList.get(i).getTimeOfOrder());
						tempOrderHistoryDAO.setComments(orderList.get(i).getComments());
						tempOrderHistoryDAO.setOrderType(orderList.get(i).getOrderType());
						tempOrderHistoryDAO.setStatus(orderList.get(i).getStatus());
						tempOrderHistoryDAO.setTagId(orderList.get(i).getTagId());
						tempOrderHistoryDAO.setTagValue(orderList.get(i).getTagValue());
						tempOrderHistoryDAO.setTotalInvoiceAmount(orderList.get(i).getTotalInvoiceAmount());
						tempOrderHistoryDAO.setDisType(orderList.get(i).getDisType());
						tempOrderHistoryDAO.setDisAmount(orderList.get(i).getDisAmount());
						tempOrderHistoryDAO.setDisPercentage(orderList.get(i).getDisPercentage());
						tempOrderHistoryDAO.setDisDescription(orderList.get(i).getDisDescription());
						tempOrderHistoryDAO.setFreeItemId(orderList.get(i).getFreeItemId());
						tempOrderHistoryDAO.setFreeItemQty(orderList.get(i).getFreeItemQty());
						tempOrderHistoryDAO.setDiscountId(orderList.get(i).getDiscountId());
						tempOrderHistoryDAO.setLastUpdatedStatus("New");

						dbMgr.insertIntoOrderHistoryTable(tempOrderHistoryDAO);
					}else if(status.getStatusCode() == 1012){
						// 1012 drops the local order without writing history, so it is never sent
						// again.
						dbMgr.deleteOrderTempByOrderId(orderList.get(i).getOrderId());
					}else if(status.getStatusCode() == 1004 || status.getStatusCode() == 1001){
						// 1004 and 1001 stop the whole pass and hand the code to the caller;
						// orders not yet reached stay in the temp table. Any other non-zero code
						// leaves this order's temp row in place, so the next pass sends it again.
						return status.getStatusCode();
					}
					
				}else{
					List<OrderDetailsTempDAO> orderDetailsTempList = dbMgr.getOrderDetailsTempListByOrderId(orderList.get(i).getOrderId());
					List<OrderComboDiscountTempDAO> orderComboDiscountTempList = dbMgr.getOrderComboDiscountTempListByOrderId(orderList.get(i).getOrderId());
					// An order with no detail rows is not sent and its temp row is kept, so it is
					// tried again on every pass.
					if(orderDetailsTempList.size()!=0){
						orderXMLSerializer orderSerializer = new orderXMLSerializer();
						// Parent category id and category margin come from the application state
						// at send time, not from the stored order.
						String requestXml=orderSerializer.writeUsingXMLSerializer(orderList.get(i), orderDetailsTempList,orderComboDiscountTempList,app.getParentCategoryId(),app.getCategoryMargin());

						Log.d("Order Sending xml", requestXml+"");
						Log.d("Order Details Size", orderDetailsTempList.size()+"");
						Connection orderConnection = new Connection(app);
						String result = orderConnection.sendOrderAndGetResponse(requestXml);
						Log.d("Order response xml",result+"");

						SAXParserFactory saxPF = newParserFactory();
						SAXParser saxP = saxPF.newSAXParser();
						XMLReader xmlR = saxP.getXMLReader();

						OrderIdHandler orderIdHandler = new OrderIdHandler();
						xmlR.setContentHandler(orderIdHandler);

						InputSource inStream = new InputSource();
						inStream.setCharacterStream(new StringReader(result));
						xmlR.parse(inStream);
						ResponseStatus status = orderIdHandler.getStatus();

						if(status.getStatusCode() == 0){
							dbMgr.deleteOrderTempByOrderId(orderList.get(i).getOrderId());
							dbMgr.deleteOrderDetailsTempByOrderId(orderList.get(i).getOrderId());
							dbMgr.deleteOrderComboDiscountTempByOrderId(orderList.get(i).getOrderId());

							String serverOrderId = orderIdHandler.getServerOrderId();
							OrderHistoryDAO tempOrderHistoryDAO = new OrderHistoryDAO();
							tempOrderHistoryDAO.setServerOrderId(serverOrderId);
							tempOrderHistoryDAO.setSalesmanId(orderList.get(i).getSalesmanId());
							tempOrderHistoryDAO.setDistributorId(orderList.get(i).getDistributorId());
							tempOrderHistoryDAO.setRetailerId(orderList.get(i).getServerRetailerId());
							tempOrderHistoryDAO.setDateOfOrder(orderList.get(i).getDateOfOrder());
							tempOrderHistoryDAO.setTimeOfOrder(orderList.get(i).getTimeOfOrder());
							tempOrderHistoryDAO.setComments(orderList.get(i).getComments());
							tempOrderHistoryDAO.setOrderType(orderList.get(i).getOrderType());
							// Sent orders are stored with status "A" whatever the temp row held,
							// while no-orders keep their own status.
							tempOrderHistoryDAO.setStatus("A");
							tempOrderHistoryDAO.setTagId(orderList.get(i).getTagId());
							tempOrderHistoryDAO.setTagValue(orderList.get(i).getTagValue());
							tempOrderHistoryDAO.setTotalInvoiceAmount(orderList.get(i).getTotalInvoiceAmount());
							tempOrderHistoryDAO.setDisType(orderList.get(i).getDisType());
							tempOrderHistoryDAO.setDisAmount(orderList.get(i).getDisAmount());
							tempOrderHistoryDAO.setDisPercentage(orderList.get(i).getDisPercentage());
							tempOrderHistoryDAO.setDisDescription(orderList.get(i).getDisDescription());
							tempOrderHistoryDAO.setFreeItemId(orderList.get(i).getFreeItemId());
							tempOrderHistoryDAO.setFreeItemQty(orderList.get(i).getFreeItemQty());
							tempOrderHistoryDAO.setDiscountId(orderList.get(i).getDiscountId());

							// The accepted ("Acc") fields start as copies of the ordered values at
							// send time.
							tempOrderHistoryDAO.setAcctotalInvoiceAmt(orderList.get(i).getTotalInvoiceAmount());
							tempOrderHistoryDAO.setAccDisType(orderList.get(i).getDisType());
							tempOrderHistoryDAO.setAccDisAmt(orderList.get(i).getDisAmount());
							tempOrderHistoryDAO.setAccDisPer(orderList.get(i).getDisPercentage());
							tempOrderHistoryDAO.setAccFreeItmId(orderList.get(i).getFreeItemId());
							tempOrderHistoryDAO.setAccFreeItmQty(orderList.get(i).getFreeItemQty());
							tempOrderHistoryDAO.setAccDisId(orderList.get(i).getDiscountId());

							tempOrderHistoryDAO.setLastUpdatedStatus("New");
							dbMgr.insertIntoOrderHistoryTable(tempOrderHistoryDAO);

							List <String> orderDetailsIdList = orderIdHandler.getServerOrderDetailsIdList();
							List <OrderDetailsHistoryDAO> obList = new ArrayList<OrderDetailsHistoryDAO>();
							for(int k=0; k<orderDetailsTempList.size(); k++){
								OrderDetailsHistoryDAO orderDetailsHistory = new OrderDetailsHistoryDAO();
								// Server detail ids are matched to local detail rows by position.
								// The response must list them in the same order and have at least
								// as many entries. A shorter list throws, and the outer catch then
								// ends this pass with 0 returned.
								orderDetailsHistory.setServerOrderDetailsId(orderDetailsIdList.get(k));
								orderDetailsHistory.setServerOrderId(serverOrderId);
								orderDetailsHistory.setPriceValue(orderDetailsTempList.get(k).getPriceValue());
								orderDetailsHistory.setItemId(orderDetailsTempList.get(k).getItemId());
								orderDetailsHistory.setFreeItemId(orderDetailsTempList.get(k).getFreeItemId());
								orderDetailsHistory.setQuantity(orderDetailsTempList.get(k).getQuantity());
								// Accepted quantity and accepted total start equal to the ordered
								// ones.
								orderDetailsHistory.setAcceptedQty(orderDetailsTempList.get(k).getQuantity());
								orderDetailsHistory.setTotal(orderDetailsTempList.get(k).getTotal());
								orderDetailsHistory.setAcceptedTotal(orderDetailsTempList.get(k).getTotal());
								orderDetailsHistory.setStatus("1");
								orderDetailsHistory.setDisDescription(orderDetailsTempList.get(k).getDisDescription());
								orderDetailsHistory.setColorId(orderDetailsTempList.get(k).getColorId());
								orderDetailsHistory.setColorType(orderDetailsTempList.get(k).getColorType());
								orderDetailsHistory.setType(orderDetailsTempList.get(k).getType());
								orderDetailsHistory.setPriceType(orderDetailsTempList.get(k).getPriceType());
								orderDetailsHistory.setUserSchemeDesc(orderDetailsTempList.get(k).getUserSchemeDesc());
								orderDetailsHistory.setDiscountId(orderDetailsTempList.get(k).getDiscountId());
								orderDetailsHistory.setDiscountType(orderDetailsTempList.get(k).getDiscountType());
								orderDetailsHistory.setDiscountAmount(orderDetailsTempList.get(k).getDiscountAmount());
								orderDetailsHistory.setDiscountPercentage(orderDetailsTempList.get(k).getDiscountPercentage());
								orderDetailsHistory.setTotalFreeQuantity(orderDetailsTempList.get(k).getTotalFreeQuantity());

								orderDetailsHistory.setLastUpdateStatus("New");
								obList.add(orderDetailsHistory);
							}
							dbMgr.insertIntoOrderDetailsHistoryTable(obList);

							//Order Combo Discount History
							List <String> orderComboDiscountIdList = orderIdHandler.getServerOrderComboDiscountDetailsIdList();
							List <OrderComboDiscountHistoryDAO> comboObList = new ArrayList<OrderComboDiscountHistoryDAO>();
							// The combo list may be null. In that case no combo history is written
							// and the server combo id list is not read.
							if(orderComboDiscountTempList != null){
								for(int k=0; k<orderComboDiscountTempList.size(); k++){
									OrderComboDiscountHistoryDAO orderComboHistory = new OrderComboDiscountHistoryDAO();

									// This uses the same positional pairing as the order details:
									// the k-th server combo id belongs to the k-th local combo
									// row.
									orderComboHistory.setServerOrderComboDiscountDetailsId(orderComboDiscountIdList.get(k));
									orderComboHistory.setServerOrderId(serverOrderId);

									orderComboHistory.setDiscountId(orderComboDiscountTempList.get(k).getDiscountId());
									orderComboHistory.setAcceptedDiscountId(orderComboDiscountTempList.get(k).getDiscountId());
									orderComboHistory.setItemId(orderComboDiscountTempList.get(k).getItemId());
									orderComboHistory.setAcceptedItemId(orderComboDiscountTempList.get(k).getItemId());
									orderComboHistory.setDiscountType(orderComboDiscountTempList.get(k).getDiscountType());
									orderComboHistory.setAcceptedDiscountType(orderComboDiscountTempList.get(k).getDiscountType());
									orderComboHistory.setDiscountAmount(orderComboDiscountTempList.get(k).getDiscountAmount());
									orderComboHistory.setAcceptedDiscountAmount(orderComboDiscountTempList.get(k).getDiscountAmount());
									orderComboHistory.setDiscountPercentage(orderComboDiscountTempList.get(k).getDiscountPercentage());
									orderComboHistory.setAcceptedDiscountPercentage(orderComboDiscountTempList.get(k).getDiscountPercentage());
									orderComboHistory.setFreeItemId(orderComboDiscountTempList.get(k).getFreeItemId());
									orderComboHistory.setAcceptedFreeItemId(orderComboDiscountTempList.get(k).getFreeItemId());
									orderComboHistory.setTotalFreeQuantity(orderComboDiscountTempList.get(k).getTotalFreeQuantity());
									orderComboHistory.setAcceptedTotalFreeQuantity(orderComboDiscountTempList.get(k).getTotalFreeQuantity());
									orderComboHistory.setTotalValueOfItems(orderComboDiscountTempList.get(k).getTotalValueOfItems());
									orderComboHistory.setAcceptedTotalValueOfItems(orderComboDiscountTempList.get(k).getTotalValueOfItems());
									orderComboHistory.setDiscountDesc(orderComboDiscountTempList.get(k).getDiscountDesc());
									orderComboHistory.setAcceptedDiscountDesc(orderComboDiscountTempList.get(k).getDiscountDesc());
									orderComboHistory.setStatus("1");

									comboObList.add(orderComboHistory);
								}
								dbMgr.insertIntoOrderComboDiscountHistoryTable(comboObList);
							}

							Log.i("SyncManager", "Order sent successfully : OrderId : "+ orderList.get(i).getOrderId());
						}else if(status.getStatusCode() == 1012){
							dbMgr.deleteOrderTempByOrderId(orderList.get(i).getOrderId());
							dbMgr.deleteOrderDetailsTempByOrderId(orderList.get(i).getOrderId());
						}else if(status.getStatusCode() == 1004 || status.getStatusCode() == 1001){
							return status.getStatusCode();
						}
					}else{
						Log.i("SyncManager", "Unable to fetch order details for OrderId : "+ orderList.get(i).getOrderId());
					}
				}
			}
		} catch (Exception e) {
			// Any failure on one order ends the loop for all remaining orders. The method still
			// returns 0, so callers see the same result as a full pass.
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "sendOrderOrNoOrder::stop");
		return 0;
	}
    /**
     * Sends each stored retailer location in its own request and marks the row on status 0. 1004
     * and 1001 end the pass and are returned, while other codes leave the row for the next pass.
     * An empty list makes no request and returns 0.
     */
    private int sendRetailerLocations() {
        Log.i("SyncManager", "sendRetailerLocations::start");
        String requestXml = null;

        Log.i("SyncManager", "Sending Retailer Location");
        // This is read outside the try, so a failure here propagates to the caller instead of
        // being logged.
        List <RetailerLocationBean> retailerLocationList = dbMgr.getRetailerLocationData();

        // One connection and one serializer are reused for every location in the pass.
        Connection call = new Connection(app);
        LocationXMLSerializer retailerLocSerial = new LocationXMLSerializer();

        try{
            for(RetailerLocationBean bean : retailerLocationList){
                requestXml = retailerLocSerial.writeUsingXMLSerializer(bean);
                Log.i("SyncManager", "Retailer Location Request : "+requestXml);
                String result = call.sendRetailerLocation(requestXml);
                Log.i("SyncManager", "Retailer Location Response : "+result);

                // Each response gets a freshly built parser and handler, so status from an earlier
                // location cannot carry over.
                SAXParserFactory spf = newParserFactory();
                SAXParser sp = spf.newSAXParser();
                XMLReader xr = sp.getXMLReader();
                Locationhandler locHandler = new Locationhandler();
                xr.setContentHandler(locHandler);
                InputSource ins2 = new InputSource(new StringReader(result));
                xr.parse(ins2);
                ResponseStatus status = locHandler.getStatus();
                if(status.getStatusCode() == 0 ){
                    dbMgr.updateRetailerLocationTable(bean.getPrimaryKeyId());
                }else if(status.getStatusCode() == 1004 || status.getStatusCode() == 1001){
                    return status.getStatusCode();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }

        Log.i("SyncManager", "sendRetailerLocations::stop");
        return 0;
    }

    /**
     * Uploads one survey and stores the server's survey id on the survey and its photo rows.
     * Exceptions propagate to the caller. 1004 and 1001 are returned as they are; every other
     * outcome returns 0, and the survey is left unchanged on any non-zero code.
     */
    private int uploadAndGetServerId(SurveyDAO tempSurvey)throws Exception{
        Log.i("SyncManager", "uploadAndGetServerId::start");

        Connection call = new Connection(app);
        SurveyRequestXMLSerializer  xmlSerial = new SurveyRequestXMLSerializer();
        String requestXML = xmlSerial.buildSurveyRequestXml(tempSurvey);

        Log.i("SyncManager", "Survey request xml: "+requestXML);
        String result = call.sendSurveyAndGetResponse(requestXML);
        Log.i("SyncManager", "Survey response xml: "+result);

        SAXParserFactory spf = newParserFactory();
        SAXParser sp = spf.newSAXParser();
        XMLReader xr = sp.getXMLReader();
        SurveyIdHandler surveyIdHandler = new SurveyIdHandler();
        xr.setContentHandler(surveyIdHandler);

        InputSource ins = new InputSource();
        ins.setCharacterStream(new StringReader(result));
        xr.parse(ins);
        ResponseStatus status = surveyIdHandler.getStatus();
        if(status.getStatusCode() == 0){
            String serverSurveyId = surveyIdHandler.getServerSurveyId();
            dbMgr.updateSurveyServerId(tempSurvey.getSurveyId(), serverSurveyId);
            dbMgr.updatePhotoSurveyRowId(tempSurvey.getSurveyId(), serverSurveyId);
        }else if(status.getStatusCode() == 1004 || status.getStatusCode() == 1001){
            return status.getStatusCode();
        }

        Log.i("SyncManager", "uploadAndGetServerId::stop");
        return 0;
    }

    /**
     * Follows the same flow as uploadAndGetServerId, but for the merchandise visibility request.
     * The returned id is written to the survey's GEO server id and to its MGB photo rows.
     */
    private int upload_GEO_AndGetServerId(SurveyDAO tempSurvey)throws Exception{
        Log.i("SyncManager", "upload_GEO_AndGetServerId::start");

        Connection call = new Connection(app);
        SurveyRequestXMLSerializer  xmlSerial = new SurveyRequestXMLSerializer();
        String requestXML = xmlSerial.buildSurveyMerchandiseVisibilityRequestXml(tempSurvey);

        Log.i("SyncManager", "MerchandisingVisibilty request xml: "+requestXML);
        String result = call.sendMerchandisingVisibiltyAndGetResponse(requestXML);
        Log.i("SyncManager", "MerchandisingVisibilty response xml: "+result);

        SAXParserFactory spf = newParserFactory();
        SAXParser sp = spf.newSAXParser();
        XMLReader xr = sp.getXMLReader();
        MechandiseIdHandler surveyIdHandler = new MechandiseIdHandler();
        xr.setContentHandler(surveyIdHandler);

        InputSource ins = new InputSource();
        ins.setCharacterStream(new StringReader(result));
        xr.parse(ins);
        ResponseStatus status = surveyIdHandler.getStatus();
        if(status.getStatusCode() == 0){
            String merchandiseServerId = surveyIdHandler.getMerchandiseHandlerId();
            dbMgr.updateSurvey_GEO_ServerId(tempSurvey.getSurveyId(), merchandiseServerId);
            dbMgr.updatePhotoMGBRowId(tempSurvey.getSurveyId(), merchandiseServerId);
        }else if(status.getStatusCode() == 1004 || status.getStatusCode() == 1001){
            return status.getStatusCode();
        }

        Log.i("SyncManager", "upload_GEO_AndGetServerId::stop");
        return 0;
    }
}
