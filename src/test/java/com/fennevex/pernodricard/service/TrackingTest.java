package com.fennevex.pernodricard.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.distance_tracking.DistanceTrackingService;
import com.fennevex.pernodricard.distance_tracking_time_based.DistanceTrackingServiceStartReceiverTimeBased;
import com.fennevex.pernodricard.distance_tracking_time_based.DistanceTrackingServiceStopReceiverTimeBased;
import com.fennevex.pernodricard.host.StubServerHost;
import com.fennevex.pernodricard.location_tracking.RealTimeLocationTrackingService;
import com.fennevex.pernodricard.location_tracking_supported_class.ReceiverForDistanceAndLocationTracking;
import com.fennevex.pernodricard.location_tracking_time_based.LocationTrackingServiceStartReceiverTimeBased;
import com.fennevex.pernodricard.location_tracking_time_based.LocationTrackingServiceStopReceiverTimeBased;
import com.fennevex.pernodricard.network.URLUtility;
import com.fennevex.pernodricard.ui.Login;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The location and distance tracking receivers start their services, the
 * services store the GPS fixes they get in DBManager and send them to the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    private SoloApplication app;
    private Recorder server;

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = logIn();
        server = Recorder.start();
    }

    @After
    public void tearDown() {
        server.stop();
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void locationFixFromTimedStartIsStoredAndUploaded() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("location_submittimg_interval_time", "1").commit();
        app.sendBroadcast(new Intent(app, LocationTrackingServiceStartReceiverTimeBased.class));
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(RealTimeLocationTrackingService.class.getName(), start.getComponent().getClassName());
        ServiceController<RealTimeLocationTrackingService> service =
                Robolectric.buildService(RealTimeLocationTrackingService.class, start).create().startCommand(0, 1);

        simulateFix(18.5204, 73.8567);
        List<String> sent = server.await("sendLocationTrackingDetailsAndGetResponse", 1);
        assertTrue(sent.get(0), sent.get(0).contains("18.5204"));
        // Accepted by the server, so the stored fix is removed.
        assertTrue(app.getDbManager().getLocationTrackingData().isEmpty());

        service.destroy();
    }

    @Test
    public void fixTakenOfflineWaitsAndGoesWithTheNextOnline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent start = new Intent(app, RealTimeLocationTrackingService.class)
                .putExtra("location_submittimg_interval_time", "1");
        ServiceController<RealTimeLocationTrackingService> service =
                Robolectric.buildService(RealTimeLocationTrackingService.class, start).create().startCommand(0, 1);
        simulateFix(18.5204, 73.8567);
        for (int i = 0; i < 400 && app.getDbManager().getLocationTrackingData().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, app.getDbManager().getLocationTrackingData().size());
        assertTrue(server.get("sendLocationTrackingDetailsAndGetResponse").isEmpty());

        shadowOf(cm).setActiveNetworkInfo(online);
        simulateFix(18.5304, 73.8567);
        List<String> sent = server.await("sendLocationTrackingDetailsAndGetResponse", 2);
        assertTrue(sent.get(0), sent.get(0).contains("18.5204"));
        assertTrue(app.getDbManager().getLocationTrackingData().isEmpty());
        service.destroy();
    }

    @Test
    public void attendanceLocationServiceSendsItsFixes() throws Exception {
        app.setLocationServiceStart(true);
        ServiceController<LocationTrackingService> service = Robolectric.buildService(
                LocationTrackingService.class, new Intent(app, LocationTrackingService.class)).create();
        service.get().timerInterval = 300; // 15 minutes on a device
        service.startCommand(0, 1);
        simulateFix(18.5204, 73.8567);

        Intent upload = null;
        for (int i = 0; i < 1000 && upload == null; i++) {
            Thread.sleep(20);
            upload = shadowOf(app).getNextStartedService();
        }
        app.setLocationServiceStart(false);
        assertEquals(WithoutProgressDataUpload.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(WithoutProgressDataUpload.class, upload).create().startCommand(0, 1);
        List<String> sent = server.await("sendLocationDetailsAndGetResponse", 1);
        assertTrue(sent.get(0), sent.get(0).contains("18.5204"));
        assertTrue(app.getDbManager().getLocTrackList().isEmpty());
        service.destroy();
    }

    @Test
    public void bootAfterMorningAttendanceRestartsDistanceTracking() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("isDistanceTrackingEnable", "A").putString("distance_type", "D")
                .putString("attendance_or_time", "Attendence").putString("distance_submittimg_interval_time", "60")
                .putBoolean("tracking_start_based_on_attendance", true).commit();
        app.setMorningAttendance(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DistanceTrackingService.class.getName(), start.getComponent().getClassName());
        assertEquals("60", start.getStringExtra("distance_submittimg_interval_time"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(DistanceTrackingServiceStopReceiverTimeBased.class.getName(), shadowOf(
                alarms.getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void distanceTravelledIsStoredAndUploaded() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("distance_submittimg_interval_time", "1").commit();
        app.sendBroadcast(new Intent(app, DistanceTrackingServiceStartReceiverTimeBased.class));
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DistanceTrackingService.class.getName(), start.getComponent().getClassName());
        ServiceController<DistanceTrackingService> service =
                Robolectric.buildService(DistanceTrackingService.class, start).create().startCommand(0, 1);

        simulateFix(18.5204, 73.8567);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        simulateFix(18.5304, 73.8567); // about 1.1 km north
        List<String> sent = server.await("sendDistanceTrackingDetailsAndGetResponse", 1);
        assertTrue(sent.get(0), sent.get(0).contains("distance_traveled=\"1.10"));
        service.destroy();
    }

    @Test
    public void bootWithTimedTrackingSchedulesStartAndStop() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("isLocationTrackingEnable", "A").putString("location_type", "L")
                .putString("time_or_attendance", "Time")
                .putString("location_start_time", "09:00:00").putString("location_end_time", "18:00:00")
                .commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
        String targets = alarmTargets(app);
        assertTrue(targets, targets.contains(LocationTrackingServiceStartReceiverTimeBased.class.getName()));
        assertTrue(targets, targets.contains(LocationTrackingServiceStopReceiverTimeBased.class.getName()));
    }

    @Test
    public void bootWithTimedTrackingUntilAfterNoonSchedulesStart() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("isLocationTrackingEnable", "A").putString("location_type", "L")
                .putString("time_or_attendance", "Time")
                .putString("location_start_time", "09:00:00").putString("location_end_time", "12:30:00")
                .commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        String targets = alarmTargets(app);
        assertTrue(targets, targets.contains(LocationTrackingServiceStartReceiverTimeBased.class.getName()));
    }

    @Test
    public void bootWithTimedTrackingAsTheServerSendsItSchedulesStartAndStop() throws Exception {
        // Times as the server sends them (no seconds); timed distance tracking has none at all.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("isDistanceTrackingEnable", "A").putString("distance_type", "D")
                .putString("attendance_or_time", "Time")
                .putString("isLocationTrackingEnable", "A").putString("location_type", "L")
                .putString("time_or_attendance", "Time")
                .putString("location_start_time", "09:00").putString("location_end_time", "18:00")
                .commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        String targets = alarmTargets(app);
        assertEquals(targets, 2, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
        assertTrue(targets, targets.contains(LocationTrackingServiceStartReceiverTimeBased.class.getName()));
        assertTrue(targets, targets.contains(LocationTrackingServiceStopReceiverTimeBased.class.getName()));
    }

    /** The receivers of the alarms that are set, by class name. */
    public static String alarmTargets(Context context) {
        String targets = "";
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            targets += shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName() + " ";
        }
        return targets;
    }

    private void simulateFix(double lat, double lng) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A salesman logged in through the Login screen against the stub server, GPS on. */
    public static SoloApplication logIn() throws Exception {
        StubServerHost.start();
        SoloApplication app = (SoloApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.user_id)).setText("asha");
        ((EditText) login.findViewById(R.id.password)).setText("asha@123");
        login.findViewById(R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", app.getSalesmanId());
        shadowOf(app).clearStartedServices();
        shadowOf(app).clearNextStartedActivities();
        return app;
    }

    /**
     * Sits between the app and the stub server on loopback: passes each request on unchanged and
     * keeps the form bodies by service name, so a test sees what reached the server.
     */
    public static final class Recorder {
        private final HttpServer http;
        private final String previousBase;
        private final Map<String, List<String>> received = new ConcurrentHashMap<>();

        private Recorder(HttpServer http, String previousBase) {
            this.http = http;
            this.previousBase = previousBase;
        }

        public static Recorder start() throws Exception {
            final String target = URLUtility.BASE_URL;
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            Recorder recorder = new Recorder(http, target);
            http.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                String service = path.substring(path.lastIndexOf('/') + 1);
                byte[] body = readAll(exchange.getRequestBody());
                HttpURLConnection out = (HttpURLConnection) new URL(target + service).openConnection();
                out.setDoOutput(true);
                out.setRequestMethod("POST");
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (type != null) {
                    out.setRequestProperty("Content-Type", type);
                }
                try (OutputStream o = out.getOutputStream()) {
                    o.write(body);
                }
                int code = out.getResponseCode();
                byte[] answer = readAll(code < 400 ? out.getInputStream() : out.getErrorStream());
                recorder.received.computeIfAbsent(service, k -> new CopyOnWriteArrayList<>())
                        .add(URLDecoder.decode(new String(body, StandardCharsets.UTF_8), "UTF-8"));
                // No kept-alive connections to a recorder that a later test no longer runs.
                exchange.getResponseHeaders().set("Connection", "close");
                exchange.sendResponseHeaders(code, answer.length);
                try (OutputStream o = exchange.getResponseBody()) {
                    o.write(answer);
                }
            });
            http.start();
            URLUtility.BASE_URL = "http://127.0.0.1:" + http.getAddress().getPort() + "/services/";
            return recorder;
        }

        /** What reached the server for the service, waiting (main looper idling) up to 10 s. */
        public List<String> await(String service, int count) throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                List<String> got = received.get(service);
                if (got != null && got.size() >= count) {
                    return got;
                }
                Thread.sleep(50);
            }
            List<String> got = received.get(service);
            assertNotNull("nothing reached " + service + "; got " + received.keySet(), got);
            return got;
        }

        public List<String> get(String service) {
            return received.getOrDefault(service, new CopyOnWriteArrayList<>());
        }

        public void stop() {
            URLUtility.BASE_URL = previousBase;
            http.stop(0);
        }

        private static byte[] readAll(InputStream in) throws java.io.IOException {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return buffer.toByteArray();
        }
    }
}
