/*
 * Draws a titled resume section with a vertical list of items, a hint text for the empty state and
 * an add icon. Subclasses supply the row adapter through getAdapter. The constructor calls it
 * while inflating, before any subclass field initializers run, so it must store its adapter in the
 * adapter field that initEvent then uses. setDatas and updateDatas push lists into that adapter
 * and switch between the hint and the list. Clicks on the add icon and on rows go to the optional
 * listeners.
 */
package com.garvolix.seekliving.moguding_3_0.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ResumeBaseExperienceView<T> extends ConstraintLayout {

    private TextView mTitleTv;
    private RecyclerView mRecyclerView;
    private TextView mHintTv;
    private ImageView mAddIv;
    /**
     * Starts as an empty list, which is what getAdapter sees at construction. Within this class
     * only setDatas replaces it, and the count and limit checks read it.
     */
    public List<T> mDatas = new ArrayList<>();
    public BaseQuickAdapter<T, BaseViewHolder> adapter;
    private OnItemClickListener onItemClickListener;
    private OnAddListener onAddListener;

    public ResumeBaseExperienceView(Context context) {
        this(context, null);
    }

    public ResumeBaseExperienceView(Context context, AttributeSet attrs) {
        // The order is required. initView inflates and finds the views that initAttr fills, and
        // initEvent needs both mAddIv and the adapter created during initView.
        super(context, attrs);
        initView(context);
        initAttr(context, attrs);
        initEvent();
    }

    private void initEvent() {
        mAddIv.setOnClickListener(v -> {
            if (onAddListener != null) {
                onAddListener.onClick(v);
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(adapter, view, position);
            }
        });
    }

    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ResumeExperienceStyle);
        // Index 0 holds the title and index 1 the hint. With the one-argument constructor attrs is
        // null, so both come back null.
        String title = array.getString(0);
        String hint = array.getString(1);
        mTitleTv.setText(title);
        mHintTv.setHint(hint);
    }

    private void initView(Context context) {
        inflate(context, R.layout.resume_experience_view_layout, this);
        mTitleTv = findViewById(R.id.mTitleTv);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mHintTv = findViewById(R.id.mHintTv);
        mAddIv = findViewById(R.id.mAddIv);


        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(getAdapter());
    }

    public abstract BaseQuickAdapter<T, BaseViewHolder> getAdapter();

    /**
     * Always shows the list and hides the hint, even when the list is empty.
     */
    public void setDatas(List<T> datas) {
        mDatas = datas;
        adapter.setNewData(datas);
        mHintTv.setVisibility(GONE);
        mRecyclerView.setVisibility(VISIBLE);
    }

    public int getListDataCount() {
        return mDatas.size();
    }

    /**
     * True only when exactly five items are held; subclasses change this number.
     */
    public boolean isAddData() {
        return mDatas.size() == 5;
    }

    /**
     * Visibility follows whether the list is empty. A non-empty list re-shows a hidden
     * RecyclerView, and mDatas is not replaced.
     */
    public void updateDatas(List<T> datas) {
        // Because mDatas is untouched here, getListDataCount and isAddData keep reporting the list
        // from the last setDatas call.
        if (datas.isEmpty()) {
            mHintTv.setVisibility(VISIBLE);
            mRecyclerView.setVisibility(GONE);
        } else {
            mHintTv.setVisibility(GONE);
            mRecyclerView.setVisibility(VISIBLE);
        }
        adapter.setNewData(datas);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public void setOnAddListener(OnAddListener onAddListener) {
        this.onAddListener = onAddListener;
    }

    public interface OnAddListener {
        void onClick(View view);
    }
}
