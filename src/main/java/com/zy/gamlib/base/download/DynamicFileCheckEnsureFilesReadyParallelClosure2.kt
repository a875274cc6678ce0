/*
 * Checks a list of DynamicFile entries concurrently: one async job per file in the caller's scope,
 * then true only if every awaited job returns true.
 */
package com.zy.gamlib.base.download

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class DynamicFileCheckEnsureFilesReadyParallelClosure2(
    private val entities: List<DynamicFile>,
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // An empty list starts no jobs, and all{} on the empty result returns true.
        val tasks = entities.map { file ->
            scope.async(block = DynamicFileCheckEnsureFilesReadyParallelResultsClosure2x1x1(file))
        }

        // 等待所有任务完成，返回的是 List<Boolean>
        val results = tasks.awaitAll()

        // 只要有一个失败，就直接返回失败
        return results.all { it }
    }
}
