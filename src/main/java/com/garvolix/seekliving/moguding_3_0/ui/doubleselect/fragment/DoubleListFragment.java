/*
 * Shared base for the paged lists. initData wires a RecyclerView, the subclass's adapter and a
 * PagedLoader whose request calls the subclass's request, and lazyLoad asks for page 1 the first
 * time the page is shown. Subclasses that call followHost register with EventBus, and a posted
 * String city or RecommendEvent then updates param and, through reload, restarts at page 1. Events
 * that arrive before the first show only change param, so the first load already uses them.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.BaseXFragment;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.RecommendEvent;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.RecommendParam;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.utils.PagedLoader;
import com.garvolix.seekliving.network.UIListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Type;

/**
 * Paged list page of the double-selection screens (see PagedLoader), first page loaded when the
 * page is first shown. Subclasses name the request, the item type and the row adapter. Pages of a
 * job fair / the job search follow the host's city (String event) and filters (RecommendEvent)
 * once they call followHost().
 */
public abstract class DoubleListFragment<T> extends BaseXFragment {

    /**
     * Same value as PagedLoader.PAGE_SIZE, so the size in param and in subclass requests agrees
     * with the loader.
     */
    static final int PAGE_SIZE = PagedLoader.PAGE_SIZE;

    /** Search filters sent with every request; the city and filters follow the host's events. */
    protected final RecommendParam param = new RecommendParam("1", String.valueOf(PAGE_SIZE));
    private PagedLoader<T> loader;
    /**
     * Set on the first lazyLoad; until then reload does nothing, so no request goes out for a page
     * that was never shown.
     */
    private boolean loaded;

    /** Asks for one page; the answer is the service's JSON with the list under "data". */
    protected abstract void request(int page, UIListener<String> listener);

    protected abstract Type itemType();

    protected abstract BaseQuickAdapter<T, BaseViewHolder> createAdapter();

    /** Arguments of a list page of the job search or a job fair (tab index, service, city, fair). */
    static Bundle pageArgs(int index, boolean isDouble, String city, String meetingId, int originator, String meetingName) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putBoolean("isDouble", isDouble);
        bundle.putString("city", city);
        bundle.putString("meetingId", meetingId);
        bundle.putInt("originator", originator);
        bundle.putString("meetingName", meetingName);
        return bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_double_list;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter<T, BaseViewHolder> adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        // The anonymous subclass routes the loader's request to this fragment's request, so
        // subclasses only implement the fragment method.
        loader = new PagedLoader<T>(adapter, (RefreshLayout) findViewById(R.id.refresh_layout), itemType()) {
            @Override
            protected void request(int page, UIListener<String> listener) {
                DoubleListFragment.this.request(page, listener);
            }
        };
    }

    /** Starts from the argument "city" and follows the city and filters the host posts. */
    protected void followHost() {
        // Expects arguments built by pageArgs, which supply the starting city.
        param.setCity(getArguments().getString("city"));
        // EventBus rejects registering the same subscriber twice, so this check lets followHost
        // run again without registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void lazyLoad() {
        if (!loaded) {
            loaded = true;
            loader.load(1);
        }
    }

    @Override
    protected void stopLoad() {
    }

    /** Loads the first page again (after the filters changed) once the list was shown. */
    protected void reload() {
        // loader is null before initData, and loaded is false before the first show; in both cases
        // the new param simply waits for the first load.
        if (loader != null && loaded) {
            loader.load(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChanged(String city) {
        // Ignores null and the current city: with "杭州" already in param, posting "杭州" again
        // triggers no reload.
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

    /** Takes the position, city, salary, industry, size, job nature and reset flag of an expectation / filter. */
    protected void applyEvent(RecommendEvent event) {
        if (event == null) {
            return;
        }
        // The event's city replaces param's city, null included.
        param.setCity(event.getCityName());
        param.setJobPositionName(event.getJobPositionName());
        param.setSalaryStart(toInt(event.getSalaryStart()));
        param.setSalaryEnd(toInt(event.getSalaryEnd()));
        param.setJobIndustryArray(event.getJobIndustryArray());
        param.setCompanyPeopleNumbers(event.getCompanyPeopleNumbers());
        param.setJobProperty(event.getJobProperty());
        // An isExpectation of 0, the int default, means the event carries no flag, so param keeps
        // its earlier value, which starts as null.
        if (event.getIsExpectation() != 0) {
            param.setIsExpectation(event.getIsExpectation());
        }
    }

    private static Integer toInt(String value) {
        // An empty or null value gives null and "8000" gives 8000. Text such as "8k" also gives
        // null through the caught exception, so an unusable bound stays null rather than becoming
        // 0.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
