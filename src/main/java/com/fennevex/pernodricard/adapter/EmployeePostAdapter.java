/*
 * Shows employee posts as list rows, each with the author's name and picture, a formatted date,
 * the comment, an optional post image, an optional campaign name and like and dislike counts.
 * getView binds each row from the list and sets click handlers on it. Tapping the like image runs
 * SendLikeCount, and tapping the dislike button runs an anonymous task. Both call
 * SyncManager.sendLikeDislikeCount with "L" or "D" behind a progress dialog that cannot be
 * cancelled. When the result is accepted, they change the counts stored as strings in the list
 * entry and the row's text views, then call notifyDataSetChanged. Failures are shown through
 * showSyncStatusDialog.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.NativeHelper;
import com.fennevex.pernodricard.dao.EmployeePostsDao;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.SyncManager;
import com.fennevex.pernodricard.utility.ErrorCode;
import com.fennevex.pernodricard.utility.Utility;
import com.squareup.picasso.Picasso;

import java.util.List;

public class EmployeePostAdapter extends ArrayAdapter<EmployeePostsDao> {

    Context context;
    int resource;
    /**
     * The same list handed to the superclass; the result handlers change its entries in place, and
     * the position each task captured indexes into it.
     */
    List<EmployeePostsDao> list;

    /**
     * Scratch values for the row being bound, overwritten on every getView call; an empty URL
     * means there is no picture to load.
     */
    String postImageUrl = "";
    String salesmanImageUrl = "";

    String empName;
    String postDate;
    String postComment;
    /**
     * Counts are kept as decimal strings and go through Integer.parseInt when a result arrives, so
     * text that is not a number throws inside the handlers' try blocks.
     */
    String likeCounts;
    String disLikeCounts;
    String campaignName = "";
    /**
     * Compared with equals in getView, so it must not be null; "post" hides the campaign name and
     * any other value shows it.
     */
    String activityType = "";
    /**
     * Reassigned on every getView call to the holder of the row bound last; both count handlers
     * write their new counts through this field.
     */
    ViewHolder holder = null;

    /**
     * A single dialog field used by both the like task and the dislike task; each onPreExecute
     * replaces it before showing it.
     */
    ProgressDialog pdLikeCountSync;

    public EmployeePostAdapter(Context context, int resource, List<EmployeePostsDao> objects, String activityTypes) {
        super(context, resource,  objects);
        this.context = context;
        this.resource = resource;
        this.list = objects;
        this.activityType = activityTypes;
    }

    /**
     * Keeps the looked-up child views of a row in its tag so that a recycled row skips the
     * findViewById calls.
     */
    class ViewHolder {
        public ImageView imgSalesman;
        public TextView txtEmpName;
        public TextView txtPostDate;
        public TextView txtCampaignName;
        public TextView txtComment;
        public ImageView imgPost;
        public ImageView imglike;
        public TextView txtLikeCount;
        public TextView txtDisLikeCount;
        public Button btnLike;
        public Button btnDislike;
        public RelativeLayout root;
    }

    @Override
    public View getView(final int position, View containerView, ViewGroup parent) {
        View view = containerView;
        holder = null;

        // A row is inflated and its holder built only when there is no recycled view; the cast to
        // Activity requires the adapter's context to be an Activity.
        if (view == null) {
            holder = new ViewHolder();
            view = ((Activity) getContext()).getLayoutInflater().inflate(resource, parent, false);
            holder.imgSalesman = (ImageView) view.findViewById(R.id.img_profile_pic);
            holder.txtEmpName = (TextView) view.findViewById(R.id.emp_name);
            holder.txtPostDate = (TextView) view.findViewById(R.id.post_date);
            holder.txtCampaignName = (TextView) view.findViewById(R.id.post_campaign_name);
            holder.txtComment = (TextView) view.findViewById(R.id.post_comment);
            holder.imgPost = (ImageView) view.findViewById(R.id.post_image);
            holder.imglike = (ImageView) view.findViewById(R.id.img_like);
            holder.txtLikeCount = (TextView) view.findViewById(R.id.txt_like_count);
            holder.txtDisLikeCount = (TextView) view.findViewById(R.id.txt_dislike_count);
            holder.btnLike = (Button) view.findViewById(R.id.btn_like);
            holder.btnDislike = (Button) view.findViewById(R.id.btn_dislike);

            view.setTag(holder);
        }

        empName = list.get(position).getEmpName();
        postDate = list.get(position).getDate();
        postComment = list.get(position).getComments();
        postImageUrl = list.get(position).getCaptureImgURl();
        salesmanImageUrl = list.get(position).getSalesmanImgURl();
        campaignName = list.get(position).getCampaignName();

        // Read back from the tag in both cases, so a new row and a recycled row are bound the same
        // way.
        holder = (ViewHolder) view.getTag();

        holder.txtEmpName.setText(empName);

        // If the stored date cannot be formatted, the row shows an empty date instead of failing.
        try {
            holder.txtPostDate.setText(Utility.getShowDateOnUi(postDate));
        } catch (Exception e) {
            e.printStackTrace();
            holder.txtPostDate.setText("");
        }

        if (activityType.equals("post")) {
            holder.txtCampaignName.setText(campaignName);
            holder.txtCampaignName.setVisibility(View.GONE);
        } else {
            holder.txtCampaignName.setText(campaignName);
            holder.txtCampaignName.setVisibility(View.VISIBLE);
        }

        holder.txtComment.setText(postComment);

        // A request is made into the image view in both branches; Picasso drops any earlier
        // request for the same view, so a recycled row does not show the previous post's image
        // when it finishes loading.
        if (!postImageUrl.equals("")) {
            holder.imgPost.setVisibility(View.VISIBLE);

            Picasso.with(context)
                    .load(postImageUrl)
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .into(holder.imgPost);
        } else {
            holder.imgPost.setVisibility(View.GONE);

            Picasso.with(context)
                    .load("1")
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .into(holder.imgPost);
        }

        // The profile picture stays visible in both branches, and the default picture is the
        // placeholder and the error image.
        if (!salesmanImageUrl.equals("")) {
            holder.imgSalesman.setVisibility(View.VISIBLE);

            Picasso.with(context)
                    .load(salesmanImageUrl)
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .into(holder.imgSalesman);
        } else {
            holder.imgSalesman.setVisibility(View.VISIBLE);

            Picasso.with(context)
                    .load("1")
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .into(holder.imgSalesman);
        }

        likeCounts = list.get(position).getLike();
        disLikeCounts = list.get(position).getDisLike();

        holder.txtLikeCount.setText(likeCounts);
        // The connection is checked before the task starts; without one, only a toast is shown and
        // the counts are left as they are.
        holder.imglike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NativeHelper.isDataConnectionAvailable(context)) {
                    SyncManager.getInstance();
                    try {
                        if (NativeHelper.isDataConnectionAvailable(context)) {
                            // The position is copied into the task so its result updates the entry
                            // that was tapped, even if the row is later reused.
                            new SendLikeCount(position).execute();
                        } else {
                            Toast.makeText(context, "No Internet Connection Available . Please Check Internet Setting.", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, "No Internet Connection Available . Please Check Internet Setting.",Toast.LENGTH_LONG).show();
                }
            }
        });

        holder.txtDisLikeCount.setText(disLikeCounts);
        holder.btnDislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NativeHelper.isDataConnectionAvailable(context)) {
                    final SyncManager mSyncInstance = SyncManager.getInstance();
                    // As the like is, the dislike is sent on a background task behind a blocking
                    // dialog, and the counts change on the UI thread when the server answers.
                    new AsyncTask<Integer, Integer, Integer>() {
                        @Override
                        protected void onPreExecute() {
                            pdLikeCountSync = new ProgressDialog(context);
                            pdLikeCountSync.setMessage("Please wait...");
                            pdLikeCountSync.setCanceledOnTouchOutside(false);
                            pdLikeCountSync.setCancelable(false);
                            pdLikeCountSync.show();
                        }

                        @Override
                        protected Integer doInBackground(Integer... params) {
                            try {
                                // A thrown exception returns null, which onPostExecute reports as
                                // a failed connection.
                                return mSyncInstance.sendLikeDislikeCount(list.get(position).getEmpPostId(), "D");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Log.printStackTrack(ex);
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Integer result) {
                            try {
                                pdLikeCountSync.dismiss();
                                // A failed call is reported as on the like path. Only result 0
                                // changes the counts; any other code is ignored without a message.
                                if (result == null) {
                                    showSyncStatusDialog("Failed", "No Internet Connection ...");
                                } else if (result == 0) {
                                    likeCounts = list.get(position).getLike();
                                    EmployeePostsDao mEmpPost = list.get(position);
                                    // A dislike takes one from the like count, never below zero,
                                    // and adds one to the dislike count; for example, like "3" and
                                    // dislike "1" become 2 and 2, while like "0" stays 0.
                                    int like = Integer.parseInt(likeCounts);
                                    if (like > 0) {
                                        like = like - 1;

                                        mEmpPost.setLike(Integer.toString(like));
                                        holder.txtLikeCount.setText(Integer.toString(like));

                                        list.set(position,mEmpPost);
                                    }
                                    disLikeCounts = list.get(position).getDisLike();
                                    int dislike = Integer.parseInt(disLikeCounts);
                                    dislike = dislike + 1;

                                    mEmpPost.setDisLike(Integer.toString(dislike));
                                    holder.txtDisLikeCount.setText(Integer.toString(dislike));

                                    list.set(position,mEmpPost);

                                    // Makes the list redraw its rows from the changed entries,
                                    // which covers rows other than the one the holder field points
                                    // to.
                                    notifyDataSetChanged();
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }.execute();

                } else {
                    Toast.makeText(context, "No Internet Connection Available . Please Check Internet Setting.", Toast.LENGTH_LONG).show();
                }
            }
        });

        return view;
    }

    /**
     * Sends a like for the post at the captured position and applies the result on the UI thread.
     */
    class SendLikeCount extends AsyncTask<Integer, Integer, Integer> {
        private static final String TAG = "TargetsAndIncentivesSync";
        int position;

        public SendLikeCount(int position) {
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            pdLikeCountSync = new ProgressDialog(context);
            pdLikeCountSync.setMessage("Please wait...");
            pdLikeCountSync.setCanceledOnTouchOutside(false);
            pdLikeCountSync.setCancelable(false);
            pdLikeCountSync.show();

            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            SyncManager mSyncInstance = SyncManager.getInstance();
            try {
                int result;
                result = mSyncInstance.sendLikeDislikeCount(list.get(position).getEmpPostId(), "L");
                return result;
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.printStackTrack(ex);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The dialog is dismissed only if it exists and is still showing, and an exception
            // from dismiss is logged instead of stopping the count update.
            if (pdLikeCountSync != null) {
                if (pdLikeCountSync.isShowing()) {
                    try {
                        pdLikeCountSync.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.printStackTrack(e);
                    }
                }
            }

            if (result == null) {
                com.fennevex.pernodricard.log.Log.i(TAG, "SendLikeCount");
                showSyncStatusDialog("Failed", "No Internet Connection ...");
            } else if (result == 0 || result == ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                try {
                    likeCounts = list.get(position).getLike();
                    EmployeePostsDao mEmpPost = list.get(position);
                    int like = Integer.parseInt(likeCounts);
                    like = like + 1;
                    mEmpPost.setLike(Integer.toString(like));
                    holder.txtLikeCount.setText(Integer.toString(like));
                    list.set(position, mEmpPost);

                    disLikeCounts = list.get(position).getDisLike();
                    int dislike = Integer.parseInt(disLikeCounts);
                    if (dislike > 0) {
                        dislike = dislike - 1;
                        mEmpPost.setDisLike(Integer.toString(dislike));
                        holder.txtDisLikeCount.setText(Integer.toString(dislike));
                        list.set(position, mEmpPost);
                    }
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            } else if (result == ErrorCode.ERROR_CODE_INVALID_SESSION || result == ErrorCode.ERROR_CODE_REQUEST_BLANK) {
                Intent intent = new Intent(context, ErrorScreen.class);
                intent.putExtra("title", "Error");
                intent.putExtra("description", "Your session has been expired.");
                intent.putExtra("savedCode", "102");
                intent.putExtra("errorButtonText", "Login Again");
                context.startActivity(intent);
                ((Activity) context).finish();
            } else {
                // Any other result code is shown as the post being already liked.
                showSyncStatusDialog("Message", "Already Liked");
            }
            super.onPostExecute(result);
        }
    }


    /**
     * Shows a dialog with one OK button that cannot be cancelled; it returns without showing
     * anything if the context is null or its activity is finishing.
     */
    void showSyncStatusDialog(String title, String description) {
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);

        builder.setMessage(description).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

}
