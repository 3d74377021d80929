/*
 * Shows campaign elements as rows of names and paints a row green once it has been marked through
 * setValue. A Boolean tracker parallel to the item list holds those marks. The constructor sizes
 * it to the item count and fills it with false, and getView reads it for every row it binds. Rows
 * are recycled through a ViewHolder kept in the view tag.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.CampaignElementDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CampaignElementAdapter extends ArrayAdapter<CampaignElementDao>  {
	
	Context context;		
	 int resource; 
	 String elementName=null;
	
	public CampaignElementAdapter(Context context, int resource,
			List<CampaignElementDao> objects) {
		super(context, resource, objects);
		this.context =context;
		this.resource = resource;
		
		// Field initialisers run before this body, so the tracker already exists; Arrays.asList
		// over a new Boolean array yields one null per item, which the fill then turns into false.
		mElementListTracker.addAll(new ArrayList(Arrays.asList(new Boolean[objects.size()])));
		Collections.fill(mElementListTracker, false);
	}

	static class ViewHolder{
		 public TextView txtElementName;									
	}
		
	List<Boolean> mElementListTracker = new ArrayList<Boolean>();
	
	
	/**
	 * Marks only go one way: nothing here sets an entry back to false, and positions past the
	 * tracker's end are ignored.
	 */
	public void setValue(int position) {
		if(position < mElementListTracker.size())
	        mElementListTracker.set(position, true);
   }
	public boolean  getValue(int position) {
		 // A position past the tracker's end reports false rather than throwing.
		 return position < mElementListTracker.size()?mElementListTracker.get(position):false;
		 
   }
	
	private int selectedPos = 0;

	public void setSelectedPosition(int pos){
		selectedPos = pos;
		// inform the view of this change
		notifyDataSetChanged();
	}

	public int getSelectedPosition(){
		return selectedPos;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		
		View row = convertView;
		ViewHolder holder;
		
		if(row == null){
			// The context must be an Activity for this cast to succeed.
			LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
			row=inflater.inflate(resource, parent, false);
			holder=new ViewHolder();
			holder.txtElementName=(TextView)row.findViewById(R.id.txt_campaign_name);													
			row.setTag(holder);						
		}else
		{
			holder=(ViewHolder)row.getTag();
		}
		
		elementName=getItem(position).getElementName();
		
		holder=(ViewHolder)row.getTag();
		
		holder.txtElementName.setText(elementName);
		
		// Unlike getValue, this reads the tracker without a bounds check, so the tracker must hold
		// an entry for every row shown.
		if (mElementListTracker.get(position)) { 
           
           row.setBackgroundColor(context.getResources().getColor(R.color.color_green));
       } else {
           row.setBackgroundColor(Color.TRANSPARENT);
       } 
       
			
		return row;
	}
}
