/*
 * Holds an office id and name. Only the name has a setter, so the id cannot be changed through
 * this class.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare.departmentchange.bean;

import java.io.Serializable;

/** A hospital department (office) to rotate into. */
public class OfficeEntity implements Serializable {
    private String officeId;
    private String officeName;

    public String getOfficeId() { return officeId; }
    public String getOfficeName() { return officeName; }
    public void setOfficeName(String officeName) { this.officeName = officeName; }
}
