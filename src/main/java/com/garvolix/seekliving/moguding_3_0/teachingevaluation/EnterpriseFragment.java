/*
 * Shows a pull-to-refresh list of entries of type mType loaded through practiceTeacher, and opens
 * EvaluateWebActivity for a tapped entry. onInitView first wraps ll_content in a LoadingLayout,
 * then builds the list and adapter and starts the first load. Each response handler refills the
 * adapter and chooses between the loaded and empty states. A tapped entry with no
 * teacherEvaluateId is turned into JSON together with the stored token, and that JSON is passed
 * with the entry's h5Url to the web activity. An OK result from that activity reloads the list.
 */
package com.garvolix.seekliving.moguding_3_0.teachingevaluation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
 * 评价实习企业fragment
 */

public class EnterpriseFragment extends BaseFragment implements InnerItemOnclickListener {
    /**
     * The response handler clears and refills this adapter, and a row click reads its item back
     * from it by data index.
     */
    private ItemTeachingevaluationEnterpriseAdapter adapter;
    private PullToRefreshListView prlistview;
    private LoadingLayout loadingLayout;
    /**
     * Type value sent with every load, including pull-down reloads and reloads after an
     * evaluation; getInstance sets it and onCreate sets it again from the arguments.
     */
    private String mType;
    private List<PracticeTeacherMode> list;

    /*获取实列*/
    public static EnterpriseFragment getInstance(String type) {
        // The type is also passed in arguments, so it is kept if the system recreates the
        // fragment from saved state.
        EnterpriseFragment fragment = new EnterpriseFragment();
        fragment.mType = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int onCreateLayout() {
        return R.layout.fragment_teachingevaluation_enterprise;
    }

    @Override
    public String getFragmentName() {
        return EnterpriseFragment.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getString("type");
        }
    }

    @Override
    public void onInitView(View rootView) {
        // The loading layout has to exist before initView, because initView starts the first load
        // and the response handler calls hideLoading or showEmptyView on it.
        initLoadingLayout();
        initView(rootView);
    }

    private void initView(View rootView) {
        prlistview = (PullToRefreshListView) rootView.findViewById(R.id.prlistview);
        // A cache color hint of 0 (transparent) stops the list from drawing a solid color behind
        // rows while it scrolls over the layout's background.
        prlistview.getRefreshableView().setCacheColorHint(0);
        //条目点击监听
        prlistview.setOnItemClickListener(OnItemClickListener);
        Log.e("type", "type----" + mType);
        adapter = new ItemTeachingevaluationEnterpriseAdapter(getActivity());
        // Inner clicks come back to itemClick, which is empty here; entries are opened through the
        // row click listener instead.
        adapter.setOnInnerItemOnClickListener(this);
        prlistview.setAdapter(adapter);
        loadData(mType);
        prlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // After a 500 ms delay the list is reloaded, and the refresh header is closed as
                // soon as loadData returns, not when the response is handled.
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
                // Pulling up loads nothing and only ends the gesture, so the list has no paging.
                prlistview.onRefreshComplete();
            }
        });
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
                // The adapter is cleared before isSuccess is checked, so a call that is answered
                // but not successful leaves it empty and leads to the empty view.
                adapter.clearModel();
                if (isSuccess) {
                    // fastjson reads the envelope and Gson parses only its data field; the
                    // TypeToken keeps the List element type that erasure would drop. A missing
                    // data field gives null from getString, Gson turns that into a null list, and
                    // the empty view follows.
                    JSONObject json = JSON.parseObject(result);
                    Type type = new TypeToken<List<PracticeTeacherMode>>() {
                    }.getType();
                    list = new Gson().fromJson(json.getString("data"), type);
                    if (list != null && list.size() > 0) {
                        adapter.addModels(list);
                    }
                }
                adapter.notifyDataSetChanged();
                // For example, three parsed entries give a count of 3 and hide the loading view,
                // while zero entries show the image with its message.
                if (adapter.getCount() > 0) {
                    loadingLayout.hideLoading();
                } else {
                    loadingLayout.showEmptyView( R.drawable.img_nocheckin,"暂无评教对象");
                }
            }

            @Override
            public void callFailBack(int statusCode, String content, Throwable e) {
                Log.e("type", "statusCode----" + statusCode + "《》" + e.getMessage());
                ToastUtil.show(getContext(), getString(R.string.network_interface_error));
                // On failure the adapter keeps whatever rows it already had, and the loading view
                // is hidden without the empty view being shown.
                loadingLayout.hideLoading();
            }
        });
    }

    /**
     * 初始化加载布局状态
     */
    private void initLoadingLayout() {
        // The null check stops a second onInitView from wrapping ll_content again and restarting
        // the loading state.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_content));
            loadingLayout.showLoading();
        }
    }

    //条目点击事项
    private AdapterView.OnItemClickListener OnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            //因为有空白的view   所以 （实际位置-1）是数据源的位置
            toEvaluateWeb(i - 1);
        }
    };

    /**
     * 跳转h5页面
     *
     * @param position
     */
    private void toEvaluateWeb(int position) {
        Intent intent = new Intent(getActivity(), EvaluateWebActivity.class);
        if (adapter.getCount() > 0) {
            PracticeTeacherMode item = adapter.getItem(position);
             /*实习教师评价id,为空的才跳转h5*/
            if (TextUtils.isEmpty(item.getTeacherEvaluateId())) {
                // The token is attached and the JSON is built only for entries that will actually
                // be opened.
                String h5Data = setTeachingevaluationData(item);
                intent.putExtra("h5Url", item.getH5Url());
                intent.putExtra("h5Data", h5Data);
                intent.putExtra("titleType", "评价企业");
                startActivityForResult(intent, Constant.EVALUATE_REQUEST_CODE);
            }
        }
    }
    /**
     * 传递h5所需实体类
     *
     * @param item 当前条目所对应的实体类
     */
    private String setTeachingevaluationData(PracticeTeacherMode item) {
        // Reads the value stored under "token" in the default SPUtils preferences and writes it
        // into the item itself, so the adapter's model keeps it afterwards; the JSON of the whole
        // item becomes h5Data for the web page.
        String token = SPUtils.getInstance().getString("token");
        item.setWebToken(token);
        return GsonUtils.toJson(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK triggers a reload, whatever the requestCode.
        if (resultCode == Activity.RESULT_OK) {
            // 刷新列表
            loadData(mType);
        }
    }

    /**
     * Required by InnerItemOnclickListener; no action inside a row is handled here.
     */
    @Override
    public void itemClick(View v, int position) {
    }
}
