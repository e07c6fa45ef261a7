/*
 * Shows and edits one house. loadHouseDetail starts a fetch, several observed values fill in the
 * name, address, device count and member list, and errors arrive as toasts. Renaming, changing the
 * address and deleting are wired or shown only when the isMaster extra is true. A tap on a member
 * opens its detail screen for a result, and any return from there reloads the house so member
 * changes show up. A successful delete ends the screen with RESULT_OK for the caller.
 */
package com.lanmenex.smartlife.family.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.widget.dialog.CommonEditDialog;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.data.database.entity.MemberDetail;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.family.databinding.FamilySettingActivityBinding;

/**
 * 家庭设置: name, address, device count and members of one house (extras "id", "isMaster");
 * the owner may rename, re-address and delete it.
 */
public class FamilySettingActivity extends BaseMvvmActivity<FamilySettingViewModel, FamilySettingActivityBinding> {

    private final MemberAdapter mMemberAdapter = new MemberAdapter();
    private int houseId;
    private boolean isMaster;

    @Override
    protected int getContentLayoutId() {
        return R.layout.family_setting_activity;
    }

    @Override
    protected void onDataBindingCreated() {
        // Read before initViewObservable, which observes this house.
        houseId = getIntent().getIntExtra("id", 0);
        isMaster = getIntent().getBooleanExtra("isMaster", false);
    }

    @Override
    public void initView() {
        ((TitleBar) mDataBinding.toolBar).setTitle(R.string.family_setting_title);
        // Placeholder texts until the observed house supplies its real name and address.
        mDataBinding.houseName.setDetail(getString(R.string.family_name_modify));
        mDataBinding.houseAddress.setDetail(getString(R.string.family_house_address));
        mDataBinding.memberList.setLayoutManager(new LinearLayoutManager(this));
        mDataBinding.memberList.setAdapter(mMemberAdapter);
        // The delete listener below is always set, but the button is hidden for non-owners, so
        // only owners can reach it.
        mDataBinding.btnDelete.setVisibility(isMaster ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {
        // Non-owners get no rename or address listeners, which leaves both rows read-only. Both
        // dialogs open empty rather than with the current value.
        if (isMaster) {
            mDataBinding.houseName.setOnClickListener(v -> CommonEditDialog.show(this, getString(R.string.family_name_modify),
                    "", getString(R.string.family_name_input_hint), value -> mViewModel.modifyHouseName(String.valueOf(value))));
            mDataBinding.houseAddress.setOnClickListener(v -> CommonEditDialog.show(this, getString(R.string.family_house_address),
                    "", getString(R.string.family_house_address), value -> mViewModel.modifyHouseAddress(String.valueOf(value))));
        }
        // Deletion starts only from the dialog's confirm button and uses the house id from the
        // extras.
        mDataBinding.btnDelete.setOnClickListener(v -> MessageDialog.show(this, getString(R.string.string_sure_delete), "",
                getString(R.string.family_btn_delete_text)).setConfirmClickListener(dialog -> mViewModel.deleteHouse(houseId)));
        // Passes the member and the owner flag. Request code 97 sends the result back to
        // onActivityResult.
        mMemberAdapter.setOnItemClickListener((adapter, view, position) -> ARouter.getInstance().build("/family/member_detail")
                .withSerializable("member", mMemberAdapter.getItem(position))
                .withBoolean("isMaster", isMaster)
                .navigation(this, 97));
    }

    @Override
    public void initData() {
        mViewModel.loadHouseDetail(houseId);
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
        mViewModel.getShowErrorViewEvent().observe(this, e -> ToastUtils.showShort(e.message));
        // A null house is skipped, which keeps the previous texts.
        mViewModel.getHouseDetail(houseId).observe(this, house -> {
            if (house != null) {
                mDataBinding.houseName.setDetail(house.getName());
                mDataBinding.houseAddress.setDetail(house.getAddress());
            }
        });
        // The count is shown as its plain decimal string.
        mViewModel.getDeviceCount(houseId).observe(this, count -> mDataBinding.deviceCount.setDetail(String.valueOf(count)));
        // The view model turns the loaded family detail into list rows, and each emission replaces
        // the list.
        mViewModel.getFamilyDetailLiveData().observe(this, detail -> mMemberAdapter.setNewInstance(mViewModel.adapterMembers(detail)));
        // Any emission counts as a completed delete; the value itself is not read.
        mViewModel.getHouseDeleteResult().observe(this, o -> {
            setResult(Activity.RESULT_OK);
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on every returning result, whatever the request or result code, so edits made on
        // the member screen appear here.
        mViewModel.loadHouseDetail(houseId);
    }

    static class MemberAdapter extends BaseQuickAdapter<MemberDetail, BaseViewHolder> {

        MemberAdapter() {
            super(R.layout.family_room_manager_list_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, MemberDetail item) {
            // Rows show the nickname as the title and the username as the summary.
            holder.setText(android.R.id.title, item.getNickname());
            holder.setText(android.R.id.summary, item.getUsername());
        }
    }

    /**
     * Rows of the "add member" sheet: (icon, label) pairs.
     */
    public static class InviteAdapter extends BaseQuickAdapter<Pair<Integer, Integer>, BaseViewHolder> {

        public InviteAdapter() {
            super(R.layout.family_ble_device_dialog_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, Pair<Integer, Integer> item) {
            // Both values of the pair are resource ids. The first is an image resource and the
            // second is a string resource used as the label.
            holder.setImageResource(android.R.id.icon, item.first);
            holder.setText(android.R.id.title, item.second);
        }
    }
}
