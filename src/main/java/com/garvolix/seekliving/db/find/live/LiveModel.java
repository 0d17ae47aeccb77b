/*
 * Extends HttpTaskModel with a generated id and two extra stored columns for the task's phone and
 * address.
 */
package com.garvolix.seekliving.db.find.live;

import com.garvolix.seekliving.network.http.base.HttpTaskModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A task ("live" job) in the find list and its detail screen: the server's task columns plus phone and address. */
@DatabaseTable(tableName = "find_live_table")
public class LiveModel extends HttpTaskModel {
    /**
     * The database assigns this id on insert, so rows are keyed by a local value rather than any
     * value inherited from HttpTaskModel.
     */
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private String taskPhone;
    @DatabaseField
    private String taskAddress;

    public String getTaskPhone() {
        return taskPhone;
    }

    public void setTaskPhone(String taskPhone) {
        this.taskPhone = taskPhone;
    }

    public String getTaskAddress() {
        return taskAddress;
    }

    public void setTaskAddress(String taskAddress) {
        this.taskAddress = taskAddress;
    }
}
