/*
 * Lets the user choose a school to start identity authentication. On start, and again after every
 * text change, it asks GongXueYunApi for the school list with page "0" and size "10000000". It
 * parses the response's "data" array into SchoolListModel objects and builds a new
 * IdentitySearchAdapter from each successful response. Tapping a row sends the school name and id,
 * along with flag_type and isRebind, to IdentityAuthBindActivity. The search bar switches between
 * the collapsed ll_search row and the rl_et_search input; cancel clears the text, which through
 * the watcher fetches the full list again.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.adapter.IdentitySearchAdapter;
import com.garvolix.seekliving.moguding_3_0.model.SchoolListModel;
import com.garvolix.seekliving.moguding_3_0.mvp.mvp.XActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class IdentitySearchAuthActivity extends XActivity {

    /**
     * 搜索框
     */
    @BindView(R.id.ll_search)
    LinearLayout llSearch;

    /**
     * 搜索字符串框
     */
    @BindView(R.id.rl_et_search)
    RelativeLayout rlEtSearch;

    /**
     * 取消
     */
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.recyclerView)
    RecyclerView mrRecyclerView;

    /**
     * Null on the first fetch and then passed to the request unchanged; later overwritten by the
     * school the user taps.
     */
    private String schoolName;//默认为空，搜索全部的学校数据。
    private String schoolId;
    /**
     * Read from the intent and passed on to the next screen unchanged.
     */
    private String flag_type;//从上一页获取
    /**
     * Chooses the title text and is also passed on to the next screen.
     */
    private boolean isRebind;
    private List<SchoolListModel> modelSchools = new ArrayList<>();
    //搜索学校数据
    private IdentitySearchAdapter searchSchoolAdapter;
    /**
     * Holds the latest parsed response; onItemClick indexes into it, and the adapter is built from
     * this same list.
     */
    private List<SchoolListModel> schoolListModelList;//保存数据
    @Override
    public int getLayoutId() {
        return R.layout.activity_identity_search_auth;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        flag_type = getIntent().getStringExtra("flag_type");

        isRebind = getIntent().getBooleanExtra("isRebind", false);
        // A rebind shows the re-authentication title; otherwise the plain authentication title is
        // shown.
        if(isRebind){
            tvTitle.setText("身份重新认证");
        }else {
            tvTitle.setText("身份认证");
        }

        mrRecyclerView.setHasFixedSize(true);
        mrRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The watcher is attached before the first request, and that request uses the still-null
        // schoolName.
        etSearch.addTextChangedListener(etSearchTextChanged);
        // Every call in this class uses page "0" and page size "10000000", so each request asks
        // for one single page.
        fetchSchoolData("0","10000000",schoolName);//搜索全部的学校
    }

    /**
     * 输入框的监听事件
     */
    private TextWatcher etSearchTextChanged = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit sends its own request, and every successful response replaces the adapter.
            String searchStr = etSearch.getText().toString();//获取EditText中的值
            fetchSchoolData("0","10000000",searchStr);//搜索全部的学校数据
        }
    };

    /**
     * 获取学校信息
     * @param pageNum
     * @param pageSize
     * @param schoolName 模糊查询的字符串
     */
    private void fetchSchoolData(String pageNum, String pageSize, final String schoolName) {
        GongXueYunApi.getInstance().getSchoolList(pageNum, pageSize, schoolName, new UIListener<String>() {
            @Override
            public void callBack(String response, boolean isSuccess) {
                if(isSuccess){
                    //获取list集合数据
                    String result = JSON.parseObject(response).getString("data");
                    Gson gson = new Gson();
                    schoolListModelList = gson.fromJson(result, new TypeToken<List<SchoolListModel>>() {
                    }.getType());
                    //设置适配器
                    searchSchoolAdapter = new IdentitySearchAdapter(schoolListModelList);
                    searchSchoolAdapter.setOnItemClickListener(onItemClickListener);
                    mrRecyclerView.setAdapter(searchSchoolAdapter);

                    // An empty result makes the adapter show empty_view_layout, using the
                    // RecyclerView's parent as the container.
                    if (schoolListModelList.size() == 0){
                        searchSchoolAdapter.setEmptyView(R.layout.empty_view_layout, (ViewGroup) mrRecyclerView.getParent());
                    }
                    return;
                }
                // When isSuccess is false, the raw response string is shown as the toast text.
                ToastUtil.show(MyApp.getContext(),response);
            }

            @Override
            public void callFailBack(int code, String message, Throwable e) {
                // For transport failures, code, message and e are ignored, and a fixed message is
                // shown instead.
                ToastUtil.show(MyApp.getContext(),"获取服务器数据报错");
            }
        });
    }

    //recyclerView的点击事件
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Hides the keyboard before the next screen opens.
            KeyboardUtils.hideSoftInput(etSearch);
            //获取学校名字
            if(schoolListModelList.size()>0){
                schoolName = schoolListModelList.get(position).getSchoolName();
                schoolId = schoolListModelList.get(position).getSchoolId();
            }
            //打开身份认证页面
            Bundle bundle = new Bundle();
            bundle.putString("SchoolName", schoolName);
            bundle.putString("school_id", schoolId);
            bundle.putString("flag_type",flag_type);
            bundle.putBoolean("isRebind",isRebind);
            // The next screen receives the keys "SchoolName", "school_id", "flag_type" and
            // "isRebind"; any rename must match what that screen reads.
            launch(IdentityAuthBindActivity.class, bundle);
        }
    };


    /**
     * A click on rl_et_search matches no case below and does nothing.
     */
    @OnClick({R.id.ll_search,R.id.rl_et_search,R.id.tv_cancel,R.id.back_iv})
    public void onEventClick(View view){
        switch (view.getId()){
            // Opening the search input requests the full list with an empty string rather than
            // null.
            case R.id.ll_search:
                //弹出输入框
                llSearch.setVisibility(View.GONE);
                rlEtSearch.setVisibility(View.VISIBLE);
                //输入框获取焦点
                KeyboardUtils.showSoftInput(etSearch);
                fetchSchoolData("0","10000000","");//搜索全部的学校数据
                break;
            case R.id.tv_cancel:
                //取消搜索
                llSearch.setVisibility(View.VISIBLE);
                rlEtSearch.setVisibility(View.GONE);
                //输入框失去焦点
                KeyboardUtils.hideSoftInput(etSearch);
                // Clearing the text fires afterTextChanged, which fetches with "" again, so
                // cancelling brings back the full list.
                etSearch.setText("");
                break;
            case R.id.back_iv:
                finish();
                break;
        }


    }

}
