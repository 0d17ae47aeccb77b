/*
 * Tests the scanner opened from the home screen's button and from a picked picture, and what each
 * decoded text opens. scanPicture launches the scanner, taps the pick button and checks that an
 * ACTION_PICK request was made. It then writes either a QR code of the text or a blank 300 by 300
 * bitmap to code.png and returns that file as the picker's result. Profile codes open a user's
 * space, login codes open the confirmation screen, and a picture with no code leaves the scanner
 * open with a toast.
 */
package com.garvolix.seekliving.qrcode;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;

import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.activity.PersonalSpaceActivity;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.qrcode.zxing.QRCodeEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scanning a QR code: the home screen's scan button, a picture of a code handed to the picker, what the code opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeScanActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Opens the scanner, picks a picture with the given QR text (null: a blank picture) and returns the activity. */
    private Activity scanPicture(String text) throws Exception {
        Activity scan = AppStart.launch(new Intent(app, QrCodeScanActivity.class));
        scan.findViewById(R.id.other_tx).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Also drains the app-level copy of the pick start, so later getNextStartedActivity calls
        // see what the code opens rather than the picker.
        assertEquals(Intent.ACTION_PICK, shadowOf(app).getNextStartedActivity().getAction());
        // null gives a fresh ARGB bitmap with nothing drawn, so there is no code to decode.
        Bitmap picture = text == null ? Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
                : QRCodeEncoder.syncEncodeQRCode(text, 300, Color.BLACK);
        File file = tmp.newFile("code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return scan;
    }

    @Test
    public void theHomeScanButtonReadsAProfileCodeFromAPictureAndOpensThatUsersSpace() throws Exception {
        LoggedIn.as("13800000070", "abc12345", "");
        Activity home = AppStart.launch(new Intent(app, HomeActivity.class));
        home.findViewById(R.id.right_operator_fl1).performClick();
        // The home button only starts the scanner intent. scanPicture then launches a scanner of
        // its own to feed the picture.
        Intent scanIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(QrCodeScanActivity.class.getName(), scanIntent.getComponent().getClassName());

        Activity scan = scanPicture(HttpConstantApi.WEBSITEURL + "/profile/1234");
        Intent space = Backend.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(PersonalSpaceActivity.class.getName(), space.getComponent().getClassName());
        // The id after /profile/, 1234, is passed as the userId extra.
        assertEquals("1234", space.getStringExtra("userId"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aLoginCodeOpensTheLoginConfirmationWithTheScannedText() throws Exception {
        String code = HttpConstantApi.WEBSITEURL + "/login/abc-123";
        scanPicture(code);
        Intent confirm = Backend.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(QrCodeLoginConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        // The whole scanned text, not just the part after /login/, is passed on as qrcodeResult.
        assertEquals(code, confirm.getStringExtra("qrcodeResult"));
    }

    @Test
    public void aPictureWithoutACodeIsReportedAndTheScannerStaysOpen() throws Exception {
        Activity scan = scanPicture(null);
        Backend.await(() -> "未识别到二维码".equals(ShadowToast.getTextOfLatestToast()));
        // The scanner is not finishing, so the user can pick another picture.
        assertTrue(!scan.isFinishing());
    }
}
