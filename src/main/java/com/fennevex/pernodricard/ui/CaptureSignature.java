package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.ImageViewCanvas;

import java.io.ByteArrayOutputStream;

/**
 * A pad on which the customer signs with a finger. Save returns the signature as PNG bytes under
 * "byteArray" with RESULT_OK; Cancel and back return RESULT_CANCELED with no data.
 */
public class CaptureSignature extends Activity {

	ImageViewCanvas signaturePad;
	Button btnClear, btnCancel, btnSave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Same layout for every size: small and normal screens get portrait, large and bigger ones
		// landscape.
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.capture_signature_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.capture_signature_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.capture_signature_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.capture_signature_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}

		signaturePad = (ImageViewCanvas) findViewById(R.id.signature_pad);
		btnClear = (Button) findViewById(R.id.btn_signature_clear);
		btnCancel = (Button) findViewById(R.id.btn_signature_cancel);
		btnSave = (Button) findViewById(R.id.btn_signature_save);

		btnClear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				signaturePad.clearCanvas();
			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});

		btnSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The pad is drawn, background and strokes, into a bitmap of its own size.
					Bitmap signature = Bitmap.createBitmap(signaturePad.getWidth(),
							signaturePad.getHeight(), Bitmap.Config.ARGB_8888);
					signaturePad.draw(new Canvas(signature));
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					signature.compress(Bitmap.CompressFormat.PNG, 100, stream);

					Intent intent = new Intent();
					intent.putExtra("byteArray", stream.toByteArray());
					setResult(RESULT_OK, intent);
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}
}
