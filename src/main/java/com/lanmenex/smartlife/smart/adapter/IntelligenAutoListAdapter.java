/*
 * Shows scenes in a RecyclerView from a flat list of WCloudSceneInfo, and each entry's own type
 * picks which item layout it gets. The host passes a listener at construction. It then supplies
 * data through refreshData and the permission flag through setAuthority, and both of these rebind
 * the whole list. Binding copies the name and enable state into the row and wires the row tap and
 * the switch to the listener, so each tap or toggle goes back to the host with the scene it was
 * bound to.
 */
package com.lanmenex.smartlife.smart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneInfo;
import com.lanmenex.smartlife.smart.R;
import com.lanmenex.ui.button.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class IntelligenAutoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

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
     * Read by adapter position. refreshData replaces the whole list and may set it to null, in
     * which case getItemCount reports zero rows.
     */
    private List<WCloudSceneInfo> mList = new ArrayList<>();

    /**
     * Receives every row tap and switch change. The bind code calls it without a null check, so
     * the constructor needs a non-null listener.
     */
    private OnItemClickListener itemClickListener;

    /**
     * Decides whether custom rows show their enable switch. It stays false until setAuthority is
     * called.
     */
    private boolean hasAuthor = false;

    public IntelligenAutoListAdapter(Context context, OnItemClickListener listener) {
        mContext = context;
        this.itemClickListener = listener;
    }

    /**
     * Stores the permission flag and rebinds every row, so the custom rows on screen show or hide
     * their switch at once.
     */
    public void setAuthority(boolean hasAuthority) {
        this.hasAuthor = hasAuthority;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        WCloudSceneInfo sceneInfo = mList.get(position);

        // The entry's type picks the row type: type 3 gets the recommended-item layout (2), and
        // any other value gets the custom-item layout (4). For example, getType() 3 gives 2 and
        // getType() 1 gives 4. The position must be within mList.
        return sceneInfo.getType() == CUSTOMIZE_SCENE_GROUP_HEADER ? RECOMMEND_SCENE_GROUP : CUSTOMIZE_SCENE_GROUP;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Both item kinds share CustomizeViewHolder and differ only in the inflated layout.
        // Inflating with attachToRoot false leaves it to RecyclerView to attach the view.
        switch (viewType) {
            case RECOMMEND_SCENE_GROUP_HEADER:
                return new GroupHeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.smart_intelligent_list_header, viewGroup, false));

            case RECOMMEND_SCENE_GROUP:
                return new CustomizeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.smart_auto_scene_item, viewGroup, false));

            case CUSTOMIZE_SCENE_GROUP_HEADER:
                return new GroupHeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.smart_intelligent_list_header, viewGroup, false));

            case CUSTOMIZE_SCENE_GROUP:
                return new CustomizeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.smart_auto_custom_scene_item, viewGroup, false));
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

                WCloudSceneInfo sceneInfo = mList.get(position);
                if (sceneInfo == null) {
                    return;
                }

                // Only a non-empty name is written. A null or empty name leaves the text view as
                // it is.
                if (!TextUtils.isEmpty(sceneInfo.getScene_name())) {
                    sceneViewData.tvSceneName.setText(sceneInfo.getScene_name());
                }

                // has_action 2 shows the add label in place of the switch. Any other value shows
                // the switch and hides the label.
                sceneViewData.tvAdd.setVisibility(sceneInfo.getHas_action() == 2 ? View.VISIBLE : View.GONE);
                sceneViewData.switchCompat.setVisibility(sceneInfo.getHas_action() == 2 ? View.GONE : View.VISIBLE);
                // The listener is cleared before the state is set, so a reused holder's old
                // listener cannot report a change for the scene it showed before.
                sceneViewData.switchCompat.setOnCheckedChangeListener(null);
                sceneViewData.switchCompat.toggleImmediatelyNoEvent(sceneInfo.getEnable() == 1);
                sceneViewData.switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Turns the checked state into the code getEnable uses: checked gives 1
                        // and unchecked gives 2.
                        itemClickListener.onSwitch(sceneInfo, isChecked ? 1 : 2);
                    }
                });

                // A row tap hands back the scene captured at bind time, not whatever now sits at
                // this position.
                sceneViewData.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(sceneInfo);
                    }
                });

                break;

            case CUSTOMIZE_SCENE_GROUP_HEADER:
                ((GroupHeaderViewHolder) holder).groupHeaderTitle.setText(mContext.getString(R.string.scene_customize_title));
                break;

            case CUSTOMIZE_SCENE_GROUP:
                CustomizeViewHolder viewData = (CustomizeViewHolder) holder;

                WCloudSceneInfo customsceneInfo = mList.get(position);
                if (customsceneInfo == null) {
                    return;
                }

                if (!TextUtils.isEmpty(customsceneInfo.getScene_name())) {
                    viewData.tvSceneName.setText(customsceneInfo.getScene_name());
                }
                // INVISIBLE keeps the switch's space, unlike GONE, so the row layout does not
                // shift when the permission changes.
                viewData.switchCompat.setVisibility(hasAuthor ? View.VISIBLE : View.INVISIBLE);
                viewData.switchCompat.setOnCheckedChangeListener(null);
                // An enable value of 1 turns the switch on; any other value turns it off. The
                // listener was already reset on the line above.
                viewData.switchCompat.toggleImmediatelyNoEvent(customsceneInfo.getEnable() == 1);
                viewData.switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        itemClickListener.onSwitch(customsceneInfo, isChecked ? 1 : 2);
                    }
                });

                viewData.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(customsceneInfo);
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
     * Keeps the caller's list object itself and rebinds all rows. Later changes to that list show
     * only after another notify call.
     */
    public void refreshData(List<WCloudSceneInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Holder for header rows. The title is set at bind time from string resources.
     */
    public class GroupHeaderViewHolder extends RecyclerView.ViewHolder {

        TextView groupHeaderTitle;

        public GroupHeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            this.groupHeaderTitle = itemView.findViewById(R.id.tv_group_title);
        }
    }

    /**
     * Holder for both item layouts. Each view is looked up once by id here, so binding does not
     * search the view tree again.
     */
    public class CustomizeViewHolder extends RecyclerView.ViewHolder {

        TextView tvSceneName;
        TextView tvAdd;
        ImageView ivSceneBg;
        ImageView ivExecute;
        SwitchButton switchCompat;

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
            switchCompat = itemView.findViewById(R.id.switch_enable);

            this.itemView = itemView;
        }
    }

    /**
     * Callbacks to the host: onItemClick for a row tap, and onSwitch with the scene and enable
     * code 1 (on) or 2 (off).
     */
    public interface OnItemClickListener {
        void onItemClick(WCloudSceneInfo sceneInfo);

        void onSwitch(WCloudSceneInfo sceneInfo, int enable);
    }
}
