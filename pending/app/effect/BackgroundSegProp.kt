package app.effect

import com.faceunity.core.model.prop.Prop
import util.ControlBundle

class BackgroundSegProp(controlBundle: ControlBundle) : Prop(controlBundle) {

    /**
     * 参数 rgba image原始数据
     * 参数 width image宽
     * 参数 height image高
     */
    fun setBgSegTexture(rgba: ByteArray, width: Int, height: Int) {
        // Uses the same "tex_bg_seg" key that clearBgSegTexture clears.
        abaA("tex_bg_seg", rgba, width, height);
    }

    /**
     * 调用该接口清空背景图片
     */
    fun clearBgSegTexture() {
        // Clears what setBgSegTexture set, because both use the same key.
        BaAAbbBbaB("tex_bg_seg");
    }
}
