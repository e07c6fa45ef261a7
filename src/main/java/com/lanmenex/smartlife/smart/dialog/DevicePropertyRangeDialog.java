/*
 * Bottom-sheet dialog for choosing an integer value inside a device feature's min/max range, plus
 * a comparison rule (less than, equal, greater than). The constructor only stores its inputs.
 * initView then binds the views and fills defaults, and refreshUI parses the range strings into
 * ints and positions the seek bar. The seek bar and the plus/minus buttons keep currentValue and
 * mProgress in step, with progress read as a percentage of the range. After each seek and each
 * click on a registered view, the value and rule are written into the shared propertyRulesInfo
 * object, which is passed to the callback when one is set.
 */
package com.lanmenex.smartlife.smart.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureRangeInfo;
import com.lanmenex.smartlife.smart.R;
import com.lanmenex.smartlife.smart.constant.DeviceFuncType;
import com.lanmenex.smartlife.smart.constant.SceneConditionMatchRule;
import com.lanmenex.ui.seekBar.IndicatorSeekBar;
import com.lanmenex.ui.seekBar.OnSeekChangeListener;
import com.lanmenex.ui.seekBar.SeekParams;

public class DevicePropertyRangeDialog extends AbsBaseDialog implements View.OnClickListener {

    private TextView tvFeatureName, tvContent, tvUnit;
    private ImageView ivAdd, ivReduction, ivLessThanSelected, ivEqualSelected, ivMoreThanSelected;
    private LinearLayout llLessThan, llEqual, llMoreThan;
    private TextView tvValueMax, tvValueMin;
    private IndicatorSeekBar seekBarValue;

    private Context mContext;
    private int maxValue;
    private int minValue;
    private int currentValue;
    private int step;
    /**
     * Position of the seek bar as a percentage of the range, computed as (currentValue - minValue)
     * / (maxValue - minValue) * 100 and truncated to int.
     */
    private int mProgress;

    /**
     * The plus/minus buttons clear this flag before calling setProgress, so the next onSeeking
     * keeps the stepped value instead of recomputing it from the rounded percentage. onSeeking
     * sets it back to true every time.
     */
    boolean refreshCurrentValue = true;

    private int funcType;
    public String title;
    private ScenePropertyRulesInfo propertyRulesInfo;
    private WCloudDeviceFeatureRangeInfo rangeInfo;
    private SceneConditionMatchRule conditionMatchRule;

    /**
     * The type parameter shares its name with the nested class but is a separate generic variable;
     * the raw field below is always handed this dialog's propertyRulesInfo instance.
     */
    public interface DialogCallback<ScenePropertyRulesInfo> {
        void onDialogCallback(ScenePropertyRulesInfo result);
    }

    private DialogCallback dialogCallback;

    /**
     * Touches no views; propertyRulesInfo must be non-null because initView reads it, while
     * rangeInfo may be null and is replaced there.
     */
    public DevicePropertyRangeDialog(Context context,
               int funcType, String title, ScenePropertyRulesInfo propertyRulesInfo, WCloudDeviceFeatureRangeInfo rangeInfo,
               DialogCallback dialogCallback) {
        this.funcType = funcType;
        this.title = title;
        this.propertyRulesInfo = propertyRulesInfo;
        this.rangeInfo = rangeInfo;
        this.mContext = context;
        this.dialogCallback = dialogCallback;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.smart_device_property_range_dialog;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }


    private void initView(View view) {
        tvFeatureName = view.findViewById(R.id.tv_feature_name);
        tvContent = view.findViewById(R.id.tv_content);
        tvUnit = view.findViewById(R.id.tv_unit);
        ivAdd = view.findViewById(R.id.iv_add);
        ivReduction = view.findViewById(R.id.iv_reduction);
        llLessThan = view.findViewById(R.id.ll_less);
        llEqual = view.findViewById(R.id.ll_equal);
        llMoreThan = view.findViewById(R.id.ll_more);
        ivLessThanSelected = view.findViewById(R.id.iv_less_selected);
        ivEqualSelected = view.findViewById(R.id.iv_equal_selected);
        ivMoreThanSelected = view.findViewById(R.id.iv_more_selected);
        tvValueMax = view.findViewById(R.id.tv_value_max);
        tvValueMin = view.findViewById(R.id.tv_value_min);

        seekBarValue = view.findViewById(R.id.indicator_seek_bar);

        // Action-type features hide the comparison row, yet conditionMatchRule is still set up and
        // sent to the callback.
        if (funcType == DeviceFuncType.ACTION.getValue()) {
            view.findViewById(R.id.constaint_compare_type).setVisibility(View.GONE);
        }

        // 初始化
        if (rangeInfo == null) {
            // Falls back to a 0..0 range with step 1 so that refreshUI can parse numbers. With max
            // equal to min, the progress formula gives 0 * 1.0 / 0 = NaN, which the int cast turns
            // into 0.
            rangeInfo = new WCloudDeviceFeatureRangeInfo();
            rangeInfo.setStep("1");
            rangeInfo.setMax("0");
            rangeInfo.setMin("0");
        }

        // 默认为等于
        if (TextUtils.isEmpty(propertyRulesInfo.getProperty_value())) {
            // An empty value means a fresh condition, so it is seeded with EQ and the range
            // minimum; refreshUI needs a parseable value here.
            propertyRulesInfo.setConditionMatchRules(SceneConditionMatchRule.EQ.getValue());
            propertyRulesInfo.setProperty_value(rangeInfo.getMin());
        }

        // Runs before the seek listener is attached, so the initial setProgress cannot reach
        // onSeeking or the callback.
        refreshUI();

        seekBarValue.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                mProgress = seekParams.progress;
                if (refreshCurrentValue) {
                    // Example: min 16, max 30, progress 50 gives 14 * 50 / 100 = 7, so the value
                    // is 23. Integer division truncates, so the values reached depend on the
                    // percentage, not on step.
                    int avg = maxValue - minValue;
                    currentValue = avg * mProgress / 100 + minValue;
                    tvContent.setText("" + currentValue);
                }
                refreshCurrentValue = true;

                // The same propertyRulesInfo instance is mutated and passed on every seek event,
                // so the receiver sees later changes to that object too.
                if (dialogCallback != null) {
                    propertyRulesInfo.setProperty_value("" + currentValue);
                    propertyRulesInfo.setConditionMatchRules(conditionMatchRule.getValue());
                    dialogCallback.onDialogCallback(propertyRulesInfo);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        llLessThan.setOnClickListener(this);
        llEqual.setOnClickListener(this);
        llMoreThan.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        ivReduction.setOnClickListener(this);
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.bottomMenuAnim;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_add) {
            if (currentValue < maxValue) {
                // Clamps at the maximum. Example: current 28, step 5, max 30 gives 30, and the
                // progress becomes (30 - 16) / 14 * 100 = 100 for min 16.
                currentValue = (currentValue + step <= maxValue) ? currentValue + step : maxValue;
                tvContent.setText("" + currentValue);
                mProgress = (int) ((currentValue - minValue) * 1.0 / (maxValue - minValue) * 100);
                refreshCurrentValue = false;
                seekBarValue.setProgress(mProgress);
            }
        } else if (v.getId() == R.id.iv_reduction) {
            if (currentValue > minValue) {
                // Mirrors the add branch, clamping at minValue instead of going below it.
                currentValue = (currentValue - step >= minValue) ? currentValue - step : minValue;
                tvContent.setText("" + currentValue);
                mProgress = (int) ((currentValue - minValue) * 1.0 / (maxValue - minValue) * 100);
                refreshCurrentValue = false;
                seekBarValue.setProgress(mProgress);
            }
        }
        else if (v.getId() == R.id.ll_more) {
            // The rule tabs change only conditionMatchRule and the tab highlight; the value stays
            // as it is.
            conditionMatchRule = SceneConditionMatchRule.GT;
            setTabSelected();
        }
        else if (v.getId() == R.id.ll_equal) {
            conditionMatchRule = SceneConditionMatchRule.EQ;
            setTabSelected();
        }
        else if (v.getId() == R.id.ll_less) {
            conditionMatchRule = SceneConditionMatchRule.LT;
            setTabSelected();
        }

        // Runs after any registered click, including plus/minus at a bound where nothing changed,
        // so the callback can receive identical values again.
        if (dialogCallback != null) {
            propertyRulesInfo.setProperty_value("" + currentValue);
            propertyRulesInfo.setConditionMatchRules(conditionMatchRule.getValue());
            dialogCallback.onDialogCallback(propertyRulesInfo);
        }
    }

    /**
     * Copies the range and the rule into the views and int fields. Integer.valueOf throws
     * NumberFormatException when max, min, step or property_value is null or not an integer, so
     * all four must hold integer strings.
     */
    private void refreshUI() {
        tvValueMax.setText(TextUtils.isEmpty(rangeInfo.getMax()) ? "" : rangeInfo.getMax());
        tvValueMin.setText(TextUtils.isEmpty(rangeInfo.getMin()) ? "" : rangeInfo.getMin());
        tvUnit.setText(rangeInfo.getUnit());
        maxValue = Integer.valueOf(rangeInfo.getMax());
        minValue = Integer.valueOf(rangeInfo.getMin());
        step = Integer.valueOf(rangeInfo.getStep());

        currentValue = Integer.valueOf(propertyRulesInfo.getProperty_value());
        conditionMatchRule = SceneConditionMatchRule.getByValue(propertyRulesInfo.getConditionMatchRules());

        tvFeatureName.setText(title);
        tvContent.setText(!TextUtils.isEmpty(propertyRulesInfo.getProperty_value()) ? propertyRulesInfo.getProperty_value() : "");
        // Example: min 0, max 100, current 37 gives 37 * 1.0 / 100 * 100, which is 37.
        mProgress = (int) ((currentValue - minValue) * 1.0 / (maxValue - minValue) * 100);
        seekBarValue.setProgress(mProgress);

        setTabSelected();
    }


    /**
     * Compares each tab's rule string with conditionMatchRule.getValue() and highlights the
     * matching row and check icon. INVISIBLE keeps each icon's space in the layout.
     */
    private void setTabSelected() {
        llEqual.setSelected(TextUtils.equals(SceneConditionMatchRule.EQ.getValue(),
                conditionMatchRule.getValue()));
        llMoreThan.setSelected(TextUtils.equals(SceneConditionMatchRule.GT.getValue(),
                conditionMatchRule.getValue()));
        llLessThan.setSelected(TextUtils.equals(SceneConditionMatchRule.LT.getValue(),
                conditionMatchRule.getValue()));
        ivEqualSelected.setVisibility(TextUtils.equals(SceneConditionMatchRule.EQ.getValue(),
                conditionMatchRule.getValue()) ? View.VISIBLE : View.INVISIBLE);
        ivLessThanSelected.setVisibility(TextUtils.equals(SceneConditionMatchRule.LT.getValue(),
                conditionMatchRule.getValue()) ? View.VISIBLE : View.INVISIBLE);
        ivMoreThanSelected.setVisibility(TextUtils.equals(SceneConditionMatchRule.GT.getValue(),
                conditionMatchRule.getValue()) ? View.VISIBLE : View.INVISIBLE);
    }

    public void show(AppCompatActivity activity) {
        // Lets the user dismiss the dialog by cancelling before it is shown through the base
        // class.
        isCancelable = true;
        this.doShow(activity);
    }


    /**
     * Holds one device-property condition with all values as strings; this dialog reads and writes
     * only property_value and conditionMatchRules.
     */
    public static class ScenePropertyRulesInfo {
        // 设备 ID
        private String device_id;
        // 设备名称
        private String name;
        // 类型
        private String product_key;
        // 标识符
        private String property_name;
        // 属性类型
        private Integer property_type;
        // 参数值
        private String property_value;
        // 比较类型
        private String conditionMatchRules;
        // 拓展
        private WCloudDeviceFeatureInfo.Expand expand;


        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProduct_key() {
            return product_key;
        }

        public void setProduct_key(String product_key) {
            this.product_key = product_key;
        }

        public String getProperty_name() {
            return property_name;
        }

        public void setProperty_name(String property_name) {
            this.property_name = property_name;
        }

        public Integer getProperty_type() {
            return property_type;
        }

        public void setProperty_type(Integer property_type) {
            this.property_type = property_type;
        }

        public String getProperty_value() {
            return property_value;
        }

        public void setProperty_value(String property_value) {
            this.property_value = property_value;
        }

        public String getConditionMatchRules() {
            return conditionMatchRules;
        }

        public void setConditionMatchRules(String conditionMatchRules) {
            this.conditionMatchRules = conditionMatchRules;
        }

        public WCloudDeviceFeatureInfo.Expand getExpand() {
            return expand;
        }

        public void setExpand(WCloudDeviceFeatureInfo.Expand expand) {
            this.expand = expand;
        }

    }


}
