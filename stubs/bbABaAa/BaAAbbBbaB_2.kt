// Stand-in for the carrier one-key login SDK's page configuration (renamed in the code): the builder keeps every setting it is given; the stand-in never opens the page.
package bbABaAa

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Toast

class BaAAbbBbaB_2 private constructor(val settings: Map<String, List<Any?>>) {

    fun interface CustomViewClick {
        fun onClick(context: Context, view: View)
    }

    class aaBAABBaB_2 {
        private val settings = LinkedHashMap<String, List<Any?>>()
        private val customViews = ArrayList<View>()

        private fun set(name: String, vararg values: Any?): aaBAABBaB_2 {
            settings[name] = values.toList()
            return this
        }

        fun ABAAaAAB(privacyView: View) = set("privacyView", privacyView)
        fun bAbba(value: Boolean) = set("bAbba", value)
        fun aaabB(value: Boolean) = set("aaabB", value)
        fun bbAaABA(loadingView: View) = set("loadingView", loadingView)
        fun BaBbAbAb(view: View, fullWidth: Boolean, type: Boolean, click: CustomViewClick?): aaBAABBaB_2 {
            customViews.add(view)
            return set("customViews", *customViews.toTypedArray())
        }
        fun bBaa(value: Boolean) = set("bBaa", value)
        fun aABbaaB(loginButtonText: String) = set("loginButtonText", loginButtonText)
        fun BBBb(textSize: Int) = set("loginButtonTextSize", textSize)
        fun abbb(value: Int) = set("abbb", value)
        fun AbbAABbB(value: Int) = set("AbbAABbB", value)
        fun aAAAaBbb(value: Int) = set("aAAAaBbb", value)
        fun BaaBbBbaaA(loginButtonBackground: Drawable?) = set("loginButtonBackground", loginButtonBackground)
        fun AaABaaAB(value: Int) = set("AaABaaAB", value)
        fun AaabBbAB(value: Int) = set("AaabBbAB", value)
        fun abAaAababA(value: Int) = set("abAaAababA", value)
        fun aabbBabb(logo: Drawable?) = set("logo", logo)
        fun aaaBbAa(value: Int) = set("aaaBbAa", value)
        fun AAbAABA(value: Int) = set("AAbAABA", value)
        fun Aabb(value: Boolean) = set("Aabb", value)
        fun BBABbabAb(color: Int) = set("BBABbabAb", color)
        fun aaBbBAaA(value: Int) = set("aaBbBAaA", value)
        fun abABbBaAAA(value: Int) = set("abABbBaAAA", value)
        fun ABBA(color: Int) = set("ABBA", color)
        fun BabBAbb(checked: Drawable?) = set("checkedImage", checked)
        fun BaAaBAAaA(unchecked: Drawable?) = set("uncheckedImage", unchecked)
        fun AAbbbABb(width: Int, height: Int) = set("checkBoxSize", width, height)
        fun ABbAABAAAb(x: Int, y: Int) = set("checkBoxOffset", x, y)
        fun BbBAAaa(left: Int, top: Int, right: Int, bottom: Int) = set("checkBoxMargin", left, top, right, bottom)
        fun AabB(value: Int) = set("AabB", value)
        fun ABAbBaBBbb(value: Int) = set("ABAbBaBBbb", value)
        fun aBBbAabAa(value: Int) = set("aBBbAabAa", value)
        fun aabb(baseColor: Int, linkColor: Int) = set("privacyColors", baseColor, linkColor)
        fun abbAbBbAB(name: String, url: String) = set("privacy1", name, url)
        fun aAbaabbba(name: String, url: String) = set("privacy2", name, url)
        fun BbaAbBbA(prefix: String, sep1: String, sep2: String, sep3: String, suffix: String) =
            set("privacyText", prefix, sep1, sep2, sep3, suffix)
        fun BabaabbABB(toast: Toast?) = set("toast", toast)
        fun bBbbabba(value: Boolean) = set("bBbbabba", value)
        fun AABBB(value: Boolean) = set("AABBB", value)
        fun AbbAA(privacyChecked: Boolean) = set("privacyChecked", privacyChecked)

        fun BBbBbAaa(): BaAAbbBbaB_2 = BaAAbbBbaB_2(LinkedHashMap(settings))
    }
}
