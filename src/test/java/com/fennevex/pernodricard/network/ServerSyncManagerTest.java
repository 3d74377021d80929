package com.fennevex.pernodricard.network;

import static org.junit.Assert.assertEquals;

import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.RouteBean;
import com.fennevex.pernodricard.data.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * ServerSyncManager loads the master tables from the XML files bundled
 * in the app's assets, each through its own handler into DBManager.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerSyncManagerTest {

    @Test
    public void bundledAssetsFillTheMasterTables() throws Exception {
        SoloApplication app = (SoloApplication) RuntimeEnvironment.getApplication();
        DBManager db = app.getDbManager();

        assertEquals(0, new ServerSyncManager(app).startSyncData());

        List<String> routes = new ArrayList<>();
        for (RouteBean route : db.getRouteList()) {
            routes.add(route.getRouteId());
        }
        assertEquals(List.of("1", "2"), routes);
        assertEquals(4, db.getRetailerList().size());
        assertEquals(List.of("1001", "1002", "1003", "1004", "1005", "1006"), db.getItemIdAll());
        assertEquals(4, db.getTagByType("3").size());
    }
}
