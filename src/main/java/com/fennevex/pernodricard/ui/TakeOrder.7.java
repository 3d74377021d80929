package com.fennevex.pernodricard.ui;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.ComboItemList;
import com.fennevex.pernodricard.dao.DiscountDAO;
import com.fennevex.pernodricard.dao.FocDetailData;
import com.fennevex.pernodricard.log.Log;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Order-taking screen. It turns discount schemes into readable text for a dialog, checks
 * connectivity, resets the salesman session and moves focus to the quantity box.
 */
public class TakeOrder extends Activity{

	/**
	 * Builds one text per scheme, for schemes shown at category level. Each text is also stored on
	 * its DiscountDAO, so the DAO objects are changed as a side effect. A null list gives an empty
	 * list. Any null mode, applicable-on or type code throws a NullPointerException.
	 */
	private List<String> generateUserSchemeDescriptionOfCategory(
			List<DiscountDAO> disDaoList) {
		List<String> UserDescList = new ArrayList<String>();
		if (disDaoList != null) {

			for (DiscountDAO discountDAO : disDaoList) {

				StringBuilder userDesc = new StringBuilder();
				// quantity based scheme
				if (discountDAO.getMode().equals("1")) {

					// Stays empty when the applicable-on code matches none of the branches below,
					// so the text then reads "qty of  and ...".
					String applLevel = "";
					// For code "2", the item id is shown when there is one; otherwise the selected
					// category name is shown.
					if (discountDAO.getDiscountApplicableOn().equals("2"))
						applLevel = "any item of "
								+ (discountDAO.getItemId() == null ? selectedCategoryName
										: discountDAO.getItemId());

					else if (discountDAO.getDiscountApplicableOn().equals("1"))
						applLevel = "any item";

					else if (discountDAO.getDiscountApplicableOn().equals("3")) {
						if (discountDAO.getItemId() == null)
							applLevel = selectedCategoryName;
						else
							applLevel = discountDAO.getItemName();
					}

					else if (discountDAO.getDiscountApplicableOn().equals(""))
						applLevel = selectedItemName + " ("
								+ selectedItemCode + ")";

					// Only types "2" (amount), "1" (percentage) and "3" (free goods) produce text.
					// A scheme of any other type adds no entry and keeps its old description.
					if (discountDAO.getDiscountType().equals("2")) {

						// Html.fromHtml(...).toString() removes markup from the scheme title, so
						// tags in the description never reach the plain-text list.
						userDesc.append("Scheme Title : "
								+ Html.fromHtml(discountDAO.getDiscountDesc())
										.toString() + " \n" + "Details: "
								+ "Buy " + discountDAO.getMinimumValue()
								+ " qty of " + applLevel
								+ " and you get Rs "
								+ discountDAO.getDiscountAmount()
								+ " less on total value.");
						// The same string goes into the DAO and into the list, so the two stay in
						// step.
						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());

					}

					else if (discountDAO.getDiscountType().equals("1")) {

						userDesc.append("Scheme Title : "
								+ Html.fromHtml(discountDAO.getDiscountDesc())
										.toString() + " \n" + "Details: "
								+ "Buy " + discountDAO.getMinimumValue()
								+ " qty of " + applLevel
								+ " and you get "
								+ discountDAO.getDiscountPercentage()
								+ "% less on total value.");

						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());

					}

					// bundle foc - 3 foc
					else if (discountDAO.getDiscountType().equals("3")) {
						userDesc.append("Scheme Title : ");
						userDesc.append(Html.fromHtml(
								discountDAO.getDiscountDesc()).toString());

						userDesc.append(" ");
						userDesc.append("\n");
						userDesc.append("Details: ");
						userDesc.append("Buy ");
						userDesc.append(discountDAO.getMinimumValue());
						userDesc.append(" qty of ");
						userDesc.append(applLevel);
						userDesc.append(" and you will get ");
						if (discountDAO.getFocDetailObjList() != null) {
							// Joins the free items with ", and ", for example "2 Glass, and 1 Ice
							// Bucket". A null or empty list leaves the text ending at "you will
							// get ".
							boolean first = true;
							for (FocDetailData focDetailData : discountDAO
									.getFocDetailObjList())
								if (first) {
									userDesc.append(focDetailData.getFreeQty());
									userDesc.append(" ");
									userDesc.append(focDetailData
											.getFreeItemName());
									first = false;
								} else {
									userDesc.append(", and ");
									userDesc.append(focDetailData.getFreeQty());
									userDesc.append(" ");
									userDesc.append(focDetailData
											.getFreeItemName());
								}
						}
						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());

					}

				} else {
					// invoice value based scheme
					StringBuilder comboItemDesc = new StringBuilder();
					// Code "4" lists the combo items. getComboitemList() must not be null here, or
					// size() throws.
					if (discountDAO.getDiscountApplicableOn().equals("4")) {// combo
						List<ComboItemList> comboItemList = discountDAO
								.getComboitemList();
						comboItemDesc.append(", on purchasing of these items:-"
								+ " " + "\n" + "\n");
						for (int i = 0; i < comboItemList.size(); i++) {
							// Numbers the items from 1, with one per line, for example
							// "1)\tC01\tSoda\n".
							comboItemDesc.append((i + 1) + ")" + "\t"
									+ comboItemList.get(i).getItemCode()
									+ "\t"
									+ comboItemList.get(i).getItemName()
									+ "\n");

						}

					}
					if (discountDAO.getDiscountType().equals("2")) {

						userDesc.append("Scheme Title : ");
						userDesc.append(Html.fromHtml(
								discountDAO.getDiscountDesc()).toString());
						userDesc.append(" \n");
						userDesc.append("Details: ");
						userDesc.append("On total invoice of Rs. ");
						// The minimum value must be a numeric string, or parseDouble throws. It is
						// floored before formatting, so "1500.75" is shown from 1500.0.
						// decimalFormatter must already be set.
						userDesc.append(decimalFormatter
								.format(Math.floor(Double
										.parseDouble(discountDAO
												.getMinimumValue()))));
						userDesc.append(" ");
						userDesc.append(comboItemDesc);
						userDesc.append("\n");
						userDesc.append("and you will get Rs ");
						userDesc.append(discountDAO.getDiscountAmount());
						userDesc.append(" less on total value.");
						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());
					}

					else if (discountDAO.getDiscountType().equals("1")) {

						userDesc.append("Scheme Title : ");
						userDesc.append(Html.fromHtml(
								discountDAO.getDiscountDesc()).toString());
						userDesc.append(" \n");
						userDesc.append("Details: ");
						userDesc.append("On total invoice of Rs. ");
						userDesc.append(decimalFormatter
								.format(Math.floor(Double
										.parseDouble(discountDAO
												.getMinimumValue()))));
						userDesc.append(" ");
						userDesc.append(comboItemDesc);
						userDesc.append("\n");
						userDesc.append("and you will get ");
						userDesc.append(discountDAO.getDiscountPercentage());
						userDesc.append("% less on total value.");

						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());

					}

					// bundle foc - 3 foc
					else if (discountDAO.getDiscountType().equals("3")) {
						userDesc.append("Scheme Title : ");
						userDesc.append(Html.fromHtml(
								discountDAO.getDiscountDesc()).toString());

						userDesc.append(" \n");
						userDesc.append("Details: ");

						userDesc.append("On total invoice of Rs. ");
						userDesc.append(decimalFormatter
								.format(Math.floor(Double
										.parseDouble(discountDAO
												.getMinimumValue()))));
						userDesc.append(" ");
						userDesc.append(comboItemDesc);
						userDesc.append("\n");
						userDesc.append("and you will get ");

						if (discountDAO.getFocDetailObjList() != null) {
							boolean first = true;
							for (FocDetailData focDetailData : discountDAO
									.getFocDetailObjList())
								if (first) {
									userDesc.append(focDetailData.getFreeQty());
									userDesc.append(" ");
									userDesc.append(focDetailData
											.getFreeItemName());
									first = false;
								} else {
									userDesc.append(", and ");
									userDesc.append(focDetailData.getFreeQty());
									userDesc.append(" ");
									userDesc.append(focDetailData
											.getFreeItemName());
								}
						}
						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());

					}

				}

			}

		}

		return UserDescList;
	}

	/**
	 * Same rules as the category version, with three differences for invoice-level schemes.
	 * Amounts are formatted to two decimals. The invoice total comes from getTotalValue() and is
	 * shown as stored. Free goods use the total free quantity.
	 */
	private List<String> generateUserSchemeDescriptionOfInvoice(
			List<DiscountDAO> disDaoList) {
		List<String> UserDescList = new ArrayList<String>();
		if (disDaoList != null) {

			for (DiscountDAO discountDAO : disDaoList) {

				StringBuilder userDesc = new StringBuilder();
				// quantity based scheme
				if (discountDAO.getMode().equals("1")) {

					String applLevel = "";
					if (discountDAO.getDiscountApplicableOn().equals("2"))
						applLevel = "any item of "
								+ (discountDAO.getItemId() == null ? selectedCategoryName
										: discountDAO.getItemId());

					else if (discountDAO.getDiscountApplicableOn().equals("1"))
						applLevel = "any item";

					else if (discountDAO.getDiscountApplicableOn().equals("3")) {
						if (discountDAO.getItemId() == null)
							applLevel = selectedCategoryName;
						else
							applLevel = discountDAO.getItemName();
					}

					else if (discountDAO.getDiscountApplicableOn().equals(""))
						applLevel = selectedItemName + " ("
								+ selectedItemCode + ")";

					if (discountDAO.getDiscountType().equals("2")) {

						// The discount amount goes through String.valueOf and parseDouble, so a
						// null prints as "null" and throws NumberFormatException. 50 becomes
						// "50.00". The decimal separator follows the default locale.
						userDesc.append("Scheme Title : "
								+ Html.fromHtml(discountDAO.getDiscountDesc())
										.toString() + " \n" + "Details: "
								+ "Buy " + discountDAO.getMinimumValue()
								+ " qty of " + applLevel
								+ " and you will get Rs "
								+ String.format(
										"%.2f",
										Double.valueOf(Double
												.parseDouble(String
														.valueOf(discountDAO
																.getDiscountAmount())))) + " less on total value.");
						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());

					}

					else if (discountDAO.getDiscountType().equals("1")) {

						userDesc.append("Scheme Title : "
								+ Html.fromHtml(discountDAO.getDiscountDesc())
										.toString() + " \n" + "Details: "
								+ "Buy " + discountDAO.getMinimumValue()
								+ " qty of " + applLevel
								+ " and you will get "
								+ discountDAO.getDiscountPercentage()
								+ "% less on total value.");

						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());

					}

					// bundle foc - 3 foc
					else if (discountDAO.getDiscountType().equals("3")) {
						userDesc.append("Scheme Title : ");
						userDesc.append(Html.fromHtml(
								discountDAO.getDiscountDesc()).toString());

						userDesc.append(" ");
						userDesc.append("\n");
						userDesc.append("Details: ");
						userDesc.append("Buy ");
						userDesc.append(discountDAO.getMinimumValue());
						userDesc.append(" qty of ");
						userDesc.append(applLevel);
						userDesc.append(" and you will get ");
						if (discountDAO.getFocDetailObjList() != null) {
							boolean first = true;
							for (FocDetailData focDetailData : discountDAO
									.getFocDetailObjList())
								if (first) {
									userDesc.append(focDetailData.getFreeQty());
									userDesc.append(" ");
									userDesc.append(focDetailData
											.getFreeItemName());
									first = false;
								} else {
									userDesc.append(", and ");
									userDesc.append(focDetailData.getFreeQty());
									userDesc.append(" ");
									userDesc.append(focDetailData
											.getFreeItemName());
								}
						}
						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());

					}

				} else {
					// invoice value based scheme
					StringBuilder comboItemDesc = new StringBuilder();
					// Printed as is, not parsed or floored, so a null total appears as "null" in
					// the text.
					String prizeValue = discountDAO.getTotalValue();
					if (discountDAO.getDiscountApplicableOn().equals("4")) {// combo
						List<ComboItemList> comboItemList = discountDAO
								.getComboitemList();
						comboItemDesc.append(", on purchasing of these items:-"
								+ " " + "\n" + "\n");
						for (int i = 0; i < comboItemList.size(); i++) {
							comboItemDesc.append((i + 1) + ")" + "\t"
									+ comboItemList.get(i).getItemCode()
									+ "\t"
									+ comboItemList.get(i).getItemName()
									+ "\n");

						}
						prizeValue = discountDAO.getTotalValue();

					}
					if (discountDAO.getDiscountType().equals("2")) {

						userDesc.append("Scheme Title : ");
						userDesc.append(Html.fromHtml(
								discountDAO.getDiscountDesc()).toString());
						userDesc.append(" \n");
						userDesc.append("Details: ");
						userDesc.append("On total invoice of Rs. ");
						userDesc.append(prizeValue);
						userDesc.append(" ");
						userDesc.append(comboItemDesc);
						userDesc.append("\n");
						userDesc.append("and you will get Rs ");
						// Two decimals, as in the quantity branch. A null total discount amount
						// throws NumberFormatException.
						userDesc.append(String.format("%.2f",
								Double.valueOf(Double
										.parseDouble(String
												.valueOf(discountDAO
														.getTotalDiscountAmount())))));
						userDesc.append(" less on total value.");
						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());
					}

					else if (discountDAO.getDiscountType().equals("1")) {

						userDesc.append("Scheme Title : ");
						userDesc.append(Html.fromHtml(
								discountDAO.getDiscountDesc()).toString());
						userDesc.append(" \n");
						userDesc.append("Details: ");
						userDesc.append("On total invoice of Rs. ");
						userDesc.append(prizeValue);
						userDesc.append(" ");
						userDesc.append(comboItemDesc);
						userDesc.append("\n");
						userDesc.append("and you will get ");
						userDesc.append(discountDAO.getDiscountPercentage());
						userDesc.append("% less on total value.");

						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());

					}

					// bundle foc - 3 foc
					else if (discountDAO.getDiscountType().equals("3")) {
						userDesc.append("Scheme Title : ");
						userDesc.append(Html.fromHtml(
								discountDAO.getDiscountDesc()).toString());

						userDesc.append(" \n");
						userDesc.append("Details: ");

						userDesc.append("On total invoice of Rs. ");
						userDesc.append(prizeValue);
						userDesc.append(" ");
						userDesc.append(comboItemDesc);
						userDesc.append("\n");
						userDesc.append("and you will get ");

						// Uses getTotalFreeQty() rather than getFreeQty(), for both combo and
						// non-combo schemes.
						if (discountDAO.getFocDetailObjList() != null) {
							boolean first = true;
							for (FocDetailData focDetailData : discountDAO
									.getFocDetailObjList())
								if (first) {
									if (discountDAO.getDiscountApplicableOn()
											.equals("4")) {
										userDesc.append(focDetailData
												.getTotalFreeQty());
										userDesc.append(" ");
										userDesc.append(focDetailData
												.getFreeItemName());
									} else {
										userDesc.append(focDetailData
												.getTotalFreeQty());
										userDesc.append(" ");
										userDesc.append(focDetailData
												.getFreeItemName());
									}
									first = false;
								} else {
									if (discountDAO.getDiscountApplicableOn()
											.equals("4")) {
										userDesc.append(", and ");
										userDesc.append(focDetailData
												.getTotalFreeQty());
										userDesc.append(" ");
										userDesc.append(focDetailData
												.getFreeItemName());
									} else {
										userDesc.append(", and ");
										userDesc.append(focDetailData
												.getTotalFreeQty());
										userDesc.append(" ");
										userDesc.append(focDetailData
												.getFreeItemName());
									}
								}
						}
						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());

					}

				}

			}

		}

		return UserDescList;
	}

	/**
	 * Item-level version. The selectedItemName and selectedItemCode parameters hide the fields of
	 * the same name, so the empty applicable-on case uses the values passed in.
	 * selectedCategoryName is still read from the field.
	 */
	private List<String> generateUserSchemeDescriptionOfItem(
			List<DiscountDAO> disDaoList, String selectedItemName,
			String selectedItemCode) {

		List<String> UserDescList = new ArrayList<String>();
		if (disDaoList != null) {

			for (DiscountDAO discountDAO : disDaoList) {

				StringBuilder userDesc = new StringBuilder();
				// quantity based scheme
				if (discountDAO.getMode().equals("1")) {

					String applLevel = "";
					if (discountDAO.getDiscountApplicableOn().equals("2"))
						applLevel = "any item of "
								+ (discountDAO.getItemId() == null ? selectedCategoryName
										: discountDAO.getItemId());

					else if (discountDAO.getDiscountApplicableOn().equals("1"))
						applLevel = "any item";

					else if (discountDAO.getDiscountApplicableOn().equals("3")) {
						if (discountDAO.getItemId() == null)
							applLevel = selectedCategoryName;
						else
							applLevel = discountDAO.getItemName();
					}

					else if (discountDAO.getDiscountApplicableOn().equals(""))
						applLevel = selectedItemName + " ("
								+ selectedItemCode + ")";

					if (discountDAO.getDiscountType().equals("2")) {

						userDesc.append("Scheme Title : "
								+ Html.fromHtml(discountDAO.getDiscountDesc())
										.toString() + " \n" + "Details: "
								+ "Buy " + discountDAO.getMinimumValue()
								+ " qty of " + applLevel
								+ " and you get Rs "
								+ discountDAO.getDiscountAmount()
								+ " less on total value.");
						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());

					}

					else if (discountDAO.getDiscountType().equals("1")) {

						userDesc.append("Scheme Title : "
								+ Html.fromHtml(discountDAO.getDiscountDesc())
										.toString() + " \n" + "Details: "
								+ "Buy " + discountDAO.getMinimumValue()
								+ " qty of " + applLevel
								+ " and you get "
								+ discountDAO.getDiscountPercentage()
								+ "% less on total value.");

						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());

					}

					// bundle foc - 3 foc
					else if (discountDAO.getDiscountType().equals("3")) {
						userDesc.append("Scheme Title : ");
						userDesc.append(Html.fromHtml(
								discountDAO.getDiscountDesc()).toString());

						userDesc.append(" ");
						userDesc.append("\n");
						userDesc.append("Details: ");
						userDesc.append("Buy ");
						userDesc.append(discountDAO.getMinimumValue());
						userDesc.append(" qty of ");
						userDesc.append(applLevel);
						userDesc.append(" and you will get ");
						if (discountDAO.getFocDetailObjList() != null) {
							boolean first = true;
							for (FocDetailData focDetailData : discountDAO
									.getFocDetailObjList())
								if (first) {
									userDesc.append(focDetailData.getFreeQty());
									userDesc.append(" ");
									userDesc.append(focDetailData
											.getFreeItemName());
									first = false;
								} else {
									userDesc.append(", and ");
									userDesc.append(focDetailData.getFreeQty());
									userDesc.append(" ");
									userDesc.append(focDetailData
											.getFreeItemName());
								}
						}
						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());

					}

				} else {
					// invoice value based scheme

					if (discountDAO.getDiscountType().equals("2")) {

						userDesc.append("Scheme Title : ");
						userDesc.append(Html.fromHtml(
								discountDAO.getDiscountDesc()).toString());
						userDesc.append(" \n");
						userDesc.append("Details: ");
						userDesc.append("On total invoice of Rs. ");
						// Floored as in the category version. No combo item list is added here.
						userDesc.append(decimalFormatter
								.format(Math.floor(Double
										.parseDouble(discountDAO
												.getMinimumValue()))));
						userDesc.append(" you get Rs ");
						userDesc.append(discountDAO.getDiscountAmount());
						userDesc.append(" less on total value.");

						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());
					}

					else if (discountDAO.getDiscountType().equals("1")) {

						userDesc.append("Scheme Title : ");
						userDesc.append(Html.fromHtml(
								discountDAO.getDiscountDesc()).toString());
						userDesc.append(" \n");
						userDesc.append("Details: ");
						userDesc.append("On total invoice of Rs. ");
						userDesc.append(decimalFormatter
								.format(Math.floor(Double
										.parseDouble(discountDAO
												.getMinimumValue()))));
						userDesc.append(" you get Rs ");
						userDesc.append(discountDAO.getDiscountPercentage());
						userDesc.append("% less on total value.");

						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());

					}

					// bundle foc - 3 foc
					else if (discountDAO.getDiscountType().equals("3")) {
						userDesc.append("Scheme Title : ");
						userDesc.append(Html.fromHtml(
								discountDAO.getDiscountDesc()).toString());

						userDesc.append(" \n");
						userDesc.append("Details: ");

						userDesc.append("On total invoice of Rs. ");
						userDesc.append(decimalFormatter
								.format(Math.floor(Double
										.parseDouble(discountDAO
												.getMinimumValue()))));
						userDesc.append(" and you will get ");

						if (discountDAO.getFocDetailObjList() != null) {
							boolean first = true;
							for (FocDetailData focDetailData : discountDAO
									.getFocDetailObjList())
								if (first) {
									userDesc.append(focDetailData.getFreeQty());
									userDesc.append(" ");
									userDesc.append(focDetailData
											.getFreeItemName());
									first = false;
								} else {
									userDesc.append(", and ");
									userDesc.append(focDetailData.getFreeQty());
									userDesc.append(" ");
									userDesc.append(focDetailData
											.getFreeItemName());
								}
						}
						discountDAO.setUserSchemeDescription(userDesc
								.toString());
						UserDescList.add(discountDAO.getUserSchemeDescription());

					}

				}

			}

		}

		return UserDescList;

	}

	/**
	 * Shows the given texts in a list dialog. The list must not be null. When it is empty, a
	 * placeholder is added to the caller's own list, so that list must be mutable and will
	 * afterwards hold one entry.
	 */
	void showAllSchemeDialog(List<String> userSchemeDescriptionList) {
		final Dialog dialog = new Dialog(this);
		dialog.setTitle("View All Schemes");
		dialog.setContentView(R.layout.scheme_details_dialog);

		ListView lv = (ListView) dialog
				.findViewById(R.id.scheme_details_dialog_listview);
		if (userSchemeDescriptionList.size() == 0) {
			userSchemeDescriptionList.add("No Scheme Available");
		}
		// Each row uses layout_customized_textview, which must have a TextView as its root for
		// ArrayAdapter to bind the string.
		ArrayAdapter arrayAdapter = new ArrayAdapter(this,
				R.layout.layout_customized_textview, userSchemeDescriptionList);

		lv.setAdapter(arrayAdapter);

		Button btnsync = (Button) dialog
				.findViewById(R.id.scheme_details_dialog_btnOk);
		// Style and background are set in code on the OK button, which only dismisses the dialog.
		btnsync.setTextAppearance(TakeOrder.this, R.style.blue_button_style);
		btnsync.setBackgroundResource(R.drawable.blue_button_bg);
		
		btnsync.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();

	}

	/**
	 * Clears the session values held in app and marks the salesman as logged out. app must be
	 * assigned before this is called.
	 */
	public void clearSharedPreferences()
	{
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}
	
	
	boolean connected = false;
	SoloApplication app;

	/**
	 * Reports whether a network is available and connected or connecting. A null active network
	 * counts as offline.
	 */
	public boolean IsInternetAvailable(Context checkInternet) {
		try {
			connectivityManager = (ConnectivityManager) checkInternet
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
			connected = (activeNetInfo != null && activeNetInfo.isAvailable() && activeNetInfo
					.isConnectedOrConnecting());
		} catch (Exception e) {
			// On an exception, the method returns whatever connected held before, which is false
			// until a check succeeds.
			Log.d("connectivity", e.toString());
		}

		return connected;
	}

	
	/**
	 * Kept as a field. It is reassigned on every connectivity check.
	 */
	ConnectivityManager connectivityManager;
	
	  /**
	   * Tells the user that no category is assigned. Pressing OK closes this screen.
	   */
	  void showErrorDialog() {

	    	try {
		        AlertDialog.Builder builder = new AlertDialog.Builder(this);
		        builder.setTitle("Please Contact Admininstrator");
		        builder.setMessage("No Category Assigned to you");
                builder.setCancelable(false);
		        // Cannot be cancelled, so back or an outside touch does not dismiss it. OK is the
		        // only way out, and it always finishes the activity.
		        builder.setCancelable(false).setPositiveButton("Ok",
		                new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int id) {
		                    	dialog.cancel();
		                    	finish();		                    
		                    }
		                });

		        AlertDialog alert = builder.create();

		        alert.show();
			}
			catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
	    }
	  
	  
	  	protected void changeFocusToQtyBox() {

		// In touch mode a view takes focus only if it is focusable in touch mode, so this is set
		// before requestFocus.
		inputItemQty.setFocusableInTouchMode(true);
		inputItemQty.setFocusable(true);
		inputItemQty.requestFocus();
		// findFocus() can return null when the focus did not move. It is only logged.
		Log.i("TakeOrder", "current " + inputItemQty.findFocus());
		Log.i("TakeOrder", "qty " + inputItemQty.toString());

	}

	
	 /**
	  * Read by the category and item text builders when they format floored minimum values.
	  */
	 DecimalFormat decimalFormatter ;
	    
	 String selectedCategoryName;
	 String selectedItemName;
	 String selectedItemCode;
	 EditText inputItemQty;
	 
}
