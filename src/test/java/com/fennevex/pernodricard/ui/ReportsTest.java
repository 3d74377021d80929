package com.fennevex.pernodricard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.LoginHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CheckInCheckOutDAO;
import com.fennevex.pernodricard.host.StubServerHost;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.network.SyncManager;
import com.fennevex.pernodricard.utility.Utility;
import com.fennevex.pernodricard.xmlserializer.CheckInOutXMLSerializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

/**
 * Each report screen shows what the stub server holds for the logged-in
 * salesman, fetched the way the app fetches it (report sync, master sync or the screen's own task).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    private SoloApplication app;

    /** Logs the salesman in against the stub server and keeps what Login keeps; AsyncTasks run inline. */
    static SoloApplication logIn(String user, String password, String pin) throws Exception {
        StubServerHost.start();
        SoloApplication app = (SoloApplication) RuntimeEnvironment.getApplication();
        String xml = new Connection(app).getLoginXML(user, password, "device-1", "password", pin);
        LoginHandler handler = new LoginHandler();
        XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        reader.setContentHandler(handler);
        reader.parse(new InputSource(new StringReader(xml)));
        assertEquals(0, handler.getStatus().getStatusCode());
        app.setSalesmanId(handler.getLoginList().getSalesmanId());
        app.setSalesmanName(handler.getLoginList().getSalesmanName());
        app.setSessionId(handler.getLoginList().getSessionId());
        SyncManager.getInstance().initialize(app);
        app.setSalesmanLoginPin("");
        app.setSalesmanLoggedIn(true);
        Settings.System.putInt(app.getContentResolver(), Settings.System.AUTO_TIME, 1);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return app;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text that the list's rows show, one row a line. */
    static String shown(AdapterView<?> list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            texts(list.getAdapter().getView(i, null, list), out);
            out.append('\n');
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Runs the steps while the app's server address points where nothing listens. */
    static void withServerDown(Runnable steps) {
        String served = com.fennevex.pernodricard.network.URLUtility.BASE_URL;
        try {
            com.fennevex.pernodricard.network.URLUtility.BASE_URL = "http://127.0.0.1:1/services/"; // nothing listens
            steps.run();
        } finally {
            com.fennevex.pernodricard.network.URLUtility.BASE_URL = served;
        }
    }

    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, next).setup().get();
        idle();
        return opened;
    }

    @Before
    public void setUp() throws Exception {
        app = logIn("asha", "asha@123", "1234");
    }

    @Test
    public void reportsSyncFeedsCoverageMgbAndPjpAdherenceScreens() throws Exception {
        // A visit to Sunrise Wines (101, planned today) reaches the server as a check-in.
        CheckInCheckOutDAO visit = new CheckInCheckOutDAO();
        visit.setRetailerId("101");
        visit.setDate(Utility.getTodayDate());
        visit.setTime("10:00:00");
        visit.setCheckInCheckOutTYPE("1");
        new Connection(app).getCheckInOutXML(new CheckInOutXMLSerializer().writeUsingXMLSerializer(visit));

        SalesmanReportActivity hub = Robolectric.buildActivity(SalesmanReportActivity.class).setup().get();
        hub.findViewById(R.id.sync_reports).performClick();
        idle();
        assertEquals("Reports Sync Successfully", dialogMessage());
        assertTrue(Integer.parseInt(app.getCoveragePercentage()) > 0);

        hub.findViewById(R.id.coverage_report).performClick();
        CoverageReport coverage = open(hub, CoverageReport.class);
        android.widget.Spinner type = coverage.findViewById(R.id.spn_selection);
        type.setSelection(1); // All
        idle();
        String rows = shown((AdapterView<?>) coverage.findViewById(R.id.listView_visited_retailer));
        // The screen shows the server's figures (achieved, name, target); the visit counts.
        java.util.regex.Matcher sunrise = java.util.regex.Pattern
                .compile("retName=\"Sunrise Wines\" target=\"(\\d+)\" achieved=\"(\\d+)\"")
                .matcher(new Connection(app).getCoverageReport());
        assertTrue(sunrise.find());
        assertTrue(Integer.parseInt(sunrise.group(2)) >= 1);
        assertTrue(rows, rows.contains(sunrise.group(2) + " Sunrise Wines " + sunrise.group(1) + " "));

        hub.findViewById(R.id.mgb_report).performClick();
        MgbReportActivity mgb = open(hub, MgbReportActivity.class);
        rows = shown((AdapterView<?>) mgb.findViewById(R.id.listView_visited_retailer));
        assertEquals("78% Sunrise Wines 3 \n", rows);

        hub.findViewById(R.id.pjp_adherence).performClick();
        PjpAdherenceActivity adherence = open(hub, PjpAdherenceActivity.class);
        rows = shown((AdapterView<?>) adherence.findViewById(R.id.listView_visited_retailer));
        assertTrue(rows, rows.contains("Sunrise Wines  100%"));
    }

    @Test
    public void dsmSummaryCoverageRisesWithAVisit() throws Exception {
        SalesmanReportActivity hub = Robolectric.buildActivity(SalesmanReportActivity.class).setup().get();
        hub.findViewById(R.id.sync_reports).performClick();
        idle();
        int before = Integer.parseInt(app.getCoveragePercentage());

        // Harbour Liquors (103, planned yesterday) or else City Spirits (104, planned tomorrow):
        // whichever is planned this month, and visited by no other test.
        String yesterday = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 86400000L));
        CheckInCheckOutDAO visit = new CheckInCheckOutDAO();
        visit.setRetailerId(yesterday.startsWith(Utility.getTodayDate().substring(0, 7)) ? "103" : "104");
        visit.setDate(Utility.getTodayDate());
        visit.setTime("11:00:00");
        visit.setCheckInCheckOutTYPE("1");
        new Connection(app).getCheckInOutXML(new CheckInOutXMLSerializer().writeUsingXMLSerializer(visit));
        hub.findViewById(R.id.sync_reports).performClick();
        idle();
        assertTrue(before + " -> " + app.getCoveragePercentage(), Integer.parseInt(app.getCoveragePercentage()) > before);
    }

    @Test
    public void pjpReportAndDeviationsListThePlannedDays() throws Exception {
        SyncManager.getInstance().dailySync(1, null);

        PJPReportActivity pjp = Robolectric.buildActivity(PJPReportActivity.class).setup().get();
        idle();
        android.widget.GridView days = pjp.findViewById(R.id.pjp_route_list);
        String rows = shown(days);
        assertTrue(rows.replace('\n', ';'), rows.contains(new java.text.SimpleDateFormat("dd-MMM-yyyy").format(new java.util.Date()) + " (2)"));
        days.performItemClick(null, 0, 0);
        assertEquals(PjpReportRetailerActivity.class.getName(),
                shadowOf(pjp).getNextStartedActivity().getComponent().getClassName());

        DeviationsReportActivity deviations = Robolectric.buildActivity(DeviationsReportActivity.class).setup().get();
        idle();
        days = deviations.findViewById(R.id.visited_customer_list);
        int dayOfMonth = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
        assertEquals(dayOfMonth - 1, days.getAdapter() == null ? 0 : days.getAdapter().getCount());
    }

    @Test
    public void leadershipScoresAndScoreGapComeFromTheServer() throws Exception {
        LeadershipBoard board = Robolectric.buildActivity(LeadershipBoard.class).setup().get();
        board.findViewById(R.id.btn_scores).performClick();
        LeadershipScoreActivity scores = open(board, LeadershipScoreActivity.class);
        String rows = shown((AdapterView<?>) scores.findViewById(R.id.score_list));
        assertTrue(rows, rows.contains("Asha Patil 82") && rows.contains("Vikram Rao 74"));

        scores.findViewById(R.id.swagTop5).performClick();
        ScoreGapActivity gap = open(scores, ScoreGapActivity.class);
        rows = shown((AdapterView<?>) gap.findViewById(R.id.score_list));
        assertTrue(rows, rows.contains("82 82 0"));
    }

    @Test
    public void visitHistoryOpensTheNormsGapHistory() throws Exception {
        app.setRetailerId("101");
        VisitHistoryActivity history = Robolectric.buildActivity(VisitHistoryActivity.class).setup().get();
        history.findViewById(R.id.gap_history).performClick();
        NormsGapHistory gaps = open(history, NormsGapHistory.class);
        String rows = shown((AdapterView<?>) gaps.findViewById(R.id.gap_list));
        assertTrue(rows, rows.contains("Whisky Classic 750ml") && rows.contains("2"));
    }

    @Test
    public void targetsListShowsTheSyncedTargetAndAchievement() throws Exception {
        SyncManager.getInstance().synTargetsAndIncentivesCurrentData();
        Intent targets = new Intent(app, TargetIncentiveListActivity.class)
                .putExtra(TargetsIncentivesActivity.KEY_TARGET_INCENTIVE_TYPE, TargetsIncentivesActivity.KEY_TARGETS);
        TargetIncentiveListActivity list = Robolectric.buildActivity(TargetIncentiveListActivity.class, targets).setup().get();
        idle();
        String rows = shown((AdapterView<?>) list.findViewById(R.id.target_incentive_list));
        assertTrue(rows, rows.contains("Whisky volume") && rows.contains("200") && rows.contains("120"));
        assertTrue(rows, !rows.contains("Gin volume"));

        AdapterView<?> targetList = list.findViewById(R.id.target_incentive_list);
        targetList.getAdapter().getView(0, null, targetList).findViewById(R.id.target_incentive_root).performClick();
        TargetsIncentivesDetailsActivity details = open(list, TargetsIncentivesDetailsActivity.class);
        String text = ((TextView) details.findViewById(R.id.txt_targets_incentives_description)).getText().toString();
        assertTrue(text, text.startsWith("Whisky volume\nEffective from ") && text.contains("on Quarter basis.")
                && text.endsWith("Sell 200 cases of whisky this quarter"));
    }

    @Test
    public void disciplineDeviationReplyIsStoredAndQueued() throws Exception {
        assertEquals(0, SyncManager.getInstance().syncTroubleTickets());
        DisciplineDeviationsListActivity list = Robolectric.buildActivity(DisciplineDeviationsListActivity.class).setup().get();
        idle();
        AdapterView<?> tickets = list.findViewById(R.id.trouble_tickets_listview);
        String rows = shown(tickets);
        assertTrue(rows, rows.contains("Sync was slow yesterday"));

        tickets.getAdapter().getView(0, null, tickets).findViewById(R.id.discipline_deviations_list_item_root).performClick();
        DisciplineDeviationsDetailsActivity details = open(list, DisciplineDeviationsDetailsActivity.class);
        assertEquals("Sync was slow yesterday",
                ((TextView) details.findViewById(R.id.trouble_tickets_details_msg)).getText().toString());
        ((TextView) details.findViewById(R.id.trouble_tickets_details_reply_edittext)).setText("Fixed now");
        details.findViewById(R.id.trouble_tickets_details_reply_message_send).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        boolean pending = false;
        for (com.fennevex.pernodricard.dao.TroubleTicketsDAO reply : app.getDbManager().getPendingReplyMessagesFromTroubleTicketsList()) {
            pending |= "1".equals(reply.getTroubleTicketId()) && "Fixed now".equals(reply.getReplyMessage());
        }
        assertTrue(pending);
        assertEquals(com.fennevex.pernodricard.service.Upload.class.getName(),
                shadowOf(details).getNextStartedService().getComponent().getClassName());

        SyncManager.getInstance().autoSyncSurvey(); // what the Upload service runs
        String server = new Connection(app).getTroubleTicketsXML("");
        assertTrue(server, server.contains("rply=\"Fixed now\""));
    }

    @Test
    public void reportButtonsNeedNetworkTime() {
        Settings.System.putInt(app.getContentResolver(), Settings.System.AUTO_TIME, 0);
        SalesmanReportActivity hub = Robolectric.buildActivity(SalesmanReportActivity.class).setup().get();
        hub.findViewById(R.id.coverage_report).performClick();
        idle();
        assertEquals(null, shadowOf(hub).getNextStartedActivity());
        android.app.Dialog asked = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        assertEquals("Please Enable Network Provided Time", ((TextView) asked.findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void failedReportsSyncSaysSoAndKeepsTheStoredReports() throws Exception {
        SalesmanReportActivity hub = Robolectric.buildActivity(SalesmanReportActivity.class).setup().get();
        hub.findViewById(R.id.sync_reports).performClick();
        idle();
        assertEquals("Reports Sync Successfully", dialogMessage());

        withServerDown(() -> {
            hub.findViewById(R.id.sync_reports).performClick();
            idle();
            assertEquals("Problem occured while download reports summary", dialogMessage());
        });
        assertEquals("Sunrise Wines", app.getDbManager().getMgbReport().get(0).getRetailerName());
    }
}
