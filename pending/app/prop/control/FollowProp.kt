/*
 * Prop subclass that switches motion following on or off. The follow setter sends matching follow
 * and fix parameters through aBAAbaAb, and aaBAABBaB reports the current follow state.
 */
package app.prop.control

import com.faceunity.core.model.prop.Prop
import util.ControlBundle

/**
 * 控制道具是否跟随运动
 */
class FollowProp(controlBundle: ControlBundle) : Prop(controlBundle) {

    // 关闭跟随时固定位置和旋转
    var follow: Boolean = true
        set(value) {
            field = value
            // Each fix flag is the inverse of follow: setting false sends follow 0.0, and 1.0 for
            // is_fix_x/y/z and fix_rotation.
            aBAAbaAb("{\"thing\":\"<global>\",\"param\":\"follow\"}", if (value) 1.0 else 0.0)
            aBAAbaAb("{\"thing\":\"<global>\",\"param\":\"is_fix_x\"}", if (value) 0.0 else 1.0)
            aBAAbaAb("{\"thing\":\"<global>\",\"param\":\"is_fix_y\"}", if (value) 0.0 else 1.0)
            aBAAbaAb("{\"thing\":\"<global>\",\"param\":\"is_fix_z\"}", if (value) 0.0 else 1.0)
            aBAAbaAb("fix_rotation", if (value) 0.0 else 1.0)
        }

    /**
     * Holds only the follow key, storing the Boolean itself rather than the 1.0/0.0 the setter
     * sends.
     */
    override fun aaBAABBaB(): LinkedHashMap<String, Any> {
        return LinkedHashMap<String, Any>().apply {
            put("{\"thing\":\"<global>\",\"param\":\"follow\"}", follow)
        }
    }
}
