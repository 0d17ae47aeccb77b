/*
 * Lets a teacher search the students of the classes passed in the launching intent by name or
 * student number, refiltering on every edit of the search box. initData builds the adapter over
 * the students list, reads allClassList from the "studentList" extra and installs the text watcher
 * before initView wires the row and adapter callbacks, so the adapter must exist before initView
 * runs. Tapping a row opens that student's personal space. The adapter's more callback leads
 * through an operator dialog and a six-digit password dialog to a server reset request, and a
 * success prompt follows only when the request succeeds.
 */
package com.garvolix.seekliving.moguding_3_0.ui.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.activity.PersonalSpaceActivity;
import com.garvolix.seekliving.moguding_3_0.adapter.SearchStudentListAdapter;
import com.garvolix.seekliving.moguding_3_0.mvp.mvp.XActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.InternshipStudentEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.SchoolClassEntity;
import com.garvolix.seekliving.moguding_3_0.weight.OperatorButtonDialog;
import com.garvolix.seekliving.moguding_3_0.weight.ResetPasswordDialog;
import com.garvolix.seekliving.moguding_3_0.weight.customdialog.EnsureDialog;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.widget.OperatorType;

import java.util.ArrayList;

/**
 * 搜索学生
 */
public class SearchStudentActivity extends XActivity {

    @BindView(R.id.et_student_number)
    EditText et_student_number;
    @BindView(R.id.tv_cancel_search)
    TextView tv_cancel_search;
    @BindView(R.id.iv_cancel_input)
    ImageView iv_cancel_input;
    @BindView(R.id.lv_student_info)
    ListView lv_student_info;
    @BindView(R.id.tv_noStudentTip)
    TextView tv_noStudentTip;

    private SearchStudentListAdapter studentListAdapter;
    /**
     * Search results; this is the list given to the adapter, and it is cleared and refilled on
     * each search. Row clicks index into it by position.
     */
    private ArrayList<InternshipStudentEntity> students = new ArrayList<>();
    /**
     * Classes with their students, read from the "studentList" extra; each search scans every
     * student of every class.
     */
    private ArrayList<SchoolClassEntity> allClassList;

    @Override
    public void initData(Bundle savedInstanceState) {
        studentListAdapter = new SearchStudentListAdapter(this, students);
        allClassList = (ArrayList<SchoolClassEntity>) getIntent().getSerializableExtra("studentList");

        //当前搜索文本发生变化时，处理搜索联想功能
        et_student_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit rebuilds the results from scratch, and clearing first keeps matches
                // from the previous keyword from lingering.
                int length = et_student_number.getText().length();
                students.clear();
                if (length > 0) {
                    iv_cancel_input.setVisibility(View.VISIBLE);
                    String keyword = et_student_number.getText().toString();
                    // A student matches when the keyword is a case-sensitive substring of the name
                    // or the number; for example "12" matches numbers "2012301" and "1203". A
                    // student listed under two classes is added once per class.
                    for (SchoolClassEntity classEntity :allClassList) {
                        for(InternshipStudentEntity student :classEntity.getStudents()){
                            if(student.getStuName().contains(keyword) || student.getStuNum().contains(keyword)){
                                students.add(student);
                            }
                        }
                    }
                    // The adapter is only attached here, on the first non-empty keyword, and
                    // setting it again on later edits makes the list re-read the refilled
                    // students.
                    lv_student_info.setAdapter(studentListAdapter);
                    tv_noStudentTip.setVisibility(View.GONE);
                } else {
                    // students is already empty at this point, so notifying shows an empty list
                    // with the tip view in its place.
                    studentListAdapter.notifyDataSetChanged();
                    tv_noStudentTip.setVisibility(View.VISIBLE);
                    iv_cancel_input.setVisibility(View.GONE);
                }
            }
        });

        initView();
    }

    private void initView(){
        lv_student_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is used directly as an index into students, the list the
                // adapter was built with.
                InternshipStudentEntity studentInfo = students.get(position);
                // Rows without a user id are ignored and can't be opened.
                if (studentInfo != null && !StringUtil.isEmpty(studentInfo.getUserId())) {
                    String studentUserId = studentInfo.getUserId();
                    String studentId = studentInfo.getStudentId();
                    openUserDetail(studentUserId, studentId);
                }
            }
        });

        studentListAdapter.setOnActionInternshipClassClickListener(new SearchStudentListAdapter.OnActionInternshipClassClickListener() {
            @Override
            public void onMoreClick(final String userId, final String userName) {
                showMoreDialog(userId,userName);
            }
        });
    }

    /**
     * Offers a single reset-password action. The type string "resetPassword" given to OperatorType
     * is what the switch below matches, so the two must stay identical.
     */
    private void showMoreDialog(final String userId,final String userName) {
        //重置密码
        final ArrayList<OperatorType> buttonList = new ArrayList<>();
        buttonList.add(new OperatorType(R.drawable.listview_item_rounded_selector, R.string.rest_password, R.color.app_blue_light_color, "resetPassword"));

        OperatorButtonDialog buttonDialog = new OperatorButtonDialog(this, buttonList);
        buttonDialog.setOnOperatorButtonListener(new OperatorButtonDialog.OnOperatorButtonListener() {
            @Override
            public void onButtonClick(OperatorType operatorType) {
                String type = operatorType.getType();
                switch (type) {
                    case "resetPassword":
                        resetPasswordDialog(userId,userName);
                        break;
                }
            }
        });
        buttonDialog.setShowTitle(true);
        buttonDialog.showDialog();
    }

    private void resetPasswordDialog(final String userId ,String userName){
        ResetPasswordDialog resetPasswordDialog = new ResetPasswordDialog(this);
        // setCount(6) and the hint text both ask for six digits, so change them together; the
        // entered password goes to fetchResetPassword.
        resetPasswordDialog.setCount(6);
        resetPasswordDialog.setHintContent("请输入「"+userName+"」的新的6位数密码");
        resetPasswordDialog.setOnResetPasswordListener(new ResetPasswordDialog.OnResetPasswordListener() {
            @Override
            public void onResetPassword(String password) {
                fetchResetPassword(userId, password);
            }
        });
        resetPasswordDialog.show();
    }

    /**
     * Sends the new password for userId. Both callbacks first dismiss mypDialog, an inherited
     * field, if it is showing; only a successful callBack shows the success prompt, and a failure
     * shows nothing further here.
     */
    private void fetchResetPassword(String userId, String password) {
        GongXueYunApi.getInstance().resetPassword(userId, password, new UIListener<String>() {
            @Override
            public void callBack(String response, boolean success) {
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }

                if (success) {
                    resetPasswordSuccessDialog();
                }
            }

            @Override
            public void callFailBack(int type, String msg, Throwable t) {
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    //密码重置成功的弹框提示
    private void resetPasswordSuccessDialog() {
        // The prompt is not cancelable, so it closes only through its confirm button.
        final EnsureDialog dialog = new EnsureDialog(context).builder();
        dialog.setTitle("密码重置成功");
        dialog.setCancelable(false);
        dialog.setCenterButton(getString(R.string.confirm_text), getResources().getColor(R.color.app_blue_light_text_color), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Only userId was checked before this call, so studentId may be empty or null when it reaches
     * the personal space screen.
     */
    private void openUserDetail(String userId, String studentId) {
        Intent intent = new Intent(this, PersonalSpaceActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("studentId", studentId);
        startActivity(intent);
    }

    @OnClick({R.id.tv_cancel_search, R.id.iv_cancel_input})
    public void onClickEvent(View view) {
        // Cancel closes the screen. Clearing the input sets empty text, which runs
        // afterTextChanged to empty the results, show the tip and hide the clear icon.
        switch (view.getId()) {
            case R.id.tv_cancel_search:
                finish();
                break;
            case R.id.iv_cancel_input:
                et_student_number.setText("");
                studentListAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must contain all five ids bound to the fields above, or binding fails.
        return R.layout.activity_search_student;
    }

    @Override
    public Object newP() {
        // No presenter is created; the search, dialogs and requests all run in this activity.
        return null;
    }
}
