/*
 * Shows the user's full friend list for multi-select and returns the chosen IDs and nicknames to
 * the caller as comma-joined strings. onCreate binds the views, then starts the friend request.
 * Its success callback replaces dlist, hands it to the adapter and switches between the list and
 * the empty view. Row taps flip each entity's check flag. The confirm text collects the checked
 * rows into the result Intent and finishes.
 */
package com.garvolix.seekliving.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.UserInfoEntity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.group.adapter.GroupMembersAddAdapter;
import com.garvolix.seekliving.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择好友
 */
public class PublishSelectFriendActivity extends BaseActivity {

    private TextView head_title_txt, head_string_txt;
    private ListView lv_list;
    private RelativeLayout rl_empty_layout;
    private TextView tv_empty_hint;

    /**
     * The adapter receives this list at construction, and the click handlers index it by position;
     * the load callback reassigns it and passes the new list via setData so rows and indexes stay
     * aligned.
     */
    private List<UserInfoEntity> dlist = new ArrayList<UserInfoEntity>(); // 好友数据
    private GroupMembersAddAdapter adapter; // 好友列表适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_select_layout);

        initView();
        LoadFollowUser();
    }

    private void initView() {
        head_title_txt = (TextView) findViewById(R.id.head_title_txt);
        head_string_txt = (TextView) findViewById(R.id.head_string_txt);
        lv_list = (ListView) findViewById(R.id.lv_list);
        rl_empty_layout = (RelativeLayout) findViewById(R.id.rl_empty_layout);
        tv_empty_hint = (TextView) findViewById(R.id.tv_empty_hint);

        head_title_txt.setText(R.string.select_friend);
        head_string_txt.setVisibility(View.VISIBLE);
        head_string_txt.setText(R.string.sure_text);

        adapter = new GroupMembersAddAdapter(this, dlist);
        lv_list.setAdapter(adapter);

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header views, so position maps straight to dlist.
                UserInfoEntity bean = dlist.get(position);
                // Rows whose getIfaddgroup is the string "true" cannot be toggled; comparing from
                // the literal side also tolerates a null value.
                if (!"true".equals(bean.getIfaddgroup())) {
                    bean.setCheck(!bean.isCheck());
                }
                adapter.notifyDataSetChanged();
            }
        });

        head_string_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each checked row appends its value plus a comma, leaving one trailing comma that
                // is stripped below.
                StringBuilder memberNames = new StringBuilder();
                StringBuilder memberPfids = new StringBuilder();
                for (UserInfoEntity bean : dlist) {
                    if (bean.isCheck()) {
                        memberNames.append(bean.getNikeName()).append(",");
                        memberPfids.append(bean.getUserId()).append(",");
                    }
                }
                // An empty ID builder means no row is checked.
                if (TextUtils.isEmpty(memberPfids.toString())) {
                    ToastUtil.show(PublishSelectFriendActivity.this, "您还未选择好友");
                } else {
                    String nemberNameStr = memberNames.toString();
                    // Cuts at the last comma to drop the trailing separator: "Ann,Bo," becomes
                    // "Ann,Bo".
                    String memberNameStr = nemberNameStr.substring(0, nemberNameStr.lastIndexOf(","));
                    String memberPfidStr = memberPfids.toString();
                    memberPfidStr = memberPfidStr.substring(0, memberPfidStr.lastIndexOf(","));

                    Intent intent = new Intent();
                    intent.putExtra("friendIds", memberPfidStr);
                    intent.putExtra("friendNames", memberNameStr);
                    // Replies with the result code from the caller's "resultCode" extra, or 17 if
                    // absent.
                    setResult(getIntent().getIntExtra("resultCode", 17), intent);
                    finish();
                }
            }
        });
    }

    // 好友列表
    private void LoadFollowUser() {
        try {
            // The dialog is dismissed in both callbacks, so it closes whether the request succeeds
            // or fails.
            showProgressDialog();
            GongXueYunApi.getInstance().userFriendAllList(
                    "", "",
                    new UIListener<String>() {
                        @Override
                        public void callBack(String response, boolean success) {
                            if (success) {
                                dlist.clear();
                                String data = JSON.parseObject(response).getString("data");
                                // 对象列表集合
                                Type type = new TypeToken<ArrayList<UserInfoEntity>>() {
                                }.getType();
                                // Gson may return null for a missing "data" value, so an empty
                                // list is used instead. The adapter keeps its previous
                                // rows when the new list is empty.
                                dlist = new Gson().fromJson(data, type);
                                if (dlist == null) {
                                    dlist = new ArrayList<UserInfoEntity>();
                                }

                                if (dlist != null && dlist.size() > 0) {
                                    adapter.setData(dlist);
                                    adapter.notifyDataSetChanged();
                                }
                                // An empty result hides the list and shows the empty layout.
                                if (dlist != null && dlist.size() > 0) {
                                    lv_list.setVisibility(View.VISIBLE);
                                    rl_empty_layout.setVisibility(View.GONE);
                                } else {
                                    lv_list.setVisibility(View.GONE);
                                    rl_empty_layout.setVisibility(View.VISIBLE);
                                }
                            }
                            // Runs for success and for a non-success callBack alike, so the dialog
                            // never stays open after a response.
                            if (mypDialog != null && mypDialog.isShowing()) {
                                mypDialog.dismiss();
                            }
                        }

                        @Override
                        public void callFailBack(int code, String message, Throwable e) {
                            if (mypDialog != null && mypDialog.isShowing()) {
                                mypDialog.dismiss();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
