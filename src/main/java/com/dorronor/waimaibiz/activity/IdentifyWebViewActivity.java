/*
 * Loads the "url" extra in a WebView with JavaScript on, and puts the title of each finished page
 * in the title bar.
 */
package com.dorronor.waimaibiz.activity;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.biz.httputils.App;
import com.dorronor.waimaibiz.R;

/**
 * Shows the web page of the "url" extra; a page named without a scheme is a page of the server.
 */
public class IdentifyWebViewActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_web_view);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ((TextView) findViewById(R.id.title_name)).setText(view.getTitle());
            }
        });
        String url = getIntent().getStringExtra("url");
        // Uri.parse finds no scheme in a relative path, so for example "help/page" becomes the
        // app's base URL followed by "help/page". A null url skips this step and is loaded as it
        // is.
        if (url != null && Uri.parse(url).getScheme() == null) {
            url = App.getInstance().getBaseUrl() + url;
        }
        webView.loadUrl(url);
    }
}
