/*
 * Hosts a full-screen WebView in the base page's activity, with a thin progress bar along the top
 * and a white tap-to-retry panel that appears when a main-frame load fails. onCreate builds the
 * views and configures the WebView and its clients. It then reads a launch mode, a start URL and
 * an exit flag from the params map, and calls loadUrl, which attaches JsBridge and loads the URL
 * only if isAllowedHost accepts it. JsBridge methods check the last recorded pageUrl against that
 * same host test before they touch login, pay, cookie or process state. On destroy, the launch
 * mode decides whether a login or pay outcome is sent before the WebView is torn down.
 */
package com.vivo.unionsdk.net2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.PluginUpdateManager;
import com.vivo.sdkplugin.data.PluginRecord;
import com.vivo.sdkplugin.data.PluginRegistry;
import com.vivo.unionsdk.account.AccountCookieManager;
import com.vivo.unionsdk.account.LoginManager;
import com.vivo.unionsdk.account.UnionManager;
import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.pay.VivoPayManager;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.DensityUtil;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

public class WebViewPage extends BasePage {
    /**
     * Written on the UI thread by loadUrl and shouldOverrideUrlLoading, and read by JsBridge
     * methods on the WebView's bridge thread; volatile makes the latest write visible to that
     * thread.
     */
    private volatile String pageUrl;
    /**
     * The start URL with the extra query parameter appended, as last loaded by loadUrl; logout
     * reports device info against it.
     */
    private String fullUrl;
    /**
     * Stays -1 unless parseLaunchMode reads a number. notifyLoginState acts only on 0 (login flow)
     * and 1 (pay flow); any other value sends nothing on destroy.
     */
    private int launchMode = -1;
    private ProgressBar progressBar;
    private TextView errorView;
    private WebView webView;
    /**
     * When true, a back press with no WebView history ends the whole process.
     */
    private boolean killProcessOnExit = false;
    /**
     * Set by the JS clearHistory call with a non-zero direction and consumed once in
     * doUpdateVisitedHistory, so history is cleared after the next navigation rather than
     * immediately.
     */
    private boolean clearHistoryPending;
    /**
     * Set only by the JS login callback; if it is still false on destroy in launch mode 0, the
     * not-logged-in result is sent.
     */
    private boolean accountLoggedIn;

    public WebViewPage(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // requestWindowFeature must run before setContentView, which setupContentView calls, so
        // this order is required.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setupContentView();
        // configureWebView uses the WebView created in setupContentView, so it must come second.
        configureWebView();

        // The launch mode is parsed here, at creation, so notifyLoginState can use it when the
        // page is destroyed.
        String launchModeStr = params.get(HexDecryptUtils.decrypt(new byte[]{}, 232));
        parseLaunchMode(launchModeStr);

        String targetUrl = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 224));
        // loadUrl returns quietly for an empty or rejected URL, which leaves the WebView blank.
        loadUrl(targetUrl);

        if (!TextUtils.isEmpty(params.get(Base64DecryptUtils.decrypt(new byte[]{}, 199)))) {
            // Boolean.parseBoolean returns true only for "true" in any letter case, and false for
            // null or any other text.
            killProcessOnExit = Boolean.parseBoolean(
                    params.get(Base64DecryptUtils.decrypt(new byte[]{}, 111)));
        }
    }

    @Override
    public void onDestroy() {
        // Runs before teardown so the login or pay listeners still hear an outcome when the page
        // closes without a JS result.
        notifyLoginState();

        if (webView != null) {
            webView.clearHistory();
            webView.removeAllViews();
            // The WebView is detached from its parent before destroy(). Nulling the field
            // afterwards makes the null checks in the clients and the bridge skip their work.
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Back first walks the WebView's own history. Only when no entries remain does the page
        // close, after ending the process if killProcessOnExit is set.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (killProcessOnExit) {
            Helpers.killCurrentProcess();
        }
        return super.onBackPressed();
    }

    @Override
    public void forcePortrait() {
        // Requests portrait only when it is not already set. Any exception from the orientation
        // call is logged instead of thrown.
        try {
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 187) + e.getMessage();
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 76), msg);
        }
    }

    private void setupContentView() {
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so input fields in the page
        // stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // RelativeLayout draws children in the order they are added: the WebView at the bottom,
        // the error panel over it, and the progress bar on top at the upper edge.
        RelativeLayout layout = new RelativeLayout(activity);

        webView = new WebView(activity);
        layout.addView(webView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The error panel fills the parent with an opaque white background, hiding the page
        // beneath it. It stays GONE until onReceivedError shows it.
        errorView = new TextView(activity);
        RelativeLayout.LayoutParams errorParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        errorParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(errorView, errorParams);
        errorView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 247));
        errorView.setBackgroundColor(Color.WHITE);
        errorView.setGravity(Gravity.CENTER);
        errorView.setVisibility(View.GONE);

        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With no error shown, returning false lets the WebView handle touches normally.
                if (getErrorView(WebViewPage.this).getVisibility() != View.VISIBLE) {
                    return false;
                }

                // While the error panel is visible, every touch is consumed. Only the finger-lift
                // event hides the panel and reloads the page.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    getErrorView(WebViewPage.this).setVisibility(View.GONE);
                    if (getWebView(WebViewPage.this) != null) {
                        getWebView(WebViewPage.this).reload();
                    }
                }
                return true;
            }
        });

        // The bar uses the horizontal style, spans the full width, and is 2dp tall, converted to
        // pixels for the current screen density.
        progressBar = new ProgressBar(activity, null,
                android.R.attr.progressBarStyleHorizontal);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(activity, 2.0f));
        layout.addView(progressBar, progressParams);

        activity.setContentView(layout);
    }

    private void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for pages to reach the JsBridge methods.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName(Base64DecryptUtils.decrypt(new byte[]{}, 148));
        webSettings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        webSettings.setDomStorageEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setAppCacheEnabled(true);
        // This second cache-mode call replaces LOAD_DEFAULT, so pages are always fetched from the
        // network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // These three interfaces are removed before any client is set or page loaded, so the first
        // page never sees them.
        webView.removeJavascriptInterface(Base64DecryptUtils.decrypt(new byte[]{}, 157));
        webView.removeJavascriptInterface(HexDecryptUtils.decrypt(new byte[]{}, 90));
        webView.removeJavascriptInterface(Base64DecryptUtils.decrypt(new byte[]{}, 17));

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if (isClearHistoryPending(WebViewPage.this) && getWebView(WebViewPage.this) != null) {
                    setClearHistoryPending(WebViewPage.this, false);
                    getWebView(WebViewPage.this).clearHistory();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                url = HexDecryptUtils.decrypt(new byte[]{}, 210) + url;
                LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 212), url);
                // Hides the progress bar once a page finishes; onPageStarted shows it again for
                // the next load.
                getProgressBar(WebViewPage.this).setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                getProgressBar(WebViewPage.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors for sub-resources such as images are ignored. For a main-frame error, a
                // fixed URL replaces the failed content and the retry panel is shown over it.
                if (request.isForMainFrame()) {
                    view.loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 69));
                    getErrorView(WebViewPage.this).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false for a null URL leaves the navigation to the WebView.
                if (url == null) {
                    return false;
                }

                String urlLogStr = Base64DecryptUtils.decrypt(new byte[]{}, 124) + url;
                LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 226), urlLogStr);

                if (URLUtil.isNetworkUrl(url)) {
                    // A network URL that DomainMatcher rejects is still recorded as pageUrl;
                    // returning false lets the WebView load it itself.
                    if (!DomainMatcher.isAllowedUrl(url)) {
                        LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 170),
                                HexDecryptUtils.decrypt(new byte[]{}, 85));
                        setPageUrl(WebViewPage.this, url);
                        return false;
                    }

                    // pageUrl is updated before the load starts, so bridge calls made during the
                    // navigation are checked against the target URL, not the page still on screen.
                    setPageUrl(WebViewPage.this, url);
                    String currentUrl = view.getUrl();
                    String currentUrlLog = HexDecryptUtils.decrypt(new byte[]{}, 199) + currentUrl;
                    LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 231), currentUrlLog);

                    // With no current URL, the target loads plainly. Otherwise a header carrying
                    // the pure form of the current URL is sent, and a failure while building it
                    // falls back to a plain load.
                    if (TextUtils.isEmpty(currentUrl)) {
                        view.loadUrl(url);
                    } else {
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        try {
                            String pureUrl = UrlHelpers.getPureUrl(view.getUrl());
                            extraHeaders.put(HexDecryptUtils.decrypt(new byte[]{}, 201), pureUrl);
                            view.loadUrl(url, extraHeaders);
                        } catch (Exception e) {
                            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 222),
                                    HexDecryptUtils.decrypt(new byte[]{}, 251), e);
                            view.loadUrl(url);
                        }
                    }
                    // Returning true tells the WebView this method has already started the load,
                    // so it must not load the URL a second time.
                    return true;
                } else {
                    // Non-network schemes are handed to another activity through an intent. If no
                    // handler exists, the exception is logged. It still returns true, so the
                    // WebView never tries to load such URLs itself.
                    String action = HexDecryptUtils.decrypt(new byte[]{}, 165);
                    try {
                        Intent intent = new Intent(action, Uri.parse(url));
                        getBrowserActivity(WebViewPage.this).startActivity(intent);
                    } catch (Exception e) {
                        String errMsg = e.getMessage();
                        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 164), errMsg);
                    }
                    return true;
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebView reports progress from 0 to 100, which fits the ProgressBar's default
                // maximum of 100 with no scaling.
                getProgressBar(WebViewPage.this).setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimeType, long contentLength) {
                // Downloads are handed to the browser. If the download URL is the one the WebView
                // is showing, the page steps back to the previous history entry.
                Helpers.openByBrowser(getDownloadActivity(WebViewPage.this), url);
                if (TextUtils.equals(url, getWebView(WebViewPage.this).getUrl())) {
                    getWebView(WebViewPage.this).goBack();
                }
            }
        });
    }

    public void loadUrl(String url) {
        // When a URL is empty or rejected, nothing loads, and pageUrl and fullUrl keep their
        // previous values.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The JS bridge is only exposed to pages on allowed hosts
        if (!isAllowedHost(url)) {
            if (webView != null) {
                webView.removeJavascriptInterface(Base64DecryptUtils.decrypt(new byte[]{}, 5));
            }
            return;
        }

        if (webView != null) {
            // The bridge is attached before loadUrl, so the page has it as it loads. A new
            // JsBridge replaces the old one on each accepted call.
            webView.addJavascriptInterface(new JsBridge(),
                    HexDecryptUtils.decrypt(new byte[]{}, 172));

            Map<String, String> extraParams = new HashMap<String, String>();
            extraParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 15),
                    Base64DecryptUtils.decrypt(new byte[]{}, 208));

            fullUrl = UrlHelpers.appendParams(url, extraParams);
            // Runs before the load starts, so whatever reportDeviceInfo sets for this URL is in
            // place when the request goes out.
            WebCookieUtils.reportDeviceInfo(activity, fullUrl);
            // pageUrl is set to the full URL, so the bridge's trust check looks at the URL
            // actually loaded.
            pageUrl = fullUrl;
            webView.loadUrl(fullUrl);
        }
    }

    private boolean isAllowedHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }

        String[] hosts = {};

        Uri uri = Uri.parse(url);
        if (uri.getUserInfo() != null) {
            return false;
        }

        String host = uri.getHost();
        String hostLog = Base64DecryptUtils.decrypt(new byte[]{}, 215) + host;
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 68), hostLog);

        if (host.contains(Base64DecryptUtils.decrypt(new byte[]{}, 22))) {
            return false;
        }

        for (int i = 0; i < 2; i++) {
            if (host.endsWith(hosts[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty string leaves launchMode at -1, and text that is not a number is logged and also
     * leaves -1. For example, "1" gives 1, which selects the pay branch of notifyLoginState.
     */
    private void parseLaunchMode(String modeStr) {
        try {
            if (!TextUtils.isEmpty(modeStr)) {
                launchMode = Integer.valueOf(modeStr);
            }
        } catch (NumberFormatException e) {
            String errorMsg = e.toString();
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 92), errorMsg);
        }
    }

    private void notifyLoginState() {
        // In login mode, a page closed without a JS login sends result 1 with no account. The
        // bridge's login callback calls the same dispatcher with 0 and the account.
        if (launchMode == 0) {
            if (!accountLoggedIn) {
                LoginManager.getInstance().dispatchLoginResult(1, null, -1);
            }
        } else if (launchMode == 1) {
            // In pay mode, a payment still in progress is finished here, so its caller gets a
            // completion when the page goes away.
            if (VivoPayManager.getInstance().isPaying()) {
                VivoPayManager.getInstance().onPayFinished(activity);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9527) {
            if (grantResults.length > 0) {
                int grantResult = grantResults[0];
            }
        }
    }

    /**
     * WebView calls these methods on its own bridge thread, not the UI thread. WebView methods
     * belong to the UI thread, so the trust checks read the volatile pageUrl, and UI work is
     * posted through ThreadUtils or View.post. Each method catches Throwable and reports it to
     * StabilityMonitor instead of letting it escape into the WebView.
     */
    public class JsBridge {
        @JavascriptInterface
        public String getFingerCode() {
            // Returns the account id only for a trusted page; otherwise, and on any failure, it
            // returns an empty string.
            String result = "";
            try {
                if (!isTrustedUrl(WebViewPage.this, getPageUrl(WebViewPage.this))) {
                    return result;
                }
                result = UnionManager.getInstance().getAccountId();
            } catch (Throwable e) {
                StabilityMonitor.getInstance().report(e, true);
            }
            return result;
        }

        @JavascriptInterface
        public void addAccountSecretParam(String credentials) {
            try {
                if (!isTrustedUrl(WebViewPage.this, getPageUrl(WebViewPage.this))) {
                    return;
                }
                // The page's credentials string goes unchanged to WebCookieUtils.refreshCookies,
                // together with the activity.
                WebCookieUtils.refreshCookies(getAccountActivity(WebViewPage.this), credentials);
            } catch (Throwable e) {
                StabilityMonitor.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void forceKillGame() {
            try {
                if (!isTrustedUrl(WebViewPage.this, getPageUrl(WebViewPage.this))) {
                    return;
                }
                Helpers.killCurrentProcess();
            } catch (Throwable e) {
                StabilityMonitor.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void onPayResult(int resultCode, String orderId, String extraData) {
            try {
                if (!isTrustedUrl(WebViewPage.this, getPageUrl(WebViewPage.this))) {
                    return;
                }
                // The three values from the page are forwarded unchanged to the pay manager.
                VivoPayManager.getInstance().onPayResult(resultCode, orderId, extraData);
            } catch (Throwable e) {
                StabilityMonitor.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void restartPay(String pluginId, String extra) {
            try {
                if (!isTrustedUrl(WebViewPage.this, getPageUrl(WebViewPage.this))) {
                    return;
                }
                // pluginId and extra are only written to the log. retryPay receives just the
                // activity. The inner catch reports its own failures, so the outer catch sees only
                // errors from the trust check.
                String tag = HexDecryptUtils.decrypt(new byte[]{}, 225);
                try {
                    String logMsg = Base64DecryptUtils.decrypt(new byte[]{}, 20) + pluginId
                            + Base64DecryptUtils.decrypt(new byte[]{}, 131) + extra;
                    LOG.d(tag, logMsg);
                    VivoPayManager.getInstance().retryPay(getPayActivity(WebViewPage.this));
                } catch (Throwable inner) {
                    StabilityMonitor.getInstance().report(inner, true);
                }
            } catch (Throwable outer) {
                StabilityMonitor.getInstance().report(outer, true);
            }
        }

        @JavascriptInterface
        public void clearAllCookie() {
            try {
                // The log line comes before the trust check, so it is written even for untrusted
                // pages.
                LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 164),
                        Base64DecryptUtils.decrypt(new byte[]{}, 49));
                if (!isTrustedUrl(WebViewPage.this, getPageUrl(WebViewPage.this))) {
                    return;
                }
                WebCookieUtils.clearAllCookies();
            } catch (Throwable e) {
                StabilityMonitor.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogin(final String loginInfo) {
            try {
                if (!isTrustedUrl(WebViewPage.this, getPageUrl(WebViewPage.this))) {
                    return;
                }
                // The flag is set first so that notifyLoginState will not send the not-logged-in
                // result for this page.
                setAccountLoggedIn(WebViewPage.this, true);
                // The cookie and the account record are both parsed from loginInfo on the bridge
                // thread, before any work is handed off.
                final String cookie = WebCookieUtils.getCookie2(loginInfo);
                final PluginRecord account = WebCookieUtils.readPayCookie(loginInfo);
                LoginManager.getInstance().setAccountInfo(account);
                PluginRegistry.getInstance().register(getPackageName(WebViewPage.this), account, null);
                // The UI task sends the success result, stores loginInfo as order info and closes
                // the page. Cookie saving runs separately on a worker thread, and nothing orders
                // the two tasks against each other.
                ThreadUtils.runOnUiThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        LoginManager.getInstance().dispatchLoginResult(0, account, -1);
                        VivoPayManager.getInstance().setOrderInfo(loginInfo);
                        finishPage();
                    }
                });
                ThreadUtils.runOnWorkerThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        AccountCookieManager.getInstance(getActivity(WebViewPage.this))
                                .saveCookie(account, cookie);
                    }
                });
            } catch (Throwable e) {
                StabilityMonitor.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void clearHistory(final int direction) {
            try {
                if (!isTrustedUrl(WebViewPage.this, getPageUrl(WebViewPage.this))) {
                    return;
                }
                // Direction 0 clears history at once by posting to the WebView's UI thread. Any
                // other value defers the clear to the next history update in
                // doUpdateVisitedHistory.
                if (direction == 0) {
                    if (getWebView(WebViewPage.this) != null) {
                        getWebView(WebViewPage.this).post(new Runnable() {
                            @Override
                            public void run() {
                                getWebView(WebViewPage.this).clearHistory();
                            }
                        });
                    }
                } else {
                    setClearHistoryPending(WebViewPage.this, true);
                }
            } catch (Throwable e) {
                StabilityMonitor.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int action) {
            try {
                if (!isTrustedUrl(WebViewPage.this, getPageUrl(WebViewPage.this))) {
                    return;
                }
                // Only action 1 is handled; other values do nothing. clearAllCookie is called
                // directly here and repeats the trust check, then device info is reported again
                // for fullUrl.
                if (action == 1) {
                    clearAllCookie();
                    if (getWebView(WebViewPage.this) != null) {
                        WebCookieUtils.reportDeviceInfo(
                                getLogoutActivity(WebViewPage.this), getCurrentUrl(WebViewPage.this));
                    }
                }
            } catch (Throwable e) {
                StabilityMonitor.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void doAntiAddiction(String gameId, boolean isDebug) {
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 104),
                    HexDecryptUtils.decrypt(new byte[]{}, 123));
            try {
                if (!isTrustedUrl(WebViewPage.this, getPageUrl(WebViewPage.this))) {
                    return;
                }
                // Uses the application context, so the plugin manager keeps no reference to this
                // activity.
                Context appContext = getAntiAddictionActivity(WebViewPage.this).getApplicationContext();
                PluginUpdateManager.getInstance().init(appContext, gameId, isDebug);
            } catch (Throwable e) {
                StabilityMonitor.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void close() {
            finishPage();
        }
    }

    /**
     * The static accessors below give the anonymous clients and JsBridge access to private state.
     * The several Activity getters all return the same activity field, and the setters return the
     * value they store.
     */
    public static String setPageUrl(WebViewPage self, String url) {
        self.pageUrl = url;
        return url;
    }

    public static Activity getPayActivity(WebViewPage self) {
        return self.activity;
    }

    public static String getCurrentUrl(WebViewPage self) {
        return self.fullUrl;
    }

    public static boolean isClearHistoryPending(WebViewPage self) {
        return self.clearHistoryPending;
    }

    /**
     * The only trust test the bridge uses; it applies the same host rules as loadUrl.
     */
    public static boolean isTrustedUrl(WebViewPage self, String url) {
        return self.isAllowedHost(url);
    }

    public static TextView getErrorView(WebViewPage self) {
        return self.errorView;
    }

    public static Activity getAccountActivity(WebViewPage self) {
        return self.activity;
    }

    public static boolean setClearHistoryPending(WebViewPage self, boolean pending) {
        self.clearHistoryPending = pending;
        return pending;
    }

    public static boolean setAccountLoggedIn(WebViewPage self, boolean loggedIn) {
        self.accountLoggedIn = loggedIn;
        return loggedIn;
    }

    public static ProgressBar getProgressBar(WebViewPage self) {
        return self.progressBar;
    }

    public static Activity getLogoutActivity(WebViewPage self) {
        return self.activity;
    }

    public static Activity getAntiAddictionActivity(WebViewPage self) {
        return self.activity;
    }

    public static WebView getWebView(WebViewPage self) {
        return self.webView;
    }

    public static Activity getBrowserActivity(WebViewPage self) {
        return self.activity;
    }

    public static Activity getActivity(WebViewPage self) {
        return self.activity;
    }

    public static Activity getDownloadActivity(WebViewPage self) {
        return self.activity;
    }

    public static String getPackageName(WebViewPage self) {
        return self.packageName;
    }

    /**
     * The value may belong to a navigation still in progress rather than to the page currently
     * shown.
     */
    public static String getPageUrl(WebViewPage self) {
        return self.pageUrl;
    }
}
