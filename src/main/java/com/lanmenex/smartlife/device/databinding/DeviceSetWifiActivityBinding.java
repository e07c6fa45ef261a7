/*
 * Exposes, as public final fields, the ten views with ids in the device_set_wifi_activity layout,
 * including a SmartEditText and an AppCompatEditText. It also provides static ways to inflate or
 * bind that layout. Overloads without a component supply DataBindingUtil's default component and
 * delegate to their counterparts, which pass the layout id to ViewDataBinding to create the
 * concrete subclass. All fields are assigned once in the constructor and stay fixed for the
 * binding's lifetime.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.widget.SmartEditText;
import com.lanmenex.smartlife.device.R;

@SuppressWarnings("unused")
public abstract class DeviceSetWifiActivityBinding extends ViewDataBinding {

    @NonNull
    public final Button btnNext;

    @NonNull
    public final AppCompatEditText etWiFiName;

    @NonNull
    public final AppCompatImageView icon;

    /**
     * Typed as SmartEditText, so any cast elsewhere to a plain EditText subclass depends on that
     * widget's own hierarchy.
     */
    @NonNull
    public final SmartEditText password;

    @NonNull
    public final AppCompatTextView tipOne;

    @NonNull
    public final AppCompatTextView tipThree;

    @NonNull
    public final AppCompatTextView tipTwo;

    @NonNull
    public final AppCompatImageView wifiChange;

    /**
     * Declared as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View wifiLine;

    @NonNull
    public final TextView wifiTips;

    /**
     * Protected so that only a subclass that has located every view can build it. The parameters
     * must come in the same order as the fields, and _localFieldCount is the number of observable
     * fields the base class tracks.
     */
    protected DeviceSetWifiActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnNext, AppCompatEditText etWiFiName, AppCompatImageView icon, SmartEditText password,
        AppCompatTextView tipOne, AppCompatTextView tipThree, AppCompatTextView tipTwo, AppCompatImageView wifiChange,
        View wifiLine, TextView wifiTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNext = btnNext;
        this.etWiFiName = etWiFiName;
        this.icon = icon;
        this.password = password;
        this.tipOne = tipOne;
        this.tipThree = tipThree;
        this.tipTwo = tipTwo;
        this.wifiChange = wifiChange;
        this.wifiLine = wifiLine;
        this.wifiTips = wifiTips;
    }

    @NonNull
    public static DeviceSetWifiActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument form with the default component. With attachToRoot false,
        // root only provides layout parameters and may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static DeviceSetWifiActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates device_set_wifi_activity and returns the subclass registered for that layout
        // id, typed as this abstract class.
        return ViewDataBinding.<DeviceSetWifiActivityBinding>inflateInternal(inflater, R.layout.device_set_wifi_activity, root, attachToRoot, component);
    }

    @NonNull
    public static DeviceSetWifiActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root view lacks layout parameters until the caller adds
        // it to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static DeviceSetWifiActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passing a null root and false here means the caller is responsible for attaching
        // binding.getRoot().
        return ViewDataBinding.<DeviceSetWifiActivityBinding>inflateInternal(inflater, R.layout.device_set_wifi_activity, null, false, component);
    }

    public static DeviceSetWifiActivityBinding bind(@NonNull View view) {
        // The view must be the root of a tree inflated from device_set_wifi_activity. Only the
        // default component is added before delegating.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static DeviceSetWifiActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast turns the base ViewDataBinding result into this type; it succeeds because the
        // layout id maps to a subclass of it.
        return (DeviceSetWifiActivityBinding)bind(component, view, R.layout.device_set_wifi_activity);
    }
}
