/*
 * Immutable data holder for one comment entry tied to a feedback.
 */
package com.garvolix.seekliving.moguding_3_0.entity.bean

/**
 * teacherId is typed Any with no default, so callers must always supply it.
 */
data class FeedbackWord(
    val comment: String? = null,
    val createTime: String? = null,
    val feedbackId: String? = null,
    val headImg: String? = null,
    val id: String? = null,
    val teacherId: Any,
    val username: String? = null
)
