/*
 * Holds a server reply's status code, typed payload and message, each nullable.
 */
package com.garvolix.seekliving.http

class ApiResponse<T> {
    var code:Int?=null
    var data:T?=null
    var msg:String?=null
}
