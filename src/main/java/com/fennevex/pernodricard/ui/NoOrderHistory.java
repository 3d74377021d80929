/*
 * Shows a read-only record of why no order was taken: the reason and comment arrive as string
 * extras under KEY_REASON and KEY_COMMENTS, and onCreate places them into a text view and a
 * disabled edit field.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.fennevex.pernodricard.R;

public class NoOrderHistory extends Activity {

    TextView txtReason;
    EditText txtComment;

    /**
     * Extra keys a caller must use when starting this screen; an extra that was not supplied gives
     * null from getStringExtra.
     */
    public static final String KEY_COMMENTS = "comments";
    public static final String KEY_REASON = "reason";

    private static final String TAG = "No Order";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Masks out the size bits of screenLayout: small and normal screens lock to portrait,
        // while large and every other value, such as xlarge, lock to landscape; every branch loads
        // the same layout.
        switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                setContentView(R.layout.no_order_history);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                setContentView(R.layout.no_order_history);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                setContentView(R.layout.no_order_history);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                setContentView(R.layout.no_order_history);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        super.onCreate(savedInstanceState);
        txtReason = (TextView) findViewById(R.id.no_order_history_reason);
        txtComment = (EditText) findViewById(R.id.no_order_history_comment);

        Intent intent = getIntent();
        String comments = intent.getStringExtra(KEY_COMMENTS);
        String reason = intent.getStringExtra(KEY_REASON);

        // setting comments and reason
        txtReason.setText(reason);
        txtComment.setText(comments);
        // Disabling the field keeps the comment visible but stops the user from editing it.
        txtComment.setEnabled(false);
    }
}
