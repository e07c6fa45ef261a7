/*
 * Dialog that lists a scene's devices as offline and offers cancel and execute buttons. The list
 * is kept in mSceneDeviceInfos and rendered by the nested adapter, and the setter can replace it
 * before or after the views exist. Execute calls the callback, if one is set, and then dismisses;
 * cancel only dismisses.
 */
package com.lanmenex.smartlife.smart.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDeviceInfo;
import com.lanmenex.smartlife.smart.R;

import java.util.List;

public class SceneDeviceOfflineDialog extends AbsBaseDialog implements View.OnClickListener {

    private Context context;
    private DialogExecuteCallBack dialogCallBack;
    private List<WCloudSceneDeviceInfo> mSceneDeviceInfos;

    /**
     * adapter stays null until onViewCreated, so a call before then only stores the list, and
     * onViewCreated loads it.
     */
    public void setmSceneDeviceInfos(List<WCloudSceneDeviceInfo> mSceneDeviceInfos) {
        this.mSceneDeviceInfos = mSceneDeviceInfos;
        if (adapter != null) {
            adapter.setNewInstance(mSceneDeviceInfos);
        }
    }

    public SceneDeviceOfflineDialog(List<WCloudSceneDeviceInfo> mSceneDeviceInfos, Context context, DialogExecuteCallBack dialogCallBack) {
        this.mSceneDeviceInfos = mSceneDeviceInfos;
        this.context = context;
        this.dialogCallBack = dialogCallBack;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.smart_manual_offline_devices_dialog;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_execute).setOnClickListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.rv_devices);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SceneManualOfflineDevicesAdapter();
        recyclerView.setAdapter(adapter);
        // Adds 20dp above every item and nothing on the other sides; dp2px converts dp to pixels
        // for the current context.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = BGAQRCodeUtil.dp2px(context, 20);
                outRect.right = BGAQRCodeUtil.dp2px(context, 0);
                outRect.left = BGAQRCodeUtil.dp2px(context, 0);
                outRect.bottom = BGAQRCodeUtil.dp2px(context, 0);
            }
        });
        adapter.setNewInstance(mSceneDeviceInfos);
    }

    @Override
    public void onClick(View v) {
        // The callback runs before dismiss, and the dialog still closes when no callback was
        // given.
        if (v.getId() == R.id.tv_execute) {
            if (dialogCallBack != null) {
                dialogCallBack.onExecute();
            }
            dismiss();
        } else if (v.getId() == R.id.tv_cancel) {
            dismiss();
        }
    }

    public void show(AppCompatActivity activity) {
        this.doShow(activity);
    }

    /**
     * Created in onViewCreated; the setter checks it for null for that reason.
     */
    SceneManualOfflineDevicesAdapter adapter;

    /**
     * Binds each device's name and icon, with a placeholder image while loading. A missing room
     * shows the no-room string, and the status text is always the offline string whatever the item
     * holds.
     */
    static class SceneManualOfflineDevicesAdapter extends BaseQuickAdapter<WCloudSceneDeviceInfo, BaseViewHolder> {

        public SceneManualOfflineDevicesAdapter() {
            super(R.layout.smart_manual_offline_device_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, WCloudSceneDeviceInfo item) {
            holder.setText(R.id.tv_device_name,item.getDevice_name());
            holder.setText(R.id.tv_room_name,
                    TextUtils.isEmpty(item.getRoom_name()) ?
                            getContext().getResources().getString(R.string.scene_device_no_room)
                            : item.getRoom_name());
            holder.setText(R.id.tv_online_status, R.string.offline);
            GlideApp.with(holder.itemView).load(item.getDevice_icon()).placeholder(R.mipmap.ic_default_empty).into((ImageView) holder.getView(R.id.iv_device_cover));
        }
    }

    enum DialogResult {
        /**
         * Each result carries a string code: OK is "1" and CANCEL is "-1".
         */
        OK("1"), CANCEL("-1");
        private String value;
        private DialogResult(String v) {
            this.value = v;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Only execution is reported; cancelling notifies nobody.
     */
    public interface DialogExecuteCallBack {
        void onExecute();
    }
}
