/*
 * Adds only a generated row id to HttpJobModel, so each saved job gets its own local key whatever
 * its other column values.
 */
package com.garvolix.seekliving.db.find.job;

import com.garvolix.seekliving.network.http.base.HttpJobModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A job in the find list: company, title, position, place and the job's uuid (HttpJobModel's table columns). */
@DatabaseTable(tableName = "find_job_table")
public class JobModel extends HttpJobModel {
    @DatabaseField(generatedId = true)
    private long id;
}
