/*
 * Plan drop-down with the same list setup, tap flow, 100 ms delayed dismiss and default-plan
 * dialog as CustomPlanShadowPopupView, but a tap writes nothing to SPUtils. When isCacheSelectPlan
 * is true, a tap only posts EventPlant with the planChange tag. Rows use the
 * pull_down_plan_teacher_item layout and show just the plan name, colored when its id matches
 * selectPlanId. The OnSelectListener, if set, gets the position and the plan id.
 */
package com.garvolix.seekliving.moguding_3_0.weight;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 下拉选择计划
 */
public class CustomPlanTeacherPopupView extends PartShadowPopupView {

    private Context context;
    private List<InternshipPlanDbEntity> data;
    private OnSelectListener selectListener;
    private String selectPlanId;
    /**
     * Defaults to true; only the boolean constructor can turn off the EventPlant post.
     */
    private boolean isCacheSelectPlan = true;

    public CustomPlanTeacherPopupView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public CustomPlanTeacherPopupView(@NonNull Context context, List<InternshipPlanDbEntity> data, String selectPlanId) {
        super(context);
        this.context = context;
        this.data = data;
        this.selectPlanId = selectPlanId;
    }

    public CustomPlanTeacherPopupView(@NonNull Context context, List<InternshipPlanDbEntity> data, String selectPlanId,TextView textView) {
        super(context);
        this.context = context;
        this.data = data;
        this.selectPlanId = selectPlanId;
    }

    public CustomPlanTeacherPopupView(@NonNull Context context, List<InternshipPlanDbEntity> data,String selectPlanId,boolean isCacheSelectPlan) {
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

        PullDownPlantAdapter plantAdapter = new PullDownPlantAdapter(data);
        recyclerViewPlant.setAdapter(plantAdapter);
        plantAdapter.setOnItemClickListener(onItemClickListener);
    }

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            // Remains 0 for a null list, which keeps the default-plan dialog from opening.
            int isDefault = 0;
            if (data != null) {
                InternshipPlanDbEntity planDbEntity = data.get(position);
                String obtainPlanId = planDbEntity.getPlanId();
                String obtainPlanName = planDbEntity.getPlanName();

                isDefault = planDbEntity.getIsSysDefault();
                // No SPUtils writes here, so the stored planId and today keys keep their old
                // values.
                if(isCacheSelectPlan){
                    EventBus.getDefault().post(new EventPlant(obtainPlanId,obtainPlanName,"planChange"));
                }
                // Optional, and given the plan id rather than the name.
                if(selectListener!=null){
                    selectListener.onSelect(position, obtainPlanId);
                }
            }

            // Final copy so the Runnable posted below can read it.
            final int finalIsDefault = isDefault;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (popupInfo.autoDismiss) {
                        // The user_type check runs after dismiss and only in the autoDismiss
                        // branch. A student who picks a plan with isSysDefault of 1 then gets the
                        // dialog.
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

    public CustomPlanTeacherPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    /**
     * Separate from the nested adapter in CustomPlanShadowPopupView. It binds only tv_item_data,
     * with no date or teacher line.
     */
    public class PullDownPlantAdapter extends BaseQuickAdapter<InternshipPlanDbEntity, BaseViewHolder> {

        public PullDownPlantAdapter(@Nullable List<InternshipPlanDbEntity> data) {
            super(R.layout.pull_down_plan_teacher_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, InternshipPlanDbEntity item) {
            // The color is reset on every bind because holders are reused. Only a non-empty
            // selectPlanId that matches the row's plan id gets title_bg_color.
            if (!StringUtils.isEmpty(selectPlanId)){
                if (selectPlanId.equals(item.getPlanId())) {
                    helper.setTextColor(R.id.tv_item_data, getResources().getColor(R.color.title_bg_color));
                } else {
                    helper.setTextColor(R.id.tv_item_data, getResources().getColor(R.color.app_black_content_color));
                }
            }else {
                helper.setTextColor(R.id.tv_item_data, getResources().getColor(R.color.app_black_content_color));
            }
            helper.setText(R.id.tv_item_data, item.getPlanName());

        }
    }

    /**
     * 新切换的计划如果是系统默认计划，弹出的提示dialog
     */
    private void showDefaultDialog() {
        // onConfirm is empty; the don't-remind button stores default_plan_remind as false.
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
        // Fixed message and title; the meaning of the last argument lies in DefaultPlanDialog.
        dialog.show("您切换到了系统默认计划，请务必按学校要求在指定的计划内完成实习任务；","系统默认计划",false);
    }
}
