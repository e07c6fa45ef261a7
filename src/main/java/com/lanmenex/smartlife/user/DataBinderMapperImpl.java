/*
 * Connects the layouts of this package to their binding classes for the data binding runtime. A
 * static SparseIntArray turns each of 30 layout resource ids into a local index from 1 to 30.
 * getDataBinder switches on that index, checks that the root view's tag names the same layout, and
 * builds the matching binding. getLayoutId goes the other way, from a tag string to a resource id,
 * through a nested HashMap. convertBrIdToString names binding variable ids, and
 * collectDependencies returns the mappers of seven other packages so the runtime can ask them
 * about layouts this one does not know.
 */
package com.lanmenex.smartlife.user;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.user.databinding.UserAccountDeleteActivityBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserAccountSecurityActivityBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserAlexaAccountLinkActivityBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserAlexaAuthActivityBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserAuthFailedActivityBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserCameraMessageFragmentBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserCameraWarnPlayActivityBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserCenterActivityBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserDomesticVoiceActivityBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserFlipAuthActivityBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserHeaderLayoutBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserMessageCenterActivityBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserMessageCenterHeaderLayoutBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserMessageCenterSettingsActivityBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserMineFragmentBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserModifyPasswordActivityBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserMyAcceptFragmentBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserMyAcceptListLayoutBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserMyShareFragmentBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserOtherMessageFragmentBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserQrActivityBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserResetPasswordActivityBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserSettingsActivityBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserShareActivityBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserShareDeviceDetailActivityBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserShareFragmentBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserShareHeaderLayoutBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserTextBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserThirdPartVoiceSkillActivityBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserVoiceAuthCodeDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for this package only. All of its lookup tables are static and are filled once, during
 * class initialisation, and nothing here writes to them afterwards. Instances therefore carry no
 * state of their own, and the lookups give the same answer from any instance.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes run from 1 to 30 with no gaps. They must stay above zero because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder takes 0 to mean "not a
   * layout of this package". A new layout needs a fresh index here, a put in the static block
   * below, a case in the switch, and an entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_USERACCOUNTDELETEACTIVITY = 1;

  private static final int LAYOUT_USERACCOUNTSECURITYACTIVITY = 2;

  private static final int LAYOUT_USERALEXAACCOUNTLINKACTIVITY = 3;

  private static final int LAYOUT_USERALEXAAUTHACTIVITY = 4;

  private static final int LAYOUT_USERAUTHFAILEDACTIVITY = 5;

  private static final int LAYOUT_USERCAMERAMESSAGEFRAGMENT = 6;

  private static final int LAYOUT_USERCAMERAWARNPLAYACTIVITY = 7;

  private static final int LAYOUT_USERCENTERACTIVITY = 8;

  private static final int LAYOUT_USERDOMESTICVOICEACTIVITY = 9;

  private static final int LAYOUT_USERFLIPAUTHACTIVITY = 10;

  private static final int LAYOUT_USERHEADERLAYOUT = 11;

  private static final int LAYOUT_USERMESSAGECENTERACTIVITY = 12;

  private static final int LAYOUT_USERMESSAGECENTERHEADERLAYOUT = 13;

  private static final int LAYOUT_USERMESSAGECENTERSETTINGSACTIVITY = 14;

  private static final int LAYOUT_USERMINEFRAGMENT = 15;

  private static final int LAYOUT_USERMODIFYPASSWORDACTIVITY = 16;

  private static final int LAYOUT_USERMYACCEPTFRAGMENT = 17;

  private static final int LAYOUT_USERMYACCEPTLISTLAYOUT = 18;

  private static final int LAYOUT_USERMYSHAREFRAGMENT = 19;

  private static final int LAYOUT_USEROTHERMESSAGEFRAGMENT = 20;

  private static final int LAYOUT_USERQRACTIVITY = 21;

  private static final int LAYOUT_USERRESETPASSWORDACTIVITY = 22;

  private static final int LAYOUT_USERSETTINGSACTIVITY = 23;

  private static final int LAYOUT_USERSHAREACTIVITY = 24;

  private static final int LAYOUT_USERSHAREDEVICEDETAILACTIVITY = 25;

  private static final int LAYOUT_USERSHAREFRAGMENT = 26;

  private static final int LAYOUT_USERSHAREHEADERLAYOUT = 27;

  private static final int LAYOUT_USERTEXT = 28;

  private static final int LAYOUT_USERTHIRDPARTVOICESKILLACTIVITY = 29;

  private static final int LAYOUT_USERVOICEAUTHCODEDIALOG = 30;

  /**
   * The initial capacity of 30 equals the number of puts below, so filling the array does not grow
   * it. Keys are R.layout resource ids and values are the local indexes declared above, which the
   * switch in getDataBinder can use as case labels.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(30);

  static {
    // Each put pairs one layout resource with its own index. If two resources shared an index,
    // both would reach the same switch case, and the tag check there would reject one of them with
    // an IllegalArgumentException.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_account_delete_activity, LAYOUT_USERACCOUNTDELETEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_account_security_activity, LAYOUT_USERACCOUNTSECURITYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_alexa_account_link_activity, LAYOUT_USERALEXAACCOUNTLINKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_alexa_auth_activity, LAYOUT_USERALEXAAUTHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_auth_failed_activity, LAYOUT_USERAUTHFAILEDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_camera_message_fragment, LAYOUT_USERCAMERAMESSAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_camera_warn_play_activity, LAYOUT_USERCAMERAWARNPLAYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_center_activity, LAYOUT_USERCENTERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_domestic_voice_activity, LAYOUT_USERDOMESTICVOICEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_flip_auth_activity, LAYOUT_USERFLIPAUTHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_header_layout, LAYOUT_USERHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_message_center_activity, LAYOUT_USERMESSAGECENTERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_message_center_header_layout, LAYOUT_USERMESSAGECENTERHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_message_center_settings_activity, LAYOUT_USERMESSAGECENTERSETTINGSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_mine_fragment, LAYOUT_USERMINEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_modify_password_activity, LAYOUT_USERMODIFYPASSWORDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_my_accept_fragment, LAYOUT_USERMYACCEPTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_my_accept_list_layout, LAYOUT_USERMYACCEPTLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_my_share_fragment, LAYOUT_USERMYSHAREFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_other_message_fragment, LAYOUT_USEROTHERMESSAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_qr_activity, LAYOUT_USERQRACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_reset_password_activity, LAYOUT_USERRESETPASSWORDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_settings_activity, LAYOUT_USERSETTINGSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_share_activity, LAYOUT_USERSHAREACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_share_device_detail_activity, LAYOUT_USERSHAREDEVICEDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_share_fragment, LAYOUT_USERSHAREFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_share_header_layout, LAYOUT_USERSHAREHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_text, LAYOUT_USERTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_third_part_voice_skill_activity, LAYOUT_USERTHIRDPARTVOICESKILLACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_voice_auth_code_dialog, LAYOUT_USERVOICEAUTHCODEDIALOG);
  }

  /**
   * Builds the binding for a single root view. The resource id is first turned into a local index,
   * and a result is returned only when that index is known and the view's tag names exactly that
   * layout. A layout from another package gives null, so the runtime can try the mappers from
   * collectDependencies.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource id gives 0 from SparseIntArray.get. For example, a layout id of another
    // package gives 0, the if below is skipped, and the method returns null without reading the
    // tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Checked before the tag is read, so a view with no tag only throws when its layout belongs to
    // this package.
    if(localizedLayoutId > 0) {
      // The tag is expected to hold a string of the form "layout/<name>_0". A view inflated
      // without that tag cannot be matched to a binding, so it is rejected at once rather than
      // passed to a constructor.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case below follows one pattern: compare the tag with one fixed string, build the
      // binding when it matches, and throw otherwise. Because each case ends in a return or a
      // throw, control never falls through into the next case.
      switch(localizedLayoutId) {
        case  LAYOUT_USERACCOUNTDELETEACTIVITY: {
          // The constant string is the receiver of equals, so a tag that is not a String, or one
          // that differs even by a single character, compares false and leads to the throw below
          // instead of a ClassCastException.
          if ("layout/user_account_delete_activity_0".equals(tag)) {
            return new UserAccountDeleteActivityBindingImpl(component, view);
          }
          // Reached when the resource id says one layout but the tag says another, for example a
          // tag of "layout/user_text_0" on a view passed with the id of
          // user_account_delete_activity. The received tag is appended to the message so the
          // mismatch can be seen.
          throw new IllegalArgumentException("The tag for user_account_delete_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERACCOUNTSECURITYACTIVITY: {
          if ("layout/user_account_security_activity_0".equals(tag)) {
            return new UserAccountSecurityActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_account_security_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERALEXAACCOUNTLINKACTIVITY: {
          if ("layout/user_alexa_account_link_activity_0".equals(tag)) {
            return new UserAlexaAccountLinkActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_alexa_account_link_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERALEXAAUTHACTIVITY: {
          if ("layout/user_alexa_auth_activity_0".equals(tag)) {
            return new UserAlexaAuthActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_alexa_auth_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERAUTHFAILEDACTIVITY: {
          if ("layout/user_auth_failed_activity_0".equals(tag)) {
            return new UserAuthFailedActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_auth_failed_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERCAMERAMESSAGEFRAGMENT: {
          if ("layout/user_camera_message_fragment_0".equals(tag)) {
            return new UserCameraMessageFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_camera_message_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_USERCAMERAWARNPLAYACTIVITY: {
          if ("layout/user_camera_warn_play_activity_0".equals(tag)) {
            return new UserCameraWarnPlayActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_camera_warn_play_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERCENTERACTIVITY: {
          if ("layout/user_center_activity_0".equals(tag)) {
            return new UserCenterActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_center_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERDOMESTICVOICEACTIVITY: {
          if ("layout/user_domestic_voice_activity_0".equals(tag)) {
            return new UserDomesticVoiceActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_domestic_voice_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERFLIPAUTHACTIVITY: {
          if ("layout/user_flip_auth_activity_0".equals(tag)) {
            return new UserFlipAuthActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_flip_auth_activity is invalid. Received: " + tag);
        }
        // Layout names that end in _layout go through the same tag check as the activity and
        // fragment layouts, since the switch knows only the local index and not what kind of
        // screen the layout is.
        case  LAYOUT_USERHEADERLAYOUT: {
          if ("layout/user_header_layout_0".equals(tag)) {
            return new UserHeaderLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_header_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_USERMESSAGECENTERACTIVITY: {
          if ("layout/user_message_center_activity_0".equals(tag)) {
            return new UserMessageCenterActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_message_center_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERMESSAGECENTERHEADERLAYOUT: {
          if ("layout/user_message_center_header_layout_0".equals(tag)) {
            return new UserMessageCenterHeaderLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_message_center_header_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_USERMESSAGECENTERSETTINGSACTIVITY: {
          if ("layout/user_message_center_settings_activity_0".equals(tag)) {
            return new UserMessageCenterSettingsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_message_center_settings_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERMINEFRAGMENT: {
          if ("layout/user_mine_fragment_0".equals(tag)) {
            return new UserMineFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_mine_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_USERMODIFYPASSWORDACTIVITY: {
          if ("layout/user_modify_password_activity_0".equals(tag)) {
            return new UserModifyPasswordActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_modify_password_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERMYACCEPTFRAGMENT: {
          if ("layout/user_my_accept_fragment_0".equals(tag)) {
            return new UserMyAcceptFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_my_accept_fragment is invalid. Received: " + tag);
        }
        // Like every entry, this string must match its twin in InnerLayoutIdLookup, or getLayoutId
        // would return an id that getDataBinder then refuses for the same tag.
        case  LAYOUT_USERMYACCEPTLISTLAYOUT: {
          if ("layout/user_my_accept_list_layout_0".equals(tag)) {
            return new UserMyAcceptListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_my_accept_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_USERMYSHAREFRAGMENT: {
          if ("layout/user_my_share_fragment_0".equals(tag)) {
            return new UserMyShareFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_my_share_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_USEROTHERMESSAGEFRAGMENT: {
          if ("layout/user_other_message_fragment_0".equals(tag)) {
            return new UserOtherMessageFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_other_message_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_USERQRACTIVITY: {
          if ("layout/user_qr_activity_0".equals(tag)) {
            return new UserQrActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_qr_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERRESETPASSWORDACTIVITY: {
          if ("layout/user_reset_password_activity_0".equals(tag)) {
            return new UserResetPasswordActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_reset_password_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERSETTINGSACTIVITY: {
          if ("layout/user_settings_activity_0".equals(tag)) {
            return new UserSettingsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_settings_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERSHAREACTIVITY: {
          if ("layout/user_share_activity_0".equals(tag)) {
            return new UserShareActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_share_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERSHAREDEVICEDETAILACTIVITY: {
          if ("layout/user_share_device_detail_activity_0".equals(tag)) {
            return new UserShareDeviceDetailActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_share_device_detail_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERSHAREFRAGMENT: {
          if ("layout/user_share_fragment_0".equals(tag)) {
            return new UserShareFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_share_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_USERSHAREHEADERLAYOUT: {
          if ("layout/user_share_header_layout_0".equals(tag)) {
            return new UserShareHeaderLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_share_header_layout is invalid. Received: " + tag);
        }
        // Worked case: the resource id of user_text maps to index 28, and a root tag of
        // "layout/user_text_0" returns a new UserTextBindingImpl built from the given component
        // and view.
        case  LAYOUT_USERTEXT: {
          if ("layout/user_text_0".equals(tag)) {
            return new UserTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_text is invalid. Received: " + tag);
        }
        case  LAYOUT_USERTHIRDPARTVOICESKILLACTIVITY: {
          if ("layout/user_third_part_voice_skill_activity_0".equals(tag)) {
            return new UserThirdPartVoiceSkillActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_third_part_voice_skill_activity is invalid. Received: " + tag);
        }
        // Index 30 is the last case. Any index outside 1 to 30 has no case, leaves the switch
        // without a return, and reaches the null return at the end.
        case  LAYOUT_USERVOICEAUTHCODEDIALOG: {
          if ("layout/user_voice_auth_code_dialog_0".equals(tag)) {
            return new UserVoiceAuthCodeDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_voice_auth_code_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper has no binding for the id, which is the result for every resource id
    // that is not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Variant for layouts whose inflation yields several root views. It looks up the index in the
   * same way as the single-view method, but it reads the tag only from the first view in the
   * array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A null element at index 0 would throw a
      // NullPointerException here rather than return null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so any id that passes the tag check still ends at the null return
      // below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag string to a layout resource id. It returns 0 both for a null
   * tag and for a tag that is not listed, so 0 is the single "not found" answer for callers.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap would accept a null key and simply miss, but this early return also avoids loading
    // InnerLayoutIdLookup for an empty query.
    if (tag == null) {
      return 0;
    }
    // The first call here triggers class initialisation of InnerLayoutIdLookup, so its map is
    // built only when a tag is first looked up. For example, "layout/user_qr_activity_0" gives
    // R.layout.user_qr_activity, and "layout/user_qr_activity_1" gives null, which becomes 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check must come before unboxing, because returning a null Integer as an int would
    // throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the name of a binding variable id. SparseArray.get returns null for a missing key, so
   * any id other than 0 or 1 yields null, which callers must handle.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on every call, holding one new instance of each dependency mapper. The
   * runtime can then search these for layouts and ids that this package does not define. The order
   * of the adds is the order of the list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 7 equals the number of adds that follow, so the list does not grow while it
    // is filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.blemesh.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.common.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.data.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.recource.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.triple.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table of binding variable ids, kept in its own nested class so it is built on first use. Id 0
   * stands for all variables and id 1 names viewModel, and together they make up every entry
   * convertBrIdToString can return.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 2 equals the two puts below. Keys must be unique, because a second put with
     * the same key would replace the first name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Holds the tag-to-resource map used only by getLayoutId. As a static nested class it is
   * initialised on first access rather than with the outer class.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 30 matches the 30 entries, which are the same layouts that
     * INTERNAL_LAYOUT_ID_LOOKUP knows, keyed here by their tag strings instead.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(30);

    static {
      // Each key is the tag string checked in the matching getDataBinder case, and each value is
      // the resource id that INTERNAL_LAYOUT_ID_LOOKUP accepts. A tag from getLayoutId can
      // therefore be passed back as a layout id to getDataBinder.
      sKeys.put("layout/user_account_delete_activity_0", com.lanmenex.smartlife.user.R.layout.user_account_delete_activity);
      sKeys.put("layout/user_account_security_activity_0", com.lanmenex.smartlife.user.R.layout.user_account_security_activity);
      sKeys.put("layout/user_alexa_account_link_activity_0", com.lanmenex.smartlife.user.R.layout.user_alexa_account_link_activity);
      sKeys.put("layout/user_alexa_auth_activity_0", com.lanmenex.smartlife.user.R.layout.user_alexa_auth_activity);
      sKeys.put("layout/user_auth_failed_activity_0", com.lanmenex.smartlife.user.R.layout.user_auth_failed_activity);
      sKeys.put("layout/user_camera_message_fragment_0", com.lanmenex.smartlife.user.R.layout.user_camera_message_fragment);
      sKeys.put("layout/user_camera_warn_play_activity_0", com.lanmenex.smartlife.user.R.layout.user_camera_warn_play_activity);
      sKeys.put("layout/user_center_activity_0", com.lanmenex.smartlife.user.R.layout.user_center_activity);
      sKeys.put("layout/user_domestic_voice_activity_0", com.lanmenex.smartlife.user.R.layout.user_domestic_voice_activity);
      sKeys.put("layout/user_flip_auth_activity_0", com.lanmenex.smartlife.user.R.layout.user_flip_auth_activity);
      sKeys.put("layout/user_header_layout_0", com.lanmenex.smartlife.user.R.layout.user_header_layout);
      sKeys.put("layout/user_message_center_activity_0", com.lanmenex.smartlife.user.R.layout.user_message_center_activity);
      sKeys.put("layout/user_message_center_header_layout_0", com.lanmenex.smartlife.user.R.layout.user_message_center_header_layout);
      sKeys.put("layout/user_message_center_settings_activity_0", com.lanmenex.smartlife.user.R.layout.user_message_center_settings_activity);
      sKeys.put("layout/user_mine_fragment_0", com.lanmenex.smartlife.user.R.layout.user_mine_fragment);
      sKeys.put("layout/user_modify_password_activity_0", com.lanmenex.smartlife.user.R.layout.user_modify_password_activity);
      sKeys.put("layout/user_my_accept_fragment_0", com.lanmenex.smartlife.user.R.layout.user_my_accept_fragment);
      sKeys.put("layout/user_my_accept_list_layout_0", com.lanmenex.smartlife.user.R.layout.user_my_accept_list_layout);
      sKeys.put("layout/user_my_share_fragment_0", com.lanmenex.smartlife.user.R.layout.user_my_share_fragment);
      sKeys.put("layout/user_other_message_fragment_0", com.lanmenex.smartlife.user.R.layout.user_other_message_fragment);
      sKeys.put("layout/user_qr_activity_0", com.lanmenex.smartlife.user.R.layout.user_qr_activity);
      sKeys.put("layout/user_reset_password_activity_0", com.lanmenex.smartlife.user.R.layout.user_reset_password_activity);
      sKeys.put("layout/user_settings_activity_0", com.lanmenex.smartlife.user.R.layout.user_settings_activity);
      sKeys.put("layout/user_share_activity_0", com.lanmenex.smartlife.user.R.layout.user_share_activity);
      sKeys.put("layout/user_share_device_detail_activity_0", com.lanmenex.smartlife.user.R.layout.user_share_device_detail_activity);
      sKeys.put("layout/user_share_fragment_0", com.lanmenex.smartlife.user.R.layout.user_share_fragment);
      sKeys.put("layout/user_share_header_layout_0", com.lanmenex.smartlife.user.R.layout.user_share_header_layout);
      sKeys.put("layout/user_text_0", com.lanmenex.smartlife.user.R.layout.user_text);
      sKeys.put("layout/user_third_part_voice_skill_activity_0", com.lanmenex.smartlife.user.R.layout.user_third_part_voice_skill_activity);
      // The last entry. A layout added to the switch but not here would still bind by resource id,
      // but getLayoutId would return 0 for its tag.
      sKeys.put("layout/user_voice_auth_code_dialog_0", com.lanmenex.smartlife.user.R.layout.user_voice_auth_code_dialog);
    }
  }
}
