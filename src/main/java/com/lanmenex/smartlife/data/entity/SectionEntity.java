/*
 * Base for Product.SecondCategory. The header constructor leaves t null, and the item constructor
 * leaves isHeader false, which the isHeader override reports to the adapter.
 */
package com.lanmenex.smartlife.data.entity;

import com.chad.library.adapter.base.entity.JSectionEntity;

/**
 * 分组列表项：分组头（isHeader，header 为标题）或带所属分组标题的数据项 t
 */
public class SectionEntity<T> extends JSectionEntity {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t, String header) {
        this.t = t;
        this.header = header;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }
}
