/*
 * An image toggle that shows the open or close mipmap for its check state and flips that state on
 * debounced single clicks. Clicks go through setChecked(Boolean), which tells
 * onCheckedChangeListener. Calling setChecked(check, false) changes the state and the image
 * without invoking the listener.
 */
package com.tencent.qcloud.tuikit.tuibarrage.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.blankj.utilcode.util.ClickUtils
import com.tencent.qcloud.tuikit.tuibarrage.R

class SwitchDanButton constructor(context: Context,attributeSet: AttributeSet) : AppCompatImageView(context,attributeSet) {

    /**
     * Assigning check directly does not change the image; call setChecked to keep the two in step.
     */
    var check:Boolean = false
    var onCheckedChangeListener: ((source:View,check:Boolean)->Unit)? = null
    private val selected = R.mipmap.gam_switch_btn_open
    private val unselect = R.mipmap.gam_switch_btn_close

    init {
        setImageResource(unselect)
        ClickUtils.applySingleDebouncing(this,){
            setChecked(!check)
        }
    }

    fun setChecked(check:Boolean){
        setChecked(check,true)
    }

    fun setChecked(check:Boolean, notice:Boolean){
        this.check = check
        if(check){
            setImageResource(selected)
        }else{
            setImageResource(unselect)
        }
        if(notice){
            onCheckedChangeListener?.invoke(this,check)
        }
    }
}
