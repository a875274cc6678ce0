/*
 * Widens the area in which a view takes touches by building a TouchDelegate from its hit rect
 * grown by extraPixels on every side. Post it to the parent so the hit rect is read later instead
 * of at construction.
 */
package com.zy.gamapp.base

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/**
 * 这个类主要可以将只在定界框中响应touch事件的view进行响应扩展。<br></br>
 * 使用时注意为其parent view 添加post runnable。<br></br>
 * ExpandHitAreaTask smallView = new
 * ExpandHitAreaTask(view,15);<br></br>
 * parentView.post(smallView);<br></br>
 */
class ExpandHitAreaTask(private val view: View, private val extraPixels: Int) :
    Runnable {
    override fun run() {
        val rect = Rect()
        this.view.isEnabled = true
        // 扩大view按钮可能响应的定元框属性
        this.view.getHitRect(rect)
        // With extraPixels 15, a hit rect of (10,10,50,50) becomes (-5,-5,65,65) in parent
        // coordinates.
        rect.top -= this.extraPixels
        rect.bottom += this.extraPixels
        rect.left -= this.extraPixels
        rect.right += this.extraPixels
        val touchDelegate = TouchDelegate(rect, this.view)
        // A parent holds one delegate, so this replaces any earlier one; a non-View parent gets
        // nothing.
        if (View::class.java.isInstance(this.view.parent)) {
            (this.view.parent as View).touchDelegate = touchDelegate
        }
    }
}
