/*
 * Binds a list of PromotionDao items to RecyclerView rows built from item_promotion, each with a
 * product name label and two editable fields for availability and delivered stock.
 * onCreateViewHolder inflates the row, and MyViewHolder attaches text watchers once per holder;
 * onBindViewHolder then fills the fields from the item at the bound position. The watchers write
 * edits back into the same list at the holder's current adapter position, so the list held here
 * collects what the user enters. The click listener passed to the constructor is kept in a public
 * field.
 */
package com.fennevex.pernodricard.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.PromotionDao;

import java.util.ArrayList;
import java.util.List;

public class PromotionRecycleAdapter extends RecyclerView.Adapter<PromotionRecycleAdapter.MyViewHolder> {

    Context context;
    private List<PromotionDao> mPromotionList;
    public PromotionRecycleAdapter.OnItemClick mClickListner;
    int resource;

    public PromotionRecycleAdapter(Context context, List<PromotionDao> mPromotionList, PromotionRecycleAdapter.OnItemClick mClickListner) {
        this.context = context;
        this.resource = resource;
        this.mPromotionList = mPromotionList;
        this.mClickListner = mClickListner;
    }

    /**
     * Callback signature carrying the clicked view, its position and a list of items.
     */
    public interface OnItemClick {
        void onItemClick(View view, int pos, ArrayList<PromotionDao> mItems);
    }


    @NonNull
    @Override
    public PromotionRecycleAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        try {
            // Any exception while inflating or building the holder is printed and null is
            // returned.
            View mItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promotion, parent, false);
            PromotionRecycleAdapter.MyViewHolder mViewHolder = new PromotionRecycleAdapter.MyViewHolder(mItemView);
            return mViewHolder;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            // Setting the EditText values here fires the watchers attached in MyViewHolder, so
            // each bind also passes through their afterTextChanged for these fields; if a getter
            // or list access throws, the fields not yet set keep the text they showed before.
            holder.txtProductName.setText(mPromotionList.get(position).getProItemName());
            holder.edtAvailibility.setText(mPromotionList.get(position).getAvailability());
            holder.edtDeliveryStock.setText(mPromotionList.get(position).getDeliveredStock());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        try {
            // A null list and an empty list both give a count of 0.
            return mPromotionList != null && mPromotionList.size() > 0 ? mPromotionList.size() : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtProductName;
        EditText edtAvailibility, edtDeliveryStock;

        MyViewHolder(View view) {
            super(view);
            try {
                txtProductName = (TextView) view.findViewById(R.id.sku_brand_name);
                edtAvailibility = (EditText) view.findViewById(R.id.edt_availibility);
                edtDeliveryStock = (EditText) view.findViewById(R.id.edt_stock);

                // Watchers are added once, when the holder is created, not on each bind, so a
                // holder keeps exactly one watcher per field across recycling.
                edtDeliveryStock.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // Runs before the edit is applied, so it stores the text as it was before
                        // the change; afterTextChanged then overwrites it with the new text.
                        mPromotionList.get(getAdapterPosition()).setDeliveredStock(s.toString());
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Both branches store the current text, the empty string included, so
                        // clearing the field clears the stored delivered stock.
                        if (!s.toString().equals("")) {
                            mPromotionList.get(getAdapterPosition()).setDeliveredStock(s.toString());
                        }else if(s.toString().equals(""))
                            mPromotionList.get(getAdapterPosition()).setDeliveredStock("");
                    }
                });

                edtAvailibility.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        // Clearing the field stores an empty string as the availability; any other
                        // text is stored as typed.
                        if (!s.toString().equals("")) {
                                mPromotionList.get(getAdapterPosition()).setAvailability(s.toString());
                        }else{
                            mPromotionList.get(getAdapterPosition()).setAvailability("");
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Shows a dialog that cannot be dismissed by cancelling; its Ok button closes it and empties
     * the given field.
     */
    private void showErrorMessage(final EditText tieup) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Message");
        // Add the buttons
        builder.setMessage("0 not allowed").setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        tieup.setText("");
                    }
                });
        // Create the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }


}
