package com.zy.gamapp.network

import kotlin.text.contains

/**
 * 服务器环境判断：
 * 仅当 baseUrl 不含测试服务器地址时为生产环境（取反即是否"非测试服务器"）。
 */
object ServerEnvironment {

    /**
     * 环境开关标记
     */
    var enabled = false

    /**
     * 服务器是否非测试环境
     */
    val isNotTestServer: Boolean
        get() = !NetworkConfig.baseUrl.contains("https://socialtest.example", ignoreCase = true)
}
