// Stand-in for the carrier one-key login SDK's page configuration (com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig and its Builder): the builder keeps every setting it is given; the stand-in never opens the page.
package com.chuanglan.shanyan_sdk.tool

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Toast
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface

class ShanYanUIConfig private constructor(val settings: Map<String, List<Any?>>) {

    class Builder {
        private val settings = LinkedHashMap<String, List<Any?>>()
        private val customViews = ArrayList<View>()

        private fun set(name: String, vararg values: Any?): Builder {
            settings[name] = values.toList()
            return this
        }

        fun addCustomPrivacyAlertView(privacyView: View) = set("privacyView", privacyView)
        fun bAbba(value: Boolean) = set("bAbba", value)
        fun aaabB(value: Boolean) = set("aaabB", value)
        fun setLoadingView(loadingView: View) = set("loadingView", loadingView)
        /**
         * Only the view is kept, while the two flags and click go unused, so no tap ever reaches
         * click; the ShanYan SDK calls a custom view's ShanYanCustomInterface when that view is
         * tapped.
         */
        fun addCustomView(view: View, fullWidth: Boolean, type: Boolean, click: ShanYanCustomInterface?): Builder {
            customViews.add(view)
            return set("customViews", *customViews.toTypedArray())
        }
        fun bBaa(value: Boolean) = set("bBaa", value)
        fun setLogBtnText(loginButtonText: String) = set("loginButtonText", loginButtonText)
        fun setLogBtnTextSize(textSize: Int) = set("loginButtonTextSize", textSize)
        fun abbb(value: Int) = set("abbb", value)
        fun AbbAABbB(value: Int) = set("AbbAABbB", value)
        fun aAAAaBbb(value: Int) = set("aAAAaBbb", value)
        fun setLogBtnImgPath(loginButtonBackground: Drawable?) = set("loginButtonBackground", loginButtonBackground)
        fun AaABaaAB(value: Int) = set("AaABaaAB", value)
        fun AaabBbAB(value: Int) = set("AaabBbAB", value)
        fun abAaAababA(value: Int) = set("abAaAababA", value)
        fun setLogoImgPath(logo: Drawable?) = set("logo", logo)
        fun aaaBbAa(value: Int) = set("aaaBbAa", value)
        fun AAbAABA(value: Int) = set("AAbAABA", value)
        fun Aabb(value: Boolean) = set("Aabb", value)
        fun BBABbabAb(color: Int) = set("BBABbabAb", color)
        fun aaBbBAaA(value: Int) = set("aaBbBAaA", value)
        fun abABbBaAAA(value: Int) = set("abABbBaAAA", value)
        fun ABBA(color: Int) = set("ABBA", color)
        fun setCheckedImgPath(checked: Drawable?) = set("checkedImage", checked)
        fun setUncheckedImgPath(unchecked: Drawable?) = set("uncheckedImage", unchecked)
        fun setCheckBoxWH(width: Int, height: Int) = set("checkBoxSize", width, height)
        fun setcheckBoxOffsetXY(x: Int, y: Int) = set("checkBoxOffset", x, y)
        fun setCheckBoxMargin(left: Int, top: Int, right: Int, bottom: Int) = set("checkBoxMargin", left, top, right, bottom)
        fun AabB(value: Int) = set("AabB", value)
        fun ABAbBaBBbb(value: Int) = set("ABAbBaBBbb", value)
        fun aBBbAabAa(value: Int) = set("aBBbAabAa", value)
        fun setAppPrivacyColor(baseColor: Int, linkColor: Int) = set("privacyColors", baseColor, linkColor)
        fun setAppPrivacyOne(name: String, url: String) = set("privacy1", name, url)
        fun setAppPrivacyTwo(name: String, url: String) = set("privacy2", name, url)
        fun setPrivacyText(prefix: String, sep1: String, sep2: String, sep3: String, suffix: String) =
            set("privacyText", prefix, sep1, sep2, sep3, suffix)
        fun setPrivacyCustomToast(toast: Toast?) = set("toast", toast)
        fun bBbbabba(value: Boolean) = set("bBbbabba", value)
        fun AABBB(value: Boolean) = set("AABBB", value)
        fun setPrivacyState(privacyChecked: Boolean) = set("privacyChecked", privacyChecked)

        fun build(): ShanYanUIConfig = ShanYanUIConfig(LinkedHashMap(settings))
    }
}
