/*
 * Single-line editor screen that reads its setup from Intent extras, shows one text field and
 * saves it from the title bar's right-hand button. The field goes through EmojiDisableLengthFilter
 * when a maximum length is given. On save, the text is checked first and then leaves by one of
 * three routes: a profile update sent to the server when the "type" extra is "useredit", an
 * EventBus EditEvent when an event tag or result code 19 is set, or otherwise a plain activity
 * result. The Save button is disabled when a save starts, and every path that rejects the input
 * turns it back on.
 */
package com.garvolix.seekliving.ui.edit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.mvp.manager.FinishActivityManager;
import com.garvolix.seekliving.moguding_3_0.ui.employmentReport.SelectEnterpriseActivity;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.ProfileInfo;
import com.garvolix.seekliving.ui.publish.SelectPostActivity;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.widget.XEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * 单行编辑
 */
@SuppressLint("NewApi")
public class EditActivity extends TitleBarXActivity {
    private XEditText     contentET;
    private TextView      select_tv;
    /**
     * eventtag picks both the validation rule and where the edited value is delivered, in
     * clickSave and in saveProfile.
     */
    private String        eventtag, dataname, hintStr, inputRequireHint, content;
    private String        suffix; // 编辑后缀
    private TextView      suffix_tv;
    /**
     * A maxCount of 0 means no length limit and no input filter. resultCode is also reused as the
     * result code passed to setResult.
     */
    private int maxCount, resultCode;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The extras must be read before the views are set up, because the title uses dataname and
        // the content view uses hintStr, content, maxCount and suffix.
        getBundleData();
        initTitleView();
        initContentView();
    }

    private void getBundleData() {
        Intent intent = getIntent();
        eventtag = intent.getStringExtra("eventtag");
        dataname = intent.getStringExtra("dataname"); //标题
        resultCode = intent.getIntExtra("resultCode", 0);
        // The default is the field's own value, which is still 0 here, so a missing extra leaves
        // the field unlimited.
        maxCount = intent.getIntExtra("maxCount", maxCount);
        hintStr = intent.getStringExtra("hintStr");
        inputRequireHint = intent.getStringExtra("inputRequireHint");
        content = intent.getStringExtra("content");


        // Without this extra, suffix stays null and initContentView keeps suffix_tv hidden.
        if (intent.hasExtra("suffix")) {
            suffix = intent.getStringExtra("suffix");
        }
    }

    /** 视图:标题 */
    private void initTitleView() {
        showBackImage(true);
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before finishing so that it does not stay open over the
                // previous screen.
                Tools.HideKeyboard(contentET);
                finish();
            }
        });
        setTitleName(dataname);
        setOtherText(R.string.save_text);
        // The title bar's "other" slot acts as the Save button, labelled with save_text.
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSave();
            }
        });

        showTitleLine(true);
    }

    /**
     * 视图:内容
     */
    private void initContentView() {
        suffix_tv = (TextView) findViewById(R.id.suffix_tv);
        // The suffix label starts hidden and is shown only when a non-empty suffix was passed.
        suffix_tv.setVisibility(View.GONE);
        select_tv = (TextView) findViewById(R.id.select_tv);
        contentET = (XEditText) findViewById(R.id.et_content);
        if (!StringUtil.isEmpty(hintStr)) {
            contentET.setHint(hintStr);
        }
        if (!TextUtils.isEmpty(content)) {
            contentET.setText(content);
            // Puts the caret after the prefilled text so that typing appends to it.
            contentET.setSelection(content.length());
        }
        if (maxCount != 0) {
            // setFilters replaces any filters already on the field, so the emoji check and the
            // length cap are the only filters left.
            contentET.setFilters(new InputFilter[]{new EmojiDisableLengthFilter(
                    maxCount)});
        }
        if (getIntent().hasExtra("inputType")) {
            // The input type is changed only when the caller supplies it. Because hasExtra is
            // checked first, the TYPE_CLASS_TEXT fallback is never actually used.
            contentET.setInputType(getIntent().getIntExtra("inputType", InputType.TYPE_CLASS_TEXT));
        }
        // Only the social credit code tag gets the extra link, which opens a web page titled with
        // the same dataname.
        if (!StringUtil.isEmpty(eventtag) && eventtag.equals("socialCreditCode")) {
            select_tv.setVisibility(View.VISIBLE);
            select_tv.setText(R.string.company_socialcredit_select);
            select_tv.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             //跳转htmlweb页
                                             public void onClick(View view) {
                                                 HtmlWebViewActivity.start(EditActivity.this, getString(R.string.company_socialcredit_url), dataname, "", "");
                                             }
                                         }
            );
        }

        if (!StringUtil.isEmpty(suffix)) {
            suffix_tv.setVisibility(View.VISIBLE);
            suffix_tv.setText(suffix);
        }
    }

    /**
     * 点击:保存
     */
    private void clickSave() {
        // Save is disabled first to block double taps. Each validation failure below turns it back
        // on before returning.
        setOtherClickable(false);
        Tools.closeKeyBoard(this);
        // This check runs on the untrimmed text, so input made only of spaces passes it and is
        // later delivered as an empty trimmed string.
        if (TextUtils.isEmpty(contentET.getText())) { //输入为空时
            ToastUtil.show(this, inputRequireHint);
            setOtherClickable(true);
            return;
        }
        // The presence of the "type" extra selects the profile route. Only the value "useredit"
        // leads on to saveProfile.
        if (getIntent().hasExtra("type")) {//用户资料编辑
            String type = getIntent().getStringExtra("type");
            if (!StringUtil.isEmpty(type) && type.equals("useredit")) {
                saveProfile(contentET.getText().toString().trim());
            }
        } else {
            // A non-empty event tag means the value goes back to the caller through EventBus
            // rather than through setResult.
            if (!StringUtil.isEmpty(eventtag)) { //发布
                if (eventtag.equals("companyEmail")) {
                    if (!StringUtil.isEmail(contentET.getText().toString().trim())) {
                        ToastUtil.show(this, R.string.profile_email_error);
                        setOtherClickable(true);
                        return;
                    }
                } else if (eventtag.equals("salary")) {
                    // The text is read as a number and a zero is normalised. For example, "000"
                    // parses to 0, the field is reset to "0" and the event carries "0", while
                    // "007" parses to 7 and is sent unchanged as "007".
                    int Salary = Integer.parseInt(contentET.getText().toString().trim());
                    if (Salary == 0) {
                        contentET.setText("0");
                    }
                }
                Event.EditEvent event = new Event.EditEvent();
                event.setTag(eventtag);
                event.setName(contentET.getText().toString().trim());
                EventBus.getDefault().post(event);
                // After finishing, the screens for the matching tag are closed as well: the
                // enterprise list for companyName and the post list for postName.
                finish();

                if (eventtag.equals("companyName")) {
                    FinishActivityManager.getManager().finishActivity(SelectEnterpriseActivity.class);
                } else if (eventtag.equals("postName")) {
                    FinishActivityManager.getManager().finishActivity(SelectPostActivity.class);
                }
            } else if (resultCode == 19) {
                Event.EditEvent event = new Event.EditEvent();
                event.setTag("enterpriseFill");
                event.setName(contentET.getText().toString().trim());
                EventBus.getDefault().post(event);
                finish();

                FinishActivityManager.getManager().finishActivity(SelectEnterpriseActivity.class);

            } else {
                // Default route: the trimmed value and the result code go back through setResult,
                // and the same code is used both as the result code and as an extra.
                Intent data = new Intent();
                data.putExtra("resultCode", resultCode);
                data.putExtra("value", contentET.getText().toString().trim());
                setResult(resultCode, data);
                finish();
            }
        }
    }

    /**
     * 保存数据
     */
    private void saveProfile(final String value) {
        // Checks by tag run before any network call. For example, "updateSosphone" and
        // "updateResumePhone" need a mobile number and "updateEmail" needs an email address.
        if (!StringUtil.isEmpty(eventtag)) {
            if (eventtag.equals("updateSosphone") || eventtag.equals("updateResumePhone")) {
                if (!StringUtil.isMobileNO(value)) {
                    ToastUtil.show(this, R.string.modile_format_tips);
                    setOtherClickable(true);
                    return;
                }
            } else if (eventtag.equals("updateEmail")) {
                if (!StringUtil.isEmail(value)) {
                    ToastUtil.show(this, R.string.profile_email_error);
                    setOtherClickable(true);
                    return;
                }
            } else if (eventtag.equals("bankNo")) {
                // A bank number must be at least 10 characters long, so a 9-digit entry is
                // rejected here.
                if (value.length() < 10) {
                    ToastUtil.show(this, R.string.profile_zone_bankNo_error);
                    setOtherClickable(true);
                    return;
                }
            }
        }
        // The progress dialog appears only after validation has passed, and both callbacks dismiss
        // it.
        showProgressDialog();
        ProfileInfo info = new ProfileInfo();
        // Only the single ProfileInfo field that matches the tag is filled in. An unknown tag
        // sends a request that carries only the user id.
        if (!StringUtil.isEmpty(eventtag)) {
            switch (eventtag) {
                case "updateNickname":
                    info.setNickname(value);
                    break;
                case "updateDesp":
                    info.setDescription(value);
                    break;
                case "updateSosphone":
                    info.setSosPhone(value);
                    break;
                case "updateRealName":
                    info.setRealName(value);
                    break;
                case "updateResumePhone":
                    info.setResumePhone(value);
                    break;
                case "updateEmail":
                    info.setEmail(value);
                    break;
                case "bank":
                    info.setBankName(value);
                    break;
                case "bankNo":
                    info.setBankNumber(value);
                    break;
            }
        }
        // The user id comes from the stored preferences, not from the Intent.
        info.setUserid(PreferenceConfig.getInstance(this).getPfprofileId());
        PostHttpClient.getInstance().updateUserInfo(info, null, new UIListener<String>() {
            @Override
            public void callBack(String response, boolean b) {
                // b being true means the server accepted the update. Only the nickname,
                // description and emergency phone are also written to local preferences, and every
                // tag is then broadcast as a UserEditEvent.
                if (b) {
                    ToastUtil.show(EditActivity.this, "更新成功");
                    Event.UserEditEvent event = new Event.UserEditEvent();
                    event.setTag(eventtag);
                    if (!StringUtil.isEmpty(eventtag)) {
                        switch (eventtag) {
                            case "updateNickname":
                                PreferenceConfig.getInstance(EditActivity.this).setNickname(value);
                                event.setNickname(contentET.getText().toString().trim());
                                break;
                            case "updateDesp":
                                PreferenceConfig.getInstance(EditActivity.this).setAdescription(value);
                                event.setDescription(contentET.getText().toString().trim());
                                break;
                            case "updateSosphone":
                                PreferenceConfig.getInstance(EditActivity.this).setSosPhone(value);
                                event.setSosPhone(contentET.getText().toString().trim());
                                break;
                            case "updateRealName":
                                event.setRealName(value);
                                break;
                            case "updateResumePhone":
                                event.setResumePhone(value);
                                break;
                            case "updateEmail":
                                event.setEmail(value);
                                break;
                            case "bank":
                                event.setBankName(value);
                                break;
                            case "bankNo":
                                event.setBankNumber(value);
                                break;
                        }
                    }
                    EventBus.getDefault().post(event);
                    finish();
                } else {
                    // If the server rejects the update, its response text is shown and Save is
                    // enabled again so the user can retry.
                    ToastUtil.show(EditActivity.this, response);
                    setOtherClickable(true);
                }
                // The dialog is closed on both success and rejection. On success this happens
                // after finish() has already been called.
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int error, String response, Throwable object) {
                ToastUtil.show(EditActivity.this, "更新失败");
                setOtherClickable(true);
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_layout;
    }
}
