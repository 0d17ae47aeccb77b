/*
 * Shows the user's friend list in a pull-to-refresh list with a search header and a count footer.
 * initData builds the header and footer once, attaches the adapter and fetches all friends; the
 * response fills datalist, the one source the list is rebuilt from. Typing in the header filters
 * datalist by nickname, a long press on a plain friend row offers deletion, and a tap opens that
 * user's personal space. After a successful delete the entry leaves both the adapter and datalist,
 * and the text watcher is rerun so the current search still applies.
 */
package com.garvolix.seekliving.moguding_3_0.main.fragment;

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

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.activity.IdentityAuthActivity;
import com.garvolix.seekliving.moguding_3_0.activity.PersonalSpaceActivity;
import com.garvolix.seekliving.moguding_3_0.base.BaseXFragment;
import com.garvolix.seekliving.moguding_3_0.main.adapter.FriendAdapter;
import com.garvolix.seekliving.moguding_3_0.main.item.FriendItem;
import com.garvolix.seekliving.tab.framentTab.item.MeTitleItem;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.UserInfoEntity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.message.UserSearchActivity;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.widget.HintDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FriendFragment extends BaseXFragment {

    @BindView(R.id.list_view)
    PullToRefreshListView list_view;

    /**
     * Guard flags so repeated calls to initContentView do not stack a second header or footer on
     * the list.
     */
    private boolean hasHead;
    private boolean hasFoot;
    private FriendAdapter friendAdapter;
    /**
     * Full friend list from the last successful fetch; filtering and rebuilding read from it, and
     * a fetch replaces the reference rather than refilling it.
     */
    private List<UserInfoEntity> datalist = new ArrayList<UserInfoEntity>();

    private View footView;
    private TextView friend_count_tv;
    private ImageView clear_btn;
    private EditText edit_search_user;

    @Override
    public void initData(Bundle savedInstanceState) {

        // Views are built first because initData attaches the adapter and starts the fetch, whose
        // callback writes to the footer's count text.
        initContentView();
        initData();
    }

    private void initContentView() {
        if (!hasHead) {
            initHeadView();
        }
        if (!hasFoot) {
            initFootView();
        }
        // A cache color hint of 0 makes the list background transparent while scrolling.
        list_view.getRefreshableView().setCacheColorHint(0);
        list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh refetches the whole list; both callbacks call onRefreshComplete
                // to end the indicator.
                requestHttpListFriend();
            }
        });
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Subtracts 2 to turn the ListView position, which counts header rows
                    // including the one from initHeadView, into an adapter index; title rows are
                    // not FriendItem and are ignored, and a bad index or cast is caught and
                    // printed.
                    BaseAdapterItem item = (BaseAdapterItem) friendAdapter.getItem(position - 2);
                    if (item instanceof FriendItem) {
                        FriendItem friendItem = (FriendItem) item;
                        UserInfoEntity entity = friendItem.getUserEntity();
                        openUserDetil(entity.getUserId());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // Set on the inner ListView and uses the same position offset of 2 as a tap.
        list_view.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    BaseAdapterItem item = (BaseAdapterItem) friendAdapter.getItem(position - 2);
                    if (item instanceof FriendItem) {
                        FriendItem friendItem = (FriendItem) item;
                        // Only friend items whose type is empty offer deletion.
                        if (StringUtil.isEmpty(friendItem.getType())) {
                            UserInfoEntity userInfoEntity = friendItem.getUserEntity();
                            String userId = userInfoEntity.getUserId();
                            showDeleteFriendDialog(userId);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Returning true consumes the long press so no tap follows it.
                return true;
            }
        });
    }

    private void initHeadView() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerView = layoutInflater.inflate(
                R.layout.hread_friend_fragment_view, null);
        LinearLayout search_fix_ll = (LinearLayout) headerView.findViewById(R.id.search_fix_ll);
        // The fixed search bar is hidden and the editable input shown instead.
        search_fix_ll.setVisibility(View.GONE);
        LinearLayout search_input_view = (LinearLayout) headerView.findViewById(R.id.search_input_view);
        search_input_view.setVisibility(View.VISIBLE);

        edit_search_user = (EditText) headerView.findViewById(R.id.edit_search_user);
        // Every edit reruns the filter through textWatcher.
        edit_search_user.addTextChangedListener(textWatcher);

        clear_btn = (ImageView) headerView.findViewById(R.id.clear_btn);
        clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty string, which restores the
                // full list and hides this button.
                edit_search_user.setText("");
            }
        });

        LinearLayout find_friend_ll = (LinearLayout) headerView.findViewById(R.id.find_friend_ll);
        find_friend_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserSearchActivity.class);
                startActivity(intent);
            }
        });

        // Added before initData sets the adapter, which pre-KitKat ListViews require for header
        // views.
        list_view.getRefreshableView().addHeaderView(headerView);
        hasHead = true;
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String search = "";
            // The filter runs over datalist, not over what the adapter holds now, so each search
            // starts from the full list.
            if (s != null && s.length() > 0) {
                // The clear button is shown only while there is text and hidden again in the else
                // branch.
                if (clear_btn.getVisibility() == View.GONE) {
                    clear_btn.setVisibility(View.VISIBLE);
                }
                // Matching is a case-insensitive substring test on the nickname: typing "ab"
                // matches a nickname "CAB".
                search = s.toString().toLowerCase();
                List<FriendItem> filList = new ArrayList<FriendItem>();
                for (int i = 0; i < datalist.size(); i++) {
                    // Each entry is wrapped afresh with an empty hint; entries with an empty
                    // nickname never match.
                    BaseAdapterItem item = getFriendItem(datalist.get(i), "");
                    if (item instanceof FriendItem) {
                        FriendItem friendItem = (FriendItem) item;
                        String nikeName = friendItem.getUserEntity().getNikeName();
                        if (!StringUtil.isEmpty(nikeName)) {
                            nikeName = nikeName.toLowerCase();
                            if (nikeName.contains(search)) {
                                filList.add(friendItem);
                            }
                        }
                    }
                }
                // The adapter is emptied and refilled with the matches: teacher types go in
                // directly, and a single title row is inserted before the first other friend.
                friendAdapter.clearModel();
                boolean hasCateFriend = false;
                for (int i = 0; i < filList.size(); i++) {
                    FriendItem item = filList.get(i);
                    String type = item.getType();
                    if (!StringUtil.isEmpty(type)
                            && (type.equals("classTeacher") || type.equals("guidanceTeacher"))) {
                        friendAdapter.addModel(item);
                    } else {
                        if (!hasCateFriend) {
                            hasCateFriend = true;
                            // The title shows datalist.size(), the full total, not the number of
                            // matches; with 10 friends and 3 matches it still reads (10).
                            friendAdapter.addModel(new MeTitleItem(getResources()
                                    .getString(R.string.friend_text)
                                    + "(" + datalist.size() + ")"));
                        }
                        friendAdapter.addModel(item);
                    }
                }
                friendAdapter.notifyDataSetChanged();
            } else {
                if (clear_btn.getVisibility() == View.VISIBLE) {
                    clear_btn.setVisibility(View.GONE);
                }
                // Empty text rebuilds the unfiltered list.
                bindFriendData();
                friendAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void initFootView() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footView = layoutInflater.inflate(
                R.layout.foot_friend_fragment_view, null);
        friend_count_tv = (TextView) footView.findViewById(R.id.friend_count_tv);
        // Shows 0 until the fetch returns.
        friend_count_tv.setText(getString(R.string.friend_count_text, "0"));
        list_view.getRefreshableView().addFooterView(footView);
        hasFoot = true;
    }

    private void initData() {
        // The adapter is created here, so the text watcher and the fetch callbacks rely on
        // initData having run first.
        friendAdapter = new FriendAdapter(getActivity());
        list_view.setAdapter(friendAdapter);
        requestHttpListFriend();
    }

    private void requestHttpListFriend() {
        // Both string arguments are passed empty; results arrive in the callbacks below.
        GongXueYunApi.getInstance().userFriendAllList("", "", new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                if (success) {
                    datalist.clear();
                    // fastjson only pulls out the data field, which Gson then maps to a list of
                    // UserInfoEntity.
                    JSONObject jsonObject = JSON.parseObject(result);
                    String message = jsonObject.getString("data");
                    Type type = new TypeToken<ArrayList<UserInfoEntity>>() {
                    }.getType();
                    Gson gson = new Gson();
                    datalist = gson.fromJson(message, type);
                    // Gson returns null for a missing or null data field, so an empty list keeps
                    // the size calls below valid.
                    if (datalist == null) {
                        datalist = new ArrayList<UserInfoEntity>();
                    }
                    // Views and resources are touched only while the fragment is attached, since
                    // getActivity() and getResources() need a host.
                    if (isAdded()) {
                        bindFriendData();
                        friend_count_tv.setText(getActivity().getResources().getString(R.string.friend_count_text,
                                String.valueOf(datalist.size())));
                    }
                } else {
                    // On a non-success reply the result text is shown as a toast and the rows stay
                    // as they were.
                    ToastUtil.show(getActivity(), result);
                }
                // Runs in both branches so the refresh indicator always stops.
                list_view.onRefreshComplete();
            }

            @Override
            public void callFailBack(int code, String errorMsg, Throwable throwable) {
                // A failed request resets the count to 0 but leaves the current rows in place.
                try {
                    list_view.onRefreshComplete();
                    if (isAdded()) {
                        friend_count_tv.setText(getActivity().getResources().getString(R.string.friend_count_text,
                                "0"));
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void bindFriendData() {
        // Rebuilds from scratch: one title row with the total, then a row per friend; with an
        // empty datalist only the title shows, reading (0).
        friendAdapter.clearModel();
        friendAdapter.addModel(new MeTitleItem(getResources()
                .getString(R.string.friend_text) + "(" + datalist.size() + ")"));
        if (datalist != null && datalist.size() > 0) {
            for (int j = 0; j < datalist.size(); j++) {
                friendAdapter.addModel(getFriendItem(datalist.get(j), ""));
            }
        }
        friendAdapter.notifyDataSetChanged();
    }

    private FriendItem getFriendItem(UserInfoEntity entity, String hint) {
        FriendItem friend = new FriendItem(entity, hint);
        return friend;
    }

    /**
     * Confirming sends the delete request for the captured user id; cancelling does nothing.
     */
    private void showDeleteFriendDialog(final String tempUserId) {
        HintDialog dialog = new HintDialog(getActivity());
        dialog.setCancelText(R.string.cancel_text);
        dialog.setConfirmText(R.string.delete_text);
        dialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                requestHttpDelFriend(tempUserId);
            }

            @Override
            public void onCancel() {
            }
        });
        // Shows the delete hint with both cancel and delete buttons.
        dialog.showBtn(getString(R.string.friend_delete_hint), null, true, true);
    }

    private void showNoNimIdDialog() {
        HintDialog dialog = new HintDialog(getActivity());
        dialog.showBtn(getString(R.string.friend_no_nimid_cannot_chat), null, true, false);
    }

    private void showBanChatDialog() {
        HintDialog dialog = new HintDialog(getActivity());
        dialog.showBtn(getActivity().getString(R.string.cannot_single_chat_because_no_bind), null, true, true);
        dialog.setConfirmText(R.string.auth_go_text);
        dialog.setCancelText(R.string.cancel_text);
        dialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                startActivity(new Intent(context, IdentityAuthActivity.class));
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Passes the user id to PersonalSpaceActivity as the userId extra.
     */
    private void openUserDetil(String userId) {
        Intent intent = new Intent(getActivity(), PersonalSpaceActivity.class);
        Bundle b = new Bundle();
        intent.putExtra("userId", userId);
        intent.putExtras(b);
        startActivity(intent);
    }

    private void requestHttpDelFriend(final String friendId) {
        // The progress dialog stays up until one of the callbacks dismisses it.
        showProgressDialog();
        GongXueYunApi.getInstance().userFriendDelete(friendId, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                if (success) {
                    // The adapter row and the datalist entry are both removed, and the list is
                    // rebuilt with the current search text.
                    for (int i = 0; i < friendAdapter.getCount(); i++) {
                        BaseAdapterItem item = (BaseAdapterItem) friendAdapter.getItem(i);
                        if (item instanceof FriendItem) {
                            FriendItem friendItem = (FriendItem) item;
                            // Matches on user id and removes only the first matching row from the
                            // adapter.
                            if (friendItem.getUserEntity().getUserId().equals(friendId)) {
                                friendAdapter.removeModel(friendItem);
                                break;
                            }
                        }
                    }
                    for (int i = 0; i < datalist.size(); i++) {
                        // The same id is removed from datalist, so later filters and rebuilds no
                        // longer show it.
                        if (friendId.equals(datalist.get(i).getUserId())) {
                            datalist.remove(i);
                            break;
                        }
                    }
                    if (isAdded()) {
                        // Reruns the filter with the current search text: an empty box rebuilds
                        // the full list, and a query is reapplied to the shortened datalist.
                        textWatcher.onTextChanged(edit_search_user.getText(), 0, 0, 0);
                        // The footer count is refreshed from the shortened datalist.
                        friend_count_tv.setText(getString(R.string.friend_count_text,
                                String.valueOf(datalist.size())));
                    }
                    friendAdapter.notifyDataSetChanged();
                    ToastUtil.show(getActivity(), "删除好友成功");
                } else {
                    if (!StringUtil.isEmpty(result)) {
                        ToastUtil.show(getActivity(), result);
                    }
                }
                // Dismissed after both success and error replies; a network failure dismisses it
                // in callFailBack.
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int code, String errorMsg, Throwable throwable) {
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void stopLoad() {

    }

    @Override
    public int getLayoutId() {
        // Layout for this fragment; it must hold the list_view id bound above.
        return R.layout.fragment_friend;
    }
}
