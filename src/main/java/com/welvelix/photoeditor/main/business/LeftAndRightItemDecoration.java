/*
 * Adds spacing only at the outer ends of a RecyclerView row. The first item gets space on its
 * leading side and the last item on its trailing side, and the sides are swapped when the default
 * locale language is Arabic.
 */
package com.welvelix.photoeditor.main.business;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

public class LeftAndRightItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public LeftAndRightItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With a single item both branches run, so it gets space on both sides.
        if (parent.getChildAdapterPosition(view) == 0) {
            // For "ar" the leading edge is taken to be the right, so the first item's gap moves
            // there. Items between the two ends get no offset from this class.
            if (Locale.getDefault().getLanguage().equals("ar")){
                outRect.right += space;
            } else {
                outRect.left += space;
            }
        }
        if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            if (Locale.getDefault().getLanguage().equals("ar")){
                outRect.left += space;
            } else {
                outRect.right += space;
            }
        }
    }
}
