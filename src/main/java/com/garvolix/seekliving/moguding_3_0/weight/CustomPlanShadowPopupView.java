/*
 * Drop-down plan picker that lists InternshipPlanDbEntity rows through its nested
 * PullDownPlantAdapter and highlights the row whose plan id equals selectPlanId. A tap can cache
 * the choice in SPUtils and post an EventPlant on the default EventBus. It then passes the plan id
 * to an optional OnSelectListener and dismisses the popup 100 ms later. After that dismiss, a
 * student who picked a plan with isSysDefault of 1 sees DefaultPlanDialog. Caching is on unless
 * the boolean constructor turns it off.
 */
package com.garvolix.seekliving.moguding_3_0.weight;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventPlant;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 下拉选择计划
 */
public class CustomPlanShadowPopupView extends PartShadowPopupView {

    private Context context;
    private List<InternshipPlanDbEntity> data;
    private OnSelectListener selectListener;
    private String selectPlanId;
    /**
     * True unless the four-argument boolean constructor passes false. It gates both the SPUtils
     * writes and the EventPlant post in onItemClick.
     */
    private boolean isCacheSelectPlan = true;

    public CustomPlanShadowPopupView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public CustomPlanShadowPopupView(@NonNull Context context, List<InternshipPlanDbEntity> data, String selectPlanId) {
        super(context);
        this.context = context;
        this.data = data;
        this.selectPlanId = selectPlanId;
    }

    public CustomPlanShadowPopupView(@NonNull Context context, List<InternshipPlanDbEntity> data, String selectPlanId,TextView textView) {
        super(context);
        this.context = context;
        this.data = data;
        this.selectPlanId = selectPlanId;
    }

    public CustomPlanShadowPopupView(@NonNull Context context, List<InternshipPlanDbEntity> data,String selectPlanId,boolean isCacheSelectPlan) {
        super(context);
        this.context = context;
        this.data = data;
        this.selectPlanId = selectPlanId;
        this.isCacheSelectPlan=isCacheSelectPlan;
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

        // Resolves to the nested PullDownPlantAdapter below, which reads selectPlanId from this
        // popup.
        PullDownPlantAdapter plantAdapter = new PullDownPlantAdapter(data);
        recyclerViewPlant.setAdapter(plantAdapter);
        plantAdapter.setOnItemClickListener(onItemClickListener);
    }

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            // Stays 0 when the list is null, so the default-plan dialog can only follow a row that
            // was actually read.
            int isDefault = 0;
            if (data != null) {
                InternshipPlanDbEntity planDbEntity = data.get(position);
                String obtainPlanId = planDbEntity.getPlanId();
                String obtainPlanName = planDbEntity.getPlanName();

                isDefault = planDbEntity.getIsSysDefault();
                // Stores planId, today's date formatted as yyyy.MM.dd under today, day_is_tip as
                // true and notips as false. It then posts EventPlant tagged planChange so
                // subscribers learn the new plan id and name.
                if(isCacheSelectPlan){
                    SPUtils.getInstance().put("planId",obtainPlanId);
                    Date date = new Date(System.currentTimeMillis());
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
                    String today = simpleDateFormat.format(date);
                    SPUtils.getInstance().put("today", today);
                    SPUtils.getInstance().put("day_is_tip", true);
                    SPUtils.getInstance().put("notips", false);
                    EventBus.getDefault().post(new EventPlant(obtainPlanId,obtainPlanName,"planChange"));
                }
                // The listener is optional and receives the plan id, not the name.
                if(selectListener!=null){
                    selectListener.onSelect(position, obtainPlanId);
                }
            }

            // Copied into a final local so the anonymous Runnable can capture it.
            final int finalIsDefault = isDefault;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (popupInfo.autoDismiss) {
                        // dismiss runs before the student check, so the dialog opens as the
                        // drop-down closes. The dialog can only appear when autoDismiss is true,
                        // because it sits inside that branch.
                        dismiss();
                        //学生端并且新切换是系统默认计划
                        if (SPUtils.getInstance().getString("user_type").equals(RoleTypeEnum.STUDENT.getValue()) && finalIsDefault == 1){
                            showDefaultDialog();
                        }
                    }
                }
            }, 100);
        }
    };

    public CustomPlanShadowPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    /**
     * Binds one plan per row: tv_item_data gets the name, and tv_item_dataAndTeacher gets the date
     * range and the optional teacher.
     */
    public class PullDownPlantAdapter extends BaseQuickAdapter<InternshipPlanDbEntity, BaseViewHolder> {

        public PullDownPlantAdapter(@Nullable List<InternshipPlanDbEntity> data) {
            super(R.layout.pull_down_plant_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, InternshipPlanDbEntity item) {
            // Colors are set on every bind, in every branch, because row holders are reused and
            // would otherwise keep another plan's highlight. An empty selectPlanId leaves all rows
            // in the content color.
            if (!StringUtils.isEmpty(selectPlanId)){
                if (selectPlanId.equals(item.getPlanId())) {
                    helper.setTextColor(R.id.tv_item_data, getResources().getColor(R.color.title_bg_color));
                    helper.setTextColor(R.id.tv_item_dataAndTeacher, getResources().getColor(R.color.title_bg_color));
                } else {
                    helper.setTextColor(R.id.tv_item_data, getResources().getColor(R.color.app_black_content_color));
                    helper.setTextColor(R.id.tv_item_dataAndTeacher, getResources().getColor(R.color.app_black_content_color));
                }
            }else {
                helper.setTextColor(R.id.tv_item_data, getResources().getColor(R.color.app_black_content_color));
                helper.setTextColor(R.id.tv_item_dataAndTeacher, getResources().getColor(R.color.app_black_content_color));
            }

            helper.setText(R.id.tv_item_data, item.getPlanName());

            // Each time string is cut to its first ten characters, so both must be at least ten
            // long. The line reads start~end, with a space and the teacher name added when one is
            // set; if either time is empty, the line is not set at all.
            if (!TextUtils.isEmpty(item.getStartTime()) && !TextUtils.isEmpty(item.getEndTime())){
                if (TextUtils.isEmpty(item.getTeacherName())) {
                    helper.setText(R.id.tv_item_dataAndTeacher, item.getStartTime().substring(0, 10) + "~" + item.getEndTime().substring(0, 10));
                }else {
                    helper.setText(R.id.tv_item_dataAndTeacher, item.getStartTime().substring(0, 10) + "~" + item.getEndTime().substring(0, 10) + " " + item.getTeacherName());
                }
            }

        }
    }

    /**
     * 新切换的计划如果是系统默认计划，弹出的提示dialog
     */
    private void showDefaultDialog() {
        // Built with the context passed to the popup's constructor. onConfirm is empty, so only
        // the don't-remind button has an effect here.
        DefaultPlanDialog dialog = new DefaultPlanDialog(context);
        dialog.setOnDefaultDialogListener(new DefaultPlanDialog.OnDefaultDialogListener() {
            @Override
            public void onNotRemindClick() {
                SPUtils.getInstance().put("default_plan_remind",false);
            }

            @Override
            public void onConfirm() {

            }
        });
        // Passes a fixed message and title; the meaning of the last false argument is defined in
        // DefaultPlanDialog.
        dialog.show("您切换到了系统默认计划，请务必按学校要求在指定的计划内完成实习任务；","系统默认计划",false);
    }
}
