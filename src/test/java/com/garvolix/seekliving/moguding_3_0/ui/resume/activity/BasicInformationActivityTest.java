package com.garvolix.seekliving.moguding_3_0.ui.resume.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.weight.CommonItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The resume wizard's second step, basic data, reached from "my resume" on the Me tab once the expectation is saved. */
@RunWith(RobolectricTestRunner.class)
public class BasicInformationActivityTest {
    private String token;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        token = LoggedIn.as("13800000041", "abc12345", "");
        Backend.post("/job/userinfo/v1/save", "{\"userName\":\"李明\",\"gender\":\"1\",\"birthday\":\"2001-03-05\","
                + "\"phone\":\"13800000041\",\"email\":\"li@example.com\",\"city\":\"杭州\"}", token);
        SPUtils.getInstance().put("resume_complete", 1);
        SPUtils.getInstance().put("resume_job_expectation_id", "1");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Opens the basic-data step with the saved data shown, and types a new phone into its row. */
    private Activity enterPhone(String phone) throws Exception {
        Activity wizard = LoggedIn.open(LoggedIn.meTab(), R.id.my_resume_rl);
        assertEquals("基本资料", ((TextView) wizard.findViewById(R.id.mTitleBar)).getText().toString());
        CommonItemView name = wizard.findViewById(R.id.mBasicNameCiv);
        Backend.await(() -> "李明".equals(name.getValue()));
        wizard.findViewById(R.id.mBasicPhoneCiv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        ((EditText) find(root, EditText.class, null)).setText(phone);
        find(root, TextView.class, "确定").performClick();
        LoggedIn.click(wizard.findViewById(R.id.mNextStepTv));
        return wizard;
    }

    private static View find(View v, Class<?> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theChangedBasicDataIsSavedAndTheWizardGoesOnToEducation() throws Exception {
        Activity wizard = enterPhone("13900000041");
        assertEquals("提交成功", Backend.await(() -> ShadowToast.getTextOfLatestToast()));
        assertEquals("教育背景", ((TextView) wizard.findViewById(R.id.mTitleBar)).getText().toString());
        assertEquals(2, SPUtils.getInstance().getInt("resume_complete"));
        assertTrue(Backend.post("/job/userinfo/v1/getByUserId", "{}", token).contains("\"phone\":\"13900000041\""));
    }

    @Test
    public void aMalformedPhoneKeepsTheWizardOnBasicData() throws Exception {
        Activity wizard = enterPhone("1390000");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("基本资料", ((TextView) wizard.findViewById(R.id.mTitleBar)).getText().toString());
        assertTrue(Backend.post("/job/userinfo/v1/getByUserId", "{}", token).contains("\"phone\":\"13800000041\""));
    }
}
