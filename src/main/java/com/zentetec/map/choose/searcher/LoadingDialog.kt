package com.zentetec.map.choose.searcher

import com.zentetec.map.choose.model.Poi

/**
 * Receives what a searcher found around a point: the places and the point's city, or why the
 * search failed.
 */
interface LoadingDialog {
    /** A null list tells that a later page brought nothing new. */
    fun onResult(pois: List<Poi>?, city: String?)

    fun onError(message: String)
}
