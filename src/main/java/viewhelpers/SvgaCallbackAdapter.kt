/*
 * Supplies a concrete SVGACallback2 class, which is the type SvgaTimedImageViewTarget accepts as
 * its optional callback.
 */
package viewhelpers

import com.opensource.svgaplayer.SVGACallback2

/**
 * Each override only calls the SVGACallback2 default, so behaviour matches those defaults.
 */
class SvgaCallbackAdapter : SVGACallback2 {
    override fun onFailure() {
        super.onFailure()
    }

    override fun onFinished() {
        super.onFinished()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onRepeat() {
        super.onRepeat()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * The frame index and percentage are passed to the default unchanged, so any progress handling
     * is left to the interface.
     */
    override fun onStep(frame: Int, percentage: Double) {
        super.onStep(frame, percentage)
    }
}
