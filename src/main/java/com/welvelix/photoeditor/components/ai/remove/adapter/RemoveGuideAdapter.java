/*
 * Binds a list of remove modes as guide rows but shows only the row whose mode is guideType,
 * setting the item view of every other row to GONE. The visible row uses the mode's selected
 * drawable and white text, and its pro badge is hidden. setGuideType swaps the mode being shown
 * and rebinds all rows. A tap on any row calls the registered listener's onItemClicked and does
 * not use the boolean it returns.
 */
package com.welvelix.photoeditor.components.ai.remove.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.ai.remove.data.RemoveMode;

import java.util.List;

public class RemoveGuideAdapter extends RecyclerView.Adapter<RemoveGuideAdapter.ViewHolder> {

    private OnCutoutItemClickListener mListener;

    private final List<RemoveMode> mCutoutTypeList;
    private RemoveMode guideType;

    public RemoveGuideAdapter(List<RemoveMode> cutoutTypeList) {
        // The list is stored by reference and is never changed inside this adapter.
        this.mCutoutTypeList = cutoutTypeList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_guide_cutout_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RemoveMode cutoutType = mCutoutTypeList.get(position);
        ImageView mImageCutout = holder.mImageCutout;
        holder.mIvPro.setVisibility(View.GONE);
        int resId;
        int textColorId;
        resId = cutoutType.getSelectedDrawable();
        textColorId = holder.itemView.getContext().getColor(com.velvotra.director.R.color.white);

        mImageCutout.setImageResource(resId);
        int stringId = mCutoutTypeList.get(position).getTextRes();
        holder.mTextCutout.setText(stringId);
        holder.mTextCutout.setTextColor(textColorId);
        // The match uses identity (==), so guideType must be the same instance as an entry in the
        // list; while guideType is null, no row is visible.
        holder.itemView.setVisibility(cutoutType == guideType ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows instead of failing.
        return mCutoutTypeList == null ? 0 : mCutoutTypeList.size();
    }

    @Override
    public long getItemId(int position) {
        // Each id comes from the hashCode of the mode at that position, so two equal modes give
        // the same id.
        return mCutoutTypeList.get(position).hashCode();
    }

    public void setGuideType(RemoveMode guideType) {
        this.guideType = guideType;
        // A full refresh is needed because the row being hidden and the row being shown can both
        // change.
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImageCutout;
        private final TextView mTextCutout;
        private final ImageView mIvPro;

        private ViewHolder(View itemView) {
            super(itemView);
            mImageCutout = itemView.findViewById(R.id.iv_cutout_image);
            mTextCutout = itemView.findViewById(R.id.tv_cutout_text);
            mIvPro = itemView.findViewById(R.id.iv_pro);
            // The holder is not attached yet when this runs, so getRootView returns the item view
            // itself; the listener is called without any position, whichever row is tapped.
            itemView.getRootView().setOnClickListener(v -> RemoveGuideAdapter.this.mListener.onItemClicked());
        }
    }

    public interface OnCutoutItemClickListener {
        boolean onItemClicked();
    }

    public void setOnCutoutItemClickListener(OnCutoutItemClickListener listener) {
        mListener = listener;
    }
}
