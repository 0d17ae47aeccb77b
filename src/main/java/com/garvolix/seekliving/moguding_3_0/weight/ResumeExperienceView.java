/*
 * Work-experience section of a resume, laid out like the generic section views but typed to
 * ResumeExperienceBean with its own row adapter. The constructor inflates the layout, reads the
 * title and hint attributes and then wires the clicks. getAdapter runs during inflation and
 * creates the adapter that the click wiring relies on. setDatas replaces the backing list and
 * shows it, while updateDatas only swaps the adapter's data and toggles the hint and list by
 * emptiness. Each row shows the company, the position and a start~end period.
 */
package com.garvolix.seekliving.moguding_3_0.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ResumeExperienceBean;
import com.garvolix.seekliving.moguding_3_0.ui.resume.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ResumeExperienceView extends ConstraintLayout {

    private TextView mTitleTv;
    private RecyclerView mRecyclerView;
    private TextView mHintTv;
    private ImageView mAddIv;
    /**
     * Starts empty, and getAdapter binds the adapter to it. setDatas replaces it, so isAddData
     * counts the list last given to setDatas.
     */
    public List<ResumeExperienceBean> mDatas = new ArrayList<>();
    public ExperienceAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private OnAddListener onAddListener;

    public ResumeExperienceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView must come first, because initAttr writes into the title and hint views it finds
        // and initEvent attaches to the adapter it creates.
        initView(context);
        initAttr(context, attrs);
        initEvent();
    }

    public ResumeExperienceView(Context context) {
        // Passes null attrs, so the styled lookups return null and the title and hint stay empty.
        this(context, null);
    }

    private void initEvent() {
        mAddIv.setOnClickListener(view -> {
            if (onAddListener != null) {
                onAddListener.onClick(view);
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
        // Styleable index 0 is the title and index 1 is the hint.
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

    /**
     * True only when exactly five entries are held.
     */
    public boolean isAddData() {
        return mDatas.size() == 5;
    }

    public BaseQuickAdapter getAdapter() {
        adapter = new ExperienceAdapter(mDatas);
        return adapter;
    }

    /**
     * Shows the list and hides the hint whatever the list size, including an empty list.
     */
    public void setDatas(List<ResumeExperienceBean> datas) {
        mDatas = datas;
        adapter.setNewData(datas);
        mHintTv.setVisibility(GONE);
        mRecyclerView.setVisibility(VISIBLE);
    }

    public void updateDatas(List<ResumeExperienceBean> datas) {
        // The empty case switches to the hint. Non-empty data shows the list again and hides
        // the hint.
        if (datas.isEmpty()) {
            mHintTv.setVisibility(VISIBLE);
            mRecyclerView.setVisibility(GONE);
        } else {
            mHintTv.setVisibility(GONE);
            mRecyclerView.setVisibility(VISIBLE);
        }
        // The adapter gets the new list while mDatas keeps its previous reference, so the counts
        // still reflect the last setDatas call.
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

    class ExperienceAdapter extends
            BaseQuickAdapter<ResumeExperienceBean, BaseViewHolder> {

        public ExperienceAdapter(
                @Nullable List<ResumeExperienceBean> data) {
            super(R.layout.adapter_resume_experience_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ResumeExperienceBean item) {
            if (helper == null || item == null) return;
            helper.setText(R.id.mCompanyNameTv, item.getCompanyName());
            helper.setText(R.id.mPositionNameTv, item.getPositionName());
            String startTime;
            // A date containing a space is reformatted from DateUtils.FORMAT_3 to FORMAT_1. An
            // empty or space-free value is shown as it is, and a null one is concatenated as the
            // text null.
            if (!TextUtils.isEmpty(item.getStartDate()) && item.getStartDate().contains(" ")) {
                startTime = DateUtils.stringPattern(item.getStartDate(), DateUtils.FORMAT_3, DateUtils.FORMAT_1);
            } else {
                startTime = item.getStartDate() ;
            }
            String endTime;
            if (!TextUtils.isEmpty(item.getEndDate()) && item.getEndDate().contains(" ")) {
                endTime = DateUtils.stringPattern(item.getEndDate(), DateUtils.FORMAT_3, DateUtils.FORMAT_1);
            } else {
                endTime = item.getEndDate();
            }
            // Both ends are joined with "~" into a single period line.
            helper.setText(R.id.mPositionTimeTv,
                    startTime + "~" + endTime);

        }
    }
}
