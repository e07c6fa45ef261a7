/*
 * Lists condition type names as selectable rows and highlights the row whose name equals the
 * chosen value.
 */
package com.lanmenex.smartlife.smart.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.smart.R;

public class SceneConditionTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Name of the highlighted row. Null highlights no row, unless a name is null too.
     */
    private String selectValue;

    private String currentResult = null;

    public SceneConditionTypeAdapter() {
        super(R.layout.smart_feature_property_item);
    }

    /**
     * Only stores the value. Rows already on screen update once the caller notifies the adapter.
     */
    public void setSelectValue(String value) {
        this.selectValue = value;
    }

    @Override
    protected void convert(BaseViewHolder holder, String name) {
        holder.setText(R.id.rv_feature_property, name);
        holder.getView(R.id.cl_property_item).setSelected(TextUtils.equals(name, selectValue));
    }

    public interface ItemSelectCallback {
        void onSelectCallback(String result);
    }
}
