/*
 * Creates the open-positions tab for a company reached from a job fair. newInstance packs the
 * double flag, company id and originator into the arguments through the inherited args helper, and
 * all loading behaviour comes from CompanyPositionFragment.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.fragment;

/**
 * "Open positions" tab of a company reached from a job fair: the company's recruiting jobs from
 * the service named by originator ("0" job service by enterprise id, "1" double-selection by
 * company id). The fair's id and name are not part of the recruit-list request.
 */
public class MeetingCompanyPositionFragment extends CompanyPositionFragment {

    public static MeetingCompanyPositionFragment newInstance(boolean isDouble, String companyId, String meetingId,
                                                             String meetingName, String originator) {
        MeetingCompanyPositionFragment fragment = new MeetingCompanyPositionFragment();
        fragment.setArguments(args(isDouble, companyId, originator));
        return fragment;
    }
}
