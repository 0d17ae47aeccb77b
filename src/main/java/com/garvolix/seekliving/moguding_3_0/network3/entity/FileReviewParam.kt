package com.garvolix.seekliving.moguding_3_0.network3.entity

/**
 * 信息申报 / 审批的 请求参数
 *  typeId： 从选择种类Item页面传递过来的
 *  planId：学生页面的需要的planId
 *           老师页面传""
 *  对于老师页面来说state：都传 0
 */
class FileReviewParam {

    /**
     * Paging values are nullable, so unset ones stay null.
     */
    var currPage: Int? = null
    var pageSize: Int? = null
    /**
     * planId
     * 老师传null或空
     */
    var planId: String? = null
    /**
     * state
     *  0：代表是老师使用接口
     *  1：代表是学生页面调用接口
     */
    var state: String? = null
    /**
     * Id of the type chosen on the type selection page.
     */
    var typeId: String? = null
    /**
     * applyState
     * 0：全部，1：待审批，2：同意，3：拒绝
     */
    var applyState: String? = null
}
