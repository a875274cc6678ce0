/*
 * Opens an H5 page in a WebView that is built in code and added to the layout's container. The
 * static helpers pack url, title and, optionally, a colour or an origin tag into the intent.
 * onCreate reads those extras and wires the WebView's progress, title, page and file-chooser
 * callbacks to the title bar and to an activity-result launcher. It then either loads the URL or,
 * for the customer-service address without a session id, asks the presenter for a sid instead;
 * onDateSelected loads the URL with the sid it receives. Back presses walk the page history before
 * closing, and onDestroy unhooks the listeners and destroys the WebView.
 */
package com.zy.gamapp.ui.mine.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.gyf.immersionbar.ImmersionBar;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.databinding.ActivityWebBinding;
import com.zy.gamapp.network.WebUrls;

/**
 * Full-screen H5 page: loads the "url" extra in a MyWebView with the JS2AndroidUtils bridge
 * (exposed to pages as "js2AndroidUtils"); the title bar shows the "title" extra, or the page's
 * own title when none is given, and is hidden when the page asks for it through the bridge.
 */
public class WebActivity extends BaseActivity<ActivityWebBinding, WebActionPresenter> implements DateSelectListener {

    public MyWebView webView;
    public JS2AndroidUtils jsBridge;
    public String url;
    public String title;
    /**
     * The page's pending file request: chooseFiles sets it and onFilesChosen answers and clears
     * it, so at most one is open at a time.
     */
    private ValueCallback<Uri[]> fileCallback;
    /**
     * Registered while the activity is being constructed, because the Activity Result API needs
     * registration before the activity is started; the chosen URIs go to onFilesChosen.
     */
    private final ActivityResultLauncher<String> fileLauncher =
            registerForActivityResult(new ActivityResultContracts.GetMultipleContents(), this::onFilesChosen);

    public static void start(Context context, String url, String title) {
        context.startActivity(newIntent(context, url, title));
    }

    public static void startPage(Context context, String url, String title, String text) {
        Intent intent = newIntent(context, url, title);
        // where the page was opened from ("banner", "message", ...)
        intent.putExtra("text", text);
        context.startActivity(intent);
    }

    /**
     * open, openUrl and openWeb each pass their arguments to start unchanged.
     */
    public static void open(Context context, String url, String title) {
        start(context, url, title);
    }

    public static void openUrl(Context context, String url, String title) {
        start(context, url, title);
    }

    public static void openWeb(Context context, String url, String title) {
        start(context, url, title);
    }

    /**
     * color is the title bar and status bar colour, e.g. "#10101A"; the title and back arrow turn
     * light on a dark colour.
     */
    public static void openWithColor(String color, Context context, String url, String title) {
        Intent intent = newIntent(context, url, title);
        intent.putExtra("color", color);
        context.startActivity(intent);
    }

    public static Intent newIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initViews() {
        // A presenter is created and attached only when none is set yet, so an existing one is
        // never attached twice.
        if (presenter == null) {
            presenter = new WebActionPresenter();
            presenter.onAttach(this);
        }
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // A null title leaves the text empty, and onTitleReceived may then fill it from the page.
        binding.titleTv.setText(title);
        binding.backIv.setOnClickListener(v -> onBackPressed());
        applyTitleColor(getIntent().getStringExtra("color"));

        // Created before the empty-url check below, so onDestroy always finds a WebView to tear
        // down, even when the activity finishes at once.
        webView = new MyWebView(this);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        binding.webContainer.addView(webView);
        jsBridge = new JS2AndroidUtils(this, webView);
        webView.addJavascriptInterface(jsBridge, "js2AndroidUtils");
        webView.setOnWebChooseFileListener(this::chooseFiles);
        webView.setOnWebChangeListener(new MyWebView.WebChangeListener() {
            @Override
            public void onProgress(int newProgress) {
                binding.progressBar.setProgress(newProgress);
                // Progress runs from 0 to 100, and reaching 100 hides the bar as well as
                // onPageFinished2 does.
                binding.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPageFinished2(String url) {
                binding.progressBar.setVisibility(View.GONE);
                // Checked after every finished page, so a hide request the page made through the
                // bridge while loading takes effect.
                applyTitleBarHidden();
            }

            @Override
            public void onPageStarted2(String url) {
                binding.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTitleReceived(String pageTitle) {
                // the caller's title wins; the page title fills an empty one, but not a bare URL
                if (TextUtils.isEmpty(title) && pageTitle != null && !pageTitle.startsWith("http")) {
                    binding.titleTv.setText(pageTitle);
                }
            }

            @Override
            public void onUrlOverride() {
            }

            @Override
            public void onLoadError() {
                binding.progressBar.setVisibility(View.GONE);
            }
        });

        // An empty URL closes the screen before anything is loaded.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // the customer-service page needs the session id, fetched first and cached per user
        if (!TextUtils.isEmpty(WebUrls.getCustomerServiceUrl()) && url.startsWith(WebUrls.getCustomerServiceUrl()) && !url.contains("sid=")) {
            presenter.fetchCustomSid(this, true);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDateSelected(String sid) {
        if (webView != null) {
            // An empty sid loads the URL unchanged; otherwise "&sid=" is appended, e.g. "page?a=1"
            // with sid "42" becomes "page?a=1&sid=42".
            webView.loadUrl(TextUtils.isEmpty(sid) ? url : url + "&sid=" + sid);
        }
    }

    private void applyTitleColor(String color) {
        // An empty or unparsable colour changes nothing, so the title bar keeps its layout
        // colours.
        if (TextUtils.isEmpty(color)) return;
        int c;
        try {
            c = Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return;
        }
        binding.titleBar.setBackgroundColor(c);
        // For example, "#10101A" has a luminance of about 0.006, which counts as dark: the text
        // and back arrow turn white. On a light colour they keep their layout defaults.
        boolean dark = Color.luminance(c) < 0.5f;
        if (dark) {
            binding.titleTv.setTextColor(Color.WHITE);
            binding.backIv.setImageResource(R.mipmap.zentetec_back_white);
        }
        // On a light bar the status bar icons are drawn dark, and on a dark bar they are drawn
        // light.
        ImmersionBar.with(this).statusBarColorInt(c).statusBarDarkFont(!dark).fitsSystemWindows(true).init();
    }

    /**
     * The page calls isHideTitleBar(hide) or isHideTitleBar(hide, tag); a tag equal to this
     * page's title takes precedence over the global flag.
     */
    private void applyTitleBarHidden() {
        // The map and the flag are static on JS2AndroidUtils, so they are shared by every open
        // WebActivity. A null title skips the tag lookup and falls back to the global flag.
        Boolean tagged = title == null ? null : JS2AndroidUtils.titleBarHiddenMap.get(title);
        boolean hidden = tagged != null ? tagged : JS2AndroidUtils.titleBarHidden;
        binding.titleBar.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    private void chooseFiles(ValueCallback<Uri[]> callback) {
        // WebView expects each file callback to be answered, so a pending one is answered with
        // null before it is replaced.
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
        }
        fileCallback = callback;
        // The system picker offers images only, and the user may choose several.
        fileLauncher.launch("image/*");
    }

    private void onFilesChosen(java.util.List<Uri> uris) {
        if (fileCallback == null) return;
        // A cancelled pick (null) or an empty one answers null, which the page reads as no file
        // chosen. Clearing the callback afterwards makes a late second result return early.
        fileCallback.onReceiveValue(uris == null || uris.isEmpty() ? null : uris.toArray(new Uri[0]));
        fileCallback = null;
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page's history first and closes the activity only when there is
        // nothing left to go back to.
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
        // webView is null only after onDestroy has run.
        if (webView != null) webView.onPause();
    }

    @Override
    public void onDestroy() {
        // The bridge's title-bar tags are cleared as the page closes.
        if (jsBridge != null) {
            jsBridge.clearTitleBarHiddenMap();
        }
        if (webView != null) {
            // The listeners are dropped and the view is removed from its parent before destroy().
            // Setting the field to null makes the null checks in onBackPressed, onDateSelected and
            // the lifecycle methods skip it.
            webView.clearWebChangeListener();
            webView.clearFileChooseListener();
            binding.webContainer.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
