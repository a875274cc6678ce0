package app.beauty

import com.faceunity.core.controller.hairBeauty.HairBeautyController
import com.faceunity.core.model.BaseSingleModel
import com.faceunity.core.support.FURenderBridge
import util.ColorBundle
import util.ControlBundle

/**
 * Every setter stores the value, then passes it on under a key; aBBbb below writes the same keys.
 */
open class BeautyModel(controlBundle: ControlBundle) : BaseSingleModel(controlBundle) {
    override fun aBAAbaAb(): HairBeautyController {
        return FURenderBridge.bBbbbBbbB.AABa().AABABAaa()
    }

    // Keys the shine and colour setters send under; a subclass whose aBBbb writes other keys overrides them.
    // The trailing space is part of the shine key; aBBbb writes the same string.
    protected open val shineKey = "Shine "
    protected open val colKey = "Col"

    var index: Int = 0
        set(value) {
            field = value
            aaAAABaA("Index", value)
        }

    var col: ColorBundle? = null
        set(value) {
            // Null is ignored: the previous colour stays and nothing is sent.
            value ?: return
            field = value
            val map = LinkedHashMap<String, Any>()
            value.addTo(colKey, map)
            BbabABab(colKey, map)
        }

    var shine: Double = 0.0
        set(value) {
            field = value
            aaAAABaA(shineKey, value)
        }

    var strength: Double = 1.0
        set(value) {
            field = value
            aaAAABaA("Strength", value)
        }

    override fun aBBbb(): LinkedHashMap<String, Any> {
        return linkedMapOf<String, Any>().let { map ->
            map["Index"] = index
            map["Strength"] = strength
            map["Shine "] = shine
            // Col stays out of the map until a colour is set.
            col?.addTo("Col", map)
            map
        }
    }
}
