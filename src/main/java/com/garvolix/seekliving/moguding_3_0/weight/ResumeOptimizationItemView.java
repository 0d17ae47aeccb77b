/*
 * Builds one row of a resume suggestion: a title, an optional star marker, a subtitle and a
 * clickable text. The constructor reads the XML attributes into fields, inflates the child views
 * and then hooks the click. The fields reach the views only in onFinishInflate, while the public
 * setters write straight to the views. Clicks on mToPerfectTv go to the DealWithClickListener set
 * last.
 */
package com.garvolix.seekliving.moguding_3_0.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garvolix.seekliving.R;

/**
 *@Description: 简历建议项布局
 */
public class ResumeOptimizationItemView extends ConstraintLayout {
    private TextView mResumeOptimizationTitleTv;
    private TextView mShowStarTv;
    private TextView mResumeOptimizationSubTitleTv;
    private TextView mToPerfectTv;

    /**
     * These hold the attribute values between the constructor and onFinishInflate; the setters
     * below never update them.
     */
    private String title;
    private String subTitle;
    private boolean showStar;
    private DealWithClickListener listener;

    public ResumeOptimizationItemView(Context context) {
        this(context, null);
    }

    public ResumeOptimizationItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: initEvent uses mToPerfectTv, which only initView assigns, so running
     * initEvent first would throw a NullPointerException.
     */
    public ResumeOptimizationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttr(context, attrs);

        initView(context);

        initEvent();

    }

    private void initEvent() {
        mToPerfectTv.setOnClickListener(v -> {
            // A click before any listener is set, or after null is set, is ignored.
            if(listener!=null){
                listener.onClick(v);
            }
        });
    }

    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ResumeOptimizationItemView);
        // attribute indices: 0 = title, 1 = sub title, 2 = show star
        title = attributes.getString(0);
        subTitle = attributes.getString(1);
        // showStar defaults to false, so the star stays hidden unless the attribute is given.
        showStar = attributes.getBoolean(2, false);

    }


    private void initView(Context context) {
        // With attachToRoot true, the layout's views become children of this view, and
        // findViewById on the returned view finds them.
        View view = LayoutInflater.from(context).inflate(R.layout.resume_optimization_item_layout, this, true);
        mResumeOptimizationTitleTv = (TextView) view.findViewById(R.id.mResumeOptimizationTitleTv);
        mShowStarTv = (TextView) view.findViewById(R.id.mShowStarTv);
        mResumeOptimizationSubTitleTv = (TextView) view.findViewById(R.id.mResumeOptimizationSubTitleTv);
        mToPerfectTv = (TextView) view.findViewById(R.id.mToPerfectTv);
    }

    /**
     * The framework calls this after the view is inflated from XML. A view built only in code
     * never gets the attribute values applied here and must use the setters.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mShowStarTv.setVisibility(showStar ? VISIBLE : GONE);
        mResumeOptimizationTitleTv.setText(title);
        mResumeOptimizationSubTitleTv.setText(subTitle);

    }

    public void setDealWithOnClickListener(DealWithClickListener listener){
        this.listener = listener;
    }

    public void setTitle(String title) {
       mResumeOptimizationTitleTv.setText(title);
    }

    public void setSubTitle(String subTitle) {
       mResumeOptimizationSubTitleTv.setText(subTitle);
    }

    /**
     * Hiding uses GONE, so the star gives up its space in the layout.
     */
    public void setShowStar(boolean showStar) {
        if(showStar){
            mShowStarTv.setVisibility(VISIBLE);
        }else {
            mShowStarTv.setVisibility(GONE);
        }
    }


    /**
     * Callback for taps on the clickable text; it receives the tapped view.
     */
    public interface DealWithClickListener{
        public void onClick(View view);
    }
}
