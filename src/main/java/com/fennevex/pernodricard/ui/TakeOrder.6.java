package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Spinner;
import com.fennevex.pernodricard.dao.CurrentOrderTempBean;
import com.fennevex.pernodricard.dao.DiscountDAO;
import com.fennevex.pernodricard.dao.DistributorCategoryBean;
import com.fennevex.pernodricard.dao.DistributorMasterBean;
import com.fennevex.pernodricard.dao.DistributorMasterCategoryBean;
import com.fennevex.pernodricard.dao.DistributorRetailerCategoryBean;
import com.fennevex.pernodricard.dao.OrderOfParticularCategoryBean;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Order-taking screen that writes chosen items, and the free-item schemes attached to them, into
 * the current order temp table. It also fills the distributor spinner for the selected category.
 */
public class TakeOrder extends Activity{

	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	List<DistributorMasterCategoryBean> mDistributorMasterCategoryList = null;
	List<DistributorMasterCategoryBean> mDistributorMasterCategoryListOfParticularCategory = null;
	List<DistributorRetailerCategoryBean> mDefaultDistributorCategoryList = null;
	List<DistributorMasterBean> mDistributorMasterList = null;
	List<DiscountDAO> mDiscountDAOItemWiseList = null;
	List<DistributorCategoryBean> mDistributorCategory = null;

	Spinner spinnerChangeDistributor;
	
	String retailerId;
	String defaultDistributorId, selectedDistributorId,selectedTotalPrice;
	int positionOfdefaultDistributorId; // position of default distributor id in the spinner

	String selectedDistributorIdForAllCategory = "";
	String selectedCategoryId = "";
	
	int priceType;
	boolean checkForAllCategory;

	String selecteditemId = null;
	boolean firstTimeSpinner = true;

	boolean isSmallLayoutActivated = false;

	/**
	 * Read by onBackPressed as layout 1, 2 or 3 while the small layout is active.
	 */
	int whichLayoutOpen = 1;
	
	DBManager db = null;

	/**
	 * Inserts the free item scheme at the given position into the current order temp table.
	 */
	public void insertSchemesForSelectedItemInDB(int focItemPosition, String checkType, String lastAddedItemId, String lastAddedCategoryId){
		
		List<CurrentOrderTempBean> bean1 = new ArrayList<CurrentOrderTempBean>();
		CurrentOrderTempBean currOrderBean1 = new CurrentOrderTempBean();
		
		// This branch copies the current selection; the "existing" branch copies the ids passed
		// in. With any other checkType, category, item and distributor are never set on the row.
		if(checkType == "new"){
			currOrderBean1.setCategoryId(selectedCategoryId);
			currOrderBean1.setItemId(selecteditemId);
		}else if(checkType == "existing"){
			currOrderBean1.setCategoryId(lastAddedCategoryId);
			currOrderBean1.setItemId(lastAddedItemId);
		}

		// Only the first free-item detail of the scheme is used. An empty detail list throws
		// IndexOutOfBoundsException here.
		currOrderBean1.setItemName(mDiscountDAOItemWiseList.get(focItemPosition).getFocDetailObjList().get(0).getFreeItemName());
		currOrderBean1.setItemCode(mDiscountDAOItemWiseList.get(focItemPosition).getFocDetailObjList().get(0).getFreeItemCode());

		currOrderBean1.setColorId("");
		currOrderBean1.setColorCode("");
		currOrderBean1.setColorQuantity("");
		currOrderBean1.setColorType("");
		currOrderBean1.setColorWiseTotalPrice("");
		currOrderBean1.setTotalColorsOfParticularItem("");
		currOrderBean1.setTotalQuantity("");
		currOrderBean1.setPrice("");
		currOrderBean1.setTotalPrice("");
		currOrderBean1.setPriceType("");

		// Type 2 marks a scheme row; UpdateSelectedItemInDB writes item rows with type 1.
		currOrderBean1.setType(2);

		currOrderBean1.setDiscountDesc(mDiscountDAOItemWiseList.get(focItemPosition).getDiscountDesc());
		currOrderBean1.setUserSchemeDesc(mDiscountDAOItemWiseList.get(focItemPosition).getUserSchemeDescription());

		if(checkType == "new"){
			if(checkForAllCategory){

				// "0" means no distributor is mapped to this category. In all-category mode the
				// category's own distributor wins, and the all-category distributor is only the
				// fallback.
				String distIdOfCategory = "0";
				for(int k=0; k<mDistributorCategory.size(); k++){
					if(mDistributorCategory.get(k).getCategoryId().equals(selectedCategoryId)){
						distIdOfCategory = mDistributorCategory.get(k).getDistributorId();
						break;
					}
				}
				
				if(!distIdOfCategory.equals("0")){
					currOrderBean1.setDistributorId(distIdOfCategory);						
				}else{
					currOrderBean1.setDistributorId(selectedDistributorIdForAllCategory);							
				}

			}else{
				// With a distributor chosen, the row takes the category's mapped distributor. If
				// the category has no mapping, that is "0", not the chosen one.
				if(!selectedDistributorId.equals("0")){
					String distIdOfCategory = "0";
					for(int k=0; k<mDistributorCategory.size(); k++){
						if(mDistributorCategory.get(k).getCategoryId().equals(selectedCategoryId)){
							distIdOfCategory = mDistributorCategory.get(k).getDistributorId();
							break;
						}
					}
					currOrderBean1.setDistributorId(distIdOfCategory);
				}else{
					currOrderBean1.setDistributorId(selectedDistributorIdForAllCategory);						
				}
			}
			
		}else if(checkType == "existing"){
			if(checkForAllCategory){

				String distIdOfCategory = "0";
				for(int k=0; k<mDistributorCategory.size(); k++){
					if(mDistributorCategory.get(k).getCategoryId().equals(lastAddedCategoryId)){
						distIdOfCategory = mDistributorCategory.get(k).getDistributorId();
						break;
					}
				}
				
				if(!distIdOfCategory.equals("0")){
					currOrderBean1.setDistributorId(distIdOfCategory);						
				}else{
					currOrderBean1.setDistributorId(selectedDistributorIdForAllCategory);							
				}

			}else{
				if(!selectedDistributorId.equals("0")){
					String distIdOfCategory = "0";
					for(int k=0; k<mDistributorCategory.size(); k++){
						if(mDistributorCategory.get(k).getCategoryId().equals(lastAddedCategoryId)){
							distIdOfCategory = mDistributorCategory.get(k).getDistributorId();
							break;
						}
					}
					currOrderBean1.setDistributorId(distIdOfCategory);
				}else{
					currOrderBean1.setDistributorId(selectedDistributorIdForAllCategory);						
				}
			}
			
		}

		currOrderBean1.setFreeItemId(mDiscountDAOItemWiseList.get(focItemPosition).getFocDetailObjList().get(0).getFreeItemId());
		currOrderBean1.setDiscountId(mDiscountDAOItemWiseList.get(focItemPosition).getDiscountId());

		currOrderBean1.setDiscountType(mDiscountDAOItemWiseList.get(focItemPosition).getDiscountType());
		currOrderBean1.setDiscountPercentage(mDiscountDAOItemWiseList.get(focItemPosition).getDiscountPercentage());

		currOrderBean1.setFreeQuantity(mDiscountDAOItemWiseList.get(focItemPosition).getFocDetailObjList().get(0).getFreeQty());
		currOrderBean1.setTotalFreeQuantity(mDiscountDAOItemWiseList.get(focItemPosition).getFocDetailObjList().get(0).getTotalFreeQty());
		
		currOrderBean1.setDiscountExNonExType(mDiscountDAOItemWiseList.get(focItemPosition).getExclusiveType());

		// ************* If Discount is in % ************ //
		if(mDiscountDAOItemWiseList.get(focItemPosition).getDiscountType().equals("1")) { // 1 means % value
			
			double discAmtPerQty = 0.0;
			// Percent of the selected total, e.g. total "1200" at "5" gives 60.0. Both amount and
			// total discount get the same value. A non-numeric string throws
			// NumberFormatException.
			discAmtPerQty = ((Double.parseDouble(selectedTotalPrice) * Double.parseDouble(mDiscountDAOItemWiseList.get(focItemPosition).getDiscountPercentage()))/100);

			currOrderBean1.setDiscountAmount(String.valueOf(discAmtPerQty));
			currOrderBean1.setTotalDiscountAmount(String.valueOf(discAmtPerQty));

		}else{
			// For non-percent schemes, the stored amounts are copied as they are.
			currOrderBean1.setDiscountAmount(mDiscountDAOItemWiseList.get(focItemPosition).getDiscountAmount());
			currOrderBean1.setTotalDiscountAmount(mDiscountDAOItemWiseList.get(focItemPosition).getTotalDiscountAmount());
		}

		bean1.add(currOrderBean1);
		db.insertIntoCurrentOrderTempTable(bean1, checkForAllCategory);

	}
	
	/**
	 * Inserts the item with the given id, one row per color if it has colors, into the current order temp table.
	 */
	public void UpdateSelectedItemInDB(int selectedItemPosition, String categoryId){
		
		// Runs before the emptiness check, so it happens even when nothing is inserted.
		updateDistributorId();
		
		if(mOrderOfParticularCategory == null || mOrderOfParticularCategory.size() == 0){ 
			return; 
		}else{

			// The item is matched by id, using the number passed in as the id. If nothing matches,
			// pos stays 0 and the first item in the list is written.
			int pos = 0;
			for(int li=0; li<mOrderOfParticularCategory.size(); li++){
				if(mOrderOfParticularCategory.get(li).getItemId().equals(String.valueOf(selectedItemPosition))){
					pos = li;
					break;
				}
			}

			List<CurrentOrderTempBean> bean = new ArrayList<CurrentOrderTempBean>();

			// One row per color, each repeating the item's totals. Without colors, a single row is
			// written with blank color fields.
			if(mOrderOfParticularCategory.get(pos).getColor() != null){ // IF COLOR IS PRESENT...

				for(int cl=0; cl<mOrderOfParticularCategory.get(pos).getColor().size(); cl++){
					CurrentOrderTempBean currOrderBean = new CurrentOrderTempBean();

					currOrderBean.setCategoryId(categoryId);

					currOrderBean.setItemId(mOrderOfParticularCategory.get(pos).getItemId());
					currOrderBean.setItemName(mOrderOfParticularCategory.get(pos).getItemName());
					currOrderBean.setItemCode(mOrderOfParticularCategory.get(pos).getItemCode());

					currOrderBean.setColorId(mOrderOfParticularCategory.get(pos).getColor().get(cl).getColorId());
					currOrderBean.setColorCode(mOrderOfParticularCategory.get(pos).getColor().get(cl).getColorCode());
					currOrderBean.setColorQuantity(mOrderOfParticularCategory.get(pos).getColor().get(cl).getColorQuantity());
					currOrderBean.setColorType(String.valueOf(mOrderOfParticularCategory.get(pos).getItemColorType()));

					// An empty quantity gives an empty color-wise price. Otherwise it is price ×
					// quantity, e.g. "250.5" × "4" gives "1002.0". The quantity must parse as an
					// int.
					if(!mOrderOfParticularCategory.get(pos).getColor().get(cl).getColorQuantity().equals("")){
						currOrderBean.setColorWiseTotalPrice(String.valueOf((Double.parseDouble(mOrderOfParticularCategory.get(pos).getItemPrice()) * Integer.parseInt(mOrderOfParticularCategory.get(pos).getColor().get(cl).getColorQuantity()))));
					}else{
						currOrderBean.setColorWiseTotalPrice("");
					}

					// Every color row carries the item's total number of colors.
					currOrderBean.setTotalColorsOfParticularItem(String.valueOf(mOrderOfParticularCategory.get(pos).getColor().size()));

					currOrderBean.setTotalQuantity(mOrderOfParticularCategory.get(pos).getItemQuantity());
					currOrderBean.setPrice(mOrderOfParticularCategory.get(pos).getItemPrice());
					currOrderBean.setTotalPrice(mOrderOfParticularCategory.get(pos).getItemTotalPrice());					
					currOrderBean.setPriceType(String.valueOf(priceType));					

					currOrderBean.setType(1);

					if(checkForAllCategory){
						String distIdOfCategory = "0";

						for(int k=0; k<mDistributorCategory.size(); k++){
							// All-category mode looks up the categoryId argument, while single
							// mode below looks up selectedCategoryId.
							if(mDistributorCategory.get(k).getCategoryId().equals(categoryId)){
								distIdOfCategory = mDistributorCategory.get(k).getDistributorId();
								break;
							}
						}

						if(!distIdOfCategory.equals("0")){
							currOrderBean.setDistributorId(distIdOfCategory);						
						}else{
							// If both lookups fail and the fallback is null, the row keeps
							// whatever distributor id the bean starts with.
							if(selectedDistributorIdForAllCategory != null){
								currOrderBean.setDistributorId(selectedDistributorIdForAllCategory);
							}
						}
					}else{
						if(!selectedDistributorId.equals("0")){
							String distIdOfCategory = "0";
							for(int k=0; k<mDistributorCategory.size(); k++){
								if(mDistributorCategory.get(k).getCategoryId().equals(selectedCategoryId)){
									distIdOfCategory = mDistributorCategory.get(k).getDistributorId();
									break;
								}
							}
							currOrderBean.setDistributorId(distIdOfCategory);
						}else{
							if(selectedDistributorIdForAllCategory != null){
								currOrderBean.setDistributorId(selectedDistributorIdForAllCategory);
							}
						}
					}

					// Item rows carry no scheme data. Scheme rows are written separately by
					// insertSchemesForSelectedItemInDB.
					currOrderBean.setDiscountDesc("");
					currOrderBean.setFreeItemId("");				
					currOrderBean.setDiscountId("");
					currOrderBean.setUserSchemeDesc("");

					currOrderBean.setDiscountType("");
					currOrderBean.setDiscountAmount("");
					currOrderBean.setDiscountPercentage("");
					currOrderBean.setFreeQuantity("");
					currOrderBean.setTotalFreeQuantity("");					

					bean.add(currOrderBean);

				}

			}else{
				CurrentOrderTempBean currOrderBean = new CurrentOrderTempBean();

				currOrderBean.setCategoryId(categoryId);
				currOrderBean.setItemId(mOrderOfParticularCategory.get(pos).getItemId());				
				currOrderBean.setItemName(mOrderOfParticularCategory.get(pos).getItemName());
				currOrderBean.setItemCode(mOrderOfParticularCategory.get(pos).getItemCode());

				currOrderBean.setColorId("");
				currOrderBean.setColorCode("");
				currOrderBean.setColorQuantity("");
				currOrderBean.setColorType(String.valueOf(mOrderOfParticularCategory.get(pos).getItemColorType()));
				currOrderBean.setColorWiseTotalPrice("");
				currOrderBean.setTotalColorsOfParticularItem("");

				currOrderBean.setTotalQuantity(mOrderOfParticularCategory.get(pos).getItemQuantity());
				currOrderBean.setPrice(mOrderOfParticularCategory.get(pos).getItemPrice());
				currOrderBean.setTotalPrice(mOrderOfParticularCategory.get(pos).getItemTotalPrice());
				currOrderBean.setPriceType(String.valueOf(priceType));

				currOrderBean.setType(1);

				if(checkForAllCategory){

					String distIdOfCategory = "0";
					for(int k=0; k<mDistributorCategory.size(); k++){
						if(mDistributorCategory.get(k).getCategoryId().equals(categoryId)){
							distIdOfCategory = mDistributorCategory.get(k).getDistributorId();
							break;
						}
					}

					if(!distIdOfCategory.equals("0")){
						currOrderBean.setDistributorId(distIdOfCategory);						
					}else{
						currOrderBean.setDistributorId(selectedDistributorIdForAllCategory);							
					}

				}else{
					if(!selectedDistributorId.equals("0")){
						String distIdOfCategory = "0";
						for(int k=0; k<mDistributorCategory.size(); k++){
							if(mDistributorCategory.get(k).getCategoryId().equals(selectedCategoryId)){
								distIdOfCategory = mDistributorCategory.get(k).getDistributorId();
								break;
							}
						}
						currOrderBean.setDistributorId(distIdOfCategory);
					}else{
						currOrderBean.setDistributorId(selectedDistributorIdForAllCategory);						
					}
				}

				currOrderBean.setDiscountDesc("");
				currOrderBean.setFreeItemId("");
				currOrderBean.setDiscountId("");
				currOrderBean.setUserSchemeDesc("");

				currOrderBean.setDiscountType("");
				currOrderBean.setDiscountAmount("");
				currOrderBean.setDiscountPercentage("");
				currOrderBean.setFreeQuantity("");
				currOrderBean.setTotalFreeQuantity("");

				bean.add(currOrderBean);
			}

			// All color rows of the item go to the table in one call.
			db.insertIntoCurrentOrderTempTable(bean, checkForAllCategory);

		}

	}

	public void fillSpinner(){

		try{
			firstTimeSpinner = true;
			// With no distributors at all, only the dialog is shown and the spinner is left
			// unchanged.
			if(mDistributorMasterCategoryList == null || mDistributorMasterCategoryList.size() == 0){

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Please contact administrator");
				builder.setMessage("No distributor found");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						try{
							dialog.dismiss();
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				builder.show();

			}else{

				mDistributorMasterCategoryListOfParticularCategory = new  ArrayList<DistributorMasterCategoryBean>();

				DistributorMasterCategoryBean masterCategory = new DistributorMasterCategoryBean();

				masterCategory.setDistributorId("0");
				masterCategory.setDistributorName("Select Distributor");
				masterCategory.setDistributorAddress("");

				boolean isADefaultDistributorFoundInDefaultDistributorCategoryList = false; // if there is no default distributor for a particular category

				// ADDING A DISTRIBUTOR RETAILER CATEGORY OBJECT IN ITS LIST FOR SELECTOR "Select Distributor" 
				if(mDefaultDistributorCategoryList == null || mDefaultDistributorCategoryList.size() == 0 ){
					DistributorRetailerCategoryBean distributorRetailerCategory = new DistributorRetailerCategoryBean();

					distributorRetailerCategory.setRetailerId(retailerId);
					distributorRetailerCategory.setCategoryId(selectedCategoryId);
					distributorRetailerCategory.setDistributorId("0");

					mDefaultDistributorCategoryList.add(distributorRetailerCategory);
				}else{

					for(int i=0; i<mDefaultDistributorCategoryList.size(); i++){

						if(mDefaultDistributorCategoryList.get(i).getRetailerId().equals(retailerId) && mDefaultDistributorCategoryList.get(i).getCategoryId().equals(selectedCategoryId)){
							isADefaultDistributorFoundInDefaultDistributorCategoryList = true; // There is a default distributor for a particular retailer and a particular category
							break;
						}
					}
				}

				// Makes sure the lookup further down finds an entry for this retailer and
				// category. It gets the "0" distributor when none is set.
				if(!isADefaultDistributorFoundInDefaultDistributorCategoryList){

					DistributorRetailerCategoryBean distributorRetailerCategory = new DistributorRetailerCategoryBean();

					distributorRetailerCategory.setRetailerId(retailerId);
					distributorRetailerCategory.setCategoryId(selectedCategoryId);
					distributorRetailerCategory.setDistributorId("0");

					mDefaultDistributorCategoryList.add(distributorRetailerCategory);
				}

				// All-category mode lists every master distributor. Otherwise only the
				// distributors mapped to the selected category are listed, and none if no category
				// is selected.
				if(checkForAllCategory){
					if(mDistributorMasterList != null && mDistributorMasterList.size() != 0 ){
						for(int i=0; i<mDistributorMasterList.size(); i++){

							DistributorMasterCategoryBean mDistributorMasterCategoryBean = new DistributorMasterCategoryBean();

							mDistributorMasterCategoryBean.setDistributorId(mDistributorMasterList.get(i).getDistributorId()); // Master Distributor
							mDistributorMasterCategoryBean.setDistributorName(mDistributorMasterList.get(i).getName());
							mDistributorMasterCategoryBean.setDistributorAddress(mDistributorMasterList.get(i).getAddress());

							mDistributorMasterCategoryListOfParticularCategory.add(mDistributorMasterCategoryBean);
						}
					}
				}else{
					for(int i=0; i<mDistributorMasterCategoryList.size(); i++){

						if(!selectedCategoryId.equals("")){
							if(mDistributorMasterCategoryList.get(i).getCategoryId() !=null ){
								if(mDistributorMasterCategoryList.get(i).getCategoryId().equals(selectedCategoryId)){
									 
									DistributorMasterCategoryBean mDistributorMasterCategoryBean = new DistributorMasterCategoryBean();

									mDistributorMasterCategoryBean.setDistributorId(mDistributorMasterCategoryList.get(i).getDistributorId());
									mDistributorMasterCategoryBean.setDistributorName(mDistributorMasterCategoryList.get(i).getDistributorName());
									mDistributorMasterCategoryBean.setDistributorAddress(mDistributorMasterCategoryList.get(i).getDistributorAddress());

									mDistributorMasterCategoryListOfParticularCategory.add(mDistributorMasterCategoryBean);

							   }
							}
						}
					}
				}

				// The full list is appended after the filtered entries, so a distributor can
				// appear twice. The position searches below stop at the first match, which is the
				// earlier entry.
				for(int i=0; i<mDistributorMasterCategoryList.size(); i++){
					mDistributorMasterCategoryListOfParticularCategory.add(mDistributorMasterCategoryList.get(i));
				}

				spinnerChangeDistributor.setAdapter(new DistributorAdapter(this,android.R.layout.simple_spinner_item, mDistributorMasterCategoryListOfParticularCategory));

				if(checkForAllCategory){
					
					// In all-category mode the selection always follows the all-category
					// distributor.
					selectedDistributorId = selectedDistributorIdForAllCategory;			
					
					for(int i=0; i<mDistributorMasterCategoryListOfParticularCategory.size(); i++){
						if(mDistributorMasterCategoryListOfParticularCategory.get(i).getDistributorId().equals(selectedDistributorId)){
							positionOfdefaultDistributorId = i;
							break;
						}
					}
					
					// If no entry matches, the previous position is reused (0 on first fill).
					spinnerChangeDistributor.setSelection(positionOfdefaultDistributorId);
					
				}else{
					
					// No break here, so the last entry for the category wins, possibly the "0"
					// entry added above.
					for(int i=0; i<mDefaultDistributorCategoryList.size();i++){
						if(mDefaultDistributorCategoryList.get(i).getCategoryId().equals(selectedCategoryId)){
							defaultDistributorId = mDefaultDistributorCategoryList.get(i).getDistributorId();
							selectedDistributorId = defaultDistributorId;
						}
					}
					
					for(int i=0; i<mDistributorMasterCategoryListOfParticularCategory.size(); i++){
						if(mDistributorMasterCategoryListOfParticularCategory.get(i).getDistributorId().equals(defaultDistributorId)){
							positionOfdefaultDistributorId = i;
							break;
						}
					}

					spinnerChangeDistributor.setSelection(positionOfdefaultDistributorId);
				}
			}

		}catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}

	}

	/**
	 * Pressing OK closes the activity, not just the dialog.
	 */
	public void showDialog(String headMsg,String bodyMsg){

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(headMsg);
		builder.setMessage(bodyMsg);

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				try{
     					finish();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		builder.show();

	}

	@Override
	public void onBackPressed() {

		// In the small layout, back steps from layout 3 to 2 to 1, and only layout 1 discards the
		// temp order. Any other layout value ignores back. In the full layout, back discards the
		// temp order at once.
		if(isSmallLayoutActivated){

			if(whichLayoutOpen == 1){  
			
				destroyTempOrder();
				
			}else if(whichLayoutOpen == 2){			
				setLayoout(1);
			}else if(whichLayoutOpen == 3){			
				setLayoout(2);
			}
			
		}else{
			destroyTempOrder();
		}

	}

}
