/*
 * Supplies a horizontal toolbar of edit tools to a RecyclerView. setData provides the item list,
 * onBindViewHolder draws each row's icon, label and tip badge from its EditToolBarType, and clicks
 * or setSelectedIndex report the chosen item to the registered listener. The enabled state, icons
 * and labels are stored on the EditToolBarType constants, not on the adapter. So the
 * state-changing methods edit those shared constants and then notify the adapter to rebind, and
 * every item that refers to the same constant sees the change.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class EditToolBarAdapter extends RecyclerView.Adapter<EditToolBarAdapter.ViewHolder> {

    private OnToolBarItemClickListener mListener;
    private List<EditToolBarItem<?>> mEditToolBarItemList;

    /**
     * Index of the last chosen item, reset to -1 by setData; setSelectedIndex compares against it
     * to skip repeat selections.
     */
    private int mSelectedIndex = -1;

    public void setOnToolBarItemClickListener(OnToolBarItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Keeps the caller's list object itself, so clear() later empties that same list.
     */
    public void setData(List<EditToolBarItem<?>> dataList) {
        mEditToolBarItemList = dataList;
        mSelectedIndex = -1;
        notifyDataSetChanged();
    }


    public List<EditToolBarItem<?>> getEditToolBarItemList() {
        return mEditToolBarItemList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.view_tool_bar_item, parent, false);

        // Width is fixed when the holder is created, from the parent's measured width. Up to five
        // items share it evenly, e.g. 1080 px / 4 = 270 px each. More than five get width / 5.5,
        // e.g. 1100 px / 5.5 = 200 px, so part of a sixth item shows at the edge.
        if (mEditToolBarItemList != null) {
            int itemCount = mEditToolBarItemList.size();
            int targetItemCount = 5;
            int itemWidth;
            if (itemCount > targetItemCount) {
                itemWidth = (int) (parent.getMeasuredWidth() / (1f * targetItemCount + 0.5f));
            } else {
                itemWidth = parent.getMeasuredWidth() / itemCount;
            }

            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = itemWidth;
            view.setLayoutParams(params);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getItemCount reports 0 for a null or empty list, so this lookup only runs when items
        // exist.
        EditToolBarItem<?> item = mEditToolBarItemList.get(position);
        if (item == null) {
            return;
        }
        EditToolBarType editToolBarType = item.getToolBarType();
        int iconRes;
        int textRes;
        int textColor;
        // Only ENABLE picks the enabled icon and color; any other state uses the disabled pair.
        if (editToolBarType.getEditToolBarState() == EditToolBarType.EditToolBarState.ENABLE) {
            iconRes = editToolBarType.getImageResEnable();
            textColor = editToolBarType.getTextColorEnable();
        } else {
            iconRes = editToolBarType.getImageResDisable();
            textColor = editToolBarType.getTextColorDisable();
        }
        BitmapUtils.setImageViewVectorRes(holder.mImageView, iconRes);
        // Only the on-text is displayed; the off-text that setFitMode and setOriginalMode also set
        // is not read here.
        textRes = editToolBarType.getTextResOn();
        Context context = holder.itemView.getContext();
        holder.mTextView.setText(context.getString(textRes));
        holder.mTextView.setTextColor(ContextCompat.getColor(context, textColor));
        // For REMOVE, ENHANCE and every other type alike, the tip badge is visible exactly when
        // isShowTip is true, and otherwise GONE so it takes no space.
        if (editToolBarType == EditToolBarType.REMOVE) {
            if (editToolBarType.isShowTip()) {
                holder.mIvTip.setVisibility(View.VISIBLE);
            } else {
                holder.mIvTip.setVisibility(View.GONE);
            }
        } else
        if (editToolBarType == EditToolBarType.ENHANCE) {
            if (editToolBarType.isShowTip()) {
                holder.mIvTip.setVisibility(View.VISIBLE);
            } else {
                holder.mIvTip.setVisibility(View.GONE);
            }
        } else {
            if (editToolBarType.isShowTip()) {
                holder.mIvTip.setVisibility(View.VISIBLE);
            } else {
                holder.mIvTip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(mEditToolBarItemList) ? 0 : mEditToolBarItemList.size();
    }

    /**
     * The id comes from the item's hashCode, so two items with equal hashes get the same id.
     */
    @Override
    public long getItemId(int position) {
        if (CollectionUtils.isEmpty(mEditToolBarItemList)) {
            return 0;
        }
        return mEditToolBarItemList.get(position).hashCode();
    }

    /**
     * Negative indices and the already-selected index are ignored, so repeating a call fires the
     * listener once. The index is not checked against the list size and must be below
     * getItemCount.
     */
    public void setSelectedIndex(int index) {
        if (index < 0 || index == mSelectedIndex) {
            return;
        }

        if (!CollectionUtils.isEmpty(mEditToolBarItemList)) {
            mSelectedIndex = index;
            if (mListener != null) {
                mListener.onItemClicked(mEditToolBarItemList.get(mSelectedIndex));
            }
            notifyDataSetChanged();
        }

    }

    /**
     * Empties the list passed to setData and then drops the reference, so getItemCount becomes 0;
     * a null or already empty list is left as it is, with no refresh.
     */
    public void clear() {
        if (!CollectionUtils.isEmpty(mEditToolBarItemList)) {
            mEditToolBarItemList.clear();
            mEditToolBarItemList = null;
            notifyDataSetChanged();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImageView;
        private final TextView mTextView;
        private final ImageView mIvTip;


        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.func_item_image);
            mTextView = itemView.findViewById(R.id.func_item_text);
            mIvTip = itemView.findViewById(R.id.iv_tip);
            // Reports the item at the holder's current adapter position and records it as
            // selected. Unlike setSelectedIndex, it fires again for the same item and does not
            // refresh the rows. A position of -1, given while an update is pending, is ignored.
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    int position = getBindingAdapterPosition();
                    if (position >= 0) {
                        mSelectedIndex = position;
                        mListener.onItemClicked(mEditToolBarItemList.get(mSelectedIndex));
                    }
                }

            });
        }

    }

    public interface OnToolBarItemClickListener {
        void onItemClicked(EditToolBarItem<?> item);
    }

    /**
     * 还原所有toolbar
     */
    public void restoreAllToolBars() {
        // Enables every EditToolBarType constant, not only those in the current list, then rebinds
        // all rows.
        Arrays.stream(EditToolBarType.values()).forEach(editToolBarType -> {
            editToolBarType.setEditToolBarState(EditToolBarType.EditToolBarState.ENABLE);
        });
        // 刷新所有
        notifyDataSetChanged();
    }

    /**
     * 禁用除指定toolbar外的所有toolbar
     *
     * @param editToolBarType 指定的toolbar
     */
    public void setAllToolBarsDisabledWithoutSpecified(EditToolBarType editToolBarType) {
        // Leaves only the given type enabled and disables the type of every other item; the list
        // must already be set, because null is not checked here.
        for (int i = 0; i < mEditToolBarItemList.size(); i++) {
            EditToolBarItem<?> editToolBarItem = mEditToolBarItemList.get(i);
            if (Objects.equals(editToolBarItem.getToolBarType(), editToolBarType)) {
                editToolBarType.setEditToolBarState(EditToolBarType.EditToolBarState.ENABLE);
            } else {
                editToolBarItem.getToolBarType().setEditToolBarState(EditToolBarType.EditToolBarState.DISABLE);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * 设置fit的toolbar样式
     */
    public void setFitMode() {
        if (!CollectionUtils.isEmpty(mEditToolBarItemList)) {
            // Whatever type the first item holds gets the fit icons and label, and only row 0 is
            // rebound.
            EditToolBarType toolBarType = mEditToolBarItemList.get(0).getToolBarType();
            if (toolBarType != null) {
                toolBarType.setImageResEnable(R.drawable.ic_vector_wrap_fit_enable);
                toolBarType.setImageResDisable(R.drawable.ic_vector_wrap_fit_disable);
                toolBarType.setTextResOff(R.string.wrap_fit);
                toolBarType.setTextResOn(R.string.wrap_fit);
                notifyItemChanged(0);
            }
        }
    }

    /**
     * 设置original的toolbar样式
     */
    public void setOriginalMode() {
        if (!CollectionUtils.isEmpty(mEditToolBarItemList)) {
            // Mirrors setFitMode with the original-size icons and label, again changing only the
            // first item's type and rebinding only row 0.
            EditToolBarType toolBarType = mEditToolBarItemList.get(0).getToolBarType();
            if (toolBarType != null) {
                toolBarType.setImageResEnable(R.drawable.ic_vector_wrap_original_enable);
                toolBarType.setImageResDisable(R.drawable.ic_vector_wrap_original_disable);
                toolBarType.setTextResOff(R.string.wrap_original);
                toolBarType.setTextResOn(R.string.wrap_original);
                notifyItemChanged(0);
            }
        }
    }
}
