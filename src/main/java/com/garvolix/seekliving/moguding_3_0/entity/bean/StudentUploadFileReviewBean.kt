/*
 * Holds a student's uploaded-file review record as mutable properties, nearly all nullable and
 * null by default. It covers paging counters, student, class, major and department details, type
 * and state, audit names and times, and image and attachment data kept both as lists and as JSON
 * strings. It implements java.io.Serializable, so Java serialization of an instance succeeds only
 * if each non-null value is serializable too, including every Image in its lists.
 */
package com.garvolix.seekliving.moguding_3_0.entity.bean

import com.garvolix.seekliving.moguding_3_0.network3.entity.Image
import java.io.Serializable

class StudentUploadFileReviewBean : Serializable {
    var createName: String? = null
    var createTime: String? = null
    var currPage: Int? = null
    var depId: String? = null
    var description: String? = null
    var fileTypeAttTabName: String? = null
    var imageList: List<Image>? = null
    var isDeleted: String? = null
    var modifiedBy: String? = null
    var modifiedTime: String? = null
    var objectType: String? = null
    var orderBy: String? = null
    /**
     * pageSize is the only non-nullable property and defaults to 1, while currPage, totalCount and
     * totalPage start null.
     */
    var pageSize: Int = 1
    var pastuTabName: String? = null
    var planId: String? = null
    var snowFlakeId: String? = null
    var sort: String? = null
    var state: String? = null
    var stuTabName: String? = null
    var studentId: String? = null
    var totalCount: Int? = null
    var totalPage: Int? = null
    var typeId: String? = null
    var typeName: String? = null
    var username: String? = null
    var majorName: String? = null
    var classId: String? = null
    var className: String? = null
    var studentNumber: String? = null
    var grade: String? = null
    var majorId: String? = null
    var applyState: String? = null
    var depName: String? = null
    var headImg: String? = null
    var reason: String? = null
    var attachmentList: List<Image>? = null
    var attachmentJson: String? = null
    var imageJson: String? = null
    var attachmentJsonTemp: String? = null
    var attachmentListTemp: List<Image>? = null
    var depIds: String? = null
    var classIds: String? = null
    var teacherId: String? = null
    var createBy: String? = null
    var createByName: String? = null
    var modifiedByName: String? = null
}
