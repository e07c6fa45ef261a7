/*
 * Connects a WebView screen to native code through a JavaScript bridge that pages reach as
 * "jsBridge", and watches page loads so the bridge acts only for pages on the first site shown.
 * onPageStarted clears the bridge's trust flag. onPageFinished records the first page's scheme and
 * authority and sets the flag again only when the finished page has the same ones. sendAction
 * checks that flag, then routes "openPage" requests either to the in-app H5 screen or to native
 * routes built from custom-scheme URLs. The helper observes the activity's lifecycle and disposes
 * its tracked subscriptions on destroy.
 */
package com.lanmenex.smartlife.main.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.hjq.bar.TitleBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewHelper implements LifecycleObserver {
  public MutableLiveData<String> openUrlListener = new MutableLiveData<>();

  private Bundle mBundle;

  private RxPermissions mRxPermissions;
  /**
   * Held weakly, so methods that need the activity return early once it has been collected.
   */
  private WeakReference<AppCompatActivity> mActivityWeakReference;

  /**
   * Unlike the other constructor, this one leaves mRxPermissions null.
   */
  public WebViewHelper(Bundle bundle, AppCompatActivity activity) {
    mBundle = bundle;

    mActivityWeakReference = new WeakReference<>(activity);
    activity.getLifecycle().addObserver(this);
  }

  public WebViewHelper(AppCompatActivity activity) {
    mActivityWeakReference = new WeakReference<>(activity);
    activity.getLifecycle().addObserver(this);
    mRxPermissions = new RxPermissions(activity);
  }

  private JsBridge mJsBridge;
  /**
   * The scheme and authority of the first page that finished loading; it is set once and never
   * reset, so every later page is compared against it.
   */
  private String mOrigin;

  public void onPageStarted(WebView webView, TitleBar toolbar) {
    if (mJsBridge != null) {
      // Cleared at each page start, so actions sent while a new page loads are ignored until
      // onPageFinished decides again.
      mJsBridge.mTrusted = false;
    }
  }

  public void onPageFinished(WebView webView, TitleBar toolbar) {
    LogUtils.d("open h5", webView.getUrl());
    // The bridge opens native pages only for pages of the site this screen showed first, so a
    // page reached by a link to another site cannot.
    Uri page = Uri.parse(String.valueOf(webView.getUrl()));
    String origin = page.getScheme() + "://" + page.getAuthority();
    if (mOrigin == null) {
      mOrigin = origin;
    }
    if (mJsBridge != null) {
      mJsBridge.mTrusted = TextUtils.equals(mOrigin, origin);
    }
  }

  public void onPageError(WebView webView, int errorCode, String description) {
    LogUtils.d(errorCode, description);
  }

  private void checkCallPhonePermission(View view) {

    AppCompatActivity activity = mActivityWeakReference.get();
    if (activity == null) {
      return;
    }
  }

  /**
   * Shows a dialog that names the call permission; confirming it opens this app's system settings
   * page.
   */
  private void openAppSettingsPage(View view) {
    AppCompatActivity activity = mActivityWeakReference.get();
    if (activity == null) {
      return;
    }
    Context context = view.getContext();
    MessageDialog.show(activity,
        context.getString(R.string.permission_tips, context.getString(R.string.call)),
        context.getString(R.string.cancel), context.getString(R.string.action_to_settings))
        .setConfirmClickListener(dialog -> {
          AppUtils.launchAppDetailsSettings();
        });
  }

  private List<Disposable> mDisposableList = new ArrayList<>();

  /**
   * Runs when the activity is destroyed, through the observer registered in either constructor;
   * subscriptions already disposed are skipped.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDestroy() {
    mRxPermissions = null;
    for (Disposable disposable : mDisposableList) {
      if (!disposable.isDisposed()) {
        disposable.dispose();
      }
    }
  }

  @SuppressLint("AddJavascriptInterface")
  public void addJavascriptInterface(Activity activity, WebView webView) {
    if (webView != null) {
      // A new bridge replaces the old one in mJsBridge with its trust flag false, so its actions
      // are ignored until the next onPageFinished finds a matching origin.
      mJsBridge = new JsBridge(activity);
      // Pages call the methods marked @JavascriptInterface as window.jsBridge.
      webView.addJavascriptInterface(mJsBridge, "jsBridge");
    }
  }

  /**
   * Receives the title sent by the page through the JS bridge.
   */
  public interface JsBridgeCallback {
    void onReceivedTitle(String title);
  }

  public static class JsBridge {
    private WeakReference<Activity> mActivityWeakReference;
    /**
     * volatile because bridge methods run on a background thread, while the page callbacks set
     * this flag on the UI thread.
     */
    private volatile boolean mTrusted;

    public JsBridge(Activity activity) {
      mActivityWeakReference = new WeakReference<>(activity);
    }

    @JavascriptInterface
    public void setToolBarOptions(String message) {
      Activity activity = mActivityWeakReference.get();
      if (activity == null) {
        return;
      }
      try {
        JSONObject jsonObject = new JSONObject(message);
        if (jsonObject.has("title") && activity instanceof JsBridgeCallback) {
          ((JsBridgeCallback) activity).onReceivedTitle(jsonObject.getString("title"));
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    /**
     * Handles an action sent by the page, e.g.
     * <p>
     * data: {
     * title: 'xxx',
     * url: 'akeeta://xxxxxxx',
     * },
     * type: 'openPage'
     *
     * @param params the action as JSON
     */
    @JavascriptInterface
    public void sendAction(String params) {
      // Drops the action while a page is loading or when the current page's origin differs from
      // the first one.
      if (!mTrusted) {
        return;
      }
      LogUtils.d(params);
      try {
        JSONObject jsonObject = new JSONObject(params);
        if (!jsonObject.has("type")) {
          return;
        }

        String type = jsonObject.getString("type");
        if (TextUtils.equals(type, "openPage")) {

          if (jsonObject.has("data")) {
            JSONObject data = jsonObject.getJSONObject("data");
            // A missing "title" or "url" throws JSONException, which is caught below, so the whole
            // action is dropped.
            String title = data.getString("title");
            String url = data.getString("url");
            // Any URL that starts with "http", including https, opens in the in-app H5 screen;
            // URLs with other schemes, except the custom one, are ignored.
            if (url.startsWith("http")) {
              ARouter.getInstance()
                  .build("/main/h5")
                  .withString("title", title)
                  .withString("url", url)
                  .navigation();
            } else if (url.startsWith("akeeta://")) {
              openNativePage(url);
            }
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    @JavascriptInterface
    public void closePage() {
      Activity activity = mActivityWeakReference.get();
      if (activity != null) {
        activity.finish();
      }
    }

    private void openNativePage(String url) {
      Uri uri = Uri.parse(url);
      String path = uri.getPath();
      if (path == null) {
        return;
      }
      Activity activity = mActivityWeakReference.get();
      if (activity == null) {
        return;
      }
      StringBuilder builder = new StringBuilder(path);
      // A single-segment path "/x" becomes the route "/x/x"
      if (RegexUtils.isMatch("^\\/\\w+$", path)) {
        builder.append("/").append(path.replace("/", ""));
      }

      Postcard postcard = ARouter.getInstance().build(builder.toString());
      // Each query parameter becomes a string extra on the route; for a name that appears twice,
      // getQueryParameter returns its first value.
      Set<String> queryParameterNames = uri.getQueryParameterNames();
      if (queryParameterNames != null) {
        for (String parameterName : queryParameterNames) {
          String param = uri.getQueryParameter(parameterName);
          postcard.withString(parameterName, param);
        }
      }
      postcard.navigation();
    }
  }
}
