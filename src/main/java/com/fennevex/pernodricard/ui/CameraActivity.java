/*
 * Runs a full-screen camera screen that shows a live preview, lets the user tap the background to
 * autofocus and press a button to capture, then turns the JPEG into a smaller, possibly rotated
 * photo and asks the user to confirm it. onCreate fixes the orientation from the screen size and
 * checks the camera permission, then openCamera wires the views and the SurfaceHolder callback.
 * surfaceCreated opens the camera through getCamera, surfaceChanged starts the preview and
 * surfaceDestroyed releases it. The JPEG callback hands the bytes to SavePhoto, whose confirm
 * dialog returns them in the "data" extra with result code 1, while Back returns code 2.
 */
package com.fennevex.pernodricard.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public class CameraActivity extends Activity implements SurfaceHolder.Callback{

	/**
	 * Intent extra naming which camera to use; openCamera falls back to CAMERA_FACE_REAL when it
	 * is absent, and getCamera gives special treatment only to CAMERA_FACE_FRONT, so any other
	 * value takes the back-camera path.
	 */
	public static String CAMERA_FACE = "face"; 			/*field name*/
	public static String CAMERA_FACE_REAL = "real"; 	/*field value*/
	public static String CAMERA_FACE_FRONT = "front"; 	/*field value*/
	
	public static String KEY_PHOTO_RESIZED_OR_NOT = "photo_resized_or_not";  /*field name*/
	/**
	 * Static, and overwritten from the intent on every openCamera call; true makes SavePhoto
	 * target 300 px and false makes it target 500 px.
	 */
	public static boolean PHOTO_RESIZED_OR_NOT = false;  /*field value*/
	
	/**
	 * Set in surfaceCreated, and set back to null when the surface is destroyed or
	 * setPreviewDisplay fails, so handlers that use it must expect null.
	 */
	Camera camera;
	/**
	 * Latest decoded photo. It is recycled before each new decode and again on confirm or cancel,
	 * and onPostExecute uses it being non-null as the test for a successful capture.
	 */
	Bitmap temp_image;
	/**
	 * Holds the compressed JPEG; its bytes are copied into temp_data, which the OK button returns
	 * to the caller.
	 */
	ByteArrayOutputStream out;
	byte temp_data[];
	String camera_face;
	/**
	 * Only TakePhoto assigns this dialog; SavePhoto declares its own pd, which hides this one.
	 */
	ProgressDialog pd;
	Button buttonTakePicture;
	SurfaceView surfaceView;

	
	SurfaceHolder surfaceHolder;
	/**
	 * Records a running preview so surfaceChanged stops it before binding the surface again.
	 */
	boolean previewing = false;

	LayoutInflater controlInflater = null;

	Dialog dialogOrderConfirm;
	ImageView imagePreview;
	Button btnImageCancel, btnImageOk;

	/**
	 * Set by getCamera when a front-facing camera opens; SavePhoto then rotates by 270 instead of
	 * 90, and getCamera skips its back-camera branch while it is true.
	 */
	boolean frontCameraOpened  = false;

	/**
	 * True only for small and normal screens, which are locked to portrait; it turns on the
	 * 90-degree preview rotation and the rotation of the saved photo.
	 */
	boolean IS_LAYOUT_PORTRAIT = false; // Flag to check wather the layout is in portrait mode orlandscape 

	/**
	 * True once takePicture has been issued and until Cancel clears it; while true, background
	 * taps do not start autofocus.
	 */
	boolean checkTakePhotoButtonClickedOrNot;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		/*
		Method to get the screen layout of the device, on the basis of screen layout setting the composition of view.
		*/
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
		{
		// Small and normal screens lock to portrait and set the flag; large and all other sizes
		// lock to landscape and leave it false.
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			/* Do stuff for small size screen */
			setContentView(R.layout.surface_view);
			super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			IS_LAYOUT_PORTRAIT = true;
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			/* Do stuff for normal size screen */
			setContentView(R.layout.surface_view);
			super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			IS_LAYOUT_PORTRAIT = true;
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			/* Do stuff for large size screen */
			setContentView(R.layout.surface_view);
			super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			/* Do sctuff for exlarge screeen size*/	
			setContentView(R.layout.surface_view);
			super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		super.onCreate(savedInstanceState);

		// Without the permission, openCamera is deferred to onRequestPermissionsResult, which
		// calls it only if the request is granted.
		if (ContextCompat.checkSelfPermission(CameraActivity.this,
				Manifest.permission.CAMERA)
				!= PackageManager.PERMISSION_GRANTED) {


			// No explanation needed, we can request the permission.
			requestPermissions(new String[]{Manifest.permission.CAMERA},
					MY_CAMERA_REQUEST_CODE);

			// MY_CAMERA_REQUEST_CODE is an
			// app-defined int constant. The callback method gets the
			// result of the request.
		} else {
			// Only the views and callbacks are set up here; the camera itself opens later in
			// surfaceCreated, which fires because openCamera registers this activity as the
			// holder's callback.
			openCamera();
		}

	}

	private void openCamera() {
		try
		{		
			PHOTO_RESIZED_OR_NOT = this.getIntent().getBooleanExtra(KEY_PHOTO_RESIZED_OR_NOT, false);

			camera_face = this.getIntent().getStringExtra(CAMERA_FACE);		
			// A missing extra means the back camera, so getCamera always has a face string to
			// compare.
			if(camera_face == null) { camera_face = CAMERA_FACE_REAL; }
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			Log.printStackTrack(ex);
		}

		// Get a surface.
		getWindow().setFormat(PixelFormat.UNKNOWN);
		surfaceView = (SurfaceView) findViewById(R.id.camerapreview);
		surfaceHolder = surfaceView.getHolder();
		// Set Cpding to use surface.
		surfaceHolder.addCallback(this);
		// Push buffers are what camera preview needs on older Android versions; newer versions
		// choose the surface type automatically.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		/*
		Method to get the reference of the control layout.
		*/
		controlInflater = LayoutInflater.from(getBaseContext());
		View viewControl = controlInflater.inflate(R.layout.control, null);
		LayoutParams layoutParamsControl = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The control layout is inflated with no parent and added on top of the preview at full
		// size, so its button and background layout overlay the SurfaceView.
		this.addContentView(viewControl, layoutParamsControl);
		/*
		Method to get the reference of the button in control layout.
		*/
		buttonTakePicture = (Button)findViewById(R.id.takepicture);
		buttonTakePicture.setEnabled(true);
		// Cleared each time openCamera runs, so the first background tap can autofocus.
		checkTakePhotoButtonClickedOrNot = false;

		buttonTakePicture.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				try
				{
					// Only the JPEG callback does any work. The flag is set after the call, so if
					// takePicture throws (for instance when camera is null), the exception is
					// caught and the flag stays false.
					camera.takePicture(myShutterCallback, myPictureCallback_RAW, myPictureCallback_JPG);
					checkTakePhotoButtonClickedOrNot = true;
				}
				catch(Exception ex)
				{
					ex.printStackTrace();	
					Log.printStackTrack(ex);
				}
			}
		});

		LinearLayout layoutBackground = (LinearLayout)findViewById(R.id.background);
		layoutBackground.setEnabled(true);
		// A background tap autofocuses only if the camera supports auto mode and no picture is
		// pending. The shutter button stays disabled until myAutoFocusCallback re-enables it, so a
		// capture cannot start in mid-focus.
		layoutBackground.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {


				if (camera == null) {
					return;
				}
				List<String> supportedFocusModes = camera.getParameters().getSupportedFocusModes();

				if(supportedFocusModes != null && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO) )
				{
					if(checkTakePhotoButtonClickedOrNot == false)
					{
						//on click event
						buttonTakePicture.setEnabled(false);
						camera.autoFocus(myAutoFocusCallback);	
					}
				}
			}
		});
	}

	/**
	 * Re-enables the shutter whether or not focusing succeeded; the success flag is ignored.
	 */
	Camera.AutoFocusCallback myAutoFocusCallback = new Camera.AutoFocusCallback(){
		@Override
		public void onAutoFocus(boolean arg0, Camera arg1) {
			//set the shutter button enable
			buttonTakePicture.setEnabled(true);
		}
	};

	/**
	 * The shutter and raw callbacks are left empty.
	 */
	Camera.ShutterCallback myShutterCallback = new Camera.ShutterCallback(){
		@Override
		public void onShutter() {
		}
	};

	Camera.PictureCallback myPictureCallback_RAW = new Camera.PictureCallback(){

		@Override
		public void onPictureTaken(byte[] arg0, Camera arg1) {

		}};

	Camera.PictureCallback myPictureCallback_JPG = new Camera.PictureCallback(){

		@SuppressLint("NewApi")
		@Override
		public void onPictureTaken(byte[] arg0, Camera arg1) {
			// Null JPEG data is dropped, so no save dialog appears for that capture.
			if(arg0 != null)
			{
				// From API 11 onward, plain execute runs tasks one after another on a single
				// background thread, so the pool executor is requested explicitly; older versions
				// already run execute on a pool.
				if(Build.VERSION.SDK_INT >= 11)
				{
					new SavePhoto().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new byte[][] { arg0 });

				}else
				{
					new SavePhoto().execute(new byte[][] { arg0 });
				}
			}
		}};

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		/*
		method will be called if the Surface is changed, so there will at least once after the SurfaceView is created.
		here the methGod to start camera preview.
		*/
		if(previewing){
			// Stops any running preview before it is bound to the changed surface again.
			camera.stopPreview();
			previewing = false;
		}

		if (camera != null){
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

	/**
	 * Matched in onRequestPermissionsResult to recognise the camera request made in onCreate.
	 */
	private static final int MY_CAMERA_REQUEST_CODE = 103;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case MY_CAMERA_REQUEST_CODE: {

				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					openCamera();


				} else {

					Toast.makeText(CameraActivity.this, "camera permission denied", Toast.LENGTH_LONG).show();

				}
				return;
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		/*Method to check on which surface the Camera needs to open.*/
		try
		{
			// If getCamera returns null, setDisplayOrientation throws and the exception is caught
			// here, which leaves camera null; the 90-degree turn makes the preview upright in
			// portrait.
			camera = getCamera();
			if(IS_LAYOUT_PORTRAIT){ camera.setDisplayOrientation(90); }					
		}catch(Exception ex){ ex.printStackTrace(); }
	}

	/**
	 * Releasing the camera here lets other apps use it, and clearing previewing stops
	 * surfaceChanged from calling stopPreview on a released camera.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		/*Method to stop and release camera.*/
		if(camera != null)
		{
			camera.stopPreview();
			camera.release();
			camera = null;
			previewing = false;
		}
	}

	/**
	 * onPreExecute shows a progress dialog that cannot be cancelled, doInBackground builds
	 * temp_image and temp_data off the UI thread, and onPostExecute dismisses the progress dialog
	 * and offers confirm or retake.
	 */
	class SavePhoto extends AsyncTask<byte[], Void, Void>
	{
		ProgressDialog pd;
		protected void onPreExecute()
		{
			pd = new ProgressDialog(CameraActivity.this);
			pd.setTitle("Saving Photo... Please Wait");
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.show();
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(byte[]... arg0) {
			byte[] data = null;
			if(PHOTO_RESIZED_OR_NOT)
			{
				try
				{
					try
					{
						if(temp_image != null)
						{
							// Frees the previous bitmap's pixels before decoding a new one; a
							// failure here is logged and ignored.
							temp_image.recycle();
						}
					}
					catch(Exception ex){ ex.printStackTrace(); Log.printStackTrack(ex); }

					System.gc();

					data = arg0[0];

					final BitmapFactory.Options options = new BitmapFactory.Options();
					// Two-pass decode: with inJustDecodeBounds the first call only fills outWidth
					// and outHeight, and the second call decodes using the computed inSampleSize.
					options.inJustDecodeBounds = true;

					temp_image = BitmapFactory.decodeByteArray(data, 0, data.length, options);
					// For a 3264x2448 JPEG: width is larger, so the sample size is round(2448/300)
					// = 8, which decodes to 408x306.
					options.inSampleSize = calculateInSampleSize(options, 300, 300);
					options.inJustDecodeBounds = false; 

					temp_image = BitmapFactory.decodeByteArray(data, 0, data.length, options);

					// check device orientation
					if(IS_LAYOUT_PORTRAIT)
					{
						try
						{
							Matrix matrix = new Matrix();

							// Scales both axes to 300 in one matrix, e.g. 300/408 ≈ 0.735 and
							// 300/306 ≈ 0.980, so the result is 300x300 before and after the
							// rotation.
							float scaleWidth = ((float) 300) / temp_image.getWidth();
							float scaleHeight = ((float) 300) / temp_image.getHeight();
							// resize the bit map
							matrix.postScale(scaleWidth, scaleHeight);

							if(frontCameraOpened == false)
							{
								// 90 degrees makes a back-camera frame upright in portrait; a
								// front-camera frame uses 270 instead.
								matrix.postRotate(90);	
							}
							else
							{
								matrix.postRotate(270);
							}
							temp_image = Bitmap.createBitmap(temp_image,0,0,temp_image.getWidth(),temp_image.getHeight(),matrix,true);	
						}
						catch(Exception ex){ Log.e("exception", ex.toString()); }	

						if(temp_image != null)
						{
							temp_image = Bitmap.createScaledBitmap(temp_image, 300, 300, true);
							out = new ByteArrayOutputStream();
							temp_image.compress(CompressFormat.JPEG, 100, out);
						}
					}
					else
					{
						// In landscape the sampled bitmap is compressed unchanged, e.g. at
						// 408x306.
						if(temp_image != null)
						{
							out = new ByteArrayOutputStream();
							temp_image.compress(CompressFormat.JPEG, 100, out);
						}
					}

					if(out != null)
					{
						temp_data = out.toByteArray();
						Log.d("Bitmap Size", ""+ out.size());
					}
				}
				catch(OutOfMemoryError ex)
				{
					ex.printStackTrace();
					Log.printStackTrack(ex);
				}
			}
			else
			{
				try
				{

					try
					{
						if(temp_image != null)
						{
							temp_image.recycle();
						}
					}
					catch(Exception ex){ ex.printStackTrace(); Log.printStackTrack(ex); }

					System.gc();

					data = arg0[0];

					final BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;

					temp_image = BitmapFactory.decodeByteArray(data, 0, data.length, options);
					// With the same 3264x2448 input, the sample size is round(2448/500) =
					// round(4.896) = 5.
					options.inSampleSize = calculateInSampleSize(options, 500, 500);
					options.inJustDecodeBounds = false; 

					temp_image = BitmapFactory.decodeByteArray(data, 0, data.length, options);

					// check device orientation
					if(IS_LAYOUT_PORTRAIT)
					{
						// This matrix only rotates, and the rotated bitmap is then stretched to
						// 500x500 whatever its aspect ratio.
						Matrix matrix = new Matrix();
						if(frontCameraOpened == false)
						{
							matrix.postRotate(90);	
						}
						else
						{
							matrix.postRotate(270);
						}
						if(temp_image != null)
						{
							temp_image = Bitmap.createBitmap(temp_image,0,0,temp_image.getWidth(),temp_image.getHeight(),matrix,true);	
						}
						if(temp_image != null)
						{
							temp_image = Bitmap.createScaledBitmap(temp_image, 500, 500, true);
							out = new ByteArrayOutputStream();
							temp_image.compress(CompressFormat.JPEG, 100, out);
						}
					}
					else
					{
						if(temp_image != null)
						{

							out = new ByteArrayOutputStream();
							temp_image.compress(CompressFormat.JPEG, 100, out);
						}
					}

					if(out != null)
					{
						temp_data = out.toByteArray();
						Log.d("Bitmap Size", ""+ out.size());
					}
				}
				catch(OutOfMemoryError ex)
				{
					ex.printStackTrace();
					Log.printStackTrack(ex);
				}
			}
			return null;
		}
		protected void onPostExecute(Void data)
		{
			super.onPostExecute(data);
			// The progress dialog is dismissed only if it is still showing; dismiss errors are
			// logged and ignored.
			if(pd != null && pd.isShowing())
			{
				try
				{
					pd.dismiss();
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					Log.printStackTrack(ex);
				}
			}

			if(temp_image != null)
			{
				dialogOrderConfirm = new Dialog(CameraActivity.this);
				dialogOrderConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// The confirm dialog has no title and cannot be cancelled, so the user must press
				// Cancel or OK.
				dialogOrderConfirm.setContentView(R.layout.camera_photo_confirm);
				dialogOrderConfirm.setCancelable(false);

				imagePreview = (ImageView) dialogOrderConfirm.findViewById(R.id.photo_preview_imv);
				btnImageCancel = (Button) dialogOrderConfirm.findViewById(R.id.btn_photo_cancl);
				btnImageOk = (Button) dialogOrderConfirm.findViewById(R.id.btn_photo_save);

				imagePreview.setImageBitmap(temp_image);
				btnImageCancel.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View arg0) {
						try
						{
							// takePicture stops the preview, so Cancel restarts it on the same
							// surface, re-enables the shutter and clears the pending flag before
							// freeing the bitmap.
							camera.setPreviewDisplay(surfaceHolder);
							camera.startPreview();
							previewing = true;
							buttonTakePicture.setEnabled(true);
							checkTakePhotoButtonClickedOrNot = false;

							if(temp_image != null)
							{
								try
								{
									temp_image.recycle();
								}
								catch(Exception ex){ ex.printStackTrace(); Log.printStackTrack(ex); }
							}

							dialogOrderConfirm.dismiss();
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}
					}
				});
				btnImageOk.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View arg0) {
						Intent i = new Intent();
						// The bytes come from temp_data, the last compressed output, and are
						// returned with result code 1.
						i.putExtra("data", temp_data);
						setResult(1, i);
						if(temp_image != null)
						{
							try
							{
								temp_image.recycle();
							}
							catch(Exception ex){ ex.printStackTrace(); Log.printStackTrack(ex); }
						}
						finish();
						dialogOrderConfirm.dismiss();
					}
				});
				dialogOrderConfirm.show();
				// ColorDrawable(0) is fully transparent, so only the dialog's own layout is drawn.
				dialogOrderConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			}
			else
			{
				// The activity finishes without calling setResult here.
				Toast.makeText(CameraActivity.this, "Unable to take photo, please try again.", Toast.LENGTH_SHORT).show();
				System.gc();
				finish();
			}
		}
	}

	/**
	 * Shows its progress dialog in the outer pd, then calls takePicture with the same three
	 * callbacks, so the JPEG still goes to SavePhoto.
	 */
	class TakePhoto extends AsyncTask<String, Void, Void>
	{
		@Override
		protected void onPreExecute()
		{
			pd = new ProgressDialog(CameraActivity.this);
			pd.setTitle("Capturing Photo... Please Wait");
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.show();

			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(String... params)
		{
			camera.takePicture(myShutterCallback, myPictureCallback_RAW, myPictureCallback_JPG);
			return null;
		}
		@Override
		protected void onPostExecute(Void args)
		{
			super.onPostExecute(args);
		}
	}

	/**
	 * Returns 1 if both dimensions already fit. Otherwise it returns the smaller dimension divided
	 * by its requested size, rounded, so 400x500 against 300 gives round(1.33) = 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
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

	@SuppressLint("NewApi")
	private Camera getCamera(){
		/*
		 Method to open camera from front and back, and does exception handling 
		 in case camera is in use.
		*/
		Camera acquiredCamera = null;

		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		// Example with a back camera at 0 and a front camera at 1: "front" opens camera 1 on the
		// first pass, and any other face opens camera 0. Cameras that fail to open are logged and
		// skipped, and the method returns null if none opens.
		int numCameras = Camera.getNumberOfCameras();

		for (int i=0; i<numCameras; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			// The front-camera path is taken only when there are exactly two cameras; it opens the
			// index found by frontCameraId, not the loop index.
			if (camera_face.equals(CAMERA_FACE_FRONT) && (numCameras==2) && frontCameraId(numCameras) >= 0)
			{
				try {
					acquiredCamera = Camera.open(frontCameraId(numCameras));					
					frontCameraOpened = true;
					break;
				} catch (RuntimeException e) {
					Log.e("Front cam", "Camera failed to open: " + e.getLocalizedMessage());
				}
			}	
			// With a single camera, it opens only if it faces front, and a failure ends the
			// search.
			if (numCameras==1 && (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT))
			{
				try {
					acquiredCamera = Camera.open(i);					
					frontCameraOpened = true;
					break;
				} catch (RuntimeException e) {
					Log.e("Front cam", "Camera failed to open: " + e.getLocalizedMessage());
					break;
				}
			}	
			else if (!frontCameraOpened && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
			{
				try {
					acquiredCamera = Camera.open(i);
					frontCameraOpened = false;
					break;
				} catch (RuntimeException e) {
					Log.e("BACK cam", "Camera failed to open: " + e.getLocalizedMessage());
				}
			}				 
		}

		return acquiredCamera;
	}

	/**
	 * Returns the index of the first front-facing camera, or -1 if there is none.
	 */
	private int frontCameraId(int numCameras) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int j = 0; j < numCameras; j++) {
			Camera.getCameraInfo(j, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) { return j; }
		}
		return -1;
	}

	@Override
	public void onBackPressed() {
		// Result code 2 tells the caller the screen was left with Back.
		setResult(2, new Intent());
		super.onBackPressed();
	}
}
