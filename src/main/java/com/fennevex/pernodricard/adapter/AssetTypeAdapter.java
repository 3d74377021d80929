/*
 * Feeds a spinner with AssetTypeDao entries, showing each entry's asset type text. getView and
 * getDropDownView both inflate a new platform TextView on every call instead of reusing
 * convertView. Both also cast the stored context to Activity to get its layout inflater, so the
 * adapter must be built with an Activity.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.pernodricard.dao.AssetTypeDao;

import java.util.List;

public class AssetTypeAdapter extends ArrayAdapter<AssetTypeDao> {
	Context context; 
	int textViewResourceId;   
	List<AssetTypeDao> assetType; 
	
	public AssetTypeAdapter(Context context, int textViewResourceId,
			List<AssetTypeDao> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
	    this.textViewResourceId = textViewResourceId;
	    this.assetType = objects;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 AssetTypeDao AssetTypeDao = getItem(position);
		 TextView mAssetType = (TextView) ((Activity) context).getLayoutInflater()
		                    .inflate(android.R.layout.simple_list_item_1,
		                                parent, false);
		 mAssetType.setText(AssetTypeDao.getAssetType());
		 return mAssetType;
	}
	
	@Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
		AssetTypeDao listitem = getItem(position);
        TextView mAssetType= (TextView) ((Activity) context).getLayoutInflater()
                .inflate(android.R.layout.simple_spinner_dropdown_item,
                            parent, false);
        // Padding is in pixels: 10 on the left and 5 on the top, right and bottom of each dropdown
        // row.
        mAssetType.setPadding(10, 5, 5, 5);
        mAssetType.setText(listitem.getAssetType());
        return mAssetType;
    }

}
