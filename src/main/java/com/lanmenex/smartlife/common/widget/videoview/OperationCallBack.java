package com.lanmenex.smartlife.common.widget.videoview;

/**
 * 摄像头操作状态数据回调
 */
public interface OperationCallBack<T> {

    /**
     * 操作成功
     *
     * @param t 返回的数据
     */
    void success(T t);

    /**
     * 操作失败
     *
     * @param errorCode  错误码
     * @param errMessage 报错信息
     */
    void fail(int errorCode, String errMessage);

    /**
     * 当前进度
     *
     * @param pos 进度
     */
    void progress(int pos);

}
