/*
 * Collects an authentication code from the user and submits it together with values taken from an
 * AuthIdentityModel passed in the intent. Two sample pictures are shown in a ViewPager, with one
 * indicator dot per picture, and ImageWatcher support is built for enlarging pictures. A
 * successful submit must return a "data" object with a token. That object is saved, its role key
 * is stored under "current_roles", and fetchUserInfo then makes a second request. Only that second
 * request refreshes the saved info and returns to HomeActivity. initData sets up listeners and
 * views before reading the model, so the model is only needed once the user presses bt_ok.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.SPUserInfoUtil;
import com.garvolix.seekliving.moguding_3_0.adapter.AuthImageAdapter;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.imagewatcherpicker.CustomLoadingUIProvider2;
import com.garvolix.seekliving.moguding_3_0.imagewatcherpicker.DecorationLayout;
import com.garvolix.seekliving.moguding_3_0.imagewatcherpicker.GlideSimpleLoader;
import com.garvolix.seekliving.moguding_3_0.imagewatcherpicker.Utils;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;
import com.garvolix.seekliving.moguding_3_0.model.AuthIdentityModel;
import com.garvolix.seekliving.moguding_3_0.model.UserLoginInfoMode;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.ToastUtil;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthIdentityActivity extends BaseXActivity {


    @BindView(R.id.vp_identity_pic)
    ViewPager vp_identity_pic;
    @BindView(R.id.ll_indicat_point)
    LinearLayout ll_indicat_point;
    @BindView(R.id.tv_auth_num)
    TextView tv_auth_num;
    @BindView(R.id.et_auth_num)
    EditText et_auth_num;
    @BindView(R.id.bt_ok)
    Button bt_ok;


    /**
     * Read from the intent extra "authIdentityModel" and used only by submitAuth. It must be
     * non-null when bt_ok passes the empty check.
     */
    private AuthIdentityModel authIdentityModel;
    /**
     * In the shown code only the length of this array is read; it sets how many indicator dots
     * setInidcateBG creates.
     */
    private int[] images = {R.drawable.img1_verify, R.drawable.img2_verify};
    /**
     * Index of the single enabled indicator dot. It starts at 0 to match the dot enabled during
     * setup.
     */
    private int mCurrentIndex=0;

    String userId;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs before the model is read, so the views and listeners exist even if the extra is
        // missing.
        initializedData();
        initView();
        //接收传递的参数
        authIdentityModel = getIntent().getParcelableExtra("authIdentityModel");
    }

    /**
     * 初始化数据
     */
    protected void initializedData() {
        et_auth_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The label shows while the field holds any character and becomes INVISIBLE, not
                // GONE, when the field is empty, so the layout keeps its space.
                if (charSequence.length()>0) {
                    tv_auth_num.setVisibility(View.VISIBLE);
                }else{
                    tv_auth_num.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {//输入文本之后的状态

            }
        });
    }

    /**
     * 初始化视图
     */
    private void initView() {

        AuthImageAdapter authImageAdapter = new AuthImageAdapter(AuthIdentityActivity.this,vp_identity_pic);
        vp_identity_pic.setAdapter(authImageAdapter);
        // A limit of 2 keeps both pages created while the user swipes between them. The page
        // margin is 100 pixels.
        vp_identity_pic.setOffscreenPageLimit(2);
        vp_identity_pic.setPageMargin(100);
        vp_identity_pic.setClipChildren(false);
        //设置 每一个小灰点
        setInidcateBG();

        //设置图片点击的监听事件
        initPicViewHelper();
    }

    @OnClick({R.id.icon_nav,R.id.bt_ok})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.icon_nav: // 返回
                finish();
                break;
            case R.id.bt_ok:
                // TextUtils.isEmpty only rejects an empty string, so a code of spaces still
                // reaches submitAuth.
                if (TextUtils.isEmpty(et_auth_num.getText().toString())) {
                    ToastUtil.show(this, "请填写认证码");
                }else{
                    submitAuth();
                }
                break;

        }
    }

    /**
     * 提交验证
     */
    private void submitAuth() {
        // Values are passed by position, so their order must match the parameter order of
        // AuthIdentityCode. The local names are kept as written; the getters decide what is sent.
        String schoolCode = authIdentityModel.getUserId();
        String userId = authIdentityModel.getSsoUserId();
        // The typed authentication code is sent in the third position.
        String practiceGroupId = et_auth_num.getText().toString();

        String auth_realname = authIdentityModel.getTeacherId();
        String student_id = authIdentityModel.getStudentId();

        String companyName = authIdentityModel.getSchoolId();
        String orgId = authIdentityModel.getSnowFlakeId();
        String start_year = authIdentityModel.getRole();
        String semester = authIdentityModel.getPhone();

        GongXueYunApi.getInstance().AuthIdentityCode(schoolCode,userId,practiceGroupId,auth_realname,student_id, companyName,
                orgId,start_year,semester, new UIListener<String>() {

                    @Override
                    public void callBack(String response,boolean isSuccess) {

                        if (isSuccess) {

                            // A reply counted as successful still needs a non-empty "data" string
                            // and a non-empty token in it; otherwise the user sees the login
                            // failure toast and stays on this screen.
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response);
                            String datajson = jsonObject.getString("data");

                            if (!TextUtils.isEmpty(datajson)) {//判空

                                // The TypeToken gives Gson the full UserLoginInfoMode type for
                                // parsing "data".
                                Type type = new TypeToken<UserLoginInfoMode>() {}.getType();
                                UserLoginInfoMode infoMode = new Gson().fromJson(datajson,type);

                                if (!TextUtils.isEmpty(infoMode.getToken())) {//有token才进入主界面

                                    // The login info is saved before the greeting and the role
                                    // write, so the second request in fetchUserInfo runs after it
                                    // is stored.
                                    SPUserInfoUtil.saveUserInfo(infoMode);

                                    UserLoginInfoMode.OrgJsonBean orgJson = infoMode.getOrgJson();

                                    // The greeting prefers the organisation user name and falls
                                    // back to the nick name. No greeting is shown when orgJson is
                                    // null, but the flow continues.
                                    if (orgJson!=null) {
                                        String username = orgJson.getUserName();
                                        if (!TextUtils.isEmpty(username)) {
                                            ToastUtil.show(AuthIdentityActivity.this,getString(R.string.login_lable_3)+" "+username
                                                    + " "+getString(R.string.login_lable_4));
                                        }else{
                                            ToastUtil.show(AuthIdentityActivity.this,getString(R.string.login_lable_3)+" "+
                                                    infoMode.getNikeName()+" "+getString(R.string.login_lable_4));
                                        }
                                    }

                                    SPUtils.getInstance().put("current_roles", infoMode.getRoleKey());

                                    // Navigation is left to this call, so this screen stays open
                                    // until the follow-up request succeeds.
                                    fetchUserInfo();

                                } else {
                                    ToastUtil.show(AuthIdentityActivity.this, "登录失败");

                                }

                            } else {
                                ToastUtil.show(AuthIdentityActivity.this, "登录失败");
                            }


                        } else {
                            // Only this branch calls hintProgressDialog, and the server's message
                            // is shown as the toast text.
                            hintProgressDialog();
                            ToastUtil.show(AuthIdentityActivity.this, response);

                        }
                    }

                    // A network error or exception shows only a toast; the user stays here and can
                    // retry.
                    @Override
                    public void callFailBack(int retCode, String retMsg, Throwable ex) {
                        // 请求失败/异常
                        ToastUtil.show(MyApp.getContext(), "身份认证失败");

                    }
                });
    }

    /**
     * 设置底部的小圆点
     */
    private void setInidcateBG() {
        // Builds one 20 by 20 pixel dot per image, with a 20 pixel left margin on every dot except
        // the first. With two images the second dot starts 40 pixels from the start. Every dot
        // begins disabled, and the dot at index 0 is then enabled.
        for (int i = 0; i < images.length; i++) {
            //new一个View对象
            View pointView = new View(this);
            //设置View的背景图片
            pointView.setBackgroundResource(R.drawable.indicate_bg);
            //设置默认所有圆点不能用
            pointView.setEnabled(false);

            //给View添加到容器中
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(
                            20, 20
                    );
            //设置左边距
            if (i!=0) {
                params.leftMargin=20;
            }
            ll_indicat_point.addView(pointView, params);
        }
        //设置默认的圆点可用
        ll_indicat_point.getChildAt(0).setEnabled(true);
        // On selection, the previously enabled dot is disabled and the new one enabled, then
        // mCurrentIndex is updated, so exactly one dot stays enabled. Swiping from page 0 to page
        // 1 disables dot 0, enables dot 1 and sets the index to 1. This assumes the adapter has no
        // more pages than there are dots.
        vp_identity_pic.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * 页面滚动执行此方法
             * arg0:当前页面索引
             * arg1:当前页面偏移的百分比
             * arg2:偏移的像素
             */
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
            /**
             * 当某个页面被选中的时候，执行次方法
             */
            @Override
            public void onPageSelected(int position) {
                //获取当前选中的对应的页面,将当前点变为不可用 ，通过当前页面索引获取点对象
                ll_indicat_point.getChildAt(mCurrentIndex).setEnabled(false);
                //下个页面变为可以用
                ll_indicat_point.getChildAt(position).setEnabled(true);
                //每选中一个，更新 mCurrentIndex，跟随当前页面索引变化
                mCurrentIndex= position;
            }
            /**
             * 页面滚动状态发生改变时，执行此方法
             */
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

    /**
     * Never assigned in the shown code, so it stays false and the status bar height is always
     * passed as the offset.
     */
    private boolean isTranslucentStatus;
    private DecorationLayout layDecoration;
    private ImageWatcherHelper iwHelper;

    /**
     * Builds the ImageWatcherHelper with a Glide loader, an error image, a logging state listener
     * and a custom loading UI. layDecoration serves as both the overlay view and a page listener.
     * It is attached only after the build, because it needs the finished helper.
     */
    private void initPicViewHelper() {

        layDecoration = new DecorationLayout(this);

        // iwHelper
        iwHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader()) // 一般来讲， ImageWatcher 需要占据全屏的位置
                .setTranslucentStatus(!isTranslucentStatus ? Utils.calcStatusBarHeight(this) : 0) // 如果是透明状态栏，你需要给ImageWatcher标记 一个偏移值，以修正点击ImageView查看的启动动画的Y轴起点的不正确
                .setErrorImageRes(R.mipmap.error_picture) // 配置error图标 如果不介意使用lib自带的图标，并不一定要调用这个API
                .setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
                    @Override
                    public void onPictureLongPress(ImageView v, Uri uri, int pos) {

                    }
                })
                .setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() { //变化的监听
                    @Override
                    public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri, float animatedValue, int actionFlag) {

                        // Logs every animation step with position, address, animated value and
                        // action flag, so it fires many times per transition.
                        Log.e("IW", "onStateChangeUpdate [" + position + "][" + uri + "][" + animatedValue + "][" + actionFlag + "]");
                    }

                    @Override
                    public void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionFlag) {

                    }
                })
                .setOtherView(layDecoration)
                .addOnPageChangeListener(layDecoration)
                .setLoadingUIProvider(new CustomLoadingUIProvider2()); // 自定义Loading UI

        layDecoration.attachImageWatcher(iwHelper); // 附加Watcher
    }

    /**
     * 获取用户信息
     */
    private void fetchUserInfo() {

        // Second request after a successful code check. mypDialog is dismissed, if present, in
        // both callbacks before any other step.
        GongXueYunApi.getInstance().getDefaultInfo(new UIListener<String>() {
            @Override
            public void callBack(String response,boolean isSuccess) {

                if(mypDialog!=null){
                    mypDialog.dismiss();
                }

                if (isSuccess) {

                    try {

                        // getString throws JSONException when "data" is missing. The catch only
                        // prints the trace, so no toast appears and no navigation happens.
                        JSONObject jsonObject = new JSONObject(response);
                        // 公共数据
                        String loginInfos = jsonObject.getString("data");

                        Gson gsons = new Gson();
                        // Saving and the role write happen only when Gson returns an object, but
                        // the success toast and navigation run either way.
                        UserLoginInfoMode beanInfo = gsons.fromJson(loginInfos, UserLoginInfoMode.class);
                        if (beanInfo !=null) {
                            SPUserInfoUtil.saveUserInfo(beanInfo);
                            SPUtils.getInstance().put("current_roles", beanInfo.getRoleKey());
                        }

                        ToastUtil.show(MyApp.getContext(), "身份认证成功");

                        // Closes the activities down to and including HomeActivity, then this
                        // screen, and then starts HomeActivity again through launch. The user
                        // lands on a fresh home screen.
                        ActivityUtils.finishToActivity(HomeActivity.class,true);
                        finish();
                        launch(HomeActivity.class);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else {
                    // 请求失败，提示返回信息
                    ToastUtil.show(MyApp.getContext(), response);
                }
            }

            @Override
            public void callFailBack(int retCode, String retMsg, Throwable ex) {
                // 请求失败/异常
                if(mypDialog!=null){
                    mypDialog.dismiss();
                }
                ToastUtil.show(MyApp.getContext(), "服务器数据异常！");
            }
        });

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_identity_code;
    }

    @Override
    public Object newP() {
        // No presenter object is supplied for this screen.
        return null;
    }

}
