/*
 * Builds a vertical list of recommendation sections, each a titled horizontal strip of resource
 * items of one type. setResultList swaps in the section list and rebinds every row. Binding sets
 * the title, creates a fresh inner RecommendTagsItemAdapter sized for the section's type, and
 * wires item clicks to the matching poster, background or sticker screen. Each row's show-all link
 * passes the section's type and tag name to the registered OnItemClickListener.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.RecommendResourceItemModel;
import com.welvelix.photoeditor.main.model.RecommendResourceModel;
import com.welvelix.photoeditor.main.model.StoreCenterType;
import com.welvelix.photoeditor.main.ui.activity.PosterCenterActivity;
import com.welvelix.photoeditor.main.ui.activity.StoreCenterActivity;
import com.welvelix.photoeditor.main.ui.activity.StoreCenterPreviewActivity;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerItemGroup;
import com.welvelix.photoeditor.poster.PosterDetailController;
import com.welvelix.photoeditor.poster.model.PosterItem;

import java.util.List;

public class ShowRecommendResourceAdapter extends RecyclerView.Adapter<ShowRecommendResourceAdapter.ViewHolder> {

    /**
     * Kept as given by setResultList; null means the list shows no rows.
     */
    private List<RecommendResourceModel> mList;
    /**
     * Used for layout managers and inner adapters, while mActivity is used to start the target
     * screens.
     */
    private final Context mContext;
    private final Activity mActivity;

    private OnItemClickListener mOnItemClickListener;


    public ShowRecommendResourceAdapter(Context context, Activity activity) {
        mContext = context;
        mActivity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View resView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_tags_resource_layout, parent, false);
        return new ViewHolder(resView);
    }

    @SuppressLint("NonConstantResourceId")
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null model skips all binding, so a recycled row keeps what it showed before.
        RecommendResourceModel recommendTagsModel = mList.get(position);
        if (recommendTagsModel != null) {
            List<RecommendResourceItemModel> resultList = recommendTagsModel.getList();
            String tagName = recommendTagsModel.getTagName();
            String type = recommendTagsModel.getType();
            String disPlayName = recommendTagsModel.getDisPlayName();
            // A non-empty display name wins over the tag name; for example, tag "love" with
            // display name "Love Posters" shows "Love Posters".
            String showTileName = tagName;
            if (!TextUtils.isEmpty(disPlayName)) {
                showTileName = disPlayName;
            }
            holder.titleName.setText(showTileName);

            // Each bind makes a new horizontal layout manager and, for known types, a new inner
            // adapter, rather than reusing the ones from a recycled row.
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            RecommendTagsItemAdapter adapter = null;
            // Types match ignoring case, and each type gets its own pair of dp sizes converted to
            // pixels. Any other type creates no adapter, so the row keeps whatever inner adapter
            // it already had.
            if (type.equalsIgnoreCase(AssetsDirDataType.POSTER.getName())) {
                adapter = new RecommendTagsItemAdapter(mContext, SizeUtils.dp2px(120), SizeUtils.dp2px(160));
            } else if (type.equalsIgnoreCase(AssetsDirDataType.STICKER.getName())) {
                adapter = new RecommendTagsItemAdapter(mContext, SizeUtils.dp2px(210), SizeUtils.dp2px(96));
            } else if (type.equalsIgnoreCase(AssetsDirDataType.BACKGROUND.getName())) {
                adapter = new RecommendTagsItemAdapter(mContext, SizeUtils.dp2px(100), SizeUtils.dp2px(160));
            }

            if (adapter != null) {
                holder.recyclerView.setAdapter(adapter);
                adapter.setData(mContext, resultList);
                // The click uses the item's own type, not the section's. Posters are handed to
                // PosterDetailController before PosterCenterActivity opens with the guid and this
                // section's tag name. Backgrounds and stickers open a preview when the source
                // object is a group of the matching class, and the store list for that type
                // otherwise.
                adapter.setOnItemClickListener((data, itemPosition) -> {
                    RecommendResourceItemModel resourceItemModel = data.get(itemPosition);
                    if (resourceItemModel == null)
                        return;

                    String itemType = resourceItemModel.getType();
                    if (itemType.equalsIgnoreCase(AssetsDirDataType.POSTER.getName())) {
                        // The cast expects any poster-type item to carry a PosterItem as its
                        // source object.
                        PosterItem posterItem = (PosterItem) resourceItemModel.getSrcObject();
                        PosterDetailController.getInstance().setPosterItem(posterItem);
                        PosterCenterActivity.start(mActivity, resourceItemModel.getGuid(), false, false, false, tagName);
                    } else if (itemType.equalsIgnoreCase(AssetsDirDataType.BACKGROUND.getName())) {
                        Object srcObject = resourceItemModel.getSrcObject();
                        if (srcObject instanceof BackgroundItemGroup) {
                            StoreCenterPreviewActivity.start(mActivity, StoreCenterType.BACKGROUND, (BackgroundItemGroup) srcObject, true);
                        } else {
                            StoreCenterActivity.start(mActivity, StoreCenterType.BACKGROUND);
                        }
                    } else if (itemType.equalsIgnoreCase(AssetsDirDataType.STICKER.getName())) {
                        Object srcObject = resourceItemModel.getSrcObject();
                        if (srcObject instanceof StickerItemGroup) {
                            StoreCenterPreviewActivity.start(mActivity, StoreCenterType.STICKER, (StickerItemGroup) srcObject, true);
                        } else {
                            StoreCenterActivity.start(mActivity, StoreCenterType.STICKER);
                        }
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    /**
     * The new list replaces the old one, and notifyDataSetChanged rebinds every row.
     */
    public void setResultList(List<RecommendResourceModel> resourceList) {
        mList = resourceList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerView recyclerView;
        private final TextView titleName;

        @SuppressLint("NonConstantResourceId")
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleName = itemView.findViewById(R.id.tv_title);
            recyclerView = itemView.findViewById(R.id.recycler_view_poster);

            TextView showAllTextView = itemView.findViewById(R.id.tv_show_all);
            showAllTextView.setOnClickListener(v -> {
                // The position is read at click time, so it follows later inserts and moves. It is
                // -1 when the row is not bound, and such clicks are ignored.
                int position = getBindingAdapterPosition();

                if (position >= 0) {
                    RecommendResourceModel recommendTagsModel = mList.get(position);
                    String type = recommendTagsModel.getType();
                    String tagName = recommendTagsModel.getTagName();

                    // Sections with an empty type are not reported.
                    if (mOnItemClickListener != null && !TextUtils.isEmpty(type)) {
                        mOnItemClickListener.onShowAllClick(type, tagName);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onShowAllClick(String type, String tagName);
    }
}
