/*
 * Lets the user name a new family, choose rooms from a preset list and submit both. The adapter is
 * filled in initData with every room marked selected, and a row tap flips that room's flag. The
 * name dialog writes the title and enables the title-bar save action only for a non-empty name.
 * Saving sends the name and the selected rooms to the view model, which reports back through
 * LiveData. A successful result opens a dialog that either just closes the screen or switches to
 * the new house and opens the main route.
 */
package com.lanmenex.smartlife.family.news;

import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.widget.dialog.CommonEditDialog;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.common.widget.recycleview.CommonDividerItemDecoration;
import com.lanmenex.smartlife.data.event.HouseChangeEvent;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.family.databinding.FamilyNewActivityBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：创建新家庭
 */
public class FamilyNewActivity extends BaseMvvmActivity<FamilyNewViewModel, FamilyNewActivityBinding> {

    /**
     * Created with the activity, so initView, initListener, initData and onRightClick all work on
     * the same adapter and its selection flags.
     */
    private RoomAdapter mAdapter = new RoomAdapter();

    @Override
    protected int getContentLayoutId() {
        return R.layout.family_new_activity;
    }

    @Override
    public void initView() {
        CommonDividerItemDecoration itemDecoration = new CommonDividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.family_change_list_divider));
        mDataBinding.list.addItemDecoration(itemDecoration);
        mDataBinding.list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mDataBinding.list.setAdapter(mAdapter);

        // The save action starts disabled and is enabled only once the name dialog returns
        // non-empty text.
        if (mTitleBar != null) {
            mTitleBar.setRightTitle(R.string.family_menu_save);
            mTitleBar.getRightView().setEnabled(false);
        }
    }

    @Override
    public void initListener() {
        // The dialog is prefilled with the current title, and its callback re-evaluates the save
        // button each time, so clearing the name disables saving again.
        mDataBinding.btnCreate.setOnClickListener(v -> CommonEditDialog.show(this, getString(R.string.family_name_modify), mDataBinding.title.getText().toString(),
                getString(R.string.family_name_input_hint), true, s -> {
                    mDataBinding.title.setText(s);
                    if (mTitleBar != null) {
                        mTitleBar.getRightView().setEnabled(!TextUtils.isEmpty(s));
                    }
                }));

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // SparseBooleanArray.get returns false for an absent key, so a row with no entry
            // becomes selected on its first tap.
            boolean selected = mAdapter.selectStatus.get(position);
            mAdapter.selectStatus.put(position, !selected);
            // Rebinds every row, so convert reads the updated flag for the tapped row.
            mAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void initData() {
        String[] families = getResources().getStringArray(R.array.family_room_list);
        int len = families.length;
        for (int i = 0; i < len; i++) {
            // Flags are set before the list is attached so the first bind already shows every row
            // selected; with five rooms, keys 0 to 4 are true.
            mAdapter.selectStatus.put(i, true); // 默认全部选中
        }
        mAdapter.setNewInstance(Arrays.asList(families));
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getHouseCreateResult().observe(this, info -> houseCreateDiaLog(info.getHouseId()));
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
        mViewModel.getShowErrorViewEvent().observe(this, error -> {
            // Code -2 is what the view model posts for an empty name, and its message is already a
            // display string, so it is shown as is instead of being looked up by code.
            if (error.code == -2) {
                ToastUtils.showShort(error.message);
            } else {
                ToastUtils.showShort(ResUtil.getErrorMessageByCode(getApplicationContext(), error.code));
            }
        });
    }

    private void houseCreateDiaLog(int houseId) {
        MessageDialog.show(this, getString(R.string.string_family_create_success), getString(R.string.login_finish), getString(R.string.family_switch))
                .setCancelClickListener(dialog -> {
                    dialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                })
                .setConfirmClickListener(dialog -> {
                    dialog.dismiss();
                    // Posted as sticky so a subscriber that registers after navigation, such as
                    // the main screen, still receives the new house id.
                    EventBus.getDefault().postSticky(new HouseChangeEvent(houseId));
                    ARouter.getInstance().build("/main/index").navigation();
                    setResult(RESULT_OK);
                    finish();
                });
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        // The name comes from the title text set by the dialog, and rooms are the rows whose flag
        // is true.
        mViewModel.createFamily(mDataBinding.title.getText().toString(), mAdapter.getSelectedList());
    }

    static class RoomAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        SparseBooleanArray selectStatus;

        public RoomAdapter() {
            super(R.layout.family_room_list_item);
            selectStatus = new SparseBooleanArray();
        }

        /**
         * Walks positions 0 to getDefItemCount()-1 and keeps items whose flag is true, in list
         * order; returns an empty list when nothing is selected.
         */
        List<String> getSelectedList() {
            List<String> selectedList = new ArrayList<>();
            for (int i = 0; i < getDefItemCount(); i++) {
                if (selectStatus.get(i)) {
                    selectedList.add(getItem(i));
                }
            }
            return selectedList;
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, String item) {
            viewHolder.setText(android.R.id.text1, item);
            // The flag is looked up by the item's position, and the row's selected state drives
            // its checked look.
            viewHolder.itemView.setSelected(selectStatus.get(getItemPosition(item)));
        }
    }
}
