/*
 * Collects an account, a nickname and a role for inviting someone to a house, then asks the view
 * model to share the house with that account. initView reads the house id and the inviter's role
 * from the intent, fills the role list and hides the role picker for non-owners. initListener
 * keeps role in step with the picked row and builds the share on tap. The view model's loading,
 * error and result events drive the spinner, an error toast, or a RESULT_OK finish.
 */
package com.lanmenex.smartlife.family.invited;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.family.databinding.FamilyInvitedMamberActivityBinding;
import com.lanmenex.smartlife.sdk.share.WCloudThingShareType;
import com.lanmenex.smartlife.sdk.share.entity.WCloudThingShare;

import java.util.Arrays;

/**
 * 邀请成员: account, nickname and (for the owner) role of the member invited to house "houseId"
 * (extras "houseId", "houseRole"); the invitation waits in the invitee's family manager.
 */
public class InvitedMemberActivity extends BaseMvvmActivity<InvitedMemberViewModel, FamilyInvitedMamberActivityBinding> {

    /** Roles an owner may give: 2 admin, 3 member (rows of family_member_roles). */
    private final RoleAdapter mRoleAdapter = new RoleAdapter();
    /**
     * Defaults to 0 when the intent has no houseId extra, and is sent as text in the share.
     */
    private int houseId;
    /**
     * Kept as row position plus 2, so row 0 gives 2 and row 1 gives 3. Non-owners never see the
     * picker, so for them it stays 3.
     */
    private int role = 3;

    @Override
    protected int getContentLayoutId() {
        return R.layout.family_invited_mamber_activity;
    }

    @Override
    public void initView() {
        setTitle(R.string.family_add_member);
        houseId = getIntent().getIntExtra("houseId", 0);
        // only the owner (role 1) chooses the role; others invite plain members
        int visibility = getIntent().getIntExtra("houseRole", 3) == 1 ? View.VISIBLE : View.GONE;
        mDataBinding.groupMember.setVisibility(visibility);
        mDataBinding.tvMemberType.setVisibility(visibility);
        mDataBinding.ivMemberArrow.setVisibility(visibility);
        mDataBinding.rvRole.setLayoutManager(new LinearLayoutManager(this));
        mDataBinding.rvRole.setAdapter(mRoleAdapter);
        mRoleAdapter.setNewInstance(Arrays.asList(getResources().getStringArray(R.array.family_member_roles)));
        mDataBinding.rvRole.setVisibility(View.GONE);
        // role - 2 turns the role back into a row: the default 3 shows row 1.
        mDataBinding.tvMemberType.setText(mRoleAdapter.getItem(role - 2));
    }

    @Override
    public void initListener() {
        // Tapping the role label opens or shuts the list, which initView leaves hidden.
        mDataBinding.tvMemberType.setOnClickListener(v -> mDataBinding.rvRole.setVisibility(
                mDataBinding.rvRole.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        mRoleAdapter.setOnItemClickListener((adapter, view, position) -> {
            role = position + 2;
            mDataBinding.tvMemberType.setText(mRoleAdapter.getItem(position));
            mDataBinding.rvRole.setVisibility(View.GONE);
        });
        mDataBinding.btInvited.setOnClickListener(v -> {
            String account = mDataBinding.etInvitedAccount.getTextEx();
            // An empty account sends null instead of a share. Otherwise the share carries the
            // nickname, the chosen role, houseId as text and the account, in that order.
            mViewModel.shareHouse(WCloudThingShareType.HOUSE_SHARE_TYPE, TextUtils.isEmpty(account) ? null
                    : new WCloudThingShare(mDataBinding.etInvitedNickname.getTextEx(), role, String.valueOf(houseId), account));
        });
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
        mViewModel.getShowErrorViewEvent().observe(this, e -> ToastUtils.showShort(e.message));
        // Any result value counts as success: the toast shows, RESULT_OK goes back to the caller
        // and the screen closes.
        mViewModel.getInvitedResult().observe(this, o -> {
            ToastUtils.showShort(R.string.family_invite_sent);
            setResult(Activity.RESULT_OK);
            finish();
        });
    }

    static class RoleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        RoleAdapter() {
            // The row layout must hold a TextView with android.R.id.title, which convert fills
            // with the role name.
            super(R.layout.family_ble_device_dialog_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            holder.setText(android.R.id.title, item);
        }
    }
}
