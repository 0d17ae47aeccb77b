/*
 * Drop-down popup with a partial shadow that lists plain strings in a vertical RecyclerView
 * through the PullDownPlantAdapter from moguding_3_0.adapter. A tap passes the item's position and
 * string to the OnSelectListener, then schedules a dismiss 100 ms later if the popup is set to
 * auto-dismiss. setOnSelectListener returns this, so it can be chained after construction.
 */
package com.garvolix.seekliving.moguding_3_0.weight;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.adapter.PullDownPlantAdapter;

import java.util.List;

/**
 * 下拉选择方案
 */
public class CustomPartShadowPopupView extends PartShadowPopupView {

    private Context context;
    private List<String> data;
    private OnSelectListener selectListener;

    public CustomPartShadowPopupView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public CustomPartShadowPopupView(@NonNull Context context, List<String> data) {
        super(context);
        this.context = context;
        this.data = data;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pull_down_plant_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        RecyclerView recyclerViewPlant = (RecyclerView) findViewById(R.id.rlv_plant);
        recyclerViewPlant.setHasFixedSize(true);
        recyclerViewPlant.setLayoutManager(new LinearLayoutManager(context));

        PullDownPlantAdapter plantAdapter = new PullDownPlantAdapter(data);
        recyclerViewPlant.setAdapter(plantAdapter);
        plantAdapter.setOnItemClickListener(onItemClickListener);
    }

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            // With a null list nothing is reported but the delayed dismiss still runs. With a
            // list, selectListener must already be set, because it is called without a check.
            if (data != null){
                selectListener.onSelect(position, data.get(position));
            }

            // The dismiss is posted rather than run directly. It happens 100 ms after onSelect
            // returns, and only when popupInfo.autoDismiss is true.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(popupInfo.autoDismiss) dismiss();
                }
            }, 100);
        }
    };

    public CustomPartShadowPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }


}
