/*
 * Shows the students of one class on two pager pages: those with a non-empty pfid and those
 * without, with a tab strip above the ViewPager. onCreate reads the class from the "classData"
 * extra, sets up the title bar and a loading overlay, and wires the tabs. It then splits the
 * student list, puts each list's size on its tab and gives one fragment per list to the pager. The
 * order in onCreate matters: classEntity must be read before the title and data steps use it, and
 * the views and loading layout must exist before initData writes to them.
 */
package com.garvolix.seekliving.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.StudentDbEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.SchoolClassEntity;
import com.garvolix.seekliving.tab.framentTab.adapter.MessageTabAdapter;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class MyInternshipStudentActivity  extends TitleBarActivity {
 	/**
 	 * Class passed in by the caller. It stays null when the intent has no "classData" extra; then
 	 * the title falls back to a fixed string and both lists stay empty.
 	 */
 	private SchoolClassEntity classEntity;
 	
	private LoadingLayout loadingLayout;
	private RelativeLayout unbind_tab_rl;
	private TextView unbind_tv;
	private RelativeLayout bind_tab_rl;
	private TextView bind_tv;
	private ViewPager student_viewpager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_internship_student);
		getBundleData();
		initTitleView();
		initLoadingLayout();
		initView();
		initData();
		
	}
	
	private void getBundleData() {
    	Intent intent = getIntent();
    	if (intent.hasExtra("classData")) {
    		classEntity = (SchoolClassEntity) intent.getSerializableExtra("classData");
    	}
    }
	
	private void initTitleView() {
		showBackImage(true);
		setBackgroundRes(R.color.app_white_color);
		setBackImg(R.drawable.icon_back_black);
		setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (classEntity != null) {
			setTitleName(classEntity.getClassName());
		} else {
			setTitleName(R.string.my_internship);
		}
		setTitleSizeColor(R.color.app_black_content_color);
		showOtherText(false);
	}
	
	private void initLoadingLayout() {
		if (loadingLayout == null) {
			// Wraps the student content area so it can show a loading state, and the null check
			// wraps it only once. initData hides it again at the end of onCreate.
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.student_content_ll));
			loadingLayout.showLoading();
		}
	}
	
	private void initView() {
		unbind_tab_rl = (RelativeLayout) findViewById(R.id.unbind_tab_rl);
		unbind_tab_rl.setOnClickListener(onClick());
		unbind_tv = (TextView) findViewById(R.id.unbind_tv);
		
		bind_tab_rl = (RelativeLayout) findViewById(R.id.bind_tab_rl);
		bind_tab_rl.setOnClickListener(onClick());
		// Page 0 holds the bound students, so the bound tab starts selected to match the pager's
		// first page.
		bind_tab_rl.setSelected(true);
		bind_tv = (TextView) findViewById(R.id.bind_tv);
		
		student_viewpager = (ViewPager) findViewById(R.id.student_viewpager);
		// Keeps the tab highlight in step when the user swipes instead of tapping. Positions other
		// than 0 and 1 change nothing.
		student_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				if(position == 0){
					unbind_tab_rl.setSelected(false);
					bind_tab_rl.setSelected(true);
					student_viewpager.setCurrentItem(0);
	            }else if(position == 1){
	            	unbind_tab_rl.setSelected(true);
					bind_tab_rl.setSelected(false);
					student_viewpager.setCurrentItem(1);
	            }
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	
	/**
	 * One listener serves both tabs and tells them apart by view id. A tap selects that tab,
	 * clears the other and moves the pager: page 0 for bound, page 1 for unbound.
	 */
	private View.OnClickListener onClick() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.bind_tab_rl:
					unbind_tab_rl.setSelected(false);
					bind_tab_rl.setSelected(true);
					student_viewpager.setCurrentItem(0);
					break;
					
				case R.id.unbind_tab_rl:
					unbind_tab_rl.setSelected(true);
					bind_tab_rl.setSelected(false);
					student_viewpager.setCurrentItem(1);
					break;
				}
				
			}
		};
	}
	
	/**
	 * Titles are in page order, bound at index 0 and unbound at index 1, matching the fragment
	 * order built in initData.
	 */
	private String[] getTitles() {
		String titles[] = new String[2];
		titles[0] = getResources().getString(R.string.bind_ed);
		titles[1] = getResources().getString(R.string.bind_not);
		return titles;
	}
	
	private void initData() {
		ArrayList<StudentDbEntity> unbindList = new ArrayList<>();
		ArrayList<StudentDbEntity> bindList = new ArrayList<>();
		if (classEntity != null) {
			ArrayList<StudentDbEntity> studentList = classEntity.getStudentList();
			if (studentList != null) {
				// A student with a non-empty pfid goes to the bound list and any other to the
				// unbound list, so each student lands in exactly one list. For example, 5 students
				// of whom 2 have a pfid give 2 bound and 3 unbound.
				for (int i = 0; i < studentList.size(); i++) {
					StudentDbEntity item = studentList.get(i);
					String pfid = item.getStudentPfId();
					if (!StringUtils.isEmpty(pfid)) {
						bindList.add(item);
					} else {
						unbindList.add(item);
					}
				}
			}
		}
		// Each tab label shows its count in brackets, e.g. 3 unbound students give the bind_not
		// text followed by "(3)".
		unbind_tv.setText(getResources().getString(R.string.bind_not) + "(" + unbindList.size() + ")");
		bind_tv.setText(getResources().getString(R.string.bind_ed) +"(" + bindList.size() + ")");
		
		List<BaseFragment> fragmentList = new ArrayList<BaseFragment>();
		
		// The bound fragment is added first so it becomes page 0. It gets bindState 2 with the
		// bound list, while the unbound fragment below gets bindState 1.
		MyInternshipStudentFragment bindedFragment = new MyInternshipStudentFragment();
		Bundle bindedBundle = new Bundle();
		bindedBundle.putInt("bindState", 2);
		bindedBundle.putSerializable("studentData", bindList);
		bindedFragment.setArguments(bindedBundle);
		fragmentList.add(bindedFragment);
		

		MyInternshipStudentFragment unbindFragment = new MyInternshipStudentFragment();
		Bundle unbindBundle = new Bundle();
		unbindBundle.putInt("bindState", 1);
		unbindBundle.putSerializable("studentData", unbindList);
		unbindFragment.setArguments(unbindBundle);
		fragmentList.add(unbindFragment);
		
		MessageTabAdapter adapter = new MessageTabAdapter(getSupportFragmentManager(), getTitles(), fragmentList);
		student_viewpager.setAdapter(adapter);	
		
		loadingLayout.hideLoading();
	}
}
