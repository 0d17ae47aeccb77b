/*
 * Converts a 3.0 EmploymentEntity into the older EmploymentReportEntity, copying field by field,
 * and hands the result to the existing report form's start method. Nothing is kept between calls.
 */
package com.garvolix.seekliving.moguding_3_0.ui.employmentReport;

import android.content.Context;

import com.garvolix.seekliving.moguding_3_0.network3.entity.EmploymentEntity;
import com.garvolix.seekliving.network.entity.EmploymentReportEntity;
import com.garvolix.seekliving.ui.employmentReport.EmploymentReportCreateActivity;

/**
 * Entry of the employment report form for the 3.0 screens: the report they hold (an
 * EmploymentEntity) is carried over into the report form of EmploymentReportCreateActivity, which
 * creates ("create") or updates ("update") it.
 */
public final class EmploymentReportCreateActivity1 {

    /**
     * The class only holds static helpers, so the private constructor blocks instances.
     */
    private EmploymentReportCreateActivity1() {
    }

    public static void start(Context context, String type, EmploymentEntity entity) {
        // A null entity is passed on as null and never converted, so toReport can assume a
        // non-null argument.
        EmploymentReportCreateActivity.start(context, type, entity == null ? null : toReport(entity));
    }

    /**
     * Copies each matching value by getter and setter. Any report field not named here keeps
     * whatever a fresh EmploymentReportEntity holds.
     */
    private static EmploymentReportEntity toReport(EmploymentEntity e) {
        EmploymentReportEntity r = new EmploymentReportEntity();
        r.setEmploymentReportId(e.getEmploymentId());
        r.setHeadimg(e.getHeadImg());
        r.setNickname(e.getUsername());
        r.setEnterpriseName(e.getCompanyName());
        r.setCompanyAddress(e.getAddress());
        r.setUnifiedSocialCreditCode(e.getCompanyCode());
        r.setUnitIndustryCategoryName(e.getTradeValue());
        r.setUnitPropertyName(e.getCompanyTypeValue());
        r.setEnterpriseScaleName(e.getPeopleNum());
        r.setEnterpriseProvince(e.getProvince());
        r.setEnterpriseCity(e.getCity());
        r.setEnterpriseZipCode(e.getZipcode());
        r.setLinkman(e.getContactName());
        r.setLinkmanPhone(e.getContactMobile());
        r.setEnterpriseEmail(e.getCompanyEmail());
        r.setEmploymentCategoryName(e.getCategoryValue());
        r.setPostName(e.getJobName());
        r.setIsMatch(e.getIsMajorRight());
        r.setSalary(e.getSalary());
        r.setProtocolNumber(e.getAgreementNumber());
        r.setRemark(e.getContent());
        // The state is a reference type, and String.valueOf on a null reference would give the
        // text "null". The check leaves the audit status unset in that case. A state of 2 becomes
        // "2".
        if (e.getState() != null) {
            r.setAuditStatus(String.valueOf(e.getState()));
        }
        return r;
    }
}
