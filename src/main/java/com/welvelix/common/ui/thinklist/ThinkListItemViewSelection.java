/*
 * Shows a single-choice row made of a title and a check mark whose visibility marks the selection.
 * The views are looked up in the constructor, so setTitleText, setChecked and setCheckColorFilter
 * act on them at once. initData re-applies the stored title and sets the ripple selection
 * background.
 */
package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelix.common.ui.R;

public class ThinkListItemViewSelection extends ThinkListItemView {

    // UI 输入参数
    private String mTitle;
    private final TextView mTitleTextView;
    private final ImageView mCheckedImageView;

    public ThinkListItemViewSelection(Context context) {
        this(context, -1, null);
    }

    public ThinkListItemViewSelection(Context context, int id, String title) {
        super(context, id);

        mTitle = title;
        mTitleTextView = findViewById(R.id.th_tv_list_item_text);
        mCheckedImageView = findViewById(R.id.th_iv_checked);

        // Default tint for the check mark, replaced by setCheckColorFilter.
        mCheckedImageView.setColorFilter(0xff9e9c99);
    }


    @Override
    protected int getLayout() {
        return R.layout.th_thinklist_item_view_text_selection;
    }


    @Override
    protected void initData() {
        super.initData();

        mTitleTextView.setText(mTitle);

        setBackgroundResource(R.drawable.th_bg_ripple_select);
    }

    /**
     * 设置标题文字
     * @param title 标题文字
     */
    public void setTitleText(String title) {
        mTitle = title;
        // Writes the view immediately and also keeps mTitle, so a later initData shows the same
        // title.
        mTitleTextView.setText(mTitle);
    }

    /**
     * 设置是否勾选
     * @param isChecked 是否勾选
     */
    public void setChecked(boolean isChecked) {
        // INVISIBLE rather than GONE keeps the check mark's space, so the row layout does not
        // shift when the selection changes.
        mCheckedImageView.setVisibility(isChecked ? VISIBLE : INVISIBLE);
    }

    /**
     * 设置勾选颜色
     * @param colorFilter 颜色
     */
    public void setCheckColorFilter(int colorFilter) {
        mCheckedImageView.setColorFilter(colorFilter);
    }
}
