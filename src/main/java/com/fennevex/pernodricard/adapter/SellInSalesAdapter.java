/*
 * Binds a list of sell-in rows to RecyclerView items and writes user edits back into that same
 * list. Each row shows the brand name and target as text, plus editable achieved and tie-up
 * fields. Text watchers, attached once per holder, copy every edit into the item at the holder's
 * current adapter position, so the caller's ArrayList is the live model. A tie-up that already has
 * a value keeps the field's normal background and is made unfocusable, while an empty one is green
 * and editable. Entering exactly "0" as a tie-up opens a dialog that clears the field.
 */
package com.fennevex.pernodricard.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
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
import com.fennevex.pernodricard.dao.SellinSalesDetailsBeans;

import java.util.ArrayList;

public class SellInSalesAdapter extends RecyclerView.Adapter<SellInSalesAdapter.MyViewHolder> {

    /**
     * Held by reference to the caller's list: rows are read from it and both watchers write into
     * it, so edits are visible to whoever passed it in.
     */
    private ArrayList<SellinSalesDetailsBeans> mTargetRetails;
    public OnItemClick mClickListner;
    Context context;
    int resource;

    /**
     * The context is kept for building the zero-value dialog, so it must be one that can show an
     * AlertDialog, such as an Activity.
     */
    public SellInSalesAdapter(Context context, ArrayList<SellinSalesDetailsBeans> mTargetRetails, OnItemClick posListener) {

        this.context = context;
        this.resource = resource;
        this.mTargetRetails = mTargetRetails;
        this.mClickListner = posListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {


            // Inflated against the parent for layout params but not attached (false), because
            // RecyclerView attaches item views itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sells_sales, parent, false);

            return new MyViewHolder(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override

    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        try {
            holder.tvSkuBrandname.setText(mTargetRetails.get(position).getBrandName());
            holder.achievedTarget.setText(mTargetRetails.get(position).getTargetAchieved());

            // Holders are reused, so the non-empty branch puts back the drawable saved when the
            // holder was built; without it a row could keep the green from another row.
            if(mTargetRetails.get(position).getTieUp().equals("")){
                holder.tieup.setBackgroundResource(R.color.color_green);
            } else {
                holder.tieup.setBackgroundDrawable(holder.tieupBackground);
            }

            holder.target.setText(mTargetRetails.get(position).getTarget());

            // an already entered tie-up can no longer be edited
            if (!mTargetRetails.get(position).getTieUp().equals("")) {
                holder.tieup.setFocusable(false);
            } else {
                holder.tieup.setFocusable(true);
                holder.tieup.setFocusableInTouchMode(true);
            }

            // This setText fires the tie-up watcher, which writes the same value back into the
            // bound item, so binding leaves the tie-up unchanged.
            holder.tieup.setText(mTargetRetails.get(position).getTieUp());
            holder.achievedTarget.setText(mTargetRetails.get(position).getTargetAchieved());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override

    public int getItemCount() {
        try {
            // A null list and an empty list both give zero rows.
            return (mTargetRetails != null && mTargetRetails.size() > 0) ? mTargetRetails.size() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Looks up the four views and registers both watchers once per holder. Because each watcher
     * calls getAdapterPosition() at change time, a reused holder writes into whichever item it is
     * currently bound to.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        TextView tvSkuBrandname;
        TextView target;
        EditText achievedTarget;
        EditText tieup;
        Drawable tieupBackground;


        public MyViewHolder(View itemView) {
            super(itemView);
            try {

                tvSkuBrandname = itemView.findViewById(R.id.sku_brand_name);
                target = itemView.findViewById(R.id.target);
                achievedTarget = itemView.findViewById(R.id.achieved);
                tieup = itemView.findViewById(R.id.tieup);
                // Captured before any bind has changed it, so onBindViewHolder can restore the
                // layout's own background after a green row.
                tieupBackground = tieup.getBackground();

                tieup.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                        // Stores the text as it was before the edit, and afterTextChanged then
                        // overwrites it unless the new text is "0". For example, deleting the "1"
                        // from "10" leaves "10" in the item while the dialog shows, until OK
                        // clears the field.
                        mTargetRetails.get(getAdapterPosition()).setTieUp(s.toString());
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // "0" is rejected, everything else (including empty) is stored
                        if (s.toString().equals("") || s.toString().equals("0")) {
                            if (s.toString().equals("")) {
                                mTargetRetails.get(getAdapterPosition()).setTieUp(s.toString());
                            } else {
                                showErrorMessage(tieup);
                            }
                        } else {
                            mTargetRetails.get(getAdapterPosition()).setTieUp(s.toString());
                        }
                    }
                });


                achievedTarget.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Both branches store the field's text, so emptying the field sets the
                        // item's achieved value to an empty string.
                        if (!s.toString().equals(""))
                            mTargetRetails.get(getAdapterPosition()).setTargetAchieved(s.toString());
                        else {
                            mTargetRetails.get(getAdapterPosition()).setTargetAchieved("");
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
     * Callback contract that receives the clicked view, its position and the whole backing list.
     */
    public interface OnItemClick {
        public void onItemClick(View view, int position, ArrayList<SellinSalesDetailsBeans> mTargetRetails);
    }


    /**
     * Non-cancelable, so the only way out is OK, which dismisses the dialog and empties the field.
     * That setText runs the tie-up watcher again, leaving the item with an empty tie-up.
     */
    private void showErrorMessage(final EditText tieup) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Message");
        builder.setMessage("0 not allowed")
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        tieup.setText("");
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }
}
