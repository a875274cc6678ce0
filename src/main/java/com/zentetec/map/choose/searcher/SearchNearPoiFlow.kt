/*
 * Runs a nearby POI search through TencentPoiSearcher.searchPois with the searcher's nearbySearch,
 * then emits the resulting list into this flow.
 */
package com.zentetec.map.choose.searcher

import com.tencent.lbssearch.`object`.param.SearchParam
import com.zentetec.map.choose.model.Poi
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow：执行周边搜索并发射搜索结果
 */
internal suspend fun FlowCollector<List<Poi>>.emitSearchNearPoi(
    req: SearchParam,
    searcher: TencentPoiSearcher,
) {
    emit(
        TencentPoiSearcher.searchPois(
            req,
            searcher.nearbySearch
        )
    )
}
