/*
 * Works like the enterprise list fragment: a pull-to-refresh list of entries of type mType is
 * loaded through practiceTeacher, a tapped entry opens in EvaluateWebActivity, and an OK result
 * reloads the list. onInitView creates the loading layout, then the list view and its refresh
 * listener, and only then, in initData, the adapter and the first load. The fragment itself is the
 * row click listener, and it checks the data index against the adapter count before opening
 * anything. Unlike the enterprise variant, a failed call also falls back to the empty view when
 * the list has no rows.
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
 * 评价校内指导老师fragment
 */

public class SchoolFragment extends BaseFragment implements AdapterView.OnItemClickListener,InnerItemOnclickListener {
    /**
     * Cleared and refilled by each response; row clicks read items from it by data index.
     */
    private ItemTeachingevaluationEnterpriseAdapter adapter;
    private PullToRefreshListView prlistview;
    private LoadingLayout loadingLayout;
    /**
     * Type value sent with every load; getInstance sets it and onCreate sets it again from the
     * arguments.
     */
    private String mType;

    /*获取实列*/
    public static SchoolFragment getInstance(String type) {
        SchoolFragment fragment = new SchoolFragment();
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
        return SchoolFragment.class.getSimpleName();
    }
    @Override
    public void onInitView(View rootView) {
        initLoadingLayout();
        initView(rootView);
        // initData has to follow initView, because it attaches the adapter to prlistview, which
        // initView assigns.
        initData();
    }

    private void initView(View rootView) {
        prlistview = (PullToRefreshListView) rootView.findViewById(R.id.prlistview);
        // A cache color hint of 0 is transparent, so no solid color is drawn behind rows while
        // they scroll.
        prlistview.getRefreshableView().setCacheColorHint(0);
        // Row clicks arrive at this fragment's own onItemClick.
        prlistview.setOnItemClickListener(this);
        prlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // After a 500 ms delay the list is reloaded, and the header is closed right after
                // loadData returns rather than when the response arrives.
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
                // Pulling up only ends the gesture; nothing more is loaded.
                prlistview.onRefreshComplete();
            }
        });
    }

    private void initData() {
        Log.e("type", "type----" + mType);
        adapter = new ItemTeachingevaluationEnterpriseAdapter(getActivity());
        // Inner clicks go to the empty itemClick; opening is handled by onItemClick.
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
                // Clearing happens before isSuccess is checked, so an unsuccessful answer leaves
                // no rows and shows the empty view.
                adapter.clearModel();
                if (isSuccess) {
                    // fastjson reads the envelope and Gson parses only its data field, with the
                    // TypeToken keeping the List element type. A missing data field yields a null
                    // list, so nothing is added.
                    JSONObject json = JSON.parseObject(result);
                    Type type = new TypeToken<List<PracticeTeacherMode>>() {
                    }.getType();
                    // The parsed list is local here and lives on only through the adapter.
                    List<PracticeTeacherMode> list = new Gson().fromJson(json.getString("data"), type);
                    if (list != null && list.size() > 0) {
                        adapter.addModels(list);
                    }
                }
                adapter.notifyDataSetChanged();
                // For example, two entries hide the loading view, and none show the image with its
                // message.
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
                // After a failure the rows from the previous load stay in place: with rows already
                // shown the loading view is hidden, and with none the empty view replaces the
                // loading state.
                if (adapter.getCount() > 0) {
                    loadingLayout.hideLoading();
                } else {
                    loadingLayout.showEmptyView( R.drawable.img_nocheckin,"暂无评教对象");
                }
            }
        });
    }

    /**
     * 初始化加载布局状态
     */
    private void initLoadingLayout() {
        // The null check stops a repeated onInitView from wrapping ll_content a second time.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_content));
            loadingLayout.showLoading();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //因为有空白的view   所以 （实际位置-1）是数据源的位置
        int positions = position-1;
        // Only an index below getCount is passed on; with three rows, a click at position 4 gives
        // index 3 and is ignored.
        if (adapter.getCount() > 0 && positions<adapter.getCount()) {
            toEvaluateWeb(positions);
        }
    }

    /**
     * 跳转h5页面
     *
     * @param position
     */
    private void toEvaluateWeb(int position) {
        Intent intent = new Intent(getActivity(), EvaluateWebActivity.class);
        if (adapter.getCount() > 0) {
            PracticeTeacherMode item = adapter.getItem(position);
            // The token is written into the item and the JSON is built before the id check, so an
            // entry that is not opened still gets the token set on it.
            String h5Data = setTeachingevaluationData(item);
            /*实习教师评价id,为空的才跳转h5*/
            if (TextUtils.isEmpty(item.getTeacherEvaluateId())) {
                intent.putExtra("h5Url", item.getH5Url());
                intent.putExtra("h5Data", h5Data);
                intent.putExtra("titleType", "评价校内指导老师");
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
        // Writes the stored "token" value into the item, which is the adapter's own model, and
        // returns the whole item as JSON for h5Data.
        String token = SPUtils.getInstance().getString("token");
        item.setWebToken(token);
        return GsonUtils.toJson(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any RESULT_OK, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            // 刷新列表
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
