package com.fennevex.pernodricard.ui;

import android.os.Bundle;
import android.view.View;

import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.data.DBManager;

import java.util.List;

/**
 * The MGB customer list that Dashboard opens for MIR: every acknowledged retailer, whoever added
 * it, in the adhoc mode of RouteRetailer, with the MIR button in place of the visit activities.
 */
public class MirRetailerActivity extends RouteRetailer {

	/**
	 * The key under which Dashboard passes the list mode ("2", adhoc).
	 */
	public static final String TYPE_MGB_CUSTOMER = "TYPE_MGB_CUSTOMER";

	/**
	 * Hands Dashboard's mode on under the key the list reads it from.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String type = getIntent().getStringExtra(TYPE_MGB_CUSTOMER);
		if (type != null) {
			getIntent().putExtra(TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER, type);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	String getHeaderText() {
		return "MGB Customer";
	}

	@Override
	List<RetailerBean> getAdhocRetailerList(DBManager dbManager) {
		return dbManager.getMIRRetailerListForShow();
	}

	@Override
	protected void loadAndRefreshRetailerList() {
		super.loadAndRefreshRetailerList();
		gsbBtn.setVisibility(View.GONE);
		speedRailBtn.setVisibility(View.INVISIBLE);
		availabilityBtn.setVisibility(View.INVISIBLE);
		competitorActivityBtn.setVisibility(View.INVISIBLE);
		visit_history.setVisibility(View.INVISIBLE);
		visibilityBtn.setVisibility(View.INVISIBLE);
		no_activity.setVisibility(View.GONE);
		campaignBtn.setVisibility(View.GONE);
		mirBtn.setVisibility(View.VISIBLE);
	}
}
