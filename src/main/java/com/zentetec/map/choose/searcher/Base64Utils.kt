package com.zentetec.map.choose.searcher

/**
 * A searcher's two result receivers; [release] lets them go.
 */
interface Base64Utils {
    var primary: LoadingDialog?
    var secondary: LoadingDialog?

    fun release()

    companion object {
        /** Takes both receivers off a released holder, so no later answer reaches them. */
        fun recycle(holder: Base64Utils) {
            holder.primary = null
            holder.secondary = null
        }
    }
}
