package com.fennevex.pernodricard.data;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.DistributorOrderDetailsBean;
import com.fennevex.pernodricard.dao.OrderOfParticularCategoryBean;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
*
* To manage DataBase transaction
* 
*/
public class DBManager extends SQLiteOpenHelper {

	/**
	 * Builds one bean per item from ot_current_order_transaction_temp, with its color rows and the
	 * data of one scheme row. When isAllItem is true, categoryId is ignored and every row is read.
	 * The result is never null. On an exception the error is logged and the beans built so far are
	 * returned.
	 */
	public List<OrderOfParticularCategoryBean> getOrderListByCategoryId(String categoryId, boolean isAllItem) {

			Log.i("DBManager", "getOrderListByCategoryId :: Start");
			SQLiteDatabase myDataBase = null;
			Cursor curItem = null;
			Cursor cursor = null;
			List<OrderOfParticularCategoryBean> objectList = null;
			objectList = new ArrayList<OrderOfParticularCategoryBean>();

			try {

				myDataBase = this.getWritableDatabase();

				if (isAllItem) {
					cursor = myDataBase.rawQuery("select * from ot_current_order_transaction_temp", null);
				} else {
					cursor = myDataBase.rawQuery("select * from ot_current_order_transaction_temp where category_id=?",
							new String[] { categoryId });
				}

				// This starting value means a first row whose item_id is "0" is skipped and never
				// builds a bean.
				String itemId = "0";

				OrderOfParticularCategoryBean object = null;
				List<OrderOfParticularCategoryBean.Color> colorList = null;

				// rows of the same item follow each other; only the first row of each item builds a bean
				while (cursor.moveToNext()) {

					if ((itemId.equals(cursor.getString(cursor.getColumnIndex("item_id"))))) {
						continue;
					} else {
						object = new OrderOfParticularCategoryBean();
						colorList = new ArrayList<OrderOfParticularCategoryBean.Color>();

						object.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
						object.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
						object.setItemName(cursor.getString(cursor.getColumnIndex("item_name")));
						object.setItemCode(cursor.getString(cursor.getColumnIndex("item_code")));
						object.setItemQuantity(cursor.getString(cursor.getColumnIndex("total_quantity")));
						object.setItemPrice(cursor.getString(cursor.getColumnIndex("price")));
						object.setItemTotalPrice(cursor.getString(cursor.getColumnIndex("total_price")));
						object.setItemColorType(cursor.getInt(cursor.getColumnIndex("color_type")));
						object.setItemType(cursor.getInt(cursor.getColumnIndex("type")));
						object.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));

						itemId = cursor.getString(cursor.getColumnIndex("item_id"));

						// The per-item query filters only on item_id, so the colors and scheme
						// data can come from rows of any category or distributor in the temp
						// table, not just those matched by the outer query.
						curItem = myDataBase.rawQuery("select * from ot_current_order_transaction_temp where item_id=?"
								+ " order by type", new String[] { itemId });
						// type 1 rows are colors; the first other row carries the scheme and discount data
						while (curItem.moveToNext()) {
							// Rows are sorted by type and compared as text to "1". Every non-color
							// row ends the scan through the break, so any row sorted after the
							// first non-color row is never read.
							if (curItem.getString(curItem.getColumnIndex("type")).equals(String.valueOf(1))) {
								OrderOfParticularCategoryBean.Color color = new OrderOfParticularCategoryBean.Color();
								color.setColorId(curItem.getString(curItem.getColumnIndex("color_id")));
								color.setColorCode(curItem.getString(curItem.getColumnIndex("color_code")));
								color.setColorQuantity(curItem.getString(curItem.getColumnIndex("color_quantity")));
								color.setColorWiseTotalPrice(curItem.getString(curItem.getColumnIndex("color_wise_total_price")));
								colorList.add(color);
							} else {
								object.setUserSchemeDesc(curItem.getString(curItem.getColumnIndex("user_scheme_desc")));
								object.setFreeItemId(curItem.getString(curItem.getColumnIndex("free_item_id")));
								// For the scheme row, the free item's name and code are read from
								// that row's item_name and item_code columns.
								object.setFreeItemName(curItem.getString(curItem.getColumnIndex("item_name")));
								object.setFreeItemCode(curItem.getString(curItem.getColumnIndex("item_code")));
								object.setFreeItemTotalQuantity(curItem.getString(curItem.getColumnIndex("total_free_quantity")));
								object.setDiscountId(curItem.getString(curItem.getColumnIndex("discount_id")));
								object.setDiscountAmount(curItem.getString(curItem.getColumnIndex("discount_amount")));
								object.setDiscountDesc(curItem.getString(curItem.getColumnIndex("discount_desc")));
								object.setDiscountPercentage(curItem.getString(curItem.getColumnIndex("discount_percentage")));
								object.setDiscountType(curItem.getInt(curItem.getColumnIndex("discount_type")));
								object.setTotalDiscountAmount(curItem.getString(curItem.getColumnIndex("total_discount_amount")));
								object.setDiscountExNonExType(curItem.getString(curItem.getColumnIndex("exclusive_non_exclusive_type")));
								break;
							}

						}
						// The list is empty when the item has no type 1 rows.
						object.setColor(colorList);	
	
						objectList.add(object);
					}
				}

			} catch (Exception se) {
				// The exception is not rethrown, so callers cannot tell a failed read from a short
				// result.
				se.printStackTrace();
				Log.printStackTrack(se);
				if (myDataBase != null) {
					Log.i("DBManager", "isDbLockedByCurrentThread()::" + myDataBase.isDbLockedByCurrentThread());
					Log.i("DBManager", "isDbLockedByCurrentThread()::" + myDataBase.isDbLockedByCurrentThread());
					Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
				}
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (curItem != null && !curItem.isClosed()) {
					curItem.close();
				}
				Log.i("DBManager", "getOrderListByCategoryId :: Stop");
			}
		return objectList;

	}

	/**
	 * Same shape as getOrderListByCategoryId, but the outer rows are those of one distributor.
	 */
	public List<OrderOfParticularCategoryBean> getOrderListByDistributorId(String distributorId) {

			Log.i("DBManager", "getOrderListByDistributorId :: Start");
			SQLiteDatabase myDataBase = null;
			Cursor curItem = null;
			Cursor cursor = null;
			List<OrderOfParticularCategoryBean> objectList = null;
			objectList = new ArrayList<OrderOfParticularCategoryBean>();

			try {

				myDataBase = this.getReadableDatabase();

				cursor = myDataBase.rawQuery("select * from ot_current_order_transaction_temp where distributor_id=?",
						new String[] { distributorId });

				String itemId = "0";

				OrderOfParticularCategoryBean object = null;
				List<OrderOfParticularCategoryBean.Color> colorList = null;

				// rows of the same item follow each other; only the first row of each item builds a bean
				while (cursor.moveToNext()) {

					if ((itemId.equals(cursor.getString(cursor.getColumnIndex("item_id"))))) {
						continue;
					} else {
						object = new OrderOfParticularCategoryBean();
						colorList = new ArrayList<OrderOfParticularCategoryBean.Color>();

						object.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
						object.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
						object.setItemName(cursor.getString(cursor.getColumnIndex("item_name")));
						object.setItemCode(cursor.getString(cursor.getColumnIndex("item_code")));
						object.setItemQuantity(cursor.getString(cursor.getColumnIndex("total_quantity")));
						object.setItemPrice(cursor.getString(cursor.getColumnIndex("price")));
						object.setItemTotalPrice(cursor.getString(cursor.getColumnIndex("total_price")));
						object.setItemColorType(cursor.getInt(cursor.getColumnIndex("color_type")));
						object.setItemType(cursor.getInt(cursor.getColumnIndex("type")));
						object.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));

						itemId = cursor.getString(cursor.getColumnIndex("item_id"));

						curItem = myDataBase.rawQuery("select * from ot_current_order_transaction_temp where item_id=?"
								+ " order by type", new String[] { itemId });
						// type 1 rows are colors; the first other row carries the scheme and discount data
						while (curItem.moveToNext()) {
							if (curItem.getString(curItem.getColumnIndex("type")).equals(String.valueOf(1))) {
								OrderOfParticularCategoryBean.Color color = new OrderOfParticularCategoryBean.Color();
								color.setColorId(curItem.getString(curItem.getColumnIndex("color_id")));
								color.setColorCode(curItem.getString(curItem.getColumnIndex("color_code")));
								color.setColorQuantity(curItem.getString(curItem.getColumnIndex("color_quantity")));
								color.setColorWiseTotalPrice(curItem.getString(curItem.getColumnIndex("color_wise_total_price")));
								colorList.add(color);
							} else {
								object.setUserSchemeDesc(curItem.getString(curItem.getColumnIndex("user_scheme_desc")));
								object.setFreeItemId(curItem.getString(curItem.getColumnIndex("free_item_id")));
								object.setFreeItemName(curItem.getString(curItem.getColumnIndex("item_name")));
								object.setFreeItemCode(curItem.getString(curItem.getColumnIndex("item_code")));
								object.setFreeItemTotalQuantity(curItem.getString(curItem.getColumnIndex("total_free_quantity")));
								object.setDiscountId(curItem.getString(curItem.getColumnIndex("discount_id")));
								object.setDiscountAmount(curItem.getString(curItem.getColumnIndex("discount_amount")));
								object.setDiscountDesc(curItem.getString(curItem.getColumnIndex("discount_desc")));
								object.setDiscountPercentage(curItem.getString(curItem.getColumnIndex("discount_percentage")));
								object.setDiscountType(curItem.getInt(curItem.getColumnIndex("discount_type")));
								object.setTotalDiscountAmount(curItem.getString(curItem.getColumnIndex("total_discount_amount")));
								object.setDiscountExNonExType(curItem.getString(curItem.getColumnIndex("exclusive_non_exclusive_type")));
								break;
							}

						}
						object.setColor(colorList);	
	
						objectList.add(object);
					}
				}

			} catch (Exception se) {
				se.printStackTrace();
				Log.printStackTrack(se);
				if (myDataBase != null) {
					Log.i("DBManager", "isDbLockedByCurrentThread()::" + myDataBase.isDbLockedByCurrentThread());
					Log.i("DBManager", "isDbLockedByCurrentThread()::" + myDataBase.isDbLockedByCurrentThread());
					Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
				}
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (curItem != null && !curItem.isClosed()) {
					curItem.close();
				}
				Log.i("DBManager", "getOrderListByDistributorId :: Stop");
			}
		return objectList;

	}

	/**
	 * Builds one bean per item of an order from ot_order_details_history. Item name and code come
	 * from ot_item through a left join, so they are null when the item is not in ot_item. The
	 * result is never null, and on an exception the beans built so far are returned.
	 */
	public List<DistributorOrderDetailsBean> getOrderListByOrderId(String orderId) {
		
		Log.i("DBManager", "getOrderListByOrderId(String) :: Start");
		SQLiteDatabase db = null;
		Cursor cur = null;
		Cursor curItem = null;

		List<DistributorOrderDetailsBean> objectList = new ArrayList<DistributorOrderDetailsBean>();

		try {

			db = this.getReadableDatabase();
			cur = db.rawQuery("select od.*, itm.name ,itm.code from ot_order_details_history as od"
					+ " left join ot_item as itm on od.item_id = itm.item_id"
					+ " where od.details_server_order_id = ?", new String[] { orderId });
			
			DatabaseUtils.dumpCursorToString(cur);
			String itemId = "0";

			DistributorOrderDetailsBean object = null;
			List<DistributorOrderDetailsBean.Color> colorList = null;
			DistributorOrderDetailsBean.Color color = null;
			// rows of the same item follow each other; only the first row of each item builds a bean
			while (cur.moveToNext()) {
				if ((itemId.equals(cur.getString(cur.getColumnIndex("item_id"))))) {
					continue;
				} else {
					object = new DistributorOrderDetailsBean();
					colorList = new ArrayList<DistributorOrderDetailsBean.Color>();

					object.setItemId(cur.getString(cur.getColumnIndex("item_id")));
					object.setItemName(cur.getString(cur.getColumnIndex("name")));
					object.setItemCode(cur.getString(cur.getColumnIndex("code")));
					object.setItemPrice(cur.getString(cur.getColumnIndex("price")));
					object.setItemColorType(cur.getInt(cur.getColumnIndex("color_type")));
					object.setItemType(cur.getInt(cur.getColumnIndex("type")));
					object.setStatus(cur.getString(cur.getColumnIndex("status")));

					itemId = cur.getString(cur.getColumnIndex("item_id"));

					// Unlike the temp-table methods, this per-item query is limited to the same
					// order id, so colors and scheme data come only from this order.
					curItem = db.rawQuery("select od.*, itm.name ,itm.code ,itcm.color_code from ot_order_details_history as od"
							+ " left join ot_item as itm on od.item_id = itm.item_id"
							+ " left join ot_item_color_master as itcm on od.color_id = itcm.color_id"
							+ " where od.item_id=?"
							+ " and od.details_server_order_id = ? order by od.type", new String[] { itemId, orderId });
					
				DatabaseUtils.dumpCursorToString(curItem);
					// type 1 rows are colors; the first other row carries the scheme and discount data
					while (curItem.moveToNext()) {
						if (curItem.getString(curItem.getColumnIndex("type")).equals(String.valueOf(1))) {
							color = new DistributorOrderDetailsBean.Color();
							color.setColorId(curItem.getString(curItem.getColumnIndex("color_id")));
							color.setColorCode(curItem.getString(curItem.getColumnIndex("color_code")));
							// In the history table, color quantities and totals live in the plain
							// quantity and total columns, next to their accepted counterparts.
							color.setColorQuantity(curItem.getString(curItem.getColumnIndex("quantity")));
							color.setColorQuantityAccepted(curItem.getString(curItem.getColumnIndex("acceptedQty")));
							color.setColorWiseTotalPrice(curItem.getString(curItem.getColumnIndex("total")));
							color.setColorWiseTotalPriceAccepted(curItem.getString(curItem.getColumnIndex("acceptedTotal")));
							color.setServerOrderDetailsId(curItem.getString(curItem.getColumnIndex("order_server_details_id")));
							colorList.add(color);
						}  else {
							object.setUserSchemeDesc(curItem.getString(curItem.getColumnIndex("user_scheme_desc")));
							object.setFreeItemId(curItem.getString(curItem.getColumnIndex("free_item_id")));
							// An empty free_item_id means there is no free item. In that case the
							// free item name and code are left unset rather than looked up.
							if(!object.getFreeItemId().equals("")){
								// The free item's name and code come from ot_item, because the
								// joined name and code on this row belong to the ordered item.
								Cursor freeItemCursor=db.rawQuery("select name,code from ot_item where item_id=?", new String[] { object.getFreeItemId() });
								if(freeItemCursor.moveToNext()){
									object.setFreeItemName(freeItemCursor.getString(freeItemCursor.getColumnIndex("name")));
									object.setFreeItemCode(freeItemCursor.getString(freeItemCursor.getColumnIndex("code")));
								}
								if(freeItemCursor!=null && !freeItemCursor.isClosed()){
									freeItemCursor.close();
								}
							}
							object.setFreeItemTotalQuantity(curItem.getString(curItem.getColumnIndex("total_free_quantity")));
							object.setDiscountId(curItem.getString(curItem.getColumnIndex("discount_id")));
							object.setDiscountAmount(curItem.getString(curItem.getColumnIndex("discount_amount")));
							// The total discount amount is taken from the acceptedTotal column of
							// the scheme row, not from a separate discount total column.
							object.setTotalDiscountAmount(curItem.getString(curItem.getColumnIndex("acceptedTotal")));
							object.setDiscountDesc(curItem.getString(curItem.getColumnIndex("discount_desc")));
							object.setDiscountPercentage(curItem.getString(curItem.getColumnIndex("discount_percentage")));
							object.setDiscountType(curItem.getInt(curItem.getColumnIndex("discount_type")));
							object.setServerOrderDetailsId(curItem.getString(curItem.getColumnIndex("order_server_details_id")));
							// A status of "1" on the scheme row is stored as discount status "4".
							// Any other status is copied unchanged.
							if(curItem.getString(curItem.getColumnIndex("status")).equals("1")){
								object.setDiscountStatus("4");
							} else {
								object.setDiscountStatus(curItem.getString(curItem.getColumnIndex("status")));
							}
							
							break;
						}
					}
					object.setColor(colorList);
					objectList.add(object);
				}
			}

		} catch (Exception se) {
			se.printStackTrace();
			Log.printStackTrack(se);
			if(db!=null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
			if (curItem != null && !curItem.isClosed()) {
				curItem.close();
			}
			Log.i("DBManager", "getOrderListByOrderId(String) :: Stop");
		}
		return objectList;
	}

}
