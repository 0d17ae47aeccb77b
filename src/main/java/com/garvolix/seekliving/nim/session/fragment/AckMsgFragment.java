/*
 * Shows the accounts passed in the fragment arguments under "ackAccountList" as a list of NIM
 * users, and tapping a row opens that user's personal space. onInitView reads the arguments, wraps
 * the content area in a loading layout, wires the list, then loads user info. It tries the
 * UserService local lookup first and falls back to a remote fetchUserInfo call whose callback
 * binds the result. The adapter count after binding decides whether the loading layout shows
 * content or its empty view, and a failed fetch also ends in the empty view.
 */
package com.garvolix.seekliving.nim.session.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.activity.PersonalSpaceActivity;
import com.garvolix.seekliving.nim.adapter.AckMsgAdapter;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class AckMsgFragment extends BaseFragment {

    private ListView ack_msg_lv;

    private LoadingLayout loadingLayout;

    /**
     * Account IDs from the arguments, or null when the key is absent, which initData treats like
     * an empty list.
     */
    private ArrayList<String> ackAccountList;

    private AckMsgAdapter ackMsgAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getFragmentName() {
        return AckMsgFragment.class.getSimpleName();
    }

    @Override
    public void onInitView(View view) {
        // Order matters: initData reads ackAccountList, sets the adapter on ack_msg_lv and uses
        // loadingLayout in its callbacks, so the three calls before it must run first.
        getBundleData();
        initLoadingLayout();
        initView();
        initData();
    }

    /**
     * 获取bundle中的数据
     */
    private void getBundleData() {
        ackAccountList = getArguments().getStringArrayList("ackAccountList");
    }

    /**
     * 初始化页面的loading
     */
    private void initLoadingLayout() {
        // The null guard keeps a repeated onInitView from wrapping the container a second time and
        // restarting the loading state.
        if (null == loadingLayout) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ask_msg_cotent_ll));
            loadingLayout.showLoading();
        }
    }

    /**
     * 初始化页面
     */
    private void initView() {
        ack_msg_lv = (ListView) getLayoutView().findViewById(R.id.ack_msg_lv);
        ack_msg_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's adapter item is cast to NimUserInfo, and the "pfid" value in its
                // extension map is passed as "userId" to PersonalSpaceActivity.
                NimUserInfo nimUserInfo = (NimUserInfo) ackMsgAdapter.getItem(position);
                if (null != nimUserInfo) {
                    Intent intent = new Intent(getActivity(),
                            PersonalSpaceActivity.class);
                    String pfid = (String) nimUserInfo.getExtensionMap().get("pfid");
                    intent.putExtra("userId", pfid);
                    startActivity(intent);
                }
            }
        });
    }

    private void initData() {
        ackMsgAdapter = new AckMsgAdapter(getActivity());
        ack_msg_lv.setAdapter(ackMsgAdapter);
        if (null != ackAccountList && ackAccountList.size() > 0) {
            List<NimUserInfo> nimUserInfoList = NIMClient.getService(UserService.class)
                    .getUserInfoList(ackAccountList);
            // The local result is used only when it has one entry per requested account; for
            // example, 3 accounts with 2 local infos skips it and fetches all 3 remotely.
            if (null != nimUserInfoList && nimUserInfoList.size() > 0
                    && nimUserInfoList.size() == ackAccountList.size()) {
                bindAdapter(nimUserInfoList);
            } else {
                NIMClient.getService(UserService.class).fetchUserInfo(ackAccountList)
                        .setCallback(new RequestCallback<List<NimUserInfo>>() {
                            @Override
                            public void onSuccess(List<NimUserInfo> result) {
                                // A null or empty successful result skips bindAdapter, so the
                                // loading indicator stays up.
                                if (null != result && result.size() > 0) {
                                    bindAdapter(result);
                                }
                            }

                            @Override
                            public void onFailed(int code) {
                                loadingLayout.showEmptyView();
                            }

                            @Override
                            public void onException(Throwable exception) {
                                loadingLayout.showEmptyView();
                            }
                        });
            }
        } else {
            // With no accounts nothing is loaded, so the freshly set adapter's count alone picks
            // the content or empty state.
            if (ackMsgAdapter.getCount() > 0) {
                loadingLayout.hideLoading();
            } else {
                loadingLayout.showEmptyView();
            }
        }
    }

    /**
     * 绑定适配器
     * 
     * @param nimUserInfoList
     */
    private void bindAdapter(List<NimUserInfo> nimUserInfoList) {
        // After the models are added and the list is refreshed, the resulting count decides
        // between hiding the loading view and showing the empty view.
        ackMsgAdapter.addModels(nimUserInfoList);
        ackMsgAdapter.notifyDataSetChanged();
        if (ackMsgAdapter.getCount() > 0) {
            loadingLayout.hideLoading();
        } else {
            loadingLayout.showEmptyView();
        }
    }

    @Override
    public int onCreateLayout() {
        return R.layout.nim_ack_msg_fragment;
    }
}
