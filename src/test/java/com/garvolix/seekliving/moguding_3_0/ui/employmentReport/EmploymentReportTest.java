/*
 * Robolectric checks of the report form opened from card "shangbao" and the teacher's list opened
 * from card "teachershangbao", run against a local backend started in setUp and stopped in
 * tearDown. Each test launches a screen through Cards.open and types into the form's views
 * directly, skipping the pickers. It then clicks, waits on Backend.await for a toast or for rows,
 * and reads back what the server kept through the list endpoint under the student's or teacher's
 * token. Teacher tests first save reports straight through the API as the student. They sign in
 * the teacher account only after that and before launching the teacher's card.
 */
package com.garvolix.seekliving.moguding_3_0.ui.employmentReport;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Cards;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.activity.PostSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cards "shangbao" (a student reports a job) and "teachershangbao" (a teacher lists and audits reports). */
@RunWith(RobolectricTestRunner.class)
public class EmploymentReportTest {
    /**
     * Token of the student signed in by setUp; reports saved under it are what the teacher later
     * lists.
     */
    private String student;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        student = Cards.signIn("13800000021", ",\"nikeName\":\"学生甲\"");
    }

    @After
    public void tearDown() {
        // Runs every pending main-looper task before the server goes down, so nothing queued by a
        // test outlives it.
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lets ButterKnife's click debounce re-arm
        BackendServer.stop();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Reads the first element of the list's "data" array under the given token; an empty list
     * makes getJSONObject(0) fail instead of returning null.
     */
    private JSONObject onlyReport(String token) throws Exception {
        return JSON.parseObject(Backend.post("/practice/jobUp/v1/list", "{}", token)).getJSONArray("data").getJSONObject(0);
    }

    @Test
    public void aStudentsFilledReportReachesTheServer() throws Exception {
        Activity a = AppStart.launch(Cards.open("shangbao"));
        assertEquals(EmploymentReportCreateActivity.class, a.getClass());
        type(a, R.id.employment_sector_tv, "签订就业协议");  // the choices the rows' pickers set
        type(a, R.id.companyName_tv, "某某科技有限公司");
        type(a, R.id.company_area_tv, "浙江省 杭州市");
        type(a, R.id.postname_et, "测试工程师");
        type(a, R.id.salary_et, "6000");
        a.findViewById(R.id.submit_btn).performClick();
        // The supplier returns the text only once the latest toast matches, so assertEquals checks
        // the value the await ends with.
        assertEquals("提交成功", Backend.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()) ? "提交成功" : null));
        // The form closes itself after a successful submit; a still-running activity would mean
        // the success path stopped early.
        assertTrue(a.isFinishing());
        JSONObject saved = onlyReport(student);
        assertEquals("某某科技有限公司", saved.getString("companyName"));
        assertEquals("测试工程师", saved.getString("jobName"));
        assertEquals("6000", saved.getString("salary"));
    }

    @Test
    public void aMissingRequiredFieldIsNamedAndNothingIsSent() throws Exception {
        Activity a = AppStart.launch(Cards.open("shangbao"));
        type(a, R.id.employment_sector_tv, "签订就业协议");
        type(a, R.id.postname_et, "测试工程师");
        a.findViewById(R.id.submit_btn).performClick();
        // Company name was left blank, so validation must name that field before anything is
        // posted.
        assertEquals("请填写单位名称", ShadowToast.getTextOfLatestToast());
        // The server list is still empty, which proves the failed validation sent no save request.
        assertTrue(JSON.parseObject(Backend.post("/practice/jobUp/v1/list", "{}", student)).getJSONArray("data").isEmpty());
    }

    @Test
    public void aTeacherOpensAReportFromTheListAndPassesIt() throws Exception {
        // Saved through the API as the student, so this test needs no form to have a report to
        // audit.
        Backend.post("/practice/jobUp/v1/save", "{\"companyName\":\"某某科技有限公司\",\"jobName\":\"测试工程师\","
                + "\"sectorValue\":\"签订就业协议\"}", student);
        String teacher = Cards.signIn("13800000022", ",\"userType\":\"teacher\"");
        Activity list = AppStart.launch(Cards.open("teachershangbao"));
        assertEquals(EmploymentReportListActivity.class, list.getClass());
        RecyclerView rv = list.findViewById(R.id.rlv_view);
        // The list fills asynchronously; the screen is only read once the adapter holds at least
        // one row.
        Backend.await(() -> rv.getAdapter().getItemCount() > 0);
        assertTrue(AppStart.screen(list), AppStart.screen(list).contains("学生甲")); // the submitter, named by the server
        // Robolectric lays nothing out on its own; without this measure and layout pass,
        // findViewHolderForAdapterPosition(0) would return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity report = PostSession.next(EmploymentReportCreateActivity.class);
        assertEquals("某某科技有限公司", ((TextView) report.findViewById(R.id.companyName_tv)).getText().toString());
        report.findViewById(R.id.pass_btn).performClick();
        Backend.await(() -> "审核成功".equals(ShadowToast.getTextOfLatestToast()));
        // After passing, the stored state reads "1", fetched here with the teacher's token.
        assertEquals("1", onlyReport(teacher).getString("state"));
    }

    @Test
    public void aTeacherPagesOnAfterReadingAllReportsAndPickingAStatus() throws Exception {
        // Eleven reports are one more than the ten rows the first page shows, so exactly one
        // pull-up should add the eleventh.
        for (int i = 0; i < 11; i++) Backend.post("/practice/jobUp/v1/save", "{\"companyName\":\"公司" + i + "\",\"jobName\":\"测试工程师\"}", student);
        Cards.signIn("13800000022", ",\"userType\":\"teacher\"");
        Activity list = AppStart.launch(Cards.open("teachershangbao"));
        // The adapter's data list is taken once, and every await below reads its size.
        java.util.List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.rlv_view)).getAdapter()).getData();
        Backend.await(() -> rows.size() == 10);
        pullUp(list);
        Backend.await(() -> rows.size() == 11);
        // This second pull lands after the last page, when nothing is left to load.
        pullUp(list); // every report is read: "数据全部加载完毕"
        // After reaching the end, a status pick must start paging over: the list drops back to ten
        // rows, and one more pull brings the eleventh again.
        list.findViewById(R.id.toptitle_other_tx).performClick(); // the status filter: 未审核
        android.widget.ListView menu = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.operator_dialog_lv);
        // Builds the menu's row at index 1, the second status, and clicks its button the way a tap
        // would.
        menu.getAdapter().getView(1, null, menu).findViewById(R.id.button).performClick();
        Backend.await(() -> rows.size() == 10);
        pullUp(list);
        Backend.await(() -> rows.size() == 11);
    }

    /** The user scrolls to the list's end and drags it up past it. */
    private static void pullUp(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rlv_view);
        // Scrolling to the last row puts the list at its end, so the drag below counts as a pull
        // past it rather than a scroll.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // Gives the scroll 100 ms of looper time to settle before the drag starts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        android.view.View srl = a.findViewById(R.id.srl_smartRefreshLayout);
        long t = android.os.SystemClock.uptimeMillis();
        // One gesture at x 100, all stamped with time t: down at y 400, moves to 360 and then 0,
        // and up at 0, an upward drag of 400 pixels on the refresh layout.
        for (int[] e : new int[][]{{android.view.MotionEvent.ACTION_DOWN, 400}, {android.view.MotionEvent.ACTION_MOVE, 360}, {android.view.MotionEvent.ACTION_MOVE, 0}, {android.view.MotionEvent.ACTION_UP, 0}})
            srl.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        // Runs the load-more request and the adapter update the drag started.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
