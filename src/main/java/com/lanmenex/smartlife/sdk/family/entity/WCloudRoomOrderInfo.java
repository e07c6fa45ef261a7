/*
 * Pairs a room id with its order number; no SerializedName is given, so the snake_case field names
 * are also the JSON keys.
 */
package com.lanmenex.smartlife.sdk.family.entity;

public class WCloudRoomOrderInfo {
    private int order_number;
    private int room_id;

    public int getOrder_number() {
        return order_number;
    }

    public void setOrder_number(int order_number) {
        this.order_number = order_number;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }
}
