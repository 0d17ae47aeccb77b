/*
 * Shows and edits the resume owner's basic data on item rows, keeping every edit in one
 * BasicInfoBean. initData wires each row to a text input, a choice list, a date picker or the city
 * screen, and each of these writes straight into bean. It then starts a user-info request; when
 * that returns data, the loaded record replaces bean and is shown. checkParam returns true when
 * something is wrong, so a host should read getConfirmData only after checkParam returns false.
 * The city screen's result arrives in onActivityResult.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity.CitySelectActivity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.City;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.BasicInfoBean;
import com.garvolix.seekliving.moguding_3_0.ui.resume.utils.DateUtils;
import com.garvolix.seekliving.moguding_3_0.weight.CommonItemView;
import com.garvolix.seekliving.network.UIListenerImp;

/**
 * The resume owner's basic data (name, gender "0" female / "1" male, birthday, phone, e-mail,
 * city), loaded from the resume; without one yet it is a new record (save = true).
 */
public class BasicDataFragment extends ResumeFormFragment {
    /**
     * Request code for the city screen; onActivityResult matches it together with result code 18.
     */
    private static final int REQUEST_CITY = 202;
    /**
     * An index into this array is the gender code: choosing index 0 stores "0" and index 1 stores
     * "1", and show maps the codes back the same way.
     */
    private static final String[] GENDERS = {"女", "男"};

    private CommonItemView nameCiv;
    private CommonItemView genderCiv;
    private CommonItemView birthdayCiv;
    private CommonItemView phoneCiv;
    private CommonItemView emailCiv;
    private CommonItemView cityCiv;
    private ImageView headIv;
    /**
     * Starts as an empty record so the row listeners have something to write into before the
     * user-info request returns.
     */
    private BasicInfoBean bean = new BasicInfoBean();

    public static BasicDataFragment newInstance() {
        return new BasicDataFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_basic_data;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        headIv = (ImageView) findViewById(R.id.mBasicHeadIv);
        nameCiv = (CommonItemView) findViewById(R.id.mBasicNameCiv);
        genderCiv = (CommonItemView) findViewById(R.id.mBasicGenderCiv);
        birthdayCiv = (CommonItemView) findViewById(R.id.mBasicBirthdayCiv);
        phoneCiv = (CommonItemView) findViewById(R.id.mBasicPhoneCiv);
        emailCiv = (CommonItemView) findViewById(R.id.mBasicEmailCiv);
        cityCiv = (CommonItemView) findViewById(R.id.mBasicCityCiv);
        // Treated as a new record until a stored one is loaded.
        bean.setSave(true);
        nameCiv.setOnClickListener(v -> input(nameCiv, text -> bean.setUserName(text)));
        genderCiv.setOnClickListener(v -> choose(genderCiv, GENDERS, i -> bean.setGender(String.valueOf(i))));
        birthdayCiv.setOnClickListener(v -> pickDate(date -> {
            // The bean keeps the FORMAT_3 form sent to the server while the row shows FORMAT_14;
            // show converts a loaded value the same way.
            bean.setBirthday(DateUtils.getTimeString(date.getTime(), DateUtils.FORMAT_3));
            birthdayCiv.setValue(DateUtils.getTimeString(date.getTime(), DateUtils.FORMAT_14));
        }));
        phoneCiv.setOnClickListener(v -> input(phoneCiv, text -> bean.setPhone(text)));
        emailCiv.setOnClickListener(v -> input(emailCiv, text -> bean.setEmail(text)));
        cityCiv.setOnClickListener(v -> startActivityForResult(new Intent(myActivity, CitySelectActivity.class), REQUEST_CITY));
        // When data arrives, the loaded record replaces bean as a whole, including any values
        // entered before the response.
        GongXueYunApi.getInstance().getUserInfo(new UIListenerImp() {
            @Override
            public void callBack(String result, boolean success) {
                // Skips a failed response, and skips the update when the row views are not set.
                if (!success || nameCiv == null) {
                    return;
                }
                // Parses the response's "data" object; if the result is null, the empty new record
                // stays in place.
                BasicInfoBean loaded = GsonUtils.json2Bean(JSON.parseObject(result).getString("data"), BasicInfoBean.class);
                if (loaded != null) {
                    // save = false marks the loaded record as one the server already stores.
                    loaded.setSave(false);
                    bean = loaded;
                    show();
                }
            }
        });
    }

    private void show() {
        nameCiv.setValue(bean.getUserName());
        // Any gender other than "0" or "1", including null, shows an empty value.
        genderCiv.setValue("0".equals(bean.getGender()) ? GENDERS[0] : "1".equals(bean.getGender()) ? GENDERS[1] : "");
        birthdayCiv.setValue(DateUtils.stringPattern(bean.getBirthday(), DateUtils.FORMAT_3, DateUtils.FORMAT_14));
        phoneCiv.setValue(bean.getPhone());
        emailCiv.setValue(bean.getEmail());
        cityCiv.setValue(bean.getCity());
        // Without a head image path, the layout's own picture stays; a path that fails to load
        // shows head_default instead.
        if (!TextUtils.isEmpty(bean.getHeadImg())) {
            Glide.with(this).load(HttpConstantApi.getInstance().getImageAddress() + bean.getHeadImg())
                    .apply(new RequestOptions().error(R.drawable.head_default)).into(headIv);
        }
    }

    /** True (with a hint shown) when a required item is missing or the phone / e-mail is malformed. */
    public boolean checkParam() {
        // The checks run in order and only the first problem is shown. The phone number must be
        // exactly 11 digits and start with 1: "1" followed by ten digits passes, while a leading 2
        // or a twelfth digit fails. The e-mail is optional but must match Android's EMAIL_ADDRESS
        // pattern when given.
        String problem = TextUtils.isEmpty(bean.getUserName()) ? "请填写姓名"
                : TextUtils.isEmpty(bean.getGender()) ? "请选择性别"
                : TextUtils.isEmpty(bean.getBirthday()) ? "请选择出生年月"
                : bean.getPhone() == null || !bean.getPhone().matches("1\\d{10}") ? "请填写正确的手机号"
                : !TextUtils.isEmpty(bean.getEmail()) && !Patterns.EMAIL_ADDRESS.matcher(bean.getEmail()).matches() ? "请填写正确的邮箱" : null;
        if (problem != null) {
            ToastUtils.showShort(problem);
            return true;
        }
        return false;
    }

    /**
     * Returns the fragment's own bean rather than a copy, so later edits in the fragment also show
     * up in the returned object.
     */
    public BasicInfoBean getConfirmData() {
        return bean;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 18 with data carries the chosen City; a missing City leaves the stored city
        // and the row unchanged.
        if (requestCode == REQUEST_CITY && resultCode == 18 && data != null) {
            City city = (City) data.getSerializableExtra("intent_data_key");
            if (city != null) {
                bean.setCity(city.getName());
                cityCiv.setValue(city.getName());
            }
        }
    }
}
