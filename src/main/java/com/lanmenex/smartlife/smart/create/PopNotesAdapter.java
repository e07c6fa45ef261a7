/*
 * Binds CameraWarnNotes items into smart_type_list_item rows. Each row shows the note's text in
 * tv_text and takes that view's selected state from the item's own flag, so selection is stored in
 * the data and not in the adapter.
 */
package com.lanmenex.smartlife.smart.create;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.entity.CameraWarnNotes;
import com.lanmenex.smartlife.smart.R;

/**
 * 备注列表适配器
 */
public class PopNotesAdapter extends BaseQuickAdapter<CameraWarnNotes, BaseViewHolder> {

    public PopNotesAdapter() {
        super(R.layout.smart_type_list_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CameraWarnNotes cameraWarnNotes) {
        baseViewHolder.findView(R.id.tv_text).setSelected(cameraWarnNotes.isSelected());
        baseViewHolder.setText(R.id.tv_text, cameraWarnNotes.getNotesText());
    }
}
