/*
 * StubServer: a small working stand-in for the company server that the app reaches through
 * com.fennevex.pernodricard.network.Connection (the real server can't be had). Written for this
 * project from the callers: Connection posts a form (the request XML under "xml", the ids and
 * dates of the call, "srId", "sesId" and "dstId") to URLUtility.BASE_URL plus the name of the
 * Connection method, and hands the XML answer to an XMLparsers handler.
 *
 * A plain JDK HTTP server (com.sun.net.httpserver) on 127.0.0.1. It keeps its own store in
 * memory, seeded from stubs/server/seed.xml: the accounts (salesmen with user id, password and
 * PIN, distributors) and the master tables, whose rows carry the element and attribute names
 * that the handlers read. It checks logins and sessions, answers every service from the table
 * below (filtered by salesman, request ids, parameters and dates), stores what the upload
 * services post and answers with the server ids the caller's handler reads; the history and
 * report services read those stores back.
 *
 * Start: java -cp target/classes server.StubServer 8080   (port 0 = any free port)
 * App:   -Dpernodricard.base_url=http://127.0.0.1:8080/services/
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public final class StubServer {

    // Status codes the app knows (utility/ErrorCode).
    static final int OK = 0;
    static final int REQUEST_BLANK = 1001;
    static final int INVALID_USER = 1003;
    static final int INVALID_SESSION = 1004;
    static final int DATA_NOT_EXIST = 1005;
    static final int XML_BLANK = 1006;
    static final int SERVER_ERROR = 1007;
    static final int START_ATTENDANCE_EXIST = 1010;
    static final int END_ATTENDANCE_EXIST = 1011;

    /** One request: the service name, its form parameters and the salesman of its session. */
    static final class Request {
        final String service;
        final Map<String, String> params;
        final String baseUrl;
        String salesmanId;
        private Document xml;

        Request(String service, Map<String, String> params, String baseUrl) {
            this.service = service;
            this.params = params;
            this.baseUrl = baseUrl;
        }

        String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        /** The posted request XML, or null when none was posted or it does not parse. */
        Document xml() {
            if (xml == null && get("xml").startsWith("<")) {
                try {
                    xml = parse(get("xml"));
                } catch (Exception e) {
                    xml = null;
                }
            }
            return xml;
        }
    }

    /** The answer to one request. */
    static final class Reply {
        final String statusElement;
        final String codeAttribute;
        int code;
        final StringBuilder rows = new StringBuilder();

        Reply(String statusElement, String codeAttribute, int code) {
            this.statusElement = statusElement;
            this.codeAttribute = codeAttribute;
            this.code = code;
        }

        Reply row(String element, String... namesAndValues) {
            rows.append('<').append(element);
            for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                attribute(rows, namesAndValues[i], namesAndValues[i + 1]);
            }
            rows.append("/>");
            return this;
        }

        String xml() {
            StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Rsp>");
            out.append('<').append(statusElement);
            attribute(out, codeAttribute, String.valueOf(code));
            out.append("/>");
            if (code == OK) {
                out.append(rows);
            }
            return out.append("</Rsp>").toString();
        }
    }

    interface Service {
        Reply answer(Request request) throws Exception;
    }

    /** A test on the rows (seed table rows or stored uploads) of a listing. */
    interface RowFilter {
        boolean keep(Element row, Request request);
    }

    // ------------------------------------------------------------------ the store

    private final Document store;
    private final Map<String, Element> salesmenByUserId = new LinkedHashMap<>();
    private final Map<String, Element> salesmenById = new LinkedHashMap<>();
    private final Map<String, Element> distributorsByUserId = new LinkedHashMap<>();
    /** Seed tables by name; a name of the form "upload:service" holds what that service stored. */
    private final Map<String, List<Element>> tables = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Service> services = new HashMap<>();
    /** The status element and its code attribute where a service's handler reads other names. */
    private final Map<String, String> codeAttributes = new HashMap<>();
    private final Map<String, String> statusElements = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private HttpServer http;

    StubServer(Document seed) throws Exception {
        store = newBuilder().newDocument();
        Element root = seed.getDocumentElement();
        for (Element e : children(root)) {
            Element copy = (Element) store.importNode(e, true);
            for (Element any : descendantsAndSelf(copy)) {
                NamedNodeMap attributes = any.getAttributes();
                for (int i = 0; i < attributes.getLength(); i++) {
                    Attr a = (Attr) attributes.item(i);
                    a.setValue(relativeDate(a.getValue()));
                }
            }
            switch (e.getTagName()) {
                case "salesman":
                    salesmenByUserId.put(copy.getAttribute("userId"), copy);
                    salesmenById.put(copy.getAttribute("srId"), copy);
                    break;
                case "distributor":
                    distributorsByUserId.put(copy.getAttribute("userId"), copy);
                    break;
                case "table":
                    table(copy.getAttribute("name")).addAll(children(copy));
                    break;
                case "upload":
                    for (Element record : children(copy)) {
                        record.setAttribute("_sr", copy.getAttribute("_sr"));
                        table("upload:" + copy.getAttribute("service")).add(record);
                    }
                    break;
                default:
                    throw new IllegalArgumentException("seed: unknown element " + e.getTagName());
            }
        }
        defineServices();
    }

    private List<Element> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    // ------------------------------------------------------------------ the services

    private void defineServices() {
        // Login and session.
        services.put("getLoginXML", this::login);
        // The maker's check whether this copy of the app may keep running (its daily sync logs
        // out on "notok"): a stand-in for such a check always refuses. Its Sts carries text, so it
        // goes out as a row after a numeric status element that the handler does not read.
        services.put("getFennevexServerResponse", r -> new Reply("Verify", "Code", OK).row("Sts", "Code", "notok"));
        services.put("getLogoutXML", this::logout);
        services.put("sendChangeMPin", this::changePin);
        services.put("getDistributorLoginXML", this::distributorLogin);
        services.put("getDistributorLogoutXML", r -> new Reply("Sts", "Code", OK));
        list("getFeatureListXML", "feature");

        // Master data of the full download.
        list("getTagTable", "tag");
        list("getRouteXML", "route");
        list("getRouteRetailerXML", "routeRetailer");
        list("getRetailerXML", "retailer").ids("Ret", "outlet_id");
        Listing newRetailers = list("getNewRetailers", "upload:sendRetailerAndGetResponse").renameElement("Ret", "POMaster")
                .renameAttribute("retId", "outlet_id").renameAttribute("nm", "outlet_name")
                .renameAttribute("cityId", "city_id").renameAttribute("stId", "state_id");
        services.put("getNewRetailers", r -> newRetailers(newRetailers, r));
        list("getPoMasterVendorList", "retailer");
        list("getDistributorRetailerCategory", "distributorRetailerCategory").ids("Ret", "dstId");
        list("getPriceCityApplicable", "priceCityApplicable").ids("City", "cityId");
        list("getPtrDetails", "ptr").ids("City", "cityId");
        list("getSalesmanCategory", "salesmanCategory").filter(sameAs("srId", "srId"));
        list("getCategoryXML", "category").ids("Cat", "catId");
        list("getItemXML", "item").ids("Cat", "catId").ids("Item", "itmId").ids("", "itmId", "itmCode");
        list("getItemColor", "itemColor").ids("Item", "itmId");
        list("getPriceXML", "price").ids("Item", "prcId");
        list("getNewItemPriceXml", "price").ids("Item", "itmId");
        list("getColorMaster", "color");
        list("getDistributorCategory", "distributorCategory").ids("Cat", "catId").ids("Dst", "dstId");
        list("getDistributorDetails", "distributor").ids("Dst", "dstId");
        list("getDistributorDetailsStateWise", "distributor").ids("State", "stId");
        list("getDiscountMasterXml", "discount");
        list("getDiscountDetailXml", "discountDetail").ids("Dis", "disId");
        list("getDiscountFocDetailXml", "focDetail").ids("Foc", "focId");
        list("getDiscountItemXml", "discountItem").ids("Dis", "disId");
        list("getDiscountPartyXml", "discountParty").ids("Dis", "disId");
        list("getTargetsIncentivesMasterXml", "targetIncentive");
        list("getTargetsIncentivesAchievedMasterXml", "targetIncentiveAchieved");
        list("getStockDetails", "stock").code("code").filter(oneOf("dstIds", "disID"));
        list("getMasterCategory", "masterCategory").code("code");
        list("getFileCategory", "fileCategory");
        Listing fileMasters = list("getFiles", "file");
        services.put("getFiles", r -> files(fileMasters, r));
        list("getAllowanceTable", "allowanceType");
        list("getRetailerMarginString", "retailerMargin").filter(oneOf("retIds", "retId"));
        list("getRetailerDueAmountDetails", "retailerDue").code("code").filter(oneOf("retIds", "retID"));
        list("getStateCity", "stateCity");
        list("getRetailerToDistributorMap", "retailerDistributor");
        list("getUpdateRetailerToDistributorMap", "retailerDistributor").ids("Ret", "retId");
        list("getChannelMasterForRetailer", "channel").code("code");
        list("getRetailerClass", "retailerClass").code("code");
        list("getRetailerType", "retailerType").code("code");
        list("getSalesReportingMaster", "salesReporting").code("code");
        list("getItemNorms", "itemNorms").code("code");
        list("getBrandList", "brand").code("code");
        list("getCampaignList", "campaign").code("code");
        list("getCampaignElementList", "campaignElement").code("code");
        list("getCrownInformation", "crown");
        Listing segments = list("getRetailerSegmentList", "retailerSegment").code("code");
        services.put("getRetailerSegmentList", r -> retailerSegments(segments, r));
        list("getSurveyQuestions", "surveyQuestion");
        list("getLeadershipScoreData", "leadershipScore");
        list("getScoreGap", "scoreGap");
        list("getNormsGapHistory", "normsGap");
        list("getRetailerInfo", "retailerInfo").code("code");
        list("getAttendnaceTypeMaster", "attendanceType").code("code");
        list("getMonthlyPjpMaster", "monthlyPjp").code("code");
        list("getDistanceAndLocationTrackingData", "trackingSetting");
        list("getNoActivityMasterData", "noActivity").code("code");
        list("getComplaintTypeMaster", "complaintType").code("code");
        list("getMasterAssetType", "assetType").code("code");
        list("getHolidayMasterData", "holiday").code("code");
        list("getMasterSignageType", "signageType").code("code");
        list("getMasterCompany", "company").code("code");
        list("getDynamicMGBMaster", "dynamicMgb");
        list("getVisibilityBrands", "visibilityBrand").code("code");
        list("getDynamicMGBStateWiseItem", "dynamicMgbStateItem");
        list("getSellInSalesMaster", "sellInItem");
        list("getSellInSalesRetailerWise", "sellInRetailer");
        list("getPromotionList", "promotion");
        list("getSellInSaleAchievementHistory", "sellInAchievement");
        Listing nominated = list("getNominatedPostDetail", "nomination", "upload:sendEmployeePostData").renameElement("Attr", "post")
                .renameAttribute("text", "post_text").renameAttribute("dt", "post_date").renameAttribute("tym", "post_time");
        services.put("getNominatedPostDetail", r -> nominatedPosts(nominated, r));
        list("getVotingWinnersDetail", "votingWinner");
        list("getGcmMessagesXML", "message");
        list("getLatestApkVersionDetailsXML", "apkVersion");
        list("getTroubleTicketsXML", "troubleTicket");
        list("getGsbInstallationImageByPoNumberByDimentionIdByBrandId", "gsbGuideline")
                .filter(sameAs("poNumber", "po_number")).filter(sameAs("brandId", "brand_id"));
        list("getMGBReport", "mgbReport").code("code");

        list("getCampaignReport", "campaignReport").code("code");


        services.put("getDsmSummaryReport", this::dsmSummary);
        codeAttributes.put("getDsmSummaryReport", "code");

        // Uploads: each answers with the ids its caller's handler reads and keeps what it got.
        upload("getStartAttendanceXML", "attendance", "*>Attendance@Id").mark("_type", "start")
                .refuseTwice("start", START_ATTENDANCE_EXIST);
        upload("getEndAttendanceXML", "attendance", "*>Attendance@Id").mark("_type", "end")
                .refuseTwice("end", END_ATTENDANCE_EXIST);
        upload("getAbsentAttendanceXML", "attendance", "*>Attendance@Id").mark("_type", "absent");
        upload("getCheckInOutXML", null, "*>check_server_response@check_server_id");
        upload("getBatteryLevelXML", null);
        upload("getLocationServiceStatus", null);
        upload("getSalesmanJointWork", null);
        upload("communication", null, "*>survey@comm_id");
        upload("uploadTADA", null, "allow>allownce@allownce_id");
        upload("sendOrderAndGetResponse", null, "odr>odr@odrId", "odrDtls>odrDtls@odrdtlsId", "comDtls>comDtls@comdtlsId")
                .mark("sts", "A").derive("odr", "accttlInvAmt", "@ttlInvAmt", "accdisType", "@disType",
                        "accdisAmt", "@disAmt", "accdisPer", "@disPer", "accfrItmId", "@frItmId",
                        "accfrItmQty", "@frItmQty", "accdisId", "@disId", "disType", "", "disAmt", "", "disPer", "",
                        "frItmId", "", "frItmQty", "", "disId", "", "disDesc", "")
                .derive("odrDtls", "accqty", "@qty", "accttl", "@ttl", "sts", "1");
        upload("sendOrderUpdateByDistributorAndGetResponse", null).mergeInto("upload:sendOrderAndGetResponse", "odr", "odrId", "odrId");
        upload("updateDispatchOrder", null).mergeInto("upload:sendOrderAndGetResponse", "odr", "odrId", "odrId");
        upload("sendPaymentCollectionAndGetResponse", null, "payCollect>payCollect@trans_id");
        upload("sendChequeImageAndGetResponse", null, "photo>payCollect@trans_id");
        upload("sendGcmReplyMessageAndGetResponse", null).mergeInto("message", "Message", "msgId", "msgId");
        upload("sendTroubleTicketsReplyMessageAndGetResponse", null).mergeInto("troubleTicket", "TrblTkt", "TrblId", "TrblId");
        upload("sendLocationDetailsAndGetResponse", null).statusElement("Status");
        upload("sendLocationTrackingDetailsAndGetResponse", null);
        upload("sendDistanceTrackingDetailsAndGetResponse", null);
        upload("sendSurveyAndGetResponse", null, "*>survey@svy_id");
        upload("sendRetailerLocation", null, "*>survey@svy_id");
        upload("sendInstallationPhotoAndGetResponse", null, "*>survey@svy_id");
        upload("sendMerchandisingVisibiltyAndGetResponse", null, "*>MerVisibility@id");
        upload("sendCampaignVisibililtyElements", null, "odr>odr@odrId", "odrDtls>odrDtls@odrdtlsId");
        upload("sendAssetManagementAndGetResponse", null, "*>res@id");
        upload("sendShareOfShelvesAndGetResponse", null, "*>res@id");
        upload("sendCSMRetailerWiseAndGetResponse", null, "csm>res@csmId");
        upload("sendEditedCSM", null, "csm>res@csmId=csm_id")
                .mergeInto("upload:sendCSMRetailerWiseAndGetResponse", "csm", "csm_id", "csmId");
        upload("sendGiftDeliveryAndGetResponse", null, "*>res@giftDelId");
        upload("sendRetailerAndGetResponse", null, "*>retailer@retId");
        upload("sendEditedRetailer", null).mergeInto("upload:sendRetailerAndGetResponse", "Ret", "retId", "retId");
        upload("sendSalesReturnAndGetResponse", null, "odr>odr@odrId", "odrDtls>odrDtls@odrdtlsId");
        upload("sendOpeningStockAndGetResponse", null, "odr>odr@odrId", "odrDtls>odrDtls@odrdtlsId");
        upload("sendAvailabilityNormsAndMir", null, "odr>odr@odrId", "odrDtls>odrDtls@odrdtlsId");
        upload("sendCompetitorActivityForQuestions", null, "*>odr@odrId");
        upload("sendTieUpOwnerAndGetResponse", null, "odr>odr@odrId", "odrDtls>odrDtls@odrdtlsId");
        upload("sendAssetAndGetResponse", null, "odr>odr@odrId", "odrDtls>odrDtls@odrdtlsId");
        upload("sendSignageAndGetResponse", null, "odr>odr@odrId", "odrDtls>odrDtls@odrdtlsId");
        upload("sendBrandShopAndGetResponse", null, "odr>odr@odrId", "odrDtls>odrDtls@odrdtlsId");
        upload("sendDynamicMGBAndGetResponse", null, "odr>odr@odrId", "odrDtls>odrDtls@odrdtlsId");
        upload("sendSellinSaleAndGetResponse", null, "odr>odr@odrId", "odrDtls>odrDtls@odrdtlsId");
        upload("sendPromotionDetailAndGetResponse", null, "odr>odr@odrId", "odrDtls>odrDtls@odrdtlsId");
        upload("sendFeedbackDetailAndGetResponse", null, "odr>odr@odrId", "odrDtls>odrDtls@odrdtlsId");
        upload("sendMarketIntelligenceDetail", null, "*>survey@market_intelligence_id");
        upload("sendGlowSignBoardData", null, "*>Gsb@gsb_id");
        upload("sendVisibilityDetailsData", null, "*>VisibilityDetail@visibility_detail_id");
        upload("sendSpeedRailData", null, "*>SpeedRail@id");
        Upload posts = upload("sendEmployeePostData", null, "*>post@post_id").mark("likes", "0").mark("dislikes", "0");
        services.put("sendEmployeePostData", r -> employeePost(posts, r));
        upload("sendNoActivity", null);
        upload("sendComplaintData", null);
        upload("sendSuggestionData", null);
        upload("sendGSBInstallationDetailAndGetResponse", null, "*>Installation@installationID")
                .mergeInto("retailer", "INS", "po_number", "POMaster@po_number", "is_installed", "Yes");
        services.put("sendProfilePicure", this::profilePicture);
        services.put("sendNewNomination", this::nominate);
        services.put("getLikeDislikePosts", this::likePost);

        // Histories and reports read the stores back.
        list("getOrderHistory", "upload:sendOrderAndGetResponse").renameElement("odr", "OdrLst").idsOrAll("odr", "0", "odrId");
        list("getOrderHistoryMonthlyWise", "upload:sendOrderAndGetResponse").renameElement("odr", "OdrLst")
                .filter((row, r) -> row.getAttribute("dtOdr").startsWith(today().substring(0, 7)));
        list("getOrderHistoryRetailerWise", "upload:sendOrderAndGetResponse").renameElement("odr", "OdrLst")
                .filter(sameAs("dstId", "dstId")).filter(sameAs("retId", "retId")).filter(sameAs("odrNo", "odrId"))
                .filter(between("dtOdr", "sDate", "eDate"));
        list("getAllowanceList", "upload:uploadTADA").filter(between("app_date", "fromDate", "fromDate"));
        list("getGSBHistoryList", "upload:sendGlowSignBoardData").renameElement("gsb", "GsbLst")
                .renameAttribute("gsb_id", "GsbId").renameAttribute("gsbDt", "dtGsb").renameAttribute("gsbTym", "tymGsb")
                .renameAttribute("comment", "com").renameAttribute("hw", "size");
        list("getEmployeePostHistory", "upload:sendEmployeePostData").renameElement("Attr", "post")
                .renameAttribute("text", "post_text").renameAttribute("dt", "post_date").renameAttribute("tym", "post_time")
                // "post" and "swag" list that kind of post; "filter" the five most liked swag posts.
                .filter((row, r) -> "filter".equals(r.get("empId"))
                        ? "swag".equals(row.getAttribute("type")) && moreLiked(row) < 5
                        : r.get("empId").equals(row.getAttribute("type")));
        list("getCSMList", "upload:sendCSMRetailerWiseAndGetResponse").code("code")
                .renameAttribute("csmId", "csm_id");
        list("getVisibilityDetailsHistoryList", "upload:sendVisibilityDetailsData").code("code");
        list("getTieUpHistory", "upload:sendTieUpOwnerAndGetResponse").renameElement("odr", "OdrLst");
        list("getAssetHistory", "upload:sendAssetAndGetResponse").renameElement("odr", "OdrLst");
        list("getSignAgeHistory", "upload:sendSignageAndGetResponse").renameElement("odr", "OdrLst");
        list("getBrandShopHistory", "upload:sendBrandShopAndGetResponse").renameElement("odr", "OdrLst");
        services.put("getAttendanceReportList", this::attendanceList);
        services.put("getAttendanceReportListByMonth", this::attendanceList);
        services.put("getAttendanceReport", this::attendanceCount);
        services.put("getCoverageReport", this::coverage);
        services.put("getVisitDeviation", this::visitDeviation);
        services.put("getPjpAdherence", this::pjpAdherence);
        codeAttributes.put("getCoverageReport", "code");
        codeAttributes.put("getVisitDeviation", "code");
        codeAttributes.put("getPjpAdherence", "code");
        codeAttributes.put("getAttendanceReportList", "code");
        codeAttributes.put("getAttendanceReportListByMonth", "code");
        codeAttributes.put("getAttendanceReport", "code");
    }

    // ------------------------------------------------------------------ login and session

    private Reply login(Request r) {
        Element salesman = salesmenByUserId.get(r.get("uid"));
        boolean byPassword = "password".equalsIgnoreCase(r.get("loginType"));
        if (salesman == null
                || (byPassword && !salesman.getAttribute("password").equals(r.params.get("pwd")))
                || (!byPassword && !salesman.getAttribute("pin").equals(r.get("pin")))) {
            return new Reply("Sts", "Code", INVALID_USER);
        }
        if (byPassword && !r.get("pin").isEmpty()) {
            // A password login carries the PIN the salesman confirmed; later PIN logins use it.
            salesman.setAttribute("pin", r.get("pin"));
        }
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, salesman.getAttribute("srId"));
        return new Reply("Sts", "Code", OK).row("Login", "vrId", salesman.getAttribute("srId"),
                "vrName", salesman.getAttribute("name"), "phn", salesman.getAttribute("phone"),
                "SesId", sessionId, "bs64", salesman.getAttribute("picture"));
    }

    private Reply logout(Request r) {
        sessions.remove(r.get("sesId"));
        return new Reply("Sts", "Code", OK);
    }

    private Reply changePin(Request r) {
        if (r.get("pin").isEmpty()) {
            return new Reply("Sts", "Code", REQUEST_BLANK);
        }
        salesmenById.get(r.salesmanId).setAttribute("pin", r.get("pin"));
        return new Reply("Sts", "Code", OK);
    }

    private Reply distributorLogin(Request r) {
        Element distributor = distributorsByUserId.get(r.get("uid"));
        if (distributor == null || !distributor.getAttribute("password").equals(r.params.get("pwd"))) {
            return new Reply("Sts", "Code", INVALID_USER);
        }
        return new Reply("Sts", "Code", OK).row("Login", "dstId", distributor.getAttribute("dstId"));
    }

    private Reply profilePicture(Request r) {
        if (r.get("bs64").isEmpty()) {
            return new Reply("Sts", "Code", REQUEST_BLANK);
        }
        String name = "profile_" + r.salesmanId + ".jpg";
        files.put(name, Base64.getMimeDecoder().decode(r.get("bs64")));
        String url = r.baseUrl + "files/" + name;
        salesmenById.get(r.salesmanId).setAttribute("picture", url);
        return new Reply("Sts", "Code", OK).row("Image", "ImageUrl", url);
    }

    /** Services that need no session. */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList(
            "getLoginXML", "getFennevexServerResponse", "getLogoutXML"));

    // ------------------------------------------------------------------ listings

    private final class Listing implements Service {
        final String service;
        final String[] sources;
        String codeAttribute = "Code";
        final List<RowFilter> filters = new ArrayList<>();
        final Map<String, String> elementNames = new HashMap<>();
        final Map<String, String> attributeNames = new HashMap<>();

        Listing(String service, String[] sources) {
            this.service = service;
            this.sources = sources;
        }

        Listing code(String attribute) {
            codeAttribute = attribute;
            codeAttributes.put(service, attribute);
            return this;
        }

        Listing filter(RowFilter filter) {
            filters.add(filter);
            return this;
        }

        /**
         * Keeps the rows whose rowAttributes hold one of the Id values of the requestElement
         * elements in the request XML ("" for a plain comma list in place of XML); applies only
         * when the request names such ids.
         */
        Listing ids(String requestElement, String... rowAttributes) {
            return idsOrAll(requestElement, null, rowAttributes);
        }

        /** As ids, but a request naming the id "all" asks for every row. */
        Listing idsOrAll(String requestElement, String all, String... rowAttributes) {
            return filter((row, r) -> {
                Set<String> wanted = requestIds(r, requestElement);
                if (wanted == null || wanted.contains(all)) {
                    return true;
                }
                for (String attribute : rowAttributes) {
                    if (row.hasAttribute(attribute) && wanted.contains(row.getAttribute(attribute))) {
                        return true;
                    }
                }
                return !hasAny(row, rowAttributes);
            });
        }

        Listing renameElement(String from, String to) {
            elementNames.put(from, to);
            return this;
        }

        Listing renameAttribute(String from, String to) {
            attributeNames.put(from, to);
            return this;
        }

        @Override
        public Reply answer(Request r) {
            Reply reply = new Reply("Sts", codeAttribute, OK);
            int count = 0;
            for (String source : sources) {
                for (Element row : table(source)) {
                    if (visible(row, r) && keep(row, r)) {
                        write(reply.rows, row, elementNames, attributeNames);
                        count++;
                    }
                }
            }
            reply.code = count == 0 ? DATA_NOT_EXIST : OK;
            return reply;
        }

        private boolean keep(Element row, Request r) {
            for (RowFilter filter : filters) {
                if (!filter.keep(row, r)) {
                    return false;
                }
            }
            return true;
        }
    }

    private Listing list(String service, String... sources) {
        Listing listing = new Listing(service, sources);
        services.put(service, listing);
        return listing;
    }

    /**
     * Rows marked _sr="1,2" belong to those salesmen only; a row with _upd (yyyy-MM-dd) is left
     * out of a request whose lstUpdt is later.
     */
    private static boolean visible(Element row, Request r) {
        if (row.hasAttribute("_sr") && !Arrays.asList(row.getAttribute("_sr").split(",")).contains(r.salesmanId)) {
            return false;
        }
        String since = r.get("lstUpdt");
        return since.isEmpty() || !row.hasAttribute("_upd") || row.getAttribute("_upd").compareTo(since) >= 0;
    }

    private static boolean hasAny(Element row, String[] attributes) {
        for (String attribute : attributes) {
            if (row.hasAttribute(attribute)) {
                return true;
            }
        }
        return false;
    }

    /** The Id values of the given request elements, or null when the request names none. */
    private static Set<String> requestIds(Request r, String requestElement) {
        Set<String> values = new HashSet<>();
        if (requestElement.isEmpty()) {
            if (r.get("xml").isEmpty() || r.get("xml").startsWith("<")) {
                return null;
            }
            values.addAll(Arrays.asList(r.get("xml").split("\\s*,\\s*")));
            return values;
        }
        Document xml = r.xml();
        if (xml == null) {
            return null;
        }
        boolean named = false;
        for (Element e : descendants(xml.getDocumentElement())) {
            if (e.getTagName().trim().equals(requestElement)) {
                named = true;
                values.add(e.hasAttribute("Id") ? e.getAttribute("Id") : e.getAttribute("retId"));
            }
        }
        return named ? values : null;
    }

    /** Rows whose rowAttribute equals the parameter, when the parameter is given. */
    private static RowFilter sameAs(String param, String rowAttribute) {
        return (row, r) -> r.get(param).isEmpty() || r.get(param).equals(row.getAttribute(rowAttribute));
    }

    /** Rows whose rowAttribute is in the parameter's list ("1,2" or "[1, 2]"), when given. */
    private static RowFilter oneOf(String param, String rowAttribute) {
        return (row, r) -> {
            String list = r.get(param).replaceAll("[\\[\\]\\s]", "");
            return list.isEmpty() || Arrays.asList(list.split(",")).contains(row.getAttribute(rowAttribute));
        };
    }

    /** Rows whose date attribute lies between the two parameters (either may be absent). */
    private static RowFilter between(String rowAttribute, String fromParam, String toParam) {
        return (row, r) -> {
            String date = row.getAttribute(rowAttribute);
            String from = r.get(fromParam);
            String to = toParam == null ? "" : r.get(toParam);
            return (from.isEmpty() || date.compareTo(from) >= 0)
                    && (to.isEmpty() || date.substring(0, Math.min(date.length(), to.length())).compareTo(to) <= 0);
        };
    }

    // ------------------------------------------------------------------ uploads

    private final class Upload implements Service {
        final String service;
        final String storeName;
        final String[] idRules;
        String statusElement = "Sts";
        final Map<String, String> marks = new LinkedHashMap<>();
        final Map<String, String[]> derived = new LinkedHashMap<>();
        String refuseType;
        int refuseCode;
        String mergeTarget;
        String mergeElement;
        String mergeKey;
        String mergeStoredKey;
        String[] mergeValues;

        Upload(String service, String storeName, String[] idRules) {
            this.service = service;
            this.storeName = storeName;
            this.idRules = idRules;
        }

        Upload statusElement(String name) {
            statusElement = name;
            statusElements.put(service, name);
            return this;
        }

        Upload mark(String attribute, String value) {
            marks.put(attribute, value);
            return this;
        }

        /**
         * Sets on each stored element of that name the given attributes, where not posted: a value
         * "@name" copies that posted attribute (an order's accepted amounts start as the ordered).
         */
        Upload derive(String element, String... namesAndValues) {
            derived.put(element, namesAndValues);
            return this;
        }

        /** Refuses a second record of this _type for the same salesman and date. */
        Upload refuseTwice(String type, int code) {
            refuseType = type;
            refuseCode = code;
            return this;
        }

        /**
         * Updates the stored row (of a seed table or an upload store) whose storedKey equals the
         * key of each posted element ("Element@key" to match only rows of that element): with
         * the given name/value pairs, or else with all the posted attributes.
         */
        Upload mergeInto(String target, String element, String key, String storedKey, String... values) {
            mergeTarget = target;
            mergeElement = element;
            mergeKey = key;
            mergeStoredKey = storedKey;
            mergeValues = values;
            return this;
        }

        @Override
        public Reply answer(Request r) {
            Document xml = r.xml();
            if (xml == null) {
                return new Reply(statusElement, "Code", r.get("xml").isEmpty() ? XML_BLANK : REQUEST_BLANK);
            }
            List<Element> records = children(xml.getDocumentElement());
            if (records.isEmpty()) {
                records = Arrays.asList(xml.getDocumentElement());
            }
            if (refuseType != null) {
                for (Element record : records) {
                    for (Element stored : table(storeName)) {
                        if (refuseType.equals(stored.getAttribute("_type")) && r.salesmanId.equals(stored.getAttribute("_sr"))
                                && record.getAttribute("dt").equals(stored.getAttribute("dt"))) {
                            return new Reply(statusElement, "Code", refuseCode);
                        }
                    }
                }
            }
            Reply reply = new Reply(statusElement, "Code", OK);
            for (String rule : idRules) {
                String requestElement = rule.substring(0, rule.indexOf('>'));
                String replyElement = rule.substring(rule.indexOf('>') + 1, rule.indexOf('@'));
                String idAttribute = rule.substring(rule.indexOf('@') + 1);
                // "attr=posted": the reply gives back the posted id when there is one.
                String postedId = idAttribute.contains("=") ? idAttribute.substring(idAttribute.indexOf('=') + 1) : null;
                idAttribute = postedId == null ? idAttribute : idAttribute.substring(0, idAttribute.indexOf('='));
                if (requestElement.equals("*")) {
                    String id = String.valueOf(ids.incrementAndGet());
                    for (Element record : records) {
                        record.setAttribute(idAttribute, id);
                    }
                    reply.row(replyElement, idAttribute, id);
                } else {
                    for (Element e : descendants(xml.getDocumentElement())) {
                        if (e.getTagName().trim().equals(requestElement)) {
                            String id = postedId != null && !e.getAttribute(postedId).isEmpty()
                                    ? e.getAttribute(postedId) : String.valueOf(ids.incrementAndGet());
                            e.setAttribute(idAttribute, id);
                            // the record's own lines that name it (an order's details) take its new id
                            for (Element line : descendants(e)) {
                                if (line.hasAttribute(idAttribute)) {
                                    line.setAttribute(idAttribute, id);
                                }
                            }
                            reply.row(replyElement, idAttribute, id);
                        }
                    }
                }
            }
            if (mergeTarget != null) {
                for (Element e : descendants(xml.getDocumentElement())) {
                    if (e.getTagName().trim().equals(mergeElement)) {
                        merge(e);
                    }
                }
            }
            for (Element record : records) {
                Element copy = (Element) store.importNode(record, true);
                copy.setAttribute("_sr", r.salesmanId);
                copy.setAttribute("_at", today());
                for (Map.Entry<String, String> mark : marks.entrySet()) {
                    copy.setAttribute(mark.getKey(), mark.getValue());
                }
                for (Element e : descendantsAndSelf(copy)) {
                    String[] pairs = derived.getOrDefault(e.getTagName().trim(), new String[0]);
                    for (int i = 0; i + 1 < pairs.length; i += 2) {
                        if (!e.hasAttribute(pairs[i])) {
                            e.setAttribute(pairs[i], pairs[i + 1].startsWith("@")
                                    ? e.getAttribute(pairs[i + 1].substring(1)) : pairs[i + 1]);
                        }
                    }
                }
                table(storeName).add(copy);
            }
            return reply;
        }

        private void merge(Element posted) {
            String key = posted.getAttribute(mergeKey);
            int at = mergeStoredKey.indexOf('@');
            String storedElement = at < 0 ? null : mergeStoredKey.substring(0, at);
            String storedKey = mergeStoredKey.substring(at + 1);
            for (Element row : table(mergeTarget)) {
                for (Element target : descendantsAndSelf(row)) {
                    if (!key.isEmpty() && key.equals(target.getAttribute(storedKey))
                            && (storedElement == null || storedElement.equals(target.getTagName()))) {
                        for (int i = 0; i + 1 < mergeValues.length; i += 2) {
                            target.setAttribute(mergeValues[i], mergeValues[i + 1]);
                        }
                        NamedNodeMap attributes = posted.getAttributes();
                        for (int i = 0; mergeValues.length == 0 && i < attributes.getLength(); i++) {
                            Attr a = (Attr) attributes.item(i);
                            if (!a.getName().equals(mergeKey)) {
                                target.setAttribute(a.getName(), a.getValue());
                            }
                        }
                    }
                }
            }
        }
    }

    private Upload upload(String service, String storeName, String... idRules) {
        Upload upload = new Upload(service, "upload:" + (storeName == null ? service : storeName), idRules);
        services.put(service, upload);
        return upload;
    }

    // ------------------------------------------------------------------ computed answers

    /** One AttendanceList row per day from the stored start and end attendance. */
    private Reply attendanceList(Request r) {
        String from = r.get("fromDate");
        String month = r.get("month");
        Map<String, String[]> days = new java.util.TreeMap<>();
        for (Element stored : table("upload:attendance")) {
            String date = stored.getAttribute("dt");
            if (!r.salesmanId.equals(stored.getAttribute("_sr")) || (!from.isEmpty() && date.compareTo(from) < 0)
                    || (!month.isEmpty() && !date.startsWith(month))) {
                continue;
            }
            String[] day = days.computeIfAbsent(date, d -> new String[] {"", "", "", ""});
            if ("end".equals(stored.getAttribute("_type"))) {
                day[1] = stored.getAttribute("tym");
                day[3] = stored.getAttribute("_at");
            } else {
                day[0] = "absent".equals(stored.getAttribute("_type")) ? "Absent" : stored.getAttribute("tym");
                day[2] = stored.getAttribute("_at");
            }
        }
        Reply reply = new Reply("Sts", "code", days.isEmpty() ? DATA_NOT_EXIST : OK);
        for (Map.Entry<String, String[]> day : days.entrySet()) {
            String[] d = day.getValue();
            reply.row("AttendanceList", "activityDate", day.getKey(), "startAttendance", d[0], "endAttendance", d[1],
                    "serverStartAttendance", d[2], "serverEndAttendance", d[3],
                    "serverMonth", day.getKey().length() >= 7 ? day.getKey().substring(0, 7) : "");
        }
        return reply;
    }

    /**
     * The number of days of this month with a start attendance, then the table AttendanceReport
     * draws: a heading Report and one Report per day of this month with uploaded attendance. Each
     * cell is a child element with text ("-" where there is none; the screen can't read an empty one).
     */
    private Reply attendanceCount(Request r) {
        Set<String> days = new HashSet<>();
        Map<String, String[]> rows = new java.util.TreeMap<>();
        for (Element stored : table("upload:attendance")) {
            String date = stored.getAttribute("dt");
            if (!r.salesmanId.equals(stored.getAttribute("_sr")) || !date.startsWith(today().substring(0, 7))) {
                continue;
            }
            String[] row = rows.computeIfAbsent(date, d -> new String[] {d, "-", "-", "-"});
            String time = stored.getAttribute("tym").isEmpty() ? "-" : stored.getAttribute("tym");
            if ("start".equals(stored.getAttribute("_type"))) {
                days.add(date);
                row[1] = time;
                for (Element type : table("attendanceType")) {
                    if (type.getAttribute("tagID").equals(stored.getAttribute("tagID"))) {
                        row[3] = type.getAttribute("Desc");
                    }
                }
            } else if ("end".equals(stored.getAttribute("_type"))) {
                row[2] = time;
            } else {
                row[3] = "Leave";
            }
        }
        Reply reply = new Reply("Sts", "code", OK).row("Att", "ttl_days_count", String.valueOf(days.size()));
        rows.put("", new String[] {"Date", "Check In", "Check Out", "Type"}); // the heading, sorted first
        for (String[] row : rows.values()) {
            reply.rows.append("<Report>");
            String[] cells = {"Date", "CheckIn", "CheckOut", "Type"};
            for (int i = 0; i < cells.length; i++) {
                reply.rows.append('<').append(cells[i]).append('>')
                        .append(row[i].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                        .append("</").append(cells[i]).append('>');
            }
            reply.rows.append("</Report>");
        }
        return reply;
    }

    /** The dates on which the salesman visited each retailer: orders, no-orders and check-ins. */
    private Map<String, Set<String>> visits(String salesmanId) {
        Map<String, Set<String>> visits = new HashMap<>();
        for (Element order : table("upload:sendOrderAndGetResponse")) {
            if (salesmanId.equals(order.getAttribute("_sr"))) {
                visits.computeIfAbsent(order.getAttribute("retId"), k -> new HashSet<>()).add(order.getAttribute("dtOdr"));
            }
        }
        for (Element check : table("upload:getCheckInOutXML")) {
            if (salesmanId.equals(check.getAttribute("_sr"))) {
                visits.computeIfAbsent(check.getAttribute("retId"), k -> new HashSet<>()).add(check.getAttribute("dt"));
            }
        }
        return visits;
    }

    /** The salesman's planned visits (monthlyPjp rows) up to the given date, as retailer id -> dates. */
    private Map<String, Set<String>> plannedVisits(Request r, String until) {
        Map<String, Set<String>> planned = new java.util.TreeMap<>();
        for (Element plan : table("monthlyPjp")) {
            if (visible(plan, r) && plan.getAttribute("date").compareTo(until) <= 0) {
                planned.computeIfAbsent(plan.getAttribute("retID"), k -> new java.util.TreeSet<>()).add(plan.getAttribute("date"));
            }
        }
        return planned;
    }

    private String retailerName(String retailerId) {
        for (Element row : table("retailer")) {
            if (retailerId.equals(row.getAttribute("outlet_id"))) {
                return row.getAttribute("outlet_name");
            }
        }
        return "";
    }

    /** Per retailer of the salesman: planned visits this month (target) and days visited (achieved). */
    private Reply coverage(Request r) {
        String month = today().substring(0, 7);
        Map<String, Set<String>> planned = plannedVisits(r, month + "-31");
        Map<String, Set<String>> visits = visits(r.salesmanId);
        Reply reply = new Reply("Sts", "code", DATA_NOT_EXIST);
        for (Element row : table("retailer")) {
            if (row.getTagName().equals("POMaster") && visible(row, r)) {
                String id = row.getAttribute("outlet_id");
                long target = planned.getOrDefault(id, new HashSet<>()).stream().filter(d -> d.startsWith(month)).count();
                long achieved = visits.getOrDefault(id, new HashSet<>()).stream().filter(d -> d.startsWith(month)).count();
                reply.row("Report", "retID", id, "retName", row.getAttribute("outlet_name"),
                        "target", String.valueOf(target), "achieved", String.valueOf(achieved));
                reply.code = OK;
            }
        }
        return reply;
    }

    /** Each planned visit up to today with whether it was made, then the visits made off plan. */
    private Reply visitDeviation(Request r) {
        Map<String, Set<String>> planned = plannedVisits(r, today());
        Map<String, Set<String>> visits = visits(r.salesmanId);
        Reply reply = new Reply("Sts", "code", DATA_NOT_EXIST);
        for (Map.Entry<String, Set<String>> plan : planned.entrySet()) {
            for (String date : plan.getValue()) {
                boolean visited = visits.getOrDefault(plan.getKey(), new HashSet<>()).contains(date);
                reply.row("Visit", "retID", plan.getKey(), "date", date, "assign", "1", "visited", visited ? "1" : "0");
                reply.code = OK;
            }
        }
        for (Map.Entry<String, Set<String>> visit : visits.entrySet()) {
            for (String date : new java.util.TreeSet<>(visit.getValue())) {
                if (!planned.getOrDefault(visit.getKey(), new HashSet<>()).contains(date)) {
                    reply.row("Visit", "retID", visit.getKey(), "date", date, "assign", "0", "visited", "1");
                    reply.code = OK;
                }
            }
        }
        return reply;
    }

    /** Per retailer with planned visits up to today: the share of them made, in percent. */
    private Reply pjpAdherence(Request r) {
        Map<String, Set<String>> planned = plannedVisits(r, today());
        Map<String, Set<String>> visits = visits(r.salesmanId);
        Reply reply = new Reply("Sts", "code", planned.isEmpty() ? DATA_NOT_EXIST : OK);
        for (Map.Entry<String, Set<String>> plan : planned.entrySet()) {
            long made = plan.getValue().stream().filter(visits.getOrDefault(plan.getKey(), new HashSet<>())::contains).count();
            reply.row("Report", "retID", plan.getKey(), "retName", retailerName(plan.getKey()),
                    "pjp_score", String.valueOf(100 * made / plan.getValue().size()));
        }
        return reply;
    }

    /**
     * The month's indexes, in percent: coverage (retailers planned this month that were visited
     * this month), PJP (planned visits up to today that were made on their day) and MGB (retailers
     * planned this month with an MGB record, photos or dynamic MGB, uploaded this month).
     */
    private Reply dsmSummary(Request r) {
        String month = today().substring(0, 7);
        Set<String> plannedRetailers = new HashSet<>();
        for (Map.Entry<String, Set<String>> plan : plannedVisits(r, month + "-31").entrySet()) {
            if (plan.getValue().stream().anyMatch(d -> d.startsWith(month))) {
                plannedRetailers.add(plan.getKey());
            }
        }
        Map<String, Set<String>> visits = visits(r.salesmanId);
        Set<String> mgb = new HashSet<>();
        for (String service : new String[] {"sendMerchandisingVisibiltyAndGetResponse", "sendDynamicMGBAndGetResponse"}) {
            for (Element record : table("upload:" + service)) {
                String date = record.hasAttribute("dt") ? record.getAttribute("dt") : record.getAttribute("Dt");
                if (r.salesmanId.equals(record.getAttribute("_sr")) && date.startsWith(month)) {
                    mgb.add(record.getAttribute("retId"));
                }
            }
        }
        long covered = plannedRetailers.stream()
                .filter(id -> visits.getOrDefault(id, new HashSet<>()).stream().anyMatch(d -> d.startsWith(month))).count();
        long withMgb = plannedRetailers.stream().filter(mgb::contains).count();
        long planned = 0;
        long made = 0;
        for (Map.Entry<String, Set<String>> plan : plannedVisits(r, today()).entrySet()) {
            planned += plan.getValue().size();
            made += plan.getValue().stream().filter(visits.getOrDefault(plan.getKey(), new HashSet<>())::contains).count();
        }
        Reply reply = new Reply("Sts", "code", plannedRetailers.isEmpty() ? DATA_NOT_EXIST : OK);
        return reply.row("Summary", "mgbIndex", String.valueOf(100 * withMgb / Math.max(1, plannedRetailers.size())),
                "coverageIndex", String.valueOf(100 * covered / Math.max(1, plannedRetailers.size())),
                "pjpIndex", String.valueOf(100 * made / Math.max(1, planned)));
    }

    /** Records a vote and answers with the voting window and the nominated posts. */
    private Reply nominate(Request r) throws Exception {
        Element vote = store.createElement("vote");
        vote.setAttribute("nomineeId", r.get("nomineeId"));
        vote.setAttribute("votingFlag", r.get("votingFlag"));
        vote.setAttribute("_sr", r.salesmanId);
        table("upload:sendNewNomination").add(vote);
        return services.get("getNominatedPostDetail").answer(r);
    }

    /** The nominated posts, each with likeSts "Yes" where the asking salesman has voted for it. */
    private Reply nominatedPosts(Listing nominated, Request r) throws Exception {
        for (Element post : table("upload:sendEmployeePostData")) {
            boolean voted = false;
            for (Element vote : table("upload:sendNewNomination")) {
                voted |= r.salesmanId.equals(vote.getAttribute("_sr")) && post.getAttribute("post_id").equals(vote.getAttribute("nomineeId"));
            }
            post.setAttribute("likeSts", voted ? "Yes" : "No");
        }
        return nominated.answer(r);
    }

    /** The retailers added on phones, with the names of their state and city from the seed. */
    private Reply newRetailers(Listing newRetailers, Request r) {
        for (Element retailer : table("upload:sendRetailerAndGetResponse")) {
            for (Element place : table("stateCity")) {
                if (place.hasAttribute("stID") && place.getAttribute("stID").equals(retailer.getAttribute("stId"))) {
                    retailer.setAttribute("state_name", place.getAttribute("stName"));
                }
                if (place.hasAttribute("ctID") && place.getAttribute("ctID").equals(retailer.getAttribute("cityId"))) {
                    retailer.setAttribute("city_name", place.getAttribute("ctName"));
                }
            }
        }
        return newRetailers.answer(r);
    }

    /** The seed's segments, and a retailer added on a phone in the segment of its state and class. */
    private Reply retailerSegments(Listing segments, Request r) {
        Reply reply = segments.answer(r);
        for (Element retailer : table("upload:sendRetailerAndGetResponse")) {
            for (Element row : table("retailerSegment")) {
                if (row.getAttribute("stID").equals(retailer.getAttribute("stId"))
                        && row.getAttribute("relId").equals(retailer.getAttribute("retClass_id"))) {
                    reply.row("retSegList", "retId", retailer.getAttribute("retId"), "stID", row.getAttribute("stID"),
                            "segId", row.getAttribute("segId"), "relId", row.getAttribute("relId"));
                    reply.code = OK;
                    break;
                }
            }
        }
        return reply;
    }

    /** Lists the file masters; a file's seed text is served under files/ and its row points there. */
    private Reply files(Listing fileMasters, Request r) {
        for (Element file : table("file")) {
            if (file.getAttribute("fileUrl").isEmpty() && file.hasAttribute("text")) {
                files.put(file.getAttribute("fileName"), file.getAttribute("text").getBytes(StandardCharsets.UTF_8));
                file.setAttribute("fileUrl", r.baseUrl + "files/" + file.getAttribute("fileName"));
            }
        }
        return fileMasters.answer(r);
    }

    /** Stores a post with its poster's name and picture, and its photo as a file the list loads. */
    private Reply employeePost(Upload posts, Request r) {
        Reply reply = posts.answer(r);
        for (Element post : table("upload:sendEmployeePostData")) {
            if (!post.hasAttribute("image_url")) {
                Element poster = salesmenById.get(post.getAttribute("_sr"));
                post.setAttribute("sName", poster == null ? "" : poster.getAttribute("name"));
                post.setAttribute("sImage", poster == null ? "" : poster.getAttribute("picture"));
                String photo = "post_" + post.getAttribute("post_id") + ".jpg";
                if (!post.getAttribute("bs64").isEmpty()) {
                    files.put(photo, Base64.getMimeDecoder().decode(post.getAttribute("bs64")));
                }
                post.setAttribute("image_url", post.getAttribute("bs64").isEmpty() ? "" : r.baseUrl + "files/" + photo);
                for (Element campaign : table("campaign")) {
                    if (campaign.getAttribute("cId").equals(post.getAttribute("cid"))) {
                        post.setAttribute("cDesc", campaign.getAttribute("cDesc"));
                    }
                }
                // Every employee sees the posts (and votes on them); srId names the poster.
                post.setAttribute("srId", post.getAttribute("_sr"));
                post.removeAttribute("_sr");
            }
        }
        return reply;
    }

    /** How many swag posts have more likes than this one. */
    private int moreLiked(Element post) {
        int more = 0;
        for (Element other : table("upload:sendEmployeePostData")) {
            if ("swag".equals(other.getAttribute("type"))
                    && Integer.parseInt(other.getAttribute("likes")) > Integer.parseInt(post.getAttribute("likes"))) {
                more++;
            }
        }
        return more;
    }

    /** Counts a like or dislike on a stored post and answers with that post. */
    private Reply likePost(Request r) {
        Reply reply = new Reply("Sts", "Code", DATA_NOT_EXIST);
        Listing posts = (Listing) services.get("getEmployeePostHistory");
        for (Element post : table("upload:sendEmployeePostData")) {
            if (r.get("postId").equals(post.getAttribute("post_id"))) {
                // "L" likes the post, "D" dislikes it; each takes one back from the other, as the app shows.
                String up = "D".equals(r.get("likeType")) ? "dislikes" : "likes";
                String down = up.equals("likes") ? "dislikes" : "likes";
                post.setAttribute(up, String.valueOf(Integer.parseInt(post.getAttribute(up)) + 1));
                post.setAttribute(down, String.valueOf(Math.max(0, Integer.parseInt(post.getAttribute(down)) - 1)));
                write(reply.rows, post, posts.elementNames, posts.attributeNames);
                reply.code = OK;
            }
        }
        return reply;
    }

    // ------------------------------------------------------------------ HTTP

    /** Starts a server on 127.0.0.1:port (0 = any free port) with the default seed. */
    public static HttpServer start(int port) throws Exception {
        return start(port, null);
    }

    /** Starts a server on 127.0.0.1:port seeded from the given file (null = the default seed). */
    public static HttpServer start(int port, File seedFile) throws Exception {
        StubServer server = new StubServer(parse(readSeed(seedFile)));
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server.http;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port, args.length > 1 ? new File(args[1]) : null);
        System.out.println("StubServer: http://127.0.0.1:" + server.getAddress().getPort() + "/services/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String service = path.substring(path.lastIndexOf('/') + 1);
            if (path.contains("/files/")) {
                byte[] file;
                synchronized (this) {
                    file = files.get(service);
                }
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "image/jpeg");
                return;
            }
            Map<String, String> params = new HashMap<>();
            readForm(exchange.getRequestURI().getRawQuery(), params);
            readForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1" : host) + path.substring(0, path.lastIndexOf('/') + 1);
            Service handler = services.get(service);
            if (handler == null) {
                send(exchange, 404, ("no service " + service).getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            Request request = new Request(service, params, base);
            Reply refusal = new Reply(statusElements.getOrDefault(service, "Sts"),
                    codeAttributes.getOrDefault(service, "Code"), INVALID_SESSION);
            String answer;
            synchronized (this) {
                request.salesmanId = sessions.get(request.get("sesId"));
                if (request.salesmanId == null || !request.salesmanId.equals(request.get("srId"))) {
                    answer = OPEN.contains(service) ? handler.answer(request).xml()
                            : refusal.xml();
                } else {
                    answer = handler.answer(request).xml();
                }
            }
            send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8), "text/xml; charset=UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            String path = exchange.getRequestURI().getPath();
            String service = path.substring(path.lastIndexOf('/') + 1);
            Reply failure = new Reply(statusElements.getOrDefault(service, "Sts"),
                    codeAttributes.getOrDefault(service, "Code"), SERVER_ERROR);
            send(exchange, 200, failure.xml().getBytes(StandardCharsets.UTF_8), "text/xml; charset=UTF-8");
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Adds the pairs of a form or query string; the first value of a name wins. */
    private static void readForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.putIfAbsent(name, value);
        }
    }

    // ------------------------------------------------------------------ XML helpers

    private static DocumentBuilder newBuilder() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setExpandEntityReferences(false);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return factory.newDocumentBuilder();
    }

    static Document parse(String xml) throws Exception {
        return newBuilder().parse(new InputSource(new StringReader(xml)));
    }

    private static String readSeed(File seedFile) throws IOException {
        if (seedFile != null) {
            try (InputStream in = new FileInputStream(seedFile)) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        }
        InputStream resource = StubServer.class.getResourceAsStream("seed.xml");
        if (resource != null) {
            try (InputStream in = resource) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        }
        return readSeed(new File("stubs/server/seed.xml"));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static List<Element> children(Element parent) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                list.add((Element) n);
            }
        }
        return list;
    }

    private static List<Element> descendants(Element parent) {
        List<Element> list = new ArrayList<>();
        NodeList all = parent.getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) {
            list.add((Element) all.item(i));
        }
        return list;
    }

    private static List<Element> descendantsAndSelf(Element e) {
        List<Element> list = descendants(e);
        list.add(0, e);
        return list;
    }

    /** Writes a row with its children, renamed, leaving out the server's own "_" attributes. */
    private static void write(StringBuilder out, Element row, Map<String, String> elementNames,
            Map<String, String> attributeNames) {
        String name = row.getTagName().trim();
        name = elementNames.getOrDefault(name, name);
        out.append('<').append(name);
        NamedNodeMap attributes = row.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Attr a = (Attr) attributes.item(i);
            if (!a.getName().startsWith("_")) {
                attribute(out, attributeNames.getOrDefault(a.getName(), a.getName()), a.getValue());
            }
        }
        List<Element> children = children(row);
        if (children.isEmpty()) {
            out.append("/>");
            return;
        }
        out.append('>');
        for (Element child : children) {
            write(out, child, elementNames, attributeNames);
        }
        out.append("</").append(name).append('>');
    }

    private static void attribute(StringBuilder out, String name, String value) {
        out.append(' ').append(name).append("=\"");
        String v = value == null ? "" : value;
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\n': out.append("&#10;"); break;
                case '\r': out.append("&#13;"); break;
                case '\t': out.append("&#9;"); break;
                default: out.append(c);
            }
        }
        out.append('"');
    }

    /** "{today}", "{today+N}" or "{today-N}" in the seed stand for that date (yyyy-MM-dd). */
    private static String relativeDate(String value) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{today([+-]\\d+)?\\}").matcher(value);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            int days = m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", ""));
            String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 86400000L));
            m.appendReplacement(out, date);
        }
        m.appendTail(out);
        return out.toString();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
