/*
 * Notification settings screen: onInitView places a back-arrow title bar, and onLoadData fills a
 * list with fixed rows. Those rows are a switch title, a line, the voice and shock titles, another
 * line, and a mode title with a hint text. The adapter is kept only as a local, and no click
 * listener is set, so the rows are only displayed from here.
 */
package com.garvolix.seekliving.ui.main.me.setting;

import android.view.View;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.me.setting.adapter.NotificationAdapter;

public class NotificationFragment extends AnimationFragment {

    @Override
    protected void onLoadData() {
        // The content is built here rather than in onInitView. It reads the list through
        // getLayoutView(), so the layout must already exist when this runs.
        initContentView();
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_setting_notification_layout;
    }

    @Override
    public void onInitView(View v) {
        initTitleBar();
    }

    /**
     * 初始化头
     */
    private void initTitleBar() {
        replaceFragment(
                R.id.fl_setting_notification_title,
                DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder()
                        .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                        .setTitleRes(R.string.my_setting_notification_text)));
    }

    /**
     * 初始化内容
     */
    private void initContentView() {
        ListView listLV = (ListView) getLayoutView().findViewById(R.id.lv_list);
        NotificationAdapter notificationAdapter = new NotificationAdapter(
                getActivity());
        // Rows appear in the order they are added here.
        notificationAdapter.addModel(new NotificationAdapter.NotificationModel(NotificationAdapter.ViewType.Title,
                R.string.me_notification_switch_text));
        // Line entries take only a view type and carry no text resource.
        notificationAdapter.addModel(new NotificationAdapter.NotificationModel(NotificationAdapter.ViewType.Line));
        notificationAdapter.addModel(new NotificationAdapter.NotificationModel(NotificationAdapter.ViewType.Title,
                R.string.me_notification_voice_text));
        notificationAdapter.addModel(new NotificationAdapter.NotificationModel(NotificationAdapter.ViewType.Title,
                R.string.me_notification_shock_text));
        notificationAdapter.addModel(new NotificationAdapter.NotificationModel(NotificationAdapter.ViewType.Line));
        // The three-argument form adds a hint resource beneath the title. This is the only row
        // that has one.
        notificationAdapter.addModel(new NotificationAdapter.NotificationModel(NotificationAdapter.ViewType.Title,
                R.string.me_notification_mode_text,
                R.string.me_notification_mode_hint_text));
        listLV.setAdapter(notificationAdapter);
    }
}
