/*
 * Static entry points that run each ApiService request off the main thread and hand its unwrapped
 * result to a caller's HttpCallBack. Most methods pass the request's Observable to
 * createObservable, which runs the HTTP call on an io thread, delivers results on the Android main
 * thread, ties the subscription to the given activity until it is destroyed, and subscribes a
 * SimpleObserver built by createObserver. That observer unwraps ApiResponse, so the callback sees
 * only the data on success, or a throwable or error response on failure. Every method shares the
 * single static apiService proxy, and thirdLogin and getJobH5Url build their chains inline without
 * an activity binding.
 */
package com.garvolix.seekliving.http;

import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.bean.FeedbackDetailBean;
import com.garvolix.seekliving.moguding_3_0.entity.bean.ReissueSettingBean;
import com.garvolix.seekliving.moguding_3_0.entity.bean.StudentAgentTaskBean;
import com.garvolix.seekliving.moguding_3_0.entity.bean.StudentUploadFileReviewBean;
import com.garvolix.seekliving.moguding_3_0.entity.param.CurrentPageSizeParam;
import com.garvolix.seekliving.moguding_3_0.entity.param.FeedbackDetailParam;
import com.garvolix.seekliving.moguding_3_0.entity.param.FeedbackListParam;
import com.garvolix.seekliving.moguding_3_0.entity.param.FeedbackSubmitParam;
import com.garvolix.seekliving.moguding_3_0.entity.param.NullParam;
import com.garvolix.seekliving.moguding_3_0.entity.param.PositionSearchParam;
import com.garvolix.seekliving.moguding_3_0.entity.param.StudentAgentTaskParam;
import com.garvolix.seekliving.moguding_3_0.entity.param.StudentPlanParam;
import com.garvolix.seekliving.moguding_3_0.entity.param.StudentSaveParam;
import com.garvolix.seekliving.moguding_3_0.entity.param.StudentUploadFileReviewParam;
import com.garvolix.seekliving.moguding_3_0.entity.param.ThirdBindParam;
import com.garvolix.seekliving.moguding_3_0.entity.param.ThirdLoginParam;
import com.garvolix.seekliving.moguding_3_0.model.UserLoginInfoMode;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AdvertiseBean;
import com.garvolix.seekliving.moguding_3_0.network3.entity.FeedBackEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.FileReviewBean;
import com.garvolix.seekliving.moguding_3_0.network3.entity.FileReviewDetailBean;
import com.garvolix.seekliving.moguding_3_0.network3.entity.FileReviewParam;
import com.garvolix.seekliving.moguding_3_0.network3.entity.PositionBean;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.H5UrlEntity;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ProfessionEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ApiManager {

    /**
     * Built once when the class loads, so the base URL is read a single time; a later change to
     * the address held by HttpConstantApi does not reach this proxy.
     */
    static ApiService apiService = ServiceFactory.create(ApiService.class);

    /**
     * Adapts an HttpCallBack to the SimpleObserver contract: a code-200 response reaches onSuccess
     * with its data, while any other non-401 code or a transport error reaches onFail. For a 401
     * response neither callback runs, because SimpleObserver only broadcasts the offline intent,
     * and onFinish is not overridden here.
     */
    private static <T> SimpleObserver<T> createObserver(HttpCallBack<T> callBack){
        SimpleObserver<T> simpleObserver = new SimpleObserver<T>() {
            @Override
            protected void onSuccess(T value) {
                callBack.onSuccess(value);
            }

            @Override
            protected void onError(Throwable throwable, ApiResponse<T> errorResponse) {
                callBack.onFail(throwable, errorResponse);
            }
        };
        return simpleObserver;
    }

    /**
     * Shared pipeline for the activity-bound calls. subscribeOn places the network call on the io
     * scheduler wherever it sits in the chain, while observeOn moves every callback onto the main
     * thread, so callers can touch views directly.
     */
    private static <T> void createObservable(RxAppCompatActivity rxAppCompatActivity, Observable<ApiResponse<T>> observable,HttpCallBack<T> callBack){
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(rxAppCompatActivity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(createObserver(callBack));
    }

    /**
     * 意见反馈
     * */
    public static void feedbackSave(RxAppCompatActivity rxAppCompatActivity, FeedbackSubmitParam param,HttpCallBack<String> callBack){
        // Takes a plain HttpCallBack, so any failure message must come from the caller; the
        // methods taking HttpCallBackIml get its default toast unless they override onFail.
        createObservable(rxAppCompatActivity,apiService.feedbackSave(param),callBack);
    }

    /**
     *意见反馈详情
     * */
    public static void feedbackDetails(RxAppCompatActivity rxAppCompatActivity, FeedbackDetailParam param,HttpCallBackIml<FeedbackDetailBean> callBack){
        createObservable(rxAppCompatActivity,apiService.feedbackDetails(param),callBack);
    }

    /**
     * 学生实习反馈列表
     * */
    public static void practiceFeedbackListByStu(RxAppCompatActivity rxAppCompatActivity, FeedbackListParam param,HttpCallBackIml<List<FeedBackEntity>> callBack){
        createObservable(rxAppCompatActivity,apiService.practiceFeedbackListByStu(param),callBack);
    }

    /**
     *获取对应实习时间的计划
     * */
    public static void getPlanByStu(RxAppCompatActivity rxAppCompatActivity,StudentPlanParam param,HttpCallBackIml<List<InternshipPlanDbEntity>> callBack){
        createObservable(rxAppCompatActivity,apiService.getPlanByStu(param),callBack);
    }

    /**
     * 文件审核
     * */
    public static void applyListByApp(RxAppCompatActivity rxAppCompatActivity,NullParam param,HttpCallBackIml<List<FileReviewBean>> callBack){
        createObservable(rxAppCompatActivity,apiService.applyListByApp(param),callBack);
    }

    /**
     * Takes a plain HttpCallBack with no default failure handling, and sends the same
     * FileReviewParam body type as staticsByAppV2 but to a different endpoint.
     */
    public static void applyListByType(RxAppCompatActivity rxAppCompatActivity, FileReviewParam param,HttpCallBack<List<FileReviewDetailBean>> callBack){
        createObservable(rxAppCompatActivity,apiService.applyListByType(param),callBack);
    }

    /**
     * Maps to the service method whose path ends in staticsByApp; the V2 appears only in the
     * method names, and the result type matches applyListByType.
     */
    public static void staticsByAppV2(RxAppCompatActivity rxAppCompatActivity, FileReviewParam param,HttpCallBack<List<FileReviewDetailBean>> callBack){
        createObservable(rxAppCompatActivity,apiService.staticsByAppV2(param),callBack);
    }

    /**
     * 专业
     * */
    public static void getAllMajor(RxAppCompatActivity rxAppCompatActivity, CurrentPageSizeParam param,HttpCallBack<List<ProfessionEntity>> callBack){
        createObservable(rxAppCompatActivity,apiService.getAllMajor(param),callBack);
    }
    /**
     *职位
     * */
    public static void getAllPosition(RxAppCompatActivity rxAppCompatActivity, CurrentPageSizeParam param,HttpCallBack<List<PositionBean>> callBack){
        // Shares the CurrentPageSizeParam body type with getAllMajor but yields PositionBean
        // items, the same element type getDoublePositionSearch returns.
        createObservable(rxAppCompatActivity,apiService.getAllPosition(param),callBack);
    }
    /**
     * 搜索职位类别
     * */
    public static void getDoublePositionSearch(RxAppCompatActivity rxAppCompatActivity,PositionSearchParam param,HttpCallBack<List<PositionBean>> callBack){
        createObservable(rxAppCompatActivity,apiService.getDoublePositionSearch(param),callBack);
    }

    /**
     * 获取学校配置
     * */
    public static void getWhetherToRevisitSetting(RxAppCompatActivity rxAppCompatActivity, NullParam param,HttpCallBackIml<ReissueSettingBean> callBack){
        createObservable(rxAppCompatActivity,apiService.getWhetherToRevisitSetting(param),callBack);
    }

    /**
     * 学生代办任务
     * */
    public static void studentAgentTask(RxAppCompatActivity rxAppCompatActivity,StudentAgentTaskParam param,HttpCallBackIml<StudentAgentTaskBean> callBack){
        createObservable(rxAppCompatActivity,apiService.studentAgentTask(param),callBack);
    }
    /**
     *学生上传文件列表
     * */
    public static void getStudentUploadList(RxAppCompatActivity rxAppCompatActivity,StudentUploadFileReviewParam param,HttpCallBackIml<List<StudentUploadFileReviewBean>> callBack){
        createObservable(rxAppCompatActivity,apiService.getStudentUploadList(param),callBack);
    }
    /**
     *学生文件保存
     * */
    public static void studentFileSave(RxAppCompatActivity rxAppCompatActivity,StudentSaveParam param,HttpCallBackIml<String> callBack){
        createObservable(rxAppCompatActivity,apiService.studentFileSave(param),callBack);
    }

    /**
     *第三方登录
     * */
    public static void thirdLogin(ThirdLoginParam thirdLoginParam, HttpCallBackIml<UserLoginInfoMode> callBack){
        // Not bound to any activity lifecycle, so the request runs to completion and its callback
        // fires even after the calling screen has been destroyed; code inside the callback must
        // not assume a live activity.
        apiService.thirdLogin(thirdLoginParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(createObserver(callBack));
    }

    /**
     *第三方登录绑定
     * */
    public static void thirdBind(RxAppCompatActivity rxAppCompatActivity, ThirdBindParam param, HttpCallBackIml<String> callBack){
        createObservable(rxAppCompatActivity,apiService.thirdBind(param),callBack);
    }
    /**
     *获取用户的默认配置
     * */
    public static void getUserDefaultConfig(RxAppCompatActivity rxAppCompatActivity, HttpCallBackIml<UserLoginInfoMode> callBack){
        // The service method posts with no request body, so no parameter object is taken or built
        // here.
        createObservable(rxAppCompatActivity,apiService.getUserDefaultConfig(),callBack);
    }
    /**
     *获取广告页
     * */
    public static void getAdvertiListV2(RxAppCompatActivity rxAppCompatActivity, HttpCallBackIml<AdvertiseBean> callBack){
        // Builds a fresh NullParam for the body itself instead of taking one from the caller,
        // unlike applyListByApp and getWhetherToRevisitSetting.
        createObservable(rxAppCompatActivity,apiService.getAdvertingV2(new NullParam()),callBack);
    }

    /**
     * Like thirdLogin, it subscribes with no activity binding, so it can be called from code that
     * has no RxAppCompatActivity, and its callback still fires after any screen closes.
     */
    public static void getJobH5Url(NullParam param,HttpCallBackIml<H5UrlEntity> callBack){
        apiService.getH5Url(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(createObserver(callBack));
    }



}
