/*
 * Screen for choosing the people in a new group. It loads the user's friend list into a checkable
 * list and toggles a user's selection on tap. When Create is pressed, it gathers the checked users
 * into a JSON array of ids and nicknames. The title bar Create button is turned off while the
 * selection is gathered and turned back on when nothing is checked or an exception is caught.
 */
package com.garvolix.seekliving.ui.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.UserInfoEntity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.group.adapter.GroupMembersAddAdapter;
import com.garvolix.seekliving.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupCreateActivity extends TitleBarActivity implements View.OnClickListener {

    /**
     * Holds the rows shown by the adapter. The load callback swaps in the parsed list and also
     * gives it to the adapter, so taps and submission read the newly loaded users.
     */
    private List<UserInfoEntity> dlist = new ArrayList<UserInfoEntity>();

    private GroupMembersAddAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group_layout);
        initTitleView();
        initView();
    }

    private void initTitleView() {
        showBackImage(true);
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleName(R.string.group_create_title);
        setOtherText(R.string.create_text);
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turned off before gathering so a second tap cannot start another submission.
                // addGroupMomde turns it back on when nothing is checked or an exception is
                // caught.
                setOtherClickable(false);
                addGroupMomde();
            }
        });
    }

    private void initView() {
        ListView list = (ListView) findViewById(R.id.list_view);

        adapter = new GroupMembersAddAdapter(GroupCreateActivity.this, dlist);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                UserInfoEntity user = dlist.get(position);
                // A user whose ifaddgroup is the string true cannot be toggled. The list is
                // refreshed either way.
                if (!"true".equals(user.getIfaddgroup())) {
                    boolean isCheck = user.isCheck();
                    user.setCheck(!isCheck);
                }
                adapter.notifyDataSetChanged();
            }
        });

        LoadFollowUser();
    }

    /*
         获取关注用户列表
     */
    private void LoadFollowUser() {
        try {
            showProgressDialog();
            // Both string arguments are passed empty. The progress dialog shown above is dismissed
            // in both the success and the failure callback.
            GongXueYunApi.getInstance().userFriendAllList("","", new UIListener<String>() {

                @Override
                public void callBack(String data, boolean showError) {
                    // The payload is parsed only when showError is true. The response's data field
                    // is read as a string and turned by Gson into a list of UserInfoEntity. The
                    // old list is cleared before the new one replaces it.
                    if (showError) {
                        dlist.clear();
                        com.alibaba.fastjson.JSONObject object = JSON.parseObject(data);
                        String stringfdata = object.getString("data");
                        // 匹配数据
                        Type type = new TypeToken<ArrayList<UserInfoEntity>>() {
                        }.getType();
                        Gson gson = new Gson();
                        dlist = gson.fromJson(stringfdata, type);
                        adapter.setData(dlist);
                        adapter.notifyDataSetChanged();
                    }
                    if (mypDialog != null && mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                }

                @Override
                public void callFailBack(int errorNO, String strMsg, Throwable e) {
                    if (mypDialog != null && mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // search_ll closes the screen, and tv_create_group starts the same submission as the
            // title bar Create button.
            case R.id.search_ll:
                this.finish();
                break;
            case R.id.tv_create_group:
                addGroupMomde();
                break;
        }
    }

    /**
     * Walks dlist in order and adds one object per checked user: userid, plus userNike only when
     * the nickname is not empty. For example, two checked users, one without a nickname, give
     * [{"userid":a,"userNike":n},{"userid":b}].
     */
    public void addGroupMomde() {
        try {
            String profileId;
            boolean isHaveUserCheck = false;
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < dlist.size(); i++) {
                UserInfoEntity user = dlist.get(i);
                if (user.isCheck()) {
                    JSONObject jsonObj = new JSONObject();
                    isHaveUserCheck = true;
                    jsonObj.put("userid", user.getUserId());
                    if (!TextUtils.isEmpty(user.getNikeName())) {
                        jsonObj.put("userNike", user.getNikeName());
                    }
                    jsonArray.put(jsonObj);
                }
            }

            // With nothing checked, the user sees a toast and the Create button is turned back on
            // so they can try again.
            if (!isHaveUserCheck) {
                ToastUtil.show(this, R.string.group_no_select_text);
                setOtherClickable(true);
                return;
            }

            String jsonString = jsonArray.toString();

            profileId = PreferenceConfig.getInstance(this).getPfprofileId();

        } catch (Exception e) {
            // JSONObject.put can throw JSONException, and any exception here turns the Create
            // button back on.
            e.printStackTrace();
            setOtherClickable(true);
        }
    }

}
