/*
 * Shows category names as selectable tabs. The one at mCurrentPosition gets white text and a
 * visible underline image, and the others are greyed. The selection changes through
 * setCurrentPosition from outside, or through a tap that remembers the previous selection and
 * reports the tapped category, its index and whether the new index is at or before the old one,
 * then rebinds all rows. setData keeps the caller's list itself rather than a copy.
 */
package com.galmerix.editor.aitools.faceswap.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.galmerix.editor.R;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.CategoryItem;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    /**
     * -1 means no selection, so no row is highlighted until setCurrentPosition or a tap.
     */
    private int mCurrentPosition = -1;
    /**
     * Selection before the latest tap; used only to work out the direction flag passed to the
     * listener.
     */
    private int mLastSelectedIndex = -1;
    private OnItemClickListener listener;
    private List<CategoryItem> mCategoryItems = new ArrayList<>();
    private final Context mContext;

    public CategoryAdapter(Context context) {
        mContext = context;
    }

    @Override
    public @NotNull CategoryAdapter.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.view_category_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryAdapter.@NotNull ViewHolder holder, int position) {
        final CategoryItem categoryItem = mCategoryItems.get(position);
        holder.mTvCategoryName.setText(categoryItem.getName());
        if (mCurrentPosition == position) {
            holder.mBottomLine.setVisibility(View.VISIBLE);
            holder.mTvCategoryName.setTextColor(Color.WHITE);
        } else {
            holder.mBottomLine.setVisibility(View.GONE);
            holder.mTvCategoryName.setTextColor(Color.parseColor("#AAAAAB"));
        }
    }

    @Override
    public int getItemCount() {
        // setData may store null, which counts as an empty list here.
        if (mCategoryItems == null || mCategoryItems.size() == 0) {
            return 0;
        } else {
            return mCategoryItems.size();
        }
    }

    /**
     * Only redraws and never calls the listener. All rows rebind because both the old and the new
     * highlighted rows change.
     */
    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvCategoryName;
        private final AppCompatImageView mBottomLine;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvCategoryName = itemView.findViewById(R.id.tv_category_name);
            mBottomLine = itemView.findViewById(R.id.iv_bottom_line);
            itemView.setOnClickListener(view -> {
                // Tapping the tab that is already selected does nothing, not even a listener call.
                if (mCurrentPosition == getBindingAdapterPosition()) {
                    return;
                }
                mLastSelectedIndex = mCurrentPosition;
                mCurrentPosition = getBindingAdapterPosition();
                // A holder with no binding position ends the click here, with no listener call and
                // no redraw.
                if (mCurrentPosition < 0) {
                    return;
                }
                if (listener != null) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition < 0) {
                        return;
                    }
                    // Example: previous 3 and tapped 1 gives 1 <= 3, so isScrollToLeft is true;
                    // tapping 5 gives false. With no prior selection the previous index is -1, so
                    // the flag is false for any valid tap.
                    listener.onItemClick(mCategoryItems.get(adapterPosition),
                            adapterPosition, mCurrentPosition <= mLastSelectedIndex);
                }
                notifyDataSetChanged();
            });
        }
    }

    public void setData(List<CategoryItem> categoryItems) {
        // Stores the reference, so outside edits to the list show up on the next bind even without
        // a notify.
        this.mCategoryItems = categoryItems;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(CategoryItem categoryItem, int currentIndex, boolean isScrollToLeft);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
