package com.garvolix.seekliving.ui.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.main.jobshow.show.JobShowAddTagsFragment;
import com.garvolix.seekliving.ui.main.me.message.MeMessageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab bar hosting one RadioButton per TabBarItem inside the RadioGroup. A selected tab is reported
 * through the listener passed in, or else through the host activity if it implements
 * OnTabBarItemClickListener.
 */
public class BaseTabBarFragment extends PhotoFragment {

    private RadioGroup radioGroup;
    private List<RelativeLayout> tabBarItemLayouts;
    private List<TabBarItem> tabBarItems;
    /**
     * Id of the current tab. It only moves to tabs that have a fragment, so a tab with a null
     * fragment notifies on every tap but never becomes current.
     */
    private int upCheckedId;

    private OnTabBarItemClickListener barItemClickListener;

    public static class TabBarItem {
        private int tabBartextRes;
        private int tabBarImageRes;
        private int tabBarCheckedImageRes;
        private int tabBarId;
        private BaseFragment fragment;
        private int hintCount;

        public TabBarItem() {
        }

        public TabBarItem(int tabBartextRes, int tabBarImageRes, int tabBarId,
                          BaseFragment fragment) {
            super();
            this.tabBartextRes = tabBartextRes;
            this.tabBarImageRes = tabBarImageRes;
            this.tabBarId = tabBarId;
            this.fragment = fragment;
        }

        public TabBarItem(int tabBartextRes, int tabBarImageRes,
                          int tabBarCheckedImageRes, int tabBarId, BaseFragment fragment) {
            super();
            this.tabBartextRes = tabBartextRes;
            this.tabBarImageRes = tabBarImageRes;
            this.tabBarCheckedImageRes = tabBarCheckedImageRes;
            this.tabBarId = tabBarId;
            this.fragment = fragment;
        }

        public TabBarItem(int tabBartextRes, int tabBarId,
						  BaseFragment fragment) {
            super();
            this.tabBartextRes = tabBartextRes;
            this.tabBarId = tabBarId;
            this.fragment = fragment;
        }

        public int getTabBartextRes() {
            return tabBartextRes;
        }

        public void setTabBartextRes(int tabBartextRes) {
            this.tabBartextRes = tabBartextRes;
        }

        public int getTabBarImageRes() {
            return tabBarImageRes;
        }

        public void setTabBarImageRes(int tabBarImageRes) {
            this.tabBarImageRes = tabBarImageRes;
        }

        public int getTabBarId() {
            return tabBarId;
        }

        public void setTabBarId(int tabBarId) {
            this.tabBarId = tabBarId;
        }

        public BaseFragment getFragment() {
            return fragment;
        }

        public void setFragment(BaseFragment fragment) {
            this.fragment = fragment;
        }

        public int getTabBarCheckedImageRes() {
            return tabBarCheckedImageRes;
        }

        public void setTabBarCheckedImageRes(int tabBarCheckedImageRes) {
            this.tabBarCheckedImageRes = tabBarCheckedImageRes;
        }

        public int getHintCount() {
            return hintCount;
        }

        public void setHintCount(int hintCount) {
            this.hintCount = hintCount;
        }

    }


    public interface OnTabBarItemClickListener {
        void onClickTab(BaseFragment fragment);
    }

    public BaseTabBarFragment(List<TabBarItem> tabBarItems) {
        super();
        this.tabBarItems = tabBarItems;
    }

    public BaseTabBarFragment(
            OnTabBarItemClickListener barItemClickListener,
            List<TabBarItem> tabBarItems) {
        super();
        this.barItemClickListener = barItemClickListener;
        this.tabBarItems = tabBarItems;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Animation is turned off for this fragment before its view is built.
        setAnimation(false);
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_base_tabbar_layout;
    }

    @Override
    public void onInitView(View view) {
        radioGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
        initTabBar();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (tabBarItems == null)
                    return;
                // Re-selecting the current tab is ignored. Items are matched by tabBarId, so ids
                // should be unique across the list.
                if (upCheckedId != checkedId) {
                    for (TabBarItem tabBarItem : tabBarItems) {
                        if (tabBarItem.getTabBarId() == checkedId) {
                            if (tabBarItem.getFragment() != null) {
                                upCheckedId = checkedId;
                            }

                            // An explicit listener takes precedence here, and the activity is only
                            // asked when none was given. The click handler below notifies both.
                            if (barItemClickListener != null) {
                                barItemClickListener.onClickTab(tabBarItem
                                        .getFragment());
                                break;
                            } else {
                                if (getActivity() instanceof OnTabBarItemClickListener) {
                                    OnTabBarItemClickListener itemClickListener = (OnTabBarItemClickListener) getActivity();
                                    itemClickListener.onClickTab(tabBarItem
                                            .getFragment());
                                    break;
                                }
                            }

                        }
                    }
                }
            }
        });


        getView().findViewById(R.id.bt_camara).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showPhoto();

            }
        });
    }

    private void initTabBar() {
        if (tabBarItems != null) {
            if (tabBarItems.size() > 0) {
                // The first tab starts as current and checked. With an empty list nothing is
                // checked and upCheckedId stays 0.
                upCheckedId = tabBarItems.get(0).getTabBarId();
            }
            // Screen width is split evenly with integer division. For example, 1080 px over 4
            // items gives 270 px each, and 1080 over 7 gives 154 with 2 px left over.
            int width = getMetricViewWidth(1f);
            for (int i = 0; i < tabBarItems.size(); i++) {
                RadioButton radioButton = createTabItem(i, width
                        / tabBarItems.size());
                if (i == 0) {
                    radioButton.setChecked(true);
                }
            }
            // This runs only after every layout exists, because refreshMessageCount looks up
            // tabBarItemLayouts by the same index as tabBarItems.
            refreshMessageCount(MeMessageFragment.class.getSimpleName());
        }
    }

    @SuppressLint("InflateParams")
    private RadioButton createTabItem(int index, int width) {
        TabBarItem tabType = tabBarItems.get(index);
        // Layouts are appended in tabBarItems order, so index i here always matches item i.
        // Calling initTabBar a second time would append duplicates and break that match.
        if (tabBarItemLayouts == null) {
            tabBarItemLayouts = new ArrayList<RelativeLayout>();
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Passing radioGroup as root gives the layout RadioGroup.LayoutParams, which the cast
        // below relies on. Attach is false because the layout is added explicitly next.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(
                R.layout.layout_tabbar, radioGroup, false);
        RadioButton radioButton = (RadioButton) layout.findViewById(R.id.rb);
        radioGroup.addView(layout);
        tabBarItemLayouts.add(layout);
        RadioGroup.LayoutParams param = (RadioGroup.LayoutParams) layout
                .getLayoutParams();
        // The width is changed on the params object already held by the view, so it applies at the
        // next layout pass.
        param.width = width;
        radioButton.setGravity(Gravity.CENTER);
        if (tabType.getTabBartextRes() != 0) {
            radioButton.setText(tabType.getTabBartextRes());
        } else {
            radioButton.setText("");
        }

        if (index == 0) {
            setRadioButtonStyle(index, true);
        } else {
            setRadioButtonStyle(index, false);
        }

        // The tab id is stored as the tag and read back as an Integer in the click handler.
        radioButton.setTag(tabType.getTabBarId());
        radioButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Styling is done by hand: the tapped item gets the selected style and every other
                // item gets the unselected one.
                int tabRadioId = (Integer) v.getTag();
                if (tabBarItems == null)
                    return;
                if (upCheckedId == tabRadioId)
                    return;
                for (int i = 0; i < tabBarItems.size(); i++) {
                    TabBarItem tabBarItem = tabBarItems.get(i);
                    if (tabBarItem.getTabBarId() == tabRadioId) {
                        setRadioButtonStyle(i, true);
                        if (tabBarItem.getFragment() != null) {
                            upCheckedId = tabRadioId;
                        }

                        if (barItemClickListener != null) {
                            barItemClickListener.onClickTab(tabBarItem
                                    .getFragment());
                        }
                        // When a listener is set and the activity also implements the interface,
                        // onClickTab is called on both.
                        if (getActivity() instanceof OnTabBarItemClickListener) {
                            OnTabBarItemClickListener itemClickListener = (OnTabBarItemClickListener) getActivity();
                            itemClickListener.onClickTab(tabBarItem
                                    .getFragment());
                            continue;
                        }
                    } else {
                        setRadioButtonStyle(i, false);
                    }

                }
            }
        });

        return radioButton;
    }

    /**
     * Only items with a nonzero image are restyled, so text-only tabs keep their default colour.
     * Any item with an image also needs a checked image resource, because the selected style loads
     * it.
     */
    private void setRadioButtonStyle(int index, boolean isSelect) {
        TabBarItem tabBarItem = tabBarItems.get(index);
        if (tabBarItem.getTabBarImageRes() != 0) {
            RadioButton radioButton = (RadioButton) tabBarItemLayouts.get(index).findViewById(R.id.rb);
            if (tabBarItem.getTabBarImageRes() != 0) {
                if (isSelect) {
                    radioButton.setTextColor(getColor(R.color.title_bar_bg_color));
                    radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(tabBarItem.getTabBarCheckedImageRes()), null, null);
                } else {
                    radioButton.setTextColor(getColor(R.color.app_text_white_color));
                    radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(tabBarItem.getTabBarImageRes()), null, null);
                }

            }
        }
    }

    /**
     * 刷新未读消息
     */
    public void refreshMessageCount(String className) {

        // This expects tabBarItems to be non-null and initTabBar to have run, since
        // tabBarItemLayouts is indexed by position. Items are matched by their fragment's simple
        // class name, and the badge reflects hintCount as it was set before the call.
        for (int i = 0; i < tabBarItems.size(); i++) {
            TabBarItem tabBarItem = tabBarItems.get(i);
            BaseFragment fragment = tabBarItem.getFragment();
            if (fragment != null && fragment.getClass().getSimpleName().equals(className)) {
                TextView textView = (TextView) tabBarItemLayouts.get(i).findViewById(R.id.tv_new_message_count);
                int messageCount = tabBarItem.getHintCount();
                if (messageCount > 0) {
                    textView.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the badge's space, so the tab layout does
                    // not shift.
                    textView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 获取View宽度
     *
     * @param scale 比例
     */
    private int getMetricViewWidth(float scale) {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // A scale of 1f returns the full display width in pixels.
        return (int) (width * scale);
    }


    @Override
    public void onPhotoResult(Bitmap bitMap, String path) {

       // The bitmap and path are not passed on; a photo result only opens the tag screen.
       startFragment(new JobShowAddTagsFragment());
    }


}
