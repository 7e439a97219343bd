/*
 * Fragment that shows a WebView under a title bar with back, close and reload buttons, a progress
 * bar and a PageStateView loading/error overlay. initViews finds the views, configures the WebView
 * and then loads the url field; loadUrl can first fetch a login token and append it to the URL.
 * The two inner client classes drive the UI: a page start clears errorShown and refreshes the nav
 * buttons, progress moves the bar, titles come from customTitle or the page, and errors set
 * errorShown and show a retry overlay. Back walks the WebView history before it notifies
 * CloseListener, and the lifecycle callbacks pause and resume the WebView and take and release
 * audio focus.
 */
package com.alsatia.specialbreak.special;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.view.AlwaysMarqueeTextView;

import java.util.HashMap;
import java.util.Map;

import unnamed.AccountManager;
import unnamed.LogUtil;
import unnamed.PageStateView;
import unnamed.ResponseCallback;

/**
 * 内嵌浏览fragment
 * 返回按钮：webView能回退时先回退，否则通知关闭监听
 */

public class WebViewFragment extends BaseFragment2 {
    private View titleLayout;
    /**
     * Selects one of the two nav-button layouts in updateNavButtons, which runs on every page
     * start and finish.
     */
    private boolean showClose = true;
    /**
     * Read on every loadUrl call, so it must be set before the URL is loaded.
     */
    private boolean useLoginToken = false; //是否需要使用loginToken

    private String url = "";  //页面url
    /**
     * When non-empty, it replaces the page title in both onReceivedTitle and onPageFinished.
     */
    private String customTitle; //自定义标题

    private WebView webView;
    private ImageView backButton;
    private ImageView closeButton;
    private AlwaysMarqueeTextView titleView;
    private ProgressBar progressBar;
    private ImageView reloadButton;
    private ViewGroup container;

    /**
     * Set by showErrorView and cleared in onPageStarted; while it is true, onPageFinished does not
     * run the finish steps, so the error overlay stays up.
     */
    private boolean errorShown = false;
    private CloseListener closeListener;
    private BackStateListener backStateListener;
    private PageStateView loadingHelper = new PageStateView();

    /**
     * Taken in initWebView and set to null by destroyWebView.
     */
    private AudioManager audioManager;

    private WebChromeClientImpl chromeClient;
    private WebViewClientImpl webViewClient;

    /**
     * Ignores focus changes; the same instance is passed to requestAudioFocus and
     * abandonAudioFocus, which match a request by its listener.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {

        }
    };

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public void setUseLoginToken(boolean useLoginToken){
        this.useLoginToken = useLoginToken;
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.special_fragment_web_view;
    }

    @Override
    protected void initViews(View view) {
        titleLayout = view.findViewById(AppResources.IdRes.ll_title);
        backButton = (ImageView) view.findViewById(AppResources.IdRes.iv_back);
        closeButton = (ImageView) view.findViewById(AppResources.IdRes.iv_close);
        titleView = (AlwaysMarqueeTextView) view.findViewById(AppResources.IdRes.tv_title);
        progressBar = (ProgressBar) view.findViewById(AppResources.IdRes.pb_loading);
        reloadButton = (ImageView) view.findViewById(AppResources.IdRes.iv_reload);
        container = (ViewGroup) view.findViewById(AppResources.IdRes.container);

        // Back first walks the page history and reaches the close listener only when there is no
        // history left.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.reload();
            }
        });

        // Must come before loadUrl, which dereferences webView.
        initWebView(view);

        loadUrl(url);

        titleView.requestFocus();

    }

    /**
     * Null or empty URLs are ignored. Otherwise the overlay is shown right away, even while a
     * login token is still being fetched asynchronously, and onReceivedTitle or onLoadFinished
     * hides it later.
     */
    public void loadUrl(String url){
        if(!TextUtils.isEmpty(url)){
            if(useLoginToken){
                loadUrlWithLoginToken(url);
            }else {
                webView.loadUrl(url);
            }
            loadingHelper.showLoading(container);
        }
    }

    private void initWebView(View view) {
        webView = (WebView) view.findViewById(AppResources.IdRes.webshell_webview);
        webViewClient =  new WebViewClientImpl();
        chromeClient = new WebChromeClientImpl();

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setSupportZoom(false);

        // Every page load goes to the network and never reads the HTTP cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // setMixedContentMode is only available from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Gives the WebView focus on touch down and up; returning false lets the WebView still
        // handle the event itself.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!view.hasFocus()) {
                            view.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });


        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);

        // Relies on the fragment being attached, which holds here because this runs from initViews
        // during onCreateView.
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
    }


    public boolean canGoBack() {
        return webView.canGoBack();
    }

    /**
     * A back step inside the page takes priority; the close listener fires only when the WebView
     * has no history left.
     */
    public void goBack() {
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        }
    }



    class WebChromeClientImpl extends WebChromeClient {
        public WebChromeClientImpl() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // Any value below 100 shows the bar, for example 40, and 100 hides it.
            if (newProgress < 100) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if(!TextUtils.isEmpty(customTitle)){
                titleView.setText(customTitle);
            }else {
                if(!TextUtils.equals(title,titleView.getText().toString())){
                    if(!URLUtil.isValidUrl(webView.getTitle())){
                        titleView.setText(title);
                    }
                }
            }

            // The overlay can be hidden as soon as a title arrives, before onPageFinished.
            loadingHelper.hideLoading();

            super.onReceivedTitle(view, title);
        }
    }


    final class WebViewClientImpl extends WebViewClient {
        public WebViewClientImpl() {

        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            LogUtil.info("WebView","onScaleChanged");
        }



        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            LogUtil.info("WebView","shouldOverrideUrlLoading url:"+url);
            // A URL with this prefix is handled here and never loaded: the netSaleWechat query
            // value is copied to the clipboard and an explicit component is launched.
            String weixinDomain = "toefl://learning.example/getNetSaleWechat?netSaleWechat=";
            if (url != null && url.startsWith(weixinDomain)) {
                // For example, prefix + "abc" gives {netSaleWechat=abc}; if the key is absent, get
                // returns null and null is placed on the clipboard.
                Map<String, String> params = WebViewFragment.parseQueryParams(url);

                ClipboardManager clipboard = (ClipboardManager) webView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                clipboard.setPrimaryClip(ClipData.newPlainText("Label", params.get("netSaleWechat")));

                try {
                    // The component is set explicitly, so an app that is not installed raises
                    // ActivityNotFoundException, and that case shows the toast instead.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    Uri uri = Uri.parse("http://weixin.qq.com/r/BkgjO8bE95ulrYJY9x0U");
                    intent.setData(uri);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);


                } catch (ActivityNotFoundException ex) {
                    String commandError = "检查到您手机没有安装微信，请安装后使用该功能";
                    Toast.makeText(webView.getContext(), commandError, Toast.LENGTH_LONG).show();
                }

                // Returning true stops the WebView from loading this URL.
                return true;
            }
            // Any URL that lacks the substring "http" anywhere is swallowed without loading, for
            // example "tel:123" or another custom-scheme link.
            if(url != null && !url.contains("http")){
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtil.info("WebView","onPageStarted");

            // Resets the flag for each new page so that an earlier error does not block this
            // page's finish handling.
            errorShown = false;
            // Hidden at the start; onProgressChanged shows it again for any progress below 100.
            progressBar.setVisibility(View.GONE);

            //如果页面是可手动返回的页面，则关闭按钮显示，否者隐藏
            updateNavButtons();
        }



        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            LogUtil.info("WebView","onPageFinished");

            progressBar.setProgress(100);

            // After an error, the WebView is left hidden and the error overlay stays in place.
            if (!errorShown) {
                onLoadFinished();
                if(!TextUtils.isEmpty(customTitle)){
                    titleView.setText(customTitle);
                }else {
                    if(!TextUtils.isEmpty(webView.getTitle())){
                        if(!URLUtil.isValidUrl(webView.getTitle())){
                            if(!TextUtils.equals(webView.getTitle(),titleView.getText().toString())){
                                // The page title is copied only when it is non-empty, is not a URL
                                // and differs from the text already shown.
                                titleView.setText(webView.getTitle());
                            }
                        }
                    }
                }
            }
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtil.info("WebView","onReceivedError");
            // Each load error switches to the error overlay; the next onPageStarted clears
            // errorShown again.
            showErrorView();
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
            LogUtil.info("WebView","onReceivedHttpAuthRequest");
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling aborts the load on any certificate error; no error overlay is shown from
            // this path.
            handler.cancel();
            LogUtil.info("WebView","onReceivedSslError");

        }

    }



    /**
     * Reverses showErrorView's hiding of the WebView and removes the overlay once a page has
     * finished without error.
     */
    private void onLoadFinished() {

        webView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        updateNavButtons();
        loadingHelper.hideLoading();

    }



    /**
     * With showClose set and history present, the close button shows and back uses
     * icon_back_arrow; with no history, close is hidden and back uses btn_back. Without showClose,
     * the back button is visible only when there is history. The listener gets the same canGoBack
     * value each time.
     */
    private void updateNavButtons(){
        if(backStateListener != null){
            backStateListener.onBackStateChanged(webView.canGoBack());
        }
        if(showClose){

            if(webView.canGoBack()){
                closeButton.setVisibility(View.VISIBLE);
                backButton.setImageResource(AppResources.DrawableRes.icon_back_arrow);
            }else {
                closeButton.setVisibility(View.GONE);
                backButton.setImageResource(AppResources.DrawableRes.btn_back);
            }
        }else {

            if(webView.canGoBack()){
                backButton.setVisibility(View.VISIBLE);
                backButton.setImageResource(AppResources.DrawableRes.btn_back);
            }else {
                backButton.setVisibility(View.GONE);
            }
        }
    }


    private void showErrorView() {
        // Set first so that the onPageFinished which follows the failed load skips onLoadFinished.
        errorShown = true;

        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        loadingHelper.showError(container, new PageStateView.RetryListener() {
            @Override
            public void onRetry() {
                // A reload triggers onPageStarted, which clears errorShown before the page is
                // rendered again.
                reloadPage();
            }
        });
    }

    public void reloadPage(){
        webView.reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (webView != null && isAdded()) {
                // pauseTimers pauses JavaScript timers for all WebViews in the process, not only
                // this one; onResume resumes them.
                webView.pauseTimers();
                webView.onPause();
                webView.onWindowFocusChanged(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            int attempt = 0;
            // Asks for transient focus up to 10 times: each refusal increments attempt, and the
            // tenth refusal breaks out. If destroyWebView has nulled audioManager, the call throws
            // and the catch absorbs it.
            while (audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED ) {
                attempt++;
                if (attempt >= 10) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (webView != null && isAdded()) {
                webView.onResume();
                webView.resumeTimers();
                webView.onWindowFocusChanged(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (audioManager!=null) {
            // Releases the focus taken in onPause; this is skipped after destroyWebView has nulled
            // audioManager.
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    public void destroyWebView() {
        // Clearing this first makes the later onResume skip abandoning focus.
        audioManager = null;
        try {
            if (webView != null) {
                webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text between the first and second '?', for example "a?b=1" gives "b=1" and "?x"
     * gives "x"; "a?" returns null because split drops the trailing empty piece.
     */
    private static String extractQuery(String intentUri) {
        String query[];

        String trimmedIntentUri = intentUri.trim();
        query = trimmedIntentUri.split("[?]");
        if (trimmedIntentUri.length() <= 1 || query.length <= 1 || query[1] == null) {
            return null;
        }
        return query[1];
    }

    /**
     * Splits the query on '&' and each pair on '='. For example "p?a=1&b&c=2=3" gives {a=1, b="",
     * c=2}: a key without '=' maps to "", anything after a second '=' is dropped, and a repeated
     * key keeps its last value. No URL decoding is done.
     */
    public static Map<String, String> parseQueryParams(String originalUrl) {

        Map<String, String> params = new HashMap<>();
        String query = extractQuery(originalUrl);
        if(query != null) {
            String[] parts = query.split("[&]");
            String[] param;
            for (String part : parts) {
                param = part.split("[=]");
                if (param.length > 1) {
                    params.put(param[0], param[1]);
                } else {
                    if (param[0] != "") {
                        params.put(param[0], "");
                    }
                }
            }
        }
        return params;
    }

    public abstract static class CloseListener{
        public abstract void onClose();
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * 页面能否回退发生变化时回调（页面开始和结束加载时通知）
     */
    public interface BackStateListener {
        /**
         * Called from updateNavButtons with webView.canGoBack() on each page start and finish.
         */
        void onBackStateChanged(boolean canGoBack);
    }

    public void setBackStateListener(BackStateListener backStateListener) {
        this.backStateListener = backStateListener;
    }

    /**
     * webview加载带loginToken的url
     * @param url
     */
    public void loadUrlWithLoginToken(final String url){
        // The token is fetched asynchronously; success appends it with "&" when the URL already
        // has '?' and with "?" otherwise, for example "h/p?x=1" becomes "h/p?x=1&loginToken=T".
        // The token is not encoded.
        AccountManager.getInstance().fetchLoginToken(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String loginToken) {
                StringBuffer buffer = new StringBuffer(url);
                if(url.contains("?")){
                    buffer.append("&loginToken=").append(loginToken);
                }else {
                    buffer.append("?loginToken=").append(loginToken);
                }
                webView.loadUrl(buffer.toString());
            }

            @Override
            public void onError(String msg) {
                // On failure, the plain URL is loaded without the token so the page still opens.
                webView.loadUrl(url);
            }
        });
    }

    /**
     * Takes effect at the next onReceivedTitle or onPageFinished, not at once.
     */
    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }

    public void setTitleVisibility(int visibility){
        // titleLayout is assigned in initViews, so this needs the view to have been created.
        titleLayout.setVisibility(visibility);
    }
}
