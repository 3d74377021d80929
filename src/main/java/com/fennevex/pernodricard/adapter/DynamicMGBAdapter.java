/*
 * RecyclerView adapter that lists DynamicMGBBean items, one norm text per row, and declares the
 * OnItemClick callback that DynamicMGBCheckBoxAdapter also takes. Row views come from a fixed
 * layout, and binding only copies getNormText into the row's text view.
 */
package com.fennevex.pernodricard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.DynamicMGBBean;

import java.util.ArrayList;
import java.util.List;

public class DynamicMGBAdapter extends RecyclerView.Adapter<DynamicMGBAdapter.MyViewHolder> {

    Context context;
    int resource;
    private List<DynamicMGBBean> mTargetList;
    public OnItemClick mClickListner;
    String targetType;
    /**
     * The resource and targetType arguments are kept in fields, but row inflation uses
     * itemlist_dynamic_view. The list is held by reference, so later changes to it show after a
     * notify call.
     */
    public DynamicMGBAdapter(Context context, int resource,String targetType, List<DynamicMGBBean> mTravelList
    , OnItemClick mClickListner
    ) {
        this.context = context;
        this.resource = resource;
        this.targetType=targetType;
        this.mTargetList = mTravelList;
        this.mClickListner = mClickListner;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        try {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.itemlist_dynamic_view, parent, false);

            return new MyViewHolder(itemView);
        }catch (Exception e){e.printStackTrace();}
        // Reached only if inflation throws, after the stack trace is printed.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int i) {
        try
        {
            myViewHolder.tvNormsITem.setText(mTargetList.get(i).getNormText());

        }catch (Exception e){e.printStackTrace();}

    }

    @Override
    public int getItemCount() {
        try {
            // A null list and an empty list both give a count of zero, so no rows are bound.
            if (mTargetList != null && mTargetList.size() > 0) {
                return mTargetList.size();
            } else {
                return 0;
            }
        }catch (Exception e){e.printStackTrace();return 0;}
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvNormsITem;

        public MyViewHolder(View view) {
            super(view);
            try {
                tvNormsITem =  view.findViewById(R.id.norm_text_comp);

            }catch (Exception e){}
        }

        @Override
        public void onClick(View view) {
        }
    }
    /**
     * Implemented by callers to receive the touched position and the whole item list;
     * DynamicMGBCheckBoxAdapter calls it after each quantity edit.
     */
    public interface OnItemClick {
        void onItemClick(View view, final int pos, ArrayList<DynamicMGBBean> mTargetList);
    }

}
