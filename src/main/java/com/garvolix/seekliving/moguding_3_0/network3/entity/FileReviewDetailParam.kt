package com.garvolix.seekliving.moguding_3_0.network3.entity

/**
 * 信息申报 列表详情信息 的入参
 */
data class FileReviewDetailParam(
        /**
         * applyState
         * 0：待审批、1：已同意、2 ：已拒绝
         */
        var applyState: Int? = null,

        /**
         * typeAttachmentsId
         * 信息申报里的li的id
         */
        var typeAttachmentsId: String? = null,
        var reason: String? = null,
        var paramsType: String = "typeAttachmentsId")
