package com.lanmenex.smartlife.blemesh.model;

import java.io.Serializable;

public class GroupInfo implements Serializable {

    public String name;

    /**
     * Group address; MeshInfo.createGroup hands these out from 0xC000 upward.
     */
    public int address;

    //是否选中
    public boolean selected = false;

    public int mode = 0;//0目前只有 color 之后根据 mode 字段判断按哪种模式渲染

    //rn 之间传值 hsv
    public String rnColor = "0006464";//hsv hsv值参照 rn hsv2rgb 等方法 Android 其实不需要保存

    public int lum = 100;//亮度 0-100

    public int temp = 0;//色温 暂未使用 0-100

    public int onOff = 0;
}
