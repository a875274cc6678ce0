package resource

import annotations.UseAnnotation

/**
 * Closes this [AutoCloseable], suppressing possible exception or error thrown by [AutoCloseable.close] function when
 * it's being closed due to some other [cause] exception occurred.
 *
 * The suppressed exception is added to the list of suppressed (if that is supported by the platform) exceptions of original [cause].
 */
@SinceKotlin("1.2")
@PublishedApi
internal fun AutoCloseable?.closeFinally(cause: Throwable?) = when {
    // A null receiver has nothing to close, so the call does nothing and no cause is touched.
    this == null -> {}
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            // The close failure is attached to the original exception instead of replacing it, so
            // the caller still sees the first error.
            cause.addSuppressed(closeException)
        }
}

/**
 * Executes the given function [block] with this resource and then closes it down correctly whether an exception
 * is thrown or not.
 *
 * @param block a function to process this [AutoCloseable] resource.
 * @return the result of [block] function invoked on this resource.
 */
@UseAnnotation
@SinceKotlin("1.2")
public inline fun <T : AutoCloseable?, R> T.use(block: (T) -> R): R {
    // Stays null when block returns normally, which makes closeFinally let a close failure
    // propagate on its own.
    var exception: Throwable? = null
    try {
        return block(this)
    } catch (e: Throwable) {
        exception = e
        // Rethrown unchanged; the finally block closes the resource before it leaves this
        // function.
        throw e
    } finally {
        this.closeFinally(exception)
    }
}
