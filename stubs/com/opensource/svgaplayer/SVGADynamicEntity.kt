// Stand-in for SVGAPlayer (com.opensource.svgaplayer): the texts and images that replace an SVGA file's keyed slots.
// Kept per key; the still-image view does not draw them (no renderer).
package com.opensource.svgaplayer

import android.graphics.Bitmap
import android.text.StaticLayout
import android.text.TextPaint

class SVGADynamicEntity {
    val dynamicImage = HashMap<String, Bitmap>()
    val dynamicImageUrl = HashMap<String, String>()
    val dynamicText = HashMap<String, String>()
    val dynamicTextPaint = HashMap<String, TextPaint>()
    val dynamicStaticLayoutText = HashMap<String, StaticLayout>()

    fun setDynamicImage(bitmap: Bitmap, forKey: String) { dynamicImage[forKey] = bitmap }
    fun setDynamicImage(url: String, forKey: String) { dynamicImageUrl[forKey] = url }
    fun setDynamicText(text: String, textPaint: TextPaint, forKey: String) {
        dynamicText[forKey] = text
        dynamicTextPaint[forKey] = textPaint
    }
    fun setDynamicText(layoutText: StaticLayout, forKey: String) { dynamicStaticLayoutText[forKey] = layoutText }
}
