package com.zentetec.map.choose.searcher

import com.tencent.lbssearch.`object`.param.SearchParam
import com.zentetec.map.choose.model.Poi
import kotlinx.coroutines.flow.FlowCollector

/**
 * The body of the keyword search's place flow: emits the places the search finds.
 */
class TencentPoiSearcherSearchNearPoiFlow1Closure(
    private val param: SearchParam,
    private val searcher: TencentPoiSearcher
) : suspend (FlowCollector<List<Poi>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<Poi>>) {
        collector.emitSearchNearPoi(param, searcher)
    }
}
