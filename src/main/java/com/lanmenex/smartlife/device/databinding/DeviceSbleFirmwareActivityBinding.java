/*
 * Exposes, as public final fields, the eleven views with ids in the device_sble_firmware_activity
 * layout, and offers static ways to inflate or bind that layout and get its binding in one step.
 * Each inflate or bind overload without a component passes DataBindingUtil's default component to
 * its counterpart. That counterpart hands the layout id to ViewDataBinding, which builds the
 * concrete subclass. The fields are set once in the constructor and never reassigned, so callers
 * can read them as soon as inflation returns.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.view.AnimatedImageView;
import com.lanmenex.smartlife.common.widget.CircleProgressBar;
import com.lanmenex.smartlife.device.R;

@SuppressWarnings("unused")
public abstract class DeviceSbleFirmwareActivityBinding extends ViewDataBinding {

    @NonNull
    public final AnimatedImageView aivUpgrading;

    @NonNull
    public final View bottomMarginSpace;

    @NonNull
    public final LinearLayout llFirmwareUpgrading;

    @NonNull
    public final LinearLayout llFirmwareVersion;

    @NonNull
    public final LinearLayout llUpgradeProgress;

    @NonNull
    public final LinearLayout llWarning;

    @NonNull
    public final CircleProgressBar progressBar;

    @NonNull
    public final AppCompatTextView tvOpreate;

    @NonNull
    public final TextView tvServerVersion;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvVersion;

    /**
     * Protected so that only a subclass that has already found the views can build this object.
     * The views arrive in field order, and _localFieldCount tells the base class how many
     * observable fields it must track.
     */
    protected DeviceSbleFirmwareActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AnimatedImageView aivUpgrading, View bottomMarginSpace, LinearLayout llFirmwareUpgrading,
        LinearLayout llFirmwareVersion, LinearLayout llUpgradeProgress, LinearLayout llWarning,
        CircleProgressBar progressBar, AppCompatTextView tvOpreate, TextView tvServerVersion, TextView tvStatus,
        TextView tvVersion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aivUpgrading = aivUpgrading;
        this.bottomMarginSpace = bottomMarginSpace;
        this.llFirmwareUpgrading = llFirmwareUpgrading;
        this.llFirmwareVersion = llFirmwareVersion;
        this.llUpgradeProgress = llUpgradeProgress;
        this.llWarning = llWarning;
        this.progressBar = progressBar;
        this.tvOpreate = tvOpreate;
        this.tvServerVersion = tvServerVersion;
        this.tvStatus = tvStatus;
        this.tvVersion = tvVersion;
    }

    @NonNull
    public static DeviceSbleFirmwareActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component. When attachToRoot is
        // true, the inflated tree is added to root; otherwise root only lends layout parameters,
        // and it may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static DeviceSbleFirmwareActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The explicit type argument lets inflateInternal return this abstract type. The object it
        // yields is whichever subclass is registered for this layout id.
        return ViewDataBinding.<DeviceSbleFirmwareActivityBinding>inflateInternal(inflater, R.layout.device_sble_firmware_activity, root, attachToRoot, component);
    }

    @NonNull
    public static DeviceSbleFirmwareActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root view has no layout parameters until it is
        // added to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static DeviceSbleFirmwareActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Same as the attached form with root null and attachToRoot false, so the caller must add
        // binding.getRoot() to the hierarchy itself.
        return ViewDataBinding.<DeviceSbleFirmwareActivityBinding>inflateInternal(inflater, R.layout.device_sble_firmware_activity, null, false, component);
    }

    public static DeviceSbleFirmwareActivityBinding bind(@NonNull View view) {
        // The view must be the root of a tree inflated from device_sble_firmware_activity. This
        // overload only supplies the default component before delegating.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static DeviceSbleFirmwareActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because the base bind returns ViewDataBinding. It holds because this
        // layout id maps to a subclass of this type.
        return (DeviceSbleFirmwareActivityBinding)bind(component, view, R.layout.device_sble_firmware_activity);
    }
}
