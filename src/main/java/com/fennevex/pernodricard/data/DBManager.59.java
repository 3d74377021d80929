package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import com.fennevex.pernodricard.dao.AvailabilityOrderDao;
import com.fennevex.pernodricard.dao.AvailabilityOrderDetailDao;
import com.fennevex.pernodricard.dao.ItemNormsDao;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite store for CFL orders, their detail rows, item norms and the brand master. Most
 * methods open the database themselves and close it when done.
 */
public class DBManager extends SQLiteOpenHelper
{
    /**
     * Table and column names in the SQL below are built from these fields. They must hold names
     * before any method here runs, or the statements will contain "null".
     */
    String TABLE_CFL_ORDER;
    String COL_ACTIVITY_NORM_TYPE;
    String TABLE_CFL_ORDER_DETAIL;
    String COL_KG;
    String COL_NORMS_QTY;
    String COL_RETAILER_CLASS_ID;
    String COL_TOWN_ID;
    String COL_TIME;
    String COL_OS_TYPE;
    String COL_MIR_TYPE;

    /**
     * Returns the item norms matching all four filters, or an empty list if nothing matches or the
     * read fails.
     */
    public List<ItemNormsDao> getItemNormsByActivityByStateIdSegmentIdRetailerClassIdAndNormsTypeMGb(String stateId,String segmentId, String retailerClassId, String normType_4_4MGB_2_8MGB) {

        Log.i("DBManager", " getItemNormsByActivityByStateIdSegmentIdRetailerClassIdAndNormsTypeMGb:: Start");
        List<ItemNormsDao> itemNormsDaos = new ArrayList<ItemNormsDao>();
        SQLiteDatabase db = null;
        Cursor cursor=null;
        try {
            db = getReadableDatabase();

            String selection="select * from table_item_norm where state_id=? and segment_id=? and retailer_class_id=? and norm_type=?";
            // String.valueOf turns a null argument into the text "null", so a null id matches rows
            // that hold "null" instead of failing.
            cursor = db.rawQuery(selection,new String[]{String.valueOf(stateId), String.valueOf(segmentId),
                    String.valueOf(retailerClassId), String.valueOf(normType_4_4MGB_2_8MGB)});

            while (cursor.moveToNext()){
                ItemNormsDao norms = new ItemNormsDao();

                norms.setNormsId(cursor.getString(cursor.getColumnIndex("norm_id")));
                norms.setRetailerClassId(cursor.getString(cursor.getColumnIndex("retailer_class_id")));
                norms.setRetailerClassName(cursor.getString(cursor.getColumnIndex("retailer_class_name")));
                norms.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                norms.setItemName(cursor.getString(cursor.getColumnIndex("name")));
                norms.setItemCode(cursor.getString(cursor.getColumnIndex("code")));
                norms.setItemNorms(cursor.getString(cursor.getColumnIndex("item_norm")));
                norms.setItemNormsType(cursor.getString(cursor.getColumnIndex("norm_type")));

                itemNormsDaos.add(norms);
            }

        }catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
        }
        finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getItemNormsByActivityByStateIdSegmentIdRetailerClassIdAndNormsTypeMGb:: Stop");
        }
        return itemNormsDaos;
    }

    public void createTableCFLorderDetail(SQLiteDatabase db){
        Log.i("DBManager", "createTableCFLorderDetail :: Start");
        String CREATE_TABLE_FFL_DETAIL="create table "+TABLE_CFL_ORDER_DETAIL+"(id text,"+
                COL_KG+" text, category_id text, "+COL_NORMS_QTY+" text, "+COL_RETAILER_CLASS_ID+");";
        db.execSQL(CREATE_TABLE_FFL_DETAIL);
        Log.i("DBManager", "createTableCFLorderDetail :: Stop");
    }

    /**
     * Returns the detail rows stored under one order id. The database is closed afterwards, so the
     * next call reopens it.
     */
    public List<AvailabilityOrderDetailDao> getAllCFLOrderDtlByOrderId(String orderId) {
        List<AvailabilityOrderDetailDao> availabilityOrderDaos = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // The query runs before the try, so an exception from opening the database or from
        // rawQuery reaches the caller rather than producing an empty list.
        Cursor cursor = db.rawQuery("select * from "+TABLE_CFL_ORDER_DETAIL+" where id=?;",
                new String[]{String.valueOf(orderId)});
        try
        {
            while (cursor.moveToNext()) {

                AvailabilityOrderDetailDao dto = new AvailabilityOrderDetailDao();
                dto.setCatId(cursor.getString(cursor.getColumnIndex("category_id")));
                dto.setOrderId(cursor.getString(cursor.getColumnIndex("id")));
                dto.setKg(cursor.getString(cursor.getColumnIndex(COL_KG)));
                dto.setNormsQty(cursor.getString(cursor.getColumnIndex(COL_NORMS_QTY)));
                dto.setRetailerClassId(cursor.getString(cursor.getColumnIndex(COL_RETAILER_CLASS_ID)));
                availabilityOrderDaos.add(dto);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return availabilityOrderDaos;
    }

    /**
     * Inserts each detail row with one compiled statement inside a single transaction.
     */
    public void insertIntoCFLOrderDetails(List<AvailabilityOrderDetailDao> availabilityOrderDetailDaos) {
        String sql = "insert into " +
                TABLE_CFL_ORDER_DETAIL + "(id, category_id, "+  COL_KG+", "
                +  COL_NORMS_QTY+", "+   COL_RETAILER_CLASS_ID+
                ") values (?,?,?,?,?);";
        SQLiteDatabase db = getWritableDatabase();
        try {
            // All detail rows commit together. On a SQLException, setTransactionSuccessful is
            // skipped and none of the rows are kept. An empty list commits nothing.
            db.beginTransaction();
            SQLiteStatement statement = db.compileStatement(sql);
            for (int i = 0; i < availabilityOrderDetailDaos.size(); i++) {
                AvailabilityOrderDetailDao dto = availabilityOrderDetailDaos.get(i);
                // bindString rejects null, so every null field is stored as "" instead. Readers
                // therefore see "" rather than null for these columns.
                statement.bindString(1,dto.getOrderId()==null?"":dto.getOrderId());
                statement.bindString(2,dto.getCatId()==null?"":dto.getCatId());
                statement.bindString(3,dto.getKg()==null?"":dto.getKg());
                statement.bindString(4,dto.getNormsQty()==null?"":dto.getNormsQty());
                statement.bindString(5,dto.getRetailerClassId()==null?"":dto.getRetailerClassId());

                statement.executeInsert();
                // Bindings are cleared so values from one row never carry over to the next.
                statement.clearBindings();
            }
            if (statement != null) {
                statement.close();
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // endTransaction must run before close, because closing with the transaction still
            // open would leave it unfinished.
            db.endTransaction();
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    public void createTableOfCFLOrder(SQLiteDatabase db){
        Log.i("DBManager", "createTableOfCFLOrder :: Start");
        // AUTOINCREMENT means ids are never reused, even after deleteAllRowOfCFLOrder. For
        // example, if ids 1 to 5 were issued and then everything was deleted, the next insert
        // still gets 6.
        String CREATE_TABLE_CFL_ORDER="create table "+TABLE_CFL_ORDER+"(id integer primary key autoincrement,"+
                "salesman_id text,"+
                "distributor_id text, "+
                COL_TOWN_ID+" text,"+
                "date_time text,"+
                COL_TIME+" text,"+
                "lat text, "+
                "long text, "+
                "accuracy_level text, "+
                "provider text, "+
                "sts text, " +
                COL_OS_TYPE+" text, "+
                COL_ACTIVITY_NORM_TYPE+" text, "+
                "check_in_local_id text,"+
                "check_in_server_id text,"+
                COL_MIR_TYPE+" text);";
        db.execSQL(CREATE_TABLE_CFL_ORDER);
        Log.i("DBManager", "createTableOfCFLOrder :: Stop");
    }

    /**
     * Deletes all CFL order rows but leaves detail rows untouched. Failures are logged with lock
     * state and thread id, then rethrown.
     */
    public void deleteAllRowOfCFLOrder() throws Exception {

        Log.i("DBManager", "deleteAllRowOfCFLOrder :: Start");
        SQLiteDatabase db = null;
        try
        {
            db = getWritableDatabase();
            db.delete(TABLE_CFL_ORDER, null, null);

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.printStackTrack(ex);


            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

            throw ex;
        }
        finally
        {
            // This close also runs on the rethrow path.
            if (db != null) {
                db.close();
            }
            Log.i("DBManager", "deleteAllRowOfCFLOrder :: Stop");
        }

    }

    /**
     * Deletes one local order and its details by local id. Unlike the other delete methods, the
     * database is left open.
     */
    public void deleteRowOfLastAvailabilityOrMirIdBbLastLocalActivityId(String lastlocalOrderId) throws Exception {

        Log.i("DBManager", "deleteRowOfCompetitorSurveyQuestionTableBylocalSurveyId :: Start");
        SQLiteDatabase db = null;
        try
        {
            db = getWritableDatabase();
            // The order row and its detail rows are matched on the same id value. Each delete runs
            // outside a transaction, so if the second one throws, the first stays done and the
            // exception is rethrown.
            db.delete(TABLE_CFL_ORDER,"id=?",new String[]{lastlocalOrderId});
            db.delete(TABLE_CFL_ORDER_DETAIL,"id=?",new String[]{lastlocalOrderId});
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.printStackTrack(ex);


            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

            throw ex;
        }
        finally {
            Log.i("DBManager", "deleteRowOfCompetitorSurveyQuestionTableBylocalSurveyId:: Stop");
        }
    }

    public boolean updateUpdateAvailabilityAndMirEditStatusToNew(String result) {
        Log.i("DBManager", "updateUpdateAvailabilityAndMirEditStatusToNew :: Start");
        boolean returnValue=false;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();

            ContentValues args = new ContentValues();
            args.put("sts", "NEW");
            // Every row whose status equals result is set to NEW, which makes it eligible for
            // getAllNewCFLOrder. True is returned even when no row matched; false only when an
            // exception was caught.
            db.update(TABLE_CFL_ORDER, args,"sts=?",new String[]{result});

            returnValue=true;

        }catch (Exception ex)
        {
            ex.printStackTrace();
            Log.printStackTrack(ex);


            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        }
        finally {
            Log.i("DBManager", "updateUpdateAvailabilityAndMirEditStatusToNew :: Stop");
        }
        return returnValue;
    }

    /**
     * Stores one order header and returns its new local id.
     */
    public long insertIntoCFLOrder(AvailabilityOrderDao availabilityOrderDao) {
        String sql = "insert into " +
                TABLE_CFL_ORDER + "(salesman_id , sts , "+
                "distributor_id , "+ COL_TOWN_ID+" , lat , long , "+
                "date_time , "+  COL_TIME+" , accuracy_level , provider ,"
                +COL_OS_TYPE+" ,"+  COL_ACTIVITY_NORM_TYPE+" ,check_in_local_id ,"+
                "check_in_server_id ,"+   COL_MIR_TYPE+" "+
                ") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
        SQLiteDatabase db = getWritableDatabase();
        long masterId = 0;
        try {
            db.beginTransaction();
            SQLiteStatement statement = db.compileStatement(sql);

            statement.bindString(1, availabilityOrderDao.getSalesmanId() == null ? "" : availabilityOrderDao.getSalesmanId());
            statement.bindString(2, availabilityOrderDao.getStatus() == null ? "" : availabilityOrderDao.getStatus());
            statement.bindString(3, availabilityOrderDao.getDisId() == null ? "" : availabilityOrderDao.getDisId());
            statement.bindString(4,availabilityOrderDao.getTownId() == null ? "" : availabilityOrderDao.getTownId());
            statement.bindString(5,availabilityOrderDao.getLat() == null ? "" : availabilityOrderDao.getLat());
            statement.bindString(6,availabilityOrderDao.getLng() == null ? "" : availabilityOrderDao.getLng());
            statement.bindString(7,availabilityOrderDao.getDate() == null ? "" : availabilityOrderDao.getDate());
            statement.bindString(8,availabilityOrderDao.getTime() == null ? "" : availabilityOrderDao.getTime());
            statement.bindString(9,availabilityOrderDao.getAccLevel() == null ? "" : availabilityOrderDao.getAccLevel());
            statement.bindString(10, availabilityOrderDao.getProvider() == null ? "" : availabilityOrderDao.getProvider());
            statement.bindString(11, availabilityOrderDao.getOsType() == null ? "" : availabilityOrderDao.getOsType());
            statement.bindString(12,availabilityOrderDao.getNormType() == null ? "" : availabilityOrderDao.getNormType());
            statement.bindString(13,availabilityOrderDao.getCheckInLocalId() == null ? "" : availabilityOrderDao.getCheckInLocalId());
            statement.bindString(14,availabilityOrderDao.getCheckInServerId() == null ? "" : availabilityOrderDao.getCheckInServerId());
            statement.bindString(15,availabilityOrderDao.getMirType() == null ? "" : availabilityOrderDao.getMirType());

            // executeInsert returns the new autoincrement id, or -1 if the insert did not happen.
            // If a SQLException is caught, 0 is returned, so callers must treat values below 1 as
            // "no row".
            masterId = statement.executeInsert();
            statement.clearBindings();
            if (statement != null) {
                statement.close();
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return masterId;
    }

    public List<AvailabilityOrderDao> getAllNewCFLOrder() {
        List<AvailabilityOrderDao> availabilityOrderDaos = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Only rows with sts NEW and a non-empty server check-in id are returned. Inserts store a
        // missing check-in server id as "", so those rows stay out until that column is filled. A
        // NULL there would also be excluded, because NULL != '' is not true.
        Cursor cursor = db.rawQuery("select * from "+TABLE_CFL_ORDER+" where sts='NEW' AND check_in_server_id != ''",null);
        try
        {
            while (cursor.moveToNext()) {

                AvailabilityOrderDao dto = new AvailabilityOrderDao();
                dto.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));
                dto.setId(cursor.getString(cursor.getColumnIndex("id")));
                dto.setStatus(cursor.getString(cursor.getColumnIndex("sts")));
                dto.setDisId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                dto.setTownId(cursor.getString(cursor.getColumnIndex(COL_TOWN_ID)));
                dto.setLat(cursor.getString(cursor.getColumnIndex("lat")));
                dto.setLng(cursor.getString(cursor.getColumnIndex("long")));
                dto.setDate(cursor.getString(cursor.getColumnIndex("date_time")));
                dto.setTime(cursor.getString(cursor.getColumnIndex(COL_TIME)));
                dto.setAccLevel(cursor.getString(cursor.getColumnIndex("accuracy_level")));
                dto.setProvider(cursor.getString(cursor.getColumnIndex("provider")));
                dto.setOsType(cursor.getString(cursor.getColumnIndex(COL_OS_TYPE)));
                dto.setNormType(cursor.getString(cursor.getColumnIndex(COL_ACTIVITY_NORM_TYPE)));
                dto.setMirType(cursor.getString(cursor.getColumnIndex(COL_MIR_TYPE)));
                dto.setCheckInLocalId(cursor.getString(cursor.getColumnIndex("check_in_local_id")));
                dto.setCheckInServerId(cursor.getString(cursor.getColumnIndex("check_in_server_id")));
                availabilityOrderDaos.add(dto);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return availabilityOrderDaos;
    }

    /**
     * Clears the status of one order by id. A SQLException is swallowed, so the caller is not told
     * whether the row changed.
     */
    public void UpdateTableCflOrder(String cflOrderId) {
        Log.i("DBManager", "UpdateTableCflOrder :: Start");

        String sql = "update " + TABLE_CFL_ORDER + " set sts=? where id=?";
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            SQLiteStatement statement = db.compileStatement(sql);


            // Setting sts to "" takes the row out of getAllNewCFLOrder, which only picks
            // sts='NEW'.
            statement.bindString(1, "");
            statement.bindString(2, cflOrderId);


            statement.execute();
            statement.clearBindings();
            if (statement != null) {
                statement.close();
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        Log.i("DBManager", "UpdateTableCflOrder :: Stop");
    }

    /**
     * brand_id is the primary key, so inserting a duplicate brand_id into this table fails.
     */
    void createBrandTable(SQLiteDatabase db){
        Log.i("DBManager", "createBrandTable :: Start");

        String TABLE_BRAND="create table table_brand(brand_id text primary key,"+
                "brand_name text,"+
                "brand_code text,"+
                "brand_status text,"+
                "brand_type text);";
        db.execSQL(TABLE_BRAND);

        Log.i("DBManager", "createBrandTable :: Stop");
    }

    /**
     * Empties the brand master table. Errors are logged and rethrown, and the database is closed
     * either way.
     */
    public void deleteAllRowOfMasterBrand() throws Exception {

        Log.i("DBManager", "deleteAllRowOfMasterBrand :: Start");
        SQLiteDatabase db = null;
        try
        {
            db = getWritableDatabase();
            db.delete("table_brand", null, null);

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.printStackTrack(ex);

            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

            throw ex;
        }
        finally
        {
            if (db != null) {
                db.close();
            }
            Log.i("DBManager", "deleteAllRowOfMasterBrand :: Stop");
        }

    }

}
