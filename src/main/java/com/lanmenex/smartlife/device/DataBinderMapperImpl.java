/*
 * Maps each of 48 layout resources in this module to its binding class, so that a View inflated
 * from one of them can be wrapped in the matching ViewDataBinding. A static SparseIntArray turns
 * an R.layout id into a local index from 1 to 48. A switch on that index checks the root view's
 * tag against the expected string and constructs the binding. A lazily built HashMap works the
 * other way, from tag string back to layout id. The two tables and the switch must list the same
 * layouts with matching names, or one direction will succeed while the other returns 0 or null.
 */
package com.lanmenex.smartlife.device;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.device.databinding.DeviceAddBleActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceAutoFoundFragmentBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceAutoFoundListActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceBatchModifyActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceBleComboProvisionActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceBleListFragmentBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceBleMeshProvisionActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceBleScanFragmentBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceCameraActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceCameraCardPlayBackFragmentBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceCameraCardStorageActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceCameraCloudPlayBackFragmentBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceCameraFuncSettingActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceCameraOfflineTipsActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceCameraPanBoardFragmentBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceCameraPlayBackBoardFragmentBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceCameraRecordBoardFragmentBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceCameraSettingActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceCameraTalkBoardFragmentBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceCameraWarnActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceCameraWarnBoardFragmentBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceCameraWarnSettingActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceCommonTopIconLayoutBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceConnectActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceConnectModifyNameFragmentBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceConnectModifyRoomFragmentBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceFirmwareUpgradeActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceFragmentActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceGroupActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceGroupCreateActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceGroupManagerActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceGroupSettingActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceGuideActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceHifenTestBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceInfoActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceListActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceLiveBottomLayoutBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceOtaListActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DevicePlayBackActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DevicePlayBackHeaderLayoutBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceProductListActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceQrConnectGuideBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceSbleFirmwareActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceSetWifiActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceSettingActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceShareByAccountActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceShareCodeActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceTimerActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper base. All tables are static and only written in their
 * static initialisers, so an instance holds no state and any number of instances can be created.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices for the 48 layouts, numbered 1 to 48 in alphabetical order of layout name. They
   * must stay positive and distinct, because SparseIntArray.get returns 0 for an absent key and
   * getDataBinder treats 0 as an unknown layout.
   */
  private static final int LAYOUT_DEVICEADDBLEACTIVITY = 1;

  private static final int LAYOUT_DEVICEAUTOFOUNDFRAGMENT = 2;

  private static final int LAYOUT_DEVICEAUTOFOUNDLISTACTIVITY = 3;

  private static final int LAYOUT_DEVICEBATCHMODIFYACTIVITY = 4;

  private static final int LAYOUT_DEVICEBLECOMBOPROVISIONACTIVITY = 5;

  private static final int LAYOUT_DEVICEBLELISTFRAGMENT = 6;

  private static final int LAYOUT_DEVICEBLEMESHPROVISIONACTIVITY = 7;

  private static final int LAYOUT_DEVICEBLESCANFRAGMENT = 8;

  private static final int LAYOUT_DEVICECAMERAACTIVITY = 9;

  private static final int LAYOUT_DEVICECAMERACARDPLAYBACKFRAGMENT = 10;

  private static final int LAYOUT_DEVICECAMERACARDSTORAGEACTIVITY = 11;

  private static final int LAYOUT_DEVICECAMERACLOUDPLAYBACKFRAGMENT = 12;

  private static final int LAYOUT_DEVICECAMERAFUNCSETTINGACTIVITY = 13;

  private static final int LAYOUT_DEVICECAMERAOFFLINETIPSACTIVITY = 14;

  private static final int LAYOUT_DEVICECAMERAPANBOARDFRAGMENT = 15;

  private static final int LAYOUT_DEVICECAMERAPLAYBACKBOARDFRAGMENT = 16;

  private static final int LAYOUT_DEVICECAMERARECORDBOARDFRAGMENT = 17;

  private static final int LAYOUT_DEVICECAMERASETTINGACTIVITY = 18;

  private static final int LAYOUT_DEVICECAMERATALKBOARDFRAGMENT = 19;

  private static final int LAYOUT_DEVICECAMERAWARNACTIVITY = 20;

  private static final int LAYOUT_DEVICECAMERAWARNBOARDFRAGMENT = 21;

  private static final int LAYOUT_DEVICECAMERAWARNSETTINGACTIVITY = 22;

  /**
   * Index 23 belongs to a layout whose name ends in _layout rather than _activity or _fragment;
   * the mapper treats every suffix the same way.
   */
  private static final int LAYOUT_DEVICECOMMONTOPICONLAYOUT = 23;

  private static final int LAYOUT_DEVICECONNECTACTIVITY = 24;

  private static final int LAYOUT_DEVICECONNECTMODIFYNAMEFRAGMENT = 25;

  private static final int LAYOUT_DEVICECONNECTMODIFYROOMFRAGMENT = 26;

  private static final int LAYOUT_DEVICEFIRMWAREUPGRADEACTIVITY = 27;

  private static final int LAYOUT_DEVICEFRAGMENTACTIVITY = 28;

  private static final int LAYOUT_DEVICEGROUPACTIVITY = 29;

  private static final int LAYOUT_DEVICEGROUPCREATEACTIVITY = 30;

  private static final int LAYOUT_DEVICEGROUPMANAGERACTIVITY = 31;

  private static final int LAYOUT_DEVICEGROUPSETTINGACTIVITY = 32;

  private static final int LAYOUT_DEVICEGUIDEACTIVITY = 33;

  private static final int LAYOUT_DEVICEHIFENTEST = 34;

  private static final int LAYOUT_DEVICEINFOACTIVITY = 35;

  private static final int LAYOUT_DEVICELISTACTIVITY = 36;

  private static final int LAYOUT_DEVICELIVEBOTTOMLAYOUT = 37;

  private static final int LAYOUT_DEVICEOTALISTACTIVITY = 38;

  private static final int LAYOUT_DEVICEPLAYBACKACTIVITY = 39;

  private static final int LAYOUT_DEVICEPLAYBACKHEADERLAYOUT = 40;

  private static final int LAYOUT_DEVICEPRODUCTLISTACTIVITY = 41;

  private static final int LAYOUT_DEVICEQRCONNECTGUIDE = 42;

  private static final int LAYOUT_DEVICESBLEFIRMWAREACTIVITY = 43;

  private static final int LAYOUT_DEVICESETWIFIACTIVITY = 44;

  private static final int LAYOUT_DEVICESETTINGACTIVITY = 45;

  private static final int LAYOUT_DEVICESHAREBYACCOUNTACTIVITY = 46;

  private static final int LAYOUT_DEVICESHARECODEACTIVITY = 47;

  /**
   * 48 is both the highest index and the number of layouts; a new layout would take 49 and needs a
   * put in both lookup tables plus a switch case.
   */
  private static final int LAYOUT_DEVICETIMERACTIVITY = 48;

  /**
   * Keyed by R.layout resource id and valued by local index; the capacity of 48 matches the number
   * of put calls below, so the array need not grow during static setup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(48);

  static {
    // Filled once when the class is initialised, before any getDataBinder call can run. For
    // example, R.layout.device_add_ble_activity maps to 1 and R.layout.device_timer_activity maps
    // to 48; an id not put here yields 0 from get.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_add_ble_activity, LAYOUT_DEVICEADDBLEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_auto_found_fragment, LAYOUT_DEVICEAUTOFOUNDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_auto_found_list_activity, LAYOUT_DEVICEAUTOFOUNDLISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_batch_modify_activity, LAYOUT_DEVICEBATCHMODIFYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_ble_combo_provision_activity, LAYOUT_DEVICEBLECOMBOPROVISIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_ble_list_fragment, LAYOUT_DEVICEBLELISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_ble_mesh_provision_activity, LAYOUT_DEVICEBLEMESHPROVISIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_ble_scan_fragment, LAYOUT_DEVICEBLESCANFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_camera_activity, LAYOUT_DEVICECAMERAACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_camera_card_play_back_fragment, LAYOUT_DEVICECAMERACARDPLAYBACKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_camera_card_storage_activity, LAYOUT_DEVICECAMERACARDSTORAGEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_camera_cloud_play_back_fragment, LAYOUT_DEVICECAMERACLOUDPLAYBACKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_camera_func_setting_activity, LAYOUT_DEVICECAMERAFUNCSETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_camera_offline_tips_activity, LAYOUT_DEVICECAMERAOFFLINETIPSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_camera_pan_board_fragment, LAYOUT_DEVICECAMERAPANBOARDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_camera_play_back_board_fragment, LAYOUT_DEVICECAMERAPLAYBACKBOARDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_camera_record_board_fragment, LAYOUT_DEVICECAMERARECORDBOARDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_camera_setting_activity, LAYOUT_DEVICECAMERASETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_camera_talk_board_fragment, LAYOUT_DEVICECAMERATALKBOARDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_camera_warn_activity, LAYOUT_DEVICECAMERAWARNACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_camera_warn_board_fragment, LAYOUT_DEVICECAMERAWARNBOARDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_camera_warn_setting_activity, LAYOUT_DEVICECAMERAWARNSETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_common_top_icon_layout, LAYOUT_DEVICECOMMONTOPICONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_connect_activity, LAYOUT_DEVICECONNECTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_connect_modify_name_fragment, LAYOUT_DEVICECONNECTMODIFYNAMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_connect_modify_room_fragment, LAYOUT_DEVICECONNECTMODIFYROOMFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_firmware_upgrade_activity, LAYOUT_DEVICEFIRMWAREUPGRADEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_fragment_activity, LAYOUT_DEVICEFRAGMENTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_group_activity, LAYOUT_DEVICEGROUPACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_group_create_activity, LAYOUT_DEVICEGROUPCREATEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_group_manager_activity, LAYOUT_DEVICEGROUPMANAGERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_group_setting_activity, LAYOUT_DEVICEGROUPSETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_guide_activity, LAYOUT_DEVICEGUIDEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_hifen_test, LAYOUT_DEVICEHIFENTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_info_activity, LAYOUT_DEVICEINFOACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_list_activity, LAYOUT_DEVICELISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_live_bottom_layout, LAYOUT_DEVICELIVEBOTTOMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_ota_list_activity, LAYOUT_DEVICEOTALISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_play_back_activity, LAYOUT_DEVICEPLAYBACKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_play_back_header_layout, LAYOUT_DEVICEPLAYBACKHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_product_list_activity, LAYOUT_DEVICEPRODUCTLISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_qr_connect_guide, LAYOUT_DEVICEQRCONNECTGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_sble_firmware_activity, LAYOUT_DEVICESBLEFIRMWAREACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_set_wifi_activity, LAYOUT_DEVICESETWIFIACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_setting_activity, LAYOUT_DEVICESETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_share_by_account_activity, LAYOUT_DEVICESHAREBYACCOUNTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_share_code_activity, LAYOUT_DEVICESHARECODEACTIVITY);
    // SparseIntArray.put replaces an existing value, so if two layout names shared a resource id,
    // only the later index would survive.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_timer_activity, LAYOUT_DEVICETIMERACTIVITY);
  }

  /**
   * Builds the binding for a single root view. layoutId selects the case, and the view's tag must
   * equal that layout's tag string. Returns null when layoutId is not one of these 48 layouts.
   * When the layout is known but the tag is missing or different, it throws instead of returning
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Translates the resource id into the local index; any id outside the 48 entries gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only known layouts reach the tag check, so an unknown layoutId returns null without reading
    // the view's tag at all.
    if(localizedLayoutId > 0) {
      // The tag is held as an Object and compared with String.equals, so a non-String tag never
      // matches and ends in IllegalArgumentException rather than ClassCastException.
      final Object tag = view.getTag();
      // A known layout with an untagged root view fails here with a RuntimeException, before the
      // switch is entered.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, made of layout/ plus the layout name plus _0.
      // Every case either returns a new binding or throws, so control never leaves the switch for
      // indices 1 to 48.
      switch(localizedLayoutId) {
        // Index 1. Trace: getDataBinder(component, view, R.layout.device_add_ble_activity) looks
        // up 1. If the view's tag is "layout/device_add_ble_activity_0", equals matches and a new
        // DeviceAddBleActivityBindingImpl is built over that view.
        case  LAYOUT_DEVICEADDBLEACTIVITY: {
          if ("layout/device_add_ble_activity_0".equals(tag)) {
            return new DeviceAddBleActivityBindingImpl(component, view);
          }
          // Any other tag string, such as one naming a different layout, is reported with the
          // received tag in the message, and no binding is created.
          throw new IllegalArgumentException("The tag for device_add_ble_activity is invalid. Received: " + tag);
        }
        // Index 2. The layouts at indices 2 and 3 share the prefix device_auto_found, but equals
        // compares whole strings, so a tag for one never passes the other's check.
        case  LAYOUT_DEVICEAUTOFOUNDFRAGMENT: {
          if ("layout/device_auto_found_fragment_0".equals(tag)) {
            return new DeviceAutoFoundFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_auto_found_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEAUTOFOUNDLISTACTIVITY: {
          if ("layout/device_auto_found_list_activity_0".equals(tag)) {
            return new DeviceAutoFoundListActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_auto_found_list_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEBATCHMODIFYACTIVITY: {
          if ("layout/device_batch_modify_activity_0".equals(tag)) {
            return new DeviceBatchModifyActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_batch_modify_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEBLECOMBOPROVISIONACTIVITY: {
          if ("layout/device_ble_combo_provision_activity_0".equals(tag)) {
            return new DeviceBleComboProvisionActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_ble_combo_provision_activity is invalid. Received: " + tag);
        }
        // Index 6. As in every case, the binding constructor receives the same component and view
        // that were passed in; nothing is inflated or copied here.
        case  LAYOUT_DEVICEBLELISTFRAGMENT: {
          if ("layout/device_ble_list_fragment_0".equals(tag)) {
            return new DeviceBleListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_ble_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEBLEMESHPROVISIONACTIVITY: {
          if ("layout/device_ble_mesh_provision_activity_0".equals(tag)) {
            return new DeviceBleMeshProvisionActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_ble_mesh_provision_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEBLESCANFRAGMENT: {
          if ("layout/device_ble_scan_fragment_0".equals(tag)) {
            return new DeviceBleScanFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_ble_scan_fragment is invalid. Received: " + tag);
        }
        // Index 9. The whole string is compared, so a tag for device_camera_activity with a
        // different suffix, for example _1, is rejected by the throw below.
        case  LAYOUT_DEVICECAMERAACTIVITY: {
          if ("layout/device_camera_activity_0".equals(tag)) {
            return new DeviceCameraActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_camera_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICECAMERACARDPLAYBACKFRAGMENT: {
          if ("layout/device_camera_card_play_back_fragment_0".equals(tag)) {
            return new DeviceCameraCardPlayBackFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_camera_card_play_back_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICECAMERACARDSTORAGEACTIVITY: {
          if ("layout/device_camera_card_storage_activity_0".equals(tag)) {
            return new DeviceCameraCardStorageActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_camera_card_storage_activity is invalid. Received: " + tag);
        }
        // Index 12. The string literal sits on the left, so equals always runs on a non-null
        // String, even though the tag was already checked for null above.
        case  LAYOUT_DEVICECAMERACLOUDPLAYBACKFRAGMENT: {
          if ("layout/device_camera_cloud_play_back_fragment_0".equals(tag)) {
            return new DeviceCameraCloudPlayBackFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_camera_cloud_play_back_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICECAMERAFUNCSETTINGACTIVITY: {
          if ("layout/device_camera_func_setting_activity_0".equals(tag)) {
            return new DeviceCameraFuncSettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_camera_func_setting_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICECAMERAOFFLINETIPSACTIVITY: {
          if ("layout/device_camera_offline_tips_activity_0".equals(tag)) {
            return new DeviceCameraOfflineTipsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_camera_offline_tips_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICECAMERAPANBOARDFRAGMENT: {
          if ("layout/device_camera_pan_board_fragment_0".equals(tag)) {
            return new DeviceCameraPanBoardFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_camera_pan_board_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICECAMERAPLAYBACKBOARDFRAGMENT: {
          if ("layout/device_camera_play_back_board_fragment_0".equals(tag)) {
            return new DeviceCameraPlayBackBoardFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_camera_play_back_board_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICECAMERARECORDBOARDFRAGMENT: {
          if ("layout/device_camera_record_board_fragment_0".equals(tag)) {
            return new DeviceCameraRecordBoardFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_camera_record_board_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICECAMERASETTINGACTIVITY: {
          if ("layout/device_camera_setting_activity_0".equals(tag)) {
            return new DeviceCameraSettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_camera_setting_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICECAMERATALKBOARDFRAGMENT: {
          if ("layout/device_camera_talk_board_fragment_0".equals(tag)) {
            return new DeviceCameraTalkBoardFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_camera_talk_board_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICECAMERAWARNACTIVITY: {
          if ("layout/device_camera_warn_activity_0".equals(tag)) {
            return new DeviceCameraWarnActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_camera_warn_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICECAMERAWARNBOARDFRAGMENT: {
          if ("layout/device_camera_warn_board_fragment_0".equals(tag)) {
            return new DeviceCameraWarnBoardFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_camera_warn_board_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICECAMERAWARNSETTINGACTIVITY: {
          if ("layout/device_camera_warn_setting_activity_0".equals(tag)) {
            return new DeviceCameraWarnSettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_camera_warn_setting_activity is invalid. Received: " + tag);
        }
        // Index 23. The tag and class name keep the full layout name, including its _layout
        // ending.
        case  LAYOUT_DEVICECOMMONTOPICONLAYOUT: {
          if ("layout/device_common_top_icon_layout_0".equals(tag)) {
            return new DeviceCommonTopIconLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_common_top_icon_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICECONNECTACTIVITY: {
          if ("layout/device_connect_activity_0".equals(tag)) {
            return new DeviceConnectActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_connect_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICECONNECTMODIFYNAMEFRAGMENT: {
          if ("layout/device_connect_modify_name_fragment_0".equals(tag)) {
            return new DeviceConnectModifyNameFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_connect_modify_name_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICECONNECTMODIFYROOMFRAGMENT: {
          if ("layout/device_connect_modify_room_fragment_0".equals(tag)) {
            return new DeviceConnectModifyRoomFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_connect_modify_room_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEFIRMWAREUPGRADEACTIVITY: {
          if ("layout/device_firmware_upgrade_activity_0".equals(tag)) {
            return new DeviceFirmwareUpgradeActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_firmware_upgrade_activity is invalid. Received: " + tag);
        }
        // Index 28. Throwing here instead of returning null means a view tagged for another layout
        // is reported at once, with the offending tag in the message, rather than silently
        // yielding no binding.
        case  LAYOUT_DEVICEFRAGMENTACTIVITY: {
          if ("layout/device_fragment_activity_0".equals(tag)) {
            return new DeviceFragmentActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_fragment_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEGROUPACTIVITY: {
          if ("layout/device_group_activity_0".equals(tag)) {
            return new DeviceGroupActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_group_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEGROUPCREATEACTIVITY: {
          if ("layout/device_group_create_activity_0".equals(tag)) {
            return new DeviceGroupCreateActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_group_create_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEGROUPMANAGERACTIVITY: {
          if ("layout/device_group_manager_activity_0".equals(tag)) {
            return new DeviceGroupManagerActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_group_manager_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEGROUPSETTINGACTIVITY: {
          if ("layout/device_group_setting_activity_0".equals(tag)) {
            return new DeviceGroupSettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_group_setting_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEGUIDEACTIVITY: {
          if ("layout/device_guide_activity_0".equals(tag)) {
            return new DeviceGuideActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_guide_activity is invalid. Received: " + tag);
        }
        // Index 34. The name device_hifen_test appears unchanged in the constant, the tag string,
        // the binding class and both tables; all of them must change together if the layout is
        // renamed.
        case  LAYOUT_DEVICEHIFENTEST: {
          if ("layout/device_hifen_test_0".equals(tag)) {
            return new DeviceHifenTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_hifen_test is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEINFOACTIVITY: {
          if ("layout/device_info_activity_0".equals(tag)) {
            return new DeviceInfoActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_info_activity is invalid. Received: " + tag);
        }
        // Index 36. The case labels are the named constants, so renumbering a constant keeps the
        // case in step with its table entry.
        case  LAYOUT_DEVICELISTACTIVITY: {
          if ("layout/device_list_activity_0".equals(tag)) {
            return new DeviceListActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_list_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICELIVEBOTTOMLAYOUT: {
          if ("layout/device_live_bottom_layout_0".equals(tag)) {
            return new DeviceLiveBottomLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_live_bottom_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEOTALISTACTIVITY: {
          if ("layout/device_ota_list_activity_0".equals(tag)) {
            return new DeviceOtaListActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_ota_list_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEPLAYBACKACTIVITY: {
          if ("layout/device_play_back_activity_0".equals(tag)) {
            return new DevicePlayBackActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_play_back_activity is invalid. Received: " + tag);
        }
        // Index 40. The header layout has its own resource id and index, separate from the
        // play-back activity at index 39, and each needs its own tag.
        case  LAYOUT_DEVICEPLAYBACKHEADERLAYOUT: {
          if ("layout/device_play_back_header_layout_0".equals(tag)) {
            return new DevicePlayBackHeaderLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_play_back_header_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEPRODUCTLISTACTIVITY: {
          if ("layout/device_product_list_activity_0".equals(tag)) {
            return new DeviceProductListActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_product_list_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEQRCONNECTGUIDE: {
          if ("layout/device_qr_connect_guide_0".equals(tag)) {
            return new DeviceQrConnectGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_qr_connect_guide is invalid. Received: " + tag);
        }
        // Index 43. Both the tag and the class use sble, so this case is distinct from the
        // device_ble_ layouts at indices 5 to 8.
        case  LAYOUT_DEVICESBLEFIRMWAREACTIVITY: {
          if ("layout/device_sble_firmware_activity_0".equals(tag)) {
            return new DeviceSbleFirmwareActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_sble_firmware_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICESETWIFIACTIVITY: {
          if ("layout/device_set_wifi_activity_0".equals(tag)) {
            return new DeviceSetWifiActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_set_wifi_activity is invalid. Received: " + tag);
        }
        // Index 45. device_setting_activity differs from device_set_wifi_activity at index 44 by
        // only a few characters, so a typo in either tag string would send those views to the
        // throw.
        case  LAYOUT_DEVICESETTINGACTIVITY: {
          if ("layout/device_setting_activity_0".equals(tag)) {
            return new DeviceSettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_setting_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICESHAREBYACCOUNTACTIVITY: {
          if ("layout/device_share_by_account_activity_0".equals(tag)) {
            return new DeviceShareByAccountActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_share_by_account_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICESHARECODEACTIVITY: {
          if ("layout/device_share_code_activity_0".equals(tag)) {
            return new DeviceShareCodeActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_share_code_activity is invalid. Received: " + tag);
        }
        // Index 48, the last entry. A layout added after it needs a case here and entries in both
        // lookup tables; otherwise getDataBinder returns null for it or getLayoutId returns 0.
        case  LAYOUT_DEVICETIMERACTIVITY: {
          if ("layout/device_timer_activity_0".equals(tag)) {
            return new DeviceTimerActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_timer_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, because every case above returns or throws; null here
    // means the layout is not in this mapper's table.
    return null;
  }

  /**
   * Variant for a binding whose layout has several root views. Null or empty input returns null
   * before any lookup. For a known layout, an untagged first view throws, but no case follows that
   * check, so every call that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view method, so the same 48 layouts reach the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the tags of the remaining views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to its R.layout id, using the table in
   * InnerLayoutIdLookup. Returns 0 for a null tag and for any string not in the table.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked before InnerLayoutIdLookup is touched, so a null tag never triggers that nested
    // class's initialisation.
    if (tag == null) {
      return 0;
    }
    // The first access to sKeys initialises InnerLayoutIdLookup and runs its static block once;
    // later calls reuse the filled map. For example, "layout/device_share_code_activity_0" gives
    // R.layout.device_share_code_activity.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The value is unboxed only when it is non-null, so a missing key yields 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding-variable id to its name through InnerBrLookup. Only id 0 is present and gives
   * "_all"; SparseArray.get returns null for any other id, and that null is passed straight back.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list of six mapper instances on each call: the androidx base-adapter mapper and
   * five mappers from other packages. The list is built fresh each time, so a caller can keep or
   * modify it without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 6 equals the number of add calls below, so the list never grows while being filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.blemesh.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.common.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.data.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.recource.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds binding-variable names for convertBrIdToString. Because it is a separate nested class,
   * its SparseArray is created on first use rather than when the outer class is initialised.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only entry, so it is the only key convertBrIdToString can resolve.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-to-layout map used only by getLayoutId. It lives in its own nested class, so the 48-entry
   * HashMap is built on the first non-null lookup rather than when the outer class is initialised.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Each key must be exactly the string that the matching switch case compares against, and each
     * value must be the same R.layout id put into INTERNAL_LAYOUT_ID_LOOKUP, so both directions
     * agree.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(48);

    static {
      // Round trip: getLayoutId("layout/device_add_ble_activity_0") gives
      // R.layout.device_add_ble_activity. Passing that id to getDataBinder with a view carrying
      // the same tag yields index 1 and a DeviceAddBleActivityBindingImpl.
      sKeys.put("layout/device_add_ble_activity_0", R.layout.device_add_ble_activity);
      sKeys.put("layout/device_auto_found_fragment_0", R.layout.device_auto_found_fragment);
      sKeys.put("layout/device_auto_found_list_activity_0", R.layout.device_auto_found_list_activity);
      sKeys.put("layout/device_batch_modify_activity_0", R.layout.device_batch_modify_activity);
      sKeys.put("layout/device_ble_combo_provision_activity_0", R.layout.device_ble_combo_provision_activity);
      sKeys.put("layout/device_ble_list_fragment_0", R.layout.device_ble_list_fragment);
      sKeys.put("layout/device_ble_mesh_provision_activity_0", R.layout.device_ble_mesh_provision_activity);
      sKeys.put("layout/device_ble_scan_fragment_0", R.layout.device_ble_scan_fragment);
      sKeys.put("layout/device_camera_activity_0", R.layout.device_camera_activity);
      sKeys.put("layout/device_camera_card_play_back_fragment_0", R.layout.device_camera_card_play_back_fragment);
      sKeys.put("layout/device_camera_card_storage_activity_0", R.layout.device_camera_card_storage_activity);
      sKeys.put("layout/device_camera_cloud_play_back_fragment_0", R.layout.device_camera_cloud_play_back_fragment);
      sKeys.put("layout/device_camera_func_setting_activity_0", R.layout.device_camera_func_setting_activity);
      sKeys.put("layout/device_camera_offline_tips_activity_0", R.layout.device_camera_offline_tips_activity);
      sKeys.put("layout/device_camera_pan_board_fragment_0", R.layout.device_camera_pan_board_fragment);
      sKeys.put("layout/device_camera_play_back_board_fragment_0", R.layout.device_camera_play_back_board_fragment);
      sKeys.put("layout/device_camera_record_board_fragment_0", R.layout.device_camera_record_board_fragment);
      sKeys.put("layout/device_camera_setting_activity_0", R.layout.device_camera_setting_activity);
      sKeys.put("layout/device_camera_talk_board_fragment_0", R.layout.device_camera_talk_board_fragment);
      sKeys.put("layout/device_camera_warn_activity_0", R.layout.device_camera_warn_activity);
      sKeys.put("layout/device_camera_warn_board_fragment_0", R.layout.device_camera_warn_board_fragment);
      sKeys.put("layout/device_camera_warn_setting_activity_0", R.layout.device_camera_warn_setting_activity);
      sKeys.put("layout/device_common_top_icon_layout_0", R.layout.device_common_top_icon_layout);
      sKeys.put("layout/device_connect_activity_0", R.layout.device_connect_activity);
      sKeys.put("layout/device_connect_modify_name_fragment_0", R.layout.device_connect_modify_name_fragment);
      sKeys.put("layout/device_connect_modify_room_fragment_0", R.layout.device_connect_modify_room_fragment);
      sKeys.put("layout/device_firmware_upgrade_activity_0", R.layout.device_firmware_upgrade_activity);
      sKeys.put("layout/device_fragment_activity_0", R.layout.device_fragment_activity);
      sKeys.put("layout/device_group_activity_0", R.layout.device_group_activity);
      sKeys.put("layout/device_group_create_activity_0", R.layout.device_group_create_activity);
      sKeys.put("layout/device_group_manager_activity_0", R.layout.device_group_manager_activity);
      sKeys.put("layout/device_group_setting_activity_0", R.layout.device_group_setting_activity);
      sKeys.put("layout/device_guide_activity_0", R.layout.device_guide_activity);
      sKeys.put("layout/device_hifen_test_0", R.layout.device_hifen_test);
      sKeys.put("layout/device_info_activity_0", R.layout.device_info_activity);
      sKeys.put("layout/device_list_activity_0", R.layout.device_list_activity);
      sKeys.put("layout/device_live_bottom_layout_0", R.layout.device_live_bottom_layout);
      sKeys.put("layout/device_ota_list_activity_0", R.layout.device_ota_list_activity);
      sKeys.put("layout/device_play_back_activity_0", R.layout.device_play_back_activity);
      sKeys.put("layout/device_play_back_header_layout_0", R.layout.device_play_back_header_layout);
      sKeys.put("layout/device_product_list_activity_0", R.layout.device_product_list_activity);
      sKeys.put("layout/device_qr_connect_guide_0", R.layout.device_qr_connect_guide);
      sKeys.put("layout/device_sble_firmware_activity_0", R.layout.device_sble_firmware_activity);
      sKeys.put("layout/device_set_wifi_activity_0", R.layout.device_set_wifi_activity);
      sKeys.put("layout/device_setting_activity_0", R.layout.device_setting_activity);
      sKeys.put("layout/device_share_by_account_activity_0", R.layout.device_share_by_account_activity);
      sKeys.put("layout/device_share_code_activity_0", R.layout.device_share_code_activity);
      // Last of the 48 entries, matching index 48 in INTERNAL_LAYOUT_ID_LOOKUP. HashMap.put
      // silently replaces an earlier value when a key repeats, so every tag string must stay
      // unique.
      sKeys.put("layout/device_timer_activity_0", R.layout.device_timer_activity);
    }
  }
}
