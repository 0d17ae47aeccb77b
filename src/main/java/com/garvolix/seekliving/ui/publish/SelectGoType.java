/*
 * Ties each kind of selection to a name string, a result code and the activity class meant to
 * handle it, all three exposed through getters. Each constant has its own code, from 20 to 30,
 * while several constants share SelectNormalActivity or SelectVisibleActivity.
 */
package com.garvolix.seekliving.ui.publish;

import com.garvolix.seekliving.ui.edit.MultiLineEditActivity;
import com.garvolix.seekliving.ui.edit.SelectProvinceActivity;

public enum SelectGoType {

    positionType("positionType", 20, SelectPositionTypeActivity.class),
    skills("skills", 21, SelectSkillsActivity.class),
    salary("salary", 22, SelectNormalActivity.class),
    experience("experience", 23, SelectNormalActivity.class),
    degree("degree", 24, SelectNormalActivity.class),
    /**
     * SelectCityActivity uses this constant's name and result code as the tag and result code of
     * the event it posts.
     */
    city("city", 25, SelectProvinceActivity.class),
    workAddress("workAddress", 26, AddressPoiActivity.class),
    positionDesc("positionDesc", 27, MultiLineEditActivity.class),
    selectWeek("selectWeek", 28, SelectNormalActivity.class),
    visibleType("visibleType", 29, SelectVisibleActivity.class),
    signType("signType", 30, SelectVisibleActivity.class);

    private String name;

    private int resultCode;

    private Class clazz;

    private SelectGoType(String name, int resultCode, Class clazz) {
        this.name = name;
        this.resultCode = resultCode;
        this.clazz = clazz;
    }

    public String getName() {
        return this.name;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public Class getClazz() {
        return this.clazz;
    }
}
