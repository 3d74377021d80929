package com.fennevex.pernodricard.ui;

import static com.fennevex.pernodricard.ui.DashboardTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.AttendanceMasterHandler;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.AttendanceDAO;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.service.NotificationServiceForEveningAttendance;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Day check in, day check out and leave from the Attendance screen, each
 * stored in the attendance table, uploaded by the Upload service and read back by the attendance
 * report; the evening reminder to check out.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    SoloApplication app;
    Dashboard dashboard;

    @Before
    public void loggedInWithAFix() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = DashboardTest.logIn();
        dashboard = DashboardTest.openDashboard();
        DashboardTest.daySync(app);
        // The Dashboard's location finder gets a fresh GPS fix.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(19.1197);
        fix.setLongitude(72.8468);
        fix.setAccuracy(8f);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(fix);
        shadowOf(dashboard).clearNextStartedActivities();
    }

    @After
    public void resetTasks() {
        ShadowPausedAsyncTask.reset();
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Opens Attendance as the Dashboard's attendance tile does. */
    Attendance openAttendance() {
        Attendance attendance = Robolectric.buildActivity(Attendance.class, new Intent(dashboard, Attendance.class))
                .setup().get();
        idle();
        return attendance;
    }

    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        idle();
    }

    /** The names of the services started since the last call. */
    static List<String> startedServices(android.app.Activity from) {
        List<String> names = new java.util.ArrayList<>();
        for (Intent i = shadowOf(from).getNextStartedService(); i != null; i = shadowOf(from).getNextStartedService()) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    /** Runs the Upload service as the system would after the screen started it. */
    static void runUpload(List<String> started) {
        assertTrue("Upload started", started.contains(Upload.class.getName()));
        Robolectric.buildService(Upload.class).create().startCommand(0, 1);
        idle();
    }

    List<AttendanceDAO> todays(String type) {
        return app.getDbManager().getAttendanceFromDbByTodayDateAndType(Utility.getTodayDate(), type);
    }

    static void click(android.view.View button) {
        assertTrue("enabled", button.isEnabled());
        button.performClick();
        idle();
    }

    static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
    }

    /** Day check in with attendance type 2 and a photo from the camera. */
    static void checkIn(Attendance attendance) {
        click(attendance.findViewById(R.id.attendance_morning));
        confirm();
        Dialog types = ShadowDialog.getLatestDialog();
        Spinner spinner = types.findViewById(R.id.sp_training);
        assertEquals(4, spinner.getCount());
        spinner.setSelection(2);
        idle();
        types.findViewById(R.id.btn_submit).performClick();
        idle();

        Intent camera = shadowOf(attendance).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        shadowOf(attendance).receiveResult(camera, 1, new Intent().putExtra("data", new byte[] {1, 2, 3}));
        idle();
    }

    @Test
    public void dayCheckInIsStoredSentAndShownInTheReport() throws Exception {
        Attendance attendance = openAttendance();
        checkIn(attendance);

        assertEquals(1, todays("1").size());
        AttendanceDAO row = app.getDbManager().getAttendanceList().get(0);
        assertEquals("19.1197", row.getLatitude());
        assertEquals("2", row.getTrainingType());
        Intent message = shadowOf(attendance).getNextStartedActivity();
        assertEquals(ErrorScreen.class.getName(), message.getComponent().getClassName());
        assertEquals("Day Check In attendance is successfully saved", message.getStringExtra("description"));
        List<String> started = startedServices(attendance);
        assertTrue(started.contains(NotificationServiceForEveningAttendance.class.getName()));

        runUpload(started);
        assertEquals(0, app.getDbManager().getAttendanceList().size());

        // The month spinner calls back from layout as on a device (Robolectric's default calls
        // back inside setSelection, which the screen's first-selection logic re-enters forever).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        AttendanceReportActivity report = Robolectric.buildActivity(AttendanceReportActivity.class).setup().get();
        idle();
        GridView grid = report.findViewById(R.id.atten_report_gridview);
        assertEquals(1, grid.getAdapter().getCount());
        AttendanceDAO reported = (AttendanceDAO) grid.getAdapter().getItem(0);
        assertEquals(Utility.getTodayDate(), reported.getAttendanceDate());
        assertEquals(row.getTime(), reported.getMorningAttendanceTime());
    }

    @Test
    public void attendanceReportTableShowsTheUploadedDay() throws Exception {
        Attendance attendance = openAttendance();
        checkIn(attendance);
        runUpload(startedServices(attendance));

        SalesmanReportActivity reports = Robolectric.buildActivity(SalesmanReportActivity.class).setup().get();
        click(reports.findViewById(R.id.sync_reports));
        click(reports.findViewById(R.id.attedance_report));
        AttendanceReport report = ReportsTest.open(reports, AttendanceReport.class);
        assertEquals("1", ((TextView) report.findViewById(R.id.dayCount)).getText().toString());
        android.widget.LinearLayout table = report.findViewById(R.id.linear);
        assertEquals(2, table.getChildCount()); // the heading and today
        assertEquals("Date", ((TextView) table.getChildAt(0).findViewById(R.id.txt)).getText().toString());
        assertEquals(Utility.getTodayDate(), ((TextView) table.getChildAt(1).findViewById(R.id.txt)).getText().toString());
    }

    @Test
    public void dayCheckOutWaitsForTheOpenCustomerVisitThenIsSaved() throws Exception {
        checkIn(openAttendance());
        // What CheckInCheckOutActivity leaves after checking in at a customer.
        app.setRetailerCheckOutId("101");
        app.setRetailerCheckOutName("Sunrise Wines");
        app.setRetailerCheckOutDate(Utility.getTodayDate());

        Attendance attendance = openAttendance();
        assertFalse(attendance.findViewById(R.id.attendance_absent).isEnabled());
        click(attendance.findViewById(R.id.attendance_evening));
        assertEquals("Please First Check Out \n Customer Name : Sunrise Wines", dialogMessage());
        assertEquals(0, todays("2").size());

        // What CheckInCheckOutActivity leaves after checking out.
        app.setRetailerCheckOutId("");
        app.setRetailerCheckOutName("");
        app.setRetailerCheckOutDate("");
        click(attendance.findViewById(R.id.attendance_evening));
        confirm();

        assertEquals(1, todays("2").size());
        assertEquals("Day Check Out attendance is successfully saved",
                shadowOf(attendance).getNextStartedActivity().getStringExtra("description"));
        assertFalse(openAttendance().findViewById(R.id.attendance_evening).isEnabled());
    }

    @Test
    public void dayCheckInIsSentOnceADay() throws Exception {
        checkIn(openAttendance());
        assertEquals(1, todays("1").size());

        click(openAttendance().findViewById(R.id.attendance_morning));
        assertEquals("You have already sent Day Check In attendance", dialogMessage());
        assertEquals(1, todays("1").size());
    }

    @Test
    public void leaveIsSentOnceADay() throws Exception {
        Attendance attendance = openAttendance();
        click(attendance.findViewById(R.id.attendance_absent));
        confirm();

        assertEquals(1, todays("3").size());
        assertEquals("Leave attendance is successfully saved",
                shadowOf(attendance).getNextStartedActivity().getStringExtra("description"));
        runUpload(startedServices(attendance));
        assertEquals(0, app.getDbManager().getAttendanceList().size());

        Attendance again = openAttendance();
        assertFalse(again.findViewById(R.id.attendance_morning).isEnabled());
        again.findViewById(R.id.attendance_absent).performClick();
        idle();
        assertEquals("You have already sent Leave attendance", dialogMessage());
        assertEquals(1, todays("3").size());
    }

    @Test
    public void eveningReminderIsPostedAtEightPm() throws Exception {
        checkIn(openAttendance());
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        try {
            // A zone in which it is now 20:00:05.
            long now = System.currentTimeMillis();
            java.util.TimeZone.setDefault(new java.util.SimpleTimeZone(
                    (int) (20 * 3600000L + 5000 - now % 86400000L), "Evening"));
            Robolectric.buildService(NotificationServiceForEveningAttendance.class).create().startCommand(0, 1);
            android.app.NotificationManager nm = (android.app.NotificationManager) app
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            for (int i = 0; i < 200 && shadowOf(nm).getAllNotifications().isEmpty(); i++) {
                Thread.sleep(100);
            }
            android.app.Notification reminder = shadowOf(nm).getAllNotifications().get(0);
            assertEquals("Send Attendance Day Check Out", reminder.tickerText.toString());
            Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
            assertEquals(Dashboard.class.getName(), open.getComponent().getClassName());
            assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertEquals(app.getString(R.string.send_evening_attendance),
                    reminder.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }
}
