/*
 * Lists the files of one category in a grid and opens a tapped file with an external viewer.
 * onCreate reads the CATID and CATNAME extras, builds the external folder path from Constants, and
 * starts FetchPresentation. That task loads FileDAO rows from DBManager off the main thread and
 * binds either a two-column grid or a disabled one-cell placeholder. A tap maps the file extension
 * to a MIME type through showmessageToOpenURI, which also sets the shared fileType, title and
 * message fields. If no viewer starts, those fields drive a Yes/No dialog whose Yes opens a Play
 * Store page for that type. CopyToSDCard copies an app-private file into the external folder and
 * records its name, and onResume then deletes that copy through DeleteFile.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.adapter.NewPresentationGridAdapter;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.FileDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.utility.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class ShowFilesActivity extends Activity {

	SoloApplication app;
	GridView gridView;
	TextView presentation_propertyTitle;
	List<FileDAO> newPresentationList;
	String selectedPresentationToOpen = null;
	final int OPEN_FILE_REQUEST_CODE = 291;
	/**
	 * Static, so one value is shared by every instance of this activity. onAlertDialogYes reads
	 * the value left by the most recent tap.
	 */
	private static int fileType;
	/**
	 * These are filled by showmessageToOpenURI; an empty title or message stops the download
	 * dialog from showing.
	 */
	String title = "", message = "";
	/**
	 * Absolute path of Constants.SDCARD_URI_FILE under SDCARD_BASE_URI. Opening, copying and
	 * deleting all resolve file names against it.
	 */
	String SDCARD_PATH_PRESENTATION;
	private Logger log;
	String catId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.sales_new_presentation);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.sales_new_presentation);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.sales_new_presentation);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;

		default:
			setContentView(R.layout.sales_new_presentation);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;

		}

		log = Logger.getLogger(ShowFilesActivity.class);

		app = (SoloApplication) getApplication();

		// catId must be set before FetchPresentation runs, because doInBackground passes it to
		// getFilesForCategoryId.
		catId = getIntent().getStringExtra("CATID");
		String catName = getIntent().getStringExtra("CATNAME");

		File myFilesDir = new File(Constants.SDCARD_BASE_URI, Constants.SDCARD_URI_FILE);
		SDCARD_PATH_PRESENTATION = myFilesDir.getAbsolutePath();

		((TextView) findViewById(R.id.presentation_propertyTitle)).setText(catName);
		gridView = (GridView) findViewById(R.id.presentation_gridView);
		new FetchPresentation().execute();
	}

	@Override
	public void onResume() {
		// A name is stored only after CopyToSDCard copies a file successfully. On the next resume
		// the copy is deleted once, and the field is cleared so later resumes do nothing.
		if (selectedPresentationToOpen != null) {
			new DeleteFile().execute(selectedPresentationToOpen);
			selectedPresentationToOpen = null;
		}
		super.onResume();
	}

	class FetchPresentation extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(ShowFilesActivity.this);
			pd.setMessage("Loading");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			DBManager database = app.getDbManager();

			// This runs on a worker thread and writes an activity field. AsyncTask guarantees the
			// write happens before onPostExecute reads it on the main thread.
			newPresentationList = database.getFilesForCategoryId(catId);
			return null;
		}

		@Override
		protected void onPostExecute(Void voids) {

			if ((newPresentationList != null) && (newPresentationList.size() != 0)) {
				NewPresentationGridAdapter mListAdapter = new NewPresentationGridAdapter(ShowFilesActivity.this,
						R.layout.grid_row_swot_presentation, newPresentationList);
				// Two columns for real files; the empty-state branch below switches to one column.
				gridView.setNumColumns(2);
				gridView.setAdapter(mListAdapter);
				gridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						FileDAO file = newPresentationList.get(position);
						String strName = file.getFileName();
						String extension = file.getFileExt();

						Intent intent = new Intent(Intent.ACTION_VIEW);

						// The file name from the database is resolved inside the external folder;
						// for example "a.pdf" becomes a file URI for
						// SDCARD_PATH_PRESENTATION/a.pdf.
						Uri uri = Uri.fromFile(new File(SDCARD_PATH_PRESENTATION, strName));

						intent = showmessageToOpenURI(extension, uri, intent);

						// NOTFILE marks an unsupported file type
						if (fileType != Constants.NOTFILE) {
							// startActivity throws when no installed app handles the MIME type.
							// The offer to download a viewer is shown only when a title and
							// message were set.
							try {
								startActivity(intent);
							} catch (Exception exception) {
								exception.printStackTrace();
								if (!title.equals("") && !message.equals("")) {
									showAlertDialog(title, message);
								}
							}
						} else {
							if (ShowFilesActivity.this != null) {
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
										ShowFilesActivity.this);
								alertDialogBuilder.setMessage("Unsupported File");
								alertDialogBuilder.setPositiveButton("OK", null);
								alertDialogBuilder.show();
							}
						}

					}
				});
			} else {
				// A one-item string adapter shows the message. Clearing the listener and disabling
				// the grid stops a tap from indexing into newPresentationList.
				List<String> arr = new ArrayList<String>();
				arr.add("No Data Available");
				ArrayAdapter<String> adp = new ArrayAdapter<String>(ShowFilesActivity.this,
						android.R.layout.simple_list_item_1, arr);
				gridView.setNumColumns(1);
				gridView.setAdapter(adp);
				gridView.setOnItemClickListener(null);
				gridView.setEnabled(false);
			}

			// The progress dialog is dismissed only after the grid is bound, and any exception
			// from dismiss is printed and ignored.
			if (pd != null) {
				if (pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			super.onPostExecute(voids);
		}

		/**
		 * Yes calls onAlertDialogYes, which uses the static fileType from the last tap; No just
		 * cancels the dialog.
		 */
		protected void showAlertDialog(String title, String message) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(ShowFilesActivity.this);

			alertDialog.setTitle(title);

			alertDialog.setMessage(message);

			alertDialog.setCancelable(false);

			alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					onAlertDialogYes();
				}
			});

			alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					dialog.cancel();
				}
			});

			// Showing Alert Message
			alertDialog.show();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returns true when at least one activity matches with MATCH_DEFAULT_ONLY, which is the set an
	 * implicit startActivity can reach.
	 */
	private boolean isCallable(Intent intent) {
		List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}

	/**
	 * Resets fileType, title and message first so values from a previous click never carry over.
	 * Matching ignores case. For example, "PPTX" gets type application/vnd.ms-powerpoint, code
	 * PPT and the title "No PPT File Viewer". Because the audio branch is checked before the
	 * video branch, m4a and wma always map to AUDIO. Unknown extensions get NOTFILE, and
	 * the intent is left without data.
	 */
	private Intent showmessageToOpenURI(String extension, Uri uri, Intent intent) {

		fileType = 0;
		title = "";
		message = "";

		// Each branch uses setDataAndType because calling setData and then setType separately
		// would make each call clear the other's value.
		if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
			intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
			fileType = Constants.PPT;
			title = getTitles("PPT");
			message = getMessage("PPT");

		} else if (extension.equalsIgnoreCase("txt")) {
			intent.setDataAndType(uri, "text/plain");
			title = getTitles("TEXT");
			message = getMessage("TEXT");
			fileType = Constants.TEXT;

		} else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
			intent.setDataAndType(uri, "application/vnd.ms-excel");
			fileType = Constants.EXCEL;
			title = getTitles("EXCEL");
			message = getMessage("EXCEL");

		} else if (extension.equalsIgnoreCase("rtf")) {
			intent.setDataAndType(uri, "application/rtf");
			fileType = Constants.RTF;
			title = getTitles("RTF");
			message = getMessage("RTF");

		} else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
			intent.setDataAndType(uri, "application/msword");
			fileType = Constants.WORD;
			title = getTitles("WORD");
			message = getMessage("WORD");

		} else if (extension.equalsIgnoreCase("pdf")) {
			intent.setDataAndType(uri, "application/pdf");
			fileType = Constants.PDF;
			title = getTitles("PDF");
			message = getMessage("PDF");

		} else if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("gif")
				|| extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("bmp")
				|| extension.equalsIgnoreCase("webp")) {
			intent.setDataAndType(uri, "image/*");
			fileType = Constants.IMAGE;
			title = getTitles("IMAGE");
			message = getMessage("IMAGE");

		} else if (extension.equalsIgnoreCase("mp3") || extension.equalsIgnoreCase("ogg")
				|| extension.equalsIgnoreCase("wma") || extension.equalsIgnoreCase("m4a")
				|| extension.equalsIgnoreCase("wav")) {
			intent.setDataAndType(uri, "audio/*");
			fileType = Constants.AUDIO;
			title = getTitles("AUDIO");
			message = getMessage("AUDIO");

		} else if (extension.equalsIgnoreCase("mp4") || extension.equalsIgnoreCase("avi")
				|| extension.equalsIgnoreCase("webm") || extension.equalsIgnoreCase("m4a")
				|| extension.equalsIgnoreCase("ogv") || extension.equalsIgnoreCase("flv")
				|| extension.equalsIgnoreCase("3GP") || extension.equalsIgnoreCase("WMV")
				|| extension.equalsIgnoreCase("MKV") || extension.equalsIgnoreCase("wma")) {
			intent.setDataAndType(uri, "video/*");
			fileType = Constants.VIDEO;
			title = getTitles("VIDEO");
			message = getMessage("VIDEO");

		} else {
			fileType = Constants.NOTFILE;
		}
		return intent;
	}

	/**
	 * For example, "PDF" gives "No PDF File Viewer".
	 */
	public String getTitles(String fileType) {
		return "No " + fileType + " File Viewer";
	}

	/**
	 * For example, "PDF" gives "Unable to open PDF file.Do you want to download PDF viewer?", with
	 * the two parts joined directly.
	 */
	public String getMessage(String fileType) {
		return "Unable to open " + fileType + " file." + "Do you want to download " + fileType + " viewer?";
	}

	/**
	 * Code 0 means no mapping ran, so nothing is launched. A code with no case here, including
	 * IMAGE, launches the intent with no data set.
	 */
	private void downlodaViewerFromGoogle(int fileTypes) {
		Intent ii = new Intent(Intent.ACTION_VIEW);
		if (fileTypes == 0) {
			return;
		}
		// PPT, EXCEL and WORD open the same app details page, while TEXT, RTF and AUDIO open store
		// search results instead.
		switch (fileTypes) {
		case Constants.TEXT:
			ii.setData(Uri.parse("https://play.google.com/store/search?q=text%20file%20viewer&c=apps&hl=en"));
			break;

		case Constants.PDF:
			ii.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.adobe.reader&hl=en"));
			break;

		case Constants.EXCEL:
			ii.setData(Uri.parse("https://play.google.com/store/apps/details?id=cn.wps.moffice_eng&hl=en"));
			break;

		case Constants.RTF:
			ii.setData(Uri.parse("https://play.google.com/store/search?q=rtf%20viewer&c=apps&hl=en"));
			break;

		case Constants.PPT:
			ii.setData(Uri.parse("https://play.google.com/store/apps/details?id=cn.wps.moffice_eng&hl=en"));
			break;

		case Constants.WORD:
			ii.setData(Uri.parse("https://play.google.com/store/apps/details?id=cn.wps.moffice_eng&hl=en"));
			break;

		case Constants.IMAGE:

			break;

		case Constants.AUDIO:
			ii.setData(Uri.parse("https://play.google.com/store/search?q=audio%20player%20android&c=apps&hl=en"));
			break;

		case Constants.VIDEO:
			ii.setData(Uri.parse("https://play.google.com/store/apps/details?id=pl.openrnd.allplayer&hl=en"));
			break;
		}

		// If nothing can handle the view intent, the error is logged rather than thrown.
		try {
			startActivity(ii);
		} catch (ActivityNotFoundException e) {
			log.error("failed!", e);
		}
	}

	/**
	 * Only PPT gets a string here. It is passed to the Intent constructor as the action. Every
	 * other code queries with an empty action.
	 */
	public static boolean isIntentAvailable(Context context, int fileType) {
		final PackageManager packageManager = context.getPackageManager();
		String fileMimType = "";
		switch (fileType) {
		case Constants.PPT:
			fileMimType = "application/vnd.ms-powerpoint";
			break;
		}
		final Intent intent = new Intent(fileMimType);
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		// This is the same test as isCallable, applied to the intent built above.
		return list.size() > 0;
	}

	public void onAlertDialogYes() {
		downlodaViewerFromGoogle(fileType);
	}

	/**
	 * Takes one file name and removes that file from the external folder if it exists. Failures
	 * are only logged.
	 */
	class DeleteFile extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... fileToDelete) {
			String path2 = SDCARD_PATH_PRESENTATION + File.separator + fileToDelete[0];
			try {
				File f = new File(path2);
				if (f.exists()) {
					f.delete();
				}

			} catch (Exception e) {
				log.error("failed!", e);
			}
			return null;
		}
	}

	/**
	 * Takes the viewer intent in its constructor and the file name through execute. It copies the
	 * app-private file into the external folder and launches the intent only if the copy
	 * succeeded.
	 */
	class CopyToSDCard extends AsyncTask<String, Void, Boolean> {

		ProgressDialog pd;

		Intent intent = null;

		public CopyToSDCard(Intent intent) {
			this.intent = intent;
		}

		@Override
		protected void onPreExecute() {
			if (ShowFilesActivity.this != null) {
				pd = new ProgressDialog(ShowFilesActivity.this);
				pd.setMessage("Opening File.. Please wait");
				pd.show();
			}
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... fileToDelete) {
			// The same name is used for the private source file and for the external target file.
			String filename = fileToDelete[0];
			try {

				File myAppFileDir = new File(SDCARD_PATH_PRESENTATION);
				if (!myAppFileDir.exists()) {
					// mkdirs also creates any missing parent folders.
					myAppFileDir.mkdirs();
				}

				// Target file in the external presentation folder
				File myOutput = new File(SDCARD_PATH_PRESENTATION, filename);

				// Open the app-private file as the input stream
				FileInputStream myInput = openFileInput(filename);

				// Open the target file for writing
				FileOutputStream myOutputStream = null;
				// The finally block closes both streams even if copy throws. On success copy has
				// already closed them, and a second close on these file streams has no effect.
				try {
					myOutputStream = new FileOutputStream(myOutput);
					Log.i("Copy Started", String.valueOf((new java.util.Date())));
					// Transfer bytes from the inputfile to the outputfile
					copy(myInput, myOutputStream);
				} finally {
					myInput.close();
					if (myOutputStream != null) {
						myOutputStream.close();
					}
				}
				// The name is recorded only after a full copy, so onResume deletes only files that
				// were actually written.
				selectedPresentationToOpen = filename;

				Log.i("Copy Ended", String.valueOf((new java.util.Date())));
				return true;
			} catch (FileNotFoundException e) {
				log.error("failed!", e);
			} catch (IOException e) {
				log.error("failed!", e);
			}
			return false;
		}

		private void copy(InputStream in, OutputStream out) throws IOException {
			// The loop reads up to 1024 bytes at a time and writes only the count read, stopping
			// at -1. For example, 2500 bytes are written as 1024, 1024 and 452.
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();

			out.close();
		}

		@Override
		protected void onPostExecute(Boolean result) {

			if (pd != null) {
				if (pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			try {

				// The null check avoids unboxing a null Boolean. True launches the viewer intent;
				// false tells the user to resync.
				if ((result != null) && result) {
					startActivity(intent);
				} else {
					if (ShowFilesActivity.this != null) {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								ShowFilesActivity.this);
						alertDialogBuilder
								.setMessage("Can't open the file.. Try to resync in dashboard screen");
						alertDialogBuilder.setPositiveButton("OK", null);
						alertDialogBuilder.show();
					}
				}
			} catch (ActivityNotFoundException e) {
				// An ActivityNotFoundException from startActivity is logged, so the activity keeps
				// running.
				log.error("failed!", e);
			}
			super.onPostExecute(result);
		}
	}

}
