/*
 * Shows one company's details, taking the company either from the launching intent or by fetching
 * it by id and parsing the response's data member. Once a company is present, initView fills the
 * header, adds an introduction page and a job-list page whose kind depends on originator and
 * isDouble, and then measures the collapsible header. After that, dispatchTouchEvent takes
 * vertical drags and feeds them to changeTheLayout, which resizes the header between its original
 * height and 400 pixels, clamps it, and moves and scales the name and logo by the collapsed
 * fraction. The header-size fields are static, so every instance shares them and each initDistance
 * call overwrites them.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoader;
import com.garvolix.seekliving.moguding_3_0.async.Log;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.base.BaseXFragment;
import com.garvolix.seekliving.moguding_3_0.base.adapter.BasePageAdapter;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.CompanyEntity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.fragment.CompanyIntrodutionFragment;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.fragment.CompanyPositionFragment;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.fragment.MeetingCompanyPositionFragment;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DoubleCompanyDetailActivity extends BaseXActivity {

    @BindView(R.id.iv_compony_logo)
    ImageView iv_compony_logo;
    @BindView(R.id.mRecommendIndustryTv)
    TextView mRecommendIndustryTv;
    @BindView(R.id.mRecommendScaleTv)
    TextView mRecommendScaleTv;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mCommonTabLayout)
    SlidingTabLayout mCommonTabLayout;
    @BindView(R.id.mRecommendCompanyNameTv)
    TextView mRecommendCompanyNameTv;
    @BindView(R.id.iv_compony_back)
    ImageView iv_compony_back;
    @BindView(R.id.ll_company_bg)
    RelativeLayout ll_company_bg;
    @BindView(R.id.rl_company_scale)
    RelativeLayout rl_company_scale;
    /**
     * Page titles in pager order; mFragments must be filled in the same order, introduction first
     * and job list second.
     */
    private String[] mTitles = {"公司信息", "在招职位"};
    private List<BaseXFragment> mFragments = new ArrayList<>();

    private int mLastY = 0;
    /**
     * Header height measured by initDistance; zero or negative means no fixed height, and then
     * checkTheHeight does nothing.
     */
    private static int mOrignHight;
    private static int mMinHight;
    /**
     * How many pixels the header can shrink, the original height minus the minimum.
     */
    private static int mNeedDistance;
    private int mPhotoLeft;
    private int mPhotoTop;
    private int mPhotoOriginWidth;
    private int mPhotoOriginHeight;
    /**
     * How far the header is collapsed now, kept between 0 and mNeedDistance by checkTheHeight.
     */
    private int mCurrentDistance = 0;
    /**
     * Collapsed fraction, mCurrentDistance divided by mNeedDistance, which drives every position
     * and scale change.
     */
    private float mRate = 0;
    private int mPhotoNeedMoveDistanceX;
    private int mPhotoNeedMoveDistanceY;
    private int mTextNeedMoveDistanceX;
    private int mTextNeedMoveDistanceY;
    private int mTextLeft;
    private int mTextTop;

    private String originator;
    private String doubleCompanyId;
    private String enterpriseId;
    private boolean isDouble;

    private CompanyEntity companyEntity;
    private boolean isMeeting;
    private String meetingName;
    private String meetingId;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // May be null when the caller passes only ids; originator then comes from its own extra.
        companyEntity = (CompanyEntity) getIntent().getSerializableExtra("intent_data_key");

        if (companyEntity != null) {
            originator = companyEntity.getOriginator();
        } else {
            originator = getIntent().getStringExtra("originator");
        }

        // Only one source is used: doubleCompanyId first, then enterpriseId, and the passed entity
        // only when both ids are empty.
        doubleCompanyId =  getIntent().getStringExtra("doubleCompanyId");
        enterpriseId = getIntent().getStringExtra("enterpriseId");
        isDouble = getIntent().getBooleanExtra("isDouble",true);
        isMeeting = getIntent().getBooleanExtra("isMeeting", false);
        meetingName = getIntent().getStringExtra("meetingName");
        meetingId = getIntent().getStringExtra("meetingId");
        // Nothing is drawn until the request returns, and a failed request leaves the screen empty
        // and silent.
        if (!TextUtils.isEmpty(doubleCompanyId)) {
            GongXueYunApi.getInstance().getCompanyInfobyId(isDouble,doubleCompanyId, new UIListener<String>() {
                @Override
                public void callBack(String result, boolean isSucceed) {
                    if (isSucceed) {
                        // The payload sits under the response's data member; if it parses to null,
                        // initView is skipped.
                        String data = JSON.parseObject(result).getString("data");
                        companyEntity = GsonUtils.fromJson(data, CompanyEntity.class);
                        if (companyEntity != null) {
                            // The fetched entity is stamped with the local originator and id
                            // because initView reads getDoubleCompanyId when it builds the job
                            // page.
                            companyEntity.setOriginator(originator);
                            companyEntity.setDoubleCompanyId(doubleCompanyId);
                            initView();
                        }
                    }
                }

                @Override
                public void callFailBack(int resultCode, String result, Throwable t) {

                }
            });
        } else if (!TextUtils.isEmpty(enterpriseId)) {
            // Unlike the branch above, this one copies nothing onto the fetched entity, so the job
            // page relies on the ids the response carries.
            GongXueYunApi.getInstance().getCompanyInfobyId(isDouble, enterpriseId, new UIListener<String>() {
                @Override
                public void callBack(String result, boolean isSucceed) {
                    Log.e("why",result);
                    if (isSucceed) {
                        String data = JSON.parseObject(result).getString("data");
                        companyEntity = GsonUtils.fromJson(data, CompanyEntity.class);
                        if (companyEntity != null) {
                            initView();
                        }
                    }
                }

                @Override
                public void callFailBack(int resultCode, String result, Throwable t) {
                    ToastUtils.showShort(result);
                }
            });
        } else {
            if (companyEntity != null) {
                initView();
            }
        }

    }

    /**
     * Requires a non-null companyEntity and bound views; it runs once per data path, after the
     * data is in.
     */
    private void initView() {

        String peopleNumber = companyEntity.getPeopleNumber();
        String mRecommendScaleTvStr = "";
        // Maps the size code to a label, for example "3" gives "50-150人"; an empty code gives
        // "不限", and an unknown code such as "7" leaves the label blank.
        if (!TextUtils.isEmpty(peopleNumber)) {
            if (peopleNumber.equals("0")) {
                mRecommendScaleTvStr = "不限";
            } else if (peopleNumber.equals("1")) {
                mRecommendScaleTvStr = "少于15人";
            } else if (peopleNumber.equals("2")) {
                mRecommendScaleTvStr = "15-50人";
            } else if (peopleNumber.equals("3")) {
                mRecommendScaleTvStr = "50-150人";
            } else if (peopleNumber.equals("4")) {
                mRecommendScaleTvStr = "150-500人";
            } else if (peopleNumber.equals("5")) {
                mRecommendScaleTvStr = "500-2000人";
            } else if (peopleNumber.equals("6")) {
                mRecommendScaleTvStr = "2000人以上";
            }
        } else {
            mRecommendScaleTvStr = "不限";
        }
        mRecommendCompanyNameTv.setText(companyEntity.getShortName());
        mRecommendIndustryTv.setText(companyEntity.getTradeValue());
        mRecommendScaleTv.setText(mRecommendScaleTvStr);

        // The logo URL is the configured image base address followed by the entity's logo path,
        // with a bundled drawable shown when loading fails.
        new GlideImageLoader().loadImage(HttpConstantApi.getInstance().getImageAddress() + companyEntity.getCompanyLogo(),
                iv_compony_logo, R.drawable.conpany_def_icon, 8);

        Bundle companyBundle = new Bundle();
        companyBundle.putSerializable("companyEntity", companyEntity);
        CompanyIntrodutionFragment introdutionFragment = new CompanyIntrodutionFragment();
        introdutionFragment.setArguments(companyBundle);
        mFragments.add(introdutionFragment);

        // Whenever originator is set, the meeting job page is used: "0" chooses the enterprise id
        // with isDouble false, and any other value chooses the double company id with isDouble
        // true. Both branches overwrite the isDouble field. Without originator, the plain job page
        // gets the id that matches the current isDouble.
        if (isDouble) {
            if (!StringUtil.isEmpty(originator)) {
                if (originator.equals("0")) {
                    isDouble = false;
                    mFragments.add(MeetingCompanyPositionFragment.newInstance(isDouble, companyEntity.getEnterpriseId(), meetingId, meetingName, originator));
                } else {
                    isDouble = true;
                    mFragments.add(MeetingCompanyPositionFragment.newInstance(isDouble, companyEntity.getDoubleCompanyId(), meetingId, meetingName, originator));
                }
            } else {
                mFragments.add(CompanyPositionFragment.newInstance(isDouble, companyEntity.getDoubleCompanyId()));
            }
        } else {
            if (!StringUtil.isEmpty(originator)) {
                if (originator.equals("0")) {
                    isDouble = false;
                    mFragments.add(MeetingCompanyPositionFragment.newInstance(isDouble, companyEntity.getEnterpriseId(), meetingId, meetingName, originator));
                } else {
                    isDouble = true;
                    mFragments.add(MeetingCompanyPositionFragment.newInstance(isDouble,companyEntity.getDoubleCompanyId(),meetingId,meetingName,originator));
                }
            } else {
                mFragments.add(CompanyPositionFragment.newInstance(isDouble, companyEntity.getEnterpriseId()));
            }
        }

        mViewPager.setAdapter(new BasePageAdapter(getSupportFragmentManager(), mTitles, mFragments));
        // Links the tabs to the pager so that swiping and tapping stay in step; the listener below
        // adds no further behaviour.
        mCommonTabLayout.setViewPager(mViewPager, mTitles);
        mCommonTabLayout.setCurrentTab(0);


        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {

            }

            @Override
            public void onTabReselect(int i) {

            }
        });

        // Measurement runs only after the data is in, so drags made before then work with the
        // static header values left as they are.
        initDistance();
    }

    @OnClick({R.id.iv_compony_back})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_compony_back:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_double_company_detail;
    }

    /**
     * Reads the header's layout height as pixels and fixes the minimum at 400; for example, 700
     * gives mNeedDistance 300. The casts require the header's parent to be a LinearLayout and the
     * name's parent to be a RelativeLayout.
     */
    private void initDistance() {
        mOrignHight = ll_company_bg.getLayoutParams().height;
        mMinHight = 400;
        mNeedDistance = mOrignHight - mMinHight;
        LinearLayout.LayoutParams photoParams = (LinearLayout.LayoutParams) ll_company_bg.getLayoutParams();
        mPhotoOriginHeight = photoParams.height;
        mPhotoOriginWidth = photoParams.width;
        RelativeLayout.LayoutParams textParms = (RelativeLayout.LayoutParams) mRecommendCompanyNameTv.getLayoutParams();
        mTextLeft = textParms.leftMargin;
        mTextTop = textParms.topMargin;
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // For a screen 1080 wide with a left margin of 40, this gives (540 - 40 + 10) / 5 = 102.
        mTextNeedMoveDistanceX = (width / 2 - mTextLeft + 10) / 5;
        mTextNeedMoveDistanceY = mTextTop - 20;
    }

    // Vertical drags shrink or grow the company header until its height limits are reached.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Positive dy later means the finger moved up, which collapses the header.
                mLastY = (int) event.getY();
                return super.dispatchTouchEvent(event);
            case MotionEvent.ACTION_UP:
                checkTheHeight();
                return super.dispatchTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                int currentY = (int) event.getY();
                int dy = mLastY - currentY;
                // When the header is fully collapsed and the drag is upward, or fully expanded and
                // the drag is downward, the event goes to children such as the pager as normal.
                if (mCurrentDistance >= mNeedDistance && dy > 0) {
                    return super.dispatchTouchEvent(event);
                }
                if (mCurrentDistance <= 0 && dy < 0) {
                    return super.dispatchTouchEvent(event);
                }
                changeTheLayout(dy);
                // mLastY advances only when a move is taken, so moves passed on at a limit are
                // measured later from the last position taken.
                mLastY = currentY;
                break;
            default:
                break;
        }
        // Moves the header takes are not dispatched, so children never see those drag steps.
        return false;
    }

    private void changeTheLayout(int dy) {
        ViewGroup.LayoutParams layoutParams = ll_company_bg.getLayoutParams();
        // Subtracts the drag: with a height of 600 and dy 50, the new height is 550.
        int currentHeight = layoutParams.height - dy;
        layoutParams.height = currentHeight;
        ll_company_bg.setLayoutParams(layoutParams);
        // The height is clamped before the distance is computed, which keeps mRate between 0 and
        // 1; for example, a height of 550 from 700 gives distance 150 and rate 0.5.
        checkTheHeight();
        ll_company_bg.requestLayout();
        mCurrentDistance = mOrignHight - ll_company_bg.getLayoutParams().height;
        mRate = (float) (mCurrentDistance * 1.0 / mNeedDistance);
        changeTheAlphaAndPostion(mRate);
    }

    private void changeTheAlphaAndPostion(float rate) {
        // The logo shrinks to half size over the collapse, for example a scale of 0.75 at rate
        // 0.5. At rate 1 this block is skipped and the last scale set stays.
        if (!(rate >= 1)) {
            iv_compony_logo.setVisibility(View.VISIBLE);
            iv_compony_logo.setScaleX(1 - rate / 2);
            iv_compony_logo.setScaleY(1 - rate / 2);
        }
        LinearLayout.LayoutParams photoParams = (LinearLayout.LayoutParams) ll_company_bg.getLayoutParams();
        photoParams.leftMargin = (int) (mPhotoLeft + mPhotoNeedMoveDistanceX * rate);
        photoParams.topMargin = (int) (mPhotoTop - mPhotoNeedMoveDistanceY * rate);
        ll_company_bg.setLayoutParams(photoParams);
        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) mRecommendCompanyNameTv.getLayoutParams();
        // With an X distance of 102 and rate 0.5, the name moves right by 17 pixels, and it moves
        // up by three quarters of the Y distance times the rate.
        textParams.leftMargin = (int) (mTextLeft + mTextNeedMoveDistanceX * rate / 3);
        textParams.topMargin = (int) (mTextTop - mTextNeedMoveDistanceY * rate * 3 / 4);
        // The font choice depends only on the measured Y distance, not on the rate, so it is the
        // same for every drag: 20sp on one line above 40, 24sp wrapping below 20, and unchanged in
        // between.
        if (mTextNeedMoveDistanceY > 40) {
            mRecommendCompanyNameTv.setTextSize(20);
            mRecommendCompanyNameTv.setSingleLine(true);
        } else if (mTextNeedMoveDistanceY < 20) {
            mRecommendCompanyNameTv.setTextSize(24);
            mRecommendCompanyNameTv.setSingleLine(false);
        }
        mRecommendCompanyNameTv.setLayoutParams(textParams);

        RelativeLayout.LayoutParams recommendScaleParams = (RelativeLayout.LayoutParams) rl_company_scale.getLayoutParams();
        recommendScaleParams.topMargin = 40;
        rl_company_scale.setLayoutParams(recommendScaleParams);

        RelativeLayout.LayoutParams recommendPicParams = (RelativeLayout.LayoutParams) iv_compony_logo.getLayoutParams();
        recommendPicParams.rightMargin = mTextLeft;
        // These logo params are changed in place without setLayoutParams, so they take effect only
        // when a later layout pass reads them.
        recommendPicParams.topMargin = (int) (mTextTop - mTextNeedMoveDistanceY * rate / 2);
    }

    private void checkTheHeight() {
        // Skipped before initDistance has run, or when the header has no fixed pixel height.
        if (mOrignHight <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = ll_company_bg.getLayoutParams();
        // Pins the height to the range from 400 up to the original height, changing the same
        // params object that the callers read afterwards.
        if (layoutParams.height < mMinHight) {
            layoutParams.height = mMinHight;
            ll_company_bg.setLayoutParams(layoutParams);
            ll_company_bg.requestLayout();
        }
        if (layoutParams.height > mOrignHight) {
            layoutParams.height = mOrignHight;
            ll_company_bg.setLayoutParams(layoutParams);
            ll_company_bg.requestLayout();
        }
    }
}
