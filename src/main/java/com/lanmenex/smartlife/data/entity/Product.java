/*
 * Builds one first-level catalog category from a WCloudProductInfo, flattening its second-level
 * categories into a single section list for a grouped adapter. The static checks classify a
 * device_type string by exact match, so null or unknown values give false.
 */
package com.lanmenex.smartlife.data.entity;

import com.lanmenex.smartlife.sdk.product.entity.WCloudProductInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品目录的一级分类；二级分类展开为分组头加产品项。静态方法按 device_type 判断设备类别
 */
public class Product {
    private String label;
    /**
     * Starts empty, and convert only appends to it, so calling convert twice on one object repeats
     * every entry.
     */
    private List<SecondCategory> secondCategories = new ArrayList<>();

    /** 蓝牙 Mesh 设备 */
    public static boolean isBleMeshProduct(String deviceType) {
        return "4".equals(deviceType);
    }

    /** 单蓝牙设备 */
    public static boolean isSingleBleProduct(String deviceType) {
        return "5".equals(deviceType);
    }

    /** 云端 Wi-Fi 设备（Wi-Fi、Combo 蓝牙 + Wi-Fi、摄像机），设备表类型 "1" */
    public static boolean isWebBleHFProduct(String deviceType) {
        return "1".equals(deviceType);
    }

    /**
     * True only for "4" or "5"; "1" gives false.
     */
    public static boolean isMeshOrSingBleProduct(String deviceType) {
        return isBleMeshProduct(deviceType) || isSingleBleProduct(deviceType);
    }

    /**
     * Each second category becomes a header followed by one item per product, all tagged with the
     * category's label. For example, A with p1 and p2, then B with null products, gives [header A,
     * p1/A, p2/A, header B]: B keeps its header with no items. A null list of second categories
     * leaves the list empty.
     */
    public Product convert(WCloudProductInfo info) {
        label = info.getLabel();
        if (info.getSecond_categories() != null) {
            for (WCloudProductInfo.SecondCategory category : info.getSecond_categories()) {
                secondCategories.add(new SecondCategory(true, category.getLabel()));
                if (category.getProducts() == null) continue;
                for (WCloudProductInfo.ProductBean bean : category.getProducts()) {
                    secondCategories.add(new SecondCategory(new ProductItem(bean), category.getLabel()));
                }
            }
        }
        return this;
    }

    public String getLabel() {
        return label;
    }

    public List<SecondCategory> getSecondCategories() {
        return secondCategories;
    }

    public static class SecondCategory extends SectionEntity<ProductItem> {
        public SecondCategory(boolean isHeader, String header) {
            super(isHeader, header);
        }

        public SecondCategory(ProductItem item, String header) {
            super(item, header);
        }
    }

    public static class ProductItem {
        private final String productKey;
        private final String productName;
        private final String icon;
        private final String protocol;
        private final String[] paringType;

        /**
         * Package-private, so only code in this package, such as convert, builds items.
         */
        ProductItem(WCloudProductInfo.ProductBean bean) {
            productKey = bean.getProduct_key();
            productName = bean.getProduct_name();
            icon = bean.getIcon();
            protocol = bean.getProtocol();
            paringType = bean.getParing_type();
        }

        public String getProductKey() {
            return productKey;
        }

        public String getProductName() {
            return productName;
        }

        public String getIcon() {
            return icon;
        }

        public String getProtocol() {
            return protocol;
        }

        public String[] getParingType() {
            return paringType;
        }
    }
}
