/*
 * An xUtils-mapped row; only name has an accessor, and the id, pid and code columns are handled by
 * the database layer through the annotations.
 */
package com.garvolix.seekliving.db;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/** One row of district_data: an area with its parent area id (pid), name and area code. */
@Table(name = "district_data")
public class DistrictEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * With autoGen = false the database does not assign the id, so each row must carry its own id
     * before it is saved.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private String id;
    @Column(name = "pid")
    private String pid;
    @Column(name = "name")
    private String name;
    @Column(name = "code")
    private String code;

    public String getName() {
        return name;
    }
}
