/*
 * Hosts a web page inside a WebView taken from a pool. initView reads the url argument, takes a
 * WebView from WebViewPool, attaches the JS2AndroidUtils bridge, adds the WebView to frameWeb and
 * starts loading. Page callbacks drive the progress bar and a 15-second timeout posted on
 * mainHandler. When the timeout fires, it swaps the web container for the netError view, and the
 * reload button clears that view and loads the last finished url again. The back key walks the
 * WebView history first, and onDestroyView returns the WebView to the pool and clears pending
 * handler work.
 */
package com.zy.gamapp.ui.mine.web

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.base.BaseMvvmFragment
import com.zy.gamapp.base.setGone
import com.zy.gamapp.base.setOnDebouncedClickListener
import com.zy.gamapp.base.setVisible
import com.zy.gamapp.databinding.FragmentWebGameBinding
import com.zy.gamlib.base.ktx.unwrapFragmentProvider
import com.zy.gamlib.base.utils.LogUtils2

class GameWebFragment : BaseMvvmFragment<FragmentWebGameBinding,GameWebViewModel>() {
    /**
     * Set from the url argument, then overwritten with each finished page's url, so a reload after
     * a timeout goes to the last page that finished rather than the first one.
     */
    private var url :String =""
    private var token :String =""
    /**
     * Taken from WebViewPool in initView and returned to it in onDestroyView; it is null until
     * initView runs, which is why most uses go through a safe call.
     */
    var webView: MyWebView? = null
        private set

    var jsBridge: JS2AndroidUtils?=null

    /**
     * Set once just before the first load, so the loadTime logged for each finished page is
     * measured from that moment.
     */
    private var loadStartTime: Long = 0  // 记录加载开始时间

        /**
         * The ViewModel is built on the first read of viewModel and is scoped to this fragment.
         */
        private val viewModelLazy: Lazy<GameWebViewModel> = lazy {
        unwrapFragmentProvider(lazy { ViewModelProvider(this) })
            .get(GameWebViewModel::class.java)
    }

    override val viewModel: GameWebViewModel
        get() {
        return viewModelLazy.value
    }
    override fun initData() {

    }

    override fun initObserve() {
        // This hides netError; frameWeb is made visible again once onPageStarted2 fires for the
        // reloaded url.
        binding.reloadBtn.setOnDebouncedClickListener {
           binding.netError.setGone()
            webView?.loadUrl(url)
        }
    }

    override fun initView() {
        url = arguments?.getString("url")?:""
        token = arguments?.getString("token")?:""

        // 从缓存池获取或创建WebView
        webView = WebViewPool.obtain(requireContext())
        jsBridge= JS2AndroidUtils(requireContext(), webView)
        // The bridge is added before the loadUrl at the end of this method so the page's scripts
        // can reach it under the name js2AndroidUtils.
        webView?.addJavascriptInterface(jsBridge!!,"js2AndroidUtils")
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        webView?.layoutParams = params
        // 添加WebView到容器
        binding.frameWeb.addView(webView)
        // 设置返回键回调
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            // true = 默认启用，拦截返回键
            override fun handleOnBackPressed() {
                // 第一步：尝试WebView的历史记录返回
                if (!WebViewPool.goBack(webView)) {
                    // 第二步：无法倒退时，禁用回调并让Fragment退出
                    isEnabled = false
                    // With this callback disabled, the call goes on to the next enabled handler or
                    // the activity's default behaviour instead of coming back here.
                    requireActivity().onBackPressed()
                }
            }
        })
        webView?.setOnWebChangeListener(object : MyWebView.WebChangeListener {
            override fun onUrlOverride() {
            }

            override fun onTitleReceived(title: String?) {
            }
            override fun onProgress(newProgress: Int) {
                // Trace: 100 sets the bar to 100 and schedules hiding it after 200 ms; 5 shows the
                // bar and the clamp below raises it to 10; 40 shows it at 40.
                if (newProgress == 100) {
                    // 页面加载完成，立即显示100%
                    binding.loadProgress.progress = 100
                    // 延迟隐藏进度条，让用户看到100%的状态
                    mainHandler.postDelayed(
                        {
                            binding.loadProgress.setGone()
                        },
                        200
                    )
                } else {
                    // 页面加载中，确保进度条可见
                    if (binding.loadProgress.visibility == View.GONE) {
                        binding.loadProgress.setVisible()
                    }
                }
                // 如果进度太小，显示最小进度，避免进度条看起来像没动
                if (newProgress < 10) {
                    binding.loadProgress.progress = 10
                } else {
                    binding.loadProgress.progress = newProgress
                }
            }

            override fun onLoadError() {
            }

            override fun onPageStarted2(url: String?) {
                binding.frameWeb.setVisible()
                binding.netError.setGone()
                // 超时未加载完成则显示错误页
                mainHandler.postDelayed(timeoutRunnable, 15_000)
            }

            override fun onPageFinished2(url: String?) {
                val loadTime = System.currentTimeMillis() - loadStartTime
                LogUtils2.d(tag, "loadTime = $loadTime")
                // 页面加载完成，取消超时Runnable
                mainHandler.removeCallbacks(timeoutRunnable)
                // This also drops the 200 ms hide posted by onProgress, which is why the bar is
                // hidden directly below.
                mainHandler.removeCallbacksAndMessages(null)
                hideLoading()
                binding.loadProgress.setGone()
                this@GameWebFragment.url = url ?:""
            }


        })

        loadStartTime  = System.currentTimeMillis()
        webView?.loadUrl(url)
    }


    override fun onDestroyView() {
        super.onDestroyView()
            // 回收WebView到缓存池
            webView?.let { WebViewPool.recycle(it) }

        jsBridge?.clearTitleBarHiddenMap()
        // Removing pending work here keeps the timeout from touching binding after the view is
        // gone.
        mainHandler.removeCallbacks(timeoutRunnable)
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    /**
     * Acts only if the page is still below 100 percent when it runs 15 seconds after a page start:
     * loading is stopped, and the error view with its reload button replaces the web container.
     */
    private val  timeoutRunnable = Runnable {
        if (webView!!.progress < 100) {
            webView!!.stopLoading()
            binding.frameWeb.setGone()
            binding.netError.setVisible()
            ToastUtil.toastShortMessage("网络信号差，加载超时")
        }
    }


    companion object{
        const val TAG = "GameWebFragmentTag"
        /**
         * Only url is put in the arguments, so the token read in initView stays empty for
         * fragments made here.
         */
        fun newInstance(url :String): GameWebFragment {
            val fragment = GameWebFragment()
            val bundle = Bundle()
            bundle.putString("url",url)
            fragment.arguments= bundle
            return fragment
        }

    }
}
