/*
 * Hosts a two-page ViewPager whose first page is MessageFrament and second is FriendFragment, with
 * two tab headers and an add button that opens user search. Header clicks set the page, and swipes
 * update the headers, so both stay selected consistently. onInitView binds the headers first, then
 * finds the pager, then sets its adapter. initData depends on the pager field that initContentView
 * sets.
 */
package com.garvolix.seekliving.tab.framentTab;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.tab.framentTab.adapter.MessageTabAdapter;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.message.UserSearchActivity;
import com.garvolix.seekliving.widget.RightListPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class MessageTabFragment extends BaseFragment {
    private ImageView add_btn_iv;
    private RelativeLayout message_tab_rl;
    private RelativeLayout friend_tab_rl;
    private ViewPager message_viewpager;
    private RightListPopupWindow rightListWindow;
    private ArrayList<RightListPopupWindow.RightListType> arrays;

    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onInitView(View view) {
        initTitle();
        initContentView();
        initData();
    }

    private void initTitle() {
        add_btn_iv = (ImageView) getLayoutView().findViewById(R.id.add_btn_iv);
        add_btn_iv.setOnClickListener(onClick());
        message_tab_rl = (RelativeLayout) getLayoutView().findViewById(R.id.message_tab_rl);
        message_tab_rl.setOnClickListener(onClick());
        // The messages header starts selected to match page 0, which the pager shows first.
        message_tab_rl.setSelected(true);
        friend_tab_rl = (RelativeLayout) getLayoutView().findViewById(R.id.friend_tab_rl);
        friend_tab_rl.setOnClickListener(onClick());
    }

    /**
     * Each call builds a new listener, but all three views share the same switch on view id.
     */
    private View.OnClickListener onClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.add_btn_iv:
                        UserSearchActivity.start(getActivity());
                        break;
                    case R.id.message_tab_rl:
                        message_tab_rl.setSelected(true);
                        friend_tab_rl.setSelected(false);
                        // Changing the page also fires onPageSelected, which sets the same header
                        // selection again. The result is identical whichever path changed the
                        // page.
                        message_viewpager.setCurrentItem(0);
                        break;
                    case R.id.friend_tab_rl:
                        message_tab_rl.setSelected(false);
                        friend_tab_rl.setSelected(true);
                        message_viewpager.setCurrentItem(1);
                        break;
                }
            }
        };
    }

    private void initContentView() {
        message_viewpager = (ViewPager) getLayoutView().findViewById(R.id.message_viewpager);
        // Swipes drive the headers: position 0 selects messages and 1 selects friends, matching
        // the fragment order in initData. Any other position leaves the headers unchanged.
        message_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    message_tab_rl.setSelected(true);
                    friend_tab_rl.setSelected(false);
                    message_viewpager.setCurrentItem(0);
                } else if (position == 1) {
                    message_tab_rl.setSelected(false);
                    friend_tab_rl.setSelected(true);
                    message_viewpager.setCurrentItem(1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Titles are listed in the same order as the fragments in initData, so index 0 is messages and
     * index 1 is friends.
     */
    private String[] getTitles() {
        String[] titles = new String[]{
                getResources().getString(R.string.notice_title),//消息
                getResources().getString(R.string.friend)//好友
        };
        return titles;
    }

    private void initData() {
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new MessageFrament());
        fragments.add(new FriendFragment());
        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than owned by the activity.
        MessageTabAdapter tabAdapter = new MessageTabAdapter(getChildFragmentManager(), getTitles(), fragments);
        message_viewpager.setAdapter(tabAdapter);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_message_tab;
    }
}
