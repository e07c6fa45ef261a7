/*
 * Holds one local mesh network's state: keys, provisioned nodes, unicast address ranges, scenes,
 * groups and OOB data. Nodes are found by mesh address, which covers each node's element range, by
 * MAC, or by address plus device key; several of these lookups also drop null entries from nodes.
 * createNewMesh builds a fresh network, increaseProvisionIndex grows the address range when it
 * runs out, and convertToConfiguration turns the state into the mesh library's MeshConfiguration.
 * saveOrUpdate stores the whole object as JSON through SPUtils under meshName.
 */
package com.lanmenex.smartlife.blemesh.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.blankj.utilcode.util.GsonUtils;
import com.talsarex.ble.mesh.base.core.MeshUtils;
import com.talsarex.ble.mesh.base.foundation.MeshConfiguration;
import com.talsarex.ble.mesh.base.util.Arrays;
import com.talsarex.ble.utils.MeshLogger;
import com.lanmenex.smartlife.blemesh.model.json.AddressRange;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.sdk.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class MeshInfo implements Serializable, Cloneable {

    private String meshName;

    /**
     * Unicast address blocks owned by this network. createNewMesh seeds 1-1024, and
     * increaseProvisionIndex appends 1024-address blocks.
     */
    public List<AddressRange> unicastRange = new ArrayList<>();
    public List<Provisioner> provisioners = new ArrayList<>();

    public ArrayList<NodeInfo> nodes = new ArrayList<>();
    public List<MeshNetKey> meshNetKeyList = new ArrayList<>();
    public List<MeshAppKey> appKeyList = new ArrayList<>();

    public int ivIndex;
    public int sequenceNumber;
    public int localAddress;
    /**
     * End of the current unicast range. Crossing it in increaseProvisionIndex adds a new block and
     * raises this limit.
     */
    public int addressTopLimit = 255;
    /**
     * Zero means unset; convertToConfiguration then copies localAddress into it.
     */
    public int realAddress = 0; //用此字段记录本地地址

    public String provisionerUUID;

    /**
     * Next unicast address to hand out. createNewMesh starts it one above localAddress.
     */
    private int provisionIndex = 1;

    public List<Scene> scenes = new ArrayList<>();

    public List<GroupInfo> groups = new ArrayList<>();

    //存放配网时 OOB 信息
    public List<OOBPair> oobPairs = new ArrayList<>();

    public MeshNetKey getDefaultNetKey() {
        // Throws IndexOutOfBoundsException if no net key exists; convertToConfiguration checks the
        // size before calling.
        return meshNetKeyList.get(0);
    }

    public String getMeshName() {
        return meshName;
    }

    public int getDefaultAppKeyIndex() {
        // Falls back to index 0 when there are no app keys.
        if (appKeyList.size() == 0) {
            return 0;
        } else {
            return appKeyList.get(0).index;
        }
    }

    public synchronized NodeInfo getDeviceByMeshAddress(int meshAddress) {
        if (nodes == null) {
            return null;
        }
        NodeInfo info;
        for (ListIterator<NodeInfo> it = nodes.listIterator(); it.hasNext(); ) {
            info = it.next();
            if (info == null) {
                it.remove();//列表中存在 null, 需删除处理
            }
            // Matches when the address lies in [meshAddress, meshAddress + elementCnt). For
            // example, a node at 5 with 3 elements answers 5, 6 and 7.
            if (info != null && meshAddress >= info.meshAddress && meshAddress < info.meshAddress + info.elementCnt) {
                return info;
            }
        }
        return null;
    }

    public NodeInfo getDeviceByMeshAddressAndDeviceKey(int meshAddress, String key) {
        if (nodes == null) {
            return null;
        }
        //防止多个兼容目标地址一样设备, 通过密钥来区分
        for (NodeInfo info : nodes) {
            // Uses the same element-range test and also requires the device key, as hex text from
            // Arrays.bytesToHexString, to equal key.
            if (meshAddress >= info.meshAddress && meshAddress < info.meshAddress + info.elementCnt && TextUtils.equals(key, Arrays.bytesToHexString(info.deviceKey))) {
                return info;
            }
        }
        return null;
    }

    public NodeInfo removeDeviceByMac(int meshAddress, String key) {
        if (nodes == null) {
            return null;
        }
        //防止多个兼容目标地址一样设备, 通过密钥来区分
        for (NodeInfo info : nodes) {
            if (meshAddress >= info.meshAddress && meshAddress < info.meshAddress + info.elementCnt && TextUtils.equals(key, Arrays.bytesToHexString(info.deviceKey))) {
                return info;
            }
        }
        return null;
    }

    public synchronized NodeInfo getDeviceByMacAddress(String macAddress) {
        // A MAC without colons gets one after every pair except the last, so "AABBCCDDEEFF"
        // becomes "AA:BB:CC:DD:EE:FF". The lookahead stops a trailing colon. macAddress must not
        // be null, because it is read before any check. The later comparison is exact and
        // case-sensitive.
        if (!macAddress.contains(":")) {
            macAddress = macAddress.replaceAll(".{2}(?=.)", "$0:");
        }
        if (nodes == null) {
            return null;
        }
        for (NodeInfo nodeInfo : nodes) {
            if (TextUtils.equals(macAddress, nodeInfo.macAddress)) {
                return nodeInfo;
            }
        }
        return null;
    }

    public synchronized NodeInfo getGroupByMacAddress(String macAddress) {
        if (nodes == null) {
            return null;
        }
        // Unlike getDeviceByMacAddress, the MAC is compared exactly as given, with no colons
        // added.
        for (ListIterator<NodeInfo> it = nodes.listIterator(); it.hasNext(); ) {
            NodeInfo n = it.next();
            if (TextUtils.equals(macAddress, n.macAddress))
                return n;
        }
        return null;
    }

    public synchronized int getDeviceMessAddressByMacAddress(String mac) {
        NodeInfo info = getDeviceByMacAddress(mac);
        if (info != null) {
            return info.meshAddress;
        }
        // -1 signals that no node has that MAC.
        return -1;
    }

    public synchronized void updateNodeSubAddress(String macAddress, int groupAddress) {
        NodeInfo info = getDeviceByMacAddress(macAddress);
        if (info != null) {
            // Does nothing when no node has that MAC.
            info.addSubAddress(groupAddress);
        }
    }

    public synchronized void clearAllNodeSub() {
        if (nodes == null || nodes.size() == 0) {
            return;
        }
        for (ListIterator<NodeInfo> it = nodes.listIterator(); it.hasNext(); ) {
            NodeInfo n = it.next();
            // Clears each subscription list in place; null entries are skipped but kept.
            if (n != null)
                n.subList.clear();
        }
    }

    public synchronized void insertDevice(NodeInfo device) {
        if (device == null) {
            return;
        }
        try {
            // If nodes already holds an equal entry, every node with the new device's MAC is
            // removed first. The device is then appended at the end.
            if (nodes.contains(device)) {
                removeDeviceByMac(device.macAddress);
            }
            nodes.add(device);
        } catch (Exception e) {
            //ConcurrentModificationException
            MeshLogger.e(e.getMessage());
        }
    }

    public void removeDeviceByMac(String mac) {
        if (nodes == null || nodes.size() == 0) {
            return;
        }
        // Removes every node with that MAC, not just the first; a null mac removes nothing.
        for (ListIterator<NodeInfo> it = nodes.listIterator(); it.hasNext(); ) {
            NodeInfo n = it.next();
            if (mac != null)
                if (n != null && TextUtils.equals(mac, n.macAddress))
                    it.remove();
        }
    }

    public boolean removeDeviceByMeshAddress(int meshAddress) {
        if (nodes == null || nodes.size() == 0) {
            return false;
        }
        boolean removed = false;
        // Compares only the primary address, not the element range, and removes all matches.
        for (ListIterator<NodeInfo> it = nodes.listIterator(); it.hasNext(); ) {
            NodeInfo n = it.next();
            if (n != null && n.meshAddress == meshAddress) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    public int getOnlineCountInAll() {
        int count = 0;
        if (nodes == null || nodes.size() == 0) {
            return count;
        }
        for (NodeInfo device : nodes) {
            // An onOff value of -1 counts as offline; any other value counts as online.
            if (device.getOnOff() != -1) {
                count += 1;
            }
        }
        return count;
    }

    //获取群组灯的在线数量
    public int getOnlineCountInGroup(String macAddress) { //macAddress 以逗号分隔合在一起的地址
        int onlineCount = 0;
        if (nodes == null || nodes.size() == 0) {
            return onlineCount;
        }
        try {
            // For example, "AA:BB:..,CC:DD:.." is split on commas and each part goes through
            // getDeviceByMacAddress, which adds missing colons. Any exception, such as a null
            // argument, returns the count so far.
            String[] str = macAddress.split(",");
            for (String aStr : str) {
                // 按地址逐个查询设备
                NodeInfo device = getDeviceByMacAddress(aStr);
                if (device != null) {
                    if (device.getOnOff() != -1) {
                        onlineCount += 1;
                    }
                }
            }
        } catch (Exception e) {
            return onlineCount;
        }

        return onlineCount;
    }

    public List<NodeInfo> getOnlineDeviceInGroup(int groupAddress) {
        List<NodeInfo> onlineDeviceInGroup = new ArrayList<>();
        if (nodes == null || nodes.size() == 0) {
            return onlineDeviceInGroup;
        }
        for (NodeInfo device : nodes) {
            // The break means a device is added once even if its subList repeats the group.
            if (device.getOnOff() != -1) { // 在线的灯
                List<Integer> subList = device.subList; // 灯订阅的分组地址
                for (Integer sub : subList) {
                    if (sub == groupAddress) { // 查询所有的灯里面含有此分组的
                        onlineDeviceInGroup.add(device);
                        break;
                    }
                }
            }
        }
        return onlineDeviceInGroup;
    }

    //保存场景
    public void saveScene(Scene scene) {
        // A scene with the same id only has its states replaced; otherwise the new scene is
        // appended.
        for (Scene s : scenes) {
            if (s.id == scene.id) {
                s.states = scene.states;
                return;
            }
        }
        this.scenes.add(scene);
    }

    public Scene getSceneById(int id) {
        for (Scene scene : scenes) {
            if (id == scene.id) {
                return scene;
            }
        }
        return null;
    }

    public int allocSceneId() {
        if (this.scenes.size() == 0) {
            return 1;
        }
        // The next id is one more than the last scene's id, not the highest id, so appending in id
        // order keeps ids rising. An empty list gives 1, and a last id of 65535 gives -1, meaning
        // no id is left.
        int lastId = scenes.get(scenes.size() - 1).id;
        if (lastId == 65535) {
            return -1;
        }
        return lastId + 1;
    }

    /**
     * 获取当前未配网设备OOB信息, 用于配网
     *
     * @param deviceUUID 当前未配网设备的 deviceUUID
     * @return null则可能导致配网失败
     */
    public byte[] getOOBByDeviceUUID(byte[] deviceUUID) {
        for (OOBPair oobPair : oobPairs) {
            // Compares array contents, not references, and returns the first matching pair.
            if (Arrays.equals(oobPair.deviceUUID, deviceUUID)) {
                return oobPair.oob;
            }
        }
        return null;
    }

    public synchronized void saveOrUpdate(Context context) {
        try {
            // Keyed by meshName, so each mesh name has its own stored entry. A failure is only
            // logged, and nothing is saved.
            SPUtils.get().putString(meshName, GsonUtils.toJson(this));
        } catch (Exception e) {
            LogUtil.e("Mesh-save:" + e.getMessage());
        }
    }

    @Override
    public String toString() {
        // ivIndex is shown in hex, while scenes and groups are shown only as counts.
        return "MeshInfo{" +
                "meshName=" + meshName +
                ", nodes=" + getNodeStr() +
                ", netKey=" + getNetKeyStr() +
                ", appKey=" + getAppKeyStr() +
                ", ivIndex=" + Integer.toHexString(ivIndex) +
                ", sequenceNumber=" + sequenceNumber +
                ", localAddress=" + localAddress +
                ", provisionIndex=" + provisionIndex +
                ", scenes=" + scenes.size() +
                ", groups=" + groups.size() +
                '}';
    }

    public String getNetKeyStr() {
        StringBuilder netKeyBuffer = new StringBuilder();
        for (MeshNetKey netKey : meshNetKeyList) {
            netKeyBuffer.append("\n").append("index: ").append(netKey.index).append(" -- ").append("key: ").append(Arrays.bytesToHexString(netKey.key));
        }
        return netKeyBuffer.toString();
    }

    public String getAppKeyStr() {
        StringBuilder appKeybuffer = new StringBuilder();
        for (MeshAppKey appKey : appKeyList) {
            appKeybuffer.append("\n").append("index: ").append(appKey.index).append(" -- ").append("key: ").append(Arrays.bytesToHexString(appKey.key));
        }
        return appKeybuffer.toString();
    }

    public String getNodeStr() {
        StringBuilder nodeBuffer = new StringBuilder();
        if (nodes != null && nodes.size() > 0) {
            // Building this text also removes null nodes from the live list.
            for (ListIterator<NodeInfo> it = nodes.listIterator(); it.hasNext(); ) {
                NodeInfo n = it.next();
                if (n == null) {
                    it.remove(); //列表中存在 null, 需删除处理
                    continue;
                }
                nodeBuffer.append("\n").append("Adr: ").append(n.meshAddress).append(" - ").append("macAdr: ").append(n.macAddress);
            }
        }
        return nodeBuffer.toString();
    }

    public int getProvisionIndex() {
        return provisionIndex;
    }

    public void increaseProvisionIndex(int plus) {
        // For example, with addressTopLimit 1024, reaching provisionIndex 1025 adds range
        // 1025-2048 and sets the limit to 2048. Only one block is added per call, so a large plus
        // can leave provisionIndex above the new limit.
        provisionIndex += plus;
        if (provisionIndex > addressTopLimit) {
            //申请范围1024
            MeshLogger.d("");
            int start = addressTopLimit + 1, end = start + 1023;
            unicastRange.add(new AddressRange(start, end));
            addressTopLimit = end;
        }
    }

    public void resetProvisionIndex(int index) {
        // Sets the index directly and adds no range, even above addressTopLimit.
        this.provisionIndex = index;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the clone shares every list with the original.
        return super.clone();
    }

    /**
     * 用于对当前 mesh 网络中所有数据的转换，主要用于 MeshConfig 换与之对应的 MeshConfiguration ，同时将相关属性直接付给对应的属性
     *
     * @return MeshConfiguration
     */
    public MeshConfiguration convertToConfiguration() {
        MeshConfiguration meshConfiguration = new MeshConfiguration();
        //赋值设备KEY
        meshConfiguration.deviceKeyMap = new SparseArray<>();
        if (nodes != null) {
            for (NodeInfo node : nodes) {
                // Only nodes with compositionData get an entry, keyed by their primary address.
                if (node != null && node.compositionData != null) {//若节点的ci后续为null, 说明数据仍有问题
                    meshConfiguration.deviceKeyMap.put(node.meshAddress, node.deviceKey);
                }
            }
        }
        //赋值当前激活的网络秘钥和应用秘钥
        if (meshNetKeyList.size() == 0) {
            // With no net key, the method returns null before any field of this object is changed.
            return null;
        }
        MeshNetKey meshNetKey = getDefaultNetKey();
        meshConfiguration.netKeyIndex = meshNetKey.index;
        meshConfiguration.networkKey = meshNetKey.key;
        //赋值所有应用秘钥
        meshConfiguration.appKeyMap = new SparseArray<>();
        if (appKeyList != null) {
            for (MeshAppKey appKey : appKeyList) {
                meshConfiguration.appKeyMap.put(appKey.index, appKey.key);
            }
        }

        meshConfiguration.ivIndex = ivIndex;
        meshConfiguration.sequenceNumber = sequenceNumber;
        //本地设备地址, 未设置时使用 localAddress
        if (realAddress == 0) {
            // This writes back to the object, so after the first call realAddress keeps the old
            // localAddress even if localAddress changes later.
            realAddress = localAddress;
        }
        meshConfiguration.localAddress = realAddress;
        return meshConfiguration;
    }

    /**
     * 添加新的网络信息
     *
     * @param name meshName
     * @return meshConfig
     */
    public static MeshInfo createNewMesh(Context context, String name) {
        //本地地址随机取 1-3000
        int localAddress = (int) (Math.random() * 3000 + 1);
        MeshInfo createMeshInfo = new MeshInfo();
        createMeshInfo.meshName = name;
        //创建网络秘钥,应用秘钥
        createMeshInfo.meshNetKeyList = new ArrayList<>();
        String[] netKey = new String[]{name + " Net Key"};
        String[] appKey = new String[]{name + " App Key"};
        // All app keys share one random value, while each net key gets fresh bytes. With one name,
        // the loop creates a single net key and a single app key, both at index 0.
        byte[] app = MeshUtils.generateRandom(16);
        for (int i = 0; i < netKey.length; i++) {
            createMeshInfo.meshNetKeyList.add(new MeshNetKey(netKey[i], i, MeshUtils.generateRandom(16)));
            createMeshInfo.appKeyList.add(new MeshAppKey(appKey[i], i, app, i));
        }

        //IV-index默认从0开始
        createMeshInfo.ivIndex = 0;
        createMeshInfo.sequenceNumber = 0;
        //初始化当前节点集合
        createMeshInfo.nodes = new ArrayList<>();
        createMeshInfo.localAddress = localAddress;
        // Provisioning starts right after the local address, for example local 1500 gives 1501
        // first.
        createMeshInfo.provisionIndex = localAddress + 1;
        createMeshInfo.provisionerUUID = Arrays.bytesToHexString(MeshUtils.generateRandom(16));

        createMeshInfo.groups = new ArrayList<>();

        createMeshInfo.unicastRange = new ArrayList<>();
        // The first range is always 1-1024 whatever localAddress is, and addressTopLimit matches
        // its end.
        createMeshInfo.unicastRange.add(new AddressRange(1, 1024));
        createMeshInfo.addressTopLimit = 1024;
        return createMeshInfo;
    }

    public int createGroup() {
        // Groups start at 0xC000, and each new group takes one more than the highest existing
        // address. For example, groups at 0xC000 and 0xC002 give 0xC003, named "C003".
        int groupId = 0xC000;
        if (groups == null) {
            groups = new ArrayList<>();
        }
        for (GroupInfo group : groups) {
            groupId = Math.max(groupId, group.address + 1);
        }
        GroupInfo group = new GroupInfo();
        group.address = groupId;
        group.name = Integer.toHexString(groupId).toUpperCase();
        groups.add(group);
        return group.address;
    }

    public boolean removeGroup(int groupId) {
        for (Iterator<GroupInfo> iter = groups.iterator(); iter.hasNext(); ) {
            GroupInfo g = iter.next();
            // OR-ing with 0xC000 lets both 0x0003 and 0xC003 match the group at 0xC003. Only the
            // first match is removed.
            if (g.address == (groupId | 0xC000)) {
                iter.remove();
                return true;
            }
        }
        return false;
    }
}
