/*
 * Lists nominated posts, each with its image and a "Voted" label. getView recycles rows through a
 * ViewHolder and loads the post image with Picasso. It marks the row whose post id equals the
 * application's current voting post id as voted and writes that status back into the shared list.
 * Because the write stays in the list, a row once marked keeps showing "Voted" on later redraws
 * even if the application's id changes.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.NominatedVotingDao;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NominatedVoteAdapter extends ArrayAdapter<NominatedVotingDao> {

	Context context;
	int resource;
	List<NominatedVotingDao> mVotingPost;
	SoloApplication app;
	ProgressDialog pdLikeCountSync;
	/**
	 * These are scratch values overwritten on every getView call, holding only the row currently
	 * being bound.
	 */
	String postImageUrl = "", votingStatus = "", activityType = "";
	ViewHolder holder = null;

	class ViewHolder {
		public ImageView imgPost;
		public ImageView imgStatus;
		public TextView votingSts;
		public RelativeLayout root;

	}

	public NominatedVoteAdapter(Context context, int resource,
			List<NominatedVotingDao> votingPostArray, SoloApplication app) {
		super(context, resource, votingPostArray);
		this.context = context;
		this.resource = resource;
		mVotingPost = votingPostArray;
		this.app = app;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// holder is a field shared by all calls; it is cleared here and reassigned from the row's
		// tag below.
		holder = null;

		View v = convertView;
		if (v == null) {

			holder = new ViewHolder();
			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			v = inflater.inflate(resource, parent, false);
			holder.imgPost = (ImageView) v.findViewById(R.id.post_image);
			holder.imgStatus = (ImageView) v.findViewById(R.id.img_status);
			holder.votingSts = (TextView) v
					.findViewById(R.id.txt_voting_status);
			holder.root = (RelativeLayout) v.findViewById(R.id.root);
			v.setTag(holder);
		}

		postImageUrl = mVotingPost.get(position).getVotingImgURL();
		votingStatus = mVotingPost.get(position).getVotingStatus();

		// The tag is read for both new and recycled rows, so holder always points at this row's
		// views.
		holder = (ViewHolder) v.getTag();

		// An empty URL hides the image. The else branch still calls into() on the hidden view,
		// which makes Picasso drop any load a recycled row started for its previous post.
		if (!postImageUrl.equals("")) {
			holder.imgPost.setVisibility(View.VISIBLE);
			Picasso.with(context).load(postImageUrl)
					.placeholder(R.drawable.default_pic)
					.error(R.drawable.default_pic).into(holder.imgPost);
		} else {
			holder.imgPost.setVisibility(View.GONE);
			Picasso.with(context).load("1")
					.placeholder(R.drawable.default_pic)
					.error(R.drawable.default_pic).into(holder.imgPost);
		}

		// Example: if app.getVotingPostId() returns "17" and this post's id is "17", the item's
		// status is set to "Yes" in the list and the row shows "Voted".
		if (mVotingPost.get(position).getPostId()
				.equals(app.getVotingPostId())) {
			NominatedVotingDao dao = mVotingPost.get(position);
			dao.setVotingStatus("Yes");
			mVotingPost.set(position, dao);
			votingStatus = mVotingPost.get(position).getVotingStatus();
		}

		if (votingStatus.equals("Yes")) {
			holder.votingSts.setVisibility(View.VISIBLE);
			holder.votingSts.setText("Voted");
		} else {
			// INVISIBLE keeps the label's space, so rows with and without "Voted" keep the same
			// layout. The text is cleared so a recycled row does not show a previous label.
			holder.votingSts.setVisibility(View.INVISIBLE);
			holder.votingSts.setText("");
		}
		return v;
	}
}
