/*
 * Starts the older sync manager as soon as the screen is created and shows a horizontal progress
 * dialog that the manager's callback advances. The dialog has a maximum of 3 and closes when the
 * reported progress reaches that value, or when the activity is destroyed first.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.data.DBHandler_old;
import com.fennevex.pernodricard.network.SyncManager_old;

public class MainActivity extends Activity {

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        final EditText barcodeInputET = (EditText) findViewById(R.id.editText1);
        final TextView detailsTV = (TextView) findViewById(R.id.txtDetail);
        final EditText qtyET = (EditText) findViewById(R.id.etQty);
       final DBHandler_old db = new DBHandler_old(this);
        SyncManager_old sm = SyncManager_old.getInstance();
        sm.initialize((SoloApplication) getApplication());
        sm.startSyncing();
        final ProgressDialog pd = new ProgressDialog(this);
        progressDialog = pd;
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // With max 3, callbacks reporting 1 and 2 only move the bar, while 3 or more also
        // dismisses the dialog.
        pd.setMax(3);
        sm.setProgressCallback(new SyncManager_old.ProgressCallback() {
            @Override
            public void onTaskCompleted(int progress) {
                pd.setProgress(progress);
                if (progress >= pd.getMax()) {
                    pd.dismiss();
                }
            }
        });
        pd.show();

    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a still-visible dialog from outliving the activity if it is
        // destroyed before syncing completes.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

}
