/*
 * Tests a teacher writing reports through three cards that all open the same list and add screens.
 * openForm launches a card's list, taps its add icon and returns the form. saved reads the first
 * report from the teacher's list endpoint. The month and summary tests also reopen the card to
 * check what it lists, and the week test picks a week in a separate screen before submitting.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Cards;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.PracticeSession;
import com.garvolix.seekliving.moguding_3_0.ui.practice.report.SelectWeeksActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** A teacher's own month, summary and week reports (cards yuebaoteacher, zongjieteacher, zhoubaoteacher). */
@RunWith(RobolectricTestRunner.class)
public class TeacherOwnReportTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String teacher;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        // This token is what saved() and the direct month-report post use.
        teacher = PracticeSession.login("13800000052", "teacher");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private Activity openForm(String card) throws Exception {
        Activity list = AppStart.launch(Cards.open(card));
        // All three cards open this one list class. The form's behaviour depends on the card that
        // was opened.
        assertEquals(TeaMonthlySummaryMagazineActivity.class, list.getClass());
        list.findViewById(R.id.toptitle_other_img).performClick();
        return PostSession.next(TeaMonthlyMagazineAddActivity.class);
    }

    private JSONObject saved() throws Exception {
        // This is the first entry of the list endpoint. Each test saves at most one report before
        // reading it back, except where noted.
        return PracticeSession.list("/practice/teacherReport/v2/list", "{}", teacher).getJSONObject(0);
    }

    @Test
    public void aTeacherWritesAMonthReportAndReadsIt() throws Exception {
        Activity form = openForm("yuebaoteacher");
        ((TextView) form.findViewById(R.id.tv_month_title)).setText("五月工作");
        ((EditText) form.findViewById(R.id.et_content_input)).setText("走访了四家企业");
        form.findViewById(R.id.issue_btn).performClick();
        ShadowLooper.idleMainLooper(); // lets the bound buttons take clicks again
        // The success toast appears only after the save returns, so the test waits for it.
        assertEquals("提交成功", Backend.await(() -> ShadowToast.getTextOfLatestToast()));
        assertEquals("month", saved().getString("reportType"));
        // The expected month is formatted from the same clock the form runs on, so both sides
        // agree on the current month.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date()), saved().getString("yearmonth"));

        Activity list = AppStart.launch(Cards.open("yuebaoteacher"));
        PracticeSession.awaitScreen(list, "走访了四家企业");
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        PracticeSession.awaitScreen(PostSession.next(TeaMonthlySummaryDetailActivity.class), "五月工作", "走访了四家企业");
    }

    @Test
    public void aSummaryNeedsTitleAndContentAndOnlySummariesAreListed() throws Exception {
        Activity form = openForm("zongjieteacher");
        ((EditText) form.findViewById(R.id.et_content_input)).setText("本学期带队总结");
        form.findViewById(R.id.issue_btn).performClick();
        ShadowLooper.idleMainLooper();
        // With content but no title, submitting stops at this check and saves nothing.
        assertEquals("请填写总结标题", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts stops the later wait from returning this validation toast instead of
        // the success toast.
        ShadowToast.reset();
        ((TextView) form.findViewById(R.id.tv_month_title)).setText("学期总结");
        form.findViewById(R.id.issue_btn).performClick();
        ShadowLooper.idleMainLooper(); // lets the bound buttons take clicks again
        assertEquals("提交成功", Backend.await(() -> ShadowToast.getTextOfLatestToast()));
        // saved() runs before the month report below exists, so the first entry is the summary.
        assertEquals("summary", saved().getString("reportType"));
        // A month report saved straight through the backend must not show up in the summary card's
        // list.
        Backend.post("/practice/teacherReport/v2/save", "{\"reportType\":\"month\",\"title\":\"月报\",\"content\":\"月报内容\"}", teacher);

        String screen = PracticeSession.awaitScreen(AppStart.launch(Cards.open("zongjieteacher")), "本学期带队总结");
        assertEquals(false, screen.contains("月报内容"));
    }

    @Test
    public void aTeacherPicksAWeekAndWritesAWeekReport() throws Exception {
        Activity form = openForm("zhoubaoteacher");
        // The form fills its start time asynchronously, so the test waits for it before opening
        // the week picker.
        Backend.await(() -> ((TextView) form.findViewById(R.id.starttime_view).findViewById(R.id.tv_content)).length() > 0);
        form.findViewById(R.id.weeks_view).performClick();
        RecyclerView rv = PostSession.next(SelectWeeksActivity.class).findViewById(R.id.rv_select_weeks);
        // Tapping the first week is what the form saves as 第1周 below.
        rv.getChildAt(0).performClick();
        ((EditText) form.findViewById(R.id.title_view).findViewById(R.id.et_attribute_input)).setText("第一周");
        ((EditText) form.findViewById(R.id.et_content_input)).setText("检查了实习日志");
        form.findViewById(R.id.issue_btn).performClick();
        // The week form shows its own success toast, which differs from the other two reports'
        // toast.
        assertEquals("周报添加成功", Backend.await(() -> ShadowToast.getTextOfLatestToast()));
        JSONObject report = saved();
        assertEquals("week", report.getString("reportType"));
        assertEquals("第1周", report.getString("weeks"));
    }
}
