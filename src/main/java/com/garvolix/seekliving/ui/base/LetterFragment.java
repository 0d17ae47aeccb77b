/*
 * Base for a fragment that shows a pinned-header list beside a letter index, with an optional
 * title bar and search bar inserted into a LinearLayout root and a loading layout wrapped around
 * the content. onInitView wires everything with defaults: no search bar, a letter index that only
 * shows a toast, and a loading layout shown immediately. Subclasses supply the adapter and can
 * call or override the protected init methods with real listeners; getLoadingLayout lets them
 * change the loading state later.
 */
package com.garvolix.seekliving.ui.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.letter.LetterView;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.views.pinnedheaderview.PinnedHeaderListView;
import com.garvolix.seekliving.views.search.SearchView;

public abstract class LetterFragment<T> extends AnimationFragment implements
        AdapterView.OnItemClickListener {

    /**
     * title bar
     */
    private FrameLayout titleBarFrameLayout;

    /**
     * 数据列表
     */
    private PinnedHeaderListView letterLV;

    /**
     * baseAdapter
     */
    private DefaultAdapter<T> baseAdapter;

    /**
     * 加载界面
     */
    private LoadingLayout loadingLayout;

    public PinnedHeaderListView getLetterLV() {
        return letterLV;
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_letter_layout;
    }

    @Override
    public void onInitView(View view) {
        // With id 0 no title frame is created, but the title bar fragment replace still runs.
        initTitleBar(0, new DefaultTitleBarFragment.Builder());
        // Passing null adds no search bar, because insertion needs a search listener.
        initSearchBar(null, null);
        initContentView();
        // With a null listener a touched letter only shows its toast.
        initLetterView(null);
        initLoadingView(null, null);
    }

    /**
     * 初始标题栏
     */
    public void initTitleBar(int viewId, DefaultTitleBarFragment.Builder builder) {
        // The frame is created only for a non-zero id and a LinearLayout root; it goes in at index
        // 0 with the dimension's fixed height, so it sits above everything else.
        if (getLayoutView() instanceof LinearLayout && viewId != 0) {
            // get linearLayout
            LinearLayout linearLayout = (LinearLayout) getLayoutView();
            // new FrameLayout
            titleBarFrameLayout = new FrameLayout(getActivity());
            titleBarFrameLayout.setId(viewId);
            // new FrameLayout.LayoutParams
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(
                            R.dimen.title_bar_height));
            titleBarFrameLayout.setLayoutParams(layoutParams);
            // add view
            linearLayout.addView(titleBarFrameLayout, 0);

        }

        // replace title bar fragment
        replaceFragment(viewId, DefaultTitleBarFragment.newInstance(builder));
    }

    /**
     * 初始搜索栏
     */
    protected void initSearchBar(SearchView.OnSearchListener onSearchListener,
                                 SearchView.OnTextChageedListener onTextChageedListener) {
        // get linearLayout
        if (getLayoutView() instanceof LinearLayout && onSearchListener != null) {
            // The search bar is placed by child count: with 2 children (title frame and content)
            // it goes at index 1 under the title; with 1 child it goes at index 0; any other count
            // leaves it out.
            LinearLayout linearLayout = (LinearLayout) getLayoutView();

            SearchView searchSV = new SearchView(getActivity());
            searchSV.setOnSearchListener(onSearchListener);
            searchSV.setOnTextChageedListener(onTextChageedListener);

            // new LinLayout.LayoutParams
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            searchSV.setLayoutParams(layoutParams);
            // add view
            if (linearLayout.getChildCount() == 2) {
                linearLayout.addView(searchSV, 1);
            } else if (linearLayout.getChildCount() == 1) {
                linearLayout.addView(searchSV, 0);
            }
        }
    }

    /**
     * 初始内容
     */
    private void initContentView() {
        // Item clicks come back to this fragment's onItemClick.
        letterLV = (PinnedHeaderListView) findViewById(R.id.lv_city);
        // set listener
        letterLV.setOnItemClickListener(this);

        // get adapter
        baseAdapter = getAdapter();
        // A null adapter leaves the list with no adapter.
        if (baseAdapter != null) {
            // set adapter
            letterLV.setAdapter(baseAdapter);
        }
    }

    /**
     * init letter view
     */
    protected void initLetterView(final OnLetterChangeListener onLetterChangeListener) {
        // Each touch change shows the letter's value as a toast, then forwards the letter to the
        // optional listener.
        LetterView letterView = (LetterView) findViewById(R.id.lv_letter);
        letterView.setOnTouchLetterChangeListener(new LetterView.OnTouchLetterChangeListener() {
            @Override
            public void onTouchLetterChange(
                    com.garvolix.seekliving.views.letter.LetterView.LetterType letterType) {
                ToastUtil.showLetter(getActivity(), letterType.getValue());
                if (onLetterChangeListener != null) {
                    onLetterChangeListener.onLetterChange(letterType);
                }
            }
        });
    }

    /**
     * init LoadingView
     */
    protected void initLoadingView(View.OnClickListener onReloadClickListener,
                                   View.OnClickListener onEmptyClickViewListener) {
        // init LoadingLayout
        loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_content));
        // set OnReloadClickViewListener
        loadingLayout.setReloadOnClickViewListener(onReloadClickListener);
        // set OnEmptyClickViewListener
        loadingLayout.setEmptyOnClickViewListener(onEmptyClickViewListener);
        //showLoading
        loadingLayout.showLoading();
    }

    /**
     * Called once during view setup; null is allowed.
     */
    public abstract DefaultAdapter<T> getAdapter();

    protected LoadingLayout getLoadingLayout() {
        return loadingLayout;
    }

    /************************************* interface ******************************************/

    /**
     * OnLetterChangeListener
     */
    public interface OnLetterChangeListener {

        public void onLetterChange(LetterView.LetterType letterType);
    }

}
