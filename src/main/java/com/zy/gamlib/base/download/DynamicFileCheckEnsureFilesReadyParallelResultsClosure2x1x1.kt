/*
 * Wraps one DynamicFile as a suspending function of a scope, returning ensureFileReady's result
 * and ignoring the scope.
 */
package com.zy.gamlib.base.download

import kotlinx.coroutines.CoroutineScope

// 单个文件的检查任务
internal class DynamicFileCheckEnsureFilesReadyParallelResultsClosure2x1x1(
    private val entity: DynamicFile
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        return DynamicFileCheck.ensureFileReady(entity)
    }
}
