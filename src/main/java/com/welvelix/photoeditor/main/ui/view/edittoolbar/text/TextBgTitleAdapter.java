/*
 * Shows one title tab for each TextBgType value and tracks which tab is selected. The selected
 * index changes either through a tap or through setSelectedIndex. Each change rebinds every row,
 * so only the matching title is marked selected. A tap also reports the chosen type and its
 * position to the registered listener.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.text;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;

import java.util.Arrays;
import java.util.List;

public class TextBgTitleAdapter extends RecyclerView.Adapter<TextBgTitleAdapter.ViewHolder> {

    private OnTextBgTitleClickListener mListener;
    private final Context mAppContext;
    /**
     * Defaults to 0, so the first enum value, SOLID, is selected before any tap or
     * setSelectedIndex call.
     */
    private int mSelectedIndex;

    private final List<TextBgType> mTextBgTypeList;

    public void setOnTextBgTitleTitleClickListener(OnTextBgTitleClickListener mListener) {
        this.mListener = mListener;
    }

    public TextBgTitleAdapter(Context context) {
        // Keeps only the application context, so the adapter holds no reference to the Context
        // passed in.
        mAppContext = context.getApplicationContext();
        // The list follows the enum's declaration order: SOLID at position 0 and GRADIENT at
        // position 1.
        mTextBgTypeList = Arrays.asList(TextBgType.values());
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TextBgTitleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextBgTitleAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_text_bg_title_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TextBgTitleAdapter.ViewHolder holder, int position) {
        // The selected state is true only for the row whose position equals mSelectedIndex.
        holder.watermarkTitle.setSelected(mSelectedIndex == position);
        holder.watermarkTitle.setText(mTextBgTypeList.get(position).getStringId());
    }

    @Override
    public int getItemCount() {
        return mTextBgTypeList == null ? 0 : mTextBgTypeList.size();
    }

    @Override
    public long getItemId(int position) {
        // Enum hashCode is identity-based, so each value gets a distinct id within one process,
        // but the ids are not fixed across runs.
        return mTextBgTypeList.get(position).hashCode();
    }

    /**
     * The value is not range-checked; an index outside 0 to 1 leaves every title unselected.
     */
    public void setSelectedIndex(int selectedIndex) {
        mSelectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView watermarkTitle;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            watermarkTitle = itemView.findViewById(R.id.tv_title);
            // Taps do nothing without a listener. Re-tapping the selected title still rebinds the
            // rows and fires the callback, and a holder with no adapter position is skipped.
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    int position = getAdapterPosition();
                    if (position >= 0) {
                        mSelectedIndex = position;
                        notifyDataSetChanged();
                        mListener.onItemClicked(mTextBgTypeList.get(mSelectedIndex), mSelectedIndex);
                    }
                }
            });
        }
    }

    public interface OnTextBgTitleClickListener {
        void onItemClicked(TextBgType type, int position);
    }
}
