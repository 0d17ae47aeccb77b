/*
 * Lists a job fair's companies on DoubleListFragment's paging and opens a company page on tap.
 * initData adds followHost, so the host's city and filter events reload the list. request sends
 * param with the fair id, the service flag, the tab index and a fixed 1. Each row shows the short
 * name, "industry | size" and the logo. A tap picks the company id by originator and passes the
 * fair's id and name on, with isMeeting set.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoader;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.CompanyEntity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity.DoubleCompanyDetailActivity;
import com.garvolix.seekliving.network.UIListener;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;


/**
 * "All companies" tab of a job fair: the fair's companies (logo, name, industry, size); a tap
 * opens the company page inside the fair. Follows the city and filters the fair screen posts.
 */
public class MeetingCompanyFragment extends DoubleListFragment<CompanyEntity> {

    /**
     * The index is the company-size code from the service: "0" is 不限 and "6" is 2000人以上, and an
     * empty code also shows 不限.
     */
    private static final String[] SCALES = {"不限", "少于15人", "15-50人", "50-150人", "150-500人", "500-2000人", "2000人以上"};

    public static MeetingCompanyFragment newInstance(int index, boolean isDouble, String city, String meetingId,
                                                     int originator, String meetingName) {
        MeetingCompanyFragment fragment = new MeetingCompanyFragment();
        fragment.setArguments(pageArgs(index, isDouble, city, meetingId, originator, meetingName));
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        followHost();
    }

    @Override
    protected void request(int page, UIListener<String> listener) {
        Bundle args = getArguments();
        GongXueYunApi.getInstance().getMeetCompany(param, page, args.getBoolean("isDouble"), 1, args.getInt("index"),
                args.getString("meetingId"), args.getInt("originator"), listener);
    }

    @Override
    protected Type itemType() {
        return new TypeToken<List<CompanyEntity>>() {
        }.getType();
    }

    @Override
    protected BaseQuickAdapter<CompanyEntity, BaseViewHolder> createAdapter() {
        BaseQuickAdapter<CompanyEntity, BaseViewHolder> companyAdapter =
                new BaseQuickAdapter<CompanyEntity, BaseViewHolder>(R.layout.meeting_company_item_layout, new ArrayList<CompanyEntity>()) {
                    @Override
                    protected void convert(BaseViewHolder helper, CompanyEntity item) {
                        helper.setText(R.id.tv_company_name, item.getShortName());
                        // A null industry shows as nothing, so a company with no industry and size
                        // "2" reads " | 15-50人".
                        String trade = item.getTradeValue() == null ? "" : item.getTradeValue();
                        helper.setText(R.id.tv_company_info, trade + " | " + scale(item.getPeopleNumber()));
                        ImageView logo = helper.getView(R.id.iv_company_logo);
                        // The logo URL is the image host's address with the company's logo path
                        // appended.
                        new GlideImageLoader().loadImage(HttpConstantApi.getInstance().getImageAddress() + item.getCompanyLogo(),
                                logo, R.drawable.conpany_def_icon, 8);
                    }
                };
        companyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                openCompany((CompanyEntity) a.getData().get(position));
            }
        });
        return companyAdapter;
    }

    /** The company page fetches the full record by the id of the service that holds the company. */
    private void openCompany(CompanyEntity company) {
        // Originator "0" marks a company of the job service, which opens with isDouble false and
        // enterpriseId. Any other value, null included, opens with isDouble true and
        // doubleCompanyId.
        boolean jobService = "0".equals(company.getOriginator());
        Intent intent = new Intent(context, DoubleCompanyDetailActivity.class);
        intent.putExtra("intent_data_key", company);
        intent.putExtra("isDouble", !jobService);
        if (jobService) {
            intent.putExtra("enterpriseId", company.getEnterpriseId());
        } else {
            intent.putExtra("doubleCompanyId", company.getDoubleCompanyId());
        }
        // isMeeting, meetingId and meetingName come from this tab's arguments, so the company page
        // is told which fair it was opened from.
        intent.putExtra("isMeeting", true);
        intent.putExtra("meetingId", getArguments().getString("meetingId"));
        intent.putExtra("meetingName", getArguments().getString("meetingName"));
        startActivity(intent);
    }

    private static String scale(String code) {
        // An empty or null code gives 不限 and "3" gives 50-150人. Out-of-range codes such as "7" or
        // "-1" give "", and "abc" gives "" through the caught exception.
        if (TextUtils.isEmpty(code)) {
            return SCALES[0];
        }
        try {
            int i = Integer.parseInt(code);
            return i >= 0 && i < SCALES.length ? SCALES[i] : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
