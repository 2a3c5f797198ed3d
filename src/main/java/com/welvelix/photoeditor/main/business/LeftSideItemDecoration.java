/*
 * Adds horizontal spacing to RecyclerView items. Items at even adapter positions get space on
 * their leading side, and the last item, when it sits at an odd position, gets space on its
 * trailing side. Both sides are mirrored when the default locale language is "ar".
 */
package com.welvelix.photoeditor.main.business;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

/**
 * @Package: com.welvelix.photoeditor.main.business
 * @ClassName: LeftSideItemDecoration
 * @Description: 每行第一个元素左侧增加间距
 */
public class LeftSideItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public LeftSideItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) % 2 == 0) {
            //偶数位置元素左边增加间距
            if (Locale.getDefault().getLanguage().equals("ar")) {
                outRect.right += space;
            } else {
                outRect.left += space;
            }
        } else if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            //最后一个右边增加间距
            if (Locale.getDefault().getLanguage().equals("ar")) {
                outRect.left += space;
            } else {
                outRect.right += space;
            }

        }
    }
}
