/*
 * Shows file entries in a grid, where each cell holds the entry's file name and an icon chosen
 * from its extension. The constructor loads every icon drawable once from the activity's
 * resources. getView then inflates or recycles a cell, binds the name, and asks getIcon to map the
 * extension to one of those cached drawables. Rows are read straight from the list passed to the
 * constructor, so changes to that list show on the next redraw.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.FileDAO;

import java.util.List;

public class NewPresentationGridAdapter extends ArrayAdapter<FileDAO> {
	Activity context;
	List<FileDAO> newPresentationList;
	/**
	 * The drawables are cached once per adapter, so binding a cell never goes back to the
	 * resources; iconDoc and iconDocx are loaded from the same drawable.
	 */
	Drawable iconDoc = null, iconExcel = null, iconpdf = null, iconppt = null,
			iconDocx = null, iconInvalid = null, iconVideo = null,
			iconText = null, iconPhoto = null, iconAudio = null,
			iconRtf = null;

	public NewPresentationGridAdapter(Activity context, int resource,
			List<FileDAO> newPresentationList) {
		super(context, resource, newPresentationList);
		this.context = context;
		this.newPresentationList = newPresentationList;

		iconDoc = context.getResources().getDrawable(R.drawable.icon_doc);
		iconExcel = context.getResources().getDrawable(R.drawable.icon_excel);
		iconpdf = context.getResources().getDrawable(R.drawable.icon_pdf);
		iconppt = context.getResources().getDrawable(R.drawable.icon_ppt);
		iconDocx = context.getResources().getDrawable(R.drawable.icon_doc);
		iconInvalid = context.getResources().getDrawable(
				R.drawable.icon_invalid_file);
		iconVideo = context.getResources().getDrawable(R.drawable.video);
		iconText = context.getResources().getDrawable(R.drawable.texticon);
		iconPhoto = context.getResources().getDrawable(R.drawable.imageicon);
		iconAudio = context.getResources().getDrawable(R.drawable.icon_audio);
		iconRtf = context.getResources().getDrawable(R.drawable.icon_rtf);

	}

	/**
	 * Keeps the two child views found at inflation, so recycled cells skip findViewById.
	 */
	static class ViewHolder {
		public TextView txtTitle;
		public ImageView imgIcon;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHolder viewHolder = null;
		// A new cell is inflated only when the grid has none to recycle, and the holder is
		// attached as its tag so the lookup below works for both new and recycled cells.
		if (rowView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.grid_row_swot_presentation,
					null);

			viewHolder = new ViewHolder();
			viewHolder.txtTitle = (TextView) rowView
					.findViewById(R.id.presentation_title);
			viewHolder.imgIcon = (ImageView) rowView
					.findViewById(R.id.presentation_icon);
			rowView.setTag(viewHolder);
		}

		ViewHolder yolo = (ViewHolder) rowView.getTag();

		FileDAO fileDAO = newPresentationList.get(position);
		yolo.txtTitle.setText(fileDAO.getFileName());
		newPresentationList.get(position).getFileName();

		// Despite its name, this holds the value from getFileExt, which is what getIcon compares
		// against.
		String filePath = newPresentationList.get(position).getFileExt();

		yolo.imgIcon.setBackgroundDrawable(getIcon(filePath));

		return rowView;
	}

	/**
	 * Compares the extension case-insensitively against fixed groups in order and returns the
	 * first match. Anything unknown, including an empty string, falls back to iconInvalid, and a
	 * null extension throws NullPointerException. Extensions are matched without a leading dot, so
	 * ".pdf" gets the invalid icon.
	 */
	private Drawable getIcon(String filePath) {

		if (filePath.equalsIgnoreCase("doc")
				|| filePath.equalsIgnoreCase("docx")) {
			return iconDoc;
		} else if (filePath.equalsIgnoreCase("xls")
				|| filePath.equalsIgnoreCase("xlsx")) {
			return iconExcel;
		} else if (filePath.equalsIgnoreCase("ppt")
				|| filePath.equalsIgnoreCase("pptx")) {

			return iconppt;
		} else if (filePath.equalsIgnoreCase("pdf")) {

			return iconpdf;
		} else if (filePath.equalsIgnoreCase("txt")) {

			return iconText;
		}

		else if (filePath.equalsIgnoreCase("rtf")) {

			return iconRtf;
		}

		else if (filePath.equalsIgnoreCase("jpg")
				|| filePath.equalsIgnoreCase("gif")
				|| filePath.equalsIgnoreCase("png")
				|| filePath.equalsIgnoreCase("bmp")
				|| filePath.equalsIgnoreCase("webp")) {

			return iconPhoto;
		}

		else if (filePath.equalsIgnoreCase("mp3")
				|| filePath.equalsIgnoreCase("ogg")
				|| filePath.equalsIgnoreCase("wma")
				|| filePath.equalsIgnoreCase("m4a")
				|| filePath.equalsIgnoreCase("wav")) {

			return iconAudio;
		}

		else if (filePath.equalsIgnoreCase("mp4")
				|| filePath.equalsIgnoreCase("avi")
				|| filePath.equalsIgnoreCase("webm")
				|| filePath.equalsIgnoreCase("m4a")
				|| filePath.equalsIgnoreCase("ogv")
				|| filePath.equalsIgnoreCase("flv")
				|| filePath.equalsIgnoreCase("3GP")
				|| filePath.equalsIgnoreCase("WMV")
				|| filePath.equalsIgnoreCase("MKV")
				|| filePath.equalsIgnoreCase("wma")) {

			// Only video-only extensions reach here, because "m4a" and "wma" also appear in the
			// audio test above, which runs first and so wins. The uppercase entries still match
			// lowercase input, e.g. "mkv".
			return iconVideo;
		} else {
			return iconInvalid;
		}

	}

}
