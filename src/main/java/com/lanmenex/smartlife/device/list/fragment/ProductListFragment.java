/*
 * Shows a product catalogue in two panes: a left list of product categories and a right
 * three-column grid with the selected category's products under section headers, both fed by the
 * shared DeviceListViewModel. Tapping a product opens a pairing screen chosen from that product's
 * pairing types. When the view is set up, a BLE scan also starts. Each device the scan reports
 * opens or refreshes a found-devices dialog, but only while the view model's current fragment
 * index is 0 and its clear-auto-dialog flag is not true; confirming the dialog sends the listed
 * devices to batch provisioning. The dialog field is the shared state: clearing it stops the scan,
 * dismisses the dialog and sets the field to null, so the next found device builds a new dialog.
 */
package com.lanmenex.smartlife.device.list.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.talsarex.ble.mode.ProductScanDevice;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.data.entity.Product;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.data.ConfigurationParams;
import com.lanmenex.smartlife.device.databinding.DeviceProductListActivityBinding;
import com.lanmenex.smartlife.device.list.DeviceListViewModel;
import com.lanmenex.smartlife.device.widget.BleMeshFoundDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ProductListFragment extends BaseMvvmFragment<CommonViewModel, DeviceProductListActivityBinding> {
    private final LeftMenuAdapter mLeftMenuAdapter = new LeftMenuAdapter();
    private final RightMenuAdapter mRightMenuAdapter = new RightMenuAdapter();
    /**
     * Shared view model from the host, resolved on attach; it owns the product list, the BLE scan
     * and the flag that suppresses the dialog.
     */
    private DeviceListViewModel mRootViewModel;
    private RxPermissions mRxPermissions;
    /**
     * Non-null only while a found-devices dialog exists; clearBleDeviceDialog sets it back to
     * null, and the other methods check it to see whether a dialog is live.
     */
    private BleMeshFoundDialog mBleDeviceFoundDialog;
    private ArrayList<Disposable> mDisposables = new ArrayList<>();
    private AtomicInteger mAtomicInteger = new AtomicInteger(0);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mRootViewModel = getRootViewModel(DeviceListViewModel.class);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_product_list_activity;
    }

    @Override
    public void initView() {
        // The loading page stays up until the view model's init-loading event reports true (see
        // initViewObservable).
        showLoadingPage();
        mDataBinding.menu.setLayoutManager(new LinearLayoutManager(SmartLifeApplication.getAppContext()));
        mDataBinding.menu.setAdapter(mLeftMenuAdapter);
        mDataBinding.list.setLayoutManager(new GridLayoutManager(SmartLifeApplication.getAppContext(), 3));
        getResources().getDimensionPixelOffset(R.dimen.dp_15);
        mDataBinding.list.setAdapter(mRightMenuAdapter);
        // Scanning starts once both lists are wired, so devices found from here on can raise the
        // dialog.
        searchDevice();
    }

    /**
     * Discards any leftover dialog first, which also stops the running scan, and then starts a
     * fresh scan.
     */
    private void searchDevice() {
        if (mBleDeviceFoundDialog != null) {
            clearBleDeviceDialog();
        }
        mRootViewModel.startScan();
    }

    /**
     * Ensures a dialog exists, then replaces its contents with a copy of every device the view
     * model has found so far; it is shown only if not already on screen, so later discoveries
     * refresh the open list in place.
     */
    private void createFoundDialog(ProductScanDevice device) {
        createBleDeviceDialog();

        mBleDeviceFoundDialog.setNewInstance(new ArrayList<>(mRootViewModel.getBleDeviceList()));
        if (!mBleDeviceFoundDialog.isShowing()) {
            // The cast requires the host to be an AppCompatActivity; any other host throws a
            // ClassCastException here.
            mBleDeviceFoundDialog.show((AppCompatActivity) getActivity());
        }
    }

    /**
     * The dialog and its listeners are built once per dialog instance; both confirm and cancel end
     * in clearBleDeviceDialog, so afterwards the field is null and the next found device creates a
     * new dialog.
     */
    private void createBleDeviceDialog() {
        if (mBleDeviceFoundDialog == null) {
            mBleDeviceFoundDialog = BleMeshFoundDialog.Companion.with();
            mBleDeviceFoundDialog.setConfirmListener(list -> {
                // The chosen devices are copied into an ArrayList because the parcelable-list
                // extra takes one, and they are sent with pairing type HBLE.
                ARouter.getInstance().build("/device/batch_provision")
                        .withString("paringType", "HBLE")
                        .withParcelableArrayList("deviceList", new ArrayList<>(list))
                        .navigation();
                clearBleDeviceDialog();
            });

            mBleDeviceFoundDialog.setCancelListener(list -> clearBleDeviceDialog());
        }
    }

    /**
     * Order matters: the dialog is emptied and the scan stopped before dismissing, and the field
     * is nulled last so the null checks elsewhere see no dialog; with no dialog the call does
     * nothing, and the scan is not stopped either.
     */
    private void clearBleDeviceDialog() {
        if (mBleDeviceFoundDialog != null) {
            mBleDeviceFoundDialog.setNewInstance(new ArrayList<>());
            mRootViewModel.stopScan();
            mBleDeviceFoundDialog.dismiss();
            mBleDeviceFoundDialog = null;
        }
    }

    @Override
    public void initListener() {
        // Selecting a category records its position, redraws the left list so the highlight moves,
        // shows that category's products on the right and scrolls the grid back to the top.
        mLeftMenuAdapter.setOnItemClickListener((adapter, view, position) -> {
            mLeftMenuAdapter.mSelectedPosition = position;
            mLeftMenuAdapter.notifyDataSetChanged();
            mRightMenuAdapter.setNewInstance(mLeftMenuAdapter.getItem(position).getSecondCategories());
            RecyclerView.LayoutManager layoutManager = mDataBinding.list.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                ((GridLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
            }
        });

        this.mRootViewModel.getFoundBleDevice().observe(this, new Observer<ProductScanDevice>() {
            @Override
            public void onChanged(ProductScanDevice bleDevice) {
                if (mRootViewModel.getCurrentFragment() == 0) {
                    // A null flag LiveData or a null value counts as not set, so the dialog still
                    // appears; only an explicit true blocks it.
                    if (mRootViewModel.getClearProAutoFoundDialog() != null && mRootViewModel.getClearProAutoFoundDialog().getValue() != null && mRootViewModel.getClearProAutoFoundDialog().getValue())
                        return;
                    createFoundDialog(bleDevice);

                }
            }
        });

        // Picks a route from the product's pairing types in array order: the first known type
        // navigates and returns, and unknown types are only recorded into params. For example,
        // {"XYZ", "AP"} records XYZ, then AP, and opens Wi-Fi setup with AP; {"XYZ"} alone falls
        // through to the final Wi-Fi setup call carrying XYZ, and a null array reaches it with no
        // type set.
        mRightMenuAdapter.setOnItemClickListener((adapter, view, position) -> {
            final Product.SecondCategory item = mRightMenuAdapter.getItem(position);
            // Header rows and rows without a product do nothing when tapped.
            if (item == null || item.isHeader() || item.t == null) {
                return;
            }

            final String[] paringType = item.t.getParingType();
            ConfigurationParams params = new ConfigurationParams(item.t.getProductKey(), item.t.getProductName(), item.t.getIcon());
            if (paringType != null) {
                for (String type : item.t.getParingType()) {
                    // Set before matching, so params carries the type that ended the loop, or the
                    // last type tried if none matched.
                    params.setParingType(type);
                    // LBLE opens the BLE screen with plain string extras instead of the params
                    // object.
                    if ("LBLE".equalsIgnoreCase(type)) {
                        ARouter.getInstance()
                                .build("/device/ble")
                                .withString("productKey", item.t.getProductKey())
                                .withString("icon", item.t.getIcon())
                                .withString("paringType", type)
                                .navigation();
                        return;

                    } else if ("AP".equalsIgnoreCase(type) || "EZ".equalsIgnoreCase(type) || "ZB".equalsIgnoreCase(type)) {
                        ARouter.getInstance()
                                .build("/device/set_wifi")
                                .withParcelable("param", params)
                                .navigation();
                        return;

                    } else if ("HBLE".equalsIgnoreCase(type)) {
                        ARouter.getInstance()
                                .build("/device/set_wifi")
                                .withParcelable("param", params)
                                .navigation();
                        return;

                    } else if ("BLE".equalsIgnoreCase(type)) {
                        // BLE drops the product's params and opens the BLE scan list with a new
                        // params object set to pairing type TKMESH.
                        params = new ConfigurationParams();
                        params.setParingType("TKMESH");
                        ARouter.getInstance()
                                .build("/device/scan_ble_device_list")
                                .withParcelable("param", params)
                                .navigation();
                        return;

                    } else if ("ZBN".equalsIgnoreCase(type)) {
                        // ZBN only shows a message and navigates nowhere.
                        ToastUtils.showShort(getString(R.string.device_zigbee_node_no_gw));
                        return;
                    }
                }
            }
            ARouter.getInstance()
                    .build("/device/set_wifi")
                    .withParcelable("param", params)
                    .navigation();
        });
    }

    @Override
    public void initData() {
        // Starts loading; the results arrive through the product-list observer set up in
        // initViewObservable.
        mRootViewModel.loadProductList();
    }

    @Override
    protected void initViewObservable() {
        mRootViewModel.getProductList().observe(this, list -> {
            // Keeps the previous category selection if it is still in range and otherwise falls
            // back to the first. For example, with position 4 selected and a new list of 3
            // categories, the selection resets to 0.
            if (mLeftMenuAdapter.mSelectedPosition >= list.size()) {
                mLeftMenuAdapter.mSelectedPosition = 0;
            }
            mLeftMenuAdapter.setNewInstance(list);

            // An empty list clears the right pane by passing null rather than indexing into it.
            mRightMenuAdapter.setNewInstance(list.isEmpty() ? null
                    : list.get(mLeftMenuAdapter.mSelectedPosition).getSecondCategories());
        });

        mRootViewModel.getShowInitLoadingViewEvent().observe(this, aBoolean -> {
            // Only true hides the loading page shown in initView; false leaves it up.
            if (aBoolean) {
                hideLoadingPage();
            }
        });

        mRootViewModel.getShowErrorViewEvent().observe(this, viewState ->
                ToastUtils.showShort(ResUtil.getErrorMessageByCode(SmartLifeApplication.getAppContext(), viewState.code)));
        mRootViewModel.getClearProAutoFoundDialog().observe(this, aBoolean -> {
            // Unlike clearBleDeviceDialog, this only dismisses an open dialog: the field is kept
            // and the scan keeps running.
            if (aBoolean) {
                if (mBleDeviceFoundDialog != null && mBleDeviceFoundDialog.isShowing())
                    mBleDeviceFoundDialog.dismiss();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The scan listener is removed on pause only when no found-devices dialog is showing, so
        // an open dialog keeps receiving devices while the fragment is paused.
        if (mBleDeviceFoundDialog != null && mBleDeviceFoundDialog.isShowing()) {
        } else {
            mRootViewModel.removeScanListener();
        }
    }

    @Override
    public void onDestroyView() {
        if (mRxPermissions != null) {
            mRxPermissions = null;
        }
        // Detaches the scan listener unconditionally and disposes every held subscription that is
        // not already disposed, before the view is torn down.
        mRootViewModel.removeScanListener();
        for (Disposable disposable : mDisposables) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        super.onDestroyView();
    }

    /**
     * Section adapter for the right grid: header items put their header text in text1, and product
     * items bind name, protocol and icon.
     */
    static class RightMenuAdapter extends BaseSectionQuickAdapter<Product.SecondCategory, BaseViewHolder> {
        public RightMenuAdapter() {
            super(R.layout.device_menu_header_layout, R.layout.device_menu_right_item_layout, null);
        }

        @Override
        protected void convertHeader(BaseViewHolder helper, Product.SecondCategory item) {
            helper.setText(android.R.id.text1, item.header);
        }

        @Override
        protected void convert(BaseViewHolder helper, Product.SecondCategory item) {
            helper.setText(android.R.id.title, item.t.getProductName());
            helper.setText(android.R.id.summary, "(" + item.t.getProtocol() + ")");
            // The text is set first and then hidden when the protocol is null or empty; protocol
            // "X" reads "(X)", and a null protocol would read "(null)" but stays hidden.
            helper.setVisible(android.R.id.summary, !TextUtils.isEmpty(item.t.getProtocol()));
            // The placeholder image shows while the icon loads.
            GlideApp.with(helper.itemView)
                    .load(item.t.getIcon())
                    .placeholder(R.mipmap.ic_product_default)
                    .into((ImageView) helper.getView(android.R.id.icon));
        }
    }

    /**
     * Category list whose row is marked selected when its position equals mSelectedPosition, a
     * value the fragment writes directly.
     */
    static class LeftMenuAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {
        int mSelectedPosition = 0;

        public LeftMenuAdapter() {
            super(R.layout.device_menu_left_item_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, Product item) {
            helper.setText(android.R.id.text1, item.getLabel());
            // The selected flag is set on every bind, not just for the chosen row, because a
            // recycled view may still carry it from an earlier row.
            helper.itemView.setSelected(mSelectedPosition == getItemPosition(item));
        }
    }

}
