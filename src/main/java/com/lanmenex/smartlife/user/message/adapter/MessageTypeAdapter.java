/*
 * Binds a filter menu entry as a single text row whose selected state mirrors the entry's flag.
 */
package com.lanmenex.smartlife.user.message.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.entity.CameraWarnNotes;
import com.lanmenex.smartlife.user.R;

public class MessageTypeAdapter extends BaseQuickAdapter<CameraWarnNotes, BaseViewHolder> {
    public MessageTypeAdapter() {
        super(R.layout.user_message_type_list_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CameraWarnNotes cameraWarnNotes) {
        // Set on every bind, so a recycled row never keeps the previous entry's selection.
        holder.findView(R.id.tv_text).setSelected(cameraWarnNotes.isSelected());
        holder.setText(R.id.tv_text, cameraWarnNotes.getNotesText());
    }
}
