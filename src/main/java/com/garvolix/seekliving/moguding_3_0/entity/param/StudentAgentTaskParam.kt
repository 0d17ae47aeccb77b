/*
 * Carries only a nullable plan id, which starts null until assigned.
 */
package com.garvolix.seekliving.moguding_3_0.entity.param

class StudentAgentTaskParam {
    var planId: String? = null
}
