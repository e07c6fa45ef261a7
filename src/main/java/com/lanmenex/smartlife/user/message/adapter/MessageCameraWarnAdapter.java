/*
 * Binds one camera alert row: device name, time and message text, a rounded cover image loaded
 * with Glide, and an event-type icon chosen from the row's type string.
 */
package com.lanmenex.smartlife.user.message.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.entity.CameraWarnDetail;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.user.R;

public class MessageCameraWarnAdapter extends BaseQuickAdapter<CameraWarnDetail, BaseViewHolder> {

    /**
     * Used only to read the corner radius dimension for the cover.
     */
    private Context mContext;

    public MessageCameraWarnAdapter(Context context) {
        super(R.layout.user_camera_message_list_item);
        this.mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CameraWarnDetail message) {

        // Cover image view; it shows the placeholder drawable while the cover image loads.
        AppCompatImageView iconCut = holder.findView(R.id.iv_cut);
        String deviceName = message.getDeviceName();
        String startTime = message.getStartTime();
        String messageContent = message.getContent();
        String eventType = message.getType();

        holder.setText(R.id.tv_device_name, deviceName);
        holder.setText(R.id.tv_message_time, startTime);
        holder.setText(R.id.tv_message_text, messageContent);

        // 请求参数
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_6)));

        // 封面与展示
        GlideApp.with(iconCut)
                .load(message.getVideoImage())
                .apply(requestOptions)
                .placeholder(R.drawable.camera_message_list_left_item_bg)
                .into(iconCut);

        // Only three event type strings set an icon. Any other value, including the empty string
        // that convertCameraWarnListData substitutes for a missing type, leaves the icon view
        // untouched.
        switch (eventType) {
            case "voice_detect":
                holder.setImageResource(R.id.iv_type_icon, R.mipmap.ic_sound_warn);
                break;
            case "movement_detect":
                holder.setImageResource(R.id.iv_type_icon, R.mipmap.ic_move_warn);
                break;
            case "cry_detect":
                holder.setImageResource(R.id.iv_type_icon, R.mipmap.ic_cry_warn);
                break;
            default:
                break;
        }
    }
}
