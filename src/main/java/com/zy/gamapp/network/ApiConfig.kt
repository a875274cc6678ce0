package com.zy.gamapp.network

/**
 * 服务器根地址的设置。
 * 地址取自系统属性 gamapp.baseUrl（启动命令和测试把它指向本机的服务端），
 * 没有设置时沿用 NetworkConfig.baseUrl。
 */
object ApiConfig {
    const val BASE_URL_PROPERTY = "gamapp.baseUrl"
    /** The mini-game server's address (NetUtils.createGame); the start command and tests point it at this machine */
    const val GAME_HOST_PROPERTY = "gamapp.gameHost"

    /** 只读设置，不写回各处的地址字段 */
    @JvmStatic
    fun readSetting(): String = System.getProperty(BASE_URL_PROPERTY, NetworkConfig.baseUrl).trimEnd('/')

    /**
     * 读取设置并同步到网络层各处保存的地址（NetworkConfig、NetUtils、H5 用的 appHost）
     */
    @JvmStatic
    fun baseUrl(): String {
        val url = readSetting()
        NetworkConfig.baseUrl = url
        AppConfig.AppConfigHelper.baseUrl = url
        config.AppConfigHelper.appHost = url
        return url
    }

    /** The mini-game server: the gamapp.gameHost setting, else the address the game platform gave. */
    @JvmStatic
    fun gameHost(): String = System.getProperty(GAME_HOST_PROPERTY, "http://203.0.113.10:8000").trimEnd('/')
}
