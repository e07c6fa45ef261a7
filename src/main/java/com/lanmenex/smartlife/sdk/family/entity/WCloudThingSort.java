/*
 * Pairs a thing id with a long sort value, both set by the constructor; with no SerializedName,
 * field-name serialization writes them as sort and thing_id.
 */
package com.lanmenex.smartlife.sdk.family.entity;

public class WCloudThingSort {
    private long sort;
    private String thing_id;
    public WCloudThingSort(long sort,
                           String id){
        this.sort = sort;
        this.thing_id = id;
    }
    public void setSort(long sort){
        this.sort = sort;
    }
    public void setThing_id(String id){
        this.thing_id = id;
    }

    public long getSort() {
        return sort;
    }

    public String getThing_id() {
        return thing_id;
    }
}
