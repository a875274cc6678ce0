/*
 * Contract for creating a page's binding, with optional no-op setup hooks.
 */
package com.zy.gamlib.base.mvvm.v

import androidx.viewbinding.ViewBinding

interface BaseView<VB : ViewBinding> {

    fun createVB(): VB

    fun initData() {
    }

    fun initObserve() {
    }

    fun initView() {
    }

}
