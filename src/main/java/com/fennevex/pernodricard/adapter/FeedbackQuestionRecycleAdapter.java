/*
 * Shows a feedback question per row with a radio answer and a comment box, and copies the user's
 * input back into the FeedbackQuestionsDao entries of the list it was given. onBindViewHolder
 * fills each row from its entry. The listeners set up in MyViewHolder write edits back to the
 * entry at getAdapterPosition. The isBinding flag stops the radio listener while a bind restores
 * the selection. An answer that is an empty string shows the mandatory marker, while a null answer
 * hides it.
 */
package com.fennevex.pernodricard.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.FeedbackQuestionsDao;
import com.fennevex.pernodricard.validation.CharacterValidation;

import java.util.List;

public class FeedbackQuestionRecycleAdapter extends RecyclerView.Adapter<FeedbackQuestionRecycleAdapter.MyViewHolder> {
    Context context;
    int resource;
    /**
     * The caller's list, changed in place as the user answers, so the caller reads the answers and
     * comments from the same objects.
     */
    private List<FeedbackQuestionsDao> mFeedbackQuestionList;


    public FeedbackQuestionRecycleAdapter(Context context, List<FeedbackQuestionsDao> feedbackQuestionList) {
        this.context = context;
        this.resource = resource;
        this.mFeedbackQuestionList = feedbackQuestionList;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try{
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_questions_list, parent, false);
            return new MyViewHolder(itemView);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        try {
            // The serial number and the question text are joined with no separator, so any spacing
            // must come from the stored values.
            holder.txtQuestionName.setText(mFeedbackQuestionList.get(position).getQuestionSrNo()+mFeedbackQuestionList.get(position).getQuestionName());
            // Calling setText fires the holder's TextWatcher, which writes the same comment back
            // to the entry.
            holder.edtComment.setText(mFeedbackQuestionList.get(position).getComment());
            // Restore the radio selection from the stored answer without writing it back.
            String answer = mFeedbackQuestionList.get(position).getAnswer();
            // With the flag raised, clearCheck does not reach the listener, which would otherwise
            // store "" as the answer and show the mandatory marker.
            holder.isBinding = true;
            holder.radioGroupAnswer.clearCheck();
            for (int i = 0; i < holder.radioGroupAnswer.getChildCount(); i++) {
                View child = holder.radioGroupAnswer.getChildAt(i);
                // Buttons are matched by their label, since the listener stores the checked
                // button's text as the answer.
                if (answer != null && child instanceof RadioButton && ((RadioButton) child).getText().toString().equals(answer)) {
                    holder.radioGroupAnswer.check(child.getId());
                }
            }
            holder.isBinding = false;
            // Only the empty answer the listener stores after a selection is cleared shows the
            // marker; a question never answered (null) does not.
            if(mFeedbackQuestionList.get(position).getAnswer()!=null && mFeedbackQuestionList.get(position).getAnswer().equals("")){
                holder.txtMandatoryField.setVisibility(View.VISIBLE);
            }else{
                holder.txtMandatoryField.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        try{
            // A null or empty list gives zero rows.
            if (mFeedbackQuestionList != null && mFeedbackQuestionList.size() > 0) {
                return mFeedbackQuestionList.size();
            }else{
                return 0;
            }
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtMandatoryField;
        TextView txtQuestionName;
        RadioGroup radioGroupAnswer;
        RadioButton radioYesNoButton;
        EditText edtComment;
        /**
         * True only while onBindViewHolder is setting the radio group, so that the checked-change
         * listener ignores those changes.
         */
        boolean isBinding;
        String pattern = "^[a-zA-Z0-9\\s-/,.]*$";

        MyViewHolder(View v) {
            super(v);
            try {
                txtQuestionName = (TextView) v.findViewById(R.id.txt_questionName);
                txtMandatoryField = (TextView) v.findViewById(R.id.txt_answer_mandatory);
                radioGroupAnswer = (RadioGroup) v.findViewById(R.id.rg_answer);
                edtComment = (EditText) v.findViewById(R.id.edt_comment);

                // Typed or pasted comment text goes through CharacterValidation with the pattern
                // above.
                edtComment.setFilters(new InputFilter[]{new CharacterValidation(pattern)});
                edtComment.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Both branches store the current text, so clearing the box stores "".
                        if (!s.toString().equals("")) {
                            mFeedbackQuestionList.get(getAdapterPosition()).setComment(s.toString());
                        } else {
                            mFeedbackQuestionList.get(getAdapterPosition()).setComment("");
                        }
                    }
                });
                radioGroupAnswer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (isBinding) {
                            return;
                        }
                        String radioResult = null;
                        int selectedId = radioGroupAnswer.getCheckedRadioButtonId();
                        // getCheckedRadioButtonId returns -1 when nothing is checked; otherwise
                        // the checked button's label becomes the answer and the mandatory marker
                        // is hidden.
                        if (selectedId > 0) {
                            // v is the row view passed to the constructor, so the lookup finds the
                            // button inside this row.
                            radioYesNoButton = (RadioButton) v.findViewById(selectedId);
                            radioResult = radioYesNoButton.getText().toString();
                            mFeedbackQuestionList.get(getAdapterPosition()).setAnswer(radioResult);
                            txtMandatoryField.setVisibility(View.GONE);
                        }else{
                            mFeedbackQuestionList.get(getAdapterPosition()).setAnswer("");
                            txtMandatoryField.setVisibility(View.VISIBLE);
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
     * Shows a message dialog that cannot be cancelled, and clears the given text box when OK is
     * pressed.
     */
    private void showErrorMessage(final EditText edt){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Message");

        builder.setMessage("0 not allowed").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                edt.setText("");
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }
}
