/*
 * Guide data for a product: paringType plus an ordered list of content entries, each holding a
 * text and an image.
 */
package com.lanmenex.smartlife.sdk.product.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 配网指引
 */
public class WCloudProductGuide {
    @SerializedName("paring_type")
    private String paringType;
    @SerializedName("content_list")
    private List<GuideContent> contentList;

    public String getParingType() {
        return paringType;
    }

    public List<GuideContent> getContentList() {
        return contentList;
    }

    /**
     * The only setter on the guide, and it replaces the whole content list.
     */
    public void setContentList(List<GuideContent> contentList) {
        this.contentList = contentList;
    }

    public static class GuideContent {
        private String content;
        private String image;

        public String getContent() {
            return content;
        }

        /**
         * Content text can be set, while image stays read-only.
         */
        public void setContent(String content) {
            this.content = content;
        }

        public String getImage() {
            return image;
        }
    }
}
