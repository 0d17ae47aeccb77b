/*
 * Paging and object-type values kept as strings, defaulting to page 1, size 1000 and type 1.
 */
package com.garvolix.seekliving.moguding_3_0.entity.param

class StudentUploadFileReviewParam {
    var pageSize: String? = "1000"
    var currPage: String? = "1"
    var objectType: String? = "1"
}
