/*
 * Shows the accounts that a device or device group is shared with, and lets the user remove them
 * one at a time. The route supplies the device id, the group flag and the list. initView sets the
 * title and a tappable link, and initData fills the adapter. Each confirmed delete goes through
 * the view model, whose delete event then removes the row. When the list empties, or on back after
 * any delete, the screen finishes with RESULT_OK.
 */
package com.lanmenex.smartlife.user.share;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.common.widget.recycleview.CommonDividerItemDecoration;
import com.lanmenex.smartlife.sdk.user.WCloudSharedAccountInfo;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.databinding.UserShareDeviceDetailActivityBinding;
import com.lanmenex.smartlife.user.share.adapter.UserMyShareDetailAdapter;

import java.util.List;

public class UserShareDeviceDetailActivity extends BaseMvvmActivity<UserShareDeviceDetailViewModel, UserShareDeviceDetailActivityBinding> {

    /**
     * Holds the rows; a row is removed only in response to the view model's delete event.
     */
    private final UserMyShareDetailAdapter mAdapter = new UserMyShareDetailAdapter();

    /**
     * Filled by the generated ARouter injector from intent extras. It holds a group id when
     * isGroup is true, because the view model then passes it to the group delete.
     */
    @Autowired
    String deviceId;

    @Autowired(required = false)
    boolean isGroup = false;

    /**
     * May stay null when no SerializationService is registered, because the injector then skips
     * parsing.
     */
    @Autowired(required = false)
    List<WCloudSharedAccountInfo> sharedUserList;

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_share_device_detail_activity;
    }

    @Override
    public void initView() {
        final CommonDividerItemDecoration decoration;

        ((UserShareDeviceDetailActivityBinding) mDataBinding).title.setText(isGroup ? R.string.user_device_group_share_with : R.string.user_device_share_with);

        String firstHalf = getString(R.string.user_share_my_accept_go_to_family_setting);
        String secondHalf = getString(R.string.family_manager);
        // The two strings are joined, and only the second part gets the click and color spans. For
        // example, with a 10-character first part and a 4-character second part, both spans cover
        // offsets 10 to 14, end exclusive.
        SpannableString userToFamilySetting = new SpannableString(firstHalf + secondHalf);
        userToFamilySetting.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ARouter.getInstance().build("/family/manager").navigation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Suppresses the default link underline; the link color comes from the
                // ForegroundColorSpan set next.
                ds.setUnderlineText(false);
            }
        }, firstHalf.length(), firstHalf.length() + secondHalf.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userToFamilySetting.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), firstHalf.length(), firstHalf.length() + secondHalf.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ((UserShareDeviceDetailActivityBinding) mDataBinding).userToFamilySetting.setMovementMethod(LinkMovementMethod.getInstance());
        ((UserShareDeviceDetailActivityBinding) mDataBinding).userToFamilySetting.setText(userToFamilySetting);
        ((UserShareDeviceDetailActivityBinding) mDataBinding).userToFamilySetting.setMovementMethod(LinkMovementMethod.getInstance());

        decoration = new CommonDividerItemDecoration(getApplicationContext(), RecyclerView.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.user_share_list_divider));
        ((UserShareDeviceDetailActivityBinding) mDataBinding).userShareList.addItemDecoration(decoration);
        ((UserShareDeviceDetailActivityBinding) mDataBinding).userShareList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            final WCloudSharedAccountInfo deleteBean;

            deleteBean = mAdapter.getItem(position);
            // The row's item is read at click time, and that same object goes to the view model
            // and comes back through the delete event, so the adapter can remove exactly that
            // item.
            MessageDialog.show(this, R.string.family_room_delete_title, 0, R.string.confirm)
                    .setConfirmClickListener(dialogFragment ->
                            mViewModel.deleteShareDevice(isGroup, deviceId, deleteBean)); // 删除单个分享账号
        });
    }

    @Override
    public void initData() {
        // The list from the intent becomes the adapter's data before the adapter is attached to
        // the RecyclerView.
        mAdapter.setNewInstance(sharedUserList);
        // 用户分享列表
        ((UserShareDeviceDetailActivityBinding) mDataBinding).userShareList.setAdapter(mAdapter);
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
        mViewModel.getShowErrorViewEvent().observe(this, e -> ToastUtils.showShort(ResUtil.getErrorMessageByCode(getApplicationContext(), e.code)));
        mViewModel.getDeleteEvent().observe(this, new Observer<WCloudSharedAccountInfo>() {
            @Override
            public void onChanged(WCloudSharedAccountInfo bean) {
                // After the row is removed, an empty list ends the screen with RESULT_OK instead
                // of leaving an empty page.
                mAdapter.remove(bean);
                mAdapter.notifyDataSetChanged();
                if (mAdapter.getItemCount() == 0) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The delete event keeps its last value, so a non-null value means at least one share was
        // removed on this screen, and the caller gets RESULT_OK. Otherwise back behaves normally.
        if (mViewModel.getDeleteEvent().getValue() != null) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        super.onBackPressed();
    }
}
