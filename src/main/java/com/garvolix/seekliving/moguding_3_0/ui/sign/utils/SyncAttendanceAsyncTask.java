/*
 * Brings the local attendance clock records into line with the server in the background, choosing
 * a student or teacher flow from the stored user type. On first use, or after a plan refresh, it
 * downloads six months of records month by month, tracking each month's progress in a sync-time
 * table until every month is flagged done. After that, it sends the ids of unsynced local records
 * in pages of 20, marks the confirmed ones, and uploads what is still unsynced once every page has
 * reported back. A separate path swaps one month's replacement and free-sign records for the
 * server's copies. Setters must be called before execute, and the outcome is reported through the
 * shared callbacksuccess field and a syncRefresh event.
 */
package com.garvolix.seekliving.moguding_3_0.ui.sign.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.moguding_3_0.db.AttendanceClockDbEntity;
import com.garvolix.seekliving.moguding_3_0.db.AttendanceClockTable;
import com.garvolix.seekliving.moguding_3_0.db.AttendanceSyncTimeDbEntity;
import com.garvolix.seekliving.moguding_3_0.db.AttendanceSyncTimeTable;
import com.garvolix.seekliving.moguding_3_0.db.FreeSignDbEntity;
import com.garvolix.seekliving.moguding_3_0.db.FreeSignTable;
import com.garvolix.seekliving.moguding_3_0.entity.event.AttendanceClockEventMsg;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttendanceClockTypeEnum;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.util.LogUtils;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.Tools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs on an AsyncTask worker; its optional first string parameter becomes the plan id, and its
 * Integer result is callbacksuccess, where 1 means success.
 */
public class SyncAttendanceAsyncTask extends AsyncTask<String, Integer, Integer> {

    private Context context;
    private AttendanceClockTable attendanceClockTable;
    private FreeSignTable freeSignTable;
    /**
     * Outcome flag written by the network callbacks and returned from doInBackground: 1 means
     * success, and 0 (the default) means failure; onPostExecute compares it with 1.
     */
    public int callbacksuccess;
    /**
     * When true, the non-refresh path syncs one month's replacement and free-sign records instead
     * of the normal list.
     */
    private boolean isReplaceFree;
    /**
     * Day inside the month used by the replacement and free-sign sync; it is parsed by
     * TimesUtils.getDate, so it must be set before execute whenever isReplaceFree is true.
     */
    private String dateTime;
    private AttendanceSyncTimeTable syncTimeTable;
    /**
     * Plan filter for local queries and endpoint choice: an empty string selects the teacher
     * endpoints, and null or any other value selects the student ones. The teacher flow overwrites
     * it with an empty string.
     */
    private String planId;
    /**
     * When true, the student flow wipes local records and sync-time rows and repeats the six-month
     * download.
     */
    private boolean isRefreshPlan = false;
    /**
     * Maps each page index to whether that page's id sync has reported success; upLoadSyncRemote
     * waits until every entry is true.
     */
    private HashMap<Integer, Boolean> isUploadSync;

    /**
     * Opens the three database tables on the given context; nothing is sent until execute.
     */
    public SyncAttendanceAsyncTask(Context context) {
        this.context = context;
        this.attendanceClockTable = new AttendanceClockTable(context);
        this.freeSignTable = new FreeSignTable(context);
        this.syncTimeTable = new AttendanceSyncTimeTable(context);
        this.isUploadSync = new HashMap<>();
    }

    public void setReplaceFree(boolean _isReplaceFree) {
        this.isReplaceFree = _isReplaceFree;
    }

    public void setDateTime(String _dateTime) {
        this.dateTime = _dateTime;
    }

    public void setRefreshPlan(boolean isRefreshPlan) {
        this.isRefreshPlan = isRefreshPlan;
    }

    @Override
    protected Integer doInBackground(String... data) {
        // The first parameter, if present, replaces planId; with no parameters the previous value
        // stays.
        if (data != null && data.length > 0) {
            planId = (data[0]);
        }
        // Without a connection nothing is synced, and callbacksuccess keeps its current value,
        // which is 0 on a fresh task.
        if (Tools.isNetworkConnected(context)) {
            // The stored user type decides the flow; a type that matches neither role syncs
            // nothing.
            String user_type = SPUtils.getInstance().getString("user_type");
            if (user_type.equals(RoleTypeEnum.STUDENT.getValue()))
                syncList();
            else if (user_type.equals(RoleTypeEnum.TEACHER.getValue()))
                sysncTeacherAttendance();
        }
        // Returns callbacksuccess as it stands when the dispatch above returns, so it reflects
        // only the callbacks that have run by then.
        return callbacksuccess;
    }

    /**
     * Teacher flow: the same steps as syncList, but with no plan-refresh branch.
     */
    private void sysncTeacherAttendance() {
        attendanceClockTable.deleteAttendanceClockByTime();
        if (isReplaceFree) {
            syncReplaceAttendance();
            syncFreeSignAttendance();
        } else {
            syncNormalTeaAttendance();
        }
    }

    /**
     * Student flow: a plan refresh takes precedence over isReplaceFree.
     */
    private void syncList() {
        attendanceClockTable.deleteAttendanceClockByTime();
        if (isRefreshPlan) {
            // Clearing both tables and resetting attendanceInit to false forces
            // syncNormalAttendance into its initial six-month download, because no month row
            // exists any more.
            attendanceClockTable.deleteAll("attendance_sign_data");
            syncTimeTable.deleteAll("attendance_synctime_data");
            SPUtils.getInstance().put("attendanceInit", false);
            syncNormalAttendance();
        } else if (isReplaceFree) {
            // Replacement records are synced before free-sign records; each step queries its own
            // local rows first and sends a request only when some exist.
            syncReplaceAttendance();
            syncFreeSignAttendance();
        } else {
            syncNormalAttendance();
        }
    }

    /**
     * 同步自由时间
     */
    private void syncFreeSignAttendance() {
        String endTime;//当月最后一天
        String startTime;//当月第一天
        // Derives the month containing dateTime: add one month, move to day 1, and step back one
        // day to reach the last day, then set day 1 to get the first. For any day in a 30-day
        // month this gives day 30 as end and day 1 as start; moving to day 1 before stepping back
        // keeps a 31st from landing inside a shorter next month.
        Calendar cale = Calendar.getInstance();
        cale.setTime(TimesUtils.getDate(dateTime));
        cale.add(Calendar.MONTH, 1);
        cale.set(Calendar.DAY_OF_MONTH, 1);
        cale.add(Calendar.DATE, -1);
        endTime = TimesUtils.getDateLong(cale.getTimeInMillis(), "yyyy-MM-dd");
        cale.set(Calendar.DAY_OF_MONTH, 1);
        startTime = TimesUtils.getDateLong(cale.getTimeInMillis(), "yyyy-MM-dd");
        // Asks the server only when the free-sign table holds entries for this month range.
        List<FreeSignDbEntity> freeSignEntityList = freeSignTable.findFreeSignTime(startTime, endTime);
        if (freeSignEntityList != null && freeSignEntityList.size() > 0) {
            // The server query covers whole days, from start 00:00:00 to end 23:59:59.
            GongXueYunApi.getInstance().attendenceListSynchro(
                    startTime + " 00:00:00", endTime + " 23:59:59",
                    AttendanceClockTypeEnum.FREE.getType(), getFreeSignSyncListListener(startTime, endTime));
        }
    }

    /**
     * Listener for the free-sign month query; it replaces local FREE records with the server's
     * only when the server returns at least one record.
     */
    private UIListener<String> getFreeSignSyncListListener
            (final String startTime, final String endTime) {
        return new UIListener<String>() {

            @Override
            public void callBack(String response, boolean isSuccess) {
                // isSuccess is not consulted here; the data member is read by Gson as a list of
                // clock entities.
                String data = JSON.parseObject(response).getString("data");
                Type listClass = new TypeToken<ArrayList<AttendanceClockDbEntity>>() {
                }.getType();
                List<AttendanceClockDbEntity> attendanceClockDbEntityList =
                        new Gson().fromJson(data, listClass);
                if (attendanceClockDbEntityList != null && attendanceClockDbEntityList.size() > 0) {
                    // Local FREE rows are looked up here, when the response arrives, rather than
                    // before the request.
                    List<AttendanceClockDbEntity> attendanceReplaceList =
                            attendanceClockTable.findAttendanceReplaceTime(startTime, endTime,
                                    AttendanceClockTypeEnum.FREE.getType());
                    attendanceClockTable.deleteAttendanceClockList(attendanceReplaceList);
                    for (AttendanceClockDbEntity attendanceClock : attendanceClockDbEntityList) {
                        // Server rows get fresh random ids and the stored user id, and are marked
                        // synced (1) so later queries for flag 0 pass over them.
                        attendanceClock.setId(UUID.randomUUID().toString());
                        attendanceClock.setUserId(SPUtils.getInstance().getString("userId"));
                        //已同步的设置成1
                        attendanceClock.setSyncFlag(1);
                    }
                    attendanceClockTable.saveAttendanceClockDetails(attendanceClockDbEntityList);
                    AttendanceClockEventMsg msg = new AttendanceClockEventMsg();
                    msg.setTag("syncRefresh");
                    // Posting syncRefresh lets subscribers reload after the swap.
                    EventBus.getDefault().post(msg);
                }
            }

            @Override
            public void callFailBack(int failType, String message, Throwable failReason) {

            }
        };
    }

    /**
     * 同步一个月的调休时间
     */
    private void syncReplaceAttendance() {
        String endTime;
        String startTime;
        Calendar cale = Calendar.getInstance();
        // Uses the same month range as the free-sign sync, taken from dateTime.
        cale.setTime(TimesUtils.getDate(dateTime));
        cale.add(Calendar.MONTH, 1);
        cale.set(Calendar.DAY_OF_MONTH, 1);    //设置为1号,当前日期既为本月第一天
        cale.add(Calendar.DATE, -1);
        endTime = TimesUtils.getDateLong(cale.getTimeInMillis(), "yyyy-MM-dd");
        cale.set(Calendar.DAY_OF_MONTH, 1);
        startTime = TimesUtils.getDateLong(cale.getTimeInMillis(), "yyyy-MM-dd");
        // Only REPLACE rows already stored locally trigger a request; the list found here is held
        // by the listeners for deletion.
        List<AttendanceClockDbEntity> attendanceReplaceList =
                attendanceClockTable.findAttendanceReplaceTime(startTime, endTime,
                        AttendanceClockTypeEnum.REPLACE.getType());
        if (attendanceReplaceList != null && attendanceReplaceList.size() > 0) {
            // The month is requested from both the student and the teacher list endpoints, with
            // listeners over the same local list, so each non-empty answer deletes those rows and
            // saves its own copy.
            GongXueYunApi.getInstance().attendenceListSynchro(
                    startTime + " 00:00:00", endTime + " 23:59:59",
                    AttendanceClockTypeEnum.REPLACE.getType(), getReplaceSyncListListener(attendanceReplaceList));
            GongXueYunApi.getInstance().attendenceTeaListSynchro(
                    startTime + " 00:00:00", endTime + " 23:59:59",
                    AttendanceClockTypeEnum.REPLACE.getType(), getReplaceSyncListListener(attendanceReplaceList));
        }
    }

    /**
     * Listener for the replacement query: when the server sends any records, the local rows found
     * before the request are deleted and the server rows are stored as synced.
     */
    private UIListener<String> getReplaceSyncListListener
            (final List<AttendanceClockDbEntity> attendanceReplaceList) {
        return new UIListener<String>() {

            @Override
            public void callBack(String response, boolean isSuccess) {
                String data = JSON.parseObject(response).getString("data");
                Type listClass = new TypeToken<ArrayList<AttendanceClockDbEntity>>() {
                }.getType();
                List<AttendanceClockDbEntity> attendanceClockDbEntityList =
                        new Gson().fromJson(data, listClass);
                if (attendanceClockDbEntityList != null && attendanceClockDbEntityList.size() > 0) {
                    attendanceClockTable.deleteAttendanceClockList(attendanceReplaceList);
                    for (AttendanceClockDbEntity attendanceClock : attendanceClockDbEntityList) {
                        attendanceClock.setId(UUID.randomUUID().toString());
                        attendanceClock.setUserId(SPUtils.getInstance().getString("userId"));
                        //已同步的设置成1
                        attendanceClock.setSyncFlag(1);
                    }
                    attendanceClockTable.saveAttendanceClockDetails(attendanceClockDbEntityList);
                    AttendanceClockEventMsg msg = new AttendanceClockEventMsg();
                    msg.setTag("syncRefresh");
                    EventBus.getDefault().post(msg);
                }
            }

            @Override
            public void callFailBack(int failType, String message, Throwable failReason) {

            }
        };
    }

    /**
     * 同步教师考勤
     */
    private void syncNormalTeaAttendance() {
        // attendanceInit is set by getSyncListListener once every tracked month is done; until
        // then the initial download runs.
        boolean init = SPUtils.getInstance().getBoolean("attendanceInit", false);
        if (init) {
            List<AttendanceClockDbEntity> attendanceClockNotSyncList =
                    attendanceClockTable.findAttendanceClockListSync("", 0);
            if (attendanceClockNotSyncList != null && attendanceClockNotSyncList.size() > 0) {//本地同步
                int dataSize = attendanceClockNotSyncList.size();
                int pageSize = 20;
                // Ceiling division: 45 rows give 45/20 = 2, plus 1 for the remainder of 5, so
                // three pages [0,20), [20,40), [40,45); 40 rows give exactly two pages.
                int pageCount = dataSize / pageSize + (dataSize % pageSize == 0 ? 0 : 1);
                // Each page is registered as pending before its request, so upLoadSyncRemote waits
                // on it.
                isUploadSync.clear();
                for (int i = 0; i < pageCount; i++) {
                    isUploadSync.put(i, false);
                    int fromIndex = i * pageSize;
                    // Only the last page ends at dataSize, so it may be shorter than 20.
                    int toIndex = (i + 1 == pageCount) ? dataSize : (i + 1) * pageSize;
                    List<AttendanceClockDbEntity> attendanceClockDbEntityList_notSync =
                            attendanceClockNotSyncList.subList(fromIndex, toIndex);
                    // An empty planId routes syncIdsLocal and the final upload to the teacher
                    // endpoints.
                    planId = "";
                    syncIdsLocal(attendanceClockDbEntityList_notSync, i);
                }
            } else {
                // Having nothing pending counts as success.
                callbacksuccess = 1;
            }
        } else {//初始化教师考勤
            // Covers six months, from the current one (i = 0) back to five months ago.
            int beforeMonth = 6;
            for (int i = 0; i < beforeMonth; i++) {
                String endTime;
                String startTime;
                Calendar cale = Calendar.getInstance();
                cale.setTimeInMillis(System.currentTimeMillis());
                // Steps back i months, then applies the same last-day and first-day computation as
                // the replacement sync to get that month's full range.
                cale.add(Calendar.MONTH, -i);
                cale.add(Calendar.MONTH, 1);
                cale.set(Calendar.DAY_OF_MONTH, 1);    //设置为1号,当前日期既为本月第一天
                cale.add(Calendar.DATE, -1);
                endTime = TimesUtils.getDateLong(cale.getTimeInMillis(), "yyyy-MM-dd")
                        + " 23:59:59";
                cale.set(Calendar.DAY_OF_MONTH, 1);
                startTime = TimesUtils.getDateLong(cale.getTimeInMillis(), "yyyy-MM-dd")
                        + " 00:00:00";
                LogUtils.i("attendance", "startTime:" + startTime + "    endTime:" + endTime);
                // The sync-time table holds one row per month range: a missing row means never
                // requested, flag 0 means requested but not confirmed, and flag 1 means done, so
                // the month is skipped.
                AttendanceSyncTimeDbEntity syncTime = syncTimeTable.getAttendanceTime(startTime, endTime);
                if (syncTime == null) {
                    // The row is saved with flag 0 before the request, so isExitNotSync still sees
                    // the month as pending until its callback flags it.
                    syncTimeTable.saveAttendanceSyncTime(startTime, endTime, 0);
                    GongXueYunApi.getInstance().attendenceTeaListSynchro(startTime, endTime, null,
                            getSyncListListener(startTime, endTime));
                } else if (syncTime.getSyncFlag() == 0) {
                    GongXueYunApi.getInstance().attendenceTeaListSynchro(startTime, endTime, null,
                            getSyncListListener(startTime, endTime));
                }
            }
        }
    }

    /**
     * 同步普通考勤
     */
    private void syncNormalAttendance() {
        // Matches the teacher version, but queries with the current planId and uses the student
        // endpoints.
        boolean init = SPUtils.getInstance().getBoolean("attendanceInit", false);
        if (init) {
            List<AttendanceClockDbEntity> attendanceClockNotSyncList =
                    attendanceClockTable.findAttendanceClockListSync(planId, 0);
            if (attendanceClockNotSyncList != null && attendanceClockNotSyncList.size() > 0) {//本地同步
                int dataSize = attendanceClockNotSyncList.size();
                int pageSize = 20;
                int pageCount = dataSize / pageSize + (dataSize % pageSize == 0 ? 0 : 1);
                isUploadSync.clear();
                for (int i = 0; i < pageCount; i++) {
                    isUploadSync.put(i, false);
                    int fromIndex = i * pageSize;
                    int toIndex = (i + 1 == pageCount) ? dataSize : (i + 1) * pageSize;
                    List<AttendanceClockDbEntity> attendanceClockDbEntityList_notSync =
                            attendanceClockNotSyncList.subList(fromIndex, toIndex);
                    // planId is left as passed in, so a non-empty plan routes to the student
                    // endpoints.
                    syncIdsLocal(attendanceClockDbEntityList_notSync, i);
                }
            } else {
                callbacksuccess = 1;
            }
        } else {//初始化普通考勤列表
            int beforeMonth = 6;
            for (int i = 0; i < beforeMonth; i++) {
                String endTime;
                String startTime;
                Calendar cale = Calendar.getInstance();
                cale.setTimeInMillis(System.currentTimeMillis());
                cale.add(Calendar.MONTH, -i);
                cale.add(Calendar.MONTH, 1);
                cale.set(Calendar.DAY_OF_MONTH, 1);    //设置为1号,当前日期既为本月第一天
                cale.add(Calendar.DATE, -1);
                endTime = TimesUtils.getDateLong(cale.getTimeInMillis(), "yyyy-MM-dd")
                        + " 23:59:59";
                cale.set(Calendar.DAY_OF_MONTH, 1);
                startTime = TimesUtils.getDateLong(cale.getTimeInMillis(), "yyyy-MM-dd")
                        + " 00:00:00";
                LogUtils.i("attendance", "startTime:" + startTime + "    endTime:" + endTime);
                AttendanceSyncTimeDbEntity syncTime = syncTimeTable.getAttendanceTime(startTime, endTime);
                if (syncTime == null) {
                    syncTimeTable.saveAttendanceSyncTime(startTime, endTime, 0);
                    // Uses the student list endpoint; the listener is shared with the teacher
                    // flow.
                    GongXueYunApi.getInstance().attendenceListSynchro(startTime, endTime, null,
                            getSyncListListener(startTime, endTime));
                } else if (syncTime.getSyncFlag() == 0) {
                    GongXueYunApi.getInstance().attendenceListSynchro(startTime, endTime, null,
                            getSyncListListener(startTime, endTime));
                }
            }
        }
    }

    /**
     * Handles one month's initial download; the range strings must equal those saved in the
     * sync-time table so that the lookup below finds the month's row.
     */
    private UIListener<String> getSyncListListener(final String startTime, final String endTime) {
        return new UIListener<String>() {

            @Override
            public void callBack(String response, boolean isSuccess) {
                // Only a successful response saves rows and marks the month; otherwise the month
                // stays at flag 0 and is requested again on the next run.
                if (isSuccess) {
                    String data = JSON.parseObject(response).getString("data");
                    Type listClass = new TypeToken<ArrayList<AttendanceClockDbEntity>>() {
                    }.getType();
                    List<AttendanceClockDbEntity> attendanceClockDbEntityList =
                            new Gson().fromJson(data, listClass);
                    // A month with no records still goes on to be marked as done.
                    if (attendanceClockDbEntityList != null && attendanceClockDbEntityList.size() > 0) {
                        for (AttendanceClockDbEntity attendanceClock : attendanceClockDbEntityList) {
                            attendanceClock.setId(UUID.randomUUID().toString());
                            attendanceClock.setUserId(SPUtils.getInstance().getString("userId"));
                            attendanceClock.setSyncFlag(1);
                        }
                        attendanceClockTable.saveAttendanceClockDetails(attendanceClockDbEntityList);
                    }
                    // Looks up the row saved before the request, which must exist for the flag
                    // update.
                    AttendanceSyncTimeDbEntity syncTime = syncTimeTable.getAttendanceTime(startTime, endTime);
                    syncTime.setSyncFlag(1);
                    syncTimeTable.update(syncTime);
                    // Only when no month with flag 0 remains does the initial download finish:
                    // attendanceInit turns true so later runs use the id sync, and subscribers get
                    // syncRefresh.
                    if (!syncTimeTable.isExitNotSync()) {
                        SPUtils.getInstance().put("attendanceInit", true);
                        callbacksuccess = 1;
                        AttendanceClockEventMsg msg = new AttendanceClockEventMsg();
                        msg.setTag("syncRefresh");
                        EventBus.getDefault().post(msg);
                    }
                    // Stores the time of the latest successful month download under
                    // sign_cache_time.
                    SPUtils.getInstance().put("sign_cache_time", System.currentTimeMillis());
                }
            }

            @Override
            public void callFailBack(int i, String s, Throwable throwable) {
                // A failed month leaves its row at flag 0 for retry.
                callbacksuccess = 0;
            }
        };
    }

    /**
     * 本地同步服务器
     */
    private void syncIdsLocal(final List<AttendanceClockDbEntity> attendanceClockDbEntityList_notSync,
                              final int index) {
        // Collects the page's attendance ids in page order; the response is matched back to them
        // by position.
        ArrayList<String> ids = new ArrayList<>();
        for (AttendanceClockDbEntity entity : attendanceClockDbEntityList_notSync) {
            ids.add(entity.getAttendanceId());
        }
        LogUtils.i("attendance", GsonUtils.toJson(ids));
        // An empty planId selects the teacher id endpoint, and null or any other value selects the
        // student one.
        if (planId != null && planId.equals("")) {
            GongXueYunApi.getInstance().attendanceClockTeaListSynchroByIds(ids,
                    new UIListener<String>() {
                        @Override
                        public void callBack(String result, boolean isSuccess) {
                            if (isSuccess) {
                                JSONObject jsonObject = JSON.parseObject(result);
                                if (jsonObject.containsKey("data")) {
                                    JSONArray data = jsonObject.getJSONArray("data");
                                    // Element i of the response marks the page's i-th record as
                                    // synced when it parses to an object; a null element leaves
                                    // that record at its old flag.
                                    for (int i = 0; i < data.size(); i++) {
                                        AttendanceClockDbEntity attendanceClockDbEntity = data.getObject
                                                (i, AttendanceClockDbEntity.class);
                                        if (attendanceClockDbEntity != null)
                                            attendanceClockDbEntityList_notSync.get(i).setSyncFlag(1);
                                    }
                                    // Writes the whole page back, whether each record was marked
                                    // or not.
                                    attendanceClockTable.updateAttendanceClockDetails
                                            (attendanceClockDbEntityList_notSync);
                                }
                                // The page counts as done even when the response has no data
                                // member.
                                isUploadSync.put(index, true);
                                //当所有分页同步完成后上传本地未同步数据
                                upLoadSyncRemote();
                                // Success is set after upLoadSyncRemote, so it overrides any value
                                // that call left.
                                callbacksuccess = 1;
                            } else {
                                // A reply flagged unsuccessful leaves the page pending, so the
                                // final upload does not start in this run.
                                callbacksuccess = 0;
                            }
                        }

                        @Override
                        public void callFailBack(int i, String s, Throwable throwable) {
                            callbacksuccess = 0;
                        }
                    });
        } else {
            // Student id endpoint; the handling below matches the teacher branch.
            GongXueYunApi.getInstance().attendanceClockListSynchroByIds(ids,
                    new UIListener<String>() {
                        @Override
                        public void callBack(String result, boolean isSuccess) {
                            if (isSuccess) {
                                JSONObject jsonObject = JSON.parseObject(result);
                                if (jsonObject.containsKey("data")) {
                                    JSONArray data = jsonObject.getJSONArray("data");
                                    for (int i = 0; i < data.size(); i++) {
                                        AttendanceClockDbEntity attendanceClockDbEntity = data.getObject
                                                (i, AttendanceClockDbEntity.class);
                                        if (attendanceClockDbEntity != null)
                                            attendanceClockDbEntityList_notSync.get(i).setSyncFlag(1);
                                    }
                                    attendanceClockTable.updateAttendanceClockDetails
                                            (attendanceClockDbEntityList_notSync);
                                }
                                isUploadSync.put(index, true);
                                //当所有分页同步完成后上传本地未同步数据
                                upLoadSyncRemote();
                                callbacksuccess = 1;
                            } else {
                                callbacksuccess = 0;
                            }
                        }

                        @Override
                        public void callFailBack(int i, String s, Throwable throwable) {
                            callbacksuccess = 0;
                        }
                    });
        }
    }

    /**
     * Gate for the final upload, called after each page reports.
     */
    private void upLoadSyncRemote() {
        boolean isUpBool = true;
        if (isUploadSync != null) {
            // Only entries already in the map are checked; a single false keeps the gate closed.
            for (Integer i : isUploadSync.keySet()) {
                if (!isUploadSync.get(i))
                    isUpBool = false;
            }
        }
        if (isUpBool) {
            // Re-queries rows still at flag 0 after the page updates, so it uploads only records
            // the server did not confirm.
            List<AttendanceClockDbEntity> attendanceClockNotSyncList_up =
                    attendanceClockTable.findAttendanceClockListSync(planId, 0);
            if (attendanceClockNotSyncList_up != null && attendanceClockNotSyncList_up.size() > 0) {
                //本地同步数据到服务器
                attendenceClockLocalSynchroRemote(attendanceClockNotSyncList_up);
            }
        } else {
            // While pages are pending this sets success, though the reporting callback then sets
            // it again.
            callbacksuccess = 1;
        }
    }


    /**
     * Uploads the remaining unsynced rows in a single request; an empty planId picks the teacher
     * endpoint.
     */
    private void attendenceClockLocalSynchroRemote(List<AttendanceClockDbEntity> attendanceClockNotSyncList) {
        if (planId != null && planId.equals("")) {
            GongXueYunApi.getInstance().attendenceTeacherClockSynchro(attendanceClockNotSyncList,
                    new UIListener<String>() {
                        @Override
                        public void callBack(String result, boolean isSuccess) {
                            if (isSuccess) {
                                // A failure or unsuccessful reply leaves callbacksuccess
                                // unchanged.
                                callbacksuccess = 1;
                            }
                        }

                        @Override
                        public void callFailBack(int i, String s, Throwable throwable) {
                        }
                    });
        } else {
            GongXueYunApi.getInstance().attendenceClockSynchro(attendanceClockNotSyncList,
                    new UIListener<String>() {
                        @Override
                        public void callBack(String result, boolean isSuccess) {
                            if (isSuccess) {
                                callbacksuccess = 1;
                            }
                        }

                        @Override
                        public void callFailBack(int i, String s, Throwable throwable) {
                        }
                    });
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (result == 1) {
            LogUtils.i("attendance", "同步成功");
        } else {
            LogUtils.i("attendance", "同步失败");
        }
        // syncRefresh is posted whether the run succeeded or not, so listeners reload either way.
        AttendanceClockEventMsg msg = new AttendanceClockEventMsg();
        msg.setTag("syncRefresh");
        EventBus.getDefault().post(msg);
    }
}
