/*
 * Shows a notice list screen with an edit mode and a filter popup that slides in from the right.
 * onCreate wraps the content area in a loading overlay, then initView binds the title bar, fills
 * the list with ten fixed entries and hides the overlay again. The adapter's flage field is shared
 * state: editChange flips it to show or hide the bottom bar, all() checks entries only while it is
 * set, and opening the popup first forces edit mode off through cleanChange. The popup is built on
 * first use, reused after that, and dims the window to half alpha while it shows.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.NotificationDetailEntity;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.message.adapter.NoticeGroupDetailListsAdapter;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;

import java.util.ArrayList;

public class NoticeGroupDetailListsActivity extends BaseActivity {
    /**
     * titlebar
     */
    private ImageView titlebar_back_img;
    private TextView titlebar_title;
    private TextView titlebar_other_tx, titlebar_other_tx2;
    /**
     * 底部按钮
     */
    private LinearLayout ll_bottom;
    private TextView btn_01, btn_02, btn_03;
    /**
     * 弹窗
     */
    private View popupWindow_view;
    private PopupWindow popupWindow;
    /**
     * Opaque white (ARGB 0xffffffff) background, given to the popup both when it is created and
     * each time it is shown again.
     */
    ColorDrawable dw = new ColorDrawable(0xffffffff);
    /**
     * 列表
     */
    private PullToRefreshListView notice_lv;   // 列表控件
    private View footerView;
    private ArrayList<NotificationDetailEntity> notificationEntities;  //用于显示的通知数据
    private NoticeGroupDetailListsAdapter noticeListAdapter;
    private NotificationDetailEntity delNotificationEntity;
    private LoadingLayout loadingLayout;
    private String currentPfid;
    private int current_page = 1;    // 当前页码
    private boolean hasMoreData = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noticegroupdetail_list);//设置页面
        // Must run before initView, because initView ends by calling loadingLayout.hideLoading()
        // and would otherwise find the field still null.
        initLoadingLayout();

        initView();
    }

    private void initView() {

        titlebar_back_img = (ImageView) findViewById(R.id.titlebar_back_img);
        titlebar_title = (TextView) findViewById(R.id.titlebar_title);
        titlebar_other_tx = (TextView) findViewById(R.id.titlebar_other_tx);
        titlebar_other_tx2 = (TextView) findViewById(R.id.titlebar_other_tx2);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        btn_01 = (TextView) findViewById(R.id.btn_01);
        btn_02 = (TextView) findViewById(R.id.btn_02);
        btn_03 = (TextView) findViewById(R.id.btn_03);

        titlebar_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titlebar_title.setText(R.string.notice_title);
        titlebar_other_tx2.setText(R.string.filte_text);
        titlebar_other_tx.setText(R.string.edit_text);
        // The bottom bar starts hidden, and editChange shows it only while edit mode is on.
        ll_bottom.setVisibility(LinearLayout.GONE);
        titlebar_other_tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editChange();
            }
        });
        titlebar_other_tx2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPopupWindow();
            }
        });
        // Selects every entry, but all() only checks entries while edit mode is on.
        btn_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                all();
            }
        });

        /**
         * 初始化列表控件
         */
        notice_lv = (PullToRefreshListView) findViewById(R.id.notice_lv);
        // A cache color hint of 0 is transparent, so the list's own background stays visible while
        // it scrolls.
        notice_lv.getRefreshableView().setCacheColorHint(0);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.layout_loading_footer, null);
        // The footer is added before setAdapter is called, then hidden so that only the rows show.
        notice_lv.getRefreshableView().addFooterView(footerView);
        notice_lv.getRefreshableView().setFooterDividersEnabled(false);
        footerView.setVisibility(View.GONE);

        /**
         * 初始化数据
         */
        notificationEntities = new ArrayList<>();
        // Ten entries share the same title, send time and message. setCheck runs after add and
        // still takes effect, because the list holds the same object.
        for (int i = 0; i < 10; i++) {
            NotificationDetailEntity entity = new NotificationDetailEntity();
            entity.setTitle("待办事项1");
            entity.setSendTime("2019-3-25 15:30:01");
            entity.setMessage("您有一个好友申请");
            notificationEntities.add(entity);
            entity.setCheck(false);
        }

        // The adapter gets this same list, so the in-place changes made by editChange and all()
        // appear after notifyDataSetChanged.
        noticeListAdapter = new NoticeGroupDetailListsAdapter(this, notificationEntities);

        // Each callback only shows a short toast with the tapped row's position.
        noticeListAdapter.setOnClickListener(new NoticeGroupDetailListsAdapter.onClickListener() {

            @Override
            public void itemOnClick(int position, View view) {
                ToastUtil.show(NoticeGroupDetailListsActivity.this, "点击"+position, Toast.LENGTH_SHORT);

            }

            @Override
            public void unReadOnClick(int position, View view) {
                ToastUtil.show(NoticeGroupDetailListsActivity.this, "标记未读"+position, Toast.LENGTH_SHORT);
            }

            @Override
            public void deleteOnClick(int position, View view) {
                ToastUtil.show(NoticeGroupDetailListsActivity.this, "删除"+position, Toast.LENGTH_SHORT);
            }
        });

        notice_lv.setAdapter(noticeListAdapter);
        notice_lv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        footerView.setVisibility(View.GONE);
        // The data is built locally, so the overlay can be hidden right away without waiting for a
        // load.
        loadingLayout.hideLoading();
    }

    private void initLoadingLayout() {
        // The null check makes the call idempotent, so notice_content_ll is wrapped at most once.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.notice_content_ll));
            loadingLayout.showLoading();
        }
    }

    /**
     * 筛选菜单的PopupWindow
     */
    private void getPopupWindow() {
        // Leaves edit mode first. cleanChange sets flage to true so that editChange flips it to
        // false, restores the edit label, hides the bottom bar and unchecks all entries.
        cleanChange();

        // Acts as a toggle. A popup that is showing is dismissed, and its dismiss listener
        // restores alpha. A hidden popup is shown again with the same background and position and
        // dims the window.
        if (null != popupWindow) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.setBackgroundDrawable(dw);
                // The anchor is a freshly inflated activity_main view. Gravity.RIGHT with a y
                // offset of 500 matches where initPopuptWindwo first places the popup.
                popupWindow.showAtLocation(
                        this.getLayoutInflater().inflate(R.layout.activity_main,
                                null), Gravity.RIGHT, 0, 500);
                backgroundAlpha(0.5f);
                noticeListAdapter.flage = false;
            }
        } else {
            // The first call creates the popup and shows it.
            initPopuptWindwo();
        }
    }

    private void initPopuptWindwo() {
        // 获取弹窗布局的视图
        popupWindow_view = View.inflate(this,
                R.layout.popup_noticegroupdetaillists_right, null);//创建布局
        // 创建PopupWindow实例，宽度自适应，高度填满
        popupWindow = new PopupWindow(popupWindow_view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);//实例化
        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.Animations_PopUpMenu_NRight);
        //设置背景
        popupWindow.setBackgroundDrawable(dw);
        //通过getLayoutInflater()获取LayoutInflater
        LayoutInflater factory = getLayoutInflater();
        final View layout = factory.inflate(R.layout.activity_main, null);
        popupWindow.showAtLocation(layout, Gravity.RIGHT, 0, 500);
        //设置背景透明度
        backgroundAlpha(0.5f);
        //设置popupwindow关闭监听
        popupWindow.setOnDismissListener(new popupDismissListener());

        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent me) {
                // Returning false leaves the touch unconsumed, so the popup's child views still
                // handle it as usual.
                return false;
            }
        });

    }


    /**
     * popupWindow消失的监听
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {

        /**
         * Undoes the 0.5f dimming applied when the popup was shown.
         */
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * 设置屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, 0.5f while the popup is open and 1f
        // after it closes. The attributes only take effect once they are written back with
        // setAttributes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 切换编辑状态
     *
     */
    private void editChange() {

        // Toggles edit mode. Going from false to true shows the cancel label and the bottom bar.
        // Going from true to false restores the edit label, hides the bar and unchecks every
        // entry, so the next edit session starts with nothing selected.
        noticeListAdapter.flage = !noticeListAdapter.flage;

        if (noticeListAdapter.flage == true) {
            titlebar_other_tx.setText(R.string.cancel);
            ll_bottom.setVisibility(LinearLayout.VISIBLE);
        } else {
            titlebar_other_tx.setText(R.string.edit_text);
            ll_bottom.setVisibility(LinearLayout.GONE);
            for (int i = 0; i < notificationEntities.size(); i++) {
                notificationEntities.get(i).setCheck(false);
            }
        }

        // Redraws the rows so they pick up the new flage value and check states.
        noticeListAdapter.notifyDataSetChanged();
    }

    private void cleanChange() {
        // Forces edit mode off whatever its current state. Presetting flage to true makes
        // editChange's toggle land on false and run its reset branch.
        noticeListAdapter.flage = true;
        editChange();
    }

    /**
     * 全选
     */
    private void all() {
        // Outside edit mode nothing is checked, and the list is only redrawn.
        if (noticeListAdapter.flage == true) {

            for (int i = 0; i < notificationEntities.size(); i++) {
                notificationEntities.get(i).setCheck(true);
            }
        }

        noticeListAdapter.notifyDataSetChanged();
    }

}
