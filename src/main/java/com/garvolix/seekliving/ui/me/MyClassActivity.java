/*
 * Shows a paged list of user entries fetched from the server, filtered by a search value made from
 * the intent's keyword plus a class label read from saved preferences. getBundleData parses the
 * stored label JSON into two index-aligned lists, one of display names and one of full labels, and
 * sets the first search value from the first class. The title shows the current class name. When
 * classes exist, tapping it opens a ClassSelectWindow, and a choice there resets to page one and
 * queries again with that class's label. Each reply fills the adapter and tells the refresh list
 * whether another page may exist, and tapping a row opens DynamicTopicActivity for that entry.
 */
package com.garvolix.seekliving.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.UserRecommendEntity;
import com.garvolix.seekliving.ui.base.RefreshListViewActivity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.dynamic.DynamicTopicActivity;
import com.garvolix.seekliving.ui.me.adapter.MyClassAdapter;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.ClassSelectWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 我的班级
 */
public class MyClassActivity extends
        RefreshListViewActivity<UserRecommendEntity> {
    /**
     * Created lazily by getAdapter; the reply callback and item click use this field directly, so
     * getAdapter must have run before either one fires.
     */
    private MyClassAdapter myclassAdapter;
    private ImageView back_img;
    private TextView title_tv;
    /**
     * Holds a copy of every row added to the adapter and is cleared together with it on a
     * first-page reply.
     */
    private ArrayList<UserRecommendEntity> userRecommend_list;

    private LoadingLayout loadingLayout;
    /**
     * Set by each successful reply and then passed to setHasMoreData; it is true only when the
     * reply had at least 10 rows.
     */
    protected boolean hasMoreData;

    /**
     * Display names of the class labels, kept at the same indices as realClassList so that a
     * position chosen in the popup picks the matching full label.
     */
    private ArrayList<String> classList;
    /**
     * Full label strings that matched the school tag pattern and contain "class"; the entry at the
     * chosen index is appended to the keyword in searchval.
     */
    private ArrayList<String> realClassList;
    private String keyword;
    private String dataname;
    /**
     * The search value sent with every request, including refresh and load more; it changes only
     * at start-up and when a class is picked.
     */
    private String searchval;

    private ClassSelectWindow classSelectPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_class);
        userRecommend_list = new ArrayList<UserRecommendEntity>();
        // getBundleData must run first because initTitle and the popup both read classList, which
        // it fills.
        getBundleData();
        // The loading layout is built before onInitView because it is passed in as that call's
        // argument.
        initLoadingLayout();
        initTitle();
        onInitView(loadingLayout);
        // The popup is created last, after title_tv exists; until then the null check in the title
        // click handler makes taps do nothing.
        initListClassPopupWindow();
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
        // With no class labels the title falls back to the intent's dataname and shows no arrow;
        // otherwise it shows the first class, which matches the label used in the initial
        // searchval.
        title_tv.setText(classList.size() == 0 ? dataname : classList.get(0));
        if (classList.size() != 0) {
            title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.icon_black_small_bottom, 0);
        } else {
            title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        title_tv.setCompoundDrawablePadding(Tools.dip2px(MyClassActivity.this,
                10));
        title_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classSelectPopWindow != null) {
                    // With no classes there is nothing to choose, so the popup is not shown.
                    if (classList.size() == 0) {
                        return;
                    }
                    // The arrow points up while the popup is open; the dismiss listener set in
                    // initListClassPopupWindow turns it back down.
                    title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.icon_black_small_top, 0);
                    classSelectPopWindow.showPopWindow(v, title_tv.getText()
                            .toString(), -1, 0, 0);
                }
            }
        });
    }

    private void initListClassPopupWindow() {
        classSelectPopWindow = new ClassSelectWindow(this, classList,
                new ClassSelectWindow.OnActionClassSelectListener() {
                    @Override
                    public void classSelectClick(String className, int position) {
                        title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                R.drawable.icon_black_small_bottom, 0);
                        title_tv.setText(className);
                        classSelectPopWindow.hidePopWindow();
                        // Going back to page 1 makes the reply clear the old rows before it adds
                        // the new class's results.
                        setPage(1);
                        // Rebuilds searchval from the intent keyword plus the chosen class's full
                        // label, so picking position 1 gives keyword + "," + realClassList.get(1);
                        // the field is stored so later refreshes and load-more requests keep the
                        // same filter.
                        searchval = keyword;
                        if (realClassList.size() != 0) {
                            searchval = keyword + ","
                                    + realClassList.get(position);
                        }
                        requestHttpGetRelationPublic(searchval);
                    }
                });
        // Any dismissal, including the one after a pick, resets the title arrow to point down.
        classSelectPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.icon_black_small_bottom, 0);
            }
        });
    }

    private void initLoadingLayout() {
        // The null check keeps the content view from being wrapped more than once.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout
                    .wrap(findViewById(R.id.fl_class_content));
            loadingLayout.showLoading();
        }

    }

    @Override
    public void initRefreshView() {
        super.initRefreshView();
        // Styles the list with 1 dp dividers in the app background colour, 10 dp of left padding
        // and a white background.
        getRefreshListView().getRefreshableView().setDivider(
                getResources().getDrawable(R.color.app_bg_color));
        getRefreshListView()
                .getRefreshableView()
                .setDividerHeight((int) Tools.dip2px(MyClassActivity.this, 1));
        getRefreshListView().getRefreshableView()
                .setPadding((int) Tools.dip2px(MyClassActivity.this, 10), 0, 0,
                        0);
        getRefreshListView().getRefreshableView().setBackgroundResource(
                R.color.app_white_color);
        getRefreshListView().getRefreshableView().setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The row's pkid is sent on as the pfid extra, together with the intent's
                        // keyword and dataname rather than the selected class.
                        String pkid = myclassAdapter.getItem(position)
                                .getPkid();
                        openTopicActivity(pkid, keyword, dataname);

                    }
                });
    }

    /**
     * Starts DynamicTopicActivity with the given values under the keyword, dataname and pfid
     * extras, plus a fixed tag of "mine".
     */
    public void openTopicActivity(String pfid, String keyword, String dataname) {
        Intent intent = new Intent(MyClassActivity.this,
                DynamicTopicActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("dataname", dataname);
        intent.putExtra("pfid", pfid);
        intent.putExtra("tag", "mine");
        startActivity(intent);
    }

    @Override
    public DefaultAdapter<UserRecommendEntity> getAdapter() {
        if (myclassAdapter == null) {
            myclassAdapter = new MyClassAdapter(this);
        }
        return myclassAdapter;
    }

    /**
     * Reads keyword and dataname from the intent and fills the two class lists from the label JSON
     * array stored in preferences, keeping only entries that match StringUtil.schoolTag_REGEX and
     * contain "class". Malformed JSON is caught and printed, which leaves whatever was added
     * before the error, and searchval is still set afterwards.
     */
    private void getBundleData() {
        Intent getIntent = getIntent();
        keyword = getIntent.getStringExtra("keyword");
        dataname = getIntent.getStringExtra("dataname");
        classList = new ArrayList<String>();
        realClassList = new ArrayList<String>();
        try {
            String lablejson = PreferenceConfig.getInstance(this)
                    .getLablejson();
            if (!StringUtil.isEmpty(lablejson)) {
                JSONArray lablejsonJSONArray = new JSONArray(lablejson);
                for (int lablejsonIndex = 0; lablejsonIndex < lablejsonJSONArray
                        .length(); lablejsonIndex++) {
                    String itemLablejson = lablejsonJSONArray
                            .getString(lablejsonIndex);
                    if (StringUtil.isInputFromatCorrect(itemLablejson,
                            StringUtil.schoolTag_REGEX)) {
                        if (itemLablejson.indexOf("class") != -1) {
                            // the last "$"-separated part is the display name
                            String[] labelStrs = itemLablejson.split("\\$");
                            // For example "x$y$z" gives "z"; a string with no "$" is kept whole,
                            // and split drops trailing empty parts, so "x$y$" gives "y".
                            classList.add(labelStrs[labelStrs.length - 1]);
                            realClassList.add(itemLablejson);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With no class labels the search is just the keyword; otherwise the first class's full
        // label is appended after a comma, which matches the title set in initTitle.
        searchval = keyword;
        if (realClassList.size() != 0) {
            searchval = keyword + "," + realClassList.get(0);
        }
    }

    @Override
    public void requestData(boolean isLoadMore) {
        // Refresh and load more both send the same searchval; the page number comes from getPage
        // inside the request, not from isLoadMore.
        requestHttpGetRelationPublic(searchval);
    }

    private void requestHttpGetRelationPublic(String searchVal) {
        String profileid = PreferenceConfig.getInstance(this).getPfprofileId();
        // Queries with the stored profile id, the current page and the given search value; the
        // "person" and "like" arguments are the same on every call.
        PostHttpClient.getInstance().getRelationPublic(profileid, getPage(),
                searchVal, "person", "like",
                new UIListener<List<UserRecommendEntity>>() {

                    @Override
                    public void callBack(List<UserRecommendEntity> list,
                                         boolean isNull) {
                        // A first page clears the list, even when the reply is empty.
                        if (getPage() == 1) {
                            userRecommend_list.clear();
                            myclassAdapter.clearModel();
                            myclassAdapter.notifyDataSetChanged();
                        }
                        // A non-empty reply is appended, and 10 or more rows count as a possible
                        // next page, so a reply of 10 sets hasMoreData true and a reply of 7 sets
                        // it false.
                        if (list != null && list.size() > 0) {
                            userRecommend_list.addAll(list);
                            myclassAdapter.addModels(list);
                            myclassAdapter.notifyDataSetChanged();
                            hasMoreData = true;
                            hasMoreData = list.size() >= 10 ? true : false;
                        } else {
                            // A null or empty reply ends paging.
                            hasMoreData = false;
                        }
                        resetLoadingView();
                        refreshComplete(isDownRefresh());
                        setHasMoreData(hasMoreData);
                        // The progress dialog is closed if it is open, whichever branch ran.
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }

                    @Override
                    public void callFailBack(int reCode, String msg, Throwable t) {
                        // On failure the list is left as it was; the loading layout, refresh
                        // spinner and dialog end.
                        resetLoadingView();
                        refreshComplete(isDownRefresh());
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }
                });
    }

}
