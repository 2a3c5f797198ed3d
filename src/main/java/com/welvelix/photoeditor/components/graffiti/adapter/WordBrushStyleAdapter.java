/*
 * Lists word-brush text styles, each previewed in its own font family, weight and letter spacing,
 * with at most one row selected. setData copies the given options into the adapter's own list.
 * setSelectedIndex moves the selection and refreshes only the old and new rows. A tap on a row
 * selects it and then reports the option and its position to the listener.
 */
package com.welvelix.photoeditor.components.graffiti.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.graffiti.data.WordBrushStyleOption;

import java.util.ArrayList;
import java.util.List;

public class WordBrushStyleAdapter extends RecyclerView.Adapter<WordBrushStyleAdapter.StyleViewHolder> {
    private final List<WordBrushStyleOption> mItems = new ArrayList<>();
    /**
     * -1 means no style is selected.
     */
    private int mSelectedIndex = -1;
    private OnStyleClickListener mOnStyleClickListener;

    public interface OnStyleClickListener {
        void onStyleClick(WordBrushStyleOption option, int position);
    }

    public void setOnStyleClickListener(OnStyleClickListener onStyleClickListener) {
        this.mOnStyleClickListener = onStyleClickListener;
    }

    public void setData(List<WordBrushStyleOption> list) {
        mItems.clear();
        mItems.addAll(list);
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        // Accepts -1, which clears the selection, and any valid index; other values are ignored,
        // so index 3 with three items changes nothing.
        if (index < -1 || index >= mItems.size()) {
            return;
        }
        int oldIndex = mSelectedIndex;
        mSelectedIndex = index;
        if (oldIndex >= 0) {
            notifyItemChanged(oldIndex);
        }
        if (mSelectedIndex >= 0) {
            notifyItemChanged(mSelectedIndex);
        }
    }

    @NonNull
    @Override
    public StyleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_word_brush_style, parent, false);
        return new StyleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StyleViewHolder holder, int position) {
        WordBrushStyleOption item = mItems.get(position);
        holder.tvWordStyle.setText(item.getName());
        holder.tvWordStyle.setSelected(position == mSelectedIndex);
        holder.tvWordStyle.setLetterSpacing(item.getLetterSpacing());
        Typeface typeface;
        // Font type 1 maps to serif, 2 to monospace, and any other value to sans-serif.
        switch (item.getFontType()) {
            case 1:
                typeface = Typeface.SERIF;
                break;
            case 2:
                typeface = Typeface.MONOSPACE;
                break;
            default:
                typeface = Typeface.SANS_SERIF;
                break;
        }
        int style = item.isBold() ? Typeface.BOLD : Typeface.NORMAL;
        holder.tvWordStyle.setTypeface(typeface, style);
        // The handler captures the item and position from this bind. The selection is updated
        // before the listener runs, so the listener sees the new selection.
        holder.itemView.setOnClickListener(v -> {
            if (position == -1) {
                return;
            }
            setSelectedIndex(position);
            if (mOnStyleClickListener != null) {
                mOnStyleClickListener.onStyleClick(item, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class StyleViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvWordStyle;

        public StyleViewHolder(@NonNull View itemView) {
            super(itemView);
            tvWordStyle = itemView.findViewById(R.id.tv_word_style);
        }
    }
}
