/*
 * Adds delivery-specific fields to the job fields inherited from DoubleRecommendEntity. All of
 * them can only be read here and are filled by parsing.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.entity;

import com.garvolix.seekliving.moguding_3_0.network3.entity.DoubleRecommendEntity;

/**
 * A job the user sent the resume to: the job's fields as in DoubleRecommendEntity (source type 1
 * own school, 2 the platform, else double-selection; salary end -1 = negotiable), plus the
 * delivery id, job state (1 open, 2 stopped) and delivery state.
 */
public class ResumeDeliveryEntity extends DoubleRecommendEntity {
    private String deliverId;
    /**
     * Both states stay 0 when the parsed data leaves them out.
     */
    private int jobState;
    private int deliverState;

    public String getDeliverId() { return deliverId; }
    public int getJobState() { return jobState; }
    public int getDeliverState() { return deliverState; }
}
