/*
 * Bundles a flat set of record fields, attachment and image lists, and counters into one immutable
 * value that Java serialization can write out and read back whole.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity

import java.io.Serializable

/**
 * Thirteen parameters have no default and must be given non-null, while every other one defaults
 * to null so callers can omit it; equality, hashing, copy and toString cover all constructor
 * fields, and serializing an instance succeeds only if each Image in imageList or attachmentList
 * is itself serializable.
 */
data class FileReviewDetailBean(
    val applyState: Int,
    val attachmentJson: String? = null,
    val attachmentList: List<Image>? = null,
    val batchId: String? = null,
    val bindState: String? = null,
    val classId: String? = null,
    val classIds: String? = null,
    val className: String? = null,
    val createBy: String? = null,
    val createByName: String? = null,
    val createTime: String,
    val currPage: Int,
    val depId: String? = null,
    val depIds: String? = null,
    val depName: String? = null,
    val fileTypeAttTabName: String? = null,
    val grade: String? = null,
    val headImg: String,
    val imageJson: String,
    val imageList: List<Image>,
    val isDeleted: String? = null,
    val majorId: String? = null,
    val modifiedBy: String? = null,
    val modifiedByName: String? = null,
    val modifiedTime: String? = null,
    val orderBy: String,
    val pageSize: Int,
    val pastuTabName: String? = null,
    val planId: String? = null,
    val planName: String? = null,
    val planType: String? = null,
    val reason: String,
    val snowFlakeId: String? = null,
    val sort: String,
    val state: String? = null,
    val stuTabName: String? = null,
    val studentId: String? = null,
    val studentNumber: String? = null,
    val teacherId: String? = null,
    val teacherNumber: String? = null,
    val totalCount: Int,
    val totalPage: Int,
    val typeAttachmentsId: String? = null,
    val typeId: String? = null,
    val username: String,
) : Serializable
