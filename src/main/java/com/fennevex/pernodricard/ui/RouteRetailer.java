package com.fennevex.pernodricard.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.data.DBManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * The market visit screen, under the name the rest of the app opens: PjpDeviationActivity (the
 * route retailer screen) with the route's own retailers and the order buttons in route mode
 * ("1"). Adhoc ("2") and add-new-retailer ("3") modes are PjpDeviationActivity's. The statics the
 * visit screens reach through RouteRetailer (getInstance, isScreenIsLarge,
 * isBackPressedCalledFromParentCategoryList and the extra keys) are PjpDeviationActivity's.
 */
public class RouteRetailer extends PjpDeviationActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		txt_header.setText(getHeaderText());
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectRetailer(position);
			}
		});
	}

	/**
	 * A tapped customer becomes the current retailer and its details open (on a phone, in place
	 * of the list). mRetailerList is the adapter's own list, so the position indexes it.
	 */
	void selectRetailer(int position) {
		app.setSelectedRetailerPosition(position);
		retailerDetailsClicked = mRetailerList.get(position);
		app.setRetailerDetailsClicked(retailerDetailsClicked);
		mRetailersListAdatper.setSelectedPosition(position);
		updateRetailerDetailsView(retailerDetailsClicked);
		if (isLayoutSmall) {
			setLayoutVisibility(2);
		}
	}

	/**
	 * The header text; the retailer screens built on this one give their own.
	 */
	String getHeaderText() {
		return "Market Visit";
	}

	/**
	 * The route mode list, read on the worker thread: today's unplanned customers when
	 * CustomerVisitType chose "Unplanned", else the retailers of the route picked in
	 * RouteActivity, else the customers planned for today in the PJP.
	 */
	@Override
	List<RetailerBean> getMarketVisitRetailerList(DBManager dbManager) {
		if (UNPLANNED_CUSTOMER.equals(customerVisitType)) {
			return dbManager.getRetailerListByUnplannedVisitType(UNPLANNED_CUSTOMER);
		}
		if (routeId != null && !routeId.equals("")) {
			return dbManager.getRetailerListByRouteIdForShow(routeId);
		}
		return dbManager.getRetailerListByAssignedDate(new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()));
	}

	@Override
	String getNoRetailerMessage() {
		return "Customer Not Available";
	}

	/**
	 * PjpDeviationActivity, a report, hides the order buttons when it is opened in route mode;
	 * on the market visit they follow screen configuration 10002, whichever way the mode came.
	 */
	@Override
	protected void loadAndRefreshRetailerList() {
		super.loadAndRefreshRetailerList();
		if (ROUTE_ORDER.equals(app.getTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder())) {
			setRouteButtonVisibility();
		}
	}

	/**
	 * Route mode order buttons, from screen configuration 10002.
	 */
	void setRouteButtonVisibility() {
		takeOrder.setVisibility(parameters.get("40") ? View.VISIBLE : View.GONE);
		noOrder.setVisibility(parameters.get("41") ? View.VISIBLE : View.GONE);
		OrderHistory.setVisibility(parameters.get("42") ? View.VISIBLE : View.GONE);
		showOnMap.setVisibility(parameters.get("43") ? View.VISIBLE : View.GONE);
		openingStock.setVisibility(parameters.get("44") ? View.VISIBLE : View.GONE);
		paymentCollection.setVisibility(parameters.get("33") ? View.VISIBLE : View.GONE);
		salesRetrun.setVisibility(parameters.get("35") ? View.VISIBLE : View.GONE);
	}
}
