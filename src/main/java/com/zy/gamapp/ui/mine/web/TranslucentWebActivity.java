package com.zy.gamapp.ui.mine.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.databinding.ActivityTranslucentWebBinding;

/**
 * H5 page over the current screen in a translucent window: the page sits at the bottom and the
 * dimmed rest closes it. With a height ratio h (0 < h < 1) the page takes that share of the
 * screen; without one it takes the height the page reports through App.resize (MyWebView asks
 * for it when loading finishes), at most the whole screen. The JS bridge is JS2AndroidUtils, as
 * in WebActivity.
 */
public class TranslucentWebActivity extends BaseActivity<ActivityTranslucentWebBinding, BasePresenter> {

    public MyWebView webView;
    public JS2AndroidUtils jsBridge;
    public String url;
    public float heightRatio;

    public static void start(Context context, String url, String title) {
        startWithHeight(context, url, title, -1f, "");
    }

    public static void start(Context context, String url, String title, String text) {
        startWithHeight(context, url, title, -1f, text);
    }

    public static void startSimple(Context context, String url, String title) {
        startWithHeight(context, url, title, -1f, "");
    }

    public static void startWithHeight(Context context, String url, String title, float h, String text) {
        Intent intent = new Intent(context, TranslucentWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("h", h);
        // where the page was opened from ("banner", "banner_guide", ...)
        intent.putExtra("text", text);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_translucent_web;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        heightRatio = getIntent().getFloatExtra("h", -1f);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        binding.dimView.setOnClickListener(v -> finish());

        webView = new MyWebView(this);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        binding.webContainer.addView(webView);
        if (heightRatio > 0 && heightRatio < 1) {
            setPageHeight((int) (ScreenUtils.getScreenHeight() * heightRatio));
        }
        jsBridge = new JS2AndroidUtils(this, webView);
        webView.addJavascriptInterface(jsBridge, "js2AndroidUtils");
        webView.addJavascriptInterface(this, "App");
        webView.loadUrl(url);
    }

    /**
     * Called by the page (MyWebView runs App.resize with the body height in CSS pixels); used
     * only when no height ratio was given.
     */
    @JavascriptInterface
    public void resize(float height) {
        if (heightRatio > 0 && heightRatio < 1) return;
        int px = (int) (height * getResources().getDisplayMetrics().density);
        runOnUiThread(() -> setPageHeight(Math.min(px, ScreenUtils.getScreenHeight())));
    }

    private void setPageHeight(int px) {
        ViewGroup.LayoutParams lp = binding.webContainer.getLayoutParams();
        lp.height = px > 0 ? px : ViewGroup.LayoutParams.MATCH_PARENT;
        binding.webContainer.setLayoutParams(lp);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) webView.onPause();
    }

    @Override
    public void onDestroy() {
        if (jsBridge != null) {
            jsBridge.clearTitleBarHiddenMap();
        }
        if (webView != null) {
            webView.clearWebChangeListener();
            binding.webContainer.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
