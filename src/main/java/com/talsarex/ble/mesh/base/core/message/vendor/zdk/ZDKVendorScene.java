/*
 * Abstract holder for one ZDK vendor command: pid as hex text, command type, command id, payload,
 * destination address and an acknowledgement flag. ZDKVendorModeGet and ZDKVendorModeSet copy
 * desAddress and isAck when they are created, but read pid, cmdType, cmdId and payload only when
 * getParams runs. Setters called after createInstance therefore change the bytes sent, but not the
 * address or opcode.
 */
package com.talsarex.ble.mesh.base.core.message.vendor.zdk;

import java.io.Serializable;

public abstract class ZDKVendorScene implements Serializable {

    /**
     * Stays 0x00 when a constructor without cmdType is used.
     */
    private byte cmdType = (byte) 0x00;  //命令类型
    private byte cmdId = (byte) 0x00;//命令ID
    private String pid;
    private byte[] payload;
    private int desAddress;
    private boolean isAck;

    /**
     * Leaves pid null, desAddress 0 and isAck false. ZDKVendorModeSet then writes its default pid,
     * while ZDKVendorModeGet passes the null pid on to Arrays.hexToBytes.
     */
    public ZDKVendorScene(byte cmdType, byte cmdId, byte[] payload) {
        this.cmdType = cmdType;
        this.cmdId = cmdId;
        this.payload = payload;
    }

    public ZDKVendorScene(byte cmdId, byte[] payload) {
        this.cmdId = cmdId;
        this.payload = payload;
    }

    /**
     * @param pid         pid（十六进制字符串）
     * @param cmdType     命令类型
     * @param cmdId       命令id
     * @param payload     参数内容
     * @param desAddress  目的地址
     * @param isAck       是否获取应答
     */
    public ZDKVendorScene(String pid, byte cmdType, byte cmdId, byte[] payload, int desAddress, boolean isAck) {
        this.pid = pid;
        this.cmdType = cmdType;
        this.cmdId = cmdId;
        this.payload = payload;
        this.desAddress = desAddress;
        this.isAck = isAck;
    }

    public ZDKVendorScene(String pid, byte cmdId, byte[] payload, int desAddress, boolean isAck) {
        this.pid = pid;
        this.cmdId = cmdId;
        this.payload = payload;
        this.desAddress = desAddress;
        this.isAck = isAck;
    }

    public byte getCmdType() {
        return cmdType;
    }

    public void setCmdType(byte cmdType) {
        this.cmdType = cmdType;
    }

    public byte getCmdId() {
        return cmdId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setCmdId(byte cmdId) {
        this.cmdId = cmdId;
    }

    /**
     * Returned without copying. The message classes read its length, so a null payload fails there
     * with a NullPointerException.
     */
    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public int getDesAddress() {
        return desAddress;
    }

    public void setDesAddress(int desAddress) {
        this.desAddress = desAddress;
    }

    public boolean isAck() {
        return isAck;
    }

    public void setAck(boolean ack) {
        isAck = ack;
    }
}
