package com.fennevex.pernodricard.data;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.log.Log;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the app's SQLite database through a single shared helper; onCreate builds the whole schema
 * in one pass.
 */
public class DBManager extends SQLiteOpenHelper {
    /**
     * The one shared instance, assigned only inside the synchronized getInstance.
     */
    static DBManager helper;


    private String DB_PATH;
    String sql_create_table_market_intell;
    String   sql_create_table_comm;
    /**
     * Every column except id is text, so amount is kept as a string and must be converted before
     * any arithmetic.
     */
    String sql_create_table_ta_da = "create table ta_da(id integer primary key autoincrement," +
            "allowanceType text "+
            ",amount text "+

            ",comment text "+
            ",sts text "+")";

     SoloApplication app ;

    /**
     * Copies the bundled asset order_taking.db byte for byte into DB_PATH + "order_taking.db",
     * replacing any file already there.
     */
    private void copyDataBase() throws IOException {
        InputStream myInput = new BufferedInputStream(app.getAssets().open(
                "order_taking.db"));
        // The name is appended directly, so DB_PATH must already end with a path separator.
        String outFileName = DB_PATH + "order_taking.db";
        OutputStream myOutput = new FileOutputStream(outFileName);



        // Copies in 1024-byte chunks, so a 1 MiB asset takes 1024 reads and writes.
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop; the last chunk may be shorter
        // than the buffer, hence writing only length bytes.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Synchronized so two threads calling at once cannot each build a helper. Only the first app
     * passed in is used; later arguments are ignored once helper is set.
     */
    public static synchronized DBManager getInstance(SoloApplication app) {
        if (helper == null)
            helper = new DBManager(app);
        return helper;
    }
    @Override
    public void onCreate(SQLiteDatabase database) {
        // SQLiteOpenHelper calls this only when the database file does not exist yet, and runs it
        // in a transaction. If any statement below throws, the whole schema is rolled back and
        // onCreate runs again on the next open. None of the inline statements use IF NOT EXISTS,
        // so reusing a table name here makes creation fail.
        Log.i("DBManager", " onCreate:: Start");
        //execute the following queries only when we create the database

        database.execSQL("create table ot_route(route_id text,salesman_id text,name text,date text);");
        database.execSQL("create table ot_route_retailer(route_id text,retailer_id text);");

        // No inline statement declares a foreign key, so the position of this call among the
        // creates carries no dependency for them.
        createAllowanceRelatedTables(database);

        // retailerLocalId is the local row key. retailer_id and server_retailer_id are separate
        // text ids and are not unique. All other columns are text, including latitude, longitude
        // and dates, so comparisons are by string: '10' sorts before '9'.
        database.execSQL("create table ot_retailers(retailerLocalId integer primary key autoincrement"
                + ",retailer_id text "
                + ",name text" + ",address text" + ",address2 text"
                + ",date_of_birth text" + ",phone_number text"
                + ",phone_number2 text" + ",location text"
                + ",city_name text" + ",state_name text" + ",city_id text"
                + ",state_id text" + ",provider text" + ",latitude text"
                + ",longitude text" + ",accuracy text" + ",pincode text"
                + ",contact_person_name text"
                + ",contact_person_phone_number text"
                + ",contact_person_name2 text"
                + ",contact_person_phone_number2 text"
                + ",last_updated_date text" + ",server_retailer_id text"
                + ",added_by_salesmanid text" + ",landline text"
                + ",email text" + ",edited text" + ",survey_status text"
                + ",survey_geo_status text" + ",status text"+ ",retailer_channel_id text"+ ",retailer_distributor_id text"+ ",retailer_display_outlet text"+ ",retailer_route_id text"+ ",retailer_class_id text"+ ",app_date text"+ ",app_time text"+ ",retailer_type_id text"+ ",retailer_channel text"+ ",retailer_class text"+ ",retailer_visit_type text"+ ",retailer_region_id text"+ ",retailer_region_name text"+ ",retailer_zone_id text"+ ",retailer_zone_name text"+ ",retailer_information text"+ ",retailer_visit_status text"+ ",retailer_visit_date text"+ ",campaign_type text"+ ",mgb_type text"+ ",shelves_visible text"+ ",sallinsale text"+ ",visibility_details text"+ ",outlet_code text"+",dimension_id text"+",board_size text"+",brand_id text"+",brand_name text"+",type_id text"+",type text"+",is_installed text"+",is_all_installed text"+",po_number text"+",gsb_image text"+ ");");

        // category_id is the primary key, so inserting an existing id fails unless a conflict
        // clause such as REPLACE is used.
        database.execSQL("create table ot_category(category_id text primary key,category_name text,category_code text,category_last_updated_date text, prn_cat_id text, status text);");
        database.execSQL("create table ot_item(item_id text primary key,category_id text,name text,code text,itemSize text,lastUpdatedDate text,prn_cat_id text,status text);");
        // No key, so identical price rows can repeat. start_date and end_date are text, so range
        // checks only work when dates are written in a sortable form.
        database.execSQL("create table ot_price(price_id text,item_id text,price_mrp text,price_dp text,start_date text,end_date text,price_last_updated_date text , status text);");

        database.execSQL("create table ot_ptr_details(ptr_id text primary key,item_id text,city_id text,price text,start_date text,end_date text,lastUpdatedDate text,status text);");
        // One row per city_id, because the primary key rejects a second entry for the same city.
        database.execSQL("create table ot_price_city_applicable(city_id text primary key,lastupdateddate text,price_type text);");

        database.execSQL("create table ot_item_color(item_id text,color_id text);");
        database.execSQL("create table ot_item_color_master(color_id text primary key,color_desc text,color_code text);");

        // Images are stored inline as base-64 text in base_64, so rows can be large.
        database.execSQL("create table ot_photo(photo_id integer primary key autoincrement,ref_id text,date text,time text,tag_id text,base_64 text,type text,status text,salesman_id text);");

        // Order lines not yet sent carry a local autoincrement id. details_order_id links to the
        // order as text.
        database.execSQL("create table ot_order_details_temp(order_details_id integer primary key autoincrement,details_order_id text,price text,item_id text,quantity text,total text,status text,discount_desc text,color_id text,color_type text,type text,price_type text,free_item_id text,user_scheme_desc text,discount_id text,discount_type text,discount_amount text,discount_percentage text,total_free_quantity text);");
        // History rows are keyed by server ids and have no primary key, so the same server line
        // can be stored more than once.
        database.execSQL("create table ot_order_details_history(order_server_details_id text,details_server_order_id text,price text,item_id text,free_item_id text,quantity text,total text,status text,discount_desc text,color_id text,color_type text,type text,price_type text,user_scheme_desc text,discount_id text,discount_type text,discount_amount text,discount_percentage text,total_free_quantity text,lstUpdateDate text,acceptedQty text,tagId text,tagValue text,acceptedTotal text,last_update_status text);");

        // order_id is the local key for unsent orders. Coordinates and amounts are text here as
        // well.
        database.execSQL("create table ot_order_temp(order_id integer primary key autoincrement,salesman_id text,distributor_id text,retailer_id text,server_retailer_id text,date_of_order text,time_of_order text,start_time_of_order text,lat text,long text,accuracy_level text,location_provider text,comments text,type text,status text,tag_id text,tag_value text,total_invoice_amount text,discount_type text,discount_amount text,discount_percentage text,free_item_id text,free_item_quantity text,discount_id text,discount_desc text);");
        database.execSQL("create table ot_order_history(server_order_id text,salesman_id text,distributor_id text,retailer_id text,date_of_order text,time_of_order text,comments text,type text,status text,tag_value text,tag_id text,total_invoice_amount text,discount_type text,discount_amount text,discount_percentage text,free_item_id text,free_item_quantity text,discount_desc texonCreatetcreateBrandShopTableHistory,discount_id text,lstUpdateDate text,accepted_invoice_total text,accdisAmt text,accdisId text,accdisPer text,accdisType text,accfrItmQty text,accfrItmId text,bill_date text,bill_no text,last_update_status text);");


        // One row per item and color in the order being built. For example, price 250 with
        // color_quantity 4 gives a color_wise_total_price of 1000. With a second color worth 500,
        // each row of that item carries a total_price of 1500.
        database.execSQL("create table ot_current_order_transaction_temp("
                + "order_temp_id integer primary key autoincrement"
                + ",category_id text"
                + ",item_id text"
                + ",item_name text"
                + ",item_code text"
                + ",color_id text"
                + ",color_code text"
                + ",color_quantity text"
                + ",color_type text"
                + ",color_wise_total_price text" // this is price * number of
                // pieces of quantity for this perticular
                // color which comes under perticular
                // item of the order
                + ",total_colors_of_particular_item text"
                + ",total_quantity text"
                + ",price text"
                + ",total_price text" // the summation of all the
                // "color_wise_total_price" of perticular
                // item which belongs to perticular
                // category of perticular order
                + ",price_type text"
                + ",type text"
                + ",discount_desc text"
                + ",distributor_id text"
                + ",free_item_id text"
                + ",discount_id text"
                + ",user_scheme_desc text"
                + ",discount_type text"
                + ",discount_amount text"
                + ",discount_percentage text"
                + ",free_quantity text"
                + ",total_free_quantity text"
                + ",total_discount_amount text"
                + ",exclusive_non_exclusive_type text"
                + ",size_stk text"
                + ",size_cod_stk textcreateBrandShopTableHistory"
                + ",ndc_qunt_stk text"
                + ",dis_qnt_stk text"
                + ",ttl_qnt_stk text"
                + ",flag_for_distributor_id text"

                + ");");


        database.execSQL("create table discount(discount_id text,exclusive text,party_type text,item_type text,mode text,isopen_type text,start_date text,end_date text,updatedStatus text,status text );");
        // minimum_value is the only numeric column in these tables, so comparisons against it are
        // numeric, unlike the text amounts elsewhere.
        database.execSQL("create table discount_detail(discount_id text,foc_id text,discount_type text,discount_desc text ,discount_percentage text,discount_amount text,minimum_value numeric );");
        database.execSQL("create table foc_detail(foc_id text,free_item_id text,free_item_quantity text);");
        // Runs the ta_da definition held in the field above, so edits to that table belong there.
        database.execSQL(sql_create_table_ta_da);

        // Each party row can scope a discount by city, retailer or state. There is no key, so
        // duplicates are possible.
        database.execSQL("create table discount_party(discount_id text,city_id text,retailer_id text,state_id text);");
        database.execSQL("create table discount_item(discount_id text,item_id text,category_id text );");

        database.execSQL("create table ot_salesman_category(salesman_id text,category_id text);");
        database.execSQL("create table ot_distributor_category(distributor_id text,prn_cat_id text,category_id text);");
        database.execSQL("create table ot_distributor_retailer_category_wise(retailer_id text,category_id text,distributor_id text,salesman_id text);");

        database.execSQL("create table ot_distributor_master(distributor_id text primary key,name text,address2 text,city text,distributor_last_updated_date text,address text,status text,state_id text,distributor_location text);");
        // The leading space before create is harmless to SQLite.
        database.execSQL(" create table temp_transaction (temp_transaction_id text,temp_transaction_type text );");

        database.execSQL(" create table manual_temp_transaction_discount (temp_transaction_discount_id text,temp_transaction_discount_status text );");


        // _id is an autoincrement key. This table keeps position fixes per retailer separately
        // from the columns in ot_retailers.
        database.execSQL("create table retailer_location(_id integer primary key autoincrement,retailer_id text,server_retailer_id text,latitude text,accuracy text,mode text,location_status text,longitude text );");

        // Each helper below adds further tables. Every table name across them must be distinct for
        // the reason noted at the top of onCreate.
        createSurveyTable(database);
        createSurvey_GEO_Table(database);
        createTagTable(database);
        createAlwnTable(database);

        createCheckPointTable(database);


        createGcmMessagesTable(database);
        createAttendanceTable(database);
        createLocationTrackerTable(database);
        createTroubleTicketTable(database);
        createOrderComboDiscountTempTable(database);
        createOrderComboDiscountHistoryTable(database);
        createPaymentCollectionTable(database);
        createChequeImageTable(database);
        //Sales Return
        createSalesReturnCurrentTransactionTable(database);
        createSalesReturnTable(database);
        createSalesReturnDetailTable(database);
        //Opening Stock
        createOpeningStockCurrentTransactionTable(database);
        createTargetsIncentivesMasterTable(database);
        createTargetsIncentivesAchievedMasterTable(database);
        createTableOfStockOfNdcAndDistributor(database);
        createTableOfMasterCategoryMargins(database);
        createTableOfRetailerMargins(database);

        //order/market intel attachments
        createFileCategoryTable(database);
        createFileTable(database);

        createDistanceTrackingTable(database);
        createLocationTrackingTable(database);
        createViewConfigurationTable(database);

        //due amount for view
        createTableOfRetailerDueAmount(database);

        createStateTable(database);
        createCityTable(database);
        createRetailerToDistributorTable(database);
        createTableOfMasterChannelType(database);

        //comm_obj
        database.execSQL(sql_create_table_comm);

        //mkt_intell
        database.execSQL(sql_create_table_market_intell);
        createCheckInOutTable(database);
        //for storing battery level
        createBatteryLevelTable(database);
        createTableOfMasterRetailerClass(database);
        createLocationServiceStatusTable(database);


        createTableOfMasterRetailerType(database);
        createTableOfAttendanceReport(database);
        createTableOfMasterSalesReprting(database);
        createSalesmanJointWorkTable(database);
        createItemNormsTable(database);
        createTableOfCFLOrder(database);
        createTableCFLorderDetail(database);
        createBrandTable(database);
        createGSBTable(database);
        createGSBHistoryTable(database);
        createSpeedRailTable(database);
        createCampaignTable(database);
        createEmployeePostTable(database);
        createCampaignElementTable(database);
        createVisibilityElementsTable(database);
        createVisibilityElementsPhotoTable(database);
        createRetailerSegmentTable(database);

        createSurveyQuestionTable(database);

        createSurveyAnswerTable(database);
        createTempSurveyQuestionAnswerTable(database);
        createCompetitorSurveyQuestionTable(database);
        createSurveyDetailQuestionAnswerTable(database);

        createVisitTypeTable(database);

        createRetaierInfoTable(database);
        createTableOfMasterAttendanceType(database);

        createTableOfMonthPjp(database);
        createTableOfMasterNoActivity(database);
        createNoActivityTable(database);
        createTableOfMGBReport(database);
        createTableOfPjpAdherence(database);
        createTableOfCampaignReport(database);
        createTableOfCoverageReport(database);
        createPjpDeviationVisitTable(database);

        createTableOfMasterComplaintType(database);
        createComplaintTable(database);
        createSuggestionTable(database);


        //Asset Management
        createAssetManagemantTable(database);
        createTableOfMasterAssetType(database);

        //Share of Shelves
        createShareOfShelvesTable(database);

        createCSMTable(database);

        createTableOfMasterHoliday(database);
        createGiftDeliveryTable(database);

        //Visibility Details Table
        createVisibilityDetailsTable(database);
        createAssetTable(database);
        createAssetDetailTable(database);

        createSignageTable(database);
        createSignageDetailTable(database);
        createTableOfMasterSignageType(database);
        //Branding Shop
        createBrandShopTable(database);
        createBrandShopDetailTable(database);

        createTableOfMasterCompany(database);

        //Third Party
        createTieUpOwnerTable(database);
        createTieUpOwnerDetailTable(database);
        createTieUpOwnerHistoryTable(database);
        createTieUpOwnerDetailTableHistory(database);

        //History table for Asset Management
        createAssetTableHistory(database);
        createAssetDetailTableHistory(database);
        createSignageTableHistory(database);
        createSignageDetailTableHistory(database);

        //History table for Branding Shop
        createBrandShopTableHistory(database);
        createBrandShopDetailTableHistory(database);

        createTableOfMasterVisibilityBrand(database);
        createTableOfDynamicMGBMaster(database);
        createSellinSalesRetailerWiseTable(database);
        createSellinSalesMasterTable(database);
        createTableOfDynamicStateWise(database);
        createDynamicMgbTable(database);
        createDynamicMgbDetailTable(database);
        createSellinSalesDetailTable(database);

        createPromotionTable(database);
        createPromotionTempTable(database);
        createPromotionDetailTable(database);
        createSellInSalesDetailTableHistory(database);
        createFeedbackTable(database);
        createFeedbackDetailTable(database);


        //GSB Installation
        createGSBInstallationTable(database);
        createQRCodeDetailTable(database);
    }
}
