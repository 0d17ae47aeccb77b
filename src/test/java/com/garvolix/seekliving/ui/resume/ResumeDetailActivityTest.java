package com.garvolix.seekliving.ui.resume;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.ui.me.score.MyScoreActivity;
import com.garvolix.seekliving.ui.resume.item.EducationExperienceItem;
import com.garvolix.seekliving.ui.resume.item.ProfileEditContentItem;
import com.garvolix.seekliving.ui.resume.item.ResumeHeadItem;
import com.garvolix.seekliving.ui.resume.item.ResumeEditContentItem;
import com.garvolix.seekliving.ui.resume.item.ResumeTitleItem;
import com.garvolix.seekliving.moguding_3_0.activity.PostSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 2.x resume view, opened by the points screen's resume task, and its education editor. */
@RunWith(RobolectricTestRunner.class)
public class ResumeDetailActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String token;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        token = LoggedIn.as("13800000072", "abc12345", "");
        LoggedIn.in2x(token, "pf-72");
        Backend.post("/v1/social/user/update", "{\"userid\":\"pf-72\",\"realName\":\"张小明\"}", token);
        Backend.post("/v1/points/task/save", "{\"userid\":\"pf-72\",\"title\":\"完善简历\",\"forwardType\":\"other\",\"event\":\"resume\",\"status\":0}", token);
        Backend.post("/v1/resume/educationExperience/add", "{\"userid\":\"pf-72\",\"pfid\":\"pf-72\",\"schoolName\":\"第一中学\","
                + "\"majorName\":\"数学\",\"education\":3,\"city\":\"广东 深圳\",\"startDate\":\"2015-09\",\"endDate\":\"2018-06\"}", token);
    }

    @After
    public void tearDown() {
        PreferenceConfig.getInstance(app).setPfprofileId("");
        BackendServer.stop();
    }

    /** The resume view as the points screen's "resume" task opens it, once the resume has arrived. */
    private Activity resumeFromScoreTask() throws Exception {
        Activity score = AppStart.launch(new Intent(app, MyScoreActivity.class).putExtra("points", 10L));
        ListView tasks = score.findViewById(R.id.score_rule_lv);
        Backend.await(() -> tasks.getAdapter().getCount() == 1);
        tasks.getAdapter().getView(0, null, tasks).findViewById(R.id.go_complete_tv).performClick();
        Activity resume = PostSession.next(ResumeDetailActivity.class);
        Backend.await(() -> AppStart.screen(resume).contains("张小明"));
        return resume;
    }

    /** Presses the first row of the list that matches, and starts the screen it opens. */
    private Activity press(Activity on, Predicate<Object> row) {
        ListView list = on.findViewById(R.id.resume_detail_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (row.test(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return AppStart.launch(shadowOf(app).getNextStartedActivity());
            }
        }
        throw new AssertionError("no such row");
    }

    @Test
    public void editTheSchoolOfAnEducationItIsSavedAndShownAgain() throws Exception {
        Activity resume = resumeFromScoreTask();
        assertTrue(AppStart.screen(resume).contains("第一中学  数学  本科  广东 深圳"));
        Activity editor = press(resume, item -> item instanceof EducationExperienceItem);
        Activity school = press(editor, item -> item instanceof ResumeEditContentItem);
        ((EditText) school.findViewById(R.id.et_content)).setText("第二中学");
        LoggedIn.click(school.findViewById(R.id.toptitle_other_tx));
        Backend.await(() -> AppStart.screen(editor).contains("第二中学"));
        editor.findViewById(R.id.other_tx).performClick();
        Backend.await(() -> editor.isFinishing());
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        Backend.await(() -> AppStart.screen(resume).contains("第二中学"));

        String again = AppStart.screen(resumeFromScoreTask());
        assertTrue(again.contains("第二中学  数学"));
        assertFalse(again.contains("第一中学"));
    }

    @Test
    public void aNewRealNameFromTheProfileEditorShowsOnTheResume() throws Exception {
        Activity resume = resumeFromScoreTask();
        ListView rows = resume.findViewById(R.id.resume_detail_lv);
        int head = 0;
        while (!(rows.getAdapter().getItem(head) instanceof ResumeHeadItem)) head++;
        Activity profile = LoggedIn.open(rows.getAdapter().getView(head, null, rows).findViewById(R.id.edit_profile_tv));
        ListView fields = profile.findViewById(R.id.profile_edit_lv);
        for (int i = 0; i < fields.getAdapter().getCount(); i++) {
            Object row = fields.getAdapter().getItem(i);
            if (row instanceof ProfileEditContentItem && "updateRealName".equals(((ProfileEditContentItem) row).getKeyCode())) fields.performItemClick(null, i, i);
        }
        Activity name = AppStart.launch(shadowOf(app).getNextStartedActivity());
        ((EditText) name.findViewById(R.id.et_content)).setText("王小红");
        LoggedIn.click(name.findViewById(R.id.toptitle_other_tx));
        Backend.await(name::isFinishing);
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        Backend.await(() -> AppStart.screen(resume).contains("王小红"));
    }

    @Test
    public void aNewEducationNeedsItsSchoolFirst() throws Exception {
        Activity editor = press(resumeFromScoreTask(), item -> item instanceof ResumeTitleItem
                && "educationExperience".equals(((ResumeTitleItem) item).getKeyCode()));
        editor.findViewById(R.id.other_tx).performClick();
        assertEquals("请填写学校", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }
}
