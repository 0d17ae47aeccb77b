/*
 * Shows two pager tabs that split the current user's students into those already evaluated and
 * those not yet evaluated. On create it fetches the full student list. Only when that succeeds
 * does it fetch the evaluated list. Once both arrive, it derives the not-evaluated list and builds
 * the pager adapter from the three lists. A progress dialog stays up across the two chained
 * requests and is dismissed by whichever path ends the chain.
 */
package com.garvolix.seekliving.ui.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.db.StudentDbEntity;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.me.adapter.EvaluateTabAdapter;
import com.garvolix.seekliving.ui.me.fragmentTab.EvaluatedTabFragment;
import com.garvolix.seekliving.ui.me.fragmentTab.NoEvaluateTabFragment;
import com.garvolix.seekliving.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页——评价别人
 */
public class EvaluateActivity extends TitleBarActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private RelativeLayout evaluated_rl;
    private RelativeLayout no_evaluate_rl;
    private List<Fragment> fragments;
    private EvaluateTabAdapter eAdapter;
    /**
     * All three lists start empty, so the getters return an empty list rather than null before the
     * requests finish. allList and evaluatedList are later replaced by the responses, while
     * noEvaluateList is filled in place.
     */
    private ArrayList<StudentDbEntity> evaluatedList = new ArrayList<StudentDbEntity>();
    private ArrayList<StudentDbEntity> allList = new ArrayList<StudentDbEntity>();
    private ArrayList<StudentDbEntity> noEvaluateList = new ArrayList<StudentDbEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_people);
        initTitle();
        initContentView();
        // The request starts before initFragment builds the fragment list, and initAdapter reads
        // that list from the response callback, so this counts on the callback running after
        // onCreate finishes.
        initData();
        initFragment();
    }

    private void initData() {
        requestHttpGetAllStudents();
    }

    private void initAdapter() {
        // The not-evaluated list must be filled before the adapter is built, because the adapter
        // is handed this list reference now.
        calculateNoEvaluateList();
        FragmentManager fragmentManager = getSupportFragmentManager();
        eAdapter = new EvaluateTabAdapter(fragmentManager, fragments, evaluatedList, noEvaluateList, allList);
        viewPager.setAdapter(eAdapter);
    }

    /**
     * Keeps each entry of allList whose student number matches no entry of evaluatedList,
     * comparing with equals on getStudentNo, so every entry in allList needs a non-null student
     * number. For example, all = A, B, C and evaluated = B adds A and C. The time taken grows with
     * the product of the two list sizes.
     */
    private void calculateNoEvaluateList() {
        for (int i = 0; i < allList.size(); i++) {
            boolean evaluated = false;
            for (int j = 0; j < evaluatedList.size(); j++) {
                if (allList.get(i).getStudentNo().equals(evaluatedList.get(j).getStudentNo())) {
                    evaluated = true;
                    break;
                }
            }
            if (!evaluated) {
                noEvaluateList.add(allList.get(i));
            }
        }
    }

    private void requestHttpGetAllStudents() {
        showProgressDialog();
        // The same profile id is passed on to the second request, so both lists belong to the same
        // user.
        final String userid = PreferenceConfig.getInstance(this).getPfprofileId();
        PostHttpClient.getInstance().getStudentList(userid, new UIListener<String>() {
            @Override
            public void callBack(String reObject, boolean flag) {
                if (flag) {
                    Type type = new TypeToken<ArrayList<StudentDbEntity>>() {
                    }.getType();
                    // Gson parses the raw JSON into a StudentDbEntity list through the TypeToken,
                    // because the generic element type would otherwise be erased. The second
                    // request is chained only after this succeeds.
                    allList = new Gson().fromJson(reObject, type);
                    requestHttpGetEvaluatedStudent(userid);
                } else {
                    // A failed first request ends the chain here, so the dialog is dismissed now
                    // rather than by the second request.
                    if (mypDialog != null && mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                    ToastUtil.show(EvaluateActivity.this, "获取失败");
                }
            }

            @Override
            public void callFailBack(int errorCode, String errorMsg, Throwable exp) {
                ToastUtil.show(EvaluateActivity.this, R.string.msg_no_network);
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    private void requestHttpGetEvaluatedStudent(String userid) {
        // This listener receives an already parsed list, unlike the first request's raw string.
        PostHttpClient.getInstance().getEvaluateStudents(userid, new UIListener<ArrayList<StudentDbEntity>>() {
            @Override
            public void callBack(ArrayList<StudentDbEntity> reObject, boolean flag) {
                if (flag) {
                    // Only now are all inputs ready, so the adapter is built here.
                    evaluatedList = reObject;
                    initAdapter();
                } else {
                    ToastUtil.show(EvaluateActivity.this, "获取失败");
                }
                // The dialog is dismissed on both outcomes because this request always ends the
                // chain.
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int errorCode, String errorMsg, Throwable exp) {
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                ToastUtil.show(EvaluateActivity.this, R.string.msg_no_network);
            }
        });
    }

    private void initContentView() {
        viewPager = (ViewPager) findViewById(R.id.evaluate_viewpager);
        evaluated_rl = (RelativeLayout) findViewById(R.id.evaluated_tab_rl);
        no_evaluate_rl = (RelativeLayout) findViewById(R.id.not_evaluate_tab_rl);

        evaluated_rl.setOnClickListener(this);
        no_evaluate_rl.setOnClickListener(this);
        // Highlights the first header at start; the pager has no adapter until both requests
        // succeed.
        setCurrentTab(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the header highlight in step when the user swipes between pages.
                setCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    private void initFragment() {
        fragments = new ArrayList<Fragment>();
        Fragment w1 = new EvaluatedTabFragment();
        Fragment w2 = new NoEvaluateTabFragment();
        fragments.add(w1);
        fragments.add(w2);
    }

    private void initTitle() {
        setTitleName(R.string.profile_i_evaluate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.evaluated_tab_rl:
                setCurrentTab(0);
                break;
            case R.id.not_evaluate_tab_rl:
                setCurrentTab(1);
                break;
        }
    }

    /**
     * Moves the pager to the given page and highlights the matching header. Positions other than 0
     * and 1 move the pager but leave the highlights unchanged.
     */
    private void setCurrentTab(int position) {
        viewPager.setCurrentItem(position);
        switch (position) {
            case 0:
                evaluated_rl.setSelected(true);
                no_evaluate_rl.setSelected(false);
                break;
            case 1:
                evaluated_rl.setSelected(false);
                no_evaluate_rl.setSelected(true);
                break;
        }
    }

    /**
     * The getters hand out the live lists held by this activity.
     */
    public ArrayList<StudentDbEntity> getEvaluatedList() {
        return evaluatedList;
    }

    public void setEvaluatedList(ArrayList<StudentDbEntity> evaluatedList) {
        this.evaluatedList = evaluatedList;
    }

    public ArrayList<StudentDbEntity> getAllList() {
        return allList;
    }

    public void setAllList(ArrayList<StudentDbEntity> allList) {
        this.allList = allList;
    }

    public ArrayList<StudentDbEntity> getNoEvaluateList() {
        return noEvaluateList;
    }

    public void setNoEvaluateList(ArrayList<StudentDbEntity> noEvaluateList) {
        this.noEvaluateList = noEvaluateList;
    }
}
