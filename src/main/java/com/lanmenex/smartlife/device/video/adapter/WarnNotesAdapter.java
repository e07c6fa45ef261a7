/*
 * Binds each CameraWarnNotes to a device_camera_warn_notes_list_item row, showing its text and its
 * icon resource.
 */
package com.lanmenex.smartlife.device.video.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.entity.CameraWarnNotes;
import com.lanmenex.smartlife.device.R;

public class WarnNotesAdapter extends BaseQuickAdapter<CameraWarnNotes, BaseViewHolder> {

    public WarnNotesAdapter() {
        super(R.layout.device_camera_warn_notes_list_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CameraWarnNotes cameraWarnNotes) {
        // The text and the icon both get the item's selected state, so state-based colors or
        // drawables in the layout switch together; setting it on every bind also resets recycled
        // views.
        baseViewHolder.findView(R.id.tv_text).setSelected(cameraWarnNotes.isSelected());
        baseViewHolder.findView(R.id.iv_icon).setSelected(cameraWarnNotes.isSelected());
        baseViewHolder.setText(R.id.tv_text, cameraWarnNotes.getNotesText());
        baseViewHolder.setBackgroundResource(R.id.iv_icon, cameraWarnNotes.getImgRes());
    }
}
