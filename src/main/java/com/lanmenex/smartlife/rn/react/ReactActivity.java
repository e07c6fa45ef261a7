/*
 * It routes back presses and lifecycle changes through the ReactInstanceManager, and returns the
 * bundle path to ReactNativeHostHandler callers.
 */
package com.lanmenex.smartlife.rn.react;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

/**
 * Host of a React Native panel (/hybrid/rn): loads jsBundleFile (a file path, or an asset name when
 * useDebug is set) and starts moduleName with jsProperties as its launch options.
 */
public class ReactActivity extends AppCompatActivity implements ReactNativeHostHandler, DefaultHardwareBackBtnHandler {

    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;
    private String mJSBundleFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String moduleName = intent.getStringExtra("moduleName");
        mJSBundleFile = intent.getStringExtra("jsBundleFile");
        // useDebug decides both whether developer support is on and how jsBundleFile is read
        // below.
        boolean useDebug = intent.getBooleanExtra("useDebug", false);

        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setCurrentActivity(this)
                .addPackages(PackageList.getInstance().getPackages())
                .setUseDeveloperSupport(useDebug)
                .setInitialLifecycleState(LifecycleState.RESUMED);
        if (useDebug) {
            // In debug mode the name is treated as an asset bundle name. Otherwise it is used as a
            // file path.
            builder.setBundleAssetName(mJSBundleFile);
        } else {
            builder.setJSBundleFile(mJSBundleFile);
        }
        mReactInstanceManager = builder.build();
        mReactRootView = new ReactRootView(this);
        // The jsProperties bundle is passed as the launch options of the module named moduleName.
        mReactRootView.startReactApplication(mReactInstanceManager, moduleName, intent.getBundleExtra("jsProperties"));
        setContentView(mReactRootView);
    }

    @Override
    public String getJSBundleFile() {
        return mJSBundleFile;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back goes to React Native first. If the JS side does not handle it,
        // invokeDefaultOnBackPressed runs the normal activity back behaviour.
        mReactInstanceManager.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing this as the back handler connects the manager to invokeDefaultOnBackPressed.
        mReactInstanceManager.onHostResume(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mReactInstanceManager.onHostPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The host is destroyed before the root view is unmounted.
        mReactInstanceManager.onHostDestroy(this);
        mReactRootView.unmountReactApplication();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so that native modules waiting on an activity result receive them.
        mReactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
    }
}
