/*
 * A reusable settings-style row: a title, a value with an optional hint, and an optional bottom
 * line, right arrow and must-fill marker. All three constructors chain into initView. initView
 * inflates the row layout into this RelativeLayout and applies the XML attributes of the
 * CommonItemView styleable. After that, callers set or read the title and value text and switch
 * the line and arrow on or off.
 */
package com.garvolix.seekliving.moguding_3_0.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;

/**
 * 自定义itemview
 */

public class CommonItemView extends RelativeLayout {
    private TextView mTitleTv;// 标题
    private TextView mValueTv;// 选项值
    private View mBottomLineView;// 底部线条
    private ImageView mRightArrowIv;// 右边箭头
    private TextView mMustFillTv;//是否必填
    private boolean isMustFill;
    private boolean isSingleLine;

    public CommonItemView(Context context) {
        this(context, null);
    }

    public CommonItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors pass a null AttributeSet and a style of 0 down to here, so
     * every path runs initView exactly once.
     */
    public CommonItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * 初始化
     */
    private void initView(Context context, AttributeSet attrs) {
        // Passing this with attach set to true adds the inflated children directly to this view,
        // so the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.commom_expect_edit_item_layout, this, true);
        mTitleTv = (TextView) findViewById(R.id.mTitleTv);
        mValueTv = (TextView) findViewById(R.id.mValueTv);
        mBottomLineView = (View) findViewById(R.id.mBottomLineView);
        mRightArrowIv = (ImageView) findViewById(R.id.mRightArrowIv);
        mMustFillTv = (TextView) findViewById(R.id.mMustFillTv);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonItemView);

        // 按 CommonItemView 属性的索引读取
        setTitle(array.getString(0));
        // Indices 0 to 6 must match the order of the attributes in the styleable; if those
        // attributes are reordered, a different one is read at each index.
        setValue(array.getString(1));
        setHint(array.getString(2));
        // If an attribute is absent, the defaults apply: the line and the arrow are shown, the
        // marker is hidden and the value may wrap.
        showBottom(array.getBoolean(3, true));
        showRightArrow(array.getBoolean(4, true));
        isMustFill = array.getBoolean(5, false);
        setMustFill(isMustFill);
        isSingleLine = array.getBoolean(6,false);
        setSingleLine(isSingleLine);
        // The array is released once every index has been read, and it is not used afterwards.
        array.recycle();
    }

    private void setSingleLine(boolean singleLine) {
        if (singleLine){
            // Only the true case is applied, so false leaves the TextView's existing line setting
            // alone.
            mValueTv.setSingleLine();
        }
    }

    private void setMustFill(boolean mustFill) {
        if (mustFill){
            mMustFillTv.setVisibility(VISIBLE);
        }else{
            mMustFillTv.setVisibility(GONE);
        }
    }
    /**
     * Returns the flag read from XML; because setMustFill is private and only initView assigns
     * this field, the flag is fixed after construction.
     */
    public boolean isMustFill(){
        return isMustFill;
    }

    // 设置标题
    public void setTitle(String mTitle) {
        mTitleTv.setText(mTitle);
    }

    // 获取标题
    public String getTitle() {
        return mTitleTv.getText().toString();
    }

    // 设置item值
    public void setValue(String mValue) {
        mValueTv.setText(mValue);
    }

    // 获取item值
    public String getValue() {
        // TextView text is converted to a String, so an empty value gives "" rather than null.
        return mValueTv.getText().toString();
    }

    public void setHint(String mHint) {
        // The hint is displayed only while the value text is empty.
        mValueTv.setHint(mHint);
    }

    // 是否显示底部线条
    public void showBottom(boolean isShowBottom) {
        if (isShowBottom) {
            mBottomLineView.setVisibility(VISIBLE);
        } else {
            mBottomLineView.setVisibility(GONE);
        }
    }

    // 是否显示右边箭头
    public void showRightArrow(boolean isShowRightArrow) {
        if (isShowRightArrow) {
            mRightArrowIv.setVisibility(VISIBLE);
        } else {
            mRightArrowIv.setVisibility(GONE);
        }
    }
}
