/*
 * Abstract search-and-pick screen that adds a keyword box and a second result list to the paged
 * list of BaseListDataActivity. T is the row type of the main list and P the row type of the
 * search results. bindUI fills the title and tip text from the subclass and attaches the search
 * adapter. bindEvent connects the back button, item clicks on both lists to the abstract click
 * handlers, and the keyboard Enter key to requestSearchPosition. The activity_select_position
 * layout supplies both lists and the refresh layout.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.weight.ClearEditText;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索选择
 */

public   abstract class BasePositionProfessnalActivity<T,P> extends BaseListDataActivity<T> {

    @BindView(R.id.mTitleBar)
    TextView mTitleBar;
    @BindView(R.id.mBackImg)
    ImageView mBackImg;
    @BindView(R.id.mPositionRv)
    RecyclerView mPositionRv;
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.mLineView)
    public View mLineView;
    @BindView(R.id.mTipTv)
    public TextView mTipTv;
    @BindView(R.id.mSearchEt)
    ClearEditText mSearchEt;
    @BindView(R.id.mSearchResultRv)
    public RecyclerView mSearchResultRv;

    /**
     * Raw-typed adapter for the result list, set in bindUI from getSearchAdapter; bindEvent needs
     * it to be non-null.
     */
    public BaseQuickAdapter searchResutltAdapter;

    /**
     * Search result rows of type P; starts empty.
     */
    public List<P> searchResultDatas=new ArrayList<>();

    @Override
    public void bindUI(View rootView) {
        // The parent's bindUI runs first, creating baseAdapter, which bindEvent later needs.
        super.bindUI(rootView);
        mTitleBar.setText(setTitleName());
        mTipTv.setText(setSearchTipContent());
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSearchResultRv.setLayoutManager(linearLayoutManager);
        //适配器
        searchResutltAdapter=getSearchAdapter();
        mSearchResultRv.setAdapter(searchResutltAdapter);
    }

    @Override
    public void bindEvent() {
        // The parent registers the refresh listener; baseAdapter must already exist from bindUI.
        super.bindEvent();
        mBackImg.setOnClickListener(view -> finish());

        //列表某一项的点击事件
        baseAdapter.setOnItemClickListener((adapter, view, position) -> {
            onRecyclerViewItemClick(adapter,view,position);
        });

        // 搜索适配器项目的点击事件
        searchResutltAdapter.setOnItemClickListener((adapter, view, position)->{
            onSearchResultItemClick(adapter,view,position);
        });

        //键盘的搜索按钮
        mSearchEt.setOnKeyListener((v, keyCode, event) -> {
            // The key listener receives both the press and the release of Enter; checking
            // ACTION_DOWN makes one press start one search, not two.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                // The keyboard is closed before the check, so it also closes when the box is
                // empty.
                Tools.closeKeyBoard(BasePositionProfessnalActivity.this);
                String keyord = mSearchEt.getText().toString();
                // TextUtils.isEmpty only rejects null or zero-length text; a keyword of just
                // spaces such as " " is still sent to requestSearchPosition.
                if (TextUtils.isEmpty(keyord)) {
                    ToastUtils.showShort("关键字不能为空");
                } else {
                    requestSearchPosition(keyord);
                }
            }
            // Returning false leaves the key event unconsumed, so the edit box still runs its own
            // handling of the key.
            return false;
        });

    }



    // 搜索适配器
    public abstract BaseQuickAdapter<P,BaseViewHolder> getSearchAdapter();

    //搜索到的职位列点击事件
    protected abstract void onSearchResultItemClick(BaseQuickAdapter adapter, View view, int position);

  //列表项的点击事件
  public abstract  void onRecyclerViewItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    protected RecyclerView getRecyclerView() {
        // The main paged list is the mPositionRv view, and the refresh layout is
        // smartRefreshLayout; both come from the layout.
        return mPositionRv;
    }


    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_position;
    }

    // 头部的名称
    public abstract String setTitleName();

    // 搜索提示的内容
    public abstract String setSearchTipContent();

    /**
     * Implements the abstract requestData with an empty body, so the first load and each refresh
     * request nothing unless a subclass overrides it.
     */
    @Override
    public void requestData() {

    }

    // 请求搜素数据
    public abstract void requestSearchPosition(String keyword);


}
