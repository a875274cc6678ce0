/*
 * Extends the parent model with a second shine value and a second colour. It also moves the
 * inherited shine and colour onto their own keys. Each setter stores its field and then hands the
 * value to the same calls the parent uses, and aBBbb rebuilds the whole map with these keys.
 */
package app.beauty

import util.ColorBundle
import util.ControlBundle

class ShineBeautyModel(controlBundle: ControlBundle) : BeautyModel(controlBundle) {

    /**
     * The two trailing spaces are part of each key, and aBBbb writes the same strings.
     */
    override val shineKey = "Shine0  "
    override val colKey = "Col0"

    var shine1: Double = 0.0
        set(value) {
            field = value
            aaAAABaA("Shine1  ", value)
        }

    var col1: ColorBundle? = null
        set(value) {
            // Assigning null is ignored, so the previous colour is kept.
            value ?: return
            field = value
            val map = LinkedHashMap<String, Any>()
            value.addTo("Col1", map)
            BbabABab("Col1", map)
        }

    override fun aBBbb(): LinkedHashMap<String, Any> {
        return linkedMapOf<String, Any>().let { map ->
            map["Index"] = index
            map["Strength"] = strength
            map["Shine0  "] = shine
            map["Shine1  "] = shine1
            col?.addTo("Col0", map)
            col1?.addTo("Col1", map)
            map
        }
    }
}
