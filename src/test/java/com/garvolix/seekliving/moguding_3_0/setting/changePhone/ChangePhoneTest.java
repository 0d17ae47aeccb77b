/*
 * Exercises the change-phone flow behind account safety: enter a new number, answer the image
 * captcha, request an SMS code, then submit. The SMS codes are read directly from the test
 * backend. Success is judged by which phone the backend accepts at login afterwards. Other tests
 * cover the submit button's lock during a request, the refusal of the current or a malformed
 * number, and a number that another account already holds.
 */
package com.garvolix.seekliving.moguding_3_0.setting.changePhone;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Captcha;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.widget.HintDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Changing the account's phone from Me > settings > account safety. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        // Every test starts logged in with the same phone and password, which the closing login
        // checks rely on.
        LoggedIn.as("13800000051", "abc12345", "");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Goes through settings, account safety, the change-phone row and then its button, arriving at
     * the screen where the new number is entered.
     */
    private Activity confirmScreen() {
        Activity safe = LoggedIn.open(LoggedIn.open(LoggedIn.meTab(), R.id.icon_setting), R.id.account_safe_ll);
        return LoggedIn.open(LoggedIn.open(safe, R.id.change_phone_ll), R.id.change_phone_btn);
    }

    @Test
    public void theNewPhoneWithItsSmsCodeBecomesTheLoginPhone() throws Exception {
        Activity confirm = confirmScreen();
        ((EditText) confirm.findViewById(R.id.new_phone_et)).setText("13900000051");
        ((EditText) confirm.findViewById(R.id.et_icon_code)).setText(Captcha.shownOn(confirm));
        // Requesting the SMS code needs the image captcha answer to be filled in first;
        // Captcha.shownOn reads that answer from this screen.
        LoggedIn.click(confirm.findViewById(R.id.verify_opeator_tv));
        // The backend records the code it sends for each number; it is polled because the request
        // is asynchronous.
        String code = Backend.await(() -> BackendServer.smsCode("13900000051"));
        ((EditText) confirm.findViewById(R.id.verify_code_et)).setText(code);
        LoggedIn.click(confirm.findViewById(R.id.update_btn));
        // A successful change opens the completion screen.
        assertEquals(ChangePhoneCompleteActivity.class.getName(),
                Backend.await(() -> shadowOf(app).getNextStartedActivity()).getComponent().getClassName());
        // The new number now logs in with the unchanged password.
        assertTrue(Backend.post("/session/user/v1/login", "{\"phone\":\"13900000051\",\"password\":\"abc12345\"}", null).contains("\"code\":200"));
    }

    @Test
    public void aChangeThatFailsOnTheNetworkCanBeTappedAgain() throws Exception {
        Activity confirm = confirmScreen();
        ((EditText) confirm.findViewById(R.id.new_phone_et)).setText("13900000053");
        ((EditText) confirm.findViewById(R.id.et_icon_code)).setText(Captcha.shownOn(confirm));
        LoggedIn.click(confirm.findViewById(R.id.verify_opeator_tv));
        String code = Backend.await(() -> BackendServer.smsCode("13900000053"));
        Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing()); // the code request has answered
        ((EditText) confirm.findViewById(R.id.verify_code_et)).setText(code);
        View update = confirm.findViewById(R.id.update_btn);
        // The submit runs with the backend unreachable, so the request fails; the block returns
        // once the latest dialog has closed.
        Backend.offline(() -> {
            LoggedIn.click(update);
            assertFalse(update.isClickable()); // locked while the request runs
            return Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        });
        // After the failed request the button must accept taps again, or the retry below could not
        // run.
        assertTrue("the update button stays locked after the failed request", update.isClickable());
        // The retry runs online with the same code and must reach the completion screen.
        LoggedIn.click(update);
        assertEquals(ChangePhoneCompleteActivity.class.getName(),
                Backend.await(() -> shadowOf(app).getNextStartedActivity()).getComponent().getClassName());
    }

    @Test
    public void theSamePhoneOrAMalformedOneIsRefused() {
        Activity confirm = confirmScreen();
        ((EditText) confirm.findViewById(R.id.new_phone_et)).setText("13800000051");
        ((EditText) confirm.findViewById(R.id.verify_code_et)).setText("123456");
        // The account's current number is refused before any request; a code is filled in so that
        // only the number is at fault.
        LoggedIn.click(confirm.findViewById(R.id.update_btn));
        assertEquals(app.getString(R.string.change_phone_new_error), ShadowToast.getTextOfLatestToast());
        ((EditText) confirm.findViewById(R.id.new_phone_et)).setText("1390000");
        // A seven-digit number fails the format check instead.
        LoggedIn.click(confirm.findViewById(R.id.update_btn));
        assertEquals(app.getString(R.string.modile_format_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNumberAnotherAccountHoldsIsRefusedEvenAfterConfirmingAndATapRenewsTheCaptcha() throws Exception {
        // Another account takes the target number first, and registering also issues an SMS code
        // for it.
        Backend.register("13900000052", "abc12345", "");
        Activity confirm = confirmScreen();
        // strUuid is the screen's field for the current captcha image; tapping the image must
        // replace it.
        String image = ReflectionHelpers.getField(confirm, "strUuid");
        LoggedIn.click(confirm.findViewById(R.id.iv_register_icon_verify));
        assertNotEquals(image, ReflectionHelpers.getField(confirm, "strUuid"));
        ((EditText) confirm.findViewById(R.id.new_phone_et)).setText("13900000052");
        ((EditText) confirm.findViewById(R.id.et_icon_code)).setText(Captcha.shownOn(confirm));
        String registered = BackendServer.smsCode("13900000052"); // the code its registration used: not the one this tap sends
        LoggedIn.click(confirm.findViewById(R.id.verify_opeator_tv));
        // Waits for a code that differs from the registration one, so the code typed is the one
        // this request sent.
        String code = Backend.await(() -> registered.equals(BackendServer.smsCode("13900000052")) ? null : BackendServer.smsCode("13900000052"));
        ((EditText) confirm.findViewById(R.id.verify_code_et)).setText(code);
        LoggedIn.click(confirm.findViewById(R.id.update_btn));
        // The server's refusal first appears as a HintDialog, which is awaited by its type.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof HintDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.hint_confirm_tv).performClick(); // "该手机号已注册": go on anyway
        // Confirming the dialog leads to the same refusal shown as a toast.
        assertEquals("该手机号已注册", Backend.await(() -> ShadowToast.getTextOfLatestToast()));
        // The account keeps its original phone, which still logs in.
        assertTrue(Backend.post("/session/user/v1/login", "{\"phone\":\"13800000051\",\"password\":\"abc12345\"}", null).contains("\"code\":200"));
    }
}
