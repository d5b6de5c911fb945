/*
 * A WebView client that sends mailto links to an email app through the activity instead of loading
 * them, and lets the WebView load every other URL. Both shouldOverrideUrlLoading overloads, the
 * string one and the request one, funnel into handleUri.
 */
package com.veldevo.platincoins.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

public class NoRedirectWebViewClient extends WebViewClient {

    /**
     * Held weakly so the client does not keep the activity alive; handleUri copes with it being
     * gone.
     */
    private final WeakReference<FragmentActivity> activityRef;

    public NoRedirectWebViewClient(final FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        final Uri uri = Uri.parse(url);
        return handleUri(uri);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
        final Uri uri = request.getUrl();
        return handleUri(uri);
    }

    /**
     * Returning true tells the WebView the link is dealt with; false lets it load the URL itself,
     * which is also what happens for mailto once the activity is gone.
     */
    private boolean handleUri(final Uri uri) {
        boolean handled = false;
        final FragmentActivity activity = activityRef.get();
        if (uri.toString().startsWith("mailto:") && activity != null) {
            final Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            try {
                activity.startActivity(intent);
            } catch (final ActivityNotFoundException e) {
                // No email app is installed to take the link.
            }
            // Set even when no app took the intent, so the WebView still does not try to load the
            // mailto link.
            handled = true;
        }
        return handled;
    }
}
