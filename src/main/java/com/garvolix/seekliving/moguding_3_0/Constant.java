/*
 * Holds the app's shared constants as static fields with no behaviour: string keys (some tied by
 * their comments to local JSON caches and user data), role names, SMS purpose codes, JSON field
 * names, HTTP-style status codes, numeric request and result codes, and Chinese titles for
 * evaluation and application kinds. Callers read the fields directly. Final fields with constant
 * values are inlined by the compiler into every class that uses them, so changing one means
 * recompiling those classes. verification_code_time and EVALUATE_REQUEST_CODE are not final, so
 * they are mutable state shared by every reader. Several names hold the same value, and anything
 * matching on the value treats them alike.
 */
package com.garvolix.seekliving.moguding_3_0;

public class Constant {
    /**
     * Not final, so any class can reassign it and every later reader sees the new value; 1 * 60000
     * is evaluated in int arithmetic as 60000 and widened to long.
     */
    public static long verification_code_time = 1 * 60000;
    /**
     * 切换角色本地JSON缓存
     **/
    public static final String USER_ROLE_DATA = "user_role_data";
    /**
     * 身份认证提交数据信息本地JSON缓存
     **/
    public static final String EXPECT_JSON = "expected_json";
    /**
     * 存储全部参加的项目
     **/
    public static final String AllCARDDATA = "allCardData";
    /**
     * MAIN_CARD_ITEM and the two role-specific keys below are three distinct strings, so an entry
     * stored under one is not found under another; only the student and teacher forms use snake
     * case.
     */
    public static final String MAIN_CARD_ITEM = "MainCardItem";
    public static final String MAIN_CARD_ITEM_STUDENT = "main_card_item_student";
    public static final String MAIN_CARD_ITEM_TEACHER = "main_card_item_teacher";
    /**
     * 用户身份标识
     **/
    public static final String CURRENT_ROLE = "current_roles";
    /**
     * 修改登录密码，重设交易密码
     **/
    public static final String RESET_PASSWORDS_TYPE = "2";
    /**
     * 注册后，绑定手机号
     **/
    public static final String REGISTER_TYPE = "1";
    /**
     * Together with REGISTER_TYPE and RESET_PASSWORDS_TYPE these give the SMS purpose codes "1"
     * through "6" with no repeats; they are strings, so comparisons against runtime values need
     * equals rather than ==.
     */
    public static final String IDENTITY_AUTHENTICATION_TYPE = "3";
    public static final String SMS_CHANGE_PHONE = "4";
    public static final String SMS_BIND_PHONE = "5";
    public static final String SMS_LOGIN_PHONE = "6";
    /**
     * 切换角色名称
     **/
    public static final String CURRENT_ROLENAME = "cur_roleName";
    public static final String MOGUNO = "moguNo";
    /**
     * 七牛云Token
     **/
    public static final String QI_NIU_TOKEN = "qi_niu_token";
    public static final String TOKEN = "token";
    public static final String KEY_GUIDE_MODE = "guideMode";
    public static final String KEY_ISTEST = "isTest";
    public static final String KEY_NEED_START_UPDATE = "needStartUpdate";
    public static final String KEY_SIGN_CACHE_TIME = "sign_cache_time";
    public static final String KEY_SIGN_SYNC_TIME = "sign_sync_time";
    public static final String KEY_ATTENDANCE_INIT = "attendanceInit";
    /**
     * 设备唯一标识
     **/
    public static final String DEVICE_TOKEN = "YOUR_DEVICE_TOKEN";
    /**
     * 登录名称、密码
     **/
    public static final String NAME_ACCOUNT = "name_account";
    public static final String PWD_ACCOUNT = "pwd_account";
    /**
     * 用户名、密码、学校ID
     **/
    public static final String LOGIN_NAME = "login_name";
    /**
     * LOGIN_NAME and LOGIN_PWD differ in value from NAME_ACCOUNT and PWD_ACCOUNT, so the two pairs
     * address different entries even though both describe a login name and password.
     */
    public static final String LOGIN_PWD = "login_pwd";
    /**
     * SCHOOL_NAME's value is capitalised while the other school keys are snake case; keys match
     * only as exact text, so the case must be kept as written.
     */
    public static final String SCHOOL_NAME = "SchoolName";
    public static final String SCHOOL_ID = "school_id";
    public static final String SCHOOL_LOGO = "school_logo";
    /**
     * CODE
     **/
    public static final String JSON_CODE = "code";
    public static final String JSON_DATA = "data";
    public static final String JSON_MSG = "msg";
    public static final String JSON_FLAG = "flag";
    // 未授权
    public static final int TOKEN_INVALID = 401;
    //服务器异常
    public static final int SERVICE_UNAVAILABLE = 503;
    // 请求成功
    public static final int SUCCESS_CODE = 200;

    public static final String NOTIPS = "notips";
    public static final String SEVENDAY = "sevenday";

    /**
     * 修改生日
     **/
    public final static String BIRTHDATE_KEY = "birthDate";
    /**
     * 修改性别
     **/
    public final static String SEX_KEY = "gender";
    /**
     * Holds "gender", the same string as SEX_KEY, so either constant addresses the same entry.
     */
    public static final String GENDER = "gender";
    /**
     * 修改用户昵称
     **/
    public final static String NICKNAME_KEY = "updateNickname";
    /**
     * 修改用户邮箱
     **/
    public final static String EMAIL_KEY = "updateEmail";
    /**
     * 修改用户地址
     **/
    public final static String ADDRESS_KEY = "updateAddress";
    /**
     * 个人信息，修改 用户 个人职务
     **/
    public final static String DESP_KEY = "updateDesp";
    /**
     * 备用联系电话
     **/
    public final static String SOSPHONE_KEY = "updateSosphone";
    /**
     * 修改用户手机电话
     **/
    public final static String PHONE_KEY = "updatePhone";
    /**
     * 个人信息，修改 用户 职业标签
     **/
    public final static String LABEL_KEY = "label";
    public final static String PfprofileId = "YOUR_PROFILE_ID";
    public static final String PROFILE = "profile";

    public static final String DICT_KEY_TYPE = "dictKeyType";
    public static final String KEY_INDUSTRY_CATEGORY = "industryCategory";
    public static final String KEY_UNIT_PROPERTY = "unitProperty";
    public static final String KEY_EMPLOYMENT_CATEGORY = "employmentCategory";
    public static final String KEY_POSITION_CATEGORY = "positionCategory";

    /**
     * 第三方账户登录认证后，未绑定账户跳转
     **/
    public static final int ACCOUNT_UNBIND_CODE = 203;
    public static final String BUNDLE_KEY = "BUNDLE_KEY";
    /**
     * 个人数据接收广播
     **/
    public static final String MINE_FRAGMENT = "MineFragment";
    /**
     * Role names are exact strings, spelling included, so "marjorManager" must be kept as it
     * stands; CLASS_MANAGER, MARJOR_MANGER, SCHOOL_MANAGER and DEP_MANAGER lack the ROLE_ prefix
     * but sit in the same group.
     */
    public static final String ROLE_ADMIN = "admin";//超级管理员
    public static final String ROLE_STUDENT = "student";
    public static final String ROLE_TEACHER = "teacher";
    public static final String CLASS_MANAGER = "classManager";
    public static final String ROLE_MASTER = "headMaster";//班主任
    public static final String ROLE_ENTERPRASE = "enterprise";
    public static final String MARJOR_MANGER = "marjorManager";//专业管理员
    public static final String SCHOOL_MANAGER = "schoolManager";//学校管理员
    public static final String DEP_MANAGER = "depManager";//院系管理员
    public static final String ROLE_KEY = "roleKey";
    /**
     * 广播刷新按钮
     **/
    public static final String ERROR_VIEW = "error_view";
    public static final String EMPTY_VIEW = "empty_view";
    public static final String CONFIRM_BTN = "confirm_btn";
    /**
     * 用户类型
     **/
    public static final String USER_TYPE = "user_type";
    /**
     * 实习计划列表
     **/
    public static final String PLAN_LIST = "planList";
    /**
     * 学生列表
     **/
    public static final String STUDENT_LIST = "studentList";
    /**
     * ID
     **/
    public static final String PLAN_ID = "planId";
    /**
     * PLAN_NAME and PLAN_ID repeat the values of KEY_PLAN_NAME and KEY_PLAN_ID further down, and
     * JOB_ID matches the lower-case jobId at the end of the class, so each pair refers to one
     * entry.
     */
    public static final String PLAN_NAME = "planName";
    public static final String JOB_ID = "jobId";
    public static final String STUDENT_ID = "studentId";
    /**
     * 首页Bannar图类型
     **/
    public static final String AD_TYPE_1 = "ad_type_1";
    public static final String AD_TYPE_2 = "ad_type_2";
    public static final String AD_TYPE_3 = "ad_type_3";
    public static final String AD_TYPE_4 = "ad_type_4";

    /**
     * Bannar图保存时间
     **/
    public static final String AD_SAVE_TIME = "adSaveTime";
    /**
     * Request and result codes from 1000 upward are spread through the class rather than kept
     * together, and they are not all distinct: 1009, 1010 and 1011 each appear under more than one
     * name.
     */
    public static final int TASK_PROJECT_CODE = 1005;
    public static final int JOB_END_CODE = 1006;
    public static final int ADD_SALARY_CODE = 1007;
    public static final int REQUEST_AUDIT_CODE = 1008;
    public static final int REJECT_POST_CODE = 1009;
    /**
     * Equals REJECT_POST_CODE (1009), so a check on the number alone cannot tell these two apart.
     */
    public static final int SUBMIT_RESULT_OK = 1009;
    /**
     * 1010 is also the value of AFFICHE_DETAIL_OK and EDIT_REQUEST_CODE.
     */
    public static final int REQUEST_AUDIT_END_CODE = 1010;
    public static final int TO_DO_UNAUDITED = 1012;
    public static final int TO_DO_AUDITED = 1013;
    public static final int GUIDE_REQUEST_CODE = 1014;
    public static final int FIND_COMPANY = 1019;
    public static final int MONTH_REQUEST_CODE = 1022;
    public static final int MONTH_RESULT_CODE = 1023;
    public static final int WEEK_REQUEST_CODE = 1024;
    public static final int WEEK_RESULT_CODE = 1025;
    /**
     * 审核状态
     **/
    public static final String AUDIT_TITLE = "audit_title";
    public static final String AUDIT_STATUS_TYPE = "audit_status_type";
    /**
     * Written in hex: REQUEST_CODE is 1, RESULT_CODE_RESUME_EDIT_PERCENT is 0x16 = 22 and
     * REQUEST_CODE_RESUME_EDIT_PERCENT is 0x15 = 21, just above RESULT_CODE_1 to RESULT_CODE_5 (16
     * to 20), so none of them overlap.
     */
    public final static int REQUEST_CODE = 0X01;
    public final static int RESULT_CODE_RESUME_EDIT_PERCENT = 0X16;
    public final static int REQUEST_CODE_RESUME_EDIT_PERCENT = 0X15;
    /**
     * ENTERPRISE_TYPE through AUDIT_END_TYPE hold Chinese titles for evaluation targets and
     * application kinds, unlike the ASCII keys around them; as text values they must match
     * character for character.
     */
    public final static String ENTERPRISE_TYPE = "评价企业";
    public final static String SCHOOL_TYPE = "评价校内指导老师";
    public final static String OUTSIDE_SCHOOL_TYPE = "评价校外指导老师";
    public final static String INTERNSHIP_EXEMPTION = "免实习申请";
    public final static String POST_AUDIT = "实习申请";
    public final static String LEAVE_TYPE = "请假申请";
    public final static String POST_VISA_FREE = "免签申请";
    public final static String CHANG_ENTERPRISE = "企业变更申请";
    public final static String CHANGE_JOB = "岗位变更申请";
    public final static String UPDATE_JOB_APPLY = "实习岗位修改申请";
    public final static String UPDATE_JOB = "实习岗位修改";
    public final static String REVIEW_END_INTERNSHIP = "实习结束审核";
    public final static String AUDIT_END_TYPE = "结束申请";
    public final static String AUDIT_LEAVE = "auditLeave";
    public final static String CHANGE_TYPE = "change_type";
    public final static String JOB_RECOMD_TIME = "jobRecomdTime";
    public final static String DOUBLE_RECOMD_TIME = "doubleRecomdTime";
    public final static String GET_PLAN_TIME = "getPlanTime";
    public final static String COMPANYEVALUDAY = "companyEvaluateDay";
    /**
     * The pending-state flags are the strings "1" and "0", not booleans or ints.
     */
    public final static String TODO_STATE = "1";
    public final static String TODO_NO_STATE = "0";
    public final static String BAI_DU_LOCATION_CITY = "bai_du_location_city";
    public final static String CITY_LIST_JSON = "city_list_json";
    public final static String EDIT_SIGNATURE = "edit_signature";
    public final static String EDIT_DATE = "edit_date";
    public final static String EDIT_LABEL = "edit_label";
    public final static String EDIT_SELECT_CITY = "edit_select_city";
    public static final String EDIT_USER_NAME = "edit_user_name";
    public static final String EDIT_SEX = "edit_sex";
    public static final String EDIT_EMAIL = "edit_email";
    public static final String EDIT_URGENCY_MOBILE = "edit_urgency_mobile";
    /**
     * =========================实习申请  请假申请  免签申请  结束申请  岗位变更  专业变更筛选参数==========================
     */
    public static final String FILTER_JSON = "filter_json";
    public static final int INTERNSHIP_POST_CODE = 1004;
    /**
     * "1" and "2" here are the same strings as PASS_APPLY_STATE and REJECT_APPLY_STATE below, so a
     * value alone does not show which pair it came from.
     */
    public static final String INTERNSHIP_POST_STATE = "1";
    public static final String INTERNSHIP_FREE_STATE = "2";
    public static final String INTERNSHIP_POST_BUNDLE = "internship_post_bundle";
    public static final String CHANGE_JOB_TYPE = "change_job_type";
    public static final String PLANT_TYPE = "plant_type";
    public static final String CHANGE_ENTERPRISE_TYPE = "change_enterprise_type";
    public static final String UPDATE_JOB_TYPE = "update_job_type";
    public static final String POST_SAVE = "post_save";
    public static final String POST_MODIFY = "post_modify";
    public static final String POST_UPDATE = "post_update";
    public static final String APPLY_STATE = "applyState";
    public static final String IS_APPLY_UPDATE = "isApplyUpdate";
    public static final String REJECT_JOB_TYPE = "reject_job_type";
    public static final String REJECT_JOB_ID = "reject_job_id";
    public static final String JOB_UPDATE_ID = "jobUpdateId";
    public static final String PASS_APPLY_STATE = "1";
    public static final String REJECT_APPLY_STATE = "2";
    public static final String RESUME_KEY = "resume";
    public static final String RESUME_COMPLETE_CODE = "resume_complete";
    public static final String RESUME_JOB_EXPECTATION_ID = "resume_job_expectation_id";
    public static final String DOUBLE_QIYE_ID = "YOUR_DOUBLE_MINI_PROGRAM_ID";
    public static final String DOUBLE_APP_ID = "YOUR_DOUBLE_WECHAT_APP_ID";
    public static final String WEIXIN_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WEIXIN_XIAOCHENGXU_ID = "YOUR_MINI_PROGRAM_ID";
    public static final String DAYISTIP = "day_is_tip";
    public static final String REFRESH_NUM_POST_AUDIT = "refreshNumPostAudit";
    public static final String ISNOTIP = "isNoTip";
    public static final String KEY_PLAN_NAME = "planName";
    public static final String KEY_PLAN_ID = "planId";
    public static final String USER_LOGIN_MODE = "user_login_mode";
    public static final String KEY_DEFAULT_PLAN_REMIND = "default_plan_remind";
    public static final String USER_PHONE = "userPhone";
    public static final String USER_ID = "userId";
    public static final String MEMBER_ID = "memberId";
    public static final String IMTOKEN_KEY = "imToken";
    public static final String NETEASEIMID_KEY = "neteaseImId";
    public static final String USER_NAME = "userName";
    public static final String USER_HEADIMG = "userHeadImg";
    /**
     * SUMMARY_TYPE, TODAY, MONTH_TYPE and WEEK_TYPE are plain lower-case words; month and week
     * also have int request/result pairs 1022 to 1025 above.
     */
    public static final String SUMMARY_TYPE = "summary";
    public static final String TODAY = "today";
    public static final String MONTH_TYPE = "month";
    public static final String WEEK_TYPE = "week";
    /**
     * 筛选类型
     **/
    public static final String CHECK_DETAIL = "check_detail";
    public static final String CHECK_TYPE = "check_type";
    public static final String SUBMIT_TYPE = "submit_type";
    public static final String SUBMIT_AUDIT_TYPE = "submit_audit_type";
    public static final String CLASS_NAME_FLAG = "class_name";
    public static final String ADVISER_TYPE = "adviser";
    public static final String PRACTICE_AUDIT_MENU = "PracticeAuditMenu";
    public static final String TYPE_FLAG = "typeFlag";
    /**
     * IDK, IDK2 and IDK3 hold three distinct keys, so three values can be stored side by side
     * without clashing.
     */
    public static final String IDK = "intent_data_key";
    public static final String IDK2 = "intent_data_key2";
    public static final String IDK3 = "intent_data_key3";
    public static final String REPORT_TYPE = "reportType";
    /**
     * 2, one above REQUEST_CODE.
     */
    public static final int REQUEST_CODE2 = 0X02;
    public static final String PERSONAL_SPACE = "PersonalSpaceActivity";
    public static final String TA_SPACE_FLAG = "ta_space_flag";
    public static final String TA_SPACE_STU = "ta_space_stu";
    public static final String TA_SPACE_TEA = "ta_space_tea";
    /**
     * RESULT_CODE_1 to RESULT_CODE_5 are the consecutive values 16 to 20 (0x10 to 0x14).
     */
    public static final int RESULT_CODE_1 = 0X10;
    public static final int RESULT_CODE_2 = 0X11;
    public static final int RESULT_CODE_3 = 0X12;
    public static final int RESULT_CODE_4 = 0X13;
    public static final int RESULT_CODE_5 = 0X14;
    public static final int FREE_SIGN_ADD_CODE = 1002;
    public static final int FREE_QUARTERS_SAVE_CODE = 1003;
    /**
     * AFFICHE_DETAIL_OK (1010) and PERSONAL_DATA_CODE (1011) share their values with
     * EDIT_REQUEST_CODE and EDIT_RESULT_CODE, and REQUEST_AUDIT_END_CODE is 1010 as well.
     */
    public static final int AFFICHE_DETAIL_OK = 1010;
    public static final int PERSONAL_DATA_CODE = 1011;
    public static final int TO_DO_RESULT_CODE = 1020;
    public static final int REQUEST_VISA_FREE_CODE = 1016;
    public static final int SUPPLEMENT_SIGN_CODE = 1017;
    public static final int LOOKOUT_RECORD_CODE = 1018;
    public static final int SELECT_GUIDE_REQUEST_CODE = 1015;
    /**
     * Not final, unlike its partner EVALUATE_RESULT_CODE, so it can be reassigned at run time and
     * the new value is then seen by every reader.
     */
    public static int EVALUATE_REQUEST_CODE = 1000;
    public static final int EVALUATE_RESULT_CODE = 1001;
    public static final int EDIT_REQUEST_CODE = 1010;
    public static final int EDIT_RESULT_CODE = 1011;
    public static final int TO_DO_REFRESH_CODE = 1021;
    public static final int PAGE_SIZE = 10;
    public static final String FILE_URL = "file_url";
    public static final String FLAG_TYPE = "flag_type";
    public static final String SELECT_PLAN_POS = "selectPlanPos";
    public static final String SELECT_TIME_WEEK = "select_time_week";
    /**
     * TAB_SELECT_0's value is mixed case and TAB_SELECT_1's is upper case; they are different
     * strings and must be used exactly as written.
     */
    public static final String TAB_SELECT_0 = "TabSelect_0";
    public static final String TAB_SELECT_1 = "TAB_SELECT_1";
    public static final String AUDIT_TYPE = "audit_type";
    public static final String AUDIT_AFTER_SIGN = "audit";
    public static final String UN_SIGN = "unSign";
    public static final String SHOW_DOUBLE = "show_double";
    /**搜索**/
    public static final String SEARCH_SAVE_TAG = "search_save_tag";
    public static final String SEARCH_COMPANY_TAG = "search_company_tag";
    public static final String FIND_COMPANY_KEY = "FindCompanyActivity";
    public static final String FILE_DATA = "file_data";
    public static final String jobId = "jobId";
    public static final String logId = "logId";
}
