/*
 * Lists the users who liked an item, identified by the pid, gid and type extras, and pages through
 * them using the RefreshListViewActivity base. Tapping a row opens that user's profile, and the
 * follow control sends a follow request. Each page arrives as a JSON array string, and each
 * element is parsed with GsonUtils into a ProductLikeUser. A non-empty page 1 replaces the
 * adapter's rows, while later pages are appended. A successful follow updates the matching row and
 * posts a "followRefresh" event on EventBus.
 */
package com.garvolix.seekliving.ui.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.ProductLikeUser;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.LikeResultEntity;
import com.garvolix.seekliving.ui.base.RefreshListViewActivity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.dynamic.adapter.LikeListAdapter;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 点赞列表
 */
public class LikeListActivity extends RefreshListViewActivity<ProductLikeUser> {

    /**
     * Set to true whenever a page returns at least one row and to false on an empty page, so the
     * list stops loading more only after an empty page.
     */
    protected boolean hasMoreData;// 是否存在更多

    private ImageView back_img;
    private TextView title_tv;

    /**
     * Like count taken from the intent, 0 if absent. It is used only to build the title text.
     */
    private int likecount = 0;

    private String pid = "";
    private String gid = "";
    private String type = "";

    private LoadingLayout loadingLayout;
    private LikeListAdapter likeListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_list);
        // Must run before initTitle so that the title shows the count passed in, rather than the
        // default 0.
        getBundleData();
        initLoadingLayout();
        initTitle();
        onInitView(loadingLayout);
    }

    private void initTitle() {
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText(R.string.like_list_title);
        // This call overwrites the previous line's text with the count filled in. For example, a
        // likecount of 12 is passed as "12".
        title_tv.setText(getString(R.string.like_list_title, String.valueOf(likecount)));
    }

    private void initLoadingLayout() {
        // The null check makes sure the content view is wrapped only once, even if this method is
        // called again.
        if (null == loadingLayout) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.fl_topic_content));
            loadingLayout.showLoading();
        }
    }

    @Override
    public void initRefreshView() {
        super.initRefreshView();
        getRefreshListView().getRefreshableView().setDivider(getResources().getDrawable(R.drawable.list_item_divider));
        getRefreshListView().getRefreshableView().setDividerHeight(Tools.dip2px(this, 1));
        getRefreshListView().getRefreshableView().setBackgroundResource(R.color.app_white_color);

        getRefreshListView().getRefreshableView()
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        ProductLikeUser plu = (ProductLikeUser) likeListAdapter.getItem(position);
                        String pfid = plu.getPfid();
                        openUserInfoDetail(pfid);
                    }
                });
    }

    /**
     * 打开个人信息
     */
    private void openUserInfoDetail(String pfid) {
        Intent intent = new Intent(this, UserDetailsActivity.class);
        intent.putExtra("pfid", pfid);
        intent.putExtra("type", "ta");
        startActivity(intent);
    }

    @Override
    public DefaultAdapter<ProductLikeUser> getAdapter() {
        // The adapter is created once and reused. Its follow callback sends a request only when
        // isFollow is empty or not "1", so tapping an already-followed user does nothing here.
        if (null == likeListAdapter) {
            likeListAdapter = new LikeListAdapter(this);
            likeListAdapter.setOnLikeActionListener(new LikeListAdapter.OnLikeActionListener() {
                @Override
                public void onClickFollow(String pfid, String isFollow) {
                    if (StringUtil.isEmpty(isFollow) || !isFollow.equals("1")) {
                        // 添加关注
                        requestHttpAddFollow(pfid);
                    }
                }
            });
        }
        return likeListAdapter;
    }

    private void getBundleData() {
        Intent intent = getIntent();
        likecount = intent.getIntExtra("likecount", 0);
        pid = intent.getStringExtra("pid");
        gid = intent.getStringExtra("gid");
        type = intent.getStringExtra("type");
    }

    @Override
    public void requestData(boolean isDownRefresh) {
        // Pull-down refresh and load-more both use the same request. Which page is fetched depends
        // only on getPage().
        requestHttpGetLikes();
    }

    private void requestHttpGetLikes() {
        String pfprofileId = PreferenceConfig.getInstance(this).getPfprofileId();
        String page = String.valueOf(getPage());
        PostHttpClient.getInstance().getLikes(page, type, pid, gid, pfprofileId, new UIListener<String>() {
            @Override
            public void callBack(String reslutCount, boolean isSucess) {
                try {
                    // The response must be a JSON array. If parsing fails, the exception is
                    // printed, and the refresh and loading states are reset.
                    JSONArray likeArray = new JSONArray(reslutCount);
                    int likeCount = likeArray.length();
                    if (likeCount > 0) {
                        // The old rows are cleared only when page 1 actually returned rows, so an
                        // empty first page leaves the existing list on screen.
                        if (getPage() == 1) {
                            likeListAdapter.clearModel();
                        }
                        for (int i = 0; i < likeArray.length(); i++) {
                            String jsonStr = likeArray.getJSONObject(i).toString();
                            ProductLikeUser like = GsonUtils.fromJson(jsonStr, ProductLikeUser.class);
                            likeListAdapter.addModel(like);
                        }
                        likeListAdapter.notifyDataSetChanged();
                        hasMoreData = true;
                    } else {
                        hasMoreData = false;
                    }
                    resetLoadingView();
                    refreshComplete(isDownRefresh());
                    setHasMoreData(hasMoreData);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // If a load-more reply cannot be parsed, the page number goes back by one so
                    // the next attempt asks for the same page again. For example, a failed page 3
                    // sets the page back to 2. A pull-down refresh or page 1 is left unchanged.
                    if (!isDownRefresh() && getPage() > 1) {
                        setPage(getPage() - 1);
                    }
                    refreshComplete(isDownRefresh());
                    resetLoadingView();
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable throwable) {
                // A network failure gets the same page rollback as a parse failure, and the
                // refresh and loading states are ended in the same way.
                if (!isDownRefresh() && getPage() > 1) {
                    setPage(getPage() - 1);
                }
                refreshComplete(isDownRefresh());
                resetLoadingView();
            }
        });
    }

    /**
     * 添加关注
     *
     * @param foucs_pfid 被关注用户的 pfid
     */
    private void requestHttpAddFollow(final String foucs_pfid) {
        // Both callbacks dismiss this dialog whatever the outcome.
        showProgressDialog();
        String sessionId = PreferenceConfig.getInstance(LikeListActivity.this).getSessionId();
        String pfprofileId = PreferenceConfig.getInstance(LikeListActivity.this).getPfprofileId();
        PostHttpClient.getInstance().addFollow(sessionId, "", "person", pfprofileId, "", foucs_pfid,
                "0", new UIListener<LikeResultEntity>() {
                    @Override
                    public void callBack(LikeResultEntity reslutCount, boolean isSucess) {
                        if (isSucess) {
                            // Tag "1" marks the row as followed and broadcasts the change. Tag "2"
                            // marks it as not followed, without an event. Any other tag only shows
                            // the message, if there is one.
                            String tag = reslutCount.getTag();
                            String msg = reslutCount.getMsg();
                            if (!StringUtil.isEmpty(msg)) {
                                ToastUtil.show(LikeListActivity.this, msg);
                            }
                            if (tag.equals("1")) {// 关注成功
                                for (int i = 0; i < likeListAdapter.getCount(); i++) {
                                    ProductLikeUser plu = (ProductLikeUser) likeListAdapter.getItem(i);
                                    // Only the first row with this pfid is updated, because the
                                    // loop stops at the first match.
                                    if (plu.getPfid().equals(foucs_pfid)) {
                                        plu.setIffollow("1");
                                        break;
                                    }
                                }
                                likeListAdapter.notifyDataSetChanged();

                                // The event carries the pfid and the new follow flag, so that
                                // other subscribers can update their own copies of this user.
                                Event.HometItemPayClickEvent event = new Event.HometItemPayClickEvent();
                                event.setTag("followRefresh");
                                event.setPfid(foucs_pfid);
                                event.setIffollow("1");
                                EventBus.getDefault().post(event);
                            } else if (tag.equals("2")) {// 取消关注
                                for (int i = 0; i < likeListAdapter.getCount(); i++) {
                                    ProductLikeUser plu = (ProductLikeUser) likeListAdapter.getItem(i);
                                    if (plu.getPfid().equals(foucs_pfid)) {
                                        plu.setIffollow("0");
                                        break;
                                    }
                                }
                                likeListAdapter.notifyDataSetChanged();
                            }
                        }
                        if (null != mypDialog && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }

                    @Override
                    public void callFailBack(int code, String msg, Throwable throwable) {
                        if (null != mypDialog && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }
                });
    }
}
