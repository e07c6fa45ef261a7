/*
 * Mirrors a two-level catalog. Each first-level entry has a label and second categories, and each
 * second category lists its products. Field names equal the JSON keys, so renaming a field breaks
 * deserialization.
 */
package com.lanmenex.smartlife.sdk.product.entity;

import java.util.List;

/**
 * 产品目录：一级分类，含二级分类及其产品
 */
public class WCloudProductInfo {
    private String label;
    private List<SecondCategory> second_categories;

    public String getLabel() {
        return label;
    }

    public List<SecondCategory> getSecond_categories() {
        return second_categories;
    }

    public static class SecondCategory {
        private String label;
        /**
         * Stays null if the JSON omits products.
         */
        private List<ProductBean> products;

        public String getLabel() {
            return label;
        }

        public List<ProductBean> getProducts() {
            return products;
        }
    }

    public static class ProductBean {
        private String product_key;
        private String product_name;
        private String icon;
        private String protocol;
        /**
         * An array, so one product may list several paring_type values.
         */
        private String[] paring_type;

        public String getProduct_key() {
            return product_key;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getIcon() {
            return icon;
        }

        public String getProtocol() {
            return protocol;
        }

        public String[] getParing_type() {
            return paring_type;
        }
    }
}
