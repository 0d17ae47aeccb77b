/*
 * Immutable data holder for one feedback record, its attached images and its FeedbackWord entries.
 */
package com.garvolix.seekliving.moguding_3_0.entity.bean

import com.garvolix.seekliving.moguding_3_0.network3.entity.Image

/**
 * isWords and level have no defaults, so every construction must pass them; all other fields
 * default to null.
 */
data class FeedbackDetailBean(
    val content: String? = null,
    val createTime: String? = null,
    val feedbackId: String? = null,
    val imageList: List<Image>? = null,
    val isWords: Int,
    val level: Int,
    val modifiedTime: String? = null,
    val planId: String? = null,
    val studentId: String? = null,
    val title: String? = null,
    val words: List<FeedbackWord>? = null
)
