package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.fragment;

import android.os.Bundle;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.RecommendEvent;
import com.garvolix.seekliving.network.UIListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Position tab of a job fair: index 0 all the fair's jobs, 1 the jobs recommended for the stored
 * job expectation. Follows the city (String event) and filters (RecommendEvent) the fair screen
 * posts.
 */
public class MeetPositonFragment extends CompanyPositionFragment {

    public static MeetPositonFragment newInstance(int index, boolean isDouble, String city, String meetingId,
                                                  int originator, String meetingName) {
        MeetPositonFragment fragment = new MeetPositonFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putBoolean("isDouble", isDouble);
        bundle.putString("city", city);
        bundle.putString("meetingId", meetingId);
        bundle.putInt("originator", originator);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments().getInt("index") == 1) {
            applyEvent(GsonUtils.json2Bean(SPUtils.getInstance().getString("expected_json"), RecommendEvent.class));
        }
        param.setCity(getArguments().getString("city"));
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void request(int page, UIListener<String> listener) {
        Bundle args = getArguments();
        GongXueYunApi.getInstance().getDoubleMeetPosition(param, args.getBoolean("isDouble"), page, args.getInt("index"),
                args.getString("meetingId"), args.getInt("originator"), listener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChanged(String city) {
        if (city != null && !city.equals(param.getCity())) {
            param.setCity(city);
            reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterChanged(RecommendEvent event) {
        applyEvent(event);
        reload();
    }
}
