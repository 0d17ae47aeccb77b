/*
 * Builds and sends requests to one backend that covers internship plans, attendance, leave,
 * reports, messages, contacts, resumes and job matching, all through one shared instance. Nearly
 * every method copies its arguments into a fastjson JSONObject, picks a server path (sometimes
 * from a flag or type argument), and passes the object, the path and the caller's UIListener to
 * EasyRequestHttp.post, so any result reaches the caller only through that listener. Methods
 * differ mainly in which empty arguments they leave out and in how they handle a local exception:
 * some report it as callBack(null, false), others only print it and never call the listener.
 * practiceFeedbackSave first uploads files through QiNiuApiClient and posts from inside that
 * upload callback, and loginToNim logs into the NIM SDK and sets up notifications the first time
 * it succeeds. getQRCode is the one method that sends a GET with a map of query parameters.
 */
package com.garvolix.seekliving.moguding_3_0.network3;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.config.CommonPreferenceConfig;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.db.AttendanceClockDbEntity;
import com.garvolix.seekliving.moguding_3_0.enumerate.EnumTodoType;
import com.garvolix.seekliving.moguding_3_0.model.EditPersonalDataModel;
import com.garvolix.seekliving.moguding_3_0.model.ImageListListBean;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.CompanyEvaluateEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.FileReviewDetailParam;
import com.garvolix.seekliving.moguding_3_0.network3.entity.FileReviewParam;
import com.garvolix.seekliving.moguding_3_0.network3.entity.FileUpEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.GradeOnePointEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.GradeScoreEntity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.RecommendParam;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.departmentchange.bean.JobRoundEntity;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.intershipprogram.bean.JobProgramEntity;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.roundSummary.bean.RoundSummaryEntity;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.trainRecord.bean.TrainRecordEntity;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.BasicInfoBean;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.EducationBean;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ExpectParam;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ResumeExperienceBean;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ResumeHonorBean;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ResumeProjectExperienceBean;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ResumeWorksDisplayBean;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.nim.UserPreferences;
import com.garvolix.seekliving.util.LogUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Callers reach the class only through getInstance. Its methods read nothing but their arguments
 * and, in a few cases, values from stored preferences, so they can be called in any order.
 */
public class GongXueYunApi {

    private volatile static GongXueYunApi api;
    /**
     * Set only by getLogList when type is 0; no other method in this class reads or writes it.
     */
    private PostRequest postRequest;

    /**
     * Private, so SingletonHolder holds the only instance the rest of the app can get.
     */
    private GongXueYunApi() {
    }

    /**
     * Returns the holder's instance. The JVM initialises SingletonHolder, and so builds the
     * instance, on the first call here, and class initialisation ensures this happens once even
     * when several threads call at the same time.
     */
    public static GongXueYunApi getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Holder-class idiom: the instance is created lazily without explicit locking, because the
     * nested class is not initialised until getInstance first touches it.
     */
    private static class SingletonHolder {
        private static final GongXueYunApi instance = new GongXueYunApi();
    }


    /**
     * GXY 获取审批流程
     * @param leaveId
     * @param iuiListener
     */
    public void getApprovalRecordData(String leaveId, UIListener<String> iuiListener) {
        // Sends only leaveId to the v2 leave-info path. An exception here is printed and nothing
        // is reported to the listener, so the caller hears only whatever EasyRequestHttp delivers.
        try {
            JSONObject params = new JSONObject();
            params.put("leaveId", leaveId);
            EasyRequestHttp.getInstance().post(params, "/practice/leave/v2/info", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GXY 获取高校配置信息
     * @param iuiListener
     */
    public void getSchoolSet(UIListener iuiListener) {
        // Takes a raw UIListener rather than UIListener<String>, so any listener type compiles
        // here. The body is an empty object, so no caller data goes with the request.
        try {
            JSONObject params = new JSONObject();
            EasyRequestHttp.getInstance().post(params, "/system/school/v1/getSchoolSet", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts an empty object to the v1 bottom-card path. getCardHome below has the same shape but
     * uses the v2 cardHome path.
     */
    public void getBotoomCard(UIListener<String> uiListener) {
        try {
            JSONObject params = new JSONObject();
            EasyRequestHttp.getInstance().post(params, "/system/card/v1/cardHomeByBottom", uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as getBotoomCard: an empty body sent to the v2 cardHome path, with exceptions
     * only printed.
     */
    public void getCardHome(UIListener<String> uiListener) {
        try {
            JSONObject params = new JSONObject();
            EasyRequestHttp.getInstance().post(params, "/system/card/v2/cardHome", uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts an empty object to the v1 cardList path. There is no try/catch, so an exception from
     * building or posting goes straight to the caller.
     */
    public void getAllCardList(String sysCardId, UIListener<String> iuiListener) {
        JSONObject params = new JSONObject();
        EasyRequestHttp.getInstance().post(params, "/system/card/v1/cardList", iuiListener);
    }

    /**
     * Puts sysCardId into the body. If building or posting throws, the listener gets
     * callBack(null, false), so the screen can leave its loading state instead of waiting.
     */
    public void getCardList(String sysCardId, UIListener<String> iuiListener) {
        try {
            JSONObject params = new JSONObject();
            params.put("sysCardId", sysCardId);
            EasyRequestHttp.getInstance().post(params, "/system/card/v1/cardList", iuiListener);
        } catch (Exception e) {
            iuiListener.callBack(null, false);
        }
    }

    /**
     * Identical to getCardList except that it uses the v2 cardList path. A local failure is
     * reported the same way, as callBack(null, false).
     */
    public void getCard2List(String sysCardId, UIListener<String> iuiListener) {
        try {
            JSONObject params = new JSONObject();
            params.put("sysCardId", sysCardId);
            EasyRequestHttp.getInstance().post(params, "/system/card/v2/cardList", iuiListener);
        } catch (Exception e) {
            iuiListener.callBack(null, false);
        }
    }

    /**
     * GXY 学生获取计划
     */
    public void getPlanByStu(String state, UIListener<String> iuiListener) {
        // Passes state through unchanged; a null state is stored as a null value under the "state"
        // key.
        try {
            JSONObject params = new JSONObject();
            params.put("state", state);
            EasyRequestHttp.getInstance().post(params, "/practice/plan/v1/getPlanByStu", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * GXY 获取我的任务栏问题
     */
    public void getMyTaskList(String planId, UIListener<String> iuiListener) {
        // The JSONObject is created outside the try, but only the put and the post can throw
        // inside it, and those exceptions are printed rather than reported.
        JSONObject params = new JSONObject();
        try {
            params.put("planId", planId);
            EasyRequestHttp.getInstance().post(params, "/practice/myTodo/v3/task", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * GXY 获取计划详情
     */
    public void getPlanInfo(String planId, UIListener<String> iuiListener) {
        // Sends planId to the v1 plan-info path; getPlanInfoV2 sends the same body to the v2 path.
        JSONObject params = new JSONObject();
        try {
            params.put("planId", planId);
            EasyRequestHttp.getInstance().post(params, "/practice/plan/v1/info", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GXY V2计划详情
     *
     * @param planId
     * @param iuiListener
     */
    public void getPlanInfoV2(String planId, UIListener<String> iuiListener) {
        // Same body as getPlanInfo, sent to the v2 info path, so the two differ only in which
        // server version answers.
        JSONObject params = new JSONObject();
        try {
            params.put("planId", planId);
            EasyRequestHttp.getInstance().post(params, "/practice/plan/v2/info", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GXY V2计划详情（我的带队老师）
     *
     * @param planId
     * @param iuiListener
     */
    public void getPlanInfoV2MyTeacher(String planId, UIListener<String> iuiListener) {
        // Same planId-only body as the two plan-info calls, sent to the v2 myTeacher path.
        JSONObject params = new JSONObject();
        try {
            params.put("planId", planId);
            EasyRequestHttp.getInstance().post(params, "/practice/plan/v2/myTeacher", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GXY 获取岗位列表
     */
    public void getJobList(String planId, String currPage, String pageSize, UIListener<String> iuiListener) {
        // Paging values arrive as strings and are stored as strings. A local failure is reported
        // as callBack(null, false).
        try {
            JSONObject params = new JSONObject();
            params.put("planId", planId);
            params.put("currPage", currPage);
            params.put("pageSize", pageSize);
            EasyRequestHttp.getInstance().post(params, "practice/job/v3/listByStu", iuiListener);
        } catch (Exception e) {
            iuiListener.callBack(null, false);
        }
    }

    /**
     * GXY 提交职位信息
     */
    public void savePracticeJob(String action, JSONObject params, UIListener<String> iuiListener) {
        // The action string picks the path: "post_save" maps to save, "post_modify" to change and
        // "post_update" to update. action must not be null, because equals is called on it
        // directly and there is no try/catch.
        String method = "";
        if (action.equals("post_save")) {
            method = "/practice/job/v1/save";
        } else if (action.equals("post_modify")) {
            method = "/practice/job/v1/change";
        } else if (action.equals("post_update")) {
            method = "/practice/job/v1/update";
        }
        // Logs the full body before sending it, so every field the caller supplied appears in the
        // log output.
        LogUtils.e(params);
        EasyRequestHttp.getInstance().post(params, method, iuiListener);
    }

    /**
     * GXY 获取自由岗位列表
     */
    public void getFreeQuartersList(String pageSize, String currPage, UIListener<String> iuiListener) {
        // Sends pageSize and currPage, in that order, as strings to the free-quarters list path;
        // exceptions are only printed.
        try {
            JSONObject params = new JSONObject();
            params.put("pageSize", pageSize);
            params.put("currPage", currPage);
            EasyRequestHttp.getInstance().post(params, "/practice/freeQuarters/v1/list", iuiListener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GXY 保存、修改自由岗位
     *
     * @param type     类型（1.保存，2.修改）
     * @param reason   申请理由
     * @param about    时间
     * @param imageurl 图片地址
     */
    public void freeQuartersSave(int type, String jobFreeId, String planId, String reason, String about, String imageurl, String aboutType, UIListener<String> iuiListener) {
        // When type is 2 the request goes to update and carries jobFreeId; any other type value
        // goes to save with no jobFreeId. For example, type 1 posts planId, reason, about,
        // attachments and aboutType to the save path.
        JSONObject params = new JSONObject();
        try {
            String method;
            if (type == 2) {
                method = "/practice/freeQuarters/v1/update";
                params.put("jobFreeId", jobFreeId);
            } else {
                method = "/practice/freeQuarters/v1/save";
            }
            params.put("planId", planId);
            params.put("reason", reason);
            params.put("about", about);
            // The image address argument is sent under the "attachments" key, not under its own
            // name.
            params.put("attachments", imageurl);
            params.put("aboutType", aboutType);

            EasyRequestHttp.getInstance().post(params, method, iuiListener);

        } catch (Exception e) {
            iuiListener.callBack(null, false);
        }
    }

    /**
     * GXY 获取自由岗位申请列表
     */
    public void freeQuartersSaveList(String pageSize, String currPage, String planId, UIListener<String> iuiListener) {
        // Lists the student's free-quarters applications for one plan; a local failure is reported
        // as callBack(null, false).
        try {
            JSONObject params = new JSONObject();
            params.put("pageSize", pageSize);
            params.put("currPage", currPage);
            params.put("planId", planId);
            EasyRequestHttp.getInstance().post(params, "/practice/freeQuarters/v1/listByStu", iuiListener);

        } catch (Exception e) {
            iuiListener.callBack(null, false);
        }
    }

    /**
     * GXY 获取公司列表
     *
     * @param companyName 公司名称
     */
    public void getCompanyList(String companyName, UIListener<String> iuiListener) {
        // companyName is sent as typed by the caller, so the caller controls any matching done
        // with it.
        try {
            JSONObject params = new JSONObject();
            params.put("companyName", companyName);
            EasyRequestHttp.getInstance().post(params, "/practice/company/v1/getCompany", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * GXY 获取公司内容
     */
    public void getCompanyInfo(String companyName, UIListener<String> iuiListener) {
        // Same single-field body as getCompanyList, sent to the getCompanyInfo path.
        try {
            JSONObject params = new JSONObject();
            params.put("companyName", companyName);
            EasyRequestHttp.getInstance().post(params, "/practice/company/v1/getCompanyInfo", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GXY 结束岗位
     *
     * @param applyEndTime 结束时间
     */
    public void jobEnd(String jobId, String applyEndTime, String content, List<ImageListListBean> pics, UIListener<String> iuiListener) {
        // pics is stored as a List of ImageListListBean under "imageList", so fastjson serialises
        // each bean's properties when the body is written.
        try {
            JSONObject params = new JSONObject();
            params.put("jobId", jobId);
            params.put("content", content);
            params.put("applyEndTime", applyEndTime);
            params.put("imageList", pics);
            EasyRequestHttp.getInstance().post(params, "/practice/job/v1/end", iuiListener);
        } catch (Exception e) {
            iuiListener.callBack(null, false);
        }
    }

    /**
     * GXY 获取任务列表详情
     *
     * @param jobId 岗位ID
     */
    public void getTaskList(String pageSize, String currPage, String jobId, UIListener<String> iuiListener) {
        // Lists tasks for one jobId with string paging; a local failure is reported as
        // callBack(null, false).
        try {
            JSONObject params = new JSONObject();
            params.put("pageSize", pageSize);
            params.put("currPage", currPage);
            params.put("jobId", jobId);
            EasyRequestHttp.getInstance().post(params, "/practice/task/v1/list", iuiListener);
        } catch (Exception e) {
            iuiListener.callBack(null, false);
        }
    }

    /**
     * GXY 保存任务
     */
    public void taskSave(String teacher, String phone, String taskName, String content, String auditor, String startTime, String endTime, String jobId, UIListener<String> iuiListener) {
        // Local failures, including any exception thrown while the dates are converted, end as
        // callBack(null, false).
        try {
            JSONObject params = new JSONObject();
            params.put("teacher", teacher);
            params.put("phone", phone);
            params.put("taskName", taskName);
            params.put("content", content);
            params.put("auditor", auditor);
            // TimesUtils.StringToDate is given input pattern yyyy-MM-dd and output pattern
            // yyyy-MM-dd HH:mm:ss, so a plain date picked in the UI is sent with a time part.
            params.put("startTime", TimesUtils.StringToDate(startTime, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"));
            params.put("endTime", TimesUtils.StringToDate(endTime, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"));
            params.put("jobId", jobId);
            EasyRequestHttp.getInstance().post(params, "/practice/task/v1/save", iuiListener);

        } catch (Exception e) {
            iuiListener.callBack(null, false);
        }
    }

    /**
     * GXY 获取签证列表
     */
    public void getFreeSigninList(String pageSize, String currPage, String planId, UIListener<String> iuiListener) {
        // Lists the student's free sign-in records for one plan with string paging; a local
        // failure is reported as callBack(null, false).
        try {
            JSONObject params = new JSONObject();
            params.put("pageSize", pageSize);
            params.put("currPage", currPage);
            params.put("planId", planId);
            EasyRequestHttp.getInstance().post(params, "/attendence/freeSignin/v1/listByStu", iuiListener);
        } catch (Exception e) {
            iuiListener.callBack(null, false);
        }
    }

    /**
     * GXY 学生获取岗位详情
     */
    public void getInfoByStu(String planId, UIListener<String> iuiListener) {
        // Sends only planId to the v1 infoByStu path. getPraticeJob uses the v3 path and also
        // sends studentId.
        try {
            JSONObject params = new JSONObject();
            params.put("planId", planId);
            EasyRequestHttp.getInstance().post(params, "/practice/job/v1/infoByStu", iuiListener);
        } catch (Exception e) {
            iuiListener.callBack(null, false);
        }
    }

    /**
     * GXY 签到保存
     */
    public void freeSigninSave(int type, JSONObject params, UIListener<String> iuiListener) {
        // type 2 selects update and every other value selects save. The caller builds params, so
        // the caller must add whatever id an update needs; there is no try/catch here.
        String url = (type == 2) ? "/attendence/freeSignin/v1/update" : "/attendence/freeSignin/v1/save";

        EasyRequestHttp.getInstance().post(params, url, iuiListener);
    }

    /**
     * GXY 获取实习薪水列表
     */
    public void getSalaryList(String pageSize, String currPage, String planId, String salaryDate, UIListener<String> iuiListener) {
        // On a local exception the error is logged through LogUtils as well as reported as
        // callBack(null, false).
        try {
            JSONObject params = new JSONObject();
            params.put("pageSize", pageSize);
            params.put("currPage", currPage);
            params.put("planId", planId);
            params.put("salaryDate", salaryDate);
            EasyRequestHttp.getInstance().post(params, "/practice/practiceSalary/v1/stuList", iuiListener);
        } catch (Exception e) {
            LogUtils.e(e);
            iuiListener.callBack(null, false);
        }
    }

    /**
     * GXY 实习薪水详情
     */
    public void practiceSalaryInfo(String practiceSalaryId, UIListener<String> iuiListener) {
        // Fetches one salary record by practiceSalaryId; exceptions are only printed.
        try {
            JSONObject params = new JSONObject();
            params.put("practiceSalaryId", practiceSalaryId);
            EasyRequestHttp.getInstance().post(params, "/practice/practiceSalary/v1/info", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GXY 实习薪水保存
     */
    public void PracticeSalarySave(String salaryDate, String number, String jobId, String attachments, String planId, UIListener<String> iuiListener) {
        // Sends all five salary fields as given, with nothing left out when empty; a local failure
        // is reported as callBack(null, false).
        try {
            JSONObject params = new JSONObject();
            params.put("salaryDate", salaryDate);
            params.put("number", number);
            params.put("jobId", jobId);
            params.put("attachments", attachments);
            params.put("planId", planId);
            EasyRequestHttp.getInstance().post(params, "/practice/practiceSalary/v1/save", iuiListener);
        } catch (Exception e) {
            iuiListener.callBack(null, false);
        }
    }

    /**
     * GXY 获取流程详情
     */
    public void getLogList(String objectId, int type, UIListener<String> iuiListener) {
        // type picks the "type" value for the log query: 0 maps to freeJob, 1 to freeSignJob and 2
        // to jobApply, each together with objectId.
        try {
            JSONObject params = new JSONObject();
            if (type == 0) {//0.自由岗位
                //objectId 岗位ID
                params.put("objectId", objectId);
                params.put("type", "freeJob");
                // For type 0 an EasyHttp request is also built and stored in postRequest; the
                // request sent for this call is still the EasyRequestHttp post below.
                postRequest = EasyHttp.post("/practice/all/practice/log")
                        .upJson(params.toString());
            } else if (type == 1) {//1.签到
                //objectId签到ID
                params.put("objectId", objectId);
                params.put("type", "freeSignJob");
            } else if (type == 2) {//2.保存实习岗位
                //objectId职位表ID
                params.put("objectId", objectId);
                params.put("type", "jobApply");
            }


            EasyRequestHttp.getInstance().post(params, "/practice/all/practice/log", iuiListener);
        } catch (Exception e) {
            iuiListener.callBack(null, false);
        }
    }

    /**
     * GXY 获取指导老师
     */
    public void practiceTeacher(String type, UIListener<String> iuiListener) {
        // Sends type to the teacher-evaluate list path; the JSONObject is created before the try.
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            EasyRequestHttp.getInstance().post(params, "/practice/teacher/evaluate/v1/list", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GXY 申请任务
     */
    public void applyOkJob(String jobId, String content, String planId, UIListener<String> iuiListener) {
        // Sends jobId, content and planId to applyOkJob; exceptions are only printed.
        JSONObject params = new JSONObject();
        try {
            params.put("jobId", jobId);
            params.put("content", content);
            params.put("planId", planId);
            EasyRequestHttp.getInstance().post(params, "/practice/job/v1/applyOkJob", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GXY 获取实习岗位详情
     */
    public void practiceJobInfoDetail(String jobId, UIListener<String> iuiListener) {
        // Single-id lookup on the v1 job-info path. The four-argument overload below can send the
        // same request.
        try {
            JSONObject params = new JSONObject();
            params.put("jobId", jobId);
            EasyRequestHttp.getInstance().post(params, "/practice/job/v1/info", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GXY(合并)获取实习岗位/修改岗位详情
     */
    public void practiceJobInfoDetail(String jobUpdateId, String jobId, String type, UIListener<String> iuiListener) {
        // Merges two lookups. When type equals the UPDATEJOBAPPLY key, jobUpdateId goes to
        // stuUpdateInfo; otherwise jobId goes to the v1 info path.
        try {
            JSONObject params = new JSONObject();
            String url = "/practice/job/v1/info";
            String key = EnumTodoType.UPDATEJOBAPPLY.getKey();
            // The isEmpty check comes first, so a null type falls through to the jobId branch
            // instead of throwing on equals.
            if (!TextUtils.isEmpty(type) && type.equals(key)) {
                params.put("jobUpdateId", jobUpdateId);
                url = "/practice/job/v1/stuUpdateInfo";

            } else {
                params.put("jobId", jobId);
            }

            EasyRequestHttp.getInstance().post(params, url, iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GXY 获取用户登录
     *
     * @param phone    手机号码
     * @param password 密码
     * @param captcha  验证码
     */
    public void login(String phone, String password, String captcha, UIListener<String> iuiListener) {
        // loginType is fixed to "android" and uuid is sent as an empty string next to the phone,
        // password and captcha from the caller.
        try {
            JSONObject params = new JSONObject();
            params.put("phone", phone);
            params.put("password", password);
            params.put("captcha", captcha);
            params.put("loginType", "android");
            params.put("uuid", "");
            EasyRequestHttp.getInstance().post(params, "/session/user/v1/login", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GXY 通过 时间、计划ID、学生ID条件获取签到签退时间
     */
    public void attendenceClockSelectByTime(String planId, String dateTime, String stuId, UIListener<String> iuiListener) {
        // All three filters are always put, including null ones, unlike attendenceClockList, which
        // leaves out empty values.
        try {
            JSONObject params = new JSONObject();
            params.put("planId", planId);
            params.put("dateTime", dateTime);
            params.put("stuId", stuId);
            EasyRequestHttp.getInstance().post(params, "/attendence/clock/v1/selectByTime", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GXY 获取签到签退时间列表
     */
    public void attendenceClockList(String pageSize, String currPage, String startTime, String endTime,
                                    String planId, String dateTime, String stuId, String depId,
                                    String majorId, String classId, String state, UIListener<String> iuiListener) {
        // Every filter is optional. TextUtils.isEmpty treats null and "" alike, so both leave the
        // key out entirely instead of sending an empty value.
        try {
            JSONObject params = new JSONObject();
            if (!TextUtils.isEmpty(pageSize)) params.put("pageSize", pageSize);
            if (!TextUtils.isEmpty(currPage)) params.put("currPage", currPage);
            if (!TextUtils.isEmpty(startTime)) params.put("startTime", startTime);
            if (!TextUtils.isEmpty(endTime)) params.put("endTime", endTime);
            if (!TextUtils.isEmpty(planId)) params.put("planId", planId);
            if (!TextUtils.isEmpty(dateTime)) params.put("dateTime", dateTime);
            if (!TextUtils.isEmpty(stuId)) params.put("stuId", stuId);
            if (!TextUtils.isEmpty(depId)) params.put("depId", depId);
            if (!TextUtils.isEmpty(majorId)) params.put("majorId", majorId);
            if (!TextUtils.isEmpty(classId)) params.put("classId", classId);
            if (!TextUtils.isEmpty(state)) params.put("state", state);
            EasyRequestHttp.getInstance().post(params, "/attendence/clock/v1/list", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GXY 老师获取签到签退时间列表
     */
    public void attendenceClockTeaList(String pageSize, String currPage, String startTime, String endTime,
                                       String dateTime, UIListener<String> iuiListener) {
        // Teacher version of attendenceClockList with only paging, time range and dateTime, each
        // left out when empty.
        try {
            JSONObject params = new JSONObject();
            if (!TextUtils.isEmpty(pageSize)) params.put("pageSize", pageSize);
            if (!TextUtils.isEmpty(currPage)) params.put("currPage", currPage);
            if (!TextUtils.isEmpty(startTime)) params.put("startTime", startTime);
            if (!TextUtils.isEmpty(endTime)) params.put("endTime", endTime);
            if (!TextUtils.isEmpty(dateTime)) params.put("dateTime", dateTime);
            EasyRequestHttp.getInstance().post(params, "/attendence/clock/teacher/v1/list", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GXY 获取当前计划月签到统计
     */
    public void attendenceClockCountByPlan(String planId, String dateTime, UIListener<String> iuiListener) {
        // Sends planId and dateTime to the per-plan count path; both are always put.
        try {
            JSONObject params = new JSONObject();
            params.put("planId", planId);
            params.put("dateTime", dateTime);
            EasyRequestHttp.getInstance().post(params, "/attendence/clock/v1/countByPlan", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 老师获取签到统计
     * */
    public void attendenceClockCountByTea(String dateTime, UIListener<String> iuiListener) {
        // Teacher counterpart of attendenceClockCountByPlan: no planId, only dateTime.
        try {
            JSONObject params = new JSONObject();
            params.put("dateTime", dateTime);
            EasyRequestHttp.getInstance().post(params, "/attendence/clock/teacher/v1/count", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 签到、签退数据保存
     */
    public void attendenceClockSave(String longitude, String latitude, String country, String province,String city,
                                    String address, String type, String planId, String device,
                                    String description, String attachments, UIListener<String> iuiListener) {
        // Every location and device field is put as given. Only attachments is left out when
        // empty, so a clock-in without photos sends no attachments key.
        try {
            JSONObject params = new JSONObject();
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            params.put("country", country);
            params.put("province", province);
            params.put("city", city);
            params.put("address", address);
            params.put("type", type);
            params.put("planId", planId);
            params.put("device", device);
            params.put("description", description);
            if (!TextUtils.isEmpty(attachments)) {
                params.put("attachments", attachments);
            }
            EasyRequestHttp.getInstance().post(params, "/attendence/clock/v1/save", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 老师 签到、签退数据保存
     */
    public void attendenceTeaClockSave(String longitude, String latitude, String country, String province, String city,
                                       String address, String type, String device, String description,
                                       String attachments, UIListener<String> iuiListener) {
        // Same body as attendenceClockSave without planId, sent to the teacher save path.
        try {
            JSONObject params = new JSONObject();
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            params.put("country", country);
            params.put("province", province);
            params.put("city", city);
            params.put("address", address);
            params.put("type", type);
            params.put("device", device);
            params.put("description", description);
            if (!TextUtils.isEmpty(attachments)) {
                params.put("attachments", attachments);
            }
            EasyRequestHttp.getInstance().post(params, "/attendence/clock/teacher/v1/save", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 补签数据保存接口
     */
    public void attendenceReplaceSave(String longitude, String latitude, String country, String province, String city,
                                      String address, String type, String planId, String device,
                                      String description, String createTime, String attachments, UIListener<String> iuiListener) {
        // Same fields as attendenceClockSave plus createTime, which carries the time being made
        // up, sent to the attendanceReplace save path.
        try {
            JSONObject params = new JSONObject();
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            params.put("country", country);
            params.put("province", province);
            params.put("city", city);
            params.put("address", address);
            params.put("type", type);
            params.put("planId", planId);
            params.put("device", device);
            params.put("description", description);
            params.put("createTime", createTime);
            if (!TextUtils.isEmpty(attachments)) {
                params.put("attachments", attachments);
            }
            EasyRequestHttp.getInstance().post(params, "/attendence/attendanceReplace/v1/save", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
      * GXY 老师 补签数据保存接口
     */
    public void attendenceReplaceTeaSave(String longitude, String latitude, String country, String province, String city,
                                         String address, String type, String device,
                                         String description, String createTime, String attachments, UIListener<String> iuiListener) {
        // Teacher version of attendenceReplaceSave: no planId, with createTime and optional
        // attachments kept.
        try {
            JSONObject params = new JSONObject();
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            params.put("country", country);
            params.put("province", province);
            params.put("city", city);
            params.put("address", address);
            params.put("type", type);
            params.put("device", device);
            params.put("description", description);
            params.put("createTime", createTime);
            if (!TextUtils.isEmpty(attachments)) {
                params.put("attachments", attachments);
            }
            EasyRequestHttp.getInstance().post(params, "/attendence/attendanceReplace/teacher/v1/save", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
      * GXY 学生获取签到详情
     */
    public void attendenceInfo(String attendanceId, UIListener<String> iuiListener) {
        // Student detail lookup by attendanceId; attendenceTeaInfo sends the same body to the
        // teacher path.
        try {
            JSONObject params = new JSONObject();
            params.put("attendanceId", attendanceId);
            EasyRequestHttp.getInstance().post(params, "/attendence/clock/v1/info", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      *  老师获取签到详情
     */
    public void attendenceTeaInfo(String attendanceId, UIListener<String> iuiListener) {
        // Same attendanceId body as attendenceInfo, sent to the teacher info path.
        try {
            JSONObject params = new JSONObject();
            params.put("attendanceId", attendanceId);
            EasyRequestHttp.getInstance().post(params, "/attendence/clock/teacher/v1/info", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      *  GXY 签到删除
     */
    public void attendenceDelete(String attendanceId, UIListener<String> iuiListener) {
        // Deletes by attendanceId through the v1 clock path; exceptions are only printed.
        try {
            JSONObject params = new JSONObject();
            params.put("attendanceId", attendanceId);
            EasyRequestHttp.getInstance().post(params, "/attendence/clock/v1/delete", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 补签详情
     */
    public void attendenceReplaceInfo(String attendanceId, UIListener<String> iuiListener) {
        // Reads a make-up record. The key is still attendanceId even though the path is under
        // attendanceReplace.
        try {
            JSONObject params = new JSONObject();
            params.put("attendanceId", attendanceId);
            EasyRequestHttp.getInstance().post(params, "/attendence/attendanceReplace/v1/info", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 获取补签列表
     */
    public void attendanceReplaceList(int pageSize, int currPage, String startDate, String endDate,
                                      String planId, String depId, String majorId, String classId, String stuId,
                                      String state, UIListener<String> iuiListener) {
        // pageSize and currPage are ints here, stored as numbers rather than strings, and planId
        // is always put, while the other filters are left out when empty.
        try {
            JSONObject params = new JSONObject();
            params.put("pageSize", pageSize);
            params.put("currPage", currPage);
            // A date D is sent as "D 00:00:00" and the end date as "D 23:59:59", so a range from
            // day A to day B covers every second of both days.
            if (!TextUtils.isEmpty(startDate))
                params.put("startTime", startDate + " 00:00:00");

            if (!TextUtils.isEmpty(endDate))
                params.put("endTime", endDate + " 23:59:59");

            params.put("planId", planId);
            if (!TextUtils.isEmpty(depId)) params.put("depId", depId);
            if (!TextUtils.isEmpty(majorId)) params.put("majorId", majorId);
            if (!TextUtils.isEmpty(classId)) params.put("classId", classId);
            if (!TextUtils.isEmpty(stuId)) params.put("stuId", stuId);
            if (!TextUtils.isEmpty(state)) params.put("state", state);
            EasyRequestHttp.getInstance().post(params, "/attendence/attendanceReplace/v1/list", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 获取签到日历
     */
    public void attendenceCalendar(String planId, String studentId, String dateTime, UIListener<String> iuiListener) {
        // studentId is added only when StringUtil.isEmpty reports it non-empty; planId and
        // dateTime are always sent.
        try {
            JSONObject params = new JSONObject();
            params.put("planId", planId);
            params.put("dateTime", dateTime);
            if (!StringUtil.isEmpty(studentId)) params.put("studentId", studentId);
            EasyRequestHttp.getInstance().post(params, "/attendence/clock/v1/attendenCalendar", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 老师获取签到日历
     */
    public void attendenceCalendarTea(String dateTime, UIListener<String> iuiListener) {
        // Teacher calendar: only dateTime is sent, to the teacher attendenCalendar path.
        try {
            JSONObject params = new JSONObject();
            params.put("dateTime", dateTime);
            EasyRequestHttp.getInstance().post(params, "/attendence/clock/teacher/v1/attendenCalendar", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 修改：消息已读
     */
    public void msgNoticeSignMessage(String toId, UIListener<String> iuiListener) {
        // Marks one notice as read by toId; msgNoticeBatchSignMessage takes several ids in one
        // string.
        try {
            JSONObject params = new JSONObject();
            params.put("toId", toId);
            EasyRequestHttp.getInstance().post(params, "/msg/notice/v1/signMessage", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 修改：批量修改已读方法
     */
    public void msgNoticeBatchSignMessage(String toIds, UIListener<String> iuiListener) {
        // toIds is passed as a single string, so the caller must join the ids in whatever format
        // the path accepts. There is no try/catch.
        JSONObject params = new JSONObject();
        params.put("toIds", toIds);
        EasyRequestHttp.getInstance().post(params, "/msg/notice/v1/batchSignMessage", iuiListener);
    }

    /**
      * 简历被查看列表
     * */
    public void readResumeList(int currPage,int pageSize,UIListener<String> uiListener){
       // Paging is int-based here; exceptions are only printed.
       try {
           JSONObject params = new JSONObject();
           params.put("currPage", currPage);
           params.put("pageSize", pageSize);
           EasyRequestHttp.getInstance().post(params, "/job/read/resume/v1/myList", uiListener);
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    /**
      * 获得评价详情
     * */
    public void getEvaluateList(int currPage,int pageSize,UIListener<String> uiListener){
        // Same int-paging pattern as readResumeList, sent to the student's company-evaluation list
        // path.
        try {
            JSONObject params = new JSONObject();
            params.put("currPage", currPage);
            params.put("pageSize", pageSize);
            EasyRequestHttp.getInstance().post(params, "/practice/company/evaluate/v1/listByStu", uiListener);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
      * GXY 获取消息列表
     */
    public void msgNoticeList(int currPage, int pageSize, Boolean isRead, String type, String isApp, UIListener<String> iuiListener) {
        // isApp is always sent. isRead is a Boolean so that null can mean no read filter, which
        // leaves the key out; type is left out when empty.
        try {
            JSONObject params = new JSONObject();
            params.put("currPage", currPage);
            params.put("pageSize", pageSize);
            params.put("isApp", isApp);
            // 是否已读
            if (isRead != null) {
                params.put("isRead", isRead);
            }
            if (!TextUtils.isEmpty(type)) {
                params.put("type", type);
            }
            EasyRequestHttp.getInstance().post(params, "/msg/notice/v1/list", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 修改：消息删除方法
     */
    public void msgNoticeDelete(String id, UIListener<String> iuiListener) {
        // Deletes one notice by id; exceptions are only printed.
        try {
            JSONObject params = new JSONObject();
            params.put("id", id);
            EasyRequestHttp.getInstance().post(params, "/msg/notice/v1/delete", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 消息设置全部已读
     */
    public void msgNoticeSetAllRead(String id, UIListener<String> iuiListener) {
        // Sends an id key to the set-all-read path; whatever the caller passes goes through
        // unchanged.
        try {
            JSONObject params = new JSONObject();
            params.put("id", id);
            EasyRequestHttp.getInstance().post(params, "/msg/notice/v1/setallisread", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 获取消息详情
     */
    public void msgNoticeInfo(String id, UIListener<String> iuiListener) {
        // Fetches one notice by id, in the same shape as msgNoticeDelete.
        try {
            JSONObject params = new JSONObject();
            params.put("id", id);
            EasyRequestHttp.getInstance().post(params, "/msg/notice/v1/info", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 获取待办事宜类别
     */
    public void typeList(UIListener<String> iuiListener) {
        JSONObject params = new JSONObject();
        EasyRequestHttp.getInstance().post(params, "/msg/todo/v1/typeList", iuiListener);
    }

    /**
      * GXY 待办事件列表
     */
    public void listPolyase(String state, String type, String currPage, String pageSize, UIListener<String> iuiListener) {
        JSONObject params = new JSONObject();
        try {
            params.put("state", state);
            params.put("type", type);
            params.put("currPage", currPage);
            params.put("pageSize", pageSize);
            EasyRequestHttp.getInstance().post(params, "/msg/todo/v1/list", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除待办事项
     */
    public void toDoDelete(String type,UIListener<String> iuiListener){
        JSONObject params = new JSONObject();
        try {
            params.put("type",type);
            EasyRequestHttp.getInstance().post(params,"/msg/todo/v1/delete",iuiListener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
      * 用户注册接口
     */
    public void register(String phone, String smsCode, String password, UIListener<String> iuiListener) {
        // Like login, it fixes loginType to "android"; smsCode must come from an earlier smsCode
        // call on the same phone.
        try {
            JSONObject params = new JSONObject();
            params.put("phone", phone);
            params.put("smsCode", smsCode);
            params.put("password", password);
            params.put("loginType", "android");
            EasyRequestHttp.getInstance().post(params, "/session/user/v1/register", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GXY 获取默认身份信息
     */
    public void getDefaultInfo(UIListener<String> iuiListener) {
        try {
            JSONObject params = new JSONObject();
            EasyRequestHttp.getInstance().post(params, "/usercenter/user/v1/getDefault", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 获取短信验证码
     */
    public void smsCode(String phone, String uuid, String captcha,  String type,UIListener<String> iuiListener) {
        // The stored "token" preference is read before the try, so a failure in
        // CommonPreferenceConfig reaches the caller, while failures afterwards are only printed.
        CommonPreferenceConfig cmmon = CommonPreferenceConfig.getInstance(MyApp.getApplication());
        String token = cmmon.getValue("token");
        try {
            JSONObject params = new JSONObject();
            params.put("phone", phone);
            params.put("type", type);
            params.put("uuid", uuid);
            params.put("captcha", captcha);
            // The stored token is sent under the key "xinToken" along with phone, type, uuid and
            // captcha.
            params.put("xinToken", token);
            EasyRequestHttp.getInstance().post(params, "/session/user/v3/smsCode", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
      * GXY 获取学校列表接口
     */
    public void getSchoolList(String currPage, String pageSize, String schoolName, UIListener<String> iuiListener) {
        // Paged school search by name, with the paging passed as strings.
        try {
            JSONObject params = new JSONObject();
            params.put("currPage", currPage);
            params.put("pageSize", pageSize);
            params.put("schoolName", schoolName);
            EasyRequestHttp.getInstance().post(params, "/practice/baseInfo/school/v1/list", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
      * GXY 获取学校综评指标
     */
    public void practiceAppraiseList(String planId,UIListener<String> iuiListener){
        // Sends planId to the appraise item-list path; exceptions are only printed.
        try {
            JSONObject params = new JSONObject();
            params.put("planId", planId);
            EasyRequestHttp.getInstance().post(params, "/practice/appraise/v1/item/list", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 绑定学校教师、学生(学生/老师)
     */
    public void bindIdentity(String schoolId,String objectNo,String realName,String  type,String phone,String smsCode,UIListener<String> iuiListener){
        // Sends the six binding fields as given, including smsCode, to the usercenter bind path.
        try {
            JSONObject params = new JSONObject();
            params.put("schoolId", schoolId);
            params.put("objectNo", objectNo);
            params.put("realName", realName);
            params.put("type", type);
            params.put("phone", phone);
            params.put("smsCode", smsCode);
            EasyRequestHttp.getInstance().post(params, "/usercenter/user/v1/bind", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * type "2" selects the student path and the studentNumber key. Any other type selects the
     * teacher path, but teacherNumber is put only when type is exactly "1".
     */
    public void selectBind(String schoolId, String number, String username, String type, UIListener<String> iuiListener) {
        try {
            String url = "";
            if (type.equals("2"))
                url = "/practice/baseInfo/student/v3/selectStudentBind";
            else
                url = "/practice/baseInfo/teacher/v3/selectTeacherBind";

            JSONObject params = new JSONObject();
            params.put("schoolId", schoolId);
            // The number goes under a key that depends on the role; schoolId and username are sent
            // in every case.
            if (type.equals("2"))
                params.put("studentNumber", number);
            else if (type.equals("1"))
                params.put("teacherNumber", number);

            params.put("username", username);
            EasyRequestHttp.getInstance().post(params, url, iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
      * GXY 用户重新绑定身份信息接口
     */
    public void rebindIdentity(String schoolId,String objectNo,String realName,String  type, UIListener<String> iuiListener){
        // Like bindIdentity without phone and smsCode, sent to the rebind path.
        try {
            JSONObject params = new JSONObject();
            params.put("schoolId", schoolId);
            params.put("objectNo", objectNo);
            params.put("realName", realName);
            params.put("type", type);
            EasyRequestHttp.getInstance().post(params, "/usercenter/user/v1/rebind", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 授权码认证
     */
    public void AuthIdentityCode(String userId,String  ssoUserId,String authCode,String teacherId,String  studentId,String schoolId,String snowFlakeId,String  roleType,String  phone,UIListener<String> iuiListener){
        // The roleType argument is sent under the key "role", and loginType is fixed to "android"
        // as in login and register.
        try {
            JSONObject params = new JSONObject();
            params.put("userId", userId);
            params.put("ssoUserId", ssoUserId);
            params.put("authCode", authCode);
            params.put("teacherId", teacherId);
            params.put("studentId", studentId);
            params.put("schoolId", schoolId);
            params.put("snowFlakeId", snowFlakeId);
            params.put("role", roleType);
            params.put("phone", phone);
            params.put("loginType", "android");
            EasyRequestHttp.getInstance().post(params, "/usercenter/sso/AuthCodeCheck", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 重置密码【用户】
     */
    public void resetPwdUser(String phone, String newPassword, String smsCode, UIListener<String> iuiListener) {
        // Password reset for a user who is not logged in, checked by phone and smsCode;
        // updatePwdUser instead checks the old password.
        try {
            JSONObject params = new JSONObject();
            params.put("phone", phone);
            params.put("newPassword", newPassword);
            params.put("smsCode", smsCode);
            EasyRequestHttp.getInstance().post(params, "/session/user/v1/resetPwd", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 修改密码【用户】
     */
    public void updatePwdUser(String password, String newPassword, UIListener<String> iuiListener) {
        // Sends the current and new password to updatePwd; exceptions are only printed.
        try {
            JSONObject params = new JSONObject();
            params.put("password", password);
            params.put("newPassword", newPassword);
            EasyRequestHttp.getInstance().post(params, "/usercenter/user/v1/updatePwd", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
      * 用户查看总成绩接口
     */
    public void practiceTotalScoreInfo(String planId,String studentId, UIListener<String> iuiListener){
        // Looks up a total score by plan and student; both ids are always put.
        try {
            JSONObject params = new JSONObject();
            params.put("planId", planId);
            params.put("studentId", studentId);
            EasyRequestHttp.getInstance().post(params, "/practice/totalscore/v1/info", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 保存反馈接口（带文件上传）
     */
    public void practiceFeedbackSave(String title, String content, String contactMobile, String contactName,
                                     String planId, ArrayList<File> files, UIListener<String> uiListener) {
        // The text fields are put first; the post happens only inside QiNiuApiClient.handleFile's
        // callback, after the upload finishes, so the listener hears nothing until then.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", title);
            jsonObject.put("content", content);
            jsonObject.put("contactMobile", contactMobile);
            jsonObject.put("contactName", contactName);
            jsonObject.put("planId", planId);
            QiNiuApiClient.handleFile(files, new UIListener<String>() {
                @Override
                public void callBack(String result, boolean flag) {
                    // With no files, or if parsing fails, the feedback is still saved, just
                    // without attachments; a failed upload goes to callFailBack.
                    if (flag) {
                        try {
                            // The upload result is parsed as a JSON array of file references.
                            List<Object> list = JSON.parseArray(result);
                            // toArray with a String[] throws if any element is not a String. The
                            // catch below then leaves attachments out, and the feedback is still
                            // posted.
                            String[] array = list.toArray(new String[list.size()]);
                            // Joins with commas, so the results "u1" and "u2" become the single
                            // string "u1,u2" under attachments.
                            String images = StringUtils.join(array, ",");
                            jsonObject.put("attachments", images);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    EasyRequestHttp.getInstance().post(jsonObject, "/practice/feedback/v1/save", uiListener);
                }

                // A failed upload is passed on to uiListener.
                @Override
                public void callFailBack(int statusCode, String responseString, Throwable throwable) {
                    uiListener.callFailBack(statusCode, responseString, throwable);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 删除反馈接口
     * */
    public void practiceFeedbackDelete(String gxyFeedbackId,UIListener<String> uiListener){
        // Deletes one feedback entry by gxyFeedbackId; exceptions are only printed.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gxyFeedbackId", gxyFeedbackId);
            EasyRequestHttp.getInstance().post(jsonObject, "/practice/feedback/v1/delete", uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 列举用户自己的反馈列表
     * */
    public void practiceFeedbackListBySelf(String currPage, String pageSize, String planId,UIListener<String> uiListener){
        // Lists the caller's own feedback for one plan; practiceFeedbackListByStu at the end of
        // the class uses another path with the same fields.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currPage", currPage);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("planId", planId);
            EasyRequestHttp.getInstance().post(jsonObject, "/practice/feedback/v1/listbyself", uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     *GXY 反馈详情
     * */
    public void  practiceFeedbackInfo(String gxyFeedbackId,UIListener<String> uiListener){
        // Reads one feedback entry by id, in the same shape as practiceFeedbackDelete.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gxyFeedbackId", gxyFeedbackId);
            EasyRequestHttp.getInstance().post(jsonObject, "/practice/feedback/v1/info", uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
      * GXY 签到详情
     */
    public void freeSigninDetail(String freeSigninId,UIListener<String> uiListener){
        // Reads one free sign-in record by freeSigninId.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("freeSigninId", freeSigninId);
            EasyRequestHttp.getInstance().post(jsonObject, "/attendence/freeSignin/v1/info", uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 实习报告保存 (周记 月记 日志 总结)
     * */
    public void practicePaperSave(String reportType,String title,String content,String weeks,String startTime,
                                  String endTime,String planId,String address,String longitude,String latitude,
                                  String isFine,String attachments,String yearmonth,String videoUrl, UIListener<String> uiListener){
        // reportType, title, content, planId, address and yearmonth are always put; each optional
        // field below is added only when StringUtils.isEmpty is false, which is the case only for
        // non-null, non-zero-length strings.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reportType", reportType);
            jsonObject.put("title", title);
            jsonObject.put("content", content);
            jsonObject.put("planId", planId);

            jsonObject.put("address", address);
            jsonObject.put("yearmonth", yearmonth);

            if(!StringUtils.isEmpty(weeks))
                jsonObject.put("weeks", weeks);

            if(!StringUtils.isEmpty(startTime))
                jsonObject.put("startTime", startTime);

            if(!StringUtils.isEmpty(endTime))
                jsonObject.put("endTime", endTime);

            //经度
            if(!StringUtils.isEmpty(longitude))
                jsonObject.put("longitude", longitude);

            //纬度
            if(!StringUtils.isEmpty(latitude))
                jsonObject.put("latitude", latitude);

            //是否精选
            if(!StringUtils.isEmpty(isFine))
                jsonObject.put("isFine", isFine);

            //附件
            if(!StringUtils.isEmpty(attachments))
                jsonObject.put("attachments", attachments);

            //月份
            if(!StringUtils.isEmpty(yearmonth))
                jsonObject.put("yearmonth", yearmonth);

            //视频URL
            if(!StringUtils.isEmpty(videoUrl))
                jsonObject.put("videoUrl", videoUrl);

            // A single save path handles every reportType value the caller passes; nothing here
            // checks which types are allowed.
            EasyRequestHttp.getInstance().post(jsonObject, "/practice/paper/v1/save", uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 实习报告修改 (周记 月记 日志 总结)
     * */
    public void practicePaperUpdate(String reportId,String reportType,String title,String content,String weeks,
                                    String startTime,String endTime,String planId,String address,String longitude,
                                    String latitude,String isFine,String attachments,String yearmonth,String videoUrl,UIListener<String> uiListener){
        // Same optional-field rules as practicePaperSave, plus reportId, and the body goes to the
        // update path.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reportId", reportId);
            jsonObject.put("reportType", reportType);
            jsonObject.put("title", title);
            jsonObject.put("content", content);
            jsonObject.put("planId", planId);
            jsonObject.put("address", address);
            jsonObject.put("yearmonth", yearmonth);

            if(!StringUtils.isEmpty(weeks))
                jsonObject.put("weeks", weeks);

            if(!StringUtils.isEmpty(startTime))
                jsonObject.put("startTime", startTime);

            if(!StringUtils.isEmpty(endTime))
                jsonObject.put("endTime", endTime);

            //经度
            if(!StringUtils.isEmpty(longitude))
                jsonObject.put("longitude", longitude);

            //纬度
            if(!StringUtils.isEmpty(latitude))
                jsonObject.put("latitude", latitude);

            //是否精选
            if(!StringUtils.isEmpty(isFine))
                jsonObject.put("isFine", isFine);

            //附件
            if(!StringUtils.isEmpty(attachments))
                jsonObject.put("attachments", attachments);

            //月份
            if(!StringUtils.isEmpty(yearmonth))
                jsonObject.put("yearmonth", yearmonth);

            //视频URL
            if(!StringUtils.isEmpty(videoUrl))
                jsonObject.put("videoUrl", videoUrl);

            EasyRequestHttp.getInstance().post(jsonObject, "/practice/paper/v1/update", uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * 老师端保存实习报告(周、月记)
     * */
    public void practicePaperTeacherSave(String reportType,String title,String content,String weeks,String startTime,
                                         String endTime,List<ImageListListBean> pics,UIListener<String> iuiListener){
        // Teacher save sends pics as an imageList of beans rather than an attachments string, to
        // the same teacherReport v2 save path that teacherReportSave uses.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reportType", reportType);
            jsonObject.put("title", title);
            jsonObject.put("content", content);

            if(!StringUtils.isEmpty(weeks))
                jsonObject.put("weeks", weeks);

            if(!StringUtils.isEmpty(startTime))
                jsonObject.put("startTime", startTime);

            if(!StringUtils.isEmpty(endTime))
                jsonObject.put("endTime", endTime);

            jsonObject.put("imageList",pics);
            EasyRequestHttp.getInstance().post(jsonObject, "/practice/teacherReport/v2/save", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /***
      * GXY 老师端修改实习报告(周、月记)
     * */
    public void practicePaperTeacherUpdate(String reportId,String reportType,String title,String content,String weeks,
                                           String startTime,String endTime,String attachments,UIListener<String> uiListener){
        // Unlike practicePaperTeacherSave, the update sends attachments as a string and only when
        // non-empty.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reportId", reportId);
            jsonObject.put("reportType", reportType);
            jsonObject.put("title", title);
            jsonObject.put("content", content);

            if(!StringUtils.isEmpty(weeks))
                jsonObject.put("weeks", weeks);

            if(!StringUtils.isEmpty(startTime))
                jsonObject.put("startTime", startTime);

            if(!StringUtils.isEmpty(endTime))
                jsonObject.put("endTime", endTime);

            if(!StringUtils.isEmpty(attachments))
                jsonObject.put("attachments", attachments);

            EasyRequestHttp.getInstance().post(jsonObject, "/practice/teacherReport/v2/update", uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 根据学生获取实习信息列表
     * */
    public void practicePaperListByStu(String currPage, String pageSize, String planId,String reportType,String state, UIListener<String> iuiListener){

        // Student report list; state is the only optional filter, and reportType is always sent.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currPage", currPage);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("planId", planId);
            jsonObject.put("reportType", reportType);
            if (!StringUtils.isEmpty(state))
                jsonObject.put("state", state);

            EasyRequestHttp.getInstance().post(jsonObject, "/practice/paper/v1/listByStu", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
      * GXY 老师获取实习报告信息列表
     * */
    public void practicePaperStatistics(int currPage, int pageSize, String  reportType,String  planId,String  dateTime, String  startTime, String  endTime,String  state,UIListener<String> uiListener){

        // Paging is int-based. dateTime, startTime, endTime and state are each left out when
        // empty; reportType and planId are always put.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currPage", currPage);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("reportType", reportType);
            jsonObject.put("planId", planId);
            if( !StringUtils.isEmpty(dateTime))
            jsonObject.put("dateTime", dateTime);

            if( !StringUtils.isEmpty(startTime))
                jsonObject.put("startTime", startTime);

            if(!StringUtils.isEmpty(endTime))
                jsonObject.put("endTime", endTime);

            if(!StringUtils.isEmpty(state))
                jsonObject.put("state", state);

            EasyRequestHttp.getInstance().post(jsonObject, "/practice/paper/v2/statistics", uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 获取实习周次
     * */
    public void practicePaperGetWeeks(String  planId,UIListener<String> uiListener){

        // Sends planId to the getWeeks1 path; exceptions are only printed.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("planId", planId);
            EasyRequestHttp.getInstance().post(jsonObject, "/practice/paper/v1/getWeeks1", uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * 实习岗位更变保存
     * */
    public void practiceJobUpSave(String jsonObject,UIListener<String> iuiListener){
        // The body arrives as a JSON string and is parsed with fastjson. Malformed text throws
        // from parseObject, and with no try/catch that exception reaches the caller.
        EasyRequestHttp.getInstance().post(JSONObject.parseObject(jsonObject),"/practice/jobUp/v1/save",iuiListener);
    }

    /***
      * GXY 实习岗位更变修改
     * */
    public void practiceJobUpUpdate(JSONObject jsonObject,UIListener<String> iuiListener){
        // The caller supplies the finished JSONObject, which is sent as is to the jobUp update
        // path.
        EasyRequestHttp.getInstance().post(jsonObject,"/practice/jobUp/v1/update",iuiListener);
    }

    /**
      * GXY 学生查看实习岗位变更信息
     * */
    public void practiceJobUpStuInfo(UIListener<String> iuiListener){
        // Sends an empty body to jobUp stuInfo, with no try/catch.
        JSONObject jsonObject = new JSONObject();
        EasyRequestHttp.getInstance().post(jsonObject,"/practice/jobUp/v1/stuInfo",iuiListener);
    }

    /**
      * GXY 审核查看实习岗位变更信息
     * */
    public void practiceJobUpTeaInfo(String employmentId,UIListener<String> iuiListener){
        // Reviewer lookup of a change request by employmentId.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("employmentId",employmentId);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/jobUp/v1/teaInfo",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 实习岗位更变列表
     * */
    public void practiceJobUpList(String currPage,String pageSize,String isEmployment,String username,String classesId,String majorId,String academeId,String state,UIListener<String> iuiListener){
        // isEmployment, username, classesId, majorId and academeId are optional; state and paging
        // are always put, even when null.
        try {
            JSONObject jsonObject = new JSONObject();
            if(!StringUtils.isEmpty(isEmployment))
            jsonObject.put("isEmployment",isEmployment);//是否签约
            if(!StringUtils.isEmpty(username))
            jsonObject.put("username",username);
            if(!StringUtils.isEmpty(classesId))
            jsonObject.put("classesId",classesId);//班级id
            if(!StringUtils.isEmpty(majorId))
            jsonObject.put("majorId",majorId);//专业id
            if(!StringUtils.isEmpty(academeId))
            jsonObject.put("academeId",academeId);//院系id
            jsonObject.put("state",state);
            jsonObject.put("currPage",currPage);
            jsonObject.put("pageSize",pageSize);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/jobUp/v1/list",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
      * GXY 文件上传
     * */
    public void fileUpListByStu(String currPage,String pageSize,UIListener<String> uiListener){
        // Lists file-type entries for the student with string paging.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currPage",currPage);
            jsonObject.put("pageSize",pageSize);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/file/v1/type/listByStu",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 文件上传保存
    * */
    public void saveFileUp(FileUpEntity entity,UIListener<String> uiListener){
         // Copies typeId and the image list from the entity; a null entity throws inside the try
         // and is only printed.
         try {
             JSONObject jsonObject = new JSONObject();
             jsonObject.put("typeId",entity.getTypeId());
             jsonObject.put("imageList",entity.getImageList());
             EasyRequestHttp.getInstance().post(jsonObject,"/practice/file/v1/type/stuSave",uiListener);
         } catch (Exception e) {
             e.printStackTrace();
         }
    }

    /**
      * GXY 老师或者教务审核学生修改或提交的信息
     * */
    public void practiceJobUpAudit(String employmentId, Integer state, String content,UIListener<String> iuiListener){
        // state is an Integer, so null is stored as a null value; content is added only when
        // StringUtil.isEmpty reports it non-empty.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("employmentId",employmentId);
            jsonObject.put("state",state);
            if(!StringUtil.isEmpty(content)){
                jsonObject.put("content",content);
            }
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/jobUp/v1/shenhe",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * GXY 获取岗位审核列表
     */
    public void practicePostAudit(String planId, String currPage, String pageSize, String applyState, UIListener<String> iuiListener) {
        // isWeb is fixed to "0" next to the caller's plan, paging and applyState.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("planId", planId);
            jsonObject.put("currPage", currPage);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("applyState", applyState);
            jsonObject.put("isWeb", "0");
            EasyRequestHttp.getInstance().post(jsonObject, "/practice/job/v1/list", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
      * GXY 保存请假条
     * */
    public void practiceLeaveSave(String planId,String type,String startTime,String endTime,String days,String reason,String auditId, String attachments,UIListener<String> iuiListener){
        // auditId and attachments are optional; the six leave fields before them are always sent.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("planId",planId);
            jsonObject.put("type",type);
            jsonObject.put("startTime",startTime);
            jsonObject.put("endTime",endTime);
            jsonObject.put("days",days);
            jsonObject.put("reason",reason);

            if(!StringUtils.isEmpty(auditId))
                jsonObject.put("auditId",auditId);

            if(!StringUtils.isEmpty(attachments))
                jsonObject.put("attachments",attachments);

            EasyRequestHttp.getInstance().post(jsonObject,"/practice/leave/v1/save",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 修改请假条
     * */
    public void practiceLeaveUpdate(String leaveId,String planId,String type,String startTime,String endTime,String days,String reason,String auditId, String attachments,UIListener<String> iuiListener){
        // Same rules as practiceLeaveSave plus leaveId, sent to the update path.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("leaveId",leaveId);
            jsonObject.put("planId",planId);
            jsonObject.put("type",type);
            jsonObject.put("startTime",startTime);
            jsonObject.put("endTime",endTime);
            jsonObject.put("days",days);
            jsonObject.put("reason",reason);

            if(!StringUtils.isEmpty(auditId))
                jsonObject.put("auditId",auditId);

            if(!StringUtils.isEmpty(attachments))
                jsonObject.put("attachments",attachments);

            EasyRequestHttp.getInstance().post(jsonObject,"/practice/leave/v1/update",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 学生请假系统
     * */
    public void practiceLeaveListByStu(String currPage,String pageSize,String planId,UIListener<String> iuiListener){
        // Student leave list; practiceLeaveList is the filtered version for staff.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("currPage",currPage);
            jsonObject.put("planId",planId);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/leave/v1/listbystu",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
      * GXY 获取请假条列表
     * */
    public void practiceLeaveList(String pageSize,String currPage,String planId,String depId,String majorId,String classId,String username,UIListener<String> iuiListener){
        // planId and paging are always sent; the department, major, class and name filters are
        // left out when empty.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageSize",pageSize);//每页显示数量
            jsonObject.put("currPage",currPage);//当前第几页
            jsonObject.put("planId",planId);
            if(!StringUtils.isEmpty(depId))
                jsonObject.put("depId",depId);//学院id

            if(!StringUtils.isEmpty(majorId))
                jsonObject.put("majorId",majorId);//专业id

            if(!StringUtils.isEmpty(classId))
                jsonObject.put("classId",classId);//班级id

            if(!StringUtils.isEmpty(username))
                jsonObject.put("username",username);//学生姓名

            EasyRequestHttp.getInstance().post(jsonObject,"/practice/leave/v1/list",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 请假条删除
     * */
    public void practiceLeaveDelete(String leaveId,UIListener<String> iuiListener){
        // Deletes one leave request by leaveId.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("leaveId",leaveId);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/leave/v1/delete",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 请假条详情
     * */
    public void practiceLeaveInfo(String leaveId,UIListener<String> iuiListener){
        // Reads one leave request by leaveId through the v1 path; getApprovalRecordData uses v2
        // with the same key.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("leaveId",leaveId);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/leave/v1/info",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      *GXY 请假条审核
     * */
    public void practiceLeaveAudit(String leaveId,String comment,String state,UIListener<String> iuiListener){
        // Sends leaveId, comment and state to the v2 audit path; none of them is left out when
        // empty.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("leaveId",leaveId);
            jsonObject.put("comment",comment);
            jsonObject.put("state",state);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/leave/v2/audit",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * 老师获取任务计划
     * */
    public void getPlanByTea(String planState,UIListener<String> iuiListener){
        // Sends the caller's value under "planState"; fileReviewGetPlanByTea uses the same path
        // with the key "paramsType".
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("planState",planState);//计划状态
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/plan/v1/getPlanByTea",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      *GXY 审批接口（老师）
     */
    public void auditPractice(String type, String jobId, String jobUpdateId, String applyState, String content, UIListener<String> iuiListener) {
        // Uses the same UPDATEJOBAPPLY test as the practiceJobInfoDetail overload: a match sends
        // jobUpdateId to auditUpdateJob, and anything else sends jobId to audit.
        try {
            JSONObject jsonObject = new JSONObject();
            String url = "/practice/job/v1/audit";
            // The empty check runs before equals, so a null type goes to the jobId branch instead
            // of throwing.
            if (!TextUtils.isEmpty(type) && type.equals(EnumTodoType.UPDATEJOBAPPLY.getKey())) {
                jsonObject.put("jobUpdateId", jobUpdateId);
                url = "/practice/job/v1/auditUpdateJob";
            } else {
                jsonObject.put("jobId", jobId);
            }
            // applyState and content are put after the branch, so both audit paths receive them.
            jsonObject.put("applyState", applyState);
            jsonObject.put("content", content);
            EasyRequestHttp.getInstance().post(jsonObject, url, iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 审核更变实习岗位信息
     */
    public void auditPracticeJobUpdate(String jobUpdateId, String applyState, String content, UIListener<String> iuiListener) {
        // Sends directly to auditUpdateJob, the same request auditPractice makes for an
        // UPDATEJOBAPPLY type.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("jobUpdateId", jobUpdateId);
            jsonObject.put("applyState", applyState);
            jsonObject.put("content", content);
            EasyRequestHttp.getInstance().post(jsonObject, "/practice/job/v1/auditUpdateJob", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 审批结束实习岗位
     */
    public void auditEndJobPractice(String jobEndId, String applyState, String content, UIListener<String> iuiListener) {
        // Sends jobEndId, applyState and content to auditEndJob, which is also the JobEndPost
        // branch of auditPracticePostTea.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("jobEndId", jobEndId);
            jsonObject.put("applyState", applyState);
            jsonObject.put("content", content);
            EasyRequestHttp.getInstance().post(jsonObject, "/practice/job/v1/auditEndJob", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
      *GXY 签到申请审批接口
     */
    public void auditFreeSignin(String freeSigninId, String state, String content,UIListener<String> iuiListener){
        // Uses the key "state", where the job audits use "applyState", for the free sign-in audit.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("freeSigninId", freeSigninId);
            jsonObject.put("state", state);
            jsonObject.put("content", content);
            EasyRequestHttp.getInstance().post(jsonObject, "/attendence/freeSignin/v1/audit", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      *GXY 申请自由岗位接口
     */
    public void auditFreeQuarters(String jobFreeId, String applyState, String content,UIListener<String> iuiListener){
        // Audits a free-quarters request using jobFreeId and applyState.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("jobFreeId", jobFreeId);
            jsonObject.put("applyState", applyState);
            jsonObject.put("content", content);
            EasyRequestHttp.getInstance().post(jsonObject, "/practice/freeQuarters/v1/audit", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GXY 老师审批（按类型分发到对应接口）
     */
    public void auditPracticePostTea(String type, String id, String state, String content, UIListener<String> iuiListener) {
        // Sends one id to one of five audit paths, chosen by type, so a single screen can approve
        // different kinds of request. content is put after the switch, so every branch carries it.
        try {
            JSONObject jsonObject = new JSONObject();
            String url = "";
            if (!TextUtils.isEmpty(type)) {
                // Switching on a String calls hashCode on it, so the isEmpty guard above keeps a
                // null type from throwing here.
                switch (type) {
                    // freeSign is the only branch that sends the decision under "state"; the other
                    // four use "applyState".
                    case "freeSign"://缺勤申请
                        url = "/attendence/freeSignin/v1/audit";
                        jsonObject.put("freeSigninId", id);
                        jsonObject.put("state", state);
                        break;
                    case "internshipPost"://实习岗位
                        url = "/practice/job/v1/audit";
                        jsonObject.put("jobId", id);
                        jsonObject.put("applyState", state);
                        break;
                    // For example, type "JobEndPost" with id X sends jobEndId X plus applyState to
                    // auditEndJob, the same as auditEndJobPractice.
                    case "JobEndPost"://实习结束
                        url = "/practice/job/v1/auditEndJob";
                        jsonObject.put("jobEndId", id);
                        jsonObject.put("applyState", state);
                        break;
                    case "jobFreePost"://自由岗位
                        url = "/practice/freeQuarters/v1/audit";
                        jsonObject.put("jobFreeId", id);
                        jsonObject.put("applyState", state);
                        break;
                    case "jobUpdate"://实习岗位修改
                        url = "/practice/job/v1/auditUpdateJob";
                        jsonObject.put("jobUpdateId", id);
                        jsonObject.put("applyState", state);
                        break;
                    default:
                        break;
                }
            }
            jsonObject.put("content", content);
            EasyRequestHttp.getInstance().post(jsonObject, url, iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 自由岗位 查看详情
     */
    public void freeQuartersDetail(String jobFreeId,UIListener<String> iuiListener){
        // Reads one free-quarters entry by jobFreeId.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("jobFreeId", jobFreeId);
            EasyRequestHttp.getInstance().post(jsonObject, "/practice/freeQuarters/v1/info", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 移动端 实习报告列表
     * */
    public void  practicePaperListByApp(String currPage,String pageSize,String planId,String reportType,String state,String studentId, UIListener<String> iuiListener){
        // state and studentId are optional; adding studentId narrows the list to one student on
        // the same listByApp path.
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currPage",currPage);
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("planId",planId);//计划id
            jsonObject.put("reportType",reportType);//实习类型
            if(!StringUtils.isEmpty(state))
                jsonObject.put("state",state);
            if(!StringUtils.isEmpty(studentId))
                jsonObject.put("studentId",studentId);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/paper/v1/listByApp",iuiListener);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * GXY 移动端 实习报告列表(老师)
     * */
    public void  practicePaperListByTea(String currPage,String pageSize,String planId,String reportType,String state, UIListener<String> iuiListener){
        // Same path and fields as practicePaperListByApp but with no studentId.
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currPage",currPage);
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("planId",planId);//计划id
            jsonObject.put("reportType",reportType);//实习类型
            if(!StringUtils.isEmpty(state))
                jsonObject.put("state",state);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/paper/v1/listByApp",iuiListener);
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
      * GXY 移动端 实习报告审核
     * */
    public void practicePaperAudit(String reportId,String score,int starNum,String isFine,String commentContent,String content,String state,UIListener<String> iuiListener){
        // score is always sent. starNum is left out when 0, because 0 is used here to mean no
        // rating; the text and state fields are left out when empty.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reportId",reportId);
            jsonObject.put("score",score);
            //评分
            if(starNum != 0)
                jsonObject.put("starNum",starNum);
            //是否精选
            if(!StringUtils.isEmpty(isFine))
                jsonObject.put("isFine",isFine);
            //评论
            if(!StringUtils.isEmpty(commentContent))
                jsonObject.put("commentContent",commentContent);
            //审核状态
            if(!StringUtils.isEmpty(state))
                jsonObject.put("state",state);
            //评价
            if(!StringUtils.isEmpty(content))
                jsonObject.put("content",content);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/paper/v1/audit",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY  移动端 实习报告详情
     * */
    public void practicePaperInfo(String reportId,UIListener<String> iuiListener){
        // Reads one report by reportId.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reportId",reportId);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/paper/v1/info",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY  实习报告点评列表
     * */
    public void practicePaperGetComment(String reportId,UIListener<String> iuiListener){
        // Lists comments for one report, in the same shape as practicePaperInfo.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reportId",reportId);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/paper/v1/getComment",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY  实习报告点评删除
     * */
    public void practicePaperDeleteComment(String reportCommentId,UIListener<String> iuiListener){
        // Deletes one comment by reportCommentId.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reportCommentId",reportCommentId);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/paper/v1/deleteComment",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY  实习报告点评
     * */
    public void practicePaperComment(String reportId,String commentContent,UIListener<String> iuiListener){
        // Adds a comment; both fields are always sent.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reportId",reportId);
            jsonObject.put("commentContent",commentContent);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/paper/v1/comment",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 发布公告
     * */
    public void msgAfficheSave(String title,String contentType,String toId,String toName,String status,String endTime,String content,String attachmentsNum,
                               String attachments,UIListener<String> iuiListener){
        // title, status, endTime and content are always sent. toId and toName are comma-separated
        // lists given by the caller; the attachment count goes under the snake_case key
        // attachments_num.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title",title);
            jsonObject.put("status",status);
            jsonObject.put("endTime",endTime);
            jsonObject.put("content",content);

            //公告类型
            if(!StringUtils.isEmpty(contentType))
                jsonObject.put("contentType",contentType);

            //接收对象id，逗号隔开
            if(!StringUtils.isEmpty(toId))
                jsonObject.put("toId",toId);

            //接收对象名字，逗号隔开
            if(!StringUtils.isEmpty(toName))
                jsonObject.put("toName",toName);

            //公告附件的数量
            if(!StringUtils.isEmpty(attachmentsNum))
                jsonObject.put("attachments_num",attachmentsNum);

            //公告附件
            if(!StringUtils.isEmpty(attachments))
                jsonObject.put("attachments",attachments);

            EasyRequestHttp.getInstance().post(jsonObject,"/msg/affiche/v1/save",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      *GXY  列举弹出的公告列表
     * */
    public void msgAffichePopList(Integer currPage,Integer pageSize,String toId, UIListener<String> iuiListener){
        // Paging is Integer, so a null page is stored as a null value; toId is always put.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currPage",currPage);
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("toId",toId);
            EasyRequestHttp.getInstance().post(jsonObject,"/msg/affiche/v1/popList",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      *GXY 云通讯 用户列表
     * */
    public void userCenterList(int currPage,int pageSize,String phone,String nikeName ,UIListener<String> iuiListener){
        // phone and nikeName are optional search terms; the key is spelled nikeName, and the body
        // must keep that spelling.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currPage",currPage);
            jsonObject.put("pageSize",pageSize);
            if(!StringUtils.isEmpty(phone))
                jsonObject.put("phone",phone);
            if(!StringUtils.isEmpty(nikeName))
                jsonObject.put("nikeName",nikeName);
            EasyRequestHttp.getInstance().post(jsonObject,"/usercenter/user/v1/list",iuiListener);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
      *GXY 好友申请列表
     * */
    public void userFriendApplyList(int currPage,int pageSize,String phone,String nikeName,UIListener<String> iuiListener ){
        // Same optional filters as userCenterList, sent to the friend applyList path.
        try {
            JSONObject jsonObject = new JSONObject();
            if(!StringUtils.isEmpty(phone))
                jsonObject.put("phone",phone);
            if(!StringUtils.isEmpty(nikeName))
                jsonObject.put("nikeName",nikeName);
            jsonObject.put("currPage",currPage);
            jsonObject.put("pageSize",pageSize);
            EasyRequestHttp.getInstance().post(jsonObject,"/usercenter/friend/v1/applyList",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GXY 修改请求状态
     * */
    public void userFriendApplyUpdate(String userFriendApplyId,int state,UIListener<String> iuiListener){
        // Sends the new state as an int for one friend application.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userFriendApplyId",userFriendApplyId);
            jsonObject.put("state",state);
            EasyRequestHttp.getInstance().post(jsonObject,"/usercenter/friend/v1/update",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
      * GXY 通讯录 所有的朋友
     * */
    public void userFriendAllList(String phone, String nikeName,UIListener<String> iuiListener){
        // Full friend list with optional phone and nikeName filters and no paging.
        try {
            JSONObject jsonObject = new JSONObject();
            if(!StringUtils.isEmpty(phone))
             jsonObject.put("phone",phone);

            if(!StringUtils.isEmpty(nikeName))
            jsonObject.put("nikeName",nikeName);

            EasyRequestHttp.getInstance().post(jsonObject,"/usercenter/friend/v1/allList",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 删除好友关系
     * */
    public void userFriendDelete(String friendId,UIListener<String> iuiListener){
        // Removes one friend by friendId.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("friendId",friendId);
            EasyRequestHttp.getInstance().post(jsonObject,"/usercenter/friend/v1/delete",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *GXY 获取自由岗位审核列表
     * */
    public void freeQuarterslist(String planId,String currPage,String pageSize,String applyState,UIListener<String> uiListener){
        // Same path as getFreeQuartersList, but with planId and applyState added for review
        // screens.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("planId",planId);
            jsonObject.put("currPage",currPage);
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("applyState",applyState);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/freeQuarters/v1/list",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
      * GXY  获取签到申请列表
     * */
    public void visaFreeList(String planId,String currPage,String pageSize,String applyState,UIListener<String> uiListener){
        // Review list of free sign-ins filtered by plan and applyState.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("planId",planId);
            jsonObject.put("currPage",currPage);
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("applyState",applyState);
            EasyRequestHttp.getInstance().post(jsonObject,"/attendence/freeSignin/v1/list",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
      * GXY 获取实习结束审核列表
     * */
    public void practiceEndList(String planId,String currPage,String pageSize,String applyState,UIListener<String> uiListener){
        // Review list of end-of-internship requests, in the same shape as visaFreeList.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("planId",planId);
            jsonObject.put("currPage",currPage);
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("applyState",applyState);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/job/v1/endList",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
      * GXY 获取实习结束信息
     * */
    public void practiceEndInfo(String jobEndId,UIListener<String> uiListener){
       // Reads one end request by jobEndId.
       try {
           JSONObject jsonObject = new JSONObject();
           jsonObject.put("jobEndId",jobEndId);
           EasyRequestHttp.getInstance().post(jsonObject,"/practice/job/v1/endInfo",uiListener);
       } catch (Exception e) {
           e.printStackTrace();
       }
    }

    /**
      *GXY  岗位和自由岗位总数
     * */
    public void countJobAndFree(String planId,UIListener<String> uiListener){
        // Sends planId to the countJobAndFree path.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("planId",planId);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/job/v1/countJobAndFree",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * v3 job info for one student in one plan; getInfoByStu uses v1 without studentId.
     */
    public void getPraticeJob(String planId,String studentId,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("planId",planId);
            jsonObject.put("studentId",studentId);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/job/v3/infoByStu",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 弹窗接口
     * */
    public void popupCompanyEvaluate(UIListener<String> uiListener){
        // Empty body; the caller must read the response to decide whether to show the evaluation
        // popup.
        try {
            JSONObject jsonObject = new JSONObject();
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/company/evaluate/v1/popupCompanyEvaluate",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * 公司保存评价接口
     * */
    public void saveEvaluate(CompanyEvaluateEntity entity,UIListener<String> uiListener){
    // Copies four fields from the entity; a null entity throws inside the try and is only printed.
    try {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("jobId",entity.getJobId());
        jsonObject.put("score",entity.getScore());
        jsonObject.put("comment",entity.getComment());
        jsonObject.put("isAnonymous",entity.getIsAnonymous());
        EasyRequestHttp.getInstance().post(jsonObject,"/practice/company/evaluate/v1/save",uiListener);
     } catch (Exception e) {
        e.printStackTrace();
    }

    }


    /**
     * Requests an IM token with an empty body. loginToNim takes the account and token as its own
     * arguments, so the caller has to take them from this response.
     */
    public  void getNimIMToken(UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        EasyRequestHttp.getInstance().post(jsonObject,"/usercenter/IM/v1/getIMToken",uiListener);
    }

    /**
     * Logs into NIM with the given account and token. Each outcome of the SDK callback is turned
     * into a single callBack on uiListener.
     */
    public void loginToNim(String imAccount, String imToken,UIListener<String> uiListener){
        // 登录
        NimUIKit.login(new LoginInfo(imAccount,imToken), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                try {
                    // Passes the logged-in account to both NimUIKit calls before any notification
                    // setup, so the UI kit knows the current user even if the setup below throws.
                    NimUIKit.loginSuccess(param.getAccount());
                    NimUIKit.setAccount(param.getAccount());
                    // 初始化消息提醒
                    CommonPreferenceConfig cmmon = CommonPreferenceConfig.getInstance(MyApp.getApplication());
                    // The init_chat_config preference, which defaults to false, makes the
                    // notification setup run only the first time a login succeeds; later logins
                    // skip it.
                    boolean isInit = cmmon.getBoolean("init_chat_config",false);
                    if(!isInit){
                        // The flag is stored before the setup, so if the setup throws it will not
                        // be retried on a later login.
                        cmmon.putBoolean("init_chat_config",true);
                        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
                        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                        // When no status-bar config has been saved, a new default one is created
                        // and stored, so updateStatusBarNotificationConfig always gets a non-null
                        // config.
                        if (config == null) {
                            config = new StatusBarNotificationConfig();
                            UserPreferences.setStatusConfig(config);
                        }
                        // 更新配置项
                        NIMClient.updateStatusBarNotificationConfig(config);
                    }
                    // Signals success with the string "success".
                    uiListener.callBack("success",true);
                }catch (Exception e){
                    e.printStackTrace();
                    // An exception during setup reports "error" with flag true, and onException
                    // does the same, so callers must check the string and not only the flag.
                    uiListener.callBack("error",true);
                }

            }

            @Override
            public void onFailed(int code) {
                // SDK failure code c is reported as the string "fail" followed by c, with flag
                // false.
                uiListener.callBack("fail"+code,false);
            }

            @Override
            public void onException(Throwable exception) {
                uiListener.callBack("error",true);
            }
        });

    }


    /**
   * 老师获取带队指导列表
   * */
    public void teaGuidePractice(String currPage,String pageSize,String planId,UIListener<String> uiListener){
        // Teacher guide list for one plan with string paging.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currPage",currPage);
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("planId",planId);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/guide/v1/list",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
      * 老师获取指导任务详情
     * */
    public void teaGuidePracticeInfo(String guideStudentId,UIListener<String> uiListener){
        // Reads one guide task by guideStudentId.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("guideStudentId",guideStudentId);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/guide/v1/info",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 个人资料
     * */
    public void personalInfo(String userId,UIListener<String> uiListener){
        // userId is optional; without it the body is empty.
        try {
            JSONObject jsonObject = new JSONObject();
            if(!StringUtils.isEmpty(userId))
                jsonObject.put("userId",userId);
            EasyRequestHttp.getInstance().post(jsonObject,"/usercenter/user/v1/info",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *GXY 发送好友申请
     * */
    public void friendApply(String friendId,String reason,UIListener<String> uiListener){
    // friendId is always sent; reason is added only when non-empty.
    try {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("friendId",friendId);
        if(!StringUtil.isEmpty(reason))
           jsonObject.put("reason",reason);
        EasyRequestHttp.getInstance().post(jsonObject,"/usercenter/friend/v1/save",uiListener);
       } catch (Exception e) {
        e.printStackTrace();
       }
    }


    /**
      * 编辑个人信息
     * */
    public void editPersonalInfo(EditPersonalDataModel info,UIListener<String> iUIListener){
        // The model is serialised to a JSON string and parsed back, so the body holds exactly the
        // properties fastjson writes for the model.
        try {
            JSONObject jsonObject = JSON.parseObject(JSONObject.toJSONString(info));
            EasyRequestHttp.getInstance().post(jsonObject,"/usercenter/user/v1/update",iUIListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 列举待办事项
     * */
    public void detailsList(String state,String type,String fromId,String pageSize,String currPage,UIListener<String> uiListener){
        // Only the states "0" and "1" reach the body; any other value, for example "2", is
        // dropped, just as an empty one is.
        try {
            JSONObject jsonObject = new JSONObject();
            if(!TextUtils.isEmpty(state)){
                if(state.equals("0")){
                    jsonObject.put("state",state);
                }else if(state.equals("1")){
                    jsonObject.put("state",state);
                }
            }

            // type, paging and fromId are always put, even when null.
            jsonObject.put("type",type);
            jsonObject.put("pageSize",pageSize);//分页大小
            jsonObject.put("currPage",currPage);//当前哪一页
            jsonObject.put("fromId",fromId);//发起人id
            EasyRequestHttp.getInstance().post(jsonObject,"/msg/todo/v1/detailsList",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过及拒绝请求
     * */
    public void audit(String state,String type,String gxyTodoId,String reason,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("state",state);
            jsonObject.put("type",type);
            jsonObject.put("gxyTodoId",gxyTodoId);
            jsonObject.put("reason",reason);
            EasyRequestHttp.getInstance().post(jsonObject,"/msg/todo/v1/audit",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
      * GXY 删除待办详情
     * */
    public void deleteTodoDetails(String type,String gxyTodoId,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type",type);
            jsonObject.put("gxyTodoId",gxyTodoId);
            EasyRequestHttp.getInstance().post(jsonObject,"/msg/todo/v1/deleteDetails",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 列举公告列表
     * */
    public  void msgAfficheList(Integer currPage,Integer pageSize,String contentType,String toId, UIListener<String> uiListener){
        // Paging is Integer; contentType and toId are left out when empty.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currPage",currPage);
            jsonObject.put("pageSize",pageSize);
            if(!TextUtils.isEmpty(contentType))
                jsonObject.put("contentType",contentType);
            if(!TextUtils.isEmpty(toId))
                jsonObject.put("toId",toId);
            EasyRequestHttp.getInstance().post(jsonObject,"/msg/affiche/v1/list",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 我发布的列表
     * */
    public void msgAfficheListForCreater(Integer currPage,Integer pageSize,String contentType,String toId, UIListener<String> uiListener){
        // Same body rules as msgAfficheList, sent to listForCreater to list what the current user
        // published.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currPage",currPage);
            jsonObject.put("pageSize",pageSize);
            if(!TextUtils.isEmpty(contentType))
                jsonObject.put("contentType",contentType);
            if(!TextUtils.isEmpty(toId))
                jsonObject.put("toId",toId);
            EasyRequestHttp.getInstance().post(jsonObject,"/msg/affiche/v1/listForCreater",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 获取发布公告的详情
     * */
    public void msgAfficheInfo(String recordId,UIListener<String> uiListener){
        // Reads one published notice by recordId.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("recordId",recordId);
            EasyRequestHttp.getInstance().post(jsonObject,"/msg/affiche/v1/info",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 删除发布的公告
     * */
    public  void msgAfficheDelete(String recordId, UIListener<String> uiListener){
        // Deletes one published notice by recordId.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("recordId",recordId);
            EasyRequestHttp.getInstance().post(jsonObject,"/msg/affiche/v1/delete",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Paging and planId are always put; the nine other filters are each left out when empty, so
     * the caller passes null for any filter it does not use.
     */
    public void practicePlanGetMyStu(Integer currPage,Integer pageSize,String planId,String depId,String majorId
            ,String classId,String stuName,String stuNum,String mobile,String planState,String practiceState,String batchId,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currPage",currPage);
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("planId",planId);
            if (!TextUtils.isEmpty(depId))
                jsonObject.put("depId",depId);
            if (!TextUtils.isEmpty(majorId))
                jsonObject.put("majorId",majorId);
            if (!TextUtils.isEmpty(classId))
                jsonObject.put("classId",classId);
            if (!TextUtils.isEmpty(stuName))
                jsonObject.put("stuName",stuName);
            if (!TextUtils.isEmpty(stuNum))
                jsonObject.put("stuNum",stuNum);
            if (!TextUtils.isEmpty(mobile))
                jsonObject.put("mobile",mobile);
            if (!TextUtils.isEmpty(planState))
                jsonObject.put("planState",planState);
            if (!TextUtils.isEmpty(practiceState))
                jsonObject.put("practiceState",practiceState);
            if (!TextUtils.isEmpty(batchId))
                jsonObject.put("batchId",batchId);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/plan/v1/getMyStu",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * guideWay is an int; imageList holds AttachmentsEntity objects that fastjson serialises as
     * bean properties.
     */
    public void practiceGuideSave(int guideWay,String guideTitle,String guideSuggestion,String guideTime,String studentId,String planId
    , ArrayList<AttachmentsEntity> imageList,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("guideWay",guideWay);
            jsonObject.put("guideTitle",guideTitle);
            jsonObject.put("guideSuggestion",guideSuggestion);
            jsonObject.put("guideTime",guideTime);
            jsonObject.put("studentId",studentId);
            jsonObject.put("planId",planId);
            jsonObject.put("imageList",imageList);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/guide/v1/save",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 参数列表(key-value)
     * */
    public void systemParamterList(String paraType, UIListener<String> iuiListener) {
        // Asks for system parameters of one paraType.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("paraType", paraType);
            EasyRequestHttp.getInstance().post(jsonObject, "/system/parameter/v1/list", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
      * 退出登录
     * */
    public void userLogout(UIListener<String> iuiListener) {
        // Empty-body logout. Clearing local session data is left to the listener's caller.
        try {
            JSONObject jsonObject = new JSONObject();
            EasyRequestHttp.getInstance().post(jsonObject, "/usercenter/user/v1/logout", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   //注销用户
    public void userUnregister(UIListener<String> uiListener){
        // Empty-body account unregister.
        try {
            JSONObject jsonObject = new JSONObject();
            EasyRequestHttp.getInstance().post(jsonObject,"/usercenter/user/v1/unregister",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Sends the reason for cancelling the account to the cancel save path.
     */
    public void userLogoutReason(String reason,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reason",reason);
            EasyRequestHttp.getInstance().post(jsonObject,"/usercenter/cancel/v1/save",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
      * GXY 扫码登录
     * */
    public void userQrcodeLogin(String sessionId,String type ,UIListener<String> uiListener){
        // Forwards a scanned sessionId and type to the QR-code login path.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sessionId",sessionId);
            jsonObject.put("type",type);
            EasyRequestHttp.getInstance().post(jsonObject,"/session/user/v1/qrcodelogin",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
      * GXY 老师审核补签申请
     * */
    public void attendanceReplaceAudit(List<String> attendenceIds, String comment, int applyState, UIListener<String> uiListener){
        // attendenceIds is a list, so one call can review several make-up records with the same
        // comment and applyState.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("attendenceIds",attendenceIds);
            jsonObject.put("comment",comment);
            jsonObject.put("applyState",applyState);
            EasyRequestHttp.getInstance().post(jsonObject,"/attendence/attendanceReplace/v1/audit",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Each of the three filters is optional; an empty body asks the sync-list path with no
     * filters.
     */
    public void attendenceListSynchro(String  startTime,String  endTime,String  attendanceType ,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(startTime))
                jsonObject.put("startTime",startTime);
            if (!TextUtils.isEmpty(endTime))
                jsonObject.put("endTime",endTime);
            if (!TextUtils.isEmpty(attendanceType))
                jsonObject.put("attendanceType",attendanceType);
            EasyRequestHttp.getInstance().post(jsonObject,"/attendence/clock/v1/listSynchro",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Teacher version of attendenceListSynchro with the same optional filters.
     */
    public void attendenceTeaListSynchro(String  startTime,String  endTime,String  attendanceType ,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(startTime))
                jsonObject.put("startTime",startTime);
            if (!TextUtils.isEmpty(endTime))
                jsonObject.put("endTime",endTime);
            if (!TextUtils.isEmpty(attendanceType))
                jsonObject.put("attendanceType",attendanceType);
            EasyRequestHttp.getInstance().post(jsonObject,"/attendence/clock/teacher/v1/listSynchro",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads locally stored clock-in entities in one batch; each AttendanceClockDbEntity is
     * serialised as bean properties under attendenceDtos.
     */
    public void attendenceClockSynchro(List<AttendanceClockDbEntity> attendenceDtos,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("attendenceDtos",attendenceDtos);
            EasyRequestHttp.getInstance().post(jsonObject,"/attendence/clock/v1/attendenceSynchro",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Teacher version of attendenceClockSynchro.
     */
    public void attendenceTeacherClockSynchro(List<AttendanceClockDbEntity> attendenceDtos,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("attendenceDtos",attendenceDtos);
            EasyRequestHttp.getInstance().post(jsonObject,"/attendence/clock/teacher/v1/attendenceSynchro",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches sync data for specific attendance ids.
     */
    public void attendanceClockListSynchroByIds(ArrayList<String> attendenceIds,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("attendenceIds",attendenceIds);
            EasyRequestHttp.getInstance().post(jsonObject,"/attendence/clock/v1/listSynchroByIds",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Teacher version of attendanceClockListSynchroByIds.
     */
    public void attendanceClockTeaListSynchroByIds(ArrayList<String> attendenceIds,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("attendenceIds",attendenceIds);
            EasyRequestHttp.getInstance().post(jsonObject,"/attendence/clock/teacher/v1/listSynchroByIds",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty-body count of notices, with no try/catch.
     */
    public void msgNoticeAllCount(UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        EasyRequestHttp.getInstance().post(jsonObject,"/msg/notice/v1/allCount",uiListener);
    }

    /**
     * Reads school info with an empty body; the name suggests an update, but this only sends a
     * request to the info path.
     */
    public void schoolUpdate(UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        EasyRequestHttp.getInstance().post(jsonObject,"/system/school/v1/info",uiListener);
    }

    /**
     * userId is sent under the key "objectId". The post sits outside the try, so an exception
     * while posting reaches the caller.
     */
    public void setRoleDefault(String userId,String type,UIListener<String> uiListener){

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("objectId",userId);
            jsonObject.put("type",type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        EasyRequestHttp.getInstance().post(jsonObject,"/usercenter/user/v1/setDefault",uiListener);
    }

    /**
     * Posts an empty body to the same gxydict list path that gxydictList and getAllIndustryData
     * call with a type.
     */
    public void getUnitProperties(UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        EasyRequestHttp.getInstance().post(jsonObject,"/practice/gxydict/v1/list",uiListener);
    }

    /**
     * v2 student list filtered only by planId, unlike the many filters of practicePlanGetMyStu.
     */
    public void getMyStu(String planId,UIListener<String> iuiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("planId",planId);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/plan/v2/getMyStu",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Job status for one student in one plan, from the v3 status path.
     */
    public void getJobPost(String studentId,String planId,UIListener<String> iuiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("planId",planId);
            jsonObject.put("studentId",studentId);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/status/v3/job",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same two ids as getJobPost, but to a statistics path.
     */
    public void getInternshipProcess(String studentId,String planId,UIListener<String> iuiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("planId",planId);
            jsonObject.put("studentId",studentId);
            EasyRequestHttp.getInstance().post(jsonObject,"/statistics/stu/practice/v1/find",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Task status for the student, in the same shape as getJobPost.
     */
    public void getInternshipTask(String studentId,String planId,UIListener<String> iuiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("planId",planId);
            jsonObject.put("studentId",studentId);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/status/v3/task",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Score detail for the student, from the v2 status path.
     */
    public void getGradeDetial(String studentId,String planId,UIListener<String> iuiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("planId",planId);
            jsonObject.put("studentId",studentId);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/status/v2/score",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plans for one student, with only studentId sent.
     */
    public void getStuPlan(String studentId,UIListener<String> iuiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("studentId",studentId);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/plan/v2/getStuPlan",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * state and type are Integers and are put even when null; dateTime is passed as given.
     */
    public void attendanceStu(String planId,String dateTime,Integer state,Integer type,UIListener<String> iuiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("planId",planId);
            jsonObject.put("dateTime",dateTime);
            jsonObject.put("state",state);
            jsonObject.put("type",type);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/attendence/v2/listByApp",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paged tour list; paging is string-based.
     */
    public void practiceTourList(String pageSize,String currPage,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageSize",pageSize);//每页显示数量
            jsonObject.put("currPage",currPage);//当前第几页
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/practiceTour/v2/list",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads one tour entry by tourCompanyId.
     */
    public void practiceTourInfo(String tourCompanyId,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tourCompanyId",tourCompanyId);//详情id
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/practiceTour/v2/info",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the tour fields and the image beans as imageList.
     */
    public void practiceTour(String title,String content,String companyName,String address,List<ImageListListBean> pics,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title",title);//标题
            jsonObject.put("content",content);//内容
            jsonObject.put("companyName",companyName);//公司名称
            jsonObject.put("address",address);//公司地址
            jsonObject.put("imageList",pics);//图片
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/practiceTour/v2/save",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dictionary lookup by type, on the same path as getUnitProperties and getAllIndustryData.
     */
    public void gxydictList(String type,UIListener<String> uiListener){

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type",type);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/gxydict/v1/list",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends userId and password to the same user update path that editPersonalInfo uses.
     */
    public void resetPassword(String userId,String password,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId",userId);
            jsonObject.put("password",password);
            EasyRequestHttp.getInstance().post(jsonObject,"/usercenter/user/v1/update",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * changePhone and changePhoneOK send the same two fields and differ only in path; this class
     * sets no order between them.
     */
    public void changePhone(String phone,String smsCode,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone",phone);
            jsonObject.put("smsCode",smsCode);
            EasyRequestHttp.getInstance().post(jsonObject,"/usercenter/user/v1/changePhone",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second phone-change call, to the changePhoneOk path.
     */
    public void changePhoneOK(String phone,String smsCode,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone",phone);
            jsonObject.put("smsCode",smsCode);
            EasyRequestHttp.getInstance().post(jsonObject,"/usercenter/user/v1/changePhoneOk",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * type "month" sets reportType month and sends yearmonth; type "summary" sets reportType
     * summary without yearmonth; any other type leaves reportType out.
     */
    public void teacherReportSave(String type,String title,String yearmonth,String content,List<ImageListListBean> pics,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("month")) {
                    jsonObject.put("reportType","month");
                    jsonObject.put("yearmonth",yearmonth);
                } else if (type.equals("summary")) {
                    jsonObject.put("reportType","summary");
                }
            }
            jsonObject.put("title",title);
            jsonObject.put("content",content);
            jsonObject.put("imageList",pics);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/teacherReport/v2/save",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies type into reportType only when it is month, summary or week, so any other value
     * leaves the list unfiltered by type.
     */
    public void teacherReportlist(String pageSize,String currPage,String type,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("currPage",currPage);
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("month")) {
                    jsonObject.put("reportType","month");
                } else if (type.equals("summary")) {
                    jsonObject.put("reportType","summary");
                } else if (type.equals("week")) {
                    jsonObject.put("reportType","week");
                }
            }
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/teacherReport/v2/list",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads one teacher report by reportId, with no try/catch.
     */
    public void teacherReportDetail(String reportId,UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("reportId",reportId);
        EasyRequestHttp.getInstance().post(jsonObject,"/practice/teacherReport/v2/info",uiListener);
    }

    /**
     * Sends the four fields as given, with no try/catch.
     */
    public void practiceJobStatistics(String pageSize,String currPage,String isWriteJob,
                                      String planId,UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageSize",pageSize);
        jsonObject.put("currPage",currPage);
        jsonObject.put("planId",planId);
        jsonObject.put("isWriteJob",isWriteJob);
        EasyRequestHttp.getInstance().post(jsonObject,"/practice/stu/job/v1/list",uiListener);
    }

    /**
     * Job-fill statistics for one plan.
     */
    public void practiceStatistics(String planId,UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("planId",planId);
        EasyRequestHttp.getInstance().post(jsonObject,"/practice/stu/job/v1/count",uiListener);
    }

    /**
     * GXY 学生查询自己成绩接口
     */
    public void practiceGetMyScoreByStu(String planId, UIListener<String> uiListener) {

        // Student score lookup on the v5 appraise path.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("planId", planId);
            EasyRequestHttp.getInstance().post(jsonObject, "/practice/appraise/v5/getMyScoreByStu", uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
      * GXY 老师查询学生成绩接口
     */
    public void practiceGetMyScoreByTea(String planId,String studentId,UIListener<String> uiListener){
        // Teacher version of the score lookup, which adds studentId.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("planId",planId);
            jsonObject.put("studentId",studentId);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/appraise/v5/getMyScoreByTea",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scores for one appraise item for a student, taken from the jobRound path.
     */
    public void getListByItemScore(String appraiseItemId,String planId,String studentId,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("planId",planId);
            jsonObject.put("appraiseItemId",appraiseItemId);
            jsonObject.put("studentId",studentId);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/jobRound/v1/listByItemScore",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 轮转获取详情
     */
    public void roundGetItemAlreadyScore(String planId, String appraiseItemId, String studentId,
                                       String jobId, String jobRoundId, UIListener<String> uiListener) {
        // Rotation lookup for items that already have a score. studentId is optional, while jobId
        // and jobRoundId are always put; roundGetItemNoScore uses the v6 path for items without
        // one.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appraiseItemId", appraiseItemId);
            jsonObject.put("planId", planId);
            if (!TextUtils.isEmpty(studentId))
                jsonObject.put("studentId", studentId);
            jsonObject.put("jobId",jobId);
            jsonObject.put("jobRoundId",jobRoundId);
            EasyRequestHttp.getInstance().post(jsonObject, "/practice/appraise/v5/getItemInfoAlreadyScore", uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same body as roundGetItemAlreadyScore, sent to the v6 getItemInfoNoScore path.
     */
    public void roundGetItemNoScore(String planId, String appraiseItemId, String studentId,
                                  String jobId, String jobRoundId, UIListener<String> uiListener) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appraiseItemId", appraiseItemId);
            jsonObject.put("planId", planId);
            if (!TextUtils.isEmpty(studentId))
                jsonObject.put("studentId", studentId);
            jsonObject.put("jobId", jobId);
            jsonObject.put("jobRoundId", jobRoundId);
            EasyRequestHttp.getInstance().post(jsonObject, "/practice/appraise/v6/getItemInfoNoScore", uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-rotation version of the already-scored lookup (v4), without job or round ids.
     */
    public void practiceGetItemAlreadyScore(String planId, String appraiseItemId, String studentId,
                                            UIListener<String> uiListener) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appraiseItemId", appraiseItemId);
            jsonObject.put("planId", planId);
            if (!TextUtils.isEmpty(studentId))
                jsonObject.put("studentId", studentId);
            EasyRequestHttp.getInstance().post(jsonObject, "/practice/appraise/v4/getItemInfoAlreadyScore", uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-rotation no-score lookup on the v3 path, with optional studentId.
     */
    public void practiceGetItemNoScore(String planId, String appraiseItemId, String studentId,
                                       UIListener<String> uiListener) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appraiseItemId", appraiseItemId);
            jsonObject.put("planId", planId);
            if (!TextUtils.isEmpty(studentId))
                jsonObject.put("studentId", studentId);
            EasyRequestHttp.getInstance().post(jsonObject, "/practice/appraise/v3/getItemInfoNoScore", uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * datas is sent under "onePoints", so the server can compute the item score from those point
     * entries.
     */
    public void autoComputeItemScore(String planId, String appraiseItemId, String studentId,
                                     ArrayList<GradeOnePointEntity> datas,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appraiseItemId", appraiseItemId);
            jsonObject.put("planId", planId);
            if (!TextUtils.isEmpty(studentId))
                jsonObject.put("studentId", studentId);
            jsonObject.put("onePoints",datas);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/appraise/v1/autoComputeItemScore",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The entity is turned to JSON with GsonUtils and parsed back with fastjson, so the body
     * follows Gson's field naming, not fastjson's.
     */
    public void practiceAppraiseSaveScore(GradeScoreEntity gradeScoreEntity,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = JSON.parseObject(GsonUtils.toJsonString(gradeScoreEntity));
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/appraise/v3/saveScore",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same Gson-to-fastjson conversion as practiceAppraiseSaveScore, here with a
     * GradeScoreEntity sent to the company-identify path.
     */
    public void saveOrUpdateCompanyIdentify(GradeScoreEntity saveOrupdateCompanyEntity,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = JSON.parseObject(GsonUtils.toJsonString(saveOrupdateCompanyEntity));
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/personPractice/v1/saveOrUpdateCompanyIdentify",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same conversion as practiceAppraiseSaveScore, sent to the updateScore path.
     */
    public void practiceAppraiseUpdateScore(GradeScoreEntity gradeScoreEntity, UIListener<String> uiListener) {
        try {
            JSONObject jsonObject = JSON.parseObject(GsonUtils.toJsonString(gradeScoreEntity));
            EasyRequestHttp.getInstance().post(jsonObject, "/practice/appraise/v3/updateScore", uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paging is int. Six filters are left out when empty, while isScore is always put, even when
     * null.
     */
    public void practiceTotalScoreList(int pageSize, int currPage, String planId, String depId,
                                       String majorId, String classId, String username, String batchId, String isScore, UIListener<String> iuiListener) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("currPage", currPage);
            if (!TextUtils.isEmpty(planId))
                jsonObject.put("planId", planId);
            if (!TextUtils.isEmpty(depId))
                jsonObject.put("depId", depId);
            if (!TextUtils.isEmpty(majorId))
                jsonObject.put("majorId", majorId);
            if (!TextUtils.isEmpty(classId))
                jsonObject.put("classId", classId);
            if (!TextUtils.isEmpty(username))
                jsonObject.put("username", username);
            if (!TextUtils.isEmpty(batchId))
                jsonObject.put("batchId", batchId);
            jsonObject.put("isScore", isScore);//是否打分

            EasyRequestHttp.getInstance().post(jsonObject, "/practice/totalscore/v1/list", iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Empty body to getLastGxyJobInfo, with no try/catch.
     */
    public void getLastGxyJobInfo(UIListener<String> iuiListener) {
        JSONObject jsonObject = new JSONObject();
        EasyRequestHttp.getInstance().post(jsonObject, "/practice/job/v1/getLastGxyJobInfo", iuiListener);
    }
    /**
     * type is left out when empty; there is no try/catch.
     */
    public void applyList(String type, UIListener<String> uiListener){
        JSONObject jsonObject =new JSONObject();
        if(!TextUtils.isEmpty(type))
            jsonObject.put("type", type);
        EasyRequestHttp.getInstance().post(jsonObject,"/practice/gxyAuditStatic/v2/listCount",uiListener);
    }

    /**
     * Same path as practiceLeaveList, but with state added and without the department filters;
     * every field is always put.
     */
    public void practiceLeave(String planId,String currPage,String pageSize,String state,UIListener<String> iuiListener){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("planId",planId);
        jsonObject.put("currPage",currPage);
        jsonObject.put("pageSize",pageSize);
        jsonObject.put("state",state);
        EasyRequestHttp.getInstance().post(jsonObject,"/practice/leave/v1/list",iuiListener);
    }

    /**
     * Sends every field as given to listChange, with isChange passed through.
     */
    public void enterpriseChangeList(String planId,String currPage,String pageSize,String applyState,String isChange,
                                     UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("planId",planId);
        jsonObject.put("currPage",currPage);
        jsonObject.put("pageSize",pageSize);
        jsonObject.put("applyState",applyState);
        jsonObject.put("isChange",isChange);
        EasyRequestHttp.getInstance().post(jsonObject,"/practice/job/v1/listChange",uiListener);
    }

    /**
      * GXY  实习岗位申请更变
     * */
    public void practiceUpdateJobList(String planId,String currPage,String pageSize,String applyState, UIListener<String> uiListener){
        // Lists job-change applications from the listUpdate path.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("planId",planId);
        jsonObject.put("currPage",currPage);
        jsonObject.put("pageSize",pageSize);
        jsonObject.put("applyState",applyState);
        EasyRequestHttp.getInstance().post(jsonObject,"/practice/job/v1/listUpdate",uiListener);
    }

    /**
      * GXY 实习岗位更变
     * */
    public void practiceUpdateList(String planId,String currPage,String pageSize,String applyState, UIListener<String> uiListener){
        // Same fields as practiceUpdateJobList, sent to the updateList path.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("planId",planId);
        jsonObject.put("currPage",currPage);
        jsonObject.put("pageSize",pageSize);
        jsonObject.put("applyState",applyState);
        EasyRequestHttp.getInstance().post(jsonObject,"/practice/job/v1/updateList",uiListener);
    }
    /**
        * GXY 获取用户角色列表
     * */
    public void userRoleList(UIListener<String> uiListener) {
        // state is fixed to "2" for the role list.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("state","2");
        EasyRequestHttp.getInstance().post(jsonObject, "/usercenter/role/v1/userRoleList", uiListener);
    }

    /*获取二维码*/
    public void getQRCode(HashMap<String,String> params,UIListener<String> uiListener){
        // The only GET in the class: the caller's map is passed to EasyRequestHttp.get with the
        // QR-code path.
        try {
            EasyRequestHttp.getInstance().get(params, "/practice/appraise/v3/item/qrcode", uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty body asking for the school statistics H5 URL.
     */
    public void getSchoolStatH5Url(UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        EasyRequestHttp.getInstance().post(jsonObject,"/practice/gxydict/v1/getSchoolStatH5Url",uiListener);
    }

    /**
     * Empty body for the study banner list.
     */
    public void getStudyBannerList(UIListener<String> uiListener) {
        try {
            JSONObject jsonObject = new JSONObject();
            EasyRequestHttp.getInstance().post(jsonObject, "/study/setting/v1/getAppBannerList", uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paged free-course list with int paging.
     */
    public void getFreeScoursList(int currPage,int pageSize,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currPage",currPage);
            jsonObject.put("pageSize",pageSize);
            EasyRequestHttp.getInstance().post(jsonObject,"/study/mogufreecourse/v1/list",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty body for the school's meeting list.
     */
    public void getSchoolMeetings(UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            EasyRequestHttp.getInstance().post(jsonObject,"/job/meeting/list/school",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paged meetings for the student.
     */
    public void getJobMeetingsbyStu(int currPage,int pageSize,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currPage",currPage);
            jsonObject.put("pageSize",pageSize);
            EasyRequestHttp.getInstance().post(jsonObject,"/job/meeting/list/byStu",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * originator is put as null and stateType as 0; paging, meetingTopic and city come from the
     * caller.
     */
    public void getJobMeetingsbySearch(String dateFrom,String dateTo,int currPage,int pageSize,
                                       String meetingTopic,String city,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("originator",null);
            jsonObject.put("stateType",0);
            jsonObject.put("currPage",currPage);
            jsonObject.put("pageSize",pageSize);

            jsonObject.put("meetingTopic",meetingTopic);

            // The value 全国 is replaced by an empty string, so that choice sends an empty city
            // filter. city must not be null, because equals is called on it.
            jsonObject.put("city",city.equals("全国")?"":city);
            EasyRequestHttp.getInstance().post(jsonObject,"/job/meeting/list",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * currPage 1 and pageSize 10 are fixed. city and jobPosition are added only when non-null;
     * salary bounds and isExpectation are always put.
     */
    public void getDoubleRecommend(RecommendParam params,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currPage",1);
            jsonObject.put("pageSize",10);
            jsonObject.put("isExpectation",params.getIsExpectation());
            if(params.getCity() != null)
                jsonObject.put("city",params.getCity());
            if(params.getJobPositionName() != null)
            jsonObject.put("jobPosition", params.getJobPositionName());
            jsonObject.put("salaryStart",params.getSalaryStart());
            jsonObject.put("salaryEnd",params.getSalaryEnd());
            // companyPeopleNumbers is sent only when the list is non-null and has elements.
            if(params.getCompanyPeopleNumbers() != null&&params.getCompanyPeopleNumbers().size() != 0)
            jsonObject.put("companyPeopleNumbers",params.getCompanyPeopleNumbers());

            // trades is left out when the list is null or empty, or when its first element is 不限,
            // so that choice means no industry filter.
            if(params.getJobIndustryArray() != null &&params.getJobIndustryArray().size() != 0 && !params.getJobIndustryArray().get(0).equals("不限"))
            jsonObject.put("trades",params.getJobIndustryArray());
            EasyRequestHttp.getInstance().post(jsonObject,"/double/job/v1/homeRecommendList",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Path table: when isDouble is true, type 1 gives double recommendList and any other type
     * gives double newList; when isDouble is false, type 1 gives job/post recommendList and any
     * other type gives newList.
     */
    public void getDoubleRecommend(RecommendParam params, boolean isDouble, int flag, int type, UIListener<String> uiListener){
        String url = "";
        if (isDouble) {
            if (type == 1) // 推荐
            url = "/double/job/v2/recommendList";
            else {
                url = "/double/job/v2/newList";
            }
        } else {
            if (type == 1)
            url = "/job/post/v2/recommendList";
            else
            url = "/job/post/v2/newList";
        }

        try {
            JSONObject jsonObject = new JSONObject();
            // flag is used as the page number, with a fixed pageSize of 20.
            jsonObject.put("currPage",flag);
            jsonObject.put("pageSize",20);
            jsonObject.put("isExpectation",params.getIsExpectation());
            // Here 全国 leaves the city key out entirely, whereas getJobMeetingsbySearch sends it as
            // an empty string.
            if(params.getCity() != null && !params.getCity().equals("全国"))
            jsonObject.put("city",params.getCity());
            if(params.getJobPositionName() != null)
            jsonObject.put("jobPosition", params.getJobPositionName());
            jsonObject.put("salaryStart",params.getSalaryStart());
            jsonObject.put("salaryEnd",params.getSalaryEnd());
            // jobProperty 0 leaves the key out; any non-zero value is sent.
            if(params.getJobProperty() != 0)
            jsonObject.put("jobProperty",params.getJobProperty());
            if(params.getCompanyPeopleNumbers() != null&&params.getCompanyPeopleNumbers().size() != 0)
            jsonObject.put("companyPeopleNumbers",params.getCompanyPeopleNumbers());

            if(params.getJobIndustryArray() != null &&params.getJobIndustryArray().size() != 0 && !params.getJobIndustryArray().get(0).equals("不限"))
            jsonObject.put("trades",params.getJobIndustryArray());
            EasyRequestHttp.getInstance().post(jsonObject,url,uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Path table: when isDouble is true, type 0 gives meetingJob jobList and any other type gives
     * recommendList; when isDouble is false, the path is searchList whatever type is.
     */
    public void getDoubleMeetPosition(RecommendParam params, boolean isDouble, int currPage, int type,
                                      String meetingId, int originator, UIListener<String> uiListener){
        String url = "";
        if (isDouble) {
            if (type == 0)
                url = "/job/meetingJob/v1/jobList";
            else {
                url = "/job/meetingJob/v1/recommendList";
            }
        } else {
            url = "/job/meetingJob/v1/searchList";
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currPage",currPage);
            jsonObject.put("pageSize",20);
            jsonObject.put("isExpectation",params.getIsExpectation());
            if(params.getCity() != null && !params.getCity().equals("全国"))
                jsonObject.put("city",params.getCity());
            if(params.getJobPositionName() != null)
                jsonObject.put("jobPosition", params.getJobPositionName());
            jsonObject.put("salaryStart",params.getSalaryStart());
            jsonObject.put("salaryEnd",params.getSalaryEnd());
            if(params.getJobProperty() != 0)
                jsonObject.put("jobProperty",params.getJobProperty());
            if(params.getCompanyPeopleNumbers() != null&&params.getCompanyPeopleNumbers().size() != 0)
                jsonObject.put("companyPeopleNumbers",params.getCompanyPeopleNumbers());

            if(params.getJobIndustryArray() != null &&params.getJobIndustryArray().size() != 0 && !params.getJobIndustryArray().get(0).equals("不限"))
                jsonObject.put("trades",params.getJobIndustryArray());

            // keyWord is added when non-null; meetingId and originator are always put after the
            // filters.
            if(params.getKeyWord() != null)
                jsonObject.put("keyWord",params.getKeyWord());
            jsonObject.put("meetingId",meetingId);
            jsonObject.put("originator",originator);
            EasyRequestHttp.getInstance().post(jsonObject,url,uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Uses the filters of getDoubleMeetPosition, except that keyWord is sent as companyName; the
     * path is fixed to the meeting company list.
     */
    public void getMeetCompany(RecommendParam params,int currPage, boolean isDouble, int isAll ,int type, String meetingId, int originator,UIListener<String> uiListener){

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currPage",currPage);
            jsonObject.put("pageSize",20);
            jsonObject.put("isExpectation",params.getIsExpectation());
            if(params.getCity() != null && !params.getCity().equals("全国"))
                jsonObject.put("city",params.getCity());

            if(params.getKeyWord() != null)
                jsonObject.put("companyName",params.getKeyWord());

            if(params.getJobPositionName() != null)
                jsonObject.put("jobPosition", params.getJobPositionName());

            jsonObject.put("salaryStart",params.getSalaryStart());
            jsonObject.put("salaryEnd",params.getSalaryEnd());
            if(params.getJobProperty() != 0)
                jsonObject.put("jobProperty",params.getJobProperty());
            if(params.getCompanyPeopleNumbers() != null&&params.getCompanyPeopleNumbers().size() != 0)
                jsonObject.put("companyPeopleNumbers",params.getCompanyPeopleNumbers());

            if(params.getJobIndustryArray() != null &&params.getJobIndustryArray().size() != 0 && !params.getJobIndustryArray().get(0).equals("不限"))
                jsonObject.put("trades",params.getJobIndustryArray());

            jsonObject.put("meetingId",meetingId);
            jsonObject.put("originator",originator);
            EasyRequestHttp.getInstance().post(jsonObject,"/job/meeting/company/list",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Path table: type 0 searches jobs and any other type searches companies; isDouble picks the
     * double paths over the job/post paths.
     */
    public void getDoubleSearch(int currPage,boolean isDouble,int pageSize,int type,String city,String keyWord,UIListener<String> uiListener){
        String url = "";
        if (isDouble) {
            if(type == 0)
                url = "/double/job/v1/searchList";
            else
                url = "/double/company/v1/searchList";
        } else {
            if(type == 0)
                url = "/job/post/v1/searchList";
            else
                url = "/job/company/v1/searchList";
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currPage",currPage);
            jsonObject.put("pageSize",pageSize);
            // 全国 becomes an empty city, and city must be non-null; keyWord is always put.
            jsonObject.put("city",city.equals("全国")?"":city);
            jsonObject.put("keyWord",keyWord);
            EasyRequestHttp.getInstance().post(jsonObject,url,uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the city is 全国, params itself is changed to an empty city, so the caller's
     * RecommendParam keeps that change after the call.
     */
    public void getDoubleTeaSearch(int currPage,int pageSize,RecommendParam params,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currPage",currPage);
            jsonObject.put("pageSize",pageSize);
            if(params.getCity().equals("全国"))
                params.setCity("");
            jsonObject.put("city",params.getCity());
            jsonObject.put("keyWord",params.getKeyWord());
            jsonObject.put("companyType",params.getCompanyType());
            jsonObject.put("salaryStart",params.getSalaryStart());
            jsonObject.put("salaryEnd",params.getSalaryEnd());

            if(params.getJobProperty() != 0)
                jsonObject.put("jobProperty",params.getJobProperty());
            if(params.getCompanyPeopleNumbers() != null&&params.getCompanyPeopleNumbers().size() != 0)
                jsonObject.put("companyPeopleNumbers",params.getCompanyPeopleNumbers());

            if(params.getJobIndustryArray() != null &&params.getJobIndustryArray().size() != 0 && !params.getJobIndustryArray().get(0).equals("不限"))
                jsonObject.put("trades",params.getJobIndustryArray());
            EasyRequestHttp.getInstance().post(jsonObject,"/double/job/v1/searchList",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * With an empty type, isDouble picks the path and key: the double path with doubleCompanyId,
     * or job/post with enterpriseId.
     */
    public void getCompanyPosition(boolean isDouble,int currPage, int pageSize, String companyId,String type,UIListener<String> uiListener){
        String url = "";

        if (isDouble) {
            url = "/double/job/v1/recruitList";
        } else {
            url = "/job/post/v2/recruitList";
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currPage", currPage);
            jsonObject.put("pageSize", pageSize);
            if(StringUtil.isEmpty(type)) {
                if(isDouble)
                    jsonObject.put("doubleCompanyId", companyId);
                else
                    jsonObject.put("enterpriseId", companyId);
            } else {
                jsonObject.put("originator", type);
                if(type.equals("1")) {
                    jsonObject.put("doubleCompanyId", companyId);
                } else if(type.equals("0")) {
                    jsonObject.put("enterpriseId", companyId);
                }
                url = "/job/post/v2/recruitList";
            }
            EasyRequestHttp.getInstance().post(jsonObject, url, uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isDouble picks the double or job/post isNew path; the body holds only createTime.
     */
    public void getJobIsNew(boolean isDouble,String createTime,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            String url = "";
            if (isDouble)
                url = "/double/job/v1/isNew";
            else
                url = "/job/post/v1/isNew";
            jsonObject.put("createTime",createTime);
            EasyRequestHttp.getInstance().post(jsonObject,url,uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Empty body for the industry list.
     */
    public void getDoubleIndustryData(UIListener<String> uiListener) {
        try {
            JSONObject jsonObject = new JSONObject();
            EasyRequestHttp.getInstance().post(jsonObject, "/job/industry/v1/list", uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty body for the city list.
     */
    public void getAllCityListData(UIListener<String> uiListener) {
        try {
            JSONObject jsonObject = new JSONObject();
            EasyRequestHttp.getInstance().post(jsonObject, "/system/gxydistrict/getSecondCity", uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Major search by name.
     */
    public void searchMajor(String majorName,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("majorName",majorName);
            EasyRequestHttp.getInstance().post(jsonObject,"/job/major/v1/listByKeyWord",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unpaged school search by name, unlike getSchoolList.
     */
    public void getAllSchool(String schoolName,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("schoolName", schoolName);
            EasyRequestHttp.getInstance().post(jsonObject, "/practice/baseInfo/school/v1/allList", uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only workStatus.
     */
    public void updateWorkStatus(String workStatus,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("workStatus",workStatus);
            EasyRequestHttp.getInstance().post(jsonObject,"job/expectation/v1/workStatus",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isAdd picks save or update, but jobExpectationId depends separately on param.isSave(): it is
     * sent whenever isSave() is false. The caller must keep the two flags consistent.
     */
    public void addUpdateExpectJob(ExpectParam param, boolean isAdd, UIListener<String> uiListener){
        String url ="";
        if(isAdd)
            url ="/job/expectation/v1/save";
        else
            url = "/job/expectation/v1/update";
        try {
            JSONObject jsonObject = new JSONObject();
            if(!param.isSave())
            jsonObject.put("jobExpectationId",param.getJobExpectationId());
            jsonObject.put("jobPositionId",param.getJobPositionId());
            jsonObject.put("jobIndustryArray",param.getJobIndustryArray());
            jsonObject.put("cityCode",param.getCityCode());
            jsonObject.put("cityName",param.getCityName());
            jsonObject.put("positionNature",param.getPositionNature());
            jsonObject.put("salaryStart",param.getSalaryStart());
            jsonObject.put("workStatus",param.getWorkStatus());
            jsonObject.put("salaryEnd",param.getSalaryEnd());
            jsonObject.put("jobPositionName",param.getJobPositionName());
            EasyRequestHttp.getInstance().post(jsonObject,url,uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty body; the user comes from the session, since no id is sent.
     */
    public void getExpectByUserId(UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        EasyRequestHttp.getInstance().post(jsonObject,"/job/expectation/v1/getListByUserId",uiListener);
    }

    /**
     * Reads one expectation by jobExpectationId.
     */
    public void getExpectById(String id,UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("jobExpectationId",id);
        EasyRequestHttp.getInstance().post(jsonObject,"/job/expectation/v1/get",uiListener);
    }

    /**
     * Deletes one expectation by jobExpectationId.
     */
    public void deleteExpectById(String jobExpectationId,UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("jobExpectationId",jobExpectationId);
        EasyRequestHttp.getInstance().post(jsonObject,"/job/expectation/v1/delete",uiListener);
    }

    /**
     * Empty body to getByUserId; getExpectByUserId uses getListByUserId.
     */
    public void getExpectData(UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        EasyRequestHttp.getInstance().post(jsonObject,"/job/expectation/v1/getByUserId",uiListener);
    }

    /**
     * isAdd picks save or update; all eight basic fields are sent as given, with no try/catch.
     */
    public void addBasicInfo(BasicInfoBean basicInfoBean,boolean isAdd,UIListener<String> uiListener){

        String url ="";
        if(isAdd)
            url ="/job/userinfo/v1/save";
        else
            url = "/job/userinfo/v1/update";
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userName",basicInfoBean.getUserName());
        jsonObject.put("birthday",basicInfoBean.getBirthday());
        jsonObject.put("gender",basicInfoBean.getGender());
        jsonObject.put("phone",basicInfoBean.getPhone());
        jsonObject.put("email",basicInfoBean.getEmail());
        jsonObject.put("city",basicInfoBean.getCity());
        jsonObject.put("headImg",basicInfoBean.getHeadImg());
        jsonObject.put("resumeVisible",basicInfoBean.getResumeVisible());
        EasyRequestHttp.getInstance().post(jsonObject,url,uiListener);
    }

    /**
     * true is sent as "0" and false as "1", so resumeVisible follows the server's inverted coding,
     * not the boolean.
     */
    public void setBasicInfoVisiable(boolean isVisialbe,UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("resumeVisible",isVisialbe?"0":"1");
        EasyRequestHttp.getInstance().post(jsonObject,"/job/userinfo/v1/update",uiListener);
    }

    /**
     * Empty body to the same user info path that personalInfo uses.
     */
    public void getInternshipUserInfo(UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        EasyRequestHttp.getInstance().post(jsonObject,"/usercenter/user/v1/info",uiListener);
    }

    /**
     * userId comes from the default SPUtils store under the key "userId".
     */
    public void getUserInfo(UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId",SPUtils.getInstance().getString("userId"));
        EasyRequestHttp.getInstance().post(jsonObject,"/job/userinfo/v1/getByUserId",uiListener);
    }

    /**
     * Empty body for the user's education list.
     */
    public void getEducationInfo(UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        EasyRequestHttp.getInstance().post(jsonObject,"/job/education/v1/getByUserId",uiListener);
    }

    /**
     * Delete wins over isAdd. The id is added for an update or a delete, so a delete request also
     * carries it.
     */
    public void addUpdateEducation(EducationBean bean,boolean isAdd,UIListener<String> uiListener){
        String url ="";
        if(bean.isDelete()){
            url = "/job/education/v1/delete";
        } else {
            if(isAdd)
                url ="/job/education/v1/save";
            else
                url = "/job/education/v1/update";
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("schoolName",bean.getSchoolName());
        jsonObject.put("majorName",bean.getMajorName());
        jsonObject.put("admissionTime",bean.getAdmissionTime());
        jsonObject.put("graduateTime",bean.getGraduateTime());
        jsonObject.put("graduation",bean.getGraduation());
        // schoolLogo is added only when the school name stored in SPUtils equals the bean's school
        // name.
        if(SPUtils.getInstance().getString("SchoolName").equals(bean.getSchoolName()))
        jsonObject.put("schoolLogo",SPUtils.getInstance().getString("school_logo"));

        if(!isAdd || bean.isDelete())
        jsonObject.put("educationExperienceId",bean.getEducationExperienceId());
        EasyRequestHttp.getInstance().post(jsonObject,url,uiListener);
    }

    /**
     * Sends only selfDescribtion to the userinfo update path, spelled as the key expects.
     */
    public void updateSelfDescription(String selfDescribtion,UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("selfDescribtion",selfDescribtion);
        EasyRequestHttp.getInstance().post(jsonObject,"/job/userinfo/v1/update",uiListener);
    }

    /**
     * Sends only interest to the userinfo update path.
     */
    public void updateHobbyData(String interest,UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("interest",interest);
        EasyRequestHttp.getInstance().post(jsonObject,"/job/userinfo/v1/update",uiListener);
    }

    /**
     * Empty body for the v3 resume.
     */
    public void getManagementModuleData(UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        EasyRequestHttp.getInstance().post(jsonObject,"/job/userinfo/v3/getResume",uiListener);
    }

    /**
     * Delete beats save, and save beats update. internshipExperienceId is sent for an update or
     * any delete; for example, isSave true with isDelete true goes to delete with the id.
     */
    public void addUpdateDeleteInternshipExperienceData(ResumeExperienceBean bean,UIListener<String> uiListener){
        String url ="";
        if(bean.isDelete()){
            url = "/job/internship/v1/delete";
        } else {
            if(bean.isSave())
                url ="/job/internship/v1/save";
            else
                url = "/job/internship/v1/update";
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("positionName",bean.getPositionName());
        jsonObject.put("endTime",bean.getEndDate());
        jsonObject.put("startTime",bean.getStartDate());
        jsonObject.put("companyName",bean.getCompanyName());
        jsonObject.put("description",bean.getExperienceDesc());
        if(!bean.isSave() || bean.isDelete())
            jsonObject.put("internshipExperienceId",bean.getInternshipExperienceId());
        EasyRequestHttp.getInstance().post(jsonObject,url,uiListener);
    }

    /**
     * Same path and id rules as the internship method, using workExperienceId.
     */
    public void addUpdateDeleteWorkExperienceData(ResumeExperienceBean bean,UIListener<String> uiListener){
        String url ="";
        if(bean.isDelete()){
            url = "/job/work/v1/delete";
        } else {
            if(bean.isSave())
                url ="/job/work/v1/save";
            else
                url = "/job/work/v1/update";
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("positionName",bean.getPositionName());
        jsonObject.put("endTime",bean.getEndDate());
        jsonObject.put("startTime",bean.getStartDate());
        jsonObject.put("companyName",bean.getCompanyName());
        jsonObject.put("description",bean.getExperienceDesc());
        if(!bean.isSave() || bean.isDelete())
            jsonObject.put("workExperienceId",bean.getWorkExperienceId());
        EasyRequestHttp.getInstance().post(jsonObject,url,uiListener);
    }


    /**
     * Same rules with projectExperienceId, plus projectLink and achievement.
     */
    public void addUpdateDeleteProjectExperienceData(ResumeProjectExperienceBean bean,UIListener<String> uiListener){
        String url ="";
        if(bean.isDelete()){
            url = "/job/project/v1/delete";
        } else {
            if(bean.isSave())
                url ="/job/project/v1/save";
            else
                url = "/job/project/v1/update";
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("projectName",bean.getProjectName());
        jsonObject.put("projectLink",bean.getProjectLink());
        jsonObject.put("endTime",bean.getEndTime());
        jsonObject.put("startTime",bean.getStartTime());
        jsonObject.put("companyName",bean.getCompanyName());
        jsonObject.put("description",bean.getDescription());
        jsonObject.put("achievement",bean.getAchievement());
        if(!bean.isSave() || bean.isDelete())
            jsonObject.put("projectExperienceId",bean.getProjectExperienceId());
        EasyRequestHttp.getInstance().post(jsonObject,url,uiListener);
    }

    /**
     * Same path choice as the others, but honorAwardId is added whenever isSave() is false, so a
     * delete with isSave true carries no id.
     */
    public void addUpdateDeleteHonorData(ResumeHonorBean bean, UIListener<String> uiListener){
        String url ="";
        if(bean.isDelete()){
            url = "/job/honor/v1/delete";
        } else {
            if(bean.isSave())
                url ="/job/honor/v1/save";
            else
                url = "/job/honor/v1/update";
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("honorTime",bean.getHonorTime());
        jsonObject.put("description",bean.getDescription());
        jsonObject.put("honorName",bean.getHonorName());
        jsonObject.put("honorImgArray",bean.getHonorImgArray());
        if(!bean.isSave())
            jsonObject.put("honorAwardId",bean.getHonorAwardId());
        EasyRequestHttp.getInstance().post(jsonObject,url,uiListener);
    }

    /**
     * Like addUpdateDeleteHonorData: skillCertificateId is added only when isSave() is false.
     */
    public void addUpdateDeleteCertificateData(ResumeHonorBean bean,UIListener<String> uiListener){
        String url ="";
        if(bean.isDelete()){
            url = "/job/certificate/v1/delete";
        } else {
            if(bean.isSave())
                url ="/job/certificate/v1/save";
            else
                url = "/job/certificate/v1/update";
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("description",bean.getDescription());
        jsonObject.put("certificateName",bean.getCertificateName());
        jsonObject.put("certificateImgArray",bean.getCertificateImgArray());
        if(!bean.isSave())
            jsonObject.put("skillCertificateId",bean.getSkillCertificateId());
        EasyRequestHttp.getInstance().post(jsonObject,url,uiListener);
    }

    /**
     * skillSpecialId is added only when isSave() is false.
     */
    public void addUpdateDeleteSpecialData(ResumeHonorBean bean,UIListener<String> uiListener){
        String url ="";
        if(bean.isDelete()){
            url = "/job/special/v1/delete";
        } else {
            if(bean.isSave())
                url ="/job/special/v1/save";
            else
                url = "/job/special/v1/update";
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("degree",bean.getDegree());
        jsonObject.put("specialName",bean.getSpecialName());
        if(!bean.isSave())
            jsonObject.put("skillSpecialId",bean.getSkillSpecialId());
        EasyRequestHttp.getInstance().post(jsonObject,url,uiListener);
    }

    /**
     * Empty body asking for the expectation H5 URL.
     */
    public void getJobExpectationH5URL(UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        EasyRequestHttp.getInstance().post(jsonObject,"/job/expectation/v1/getH5URL",uiListener);
    }

    /**
     * Fixed type "industry" on the gxydict list path.
     */
    public void getAllIndustryData(UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "industry");
        EasyRequestHttp.getInstance().post(jsonObject,"/practice/gxydict/v1/list",uiListener);
    }

    /**
     * Empty body asking for the resume completeness value.
     */
    public void resumeComplete(UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        EasyRequestHttp.getInstance().post(jsonObject,"job/expectation/v1/complete",uiListener);
    }

    /**
     * isDouble picks both the path and the key: doubleCompanyId for double, and enterpriseId
     * otherwise.
     */
    public void getCompanyInfobyId(boolean isDouble,String companyId, UIListener<String> uiListener) {
        try {
            String url ="";
            if(isDouble)
                url ="/double/company/v1/infoByApp";
            else
                url = "job/company/v1/infoByApp";
            JSONObject jsonObject = new JSONObject();
            if(isDouble)
                jsonObject.put("doubleCompanyId", companyId);
            else
                jsonObject.put("enterpriseId",companyId);
            EasyRequestHttp.getInstance().post(jsonObject, url, uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends isAll to getAllDep.
     */
    public void getAllDep(String isAll,UIListener<String> iuiListener){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("isAll",isAll);
        EasyRequestHttp.getInstance().post(jsonObject,"/practice/baseInfo/common/v1/getAllDep",iuiListener);
    }

    /**
     * Sends depId and isJob to the v2 invite save path.
     */
    public void getInvateUrl(String depId,String isJob,UIListener<String> iuiListener){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("depId",depId);
        jsonObject.put("isJob",isJob);
        EasyRequestHttp.getInstance().post(jsonObject,"/double/invite/v2/save",iuiListener);
    }


    /**
     * Saves a delivery with jobId and an int type.
     */
    public void deliverSave(String jobId,int type,UIListener<String> iuiListener){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("jobId",jobId);
        jsonObject.put("type",type);
        EasyRequestHttp.getInstance().post(jsonObject,"/job/deliver/v1/save",iuiListener);
    }

    /**
     * Same delete, save or update order as the other resume sections; worksDisplayId is sent for
     * an update or a delete.
     */
    public void updateWorksDisplayData(ResumeWorksDisplayBean bean,UIListener<String> iuiListener){
        String url ="";
        if(bean.isDelete()){
            url = "/job/works/v1/delete";
        } else {
            if(bean.isSave())
                url ="/job/works/v1/save";
            else
                url = "/job/works/v1/update";
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("worksName",bean.getWorksName());
        jsonObject.put("description",bean.getDescription());
        jsonObject.put("worksImgArray",bean.getWorksImgArray());
        if(!bean.isSave() || bean.isDelete())
            jsonObject.put("worksDisplayId",bean.getWorksDisplayId());
        EasyRequestHttp.getInstance().post(jsonObject,url,iuiListener);
    }

    /**
     * type is sent as deliverState, with a fixed pageSize of 10.
     */
    public void getDeliverLists(int type,int currPage,UIListener<String> iuiListener){

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deliverState",type);
        jsonObject.put("currPage",currPage);
        jsonObject.put("pageSize",10);
        EasyRequestHttp.getInstance().post(jsonObject,"/job/deliver/v1/myDeliver",iuiListener);
    }

    /**
     * On a local failure the listener gets callBack(null, false); the same holds for the collect
     * methods below.
     */
    public void getDeliverInfor(String deliverId, UIListener<String> uiListener) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deliverId",deliverId);
            EasyRequestHttp.getInstance().post(jsonObject,"/job/deliver/v1/info",uiListener);
        } catch (Exception e) {
            uiListener.callBack(null,false);
        }
    }

    /**
     * Checks whether jobId is collected for the given int type.
     */
    public void getJobIsCollect(String appID, int type, UIListener<String> uiListener) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("jobId", appID);
            jsonObject.put("type",type);
            EasyRequestHttp.getInstance().post(jsonObject, "/job/isCollect", uiListener);
        } catch (Exception e) {
            uiListener.callBack(null, false);
        }
    }

    /**
     * appID is sent under the key "collectId", so this takes the collect record's id, not the job
     * id.
     */
    public void cancelJobCollect(String appID, UIListener<String> uiListener) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("collectId", appID);
            EasyRequestHttp.getInstance().post(jsonObject, "/job/collect/cancel", uiListener);
        } catch (Exception e) {
            uiListener.callBack(null, false);
        }
    }

    /**
     * Saves a collect for jobId and type; a local failure reports callBack(null, false).
     */
    public void saveJobCollect(String appID, int type, UIListener<String> uiListener) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("jobId", appID);
            jsonObject.put("type", type);
            EasyRequestHttp.getInstance().post(jsonObject, "/job/collect/save", uiListener);
        } catch (Exception e) {
            uiListener.callBack(null, false);
        }
    }

    /**
     * Paged collect list with int paging.
     */
    public void getJobCollectList(int currPage,int pageSize, UIListener<String> uiListener) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currPage", currPage);
            jsonObject.put("pageSize", pageSize);
            EasyRequestHttp.getInstance().post(jsonObject, "/job/collect", uiListener);
        } catch (Exception e) {
            uiListener.callBack(null, false);
        }
    }


    /**
     * Both the enterpriseId and doubleCompanyId keys are always put, so the caller passes null for
     * the one that does not apply.
     */
    public void saveReportCompany(String companyId,String doubleCompanyId,String content,int type,String jobId,String jobName,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("enterpriseId",companyId);
            jsonObject.put("doubleCompanyId",doubleCompanyId);
            jsonObject.put("content",content);
            jsonObject.put("type",type);
            jsonObject.put("jobId",jobId);
            jsonObject.put("jobName",jobName);
            EasyRequestHttp.getInstance().post(jsonObject, "/job/report/save", uiListener);
        } catch (Exception e) {
            uiListener.callBack(null, false);
        }
    }

    /**
     * position is sent as type, with a fixed pageSize of 10.
     */
    public void getAdvertiAppLists(int position,int currPage,
                                   UIListener<String> iuiListener){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type",position);
        jsonObject.put("currPage",currPage);
        jsonObject.put("pageSize",10);
        EasyRequestHttp.getInstance().post(jsonObject, "/system/advertisement/v1/appList", iuiListener);
    }

    /**
     * acceptOffer is an int, and the rejectReason argument goes under the key "acceptReason", only
     * when non-empty.
     */
    public void acceptOffer(String deliverId,int acceptOffer,String rejectReason,UIListener<String> iuiListener){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deliverId",deliverId);
        jsonObject.put("acceptOffer",acceptOffer);
        if(!TextUtils.isEmpty(rejectReason))
            jsonObject.put("acceptReason",rejectReason);
        EasyRequestHttp.getInstance().post(jsonObject,"/job/deliver/v1/acceptOffer",iuiListener);
    }

    /**
     * Sends the int type to getOneByUser.
     */
    public void getAdvertiList(int type,UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type",type);
        EasyRequestHttp.getInstance().post(jsonObject, "/system/advertisement/v2/getOneByUser", uiListener);
    }

    /**
     * Paged rotation list for the student in one plan.
     */
    public void jobRoundListByStu(String currPage,String pageSize,String planId,UIListener<String> iuiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currPage",currPage);
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("planId",planId);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/jobRound/v2/listByStu",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paged office search by officeName.
     */
    public void getOfficeList(int currPage,int pageSize,String officeName,UIListener<String> iuiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currPage",currPage);
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("officeName",officeName);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/office/v1/list",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies eleven fields from the entity to the save path; a null entity throws inside the try
     * and is only printed.
     */
    public void saveJobRound(JobRoundEntity entity, UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("office",entity.getOffice());
            jsonObject.put("officeId",entity.getOfficeId());
            jsonObject.put("jobName",entity.getJobName());
            jsonObject.put("startTime",entity.getStartTime());
            jsonObject.put("endTime",entity.getEndTime());
            jsonObject.put("isOutlineDemand",entity.getIsOutlineDemand());
            jsonObject.put("compTeaName",entity.getCompTeaName());
            jsonObject.put("compTeaMobile",entity.getCompTeaMobile());
            jsonObject.put("jobContent",entity.getJobContent());
            jsonObject.put("jobId",entity.getJobId());
            jsonObject.put("planId",entity.getPlanId());
            EasyRequestHttp.getInstance().post(jsonObject, "/practice/jobRound/v1/save",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same fields as saveJobRound plus jobRoundId, sent to the update path.
     */
    public void updateJobRound(JobRoundEntity entity,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("office",entity.getOffice());
            jsonObject.put("officeId",entity.getOfficeId());
            jsonObject.put("jobName",entity.getJobName());
            jsonObject.put("startTime",entity.getStartTime());
            jsonObject.put("endTime",entity.getEndTime());
            jsonObject.put("isOutlineDemand",entity.getIsOutlineDemand());
            jsonObject.put("compTeaName",entity.getCompTeaName());
            jsonObject.put("compTeaMobile",entity.getCompTeaMobile());
            jsonObject.put("jobContent",entity.getJobContent());
            jsonObject.put("jobId",entity.getJobId());
            jsonObject.put("planId",entity.getPlanId());
            jsonObject.put("jobRoundId",entity.getJobRoundId());
            EasyRequestHttp.getInstance().post(jsonObject, "/practice/jobRound/v1/update",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes several rotations at once via the jobRoundIds list, with no try/catch.
     */
    public void deletejobRound(ArrayList<String> jobRoundIds,UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("jobRoundIds",jobRoundIds);
        EasyRequestHttp.getInstance().post(jsonObject, "/practice/jobRound/v1/delete",uiListener);
    }

    /**
     * Paged task list for the student from the v3 path.
     */
    public void getProgramListByStu(String currPage,String pageSize,String planId,UIListener<String> iuiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currPage",currPage);
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("planId",planId);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/task/v3/listByStu",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies sixteen fields, including taskId, from the entity to the v3 save path.
     */
    public void saveJobProgram(JobProgramEntity entity,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("jobId",entity.getJobId());
            jsonObject.put("planId",entity.getPlanId());
            jsonObject.put("officeName",entity.getOfficeName());
            jsonObject.put("taskName",entity.getTaskName());
            jsonObject.put("content",entity.getContent());
            jsonObject.put("times",entity.getTimes());
            jsonObject.put("taskId",entity.getTaskId());
            jsonObject.put("isOutlineDemand",entity.getIsOutlineDemand());
            jsonObject.put("startTime",entity.getStartTime());
            jsonObject.put("endTime",entity.getEndTime());
            jsonObject.put("teacher",entity.getTeacher());
            jsonObject.put("phone",entity.getPhone());
            jsonObject.put("teacherPost",entity.getTeacherPost());
            jsonObject.put("starNum",entity.getStarNum());
            jsonObject.put("companyName",entity.getCompanyName());
            jsonObject.put("jobRoundId",entity.getJobRoundId());
            EasyRequestHttp.getInstance().post(jsonObject, "/practice/task/v3/save",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like saveJobProgram, but taskId is sent only when non-null, and jobTaskId is added to
     * identify the record.
     */
    public void updateJobProgram(JobProgramEntity entity,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("jobId",entity.getJobId());
            jsonObject.put("planId",entity.getPlanId());
            jsonObject.put("officeName",entity.getOfficeName());
            jsonObject.put("taskName",entity.getTaskName());
            jsonObject.put("content",entity.getContent());
            jsonObject.put("times",entity.getTimes());
            if(entity.getTaskId() != null)
            jsonObject.put("taskId",entity.getTaskId());
            jsonObject.put("isOutlineDemand",entity.getIsOutlineDemand());
            jsonObject.put("startTime",entity.getStartTime());
            jsonObject.put("endTime",entity.getEndTime());
            jsonObject.put("teacher",entity.getTeacher());
            jsonObject.put("phone",entity.getPhone());
            jsonObject.put("teacherPost",entity.getTeacherPost());
            jsonObject.put("starNum",entity.getStarNum());
            jsonObject.put("companyName",entity.getCompanyName());
            jsonObject.put("jobRoundId",entity.getJobRoundId());
            jsonObject.put("jobTaskId",entity.getJobTaskId());
            EasyRequestHttp.getInstance().post(jsonObject, "/practice/task/v3/update",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Batch delete by the jobTaskIds list, with no try/catch.
     */
    public void deletejobTask(ArrayList<String> jobTaskIds,UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("jobTaskIds",jobTaskIds);
        EasyRequestHttp.getInstance().post(jsonObject, "/practice/task/v3/delete",uiListener);
    }

    /**
     * Lists rotation offices per task with int paging.
     */
    public void getTaskOfficeList(int currPage,int pageSize,String planId,UIListener<String> iuiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currPage",currPage);
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("planId",planId);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/jobRound/v1/listByTask",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * type is put only when it is 1 or 2; any other value, such as 0, lists without a type filter.
     */
    public void getTaskNameList(int currPage,int pageSize,String officeName,String officeId,String taskName,
                                int type,UIListener<String> iuiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currPage",currPage);
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("officeName",officeName);
            jsonObject.put("officeId",officeId);
            jsonObject.put("taskName",taskName);
            if(type ==1 || type == 2)
            jsonObject.put("type",type);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/task/dict/v1/list",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isTeacher picks the list path over listByStu; the body is the same either way.
     */
    public void roundSummaryList(String currPage,String pageSize,String planId,boolean isTeacher,UIListener<String> iuiListener){
        try {
            String url = "";
            if(isTeacher)
            url = "/practice/roundSummary/v1/list";
            else
            url ="/practice/roundSummary/v1/listByStu";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currPage",currPage);
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("planId",planId);
            EasyRequestHttp.getInstance().post(jsonObject,url,iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads one summary by roundSummaryId.
     */
    public void getSumBySumId(String roundSummaryId,UIListener<String> iuiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("roundSummaryId",roundSummaryId);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/roundSummary/v1/info",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies six fields, including imageList, from the entity.
     */
    public void saveRoundSummary(RoundSummaryEntity entity,UIListener<String> iuiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("planId",entity.getPlanId());
            jsonObject.put("jobId",entity.getJobId());
            jsonObject.put("jobRoundId",entity.getJobRoundId());
            jsonObject.put("title",entity.getTitle());
            jsonObject.put("content",entity.getContent());
            jsonObject.put("imageList",entity.getImageList());
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/roundSummary/v1/save",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as saveRoundSummary plus roundSummaryId, sent to the update path.
     */
    public void updateRoundSummary(RoundSummaryEntity entity,UIListener<String> iuiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("planId",entity.getPlanId());
            jsonObject.put("jobId",entity.getJobId());
            jsonObject.put("jobRoundId",entity.getJobRoundId());
            jsonObject.put("title",entity.getTitle());
            jsonObject.put("content",entity.getContent());
            jsonObject.put("imageList",entity.getImageList());
            jsonObject.put("roundSummaryId",entity.getRoundSummaryId());
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/roundSummary/v1/update",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Batch delete by the roundSummaryIds list.
     */
    public void deleteRoundSummary(ArrayList<String> roundSummaryIds,UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("roundSummaryIds",roundSummaryIds);
        EasyRequestHttp.getInstance().post(jsonObject, "/practice/roundSummary/v1/delete",uiListener);
    }

    /**
     * The paging and planId body is the same for both roles; only the path depends on isTeacher.
     */
    public void getTrainRecordList(String currPage,String pageSize,String planId,boolean isTeacher,UIListener<String> iuiListener){
        try {
            String url = "";
            // The teacher variant posts list paging to the list path, and the student variant to
            // listByStu.
            if(isTeacher)
                url = "/practice/trainRecord/v1/list";
            else
                url ="/practice/trainRecord/v1/listByStu";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currPage",currPage);
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("planId",planId);
            EasyRequestHttp.getInstance().post(jsonObject,url,iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads one training record by trainRecordId.
     */
    public void getTrainRecord(String trainRecordId,UIListener<String> iuiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trainRecordId",trainRecordId);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/trainRecord/v1/info",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies seven training fields, including imageList, from the entity.
     */
    public void saveTrainRecord(TrainRecordEntity entity,UIListener<String> iuiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("planId",entity.getPlanId());
            jsonObject.put("theme",entity.getTheme());
            jsonObject.put("shape",entity.getShape());
            jsonObject.put("trainTime",entity.getTrainTime());
            jsonObject.put("speaker",entity.getSpeaker());
            jsonObject.put("content",entity.getContent());
            jsonObject.put("imageList",entity.getImageList());
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/trainRecord/v1/save",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as saveTrainRecord plus trainRecordId, sent to the update path.
     */
    public void updateTrainRecord(TrainRecordEntity entity,UIListener<String> iuiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("planId",entity.getPlanId());
            jsonObject.put("theme",entity.getTheme());
            jsonObject.put("shape",entity.getShape());
            jsonObject.put("trainTime",entity.getTrainTime());
            jsonObject.put("speaker",entity.getSpeaker());
            jsonObject.put("content",entity.getContent());
            jsonObject.put("imageList",entity.getImageList());
            jsonObject.put("trainRecordId",entity.getTrainRecordId());
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/trainRecord/v1/update",iuiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Batch delete by the trainRecordIds list.
     */
    public void deleteTrainRecord(ArrayList<String> trainRecordIds,UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("trainRecordIds",trainRecordIds);
        EasyRequestHttp.getInstance().post(jsonObject, "/practice/trainRecord/v1/delete",uiListener);
    }

    /**
     * Empty body to the optimize path.
     */
    public void resumeOptimization(UIListener<String> uiListener) {
        JSONObject jsonObject = new JSONObject();
        EasyRequestHttp.getInstance().post(jsonObject, "/job/userinfo/v1/optimize", uiListener);
    }

    /**
     * Empty body asking for the resume completion extent.
     */
    public void resumeOptimizationInfo(UIListener<String> uiListener) {
        JSONObject jsonObject = new JSONObject();
        EasyRequestHttp.getInstance().post(jsonObject, "/job/userinfo/v1/complateExtent", uiListener);
    }

    /**
     * Empty body for recommendations based on the practice record.
     */
    public void recommendByPractice(UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        EasyRequestHttp.getInstance().post(jsonObject,"/job/post/v1/recommendByPractice",uiListener);
    }

    /**
     * true sends isPublishJob 1 and false sends 0.
     */
    public void setPushJob(boolean isSet,UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        if(isSet) jsonObject.put("isPublishJob",1);
        else
            jsonObject.put("isPublishJob",0);
        EasyRequestHttp.getInstance().post(jsonObject,"/job/userinfo/v1/setPublishJob",uiListener);
    }

    /**
     * Empty body for the file-type apply list.
     */
    public void applyListByApp(UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        EasyRequestHttp.getInstance().post(jsonObject,"/practice/file/v1/type/applyListByApp",uiListener);
    }

    /**
     * Copies five fields from FileReviewParam; staticsByApp sends the same body to another path.
     */
    public void applyListByType(FileReviewParam params,UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("planId",params.getPlanId());
        jsonObject.put("applyState",params.getApplyState());
        jsonObject.put("currPage",params.getCurrPage());
        jsonObject.put("pageSize",params.getPageSize());
        jsonObject.put("typeId",params.getTypeId());
        EasyRequestHttp.getInstance().post(jsonObject,"/practice/file/v1/type/applyListByType",uiListener);
    }

    /**
     * Same body as applyListByType, sent to the staticsByApp path.
     */
    public void staticsByApp(FileReviewParam params,UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("planId",params.getPlanId());
        jsonObject.put("applyState",params.getApplyState());
        jsonObject.put("currPage",params.getCurrPage());
        jsonObject.put("pageSize",params.getPageSize());
        jsonObject.put("typeId",params.getTypeId());
        EasyRequestHttp.getInstance().post(jsonObject,"/practice/file/v1/type/staticsByApp",uiListener);
    }

    /**
     * Same path as getPlanByTea, but the value goes under the key "paramsType" instead of
     * "planState".
     */
    public void fileReviewGetPlanByTea(String params,UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("paramsType",params);
        EasyRequestHttp.getInstance().post(jsonObject,"/practice/plan/v1/getPlanByTea",uiListener);
    }

    /**
     * Sends the review decision, reason, paramsType and typeAttachmentsId for one attachment.
     */
    public void fileReviewReject(FileReviewDetailParam params,UIListener<String> uiListener){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("applyState",params.getApplyState());
        jsonObject.put("reason",params.getReason());
        jsonObject.put("paramsType",params.getParamsType());
        jsonObject.put("typeAttachmentsId",params.getTypeAttachmentsId());
        EasyRequestHttp.getInstance().post(jsonObject,"/practice/file/v1/apply",uiListener);
    }

    /**
     * Same fields as practiceFeedbackListBySelf, sent to the yijian listByStu path.
     */
    public void practiceFeedbackListByStu(String currPage, String pageSize, String planId,UIListener<String> uiListener){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currPage",currPage);
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("planId",planId);
            EasyRequestHttp.getInstance().post(jsonObject,"/practice/yijian/v1/listByStu",uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
