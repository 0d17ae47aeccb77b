/*
 * Settings list built on ListViewFragment with a MeAdapter. Its rows are a phone-publish switch,
 * about, invite and feedback entries, and a quit row that is added only when a login is detected.
 * Clicking a row starts the model's fragment if it has one. Otherwise the title resource decides
 * the action: the feedback row opens FeedBackFragment on the default conversation and sends the
 * user's phone and gender to the feedback agent on a background thread. The switch stores the new
 * phone-privacy value in UserConfig, pushes it with update(), and reports the result in a toast.
 */
package com.garvolix.seekliving.ui.main.me.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.IChatEngine;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.SLApplication;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.network.http.base.SexType;
import com.garvolix.seekliving.network.http.base.UserPhoneType;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.base.ListViewFragment;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.me.friend.ContactFragment;
import com.garvolix.seekliving.ui.main.me.main.MeAdapter;
import com.garvolix.seekliving.ui.main.me.main.MeModel;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.widget.ServerAddressDialog;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的设置
 */
public class SettingFragment extends ListViewFragment<MeModel> {

    private MeAdapter meAdapter;

    @Override
    public void initTitleBar(int viewID, DefaultTitleBarFragment.Builder builder) {
        // The viewID passed in is ignored; the title bar always goes into the setting container.
        super.initTitleBar(R.id.fl_me_setting, builder
                .setTitleRes(R.string.me_setting_text)
                .setLeftItemLeftImageRes(R.drawable.icon_back_white));
    }

    @Override
    public DefaultAdapter<MeModel> getAdapter() {
        // The adapter and its rows are built only on the first call and reused after that. This
        // means the quit row's presence is decided once and is not rechecked later in this class.
        if (meAdapter == null) {
            meAdapter = new MeAdapter(getActivity());
            meAdapter.setOnActionListener(new MeAdapter.OnActionListener() {

                @Override
                public void onQuit() {
                    // Logout is handled by the application object, using the current activity.
                    SLApplication.getApplication().logout(getActivity());
                }

                @Override
                public void onUserPhonePublic(boolean isChecked) {

                    isPhonePrivacy(isChecked);
                }
            });
            meAdapter.addModel(new MeModel(MeAdapter.ViewType.Switch, false,
                    R.string.my_setting_phone_publish_text));
            // The about and invite rows carry a fragment class. onItemClick starts whatever
            // fragment a model returns before it looks at title resources.
            meAdapter.addModel(new MeModel(MeAdapter.ViewType.Text, false, 0,
                    R.string.my_setting_about_seekliving_text, AboutFragment.class));
            meAdapter.addModel(new MeModel(MeAdapter.ViewType.Text, false,
                    R.string.my_setting_invite_seekliving_text, ContactFragment.class));
            // The feedback row has no fragment class, so its click falls through to the
            // title-resource checks below.
            meAdapter
                    .addModel(new MeModel(MeAdapter.ViewType.Text, false, R.string.my_setting_feedback_text));

            IChatEngine chatEngine = ChatFactory.getInstance()
                    .getDefaultChatEngine(getActivity());
            // The quit row is shown if either the chat SDK reports a login or the preference flag
            // says the user is logged in.
            if (chatEngine.getSDKHelper().isLogined()
                    || PreferenceConfig.getInstance(getActivity()).isLogin()) {
                meAdapter.addModel(new MeModel(MeAdapter.ViewType.Quit));
            }
        }
        return meAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The model is fetched from the field, which getAdapter() has set by the time the list can
        // be clicked.
        MeModel meModel = meAdapter.getItem(position);
        BaseFragment fragment = meModel.getFragment();
        if (fragment != null) {
            startFragment(fragment);
        } else {
            if (meModel.getTitleRes() == R.string.my_setting_serveraddress_text) {
                ServerAddressDialog serverAddressDialog = new ServerAddressDialog(getActivity());
                serverAddressDialog.show();
            }

            if (meModel.getTitleRes() == R.string.my_setting_feedback_text) {
                FeedBackFragment feedbackFragment = new FeedBackFragment();
                Bundle bundle = new Bundle();
                // The default conversation's id is passed under the same "conversation_id" key
                // that FeedBackFragment reads in onLoadData.
                String conversationId = new FeedbackAgent(getActivity()).getDefaultConversation().getId();
                bundle.putString("conversation_id", conversationId);
                feedbackFragment.setArguments(bundle);
                startFragment(feedbackFragment);
                // The user info is refreshed after the feedback screen has been started.
                updateFeedbackUser();
            }
        }
    }

    /**
     * 更改回复信息
     */
    private void updateFeedbackUser() {
        // Reuses any stored UserInfo and contact map, creating them when absent. Only the "phone"
        // entry is overwritten, so other contact entries are kept.
        final FeedbackAgent agent = new FeedbackAgent(getActivity());
        UserInfo info = agent.getUserInfo();
        if (info == null) {
            info = new UserInfo();
        }
        Map<String, String> contact = info.getContact();
        if (contact == null) {
            contact = new HashMap<String, String>();
        }
        contact.put("phone", UserConfig.getInstance(getActivity()).getUserPhone());
        info.setContact(contact);
        String userGender = UserConfig.getInstance(getActivity()).getUserGender();
        // Any gender value that does not equal SexType.Man, an empty one included, is reported as
        // "female".
        if (userGender.equals(SexType.Man)) {
            info.setGender("male");
        } else {
            info.setGender("female");
        }
        agent.setUserInfo(info);
        // updateUserInfo runs on a new thread so that the click handler returns without waiting
        // for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                agent.updateUserInfo();
            }
        }).start();
    }


    /**
     * 控制电话是否公开
     */
    private void isPhonePrivacy(Boolean isChecked) {
        // Checked stores "1" and unchecked stores "0", saved as a string.
        int isPhone = isChecked ? 1 : 0;
        UserConfig.getInstance(getActivity()).setIsPhonePrivacy(String.valueOf(isPhone));
        UserConfig.getInstance(getActivity()).setUpdate(true);

        UserConfig.getInstance(getActivity()).update(getActivity(), "isPhonePrivacy",
                new UserConfig.OnUpdateListener() {

                    @Override
                    public void onSuccess() {
                        // The message is based on the value read back from UserConfig rather than
                        // on isChecked. For example, after a check stores "1", the toast reports
                        // the number as private only if Private's type is 1.
                        int phone = Integer.parseInt(UserConfig.getInstance(getActivity()).getIsPhonePrivacy());
                        if (phone == UserPhoneType.Private.getType()) {
                            ToastUtil.show(getActivity(), "电话号码已保密");
                        } else {
                            ToastUtil.show(getActivity(), "电话号码已公开");
                        }
                    }

                    @Override
                    public void oneError() {
                        ToastUtil.show(getActivity(), "更新失败");
                    }
                });
    }

}
