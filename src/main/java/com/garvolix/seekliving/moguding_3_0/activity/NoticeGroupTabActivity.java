/*
 * Hosts two tabs plus a filter panel: pending items in NoticeGroupListNoDoneFragment with state
 * "0", and done items in NoticeGroupListAlreadyDoneFragment with state "1". Opening the panel
 * loads filter types from GongXueYunApi.typeList into a two-column grid; tapping one marks it as
 * the only selection and stores its key and value. Confirm and tab changes are sent to the
 * fragments as AuditEventMsg posts. The fragments answer with sticky CancelClickEvent posts that
 * reset the filter button here. Back, by button or key, finishes with Constant.TO_DO_RESULT_CODE.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.adapter.ToDoFilterAdapter;
import com.garvolix.seekliving.moguding_3_0.Constant;
import com.garvolix.seekliving.moguding_3_0.adapter.FragmentTabAdapter;
import com.garvolix.seekliving.moguding_3_0.entity.event.AuditEventMsg;
import com.garvolix.seekliving.moguding_3_0.entity.event.CancelClickEvent;
import com.garvolix.seekliving.moguding_3_0.model.ToDoTypeListMode;
import com.garvolix.seekliving.moguding_3_0.mvp.mvp.XActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.weight.CustomViewPager;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * - 公告通知
 */

public class NoticeGroupTabActivity extends XActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.rl_filter)
    RelativeLayout rlFilter;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.customViewPager)
    CustomViewPager customViewPager;
    @BindView(R.id.rl_filter_data)
    RelativeLayout rlFilterData;
    @BindView(R.id.icon_filter)
    ImageView iconFilter;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.tv_audit_type)
    TextView tvAuditType;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Whether the filter button is shown as active; it decides whether a tap on ll_filter opens or
     * closes the panel.
     */
    private boolean filterIs = false;
    /**
     * Tab index that chooses the type of the AuditEventMsg sent on confirm.
     */
    private int currentTabPos;
    private List<ToDoTypeListMode> toDoTypeListModes = new ArrayList<>();
    /**
     * Key and value of the last tapped filter type: the key travels as the filter and the value
     * becomes the fragment's banner text. Both stay null until a type is tapped.
     */
    private String dictValue,dictKey;
    private ToDoFilterAdapter toDoFilterAdapter;
    private int mSelectedPos = -1; //选中的item位置

    private BaseQuickAdapter.OnItemClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            ToDoTypeListMode toDoTypeListMode = toDoTypeListModes.get(position);

            dictValue = toDoTypeListMode.getDictValue();
            dictKey = toDoTypeListMode.getDictKey();

            setSelectorStatus();
            toDoTypeListMode.setSelector(true);
            toDoFilterAdapter.notifyDataSetChanged();
        }
    };

    private OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {

        }
        @Override
        public void onTabReselect(int position) {

        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        initTabView();
         // Registering also delivers any CancelClickEvent already posted with postSticky, so a
         // reset sent earlier is applied now.
         EventBus.getDefault().register(this);
    }

    @OnClick({R.id.back_iv,R.id.ll_filter, R.id.confirm_btn,R.id.icon_cancel})
    public void onOnClicEvent(View view){
        switch (view.getId()){
            case R.id.back_iv:
                setResult(Constant.TO_DO_RESULT_CODE);
                finish();
                break;
            case R.id.ll_filter:
                // Each opening fetches the type list again; closing keeps the stored key and
                // value.
                if(!filterIs){
                    rlFilter.setVisibility(View.VISIBLE);
                    selectorFilterStatus(true);
                    fetchTodoTypeList();
                }else{
                    rlFilter.setVisibility(View.GONE);
                    selectorFilterStatus(false);
                }
                break;
            case R.id.confirm_btn:
                rlFilter.setVisibility(View.GONE);
                // Confirm sends the filter, then clears filterIs so the next ll_filter tap opens
                // the panel again.
                refeshAuditData();
                filterIs =false;
                break;
        }
    }

    /**
     * cancel 取消，filterStatus 设置筛选为默认状态
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void cancelEvent(CancelClickEvent MsgEvent) {
        // Runs on the main thread because it changes views. "cancel" also hides this banner, while
        // "filterStatus" only resets the button. selectorFilterStatus(false) sets filterIs to
        // false in both cases, and an empty tag is ignored.
        String tag = MsgEvent.getTag();
        String cancelType = MsgEvent.getCancelType();
        if(!TextUtils.isEmpty(tag)){
            if(tag.equals("cancel")){
                selectorFilterStatus(false);
                rlFilterData.setVisibility(View.GONE);
                filterIs =false;
            }else if(tag.equals("filterStatus")){
                selectorFilterStatus(false);
            }
        }
    }

    private void toDoLayoutTopData() {
        if(!TextUtils.isEmpty(dictValue)){
            tvAuditType.setText(String.format("筛选条件:  %s", dictValue));
            rlFilterData.setVisibility(View.VISIBLE);
        }
    }

    private void refeshAuditData() {
        if(currentTabPos == 0){
            // Type "0" targets the pending list, which acts only on that type; any other tab sends
            // "1". post is not sticky, so only subscribers registered at this moment receive it.
            EventBus.getDefault().post(new AuditEventMsg("0",dictKey, dictValue,"confirm_btn"));
        }else{
            EventBus.getDefault().post(new AuditEventMsg("1",dictKey, dictValue,"confirm_btn"));
        }
    }

    private void setSelectorStatus() {
        // Clears every selection flag before the caller marks the tapped item.
        for (ToDoTypeListMode toDoTypeListMode : toDoTypeListModes) {
            toDoTypeListMode.setSelector(false);
        }
    }

    private void selectorFilterStatus(boolean isTrue) {
        if(isTrue){
            // Active look. The same call stores isTrue in filterIs, so look and toggle state
            // agree.
            tvFilter.setTextColor(Color.parseColor("#FFB701"));
            iconFilter.setImageResource(R.drawable.todo_icon_filter_sel);
        }else{
            tvFilter.setTextColor(Color.parseColor("#666666"));
            iconFilter.setImageResource(R.drawable.todo_icon_filter_nor);
        }
        filterIs = isTrue;
    }

    private String[] getTitles() {
        return new String[]{"待办" ,"已办"};
    }

    private void initTabView() {
        List<BaseFragment> flist = new ArrayList<>();
        // The first tab hosts the list with state "0" and the second the one with state "1", in
        // the order of getTitles.
        NoticeGroupListNoDoneFragment doneFragment = NoticeGroupListNoDoneFragment.getInstance("0");

        NoticeGroupListAlreadyDoneFragment noDoneFragment = NoticeGroupListAlreadyDoneFragment.getInstance("1");
        flist.add(doneFragment);
        flist.add(noDoneFragment);
        FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), getTitles(), flist);
        customViewPager.setAdapter(fragmentTabAdapter);
        customViewPager.setPagingEnabled(false);
        slidingTabLayout.setViewPager(customViewPager);
        slidingTabLayout.setCurrentTab(0);

        currentTabPos = 0;
        // Announces tab 0 with the current filter, which is null at this point. Being a plain
        // post, only fragments already registered get it.
        EventBus.getDefault().post(new AuditEventMsg("0",dictKey, dictValue,"TabSelect_0"));
        slidingTabLayout.setOnTabSelectListener(onTabSelectListener);

        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 sends TabSelect_0 so the pending list reloads. Other tabs send tag
                // TAB_SELECT_1 with type "0", which the pending list does not handle.
                currentTabPos = position;
                if (currentTabPos == 0) {
                    EventBus.getDefault().post(new AuditEventMsg("0",dictKey, dictValue,"TabSelect_0"));
                } else {
                    EventBus.getDefault().post(new AuditEventMsg("0",dictKey, dictValue,"TAB_SELECT_1"));
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Two columns for the filter type grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        toDoFilterAdapter = new ToDoFilterAdapter(toDoTypeListModes);
        mRecyclerView.setAdapter(toDoFilterAdapter);
        toDoFilterAdapter.setOnItemClickListener(onItemChildClickListener);
    }

    private void fetchTodoTypeList(){
        GongXueYunApi.getInstance().typeList(new UIListener<String>() {
            @Override
            public void callBack(String s, boolean success) {
                // An empty reply changes nothing, even when success is true.
                if (!TextUtils.isEmpty(s)) {
                    if(success){
                        // fastjson pulls the "data" field out as a string, and Gson turns it into
                        // the typed list.
                        String data = JSON.parseObject(s).getString("data");
                        Gson g = new Gson();
                        List<ToDoTypeListMode> mode2s = g.fromJson(data, new TypeToken<List<ToDoTypeListMode>>() {
                        }.getType());
                        // The list is cleared before refilling, so each fetch replaces the
                        // previous types and their selection flags.
                        toDoTypeListModes.clear();
                        if (mode2s != null && mode2s.size() > 0) {
                            toDoTypeListModes.addAll(mode2s);
                            toDoFilterAdapter.notifyDataSetChanged();
                        }
                    }else{
                        ToastUtil.show(MyApp.getContext(), s);
                    }
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable e) {
                // Failure shows a fixed message and leaves the current types in place.
                ToastUtil.show(MyApp.getContext(),"获取数据失败");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_noticegroup_tab;
    }

    @Override
    public Object newP() {
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is consumed, not auto-repeats. It sets the same result code as
        // back_iv before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(Constant.TO_DO_RESULT_CODE);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
