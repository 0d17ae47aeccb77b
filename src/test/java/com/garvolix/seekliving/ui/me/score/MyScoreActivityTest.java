package com.garvolix.seekliving.ui.me.score;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.html.HtmlWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Points: the total the caller knew and the user's score tasks from the 2.x gateway (/v1/points/task/list). */
@RunWith(RobolectricTestRunner.class)
public class MyScoreActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String token;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        token = LoggedIn.as("13800000055", "abc12345", "");
        LoggedIn.in2x(token, "pf-55");
    }

    @After
    public void tearDown() {
        PreferenceConfig.getInstance(app).setPfprofileId("");
        BackendServer.stop();
    }

    private void task(String userid, String title) throws Exception {
        Backend.post("/v1/points/task/save", "{\"userid\":\"" + userid + "\",\"title\":\"" + title + "\",\"taskDesc\":\"+5分\","
                + "\"forwardType\":\"html\",\"url\":\"http://127.0.0.1:18090/rule\",\"status\":0}", token);
    }

    private Activity open() {
        return AppStart.launch(new Intent(app, MyScoreActivity.class).putExtra("points", 120L));
    }

    @Test
    public void showsPointsAndTheUsersTasks() throws Exception {
        task("pf-55", "每日签到");
        task("someone-else", "别人的任务");
        Activity score = open();
        assertEquals("120", ((TextView) score.findViewById(R.id.score_count_tv)).getText().toString());
        ListView list = score.findViewById(R.id.score_rule_lv);
        Backend.await(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("每日签到", ((TextView) row.findViewById(R.id.task_title_tv)).getText().toString());

        row.findViewById(R.id.go_complete_tv).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HtmlWebViewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void serverDownShowsInterfaceError() throws Exception {
        BackendServer.stop();
        Activity score = open();
        TextView empty = score.findViewById(R.id.score_empty_tv);
        Backend.await(() -> empty.getText().length() > 0);
        assertEquals(app.getString(R.string.network_interface_exception), empty.getText().toString());
    }
}
