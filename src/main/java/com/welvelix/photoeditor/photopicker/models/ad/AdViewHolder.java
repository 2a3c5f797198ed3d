/*
 * RecyclerView holder for an ad row; it finds the ad_frame_easy_photos FrameLayout in the item
 * view once and exposes it as adFrame.
 */
package com.welvelix.photoeditor.photopicker.models.ad;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;

public class AdViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout adFrame;

    public AdViewHolder(View itemView) {
        super(itemView);
        adFrame = itemView.findViewById(R.id.ad_frame_easy_photos);
    }

}
