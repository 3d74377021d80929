package com.fennevex.pernodricard.ui;

import static com.fennevex.pernodricard.ui.SalesReturnTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CSMDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The recent CSM screen of the selected retailer adds a CSM, and its detail screen edits it. */
@RunWith(RobolectricTestRunner.class)
public class CsmTest {

    @Before
    public void inline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void reset() {
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void dashboardOpensTheAddCsmForm() throws Exception {
        SoloApplication app = SalesReturnTest.loggedInSalesman();
        SalesReturnTest.selectRetailer(app);
        RecentNewCSMDashboard dashboard = Robolectric.buildActivity(RecentNewCSMDashboard.class).setup().get();
        idle();
        dashboard.findViewById(R.id.btn_add_new_csm).performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(AddNewCSMActivity.class.getName(), next.getComponent().getClassName());
        AddNewCSMActivity form = Robolectric.buildActivity(AddNewCSMActivity.class, next).setup().get();
        idle();
        assertNotNull(form.getWindow().getDecorView());
    }

    @Test
    public void editedCsmKeepsItsDateOfBirth() throws Exception {
        SoloApplication app = SalesReturnTest.loggedInSalesman();
        SalesReturnTest.selectRetailer(app);
        RecentNewCSMDashboard dashboard = addCsm("Ravi Kumar", "9876543210");
        ((ListView) dashboard.findViewById(R.id.new_ret_dashboard_recent_list)).performItemClick(null, 0, 0);
        ActivityController<NewCSMDetail> detail = Robolectric.buildActivity(NewCSMDetail.class,
                shadowOf(dashboard).getNextStartedActivity()).setup();
        detail.get().findViewById(R.id.btn_edit_csm).performClick();
        EditCSMActivity edit = Robolectric.buildActivity(EditCSMActivity.class,
                shadowOf(detail.get()).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.new_retailer_phoneNo)).setText("9876500000");
        edit.findViewById(R.id.new_retailer_btnRegister).performClick();
        idle();

        detail.pause().resume();
        assertEquals("9876500000", ((TextView) detail.get().findViewById(R.id.txt_csm_phone_number)).getText().toString());
        assertEquals("1990-3-14", ((TextView) detail.get().findViewById(R.id.txt_csm_dob)).getText().toString());
    }

    /** Adds a CSM born on 14 March 1990 from the recent CSM screen; returns that screen reloaded. */
    static RecentNewCSMDashboard addCsm(String name, String mobile) throws Exception {
        ActivityController<RecentNewCSMDashboard> dashboard = Robolectric.buildActivity(RecentNewCSMDashboard.class).setup();
        idle();
        dashboard.get().findViewById(R.id.btn_add_new_csm).performClick();
        AddNewCSMActivity form = Robolectric.buildActivity(AddNewCSMActivity.class,
                shadowOf(dashboard.get()).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.new_retailer_name)).setText(name);
        ((EditText) form.findViewById(R.id.new_retailer_phoneNo)).setText(mobile);
        form.findViewById(R.id.txt_csmDob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 2, 14);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        form.findViewById(R.id.new_retailer_btnRegister).performClick();
        SurveyTest.waitFor(form::isFinishing);
        dashboard.pause().resume();
        ListView csms = dashboard.get().findViewById(R.id.new_ret_dashboard_recent_list);
        SurveyTest.waitFor(() -> csms.getAdapter().getItem(0) instanceof CSMDao);
        return dashboard.get();
    }
}
