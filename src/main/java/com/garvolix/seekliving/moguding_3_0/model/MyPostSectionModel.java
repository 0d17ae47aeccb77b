/*
 * One entry of a grouped post list. A header row carries its header text with a company logo and
 * address, while an item row wraps one PostModel and leaves both fields null.
 */
package com.garvolix.seekliving.moguding_3_0.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MyPostSectionModel extends SectionEntity<PostModel> {
    private String companyLogo;
    private String companyAddress;
    public MyPostSectionModel(boolean isHeader, String header, String companyLogo, String companyAddress) {
        super(isHeader, header);
        this.companyLogo = companyLogo; this.companyAddress = companyAddress;
    }
    public MyPostSectionModel(PostModel postModel) { super(postModel); }
    public String getCompanyLogo() { return companyLogo; }
    public String getCompanyAddress() { return companyAddress; }
}
