/*
 * Holds mutable network settings; production status is recomputed from baseUrl by
 * ServerEnvironment on every read.
 */
package com.zy.gamapp.network

/**
 * 网络配置
 */
object NetworkConfig {
    var testMode = false

    var baseUrl: String = ""

    /**
     * 是否为生产环境服务器。
     */
    val isProductionServer: Boolean
        get() = ServerEnvironment.isNotTestServer
}
