/*
 * Fetches file categories with FileCategorySync and lists them, and tapping a category opens
 * ShowFilesActivity for it. The activity passes itself to the task as TaskListener. The task calls
 * onPreExecute to show a progress dialog and onPostExecute to hide it and hand over the category
 * list. Every screen size uses the same layout; only the orientation differs.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.TaskListener;
import com.fennevex.pernodricard.adapter.FileCategoryListAdatper;
import com.fennevex.pernodricard.adapter.FileCategorySync;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.FileCategoryDAO;

import java.util.ArrayList;

public class FileCategories extends Activity implements TaskListener {

	SoloApplication app;
	ArrayList<FileCategoryDAO> files;
	FileCategoryListAdatper fileCategoryListAdapter;
	ListView categoryList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		app = (SoloApplication) getApplication();

		// Small and normal screens are locked to portrait, while large screens and anything bigger
		// (the default branch) are locked to landscape.
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.file_category_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.file_category_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.file_category_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.file_category_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		LinearLayout layout = (LinearLayout) this.findViewById(R.id.lin_file_cat_dashboard);
		layout.setBackgroundColor(this.getResources().getColor(R.color.bg_color));

		// The fetch starts in onCreate, so the categories are loaded again each time the activity
		// is created.
		FileCategorySync categorySync = new FileCategorySync(this, this);
		categorySync.execute();

	}

	@Override
	public void onPreExecute() {

		this.startSppiner();

	}

	@Override
	public void onPostExecute(Object resultObject) {

		this.forceStopSpinner();

		// A null result just removes the spinner and shows nothing. Any non-null list, even an
		// empty one, goes to initView.
		if (resultObject != null) {

			files = (ArrayList<FileCategoryDAO>) resultObject;
			initView();

		}

	}

	void initView() {

		categoryList = (ListView) findViewById(R.id.file_category_list);

		// An empty or missing list shows a dialog whose OK finishes the activity.
		if (files == null || files.size() <= 0) {

			AlertDialog.Builder alertDialog = new AlertDialog.Builder(FileCategories.this);
			alertDialog.setMessage("Sorry! no data to show");
			alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			alertDialog.show();

		} else {

			fileCategoryListAdapter = new FileCategoryListAdatper(this, R.layout.file_category_list_item, files);
			categoryList.setAdapter(fileCategoryListAdapter);

		}
		categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				// The tapped category's description and id are passed as the CATNAME and CATID
				// extras.
				final String item = ((FileCategoryDAO) parent.getItemAtPosition(position)).getfCatDesc();
				final String catId = ((FileCategoryDAO) parent.getItemAtPosition(position)).getfCatId();
				Intent intent = new Intent(FileCategories.this, ShowFilesActivity.class);
				intent.putExtra("CATNAME",item);
				intent.putExtra("CATID",catId);
				startActivity(intent);
			}
		});

	}

	/* Loader Code */

	private ProgressDialog _mProgressDialog;

	/**
	 * Keeps a single dialog instance. Title, message, cancel behaviour and the custom view apply
	 * only when it is first created; later calls just show the existing dialog again.
	 */
	public void startSppiner(View v, String title, String message, boolean isCancelableFromBackpress) {
		if (_mProgressDialog == null) {
			_mProgressDialog = ProgressDialog.show(this, title, message, true);
			_mProgressDialog.setCancelable(isCancelableFromBackpress);
			_mProgressDialog.setCanceledOnTouchOutside(false);
			_mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			if (v != null) {
				_mProgressDialog.setView(v);
			}
		}
		if (!_mProgressDialog.isShowing()) {
			_mProgressDialog.show();
		}
	}

	public void startSppiner(String title, String message, boolean b) {
		startSppiner(null, title, message, b);
	}

	/**
	 * Keeps the instance, so a later start shows the same dialog again. forceStopSpinner instead
	 * drops it, so the next start builds a new one.
	 */
	public void stopSppiner() {
		if (_mProgressDialog != null) {
			_mProgressDialog.dismiss();
		}
	}

	public void startSppiner() {
		startSppiner("", "Loading please wait...", true);
	}

	protected void forceStopSpinner() {
		if (_mProgressDialog != null) {
			_mProgressDialog.dismiss();
		}
		_mProgressDialog = null;
	}

}
