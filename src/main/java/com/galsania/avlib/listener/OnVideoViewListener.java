package com.galsania.avlib.listener;

import com.galsania.avlib.bean.EventMessage;

/**
 * 播放控件回调
 */
public interface OnVideoViewListener {
    //开始加载
    void onLoading();

    //收到画面，加载结束
    void onHideLoading(String playId);

    //播放结束
    void onPlayComplete();

    //本窗口或本设备的消息
    void onVideoMessage(EventMessage eventMessage);
}
