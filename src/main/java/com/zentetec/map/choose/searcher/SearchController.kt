package com.zentetec.map.choose.searcher

import com.tencent.tencentmap.mapsdk.maps.model.LatLng

/**
 * 地图搜索控制器接口
 */
interface SearchController {

    /**
     * 搜索结果回调监听器
     */
    var callback: PoiResultListener?

    /**
     * 异步结果监听器
     */
    var resultListener: PoiResultListener?

    /**
     * 显示指定坐标的位置
     *
     * @param location 目标坐标
     * @param zoom 缩放级别
     */
    fun showLocation(location: LatLng, zoom: Int)

    /**
     * 周边搜索
     *
     * @param query 搜索关键字
     * @param center 搜索中心点
     * @param radius 搜索半径（米）
     */
    fun searchAround(query: String, center: LatLng, radius: Int)

    /**
     * 停止当前搜索
     */
    fun stop()

    /**
     * Default teardown clears results before stopping the search. Implementers that override this
     * should keep both calls, or stale results and a running request can outlive the controller.
     */
    fun release() {
        clear()
        stop()
    }

    /** 清空搜索结果 */
    fun clear()

    companion object {
        /** 搜索请求超时时间（毫秒） */
        const val TIMEOUT_MS = 5_000

        /** 默认每页加载数量 */
        const val PAGE_SIZE = 20
    }
}
