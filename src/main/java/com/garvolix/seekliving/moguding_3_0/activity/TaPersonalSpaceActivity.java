/*
 * Shows another user's profile without editing: initData reads the "userId" extra and asks
 * GongXueYunApi.personalInfo for it. The callback parses the response's "data" field into an
 * EditPersonalDataModel, stores it in personalDataModel and fills the bound views through
 * showData. onClickEvent later reads that stored model, so tapping the mobile row does nothing
 * until a successful response has arrived. A failed or unsuccessful request leaves every view as
 * the layout defines it.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.model.EditPersonalDataModel;
import com.garvolix.seekliving.moguding_3_0.model.UserLoginInfoMode;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.Tools;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Read-only personal data of another user (the "userId" extra), opened from their personal space.
 * Tapping the mobile row dials the number.
 */
public class TaPersonalSpaceActivity extends BaseXActivity {
    @BindView(R.id.icon_nav) ImageView iconNav;
    @BindView(R.id.rl_civ_head) RelativeLayout rlCivHead;
    @BindView(R.id.rl_edit_name) RelativeLayout rlEditName;
    @BindView(R.id.rl_select_sex) RelativeLayout rlSelectSex;
    @BindView(R.id.rl_select_birth) RelativeLayout rlSelectBirth;
    @BindView(R.id.rl_select_address) RelativeLayout rlSelectAddress;
    @BindView(R.id.tv_change_mobile) TextView tvChangeMobile;
    @BindView(R.id.tv_urgency_mobile) TextView tvUrgencyMobile;
    @BindView(R.id.rl_urgency_mobile) RelativeLayout rlUrgencyMobile;
    @BindView(R.id.tv_identity_status) TextView tvIdentityStatus;
    @BindView(R.id.icon_identity_status) ImageView iconIdentityStatus;
    @BindView(R.id.icon_more_1) ImageView iconMore1;
    @BindView(R.id.tv_email) TextView tvEmail;
    @BindView(R.id.rl_email) RelativeLayout rlEmail;
    @BindView(R.id.tv_signature) TextView tvSignature;
    @BindView(R.id.tv_sex) TextView tvSex;
    @BindView(R.id.rl_signature) RelativeLayout rlSignature;
    @BindView(R.id.tv_label) TextView tvLabel;
    @BindView(R.id.tv_major_name) TextView tvMajorName;
    @BindView(R.id.civ_headImg) CircleImageView civHeadImg;
    @BindView(R.id.tv_birth) TextView tvBirth;
    @BindView(R.id.tv_address) TextView tvAddress;
    @BindView(R.id.tv_user_name) TextView tvUserName;
    @BindView(R.id.tv_moguage) TextView tvMoguage;
    @BindView(R.id.tv_major_title) TextView tvMajorTitle;

    /**
     * Set only by a successful personalInfo response and null until then; onClickEvent checks for
     * null before dialing.
     */
    private EditPersonalDataModel personalDataModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ta_personal_space;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Another user's data is shown only; the "more" arrow of the editable rows is hidden.
        iconMore1.setVisibility(View.GONE);
        String userId = getIntent().getStringExtra("userId");
        // A missing extra is sent as an empty id rather than null, so the request is still made.
        GongXueYunApi.getInstance().personalInfo(userId == null ? "" : userId, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                if (!isSuccess) {
                    return;
                }
                // fastjson pulls the "data" field out as a string and Gson maps it. When the field
                // is absent, getString gives null, Gson turns a null string into a null model, and
                // the check below skips showing anything.
                String data = JSON.parseObject(result).getString("data");
                personalDataModel = new Gson().fromJson(data, EditPersonalDataModel.class);
                if (personalDataModel != null) {
                    showData(personalDataModel);
                }
            }

            // Failures are ignored: no message is shown and the views keep their layout values.
            @Override
            public void callFailBack(int errorNo, String strMsg, Throwable t) {
            }
        });
    }

    /**
     * Copies the model into the views; text is set as given, so a getter that returns null leaves
     * that TextView empty.
     */
    private void showData(EditPersonalDataModel model) {
        tvMoguage.setText(model.getMoguAge());
        String headImg = model.getHeadImg();
        // Only a non-empty headImg is loaded, as a path appended to HttpConstantApi's image
        // address; a load error shows head_default, and with no path the view keeps its layout
        // image.
        if (!TextUtils.isEmpty(headImg)) {
            Glide.with((Activity) context).load(HttpConstantApi.getInstance().getImageAddress() + headImg)
                    .apply(new RequestOptions().error(R.drawable.head_default)).into(civHeadImg);
        }
        tvUserName.setText(model.getNikeName());
        tvChangeMobile.setText(model.getPhone());
        tvUrgencyMobile.setText(model.getEmergency());
        tvAddress.setText(model.getLocation());
        tvEmail.setText(model.getEmail());
        tvSignature.setText(model.getSignature());
        tvLabel.setText(model.getTagarray());
        // A gender of 0 shows 女; every other value, including an unset one, shows 男.
        tvSex.setText(model.getGender() == 0 ? "女" : "男");
        String birthday = model.getBirthday();
        // An empty birthday shows blank; otherwise the text is handed to TimesUtils.StringToDate
        // with its stored "yyyy-MM-dd HH:mm:ss" pattern and the date-only pattern to display.
        tvBirth.setText(TextUtils.isEmpty(birthday) ? ""
                : TimesUtils.StringToDate(birthday, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        String orgJson = model.getOrgJson();
        // orgJson is a JSON string nested in the model. When present, its school and major names
        // fill the identity rows and the attest icon is shown; otherwise only the icon is hidden
        // and those texts stay as they were.
        if (!TextUtils.isEmpty(orgJson)) {
            UserLoginInfoMode.OrgJsonBean org = new Gson().fromJson(orgJson, UserLoginInfoMode.OrgJsonBean.class);
            tvIdentityStatus.setText(org.getSchoolName());
            tvMajorName.setText(org.getMajorName());
            iconIdentityStatus.setImageResource(R.drawable.my_icon_attest);
            iconIdentityStatus.setVisibility(View.VISIBLE);
        } else {
            iconIdentityStatus.setVisibility(View.GONE);
        }
    }

    /**
     * The back arrow closes the screen; the mobile row dials only once a profile has loaded with a
     * non-empty phone.
     */
    @OnClick({R.id.icon_nav, R.id.rl_change_mobile})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.icon_nav:
                finish();
                break;
            case R.id.rl_change_mobile:
                if (personalDataModel != null && !TextUtils.isEmpty(personalDataModel.getPhone())) {
                    Tools.clickPhoneKeyBoard(context, personalDataModel.getPhone());
                }
                break;
            default:
                break;
        }
    }
}
