/*
 * Shows three lists of houses: the ones the user owns, the ones they have joined, and pending
 * share invitations, each filled from FamilyManagerViewModel LiveData. initData starts loadData.
 * When the owned-house list arrives, it hides the loading page and reveals the create button and
 * owned section, while the joined and pending sections are hidden whenever their lists are null or
 * empty. Tapping an owned or joined house opens its settings with isMaster true or false. Tapping
 * an invitation opens a join-or-refuse dialog, and a successful join offers to switch house
 * through a sticky HouseChangeEvent. The data reloads on a HouseStayShareEvent and on one specific
 * error code.
 */
package com.lanmenex.smartlife.family.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.lanmenex.smartlife.common.annotation.BindEventBus;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog;
import com.lanmenex.smartlife.common.widget.recycleview.CommonDividerItemDecoration;
import com.lanmenex.smartlife.data.event.HouseChangeEvent;
import com.lanmenex.smartlife.data.event.HouseStayShareEvent;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.family.databinding.FamilyManagerActivityBinding;
import com.lanmenex.smartlife.sdk.family.entity.WCloudHouseStatistics;
import com.lanmenex.smartlife.sdk.share.entity.WCloudStayShare;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class FamilyManagerActivity extends BaseMvvmActivity<FamilyManagerViewModel, FamilyManagerActivityBinding> {

    /**
     * The owned and joined lists use two separate instances of the same adapter type, so each
     * keeps its own data and click handler.
     */
    private final ManagerAdapter mCreatedAdapter = new ManagerAdapter();
    private final ManagerAdapter mJoinedAdapter = new ManagerAdapter();
    private final StayJoinAdapter stayJoinAdapter = new StayJoinAdapter();
    boolean hasChange = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.family_manager_activity;
    }

    @Override
    public void initView() {
        // The loading page stays up until either the owned-house list or an error arrives; both
        // observers below hide it.
        showLoadingPage();
        // The title bar listener and empty title are set only when the bound toolbar is a
        // TitleBar.
        if (mDataBinding.toolBar instanceof TitleBar) {
            mTitleBar = (TitleBar) mDataBinding.toolBar;
            mTitleBar.setOnTitleBarListener(this);
            setTitle("");
        }

        // Inflated with no parent, then inserted at index 0 of the root with params pinning it to
        // the parent's top and start, so it spans the width above the other children.
        View top = LayoutInflater.from(getApplicationContext()).inflate(R.layout.family_switch_pendant, null);

        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params.topToTop = ConstraintSet.PARENT_ID;
        params.startToStart = ConstraintSet.PARENT_ID;
        mRootView.addView(top, 0, params);

        // One divider instance is shared by all three lists.
        CommonDividerItemDecoration divider = new CommonDividerItemDecoration(getApplicationContext(), RecyclerView.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.family_change_list_divider));

        mDataBinding.listContent.familyMyselfList.addItemDecoration(divider);
        mDataBinding.listContent.familyMyselfList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mDataBinding.listContent.familyMyselfList.setAdapter(mCreatedAdapter);

        mDataBinding.listContent.familyJoinedList.addItemDecoration(divider);
        mDataBinding.listContent.familyJoinedList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mDataBinding.listContent.familyJoinedList.setAdapter(mJoinedAdapter);

        mDataBinding.listContent.familyTreatList.addItemDecoration(divider);
        mDataBinding.listContent.familyTreatList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mDataBinding.listContent.familyTreatList.setAdapter(stayJoinAdapter);

        // The isMaster flag follows which list was tapped: the owned list passes true and the
        // joined list passes false.
        mCreatedAdapter.setOnItemClickListener((adapter, view, position) -> openSetting(mCreatedAdapter.getItem(position).getHouseId(), true));
        mJoinedAdapter.setOnItemClickListener((adapter, view, position) -> openSetting(mJoinedAdapter.getItem(position).getHouseId(), false));

        // Tapping a pending invitation opens the join dialog for that item instead of settings.
        stayJoinAdapter.setOnItemClickListener((adapter, view, position) -> createJoinDialog(stayJoinAdapter.getItem(position)));
    }

    /**
     * Starts settings with request code 99; onActivityResult only calls super, so the result is
     * not used here.
     */
    private void openSetting(int id, boolean isOWnner) {
        ARouter.getInstance()
                .build("/family/setting")
                .withInt("id", id)
                .withBoolean("isMaster", isOWnner)
                .navigation(this, 99);
    }

    @Override
    public void initListener() {
        mDataBinding.flCreate.setOnClickListener(view -> {
            LogUtils.e("btnCreate");
            // Starts house creation with request code 101.
            ARouter.getInstance()
                    .build("/family/create")
                    .navigation(this, 101);
        });
    }

    @Override
    public void initData() {
        // One loadData call drives all three lists and the loading and error events observed
        // below.
        mViewModel.loadData();
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getShowInitLoadingViewEvent().observe(this, aBoolean -> {
        });

        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
        // The create button and owned section become visible on the first emission, even an empty
        // one; nothing in this class hides them again.
        mViewModel.getOwnHouseList().observe(this, houseDetails -> {
            hideLoadingPage();

            mDataBinding.flCreate.setVisibility(View.VISIBLE);

            mDataBinding.listContent.familyMyselfTitle.setVisibility(View.VISIBLE);
            mDataBinding.listContent.familyMyselfList.setVisibility(View.VISIBLE);

            mCreatedAdapter.setNewInstance(houseDetails);
        });

        // Sets the data first, then shows the label and list only when there is at least one
        // joined house.
        mViewModel.getJoinHouseList().observe(FamilyManagerActivity.this, houseDetails -> {
            mJoinedAdapter.setNewInstance(houseDetails);

            int visibility = View.GONE;

            if (houseDetails == null || houseDetails.isEmpty()) {
                visibility = View.GONE;
            } else {
                visibility = View.VISIBLE;
            }

            mDataBinding.listContent.tvFamilyJoinedLabel.setVisibility(visibility);
            mDataBinding.listContent.familyJoinedList.setVisibility(visibility);
        });

        // Follows the same rule as the joined section: the label and list are shown only for a
        // non-empty invitation list.
        mViewModel.getStayJoinHouseList().observe(FamilyManagerActivity.this, stayShares -> {
            stayJoinAdapter.setNewInstance(stayShares);
            int visibility = View.GONE;

            if (stayShares == null || stayShares.isEmpty()) {
                visibility = View.GONE;
            } else {
                visibility = View.VISIBLE;
            }

            mDataBinding.listContent.tvFamilyTreatLabel.setVisibility(visibility);
            mDataBinding.listContent.familyTreatList.setVisibility(visibility);
        });

        mViewModel.getHouseDetail().observe(FamilyManagerActivity.this, houseDetail -> {
        });

        // A successful accept from the view model opens the success dialog for that invitation.
        mViewModel.getAcceptShareLive().observe(FamilyManagerActivity.this, this::joinFamilySuccessDialog);

        mViewModel.getRefuseShareLive().observe(this, wCloudStayShare -> {
        });

        // Each error hides the loading page. This code triggers a full reload, and the toast shows
        // the server message, or, when that is empty, text looked up by code through ResUtil.
        mViewModel.getShowErrorViewEvent().observe(this, e -> {
            hideLoadingPage();
            if (e != null) {
                if (e.code == 21615) {
                    //更新家庭列表
                    mViewModel.loadData();
                }
                if (!TextUtils.isEmpty(e.message)) {
                    ToastUtils.showShort(e.message);
                } else {
                    ToastUtils.showShort(ResUtil.getErrorMessageByCode(getApplicationContext(), e.code));
                }
            }
        });
    }

    private void createJoinDialog(WCloudStayShare item) {
        // The negative button is labelled "refuse" and the positive button "join"; each dismisses
        // the dialog before calling the view model with the same invitation.
        MessageDialog
                .show(FamilyManagerActivity.this,
                        getString(R.string.string_family_join_comfirm),
                        getString(R.string.string_family_join_content, item.getOwnerNick(), item.getThingName()),
                        getString(R.string.string_refuse), getString(R.string.string_join), false, false)
                .setCancelClickListener(dialog1 -> {
                    dialog1.dismiss();
                    mViewModel.refuseFamily(item);
                })
                .setConfirmClickListener(dialog1 -> {
                    dialog1.dismiss();
                    mViewModel.joinFamily(item);
                });
    }

    private void joinFamilySuccessDialog(WCloudStayShare item) {
        MessageDialog
                .show(FamilyManagerActivity.this,
                        getString(R.string.string_family_join_success_content, item.getThingName()),
                        getString(R.string.login_finish), getString(R.string.family_switch))
                .setCancelClickListener(AbsBaseDialog::dismiss)
                .setConfirmClickListener(dialog1 -> {
                    dialog1.dismiss();
                    // The invitation's thing id is parsed as an int, and a non-numeric id throws
                    // NumberFormatException. Posting the event sticky lets a subscriber that
                    // registers after this activity finishes still receive the house switch.
                    EventBus.getDefault().postSticky(new HouseChangeEvent(Integer.parseInt(item.getThingId())));
                    finish();
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HouseStayShareEvent event) {
        // Delivered on the main thread; a pending-share event reloads all lists, provided the view
        // model exists.
        if (mViewModel != null) {
            mViewModel.loadData();
        }
    }

    @Override
    protected boolean enableToolbar() {
        return false;
    }

    static class ManagerAdapter extends BaseQuickAdapter<WCloudHouseStatistics, BaseViewHolder> {

        public ManagerAdapter() {
            super(R.layout.family_manger_list_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, WCloudHouseStatistics detail) {
            Context context = holder.itemView.getContext();
            holder.setText(android.R.id.title, detail.getHouseName());
            // The room, member and device counts are shown as plain numbers, with no plural text.
            holder.setText(R.id.tv_family_room, String.valueOf(detail.getRoomsNum()));
            holder.setText(R.id.tv_family_member, String.valueOf(detail.getUsersNum()));
            holder.setText(R.id.tv_family_device, String.valueOf(detail.getDevicesNum()));
        }
    }

    static class StayJoinAdapter extends BaseQuickAdapter<WCloudStayShare, BaseViewHolder> {
        public StayJoinAdapter() {
            super(R.layout.family_manger_stay_join_list_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, WCloudStayShare detail) {
            Context context = holder.itemView.getContext();
            // An invitation row shows only the name of the shared house.
            holder.setText(android.R.id.title, detail.getThingName());

        }
    }
}
