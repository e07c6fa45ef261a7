/*
 * Binds a list of string values into smart_feature_property_item rows, showing each value as text
 * and marking the row container selected when it equals selectValue. Tapping a row flips its
 * switch_status icon, updates the single currentResult shared by all rows, and passes that result,
 * which may be null, to the ItemSelectCallback given at construction.
 */
package com.lanmenex.smartlife.smart.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.smart.R;

public class SceneFeaturePropertyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private ItemSelectCallback mSelectCallback;
    /**
     * Shared by every row rather than held per row, and null until some icon is first selected.
     */
    private String currentResult = null;
    private String selectValue;

    public SceneFeaturePropertyAdapter(ItemSelectCallback selectCallback) {
        super(R.layout.smart_feature_property_item);
        mSelectCallback = selectCallback;
    }

    /**
     * convert reads this value, so it shows only on rows bound after the call; this method does
     * not refresh the list itself.
     */
    public void setSelectValue(String selectValue) {
        this.selectValue = selectValue;
    }


    @Override
    protected void convert(BaseViewHolder holder, String data) {
        holder.setText(R.id.rv_feature_property, data);
        holder.getView(R.id.cl_property_item).setSelected(TextUtils.equals(data, selectValue));

        holder.getView(R.id.cl_property_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView view = holder.getView(R.id.switch_status);
                view.setSelected(!view.isSelected());
                // currentResult takes this row's value when its icon becomes selected and is
                // cleared to null when this row, as the current result, is deselected.
                if (view.isSelected()) {
                    currentResult = data;
                } else if (TextUtils.equals(currentResult, data)) {
                    currentResult = null;
                }
                if (mSelectCallback != null) {
                    mSelectCallback.onSelectCallback(currentResult);
                }
            }
        });
    }

    public interface ItemSelectCallback {
        void onSelectCallback(String selectResult);
    }
}
