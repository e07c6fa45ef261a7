/*
 * Voice-skill config entry that can cross Android process and Intent boundaries as a Parcelable.
 * writeToParcel stores the whole object as one Gson JSON string, and CREATOR reads that string
 * back with a fresh Gson. Because of this, the nested Extra and JsonValue travel without any
 * hand-written field order.
 */
package com.lanmenex.smartlife.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 语音技能配置项（config_map）
 */
public class WCloudVoiceSkillsConfigInfo implements Parcelable {
    private String value;
    private Extra extra;
    @SerializedName("json_value")
    private JsonValue jsonValue;

    public String getValue() {
        return value;
    }

    public Extra getExtra() {
        return extra;
    }

    public JsonValue getJsonValue() {
        return jsonValue;
    }

    /**
     * Reads back exactly the single string that writeToParcel wrote. A new field needs no change
     * here because Gson handles all fields, but both sides must keep using JSON text.
     */
    public static final Creator<WCloudVoiceSkillsConfigInfo> CREATOR = new Creator<WCloudVoiceSkillsConfigInfo>() {
        @Override
        public WCloudVoiceSkillsConfigInfo createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), WCloudVoiceSkillsConfigInfo.class);
        }

        @Override
        public WCloudVoiceSkillsConfigInfo[] newArray(int size) {
            return new WCloudVoiceSkillsConfigInfo[size];
        }
    };

    /**
     * 以 JSON 文本写入 Parcel
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // jsonValue is written under the key json_value, the same key the CREATOR reads back, so
        // the round trip keeps it.
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        // Only a JSON string is written, so there are no special contents to flag.
        return 0;
    }

    public static class Extra {
        private boolean authorization;

        public boolean isAuthorization() {
            return authorization;
        }
    }

    public static class JsonValue {
        private String name;
        @SerializedName("file_name")
        private String fileName;
        private String icon;

        public String getName() {
            return name;
        }

        public String getFileName() {
            return fileName;
        }

        public String getIcon() {
            return icon;
        }
    }
}
