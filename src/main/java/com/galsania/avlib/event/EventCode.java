/*
 * Integer event codes that EventCallBack matches exactly against the parsed event element, so each
 * value must stay unique and unchanged. Most are written in hex, but a few low ones (12 to 15) are
 * plain decimal and must not be read as hex.
 */
package com.galsania.avlib.event;

public class EventCode {

    /**
     * The leading zero has no effect: 0x02001 is 0x2001, decimal 8193.
     */
    public static final int E_EVENT_CODE_MSG_LINK_TRANS_SUCCESS = 0x02001;		//连接成功

    /**
     * EventCallBack has no case for this code, so it is forwarded with ids only.
     */
    public static final int EVENT_MSG_PASS_CONN_SUCCESS = 0x00003007;  //密码正确

    public static final int EVENT_MSG_PASS_CONN_FAILED = 0x00003008;  //密码错误

    /**
     * Sent by tFCardInfoCallback with the card list as payload.
     */
    public static final int E_EVENT_CODE_TF_INFO = 0x302;				//TF卡信息

    /**
     * Decimal 330; playCallback sends it for every progress update.
     */
    public static final int E_EVENT_CODE_PLAY_VIDEO_PROGRESS = 0x14A;	    //播放进度
    public static final int E_EVENT_CODE_PLAY_CAPTURE_SUCCEED = 0x1015;		//截图成功          4117
    public static final int E_EVENT_CODE_PLAY_CAPTURE_FAILED = 0x1016;		//截图失败          4118

    public static final int E_EVENT_CODE_MSG_SEARCH_FILE_TIME_LIST_RESP = 0x3015;   //远程查看文件起止时间(上次日期)
    public static final int E_EVENT_CODE_MSG_REMOTE_FILE_SEARCH_NEW_SUCCESS = 0x3014;   //远程查看文件列表（当天)
    public static final int E_EVENT_CODE_MSG_REMOTE_FILE_REQUEST_SUCCESS = 0x3002;		//回放初始化成功

    /**
     * Its payload is the shared FPSInfo holding original and current fps.
     */
    public static final int E_EVENT_CODE_P2P_PLAY_VIDEO_FPS_INFO = 0x3011;

    /**
     * Decimal 14, not 0x14.
     */
    public static final int E_EVENT_CODE_UNKNOW_MEDIA_FILE = 14;				    // 未知的媒体文件
    public static final int E_EVENT_CODE_DEVICE_LICENSE_CHECK_FAILURE = 0x3009;
    public static final int E_EVENT_CODE_INVALID_DATA_INPUT = 15;				    // 输入参数错误
    public static final int E_EVENT_CODE_SERVER_INVALID_URL = 12;

    public static final int E_EVENT_CODE_CAMERA_PWD_CHECK_FAILED = 0x3012;		//设备登陆密码校验失败
    public static final int E_EVENT_CODE_MSG_P2P_WAIT_DATA = 0x3016;			//等待p2p
    public static final int E_EVENT_CODE_MSG_P2P_CANCEL_WAIT_DATA = 0x3006;	//取消等待p2p

    /**
     * Decimal 13, distinct from E_EVENT_CODE_MSG_REMOTE_FILE_CTRL_PLAY_EOF (0x3005).
     */
    public static final int E_EVENT_CODE_PLAY_COMPLETE = 13;					// 媒体播放结束
    public static final int E_EVENT_CODE_MSG_HEARTBEAT_ERROR = 0x2009;			// 心跳包错误
    public static final int E_EVENT_CODE_MSG_P2P_ERROR = 0x2008;				// 传输协议错误
    public static final int E_EVENT_CODE_MSG_RES_MAX_P2P_COUNT = 0x2007;		// 达到最大p2p连接数
    public static final int E_EVENT_CODE_MSG_LINK_TRANS_FAILURE = 0x2002;		// 连接失败
    public static final int E_EVENT_CODE_MSG_UDT_CONNECT_SUCCESS = 0x2003;		// UDT连接成功
    public static final int E_EVENT_CODE_MSG_UDT_CONNECT_FAILURE = 0x2004;		// UDT传输失败
    public static final int E_EVENT_CODE_MSG_REMOTE_FILE_SEARCH_FAILURE = 0x3001;	// 远程录像文件查询失败
    public static final int E_EVENT_CODE_MSG_REMOTE_FILE_CTRL_PLAY_SUCCESS = 0x3003;// 远程控制成功
    public static final int E_EVENT_CODE_MSG_REMOTE_FILE_CTRL_PLAY_FAILURE = 0x3004;// 远程控制失败
    public static final int E_EVENT_CODE_MSG_REMOTE_FILE_CTRL_PLAY_EOF = 0x3005;	// 远程播放完毕

    public static final int E_EVENT_CODE_MSG_ADD_VIDEO_STREAM = 0x2010;	//接收到视频流
    public static final int E_EVENT_CODE_MSG_ADD_AUDIO_STREAM = 0x2011;	//接收到音频流

    public static final int E_EVENT_CODE_WAIT_DATA = 0x1005;
    public static final int E_EVENT_CODE_CANCEL_WAIT_DATA = 0x1006;
    /**
     * Used by mqttCallBack, with the topic string as payload.
     */
    public static final int E_EVENT_CODE_CALLBACK = 0x370;

    public static final int E_EVENT_CODE_DEVICE_LICENSE_EXPIRED = 0x3010;

    public static final int E_EVENT_CODE_LICENSE_TOKEN_ERROR = 0x3013;

    public static final int E_EVENT_CODE_MSG_P2P_DATA_CHANNEL_BROKEN = 0x3017;      //数据通道丢失


}
