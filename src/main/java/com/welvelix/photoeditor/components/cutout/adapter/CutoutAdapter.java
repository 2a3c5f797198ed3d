/*
 * Lists cutout tool types, highlights the selected one, and shows a pro badge on INTELLIGENT
 * unless remote config allows free precise cutout. Clicking an unselected item asks the listener,
 * whose false return vetoes the change and restores the previous selection. onDisplayPanelClicked
 * then reports whether the adjust panel should show. Clicking the selected item again flips that
 * type's stored panel flag, and the flipped flag is used the next time the type is selected.
 */
package com.welvelix.photoeditor.components.cutout.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.components.cutout.data.CutoutAdjustPanelData;
import com.welvelix.photoeditor.components.cutout.data.CutoutType;

import java.util.ArrayList;
import java.util.List;

public class CutoutAdapter extends RecyclerView.Adapter<CutoutAdapter.ViewHolder> {

    private final List<CutoutType> mCutoutTypeList;
    private OnCutoutItemClickListener mListener;
    /**
     * When false, item clicks are ignored; the programmatic setters still work.
     */
    private boolean isEnabled = true;
    /**
     * Last panel state reported to the listener. Types missing from adjustPanelList leave it
     * unchanged.
     */
    private boolean isDisplayPanel = true;

    /**
     * Per-type adjust-panel flags, starting true for BRUSH and ERASER and false for INTELLIGENT
     * and QUICK_CUTOUT.
     */
    private final List<CutoutAdjustPanelData> adjustPanelList = new ArrayList<>();


    /**
     * Selection starts at index 1, the second item of whatever list is passed in.
     */
    private int mSelectedPosition = 1;
    private int mLastSelectedPosition = 1;

    public void setOnCutoutItemClickListener(OnCutoutItemClickListener listener) {
        mListener = listener;
    }

    public CutoutAdapter(List<CutoutType> list) {
        // The caller's list is stored by reference, not copied.
        mCutoutTypeList = list;
        adjustPanelList.clear();
        adjustPanelList.add(new CutoutAdjustPanelData(CutoutType.INTELLIGENT, false));
        adjustPanelList.add(new CutoutAdjustPanelData(CutoutType.QUICK_CUTOUT, false));
        adjustPanelList.add(new CutoutAdjustPanelData(CutoutType.BRUSH, true));
        adjustPanelList.add(new CutoutAdjustPanelData(CutoutType.ERASER, true));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_cutout_type, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CutoutType cutoutType = mCutoutTypeList.get(position);
        if (cutoutType == CutoutType.INTELLIGENT && !MainRemoteConfigHelper.getIsCanFreeUsePreciseCutout()) {
            holder.mIvPro.setVisibility(View.VISIBLE);
        } else {
            holder.mIvPro.setVisibility(View.GONE);
        }

        // Only the selected position gets the "on" drawable and the selected text state.
        int resId = mSelectedPosition == position ? cutoutType.getDrawableResOn() : cutoutType.getDrawableResOff();
        holder.mImageCutout.setImageResource(resId);
        holder.mTextCutout.setText(mCutoutTypeList.get(position).getTextRes());
        holder.mTextCutout.setSelected(mSelectedPosition == position);
    }

    @Override
    public int getItemCount() {
        return mCutoutTypeList == null ? 0 : mCutoutTypeList.size();
    }


    @Override
    public long getItemId(int position) {
        return mCutoutTypeList.get(position).hashCode();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectIndex(int index) {
        mSelectedPosition = index;
        notifyDataSetChanged();
    }

    /**
     * Selects each position holding the type and reports it through onItemClicked, ignoring its
     * result. If the listener is null, it returns after the first match with the selection already
     * moved.
     */
    public void setSelectedType(CutoutType type) {
        for (int i = 0; i < mCutoutTypeList.size(); i++) {
            if (mCutoutTypeList.get(i) == type) {
                setSelectIndex(i);
                if (mListener == null) {
                    return;
                }
                mListener.onItemClicked(type,i);
            }
        }
    }


    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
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
            itemView.setOnClickListener(v -> {
                // The position is -1 when the holder is not bound, so the check below drops that
                // click.
                int position = getBindingAdapterPosition();
                if (mListener != null && isEnabled && position >= 0) {
                    if (mSelectedPosition != position) {
                        mLastSelectedPosition = mSelectedPosition;
                        mSelectedPosition = position;
                        for (CutoutAdjustPanelData adjustPanelData:adjustPanelList) {
                            if (adjustPanelData.getCutoutType() == mCutoutTypeList.get(mSelectedPosition)){
                                isDisplayPanel = adjustPanelData.isShowAdjustPanel();
                            }
                        }
                        // On a veto, the previous selection and that type's panel flag are
                        // restored before the listener is told the panel state.
                        if (!mListener.onItemClicked(mCutoutTypeList.get(mSelectedPosition),mSelectedPosition)) {
                            mSelectedPosition = mLastSelectedPosition;
                            for (CutoutAdjustPanelData adjustPanelData:adjustPanelList) {
                                if (adjustPanelData.getCutoutType() == mCutoutTypeList.get(mSelectedPosition)){
                                    isDisplayPanel = adjustPanelData.isShowAdjustPanel();
                                }
                            }
                        }
                        // This is reached even after a veto, in which case it reports the
                        // previously selected type.
                        mListener.onDisplayPanelClicked(mCutoutTypeList.get(mSelectedPosition),isDisplayPanel);
                        notifyDataSetChanged();
                    }else if (mSelectedPosition == getBindingAdapterPosition()){
                        for (int i = 0; i < adjustPanelList.size(); i++) {
                            if (adjustPanelList.get(i).getCutoutType() == mCutoutTypeList.get(mSelectedPosition)){
                                isDisplayPanel = adjustPanelList.get(i).isShowAdjustPanel();
                                isDisplayPanel = !isDisplayPanel;
                                adjustPanelList.get(i).setShowAdjustPanel(isDisplayPanel);
                            }
                        }
                        mListener.onDisplayPanelClicked(mCutoutTypeList.get(mSelectedPosition),isDisplayPanel);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    public interface OnCutoutItemClickListener {
        boolean onItemClicked(CutoutType cutoutType,int cutoutTypePosition);

        void onDisplayPanelClicked(CutoutType cutoutType, boolean isDisplayPanel);
    }
}
