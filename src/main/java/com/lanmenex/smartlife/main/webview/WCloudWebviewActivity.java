/*
 * Shows a web page in a WebView that is created at runtime and placed in the layout's wvContent
 * container, with the toolbar title taken from the title extra. initView builds, configures and
 * loads the view. initListener then wires up progress, errors and fullscreen custom views, and
 * observes WebViewHelper's LiveData to load further urls. Loading a url that starts with
 * redirectUrl ends the activity and returns that url as its result. The Back button walks web
 * history until the start page is reached.
 */
package com.lanmenex.smartlife.main.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.databinding.CommonWebviewActivityBinding;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.utils.AppLanguageUtils;
import com.lanmenex.smartlife.common.widget.SafeWebView;
import com.lanmenex.smartlife.main.R;

public class WCloudWebviewActivity extends BaseMvvmActivity<CommonViewModel, CommonWebviewActivityBinding>
    implements WebViewHelper.JsBridgeCallback {

  /**
   * ARouter injection fills these from intent extras before initView reads them. They are
   * package-private so the injector can assign them directly.
   */
  String url;
  Bundle bundle;
  String title;
  String redirectUrl;

  private WebViewHelper mWebViewHelper;

  /**
   * Created in initView and set to null in onDestroy. Callbacks test it for null.
   */
  private SafeWebView mSafeWebView;

  @Override
  public void onBackPressed() {
    if (mSafeWebView != null && !TextUtils.isEmpty(url)) {
      String currentUrl = mSafeWebView.getUrl();
      String targetUrl = url;
      if (targetUrl.contains("?")) {
        targetUrl = targetUrl.substring(0, targetUrl.indexOf("?"));
      }

      if (currentUrl != null && currentUrl.contains("?")) {
        currentUrl = currentUrl.substring(0, currentUrl.indexOf("?"));
      }
      boolean reachEndPage = TextUtils.equals(targetUrl, currentUrl)
          || TextUtils.equals(targetUrl + "/", currentUrl);
      // Until the start page is reached, Back steps through web history. On the start page, or
      // with no history left, Back closes the activity.
      if (!reachEndPage && mSafeWebView.canGoBack()) {
        mSafeWebView.goBack();
        return;
      }
    }
    super.onBackPressed();
  }

  private void setFullScreen() {
    WindowManager.LayoutParams params = getWindow().getAttributes();
    // Hides the status bar and lets the window extend past screen decorations while a custom view
    // is shown. exitFullScreen clears both flags.
    params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
    this.getWindow().setAttributes(params);
    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
  }

  private void exitFullScreen() {
    WindowManager.LayoutParams params = getWindow().getAttributes();
    params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
    this.getWindow().setAttributes(params);
    this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (mSafeWebView != null) {
      // Stores the WebView's back/forward list next to the activity's own saved state.
      mSafeWebView.saveState(outState);
    }
  }

  @Override
  protected void onDestroy() {
    if (mSafeWebView != null) {
      // Applies the stored app language to the application context again before the WebView is
      // torn down.
      String appLanguage = AppLanguageUtils.getAppLanguage();
      AppLanguageUtils.changeAppLanguage(SmartLifeApplication.getAppContext(), appLanguage);

      // The view is detached from its container before stopLoading and destroy. The field is then
      // cleared so that later callbacks skip it.
      mDataBinding.wvContent.removeAllViews();
      mSafeWebView.stopLoading();
      mSafeWebView.destroy();
      mSafeWebView = null;
    }
    super.onDestroy();
  }

  @Override
  protected boolean enableToolbar() {
    return true;
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.common_webview_activity;
  }

  @Override
  protected void initViewObservable() {
  }

  @Override
  public void initView() {
    LogUtils.e("open new h5 activity", url);
    mWebViewHelper = new WebViewHelper(bundle, this);

    // Built with the application context and added to wvContent in code. onDestroy later removes
    // and destroys it.
    mSafeWebView = new SafeWebView(getApplicationContext());
    mDataBinding.wvContent.addView(mSafeWebView);
    WebSettings webSettings = mSafeWebView.getSettings();

    String userAgentString = webSettings.getUserAgentString();
    StringBuilder builder = new StringBuilder(userAgentString);
    // Appends 'version=' and the app's version name directly after the default user agent, with no
    // separator between them.
    builder.append("version=").append(AppUtils.getAppVersionName());
    webSettings.setUserAgentString(builder.toString());

    webSettings.setUseWideViewPort(true);
    // Pages are always fetched from the network, never from the WebView cache.
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

    setTitle(title);

    mSafeWebView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Restores the title from the intent each time a page finishes loading.
        setTitle(title);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        try {
          if (redirectUrl != null && request.getUrl().toString().startsWith(redirectUrl)) {
            Intent intent = new Intent();
            intent.putExtra("redirectUrl", request.getUrl().toString());
            setResult(Activity.RESULT_OK, intent);
            finish();
            return true;
          }
        } catch (Exception ignore) {
        }
        // This path is also taken when the check throws, so the url then loads normally.
        return super.shouldOverrideUrlLoading(view, request);
      }
    });
    // Makes the bridge available to page scripts as window.jsBridge before the first load.
    mWebViewHelper.addJavascriptInterface(this, mSafeWebView);
    // An empty or null url leaves the WebView blank.
    if (!TextUtils.isEmpty(url)) {

      // A '.pdf' anywhere in the url, query included, turns on pinch zoom without on-screen
      // buttons and starts the page at 25 percent scale.
      if (url.contains(".pdf")) {
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        mSafeWebView.setInitialScale(25);
      }
      mSafeWebView.loadUrl(url);
    }
  }

  @Override
  public void initData() {

  }

  @Override
  public void initListener() {
    // Needs initView to have run first, because mSafeWebView and mWebViewHelper are created there.
    mSafeWebView.setOnPageListener(new SafeWebView.OnPageListener() {
      @Override
      public void onPageStarted() {
        mDataBinding.progressBar.setVisibility(View.VISIBLE);
        mWebViewHelper.onPageStarted(mSafeWebView, mTitleBar);
      }

      @Override
      public void onPageFinished() {
        mDataBinding.progressBar.setVisibility(View.GONE);
      }

      @Override
      public void onPageError(int errorCode, String description) {
        mWebViewHelper.onPageError(mSafeWebView, errorCode, description);
      }
    });

    mSafeWebView.setWebChromeClient(new WebChromeClient() {
      CustomViewCallback mCallback;

      @Override
      public void onShowCustomView(View view, CustomViewCallback callback) {
        setFullScreen();
        // Hides the page view and shows wvCustomView in its place. onHideCustomView reverses both
        // changes and empties the container.
        mSafeWebView.setVisibility(View.GONE);
        mDataBinding.wvCustomView.setVisibility(View.VISIBLE);
        int width = ScreenUtils.getScreenWidth();
        // The custom view spans the screen width at a 4:3 height, centred. On a screen 1080 pixels
        // wide it is 1080 by 810.
        int height = width * 3 / 4;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.CENTER;
        mDataBinding.wvCustomView.addView(view, params);
        mCallback = callback;
        super.onShowCustomView(view, callback);
      }

      @Override
      public void onHideCustomView() {
        exitFullScreen();
        mSafeWebView.setVisibility(View.VISIBLE);
        mDataBinding.wvCustomView.setVisibility(View.GONE);
        mDataBinding.wvCustomView.removeAllViews();
        super.onHideCustomView();
      }

      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        mDataBinding.progressBar.setProgress(newProgress);
        // The bar is visible below 100 and hidden at 100.
        mDataBinding.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        // From 95 on, the helper is told the page has finished. This can happen more than once per
        // load, for example at 95 and again at 100.
        if (newProgress >= 95) {
          mWebViewHelper.onPageFinished(mSafeWebView, mTitleBar);
        }
      }
    });

    // LiveData delivers each url only while this activity is started or resumed, and the url loads
    // into this same WebView.
    mWebViewHelper.openUrlListener.observe(this, url -> {
      if (mSafeWebView != null) {
        mSafeWebView.loadUrl(url);
      }
    });
  }

  @Override
  public void onReceivedTitle(String title) {
  }
}
