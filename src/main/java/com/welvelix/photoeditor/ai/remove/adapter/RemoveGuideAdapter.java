/*
 * Shows a guide card for one remove mode out of a fixed list. Every row is bound with its mode's
 * selected drawable and text, but only the row whose mode equals guideType is visible; all others
 * are set to GONE. setGuideType chooses that mode and redraws every row. Taps on a row are
 * forwarded to the click listener, and its boolean result is not used.
 */
package com.welvelix.photoeditor.ai.remove.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.ai.remove.data.RemoveMode;

import java.util.List;

public class RemoveGuideAdapter extends RecyclerView.Adapter<RemoveGuideAdapter.ViewHolder> {

    /**
     * Kept by reference; a null list is allowed and reports 0 items.
     */
    private final List<RemoveMode> mCutoutTypeList;
    private OnCutoutItemClickListener mListener;
    /**
     * Until setGuideType is called this is null, so no row with a non-null mode is visible.
     */
    private RemoveMode guideType;

    public void setOnCutoutItemClickListener(OnCutoutItemClickListener listener) {
        this.mListener = listener;
    }

    public RemoveGuideAdapter(List<RemoveMode> mCutoutTypeList) {
        this.mCutoutTypeList = mCutoutTypeList;
    }

    @NonNull
    @Override
    public RemoveGuideAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_guide_cutout_type, parent, false);
        return new RemoveGuideAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RemoveGuideAdapter.ViewHolder holder, int position) {
        RemoveMode removeMode = mCutoutTypeList.get(position);
        // The pro badge is hidden on every bind.
        holder.mIvPro.setVisibility(View.GONE);

        int imageId = removeMode.getSelectedDrawable();
        holder.mImageCutout.setImageResource(imageId);
        int textId = mCutoutTypeList.get(position).getTextRes();
        holder.mTextCutout.setText(textId);
        // Hidden rows stay in the adapter; visibility is the only thing that differs between the
        // guide row and the rest.
        holder.itemView.setVisibility(removeMode == guideType ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        if (mCutoutTypeList == null) {
            return 0;
        }
        return mCutoutTypeList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the mode's hashCode; RecyclerView consults this only when stable ids are
        // enabled.
        return mCutoutTypeList.get(position).hashCode();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setGuideType(RemoveMode guideType) {
        this.guideType = guideType;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImageCutout;
        private final TextView mTextCutout;
        private final ImageView mIvPro;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageCutout = itemView.findViewById(R.id.iv_cutout_image);
            mTextCutout = itemView.findViewById(R.id.tv_cutout_text);
            mIvPro = itemView.findViewById(R.id.iv_pro);

            // At construction the inflated item has no parent, so getRootView returns itemView
            // itself, and the click listener is set on the row.
            itemView.getRootView().setOnClickListener(v -> mListener.onItemClicked());
        }
    }

    public interface OnCutoutItemClickListener {
        boolean onItemClicked();
    }
}
