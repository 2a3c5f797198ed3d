/*
 * Shows one row per poster tag, each with a title and a horizontal nested list of that tag's
 * posters. setResultMap supplies a map from tag name to posters; its keys, in the map's iteration
 * order, set the row order. Tapping a poster in a row opens PosterCenterActivity for that poster's
 * guid. Tapping either of a row's two "all templates" views passes the row's tag to the
 * OnItemClickListener.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.photoeditor.main.business.LeftAndRightItemDecoration;
import com.welvelix.photoeditor.main.ui.activity.PosterCenterActivity;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.poster.model.PosterItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PosterClassificationAdapter extends RecyclerView.Adapter<PosterClassificationAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Built from mTagMaps' keys in setResultMap, which is the only place either field is set, so
     * every name here has an entry in the map.
     */
    private List<String> mTagNames;
    private final Activity mActivity;
    private OnItemClickListener mOnItemClickListener;
    private Map<String, List<PosterItem>> mTagMaps;


    public PosterClassificationAdapter(Context context, Activity activity) {
        mContext = context;
        mActivity = activity;
    }

    public void setOnClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_activity_start_edit_poster_classification,
                parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        String title = mTagNames.get(position);
        holder.tagName.setText(title);

        // A new layout manager and a new StartEditPosterAdapter are created on every bind,
        // replacing what the recycled holder carried; only the decoration is kept.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL,
                false));
        // Recycled holders already carry the spacing decoration
        if (holder.recyclerView.getItemDecorationCount() == 0) {
            // Adds 6 dp of spacing, converted to pixels, through LeftAndRightItemDecoration.
            LeftAndRightItemDecoration decoration = new LeftAndRightItemDecoration(Utils.dpToPx(6));
            holder.recyclerView.addItemDecoration(decoration);
        }

        StartEditPosterAdapter adapter = new StartEditPosterAdapter();
        holder.recyclerView.setAdapter(adapter);
        // The nested list gets the posters stored under this row's title.
        adapter.setData(mContext, mTagMaps.get(title));
        // posterPosition indexes the tapped poster within this tag's list; its guid is what is
        // passed to PosterCenterActivity.
        adapter.setOnPosterItemClickListener((posterItems, posterPosition) ->
                PosterCenterActivity.start(mActivity, posterItems.get(posterPosition).getGuid(), false, false, false, null));
    }

    @Override
    public int getItemCount() {
        if (mTagNames == null) {
            return 0;
        }
        return mTagNames.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tagName;
        private final ThinkRecyclerView recyclerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tagName = itemView.findViewById(R.id.tv_title);
            recyclerView = itemView.findViewById(R.id.recycler_view_poster);

            AppCompatTextView textViewPup = itemView.findViewById(R.id.iv_all_templates);
            // The binding position picks the tag; a negative value means the holder is unbound or
            // being removed, so the tap is dropped.
            textViewPup.setOnClickListener(view -> {

                int index = getBindingAdapterPosition();

                if (index >= 0) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(mTagNames.get(index));
                    }
                }
            });

            ImageView imageView = itemView.findViewById(R.id.tv_all_templates);
            // Same behavior as the text view above, so both views open the same tag.
            imageView.setOnClickListener(view -> {

                int index = getBindingAdapterPosition();

                if (index >= 0) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(mTagNames.get(index));
                    }
                }
            });
        }
    }

    public void setResultMap(Map<String, List<PosterItem>> map) {
        mTagMaps = map;
        // Copies the keys into a list fixed at this moment, in the map's iteration order; later
        // changes to the map's keys are not reflected until setResultMap is called again.
        mTagNames = new ArrayList<>(map.keySet());
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onClick(String tag);
    }
}
