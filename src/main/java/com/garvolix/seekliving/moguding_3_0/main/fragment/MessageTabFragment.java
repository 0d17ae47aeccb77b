/*
 * Hosts the chat area: a two-page ViewPager for messages and friends under a row of tab headers,
 * plus a group header and an add button. initData wires things in a fixed order: header click
 * listeners, then the pager's page-change listener, then the popup menu, and last the pager
 * adapter with its two child fragments. Header taps and pager swipes both end in the same
 * selected-state updates, so the headers stay in step with the visible page. The group header
 * never switches pages. It reads the stored role type and either opens the group list or shows a
 * dialog that offers identity authentication.
 */
package com.garvolix.seekliving.moguding_3_0.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.moguding_3_0.activity.IdentityAuthActivity;
import com.garvolix.seekliving.moguding_3_0.base.BaseXFragment;
import com.garvolix.seekliving.moguding_3_0.main.adapter.MessageTabAdapter;
import com.garvolix.seekliving.moguding_3_0.ui.group.AddGroupMemberSearchActivity;
import com.garvolix.seekliving.moguding_3_0.ui.group.MyGroupActivity;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.ui.message.UserSearchActivity;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.widget.HintDialog;
import com.garvolix.seekliving.widget.RightListPopupWindow;

import java.util.ArrayList;

public class MessageTabFragment extends BaseXFragment {


    /**
     * MessageTabFragment_ViewBinding assigns all five views from the layout and throws if any id
     * is missing, so they are non-null from binding until unbind sets them back to null.
     */
    @BindView(R.id.add_btn_iv)
    ImageView add_btn_iv;
    @BindView(R.id.message_tab_rl)
    RelativeLayout message_tab_rl;
    @BindView(R.id.friend_tab_rl)
    RelativeLayout friend_tab_rl;
    @BindView(R.id.group_tab_rl)
    RelativeLayout group_tab_rl;
    @BindView(R.id.message_viewpager)
    ViewPager message_viewpager;


    /**
     * Index of the last page selected in the pager, either 0 or 1. It starts at 0, and
     * initFragment opens the pager on it.
     */
    private int curPos = 0;

    /**
     * Built at most once by initPopupWindow because of its null guard.
     */
    private RightListPopupWindow rightListWindow;
    /**
     * Popup entries in display order. The item listener maps a clicked row index back through this
     * list, so the order here decides which action each row runs.
     */
    private ArrayList<RightListPopupWindow.RightListType> arrays;

    /**
     * The page-change listener is attached before initFragment sets the adapter and moves to
     * curPos, so that first move already goes through it.
     */
    @Override
    public void initData(Bundle bundle) {

        initTitle();
        initContentView();
        initPopupWindow();
        initFragment();
    }

    /**
     * Both visibility hooks only write a log line; nothing is loaded or stopped in them.
     */
    @Override
    protected void lazyLoad() {
        Log.e("LazyLoadFragment", "MessageTabFragment------变得可见时候加载数据");
    }

    @Override
    protected void stopLoad() {
        Log.e("LazyLoadFragment", "MessageTabFragment------变得不可见时候停止加载数据");
    }

    /**
     * The message header starts selected to match the pager's initial page 0; the friend and group
     * headers start unselected.
     */
    private void initTitle() {
        add_btn_iv.setOnClickListener(onClick());
        message_tab_rl.setOnClickListener(onClick());
        message_tab_rl.setSelected(true);
        friend_tab_rl.setOnClickListener(onClick());
        group_tab_rl.setOnClickListener(onClick());
    }


    /**
     * Returns a fresh listener on each call, so every header gets its own instance; all of them
     * branch on the clicked view's id.
     */
    private View.OnClickListener onClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group header is checked first because it opens a screen instead of changing
                // the page, and whether it may do so depends on the stored role type.
                if (R.id.group_tab_rl == view.getId()) {
                    String role = PreferenceConfig.getInstance(getActivity()).getRoletype();
                    // Every role except PROFILE may enter, including an empty or unset one; only
                    // PROFILE gets the dialog.
                    if (StringUtil.isEmpty(role) || !role.equals(RoleTypeEnum.PROFILE.getValue())) {//资料库-简历库，没有绑定无法进入群聊
                        // The pager holds no group page, so the group list opens on its own.
                        MessageTabFragment.this.startActivity(new Intent(getActivity(), MyGroupActivity.class));
                    } else {
                        showBanChatDialog();
                    }
                } else {
                    switch (view.getId()) {
                        case R.id.add_btn_iv:
                            UserSearchActivity.start(getActivity());
                            break;
                        case R.id.message_tab_rl:
                            message_tab_rl.setSelected(true);
                            friend_tab_rl.setSelected(false);
                            group_tab_rl.setSelected(false);
                            // Moving the pager also fires onPageSelected, which applies the same
                            // selection again. Together they keep the headers right whether a
                            // change starts from a tap or a swipe.
                            message_viewpager.setCurrentItem(0);
                            break;
                        case R.id.friend_tab_rl:
                            message_tab_rl.setSelected(false);
                            friend_tab_rl.setSelected(true);
                            group_tab_rl.setSelected(false);
                            message_viewpager.setCurrentItem(1);
                            break;
                    }
                }
            }
        };
    }


    private void initContentView() {
        // Only onPageSelected does anything here; the scroll callbacks are left empty.
        message_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages 0 and 1 record curPos so a later initFragment reopens the same page.
                if (position == 0) {
                    curPos = 0;
                    message_tab_rl.setSelected(true);
                    friend_tab_rl.setSelected(false);
                    group_tab_rl.setSelected(false);
                    message_viewpager.setCurrentItem(0);
                } else if (position == 1) {
                    curPos = 1;
                    message_tab_rl.setSelected(false);
                    friend_tab_rl.setSelected(true);
                    group_tab_rl.setSelected(false);
                    message_viewpager.setCurrentItem(1);
                } else if (position == 2) {
                    // The same role gate as the group header, but here a blocked role returns
                    // before any header selection changes.
                    String role = PreferenceConfig.getInstance(getActivity()).getRoletype();
                    if (!StringUtil.isEmpty(role) && role.equals(RoleTypeEnum.PROFILE.getValue())) {//资料库-简历库，没有绑定无法进入群聊
                        showBanChatDialog();
                        return;
                    }
                    message_tab_rl.setSelected(false);
                    friend_tab_rl.setSelected(false);
                    group_tab_rl.setSelected(true);
                    message_viewpager.setCurrentItem(2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Two titles in the same order as the fragment list in initFragment, so title i belongs to
     * page i.
     */
    private String[] getTitles() {
        return new String[]{getResources().getString(R.string.notice_title),
                getResources().getString(R.string.friend)
        };

    }

    /**
     * List order fixes the page indexes: page 0 is MessageFrament and page 1 is FriendFragment,
     * which the header clicks and onPageSelected rely on. The child fragment manager is used
     * because the pages live inside this fragment.
     */
    private void initFragment() {
        ArrayList<BaseXFragment> list = new ArrayList<>();
        MessageFrament fragment1 = new MessageFrament();
        FriendFragment fragment2 = new FriendFragment();
        list.add(fragment1);
        list.add(fragment2);
        MessageTabAdapter adapter = new MessageTabAdapter(getChildFragmentManager(), getTitles(), list);
        message_viewpager.setAdapter(adapter);
        message_viewpager.setCurrentItem(curPos);
    }

    /**
     * The layout has to contain all five ids bound above, or binding throws.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_tab;
    }


    /**
     * Cancel only closes the choice; confirm opens IdentityAuthActivity.
     */
    private void showBanChatDialog() {
        HintDialog dialog = new HintDialog(getActivity());
        dialog.showBtn(getActivity().getString(R.string.cannot_team_chat_because_no_bind), null, true, true);
        dialog.setConfirmText(R.string.auth_go_text);
        dialog.setCancelText(R.string.cancel_text);
        dialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {//去认证
                Intent intent = new Intent(getActivity(), IdentityAuthActivity.class);
                MessageTabFragment.this.startActivity(intent);
            }
        });
    }

    private void initPopupWindow() {
        arrays = new ArrayList<>();
        arrays.add(RightListPopupWindow.RightListType.Find_Friend);
        arrays.add(RightListPopupWindow.RightListType.Create_Group);
        // On a repeat call the list is rebuilt but the window is kept, and the listener then reads
        // the new list through the field.
        if (rightListWindow == null) {
            int popupW = Tools.dip2px(getActivity(), 140);
            rightListWindow = new RightListPopupWindow(getActivity(),
                    popupW, arrays, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                    // Dismissing first triggers the dismiss listener, which restores the window
                    // alpha before another screen starts.
                    rightListWindow.dismiss();
                    if (arrays.get(index).equals(RightListPopupWindow.RightListType.Find_Friend)) {
                        Intent intent = new Intent(getActivity(), MyGroupActivity.class);
                        MessageTabFragment.this.startActivity(intent);
                    } else if (arrays.get(index).equals(RightListPopupWindow.RightListType.Create_Group)) {
                        Intent intent = new Intent(getActivity(), AddGroupMemberSearchActivity.class);
                        // AddGroupMemberSearchActivity receives the "tag" extra set to
                        // "createGroup".
                        intent.putExtra("tag", "createGroup");
                        MessageTabFragment.this.startActivity(intent);
                    }
                }
            }, "#FFFFFF");
            rightListWindow.setBackground(R.drawable.right_popup_window_blackbg);
            // Any dismissal, by a row click or otherwise, resets the activity window to fully
            // opaque.
            rightListWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1.f);
                }
            });
        }
    }

    /**
     * The isShowing guard keeps a second tap from showing the window again while it is already up.
     */
    private void showRightListWindow(View view) {
        if (rightListWindow != null && !rightListWindow.isShowing()) {
            setBackgroundAlpha(1.f);
            // The popup is 140 wide, the same value given as popupW. With a 1080 px display, 140
            // converted to 420 and 7 to 21, offsetX is 1080 − 420 − 21 = 639, so the popup ends 7
            // short of the right edge.
            int offsetX=Tools.getDisplayWidth(getActivity())-Tools.dip2px(getActivity(),140)-Tools.dip2px(getActivity(),7);
            // Vertical offset is the anchor's measured height plus the status bar height, raised
            // by 5, so the popup overlaps the anchor's bottom slightly.
            int offsetY=view.getMeasuredHeight()+Tools.getStatusBarHeight(getActivity())-Tools.dip2px(getActivity(),5);
            rightListWindow.show(view, 0, offsetX,offsetY);
        }
    }

    /**
     * Changes the alpha of the whole activity window, not just this fragment; 1.f is fully opaque.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getActivity().getWindow().setAttributes(layoutParams);
    }

    @Override
    public Object newP() {
        return null;
    }
}
