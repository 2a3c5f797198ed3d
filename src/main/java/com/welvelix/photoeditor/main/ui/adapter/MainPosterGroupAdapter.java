/*
 * Shows one row per tag in a list. Each row holds the tag name and a horizontal strip of that
 * tag's posters, drawn by a nested MainPosterItemAdapter. setResultMap supplies a map from tag to
 * posters. The row order is the map's key iteration order, copied into mTagNames so that positions
 * stay fixed until the next call. Tapping a poster stores it in the PosterDetailController
 * singleton and opens PosterCenterActivity for that poster. Tapping a row's all-templates image
 * passes the tag name to the registered OnItemClickListener.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.activity.PosterCenterActivity;
import com.welvelix.photoeditor.poster.PosterDetailController;
import com.welvelix.photoeditor.poster.model.PosterItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainPosterGroupAdapter extends RecyclerView.Adapter<MainPosterGroupAdapter.ViewHolder> {
    private final Context mContext;
    private final Activity mActivity;
    /**
     * Both stay null until setResultMap runs. getItemCount then reports 0, so no row binds before
     * data arrives.
     */
    private Map<String, List<PosterItem>> mTagMaps;
    private List<String> mTagNames;

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onClick(String tagName);
    }

    public void setOnClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public MainPosterGroupAdapter(Context context, Activity activity) {
        mContext = context;
        mActivity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_main_poster_group, parent, false);
        return new MainPosterGroupAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String tagName = mTagNames.get(position);
        holder.tagName.setText(tagName);

        // 横向布局 RecyclerView
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // A new inner adapter is created on every bind, so a recycled row never keeps posters from
        // the tag it showed before.
        MainPosterItemAdapter mainPosterItemAdapter = new MainPosterItemAdapter(mContext);
        holder.recyclerView.setAdapter(mainPosterItemAdapter);
        // A tag with no entry or a null value gives null here, and setData turns that into an
        // empty strip.
        List<PosterItem> posterItemList = mTagMaps.get(tagName);
        mainPosterItemAdapter.setData(mContext, posterItemList);
        mainPosterItemAdapter.setOnPosterItemClickListener((list, clickPosition) -> {
            // The list is the inner adapter's trimmed copy, at most ten items long, so
            // clickPosition indexes that copy and not the full map entry.
            PosterItem posterItem = list.get(clickPosition);
            // The item is stored before the activity is started. tagName is the value captured
            // when this row was bound.
            PosterDetailController.getInstance().setPosterItem(posterItem);
            PosterCenterActivity.start(mActivity, posterItem.getGuid(), false, false, tagName);
        });
    }

    @Override
    public int getItemCount() {
        return mTagNames == null ? 0 : mTagNames.size();
    }

    public void setResultMap(Map<String, List<PosterItem>> map) {
        mTagMaps = map;
        // Only the keys are copied; the map itself is kept by reference. map must not be null,
        // because keySet() would throw.
        mTagNames = new ArrayList<>(map.keySet());
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tagName;
        private final RecyclerView recyclerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tagName = itemView.findViewById(com.welvelix.license.R.id.tv_title);
            ImageView allTemplatesImage = itemView.findViewById(R.id.iv_all_templates);
            allTemplatesImage.setOnClickListener(v -> {
                // A position below zero, such as NO_POSITION (-1) while the item is being removed
                // or laid out, has no matching tag, so the click is ignored.
                int position = getBindingAdapterPosition();
                if (position < 0) {
                    return;
                }
                if (mOnItemClickListener != null) {
                    // The tag is read from mTagNames at click time, so after a setResultMap call
                    // it reflects the new key order.
                    mOnItemClickListener.onClick(mTagNames.get(position));
                }
            });
            recyclerView = itemView.findViewById(R.id.recycler_view_poster);
        }
    }
}
