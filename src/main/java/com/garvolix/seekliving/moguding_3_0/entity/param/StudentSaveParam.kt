/*
 * Gathers nullable values for a student save: creator and time, apply state, description, images,
 * type and plan. None has a default, so any value left unset stays null.
 */
package com.garvolix.seekliving.moguding_3_0.entity.param

import com.garvolix.seekliving.moguding_3_0.network3.entity.Image

class StudentSaveParam {
    var createTime: String? = null
    var createName: String? = null
    var applyState: String? = null
    var description: String? = null
    var imageList: List<Image>? = null
    var typeId: String? = null
    var typeName: String? = null
    var planId: String? = null
}
