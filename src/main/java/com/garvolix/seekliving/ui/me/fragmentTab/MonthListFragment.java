/*
 * Shows the monthly ranking of hot people in a pull-to-refresh list. The first load and every pull
 * refresh fetch the list for the fixed MONTHLIST type pair and the user's stored profile id. Each
 * successful fetch replaces the adapter rows with the parsed data. Tapping a row opens that
 * person's details, and tapping the follow control on a not-yet-followed row sends a follow
 * request. The result of that request updates the row's follow flag in place and, after a follow,
 * posts an event on the default EventBus. onInitView builds the loading wrapper and list before
 * initData attaches the adapter and starts loading.
 */
package com.garvolix.seekliving.ui.me.fragmentTab;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.BaseEntity;
import com.garvolix.seekliving.network.entity.HotPeopleEntity;
import com.garvolix.seekliving.network.entity.LikeResultEntity;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.me.adapter.HotPeopleAdapter;
import com.garvolix.seekliving.ui.me.enums.HotPeopleType;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MonthListFragment extends BaseFragment {


    /**
     * Switches the wrapped container between its loading, content and empty views; the fetch
     * callbacks use it to end the initial loading state.
     */
    private LoadingLayout loadingLayout;
    private PullToRefreshListView listView;

    private HotPeopleAdapter hotPeopleAdapter;

    @Override
    public String getFragmentName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onInitView(View view) {
        initLoadingLayout();
        initContentView();

        initData();
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_hot_people_list_tab;
    }

    private void initLoadingLayout() {
        // Wraps the container only on the first call, so later calls reuse the same loading
        // layout, which starts in its loading state.
        if (loadingLayout == null) {
            View contextchild = findViewById(R.id.fl_hot_people_content);
            loadingLayout = LoadingLayout.wrap(contextchild);
            // 默认显示加载中
            loadingLayout.showLoading();
        }
    }

    /**
     * Relies on listView having been set by initContentView; it attaches the adapter before
     * registering the follow callback and then starts the first fetch.
     */
    private void initData() {
        hotPeopleAdapter = new HotPeopleAdapter(getActivity());
        listView.setAdapter(hotPeopleAdapter);

        hotPeopleAdapter.setOnLikeActionListener(new HotPeopleAdapter.OnLikeActionListener() {
            @Override
            public void onClickFollow(String pfid, String followState) {
                // A follow request goes out only when the row's state is not exactly "true"; null,
                // empty or "false" all count as not followed, so nothing on this screen starts an
                // unfollow.
                if (StringUtil.isEmpty(followState) || !followState.equals("true")) {
                    requestHttpAddFollow(pfid);
                }
            }
        });
        requestHttpGetHotPeople();
    }

    private void initContentView() {
        // Pulling down re-runs the same monthly fetch, which replaces the rows only when a usable
        // response comes back.
        listView = (PullToRefreshListView) getLayoutView().findViewById(R.id.lv_refresh);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestHttpGetHotPeople();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The refreshable list reports positions one higher than adapter indices, so
                // subtracting 1 maps position 1 to the first adapter item.
                HotPeopleEntity hotPeopleEntity = (HotPeopleEntity) hotPeopleAdapter.getItem(position - 1);
                String pfid = hotPeopleEntity.getPfid();
                openUserInfoDetail(pfid);
            }
        });
    }

    private void requestHttpGetHotPeople() {
        String profileId = PreferenceConfig.getInstance(getActivity()).getPfprofileId();
        // The main and sub type are fixed to MONTHLIST here, so this tab always asks for the same
        // ranking.
        String mainType = HotPeopleType.MONTHLIST.getMainType();
        String subType = HotPeopleType.MONTHLIST.getSubType();
        PostHttpClient.getInstance().getHotPeople(profileId, mainType, subType, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean requestStatus) {
                // A false status or an empty body keeps the rows, hides the loading view and stops
                // the refresh spinner.
                if (requestStatus && !StringUtil.isEmpty(result)) {
                    try {
                        // The adapter is emptied before parsing, so a body with no data or a null
                        // data list leaves the list blank, and a parse error leaves it blank and
                        // shows the empty view.
                        hotPeopleAdapter.clearModel();
                        Gson gson = new Gson();
                        // The anonymous TypeToken keeps the nested generic type at runtime, so
                        // Gson fills a list of HotPeopleEntity objects inside BaseEntity.
                        Type entityType = new TypeToken<BaseEntity<ArrayList<HotPeopleEntity>>>() {
                        }.getType();
                        BaseEntity<ArrayList<HotPeopleEntity>> entity = gson.fromJson(result, entityType);
                        ArrayList<HotPeopleEntity> hotPeopleList = entity.getData();

                        // Rows are added and redrawn only when the list has at least one entry;
                        // otherwise the loading view is still hidden below.
                        if (hotPeopleList != null && hotPeopleList.size() > 0) {
                            hotPeopleAdapter.addModels(hotPeopleList);
                            hotPeopleAdapter.notifyDataSetChanged();
                        }
                        loadingLayout.hideLoading();
                        listView.onRefreshComplete();
                    } catch (JsonSyntaxException e) {
                        // On malformed JSON the empty view is shown and the spinner stopped; the
                        // stack trace is only printed.
                        loadingLayout.showEmptyView();
                        listView.onRefreshComplete();
                        e.printStackTrace();
                    }
                } else {
                    loadingLayout.hideLoading();
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void callFailBack(int errorNo, String msg, Throwable e) {
                // A network failure leaves the current rows in place, shows the no-network toast,
                // hides the loading view and stops the spinner.
                ToastUtil.show(getActivity(), R.string.msg_no_network);
                loadingLayout.hideLoading();
                listView.onRefreshComplete();
            }
        });
    }

    /**
     * Opens a progress dialog and sends a follow request for the given pfid, with the session id
     * and the user's own profile id read from preferences; each callback closes the dialog if it
     * is still showing.
     */
    private void requestHttpAddFollow(String pfid) {
        showProgressDialog();
        String sessionId = PreferenceConfig.getInstance(getActivity()).getSessionId();
        String pfid_val = PreferenceConfig.getInstance(getActivity()).getPfprofileId();
        String CHARSET = "";
        PostHttpClient.getInstance().addFollow(sessionId, CHARSET, "person", pfid_val,
                "", pfid, "0", new UIListener<LikeResultEntity>() {
                    @Override
                    public void callBack(LikeResultEntity result, boolean requestStatus) {
                        if (requestStatus) {
                            String tag = result.getTag(); // 1 关注 2 取消关注
                            String msg = result.getMsg();
                            if (!StringUtil.isEmpty(msg)) {
                                ToastUtil.show(getActivity(), msg);
                            }

                            // On a follow result the first row with the same pfid is marked "true"
                            // and the list is redrawn; if no row matches, only the redraw and the
                            // event happen.
                            if (tag.equals("1")) {
                                for (int i = 0; i < hotPeopleAdapter.getCount(); i++) {
                                    HotPeopleEntity hotPeopleEntity = (HotPeopleEntity) hotPeopleAdapter.getItem(i);
                                    if (hotPeopleEntity.getPfid().equals(pfid)) {
                                        hotPeopleEntity.setIsfollow("true");
                                        break;
                                    }
                                }
                                hotPeopleAdapter.notifyDataSetChanged();

                                // The event carries tag followRefresh, the followed pfid and
                                // iffollow "1" and is posted to the default EventBus for any
                                // subscriber.
                                Event.HometItemPayClickEvent event = new Event.HometItemPayClickEvent();
                                event.setTag("followRefresh");
                                event.setPfid(pfid);
                                event.setIffollow("1");
                                EventBus.getDefault().post(event);
                            } else if (tag.equals("2")) {
                                for (int i = 0; i < hotPeopleAdapter.getCount(); i++) {
                                    HotPeopleEntity hotPeopleEntity = (HotPeopleEntity) hotPeopleAdapter.getItem(i);
                                    if (hotPeopleEntity.getPfid().equals(pfid)) {
                                        hotPeopleEntity.setIsfollow("false");
                                        break;
                                    }
                                }
                                hotPeopleAdapter.notifyDataSetChanged();
                            }
                        }
                        // 取消ProgressDialog
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }

                    @Override
                    public void callFailBack(int errorNo, String msg, Throwable e) {
                        // 取消ProgressDialog
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 用户详细资料
     */
    private void openUserInfoDetail(String pfid) {
        // Opens the user details screen with the row's pfid and the type "ta".
        Intent intent = new Intent(getActivity(), UserDetailsActivity.class);
        intent.putExtra("pfid", pfid);
        intent.putExtra("type", "ta");
        startActivity(intent);
    }

}
