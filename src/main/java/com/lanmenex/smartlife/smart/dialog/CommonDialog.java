/*
 * Shows a small confirmation or text-entry dialog, choosing layout and wiring from the type code
 * given at construction. onCreateView inflates the layout for that type and registers this
 * fragment as the click handler. onClick turns each button press into a DialogCallBack call and a
 * dismiss. The name-entry type filters input, enables its confirm button only while the field has
 * text and returns the typed string. The two two-button types return the DialogResult value
 * strings.
 */
package com.lanmenex.smartlife.smart.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanmenex.smartlife.smart.R;

import java.util.regex.Pattern;

/**
 * 公共的dialog
 * */
public class CommonDialog<T> extends DialogFragment implements View.OnClickListener {

    /** 点击取消或确认时回调的值 */
    public enum DialogResult {
        /**
         * Values travel as strings through DialogCallBack: the right button yields "1", the left
         * "-1".
         */
        OK("1"),
        CANCEL("-1");

        private String value;

        DialogResult(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }

    }

    /** 弹框类型 **/
    private int type;
    /** 通用弹框 **/
    public static final int DIALOG_COMMON = 1;
    public static final int DIALOG_EDIT_SCENE_NAME = 2;
    public static final int DIALOG_SAVE_EDIT_SCENE = 3;

    /**
     * For the name-entry type a String here pre-fills the field; a value of any other type is not
     * shown.
     */
    private T data;
    /**
     * Root view returned from onCreateView; null before inflation or when type matches none of the
     * three codes.
     */
    View mView = null;
    private Context context;
    private String content;//弹框内容
    private String title;

    /** 初始化完成 **/
    private OnInitListener initListener;

    /**
     * Leaves title null, so the two-button types keep the layout's title text and the name-entry
     * type shows an empty title.
     */
    public CommonDialog(T data,int type,Context context,DialogCallBack dialogCallBack) {
        this.data = data;
        this.type = type;
        this.context = context;
        this.dialogCallBack = dialogCallBack;
    }

    public CommonDialog(String title, T data, int type, Context context, DialogCallBack dialogCallBack) {
        this.data = data;
        this.title = title;
        this.type = type;
        this.context = context;
        this.dialogCallBack = dialogCallBack;
    }

    /**
     * No data, so the name-entry field starts empty and its confirm button starts disabled.
     */
    public CommonDialog(String title, int type, Context context, DialogCallBack dialogCallBack) {
        this.title = title;
        this.type = type;
        this.context = context;
        this.dialogCallBack = dialogCallBack;
    }

    /**
     * 返回一个fragment中的view的方法
     */
    private View findChildViewById(int id) {
        // Returns null until onCreateView has inflated mView, so it is only usable after
        // inflation.
        if (mView != null) {
            return mView.findViewById(id);
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The dialog already exists when onCreateView runs, and the title feature must be removed
        // before its content is attached.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (type == DIALOG_EDIT_SCENE_NAME) {
            // Touching outside or pressing back does not close it; only the confirm and close
            // buttons do.
            this.setCancelable(false);
            mView = inflater.inflate(R.layout.smart_edit_name_dialog, container, false);
            EditText et_content = mView.findViewById(R.id.et_content);
            //正则及长度限制输入
            et_content.setFilters(new InputFilter[]{new InputFilter(){
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // The filter sees only the inserted chunk, not the whole text. A chunk of 1 to
                    // 20 letters, digits or characters in the pattern's Unicode range is kept, and
                    // any other chunk is dropped whole, so pasting "ab c" inserts nothing. A
                    // deletion passes an empty source, which fails the pattern and returns "",
                    // matching the deletion, so erasing still works. LengthFilter then caps the
                    // field at 20 characters.
                    String regex = "[A-Za-z0-9\\u4e00-\\u9fa5]{1,20}";
                    if (Pattern.matches(regex, source.toString())) {
                        return source;
                    } else {
                        return "";
                    }
                }
            },new InputFilter.LengthFilter(20)});
            TextView tv_title = mView.findViewById(R.id.tv_title);
            tv_title.setText(title);
            final TextView tv_define = mView.findViewById(R.id.tv_common_define);
            if (data != null && data instanceof String) {//传入初始String值
                // The watcher is added below, so this initial text does not reach it; the confirm
                // button's state is set from the field right after the watcher is added.
                et_content.setText((String) data);
                et_content.setSelection(((String) data).length());
            }
            et_content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Disabled while empty, so a blank name cannot be confirmed.
                    if(TextUtils.isEmpty(charSequence)){
                        tv_define.setEnabled(false);
                        tv_define.setTextColor(context.getResources().getColor(R.color.color_CCCCCC));
                    }else {
                        tv_define.setEnabled(true);
                        tv_define.setTextColor(context.getResources().getColor(R.color.color_333333));
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            boolean hasName = !TextUtils.isEmpty(et_content.getText());
            tv_define.setEnabled(hasName);
            tv_define.setTextColor(context.getResources().getColor(hasName ? R.color.color_333333 : R.color.color_CCCCCC));
            // Both buttons route to this fragment's onClick, which tells them apart by view id.
            tv_define.setOnClickListener(this);
            View tv_close = mView.findViewById(R.id.tv_common_close);
            tv_close.setOnClickListener(this);
        } else if (type == DIALOG_COMMON) {
            mView = inflater.inflate(R.layout.smart_common_dialog, container, false);
            TextView tv_title = (TextView) findChildViewById(R.id.tv_title);
            TextView tv_right = (TextView) findChildViewById(R.id.tv_right);
            TextView tv_left = (TextView) findChildViewById(R.id.tv_left);
            if (!TextUtils.isEmpty(title)) {
                tv_title.setText(title);
            }
            tv_left.setOnClickListener(this);
            tv_right.setOnClickListener(this);
        } else if (type == DIALOG_SAVE_EDIT_SCENE) {
            mView = inflater.inflate(R.layout.smart_common_dialog, container, false);
            TextView tv_title = (TextView) findChildViewById(R.id.tv_title);
            TextView tv_right = (TextView) findChildViewById(R.id.tv_right);
            TextView tv_left = (TextView) findChildViewById(R.id.tv_left);
            // Same layout as DIALOG_COMMON with the buttons relabeled save and cancel; they report
            // the same DialogResult values.
            tv_right.setText(R.string.common_save);
            tv_left.setText(R.string.cancel);
            if (!TextUtils.isEmpty(title)) {
                tv_title.setText(title);
            }
            tv_left.setOnClickListener(this);
            tv_right.setOnClickListener(this);
        }
        // For an unknown type this is null and the dialog has no content view.
        return mView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_common_define) {
            // Starts from data; only the name-entry type replaces it with the typed text.
            Object content = this.data;
            if (type == DIALOG_EDIT_SCENE_NAME) {
                EditText et_content = mView.findViewById(R.id.et_content);
                content = et_content.getText().toString();
            }
            if (dialogCallBack != null) {
                dialogCallBack.callback(content);
            }
            dismiss();
        } else if (view.getId() == R.id.tv_common_close) {
            // Close reports nothing to the callback.
            dismiss();
        }
        else if (view.getId() == R.id.tv_right) {
            if (dialogCallBack != null) {
                // The right button calls back before dismiss, while the left button below
                // dismisses first and then calls back.
                dialogCallBack.callback(DialogResult.OK.getValue());
            }
            dismiss();
        }
        else if (view.getId() == R.id.tv_left) {
            dismiss();
            if (dialogCallBack != null) {
                dialogCallBack.callback(DialogResult.CANCEL.getValue());
            }
        }
    }


    public enum SELECT_TYPE {
        RIGHT,
        LEFT
    }

    /**
     * Set by every constructor; when null, each button only dismisses.
     */
    private DialogCallBack dialogCallBack;

    public interface DialogCallBack<K> {
        /**
         * Raw at the call sites: the argument is the typed name, data or a DialogResult value
         * string, so a listener's K must match what its dialog type sends.
         */
        void callback(K type);
    }


    public interface OnInitListener {
        void onInit();
    }


}
