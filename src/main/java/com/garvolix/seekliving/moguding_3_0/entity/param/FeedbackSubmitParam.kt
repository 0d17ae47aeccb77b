/*
 * Collects a feedback submission's plan, title, level, content and images, each nullable and null
 * by default.
 */
package com.garvolix.seekliving.moguding_3_0.entity.param

import com.garvolix.seekliving.moguding_3_0.network3.entity.Image

class FeedbackSubmitParam {
    /**
     * 计划Id
     */
    var planId: String? = null

    /**
     * 反馈标题
     */
    var title: String? = null

    /**
     * 反馈等级
     */
    var level: String? = null

    /**
     * 反馈内容
     */
    var content: String? = null
    /**
     * Unlike the text fields, the images are held as a list of Image objects.
     */
    var imageList: List<Image>? = null
}
