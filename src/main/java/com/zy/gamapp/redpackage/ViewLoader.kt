package com.zy.gamapp.redpackage

/**
 * Callers should check isActive before continuing a load; after release it should report false.
 */
interface ViewLoader<T> {
    /**
     * Perform the loading of the resource into the target [android.view.View].
     *
     * @param loadView The view the resource will be loaded into.
     */
    fun load(loadView: T?)

    /**
     * Force release all resources associated with the loader.
     *
     * @see isActive
     */
    fun release()

    /**
     * Return whether or not the load operation should continue.
     *
     * @see release
     */
    val isActive: Boolean
}
