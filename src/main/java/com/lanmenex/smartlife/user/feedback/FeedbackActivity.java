/*
 * Feedback screen that shows a tip sentence with a contact mail address coloured in the app's
 * accent colour. initView joins two string resources around the address into one SpannableString,
 * colours only the address range, and sets the result on the summary TextView. conversionTime
 * turns a millisecond timestamp string into formatted date-time text.
 */
package com.lanmenex.smartlife.user.feedback;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanmenex.smartlife.common.core.BaseActivity;
import com.lanmenex.smartlife.data.datahelper.GPSLocationHelper;
import com.lanmenex.smartlife.data.datahelper.SensorAccelerometerHelper;
import com.lanmenex.smartlife.data.repository.product.source.ProductDataSourceImpl;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpec;
import com.lanmenex.smartlife.user.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * @description: 反馈
 **/
public class FeedbackActivity extends BaseActivity {
    GPSLocationHelper gpsLocationHelper;
    SensorAccelerometerHelper sensorAccelerometerHelper;

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_feedback_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        String front = getString(R.string.user_feedback_tips_0);
        String mail = "feedback@app.example";
        String back = getString(R.string.user_feedback_tips_1);
        // The span below depends on this join order. The address starts at front.length() and ends
        // before front.length() + mail.length(), so a 10-character front and a 20-character
        // address colour characters 10 to 29.
        SpannableString spannableString = new SpannableString(front + mail + back);
        int color = ContextCompat.getColor(getApplicationContext(), R.color.colorAccent);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start takes the colour and text
        // inserted at its end does not.
        spannableString.setSpan(colorSpan, front.length(), front.length() + mail.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView textView = findViewById(android.R.id.summary);
        textView.setText(spannableString);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void initListener() {

    }

    public String conversionTime(String s) {
        // The input must be epoch milliseconds; non-numeric, empty or null input throws
        // NumberFormatException.
        long lt = Long.parseLong(s);
        Date date = new Date(lt);
        // The formatter uses the device's default time zone and locale, so the same input can
        // print different wall times on different devices; HH gives a 24-hour clock.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String times = sdf.format(date);
        return times;
    }


    private void apiTest() {
        ProductDataSourceImpl productDataSource = new ProductDataSourceImpl(getApplication());
        productDataSource.fetchProductSpec("R2DS8Zk", new WCloudHttpCallback<List<WCloudSpec>>() {
            @Override
            public void httpFailureCallback(WCloudHTTPError error) {

            }

            @Override
            public void httpSuccessCallback(List<WCloudSpec> response) {

            }
        });

    }
}
