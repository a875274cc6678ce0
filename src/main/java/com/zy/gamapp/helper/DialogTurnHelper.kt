/*
 * Runs a list of Interceptor2 steps one at a time: each step's intercept receives this helper and
 * calls proceed to hand control to the next. Builder gathers unique interceptors plus an optional
 * activity and fragment for the steps to use, and build passes its list to the helper. Once
 * proceed runs past the last step, the list is cleared and dropped, so later calls do nothing.
 */
package com.zy.gamapp.helper

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.JvmStatic

class DialogTurnHelper(activity: FragmentActivity? = null, fragment: Fragment? = null, interceptors: MutableList<Interceptor2>?) {
    private var index = 0
    val activity: FragmentActivity? = activity
    val fragment: Fragment? = fragment
    private var interceptors = interceptors

    open class Builder @JvmOverloads constructor(private val initialCapacity: Int = 0) {

        private val interceptors: Lazy<ArrayList<Interceptor2>> =
            lazy(LazyThreadSafetyMode.NONE) { ArrayList(initialCapacity) }
        private var activity: FragmentActivity? = null
        private var fragment: Fragment? = null
        fun build(): DialogTurnHelper {
            return DialogTurnHelper(activity, fragment, interceptors.value)
        }
        private fun getInterceptorList(): ArrayList<Interceptor2> {
            return interceptors.value
        }
        fun addInterceptor(interceptor: Interceptor2): Builder {
            getInterceptorList().apply {
                // Duplicates, as judged by equals, are ignored, so a given step appears in the
                // chain at most once.
                if (!contains(interceptor))
                    add(interceptor)
            }
            return this
        }

        fun setFragment(fragment: Fragment): Builder {
            this.fragment = fragment
            return this
        }

        fun setActivity(activity: FragmentActivity): Builder {
            this.activity = activity
            return this
        }
    }


    fun clearInterceptors() {
        interceptors?.clear()
        interceptors = null
    }

   public  fun proceed() {
         interceptors?.let {
            when (this.index) {
                in 0 until it.size -> {
                    // The index is bumped before intercept, so a nested proceed from inside the
                    // step reaches the next step. With two steps, the third call finds index 2
                    // equal to size and clears the list.
                    val interceptor = it[this.index++]
                    interceptor.intercept(this)
                }
                it.size -> {
                    clearInterceptors()
                }
            }
        }
    }


    companion object {
        @JvmStatic
        fun newBuilder(initialCapacity: Int = 0): Builder {
            return Builder(initialCapacity)
        }
    }


}
