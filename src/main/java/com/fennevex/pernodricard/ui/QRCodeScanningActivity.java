/*
 * Scans a QR or barcode with the device camera and returns its text to the calling activity.
 * onCreate opens the camera, sets up a ZBar ImageScanner and attaches a CameraPreview that feeds
 * frames to previewCb. Focus is re-triggered in a loop by autoFocusCB and doAutoFocus. A frame
 * that decodes to a non-empty symbol stops the preview and finishes with result code 2 and the
 * text under the "barCode" extra. An empty symbol shows a dialog instead. The camera is released
 * in onPause and reopened in onResume, together with a fresh preview view.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennevex.pernodricard.R;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class QRCodeScanningActivity extends Activity {

    /**
     * Null when Camera.open() failed or after releaseCamera(); onResume uses null to tell that it
     * must reopen.
     */
    private Camera mCamera;
    private CameraPreview mPreview;
    private Handler autoFocusHandler;

    TextView scanText;
    Button scanButton;
    String barCode;
    Button btnSave;

    ImageScanner scanner;

    /**
     * Set once a frame decodes; both buttons do nothing until it is true.
     */
    private boolean barcodeScanned = false;
    /**
     * Keeps the autofocus loop running; clearing it stops doAutoFocus from calling autoFocus
     * again.
     */
    private boolean previewing = true;

    static {
        // Loads the native iconv library when the class is first initialised, before any ZBar
        // scanner is built.
        System.loadLibrary("iconv");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps only the size bucket bits of screenLayout, so the switch can compare against the
        // SCREENLAYOUT_SIZE_* constants.
        int screenLayout = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);

        // Small and normal screens are held in portrait; large screens and any other bucket, such
        // as xlarge or undefined, are held in landscape.
        switch (screenLayout)
        {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;

        }

        setContentView(R.layout.camera_scanning_activity);

        // Created here on the main thread, so the delayed autofocus runnables run on the UI
        // thread.
        autoFocusHandler = new Handler();
        mCamera = getCameraInstance();

        /* Instance barcode scanner */
        scanner = new ImageScanner();
        // Makes ZBar scan every third pixel line in each direction, trading some accuracy for
        // speed on every preview frame.
        scanner.setConfig(0, Config.X_DENSITY, 3);
        scanner.setConfig(0, Config.Y_DENSITY, 3);

        mPreview = new CameraPreview(this, mCamera, previewCb, autoFocusCB);
        FrameLayout preview = (FrameLayout)findViewById(R.id.cameraPreview);
        preview.addView(mPreview);

        scanText = (TextView)findViewById(R.id.scanText);
        scanButton = (Button)findViewById(R.id.ScanButton);

        btnSave = (Button)findViewById(R.id.btnSave);

        scanButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Only acts after a result has stopped the preview. It clears the flag,
                // re-attaches the frame callback, restarts the preview and restarts the autofocus
                // loop.
                if (barcodeScanned) {
                    barcodeScanned = false;
                    if (mCamera == null) mCamera = getCameraInstance();
                    scanText.setText("Scanning...");
                    if (mCamera == null) mCamera = getCameraInstance();
                    mCamera.setPreviewCallback(previewCb);
                    mCamera.startPreview();
                    previewing = true;
                    mCamera.autoFocus(autoFocusCB);
                }
            }
        });
        btnSave.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Returns the last decoded text with result code 2; before any scan it does
                // nothing.
                if (barcodeScanned) {
                    barcodeScanned = true;
                    Intent i = new Intent();
                    i.putExtra("barCode", barCode);
                    setResult(2, i);
                    finish();
                }
            }
        });

    }

    public void onPause() {
        super.onPause();
        // Frees the camera whenever the activity leaves the foreground; onResume reopens it.
        releaseCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first start onCreate has already opened the camera, so this branch runs only
        // after onPause released it. It replaces the old preview view with one bound to the new
        // Camera object.
        if (mCamera == null) {
            mCamera = getCameraInstance();
            previewing = true;
            FrameLayout preview = (FrameLayout)findViewById(R.id.cameraPreview);
            preview.removeView(mPreview);
            mPreview = new CameraPreview(this, mCamera, previewCb, autoFocusCB);
            preview.addView(mPreview);
        }
    }

    PreviewCallback previewCb = new PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
            Camera.Parameters parameters = camera.getParameters();
            // The preview size gives the frame dimensions ZBar needs to read the raw byte buffer.
            Size size = parameters.getPreviewSize();

            // "Y800" tells ZBar to read the buffer as 8-bit greyscale; the leading width×height
            // bytes of a camera preview frame are the luminance plane.
            Image barcode = new Image(size.width, size.height, "Y800");
            barcode.setData(data);

            // scanImage returns the number of symbols decoded, so 0 means this frame held nothing
            // and scanning continues with the next frame.
            int result = scanner.scanImage(barcode);

            if (result != 0) {
                // Stops further frames and ends the autofocus loop before the result is handled.
                previewing = false;
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();

                SymbolSet syms = scanner.getResults();
                // Each symbol overwrites barCode, and each one is handled in turn.
                for (Symbol sym : syms) {
                    barCode = sym.getData();
                    scanText.setText("QR Code Result : \n" + barCode);
                    barcodeScanned = true;
                    // A symbol with empty text shows a message dialog; its OK button closes the
                    // activity without setting a result.
                    if(barCode.equals("")){
                        LayoutInflater inflater = LayoutInflater.from(QRCodeScanningActivity.this);
                        View view = inflater.inflate(R.layout.dialog_attendance_confom, null, false);
                        Dialog mDialog = new Dialog(QRCodeScanningActivity.this);
                        mDialog.setContentView(view);
                        TextView tv_title= (TextView) view.findViewById(R.id.tv_title);
                        tv_title.setVisibility(View.GONE);
                        TextView tv_message= (TextView) view.findViewById(R.id.tv_message);
                        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);

                        if (mDialog.getWindow()!=null) {
                            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        }

                        tv_title.setText("Message");
                        tv_message.setText("Please scan a valid QR code");
                        btn_ok.setOnClickListener(new OnClickListener()
                        {
                            public void onClick(View v)
                            {
                                finish();
                            }
                        });

                        mDialog.show();
                    }else {
                        // Non-empty text is returned at once with result code 2 and the "barCode"
                        // extra.
                        if (barcodeScanned) {
                            barcodeScanned = true;
                            Intent i = new Intent();
                            i.putExtra("barCode", barCode);
                            setResult(2, i);
                            finish();
                        }
                    }
                }
            }
        }
    };

    // Mimic continuous auto-focusing
    AutoFocusCallback autoFocusCB = new AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            // Each focus completion schedules the next attempt one second later, giving
            // near-continuous focusing.
            autoFocusHandler.postDelayed(doAutoFocus, 1000);
        }
    };

    private Runnable doAutoFocus = new Runnable() {
        public void run() {
            if (previewing)
                mCamera.autoFocus(autoFocusCB);
        }
    };

    /**
     * Any exception from Camera.open() is dropped, so callers get null when no camera could be
     * opened.
     */
    public static Camera getCameraInstance(){
        Camera c = null;
        try {
            c = Camera.open();
        } catch (Exception e){
        }
        return c;
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // Clears previewing first so a pending doAutoFocus does nothing once mCamera is null.
            previewing = false;
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }

}
