/*
 * A WebView that configures itself when built and forwards page events to two optional listeners.
 * Each constructor runs initSettings, which applies the WebSettings and installs the webViewClient
 * and webChromeClient fields. Those clients read the listener fields at event time, so listeners
 * can be set, swapped or cleared at any moment, and each callback is skipped while its listener is
 * null. The chrome client also sends the page one height report when loading first completes.
 */
package com.zy.gamapp.ui.mine.web;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.zy.gamapp.utils.AppLogger;

/**
 * Webview
 */
public class MyWebView extends WebView {

    /**
     * 是否需要调整屏幕
     */
    public boolean resizePending = true;
    public WebSettings webSettings;
    public FileChooseListener fileChooseListener;
    public WebChangeListener webChangeListener;

    public MyWebView(Context context) {
        // Passes the application context, so the view holds no activity; field initializers run
        // right after this super call, so both client fields already exist when initSettings
        // installs them.
        super(context.getApplicationContext());

        initSettings();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);

        initSettings();
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context.getApplicationContext(), attrs, defStyleAttr);

        initSettings();
    }

    @SuppressLint({"ObsoleteSdkInt", "SetJavaScriptEnabled"})
    public final void initSettings() {

        webSettings = getSettings();
        // 不支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);

        // 设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");

        // 开启JavaScript支持
        webSettings.setJavaScriptEnabled(true);

        // 设置字体默认大小（改变网页字体大小）
        webSettings.setDefaultFontSize(16);

        // 设置此属性，使UI和普通浏览器一样
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 开启定位
        webSettings.setGeolocationEnabled(true);
        //允许应用程序使用相对路径访问本地文件默认值 true。
        webSettings.setAllowFileAccess(true);
        //禁止通过file url加载的Javascript读取其他的本地文件,Android 4.1之前默认允许，在Android 4.1及以后默认禁止。
        webSettings.setAllowFileAccessFromFileURLs(false);
        //禁止通过file url加载的Javascript访问其他的源(包括http、https等源)，Android 4.1之前默认允许，在Android 4.1及以后默认禁止。
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // 设置缓存策略，根据cache-control决定是否从网络上取数据。
        webSettings.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
        // 设置是否开启本地DOM存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);//不阻止网络图片加载

        webSettings.setSavePassword(false);//禁用保存密码提示框
        webSettings.setDatabaseEnabled(true);
        // Lets page audio and video start without a user tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        setVerticalScrollBarEnabled(false);
        setVerticalScrollbarOverlay(false);
        setHorizontalScrollBarEnabled(false);
        setHorizontalScrollbarOverlay(false);

        setOverScrollMode(OVER_SCROLL_NEVER);
        // 设置可以获取焦点
        setFocusable(true);

        setHorizontalScrollBarEnabled(false);

        setDrawingCacheEnabled(true);

        //允许WebView使用chrome://inspect 调試页面
        WebView.setWebContentsDebuggingEnabled(true);
        // Pins text at 100 percent so the system font-size setting does not scale page text.
        webSettings.setTextZoom(100);// 不使用系统字体
        // 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, so an HTTPS page may load HTTP
        // subresources.
        webSettings.setMixedContentMode(0);// 允许混合内容
        webSettings.setLoadsImagesAutomatically(true);  //support load image resource
        setWebViewClient(webViewClient);
        setWebChromeClient(webChromeClient);
    }

    /**
     * Once cleared, later page events are ignored rather than delivered.
     */
    public void clearWebChangeListener() {
        this.webChangeListener = null;
    }

    public void clearFileChooseListener() {
        this.fileChooseListener = null;
    }

    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView webView, String toUrl) {
            // Turns automatic image loading back on if it was off during the load, so the finished
            // page shows its images.
            if (!webSettings.getLoadsImagesAutomatically()) {
                webSettings.setLoadsImagesAutomatically(true);
            }
            if (webChangeListener != null)
                webChangeListener.onPageFinished2(toUrl);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            if (webChangeListener != null)
                webChangeListener.onPageStarted2(url);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(webView, request, error);
            LogUtils.e(MyWebView.class.getSimpleName(), "onReceivedError error = " + error.toString());
            if (webChangeListener != null)
                webChangeListener.onLoadError();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            // Cancelling refuses the load, so a page whose certificate fails validation does not
            // load, and the listener is not told.
            handler.cancel();
            LogUtils.e(MyWebView.class.getSimpleName(), "onReceivedSslError error = " + error);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            // The listener hears about every navigation before the version check below decides how
            // it loads.
            if (webChangeListener != null)
                webChangeListener.onUrlOverride();
            // From API 26, returning false lets the WebView load the URL itself in this view.
            if (Build.VERSION.SDK_INT >= 26) {

                return false;
            } else {
                // On older versions the URL is loaded here by hand and true marks it handled; an
                // empty URL loads nothing but still returns true.
                if (!TextUtils.isEmpty(s)) {
                    webView.loadUrl(s);
                }

                return true;
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }
    };

    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (webChangeListener != null)
                webChangeListener.onProgress(newProgress);
            super.onProgressChanged(view, newProgress);
            // Only progress 100 triggers the report; e.g. 96 passes this check but not the inner
            // one, leaving resizePending unchanged.
            if (newProgress > 95) {
                if (resizePending) {
                    if (newProgress == 100) {
                        // Turns true into false, so the report runs once unless resizePending is
                        // set back to true.
                        resizePending = !resizePending;
                        // Calls App.resize in the page with the body height in CSS pixels.
                        String jsFunc = "javascript:App.resize(document.body.getBoundingClientRect().height)";
                        loadUrl(jsFunc); // 通知app修改webview可视化高度
                    }
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (webChangeListener != null)
                webChangeListener.onTitleReceived(title);
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {

        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // The view's application context cannot show a dialog, so the top activity hosts it;
            // the prompt must be answered, and the final false in both answers means the choice is
            // not kept.
            new AlertDialog.Builder(ActivityUtils.getTopActivity()).setMessage(origin + " 请求获取您的位置").setCancelable(false)
                    .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                    .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false)).show();
        }

        /**
         * 处理文件选择事件
         */
        @RequiresApi(api = 21)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            AppLogger.log("网页尝试调取Android相机相册");
            // Posting moves the listener call to a later turn of the view's message queue;
            // returning true tells WebView the app will answer filePathCallback.
            MyWebView.this.getHandler().post(() -> dispatchFileChoose(filePathCallback));
            return true;
        }


        private void dispatchFileChoose(ValueCallback<Uri[]> wrapper) {
            if (fileChooseListener != null)
                fileChooseListener.onFileChosen(wrapper);
        }


    };


    public void setOnWebChooseFileListener(FileChooseListener fileChooseListener) {
        this.fileChooseListener = fileChooseListener;
    }


    public void setOnWebChangeListener(WebChangeListener webChangeListener) {
        this.webChangeListener = webChangeListener;
    }

    public interface WebChangeListener {
        void onProgress(int newProgress);

        void onPageFinished2(String url);

        void onPageStarted2(String url);

        void onTitleReceived(String title);

        void onUrlOverride();

        void onLoadError();
    }

    /**
     * onFileChosen receives the WebView callback, which must be invoked with the chosen Uris, or
     * null, to end the chooser request.
     */
    public interface FileChooseListener {
        void onFileChosen(ValueCallback<Uri[]> wrapper);
    }

    /**
     * 判断是否已滚动到页面底部
     */
    public boolean isAtPageBottom() {
        // Scales content height from CSS pixels to view pixels and checks it fits above the bottom
        // of the visible area; e.g. 1000 at scale 2.0 is 2000, and height 800 plus scrollY 1200
        // reaches 2000, so true.
        return Math.floor(getContentHeight() * getScale()) <= getHeight() + getScrollY();
    }
}
