/*
 * Holds typed references to the ten views of the voice auth code dialog layout. These are an
 * ImageButton btnClose, a RoundButton btnCopy, the TextViews guide0, guide0Message, guide1 and
 * guide1Message, a LinearLayout llAuthCodeBox, and the TextViews title, txtAuthCode and
 * txtCopySuccess. The class only stores these views and adds no behaviour of its own. Static
 * factories inflate R.layout.user_voice_auth_code_dialog through inflateInternal or bind an
 * existing view, and overloads lacking a component fill in DataBindingUtil.getDefaultComponent().
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.user.R;
import com.lanmenex.ui.button.roundbutton.RoundButton;

public abstract class UserVoiceAuthCodeDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnClose;

  /**
   * RoundButton is a widget class from outside the Android framework, not an android.widget type.
   */
  @NonNull
  public final RoundButton btnCopy;

  @NonNull
  public final TextView guide0;

  @NonNull
  public final TextView guide0Message;

  @NonNull
  public final TextView guide1;

  @NonNull
  public final TextView guide1Message;

  @NonNull
  public final LinearLayout llAuthCodeBox;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtAuthCode;

  @NonNull
  public final TextView txtCopySuccess;

  /**
   * Several neighbouring parameters share the type TextView, so a subclass that passes them in the
   * wrong order still compiles; the order must match the field order here.
   */
  protected UserVoiceAuthCodeDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton btnClose, RoundButton btnCopy, TextView guide0,
      TextView guide0Message, TextView guide1, TextView guide1Message, LinearLayout llAuthCodeBox,
      TextView title, TextView txtAuthCode, TextView txtCopySuccess) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnCopy = btnCopy;
    this.guide0 = guide0;
    this.guide0Message = guide0Message;
    this.guide1 = guide1;
    this.guide1Message = guide1Message;
    this.llAuthCodeBox = llAuthCodeBox;
    this.title = title;
    this.txtAuthCode = txtAuthCode;
    this.txtCopySuccess = txtCopySuccess;
  }

  @NonNull
  public static UserVoiceAuthCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserVoiceAuthCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserVoiceAuthCodeDialogBinding>inflateInternal(inflater, R.layout.user_voice_auth_code_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static UserVoiceAuthCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserVoiceAuthCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attaching, so the caller places the returned root itself.
    return ViewDataBinding.<UserVoiceAuthCodeDialogBinding>inflateInternal(inflater, R.layout.user_voice_auth_code_dialog, null, false, component);
  }

  public static UserVoiceAuthCodeDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserVoiceAuthCodeDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding found or created for the view to this type.
    return (UserVoiceAuthCodeDialogBinding)bind(component, view, R.layout.user_voice_auth_code_dialog);
  }
}
