/*
 * Shows search keywords as chips, with one highlighted at a time. mSelectedPosition alone decides
 * the highlight. Taps set it directly and rebind all rows, setSelectedPosition moves it and
 * rebinds only the old and new rows, and setSelectedItem maps typed text to a position by exact
 * match. A tap also reports the keyword to OnKeywordClickListener.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.graphics.Color;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

public class ImageSearchKeywordAdapter extends RecyclerView.Adapter<ImageSearchKeywordAdapter.KeywordViewHolder> {

    private List<String> mKeywordList = new ArrayList<>();
    /**
     * Starts at 0, so the first keyword is highlighted until another is chosen. It is not reset
     * when the list is replaced, so if it falls past the end of the new list, no chip is
     * highlighted.
     */
    private int mSelectedPosition = 0;
    private OnKeywordClickListener onKeywordClickListener;


    @NonNull
    @Override
    public KeywordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_search_key_words, parent, false);
        return new KeywordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull KeywordViewHolder holder, int position) {
        String keyword = mKeywordList.get(position);
        holder.textView.setText(keyword);
        // The selected chip gets white text on the selected background; every other chip gets the
        // common text color on the unselected background.
        if (position == mSelectedPosition) {
            holder.textView.setTextColor(Color.WHITE);
            holder.textView.setBackground(ContextCompat.getDrawable(holder.textView.getContext(), R.drawable.shape_store_btn_selected_bg));
        } else {
            holder.textView.setTextColor(ContextCompat.getColor(holder.textView.getContext(), R.color.common_text_color));
            holder.textView.setBackground(ContextCompat.getDrawable(holder.textView.getContext(), R.drawable.shape_store_btn_unselected_bg));
        }
    }

    @Override
    public int getItemCount() {
        return mKeywordList.size();
    }

    public void setKeywordList(List<String> list) {
        mKeywordList = list;
        notifyDataSetChanged();
    }

    public void setOnKeywordClickListener(OnKeywordClickListener listener) {
        this.onKeywordClickListener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Ignores a repeat of the current position and any out-of-range value. For example, moving
        // from 0 to 2 rebinds only rows 0 and 2.
        if (mSelectedPosition != selectedPosition
                && selectedPosition >= 0
                && selectedPosition < mKeywordList.size()
        ) {
            int oldSelectedPosition = mSelectedPosition;
            // After the list is replaced, the old position may lie outside it, so that row is
            // notified only when it still exists.
            if (oldSelectedPosition >= 0 && oldSelectedPosition < mKeywordList.size()) {
                notifyItemChanged(oldSelectedPosition);
            }
            mSelectedPosition = selectedPosition;
            notifyItemChanged(mSelectedPosition);
        }
    }

    /**
     * Uses indexOf, which matches by String.equals, so the match is exact and case-sensitive and
     * the first occurrence wins. With the list cat, dog, the text "dog" selects 1, while "Dog",
     * empty text or null leaves the selection unchanged.
     */
    public void setSelectedItem(Editable editable) {
        if (editable != null) {
            String item = editable.toString();
            if (!item.isEmpty()) {
                int selectedPosition = mKeywordList.indexOf(item);
                if (selectedPosition >= 0 && selectedPosition < mKeywordList.size()) {
                    setSelectedPosition(selectedPosition);
                }
            }
        }
    }

    public class KeywordViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatTextView textView;

        public KeywordViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_graffiti_type_tag);
            itemView.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Sets the highlight even when this chip is already selected. All rows are rebound
                // because the previously highlighted row isn't remembered here.
                mSelectedPosition = position;
                if (onKeywordClickListener != null) {
                    onKeywordClickListener.onKeywordClick(mKeywordList.get(mSelectedPosition));
                }
                notifyDataSetChanged();
            });
        }
    }

    public interface OnKeywordClickListener {
        void onKeywordClick(String keyword);
    }
}
