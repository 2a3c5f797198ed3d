/*
 * RecyclerView adapter that shows the material thumbnails of one body group. setCurrentGroupInfo
 * stores the group and replaces the displayed list with that group's items. Binding loads each
 * thumbnail URL through Setting.imageEngine. A row tap looks the item up in the current group's
 * list by adapter position and passes the item and position to the listener. setCurrentGroupInfo
 * must be called before any row can be tapped, because the click handler reads mCurrentGroupInfo.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.config.Setting;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.data.BodyGroupInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.data.BodyItemInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BodyItemAdapter extends RecyclerView.Adapter<BodyItemAdapter.MaterialViewHolder> {

    private final Context mContext;

    public BodyItemAdapter(Context context) {
        mContext = context;
    }

    /**
     * Starts empty, so the adapter reports zero rows until a list is supplied.
     */
    private List<BodyItemInfo> bodyItemList = new ArrayList<>();
    private BodyGroupInfo mCurrentGroupInfo;

    @NonNull
    @Override
    public MaterialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_body_material_item,parent, false);
        return new MaterialViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MaterialViewHolder holder, int position) {
        BodyItemInfo bodyItemInfo = bodyItemList.get(position);
        // An empty URL clears the image instead of loading one, so a recycled row does not keep a
        // previous thumbnail.
        if (!Objects.equals(bodyItemInfo.getThumbnailUrl(), "")) {
            Setting.imageEngine.loadPhoto(mContext, Uri.parse(bodyItemInfo.getThumbnailUrl()), holder.mIvMaterialShow);
        } else {
            holder.mIvMaterialShow.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return bodyItemList.size();
    }

    public void setBodyItemList(List<BodyItemInfo> bodyItemList) {
        // The caller's list is kept by reference, so later changes to it show up at the next bind.
        this.bodyItemList = bodyItemList;
        notifyDataSetChanged();
    }

    public void setCurrentGroupInfo(BodyGroupInfo bodyGroupInfo) {
        mCurrentGroupInfo = bodyGroupInfo;
        // Takes the group's own list, so the displayed rows and the click lookup read the same
        // items.
        setBodyItemList(bodyGroupInfo.getBodyItemInfoList());
        notifyDataSetChanged();
    }

    private OnMaterialItemClickListener onMaterialItemClickListener;

    public interface OnMaterialItemClickListener {
        void onMaterialItemClick(BodyItemInfo bodyItemInfo, int position);
    }

    public void setOnMaterialItemClickListener(OnMaterialItemClickListener onMaterialItemClickListener) {
        this.onMaterialItemClickListener = onMaterialItemClickListener;
    }


    public class MaterialViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIvMaterialShow;

        public MaterialViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvMaterialShow = itemView.findViewById(R.id.iv_material_item);
            itemView.setOnClickListener((itemClick) -> {
                // A holder no longer bound to the adapter reports a negative position
                // (RecyclerView.NO_POSITION), and the tap is ignored.
                int position = getBindingAdapterPosition();
                if (position < 0) {
                    return;
                }
                if (onMaterialItemClickListener != null) {
                    // The item comes from the current group's list at the bound position; for
                    // example, tapping the third row passes item index 2 and position 2.
                    onMaterialItemClickListener.onMaterialItemClick(mCurrentGroupInfo.getBodyItemInfoList().get(position), position);
                }
            });
        }
    }
}
