/*
 * Account-security settings screen that shows the user's phone number and sends taps on its rows
 * to the screens for changing the password, changing the phone, identity re-authentication and
 * account deletion. The phone number is read from the SPUtils preference "userPhone". Only when
 * that value is empty during setup does the screen ask the server for the user's default info,
 * hand it to SPUserInfoUtil and show its phone. onResume reads the preference again, so a number
 * changed on another screen appears on return. The stored "user_type" decides which of the re-auth
 * and deletion rows are visible.
 */
package com.garvolix.seekliving.moguding_3_0.setting.accountsafe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.SPUserInfoUtil;
import com.garvolix.seekliving.moguding_3_0.activity.IdentityAuthActivity;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.model.UserLoginInfoMode;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.setting.changePhone.ChangePhoneStartActivity;
import com.garvolix.seekliving.moguding_3_0.user.UserInfoChangePswActivity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountSafeActivity extends TitleBarXActivity implements View.OnClickListener{

    /**
     * Starts this screen from any Context without extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AccountSafeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Assigned by AccountSafeActivity_ViewBinding and set back to null by its unbind, so it can
     * only be used between those two points.
     */
    @BindView(R.id.phone_tv)
    TextView phone_tv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initTitle();
        initView();
    }

    private void initTitle() {
        setTitleName(R.string.setting_account_safe);
    }

    private void initView() {
        LinearLayout change_phone_ll = (LinearLayout) findViewById(R.id.change_phone_ll);
        change_phone_ll.setOnClickListener(this);
        // A cached phone is shown directly. An empty one triggers the single server fetch this
        // screen makes; onResume never fetches.
        String phoneStr = SPUtils.getInstance().getString("userPhone");
        if (!StringUtil.isEmpty(phoneStr)) {
            phone_tv.setText(phoneStr);
        } else{
            fetchUserDefaultInfo();
        }
        LinearLayout update_passowrd_ll = (LinearLayout) findViewById(R.id.update_passowrd_ll);
        update_passowrd_ll.setOnClickListener(this);

        LinearLayout ll_re_auth = findViewById(R.id.ll_re_auth);
        ll_re_auth.setOnClickListener(this);

        LinearLayout logoutLayout = (LinearLayout) findViewById(R.id.logout_ll);
        logoutLayout.setOnClickListener(this);
        // "student" shows both rows, "teacher" shows only re-auth, and "profile" hides both. An
        // empty value or any other value leaves the visibility from the layout unchanged.
        String spUserType = SPUtils.getInstance().getString("user_type");
        if (!spUserType.isEmpty()) {
            if (spUserType.equals("student")) {
                logoutLayout.setVisibility(View.VISIBLE);
                ll_re_auth.setVisibility(View.VISIBLE);
            } else if (spUserType.equals("teacher")) {
                logoutLayout.setVisibility(View.GONE);
                ll_re_auth.setVisibility(View.VISIBLE);
            } else if (spUserType.equals("profile")) {
                ll_re_auth.setVisibility(View.GONE);
                logoutLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a non-empty value overwrites the text, so a number already shown by the fetch is
        // never blanked here.
        String phoneStr = SPUtils.getInstance().getString("userPhone");
        if (!StringUtil.isEmpty(phoneStr)) {
            phone_tv.setText(phoneStr);
        }
    }

    /**
     * Dispatches by view id. The four listeners are attached in initView, and any other id falls
     * through and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_passowrd_ll:
                UserInfoChangePswActivity.start(this);
                break;
            case R.id.change_phone_ll:
                ChangePhoneStartActivity.start(this);
                break;
            case R.id.ll_re_auth:
                // Re-authentication reuses IdentityAuthActivity with "isRebind" set to true
                // instead of a start helper; context comes from the base class.
                Intent i = new Intent(context, IdentityAuthActivity.class);
                i.putExtra("isRebind",true);
                startActivity(i);
                break;
            case R.id.logout_ll:
                LogoutActivity.start(this);
                break;
        }
    }

    /**
     * Reads the response's "data" field as a JSON string and parses it with Gson into
     * UserLoginInfoMode. If "data" is missing or the body is not JSON, the JSONException is only
     * printed. When the call is not successful, the returned string is treated as a message and
     * toasted if non-empty.
     */
    private void fetchUserDefaultInfo() {
        GongXueYunApi.getInstance().getDefaultInfo(new UIListener<String>() {
            @Override
            public void callBack(String o, boolean isSuccess) {
                if (isSuccess) {
                    try {
                        JSONObject objects = new JSONObject(o);
                        String dataStr = objects.getString("data");
                        Gson gson = new Gson();
                        UserLoginInfoMode userLoginInfo = gson.fromJson(dataStr, UserLoginInfoMode.class);
                        if (userLoginInfo != null) {
                            SPUserInfoUtil.saveUserInfo(userLoginInfo);
                            String phoneStr = userLoginInfo.getPhone();
                            if (!StringUtil.isEmpty(phoneStr)) {
                                phone_tv.setText(phoneStr);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(o)) {
                    ToastUtils.showShort(o);
                }
            }

            // Transport failures leave the phone text as it was and show nothing.
            @Override
            public void callFailBack(int code, String msg, Throwable throwable) {

            }
        });
    }
}
