/*
 * Activity base for a screen built around one ListView, with an optional title bar fragment and an
 * optional loading layout. onCreate sets the layout from onCreateLayout, builds the views, then
 * calls onLoadData, so subclasses can fill data once the views exist. Defaults add no title bar
 * and no loading layout; subclasses call initTitleBar with a non-zero id or
 * initLoadingLayout(true) to get them. The adapter and an optional header view come from subclass
 * hooks.
 */
package com.garvolix.seekliving.ui.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.views.loading.LoadingLayout;

public abstract class ListViewActivity<T> extends PhotoActivity implements AdapterView.OnItemClickListener {

    /**
     * TitleBarFragment
     */
    private DefaultTitleBarFragment titleBarFragment;

    /**
     * title bar
     */
    private FrameLayout titleBarFrameLayout;

    /**
     * ListView
     */
    private ListView listView;

    /**
     * baseAdapter
     */
    private DefaultAdapter<T> baseAdapter;

    /**
     * loadingLayout
     */
    private LoadingLayout loadingLayout;

    /**
     * Null until initLoadingLayout(true) has run.
     */
    protected LoadingLayout getLoadingLayout() {
        return loadingLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before onInitView, which looks up views by id.
        setContentView(onCreateLayout());
        onInitView();
        onLoadData();
    }

    public DefaultTitleBarFragment getTitleBarFragment() {
        return titleBarFragment;
    }

    protected void onLoadData() {

    }

    protected int onCreateLayout() {
        return R.layout.activity_listview_layout;
    }

    private void onInitView() {
        // Id 0 adds no title bar, and getTitleBarFragment stays null.
        initTitleBar(0, new DefaultTitleBarFragment.Builder());
        initContentView();
        initLoadingLayout(false);
    }

    /**
     * init TitleBar
     */
    public void initTitleBar(int viewId, DefaultTitleBarFragment.Builder builder) {
        // The frame is added at the top of the layout already set as content, and the fragment
        // is placed at viewId.
        if (viewId != 0) {
            // get linearLayout
            LinearLayout linearLayout = (LinearLayout) ((ViewGroup) findViewById(
                    android.R.id.content)).getChildAt(0);
            // new FrameLayout
            titleBarFrameLayout = new FrameLayout(this);
            // The new frame takes the given id so the fragment replace targets it; the first child
            // of android.R.id.content must be a LinearLayout.
            titleBarFrameLayout.setId(viewId);
            // new FrameLayout.LayoutParams
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(
                            R.dimen.title_bar_height));
            // set layoutParams
            titleBarFrameLayout.setLayoutParams(layoutParams);
            // add view
            linearLayout.addView(titleBarFrameLayout, 0);
            titleBarFragment = DefaultTitleBarFragment.newInstance(builder);
            replaceFragment(viewId, titleBarFragment);
        }

    }

    /**
     * init ContentView
     */
    public void initContentView() {
        // get listView
        listView = (ListView) findViewById(R.id.lv_content);
        // set listener
        listView.setOnItemClickListener(this);

        // get adapter
        baseAdapter = getAdapter();
        // A header is added only when there is an adapter, and it is added before setAdapter,
        // which older ListView versions require.
        if (baseAdapter != null) {
            // get header view
            View headView = getHeaderView();
            if (headView != null)
                listView.addHeaderView(headView);

            // set Adapter
            listView.setAdapter(baseAdapter);
        }
    }

    /**
     * init LoadingLayout
     */
    protected void initLoadingLayout(boolean isShowLoadingLayout) {
        // Creates the loading layout once; later calls, or calls with false, leave it as it is.
        if (isShowLoadingLayout && loadingLayout == null) {
            // init LoadingLayout
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_content));
            // showLoading
            loadingLayout.showLoading();
        }
    }

    /**
     * Called once in initContentView; null leaves the list with no adapter or header.
     */
    public abstract DefaultAdapter<T> getAdapter();

    protected View getHeaderView() {
        return null;
    }

    /******************************************
     * OnItemClickListener
     **********************************************/

    @SuppressWarnings("rawtypes")
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    /**************************************
     * hide or show TitleBar
     *****************************************/
    protected void hideTitleBar() {
        // Does nothing if no title frame was created.
        if (titleBarFrameLayout != null)
            titleBarFrameLayout.setVisibility(View.GONE);
    }

    protected void showTitleBar() {
        if (titleBarFrameLayout != null)
            titleBarFrameLayout.setVisibility(View.VISIBLE);
    }

    /******************************************
     * OnPhotoResultListener
     **********************************************/

    @Override
    public void onPhotoResult(Bitmap bitmap, String imagePath) {
    }

}
