package com.fennevex.pernodricard.data;

import android.content.Context;

import com.fennevex.pernodricard.application.SoloApplication;

/**
 * The older screens' handle on the app's database. The database itself is DBManager's: this
 * handle opens the one shared DBManager instance, so both see the same tables.
 */
public class DBHandler_old {

	private final DBManager dbManager;

	public DBHandler_old(Context context) {
		dbManager = DBManager.getInstance((SoloApplication) context.getApplicationContext());
	}
}
