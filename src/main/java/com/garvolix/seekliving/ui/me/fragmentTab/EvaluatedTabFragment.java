/*
 * Shows the students held in the host activity's evaluated list in a pull-to-refresh list, with
 * students that have a bound profile id sorted first. At init it reads the lists from
 * EvaluateActivity, so it must be hosted by that activity, and it binds them at once without a
 * network call. A pull refresh asks the server for the current teacher profile id's students,
 * replaces the list and rebinds through the same sort. Tapping a row with a bound id calls
 * getForwordUrl with "teachermarking", tapping a head opens that student's profile, and unbound
 * students get a toast instead.
 */
package com.garvolix.seekliving.ui.me.fragmentTab;

import android.view.View;
import android.widget.AdapterView;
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
import java.util.Collections;
import java.util.Comparator;

public class EvaluatedTabFragment extends BaseFragment {

	private LoadingLayout loadingLayout;
	private PullToRefreshListView lv;
	private EvaluateAdapter eAdapter;

	/**
	 * The list the adapter shows. It starts empty, is replaced by the host's list at init and by
	 * each successful refresh, and bindData sorts it in place.
	 */
	private ArrayList<StudentDbEntity> evaluatedStudents = new ArrayList<StudentDbEntity>();
	private ArrayList<StudentDbEntity> allStudents = new ArrayList<StudentDbEntity>();

	@Override
	public String getFragmentName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public void onInitView(View view) {
		initBundleData();
		initLoadingLayout();
		initContentView();

		initData();
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_evaluate_people_tab;
	}

	private void initBundleData() {
		// Reads the lists only while attached. If there is no activity, both fields keep their
		// empty initial lists and the empty view appears.
		if (getActivity() != null) {
			allStudents = ((EvaluateActivity) getActivity()).getAllList();
			evaluatedStudents = ((EvaluateActivity) getActivity()).getEvaluatedList();
		}
	}

	private void initLoadingLayout() {
		if (loadingLayout == null) {
			View contextchild = findViewById(R.id.content_ll);
			loadingLayout = LoadingLayout.wrap(contextchild);
			// 默认显示加载中
			loadingLayout.showLoading();
		}
	}

	/**
	 * The adapter is filled right away from the list taken from the host; the server is only asked
	 * when the user pulls to refresh.
	 */
	private void initData() {
		eAdapter = new EvaluateAdapter(getActivity());
		eAdapter.setOnEvaluateActionListener(new EvaluateAdapter.OnEvaluateActionListener() {
			@Override
			public void onHeadClick(String studentPfId) {
				if (!StringUtil.isEmpty(studentPfId)) {
					UserDetailsActivity.start(getActivity(), studentPfId, "ta");
				}else {
					ToastUtil.show(getActivity(),"该学生未绑定");
				}
			}
		});
		lv.setAdapter(eAdapter);

		bindData();
	}

	private void requestHttpGetEvaluateStudents() {
		String teacherId = PreferenceConfig.getInstance(getActivity()).getPfprofileId();
		postHttpClient.getEvaluateStudents(teacherId, new UIListener<ArrayList<StudentDbEntity>>() {
			@Override
			public void callBack(ArrayList<StudentDbEntity> result, boolean requestSatuts) {
				if (requestSatuts) {
					// A successful result replaces the list, which is then sorted and bound; a
					// false status keeps the old rows and only shows a toast.
					evaluatedStudents = result;

					bindData();
				}else {
					ToastUtil.show(getActivity(),"获取失败");
				}
				// Called on both status branches, so the spinner always stops after a normal
				// callback.
				lv.onRefreshComplete();
			}

			@Override
			public void callFailBack(int errorNo, String msg, Throwable e) {
				lv.onRefreshComplete();
				ToastUtil.show(getActivity(),R.string.msg_no_network);
			}
		});
	}

	private void bindData() {
		eAdapter.clearModel();

		sortStudents();

		eAdapter.addModels(evaluatedStudents);
		eAdapter.notifyDataSetChanged();

		// An empty result shows the empty-evaluate message instead of the list; any rows hide the
		// loading view.
		if (eAdapter.getCount() == 0) {
			loadingLayout.showEmptyView(R.string.empty_evaluate_text);
		} else {
			loadingLayout.hideLoading();
		}
	}

	private void sortStudents() {
		// A null or empty list is left as is and not sorted.
		if (evaluatedStudents == null || evaluatedStudents.size() <= 0) {
			return;
		}
		// 已绑定的学生排在前面
		Collections.sort(evaluatedStudents, new Comparator<StudentDbEntity>() {
			@Override
			public int compare(StudentDbEntity lhs, StudentDbEntity rhs) {
				// A bound student ranks 1 and an unbound one 0. For example, lhs bound and rhs
				// unbound gives 0 - 1 = -1, which puts lhs first. Collections.sort is stable, so
				// students keep their relative order within each group.
				int lhsLevel = !StringUtil.isEmpty(lhs.getStudentPfId())? 1 : 0;
				int rhsLevel = !StringUtil.isEmpty(rhs.getStudentPfId())? 1 : 0;
				return rhsLevel - lhsLevel;
			}
		});
	}

	private void initContentView() {
		lv = (PullToRefreshListView) getLayoutView().findViewById(R.id.lv_refresh);

		// The listener is set on the inner ListView, whose positions are one ahead of adapter
		// indices, so position 1 is adapter item 0.
		lv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				StudentDbEntity student = (StudentDbEntity) eAdapter.getItem(position - 1);
				String studentId = student.getStudentPfId();
				if (!StringUtil.isEmpty(studentId)) {
					getForwordUrl("teachermarking", studentId);
				}else {
					ToastUtil.show(getActivity(),"该学生未绑定");
				}
			}
		});

		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				requestHttpGetEvaluateStudents();
			}
		});
	}
}
