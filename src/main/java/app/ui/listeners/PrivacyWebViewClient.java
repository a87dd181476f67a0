/*
 * WebView client for the Privacy screen that swaps its progress bar and its web view. The bar
 * shows while a page loads, the page shows once it finishes, and a load error is shown as a short
 * toast of its description.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.cylavo.caoparty.Modules.Privacy;

public class PrivacyWebViewClient extends Privacy.UrlOverrideClient {

    public final Privacy privacy;

    public PrivacyWebViewClient(Privacy privacy) {
        // UrlOverrideClient is an inner class of Privacy, so its constructor needs this enclosing
        // instance.
        privacy.super();
        this.privacy = privacy;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Privacy.getProgressBar(privacy).setVisibility(View.GONE);
        Privacy.getWebView(privacy).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The base class handles page start first, and only then are the views swapped.
        super.onPageStarted(view, url, favicon);

        Privacy.getProgressBar(privacy).setVisibility(View.VISIBLE);
        Privacy.getWebView(privacy).setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(privacy, description, Toast.LENGTH_SHORT).show();
    }
}
