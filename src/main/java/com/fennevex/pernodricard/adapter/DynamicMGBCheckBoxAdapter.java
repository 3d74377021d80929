/*
 * Shows one editable row per DynamicMGBBean, pairing a primary item with a competitor item, where
 * the user types a competitor quantity. Each edit is parsed and turned into a primary value by
 * doCalculation. That value is written back into the shared bean list and reported to the
 * DynamicMGBAdapter.OnItemClick listener along with the whole list. An empty field marks the
 * bean's competitor quantity as empty and shows a black Mandatory Field error on the input.
 */
package com.fennevex.pernodricard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.DynamicMGBBean;
import com.fennevex.pernodricard.ui.DynamicMGBActivity;

import java.util.ArrayList;

public class DynamicMGBCheckBoxAdapter extends RecyclerView.Adapter<DynamicMGBCheckBoxAdapter.MyViewHolder> implements DynamicMGBActivity.OnSubmitCall {
    Context context;
    int resource;
    private ArrayList<DynamicMGBBean> mTargetList;
    public DynamicMGBAdapter.OnItemClick mClickListner;
    String targetType;

    /**
     * mTravelList is kept by reference, so the caller's list sees every value the text watcher
     * writes.
     */
    public DynamicMGBCheckBoxAdapter(Context context, int resource, String targetType, ArrayList<DynamicMGBBean> mTravelList
            , DynamicMGBAdapter.OnItemClick mClickListner
    ) {
        this.context = context;
        this.resource = resource;
        this.targetType = targetType;
        this.mTargetList = mTravelList;
        this.mClickListner = mClickListner;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dynamic_mgb, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int i) {
        myViewHolder.priItemName.setText(mTargetList.get(i).getItemName());
        myViewHolder.cbItemName.setText(mTargetList.get(i).getCompItemName());
        // Setting the text runs the holder's TextWatcher, which recomputes priValue and writes the
        // derived values back into the bean for this position.
        myViewHolder.etCompatitor.setText(mTargetList.get(i).getCompItemNameQty());
        // Clears any error left on a recycled row when the stored quantity for this position is
        // non-empty.
        if (!mTargetList.get(i).getCompItemNameQty().equals("")) {
            myViewHolder.etCompatitor.setError(null);
        }
    }

    @Override
    public int getItemCount() {
        try {
            if (mTargetList != null && mTargetList.size() > 0) {
                return mTargetList.size();
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void OnSubmitClick() {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView priItemName, cbItemName,priValue;
        EditText etCompatitor;
        public MyViewHolder(View view) {
            super(view);
            priItemName = view.findViewById(R.id.txt_pri_name);
            cbItemName = view.findViewById(R.id.txt_cb_name);
            etCompatitor = view.findViewById(R.id.et_compatitor);
            priValue = view.findViewById(R.id.pri_vlaue);
            // One watcher per holder, added once at creation. It resolves its row through
            // getAdapterPosition, so it follows the holder as it is rebound to other positions.
            etCompatitor.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                  if(editable.toString().equals(""))
                  {
                      priValue.setText("0");
                      mTargetList.get(getAdapterPosition()).setCompItemNameQty("");
                  }
                  else
                  {
                      // For example, with compType Percentage and compValue 0.5, typing 4 shows
                      // 2.0; with any other compType, typing 4 shows 5.0.
                      priValue.setText(String.valueOf(doCalculation(getAdapterPosition(), editable)));
                      mTargetList.get(getAdapterPosition()).setItemNameQty(String.valueOf(doCalculation(getAdapterPosition(), editable)));
                      mTargetList.get(getAdapterPosition()).setCompItemNameQty(editable.toString());
                      // The listener gets a null view and the full list, letting the caller read
                      // every updated quantity.
                      mClickListner.onItemClick(null, getAdapterPosition(), mTargetList);

                  }
                    // Runs after both branches, so clearing the field sets the error.
                    if ((etCompatitor.getText().toString().trim().equals("")) || mTargetList.get(getAdapterPosition()).getCompItemNameQty().equals("")) {
                        etCompatitor.setError(getErrorString("Mandatory Field"));
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {

        }
    }

    public interface OnItemClick {
        void onItemClick(View view, final int pos, ArrayList<DynamicMGBBean> mTargetList);
    }


    /**
     * Integer.parseInt requires the typed text to be a whole number, otherwise it throws
     * NumberFormatException. compValue is parsed as a float only for the Percentage type.
     */
    private float doCalculation(int postion, CharSequence editable) {
        float finalValue = 0;
        if (mTargetList.get(postion).getCompType().equals("Percentage")) {

             float   firstVale = Float.parseFloat(mTargetList.get(postion).getCompValue());
             float   secondValue = Integer.parseInt(editable.toString())*firstVale;
            finalValue = secondValue ;
        } else {
            // Any compType other than Percentage adds one to the typed count.
            finalValue = 1.0F + Integer.parseInt(editable.toString());
        }

        return finalValue;
    }
    /**
     * Wraps the message in a black foreground span across its full length, so the error popup text
     * is drawn black.
     */
    SpannableStringBuilder getErrorString(String msg) {
        ForegroundColorSpan fgcs = new ForegroundColorSpan(Color.BLACK);
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(msg);
        ssbuilder.setSpan(fgcs, 0, msg.length(), 0);
        return ssbuilder;

    }
}
