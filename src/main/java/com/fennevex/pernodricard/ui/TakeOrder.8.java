package com.fennevex.pernodricard.ui;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CategoryBean;
import com.fennevex.pernodricard.dao.DistributorMasterCategoryBean;
import com.fennevex.pernodricard.dao.OrderOfParticularCategoryBean;
import com.fennevex.pernodricard.dao.StockBean;
import com.fennevex.pernodricard.dao.SubCategoryBean;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.MyLocation;
import java.io.Serializable;
import java.util.List;

public class TakeOrder extends Activity
{
	String retailerId;
	String salesmanId;
	String[] itemName;
	String[] itemCode;
	String[] itemPrice;
	String[] itemId;
	String[] categoryId;
    String[] itemObjectNumber;  //This is the object number of item 
	boolean itemNameExists;
	boolean itemCodeExists;   
    String selectedTotalPrice;  //This user selected item price * Quantity
    int selectedItemQuantity;
    String selectedItemCode;
    String selectedPrice;
	String selectedItemName;
	String selectedObjectNumberOfSubCategory; // Index of the selected item in the sub category list
	
	int totalColorOfParticularItem;// For storing the number of colors of the selected item.
	
	List<CategoryBean> mCategoryList = null;// For storing entire category list records.
	List<SubCategoryBean> mSubCategoryList = null;// For storing entire sub category list records.
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null; // For storing order of particular category
	List<DistributorMasterCategoryBean> mDistributorMasterCategoryList = null; // For storing distributor master category
	   
	String selectedCategoryId = ""; // For storing which category are selected 
	String stateId; // For storing state id
	String selecteditemId = null; // For storing selected item id
	int colorType = 2;
	boolean isSmallLayoutActivated = false;
	int whichLayoutOpen = 1; // Used to know which layout is opened 1 means layout 1, 2 means layout 2,3 means layout 3
	
	Button inputBtnColor;   
	TextView inputPrice;	
	EditText inputItemQty;	
	AutoCompleteTextView inputItemName;	
	AutoCompleteTextView inputItemCode;
	RelativeLayout firstLayout;
	RelativeLayout middleLayout;
	RelativeLayout thirdLayout;
	Button takeOrderBtnConfirm;
	
	List<StockBean> mSelectedItemModifyStockList = null;
	
	SoloApplication app;
	boolean isOpenOrder=false;
	private boolean _isStockApplicable = false;
	InputFilter[] filters = new InputFilter[2];
	DBManager db=null;
	
	protected boolean ischeckField()
	{
		// Returns true when either the item code or the item name box is empty.
		if(inputItemCode.getText().toString().equals("")||inputItemCode.getText().toString().equals(null) ||
			inputItemName.getText().toString().equals("")||inputItemName.getText().toString().equals(null) )
			return true;
		else
			return false;
	}
	
	/**
	 * Validates the entered item and saves it to the order.
	 * @return true if the item was saved with a confirmation message
	 */
	boolean validateAndAddOrder(){
		// True only on the paths that also show the "successfully saved" toast.
		boolean isSaved = false;
		// Both flags are reset on every call, so if an earlier field check fails they stay false
		// and the save block below is skipped.
		itemNameExists=false;
		itemCodeExists=false;   
		int iqty=0;
		try{
			// A non-numeric quantity is caught here and leaves iqty at 0, so it fails later as
			// "Invalid quantity" instead of throwing.
			iqty=Integer.parseInt(inputItemQty.getText().toString());
		}catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		
		//Check that all fields are present and are correct
		if(inputItemCode.getText().toString().equals(""))  {
			inputItemCode.setError(getErrorString("Select item code"));
		}
		else if(inputItemName.getText().toString().equals(""))  {
			inputItemName.setError(getErrorString("Select item name"));
		}
		else if(inputItemQty.getText().toString().equals(""))  {
			inputItemQty.setError(getErrorString("Please fill quantity"));
		}
		else if(iqty==0)  {
			inputItemQty.setError(getErrorString("Invalid quantity"));
		}
		else if(!inputItemName.getText().toString().equals("") && !inputItemCode.getText().toString().equals("")){  //Entered valid item 
			
			//Check that entered name is of valid item of this category
			for(int k=0; k<itemName.length; k++)
			{
				if(itemName[k].trim().equalsIgnoreCase((inputItemName.getText().toString().trim())))
				{
					itemNameExists = true;
					break;
				}
			}
			
			//Check that entered code is of valid item of this category
			for(int k=0; k<itemCode.length; k++)
			{
				if(itemCode[k].equalsIgnoreCase((inputItemCode.getText().toString())))
				{
					itemCodeExists = true;
					break;
				}
			}
			
			//If entered item does not match any list item. i.e itemNameExists
			if(!itemNameExists)
			{
				inputItemName.setError(getErrorString("Item name does not exists"));
			}
			
			else if(!itemCodeExists)
			{
				inputItemCode.setError(getErrorString("Item code does not exists"));
			}
		} 
		
		if(itemNameExists && itemCodeExists)
		{
			boolean isItemHasAddedToTemp = true;

			// An item whose id is already in this category's order is not saved again, and the
			// error screen is shown instead.
			if(mOrderOfParticularCategory!=null && mOrderOfParticularCategory.size()!=0)
			{
				for(int k=0; k<mOrderOfParticularCategory.size(); k++)
				{
					if(mOrderOfParticularCategory.get(k).getItemId().equals(selecteditemId))
					{
						Intent intent = new Intent(this, ErrorScreen.class);
						intent.putExtra("title", "Not saved");
						intent.putExtra("description", "You have already added this item.");
						intent.putExtra("savedCode", "");
						startActivity(intent);
						isItemHasAddedToTemp = false;
					}
				}
			}
			
			if(isItemHasAddedToTemp)
			{
				// With colorType 3, the typed quantity must equal the quantity chosen through the
				// colors. A mismatch saves nothing and asks for the colors again.
				if(colorType == 3) 
				{
					// No color quantity was chosen, so the item is saved with the typed quantity,
					// but isSaved stays false because no confirmation toast is shown.
					if(selectedItemQuantity == 0){
						if(selecteditemId!=null)
						{
							// colorType and selectedItemQuantity are reset before saving, so the
							// next item starts without a color selection.
							colorType = 2;
							selectedItemQuantity = 0;
							CheckSchemesAndSaveInDB(selecteditemId, inputItemQty.getText().toString(),"new", selectedCategoryId);
						}
					}else{
						if(!inputItemQty.getText().toString().equals(String.valueOf(selectedItemQuantity))){
							Toast.makeText(this, "Please select again color quantity", Toast.LENGTH_SHORT).show();
						}else{
							if(selecteditemId!=null)
							{
								colorType = 2;
								selectedItemQuantity = 0;
								CheckSchemesAndSaveInDB(selecteditemId, inputItemQty.getText().toString(),"new", selectedCategoryId);
								Toast.makeText(this, "Item info successfully saved!", Toast.LENGTH_SHORT).show();
								isSaved = true;
							}
						}
					}
				}
				else
				{
					selectedItemQuantity = 0;
					CheckSchemesAndSaveInDB(selecteditemId, inputItemQty.getText().toString(),"new", selectedCategoryId);
					Toast.makeText(this, "Item info successfully saved!", Toast.LENGTH_SHORT).show();
					isSaved = true;
				}
				// Errors are cleared and focus goes back to the code box once the item passes the
				// duplicate check, even when the color quantity did not match.
				inputItemName.setError(null);
				inputItemCode.setError(null);
				inputItemQty.setError(null);
				inputItemCode.requestFocus();
			}
		}
		return isSaved;
	}
	
	private void getItemNameAndUpdateEditBoxes() {
		inputItemName.setText("");
		inputItemName.setError(null);
		boolean isFound = false;
		// Picking a code fills the name, price, category and sub category index from the same
		// array position k. These arrays must stay parallel.
		if(itemId!=null)
		{
			for (int k = 0; k < itemId.length; k++) {
				if (itemCode[k].equalsIgnoreCase(inputItemCode.getText()
						.toString())) {
					inputPrice.setText(itemPrice[k]);
					inputItemName.setText(itemName[k]);
					selecteditemId=itemId[k];
					selectedItemName=itemName[k];
					selectedItemCode=itemCode[k];
					selectedPrice=itemPrice[k];
					selectedCategoryId = categoryId[k];    //This is the id to detemine from which category record you selected
					selectedObjectNumberOfSubCategory = itemObjectNumber[k];
					isFound = true;
					break;
				} 
			}
		}
		if (isFound)
		{
			if (mCategoryList!=null) {

				if(mSubCategoryList.size() != 0)
				{
					// The sub category index is held as a string and parsed here. It must be a
					// valid position in mSubCategoryList.
					totalColorOfParticularItem=mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().size();
					if(totalColorOfParticularItem==0)
					{
						inputBtnColor.setText("No Color");
						inputBtnColor.setEnabled(false);
					}
					else
					{
						inputBtnColor.setText("Color");
						inputBtnColor.setEnabled(true);
					}
				}
			}
			//Updating the Total Price
			if(!inputItemQty.getText().toString().equals(""))
			{
				// Total is unit price times quantity, e.g. 12.5 * 4 = 50.0. If either value fails
				// to parse, the quantity is cleared, the error screen opens, and the total stays
				// 0, so selectedTotalPrice becomes "0.0".
				double totalPrice = 0;
				try{
					double selItemPrice = Double.parseDouble(inputPrice.getText().toString());
					int selItemQuantity = Integer.parseInt(inputItemQty.getText().toString());
					totalPrice = selItemPrice * selItemQuantity;
				}catch(Exception e)
				{
					inputItemQty.setText("");
					Intent intent = new Intent(this,ErrorScreen.class);
					intent.putExtra("title", "");
					intent.putExtra("description", "Quantity entered is more than available stock");
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
				
				
				selectedTotalPrice = String.valueOf(totalPrice);
			}
		}
	}

	
	/**
	 * Sets the error style to black instead of the default red color for errors
	 * @param description the error text
	 */
	SpannableStringBuilder getErrorString(String description){
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(description);
		// The black span covers the whole message, from 0 to its length.
		ssbuilder.setSpan(fgcspan, 0, description.length(), 0);
		return ssbuilder;
	}
	
	
	public void layoutRegisterForHideAndShow()
	{
		firstLayout = (RelativeLayout)findViewById(R.id.firstLayout);
		middleLayout = (RelativeLayout)findViewById(R.id.middleLayout);
		thirdLayout = (RelativeLayout)findViewById(R.id.thirdLayout);
		takeOrderBtnConfirm = (Button)findViewById(R.id.take_order_btn_confirm);
	}
	
	/**
	 * 
	 * @param openLayoutNumber opens the selected layout
	 */
	
	public void setLayoout(int openLayoutNumber)
	{
		// The flag is set even for a number outside 1 to 3. whichLayoutOpen changes only for 1, 2
		// or 3, and any other number leaves the layouts as they are.
		isSmallLayoutActivated = true;
		switch (openLayoutNumber) {
		case 1:
		{
			whichLayoutOpen = openLayoutNumber;
			// A width of 0 with weight 10 lets the shown layout take its share of the parent
			// LinearLayout by weight.
			firstLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,10f));	
			firstLayout.setVisibility(View.VISIBLE);
			middleLayout.setVisibility(View.GONE);
			thirdLayout.setVisibility(View.GONE);
			break;
		}
		case 2: 
		{
			whichLayoutOpen = openLayoutNumber;
			middleLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,10f));	
			middleLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			thirdLayout.setVisibility(View.GONE);
			break;
		}
		case 3:
		{
			whichLayoutOpen = openLayoutNumber;
			thirdLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 10f));
			thirdLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			middleLayout.setVisibility(View.GONE);
			break;
		}
		default:
			break;
		}
	}
	
	
	public boolean isAllFieldValidToConfirm()
	{
		// Only emptiness is checked here. A quantity of "0" or a non-numeric one still passes.
		if(inputItemCode.getText().toString().equals("")||inputItemCode.getText().toString().equals(null) ||
			inputItemName.getText().toString().equals("")||inputItemName.getText().toString().equals(null) ||
			inputItemQty.getText().toString().equals("")||inputItemQty.getText().toString().equals(null))
			return false;
		else
			return true;
	}
	
	
	
	/**
	 * This is responsible to destroy the order if exists it shows alert and 
	 * Take action depending upon the selected option.
	 */
	private void destroyTempOrder() {
		// If the pending-row count cannot be read, it stays 0 and the order is deleted without
		// asking.
		int count =0;
		try
		{
			count=db.getCurrentTransactionTemp();
		}
		catch(Exception e)
		{
			e.printStackTrace();	
		}
		
		if(count!=0)
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("Confirm...");
			alert.setMessage("Your order will be destroyed...");
			 
			alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) 
				{
					try {
						db.deleteAllRowOfCurrentOrderTemp();
						MyLocation mLocation = app.getTakeOrderLocation();
						if(mLocation!=null)
							mLocation.removeUpdates();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// On YES the activity finishes even if the delete or the location cleanup
					// throws. On NO the activity stays open with the order kept.
					finish();
				}
			});

			alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.cancel();
				}
			});
			alert.show();
		}
		else
		{
			try
			{
				db.deleteAllRowOfCurrentOrderTemp();
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
			MyLocation mLocation = app.getTakeOrderLocation();
			if(mLocation!=null)
				mLocation.removeUpdates();
			finish();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		outState.putString("selecteditemId", selecteditemId);
 		outState.putString("stateID",stateId );
 		outState.putString("salesmanId", salesmanId);
 		outState.putString("retailerID", retailerId);
 		// The cast throws ClassCastException if the list's runtime class is not Serializable.
 		outState.putSerializable("distributormastercategorylist", (Serializable) mDistributorMasterCategoryList);
		super.onSaveInstanceState(outState);
	}
	
	public void setMultiSizeLayout() //To show color buttons
	{
		// A new controller is made on each call and gets the current field values, so it works
		// from the state at the moment of the call.
		new ColorDialogController().setMultiSizeLayout(this, db, filters, isSmallLayoutActivated, inputItemQty, inputBtnColor, _isStockApplicable, mSelectedItemModifyStockList, mSubCategoryList, selectedObjectNumberOfSubCategory, isOpenOrder);
	}
}
