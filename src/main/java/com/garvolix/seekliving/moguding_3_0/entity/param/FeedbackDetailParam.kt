/*
 * Carries one nullable feedback id, which stays null until a caller sets it.
 */
package com.garvolix.seekliving.moguding_3_0.entity.param

class FeedbackDetailParam {
    /**
     * 反馈Id
     */
    var feedbackId: String? = null
}
