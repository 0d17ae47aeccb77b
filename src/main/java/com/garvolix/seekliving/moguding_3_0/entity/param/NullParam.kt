package com.garvolix.seekliving.moguding_3_0.entity.param

/**
 * 无参
 */
class NullParam
