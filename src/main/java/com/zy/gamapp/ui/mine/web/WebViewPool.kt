package com.zy.gamapp.ui.mine.web

import android.content.Context
import android.content.MutableContextWrapper
import android.view.ViewGroup

/**
 * Keeps game WebViews for reuse: a recycled WebView is emptied and handed out again by [obtain],
 * re-attached to the new page's context.
 */
object WebViewPool {
    private const val MAX_SIZE = 2
    private val idle = ArrayDeque<MyWebView>()

    fun obtain(context: Context): MyWebView {
        val webView = idle.removeFirstOrNull()
        if (webView != null) {
            (webView.context as? MutableContextWrapper)?.baseContext = context
            webView.clearHistory()
            return webView
        }
        return MyWebView(MutableContextWrapper(context))
    }

    /** Steps back in the page's history; false when there is nothing to go back to. */
    fun goBack(webView: MyWebView?): Boolean {
        if (webView == null || !webView.canGoBack()) return false
        webView.goBack()
        return true
    }

    fun recycle(webView: MyWebView) {
        webView.stopLoading()
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.loadUrl("about:blank")
        webView.clearHistory()
        (webView.context as? MutableContextWrapper)?.let { it.baseContext = it.applicationContext }
        if (idle.size < MAX_SIZE && webView !in idle) idle.addLast(webView) else webView.destroy()
    }
}
