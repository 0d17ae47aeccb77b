/*
 * Picks which internship plan to treat as the default from a list, and holds one app-wide
 * plan-selection listener. getDefaultPlan prefers the entry whose id matches the "planId" value
 * stored in SPUtils preferences and otherwise falls back to the first entry. The listener sits in
 * a static field, so every PlanHelper instance and caller shares it.
 */
package com.garvolix.seekliving.moguding_3_0;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.utils.StringUtil;

import java.util.List;

public class PlanHelper {
    private Context mContext;

    public PlanHelper(Context context) {
        this.mContext = context;
    }

    public interface PracticePlanChangeListener{
        void selectPractice(InternshipPlanDbEntity planDbEntity);
    }

    /**
     * Static, so the last listener set replaces any earlier one for the whole app.
     */
    private static PracticePlanChangeListener practicePlanChangeListener;

    /**
     * Returns null for a null or empty list. Example: if the stored id is "b" and the list ids are
     * a, b, it returns b; if the stored id is "c" or empty, it returns a.
     */
    public InternshipPlanDbEntity getDefaultPlan(List<InternshipPlanDbEntity> planDbEntityList) {
        InternshipPlanDbEntity defaultPlanDbEntity = null;
        if (planDbEntityList != null && planDbEntityList.size() > 0) {
            String planId = SPUtils.getInstance().getString("planId");
            if (!StringUtil.isEmpty(planId)) {
                for (InternshipPlanDbEntity planEntity : planDbEntityList) {
                    // The first match wins because of the break.
                    if (planEntity.getPlanId().equals(planId)) {
                        defaultPlanDbEntity = planEntity;
                        break;
                    }
                }
                if (defaultPlanDbEntity == null) {
                    defaultPlanDbEntity = planDbEntityList.get(0);
                }
            } else {
                defaultPlanDbEntity = planDbEntityList.get(0);
            }
        }
        return defaultPlanDbEntity;
    }

    public static PracticePlanChangeListener getPracticePlanChangeListener() {
        return practicePlanChangeListener;
    }

    public static void setPracticePlanChangeListener(PracticePlanChangeListener listener) {
        practicePlanChangeListener = listener;
    }
}
