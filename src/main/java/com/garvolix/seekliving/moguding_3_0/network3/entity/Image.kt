/*
 * Serializable image reference whose name, size, type and url are nullable strings; the
 * constructors fill url alone, nothing, or all four, leaving the rest null.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity

import java.io.Serializable

class Image : Serializable{
    var name: String? = null
    var size: String? = null
    var type: String? = null
    var url: String? = null

    constructor(url: String?) {
        this.url = url
    }
    constructor()
    constructor(name: String?, size: String?, type: String?, url: String?) {
        this.name = name
        this.size = size
        this.type = type
        this.url = url
    }
}
