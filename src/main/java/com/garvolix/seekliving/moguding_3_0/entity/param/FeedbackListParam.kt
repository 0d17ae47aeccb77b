/*
 * Holds a plan id and paging values, all as nullable strings with no defaults.
 */
package com.garvolix.seekliving.moguding_3_0.entity.param

class FeedbackListParam {
    /**
     * 计划Id
     */
    var planId: String? = null

    /**
     * 每页个数
     */
    var pageSize: String? = null

    /**
     * 当前页
     */
    var currPage: String? = null
}
