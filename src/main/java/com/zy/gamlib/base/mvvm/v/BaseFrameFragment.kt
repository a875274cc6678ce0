/*
 * Base fragment matching the activity. It inflates a ViewBinding, found by reflection on the
 * generic arguments, in onCreateView and holds it only until onDestroyView. Setup runs in
 * onViewCreated once the fragment is attached. PageTrack-annotated classes register with EventBus
 * there and unregister in onDestroy.
 */
package com.zy.gamlib.base.mvvm.v

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.zy.gamlib.base.mvvm.vm.BaseViewModel
import eventbus.EventBusHelper
import com.zy.gamlib.base.utils.PageTrack
import java.lang.reflect.ParameterizedType

abstract class BaseFrameFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment(), BaseView<VB> {

    /**
     * Throws when read before onCreateView or after onDestroyView, because the backing field is
     * null then.
     */
    val binding: VB
        get() = _binding!!

    private var _binding: VB? = null
    abstract val viewModel: VM

    /**
     * 是否已完成初始化
     */
    var created = false

    private var mHaveRegisterEventBus = false //是否注册与清理 EventBus

    /**
     * Created with the fragment, but its callbacks are cleared in onDestroyView, so posted work
     * does not outlive the view.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Same hierarchy search as the activity's version: the first ViewBinding class among generic
     * arguments is inflated.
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
                    val cls = try {
                        actualTypeArguments[i] as Class<*>
                    } catch (e: Exception) {
                        continue
                    }
                    if (ViewBinding::class.java.isAssignableFrom(cls)) {
                        return cls.getMethod("inflate", LayoutInflater::class.java)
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

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // createVB uses the fragment's own layoutInflater, not the inflater argument, and never
        // uses container.
        _binding = createVB()
        return _binding?.root
    }

    override fun onDestroy() {
        if (mHaveRegisterEventBus) {
            //清理注册，避免内存泄漏
            EventBusHelper.unregister(this)
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared together with the view so posted work cannot touch the binding after it is
        // nulled.
        mainHandler.removeCallbacksAndMessages(null)
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored fragment that has already run setup skips it, unless isReuseInstance returns
        // true. created survives onDestroyView, so a view rebuilt without saved state reruns
        // setup.
        if (savedInstanceState != null && created && !isReuseInstance()) {
            return
        }
        // Fragment未加载到activity上时不初始化
        if (getActivity() == null) {
            return
        }
        created = true
        if (javaClass.isAnnotationPresent(PageTrack::class.java)) {
            // 注册EventBus
            mHaveRegisterEventBus = true
            EventBusHelper.register(this)
        }
        setStatusBar()
        initView()
        initObserve()
        initData()
    }

    override fun createVB(): VB {
        return reflexViewBinding(javaClass, layoutInflater)
    }

    /**
     *  为 true 时，恢复状态后仍重新执行初始化
     */
    open fun isReuseInstance(): Boolean {
        return false
    }

    open fun setStatusBar() {
    }
}
