/*
 * Keeps three outline settings (gap, size and RGBA colour), passes each new assignment to aAabAb
 * under a fixed key, and lists all three current values through aaBAABBaB.
 */
package lorlevan

import com.faceunity.core.model.prop.Prop
import util.ControlBundle
import util.LipColor

/**
 * 描边
 */
class LineStyle(controlBundle: ControlBundle) : Prop(controlBundle) {

    /**
     * 间隙
     * */
    var lineGap: Double = 3.0
        set(value) {
            field = value
            // Only assignments reach aAabAb; the defaults are never sent this way and appear only
            // in the map from aaBAABBaB.
            aAabAb("lineGap", value)
        }

    /**
     * 大小
     * */
    var lineSize: Double = 1.0
        set(value) {
            field = value
            aAabAb("lineSize", value)
        }

    /**
     * 颜色 rgba
     */
    var lineColor: LipColor = LipColor(0.0, 0.0, 255.0)
        set(value) {
            field = value
            // The colour goes out as colorValue(), not as the LipColor object, and the map below
            // does the same.
            aAabAb("lineColor", value.colorValue())
        }


    override fun aaBAABBaB(): LinkedHashMap<String, Any> {
        // linkedMapOf keeps insertion order, so the keys come out as lineGap, lineSize, lineColor.
        val hashMap = linkedMapOf<String, Any>()
        hashMap["lineGap"] = lineGap
        hashMap["lineSize"] = lineSize
        hashMap["lineColor"] = lineColor.colorValue()
        return hashMap
    }

}
