/*
 * Serializable record whose five fields are all nullable and start as null, so every reader must
 * handle missing values.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity

import java.io.Serializable

/**
 * 信息申报 的种类bean
 */
class FileReviewBean : Serializable {
    var createName: String? = null
    /**
     * 未审批数量
     */
    var countNoApply: Int? = null
    var createTime: String? = null
    var typeId: String? = null
    var typeName: String? = null
}
