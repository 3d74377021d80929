package com.fennevex.pernodricard.data;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds table and column names only. Many constants share one string (comments, app_date,
 * retailer_id, status, date, lat), and each names a column in its own table. Using another table's
 * constant with the same text works only because the spellings happen to match. Changing a value
 * renames the column wherever SQL is built from that constant.
 */
public class DBManager extends SQLiteOpenHelper{


    public static final String NO_ACTIVITY_ID = "activity_id";
    public static final String NO_ACTIVITY_REASON_ID = "reason_id";
    public static final String NO_ACTIVITY_COMMENTS = "comments";
    public static final String NO_ACTIVITY_IMG_BASE64 = "imgBase64";
    public static final String NO_ACTIVITY_APP_DATE = "app_date";
    public static final String NO_ACTIVITY_APP_TIME = "app_time";
    public static final String NO_ACTIVITY_LATITUDE = "latitude";
    public static final String NO_ACTIVITY_LONGITUDE = "longitude";
    public static final String NO_ACTIVITY_STATUS = "activity_status";
    public static final String NO_ACTIVITY_RETAILER_ID = "retailer_id";
    public static final String NO_ACTIVITY_ACCURACY_LEVEL = "accuracy_level";
    public static final String NO_ACTIVITY_NETWORK_MODE = "network_mode";
    public static final String SUGGESTION_ID = "suggestion_local_id";
    public static final String SUGGESTION_COMMENTS = "comments";
    public static final String SUGGESTION_DATE = "app_date";
    public static final String SUGGESTION_TIME = "app_time";
    public static final String SUGGESTION_LATITUDE = "latitude";
    public static final String SUGGESTION_LONGITUDE = "longitude";
    public static final String SUGGESTION_STATUS = "status";
    public static final String SUGGESTION_ACCURACY_LEVEL = "accuracy_level";
    public static final String SUGGESTION_NETWORK_MODE = "network_mode";


    /**
     * The table text is spelled opning. Use the constant rather than retyping it.
     */
    public static final String TABLE_CURRENT_OPENING_STOCK_TRANSACTION_TEMP = "ot_current_opning_transaction_temp";
    /**
     * Despite the constant's name, the table text reads sales, not sales return. Always reach the
     * table through this constant.
     */
    public static final String TABLE_CURRENT_SALES_RETURN_TRANSACTION_TEMP = "ot_current_sales_transaction_temp";


    //Stock Update
    public static final String STOCK_ROW_ID = "row_id";
    public static final String STOCK_TOTAL = "stc_ttl";
    public static final String NDC_STOCK_VALUE = "ndc_stc_vl";

    //New Payment
    public static final String PAY_ID = "py_id";
    public static final String PAY_RETAILER_ID = "py_rt_id";
    public static final String PAY_DATE = "py_dt";
    public static final String PAY_TYPE = "py_type";
    public static final String PAY_TIME = "py_tim";
    public static final String PAY_THOUSAND = "py_ths";
    public static final String PAY_FIVE_HUND = "py_fiv_hund";
    public static final String PAY_HUND = "py_hund";
    public static final String PAY_FIF = "py_fif";
    public static final String PAY_TWENTY = "py_twn";
    public static final String PAY_TEN = "py_ten";
    public static final String PAY_FIVE = "py_fiv";
    public static final String PAY_TWO = "py_two";
    public static final String PAY_ONE = "py_one";
    public static final String PAY_DISTRIBUTOR_ID = "py_dis_id";
    public static final String PAY_BANK_NAME = "py_bnk_nam";
    public static final String PAY_CHEQUE_NO = "py_chq_no";
    public static final String PAY_CHEQUE_AMOUNT = "py_chq_amount";
    public static final String PAY_SALEMAN_ID = "py_sal_id";
    public static final String PAY_STATUS = "py_status";
    /**
     * Unlike STATUS_ACTIVE below, these status values carry no quotes, so they belong in
     * ContentValues or bind arguments rather than inline SQL. The constant is named pending but
     * the stored text is New, so filter with this constant, not with the word in its name.
     */
    public static final String STATUS_PENDING = "New";
    public static final String STATUS_UPDATE = "Update";
    public static final String STATUS_DELETE = "Delete";
    /**
     * SQLite compares text case-sensitively by default, so downloaded in lower case and Update,
     * Delete and Deleted in mixed case are all distinct values. Delete and Deleted are two
     * separate states, not two spellings of one.
     */
    public static final String STATUS_DOWNLOADED = "downloaded";
    public static final String STATUS_DELETED = "Deleted";
    /**
     * This one is a column name, not a value. The STATUS_ strings around it are values.
     */
    public static final String STATUS = "sts";
    /**
     * The single quotes are part of the value, so this string is an SQL literal for pasting into
     * query text, as in STATUS + " = " + STATUS_ACTIVE. If it is passed as a bind argument or put
     * in ContentValues, the quotes are stored or matched too, and no row holding a bare A will be
     * found.
     */
    public static final String STATUS_ACTIVE = "'A'";
    public static final String STATUS_IN_ACTIVE = "'I'";


    //Image Table

    public static final String TABLE_FOR_ALL_IMAGE ="img_cheque_table";
    public static final String TABLE_FILES = "table_files";
    public static final String TABLE_FILE_CATEGORY="table_file_category";

    //Speed Rail
    public static final String SPEED_RAIL_ID = "speed_rail_id";
    public static final String SPEED_RAIL_BRAND_ID = "brand_id";
    public static final String SPEED_RAIL_RETAILER_ID = "retailer_id";
    public static final String SPEED_RAIL_DATE = "speed_rail_date";
    public static final String SPEED_RAIL_TIME = "speed_rail_time";
    public static final String SPEED_RAIL_LATITUDE = "speed_rail_latitude";
    public static final String SPEED_RAIL_LONGITUDE = "speed_rail_longitude";
    public static final String SPEED_RAIL_LOCATION_PROVIDER = "speed_rail_location_provider";
    public static final String SPEED_RAIL_ACCURACY = "speed_rail_accuracy";
    public static final String SPEED_RAIL_SALESMAN_ID = "salesman_id";
    public static final String SPEED_RAIL_STATUS = "status";

    //Signage
    public static final String SIGNAGE_ID = "signage_id";
    public static final String SIGNAGE_SERVER_ID = "server_signage_id";
    public static final String SIGNAGE_RETAILER_ID = "retailer_id";
    public static final String SIGNAGE_TYPE1_ID = "signage_type_id";
    public static final String SIGNAGE_OWNER_RADIO = "signage_type_radio";
    public static final String SIGNAGE_DATE = "date";
    public static final String SIGNAGE_TIME = "time";
    public static final String SIGNAGE_LAT = "lat";
    public static final String SIGNAGE_LONG = "long";
    public static final String SIGNAGE_LOCATION_PROVIDER = "location_provider";
    public static final String SIGNAGE_ACCURACY = "accuracy";
    public static final String SIGNAGE_STATUS = "status";

    //Signage detail
    public static final String SIGNAGE_DETAIL_ID = "signage_detail_id";
    public static final String SIGNAGE_DETAIL_BRAND_ID = "brand_id";
    public static final String SIGNAGE_DETAIL_BRAND_COUNT = "brand_count";
    public static final String SIGNAGE_DETAIL_BRAND_RENT = "brand_rent";
    public static final String SIGNAGE_DETAIL_BRAND_NAME_OTHERS = "brand_name_others";


    //NEW PROMOTION DETAILS TABLE
    public static final String PROMOTION_ID = "pro_id";
    public static final String PROMOTION_NAME = "pro_name";
    public static final String PROMOTION_ITEM_ID = "pro_item_id";
    public static final String PROMOTION_RETAILER_ID = "pro_retailer_id";
    public static final String PROMOTION_ITEM_NAME = "pro_item_name";
    public static final String PROMOTION_START_DATE = "pro_start_date";
    public static final String PROMOTION_END_DATE = "pro_end_date";
    public static final String PROMOTION_STATUS = "pro_status";

    public static final String PROMOTION_DETAILS_ID = "pro_details_id";
    public static final String PROMOTION_DETAILS_ITEM_ID = "item_id";
    /**
     * The stored text is availibilty_qty, which is not spelled like the constant's name. Refer to
     * the column through the constant so the two never have to agree.
     */
    public static final String PROMOTION_DETAILS_AVAILIBILITY = "availibilty_qty";
    public static final String PROMOTION_DETAILS_DELIVERED_STOCK = "stock_qty";

    /**
     * A String, not an int. Compare it with equals against string data, since == on strings tests
     * identity.
     */
    public static final String PHOTOTYPE_TADA = "10";

    //Order combo discount temp
    public static final String ORDER_COMBO_DISCOUNT_TEMP_ID="order_combo_discount_temp_id";
    public static final String ORDER_COMBO_DISCOUNT_TEMP_ORDER_ID="order_combo_discount_temp_order_id";
    public static final String ORDER_COMBO_DISCOUNT_TEMP_ITEM_ID="order_combo_discount_temp_item_id";
    public static final String ORDER_COMBO_DISCOUNT_TEMP_DISCOUNT_ID="order_combo_discount_temp_discount_id";
    public static final String ORDER_COMBO_DISCOUNT_TEMP_DISCOUNT_AMOUNT="order_combo_discount_temp_discount_amount";
    public static final String ORDER_COMBO_DISCOUNT_TEMP_DISCOUNT_PERCENTAGE="order_combo_discount_temp_discount_percentage";
    public static final String ORDER_COMBO_DISCOUNT_TEMP_DISCOUNT_DESC="order_combo_discount_temp_discount_desc";
    public static final String ORDER_COMBO_DISCOUNT_TEMP_FREE_ITEM_ID="order_combo_discount_temp_free_item_id";
    public static final String ORDER_COMBO_DISCOUNT_TEMP_FREE_ITEM_QUANTITY="order_combo_discount_temp_free_item_quantity";
    public static final String ORDER_COMBO_DISCOUNT_TEMP_DISCOUNT_TYPE="order_combo_discount_temp_discount_type";
    public static final String ORDER_COMBO_DISCOUNT_TEMP_TOTAL_VALUE_OF_ITEMS="order_combo_discount_temp_total_value_of_items";


    //Order combo discount history
    public static final String ORDER_COMBO_DISCOUNT_HISTORY_SERVER_ORDER_ID="order_combo_discount_history_server_order_id";
    public static final String ORDER_COMBO_DISCOUNT_HISTORY_SERVER_DETAILS_ID="order_combo_discount_history_server_details_id";
    public static final String ORDER_COMBO_DISCOUNT_HISTORY_ITEM_ID="order_combo_discount_history_item_id";
    public static final String ORDER_COMBO_DISCOUNT_HISTORY_STATUS="order_combo_discount_history_status";
    public static final String ORDER_COMBO_DISCOUNT_HISTORY_DISCOUNT_ID="order_combo_discount_history_discount_id";
    public static final String ORDER_COMBO_DISCOUNT_HISTORY_DISCOUNT_AMOUNT="order_combo_discount_history_discount_amount";
    public static final String ORDER_COMBO_DISCOUNT_HISTORY_DISCOUNT_PERCENTAGE="order_combo_discount_history_discount_percentage";
    public static final String ORDER_COMBO_DISCOUNT_HISTORY_DISCOUNT_DESC="order_combo_discount_history_discount_desc";
    public static final String ORDER_COMBO_DISCOUNT_HISTORY_FREE_ITEM_ID="order_combo_discount_history_free_item_id";
    public static final String ORDER_COMBO_DISCOUNT_HISTORY_FREE_ITEM_QUANTITY="order_combo_discount_history_free_item_quantity";
    public static final String ORDER_COMBO_DISCOUNT_HISTORY_DISCOUNT_TYPE="order_combo_discount_history_discount_type";
    public static final String ORDER_COMBO_DISCOUNT_HISTORY_TOTAL_VALUE_OF_ITEMS="order_combo_discount_history_total_value_of_items";

    public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_DISCOUNT_ID="order_combo_discount_history_accepted_discount_id";
    public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_DISCOUNT_AMOUNT="order_combo_discount_history_accepted_discount_amount";
    public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_DISCOUNT_PERCENTAGE="order_combo_discount_history_accepted_discount_percentage";
    public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_DISCOUNT_DESC="order_combo_discount_history_accepted_discount_desc";
    public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_FREE_ITEM_ID="order_combo_discount_history_accepted_free_item_id";
    public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_FREE_ITEM_QUANTITY="order_combo_discount_history_accepted_free_item_quantity";
    public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_DISCOUNT_TYPE="order_combo_discount_history_accepted_discount_type";
    public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_ITEM_ID="order_combo_discount_history_accepted_item_id";
    public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_TOTAL_VALUE_OF_ITEMS="order_combo_discount_history_accepted_total_value_of_items";

    //Sales Return Detail Temp Table

    public static final String SALES_RETURN_DETAIL_TEMP_ID = "sr_d_id";
    public static final String SALES_RETURN_DETAIL_ITEM_ID = "sr_itm_id";
    public static final String SALES_RETURN_DETAIL_TEMP_REASON = "sr_rsn";
    public static final String SALES_RETURN_DETAIL_TEMP_TYPE = "sr_typ";
    public static final String SALES_RETURN_DETAIL_TEMP_QUANTITY = "sr_qnt";
    public static final String SALES_RETURN_DETAIL_TEMP_PRICE_TYPE = "sr_pr_typ";
    public static final String SALES_RETURN_DETAIL_TEMP_PRICE_ID = "prc_id";
    public static final String SALES_RETURN_DETAIL_TEMP_TOTAL ="sr_ttl";
    public static final String SALES_RETURN_DETAIL_TEMP_COMMENT ="sr_cmt";
    public static final String SALES_RETURN_DETAIL_TEMP_STATUS ="sr_start_time";
    public static final String SALES_RETURN_DETAIL_TEMP_SALES_RETURN_ID ="sr_sr_id";

    /****Sales Return Temp Table*****/

    public static final String SALES_RETURN_TEMP_ID = "sr_id";
    public static final String SALES_RETURN_TEMP_TYPE = "sr_type";
    public static final String SALES_RETURN_TEMP_SALESMAN_ID = "sr_slsmn_id";
    public static final String SALES_RETURN_TEMP_RETAILER_ID = "sr_retailer_id";
    public static final String SALES_RETURN_TEMP_DATE = "sr_dt";
    public static final String SALES_RETURN_TEMP_STATUS = "sr_sts";
    public static final String SALES_RETURN_TEMP_TOTAL_INVOICE_AMOUNT = "sr_ttl_invoc_amnt";
    /**
     * Same text as SALES_RETURN_DETAIL_TEMP_COMMENT, so both tables have an sr_cmt column. A query
     * joining them must qualify the column with its table name, or SQLite rejects it as ambiguous.
     */
    public static final String SALES_RETURN_TEMP_COMMENT = "sr_cmt";
    public static final String SALES_RETURN_TEMP_LAT = "sr_lat";
    public static final String SALES_RETURN_TEMP_LONG = "sr_long";
    public static final String SALES_RETURN_TEMP_LOCATION_PROVIDER = "sr_loc_prv";
    public static final String SALES_RETURN_TEMP_ACCURACY = "sr_acc";
    public static final String SALES_RETURN_TEMP_TIME = "sr_tim";
    public static final String SALES_RETURN_TEMP_START_TIME = "sr_start_time";
    public static final String SALES_RETURN_TEMP_SERVER_RETAILER_ID = "sr_server_retailer_id";

    //Promotion Temp Table

    private static final  String PROMOTION_TEMP_LOCAL_ID = "promotion_local_id";
    private static final  String PROMOTION_TEMP_SERVER_ID = "promotion_server_id";
    private static final  String PROMOTION_TEMP_PHOTO_COUNT = "photo_count";
    private static final  String PROMOTION_TEMP_RETAILER_ID = "retailer_id";
    private static final  String PROMOTION_TEMP_DATE = "date";
    private static final  String PROMOTION_TEMP_TIME = "time";
    private static final  String PROMOTION_TEMP_LAT = "lat";
    private static final  String PROMOTION_TEMP_LONG = "long";
    private static final  String PROMOTION_TEMP_PROVIDER = "provider";
    private static final  String PROMOTION_TEMP_ACCURACY = "accuracy";
    private static final  String PROMOTION_TEMP_STATUS = "status";



    private static final String SELLIN_SALES_ID = "sell_in_sales_id";
    private static final String SELLIN_SALES_RETAILER_ID = "retailer_id";
    private static final String SELLIN_SALES_DATE = "date";
    private static final String SELLIN_SALES_TIME = "time";
    private static final String SELLIN_SALES_LAT = "lat";
    private static final String SELLIN_SALES_LONG = "long";
    private static final String SELLIN_SALES_PROVIDER = "provider";
    private static final String SELLIN_SALES_ACCURACY = "accuracy";
    private static final String SELLIN_SALES_STATUS = "status";

    //Share of shelve
    public static final String SHARE_OF_SHELVE_ID = "shelve_id";
    public static final String SHARE_OF_SHELVE_SERVER_ID = "server_shelve_id";
    public static final String SHARE_OF_SHELVE_RETAILER_ID = "retailer_id";
    public static final String SHARE_OF_SHELVE_SERVER_RETAILER_ID = "server_retailer_id";
    public static final String SHARE_OF_SHELVE_SALESMAN_ID = "salesman_id";
    public static final String SHARE_OF_SHELVE_PHOTO_COUNT = "shelve_photo_count";
    public static final String SHARE_OF_SHELVE_DATE = "date";
    public static final String SHARE_OF_SHELVE_TIME = "time";
    public static final String SHARE_OF_SHELVE_LAT = "lat";
    public static final String SHARE_OF_SHELVE_LONG = "long";
    public static final String SHARE_OF_SHELVE_LOCATION_PROVIDER = "location_provider";
    public static final String SHARE_OF_SHELVE_ACCURACY = "accuracy";
    public static final String SHARE_OF_SHELVE_STATUS = "status";

    //Survey
    public static final String SURVEY_ROW_ID = "survey_id";
    public static final String SURVEY_QUESTION_LOCAL_ID = "local_id";
    public static final String SURVEY_QUESTION_ID = "survey_question_id";
    public static final String SURVEY_QUESTION_RETAILER_ID = "retailer_id";
    public static final String SURVEY_QUESTION_SALESMAN_ID = "salesman_id";
    public static final String SURVEY_QUESTION_DATE = "date";
    public static final String SURVEY_QUESTION_TIME = "time";
    public static final String SURVEY_QUESTION_LATITUDE = "latitude";
    public static final String SURVEY_QUESTION_LONGITUDE = "longitude";
    public static final String SURVEY_QUESTION_LOCATION_PROVIDER = "provider";
    public static final String SURVEY_QUESTION_ACCURACY = "accuracy";
    public static final String SURVEY_DETAIL_ID = "survey_detail_id";
    public static final String SURVEY_ANSWER_ID = "survey_answer_id";
    public static final String SURVEY_DETAIL_ANSWER_TEXT = "survey_answer_text";
    public static final String SURVEY_DETAIL_ANSWER_IMAGE = "survey_answer_image";

    //Questions
    public static final String QUESTION_ID = "question_id";
    /**
     * The column text is questtion_desc. Build SQL from this constant rather than typing the name
     * by hand.
     */
    public static final String QUESTION_DESC = "questtion_desc";
    public static final String QUESTION_TYPE = "question_type";
    public static final String QUESTION_TYPE_DESC = "question_type_desc";
    public static final String QUESTION_SERIAL_NO = "question_serial_no";
    public static final String QUESTION_ORDER = "order_main";
    public static final String QUESTION_PREVIOUS_ORDER = "previous_order";

    /**
     * Also a String, so the same rule applies: compare with equals.
     */
    public static final String PARTICULAR_CATEGORY = "2";

    public static final String QR_CODE = "qr_code";
    public static final String QR_CODE_USED = "qr_used";
    public static final String SIZE_CODE = "size_code";
    public static final String SIZE_ID = "size_id";

    //Distance Tracking
    public static final String TABLE_DISTANCE_TRACKING = "distance_tracking";
    public static final String LOCATION_TRACKER_ID = "loc_track_id";
    public static final String LOCATION_TRACKER_SALEMAN_ID = "loc_track_salesman_id";
    public static final String LOCATION_TRACKER_LAT = "loc_track_lat";
    public static final String LOCATION_TRACKER_LONG = "loc_track_long";
    public static final String LOCATION_TRACKER_DATE = "loc_track_date";
    public static final String LOCATION_TRACKER_TIME = "loc_track_time";
    public static final String LOCATION_TRACKER_ACCURACY = "loc_track_accuracy";
    public static final String LOCATION_TRACKER_MODE = "loc_track_mode";
    public static final String LOCATION_TRACKER_SERVER_TIME = "loc_track_server_time";

    //New Retailer Basic Info
    public static final String NORM_TYPE = "norm_type";
    public static final String NORM_SEGMENT_ID = "segment_id";
    public static final String NORM_SEGMENT_NAME = "segment_name";
    public static final String NORM_CHANNEL_ID = "channel_id";
    public static final String NORM_STATE_ID = "state_id";
    public static final String NORM_STATE_NAME = "state_name";

    //Segment
    public static final String SEGMENT_ID = "segment_id";
    public static final String SEGMENT_RETAILER_ID = "retailer_id";
    public static final String SEGMENT_STATE_ID = "state_id";
    public static final String SEGMENT_RETAILER_CLASS_ID = "retailer_class_id";

    //Retailer info
    public static final String RETAILER_INFO_RETAILER_ID = "retailer_id";
    public static final String RETAILER_INFO_HEADING = "visit_type";
    public static final String RETAILER_INFO_VALUE = "visit_date";

    //Margin
    public static final String MARGIN_ID = "mrg_id";
    public static final String MARGIN_VALUE = "mrg_val";
    public static final String RETAILER_MARGIN_ID = "rt_mrg_id";

    //Market intelligence
    public static final String MARKET_INTELLIGENCE_TABLE = "market_Inte_table";
    public static final String MARKET_INTELL_ID = "comm_id";
    public static final String MARKET_RET_ID = "ret_id";
    public static final String MARKET_CAT = "category";
    public static final String MARKET_SUB_CAT = "sub_cat";
    public static final String MARKET_COMP = "company";
    public static final String MARKET_DESC = "desc";

    //Categories
    public static final String PARENT_CATEGORY_ID = "prnt_cat_id";
    public static final String PARENT_CATEGORY_NAME = "prnt_cat_name";
    public static final String PARENT_CAT_ID = "prn_cat_id";

    public static final String MESSAGE = "message";
    public static final String PO_NUMBER = "po_number";
    public static final String REMARKS_BILL = "remarks_bill";
    public static final String SERVER_ID = "server_Id";
    public static final String START_DATE = "str_dt";

    //Tables
    public static final String TABLE_ACTIVITY_VISIT_TYPE = "tbl_visit_type";
    public static final String TABLE_ALW_TYPE = "alw_type";
    public static final String TABLE_ASSET = "tbl_asset";
    public static final String TABLE_ASSET_DETAIL = "tbl_asset_detail";
    public static final String TABLE_ASSET_DETAIL_HISTORY = "tbl_asset_detail_history";
    public static final String TABLE_ASSET_HISTORY = "tbl_asset_history";
    public static final String TABLE_ASSET_MANAGEMENT = "asset_management";
    public static final String TABLE_BATTERY_LEVEL = "table_battery_level";
    public static final String TABLE_BRAND = "table_brand";
    public static final String TABLE_BRAND_SHOP = "tbl_brand_shop";
    public static final String TABLE_BRAND_SHOP_DETAIL = "tbl_brand_shop_detail";
    public static final String TABLE_BRAND_SHOP_DETAIL_HISTORY = "tbl_brand_shop_detail_history";
    public static final String TABLE_BRAND_SHOP_HISTORY = "tbl_brand_shop_history";
    public static final String TABLE_CAMPAIGN = "table_campaign";
    public static final String TABLE_CAMPAIGN_ELEMENT = "tbl_campaign_element";
    public static final String TABLE_CHECKINOUT = "table_check";
    public static final String TABLE_COMPLAINT = "tbl_complaint";
    public static final String TABLE_CSM = "ot_csm";
    public static final String TABLE_DYNAMIC_MGB = "tbl_dynamic_mgb";
    public static final String TABLE_DYNAMIC_MGB_DETAIL = "tbl_dynamic_mgb_detail";
    public static final String TABLE_ELEMENT_PHOTO = "tbl_element_photo";
    public static final String TABLE_EMPLOYEE_POST = "table_emp_post";
    private static final String TABLE_FEEDBACK = "tbl_feedback";
    public static final String TABLE_FEEDBACK_DETAILS = "tbl_feedback_details";

}
