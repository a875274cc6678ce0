/*
 * Supplies a single-bundle model whose renderer is the FURenderBridge singleton's beautyRenderer
 * and whose extra parameters are always a new, empty map.
 */
package beauty.control

import bundle.ControlBundle
import render.Renderer

import com.faceunity.core.model.BaseSingleModel
import com.faceunity.core.support.FURenderBridge

import java.util.LinkedHashMap

class BeautyControlModel(controlBundle: ControlBundle) : BaseSingleModel(controlBundle) {

    override fun createRenderer(): Renderer {
        return FURenderBridge.getInstance().beautyRenderer
    }

    override fun createExtraParams(): LinkedHashMap<String, Any> {
        return LinkedHashMap()
    }

}
