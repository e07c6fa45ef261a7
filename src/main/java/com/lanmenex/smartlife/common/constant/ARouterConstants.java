/*
 * Route path constants, each a slash-led string of the form /area/page, grouped into nested
 * interfaces by feature: hybrid, main, scan, login, user, weather, room, family, device and scene.
 * Fields and nested interfaces declared in an interface are implicitly public static final, so
 * callers read them as ARouterConstants.Device.TIMER with no instance. Under ARouter the first
 * path segment acts as the route's default group, so the pages of one interface normally share a
 * group. A path stands for one destination, so two pages must not share a value.
 */
package com.lanmenex.smartlife.common.constant;

/**
 * @description: 路由常量
 */
public interface ARouterConstants {

    /**
     * Single route in the /hybrid group.
     */
    interface Hybrid {
        String RN = "/hybrid/rn";
    }

    /**
     * The splash, main, H5 and single-login dialog routes all sit in the /main group.
     */
    interface Main {

        /* 启动页*/
        String SPLASH = "/main/splash";

        /* 主页 */
        String MAIN = "/main/index";

        /* H5 界面 */
        String H5 = "/main/h5";

        /* 单设备登录弹框 */
        String SINGLE_LOGIN_DIALOG = "/main/single_login_dialog";
    }

    /**
     * Scan page route, alone in the /scan group.
     */
    interface Scan {

        /* 扫描二维码页面 */
        String SCAN = "/scan/index";
    }

    /**
     * Login-flow routes: screens and fragments share the /login group and are looked up the same
     * way.
     */
    interface Login {

        /* 登录页面 */
        String LOGIN = "/login/login";

        //注册或忘记密码
        String REGISTER_OR_FORGET = "/login/register_forget";

        /**
         * This route and the next two end in a _fragment segment, which separates fragment routes
         * from screen routes in the same group.
         */
        String REGISTER_FRAGMENT = "/login/register_fragment";

        String PASSWORD_FRAGMENT = "/login/password_fragment";

        String VER_CODE_FRAGMENT = "/login/ver_code_fragment";

        // 选择国家
        String COUNTRY = "/login/country";

        // 选择服务器界面
        String SERVER = "/login/server";
    }

    /**
     * User-area routes; most start with /user, but the voice-assistant entries further down start
     * with /auth, so they fall in another default group even though they are declared here.
     */
    interface User {

        /* 账号安全 */
        String ACCOUNT_SECURITY = "/user/account_security";

        /* 修改密码 */
        String MODIFY_PASSWORD = "/user/modify";

        /**
         * Distinct from MODIFY_PASSWORD, whose path is /user/modify; the two are separate
         * destinations.
         */
        String RESET_PASSWORD = "/user/reset_pwd";

        /* 消息中心 */
        String USER_MESSAGE_CENTER = "/user/message_center";

        //消息接收设置
        String USER_MESSAGE_CENTER_SETTINGS = "/user/message_center/settings";

        /* 个人中心首页 */
        String USER_CENTER = "/user/center";

        /**
         * Distinct from USER_CENTER (/user/center); code that opens the personal area must choose
         * between them by value.
         */
        String USER_MINE = "/user/mine";

        /* 二维码 */
        String QR_CODE = "/user/qr_code";

        /* 账号验证页面 */
        String ACCOUNT_VERTIFICATION = "/user/account_vertification";

        /* 用户反馈页面 */
        String USER_FEEDBACK = "/user/feedback";

        /* 三方云语音界面 */
        String THIRD_VOICE_SKILL = "/user/voiceskill";

        /* 用户分享界面 */
        String USER_SHARE = "/user/share";

        /*用户分享设备详情*/
        String USER_SHARE_DEVICE_DETAIL = "/user/share/device_detail";

        /* 设置界面 */
        String SETTINGS = "/user/settings";

        /*国内语音助手界面*/
        String DOMESTIC_VOICE = "/auth/domestic_voice";

        /*Google语音助手界面*/
        String AUTH_GOOGLE = "/auth/google";

        /*amazon语音助手配置界面*/
        String AUTH_ALEXA = "/auth/alexa";

        /*amazon语音助手关联界面*/
        String ALEXA_ACCOUNT_LINK = "/auth/alexa_account_link";

        /*amazon语音助手登录界面*/
        String ALEXA_ACCOUNT_LOGIN = "/auth/alexa_account_login";

        /*注销账号*/
        String USER_ACCOUNT_DELETE = "/user/account_delete";

        //查看相机警报
        String USER_CAMERA_WARN_PLAY = "/user/camera_warn_play";
    }

    /**
     * Weather detail route, in the /weather group.
     */
    interface Weather {

        /* 天气详情 */
        String DETAIL = "/weather/detail";
    }

    /**
     * Room routes; screen and fragment paths both use the /room group.
     */
    interface Room {

        /* 设置 */
        String SETTING = "/room/setting";

        /* 房间详情 */
        String DETAIL = "/room/detail";

        /* 房间管理 */
        String MANAGER = "/room/manager";

        //房间列表
        String ROOM_LIST_FRAGMENT = "/room/list_fragment";
        //房间管理列表
        String ROOM_MANAGER_FRAGMENT = "/room/manager_fragment";
    }

    /**
     * Family routes under /family; most have no comment, so the value is the best guide to the
     * page, e.g. MAIN_ROOMS is /family/main_rooms.
     */
    interface Family {
        String MAIN = "/family/main";
        String MAIN_ROOMS = "/family/main_rooms";
        String MAIN_DEVICES = "/family/main_devices";
        String CREATE = "/family/create";
        String SETTING = "/family/setting";
        String SWITCH = "/family/switch";
        String MANAGER = "/family/manager";
        String MEMBER_DETAIL = "/family/member_detail";
        /* 家庭二维码 */
        String FAMILY_QR_CODE = "/family/qr_code";
        /**
         * Device-group management is kept in the /family group, separate from Device.GROUP_MANAGER
         * at /device/group_manager.
         */
        String DEV_GROUP_MANAGER = "/family/dev_group_manager";
        String INVITED_MEMBER = "/family/invited_member";
    }

    /**
     * Largest group: provisioning, BLE and mesh, groups, sharing, camera and settings routes all
     * start with /device.
     */
    interface Device {

        /* 配网界面 */
        String BLE = "/device/ble";

        /* 设备详情 */
        String DEVICE_INFO = "/device/info";

        /**
         * OTA list route; the firmware upgrade page has its own path, DEVICE_FIRMWARE_UPGRADE.
         */
        String DEVICE_OTA_LIST = "/device/ota_list";

        /* 定时页 */
        String TIMER = "/device/timer";

        /* 定时列表 */
        String TIMER_LIST = "/device/timer_list";

        /* 设置 */
        String SETTING = "/device/setting";

        /* 固件升级 */
        String DEVICE_FIRMWARE_UPGRADE = "/device/firmware_upgrade";

        /*选择产品信息*/
        String PRODUCT_LIST = "/device/product_list";

        /*配网引导*/
        String CONFIG_GUIDE = "/device/config_guide";

        /*扫描配网*/
        String QR_GUIDE = "/device/qr_guide";

        /**
         * 设置wifi配网
         **/
        String SET_WIFI = "/device/set_wifi";

        /**
         * 连接设备
         **/
        String CONNECT = "/device/connect";

        /**
         * 自动发现页面
         **/
        String AUTO_FOUND_DEVICE_LIST_FRAGMENT = "/device/auto_found_list_fragment";

        /**
         * 蓝牙列表页面
         **/
        String BLE_DEVICE_LIST_FRAGMENT = "/device/ble_device_list";

        /**
         * 蓝牙扫描页面
         **/
        String BLE_SCAN_FRAGMENT = "/device/ble_scan";

        /**
         * 扫描添加设备
         **/
        String SCAN_BLE_FRAGMENT = "/device/scan_ble";

        /**
         * 自动发现的列表页面
         **/
        String AUTO_FOUND_DEVICE_LIST = "/device/auto_found_list";

        //批量配网页面
        String BATCH_PROVISION = "/device/batch_provision";

        //蓝牙mesh入网
        String BLE_MESH_DEVICE = "/device/ble_mesh";

        //显示蓝牙设备列表 fragment
        String SHOW_BLE_DEVICE_LIST_FRAGMENT = "/device/show_ble_device_list";

        //扫码添加蓝牙设备 fragment
        String ADD_BLE_DEVICE = "/device/add_ble_device";

        //蓝牙扫码
        String SCAN_BLE_DEVICE = "/device/scan_ble_device_list";

        //蓝牙测试
        String BLE_TEST = "/device/ble_test";

        //群组
        String GROUP = "/device/group";

        //创建群组
        String GROUP_CREATE = "/device/group_create";

        //群组设置
        String GROUP_SETTING = "/device/group_setting";

        //群组管理
        String GROUP_MANAGER = "/device/group_manager";

        //群控主页面
        String GROUP_PANEL = "/device/group_pancel";

        //群控主页面创建群组
        String GROUP_MAIN_CREATE = "/device/group_main_create";

        //分享设备
        String SHARE_CODE = "/device/share_code";

        //账户分享提示界面
        String SHARE_BY_ACCOUNT = "/device/share_by_account";

        /**
         * Parent path of CONNECT_MODIFY_NAME and CONNECT_MODIFY_ROOM, which extend it with _name
         * and _room; each one is still a separate route.
         */
        String CONNECT_MODIFY = "/device/connect_modify";

        //修改名称
        String CONNECT_MODIFY_NAME = "/device/connect_modify_name";

        //修改房间
        String CONNECT_MODIFY_ROOM = "/device/connect_modify_room";

        //BLE Mesh配置页面
        String BLE_MESH_DEVICE_PROVISION = "/device/ble_mesh_Provision";

        //扫描BLE Mesh配网页面
        String BLE_MESH_DEVICE_SCAN_FRAGMENT = "/device/ble_mesh_scan";

        //BLE Mesh 升级配置页面
        String BLE_MESH_DEVICE_FIRMWARE_UPDATE = "/device/ble_mesh_ota";

        //批量管理页面
        String BATCH_MODIFY = "/device/batch_modify";

        /* camera 实时流 */
        String CAMERA_ACTIVITY = "/device/camera";

        /**
         * Playback route, a sibling of CAMERA_ACTIVITY (/device/camera) rather than nested under
         * it.
         */
        String CAMERA_PLAY_BACK = "/device/camera_playback";

        /* camera 离线提示界面 */
        String CAMERA_OFFLINE_TIPS_ACTIVITY = "/device/camera_offline_tips";

        /**
         * 设备列表
         **/
        String LIST = "/device/list";

        /**
         * ble mesh device 列表
         */
        String BLE_MESH_DEVICE_LIST_FRAGMENT = "/device/ble_mesh_list";

        // 设备设置
        String DEVICE_CAMERA_SETTING = "/device/setting/camera";
        /**
         * Camera settings pages nest under /device/setting; the function and warning pages extend
         * /device/setting/camera, while card storage on the next line uses /device/setting/card
         * instead.
         */
        String DEVICE_CAMERA_FUNC_SETTING = "/device/setting/camera/func";
        String DEVICE_CAMERA_CARD_STORAGE = "/device/setting/card/storage";
        String DEVICE_CAMERA_WARN_SETTING = "/device/setting/camera/warn";

        //相机警报
        String CAMERA_WARN = "/device/camera_warn";
    }

    /**
     * Scene routes; the create, edit, task, timer, condition and list pages all start with /scene.
     */
    interface Scene {
        /*场景页*/
        String MAIN_SCENE = "/scene/main_fragment";

        /**
         * 场景创建界面
         * **/
        String SCENE_CREATE = "/scene/main_create";

        /**
         * 编辑场景界面
         * **/
        String SCENE_MANUAL_DETAIL = "/scene/manual_edit";

        /**
         * 编辑智能场景界面
         * **/
        String SCENE_AUTO_DETAIL = "/scene/auto_edit";

        /**
         * 设备任务界面
         * **/
        String SCENE_TASK = "/scene/scene_task";

        /**
         * 设备定时界面
         * **/
        String SCENE_TIMER = "/scene/scene_timer";

        /**
         *设备环境条件
         * **/
        String SCENE_FEATURES = "/scene/scene_feature";


        /**
         *添加新任务
         * **/
        String SCENE_NEW_TASK_SETTING = "/scene/scene_new_task_setting";

        /**
         *创建条件
         * **/
        String SCENE_CONDITION = "/scene/scene_condition";

        /**
         *创建新条件准备开始
         * **/
        String SCENE_NEW_CONDITION_SETTING = "/scene/scene_new_condition_setting";

        /**
         *智能场景
         * **/
        String SCENE_SMART_EDIT = "/scene/scene_edit";



        /**
         *手动场景
         * **/
        String SCENE_MANUAL_LIST = "/scene/scene_manual_list";


        /**
         *推荐场景
         * **/
        String SCENE_RECOMMEND_PAGE = "/scene/scene_recommend";


        /**
         * Not the same page as SCENE_MANUAL_DETAIL, whose value is /scene/manual_edit; this one is
         * /scene/manual_detail.
         */
        String MANUAL_DETAIL = "/scene/manual_detail";

        /**
         * Likewise distinct from SCENE_AUTO_DETAIL, whose value is /scene/auto_edit.
         */
        String AUTO_DETAIL = "/scene/auto_detail";
    }
}
