/*
 * Loads the current salesman's file categories from the application database on a background
 * thread and passes them to a TaskListener. The listener's onPreExecute runs before the query, and
 * its onPostExecute receives the list on the UI thread. If the query throws, the exception is only
 * printed and the listener receives null.
 */
package com.fennevex.pernodricard.adapter;

import android.content.Context;
import android.os.AsyncTask;

import com.fennevex.pernodricard.TaskListener;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.FileCategoryDAO;

import java.util.ArrayList;

public class FileCategorySync extends AsyncTask<Void, Void, Void> {
    private final TaskListener listener;
    private Context context;
    /**
     * Written by initData on the background thread and read in onPostExecute; it stays null if the
     * query throws.
     */
    ArrayList<FileCategoryDAO> files;

    public FileCategorySync(TaskListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listener.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        initData();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        listener.onPostExecute(files);
    }

    void initData() {
        try {
            // The application context must be a SoloApplication, which provides both the database
            // manager and the salesman id for the query.
            SoloApplication application = (SoloApplication) context
                    .getApplicationContext();
            files = application.getDbManager().getFileCategoriesForSalesman(application.getSalesmanId());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
