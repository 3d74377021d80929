package com.fennevex.pernodricard.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.adapter.GsbBoardAdapter;
import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.utility.MyLocation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The market visit screen, under the name the rest of the app opens: PjpDeviationActivity (the
 * route retailer screen) with the route's own retailers and the order buttons in route mode
 * ("1"). Adhoc ("2") and add-new-retailer ("3") modes are PjpDeviationActivity's. The statics the
 * visit screens reach through RouteRetailer (getInstance, isScreenIsLarge,
 * isBackPressedCalledFromParentCategoryList and the extra keys) are PjpDeviationActivity's.
 * The details of a tapped customer list its glow sign boards; a board not yet installed opens
 * GSBInstallation.
 */
public class RouteRetailer extends PjpDeviationActivity {

	static final int GSB_INSTALLATION_REQUESTCODE = 10003;

	ListView gsbBoardList;
	List<RetailerBean> gsbBoards;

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
		gsbBoardList = (ListView) findViewById(R.id.gsb_board_list);
		gsbBoardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				installGsbBoard(gsbBoards.get(position));
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Back from an installation, the saved board shows its check mark.
		if (requestCode == GSB_INSTALLATION_REQUESTCODE) {
			showGsbBoards();
		}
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
		showGsbBoards();
		if (isLayoutSmall) {
			setLayoutVisibility(2);
		}
	}

	/**
	 * The boards of the current customer: ot_retailers holds one row per board (RetailerHandler's
	 * POMaster rows, with PO number, brand, board size and type). A retailer added on the device
	 * has a row with no board and no installed flag, which GsbBoardAdapter can't show: it lists
	 * none.
	 */
	void showGsbBoards() {
		String retailerId = retailerDetailsClicked.getRetailerId();
		gsbBoards = db.getAllGSBBoardInstalledByRetailerId(retailerId).contains(null)
				? new ArrayList<RetailerBean>() : db.getAllGsbBoardByRetailerId(retailerId);
		gsbBoardList.setAdapter(new GsbBoardAdapter(this, R.layout.gsb_board_list_item, gsbBoards));
	}

	/**
	 * A board not yet installed becomes the app's PO number, brand and board, which
	 * GSBInstallation, its steps and its upload read; the GSB location starts as the GSB button
	 * starts it, and GSBInstallation opens.
	 */
	void installGsbBoard(RetailerBean board) {
		if (board.getIsBrandInstalled().equals("Yes")) {
			return;
		}
		app.setPoNumber(board.getPoNumber());
		app.setBrandId(board.getBrandId());
		app.setBrandName(board.getBrandName());
		app.setBoardSize(board.getBoardSize());
		app.setBoardSizeId(board.getBoardSizeId());
		app.setBoardType(board.getBoardType());
		app.setBoardTypeId(board.getBoardTypeId());
		MyLocation loc = new MyLocation();
		app.setGsbOrderLocation(loc);
		if (loc.startFindingLocation(RouteRetailer.this)) {
			startActivityForResult(new Intent(RouteRetailer.this, GSBInstallation.class), GSB_INSTALLATION_REQUESTCODE);
		} else {
			dialogNoProvider();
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
