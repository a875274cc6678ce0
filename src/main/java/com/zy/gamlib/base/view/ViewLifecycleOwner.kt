@file:JvmName("ViewKtKt")

package com.zy.gamlib.base.view

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.findViewTreeLifecycleOwner

/**
 * A lifecycle for work bound to a view (a countdown in a list row, say): the view tree's owner
 * when the view has one, else one of the view's own that is resumed while the view is attached and
 * destroyed when it is detached. The same owner is returned for the view until then.
 */
fun View.getOrCreateLifecycleOwner(): LifecycleOwner {
    findViewTreeLifecycleOwner()?.let { return it }
    (getTag(TAG_KEY) as? AttachedLifecycleOwner)?.let {
        if (it.lifecycle.currentState != Lifecycle.State.DESTROYED) return it
    }
    return AttachedLifecycleOwner(this).also { setTag(TAG_KEY, it) }
}

@JvmName("getOrCreateLifecycleOwnerOf")
fun getOrCreateLifecycleOwner(view: View): LifecycleOwner = view.getOrCreateLifecycleOwner()

private val TAG_KEY = "view_lifecycle_owner".hashCode()

private class AttachedLifecycleOwner(view: View) : LifecycleOwner, View.OnAttachStateChangeListener {
    private val registry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = registry

    init {
        registry.currentState = if (view.isAttachedToWindow) Lifecycle.State.RESUMED else Lifecycle.State.CREATED
        view.addOnAttachStateChangeListener(this)
    }

    override fun onViewAttachedToWindow(v: View) {
        registry.currentState = Lifecycle.State.RESUMED
    }

    override fun onViewDetachedFromWindow(v: View) {
        v.removeOnAttachStateChangeListener(this)
        registry.currentState = Lifecycle.State.DESTROYED
    }
}
