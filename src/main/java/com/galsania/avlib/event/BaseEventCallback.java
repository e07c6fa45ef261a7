/*
 * Base for the receiver of native callbacks: subclasses implement the four callback methods, can
 * read fields out of the XML with parseXMLElement, and deliver results as EventMessage objects
 * through sendEventMessage. Listeners can be set, added and removed from any thread while messages
 * are being sent.
 */
package com.galsania.avlib.event;

import com.galsania.avlib.bean.EventMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 底层回调的入口（由注册的方法名回调），把结果作为 EventMessage 发给监听者：
 * 一个主监听（setEventListener）加任意个附加监听（addCallbackListener）
 */
public abstract class BaseEventCallback {

    public interface OnEventListener {
        void onEventMessage(EventMessage eventMessage);
    }

    /**
     * Only one main listener exists; setting another replaces it and null removes it.
     */
    private volatile OnEventListener eventListener;
    /**
     * Copy-on-write, so sendEventMessage can iterate while another thread adds or removes
     * listeners.
     */
    private final List<OnEventListener> listeners = new CopyOnWriteArrayList<>();

    public abstract boolean eventCallBack(String xml, int playSession, String place, int place1, int place2, int place3);

    public abstract void playCallback(String xml, int playSession, int agreement, int place2);

    public abstract void tFCardInfoCallback(String json, int reserved1, int reserved2, int reserved3);

    public abstract void mqttCallBack(String topicId, int reserved1, int reserved2, int reserved3);

    public void setEventListener(OnEventListener listener) {
        eventListener = listener;
    }

    public void addCallbackListener(OnEventListener listener) {
        // Null and an already added listener (compared with equals) are ignored, so each extra
        // listener is called once per message.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * &lt;tag&gt;值&lt;/tag&gt; 中的值，没有该元素时为 null
     */
    protected String parseXMLElement(String xml, String tag) {
        if (xml == null) {
            return null;
        }
        // Only the first occurrence counts, and the opening tag must carry no attributes. Example:
        // for <xml><uid>7</uid></xml> and tag uid, start moves 5 characters past the found <uid>
        // to the 7 and the value is 7.
        int start = xml.indexOf("<" + tag + ">");
        if (start < 0) {
            return null;
        }
        start += tag.length() + 2;
        int end = xml.indexOf("</" + tag + ">", start);
        // A missing closing tag gives null; an empty element gives an empty string.
        return end < 0 ? null : xml.substring(start, end);
    }

    protected void sendEventMessage(EventMessage eventMessage) {
        // Read into a local once so a concurrent setEventListener(null) cannot null it between the
        // check and the call.
        OnEventListener listener = eventListener;
        if (listener != null) {
            listener.onEventMessage(eventMessage);
        }
        // The main listener is called first, then the extra ones in the order added, all on the
        // calling thread; an exception from one skips those after it.
        for (OnEventListener l : listeners) {
            l.onEventMessage(eventMessage);
        }
    }
}
