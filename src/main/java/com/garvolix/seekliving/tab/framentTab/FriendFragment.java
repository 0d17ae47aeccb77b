/*
 * Shows the user's contacts in a pull-to-refresh list with a search header and a friend-count
 * footer, and handles the chat, detail and delete actions on its rows. Loading starts in
 * requestHttpGetFriend: the "student" role first fetches its class and guidance teachers and then
 * the friend list, while any other role fetches only the friend list. The two teacher lists and
 * datalist hold the loaded data, and bindFriendData rebuilds the adapter rows from them.
 * Searching, clearing the search box and deleting a friend all build the visible rows again from
 * those lists rather than editing the adapter in place.
 */
package com.garvolix.seekliving.tab.framentTab;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.api.NimUIKit;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.UserEntity;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.tab.framentTab.adapter.FriendAdapter;
import com.garvolix.seekliving.tab.framentTab.item.FriendItem;
import com.garvolix.seekliving.tab.framentTab.item.MeTitleItem;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.message.UserSearchActivity;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.util.LogUtils;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.widget.HintDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendFragment extends BaseFragment {

    private PullToRefreshListView list_view;
    private View footView;
    private TextView friend_count_tv;
    private ImageView clear_btn;
    private EditText edit_search_user;

    /**
     * Friends returned by listFriend. Each successful non-empty response replaces this list with a
     * new one parsed by Gson, so other code must not keep a reference to an older list.
     */
    private List<UserEntity> datalist = new ArrayList<UserEntity>();

    private FriendAdapter friendAdapter;

    /**
     * Filled only on the student path, by getAllFriend. Only the first entry is ever shown. Each
     * list is replaced only when its field is present and non-empty, so otherwise it keeps the
     * value from the previous refresh.
     */
    private List<UserEntity> classTeacherList = new ArrayList<>();
    private List<UserEntity> guidanceTeacherList = new ArrayList<>();

    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onInitView(View v) {
        // The views must exist before initData, because initData attaches the adapter to list_view
        // and its request callbacks write to friend_count_tv.
        initContentView();
        initData();
    }

    private void initContentView() {
        list_view = (PullToRefreshListView) getLayoutView()
                .findViewById(R.id.list_view);
        initHeadView();
        initFootView();

        // A fully transparent cache color hint stops the ListView from painting a solid background
        // behind rows while it scrolls.
        list_view.getRefreshableView().setCacheColorHint(0x00000000);
        list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            // A pull runs the same role-dependent load as the first open of the fragment.
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // 刷新数据
                requestHttpGetFriend();

            }
        });

        // 点击跳转到朋友详细页面
        list_view
                .setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The list reports positions that include the rows above the adapter's
                        // items, so 2 is subtracted to get an adapter index. A tap on a
                        // non-adapter row gives a bad index or item, and the catch below absorbs
                        // it.
                        try {
                            BaseAdapterItem item = (BaseAdapterItem) friendAdapter
                                    .getItem(position - 2);
                            if (item instanceof FriendItem) {
                                FriendItem friendItem = (FriendItem) item;
                                UserEntity user = friendItem.getUserEntity();
                                openUserDetil(user.getPfid());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        // 长按删除好友
        list_view.getRefreshableView()
                .setOnItemLongClickListener(
                        new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(
                                    AdapterView<?> adapterView, View view,
                                    int position, long l) {

                                try {
                                    BaseAdapterItem item = (BaseAdapterItem) friendAdapter
                                            .getItem(position - 2);
                                    if (item instanceof FriendItem) {
                                        FriendItem friendItem = (FriendItem) item;
                                        // Only plain friend rows have an empty type; teacher rows
                                        // are built as "classTeacher" or "guidanceTeacher".
                                        // Because of this, teachers can never be offered for
                                        // deletion.
                                        if(StringUtils.isEmpty(friendItem.getType())){
                                            showDeleteFriendDialog(friendItem
                                                    .getUserEntity().getPfid());
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Returning true consumes the long press, so the normal click that
                                // opens the detail page does not also fire.
                                return true;
                            }
                        });
    }

    /**
     * 通讯录头部
     */
    private void initHeadView() {

        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headView = inflater.inflate(R.layout.hread_friend_fragment_view,
                null);

        // 搜索框
        LinearLayout search_fix_ll = (LinearLayout) headView
                .findViewById(R.id.search_fix_ll);
        // The header shows the editable search row and hides the fixed one.
        search_fix_ll.setVisibility(View.GONE);

        LinearLayout search_input_view = (LinearLayout) headView
                .findViewById(R.id.search_input_view);
        search_input_view.setVisibility(View.VISIBLE);
        // 搜索输入框
        edit_search_user = (EditText) headView
                .findViewById(R.id.edit_search_user);
        // textWatcher is a field initializer, so it already exists when this method runs during
        // onInitView.
        edit_search_user.addTextChangedListener(textWatcher);

        // 清除输入框
        clear_btn = (ImageView) headView.findViewById(R.id.clear_btn);
        clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires onTextChanged with length 0, which hides this button
                // and restores the full list.
                edit_search_user.setText("");
            }
        });

        // 查找朋友
        LinearLayout find_friend_ll = (LinearLayout) headView
                .findViewById(R.id.find_friend_ll);
        find_friend_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),
                        UserSearchActivity.class);
                startActivity(intent);
            }
        });

        list_view.getRefreshableView().addHeaderView(headView);
    }

    /**
     * 监听搜索输入
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // For a non-empty query the rows are rebuilt and filtered. An empty or null query
            // rebuilds the unfiltered rows in the else branch.
            if (s != null && s.length() > 0) {
                if (clear_btn.getVisibility() == View.GONE) {
                    clear_btn.setVisibility(View.VISIBLE);
                }
                // The match is a case-insensitive substring test on the nickname. Example: the key
                // "an" matches "Anna" and "Brian" but not "Bob". Rows without a nickname never
                // match.
                String key = s.toString().toLowerCase();

                List<BaseAdapterItem> searchResult = new ArrayList<BaseAdapterItem>();
                // The adapter is rebuilt from the stored teacher and friend lists first, so each
                // keystroke filters the full list rather than the previous result.
                bindFriendData();
                for (int i = 0; i < friendAdapter.getCount(); i++) {
                    BaseAdapterItem item = (BaseAdapterItem) friendAdapter.getItem(i);
                    if (item instanceof FriendItem) {
                        FriendItem friendItem = (FriendItem) item;
                        String userName = friendItem.getUserEntity().getNickname();
                        if (!StringUtils.isEmpty(userName)
                                && userName.toLowerCase().contains(key)) {
                            searchResult.add(friendItem);
                        }
                    }
                }
                // The adapter now holds the full rows, so it is cleared and only the matches are
                // added back. Since bindFriendData adds teachers first, matching teachers come
                // before the friends heading.
                friendAdapter.clearModel();
                boolean isShowTitle = false;// 默认不显示 通讯录文字
                for (int j = 0; j < searchResult.size(); j++) {
                    FriendItem fd = (FriendItem) searchResult.get(j);

                    String type = fd.getType();
                    if (!StringUtils.isEmpty(type)
                            && (type.equals("classTeacher") || type
                            .equals("guidanceTeacher"))) {
                        friendAdapter.addModel(fd);
                    } else {

                        if (!isShowTitle) {

                            // The heading appears only when at least one friend matches. Its count
                            // is the size of the whole datalist, not the number of matches.
                            friendAdapter.addModel(new MeTitleItem(
                                    getResources()
                                            .getString(R.string.friend_text)
                                            + "(" + datalist.size() + ")"));
                            isShowTitle = true;
                        }
                        friendAdapter.addModel(fd);
                    }
                }
                friendAdapter.notifyDataSetChanged();

            } else {
                if (clear_btn.getVisibility() == View.VISIBLE) {
                    clear_btn.setVisibility(View.GONE);
                }
                // 没有输入数据恢复原来的数据
                bindFriendData();
                // bindFriendData already notifies the adapter, so this second call only redraws
                // again.
                friendAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 统计朋友数
     */
    private void initFootView() {

        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footView = inflater.inflate(R.layout.foot_friend_fragment_view, null);
        // 朋友人数
        friend_count_tv = (TextView) footView
                .findViewById(R.id.friend_count_tv);
        // The footer starts at "0" until a friend-list response arrives.
        friend_count_tv.setText(getString(R.string.friend_count_text, "0"));

        list_view.getRefreshableView().addFooterView(footView);
    }

    private void initData() {
        friendAdapter = new FriendAdapter(getActivity());
        list_view.setAdapter(friendAdapter);
        // The progress dialog shown here is dismissed in the success and failure callbacks of the
        // requests.
        showProgressDialog();
        // 如果是学生获取老师
        requestHttpGetFriend();
    }

    private void requestHttpGetFriend() {
        // The role string is compared with equals, so this assumes a stored role is present. Any
        // role other than "student" skips the teacher request.
        if (PreferenceConfig.getInstance(getActivity()).getRoletype()
                .equals("student")) {
            getAllFriend();
        } else {
            requestHttpListFriend();
        }
    }

    /**
     * 朋友列表
     */
    private void requestHttpListFriend() {
        try {
            // The response callbacks run after this method returns, and the catch here covers only
            // errors raised while sending the request.
            postHttpClient.listFriend(
                    "1", "all", new UIListener<String>() {
                        @Override
                        public void callBack(String result, boolean succeed) {
                            try {
                                if (succeed) {
                                    if (!StringUtils.isEmpty(result)) {

                                        datalist.clear();

                                        // The body is read as a JSON array of UserEntity objects.
                                        // An empty body leaves datalist and the rows unchanged,
                                        // but the count line below still runs.
                                        Type type = new TypeToken<ArrayList<UserEntity>>() {
                                        }.getType();
                                        datalist = new Gson().fromJson(
                                                result, type);
                                        bindFriendData();
                                    }
                                    // isAdded guards against updating the footer after the
                                    // fragment has been detached, since getActivity would then
                                    // give no activity to read resources from.
                                    if(isAdded()){
                                        friend_count_tv
                                                .setText(getActivity().getResources()
                                                        .getString(
                                                                R.string.friend_count_text,
                                                                String.valueOf(datalist
                                                                        .size())));
                                    }

                                } else {
                                    // On a reported failure the server's result text is shown as a
                                    // toast. The refresh spinner and dialog are still closed
                                    // below.
                                    ToastUtil.show(getActivity(), result);
                                }

                                list_view.onRefreshComplete();
                                if (mypDialog != null && mypDialog.isShowing()) {
                                    mypDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void callFailBack(int resultCode, String result,
                                                 Throwable t) {
                            try {
                                list_view.onRefreshComplete();
                                if(isAdded()){
                                    // A transport failure shows a count of 0 but keeps the current
                                    // rows and datalist.
                                    friend_count_tv.setText(getActivity().getResources().getString(R.string.friend_count_text, "0"));
                                }

                                if (mypDialog != null && mypDialog.isShowing()) {
                                    mypDialog.dismiss();
                                }
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindFriendData() {
        boolean ckeck = false;
        // The rows are rebuilt from scratch in this order: class teacher, guidance teacher, a
        // "friends (n)" heading only if a teacher row was added, then every friend. With one class
        // teacher and three friends, this gives five rows.
        friendAdapter.clearModel();
        if (classTeacherList != null && classTeacherList.size() > 0) {
            FriendItem classTeacherItem = getFriendItem(
                    classTeacherList.get(0), "classTeacher");
            friendAdapter.addModel(classTeacherItem);

            ckeck = true;
        }
        if (guidanceTeacherList != null && guidanceTeacherList.size() > 0) {
            FriendItem guidanceTeacherItem = getFriendItem(
                    guidanceTeacherList.get(0), "guidanceTeacher");
            friendAdapter.addModel(guidanceTeacherItem);
            ckeck = true;
        }

        if (ckeck) {
            friendAdapter.addModel(new MeTitleItem(getResources().getString(
                    R.string.friend_text)
                    + "(" + datalist.size() + ")"));
        }

        if (datalist != null && datalist.size() > 0) {

            for (int i = 0; i < datalist.size(); i++) {
                // An empty type marks a row as an ordinary friend. Search and long-press deletion
                // use this to tell friends apart from teachers.
                FriendItem friendItem = getFriendItem(datalist.get(i), "");
                friendAdapter.addModel(friendItem);
            }
        }

        friendAdapter.notifyDataSetChanged();
    }

    private FriendItem getFriendItem(final UserEntity user, String type) {
        return new FriendItem(user, type, new FriendItem.OnActionChatListener() {
            @Override
            public void onChatClick(UserEntity userEntity) {
                // 禁止发送IM消息，原因，没有绑定
                String roleType = PreferenceConfig.getInstance(getActivity())
                        .getRoletype();
                // Users with the "profile" role get a dialog that offers binding instead of a
                // chat.
                if (!StringUtils.isEmpty(roleType) && roleType.equals("profile")) {
                    showBanChatDialog();
                } else {
                    // The chat uses the user the row was built for. Without an IM id the
                    // conversation cannot be opened, so a notice is shown instead.
                    String accid = user.getNeteaseImId();
                    if (StringUtils.isEmpty(accid)) {
                        showNoNimIdDialog();
                        return;
                    }
                    // 单聊
                    NimUIKit.startP2PSession(getActivity(), accid);
                }
            }
        });
    }

    /**
     * Confirming sends the delete request for the given pfid. Cancelling does nothing.
     */
    private void showDeleteFriendDialog(final String Friend) {
        HintDialog hintDialog = new HintDialog(getActivity());
        hintDialog.setCancelText(R.string.cancel_text);
        hintDialog.setConfirmText(R.string.delete_text);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // 删除朋友
                requestHttpDelFriend(Friend);
            }

            @Override
            public void onCancel() {

            }
        });
        hintDialog.showBtn(getString(R.string.friend_delete_hint), null, true,
                true);
    }

    /**
     * 显示 教师没有云信id 不能发消息的提示
     */
    private void showNoNimIdDialog() {
        // 弹出对话框
        HintDialog mHintDialog = new HintDialog(getActivity());
        mHintDialog.showBtn(
                getString(R.string.friend_no_nimid_cannot_chat),
                null, true, false);

    }

    /**
     * 禁止发送IM消息，原因，没有绑定
     */
    private void showBanChatDialog() {
        HintDialog mhintDialog = new HintDialog(getActivity());
        mhintDialog.showBtn(getActivity().getString(
                R.string.cannot_single_chat_because_no_bind),
                null, true, true);
        // The button texts and listener are set after showBtn has been called on this dialog.
        mhintDialog.setConfirmText(R.string.auth_go_text);
        mhintDialog.setCancelText(R.string.cancel_text);
        mhintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {

            @Override
            public void onConfirm() {
                // Confirming passes the stored profile id to getForwordUrl with the key "authurl",
                // which leads the user to binding.
                getForwordUrl("authurl",
                        PreferenceConfig.getInstance(getActivity())
                                .getPfprofileId());
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void openUserDetil(String pfid) {
        // 跳转到好友详情
        Intent intent = new Intent(getActivity(), UserDetailsActivity.class);
        Bundle bundl = new Bundle();
        // The detail page receives the friend's pfid and the fixed type "ta".
        intent.putExtra("pfid", pfid);
        intent.putExtra("type", "ta");
        intent.putExtras(bundl);
        startActivity(intent);

    }

    public void getAllFriend() {

        String pfprofileId = PreferenceConfig.getInstance(getActivity())
                .getPfprofileId();
        // The teachers are fetched first, and the friend list is requested only after that
        // response is handled. This keeps the teacher lists filled before bindFriendData runs on
        // the friend-list result.
        postHttpClient.getMyTeacher(pfprofileId, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean succeed) {
                if (succeed) {
                    try {
                        LogUtils.i("postGetMyTea", result);

                        if (!StringUtils.isEmpty(result)) {

                            // The body is expected to be a JSON object. Its "classTeacher" and
                            // "guidanceTeacher" fields each hold a string that getTeacherList
                            // parses as a JSON array.
                            JSONObject jsonObject = new JSONObject(result);

                            if (jsonObject.has("classTeacher")) {
                                String classTeacheStr = jsonObject
                                        .getString("classTeacher");

                                if (!StringUtils.isEmpty(classTeacheStr)) {

                                    classTeacherList = getTeacherList(classTeacheStr);
                                }

                            }

                            if (jsonObject.has("guidanceTeacher")) {

                                String guidanceTeacherStr = jsonObject
                                        .getString("guidanceTeacher");

                                if (!StringUtils.isEmpty(guidanceTeacherStr)) {

                                    guidanceTeacherList = getTeacherList(guidanceTeacherStr);
                                }

                            }

                        }
                        requestHttpListFriend();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // A reported failure still loads the friend list, so the teacher lists keep
                    // their earlier contents.
                    requestHttpListFriend();
                }
            }

            @Override
            public void callFailBack(int resultCode, String result, Throwable t) {
                // The failure path closes the refresh spinner and the progress dialog shown in
                // initData.
                list_view.onRefreshComplete();
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                ToastUtil.show(getActivity(), R.string.msg_no_network);
            }
        });
    }

    private ArrayList<UserEntity> getTeacherList(String telList) {
        // Each array element becomes one UserEntity. Keys that are present are copied over and
        // missing ones leave their fields unset. Example: [{"name":"Li","pfid":"7"}] gives one
        // teacher with nickname Li and pfid 7. If parsing fails partway, the teachers read so far
        // are still returned.
        ArrayList<UserEntity> teacherList = new ArrayList<>();
        try {

            JSONArray jsonArray = new JSONArray(telList);
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject json = jsonArray.getJSONObject(i);

                UserEntity teacher = new UserEntity();
                if (json.has("name")) {
                    teacher.setNickname(json.getString("name"));
                }
                if (json.has("lable")) {
                    // "lable" holds a JSON array of strings, which Gson turns into the teacher's
                    // label list.
                    Type type = new TypeToken<ArrayList<String>>() {
                    }.getType();

                    ArrayList<String> label = new Gson().fromJson(
                            json.getString("lable"), type);

                    teacher.setLabel(label);
                }
                if (json.has("neteaseImId")) {
                    teacher.setNeteaseImId(json.getString("neteaseImId"));
                }
                if (json.has("headimg")) {
                    teacher.setHeadimg(json.getString("headimg"));
                }
                if (json.has("uname")) {
                    teacher.setUname(json.getString("uname"));
                }
                if (json.has("pfid")) {
                    teacher.setPfid(json.getString("pfid"));
                }

                teacherList.add(teacher);
            }

        } catch (JSONException e) {
            e.printStackTrace();

        }
        return teacherList;
    }

    /**
     * 删除好友
     */
    private void requestHttpDelFriend(final String friendId) {
        // The progress dialog is shown for the duration of the request and is closed by either
        // callback.
        showProgressDialog();
        postHttpClient.delFriend(friendId, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean succeed) {
                if (succeed) {
                    // 删除好友成功
                    for (int i = 0; i < friendAdapter.getCount(); i++) {
                        BaseAdapterItem item = (BaseAdapterItem) friendAdapter.getItem(i);
                        if (item instanceof FriendItem) {
                            FriendItem friendItem = (FriendItem) item;
                            String pfid = friendItem.getUserEntity().getPfid();
                            // Teacher rows may have no pfid if the response lacked it, in which
                            // case they are skipped.
                            if (pfid != null && pfid.equals(friendId)) {
                                friendAdapter.removeModel(friendItem);
                                datalist.remove(friendItem.getUserEntity());
                                break;
                            }
                        }
                    }
                    friendAdapter.notifyDataSetChanged();
                    if (isAdded()) {
                        // Running the watcher again with the current text rebuilds the rows from
                        // the updated datalist. Any active search filter stays in place and the
                        // heading count stays correct.
                        textWatcher.onTextChanged(edit_search_user.getText(), 0, 0, 0);
                        friend_count_tv.setText(getString(R.string.friend_count_text,
                                String.valueOf(datalist.size())));
                    }
                }
                // Any non-empty server message is shown as a toast, whether the deletion succeeded
                // or not.
                if (!StringUtils.isEmpty(result)) {
                    ToastUtil.show(getActivity(), result);
                }
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int resultCode, String result, Throwable t) {
                // A transport failure only closes the dialog; the rows are left as they were.
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_friend;
    }
}
