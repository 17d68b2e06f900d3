/*
 * Web page screen: start() puts the URL in the intent, initView sets up the WebView with
 * JavaScript on, and initData loads the URL. Each page title the WebView receives becomes the
 * screen title.
 */
package com.hjq.demo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hjq.demo.app.AppActivity;
import com.hjq.kancil.R;

/**
 *    desc   : 浏览器界面
 */
public final class BrowserActivity extends AppActivity {

    private static final String INTENT_KEY_URL = "url";

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(INTENT_KEY_URL, url);
        // Starting from a context that is not an activity, such as the Application, needs
        // NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.browser_activity;
    }

    @Override
    protected void initView() {
        mWebView = findViewById(R.id.wv_browser_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // AppActivity overrides setTitle to update the title bar as well.
                setTitle(title);
            }
        });
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(getString(INTENT_KEY_URL));
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the activity still exists.
        mWebView.destroy();
        super.onDestroy();
    }
}
