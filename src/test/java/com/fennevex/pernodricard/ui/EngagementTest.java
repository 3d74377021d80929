package com.fennevex.pernodricard.ui;

import static com.fennevex.pernodricard.ui.ReportsTest.idle;
import static com.fennevex.pernodricard.ui.ReportsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.EmployeePostsDao;
import com.fennevex.pernodricard.network.SyncManager;
import com.fennevex.pernodricard.service.Upload;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Voting opens the nominated posts, and the winners come from the server. */
@RunWith(RobolectricTestRunner.class)
public class EngagementTest {

    private com.fennevex.pernodricard.application.SoloApplication app;

    @Before
    public void setUp() throws Exception {
        app = ReportsTest.logIn("asha", "asha@123", "1234");
    }

    /** Where the grid holds the nominated post with this text (the server keeps other tests' posts too). */
    private int position(AdapterView<?> grid, String text) throws Exception {
        java.util.regex.Matcher post = java.util.regex.Pattern.compile("post_id=\"(\\d+)\"[^>]*post_text=\"" + text + "\"")
                .matcher(new com.fennevex.pernodricard.network.Connection(app).getNominatedPostDetail());
        assertTrue(post.find());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (post.group(1).equals(((com.fennevex.pernodricard.dao.NominatedVotingDao) grid.getAdapter().getItem(i)).getPostId())) {
                return i;
            }
        }
        throw new AssertionError("not nominated: " + text);
    }

    @Test
    public void voteForANominatedPostIsCountedOnceAndWinnersComeFromTheServer() throws Exception {
        // A post waiting in the database goes up with the Upload service's sync and is nominated.
        uploadedPost("Brand wall at Green Leaf Bar", "10:00");

        EmployeeEngagement engagement = Robolectric.buildActivity(EmployeeEngagement.class).setup().get();
        engagement.findViewById(R.id.vote).performClick();
        idle();
        Intent next = shadowOf(engagement).getNextStartedActivity();
        if (next == null) {
            // The server's voting message comes first; its OK opens the list.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            next = shadowOf(engagement).getNextStartedActivity();
        }
        assertEquals(NominatedVoteList.class.getName(), next.getComponent().getClassName());
        NominatedVoteList nominated = Robolectric.buildActivity(NominatedVoteList.class, next).setup().get();
        idle();
        AdapterView<?> grid = nominated.findViewById(R.id.emp_posts_list);
        int mine = position(grid, "Brand wall at Green Leaf Bar");
        grid.performItemClick(null, mine, 0);
        NewVotingActivity vote = ReportsTest.open(nominated, NewVotingActivity.class);
        assertEquals("Vote", ((TextView) vote.findViewById(R.id.no_order_btn_submit)).getText().toString());
        vote.findViewById(R.id.no_order_btn_submit).performClick();
        idle();
        assertEquals("Vote Save Successfully", shadowOf(vote).getNextStartedActivity().getStringExtra("description"));

        nominated = Robolectric.buildActivity(NominatedVoteList.class).setup().get();
        idle();
        grid = nominated.findViewById(R.id.emp_posts_list);
        grid.performItemClick(null, position(grid, "Brand wall at Green Leaf Bar"), 0);
        assertEquals("Already Voted", shadowOf(nominated).getNextStartedActivity().getStringExtra("description"));

        VotingWinners winners = Robolectric.buildActivity(VotingWinners.class).setup().get();
        idle();
        String rows = shown((AdapterView<?>) winners.findViewById(R.id.emp_posts_list));
        assertTrue(rows, rows.contains("Vikram Rao 30-Nov-2026"));
    }

    @Test
    public void voteThatDoesNotReachTheServerIsNotReportedSaved() throws Exception {
        uploadedPost("Tasting table at Blue Cellar", "11:00");

        // The list's fetch leaves the server's success status on the application.
        NominatedVoteList nominated = Robolectric.buildActivity(NominatedVoteList.class).setup().get();
        idle();
        AdapterView<?> grid = nominated.findViewById(R.id.emp_posts_list);
        grid.performItemClick(null, position(grid, "Tasting table at Blue Cellar"), 0);
        NewVotingActivity vote = ReportsTest.open(nominated, NewVotingActivity.class);

        ReportsTest.withServerDown(() -> {
            vote.findViewById(R.id.no_order_btn_submit).performClick();
            idle();
        });
        assertEquals("Data not Save \n Please Try Again", shadowOf(vote).getNextStartedActivity().getStringExtra("description"));
    }

    @Test
    public void newPostIsUploadedListedAndLiked() throws Exception {
        EmployeePosts posts = Robolectric.buildActivity(EmployeePosts.class).setup().get();
        idle();
        posts.findViewById(R.id.add_new_posts).performClick();
        AddNewPost add = ReportsTest.open(posts, AddNewPost.class);
        ((TextView) add.findViewById(R.id.no_order_ed_comment)).setText("New shelf at Sunrise Wines");
        add.findViewById(R.id.no_order_btn_submit).performClick();
        idle();
        assertEquals(Upload.class.getName(), shadowOf(add).getNextStartedService().getComponent().getClassName());
        SyncManager.getInstance().autoSyncSurvey(); // what the Upload service runs

        posts = Robolectric.buildActivity(EmployeePosts.class).setup().get();
        idle();
        AdapterView<?> list = posts.findViewById(R.id.emp_posts_list);
        int mine = postRow(list, "New shelf at Sunrise Wines");
        View row = list.getAdapter().getView(mine, null, list);
        row.findViewById(R.id.img_like).performClick();
        idle();
        assertEquals("1", ((TextView) row.findViewById(R.id.txt_like_count)).getText().toString());

        // The server counted the like: the list shows it when loaded again.
        posts = Robolectric.buildActivity(EmployeePosts.class).setup().get();
        idle();
        list = posts.findViewById(R.id.emp_posts_list);
        assertEquals("1", ((EmployeePostsDao) list.getAdapter().getItem(postRow(list, "New shelf at Sunrise Wines"))).getLike());
    }

    @Test
    public void dislikeThatDoesNotReachTheServerIsReported() throws Exception {
        uploadedPost("Chiller at Hilltop Stores", "12:00");

        EmployeePosts posts = Robolectric.buildActivity(EmployeePosts.class).setup().get();
        idle();
        AdapterView<?> list = posts.findViewById(R.id.emp_posts_list);
        View row = list.getAdapter().getView(postRow(list, "Chiller at Hilltop Stores"), null, list);
        ReportsTest.withServerDown(() -> {
            row.findViewById(R.id.btn_dislike).performClick();
            idle();
        });
        assertEquals("No Internet Connection ...", ReportsTest.dialogMessage());
    }

    /** A post waiting in the database, sent up by the Upload service's sync. */
    private void uploadedPost(String comments, String time) throws Exception {
        EmployeePostsDao post = new EmployeePostsDao();
        post.setComments(comments);
        post.setDate("2026-12-16");
        post.setTime(time);
        post.setSalesmanId("1");
        post.setStatus("pending");
        post.setActivityType("post");
        post.setCampaignId("");
        app.getDbManager().insertIntoEmployeePostTable(post);
        SyncManager.getInstance().autoSyncSurvey();
    }

    private static int postRow(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof EmployeePostsDao
                    && text.equals(((EmployeePostsDao) list.getAdapter().getItem(i)).getComments())) {
                return i;
            }
        }
        throw new AssertionError("not listed: " + text);
    }

    @Test
    public void dsmSwagPostGoesUpWithItsCampaignAndShowsInSwagNotInPosts() throws Exception {
        SyncManager.getInstance().mannualSync(1, null); // brings the swag campaign
        app.setSalesmanUserLevel("DSM"); // as the PIN confirmation stores it for a DSM

        LeadershipBoard board = Robolectric.buildActivity(LeadershipBoard.class).setup().get();
        board.findViewById(R.id.btn_swag).performClick();
        SwagPost swag = ReportsTest.open(board, SwagPost.class);
        assertEquals(View.VISIBLE, swag.findViewById(R.id.add_new_posts).getVisibility());
        swag.findViewById(R.id.add_new_posts).performClick();
        AddNewSwagPost add = ReportsTest.open(swag, AddNewSwagPost.class);
        android.widget.Spinner campaign = add.findViewById(R.id.spn_campaign);
        assertEquals("Swag of the month", ((TextView) campaign.getSelectedView()).getText().toString());

        add.findViewById(R.id.take_photo).performClick();
        Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(camera, android.app.Activity.RESULT_OK, new Intent().putExtra("data", new byte[] {1, 2, 3}));
        ((TextView) add.findViewById(R.id.no_order_ed_comment)).setText("Swag shelf at City Spirits");
        add.findViewById(R.id.no_order_btn_submit).performClick();
        idle();
        assertEquals(Upload.class.getName(), shadowOf(add).getNextStartedService().getComponent().getClassName());
        SyncManager.getInstance().autoSyncSurvey(); // what the Upload service runs

        swag = Robolectric.buildActivity(SwagPost.class).setup().get();
        idle();
        AdapterView<?> list = swag.findViewById(R.id.emp_posts_list);
        EmployeePostsDao mine = (EmployeePostsDao) list.getAdapter().getItem(postRow(list, "Swag shelf at City Spirits"));
        assertEquals("Swag of the month", mine.getCampaignName());
        assertEquals("Asha Patil", mine.getEmpName());
        assertTrue(mine.getCaptureImgURl().startsWith("http://127.0.0.1:"));

        EmployeePosts posts = Robolectric.buildActivity(EmployeePosts.class).setup().get();
        idle();
        assertTrue(!shown((AdapterView<?>) posts.findViewById(R.id.emp_posts_list)).contains("Swag shelf at City Spirits"));
    }

    @Test
    public void swagPostsThatCannotBeFetchedAreNotReportedMissing() throws Exception {
        ReportsTest.withServerDown(() -> {
            Robolectric.buildActivity(SwagPost.class).setup();
            idle();
        });
        assertEquals("Unable to load swag posts. Please try again.", ReportsTest.dialogMessage());
    }

    @Test
    public void commFeedIsStoredForTheRetailerAndSent() throws Exception {
        app.setRetailerId("101");
        CommFeed feed = Robolectric.buildActivity(CommFeed.class).setup().get();
        idle();
        ((android.widget.Spinner) feed.findViewById(R.id.spinner_tags)).setSelection(1); // Network
        idle();
        ((TextView) feed.findViewById(R.id.commfeed_ed_comment)).setText("Signal weak near the shop");
        feed.findViewById(R.id.commfeed_btn_submit).performClick();
        idle();
        assertEquals("Successfully saved...", ReportsTest.dialogMessage());
        // CommFeed writes through its own DBManager on the app's database.
        com.fennevex.pernodricard.dao.CommunicationDao stored = null;
        for (com.fennevex.pernodricard.dao.CommunicationDao comm : new com.fennevex.pernodricard.data.DBManager(app).getAllComm()) {
            stored = "Signal weak near the shop".equals(comm.getMsg()) ? comm : stored;
        }
        assertEquals("101", stored.getId());
        assertEquals("Network", stored.getReason());
        assertEquals(Upload.class.getName(), shadowOf(feed).getNextStartedService().getComponent().getClassName());
    }
}
