/*
 * Shows a long description that folds to five lines, with a toggle label to expand or collapse it.
 * The state field drives everything. When state is still unknown, bindView measures the text once
 * through a pre-draw listener; otherwise it reapplies the saved state, and the click listener
 * switches between collapsed and expanded. The pre-draw callback runs after layout, so
 * getLineCount then reflects the full text. That is why bindView lifts the line limit before
 * setting the text.
 */
package com.garvolix.seekliving.ui.user.info;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.utils.StringUtil;

public class EnterpriseInfoFragment extends BaseFragment {

    private HorizontalScrollView enterprise_content_hsv;
    private LinearLayout enterprise_content_ll;
    private TextView enterprise_desp_tv;
    private TextView expand_or_collapse_tv;

    /**
     * Collapsed height in lines; a text that lays out longer than this gets the toggle label.
     */
    private final int MAX_LINE_COUNT = 5;
    private final int STATE_UNKNOW = -1;
    private final int STATE_NOT_OVERFLOW = 1;
    private final int STATE_COLLAPSED = 2;
    private final int STATE_EXPANDED = 3;

    /**
     * Starts unknown so the first bindView measures the text; afterwards only the pre-draw
     * callback or a click changes it.
     */
    private int state = STATE_UNKNOW;

  @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_enterprise_info;
    }

    @Override
    public void onInitView(View parentView) {
        // Views must be looked up before initData binds them, since bindView dereferences all of
        // them.
        initContentView();
        initData();
    }

    private void initContentView() {
        enterprise_content_hsv = (HorizontalScrollView) getLayoutView().findViewById(R.id.enterprise_content_hsv);
        enterprise_content_ll = (LinearLayout) getLayoutView().findViewById(R.id.enterprise_content_ll);
        enterprise_desp_tv = (TextView) getLayoutView().findViewById(R.id.enterprise_desp_tv);
        expand_or_collapse_tv = (TextView) getLayoutView().findViewById(R.id.expand_or_collapse_tv);
    }

    private void initData() {
        bindView();
    }

    private void bindView() {
        // state 初始值是 -1,即未知状态
        if (state == STATE_UNKNOW) {
            // measure:获得行数
            enterprise_desp_tv.getViewTreeObserver().addOnPreDrawListener(addOnPreDrawListener());
            // Lifting the cap before the text is laid out lets getLineCount in the pre-draw
            // callback report the full count instead of at most a limit set elsewhere.
            enterprise_desp_tv.setMaxLines(Integer.MAX_VALUE);
            // The emptiness check runs on a fixed literal, so the fallback text below is used only
            // if that literal is empty.
            if (!StringUtil.isEmpty("武汉职业技术学院（Wuhan Polytechnic）位于湖北省武汉市，是一所经教育部批准独立设置、湖北省人民政府主办、湖北省教育厅直属的公办综合性全日制普通高等职业院校，为“国家示范性高等职业院校建设计划”立项建设单位、国家首批现代学徒制试点单位、全国第二批深化创新创业教育改革示范高校。\n武汉职业技术学院始于1972年创立的长江电讯技术学校，1978年12月，学校更名为武汉无线电工业学校，1999年，教育部正式批准原武汉无线电工业学校和湖北省电子工业学校合并组建武汉职业技术学院，2010年，湖北省工业设计学校、湖北省一轻工业学校并入武汉职业技术学院。\n截至2017年3月，武汉职业技术学院占地面积1580亩，建筑面积68.76万平方米，有主校区和葛店校区两个校区，馆藏纸质图书138.5万册，教职工1464人 [1]  ，固定资产总值13.2亿多元，年办学经费突破2.5亿元。学校设置二级学院（部）15个，普通专科专业64个，有各类在校生2.2万余人。")) {
                enterprise_desp_tv.setText("武汉职业技术学院（Wuhan Polytechnic）位于湖北省武汉市，是一所经教育部批准独立设置、湖北省人民政府主办、湖北省教育厅直属的公办综合性全日制普通高等职业院校，为“国家示范性高等职业院校建设计划”立项建设单位、国家首批现代学徒制试点单位、全国第二批深化创新创业教育改革示范高校。\n" +
                        "武汉职业技术学院始于1972年创立的长江电讯技术学校，1978年12月，学校更名为武汉无线电工业学校，1999年，教育部正式批准原武汉无线电工业学校和湖北省电子工业学校合并组建武汉职业技术学院，2010年，湖北省工业设计学校、湖北省一轻工业学校并入武汉职业技术学院。\n" +
                        "截至2017年3月，武汉职业技术学院占地面积1580亩，建筑面积68.76万平方米，有主校区和葛店校区两个校区，馆藏纸质图书138.5万册，教职工1464人 [1]  ，固定资产总值13.2亿多元，年办学经费突破2.5亿元。学校设置二级学院（部）15个，普通专科专业64个，有各类在校生2.2万余人。");
            } else {
                enterprise_desp_tv.setText(R.string.not_available_text);
            }
        } else {
            // 状态已知时按当前状态恢复显示
            switch (state) {
                // This path redraws from the saved state without measuring again; no pre-draw
                // listener is added here.
                case STATE_NOT_OVERFLOW: {
                    expand_or_collapse_tv.setVisibility(View.GONE);
                    break;
                }
                case STATE_COLLAPSED: {
                    enterprise_desp_tv.setMaxLines(MAX_LINE_COUNT);
                    expand_or_collapse_tv.setVisibility(View.VISIBLE);
                    expand_or_collapse_tv.setText(R.string.look_all_text);
                    break;
                }
                case STATE_EXPANDED: {
                    enterprise_desp_tv.setMaxLines(Integer.MAX_VALUE);
                    expand_or_collapse_tv.setVisibility(View.VISIBLE);
                    expand_or_collapse_tv.setText(R.string.collapse_text);
                    break;
                }
            }
            if (!StringUtil.isEmpty("武汉职业技术学院（Wuhan Polytechnic）位于湖北省武汉市，是一所经教育部批准独立设置、湖北省人民政府主办、湖北省教育厅直属的公办综合性全日制普通高等职业院校，为“国家示范性高等职业院校建设计划”立项建设单位、国家首批现代学徒制试点单位、全国第二批深化创新创业教育改革示范高校。\n武汉职业技术学院始于1972年创立的长江电讯技术学校，1978年12月，学校更名为武汉无线电工业学校，1999年，教育部正式批准原武汉无线电工业学校和湖北省电子工业学校合并组建武汉职业技术学院，2010年，湖北省工业设计学校、湖北省一轻工业学校并入武汉职业技术学院。\n截至2017年3月，武汉职业技术学院占地面积1580亩，建筑面积68.76万平方米，有主校区和葛店校区两个校区，馆藏纸质图书138.5万册，教职工1464人 [1]  ，固定资产总值13.2亿多元，年办学经费突破2.5亿元。学校设置二级学院（部）15个，普通专科专业64个，有各类在校生2.2万余人。")) {
                enterprise_desp_tv.setText("武汉职业技术学院（Wuhan Polytechnic）位于湖北省武汉市，是一所经教育部批准独立设置、湖北省人民政府主办、湖北省教育厅直属的公办综合性全日制普通高等职业院校，为“国家示范性高等职业院校建设计划”立项建设单位、国家首批现代学徒制试点单位、全国第二批深化创新创业教育改革示范高校。\n" +
                        "武汉职业技术学院始于1972年创立的长江电讯技术学校，1978年12月，学校更名为武汉无线电工业学校，1999年，教育部正式批准原武汉无线电工业学校和湖北省电子工业学校合并组建武汉职业技术学院，2010年，湖北省工业设计学校、湖北省一轻工业学校并入武汉职业技术学院。\n" +
                        "截至2017年3月，武汉职业技术学院占地面积1580亩，建筑面积68.76万平方米，有主校区和葛店校区两个校区，馆藏纸质图书138.5万册，教职工1464人 [1]  ，固定资产总值13.2亿多元，年办学经费突破2.5亿元。学校设置二级学院（部）15个，普通专科专业64个，有各类在校生2.2万余人。");
            } else {
                enterprise_desp_tv.setText(R.string.not_available_text);
            }
        }
        // The listener is attached on both paths; while state is not-overflow the label is hidden
        // and a click changes nothing.
        expand_or_collapse_tv.setOnClickListener(onClickListener());
    }

    private View.OnClickListener onClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the collapsed and expanded states toggle; unknown and not-overflow are left
                // untouched, so a click before measuring does nothing.
                if (state == STATE_COLLAPSED) {
                    enterprise_desp_tv.setMaxLines(Integer.MAX_VALUE);
                    expand_or_collapse_tv.setText(R.string.collapse_text);
                    state = STATE_EXPANDED;

                } else if (state == STATE_EXPANDED) {
                    enterprise_desp_tv.setMaxLines(MAX_LINE_COUNT);
                    expand_or_collapse_tv.setText(R.string.look_all_text);
                    state = STATE_COLLAPSED;
                }
            }
        };
    }

    private ViewTreeObserver.OnPreDrawListener addOnPreDrawListener() {
        return new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing itself first makes the measurement run once; otherwise every frame
                // would re-check the line count and could fold an expanded text back to five
                // lines.
                enterprise_desp_tv.getViewTreeObserver().removeOnPreDrawListener(this);
                // Example: a text laid out in 8 lines exceeds 5, so it is cut to 5 lines and the
                // "look all" label shows; a text of 4 lines hides the label instead.
                if (enterprise_desp_tv.getLineCount() > MAX_LINE_COUNT) {
                    enterprise_desp_tv.setMaxLines(MAX_LINE_COUNT);
                    expand_or_collapse_tv.setVisibility(View.VISIBLE);
                    expand_or_collapse_tv.setText(R.string.look_all_text);
                    state = STATE_COLLAPSED;
                } else {
                    expand_or_collapse_tv.setVisibility(View.GONE);
                    state = STATE_NOT_OVERFLOW;
                }
                // Returning true lets this frame go on to draw.
                return true;
            }
        };
    }
}
