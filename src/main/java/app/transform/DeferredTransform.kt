/*
 * Pairs a Deferred with a mapping block; the extension builds the pair without awaiting anything.
 */
package app.transform

import kotlinx.coroutines.Deferred

data class DeferredTransform<T,R>(val deferred: Deferred<T>,val block: (T) -> R)

fun <T, R> Deferred<T>.toDeferredTransform(block: (T) -> R): app.transform.DeferredTransform<T, R> {
    return DeferredTransform<T,R>(this,block)
}
