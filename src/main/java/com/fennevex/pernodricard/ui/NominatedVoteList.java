/*
 * Lists nominations open for voting in a two-column grid and sends each tap either to the voting
 * screen or to an "Already Voted" message. onCreate wires the buttons and the grid, then starts
 * FetchNominatedVotingListSync if a data connection exists. That task fetches through SyncManager
 * off the UI thread, then back on the UI thread builds a NominatedVoteAdapter over the shared
 * votingPostDetail list or shows a "not available" dialog. The same list backs both the adapter
 * and the tap handler, so grid positions index it directly. onResume refreshes the grid only after
 * an adapter exists.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.adapter.NominatedVoteAdapter;
import com.fennevex.pernodricard.application.NativeHelper;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.NominatedVotingDao;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.network.SyncManager;
import com.fennevex.pernodricard.utility.MyLocation;

import java.util.ArrayList;
import java.util.List;

public class NominatedVoteList extends Activity {

    GridView empDetailList;
    NominatedVoteAdapter adapter;
    TextView txt_header;
    ImageButton home, nominatedWinners;
    SoloApplication app;
    ProgressDialog pdGcmMessagesSync;

    Context mContext;
    Connection con;
    boolean connected = false;
    ConnectivityManager connectivityManager;

    /**
     * Shared by the fetch task, the adapter and the item-click handler; the task replaces this
     * reference with the fetched list, and the adapter is later built on that list.
     */
    List<NominatedVotingDao> votingPostDetail = new ArrayList<NominatedVotingDao>();

    /**
     * Set true only when onPostExecute installs an adapter; onResume checks it because adapter
     * stays null until then, for example when the fetch returns nothing.
     */
    Boolean validAdpterSet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Small and normal screens lock to portrait, while large and any other size value lock to
        // landscape; every branch loads the same layout.
        switch (getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                setContentView(R.layout.nominated_voting_list);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                setContentView(R.layout.nominated_voting_list);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;

            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                setContentView(R.layout.nominated_voting_list);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;

            default:
                setContentView(R.layout.nominated_voting_list);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        home = (ImageButton) findViewById(R.id.home);
        // The home button is hidden, so its click listener below only takes effect if the view is
        // later made visible.
        home.setVisibility(View.INVISIBLE);
        nominatedWinners = (ImageButton) findViewById(R.id.crownInfo);
        nominatedWinners.setVisibility(View.VISIBLE);
        txt_header = (TextView) findViewById(R.id.text_header);
        txt_header.setText(R.string.vote);
        app = (SoloApplication) getApplication();
        this.mContext = this;
        home.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent intent = new Intent(NominatedVoteList.this, Dashboard.class);
                // CLEAR_TOP returns to an existing Dashboard in the task by finishing the
                // activities above it, instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });

        nominatedWinners.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The connection is checked before VotingWinners is started; without one, only a
                // toast is shown.
                if (NativeHelper.isDataConnectionAvailable(NominatedVoteList.this)) {
                    Intent intent = new Intent(NominatedVoteList.this, VotingWinners.class);
                    startActivity(intent);

                } else {
                    Toast.makeText(NominatedVoteList.this, "No Internet Connection Available . Please Check Internet Setting.",
                            Toast.LENGTH_LONG).show();
                }

            }
        });

        empDetailList = (GridView) findViewById(R.id.emp_posts_list);
        empDetailList.setNumColumns(2);
        app = (SoloApplication) getApplication();

        super.onCreate(savedInstanceState);

        empDetailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (NativeHelper.isDataConnectionAvailable(NominatedVoteList.this)) {
                    // A position maps straight into votingPostDetail because the adapter was built
                    // on the same list. A status of "Yes" blocks a second vote; any other value
                    // opens NewVotingActivity, with the entry passed as a Serializable under
                    // "voting".
                    if (votingPostDetail.get(position).getVotingStatus().equals("Yes")) {
                        showMessage("Already Voted", "");

                    } else {
                        Intent intent = new Intent(NominatedVoteList.this, NewVotingActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("voting", votingPostDetail.get(position));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(NominatedVoteList.this, "No Internet Connection Available . Please Check Internet Setting.",
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        if (NativeHelper.isDataConnectionAvailable(NominatedVoteList.this)) {
            new FetchNominatedVotingListSync().execute();
        } else {
            Toast.makeText(NominatedVoteList.this, "No Internet Connection Available . Please Check Internet Setting.", Toast.LENGTH_LONG)
                    .show();
        }

    }

    /**
     * Shows a message through ErrorScreen with the fixed title "Message"; savedcodes is passed
     * through unchanged as the "savedCode" extra, and the item click passes an empty string.
     */
    public void showMessage(String description, String savedcodes) {
        Intent reintentLogin = new Intent(NominatedVoteList.this, ErrorScreen.class);
        reintentLogin.putExtra("title", "Message");
        reintentLogin.putExtra("description", description);
        reintentLogin.putExtra("savedCode", savedcodes);
        startActivity(reintentLogin);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (validAdpterSet) {
            // Redraws the grid from the current list on every resume once an adapter exists; no
            // new fetch is made here.
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onBackPressed() {
        // Before leaving, calls removeUpdates on the location object held by SoloApplication, if
        // one is set.
        MyLocation lastKnownLocation = app.getNewRetailerLocation();
        if (lastKnownLocation != null) {
            lastKnownLocation.removeUpdates();
        }
        super.onBackPressed();
    }

    class FetchNominatedVotingListSync extends AsyncTask<Void, Void, List<NominatedVotingDao>> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(NominatedVoteList.this);
            pd.setMessage("Please wait...");
            // The dialog cannot be cancelled, so it blocks the screen until onPostExecute
            // dismisses it.
            pd.setCancelable(false);

            pd.show();
            super.onPreExecute();
        }

        @Override
        protected List<NominatedVotingDao> doInBackground(Void... params) {
            SyncManager manager = SyncManager.getInstance();

            try {
                manager.initialize(app);
                // The list is cleared before the fetch. If fetchNominatedVotingList throws, the
                // caught exception leaves an empty list, and onPostExecute shows the not-available
                // dialog.
                votingPostDetail.clear();
                votingPostDetail = manager.fetchNominatedVotingList();
            } catch (final Exception e) {
                e.printStackTrace();
            }
            return votingPostDetail;
        }

        @Override
        protected void onPostExecute(List<NominatedVotingDao> result) {
            // Dismissal is wrapped in try/catch, so an exception from dismiss is only logged and
            // the result is still handled.
            if (pd != null && pd.isShowing()) {
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }

            // A null result or one with zero entries leads to the dialog. Otherwise the adapter is
            // built on votingPostDetail, which is the same object as result.
            if (result != null && result.size() > 0) {
                adapter = new NominatedVoteAdapter(NominatedVoteList.this, R.layout.voting_item_list, votingPostDetail, app);
                empDetailList.setAdapter(adapter);
                validAdpterSet = true;

            } else {

                showDialogNoPostsAvailable();
            }

            super.onPostExecute(result);
        }

    }

    /**
     * An alert that cannot be cancelled and whose only button closes it; the activity stays open
     * on the empty grid.
     */
    void showDialogNoPostsAvailable() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(NominatedVoteList.this);
            builder.setTitle("Message");
            builder.setMessage("Voting Currently Not Available").setCancelable(false);

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Computes connectivity from the active network. If the service lookup or the query throws,
     * the exception is logged and the last stored connected value is returned, which is false at
     * first.
     */
    public boolean IsInternetAvailable(Context context) {
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            connected = info != null && info.isAvailable() && info.isConnectedOrConnecting();
        } catch (Exception e) {
            Log.d("connectivity", e.toString());
        }
        return connected;
    }

    void showSyncStatusDialog(String title, String message) {

        // Skips showing the dialog when the activity is finishing, since showing a dialog on a
        // finishing activity's window can throw.
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(title);
            builder.setMessage(message).setCancelable(false);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

}
