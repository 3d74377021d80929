/*
 * Runs a full-screen camera preview, takes one JPEG, shrinks it (and for portrait screens rotates
 * and squares it) on a background task, then shows it in a dialog where the user can draw on it
 * before it is returned to the caller. onCreate picks the orientation and wires the controls;
 * surfaceCreated opens the camera, surfaceChanged starts the preview and surfaceDestroyed releases
 * it. The shutter button leads to myPictureCallback_JPG, then SavePhoto, whose onPostExecute
 * builds the confirm dialog. The camera, temp_image, temp_data and out fields are shared across
 * these steps; the caller gets result code 1 with a "data" byte array, or 2 on back.
 */
package com.fennevex.pernodricard.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.ImageViewCanvas;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public class CameraActivityForCanvas extends Activity implements
		SurfaceHolder.Callback {
	/**
	 * Holds the most recent JPEG re-encode from SavePhoto; it is replaced on each successful
	 * encode and copied into temp_data.
	 */
	ByteArrayOutputStream out;
	Camera camera;
	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	Button buttonTakePicture, btnImageCancel, btnImageOk, btn_photo_undo;
	ProgressDialog pd;
	/**
	 * True while startPreview has run without a matching stopPreview, so surfaceChanged knows to
	 * stop before restarting.
	 */
	boolean previewing = false;
	/**
	 * Set once a capture starts and cleared by Cancel; while set, background taps do not start
	 * autofocus.
	 */
	boolean checkTakePhotoButtonClickedOrNot;
	/**
	 * Processed JPEG bytes produced by SavePhoto.
	 */
	byte temp_data[];
	/**
	 * Bitmap shared by SavePhoto and the confirm dialog; it is recycled before each new decode and
	 * whenever the dialog closes.
	 */
	Bitmap temp_image;
	Dialog dialogOrderConfirm;
	LayoutInflater controlInflater = null;
	ImageViewCanvas imagePreview;
	Drawable drawable;
	/**
	 * Read from the starting intent; true selects a 300-pixel target in SavePhoto, false a
	 * 500-pixel one.
	 */
	public static boolean PHOTO_RESIZED_OR_NOT;
	public static String KEY_PHOTO_RESIZED_OR_NOT = "photo_resized_or_not";
	/**
	 * Set only for small and normal screens; it drives the 90-degree preview rotation and the
	 * bitmap rotation.
	 */
	boolean IS_LAYOUT_PORTRAIT = false; 

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Masking isolates the size class: small and normal screens are locked to portrait, while
		// large, extra-large and unknown sizes get landscape, all with the same layout.
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.surface_view);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			IS_LAYOUT_PORTRAIT = true;
			break;

		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.surface_view);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			IS_LAYOUT_PORTRAIT = true;
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.surface_view);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.surface_view);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			break;
		}

		super.onCreate(savedInstanceState);

		try {
			Intent intent = getIntent();
			// A missing extra reads as false, which gives the 500-pixel path.
			PHOTO_RESIZED_OR_NOT = intent.getBooleanExtra(
					KEY_PHOTO_RESIZED_OR_NOT, false);

		} catch (Exception e) {
			e.printStackTrace();

			Log.printStackTrack(e);
		}

		getWindow().setFormat(PixelFormat.UNKNOWN);
		surfaceView = (SurfaceView) findViewById(R.id.camerapreview);

		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		// Older platform versions need push-buffer surfaces for a camera preview; newer ones set
		// this type on their own.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		controlInflater = LayoutInflater.from(getBaseContext());
		// The control layout is laid over the preview at full size and holds the shutter button
		// and the tappable background.
		View viewControl = controlInflater.inflate(R.layout.control, null);
		LayoutParams layoutParamsControl = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		this.addContentView(viewControl, layoutParamsControl);

		buttonTakePicture = (Button) findViewById(R.id.takepicture);

		buttonTakePicture.setEnabled(true);

		checkTakePhotoButtonClickedOrNot = false;
		buttonTakePicture.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					// If camera is null the call throws, the catch logs it, and the button stays
					// enabled; on success the button stays disabled until Cancel.
					camera.takePicture(myShutterCallback,
							myPictureCallback_RAW, myPictureCallback_JPG);
					buttonTakePicture.setEnabled(false);
					checkTakePhotoButtonClickedOrNot = true;

				} catch (Exception e) {
					e.printStackTrace();

					Log.printStackTrack(e);
				}
			}
		});

		LinearLayout background = (LinearLayout) findViewById(R.id.background);
		// A tap anywhere focuses only when AUTO focus is supported and no capture is pending; the
		// shutter button is disabled until the focus callback fires.
		background.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (camera == null) {
					return;
				}
				List<String> focusModes = camera.getParameters()
						.getSupportedFocusModes();

				if (focusModes != null
						&& focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {

					if (!checkTakePhotoButtonClickedOrNot) {
						buttonTakePicture.setEnabled(false);
						camera.autoFocus(myAutoFocusCallback);
					}
				}
			}
		});

	}

	AutoFocusCallback myAutoFocusCallback = new AutoFocusCallback() {

		@Override
		public void onAutoFocus(boolean success, Camera cam) {
			// Re-enabled whether focusing succeeded or not.
			buttonTakePicture.setEnabled(true);
		}

	};

	ShutterCallback myShutterCallback = new ShutterCallback() {

		@Override
		public void onShutter() {

		}
	};

	/**
	 * Both the shutter and RAW callbacks are empty; only the JPEG callback acts on the picture.
	 */
	PictureCallback myPictureCallback_RAW = new PictureCallback() {

		@Override
		public void onPictureTaken(byte[] data, Camera cam) {

		}
	};

	PictureCallback myPictureCallback_JPG = new PictureCallback() {

		@SuppressLint("NewApi")
		@Override
		public void onPictureTaken(byte[] data, Camera cam) {

			// With null data nothing runs, so no dialog appears and the shutter button stays
			// disabled.
			if (data != null) {

				// From Honeycomb on, plain execute runs tasks one at a time, so the thread pool is
				// named explicitly; earlier versions already run execute in a pool.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					new SavePhoto().executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, data);
				} else {
					new SavePhoto().execute(data);
				}

			}

		}
	};

	class TakePhoto extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(CameraActivityForCanvas.this);
			pd.setTitle("Capturing Photo... Please Wait");
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			camera.takePicture(myShutterCallback, myPictureCallback_RAW,
					myPictureCallback_JPG);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);

		}

	}

	class SavePhoto extends AsyncTask<byte[], Void, Void> {

		/**
		 * This dialog shadows the activity's pd field, so onPostExecute dismisses this one.
		 */
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(CameraActivityForCanvas.this);
			pd.setTitle("Saving Photo... Please Wait");
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.show();
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(byte[]... bitmap) {

			// The two branches differ only in target size (300 or 500) and in how the portrait
			// bitmap is scaled.
			if(PHOTO_RESIZED_OR_NOT)
			{
				try {

					try {
						if (temp_image != null) {
							temp_image.recycle();
						}

					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);

					}

						System.gc();

						byte[] data = bitmap[0];

						Options options = new Options();
						options.inJustDecodeBounds = true;

						// With inJustDecodeBounds set, this decode only fills outWidth and
						// outHeight and returns null, so temp_image is briefly null.
						temp_image = BitmapFactory.decodeByteArray(data, 0,
								data.length, options);
						// Calculate inSampleSize
						options.inSampleSize = calculateInSampleSize(options, 300,
								300);
						options.inJustDecodeBounds = false;

						temp_image = BitmapFactory.decodeByteArray(data, 0,
								data.length, options);
						
						if (IS_LAYOUT_PORTRAIT) {
							try {

								Matrix matrix = new Matrix();
								
								// Scaling each side by 300 over its length makes the bitmap
								// 300x300 before rotating, so rotation keeps it square; e.g.
								// 432x324 gets factors about 0.69 and 0.93. If this throws, the
								// unrotated image is still squared below.
								matrix.postScale(
										300f / temp_image.getWidth(), 300f / temp_image.getHeight());
								matrix.postRotate(90);
								temp_image = Bitmap.createBitmap(temp_image, 0, 0,
										temp_image.getWidth(), temp_image.getHeight(),
										matrix, true);

							}

							catch (Exception e) {

								Log.e("exception", e.toString());
							}

							if (temp_image != null) {

								temp_image = Bitmap.createScaledBitmap(temp_image, 300,
										300, true);

								out = new ByteArrayOutputStream();
								temp_image.compress(Bitmap.CompressFormat.JPEG, 100, out);
							}
						} else {

							// Landscape keeps the sampled size and aspect, with no rotation,
							// re-encoded at JPEG quality 100.
							if (temp_image != null) {
								out = new ByteArrayOutputStream();
								temp_image.compress(Bitmap.CompressFormat.JPEG, 100, out);
							}
						}

					
					if (out != null) {
						temp_data = out.toByteArray();

						Log.d("Bitmap Size", "" + out.size());
					}

				} catch (OutOfMemoryError e) {
					e.printStackTrace();

					Log.printStackTrack(e);

				}
				
			}
			else
			{
				try {
					
					try {
						if (temp_image != null) {
							temp_image.recycle();
						}

					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);

					}
						
						System.gc();

						byte[] data = bitmap[0];

						Options options = new Options();
						options.inJustDecodeBounds = true;

						temp_image = BitmapFactory.decodeByteArray(data, 0,
								data.length, options);
						// Calculate inSampleSize
						options.inSampleSize = calculateInSampleSize(options, 500,
								500);
						options.inJustDecodeBounds = false;

						temp_image = BitmapFactory.decodeByteArray(data, 0,
								data.length, options);
						
						if (IS_LAYOUT_PORTRAIT) {
							
							Matrix matrix = new Matrix();
							
							matrix.postRotate(90);
							
							// Rotating first then squashing: e.g. 648x486 becomes 486x648, then
							// 500x500, so the aspect ratio is not kept.
							temp_image = Bitmap.createBitmap(temp_image, 0, 0,
									temp_image.getWidth(), temp_image.getHeight(),
									matrix, true);
							if (temp_image != null) {
								
								temp_image = Bitmap.createScaledBitmap(temp_image, 500,
										500, true);

								out = new ByteArrayOutputStream();
								temp_image.compress(Bitmap.CompressFormat.JPEG, 100, out);
							}
						} else {

							if (temp_image != null) {
								out = new ByteArrayOutputStream();
								temp_image.compress(Bitmap.CompressFormat.JPEG, 100, out);
							}
						}

					
					if (out != null) {
						temp_data = out.toByteArray();

						Log.d("Bitmap Size", "" + out.size());
					}

				} catch (OutOfMemoryError e) {
					e.printStackTrace();

					Log.printStackTrack(e);

				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (pd != null) {
				if (pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();

						Log.printStackTrack(e);
					}
				}
			}

			if (temp_image != null) {

				dialogOrderConfirm = new Dialog(CameraActivityForCanvas.this);

				dialogOrderConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogOrderConfirm.setContentView(R.layout.camera_photo_confirm_for_canvas);

				dialogOrderConfirm.setCancelable(false);

				btnImageCancel = (Button) dialogOrderConfirm
						.findViewById(R.id.btn_photo_cancl);
				btnImageOk = (Button) dialogOrderConfirm
						.findViewById(R.id.iv_photo_save);
				btn_photo_undo = (Button) dialogOrderConfirm
						.findViewById(R.id.btn_photo_undo);
				imagePreview = (ImageViewCanvas) dialogOrderConfirm
						.findViewById(R.id.photo_preview_imv);

					// The photo becomes the view's background, so whatever the user draws on the
					// ImageViewCanvas lies over it; undo calls clearCanvas on that view.
					drawable = new BitmapDrawable(getResources(), temp_image);
					imagePreview.setBackground(drawable);


				btn_photo_undo.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						try {

							imagePreview.clearCanvas();

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

				// Cancel restarts the preview on the same surface, re-enables capture and clears
				// the pending flag, then recycles the bitmap and closes the dialog while the
				// activity stays open.
				btnImageCancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						try {

							camera.setPreviewDisplay(surfaceHolder);
							camera.startPreview();
							previewing = true;
							buttonTakePicture.setEnabled(true);

							checkTakePhotoButtonClickedOrNot = false;

							try {
								if (temp_image != null) {
									temp_image.recycle();
								}

							} catch (Exception e) {
								e.printStackTrace();
								Log.printStackTrack(e);

							}

							dialogOrderConfirm.dismiss();

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				btnImageOk.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						if (v == btnImageOk) {
							try {
								// The drawing cache renders the view as displayed, so the
								// background photo and the drawing come out as one bitmap,
								// re-encoded as JPEG at quality 40 and returned as "data" with
								// result code 1.
								imagePreview.setDrawingCacheEnabled(true);
								imagePreview.buildDrawingCache(true);
								Bitmap bitmap_t = imagePreview.getDrawingCache();

								ByteArrayOutputStream stream = new ByteArrayOutputStream();
								bitmap_t.compress(Bitmap.CompressFormat.JPEG, 40,
										stream);
								byte[] image_png = stream.toByteArray();
				
								Log.d("chcek", "" + Base64.encodeToString(image_png, Base64.DEFAULT));
				
								Intent intent = new Intent();
								intent.putExtra("data", image_png);
								CameraActivityForCanvas.this.setResult(1, intent);

								try {
									if (temp_image != null) {
										temp_image.recycle();
									}

								} catch (Exception e) {
									e.printStackTrace();
									Log.printStackTrack(e);

								}
							} catch (Exception e) {
								e.printStackTrace();

								Log.printStackTrack(e);
							}
						} else {

							Intent intent = new Intent();
							intent.putExtra("data", temp_data);
							CameraActivityForCanvas.this.setResult(1, intent);

							try {
								if (temp_image != null) {
									temp_image.recycle();
								}

							} catch (Exception e) {
								e.printStackTrace();
								Log.printStackTrack(e);

							}

						}
						// The activity is finished before its dialog is dismissed.
						CameraActivityForCanvas.this.finish();

						dialogOrderConfirm.dismiss();
					}
				});

				dialogOrderConfirm.show();
				// The transparent window background is applied after show, so only the layout's
				// own content is visible.
				dialogOrderConfirm.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));
			} else {

				// Finishing here sets no result, so the caller gets whatever result code the
				// platform uses by default.
				Toast.makeText(CameraActivityForCanvas.this,
						"Unable to take photo, please try again.",
						Toast.LENGTH_SHORT).show();
				System.gc();
				CameraActivityForCanvas.this.finish();

			}

		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// The preview must be stopped before it is pointed at the changed surface; on IOException
		// the camera is released and nulled, so later calls see no camera.
		if (previewing) {
			camera.stopPreview();
			previewing = false;
		}

		if (camera != null) {
			try {
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
				previewing = true;
			} catch (IOException e) {
				e.printStackTrace();

				camera.stopPreview();
				camera.release();
				camera = null;
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
		try
		{
			// getCamera can return null, in which case setDisplayOrientation throws and the catch
			// leaves camera null; portrait screens rotate the preview 90 degrees to match.
			camera = getCamera();
			
			if(IS_LAYOUT_PORTRAIT)
			{
				camera.setDisplayOrientation(90);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Releasing here frees the camera for other apps; the preview is restarted when a new
		// surface arrives.
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
			previewing = false;
		}
	}

	/**
	 * Picks a decode sample size from the bounds-only decode, based on the shorter side. For
	 * example, 2592x1944 with 500 requested: width is larger, so round(1944/500) = round(3.89) =
	 * 4, and the decode yields about 648x486; images already within the request keep 1.
	 */
	public static int calculateInSampleSize(Options options, int reqWidth,
			int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			if (width > height) {
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) reqWidth);

			}

		}
		return inSampleSize;
	}

	// Opens the first camera (back or front) that can be opened
	@SuppressLint("NewApi")
	private Camera getCamera() {
		int cameraCount = 0;
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		cameraCount = Camera.getNumberOfCameras();
		// Cameras are tried in index order, so a front camera with a lower index than the back
		// camera is opened first; if none are found or none open, null is returned.
		for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
			Camera.getCameraInfo(camIdx, cameraInfo);
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				try {
					return Camera.open(camIdx);
				} catch (RuntimeException e) {
					Log.e("BACK cam", "Camera failed to open: "
							+ e.getLocalizedMessage());
				}
			}
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				try {
					return Camera.open(camIdx);
				} catch (RuntimeException e) {
					Log.e("Front cam", "Camera failed to open: "
							+ e.getLocalizedMessage());
				}
			}
		}
		return null;
	}

	@Override
	public void onBackPressed() {
		// Back sends result code 2 with an empty intent before the default handling finishes the
		// activity.
		Intent i = new Intent();
		setResult(2, i);
		super.onBackPressed();
	}
}
