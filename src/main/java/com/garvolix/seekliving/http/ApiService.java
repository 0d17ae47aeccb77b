/*
 * Declares the backend endpoints as a Retrofit interface whose proxy ServiceFactory builds and
 * ApiManager calls. Every method is a POST that returns an RxJava Observable of ApiResponse
 * wrapping the typed data. The Gson converter serializes each @Body parameter object to JSON and
 * parses each reply into ApiResponse, whose code SimpleObserver later checks. Nothing is sent
 * until the Observable is subscribed, and each subscription issues its own request.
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

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * 意见反馈提交
     * */
    @POST("/practice/yijian/v1/save")
    Observable<ApiResponse<String>> feedbackSave(@Body FeedbackSubmitParam param);

    /**
     *意见反馈详情
     * */
    @POST("/practice/yijian/v1/info")
    Observable<ApiResponse<FeedbackDetailBean>> feedbackDetails(@Body FeedbackDetailParam param);

    /**
     * 学生实习反馈列表
     * */
    @POST("/practice/yijian/v1/listByStu")
    Observable<ApiResponse<List<FeedBackEntity>>> practiceFeedbackListByStu(@Body FeedbackListParam param);

    /**
     *获取对应实习时间的计划
     * */
    @POST("/practice/plan/v1/getPlanByStu")
    Observable<ApiResponse<List<InternshipPlanDbEntity>>> getPlanByStu(@Body StudentPlanParam param);

    /**
     * 文件审核
    * */
    @POST("/practice/file/v1/type/applyListByApp")
    Observable<ApiResponse<List<FileReviewBean>>> applyListByApp(@Body NullParam param);
    /**
     * 按类型获取文件审核列表
     * */
    @POST("/practice/file/v1/type/applyListByType")
    Observable<ApiResponse<List<FileReviewDetailBean>>> applyListByType(@Body FileReviewParam param);

    /**
     * Posts the same FileReviewParam body as applyListByType and parses the same
     * List<FileReviewDetailBean> reply, but targets the staticsByApp path; ApiManager exposes it
     * as staticsByAppV2.
     */
    @POST("/practice/file/v1/type/staticsByApp")
    Observable<ApiResponse<List<FileReviewDetailBean>>> staticsByAppV2(@Body FileReviewParam param);

    /**
     * 专业
     * */
    @POST("/job/major/v1/listAll")
    Observable<ApiResponse<List<ProfessionEntity>>> getAllMajor(@Body CurrentPageSizeParam param);

    /**
     * 职位类别
     * */
    @POST("/job/position/v1/listAll")
    Observable<ApiResponse<List<PositionBean>>> getAllPosition(@Body CurrentPageSizeParam param);
    /**
     * 搜索职位类别
     * */
    @POST("/job/position/v1/list")
    Observable<ApiResponse<List<PositionBean>>> getDoublePositionSearch(@Body PositionSearchParam param);

    /**
     * 获取学校配置
     * */
    @POST("/system/common/school/v1/getByApp")
    Observable<ApiResponse<ReissueSettingBean>> getWhetherToRevisitSetting(@Body NullParam param);

    /**
     * 学生代办任务
     * */
    @POST("/practice/myTodo/v3/task")
    Observable<ApiResponse<StudentAgentTaskBean>> studentAgentTask(@Body StudentAgentTaskParam param);

    /**
     *学生上传文件列表
     * */
    @POST("/practice/file/v1/type/listByType")
    Observable<ApiResponse<List<StudentUploadFileReviewBean>>> getStudentUploadList(@Body StudentUploadFileReviewParam param);
    /**
     *学生文件保存
     * */
    @POST("practice/file/v1/type/allSave")
    Observable<ApiResponse<String>> studentFileSave(@Body StudentSaveParam param);

    /**
     * 第三方登录
     * */
    @POST("/session/third/v1/login")
    Observable<ApiResponse<UserLoginInfoMode> > thirdLogin(@Body ThirdLoginParam param);

    /**
     * 第三方登录绑定
     * */
    @POST("/session/third/v1/bind")
    Observable<ApiResponse<String> > thirdBind(@Body ThirdBindParam param);

    /**
     *获取用户的默认配置
     * */
    @POST("usercenter/user/v1/getDefault")
    Observable<ApiResponse<UserLoginInfoMode>> getUserDefaultConfig();

    /**
     * 获取广告页
     * */
    @POST("system/advertisement/v2/getOneByUser")
    Observable<ApiResponse<AdvertiseBean> > getAdvertingV2(@Body NullParam param);

    /**
     *获取职位页面H5地址
     * */
    @POST("job/expectation/v1/getH5URL")
    Observable<ApiResponse<H5UrlEntity>> getH5Url(@Body NullParam param);
}
