/*
 * Shows installation photos stored as Base64 strings in a RecyclerView, each with a remove button.
 * onBindViewHolder decodes the string into a bitmap and wires the button to delete that photo. The
 * adapter keeps the caller's list by reference, so a removal here also shrinks the list the caller
 * holds.
 */
package com.fennevex.pernodricard.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.PhotoDAO;

import java.util.ArrayList;
import java.util.List;

public class InstallationImageAdapter extends RecyclerView.Adapter<InstallationImageAdapter.ViewHolder> {
	private List<PhotoDAO> photoDaos;
	Context context;

	public InstallationImageAdapter(Context context, ArrayList<PhotoDAO> photoDAOs) {
		this.photoDaos = photoDAOs;
		this.context = context;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		try {
			// Decoding runs on every bind, on the calling thread. A null or malformed string lands
			// in the catch below before the image or the listener is set, so the row keeps
			// whatever an earlier bind gave it.
			byte[] byteCode = Base64.decode(photoDaos.get(position).getBase64().getBytes(), Base64.DEFAULT);
			holder.imageView.setImageBitmap(BitmapFactory.decodeByteArray(byteCode, 0, byteCode.length));
			holder.ivRemove.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes by the holder's current adapter position. Taps that arrive while
					// that position is unknown, before the list rebinds, are ignored.
					int current = holder.getAdapterPosition();
					if (current == RecyclerView.NO_POSITION) {
						return;
					}
					photoDaos.remove(current);
					// A full refresh rebinds every row, so each holder's adapter position matches
					// the shortened list.
					notifyDataSetChanged();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getItemCount() {
		return photoDaos.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Inflating with a null parent drops the layout's own layout_* parameters, so the
		// RecyclerView's layout manager applies its defaults.
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.installation_image, null);
		return new ViewHolder(view);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView imageView;
		public ImageView ivRemove;

		public ViewHolder(View view) {
			super(view);
			this.imageView = (ImageView) view.findViewById(R.id.iv_installation_image);
			this.ivRemove = (ImageView) view.findViewById(R.id.iv_cancel);
		}
	}
}
