/*
 * Shows one member's nickname, account and role. When the viewer is the house owner and the member
 * is not, the owner can rename the member, pick a new role or remove them. initView reads the
 * member and the owner flag from the intent, and initListener attaches handlers only in that owner
 * case. The view model's events then update the nickname row or close the screen with RESULT_OK.
 */
package com.lanmenex.smartlife.family.member;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.widget.dialog.CommonEditDialog;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.data.database.entity.MemberDetail;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.family.databinding.FamilyMemberDetailActivityBinding;

/**
 * 成员详情: a member of the house or a pending invitee (extra "member"); the owner ("isMaster")
 * renames it, changes its role and removes it (revokes the invitation).
 */
public class FamilyMemberDetailActivity extends BaseMvvmActivity<FamilyMemberDetailViewModel, FamilyMemberDetailActivityBinding> {

    private MemberDetail member;
    private boolean isMaster;

    @Override
    protected int getContentLayoutId() {
        return R.layout.family_member_detail_activity;
    }

    @Override
    public void initView() {
        setTitle(R.string.family_member_detail);
        // The member extra must be present, since every later line reads it without a null check.
        member = (MemberDetail) getIntent().getSerializableExtra("member");
        isMaster = getIntent().getBooleanExtra("isMaster", false);
        // The share nickname, when not empty, is shown instead of the account's own nickname.
        mDataBinding.userNick.setDetail(TextUtils.isEmpty(member.getShareNickName()) ? member.getNickname() : member.getShareNickName());
        mDataBinding.userAccount.setDetail(member.getUsername());
        showRole(member.getRole());
        // the owner cannot be changed or removed, and only the owner changes the others
        mDataBinding.btnRemove.setVisibility(isMaster && member.getRole() != 1 ? View.VISIBLE : View.GONE);
    }

    private void showRole(int role) {
        String[] roles = getResources().getStringArray(R.array.family_member_roles);
        // Roles other than 1 are clamped into the two-row array: 2 gives row 0, 3 gives row 1, 0
        // falls to row 0 and 5 to row 1.
        mDataBinding.userRoles.setDetail(role == 1 ? getString(R.string.family_role_owner) : roles[Math.min(Math.max(role - 2, 0), 1)]);
    }

    @Override
    public void initListener() {
        // Returning before any listener is set leaves every row read-only, matching the hidden
        // remove button.
        if (!isMaster || member.getRole() == 1) {
            return;
        }
        mDataBinding.userNick.setOnClickListener(v -> CommonEditDialog.show(this, getString(R.string.family_member_nickname_hint),
                "", getString(R.string.family_member_nickname_hint), value -> mViewModel.updateShareMemberNickName(member, String.valueOf(value))));
        mDataBinding.userRoles.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setItems(R.array.family_member_roles, (dialog, which) -> {
                    // The role is sent, and the local copy and label change at once without
                    // waiting for a view-model event; no result code is set here.
                    mViewModel.updateShareMemberRole(member, which + 2);
                    member.setRole(which + 2);
                    showRole(which + 2);
                }).show());
        mDataBinding.btnRemove.setOnClickListener(v -> MessageDialog.show(this, getString(R.string.family_remove_member_btn), "",
                getString(R.string.confirm)).setConfirmClickListener(dialog -> mViewModel.deleteShareUser(member)));
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
        mViewModel.getShowErrorViewEvent().observe(this, e -> ToastUtils.showShort(e.message));
        // The nickname row updates only here, after the view model reports the new name; RESULT_OK
        // is set but the screen stays open.
        mViewModel.getUpdateNickname().observe(this, nickname -> {
            member.setShareNickName(nickname);
            mDataBinding.userNick.setDetail(nickname);
            setResult(Activity.RESULT_OK);
        });
        mViewModel.getDeleteResult().observe(this, o -> {
            setResult(Activity.RESULT_OK);
            finish();
        });
    }
}
