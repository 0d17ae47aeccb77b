/*
 * Lists the students still waiting for a grade. onInitView takes both lists from the hosting
 * EvaluateActivity when there is one, wires the adapter, the row click and pull-to-refresh, and
 * binds the ungraded list at once. refresh asks the server for the graded students of the teacher
 * stored in preferences and rebuilds the ungraded list from the full list. bindData then replaces
 * the adapter's rows and switches the loading layout to either the list or the empty view.
 */
package com.garvolix.seekliving.ui.me.fragmentTab;

import android.view.View;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.db.StudentDbEntity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.me.EvaluateActivity;
import com.garvolix.seekliving.ui.me.adapter.EvaluateAdapter;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;

/**
 * Tab of the students the teacher has not graded yet (all students of EvaluateActivity minus the
 * graded ones, matched by student number); tapping a bound student opens the marking page, pull
 * to refresh reloads the graded list.
 */
public class NoEvaluateTabFragment extends BaseFragment {
    private LoadingLayout loadingLayout;
    private PullToRefreshListView lv;
    private EvaluateAdapter eAdapter;
    private ArrayList<StudentDbEntity> allStudents = new ArrayList<>();
    private ArrayList<StudentDbEntity> noEvaluateStudents = new ArrayList<>();

    @Override
    public String getFragmentName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_evaluate_people_tab;
    }

    @Override
    public void onInitView(View view) {
        // Outside EvaluateActivity both lists stay empty, so the tab shows its empty view, and a
        // refresh has no students to filter either.
        if (getActivity() instanceof EvaluateActivity) {
            allStudents = ((EvaluateActivity) getActivity()).getAllList();
            noEvaluateStudents = ((EvaluateActivity) getActivity()).getNoEvaluateList();
        }
        loadingLayout = LoadingLayout.wrap(findViewById(R.id.content_ll));
        loadingLayout.showLoading();
        lv = (PullToRefreshListView) getLayoutView().findViewById(R.id.lv_refresh);
        eAdapter = new EvaluateAdapter(getActivity());
        // The adapter's action opens the student's user details. A student without a profile id
        // has no bound account and only gets a toast.
        eAdapter.setOnEvaluateActionListener(studentPfId -> {
            if (!StringUtil.isEmpty(studentPfId)) UserDetailsActivity.start(getActivity(), studentPfId, "ta");
            else ToastUtil.show(getActivity(), "该学生未绑定");
        });
        lv.setAdapter(eAdapter);
        lv.getRefreshableView().setOnItemClickListener((parent, v, position, id) -> {
            // The pull-to-refresh list places its header at position 0, so the adapter index is
            // one less; for example, the first student is clicked at position 1.
            StudentDbEntity student = (StudentDbEntity) eAdapter.getItem(position - 1);
            if (!StringUtil.isEmpty(student.getStudentPfId())) getForwordUrl("teachermarking", student.getStudentPfId());
            else ToastUtil.show(getActivity(), "该学生未绑定");
        });
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }
        });
        bindData();
    }

    private void refresh() {
        String teacherId = PreferenceConfig.getInstance(getActivity()).getPfprofileId();
        postHttpClient.getEvaluateStudents(teacherId, new UIListener<ArrayList<StudentDbEntity>>() {
            @Override
            public void callBack(ArrayList<StudentDbEntity> graded, boolean ok) {
                if (ok) {
                    // A new list is built instead of editing the shared one, so the activity's
                    // list keeps its contents. For example, all students A, B and C with B graded
                    // give A and C.
                    ArrayList<StudentDbEntity> rest = new ArrayList<>();
                    for (StudentDbEntity s : allStudents) {
                        boolean done = false;
                        if (graded != null) {
                            for (StudentDbEntity g : graded) {
                                // Students are matched by student number only. A student with no
                                // number never matches and stays ungraded, and a null graded list
                                // leaves every student ungraded.
                                if (s.getStudentNo() != null && s.getStudentNo().equals(g.getStudentNo())) {
                                    done = true;
                                    break;
                                }
                            }
                        }
                        if (!done) rest.add(s);
                    }
                    noEvaluateStudents = rest;
                    bindData();
                } else {
                    ToastUtil.show(getActivity(), "获取失败");
                }
                // The refresh indicator is stopped both on success and on a failed result; the
                // network-failure path below does the same.
                lv.onRefreshComplete();
            }

            @Override
            public void callFailBack(int errorNo, String msg, Throwable e) {
                lv.onRefreshComplete();
                ToastUtil.show(getActivity(), R.string.msg_no_network);
            }
        });
    }

    private void bindData() {
        // Clearing first makes a rebind replace the rows rather than append to them.
        eAdapter.clearModel();
        if (noEvaluateStudents != null) eAdapter.addModels(noEvaluateStudents);
        eAdapter.notifyDataSetChanged();
        // Emptiness is checked on the adapter after binding, so a null list and an empty list both
        // lead to the empty view.
        if (eAdapter.getCount() == 0) loadingLayout.showEmptyView(R.string.empty_evaluate_text);
        else loadingLayout.hideLoading();
    }
}
