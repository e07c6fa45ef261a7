// Stands in for WebSocketLib's ErrorResponse: a failed send handed to SocketListener.onSendDataError, which the receiver releases.
package com.zhangke.websocket.response;

/** The library recycles these through a pool on release(); nothing is pooled here, so release() has nothing to return. */
public class ErrorResponse {
    public void release() {
    }
}
