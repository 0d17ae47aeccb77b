/*
 * Binding input with loginType preset to wechatapp, while code, phone and smsCode start null.
 */
package com.garvolix.seekliving.moguding_3_0.entity.param

class ThirdBindParam {
    var loginType: String? = "wechatapp"
    var code: String? = null
    var phone: String? = null
    var smsCode: String? = null
}
