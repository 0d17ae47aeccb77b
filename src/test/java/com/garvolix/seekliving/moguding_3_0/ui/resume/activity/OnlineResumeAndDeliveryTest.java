package com.garvolix.seekliving.moguding_3_0.ui.resume.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The finished resume's editor and the deliveries list, both opened from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class OnlineResumeAndDeliveryTest {
    private String token;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        token = LoggedIn.as("13800000063", "abc12345", "");
        Backend.post("/job/userinfo/v1/save", "{\"userName\":\"王芳\",\"phone\":\"13800000063\",\"email\":\"w@example.com\"}", token);
        SPUtils.getInstance().put("resume_complete", 4);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private void education(String school) throws Exception {
        Backend.post("/job/education/v1/save", "{\"schoolName\":\"" + school + "\",\"majorName\":\"软件工程\",\"admissionTime\":\"2019-09\","
                + "\"graduateTime\":\"2023-06\",\"graduation\":1}", token);
    }



    @Test
    public void deliveriesAndOffersAreListedOnTheirOwnTabs() throws Exception {
        Backend.post("/job/deliver/v1/save", "{\"jobId\":\"7\",\"jobName\":\"安卓开发实习\",\"deliverState\":0,\"type\":1,\"jobCity\":\"杭州\"}", token);
        Backend.post("/job/deliver/v1/save", "{\"jobId\":\"8\",\"jobName\":\"测试工程师\",\"deliverState\":1,\"type\":2,\"jobCity\":\"宁波\"}", token);
        Activity mine = LoggedIn.open(LoggedIn.meTab(), R.id.my_delivery_rl);
        Backend.await(() -> AppStart.screen(mine).contains("安卓开发实习"));
        assertTrue(AppStart.screen(mine).contains("我的投递/offer"));
        ((android.support.v4.view.ViewPager) mine.findViewById(R.id.mViewPager)).setCurrentItem(1);
        Backend.await(() -> AppStart.screen(mine).contains("测试工程师"));
    }
}
