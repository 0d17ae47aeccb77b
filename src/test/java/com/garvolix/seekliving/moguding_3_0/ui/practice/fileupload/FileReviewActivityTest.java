/*
 * Exercises a teacher's review of files students upload: the list of file types, a student's
 * pending upload, approval, rejection with a reason, and the statistics of who sent the file.
 * setUp registers two students. The first creates the file type and submits it with an empty image
 * list, the second sends nothing, and a teacher then logs in so the app acts as the teacher. Tests
 * walk type list, uploads, then detail through `tapRow`, and read the result back from the
 * student's side through the `student` token.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.fileupload;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Cards;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.PracticeSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Teacher review of uploaded files (card practicefile): file types, a student's upload, approve, reject, statistics. */
@RunWith(RobolectricTestRunner.class)
public class FileReviewActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Token of the student who submitted the file, used to read the file back as the student sees
     * it.
     */
    private String student;

    /** A student of the school (another party) signed up under this name; returns the token. */
    private static String student(String phone, String name) throws Exception {
        // Registered as a student with a nickname, the name the teacher's screens show.
        Backend.register(phone, "abc12345", ",\"userType\":\"student\",\"nikeName\":\"" + name + "\"");
        return JSON.parseObject(Backend.post("/session/user/v1/login", "{\"phone\":\"" + phone + "\",\"password\":\"abc12345\"}", null))
                .getJSONObject("data").getString("token");
    }

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        // the school's file type; 王小明 sends it, 李小红 does not
        student = student("13800000010", "王小明");
        student("13800000011", "李小红");
        // The new type's id comes back in `data`.
        String type = JSON.parseObject(Backend.post("/practice/file/v1/type/save", "{\"typeName\":\"实习协议\"}", student)).getString("data");
        // Submits the type with no images, which gives the teacher one pending upload.
        Backend.post("/practice/file/v1/type/allSave", "{\"typeId\":\"" + type + "\",\"typeName\":\"实习协议\",\"imageList\":[]}", student);
        // Logged in last, so the app's session is the teacher's.
        PracticeSession.login("13800000007", "teacher");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private Activity tapRow(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.mFileReviewRv);
        // The RecyclerView is measured and laid out by hand. Without that it has no view holders,
        // and `findViewHolderForAdapterPosition` returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The tap only records the started screen, so it is launched here.
        return AppStart.launch(shadowOf(app).getNextStartedActivity());
    }

    /** The file types, then the type's uploads awaiting review. */
    private Activity openUploads(String pending) throws Exception {
        Activity types = AppStart.launch(Cards.open("practicefile"));
        // Waits for the type name and the pending-state text shown on the type list.
        PracticeSession.awaitScreen(types, "实习协议", pending);
        return tapRow(types, 0);
    }

    /** The student's file as the student's list shows it. */
    private JSONObject studentsFile() throws Exception {
        // The first entry of the student's list; the student holds only the one file.
        return PracticeSession.list("/practice/file/v1/type/listByType", "{}", student).getJSONObject(0);
    }

    @Test
    public void anApprovedUploadLeavesThePendingListsAndPassesForTheStudent() throws Exception {
        Activity uploads = openUploads("您有待审核申请");
        PracticeSession.awaitScreen(uploads, "王小明", "未审核");
        Activity detail = tapRow(uploads, 0);
        detail.findViewById(R.id.mPassTv).performClick();
        Backend.await(detail::isFinishing);
        // After a pass, the student's file has applyState "1".
        assertEquals("1", studentsFile().getString("applyState"));
        // Reopening the card now shows "暂无待审核申请".
        openUploads("暂无待审核申请");
    }

    @Test
    public void aRejectionNeedsAReasonAndReachesTheStudent() throws Exception {
        Activity detail = tapRow(openUploads("您有待审核申请"), 0);
        detail.findViewById(R.id.mTurnDownTv).performClick();
        Activity reject = AppStart.launch(shadowOf(app).getNextStartedActivity());
        reject.findViewById(R.id.mConfirmRejectTv).performClick();
        // Confirming with no reason is refused with this toast, and the screen stays open.
        assertEquals("请输入驳回原因", ShadowToast.getTextOfLatestToast());
        ((EditText) reject.findViewById(R.id.mRejectionReasonEt)).setText("缺少学校盖章");
        reject.findViewById(R.id.mConfirmRejectTv).performClick();
        Backend.await(reject::isFinishing);
        JSONObject file = studentsFile();
        // A rejection sets applyState "2" and stores the reason typed.
        assertEquals("2", file.getString("applyState"));
        assertEquals("缺少学校盖章", file.getString("reason"));
    }

    @Test
    public void theStatisticsTellWhoSentTheFileFromWhoDidNot() throws Exception {
        Activity uploads = openUploads("您有待审核申请");
        uploads.findViewById(R.id.titlebar_other_tx).performClick();
        Activity stats = AppStart.launch(shadowOf(app).getNextStartedActivity());
        // The statistics first list who has not sent the file, so only the second student appears.
        String screen = PracticeSession.awaitScreen(stats, "李小红");
        assertFalse(screen, screen.contains("王小明"));
        stats.findViewById(R.id.mReviewStateTv).performClick();
        // Choosing "已提交" in the review-state dialog switches to those who sent it.
        AppStart.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "已提交").performClick();
        screen = PracticeSession.awaitScreen(stats, "王小明");
        assertFalse(screen, screen.contains("李小红"));
    }

}
