package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.pernodricard.log.Log;

public class DBManager extends SQLiteOpenHelper {

	public void deleteAllQrCodeDetail() throws Exception {
		Log.i("DBManager", "deleteAllQrCodeDetail :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			// A null where clause deletes every row.
			db.delete("tbl_qr_code_detail", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			// Rethrown after logging, so callers see the failure, unlike the update method.
			throw e;
		} finally {
			Log.i("DBManager", "deleteAllQrCodeDetail :: Stop");
		}
	}

	public void UpdateQrCodeInstaaledByQrcodeAndPoNumber(String qrCode,String _20_digit) {
		Log.i("DBManager", "UpdateQrCodeInstaaledByQrcodeAndPoNumber :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("qr_used", "Yes");
			// Only rows matching both qr_code and po_number are marked; zero matches is not an
			// error.
			db.update("tbl_qr_code_detail", values, "qr_code=? and po_number=?", new String[] { qrCode,_20_digit });

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (db != null) {
				// Ending without setTransactionSuccessful rolls back, so a failed update leaves
				// qr_used unchanged; the error is logged, not thrown.
				db.endTransaction();
			}
			Log.i("DBManager", "UpdateQrCodeInstaaledByQrcodeAndPoNumber :: Stop");
		}
	}
}
