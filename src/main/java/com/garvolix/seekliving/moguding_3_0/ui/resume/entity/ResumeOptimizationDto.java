/*
 * Wraps a list of ResumeOptimizationItemBean entries. The constructor and setData keep the given
 * list object itself, so a null list or later changes made by the caller show through getData.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.entity;

import java.io.Serializable;
import java.util.List;

public class ResumeOptimizationDto implements Serializable {


    private List<ResumeOptimizationItemBean> data;

    public ResumeOptimizationDto(List<ResumeOptimizationItemBean> data) {
        this.data = data;
    }

    public void setData(List<ResumeOptimizationItemBean> data) {
        this.data = data;
    }

    public List<ResumeOptimizationItemBean> getData() {
        return data;
    }
}
