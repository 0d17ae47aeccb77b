/*
 * Lists students passed in through the fragment arguments and opens a detail screen for the one
 * tapped. onInitView wraps the content in a loading layout and sets up the list's click handler.
 * It then fills an adapter from the serialized studentData list along with the bindState flag, and
 * switches to the empty view when there are no rows. A tap opens StudentDetailActivity only when
 * that student has a non-empty profile id.
 */
package com.garvolix.seekliving.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.StudentDbEntity;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.me.adapter.MyInternshipStudentAdapter1;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;

public class MyInternshipStudentFragment extends BaseFragment {


    private ListView lv_list;
    private MyInternshipStudentAdapter1 internshipStudentAdapter;
    /**
     * Read from the arguments with a default of 0 and handed to the adapter.
     */
    private int bindState;
    private LoadingLayout loadingLayout;

    @Override
    public String getFragmentName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onInitView(View view) {
        initLoadingLayout();
        initView();
        // initView runs before initData so that lv_list exists when the adapter is set on it, and
        // initLoadingLayout runs first so that initData can switch the loading view.
        initData();
    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.internship_student_ll));
            loadingLayout.showLoading();
        }

    }

    private void initView() {
        lv_list = (ListView) getLayoutView().findViewById(R.id.lv_list);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StudentDbEntity studentEntity=internshipStudentAdapter.getItem(position);
                String pfid=studentEntity.getStudentPfId();
                String studentName=studentEntity.getStudentName();
                String studentClass=studentEntity.getClassName();
                // Rows with no profile id do nothing when tapped.
                if(!StringUtil.isEmpty(pfid)){
                    openStudentDetail(pfid,studentName,studentClass);
                }
            }
        });
    }

    private void initData() {
        // Any exception here, such as missing arguments, is printed and the loading view is left
        // as it was.
        try {
            Bundle bundle = getArguments();
            bindState = bundle.getInt("bindState", 0);
            ArrayList studentlist = (ArrayList) bundle.getSerializable("studentData");
            internshipStudentAdapter = new MyInternshipStudentAdapter1(getActivity(), bindState);
            internshipStudentAdapter.addModels(studentlist);
            lv_list.setAdapter(internshipStudentAdapter);
            // An empty list shows the empty view; otherwise the spinner is hidden.
            if(internshipStudentAdapter.getCount()==0){
                loadingLayout.showEmptyView();
            }else{
                loadingLayout.hideLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the profile id, student name and class name as extras to StudentDetailActivity.
     */
    private void openStudentDetail(String pfid, String studentName, String studentClass) {
        Intent intent = new Intent(getActivity(), StudentDetailActivity.class);
        Bundle bundle=new Bundle();
        intent.putExtra("pfid", pfid);
        intent.putExtra("studentName", studentName);
        intent.putExtra("studentClass", studentClass);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_my_internship_student;
    }

}
