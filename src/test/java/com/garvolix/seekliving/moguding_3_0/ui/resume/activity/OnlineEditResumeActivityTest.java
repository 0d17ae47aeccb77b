/*
 * Tests the resume screen opened from the Me tab, running against a local backend. setUp logs a
 * user in and uses the same HTTP API the app calls to save user info and one job expectation, so
 * every test starts with a name, a contact line and one expectation on the server. Helpers add
 * educations, open the resume through the Me tab, and wait until a given text is on screen before
 * any assertion. Each test opens an editor from one section and acts in it. It then hands the
 * editor's result back to the resume with receiveResult, because nothing delivers it here, and
 * checks the screen or the server's getResume answer. tearDown stops the server between tests.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity.ExpectedEditorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The finished resume, opened from "my resume" on the Me tab: its parts, and the editors its sections open. */
@RunWith(RobolectricTestRunner.class)
public class OnlineEditResumeActivityTest {
    /**
     * Token of the logged-in user. Every Backend.post in the class passes it, so seeded data
     * belongs to the user whose resume the app shows.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        token = LoggedIn.as("13800000071", "abc12345", "");
        Backend.post("/job/userinfo/v1/save", "{\"userName\":\"王芳\",\"phone\":\"13800000071\",\"email\":\"w@example.com\"}", token);
        Backend.post("/job/expectation/v1/save", "{\"jobPositionName\":\"安卓开发\"}", token);
        // The expectation is saved and then marked complete before the Me tab is pressed.
        // resumeShowing asserts that this seeded state makes the tab open
        // OnlineEditResumeActivity.
        Backend.post("/job/expectation/v1/complete", "{}", token);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Only the school name varies; major, dates and graduation are fixed. The name is spliced into
     * the JSON as it is, so it must hold no quote or backslash.
     */
    private void education(String school) throws Exception {
        Backend.post("/job/education/v1/save", "{\"schoolName\":\"" + school + "\",\"majorName\":\"软件工程\",\"admissionTime\":\"2019-09\","
                + "\"graduateTime\":\"2023-06\",\"graduation\":1}", token);
    }

    /** Presses 我的简历 on the Me tab and starts the screen it opens once the server has told how far the resume is. */
    private static Activity myResume() throws Exception {
        LoggedIn.click(LoggedIn.meTab().findViewById(R.id.my_resume_rl));
        // The next started activity exists only after the click's server round trip, so await
        // keeps asking until an intent is queued, and launch then starts it.
        return AppStart.launch(Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
    }

    /**
     * Returns only once the text is on screen, so callers can read views filled from the server's
     * answer.
     */
    private Activity resumeShowing(String text) throws Exception {
        Activity resume = myResume();
        assertEquals(OnlineEditResumeActivity.class, resume.getClass());
        Backend.await(() -> AppStart.screen(resume).contains(text));
        return resume;
    }

    @Test
    public void aSelfDescriptionWrittenInItsEditorShowsOnTheResume() throws Exception {
        education("浙江大学");
        Activity resume = resumeShowing("浙江大学");
        // The contact line joins phone and email with a slash.
        assertTrue(AppStart.screen(resume).contains("13800000071/w@example.com"));
        Activity editor = LoggedIn.open(resume.findViewById(R.id.mSelfDescriptionSdv).findViewById(R.id.mEditIv));
        assertTrue(AppStart.screen(editor).contains("自我描述"));
        ((EditText) editor.findViewById(R.id.mDescriptionEt)).setText("踏实肯干，喜欢钻研安卓开发");
        editor.findViewById(R.id.mSaveTv).performClick();
        Backend.await(editor::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Feeding RESULT_OK back with the editor's intent makes the resume reload. The new
        // description must appear and the seeded name must stay.
        shadowOf(resume).receiveResult(editor.getIntent(), Activity.RESULT_OK, null);
        Backend.await(() -> AppStart.screen(resume).contains("踏实肯干，喜欢钻研安卓开发"));
        assertTrue(AppStart.screen(resume).contains("王芳"));
    }

    @Test
    public void anEducationOpenedFromTheResumeCanBeDeleted() throws Exception {
        education("浙江大学");
        education("宁波大学");
        Activity resume = resumeShowing("宁波大学");
        RecyclerView list = resume.findViewById(R.id.mEducationRev).findViewById(R.id.mRecyclerView);
        // With two educations seeded, row 0 is the one saved last: the checks below expect the
        // second school gone and the first kept.
        Activity editor = LoggedIn.open(list.getChildAt(0));
        assertEquals(UserEducationEditActivity.class, editor.getClass());
        editor.findViewById(R.id.mDeleteTv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(editor::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The server is asked directly, since no result is fed back to the resume in this test.
        String left = Backend.post("/job/userinfo/v3/getResume", "{}", token);
        assertFalse(left.contains("宁波大学"));
        assertTrue(left.contains("浙江大学"));
    }

    @Test
    public void theLastExpectationDeletedFromTheResumeLeavesItsHint() throws Exception {
        Activity resume = resumeShowing("安卓开发");
        RecyclerView list = resume.findViewById(R.id.mExpectedRev).findViewById(R.id.mRecyclerView);
        Activity editor = LoggedIn.open(list.getChildAt(0));
        assertEquals(ExpectedEditorActivity.class, editor.getClass());
        editor.findViewById(R.id.mDeleteTv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(editor::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Passes whatever result code the editor set, rather than assuming RESULT_OK.
        shadowOf(resume).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), null);
        TextView hint = resume.findViewById(R.id.mExpectedRev).findViewById(R.id.mHintTv);
        // With no expectation left, the section shows its hint view instead of a row; await until
        // that view is shown.
        Backend.await(hint::isShown);
        assertEquals("添加求职期望", hint.getHint().toString());
        assertFalse(AppStart.screen(resume).contains("安卓开发"));
    }

    @Test
    public void aSixthEducationIsRefused() throws Exception {
        // Five educations, 学校0 to 学校4, fill the limit; resumeShowing waits for the last one.
        for (int i = 0; i < 5; i++) education("学校" + i);
        Activity resume = resumeShowing("学校4");
        resume.findViewById(R.id.mEducationRev).findViewById(R.id.mAddIv).performClick();
        // At the limit, the add button shows an alert with this exact message instead of starting
        // an editor, as the next line checks.
        assertEquals("教育经历最多可添加5项，不可在添加", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(shadowOf(resume).getNextStartedActivity() == null);
    }

    @Test
    public void aCertificateNamedInTheSkillsEditorIsListedOnTheResume() throws Exception {
        Activity resume = resumeShowing("王芳");
        Activity editor = LoggedIn.open(resume.findViewById(R.id.mSkillsRcv).findViewById(R.id.mAddIv));
        assertEquals(ResumeHonorAwardActivity.class, editor.getClass());
        // The honor name field opens its own input screen. Its result code and data are passed
        // back so the editor holds the name before confirm is pressed.
        Activity name = LoggedIn.open(editor.findViewById(R.id.mHonorNameCiv));
        ((EditText) name.findViewById(R.id.mInputEt)).setText("英语六级");
        name.findViewById(R.id.mSaveTv).performClick();
        shadowOf(editor).receiveResult(name.getIntent(), shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        editor.findViewById(R.id.mConfirmTv).performClick();
        Backend.await(editor::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The certificate is expected on the resume even though the result fed back here is
        // RESULT_CANCELED.
        shadowOf(resume).receiveResult(editor.getIntent(), Activity.RESULT_CANCELED, null);
        Backend.await(() -> AppStart.screen(resume).contains("英语六级"));
    }
}
