package com.zentetec.map.choose.searcher

import com.zentetec.map.choose.model.Poi

/**
 * POI 搜索/逆地址解析结果回调
 */
interface PoiResultListener {
    /**
     * 搜索结果回调
     *
     * @param pois POI列表
     * @param query 搜索关键字
     */
    fun onSearchResult(pois: MutableList<Poi>?, query: String?)

    /**
     * 搜索错误回调
     *
     * @param message 错误信息描述
     */
    fun onSearchError(message: String?)
}
