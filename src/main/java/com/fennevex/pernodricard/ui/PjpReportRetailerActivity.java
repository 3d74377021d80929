package com.fennevex.pernodricard.ui;

import android.view.View;

import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.data.DBManager;

import java.util.List;

/**
 * The retailers planned in the PJP for the date picked in PJPReportActivity, in the route mode
 * of RouteRetailer. As a report it offers no ordering, collection or return.
 */
public class PjpReportRetailerActivity extends RouteRetailer {

	@Override
	String getHeaderText() {
		return "PJP Customer";
	}

	@Override
	String getNoRetailerMessage() {
		return "PJP Customer Not Available";
	}

	/**
	 * The retailers planned for app's PJP report date.
	 */
	@Override
	List<RetailerBean> getMarketVisitRetailerList(DBManager dbManager) {
		return dbManager.getRetailerListByAssignedDate(app.getPjpReportSelectedDate());
	}

	@Override
	void setRouteButtonVisibility() {
		takeOrder.setVisibility(View.GONE);
		noOrder.setVisibility(View.GONE);
		OrderHistory.setVisibility(View.GONE);
		showOnMap.setVisibility(View.GONE);
		openingStock.setVisibility(View.GONE);
		paymentCollection.setVisibility(View.GONE);
		salesRetrun.setVisibility(View.GONE);
	}
}
