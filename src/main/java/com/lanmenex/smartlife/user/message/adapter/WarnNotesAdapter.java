/*
 * Shows a CameraWarnNotes entry as a single text row, using the same item layout as
 * MessageTypeAdapter.
 */
package com.lanmenex.smartlife.user.message.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.entity.CameraWarnNotes;
import com.lanmenex.smartlife.user.R;

public class WarnNotesAdapter extends BaseQuickAdapter<CameraWarnNotes, BaseViewHolder> {

    public WarnNotesAdapter() {
        super(R.layout.user_message_type_list_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CameraWarnNotes noteMessage) {

        // Reset on every bind, so the highlight follows this entry's flag rather than what a
        // recycled row showed before.
        holder.findView(R.id.tv_text).setSelected(noteMessage.isSelected());

        holder.setText(R.id.tv_text, noteMessage.getNotesText());
    }
}
