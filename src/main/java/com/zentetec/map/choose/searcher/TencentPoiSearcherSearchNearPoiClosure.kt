/*
 * Merges two POI result flows and shows the merged list in the searcher's dialog on the main
 * thread. combine emits only after both flows have emitted once, then on every later emission from
 * either, and each emission replaces the list shown. Upstream errors become an error message in
 * the same dialog.
 */
package com.zentetec.map.choose.searcher

import com.zentetec.map.choose.model.Poi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

class TencentPoiSearcherSearchNearPoiClosure(
    private val flow1: Flow<List<Poi>>,
    private val flow2: Flow<List<Poi>>,
    private val searcher: TencentPoiSearcher
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Results of the second flow come first, followed by those of the first
        flow1.combine(flow2) { a, b ->
            val combined = b.toMutableList()
            // For example, a = [A1] and b = [B1, B2] give [B1, B2, A1].
            combined.addAll(a)
            combined
        }.catch { e ->
            withContext(Dispatchers.Main) {
                val dialog = searcher.dialogContext
                // With no dialog attached, the error is dropped without notice.
                if (dialog != null) {
                    dialog.showError("tencent: $e")
                }
            }
        }.collect { combinedList ->
            withContext(Dispatchers.Main) {
                // Exceptions thrown here are outside catch, which only covers upstream failures.
                val dialog = searcher.dialogContext
                if (dialog != null) {
                    // Keep only entries with a usable title and address
                    dialog.setPois(combinedList.filter { poi ->
                        !poi.title.isNullOrBlank() &&
                            !poi.address.isNullOrBlank() &&
                            !poi.title.equals("null", ignoreCase = true)
                    }, null)
                }
            }
        }
    }
}
