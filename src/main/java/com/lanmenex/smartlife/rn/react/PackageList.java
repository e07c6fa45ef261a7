/*
 * Holds one shared instance that lazily creates a ReactModel on the application context from
 * Utils.getApp and returns the React packages for a ReactInstanceManager. ReactActivity reads
 * getPackages when it builds its instance manager.
 */
package com.lanmenex.smartlife.rn.react;

import com.blankj.utilcode.util.Utils;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.lanmenex.smartlife.rn.react.modules.AkeetaPackage;
import com.lanmenex.smartlife.rn.react.modules.MobileBridgePackage;

import java.util.Arrays;
import java.util.List;

/**
 * React Native packages of the panel host, and the model the bridge modules share.
 */
public class PackageList {

    private static volatile PackageList sInstance;

    private ReactModel mReactModel;

    public static PackageList getInstance() {
        if (sInstance == null) {
            synchronized (PackageList.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance. The volatile field makes the finished object visible
                // to other threads.
                if (sInstance == null) {
                    sInstance = new PackageList();
                }
            }
        }
        return sInstance;
    }

    public synchronized ReactModel getReactModel() {
        // The synchronized method makes the first caller create the model and every later caller
        // get that same object.
        if (mReactModel == null) {
            mReactModel = new ReactModel(Utils.getApp());
        }
        return mReactModel;
    }

    public List<ReactPackage> getPackages() {
        // Each call builds new package instances and returns a list whose size cannot change.
        return Arrays.asList(new MainReactPackage(), new AkeetaPackage(), new MobileBridgePackage());
    }
}
