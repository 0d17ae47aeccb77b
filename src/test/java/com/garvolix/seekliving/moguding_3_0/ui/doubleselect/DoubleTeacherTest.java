/*
 * Signs in as a teacher, saves two fair jobs and opens card "teacherDouble", expecting the
 * teacher's job list to show both. A key word typed in the search box and sent with the keyboard's
 * search action must then narrow the list to one job.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Cards;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity.DoubleTeacherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Card "teacherDouble": the teacher sees the fair's jobs and searches them by key word. */
@RunWith(RobolectricTestRunner.class)
public class DoubleTeacherTest {

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void theTeacherListsAndSearchesTheFairsJobs() throws Exception {
        // The second argument carries a userType of teacher, where the student tests pass an empty
        // one.
        String token = Cards.signIn("13800000044", ",\"userType\":\"teacher\"");
        Backend.post("/double/job/v1/save", "{\"jobName\":\"安卓开发工程师\",\"shortName\":\"某某科技\"}", token);
        Backend.post("/double/job/v1/save", "{\"jobName\":\"会计助理\",\"shortName\":\"某某财务\"}", token);
        Intent next = Cards.open("teacherDouble");
        assertEquals(DoubleTeacherActivity.class.getName(), next.getComponent().getClassName());
        Activity jobs = AppStart.launch(next);
        JobLists.await(jobs, "安卓开发工程师", "会计助理");

        EditText search = jobs.findViewById(R.id.et_double_teacher_search);
        search.setText("财务");
        // The search is triggered by the editor action, not by typing alone.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // 财务 appears in neither job name, so 会计助理 is expected to match through its company's short
        // name.
        JobLists.await(jobs, "会计助理");
    }
}
