/*
 * Shrinks ViewPager pages vertically and fades them by their offset from the centre, so the
 * current card shows at full size and its neighbours look slightly smaller. Pages more than one
 * page width away on either side stay at 0.9 scale and 0.9 alpha. Between -1 and 1, both values
 * rise linearly to 1.0 at the centre.
 */
package com.galmerix.editor.aitools.faceswap;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CardTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9f; // 设置最小缩放比例
    private static final float MAX_SCALE = 1.0f; // 设置最大缩放比例
    private static final float MIN_ALPHA = 0.9f; // 设置最小透明度
    private static final float MAX_ALPHA = 1.0f; // 设置最大透明度

    /**
     * position < -1表示卡片在屏幕左边
     * position > 1表示卡片在屏幕右边
     * -1 < position < 0表示卡片向左滑动
     * 0 < position < 1表示卡片向右滑动
     */

    @Override
    public void transformPage(View view, float position) {
        // Off-screen on the left; the final else gives the same minimum values to pages off-screen
        // on the right.
        if (position < -1) {
            view.setScaleY(MIN_SCALE);
            //滚到左边或者右边时候，就恢复初始大小
            view.setAlpha(MIN_ALPHA);
        } else if (position == 0) {
            //回到原位时，设置回原比例
            view.setScaleY(MAX_SCALE);
            view.setAlpha(MAX_ALPHA);
        } else if (position <= 1) {
            /**
             * 这段函数计算的比例范围是从MAX_SCALE-MIN_SCALE+MIN_SCALE
             * 避免position为负值时，乘法无法计算成所需大小
             *     当position=-0.5时：
             *    1-Math.abs(position)=0.5
             *    0.5*(MAX_SCALE-MIN_SCALE)=0.1*0.5
             *    0.1*0.5+MIN_SCALE=0.95即缩放成0.95倍
             *    当position=-1时：
             *    1-Math.abs(position)=0
             *    0*(MAX_SCALE-MIN_SCALE)+MIN_SCALE=MIN_SCALE
             *     即缩放成MIN_SCALE
             */
            //缩放值为原本的90%-100%
            float newScale= MIN_SCALE + (MAX_SCALE - MIN_SCALE) * (1 - Math.abs(position));
            // Alpha uses the same linear ramp as scale: at position 0.25 it gives 0.9 + 0.1 × 0.75
            // = 0.975. At position 0 the formula would also give 1.0, matching the branch above.
            float newAlha=MIN_ALPHA + (MAX_ALPHA - MIN_ALPHA) * (1 - Math.abs(position));
            view.setScaleY(newScale);
            view.setAlpha(newAlha);
        } else {
            //依然回到初始大小
            view.setScaleY(MIN_SCALE);
            // Reached only when position is above 1.
            view.setAlpha(MIN_ALPHA);
        }
    }
}
