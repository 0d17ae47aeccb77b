/*
 * Mutable holder whose four string fields all start null until assigned.
 */
package com.garvolix.seekliving.moguding_3_0.entity.bean

/**
 * Describe:学生代办任务的数据
 */
class StudentAgentTaskBean {

    var type: String? = null
    var state: String? = null

    var typeName: String? = null
    var shortName: String? = null

}
