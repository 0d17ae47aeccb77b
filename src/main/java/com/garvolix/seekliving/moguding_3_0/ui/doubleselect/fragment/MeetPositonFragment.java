/*
 * Lists a job fair's positions, reusing CompanyPositionFragment's item type and adapter but with
 * its own arguments from pageArgs and its own request. For tab index 1, initData first applies the
 * job expectation cached under "expected_json". followHost then resets the city from the "city"
 * argument and subscribes, so the argument city wins over the cached one. Each page request sends
 * param together with the fair id, the service and the tab index.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.fragment;

import android.os.Bundle;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.RecommendEvent;
import com.garvolix.seekliving.network.UIListener;

/**
 * Position tab of a job fair: index 0 all the fair's jobs, 1 the jobs recommended for the stored
 * job expectation. Follows the city and filters the fair screen posts.
 */
public class MeetPositonFragment extends CompanyPositionFragment {

    public static MeetPositonFragment newInstance(int index, boolean isDouble, String city, String meetingId,
                                                  int originator, String meetingName) {
        MeetPositonFragment fragment = new MeetPositonFragment();
        fragment.setArguments(pageArgs(index, isDouble, city, meetingId, originator, meetingName));
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments().getInt("index") == 1) {
            // If the cached JSON yields null, applyEvent returns early and param stays unchanged.
            applyEvent(GsonUtils.json2Bean(SPUtils.getInstance().getString("expected_json"), RecommendEvent.class));
        }
        followHost();
    }

    @Override
    protected void request(int page, UIListener<String> listener) {
        Bundle args = getArguments();
        GongXueYunApi.getInstance().getDoubleMeetPosition(param, args.getBoolean("isDouble"), page, args.getInt("index"),
                args.getString("meetingId"), args.getInt("originator"), listener);
    }
}
