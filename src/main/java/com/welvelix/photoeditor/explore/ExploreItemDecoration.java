/*
 * Adds spacing to a two-column RecyclerView grid, treating even adapter positions as the first
 * column. The first two positions get space on top, the last two get space at the bottom, and each
 * item gets horizontal space on its column's outer side, mirrored when the default locale language
 * is Arabic.
 */
package com.welvelix.photoeditor.explore;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

public class ExploreItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalDistance;
    private final int verticalDistance;

    public ExploreItemDecoration(int horizontalDistance,int verticalDistance) {
        this.horizontalDistance = horizontalDistance;
        this.verticalDistance = verticalDistance;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getAdapter() == null) {
            return;
        }

        // With six items, positions 0 and 1 get top space and 4 and 5 get bottom space. With two
        // or fewer items, the else-if means the top branch wins and no item gets bottom space.
        if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1) {
            outRect.top +=verticalDistance;
        } else if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1
                || parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 2) {
            outRect.bottom +=verticalDistance;
        }


        if (parent.getChildAdapterPosition(view) % 2 == 0) {
            // Only the language code "ar" takes the mirrored branch, where an even position gets
            // right space instead of left.
            if (Locale.getDefault().getLanguage().equals("ar")) {
                    outRect.right += horizontalDistance;
            }else {
                    outRect.left += horizontalDistance;
            }

        } else {
            if (Locale.getDefault().getLanguage().equals("ar")) {
                outRect.left += horizontalDistance;
            }else {
                outRect.right += horizontalDistance;
            }
        }
    }
}
