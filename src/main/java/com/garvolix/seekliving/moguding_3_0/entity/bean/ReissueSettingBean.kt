/*
 * Mutable holder for one integer setting, isReplaceSign, which starts at 1.
 */
package com.garvolix.seekliving.moguding_3_0.entity.bean

class ReissueSettingBean {
    var isReplaceSign = 1
}
