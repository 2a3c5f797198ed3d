/*
 * Shows every cutout type with its "on" drawable and no pro badge. In guide mode only the row
 * matching guideType stays visible, and other rows are made INVISIBLE so they keep their space. A
 * click on any row is forwarded to the listener without a position or type.
 */
package com.welvelix.photoeditor.components.cutout.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.cutout.data.CutoutType;

import java.util.List;

public class CutoutGuideAdapter extends RecyclerView.Adapter<CutoutGuideAdapter.ViewHolder> {

    private final List<CutoutType> mCutoutTypeList;
    private OnCutoutItemClickListener mListener;
    private CutoutType guideType;
    public void setOnCutoutItemClickListener(OnCutoutItemClickListener listener) {
        mListener = listener;
    }
    private boolean isCutoutGuide = false;

    public CutoutGuideAdapter(List<CutoutType> list) {
        mCutoutTypeList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_guide_cutout_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CutoutType cutoutType = mCutoutTypeList.get(position);
        // The pro badge is always hidden here, whatever the type.
        holder.mIvPro.setVisibility(View.GONE);

        int resId = cutoutType.getDrawableResOn();
        holder.mImageCutout.setImageResource(resId);
        holder.mTextCutout.setText(mCutoutTypeList.get(position).getTextRes());
        if(isCutoutGuide){
            if (cutoutType == guideType) {
                holder.itemView.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE rather than GONE keeps the guided row at the same place it has in the
                // normal list.
                holder.itemView.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return mCutoutTypeList == null ? 0 : mCutoutTypeList.size();
    }


    @Override
    public long getItemId(int position) {
        return mCutoutTypeList.get(position).hashCode();
    }

    /**
     * No notify call is made, so bound rows show the new type only after the adapter is refreshed.
     */
    public void setGuideType(CutoutType guideType){
        this.guideType = guideType;
    }

    /**
     * Like setGuideType, this does not refresh rows already bound.
     */
    public void setCutoutGuide(boolean isCutoutGuide){
        this.isCutoutGuide = isCutoutGuide;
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
            // The item view has just been inflated without a parent, so its root view is the item
            // view itself.
            itemView.getRootView().setOnClickListener(v ->{
                // setOnCutoutItemClickListener must be called before any click, because the
                // listener is used without a null check.
                mListener.onItemClicked();
            });
        }
    }

    public interface OnCutoutItemClickListener {
        /**
         * This adapter ignores the returned boolean.
         */
        boolean onItemClicked();
    }
}
