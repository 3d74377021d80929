/*
 * Shows one row per campaign report with a retailer name, a score and a percentage index,
 * colouring the row cells by score band. getView recycles rows through a ViewHolder and parses the
 * score string into an integer index. From that index it picks red, yellow or gray for the three
 * inner layouts, while the root layout is always painted black. The list passed in is held as
 * mgbList and read by position.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.CampaignReportDao;

import java.util.List;

public class CampaignReportAdapter extends ArrayAdapter<CampaignReportDao>{
	
	Context context;		
	 int resource; 
	 /**
	  * Scratch values shared between calls and overwritten on each getView.
	  */
	 String retailerName,visitDate, campaignScore;
	 private List<CampaignReportDao> mgbList;
	
	public CampaignReportAdapter(Context context, int resource,
			List<CampaignReportDao> objects) {
		super(context, resource, objects);
		
		this.context =context;
		this.resource = resource;
		this.mgbList =objects;
		
	}
	
	
	
	 private int selectedPos = 0;

	    public void setSelectedPosition(int pos){
	    	selectedPos = pos;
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

            holder.txtRetailerName=(TextView)row.findViewById(R.id.txt_store_name);							
            holder.txtVisitDate=(TextView)row.findViewById(R.id.txt_visit_done);
            holder.txtMgbIndex=(TextView)row.findViewById(R.id.txt_index);

            holder.llRoot = (LinearLayout)row.findViewById(R.id.main_layout);
            holder.ll_index=(LinearLayout)row.findViewById(R.id.ll_index);
            holder.ll_store_name=(LinearLayout) row.findViewById(R.id.ll_store_name);
            holder.ll_visit_done=(LinearLayout) row.findViewById(R.id.ll_visit_done);

            row.setTag(holder);						
		}else
		{
			holder=(ViewHolder)row.getTag();
		}

          // Every bind resets the root background, so a recycled row never keeps an earlier colour
          // there.
          holder.llRoot.setBackgroundColor(context.getResources().getColor(R.color.black));
        // A score of "NA" leaves the index at 0, which shows as 0% and falls into the red band;
        // any other non-numeric score makes Integer.valueOf throw NumberFormatException.
        int index = 0;
        campaignScore=mgbList.get(position).getCampaignScore();



        if(!campaignScore.equals("NA"))
        {
         index = (int) Integer.valueOf(campaignScore);
        }


        // Bands: below 50 is red, 51 to 89 is yellow, and everything else, including exactly 50
        // and 90 or more, is gray; for example 50 gives gray, 72 gives yellow and 95 gives gray.
        if (index<50)
        {

            holder.ll_store_name.setBackgroundColor(context.getResources().getColor(R.color.color_red));
            holder.ll_visit_done.setBackgroundColor(context.getResources().getColor(R.color.color_red));

            holder.ll_index.setBackgroundColor(context.getResources().getColor(R.color.color_red));
        }


        else if ( (index <90)&& (index>50))
        {

            holder.ll_store_name.setBackgroundColor(context.getResources().getColor(R.color.color_yellow));
            holder.ll_visit_done.setBackgroundColor(context.getResources().getColor(R.color.color_yellow));
            holder.ll_index.setBackgroundColor(context.getResources().getColor(R.color.color_yellow));
        }


        else
        {

            holder.ll_store_name.setBackgroundColor(context.getResources().getColor(R.color.color_gray1));
            holder.ll_visit_done.setBackgroundColor(context.getResources().getColor(R.color.color_gray1));
            holder.ll_index.setBackgroundColor(context.getResources().getColor(R.color.color_gray1));
        }




        retailerName=mgbList.get(position).getRetailerName();
        visitDate=mgbList.get(position).getCampaignScore();

		
		// The holder was already fetched or created above, so this re-read returns the same
		// object.
		holder=(ViewHolder)row.getTag();
		 holder.txtRetailerName.setText(retailerName);
         holder.txtVisitDate.setText(visitDate);
         // The index text gets a percent sign, so a score of "85" shows as 85% and "NA" shows as
         // 0%.
         holder.txtMgbIndex.setText(index+"%");
		return row;
	}
	
	class ViewHolder{

		 public TextView txtRetailerName;
		 public TextView txtVisitDate;
		 public TextView txtMgbIndex;

        public LinearLayout llRoot;
         public LinearLayout ll_index;
         public LinearLayout ll_store_name;
        public LinearLayout ll_visit_done;



	}
	
	

}
