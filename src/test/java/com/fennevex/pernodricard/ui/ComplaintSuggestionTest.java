package com.fennevex.pernodricard.ui;

import static com.fennevex.pernodricard.ui.ReportsTest.dialogMessage;
import static com.fennevex.pernodricard.ui.ReportsTest.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.ComplaintTypeDao;
import com.fennevex.pernodricard.network.SyncManager;
import com.fennevex.pernodricard.service.Upload;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

/**
 * A complaint or suggestion waits for a location fix; once the
 * tracker the screen started has one, the next submit stores it for upload, and the upload sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplaintSuggestionTest {

    private SoloApplication app;
    private LocationManager locations;

    @Before
    public void setUp() throws Exception {
        app = ReportsTest.logIn("asha", "asha@123", "1234");
        locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private void fix() {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(19.07);
        fix.setLongitude(72.87);
        fix.setAccuracy(20f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        idle();
    }

    /** The complaint screen, with the complaint type "Stock delivery" (2) stored as the sync stores it. */
    private ComplaintActivity complaintScreenWithAType() {
        ComplaintTypeDao type = new ComplaintTypeDao();
        type.setComplaintId("2");
        type.setComplaintName("Stock delivery");
        app.getDbManager().insertIntoMasterComplaintType(Collections.singletonList(type));

        ComplaintActivity screen = Robolectric.buildActivity(ComplaintActivity.class).setup().get();
        idle();
        return screen;
    }

    @Test
    public void complaintIsStoredOnceTheScreensTrackerHasAFix() throws Exception {
        ComplaintActivity screen = complaintScreenWithAType();
        ((TextView) screen.findViewById(R.id.edt_comment)).setText("Stock came late");
        screen.findViewById(R.id.complaint_btn_submit).performClick();
        idle();
        assertEquals("Please enable data connection or \ngo to open air", dialogMessage());
        assertEquals(0, app.getDbManager().getComplaintDetails().size());

        fix();
        screen.findViewById(R.id.complaint_btn_submit).performClick();
        idle();
        assertEquals(1, app.getDbManager().getComplaintDetails().size());
        assertEquals("Stock came late", app.getDbManager().getComplaintDetails().get(0).getComments());
        assertEquals("2", app.getDbManager().getComplaintDetails().get(0).getSelectedComplaintId());
        assertEquals(Upload.class.getName(), shadowOf(screen).getNextStartedService().getComponent().getClassName());

        SyncManager.getInstance().autoSyncSurvey(); // what the Upload service runs
        assertEquals(0, app.getDbManager().getComplaintDetails().size());
    }

    @Test
    public void complaintIsSubmittedAgainAfterTheLocationMessageIsClosed() throws Exception {
        ComplaintActivity screen = complaintScreenWithAType();
        ((TextView) screen.findViewById(R.id.edt_comment)).setText("Shelf talkers missing");
        // A tap as the user makes it: refused while the button is disabled.
        shadowOf((android.view.View) screen.findViewById(R.id.complaint_btn_submit)).checkedPerformClick();
        idle();
        assertEquals("Please enable data connection or \ngo to open air", dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().cancel(); // back closes the message
        idle();

        fix();
        shadowOf((android.view.View) screen.findViewById(R.id.complaint_btn_submit)).checkedPerformClick();
        idle();
        assertEquals(1, app.getDbManager().getComplaintDetails().size());
        assertEquals("Shelf talkers missing", app.getDbManager().getComplaintDetails().get(0).getComments());
    }

    @Test
    public void suggestionFromTheHubIsStoredOnceLocatedAndSent() throws Exception {
        ComplaintAndSuggestionsActivity hub = Robolectric.buildActivity(ComplaintAndSuggestionsActivity.class).setup().get();
        hub.findViewById(R.id.suggestions).performClick();
        SuggestionActivity screen = ReportsTest.open(hub, SuggestionActivity.class);
        ((TextView) screen.findViewById(R.id.edt_comment)).setText("Add a gin shelf");
        screen.findViewById(R.id.complaint_btn_submit).performClick();
        idle();
        assertEquals("Please enable data connection or \ngo to open air", dialogMessage());
        assertEquals(0, app.getDbManager().getSuggestionDetails().size());

        fix();
        screen.findViewById(R.id.complaint_btn_submit).performClick();
        idle();
        assertEquals("Add a gin shelf", app.getDbManager().getSuggestionDetails().get(0).getComments());
        assertEquals(Upload.class.getName(), shadowOf(screen).getNextStartedService().getComponent().getClassName());

        SyncManager.getInstance().autoSyncSurvey(); // what the Upload service runs
        assertEquals(0, app.getDbManager().getSuggestionDetails().size());
    }
}
