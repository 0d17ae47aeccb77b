/*
 * Shows a TopicFragment built from the launching intent's extras. When the list is the signed-in
 * user's own "mine" list, it also shows an add button and a subtitle counter, counted in days (天)
 * for sign-type forms and in articles (篇) for all other forms. The counter starts at 0 and is
 * replaced by a count from the server. After that, each publish or delete event received over
 * EventBus moves it by one. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy. A bottom publish menu appears only when the keyword is non-empty and contains no "$".
 */
package com.garvolix.seekliving.ui.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.moguding_3_0.ui.sign.SignActivity;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.FormMataType;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.ui.base.BottomMenuOpeator;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.publish.PublishActivity;
import com.garvolix.seekliving.util.UmengUtils;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.widget.HintDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicTopicActivity extends TitleBarActivity {
    private String pfid;
    private String keyword;
    private String dataname;
    private String tag;
    private String formtype;
    private String group;

    /**
     * Number shown in the subtitle. The server reply sets it, publish events add one, and delete
     * events subtract one but never take it below 0.
     */
    private int dynamicCount = 0;

    private BottomMenuOpeator bottomMenuOpeator;
    private ArrayList<BottomMenuOpeator.BottomMenuType> menuTypes;

    /**
     * Read once in onCreate. If it is empty or contains the PROFILE role value, the bottom publish
     * menu shows the verification prompt instead of opening the publisher.
     */
    private String currentRoleType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        currentRoleType = PreferenceConfig.getInstance(this).getRoletype();
        // Must run before initTitle, onLoadData and initBottomMenu, because all three read the
        // extras stored here.
        getBundleData();
        setContentView(R.layout.activity_dynamic_topic);
        initTitle();
        onLoadData();
        initBottomMenu();
        UmengUtils.onDynamicTopicEvent(this, PreferenceConfig.getInstance(this).getPfprofileId(), dataname);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.HometItemPayClickEvent event) {
        // 刷新数据
        String refreshTag = event.getTag();
        // Any tag other than the two cases below is ignored. For example, with a count of 5 and a
        // sign formtype, "publishRefresh" shows 6 天. A "deleteRefresh" when the count is already 0
        // leaves it at 0.
        switch (refreshTag) {
            case "publishRefresh":
                // 如果是发布
                dynamicCount++;
                // When formtype is empty the count still changes, but the subtitle is not redrawn.
                if (!StringUtil.isEmpty(formtype)) {
                    if (formtype.equals(FormMataType.Sign.getValue())) {
                        setSubTitleName(getString(R.string.statistics_count_text,
                                String.valueOf(dynamicCount), "天"));
                    } else {
                        setSubTitleName(getString(R.string.statistics_count_text,
                                String.valueOf(dynamicCount), "篇"));
                    }
                }
                break;
            case "deleteRefresh":
                // 如果是删除
                if (dynamicCount != 0) {
                    dynamicCount--;
                }
                if (!StringUtil.isEmpty(formtype)) {
                    if (formtype.equals(FormMataType.Sign.getValue())) {
                        setSubTitleName(getString(R.string.statistics_count_text,
                                String.valueOf(dynamicCount), "天"));
                    } else {
                        setSubTitleName(getString(R.string.statistics_count_text,
                                String.valueOf(dynamicCount), "篇"));
                    }
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getBundleData() {
        Intent intent = getIntent();
        pfid = intent.getStringExtra("pfid");
        keyword = intent.getStringExtra("keyword");
        dataname = intent.getStringExtra("dataname");
        tag = intent.getStringExtra("tag");
        formtype = intent.getStringExtra("formtype");
        // If the extra is absent, group stays null and is passed to the fragment as null.
        if (intent.hasExtra("group")) {
            group = intent.getStringExtra("group");
        }
    }

    private void initTitle() {
        showBackImage(true);
        showOtherImage(false);
        setTitleName(dataname);
    }

    private void onLoadData() {
        // The fragment gets the same extras as this activity except dataname, which is used only
        // for the title and the analytics event.
        TopicFragment fragment = new TopicFragment();
        Bundle bd = new Bundle();
        bd.putString("pfid", pfid);
        bd.putString("keyword", keyword);
        bd.putString("tag", tag);
        bd.putString("formtype", formtype);
        bd.putString("group", group);
        fragment.setArguments(bd);
        this.replaceFragment(R.id.fl_dynamic_topic_content, fragment);

        // The add button and the counter appear only when formtype and tag are both set, tag is
        // "mine", and pfid equals the signed-in profile id. Every other list hides the add button.
        String userPfid = PreferenceConfig.getInstance(this).getPfprofileId();
        // 如果是用户自己
        if (!StringUtil.isEmpty(formtype) && !StringUtil.isEmpty(tag) && tag.equals("mine")
                && !StringUtil.isEmpty(pfid) && pfid.equals(userPfid)) {
            showOtherImage(true);
            setOtherImg(R.drawable.icon_add);
            setOtherImgListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPublishActivity();
                }
            });

            // The subtitle shows 0 until getHomeInfomationCount returns, so the counter is never
            // blank.
            if (formtype.equals(FormMataType.Sign.getValue())) {
                setSubTitleName(getString(R.string.statistics_count_text, "0", "天"));
            } else {
                setSubTitleName(getString(R.string.statistics_count_text, "0", "篇"));
            }

            getHomeInfomationCount();
        } else {
            showOtherImage(false);
        }
    }

    private void openPublishActivity() {
        // Sign forms open SignActivity. Every other form opens PublishActivity in image mode,
        // passing formtype as its type.
        if (!StringUtil.isEmpty(formtype) && formtype.equals(FormMataType.Sign.getValue())) {
            SignActivity.start(this, "1", "");
        } else {
            Intent intent = new Intent(DynamicTopicActivity.this, PublishActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("publishType", "image");
            intent.putExtra("type", formtype);
            startActivity(intent);
        }
    }

    private void initBottomMenu() {
        View bottomMenuView = findViewById(R.id.bottom_menu_view);
        // Both an empty keyword and a keyword containing "$" hide the menu. Only other keywords
        // get a publish entry.
        if (StringUtil.isEmpty(keyword)) {
            bottomMenuView.setVisibility(View.GONE);
            return;
        }

        if (keyword.contains("$")) {
            bottomMenuView.setVisibility(View.GONE);
        } else {
            bottomMenuView.setVisibility(View.VISIBLE);
            menuTypes = new ArrayList<>();
            menuTypes.add(BottomMenuOpeator.BottomMenuType.Publish_go);
            bottomMenuOpeator = new BottomMenuOpeator(this, menuTypes, bottomMenuView, (LinearLayout) findViewById(R.id.bottom_menu_ll));
            bottomMenuOpeator.setItemBg(R.drawable.item_gray_selector);
            bottomMenuOpeator.showBottomMenuOpeator();
            bottomMenuOpeator.setBottomMenuActionListener(new BottomMenuOpeator.BottomMenuActionListener() {
                @Override
                public void bottomMenuItemClick(BottomMenuOpeator.BottomMenuType bottomMenuType) {
                    if (bottomMenuType == BottomMenuOpeator.BottomMenuType.Publish_go) {
                        // Publishing is allowed only when the role type is non-empty and does not
                        // contain the PROFILE value. Otherwise the verification prompt is shown.
                        if (!StringUtil.isEmpty(currentRoleType) && !currentRoleType.contains(RoleTypeEnum.PROFILE.getValue())) {
                            Intent intent = new Intent(DynamicTopicActivity.this, PublishActivity.class);
                            intent.putExtra("topicName", keyword);
                            startActivity(intent);
                        } else {
                            showAuthHintDialog();
                        }
                    }
                }
            });
        }
    }

    /**
     * 显示未认证提示
     */
    private void showAuthHintDialog() {
        HintDialog hintDialog = new HintDialog(this);
        hintDialog.setCancelText(R.string.cancel_text);
        hintDialog.setConfirmText(R.string.auth_go_text);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                String currentPfprofileId = PreferenceConfig.getInstance(DynamicTopicActivity.this).getPfprofileId();
                // Confirming passes the current profile id together with the "authurl" key to
                // getForwordUrl.
                getForwordUrl("authurl", currentPfprofileId);
            }

            @Override
            public void onCancel() {

            }
        });
        hintDialog.showBtn(R.string.auth_publish_dynamic, R.string.warm_tips_title, true, true);
    }

    /**
     * This is only called from the own-list branch of onLoadData, which has already checked that
     * formtype is non-empty, so the formtype.equals calls in the callbacks are safe.
     */
    private void getHomeInfomationCount() {
        String businessId = PreferenceConfig.getInstance(this).getBusinessid();
        String sessionId = PreferenceConfig.getInstance(this).getSessionId();
        PostHttpClient.getInstance().getHomeInfomationCount(sessionId, pfid, businessId,
                0, tag, keyword, formtype, "", "", "", new UIListener<Integer>() {
                    @Override
                    public void callBack(Integer reslutCount, boolean isSucess) {
                        if (isSucess) {
                            // A successful reply replaces the local count. Events then adjust it
                            // from this value.
                            dynamicCount = reslutCount;
                            if (formtype.equals(FormMataType.Sign.getValue())) {
                                setSubTitleName(getString(R.string.statistics_count_text,
                                        String.valueOf(reslutCount), "天"));
                            } else {
                                setSubTitleName(getString(R.string.statistics_count_text,
                                        String.valueOf(reslutCount), "篇"));
                            }
                        } else {
                            // An unsuccessful result and a request failure are handled the same
                            // way: the count goes back to 0 and 0 is shown.
                            dynamicCount = 0;
                            if (formtype.equals(FormMataType.Sign.getValue())) {
                                setSubTitleName(getString(R.string.statistics_count_text, "0", "天"));
                            } else {
                                setSubTitleName(getString(R.string.statistics_count_text, "0", "篇"));
                            }
                        }
                    }

                    @Override
                    public void callFailBack(int code, String msg, Throwable throwable) {
                        dynamicCount = 0;
                        if (formtype.equals(FormMataType.Sign.getValue())) {
                            setSubTitleName(getString(R.string.statistics_count_text, "0", "天"));
                        } else {
                            setSubTitleName(getString(R.string.statistics_count_text, "0", "篇"));
                        }
                    }
                });
    }
}
