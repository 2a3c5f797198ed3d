/*
 * Adds the spacing as a bottom offset, and only when the parent uses a LinearLayoutManager, since
 * it casts to that type. The last item is found by comparing the view's adapter position with the
 * manager's item count.
 */
package com.welvelix.license.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 为除最后一项外的每个列表项添加底部间距
 */
public class IabSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int mTBMargin;

    public IabSpaceItemDecoration(int tbMargin) {

        this.mTBMargin = tbMargin;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        LinearLayoutManager lm = (LinearLayoutManager) parent.getLayoutManager();

        if (lm != null) {
            // For example, with 5 items, positions 0 to 3 get the margin and position 4 gets none.
            if (parent.getChildAdapterPosition(view) != lm.getItemCount() - 1) {
                outRect.bottom = mTBMargin;
            }
        }
    }
}
