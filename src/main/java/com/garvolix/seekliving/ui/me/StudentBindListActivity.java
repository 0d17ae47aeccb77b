/*
 * Loads the students linked to the logged-in teacher from a practice service and lists them,
 * switchable between all, unbound and bound students. The request is sent at the end of initView,
 * after the adapter and views exist. Its callback fills studentList, splits it into
 * studentUnBindList and studentBindList by whether a student has a studentPfId, and writes the
 * counts into the three radio labels. The radio group then only changes which of these lists the
 * shared adapter shows. Tapping a bound student opens their details, and the title button opens a
 * search screen.
 */
package com.garvolix.seekliving.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.db.StudentDbEntity;
import com.garvolix.seekliving.network.PostJson2HttpClient;
import com.garvolix.seekliving.network.RequestParameters;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.me.adapter.StudentListAdapter;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 绑定学生列表界面
 */
public class StudentBindListActivity extends TitleBarActivity {

    private ListView student_lv;
    private StudentListAdapter studentAdapter;
    /**
     * Full result of the request; the callback replaces it with the list Gson builds, so code must
     * read the field rather than keep an old reference.
     */
    private ArrayList<StudentDbEntity> studentList;
    /**
     * Students whose studentPfId is empty.
     */
    private ArrayList<StudentDbEntity> studentUnBindList;
    /**
     * Students with a studentPfId; only these can open a detail screen.
     */
    private ArrayList<StudentDbEntity> studentBindList;

    private RadioGroup student_opeator_rg;
    private RadioButton student_all_rb;
    private RadioButton student_unbind_rb;
    private RadioButton student_bind_rb;
    private ImageView button_top;
    private LoadingLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_bind_list);
        // Created before the request is sent so the radio listener and the callback always work on
        // non-null lists.
        studentList = new ArrayList<>();
        studentUnBindList = new ArrayList<>();
        studentBindList = new ArrayList<>();

        initLoadingLayout();
        initTitle();
        initView();
    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.student_content_ll));
            loadingLayout.showLoading();
        }
    }

    /**
     * 初始化标题栏内容
     */
    private void initTitle() {
        showBackImage(true);
        setOtherText(R.string.search_text);
        setTitleName(R.string.student_list_text);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled to keep a second tap from opening the search screen twice; onResume
                // re-enables it when this screen shows again.
                setOtherClickable(false);
                Intent intent = new Intent(StudentBindListActivity.this, StudentListSearchActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        setOtherClickable(true);
    }

    private void initView() {
        student_opeator_rg = (RadioGroup) findViewById(R.id.student_opeator_rg);
        student_opeator_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab clears the adapter and refills it from one of the three lists built by
                // the request callback.
                switch (checkedId) {
                    case R.id.student_all_rb:
                        studentAdapter.clearModel();
                        studentAdapter.addModels(studentList);
                        studentAdapter.notifyDataSetChanged();
                        break;
                    case R.id.student_unbind_rb:
                        studentAdapter.clearModel();
                        studentAdapter.addModels(studentUnBindList);
                        studentAdapter.notifyDataSetChanged();
                        break;
                    case R.id.student_bind_rb:
                        studentAdapter.clearModel();
                        studentAdapter.addModels(studentBindList);
                        studentAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        student_all_rb = (RadioButton) findViewById(R.id.student_all_rb);
        // Labels start with an empty count; the callback later fills in the sizes in parentheses.
        student_all_rb.setText(getString(R.string.all_student, ""));
        student_unbind_rb = (RadioButton) findViewById(R.id.student_unbind_rb);
        student_unbind_rb.setText(getString(R.string.unbind_student, ""));
        student_bind_rb = (RadioButton) findViewById(R.id.student_bind_rb);
        student_bind_rb.setText(getString(R.string.bind_student, ""));
        button_top = (ImageView) findViewById(R.id.button_top);
        student_lv = (ListView) findViewById(R.id.student_lv);
        // PauseOnScrollListener pauses image loading while scrolling and flinging, and forwards
        // scroll events to the inner listener.
        student_lv.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The back-to-top button shows once the first visible row plus the visible count
                // passes 10: first row 4 with 7 visible gives 11, so it appears; a sum of 10 or
                // less hides it. The visibility checks skip setting a state already in place.
                if (firstVisibleItem + visibleItemCount > 10) {
                    if (button_top.getVisibility() != View.VISIBLE)
                        button_top.setVisibility(View.VISIBLE);
                } else {
                    if (button_top.getVisibility() != View.GONE)
                        button_top.setVisibility(View.GONE);
                }
            }
        }));
        student_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    StudentDbEntity itemEntity = (StudentDbEntity) studentAdapter.getItem(position);
                    String stuPfId = itemEntity.getStudentPfId();
                    // Unbound students have no profile id, so a toast is shown instead of opening
                    // details.
                    if (StringUtil.isEmpty(stuPfId)) {
                        ToastUtil.show(StudentBindListActivity.this, R.string.student_no_bind_text);
                        return;
                    }
                    openUserInfoDetail(stuPfId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        studentAdapter = new StudentListAdapter(this);
        student_lv.setAdapter(studentAdapter);
        button_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the first row.
                student_lv.setSelection(0);
                studentAdapter.notifyDataSetChanged();
            }
        });
        requestHttpGetStudentListByTeacherPfId();
    }

    private void requestHttpGetStudentListByTeacherPfId() {
        RequestParameters params = new RequestParameters();
        // Sends the teacher's own profile id from preferences and an empty keyword.
        params.put("teacherPfId", PreferenceConfig.getInstance(this).getPfprofileId());
        params.put("keyWord", "");
        PostJson2HttpClient.getInstance().PracticeServices("getStudentListByTeacherPfId", params, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                try {
                    // Old rows are cleared before parsing, whether or not the call succeeded.
                    studentList.clear();
                    studentAdapter.clearModel();
                    if (isSuccess) {
                        Type typ = new TypeToken<ArrayList<StudentDbEntity>>() {
                        }.getType();
                        // Gson may return null, for example for an empty body; it is replaced by
                        // an empty list so the loop and counts below still run.
                        studentList = new Gson().fromJson(result, typ);
                        if (studentList == null) studentList = new ArrayList<>();
                        studentAdapter.addModels(studentList);
                    } else {
                        ToastUtil.show(StudentBindListActivity.this, R.string.network_interface_error);
                    }
                    studentAdapter.notifyDataSetChanged();
                    // No rows, which includes a failed call, shows the empty view.
                    if (studentAdapter.getCount() == 0) {
                        loadingLayout.showEmptyView();
                    } else {
                        loadingLayout.hideLoading();
                    }
                    // Splits by studentPfId: an empty id goes to the unbound list, any other to
                    // the bound list; 10 students with 3 empty ids give counts 10, 3 and 7.
                    for (int i = 0; i < studentList.size(); i++) {
                        StudentDbEntity studentDbEntity = studentList.get(i);
                        String stuPfId = studentDbEntity.getStudentPfId();
                        if (StringUtil.isEmpty(stuPfId)) {
                            studentUnBindList.add(studentDbEntity);
                        } else {
                            studentBindList.add(studentDbEntity);
                        }
                    }
                    // The string resources take the count text as their argument, such as "(10)".
                    student_all_rb.setText(getString(R.string.all_student, "(" + studentList.size() + ")"));
                    student_unbind_rb.setText(getString(R.string.unbind_student, "(" + studentUnBindList.size() + ")"));
                    student_bind_rb.setText(getString(R.string.bind_student, "(" + studentBindList.size() + ")"));

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable t) {
                // On a failed request no toast is shown; the overlay only reflects whether any
                // rows are already shown.
                if (studentAdapter.getCount() == 0) {
                    loadingLayout.showEmptyView();
                } else {
                    loadingLayout.hideLoading();
                }
            }
        });
    }

    /**
     * Opens the user detail screen with the id under "pfid" and "ta" under "type"; an empty id
     * does nothing.
     */
    private void openUserInfoDetail(String stuPfId) {
        if (!StringUtil.isEmpty(stuPfId)) {
            Intent intent = new Intent(this, UserDetailsActivity.class);
            intent.putExtra("pfid", stuPfId);
            intent.putExtra("type", "ta");
            startActivity(intent);
        }
    }

}
