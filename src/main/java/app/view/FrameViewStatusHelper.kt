/*
 * Extends ViewStatusHelper to record whether its state came back from a saved Bundle.
 */
package app.view

import android.os.Bundle
import viewstatus.ViewStatusHelper

class FrameViewStatusHelper(parentViewStatusHelper: ViewStatusHelper? = null) :
    ViewStatusHelper(parentViewStatusHelper) {

    private val recreateKey = "com.star.cosmo.base.utils.status.BaseFrameViewStatusHelperImp.Recreate"

    private var recreate = false

    /**
     * Saving always writes true, so a restored bundle makes isRecreate return true.
     */
    override fun saveInstanceState(bundle: Bundle?) {
        super.saveInstanceState(bundle)
        // A null bundle is skipped.
        bundle?.putBoolean(recreateKey, true)

    }

    override fun restoreInstanceState(bundle: Bundle) {
        super.restoreInstanceState(bundle)
        // A missing key reads as false, and a fresh instance also stays false.
        recreate = bundle.getBoolean(recreateKey)
    }

    fun isRecreate() = recreate
}
