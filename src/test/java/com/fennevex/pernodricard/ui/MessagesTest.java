package com.fennevex.pernodricard.ui;

import static com.fennevex.pernodricard.ui.ReportsTest.idle;
import static com.fennevex.pernodricard.ui.ReportsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fennevex.pernodricard.GCMIntentService;
import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.GcmMessageDAO;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.network.SyncManager;
import com.fennevex.pernodricard.service.MyFirebaseInstanceIDService;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;

/**
 * Pushed messages (Firebase and GCM) are stored and opened, synced messages are
 * listed, and a reply reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private static String payload(String id) {
        return id + "|@|1|@|2026-12-17|@|10:00:00|@|0|@|Stock|@|Count the shelf";
    }

    private SoloApplication app;

    @Before
    public void setUp() throws Exception {
        app = ReportsTest.logIn("asha", "asha@123", "1234");
    }

    private void assertStoredAndOpened(String id, Intent opened) {
        boolean stored = false;
        for (GcmMessageDAO message : app.getDbManager().getGcmMessagesList("1")) {
            stored |= id.equals(message.getMessageId()) && "Count the shelf".equals(message.getMessage());
        }
        assertTrue(stored);
        assertEquals(GcmMessageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id, opened.getStringExtra("GCM_MESSAGE_ID"));
    }

    @Test
    public void firebaseMessageIsStoredWithItsOwnIdAndOpened() {
        Bundle data = new Bundle();
        data.putString("from", "sender");
        data.putString("message", payload("7"));
        MyFirebaseInstanceIDService service = Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertStoredAndOpened("7", opened);
        GcmMessageActivity screen = Robolectric.buildActivity(GcmMessageActivity.class, opened).setup().get();
        assertEquals("Count the shelf", ((TextView) screen.findViewById(R.id.lblGcmMessage)).getText().toString());
    }

    @Test
    public void gcmMessageIsStoredAndOpened() throws Exception {
        Intent received = new Intent(GCMRegistrar.ACTION_RECEIVE).putExtra("message", payload("8"));
        GCMIntentService service = Robolectric.buildService(GCMIntentService.class).create().get();
        Method handle = GCMBaseIntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, received);
        assertStoredAndOpened("8", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void gcmMessageWithAnEmptyBodyIsStoredAndOpened() throws Exception {
        Intent received = new Intent(GCMRegistrar.ACTION_RECEIVE).putExtra("message", "11|@|1|@|2026-12-17|@|10:00:00|@|0|@|Stock|@|");
        GCMIntentService service = Robolectric.buildService(GCMIntentService.class).create().get();
        Method handle = GCMBaseIntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, received);
        assertEquals("11", shadowOf(app).getNextStartedActivity().getStringExtra("GCM_MESSAGE_ID"));
        boolean stored = false;
        for (GcmMessageDAO message : app.getDbManager().getGcmMessagesList("1")) {
            stored |= "11".equals(message.getMessageId()) && "Stock".equals(message.getSubject());
        }
        assertTrue(stored);
    }

    private Intent tappedNotification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        return shadowOf(posted.contentIntent).getSavedIntent();
    }

    @Test
    public void gcmNotificationOpensTheMessageOnTop() throws Exception {
        Intent received = new Intent(GCMRegistrar.ACTION_RECEIVE).putExtra("message", payload("9"));
        GCMIntentService service = Robolectric.buildService(GCMIntentService.class).create().get();
        Method handle = GCMBaseIntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, received);
        Intent tapped = tappedNotification();
        assertEquals("9", tapped.getStringExtra("GCM_MESSAGE_ID"));
        assertTrue((tapped.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
    }

    @Test
    public void firebaseNotificationOpensTheMessageOnTop() {
        Bundle data = new Bundle();
        data.putString("from", "sender");
        data.putString("message", payload("10"));
        MyFirebaseInstanceIDService service = Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        Intent tapped = tappedNotification();
        assertEquals("10", tapped.getStringExtra("GCM_MESSAGE_ID"));
        assertTrue((tapped.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
    }

    @Test
    public void syncedMessageIsListedAndTheReplyReachesTheServer() throws Exception {
        assertEquals(0, SyncManager.getInstance().syncGcmMessages());
        GcmMessagesListActivity list = Robolectric.buildActivity(GcmMessagesListActivity.class).setup().get();
        idle();
        String rows = shown((AdapterView<?>) list.findViewById(R.id.gcm_messages_listview));
        assertTrue(rows, rows.contains("New whisky scheme from Monday"));
        assertTrue(rows, !rows.contains("New gin scheme"));

        AdapterView<?> messages = list.findViewById(R.id.gcm_messages_listview);
        int row = 0;
        while (!"1".equals(((GcmMessageDAO) messages.getAdapter().getItem(row)).getMessageId())) {
            row++;
        }
        messages.getAdapter().getView(row, null, messages).findViewById(R.id.gcm_message_list_item_root).performClick();
        GcmMessageDetailsActivity details = ReportsTest.open(list, GcmMessageDetailsActivity.class);
        assertEquals("New whisky scheme from Monday",
                ((TextView) details.findViewById(R.id.gcm_message_details_msg)).getText().toString());
        ((TextView) details.findViewById(R.id.gcm_message_details_reply_edittext)).setText("Noted");
        details.findViewById(R.id.gcm_message_details_reply_message_send).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        boolean pending = false;
        for (GcmMessageDAO reply : app.getDbManager().getPendingReplyMessagesFromGcmMessagesList()) {
            pending |= "1".equals(reply.getMessageId()) && "Noted".equals(reply.getReplyMessage());
        }
        assertTrue(pending);

        // The Upload service's sync sends the pending reply; the server keeps it on the message.
        SyncManager.getInstance().autoSyncSurvey();
        String server = new Connection(app).getGcmMessagesXML();
        assertTrue(server, server.contains("rply=\"Noted\""));
    }
}
