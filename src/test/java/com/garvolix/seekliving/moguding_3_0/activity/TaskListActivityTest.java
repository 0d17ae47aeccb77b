package com.garvolix.seekliving.moguding_3_0.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.ui.internship.entity.InternshipPostListItemEntity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Post tasks: the task list of a post (opened from the post history as it opens it) and adding a task. */
@RunWith(RobolectricTestRunner.class)
public class TaskListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String token;
    private String jobId;
    private Intent taskList;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        token = PostSession.login("13800000041", "student");
        jobId = JSON.parseObject(Backend.post("/practice/job/v1/save", "{\"jobName\":\"测试工程师\",\"companyName\":\"星河软件有限公司\","
                + "\"startTime\":\"2024-03-01 00:00:00\",\"applyState\":1}", token)).getString("data");
        String job = Backend.post("/practice/job/v1/info", "{\"jobId\":\"" + jobId + "\"}", token);
        InternshipPostListItemEntity entity = new Gson().fromJson(JSON.parseObject(job).getString("data"), InternshipPostListItemEntity.class);
        taskList = new Intent(app, TaskListActivity.class).putExtra("titlename", "2024 顶岗实习").putExtra("jobEntity", entity);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private static void text(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    @Test
    public void aStudentAddsATaskToThePostAndSeesItListed() throws Exception {
        Activity list = AppStart.launch(taskList);
        list.findViewById(R.id.tv_askadd).performClick();
        Activity form = PostSession.next(TaskAddActivity.class);
        assertEquals("星河软件有限公司", ((TextView) form.findViewById(R.id.tv_company)).getText().toString());
        assertEquals("2024-03-01", ((TextView) form.findViewById(R.id.tv_starttime)).getText().toString());
        text(form, R.id.tv_endtime, "2024-04-30");
        text(form, R.id.et_teacher, "王工");
        text(form, R.id.et_phone, "13900001111");
        text(form, R.id.et_taskname, "登录模块");
        text(form, R.id.et_describe, "完成登录与注册界面");
        form.findViewById(R.id.btn_sumbit).performClick();
        Backend.await(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JSONObject task = JSON.parseObject(Backend.post("/practice/task/v1/list", "{\"jobId\":\"" + jobId + "\"}", token))
                .getJSONArray("data").getJSONObject(0);
        assertEquals("2024-04-30 00:00:00", task.getString("endTime"));

        Activity again = AppStart.launch(taskList);
        Backend.await(() -> AppStart.screen(again).contains("登录模块"));
    }

    @Test
    public void theTaskFormChecksDatesAndThePhone() throws Exception {
        Activity list = AppStart.launch(taskList);
        list.findViewById(R.id.tv_askadd).performClick();
        Activity form = PostSession.next(TaskAddActivity.class);
        form.findViewById(R.id.btn_sumbit).performClick();
        assertEquals("请填写结束时间", ShadowToast.getTextOfLatestToast());
        text(form, R.id.tv_endtime, "2024-02-01");
        form.findViewById(R.id.btn_sumbit).performClick();
        assertEquals("结束时间应大于开始时间", ShadowToast.getTextOfLatestToast());
        text(form, R.id.tv_endtime, "2024-04-30");
        text(form, R.id.et_teacher, "王工");
        text(form, R.id.et_phone, "12345");
        form.findViewById(R.id.btn_sumbit).performClick();
        assertEquals("输入手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(JSON.parseObject(Backend.post("/practice/task/v1/list", "{}", token)).getJSONArray("data").isEmpty());
    }
}
