/*
 * Wraps ProgramSectionModel entries as rows of a sectioned list built on the adapter library's
 * SectionEntity, and adds a company logo and an address flag that header rows carry.
 */
package com.garvolix.seekliving.moguding_3_0.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MyProgramSectionModel extends SectionEntity<ProgramSectionModel> {

    private String companyLogo;
    private boolean isAddress;

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    /**
     * Header constructor: companyLogo and isAddress are set only here, so rows built with the item
     * constructor keep null and false until the setters change them.
     */
    public MyProgramSectionModel(boolean isHeader, String header, String companyLogo, boolean isAddress) {
        super(isHeader, header);
        this.companyLogo = companyLogo;
        this.isAddress = isAddress;
    }

    public boolean isAddress() {
        return isAddress;
    }

    public void setAddress(boolean address) {
        isAddress = address;
    }

    public MyProgramSectionModel(ProgramSectionModel programSectionModel) {
        super(programSectionModel);
    }
}
