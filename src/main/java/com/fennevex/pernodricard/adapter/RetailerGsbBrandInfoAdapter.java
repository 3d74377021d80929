/*
 * Shows BrandListDao entries as rows with three text fields, reusing recycled rows through a
 * ViewHolder kept in the view tag. The first field is filled by passing the item's brand code
 * through Utility.getShowDateOnUiWithMonth, the second with the brand name and the third with the
 * height-width value.
 */
package com.fennevex.pernodricard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.BrandListDao;
import com.fennevex.pernodricard.utility.Utility;

import java.util.List;

public class RetailerGsbBrandInfoAdapter extends ArrayAdapter<BrandListDao> {
    Context mContext;
    LayoutInflater inflater;
    List<BrandListDao> mRetailerBrandInfoList;
    int resource;


    /**
     * Parameter order differs from the other ArrayAdapters in this package: list first, context
     * last.
     */
    public RetailerGsbBrandInfoAdapter(List<BrandListDao> retailerBrandInfoList, int resource, Context context) {
        super(context, resource, retailerBrandInfoList);
        this.mRetailerBrandInfoList = retailerBrandInfoList;
        this.resource = resource;
        this.mContext = context;
    }

    class ViewHolder {
        public TextView title;
        public TextView description;
        public TextView size;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        View view = rowView;
        ViewHolder viewHolder = null;
        if (view == null) {


            viewHolder = new ViewHolder();
            // The inflater is fetched from the constructor's context as a system service, so this
            // adapter does not need an Activity context.
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(resource, parent, false);

            viewHolder.title = (TextView) view.findViewById(R.id.txt_branch_name);
            viewHolder.description = (TextView) view.findViewById(R.id.txt_branch_item_stock);
            viewHolder.size = (TextView) view.findViewById(R.id.txt_size);
            view.setTag(viewHolder);
        } else {
            // Recycled rows carry their holder in the tag, so their views are not looked up again.
            viewHolder = (ViewHolder) view.getTag();
        }
        // Starts empty so that, if the Utility call throws, the first field is cleared instead of
        // keeping a recycled row's old text.
        String placementName = "";
        try {
            placementName = Utility.getShowDateOnUiWithMonth(mRetailerBrandInfoList.get(position).getBrandCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewHolder.title.setText(placementName);
        viewHolder.description.setText(mRetailerBrandInfoList.get(position).getBrandName());
        viewHolder.size.setText(mRetailerBrandInfoList.get(position).getHeightWidth());


        return view;
    }
}
