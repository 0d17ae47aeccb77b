/*
 * initData reads deliverId, and load fetches the delivery info, whose data object replaces the
 * shared offer JSONObject. bind then writes offer into every view. Clicks dial the contact, open a
 * map for the entry address, or answer the offer: accept directly, or reject with a reason typed
 * into an EditDialog. A successful answer stores the new acceptOffer in offer and runs bind again,
 * which hides the buttons and shows the state. It also sets RESULT_OK.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.weight.customdialog.EditDialog;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.ToastUtil;

import java.text.DecimalFormat;

/**
 * An offer received for a delivered resume (extra "deliverId", /job/deliver/v1/info): the job,
 * the company, whom to contact and where to start; the student accepts (acceptOffer 1) or
 * rejects it with a reason (2) while it is undecided.
 */
public class EntryJobDetailActivity extends BaseXActivity {
    /**
     * Indexed by companyPeopleNumber: 0 shows 不限 and 6 the largest band; values outside 0..6 show
     * empty text.
     */
    private static final String[] SCALES = {"不限", "少于15人", "15-50人", "50-150人", "150-500人", "500-2000人", "2000人以上"};

    @BindView(R.id.back_view)
    ImageView mBackImg;
    @BindView(R.id.mRecommendNameTv)
    TextView mRecommendNameTv;
    @BindView(R.id.mRecommendSalaryTv)
    TextView mRecommendSalaryTv;
    @BindView(R.id.mRecommendCityTv)
    TextView mRecommendCityTv;
    @BindView(R.id.mRecommendAreaTv)
    TextView mRecommendAreaTv;
    @BindView(R.id.mRecommendRoadTv)
    TextView mRecommendRoadTv;
    @BindView(R.id.mRecommendCompanyNameTv)
    TextView mRecommendCompanyNameTv;
    @BindView(R.id.mRecommendIndustryTv)
    TextView mRecommendIndustryTv;
    @BindView(R.id.mRecommendScaleTv)
    TextView mRecommendScaleTv;
    @BindView(R.id.mRecommendCompanyLogoIv)
    ImageView mRecommendCompanyLogoIv;
    @BindView(R.id.tv_entry_company_position)
    TextView tv_entry_company_position;
    @BindView(R.id.tv_cantactName)
    TextView tv_cantactName;
    @BindView(R.id.tv_cantactPhone)
    TextView tv_cantactPhone;
    @BindView(R.id.ll_entry_address)
    LinearLayout ll_entry_address;
    @BindView(R.id.tv_entry_address)
    TextView tv_entry_address;
    @BindView(R.id.iv_address_arraw)
    ImageView iv_address_arraw;
    @BindView(R.id.tv_entry_msg_content)
    TextView tv_entry_msg_content;
    @BindView(R.id.tv_show_state)
    TextView tv_show_state;
    @BindView(R.id.mBottomLayout)
    ConstraintLayout mBottomLayout;

    private String deliverId;
    /**
     * Starts empty, so taps before the response read null fields instead of throwing. load
     * replaces it whole and answer patches it.
     */
    private JSONObject offer = new JSONObject();

    @Override
    public int getLayoutId() {
        return R.layout.activity_entry_job_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // May be null; it is passed unchanged to both the info and the answer requests.
        deliverId = getIntent().getStringExtra("deliverId");
        load();
    }

    private void load() {
        GongXueYunApi.getInstance().getDeliverInfor(deliverId, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                // On failure the result text is shown as the toast; a null result gets the fixed
                // message.
                if (!success || result == null) {
                    ToastUtil.show(MyApp.getContext(), result == null ? "获取offer失败" : result);
                    return;
                }
                JSONObject data = JSON.parseObject(result).getJSONObject("data");
                // A response without data leaves the previous offer and the views unchanged.
                if (data != null) {
                    offer = data;
                    bind();
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable error) {
                ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);
            }
        });
    }

    private void bind() {
        mRecommendNameTv.setText(offer.getString("jobName"));
        double salaryStart = offer.getDoubleValue("salaryStart");
        double salaryEnd = offer.getDoubleValue("salaryEnd");
        // A salaryEnd of -1 shows 面议; otherwise, for example, 4500 and 8000 give "4.5K-8K".
        // Missing fields read as 0 and give "0K-0K".
        mRecommendSalaryTv.setText(salaryEnd == -1 ? "面议" : k(salaryStart) + "K-" + k(salaryEnd) + "K");
        mRecommendCityTv.setText(offer.getString("jobCity"));
        mRecommendAreaTv.setText(offer.getString("jobArea"));
        mRecommendRoadTv.setText(offer.getString("jobAddress"));
        mRecommendCompanyNameTv.setText(offer.getString("shortName"));
        mRecommendIndustryTv.setText(offer.getString("trade"));
        int scale = offer.getIntValue("companyPeopleNumber");
        // The range check keeps a missing or out-of-range count from indexing past SCALES.
        mRecommendScaleTv.setText(scale >= 0 && scale < SCALES.length ? SCALES[scale] : "");
        // The logo path is appended to the image host, and Glide shows the default company icon if
        // loading fails.
        Glide.with(this).load(HttpConstantApi.getInstance().getImageAddress() + offer.getString("companyLogo"))
                .apply(new RequestOptions().error(R.drawable.conpany_def_icon)).into(mRecommendCompanyLogoIv);
        String companyName = offer.getString("companyName");
        // Falls back to shortName when companyName is absent.
        tv_entry_company_position.setText("入职单位/岗位：" + (companyName == null ? offer.getString("shortName") : companyName)
                + " / " + offer.getString("jobName"));
        tv_cantactName.setText("联系人：" + nonNull(offer.getString("contactName")));
        tv_cantactPhone.setText(nonNull(offer.getString("contactPhone")));
        tv_entry_address.setText("入职地址：" + nonNull(offer.getString("entryAddress")));
        tv_entry_msg_content.setText(nonNull(offer.getString("content")));
        // A missing acceptOffer reads as 0, the undecided state: no state label, and the bottom
        // buttons stay visible.
        int accept = offer.getIntValue("acceptOffer");
        tv_show_state.setText(accept == 1 ? "已接受offer" : accept == 2 ? "已拒绝offer" : "");
        tv_show_state.setVisibility(accept == 1 || accept == 2 ? View.VISIBLE : View.GONE);
        // Once the offer is accepted or rejected, the bottom buttons hide and the state label
        // shows instead.
        mBottomLayout.setVisibility(accept == 1 || accept == 2 ? View.GONE : View.VISIBLE);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static String k(double salary) {
        // Divides by 1000 and keeps at most one decimal with no trailing zero, so 3000 gives "3"
        // and 4500 gives "4.5".
        return new DecimalFormat("###.#").format(salary / 1000);
    }

    @OnClick({R.id.back_view, R.id.tv_cantactPhone, R.id.ll_entry_address, R.id.mResetTv, R.id.mConfirmTv})
    public void onClickEvent(View view) {
        int id = view.getId();
        if (id == R.id.back_view) {
            finish();
        } else if (id == R.id.tv_cantactPhone) {
            String phone = offer.getString("contactPhone");
            if (!TextUtils.isEmpty(phone)) {
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            }
        } else if (id == R.id.ll_entry_address) {
            String address = offer.getString("entryAddress");
            // A geo:0,0?q= URI asks a map app to search the address text; encoding keeps spaces
            // and symbols inside the query.
            Intent map = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(nonNull(address))));
            // Starts only if the address is non-empty and some installed app resolves the intent,
            // so a missing map app causes no crash.
            if (!TextUtils.isEmpty(address) && map.resolveActivity(getPackageManager()) != null) {
                startActivity(map);
            }
        } else if (id == R.id.mConfirmTv) {
            answer(1, null);
        } else if (id == R.id.mResetTv) {
            final EditDialog dialog = new EditDialog(this).builder();
            dialog.setTitle("拒绝offer");
            dialog.setHint("请填写拒绝理由");
            dialog.setNegativeButton("取消", null);
            // Closes the dialog, then sends whatever reason was typed, empty included.
            dialog.setPositiveButton("确定", v -> {
                dialog.dismiss();
                answer(2, dialog.getMsg());
            });
            dialog.show();
        }
    }

    /** acceptOffer 1 accepts, 2 rejects the offer. */
    private void answer(int acceptOffer, String reason) {
        // On success the local offer is patched rather than fetched again, so bind shows the new
        // state at once.
        GongXueYunApi.getInstance().acceptOffer(deliverId, acceptOffer, reason, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                if (success) {
                    ToastUtil.show(MyApp.getContext(), acceptOffer == 1 ? "已接受offer" : "已拒绝offer");
                    offer.put("acceptOffer", acceptOffer);
                    bind();
                    // The result goes back to the starting screen when this one finishes.
                    setResult(RESULT_OK);
                } else {
                    // On a false result the response text is shown as the message.
                    ToastUtil.show(MyApp.getContext(), result);
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable error) {
                ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);
            }
        });
    }
}
