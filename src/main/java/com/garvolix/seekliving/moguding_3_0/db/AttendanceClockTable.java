/*
 * Stores and queries attendance clock records through the xUtils DbManager inherited from
 * DaoTable. Most reads and deletes are limited to the signed-in account, whose userId and memberId
 * come from SPUtils: when memberId is empty a query filters on userId, otherwise on memberId. Each
 * saved record gets a dateYmd day string derived from its createTime, and the day, range and
 * calendar queries match against that string. Each method wraps its database work in a try block
 * that prints the stack trace and falls back to null, an empty map or set, false, or no write.
 */
package com.garvolix.seekliving.moguding_3_0.db;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.utils.TimesUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;

/**
 * Extends DaoTable only to share its DbManager; these methods call getDbManager() directly, so
 * unlike the base helpers they never retry init() when the manager is null.
 */
public class AttendanceClockTable extends DaoTable {

    public AttendanceClockTable(Context context) {
        super(context);
    }

    /**
     * Builds one new entity from the arguments and inserts it. An exception raised while building
     * or saving is printed, and in that case no row is stored.
     */
    public void saveAttendanceClockDetail(String attendanceId, String userId, String memberId, String createTime,
                                          String attendenceTime, String longitude, String latitude,
                                          String country, String province, String city, String address,
                                          String device, String type, String planId, String attachments,
                                          String state, String description, String attendanceType, Integer syncFlag) {
        try {
            AttendanceClockDbEntity attendanceClockDbEntity = new AttendanceClockDbEntity();
            // A fresh random UUID is the primary key, so calling this twice with the same
            // attendanceId inserts two rows rather than replacing one.
            attendanceClockDbEntity.setId(UUID.randomUUID().toString());
            attendanceClockDbEntity.setAttendanceId(attendanceId);
            attendanceClockDbEntity.setUserId(userId);
            attendanceClockDbEntity.setMemberId(memberId);
            attendanceClockDbEntity.setCreateTime(createTime);
            attendanceClockDbEntity.setAttendenceTime(attendenceTime);
            // The day key comes from createTime, not attendenceTime, so the day and calendar
            // queries below group a record by the day it was created.
            String dateYmd = TimesUtils.getDateStr(TimesUtils.getDateTime(createTime));
            attendanceClockDbEntity.setDateYmd(dateYmd);
            attendanceClockDbEntity.setLongitude(longitude);
            attendanceClockDbEntity.setLatitude(latitude);
            attendanceClockDbEntity.setCountry(country);
            attendanceClockDbEntity.setProvince(province);
            attendanceClockDbEntity.setCity(city);
            attendanceClockDbEntity.setAddress(address);
            attendanceClockDbEntity.setDevice(device);
            attendanceClockDbEntity.setType(type);
            attendanceClockDbEntity.setPlanId(planId);
            attendanceClockDbEntity.setAttachments(attachments);
            attendanceClockDbEntity.setState(state);
            attendanceClockDbEntity.setDescription(description);
            attendanceClockDbEntity.setAttendanceType(attendanceType);
            // The sync query further down selects rows by this flag, so the value chosen here
            // decides whether that query later picks the record up.
            attendanceClockDbEntity.setSyncFlag(syncFlag);
            getDbManager().save(attendanceClockDbEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts the whole list in one call; on failure the exception is only printed, and how much
     * of the list was written is left to xUtils.
     */
    public void saveAttendanceClockDetails(List<AttendanceClockDbEntity> attendanceClockDbEntityList) {
        try {
            getDbManager().save(attendanceClockDbEntityList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The update is matched by the entity's primary key, so the entity must carry the id it was
     * saved with.
     */
    public void updateAttendanceClockDetail(AttendanceClockDbEntity attendanceClockDbEntity) {
        try {
            getDbManager().update(attendanceClockDbEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateAttendanceClockDetails(List<AttendanceClockDbEntity> attendanceClockDbEntity) {
        try {
            getDbManager().update(attendanceClockDbEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each entity in the list is deleted by its primary key.
     */
    public void deleteAttendanceClockList(List<AttendanceClockDbEntity> attendanceClockDbEntityList) {
        try {
            getDbManager().delete(attendanceClockDbEntityList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument is compared with the attendanceId column, not the UUID primary key. The first
     * match is returned, or null when nothing matches or the query fails.
     */
    public AttendanceClockDbEntity findByDetailId(String detailId) {
        AttendanceClockDbEntity result = null;
        try {
            DbManager db = getDbManager();
            result = db.selector(AttendanceClockDbEntity.class).where("attendanceId", "=", detailId).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Filters on the createBy column rather than userId, and ignores memberId. Passing true to
     * orderBy sorts descending, so the latest attendenceTime comes first.
     */
    public List<AttendanceClockDbEntity> findAttendanceClockListByPlan(String planId) {
        List<AttendanceClockDbEntity> result = null;
        try {
            String userId = SPUtils.getInstance().getString("userId");
            DbManager db = getDbManager();
            result = db.selector(AttendanceClockDbEntity.class)
                    .where("createBy", "=", userId).and("planId", "=", planId)
                    .orderBy("attendenceTime", true).findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns one plan's records for a single day. The time argument must use the same format as
     * the stored dateYmd, because the match is plain string equality. Only rows whose
     * attendanceType is null, empty or REPLACE are included.
     */
    public List<AttendanceClockDbEntity> findAttendanceClockListByPlanTime(String planId, String time) {
        List<AttendanceClockDbEntity> result = null;
        try {
            String userId = SPUtils.getInstance().getString("userId");
            String memberId = SPUtils.getInstance().getString("memberId");
            // An empty memberId switches the filter to the account's userId; otherwise memberId
            // alone identifies the owner.
            if (TextUtils.isEmpty(memberId)){
                result = getDbManager().selector(AttendanceClockDbEntity.class).where("userId", "=", userId)
                        .and("planId","=",planId).and("dateYmd", "=", time).and(WhereBuilder.b("attendanceType", "=", null)
                                .or("attendanceType", "=", "")
                                .or("attendanceType", "=", "REPLACE"))
                        .orderBy("attendenceTime", true).findAll();
            }else {
                result = getDbManager().selector(AttendanceClockDbEntity.class).where("memberId", "=", memberId)
                        .and("planId","=",planId).and("dateYmd", "=", time).and(WhereBuilder.b("attendanceType", "=", null)
                                .or("attendanceType", "=", "")
                                .or("attendanceType", "=", "REPLACE"))
                        .orderBy("attendenceTime", true).findAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Same day filter and attendanceType filter as findAttendanceClockListByPlanTime, but across
     * every plan of the current owner.
     */
    public List<AttendanceClockDbEntity> findAttendanceClockListByuserTime(String time) {
        List<AttendanceClockDbEntity> result = null;
        try {
            String userId = SPUtils.getInstance().getString("userId");
            String memberId = SPUtils.getInstance().getString("memberId");
            if (TextUtils.isEmpty(memberId)){
                result = getDbManager().selector(AttendanceClockDbEntity.class).where("userId", "=", userId)
                        .and("dateYmd", "=", time).and(WhereBuilder.b("attendanceType", "=", null)
                                        .or("attendanceType", "=", "")
                                        .or("attendanceType", "=", "REPLACE"))
                        .orderBy("attendenceTime", true).findAll();
            }else {
                result = getDbManager().selector(AttendanceClockDbEntity.class).where("memberId", "=", memberId)
                        .and("dateYmd", "=", time).and(WhereBuilder.b("attendanceType", "=", null)
                                .or("attendanceType", "=", "")
                                .or("attendanceType", "=", "REPLACE"))
                        .orderBy("attendenceTime", true).findAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Groups one plan's records in a dateYmd range by day. BETWEEN is inclusive and compares
     * strings, so both bounds must use the stored format. For example, rows on day A, A and B give
     * the map {A:[r1,r2], B:[r3]}. Days with no record have no key, and each list keeps the query
     * order, which is the latest attendenceTime first.
     */
    public HashMap<String, ArrayList<AttendanceClockDbEntity>> findAttendanceClockListCalendar(String planId, String startTime, String endTime) {

        HashMap<String, ArrayList<AttendanceClockDbEntity>> result = new HashMap<>();
        try {
            String userId = SPUtils.getInstance().getString("userId");// 账号id
            String memberId = SPUtils.getInstance().getString("memberId");
            List<AttendanceClockDbEntity> attendanceClockDbEntityList = null;
            if (TextUtils.isEmpty(memberId)){
                attendanceClockDbEntityList = getDbManager().selector(AttendanceClockDbEntity.class).where("userId", "=", userId)
                        .and("planId","=",planId).and("dateYmd", "between", new String[]{startTime,endTime})
                        .orderBy("attendenceTime", true).findAll();
                if (null != attendanceClockDbEntityList) {
                    for (AttendanceClockDbEntity attendanceClockDbEntity : attendanceClockDbEntityList) {
                        String dateYmd = attendanceClockDbEntity.getDateYmd();
                        // The containsKey check and the null guard mean an existing day list is
                        // extended, while a new day gets a fresh one-element list.
                        if (result.containsKey(dateYmd)) {
                            ArrayList<AttendanceClockDbEntity> list = result.get(dateYmd);
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            list.add(attendanceClockDbEntity);
                            result.put(dateYmd, list);
                        } else {
                            ArrayList<AttendanceClockDbEntity> list = new ArrayList<>();
                            list.add(attendanceClockDbEntity);
                            result.put(dateYmd, list);
                        }
                    }
                }
            }else {
                attendanceClockDbEntityList = getDbManager().selector(AttendanceClockDbEntity.class).where("memberId", "=", memberId)
                        .and("planId","=",planId).and("dateYmd", "between", new String[]{startTime,endTime})
                        .orderBy("attendenceTime", true).findAll();
                if (null != attendanceClockDbEntityList) {
                    for (AttendanceClockDbEntity attendanceClockDbEntity : attendanceClockDbEntityList) {
                        String dateYmd = attendanceClockDbEntity.getDateYmd();
                        if (result.containsKey(dateYmd)) {
                            ArrayList<AttendanceClockDbEntity> list = result.get(dateYmd);
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            list.add(attendanceClockDbEntity);
                            result.put(dateYmd, list);
                        } else {
                            ArrayList<AttendanceClockDbEntity> list = new ArrayList<>();
                            list.add(attendanceClockDbEntity);
                            result.put(dateYmd, list);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Same per-day grouping as findAttendanceClockListCalendar, without the plan filter and
     * without any attendanceType filter.
     */
    public HashMap<String, ArrayList<AttendanceClockDbEntity>> findAttendanceClockTeaListCalendar(String startTime, String endTime) {

        HashMap<String, ArrayList<AttendanceClockDbEntity>> result = new HashMap<>();
        try {
            String userId = SPUtils.getInstance().getString("userId");// 账号id
            String memberId = SPUtils.getInstance().getString("memberId");
            List<AttendanceClockDbEntity> attendanceClockDbEntityList = null;
            if (TextUtils.isEmpty(memberId)){
                attendanceClockDbEntityList = getDbManager().selector(AttendanceClockDbEntity.class).where("userId", "=", userId)
                        .and("dateYmd", "between", new String[]{startTime,endTime})
                        .orderBy("attendenceTime", true).findAll();
                if (null != attendanceClockDbEntityList) {
                    for (AttendanceClockDbEntity attendanceClockDbEntity : attendanceClockDbEntityList) {
                        String dateYmd = attendanceClockDbEntity.getDateYmd();
                        if (result.containsKey(dateYmd)) {
                            ArrayList<AttendanceClockDbEntity> list = result.get(dateYmd);
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            list.add(attendanceClockDbEntity);
                            result.put(dateYmd, list);
                        } else {
                            ArrayList<AttendanceClockDbEntity> list = new ArrayList<>();
                            list.add(attendanceClockDbEntity);
                            result.put(dateYmd, list);
                        }
                    }
                }
            }else {
                attendanceClockDbEntityList = getDbManager().selector(AttendanceClockDbEntity.class).where("memberId", "=", memberId)
                        .and("dateYmd", "between", new String[]{startTime,endTime})
                        .orderBy("attendenceTime", true).findAll();
                if (null != attendanceClockDbEntityList) {
                    for (AttendanceClockDbEntity attendanceClockDbEntity : attendanceClockDbEntityList) {
                        String dateYmd = attendanceClockDbEntity.getDateYmd();
                        if (result.containsKey(dateYmd)) {
                            ArrayList<AttendanceClockDbEntity> list = result.get(dateYmd);
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            list.add(attendanceClockDbEntity);
                            result.put(dateYmd, list);
                        } else {
                            ArrayList<AttendanceClockDbEntity> list = new ArrayList<>();
                            list.add(attendanceClockDbEntity);
                            result.put(dateYmd, list);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Selects the records whose syncFlag equals the argument. The owner is always matched on
     * memberId here, with no userId fallback.
     */
    public List<AttendanceClockDbEntity> findAttendanceClockListSync(String planId, int syncFlag) {
        List<AttendanceClockDbEntity> result = null;
        try {
            SPUtils.getInstance().getString("userId");
            String memberId = SPUtils.getInstance().getString("memberId");
            WhereBuilder whereBuilder = WhereBuilder.b("memberId", "=", memberId).and("syncFlag", "=", syncFlag);
            // A null or empty planId leaves out the plan condition, so the result then covers
            // every plan.
            if (!TextUtils.isEmpty(planId)) {
                whereBuilder.and("planId", "=", planId);
            }
            result = getDbManager().selector(AttendanceClockDbEntity.class)
                    .where("memberId", "=", memberId).where(whereBuilder).orderBy("attendenceTime", true).findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 查询补卡时间
     */

    public List<AttendanceClockDbEntity> findAttendanceReplaceTime(String startTime, String endTime, String attendanceType) {

        // Both bounds are inclusive string comparisons on dateYmd, and attendanceType must match
        // exactly. No order is applied, and the result is null when the query fails.
        List<AttendanceClockDbEntity> patchCardtimes = null;
        try {
            String userId = SPUtils.getInstance().getString("userId");// 账号id
            String memberId = SPUtils.getInstance().getString("memberId");

            // The memberId/userId choice follows the same rule as the other owner-scoped queries.
            if (TextUtils.isEmpty(memberId)){
                patchCardtimes = getDbManager().selector(AttendanceClockDbEntity.class)
                        .where("dateYmd", ">=", startTime)
                        .and("dateYmd", "<=", endTime).and("attendanceType", "=", attendanceType)
                        .and("userId", "=", userId).findAll();
            }else {
                patchCardtimes = getDbManager().selector(AttendanceClockDbEntity.class)
                        .where("dateYmd", ">=", startTime)
                        .and("dateYmd", "<=", endTime).and("attendanceType", "=", attendanceType)
                        .and("memberId", "=", memberId).findAll();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return patchCardtimes;
    }

    /**
     * 删除五个月前（从该月1日起算）当前用户的打卡记录
     */
    public void deleteAttendanceClockByTime() {
        try {

            // The calendar is moved back five months and then to day 1. For example, when now is
            // anywhere in the eighth month, the cutoff is day 1 of the third month, so the current
            // month and the five months before it are kept.
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTimeInMillis(System.currentTimeMillis());
            calendar1.add(Calendar.MONTH, -5);
            calendar1.set(Calendar.DAY_OF_MONTH, 1);
            // The cutoff is formatted as yyyy-MM-dd and compared with "<" as a string, so the
            // ordering is only correct when stored dateYmd values share that format.
            String startTime = TimesUtils.getDateLong(calendar1.getTimeInMillis(), "yyyy-MM-dd");
            String userId = SPUtils.getInstance().getString("userId");// 账号id
            String memberId = SPUtils.getInstance().getString("memberId");
            if (TextUtils.isEmpty(memberId))
            getDbManager().delete(AttendanceClockDbEntity.class,
                    WhereBuilder.b("dateYmd", "<", startTime).and("userId", "=", userId));
            else
                getDbManager().delete(AttendanceClockDbEntity.class,
                        WhereBuilder.b("dateYmd", "<", startTime).and("memberId", "=", memberId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the distinct planId values across all stored records, with no owner filter. groupBy
     * returns one row per plan, and the Set removes duplicates a second time.
     */
    public Set<String> getAttendanceClockPlans() {
        Set<String> planIdList = new HashSet<>();
        try {
            List<DbModel> findAll = getDbManager().selector(AttendanceClockDbEntity.class).select("planId").groupBy("planId").findAll();
            if (findAll != null && findAll.size() > 0) {
                for (DbModel value : findAll) {
                    planIdList.add(value.getDataMap().get("planId"));
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return planIdList;
    }

    /**
     * Deletes every record of the plan for every account, because no owner filter is applied.
     */
    public void deleteAttendanceClockByPlanId(String planId) {
        try {
            getDbManager().delete(AttendanceClockDbEntity.class,
                    WhereBuilder.b("planId", "=", planId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when more than num calendar months lie between now and the stored record that
     * comes first in descending attendenceTime order. It returns false when there is no such
     * record or when the lookup fails.
     */
    public boolean isOutMonth(String planId, int num) {
        boolean isInMonth = false;
        try {
            String userId = SPUtils.getInstance().getString("userId");
            // Filters by userId only, ignoring memberId. Because orderBy is descending, findFirst
            // returns the record with the greatest attendenceTime string.
            AttendanceClockDbEntity firstAttendanceClockDbEntity = getDbManager().selector(AttendanceClockDbEntity.class)
                    .where("userId", "=", userId).and("planId", "=", planId)
                    .orderBy("attendenceTime", true).findFirst();
            if (firstAttendanceClockDbEntity != null) {
                String attendenceTime = firstAttendanceClockDbEntity.getAttendenceTime();
                Calendar calendarFirst = Calendar.getInstance();
                calendarFirst.setTime(TimesUtils.getDateTime(attendenceTime));
                Calendar calendarNow = Calendar.getInstance();
                calendarNow.setTimeInMillis(System.currentTimeMillis());
                // Days are ignored and Calendar's zero-based months cancel out. For example, a
                // record in the second month of one year and now in the fifth month of the next
                // year gives 12 + 3 = 15.
                int diffMonth = ((calendarNow.get(Calendar.YEAR) - calendarFirst.get(Calendar.YEAR)) * 12) + (calendarNow.get(Calendar.MONTH) - calendarFirst.get(Calendar.MONTH));
                // The absolute value means a record dated in the future also counts. With num = 3,
                // the example difference of 15 returns true, while a difference of exactly 3 does
                // not.
                if (Math.abs(diffMonth) > num) {
                    isInMonth = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isInMonth;
    }

}
