package com.lanmenex.smartlife.common.constant;

/**
 * @description: API network command id
 */
public interface Commands {

    /**
     * Numeric command ids carried in network messages; the values must match the peer side, so
     * they are not free to renumber.
     */
    interface Device {

        int BIND = 300003; // 设备绑定

        int UNBIND = 300004; // 设备解绑

        int SYNC_STATUS = 300007; // 同步状态

        int STATUS = 300009; // property json data

        int REPORT_STATUS = 300014; // 上传状态

        int SWITCH = 300013; // 设备开关


        //wifi onLine
        int SW_STATUS_ONLINE = 310006;

        //wifi offLine
        int SW_STATUS_OFFLINE = 310007;
    }

    interface Firmware {
        int QUERY_VERSION = 300015; // 查询版本

        int UPDATE = 300016; // 请求升级

        int UPDATE_PROGRESS = 300017; // 升级进度

        int UPDATE_RESULT = 300018; // 升级结果

        /**
         * Sits in the 310xxx range like the online and offline ids, not the 3000xx firmware
         * sequence.
         */
        int UPGRADE_STATUS = 310004;

    }

    interface Timer {
        /**
         * Single id for timer actions; LIST queries the timers.
         */
        int ACTION = 300010;

        int LIST = 300011;
    }

    //扩展协议属性
    interface Expand {
        //SD卡文件列表
        int SD_FILE_LIST = 300025;
    }
}
