/*
 * The enterprise home page: a collapsing header with summary cards, above a pager with two tabs,
 * introduction and evaluation. onCreate reads the bundle, sets up the title bar, binds the views
 * and builds the pager, in that order. A listener on the AppBarLayout ties swipe-to-refresh and a
 * compact header bar to the scroll position, and the header views share one click listener, in
 * which only the back icon acts.
 */
package com.garvolix.seekliving.ui.user.info;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.util.dynamicLayout.adapter.BaseTabPageAdapter;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;

public class EnterpriseHomeActivity extends TitleBarActivity {

    /**
     * The id travels under the "enterpriseId" extra, so any code that reads it must use exactly
     * this key.
     */
    public static void start(Context context, String enterpriseId) {
        Intent intent = new Intent(context, EnterpriseHomeActivity.class);
        intent.putExtra("enterpriseId", enterpriseId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initContentView and initData look up views in it.
        setContentView(R.layout.activity_enterprise_home);
        getBundleData();
        initTitleView();
        initContentView();
        initData();
    }

    //title
    private void initTitleView() {
        setTitleName("官网主页");
        // The title bar's back button closes this screen, as back_iv does inside the header.
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setOtherImg(R.drawable.icon_p_share);
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private AppBarLayout enterprise_appbar;
    private SwipeRefreshLayout swipe_refresh_srl;
    private View enterprise_head_ll;
    private ImageView back_iv;
    private ImageView share_iv;

    private CardView enterprise_cardview;
    private ImageView head_img_iv;//头像
    private TextView companyname_tv;//企业名称
    private TextView auth_state_tv;//认证状态
    private TextView type_tv;//行业领域
    private TextView phone_tv;//电话
    private TextView address_tv;//地址

    private CardView claim_cardview;//claim
    private TextView claim_tv;

    private CardView follow_cardview;//follow
    private TextView follow_tv;

    private LinearLayout recruit_text_count_ll;//招聘人数
    private TextView recruit_count_tv;

    private LinearLayout fans_count_ll;//收藏数
    private TextView fans_count_tv;

    private TabLayout home_tab;
    private ViewPager enterprise_viewpager;

    private LoadingLayout loadingLayout;

    private void initContentView() {
        enterprise_head_ll = findViewById(R.id.enterprise_head_ll);
        // The compact header starts hidden, and the offset listener shows it only once the app bar
        // has fully collapsed.
        enterprise_head_ll.setVisibility(View.GONE);

        View top_view = findViewById(R.id.top_view);
        View head_top_view = findViewById(R.id.head_top_view);
        CollapsingToolbarLayout collapsing_toolbar_layout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        // On API 19 and above, the two spacer views are sized to the status bar height, and the
        // collapsing toolbar's minimum is that height plus 45dp converted by Tools.dip2px, so the
        // collapsed bar sits below the status bar; for example, 72px plus 135px gives 207px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            top_view.setVisibility(View.VISIBLE);
            head_top_view.setVisibility(View.VISIBLE);
            int statusBarHeight = Tools.getStatusBarHeight(this);
            top_view.setMinimumHeight(statusBarHeight);
            head_top_view.setMinimumHeight(statusBarHeight);
            collapsing_toolbar_layout.setMinimumHeight(statusBarHeight + Tools.dip2px(this, 45.0F));
        } else {
            // Below API 19 there is no status bar space to reserve, so the spacers are removed and
            // the collapsed minimum is 45dp alone.
            top_view.setVisibility(View.GONE);
            head_top_view.setVisibility(View.GONE);
            collapsing_toolbar_layout.setMinimumHeight(Tools.dip2px(this, 45.0F));
        }


        swipe_refresh_srl = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_srl);
        enterprise_appbar = (AppBarLayout) findViewById(R.id.enterprise_appbar);
        enterprise_appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports 0 when fully expanded and negative values as it collapses,
                // so pull-to-refresh is enabled only at the very top, where a downward drag cannot
                // be meant as scrolling the header.
                if (verticalOffset >= 0) {
                    swipe_refresh_srl.setEnabled(true);
                    enterprise_head_ll.setVisibility(View.GONE);
                } else {
                    swipe_refresh_srl.setEnabled(false);
                    // The compact header appears only at full collapse; for example, with a total
                    // scroll range of 300, an offset of -300 shows it and -299 keeps it hidden.
                    if (Math.abs(verticalOffset) >= enterprise_appbar.getTotalScrollRange()) {
                        enterprise_head_ll.setVisibility(View.VISIBLE);
                    } else {
                        enterprise_head_ll.setVisibility(View.GONE);
                    }
                }
            }
        });

        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(onClickListener());
        share_iv = (ImageView) findViewById(R.id.share_iv);
        share_iv.setOnClickListener(onClickListener());

        enterprise_cardview = (CardView) findViewById(R.id.enterprise_cardview);
        head_img_iv = (ImageView) findViewById(R.id.head_img_iv);
        companyname_tv = (TextView) findViewById(R.id.companyname_tv);
        auth_state_tv = (TextView) findViewById(R.id.auth_state_tv);
        type_tv = (TextView) findViewById(R.id.type_tv);
        phone_tv = (TextView) findViewById(R.id.phone_tv);
        phone_tv.setOnClickListener(onClickListener());
        address_tv = (TextView) findViewById(R.id.address_tv);

        claim_cardview = (CardView) findViewById(R.id.claim_cardview);
        claim_cardview.setOnClickListener(onClickListener());
        claim_tv = (TextView) findViewById(R.id.claim_tv);

        follow_cardview = (CardView) findViewById(R.id.follow_cardview);
        follow_cardview.setOnClickListener(onClickListener());
        follow_tv = (TextView) findViewById(R.id.follow_tv);

        recruit_text_count_ll = (LinearLayout) findViewById(R.id.recruit_text_count_ll);
        recruit_text_count_ll.setOnClickListener(onClickListener());
        recruit_count_tv = (TextView) findViewById(R.id.recruit_count_tv);

        fans_count_ll = (LinearLayout) findViewById(R.id.fans_count_ll);
        fans_count_ll.setOnClickListener(onClickListener());
        fans_count_tv = (TextView) findViewById(R.id.fans_count_tv);

        home_tab = (TabLayout) findViewById(R.id.home_tab);
        enterprise_viewpager = (ViewPager) findViewById(R.id.enterprise_viewpager);
    }

    /**
     * Each call builds a new listener, but all of them switch on the clicked view's id; only
     * back_iv finishes the activity, and the other registered views fall through to default.
     */
    private View.OnClickListener onClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.back_iv:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * The fragment order must match the titles in initData: index 0 is the introduction and index
     * 1 is the evaluation.
     */
    private ArrayList<BaseFragment> pagers = new ArrayList<>();

    private void initData() {
        pagers.add(new EnterpriseInfoFragment());
        pagers.add(new EnterpriseEvaluateFragment());
        String[] titles = {getString(R.string.introduction_text), getString(R.string.evaluate_text)};

        BaseTabPageAdapter baseTabPageAdapter = new BaseTabPageAdapter(getSupportFragmentManager(), titles, pagers);
        baseTabPageAdapter.setData(titles, pagers);
        baseTabPageAdapter.notifyDataSetChanged();
        enterprise_viewpager.setAdapter(baseTabPageAdapter);
        enterprise_viewpager.setCurrentItem(0);
        // With two pages, a limit of 1 keeps the other fragment alive, so switching tabs does not
        // recreate either one.
        enterprise_viewpager.setOffscreenPageLimit(1);
        home_tab.addTab(home_tab.newTab().setText(titles[0]));
        home_tab.addTab(home_tab.newTab().setText(titles[1]));
        // setupWithViewPager rebuilds the tabs from the adapter's pages, so the texts are set
        // again on the tabs it creates; getTabAt returns null for an index beyond the adapter's
        // page count.
        home_tab.setupWithViewPager(enterprise_viewpager);
        home_tab.getTabAt(0).setText(titles[0]);
        home_tab.getTabAt(1).setText(titles[1]);
    }

    private void getBundleData() {
    }
}
