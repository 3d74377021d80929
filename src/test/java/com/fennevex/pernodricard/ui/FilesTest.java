package com.fennevex.pernodricard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.network.SyncManager;
import com.fennevex.pernodricard.service.TrackingTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The file categories and files synced from the server's file masters are listed,
 * a category opens its files and a file opens in a viewer for its type.
 */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {

    private SoloApplication app;

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = TrackingTest.logIn();
        assertEquals(0, SyncManager.getInstance().syncFileCategory());
        assertEquals(0, SyncManager.getInstance().syncFile());
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void categoryOpensItsFilesAndAFileOpensInAViewer() throws Exception {
        FileCategories categories = Robolectric.buildActivity(FileCategories.class).setup().get();
        idle();
        ListView list = (ListView) categories.findViewById(R.id.file_category_list);
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        Intent open = shadowOf(categories).getNextStartedActivity();
        assertEquals(ShowFilesActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("CATID"));
        assertEquals("Price lists", open.getStringExtra("CATNAME"));

        ShowFilesActivity files = Robolectric.buildActivity(ShowFilesActivity.class, open).setup().get();
        idle();
        GridView grid = (GridView) files.findViewById(R.id.presentation_gridView);
        assertEquals(1, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(0);
        Intent view = shadowOf(files).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue(view.getData().toString(), view.getData().getPath().endsWith("/price_list_dec"));
        // The viewer gets the file that the sync downloaded from the server.
        assertEquals("Price list, December: every item at its list price.",
                new String(Files.readAllBytes(new File(view.getData().getPath()).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void categoryWithoutFilesSaysSo() {
        Intent open = new Intent(app, ShowFilesActivity.class).putExtra("CATID", "2").putExtra("CATNAME", "Scheme circulars");
        ShowFilesActivity files = Robolectric.buildActivity(ShowFilesActivity.class, open).setup().get();
        idle();
        GridView grid = (GridView) files.findViewById(R.id.presentation_gridView);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("No Data Available", grid.getAdapter().getItem(0));
    }
}
