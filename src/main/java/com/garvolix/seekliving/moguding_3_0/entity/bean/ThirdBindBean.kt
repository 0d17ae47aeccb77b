/*
 * Holds a single nullable token string, which starts null until assigned.
 */
package com.garvolix.seekliving.moguding_3_0.entity.bean

class ThirdBindBean {
    var token: String? = null
}
