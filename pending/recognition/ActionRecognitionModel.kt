/*
 * Extends BaseSingleModel from a ControlBundle; one override returns an empty LinkedHashMap, the
 * other an ActionRecognitionController fetched through FURenderBridge.
 */
package recognition

import bundle.ControlBundle

import com.faceunity.core.controller.action.ActionRecognitionController
import com.faceunity.core.model.BaseSingleModel
import com.faceunity.core.support.FURenderBridge

/**
 *功能描述：动作识别模块
 **/
class ActionRecognitionModel(controlBundle: ControlBundle) : BaseSingleModel(controlBundle){

    override fun aBBbb(): LinkedHashMap<String, Any> {
        // A new empty map on every call, so callers share no state.
        return LinkedHashMap()
    }

    override fun aBAAbaAb(): ActionRecognitionController {
        return FURenderBridge.bBbbbBbbB.AABa().AAbaA()
    }
}
