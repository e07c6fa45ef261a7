/*
 * Mutable node record. Its addressing helpers derive element addresses as meshAddress plus the
 * element's position in compositionData, filtered by a SIG model id. The list, first-match and
 * SparseBooleanArray forms all go through getEleAdrList. onOff doubles as the online flag, and
 * addSubAddress keeps each group address once.
 */
package com.lanmenex.smartlife.blemesh.model;

import android.util.SparseBooleanArray;

import com.talsarex.ble.mesh.base.core.message.MeshSigModel;
import com.talsarex.ble.mesh.base.core.message.vendor.zdk.alert.DataParse;
import com.talsarex.ble.mesh.base.core.message.vendor.zdk.radar.RadarParam;
import com.talsarex.ble.mesh.base.entity.CompositionData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络中的一个节点（或一个群组）及其最近一次上报的状态，随 MeshInfo 以 JSON 保存。
 * 元素地址从 meshAddress 起按 compositionData 中元素的顺序递增。
 */
public class NodeInfo implements Serializable {

    public int meshAddress;

    /** "AA:BB:CC:DD:EE:FF" */
    public String macAddress;

    public byte[] deviceUUID;

    public byte[] deviceKey;

    public int elementCnt;

    public List<Integer> netKeyIndexes = new ArrayList<>();

    public CompositionData compositionData;

    public boolean bound;

    public Integer projectVersion;

    /** 产品类型, 见 MeshPidType */
    public String meshType = "";

    /** -1 离线, 0 关, 1 开 */
    private int onOff = -1;

    public int lum;

    public int temp;

    public int mode;

    public String rnColor;

    public String sceneMode;

    /** 多路开关各路状态: switch1..switch3 */
    public Map<String, String> values = new HashMap<>();

    /** 厂商状态解析出的属性 */
    public Map<String, Object> params = new HashMap<>();

    /** 最近一次查询的属性名 */
    public ArrayList<String> data;

    /** 最近一次状态查询的命令 */
    public Map<String, Object> searchCommand = new HashMap<>();

    /**
     * Starts as an empty instance, so a new node holds no null here.
     */
    public RadarParam radarParam = new RadarParam();

    public DataParse alertData = new DataParse();

    /** 订阅的群组地址 */
    public List<Integer> subList = new ArrayList<>();

    public NetworkingState provingState = NetworkingState.IDLE;

    public int getOnOff() {
        return onOff;
    }

    public void setOnOff(int onOff) {
        this.onOff = onOff;
    }

    /**
     * A new node starts at -1, so it reports offline until a status sets onOff to 0 or 1.
     */
    public boolean isOffline() {
        return onOff == -1;
    }

    /** 含开关模型的元素地址 */
    public List<Integer> getOnOffEleAdrList() {
        // Returns an empty list, not null, when compositionData is missing, unlike the schedule
        // variant.
        return getEleAdrList(MeshSigModel.SIG_MD_G_ONOFF_S.modelId);
    }

    /** 含定时模型的元素地址, 无 compositionData 时为 null */
    public List<Integer> getScheduleEleAdrList() {
        return compositionData == null ? null : getEleAdrList(MeshSigModel.SIG_MD_SCHED_S.modelId);
    }

    private List<Integer> getEleAdrList(int modelId) {
        List<Integer> list = new ArrayList<>();
        if (compositionData != null) {
            // With meshAddress 0x0010 and the model on elements 0 and 2, the result is [0x0010,
            // 0x0012].
            for (int i = 0; i < compositionData.elements.size(); i++) {
                if (compositionData.elements.get(i).containModel(modelId)) {
                    list.add(meshAddress + i);
                }
            }
        }
        return list;
    }

    /**
     * @return 第一个含该模型的元素地址, 没有则 -1
     */
    public int getTargetEleAdr(int modelId) {
        List<Integer> list = getEleAdrList(modelId);
        // -1 when compositionData is null or no element has the model.
        return list.isEmpty() ? -1 : list.get(0);
    }

    /** 亮度元素地址, 没有则 null */
    public SparseBooleanArray getLumEleInfo() {
        return getEleInfo(MeshSigModel.SIG_MD_LIGHTNESS_S.modelId);
    }

    /** 色温元素地址, 没有则 null */
    public SparseBooleanArray getTempEleInfo() {
        return getEleInfo(MeshSigModel.SIG_MD_LIGHT_CTL_TEMP_S.modelId);
    }

    private SparseBooleanArray getEleInfo(int modelId) {
        int adr = getTargetEleAdr(modelId);
        if (adr == -1) {
            return null;
        }
        // Holds a single entry, the first matching element address, mapped to true.
        SparseBooleanArray info = new SparseBooleanArray();
        info.put(adr, true);
        return info;
    }

    public void addSubAddress(int groupAddress) {
        // contains compares Integer values, so adding the same group twice leaves one entry and
        // groupSize unchanged.
        if (!subList.contains(groupAddress)) {
            subList.add(groupAddress);
        }
    }

    public int groupSize() {
        return subList.size();
    }
}
