/*
 * Describes one recorded file on the device's card and also parses the card's replies:
 * getTFFileList turns the file_list array into instances bound through the @SetValue keys, and
 * getWhichDayFileList returns the day_list entries as strings. Neither parse method touches
 * instance fields, and both turn a JSON error into a logged empty list.
 */
package com.galsania.avlib.bean;

import com.galsania.net.ResultUtils;
import com.galsania.net.SetValue;
import com.galsania.util.JsonUtils;
import com.galsania.util.LogUtils;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * TF卡录像文件（时间为秒）；也用来解析设备回复的文件列表与有录像的日期
 */
public class TFRemoteFile {
    @SetValue("file_name")
    private String fileName;
    @SetValue("file_type")
    private int fileType;
    @SetValue("file_start_time")
    private long startTime;
    @SetValue("file_end_time")
    private long endTime;

    public String getFileName() {
        return fileName;
    }

    public int getFileType() {
        return fileType;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * 有录像的日期（当天零点的秒数），取自 day_list
     */
    public List<String> getWhichDayFileList(String json) {
        List<String> days = new ArrayList<>();
        try {
            // A missing day_list leaves list null and the result empty; each entry is kept as
            // text, so a number 86400 becomes the string 86400.
            List<Object> list = ResultUtils.getListFromResult(JsonUtils.jsonToMap(json), "day_list");
            if (list != null) {
                for (Object day : list) {
                    days.add(String.valueOf(day));
                }
            }
        } catch (JSONException e) {
            LogUtils.error(e);
        }
        return days;
    }

    /**
     * 录像文件列表，取自 file_list
     */
    public List<TFRemoteFile> getTFFileList(String json) {
        try {
            // The list is whatever ResultUtils builds; only a JSONException is replaced with a new
            // empty list.
            return ResultUtils.getListBeanFromResult(JsonUtils.jsonToMap(json), "file_list", TFRemoteFile.class);
        } catch (JSONException e) {
            LogUtils.error(e);
            return new ArrayList<>();
        }
    }
}
