/*
 * Holds one product's key, name, icon, domain and platform, and passes it between components as a
 * Parcelable. Equality and hashing use only productKey, so entries differing only in name, icon or
 * domain count as the same product in sets and maps.
 */
package com.talsarex.ble.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class WebProduct implements Parcelable {

    private String productKey;
    private String productName;
    private String productIcon;
    private String domain;
    private String product_platform;

    /**
     * Leaves domain and product_platform null; a parcel round trip keeps them null.
     */
    public WebProduct(String productKey, String proName, String proIcon) {
        this.productKey = productKey;
        this.productName = proName;
        this.productIcon = proIcon;
    }

    public WebProduct(String productKey, String proName, String productIcon, String domain, String product_platform) {
        this.productKey = productKey;
        this.productName = proName;
        this.productIcon = productIcon;
        this.domain = domain;
        this.product_platform = product_platform;
    }

    /**
     * Reads the five strings in the same order writeToParcel writes them; reordering either side
     * shifts every later field into the wrong member.
     */
    protected WebProduct(Parcel in) {
        productKey = in.readString();
        productName = in.readString();
        productIcon = in.readString();
        domain = in.readString();
        product_platform = in.readString();
    }

    public static final Creator<WebProduct> CREATOR = new Creator<WebProduct>() {
        @Override
        public WebProduct createFromParcel(Parcel in) {
            return new WebProduct(in);
        }

        @Override
        public WebProduct[] newArray(int size) {
            return new WebProduct[size];
        }
    };

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }


    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getProduct_platform() {
        return product_platform;
    }

    public void setProduct_platform(String product_platform) {
        this.product_platform = product_platform;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productKey);
        dest.writeString(productName);
        dest.writeString(productIcon);
        dest.writeString(domain);
        dest.writeString(product_platform);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof WebProduct))
            return false;
        WebProduct product = (WebProduct) o;
        // Compares only the product key; a second instance with the same key but a different name,
        // icon or domain is equal.
        return productKey.equals(product.productKey);
    }

    @Override
    public int hashCode() {
        // Hashes just productKey to match equals; Objects.hash accepts a null key without
        // throwing.
        return Objects.hash(productKey);
    }
}
