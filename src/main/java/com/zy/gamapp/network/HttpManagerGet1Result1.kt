/*
 * A request configurator that changes nothing, used for plain GETs.
 */
package com.zy.gamapp.network

import com.drake.net.request.UrlRequest

// 定义闭包来配置请求
object HttpManagerGet1Result1 : (UrlRequest) -> Unit {
    override fun invoke(p1: UrlRequest) {

    }

}
