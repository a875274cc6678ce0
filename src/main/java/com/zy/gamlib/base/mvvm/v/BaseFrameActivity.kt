/*
 * Base activity for ViewBinding pages. It forces portrait and inflates the binding by reading the
 * subclass's generic type arguments. In onCreate it runs setup once in a fixed order: content
 * view, optional EventBus registration, system bars, then initView, initObserve and initData. When
 * a subclass opts in, taps outside the focused EditText hide the soft keyboard. onDestroy undoes
 * the EventBus registration and clears pending handler work.
 */
package com.zy.gamlib.base.mvvm.v

import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.gyf.immersionbar.ImmersionBar
import com.zy.gamlib.R
import com.zy.gamlib.base.mvvm.vm.BaseViewModel
import eventbus.EventBusHelper
import com.zy.gamlib.base.utils.PageTrack
import java.lang.reflect.ParameterizedType
import me.jessyan.autosize.AutoSizeCompat

abstract class BaseFrameActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity(), BaseView<VB> {

    /**
     * Lazy without locking, so read it only on the main thread.
     */
    val binding: VB by lazy(LazyThreadSafetyMode.NONE) { createVB() }

    abstract val viewModel: VM

    /**
     * Pending callbacks are dropped in onDestroy, so nothing posted here runs after the activity
     * is destroyed.
     */
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private var created = false

    private var mHaveRegisterEventBus = false

    /**
     * Walks up from aClass. At each level, the first generic type argument that is a ViewBinding
     * class has its static inflate(LayoutInflater) invoked. For example, LoginActivity :
     * BaseFrameActivity<ActLoginBinding, LoginVM> yields ActLoginBinding.inflate(from) at the
     * first level.
     */
    private fun <V : ViewBinding> reflexViewBinding(aClass: Class<*>, from: LayoutInflater): V {
        return try {
            val genericSuperclass = aClass.genericSuperclass
            // 从泛型参数中查找对应的 ViewBinding
            if (genericSuperclass is ParameterizedType) {
                val actualTypeArguments =
                    (genericSuperclass as ParameterizedType).actualTypeArguments
                for (i in actualTypeArguments.indices) {
                    // 泛型参数不是 Class 时跳过
                    val tp = try {
                        // Type variables and parameterized types fail this cast and are skipped.
                        actualTypeArguments[i] as Class<*>
                    } catch (e: Exception) {
                        continue
                    }
                    if (ViewBinding::class.java.isAssignableFrom(tp)) {
                        return tp.getMethod("inflate", LayoutInflater::class.java)
                            .invoke(null, from) as V
                    }
                }
            }
            // 如果没有找到，则继续在父类中查找；父类为空时抛出异常，让开发者修复 ViewBinding 的问题。
            reflexViewBinding(aClass.superclass, from)
        } catch (e: Exception) {
            e.printStackTrace()
            throw RuntimeException(e.message, e)
        }
    }

    /**
     * The event always goes on to super; hiding the keyboard is only a side effect on ACTION_DOWN.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!enableClickBlankArea2HideSoftInput()) {
            return super.dispatchTouchEvent(ev)
        }
        if (ev.action == MotionEvent.ACTION_DOWN && isShouldHideKeyboard(currentFocus, ev)) {
            KeyboardUtils.hideSoftInput(this)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun getResources(): Resources {
        // 主线程修改是为了适配AndroidAutoSize
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Reapplies AutoSize's global density before every main-thread lookup, while other
            // threads get resources unchanged.
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        }
        return super.getResources()
    }

    /**
     * 判断触摸点是否在获取焦点的输入框之外，是则需要隐藏输入键盘
     */
    open fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        // For example, an EditText at screen (100, 200) sized 300x80 spans x 100–400 and y
        // 200–280. A touch at raw (50, 250) is outside, so this returns true. Points exactly on an
        // edge also count as outside.
        if (v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationOnScreen(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            return !(event.rawX > left && event.rawX < right
                    && event.rawY > top && event.rawY < bottom)
        }
        // 如果焦点不是EditText则忽略
        return false
    }

    /**
     * 是否启用点击空白区域隐藏软键盘
     */
    open fun enableClickBlankArea2HideSoftInput(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Every subclass ends up in portrait; the value is only assigned when it differs.
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        // Setup is skipped only when restoring on an instance that has already run it.
        if (savedInstanceState != null && created) {
            // 恢复状态且已初始化过时，不再重复初始化界面
            return
        }
        created = true
        // First read of binding here, which inflates it through createVB.
        setContentView(binding.root)
        // 注册EventBus
        if (javaClass.isAnnotationPresent(PageTrack::class.java)) {
            // Recorded so onDestroy unregisters only what was registered, and only classes
            // annotated with PageTrack register.
            mHaveRegisterEventBus = true
            EventBusHelper.register(this)
        }
        // Views are prepared before observers attach, and observers attach before initData loads,
        // so early data finds its observers.
        setStatusBar()
        initView()
        initObserve()
        initData()
        initNetworkListener()
    }

    override fun onDestroy() {
        if (mHaveRegisterEventBus) {
            EventBusHelper.unregister(this)
        }
        // A null token removes every pending callback and message on handler.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
        LogUtils.e("页面发生销毁", javaClass.name)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        LogUtils.e("页面发生重建：" + javaClass.name)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogUtils.e("页面发生回收：" + javaClass.name)
    }

    /**
     * 底部导航栏与状态栏
     */
    open fun setStatusBar() {
        // Defaults are a white status bar with dark text, a black navigation bar and content
        // fitted inside the system windows; override to change them.
        ImmersionBar.with(this).run {
            fitsSystemWindows(true)
            autoNavigationBarDarkModeEnable(true)
            navigationBarColor(R.color.base_black)
            //设置系统栏是否为深色字体
            statusBarDarkFont(true)
            statusBarColor(R.color.base_white)
        }.init()
    }

    override fun createVB(): VB {
        // javaClass is the concrete subclass, so the search starts at the most derived class.
        return reflexViewBinding(javaClass, layoutInflater)
    }

    private fun initNetworkListener() {
    }

}
