/*
 * Login input whose loginType is preset to wechatapp, while code and state start null.
 */
package com.garvolix.seekliving.moguding_3_0.entity.param

class ThirdLoginParam {
    var loginType: String? = "wechatapp"// 微信登录
    /**
     * code	授权码  */
    var code: String? = null
    /**
     * state
     */
    var state: String? = null

}
