/*
 * Shows the device contacts as a letter-indexed list, filters them by name or phone, and invites a
 * chosen contact through the team API and then by SMS. onLoadData reads the team ID and calls
 * initData. initData takes the contact list cached on the application object or, failing that,
 * queries the contact table asynchronously and caches the result. Either path fills the adapter,
 * marks contacts who are already friends and records where each letter header sits. The letter bar
 * scrolls using those positions, search rebuilds the adapter from the cached list, and an invite
 * click drives inviteFriend.
 */
package com.garvolix.seekliving.ui.main.me.friend;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;

import com.garvolix.libs.db.ITable;
import com.garvolix.libs.db.UIListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.TableFactory;
import com.garvolix.seekliving.db.friend.FriendModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.team.TeamApiClient;
import com.garvolix.seekliving.ui.base.LetterFragment;
import com.garvolix.seekliving.ui.base.LetterFragment.OnLetterChangeListener;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment.Builder;
import com.garvolix.seekliving.ui.main.me.friend.adapter.ContactAdapter;
import com.garvolix.seekliving.ui.main.me.friend.adapter.ContactAdapter.OnInviteContactListener;
import com.garvolix.seekliving.ui.main.me.friend.adapter.ContactAdapter.ViewType;
import com.garvolix.seekliving.ui.main.me.friend.adapter.ContactAdapter.ViewTypeModel;
import com.garvolix.seekliving.ui.main.me.message.FriendCenter;
import com.garvolix.seekliving.ui.main.me.team.create.MeTeamCreateActivity;
import com.garvolix.seekliving.utils.CommonUtil;
import com.garvolix.seekliving.utils.LoadAsyncTask;
import com.garvolix.seekliving.utils.LoadAsyncTask.OnLoadListener;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.letter.LetterView.LetterType;
import com.garvolix.seekliving.views.search.SearchView.OnSearchListener;
import com.garvolix.seekliving.views.search.SearchView.OnTextChageedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：选择本地联系人
 */
public class ContactFragment extends LetterFragment<ViewTypeModel> {
    /**
     * Created in getAdapter. initData, search and the invite callback all read it, so they rely on
     * getAdapter having already built it.
     */
    private ContactAdapter contactAdapter;
    /**
     * Phones sent to the invite API. Each invite click clears it and adds one number, so every
     * request carries a single phone.
     */
    private ArrayList<String> phoneList;
    /**
     * Team the invite is for. A non-empty value makes a successful invite report back and close
     * the screens.
     */
    private String teamID = "";

    /**
     * Maps a header letter to its row index, filled by initLetterPosition. A letter seen twice
     * keeps its last index.
     */
    private HashMap<String, Integer> letterMap = new HashMap<String, Integer>();

    @Override
    protected void onLoadData() {
        // Arguments are optional; without them teamID keeps its empty default.
        if (getArguments() != null) {
            teamID = getArguments().getString("teamID");
            FriendCenter.getInstance().getFriendModels();
        }
        // Must exist before any invite click, because the invite listener clears it without a null
        // check.
        phoneList = new ArrayList<String>();
        initData();
    }

    /**
     * Uses the application cache when present, so the table is queried only until a result is
     * cached. On the async path the adapter is filled later, in onSuccess. A null query result
     * shows the empty view instead of a list.
     */
    private void initData() {
        List<ViewTypeModel> contactModels = getApplication().getContactModels();
        if (contactModels == null) {
            ITable<ViewTypeModel> contactTable = TableFactory.getInstance()
                    .getContactTable(getActivity());
            contactTable.asyncQueryByAll(new UIListener<List<ViewTypeModel>>() {

                @Override
                public void onSuccess(List<ViewTypeModel> viewTypeModels) {
                    if (viewTypeModels != null) {
                        getApplication().setContactModels(viewTypeModels);
                        getLoadingLayout().hideLoading();
                        // Models go into the adapter before setFriend, because setFriend walks the
                        // adapter's own models; only then is the list refreshed.
                        contactAdapter.addModels(viewTypeModels);// 设置数据
                        setFriend();
                        contactAdapter.notifyDataSetChanged();

                        // Positions come from the same list just added to the adapter, so indexes
                        // in letterMap match list rows.
                        initLetterPosition(viewTypeModels);
                    } else {
                        getLoadingLayout().showEmptyView();
                    }
                }
            });
        } else {
            getLoadingLayout().hideLoading();
            contactAdapter.addModels(contactModels);// 设置数据
            setFriend();
            contactAdapter.notifyDataSetChanged();

            initLetterPosition(contactModels);
        }
    }

    /**
     * A text row is flagged when FriendCenter's friend map has an entry under that contact's
     * phone. Letter headers are skipped, and flags are only ever set to true here, never cleared.
     */
    private void setFriend() {
        for (ViewTypeModel model : contactAdapter.getModels()) {
            if (model != null && model.getViewType() == ViewType.Text) {
                FriendModel friendModel = FriendCenter.getInstance().getFriendModels()
                        .get(model.getContact().getContactPhone());
                if (friendModel != null) {
                    model.setFriend(true);
                }
            }
        }
    }

    /**
     * Example: rows [Letter A, Text, Text, Letter B, Text] give A→0 and B→3.
     */
    private void initLetterPosition(List<ViewTypeModel> viewTypeModels) {
        if (viewTypeModels != null) {
            for (int i = 0; i < viewTypeModels.size(); i++) {
                ViewTypeModel model = viewTypeModels.get(i);
                if (model.getViewType() == ViewType.Letter) {
                    letterMap.put(model.getLetter(), i);
                }
            }
        }
    }

    @Override
    public void initTitleBar(int viewID, Builder builder) {
        // Ignores the passed viewID and builder; the bar always goes into fl_me_contact with a
        // white back icon and the phone-contacts title.
        super.initTitleBar(R.id.fl_me_contact, new Builder()
                .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                .setTitleRes(R.string.me_mobile_phone_text));
    }

    @Override
    protected void initSearchBar(OnSearchListener onSearchListener, OnTextChageedListener onTextChageedListener) {
        // Submitting and every text change run the same search, so the list filters as the user
        // types.
        super.initSearchBar(new OnSearchListener() {

            @Override
            public void onClickSearch(String keyword) {
                search(keyword);
            }
        }, new OnTextChageedListener() {

            @Override
            public void onTextChanged(String keyword) {
                search(keyword);
            }
        });
    }

    @Override
    protected void initLetterView(OnLetterChangeListener onLetterChangeListener) {
        super.initLetterView(new OnLetterChangeListener() {

            @Override
            public void onLetterChange(LetterType letterType) {
                // A letter without contacts has no entry, so tapping it does nothing. With B→3,
                // tapping B puts row 3 at the top of the list.
                Integer letterPosition = letterMap.get(letterType.getValue());
                if (letterPosition != null) {
                    getLetterLV().setSelectionFromTop(letterPosition, 0);
                }
            }
        });
    }

    @Override
    protected void initLoadingView(OnClickListener onReloadClickListener, OnClickListener onEmptyClickViewListener) {
        // Installs no reload or empty-view click handlers, whatever the caller passes.
        super.initLoadingView(null, null);
    }

    /**
     * 使用系统默认的短信 app 来发送短信
     */
    private void sendSMS(String phone, String body) {
        // smsto: with ACTION_VIEW opens a compose screen addressed to the number, and sms_body
        // pre-fills the text. The user still has to send it.
        Uri uri = Uri.parse("smsto:" + phone); // 联系人地址
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
        intent.putExtra("sms_body", body); // 短信的内容
        startActivity(intent);
    }

    /**
     * Row taps do nothing; inviting goes only through the adapter's invite button.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * onLoading rebuilds the adapter contents and onLoaded refreshes the view. A non-header row
     * matches when its name contains the keyword. If the name is empty or does not match, the row
     * can still match when its phone contains the keyword. The match is a case-sensitive substring
     * test.
     */
    private void search(String keyword) {
        LoadAsyncTask<ViewTypeModel> loadAsyncTask = new LoadAsyncTask<ViewTypeModel>(
                new OnLoadListener() {

                    @Override
                    public void onLoading() {
                        contactAdapter.clearModel();
                        List<ViewTypeModel> contactModels = getApplication()
                                .getContactModels();
                        List<ViewTypeModel> tmpList = new ArrayList<ViewTypeModel>();
                        if (contactModels != null) {
                            for (ViewTypeModel model : contactModels) {
                                // An empty keyword copies every cached model, headers included, so
                                // the full list comes back.
                                if (StringUtils.isEmpty(keyword)) {
                                    contactAdapter.addModel(model);
                                } else {
                                    if (model.getViewType() != ViewType.Letter) {
                                        String phone = model.getContact().getContactPhone();
                                        String name = model.getContact().getContactName();
                                        if (!TextUtils.isEmpty(name)) { // 包含姓名
                                            if (name.indexOf(keyword) != -1) {
                                                tmpList.add(model);
                                            } else {
                                                if (!TextUtils.isEmpty(phone))
                                                    if (phone.indexOf(keyword) != -1)
                                                        tmpList.add(model);
                                            }
                                        } else { // 没有姓名
                                            if (!TextUtils.isEmpty(phone))
                                                if (phone.indexOf(keyword) != -1)
                                                    tmpList.add(model);
                                        }
                                    }
                                }
                            }
                            // Headers are rebuilt for the matches: one before the first match, and
                            // one wherever the next match's letter differs from the current one.
                            // For example, matches lettered A, A, C become Letter A, row, row,
                            // Letter C, row.
                            if (!StringUtils.isEmpty(keyword)) {
                                for (int i = 0; i < tmpList.size(); i++) {
                                    ViewTypeModel viewTypeModel = tmpList.get(i);
                                    if (i == 0)
                                        contactAdapter.addModel(new ViewTypeModel(
                                                viewTypeModel.getContact(), viewTypeModel.getLetter(),
                                                ViewType.Letter));
                                    contactAdapter.addModel(viewTypeModel);
                                    if (i + 1 < tmpList.size()) {
                                        ViewTypeModel viewTypeModel1 = tmpList.get(i + 1);
                                        String nextLetter = viewTypeModel1.getLetter();
                                        if (viewTypeModel.getLetter().compareTo(nextLetter) != 0) {
                                            contactAdapter.addModel(new ViewTypeModel(viewTypeModel1
                                                    .getContact(), nextLetter, ViewType.Letter));
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onLoaded() {
                        // Rows came back from the cache, so friend flags are applied again. The
                        // keyword goes to the adapter before the refresh.
                        setFriend();
                        contactAdapter.setSearchContent(keyword);
                        contactAdapter.notifyDataSetChanged();
                    }
                });
        loadAsyncTask.execute("");
    }

    @Override
    public DefaultAdapter<ViewTypeModel> getAdapter() {
        // Every call builds a new adapter and replaces the field.
        contactAdapter = new ContactAdapter(getActivity());
        contactAdapter.setOnInviteContactListener(new OnInviteContactListener() {

            @Override
            public void onInviteClick(int position) {
                phoneList.clear();
                // The clicked row's phone becomes the only entry before the request is sent.
                phoneList.add(((ViewTypeModel) contactAdapter.getItem(position)).getContact()
                        .getContactPhone());
                inviteFriend(position);
            }
        });

        return contactAdapter;
    }

    private void inviteFriend(final int position) {
        // With no phone to send, only a toast is shown and no request is made.
        if (phoneList == null || phoneList.size() == 0) {
            ToastUtil.show(getActivity(), R.string.team_invite_toast_text);
            return;
        }

        // Nothing happens on failure. On success the SMS app opens for the same row, and the row
        // is marked selected. If a team ID is set, the fragment also reports back and closes.
        TeamApiClient.getInstance().invite(getActivity(), teamID, phoneList,
                new com.garvolix.seekliving.network.http.UIListener() {

                    @Override
                    public void callBack(IModelBinding<?, ?> modelBinding,
                                         boolean isSuccess) {
                        if (isSuccess) {
                            String feedback = "\u8ba8\u751f\u6d3b\u8ba9\u65e5\u5b50\u8fc7\u7684\u66f4\u597d\uff01\u5356\u6280\u80fd\u3001\u62d3\u4eba\u8109\u3001\u5efa\u56e2\u961f\u3001\u5f53\u8001\u677f\u5c31\u4e0a\u8ba8\u751f\u6d3b\uff01 http://a.app.qq.com/o/simple.jsp?pkgname=com.garvolix.seekliving";
                            // The row is looked up again by its click-time position when the
                            // response arrives, and its phone receives the fixed invite text.
                            sendSMS(((ViewTypeModel) contactAdapter.getItem(position)).getContact().getContactPhone(), feedback);
                            ((ViewTypeModel) contactAdapter.getItem(position)).setSelected(true);
                            contactAdapter.notifyDataSetChanged();

                            if (!StringUtils.isEmpty(teamID)) {
                                // Passes 1002 with MeTeamCreateActivity's simple name, then closes
                                // this fragment and the one identified by CommonUtil.fragmentID.
                                setResult(MeTeamCreateActivity.class.getSimpleName(), null,
                                        1002);
                                finishFragment();
                                finishFragment(CommonUtil.fragmentID);
                            }
                        }
                    }
                });
    }
}
