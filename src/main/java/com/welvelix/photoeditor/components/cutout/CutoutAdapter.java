/*
 * Binds the cutout tool list into a RecyclerView row of icons and labels and tracks which tool is
 * selected. Tapping another row selects it and reports onItemClicked with the panel shown. Tapping
 * the selected row flips isDisplayPanel and reports onDisplayPanelClicked. Either way every row is
 * rebound, and onBindViewHolder picks each icon and text color from the selection and panel state.
 */
package com.welvelix.photoeditor.components.cutout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;

import java.util.List;

public class CutoutAdapter extends RecyclerView.Adapter<CutoutAdapter.ViewHolder> {
    private final List<CutoutType> mCutoutTypeList;
    private OnCutoutItemClickListener mListener;
    /**
     * Starts at 0, so the first row shows as selected until a tap, setSelectIndex or
     * updateFunction changes it.
     */
    private int mSelectedPosition;
    // 允许功能栏点击
    private boolean isEnabled = true;

    private boolean isDisplayPanel = true;
    public CutoutAdapter(List<CutoutType> cutoutTypeList) {
        mCutoutTypeList = cutoutTypeList;
    }

    public void setOnCutoutItemClickListener(OnCutoutItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public CutoutAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_cutout_type, parent, false);
        return new CutoutAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CutoutAdapter.ViewHolder holder, int position) {
        CutoutType cutoutType = mCutoutTypeList.get(position);
        // The pro badge appears only on INTELLIGENT, and only when the remote config flag says
        // precise cutout is not free.
        boolean canShowPro = cutoutType == CutoutType.INTELLIGENT && !MainRemoteConfigHelper.getIsCanFreeUsePreciseCutout();
        if(canShowPro){
            holder.mIvPro.setVisibility(View.VISIBLE);
        }else {
            holder.mIvPro.setVisibility(View.GONE);
        }
        int textColor ;
        int src;
        if (mSelectedPosition == position) {
            // These two types are built without a panel-off icon, so their panel-off getter would
            // give 0. They always show the on icon when selected.
            if(cutoutType == CutoutType.INTELLIGENT || cutoutType == CutoutType.QUICK_CUTOUT){
                src = cutoutType.getDrawableResOn();
            }else {
                src = isDisplayPanel ? cutoutType.getDrawableResOn() : cutoutType.getDrawableResPanelOff();
            }
            textColor = holder.itemView.getContext().getColor(com.velvotra.director.R.color.white);
        } else {
            src = cutoutType.getDrawableResOff();
            textColor = holder.itemView.getContext().getColor(R.color.color_edit_toolbar_icon_normal);
        }
        holder.mImageCutout.setImageResource(src);
        int textValue = mCutoutTypeList.get(position).getTextRes();
        holder.mTextCutout.setText(textValue);
        holder.mTextCutout.setTextColor(textColor);
    }

    @Override
    public int getItemCount() {
        return mCutoutTypeList == null ? 0 : mCutoutTypeList.size();
    }

    @Override
    public long getItemId(int position) {
        // An enum constant's hashCode is identity-based, so each type keeps one id for the life of
        // the process.
        return mCutoutTypeList.get(position).hashCode();
    }

    /**
     * Changes the highlight only: there is no listener call, and isDisplayPanel is left as it is.
     */
    public void setSelectIndex(int selectedPosition){
        mSelectedPosition=selectedPosition;
        notifyDataSetChanged();
    }

    public void updateFunction(int selectedPosition) {
        // Selects like a tap but also fires when the row is already selected. The panel is reset
        // to shown only when a listener is set. selectedPosition must be a valid index, since get
        // throws otherwise.
        mSelectedPosition = selectedPosition;
        if (mListener != null) {
            isDisplayPanel = true;
            mListener.onItemClicked(mCutoutTypeList.get(mSelectedPosition), mSelectedPosition);
        }
        notifyDataSetChanged();
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mImageCutout;
        private final TextView mTextCutout;
        private final ImageView mIvPro ;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageCutout = itemView.findViewById(R.id.iv_cutout_image);
            mTextCutout = itemView.findViewById(R.id.tv_cutout_text);
            mIvPro = itemView.findViewById(R.id.iv_pro);
            itemView.setOnClickListener(v -> {
                // Both branches need a listener and isEnabled. With either missing, the tap only
                // triggers the rebind below.
                if (mListener != null && isEnabled && mSelectedPosition != getBindingAdapterPosition()) {
                    int position = getBindingAdapterPosition();
                    // getBindingAdapterPosition gives -1 while the item has no position.
                    // The tap is then ignored, mSelectedPosition is kept and no refresh runs.
                    if (position <= -1) {
                        return;
                    }
                    mSelectedPosition = position;
                    isDisplayPanel = true;
                    mListener.onItemClicked(mCutoutTypeList.get(mSelectedPosition), mSelectedPosition);
                }else if(mListener != null && isEnabled && mSelectedPosition == getBindingAdapterPosition()){
                    isDisplayPanel = !isDisplayPanel;
                    mListener.onDisplayPanelClicked(mCutoutTypeList.get(mSelectedPosition), isDisplayPanel);
                }
                notifyDataSetChanged();
            });
        }
    }


    public interface OnCutoutItemClickListener {

        void onItemClicked(CutoutType cutoutType, int selectPosition);

        void onDisplayPanelClicked(CutoutType cutoutType,boolean isDisPlayPanel);
    }
}
