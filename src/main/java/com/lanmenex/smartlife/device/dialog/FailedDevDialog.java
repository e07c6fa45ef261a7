/*
 * Centered dialog that lists numbered failure hints chosen by a type code. Type 0 loads
 * fail_combo_array, type 1 loads fail_ble_array, and any other value gives an empty list.
 * onCreateDialog sets the content and calls initView, which attaches the adapter and then fills it
 * through setStyleType. The bt_share button dismisses the dialog.
 */
package com.lanmenex.smartlife.device.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.device.R;

import java.util.Arrays;

public class FailedDevDialog extends DialogFragment {

    private Context mContext;
    Dialog dialog;
    /**
     * Read only once, in initView, to pick the hint list.
     */
    private int failedType;
    /**
     * Created together with the dialog so it exists before setStyleType fills it.
     */
    private FailStringAdapter stringAdapter = new FailStringAdapter();

    public FailedDevDialog(Context mContext, int mType) {
        this.mContext = mContext;
        this.failedType = mType;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only the content is set here; the window gravity and width are applied later in onStart.
        dialog = new Dialog(getActivity(), R.style.BaseDialog);
        dialog.setContentView(R.layout.dialog_fail_combo);

        initView();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Centered on screen and stretched to the full width.
            lp.gravity = Gravity.CENTER;
            lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    private void initView() {
        RecyclerView rvContent = dialog.findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        rvContent.setAdapter(stringAdapter);

        // Runs after the adapter is attached to the list, so the hints appear as soon as they are
        // set.
        setStyleType(failedType);

        dialog.findViewById(R.id.bt_share).setOnClickListener(v -> dismiss());
    }


    /**
     * Reads resources, so it needs the fragment attached. Each call replaces the whole list rather
     * than adding to it.
     */
    public void setStyleType(int failType) {
        // Stays empty for any type other than 0 or 1.
        String[] strings = new String[0];
        if (failType == 0) {
            strings = getResources().getStringArray(R.array.fail_combo_array);
        } else if (failType == 1) {
            strings = getResources().getStringArray(R.array.fail_ble_array);
        }

        stringAdapter.setList(Arrays.asList(strings));
    }

    private static class FailStringAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public FailStringAdapter() {
            super(R.layout.dialog_fail_device_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Numbers are one-based: the first hint shows "1", the second "2".
            helper.setText(R.id.tv_item_num, ""+ (getItemPosition(item) + 1));
            helper.setText(R.id.tv_item_des, item);
        }
    }
}
