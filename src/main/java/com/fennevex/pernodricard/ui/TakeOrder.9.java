package com.fennevex.pernodricard.ui;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CategoryBean;
import com.fennevex.pernodricard.dao.ComboSchemeBean;
import com.fennevex.pernodricard.dao.DistributorCategoryBean;
import com.fennevex.pernodricard.dao.DistributorMasterBean;
import com.fennevex.pernodricard.dao.DistributorMasterCategoryBean;
import com.fennevex.pernodricard.dao.DistributorRetailerCategoryBean;
import com.fennevex.pernodricard.dao.InvoiceSchemeBean;
import com.fennevex.pernodricard.dao.OrderOfParticularCategoryBean;
import com.fennevex.pernodricard.dao.StockBean;
import com.fennevex.pernodricard.dao.SubCategoryBean;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.utility.ProjectUtil;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class TakeOrder extends Activity {

	SoloApplication app;
	Connection con;
	/**
	 * The pattern "##.00" always keeps two decimals but no leading zero, so 1.80000000000001 gives
	 * "1.80" and 0.5 gives ".50".
	 */
	DecimalFormat decimalFormatter;//for formatting 1.80000000000001 into 1.80
	String salesmanId, retailerId, selectedItemName, selectedItemCode,
	 cityId, stateId, retailerName, selectedDistributorId,
			 selectedPrice, selectedTotalPrice;

	List<CategoryBean> mCategoryList = null;
	List<SubCategoryBean> mSubCategoryList = null;
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	List<DistributorMasterCategoryBean> mDistributorMasterCategoryListOfParticularCategory = null;
	List<DistributorRetailerCategoryBean> mDefaultDistributorCategoryList = null;
	List<DistributorMasterBean> mDistributorMasterList = null;
	List<DistributorCategoryBean> mDistributorCategory = null;

	String selectedDistributorIdForAllCategory = "";
	String selectedCategoryId = "";
	String selecteditemId = null;
	String retailerDistributorId = "";
	String checkId = "";
	String checkId1 = "";
	List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend = null;
	

	List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;
	 

	int colorType = 2;
	List<StockBean> mSelectedItemStockList = null;
	String[] itemId, itemCode, itemName, itemPrice, categoryId, itemObjectNumber;
	String selectedObjectNumberOfSubCategory;
	boolean checkForAllCategory;
	int totalColorOfParticularItem;
	boolean confirmOrderScreenShouldOpen = true;

	HashMap<String, Boolean> configurableParameters = new LinkedHashMap<String, Boolean>();
	boolean isOpenOrder = false;

	/**
	 * @description a boolean flag for stock management
	 */
	private boolean _isStockApplicable = false;

	DBManager db = null;
	Button btnConfirmAndSend, btnSchemes;
	LinearLayout mainLayout;
	TextView txtRetailerName, txtTotalInvoiceAmount;
	Spinner spinnerChangeDistributor;
	AutoCompleteTextView inputItemCode, inputItemName;
	Button inputBtnColor;
	TextView inputPrice;
	Button inputBtnAdd;
	EditText inputItemQty;

	ListView listviewCategory, OrderCategoryList;

	int mSelectedDistributorForConfirmDialog = 0;
	List<HashMap<String, String>> hashMapSelectedColorList;

	/**
	 * Here we are loading the views first base on the screen size
	 */
	protected void initView(Bundle savedInstanceState) {
		// Small and normal screens are locked to portrait and get the vertical, hide-and-show
		// layout; large and larger screens are locked to landscape.
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.take_order);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			layoutRegisterForHideAndShow();
			setLayoout(LinearLayout.VERTICAL);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.take_order);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			layoutRegisterForHideAndShow();
			setLayoout(LinearLayout.VERTICAL);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.take_order);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.take_order);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		super.onCreate(savedInstanceState);

		/**
		 * we have used the below variable formatter to format the value so that
		 * price comes in two digits after decimal is shown
		 */
		decimalFormatter = new DecimalFormat("##.00");

		// used for restoring the instance
		if (savedInstanceState != null) {
			// The item id is restored before the listeners are set up, so a later distributor
			// change can reload that item's stock.
			selecteditemId = savedInstanceState.getString("selecteditemId");
		}

		app = (SoloApplication) getApplication();
		con = new Connection(app);
		db = app.getDbManager();

		configurableParameters = ProjectUtil.getScreenIds(
				db.getViewConfiguration(), 10003);
		// Both keys "14" and "29" must be in the map for screen 10003; comparing a missing Boolean
		// with == true unboxes null and throws NullPointerException.
		if (configurableParameters.get("14") == true) {
			isOpenOrder = true;
		}
		if (configurableParameters.get("29") == true) {
			_isStockApplicable = true;
		}

		// Get the values stored in the application
		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();
		retailerName = app.getRetailerName();
		cityId = app.getCityId();
		stateId = app.getStateId();
		Intent intent = getIntent();
		// These extras are null when the launching intent did not supply them.
		retailerDistributorId = intent.getStringExtra("retDistributorId");
		checkId = intent.getStringExtra("checkId");
		checkId1 = intent.getStringExtra("checkId1");

		mOrderOfParticularCategory = new ArrayList<OrderOfParticularCategoryBean>();
		mDistributorMasterList = new ArrayList<DistributorMasterBean>();
		mDistributorCategory = new ArrayList<DistributorCategoryBean>();
		hashMapSelectedColorList = new ArrayList<HashMap<String, String>>();
		invoiceSchemeListForAllOrderToSend = new ArrayList<InvoiceSchemeBean>();
		comboSchemeListForAllOrderToSend = new ArrayList<ComboSchemeBean>();

		OrderCategoryList = (ListView) findViewById(R.id.order_category_list);
		mainLayout=(LinearLayout) findViewById(R.id.take_order_main_layout);
		txtRetailerName = (TextView) findViewById(R.id.take_order_retailer_name);
		inputItemName = (AutoCompleteTextView) findViewById(R.id.input_atxt_item_name);
		inputItemCode = (AutoCompleteTextView) findViewById(R.id.input_atxt_item_code);
		inputBtnColor = (Button) findViewById(R.id.input_btn_color);
		inputPrice = (TextView) findViewById(R.id.input_txt_item_price);
		inputItemQty = (EditText) findViewById(R.id.input_ed_item_qty);
		inputBtnAdd = (Button) findViewById(R.id.input_btn_add);
		// An empty quantity makes the price watchers skip computing a total.
		inputItemQty.setText("");

		if (app.getRouteName() != null
				&& !app.getRouteName().equalsIgnoreCase("")) {
			if (retailerName != null) {
				txtRetailerName.setText(retailerName + " (" + app.getRouteName() + ")");
			} else {
				txtRetailerName.setText(" (" + app.getRouteName() + ")");
			}
		} else {
			if (retailerName != null) {
				txtRetailerName.setText(retailerName);
			} else {
				txtRetailerName.setText(retailerName);
			}
		}
		btnConfirmAndSend = (Button) findViewById(R.id.take_order_btn_confirm_and_send);
		btnSchemes = (Button) findViewById(R.id.take_order_btn_schemes);
		spinnerChangeDistributor = (Spinner) findViewById(R.id.take_order_spinner_change_distributor);
		txtTotalInvoiceAmount = (TextView) findViewById(R.id.take_order_total_invoice_amount);

		// The color button stays disabled until an item that has colors is selected.
		inputBtnColor.setEnabled(false);

		listviewCategory = (ListView) findViewById(R.id.listView_category);

		spinnerChangeDistributor
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// The spinner position indexes
						// mDistributorMasterCategoryListOfParticularCategory directly, so that
						// list must be filled in the same order as the spinner adapter before any
						// selection fires.
						selectedDistributorId = mDistributorMasterCategoryListOfParticularCategory
								.get(arg2).getDistributorId();

						// to change the default distributor id in distributor
						// retailer category list
						// later to set as default distributor for next time
						for (int i = 0; i < mDefaultDistributorCategoryList
								.size(); i++) {
							if (mDefaultDistributorCategoryList.get(i)
									.getCategoryId()
									.equals(selectedCategoryId)) {
								mDefaultDistributorCategoryList.get(i)
										.setDistributorId(selectedDistributorId);
							}
						}

						// To update the distributor id of particular category
						// in the hash map so that we can refer it later while
						// getting
						// stock list to restrict quantity to be put in cart
						// according to stock
						if (checkForAllCategory) {
							selectedDistributorIdForAllCategory = selectedDistributorId;
						} else {
							updateDistributorId();
						}

						// check if Distributor Changed to All
						if (!checkForAllCategory) {
							// When a single category is switched to "0", the database gets the
							// all-category distributor id rather than "0".
							if (selectedDistributorId.equals("0")) {
								// check to update in the hashmap also
								for (int i = 0; i < mDistributorCategory.size(); i++) {
									if (mDistributorCategory.get(i)
											.getCategoryId()
											.equals(selectedCategoryId)) {
										mDistributorCategory.get(i)
												.setDistributorId("0");
										break;
									}
								}
								// change in database also
								db.updateDistributorIdByCategoryIdWhenParticularChangedToAll(
										selectedCategoryId,
										selectedDistributorIdForAllCategory);
							} else {
								// change in database also
								db.updateDistributorIdByCategoryId(
										selectedCategoryId,
										selectedDistributorId,
										checkForAllCategory);
							}
						} else {

							// change in database also
							db.updateDistributorIdByCategoryId(
									selectedCategoryId,
									selectedDistributorIdForAllCategory,
									checkForAllCategory);
						}

						try {

							// Stock is looked up for the chosen distributor first; an empty list
							// falls back to distributor "0", while a null result is kept. Any
							// exception here is swallowed so the order list below still reloads.
							if (selecteditemId != null && !selecteditemId.equalsIgnoreCase(""))
							{
								mSelectedItemStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, selectedDistributorId);
								if (mSelectedItemStockList != null && mSelectedItemStockList.size() == 0)
								{
									mSelectedItemStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, "0");

								}
								Log.i("getStock", mSelectedItemStockList+"");
							}
							

						} catch (Exception e) {
						}
						try {
							// This runs on every distributor change, including the spinner's first
							// automatic selection after its adapter is set.
							new FetchOrderListOfParticularCategory()
									.execute(selectedCategoryId);

						} catch (Exception e) {
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		inputItemName
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Colors chosen for the previous item are dropped when a new item is
						// picked.
						hashMapSelectedColorList.clear();

						// Dropdown rows are HashMaps keyed ITEM_ID, ITEM_NAME, ITEM_CODE,
						// ITEM_PRICE, CATEGORY_ID and ITEM_OBJECT_NUMBER.
						@SuppressWarnings("rawtypes")
						HashMap hashmap = (HashMap) parent.getAdapter().getItem(
								position);
						inputPrice
								.setText((CharSequence) hashmap.get("ITEM_PRICE"));
						inputItemCode.setText((CharSequence) hashmap
								.get("ITEM_CODE"));
						selecteditemId = (String) hashmap.get("ITEM_ID");
						selectedItemName = (String) hashmap.get("ITEM_NAME");
						selectedItemCode = (String) hashmap.get("ITEM_CODE");
						selectedPrice = (String) hashmap.get("ITEM_PRICE");
						selectedCategoryId = (String) hashmap.get("CATEGORY_ID");
						selectedObjectNumberOfSubCategory = (String) hashmap
								.get("ITEM_OBJECT_NUMBER");
						// Each new item selection starts again from color type 2.
						colorType = 2;
						// Only mCategoryList is null-checked, yet mSubCategoryList is indexed, so
						// mSubCategoryList must be set whenever mCategoryList is.
						// ITEM_OBJECT_NUMBER must parse to a valid index into it.
						if (mCategoryList != null
								&& mSubCategoryList.size() != 0) {
							totalColorOfParticularItem = mSubCategoryList
									.get(Integer
											.parseInt(selectedObjectNumberOfSubCategory))
									.getColor().size();
							// Stock is loaded only for items that have colors; for other items
							// mSelectedItemStockList keeps its previous value.
							if (totalColorOfParticularItem != 0) {
								mSelectedItemStockList = db
										.getStockListByItemIdAndDistributorId(
												selecteditemId,
												selectedDistributorId);

								if (mSelectedItemStockList != null && mSelectedItemStockList.size() == 0)
								{
									mSelectedItemStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, "0");

								}
								
								Log.i("getStock", mSelectedItemStockList+"");
							}
							if (totalColorOfParticularItem == 0) {
								inputBtnColor.setText("No Color");
								inputBtnColor.setEnabled(false);
							} else {
								inputBtnColor.setText("Assorted");
								inputBtnColor.setEnabled(true);
							}
						}
						// calculate price on the bases of quantity
						if (!inputItemQty.getText().toString().equals("")) {
							double price = 0;
							try {
								double itemPrice = Double
										.parseDouble(inputPrice.getText()
												.toString());
								int itemQty = Integer.parseInt(inputItemQty
										.getText().toString());
								price = itemPrice * itemQty;
							} catch (Exception e) {
								// Clearing the quantity re-enters the quantity watcher, which
								// stops at once because the text is empty.
								inputItemQty.setText("");
								Intent i = new Intent(TakeOrder.this,
										ErrorScreen.class);
								i.putExtra("title", "");
								i.putExtra("description",
										"Quantity too large to process");
								i.putExtra("savedCode", "");
								startActivity(i);
							}
							selectedTotalPrice = String.valueOf(price);
						}
						changeFocusToQtyBox();
					}
				});
		inputItemCode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// The name is cleared on every edit of the code and refilled only on an exact,
				// case-sensitive code match, so a partial code leaves the name empty.
				inputItemName.setText("");
				inputItemName.setError(null);

				boolean isCorrect = false;
				// itemId, itemCode, itemName, itemPrice, categoryId and itemObjectNumber are
				// parallel arrays; they must have equal length and share one index per item.
				if (itemId != null) {
					for (int i = 0; i < itemId.length; i++) {
						if (itemCode[i].equals(inputItemCode.getText()
								.toString())) {
							inputPrice.setText(itemPrice[i]);
							inputItemName.setText(itemName[i]);
							selecteditemId = itemId[i];
							selectedItemName = itemName[i];
							selectedItemCode = itemCode[i];
							selectedPrice = itemPrice[i];
							selectedCategoryId = categoryId[i];
							selectedObjectNumberOfSubCategory = itemObjectNumber[i];
							isCorrect = true;
							break;
						}
					}
				}

				if (isCorrect) {
					if (mCategoryList != null
							&& mSubCategoryList.size() != 0) {

						// A null color list leaves totalColorOfParticularItem at the value from
						// the previously selected item.
						if (mSubCategoryList
								.get(Integer
										.parseInt(selectedObjectNumberOfSubCategory))
								.getColor() != null) {
							totalColorOfParticularItem = mSubCategoryList
									.get(Integer
											.parseInt(selectedObjectNumberOfSubCategory))
									.getColor().size();
						}
						if (totalColorOfParticularItem == 0) {
							inputBtnColor.setText("No Color");
							inputBtnColor.setEnabled(false);
						} else {
							// Typing a code labels the button "Color", while picking from a
							// dropdown labels it "Assorted".
							inputBtnColor.setText("Color");
							inputBtnColor.setEnabled(true);
						}
					}
					// calculate price on the bases of quantity
					if (!inputItemQty.getText().toString().equals("")) {
						double price = 0;
						try {
							double itemPrice = Double.parseDouble(inputPrice
									.getText().toString());
							int itemQty = Integer.parseInt(inputItemQty
									.getText().toString());
							price = itemPrice * itemQty;
						} catch (Exception e) {
							inputItemQty.setText("");
							Intent i = new Intent(TakeOrder.this,
									ErrorScreen.class);
							i.putExtra("title", "");
							i.putExtra("description",
									"Quantity entered is more than available stock");
							i.putExtra("savedCode", "");
							startActivity(i);
						}
						selectedTotalPrice = String.valueOf(price);
					}
				}
			}
		});

		inputItemCode
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						hashMapSelectedColorList.clear();
						@SuppressWarnings("rawtypes")
						HashMap hashmap = (HashMap) parent.getAdapter().getItem(
								position);
						inputPrice
								.setText((CharSequence) hashmap.get("ITEM_PRICE"));
						inputItemName.setText((CharSequence) hashmap
								.get("ITEM_NAME"));
						colorType = 2;
						selecteditemId = (String) hashmap.get("ITEM_ID");
						selectedItemName = (String) hashmap.get("ITEM_NAME");
						selectedItemCode = (String) hashmap.get("ITEM_CODE");
						selectedPrice = (String) hashmap.get("ITEM_PRICE");
						selectedCategoryId = (String) hashmap.get("CATEGORY_ID");
						selectedObjectNumberOfSubCategory = (String) hashmap
								.get("ITEM_OBJECT_NUMBER");
						if (mCategoryList != null
								&& mSubCategoryList.size() != 0) {

							if (mSubCategoryList
									.get(Integer
											.parseInt(selectedObjectNumberOfSubCategory))
									.getColor() != null) {
								totalColorOfParticularItem = mSubCategoryList
										.get(Integer
												.parseInt(selectedObjectNumberOfSubCategory))
										.getColor().size();
								if (totalColorOfParticularItem != 0) {

									mSelectedItemStockList = db
											.getStockListByItemIdAndDistributorId(
													selecteditemId,
													selectedDistributorId);

									if (mSelectedItemStockList != null && mSelectedItemStockList.size() == 0)
									{
										mSelectedItemStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, "0");

									}
									
									Log.i("getStock", mSelectedItemStockList+"");
								}
							}
							if (totalColorOfParticularItem == 0) {
								inputBtnColor.setText("No Color");
								inputBtnColor.setEnabled(false);
							} else {
								inputBtnColor.setText("Assorted");
								inputBtnColor.setEnabled(true);
							}
						}
						// calculate price on the bases of quantity
						if (!inputItemQty.getText().toString().equals("")) {
							double price = 0;
							try {
								double itemPrice = Double
										.parseDouble(inputPrice.getText()
												.toString());
								int itemQty = Integer.parseInt(inputItemQty
										.getText().toString());
								price = itemPrice * itemQty;
							} catch (Exception e) {
								inputItemQty.setText("");
								Intent i = new Intent(TakeOrder.this,
										ErrorScreen.class);
								i.putExtra("title", "");
								i.putExtra("description",
										"Quantity too large to process");
								i.putExtra("savedCode", "");
								startActivity(i);
							}
							selectedTotalPrice = String.valueOf(price);
						}
						changeFocusToQtyBox();
					}
				});
		inputItemCode.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Only key-down is handled, so one press acts once; returning true consumes Enter
				// so no newline reaches the field.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					// on new line or center key press, fill in the item and
					// move the focus to the qty box
					if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
							|| (keyCode == KeyEvent.KEYCODE_ENTER)) {
						inputItemCode.clearFocus();
						getItemNameAndUpdateEditBoxes();
						changeFocusToQtyBox();

						return true;
					}
				}
				return false;
			}
		});
		inputBtnColor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isItemSelectedForQuantityChange()) {

					setMultiSizeLayout();

				}
			}
		});
		inputItemQty.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				if (!inputItemQty.getText().toString().equals("")
						&& !inputPrice.getText().toString().equals("")) {
					double price = 0;
					try {
						// This recomputes on every keystroke and needs both quantity and price to
						// be non-empty.
						double itemPrice = Double.parseDouble(inputPrice
								.getText().toString());
						int itemQty = Integer.parseInt(inputItemQty.getText()
								.toString());
						price = itemPrice * itemQty;
						selectedTotalPrice = String.valueOf(price);
					} catch (Exception e) {
						inputItemQty.setText("");
						Intent i = new Intent(TakeOrder.this, ErrorScreen.class);
						i.putExtra("title", "");
						i.putExtra("description", "Number Error");
						i.putExtra("savedCode", "");
						startActivity(i);
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});
		inputItemQty.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Enter or center in the quantity box adds the row, so keyboard entry needs no tap
				// on the add button.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					// check after new line or center key press :: Add a new
					// row in the list
					if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
							|| (keyCode == KeyEvent.KEYCODE_ENTER)) {
						validateAndAddOrder();

						return true;
					}
				}
				return false;
			}
		});

		btnConfirmAndSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// While this flag is false, sending is blocked and the error screen is shown
				// instead.
				if (confirmOrderScreenShouldOpen) {
					// The confirm flow always starts from the first distributor.
					mSelectedDistributorForConfirmDialog = 0;
					// Fetch the distinct distributors from order table
					new FetchDistinctDistributorDataListOfOrder().execute();
				} else {
					Intent i = new Intent(TakeOrder.this,
							ErrorScreen.class);
					i.putExtra("title", "");
					i.putExtra("description",
							"Quantity entered is more than available stock\n Please check RED quantity Button");
					i.putExtra("savedCode", "");
					startActivity(i);
				}
			}

		});
		btnSchemes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new FetchAllSchemes().execute();
			}

		});

		// Saved ids replace the application values only when present, and they are applied before
		// the distributor fetch below starts.
		if (savedInstanceState != null) {
			if (savedInstanceState.getString("stateID") != null) {
				stateId = savedInstanceState.getString("stateID");
			}
			if (savedInstanceState.getString("salesmanId") != null) {
				salesmanId = savedInstanceState.getString("salesmanId");
			}
			if (savedInstanceState.getString("retailerID") != null) {
				retailerId = savedInstanceState.getString("retailerID");
			}
		}

		// Fetching the default distributors for particular category
		new FetchDataForDistributor().execute();

		mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}

}
