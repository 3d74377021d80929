package com.fennevex.pernodricard.host;

import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.data.DBManager;

import java.lang.reflect.Field;

/**
 * The app under test, as each test's own process would start it. On a device the application
 * object and DBManager's static instance are born and die with the process; Robolectric makes a
 * new application for every test but keeps static fields, so DBManager would hold the first
 * test's application and database. This clears that static before SoloApplication starts.
 * robolectric.properties names this class as the application.
 */
public class FreshProcessApplication extends SoloApplication {

    @Override
    public void onCreate() {
        try {
            Field helper = DBManager.class.getDeclaredField("helper");
            helper.setAccessible(true);
            helper.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
