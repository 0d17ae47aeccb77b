/*
 * Walks identity binding from the Me tab and from account settings. setUp logs in a user whose
 * type is profile and creates one school with two student records, both named 李明, under 2020001
 * and 2020002. bind opens the role choice from the Me tab. send takes a role screen through
 * student, the first school listed, and the name-and-number form. Tests check the toast, the
 * user_type stored through SPUtils and the server's getDefault record to see what a binding
 * changed.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.login.UserLoginActivity;
import com.garvolix.seekliving.widget.HintDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Authenticating one's identity: pick student, find the school, bind name and student number; later re-authenticate. */
@RunWith(RobolectricTestRunner.class)
public class IdentityAuthTest {
    private String token;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        // The extra argument sets userType to profile, the unbound type that later asserts compare
        // user_type against.
        token = LoggedIn.as("13800000031", "abc12345", ",\"userType\":\"profile\"");
        String school = JSON.parseObject(Backend.post("/practice/baseInfo/school/v1/save", "{\"schoolName\":\"示范职业学院\"}", token)).getString("data");
        // Two records share a name but differ in number; 2020002 is the one re-authentication
        // switches to.
        Backend.post("/practice/baseInfo/student/v1/save", "{\"schoolId\":\"" + school + "\",\"objectNo\":\"2020001\",\"realName\":\"李明\"}", token);
        Backend.post("/practice/baseInfo/student/v1/save", "{\"schoolId\":\"" + school + "\",\"objectNo\":\"2020002\",\"realName\":\"李明\"}", token);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private Activity bind(String name, String number) throws Exception {
        // Starts from the Me tab's identity row; send does the rest and returns the form.
        return send(LoggedIn.open(LoggedIn.meTab(), R.id.rl_identity), name, number);
    }

    /** From the role choice: student, the first school, then name and number sent. */
    private Activity send(Activity roles, String name, String number) throws Exception {
        Activity search = LoggedIn.open(roles, R.id.rl_student);
        RecyclerView schools = search.findViewById(R.id.recyclerView);
        // Waits for the school search results; the first child is the only school setUp created.
        Backend.await(() -> schools.getChildCount() > 0);
        Activity form = LoggedIn.open(schools.getChildAt(0));
        ((EditText) form.findViewById(R.id.et_user_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_student_number)).setText(number);
        LoggedIn.click(form.findViewById(R.id.btn_identity_bind));
        return form;
    }

    @Test
    public void theSchoolsStudentBecomesTheUsersRole() throws Exception {
        bind("李明", "2020001");
        assertEquals("身份认证成功", Backend.await(() -> ShadowToast.getTextOfLatestToast()));
        // Only a successful binding changes the stored user_type to student.
        assertEquals("student", SPUtils.getInstance().getString("user_type"));
        assertTrue(Backend.post("/usercenter/user/v1/getDefault", "{}", token).contains("示范职业学院"));
    }

    @Test
    public void anUnknownNumberShowsTheServersMessageAndAnEmptyNameIsRefused() throws Exception {
        bind("李明", "2020999");
        assertEquals("学校中没有该学号的信息", Backend.await(() -> ShadowToast.getTextOfLatestToast()));
        // A number the school lacks leaves user_type at profile.
        assertEquals("profile", SPUtils.getInstance().getString("user_type"));
        bind("", "2020001");
        // The empty-name toast is read after running the main looper one second ahead, not polled
        // through Backend.await.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reAuthenticationFromSettingsChecksTheNumberAndReplacesTheBinding() throws Exception {
        bind("李明", "2020001");
        // Consumes the home screen's intent, so the getNextStartedActivity call below sees the
        // login screen and not this one.
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // the home screen again
        Activity safe = LoggedIn.open(LoggedIn.open(LoggedIn.meTab(), R.id.icon_setting), R.id.account_safe_ll);
        Activity roles = LoggedIn.open(safe, R.id.ll_re_auth);
        // The same role screen is reused for both attempts; the wrong number is refused with the
        // server's message first.
        send(roles, "李明", "2020999");
        Backend.await(() -> "学校中没有该学号的信息".equals(ShadowToast.getTextOfLatestToast()));
        send(roles, "李明", "2020002");
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof HintDialog);
        // Success on re-authentication shows a HintDialog, and confirming it leads to the login
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.hint_confirm_tv).performClick();
        assertEquals(UserLoginActivity.class.getName(), Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()).getComponent().getClassName());
        // The server record now holds the second number, so the binding was replaced and not added
        // to.
        assertTrue(Backend.post("/usercenter/user/v1/getDefault", "{}", token).contains("\"studentNumber\":\"2020002\""));
    }
}
