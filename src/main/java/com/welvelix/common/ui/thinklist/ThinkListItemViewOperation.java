/*
 * Builds an operation row: the base constructor inflates the layout, this constructor looks up the
 * value, icon and mark views once, and the title is put on only in initData, when a ThinkList
 * shows the row.
 */
package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelix.common.ui.R;

/**
 * A row that starts an operation: a title, an optional value on the right, an optional icon
 * before the title and a mark after the value.
 */
public class ThinkListItemViewOperation extends ThinkListItemView {
    private final String mTitle;
    private final TextView mValueTextView;
    private final ImageView mBigIconImageView;
    private final ImageView mRemarkImageView;

    public ThinkListItemViewOperation(Context context, int id, String title) {
        super(context, id);
        mTitle = title;
        mValueTextView = findViewById(R.id.th_tv_list_item_value);
        mBigIconImageView = findViewById(R.id.th_iv_list_item_big_icon);
        mRemarkImageView = findViewById(R.id.th_iv_list_item_remark);
    }

    public ThinkListItemViewOperation(Context context, int id, String title, String comment) {
        this(context, id, title);
        // setComment works before initData, as it fills the comment view at once.
        setComment(comment);
    }

    /**
     * Called from the base constructor before this class's fields are set, so it may only return
     * the layout.
     */
    @Override
    protected int getLayout() {
        return R.layout.th_thinklist_item_view_operation;
    }

    @Override
    protected void initData() {
        super.initData();
        TextView titleTextView = findViewById(R.id.th_tv_list_item_text);
        titleTextView.setText(mTitle);
    }

    public void setValue(String value) {
        mValueTextView.setText(value);
        // Only null hides the value; an empty string leaves it shown.
        mValueTextView.setVisibility(value == null ? GONE : VISIBLE);
    }

    public void setBigIcon(int drawableResId) {
        mBigIconImageView.setImageResource(drawableResId);
        mBigIconImageView.setVisibility(VISIBLE);
    }

    public void setRemarkImageView(int drawableResId) {
        mRemarkImageView.setImageResource(drawableResId);
        mRemarkImageView.setVisibility(VISIBLE);
    }
}
