/*
 * Lists the logos of image sources shown alongside search results, loading each logo with Glide.
 * Tapping a logo opens that source's URL in a viewing activity. The list given to
 * setCopyrightsDataList is kept by reference, and every row is rebound each time it is set.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.model.data.CopyrightsData;

import java.util.ArrayList;
import java.util.List;

public class ImageSearchCopyrightAdapter extends RecyclerView.Adapter<ImageSearchCopyrightAdapter.CopyrightViewHolder> {

    private List<CopyrightsData> copyrightsDataList = new ArrayList<>();
    /**
     * Used only for Glide loads; the click path starts activities through ActivityUtils instead.
     */
    private final Context context;

    public ImageSearchCopyrightAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public CopyrightViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_image_search_copyright, parent, false);
        return new CopyrightViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CopyrightViewHolder holder, int position) {
        CopyrightsData copyrightsData = copyrightsDataList.get(position);
        // Only the logo is bound. The URL is read from the list at tap time.
        Glide.with(context).load(copyrightsData.getLogoPath()).into(holder.ivCopyright);
    }

    @Override
    public int getItemCount() {
        return copyrightsDataList.size();
    }

    public void setCopyrightsDataList(List<CopyrightsData> list) {
        copyrightsDataList = list;
        notifyDataSetChanged();
    }

    public class CopyrightViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivCopyright;

        public CopyrightViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCopyright = itemView.findViewById(R.id.iv_copyright);

            itemView.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                // Taps while the row has no adapter position, such as during a data change, are
                // ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Uri uri = Uri.parse(copyrightsDataList.get(position).getUrl());
                // ACTION_VIEW with the parsed URL lets the system choose the app that displays it.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                ActivityUtils.startActivity(intent);
            });
        }
    }
}
