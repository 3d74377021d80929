/*
 * Shows each NominatedVotingDao in the list as one row built from the given layout, filling in the
 * salesman name, like count, formatted post date and time, the post image and the salesman photo.
 * getView reuses a recycled row and the ViewHolder stored in its tag, so findViewById runs only
 * when a row is first inflated. Each row's values are copied into instance fields before they are
 * bound, so those fields hold whichever row was drawn last.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.NominatedVotingDao;
import com.fennevex.pernodricard.utility.Utility;
import com.squareup.picasso.Picasso;

import java.util.List;

public  class VotingWinnerAdapter extends ArrayAdapter<NominatedVotingDao> {
    /**
     * Kept for the Picasso loads; inflation instead goes through getContext(), which must be an
     * Activity or the cast in getView throws ClassCastException.
     */
    Context context;
    int resource;
    String postImageUrl = "";
    String salesmanImageUrl = "";
    String empName, postDate, postTime, likeCounts;
    String activityType = "";
    ViewHolder holder = null;
    List<NominatedVotingDao> mVotingPost;
    ProgressDialog pdLikeCountSync;

    public VotingWinnerAdapter(Context context, int resource, List<NominatedVotingDao> mVotingPost) {
        super(context, resource, mVotingPost);
        this.context = context;
        this.resource = resource;
        this.mVotingPost = mVotingPost;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reset on every call; the holder used for binding is always read back from the row's tag
        // below, so new and recycled rows follow one path.
        holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // attachToRoot is false so the list adds the row itself, while parent still supplies
            // layout params.
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(resource, parent, false);
            holder.imgSalesman = (ImageView) convertView.findViewById(R.id.img_profile_pic);
            holder.txtEmpName = (TextView) convertView.findViewById(R.id.emp_name);
            holder.txtPostDate = (TextView) convertView.findViewById(R.id.post_date);

            holder.txtCampaignName = (TextView) convertView.findViewById(R.id.post_campaign_name);

            holder.imgPost = (ImageView) convertView.findViewById(R.id.post_image);
            holder.imglike = (ImageView) convertView.findViewById(R.id.img_like);
            holder.txtLikeCount = (TextView) convertView.findViewById(R.id.txt_like_count);
            holder.txtDisLikeCount = (TextView) convertView.findViewById(R.id.txt_dislike_count);
            holder.btnLike = (Button) convertView.findViewById(R.id.btn_like);
            holder.btnDislike = (Button) convertView.findViewById(R.id.btn_dislike);
            // The tag is what lets a recycled convertView skip every lookup above on later calls.
            convertView.setTag(holder);
        }

        // An empty image URL selects the fallback branches further down.
        postImageUrl = mVotingPost.get(position).getVotingImgURL();
        empName = mVotingPost.get(position).getSalesmanName();
        postDate = mVotingPost.get(position).getPostDate();
        postTime = mVotingPost.get(position).getPostTime();
        salesmanImageUrl = mVotingPost.get(position).getSalesmanImgURL();
        likeCounts = mVotingPost.get(position).getVotingLikes();
        holder = (ViewHolder) convertView.getTag();

        holder.txtEmpName.setText(empName);

        holder.txtLikeCount.setText(likeCounts);
        // set post date


        try {
            // The date is formatted by Utility and the time goes on a second line; if formatting
            // throws, the date view is left blank instead of crashing the row.
            holder.txtPostDate.setText(Utility.getShowDateOnUi(postDate) + "\n" + postTime);
        } catch (Exception e) {
            e.printStackTrace();
            holder.txtPostDate.setText("");
        }

        // Both the placeholder and the error image are default_pic, so a slow or failed load still
        // shows that picture.
        if (!postImageUrl.equals("")) {
            holder.imgPost.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(postImageUrl)
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic).into(holder.imgPost);
        } else {
            // The post image is hidden, but a request is still made into this ImageView so Picasso
            // cancels any earlier request a recycled row left pending there, and an old image
            // cannot arrive late.
            holder.imgPost.setVisibility(View.GONE);
            Picasso.with(context)
                    .load("1")
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic).into(holder.imgPost);
        }

        if (!salesmanImageUrl.equals("")) {
            holder.imgSalesman.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(salesmanImageUrl)
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic).into(holder.imgSalesman);
        } else {
            // Unlike the post image, the salesman photo stays visible when its URL is empty.
            holder.imgSalesman.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load("1")
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic).into(holder.imgSalesman);
        }
        return convertView;
    }

    /**
     * View Holder pattern to reduce number of findViewById method calls to just
     * one per item
     */
    class ViewHolder {
        public RelativeLayout root;
        public ImageView imgSalesman;
        public TextView txtEmpName;
        public TextView txtPostDate;
        public TextView txtCampaignName;
        public ImageView imgPost;
        public TextView txtLikeCount;
        public TextView txtDisLikeCount;
        public ImageView imglike;
        public Button btnLike;
        public Button btnDislike;
    }

}
