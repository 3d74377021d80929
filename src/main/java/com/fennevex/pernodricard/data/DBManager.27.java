package com.fennevex.pernodricard.data;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.pernodricard.dao.DiscountDAO;
import com.fennevex.pernodricard.dao.FocDetailData;
import com.fennevex.pernodricard.log.Log;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Read-only discount scheme lookups that all follow one pattern: open the readable database, map
 * each row to objects, close the cursor in finally, and on failure log and rethrow. Callers get
 * either a complete list or an exception, never null.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Returns the FOC ids of type '3' discount details whose temp discount has the given status.
     * The list is empty when nothing matches.
     */
    public List<String> focIdforOrderBean(String loadType) throws Exception {
        Log.i("DBManager", "focIdforOrderBean :: Start");
        Cursor discountCursor = null;
        SQLiteDatabase db = null;
        List<String> focIds = new ArrayList<String>();
        try {
            db = getReadableDatabase();
            // distinct keeps each foc_id once, even when several discounts with this status share
            // it.
            String sql = "select distinct foc_id from discount_detail as ddt inner join manual_temp_transaction_discount as dis on " +
                    "ddt.discount_id = dis.temp_transaction_discount_id " +
                    "where ddt.discount_type = '3' " +
                    "and dis.temp_transaction_discount_status = ?";
            // String.valueOf turns a null loadType into the text "null", so a null never reaches
            // the bind.
            discountCursor = db.rawQuery(sql, new String[]{String.valueOf(loadType)});
            String focID;
            while (discountCursor.moveToNext()) {
                focID = discountCursor.getString(discountCursor.getColumnIndex("foc_id"));
                focIds.add(focID);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            // Lock state and thread id are logged to show whether this thread held the database
            // when the query failed. The same exception is then rethrown to the caller.
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }

            throw e;
        } finally {
            // Only the cursor is closed here. The database from getReadableDatabase stays open for
            // reuse by the helper.
            if (discountCursor != null && !discountCursor.isClosed()) {
                discountCursor.close();
            }
            Log.i("DBManager", "focIdforOrderBean :: Stop");
        }

        return focIds;
    }

    /**
     * Returns schemes with party_type '1' that are active today, optionally narrowed to one
     * category.
     */
    public List<DiscountDAO> getSchemeOnAllParties(String categoryId) throws Exception {
        Log.i("DBManager", "getSchemeOnAllParties :: Start");
        Cursor focDiscountAllPartyCursor = null;
        String sameDate;
        SQLiteDatabase db = null;
        String query;
        String[] queryArgs;
		List<DiscountDAO> discountDAOList = new ArrayList<DiscountDAO>();
		try {
			db = getReadableDatabase();

			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			// The date is formatted in the device's default time zone and inlined as text. BETWEEN
			// includes both start_date and end_date, and the test holds only if those columns
			// store dates in the same yyyy-MM-dd text form.
			sameDate = dateFormat.format(new Date());

			// "0" means no category filter, so every active all-party discount in the date range
			// is returned. A null categoryId throws here and is rethrown from the catch.
			if (categoryId.equals("0")) {
				query = " select "
						+ columnforcategory
						+ " from discount as d left join discount_item as di on d.discount_id = di.discount_id"
						+ " left join ot_item as ot on ot.item_id = di.item_id"
						+ " inner join discount_detail as ddt on ddt.discount_id = d.discount_id"
						+ " left join foc_detail as fd on fd.foc_id = ddt.foc_id"
						+ " left join ot_item as it on it.item_id = fd.free_item_id where "
						+ "d.party_type =  '1'  and '"
						+ sameDate
						+ "' between d.start_date and d.end_date and d.status =  'A' ";
				// This query has no placeholders, so rawQuery takes null arguments.
				queryArgs = null;

			} else {
				// Otherwise a discount matches when its mode is '2', its item_type is '1', or one
				// of its items has the given category.
				query = " select "
						+ columnforcategory
						+ " from discount as d left join discount_item as di on d.discount_id = di.discount_id"
						+ " left join ot_item as ot on ot.item_id = di.item_id"
						+ " inner join discount_detail as ddt on ddt.discount_id = d.discount_id"
						+ " left join foc_detail as fd on fd.foc_id = ddt.foc_id"
						+ " left join ot_item as it on it.item_id = fd.free_item_id where "
						+ " d.party_type =  '1'  and (d.mode =  '2'  or (d.item_type =  '1'  or di.category_id = ? )) and '"
						+ sameDate
						+ "' between d.start_date and d.end_date and d.status =  'A' ";
				queryArgs = new String[]{categoryId};

			}
			focDiscountAllPartyCursor = db.rawQuery(query, queryArgs);
			Log.d("Cursor Count =**********************", "" + focDiscountAllPartyCursor.getCount());
			// Each cursor row becomes its own DiscountDAO with a one-entry FOC list. Because of
			// the joins, a discount with several items or several FOC details appears once per
			// combination, and the list is not merged by discount_id. A discount with no
			// discount_detail row is dropped by the inner join.
			while (focDiscountAllPartyCursor.moveToNext()) {
				DiscountDAO discountDAO = new DiscountDAO();
				List<FocDetailData> focDetailDataList = new ArrayList<FocDetailData>();
				FocDetailData focDetailData = new FocDetailData();
				// Every column name read below must be in the select list built from
				// columnforcategory. getColumnIndex gives -1 for an absent name, and getString
				// then throws. The FOC fields are null when no foc_detail row matched the left
				// join.
				focDetailData.setFocId(focDiscountAllPartyCursor
						.getString(focDiscountAllPartyCursor.getColumnIndex("foc_id")));
				focDetailData.setFreeItemId(focDiscountAllPartyCursor
						.getString(focDiscountAllPartyCursor.getColumnIndex("freeItemId")));
				focDetailData.setFreeItemName(focDiscountAllPartyCursor
						.getString(focDiscountAllPartyCursor.getColumnIndex("name")));
				focDetailData.setFreeItemCode(focDiscountAllPartyCursor
						.getString(focDiscountAllPartyCursor.getColumnIndex("code")));
				focDetailData.setFreeQty(focDiscountAllPartyCursor
						.getString(focDiscountAllPartyCursor.getColumnIndex("free_item_quantity")));

				focDetailDataList.add(focDetailData);
				discountDAO.setFocDetailObjList(focDetailDataList);

				// create object for discount object to store discount related information
				discountDAO.setDiscountAmount(focDiscountAllPartyCursor
						.getString(focDiscountAllPartyCursor
								.getColumnIndex("discount_amount")));
				discountDAO.setDiscountDesc(focDiscountAllPartyCursor
						.getString(focDiscountAllPartyCursor
								.getColumnIndex("discount_desc")));
				discountDAO.setDiscountId(focDiscountAllPartyCursor
						.getString(focDiscountAllPartyCursor
								.getColumnIndex("discount_id")));
				discountDAO.setDiscountPercentage(focDiscountAllPartyCursor
						.getString(focDiscountAllPartyCursor
								.getColumnIndex("discount_percentage")));
				discountDAO.setDiscountType(focDiscountAllPartyCursor
						.getString(focDiscountAllPartyCursor
								.getColumnIndex("discount_type")));
				discountDAO.setExclusiveType(focDiscountAllPartyCursor
						.getString(focDiscountAllPartyCursor
								.getColumnIndex("exclusive")));
				discountDAO.setItemId(focDiscountAllPartyCursor
						.getString(focDiscountAllPartyCursor
								.getColumnIndex("itemid")));
				discountDAO.setItemName(focDiscountAllPartyCursor
						.getString(focDiscountAllPartyCursor
								.getColumnIndex("itemname")));
				discountDAO.setItemCode(focDiscountAllPartyCursor
						.getString(focDiscountAllPartyCursor
								.getColumnIndex("itemcode")));
				discountDAO.setDiscountApplicableOn(focDiscountAllPartyCursor
						.getString(focDiscountAllPartyCursor
								.getColumnIndex("item_type")));
                discountDAO.setMinimumValue(focDiscountAllPartyCursor
                        .getString(focDiscountAllPartyCursor
                                .getColumnIndex("minimum_value")));
                discountDAO.setMode(focDiscountAllPartyCursor
                        .getString(focDiscountAllPartyCursor
                                .getColumnIndex("mode")));
                discountDAO.setIsOpenType(focDiscountAllPartyCursor
                        .getString(focDiscountAllPartyCursor
                                .getColumnIndex("isopen_type")));

                discountDAOList.add(discountDAO);
                String s = "disId = " + discountDAO.getDiscountId() + " mode = " + discountDAO.getMode() + " disType = " + discountDAO.getDiscountType() + " disDesc = " + discountDAO.getDiscountDesc() + " focData :::: " +
                        "FocId = " + focDetailData.getFocId() + " freeitemid = " + focDetailData.getFreeItemId() + " freeitemname = " + focDetailData.getFreeItemName() + " freeItemQty = " + focDetailData.getFreeQty();
                Log.i("Discount *************", s);

			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);

            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }

			throw e;
		} finally {
			// close the opened cursors
			if (focDiscountAllPartyCursor != null
					&& !focDiscountAllPartyCursor.isClosed()) {
				focDiscountAllPartyCursor.close();
			}
            Log.i("DBManager", "getSchemeOnAllParties :: Stop");
        }
		// The list is empty, not null, when no row matched.
		return discountDAOList;
	}

    /**
     * Works like getSchemeOnAllParties, but takes several category ids and always excludes
     * item_type 4. In both branches mode '2' discounts match whatever the category.
     */
    public List<DiscountDAO> getSchemeOnAllPartieskad(String[] categoryIds) throws Exception {
        Log.i("DBManager", "getSchemeOnAllPartieskad :: Start");
        Cursor focDiscountAllPartyCursor = null;
        String sameDate;
        SQLiteDatabase db = null;
        String query;
        String[] queryArgs;
        List<DiscountDAO> discountDAOList = new ArrayList<DiscountDAO>();
        try {
            db = getReadableDatabase();

            // The date filter works as in getSchemeOnAllParties: device time zone, inclusive at
            // both ends.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            sameDate = dateFormat.format(new Date());

            int i;
            // An empty or null array throws here; the catch below logs the failure and rethrows
            // it.
            if (categoryIds[0].equals("0")) {
                // the first entry only marks the list form; the ids follow it
                query = " select "
                        + columnforcategory
                        + " from discount as d left join discount_item as di on d.discount_id = di.discount_id"
                        + " left join ot_item as ot on ot.item_id = di.item_id"
                        + " inner join discount_detail as ddt on ddt.discount_id = d.discount_id"
                        + " left join foc_detail as fd on fd.foc_id = ddt.foc_id"
                        + " left join ot_item as it on it.item_id = fd.free_item_id where "
                        + "d.party_type =  '1'  and (d.item_type =  '1'  or di.category_id in ( ";

                // When "0" comes first, the ids start at index 1, but a lone "0" is used as the
                // only id. For {"0","5","7"} the loop adds one "?," and the tail adds "?)", giving
                // two placeholders bound to {"5","7"}. For {"0"} there is one placeholder, bound
                // to "0".
                int first = categoryIds.length > 1 ? 1 : 0;
                // Emits one "?," for every id except the last, which the next statement closes
                // with "?)". The placeholder count must stay equal to categoryIds.length - first,
                // or binding fails.
                for(i = first; i < categoryIds.length - 1; i++){
                    query = query + "?,";
                }
                // The outer parentheses keep the item_type, category and mode tests in one OR
                // group, so the date, status and item_type != 4 filters apply to every row.
                query = query + "?) or d.mode =  '2' )" +
                        " and '"
                        + sameDate
                        + "' between d.start_date and d.end_date"
                        + " and d.status =  'A'  and d.item_type != 4";
                // Each id here must be non-null, since rawQuery cannot bind a null string
                // argument.
                queryArgs = Arrays.copyOfRange(categoryIds, first, categoryIds.length);

            } else {
                query = " select "
                        + columnforcategory
                        + " from discount as d left join discount_item as di on d.discount_id = di.discount_id"
                        + " left join ot_item as ot on ot.item_id = di.item_id"
                        + " inner join discount_detail as ddt on ddt.discount_id = d.discount_id"
                        + " left join foc_detail as fd on fd.foc_id = ddt.foc_id"
                        + " left join ot_item as it on it.item_id = fd.free_item_id where "
                        + " d.party_type =  '1'  and (d.mode =  '2'  or (d.item_type =  '1'  or di.category_id = ? )) and '"
                        + sameDate
                        + "' between d.start_date and d.end_date and d.status =  'A'  and d.item_type != 4";
                // Only the first id is used in this form, and later entries are ignored. It is
                // already known to be non-null because of the equals test above.
                queryArgs = new String[]{String.valueOf(categoryIds[0])};

            }
            focDiscountAllPartyCursor = db.rawQuery(query, queryArgs);
            Log.d("Cursor Count =**********************", "" + focDiscountAllPartyCursor.getCount());
            while (focDiscountAllPartyCursor.moveToNext()) {
                DiscountDAO discountDAO = new DiscountDAO();
                List<FocDetailData> focDetailDataList = new ArrayList<FocDetailData>();
                FocDetailData focDetailData = new FocDetailData();
                focDetailData.setFocId(focDiscountAllPartyCursor
                        .getString(focDiscountAllPartyCursor.getColumnIndex("foc_id")));
                focDetailData.setFreeItemId(focDiscountAllPartyCursor
                        .getString(focDiscountAllPartyCursor.getColumnIndex("freeItemId")));
                focDetailData.setFreeItemName(focDiscountAllPartyCursor
                        .getString(focDiscountAllPartyCursor.getColumnIndex("name")));
                focDetailData.setFreeItemCode(focDiscountAllPartyCursor
                        .getString(focDiscountAllPartyCursor.getColumnIndex("code")));
                focDetailData.setFreeQty(focDiscountAllPartyCursor
                        .getString(focDiscountAllPartyCursor.getColumnIndex("free_item_quantity")));

                focDetailDataList.add(focDetailData);
                discountDAO.setFocDetailObjList(focDetailDataList);

                // create object for discount object to store discount related information
                discountDAO.setDiscountAmount(focDiscountAllPartyCursor
                        .getString(focDiscountAllPartyCursor
                                .getColumnIndex("discount_amount")));
                discountDAO.setDiscountDesc(focDiscountAllPartyCursor
                        .getString(focDiscountAllPartyCursor
                                .getColumnIndex("discount_desc")));
                discountDAO.setDiscountId(focDiscountAllPartyCursor
                        .getString(focDiscountAllPartyCursor
                                .getColumnIndex("discount_id")));
                discountDAO.setDiscountPercentage(focDiscountAllPartyCursor
                        .getString(focDiscountAllPartyCursor
                                .getColumnIndex("discount_percentage")));
                discountDAO.setDiscountType(focDiscountAllPartyCursor
                        .getString(focDiscountAllPartyCursor
                                .getColumnIndex("discount_type")));
                discountDAO.setExclusiveType(focDiscountAllPartyCursor
                        .getString(focDiscountAllPartyCursor
                                .getColumnIndex("exclusive")));
                discountDAO.setItemId(focDiscountAllPartyCursor
                        .getString(focDiscountAllPartyCursor
                                .getColumnIndex("itemid")));
                discountDAO.setItemName(focDiscountAllPartyCursor
                        .getString(focDiscountAllPartyCursor
                                .getColumnIndex("itemname")));
                discountDAO.setItemCode(focDiscountAllPartyCursor
                        .getString(focDiscountAllPartyCursor
                                .getColumnIndex("itemcode")));
                discountDAO.setDiscountApplicableOn(focDiscountAllPartyCursor
                        .getString(focDiscountAllPartyCursor
                                .getColumnIndex("item_type")));
                discountDAO.setMinimumValue(focDiscountAllPartyCursor
                        .getString(focDiscountAllPartyCursor
                                .getColumnIndex("minimum_value")));
                discountDAO.setMode(focDiscountAllPartyCursor
                        .getString(focDiscountAllPartyCursor
                                .getColumnIndex("mode")));
                discountDAO.setIsOpenType(focDiscountAllPartyCursor
                        .getString(focDiscountAllPartyCursor
                                .getColumnIndex("isopen_type")));

                discountDAOList.add(discountDAO);
                String s = "disId = " + discountDAO.getDiscountId() + " mode = " + discountDAO.getMode() + " disType = " + discountDAO.getDiscountType() + " disDesc = " + discountDAO.getDiscountDesc() + " focData :::: " +
                        "FocId = " + focDetailData.getFocId() + " freeitemid = " + focDetailData.getFreeItemId() + " freeitemname = " + focDetailData.getFreeItemName() + " freeItemQty = " + focDetailData.getFreeQty();
                Log.i("Discount *************", s);

            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }

            throw e;
        } finally {
            // close the opened cursors
            if (focDiscountAllPartyCursor != null
                    && !focDiscountAllPartyCursor.isClosed()) {
                focDiscountAllPartyCursor.close();
            }
            Log.i("DBManager", "getSchemeOnAllPartieskad :: Stop");
        }
        return discountDAOList;
    }
    /**
     * if discount party not ALL PARTIES
     * @param categoryId
     * @param sub_distributor_id
     * @param cityId
     * @param retailerId
     */
	public List<DiscountDAO> getSchemeOnOtherThenAllParties(String categoryId,
															String sub_distributor_id, String cityId, String retailerId)
            throws Exception {
        Log.i("DBManager", "getSchemeOnOtherThenAllParties :: Start");
        Cursor focDiscountNotAllPartyCursor = null;
        String sameDate;
		SQLiteDatabase db = null;
		String query;
        String[] queryArgs;
        List<DiscountDAO> discountDAOList = new ArrayList<DiscountDAO>();
        try {
            db = getReadableDatabase();

            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            sameDate = dateFormat.format(new Date());
            // Only discounts whose party_type is not '1' and that have a discount_party row for
            // the given city, retailer or state are returned.
            if (categoryId.equals("0")) {
                // The inner join on discount_party gives one row per matching party entry. A
                // discount listed for both the city and the retailer therefore comes back twice.
                query = " select "
                        + columnforcategory
                        + " from discount as d left join discount_item as di on di.discount_id = d.discount_id"
                        + " left join ot_item as ot on ot.item_id = di.item_id"
                        + " inner join discount_party as dp on dp.discount_id = d.discount_id"
                        + " inner join discount_detail as ddt on ddt.discount_id = d.discount_id"
                        + " left join foc_detail as fd on fd.foc_id = ddt.foc_id"
                        + " left join ot_item as it on it.item_id = fd.free_item_id where "
                        + "(d.party_type !=  '1'  ) "
                        + " and (dp.city_id = ? or dp.retailer_id = ? or dp.state_id = ?) and '" + sameDate
                        + "' between d.start_date and d.end_date and d.status =  'A' ";
                // Arguments follow placeholder order: city, retailer, then state, so
                // sub_distributor_id is the value compared with dp.state_id. String.valueOf turns
                // a null id into the text "null", which avoids a null bind argument but then
                // matches only a stored "null" text.
                queryArgs = new String[]{String.valueOf(cityId), String.valueOf(retailerId),
                        String.valueOf(sub_distributor_id)};

            } else {
                query = " select "
                        + columnforcategory
                        + " from discount as d left join discount_item as di on di.discount_id = d.discount_id"
                        + " left join ot_item as ot on ot.item_id = di.item_id"
                        + " inner join discount_party as dp on dp.discount_id = d.discount_id"
                        + " inner join discount_detail as ddt on ddt.discount_id = d.discount_id"
                        + " left join foc_detail as fd on fd.foc_id = ddt.foc_id"
                        + " left join ot_item as it on it.item_id = fd.free_item_id where"
                        + " (d.party_type !=  '1'  )"
                        + " and (( d.item_type =  '1'  or di.category_id = ? ) or d.mode =  '2'  ) "
                        + " and (dp.city_id = ? or "
                        + "dp.retailer_id = ? or dp.state_id = ?) and '" + sameDate

                        + "' between d.start_date and d.end_date and d.status =  'A' ";
                // The order is the same, with categoryId first for di.category_id. It needs no
                // String.valueOf because the equals test above has already rejected null.
                queryArgs = new String[]{categoryId, String.valueOf(cityId), String.valueOf(retailerId),
                        String.valueOf(sub_distributor_id)};

            }
            // Date and status filters match the all-party queries, so only active schemes in range
            // are returned.
            focDiscountNotAllPartyCursor = db.rawQuery(query,
                    queryArgs);
            Log.d("Cursor Count =**********************", "" + focDiscountNotAllPartyCursor.getCount());
            while (focDiscountNotAllPartyCursor.moveToNext()) {
                DiscountDAO discountDAO = new DiscountDAO();
                List<FocDetailData> focDetailDataList = new ArrayList<FocDetailData>();
                FocDetailData focDetailData = new FocDetailData();
                focDetailData.setFocId(focDiscountNotAllPartyCursor
                        .getString(focDiscountNotAllPartyCursor.getColumnIndex("foc_id")));
                focDetailData.setFreeItemId(focDiscountNotAllPartyCursor
                        .getString(focDiscountNotAllPartyCursor.getColumnIndex("freeItemId")));
                focDetailData.setFreeItemName(focDiscountNotAllPartyCursor
                        .getString(focDiscountNotAllPartyCursor.getColumnIndex("name")));
                focDetailData.setFreeItemCode(focDiscountNotAllPartyCursor
                        .getString(focDiscountNotAllPartyCursor.getColumnIndex("code")));
                focDetailData.setFreeQty(focDiscountNotAllPartyCursor
                        .getString(focDiscountNotAllPartyCursor.getColumnIndex("free_item_quantity")));

                focDetailDataList.add(focDetailData);
                discountDAO.setFocDetailObjList(focDetailDataList);

                // create object for discount object to store discount related information
                discountDAO.setDiscountAmount(focDiscountNotAllPartyCursor
                        .getString(focDiscountNotAllPartyCursor
                                .getColumnIndex("discount_amount")));
                discountDAO.setDiscountDesc(focDiscountNotAllPartyCursor
                        .getString(focDiscountNotAllPartyCursor
                                .getColumnIndex("discount_desc")));
                discountDAO.setDiscountId(focDiscountNotAllPartyCursor
                        .getString(focDiscountNotAllPartyCursor
                                .getColumnIndex("discount_id")));
                discountDAO.setDiscountPercentage(focDiscountNotAllPartyCursor
                        .getString(focDiscountNotAllPartyCursor
                                .getColumnIndex("discount_percentage")));
                discountDAO.setDiscountType(focDiscountNotAllPartyCursor
                        .getString(focDiscountNotAllPartyCursor
                                .getColumnIndex("discount_type")));
                discountDAO.setExclusiveType(focDiscountNotAllPartyCursor
                        .getString(focDiscountNotAllPartyCursor
                                .getColumnIndex("exclusive")));
                discountDAO.setItemId(focDiscountNotAllPartyCursor
                        .getString(focDiscountNotAllPartyCursor
                                .getColumnIndex("itemid")));
                discountDAO.setItemName(focDiscountNotAllPartyCursor
                        .getString(focDiscountNotAllPartyCursor
                                .getColumnIndex("itemname")));
                discountDAO.setItemCode(focDiscountNotAllPartyCursor
                        .getString(focDiscountNotAllPartyCursor
                                .getColumnIndex("itemcode")));
                discountDAO.setDiscountApplicableOn(focDiscountNotAllPartyCursor
                        .getString(focDiscountNotAllPartyCursor
                                .getColumnIndex("item_type")));
                discountDAO.setMinimumValue(focDiscountNotAllPartyCursor
                        .getString(focDiscountNotAllPartyCursor
                                .getColumnIndex("minimum_value")));
                discountDAO.setMode(focDiscountNotAllPartyCursor
                        .getString(focDiscountNotAllPartyCursor
                                .getColumnIndex("mode")));
                discountDAO.setIsOpenType(focDiscountNotAllPartyCursor
                        .getString(focDiscountNotAllPartyCursor
                                .getColumnIndex("isopen_type")));

                discountDAOList.add(discountDAO);

                String s = "disId = " + discountDAO.getDiscountId() + " mode = " + discountDAO.getMode() + " disType = " + discountDAO.getDiscountType() + " disDesc = " + discountDAO.getDiscountDesc() + " focData :::: " +
                        "FocId = " + focDetailData.getFocId() + " freeitemid = " + focDetailData.getFreeItemId() + " freeitemname = " + focDetailData.getFreeItemName() + " freeItemQty = " + focDetailData.getFreeQty();
                Log.i("Discount =========", s);

            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }

            throw e;
        } finally {
            // close the opened cursors
            if (focDiscountNotAllPartyCursor != null
                    && !focDiscountNotAllPartyCursor.isClosed()) {
                focDiscountNotAllPartyCursor.close();
            }
            Log.i("DBManager", "getSchemeOnOtherThenAllParties :: Stop");
        }
        return discountDAOList;
    }

}
