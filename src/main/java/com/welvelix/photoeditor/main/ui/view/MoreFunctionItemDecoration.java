/*
 * Spaces and paints dividers for a two-column list. Even adapter positions get half a gap on one
 * side and odd positions on the other, mirrored when the default language is Arabic.
 * getItemOffsets reserves that space, and onDraw paints a divider-colored rectangle around each
 * visible child to cover it.
 */
package com.welvelix.photoeditor.main.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

public final class MoreFunctionItemDecoration extends RecyclerView.ItemDecoration {

    private final int mDividerColor;
    private final int mDividerSize;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public MoreFunctionItemDecoration(int dividerColor, int dividerSize) {
        mDividerColor = dividerColor;
        mDividerSize = dividerSize;
        mPaint.setColor(mDividerColor);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Integer halving: a size of 10 gives 5 on each side, and the two halves meet as one full
        // gap between the columns; an odd size such as 9 gives 4.
        int halfSize = mDividerSize /2;
        if (Locale.getDefault().getLanguage().toString().equals("ar")) {
            if (parent.getChildAdapterPosition(view)%2==0){
                outRect.left = halfSize;
            }else {
                outRect.right=halfSize;
            }
        }else {
            if (parent.getChildAdapterPosition(view)%2==0){
                outRect.right = halfSize;
            }else {
                outRect.left=halfSize;
            }
        }
        Log.d("MoreFunctionItem",Locale.getDefault().getLanguage());
        outRect.top=halfSize;
        // Each item takes half the size above it and the full size below it.
        outRect.bottom=mDividerSize;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount=parent.getChildCount();
        int halfSize= mDividerSize /2;
        boolean swapped = Locale.getDefault().getLanguage().equals("ar");
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            // The != flips the even/odd choice under Arabic, so the painted side matches the side
            // reserved in getItemOffsets.
            if ((parent.getChildAdapterPosition(view)%2==0) != swapped){
                // The rectangle covers the child plus its margins; ItemDecoration.onDraw runs
                // before the children draw, so only the margins stay visible.
                c.drawRect(view.getLeft(),view.getTop()-halfSize,view.getRight()+halfSize,view
                .getBottom()+ mDividerSize,mPaint);
            }else {
                int left = view.getLeft();
                int top = view.getTop();
                int right = view.getRight();
                int bottom = view.getBottom();
                c.drawRect(left-halfSize,top-halfSize,right,bottom+ mDividerSize,mPaint);
            }
        }
    }
}
