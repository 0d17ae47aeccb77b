/*
 * The third variant of the same evaluation list, with its own page title: practiceTeacher
 * responses fill a pull-to-refresh list, and a tapped row opens EvaluateWebActivity with the
 * entry's h5Url and its JSON plus the token. Setup runs in the same order as in the school
 * fragment: loading layout, then list view, then adapter and first load. Here the data index
 * subtracts the ListView's real header count, a tapped row is opened whatever its evaluation id,
 * and only EVALUATE_REQUEST_CODE with RESULT_OK reloads. Empty or failed loads show the layout's
 * default empty view.
 */
package com.garvolix.seekliving.moguding_3_0.teachingevaluation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.Constant;
import com.garvolix.seekliving.moguding_3_0.model.PracticeTeacherMode;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.teachingevaluation.activity.EvaluateWebActivity;
import com.garvolix.seekliving.moguding_3_0.teachingevaluation.adapter.ItemTeachingevaluationEnterpriseAdapter;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 评价校外指导老师
 */

public class SchoolTeacherFragment extends BaseFragment implements AdapterView.OnItemClickListener,InnerItemOnclickListener {
    /**
     * Refilled by every response and read by onItemClick after the header offset is subtracted.
     */
    private ItemTeachingevaluationEnterpriseAdapter adapter;
    private PullToRefreshListView prlistview;
    private LoadingLayout loadingLayout;
    /**
     * Type value sent with every load, restored from the arguments in onCreate.
     */
    private String mType;

    /*获取实列*/
    public static SchoolTeacherFragment getInstance(String type) {
        SchoolTeacherFragment fragment = new SchoolTeacherFragment();
        // The type is also passed in arguments, so it is kept if the system recreates the
        // fragment from saved state.
        fragment.mType = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getString("type");
        }
    }
    @Override
    public String getFragmentName() {
        return SchoolTeacherFragment.class.getSimpleName();
    }
    @Override
    public void onInitView(View rootView) {
        initLoadingLayout();
        initView(rootView);
        // initData has to run after initView, because it attaches the adapter to the prlistview
        // that initView assigns.
        initData();
    }

    private void initView(View rootView) {
        prlistview = (PullToRefreshListView) rootView.findViewById(R.id.prlistview);
        // A cache color hint of 0 keeps scrolling rows transparent.
        prlistview.getRefreshableView().setCacheColorHint(0);
        // Row clicks are handled by this fragment's onItemClick.
        prlistview.setOnItemClickListener(this);
        prlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // After 500 ms the list is reloaded, and the header is closed right after loadData
                // returns.
                prlistview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData(mType);
                        prlistview.onRefreshComplete();
                    }
                }, 500);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling up loads nothing; it only ends the gesture.
                prlistview.onRefreshComplete();
            }
        });
    }

    private void initData() {
        Log.e("type", "type----" + mType);
        adapter = new ItemTeachingevaluationEnterpriseAdapter(getActivity());
        // Inner clicks reach the empty itemClick; rows are opened through onItemClick.
        adapter.setOnInnerItemOnClickListener(this);
        prlistview.setAdapter(adapter);
        loadData(mType);
    }

    /**
     * 加载数据
     *
     * @param type
     */
    private void loadData(String type) {
        GongXueYunApi.getInstance().practiceTeacher(type, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                // The adapter is cleared before isSuccess is checked, so an unsuccessful answer
                // ends in the empty view.
                adapter.clearModel();
                if (isSuccess) {
                    // Only the data field of the envelope is parsed by Gson, with the TypeToken
                    // keeping the element type; a missing field gives a null list.
                    JSONObject json = JSON.parseObject(result);
                    Type type = new TypeToken<List<PracticeTeacherMode>>() {
                    }.getType();
                    List<PracticeTeacherMode> list = new Gson().fromJson(json.getString("data"), type);
                    // Unlike the sibling fragments, an empty list is also passed to addModels; the
                    // count check below still decides which view is shown.
                    if (list != null) {
                        adapter.addModels(list);
                    }
                }
                adapter.notifyDataSetChanged();
                if (adapter.getCount() > 0) {
                    loadingLayout.hideLoading();
                } else {
                    // showEmptyView with no arguments uses the LoadingLayout's default empty
                    // content instead of the image and message the other two fragments pass.
                    loadingLayout.showEmptyView();
                }
            }
            @Override
            public void callFailBack(int statusCode, String content, Throwable e) {
                Log.e("type", "statusCode----" + statusCode + "《》" + e.getMessage());
                ToastUtil.show(getContext(), getString(R.string.network_interface_error));
                // After a failure the earlier rows stay, so the loading view is hidden when rows
                // exist and the empty view is shown when there are none.
                if (adapter.getCount() > 0) {
                    loadingLayout.hideLoading();
                } else {
                    loadingLayout.showEmptyView();
                }
            }
        });
    }

    /**
     * 初始化加载布局状态
     */
    private void initLoadingLayout() {
        if (loadingLayout == null) {
            // The null check stops a repeated onInitView from wrapping ll_content again.
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_content));
            loadingLayout.showLoading();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), EvaluateWebActivity.class);
        // The position is offset by the header count, with no check on the evaluation id.
        if (adapter.getCount() > 0) {
            // With one header view, a click at position 2 reads data item 1.
            PracticeTeacherMode item = adapter.getItem(position - prlistview.getRefreshableView().getHeaderViewsCount());
            String h5Data = setTeachingevaluationData(item);
            intent.putExtra("h5Url", item.getH5Url());
            intent.putExtra("h5Data", h5Data);
            intent.putExtra("titleType", "评价校外指导老师");
        }
        startActivityForResult(intent, Constant.EVALUATE_REQUEST_CODE);
    }
    /**
     * 传递h5所需实体类
     *
     * @param item 当前条目所对应的实体类
     */
    private String setTeachingevaluationData(PracticeTeacherMode item) {
        // Writes the stored "token" value into the item, which is the adapter's model object, and
        // returns the full item as JSON for h5Data.
        String token = SPUtils.getInstance().getString("token");
        item.setWebToken(token);
       return GsonUtils.toJson(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful evaluation result reloads the list.
        super.onActivityResult(requestCode, resultCode, data);
        // Both values must match; a RESULT_OK that comes with any other request code does not
        // reload.
        if (requestCode == Constant.EVALUATE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            loadData(mType);
        }
    }

    @Override
    public void itemClick(View v, int position) {

    }
    @Override
    public int onCreateLayout() {
        return R.layout.fragment_teachingevaluation_enterprise;
    }
}
