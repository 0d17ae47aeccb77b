/*
 * Shows a read-only profile for the user whose id arrives in the launching intent. initData runs
 * its setup steps in a fixed order: read the extra, wrap the content in a loading layout, set up
 * the title, find the list, then attach the adapter and send the profile request. On a response,
 * the "data" field is parsed into a UserInfoEntity, and bindUserAdapter rebuilds the adapter's
 * rows with either a school layout or a person layout, chosen from the userType string. After each
 * response or failure, the loading overlay hides if the adapter holds rows; otherwise an empty
 * view appears whose click repeats the request. Student profiles get a resume row that opens
 * ResumePreviewActivity with the same id.
 */
package com.garvolix.seekliving.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.model.UserLoginInfoMode;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.UserInfoEntity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.network.entity.UserInfoObj;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterLine10Item;
import com.garvolix.seekliving.ui.resume.ResumePreviewActivity;
import com.garvolix.seekliving.ui.user.adapter.UserLookAdapter;
import com.garvolix.seekliving.ui.user.item.UserEditTitleItem;
import com.garvolix.seekliving.ui.user.item.UserLookAuthItem;
import com.garvolix.seekliving.ui.user.item.UserLookContentItem;
import com.garvolix.seekliving.ui.user.item.UserLookLabelItem;
import com.garvolix.seekliving.ui.user.item.UserLookSchoolDespItem;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 查看个人信息
 */

public class UserLookActivity extends TitleBarXActivity {
    /**
     * Created once in initLoadingLayout and then shared by both request callbacks and the retry
     * listener, so it must exist before any request is sent.
     */
    private LoadingLayout loadingLayout;
    private ListView user_look_lv;
    private UserLookAdapter userLookAdapter;
    /**
     * Stays null when the intent carries no "userId" extra; it is passed unchanged to the profile
     * request and to the resume screen.
     */
    private String userId;

    /**
     * 页面数据初始化
     * @param savedInstanceState
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The order matters: userId must be read before initData() sends the request, the list
        // must be found before the adapter is set, and loadingLayout must exist before any
        // callback uses it.
        getBundleData();
        initLoadingLayout();
        initTitle();
        initView();
        initData();
    }

    /**
     * 获取前页面跳转传过来的参数
     */
    private void getBundleData() {
        Intent intent = getIntent();
        if (intent.hasExtra("userId")) {
            userId = intent.getStringExtra("userId");
        }
    }

    /**
     * 初始化加载页面
     */
    private void initLoadingLayout() {
        // The null guard keeps a second call from wrapping the view again or re-showing the
        // loading state.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.user_look_content_ll));
            loadingLayout.showLoading();
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleName(R.string.profle_info_title);
    }

    /**
     * 加载布局和组件
     */
    private void initView() {
        user_look_lv = (ListView) findViewById(R.id.user_look_lv);
    }

    /**
     * 页面数据显示初始化
     */
    private void initData() {
        // 个人信息显示适配器
        userLookAdapter = new UserLookAdapter(this);
        user_look_lv.setAdapter(userLookAdapter);
        // 请求个人信息
        requestHttpGetInfo();
    }

    /**
     * 请求个人信息
     */
    private void requestHttpGetInfo() {
        // Both callbacks decide the overlay state from the adapter's row count, not from the
        // success flag, so rows from an earlier successful load stay visible after a later
        // failure.
        GongXueYunApi.getInstance().personalInfo(userId, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                if (success) {
                    // fastjson is used only to pull out the "data" string; Gson then maps that
                    // string onto UserInfoEntity.
                    JSONObject parseObject = JSON.parseObject(result);
                    // 加载转换结果
                    UserInfoEntity userInfoEntity = GsonUtils.fromJson(parseObject.getString("data"), UserInfoEntity.class);
                    bindUserAdapter(userInfoEntity);
                }
                // 判断请求结果
                if (0 != userLookAdapter.getCount()) {
                    loadingLayout.hideLoading();
                } else {
                    loadingLayout.showEmptyView(R.string.network_interface_error_refresh, onRefreshUIListener());
                }
            }

            // 请求失败回调
            @Override
            public void callFailBack(int msg_code, String msg_text, Throwable t) {
                if (0 != userLookAdapter.getCount()) {
                    loadingLayout.hideLoading();
                } else {
                    loadingLayout.showEmptyView(R.string.network_interface_error_refresh, onRefreshUIListener());
                }
            }
        });
    }


    /**
     * 刷新布局
     *
     * @return
     */
    private View.OnClickListener onRefreshUIListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the refresh view before re-sending, and the same callbacks then
                // settle the final state; a new listener is built each time the empty view is
                // shown.
                loadingLayout.showRefreshView();
                requestHttpGetInfo();
            }
        };
    }

    /**
     * 设置数据
     *
     * @param userInfoEntity
     */
    private void bindUserAdapter(UserInfoEntity userInfoEntity) {
        // 获取用户类型
        String userType = userInfoEntity.getUserType();
        // Clearing first makes a retry or a repeated response replace the rows instead of
        // appending a second copy.
        userLookAdapter.clearModel();
        // Any userType containing "school" takes this branch. The role checks below also use
        // contains, and this check runs first, so it wins over them.
        if (!StringUtil.isEmpty(userType) && userType.contains("school")) {
            // 分隔线
            userLookAdapter.addModel(new BaseAdapterLine10Item());
            // 基本信息标签
            userLookAdapter.addModel(new UserEditTitleItem(R.string.profile_base_info));
            // 学校名称
            userLookAdapter.addModel(new UserLookContentItem(R.string.profile_school_name, userInfoEntity.getNikeName()));
            // 所在地区
            String location = userInfoEntity.getLocation();
            // Empty location falls back to the not-available text; the school name above is shown
            // as is.
            if (StringUtil.isEmpty(location)) {
                location = getString(R.string.not_available_text);
            }
            userLookAdapter.addModel(new UserLookContentItem(R.string.profile_address, location));
            // 学校标签
            List<String> tagArrayList = new ArrayList<>();
            // 标签解析
            String tagArray = userInfoEntity.getTagarray();
            // 解析数据来源
            if (!StringUtils.isEmpty(tagArray)) {
                // 解析成数组数据
                String[] tagStrArray = tagArray.split(",", -1);
                tagArrayList.clear();
                // 遍历解析后的数据
                for (String tagStr : tagStrArray) {
                    // 判断是否符合规则
                    if (!StringUtil.isInputFromatCorrect(tagStr, StringUtil.schoolTag_REGEX)) {
                        tagArrayList.add(tagStr);
                    }
                }
            } else {
                tagArrayList.clear();
            }
            // The label row is added even when the list ends up empty.
            userLookAdapter.addModel(new UserLookLabelItem(R.string.profile_zone_label, tagArrayList));
            // 分隔线
            userLookAdapter.addModel(new BaseAdapterLine10Item());
            // 学校信息标签
            userLookAdapter.addModel(new UserEditTitleItem(R.string.profile_school_info));
            // 学校简介
            String signature = userInfoEntity.getSignature();
            if (StringUtil.isEmpty(signature)) {
                signature = "暂无";
            }
            userLookAdapter.addModel(new UserLookSchoolDespItem(R.string.profile_school_desp, signature));
            // 分隔线
            userLookAdapter.addModel(new BaseAdapterLine10Item());
            // 其他信息标签
            userLookAdapter.addModel(new UserEditTitleItem(R.string.profile_other_info));
            // 蘑菇龄
            String moguAge = userInfoEntity.getMoguAge();
            // Unlike location or signature, moguAge gets no fallback, so an empty value shows
            // blank.
            userLookAdapter.addModel(new UserLookContentItem(R.string.profile_zone_appage, moguAge));
            // 分隔线
            userLookAdapter.addModel(new BaseAdapterLine10Item());
        } else {
            // 分隔线
            userLookAdapter.addModel(new BaseAdapterLine10Item());
            // 基本信息标签
            userLookAdapter.addModel(new UserEditTitleItem(R.string.profile_base_info));
            // 显示名称
            userLookAdapter.addModel(new UserLookContentItem(R.string.profile_name, userInfoEntity.getNikeName()));
            // 性别
            String gender = userInfoEntity.getGender();
            // Stays "" when gender is empty. "0" maps to female and any other non-empty value maps
            // to male, so both "1" and "2" show male.
            String sex = "";
            if (!StringUtil.isEmpty(gender)) {
                // 0:女 其他:男
                if (gender.equals("0")) {
                    sex = getString(R.string.female);
                } else {
                    sex = getString(R.string.male);
                }
            }
            userLookAdapter.addModel(new UserLookContentItem(R.string.profile_sex, sex));

            // 所在地区
            String location = userInfoEntity.getLocation();
            if (StringUtil.isEmpty(location)) {
                location = getString(R.string.not_available_text);
            }
            userLookAdapter.addModel(new UserLookContentItem(R.string.profile_address, location));
            // 联系电话
            String phone = userInfoEntity.getPhone();
            // The phone number has no fallback text and may display empty.
            userLookAdapter.addModel(new UserLookContentItem(R.string.profile_zone_phone, phone));
            // 紧急联系方式
            if (!StringUtil.isEmpty(userType) && userType.contains(RoleTypeEnum.STUDENT.getValue())) {
                String emergency = userInfoEntity.getEmergency();
                if (StringUtil.isEmpty(emergency)) {
                    emergency = getString(R.string.not_available_text);
                }
                userLookAdapter.addModel(new UserLookContentItem(R.string.profile_zone_sosphone, emergency));
            }
            // 个性签名
            String signature = userInfoEntity.getSignature();
            if (StringUtil.isEmpty(signature)) {
                signature = "暂无";
            }
            userLookAdapter.addModel(new UserLookContentItem(R.string.profile_desp, signature));
            // 个人标签
            List<String> tagArrayList = new ArrayList<>();
            // 标签解析
            String tagArray = userInfoEntity.getTagarray();
            // 解析数据来源
            if (!StringUtils.isEmpty(tagArray)) {
                // 解析成数组数据
                String[] tagStrArray = tagArray.split(",", -1);
                tagArrayList.clear();
                // 遍历解析后的数据
                for (String tagStr : tagStrArray) {
                    // 判断是否符合规则
                    if (!StringUtil.isInputFromatCorrect(tagStr, StringUtil.schoolTag_REGEX)) {
                        tagArrayList.add(tagStr);
                    }
                }
            } else {
                tagArrayList.clear();
            }
            // 学校信息
            String schoolName = "";
            String department = "";
            String major = "";
            // When orgJson is empty, schoolName, department and major all stay "", and the school
            // and department rows below show blank.
            String orgJson = userInfoEntity.getOrgJson();
            if (!StringUtil.isEmpty(orgJson)) {
                UserLoginInfoMode.OrgJsonBean orgJsonBean = GsonUtils.fromJson(orgJson, UserLoginInfoMode.OrgJsonBean.class);
                schoolName = orgJsonBean.getSchoolName();
                department = orgJsonBean.getDepName();
                major = orgJsonBean.getMajorName();
            }
            // The tag row is placed after the signature row; the orgJson parse above only prepares
            // values for the next section.
            userLookAdapter.addModel(new UserLookLabelItem(R.string.profile_zone_label, tagArrayList));
            // 分隔线
            userLookAdapter.addModel(new BaseAdapterLine10Item());
            // 分类显示-老师 学生
            if (!StringUtil.isEmpty(userType) && userType.contains(RoleTypeEnum.TEACHER.getValue())) {
                // 学校信息标签
                userLookAdapter.addModel(new UserEditTitleItem(R.string.profile_school_info));
                // 所在学校
                userLookAdapter.addModel(new UserLookAuthItem(R.string.profile_zone_school, schoolName, userInfoEntity.getUserType()));
                // 所在院系
                userLookAdapter.addModel(new UserLookContentItem(R.string.profile_zone_department, department));
            } else {
                // 教育信息标签
                userLookAdapter.addModel(new UserEditTitleItem(R.string.profile_education_info));
                // 所在学校
                userLookAdapter.addModel(new UserLookAuthItem(R.string.profile_zone_school, schoolName, userInfoEntity.getUserType()));
                // 专业
                if (StringUtil.isEmpty(major)) {
                    major = "暂无";
                }
                userLookAdapter.addModel(new UserLookContentItem(R.string.profile_major, major));
            }
            // 分隔线
            userLookAdapter.addModel(new BaseAdapterLine10Item());
            // 其他信息标签
            userLookAdapter.addModel(new UserEditTitleItem(R.string.profile_other_info));
            // The resume row is added only for students and sits first in the other-info section,
            // ahead of the birthday row.
            if (!StringUtil.isEmpty(userType) && userType.contains(RoleTypeEnum.STUDENT.getValue())) {
                // 简历
                userLookAdapter.addModel(getResumeItem(userInfoEntity));
            }
            // 生日
            String birthday = userInfoEntity.getBirthday();
            if (StringUtil.isEmpty(birthday)) {
                birthday = getString(R.string.not_available_text);
            }
            userLookAdapter.addModel(new UserLookContentItem(R.string.profile_birthdate, birthday));
            // 蘑菇龄
            String moguAge = userInfoEntity.getMoguAge();
            userLookAdapter.addModel(new UserLookContentItem(R.string.profile_zone_appage, moguAge));
            // 分隔线
            userLookAdapter.addModel(new BaseAdapterLine10Item());
        }
        // 邮箱
        String email = userInfoEntity.getEmail();
        if (StringUtil.isEmpty(email)) {
            email = "暂无";
        }
        userLookAdapter.addModel(new UserLookContentItem(R.string.profile_zone_email, email));
        // Notifying once after all rows are added redraws the list a single time.
        userLookAdapter.notifyDataSetChanged();
    }

    /**
     * 返回格式化的生日信息
     *
     * @param userInfo
     * @return
     */
    private String getBirthStr(UserInfoObj userInfo) {
        String birthStr = "";
        // Takes a UserInfoObj rather than the UserInfoEntity used elsewhere. birthDate is parsed
        // as yyyy-MM-dd and, per the existing comment, reformatted to the style 1986.08.14,
        // followed by the age in years and the constellation; an empty birthDate returns "".
        String birthDate = userInfo.getBirthDate();
        if (!StringUtil.isEmpty(birthDate)) {
            // 生日日期，格式1986.08.14
            String birAge = TimesUtils.getDateStr(TimesUtils.getDate(birthDate, "yyyy-MM-dd"), "yyyy.MM.dd") + " ";
            // 年龄
            birAge += TimesUtils.calculateYear(birthDate) + "岁 ";
            // 生日星座
            birAge += TimesUtils.getConstellation(birthDate);
            birthStr = birAge;
        }
        return birthStr;
    }

    /**
     * 获取简历项
     *
     * @param userInfoEntity
     * @return
     */
    private UserLookContentItem getResumeItem(final UserInfoEntity userInfoEntity) {
        // 简历适配
        UserLookContentItem resumeItem = new UserLookContentItem(R.string.profile_resume, "");
        // 设置简历
        resumeItem.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取简历状态
                String isOpen = "1";
                // Because isOpen is fixed to "1", this check and the equality test always pass and
                // the click always calls openResumeActivity; the toast branches are not reached
                // with this value.
                if (!StringUtil.isEmpty(isOpen)) {
                    if ("1".equals(isOpen)) {
                        // Uses the activity's userId field, which is null when the intent had no
                        // "userId" extra.
                        openResumeActivity(userId);
                    } else {
                        // 不可见状态弹出提示
                        ToastUtil.show(UserLookActivity.this, R.string.profile_resume_private_tips);
                    }
                } else {
                    // 不可见状态弹出提示
                    ToastUtil.show(UserLookActivity.this, R.string.profile_resume_private_tips);
                }
            }
        });
        return resumeItem;
    }

    /**
     * 查看简历
     *
     * @param userId
     */
    private void openResumeActivity(String userId) {
        // 查看简历界面
        Intent intent = new Intent(UserLookActivity.this, ResumePreviewActivity.class);
        // The user id is sent under the key "pfid" rather than "userId".
        intent.putExtra("pfid", userId);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain user_look_content_ll and user_look_lv, which initLoadingLayout
        // and initView look up by id.
        return R.layout.activity_user_look;
    }
}
