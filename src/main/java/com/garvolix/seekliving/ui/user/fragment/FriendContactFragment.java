/*
 * Loads the user's friend list from the network, gives each friend a first-letter value derived
 * from the nickname, sorts by it, and fills the adapter with one title row per letter group
 * followed by that group's friend rows. While filling, it records in keys the adapter position of
 * each title, so the side LetterView can scroll the ListView to a group. Tapping a friend row
 * opens PersonalSpaceActivity for that friend, and a row's select callback makes that friend the
 * only checked entry and the sole member of selectUsers. onInitView builds the list, the letter
 * index and loadingLayout before initData sets the adapter and starts the request whose callbacks
 * use them.
 */
package com.garvolix.seekliving.ui.user.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.activity.PersonalSpaceActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.UserInfoEntity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.user.adapter.FriendContactAdapter;
import com.garvolix.seekliving.ui.user.item.FriendContactItem;
import com.garvolix.seekliving.ui.user.item.FriendContactTitleItem;
import com.garvolix.seekliving.utils.Cn2Spell;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.letter.LetterView;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class FriendContactFragment extends BaseFragment {

    private ListView letterLV;//好友联系人列表
    private FriendContactAdapter friendContactAdapter;//好友联系人适配器
    /**
     * Maps a letter to the adapter position of its title row; written while the list is built and
     * read by the letter index listener.
     */
    private HashMap<String, Integer> keys = new HashMap<String, Integer>();

    private LoadingLayout loadingLayout;
    private ArrayList<UserInfoEntity> selectUsers = new ArrayList<>();

    /**
     * Returns the live list rather than a copy, and it holds at most one friend after any
     * selection.
     */
    public ArrayList<UserInfoEntity> getSelectUsers() {
        return selectUsers;
    }

    @Override
    public String getFragmentName() {
        return FriendContactFragment.class.getSimpleName();
    }

    @Override
    public void onInitView(View view) {
        //初始化整个联系人列表布局
        initContentView();
        //初始化右侧字母索引的view
        initLetterView();
        //初始化loading的view
        initLoadingView();
        //初始化数据并且关联适配器
        initData();
    }

    private void initContentView() {
        // 联系人列表
        letterLV = (ListView) getLayoutView().findViewById(R.id.lv_city);
        // 列表条目点击事件
        letterLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView position is the adapter index, and title rows fail the instanceof
                // check, so tapping them does nothing.
                BaseAdapterItem baseAdapterItem = (BaseAdapterItem) friendContactAdapter.getItem(position);
                //好友联系人条目被点击
                if (baseAdapterItem instanceof FriendContactItem) {
                    UserInfoEntity userEntity = ((FriendContactItem) baseAdapterItem).getUserEntity();
                    // 跳转到该好友的个人空间
                    Intent intent = new Intent(getActivity(), PersonalSpaceActivity.class);
                    intent.putExtra("userId", userEntity.getUserId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 初始化右侧字母索引
     */
    protected void initLetterView() {
        // 初始化右侧悬浮字母View
        LetterView letterView = (LetterView) getLayoutView().findViewById(R.id.lv_letter);
        // 设置字母点击监听事件
        letterView.setOnTouchLetterChangeListener(new LetterView.OnTouchLetterChangeListener() {
            @Override
            public void onTouchLetterChange(LetterView.LetterType letter) {
                // 弹出所点击的字母提示框
                ToastUtil.showLetter(getActivity(), letter.getValue());
                // 通过key拿到对应字母的第一个索引值
                if (keys.containsKey(letter.getValue())) {
                    // Only letters present in the loaded data have keys, so touching any other
                    // letter shows the toast but leaves the list where it is.
                    int position = keys.get(letter.getValue());
                    // 让如联系人listView的跳到这个位置
                    letterLV.setSelectionFromTop(position, 0);
                }
            }
        });
    }

    /**
     * 初始化loadingView
     */
    protected void initLoadingView() {
        // 初始化loading加载共用View
        loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_content));
        // 显示loading加载页面
        loadingLayout.showLoading();
    }

    /**
     * 初始化网络数据
     */
    private void initData() {
        // 创建适配器
        friendContactAdapter = new FriendContactAdapter(getActivity());
        // The adapter is attached before the request, so the callbacks fill the instance the list
        // already shows.
        letterLV.setAdapter(friendContactAdapter);
        //请求获取好友列表数据
        requestHttpListFriend();
    }

    private void requestHttpListFriend() {
        try {
            GongXueYunApi.getInstance().userFriendAllList("",
                    "", new UIListener<String>() {
                        @Override
                        public void callBack(String response, boolean isSuccess) {
                            try {
                                //成功处理内容
                                if (isSuccess) {
                                    // The response must be a JSON object whose "data" field holds
                                    // an array; fastjson extracts that field and Gson turns it
                                    // into typed entities. A parse failure is caught below, and
                                    // the loading state is still decided afterwards.
                                    String data = JSON.parseObject(response).getString("data");
                                    Type type = new TypeToken<ArrayList<UserInfoEntity>>() {
                                    }.getType();
                                    ArrayList<UserInfoEntity> userInfoEntities = new Gson().fromJson(data, type);
                                    // A null or empty list leaves the adapter untouched, so the
                                    // loading decision below depends on whatever rows it already
                                    // holds.
                                    if (userInfoEntities != null && userInfoEntities.size() > 0) {
                                        ArrayList<UserInfoEntity> friendContactList = new ArrayList<>();
                                        for (int i = 0; i < userInfoEntities.size(); i++) {
                                            UserInfoEntity entity = userInfoEntities.get(i);
                                            // Each friend's letter comes from the nickname through
                                            // Cn2Spell and later drives both the sort and the
                                            // grouping.
                                            entity.setLetter(Cn2Spell.converterToFirst1(entity.getNikeName()));
                                            friendContactList.add(entity);
                                        }

                                        // 按昵称首字母排序
                                        Collections.sort(friendContactList, new Comparator<UserInfoEntity>() {
                                            public int compare(UserInfoEntity o1, UserInfoEntity o2) {
                                                String item1 = o1.getLetter();
                                                String item2 = o2.getLetter();
                                                // Plain String ordering; Collections.sort is stable,
                                                // so friends with the same letter keep their server
                                                // order. A null letter throws here and is caught
                                                // below.
                                                return item1.compareTo(item2);
                                            }
                                        });
                                        //清空数据
                                        friendContactAdapter.clearModel();
                                        //列表位置索引，从 0 开始
                                        int key = 0;
                                        for (int i = 0; i < friendContactList.size(); i++) {
                                            UserInfoEntity userInfoEntity = friendContactList.get(i);
                                            String letter = userInfoEntity.getLetter();

                                            if (i == 0) {
                                                friendContactAdapter.addModel(new FriendContactTitleItem(letter));
                                                keys.put(letter, key);
                                                key++;
                                            } else if (letter.compareTo(friendContactList.get(i - 1).getLetter()) != 0) {
                                                friendContactAdapter.addModel(new FriendContactTitleItem(letter));
                                                keys.put(letter, key);
                                                key++;
                                            }
                                            friendContactAdapter.addModel(getFriendContactItem(userInfoEntity));
                                            key++;
                                        }
                                        // One refresh after all rows are added, rather than one
                                        // per row.
                                        friendContactAdapter.notifyDataSetChanged();
                                    }
                                } else if (!StringUtil.isEmpty(response)) {
                                    ToastUtil.show(getActivity(), response);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            //隐藏加载布局
                            if (friendContactAdapter.getCount() != 0) {
                                loadingLayout.hideLoading();
                            } else {
                                if (isSuccess) {
                                    loadingLayout.showEmptyView();
                                } else {
                                    loadingLayout.showEmptyView(R.string.network_interface_error_refresh, onRefreshUIListener());
                                }
                            }
                        }

                        @Override
                        public void callFailBack(int errorCode, String response, Throwable throwable) {
                            //隐藏加载布局
                            if (friendContactAdapter.getCount() != 0) {
                                loadingLayout.hideLoading();
                            } else {
                                loadingLayout.showEmptyView(R.string.network_interface_error_refresh, onRefreshUIListener());
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当出现异常重新刷新处理监听 UI
     */
    private View.OnClickListener onRefreshUIListener() {
        // Retry shows the refresh view and repeats the same request; a successful reply clears the
        // adapter before refilling, so rows are not duplicated.
        return new View.OnClickListener() {
            public void onClick(View v) {
                loadingLayout.showRefreshView();
                requestHttpListFriend();
            }
        };
    }

    /**
     * 创建联系人条目，选择时只保留该好友为选中状态
     */
    private FriendContactItem getFriendContactItem(UserInfoEntity entity) {
        // The select callback makes the choice single: it walks every adapter row and checks only
        // the friend whose userId equals the selected one.
        FriendContactItem contactItem = new FriendContactItem(entity, new FriendContactItem.OnActionFriendContactListener() {
            @Override
            public void onSelectClick(UserInfoEntity entity) {
                for (int i = 0; i < friendContactAdapter.getCount(); i++) {
                    BaseAdapterItem baseAdapterItem = (BaseAdapterItem) friendContactAdapter.getItem(i);
                    if (baseAdapterItem instanceof FriendContactItem) {
                        UserInfoEntity userEntity = ((FriendContactItem) baseAdapterItem).getUserEntity();
                        // Compared with equals on the row's userId, so that id is expected to be
                        // non-null.
                        if (userEntity.getUserId().equals(entity.getUserId())) {
                            userEntity.setCheck(true);
                        } else {
                            userEntity.setCheck(false);
                        }
                    }
                }
                // Rows are redrawn to show the new check marks, then selectUsers is replaced with
                // the chosen friend so that getSelectUsers reflects only the latest pick.
                friendContactAdapter.notifyDataSetChanged();
                selectUsers.clear();
                selectUsers.add(entity);
            }
        });
        return contactItem;
    }

    @Override
    public int onCreateLayout() {
        // This layout supplies the lv_city, lv_letter and ll_content views looked up by the init
        // methods.
        return R.layout.fragment_letter_layout;
    }
}
