package com.fennevex.pernodricard.errorhandling;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.ui.Login;

/**
 * Shows a message or an error that another screen hands over in its Intent: "title",
 * "description", "savedCode" and, optionally, "errorButtonText" for the button. The screens that
 * start it usually finish themselves, so closing this screen returns to the one before them.
 * The codes "102" (session expired) and "103" (salesman session expired, seen from the
 * distributor screens) end the session: the button then opens Login in a new task instead.
 */
public class ErrorScreen extends Activity {

	static final String CODE_SESSION_EXPIRED = "102";
	static final String CODE_SALESMAN_SESSION_EXPIRED = "103";

	private String savedCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.error_screen);

		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		String description = intent.getStringExtra("description");
		String buttonText = intent.getStringExtra("errorButtonText");
		savedCode = intent.getStringExtra("savedCode");

		TextView titleView = (TextView) findViewById(R.id.error_screen_title);
		TextView descriptionView = (TextView) findViewById(R.id.error_screen_description);
		Button button = (Button) findViewById(R.id.error_screen_button);

		titleView.setText(title == null ? "" : title);
		descriptionView.setText(description == null ? "" : description);
		// The layout's own text stays on the button unless the caller names one.
		if (buttonText != null && !buttonText.equals("")) {
			button.setText(buttonText);
		}
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
	}

	@Override
	public void onBackPressed() {
		close();
	}

	/**
	 * After an expired session the stored session id is dropped, so that no screen, nor the next
	 * launch, goes on with it, and Login opens as the only screen. Otherwise this screen just
	 * closes.
	 */
	private void close() {
		if (CODE_SESSION_EXPIRED.equals(savedCode) || CODE_SALESMAN_SESSION_EXPIRED.equals(savedCode)) {
			SoloApplication app = (SoloApplication) getApplication();
			app.setSessionId("");
			app.setSalesmanLoggedIn(false);
			Intent login = new Intent(this, Login.class);
			login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(login);
		}
		finish();
	}
}
