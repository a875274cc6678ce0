/*
 * Adds start, failure and resume hooks, and gives these and the inherited pause, finish, repeat
 * and step callbacks empty defaults.
 */
package com.opensource.svgaplayer

interface SVGACallback2 : SVGACallback{

    fun onStart() {}

    fun onFailure() {}

    fun onResume() {}

    override fun onPause() {}

    override fun onFinished() {}

    override fun onRepeat() {}

    override fun onStep(frame: Int, percentage: Double) {}
}
