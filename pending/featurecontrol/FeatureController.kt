/*
 * Forwards the FateMatchPresenter's feature list and verifier bundle, in that order, to the
 * inherited BaAAbbBbaB call.
 */
package featurecontrol

import com.faceunity.core.controller.BaseSingleController
import util.FateMatchPresenter

class FeatureController : BaseSingleController() {
    override fun bAAaAABBB(featuresData: FateMatchPresenter) {
        BaAAbbBbaB(
            featuresData.getFeatureList(),
            featuresData.getVerifierBundle()
        )
    }
}
