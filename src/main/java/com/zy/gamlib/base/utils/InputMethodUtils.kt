/*
 * Breaks references the InputMethodManager keeps to views of a finishing activity, so that
 * activity's window can be garbage collected. It reads four framework fields by reflection and
 * nulls each one that points into the given activity's view tree.
 */
package com.zy.gamlib.base.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.zy.gamlib.base.BaseApplication

class InputMethodUtils {
    fun releaseInputMethod(activity: Activity) {
        //清理软键盘泄露
        val imm = BaseApplication.getApplication()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hidden framework fields; one missing on the running Android version throws, and the
        // catch below skips it.
        val arr = arrayOf("mLastSrvView", "mCurRootView", "mServedView", "mNextServedView")
        for (param in arr) {
            try {
                val declaredField = InputMethodManager::class.java.getDeclaredField(param)
                if (declaredField == null) {
                    continue
                }
                if (!declaredField.isAccessible) {
                    declaredField.isAccessible = true
                }
                val obj = declaredField[imm]
                if (obj is View) {
                    val decorView: View = activity.window.decorView.rootView
                    // 被InputMethodManager持有引用的context是想要目标销毁的
                    if (obj.rootView == decorView) {
                        declaredField[imm] = null // 置空，破坏掉path to gc节点
                    }
                }
            } catch (t: Throwable) {
            }
        }
    }
}
