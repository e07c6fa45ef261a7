/*
 * Hosts the add-device screen: a two-tab pager holding a manual product list and an auto-found
 * device list. A title-bar action requests storage and camera permissions before routing to the
 * scan page. The ViewModel drives page switches through getSwitchPage and requests a blurred
 * snapshot through getShowBlurMask. This activity renders that snapshot downscaled, blurs it and
 * stores it as a Base64 PNG. A PopStackEvent with ALL, handled on the main thread, finishes the
 * activity, and other states are ignored. Permission subscriptions are kept in mDisposables and
 * disposed in onDestroy.
 */
package com.lanmenex.smartlife.device.list;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lanmenex.smartlife.common.annotation.BindEventBus;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceListActivityBinding;
import com.lanmenex.smartlife.device.event.PopStackEvent;
import com.lanmenex.smartlife.device.list.fragment.AutoFoundDeviceFragment;
import com.lanmenex.smartlife.device.list.fragment.ProductListFragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @des 设备列表添加界面
 */
@BindEventBus
public class DeviceListActivity extends BaseMvvmActivity<DeviceListViewModel, DeviceListActivityBinding> {

    /**
     * Created lazily by getRxPermissions and set to null in onDestroy.
     */
    private RxPermissions mRxPermissions;
    private ArrayList<Disposable> mDisposables = new ArrayList<>();
    /**
     * Counts permissions granted in the current request. It is reset before each request.
     */
    private AtomicInteger mAtomicInteger = new AtomicInteger(0);
    /**
     * Recreated on every blurBitmap call and destroyed before that call returns.
     */
    private RenderScript rs = null;
    private ScriptIntrinsicBlur blurScript = null;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_list_activity;
    }

    @Override
    public void initView() {
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.color_white));
        mTitleBar.setRightIcon(R.mipmap.ic_device_scan);
        initFragment();
    }


    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        checkPermissionAndOpenScan();
    }

    private void initFragment() {
        // Custom tab views: position 0 gets the manual icon and any other position gets the auto
        // icon, matching the page order added below.
        mDataBinding.viewpagertab.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View view = getLayoutInflater().inflate(R.layout.device_product_tab_item, container, false);
                ImageView iconImageView = view.findViewById(android.R.id.icon);
                iconImageView.setImageResource(position == 0 ? R.mipmap.icon_switch_manual_add_device :
                        R.mipmap.icon_switch_auto_add_device);
                TextView textView = view.findViewById(R.id.custom_tab_text);
                textView.setText(adapter.getPageTitle(position));
                return view;
            }
        });
        FragmentPagerItems pages = new FragmentPagerItems(this);
        // Page order fixes the positions, 0 for the manual product list and 1 for the auto-found
        // list. The tab icons and the two-tab loop in onPageSelected depend on this order.
        pages.add(FragmentPagerItem.of(getString(R.string.device_auto_found_manual_add), ProductListFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.device_auto_add), AutoFoundDeviceFragment.class));
        mDataBinding.viewpager.setAdapter(new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pages));
        mDataBinding.viewpagertab.setViewPager(mDataBinding.viewpager);
        mDataBinding.viewpagertab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mViewModel.setCurrentFragment(position);
                // The bound of 2 matches the two pages. Only the selected tab's title is marked
                // selected, so selecting page 1 sets tab 1 selected and tab 0 unselected.
                for (int i = 0; i < 2; i++) {
                    View phoneTabPosition = mDataBinding.viewpagertab.getTabAt(i);
                    if (phoneTabPosition != null) {
                        TextView phoneTitleView = phoneTabPosition.findViewById(R.id.custom_tab_text);
                        if (phoneTitleView != null) {
                            phoneTitleView.setSelected(i == position);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected void initViewObservable() {
        mViewModel.getSwitchPage().observe(this, integer -> {
            // Skips setCurrentItem when the pager already shows the requested page.
            if (mDataBinding.viewpager.getCurrentItem() != integer) {
                mDataBinding.viewpager.setCurrentItem(integer);
            }
        });

        mViewModel.getShowBlurMask().observe(this, aBoolean -> {
            // A false value does nothing, because this observer only ever creates the mask.
            if (aBoolean) {
                showBlurMask();
            }
        });
    }

    private void showBlurMask() {
        // Captures the full root width from y = 70 down to the root's bottom, leaving out the top
        // 70 pixels.
        Rect rect = new Rect(mRootView.getLeft(), 70, mRootView.getRight(), mRootView.getBottom());
        Bitmap witheColorBitmap = getDownscaledBitmapForView(mRootView, rect);
        Bitmap blur = blurBitmap(witheColorBitmap, 10);
        // The blurred bitmap is PNG-encoded, Base64-encoded and saved through AppDataRepository.
        // For PNG the quality value of 100 has no effect.
        AppDataRepository.saveBlurView(EncodeUtils.base64Encode2String(ImageUtils.bitmap2Bytes(blur, Bitmap.CompressFormat.PNG, 100)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PopStackEvent event) {
        // Only ALL closes this screen, and POP_TO_WIFI and POP_TO_MODE are ignored here.
        if (event != null && event.getPopState() == PopStackEvent.ALL) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mRxPermissions != null) {
            mRxPermissions = null;
        }
        // Disposes every subscription still active, so a permission callback cannot navigate or
        // show a dialog after destruction.
        for (Disposable disposable : mDisposables) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        super.onDestroy();
    }

    /**
     * 权限
     */
    private void checkPermissionAndOpenScan() {
        // Reset so grants from an earlier request are not counted toward this one.
        mAtomicInteger.set(0);
        addDisposable(getRxPermissions().requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // Navigates only when all three permissions are granted in this request.
                        // For example, write storage, read storage and camera each granted bring
                        // the counter to 1, 2 and 3, and the third opens /scan/index.
                        if (mAtomicInteger.incrementAndGet() == 3) {
                            ARouter.getInstance().build("/scan/index").navigation();
                        }
                    } else if (!permission.shouldShowRequestPermissionRationale && TextUtils.equals(Manifest.permission.CAMERA, permission.name)) {
                        // camera permission denied permanently, guide user to the settings
                        MessageDialog.show(DeviceListActivity.this, getString(R.string.permission_tips,
                                getString(R.string.camera)), "",
                                getString(R.string.action_to_settings))
                                .setConfirmClickListener(baseDialog -> AppUtils.launchAppDetailsSettings());
                    }
                }));
    }

    private RxPermissions getRxPermissions() {
        if (mRxPermissions == null) {
            mRxPermissions = new RxPermissions(this);
        }
        return mRxPermissions;
    }

    private void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    public Bitmap blurBitmap(Bitmap bitmap, float radius) {
        // A new RenderScript context is created on each call and destroyed before returning, so rs
        // is unusable afterward.
        rs = RenderScript.create(this);
        blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // Output bitmap starts as a copy of the input
        Bitmap outBitmap = Bitmap.createBitmap(bitmap);

        // Allocate memory for Renderscript to work with
        Allocation mIn = Allocation.createFromBitmap(rs, bitmap);
        // mOut wraps the copy, so the blur writes into outBitmap while reading from the input
        // allocation.
        Allocation mOut = Allocation.createFromBitmap(rs, outBitmap);

        // Set the blur radius
        blurScript.setRadius(radius);

        blurScript.setInput(mIn);

        // Start the ScriptIntrinisicBlur
        blurScript.forEach(mOut);

        // And now we're ready to set the output buffer as the bitmap buffer
        mOut.copyTo(outBitmap);
        // The input bitmap is recycled here, so callers must not use it after this call.
        bitmap.recycle();
        rs.destroy();
        return outBitmap;
    }


    private Bitmap getDownscaledBitmapForView(View view, Rect bounds) {
        // The output is 80% of the bounds. For example, bounds of 1080 x 1850 give a 864 x 1480
        // bitmap.
        float downscaleFactor = 0.8f;
        int downscaleWidth = Math.round(bounds.width() * downscaleFactor);
        int downscaleHeight = Math.round(bounds.height() * downscaleFactor);

        int width = view.getWidth();
        int height = view.getHeight();
        int left = bounds.left;
        int top = bounds.top;

        // Throws when the view has not been laid out or the scaled bounds round to zero, for
        // example when width is 0 before layout.
        if (width <= 0 || height <= 0 || downscaleWidth <= 0 || downscaleHeight <= 0) {
            throw new IllegalArgumentException("No screen available (width or height = 0)");
        }

        // The offsets are in scaled units and move the bounds' top-left to the bitmap origin. For
        // example, top 70 gives dy = -56, so view content at y 70 lands at y 0.
        float dx = -left * downscaleFactor;
        float dy = -top * downscaleFactor;

        Bitmap bitmap;
        bitmap = Bitmap.createBitmap(downscaleWidth, downscaleHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        Matrix matrix = new Matrix();
        // Scaling comes before the translation, which is why the offsets were already multiplied
        // by the factor.
        matrix.preScale(downscaleFactor, downscaleFactor);
        matrix.postTranslate(dx, dy);
        canvas.setMatrix(matrix);
        // Draws the whole view hierarchy, and anything outside the bitmap's size is clipped.
        view.draw(canvas);
        return bitmap;
    }


    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
