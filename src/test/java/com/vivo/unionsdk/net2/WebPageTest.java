package com.vivo.unionsdk.net2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.lang.reflect.Proxy;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The SDK's web page shows its error overlay when the page itself fails to load, not one of its parts. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void aFailedImageLeavesThePageShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        WebViewPage page = new WebViewPage(activity, new HashMap<>());
        page.onCreate();
        WebView webView = WebViewPage.getWebView(page);
        // a request for a part of the page: isForMainFrame() answers false
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> false);
        shadowOf(webView).getWebViewClient().onReceivedError(webView, image, null);
        assertEquals(View.GONE, WebViewPage.getErrorView(page).getVisibility());
    }
}
