/*
 * A compound view that inflates item_affinity_relation into itself and exposes setters for its
 * avatar and relation label. The label's text and background both come from AffinityUtils, keyed
 * by the same relation type value.
 */
package com.zy.gamapp.family.affinity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.qcloud.tim.uikit.component.svga.AvatarPanel
import com.zy.gamapp.R

class AffinityHeadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val head: AvatarPanel
    private val textView: TextView
    init {
        LayoutInflater.from(context).inflate(R.layout.item_affinity_relation, this, true)
        head = findViewById(R.id.head)
        textView = findViewById(R.id.tv_relation)
    }

    fun setHead(headUrl: String) {
        head.loadAvatar(headUrl)
    }

    fun setText(type: Int, lv: Int) {
        // The level is appended straight after the relation text with no separator; for example,
        // lv 3 adds "lv.3".
        textView.text = AffinityUtils.getAffinityText(type) + "lv.$lv"
    }

    fun setTextBg(type: Int) {
        textView.setBackgroundResource(AffinityUtils.getAffinityTextBg(type))
    }
}
