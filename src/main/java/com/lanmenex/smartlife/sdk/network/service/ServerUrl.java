/*
 * Holds the API paths, the default base URL and the Domain-Name header values that the Retrofit
 * service interfaces use in their annotations. Every field of an interface is implicitly public
 * static final, and each value here is a constant expression, including the ones built with + from
 * HOST_MESSAGE_CENTER_V1. Being constant expressions is what lets them appear inside annotations.
 * Nested interfaces group the paths by area, and the services reach them by static import. Words
 * in braces are Retrofit path placeholders and must match the @Path name on the method that uses
 * the constant.
 */
package com.lanmenex.smartlife.sdk.network.service;

/**
 * 服务器API地址
 */
public interface ServerUrl {
    /**
     * 一般服务器用默认API
     */
    String APP_DEFAULT_BASE_URL = "https://api.cloud.example/";

    /**
     * These are header values, not hosts: every MessageService method puts zdk_message into a
     * Domain-Name header, and every SceneService method puts zdk_scene. The three strings are
     * distinct, so each one names a single domain.
     */
    String DOMAIN_NAME_DEFAULT = "zdk_default";
    String DOMAIN_NAME_SCENE = "zdk_scene";
    String DOMAIN_NAME_MESSAGE = "zdk_message";

    /**
     * 登录 获取验证码
     */
    String AUTH_CODE_VERIFY = "/api/v1/user/auth_code/verify";

    /**
     * 登录 获取注册验证码
     */
    String USER_GET_REGISTER_AUTH_CODE = "/api/v1/user/auth_code";

    /**
     * 登录 验证码登录
     */
    String AUTH_CODE_LOGIN = "/api/v1/user/auth_code_login";

    /**
     * 登录 注册
     */
    String USER_REGISTER = "/api/v1/user/registered";

    /**
     * 用户登录接口
     */
    String USER_LOGIN = "/api/v1/user/login";

    /**
     * 用户退出登录接口
     */
    String USER_LOGIN_OUT = "/api/v1/user/logout";

    /**
     * 添加用户
     */
    String HOUSE_USER_ADD = "/api/v1/share";
    /**
     * 删除用户
     */
    String HOUSE_USER_DELETE = "/api/oem_app/house/user/delete";

    /**
     * 获取用户信息接口
     */
    String USER_GET_USER_INFO = "/api/v1/user/get";

    /**
     * 修改用户信息接口
     */
    String USER_MODIFY_USER_INFO = "/api/v1/user/reset_password";

    /**
     * 修改或账户
     */
    String USER_MODIFY_USER = "/api/v1/user/modify";

    /**
     * 第三方登录 填写个人信息
     */

    String USER_LOGIN_WECHAT = "/api/v1/user/wx_login";
    String USER_THIRD_PART_BIND_ACCOUNT = "/api/v1/user/bind";

    /**
     * 用户更新 refresh token
     */
    String USER_TOKEN_REFRESH = "/api/v1/user/refresh_token";


    /**
     * 获取OSS TOKEN
     */
    String USER_GET_OSS_TOKEN = "/api/v1/oss/get_oss_token";

    /**
     * 获取消息列表
     */
    String USER_MSG_LIST = "/api/v1/even/list";
    /**
     * These two lack a leading '/', as do PRODUCT_CATEGORY_LIST and a few others. Retrofit
     * resolves such a path under the base URL's own path, while a path that starts with '/'
     * replaces that path. With a base path of x/, "api/v1/messagePush/list" gives
     * /x/api/v1/messagePush/list. Against APP_DEFAULT_BASE_URL, which has no path, both forms give
     * the same result.
     */
    String MESSAGE_PUSH_LIST = "api/v1/messagePush/list";
    String MESSAGE_PUSH_Detail = "api/v1/messagePush/device/message_list";

    /**
     * 用户特有
     */
    String SET_TIME_ZONE = "/api/oem_app/device/timer/time_zone/update";
    String TIMER_ADD = "/api/oem_app/device/timer/add";
    String TIMER_DELETE = "/api/oem_app/device/timer/delete";
    String TIMER_LIST = "/api/oem_app/device/timer/list";
    String TIMER_MODIFY = "/api/oem_app/device/timer/modify";

    /**
     * 设备添加 修改 删除 分享 + 设备控制 共享等
     */
    String DEVICE_CREATE = "/api/oem_app/show/device/create";
    /**
     * A different DEVICE_BIND, with {house_id} and {device_id}, lives in Device. Code inside
     * Device, or a static import of ServerUrl.Device.DEVICE_BIND, gets that one;
     * ServerUrl.DEVICE_BIND gets this path.
     */
    String DEVICE_BIND = "/api/oem_app/show/device/bind";
    String DEVICE_USER_BIND = "/api/oem_app/device/user/bind";
    String DEVICE_DELETE = "/api/oem_app/device/delete";
    String DEVICE_INFO_EDIT = "/api/oem_app/device/update";
    String DEVICE_GATEWAY_CREATE = "/api/oem_app/gateway/create";
    String DEVICE_CREATE_SINGLE_DEVICE = "/api/v2/gateway/device/create_single_device";
    String DEVICE_GATEWAY_NODE_DETAIL = "/api/oem_app/device/list";
    String DEVICE_GATEWAY_CREATE_DEVICE_LIST = "/api/oem_app/device/gateway_create_device/list";

    String DEVICE_PROPERTY_LOG_COMBINE = "/api/v1/history_log/device_property_log_combine";

    String DEVICE_FREQUENTLY_USED_ADD = "/api/v1/frequentlyUsedDevice/add";
    String DEVICE_FREQUENTLY_USED_DEVICE_DELETE = "/api/v1/frequentlyUsedDevice/delete";
    String DEVICE_FREQUENTLY_USED_DEVICE_SORT_MODIFY = "/api/v1/frequentlyUsedDevice/modify";

    /**
     * 常用设备列表
     */
    String DEVICE_FREQ_USED_LIST = "/api/oem_app/show/frequentlyUsedDevice/list";

    String DEVICE_ORDER_SEND = "/api/oem_app/device/order/send";

    /**
     * APP product apis
     */
    String PRODUCT_PROPERTY_LIST = "/api/oem_app/product/property/list";
    String PRODUCT_RN_DOWNLOAD = "/api/v1/oem_app/rn/download";

    /**
     * 监测设备类型在线还是离线接口
     */
    String DEVICE_GET_STATUS = "/api/v1/sds/get_device_status";

    String USER_TANGE_AUTH = "/api/v1/tang/init_sdk";

    String DEVICE_TEMP_HUM_PROPERTY_LOG = "/api/v1/show/device_property_log_split";
    String DEVICE_SDS_BIND_SERVICE = "/api/v1/sds/bindingService";


    String HOUSE_INIT = "/api/oem_app/house/init";

    /**
     * 获取邮箱注册验证码
     */
    String AUTH_CODE_REGISTER_EMAIL = "/api/oem_app/user/email/get_registe_auth_code";
    /**
     * 注册邮箱
     */
    String REGISTER_EMAIL = "/api/oem_app/user/register_email";
    /**
     * 邮箱登录
     */
    String LOGIN_EMAIL = "/api/oem_app/user/email/login";
    /**
     * 修改密码
     */
    String CHANGE_PWD_EMAIL = "/api/oem_app/user/email/change_password";
    /**
     * 场景
     */
    String SCENE_CREATE = "/api/oem_app/scene/create";
    String SCENE_UPDATE = "/api/oem_app/scene/update";
    String SCENE_DELETE = "/api/oem_app/scene/delete";
    String SCENE_LIST = "/api/oem_app/scene/list";
    String SCENE_DETAIL = "/api/oem_app/scene/detail";
    String SCENE_EXECUTE = "/api/oem_app/scene/execute";

    /**
     * 版本更新
     */
    String CHECK_DEVICE_UPGRADE_LIST = "/api/oem_app/ota/check_upgrade_list";

    /**
     * 版本更新
     */
    String CHECK_DEVICE_UPGRADE_PROGRESS = "/api/oem_app/ota/check_upgrade_progress";


    /**
     * 确认升级
     */
    String CONFIRM_DEVICE_UPGRADE = "/api/oem_app/ota/confirm";

    /**
     * Holds the same path as ROOM_CUSTOM_SORT, but they are separate constants, so changing one
     * leaves the other as it is.
     */
    String DEVICE_CUSTOM_SORT_MODIFY = "/api/app/custom/sort";

    /**
     * 删除用户账号信息，前一步检查
     */
    String USER_DELETE_CHECK = "/api/v1/user/check";

    /**
     * 删除用户账号信息，真正删除
     */
    String USER_DELETE = "/api/v1/user/delete";

    /**
     * 删除分享用户
     */
    String USER_DELETE_SHARE_USER = "/api/v1/share/user";

    /**
     * 我分享的和接受的设备
     */
    String USER_MY_SHARE_AND_ACCEPT_DEVICES = "/api/v1/share/device";

    /**
     * 房间， 新接口, 房间排序
     */
    String ROOM_CUSTOM_SORT = "/api/app/custom/sort";
    /**
     * ROOM_DELETE and ROOM_MODIFY are equal strings with {house_id} and {room_id}. The path alone
     * does not tell them apart; only the HTTP verb on the method that uses them does.
     */
    String ROOM_DELETE = "/api/v2/house/{house_id}/room/{room_id}";
    String ROOM_MODIFY = "/api/v2/house/{house_id}/room/{room_id}";

    /**
     * 房屋接口
     */
    String HOUSE_CREATE = "/api/v1/house";
    /**
     * HOUSE_EDIT, HOUSE_DELETE and House.HOUSE_DETAIL are the same {id} path, and HOUSE_LIST
     * equals HOUSE_CREATE, so the string alone does not separate these calls.
     */
    String HOUSE_EDIT = "/api/v1/house/{id}";
    String HOUSE_LIST = "/api/v1/house";
    String HOUSE_DELETE = "/api/v1/house/{id}";
    // 获取房屋详情
    String HOUSE_GET_INFO = "/api/v1/house/{id}/room";
    String HOUSE_STATISTIC = "/api/v1/house/{id}/statistic";

    /**
     * MessageService reaches these through static imports. PUSH_SWITCH_STATUS serves both a GET
     * with a query map and a POST with a body. fetchControlList writes the PUSH_CONTROL path as a
     * literal, so editing this constant does not move that GET.
     */
    String USER_MESSAGE_CENTER_PUSH_SWITCH_STATUS = "/message_center/api/v1/app/msg_task/push/control/list";
    String USER_MESSAGE_CENTER_PUSH_CONTROL = "/message_center/api/v1/app/msg_task/push/control";
    String USER_MESSAGE_CENTER_TASK = "/message_center/api/v1/app/msg_task/task/log/list";

    /**
     * Ends in '/', so the suffixes built on it are written without one: HOST_MESSAGE_CENTER_V1 +
     * "thing_time" is /message_center/api/v1/app/thing_time. A suffix that began with '/' would
     * give a double slash.
     */
    String HOST_MESSAGE_CENTER_V1 = "/message_center/api/v1/app/";

    /**
     * Equals the literal path on MessageService.thingReport, which does not read this constant, so
     * changing the constant alone leaves that request unchanged.
     */
    String DEVICE_THING_REPORT = "/message_center/api/v1/app/thing_report";

    /**
     * MsgCenter V1 定时接口
     */
    interface MsgCenter {
        String TIMER = HOST_MESSAGE_CENTER_V1 + "thing_time";
        String FETCH_TIMER_LIST = HOST_MESSAGE_CENTER_V1 + "thing_time/{device_id}";
    }

    /**
     * thing 属性配置
     */
    interface Thing {
        /**
         * Shared by createThingBaseConfig, which sends a POST with a body, and getThingBaseConfig,
         * which sends a GET with a query map.
         */
        String BASE_CONFIG = HOST_MESSAGE_CENTER_V1 + "thing_base_config";
        /**
         * Shared by the PUT and DELETE calls, both of which fill {id} from a String argument.
         */
        String BASE_CONFIG_UPDATE = HOST_MESSAGE_CENTER_V1 + "thing_base_config/{id}";
    }

    /**
     * 设备接口地址
     */
    interface Device {
        String DEVICE_BIND = "/api/v2/house/{house_id}/device/{device_id}/bind";
        String DEVICE_UNBIND = "/api/v2/house/{house_id}/device/{device_id}";
        String DEVICE_UPDATE = "/api/v2/house/{house_id}/device/{device_id}/info";
        String DEVICE_EXIT_GROUP = "/api/v2/house/{house_id}/device_group/{group_id}/device/{device_id}";

        String DEVICE_BASIC_INFO = "/api/v2/house/{house_id}/device/{device_id}/info";
        String DEVICE_STATUS = "/api/v2/house/{house_id}/device/{device_id}/status";
        String DEVICE_HOUSE_ROOM = "/api/v2/house/{house_id}/device/{device_id}/room";
        String DEVICE_IN_GROUP = "/api/v2/house/{house_id}/device/{device_id}/group";
        String DEVICE_INFO = "/api/v1/device/info/{id}";
        String DEVICE_COMMANDS = "/api/v1/device/commands";
        String DEVICE_PARING_TOKEN = "/api/v1/device/paring/token";
        String DEVICE_CHECK_IN_CLOUD = "/api/v1/device/paring/token/{token}";
        String DEVICE_LATEST_FIRMWARE = "/api/v1/product/{product_key}/latest_firmware";
        String DEVICE_FIRMWARE_OTA_TYPE = "/api/v1/product/{product_key}/label";
        String MESH_DEVICE_ADDRESS = "/api/v1/device/{address_type}/{address_num}/latest_address";
        String DEVICE_MESH_ADDRESS = "/api/v1/device/addr";

        String DEVICE_GROUP_COMMANDS = "/api/v2/house/{house_id}/device_group/{group_id}/commands";
        String DEVICE_GROUP_DEVICE = "/api/v2/house/{house_id}/device_group/{group_id}/device";
        String DEVICE_GROUP = "/api/v2/house/{house_id}/device_group";
        String DEVICE_GROUP_INFO = "/api/v2/house/{house_id}/device_group/{group_id}";

        String RN_PANEL_UI = "/api/v1/rn";

        String DEVICE_VIRTUAL_ADD = "/api/v1/device/add_virtual_device/share_code";

        /**
         * 摄像头相关
         */
        String DEVICE_CAMERA_WARN_INFO = "/api/v1/even/list/{device_id}";
        String DEVICE_CAMERA_WARN_DAILY_NUM = "/api/v1/even/daily/{device_id}";
        String DEVICE_CAMERA_CLOUD_BACK_INFO = "/api/v1/video_list";
        String DEVICE_CLOUD_STATUS = "/api/v1/cloud/status/{device_id}";
        String DEVICE_CLOUD_OPEN = "/api/v1/video_test_for/open";

        /**
         * Has no leading '/', unlike the other message-center paths; fetchDevicesStatus POSTs to
         * it, and it resolves under the base URL's path in the same way as MESSAGE_PUSH_LIST.
         */
        String DEVICE_PROPERTY_STATUS = "message_center/api/v1/app/shadow/devices";
        /**
         * deviceReportHistoryLogList fills {id} from its first argument and appends its query map.
         */
        String DEVICE_REPORT_HISTORY = "/message_center/api/v1/app/device/{id}/report_history_log";


        // OTA 相关接口
        String DEVICE_FIRMWARE_VERSION_CHECK = "message_center/api/v1/app/product/{product_key}/device/{device_id}/latest_firmware";

        /**
         * This path and DEVICE_FIRMWARE_VERSION_CHECK equal the literals on
         * MessageService.startDeviceFirmwareUpgrade and checkDeviceFirmwareVersion, which do not
         * refer to these constants.
         */
        String DEVICE_FIRMWARE_UPGRADE = "/message_center/api/v1/app/firmware/{id}/upgrade";

        // OTA 检查多个device
        String DEVICE_OTA_LIST_CHECK = "/api/v1/house/{id}/device/latest_firmware";

        // 设备分享
        String DEVICE_SHARE = "/api/v1/share";
        String DEVICE_SHARE_CODE = "/api/v1/share/code";
        String DEVICE_SHARE_BY_CODE = "/api/v1/share/code/{code}";
        String DEVICE_SHARE_UPDATE_ROLE = "/api/v1/share/role";
        String DEVICE_V2_SHARE = "/api/v1/thing_share";
        String DEVICE_V2_SHARE_UPDATE = "/api/v1/thing_share/{id}";
        String DEVICE_V2_SHARE_FROM_OWNER = "/api/v1/thing_share/users";
        String DEVICE_V2_SHARE_ACCEPT = "/api/v1/thing_share/accept";

        /**
         * 修改设备别名或账户所属账户别名
         */
        String DEVICE_MODIFY_SHARE_USER_NICKNAME = "/api/v1/share/nickname";
    }

    /**
     * 房屋接口
     */
    interface House {
        String HOUSE_DETAIL = "/api/v1/house/{id}";

        /**
         * 家庭分享
         */
        String FAMILY_SHARE_CODE = "/api/v2/house/{house_id}/share_code";

        String HOUSE_THING_LIST = "/api/v1/house/{id}/list";
        String HOUSE_THING_ORDER = "/api/v1/house/{id}/sort";
        String HOUSE_INFORMATION = "/ms/custom/v1/house/{house_id}/information";
    }

    /**
     * 房间信息
     */
    interface Room {
        String ROOM = "/api/v2/house/{house_id}/room";
        String ROOM_ORDER = "/api/v1/order/room";
    }

    /**
     * 场景模块接口信息
     */
    interface SCENE {
        /**
         * The constant SCENE shares its name with this interface. SceneService imports it as
         * ServerUrl.SCENE.SCENE for both creating and listing scenes, and uses SCENE_MODIFY for
         * delete, update and detail.
         */
        String SCENE = "/api/v2/house/{house_id}/scene";
        String SCENE_MODIFY = "/api/v2/house/{house_id}/scene/{task_id}";
        String SCENE_ENABLE_MODIFY = "/api/v2/house/{house_id}/scene/{task_id}/enable";
        String SCENE_MANUAL_EXECUTE = "/api/v2/house/{house_id}/scene/{task_id}/start";
    }

    /**
     * 移动应用相关接口
     */
    interface MobileAPP {
        String MOBILE_APP = "/api/v1/mobile_app";
        String VOICE_SKILL_LIST = "/api/v1/config_map";
    }


    interface Product {

        /**
         * 获取产品说明
         */
        String PRODUCT_GUIDE = "/api/v1/product/{productKey}/guide";

        /**
         * 获取产品功能
         */
        String PRODUCT_FEATURES = "/api/v1/product/{product_key}/scene_config";

        /**
         * 获取产品规格
         */
        String PRODUCT_SPEC = "/api/v1/product/{productKey}/spec";

        /**
         * PRODUCT_CATEGORY_LIST and DEVICE_GROUP_PRODUCT lack a leading '/', so they resolve under
         * the base URL's path in the same way as MESSAGE_PUSH_LIST.
         */
        String PRODUCT_CATEGORY_LIST = "api/v1/product";

        String PRODUCT_KEY_INFO = "/api/v1/product/{product_key}/icon";

        String DEVICE_GROUP_PRODUCT = "api/v1/product/{product_key}/products";

        /**
         * 获取产品面板体验分享码
         */
        String PANEL_EXPERIENCE = "/api/v1/product/panel_experience/share_code";
    }

    /**
     * 智能音箱相关接口
     */
    interface SmartSpeaker {
        String GUIDE = "/api/v1/smart_speaker/guide";
        String CREATE_VERIFY_CODE = "/api/v1/speaker/creat_verify_code";
    }

}
