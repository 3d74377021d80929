package com.fennevex.pernodricard.ui;

import static com.fennevex.pernodricard.ui.SurveyTest.RETAILER;
import static com.fennevex.pernodricard.ui.SurveyTest.count;
import static com.fennevex.pernodricard.ui.SurveyTest.fix;
import static com.fennevex.pernodricard.ui.SurveyTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.utility.MyLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The competitor activity questionnaire (parent single choice, then the sub question
 * screen its answer leads to), saved with the visit's location as visit type 7.
 */
@RunWith(RobolectricTestRunner.class)
public class CompetitorActivityTest {

    private SoloApplication app;
    private DBManager db;

    @Before
    public void setUp() throws Exception {
        app = SurveyTest.visitRetailer();
        db = app.getDbManager();
    }

    /** What RouteRetailer's competitor activity button does before it opens the first question. */
    private CompetitorActivityParentSingleChoice openFirstQuestion() throws Exception {
        MyLocation loc = new MyLocation();
        app.setNoOrderLocation(loc);
        assertTrue(loc.startFindingLocation(app));
        db.deleteAllRowOfMasterTempSurveyQuestionAnswerTable();
        app.setMainOrderId("1");
        Intent intent = new Intent(app, CompetitorActivityParentSingleChoice.class)
                .putExtra("parent_question", "1");
        CompetitorActivityParentSingleChoice parent = Robolectric
                .buildActivity(CompetitorActivityParentSingleChoice.class, intent).setup().get();
        fix();
        return parent;
    }

    @Test
    public void answerLeadingToTextQuestionIsSavedWithBothAnswers() throws Exception {
        CompetitorActivityParentSingleChoice parent = openFirstQuestion();
        assertEquals("Is the brand visible at the counter?",
                ((TextView) parent.findViewById(R.id.txt_question)).getText().toString());
        ListView answers = parent.findViewById(R.id.answer_list);
        answers.performItemClick(answers.getAdapter().getView(1, null, answers), 1, 1);
        parent.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(parent).getNextStartedActivity();
        assertEquals(CompetitorActivityTextChoice.class.getName(), next.getComponent().getClassName());

        CompetitorActivityTextChoice text = Robolectric
                .buildActivity(CompetitorActivityTextChoice.class, next).setup().get();
        assertEquals("Which competitor is displayed?",
                ((TextView) text.findViewById(R.id.txt_question)).getText().toString());
        ((EditText) text.findViewById(R.id.edit_text)).setText("Rival gin");
        text.findViewById(R.id.btn_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        idle();

        assertEquals(1, count(db, "select count(*) from tbl_survey_question_competitor where retailer_id=? and accuracy=?",
                RETAILER, "8.0"));
        assertEquals(1, count(db, "select count(*) from tbl_survey_detail_question_competitor where survey_question_id=? and survey_answer_id=?",
                "1", "2"));
        assertEquals(1, count(db, "select count(*) from tbl_survey_detail_question_competitor where survey_question_id=? and survey_answer_text=?",
                "2", "Rival gin"));
        assertEquals(1, count(db, "select count(*) from tbl_visit_type where visit_type=? and visit_retailer_id=?", "7", RETAILER));
        Intent message = shadowOf(text).getNextStartedActivity();
        assertEquals(ErrorScreen.class.getName(), message.getComponent().getClassName());
        assertEquals("Competitor Activity is successfully saved", message.getStringExtra("description"));
        assertTrue(text.isFinishing());
        // The server accepts the answers, and the sent survey leaves the device.
        SurveyTest.runUpload(app, () -> count(db, "select count(*) from tbl_survey_question_competitor") == 0);
    }

    @Test
    public void yesLeadsThroughSubSingleMultipleAndImageQuestionsAndIsSent() throws Exception {
        CompetitorActivityParentSingleChoice parent = openFirstQuestion();
        parent.findViewById(R.id.btn_next).performClick(); // "Yes" is preselected
        CompetitorActivityParentSubQuestionSingleChoice sub = ReportsTest.open(parent, CompetitorActivityParentSubQuestionSingleChoice.class);
        assertEquals("Is a competitor brand placed beside ours?", question(sub));
        sub.findViewById(R.id.btn_next).performClick(); // "Yes" is preselected
        CompetitorActivitySingleChoice single = ReportsTest.open(sub, CompetitorActivitySingleChoice.class);
        assertEquals("Which competitor runs a promotion?", question(single));
        ListView answers = single.findViewById(R.id.answer_list);
        answers.performItemClick(answers.getAdapter().getView(1, null, answers), 1, 1); // "Rival B"
        single.findViewById(R.id.btn_next).performClick();
        CompetitorActivityMultipleChoice multiple = ReportsTest.open(single, CompetitorActivityMultipleChoice.class);
        assertEquals("What does the promotion offer?", question(multiple));
        answers = multiple.findViewById(R.id.answer_list);
        answers.getAdapter().getView(2, null, answers).findViewById(R.id.answer_item_checkbox).performClick(); // "Display stand"
        multiple.findViewById(R.id.btn_next).performClick();
        CompetitorActivityImageChoice image = ReportsTest.open(multiple, CompetitorActivityImageChoice.class);
        assertEquals("Take a photo of the display stand", question(image));
        image.findViewById(R.id.btn_take_picture).performClick();
        Intent camera = shadowOf(image).getNextStartedActivityForResult().intent;
        shadowOf(image).receiveResult(camera, 1, SurveyTest.cameraResult());
        image.findViewById(R.id.btn_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        idle();

        String[][] answered = {{"1", "1"}, {"3", "3"}, {"4", "6"}, {"5", "9"}};
        for (String[] qa : answered) {
            assertEquals(qa[0], 1, count(db, "select count(*) from tbl_survey_detail_question_competitor where survey_question_id=? and survey_answer_id=?",
                    qa[0], qa[1]));
        }
        assertEquals(1, count(db, "select count(*) from tbl_survey_detail_question_competitor where survey_question_id=? and survey_answer_image<>''", "6"));
        assertEquals("Competitor Activity is successfully saved", shadowOf(image).getNextStartedActivity().getStringExtra("description"));
        SurveyTest.runUpload(app, () -> count(db, "select count(*) from tbl_survey_question_competitor") == 0);
    }

    private static String question(android.app.Activity screen) {
        return ((TextView) screen.findViewById(R.id.txt_question)).getText().toString();
    }

    @Test
    public void emptyTextAnswerIsRefused() throws Exception {
        CompetitorActivityParentSingleChoice parent = openFirstQuestion();
        ListView answers = parent.findViewById(R.id.answer_list);
        answers.performItemClick(answers.getAdapter().getView(1, null, answers), 1, 1);
        parent.findViewById(R.id.btn_next).performClick();
        CompetitorActivityTextChoice text = Robolectric
                .buildActivity(CompetitorActivityTextChoice.class, shadowOf(parent).getNextStartedActivity()).setup().get();
        text.findViewById(R.id.btn_next).performClick();
        idle();
        assertEquals("Mandatory Field", ((EditText) text.findViewById(R.id.edit_text)).getError().toString());
        assertEquals(0, count(db, "select count(*) from tbl_survey_question_competitor"));
    }
}
