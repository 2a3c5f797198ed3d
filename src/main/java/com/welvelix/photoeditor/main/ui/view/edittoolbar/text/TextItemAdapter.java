/*
 * Shows a row of text-tool icons from a caller-supplied list of TextType values. The selected row
 * is drawn with its "on" drawable and every other row with its "off" drawable. Selection changes
 * either from a tap in ViewHolder or from setSelectedIndex. Both store the index, rebind every row
 * and pass the chosen TextType and its position to the registered listener. Only a tap also
 * records the previous selection for getLastSelectedIndex.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.text;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;

import java.util.List;

public class TextItemAdapter extends RecyclerView.Adapter<TextItemAdapter.ViewHolder> {

    private List<TextType> mTextTypeList;
    private OnTextItemClickListener mListener;
    /**
     * Both indexes start at -1, so no row is drawn selected until a tap or setSelectedIndex sets
     * one.
     */
    private int mLastSelectedIndex = -1;
    private int mSelectedIndex = -1;

    public void setOnTextItemClickListener(OnTextItemClickListener listener) {
        mListener = listener;
    }

    public int getLastSelectedIndex() {
        return mLastSelectedIndex;
    }

    public void setData(List<TextType> textTypeList) {
        // The list is kept by reference and no notify call is made, so rows already on screen keep
        // their old binding until something else triggers a rebind.
        mTextTypeList = textTypeList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_text_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        if (position == mSelectedIndex) {
            int imageResOn = mTextTypeList.get(position).getImageResOn();
            BitmapUtils.setImageViewVectorRes(holder.mImageView, imageResOn);
            holder.itemView.setSelected(true);

        } else {
            int imageResOff = mTextTypeList.get(position).getImageResOff();
            BitmapUtils.setImageViewVectorRes(holder.mImageView, imageResOff);
            holder.itemView.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return mTextTypeList == null ? 0 : mTextTypeList.size();
    }

    @Override
    public long getItemId(int position) {
        return mTextTypeList.get(position).hashCode();
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        // 设置选中背景色
        if (selectedIndex >= 0 && selectedIndex <= getItemCount() - 1) {
            // Out-of-range values, including -1, are ignored entirely, with no state change,
            // redraw or callback. Unlike a tap, this path leaves mLastSelectedIndex untouched.
            mSelectedIndex = selectedIndex;
            notifyDataSetChanged();

            if (mListener != null) {
                mListener.onItemClicked(mTextTypeList.get(mSelectedIndex), mSelectedIndex);
            }
        }
    }

    public interface OnTextItemClickListener {
        void onItemClicked(TextType textType, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mImageView;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_text_image);

            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    // getBindingAdapterPosition gives -1 for a row that has no current adapter
                    // position, and such taps fall through without any effect.
                    int currentSelectedIndex = getBindingAdapterPosition();
                    if (currentSelectedIndex >= 0) {

                        // This is saved before the overwrite so getLastSelectedIndex reports the
                        // previous choice. For example, tapping row 2 after row 4 leaves last at 4
                        // and selected at 2.
                        mLastSelectedIndex = mSelectedIndex;
                        // 设置选中背景色
                        if (currentSelectedIndex >= 0) {
                            mSelectedIndex = currentSelectedIndex;
                        }
                        notifyDataSetChanged();

                        mListener.onItemClicked(mTextTypeList.get(currentSelectedIndex), currentSelectedIndex);
                    }
                }
            });
        }
    }
}
