/*
 * Picks a Glide RequestManager for an Activity, View or Fragment, and falls back to the
 * application context when that owner is finishing, destroyed or has no live view. This keeps
 * loads from being bound to a dead lifecycle. ImageView.loadImageUrl goes through the View
 * variant.
 */
@file:JvmName("GlideExtensionsKt")

package com.zy.gamlib.base.ktx

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.zy.gamlib.base.BaseApplication

fun Activity.activityRequestManager(): RequestManager {
    val activity = this
    val lifecycleOwner = activity as? LifecycleOwner
    val lifecycle = lifecycleOwner?.lifecycle
    val state = lifecycle?.currentState
    return if (state == Lifecycle.State.DESTROYED || activity.isFinishing || activity.isDestroyed) {
        // Activity已销毁或正在结束时改用Application的context
        Glide.with(BaseApplication.context)
    } else {
        // Because of the smart cast, the first branch calls the FragmentActivity overload of
        // Glide.with and the second calls the plain Activity overload.
        if (activity is FragmentActivity) Glide.with(activity)
        else Glide.with(activity)
    }
}

fun ImageView.loadImageUrl(url: String) {
    viewRequestManager().load(url).into(this)
}

fun ImageView.setImageResourceId(imgResId: Int) {
    this.setImageResource(imgResId)
}

fun View.viewRequestManager(): RequestManager {
    val view = this
    var canHandleWithView = true
    // Only an Activity context is checked for finishing or destroyed; any other context goes
    // straight to Glide.with(view).
    if (view.context is Activity) {
        val activity = view.context as Activity
        if (activity.isFinishing || activity.isDestroyed) {
            canHandleWithView = false
        }
    }
    return if (canHandleWithView) {
        Glide.with(view)
    } else {
        Glide.with(BaseApplication.context)
    }
}

fun Fragment.fragmentRequestManager(): RequestManager {
    val fragment = this
    // The view is checked first because viewLifecycleOwner throws while the fragment has no view,
    // and && stops before reaching it in that case.
    var activeState = fragment.view != null && fragment.viewLifecycleOwner.lifecycle
        .currentState != Lifecycle.State.DESTROYED
    return if(activeState) {
        if (!fragment.isAdded) {
            Glide.with(BaseApplication.context)
        } else {
            Glide.with(fragment)
        }
    } else {
        Glide.with(BaseApplication.context)
    }
}
