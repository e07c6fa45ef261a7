/*
 * Exposes, as public final fields, the twenty-four views with ids in the device_setting_activity
 * layout, and provides static ways to inflate or bind that layout. The fields mix LinearLayout
 * rows, TextViews, image views and plain View separators. Overloads without a component pass
 * DataBindingUtil's default component to their counterparts, which hand the layout id to
 * ViewDataBinding to build the concrete subclass. Each field is assigned once in the constructor
 * and never changes afterwards.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.device.R;

@SuppressWarnings("unused")
public abstract class DeviceSettingActivityBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView arrowFirmwareVersion;

    @NonNull
    public final AppCompatImageView arrowShare;

    @NonNull
    public final TextView deviceUsePeriod;

    /**
     * The line* fields are declared as plain View, so setting their visibility or background needs
     * no cast, but anything more specific does.
     */
    @NonNull
    public final View lineDeviceBasicInfo;

    @NonNull
    public final View lineDeviceGroup;

    @NonNull
    public final View lineDeviceShare;

    @NonNull
    public final View lineFeedback;

    @NonNull
    public final View lineFirmwareUpgrage;

    @NonNull
    public final View lineResetWifi;

    /**
     * The ll* fields are typed as LinearLayout, so children can be added or read through ViewGroup
     * methods without a cast.
     */
    @NonNull
    public final LinearLayout llDeviceBasicInfo;

    @NonNull
    public final LinearLayout llDeviceGroup;

    @NonNull
    public final LinearLayout llDeviceShare;

    @NonNull
    public final LinearLayout llDeviceTest;

    @NonNull
    public final LinearLayout llDeviceUsePeriod;

    @NonNull
    public final LinearLayout llFeedback;

    @NonNull
    public final LinearLayout llFirmwareUpgrade;

    @NonNull
    public final LinearLayout llPluginVersion;

    @NonNull
    public final LinearLayout llWifiReset;

    /**
     * Declared as android.widget.ImageView, unlike the two arrow fields, which are
     * AppCompatImageView.
     */
    @NonNull
    public final ImageView markNewVersion;

    @NonNull
    public final TextView tvDeviceDelete;

    @NonNull
    public final TextView tvDeviceWifi;

    @NonNull
    public final TextView tvFirmwareVersion;

    @NonNull
    public final TextView tvRNVersion;

    @NonNull
    public final TextView tvShareFrom;

    /**
     * Protected so that only a subclass that has found all twenty-four views can build it. The
     * arguments must follow field order exactly, since each one is assigned to the field with the
     * same name. _localFieldCount tells the base class how many observable fields it watches.
     */
    protected DeviceSettingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView arrowFirmwareVersion, AppCompatImageView arrowShare, TextView deviceUsePeriod,
        View lineDeviceBasicInfo, View lineDeviceGroup, View lineDeviceShare, View lineFeedback,
        View lineFirmwareUpgrage, View lineResetWifi, LinearLayout llDeviceBasicInfo, LinearLayout llDeviceGroup,
        LinearLayout llDeviceShare, LinearLayout llDeviceTest, LinearLayout llDeviceUsePeriod,
        LinearLayout llFeedback, LinearLayout llFirmwareUpgrade, LinearLayout llPluginVersion,
        LinearLayout llWifiReset, ImageView markNewVersion, TextView tvDeviceDelete, TextView tvDeviceWifi,
        TextView tvFirmwareVersion, TextView tvRNVersion, TextView tvShareFrom) {
        // The base constructor records the component and root, and must finish before any field
        // below is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowFirmwareVersion = arrowFirmwareVersion;
        this.arrowShare = arrowShare;
        this.deviceUsePeriod = deviceUsePeriod;
        this.lineDeviceBasicInfo = lineDeviceBasicInfo;
        this.lineDeviceGroup = lineDeviceGroup;
        this.lineDeviceShare = lineDeviceShare;
        this.lineFeedback = lineFeedback;
        this.lineFirmwareUpgrage = lineFirmwareUpgrage;
        this.lineResetWifi = lineResetWifi;
        this.llDeviceBasicInfo = llDeviceBasicInfo;
        this.llDeviceGroup = llDeviceGroup;
        this.llDeviceShare = llDeviceShare;
        this.llDeviceTest = llDeviceTest;
        this.llDeviceUsePeriod = llDeviceUsePeriod;
        this.llFeedback = llFeedback;
        this.llFirmwareUpgrade = llFirmwareUpgrade;
        this.llPluginVersion = llPluginVersion;
        this.llWifiReset = llWifiReset;
        this.markNewVersion = markNewVersion;
        this.tvDeviceDelete = tvDeviceDelete;
        this.tvDeviceWifi = tvDeviceWifi;
        this.tvFirmwareVersion = tvFirmwareVersion;
        this.tvRNVersion = tvRNVersion;
        this.tvShareFrom = tvShareFrom;
    }

    @NonNull
    public static DeviceSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument overload with the default component. root supplies layout
        // parameters and receives the tree only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static DeviceSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates device_setting_activity and returns the subclass registered for that layout id,
        // typed as this abstract class.
        return ViewDataBinding.<DeviceSettingActivityBinding>inflateInternal(inflater, R.layout.device_setting_activity, root, attachToRoot, component);
    }

    @NonNull
    public static DeviceSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so layout parameters are absent until the root is placed in a
        // container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static DeviceSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // The null root and false flag leave the caller to attach binding.getRoot() where it
        // belongs.
        return ViewDataBinding.<DeviceSettingActivityBinding>inflateInternal(inflater, R.layout.device_setting_activity, null, false, component);
    }

    public static DeviceSettingActivityBinding bind(@NonNull View view) {
        // The view must be the root of a tree inflated from device_setting_activity; this overload
        // only adds the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static DeviceSettingActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the base ViewDataBinding result. It succeeds because the layout id
        // resolves to a subclass of this type.
        return (DeviceSettingActivityBinding)bind(component, view, R.layout.device_setting_activity);
    }
}
