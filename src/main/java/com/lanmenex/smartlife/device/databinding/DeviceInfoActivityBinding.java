/*
 * Gives typed access to a detail layout built from repeated rows: a LinearLayout row, a TextView
 * value and a divider View for each entry, plus an arrow image on the name row. Static factories
 * inflate R.layout.device_info_activity or attach to a tree built from it. The non-deprecated
 * overloads get the default component from DataBindingUtil and pass it to the deprecated
 * Object-typed overloads, which alone call ViewDataBinding to create the concrete subclass. Every
 * field is final and set once in the constructor, so callers can show, hide or fill rows right
 * after a factory returns.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.device.R;

@SuppressWarnings("ALL")
public abstract class DeviceInfoActivityBinding extends ViewDataBinding {
  /**
   * The only image field; no other row has a matching arrow view.
   */
  @NonNull
  public final AppCompatImageView arrowDeviceName;

  /**
   * Typed as plain View because it is used only as a divider; it has no text or image API.
   */
  @NonNull
  public final View lineDeviceIp;

  @NonNull
  public final View lineDeviceMac;

  @NonNull
  public final View lineDeviceName;

  @NonNull
  public final View lineDeviceRoom;

  @NonNull
  public final View lineDeviceUuid;

  @NonNull
  public final View linePluginVersion;

  /**
   * Row container for the IP entry. Showing or hiding a row means changing this view, the matching
   * tv field and the matching line field together, since they are separate views.
   */
  @NonNull
  public final LinearLayout llDeviceIp;

  @NonNull
  public final LinearLayout llDeviceMac;

  @NonNull
  public final LinearLayout llDeviceName;

  @NonNull
  public final LinearLayout llDeviceRoom;

  @NonNull
  public final LinearLayout llDeviceUuid;

  @NonNull
  public final LinearLayout llPluginVersion;

  /**
   * Unlike the other rows, the product key row has no matching line field, so hiding it leaves any
   * nearby divider unchanged.
   */
  @NonNull
  public final LinearLayout llProductkeyInfo;

  /**
   * Holds the IP value text. It is a separate view from its row container and from the divider
   * line.
   */
  @NonNull
  public final TextView tvDeviceIp;

  @NonNull
  public final TextView tvDeviceMac;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceRoom;

  @NonNull
  public final TextView tvDeviceUuid;

  @NonNull
  public final TextView tvPluginVersion;

  /**
   * The last constructor parameter, so a subclass must pass it last.
   */
  @NonNull
  public final TextView tvProductkeyInfo;

  /**
   * Parameters run in the order arrow, the six lines, the seven row containers, then the seven
   * text views, each group alphabetical. A subclass must pass the views it found in exactly this
   * sequence, because many neighbours share a type and a swap would still compile.
   */
  protected DeviceInfoActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView arrowDeviceName, View lineDeviceIp, View lineDeviceMac,
      View lineDeviceName, View lineDeviceRoom, View lineDeviceUuid, View linePluginVersion,
      LinearLayout llDeviceIp, LinearLayout llDeviceMac, LinearLayout llDeviceName,
      LinearLayout llDeviceRoom, LinearLayout llDeviceUuid, LinearLayout llPluginVersion,
      LinearLayout llProductkeyInfo, TextView tvDeviceIp, TextView tvDeviceMac,
      TextView tvDeviceName, TextView tvDeviceRoom, TextView tvDeviceUuid,
      TextView tvPluginVersion, TextView tvProductkeyInfo) {
    // _localFieldCount tells the base class how many observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowDeviceName = arrowDeviceName;
    this.lineDeviceIp = lineDeviceIp;
    this.lineDeviceMac = lineDeviceMac;
    this.lineDeviceName = lineDeviceName;
    this.lineDeviceRoom = lineDeviceRoom;
    this.lineDeviceUuid = lineDeviceUuid;
    this.linePluginVersion = linePluginVersion;
    this.llDeviceIp = llDeviceIp;
    this.llDeviceMac = llDeviceMac;
    this.llDeviceName = llDeviceName;
    this.llDeviceRoom = llDeviceRoom;
    this.llDeviceUuid = llDeviceUuid;
    this.llPluginVersion = llPluginVersion;
    this.llProductkeyInfo = llProductkeyInfo;
    this.tvDeviceIp = tvDeviceIp;
    this.tvDeviceMac = tvDeviceMac;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceRoom = tvDeviceRoom;
    this.tvDeviceUuid = tvDeviceUuid;
    this.tvPluginVersion = tvPluginVersion;
    this.tvProductkeyInfo = tvProductkeyInfo;
  }

  @NonNull
  public static DeviceInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The component may be null when no default has been set; the Object-typed overload accepts
    // that.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DeviceInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree joins root; with false, root only shapes the layout
    // parameters.
    return ViewDataBinding.<DeviceInfoActivityBinding>inflateInternal(inflater, R.layout.device_info_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DeviceInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must place getRoot() into a container itself.
    return ViewDataBinding.<DeviceInfoActivityBinding>inflateInternal(inflater, R.layout.device_info_activity, null, false, component);
  }

  /**
   * The view must be the root of a device_info_activity tree, since the binding is found by the
   * tag on that view.
   */
  public static DeviceInfoActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static DeviceInfoActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view's tag naming device_info_activity. A view from another layout
    // gives a different binding type and the cast fails.
    return (DeviceInfoActivityBinding)bind(component, view, R.layout.device_info_activity);
  }
}
