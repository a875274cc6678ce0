/*
 * Gets ViewModels scoped to an activity or fragment, launches fire-and-forget coroutines on
 * GlobalScope, and sets LiveData from any thread. Each coroutine context joins a dispatcher, a
 * CoroutineExceptionLogger and a name, so an uncaught failure in a launched job is logged by that
 * handler rather than crashing the app. The ViewModel getters build a ViewModelProvider and
 * resolve it through the small unwrap helpers.
 */
package com.zy.gamlib.base.ktx

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zy.gamlib.base.utils.SingleLiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

val ioCoroutineContext: CoroutineContext =
    Dispatchers.IO + CoroutineExceptionLogger() + CoroutineName("XTIOCoroutine")

val mainCoroutineContext: CoroutineContext =
    Dispatchers.Main + CoroutineExceptionLogger() + CoroutineName("XTMainCoroutine")

inline fun <reified T : ViewModel> ComponentActivity.getActivityViewModel(): T {
    // The lazy is read at once by unwrapActivityProvider, so a provider is built on every call,
    // yet the activity's ViewModelStore still hands back the same instance for a given class.
    val factoryPromise = lazy { ViewModelProvider(this) }
    val viewModelProvider = unwrapActivityProvider(factoryPromise)
    return viewModelProvider.get(T::class.java)
}

inline fun <reified T : ViewModel> Fragment.getFragmentViewModel(): T {
    val factoryPromise = lazy { ViewModelProvider(this) }
    val viewModelProvider = unwrapFragmentProvider(factoryPromise)
    return viewModelProvider.get(T::class.java)
}

fun launchIoCoroutine(block: suspend CoroutineScope.() -> Unit): Job {
    return GlobalScope.launch(ioCoroutineContext, CoroutineStart.DEFAULT, block)
}

fun launchMainCoroutine(block: suspend CoroutineScope.() -> Unit): Job {
    return GlobalScope.launch(mainCoroutineContext, CoroutineStart.DEFAULT, block)
}

fun resolveProvider(provider: Lazy<ViewModelProvider>): ViewModelProvider {
    return provider.value
}

/**
 * Scoped to the host activity, so sibling fragments asking for the same class share one instance;
 * requireActivity throws if the fragment is not attached.
 */
inline fun <reified T : ViewModel> Fragment.getParentActivityViewModel(): T {
    val viewModelProvider = ViewModelProvider(requireActivity())
    return viewModelProvider.get(T::class.java)
}

fun <T> MutableLiveData<T>.setValueSafely(value: T) {
    // On the main thread the value is set at once; elsewhere postValue hands it to the main thread
    // later, and several posts made before that runs keep only the last value.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        setValue(value)
    } else {
        postValue(value)
    }
}

fun <T> SingleLiveData<T>.setSingleValueSafely(value: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        setValue(value)
    } else {
        postValue(value)
    }
}

/**
 * These resolvers are public because the public inline getters above call them, and a public
 * inline function can only call public API.
 */
fun unwrapFragmentProvider(provider: Lazy<ViewModelProvider>): ViewModelProvider {
    return unwrapLazyProvider(provider)
}

fun unwrapActivityProvider(provider: Lazy<ViewModelProvider>): ViewModelProvider {
    return resolveProvider(provider)
}

fun unwrapLazyProvider(provider: Lazy<ViewModelProvider>): ViewModelProvider {
    return provider.value
}
