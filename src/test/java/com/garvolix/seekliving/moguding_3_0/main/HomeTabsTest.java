/*
 * Robolectric tests of the home screen's Messages and Me tabs. Each test registers a user and logs
 * in through HomeActivityTest's helper. Tab buttons are found as children of the tab layout's
 * first child: index 1 for Messages, 2 for Me. The tabs' text comes from the local backend, so it
 * is polled with Backend.await before assertions, and setUp removes HomeActivityTest's SP_KEYS so
 * values saved by an earlier login cannot fill the screens.
 */
package com.garvolix.seekliving.moguding_3_0.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.activity.EditPersonalDataActivity;
import com.garvolix.seekliving.moguding_3_0.activity.EvataleCompanyActivity;
import com.garvolix.seekliving.moguding_3_0.activity.IdentityAuthActivity;
import com.garvolix.seekliving.moguding_3_0.activity.MyTaskActivity;
import com.garvolix.seekliving.moguding_3_0.activity.PersonalSpaceActivity;
import com.garvolix.seekliving.moguding_3_0.activity.ResumeOptimizationActivity;
import com.garvolix.seekliving.moguding_3_0.setting.SettingFeedBackActivity;
import com.garvolix.seekliving.moguding_3_0.setting.UserInfoSettingActivity;
import com.garvolix.seekliving.moguding_3_0.teachingevaluation.activity.TeachingEvaluationTabActivity;
import com.garvolix.seekliving.moguding_3_0.ui.resume.activity.BasicInformationActivity;
import com.garvolix.seekliving.moguding_3_0.ui.resume.activity.MineDeliveryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's Messages and Me tabs, and the screens the Me entries open. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        for (String key : HomeActivityTest.SP_KEYS) SPUtils.getInstance().remove(key);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void theMessagesAndMeTabsOpenAndEachMeEntryOpensItsScreen() throws Exception {
        // register returns a token; this test needs only the account, so the token is ignored.
        HomeActivityTest.register("13800000005", "");
        Activity home = new HomeActivityTest().loginToHome("13800000005");
        ViewPager pager = home.findViewById(R.id.vp);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tl_commonTabLayout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        // Clicking the tab must move the pager to the index HomeActivity declares for that tab,
        // not merely highlight the tab.
        assertEquals(HomeActivity.TAB_MESSAGE, pager.getCurrentItem());
        assertTrue(AppStart.screen(home).contains("好友(0)"));
        tabs.getChildAt(2).performClick();
        assertEquals(HomeActivity.TAB_MINE, pager.getCurrentItem());
        // The Me tab shows the phone number once the profile answer arrives, which is the signal
        // that its rows are ready to click.
        Backend.await(() -> AppStart.screen(home).contains("13800000005"));

        // Each pair is a view id on the Me tab and the activity class its click must start.
        Object[][] entries = {{R.id.rl_identity, IdentityAuthActivity.class}, {R.id.my_task_rl, MyTaskActivity.class},
                {R.id.service_rl, SettingFeedBackActivity.class}, {R.id.my_resume_rl, BasicInformationActivity.class},
                {R.id.my_delivery_rl, MineDeliveryActivity.class}, {R.id.my_evaluation_rl, TeachingEvaluationTabActivity.class},
                {R.id.rl_invitation_settled_in, EvataleCompanyActivity.class},
                {R.id.mOnlineGenerateResumeCl, ResumeOptimizationActivity.class}, {R.id.icon_edict, EditPersonalDataActivity.class},
                {R.id.icon_setting, UserInfoSettingActivity.class}, {R.id.ll_personal_space, PersonalSpaceActivity.class}};
        for (Object[] entry : entries) {
            home.findViewById((Integer) entry[0]).performClick();
            Intent next = Backend.await(() -> shadowOf(app).getNextStartedActivity()); // my resume opens once the server has answered
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            // Launching the intent and checking the class proves the screen really opens, not just
            // that the intent names it. Finishing it keeps the started screens from piling up
            // across the loop.
            Activity screen = AppStart.launch(next);
            assertEquals(entry[1], screen.getClass());
            screen.finish();
        }
        // The QR code icon opens a dialog instead of a screen, so it is checked outside the loop.
        home.findViewById(R.id.icon_qrcode).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSystemNoticeOnTheMessagesTabShowsTheSystemIcon() throws Exception {
        String token = HomeActivityTest.register("13800000007", "");
        // A notice of type system for this user; its title is the text awaited below.
        Backend.post("/msg/notice/v1/save", "{\"catagory\":\"system\",\"type\":\"system\",\"title\":\"系统维护通知\","
                + "\"createTime\":\"2026-12-01 08:00:00\"}", token);
        Activity home = new HomeActivityTest().loginToHome("13800000007");
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.tl_commonTabLayout)).getChildAt(0)).getChildAt(1).performClick();
        Backend.await(() -> AppStart.screen(home).contains("系统维护通知"));
        // Reads the first row of the messages list; getCreatedFromResId tells which drawable
        // resource the image was loaded from.
        ImageView icon = ((RecyclerView) home.findViewById(R.id.message_rlv_view)).getChildAt(0).findViewById(R.id.notice_img_iv);
        assertEquals(R.drawable.notice_icon_system, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theCompanyInvitationShowsTheEvaluationCodeTheSchoolKeeps() throws Exception {
        String token = HomeActivityTest.register("13800000006", "");
        // Saves a school evaluation item whose qrcode field is a base64 PNG data URI, which the
        // invitation screen must turn into an image.
        Backend.post("/practice/appraise/item/v1/save", "{\"qrcode\":\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJ"
                + "AAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==\"}", token);
        Activity home = new HomeActivityTest().loginToHome("13800000006");
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.tl_commonTabLayout)).getChildAt(0)).getChildAt(2).performClick();
        Backend.await(() -> AppStart.screen(home).contains("13800000006"));
        Activity invite = LoggedIn.open(home, R.id.rl_invitation_settled_in);
        // The await ends once the image view holds a BitmapDrawable, meaning the data URI became a
        // bitmap.
        Backend.await(() -> ((ImageView) invite.findViewById(R.id.iv_qrcode)).getDrawable() instanceof BitmapDrawable);
    }
}
