/*
 * Lets the user pick one server region from a list and saves it as the current server. The list
 * comes from the view model once, and the entry whose type matches the current server starts
 * marked. The adapter draws each entry as a plain text row, and a tap on a row moves the single
 * selection. Saving attaches the app info of the same region to the selected entry, stores it
 * through the view model and closes with RESULT_OK.
 */
package com.lanmenex.smartlife.login;

import android.app.Activity;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.entity.ServerAppInfo;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.login.data.ServerInfo;
import com.lanmenex.smartlife.login.databinding.LoginChooseServerActivityBinding;

import java.util.List;

/**
 * 选择服务器: 列出可选区域, 标出当前区域, 保存后切换接口所用的区域与应用密钥.
 */
public class ChooseServerActivity extends BaseMvvmActivity<ChooseServerViewModel, LoginChooseServerActivityBinding> {

    /**
     * Shared by the save handler and the adapter. The selected flag on its entries is the only
     * selection state.
     */
    private List<ServerInfo> mServers;

    @Override
    protected int getContentLayoutId() {
        return R.layout.login_choose_server_activity;
    }

    @Override
    public void initView() {
        mServers = mViewModel.getServerList(this, false);
        ServerInfo current = mViewModel.getCurrentServer();
        for (ServerInfo server : mServers) {
            // Marks by type, so the entries that share the current server's type start selected.
            server.setSelected(server.getType() == current.getType());
        }
        mDataBinding.rvServer.setLayoutManager(new LinearLayoutManager(this));
        mDataBinding.rvServer.setAdapter(new ServerAdapter());
    }

    @Override
    public void initListener() {
        mDataBinding.tvSave.setOnClickListener(v -> {
            for (ServerInfo server : mServers) {
                if (!server.isSelected()) continue;
                // 列表项只有区域, 应用密钥取自 app_server.json 中同一区域的配置
                for (ServerAppInfo info : SmartLifeApplication.getMainApplication().serverAppInfoList) {
                    // If several app infos carry the same region value, the last one wins, because
                    // each match overwrites the one before.
                    if (info.getServerField() == server.getType().getValue()) {
                        server.setServerAppInfo(info);
                    }
                }
                mViewModel.setCurrentServer(server);
            }
            // Returns RESULT_OK even when no entry was selected, in which case no server was
            // stored.
            setResult(Activity.RESULT_OK);
            finish();
        });
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initViewObservable() {
    }

    private class ServerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 16 dp converted to pixels for the screen's density and used as padding on all sides.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, parent.getResources().getDisplayMetrics());
            view.setPadding(padding, padding, padding, padding);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ServerInfo server = mServers.get(position);
            TextView view = (TextView) holder.itemView;
            view.setText(server.getDesp());
            view.setSelected(server.isSelected());
            // Selected rows are drawn in the accent colour and all others in the normal text
            // colour.
            view.setTextColor(ContextCompat.getColor(view.getContext(), server.isSelected() ? R.color.colorAccent : R.color.color_333333));
            view.setOnClickListener(v -> {
                // Clears every other entry so only the tapped one stays selected, then redraws all
                // rows to update their colours.
                for (ServerInfo item : mServers) {
                    item.setSelected(item == server);
                }
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return mServers.size();
        }
    }
}
