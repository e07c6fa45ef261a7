/*
 * Holds one recording entry. The start and end times are stored as longs, although they are set
 * from strings.
 */
package com.lanmenex.smartlife.device.data;

/**
 * 一条 TF 卡录像 (300025 file_list 的一项): 文件名, 录像类型, 起止时间 (epoch 秒, 下发为字符串).
 */
public class TFRemoteFileBean {
    private String fileName;
    private String recordType;
    private long startTime;
    private long endTime;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Long.parseLong throws NumberFormatException on null, empty or non-integer text: "1700000000"
     * parses, but "1.5" does not.
     */
    public void setStartTime(String startTime) {
        this.startTime = Long.parseLong(startTime);
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = Long.parseLong(endTime);
    }
}
