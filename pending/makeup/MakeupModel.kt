/*
 * Holds light makeup settings and mirrors each change outward. Every property setter first stores
 * the new value, then forwards a string key with that value: numeric values go through aaAAABaA
 * and texture paths through ABBBaAa. aBBbb rebuilds the full parameter map from the stored fields
 * using the same keys as the setters, so single updates and a full rebuild name parameters the
 * same way. Booleans travel as 1.0 or 0.0, and the lip color travels as its toParam() form, on
 * both paths. aBAAbaAb supplies the LightMakeupController reached through FURenderBridge.
 */
package makeup

import com.faceunity.core.controller.littleMakeup.LightMakeupController
import com.faceunity.core.model.BaseSingleModel
import com.faceunity.core.support.FURenderBridge
import util.ControlBundle
import util.LipColor
import java.util.LinkedHashMap

class MakeupModel(controlBundle: ControlBundle) : BaseSingleModel(controlBundle) {
    /**
     * 妆容 fix 数据
     */
    var fixMakeupData: FloatArray = floatArrayOf()
        set(value) {
            // The field is assigned before forwarding, so a later aBBbb call sees the same value.
            // An empty array is still forwarded here, while aBBbb leaves it out.
            field = value
            aaAAABaA("fix_makeup_data", value)
        }
    /**
     * 妆容强度
     */
    var makeupIntensity: Double = 1.0
        set(value) {
            field = value
            // Defaults to 1.0, while every per-part intensity below defaults to 0.0.
            aaAAABaA("makeup_intensity", value)
        }
    /**
     * 唇彩浓度
     */
    var lipIntensity: Double = 0.0
        set(value) {
            field = value
            aaAAABaA("makeup_intensity_lip", value)
        }
    /**
     * 眼线浓度
     */
    var eyeLinerIntensity: Double = 0.0
        set(value) {
            field = value
            aaAAABaA("makeup_intensity_eyeLiner", value)
        }
    /**
     * 腮粉浓度
     */
    var blusherIntensity: Double = 0.0
        set(value) {
            field = value
            aaAAABaA("makeup_intensity_blusher", value)
        }
    /**
     * 美瞳浓度
     */
    var pupilIntensity: Double = 0.0
        set(value) {
            field = value
            aaAAABaA("makeup_intensity_pupil", value)
        }
    /**
     * 眉毛浓度
     */
    var eyeBrowIntensity: Double = 0.0
        set(value) {
            field = value
            aaAAABaA("makeup_intensity_eyeBrow", value)
        }
    /**
     * 眼影浓度
     */
    var eyeIntensity: Double = 0.0
        set(value) {
            field = value
            aaAAABaA("makeup_intensity_eye", value)
        }
    /**
     * 眼睫毛浓度
     */
    var eyelashIntensity: Double = 0.0
        set(value) {
            field = value
            aaAAABaA("makeup_intensity_eyelash", value)
        }
    /**
     * 眉毛资源路径
     */
    var browTexture: String? = null
        set(value) {
            field = value
            // A null path is passed on unchanged here, whereas aBBbb omits the key while the field
            // is null.
            ABBBaAa("tex_brow", value)
        }
    /**
     * 睫毛资源路径
     */
    var eyeLashTexture: String? = null
        set(value) {
            field = value
            ABBBaAa("tex_eyeLash", value)
        }
    /**
     * 眼影资源路径
     */
    var eyeTexture: String? = null
        set(value) {
            field = value
            ABBBaAa("tex_eye", value)
        }
    /**
     * 眼线资源路径
     */
    var eyeLinerTexture: String? = null
        set(value) {
            field = value
            ABBBaAa("tex_eyeLiner", value)
        }
    /**
     * 腮粉资源路径
     */
    var blusherTexture: String? = null
        set(value) {
            field = value
            ABBBaAa("tex_blusher", value)
        }
    /**
     * 高光资源路径
     */
    var highlightTexture: String? = null
        set(value) {
            field = value
            ABBBaAa("tex_highlight", value)
        }
    /**
     * 美瞳资源路径
     */
    var pupilTexture: String? = null
        set(value) {
            field = value
            ABBBaAa("tex_pupil", value)
        }
    /**
     * 是否启用 fix 数据
     */
    var isUseFix: Boolean = false
        set(value) {
            field = value
            // Encoded as 1.0 for true and 0.0 for false, the same mapping aBBbb applies.
            aaAAABaA("is_use_fix", if (value) 1.0 else 0.0)
        }
    /**
     * 口红颜色
     */
    var lipColor: LipColor = LipColor(0.0, 0.0, 0.0, 0.0)
        set(value) {
            field = value
            // Only the toParam() result is forwarded, not the LipColor object itself. The default
            // color has all four components at 0.0.
            aaAAABaA("makeup_lip_color", value.toParam())
        }
    /**
     * 是否开启唇部遮罩
     */
    var isLipMask: Boolean = true
        set(value) {
            field = value
            aaAAABaA("makeup_lip_mask", if (value) 1.0 else 0.0)
        }

    /**
     * Builds a fresh map from the current fields on each call, and LinkedHashMap keeps the put
     * order. reverse_alpha is fixed at 1.0 and has no backing property. For a default instance the
     * map has 12 entries: reverse_alpha 1.0, is_use_fix 0.0, makeup_intensity 1.0, seven part
     * intensities at 0.0, the toParam() of the zero lip color, and makeup_lip_mask 1.0. It has no
     * fix data or texture keys.
     */
    override fun aBBbb(): LinkedHashMap<String, Any> {
        return LinkedHashMap<String, Any>().apply {
            put("reverse_alpha", 1.0)
            put("is_use_fix", if (isUseFix) 1.0 else 0.0)
            if (fixMakeupData.isNotEmpty())
                put("fix_makeup_data", fixMakeupData)
            put("makeup_intensity", makeupIntensity)
            put("makeup_intensity_lip", lipIntensity)
            put("makeup_intensity_eyeLiner", eyeLinerIntensity)
            put("makeup_intensity_blusher", blusherIntensity)
            put("makeup_intensity_pupil", pupilIntensity)
            put("makeup_intensity_eyeBrow", eyeBrowIntensity)
            put("makeup_intensity_eye", eyeIntensity)
            put("makeup_intensity_eyelash", eyelashIntensity)
            if (browTexture != null)
                // The !! is needed because Kotlin does not smart-cast a mutable property after a
                // null check.
                put("tex_brow", browTexture!!)
            if (eyeTexture != null)
                put("tex_eye", eyeTexture!!)
            if (pupilTexture != null)
                put("tex_pupil", pupilTexture!!)
            if (eyeLashTexture != null)
                put("tex_eyeLash", eyeLashTexture!!)
            if (eyeLinerTexture != null)
                put("tex_eyeLiner", eyeLinerTexture!!)
            if (blusherTexture != null)
                put("tex_blusher", blusherTexture!!)
            if (highlightTexture != null)
                put("tex_highlight", highlightTexture!!)
            put("makeup_lip_color", lipColor.toParam())
            put("makeup_lip_mask", if (isLipMask) 1.0 else 0.0)
        }
    }

    override fun aBAAbaAb(): LightMakeupController {
        // The controller is looked up on each call rather than cached in a field.
        return FURenderBridge.bBbbbBbbB.AABa().ABBBaAa()
    }

}
