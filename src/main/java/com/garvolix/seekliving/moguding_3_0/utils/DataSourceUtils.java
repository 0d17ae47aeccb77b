/*
 * Builds a default approval-level list as a new two-entry ArrayList on each call, 指导老师 first and
 * 院系管理员 second, so callers may modify it.
 */
package com.garvolix.seekliving.moguding_3_0.utils;

import com.garvolix.seekliving.moguding_3_0.entity.bean.ApprovalRecordBean;

import java.util.ArrayList;
import java.util.List;

public class DataSourceUtils {

    public static List<ApprovalRecordBean.LevesBean> getDefaultRecordData() {
        List<ApprovalRecordBean.LevesBean> listData = new ArrayList<>();
        listData.add(new ApprovalRecordBean.LevesBean(1, "指导老师", "", 3));
        listData.add(new ApprovalRecordBean.LevesBean(2, "院系管理员", "", 4));
        return listData;
    }
}
