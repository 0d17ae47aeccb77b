/*
 * Holds one nullable paramsType string that defaults to the literal value student.
 */
package com.garvolix.seekliving.moguding_3_0.entity.param

class StudentPlanParam {
    var paramsType: String? = "student"
}
