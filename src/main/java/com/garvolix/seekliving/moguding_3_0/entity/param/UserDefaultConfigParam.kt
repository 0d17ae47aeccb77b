/*
 * Holds one nullable, capitalized property named Authorization, which starts null.
 */
package com.garvolix.seekliving.moguding_3_0.entity.param

class UserDefaultConfigParam {
    var Authorization: String? = null
}
