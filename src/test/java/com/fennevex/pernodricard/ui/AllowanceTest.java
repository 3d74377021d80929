package com.fennevex.pernodricard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.SetDataForTADA;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.AllowanceDAONew;
import com.fennevex.pernodricard.dao.AllowanceDetailDAO;
import com.fennevex.pernodricard.dao.PhotoDAO;
import com.fennevex.pernodricard.network.SyncManager;
import com.fennevex.pernodricard.service.TrackingTest;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * A day's allowances are entered type by type, saved with a city and a
 * comment, uploaded to the server, and read back from the server when the screen opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class AllowanceTest {

    private SoloApplication app;
    private TrackingTest.Recorder server;

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = TrackingTest.logIn();
        assertEquals(0, SyncManager.getInstance().mannualSync(1, null));
        server = TrackingTest.Recorder.start();
    }

    @After
    public void tearDown() {
        server.stop();
        ShadowPausedAsyncTask.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void enteredAllowanceIsSavedUploadedAndReadBack() throws Exception {
        AllowanceDetail screen = Robolectric.buildActivity(AllowanceDetail.class).setup().get();
        idle();
        Spinner city = (Spinner) screen.findViewById(R.id.city_selector);
        assertTrue(city.getAdapter().getCount() > 0);
        ListView types = (ListView) screen.findViewById(R.id.tada_list);
        assertEquals(3, types.getAdapter().getCount());

        // Travel: the detail screen opens for it, takes amount and bill remark and saves.
        shadowOf(types).performItemClick(0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        DetailActivity entry = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        idle();
        ((EditText) entry.findViewById(R.id.ed_amt)).setText("250");
        ((EditText) entry.findViewById(R.id.ed_remarks)).setText("Bus ticket");
        entry.findViewById(R.id.savedetail).performClick();
        idle();

        ((EditText) screen.findViewById(R.id.ed_comment)).setText("Pune market visit");
        screen.findViewById(R.id.btn_saveallData).performClick();
        idle();
        Intent upload = shadowOf(screen).getNextStartedService();
        while (upload != null && !Upload.class.getName().equals(upload.getComponent().getClassName())) {
            upload = shadowOf(screen).getNextStartedService();
        }
        Robolectric.buildService(Upload.class, upload).create().startCommand(0, 1);
        idle();

        List<String> sent = server.await("uploadTADA", 1);
        assertTrue(sent.get(0), sent.get(0).contains("amt=\"250\"") && sent.get(0).contains("Bus ticket")
                && sent.get(0).contains("cmt=\"Pune market visit\""));
        assertTrue(app.getDbManager().getAllowancesBySalesmanId(app.getSalesmanId()).isEmpty());

        // Opened again, the screen reads the day's allowance back from the server.
        AllowanceDetail again = Robolectric.buildActivity(AllowanceDetail.class).setup().get();
        idle();
        assertEquals("Pune market visit", ((EditText) again.findViewById(R.id.ed_comment)).getText().toString());
    }

    @Test
    public void anotherDayDoesNotShowTodaysAllowance() throws Exception {
        uploadTodaysAllowance("Today's claim");

        AllowanceDetail screen = Robolectric.buildActivity(AllowanceDetail.class).setup().get();
        idle();
        EditText comment = (EditText) screen.findViewById(R.id.ed_comment);
        assertEquals("Today's claim", comment.getText().toString());

        screen.findViewById(R.id.btn_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("", comment.getText().toString());
        assertEquals("Data not found. You can't submit details.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void detailWithoutAmountIsNotKept() {
        Intent open = new Intent(app, DetailActivity.class).putExtra("type", "Travel").putExtra("tagID", "1");
        DetailActivity entry = Robolectric.buildActivity(DetailActivity.class, open).setup().get();
        idle();
        ((EditText) entry.findViewById(R.id.ed_remarks)).setText("Bus ticket");
        entry.findViewById(R.id.savedetail).performClick();
        idle();
        assertEquals("please enter amount", ((EditText) entry.findViewById(R.id.ed_amt)).getError().toString());
        assertEquals(0, SetDataForTADA.getTagId(app, "1"));
        assertFalse(entry.isFinishing());
    }

    /** A claim for today saved and uploaded by the app's own code, so the server holds it. */
    private void uploadTodaysAllowance(String comment) throws Exception {
        AllowanceDAONew today = new AllowanceDAONew();
        today.setSalesmanId(app.getSalesmanId());
        today.setAppDate(new Utility(app).getCurrentDate());
        today.setAppTime("10:00");
        today.setComment(comment);
        today.setSts("A");
        today.setSelectedCityId("2");
        AllowanceDetailDAO travel = new AllowanceDetailDAO();
        travel.setAllowanceType("1");
        travel.setAmt("100");
        travel.setRemarksBill("Auto");
        today.setDetails(new ArrayList<>(Collections.singletonList(travel)));
        app.getDbManager().insertIntoAllowanceTable(today, new ArrayList<PhotoDAO>());
        SyncManager.getInstance().autoSyncSurvey();
    }

    @Test
    public void claimReadFromServerIsChangedAndSentAgain() throws Exception {
        uploadTodaysAllowance("First claim");
        AllowanceDetail screen = Robolectric.buildActivity(AllowanceDetail.class).setup().get();
        idle();
        assertEquals("First claim", ((EditText) screen.findViewById(R.id.ed_comment)).getText().toString());

        shadowOf((ListView) screen.findViewById(R.id.tada_list)).performItemClick(0);
        DetailActivity entry = Robolectric.buildActivity(DetailActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        idle();
        EditText amount = (EditText) entry.findViewById(R.id.ed_amt);
        assertEquals("100", amount.getText().toString());
        amount.setText("150");
        entry.findViewById(R.id.savedetail).performClick();
        idle();
        ((EditText) screen.findViewById(R.id.ed_comment)).setText("Corrected claim");
        screen.findViewById(R.id.btn_saveallData).performClick();
        idle();
        SyncManager.getInstance().autoSyncSurvey();

        List<String> sent = server.await("uploadTADA", 2);
        assertTrue(sent.get(1), sent.get(1).contains("amt=\"150\"") && sent.get(1).contains("cmt=\"Corrected claim\""));
        AllowanceDetail again = Robolectric.buildActivity(AllowanceDetail.class).setup().get();
        idle();
        assertEquals("Corrected claim", ((EditText) again.findViewById(R.id.ed_comment)).getText().toString());
    }
}
