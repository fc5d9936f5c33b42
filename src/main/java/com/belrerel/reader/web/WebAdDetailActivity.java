/*
 * Shows a web page in a WebView with JavaScript on, a back button and a title bar. The caller sets
 * a static ResultCallback before starting the activity. initViews copies it into a local, and
 * onDestroy clears the static field, so it serves one opening. Downloads started by the page go to
 * that callback, or to ApkDownloadUtil.downloadFromUrl when none was set.
 */
package com.belrerel.reader.web;

import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belrerel.reader.R;
import com.belrerel.reader.base.BaseActivity;

import unnamed.ApkDownloadUtil;
import unnamed.StatusBarHelper;
import unnamed.WebAdUtils;

/**
 * Shows an ad's or a news entry's page (extra "url", optional "TITLE"). A download met on the page
 * goes to the callback set by whoever opened it, or else straight to the downloader.
 */
public class WebAdDetailActivity extends BaseActivity {
    /**
     * Static so it can be set before the activity exists; a single value is shared by every
     * instance.
     */
    private static WebAdUtils.ResultCallback resultCallback;

    private WebView webView;

    public static void setResultCallback(WebAdUtils.ResultCallback callback) {
        resultCallback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_web_activity_detail;
    }

    @Override
    protected void initViews() {
        StatusBarHelper.applyTopPadding(this, findViewById(R.id.rl_top));
        final TextView title = findViewById(R.id.tv_title);
        String givenTitle = getIntent().getStringExtra("TITLE");
        // Without a TITLE extra this sets null, and the page's own title fills in when loading
        // finishes.
        title.setText(givenTitle);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Copied now so the download listener keeps this opening's callback even after the static
        // field is cleared or replaced.
        final WebAdUtils.ResultCallback callback = resultCallback;
        webView = findViewById(R.id.wv_content);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // A given TITLE always stays. Without one, the title is taken from every finished
                // page, including pages reached through links.
                if (getIntent().getStringExtra("TITLE") == null) {
                    title.setText(view.getTitle());
                }
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (callback != null) {
                    callback.onResult(url);
                } else {
                    ApkDownloadUtil.downloadFromUrl(url);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView's history first and leaves the activity only when there is no
        // earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // A later opening without setResultCallback therefore falls back to the direct downloader.
        resultCallback = null;
        super.onDestroy();
    }
}
