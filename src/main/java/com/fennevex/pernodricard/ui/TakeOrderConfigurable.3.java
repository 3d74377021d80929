package com.fennevex.pernodricard.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.OrderOfParticularCategoryBean;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import java.util.List;

public class TakeOrderConfigurable extends TakeOrder {
	private boolean _isStockApplicable=false;
		
	
	@Override
	public void changeFocusToQtyBox(){
		// In touch mode requestFocus fails unless the view is focusable in touch mode, so both
		// flags are set before asking for focus.
		inputItemQty.setFocusableInTouchMode(true);
		inputItemQty.setFocusable(true);
		inputItemQty.requestFocus();
	}
	
	private void checkStockOrWithoutStock() {
		if (isItemSelectedForQuantityChange()) {
			color_dialog_state = true;
			mSelectedItemModifyStockList = db
					.getStockListByItemIdAndDistributorId(selecteditemId,
							selectedDistributorId);
			
			// fall back to the stock list without a distributor
			if (mSelectedItemModifyStockList != null) {
				// Only an empty list triggers the retry with distributor "0"; a null result is
				// left as null.
				if (mSelectedItemModifyStockList.size() == 0) {
					mSelectedItemModifyStockList = db
							.getStockListByItemIdAndDistributorId(
									selecteditemId, "0");
				}
			}
				// With stock not applicable this goes through this object's setMultiSizeLayout;
				// otherwise the TakeOrder version is called directly.
				if (!_isStockApplicable) {
					setMultiSizeLayout();
				} else {
					super.setMultiSizeLayout();
				}	
		}
	}
	
	@Override
	boolean validateAndAddOrder()
    {
    	boolean _ADD_Item=false;
    	// These flags are reset on every call so a match from a previous item cannot let this one
    	// through.
    	itemNameExists=false;
    	itemCodeExists=false;
    	
    	int item_qty=0;
    	// Non-numeric input parses to 0 and is then rejected as an invalid quantity.
    	try {
 			item_qty=Integer.parseInt(inputItemQty
 					.getText().toString());
 		} catch (Exception e) {
 			item_qty=0;
 			e.printStackTrace();
 		}
    	
    	if (inputItemCode.getText().toString().equals("")){
    		inputItemCode.setError(getErrorString("Select item code"));
    	}
    	else if (inputItemName.getText().toString().equals("")){
    		inputItemName.setError(getErrorString("Select item name"));
    	}
    	else if (inputItemName.getText().toString().equals("")){
    		inputItemName.setError(getErrorString("Select item name"));
    	}
    	else if(inputItemQty.getText().toString().equals("")){
    		inputItemQty.setError(getErrorString("Please fill quantity"));
    	}else if(item_qty == 0){
    		inputItemQty.setError(getErrorString("Invalid quantity"));
    	}else if(!inputItemName.getText().toString().equals("")&&!inputItemCode.getText().toString().equals("")){
	    	// Name and code are matched case-insensitively against the known item arrays; only the
	    	// first failing check shows an error.
	    	for(int i=0;i<itemName.length;i++){
	    		if(itemName[i].equalsIgnoreCase(inputItemName.getText().toString())){
	    			itemNameExists=true;
	    			break;
	    		}
	    	}
	    	for(int i=0;i<itemCode.length;i++){
	    		if(itemCode[i].equalsIgnoreCase(inputItemCode.getText().toString())){
	    			itemCodeExists=true;
	    			break;
	    		}
	    	}
	    	
	    	if(!itemNameExists){
	    		inputItemName.setError(getErrorString("Item name does not exists"));
	    	}
	    	else if(!itemCodeExists){
	    		inputItemCode.setError(getErrorString("Item code does not exists"));
	    	}
    	}
    	if(itemNameExists && itemCodeExists){
    		// Stays true only while the selected item is not already in the order list.
    		boolean _isItemExistsInOrderList=true;
    		// an item may be added to the order only once
    		if(mOrderOfParticularCategory!=null && mOrderOfParticularCategory.size()!=0){
    			for(int i=0;i<mOrderOfParticularCategory.size();i++){
        			if(mOrderOfParticularCategory.get(i).getItemId().equals(selecteditemId)){
        				Intent errorScreen = new Intent(this, ErrorScreen.class);
        				errorScreen.putExtra("title", "Not saved");
        				errorScreen.putExtra("description", "You have already added this item.");
        				errorScreen.putExtra("savedCode", "");
        				startActivity(errorScreen);
        				_isItemExistsInOrderList=false;
        			}
    			}
    		}
    		
    		if(_isItemExistsInOrderList){
    			
    			if(colorType == 3 ){
    				// when there is zero value of selected item quantity save this as it is
    				if (selectedItemQuantity == 0){
    					if(selecteditemId!=null){
	    					// colorType and selectedItemQuantity are reset before saving so the
	    					// next item starts with no color selection.
	    					colorType=2;
	    					selectedItemQuantity=0;
	    					CheckSchemesAndSaveInDB(selecteditemId,inputItemQty.getText().toString(),"new",selectedCategoryId);
							
    					}
    				}else{
	    				// The typed text must equal the chosen quantity as a string, so "05"
	    				// against 5 is rejected.
	    				if(!(inputItemQty.getText().toString().equals(String.valueOf(selectedItemQuantity)))){
	    					Toast.makeText(this, "Please select again color quantity", Toast.LENGTH_SHORT).show();
				   		}else{
		    					if(selecteditemId!=null){
			    					colorType=2;
			    					selectedItemQuantity=0;
			    					CheckSchemesAndSaveInDB(selecteditemId,inputItemQty.getText().toString(),"new",selectedCategoryId);
			    					Toast.makeText(this, "Item info successfully saved!", Toast.LENGTH_SHORT).show();
			    					_ADD_Item=true;
		    					}
		    				
				   		}
    				}
    			}
    			else{
    				{
    					colorType=2;
						selectedItemQuantity=0;
						CheckSchemesAndSaveInDB(selecteditemId,inputItemQty.getText().toString(),"new",selectedCategoryId);
						Toast.makeText(this, "Item info successfully saved!", Toast.LENGTH_SHORT).show();
						_ADD_Item=true;
    				}
    			}
    			
    			// Errors are cleared and focus returns to the item code field after every attempt
    			// that passed the duplicate check.
    			inputItemName.setError(null);
    			inputItemCode.setError(null);
    			inputItemQty.setError(null);
    			inputItemCode.requestFocus();
    		}
    	}
    	// True only on the paths that save the item and show the success message.
    	return _ADD_Item;
    }
	
	@Override
	public void setOrderCategoryListAdapter(){
    	// Picks the adapter subclass when stock is not applicable; otherwise the parent adapter is
    	// used.
    	if(!_isStockApplicable) {
    		OrderCategoryListWithoutStockAdapter orderCategoryAdapter = new OrderCategoryListWithoutStockAdapter(
    				this, R.layout.take_order_list_item,
    				mOrderOfParticularCategory);
    		
    		//set above adapter to data grid
    		OrderCategoryList.setAdapter(orderCategoryAdapter);
    		
    	}else{
    		super.setOrderCategoryListAdapter();
    	}
    }
	
	class OrderCategoryListWithoutStockAdapter extends OrderCategoryListAdatper{
		private boolean is_Color_dialog_open_or_not=true;
		Dialog dialog=null;
		public OrderCategoryListWithoutStockAdapter(Context context,
				int listItemResourceId,
				List<OrderOfParticularCategoryBean> orderOfCategoryList) {
			super(context, listItemResourceId,
					orderOfCategoryList);
			Log.e("TakeOrder","in child");
		}
		
	}
	
	@Override
    public void setConfirmOrderListAdapter(){
		if(!_isStockApplicable) {
			listviewConfirmOrderItemList.setAdapter(new OrderCategoryListWithoutStockAdapter(
					this, R.layout.take_order_list_item,
					mOrderOfParticularCategory));
		}else{
			super.setConfirmOrderListAdapter();
		}
    }
}
