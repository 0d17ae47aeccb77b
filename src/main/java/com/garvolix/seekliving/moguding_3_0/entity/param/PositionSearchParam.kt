/*
 * Wraps a single nullable position name for a search, starting null.
 */
package com.garvolix.seekliving.moguding_3_0.entity.param

class PositionSearchParam {
    var positionName: String? = null
}
