/*
 * Shows the user's bound role information as a list and lets the user unbind it. onCreate reads
 * the optional authMap and tag extras, sets up the title bar and list, then posts pfId plus every
 * authMap entry to getRoleInfo. The JSON reply is parsed into UserFormEntity rows, which bindData
 * turns into text items; it appends an unbind button only when the tag is "look". Confirming the
 * dialog opened by that button posts the same parameters to unchainUserBind. On success the role
 * is removed from the stored jsonremark and roletype preferences, two cached tables are cleared,
 * an event is posted and HomeActivity is restarted.
 */
package com.garvolix.seekliving.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.db.CardDbEntity;
import com.garvolix.seekliving.db.CommonConfigEntity;
import com.garvolix.seekliving.moguding_3_0.db.DaoTable;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;
import com.garvolix.seekliving.moguding_3_0.mvp.manager.FinishActivityManager;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.RequestParameters;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.UserFormEntity;
import com.garvolix.seekliving.ui.auth.adapter.AuthAdapter;
import com.garvolix.seekliving.ui.auth.item.AuthButtonViewItem;
import com.garvolix.seekliving.ui.auth.item.AuthTextViewItem;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.widget.HintDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;

/**
 * 用户解绑
 */

public class AuthActivity extends TitleBarActivity {

    private ArrayList<BaseAdapterItem> baseAdapterItems;// 适配数据源

    /**
     * Set from the "tag" extra; only the value "look" makes bindData add the unbind button.
     */
    private String intentTag;

    private AuthAdapter authAdapter;

    private ListView auth_lv;

    /**
     * Last parsed reply of getRoleInfo; stays null until a successful response has been parsed.
     */
    protected List<UserFormEntity> userFormList;

    /**
     * Extra request parameters copied from the "authMap" intent extra and sent with both requests;
     * it is null when the extra is absent, and then only pfId is sent. Its "roleType" entry names
     * the role that unbinding removes.
     */
    private HashMap<String, String> authMap;

    private HashMap<String, List<UserFormEntity>> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        map = new HashMap<String, List<UserFormEntity>>();
        Intent intent = getIntent();
        if (intent.hasExtra("authMap")) {
            authMap = (HashMap<String, String>) intent.getSerializableExtra("authMap");
        }
        if (intent.hasExtra("tag")) {
            intentTag = intent.getStringExtra("tag");
        }

        initTitle();

        // Must run before initData, which attaches the adapter to auth_lv and needs the list view
        // already found.
        initContentView();

        initData();
    }

    private void initTitle() {
        showBackImage(true);
        showOtherImage(false);
        setBackImg(R.drawable.icon_back_black);
        setTitleName(R.string.auth_title);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initContentView() {
        auth_lv = (ListView) findViewById(R.id.auth_lv);
    }

    private void initData() {
        // The adapter keeps this same list object, so items that bindData adds later appear once
        // notifyDataSetChanged is called.
        baseAdapterItems = new ArrayList<>();
        authAdapter = new AuthAdapter(this, baseAdapterItems);
        auth_lv.setAdapter(authAdapter);
        requestHttpGetUserInfo();
    }

    private void requestHttpGetUserInfo() {
        showProgressDialog();
        RequestParameters params = new RequestParameters();
        PreferenceConfig config = PreferenceConfig.getInstance(this);
        String pfId = config.getPfprofileId();
        params.put("pfId", pfId);
        if (authMap != null && !authMap.isEmpty()) {
            Set<String> keys = authMap.keySet();
            for (String key : keys) {
                params.put(key, authMap.get(key));
            }
        }
        // Both callbacks dismiss the progress dialog opened above, so every path of this request
        // closes it.
        PostHttpClient.getInstance().getRoleInfo(params, new UIListener<String>() {
            @Override
            public void callFailBack(int respCode, String failBack, Throwable error) {
                // Any transport failure is reported as no network, whatever respCode holds.
                ToastUtil.show(AuthActivity.this, R.string.msg_no_network);
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callBack(String result, boolean flag) {
                try {
                    // flag separates a successful reply, whose body is a JSON array of
                    // UserFormEntity, from an error reply, whose body is the message to show; an
                    // empty message falls back to a generic interface error string.
                    if (flag) {
                        Type type = new TypeToken<ArrayList<UserFormEntity>>() {
                        }.getType();
                        userFormList = new Gson().fromJson(result, type);

                        bindData(userFormList);
                    } else {
                        String msg = result;
                        if (StringUtil.isEmpty(msg)) {
                            msg = getString(R.string.network_interface_error);
                        }
                        ToastUtil.show(AuthActivity.this, msg);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    /**
     * Appends to the shared list rather than replacing it, so each call adds its rows after any
     * already present.
     */
    private void bindData(List<UserFormEntity> userFormList) {
        for (int i = 0; i < userFormList.size(); i++) {
            UserFormEntity userFormEntity = userFormList.get(i);
            String name = userFormEntity.getName();
            String value = String.valueOf(userFormEntity.getValue());
            // Entries with an empty name or empty value text are skipped, so the list can have
            // fewer rows than the reply has entries.
            if (StringUtil.isEmpty(name) || StringUtil.isEmpty(value)) {
                continue;
            }
            AuthTextViewItem authTextViewItem = new AuthTextViewItem(userFormEntity);
            baseAdapterItems.add(authTextViewItem);
        }
        // The button goes after all text rows, and its click opens a confirmation dialog instead
        // of unbinding at once.
        if (!StringUtil.isEmpty(intentTag) && "look".equals(intentTag)) {
            AuthButtonViewItem authButtonViewItem = new AuthButtonViewItem(new AuthAdapter.AuthAdapterModel(AuthAdapter.ViewType.Button, getString(R.string.auth_unbind)));
            baseAdapterItems.add(authButtonViewItem);
            authButtonViewItem.setOnAuthActionListener(new AuthAdapter.OnAuthActionListener() {
                @Override
                public void onAuthConfirmClick() {
                    showUnBindDialog();
                }
            });
        }
        authAdapter.notifyDataSetChanged();
    }

    /**
     * Only the confirm button leads to requestHttUnBind; cancel does nothing beyond closing the
     * dialog.
     */
    private void showUnBindDialog() {
        final HintDialog hintDialog = new HintDialog(this);
        hintDialog.setConfirmText(R.string.sure_text);
        hintDialog.setCancelText(R.string.cancel_text);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                requestHttUnBind();
            }

            @Override
            public void onCancel() {

            }
        });
        hintDialog.showBtn(R.string.auth_unbind_dialog, 0, false, true);
    }

    private void requestHttUnBind() {
        showProgressDialog();
        PreferenceConfig config = PreferenceConfig.getInstance(this);
        String pfId = config.getPfprofileId();
        RequestParameters params = new RequestParameters();
        params.put("pfId", pfId);
        // Sends exactly the same parameters as requestHttpGetUserInfo: pfId plus every authMap
        // entry.
        if (authMap != null && !authMap.isEmpty()) {
            Set<String> keys = authMap.keySet();
            for (String key : keys) {
                params.put(key, authMap.get(key));
            }
        }
        PostHttpClient.getInstance().unchainUserBind(params, new UIListener<String>() {
            @Override
            public void callBack(String response, boolean flag) {
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                if (flag) {
                    try {
                        // Role being unbound, read from the field authMap; the local authMap
                        // declared below shadows the field, so from there on that name means the
                        // stored role map.
                        String roleType = authMap.get("roleType");

                        // 这里根据角色roleTyp将map中的对应的roleType remove
                        Gson gson = new Gson();
                        HashMap<String, List<UserFormEntity>> authMap = new HashMap<String, List<UserFormEntity>>();
                        // jsonremark holds a JSON object whose keys are role types, each mapped to
                        // a list of form entries; the unbound role's key is removed from it.
                        String jsonremark = PreferenceConfig.getInstance(AuthActivity.this).getJsonremark();
                        if (!StringUtil.isEmpty(jsonremark)) {
                            authMap = gson.fromJson(jsonremark, new TypeToken<HashMap<String, List<UserFormEntity>>>() {
                            }.getType());
                            authMap.remove(roleType);
                            // When "apiParam" is the only key left, no role remains, so it is
                            // dropped as well and the preference is set to the empty string.
                            // Example: {A:[..], apiParam:[..]} with roleType A leaves only
                            // apiParam, which is removed, giving size 0.
                            if (authMap.size() == 1 && authMap.containsKey("apiParam")) {
                                authMap.remove("apiParam");
                            }
                        }
                        if (authMap.size() == 0) {
                            PreferenceConfig.getInstance(AuthActivity.this).setJsonremark("");
                        } else {
                            PreferenceConfig.getInstance(AuthActivity.this).setJsonremark(gson.toJson(authMap));
                        }

                        String roletype = PreferenceConfig.getInstance(AuthActivity.this).getRoletype();
                        // roletype is a comma-separated list, and only the first entry equal to
                        // roleType is removed. Example: "A,B,C" with roleType "B" gives [A, C],
                        // which is rebuilt as "A,C"; "A" alone leaves an empty list, which is
                        // stored as "profile".
                        List<String> roleList = new ArrayList<String>(Arrays.asList(roletype.split(",")));
                        for (Iterator<String> iterator = roleList.iterator(); iterator.hasNext(); ) {
                            String role = iterator.next();
                            if (roleType.equals(role)) {
                                iterator.remove();
                                break;
                            }
                        }
                        String roleStr = "";
                        if (roleList.size() > 0) {
                            for (String role : roleList) {
                                roleStr += role + ",";
                            }
                            // Drops the trailing comma left by the loop.
                            roleStr = roleStr.substring(0, roleStr.length() - 1);
                        } else {
                            roleStr = "profile";
                        }
                        PreferenceConfig.getInstance(AuthActivity.this).setRoletype(roleStr);

                        ToastUtil.show(AuthActivity.this, "解除绑定成功");
                        DaoTable daoTable = new DaoTable(AuthActivity.this);
                        DbManager dbManager = daoTable.getDbManager();

                        TableEntity<CardDbEntity> tableCard = dbManager.getTable(CardDbEntity.class);
                        // Each cached table is cleared only when it exists.
                        if (tableCard != null && tableCard.tableIsExist()) {
                            daoTable.deleteAll("card_view_data");
                        }

                        TableEntity<CommonConfigEntity> tableCommonConfig = dbManager.getTable(CommonConfigEntity.class);
                        if (tableCommonConfig != null && tableCommonConfig.tableIsExist()) {
                            daoTable.deleteAll("common_config_data");
                        }
                        //eventbus发送解除绑定事件
                        Event.UserEditEvent userEditEvent = new Event.UserEditEvent();
                        // The event carries the removed role and bind=false under the
                        // "refreshBind" tag, and it is posted before any screen is closed.
                        userEditEvent.setTag("refreshBind");
                        userEditEvent.setRoleType(roleType);
                        userEditEvent.setBind(false);
                        EventBus.getDefault().post(userEditEvent);

                        // 回到主界面，刷新
                        finish();
                        // The existing HomeActivity is finished and a new one is started, so the
                        // home screen returns as a fresh instance.
                        FinishActivityManager.getManager().finishActivity(HomeActivity.class);
                        Intent intent = new Intent(AuthActivity.this, HomeActivity.class);
                        startActivity(intent);
                        // Returning here skips the failure toasts below; if any step above throws,
                        // the exception is only logged and no toast appears.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!StringUtil.isEmpty(response)) {
                    ToastUtil.show(AuthActivity.this, response);
                } else {
                    ToastUtil.show(AuthActivity.this, "解除绑定失败");
                }
            }

            @Override
            public void callFailBack(int respCode, String failBack, Throwable error) {
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                // Transport failures always show the fixed failure text, whatever respCode or
                // failBack hold.
                ToastUtil.show(AuthActivity.this, "解除绑定失败");
            }
        });
    }
}
