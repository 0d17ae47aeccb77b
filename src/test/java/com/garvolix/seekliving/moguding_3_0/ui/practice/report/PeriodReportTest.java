/*
 * Covers the three period reports (week, month and summary), each reached through the add button
 * on its card's list. A student with a plan is set up first, and every saved report is read back
 * through the paper list route. Week and month forms need their period chosen, through
 * SelectWeeksActivity or a month dialog, before issue; the summary uses DayReportCreateActivity.
 * clickText searches a dialog's view tree to press a button by its label.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.report;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Cards;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.PracticeSession;
import com.garvolix.seekliving.moguding_3_0.activity.PostSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A student writes a week (with a chosen week), month or summary report from the cards zhouji, yuebao, zongjie. */
@RunWith(RobolectricTestRunner.class)
public class PeriodReportTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String student, planId;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        student = PracticeSession.login("13800000051", "student");
        planId = PracticeSession.plan(student);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private Activity openForm(String card, Class<?> form) throws Exception {
        Activity list = AppStart.launch(Cards.open(card));
        list.findViewById(R.id.toptitle_other_img).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Checks the started intent's target class before launching, so a wrong target fails here
        // rather than in a later lookup.
        assertEquals(form.getName(), next.getComponent().getClassName());
        return AppStart.launch(next);
    }

    /**
     * Form rows hold their editable text in an inner EditText with id et_attribute_input, and the
     * text goes there.
     */
    private static void type(Activity form, int fieldId, String text) {
        ((EditText) form.findViewById(fieldId).findViewById(R.id.et_attribute_input)).setText(text);
    }

    private static TextView content(Activity form, int rowId) {
        return form.findViewById(rowId).findViewById(R.id.tv_content);
    }

    private JSONObject saved() throws Exception {
        // Takes entry 0 of the student's reports; each test saves only one, so that is the report
        // just written.
        return PracticeSession.list("/practice/paper/v1/list", "{}", student).getJSONObject(0);
    }

    @Test
    public void aStudentPicksAWeekAndWritesAWeekReport() throws Exception {
        Activity form = openForm("zhouji", WeekReportCreateActivity.class);
        Backend.await(() -> content(form, R.id.starttime_view).length() > 0); // this week, from the plan's weeks
        form.findViewById(R.id.weeks_view).performClick();
        Activity weeks = PostSession.next(SelectWeeksActivity.class);
        RecyclerView rv = weeks.findViewById(R.id.rv_select_weeks);
        // The first row of the week picker reads 第1周. Clicking it fills the form's weeks field
        // directly, with no result handed back by the test.
        assertEquals("第1周", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_week_name)).getText().toString());
        rv.getChildAt(0).performClick();
        assertEquals("第1周", content(form, R.id.weeks_view).getText().toString());

        type(form, R.id.title_view, "第一周小结");
        type(form, R.id.content_view, "学会了读图纸");
        form.findViewById(R.id.issue_btn).performClick();
        assertEquals("周报添加成功", Backend.await(() -> ShadowToast.getTextOfLatestToast()));
        JSONObject report = saved();
        // The server stores the report as type week, with the picked week text and the plan id
        // from setUp.
        assertEquals("week", report.getString("reportType"));
        assertEquals("第1周", report.getString("weeks"));
        assertEquals(planId, report.getString("planId"));
        PracticeSession.awaitScreen(AppStart.launch(Cards.open("zhouji")), "学会了读图纸");
    }

    @Test
    public void aWeekReportWithoutAWeekIsRefused() throws Exception {
        Activity form = openForm("zhouji", WeekReportCreateActivity.class);
        type(form, R.id.title_view, "标题");
        type(form, R.id.content_view, "内容");
        form.findViewById(R.id.issue_btn).performClick();
        // Issuing without a week is refused with the week-select prompt.
        assertEquals(app.getString(R.string.p_weeks_select), ShadowToast.getTextOfLatestToast());
        // The issue button still takes clicks after the refusal, and the empty list shows nothing
        // was saved.
        assertEquals(true, form.findViewById(R.id.issue_btn).isClickable());
        assertEquals(0, PracticeSession.list("/practice/paper/v1/list", "{}", student).size());
    }

    @Test
    public void aStudentPicksAMonthAndWritesAMonthReport() throws Exception {
        Activity form = openForm("yuebao", MonthReportCreateActivity.class);
        ((TextView) form.findViewById(R.id.tv_month_title)).setText("本月总结");
        ((TextView) form.findViewById(R.id.content_view).findViewById(R.id.et_attribute_input)).setText("完成了三个零件");
        form.findViewById(R.id.month_view).performClick();
        // Confirms the month dialog as it opened. The form then shows the current month as
        // yyyy年MM月, and the server stores it as yyyy-MM.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ShadowLooper.idleMainLooper(); // lets the bound buttons take clicks again
        // Both expected month strings use the default locale and the current clock, so they match
        // what the form derives at the same moment.
        String month = new SimpleDateFormat("yyyy年MM月").format(new Date());
        assertEquals(month, ((TextView) form.findViewById(R.id.tv_month_content)).getText().toString());
        form.findViewById(R.id.issue_btn).performClick();
        assertEquals("月报添加成功", Backend.await(() -> ShadowToast.getTextOfLatestToast()));
        assertEquals("month", saved().getString("reportType"));
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), saved().getString("yearmonth"));
        PracticeSession.awaitScreen(AppStart.launch(Cards.open("yuebao")), "完成了三个零件");
    }

    @Test
    public void aMonthReportOfAnEarlierMonthKeepsItsMonthAndPicturesWhenResent() throws Exception {
        // An earlier month with an attachment path is saved directly. Resending it must not
        // replace yearmonth with the current month or drop the attachments.
        Backend.post("/practice/paper/v1/save", "{\"planId\":\"" + planId + "\",\"reportType\":\"month\",\"title\":\"三月总结\","
                + "\"content\":\"学会了看图\",\"yearmonth\":\"2024-03\",\"attachments\":\"upload/a.jpg\"}", student);
        Activity list = AppStart.launch(Cards.open("yuebao"));
        PracticeSession.awaitScreen(list, "学会了看图");
        ((com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView) list.findViewById(R.id.list_view)).getRefreshableView().performItemClick(null, 1, 0);
        Activity form = PostSession.next(MonthReportCreateActivity.class);
        // The form shows the stored month in its display format, so 2024-03 appears as 2024年03月.
        PracticeSession.awaitScreen(form, "2024年03月", "学会了看图");
        form.findViewById(R.id.issue_btn).performClick();
        assertEquals("月报修改成功", Backend.await(() -> ShadowToast.getTextOfLatestToast()));
        assertEquals("2024-03", saved().getString("yearmonth"));
        assertEquals("upload/a.jpg", saved().getString("attachments"));
    }

    @Test
    public void aStudentWritesASummary() throws Exception {
        // The summary card opens the same form class as the day report.
        Activity form = openForm("zongjie", DayReportCreateActivity.class);
        type(form, R.id.title_view, "实习总结");
        type(form, R.id.content_view, "三个月收获很多");
        form.findViewById(R.id.issue_btn).performClick();
        assertEquals("总结添加成功", Backend.await(() -> ShadowToast.getTextOfLatestToast()));
        // The type stored for this card is summary.
        assertEquals("summary", saved().getString("reportType"));
        PracticeSession.awaitScreen(AppStart.launch(Cards.open("zongjie")), "三个月收获很多");
    }

    /**
     * Depth-first search from v for a TextView whose text equals the label. It returns
     * performClick's result at the first match; if that is false, the search goes on through the
     * remaining siblings. A ViewGroup returns true once any child branch clicked, and the whole
     * call returns false when nothing matched.
     */
    static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                if (clickText(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
