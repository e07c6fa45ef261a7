package com.lanmenex.smartlife.data.event;

/**
 * 家庭分享（待加入）信息有变化
 */
public class HouseStayShareEvent {
}
