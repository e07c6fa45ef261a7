/*
 * Shows a bottom-anchored, full-width dialog whose content and behavior depend on the type code
 * given at construction: a two-choice trigger picker, a list built from a map's values, or a list
 * built from a string array. onCreateDialog builds the window from layoutId and then calls
 * initView, which wires the views for that type. Each choice reports through DialogCallback and
 * then dismisses the dialog. The selected value can be set before or after the dialog exists:
 * setSelectValue stores it for initView and, once the dialog is built, pushes it into the
 * map-backed list.
 */
package com.lanmenex.smartlife.smart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanmenex.smartlife.smart.R;
import com.lanmenex.smartlife.smart.adapter.SceneConditionTypeAdapter;
import com.lanmenex.smartlife.smart.adapter.SceneFeaturePropertyAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * 底部弹框
 */
public class BottomDialogFragment<T> extends DialogFragment {

    /**
     * 添加场景时选择触发方式
     */
    public static final int DIALOG_SCENE_ADD = 1;

    /**
     * 场景编辑时,选择设备功能
     */
    public static final int DIALOG_SCENE_DEVICE_FETAURE_PROPERTY_LIST = 2;

    /**
     * 场景条件类型选择
     */
    public static final int DIALOG_SCENE_CONDITION_TYPE = 3;

    private Context mContext;
    /**
     * Payload read by initView: type 2 casts it to Map<String, String> and type 3 to String[], so
     * any other runtime type makes that cast throw ClassCastException; type 1 ignores it.
     */
    private T data;
    private String title;
    /**
     * Kept here so a call to setSelectValue made before the dialog is created still reaches the
     * list adapter when initView runs.
     */
    private String selectValue;
    /**
     * Resource used as the dialog content; it must contain every view id initView looks up for the
     * chosen type, or findViewById returns null and the first use of that view throws.
     */
    private int layoutId;
    private int type;
    private DialogCallback dialogCallback;
    /**
     * Null until onCreateDialog runs; setSelectValue checks it to know whether the views exist
     * yet.
     */
    Dialog dialog;

    public BottomDialogFragment(Context context, int layoutId, int type, DialogCallback dialogCallback) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.type = type;
        this.dialogCallback = dialogCallback;
    }

    public BottomDialogFragment(Context context, int layoutId, T data, int type, DialogCallback dialogCallback) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.type = type;
        this.data = data;
        this.dialogCallback = dialogCallback;
    }

    public BottomDialogFragment(Context context, String title, int layoutId, T data, int type, DialogCallback dialogCallback) {
        this.mContext = context;
        this.title = title;
        this.layoutId = layoutId;
        this.type = type;
        this.data = data;
        this.dialogCallback = dialogCallback;
    }


    /**
     * Builds the Dialog directly instead of returning a fragment view, so every lookup in initView
     * goes through dialog.findViewById.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //创建底部弹框
        dialog = new Dialog(getActivity(), R.style.BottomDialog);
        // The no-title feature has to be requested before setContentView, so these two calls must
        // keep this order.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        dialog.setCanceledOnTouchOutside(true);
        //获取window属性
        Window window = dialog.getWindow();

        //设置dialog背景为透明
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setWindowAnimations(R.style.bottomMenuAnim);

        //window属性对象
        WindowManager.LayoutParams params = window.getAttributes();
        //设置显示位置
        params.gravity = Gravity.BOTTOM;
        //屏幕宽度
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Bottom gravity with MATCH_PARENT width stretches the window edge to edge along the
        // bottom of the screen; the params only take effect once written back here.
        window.setAttributes(params);

        // Runs after setContentView, so the ids from layoutId can be found; the dialog has not
        // been shown yet.
        initView();
        return dialog;
    }

    /**
     * 初始化view
     */
    private void initView() {
        // The first two entries of the trigger-mode string array label the two rows, so that array
        // needs at least two items.
        if (type == DIALOG_SCENE_ADD) {
            String[] items = getResources().getStringArray(R.array.array_scene_trigger_mode);
            TextView tv_manual = dialog.findViewById(R.id.tv_manual);
            TextView tv_auto = dialog.findViewById(R.id.tv_auto);
            tv_manual.setText(items[0]);
            tv_auto.setText(items[1]);
            dialog.findViewById(R.id.cl_manual).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogCallback != null) {
                        // The manual row reports 1 and the auto row below reports 2; the callback
                        // fires before dismiss.
                        dialogCallback.onDialogCallback(1);
                    }
                    dismiss();
                }
            });
            dialog.findViewById(R.id.cl_auto).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogCallback != null) {
                        dialogCallback.onDialogCallback(2);
                    }
                    dismiss();
                }
            });
        } else if (type == DIALOG_SCENE_DEVICE_FETAURE_PROPERTY_LIST) {
            final TextView tv_feature_name = dialog.findViewById(R.id.tv_feature_name);
            // A null or empty title hides the header, as happens with the two shorter
            // constructors.
            if (!TextUtils.isEmpty(title)) {
                tv_feature_name.setText(title);
                tv_feature_name.setVisibility(View.VISIBLE);
            } else {
                tv_feature_name.setVisibility(View.GONE);
            }
            final RecyclerView recyclerView = dialog.findViewById(R.id.rv_feature_property);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            SceneFeaturePropertyAdapter adapter = new SceneFeaturePropertyAdapter(new SceneFeaturePropertyAdapter.ItemSelectCallback() {
                @Override
                public void onSelectCallback(String key) {
                    if (dialogCallback != null) {
                        // The adapter reports the clicked value rather than its key, so the map is
                        // searched for entries with that value and each match is passed on as a
                        // Map.Entry. With {a=On, b=On} and key "On" the callback fires twice. The
                        // dialog dismisses even with no callback set.
                        for (Map.Entry<String, String> item : ((Map<String, String>) data).entrySet()) {
                            if (TextUtils.equals(item.getValue(), key)) {
                                dialogCallback.onDialogCallback(item);
                            }
                        }
                    }
                    dismiss();
                }
            });
            recyclerView.setAdapter(adapter);
            // Selection is set before the items so the first bind already marks the selected row.
            adapter.setSelectValue(selectValue);
            // Rows are the map's values in its iteration order; keys are recovered only on click.
            adapter.setNewInstance(new ArrayList<>(((Map<String, String>) data).values()));
        } else if (type == DIALOG_SCENE_CONDITION_TYPE) {
            final RecyclerView recyclerView = dialog.findViewById(R.id.rv_feature_property);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            SceneConditionTypeAdapter adapter = new SceneConditionTypeAdapter();
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    if (dialogCallback != null) {
                        // Reports the clicked index into the string array, e.g. 0 for its first
                        // element, not the text.
                        dialogCallback.onDialogCallback(position);
                    }
                    dismiss();
                }
            });
            recyclerView.setAdapter(adapter);
            adapter.setSelectValue(selectValue);
            adapter.setNewInstance(Arrays.asList((String[]) data));
        }
    }

    /**
     * 设置选中项值
     */
    public void setSelectValue(String key) {
        this.selectValue = key;
        // Before onCreateDialog only the stored value changes; initView applies it later.
        if (dialog != null) {
            if (type == DIALOG_SCENE_DEVICE_FETAURE_PROPERTY_LIST || type == DIALOG_SCENE_CONDITION_TYPE) {
                final RecyclerView recyclerView = dialog.findViewById(R.id.rv_feature_property);
                // Only a SceneFeaturePropertyAdapter is refreshed here; type 3 uses a
                // SceneConditionTypeAdapter, so for it only the stored value changes.
                if (recyclerView.getAdapter() instanceof SceneFeaturePropertyAdapter) {
                    SceneFeaturePropertyAdapter adapter = (SceneFeaturePropertyAdapter) recyclerView.getAdapter();
                    adapter.setSelectValue(key);
                    // Reloading the items from the map makes the rows redraw with the new
                    // selection.
                    adapter.setNewInstance(new ArrayList<>(((Map<String, String>) data).values()));
                }
            }
        }
    }

    /**
     * 回调
     */
    public interface DialogCallback<K> {
        /**
         * Raw at the use sites: initView passes an Integer for types 1 and 3 and a
         * Map.Entry<String, String> for type 2, so a listener's K must match its dialog type.
         */
        void onDialogCallback(K data);

    }
}
