/*
 * Requests internship plan lists for teachers and students through GongXueYunApi, parses the
 * "data" field of each JSON reply into InternshipPlanDbEntity lists with Gson, and passes the
 * results or error text to one UniversalInterfaceListener. The class is a single shared instance,
 * and the listener is one field on it, so setOnUniversalListener must run before a fetch. Setting
 * it again redirects any reply still pending. The teacher and student fetches also cache the raw
 * plan JSON under "planList". The student fetch compares the new plans with that cache and can
 * start an attendance sync when new plan ids appear.
 */
package com.garvolix.seekliving.moguding_3_0;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.mvp.manager.FinishActivityManager;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.sign.utils.SyncAttendanceAsyncTask;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class PlanInterfaceCallBack {
    private UniversalInterfaceListener dataListener;

    private PlanInterfaceCallBack() {
    }

    public static PlanInterfaceCallBack getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The holder class is initialised on the first getInstance call, which is when the single
     * instance is created.
     */
    private static class SingletonHolder {
        private static final PlanInterfaceCallBack instance = new PlanInterfaceCallBack();

    }

    /**
     * The list parsed first is used only to decide whether to cache. A second, never-null copy is
     * built with a synthetic "全部" (all) entry at index 0 before it is delivered.
     */
    public void fetchPlanTea(String token) {
        GongXueYunApi.getInstance().getPlanByTea(token, new UIListener<String>() {
            @Override
            public void callBack(String value, boolean isSuccess) {
                if (isSuccess) {
                    String dataValue = JSON.parseObject(value).getString("data");
                    Type objectType = new TypeToken<List<InternshipPlanDbEntity>>() {
                    }.getType();
                    Gson gson = new Gson();
                    List<InternshipPlanDbEntity> list = gson.fromJson(dataValue, objectType);

                    // 本地保存计划信息
                    try {
                        if (list != null && list.size() > 0) {
                            // The cache is written only when the list is non-empty, so an empty
                            // reply keeps the previously cached plans.
                            SPUtils.getInstance().put("planList", dataValue);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    List<InternshipPlanDbEntity> planList = getInternshipPlanDbEntities(value);
                    // 列表首项为"全部"
                    InternshipPlanDbEntity allPlan = new InternshipPlanDbEntity();
                    allPlan.setPlanName("全部");
                    allPlan.setStartTime("2019-01-01 00:00:00");
                    // The end time runs to the last day of the current year. For a current year Y
                    // the value is "Y-12-31 00:00:00", so the synthetic entry spans every plan
                    // from 2019 onward.
                    allPlan.setEndTime(Calendar.getInstance().get(Calendar.YEAR) + "-12-31 00:00:00");
                    // An empty id marks this entry as not being a real plan.
                    allPlan.setPlanId("");
                    planList.add(0, allPlan);
                    dataListener.doSuccessCallback(planList);
                } else {
                    ToastUtil.show(MyApp.getContext(), value);
                    dataListener.doFailCallBack(value);
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable throwable) {
                Log.e("error", "--------" + throwable.getMessage());
                ToastUtil.show(MyApp.getContext(), "获取计划数据失败，请稍后重试");
                dataListener.doFailCallBack("获取计划数据失败，请稍后重试");
            }
        });
    }

    /**
     * Same request as fetchPlanTea, but it delivers the parsed list as it is, without caching or
     * the synthetic "全部" entry.
     */
    public void fetchPlanTea2(String token) {
        GongXueYunApi.getInstance().getPlanByTea(token, new UIListener<String>() {
            @Override
            public void callBack(String value, boolean isSuccess) {
                if (isSuccess) {
                    dataListener.doSuccessCallback(getInternshipPlanDbEntities(value));
                } else {
                    ToastUtil.show(MyApp.getContext(), value);
                    dataListener.doFailCallBack(value);
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable throwable) {
                Log.e("error", "--------" + throwable.getMessage());
                ToastUtil.show(MyApp.getContext(), "获取计划数据失败，请稍后重试");
                dataListener.doFailCallBack("获取计划数据失败，请稍后重试");
            }
        });
    }

    /**
     * Returns an empty mutable list when "data" is missing or null, so callers can insert into the
     * result without a null check.
     */
    @NotNull
    private List<InternshipPlanDbEntity> getInternshipPlanDbEntities(String value) {
        String str = JSON.parseObject(value).getString("data");
        Type objectType = new TypeToken<List<InternshipPlanDbEntity>>() {
        }.getType();
        Gson gson = new Gson();
        List<InternshipPlanDbEntity> result = gson.fromJson(str, objectType);
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * On success this parses the plans, compares them with the cached list, refreshes the cache,
     * counts the call, possibly starts a sync, and then notifies the listener.
     */
    public void fetchPlanStu(String token) {
        GongXueYunApi.getInstance().getPlanByStu(token, new UIListener<String>() {
            @Override
            public void callBack(String value, boolean isSuccess) {
                if (isSuccess) {
                    String dataValue = JSON.parseObject(value).getString("data");
                    Type objectType = new TypeToken<List<InternshipPlanDbEntity>>() {
                    }.getType();
                    Gson gson = new Gson();
                    List<InternshipPlanDbEntity> list = gson.fromJson(dataValue, objectType);

                    // 本地保存计划信息
                    boolean isPlanChange = false;
                    try {
                        String planListJson = SPUtils.getInstance().getString("planList", "");
                        // Gson yields null for an empty cache string, and exitPlanDiff accepts a
                        // null old list.
                        List<InternshipPlanDbEntity> oldList = gson.fromJson(planListJson, objectType);
                        // The comparison must happen before the cache is overwritten below, or it
                        // would compare the new list with itself.
                        isPlanChange = exitPlanDiff(oldList, list);
                        if (list != null && list.size() > 0) {
                            SPUtils.getInstance().put("planList", dataValue);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The counter is stored in preferences, so it persists across launches. On the
                    // very first successful call it becomes 1, so no sync starts, even though
                    // every plan looks new against an empty cache.
                    int callPlanCount = SPUtils.getInstance().getInt("planCallCount", 0) + 1;
                    SPUtils.getInstance().put("planCallCount", callPlanCount);
                    if (SPUtils.getInstance().getInt("planCallCount") > 1 && isPlanChange) {
                        // The sync is bound to whichever activity FinishActivityManager reports as
                        // current, and setRefreshPlan(true) asks it to refresh plans as well.
                        SyncAttendanceAsyncTask async = new SyncAttendanceAsyncTask(FinishActivityManager.getManager().currentActivity());
                        async.setRefreshPlan(true);
                        async.execute();
                    }

                    // The raw parsed list is delivered here and may be null.
                    dataListener.doSuccessCallback(list);
                } else {
                    // An empty error message skips the toast, but the listener is still told of
                    // the failure.
                    if (!StringUtil.isEmpty(value)) {
                        ToastUtil.show(MyApp.getContext(), value);
                    }
                    dataListener.doFailCallBack(value);
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable throwable) {
                ToastUtil.show(MyApp.getContext(), "获取计划数据失败，请稍后重试");
                dataListener.doFailCallBack("获取计划数据失败，请稍后重试");
            }
        });
    }

    /**
     * Returns true only when some plan id in newList is absent from oldList. Removed plans alone
     * do not count. Example: old {a,b} and new {b} gives false; new {a,c} gives true; a null old
     * list with any new plan gives true; a null or empty newList gives false.
     */
    public static boolean exitPlanDiff(List<InternshipPlanDbEntity> oldList, List<InternshipPlanDbEntity> newList) {
        Set<String> set = new HashSet<>();
        if (oldList != null && oldList.size() > 0) {
            for (InternshipPlanDbEntity planDbEntity : oldList) {
                set.add(planDbEntity.getPlanId());
            }
        }

        if (newList != null && newList.size() > 0) {
            for (InternshipPlanDbEntity planDbEntity : newList) {
                if (!set.contains(planDbEntity.getPlanId())) {
                    return true;
                }
            }
        }

        return false;
    }

    //教师获取学生的计划列表
    public void fetchtTeaToStuPlan(String token) {
        // Uses the getStuPlan endpoint. The list is delivered without a null default and without
        // touching the "planList" cache.
        GongXueYunApi.getInstance().getStuPlan(token, new UIListener<String>() {
            @Override
            public void callBack(String value, boolean isSuccess) {
                if (isSuccess) {

                    String dataValue = JSON.parseObject(value).getString("data");
                    Type objectType = new TypeToken<List<InternshipPlanDbEntity>>() {
                    }.getType();
                    Gson gson = new Gson();
                    List<InternshipPlanDbEntity> list = gson.fromJson(dataValue, objectType);

                    dataListener.doSuccessCallback(list);
                } else {
                    ToastUtil.show(MyApp.getContext(), value);
                    dataListener.doFailCallBack(value);
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable throwable) {
                // On a transport failure this path only shows a toast.
                ToastUtil.show(MyApp.getContext(), "获取计划数据失败，请稍后重试");
            }
        });
    }

    /**
     * Replaces the single listener that every fetch method reports to.
     */
    public void setOnUniversalListener(UniversalInterfaceListener listener) {
        dataListener = listener;
    }

    public interface UniversalInterfaceListener {
        void doSuccessCallback(List<InternshipPlanDbEntity> value);

        void doFailCallBack(String message);
    }

}
