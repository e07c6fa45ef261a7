/*
 * Shows manual scenes in a RecyclerView from a flat list of WCloudSceneInfo, and each entry's own
 * type picks the row layout. The host passes a listener at construction and supplies data through
 * refreshData. Every bound row reports a tap on the row through onItemClick and a tap on its
 * execute icon through onExecute, each with the scene captured at bind time. Recommended rows
 * whose has_action is 2 show an add label instead of the execute icon.
 */
package com.lanmenex.smartlife.smart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneInfo;
import com.lanmenex.smartlife.smart.R;

import java.util.ArrayList;
import java.util.List;

public class IntelligentManualListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * group header
     */
    public static final int RECOMMEND_SCENE_GROUP_HEADER = 1;

    /**
     * item layout
     */
    public static final int RECOMMEND_SCENE_GROUP = 2;

    /**
     * group header
     */
    public static final int CUSTOMIZE_SCENE_GROUP_HEADER = 3;

    /**
     * item layout
     */
    public static final int CUSTOMIZE_SCENE_GROUP = 4;

    private Context mContext;

    /**
     * Read by adapter position. refreshData replaces it and may set it to null, which getItemCount
     * reports as zero rows.
     */
    private List<WCloudSceneInfo> mList = new ArrayList<>();

    /**
     * Receives row taps and execute taps. Binding calls it without a null check, so the
     * constructor needs a non-null listener.
     */
    private OnItemClickListener itemClickListener;

    private boolean hasAuthor;

    public IntelligentManualListAdapter(Context mContext, OnItemClickListener itemClickListener) {
        this.mContext = mContext;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Stores the flag and rebinds every row through notifyDataSetChanged.
     */
    public void setAuthority(boolean hasAuthority) {
        this.hasAuthor = hasAuthority;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        WCloudSceneInfo sceneInfo = mList.get(position);

        // Entry type 4 gets the recommended-item layout (2), and any other type gets the
        // custom-item layout (4). For example, getType() 4 gives 2 and getType() 2 gives 4. The
        // automatic list adapter keys on type 3 instead.
        return sceneInfo.getType() == CUSTOMIZE_SCENE_GROUP ? RECOMMEND_SCENE_GROUP : CUSTOMIZE_SCENE_GROUP;
    }

    private int getRecommendCount() {
        int count = 0;
        for (WCloudSceneInfo sceneInfo : mList) {
            if (sceneInfo.getType() == CUSTOMIZE_SCENE_GROUP) {
                count++;
            }
        }
        return count;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Both item kinds share CustomizeViewHolder; only the inflated layout differs. Inflating
        // with attachToRoot false leaves attaching to RecyclerView.
        switch (viewType) {
            case RECOMMEND_SCENE_GROUP_HEADER:
                return new GroupHeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.smart_intelligent_list_header, viewGroup, false));
            case RECOMMEND_SCENE_GROUP:
                return new CustomizeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.smart_manual_scene_item, viewGroup, false));

            case CUSTOMIZE_SCENE_GROUP_HEADER:
                return new GroupHeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.smart_intelligent_list_header, viewGroup, false));

            case CUSTOMIZE_SCENE_GROUP:
                return new CustomizeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.smart_custom_scene_item, viewGroup, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case RECOMMEND_SCENE_GROUP_HEADER:
                ((GroupHeaderViewHolder) holder).groupHeaderTitle.setText(mContext.getString(R.string.scene_recommend_title));
                break;

            case RECOMMEND_SCENE_GROUP:

                CustomizeViewHolder sceneViewData = (CustomizeViewHolder) holder;

                WCloudSceneInfo sceneInfoGroup = mList.get(position);
                if (sceneInfoGroup == null) {
                    return;
                }

                // Only a non-empty name is written. Otherwise the view keeps whatever text it
                // already holds.
                if (!TextUtils.isEmpty(sceneInfoGroup.getScene_name())) {
                    sceneViewData.tvSceneName.setText(sceneInfoGroup.getScene_name());
                }

                // has_action 2 makes the add label visible and hides the execute icon. Any other
                // value does the reverse.
                sceneViewData.tvAdd.setVisibility(sceneInfoGroup.getHas_action() == 2 ? View.VISIBLE : View.GONE);
                sceneViewData.ivExecute.setVisibility(sceneInfoGroup.getHas_action() == 2 ? View.GONE : View.VISIBLE);

                // The execute icon and the row itself report different callbacks, so the host can
                // tell an execute tap from a row tap.
                sceneViewData.ivExecute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onExecute(sceneInfoGroup);
                    }
                });

                sceneViewData.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(sceneInfoGroup);
                    }
                });
                break;

            case CUSTOMIZE_SCENE_GROUP_HEADER:
                ((GroupHeaderViewHolder) holder).groupHeaderTitle.setText(mContext.getString(R.string.scene_customize_title));
                break;

            case CUSTOMIZE_SCENE_GROUP:
                CustomizeViewHolder viewData = (CustomizeViewHolder) holder;

                WCloudSceneInfo sceneInfo = mList.get(position);
                if (sceneInfo == null) {
                    return;
                }

                if (!TextUtils.isEmpty(sceneInfo.getScene_name())) {
                    viewData.tvSceneName.setText(sceneInfo.getScene_name());
                }

                // Custom rows never change the execute icon's visibility, so it stays as the
                // layout defines it.
                viewData.ivExecute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onExecute(sceneInfo);
                    }
                });

                viewData.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(sceneInfo);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Keeps the caller's list object itself and rebinds every row. Later edits to that list show
     * only after another notify call.
     */
    public void refreshData(List<WCloudSceneInfo> list) {
        this.mList = list;

        notifyDataSetChanged();
    }

    /**
     * Holder for header rows. The title is filled at bind time from string resources.
     */
    public class GroupHeaderViewHolder extends RecyclerView.ViewHolder {

        TextView groupHeaderTitle;

        public GroupHeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            this.groupHeaderTitle = itemView.findViewById(R.id.tv_group_title);
        }
    }

    /**
     * Holder for both item layouts. Each view is looked up once by id so binding does not search
     * the tree again.
     */
    public class CustomizeViewHolder extends RecyclerView.ViewHolder {

        TextView tvSceneName;
        TextView tvAdd;
        ImageView ivSceneBg;
        ImageView ivExecute;

        /**
         * Holds the same root view as the inherited itemView.
         */
        View itemView;

        public CustomizeViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSceneName = itemView.findViewById(R.id.tv_scene_name);
            ivSceneBg = itemView.findViewById(R.id.iv_scene_bg);
            ivExecute = itemView.findViewById(R.id.iv_scene_execute);
            tvAdd = itemView.findViewById(R.id.tv_recommend_scene_add);

            this.itemView = itemView;
        }
    }

    /**
     * Callbacks to the host: onItemClick for a row tap, and onExecute for a tap on the execute
     * icon.
     */
    public interface OnItemClickListener {
        void onItemClick(WCloudSceneInfo sceneInfo);

        void onExecute(WCloudSceneInfo sceneInfo);
    }

}
