/*
 * Walks the resume wizard from the Me tab through its steps (expectation, basic data, education
 * and modules) and reads each step's title from mTitleBar. setUp logs in a user without a resume
 * and seeds a city and a major tree for the pickers to list. input, choose and today act on the
 * latest dialog. city and picked launch the started picker by hand and pass its result back with
 * receiveResult. find is the shared depth-first search by class, text and id. The server keeps the
 * wizard's progress, so reopening 我的简历 resumes at the step reached.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.weight.CommonItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The resume wizard, opened from "my resume" on the Me tab of a user without a resume: expectation, basic data, education, modules. */
@RunWith(RobolectricTestRunner.class)
public class BasicInformationActivityTest {
    private String token;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        token = LoggedIn.as("13800000041", "abc12345", "");
        // A city and a parent major with one child are saved first, so the city picker and the
        // major search have entries to show.
        Backend.post("/system/gxydistrict/save", "{\"name\":\"杭州市\",\"firstLetter\":\"H\"}", token);
        Backend.post("/job/major/v1/save", "{\"majorName\":\"计算机类\",\"child\":[{\"majorName\":\"软件工程\"}]}", token);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Presses 我的简历 on the Me tab and starts the screen it opens once the server has told how far the resume is. */
    private static Activity myResume() throws Exception {
        LoggedIn.click(LoggedIn.meTab().findViewById(R.id.my_resume_rl));
        // The screen opened depends on the server's answer about the resume, so the next started
        // activity is awaited rather than read at once.
        return AppStart.launch(Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
    }

    /** Opens the wizard, closes its intro and saves an expectation; returns the wizard on its basic-data step. */
    private Activity wizardAtBasicData() throws Exception {
        Activity wizard = myResume();
        // The wizard opens with an intro dialog, and its confirm view, found by id, must be
        // pressed before any row is used.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, null, R.id.mConfirmTv).performClick();
        input(wizard.findViewById(R.id.mExpectPositionCiv), "安卓开发");
        city(wizard, R.id.mExpectCityCiv);
        choose(wizard.findViewById(R.id.mExpectSalaryCiv), "5K-10K");
        choose(wizard.findViewById(R.id.mExpectNatureCiv), "全职");
        LoggedIn.click(wizard.findViewById(R.id.mNextStepTv));
        // The expectation is saved once the title reads 基本资料.
        Backend.await(() -> "基本资料".contentEquals(((TextView) wizard.findViewById(R.id.mTitleBar)).getText()));
        return wizard;
    }

    /** Fills the basic-data step with this phone and goes on. */
    private static void basicData(Activity wizard, String phone) {
        input(wizard.findViewById(R.id.mBasicNameCiv), "李明");
        choose(wizard.findViewById(R.id.mBasicGenderCiv), "男");
        today(wizard.findViewById(R.id.mBasicBirthdayCiv));
        input(wizard.findViewById(R.id.mBasicPhoneCiv), phone);
        LoggedIn.click(wizard.findViewById(R.id.mNextStepTv));
    }

    private static void input(View row, String text) {
        row.performClick();
        // The row opens a dialog. The first EditText in it takes the text, and the view labelled
        // 确定 confirms it.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) find(dialog, EditText.class, null, 0)).setText(text);
        find(dialog, TextView.class, "确定", 0).performClick();
    }

    private static void choose(View row, String option) {
        row.performClick();
        // The option is matched by its exact text anywhere in the dialog's view tree.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, option, 0).performClick();
    }

    private static void today(View row) {
        row.performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks 杭州市 on the city screen the row opens. */
    private static void city(Activity wizard, int row) throws Exception {
        wizard.findViewById(row).performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity cities = AppStart.launch(pick);
        ((View) Backend.await(() -> find(cities.findViewById(R.id.mCityRv), TextView.class, "杭州市", R.id.tv_double_city_name)).getParent()).performClick();
        shadowOf(wizard).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
    }

    /** Opens the picker the row starts, lets it do its part and hands its result back to the wizard. */
    private static void picked(Activity wizard, int row, Part part) throws Exception {
        wizard.findViewById(row).performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity picker = AppStart.launch(pick);
        part.on(picker);
        // The picker's result code and intent go back to the wizard against the same intent that
        // started it.
        shadowOf(wizard).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Lets each test pass a lambda that may throw while it works inside the picker screen.
     */
    private interface Part {
        void on(Activity picker) throws Exception;
    }

    /**
     * Returns the first view, in depth-first order from v, that is an instance of type, matches
     * text exactly when text is not null, and matches the id when id is not 0. Returns null when
     * none does. The text check casts to TextView, so a text only works together with a
     * TextView-compatible type.
     */
    private static View find(View v, Class<?> type, String text, int id) {
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString())) && (id == 0 || v.getId() == id)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type, text, id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String title(Activity wizard) {
        return ((TextView) wizard.findViewById(R.id.mTitleBar)).getText().toString();
    }

    @Test
    public void theBasicDataIsSavedAndTheWizardGoesOnToEducation() throws Exception {
        Activity wizard = wizardAtBasicData();
        basicData(wizard, "13900000041");
        Backend.await(() -> "教育背景".equals(title(wizard)));
        // After basic data is saved, resume_complete in SharedPreferences holds 2, and the server
        // returns the entered phone.
        assertEquals(2, SPUtils.getInstance().getInt("resume_complete"));
        assertTrue(Backend.post("/job/userinfo/v1/getByUserId", "{}", token).contains("\"phone\":\"13900000041\""));
    }

    @Test
    public void aMalformedPhoneKeepsTheWizardOnBasicData() throws Exception {
        Activity wizard = wizardAtBasicData();
        // A seven-digit phone is refused, so the wizard stays on 基本资料 with the phone prompt as the
        // latest toast.
        basicData(wizard, "1390000");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("基本资料", title(wizard));
    }

    @Test
    public void theSchoolSearchFindsASchoolByPartOfItsName() throws Exception {
        // Two schools are saved, and only one contains 职业, so a partial-name search should return
        // exactly one row.
        Backend.post("/practice/baseInfo/school/v1/save", "{\"schoolName\":\"示范职业学院\"}", token);
        Backend.post("/practice/baseInfo/school/v1/save", "{\"schoolName\":\"浙江大学\"}", token);
        Activity wizard = wizardAtBasicData();
        basicData(wizard, "13900000041");
        Backend.await(() -> "教育背景".equals(title(wizard)));
        picked(wizard, R.id.mEduSchoolCiv, schools -> {
            ((EditText) schools.findViewById(R.id.mInputContentEt)).setText("职业");
            // Enter on the input starts the search. The awaited supplier yields the row only when
            // the list holds exactly one, so a list with both schools would keep the wait going.
            schools.findViewById(R.id.mInputContentEt).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            RecyclerView found = schools.findViewById(R.id.mSchoolRv);
            Backend.await(() -> found.getChildCount() == 1 ? found.getChildAt(0) : null).performClick();
        });
        assertEquals("示范职业学院", ((CommonItemView) wizard.findViewById(R.id.mEduSchoolCiv)).getValue());
    }

    @Test
    public void theSavedEducationShowsWhenTheWizardIsTakenUpAgainAndItsEndOpensTheResume() throws Exception {
        Activity wizard = wizardAtBasicData();
        basicData(wizard, "13900000041");
        Backend.await(() -> "教育背景".equals(title(wizard)));
        picked(wizard, R.id.mEduSchoolCiv, school -> {
            ((EditText) school.findViewById(R.id.mInputContentEt)).setText("浙江大学");
            // A name typed and saved directly, without any search hit, fills the school row too.
            school.findViewById(R.id.mSaveTv).performClick();
        });
        picked(wizard, R.id.mEduMajorCiv, majors -> {
            ((EditText) majors.findViewById(R.id.mSearchEt)).setText("计算机类");
            majors.findViewById(R.id.mSearchEt).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            RecyclerView results = majors.findViewById(R.id.mSearchResultRv);
            // The first result for 计算机类 is clicked, and the finished resume later shows 软件工程.
            Backend.await(() -> results.getChildAt(0)).performClick();
        });
        choose(wizard.findViewById(R.id.mEduDegreeCiv), "本科");
        today(wizard.findViewById(R.id.mEduAdmissionCiv));
        today(wizard.findViewById(R.id.mEduGraduateCiv));
        LoggedIn.click(wizard.findViewById(R.id.mNextStepTv));
        Backend.await(() -> "管理模块".equals(title(wizard)));
        // Leaving through the back image after the education step reaches 管理模块; reopening must
        // return to that step.
        wizard.findViewById(R.id.mBackImg).performClick();

        Activity again = myResume();
        assertEquals("管理模块", title(again));
        LoggedIn.click(again.findViewById(R.id.mLastStepTv));
        CommonItemView school = again.findViewById(R.id.mEduSchoolCiv);
        // One step back, the saved education loads from the server, so the school row is awaited
        // until it shows 浙江大学.
        Backend.await(() -> "浙江大学".equals(school.getValue()));
        LoggedIn.click(again.findViewById(R.id.mNextStepTv));
        Backend.await(() -> "管理模块".equals(title(again)));
        // The latest dialog is remembered, so the wait below only accepts a newer dialog that is
        // showing and holds mConfirmTv.
        Dialog before = ShadowDialog.getLatestDialog();
        LoggedIn.click(again.findViewById(R.id.mNextStepTv));
        Dialog done = Backend.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing() && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                TextView.class, null, R.id.mConfirmTv) != null ? ShadowDialog.getLatestDialog() : null);
        // Confirming the finish dialog opens OnlineEditResumeActivity. The resume screen is then
        // awaited until it shows both the school and the child major.
        Activity resume = LoggedIn.open(find(done.getWindow().getDecorView(), TextView.class, null, R.id.mConfirmTv));
        assertEquals(OnlineEditResumeActivity.class, resume.getClass());
        Backend.await(() -> AppStart.screen(resume).contains("浙江大学") && AppStart.screen(resume).contains("软件工程"));
    }
}
