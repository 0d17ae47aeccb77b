package com.garvolix.seekliving.moguding_3_0.ui.sign;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.activity.PostSession;
import com.garvolix.seekliving.ui.setting.signRemind.AlarmRunningService;

import com.garvolix.seekliving.moguding_3_0.db.AttendanceClockDbEntity;
import com.garvolix.seekliving.moguding_3_0.db.AttendanceClockTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Student clock-in from the attendance card (kaoqin), with the location the system reports. */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String token;
    private String planId;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        // the local clock-in table outlives a test (one open database per process): start the day empty
        new AttendanceClockTable(app).getDbManager().delete(AttendanceClockDbEntity.class);
        Backend.start();
        Backend.register("13800000001", "abc12345", "");
        JSONObject user = JSON.parseObject(Backend.post("/session/user/v1/login",
                "{\"phone\":\"13800000001\",\"password\":\"abc12345\"}", null)).getJSONObject("data");
        token = user.getString("token");
        planId = JSON.parseObject(Backend.post("/practice/plan/v1/save", "{\"planName\":\"顶岗实习\"}", token)).getString("data");
        SPUtils.getInstance().put("token", token);
        SPUtils.getInstance().put("userId", user.getString("userId"));
        SPUtils.getInstance().put("user_type", "student");
        SPUtils.getInstance().put("attendanceInit", true);
        SPUtils.getInstance().put("planList", "[{\"planId\":\"" + planId + "\",\"planName\":\"顶岗实习\"}]");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private void located() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(114.25);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private JSONArray clocks() throws Exception {
        return JSON.parseObject(Backend.post("/attendence/clock/v1/list", "{}", token)).getJSONArray("data");
    }

    @Test
    public void clockInSendsPlaceAndPlanAndListsTheRecord() throws Exception {
        located();
        Activity sign = PostSession.card("kaoqin", SignActivity.class);
        sign.findViewById(R.id.sign_ll).performClick();
        assertEquals("签到成功", Backend.await(() -> ShadowToast.getTextOfLatestToast()));
        JSONObject sent = clocks().getJSONObject(0);
        assertEquals(planId, sent.getString("planId"));
        assertEquals("30.5", sent.getString("latitude"));
        assertEquals("START", sent.getString("type"));
        // the day's list: the type chooser row plus the new record
        assertEquals(2, ((android.widget.ListView) sign.findViewById(R.id.sign_record_lv)).getAdapter().getCount());
    }

    @Test
    public void withoutLocationOrPlanNothingIsSent() throws Exception {
        Activity sign = PostSession.card("kaoqin", SignActivity.class);
        sign.findViewById(R.id.sign_ll).performClick();
        assertEquals("请打开定位权限", ShadowToast.getTextOfLatestToast());

        SPUtils.getInstance().put("planList", "[]");
        located();
        sign = PostSession.card("kaoqin", SignActivity.class);
        sign.findViewById(R.id.sign_ll).performClick();
        assertEquals("暂无实习计划，无法签到", Backend.await(() -> ShadowToast.getTextOfLatestToast()));
        assertEquals(0, clocks().size());
    }

    @Test
    public void aClockInWithoutNetworkIsKeptAndSentByTheNextSync() throws Exception {
        located();
        Activity sign = PostSession.card("kaoqin", SignActivity.class);
        BackendServer.stop();
        sign.findViewById(R.id.sign_ll).performClick();
        Backend.await(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        BackendServer.start(Backend.PORT);
        // the backend restarts empty: log in again and let the sign-in service sync
        Backend.register("13800000001", "abc12345", "");
        token = JSON.parseObject(Backend.post("/session/user/v1/login",
                "{\"phone\":\"13800000001\",\"password\":\"abc12345\"}", null)).getJSONObject("data").getString("token");
        SPUtils.getInstance().put("token", token);
        Robolectric.buildService(AlarmRunningService.class, new Intent().putExtra("type", "sign")).create().startCommand(0, 1);
        JSONArray sent = Backend.await(() -> clocks().isEmpty() ? null : clocks());
        assertEquals("30.5", sent.getJSONObject(0).getString("latitude"));
        assertTrue(sent.getJSONObject(0).getString("attendanceId").length() > 30);
    }
}
