package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.log.Log;

/**
 * Open helper for the app database. In the shown code it holds the schema migration in onUpgrade.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Table and column names kept in fields instead of literals. onUpgrade passes them to db.query
     * and isTableExists and also splices them into ALTER TABLE text, so each must be a plain SQL
     * identifier.
     */
    String TABLE_MASTER_CHANNEL_TYPE;
    /**
     * Full CREATE statements run as-is through execSQL. Their existence checks below use the
     * literal names "comm_table" and "market_Inte_table". Each statement must create exactly that
     * name, or the check never sees the table and the CREATE runs again on every upgrade.
     */
    String sql_create_table_comm;
    String sql_create_table_market_intell;
    String TABLE_MASTER_RETAILER_CLASS;
    String TABLE_MASTER_RETAILER_TYPE;
    String TABLE_ATTENDANCE_REPORT;
    String TABLE_MASTER_SALES_REPORTING;
    String TABLE_CFL_ORDER;
    String TABLE_CFL_ORDER_DETAIL;
    /**
     * Column added to TABLE_CFL_ORDER by onUpgrade.
     */
    String COL_MIR_TYPE;
    String TABLE_MASTER_ATTENDANCE_TYPE;
    String TABLE_MONTH_PJP;
    String TABLE_MASTER_NO_ACTIVITY;
    String TABLE_MGB_REPORT;
    String TABLE_PJP_ADHERENCE;
    String TABLE_CAMPAIGN_REPORT;
    String TABLE_COVERAGE_REPORT;
    String TABLE_MASTER_COMPLAINT_TYPE;
    String TABLE_MASTER_ASSET_TYPE;
    String TABLE_MASTER_HOLIDAY;
    String TABLE_MASTER_SIGNAGE_TYPE;
    String TABLE_MASTER_COMPANY;
    String TABLE_VISIBILITY_BRAND;
    /**
     * Column added to TABLE_VISIBILITY_BRAND by onUpgrade.
     */
    String VISIBILITY_BRAND_TYPE;
    String TABLE_DYNAMIC_MGB_MASTER;
    String TABLE_DYNAMIC_MGB_ITEM_COMP;

    /**
     * Brings any older schema up to date. Every step but one checks the live schema first instead
     * of branching on oldVersion, so each step is a no-op when its column or table is already
     * there. SQLiteOpenHelper runs this inside one transaction and sets the new version only when
     * it returns. If any step throws, the whole upgrade rolls back, and the next open runs it
     * again from the start against the old schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("DBManager", " onUpgrade:: Start");
        // One cursor variable serves every step. Each step closes it before the next assignment,
        // or the earlier cursor would be left open.
        Cursor cursor = null;
        int intIndex = -1;
        // SELECT * with no rows read; the query is used only for its column names. db.query throws
        // if the table does not exist, so a column step must come after any step that creates its
        // table.
        cursor = db.query("survey", null, null, null, null, null, null);
        // getColumnIndex gives -1 for a column the cursor does not have. The index is taken before
        // the cursor is closed, and only its sign is used afterwards.
        intIndex = cursor.getColumnIndex("server_survey_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            // A column added by ALTER TABLE with no DEFAULT holds NULL in every existing row.
            db.execSQL("ALTER TABLE survey ADD server_survey_id TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " ALTER TABLE survey ADD server_survey_id TEXT");
        }

        cursor = db.query("ot_retailers", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("added_by_salesmanid");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE ot_retailers ADD added_by_salesmanid TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " ALTER TABLE ot_retailers ADD added_by_salesmanid TEXT");
        }

        cursor = db.query("tbl_visibility_element", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("campaign_type");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE tbl_visibility_element ADD campaign_type TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " ALTER TABLE tbl_visibility_element ADD campaign_type TEXT");
        }


        cursor = db.query("ot_retailers", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("email");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        // Only email is probed, but email and landline are added together. email stands as the
        // marker for both, so a schema must never carry one without the other.
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE ot_retailers ADD email TEXT");
            db.execSQL("ALTER TABLE ot_retailers ADD landline TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " ALTER TABLE ot_retailers ADD landline TEXT");
        }

        cursor = db.query("ot_retailers", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("edited");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE ot_retailers ADD edited TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " ALTER TABLE ot_retailers ADD edited TEXT");
        }

        cursor = db.query("ot_order_history", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("accdisAmt");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        // accdisAmt is the one probe for six columns. Either all six are added in this run or none
        // is. For example, a table lacking accdisAmt gets six ALTERs; one that has it gets zero,
        // even if a sibling were missing.
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE ot_order_history ADD accdisAmt TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " ALTER TABLE ot_order_history ADD accdisAmt TEXT");
            db.execSQL("ALTER TABLE ot_order_history ADD accdisId TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " ALTER TABLE ot_order_history ADD accdisId TEXT");
            db.execSQL("ALTER TABLE ot_order_history ADD accdisPer TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " ALTER TABLE ot_order_history ADD accdisPer TEXT");
            db.execSQL("ALTER TABLE ot_order_history ADD accdisType TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " ALTER TABLE ot_order_history ADD accdisType TEXT");
            db.execSQL("ALTER TABLE ot_order_history ADD accfrItmQty TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " ALTER TABLE ot_order_history ADD accfrItmQty TEXT");
            db.execSQL("ALTER TABLE ot_order_history ADD accfrItmId TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " ALTER TABLE ot_order_history ADD accfrItmId TEXT");
        }

        cursor = db.query("ot_order_temp", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("start_time_of_order");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE ot_order_temp ADD start_time_of_order TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " ALTER TABLE ot_order_temp ADD start_time_of_order TEXT");
        }

        cursor = db.query("survey", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("survey_location_provider");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE survey ADD survey_location_provider TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " ALTER TABLE survey ADD survey_location_provider TEXT");
        }
        cursor = db.query("ot_distributor_master", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("status");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        // The only column step here that also changes data.
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE ot_distributor_master ADD status TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " ALTER TABLE ot_distributor_master ADD status TEXT");
            // Clears distributor_last_updated_date on every row, since the where clause is null.
            // It runs only in the same upgrade that adds status. A later upgrade finds status
            // already present and leaves the dates alone.
            ContentValues values = new ContentValues();
            values.put("distributor_last_updated_date", "");
            db.update("ot_distributor_master", values, null, null);
        }
        // sqlite_master also lists the indexes and triggers of a table under the same tbl_name.
        // For example, a table with two indexes gives three rows named gcm_messages, and DISTINCT
        // folds them to one. Only zero versus non-zero is used.
        cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'gcm_messages'", null);
        if (cursor != null) {
            // A count of zero means no table of that name, so it is created. Any other count
            // leaves it untouched.
            if (cursor.getCount() <= 0) {
                createGcmMessagesTable(db);
                Log.d("DBManager", "Gcm Messages table created");
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // attendance must exist before its column steps further down, since db.query on a missing
        // table throws.
        cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'attendance'", null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                createAttendanceTable(db);
                Log.d("DBManager", "Attendance table created");
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        cursor = db.query("ot_retailers", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("survey_status");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE ot_retailers ADD survey_status TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " ALTER TABLE ot_retailers ADD survey_status TEXT");
        }
        // The only step gated on version number. It runs on every upgrade that starts below 12,
        // whatever the schema holds. For example, oldVersion 11 clears last_updated_date on all
        // ot_retailers rows; oldVersion 12 or higher skips it.
        if (oldVersion < 12) {
            ContentValues values = new ContentValues();
            // An empty string is written here, not NULL.
            values.put("last_updated_date", "");
            db.update("ot_retailers", values, null, null);
        }
        cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'location_tracker'", null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                createLocationTrackerTable(db);
                Log.d("DBManager", "Location tracker table created");
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // This probe relies on the gcm_messages creation step above having run first.
        cursor = db.query("gcm_messages", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("gcm_messages_reply_message");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        // gcm_messages_reply_message is the marker for both reply columns, which are added
        // together. The log line names only the second.
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE gcm_messages ADD gcm_messages_reply_message TEXT");
            db.execSQL("ALTER TABLE gcm_messages ADD gcm_messages_reply_message_status TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " ALTER TABLE gcm_messages ADD gcm_messages_reply_message_status TEXT");
        }
        cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'trouble_tickets'", null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                createTroubleTicketTable(db);
                Log.d("DBManager", "Trouble Tickets table created");
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        // The combo discount temp and history tables are checked one at a time, so a database
        // holding only one of them gets the other.
        cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'order_combo_discount_temp'", null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                createOrderComboDiscountTempTable(db);
                Log.d("DBManager", "Order combo discount temp table created");
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'order_combo_discount_history'", null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                createOrderComboDiscountHistoryTable(db);
                Log.d("DBManager", "Order combo discount history table created");
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'pay_table'", null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                createPaymentCollectionTable(db);
                Log.d("DBManager", "Payment Collection table created");
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'img_cheque_table'", null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                createChequeImageTable(db);
                Log.d("DBManager", "cheque image table created");
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        // Sales return master and detail tables are checked separately and can be created
        // independently of each other.
        cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'sr_table'", null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                createSalesReturnTable(db);
                Log.d("DBManager", "SalesReturn table created");
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'sr_detail_table'", null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                createSalesReturnDetailTable(db);
                Log.d("DBManager", "SalesReturn Detail table created");
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'ot_current_sales_transaction_temp'", null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                createSalesReturnCurrentTransactionTable(db);
                Log.d("DBManager", "SalesReturn Transaction table created");
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'ot_current_opning_transaction_temp'", null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                createOpeningStockCurrentTransactionTable(db);
                Log.d("DBManager", "curOpeningStockTransaction  table created");
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'table_targets_incentives_master'", null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                createTargetsIncentivesMasterTable(db);
                Log.d("DBManager", "Targets incentives master table created");
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'table_targets_incentives_achieved_master'", null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                createTargetsIncentivesAchievedMasterTable(db);
                Log.d("DBManager", "Targets incentives achieved master table created");
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'stock_ndc_dis'", null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                createTableOfStockOfNdcAndDistributor(db);
                Log.d("DBManager", "Stock table created");
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'tbl_mst_cat_mrgin'", null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                createTableOfMasterCategoryMargins(db);
                Log.d("DBManager", "category Margin table created");
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'tbl_ret_mrgin'", null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                createTableOfRetailerMargins(db);
                Log.d("DBManager", "Retailer Mangin table created");
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'view_config_table'", null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                createViewConfigurationTable(db);
                Log.d("DBManager", "View Configuration table created");
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + "  New Version: " + newVersion);

        // Unlike the blocks above, this block both migrates and creates. An existing
        // distance_tracking table only gets dis_send_to_server added. A missing table goes to
        // createDistanceTrackingTable with no ALTER afterwards.
        cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'distance_tracking'", null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                // A separate cursor is needed because the sqlite_master cursor is still open until
                // the close below. Reusing cursor here would leave that one unclosed.
                Cursor trackingCursor = db.query("distance_tracking", null, null, null, null, null, null);
                intIndex = trackingCursor.getColumnIndex("dis_send_to_server");
                if (trackingCursor != null && !trackingCursor.isClosed()) {
                    trackingCursor.close();
                }
                if (intIndex < 0) {
                    db.execSQL("ALTER TABLE distance_tracking ADD dis_send_to_server TEXT");
                }
            } else {
                createDistanceTrackingTable(db);
                Log.d("DBManager", "View Configuration table created");
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + "  New Version: " + newVersion);

        cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'location_tracking'", null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                createLocationTrackingTable(db);
                Log.d("DBManager", "View Configuration table created");
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'tbl_mst_ret_due_amt'", null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                createTableOfRetailerDueAmount(db);
                Log.d("DBManager", "retailer due table created");
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        // attendance_comment and attendance_status are probed one at a time, so a table that has
        // only one of them still gets the other.
        cursor = db.query("attendance", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("attendance_comment");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            // In SQLite, ADD COLUMN and the bare ADD used above are the same statement; the COLUMN
            // keyword is optional.
            db.execSQL("ALTER TABLE attendance ADD COLUMN attendance_comment TEXT");
        }

        cursor = db.query("attendance", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("attendance_status");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE attendance ADD COLUMN attendance_status TEXT");
        }

        cursor = db.query("table_item_norm", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("channel_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE table_item_norm ADD COLUMN channel_id TEXT");
        }
        // Table and column names come from fields here, so the probe and the ALTER below must use
        // the same two fields.
        cursor = db.query(TABLE_CFL_ORDER, null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex(COL_MIR_TYPE);
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            // The names are concatenated into the SQL because bind arguments can stand only for
            // values, never for table or column names.
            db.execSQL("ALTER TABLE " + TABLE_CFL_ORDER + " ADD COLUMN " + COL_MIR_TYPE + " TEXT");
        }
        cursor = db.query("survey_geo", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("mgb_photo_count");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE survey_geo ADD COLUMN mgb_photo_count TEXT");
        }
        // ADD COLUMN survey
        cursor = db.query("survey", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("no_of_racks");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE survey ADD COLUMN no_of_racks TEXT");
        }
        // ADD COLUMN survey
        cursor = db.query("survey", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("no_of_shelves");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE survey ADD COLUMN no_of_shelves TEXT");
        }
        // ADD COLUMN survey
        cursor = db.query("survey", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("no_of_shelves_hot_zone");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE survey ADD COLUMN no_of_shelves_hot_zone TEXT");
        }
        cursor = db.query("survey", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("survey_photo_count");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE survey ADD COLUMN survey_photo_count TEXT");
        }

        // ADD COLUMN ot_retailers
        cursor = db.query("ot_retailers", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("shelves_visible");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE ot_retailers ADD COLUMN shelves_visible TEXT");
        }

        // ADD COLUMN ot_retailers
        cursor = db.query("ot_retailers", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("visibility_details");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE ot_retailers ADD COLUMN visibility_details TEXT");
        }

        // ADD COLUMN ot_retailers
        cursor = db.query("ot_retailers", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("sallinsale");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE ot_retailers ADD COLUMN sallinsale TEXT");
        }

        // From here on, many tables get the pair check_in_server_id and check_in_local_id. Each
        // column of the pair has its own probe, so a table that already has one still gets the
        // other. table_check also gets check_in_local_id by the same rule.
        cursor = db.query("table_check", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_server_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE table_check ADD COLUMN check_server_id TEXT");
        }

        cursor = db.query("table_check", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_server_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE table_check ADD COLUMN check_in_server_id TEXT");
        }

        cursor = db.query("table_check", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_local_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE table_check ADD COLUMN check_in_local_id TEXT");
        }
        cursor = db.query("survey_geo", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_server_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE survey_geo ADD COLUMN check_in_server_id TEXT");
        }

        cursor = db.query("survey_geo", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_local_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE survey_geo ADD COLUMN check_in_local_id TEXT");
        }

        cursor = db.query("table_gsb", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_server_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE table_gsb ADD COLUMN check_in_server_id TEXT");
        }

        cursor = db.query("table_gsb", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_local_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE table_gsb ADD COLUMN check_in_local_id TEXT");
        }

        // TABLE_CFL_ORDER gets the same check-in pair, with the table name spliced in from the
        // field as above.
        cursor = db.query(TABLE_CFL_ORDER, null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_server_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE " + TABLE_CFL_ORDER + " ADD COLUMN check_in_server_id TEXT");
        }

        cursor = db.query(TABLE_CFL_ORDER, null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_local_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE " + TABLE_CFL_ORDER + " ADD COLUMN check_in_local_id TEXT");
        }

        cursor = db.query("table_speed_rail", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_server_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE table_speed_rail ADD COLUMN check_in_server_id TEXT");
        }

        cursor = db.query("table_speed_rail", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_local_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE table_speed_rail ADD COLUMN check_in_local_id TEXT");
        }

        cursor = db.query("ot_csm", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_server_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE ot_csm ADD COLUMN check_in_server_id TEXT");
        }

        cursor = db.query("ot_csm", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_local_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE ot_csm ADD COLUMN check_in_local_id TEXT");
        }

        cursor = db.query("tbl_dynamic_mgb", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_server_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE tbl_dynamic_mgb ADD COLUMN check_in_server_id TEXT");
        }

        cursor = db.query("tbl_dynamic_mgb", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_local_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE tbl_dynamic_mgb ADD COLUMN check_in_local_id TEXT");
        }

        cursor = db.query("tbl_promotion_temp", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_server_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE tbl_promotion_temp ADD COLUMN check_in_server_id TEXT");
        }

        cursor = db.query("tbl_promotion_temp", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_local_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE tbl_promotion_temp ADD COLUMN check_in_local_id TEXT");
        }

        cursor = db.query("tbl_feedback", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_server_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE tbl_feedback ADD COLUMN check_in_server_id TEXT");
        }

        cursor = db.query("tbl_feedback", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_local_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE tbl_feedback ADD COLUMN check_in_local_id TEXT");
        }

        cursor = db.query("asset_management", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_server_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE asset_management ADD COLUMN check_in_server_id TEXT");
        }

        cursor = db.query("asset_management", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_local_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE asset_management ADD COLUMN check_in_local_id TEXT");
        }

        cursor = db.query("share_of_shelves", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_server_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE share_of_shelves ADD COLUMN check_in_server_id TEXT");
        }

        cursor = db.query("share_of_shelves", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_local_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE share_of_shelves ADD COLUMN check_in_local_id TEXT");
        }

        cursor = db.query("survey", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_server_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE survey ADD COLUMN check_in_server_id TEXT");
        }

        cursor = db.query("survey", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_local_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE survey ADD COLUMN check_in_local_id TEXT");
        }

        cursor = db.query("tbl_visibility_detail", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_server_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE tbl_visibility_detail ADD COLUMN check_in_server_id TEXT");
        }

        cursor = db.query("tbl_visibility_detail", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_local_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE tbl_visibility_detail ADD COLUMN check_in_local_id TEXT");
        }

        cursor = db.query("tbl_tie_up_owner", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_server_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE tbl_tie_up_owner ADD COLUMN check_in_server_id TEXT");
        }

        cursor = db.query("tbl_tie_up_owner", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_local_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE tbl_tie_up_owner ADD COLUMN check_in_local_id TEXT");
        }

        cursor = db.query("tbl_asset", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_server_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE tbl_asset ADD COLUMN check_in_server_id TEXT");
        }

        cursor = db.query("tbl_asset", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_local_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE tbl_asset ADD COLUMN check_in_local_id TEXT");
        }

        cursor = db.query("tbl_signage", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_server_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE tbl_signage ADD COLUMN check_in_server_id TEXT");
        }

        cursor = db.query("tbl_signage", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_local_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE tbl_signage ADD COLUMN check_in_local_id TEXT");
        }

        cursor = db.query("tbl_brand_shop", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_server_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE tbl_brand_shop ADD COLUMN check_in_server_id TEXT");
        }

        cursor = db.query("tbl_brand_shop", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_local_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE tbl_brand_shop ADD COLUMN check_in_local_id TEXT");
        }

        cursor = db.query("table_no_activity", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_server_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE table_no_activity ADD COLUMN check_in_server_id TEXT");
        }

        cursor = db.query("table_no_activity", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_local_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE table_no_activity ADD COLUMN check_in_local_id TEXT");
        }

        cursor = db.query("tbl_gift_delivery", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_server_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE tbl_gift_delivery ADD COLUMN check_in_server_id TEXT");
        }

        cursor = db.query("tbl_gift_delivery", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_local_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE tbl_gift_delivery ADD COLUMN check_in_local_id TEXT");
        }

        cursor = db.query("tbl_survey_question_competitor", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_server_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE tbl_survey_question_competitor ADD COLUMN check_in_server_id TEXT");
        }

        cursor = db.query("tbl_survey_question_competitor", null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex("check_in_local_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE tbl_survey_question_competitor ADD COLUMN check_in_local_id TEXT");
        }

        // ADD COLUMN visibility brand type
        cursor = db.query(TABLE_VISIBILITY_BRAND, null, null, null, null, null, null);
        intIndex = cursor.getColumnIndex(VISIBILITY_BRAND_TYPE);
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (intIndex < 0) {
            db.execSQL("ALTER TABLE " + TABLE_VISIBILITY_BRAND + " ADD COLUMN " + VISIBILITY_BRAND_TYPE + " TEXT");
        }

        cursor = db.query("ot_item_color", null, null, null, null, null, null);
        cursor.getColumnIndex("item_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + "  New Version: " + newVersion);

        // From here on, only whole tables are checked, through isTableExists, and no column is
        // probed. Each create method runs only when its table is absent.
        if (!isTableExists("state", db)) {
            createStateTable(db);
        }

        if (!isTableExists("city", db)) {
            createCityTable(db);
        }
        if (!isTableExists("retailer_to_distributor_map", db)) {
            createRetailerToDistributorTable(db);
        }
        if (!isTableExists(TABLE_MASTER_CHANNEL_TYPE, db)) {
            createTableOfMasterChannelType(db);
        }
        // The raw CREATE is run only when the literal name is missing. See the field comment on
        // sql_create_table_comm for why the names must match.
        if (!isTableExists("comm_table", db)) {
            db.execSQL(sql_create_table_comm);
        }
        if (!isTableExists("market_Inte_table", db)) {
            db.execSQL(sql_create_table_market_intell);
        }
        if (!isTableExists("table_check", db)) {
            createCheckInOutTable(db);
        }
        if (!isTableExists("table_battery_level", db)) {
            createBatteryLevelTable(db);
        }
        if (!isTableExists(TABLE_MASTER_RETAILER_CLASS, db)) {
            createTableOfMasterRetailerClass(db);
        }
        if (!isTableExists("table_location_service_status", db)) {
            createLocationServiceStatusTable(db);
        }
        if (!isTableExists(TABLE_MASTER_RETAILER_TYPE, db)) {
            createTableOfMasterRetailerType(db);
        }
        if (!isTableExists(TABLE_ATTENDANCE_REPORT, db)) {
            createTableOfAttendanceReport(db);
        }
        if (!isTableExists(TABLE_MASTER_SALES_REPORTING, db)) {
            createTableOfMasterSalesReprting(db);
        }
        if (!isTableExists("table_joint_work", db)) {
            createSalesmanJointWorkTable(db);
        }
        // A table created here gets whatever columns its create method defines. The ALTER steps
        // above do not run on it in the same pass.
        if (!isTableExists("table_item_norm", db)) {
            createItemNormsTable(db);
        }
        // The CFL order master and detail tables are checked separately and can each be created
        // alone.
        if (!isTableExists(TABLE_CFL_ORDER, db)) {
            createTableOfCFLOrder(db);
        }
        if (!isTableExists(TABLE_CFL_ORDER_DETAIL, db)) {
            createTableCFLorderDetail(db);
        }
        if (!isTableExists("table_brand", db)) {
            createBrandTable(db);
        }
        if (!isTableExists("table_gsb", db)) {
            createGSBTable(db);
        }
        if (!isTableExists("table_gsb_history", db)) {
            createGSBHistoryTable(db);
        }
        if (!isTableExists("table_speed_rail", db)) {
            createSpeedRailTable(db);
        }
        if (!isTableExists("table_campaign", db)) {
            createCampaignTable(db);
        }
        if (!isTableExists("table_emp_post", db)) {
            createEmployeePostTable(db);
        }
        if (!isTableExists("tbl_campaign_element", db)) {
            createCampaignElementTable(db);
        }
        if (!isTableExists("tbl_visibility_element", db)) {
            createVisibilityElementsTable(db);
        }
        if (!isTableExists("tbl_element_photo", db)) {
            createVisibilityElementsPhotoTable(db);
        }

        if (!isTableExists("tbl_retailer_segment", db)) {
            createRetailerSegmentTable(db);
        }

        if (!isTableExists("tbl_survey_question", db)) {
            createSurveyQuestionTable(db);
        }

        if (!isTableExists("tbl_survey_answer", db)) {
            createSurveyAnswerTable(db);
        }

        if (!isTableExists("tbl_survey_question_answer", db)) {
            createTempSurveyQuestionAnswerTable(db);
        }
        if (!isTableExists("tbl_survey_question_competitor", db)) {
            createCompetitorSurveyQuestionTable(db);
        }
        if (!isTableExists("tbl_survey_detail_question_competitor", db)) {
            createSurveyDetailQuestionAnswerTable(db);
        }
        if (!isTableExists("tbl_visit_type", db)) {
            createVisitTypeTable(db);
        }
        if (!isTableExists("tbl_retailer_info", db)) {
            createRetaierInfoTable(db);
        }
        // CREATE TABLE ATTENDANCE TYPE
        if (!isTableExists(TABLE_MASTER_ATTENDANCE_TYPE, db)) {
            createTableOfMasterAttendanceType(db);
        }
        // CREATE TABLE MONTH PJP
        if (!isTableExists(TABLE_MONTH_PJP, db)) {
            createTableOfMonthPjp(db);
        }
        // CREATE TABLE MASTER NO ACTIVITY
        if (!isTableExists(TABLE_MASTER_NO_ACTIVITY, db)) {
            createTableOfMasterNoActivity(db);
        }
        // CREATE TABLE NO ACTIVITY
        if (!isTableExists("table_no_activity", db)) {
            createNoActivityTable(db);
        }
        // CREATE TABLE MGB REPORT
        if (!isTableExists(TABLE_MGB_REPORT, db)) {
            createTableOfMGBReport(db);
        }
        // CREATE TABLE PJP ADHERENCE
        if (!isTableExists(TABLE_PJP_ADHERENCE, db)) {
            createTableOfPjpAdherence(db);
        }
        // CREATE TABLE CAMPAIGN REPORT
        if (!isTableExists(TABLE_CAMPAIGN_REPORT, db)) {
            createTableOfCampaignReport(db);
        }

        if (!isTableExists(TABLE_COVERAGE_REPORT, db)) {
            createTableOfCoverageReport(db);
        }
        if (!isTableExists("tbl_pjp_dev_visit", db)) {
            createPjpDeviationVisitTable(db);
        }
        // CREATE TABLE COMPLAINT TYPE
        if (!isTableExists(TABLE_MASTER_COMPLAINT_TYPE, db)) {
            createTableOfMasterComplaintType(db);
        }
        if (!isTableExists("tbl_complaint", db)) {
            createComplaintTable(db);
        }
        if (!isTableExists("tbl_suggestion", db)) {
            createSuggestionTable(db);
        }

        // CREATE TABLE ASSET_MANAGEMANT
        if (!isTableExists("asset_management", db)) {
            createAssetManagemantTable(db);
        }
        // CREATE TABLE ASSET MANAGEMANT TYPE
        if (!isTableExists(TABLE_MASTER_ASSET_TYPE, db)) {
            createTableOfMasterAssetType(db);
        }
        // CREATE TABLE SHARE OF SHELVES
        if (!isTableExists("share_of_shelves", db)) {
            createShareOfShelvesTable(db);
        }
        if (!isTableExists("ot_csm", db)) {
            createCSMTable(db);
        }

        if (!isTableExists(TABLE_MASTER_HOLIDAY, db)) {
            createTableOfMasterHoliday(db);
        }
        if (!isTableExists("tbl_gift_delivery", db)) {
            createGiftDeliveryTable(db);
        }
        if (!isTableExists("tbl_visibility_detail", db)) {
            createVisibilityDetailsTable(db);
        }

        if (!isTableExists("tbl_asset", db)) {
            createAssetTable(db);
        }
        if (!isTableExists("tbl_asset_detail", db)) {
            createAssetDetailTable(db);
        }

        if (!isTableExists("tbl_signage", db)) {
            createSignageTable(db);
        }
        if (!isTableExists("tbl_signage_detail", db)) {
            createSignageDetailTable(db);
        }
        // CREATE TABLE SIGNAGE TYPE
        if (!isTableExists(TABLE_MASTER_SIGNAGE_TYPE, db)) {
            createTableOfMasterSignageType(db);
        }

        if (!isTableExists("tbl_brand_shop", db)) {
            createBrandShopTable(db);
        }
        if (!isTableExists("tbl_brand_shop_detail", db)) {
            createBrandShopDetailTable(db);
        }

        // CREATE TABLE COMPANY
        if (!isTableExists(TABLE_MASTER_COMPANY, db)) {
            createTableOfMasterCompany(db);
        }
        if (!isTableExists("tbl_tie_up_owner", db)) {
            createTieUpOwnerTable(db);
        }
        if (!isTableExists("tbl_tie_up_owner_detail", db)) {
            createTieUpOwnerDetailTable(db);
        }
        // The tie-up owner history tables have their own checks, independent of the live tables
        // above them.
        if (!isTableExists("tbl_tie_up_owner_his", db)) {
            createTieUpOwnerHistoryTable(db);
        }
        if (!isTableExists("tbl_tie_up_owner_detail_his", db)) {
            createTieUpOwnerDetailTableHistory(db);
        }
        if (!isTableExists("tbl_asset_history", db)) {
            createAssetTableHistory(db);
        }
        if (!isTableExists("tbl_asset_detail_history", db)) {
            createAssetDetailTableHistory(db);
        }
        if (!isTableExists("tbl_signage_history", db)) {
            createSignageTableHistory(db);
        }
        if (!isTableExists("tbl_signage_detail_history", db)) {
            createSignageDetailTableHistory(db);
        }
        if (!isTableExists("tbl_brand_shop_history", db)) {
            createBrandShopTableHistory(db);
        }
        if (!isTableExists("tbl_brand_shop_detail_history", db)) {
            createBrandShopDetailTableHistory(db);
        }
        if (!isTableExists(TABLE_VISIBILITY_BRAND, db)) {
            createTableOfMasterVisibilityBrand(db);
        }
        // The two dynamic MGB master tables come from fields. The two working tables after them
        // use literal names.
        if (!isTableExists(TABLE_DYNAMIC_MGB_MASTER, db)) {
            createTableOfDynamicMGBMaster(db);
        }
        if (!isTableExists(TABLE_DYNAMIC_MGB_ITEM_COMP, db)) {
            createTableOfDynamicStateWise(db);
        }
        if (!isTableExists("tbl_dynamic_mgb", db)) {
            createDynamicMgbTable(db);
        }
        if (!isTableExists("tbl_dynamic_mgb_detail", db)) {
            createDynamicMgbDetailTable(db);
        }
        // The sell-in sales tables are checked one by one, so a database holding some of them gets
        // only the missing ones.
        if (!isTableExists("tbl_sellin_sales_retailer_wise_state", db)) {
            createSellinSalesRetailerWiseTable(db);
        }
        if (!isTableExists("tbl_sell_in_sales_save", db)) {
            createSellinSalesMasterTable(db);
        }
        if (!isTableExists("tbl_sellsin_sales_details", db)) {
            createSellinSalesDetailTable(db);
        }
        if (!isTableExists("table_promotion", db)) {
            createPromotionTable(db);
        }
        // tbl_promotion_temp must exist before its check-in column probes above can run, since
        // db.query throws on a missing table.
        if (!isTableExists("tbl_promotion_temp", db)) {
            createPromotionTempTable(db);
        }
        if (!isTableExists("tbl_pro_details", db)) {
            createPromotionDetailTable(db);
        }
        if (!isTableExists("tbl_sell_in_sales_detail_history", db)) {
            createSellInSalesDetailTableHistory(db);
        }
        // The feedback master and detail tables are created independently.
        if (!isTableExists("tbl_feedback", db)) {
            createFeedbackTable(db);
        }
        if (!isTableExists("tbl_feedback_details", db)) {
            createFeedbackDetailTable(db);
        }
        // CREATE TABLE GSB_INSTALLATION
        if (!isTableExists("tbl_gsb_installation", db)) {
            createGSBInstallationTable(db);
        }
        //create table qr detail
        if (!isTableExists("tbl_qr_code_detail", db)) {
            createQRCodeDetailTable(db);
        }
        Log.i("DBManager", " onUpgrade:: Stop");
    }
}
