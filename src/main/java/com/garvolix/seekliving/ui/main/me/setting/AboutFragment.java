/*
 * Builds the about screen: a back-arrow title bar, a label with the app's version name, and a
 * one-row list whose single entry starts a manual update check. Clicking that row registers a
 * listener on the static UmengUpdateAgent, turns off the agent's automatic popup, then triggers
 * the check. The listener turns the returned status into an update dialog or a short toast, and
 * then turns the automatic popup back on. onLoadData is left empty because all content is set up
 * in onInitView.
 */
package com.garvolix.seekliving.ui.main.me.setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.me.setting.adapter.AboutAdapter;
import com.garvolix.seekliving.utils.Tools;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class AboutFragment extends AnimationFragment {

    /**
     * Kept as a field so the click listener can turn a clicked position back into the model that
     * was added for it.
     */
    private AboutAdapter aboutAdapter;

    @Override
    protected void onLoadData() {

    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_setting_about_layout;
    }

    @Override
    public void onInitView(View v) {
        initTitleBar();
        initContentView();
    }

    /**
     * 初始化头
     */
    private void initTitleBar() {
        // Puts a DefaultTitleBarFragment, configured with a back icon and the about title, into
        // the title container of this layout.
        replaceFragment(
                R.id.fl_setting_about_title,
                DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder()
                        .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                        .setTitleRes(R.string.me_setting_about_text)));
    }

    /**
     * 初始化内容
     */
    private void initContentView() {
        TextView versionCodeTV = (TextView) getLayoutView().findViewById(
                R.id.tv_version_code);
        // The label is the prefix string followed directly by the version name. For example, a
        // prefix "V" and a version name "1.0" give "V1.0".
        versionCodeTV.setText(getString(R.string.me_version_code_text)
                + Tools.getVersionName(getActivity()));
        ListView listLV = (ListView) getLayoutView().findViewById(R.id.lv_list);
        aboutAdapter = new AboutAdapter(getActivity());
        // This is the only row added, so position 0 is the update entry.
        aboutAdapter.addModel(new AboutAdapter.AboutModel(AboutAdapter.ViewType.Text,
                R.string.me_about_update_text));
        listLV.setAdapter(aboutAdapter);
        listLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                AboutAdapter.AboutModel model = aboutAdapter.getItem(position);
                // Rows are matched by their title resource rather than by position, so this check
                // still holds if more rows are added around the update entry.
                if (model.getTitleRes() == R.string.me_about_update_text) {
                    // The automatic popup is switched off so that the listener below decides what
                    // to show. Every path through the listener switches it back on, including the
                    // early return when the fragment is detached.
                    UmengUpdateAgent.setUpdateAutoPopup(false);
                    UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

                        @Override
                        public void onUpdateReturned(int updateStatus,
                                UpdateResponse updateInfo) {
                            // The result can arrive after the fragment has left its activity.
                            // getActivity() then returns null, so the popup flag is restored and
                            // nothing is shown.
                            if (getActivity() == null) {
                                UmengUpdateAgent.setUpdateAutoPopup(true);
                                return;
                            }
                            // Each code is handled as its inline label says. Any other status
                            // shows nothing but still reaches the restore at the end.
                            switch (updateStatus) {
                                case 0: // has update
                                    // The application context is used for the dialog and the
                                    // toasts because it does not depend on this fragment's
                                    // activity.
                                    UmengUpdateAgent.showUpdateDialog(
                                            getActivity()
                                                    .getApplicationContext(),
                                            updateInfo);
                                    break;
                                case 1: // has no update
                                    Toast.makeText(
                                            getActivity()
                                                    .getApplicationContext(),
                                            "已是最新版本了", Toast.LENGTH_SHORT)
                                            .show();
                                    break;
                                case 2: // none wifi
                                    Toast.makeText(
                                            getActivity()
                                                    .getApplicationContext(),
                                            "没有wifi连接， 只在wifi下更新",
                                            Toast.LENGTH_SHORT).show();
                                    break;
                                case 3: // time out
                                    Toast.makeText(
                                            getActivity()
                                                    .getApplicationContext(),
                                            "超时", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                            UmengUpdateAgent.setUpdateAutoPopup(true);
                        }
                    });
                    // The check starts only after the listener is set, so its result is delivered
                    // to the handler above.
                    UmengUpdateAgent.forceUpdate(getActivity()
                            .getApplicationContext());
                }
            }
        });
    }

}
