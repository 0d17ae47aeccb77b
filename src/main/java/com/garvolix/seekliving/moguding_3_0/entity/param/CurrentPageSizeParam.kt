/*
 * Paging values that start at page 1 with a page size of 999.
 */
package com.garvolix.seekliving.moguding_3_0.entity.param

class CurrentPageSizeParam {
    var currPage = 1
    var pageSize = 999
}
