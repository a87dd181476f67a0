/*
 * Shows a fixed web page in a WebView with JavaScript enabled and a toolbar back action. onCreate
 * loads currentUrl, which starts equal to policyUrl, and loadPage wires the views. The static
 * getters hand the progress bar and WebView to listener classes.
 */
package com.cylavo.caoparty.Modules;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.ui.activity.DetailActivity;
import app.ui.listeners.PrivacyBackListener;
import app.ui.listeners.PrivacyWebViewClient;

import com.cylavo.caoparty.R;
import com.cylavo.caoparty.Views.CaoPartiesToolbar;

public class Privacy extends DetailActivity {

    public WebView webView;
    public ProgressBar progressBar;
    public CaoPartiesToolbar toolbar;
    /**
     * currentUrl takes policyUrl's value because policyUrl is initialised first in the same
     * declaration.
     */
    public String policyUrl = "https://policyhost.example/privacypolicy.html", currentUrl = policyUrl;

    public void loadPage(final String url) {
        this.progressBar = this.findViewById(R.id.progressBar);
        this.toolbar = this.findViewById(R.id.toolbar);
        this.toolbar.setToolbarListener(new PrivacyBackListener(this));
        this.webView = findViewById(R.id.webview);
        // The second setWebViewClient call replaces this one, so PrivacyWebViewClient is the
        // client in use.
        this.webView.setWebViewClient(new WebViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        this.webView.setWebViewClient(new PrivacyWebViewClient(this));
        this.webView.loadUrl(url);
    }

    /**
     * Sends tel: links to the dialer. While currentUrl equals policyUrl it returns false, so the
     * WebView loads other links itself; otherwise it blocks them.
     */
    public class UrlOverrideClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(url));
                Privacy.this.startActivity(intent);
                return true;
            }
            return !Privacy.this.currentUrl.equals(Privacy.this.policyUrl);
        }

    }

    public static ProgressBar getProgressBar(Privacy privacy) {
        return privacy.progressBar;
    }

    public static WebView getWebView(Privacy privacy) {
        return privacy.webView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        this.loadPage(this.currentUrl);
    }
}
